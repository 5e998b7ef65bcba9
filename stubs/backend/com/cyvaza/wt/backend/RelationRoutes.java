// Part of the stand-in for the app's backend (stubs/backend, test class path only).
package com.cyvaza.wt.backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Relations between users (UserRelationApi, and the relation/... paths of AccountApi): friend
 * requests, friends, blacklists, contacts, nearby, may-know, recommended, search, reports, urges.
 * Relation state as the app reads it (RelationEntity.state): 0 none, 1 friends, 2 I asked them,
 * 3 they asked me.
 */
public class RelationRoutes {

    /** A directed link between two users: a friend request, a blacklist entry, a report... */
    public static class Link {
        public int from;
        public int to;
        public long time;
        public String content;
        /** Friend requests: 0 pending, 1 accepted, 2 ignored. Reports: the reason id. */
        public int state;
        public int read;
    }

    /** One entry of a user's uploaded phone book. */
    public static class Contact {
        public int owner;
        public String key;
        public String name;
        public List<String> phones = new ArrayList<>();
    }

    static final String FRIENDS = "friends";          // from < to, one link per pair
    static final String APPLIES = "friendApplies";
    static final String BLACK = "blacklist";
    static final String IM_BLACK = "imBlacklist";
    static final String REPORTS = "userReports";
    static final String URGES = "urges";
    static final String KNOWNS_READ = "knownsRead";
    static final String CONTACTS = "contacts";

