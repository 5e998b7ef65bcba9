package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Values kept for the life of the install: device id, last login number, one-time guide flags,
 * the API base URL (setBaseUrl points the app at another server before the first request) and the
 * IM configuration.
 */
public class AppInstallPrefs extends BasePrefs {

   private static AppInstallPrefs instance;

   public AppInstallPrefs(SharedPreferences preferences) {
      super(preferences);
   }

   public static synchronized AppInstallPrefs getInstance(Context context) {
       if (instance == null) {
          instance = new AppInstallPrefs(context.getApplicationContext().getSharedPreferences("AppInstall", 0));
       }
       return instance;
   }

   public String getDeviceId() {
      return getString("deviceId", "");
   }

   public void setDeviceId(String v) {
      edit().putString("deviceId", v).apply();
   }

   public String getAppVersion() {
      return getString("appVersion", "");
   }

   public void setAppVersion(String v) {
      edit().putString("appVersion", v).apply();
   }

   public String getLoginMobile() {
      return getString("loginMobile", "");
   }

   public void setLoginMobile(String v) {
      edit().putString("loginMobile", v).apply();
   }

   public String getBaseUrl() {
      return getString("baseUrl", "https://api.app-host.example/");
   }

   public void setBaseUrl(String v) {
      edit().putString("baseUrl", v).apply();
   }

   public Integer getGuideCount() {
      return getInt("guideCount", 0);
   }

   public void setGuideCount(Integer v) {
      edit().putInt("guideCount", v).apply();
   }

   public Integer getShareVideoTips() {
      return getInt("shareVideoTips", 0);
   }

   public void setShareVideoTips(Integer v) {
      edit().putInt("shareVideoTips", v).apply();
   }

   public boolean getVideoClickGuide() {
      return getBoolean("videoClickGuide", true);
   }

   public void setVideoClickGuide(boolean v) {
      edit().putBoolean("videoClickGuide", v).apply();
   }

   public boolean getShowSendVideoGuide() {
      return getBoolean("showSendVideoGuide", true);
   }

   public void setShowSendVideoGuide(boolean v) {
      edit().putBoolean("showSendVideoGuide", v).apply();
   }

   public boolean getLocalQuitVideoRoom() {
      return getBoolean("localQuitVideoRoom", false);
   }

   public void setLocalQuitVideoRoom(boolean v) {
      edit().putBoolean("localQuitVideoRoom", v).apply();
   }

   public int getVideoRoomId() {
      return getInt("videoRoomId", 0);
   }

   public void setVideoRoomId(int v) {
      edit().putInt("videoRoomId", v).apply();
   }

   public long getMipushBussid() {
      return getLong("mipushBussid", 0L);
   }

   public long getHuaweiBussid() {
      return getLong("huaweiBussid", 0L);
   }

   public int getImAccountType() {
      return getInt("imAccountType", 0);
   }

   public Integer getImSdkAppId() {
      return getInt("imSdkAppId", 0);
   }
}
