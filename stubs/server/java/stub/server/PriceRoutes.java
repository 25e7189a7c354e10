/*
 * Holds the seeded drug, charge and address lists in memory. A search matches the trimmed,
 * lower-cased keyword as a substring of any of the named fields and returns an empty list for a
 * blank keyword. Receiving and adding an address first check the pid through Accounts, while
 * update and remove look the address up only by _id. New ids come from a counter that starts after
 * the seeded count. register must run first, since the patient check goes through the server.
 */
package stub.server;

import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Price query and delivery addresses (seed/price.json), on wechatServiceUrl: the drug search
 * (acme-keyword-ypdict) and the medical service and material search (acme-keyword-charge) by
 * "keyword", and each patient's ("pid") delivery addresses: receive-address, add-address,
 * update-address, remove-address. Answers carry {"result": {"code", "msg"}, "data"}; a patient's
 * first address, and one sent with isDefault "1"/"true", becomes the only default, listed first.
 */
public class PriceRoutes implements HospitalServer.Routes {

    private final List<Map<String, Object>> drugs;
    private final List<Map<String, Object>> charges;
    private final List<Map<String, Object>> addresses;
    private HospitalServer server;
    private int nextId;

    public PriceRoutes() {
        JsonObject seed = HospitalServer.seed("price.json").getAsJsonObject();
        drugs = list(seed, "drugs");
        charges = list(seed, "charges");
        addresses = list(seed, "addresses");
        nextId = addresses.size() + 1;
    }

    private static List<Map<String, Object>> list(JsonObject seed, String name) {
        return HospitalServer.GSON.fromJson(seed.get(name), new TypeToken<List<Map<String, Object>>>() {
        }.getType());
    }

    @Override
    public void register(HospitalServer server) {
        this.server = server;
        server.route("/acme-keyword-ypdict", r -> ok(search(drugs, r.param("keyword"), "drugname")));
        server.route("/acme-keyword-charge", r -> ok(search(charges, r.param("keyword"), "name", "extendcode")));
        server.route("/receive-address", this::receive);
        server.route("/add-address", this::add);
        server.route("/update-address", this::update);
        server.route("/remove-address", this::remove);
    }

    private static Map<String, Object> answer(String code, String msg, Object data) {
        return Json.obj("result", Json.obj("code", code, "msg", msg), "data", data);
    }

    private static Map<String, Object> ok(Object data) {
        return answer("200", "成功", data);
    }

    private static Map<String, Object> fail(String msg) {
        return answer("500", msg, null);
    }

    /** Rows whose fields contain the keyword (case-insensitive). */
    private static List<Map<String, Object>> search(List<Map<String, Object>> rows, String keyword, String... fields) {
        List<Map<String, Object>> found = new ArrayList<>();
        String key = keyword == null ? "" : keyword.trim().toLowerCase();
        if (key.isEmpty()) {
            return found;
        }
        for (Map<String, Object> row : rows) {
            for (String field : fields) {
                Object value = row.get(field);
                if (value != null && value.toString().toLowerCase().contains(key)) {
                    found.add(row);
                    break;
                }
            }
        }
        return found;
    }

    private boolean knownPatient(String pid) {
        return pid != null && server.area(Accounts.class).patient(pid) != null;
    }

    private synchronized List<Map<String, Object>> ofPatient(String pid) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> address : addresses) {
            if (pid.equals(address.get("pid"))) {
                if (Boolean.TRUE.equals(address.get("isDefault"))) {
                    list.add(0, address);
                } else {
                    list.add(address);
                }
            }
        }
        return list;
    }

    private synchronized Map<String, Object> byId(String id) {
        for (Map<String, Object> address : addresses) {
            if (address.get("_id").equals(id)) {
                return address;
            }
        }
        return null;
    }

    private Object receive(HospitalServer.Request r) {
        String pid = r.param("pid");
        if (!knownPatient(pid)) {
            return fail("就诊人不存在");
        }
        List<Map<String, Object>> list = ofPatient(pid);
        return list.isEmpty() ? answer("2", "暂无收货地址", list) : ok(list);
    }

    private synchronized Object add(HospitalServer.Request r) {
        String pid = r.param("pid");
        if (!knownPatient(pid)) {
            return fail("就诊人不存在");
        }
        Map<String, Object> address = new LinkedHashMap<>();
        address.put("_id", "addr" + nextId++);
        address.put("pid", pid);
        boolean first = ofPatient(pid).isEmpty();
        address.put("isDefault", false);
        addresses.add(address);
        write(address, r, first);
        return ok(address);
    }

    private synchronized Object update(HospitalServer.Request r) {
        Map<String, Object> address = byId(r.param("id", ""));
        if (address == null) {
            return fail("地址不存在");
        }
        write(address, r, false);
        return ok(address);
    }

    private synchronized Object remove(HospitalServer.Request r) {
        String id = r.param("id", "");
        for (Iterator<Map<String, Object>> it = addresses.iterator(); it.hasNext(); ) {
            Map<String, Object> address = it.next();
            if (address.get("_id").equals(id)) {
                it.remove();
                return ok(address);
            }
        }
        return fail("地址不存在");
    }

    /** Sets the sent fields; a default address clears the patient's other defaults. */
    private void write(Map<String, Object> address, HospitalServer.Request r, boolean makeDefault) {
        for (String field : new String[]{"receiver", "telephone", "addrarea", "addrdetail"}) {
            if (r.param(field) != null) {
                address.put(field, r.param(field));
            }
        }
        String isDefault = r.param("isDefault");
        if (isDefault != null) {
            makeDefault = "1".equals(isDefault) || "true".equals(isDefault);
            address.put("isDefault", makeDefault);
        }
        if (makeDefault) {
            for (Map<String, Object> other : addresses) {
                if (other.get("pid").equals(address.get("pid"))) {
                    other.put("isDefault", other == address);
                }
            }
        }
    }
}
