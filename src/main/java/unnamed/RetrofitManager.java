/*
 * Supplies the Retrofit instance that turns the API interfaces into calls, with an RxJava call
 * adapter, a Gson converter and ApiHttp's shared client. The nested holder builds the first
 * instance when getRetrofit first touches it, and getRetrofit rebuilds it when the stored base URL
 * no longer matches.
 */
package unnamed;

import com.google.gson.Gson;
import com.cyvaza.wt.WtApp;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class RetrofitManager {

    public static synchronized Retrofit getRetrofit() {
        // A changed base URL setting (TestSettingActivity, tests) takes effect on the next call.
        String baseUrl = AppInstallPrefs.getInstance(WtApp.getAppContext()).getBaseUrl();
        if (!RetrofitHolder.retrofit.baseUrl().toString().equals(baseUrl)) {
            // newBuilder keeps the adapter, converter and client, so only the base URL changes;
            // every later caller gets the replacement.
            RetrofitHolder.retrofit = RetrofitHolder.retrofit.newBuilder().baseUrl(baseUrl).build();
        }
        return RetrofitHolder.retrofit;
    }

    private static Gson createGson() {
        return new Gson();
    }

    /**
     * The JVM runs this static block once, on first use of the class, so the first instance is
     * built lazily without an explicit lock.
     */
    static class RetrofitHolder {
        private static Retrofit retrofit;

        static {
            Logger.error("RetrofitManager", "RetrofitManager Holder init");
            retrofit = new Retrofit.Builder()
                    .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                    .addConverterFactory(GsonConverterFactory.create(createGson()))
                    .baseUrl(AppInstallPrefs.getInstance(WtApp.getAppContext()).getBaseUrl())
                    .client(ApiHttp.getClient())
                    .build();
        }
    }
}
