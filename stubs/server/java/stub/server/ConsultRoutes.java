package stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Consultation (seed/consult.json): the online customer service and pharmacists (each request is
 * given the online one with the fewest chats handed out so far), the common questions grouped by
 * type with their answers, the doctors who answer online by department, and the departments of
 * one type (read from the department list that /users/department/list serves).
 */
public class ConsultRoutes implements HospitalServer.Routes {

    private static final int PAGE_SIZE = 10;

    /** Staff by kind ("customer_service", "doctor"): account, name, online, and chats handed out. */
    private final Map<String, List<Map<String, Object>>> staff;
    private final List<Map<String, Object>> questions;
    private final List<Map<String, Object>> doctors;
    private HospitalServer server;

    public ConsultRoutes() {
        JsonObject seed = HospitalServer.seed("consult.json").getAsJsonObject();
        staff = HospitalServer.GSON.fromJson(seed.get("staff"),
                new TypeToken<Map<String, List<Map<String, Object>>>>() {
                }.getType());
        questions = HospitalServer.GSON.fromJson(seed.get("questions"),
                new TypeToken<List<Map<String, Object>>>() {
                }.getType());
        doctors = HospitalServer.GSON.fromJson(seed.get("doctors"),
                new TypeToken<List<Map<String, Object>>>() {
                }.getType());
    }

    @Override
    public void register(HospitalServer server) {
        this.server = server;
        server.route("/new_phase/online-service/customer_service", r -> assign("customer_service"));
        server.route("/new_phase/online-service/doctor", r -> assign("doctor"));
        server.route("/new_phase/question/group-question", r -> groupQuestions());
        server.route("/new_phase/question/question-detail", this::questionDetail);
        server.route("/new_phase/doctor/find-by-dept", this::doctorsByDept);
        server.route("/users/department/dept-list", this::departmentsOfType);
    }

    /** Puts a staff account on or off line (for tests). */
    public synchronized void setOnline(String account, boolean online) {
        for (List<Map<String, Object>> list : staff.values()) {
            for (Map<String, Object> member : list) {
                if (account.equals(member.get("account"))) {
                    member.put("online", online);
                }
            }
        }
    }

    private synchronized Object assign(String kind) {
        Map<String, Object> chosen = null;
        for (Map<String, Object> member : staff.getOrDefault(kind, new ArrayList<>())) {
            if (Boolean.TRUE.equals(member.get("online"))
                    && (chosen == null || chats(member) < chats(chosen))) {
                chosen = member;
            }
        }
        if (chosen == null) {
            return Json.fail("500", "客服繁忙");
        }
        chosen.put("chats", chats(chosen) + 1);
        return Json.ok(Json.obj("account", chosen.get("account"), "name", chosen.get("name")));
    }

    private static int chats(Map<String, Object> member) {
        Object n = member.get("chats");
        return n instanceof Number ? ((Number) n).intValue() : 0;
    }

    /** The questions grouped by type, in the order the types first appear: _id is the type. */
    private synchronized Object groupQuestions() {
        Map<String, List<Object>> groups = new LinkedHashMap<>();
        for (Map<String, Object> q : questions) {
            String type = String.valueOf(q.get("typeName"));
            groups.computeIfAbsent(type, k -> new ArrayList<>()).add(
                    Json.obj("question_id", q.get("question_id"), "title", q.get("title"), "typeName", type));
        }
        List<Object> data = new ArrayList<>();
        for (Map.Entry<String, List<Object>> e : groups.entrySet()) {
            data.add(Json.obj("_id", e.getKey(), "value", e.getValue()));
        }
        return Json.ok(data);
    }

    private synchronized Object questionDetail(HospitalServer.Request r) {
        String id = r.param("rid");
        for (Map<String, Object> q : questions) {
            if (String.valueOf(q.get("question_id")).equals(id)) {
                return Json.ok(Json.obj("question_id", id, "title", q.get("title"), "content", q.get("content")));
            }
        }
        return Json.fail("500", "问题不存在");
    }

    /** One page of the doctors who answer online, of the department deptSn (all when empty). */
    private synchronized Object doctorsByDept(HospitalServer.Request r) {
        String deptSn = r.param("deptSn", "");
        int page = Math.max(1, r.intParam("page", 1));
        List<Map<String, Object>> found = new ArrayList<>();
        for (Map<String, Object> d : doctors) {
            if (Boolean.TRUE.equals(d.get("ConsultStatus"))
                    && (deptSn.isEmpty() || deptSn.equals(d.get("DeptCode")))) {
                found.add(d);
            }
        }
        int from = Math.min((page - 1) * PAGE_SIZE, found.size());
        List<Map<String, Object>> items = found.subList(from, Math.min(from + PAGE_SIZE, found.size()));
        // count is read by the app as the number of pages
        int pages = (found.size() + PAGE_SIZE - 1) / PAGE_SIZE;
        return Json.ok(Json.obj(
                "page_info", Json.obj("page_size", PAGE_SIZE, "current_page", page, "count", pages),
                "items", new ArrayList<>(items)));
    }

    /** The departments of one type, from the department list this server serves. */
    private Object departmentsOfType(HospitalServer.Request r) throws Exception {
        String typeId = r.param("deptType_id", "");
        URL url = new URL(server.url() + "/users/department/list?uid="
                + URLEncoder.encode(r.param("uid", ""), "UTF-8"));
        JsonElement list;
        try (InputStream in = url.openStream()) {
            list = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8));
        }
        JsonElement data = list.getAsJsonObject().get("data");
        if (data != null && data.isJsonArray()) {
            for (JsonElement type : data.getAsJsonArray()) {
                JsonObject t = type.getAsJsonObject();
                if (t.has("deptType_id") && typeId.equals(t.get("deptType_id").getAsString())) {
                    JsonElement dept = t.has("dept") ? t.get("dept") : new JsonArray();
                    Map<String, Object> answer = Json.ok(Json.obj("dept", dept));
                    if (dept.getAsJsonArray().size() == 0) {
                        answer.put("msg", "该类科室暂无数据");
                    }
                    return answer;
                }
            }
        }
        return Json.fail("500", "没有该科室类型");
    }
}
