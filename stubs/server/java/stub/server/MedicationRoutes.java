package stub.server;

import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

/**
 * The medication assistant: the patients' prescriptions and the drugs' guidance
 * (seed/medication.json), the reminders users set, the adverse reactions they report, and the
 * picture upload that stands in for the Qiniu cloud (a token per key, then the file itself).
 */
public class MedicationRoutes implements HospitalServer.Routes {

    private final List<Map<String, Object>> prescriptions;
    private final List<Map<String, Object>> drugs;
    /** user_id + "|" + drugId → {isRemind, startTime, endTime, times}. */
    private final Map<String, Map<String, Object>> reminders = new HashMap<>();
    private final List<Map<String, Object>> reactions = new ArrayList<>();
    /** upload token → the key it was issued for. */
    private final Map<String, String> tokens = new HashMap<>();
    private final Map<String, byte[]> uploads = new LinkedHashMap<>();
    private HospitalServer server;

    public MedicationRoutes() {
        JsonObject seed = HospitalServer.seed("medication.json").getAsJsonObject();
        TypeToken<List<Map<String, Object>>> listType = new TypeToken<List<Map<String, Object>>>() {
        };
        prescriptions = HospitalServer.GSON.fromJson(seed.get("prescriptions"), listType.getType());
        drugs = HospitalServer.GSON.fromJson(seed.get("drugs"), listType.getType());
    }

    @Override
    public void register(HospitalServer server) {
        this.server = server;
        server.route("/new_phase/medication/plan", this::plan);
        server.route("/new_phase/medication/list", this::list);
        server.route("/new_phase/medication/my-list", this::myList);
        server.route("/new_phase/medication/info", this::info);
        server.route("/new_phase/medication/find-medication-remind", this::findRemind);
        server.route("/new_phase/medication/set-medication-remind", this::setRemind);
        server.route("/new_phase/medication/patient-post-reaction", this::postReaction);
        server.route("/qiniu-token", this::token);
        server.route("/qiniu/upload", this::upload);
    }

    private Accounts accounts() {
        return server.area(Accounts.class);
    }

    /** 服药计划: the prescriptions of every patient under the user, each with its drugs. */
    private synchronized Object plan(HospitalServer.Request request) {
        String userId = request.param("user_id");
        Map<String, Object> user = accounts().byId(userId);
        if (user == null) {
            return Json.fail("500", "用户不存在");
        }
        Set<String> patientIds = new LinkedHashSet<>();
        patientIds.add(String.valueOf(user.get("patient_id")));
        for (Map<String, Object> patient : accounts().patients(userId)) {
            patientIds.add(String.valueOf(patient.get("_id")));
        }
        List<Map<String, Object>> answer = new ArrayList<>();
        for (Map<String, Object> prescription : prescriptions) {
            if (!patientIds.contains(String.valueOf(prescription.get("PatientID")))) {
                continue;
            }
            Map<String, Object> card = new LinkedHashMap<>();
            for (String field : Arrays.asList("PrescribeCode", "PrescribeTime", "Doctor", "ExecuteDeptName", "Times")) {
                card.put(field, prescription.get(field));
            }
            List<Map<String, Object>> items = new ArrayList<>();
            for (Map<String, Object> item : items(prescription)) {
                Map<String, Object> row = new LinkedHashMap<>(item);
                row.putAll(visit(prescription));
                row.put("StartTime", null);
                row.put("EndTime", null);
                items.add(row);
            }
            card.put("items", items);
            answer.add(card);
        }
        return Json.ok(answer);
    }

    /**
     * 药品列表 of one patient's visit: Times is the visit number; the reminder screen sends the
     * prescription code in it, so either picks the drugs.
     */
    private synchronized Object list(HospitalServer.Request request) {
        String times = request.param("Times", "");
        List<Map<String, Object>> answer = new ArrayList<>();
        for (Map<String, Object> prescription : patientPrescriptions(request.param("PatientID"))) {
            if (times.equals(prescription.get("Times")) || times.equals(prescription.get("PrescribeCode"))) {
                for (Map<String, Object> item : items(prescription)) {
                    answer.add(drugEntry(prescription, item));
                }
            }
        }
        return Json.ok(answer);
    }

