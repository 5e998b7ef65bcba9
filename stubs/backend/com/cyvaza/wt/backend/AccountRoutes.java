// Part of the stand-in for the app's backend (stubs/backend, test class path only).
package com.cyvaza.wt.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Accounts (ServiceBinding and AccountApi): SMS codes, register, login by phone, password reset,
 * phone binding, sign-out, profiles and avatar, settings, feedback, wallet balances, orders (never
 * paid), ticket exchange, levels, tasks, cups and contribution lists.
 * Passwords arrive already hashed by the app (HashUtil.rotateHash) and are kept and compared as sent.
 */
public class AccountRoutes {

    /** Settings a new account starts with (UserSettingInfoEntity's names). */
    private static final String[][] DEFAULT_SETTINGS = {
            {"comment", "1"}, {"hot", "1"}, {"imAppleFriend", "0"}, {"lang", "0"}, {"nearby", "1"},
            {"nearbyPlayPosition", "1"}, {"notice", "1"}, {"shock", "1"}, {"voice", "1"}};

    /** An order for diamonds: created, never paid (billing is a stand-in). */
    public static class Order {
        public int id;
        public String code;
        public int uid;
        public String key;
        public int value;
        public int price;
        public int paytype;
        public int paid;
        public long time;
    }

    /** One ticket -> diamond exchange (LISTBean's names). */
    public static class Exchange {
        public int uid;
        public int firstTime;
        public int num;
        public int ticket;
        public int type;
    }

    public static class Feedback {
        public int uid;
        public String text;
        public long time;
    }

