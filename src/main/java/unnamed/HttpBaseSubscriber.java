/*
 * Base Rx subscriber for HTTP calls that shows and dismisses an optional loading view and drops
 * results that arrive after the logged-in user changed. The constructor records the login flag and
 * user id, and onNext and onError compare the current id with that record before delivering
 * anything. onError turns a TokenException into navigation to the login screen while a token is
 * stored. It replaces IO and runtime errors with IOExceptions that carry fixed messages before
 * passing them to _onError.
 */
package unnamed;

import rx.Subscriber;
import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.cyvaza.wt.WtApp;
import com.cyvaza.wt.common.ui.delegate.ActivityDelegateImpl;
import com.cyvaza.wt.data.exception.TokenException;
import com.cyvaza.wt.ui.activities.account.LoginRegisterActivity;
import com.umeng.analytics.MobclickAgent;

import java.io.IOException;

public abstract class HttpBaseSubscriber<T> extends Subscriber<T> {

  private static final String TAG = "HttpBaseSubscripter";
  private LoadingView mDialogLoadingView;

  private LoginPrefs mLoginPrefs;
  /**
   * Login flag and user id read once at construction and compared with the current id on each
   * callback.
   */
  private boolean isLogin;

  private UserInfoPrefs mUerInfoPrefs;
  private int mUid;

  public HttpBaseSubscriber() {
    this(null);
  }

  public HttpBaseSubscriber(LoadingView dialogLoadingView) {
    this.mDialogLoadingView = dialogLoadingView;
    final Context context = WtApp.getAppContext();

    mUerInfoPrefs = UserInfoPrefs.getInstance(context);
    mLoginPrefs = LoginPrefs.getInstance(context);

    isLogin = mLoginPrefs.getIsLogin();
    final int uid = mUerInfoPrefs.getUid();
    mUid = uid;
  }

  /**
   * Called from onNext only when the user check passes; t may be null.
   */
  protected abstract void _next(@Nullable T t);

  protected abstract void _onError(Throwable ex);

  @Override
  public void onCompleted() {
    // do nothing
  }

  @Override
  public final void onError(Throwable e) {
    if (mDialogLoadingView != null) {
      mDialogLoadingView.dismissLoadingDialog();
    }

    // Skipped when the request was made while logged in and the stored uid has since changed, e.g.
    // a request made for uid 5 whose result arrives after uid 7 logged in.
    final int uid = mUerInfoPrefs.getUid();
    if (isLogin && (uid != mUid)) {
      Logger.i(TAG, "onError: 忽略请求");
    } else {
      // 登录过期时跳转到登录注册页
      if (e instanceof TokenException) {
        Logger.i("登陆过期");
        // Locks on the LoginPrefs class object, so concurrent token failures run the navigation
        // one at a time.
        synchronized (LoginPrefs.class) {

          Context context = WtApp.getAppContext();

          // Navigation happens only while a token is stored; with an empty token the
          // TokenException falls through to the generic error path below.
          if (!TextUtils.isEmpty(new TokenPrefs(WtApp.getAppContext()).getToken())) {
            // Uses the static current activity when there is one; otherwise it navigates from the
            // application context and also starts the login activity with the task cleared.
            if (ActivityDelegateImpl.sCompatActivity != null) {
              Logger.i("跳转到登陆注册页面 main");
              LoginNavigator.navigateToLogin(ActivityDelegateImpl.sCompatActivity);
            } else {
              Logger.i("跳转到登陆注册页面 main null");

              LoginNavigator.navigateToLogin(context);
              LoginRegisterActivity.startAndCleanTask(context);

            }
            // Returning here means _onError is not called for a handled token expiry.
            return;
          }
        }
      }

      Logger.e(e.toString());

      // IOExceptions become a new IOException with a fixed network message; RuntimeExceptions are
      // reported to MobclickAgent and also replaced; other checked exceptions reach _onError
      // unchanged.
      if (e instanceof IOException) {
        e = new IOException("网络错误");
      } else if (e instanceof RuntimeException) {

        MobclickAgent.reportError(WtApp.getAppContext(), e);
        e = new IOException("内部错误");
      }
      _onError(e);
    }
  }

  @Override
  public final void onNext(T t) {
    // The loading view is dismissed even when the result is then ignored.
    if (mDialogLoadingView != null) {
      mDialogLoadingView.dismissLoadingDialog();
    }

    final int uid = mUerInfoPrefs.getUid();
    if (isLogin && (uid != mUid)) {
      Logger.i(TAG, "onNext: 忽略请求");
    } else {
      _next(t);
    }
  }

  @Override
  public void onStart() {
    // Shows the loading view, if one was given, before anything is emitted.
    super.onStart();
    // show progress dialog

    if (mDialogLoadingView != null) {
      mDialogLoadingView.showLoadingDialog();
    }
  }
}
