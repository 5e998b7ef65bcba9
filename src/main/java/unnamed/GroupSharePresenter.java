/*
 * Contract for a share chooser: loading contacts and groups, fetching user or group share cards,
 * and sharing videos.
 */
package unnamed;

import com.hannesdorfmann.mosby.mvp.MvpPresenter;
import com.cyvaza.wt.data.bo.ContactsListEntity;
import com.cyvaza.wt.data.bo.group.GroupInfoEntity;

public interface GroupSharePresenter extends MvpPresenter<ShareChooserView> {
    void loadContacts();

    void shareGroupVideo(int vid, int type, int routeOption, int cardType);

    void shareUserVideo(int vid, ContactsListEntity contact, int cardStyle, int type, int routeOption);

    void loadShareCardUser(int vid, Integer entityId, int ratio, int random);

    void loadShareGroupCard(int vid, Integer imid, int ratio, int random, int type);



    /**
     * The caller supplies the subscriber, so it decides how group info and errors are handled.
     */
    void loadGroupInfo(int i, String groupId, HttpBaseSubscriber<GroupInfoEntity> subscriber);

    void loadMyGroupList();
}