    static void register(BackendServer server) {
        Handler friendList = c -> users(c.store(), c.user(), friends(c.store(), c.user().uid));
        server.route("relation/friend/list", friendList);
        server.route("relation/friendmutual/list", friendList);
        server.route("relation/contacts/list", friendList);
        server.route("relation/blacklist/list", c -> {
            Account me = c.user();
            List<Account> out = new ArrayList<>();
            for (Link l : links(c.store(), BLACK)) {
                if (l.from == me.uid && c.store().account(l.to) != null) {
                    out.add(c.store().account(l.to));
                }
            }
            return users(c.store(), me, out);
        });
        server.route("relation/friend/apply", c -> {
            Account me = c.user();
            Account other = other(c, "uidfriend");
            Store s = c.store();
            if (isFriend(s, me.uid, other.uid)) {
                throw new ApiError("你们已经是好友了");
            }
            if (has(s, BLACK, other.uid, me.uid)) {
                throw new ApiError("对方拒绝了你的好友申请");
            }
            Link theirs = pendingApply(s, other.uid, me.uid);
            if (theirs != null) {
                // They asked first: asking back makes the friendship.
                theirs.state = 1;
                makeFriends(s, me.uid, other.uid);
            } else {
                Link mine = pendingApply(s, me.uid, other.uid);
                if (mine == null) {
                    mine = link(s, APPLIES, me.uid, other.uid);
                }
                mine.time = now();
                mine.content = c.param("content", "");
                mine.read = 0;
            }
            return relation(s, me, other);
        });
        server.route("relation/friend/apply_with", c -> {
            Account me = c.user();
            Account other = other(c, "uidfriend");
            Store s = c.store();
            Link theirs = pendingApply(s, other.uid, me.uid);
            if (theirs == null) {
                throw new ApiError("好友申请不存在或已处理");
            }
            theirs.read = 1;
            if (c.intParam("accept", 0) == 1) {
                theirs.state = 1;
                makeFriends(s, me.uid, other.uid);
            } else {
                theirs.state = 2;
            }
            return relation(s, me, other);
        });
        server.route("relation/friend/apply_cancel", c -> {
            Account me = c.user();
            Account other = other(c, "uidfriend");
            Link mine = pendingApply(c.store(), me.uid, other.uid);
            if (mine == null) {
                throw new ApiError("没有待处理的好友申请");
            }
            links(c.store(), APPLIES).remove(mine);
            return relation(c.store(), me, other);
        });
        server.route("relation/friend/delete", c -> {
            Account me = c.user();
            Account other = other(c, "uidfriend");
            if (!isFriend(c.store(), me.uid, other.uid)) {
                throw new ApiError("你们还不是好友");
            }
            links(c.store(), FRIENDS).removeIf(l -> pair(l, me.uid, other.uid));
            return relation(c.store(), me, other);
        });
        server.route("relation/friend/apply_list", c -> appliesToMe(c, true));
        // The app's "new friends" screen: every request made to me, answered or not.
        server.route("relation/friend/apply_my_list", c -> appliesToMe(c, false));
        server.route("user/number/list", c -> {
            Account me = c.user();
            int all = 0;
            int unread = 0;
            for (Link l : links(c.store(), APPLIES)) {
                if (l.to == me.uid && l.state == 0) {
                    all++;
                    if (l.read == 0) {
                        unread++;
                    }
                }
            }
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("applyFriend", all);
            m.put("applyFriendUnread", unread);
            return m;
        });
        server.route("relation/blacklist/add", c -> toggle(c, BLACK, true));
        server.route("relation/blacklist/delete", c -> toggle(c, BLACK, false));
        server.route("relation/imblacklist/add", c -> toggle(c, IM_BLACK, true));
        server.route("relation/imblacklist/delete", c -> toggle(c, IM_BLACK, false));
        server.route("user/report", c -> {
            Account me = c.user();
            Account other = other(c, "uid");
            int rtid = c.intParam("rtid", 0);
            if (!CommonRoutes.isReportReason(rtid)) {
                throw new ApiError("请选择举报原因");
            }
            link(c.store(), REPORTS, me.uid, other.uid).state = rtid;
            System.out.println("backend: user " + me.uid + " reported user " + other.uid + " (reason " + rtid + ")");
            return null;
        });
        server.route("user/report/position", c -> {
            report(c.user(), c);
            return null;
        });
        server.route("relation/friend/nearby", c -> {
            Account me = c.user();
            report(me, c);
            List<Object[]> near = new ArrayList<>();
            for (Account a : c.store().accounts()) {
                if (a.uid == me.uid || a.lat == null || a.lng == null || hidden(c.store(), me, a)
                        || "0".equals(a.settings.get("nearby"))) {
                    continue;
                }
                double d = distance(me.lat, me.lng, a.lat, a.lng);
                if (d <= 50000) {
                    near.add(new Object[]{d, a});
                }
            }
            near.sort((x, y) -> Double.compare((Double) x[0], (Double) y[0]));
            List<Map<String, Object>> out = new ArrayList<>();
            for (Object[] n : near) {
                Account a = (Account) n[1];
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("distance", (int) Math.round((Double) n[0]));
                m.put("endTime", (int) (a.located / 1000));
                m.put("isVideo", 0);
                m.put("linkImg", "");
                m.put("userInfo", AccountRoutes.userInfo(c.store(), me, a));
                out.add(m);
            }
            return out;
        });
        server.route("relation/friend/submit_contact", c -> {
            Account me = c.user();
            JsonElement parsed;
            try {
                parsed = new JsonParser().parse(c.required("phones"));
            } catch (RuntimeException e) {
                throw new ApiError("通讯录格式错误");
            }
            if (!parsed.isJsonArray()) {
                throw new ApiError("通讯录格式错误");
            }
            List<Contact> all = c.store().list(CONTACTS, Contact.class);
            all.removeIf(x -> x.owner == me.uid);
            int matched = 0;
            for (JsonElement e : parsed.getAsJsonArray()) {
                Contact ct = new Contact();
                ct.owner = me.uid;
                if (e.isJsonObject()) {
                    JsonObject o = e.getAsJsonObject();
                    ct.key = str(o, "key");
                    ct.name = str(o, "name");
                    if (o.has("phones") && o.get("phones").isJsonArray()) {
                        for (JsonElement p : o.getAsJsonArray("phones")) {
                            ct.phones.add(p.getAsString());
                        }
                    }
                } else {
                    ct.phones.add(e.getAsString());
                }
                if (match(c.store(), ct) != null) {
                    matched++;
                }
                all.add(ct);
            }
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("count", all.stream().filter(x -> x.owner == me.uid).count());
            m.put("matched", matched);
            return m;
        });
        server.route("relation/friend/contact", c -> {
            Account me = c.user();
            List<Map<String, Object>> out = new ArrayList<>();
            for (Contact ct : c.store().list(CONTACTS, Contact.class)) {
                if (ct.owner != me.uid) {
                    continue;
                }
                Account a = match(c.store(), ct);
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("key", ct.key);
                m.put("name", ct.name);
                m.put("phones", ct.phones);
                m.put("isExist", a != null && a.uid != me.uid ? 1 : 0);
                if (a != null && a.uid != me.uid) {
                    m.put("userInfo", AccountRoutes.userInfo(c.store(), me, a));
                }
                out.add(m);
            }
            return out;
        });
        server.route("relation/friend/may_knowns", c -> {
            Account me = c.user();
            Store s = c.store();
            // Contacts who use the app come first, then friends of friends.
            Map<Integer, Map<String, Object>> out = new LinkedHashMap<>();
            for (Contact ct : s.list(CONTACTS, Contact.class)) {
                Account a = ct.owner == me.uid ? match(s, ct) : null;
                if (a != null && candidate(s, me, a) && !out.containsKey(a.uid)) {
                    out.put(a.uid, known(s, me, a, 1, ct.name));
                }
            }
            for (Account f : friends(s, me.uid)) {
                for (Account a : friends(s, f.uid)) {
                    if (candidate(s, me, a) && !out.containsKey(a.uid)) {
                        out.put(a.uid, known(s, me, a, 2, mutualCount(s, me.uid, a.uid) + "个共同好友"));
                    }
                }
            }
            // Whoever has my number in their phone book
            for (Contact ct : s.list(CONTACTS, Contact.class)) {
                Account owner = s.account(ct.owner);
                if (owner != null && match(s, ct) == me && candidate(s, me, owner) && !out.containsKey(owner.uid)) {
                    out.put(owner.uid, known(s, me, owner, 3, owner.nickname));
                }
            }
            return new ArrayList<>(out.values());
        });
        Handler readKnowns = c -> {
            Account me = c.user();
            Set<Integer> uids = new LinkedHashSet<>();
            for (String u : c.param("uids", "").replaceAll("[\\[\\]\" ]", "").split(",")) {
                if (!u.isEmpty()) {
                    try {
                        uids.add(Integer.parseInt(u));
                    } catch (NumberFormatException e) {
                        throw new ApiError("参数错误: uids");
                    }
                }
            }
            if (c.intParam("isall", 0) == 1) {
                // All read: the requests made to me too (the new-friends screen sends this).
                for (Link l : links(c.store(), APPLIES)) {
                    if (l.to == me.uid) {
                        l.read = 1;
                    }
                }
                for (Account a : c.store().accounts()) {
                    if (candidate(c.store(), me, a)) {
                        uids.add(a.uid);
                    }
                }
            }
            for (int u : uids) {
                if (!has(c.store(), KNOWNS_READ, me.uid, u)) {
                    link(c.store(), KNOWNS_READ, me.uid, u);
                }
            }
            return null;
        };
        server.route("relation/friend/read_knowns", readKnowns);
        server.route("relation/friend/interest", c -> {
            Account me = c.user();
            List<Account> others = new ArrayList<>();
            for (Account a : c.store().accounts()) {
                if (candidate(c.store(), me, a)) {
                    others.add(a);
                }
            }
            // Most gifted first, newest first among equals
            others.sort((x, y) -> {
                int g = Integer.compare(c.store().wallet(y.uid).received, c.store().wallet(x.uid).received);
                return g != 0 ? g : Long.compare(y.created, x.created);
            });
            List<Map<String, Object>> out = new ArrayList<>();
            for (Account a : others.subList(0, Math.min(20, others.size()))) {
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("userInfo", AccountRoutes.userInfo(c.store(), me, a));
                out.add(m);
            }
            return out;
        });
        server.route("user/search_list", c -> {
            Account me = c.user();
            String text = c.required("text").toLowerCase();
            List<Account> out = new ArrayList<>();
            for (Account a : c.store().accounts()) {
                if (a.uid == me.uid || has(c.store(), BLACK, a.uid, me.uid)) {
                    continue;
                }
                if ((a.nickname != null && a.nickname.toLowerCase().contains(text)) || text.equals(a.mobile)
                        || text.equals(String.valueOf(AccountRoutes.code(a)))) {
                    out.add(a);
                }
            }
            return users(c.store(), me, out);
        });
        server.route("user/urge/send", c -> urge(c, c.user(), c.intParam("uidfriend", 0)));
    }

