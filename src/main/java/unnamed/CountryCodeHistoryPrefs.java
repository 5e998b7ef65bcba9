/*
 * Lazily created singleton backed by the "CountryCodeHistory" preferences file. It is built from
 * the application context, so no activity is held. The value is stored as raw JSON text and is
 * parsed by its callers.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * JSON list of the area codes picked before.
 */
public class CountryCodeHistoryPrefs extends BasePrefs {

   private static CountryCodeHistoryPrefs instance;

   public CountryCodeHistoryPrefs(SharedPreferences preferences) {
      super(preferences);
   }

   public static synchronized CountryCodeHistoryPrefs getInstance(Context context) {
       if (instance == null) {
          instance = new CountryCodeHistoryPrefs(context.getApplicationContext().getSharedPreferences("CountryCodeHistory", 0));
       }
       return instance;
   }

   public String getHistoryJson() {
      // "[]" makes a first read parse as an empty list.
      return getString("historyJson", "[]");
   }

   public void setHistoryJson(String v) {
      // apply() saves asynchronously.
      edit().putString("historyJson", v).apply();
   }
}
