package stub.server;

import com.google.gson.JsonObject;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The hospital center's addresses (seed/center.json): the hospital's banner, its news pages (the
 * news of seed/home.json), its map page, the guide's rule groups and rules, and the satisfaction
 * survey. Submitted evaluations are kept by patient and visit (times) and read back.
 */
public class CenterRoutes implements HospitalServer.Routes {

    private final Map<String, Object> hospital;
    private final List<Map<String, Object>> banners;
    private final List<Map<String, Object>> news;
    private final List<Map<String, Object>> ruleGroups;
    private final List<Map<String, Object>> rules;
    private final List<String> badSurvey;
    /** Evaluations by patient_id + "/" + times. */
    private final Map<String, Map<String, Object>> evaluations = new LinkedHashMap<>();
    private HospitalServer server;

    public CenterRoutes() {
        JsonObject seed = HospitalServer.seed("center.json").getAsJsonObject();
        hospital = HospitalServer.GSON.fromJson(seed.get("hospital"), new TypeToken<Map<String, Object>>() {
        }.getType());
        banners = list(seed, "banners");
        news = list(HospitalServer.seed("home.json").getAsJsonObject(), "news");
        ruleGroups = list(seed, "ruleGroups");
        rules = list(seed, "rules");
        badSurvey = HospitalServer.GSON.fromJson(seed.get("badSurvey"), new TypeToken<List<String>>() {
        }.getType());
    }

    private static List<Map<String, Object>> list(JsonObject seed, String name) {
        return HospitalServer.GSON.fromJson(seed.get(name), new TypeToken<List<Map<String, Object>>>() {
        }.getType());
    }

    @Override
    public void register(HospitalServer server) {
        this.server = server;
        server.route("/manager/journalism/bannerlist", this::bannerList);
        server.route("/page/news!readList.html", this::newsDetail);
        server.route("/page/news!view.html", this::newsPage);
        server.route("/users/hospital/detail/map", this::mapPage);
        server.route("/users/rule/group-list", this::ruleGroupList);
        server.route("/page/rule!view.html", this::rulePage);
        server.route("/new_phase/get-bad-survey", this::badSurvey);
        server.route("/new_phase/submit-survey", this::submitSurvey);
        server.route("/new_phase/satisfy-query-search", this::satisfyQuery);
    }

    /** The hospital center's banner: a picture and the address of its news page. */
    private Object bannerList(HospitalServer.Request request) {
        List<Map<String, Object>> data = new ArrayList<>();
        for (Map<String, Object> banner : banners) {
            data.add(Json.obj("id", banner.get("id"), "title", banner.get("title"),
                    "pic_url", banner.get("pic_url"),
                    "new_url", server.url() + "/page/news!view.html?newsid=" + banner.get("news")));
        }
        return Json.ok(data);
    }

    private Map<String, Object> newsItem(String id) {
        for (Map<String, Object> item : news) {
            if (String.valueOf(item.get("id")).equals(id)) {
                return item;
            }
        }
        return null;
    }

    /** A news item as the website's news page gives it to the app: its attributes, content last. */
    private Object newsDetail(HospitalServer.Request request) {
        Map<String, Object> item = newsItem(request.param("newsid"));
        if (item == null) {
            return Json.fail("404", "新闻不存在");
        }
        List<Map<String, Object>> attrs = new ArrayList<>();
        attrs.add(Json.obj("name", "title", "value", item.get("title")));
        attrs.add(Json.obj("name", "content", "value", item.get("content")));
        return Json.obj("id", item.get("id"), "title", item.get("title"), "created", item.get("updated"),
                "attrs", attrs);
    }

    /** A news item as a web page (the banner's link). */
    private Object newsPage(HospitalServer.Request request) {
        Map<String, Object> item = newsItem(request.param("newsid"));
        if (item == null) {
            return html("新闻不存在", "<p>没有这条新闻。</p>");
        }
        return html(String.valueOf(item.get("title")),
                "<p>" + item.get("updated") + "</p><p>" + item.get("content") + "</p>");
    }

    /** The way from the patient's location (lat, lon) to the hospital. */
    private Object mapPage(HospitalServer.Request request) {
        double lat;
        double lon;
        try {
            lat = Double.parseDouble(request.param("lat"));
            lon = Double.parseDouble(request.param("lon"));
        } catch (RuntimeException e) {
            return html("地图导航", "<p>未能取得您的位置。</p>");
        }
        double toLat = ((Number) hospital.get("latitude")).doubleValue();
        double toLon = ((Number) hospital.get("longitude")).doubleValue();
        double km = distanceKm(lat, lon, toLat, toLon);
        return html("地图导航",
                "<p>" + hospital.get("name") + "</p>"
                        + "<p>" + hospital.get("address") + "</p>"
                        + "<p>" + hospital.get("phone") + "</p>"
                        + "<p id=\"from\">您的位置：" + lat + "," + lon + "</p>"
                        + "<p id=\"distance\">距医院约 " + String.format("%.1f", km) + " 公里</p>");
    }

