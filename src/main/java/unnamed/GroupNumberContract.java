/*
 * Presenter contract for the add-group-number screen bound to AddGroupNumberView: load group info
 * and the number list into caller subscribers, and add a number.
 */
package unnamed;

import com.hannesdorfmann.mosby.mvp.MvpPresenter;
import com.cyvaza.wt.data.bo.group.GroupInfoEntity;
import com.cyvaza.wt.data.bo.group.GroupNumberListEntity;

import java.util.List;

public interface GroupNumberContract extends MvpPresenter<AddGroupNumberView> {

    void loadGroupInfo(int groupId, HttpBaseSubscriber<GroupInfoEntity> subscriber);

    void addGroupNumber(int groupId, String number);

    void loadGroupNumberList(int mGroupId, HttpBaseSubscriber<List<GroupNumberListEntity>> subscriber);
}
