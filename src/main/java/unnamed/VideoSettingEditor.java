package unnamed;

import android.content.SharedPreferences;

public class VideoSettingEditor extends ccg {

    public VideoSettingEditor(SharedPreferences.Editor editor) {
        super(editor);
    }

    /**
     * Null takes a separate branch; any other value is stored as an int under "type".
     */
    public VideoSettingEditor setType(Integer v) {
        if (v == null)
           f("type");
        else
           a("type", v.intValue());
        return this;

    }

}
