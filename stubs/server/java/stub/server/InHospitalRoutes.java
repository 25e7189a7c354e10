/*
 * Loads hospital stays, outpatients, deposits, form code lists and notice texts once from the seed
 * file, then answers the in-hospital routes from that data in memory, with nearly every handler
 * synchronized on this instance. A user passes check (logged in, with matching card, card type,
 * phone and the code AccountRoutes holds for that phone) before info will add a stay to the user's
 * list, whose latest entry home-info shows. Registrations and deposit orders exist only in memory;
 * a deposit order needs a submitted registration for its bar code, and deposit-notify records the
 * deposit once on a success status. Prepayments paid through the payments area are added to each
 * stay with that number that has no discharge time.
 */
package stub.server;

import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * In hospital and before it (seed/inhospital.json): the hospital's stays with their costs and
 * prepayments, which a user adds to "my hospital" after the hospital number, card, phone and the
 * code sent to that phone are checked; pre-hospitalization registrations (drafts and submitted
 * ones) kept per user; deposits paid before admission under an outpatient bar code, with their
 * Alipay orders; the code lists of the registration form; and the texts of the notices.
 */
public class InHospitalRoutes implements HospitalServer.Routes {

    private static final String[] REGISTER_FIELDS = {"cardNo", "cardType", "name", "sex", "maritalStatus",
            "nation", "placeOrigin", "nativeHealth", "medicalPaymentType", "occupation", "nameWorkUnit",
            "workTelephone", "registereAddress", "homePhone", "registereZipCode", "residenceAddress",
            "residenceAddressTel", "residenceAddressZipCode", "familyName", "familyTel", "familyAddress",
            "relationship", "registereAddress_detail", "residenceAddress_detail", "familyAddress_detail",
            "domainId", "empi", "patientID", "p_bar_code", "workAddress", "workAddress_detail", "workZipCode",
            "mobileNumber"};
    private static final String[] STAY_FIELDS = {"inHospitalNo", "times", "status", "patientID", "patientName",
            "deptName", "admissionTime", "dischargeTime"};

    private final List<Map<String, Object>> stays;
    private final List<Map<String, Object>> outpatients;
    private final List<Map<String, Object>> deposits;
    private final Map<String, List<Map<String, Object>>> dictionary;
    private final Map<String, Map<String, Object>> rules;
    /** "user|hospital number" pairs whose check passed. */
    private final Set<String> checked = new HashSet<>();
    /** The stays each user added, as "hospital number|times", the latest last. */
    private final Map<String, List<String>> added = new LinkedHashMap<>();
    private final List<Map<String, Object>> registrations = new ArrayList<>();
    private final Map<String, Map<String, Object>> depositOrders = new LinkedHashMap<>();
    private int serial;
    private HospitalServer server;

    public InHospitalRoutes() {
        JsonObject seed = HospitalServer.seed("inhospital.json").getAsJsonObject();
        java.lang.reflect.Type list = new TypeToken<List<Map<String, Object>>>() {
        }.getType();
        stays = HospitalServer.GSON.fromJson(seed.get("stays"), list);
        outpatients = HospitalServer.GSON.fromJson(seed.get("outpatients"), list);
        deposits = HospitalServer.GSON.fromJson(seed.get("deposits"), list);
        dictionary = HospitalServer.GSON.fromJson(seed.get("dictionary"),
                new TypeToken<Map<String, List<Map<String, Object>>>>() {
                }.getType());
        rules = HospitalServer.GSON.fromJson(seed.get("rules"),
                new TypeToken<Map<String, Map<String, Object>>>() {
                }.getType());
    }

