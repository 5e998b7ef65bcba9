/*
 * authorize() picks a branch by platform name. The QQ and WEIBO branches turn their SDK's listener
 * events into the callback's complete, error or cancel. The WEIXIN branch only sends the request,
 * so this method reports a failure to send but never its success. An unknown name fails at once.
 */
package unnamed;

import android.app.Activity;
import android.os.Bundle;

import com.sina.weibo.sdk.auth.SsoHandler;
import com.sina.weibo.sdk.auth.WeiboAuthListener;
import com.sina.weibo.sdk.exception.WeiboException;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import org.json.JSONObject;

/**
 * Third-party sign-in (platform names "WEIXIN", "QQ", "WEIBO") through each platform's SDK; the
 * SDK's answer reaches the callback as openId, token and expiry, or as a cancel or an error.
 */
public class PlatformAuthHelper {

    private static final String WX_APP_ID = "YOUR_WX_APP_ID";

    public static void authorize(Activity activity, String platformName, final PlatformAuthCallback callback) {
        if ("WEIXIN".equals(platformName)) {
            // The API object is created on every call, registered with the app id.
            IWXAPI api = WXAPIFactory.createWXAPI(activity.getApplicationContext(), WX_APP_ID, true);
            SendAuth.Req req = new SendAuth.Req();
            req.scope = "snsapi_userinfo";
            req.state = "login";
            // Short-circuits: sendReq is not attempted when the app is missing, and both failures
            // report the same message.
            if (!api.isWXAppInstalled() || !api.sendReq(req)) {
                callback.onError("WEIXIN not installed");
            }
        } else if ("QQ".equals(platformName)) {
            // The Tencent instance is created on each call, with QqConfig.appId.
            Tencent.createInstance(QqConfig.appId, activity.getApplicationContext()).login(activity, "all", new IUiListener() {
                @Override
                public void onComplete(Object response) {
                    try {
                        // A null response becomes the text "null", which fails to parse and ends
                        // in onError.
                        JSONObject json = new JSONObject(String.valueOf(response));
                        // A missing openid or access_token throws and ends in onError. A missing
                        // expires_in gives 0 through optLong, and the whole JSON is passed on as
                        // the raw response.
                        callback.onComplete(json.getString("openid"), json.getString("access_token"),
                                json.optLong("expires_in"), json.toString());
                    } catch (Exception e) {
                        callback.onError(e.getMessage());
                    }
                }

                @Override
                public void onError(UiError error) {
                    // Passes on only the SDK's message text.
                    callback.onError(error.errorMessage);
                }

                @Override
                public void onCancel() {
                    callback.onCancel();
                }
            });
        } else if ("WEIBO".equals(platformName)) {
            new SsoHandler(activity).authorize(new WeiboAuthListener() {
                @Override
                public void onComplete(Bundle values) {
                    // An absent expires_in is read as "0", which gives an expiry of 0.
                    long expiresIn = Long.parseLong(values.getString("expires_in", "0"));
                    // The uid is given as the openId, and no raw response is passed, so it is
                    // null.
                    callback.onComplete(values.getString("uid"), values.getString("access_token"), expiresIn, null);
                }

                @Override
                public void onWeiboException(WeiboException e) {
                    callback.onError(e.getMessage());
                }

                @Override
                public void onCancel() {
                    callback.onCancel();
                }
            });
        } else {
            // An unknown or null platform name is passed as the error message itself.
            callback.onError(platformName);
        }
    }
}
