/*
 * View combining the loading and error callbacks with two step callbacks of its own.
 */
package unnamed;

import com.hannesdorfmann.mosby.mvp.MvpView;

public interface ResetPasswordView extends LoadingView, ErrorView, MvpView {

    void onGetMobileCodeSuccess();

    void goToSettingNewPassword();
}