    /** 我的药物: every drug the patient was prescribed, once each. */
    private synchronized Object myList(HospitalServer.Request request) {
        Map<String, Map<String, Object>> byDrug = new LinkedHashMap<>();
        for (Map<String, Object> prescription : patientPrescriptions(request.param("PatientID"))) {
            for (Map<String, Object> item : items(prescription)) {
                byDrug.putIfAbsent(String.valueOf(item.get("DrugCode")), drugEntry(prescription, item));
            }
        }
        return Json.ok(new ArrayList<>(byDrug.values()));
    }

    /** 药品说明 by drug id (and specification when given). */
    private synchronized Object info(HospitalServer.Request request) {
        String drugId = request.param("drugId", "");
        String specification = request.param("specification", "");
        for (Map<String, Object> drug : drugs) {
            if (drugId.equals(drug.get("drugId"))
                    && (specification.isEmpty() || specification.equals(drug.get("specification")))) {
                return Json.ok(drug);
            }
        }
        return Json.fail("500", "暂无该药品说明");
    }

    private synchronized Object findRemind(HospitalServer.Request request) {
        if (accounts().byId(request.param("user_id")) == null) {
            return Json.fail("500", "用户不存在");
        }
        Map<String, Object> reminder = reminders.get(request.param("user_id") + "|" + request.param("drugId"));
        if (reminder == null) {
            return Json.ok(Json.obj("isRemind", false, "startTime", "", "endTime", "", "times", new ArrayList<>()));
        }
        return Json.ok(new LinkedHashMap<>(reminder));
    }

    /** Sets or turns off a reminder; turned off, it keeps its dates and times. */
    private synchronized Object setRemind(HospitalServer.Request request) {
        String userId = request.param("user_id");
        String drugId = request.param("drugId");
        if (accounts().byId(userId) == null) {
            return Json.fail("500", "用户不存在");
        }
        if (drugId == null || drugId.isEmpty()) {
            return Json.fail("500", "缺少药品");
        }
        Map<String, Object> reminder = reminders.computeIfAbsent(userId + "|" + drugId,
                k -> Json.obj("isRemind", false, "startTime", "", "endTime", "", "times", new ArrayList<>()));
        boolean on = Boolean.parseBoolean(request.param("isRemind"));
        reminder.put("isRemind", on);
        if (on) {
            reminder.put("startTime", request.param("startTime", ""));
            reminder.put("endTime", request.param("endTime", ""));
            String times = request.param("Times", "");
            reminder.put("times", times.isEmpty() ? new ArrayList<>() : new ArrayList<>(Arrays.asList(times.split(","))));
        }
        return Json.ok(new LinkedHashMap<>(reminder));
    }

