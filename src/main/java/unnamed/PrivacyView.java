/*
 * Delivers the privacy info as a single String, with loading and error inherited.
 */
package unnamed;

import com.hannesdorfmann.mosby.mvp.MvpView;

public interface PrivacyView extends LoadingView, ErrorView, MvpView {
    void setPrivacyInfo(String privcyInfo);
}
