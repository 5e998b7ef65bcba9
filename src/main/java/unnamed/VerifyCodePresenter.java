/*
 * Contract for requesting a verification code for a mobile number and checking it, reporting to a
 * ResetPasswordView.
 */
package unnamed;

import com.hannesdorfmann.mosby.mvp.MvpPresenter;

public interface VerifyCodePresenter extends MvpPresenter<ResetPasswordView> {
    public void requestCode(String mobileArea, String mobile);
    public void verifyCode(String mobileArea, String mobile, String code);
}
