/*
 * View combining the loading and error callbacks with goToMainView and settingNickname.
 */
package unnamed;

import com.hannesdorfmann.mosby.mvp.MvpView;

public interface SetupView extends LoadingView, ErrorView, MvpView {

    void goToMainView();

    void settingNickname();
}
