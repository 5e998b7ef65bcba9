package unnamed;

import com.hannesdorfmann.mosby.mvp.MvpPresenter;

/**
 * Requests an SMS code for a mobile number, then registers the account with it.
 */
public interface MobileRegisterPresenter extends MvpPresenter<MobileRegisterView> {
    void getMobileCode(String mobileArea, String mobile);
    void register(String mobileArea, String mobile, String code, String password);
}
