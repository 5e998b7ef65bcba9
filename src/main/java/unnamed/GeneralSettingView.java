/*
 * Mosby view contract whose only own callback reports that a setting was saved.
 */
package unnamed;

import com.hannesdorfmann.mosby.mvp.MvpView;

public interface GeneralSettingView extends LoadingView, ErrorView, MvpView {
    void setSettingSuccess();
}
