/*
 * Presenter contract for the group-info screen bound to DeleteGroupNumberView: two ways to load a
 * GroupInfoEntity into a caller's subscriber, and deletion of a group number.
 */
package unnamed;

import com.hannesdorfmann.mosby.mvp.MvpPresenter;
import com.cyvaza.wt.data.bo.group.GroupInfoEntity;

public interface GroupInfoContract extends MvpPresenter<DeleteGroupNumberView> {

    void loadGroupInfo(int groupId, HttpBaseSubscriber<GroupInfoEntity> subscriber);

    void deleteGroupNumber(int groupId, String number);

    void fetchGroupInfo(int groupId, String inviteCode, HttpBaseSubscriber<GroupInfoEntity> subscriber);
}
