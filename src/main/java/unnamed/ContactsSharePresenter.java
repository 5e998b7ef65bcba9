/*
 * Declares the presenter calls that load contacts, fetch a share invite for a contact and load
 * paged share data.
 */
package unnamed;

import com.hannesdorfmann.mosby.mvp.MvpPresenter;
import com.cyvaza.wt.data.bo.ContactsListEntity;

public interface ContactsSharePresenter extends MvpPresenter<ShareVideoView> {
    void loadContacts();

    void shareVideo(int shareType, ContactsListEntity contact);

    void loadShareData(int id, Integer type, int page, int flag);
}
