// Part of the stand-in for the app's backend (stubs/backend, test class path only).
package com.cyvaza.wt.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Videos (VideoApi, VideoCommentApi, and video/list of UserRelationApi): storage keys for uploads,
 * release, the owner's and others' lists by visibility, the top list, info/url, likes, reads,
 * reports, deletion, comments and replies, gifts (diamonds moved from the sender's wallet to the
 * owner's tickets), labels (user/label/*) and the weather/filter reference lists.
 */
public class VideoRoutes {

    /** Visibility (the app's VideoSettingPrefs type): public, private, visible-to, hidden-from, friends. */
    static final int PUBLIC = 1, PRIVATE = 2, VISIBLE_TO = 3, HIDDEN_FROM = 4, FRIENDS = 5;

    private static final SecureRandom RANDOM = new SecureRandom();

    /** A released video. Times are unix seconds, as the app reads them. */
    public static class Video {
        public int cid;
        public int uid;
        public String imageKey;
        public String videoKey;
        public String text;
        public int size;
        public String filemd5;
        public int videoTime;
        public int type;
        public List<Integer> uidfriends = new ArrayList<>();
        public List<Integer> glidlabels = new ArrayList<>();
        public String attr;
        public long firstTime;
        public long expireTime;
        public boolean deleted;
        /** Everyone who marked it read (watchers), and when each last did. */
        public List<Integer> watchers = new ArrayList<>();
        public Map<Integer, Long> readTimes = new LinkedHashMap<>();
        /** The counts the owner last saw (set when the owner marks the video read). */
        public int likeLast, commentLast, giftsLast, giftLast, watchLast;
    }

    public static class Like {
        public int cid;
        public int uid;
        public int owner;
        public long time;
    }

    public static class Comment {
        public int ccid;
        public int cid;
        public int uid;
        /** The user replied to, 0 for a plain comment. */
        public int replyUid;
        public String text;
        /** Position in the video (ms) the comment belongs to. */
        public long relativeTime;
        public long firstTime;
    }

    public static class Gift {
        public int id;
        public int cid;
        public int from;
        public int to;
        public int gid;
        public int price;
        public long relativeTime;
        public long time;
    }

    public static class Report {
        public String kind;
        public int id;
        public int uid;
        public int rtid;
        public long time;
    }

    public static class Label {
        public int glid;
        public int uid;
        public String name;
        public List<Integer> uids = new ArrayList<>();
    }

    /** A storage key handed out for an upload (comm/storage_url), used by video/release. */
    public static class Upload {
        public int id;
        public int uid;
        public String key;
        public String ext;
        public String sign;
        public boolean used;
    }

    static void register(BackendServer server) {
        server.route("comm/storage_url", VideoRoutes::storageUrl);
        server.route("video/release", VideoRoutes::release);
        server.route("video/list", VideoRoutes::list);
        server.route("status/top", VideoRoutes::top);
        server.route("status/list", VideoRoutes::statusList);
        server.route("video/info", c -> {
            Account me = c.user();
            return render(c, visibleVideo(c, me, c.intParam("cid", 0)), me);
        });
        server.route("video/url", VideoRoutes::urls);
        server.route("video/setlike", VideoRoutes::setLike);
        server.route("video/set_readed", VideoRoutes::setRead);
        server.route("video/delete", c -> {
            Account me = c.user();
            Video v = video(c, c.intParam("cid", 0));
            if (v.uid != me.uid) {
                throw new ApiError("只能删除自己的视频");
            }
            v.deleted = true;
            return null;
        });
        server.route("video/report", c -> {
            Account me = c.user();
            Video v = visibleVideo(c, me, c.intParam("cid", 0));
            return report(c, "video", v.cid, me.uid, c.intParam("rtid", 0));
        });
        server.route("video/comment/list", c -> {
            Account me = c.user();
            return commentList(c, visibleVideo(c, me, c.intParam("cid", 0)), me);
        });
        // A comment that answers a user (reply_id is that user's uid) on video cid.
        server.route("video/comment/add", c -> {
            Account me = c.user();
            Video v = visibleVideo(c, me, c.intParam("cid", 0));
            int replyUid = c.intParam("reply_id", 0);
            if (replyUid != 0 && c.store().account(replyUid) == null) {
                throw new ApiError("回复的用户不存在");
            }
            return renderComment(c, addComment(c, v, me, replyUid), me);
        });
        // A plain comment on the video whose cid the app sends as reply_id.
        server.route("video/comment/reply", c -> {
            Account me = c.user();
            Video v = visibleVideo(c, me, c.intParam("reply_id", 0));
            return renderComment(c, addComment(c, v, me, 0), me);
        });
        server.route("video/comment/delete", c -> {
            Account me = c.user();
            Comment cm = comments(c.store()).get(c.intParam("ccid", 0));
            if (cm == null) {
                throw new ApiError("评论不存在");
            }
            Video v = videos(c.store()).get(cm.cid);
            if (cm.uid != me.uid && (v == null || v.uid != me.uid)) {
                throw new ApiError("只能删除自己的评论");
            }
            comments(c.store()).remove(cm.ccid);
            return null;
        });
        server.route("video/comment/gift", VideoRoutes::gift);
        // Urges the friend whose uid the app sends as status to post a video (催更新).
        server.route("status/update", c -> RelationRoutes.urge(c, c.user(), c.intParam("status", 0)));
        server.route("user/label/list", c -> {
            Account me = c.user();
            List<Object> out = new ArrayList<>();
            for (Label l : labels(c.store()).values()) {
                if (l.uid == me.uid) {
                    out.add(renderLabel(c, l, me));
                }
            }
            return out;
        });
        server.route("user/label/create", c -> {
            Account me = c.user();
            Label l = new Label();
            l.name = c.required("name");
            l.uid = me.uid;
            l.uids = friendIds(c, me, c.param("uidfriends"));
            for (Label o : labels(c.store()).values()) {
                if (o.uid == me.uid && o.name.equals(l.name)) {
                    throw new ApiError("标签名已存在");
                }
            }
            l.glid = c.store().nextId("glid");
            labels(c.store()).put(l.glid, l);
            Map<String, Object> out = new LinkedHashMap<>();
            out.put("glid", l.glid);
            return out;
        });
        server.route("user/label/modify", c -> {
            Account me = c.user();
            Label l = ownLabel(c, me);
            if (c.param("name") != null && !c.param("name").trim().isEmpty()) {
                l.name = c.param("name").trim();
            }
            if (c.param("uidfriends") != null) {
                l.uids = friendIds(c, me, c.param("uidfriends"));
            }
            return null;
        });
        server.route("user/label/delete", c -> {
            Account me = c.user();
            labels(c.store()).remove(ownLabel(c, me).glid);
            return null;
        });
        server.route("comm/weather/get", VideoRoutes::weather);
        // The filter lists are reference data; the app sends its version, the lists carry theirs.
        server.route("comm/classfilter/get", c -> c.store().reference().get("classFilters"));
        server.route("comm/typefilter/get", c -> c.store().reference().get("typeFilters"));
    }

    // ---- tables ----

    static Map<Integer, Video> videos(Store s) {
        return s.table("videos", Video.class);
    }

    static List<Like> likes(Store s) {
        return s.list("video_likes", Like.class);
    }

    static Map<Integer, Comment> comments(Store s) {
        return s.table("video_comments", Comment.class);
    }

    static List<Gift> gifts(Store s) {
        return s.list("video_gifts", Gift.class);
    }

    static Map<Integer, Label> labels(Store s) {
        return s.table("labels", Label.class);
    }

    static Map<Integer, Upload> uploads(Store s) {
        return s.table("storage", Upload.class);
    }

    /** The media block of reference.json. */
    static JsonObject media(Store s) {
        return s.reference().getAsJsonObject("media");
    }

    static long now() {
        return System.currentTimeMillis() / 1000;
    }

    // ---- upload and release ----

    /** One storage entry per extension the app names (a JSON array, e.g. ["png","mp4"]). */
    /** Keeps the bytes put to a storage key when the sign is the one handed out with it. */
    static boolean upload(Store s, String key, String sign, byte[] bytes) {
        synchronized (s) {
            for (Upload u : uploads(s).values()) {
                if (u.key.equals(key) && u.sign.equals(sign)) {
                    s.putFile(key, bytes);
                    return true;
                }
            }
            return false;
        }
    }

    private static Object storageUrl(Call c) throws ApiError {
        Account me = c.user();
        List<String> exts = new ArrayList<>();
        try {
            for (JsonElement e : new JsonParser().parse(c.required("ext")).getAsJsonArray()) {
                exts.add(e.getAsString());
            }
        } catch (RuntimeException e) {
            throw new ApiError("参数错误: ext");
        }
        JsonObject storage = media(c.store()).getAsJsonObject("storage");
        List<Object> out = new ArrayList<>();
        for (String ext : exts) {
            if (!ext.matches("[A-Za-z0-9]{1,8}")) {
                throw new ApiError("参数错误: ext");
            }
            Upload u = new Upload();
            u.id = c.store().nextId("upload");
            u.uid = me.uid;
            u.ext = ext.toLowerCase();
            u.key = "v" + me.uid + "_" + u.id + "." + u.ext;
            u.sign = token();
            uploads(c.store()).put(u.id, u);
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("appId", storage.get("appId").getAsInt());
            m.put("bucketName", storage.get("bucketName").getAsString());
            m.put("key", u.key);
            m.put("sign", u.sign);
            m.put("url", fileUrl(c, u.key));
            out.add(m);
        }
        return out;
    }

    private static Object release(Call c) throws ApiError {
        Account me = c.user();
        Upload image = upload(c, me, c.required("imageKey"));
        Upload movie = upload(c, me, c.required("videoKey"));
        int type = c.intParam("type", PUBLIC);
        if (type < PUBLIC || type > FRIENDS) {
            throw new ApiError("参数错误: type");
        }
        Video v = new Video();
        v.uid = me.uid;
        v.imageKey = image.key;
        v.videoKey = movie.key;
        v.text = c.param("text", "");
        v.size = c.intParam("size", 0);
        v.filemd5 = c.param("filemd5");
        v.videoTime = c.intParam("time", 0);
        v.type = type;
        v.uidfriends = ids(c.param("uidfriends"));
        v.glidlabels = ids(c.param("glidlabels"));
        for (int glid : v.glidlabels) {
            Label l = labels(c.store()).get(glid);
            if (l == null || l.uid != me.uid) {
                throw new ApiError("标签不存在");
            }
        }
        v.attr = c.param("attr");
        v.firstTime = now();
        v.expireTime = v.firstTime + media(c.store()).get("videoLifetimeSeconds").getAsLong();
        image.used = true;
        movie.used = true;
        v.cid = c.store().nextId("cid");
        videos(c.store()).put(v.cid, v);
        return render(c, v, me);
    }

    private static Upload upload(Call c, Account me, String key) throws ApiError {
        for (Upload u : uploads(c.store()).values()) {
            if (u.key.equals(key) && u.uid == me.uid) {
                if (u.used) {
                    throw new ApiError("文件已发布过");
                }
                return u;
            }
        }
        throw new ApiError("文件不存在: " + key);
    }

    // ---- lists ----

    /**
     * With a uid (not the caller's): that user's live videos the caller may see. Without one, or
     * with the caller's own: the caller's live videos (the "my videos" row). Newest first.
     */
    private static Object list(Call c) throws ApiError {
        Account me = c.user();
        int uid = c.intParam("uid", 0);
        if (uid != 0 && c.store().account(uid) == null) {
            throw new ApiError("用户不存在");
        }
        int owner = uid == 0 ? me.uid : uid;
        return renderAll(c, liveVideosOf(c.store(), owner, me.uid), me);
    }

    /** The live (not deleted, not expired) videos of owner that viewer may see, newest first. */
    static List<Video> liveVideosOf(Store s, int owner, int viewer) {
        List<Video> out = new ArrayList<>();
        long now = now();
        for (Video v : videos(s).values()) {
            if (v.uid == owner && !v.deleted && v.expireTime > now && canSee(s, v, viewer)) {
                out.add(v);
            }
        }
        out.sort(Comparator.comparingLong((Video v) -> v.firstTime).thenComparingInt(v -> v.cid).reversed());
        return out;
    }

    /**
     * status/list: one row (FriendVideoListEntity) per friend with live videos the caller may
     * see: type 2 when someone replied to the caller on one of them since the caller watched it,
     * 3 when the friend posted after the caller urged them, else 1. endTime is when that happened.
     */
    private static Object statusList(Call c) throws ApiError {
        Account me = c.user();
        Store s = c.store();
        List<Map<String, Object>> out = new ArrayList<>();
        for (Account f : RelationRoutes.friends(s, me.uid)) {
            List<Video> vs = liveVideosOf(s, f.uid, me.uid);
            if (vs.isEmpty()) {
                continue;
            }
            Video shown = vs.get(0);
            int type = 1;
            long time = shown.firstTime;
            boolean isNew = false;
            Comment reply = null;
            for (Video v : vs) {
                isNew |= !v.watchers.contains(me.uid);
                Comment r = replyTo(s, v, me.uid);
                if (r != null && r.firstTime > v.readTimes.getOrDefault(me.uid, 0L) && (reply == null || r.ccid > reply.ccid)) {
                    reply = r;
                    shown = v;
                }
            }
            String comment = "";
            if (reply != null) {
                type = 2;
                time = reply.firstTime;
                isNew = true;
                comment = reply.text;
            } else {
                for (RelationRoutes.Link l : RelationRoutes.links(s, RelationRoutes.URGES)) {
                    if (l.from == me.uid && l.to == f.uid && l.time / 1000 <= shown.firstTime) {
                        type = 3;
                        comment = "回应了你的催更";
                    }
                }
            }
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("itemType", 2);
            row.put("type", type);
            row.put("endTime", time);
            row.put("isNew", isNew ? 1 : 0);
            row.put("comment", comment);
            row.put("userInfo", user(c, f.uid, me));
            row.put("playList", renderAll(c, vs, me));
            Map<String, Object> info = render(c, shown, me);
            row.put("videoInfo", info);
            if (reply != null) {
                row.put("commentInfo", info.get("commentInfo"));
            }
            out.add(row);
        }
        out.sort(Comparator.comparingLong((Map<String, Object> r) -> (Long) r.get("endTime")).reversed());
        return out;
    }

    /** The newest reply to uid on the video by someone else, or null. */
    private static Comment replyTo(Store s, Video v, int uid) {
        Comment last = null;
        for (Comment cm : comments(s).values()) {
            if (cm.cid == v.cid && cm.replyUid == uid && cm.uid != uid && (last == null || cm.ccid > last.ccid)) {
                last = cm;
            }
        }
        return last;
    }

    private static List<Object> renderAll(Call c, List<Video> vs, Account viewer) {
        List<Object> out = new ArrayList<>();
        for (Video v : vs) {
            out.add(render(c, v, viewer));
        }
        return out;
    }

    /**
     * The top list: live public videos by likes, comments and gifts received, 20 a page. NEXT is
     * the offset of the next page, empty on the last page.
     */
    private static Object top(Call c) throws ApiError {
        Account me = c.user();
        int from = c.intParam("NEXT", 0);
        List<Video> all = new ArrayList<>();
        long now = now();
        for (Video v : videos(c.store()).values()) {
            if (!v.deleted && v.expireTime > now && v.type == PUBLIC && !blocked(c.store(), v.uid, me.uid)) {
                all.add(v);
            }
        }
        Map<Integer, Integer> score = new LinkedHashMap<>();
        for (Video v : all) {
            score.put(v.cid, likeCount(c.store(), v.cid) + commentCount(c.store(), v.cid) + giftSum(c.store(), v.cid));
        }
        all.sort(Comparator.comparingInt((Video v) -> score.get(v.cid)).thenComparingLong(v -> v.firstTime).reversed());
        // The list ranks people: each author once, with their best video (the app tells entries apart by author).
        Set<Integer> authors = new HashSet<>();
        all.removeIf(v -> !authors.add(v.uid));
        int page = 20;
        List<Object> list = new ArrayList<>();
        for (int i = Math.max(from, 0); i < Math.min(all.size(), from + page); i++) {
            Video v = all.get(i);
            Map<String, Object> d = new LinkedHashMap<>();
            d.put("commentNum", commentCount(c.store(), v.cid));
            d.put("giftNum", giftSum(c.store(), v.cid));
            d.put("giftNums", giftCount(c.store(), v.cid));
            d.put("likeNum", likeCount(c.store(), v.cid));
            d.put("watchNum", v.watchers.size());
            d.put("videoInfo", render(c, v, me));
            list.add(d);
        }
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("NEXT", from + page < all.size() ? String.valueOf(from + page) : "");
        out.put("LIST", list);
        return out;
    }

    /** cids: a JSON array of video ids; answers the play url of each the caller may (still) see. */
    private static Object urls(Call c) throws ApiError {
        Account me = c.user();
        List<Object> out = new ArrayList<>();
        for (int cid : ids(c.required("cids"))) {
            Video v = videos(c.store()).get(cid);
            if (v == null || v.deleted || (v.uid != me.uid && (v.expireTime <= now() || !canSee(c.store(), v, me.uid)))) {
                continue;
            }
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("cid", v.cid);
            m.put("url", fileUrl(c, v.videoKey));
            m.put("sign", token());
            m.put("expireTime", v.expireTime);
            out.add(m);
        }
        return out;
    }

    // ---- actions ----

    /** type 1 likes, 0 takes the like back. */
    private static Object setLike(Call c) throws ApiError {
        Account me = c.user();
        Video v = visibleVideo(c, me, c.intParam("cid", 0));
        int type = c.intParam("type", 1);
        List<Like> likes = likes(c.store());
        boolean had = likes.removeIf(l -> l.cid == v.cid && l.uid == me.uid);
        if (type == 1) {
            Like l = new Like();
            l.cid = v.cid;
            l.uid = me.uid;
            l.owner = v.uid;
            l.time = now();
            likes.add(l);
        } else if (type != 0) {
            throw new ApiError("参数错误: type");
        } else if (!had) {
            throw new ApiError("还没有点赞");
        }
        return null;
    }

    /** The caller watched video cid; the owner reading it also marks what is new as seen. */
    private static Object setRead(Call c) throws ApiError {
        Account me = c.user();
        Video v = visibleVideo(c, me, c.intParam("cid", 0));
        if (!v.watchers.contains(me.uid)) {
            v.watchers.add(me.uid);
        }
        v.readTimes.put(me.uid, now());
        if (v.uid == me.uid) {
            v.likeLast = likeCount(c.store(), v.cid);
            v.commentLast = commentCount(c.store(), v.cid);
            v.giftsLast = giftCount(c.store(), v.cid);
            v.giftLast = giftSum(c.store(), v.cid);
            v.watchLast = v.watchers.size();
        }
        return null;
    }

    private static Comment addComment(Call c, Video v, Account me, int replyUid) throws ApiError {
        Comment cm = new Comment();
        cm.text = c.required("text");
        cm.cid = v.cid;
        cm.uid = me.uid;
        cm.replyUid = replyUid;
        cm.relativeTime = (long) c.doubleParam("reply_var_num", 0);
        cm.firstTime = now();
        cm.ccid = c.store().nextId("ccid");
        comments(c.store()).put(cm.ccid, cm);
        return cm;
    }

    /**
     * A gift of gid on video cid: its price in diamonds leaves the sender's wallet and reaches the
     * owner as tickets. The price must be the gift's current price.
     */
    private static Object gift(Call c) throws ApiError {
        Account me = c.user();
        Video v = visibleVideo(c, me, c.intParam("cid", 0));
        int gid = c.intParam("gid", 0);
        JsonObject g = null;
        for (JsonElement e : c.store().reference().getAsJsonArray("gifts")) {
            if (e.getAsJsonObject().get("gid").getAsInt() == gid) {
                g = e.getAsJsonObject();
            }
        }
        if (g == null) {
            throw new ApiError("礼物不存在");
        }
        int price = g.get("price").getAsInt();
        if (c.intParam("price", price) != price) {
            throw new ApiError("礼物价格已变化，请刷新");
        }
        if (v.uid == me.uid) {
            throw new ApiError("不能给自己送礼物");
        }
        c.store().transfer(me.uid, v.uid, price, "gift", v.cid);
        Gift gf = new Gift();
        gf.id = c.store().nextId("gift");
        gf.cid = v.cid;
        gf.from = me.uid;
        gf.to = v.uid;
        gf.gid = gid;
        gf.price = price;
        gf.relativeTime = (long) c.doubleParam("time", 0);
        gf.time = now();
        gifts(c.store()).add(gf);
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("money", c.store().wallet(me.uid).diamond);
        return out;
    }

    static Object report(Call c, String kind, int id, int uid, int rtid) throws ApiError {
        if (!CommonRoutes.isReportReason(rtid)) {
            throw new ApiError("举报原因不存在");
        }
        List<Report> reports = c.store().list("contentReports", Report.class);
        for (Report r : reports) {
            if (r.kind.equals(kind) && r.id == id && r.uid == uid) {
                throw new ApiError("已经举报过了");
            }
        }
        Report r = new Report();
        r.kind = kind;
        r.id = id;
        r.uid = uid;
        r.rtid = rtid;
        r.time = now();
        reports.add(r);
        return null;
    }

    /** The weather of the nearest place in the reference list. */
    private static Object weather(Call c) throws ApiError {
        double lat = c.doubleParam("lat", Double.NaN);
        double lng = c.doubleParam("lng", Double.NaN);
        if (Double.isNaN(lat) || Double.isNaN(lng) || Math.abs(lat) > 90 || Math.abs(lng) > 180) {
            throw new ApiError("位置不正确");
        }
        JsonObject best = null;
        double bestD = Double.MAX_VALUE;
        for (JsonElement e : c.store().reference().getAsJsonArray("weather")) {
            JsonObject w = e.getAsJsonObject();
            double d = distanceKm(lat, lng, w.get("lat").getAsDouble(), w.get("lng").getAsDouble());
            if (d < bestD) {
                bestD = d;
                best = w;
            }
        }
        if (best == null) {
            throw new ApiError("没有天气信息");
        }
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("temp", best.get("temp").getAsInt());
        out.put("text", best.get("text").getAsString());
        out.put("name", best.get("name").getAsString());
        out.put("code", best.get("code").getAsInt());
        out.put("iconCode", best.get("iconCode").getAsInt());
        return out;
    }

    static double distanceKm(double lat1, double lng1, double lat2, double lng2) {
        double p1 = Math.toRadians(lat1), p2 = Math.toRadians(lat2);
        double dp = p2 - p1, dl = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dp / 2) * Math.sin(dp / 2) + Math.cos(p1) * Math.cos(p2) * Math.sin(dl / 2) * Math.sin(dl / 2);
        return 6371 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    // ---- labels ----

    private static Label ownLabel(Call c, Account me) throws ApiError {
        Label l = labels(c.store()).get(c.intParam("glid", 0));
        if (l == null || l.uid != me.uid) {
            throw new ApiError("标签不存在");
        }
        return l;
    }

    private static List<Integer> friendIds(Call c, Account me, String json) throws ApiError {
        List<Integer> uids = ids(json);
        for (int uid : uids) {
            if (!RelationRoutes.isFriend(c.store(), me.uid, uid)) {
                throw new ApiError("只能添加好友");
            }
        }
        return uids;
    }

    private static Object renderLabel(Call c, Label l, Account me) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("name", l.name);
        m.put("glid", l.glid);
        List<Object> users = new ArrayList<>();
        for (int uid : l.uids) {
            if (c.store().account(uid) != null) {
                users.add(user(c, uid, me));
            }
        }
        m.put("list", users);
        return m;
    }

    // ---- visibility ----

    static Video video(Call c, int cid) throws ApiError {
        Video v = videos(c.store()).get(cid);
        if (v == null || v.deleted) {
            throw new ApiError("视频不存在或已删除");
        }
        return v;
    }

    /** The video if the caller may see it (expired videos stay visible to their owner only). */
    static Video visibleVideo(Call c, Account me, int cid) throws ApiError {
        Video v = video(c, cid);
        if (v.uid != me.uid && (v.expireTime <= now() || !canSee(c.store(), v, me.uid))) {
            throw new ApiError("视频已过期或不可见");
        }
        return v;
    }

    static boolean canSee(Store s, Video v, int viewer) {
        if (v.uid == viewer) {
            return true;
        }
        if (blocked(s, v.uid, viewer)) {
            return false;
        }
        switch (v.type) {
            case PUBLIC:
                return true;
            case FRIENDS:
                return RelationRoutes.isFriend(s, v.uid, viewer);
            case VISIBLE_TO:
                return RelationRoutes.isFriend(s, v.uid, viewer) && picked(s, v, viewer);
            case HIDDEN_FROM:
                return RelationRoutes.isFriend(s, v.uid, viewer) && !picked(s, v, viewer);
            default:
                return false;
        }
    }

    /** viewer is named in the video's friend list or in one of its labels. */
    private static boolean picked(Store s, Video v, int viewer) {
        if (v.uidfriends.contains(viewer)) {
            return true;
        }
        for (int glid : v.glidlabels) {
            Label l = labels(s).get(glid);
            if (l != null && l.uids.contains(viewer)) {
                return true;
            }
        }
        return false;
    }

    static boolean blocked(Store s, int a, int b) {
        return RelationRoutes.blocked(s, a, b, false) || RelationRoutes.blocked(s, b, a, false);
    }

    // ---- counts and rendering ----

    static int likeCount(Store s, int cid) {
        int n = 0;
        for (Like l : likes(s)) {
            n += l.cid == cid ? 1 : 0;
        }
        return n;
    }

    static int commentCount(Store s, int cid) {
        int n = 0;
        for (Comment cm : comments(s).values()) {
            n += cm.cid == cid ? 1 : 0;
        }
        return n;
    }

    static int giftCount(Store s, int cid) {
        int n = 0;
        for (Gift g : gifts(s)) {
            n += g.cid == cid ? 1 : 0;
        }
        return n;
    }

    static int giftSum(Store s, int cid) {
        int n = 0;
        for (Gift g : gifts(s)) {
            n += g.cid == cid ? g.price : 0;
        }
        return n;
    }

    /** A video as the app's VideoInfoEntity, seen by viewer. */
    static Map<String, Object> render(Call c, Video v, Account viewer) {
        Store s = c.store();
        Map<String, Object> m = new LinkedHashMap<>();
        boolean liked = false;
        for (Like l : likes(s)) {
            liked |= l.cid == v.cid && l.uid == viewer.uid;
        }
        boolean commented = false;
        for (Comment cm : comments(s).values()) {
            commented |= cm.cid == v.cid && cm.uid == viewer.uid;
        }
        boolean gave = false;
        for (Gift g : gifts(s)) {
            gave |= g.cid == v.cid && g.from == viewer.uid;
        }
        m.put("cid", v.cid);
        m.put("uid", v.uid);
        m.put("type", v.type);
        m.put("userInfo", user(c, v.uid, viewer));
        m.put("text", v.text);
        m.put("linkImg", fileUrl(c, v.imageKey));
        m.put("linkVideo", fileUrl(c, v.videoKey));
        m.put("islike", liked ? 1 : 0);
        m.put("like", liked ? 1 : 0);
        m.put("likeNum", likeCount(s, v.cid));
        m.put("commentNum", commentCount(s, v.cid));
        m.put("giftNum", giftSum(s, v.cid));
        m.put("giftNums", giftCount(s, v.cid));
        m.put("watchNum", v.watchers.size());
        m.put("isComment", commented ? 1 : 0);
        m.put("isGift", gave ? 1 : 0);
        m.put("videoTime", v.videoTime);
        m.put("videoSize", v.size);
        m.put("isread", v.watchers.contains(viewer.uid) ? 1 : 0);
        m.put("firstTime", v.firstTime);
        m.put("expireTime", v.expireTime);
        m.put("likeLast", v.likeLast);
        m.put("commentLast", v.commentLast);
        m.put("giftsLast", v.giftsLast);
        m.put("giftLast", v.giftLast);
        m.put("watchLast", v.watchLast);
        Comment last = replyTo(s, v, viewer.uid);
        if (last != null) {
            Map<String, Object> ci = new LinkedHashMap<>();
            ci.put("ccid", last.ccid);
            ci.put("cid", last.cid);
            ci.put("firstTime", last.firstTime);
            ci.put("relativeTime", last.relativeTime);
            ci.put("text", last.text);
            ci.put("uidBack", last.replyUid);
            ci.put("userInfo", user(c, last.uid, viewer));
            m.put("commentInfo", ci);
        }
        return m;
    }

    /** Likes, comments, replies and gifts of a video as VideoCommentEntity, oldest first. */
    private static Object commentList(Call c, Video v, Account me) {
        Store s = c.store();
        List<Object[]> rows = new ArrayList<>();
        for (Like l : likes(s)) {
            if (l.cid == v.cid) {
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("ccid", 0);
                m.put("firstTime", l.time);
                m.put("relativeTime", 0);
                m.put("likeNum", 1);
                m.put("userInfo", user(c, l.uid, me));
                rows.add(new Object[]{l.time, m});
            }
        }
        for (Comment cm : comments(s).values()) {
            if (cm.cid == v.cid) {
                rows.add(new Object[]{cm.firstTime, renderComment(c, cm, me)});
            }
        }
        for (Gift g : gifts(s)) {
            if (g.cid == v.cid) {
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("ccid", 0);
                m.put("firstTime", g.time);
                m.put("relativeTime", g.relativeTime);
                m.put("likeNum", 0);
                m.put("giftInfo", giftInfo(s, g.gid));
                m.put("userInfo", user(c, g.from, me));
                rows.add(new Object[]{g.time, m});
            }
        }
        rows.sort(Comparator.comparingLong(r -> (Long) r[0]));
        List<Object> out = new ArrayList<>();
        for (Object[] r : rows) {
            out.add(r[1]);
        }
        return out;
    }

    private static Map<String, Object> renderComment(Call c, Comment cm, Account me) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("ccid", cm.ccid);
        m.put("firstTime", cm.firstTime);
        m.put("relativeTime", cm.relativeTime);
        m.put("likeNum", 0);
        m.put("text", cm.text);
        if (cm.replyUid != 0 && c.store().account(cm.replyUid) != null) {
            m.put("replyUserInfo", user(c, cm.replyUid, me));
        }
        m.put("userInfo", user(c, cm.uid, me));
        return m;
    }

    private static JsonObject giftInfo(Store s, int gid) {
        for (JsonElement e : s.reference().getAsJsonArray("gifts")) {
            if (e.getAsJsonObject().get("gid").getAsInt() == gid) {
                return e.getAsJsonObject();
            }
        }
        JsonObject unknown = new JsonObject();
        unknown.addProperty("gid", gid);
        return unknown;
    }

    // ---- shared helpers (also used by the group, room and pay routes) ----

    /** A user as the app's UserInfoEntity, seen by viewer. */
    static Map<String, Object> user(Call c, int uid, Account viewer) {
        return AccountRoutes.userInfo(c.store(), viewer, c.store().account(uid));
    }

    /** Where an uploaded key is served (the upload stand-in keeps files on the device). */
    static String fileUrl(Call c, String key) {
        return c.baseUrl() + "files/" + key;
    }

    static String token() {
        byte[] b = new byte[16];
        RANDOM.nextBytes(b);
        StringBuilder sb = new StringBuilder();
        for (byte x : b) {
            sb.append(String.format("%02x", x & 0xff));
        }
        return sb.toString();
    }

    /**
     * Ids as the app sends them: a JSON array of numbers or of objects with a uid, or a comma
     * separated list; null or empty gives an empty list. Duplicates are dropped.
     */
    static List<Integer> ids(String s) throws ApiError {
        Set<Integer> out = new LinkedHashSet<>();
        if (s == null || s.trim().isEmpty()) {
            return new ArrayList<>(out);
        }
        try {
            if (s.trim().startsWith("[")) {
                JsonArray a = new JsonParser().parse(s).getAsJsonArray();
                for (JsonElement e : a) {
                    out.add(e.isJsonObject() ? e.getAsJsonObject().get("uid").getAsInt() : e.getAsInt());
                }
            } else {
                for (String p : s.split(",")) {
                    if (!p.trim().isEmpty()) {
                        out.add(Integer.parseInt(p.trim()));
                    }
                }
            }
        } catch (RuntimeException e) {
            throw new ApiError("参数错误: " + s);
        }
        return new ArrayList<>(out);
    }
}
