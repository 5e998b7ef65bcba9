/*
 * Contract for loading grouped phone contacts and inviting one, plus friend actions.
 */
package unnamed;

import com.cyvaza.wt.data.bo.user.FriendContactEntity;

public interface FriendContactPresenter extends FriendActionPresenter<GuideContactView> {
    void loadContacts(boolean imidNumber);

    void inviteContact(FriendContactEntity friendContactEntity);
}
