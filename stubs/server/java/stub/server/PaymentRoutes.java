/*
 * Keeps every payment record in memory and synchronizes all handlers on this instance. The
 * constructor flattens the seeded visits into one lines list, and each line points back to its
 * visit and ticket, so every handler filters that single list and a line marked paid shows up at
 * once in both listing routes. The constructor also turns each daily cost's daysAgo into a date
 * counted back from today. createOrder keeps a copy of each order with uid, orderType, trade_id
 * and paid false. notifyPaid finds that copy by out_trade_no, requires TRADE_SUCCESS and an equal
 * total_fee, then marks the charge lines paid or calls the registered Payable's paid; a repeated
 * notify answers success without acting again. register must run before any order is made, since
 * createOrder reads server.url() and createTrade looks users up through accounts.
 */
package stub.server;

import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Payments (seed/payments.json): the outpatient visits with their tickets and charge lines (the
 * demand notes), the medicare pay type of a visit, Alipay orders and their confirmation, and the
 * in-hospital daily cost lines. Orders: create-trade makes one (not paid); the app confirms a paid
 * order at its notify_url (/users/trade/alipay-notify), which marks it and its charge lines paid.
 * Another area can make its own order kind payable with payable(orderType, ...).
 */
public class PaymentRoutes implements HospitalServer.Routes {

    static final int PAGE_SIZE = 2;
    static final String NOTIFY_PATH = "/users/trade/alipay-notify";
    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    /** An order kind another area sells, e.g. "reservation". */
    public interface Payable {
        /** title, body and total_fee of what trade_id names for user uid; null when nothing to pay. */
        Map<String, String> describe(String uid, String tradeId);

        void paid(String uid, String tradeId, String orderNo, String totalFee);
    }

    private final List<Map<String, Object>> visits;
    private final List<Map<String, Object>> lines = new ArrayList<>();
    private final List<Map<String, Object>> dailyCosts;
    private final List<Map<String, Object>> orders = new ArrayList<>();
    private final Map<String, Payable> payables = new LinkedHashMap<>();
    private HospitalServer server;
    private Accounts accounts;
    private int orderSeq;

    @SuppressWarnings("unchecked")
    public PaymentRoutes() {
        JsonObject seed = HospitalServer.seed("payments.json").getAsJsonObject();
        visits = HospitalServer.GSON.fromJson(seed.get("visits"), new TypeToken<List<Map<String, Object>>>() {
        }.getType());
        for (Map<String, Object> visit : visits) {
            for (Map<String, Object> ticket : (List<Map<String, Object>>) visit.get("tickets")) {
                for (Map<String, Object> line : (List<Map<String, Object>>) ticket.get("lines")) {
                    line.put("visit", visit);
                    line.put("ticket", ticket);
                    lines.add(line);
                }
            }
        }
        dailyCosts = HospitalServer.GSON.fromJson(seed.get("dailyCosts"), new TypeToken<List<Map<String, Object>>>() {
        }.getType());
        for (Map<String, Object> cost : dailyCosts) {
            int daysAgo = ((Number) cost.remove("daysAgo")).intValue();
            cost.put("date", LocalDate.now().minusDays(daysAgo).toString());
        }
    }

    @Override
    public void register(HospitalServer server) {
        this.server = server;
        accounts = server.area(Accounts.class);
        server.route("/users/trade/trade-list", this::tradeList);
        server.route("/users/trade/trade-ticket-list", this::ticketList);
        server.route("/medical-pay-type", this::medicalPayType);
        server.route("/users/create-trade/alipay", this::createTrade);
        server.route("/new_phase/create-trade/alipay", this::createPrepaymentTrade);
        server.route(NOTIFY_PATH, this::notifyPaid);
        server.route("/new_phase/hospitalized/daily-list", this::dailyList);
    }

    /** Makes an order kind of another area payable through /users/create-trade/alipay. */
    public synchronized void payable(String orderType, Payable payable) {
        payables.put(orderType, payable);
    }

    /** Every order made so far (orderType, trade_id, orderNo, total_fee, paid...). */
    public synchronized List<Map<String, Object>> orders() {
        return orders;
    }

    // ---- demand notes ----

