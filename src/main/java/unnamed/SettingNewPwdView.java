/*
 * View contract for the new-password screen: loading, error and a single success callback.
 */
package unnamed;

import com.hannesdorfmann.mosby.mvp.MvpView;

public interface SettingNewPwdView extends LoadingView, ErrorView, MvpView {

    void onSettingNewPwdSuccess();
}