    // ---- helpers other route files may use ----

    /** Urges a friend to post (once a day), paid with the reference urge price in diamonds; answers the balance left. */
    public static Object urge(Call c, Account me, int uid) throws ApiError {
        Account other = c.store().account(uid);
        if (other == null) {
            throw new ApiError("用户不存在");
        }
        if (!isFriend(c.store(), me.uid, other.uid)) {
            throw new ApiError("你们还不是好友");
        }
        if (urgedToday(c.store(), me.uid, other.uid)) {
            throw new ApiError("今天已经催过了");
        }
        int price = BackendServer.reference().get("urgeDiamonds").getAsInt();
        Store.Wallet w = c.store().wallet(me.uid);
        if (w.diamond < price) {
            throw new ApiError("钻石不足");
        }
        w.diamond -= price;
        w.spent += price;
        link(c.store(), URGES, me.uid, other.uid);
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("money", w.diamond);
        return Collections.singletonList(m); // the app parses the answer as a list
    }

    public static List<Link> links(Store s, String name) {
        return s.list(name, Link.class);
    }

    public static boolean isFriend(Store s, int a, int b) {
        for (Link l : links(s, FRIENDS)) {
            if (pair(l, a, b)) {
                return true;
            }
        }
        return false;
    }

    /** The user's friends, oldest friendship first. */
    public static List<Account> friends(Store s, int uid) {
        List<Account> out = new ArrayList<>();
        for (Link l : links(s, FRIENDS)) {
            int other = l.from == uid ? l.to : l.to == uid ? l.from : 0;
            if (other != 0 && s.account(other) != null) {
                out.add(s.account(other));
            }
        }
        return out;
    }

