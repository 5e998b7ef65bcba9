package unnamed;

import android.content.SharedPreferences;

/**
 * Editor for the "u3d..." keys read by VideoRecordPrefs. Each setter returns this so calls can be
 * chained before apply().
 */
public class FilterListEditor extends ccg {

    public FilterListEditor(SharedPreferences.Editor editor) {
        super(editor);
    }

    /**
     * Null takes a separate branch. The key string must match in both branches and in
     * VideoRecordPrefs, or the value is lost.
     */
    public FilterListEditor setNewFilterList(String v) {
        if (v == null)
           f("u3dNewFilterList");
        else
           a("u3dNewFilterList", v);
        return this;

    }

    public FilterListEditor setNewModelList(String v) {
        if (v == null)
           f("u3dNewModelList");
        else
           a("u3dNewModelList", v);
        return this;

    }

    public FilterListEditor setTypeFilterList(String v) {
        if (v == null)
           f("u3dTypeFilterList");
        else
           a("u3dTypeFilterList", v);
        return this;

    }

    public FilterListEditor setTestTypeFilterModelList(String v) {
        if (v == null)
           f("u3dTestTypeFilterModelList");
        else
           a("u3dTestTypeFilterModelList", v);
        return this;

    }

}
