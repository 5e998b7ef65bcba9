/*
 * Declares the presenter call that saves one notification setting as a key and value.
 */
package unnamed;

import com.hannesdorfmann.mosby.mvp.MvpPresenter;

public interface NotifySettingPresenter extends MvpPresenter<GeneralSettingView> {
    void saveNotifySetting(String notice, String on);
}