    /** True when owner has put target on the blacklist (or IM blacklist, for imOnly). */
    public static boolean blocked(Store s, int owner, int target, boolean im) {
        return has(s, im ? IM_BLACK : BLACK, owner, target);
    }

    /** RelationEntity of other as viewer sees it. */
    public static Map<String, Object> relation(Store s, Account viewer, Account other) {
        Map<String, Object> m = new LinkedHashMap<>();
        int state = 0;
        boolean friend = viewer != null && isFriend(s, viewer.uid, other.uid);
        if (viewer != null && viewer.uid != other.uid) {
            if (friend) {
                state = 1;
            } else if (pendingApply(s, viewer.uid, other.uid) != null) {
                state = 2;
            } else if (pendingApply(s, other.uid, viewer.uid) != null) {
                state = 3;
            }
        }
        m.put("state", state);
        m.put("inBlack", viewer != null && has(s, BLACK, viewer.uid, other.uid) ? 1 : 0);
        m.put("inCantacts", friend ? 1 : 0);
        m.put("inImBlack", viewer != null && has(s, IM_BLACK, viewer.uid, other.uid) ? 1 : 0);
        m.put("isFriendTwo", friend ? 1 : 0);
        return m;
    }

    public static boolean urgedToday(Store s, int from, int to) {
        Calendar start = Calendar.getInstance();
        start.set(Calendar.HOUR_OF_DAY, 0);
        start.set(Calendar.MINUTE, 0);
        start.set(Calendar.SECOND, 0);
        start.set(Calendar.MILLISECOND, 0);
        for (Link l : links(s, URGES)) {
            if (l.from == from && l.to == to && l.time >= start.getTimeInMillis()) {
                return true;
            }
        }
        return false;
    }

    // ---- internals ----

