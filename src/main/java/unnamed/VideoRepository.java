/*
 * Static gateway to the video API. Each call takes VideoApi from the ServiceLocator and unwraps
 * the HTTP result envelope to its string payload. It then returns that string, or parses it into
 * an entity or a list of entities. Nothing is stored locally.
 */
package unnamed;

import rx.Observable;
import com.cyvaza.wt.data.bo.video.TopVideoEntity;
import com.cyvaza.wt.data.bo.video.VideoInfoEntity;
import com.cyvaza.wt.data.bo.video.VideoUrlEntity;
import com.cyvaza.wt.data.unity3d.ARFilterEntity;
import com.cyvaza.wt.data.unity3d.TypeFilterEntity;

import java.util.List;

public class VideoRepository {

    public static Observable<TopVideoEntity> getTopVideo() {
        return ServiceLocator.getInstance().getVideoApi().getTopStatus()
                .compose(HttpResultTransformer.<String>createTransformer())
                .map(new ObjectParseFunc<>(TopVideoEntity.class));
    }

    public static Observable<String> deleteVideo(int vid) {
        return ServiceLocator.getInstance().getVideoApi().deleteVideo(vid)
                .compose(HttpResultTransformer.<String>createTransformer());
    }

    /**
     * id and type are forwarded unchanged, and the payload string is returned unparsed.
     */
    public static Observable<String> setVideoLike(int id, int type) {
        return ServiceLocator.getInstance().getVideoApi().setVideoLike(id, type)
                .compose(HttpResultTransformer.<String>createTransformer());
    }

    /**
     * All ids travel as one string, and the payload is parsed into a list of VideoUrlEntity.
     */
    public static Observable<List<VideoUrlEntity>> getVideoUrls(String ids) {
        return ServiceLocator.getInstance().getVideoApi().getVideoUrls(ids)
                .compose(HttpResultTransformer.<String>createTransformer())
                .map(new GsonListFunc<>(VideoUrlEntity.class));
    }

    private static VideoApi getVideoApi() {
        return ServiceLocator.getInstance().getVideoApi();
    }

    public static Observable<VideoInfoEntity> getVideoInfo(int videoId) {
        return getVideoApi().getVideoInfo(videoId)
                .compose(HttpResultTransformer.<String>createTransformer())
                .map(new ObjectParseFunc<>(VideoInfoEntity.class));
    }

    /**
     * status is sent with the video id unchanged, and the payload string is returned as is.
     */
    public static Observable<String> reportVideo(int videoId, int status) {
        return ServiceLocator.getInstance().getVideoApi().reportVideo(videoId, status)
                .compose(HttpResultTransformer.<String>createTransformer());
    }

    /**
     * The version string is passed to the class filter endpoint and the reply is parsed as an
     * ARFilterEntity list. getTypeFilter instead parses a single TypeFilterEntity.
     */
    public static Observable<List<ARFilterEntity>> getArFilters(String version) {
        return ServiceLocator.getInstance().getVideoApi().getClassFilter(version)
                .compose(HttpResultTransformer.<String>createTransformer())
                .map(new GsonListFunc<>(ARFilterEntity.class));
    }

    /**
     * uid and cid are forwarded unchanged, and the payload string is returned as is.
     */
    public static Observable<String> markVideoRead(int uid, int cid) {
        return getVideoApi().markVideoRead(uid, cid)
                .compose(HttpResultTransformer.<String>createTransformer());
    }

    public static Observable<TypeFilterEntity> getTypeFilter(String version) {
        return ServiceLocator.getInstance().getVideoApi().getTypeFilter(version)
                .compose(HttpResultTransformer.<String>createTransformer())
                .map(new ObjectParseFunc<>(TypeFilterEntity.class));
    }
    /**
     * Calls the next-status endpoint with markid and parses the reply into the same TopVideoEntity
     * type as getTopVideo.
     */
    public static Observable<TopVideoEntity> getTopVideoByType(String markid) {
        return ServiceLocator.getInstance().getVideoApi().getTopStatusNext(markid)
                .compose(HttpResultTransformer.<String>createTransformer())
                .map(new ObjectParseFunc<>(TopVideoEntity.class));
    }
}
