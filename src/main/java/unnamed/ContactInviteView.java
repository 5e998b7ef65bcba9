/*
 * Contact invite screen contract: one callback receives plain contacts and another receives
 * friend-linked contacts. A third pairs a single ContactEntity with its ShareInviteEntity for
 * inviting.
 */
package unnamed;

import com.hannesdorfmann.mosby.mvp.MvpView;
import com.cyvaza.wt.data.bo.ContactEntity;
import com.cyvaza.wt.data.bo.common.ShareInviteEntity;
import com.cyvaza.wt.data.bo.user.FriendContactEntity;

import java.util.List;

public interface ContactInviteView extends LoadingView, ErrorView, MvpView {
    void setData(List<ContactEntity> contactList);
    void setFriendContactData(List<FriendContactEntity> contactList);
    void onInviteDataGet(ContactEntity contactEntity, ShareInviteEntity shareInviteEntity);
}
