/*
 * Creates video comment entities for likes, gifts, replies and plain text. Each method sets only
 * the fields for its kind and attaches the current user, built by currentUserInfo from stored
 * preferences. Each also stamps the time in epoch seconds.
 */
package unnamed;

import com.cyvaza.wt.WtApp;
import com.cyvaza.wt.data.bo.common.GiftEntity;
import com.cyvaza.wt.data.bo.user.UserInfoEntity;
import com.cyvaza.wt.data.bo.video.VideoCommentEntity;

/**
 * Generate video comment.
 */
public class VideoCommentFactory {

    public static VideoCommentEntity createLikeComment(int likeCount) {
        VideoCommentEntity comment = new VideoCommentEntity();
        comment.setLikeNum(likeCount);
        comment.setUserInfo(currentUserInfo());
        // Milliseconds divided by 1000 give whole seconds, which are then narrowed to int.
        comment.setFirstTime((int) (System.currentTimeMillis() / 1000));
        return comment;
    }

    public static VideoCommentEntity createGiftComment(GiftEntity gift) {
        VideoCommentEntity comment = new VideoCommentEntity();
        comment.setGiftInfo(gift);
        comment.setUserInfo(currentUserInfo());
        comment.setFirstTime((int) (System.currentTimeMillis() / 1000));
        return comment;
    }

    public static VideoCommentEntity createReplyComment(UserInfoEntity replyUserInfo, String commentContent) {
        VideoCommentEntity comment = new VideoCommentEntity();
        comment.setText(commentContent);
        // The replied-to user goes in the reply field, while the author remains the current user.
        comment.setReplyUserInfo(replyUserInfo);
        comment.setUserInfo(currentUserInfo());
        comment.setFirstTime((int) (System.currentTimeMillis() / 1000));
        return comment;
    }

    public static VideoCommentEntity createTextComment(String content) {
        VideoCommentEntity comment = new VideoCommentEntity();
        comment.setText(content);
        comment.setUserInfo(currentUserInfo());
        comment.setFirstTime((int) (System.currentTimeMillis() / 1000));
        return comment;
    }

    public static UserInfoEntity currentUserInfo() {
        // Builds a new UserInfoEntity on each call, copying only headimg, uid and nickname from
        // UserInfoPrefs; other fields keep their defaults.
        UserInfoPrefs userPreferences = UserInfoPrefs.getInstance(WtApp.getAppContext());
        UserInfoEntity userEntity = new UserInfoEntity();
        userEntity.setHeadimg(userPreferences.getHeadimg());
        userEntity.setUid(userPreferences.getUid());
        userEntity.setNickname(userPreferences.getNickname());
        return userEntity;
    }
}
