// Part of the stand-in for the app's backend (stubs/backend, test class path only).
package com.cyvaza.wt.backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Type;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * All the server's state, built only from what the app sends. The server runs every request while
 * holding this object's lock, so handlers need no locking of their own. With a data folder the
 * state is written to store.json after each request that changed it, and files to files/.
 * Besides accounts, tokens and SMS codes, route files keep their own records in named tables
 * (table(name, type): id -> record) and lists (list(name, type)); ids come from nextId(kind).
 */
public class Store {

    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();

    /** What is persisted. */
    private static class Data {
        Map<String, Integer> counters = new LinkedHashMap<>();
        Map<Integer, Account> accounts = new LinkedHashMap<>();
        /** token -> uid, only live tokens. */
        Map<String, Integer> tokens = new LinkedHashMap<>();
        /** area+mobile -> the last code issued and not yet used. */
        Map<String, String> codes = new LinkedHashMap<>();
        Map<String, JsonElement> tables = new LinkedHashMap<>();
    }

    private final File dataDir;
    private final SecureRandom random = new SecureRandom();
    private Data data = new Data();
    /** Live tables/lists by name (records of the route files' own classes). */
    private final Map<String, Object> live = new LinkedHashMap<>();
    private final Map<String, byte[]> files = new LinkedHashMap<>();
    /** mobile -> last code issued, kept for tests even after use. */
    private final Map<String, String> lastCodes = new LinkedHashMap<>();

