/*
 * Wraps account and login calls to the account API, unwrapping each HTTP result envelope to its
 * string payload. Phone and third-party logins share one handler. The payload is parsed into a
 * ThirdPartLoginBo and the first-login flag is written to LoginPrefs.
 * UserRepository.getCurrentUser then loads and persists the profile, unless the nickname is
 * flagged as unset, in which case a single null is emitted. Passwords, and the wtid on
 * registration, go through HashUtil.rotateHash before sending. The mobile area list is held in a
 * static field after a successful load.
 */
package unnamed;

import rx.functions.Func1;
import rx.functions.Action1;
import rx.Observable;
import com.cyvaza.wt.WtApp;
import com.cyvaza.wt.data.bo.MobileArea;
import com.cyvaza.wt.data.bo.account.PlatformEntity;
import com.cyvaza.wt.data.bo.account.ThirdPartLoginBo;
import com.cyvaza.wt.data.bo.user.UserInfoEntity;
import com.cyvaza.wt.data.bo.video.SendVideoStatus;

import java.util.List;

public class UserAuthRepository {

    /**
     * Null until the first load. An empty list counts as not loaded, so the next call fetches
     * again.
     */
    private static List<MobileArea> mobileAreas;

    // The area list is kept in memory once it has been loaded
    public static Observable<List<MobileArea>> getMobileAreas() {
        if (!CollectionUtils.isEmpty(mobileAreas))
            return Observable.just(mobileAreas);

        // The raw request is wrapped by ObservableWrapper before parsing. The field is assigned
        // only when a parsed list is emitted, so a failed request leaves the previous value in
        // place.
        return ObservableWrapper.getInstance().wrap(ServiceLocator.getInstance().getCommonApi().getAreaList()
                .compose(HttpResultTransformer.<String>createTransformer()))
                .map(MobileAreaParsers.createParser())
                .doOnNext(new Action1<List<MobileArea>>() {
                    @Override
                    public void call(List<MobileArea> mobileAreas) {
                        UserAuthRepository.mobileAreas = mobileAreas;
                    }
                });
    }

    /**
     * The device id is sent with the platform's token, open id, union id and user info. The parsed
     * result then follows the same handler as loginByPhone.
     */
    public static Observable<UserInfoEntity> loginWithPlatform(PlatformEntity platform) {
        return getAccountApi().thirdPartLogin(platform.getType(), platform.getToken(), platform.getOpenId(),
                platform.getUnionid(), platform.getPf(), DeviceUtils.getDeviceId(WtApp.getAppContext()), platform.getUserInfo())
                .compose(HttpResultTransformer.<String>createTransformer())
                .map(new ObjectParseFunc<>(ThirdPartLoginBo.class))
                .flatMap(thirdPartLoginHandler());
    }

    /**
     * The response body is ignored. On success the current user is fetched, which also persists
     * it.
     */
    public static Observable<UserInfoEntity> modifyNickname(String nickname) {
        return ServiceLocator.getInstance().getUserRelationApi().modifyNickname(nickname)
                .compose(HttpResultTransformer.<String>createTransformer())
                .flatMap(new Func1<String, Observable<UserInfoEntity>>() {
                    @Override
                    public Observable<UserInfoEntity> call(String s) {
                        return UserRepository.getCurrentUser();
                    }
                });
    }

    /**
     * Returns the unwrapped payload string without parsing it. verifyCode, bindAccount and
     * reportImLogin behave the same way.
     */
    public static Observable<String> requestCode(String mobile, String systemCode) {
        return getAccountApi().requestCode(mobile, systemCode)
                .compose(HttpResultTransformer.<String>createTransformer());
    }

    public static Observable<UserInfoEntity> loginByPhone(String mobileArea, String mobile, String password) {
        // Only the password goes through HashUtil.rotateHash; the area and mobile are sent as given.
        return getAccountApi().loginByPhone(mobileArea, mobile, HashUtil.rotateHash(password), DeviceUtils.getDeviceId(WtApp.getAppContext()))
                .compose(HttpResultTransformer.<String>createTransformer())
                .map(new ObjectParseFunc<>(ThirdPartLoginBo.class))
                .flatMap(thirdPartLoginHandler());
    }

    /**
     * The wtid argument is hashed with HashUtil.rotateHash. The mobile, system code and code are
     * sent unchanged.
     */
    public static Observable<String> registerAccount(String mobile, String systemCode, String code, String wtid) {
        return getAccountApi().register(mobile, systemCode, code, HashUtil.rotateHash(wtid), DeviceUtils.getDeviceId(WtApp.getAppContext()))
                .compose(HttpResultTransformer.<String>createTransformer());
    }

    public static Observable<String> reportImLogin(String imid) {
        return getAccountApi().reportImLogin(imid)
                .compose(HttpResultTransformer.<String>createTransformer());
    }

    public static Observable<String> verifyCode(String mobileArea, String mobile) {
        return getAccountApi().verifyCode(mobileArea, mobile)
                .compose(HttpResultTransformer.<String>createTransformer());
    }

    public static Observable<String> bindAccount(String mobileArea, String mobile, String code) {
        return getAccountApi().bindAccount(mobileArea, mobile, code)
                .compose(HttpResultTransformer.<String>createTransformer());
    }

    /**
     * The new password goes through the same HashUtil.rotateHash call that loginByPhone applies to
     * its password.
     */
    public static Observable<String> resetPassword(String mobile, String systemCode, String ticket, String password) {
        return getAccountApi().resetPassword(mobile, systemCode, ticket, HashUtil.rotateHash(password))
                .compose(HttpResultTransformer.<String>createTransformer());
    }

    /**
     * Builds a new function on each call. It runs after the login payload has been parsed into a
     * ThirdPartLoginBo.
     */
    private static Func1<ThirdPartLoginBo, Observable<UserInfoEntity>> thirdPartLoginHandler() {
        return new Func1<ThirdPartLoginBo, Observable<UserInfoEntity>>() {
            @Override
            public Observable<UserInfoEntity> call(ThirdPartLoginBo boolentity) {
                // A null login object stores false. Otherwise the flag is true only when
                // getIsFirst() equals 1, so 0 or any other value stores false. This write happens
                // before the profile request, so it stays even if that request fails. With a null
                // login object the nickname check is false, so the profile is still fetched.
                LoginPrefs.getInstance(WtApp.getAppContext()).setIsFirstLogin(boolentity != null ? boolentity.getIsFirst() == 1 : false);
                // No profile is loaded while the nickname is still unset
                return boolentity != null && boolentity.getNickname_not_set() != 0
                        ? Observable.just(null)
                        : UserRepository.getCurrentUser();
            }
        };
    }

    /**
     * The account API here is the ServiceBinding from the ServiceLocator.
     */
    private static ServiceBinding getAccountApi() {
        return ServiceLocator.getInstance().getServiceBinding();
    }

    /**
     * Keyed only by the mobile number. The payload is parsed as a SendVideoStatus list.
     */
    public static Observable<List<SendVideoStatus>> getSendVideoStatus(String mobile) {
        return getAccountApi().getSendVideoStatus(mobile)
                .compose(HttpResultTransformer.<String>createTransformer())
                .map(new GsonListFunc<>(SendVideoStatus.class));

    }
}