    @Override
    public void register(HospitalServer server) {
        this.server = server;
        // A prepayment (its order made by the payments area) is recorded on the stay still in
        // hospital once the order is paid.
        server.area(PaymentRoutes.class).payable("prepayment", new PaymentRoutes.Payable() {
            @Override
            public Map<String, String> describe(String uid, String tradeId) {
                return null;
            }

            @Override
            public void paid(String uid, String inHospitalNo, String orderNo, String totalFee) {
                synchronized (InHospitalRoutes.this) {
                    for (Map<String, Object> stay : staysOf(inHospitalNo)) {
                        if (str(stay.get("dischargeTime")).isEmpty()) {
                            listOf(stay.get("payments")).add(Json.obj("documentNumber", orderNo,
                                    "payTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()),
                                    "paymentMethodName", "支付宝", "paymentAmount", totalFee));
                        }
                    }
                }
            }
        });
        server.route("/new_phase/hospitalized/check", this::check);
        server.route("/new_phase/hospitalized/choose-date", this::chooseDate);
        server.route("/new_phase/hospitalized/info", this::info);
        server.route("/new_phase/hospitalized/home-info", this::homeInfo);
        server.route("/new_phase/hospitalized/list", this::list);
        server.route("/new_phase/hospitalized/expense", this::expense);
        server.route("/new_phase/hospitalized/payment_balance", this::paymentBalance);
        server.route("/new_phase/hospitalized/payment-record", this::paymentRecord);
        server.route("/new_phase/hospitalized/query-register", this::queryRegister);
        server.route("/new_phase/hospitalized/register", this::register);
        server.route("/new_phase/hospitalized/register-list", this::registerList);
        server.route("/new_phase/hospitalized/delete-register", this::deleteRegister);
        server.route("/new_phase/hospitalized/payment-status", this::paymentStatus);
        server.route("/new_phase/hospitalized/deposit-record", this::depositRecord);
        server.route("/new_phase/create-deposit-trade/alipay", this::createDepositTrade);
        server.route("/new_phase/alipay/deposit-notify", this::depositNotify);
        server.route("/new_phase/get-message-dictionary", this::messageDictionary);
        for (String id : rules.keySet()) {
            server.route("/users/rule/detail/" + id, request -> Json.ok(rules.get(id)));
        }
    }

    // ------------------------------------------------------------------ my hospital stays

    private synchronized Object check(HospitalServer.Request request) {
        String userId = request.param("user_id");
        if (server.area(Accounts.class).byId(userId) == null) {
            return Json.fail("500", "请先登录");
        }
        List<Map<String, Object>> found = staysOf(request.param("inHospitalNo"));
        if (found.isEmpty()) {
            return Json.fail("500", "未查询到该住院号的住院信息");
        }
        Map<String, Object> stay = found.get(0);
        if (!str(stay.get("cardNo")).equalsIgnoreCase(request.param("cardNo", ""))
                || !sameCardType(stay.get("cardType"), request.param("cardType"))
                || !str(stay.get("mobile")).equals(request.param("mobile"))) {
            return Json.fail("500", "住院号与证件号码或手机号码不符");
        }
        String code = server.area(AccountRoutes.class).codeFor(request.param("mobile"));
        if (code == null || !code.equals(request.param("code"))) {
            return Json.fail("500", "验证码错误或已过期");
        }
        checked.add(userId + "|" + stay.get("inHospitalNo"));
        return Json.ok(Json.obj("inHospitalNo", stay.get("inHospitalNo"), "patientName", stay.get("patientName")));
    }

    private synchronized Object chooseDate(HospitalServer.Request request) {
        List<Map<String, Object>> dates = new ArrayList<>();
        for (Map<String, Object> stay : staysOf(request.param("inHospitalNo"))) {
            dates.add(Json.obj("inHospitalNo", stay.get("inHospitalNo"), "times", stay.get("times"),
                    "status", stay.get("status"), "admissionTime", stay.get("admissionTime")));
        }
        Map<String, Object> answer = Json.ok(dates);
        if (dates.isEmpty()) {
            answer.put("msg", "未查询到住院记录");
        }
        return answer;
    }

    /** One stay's information; for a stay whose number the user checked, it is added to the user's. */
    private synchronized Object info(HospitalServer.Request request) {
        String userId = request.param("user_id");
        Map<String, Object> stay = stay(request.param("inHospitalNo"), request.param("times"));
        if (stay == null) {
            return Json.fail("500", "未查询到住院记录");
        }
        String key = stay.get("inHospitalNo") + "|" + stay.get("times");
        List<String> mine = added.computeIfAbsent(userId, k -> new ArrayList<>());
        if (!mine.contains(key) && !checked.contains(userId + "|" + stay.get("inHospitalNo"))) {
            return Json.fail("500", "请先验证住院信息");
        }
        mine.remove(key);
        mine.add(key);
        return Json.ok(stayView(stay));
    }

