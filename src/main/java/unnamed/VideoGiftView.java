/*
 * Video comment view extended with callbacks for a like change, gifts grouped as a list of lists,
 * the video's user info, a gift given at a position, and report options.
 */
package unnamed;

import com.cyvaza.wt.data.bo.common.GiftEntity;
import com.cyvaza.wt.data.bo.common.ReportEntity;
import com.cyvaza.wt.data.bo.user.UserInfoEntity;
import com.cyvaza.wt.data.bo.video.VideoInfoEntity;

import java.util.List;

public interface VideoGiftView extends VideoCommentView {
    void onLikeVideo(VideoInfoEntity videoInfoEntity, boolean like);

    void onGift(List<List<GiftEntity>> giftEntities);

    void onGetVideoUserInfo(UserInfoEntity infoEntity);

    void onGiveGiftSuccess(int position, GiftEntity giftEntity);

    void onReport(List<ReportEntity> reportEntities);
}