    static void register(BackendServer server) {
        // ---- ServiceBinding ----
        server.route("account/third_login", c -> {
            throw new ApiError("暂不支持第三方登录，请使用手机号登录");
        });
        server.route("account/send_code", c -> {
            String area = area(c.param("area"));
            String mobile = mobile(c.param("mobile"));
            if (c.store().accountByMobile(area, mobile) != null) {
                throw new ApiError("手机号已注册");
            }
            c.store().issueCode(area, mobile);
            return null;
        });
        server.route("account/register", c -> {
            String area = area(c.param("area"));
            String mobile = mobile(c.param("mobile"));
            String password = c.required("password");
            if (c.store().accountByMobile(area, mobile) != null) {
                throw new ApiError("手机号已注册");
            }
            if (!c.store().useCode(area, mobile, c.param("code"))) {
                throw new ApiError("验证码错误");
            }
            Account a = c.store().addAccount(area, mobile, password);
            a.deviceId = c.param("device_id");
            for (String[] s : DEFAULT_SETTINGS) {
                a.settings.put(s[0], s[1]);
            }
            // Registered and signed in: the next step sets the profile.
            c.giveToken(c.store().issueToken(a.uid));
            return null;
        });
        server.route("account/login", c -> {
            String area = area(c.param("area"));
            String mobile = mobile(c.param("mobile"));
            Account a = registered(c.store(), area, mobile);
            if (!a.password.equals(c.param("password"))) {
                throw new ApiError("密码错误");
            }
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("isFirst", a.logins == 0 ? 1 : 0);
            m.put("nickname_not_set", a.nickname == null || a.nickname.isEmpty() ? 1 : 0);
            a.logins++;
            a.deviceId = c.param("device_id", a.deviceId);
            c.giveToken(c.store().issueToken(a.uid));
            return m;
        });
        server.route("account/verify_code", c -> {
            // Password reset, step 1: a code for a registered mobile.
            String area = area(c.param("area"));
            String mobile = mobile(c.param("mobile"));
            registered(c.store(), area, mobile);
            c.store().issueCode(area, mobile);
            return null;
        });
        server.route("account/bind", c -> {
            // Password reset, step 2: the code is checked and stays valid for step 3.
            String area = area(c.param("area"));
            String mobile = mobile(c.param("mobile"));
            registered(c.store(), area, mobile);
            if (!c.store().checkCode(area, mobile, c.param("code"))) {
                throw new ApiError("验证码错误");
            }
            return null;
        });
        server.route("account/reset_password", c -> {
            String area = area(c.param("area"));
            String mobile = mobile(c.param("mobile"));
            String password = c.required("password");
            Account a = registered(c.store(), area, mobile);
            if (!c.store().useCode(area, mobile, c.param("code"))) {
                throw new ApiError("验证码错误");
            }
            a.password = password;
            c.store().endTokens(a.uid);
            return null;
        });
        server.route("account/bind_mobile_code", c -> {
            // AccountApi.bindMobile(code = area code, mobile)
            Account me = c.user();
            String area = area(c.param("code"));
            String mobile = mobile(c.param("mobile"));
            bindable(c.store(), me, area, mobile);
            c.store().issueCode(area, mobile);
            return null;
        });
        server.route("account/bind_mobile", c -> {
            // The app sends (area, phone, SMS code) in the fields mobile, code, ticket.
            Account me = c.user();
            String area = area(c.param("mobile"));
            String mobile = mobile(c.param("code"));
            bindable(c.store(), me, area, mobile);
            if (!c.store().useCode(area, mobile, c.param("ticket"))) {
                throw new ApiError("验证码错误");
            }
            me.area = area;
            me.mobile = mobile;
            return mobile;
        });
        server.route("report/im_login", c -> {
            Account me = c.user();
            me.imLogins++;
            return null;
        });
        server.route("im/send/status", c -> {
            // Whether a video message may go to each peer (SendVideoStatus / IMStateEntity).
            Account me = c.user();
            List<Map<String, Object>> out = new ArrayList<>();
            for (String imid : ids(c.param("imids"))) {
                Account peer = c.store().accountByImid(imid);
                out.add(sendStatus(c.store(), me, peer, imid));
            }
            for (String uid : ids(c.param("uids"))) {
                Account peer;
                try {
                    peer = c.store().account(Integer.parseInt(uid));
                } catch (NumberFormatException e) {
                    throw new ApiError("参数错误: uids");
                }
                out.add(sendStatus(c.store(), me, peer, peer == null ? "" : peer.imid));
            }
            return out;
        });
        server.route("account/signout", c -> {
            c.store().endToken(c.token());
            return null;
        });

        // ---- profile ----
        server.route("user/info", c -> {
            Account viewer = c.user();
            Account a = viewer;
            if (c.param("uid") != null && !c.param("uid").isEmpty()) {
                a = c.store().account(c.intParam("uid", 0));
            } else if (c.param("imid") != null && !c.param("imid").isEmpty()) {
                a = c.store().accountByImid(c.param("imid"));
            }
            if (a == null) {
                throw new ApiError("用户不存在");
            }
            return userInfo(c.store(), viewer, a);
        });
        server.route("user/modify", c -> {
            Account me = c.user();
            String nickname = c.param("nickname");
            if (nickname != null) {
                nickname = nickname.trim();
                if (nickname.isEmpty() || nickname.length() > 20) {
                    throw new ApiError("昵称需为1到20个字");
                }
                me.nickname = nickname;
            }
            if (c.param("sex") != null) {
                int sex = c.intParam("sex", 0);
                if (sex < 0 || sex > 2) {
                    throw new ApiError("性别参数错误");
                }
                me.sex = sex;
            }
            if (c.param("age") != null) {
                int age = c.intParam("age", 0);
                if (age < 0 || age > 150) {
                    throw new ApiError("年龄参数错误");
                }
                me.age = age;
            }
            me.country = c.intParam("country", me.country);
            me.city = c.intParam("city", me.city);
            me.email = c.param("email", me.email);
            me.birthday = c.param("birthday", me.birthday);
            me.signature = c.param("signature", me.signature);
            for (String name : c.files().keySet()) {
                byte[] img = c.file(name);
                if (img.length == 0) {
                    throw new ApiError("头像文件为空");
                }
                String fn = c.fileName(name);
                String ext = fn != null && fn.contains(".") ? fn.substring(fn.lastIndexOf('.') + 1).toLowerCase() : "png";
                me.headimg = c.baseUrl() + "files/" + c.store().putFile(img, ext);
            }
            return userInfo(c.store(), me, me);
        });
        server.route("user/account_info", c -> {
            Account me = c.user();
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("code", String.valueOf(code(me)));
            m.put("isBindPhone", me.mobile != null && !me.mobile.isEmpty() ? 1 : 0);
            m.put("isSetNickName", me.nickname != null && !me.nickname.isEmpty() ? 1 : 0);
            m.put("mobile", me.mobile);
            m.put("uid", me.uid);
            return m;
        });
        server.route("comm/system/setting", c -> {
            Account me = c.user();
            String type = c.required("type");
            if (!isSetting(type)) {
                throw new ApiError("未知的设置: " + type);
            }
            me.settings.put(type, c.param("value", ""));
            return null;
        });
        server.route("comm/system/getting", c -> {
            Account me = c.user();
            Map<String, Object> m = new LinkedHashMap<>();
            for (String[] s : DEFAULT_SETTINGS) {
                String v = me.settings.getOrDefault(s[0], s[1]);
                try {
                    m.put(s[0], Integer.parseInt(v));
                } catch (NumberFormatException e) {
                    m.put(s[0], Integer.parseInt(s[1]));
                }
            }
            return m;
        });
        server.route("comm/system/privacy", c -> BackendServer.reference().get("privacy").getAsString());
        server.route("comm/system/get_conf", c -> {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("cashIsOpen", BackendServer.reference().get("cashIsOpen").getAsInt());
            return m;
        });
        server.route("user/feedback", c -> {
            Feedback f = new Feedback();
            f.uid = c.user().uid;
            f.text = c.required("text");
            f.time = System.currentTimeMillis();
            c.store().list("feedback", Feedback.class).add(f);
            System.out.println("backend: feedback from user " + f.uid + ": " + f.text);
            return null;
        });

        // ---- wallet ----
        Handler money = c -> {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("money", c.store().wallet(c.user().uid).diamond);
            return m;
        };
        server.route("user/mymoney", money);
        server.route("user/myticket", c -> {
            Store.Wallet w = c.store().wallet(c.user().uid);
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("redpackage", w.redpackage);
            m.put("ticket", w.ticket);
            return m;
        });
        server.route("comm/diamond_price/list", c -> BackendServer.reference().get("diamondPrices"));
        server.route("comm/diamond_rule/list", c -> BackendServer.reference().get("diamondRules"));
        server.route("pay/ticket_diamond", c -> {
            Account me = c.user();
            JsonObject rule = byId(BackendServer.reference().getAsJsonArray("diamondRules"), "sdrid", c.intParam("sdrid", 0));
            if (rule == null) {
                throw new ApiError("兑换项不存在");
            }
            Store.Wallet w = c.store().wallet(me.uid);
            int ticket = rule.get("ticket").getAsInt();
            int value = rule.get("value").getAsInt();
            if (w.ticket < ticket) {
                throw new ApiError("票数不足");
            }
            w.ticket -= ticket;
            w.diamond += value;
            Exchange e = new Exchange();
            e.uid = me.uid;
            e.firstTime = (int) (System.currentTimeMillis() / 1000);
            e.num = value;
            e.ticket = ticket;
            e.type = 1;
            c.store().list("exchanges", Exchange.class).add(e);
            return null; // the app reads no data here (ObjectParseFunc without a type)
        });
        server.route("pay/exchange_list", c -> {
            Account me = c.user();
            List<Exchange> mine = new ArrayList<>();
            for (Exchange e : c.store().list("exchanges", Exchange.class)) {
                if (e.uid == me.uid) {
                    mine.add(0, e);
                }
            }
            return page(mine, c.param("NEXT", c.param("next", "")));
        });
        server.route("pay/get_order_code", c -> {
            Account me = c.user();
            String key = c.required("key");
            JsonObject price = null;
            for (JsonElement e : BackendServer.reference().getAsJsonArray("diamondPrices")) {
                if (key.equals(e.getAsJsonObject().get("key").getAsString())) {
                    price = e.getAsJsonObject();
                }
            }
            if (price == null) {
                throw new ApiError("商品不存在");
            }
            Order o = new Order();
            o.id = c.store().nextId("order");
            o.code = String.format("WT%08d", o.id);
            o.uid = me.uid;
            o.key = key;
            o.value = price.get("value").getAsInt();
            o.price = price.get("price").getAsInt();
            o.paytype = c.intParam("paytype", 0);
            o.time = System.currentTimeMillis();
            c.store().table("orders", Order.class).put(o.id, o);
            // Read as WeiXinPayEntity or AliPayEntity: both shapes, no real billing data.
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("busOrderCode", o.code);
            m.put("busPayType", o.paytype);
            Map<String, Object> wx = new LinkedHashMap<>();
            wx.put("appid", "");
            wx.put("partnerid", "");
            wx.put("prepayid", o.code);
            wx.put("noncestr", Integer.toHexString(o.code.hashCode()));
            wx.put("timestamp", o.time / 1000);
            wx.put("package", "Sign=WXPay");
            wx.put("sign", "");
            m.put("wxData", wx);
            Map<String, Object> ali = new LinkedHashMap<>();
            ali.put("text", "");
            ali.put("appid", "");
            m.put("AlipayData", ali);
            return m;
        });
        server.route("pay/back_order_code", c -> {
            Account me = c.user();
            String code = c.required("text");
            for (Order o : c.store().table("orders", Order.class).values()) {
                if (o.code.equals(code) && o.uid == me.uid) {
                    if (o.paid == 0) {
                        throw new ApiError("订单未支付");
                    }
                    return null;
                }
            }
            throw new ApiError("订单不存在");
        });

        // ---- levels, tasks, cups, contributions ----
        server.route("user/mylevel", c -> {
            Account me = c.user();
            int perLevel = BackendServer.reference().get("levelScore").getAsInt();
            int score = score(c.store(), me);
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("level", 1 + score / perLevel);
            m.put("score", score);
            m.put("nextScore", (1 + score / perLevel) * perLevel);
            m.put("progress", (score % perLevel) * 100 / perLevel);
            return m;
        });
        server.route("user/task_list", c -> {
            Account me = c.user();
            Map<String, Object> m = new LinkedHashMap<>();
            for (JsonElement e : BackendServer.reference().getAsJsonArray("taskCups")) {
                String type = e.getAsJsonObject().get("type").getAsString();
                // 0 to do, 1 done and its reward waiting, 2 reward taken
                m.put(type, claims(c.store()).contains(me.uid + ":" + type) ? 2 : taskDone(c.store(), me, type) ? 1 : 0);
            }
            return m;
        });
        server.route("user/task_cups", c -> {
            Account me = c.user();
            String type = c.required("type");
            for (JsonElement e : BackendServer.reference().getAsJsonArray("taskCups")) {
                JsonObject cup = e.getAsJsonObject();
                if (type.equals(cup.get("type").getAsString())) {
                    if (!taskDone(c.store(), me, type)) {
                        throw new ApiError("任务未完成");
                    }
                    if (claims(c.store()).contains(me.uid + ":" + type)) {
                        throw new ApiError("奖励已领取");
                    }
                    claims(c.store()).add(me.uid + ":" + type);
                    Map<String, Object> m = new LinkedHashMap<>();
                    m.put("name", cup.get("name").getAsString());
                    m.put("secretTask", taskDone(c.store(), me, type) ? 1 : 0);
                    return m;
                }
            }
            throw new ApiError("任务不存在");
        });
        server.route("user/contribution_list", c -> {
            Account viewer = c.user();
            Account a = c.store().account(c.intParam("uid", viewer.uid));
            if (a == null) {
                throw new ApiError("用户不存在");
            }
            return page(contributions(c.store(), viewer, a), c.param("NEXT", c.param("TEXT", "")));
        });
    }

