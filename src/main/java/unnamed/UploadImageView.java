/*
 * Reports either the updated UserInfoEntity after upload or an image upload failure.
 */
package unnamed;

import com.hannesdorfmann.mosby.mvp.MvpView;
import com.cyvaza.wt.data.bo.user.UserInfoEntity;

public interface UploadImageView extends LoadingView, ErrorView, MvpView {
    void setUpdateUserInfoSuccess(UserInfoEntity userInfoEntity);
    void setUploadImageFailed();
}
