/*
 * Declares contact actions: loading contacts or friend contacts, and fetching invite data for one
 * contact.
 */
package unnamed;

import com.hannesdorfmann.mosby.mvp.MvpPresenter;
import com.cyvaza.wt.data.bo.ContactEntity;

public interface ContactPresenter extends MvpPresenter<ContactInviteView> {
    void loadContacts();
    void inviteContact(ContactEntity contactEntity);
    void loadFriendContacts();
}
