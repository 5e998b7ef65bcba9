/*
 * Loads a UserUpdateEntity into the view and reports update success with an untyped Object.
 */
package unnamed;

import com.hannesdorfmann.mosby.mvp.MvpView;
import com.cyvaza.wt.data.bo.user.UserUpdateEntity;

public interface UserUpdateView extends LoadingView, ErrorView, MvpView {
    void setData(UserUpdateEntity userUpdateEntity);
    void setUpdateSuccess(Object result);
}
