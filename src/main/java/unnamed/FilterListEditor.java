/*
 * Wraps a SharedPreferences.Editor to write four string settings under fixed keys. Each setter
 * passes a null value to delete and any other value to put, for the same key. It then returns the
 * editor, so several writes can be chained before one apply.
 */
package unnamed;

import android.content.SharedPreferences;

public class FilterListEditor extends BasePrefsEditor {

    public FilterListEditor(SharedPreferences.Editor editor) {
        super(editor);
    }

    public FilterListEditor setNewFilterList(String v) {
        if (v == null)
           delete("u3dNewFilterList");
        else
           put("u3dNewFilterList", v);
        return this;

    }

    public FilterListEditor setNewModelList(String v) {
        if (v == null)
           delete("u3dNewModelList");
        else
           put("u3dNewModelList", v);
        return this;

    }

    public FilterListEditor setTypeFilterList(String v) {
        if (v == null)
           delete("u3dTypeFilterList");
        else
           put("u3dTypeFilterList", v);
        return this;

    }

    public FilterListEditor setTestTypeFilterModelList(String v) {
        if (v == null)
           delete("u3dTestTypeFilterModelList");
        else
           put("u3dTestTypeFilterModelList", v);
        return this;

    }

}
