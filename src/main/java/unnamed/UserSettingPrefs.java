/*
 * Process-wide settings backed by the "UserSetting" preferences file. A lazy singleton wraps the
 * application context's prefs. Getters return a fixed default when a key is missing, and setters
 * use apply. Three visibility toggles can only be written here, not read.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Local user settings: privacy toggles, notification toggles, language and small UI counters.
 */
public class UserSettingPrefs extends BasePrefs {

   /**
    * Created on the first getInstance call and then shared.
    */
   private static UserSettingPrefs instance;

   public UserSettingPrefs(SharedPreferences preferences) {
      super(preferences);
   }

   public static synchronized UserSettingPrefs getInstance(Context context) {
       if (instance == null) {
          // Wraps the application context's preferences, so the instance does not hold on to an
          // Activity.
          instance = new UserSettingPrefs(context.getApplicationContext().getSharedPreferences("UserSetting", 0));
       }
       return instance;
   }

   public void setIsAppearanceNearbyPerson(boolean v) {
      // A write-only toggle: this class has no getter for the key.
      edit().putBoolean("isAppearanceNearbyPerson", v).apply();
   }

   public void setIsPublicAppearanceNearbyPerson(boolean v) {
      edit().putBoolean("isPublicAppearanceNearbyPerson", v).apply();
   }

   public void setIsHotAppearancen(boolean v) {
      // Writes the key isHotAppearance, which is spelled differently from the method name.
      edit().putBoolean("isHotAppearance", v).apply();
   }

   public boolean getIsAddFriendChat() {
      // Off until it is set.
      return getBoolean("isAddFriendChat", false);
   }

   public void setIsAddFriendChat(boolean v) {
      edit().putBoolean("isAddFriendChat", v).apply();
   }

   public boolean getIsOpenOfflineNotification() {
      // The offline-notification, vibrate and voice toggles all default to on.
      return getBoolean("isOpenOfflineNotification", true);
   }

   public void setIsOpenOfflineNotification(boolean v) {
      edit().putBoolean("isOpenOfflineNotification", v).apply();
   }

   public boolean getIsOpenVibrate() {
      return getBoolean("isOpenVibrate", true);
   }

   public void setIsOpenVibrate(boolean v) {
      edit().putBoolean("isOpenVibrate", v).apply();
   }

   public boolean getIsOpenVoice() {
      return getBoolean("isOpenVoice", true);
   }

   public void setIsOpenVoice(boolean v) {
      edit().putBoolean("isOpenVoice", v).apply();
   }

   public int getVersionLanguage() {
      // Defaults to 1 when nothing has been stored.
      return getInt("versionLanguage", 1);
   }

   public void setVersionLanguage(int v) {
      edit().putInt("versionLanguage", v).apply();
   }

   public int getUserUid() {
      // Kept separately from UserInfoPrefs' uid, in this file under its own key; 0 when unset.
      return getInt("userUid", 0);
   }

   public void setUserUid(int v) {
      edit().putInt("userUid", v).apply();
   }

   public String getPosition() {
      // An empty string means no position has been stored.
      return getString("position", "");
   }

   public void setPosition(String v) {
      edit().putString("position", v).apply();
   }

   public int getFriendRecommentCount() {
      // A plain stored counter; this class never increments it, so callers read and write the full
      // value.
      return getInt("friendRecommentCount", 0);
   }

   public void setFriendRecommentCount(int v) {
      edit().putInt("friendRecommentCount", v).apply();
   }

   public boolean getIsShowAddFriendUnreadView() {
      // Defaults to hidden until set.
      return getBoolean("isShowAddFriendUnreadView", false);
   }

   public void setIsShowAddFriendUnreadView(boolean v) {
      edit().putBoolean("isShowAddFriendUnreadView", v).apply();
   }
}
