/*
 * Single callback hands the whole UserExchangeList to the view, with loading and error inherited.
 */
package unnamed;

import com.hannesdorfmann.mosby.mvp.MvpView;
import com.cyvaza.wt.data.bo.user.UserExchangeList;

public interface ExchangeListView extends LoadingView, ErrorView, MvpView {
    void setExchangeListData(UserExchangeList userExchangeList);
}
