/*
 * Contract for loading the user's exchange list into an ExchangeListView.
 */
package unnamed;

import com.hannesdorfmann.mosby.mvp.MvpPresenter;

public interface ExchangeListPresenter extends MvpPresenter<ExchangeListView>{
    void loadExchangeList();
}
