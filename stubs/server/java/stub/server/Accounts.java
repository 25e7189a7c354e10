package stub.server;

import com.google.gson.JsonElement;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The accounts: users with their password and the patients under each (seed/accounts.json), and
 * the login. A user record has the fields of the app's LoginUserInfoBean.DataBean, plus password.
 */
public class Accounts implements HospitalServer.Routes {

    private final List<Map<String, Object>> users;

    public Accounts() {
        JsonElement seed = HospitalServer.seed("accounts.json").getAsJsonObject().get("users");
        users = HospitalServer.GSON.fromJson(seed, new TypeToken<List<Map<String, Object>>>() {
        }.getType());
    }

    @Override
    public void register(HospitalServer server) {
        server.route("/users/login", this::login);
    }

    private Object login(HospitalServer.Request request) {
        Map<String, Object> user = byPhone(request.param("phone"));
        if (user == null) {
            return Json.fail("500", "该手机号未注册");
        }
        if (!String.valueOf(user.get("password")).equals(request.param("password"))) {
            return Json.fail("500", "密码错误");
        }
        return Json.ok(publicView(user));
    }

    /** The user as the app sees it: everything but the password. */
    public synchronized Map<String, Object> publicView(Map<String, Object> user) {
        Map<String, Object> view = new java.util.LinkedHashMap<>(user);
        view.remove("password");
        return view;
    }

    public synchronized Map<String, Object> byPhone(String phone) {
        for (Map<String, Object> user : users) {
            if (String.valueOf(user.get("mobileNumber")).equals(phone)) {
                return user;
            }
        }
        return null;
    }

    public synchronized Map<String, Object> byId(String userId) {
        for (Map<String, Object> user : users) {
            if (String.valueOf(user.get("user_id")).equals(userId)) {
                return user;
            }
        }
        return null;
    }

    /** The patients under a user (a live list: changes stay). */
    @SuppressWarnings("unchecked")
    public synchronized List<Map<String, Object>> patients(String userId) {
        Map<String, Object> user = byId(userId);
        if (user == null) {
            return new ArrayList<>();
        }
        return (List<Map<String, Object>>) user.computeIfAbsent("patient", k -> new ArrayList<>());
    }

    /** A patient by its _id, under any user. */
    public synchronized Map<String, Object> patient(String patientId) {
        for (Map<String, Object> user : users) {
            for (Map<String, Object> p : patients(String.valueOf(user.get("user_id")))) {
                if (String.valueOf(p.get("_id")).equals(patientId)) {
                    return p;
                }
            }
        }
        return null;
    }

    public synchronized List<Map<String, Object>> users() {
        return users;
    }
}
