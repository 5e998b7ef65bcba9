/*
 * MVP view for code requests, phone binding, and a number that is already bound.
 */
package unnamed;

import com.hannesdorfmann.mosby.mvp.MvpView;

public interface PhoneBindView extends LoadingView, ErrorView, MvpView {

    void getCodeSuccess();

    void getCodeFailed();


    /*绑定手机*/
    void bindPhoneSuccess(String phoneNumber);

    /*手机号码已经被绑定*/
    void photoNumberAlreadyBind();


}
