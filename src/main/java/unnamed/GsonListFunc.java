/*
 * Rx mapping function that parses a JSON array string into a list of the given element class with
 * Gson, and returns null for null or empty input.
 */
package unnamed;

import rx.functions.Func1;
import android.text.TextUtils;

import com.google.gson.Gson;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class GsonListFunc<T> implements Func1 {

  private Class<T> clazz;

  public GsonListFunc(final Class<T> clazz) {
    this.clazz = clazz;
  }

  public List<T> parseList(String json) {
    List<T> list = null;
    if (!TextUtils.isEmpty(json)) {
      Type type = new ListType(clazz);
      list =  new Gson().fromJson(json, type);
    }

    return list;
  }

  /**
   * The input is cast to String, so any other input type throws ClassCastException.
   */
  @Override
  public Object call(final Object o) {
    return parseList((String) o);
  }

  /**
   * Describes ArrayList of the element type, so Gson builds elements of the given class and not
   * untyped maps as it would for a raw List.
   */
  static class ListType implements ParameterizedType {

    private Type elementType;

    private ListType(Type elementType) {
      this.elementType = elementType;
    }
    @Override
    public Type[] getActualTypeArguments() {
      return new Type[]{elementType};
    }

    @Override
    public Type getOwnerType() {
      return null;
    }

    @Override
    public Type getRawType() {
      return ArrayList.class;
    }
  }
}
