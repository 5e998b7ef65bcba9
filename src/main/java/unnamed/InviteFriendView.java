/*
 * Invite screen contract: add-friend list data, results for inviting a contact, and two
 * share-based invite callbacks.
 */
package unnamed;

import com.hannesdorfmann.mosby.mvp.MvpView;
import com.cyvaza.wt.data.bo.common.ShareInviteEntity;
import com.cyvaza.wt.data.bo.user.AddFriendEntity;

import java.util.List;

public interface InviteFriendView extends LoadingView, ErrorView, MvpView {
    void setData(List<AddFriendEntity> dataList);
    /**
     * Carries the entry's list position along with the entity and its share data.
     */
    void inviteContactSuccess(ShareInviteEntity entity, AddFriendEntity addFriendEntity, int position);
    void addFriendSuccess();
    void passApplySuccess();
    void onInviteWeixin(ShareInviteEntity entity);
    void onInviteQQ(ShareInviteEntity entity);
}
