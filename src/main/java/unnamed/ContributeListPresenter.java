/*
 * Declares the presenter contract that loads a user's contribution list into a UserContributeView.
 */
package unnamed;

import com.hannesdorfmann.mosby.mvp.MvpPresenter;

public interface ContributeListPresenter extends MvpPresenter<UserContributeView> {
    void loadContributeList();
}
