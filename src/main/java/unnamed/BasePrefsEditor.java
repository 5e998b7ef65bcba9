package unnamed;

import android.content.SharedPreferences;

import java.util.Set;

/**
 * Base of the generated preference editors: forwards to the wrapped Editor; put(key, v) puts a value
 * and delete(key) removes it.
 */
public class BasePrefsEditor implements SharedPreferences.Editor {

    private final SharedPreferences.Editor editor;

    public BasePrefsEditor(SharedPreferences.Editor editor) {
        this.editor = editor;
    }

    protected BasePrefsEditor put(String key, String v) {
        editor.putString(key, v);
        return this;
    }

    protected BasePrefsEditor put(String key, int v) {
        editor.putInt(key, v);
        return this;
    }

    protected BasePrefsEditor put(String key, long v) {
        editor.putLong(key, v);
        return this;
    }

    protected BasePrefsEditor put(String key, float v) {
        editor.putFloat(key, v);
        return this;
    }

    protected BasePrefsEditor put(String key, boolean v) {
        editor.putBoolean(key, v);
        return this;
    }

    protected BasePrefsEditor delete(String key) {
        editor.remove(key);
        return this;
    }

    @Override
    public SharedPreferences.Editor putString(String key, String value) {
        editor.putString(key, value);
        return this;
    }

    @Override
    public SharedPreferences.Editor putStringSet(String key, Set<String> values) {
        editor.putStringSet(key, values);
        return this;
    }

    @Override
    public SharedPreferences.Editor putInt(String key, int value) {
        editor.putInt(key, value);
        return this;
    }

    @Override
    public SharedPreferences.Editor putLong(String key, long value) {
        editor.putLong(key, value);
        return this;
    }

    @Override
    public SharedPreferences.Editor putFloat(String key, float value) {
        editor.putFloat(key, value);
        return this;
    }

    @Override
    public SharedPreferences.Editor putBoolean(String key, boolean value) {
        editor.putBoolean(key, value);
        return this;
    }

    @Override
    public SharedPreferences.Editor remove(String key) {
        editor.remove(key);
        return this;
    }

    @Override
    public SharedPreferences.Editor clear() {
        editor.clear();
        return this;
    }

    @Override
    public boolean commit() {
        return editor.commit();
    }

    @Override
    public void apply() {
        editor.apply();
    }
}
