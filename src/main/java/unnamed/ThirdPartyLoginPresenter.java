/*
 * Contract for a presenter that logs in with area code, mobile number and password.
 */
package unnamed;

import com.hannesdorfmann.mosby.mvp.MvpPresenter;

public interface ThirdPartyLoginPresenter extends MvpPresenter<SetupView> {
    void login(String mobileArea, String mobile, String password);
}
