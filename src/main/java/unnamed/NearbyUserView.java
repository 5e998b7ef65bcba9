/*
 * Adds nearby-user list data, an empty state and a network error on top of FriendActionView.
 */
package unnamed;

import com.cyvaza.wt.data.bo.common.NearByWeTooerEntity;

import java.util.List;

public interface NearbyUserView extends FriendActionView {
    void setData(List<NearByWeTooerEntity> dataList);
    void showEmptyView();
    void showNetWorkError();
}
