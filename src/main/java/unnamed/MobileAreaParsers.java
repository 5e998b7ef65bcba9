/*
 * Rx function that parses a JSON array of arrays into MobileArea items and logs how long the parse
 * took. Each inner array gives its index 1 as a string and its index 4 as an int.
 */
package unnamed;

import rx.functions.Func1;
import com.cyvaza.wt.data.bo.MobileArea;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public class MobileAreaParsers {

  public static Func1<String, List<MobileArea>> createParser() {

    return new Func1<String, List<MobileArea>>() {
      @Override
      public List<MobileArea> call(String s) {

        long startTime = System.currentTimeMillis();

        List<MobileArea> list = new ArrayList<>();

        // If the outer array is invalid, an empty list is returned; a malformed inner row is
        // skipped and the rest are still parsed.
        try {
          JSONArray jsonArray = new JSONArray(s);

          int len = jsonArray.length();

          for (int i = 0; i < len; i++) {

            try {
              JSONArray array = jsonArray.getJSONArray(i);

              String province = array.getString(1);
              int type = array.getInt(4);

              list.add(new MobileArea(province, type));
            } catch (Exception e) {
              e.printStackTrace();
            }
          }
        } catch (JSONException e) {
          e.printStackTrace();
        }

        Logger.i("using time：" + (System.currentTimeMillis() - startTime));
        return list;
      }
    };
  }

}
