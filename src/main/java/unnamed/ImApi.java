/*
 * Retrofit declaration of one fieldless POST for IM login info.
 */
package unnamed;

import rx.Observable;
import com.cyvaza.wt.data.bo.HttpResult;

import retrofit2.http.POST;

public interface ImApi {

    @POST("im/login_info")
    Observable<HttpResult> getLoginInfo();
}