    static double distanceKm(double lat1, double lon1, double lat2, double lon2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLon = Math.toRadians(lon2 - lon1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(Math.toRadians(lat1))
                * Math.cos(Math.toRadians(lat2)) * Math.sin(dLon / 2) * Math.sin(dLon / 2);
        return 6371 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    /** The guide: each rule group with its rules (title and the address of the rule's page). */
    private Object ruleGroupList(HospitalServer.Request request) {
        List<Map<String, Object>> data = new ArrayList<>();
        for (Map<String, Object> group : ruleGroups) {
            List<Map<String, Object>> datas = new ArrayList<>();
            for (Map<String, Object> rule : rules) {
                if (String.valueOf(group.get("id")).equals(String.valueOf(rule.get("group")))) {
                    datas.add(Json.obj("id", rule.get("id"), "typeID", group.get("id"), "title", rule.get("title"),
                            "url", server.url() + "/page/rule!view.html?id=" + rule.get("id")));
                }
            }
            data.add(Json.obj("typeID", group.get("id"), "typeName", group.get("typeName"), "datas", datas));
        }
        return Json.ok(data);
    }

    private Map<String, Object> rule(String id) {
        for (Map<String, Object> rule : rules) {
            if (String.valueOf(rule.get("id")).equals(id)) {
                return rule;
            }
        }
        return null;
    }

    private Object rulePage(HospitalServer.Request request) {
        Map<String, Object> rule = rule(request.param("id"));
        if (rule == null) {
            return html("就诊指南", "<p>没有这条规则。</p>");
        }
        return html(String.valueOf(rule.get("title")), String.valueOf(rule.get("content")));
    }

    /** The aspects a patient can be dissatisfied with. */
    private Object badSurvey(HospitalServer.Request request) {
        List<Map<String, Object>> data = new ArrayList<>();
        for (String name : badSurvey) {
            data.add(Json.obj("filed_name", name));
        }
        return Json.ok(data);
    }

    /**
     * Keeps a visit's evaluation: the satisfaction option with either a suggestion or the
     * dissatisfied aspects (complain_suggestion, a JSON list of type and content). The answer's
     * data holds 1 under the key the app reads.
     */
    private Object submitSurvey(HospitalServer.Request request) {
        String patientId = request.param("patient_id", "");
        String times = request.param("times", "");
        if (patientId.isEmpty() || times.isEmpty()) {
            return Json.fail("500", "缺少就诊信息");
        }
        List<Map<String, Object>> list = new ArrayList<>();
        String complain = request.param("complain_suggestion", "");
        if (!complain.isEmpty()) {
            List<Map<String, Object>> items;
            try {
                items = HospitalServer.GSON.fromJson(complain, new TypeToken<List<Map<String, Object>>>() {
                }.getType());
            } catch (JsonSyntaxException e) {
                return Json.fail("500", "不满意内容格式错误");
            }
            for (Map<String, Object> item : items) {
                list.add(Json.obj("name", item.get("type"), "text", item.get("content")));
            }
        }
        Map<String, Object> evaluation = Json.obj("patient_id", patientId, "times", times,
                "satisfy_option", request.param("satisfy_option", ""),
                "suggestion", request.param("suggestion"),
                "list", list,
                "mPhone", request.param("mPhone"),
                "dept_code", request.param("dept_code"),
                "reservationCode", request.param("reservationCode"));
        synchronized (this) {
            evaluations.put(patientId + "/" + times, evaluation);
        }
        return Json.ok(Json.obj("", 1));
    }

    /** A visit's evaluation, or data without times when it has none. */
    private Object satisfyQuery(HospitalServer.Request request) {
        Map<String, Object> evaluation = evaluation(request.param("patient_id", ""), request.param("times", ""));
        return Json.ok(evaluation != null ? evaluation : Json.obj());
    }

    /** The evaluation of a patient's visit, or null; other areas read it (e.g. a visit's isSatisfy). */
    public synchronized Map<String, Object> evaluation(String patientId, String times) {
        return evaluations.get(patientId + "/" + times);
    }

    private static String html(String title, String body) {
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h3>"
                + title + "</h3>" + body + "</body></html>";
    }
}
