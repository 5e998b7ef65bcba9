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
 * Video rooms (VideoRoomApi): create with invites, invite more, accept or refuse an invite, kick,
 * lock, the status heartbeat, hang up and quit, room info, the member list, and the list of
 * invites and rooms each user sees. The channel the app joins is named by the room; the video
 * engine itself is a stand-in on the device. Each change is told to everyone in the room or
 * invited to it (and to whom it concerns) as an IM notice from the admin account: the action
 * (VROOM_INVITE_ADD, VROOM_ADD, VROOM_KICK, VROOM_LOCK, VROOM_UNLOCK, VROOM_QUIT) followed by
 * VROOM_RELOAD, which reloads the room list.
 */
public class RoomRoutes {

    public static class Room {
        public int vrid;
        public int uidAdmin;
        public int islock;
        public long firstTime;
        public String channelKey;
        public String encryKey;
        public boolean ended;
        public List<RoomMember> members = new ArrayList<>();
        public List<Invite> invites = new ArrayList<>();
    }

    public static class RoomMember {
        public int vrmid;
        public int uid;
        public long firstTime;
        /** Last status heartbeat (unix s). */
        public long hbTime;
    }

    public static class Invite {
        public int uid;
        public int uidInvite;
        public long time;
        public long endTime;
        /** Already listed once (the app vibrates for an invite only the first time it sees it). */
        public boolean shown;
    }

