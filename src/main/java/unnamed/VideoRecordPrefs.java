/*
 * Wraps the "VideoRecord" preferences file, which holds filter and model list strings, as a lazily
 * created singleton. Each setter opens a fresh FilterListEditor, writes one key and calls apply,
 * so each value is written in its own asynchronous apply. Getters return an empty string when
 * their key is absent.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

public class VideoRecordPrefs extends BasePrefs {

   /**
    * Created on the first getInstance call and reused afterwards. Any Context passed on later
    * calls is not used.
    */
   private static VideoRecordPrefs instance;

   public VideoRecordPrefs(SharedPreferences preferences) {
      super(preferences);
   }

   public static VideoRecordPrefs getInstance(Context context) {
       if (VideoRecordPrefs.instance == null) {
          SharedPreferences preferences = openPreferences(context);
          VideoRecordPrefs.instance = new VideoRecordPrefs(preferences);
       }
       return VideoRecordPrefs.instance;
   }
   protected static SharedPreferences openPreferences(Context context) {
       // Mode 0 is Context.MODE_PRIVATE.
       return context.getSharedPreferences("VideoRecord", 0);
   }

   public FilterListEditor newEditor() {
       return new FilterListEditor(super.edit());
   }
   public VideoRecordPrefs setNewFilterList(String v) {
      newEditor().setNewFilterList(v).apply();
      return this;
   }
   public VideoRecordPrefs setNewModelList(String v) {
      newEditor().setNewModelList(v).apply();
      return this;
   }

   public String getNewFilterList() {
      // contains is checked first, so an absent key reads as "" instead of the null default of
      // getString. getNewModelList and getTypeFilterList follow the same rule.
      return !contains("u3dNewFilterList")? "" : getString("u3dNewFilterList", null);
   }

   public VideoRecordPrefs setTypeFilterList(String v) {
      newEditor().setTypeFilterList(v).apply();
      return this;
   }

   public String getNewModelList() {
      return !contains("u3dNewModelList")? "" : getString("u3dNewModelList", null);
   }

   public VideoRecordPrefs setTestTypeFilterModelList(String v) {
      newEditor().setTestTypeFilterModelList(v).apply();
      return this;
   }

   public String getTypeFilterList() {
      return !contains("u3dTypeFilterList")? "" : getString("u3dTypeFilterList", null);
   }

   /**
    * Exposes the typed FilterListEditor through the plain editor interface. newEditor calls
    * super.edit() rather than edit(), which would otherwise call back into newEditor without end.
    */
   @Override
   public SharedPreferences.Editor edit() {
       return newEditor();
   }
}
