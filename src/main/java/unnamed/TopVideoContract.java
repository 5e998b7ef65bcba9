/*
 * Contract for a video-list screen bound to VideoListView, extending FriendActionPresenter with
 * user videos, user info and paged top-video loading.
 */
package unnamed;

import com.cyvaza.wt.data.bo.user.UserInfoEntity;
import com.cyvaza.wt.data.bo.video.TopVideoDetailEntity;

import java.util.List;

public interface TopVideoContract extends FriendActionPresenter<VideoListView> {

    void loadVideoList(int uid, int type);

    void loadUserInfo(int uid, HttpBaseSubscriber<UserInfoEntity> subscriber);

    void loadTopVideo(String next);

    /**
     * Seeds the list that later top-video pages are merged into.
     */
    void setTopVideoList(List<TopVideoDetailEntity> data);
}
