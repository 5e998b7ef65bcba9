package unnamed;

import com.hannesdorfmann.mosby.mvp.MvpView;

/**
 * Sign-up by mobile number. showError with type 2 means the code request failed.
 */
public interface MobileRegisterView extends LoadingView, ErrorView, MvpView {

    void onGetMobileCodeSuccess();

    void onRegisterSuccess();
}
