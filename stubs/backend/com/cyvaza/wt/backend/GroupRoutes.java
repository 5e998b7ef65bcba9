// Part of the stand-in for the app's backend (stubs/backend, test class path only).
package com.cyvaza.wt.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Group chats (GroupApi): create, info by id / IM id / join code, member lists, add and remove
 * members, quit, disband, the group's name and introduction, each member's own name and message
 * setting in the group, the first-send mark, reports. Each change is told to the members as a
 * group notice through their IM system conversation (ImRoutes.groupNotice).
 */
public class GroupRoutes {

    /** GroupInfoEntity.status values. */
    static final int STATE_NORMAL = 0, STATE_INVALID = 1;

    public static class Group {
        public int ugid;
        public String imid;
        public String name;
        public String desc;
        public String headimg;
        /** The code a group is found by when joining by code (group/info with code). */
        public String qrcode;
        public int uidAdmin;
        public long firstTime;
        public boolean disbanded;
        public List<Member> members = new ArrayList<>();
    }

    public static class Member {
        public int uid;
        /** The member's own name in the group (group/custom_name), "" when none. */
        public String name = "";
        /** Message setting (group/modify isshow): 2 shields the group. */
        public int receiveType;
        public long joined;
        /** When the member first sent a message in the group (group/first_send), 0 before. */
        public long sendFirstTime;
    }

    static void register(BackendServer server) {
        server.route("group/create", GroupRoutes::create);
        server.route("group/info", GroupRoutes::info);
        server.route("group/my_info", c -> {
            Account me = c.user();
            Group g = memberGroup(c, me);
            return setting(g, member(g, me.uid));
        });
        // group/setting: the caller's settings in the group, as a list (the app parses a list).
        server.route("group/setting", c -> {
            Account me = c.user();
            Group g = memberGroup(c, me);
            List<Object> out = new ArrayList<>();
            out.add(setting(g, member(g, me.uid)));
            return out;
        });
        server.route("group/list", GroupRoutes::list);
        server.route("group/my_list", c -> {
            Account me = c.user();
            List<Object> out = new ArrayList<>();
            for (Group g : groupsOf(c.store(), me.uid)) {
                out.add(render(c, g, me));
            }
            return out;
        });
        server.route("group/member/list", c -> {
            Account me = c.user();
            Group g = memberGroup(c, me);
            List<Object> out = new ArrayList<>();
            for (Member m : g.members) {
                Map<String, Object> row = new LinkedHashMap<>();
                row.put("name", m.name);
                row.put("userInfo", VideoRoutes.user(c, m.uid, me));
                out.add(row);
            }
            return out;
        });
        // Everyone the caller shares a group with (group/member/all and group/user/list).
        Handler shared = c -> {
            Account me = c.user();
            Set<Integer> uids = new LinkedHashSet<>();
            for (Group g : groupsOf(c.store(), me.uid)) {
                for (Member m : g.members) {
                    if (m.uid != me.uid) {
                        uids.add(m.uid);
                    }
                }
            }
            List<Object> out = new ArrayList<>();
            for (int uid : uids) {
                out.add(VideoRoutes.user(c, uid, me));
            }
            return out;
        };
        server.route("group/member/all", shared);
        server.route("group/user/list", shared);
        server.route("group/mutual_friends", c -> {
            Account me = c.user();
            List<Object> out = new ArrayList<>();
            for (Account a : RelationRoutes.friends(c.store(), me.uid)) {
                out.add(AccountRoutes.userInfo(c.store(), me, a));
            }
            return out;
        });
        server.route("group/member/add", c -> {
            Account me = c.user();
            Group g = memberGroup(c, me);
            List<Integer> uids = VideoRoutes.ids(c.required("uids"));
            addMembers(c, g, me, uids);
            notice(c, g, NOTICE_ADD, "邀请", uids);
            return null;
        });
        server.route("group/member/delete", c -> {
            Account me = c.user();
            Group g = memberGroup(c, me);
            if (g.uidAdmin != me.uid) {
                throw new ApiError("只有群主可以移除成员");
            }
            List<Integer> uids = VideoRoutes.ids(c.required("uids"));
            for (int uid : uids) {
                if (uid == me.uid) {
                    throw new ApiError("不能移除自己");
                }
                if (member(g, uid) == null) {
                    throw new ApiError("该用户不在群里");
                }
            }
            notice(c, g, NOTICE_KICK, "将", uids);
            g.members.removeIf(m -> uids.contains(m.uid));
            return null;
        });
        server.route("group/disband", c -> {
            Account me = c.user();
            Group g = memberGroup(c, me);
            if (g.uidAdmin != me.uid) {
                throw new ApiError("只有群主可以解散群");
            }
            notice(c, g, NOTICE_DISBAND, "解散了群聊", new ArrayList<>());
            g.disbanded = true;
            return null;
        });
        server.route("group/quit", c -> {
            Account me = c.user();
            Group g = memberGroup(c, me);
            g.members.remove(member(g, me.uid));
            if (g.members.isEmpty()) {
                g.disbanded = true;
            } else if (g.uidAdmin == me.uid) {
                g.uidAdmin = g.members.get(0).uid;
            }
            return null;
        });
        server.route("group/custom_name", c -> {
            Account me = c.user();
            Group g = memberGroup(c, me);
            member(g, me.uid).name = c.param("name", "").trim();
            return null;
        });
        server.route("group/modify", c -> {
            Account me = c.user();
            Group g = memberGroup(c, me);
            String name = c.param("name");
            String introduce = c.param("introduce");
            if (name == null && introduce == null && c.param("isshow") == null) {
                throw new ApiError("没有要修改的内容");
            }
            if (name != null) {
                if (name.trim().isEmpty()) {
                    throw new ApiError("群名称不能为空");
                }
                g.name = name.trim();
                notice(c, g, NOTICE_INFO, "修改群名为“" + g.name + "”", new ArrayList<>());
            }
            if (introduce != null) {
                g.desc = introduce;
            }
            if (c.param("isshow") != null) {
                member(g, me.uid).receiveType = c.intParam("isshow", 0);
            }
            return null;
        });
        server.route("group/first_send", c -> {
            Account me = c.user();
            Member m = member(memberGroup(c, me), me.uid);
            if (m.sendFirstTime == 0) {
                m.sendFirstTime = VideoRoutes.now();
            }
            return null;
        });
        server.route("group/report", c -> {
            Account me = c.user();
            Group g = group(c, c.intParam("ugid", 0));
            return VideoRoutes.report(c, "group", g.ugid, me.uid, c.intParam("rtid", 0));
        });
    }

