/*
 * Three success callbacks: a nickname change returning the updated user, and two payload-free
 * group name results.
 */
package unnamed;

import com.hannesdorfmann.mosby.mvp.MvpView;
import com.cyvaza.wt.data.bo.user.UserInfoEntity;

public interface NickNameView extends LoadingView, ErrorView, MvpView {
    void setNickNameSuccess(UserInfoEntity userInfoEntity);
    void setGroupNameSuccess();
    void setGroupCustomNameSuccess();
}
