package stub.server;

import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.io.InputStream;
import java.time.LocalDate;
import java.time.format.TextStyle;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * The reports (seed/reports.json): lab tests (inspect), examinations (report) with their details,
 * the patient's bar code, and physical exams with their PDF (a file in the seed folder, sent as
 * Base64). Lists are grouped by day, newest first, filtered by the report date range and paged.
 */
public class ReportRoutes implements HospitalServer.Routes {

    static final int PAGE_SIZE = 5;

    private final List<Map<String, Object>> inspections;
    private final List<Map<String, Object>> checks;
    private final List<Map<String, Object>> physicalExams;
    private Accounts accounts;

    public ReportRoutes() {
        JsonObject seed = HospitalServer.seed("reports.json").getAsJsonObject();
        inspections = list(seed, "inspections");
        checks = list(seed, "checks");
        physicalExams = list(seed, "physicalExams");
    }

    private static List<Map<String, Object>> list(JsonObject seed, String name) {
        return HospitalServer.GSON.fromJson(seed.get(name), new TypeToken<List<Map<String, Object>>>() {
        }.getType());
    }

    @Override
    public void register(HospitalServer server) {
        accounts = server.area(Accounts.class);
        server.route("/users/inspect/list", r -> reportList(r, inspections, "reportdate", "inspect"));
        server.route("/users/report/list", r -> reportList(r, checks, "examdate", "report"));
        server.route("/users/inspect/detail", r -> detail(r, inspections, "inspect_id"));
        server.route("/users/report/detail", r -> detail(r, checks, "report_id"));
        server.route("/users/p-bar-code", this::barCode);
        server.route("/physical-exam-list", this::physicalExamList);
        server.route("/physical-exam-detail", this::physicalExamDetail);
    }

    /** A user's reports of one kind, one group a day; page_info.count is the number of pages. */
    private Object reportList(HospitalServer.Request request, List<Map<String, Object>> reports, String dateField,
                              String groupField) {
        String uid = request.param("uid");
        if (accounts.byId(uid) == null) {
            return Json.fail("500", "用户不存在");
        }
        LocalDate from = day(request.param("startDateTime"));
        LocalDate to = day(request.param("endDateTime"));
        Map<LocalDate, List<Map<String, Object>>> days = new java.util.TreeMap<>(Comparator.reverseOrder());
        for (Map<String, Object> report : reports) {
            LocalDate date = day(String.valueOf(report.get(dateField)));
            if (!uid.equals(report.get("user_id")) || (from != null && date.isBefore(from))
                    || (to != null && date.isAfter(to))) {
                continue;
            }
            days.computeIfAbsent(date, d -> new ArrayList<>()).add(listItem(report, dateField, date));
        }
        List<Map<String, Object>> groups = new ArrayList<>();
        for (List<Map<String, Object>> items : days.values()) {
            groups.add(Json.obj(groupField, items));
        }
        int pages = (groups.size() + PAGE_SIZE - 1) / PAGE_SIZE;
        int page = Math.max(1, request.intParam("page", 1));
        List<Map<String, Object>> datas = groups.subList(Math.min(groups.size(), (page - 1) * PAGE_SIZE),
                Math.min(groups.size(), page * PAGE_SIZE));
        return Json.ok(Json.obj("datas", datas, "page_info", Json.obj("count", String.valueOf(pages))));
    }

    /** The list fields of a report: all but its details, the date as text and origin_data as JSON text. */
    private static Map<String, Object> listItem(Map<String, Object> report, String dateField, LocalDate date) {
        Map<String, Object> item = new LinkedHashMap<>(report);
        item.remove("detail");
        item.put(dateField + "_text", date.toString());
        item.put("week_day", date.getDayOfWeek().getDisplayName(TextStyle.FULL, Locale.CHINA));
        item.put("origin_data", HospitalServer.GSON.toJson(report.get("origin_data")));
        return item;
    }

    /** A report's details (a list), for the user who owns it. */
    private Object detail(HospitalServer.Request request, List<Map<String, Object>> reports, String idField) {
        for (Map<String, Object> report : reports) {
            if (String.valueOf(report.get(idField)).equals(request.param(idField))
                    && String.valueOf(report.get("user_id")).equals(request.param("uid"))) {
                return Json.ok(report.get("detail"));
            }
        }
        return Json.fail("500", "报告不存在");
    }

    /** The bar code and details of one of the user's patients. */
    private Object barCode(HospitalServer.Request request) {
        for (Map<String, Object> patient : accounts.patients(request.param("uid"))) {
            if (String.valueOf(patient.get("_id")).equals(request.param("pid"))) {
                Object code = patient.containsKey("p_bar_code") ? patient.get("p_bar_code") : patient.get("patientID");
                return Json.ok(Json.obj("name", patient.get("name"), "sex", patient.get("sex"),
                        "birthday", patient.get("birthday"), "cardNo", patient.get("cardNo"),
                        "mobileNumber", patient.get("mobileNumber"), "p_bar_code", code));
            }
        }
        return Json.fail("500", "就诊人不存在");
    }

    private Object physicalExamList(HospitalServer.Request request) {
        List<Map<String, Object>> exams = new ArrayList<>();
        for (Map<String, Object> exam : physicalExams) {
            if (String.valueOf(exam.get("patientid")).equals(request.param("patientid"))) {
                Map<String, Object> item = new LinkedHashMap<>(exam);
                item.remove("pdf");
                exams.add(item);
            }
        }
        return Json.ok(exams);
    }

    /** The exam's report as Base64 of its PDF file. */
    private Object physicalExamDetail(HospitalServer.Request request) throws IOException {
        for (Map<String, Object> exam : physicalExams) {
            if (String.valueOf(exam.get("iwsNo")).equals(request.param("iwsNo"))) {
                try (InputStream in = ReportRoutes.class.getResourceAsStream("/seed/" + exam.get("pdf"))) {
                    return Json.ok(Base64.getEncoder().encodeToString(in.readAllBytes()));
                }
            }
        }
        return Json.fail("500", "体检报告不存在");
    }

    /** yyyy-M-d (optionally followed by a time) as a date; null when empty or unreadable. */
    static LocalDate day(String text) {
        try {
            String[] parts = text.trim().split("[ T]")[0].split("-");
            return LocalDate.of(Integer.parseInt(parts[0]), Integer.parseInt(parts[1]), Integer.parseInt(parts[2]));
        } catch (RuntimeException e) {
            return null;
        }
    }
}
