/*
 * MVP view that receives a user list, or a call to show the empty state instead.
 */
package unnamed;

import com.hannesdorfmann.mosby.mvp.MvpView;
import com.cyvaza.wt.data.bo.user.UserInfoEntity;

import java.util.List;

public interface EmptyDataView extends LoadingView, ErrorView, MvpView {

    void setData(List<UserInfoEntity> list);

    void showEmptyData();
}
