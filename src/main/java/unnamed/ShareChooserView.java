/*
 * Share-target chooser contract: callbacks fill the group and contact lists. They then deliver
 * share payloads for group cards, user cards, group videos and user videos, or report a network
 * error.
 */
package unnamed;

import com.hannesdorfmann.mosby.mvp.MvpView;
import com.cyvaza.wt.data.bo.ContactsListEntity;
import com.cyvaza.wt.data.bo.common.ShareInviteEntity;
import com.cyvaza.wt.data.bo.group.GroupInfoEntity;
import com.cyvaza.wt.data.bo.user.ShareDataEntity;

import java.util.List;

public interface ShareChooserView extends LoadingView, ErrorView, MvpView {
    void setMyGroupList(List<GroupInfoEntity> groupList);

    void setContactsList(List<ContactsListEntity> userList);

    void setShareGroupCard(ShareDataEntity shareDataEntity, int intType);

    void shareGroupVideo(int shareType, ShareInviteEntity shareInviteEntity, int type);

    /**
     * Carries two separate int codes, type and intType, around the chosen contact and invite data,
     * so argument order matters.
     */
    void shareUserVideo(int type, ContactsListEntity entity, ShareInviteEntity shareInviteEntity, int intType);

    void setShareCardUser(ShareDataEntity shareDataEntity, int intType);

    void setNetWorkError();
}
