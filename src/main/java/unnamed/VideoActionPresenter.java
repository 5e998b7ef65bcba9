/*
 * Extends the video detail contract for a VideoGiftView with gift loading and sending, likes,
 * reports, report list loading and user lookup by imid; markVideoRead is redeclared with an
 * unchanged signature.
 */
package unnamed;

import com.cyvaza.wt.data.bo.common.GiftEntity;
import com.cyvaza.wt.data.bo.common.ReportEntity;
import com.cyvaza.wt.data.bo.video.VideoInfoEntity;

public interface VideoActionPresenter extends VideoDetailPresenter<VideoGiftView> {

    void loadGifts();

    void sendGift(int cid, GiftEntity giftEntity, long duration);

    @Override
    void markVideoRead(int vid, int cid);

    void likeVideo(VideoInfoEntity entity);

    void reportVideo(VideoInfoEntity entity, ReportEntity reportEntity);

    void loadVideoUserInfo(String imid);

    void loadReportList();
}