    /** Group notice types as the app's IM engine reads them (NoticeGroupEntity.type). */
    static final int NOTICE_ADD = 1, NOTICE_KICK = 3, NOTICE_INFO = 6, NOTICE_DISBAND = 9;

    /**
     * Tells every member (those named in uids included) what the caller did: "A 邀请 B、C 加入了群聊",
     * "A 将 B 移出了群聊", "A 修改群名为…", "A 解散了群聊".
     */
    private static void notice(Call c, Group g, int type, String verb, List<Integer> uids) throws ApiError {
        Account me = c.user();
        StringBuilder names = new StringBuilder();
        JsonArray imids = new JsonArray();
        for (int uid : uids) {
            Account a = c.store().account(uid);
            names.append(names.length() > 0 ? "、" : "").append(a.nickname);
            imids.add(a.imid);
        }
        String text = me.nickname + " " + verb + (uids.isEmpty() ? ""
                : " " + names + (type == NOTICE_ADD ? " 加入了群聊" : " 移出了群聊"));
        JsonObject json = new JsonObject();
        json.addProperty("type", type);
        json.addProperty("text", text);
        json.addProperty("opimid", me.imid);
        json.add("listimid", imids);
        json.add("showimid", imids);
        ImRoutes.groupNotice(c.store(), g.imid, json.toString());
    }

    static Map<Integer, Group> groups(Store s) {
        return s.table("groups", Group.class);
    }

    /** The live groups uid belongs to, oldest first. */
    public static List<Group> groupsOf(Store s, int uid) {
        List<Group> out = new ArrayList<>();
        for (Group g : groups(s).values()) {
            if (!g.disbanded && member(g, uid) != null) {
                out.add(g);
            }
        }
        return out;
    }

    static Member member(Group g, int uid) {
        for (Member m : g.members) {
            if (m.uid == uid) {
                return m;
            }
        }
        return null;
    }

    public static Group groupByImid(Store s, String imid) {
        for (Group g : groups(s).values()) {
            if (g.imid.equals(imid)) {
                return g;
            }
        }
        return null;
    }

    private static Group group(Call c, int ugid) throws ApiError {
        Group g = groups(c.store()).get(ugid);
        if (g == null) {
            throw new ApiError("群不存在");
        }
        return g;
    }

    /** The group of the ugid parameter, when it is live and the caller is in it. */
    private static Group memberGroup(Call c, Account me) throws ApiError {
        Group g = group(c, c.intParam("ugid", 0));
        if (g.disbanded) {
            throw new ApiError("群已解散");
        }
        if (member(g, me.uid) == null) {
            throw new ApiError("你不在该群中");
        }
        return g;
    }

    /**
     * The app sends the picked friends' uids as a JSON array in name (the selection screens), or
     * a group name; the caller is the owner and first member.
     */
    private static Object create(Call c) throws ApiError {
        Account me = c.user();
        String name = c.param("name", "").trim();
        List<Integer> uids = new ArrayList<>();
        if (name.startsWith("[")) {
            uids = VideoRoutes.ids(name);
            uids.remove((Integer) me.uid);
            if (uids.size() < 2) {
                throw new ApiError("至少选择两位好友");
            }
            name = "";
        }
        Group g = new Group();
        g.ugid = c.store().nextId("ugid");
        g.imid = "wtg" + g.ugid;
        g.name = name;
        g.desc = c.param("introduce", "");
        g.headimg = c.param("headimg", "");
        g.qrcode = VideoRoutes.token().substring(0, 12);
        g.uidAdmin = me.uid;
        g.firstTime = VideoRoutes.now();
        Member owner = new Member();
        owner.uid = me.uid;
        owner.joined = g.firstTime;
        g.members.add(owner);
        addMembers(c, g, me, uids);
        groups(c.store()).put(g.ugid, g);
        notice(c, g, NOTICE_ADD, "邀请", uids);
        return render(c, g, me);
    }