    /** 不良反应上报: kept with the pictures it names, which must have been uploaded. */
    private synchronized Object postReaction(HospitalServer.Request request) {
        String userId = request.param("user_id");
        if (accounts().byId(userId) == null) {
            return Json.fail("500", "用户不存在");
        }
        if (request.param("drugName", "").isEmpty() || request.param("reaction", "").isEmpty()) {
            return Json.fail("500", "请填写药品和不良反应");
        }
        List<String> images = new ArrayList<>();
        for (String name : Arrays.asList("image1", "image2", "image3")) {
            String url = request.param(name, "");
            if (url.isEmpty()) {
                continue;
            }
            if (!uploads.containsKey(url.substring(url.lastIndexOf('/') + 1))) {
                return Json.fail("500", "图片未上传：" + url);
            }
            images.add(url);
        }
        Map<String, Object> reaction = Json.obj(
                "id", String.valueOf(reactions.size() + 1),
                "user_id", userId,
                "drugName", request.param("drugName"),
                "usingTime", request.param("usingTime", ""),
                "reaction", request.param("reaction"),
                "supplements", request.param("supplements", ""),
                "images", images,
                "createTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        reactions.add(reaction);
        return Json.ok(reaction);
    }

    /** An upload token for one key. */
    private synchronized Object token(HospitalServer.Request request) {
        String key = request.param("key", "");
        if (key.isEmpty()) {
            return Json.fail("500", "缺少key");
        }
        String token = UUID.randomUUID().toString();
        tokens.put(token, key);
        return Json.ok(Json.obj("token", token, "key", key));
    }

    /**
     * The upload that stands in for the Qiniu cloud: multipart token, key and file. Answers
     * {"key", "hash"}; a token not issued for that key, or no file, is refused (HTTP 500).
     */
    private synchronized Object upload(HospitalServer.Request request) throws Exception {
        String key = request.param("key", "");
        byte[] file = request.file("file");
        if (!key.equals(tokens.get(request.param("token", ""))) || file == null) {
            throw new IllegalArgumentException("invalid upload token or no file for key " + key);
        }
        uploads.put(key, file);
        StringBuilder hash = new StringBuilder();
        for (byte b : MessageDigest.getInstance("SHA-1").digest(file)) {
            hash.append(String.format("%02x", b));
        }
        return Json.obj("key", key, "hash", hash.toString());
    }

    private List<Map<String, Object>> patientPrescriptions(String patientId) {
        List<Map<String, Object>> answer = new ArrayList<>();
        for (Map<String, Object> prescription : prescriptions) {
            if (String.valueOf(prescription.get("PatientID")).equals(patientId)) {
                answer.add(prescription);
            }
        }
        return answer;
    }

    @SuppressWarnings("unchecked")
    private static List<Map<String, Object>> items(Map<String, Object> prescription) {
        return (List<Map<String, Object>>) prescription.get("items");
    }

    /** The visit's and the patient's fields that every drug row repeats. */
    private Map<String, Object> visit(Map<String, Object> prescription) {
        Map<String, Object> patient = accounts().patient(String.valueOf(prescription.get("PatientID")));
        Map<String, Object> fields = new LinkedHashMap<>();
        fields.put("PatientID", prescription.get("PatientID"));
        fields.put("PatientName", patient == null ? "" : patient.get("name"));
        fields.put("Sex", patient == null ? "" : patient.get("sex"));
        for (String field : Arrays.asList("DoctorDiagnosis", "OutpatientDeptName", "Doctor", "PrescribeTime",
                "PrescribeCode", "Times", "ExecuteDeptName")) {
            fields.put(field, prescription.get(field));
        }
        return fields;
    }

    /** One drug as the drug list (DrugTypeBean.DataEntity) reads it. */
    private Map<String, Object> drugEntry(Map<String, Object> prescription, Map<String, Object> item) {
        Map<String, Object> entry = new LinkedHashMap<>();
        entry.put("drugName", item.get("DrugName"));
        entry.put("drugId", item.get("DrugCode"));
        entry.put("specifications", item.get("DrugSpecifications"));
        entry.put("DrugSpell", item.get("DrugSpell"));
        entry.putAll(visit(prescription));
        for (String field : Arrays.asList("DrugDay", "TakeMode", "Frequency", "DrugUseDosage", "DrugUseDosageUnit",
                "DrugAmount")) {
            entry.put(field, item.get(field));
        }
        return entry;
    }

    /** The reminder a user set for a drug, or null. */
    public synchronized Map<String, Object> reminder(String userId, String drugId) {
        return reminders.get(userId + "|" + drugId);
    }

    /** The adverse reactions reported so far, oldest first. */
    public synchronized List<Map<String, Object>> reactions() {
        return new ArrayList<>(reactions);
    }

    /** An uploaded picture by its key, or null. */
    public synchronized byte[] upload(String key) {
        return uploads.get(key);
    }
}
