/*
 * Contract for loading the user's ticket benefits into a UserBenefitView.
 */
package unnamed;

import com.hannesdorfmann.mosby.mvp.MvpPresenter;

public interface UserBenefitPresenter extends MvpPresenter<UserBenefitView>{
    void loadUserBenefit();
}
