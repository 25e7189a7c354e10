package stub.server;

import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The home screen's addresses (seed/home.json): banners, hot departments, doctors and news, the
 * visits to rate on the satisfaction tab and the patient's messages; and the placeholder image
 * behind every picture address the server hands out.
 */
public class HomeRoutes implements HospitalServer.Routes {

    private static final int PAGE_SIZE = 10;
    private static final Type LIST = new TypeToken<List<Map<String, Object>>>() {
    }.getType();

    private final JsonObject seed = HospitalServer.seed("home.json").getAsJsonObject();
    private final List<Map<String, Object>> visits = HospitalServer.GSON.fromJson(seed.get("visits"), LIST);
    private final List<Map<String, Object>> messages = HospitalServer.GSON.fromJson(seed.get("messages"), LIST);
    private HospitalServer server;

    @Override
    public void register(HospitalServer server) {
        this.server = server;
        server.route("/manager/banner/list", r -> Json.ok(banners()));
        server.route("/manager/doctor/hotList", this::hotList);
        server.route("/users/reservation/satislist", this::satisfyList);
        server.route("/users/message/message-list", this::messageList);
        server.prefix("/img", r -> new HospitalServer.Image(placeholder()));
        server.prefix("/news", this::newsPage);
    }

    private List<Map<String, Object>> banners() {
        List<Map<String, Object>> banners = HospitalServer.GSON.fromJson(seed.get("banners"), LIST);
        for (Map<String, Object> banner : banners) {
            banner.put("new_url", server.url() + "/news/" + banner.remove("news"));
        }
        return banners;
    }

    private Object hotList(HospitalServer.Request request) {
        String type = request.param("type", "");
        switch (type) {
            case "dept":
                return Json.ok(seed.get("hotDepts"));
            case "doctor":
                List<Map<String, Object>> doctors = HospitalServer.GSON.fromJson(seed.get("hotDoctors"), LIST);
                for (Map<String, Object> doctor : doctors) {
                    doctor.put("avatar", server.url() + doctor.get("avatar"));
                }
                return Json.ok(doctors);
            case "news":
                List<Map<String, Object>> news = HospitalServer.GSON.fromJson(seed.get("news"), LIST);
                for (Map<String, Object> item : news) {
                    item.put("photoImg", server.url() + item.get("photoImg"));
                    item.remove("content");
                }
                return Json.ok(news);
            default:
                return Json.fail("400", "unknown type " + type);
        }
    }

    /** The user's visits, a page at a time; page_info.count is the number of pages. */
    private synchronized Object satisfyList(HospitalServer.Request request) {
        List<Map<String, Object>> mine = new ArrayList<>();
        for (Map<String, Object> visit : visits) {
            if (String.valueOf(visit.get("user_id")).equals(request.param("uid"))) {
                visit.put("isSatisfy", server.area(CenterRoutes.class)
                        .evaluation(String.valueOf(visit.get("patient_id")), String.valueOf(visit.get("Times"))) != null);
                mine.add(visit);
            }
        }
        return Json.ok(page(mine, request.intParam("page", 1)));
    }

    private synchronized Object messageList(HospitalServer.Request request) {
        List<Map<String, Object>> mine = new ArrayList<>();
        for (Map<String, Object> message : messages) {
            if (String.valueOf(message.get("user_id")).equals(request.param("uid"))) {
                mine.add(message);
            }
        }
        return Json.ok(page(mine, request.intParam("page", 1)));
    }

    private static Map<String, Object> page(List<Map<String, Object>> all, int page) {
        int from = Math.min(Math.max(page - 1, 0) * PAGE_SIZE, all.size());
        int pages = (all.size() + PAGE_SIZE - 1) / PAGE_SIZE;
        return Json.obj("items", new ArrayList<>(all.subList(from, Math.min(from + PAGE_SIZE, all.size()))),
                "page_info", Json.obj("count", pages, "page", page));
    }

    private Object newsPage(HospitalServer.Request request) {
        for (Map<String, Object> item : (List<Map<String, Object>>) HospitalServer.GSON.fromJson(seed.get("news"), LIST)) {
            if (item.get("id").equals(request.tail())) {
                return "<html><body><h3>" + item.get("title") + "</h3><p>" + item.get("content") + "</p></body></html>";
            }
        }
        return Json.fail("404", "no news " + request.tail());
    }

    private static byte[] placeholder() throws java.io.IOException {
        try (java.io.InputStream in = HomeRoutes.class.getResourceAsStream("/seed/placeholder.png")) {
            return in.readAllBytes();
        }
    }
}
