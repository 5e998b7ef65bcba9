// Part of the stand-in for the app's backend (stubs/backend, test class path only).
package com.cyvaza.wt.backend;

import com.google.gson.JsonObject;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Withdrawals (PayApi): the red-packet balance (Store.Wallet.redpackage, in cents) and the limits
 * of a withdrawal, and a withdrawal request that takes the amount off the balance and is kept
 * pending: nothing is ever paid out. The account a user first withdraws to stays bound to them.
 */
public class PayRoutes {

    /** The Alipay account a user withdraws to (the app's AlipayInfo). */
    public static class Binding {
        public int barId;
        public int uid;
        public String account;
        public String name;
    }

    public static class CashRequest {
        public int id;
        public int uid;
        public int type;
        public int barId;
        public int money;
        public long time;
        public String state = "pending";
    }

    static void register(BackendServer server) {
        server.route("pay/cash/get_alipay", c -> {
            Account me = c.user();
            JsonObject cash = VideoRoutes.media(c.store()).getAsJsonObject("cash");
            Binding b = binding(c.store(), me.uid);
            Map<String, Object> info = new LinkedHashMap<>();
            info.put("barId", b == null ? 0 : b.barId);
            info.put("account", b == null ? "" : b.account);
            info.put("name", b == null ? "" : b.name);
            Map<String, Object> out = new LinkedHashMap<>();
            out.put("cashMin", cash.get("min").getAsInt());
            out.put("cashMax", cash.get("max").getAsInt());
            out.put("cashMoney", c.store().wallet(me.uid).redpackage);
            out.put("cashNum", 0);
            out.put("isCash", c.store().reference().get("cashIsOpen").getAsInt());
            out.put("workNum", cash.get("workDays").getAsInt());
            out.put("alipayInfo", info);
            return out;
        });
        server.route("pay/cash/apply", PayRoutes::apply);
    }

    static Binding binding(Store s, int uid) {
        for (Binding b : s.table("alipay", Binding.class).values()) {
            if (b.uid == uid) {
                return b;
            }
        }
        return null;
    }

    private static Object apply(Call c) throws ApiError {
        Account me = c.user();
        JsonObject cash = VideoRoutes.media(c.store()).getAsJsonObject("cash");
        if (c.store().reference().get("cashIsOpen").getAsInt() != 1) {
            throw new ApiError("暂不能领取");
        }
        int type = c.intParam("type", 0);
        if (type != 2) {
            throw new ApiError("不支持的领取方式");
        }
        int money = c.intParam("money", 0);
        Store.Wallet w = c.store().wallet(me.uid);
        if (money < cash.get("min").getAsInt()) {
            throw new ApiError("领取金额太少");
        }
        if (money > cash.get("max").getAsInt() || money > w.redpackage) {
            throw new ApiError("可领取金额不足");
        }
        Binding b = binding(c.store(), me.uid);
        String account = c.required("account");
        String name = c.required("name");
        if (b == null) {
            b = new Binding();
            b.barId = c.store().nextId("barId");
            b.uid = me.uid;
            b.account = account;
            b.name = name;
            c.store().table("alipay", Binding.class).put(b.barId, b);
        } else if (c.intParam("barId", 0) != b.barId || !b.account.equals(account) || !b.name.equals(name)) {
            throw new ApiError("领取账户与绑定的不一致");
        }
        w.redpackage -= money;
        CashRequest r = new CashRequest();
        r.id = c.store().nextId("cash");
        r.uid = me.uid;
        r.type = type;
        r.barId = b.barId;
        r.money = money;
        r.time = VideoRoutes.now();
        List<CashRequest> requests = c.store().list("cash_requests", CashRequest.class);
        requests.add(r);
        return null;
    }
}
