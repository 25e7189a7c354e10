package stub.server;

import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Appointments: department types and departments, doctors and their schedules (generated for the
 * next days from each doctor's weekly work days in seed/appointments.json), favourite doctors,
 * patients (kept in Accounts), reservations per patient, the call-number queue and stop-visit
 * notices. A reservation holds the fields of the app's GuaHaoInfor / ReservationList_item.
 * Number status: 0 booked, 1 number taken, 4 cancelled, 5 stopped; fee status: 0 unpaid, 1 paid.
 */
public class AppointmentRoutes implements HospitalServer.Routes {

    private static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("yyyy-MM-dd");
    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    private static final String[] WEEK = {"星期一", "星期二", "星期三", "星期四", "星期五", "星期六", "星期日"};
    private static final int PAGE_SIZE = 10;

    private final List<Map<String, Object>> deptTypes;
    private final List<Map<String, Object>> doctors;
    private final List<String> medicareCardNos;
    private final int scheduleDays;
    /** Stopped sessions: "DoctorCode|yyyy-MM-dd" (the whole day) or a schedule_id. */
    private final Set<String> stopped = new HashSet<>();
    private final List<Map<String, Object>> reservations = new ArrayList<>();
    /** uid -> collected doctors ({collection_id, DoctorCode}). */
    private final Map<String, List<Map<String, Object>>> collections = new HashMap<>();
    /** schedule_id -> the sequence number being seen now. */
    private final Map<String, Integer> calling = new HashMap<>();
    private Accounts accounts;
    private int seq = 1;

    public AppointmentRoutes() {
        JsonObject seed = HospitalServer.seed("appointments.json").getAsJsonObject();
        TypeToken<List<Map<String, Object>>> listType = new TypeToken<List<Map<String, Object>>>() {
        };
        deptTypes = HospitalServer.GSON.fromJson(seed.get("deptTypes"), listType.getType());
        doctors = HospitalServer.GSON.fromJson(seed.get("doctors"), listType.getType());
        medicareCardNos = HospitalServer.GSON.fromJson(seed.get("medicareCardNos"), new TypeToken<List<String>>() {
        }.getType());
        scheduleDays = seed.get("scheduleDays").getAsInt();
        List<Map<String, Object>> stops = HospitalServer.GSON.fromJson(seed.get("stopVisits"), listType.getType());
        for (Map<String, Object> stop : stops) {
            stopped.add(stop.get("DoctorCode") + "|" + LocalDate.now().plusDays(num(stop.get("dayOffset"))).format(DAY));
        }
    }

    @Override
    public void register(HospitalServer server) {
        accounts = server.area(Accounts.class);
        server.area(PaymentRoutes.class).payable("reservation", new PaymentRoutes.Payable() {
            @Override
            public Map<String, String> describe(String uid, String tradeId) {
                synchronized (AppointmentRoutes.this) {
                    Map<String, Object> res = reservation(tradeId);
                    if (res == null || !uid.equals(res.get("user_id")) || !"0".equals(res.get("fee_status"))) {
                        return null;
                    }
                    Map<String, String> what = new LinkedHashMap<>();
                    what.put("total_fee", String.valueOf(res.get("registerFee")));
                    what.put("title", "挂号费");
                    what.put("body", res.get("deptName") + " " + res.get("doctorName") + " " + res.get("VisitsDate"));
                    return what;
                }
            }

            @Override
            public void paid(String uid, String tradeId, String orderNo, String totalFee) {
                synchronized (AppointmentRoutes.this) {
                    reservation(tradeId).put("fee_status", "1");
                }
            }
        });
        server.route("/users/department/list", r -> Json.ok(departmentTypes()));
        server.route("/users/department/dept-list", this::deptList);
        server.route("/users/department/detail", this::deptDetail);
        server.route("/users/department/doctor-list", this::doctorList);
        server.route("/users/department/schedule-list", this::scheduleList);
        server.route("/users/department/doctor-info", this::doctorInfo);
        server.route("/users/doctor/findDoctorsByKey", this::findDoctors);
        server.route("/new_phase/doctor/find-by-dept", this::consultDoctors);
        server.route("/users/collection/collect", this::collect);
        server.route("/users/collection/isCollect", this::isCollect);
        server.route("/users/collection/list", this::collectionList);
        server.route("/users/patient/list", this::patientList);
        server.route("/users/patient/add", this::addPatient);
        server.route("/users/patient/add-child", this::addChild);
        server.route("/users/patient/delete", this::deletePatient);
        server.route("/users/is-medicareUser", this::isMedicareUser);
        server.route("/users/reservation/check", this::check);
        server.route("/users/reservation/register", this::registerReservation);
        server.route("/users/reservation/cancel", this::cancel);
        server.route("/users/reservation/list", this::reservationList);
        server.route("/users/reservation/detail", this::detail);
        server.route("/users/reservation/current-number", this::currentNumber);
        server.route("/users/reservation/stop-visit", r -> Json.ok(stopVisits()));
    }

    // ---- departments and doctors ----

    private synchronized List<Map<String, Object>> departmentTypes() {
        List<Map<String, Object>> types = new ArrayList<>();
        for (Map<String, Object> type : deptTypes) {
            List<Map<String, Object>> depts = new ArrayList<>();
            for (Map<String, Object> dept : depts(type)) {
                depts.add(deptView(dept));
            }
            types.add(Json.obj("deptType_id", type.get("deptType_id"), "deptTypeSn", type.get("deptTypeSn"),
                    "deptTypeName", type.get("deptTypeName"), "dept", depts));
        }
        return types;
    }

    private synchronized Object deptList(HospitalServer.Request r) {
        for (Map<String, Object> type : deptTypes) {
            if (type.get("deptType_id").equals(r.param("deptType_id"))) {
                List<Map<String, Object>> depts = new ArrayList<>();
                for (Map<String, Object> dept : depts(type)) {
                    depts.add(deptView(dept));
                }
                return Json.ok(Json.obj("dept", depts));
            }
        }
        return Json.fail("500", "没有该科室分类");
    }

    private synchronized Object deptDetail(HospitalServer.Request r) {
        Map<String, Object> dept = dept(r.param("dept_sn"));
        return dept == null ? Json.fail("500", "没有该科室") : Json.ok(dept.get("intro"));
    }

    private synchronized Object doctorList(HospitalServer.Request r) {
        Map<String, Object> dept = dept(r.param("deptSn", r.param("dept_id")));
        if (dept == null) {
            return Json.fail("500", "没有该科室");
        }
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> doctor : doctors) {
            if (doctor.get("deptSn").equals(dept.get("deptSn"))) {
                list.add(Json.obj("Haobie", doctor.get("Haobie"), "DoctorCode", doctor.get("DoctorCode"),
                        "DoctorName", doctor.get("DoctorName")));
            }
        }
        return Json.ok(Json.obj("doctor", list));
    }

    private synchronized Object doctorInfo(HospitalServer.Request r) {
        Map<String, Object> doctor = doctor(r.param("DoctorCode", r.param("doctorSn")));
        if (doctor == null) {
            return Json.fail("500", "没有该医生");
        }
        Map<String, Object> dept = dept((String) doctor.get("deptSn"));
        return Json.ok(Json.obj("DoctorCode", doctor.get("DoctorCode"), "DoctorName", doctor.get("DoctorName"),
                "JobTitle", doctor.get("JobTitle"), "deptName", dept.get("deptName"), "deptSn", dept.get("deptSn"),
                "dept_id", dept.get("dept_id"), "deptType_id", typeOf(dept).get("deptType_id"),
                "specializes", doctor.get("specializes"), "introduction", doctor.get("introduction"),
                "picture", doctor.get("picture")));
    }

    private synchronized Object findDoctors(HospitalServer.Request r) {
        String keyword = r.param("keyword", "").toLowerCase();
        List<Map<String, Object>> found = new ArrayList<>();
        for (Map<String, Object> doctor : doctors) {
            String names = doctor.get("DoctorName") + "|" + doctor.get("pyCode") + "|" + doctor.get("nameEn");
            if (names.toLowerCase().contains(keyword)) {
                found.add(Json.obj("_id", doctor.get("DoctorCode"), "DoctorCode", doctor.get("DoctorCode"),
                        "DoctorName", doctor.get("DoctorName"), "pyCode", doctor.get("pyCode"),
                        "nameEn", doctor.get("nameEn"), "departmentId", doctor.get("deptSn")));
            }
        }
        return Json.ok(found);
    }

    /** Doctors who answer online questions, by department (all when deptSn is empty), paged. */
    private synchronized Object consultDoctors(HospitalServer.Request r) {
        String deptSn = r.param("deptSn", "");
        List<Map<String, Object>> found = new ArrayList<>();
        for (Map<String, Object> doctor : doctors) {
            if (Boolean.TRUE.equals(doctor.get("consult")) && (deptSn.isEmpty() || deptSn.equals(doctor.get("deptSn")))) {
                Map<String, Object> dept = dept((String) doctor.get("deptSn"));
                found.add(Json.obj("_id", doctor.get("DoctorCode"), "DoctorNo", doctor.get("DoctorCode"),
                        "Name", doctor.get("DoctorName"), "UserName", doctor.get("DoctorCode"),
                        "DoctorTitle", doctor.get("JobTitle"), "Sex", "2".equals(doctor.get("Sex")) ? "女" : "男",
                        "Specialty", doctor.get("specializes"), "GoodField", doctor.get("specializes"),
                        "DeptName", dept.get("deptName"), "DeptCode", dept.get("deptSn"),
                        "IsPharmacist", false, "ConsultStatus", true));
            }
        }
        return Json.ok(page(found, r.intParam("page", 1)));
    }

    // ---- schedules ----

    /** The schedules of the coming days, each with its remaining count, in date order. */
    private List<Map<String, Object>> schedules() {
        List<Map<String, Object>> list = new ArrayList<>();
        LocalDate today = LocalDate.now();
        for (int d = 0; d < scheduleDays; d++) {
            LocalDate day = today.plusDays(d);
            for (String ampm : new String[]{"上午", "下午"}) {
                for (Map<String, Object> doctor : doctors) {
                    for (Map<String, Object> work : workDays(doctor)) {
                        if (num(work.get("week")) == day.getDayOfWeek().getValue() && ampm.equals(work.get("ampm"))) {
                            list.add(schedule(doctor, day, ampm, num(work.get("admitNum"))));
                        }
                    }
                }
            }
        }
        return list;
    }

    private Map<String, Object> schedule(Map<String, Object> doctor, LocalDate day, String ampm, int admitNum) {
        Map<String, Object> dept = dept((String) doctor.get("deptSn"));
        String id = doctor.get("DoctorCode") + "-" + day.format(DateTimeFormatter.BASIC_ISO_DATE) + ("上午".equals(ampm) ? "-AM" : "-PM");
        String date = day.format(DAY);
        Map<String, Object> s = new LinkedHashMap<>();
        s.put("schedule_id", id);
        s.put("clinicType", "门诊");
        s.put("dept_id", dept.get("dept_id"));
        s.put("deptName", dept.get("deptName"));
        s.put("deptSn", dept.get("deptSn"));
        s.put("deptType_id", typeOf(dept).get("deptType_id"));
        s.put("doctorName", doctor.get("DoctorName"));
        s.put("doctorSn", doctor.get("DoctorCode"));
        s.put("empTitName", doctor.get("JobTitle"));
        s.put("registerFee", doctor.get("registerFee"));
        s.put("specializes", doctor.get("specializes"));
        s.put("speialist", doctor.get("specializes"));
        s.put("requestDate", date);
        s.put("requestDate_text", date);
        s.put("week_day", WEEK[day.getDayOfWeek().getValue() - 1]);
        s.put("ampm", ampm);
        s.put("admitNum", String.valueOf(admitNum));
        s.put("reserveNum", String.valueOf(Math.max(0, admitNum - booked(id))));
        s.put("CardType", doctor.get("Haobie"));
        s.put("CardCode", "专家号".equals(doctor.get("Haobie")) ? "2" : "1");
        s.put("isOverdue", "0");
        s.put("stopped", stopped.contains(id) || stopped.contains(doctor.get("DoctorCode") + "|" + date));
        s.put("PlaceOfVisit", dept.get("place"));
        s.put("picture", doctor.get("picture"));
        return s;
    }

    private Map<String, Object> scheduleById(String id) {
        for (Map<String, Object> s : schedules()) {
            if (s.get("schedule_id").equals(id)) {
                return s;
            }
        }
        return null;
    }

    /** Open schedules by doctor (doctorSn), or else by department (deptSn or dept_id), by day. */
    private synchronized Object scheduleList(HospitalServer.Request r) {
        String doctorSn = r.param("doctorSn", "");
        String deptKey = r.param("deptSn", r.param("dept_id", ""));
        Map<String, Map<String, Object>> days = new LinkedHashMap<>();
        for (Map<String, Object> s : schedules()) {
            boolean wanted = doctorSn.isEmpty()
                    ? deptKey.equals(s.get("deptSn")) || deptKey.equals(s.get("dept_id"))
                    : doctorSn.equals(s.get("doctorSn"));
            if (wanted && !(Boolean) s.get("stopped")) {
                Map<String, Object> day = days.computeIfAbsent((String) s.get("requestDate"),
                        date -> Json.obj("date", date, "week_day", s.get("week_day"), "doctor", new ArrayList<>()));
                entries(day).add(s);
            }
        }
        return Json.ok(Json.obj("datas", new ArrayList<>(days.values())));
    }

    private synchronized List<Map<String, Object>> stopVisits() {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> s : schedules()) {
            if ((Boolean) s.get("stopped")) {
                list.add(Json.obj("doctor_name", s.get("doctorName"), "dept_name", s.get("deptName"),
                        "request_date", s.get("requestDate"), "ampm", s.get("ampm"),
                        "specializes", s.get("specializes"), "picture", s.get("picture")));
            }
        }
        return list;
    }

    /** Stops a doctor's session (tests): it leaves the schedule and shows among stop-visit notices. */
    public synchronized void stopVisit(String scheduleId) {
        stopped.add(scheduleId);
    }

    // ---- favourites ----

    private synchronized Object collect(HospitalServer.Request r) {
        if (accounts.byId(r.param("uid")) == null) {
            return Json.fail("500", "用户不存在");
        }
        Map<String, Object> doctor = doctor(r.param("DoctorCode"));
        if (doctor == null) {
            return Json.fail("500", "没有该医生");
        }
        List<Map<String, Object>> list = collections.computeIfAbsent(r.param("uid"), k -> new ArrayList<>());
        Map<String, Object> existing = collected(r.param("uid"), r.param("DoctorCode"));
        if ("0".equals(r.param("status"))) {
            list.remove(existing);
            return okMsg(null, "已取消收藏");
        }
        if (existing == null) {
            existing = Json.obj("_id", "c" + (seq++), "DoctorCode", doctor.get("DoctorCode"));
            list.add(existing);
        }
        return okMsg(existing, "收藏成功");
    }

    private synchronized Object isCollect(HospitalServer.Request r) {
        return Json.ok(collected(r.param("uid"), r.param("DoctorCode")));
    }

    private synchronized Object collectionList(HospitalServer.Request r) {
        if (accounts.byId(r.param("uid")) == null) {
            return Json.fail("500", "用户不存在");
        }
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> c : collections.getOrDefault(r.param("uid"), new ArrayList<>())) {
            Map<String, Object> doctor = doctor((String) c.get("DoctorCode"));
            Map<String, Object> dept = dept((String) doctor.get("deptSn"));
            list.add(Json.obj("collection_id", c.get("_id"), "DoctorCode", doctor.get("DoctorCode"),
                    "DoctorName", doctor.get("DoctorName"), "JobTitle", doctor.get("JobTitle"),
                    "OfficeName", dept.get("deptName"), "OfficeCode", dept.get("deptSn"), "dept_id", dept.get("dept_id"),
                    "deptType_id", typeOf(dept).get("deptType_id"), "picture", doctor.get("picture")));
        }
        return Json.ok(list);
    }

    private Map<String, Object> collected(String uid, String doctorCode) {
        for (Map<String, Object> c : collections.getOrDefault(uid, new ArrayList<>())) {
            if (c.get("DoctorCode").equals(doctorCode)) {
                return c;
            }
        }
        return null;
    }

    // ---- patients ----

    private Object patientList(HospitalServer.Request r) {
        if (accounts.byId(r.param("uid")) == null) {
            return Json.fail("500", "用户不存在");
        }
        return Json.ok(accounts.patients(r.param("uid")));
    }

    private synchronized Object addPatient(HospitalServer.Request r) {
        Object refused = refuseNewPatient(r);
        if (refused != null) {
            return refused;
        }
        if (r.param("cardNo", "").isEmpty()) {
            return Json.fail("500", "请填写证件号");
        }
        for (Map<String, Object> p : accounts.patients(r.param("uid"))) {
            if (r.param("cardNo").equals(p.get("cardNo"))) {
                return Json.fail("500", "该就诊人已添加");
            }
        }
        Map<String, Object> patient = newPatient(r);
        patient.put("mobileNumber", r.param("phone", ""));
        patient.put("cardNo", r.param("cardNo"));
        patient.put("cardType", r.param("cardType", "01"));
        patient.put("relation", r.param("relation", ""));
        patient.put("residenceName", r.param("residenceName", ""));
        patient.put("residenceCode", r.param("residenceCode", ""));
        accounts.patients(r.param("uid")).add(patient);
        return okMsg(patient, "添加成功");
    }

    /** A child without a certificate, under a guardian's certificate. */
    private synchronized Object addChild(HospitalServer.Request r) {
        Object refused = refuseNewPatient(r);
        if (refused != null) {
            return refused;
        }
        if (r.param("guardianName", "").isEmpty() || r.param("guardianCardNo", "").isEmpty()) {
            return Json.fail("500", "请填写监护人信息");
        }
        Map<String, Object> patient = newPatient(r);
        patient.put("mobileNumber", accounts.byId(r.param("uid")).get("mobileNumber"));
        patient.put("cardNo", "");
        patient.put("cardType", r.param("guardianCardType", "01"));
        patient.put("relation", "子女");
        patient.put("guardianName", r.param("guardianName"));
        patient.put("guardianCardNo", r.param("guardianCardNo"));
        accounts.patients(r.param("uid")).add(patient);
        return okMsg(patient, "添加成功");
    }

    private Object refuseNewPatient(HospitalServer.Request r) {
        if (accounts.byId(r.param("uid")) == null) {
            return Json.fail("500", "用户不存在");
        }
        if (r.param("name", "").isEmpty()) {
            return Json.fail("500", "请填写姓名");
        }
        if (accounts.patients(r.param("uid")).size() >= 8) {
            return Json.fail("500", "就诊人数量已到上限");
        }
        return null;
    }

    private Map<String, Object> newPatient(HospitalServer.Request r) {
        int n = seq++;
        String birthday = r.param("birthday", "");
        Map<String, Object> patient = new LinkedHashMap<>();
        patient.put("_id", "p" + (2000 + n));
        patient.put("patientID", String.valueOf(8000002000L + n));
        patient.put("name", r.param("name"));
        patient.put("sex", r.param("sex", "1"));
        patient.put("age", birthday.length() >= 4
                ? String.valueOf(LocalDate.now().getYear() - Integer.parseInt(birthday.substring(0, 4))) : "");
        patient.put("birthday", birthday);
        return patient;
    }

    private synchronized Object deletePatient(HospitalServer.Request r) {
        Map<String, Object> user = accounts.byId(r.param("uid"));
        if (user == null) {
            return Json.fail("500", "用户不存在");
        }
        if (String.valueOf(user.get("patient_id")).equals(r.param("patient_id"))) {
            return Json.fail("500", "不能删除本人");
        }
        for (Map<String, Object> p : accounts.patients(r.param("uid"))) {
            if (p.get("_id").equals(r.param("patient_id"))) {
                accounts.patients(r.param("uid")).remove(p);
                return okMsg(null, "删除成功");
            }
        }
        return Json.fail("500", "没有该就诊人");
    }

    private Object isMedicareUser(HospitalServer.Request r) {
        Map<String, Object> patient = patientByAnyId(r.param("PatientID"));
        if (patient == null) {
            return Json.fail("500", "没有该就诊人");
        }
        return Json.ok(Json.obj("patientType", medicareCardNos.contains(patient.get("cardNo")) ? "1" : "0"));
    }

    /** A patient of any user, by its _id or its hospital patientID. */
    private Map<String, Object> patientByAnyId(String id) {
        for (Map<String, Object> user : accounts.users()) {
            for (Map<String, Object> p : accounts.patients(String.valueOf(user.get("user_id")))) {
                if (String.valueOf(p.get("_id")).equals(id) || String.valueOf(p.get("patientID")).equals(id)) {
                    return p;
                }
            }
        }
        return null;
    }

    // ---- reservations ----

    /** Why the patient can't book the schedule, or null. */
    private String refusal(String uid, String patientId, Map<String, Object> schedule) {
        if (accounts.byId(uid) == null) {
            return "用户不存在";
        }
        Map<String, Object> patient = null;
        for (Map<String, Object> p : accounts.patients(uid)) {
            if (String.valueOf(p.get("patientID")).equals(patientId)) {
                patient = p;
            }
        }
        if (patient == null) {
            return "请选择就诊人";
        }
        if (schedule == null || (Boolean) schedule.get("stopped")) {
            return "该时段无号源或已停诊";
        }
        if (num(schedule.get("reserveNum")) <= 0) {
            return "该时段已约满";
        }
        for (Map<String, Object> res : reservations) {
            if (res.get("patient_id").equals(patientId) && res.get("schedule_id").equals(schedule.get("schedule_id"))
                    && "0".equals(res.get("number_status"))) {
                return "该就诊人已预约该时段";
            }
        }
        return null;
    }

    private synchronized Object check(HospitalServer.Request r) {
        Map<String, Object> schedule = scheduleById(r.param("schedule_id"));
        String refusal = refusal(r.param("uid"), r.param("patient_id"), schedule);
        return refusal != null ? Json.fail("500", refusal)
                : Json.ok(Json.obj("schedule_id", schedule.get("schedule_id"), "reserveNum", schedule.get("reserveNum")));
    }

    private synchronized Object registerReservation(HospitalServer.Request r) {
        Map<String, Object> schedule = scheduleById(r.param("schedule_id"));
        String refusal = refusal(r.param("uid"), r.param("patient_id"), schedule);
        if (refusal != null) {
            return Json.fail("500", refusal);
        }
        Map<String, Object> patient = patientByAnyId(r.param("patient_id"));
        String now = LocalDateTime.now().format(TIME);
        int n = seq++;
        int number = 1;
        for (Map<String, Object> res : reservations) {
            if (res.get("schedule_id").equals(schedule.get("schedule_id"))) {
                number = Math.max(number, num(res.get("SequenceNumber")) + 1);
            }
        }
        Map<String, Object> res = new LinkedHashMap<>();
        res.put("reservation_id", "r" + n);
        res.put("ampm", schedule.get("ampm"));
        res.put("schedule_id", schedule.get("schedule_id"));
        res.put("user_id", r.param("uid"));
        res.put("phone", patient.get("mobileNumber"));
        res.put("patient_id", r.param("patient_id"));
        res.put("patient_name", patient.get("name"));
        res.put("patient_idcard", patient.get("cardNo"));
        res.put("clinicType", schedule.get("clinicType"));
        res.put("deptType_id", r.param("deptType_id", (String) schedule.get("deptType_id")));
        res.put("deptName", schedule.get("deptName"));
        res.put("deptSn", schedule.get("deptSn"));
        res.put("dept_id", schedule.get("dept_id"));
        res.put("doctorName", schedule.get("doctorName"));
        res.put("doctorSn", schedule.get("doctorSn"));
        res.put("empTitName", schedule.get("empTitName"));
        res.put("registerFee", schedule.get("registerFee"));
        res.put("submitDate", now);
        res.put("submitDate_text", now.substring(0, 16));
        res.put("VisitsDate", schedule.get("requestDate"));
        res.put("VisitsDate_text", schedule.get("requestDate_text"));
        res.put("VisitingTime", "上午".equals(schedule.get("ampm")) ? "08:00-12:00" : "13:30-17:00");
        res.put("week_day", schedule.get("week_day"));
        res.put("SequenceNumber", String.valueOf(number));
        res.put("PlaceOfVisit", schedule.get("PlaceOfVisit"));
        res.put("CardType", schedule.get("CardType"));
        res.put("reserverStauts", "1");
        res.put("searchCode", "10" + String.format("%08d", n));
        res.put("online_payment", r.param("online_payment", "false"));
        res.put("out_trade_no", "");
        res.put("order_no", "");
        res.put("AppType", "app");
        res.put("number_status", "0");
        res.put("fee_status", "0");
        res.put("created_at", now);
        res.put("updated_at", now);
        reservations.add(res);
        return okMsg(view(res), "预约成功");
    }

    private synchronized Object cancel(HospitalServer.Request r) {
        Map<String, Object> res = reservation(r.param("reservation_id"));
        if (res == null || !res.get("user_id").equals(r.param("uid"))) {
            return Json.fail("500", "没有该预约");
        }
        if (!"0".equals(view(res).get("number_status"))) {
            return Json.fail("500", "该预约已不能取消");
        }
        res.put("number_status", "4");
        res.put("updated_at", LocalDateTime.now().format(TIME));
        return okMsg(view(res), "取消预约成功");
    }

    /** The user's reservations, newest first, optionally by visit date, a page at a time. */
    private synchronized Object reservationList(HospitalServer.Request r) {
        String uid = r.param("uid");
        if (accounts.byId(uid) == null) {
            return Json.fail("500", "用户不存在");
        }
        LocalDate from = ReportRoutes.day(r.param("startDateTime"));
        LocalDate to = ReportRoutes.day(r.param("endDateTime"));
        List<Map<String, Object>> mine = new ArrayList<>();
        for (Map<String, Object> res : reservationsOf(uid)) {
            LocalDate visit = ReportRoutes.day((String) res.get("VisitsDate"));
            if ((from == null || !visit.isBefore(from)) && (to == null || !visit.isAfter(to))) {
                mine.add(res);
            }
        }
        List<String> names = new ArrayList<>();
        for (Map<String, Object> p : accounts.patients(uid)) {
            names.add((String) p.get("name"));
        }
        Map<String, Object> page = page(mine, r.intParam("page", 1));
        return Json.ok(Json.obj("datas", page.get("items"), "page_info", page.get("page_info"), "patientlist", names));
    }

    private synchronized Object detail(HospitalServer.Request r) {
        Map<String, Object> res = reservation(r.param("reservation_id"));
        return res == null || !res.get("user_id").equals(r.param("uid")) ? Json.fail("500", "没有该预约") : Json.ok(view(res));
    }

    /**
     * The queue of the patient's next reservation: every live number of that session in order, the
     * one being seen ("3"), those seen ("4"), numbers taken and waiting ("w") and not yet taken ("0").
     */
    private synchronized Object currentNumber(HospitalServer.Request r) {
        Map<String, Object> patient = patientByAnyId(r.param("PatientID"));
        Map<String, Object> next = null;
        String today = LocalDate.now().format(DAY);
        if (patient != null) {
            for (Map<String, Object> res : reservations) {
                Map<String, Object> v = view(res);
                if (res.get("patient_id").equals(patient.get("patientID")) && live(v)
                        && ((String) res.get("VisitsDate")).compareTo(today) >= 0
                        && (next == null || ((String) res.get("VisitsDate")).compareTo((String) next.get("VisitsDate")) < 0)) {
                    next = res;
                }
            }
        }
        if (next == null) {
            return Json.fail("ERROR", "您当前没有待就诊的预约");
        }
        String scheduleId = (String) next.get("schedule_id");
        int current = calling.getOrDefault(scheduleId, 1);
        List<Map<String, Object>> session = new ArrayList<>();
        for (Map<String, Object> res : reservations) {
            if (res.get("schedule_id").equals(scheduleId) && live(view(res))) {
                session.add(res);
            }
        }
        session.sort(Comparator.comparingInt(res -> num(res.get("SequenceNumber"))));
        List<Map<String, Object>> queue = new ArrayList<>();
        int seen = 0, waiting = 0, absent = 0;
        for (Map<String, Object> res : session) {
            int number = num(res.get("SequenceNumber"));
            String flag = number < current ? "4" : number == current ? "3" : "1".equals(res.get("number_status")) ? "w" : "0";
            seen += number <= current ? 1 : 0;
            waiting += "w".equals(flag) ? 1 : 0;
            absent += "0".equals(flag) ? 1 : 0;
            Map<String, Object> owner = patientByAnyId((String) res.get("patient_id"));
            queue.add(Json.obj("PatientID", owner != null ? owner.get("_id") : res.get("patient_id"), "Times", "1",
                    "DeptCode", res.get("deptSn"), "ghSequence", res.get("SequenceNumber"), "identifyFlag", "0",
                    "visitFlag", flag, "serialNumber", res.get("SequenceNumber"), "ghRecordSn", res.get("reservation_id"),
                    "Room", res.get("PlaceOfVisit")));
        }
        return Json.ok(Json.obj("alreadyExamine", String.valueOf(seen), "notExamine", String.valueOf(absent),
                "medicalExamine", String.valueOf(waiting), "diagnosisExamine", "0", "RealTimeBase", queue,
                "DeptName", next.get("deptName"), "DoctorName", next.get("doctorName")));
    }

    /** The doctor calls the next number of a session (tests). */
    public synchronized void callNext(String scheduleId) {
        calling.put(scheduleId, calling.getOrDefault(scheduleId, 1) + 1);
    }

    /** A reservation by id, for other areas (e.g. to mark it paid: fee_status "1"; taken: number_status "1"). */
    public synchronized Map<String, Object> reservation(String reservationId) {
        for (Map<String, Object> res : reservations) {
            if (res.get("reservation_id").equals(reservationId)) {
                return res;
            }
        }
        return null;
    }

    /** A user's reservations as the app reads them, newest first. */
    public synchronized List<Map<String, Object>> reservationsOf(String uid) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (int i = reservations.size() - 1; i >= 0; i--) {
            if (reservations.get(i).get("user_id").equals(uid)) {
                list.add(view(reservations.get(i)));
            }
        }
        return list;
    }

    /** The reservation with the fields that depend on the date and on stops: isOverdue, number_status. */
    private Map<String, Object> view(Map<String, Object> res) {
        Map<String, Object> v = new LinkedHashMap<>(res);
        v.put("isOverdue", ((String) res.get("VisitsDate")).compareTo(LocalDate.now().format(DAY)) < 0 ? "1" : "0");
        Map<String, Object> schedule = scheduleById((String) res.get("schedule_id"));
        if ("0".equals(res.get("number_status")) && schedule != null && (Boolean) schedule.get("stopped")) {
            v.put("number_status", "5");
        }
        return v;
    }

    private static boolean live(Map<String, Object> view) {
        return "0".equals(view.get("number_status")) || "1".equals(view.get("number_status"));
    }

    // ---- helpers ----

    private int booked(String scheduleId) {
        int n = 0;
        for (Map<String, Object> res : reservations) {
            if (res.get("schedule_id").equals(scheduleId) && !"4".equals(res.get("number_status"))) {
                n++;
            }
        }
        return n;
    }

    private static Map<String, Object> page(List<Map<String, Object>> all, int page) {
        int from = Math.min(all.size(), Math.max(0, (page - 1) * PAGE_SIZE));
        int to = Math.min(all.size(), from + PAGE_SIZE);
        int pages = (all.size() + PAGE_SIZE - 1) / PAGE_SIZE;
        return Json.obj("items", new ArrayList<>(all.subList(from, to)),
                "page_info", Json.obj("page_size", PAGE_SIZE, "current_page", page, "count", pages));
    }

    @SuppressWarnings("unchecked")
    private static List<Map<String, Object>> depts(Map<String, Object> type) {
        return (List<Map<String, Object>>) type.get("dept");
    }

    @SuppressWarnings("unchecked")
    private static List<Map<String, Object>> workDays(Map<String, Object> doctor) {
        return (List<Map<String, Object>>) doctor.get("workDays");
    }

    @SuppressWarnings("unchecked")
    private static List<Map<String, Object>> entries(Map<String, Object> day) {
        return (List<Map<String, Object>>) day.get("doctor");
    }

    private static Map<String, Object> deptView(Map<String, Object> dept) {
        return Json.obj("dept_id", dept.get("dept_id"), "deptSn", dept.get("deptSn"), "deptName", dept.get("deptName"));
    }

    /** A department by deptSn or dept_id. */
    private Map<String, Object> dept(String key) {
        for (Map<String, Object> type : deptTypes) {
            for (Map<String, Object> dept : depts(type)) {
                if (dept.get("deptSn").equals(key) || dept.get("dept_id").equals(key)) {
                    return dept;
                }
            }
        }
        return null;
    }

    private Map<String, Object> typeOf(Map<String, Object> dept) {
        for (Map<String, Object> type : deptTypes) {
            if (depts(type).contains(dept)) {
                return type;
            }
        }
        return null;
    }

    private Map<String, Object> doctor(String code) {
        for (Map<String, Object> doctor : doctors) {
            if (doctor.get("DoctorCode").equals(code)) {
                return doctor;
            }
        }
        return null;
    }

    private static Map<String, Object> okMsg(Object data, String msg) {
        Map<String, Object> answer = Json.ok(data);
        answer.put("msg", msg);
        return answer;
    }

    private static int num(Object value) {
        return value instanceof Number ? ((Number) value).intValue() : Integer.parseInt(String.valueOf(value));
    }
}
