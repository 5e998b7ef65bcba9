/*
 * Video comment view extended with share and delete results by position and the user's own info.
 */
package unnamed;

import com.cyvaza.wt.data.bo.common.ShareInviteEntity;
import com.cyvaza.wt.data.bo.user.UserInfoEntity;

public interface VideoDetailView extends VideoCommentView{
    void onShareVideo(int position, ShareInviteEntity inviteEntity);

    void onDeleteVideo(int position);

    void onGetSeftUserInfo(UserInfoEntity infoEntity);
}
