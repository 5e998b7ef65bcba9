/*
 * Video sharing contract: a contact list, share data for a position, and the final share call.
 */
package unnamed;

import com.hannesdorfmann.mosby.mvp.MvpView;
import com.cyvaza.wt.data.bo.ContactsListEntity;
import com.cyvaza.wt.data.bo.common.ShareInviteEntity;
import com.cyvaza.wt.data.bo.user.ShareDataEntity;

import java.util.List;

public interface ShareVideoView extends LoadingView, ErrorView, MvpView {
    void setContactsList(List<ContactsListEntity> userList);
    /**
     * The int is a position passed alongside the ShareDataEntity.
     */
    void setShareData(ShareDataEntity entity, int position);
    void shareVideo(int shareType, ContactsListEntity listEntity, ShareInviteEntity shareInviteEntity);
}
