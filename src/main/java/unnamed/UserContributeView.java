/*
 * Delivers contribution list data, and also reads the user uid back from the view through
 * getUserUid.
 */
package unnamed;

import com.hannesdorfmann.mosby.mvp.MvpView;
import com.cyvaza.wt.data.bo.user.UserContributeListData;

public interface UserContributeView extends LoadingView, ErrorView, MvpView {
    void setUserContributeListData(UserContributeListData userContributeListData);
    int getUserUid();
}
