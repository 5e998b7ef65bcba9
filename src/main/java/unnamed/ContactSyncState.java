package unnamed;

import com.cyvaza.wt.WtApp;

/**
 * Whether the phone book has been uploaded for this login (LoginPrefs "isUploadContacts", which
 * FirstLoginGuidePageActivity and ContactsUploadPresenterImpl set).
 */
public class ContactSyncState {

    public static boolean isSynced() {
        return LoginPrefs.getInstance(WtApp.getAppContext()).getBoolean("isUploadContacts", false);
    }
}