    private synchronized Object homeInfo(HospitalServer.Request request) {
        List<String> mine = added.get(request.param("user_id"));
        if (mine == null || mine.isEmpty()) {
            return Json.fail("500", "暂无住院信息");
        }
        String[] key = mine.get(mine.size() - 1).split("\\|");
        return Json.ok(stayView(stay(key[0], key[1])));
    }

    private synchronized Object list(HospitalServer.Request request) {
        Map<String, Map<String, Object>> groups = new LinkedHashMap<>();
        for (String key : added.getOrDefault(request.param("user_id"), new ArrayList<>())) {
            String[] parts = key.split("\\|");
            Map<String, Object> stay = stay(parts[0], parts[1]);
            Map<String, Object> group = groups.computeIfAbsent(parts[0], no -> Json.obj("inHospitalNo", no,
                    "patientName", stay.get("patientName"), "items", new ArrayList<Map<String, Object>>()));
            itemsOf(group).add(stayView(stay));
        }
        return Json.ok(new ArrayList<>(groups.values()));
    }

    private synchronized Object expense(HospitalServer.Request request) {
        Map<String, Object> stay = stay(request.param("inHospitalNo"), request.param("times"));
        if (stay == null) {
            return Json.fail("500", "未查询到住院记录");
        }
        List<Map<String, Object>> values = new ArrayList<>();
        BigDecimal total = BigDecimal.ZERO;
        for (Map<String, Object> type : listOf(stay.get("expenses"))) {
            List<Map<String, Object>> items = new ArrayList<>();
            BigDecimal typeTotal = BigDecimal.ZERO;
            for (Map<String, Object> item : listOf(type.get("items"))) {
                BigDecimal money = money(item.get("price")).multiply(money(item.get("amount")));
                typeTotal = typeTotal.add(money);
                Map<String, Object> line = new LinkedHashMap<>(item);
                line.put("money", format(money));
                items.add(line);
            }
            total = total.add(typeTotal);
            values.add(Json.obj("ticketType", type.get("ticketType"), "projectTotalPrice", format(typeTotal),
                    "items", items));
        }
        return Json.ok(Json.obj("totalMoney", format(total), "values", values));
    }

    /** What was paid in, and what is left of it after the costs so far. */
    private synchronized Object paymentBalance(HospitalServer.Request request) {
        Map<String, Object> stay = stay(request.param("inHospitalNo"), request.param("times"));
        if (stay == null) {
            return Json.fail("500", "未查询到住院记录");
        }
        BigDecimal paid = BigDecimal.ZERO;
        for (Map<String, Object> payment : listOf(stay.get("payments"))) {
            paid = paid.add(money(payment.get("paymentAmount")));
        }
        BigDecimal spent = BigDecimal.ZERO;
        for (Map<String, Object> type : listOf(stay.get("expenses"))) {
            for (Map<String, Object> item : listOf(type.get("items"))) {
                spent = spent.add(money(item.get("price")).multiply(money(item.get("amount"))));
            }
        }
        return Json.ok(Json.obj("totalAmount", format(paid), "paymentBalance", format(paid.subtract(spent))));
    }

    private synchronized Object paymentRecord(HospitalServer.Request request) {
        Map<String, Object> stay = stay(request.param("inHospitalNo"), request.param("times"));
        if (stay == null) {
            return Json.fail("500", "未查询到住院记录");
        }
        List<Map<String, Object>> records = new ArrayList<>();
        for (Map<String, Object> payment : listOf(stay.get("payments"))) {
            Map<String, Object> record = new LinkedHashMap<>(payment);
            record.put("inHospitalNo", stay.get("inHospitalNo"));
            record.put("patientName", stay.get("patientName"));
            record.put("inpatientAreaName", stay.get("inpatientAreaName"));
            record.put("deptName", stay.get("deptName"));
            records.add(record);
        }
        return Json.ok(records);
    }

    // ------------------------------------------------------------------ pre-hospitalization

