/*
 * Presenter contract for a PlainView that uploads the user's contacts and then reacts to a
 * finished upload.
 */
package unnamed;

import com.hannesdorfmann.mosby.mvp.MvpPresenter;

public interface ContactsUploadPresenter extends MvpPresenter<PlainView> {
	void uploadContacts();

	void setContactsUploaded();
}
