/*
 * Rx transformer that unwraps the common HTTP result envelope into a JSON string. A result with r
 * == 1 passes through, and any other r becomes an error. That error is a TokenException when r is
 * 0 and the first value in d parses to error code 100001; otherwise it is a plain exception
 * carrying m. For a passing result, u is saved as the token when it differs, and the first value
 * of d is turned back into JSON.
 */
package unnamed;

import rx.functions.Func1;
import rx.Observable;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.cyvaza.wt.WtApp;
import com.cyvaza.wt.data.bo.HttpErrorResult;
import com.cyvaza.wt.data.bo.HttpResult;
import com.cyvaza.wt.data.exception.TokenException;

import java.util.Map;

/**
 * 统一网络请求结构体处理
 */

public class HttpResultTransformer {

  public static Observable.Transformer<HttpResult, String> createTransformer() {
    return new Observable.Transformer<HttpResult, String>() {

      @Override
      public Observable<String> call(Observable<HttpResult> httpResultObservable) {

        return httpResultObservable.flatMap(new Func1<HttpResult, Observable<HttpResult>>() {
          @Override
          public Observable<HttpResult> call(final HttpResult result) {
            Observable<HttpResult> hr = null;

            // r == 1 is the only value passed downstream; every other value ends as an error.
            if (result.getR() == 1) {
              hr = Observable.just(result);
            } else {
              boolean handled = false;

              // Only r == 0 looks into the d map for an error code.
              if (result.getR() == 0) {

                Map<String, Object> map = result.getD();
                if (null == map || map.isEmpty()) {
                  Logger.i("HttpTransform","map数据为空");
                } else {
                  // Only the first entry returned by the map's iterator is inspected.
                  String key = map.keySet().iterator().next();
                  Logger.i("HttpTransform","map key=" + key);

                  Object value = map.get(key);

                  if (null != value && !TextUtils.isEmpty(value.toString())) {
                    try {
                      // The value is serialised back to JSON and re-parsed as HttpErrorResult; if
                      // that fails, a generic parse error is returned at once instead of the m
                      // message.
                      HttpErrorResult httpErrorResult = JsonUtils.fromJson(new Gson().toJson(value)
                          , HttpErrorResult.class);

                      Logger.i("HttpTransform","error code = " + httpErrorResult.getCode());

                      if (httpErrorResult.getCode() == 100001) {
                        hr = Observable.error(new TokenException(result.getM()));
                        handled = true;
                      }
                    } catch (Exception e) {
                      e.printStackTrace();
                      hr = Observable.error(new Exception("数据解析错误"));
                      return hr;
                    }
                  } else {
                    Logger.i("HttpTransform","map value 空");
                  }
                }
              }

              // Reached when r is neither 0 nor 1, when d or its first value is empty, or when the
              // code is not 100001; the error carries the result's m text.
              if (!handled) {
                hr = Observable.error(new Exception(result.getM()));
              }
            }
            return hr;
          }
        }).map(new Func1<HttpResult, String>() {
          @Override
          public String call(final HttpResult result) {
            // Stays empty when d is null or empty.
            String str = "";

            TokenPrefs tokenPrefs = new TokenPrefs(WtApp.getAppContext());
            String savedToken = tokenPrefs.getToken();

            // The token is written only when u is non-empty and differs from the stored one.
            if (!TextUtils.isEmpty(result.getU())) {
              if (!TextUtils.equals(savedToken, result.getU())) {
                Logger.log("save token");
                tokenPrefs.setToken(result.getU());
              }

            }

            Map<String, Object> map = result.getD();
            if (null != map && !map.isEmpty()) {
              // Only the first value is returned, as JSON; e.g. d of {"list": [1,2]} yields
              // "[1,2]".
              String key = map.keySet().iterator().next();
              str = new Gson().toJson(map.get(key));
            }

            return str;
          }
        });
      }
    };
  }
}
