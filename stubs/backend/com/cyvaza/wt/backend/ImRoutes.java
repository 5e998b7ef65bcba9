// Part of the stand-in for the app's backend (stubs/backend, test class path only).
package com.cyvaza.wt.backend;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * IM (ImApi): the identifier and signature the app logs in to IM with; and the mailbox the IM
 * stand-in's hooks (TIMManager.deliverMessage) can be fed from: a message sent to an account or
 * group is kept for every recipient until taken from their inbox.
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
            ImMessage m = new ImMessage();
            if (group) {
                GroupRoutes.Group g = GroupRoutes.groupByImid(s, peer);
                if (g == null || g.disbanded || GroupRoutes.member(g, from.uid) == null) {
                    return false;
                }
                for (GroupRoutes.Member x : g.members) {
                    Account a = s.account(x.uid);
                    if (a != null && x.uid != from.uid) {
                        m.pending.add(a.imid);
                    }
                }
            } else {
                Account to = s.accountByImid(peer);
                if (to == null) {
                    return false;
                }
                m.pending.add(to.imid);
            }
            m.id = s.nextId("immsg");
            m.sender = sender;
            m.peer = peer;
            m.group = group;
            m.body = body;
            m.time = System.currentTimeMillis();
            s.list("im_messages", ImMessage.class).add(m);
            s.save();
            return true;
        }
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
