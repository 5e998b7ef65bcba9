package unnamed;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

/**
 * The network-level interceptor of ApiHttp's client: it logs each request's URL and answer code.
 */
public class NetworkInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        Response response = chain.proceed(chain.request());
        Logger.log(chain.request().url() + " -> " + response.code());
        return response;
    }
}
