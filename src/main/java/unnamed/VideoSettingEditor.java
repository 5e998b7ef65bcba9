/*
 * Editor for the single int "type" key: null deletes it, any other value stores its int, and the
 * editor is returned for chaining.
 */
package unnamed;

import android.content.SharedPreferences;

public class VideoSettingEditor extends BasePrefsEditor {

    public VideoSettingEditor(SharedPreferences.Editor editor) {
        super(editor);
    }

    public VideoSettingEditor setType(Integer v) {
        if (v == null)
           delete("type");
        else
           put("type", v.intValue());
        return this;

    }

}