    private static List<Map<String, Object>> users(Store s, Account viewer, List<Account> accounts) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Account a : accounts) {
            out.add(AccountRoutes.userInfo(s, viewer, a));
        }
        return out;
    }

    private static Map<String, Object> apply(Store s, Account me, Link l, Account other) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("content", l.content == null ? "" : l.content);
        m.put("firstTime", (int) (l.time / 1000));
        m.put("isAccpet", l.state);
        m.put("isRead", l.read);
        m.put("userInfo", AccountRoutes.userInfo(s, me, other));
        return m;
    }

    /** The requests made to me, newest first; markRead marks each one read once listed. */
    private static List<Map<String, Object>> appliesToMe(Call c, boolean markRead) throws ApiError {
        Account me = c.user();
        List<Map<String, Object>> out = new ArrayList<>();
        for (Link l : reversed(links(c.store(), APPLIES))) {
            if (l.to == me.uid && c.store().account(l.from) != null) {
                out.add(apply(c.store(), me, l, c.store().account(l.from)));
                if (markRead) {
                    l.read = 1;
                }
            }
        }
        return out;
    }

    private static Map<String, Object> known(Store s, Account me, Account a, int type, String name) {
        // Read both as UserInfoEntity (may-know) and as FriendRecommendEntity {type, name, userInfo}.
        Map<String, Object> m = AccountRoutes.userInfo(s, me, a);
        m.put("type", type);
        m.put("name", name == null ? "" : name);
        m.put("userInfo", AccountRoutes.userInfo(s, me, a));
        m.put("isRead", has(s, KNOWNS_READ, me.uid, a.uid) ? 1 : 0);
        return m;
    }

    private static Object toggle(Call c, String list, boolean add) throws ApiError {
        Account me = c.user();
        Account other = other(c, "uid");
        boolean present = has(c.store(), list, me.uid, other.uid);
        if (add && !present) {
            link(c.store(), list, me.uid, other.uid);
        } else if (!add) {
            if (!present) {
                throw new ApiError("该用户不在黑名单中");
            }
            links(c.store(), list).removeIf(l -> l.from == me.uid && l.to == other.uid);
        }
        return relation(c.store(), me, other);
    }

    private static Account other(Call c, String name) throws ApiError {
        int uid = c.intParam(name, 0);
        Account a = c.store().account(uid);
        if (a == null) {
            throw new ApiError("用户不存在");
        }
        if (a.uid == c.user().uid) {
            throw new ApiError("不能对自己操作");
        }
        return a;
    }

    private static boolean candidate(Store s, Account me, Account a) {
        return a.uid != me.uid && !isFriend(s, me.uid, a.uid) && !hidden(s, me, a);
    }

    private static boolean hidden(Store s, Account me, Account a) {
        return has(s, BLACK, me.uid, a.uid) || has(s, BLACK, a.uid, me.uid);
    }

    private static int mutualCount(Store s, int a, int b) {
        int n = 0;
        for (Account f : friends(s, a)) {
            if (isFriend(s, f.uid, b)) {
                n++;
            }
        }
        return n;
    }

    public static void makeFriends(Store s, int a, int b) {
        if (!isFriend(s, a, b)) {
            link(s, FRIENDS, Math.min(a, b), Math.max(a, b));
        }
        // Any other pending request between the two is settled too.
        for (Link l : links(s, APPLIES)) {
            if (l.state == 0 && pair(l, a, b)) {
                l.state = 1;
            }
        }
    }

    /** A link from, to, made now, added to the list. */
    private static Link link(Store s, String list, int from, int to) {
        Link l = new Link();
        l.from = from;
        l.to = to;
        l.time = now();
        links(s, list).add(l);
        return l;
    }

    private static Link pendingApply(Store s, int from, int to) {
        for (Link l : links(s, APPLIES)) {
            if (l.from == from && l.to == to && l.state == 0) {
                return l;
            }
        }
        return null;
    }

    private static boolean has(Store s, String list, int from, int to) {
        for (Link l : links(s, list)) {
            if (l.from == from && l.to == to) {
                return true;
            }
        }
        return false;
    }

    private static boolean pair(Link l, int a, int b) {
        return (l.from == a && l.to == b) || (l.from == b && l.to == a);
    }

    /** The registered account whose mobile is one of the contact's numbers. */
    private static Account match(Store s, Contact ct) {
        for (String p : ct.phones) {
            String digits = p == null ? "" : p.replaceAll("[^0-9]", "");
            if (digits.isEmpty()) {
                continue;
            }
            for (Account a : s.accounts()) {
                String area = a.area == null ? "" : a.area.replaceAll("[^0-9]", "");
                if (digits.equals(a.mobile) || digits.equals(area + a.mobile) || digits.equals("00" + area + a.mobile)) {
                    return a;
                }
            }
        }
        return null;
    }

    private static void report(Account me, Call c) throws ApiError {
        double lat = c.doubleParam("lat", Double.NaN);
        double lng = c.doubleParam("lng", Double.NaN);
        if (Double.isNaN(lat) || Double.isNaN(lng) || Math.abs(lat) > 90 || Math.abs(lng) > 180) {
            throw new ApiError("位置参数错误");
        }
        if (lat == 0 && lng == 0 && me.lat != null) {
            return; // no fix yet: keep the last known position
        }
        me.lat = lat;
        me.lng = lng;
        me.located = now();
    }

    /** Great-circle distance in metres. */
    static double distance(double lat1, double lng1, double lat2, double lng2) {
        double r = 6371000;
        double dLat = Math.toRadians(lat2 - lat1);
        double dLng = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 2 * r * Math.asin(Math.min(1, Math.sqrt(a)));
    }

    private static String str(JsonObject o, String name) {
        return o.has(name) && !o.get(name).isJsonNull() ? o.get(name).getAsString() : "";
    }

    private static <T> List<T> reversed(List<T> l) {
        List<T> r = new ArrayList<>(l);
        Collections.reverse(r);
        return r;
    }

    static long now() {
        return System.currentTimeMillis();
    }
}
