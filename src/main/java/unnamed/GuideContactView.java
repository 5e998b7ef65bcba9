/*
 * Extends FriendActionView with a mobile-binding prompt, an empty state, contact group info, and a
 * contact paired with invite share data.
 */
package unnamed;

import com.cyvaza.wt.data.bo.common.ShareInviteEntity;
import com.cyvaza.wt.data.bo.user.FriendContactEntity;
import com.cyvaza.wt.data.bo.user.GuideContactGroup;

public interface GuideContactView extends FriendActionView {
    void bindMobile();
    void showEmptyView();
    void onGetContactGroupInfo(GuideContactGroup groupInfo);
    void onGetInviteContactData(FriendContactEntity contactEntity, ShareInviteEntity shareInviteEntity);
}
