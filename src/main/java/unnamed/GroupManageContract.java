/*
 * Presenter contract for group management bound to GroupReportView: reporting, loading details and
 * members, changing the name and show flag, quitting and deleting.
 */
package unnamed;

import com.hannesdorfmann.mosby.mvp.MvpPresenter;
import com.cyvaza.wt.data.bo.user.UserInfoEntity;

import java.util.List;

public interface GroupManageContract extends MvpPresenter<GroupReportView> {

    void loadReportList();

    void loadGroupDetail(int groupId);

    void reportGroup(int groupId, int reportType);

    /**
     * quitGroup and deleteGroup show the loading dialog, and the caller's subscriber must
     * dismiss it.
     */
    void quitGroup(int groupId, HttpBaseSubscriber<Object> subscriber);

    void setGroupInfo(int groupId, String name, int groupShowFlag);

    /**
     * Like quitGroup and deleteGroup, this delivers to the caller's subscriber; the other methods
     * report through GroupReportView.
     */
    void loadUserList(HttpBaseSubscriber<List<UserInfoEntity>> subscriber);

    void loadMyGroupInfo(int groupId);

    void deleteGroup(int groupId, HttpBaseSubscriber<Object> subscriber);
}
