package stub.server;

import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.security.SecureRandom;
import java.time.Year;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The account area's addresses: SMS verify codes, the registered-phone check, registering (also a
 * child under a guardian's card), changing the password (old one, or a code for a forgotten one)
 * and the phone, the rule texts and the residence search (seed/account.json). Users are kept by
 * Accounts, whose login reads what is registered and changed here.
 *
 * No SMS leaves this server: each code is drawn at random and kept per phone; a test reads it with
 * {@link #codeFor(String)}, as a user would read the message.
 */
public class AccountRoutes implements HospitalServer.Routes {

    /** A code asked for again within a minute stays the same; a code holds for three minutes. */
    private static final long RESEND_MILLIS = 60_000L;
    private static final long VALID_MILLIS = 180_000L;

    private final SecureRandom random = new SecureRandom();
    private final Map<String, String> codes = new HashMap<>();
    private final Map<String, Long> codeTimes = new HashMap<>();
    private final Map<String, Map<String, String>> rules;
    private final List<Map<String, String>> residences;
    private Accounts accounts;

    public AccountRoutes() {
        JsonObject seed = HospitalServer.seed("account.json").getAsJsonObject();
        rules = HospitalServer.GSON.fromJson(seed.get("rules"),
                new TypeToken<Map<String, Map<String, String>>>() {
                }.getType());
        residences = HospitalServer.GSON.fromJson(seed.get("residences"),
                new TypeToken<List<Map<String, String>>>() {
                }.getType());
    }

    @Override
    public void register(HospitalServer server) {
        accounts = server.area(Accounts.class);
        server.prefix("/users/verify-code/send", this::sendCode);
        server.prefix("/users/verify-code/validate", this::validateCode);
        server.route("/users/is-registered", this::isRegistered);
        server.route("/users/register", request -> registerUser(request, false));
        server.route("/users/register-child", request -> registerUser(request, true));
        server.route("/users/password/modify", this::modifyPassword);
        server.route("/users/phone/modify", this::modifyPhone);
        server.prefix("/users/rule/detail", this::ruleDetail);
        server.route("/new_phase/find-residence", this::findResidence);
    }

    /** The code last sent to this phone and still valid, or null: what the SMS would show. */
    public synchronized String codeFor(String phone) {
        Long sent = codeTimes.get(phone);
        if (sent == null || System.currentTimeMillis() - sent > VALID_MILLIS) {
            return null;
        }
        return codes.get(phone);
    }

    private synchronized Object sendCode(HospitalServer.Request request) {
        String phone = request.tail();
        if (!phone.matches("1\\d{10}")) {
            return Json.fail("500", "手机号格式不正确");
        }
        Long sent = codeTimes.get(phone);
        long now = System.currentTimeMillis();
        if (sent == null || now - sent > RESEND_MILLIS) {
            codes.put(phone, String.format("%06d", random.nextInt(1_000_000)));
            codeTimes.put(phone, now);
        }
        return Json.ok(Json.obj("phone", phone));
    }

    private synchronized boolean codeMatches(String phone, String code) {
        String expected = codeFor(phone);
        return expected != null && expected.equals(code);
    }

    /** Checks the code and, when it matches, uses it up. */
    private synchronized boolean takeCode(String phone, String code) {
        if (!codeMatches(phone, code)) {
            return false;
        }
        codes.remove(phone);
        codeTimes.remove(phone);
        return true;
    }

    private Object validateCode(HospitalServer.Request request) {
        String phone = request.tail();
        if (!codeMatches(phone, request.param("code"))) {
            return Json.fail("500", "验证码错误或已过期");
        }
        return Json.ok(Json.obj("phone", phone));
    }

    private Object isRegistered(HospitalServer.Request request) {
        boolean registered = accounts.byPhone(request.param("phone", "")) != null;
        return Json.ok(Json.obj("registered", registered ? "1" : "0"));
    }

    /**
     * A new user with one patient, the user (relation 本人). A child without a card of its own is
     * registered under its guardian's card.
     */
    private Object registerUser(HospitalServer.Request request, boolean child) {
        String phone = request.param("phone", "");
        String password = request.param("password", "");
        String name = request.param("name", "");
        if (phone.isEmpty() || password.isEmpty() || name.isEmpty()) {
            return Json.fail("500", "手机号、密码和姓名不能为空");
        }
        String birthday = request.param("birthday", "");
        String cardNo = request.param(child ? "guardianCardNo" : "cardNo", "");
        String cardType = request.param(child ? "guardianCardType" : "cardType", "");
        synchronized (accounts) {
            if (accounts.byPhone(phone) != null) {
                return Json.fail("500", "该手机号已被注册");
            }
            int number = nextUserNumber();
            Map<String, Object> patient = new LinkedHashMap<>();
            patient.put("_id", "p" + number);
            patient.put("patientID", String.format("80000%05d", number));
            patient.put("name", name);
            patient.put("sex", request.param("sex", ""));
            patient.put("age", request.param("age", age(birthday)));
            patient.put("birthday", birthday);
            patient.put("mobileNumber", phone);
            patient.put("cardNo", cardNo);
            patient.put("cardType", cardType);
            patient.put("relation", "本人");

            Map<String, Object> user = new LinkedHashMap<>(patient);
            user.remove("_id");
            user.remove("patientID");
            user.remove("relation");
            user.put("user_id", "u" + number);
            user.put("patient_id", patient.get("_id"));
            user.put("p_bar_code", patient.get("patientID"));
            user.put("password", password);
            if (child) {
                user.put("guardianName", request.param("guardianName", ""));
                user.put("guardianCardNo", cardNo);
            } else {
                user.put("residenceName", request.param("residenceName", ""));
                user.put("residenceCode", request.param("residenceCode", ""));
            }
            List<Map<String, Object>> patients = new ArrayList<>();
            patients.add(patient);
            user.put("patient", patients);
            accounts.users().add(user);
            return Json.ok(accounts.publicView(user));
        }
    }

    private int nextUserNumber() {
        int max = 1000;
        for (Map<String, Object> user : accounts.users()) {
            try {
                max = Math.max(max, Integer.parseInt(String.valueOf(user.get("user_id")).replaceAll("\\D", "")));
            } catch (NumberFormatException ignored) {
                // an id without digits takes no number
            }
        }
        return max + 1;
    }

    private static String age(String birthday) {
        if (birthday.length() >= 4 && birthday.substring(0, 4).matches("\\d{4}")) {
            return String.valueOf(Year.now().getValue() - Integer.parseInt(birthday.substring(0, 4)));
        }
        return "";
    }

    /**
     * With uid: the account page's change, checked against the old password. Without: the
     * forgotten password, checked against the code sent to the phone.
     */
    private Object modifyPassword(HospitalServer.Request request) {
        String newPassword = request.param("newPassword", "");
        if (newPassword.isEmpty()) {
            return Json.fail("500", "新密码不能为空");
        }
        String uid = request.param("uid");
        synchronized (accounts) {
            Map<String, Object> user;
            if (uid != null) {
                user = accounts.byId(uid);
                if (user == null) {
                    return Json.fail("500", "用户不存在");
                }
                if (!String.valueOf(user.get("password")).equals(request.param("password"))) {
                    return Json.fail("500", "原密码错误");
                }
            } else {
                String phone = request.param("phone", "");
                user = accounts.byPhone(phone);
                if (user == null) {
                    return Json.fail("500", "该手机号未注册");
                }
                if (!takeCode(phone, request.param("code"))) {
                    return Json.fail("500", "验证码错误或已过期");
                }
            }
            user.put("password", newPassword);
            return Json.ok(Json.obj("user_id", user.get("user_id")));
        }
    }

    /** The new phone needs the account's password and the code sent to the new phone. */
    private Object modifyPhone(HospitalServer.Request request) {
        String phone = request.param("phone", "");
        synchronized (accounts) {
            Map<String, Object> user = accounts.byId(request.param("uid", ""));
            if (user == null) {
                return Json.fail("500", "用户不存在");
            }
            if (!String.valueOf(user.get("password")).equals(request.param("password"))) {
                return Json.fail("500", "密码错误");
            }
            if (!phone.matches("1\\d{10}")) {
                return Json.fail("500", "手机号格式不正确");
            }
            if (accounts.byPhone(phone) != null) {
                return Json.fail("500", "该手机号已被注册");
            }
            if (!takeCode(phone, request.param("code"))) {
                return Json.fail("500", "验证码错误或已过期");
            }
            user.put("mobileNumber", phone);
            Map<String, Object> self = accounts.patient(String.valueOf(user.get("patient_id")));
            if (self != null) {
                self.put("mobileNumber", phone);
            }
            Map<String, Object> answer = Json.ok(Json.obj("mobileNumber", phone));
            answer.put("requestData", Json.obj("ok", 1));
            return answer;
        }
    }

    private Object ruleDetail(HospitalServer.Request request) {
        Map<String, String> rule = rules.get(request.tail());
        if (rule == null) {
            return Json.fail("404", "没有该规则");
        }
        return Json.ok(Json.obj("title", rule.get("title"), "content", rule.get("content")));
    }

    /** Residences whose name holds the keyword or whose pinyin initials start with it. */
    private Object findResidence(HospitalServer.Request request) {
        String keyword = request.param("keyword", "").trim();
        List<Map<String, String>> found = new ArrayList<>();
        for (Map<String, String> residence : residences) {
            if (residence.get("residenceName").contains(keyword)
                    || residence.get("residencepyCode").startsWith(keyword.toUpperCase())) {
                found.add(residence);
            }
        }
        return Json.ok(found);
    }
}
