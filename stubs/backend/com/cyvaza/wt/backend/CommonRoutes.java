// Part of the stand-in for the app's backend (stubs/backend, test class path only).
package com.cyvaza.wt.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Common data (CommonApi): area codes, the registration agreement, gifts, report reasons and the
 * version check from reference.json; device, push and filter reports kept per user; shares
 * (invite, user card, video, video room) recorded and answered with their card.
 */
public class CommonRoutes {

    /** One report the app makes about itself (device, push registration, filter use). */
    public static class DeviceReport {
        public int uid;
        public String deviceId;
        public String kind;
        public Map<String, String> values = new LinkedHashMap<>();
        public long time;
    }

    /** One share the app asked for. */
    public static class Share {
        public int shareid;
        public int uid;
        public String kind;
        public Map<String, String> params = new LinkedHashMap<>();
        public long time;
    }

    static void register(BackendServer server) {
        server.route("comm/area/list", c -> {
            // Rows as MobileAreaParsers reads them: [id, name, english name, "+code", code]
            List<Object[]> rows = new ArrayList<>();
            int id = 0;
            for (JsonElement e : BackendServer.reference().getAsJsonArray("areas")) {
                JsonObject a = e.getAsJsonObject();
                int code = a.get("code").getAsInt();
                rows.add(new Object[]{++id, a.get("name").getAsString(), a.get("en").getAsString(), "+" + code, code});
            }
            return rows;
        });
        server.route("comm/system/regagreement", c -> BackendServer.reference().get("agreement").getAsString());
        server.route("comm/gift/list", c -> BackendServer.reference().get("gifts"));
        server.route("comm/report/list", c -> BackendServer.reference().get("reportReasons"));
        server.route("comm/system/check_version", c -> {
            JsonObject v = BackendServer.reference().getAsJsonObject("appVersion");
            Map<String, Object> m = new LinkedHashMap<>();
            int sent = c.intParam("version", 0);
            m.put("isNew", sent < v.get("version").getAsInt() ? 1 : 0);
            m.put("version", v.get("version").getAsInt());
            m.put("name", v.get("name").getAsString());
            m.put("text", v.get("text").getAsString());
            return m;
        });
        server.route("report/device", c -> report(c, "device", "device", "system", "lang"));
        server.route("report/push", c -> report(c, "push", "pushuid", "ispush", "pushregid", "pushtokey"));
        server.route("report/video", c -> report(c, "videoFilter", "type", "cid", "filter"));
        server.route("comm/share/invite", c -> share(c, "invite"));
        server.route("comm/share/user", c -> share(c, "user"));
        server.route("comm/share/video", c -> share(c, "video"));
        server.route("comm/share/invite_vroom", c -> share(c, "vroom"));
    }

    /** True when rtid is one of the reference report reasons. */
    public static boolean isReportReason(int rtid) {
        for (JsonElement e : BackendServer.reference().getAsJsonArray("reportReasons")) {
            if (e.getAsJsonObject().get("rtid").getAsInt() == rtid) {
                return true;
            }
        }
        return false;
    }

    private static Object report(Call c, String kind, String... names) throws ApiError {
        Account me = c.userOrNull();
        if (!"device".equals(kind) && me == null) {
            me = c.user(); // push and filter reports need a login
        }
        DeviceReport r = new DeviceReport();
        r.uid = me == null ? 0 : me.uid;
        r.deviceId = c.header("device-id");
        r.kind = kind;
        for (String n : names) {
            if (c.param(n) != null) {
                r.values.put(n, c.param(n));
            }
        }
        r.time = System.currentTimeMillis();
        List<DeviceReport> all = c.store().list("deviceReports", DeviceReport.class);
        // One current report per device (or user) and kind
        all.removeIf(x -> x.kind.equals(r.kind) && (r.uid != 0 ? x.uid == r.uid : x.deviceId != null && x.deviceId.equals(r.deviceId)));
        all.add(r);
        return null;
    }

    /**
     * The card for a share, read as ShareInviteEntity (cid, data, text, image, expireTime, vroom)
     * or ShareDataEntity (data, shareid, title, text, url, uid).
     */
    private static Object share(Call c, String kind) throws ApiError {
        Account me = c.user();
        Store s = c.store();
        Share sh = new Share();
        sh.shareid = s.nextId("share");
        sh.uid = me.uid;
        sh.kind = kind;
        sh.params.putAll(c.params());
        sh.time = System.currentTimeMillis();
        s.list("shares", Share.class).add(sh);

        Account subject = me;
        VideoRoutes.Video video = null;
        if ("video".equals(kind)) {
            // The shared video's card: its owner, cover, size, length and text.
            video = VideoRoutes.visibleVideo(c, me, c.intParam("cid", 0));
            subject = s.account(video.uid);
        } else if ("user".equals(kind)) {
            subject = s.account(c.intParam("uid", me.uid));
            if (subject == null) {
                throw new ApiError("用户不存在");
            }
            int friend = c.intParam("uidfriend", 0);
            if (friend != 0 && s.account(friend) == null) {
                throw new ApiError("用户不存在");
            }
        }
        String name = me.nickname == null || me.nickname.isEmpty() ? "我" : me.nickname;
        String subjectName = subject.nickname == null ? "" : subject.nickname;
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("uid", subject.uid);
        data.put("suid", AccountRoutes.code(subject));
        data.put("nickname", subjectName);
        data.put("headimg", subject.headimg == null ? "" : subject.headimg);
        data.put("imid", subject.imid);
        if (video != null) {
            data.put("cid", video.cid);
            data.put("linkImg", VideoRoutes.fileUrl(c, video.imageKey));
            data.put("videoSize", video.size);
            data.put("videoTime", video.videoTime);
            data.put("text", video.text);
        }
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("shareid", sh.shareid);
        m.put("uid", subject.uid);
        m.put("data", data);
        m.put("image", "");
        m.put("expireTime", (int) (sh.time / 1000) + 7 * 24 * 3600);
        m.put("url", c.baseUrl() + "share/" + sh.shareid);
        switch (kind) {
            case "user":
                m.put("title", subjectName);
                m.put("text", name + "向你推荐了" + subjectName + "，号码 " + AccountRoutes.code(subject));
                break;
            case "video":
                m.put("cid", video.cid);
                m.put("title", name + "分享的视频");
                m.put("text", name + "分享了一段视频给你");
                break;
            case "vroom": {
                int vrid = c.intParam("vrid", 0);
                Map<String, Object> vroom = new LinkedHashMap<>();
                vroom.put("vrid", vrid);
                vroom.put("uIdInvite", me.uid);
                vroom.put("text", name + "邀请你加入视频聊天");
                m.put("vroom", vroom);
                m.put("title", name + "的视频聊天");
                m.put("text", name + "邀请你加入视频聊天");
                break;
            }
            default:
                m.put("title", name + "邀请你加入");
                m.put("text", name + "邀请你一起来玩，添加我的号码 " + AccountRoutes.code(me));
                if (c.param("phone") != null) {
                    m.put("phone", c.param("phone"));
                }
        }
        return m;
    }
}
