/*
 * Declares the presenter call that loads the user's privacy settings.
 */
package unnamed;

import com.hannesdorfmann.mosby.mvp.MvpPresenter;

public interface PrivacyInfoPresenter extends MvpPresenter<PrivacyView> {
    void loadPrivacyInfo();
}