    public Store(File dataDir) {
        this.dataDir = dataDir;
        if (dataDir != null) {
            File f = new File(dataDir, "store.json");
            if (f.isFile()) {
                try {
                    data = GSON.fromJson(new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8), Data.class);
                } catch (IOException e) {
                    throw new IllegalStateException("cannot read " + f, e);
                }
            }
        }
    }

    // ---- ids ----

    /** The next id of a kind: 1, 2, 3... */
    public synchronized int nextId(String kind) {
        Integer n = data.counters.get(kind);
        int next = (n == null ? 0 : n) + 1;
        data.counters.put(kind, next);
        return next;
    }

    // ---- accounts ----

    public synchronized Account account(int uid) {
        return data.accounts.get(uid);
    }

    public synchronized Account accountByMobile(String area, String mobile) {
        for (Account a : data.accounts.values()) {
            if (mobile != null && mobile.equals(a.mobile) && (area == null || area.equals(a.area))) {
                return a;
            }
        }
        return null;
    }

    public synchronized Account accountByImid(String imid) {
        for (Account a : data.accounts.values()) {
            if (imid != null && imid.equals(a.imid)) {
                return a;
            }
        }
        return null;
    }

    public synchronized Collection<Account> accounts() {
        return data.accounts.values();
    }

    public synchronized Account addAccount(String area, String mobile, String password) {
        Account a = new Account();
        a.uid = nextId("uid");
        // The IM id the chat side knows the user by; derived from the uid so it is unique.
        a.imid = "wt" + a.uid;
        a.area = area;
        a.mobile = mobile;
        a.password = password;
        a.created = System.currentTimeMillis();
        data.accounts.put(a.uid, a);
        return a;
    }

    // ---- tokens ----

    public synchronized String issueToken(int uid) {
        byte[] b = new byte[16];
        random.nextBytes(b);
        StringBuilder sb = new StringBuilder();
        for (byte x : b) {
            sb.append(String.format("%02x", x & 0xff));
        }
        data.tokens.put(sb.toString(), uid);
        return sb.toString();
    }

    public synchronized Account accountOfToken(String token) {
        if (token == null || token.isEmpty()) {
            return null;
        }
        Integer uid = data.tokens.get(token);
        return uid == null ? null : data.accounts.get(uid);
    }

    public synchronized void endToken(String token) {
        if (token != null) {
            data.tokens.remove(token);
        }
    }

    /** Ends every token of an account (e.g. after a password reset). */
    public synchronized void endTokens(int uid) {
        data.tokens.values().removeIf(u -> u == uid);
    }

    // ---- SMS codes ----

    /** Issues a fresh 6-digit code for the mobile and "sends" it by writing it to the log. */
    public synchronized String issueCode(String area, String mobile) {
        String code = String.format("%06d", random.nextInt(1000000));
        data.codes.put(key(area, mobile), code);
        lastCodes.put(mobile, code);
        System.out.println("SMS code for " + (area == null ? "" : area) + mobile + ": " + code);
        return code;
    }

    /** True when code is the one last issued for the mobile; a matching code is used up. */
    public synchronized boolean useCode(String area, String mobile, String code) {
        String k = key(area, mobile);
        String issued = data.codes.get(k);
        if (issued != null && code != null && issued.equals(code.trim())) {
            data.codes.remove(k);
            return true;
        }
        return false;
    }

    /** True when code is the one last issued for the mobile, leaving it usable. */
    public synchronized boolean checkCode(String area, String mobile, String code) {
        String issued = data.codes.get(key(area, mobile));
        return issued != null && code != null && issued.equals(code.trim());
    }

    /** The last code issued for a mobile (any area), or null: for tests. */
    public synchronized String lastCode(String mobile) {
        return lastCodes.get(mobile);
    }

    private static String key(String area, String mobile) {
        return (area == null ? "" : area) + "|" + mobile;
    }

    // ---- wallets ----

    /** One user's balances, shared by every route that moves diamonds or tickets. */
    public static class Wallet {
        public int uid;
        /** Diamonds to spend (bought, exchanged from tickets, or received). */
        public int diamond;
        /** Tickets earned from gifts received; exchanged for diamonds by the diamond rules. */
        public int ticket;
        public int redpackage;
        /** Diamonds given away in total (gifts, urges). */
        public int spent;
        /** Gift value received in total. */
        public int received;
    }

    /** The wallet of a user (made empty on first use). */
    public synchronized Wallet wallet(int uid) {
        Map<Integer, Wallet> wallets = table("wallets", Wallet.class);
        Wallet w = wallets.get(uid);
        if (w == null) {
            w = new Wallet();
            w.uid = uid;
            wallets.put(uid, w);
        }
        return w;
    }

    /** One gift: diamonds leave the giver's wallet and arrive as tickets in the receiver's. */
    public static class Transfer {
        public int from;
        public int to;
        public int diamonds;
        /** What it was for, e.g. "gift" (with ref = the video or comment id). */
        public String kind;
        public int ref;
        public long time;
    }

    /** Moves diamonds from one wallet to the other's tickets and records it (contribution lists read it). */
    public synchronized Transfer transfer(int from, int to, int diamonds, String kind, int ref) throws ApiError {
        if (diamonds <= 0) {
            throw new ApiError("数量错误");
        }
        Wallet w = wallet(from);
        if (w.diamond < diamonds) {
            throw new ApiError("钻石不足");
        }
        Wallet r = wallet(to);
        w.diamond -= diamonds;
        w.spent += diamonds;
        r.ticket += diamonds;
        r.received += diamonds;
        Transfer t = new Transfer();
        t.from = from;
        t.to = to;
        t.diamonds = diamonds;
        t.kind = kind;
        t.ref = ref;
        t.time = System.currentTimeMillis();
        list("transfers", Transfer.class).add(t);
        return t;
    }

    public synchronized List<Transfer> transfers() {
        return list("transfers", Transfer.class);
    }

    // ---- route files' own records ----

    /** A named table id -> record of the given type (made empty on first use). */
    @SuppressWarnings("unchecked")
    public synchronized <T> Map<Integer, T> table(String name, Class<T> type) {
        Object t = live.get(name);
        if (t == null) {
            JsonElement saved = data.tables.get(name);
            Type mt = TypeToken.getParameterized(LinkedHashMap.class, Integer.class, type).getType();
            t = saved != null ? GSON.fromJson(saved, mt) : new LinkedHashMap<Integer, T>();
            live.put(name, t);
        }
        return (Map<Integer, T>) t;
    }

    /** A named list of records of the given type (made empty on first use). */
    @SuppressWarnings("unchecked")
    public synchronized <T> List<T> list(String name, Class<T> type) {
        Object t = live.get(name);
        if (t == null) {
            JsonElement saved = data.tables.get(name);
            Type lt = TypeToken.getParameterized(ArrayList.class, type).getType();
            t = saved != null ? GSON.fromJson(saved, lt) : new ArrayList<T>();
            live.put(name, t);
        }
        return (List<T>) t;
    }

    // ---- uploaded files ----

    /** Keeps an uploaded file and returns its name; the server serves it at files/<name>. */
    public synchronized String putFile(byte[] bytes, String ext) {
        String name = nextId("file") + (ext == null || ext.isEmpty() ? "" : "." + ext);
        putFile(name, bytes);
        return name;
    }

    /** Keeps a file under the given name (an upload to a storage key). */
    public synchronized void putFile(String name, byte[] bytes) {
        files.put(name, bytes);
        if (dataDir != null) {
            File dir = new File(dataDir, "files");
            dir.mkdirs();
            try {
                Files.write(new File(dir, name).toPath(), bytes);
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    public synchronized byte[] getFile(String name) {
        byte[] b = files.get(name);
        if (b == null && dataDir != null && !name.contains("/") && !name.contains("..")) {
            File f = new File(new File(dataDir, "files"), name);
            if (f.isFile()) {
                try {
                    b = Files.readAllBytes(f.toPath());
                } catch (IOException e) {
                    b = null;
                }
            }
        }
        return b;
    }

    // ---- persistence ----

    /** Writes the state under the data folder (no-op without one). */
    public synchronized void save() {
        if (dataDir == null) {
            return;
        }
        for (Map.Entry<String, Object> e : live.entrySet()) {
            data.tables.put(e.getKey(), GSON.toJsonTree(e.getValue()));
        }
        dataDir.mkdirs();
        File tmp = new File(dataDir, "store.json.tmp");
        try {
            Files.write(tmp.toPath(), GSON.toJson(data).getBytes(StandardCharsets.UTF_8));
            Files.move(tmp.toPath(), new File(dataDir, "store.json").toPath(),
                    java.nio.file.StandardCopyOption.REPLACE_EXISTING);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The reference data (reference.json), shared and read-only. */
    public JsonObject reference() {
        return BackendServer.reference();
    }
}
