/*
 * Process-wide map from cid to VideoInfoEntity, reached through a singleton created in a nested
 * holder class on first getInstance. putVideoInfos merges a direct entity list and each friend's
 * play list, skipping null lists and null entries. A later entry with the same cid replaces an
 * earlier one, so play-list entries overwrite direct ones. The map is a plain HashMap, and only
 * getInstance is synchronized.
 */
package unnamed;

import com.cyvaza.wt.data.bo.video.FriendVideoListEntity;
import com.cyvaza.wt.data.bo.video.VideoInfoEntity;

import java.util.HashMap;
import java.util.List;

public class VideoInfoCache {

    /**
     * Static, yet assigned in the private constructor; the holder creates only one instance, so it
     * is set once.
     */
    private static HashMap<Integer, VideoInfoEntity> videoInfos;

    private VideoInfoCache() {
        videoInfos = new HashMap<>();
    }

    /**
     * The holder class is initialized on the first call, which builds the instance and the map.
     */
    public static synchronized VideoInfoCache getInstance() {
        return SingletonHolder.instance;
    }

    public void putVideoInfo(int cid, VideoInfoEntity videoInfo) {
        videoInfos.put(cid, videoInfo);
    }

    /**
     * Direct entities are stored first and play-list entities second, so for a shared cid the
     * play-list entity wins.
     */
    public void putVideoInfos(List<FriendVideoListEntity> friendVideoListEntities, List<VideoInfoEntity> videoInfoEntities) {

        if (!CollectionUtils.isEmpty(videoInfoEntities)) {
            for (VideoInfoEntity videoInfoEntity : videoInfoEntities) {
                if (videoInfoEntity != null) {
                    videoInfos.put(videoInfoEntity.getCid(), videoInfoEntity);
                }
            }
        }

        if (!CollectionUtils.isEmpty(friendVideoListEntities)) {
            for (FriendVideoListEntity friendVideoListEntity : friendVideoListEntities) {
                if (friendVideoListEntity != null && !CollectionUtils.isEmpty(friendVideoListEntity.getPlayList())) {
                    for (VideoInfoEntity videoInfoEntity : friendVideoListEntity.getPlayList()) {
                        if (videoInfoEntity != null) {
                            videoInfos.put(videoInfoEntity.getCid(), videoInfoEntity);
                        }
                    }
                }
            }
        }
    }

    public boolean containsVideo(int cid) {
        return videoInfos.containsKey(cid);
    }

    public VideoInfoEntity getVideoInfo(int cid) {
        return videoInfos.get(cid);
    }

    public void clear() {
        videoInfos.clear();
    }

    /**
     * Class initialization of this holder is what creates the single instance.
     */
    static class SingletonHolder {
        public static VideoInfoCache instance = new VideoInfoCache();
    }
}