    /**
     * Who may register: an outpatient the hospital knows by card (write_status 0, with the
     * hospital's ids), one who already registered (1, with the registration), or one now in
     * hospital (-1).
     */
    private synchronized Object queryRegister(HospitalServer.Request request) {
        String cardNo = request.param("cardNo", "");
        Map<String, Object> patient = outpatient(cardNo, request.param("cardType"));
        if (patient == null || !str(patient.get("name")).equals(request.param("name"))) {
            return Json.fail("500", "无门诊信息");
        }
        for (Map<String, Object> stay : stays) {
            if (cardNo.equalsIgnoreCase(str(stay.get("cardNo"))) && "1".equals(stay.get("status"))) {
                return Json.ok(Json.obj("name", patient.get("name"), "write_status", -1));
            }
        }
        for (Map<String, Object> registration : registrations) {
            if (Boolean.TRUE.equals(registration.get("his_status")) && cardNo.equalsIgnoreCase(str(registration.get("cardNo")))) {
                Map<String, Object> data = new LinkedHashMap<>(registration);
                data.put("write_status", 1);
                return Json.ok(data);
            }
        }
        String barCode = str(patient.containsKey("p_bar_code") ? patient.get("p_bar_code") : patient.get("patientID"));
        return Json.ok(Json.obj("name", patient.get("name"), "cardNo", cardNo, "cardType", request.param("cardType"),
                "patientID", patient.get("patientID"), "p_bar_code", barCode,
                "empi", patient.containsKey("empi") ? patient.get("empi") : barCode,
                "domainId", patient.containsKey("domainId") ? patient.get("domainId") : "01",
                "mobileNumber", patient.get("mobileNumber"), "write_status", 0));
    }

    /**
     * Saves a registration (his_status "true") or a draft ("false"). It takes the place of the
     * user's draft for the same card; a card registers once.
     */
    private synchronized Object register(HospitalServer.Request request) {
        String userId = request.param("uid");
        if (server.area(Accounts.class).byId(userId) == null) {
            return Json.fail("500", "请先登录");
        }
        boolean submitted = "true".equals(request.param("his_status"));
        String cardNo = request.param("cardNo", "");
        for (Map<String, Object> registration : new ArrayList<>(registrations)) {
            if (cardNo.isEmpty() || !cardNo.equalsIgnoreCase(str(registration.get("cardNo")))) {
                continue;
            }
            if (Boolean.TRUE.equals(registration.get("his_status"))) {
                return Json.fail("500", "该患者已登记");
            }
            if (userId.equals(registration.get("user_id"))) {
                registrations.remove(registration);
            }
        }
        Map<String, Object> record = new LinkedHashMap<>();
        record.put("_id", "R" + (++serial));
        record.put("user_id", userId);
        record.put("his_status", submitted);
        for (String field : REGISTER_FIELDS) {
            record.put(field, request.param(field, ""));
        }
        record.put("dateBirth", request.param("birthday", ""));
        record.put("inPatientNo", "");
        record.put("medicNumber", "");
        record.put("dateTime", now());
        registrations.add(record);
        Map<String, Object> data = new LinkedHashMap<>(record);
        data.put("write_status", 1);
        data.put("ok", 1);
        return Json.ok(data);
    }

    private synchronized Object registerList(HospitalServer.Request request) {
        boolean submitted = "true".equals(request.param("his_status"));
        List<Map<String, Object>> mine = new ArrayList<>();
        for (Map<String, Object> registration : registrations) {
            if (registration.get("user_id").equals(request.param("uid"))
                    && Boolean.valueOf(submitted).equals(registration.get("his_status"))) {
                mine.add(registration);
            }
        }
        return Json.ok(mine);
    }

    private synchronized Object deleteRegister(HospitalServer.Request request) {
        for (Map<String, Object> registration : registrations) {
            if (registration.get("_id").equals(request.param("register_id"))
                    && registration.get("user_id").equals(request.param("uid"))) {
                registrations.remove(registration);
                return Json.ok(Json.obj("ok", 1));
            }
        }
        return Json.fail("500", "登记信息不存在");
    }

