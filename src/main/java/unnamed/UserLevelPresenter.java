/*
 * Declares the presenter call that loads the current user's level.
 */
package unnamed;

import com.hannesdorfmann.mosby.mvp.MvpPresenter;

public interface UserLevelPresenter extends MvpPresenter<UserLevelView> {
    void loadUserLevel();
}
