/*
 * MVP view for video comments. It receives comment and reply results, user info for a position,
 * and video URL lists. It also gets the results of friend actions: adding, deleting, passing or
 * cancelling an application, blocking, unblocking, and sending updated info.
 */
package unnamed;

import com.hannesdorfmann.mosby.mvp.MvpView;
import com.cyvaza.wt.data.bo.user.UserInfoEntity;
import com.cyvaza.wt.data.bo.video.VideoCommentEntity;
import com.cyvaza.wt.data.bo.video.VideoUrlEntity;

import java.util.List;

public interface VideoCommentView extends LoadingView, ErrorView, MvpView {
    void onVideoCommentSuccess(int position, VideoCommentEntity videoCommentEntity);

    void onReplyVideoCommentSuccess(int commentLevel, VideoCommentEntity videoCommentEntity);

    void onGetUserInfo(UserInfoEntity infoEntity, int position);

    void onLoadVideoUrlList(List<VideoUrlEntity> list);

    /*apply*/

    void addFriendSuccess(UserInfoEntity infoEntity);

    void deleteFriendSuccess(UserInfoEntity infoEntity);

    void passApplySuccess(UserInfoEntity infoEntity);

    void cancelApplySuccess(UserInfoEntity infoEntity);

    void addInBlackSuccess(UserInfoEntity infoEntity);           //拉黑成功

    void deleteFromBlackSuccess(UserInfoEntity infoEntity);      //取消拉黑成功

    void sendUpdateInfoSuccess();
}
