/*
 * Contract for saving one setting value under its cache key from a SettingView.
 */
package unnamed;

import com.hannesdorfmann.mosby.mvp.MvpPresenter;

public interface UserSettingPresenter extends MvpPresenter<SettingView> {
    void updateSetting(String cache_key, String value);
}
