/*
 * Process-wide preferences for the current user, backed by the "UserInfo" file. getInstance
 * creates the single instance lazily, and each getter returns a default when its key is unset.
 * Setters use apply, which writes to disk in the background.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The logged-in user: ids, nickname, avatar, last location and balance.
 */
public class UserInfoPrefs extends BasePrefs {

   /**
    * Created on the first getInstance call and kept for the life of the process.
    */
   private static UserInfoPrefs instance;

   public UserInfoPrefs(SharedPreferences preferences) {
      super(preferences);
   }

   public static synchronized UserInfoPrefs getInstance(Context context) {
       if (instance == null) {
          // Wraps the application context's preferences so the instance does not hold on to an
          // Activity.
          instance = new UserInfoPrefs(context.getApplicationContext().getSharedPreferences("UserInfo", 0));
       }
       return instance;
   }

   public Integer getUid() {
      // Boxed as an Integer; 0 means no uid has been stored.
      return getInt("uid", 0);
   }

   public void setUid(int v) {
      edit().putInt("uid", v).apply();
   }

   public String getImid() {
      return getString("imid", "");
   }

   public void setImid(String v) {
      edit().putString("imid", v).apply();
   }

   public String getSuid() {
      return getString("suid", "");
   }

   public void setSuid(String v) {
      edit().putString("suid", v).apply();
   }

   public String getNickname() {
      return getString("nickname", "");
   }

   public void setNickname(String v) {
      edit().putString("nickname", v).apply();
   }

   public String getHeadimg() {
      return getString("headimg", "");
   }

   public void setHeadimg(String v) {
      edit().putString("headimg", v).apply();
   }

   /**
    * Stored as a float, which keeps about seven significant digits. 116.3974 fits, but further
    * decimals are lost.
    */
   public float getLat() {
      return getFloat("lat", 0f);
   }

   public void setLat(float v) {
      edit().putFloat("lat", v).apply();
   }

   public float getLng() {
      return getFloat("lng", 0f);
   }

   public void setLng(float v) {
      edit().putFloat("lng", v).apply();
   }

   public int getUserMoney() {
      // Defaults to 0 when no balance is stored.
      return getInt("userMoney", 0);
   }

   public void setUserMoney(int v) {
      edit().putInt("userMoney", v).apply();
   }
}
