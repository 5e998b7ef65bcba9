/*
 * Wraps the GlobalSetting preferences file in a lazily created singleton, read and written through
 * BasePrefs.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Device-wide switches: Unity 3D filters, camera, ArcSoft face detection.
 */
public class GlobalSettingPrefs extends BasePrefs {

   private static GlobalSettingPrefs instance;

   public GlobalSettingPrefs(SharedPreferences preferences) {
      super(preferences);
   }

   public static synchronized GlobalSettingPrefs getInstance(Context context) {
       if (instance == null) {
          // Application context, so the static instance holds no activity; mode 0 is private.
          instance = new GlobalSettingPrefs(context.getApplicationContext().getSharedPreferences("GlobalSetting", 0));
       }
       return instance;
   }

   public boolean getIsUseU3D() {
      // Defaults to true when never set.
      return getBoolean("isUseU3D", true);
   }

   public void setIsUseU3D(boolean v) {
      // apply writes to disk in the background.
      edit().putBoolean("isUseU3D", v).apply();
   }

   public void setIsOpenCamera(boolean v) {
      edit().putBoolean("isOpenCamera", v).apply();
   }

   public void setIsOpenArcSoft(boolean v) {
      edit().putBoolean("isOpenArcSoft", v).apply();
   }
}
