/*
 * Generic presenter contract for screens whose view extends VideoCommentView: commenting and
 * replying on a video, loading video URLs and user info, and friend actions such as adding,
 * deleting, blacklisting and answering applications. VideoDetailPresenterBase implements every
 * method here except markVideoRead.
 */
package unnamed;

import com.hannesdorfmann.mosby.mvp.MvpPresenter;
import com.cyvaza.wt.data.bo.user.UserInfoEntity;
import com.cyvaza.wt.data.bo.video.VideoInfoEntity;

import java.util.List;

public interface VideoDetailPresenter<V extends VideoCommentView> extends MvpPresenter<V> {

    void sendUpdateInfo(int ucid);

    void replyComment(int cid, UserInfoEntity toFriend, String commentText, long duration);

    void addComment(int cid, String videoUrl, long duration);

    void addFriend(UserInfoEntity entity);

    void loadVideoUrls(List<VideoInfoEntity> entityList);

    void loadUserInfo(int ucid, int extra);

    void deleteFriend(UserInfoEntity entity);

    void addToBlack(UserInfoEntity entity);

    void removeFromBlack(UserInfoEntity entity);

    void passApply(UserInfoEntity entity);

    void cancelApply(UserInfoEntity entity);

    void markVideoRead(int vid, int cid);
}
