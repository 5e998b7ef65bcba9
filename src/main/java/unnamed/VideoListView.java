/*
 * Extends FriendActionView with video list data tied to a position, a top video, and a
 * no-more-data signal.
 */
package unnamed;

import com.cyvaza.wt.data.bo.video.TopVideoEntity;
import com.cyvaza.wt.data.bo.video.VideoInfoEntity;

import java.util.List;

public interface VideoListView extends FriendActionView {
    void setVideoListData(List<VideoInfoEntity> data, int position);
    void setTopVideoEntity(TopVideoEntity topVideoEntity);
    void dismissRefreshing();       //停止刷新
    void showNoMoreData();
}
