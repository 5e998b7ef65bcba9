// Part of the stand-in for the app's backend (stubs/backend, test class path only).
package com.cyvaza.wt.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * IM (ImApi): the identifier and signature the app logs in to IM with; and the IM server's
 * stand-in, which the IM engine's stand-in (com.tencent.TIMManager) reaches over HTTP at
 * imsdk/login, imsdk/send, imsdk/fetch and imsdk/read, each with the identifier and sig: a message
 * sent to an account or group is kept for every recipient until taken from their inbox, and so is
 * a read receipt. {@link #notice} and {@link #groupNotice} put the server's own notices there.
 */
public class ImRoutes {

    public static class Sig {
        public int uid;
        public String identifier;
        public String sig;
        public long expire;
    }

    public static class ImMessage {
        public int id;
        public String sender;
        /** The conversation: the recipient's IM id for C2C, the group's IM id for a group. */
        public String peer;
        public boolean group;
        /** The message as the sender's side serialised it. */
        public String body;
        public long time;
        /** A system conversation's message (a group notice); peer is then the group's IM id. */
        public boolean system;
        /** A read receipt: the sender has read the C2C conversation with the recipient. */
        public boolean receipt;
        /** IM ids that have not taken it yet. */
        public List<String> pending = new ArrayList<>();
    }

    static void register(BackendServer server) {
        server.route("im/login_info", c -> {
            Account me = c.user();
            long lifetime = VideoRoutes.media(c.store()).get("imSigSeconds").getAsLong();
            Sig s = new Sig();
            s.uid = me.uid;
            s.identifier = me.imid;
            s.sig = VideoRoutes.token();
            s.expire = VideoRoutes.now() + lifetime;
            c.store().table("im_sigs", Sig.class).put(me.uid, s);
            Map<String, Object> out = new LinkedHashMap<>();
            out.put("identifier", s.identifier);
            out.put("sig", s.sig);
            out.put("expire", s.expire);
            out.put("exptime", lifetime);
            return out;
        });
        server.route("imsdk/login", c -> {
            imUser(c);
            return null;
        });
        server.route("imsdk/send", c -> {
            String peer = c.required("peer");
            if (!send(c.store(), imUser(c), peer, "1".equals(c.param("group")), c.required("body"))) {
                throw new ApiError("no such account or group, or not a member: " + peer, 6011);
            }
            return VideoRoutes.now();
        });
        server.route("imsdk/fetch", c -> inbox(c.store(), imUser(c)));
        server.route("imsdk/read", c -> {
            ImMessage m = new ImMessage();
            m.receipt = true;
            keep(c.store(), m, imUser(c), c.required("peer"), false, "", c.required("peer"));
            return null;
        });
    }

    /** The identifier of an IM call whose sig is live; ApiError 70001 otherwise. */
    private static String imUser(Call c) throws ApiError {
        String identifier = c.param("identifier", "");
        if (!checkSig(c.store(), identifier, c.param("sig", ""))) {
            throw new ApiError("sig invalid or expired", 70001);
        }
        return identifier;
    }

    /** A notice from the server's admin account to imid: a C2C message with one custom element (json). */
    public static void notice(Store s, String imid, String json) {
        synchronized (s) {
            keep(s, new ImMessage(), "WeTooAdminNotice", imid, false, customBody(json), imid);
        }
    }

    /**
     * A group notice (json, e.g. {"type":3,...}) to every member of the group, in their system
     * conversation as a group system element of subtype custom info.
     */
    public static void groupNotice(Store s, String groupImid, String json) {
        synchronized (s) {
            GroupRoutes.Group g = GroupRoutes.groupByImid(s, groupImid);
            if (g == null) {
                return;
            }
            ImMessage m = new ImMessage();
            m.system = true;
            JsonObject elem = new JsonObject();
            elem.addProperty("type", "GroupSystem");
            elem.addProperty("subtype", "TIM_GROUP_SYSTEM_CUSTOM_INFO");
            elem.addProperty("groupId", groupImid);
            elem.addProperty("userData", bytes(json));
            String[] to = new String[g.members.size()];
            for (int i = 0; i < to.length; i++) {
                Account a = s.account(g.members.get(i).uid);
                to[i] = a == null ? "" : a.imid;
            }
            keep(s, m, "@TIM#SYSTEM", groupImid, true, body(elem), to);
        }
    }

    /** A message body (the form the IM engine stand-in sends) with one custom element. */
    public static String customBody(String data) {
        JsonObject elem = new JsonObject();
        elem.addProperty("type", "Custom");
        elem.addProperty("data", bytes(data));
        return body(elem);
    }

    /** Bytes travel in a body as base64. */
    private static String bytes(String text) {
        return Base64.getEncoder().encodeToString(text.getBytes(StandardCharsets.UTF_8));
    }

    private static String body(JsonObject elem) {
        JsonObject body = new JsonObject();
        JsonArray elems = new JsonArray();
        elems.add(elem);
        body.add("elems", elems);
        return body.toString();
    }

    /** True when sig is the live signature last issued to identifier. */
    public static boolean checkSig(Store s, String identifier, String sig) {
        synchronized (s) {
            for (Sig x : s.table("im_sigs", Sig.class).values()) {
                if (x.identifier.equals(identifier)) {
                    return x.sig.equals(sig) && x.expire > VideoRoutes.now();
                }
            }
            return false;
        }
    }

    /**
     * Keeps a message from sender for the recipient account (C2C) or for every other member of
     * the group; false when there is no such account or group, or the sender is not in it.
     */
    public static boolean send(Store s, String sender, String peer, boolean group, String body) {
        synchronized (s) {
            Account from = s.accountByImid(sender);
            if (from == null) {
                return false;
            }
            List<String> to = new ArrayList<>();
            if (group) {
                GroupRoutes.Group g = GroupRoutes.groupByImid(s, peer);
                if (g == null || g.disbanded || GroupRoutes.member(g, from.uid) == null) {
                    return false;
                }
                for (GroupRoutes.Member x : g.members) {
                    Account a = s.account(x.uid);
                    if (a != null && x.uid != from.uid) {
                        to.add(a.imid);
                    }
                }
            } else {
                Account recipient = s.accountByImid(peer);
                if (recipient == null) {
                    return false;
                }
                to.add(peer);
            }
            keep(s, new ImMessage(), sender, peer, group, body, to.toArray(new String[0]));
            return true;
        }
    }

    private static void keep(Store s, ImMessage m, String sender, String peer, boolean group, String body, String... to) {
        for (String imid : to) {
            if (!imid.isEmpty()) {
                m.pending.add(imid);
            }
        }
        m.id = s.nextId("immsg");
        m.sender = sender;
        m.peer = peer;
        m.group = group;
        m.body = body;
        m.time = System.currentTimeMillis();
        s.list("im_messages", ImMessage.class).add(m);
        s.save();
    }

    /** Takes the messages waiting for imid, oldest first; for C2C the conversation is the sender's. */
    public static List<ImMessage> inbox(Store s, String imid) {
        synchronized (s) {
            List<ImMessage> out = new ArrayList<>();
            List<ImMessage> all = s.list("im_messages", ImMessage.class);
            for (ImMessage m : all) {
                if (m.pending.remove(imid)) {
                    out.add(m);
                }
            }
            all.removeIf(m -> m.pending.isEmpty());
            s.save();
            return out;
        }
    }
}