    // ---- helpers other route files may use ----

    /** A user as the app reads it (UserInfoEntity), with the relation as viewer sees it. */
    public static Map<String, Object> userInfo(Store s, Account viewer, Account a) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("uid", a.uid);
        m.put("imid", a.imid);
        m.put("nickname", a.nickname == null ? "" : a.nickname);
        m.put("headimg", a.headimg == null ? "" : a.headimg);
        m.put("sex", a.sex);
        m.put("age", a.age);
        m.put("city", a.city);
        m.put("country", a.country);
        m.put("email", a.email == null ? "" : a.email);
        m.put("code", code(a));
        m.put("suid", String.valueOf(code(a)));
        m.put("level", 1 + score(s, a) / BackendServer.reference().get("levelScore").getAsInt());
        int cups = 0;
        for (JsonElement e : BackendServer.reference().getAsJsonArray("taskCups")) {
            if (taskDone(s, a, e.getAsJsonObject().get("type").getAsString())) {
                cups++;
            }
        }
        m.put("cups", cups);
        m.put("gift", s.wallet(a.uid).received);
        m.put("giftget", 0);
        // 1: the viewer may urge this friend now (the app greys the urge button out otherwise).
        m.put("isurge", viewer != null && RelationRoutes.isFriend(s, viewer.uid, a.uid)
                && !RelationRoutes.urgedToday(s, viewer.uid, a.uid) ? 1 : 0);
        m.put("state", 0);
        m.put("relation", RelationRoutes.relation(s, viewer, a));
        if (viewer != null) {
            List<Map<String, Object>> top = new ArrayList<>();
            for (Map<String, Object> c : contributions(s, null, a)) {
                if (top.size() < 3) {
                    top.add(c);
                }
            }
            m.put("contributionList", top);
        }
        return m;
    }

    /** The number users know each other by (UserInfoEntity.code). */
    public static long code(Account a) {
        return 100000L + a.uid;
    }

    // ---- internals ----

    private static List<Map<String, Object>> contributions(Store s, Account viewer, Account a) {
        Map<Integer, Integer> sums = new LinkedHashMap<>();
        for (Store.Transfer t : s.transfers()) {
            if (t.to == a.uid) {
                sums.merge(t.from, t.diamonds, Integer::sum);
            }
        }
        List<Map.Entry<Integer, Integer>> sorted = new ArrayList<>(sums.entrySet());
        sorted.sort((x, y) -> Integer.compare(y.getValue(), x.getValue()));
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map.Entry<Integer, Integer> e : sorted) {
            Account giver = s.account(e.getKey());
            if (giver == null) {
                continue;
            }
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("num", e.getValue());
            m.put("uid", giver.uid);
            Map<String, Object> u = new LinkedHashMap<>();
            u.put("uid", giver.uid);
            u.put("imid", giver.imid);
            u.put("nickname", giver.nickname == null ? "" : giver.nickname);
            u.put("headimg", giver.headimg == null ? "" : giver.headimg);
            u.put("sex", giver.sex);
            m.put("userInfo", viewer == null ? u : userInfo(s, viewer, giver));
            out.add(m);
        }
        return out;
    }

    /** {NEXT, LIST}: 20 a page; NEXT is the offset of the next page, "" after the last. */
    private static Map<String, Object> page(List<?> all, String next) throws ApiError {
        int from;
        try {
            from = next == null || next.isEmpty() ? 0 : Integer.parseInt(next);
        } catch (NumberFormatException e) {
            throw new ApiError("参数错误: NEXT");
        }
        int to = Math.min(all.size(), from + 20);
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("NEXT", to < all.size() ? String.valueOf(to) : "");
        m.put("LIST", from < to ? new ArrayList<>(all.subList(from, to)) : new ArrayList<>());
        return m;
    }

    /** Experience from what the user did: 10 a friend, 1 a diamond given, 1 a gift diamond received. */
    private static int score(Store s, Account a) {
        Store.Wallet w = s.wallet(a.uid);
        return RelationRoutes.friends(s, a.uid).size() * 10 + w.spent + w.received;
    }

    /** The task rewards taken, as "uid:type". */
    private static List<String> claims(Store s) {
        return s.list("task_claims", String.class);
    }

    private static boolean taskDone(Store s, Account a, String type) {
        switch (type) {
            case "bindMobile":
                return a.mobile != null && !a.mobile.isEmpty();
            case "inviteOneFriend":
                return !RelationRoutes.friends(s, a.uid).isEmpty();
            case "secretTask":
                return s.wallet(a.uid).spent > 0;
            default:
                return false;
        }
    }

    private static Map<String, Object> sendStatus(Store s, Account me, Account peer, String imid) {
        int status;
        if (peer == null) {
            status = 6;
        } else if (RelationRoutes.blocked(s, peer.uid, me.uid, true) || RelationRoutes.blocked(s, peer.uid, me.uid, false)) {
            status = 3;
        } else if (RelationRoutes.isFriend(s, me.uid, peer.uid)) {
            status = 0;
        } else if ("1".equals(peer.settings.get("imAppleFriend"))) {
            status = 5;
        } else if ("1".equals(me.settings.get("imAppleFriend"))) {
            status = 7;
        } else {
            status = 0; // strangers, and neither side allows friends only
        }
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("status", status);
        m.put("imid", imid);
        m.put("uid", peer == null ? 0 : peer.uid);
        return m;
    }

    /** A JSON array of ids (["a","b"]) or a comma list. */
    private static List<String> ids(String param) throws ApiError {
        List<String> out = new ArrayList<>();
        if (param == null || param.trim().isEmpty()) {
            return out;
        }
        String p = param.trim();
        if (p.startsWith("[")) {
            try {
                JsonArray arr = new JsonParser().parse(p).getAsJsonArray();
                for (JsonElement e : arr) {
                    out.add(e.getAsString());
                }
            } catch (RuntimeException e) {
                throw new ApiError("参数格式错误");
            }
        } else {
            for (String x : p.split(",")) {
                if (!x.trim().isEmpty()) {
                    out.add(x.trim());
                }
            }
        }
        return out;
    }

    private static boolean isSetting(String type) {
        for (String[] s : DEFAULT_SETTINGS) {
            if (s[0].equals(type)) {
                return true;
            }
        }
        return false;
    }

    private static JsonObject byId(JsonArray arr, String field, int id) {
        for (JsonElement e : arr) {
            if (e.getAsJsonObject().get(field).getAsInt() == id) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** The account registered under the mobile; ApiError when there is none. */
    private static Account registered(Store s, String area, String mobile) throws ApiError {
        Account a = s.accountByMobile(area, mobile);
        if (a == null) {
            throw new ApiError("该手机号未注册");
        }
        return a;
    }

    /** ApiError when the mobile is another account's. */
    private static void bindable(Store s, Account me, String area, String mobile) throws ApiError {
        Account owner = s.accountByMobile(area, mobile);
        if (owner != null && owner.uid != me.uid) {
            throw new ApiError("手机号已绑定");
        }
    }

    /** An area code as digits ("+86" and "86" are the same area). */
    private static String area(String area) throws ApiError {
        String a = area == null ? "" : area.replaceAll("[^0-9]", "");
        if (a.isEmpty()) {
            throw new ApiError("请选择国家或地区");
        }
        return a;
    }

    private static String mobile(String mobile) throws ApiError {
        String m = mobile == null ? "" : mobile.replaceAll("[\\s-]", "");
        if (!m.matches("[0-9]{5,15}")) {
            throw new ApiError("手机号格式错误");
        }
        return m;
    }
}
