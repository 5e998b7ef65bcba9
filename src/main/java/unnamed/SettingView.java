/*
 * Mosby view contract with a single callback reporting that a setting succeeded.
 */
package unnamed;

import com.hannesdorfmann.mosby.mvp.MvpView;

public interface SettingView extends LoadingView, ErrorView, MvpView {
    void setSettingSuccess();
}
