/*
 * Typed access to the "Token" preferences file: the API token, the IM first-login flag and two
 * push tokens. Setters write through apply.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The API token and the push tokens.
 */
public class TokenPrefs extends BasePrefs {

   public TokenPrefs(Context context) {
      // Mode 0 is MODE_PRIVATE. Unlike the other prefs classes here, this is not a singleton; each
      // instance wraps the same file.
      super(context.getSharedPreferences("Token", 0));
   }

   public String getToken() {
      // An empty string means no token has been stored.
      return getString("token", "");
   }

   public void setToken(String v) {
      edit().putString("token", v).apply();
   }

   public boolean isImFirstLogin() {
      // Stays true until it is set to false.
      return getBoolean("imFirstLogin", true);
   }

   public void setImFirstLogin(boolean v) {
      edit().putBoolean("imFirstLogin", v).apply();
   }

   public String getXiaomiPushToken() {
      return getString("xiaomiPushToken", "");
   }

   public void setXiaomiPushToken(String v) {
      edit().putString("xiaomiPushToken", v).apply();
   }

   public String getHuaweiPushToken() {
      return getString("huaweiPushToken", "");
   }

   public void setHuaweiPushToken(String v) {
      edit().putString("huaweiPushToken", v).apply();
   }
}