    /** Adds the caller's friends to the group, within its size limit. */
    private static void addMembers(Call c, Group g, Account me, List<Integer> uids) throws ApiError {
        for (int uid : uids) {
            if (c.store().account(uid) == null) {
                throw new ApiError("用户不存在");
            }
            if (member(g, uid) != null) {
                throw new ApiError("该用户已经在群里");
            }
            if (!RelationRoutes.isFriend(c.store(), me.uid, uid)) {
                throw new ApiError("只能邀请好友入群");
            }
        }
        if (g.members.size() + uids.size() > maxNum(c.store())) {
            throw new ApiError("群成员已满");
        }
        for (int uid : uids) {
            Member m = new Member();
            m.uid = uid;
            m.joined = VideoRoutes.now();
            g.members.add(m);
        }
    }

    /** The group size limit: the setting -Dgroup.maxNum=N, else the reference data's. */
    static int maxNum(Store s) {
        return Integer.getInteger("group.maxNum", VideoRoutes.media(s).get("groupMaxNum").getAsInt());
    }

    /** By ugid, else by IM id, else by join code. A former member still sees the group (as invalid). */
    private static Object info(Call c) throws ApiError {
        Account me = c.user();
        int ugid = c.intParam("ugid", 0);
        String imid = c.param("imid");
        String code = c.param("code");
        Group g = null;
        if (ugid > 0) {
            g = group(c, ugid);
        } else if (imid != null && !imid.isEmpty()) {
            g = groupByImid(c.store(), imid);
        } else if (code != null && !code.isEmpty()) {
            for (Group x : groups(c.store()).values()) {
                if (code.equals(x.qrcode)) {
                    g = x;
                }
            }
        }
        if (g == null) {
            throw new ApiError("群不存在");
        }
        return render(c, g, me);
    }

    /** group/list: with search, the caller's groups matching it; else the groups uid (0 = caller) shares with the caller. */
    private static Object list(Call c) throws ApiError {
        Account me = c.user();
        String search = c.param("search");
        int uid = c.intParam("uid", 0);
        List<Object> out = new ArrayList<>();
        for (Group g : groupsOf(c.store(), me.uid)) {
            boolean keep;
            if (search != null) {
                keep = matches(c.store(), g, search.trim());
            } else {
                keep = uid == 0 || member(g, uid) != null;
            }
            if (keep) {
                out.add(render(c, g, me));
            }
        }
        return out;
    }

    private static boolean matches(Store s, Group g, String q) {
        if (q.isEmpty() || (g.name != null && g.name.contains(q))) {
            return true;
        }
        for (Member m : g.members) {
            Account a = s.account(m.uid);
            if (m.name.contains(q) || (a != null && a.nickname != null && a.nickname.contains(q))) {
                return true;
            }
        }
        return false;
    }

    /** A group as the app's GroupInfoEntity, seen by viewer. */
    static Map<String, Object> render(Call c, Group g, Account viewer) {
        Member mine = member(g, viewer.uid);
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("ugid", g.ugid);
        out.put("sugid", String.valueOf(g.ugid));
        out.put("imid", g.imid);
        out.put("name", g.name);
        out.put("desc", g.desc);
        out.put("headimg", g.headimg);
        out.put("currNum", g.members.size());
        out.put("maxNum", maxNum(c.store()));
        out.put("type", 0);
        out.put("status", g.disbanded ? STATE_INVALID : STATE_NORMAL);
        Map<String, Object> relation = new LinkedHashMap<>();
        relation.put("isAdmin", g.uidAdmin == viewer.uid ? 1 : 0);
        relation.put("isApply", 0);
        relation.put("isInvite", 0);
        relation.put("isMember", mine != null && !g.disbanded ? 1 : 0);
        out.put("relation", relation);
        out.put("uidAdmin", g.uidAdmin);
        Map<String, Object> admin = VideoRoutes.user(c, g.uidAdmin, viewer);
        Map<String, Object> info = new LinkedHashMap<>();
        for (String k : new String[]{"headimg", "imid", "nickname", "sex", "suid", "uid"}) {
            info.put(k, admin.get(k));
        }
        out.put("uidAdminInfo", info);
        out.put("qrcode", mine != null ? g.qrcode : null);
        out.put("firstTime", g.firstTime);
        if (mine != null) {
            out.put("sendFirstTime", mine.sendFirstTime);
            out.put("mysetting", setting(g, mine));
        }
        return out;
    }

    /** A member's settings as the app's GroupSettingEntity. */
    static Map<String, Object> setting(Group g, Member m) {
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("ugid", g.ugid);
        out.put("uid", m.uid);
        out.put("name", m.name);
        out.put("receiveType", m.receiveType);
        out.put("type", 0);
        out.put("level", g.uidAdmin == m.uid ? 1 : 0);
        return out;
    }
}
