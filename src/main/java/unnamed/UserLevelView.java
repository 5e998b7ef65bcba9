/*
 * Single setter for UserLevelEntity, plus inherited loading and error.
 */
package unnamed;

import com.hannesdorfmann.mosby.mvp.MvpView;
import com.cyvaza.wt.data.bo.user.UserLevelEntity;

public interface UserLevelView extends LoadingView, ErrorView, MvpView {
    void setuserLevelInfo(UserLevelEntity userLevelEntity);
}