    static void register(BackendServer server) {
        server.route("videoroom/create", c -> {
            Account me = c.user();
            quitAll(c.store(), me.uid);
            Room r = new Room();
            r.vrid = c.store().nextId("vrid");
            r.uidAdmin = me.uid;
            r.firstTime = VideoRoutes.now();
            r.channelKey = VideoRoutes.token();
            r.encryKey = VideoRoutes.token();
            join(c.store(), r, me.uid);
            List<Integer> uids = VideoRoutes.ids(c.required("uids"));
            uids.remove((Integer) me.uid);
            invite(c, r, me, uids);
            rooms(c.store()).put(r.vrid, r);
            return entity(c, r, me);
        });
        server.route("videoroom/invite", c -> {
            Account me = c.user();
            Room r = memberRoom(c, me, c.intParam("vrid", 0));
            invite(c, r, me, VideoRoutes.ids(c.required("uids")));
            return null;
        });
        server.route("videoroom/greet", c -> {
            Account me = c.user();
            Room r = currentRoom(c.store(), me.uid);
            if (r == null) {
                throw new ApiError("你不在视频房间中");
            }
            List<Integer> uids = new ArrayList<>();
            uids.add(c.intParam("uid", 0));
            invite(c, r, me, uids);
            return null;
        });
        // type 1 accepts the invite of uidInvite and joins; type 0 refuses it.
        server.route("videoroom/invite_with", c -> {
            Account me = c.user();
            Room r = room(c, c.intParam("vrid", 0));
            int type = c.intParam("type", 1);
            Invite inv = null;
            for (Invite i : r.invites) {
                if (i.uid == me.uid && i.endTime > VideoRoutes.now()) {
                    inv = i;
                }
            }
            if (type == 0) {
                r.invites.removeIf(i -> i.uid == me.uid);
                return null;
            }
            if (member(r, me.uid) != null) {
                member(r, me.uid).hbTime = VideoRoutes.now();
                return entity(c, r, me);
            }
            // an invite sent as a chat message names its sender, a member, as uidInvite
            if (inv == null && member(r, c.intParam("uidInvite", 0)) == null) {
                throw new ApiError("邀请已失效");
            }
            if (r.islock == 1) {
                throw new ApiError("房间已锁定");
            }
            if (r.members.size() >= maxNum(c.store())) {
                throw new ApiError("房间人数已满");
            }
            quitAll(c.store(), me.uid);
            r.invites.removeIf(i -> i.uid == me.uid);
            join(c.store(), r, me.uid);
            notice(c.store(), r, "VROOM_ADD", me.uid, me.uid);
            return entity(c, r, me);
        });
        server.route("videoroom/kick", c -> {
            Account me = c.user();
            Room r = memberRoom(c, me, c.intParam("vrid", 0));
            if (r.uidAdmin != me.uid) {
                throw new ApiError("只有房主可以移除成员");
            }
            List<Integer> uids = VideoRoutes.ids(c.required("uids"));
            if (uids.contains(me.uid)) {
                throw new ApiError("不能移除自己");
            }
            r.members.removeIf(m -> uids.contains(m.uid));
            r.invites.removeIf(i -> uids.contains(i.uid));
            for (int uid : uids) {
                notice(c.store(), r, "VROOM_KICK", uid, me.uid, uid);
            }
            return null;
        });
        server.route("videoroom/lock_set", c -> {
            Account me = c.user();
            Room r = memberRoom(c, me, c.intParam("vrid", 0));
            if (r.uidAdmin != me.uid) {
                throw new ApiError("只有房主可以锁定房间");
            }
            int lock = c.intParam("islock", -1);
            if (lock != 0 && lock != 1) {
                throw new ApiError("参数错误: islock");
            }
            r.islock = lock;
            notice(c.store(), r, lock == 1 ? "VROOM_LOCK" : "VROOM_UNLOCK", me.uid, me.uid);
            return status(c, r);
        });
        // The heartbeat the call screen sends while it is open.
        server.route("videoroom/status", c -> {
            Account me = c.user();
            Room r = memberRoom(c, me, c.intParam("vrid", 0));
            member(r, me.uid).hbTime = VideoRoutes.now();
            return status(c, r);
        });
        server.route("videoroom/info", c -> {
            c.user();
            return status(c, room(c, c.intParam("vrid", 0)));
        });
        server.route("videoroom/member_list", c -> {
            Account me = c.user();
            Room r = room(c, c.intParam("vrid", 0));
            List<Object> out = new ArrayList<>();
            for (RoomMember m : r.members) {
                Map<String, Object> row = new LinkedHashMap<>();
                row.put("vrmid", m.vrmid);
                row.put("vrid", r.vrid);
                row.put("uid", m.uid);
                row.put("isAdmin", m.uid == r.uidAdmin ? 1 : 0);
                row.put("firstTime", m.firstTime);
                row.put("userInfo", VideoRoutes.user(c, m.uid, me));
                out.add(row);
            }
            return out;
        });
        // vrid 0 leaves whatever room the caller is in.
        server.route("videoroom/quit", c -> {
            Account me = c.user();
            int vrid = c.intParam("vrid", 0);
            if (vrid == 0) {
                quitAll(c.store(), me.uid);
            } else {
                leave(c.store(), room(c, vrid), me.uid);
            }
            return null;
        });
        // From the room list: refuses a ringing invite, or leaves the room.
        server.route("videoroom/hangup", c -> {
            Account me = c.user();
            Room r = room(c, c.intParam("vrid", 0));
            boolean invited = r.invites.removeIf(i -> i.uid == me.uid);
            if (member(r, me.uid) != null) {
                leave(c.store(), r, me.uid);
            } else if (!invited) {
                throw new ApiError("你不在该房间中");
            }
            return null;
        });
        server.route("videoroom/list", RoomRoutes::list);
        // Not the app's: the video engine stand-in (io.agora) follows a channel's members by its key.
        server.route("videoroom/channel", c -> {
            String key = c.required("channelKey");
            for (Room r : rooms(c.store()).values()) {
                if (!r.ended && key.equals(r.channelKey)) {
                    List<Integer> uids = new ArrayList<>();
                    for (RoomMember m : r.members) {
                        uids.add(m.uid);
                    }
                    return uids;
                }
            }
            throw new ApiError("频道不存在");
        });
    }

    static Map<Integer, Room> rooms(Store s) {
        return s.table("rooms", Room.class);
    }

    static int maxNum(Store s) {
        return VideoRoutes.media(s).getAsJsonObject("videoRoom").get("maxNum").getAsInt();
    }

