/*
 * Presenter contract for a VideoDetailView that adds watermarking, loading the current user's
 * info, and deleting and sharing a video to the video detail operations.
 */
package unnamed;

import android.app.Activity;
import android.widget.RelativeLayout;

import com.cyvaza.wt.data.bo.video.VideoInfoEntity;

public interface VideoEditPresenter extends VideoDetailPresenter<VideoDetailView> {

    void addWatermark(Activity activity, VideoInfoEntity videoInfoEntity, String watermark, int x, int y, String outPathFile, RelativeLayout rlMain);

    void loadSelfUserInfo();

    void deleteVideo(int vid);

    void shareVideo(int cid, int type);
}