    /** Status "0": a deposit can be paid, which needs a submitted registration. */
    private synchronized Object paymentStatus(HospitalServer.Request request) {
        if (registered(request.param("p_bar_code")) == null) {
            Map<String, Object> answer = Json.ok(Json.obj("status", "1"));
            answer.put("msg", "请先提交住院登记");
            return answer;
        }
        return Json.ok(Json.obj("status", "0"));
    }

    /** The deposits of one bar code, each carrying the sum of them all as totalMoney. */
    private synchronized Object depositRecord(HospitalServer.Request request) {
        String barCode = request.param("p_bar_code", "");
        List<Map<String, Object>> records = new ArrayList<>();
        BigDecimal total = BigDecimal.ZERO;
        for (Map<String, Object> deposit : deposits) {
            if (barCode.equals(deposit.get("p_bar_code"))) {
                total = total.add(money(deposit.get("payMoney")));
                Map<String, Object> record = new LinkedHashMap<>(deposit);
                record.put("capitalRMB", capital(money(deposit.get("payMoney"))));
                records.add(0, record);
            }
        }
        for (Map<String, Object> record : records) {
            record.put("totalMoney", format(total));
        }
        return Json.ok(records);
    }

    /** An unpaid Alipay order for a deposit; its notify_url records the deposit once paid. */
    private synchronized Object createDepositTrade(HospitalServer.Request request) {
        String barCode = request.param("p_bar_code", "");
        if (registered(barCode) == null) {
            return Json.fail("500", "请先提交住院登记");
        }
        BigDecimal fee;
        try {
            fee = new BigDecimal(request.param("paymentFee", "").trim());
        } catch (NumberFormatException e) {
            return Json.fail("500", "充值金额不正确");
        }
        if (fee.signum() <= 0 || fee.compareTo(new BigDecimal("10000")) > 0) {
            return Json.fail("500", "充值金额不正确");
        }
        String orderNo = "YZ" + new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + (++serial);
        Map<String, Object> order = Json.obj("orderNo", orderNo, "title", "预住院押金",
                "body", "预住院押金充值-" + request.param("patientName", ""), "total_fee", format(fee),
                "notify_url", server.url() + "/new_phase/alipay/deposit-notify",
                "p_bar_code", barCode, "patientName", request.param("patientName", ""), "paid", false);
        depositOrders.put(orderNo, order);
        return Json.ok(order);
    }

    /** Alipay's notice of a paid order: the deposit is recorded once. */
    private synchronized Object depositNotify(HospitalServer.Request request) {
        Map<String, Object> order = depositOrders.get(request.param("out_trade_no"));
        String status = request.param("trade_status", "");
        if (order == null || !(status.equals("TRADE_SUCCESS") || status.equals("TRADE_FINISHED"))) {
            return "fail";
        }
        if (!Boolean.TRUE.equals(order.get("paid"))) {
            order.put("paid", true);
            deposits.add(Json.obj("orderNumber", order.get("orderNo"), "payTime", now(),
                    "paymentMethodName", "支付宝", "p_bar_code", order.get("p_bar_code"),
                    "patientName", order.get("patientName"), "payMoney", order.get("total_fee"),
                    "amountStatus", "已到账"));
        }
        return "success";
    }

    private synchronized Object messageDictionary(HospitalServer.Request request) {
        List<Map<String, Object>> entries = dictionary.get(request.param("msgId"));
        if (entries == null) {
            return Json.fail("404", "没有该字典");
        }
        List<Map<String, Object>> copy = new ArrayList<>();
        for (Map<String, Object> entry : entries) {
            copy.add(new LinkedHashMap<>(entry));
        }
        return Json.ok(copy);
    }

    // ------------------------------------------------------------------ helpers

    private List<Map<String, Object>> staysOf(String inHospitalNo) {
        List<Map<String, Object>> found = new ArrayList<>();
        for (Map<String, Object> stay : stays) {
            if (str(stay.get("inHospitalNo")).equalsIgnoreCase(inHospitalNo == null ? "" : inHospitalNo.trim())) {
                found.add(stay);
            }
        }
        return found;
    }

    private Map<String, Object> stay(String inHospitalNo, String times) {
        for (Map<String, Object> stay : staysOf(inHospitalNo)) {
            if (str(stay.get("times")).equals(times)) {
                return stay;
            }
        }
        return null;
    }

