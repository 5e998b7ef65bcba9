/*
 * Declares calls that request a phone verification code and bind a phone with a code and ticket.
 */
package unnamed;

import com.hannesdorfmann.mosby.mvp.MvpPresenter;

public interface PhoneBindPresenter extends MvpPresenter<PhoneBindView> {
    void requestPhoneCode(String code, String phoneNumber);

    void bindPhone(String phone, String code, String ticket);
}
