/*
 * A cold Observable chain: reading the contacts happens inside fromCallable, so it runs on each
 * subscription. The resulting list is serialised to a JSON string, posted through the
 * user-relation API, and the HTTP result is unwrapped by the shared transformer. readContacts
 * folds the provider's one-row-per-number results into one entity per contact.
 */
package unnamed;

import android.content.ContentResolver;
import android.database.Cursor;
import android.provider.ContactsContract;

import com.cyvaza.wt.WtApp;
import com.cyvaza.wt.data.bo.ContactEntity;
import com.cyvaza.wt.data.bo.HttpResult;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import rx.Observable;
import rx.functions.Func1;

/**
 * Reads the phone book (needs READ_CONTACTS) and uploads it as a JSON array of ContactEntity
 * (key, name, phones) to relation/friend/submit_contact; emits the server's data string.
 * The server matches the phones against registered users (relation/friend/contact).
 */
public class ContactUploader {

    public static Observable<String> uploadContacts() {
        // The phone book is read at subscribe time, on the subscribing thread, not when
        // uploadContacts is called.
        return Observable.fromCallable(new Callable<List<ContactEntity>>() {
            @Override
            public List<ContactEntity> call() {
                return readContacts();
            }
        }).flatMap(new Func1<List<ContactEntity>, Observable<HttpResult>>() {
            @Override
            public Observable<HttpResult> call(List<ContactEntity> contacts) {
                // An empty phone book still results in a post, with an empty list.
                return ServiceLocator.getInstance().getUserRelationApi()
                        .submitContacts(RequestJsonBuilder.listToJsonString(contacts));
            }
        }).compose(HttpResultTransformer.createTransformer());
    }

    /** One entry per contact (keyed by its lookup key), with all of its phone numbers. */
    static List<ContactEntity> readContacts() {
        ContentResolver resolver = WtApp.getAppContext().getContentResolver();
        // Groups rows by lookup key and keeps the order in which contacts first appear.
        Map<String, ContactEntity> contacts = new LinkedHashMap<>();
        // The Phone table has one row per number, so a contact with three numbers arrives as three
        // rows. No filter or sort order is applied.
        Cursor cursor = resolver.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                new String[]{ContactsContract.CommonDataKinds.Phone.LOOKUP_KEY,
                        ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,
                        ContactsContract.CommonDataKinds.Phone.NUMBER},
                null, null, null);
        // The provider can return null; that case is treated as an empty phone book.
        if (cursor == null) {
            return new ArrayList<>();
        }
        try {
            while (cursor.moveToNext()) {
                String key = cursor.getString(0);
                String number = cursor.getString(2);
                // Rows without a lookup key or a number are dropped.
                if (key == null || number == null) {
                    continue;
                }
                ContactEntity entity = contacts.get(key);
                if (entity == null) {
                    entity = new ContactEntity();
                    entity.setKey(key);
                    // The name comes from the first row seen for that contact.
                    entity.setName(cursor.getString(1));
                    entity.setPhones(new ArrayList<String>());
                    contacts.put(key, entity);
                }
                // Strips whitespace and hyphens, e.g. "010-1234 567" becomes "0101234567". Plus
                // signs and brackets stay.
                String phone = number.replaceAll("[\\s-]", "");
                // Duplicates are judged after normalising, so "123-4" and "1234" count once.
                if (!entity.getPhones().contains(phone)) {
                    entity.getPhones().add(phone);
                }
            }
        } finally {
            // The cursor is closed even when reading a row throws.
            cursor.close();
        }
        return new ArrayList<>(contacts.values());
    }
}