    /** A stay as the app's beans read it, with its days in hospital up to discharge or today. */
    private Map<String, Object> stayView(Map<String, Object> stay) {
        Map<String, Object> view = new LinkedHashMap<>();
        for (String field : STAY_FIELDS) {
            view.put(field, stay.get(field));
        }
        LocalDate begin = LocalDate.parse(str(stay.get("admissionTime")));
        LocalDate end = "2".equals(stay.get("status")) ? LocalDate.parse(str(stay.get("dischargeTime"))) : LocalDate.now();
        view.put("days", String.valueOf(Math.max(1, ChronoUnit.DAYS.between(begin, end))));
        return view;
    }

    /** An outpatient by card: the account patients first, then the hospital's other outpatients. */
    private Map<String, Object> outpatient(String cardNo, String cardType) {
        Accounts accounts = server.area(Accounts.class);
        List<Map<String, Object>> all = new ArrayList<>();
        for (Map<String, Object> user : accounts.users()) {
            all.addAll(accounts.patients(str(user.get("user_id"))));
        }
        all.addAll(outpatients);
        for (Map<String, Object> patient : all) {
            if (cardNo.equalsIgnoreCase(str(patient.get("cardNo"))) && sameCardType(patient.get("cardType"), cardType)) {
                return patient;
            }
        }
        return null;
    }

    private Map<String, Object> registered(String barCode) {
        for (Map<String, Object> registration : registrations) {
            if (Boolean.TRUE.equals(registration.get("his_status")) && str(registration.get("p_bar_code")).equals(barCode)) {
                return registration;
            }
        }
        return null;
    }

    /** Card type codes are compared as numbers, so "1" and "01" are the same type. */
    private static boolean sameCardType(Object a, String b) {
        return str(a).replaceFirst("^0+", "").equals(str(b).replaceFirst("^0+", ""));
    }

    @SuppressWarnings("unchecked")
    private static List<Map<String, Object>> listOf(Object value) {
        return value == null ? new ArrayList<>() : (List<Map<String, Object>>) value;
    }

    @SuppressWarnings("unchecked")
    private static List<Map<String, Object>> itemsOf(Map<String, Object> group) {
        return (List<Map<String, Object>>) group.get("items");
    }

    private static String str(Object value) {
        return value == null ? "" : String.valueOf(value);
    }

    private static BigDecimal money(Object value) {
        return new BigDecimal(str(value).isEmpty() ? "0" : str(value));
    }

    private static String format(BigDecimal value) {
        return value.setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    /** An amount in capital Chinese numerals, as on a receipt: 1050.5 gives 壹仟零伍拾元伍角. */
    static String capital(BigDecimal amount) {
        String digits = "零壹贰叁肆伍陆柒捌玖";
        String[] units = {"", "拾", "佰", "仟"};
        long fen = amount.setScale(2, RoundingMode.HALF_UP).movePointRight(2).longValue();
        String yuan = Long.toString(fen / 100);
        StringBuilder out = new StringBuilder();
        boolean zero = false;
        boolean section = false;
        for (int i = 0; i < yuan.length() && fen >= 100; i++) {
            int d = yuan.charAt(i) - '0';
            int pos = yuan.length() - 1 - i;
            if (d == 0) {
                zero = true;
            } else {
                if (zero && out.length() > 0) {
                    out.append('零');
                }
                zero = false;
                section = true;
                out.append(digits.charAt(d)).append(units[pos % 4]);
            }
            if (pos > 0 && pos % 4 == 0) {
                if (section) {
                    out.append(pos == 4 ? '万' : '亿');
                }
                section = false;
            }
        }
        out.append(out.length() > 0 ? "元" : "零元");
        int jiao = (int) (fen / 10 % 10);
        int cent = (int) (fen % 10);
        if (jiao == 0 && cent == 0) {
            return out.append('整').toString();
        }
        if (jiao > 0) {
            out.append(digits.charAt(jiao)).append('角');
        } else if (fen >= 100) {
            out.append('零');
        }
        if (cent > 0) {
            out.append(digits.charAt(cent)).append('分');
        }
        return out.toString();
    }
}
