/*
 * Declares two payment POST endpoints returning Observable<HttpResult>; in applyCash only the form
 * keys (type, barId, account, name, money) reach the server, not the Java parameter names.
 */
package unnamed;

import rx.Observable;
import com.cyvaza.wt.data.bo.HttpResult;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface PayApi {

    @POST("pay/cash/get_alipay")
    Observable<HttpResult> getAlipayInfo();

    @FormUrlEncoded
    @POST("pay/cash/apply")
    Observable<HttpResult> applyCash(
            @Field("type") int exchangeType,
            @Field("barId") int bankId,
            @Field("account") String account,
            @Field("name") String name,
            @Field("money") int money);
}
