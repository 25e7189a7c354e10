package stub.server;

import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Consultation (seed/consult.json): the online customer service and pharmacists (each request is
 * given the online one with the fewest chats handed out so far), the common questions grouped by
 * type with their answers. (The doctors who answer online and the departments are
 * AppointmentRoutes'.)
 */
public class ConsultRoutes implements HospitalServer.Routes {

    /** Staff by kind ("customer_service", "doctor"): account, name, online, and chats handed out. */
    private final Map<String, List<Map<String, Object>>> staff;
    private final List<Map<String, Object>> questions;

    public ConsultRoutes() {
        JsonObject seed = HospitalServer.seed("consult.json").getAsJsonObject();
        staff = HospitalServer.GSON.fromJson(seed.get("staff"),
                new TypeToken<Map<String, List<Map<String, Object>>>>() {
                }.getType());
        questions = HospitalServer.GSON.fromJson(seed.get("questions"),
                new TypeToken<List<Map<String, Object>>>() {
                }.getType());
    }

    @Override
    public void register(HospitalServer server) {
        server.route("/new_phase/online-service/customer_service", r -> assign("customer_service"));
        server.route("/new_phase/online-service/doctor", r -> assign("doctor"));
        server.route("/new_phase/question/group-question", r -> groupQuestions());
        server.route("/new_phase/question/question-detail", this::questionDetail);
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
}