    private static boolean paid(Map<String, Object> line) {
        return Boolean.TRUE.equals(line.get("paid"));
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> visitOf(Map<String, Object> line) {
        return (Map<String, Object>) line.get("visit");
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> ticketOf(Map<String, Object> line) {
        return (Map<String, Object>) line.get("ticket");
    }

    /** The user's visits that hold charge lines in the asked state, one note each, newest first. */
    private synchronized Object tradeList(HospitalServer.Request request) {
        String uid = request.param("uid");
        boolean wantPaid = "true".equals(request.param("payStauts"));
        LocalDate from = ReportRoutes.day(request.param("startDateTime"));
        LocalDate to = ReportRoutes.day(request.param("endDateTime"));
        List<Map<String, Object>> notes = new ArrayList<>();
        for (Map<String, Object> visit : visits) {
            LocalDate date = ReportRoutes.day(String.valueOf(visit.get("Date")));
            if (!String.valueOf(visit.get("user_id")).equals(uid) || (from != null && date.isBefore(from))
                    || (to != null && date.isAfter(to))) {
                continue;
            }
            BigDecimal total = BigDecimal.ZERO;
            Set<String> departments = new LinkedHashSet<>();
            for (Map<String, Object> line : lines) {
                if (visitOf(line) == visit && paid(line) == wantPaid) {
                    total = total.add(new BigDecimal(String.valueOf(line.get("charge_price"))));
                    departments.add(String.valueOf(ticketOf(line).get("DeptName")));
                }
            }
            if (!departments.isEmpty()) {
                notes.add(Json.obj("VisitsNumber", visit.get("VisitsNumber"), "TypeSource", visit.get("TypeSource"),
                        "Date", visit.get("Date"), "total_price", money(total),
                        "department", new ArrayList<>(departments)));
            }
        }
        notes.sort((a, b) -> String.valueOf(b.get("Date")).compareTo(String.valueOf(a.get("Date"))));
        int pages = (notes.size() + PAGE_SIZE - 1) / PAGE_SIZE;
        int page = Math.max(1, request.intParam("page", 1));
        if (page > 1 && page > pages) {
            return Json.fail("ERROR", "没有更多记录了");
        }
        List<Map<String, Object>> datas = notes.subList(Math.min(notes.size(), (page - 1) * PAGE_SIZE),
                Math.min(notes.size(), page * PAGE_SIZE));
        return Json.ok(Json.obj("datas", datas, "page_info", Json.obj("count", String.valueOf(pages))));
    }

    /** One visit's tickets with their charge lines in the asked state. */
    private synchronized Object ticketList(HospitalServer.Request request) {
        String uid = request.param("uid");
        boolean wantPaid = "true".equals(request.param("payStauts"));
        Map<String, Map<String, Object>> tickets = new LinkedHashMap<>();
        BigDecimal total = BigDecimal.ZERO;
        for (Map<String, Object> line : lines) {
            Map<String, Object> visit = visitOf(line);
            if (!String.valueOf(visit.get("user_id")).equals(uid) || paid(line) != wantPaid
                    || !String.valueOf(visit.get("VisitsNumber")).equals(request.param("VisitsNumber"))) {
                continue;
            }
            Map<String, Object> ticket = ticketOf(line);
            Map<String, Object> item = tickets.computeIfAbsent(String.valueOf(ticket.get("TicketID")),
                    id -> Json.obj("TicketID", id, "total_price", "0.00",
                            "department", List.of(ticket.get("DeptName")), "trade", new ArrayList<>()));
            BigDecimal price = new BigDecimal(String.valueOf(line.get("charge_price")));
            item.put("total_price", money(new BigDecimal(String.valueOf(item.get("total_price"))).add(price)));
            total = total.add(price);
            listIn(item, "trade").add(tradeLine(line, uid, wantPaid));
        }
        if (tickets.isEmpty()) {
            return Json.fail("500", wantPaid ? "没有已缴费项目" : "没有未缴费项目");
        }
        return Json.ok(Json.obj("user_id", uid, "payStauts", String.valueOf(wantPaid),
                "VisitsNumber", request.param("VisitsNumber"), "SelfAmount", money(total),
                "OtherAmount", "0.00", "MedicalInsurance", "0.00", "datas", new ArrayList<>(tickets.values())));
    }

    @SuppressWarnings("unchecked")
    private static List<Object> listIn(Map<String, Object> map, String key) {
        return (List<Object>) map.get(key);
    }

    private static Map<String, Object> tradeLine(Map<String, Object> line, String uid, boolean isPaid) {
        Map<String, Object> visit = visitOf(line);
        Map<String, Object> ticket = ticketOf(line);
        return Json.obj("_id", line.get("trade_id"), "TicketID", ticket.get("TicketID"),
                "trade_id", line.get("trade_id"), "tradeType", "outpatient", "user_id", uid,
                "Date", visit.get("Date"), "charge_price", line.get("charge_price"),
                "submitDate", line.get("submitDate"), "AmountMoney", line.get("charge_price"),
                "PaymentMethod", line.get("PaymentMethod"), "PaymentOrderNumber", line.get("PaymentOrderNumber"),
                "PatientType", visit.get("PatientType"), "PatientID", visit.get("PatientID"),
                "VisitsNumber", visit.get("VisitsNumber"), "TicketType", ticket.get("TicketType"),
                "payStauts", String.valueOf(isPaid),
                "outpatient_record", Json.obj("DeptName", ticket.get("DeptName"),
                        "TicketContent", line.get("TicketContent"), "Ybtype", line.get("Ybtype"),
                        "Specification", line.get("Specification"), "ChargeAmount", line.get("ChargeAmount"),
                        "ChargePrice", line.get("ChargePrice"), "Caoyao_Fu", line.get("Caoyao_Fu"),
                        "PbarCode", visit.get("PatientID")));
    }

    /** Whether a visit can be paid online: medicare visits (PatientType "1") are paid at the window. */
    private synchronized Object medicalPayType(HospitalServer.Request request) {
        Map<String, Object> user = null;
        for (Map<String, Object> u : accounts.users()) {
            if (String.valueOf(u.get("patient_id")).equals(request.param("patientid"))) {
                user = u;
            }
        }
        for (Map<String, Object> visit : visits) {
            if (user != null && String.valueOf(visit.get("user_id")).equals(String.valueOf(user.get("user_id")))
                    && String.valueOf(visit.get("VisitsNumber")).equals(request.param("times"))) {
                if ("1".equals(visit.get("PatientType"))) {
                    return Json.obj("result", Json.obj("code", "0", "msg", "医保"),
                            "data", "本次为医保就诊，请到收费窗口缴费");
                }
                return Json.obj("result", Json.obj("code", "1", "msg", "自费"), "data", "自费就诊，可在线缴费");
            }
        }
        return Json.obj("result", Json.obj("code", "0", "msg", "无记录"), "data", "未找到该次就诊记录");
    }

    // ---- orders ----

    /** An order of the outpatient charge lines (orderType "outpatient") or of another area's kind. */
    private synchronized Object createTrade(HospitalServer.Request request) {
        String uid = request.param("uid");
        String orderType = request.param("orderType", "");
        String tradeId = request.param("trade_id", "");
        if (accounts.byId(uid) == null) {
            return Json.fail("500", "用户不存在");
        }
        if (!"outpatient".equals(orderType)) {
            Payable payable = payables.get(orderType);
            Map<String, String> what = payable == null ? null : payable.describe(uid, tradeId);
            if (what == null) {
                return Json.fail("500", "没有可支付的订单");
            }
            return Json.ok(createOrder(uid, orderType, tradeId, what.get("total_fee"), what.get("title"), what.get("body")));
        }
        BigDecimal total = BigDecimal.ZERO;
        Set<String> contents = new LinkedHashSet<>();
        for (String id : tradeId.split(",")) {
            Map<String, Object> line = line(id.trim());
            if (line == null || paid(line) || !String.valueOf(visitOf(line).get("user_id")).equals(uid)) {
                return Json.fail("500", "缴费项目不存在或已缴费");
            }
            total = total.add(new BigDecimal(String.valueOf(line.get("charge_price"))));
            contents.add(String.valueOf(line.get("TicketContent")));
        }
        return Json.ok(createOrder(uid, orderType, tradeId, money(total), "门诊缴费", String.join("、", contents)));
    }

    /** A prepayment of an in-hospital stay. */
    private synchronized Object createPrepaymentTrade(HospitalServer.Request request) {
        BigDecimal fee;
        try {
            fee = new BigDecimal(request.param("paymentFee", ""));
        } catch (NumberFormatException e) {
            return Json.fail("500", "金额不正确");
        }
        if (accounts.byId(request.param("uid")) == null) {
            return Json.fail("500", "用户不存在");
        }
        if (fee.signum() <= 0 || fee.compareTo(new BigDecimal("10000")) > 0) {
            return Json.fail("500", "系统单日缴纳限额为10000,最小为0.01");
        }
        return Json.ok(createOrder(request.param("uid"), "prepayment", request.param("inHospitalNo"), money(fee),
                "住院预交金", "住院号" + request.param("inHospitalNo") + " " + request.param("patientName", "") + "预交金"));
    }

    /**
     * Makes an unpaid order; the answer is the order as the app's MZOrderEntity.DataBean reads it.
     * Other areas may create their own kinds of order here too.
     */
    public synchronized Map<String, Object> createOrder(String uid, String orderType, String tradeId, String fee,
                                                        String title, String body) {
        String orderNo = "MZ" + LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyyMMddHHmmss"))
                + String.format("%04d", ++orderSeq);
        Map<String, Object> order = Json.obj("orderNo", orderNo, "title", title, "body", body, "total_fee", fee,
                "notify_url", server.url() + NOTIFY_PATH);
        Map<String, Object> kept = new LinkedHashMap<>(order);
        kept.put("uid", uid);
        kept.put("orderType", orderType);
        kept.put("trade_id", tradeId);
        kept.put("paid", false);
        orders.add(kept);
        return order;
    }

    /** The app's confirmation of a paid order: marks the order and what it pays for as paid. */
    private synchronized Object notifyPaid(HospitalServer.Request request) {
        Map<String, Object> order = null;
        for (Map<String, Object> o : orders) {
            if (o.get("orderNo").equals(request.param("out_trade_no"))) {
                order = o;
            }
        }
        if (order == null || !"TRADE_SUCCESS".equals(request.param("trade_status"))) {
            return "fail";
        }
        try {
            if (new BigDecimal(String.valueOf(order.get("total_fee"))).compareTo(new BigDecimal(request.param("total_fee"))) != 0) {
                return "fail";
            }
        } catch (RuntimeException e) {
            return "fail";
        }
        if (Boolean.TRUE.equals(order.get("paid"))) {
            return "success";
        }
        order.put("paid", true);
        String orderNo = String.valueOf(order.get("orderNo"));
        String tradeId = String.valueOf(order.get("trade_id"));
        if ("outpatient".equals(order.get("orderType"))) {
            for (String id : tradeId.split(",")) {
                Map<String, Object> line = line(id.trim());
                line.put("paid", true);
                line.put("PaymentMethod", "支付宝");
                line.put("PaymentOrderNumber", orderNo);
                line.put("submitDate", LocalDateTime.now().format(TIME));
            }
        } else if (payables.containsKey(order.get("orderType"))) {
            payables.get(order.get("orderType")).paid(String.valueOf(order.get("uid")), tradeId, orderNo,
                    String.valueOf(order.get("total_fee")));
        }
        return "success";
    }

    private Map<String, Object> line(String tradeId) {
        for (Map<String, Object> line : lines) {
            if (String.valueOf(line.get("trade_id")).equals(tradeId)) {
                return line;
            }
        }
        return null;
    }

    // ---- one day's costs ----

    /** A stay's cost lines between two days, one group per ticket type, with the day's total. */
    private synchronized Object dailyList(HospitalServer.Request request) {
        LocalDate from = ReportRoutes.day(request.param("startDate", ""));
        LocalDate to = ReportRoutes.day(request.param("endDate", ""));
        if (from == null || to == null) {
            return Json.fail("500", "日期不正确");
        }
        Map<String, Map<String, Object>> groups = new LinkedHashMap<>();
        BigDecimal dayMoney = BigDecimal.ZERO;
        for (Map<String, Object> cost : dailyCosts) {
            LocalDate date = LocalDate.parse(String.valueOf(cost.get("date")));
            if (!String.valueOf(cost.get("PatientID")).equals(request.param("patientID"))
                    || !String.valueOf(cost.get("Times")).equals(request.param("times"))
                    || date.isBefore(from) || date.isAfter(to)) {
                continue;
            }
            BigDecimal amount = new BigDecimal(String.valueOf(cost.get("UnitPrice")))
                    .multiply(new BigDecimal(String.valueOf(cost.get("Quantity"))));
            Map<String, Object> item = new LinkedHashMap<>(cost);
            item.remove("date");
            item.put("StartDate", cost.get("date"));
            item.put("EndDate", cost.get("date"));
            item.put("AmountMoney", money(amount));
            Map<String, Object> group = groups.computeIfAbsent(String.valueOf(cost.get("ticketType")),
                    type -> Json.obj("ticketType", type, "projectTotalPrice", "0.00", "items", new ArrayList<>()));
            group.put("projectTotalPrice", money(new BigDecimal(String.valueOf(group.get("projectTotalPrice"))).add(amount)));
            listIn(group, "items").add(item);
            dayMoney = dayMoney.add(amount);
        }
        if (groups.isEmpty()) {
            return Json.fail("500", "当天没有清单");
        }
        return Json.ok(Json.obj("dayMoney", money(dayMoney), "values", new ArrayList<>(groups.values())));
    }

    private static String money(BigDecimal value) {
        return value.setScale(2, java.math.RoundingMode.HALF_UP).toPlainString();
    }
}
