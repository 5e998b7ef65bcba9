/*
 * MVP view contract, with loading and error views, that receives the mutual user list, the label
 * list and the group list, plus a network error signal.
 */
package unnamed;

import com.hannesdorfmann.mosby.mvp.MvpView;
import com.cyvaza.wt.data.bo.group.GroupInfoEntity;
import com.cyvaza.wt.data.bo.user.LabelListEntity;
import com.cyvaza.wt.data.bo.user.UserInfoEntity;

import java.util.List;

public interface MutualListView  extends LoadingView, ErrorView, MvpView {
    void setMyMutualList(List<UserInfoEntity> str);
    void setLabelListData(List<LabelListEntity> labelListData);

    void setNetWorkError();

    void setGroupListData(List<GroupInfoEntity> data);


}
