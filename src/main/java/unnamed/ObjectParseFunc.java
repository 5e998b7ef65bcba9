/*
 * Rx function that parses a JSON string into one object of the given class, or into a List when no
 * class was given; null or empty input gives null.
 */
package unnamed;

import rx.functions.Func1;
import android.text.TextUtils;
import java.util.List;

public class ObjectParseFunc<R> implements Func1 {

  private Class<R> clazz;

  public ObjectParseFunc() {
    clazz = null;
  }

  public ObjectParseFunc(final Class<R> clazz) {
    this.clazz = clazz;
  }

  public R parseObject(String json) {
    R list = null;
    if (!TextUtils.isEmpty(json)) {
      if (clazz != null) {
        list = JsonUtils.fromJson(json, clazz);
      } else {
        list = (R) JsonUtils.fromJsonListWithType(json, List.class);
      }
    }

    return list;
  }

  @Override
  public Object call(final Object o) {
    // The input must be a String, or the cast throws.
    return parseObject((String) o);
  }
}
