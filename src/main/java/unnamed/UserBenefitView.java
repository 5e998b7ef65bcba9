/*
 * Single callback passing the user's UserBenefitEntity, plus inherited loading and error
 * callbacks.
 */
package unnamed;

import com.hannesdorfmann.mosby.mvp.MvpView;
import com.cyvaza.wt.data.bo.user.UserBenefitEntity;

public interface UserBenefitView extends LoadingView, ErrorView, MvpView {
    void setUserBenefitInfo(UserBenefitEntity userBenefitEntity);
}