    static RoomMember member(Room r, int uid) {
        for (RoomMember m : r.members) {
            if (m.uid == uid) {
                return m;
            }
        }
        return null;
    }

    static Room currentRoom(Store s, int uid) {
        for (Room r : rooms(s).values()) {
            if (!r.ended && member(r, uid) != null) {
                return r;
            }
        }
        return null;
    }

    private static Room room(Call c, int vrid) throws ApiError {
        Room r = rooms(c.store()).get(vrid);
        if (r == null || r.ended) {
            throw new ApiError("视频房间已结束");
        }
        return r;
    }

    private static Room memberRoom(Call c, Account me, int vrid) throws ApiError {
        Room r = room(c, vrid);
        if (member(r, me.uid) == null) {
            throw new ApiError("你不在该房间中");
        }
        return r;
    }

    private static void join(Store s, Room r, int uid) {
        RoomMember m = new RoomMember();
        m.vrmid = s.nextId("vrmid");
        m.uid = uid;
        m.firstTime = VideoRoutes.now();
        m.hbTime = m.firstTime;
        r.members.add(m);
    }

    /** Leaves the room; the owner's place passes to the earliest member; an empty room ends. */
    private static void leave(Store s, Room r, int uid) {
        r.members.removeIf(m -> m.uid == uid);
        if (r.members.isEmpty()) {
            r.ended = true;
        } else if (r.uidAdmin == uid) {
            r.uidAdmin = r.members.get(0).uid;
        }
        notice(s, r, "VROOM_QUIT", uid, uid, uid);
        if (r.ended) {
            r.invites.clear();
        }
    }

    /** Tells the room's members, its invited and the extra accounts of the action about uid. */
    private static void notice(Store s, Room r, String action, int uid, int from, int... extra) {
        JsonArray actions = new JsonArray();
        for (String type : new String[]{action, "VROOM_RELOAD"}) {
            JsonObject data = new JsonObject();
            data.addProperty("time", VideoRoutes.now());
            data.addProperty("uid", uid);
            data.addProperty("uidsend", from);
            data.addProperty("vrid", r.vrid);
            JsonObject a = new JsonObject();
            a.addProperty("actionType", type);
            a.add("actionData", data);
            actions.add(a);
        }
        JsonObject notice = new JsonObject();
        notice.addProperty("type", 1);
        notice.add("data", actions);
        Set<Integer> to = new LinkedHashSet<>();
        for (RoomMember m : r.members) {
            to.add(m.uid);
        }
        for (Invite i : r.invites) {
            to.add(i.uid);
        }
        for (int x : extra) {
            to.add(x);
        }
        for (int x : to) {
            Account a = s.account(x);
            if (a != null) {
                ImRoutes.notice(s, a.imid, notice.toString());
            }
        }
    }

    private static void quitAll(Store s, int uid) {
        for (Room r : rooms(s).values()) {
            if (!r.ended && member(r, uid) != null) {
                leave(s, r, uid);
            }
        }
    }

    /** Invites the caller's friends who are not in the room yet (a repeated invite rings again). */
    private static void invite(Call c, Room r, Account me, List<Integer> uids) throws ApiError {
        if (r.islock == 1 && r.uidAdmin != me.uid) {
            throw new ApiError("房间已锁定");
        }
        for (int uid : uids) {
            if (c.store().account(uid) == null) {
                throw new ApiError("用户不存在");
            }
            if (!RelationRoutes.isFriend(c.store(), me.uid, uid)) {
                throw new ApiError("只能邀请好友");
            }
        }
        if (r.members.size() + uids.size() > maxNum(c.store())) {
            throw new ApiError("房间人数已满");
        }
        long now = VideoRoutes.now();
        long seconds = VideoRoutes.media(c.store()).getAsJsonObject("videoRoom").get("inviteSeconds").getAsLong();
        for (int uid : uids) {
            if (member(r, uid) != null) {
                continue;
            }
            r.invites.removeIf(i -> i.uid == uid);
            Invite i = new Invite();
            i.uid = uid;
            i.uidInvite = me.uid;
            i.time = now;
            i.endTime = now + seconds;
            r.invites.add(i);
        }
        notice(c.store(), r, "VROOM_INVITE_ADD", me.uid, me.uid);
    }

