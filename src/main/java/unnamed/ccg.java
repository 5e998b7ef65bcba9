package unnamed;

import android.content.SharedPreferences;

import java.util.Set;

/**
 * Base of the generated preference editors: forwards to the wrapped Editor; a(key, v) puts a value
 * and f(key) removes it.
 */
public class ccg implements SharedPreferences.Editor {

    private final SharedPreferences.Editor editor;

    public ccg(SharedPreferences.Editor editor) {
        this.editor = editor;
    }

    protected ccg a(String key, String v) {
        editor.putString(key, v);
        return this;
    }

    protected ccg a(String key, int v) {
        editor.putInt(key, v);
        return this;
    }

    protected ccg a(String key, long v) {
        editor.putLong(key, v);
        return this;
    }

    protected ccg a(String key, float v) {
        editor.putFloat(key, v);
        return this;
    }

    protected ccg a(String key, boolean v) {
        editor.putBoolean(key, v);
        return this;
    }

    protected ccg f(String key) {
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
