/*
 * MVP view contract combining loading and error views with a user list setter.
 */
package unnamed;

import com.hannesdorfmann.mosby.mvp.MvpView;
import com.cyvaza.wt.data.bo.user.UserInfoEntity;

import java.util.List;

public interface DataListView extends LoadingView, ErrorView, MvpView {


    void setData(List<UserInfoEntity> list);
}
