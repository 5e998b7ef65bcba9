package unnamed;

import android.content.Context;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * Process-wide in-memory maps of objects (lists and maps handed between screens), keyed by name.
 * Nothing is written to disk. getInstance() and getInstance(context) are two stores: the chat keeps
 * a conversation's message list in the one and its count map under the same key in the other.
 */
public class PrefsCache {

    private static final PrefsCache instance = new PrefsCache();
    private static final PrefsCache contextInstance = new PrefsCache();

    private final Map<String, Object> map = Collections.synchronizedMap(new HashMap<String, Object>());

    public static PrefsCache getInstance() {
        return instance;
    }

    public static PrefsCache getInstance(Context context) {
        return contextInstance;
    }

    @SuppressWarnings("unchecked")
    public <T> T get(String key) {
        return (T) map.get(key);
    }

    public void put(String key, Object value) {
        map.put(key, value);
    }

    public void remove(String key) {
        map.remove(key);
    }
}
