/*
 * Lazily created singleton over the "videosetting" preferences file, which stores one int type.
 * setType writes through a fresh VideoSettingEditor and applies it; getType reads the value back.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

public class VideoSettingPrefs extends BasePrefs {

   private static VideoSettingPrefs instance;

   public VideoSettingPrefs(SharedPreferences preferences) {
      super(preferences);
   }

   public static VideoSettingPrefs getInstance(Context context) {
       if (VideoSettingPrefs.instance == null) {
          SharedPreferences preferences = openPreferences(context);
          VideoSettingPrefs.instance = new VideoSettingPrefs(preferences);
       }
       return VideoSettingPrefs.instance;
   }
   protected static SharedPreferences openPreferences(Context context) {
       return context.getSharedPreferences("videosetting", 0);
   }

   public VideoSettingEditor newEditor() {
       return new VideoSettingEditor(super.edit());
   }
   public VideoSettingPrefs setType(Integer v) {
      newEditor().setType(v).apply();
      return this;
   }

   // Falls back to 1 while no type has been stored
   public Integer getType() {
      return !contains("type")? 1 : getInt("type", 0);
   }

   @Override
   public SharedPreferences.Editor edit() {
       // Returns the typed editor. newEditor uses super.edit(), so this override does not call
       // itself.
       return newEditor();
   }
}