    /**
     * The caller's rows (VideoChatInviteEntity): ringing invites (type 1, join), and the room the
     * caller is in (type 2): hang up while the call screen beats, enter again when it stopped
     * beating (three missed heartbeats).
     */
    private static Object list(Call c) throws ApiError {
        Account me = c.user();
        long now = VideoRoutes.now();
        long beat = VideoRoutes.media(c.store()).getAsJsonObject("videoRoom").get("heartbeatSeconds").getAsLong();
        List<Object> out = new ArrayList<>();
        for (Room r : rooms(c.store()).values()) {
            if (r.ended) {
                continue;
            }
            RoomMember m = member(r, me.uid);
            if (m != null) {
                Map<String, Object> row = row(r, r.uidAdmin, 2, 0);
                boolean inCall = now - m.hbTime <= 3 * beat;
                row.put("isHangUp", inCall ? 1 : 0);
                row.put("isGoto", inCall ? 0 : 1);
                row.put("text", "视频聊天中 (" + r.members.size() + "人)");
                out.add(row);
                continue;
            }
            for (Invite i : r.invites) {
                if (i.uid == me.uid && i.endTime > now) {
                    Account from = c.store().account(i.uidInvite);
                    Map<String, Object> row = row(r, i.uidInvite, 1, i.endTime);
                    row.put("isShock", i.shown ? 0 : 1);
                    String name = from == null ? "" : from.nickname == null || from.nickname.isEmpty()
                            ? String.valueOf(AccountRoutes.code(from)) : from.nickname;
                    row.put("text", name + " 邀请你视频聊天");
                    i.shown = true;
                    out.add(row);
                }
            }
        }
        return out;
    }

    private static Map<String, Object> row(Room r, int uidInvite, int type, long endTime) {
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("vrid", r.vrid);
        row.put("uIdInvite", uidInvite);
        row.put("type", type);
        row.put("vrType", 1);
        row.put("endTime", endTime);
        row.put("isGoto", 0);
        row.put("isHangUp", 0);
        row.put("isShock", 0);
        return row;
    }

    /** A room as the app's VideoRoomStatusEntity. */
    static Map<String, Object> status(Call c, Room r) {
        Map<String, Object> out = new LinkedHashMap<>();
        Account admin = c.store().account(r.uidAdmin);
        out.put("vrid", r.vrid);
        out.put("svrid", String.valueOf(r.vrid));
        out.put("uid", r.uidAdmin);
        out.put("uidAdmin", r.uidAdmin);
        out.put("uidAdminImid", admin == null ? "" : admin.imid);
        out.put("uidAdminName", admin == null || admin.nickname == null ? "" : admin.nickname);
        out.put("islock", r.islock);
        out.put("maxNum", maxNum(c.store()));
        out.put("firstTime", r.firstTime);
        // The interval (s) of the status heartbeat the call screen sends.
        out.put("hbTime", VideoRoutes.media(c.store()).getAsJsonObject("videoRoom").get("heartbeatSeconds").getAsInt());
        out.put("encryMode", VideoRoutes.media(c.store()).getAsJsonObject("videoRoom").get("encryMode").getAsString());
        return out;
    }

    /** What the app joins a room with (VideoRoomEntity). */
    private static Map<String, Object> entity(Call c, Room r, Account me) {
        JsonObject conf = VideoRoutes.media(c.store()).getAsJsonObject("videoRoom");
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("appId", conf.get("appId").getAsString());
        out.put("channelName", "vroom" + r.vrid);
        out.put("channelKey", r.channelKey);
        out.put("encryKey", r.encryKey);
        out.put("encryMode", conf.get("encryMode").getAsString());
        out.put("profileInt", conf.get("profile").getAsInt());
        out.put("vroomInfo", status(c, r));
        return out;
    }
}
