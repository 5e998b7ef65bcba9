/*
 * Runs third-party sign-in through WeChat, QQ or Weibo and routes the outcome to the SetupView.
 * load, refresh and cancel start the SDK authorization with platform types 1, 2 and 3.
 * PlatformAuthListener turns the authorization result into a PlatformEntity and adds the unionid
 * (WeChat) or pf (QQ) value from the raw response. doLogin then asks the platform for the user
 * profile and attaches it, and login sends the entity to UserAuthRepository. Every view update and
 * login start is posted to a main-looper handler, and the activity is held only weakly.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.cyvaza.wt.data.bo.account.PlatformEntity;
import com.cyvaza.wt.data.bo.user.UserInfoEntity;
import com.sina.weibo.sdk.exception.WeiboException;
import com.sina.weibo.sdk.net.AsyncWeiboRunner;
import com.sina.weibo.sdk.net.RequestListener;
import com.sina.weibo.sdk.net.WeiboParameters;
import com.umeng.analytics.MobclickAgent;

import java.lang.ref.WeakReference;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginPresenterImpl extends SubscriptionPresenter<SetupView> implements ActionPresenter {
    /**
     * Held weakly so the presenter does not keep a finished activity alive; once it is cleared,
     * authorize does nothing and onComplete logs in without fetching the profile.
     */
    WeakReference<Activity> activityRef;
    UserRelationApi accountRepository;
    /**
     * Bound to the main looper so that callbacks which may arrive on other threads touch the view
     * and start the login subscription on the UI thread.
     */
    Handler handler = new Handler(Looper.getMainLooper());
    ServiceBinding userRepository;

    /**
     * Keeps the numeric type that is stored on the entity and later matched by reportLoginEvent,
     * and the name that decides which extra field is parsed and which profile request doLogin
     * makes.
     */
    class PlatformAuthListener implements PlatformAuthCallback {
        int platformType;
        String platformName;

        PlatformAuthListener(int platformType, String platformName) {
            this.platformType = platformType;
            this.platformName = platformName;
        }

        @Override
        public void onCancel() {
            LoginPresenterImpl.this.handler.post(new Runnable() {
                @Override
                public void run() {
                    // Cancellation goes through the same showError path as a failure, with code 0
                    // and a fixed message.
                    LoginPresenterImpl.this.getView().showError(new Exception("登陆取消"), 0, "登陆取消");
                }
            });
        }

        @Override
        public void onError(final String message) {
            LoginPresenterImpl.this.handler.post(new Runnable() {
                @Override
                public void run() {
                    // The SDK's message becomes the exception text, while the text shown is a
                    // fixed failure message.
                    LoginPresenterImpl.this.getView().showError(new Exception(message), 0, "登陆失败");
                }
            });
        }

        @Override
        public void onComplete(String openId, String token, long expiresIn, @Nullable final String response) {
            Logger.log("LoginRegisterPresenterImpl", response);
            final PlatformEntity platformEntity = new PlatformEntity(openId, token);
            platformEntity.setType(platformType);
            // A null response is replaced by "", for which JSONObject throws JSONException, as it
            // does when the key is absent; the exception is only logged, so login goes on without
            // the unionid or pf.
            if (TextUtils.equals(platformName, "WEIXIN")) {
                try {
                    String unionId = new JSONObject(response == null ? "" : response).getString("unionid");
                    Logger.log("LoginRegisterPresenterImpl", "unionid=" + unionId);
                    platformEntity.setUnionid(unionId);
                } catch (JSONException e) {
                    Logger.log("LoginRegisterPresenterImpl", "获取unionid错误：" + e.getMessage());
                    e.printStackTrace();
                }
            } else {
                if (TextUtils.equals(platformName, "QQ")) {
                    try {
                        String pf = new JSONObject(response == null ? "" : response).getString("pf");
                        Logger.log("LoginRegisterPresenterImpl", "pf=" + pf);
                        platformEntity.setPf(pf);
                    } catch (JSONException e) {
                        Logger.log("LoginRegisterPresenterImpl", "获取pf错误：" + e.getMessage());
                        e.printStackTrace();
                    }
                }
            }
            // Fetching the profile needs a Context, so without the activity the entity is sent
            // with only its token and openId.
            final Activity activity = LoginPresenterImpl.this.activityRef.get();
            if (activity == null) {
                LoginPresenterImpl.this.handler.post(new Runnable() {
                    @Override
                    public void run() {
                        LoginPresenterImpl.this.login(platformEntity);
                    }
                });
                return;
            }
            LoginPresenterImpl.this.doLogin(activity, platformEntity, platformName);
        }
    }

    public LoginPresenterImpl(Activity activity) {
        this.activityRef = new WeakReference<>(activity);
        this.userRepository = ServiceLocator.getInstance().getServiceBinding();
        this.accountRepository = ServiceLocator.getInstance().getUserRelationApi();
    }

    /**
     * If the activity is already gone, no authorization starts and no listener callback follows.
     */
    private void authorize(int platformType, String platformName) {
        Activity activity = this.activityRef.get();
        if (activity != null) {
            PlatformAuthHelper.authorize(activity, platformName, new PlatformAuthListener(platformType, platformName));
        }
    }

    private void login(final PlatformEntity platformEntity) {
        // The login request is composed with ioToMainThread and its subscription is handed to
        // addSubscription; errors reach the view with code 0 and the exception message.
        addSubscription(UserAuthRepository.loginWithPlatform(platformEntity).compose(SchedulerTransformers.<UserInfoEntity>ioToMainThread()).subscribe(new HttpBaseSubscriber(getView()) {
            @Override
            protected void _onError(Throwable e) {
                LoginPresenterImpl.this.getView().showError(e, 0, e.getMessage());
            }

            @Override
            protected void _next(@Nullable Object userInfoEntity) {
                onUserInfo((UserInfoEntity) userInfoEntity);
            }

            protected void onUserInfo(@Nullable UserInfoEntity userInfo) {
                // A null user means the platform login produced no user info, so the view goes to
                // nickname setup and no login event is reported.
                if (userInfo == null) {
                    LoginPresenterImpl.this.getView().settingNickname();
                    return;
                }
                LoginPresenterImpl.this.getView().goToMainView();
                LoginPresenterImpl.this.reportLoginEvent(platformEntity, userInfo);
            }
        }));
    }

    /**
     * Uses the Weibo SDK's AsyncWeiboRunner as an HTTP client for a QQ GET request; besides token
     * and openid, QQ needs the app id from QqConfig as oauth_consumer_key and format=json, and the
     * reply arrives asynchronously on callback.
     */
    public static void fetchQqUserInfo(Context context, @NonNull String accessToken, @NonNull String openId, RequestListener callback) {
        AsyncWeiboRunner httpClient = new AsyncWeiboRunner(context);
        WeiboParameters params = new WeiboParameters(null);
        params.put("access_token", accessToken);
        params.put("openid", openId);
        params.put("oauth_consumer_key", QqConfig.appId);
        params.put("format", "json");
        httpClient.requestAsync("https://graph.qq.com/user/get_simple_userinfo", params, "GET", callback);
    }

    /**
     * WeChat's userinfo request takes only the access token and openid.
     */
    public static void fetchWeixinUserInfo(Context context, @NonNull String accessToken, @NonNull String openId, RequestListener callback) {
        AsyncWeiboRunner httpClient = new AsyncWeiboRunner(context);
        WeiboParameters params = new WeiboParameters(null);
        params.put("access_token", accessToken);
        params.put("openid", openId);
        httpClient.requestAsync("https://api.weixin.qq.com/sns/userinfo", params, "GET", callback);
    }

    /**
     * Weibo identifies the user by uid; doLogin passes the entity's openId here.
     */
    public static void fetchWeiboUserInfo(Context context, @NonNull String accessToken, @NonNull String uid, RequestListener callback) {
        AsyncWeiboRunner httpClient = new AsyncWeiboRunner(context);
        WeiboParameters params = new WeiboParameters(null);
        params.put("access_token", accessToken);
        params.put("uid", uid);
        httpClient.requestAsync("https://api.weibo.com/2/users/show.json", params, "GET", callback);
    }

    @Override
    public void load() {
        // Starts WeChat authorization with type 1; refresh and cancel below do the same for QQ (2)
        // and Weibo (3).
        authorize(1, "WEIXIN");
    }

    // Fetches the platform profile first; the login goes on whether that request succeeds or not.
    public void doLogin(Activity activity, final PlatformEntity platformEntity, String platformName) {
        RequestListener requestCallback = new RequestListener() {
            @Override
            public void onComplete(String json) {
                // The profile JSON is stored unparsed on the entity before login is posted to the
                // main thread.
                platformEntity.setUserInfo(json);
                LoginPresenterImpl.this.handler.post(new Runnable() {
                    @Override
                    public void run() {
                        LoginPresenterImpl.this.login(platformEntity);
                    }
                });
            }

            // A failed profile request does not stop sign-in: the entity is still sent, just
            // without user info.
            @Override
            public void onWeiboException(WeiboException exception) {
                LoginPresenterImpl.this.handler.post(new Runnable() {
                    @Override
                    public void run() {
                        LoginPresenterImpl.this.login(platformEntity);
                    }
                });
            }
        };
        String accessToken = platformEntity.getToken();
        String openId = platformEntity.getOpenId();
        // Picks the profile request by platform name; any other name skips the profile step and
        // posts the login directly.
        if (platformName == "QQ") {
            fetchQqUserInfo(activity, accessToken, openId, requestCallback);
        } else if (platformName == "WEIXIN") {
            fetchWeixinUserInfo(activity, accessToken, openId, requestCallback);
        } else if (platformName == "WEIBO") {
            fetchWeiboUserInfo(activity, accessToken, openId, requestCallback);
        } else {
            this.handler.post(new Runnable() {
                @Override
                public void run() {
                    LoginPresenterImpl.this.login(platformEntity);
                }
            });
        }
    }

    @Override
    public void refresh() {
        authorize(2, "QQ");
    }

    @Override
    public void cancel() {
        authorize(3, "WEIBO");
    }

    private void reportLoginEvent(PlatformEntity platformEntity, @NonNull UserInfoEntity userInfo) {
        // The cases match the types set in load, refresh and cancel; each passes a platform tag
        // and the uid converted with String.valueOf, and any other type reports nothing.
        switch (platformEntity.getType()) {
            case 1:
                MobclickAgent.a("WX", String.valueOf(userInfo.getUid()));
                return;
            case 2:
                MobclickAgent.a("QQ", String.valueOf(userInfo.getUid()));
                return;
            case 3:
                MobclickAgent.a("WB", String.valueOf(userInfo.getUid()));
                return;
            default:
                return;
        }
    }
}
