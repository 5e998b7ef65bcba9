/*
 * Declares the actions an add-friend screen can request: loading its combined list, accepting or
 * sending friend requests, and fetching QQ, Weixin or contact invitations.
 */
package unnamed;

import com.hannesdorfmann.mosby.mvp.MvpPresenter;
import com.cyvaza.wt.data.bo.user.AddFriendEntity;

public interface AddFriendPresenter extends MvpPresenter<InviteFriendView> {
    void loadAddFriendList();

    void passApply(AddFriendEntity friend, int position);

    void inviteQq();

    void addFriend(AddFriendEntity mayKnownFriend, int position);

    void inviteWeixin();

    void inviteContact(AddFriendEntity contact, int position);
}
