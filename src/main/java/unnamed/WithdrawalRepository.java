/*
 * Reads Alipay withdrawal info and submits withdrawal requests through the pay API, unwrapping
 * each HTTP result envelope. Info is parsed into an AlipayWithdrawalEnitty, while an application
 * returns the raw payload string.
 */
package unnamed;

import rx.Observable;
import com.cyvaza.wt.data.bo.pay.AlipayWithdrawalEnitty;

public class WithdrawalRepository {

    public static Observable<AlipayWithdrawalEnitty> getWithdrawalInfo() {
        return getWithdrawalApi().getAlipayInfo()
                .compose(HttpResultTransformer.<String>createTransformer())
                .map(new ObjectParseFunc<>(AlipayWithdrawalEnitty.class));
    }

    public static Observable<String> applyWithdrawal(int cashType, String alipayAccount, String realName, int coins) {
        // The first argument is always 2, and every other value is forwarded unchanged.
        return getWithdrawalApi().applyCash(2, cashType, alipayAccount, realName, coins)
                .compose(HttpResultTransformer.<String>createTransformer());
    }

    private static PayApi getWithdrawalApi() {
        return ServiceLocator.getInstance().getPayApi();
    }
}
