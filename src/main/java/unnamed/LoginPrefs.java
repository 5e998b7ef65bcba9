/*
 * Keeps one shared instance over the "Login" preference file. Getters return a fixed default when
 * a key was never written. LoginNavigator reads the "isFirstLogin" flag that setIsFirstLogin
 * writes and clears isLogin on sign-out.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Login state of the current account and its IM credentials.
 */
public class LoginPrefs extends BasePrefs {

   private static LoginPrefs instance;

   public LoginPrefs(SharedPreferences preferences) {
      super(preferences);
   }

   /**
    * Synchronized so that first calls from two threads still create only one instance.
    */
   public static synchronized LoginPrefs getInstance(Context context) {
       if (instance == null) {
          // Uses the application context so the singleton does not hold on to the caller's
          // activity. Mode 0 makes the file private to the app.
          instance = new LoginPrefs(context.getApplicationContext().getSharedPreferences("Login", 0));
       }
       return instance;
   }

   public boolean getIsLogin() {
      return getBoolean("isLogin", false);
   }

   public void setIsLogin(boolean v) {
      edit().putBoolean("isLogin", v).apply();
   }

   public void setIsFirstLogin(boolean v) {
      edit().putBoolean("isFirstLogin", v).apply();
   }

   public void setIsUploadContacts(boolean v) {
      edit().putBoolean("isUploadContacts", v).apply();
   }

   public String getIdentifier() {
      return getString("identifier", "");
   }

   public void setIdentifier(String v) {
      edit().putString("identifier", v).apply();
   }

   public String getSig() {
      return getString("sig", "");
   }

   public void setSig(String v) {
      edit().putString("sig", v).apply();
   }

   /**
    * Returns 0 when no expiry has been stored.
    */
   public long getExpire() {
      return getLong("expire", 0L);
   }

   public void setExpire(long v) {
      edit().putLong("expire", v).apply();
   }

   public void setExptime(long v) {
      edit().putLong("exptime", v).apply();
   }
}
