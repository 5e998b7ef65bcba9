/*
 * Static gateway to the video room API for listing, creating, joining, matching, inviting,
 * kicking, locking, greeting, hanging up and quitting rooms. Most calls return a stream whose HTTP
 * result envelope is unwrapped and often parsed. quitVideoRoom instead subscribes by itself and
 * retries the request. On success it records in AppInstallPrefs that the room was quit locally and
 * sets the stored room id to 0. Some calls write a Logger line before building the request.
 */
package unnamed;

import rx.Observable;
import android.support.annotation.Nullable;

import com.cyvaza.wt.WtApp;
import com.cyvaza.wt.data.bo.videochat.VideoChatInviteEntity;
import com.cyvaza.wt.data.bo.videochat.VideoRoomEntity;
import com.cyvaza.wt.data.bo.videochat.VideoRoomNumberEntity;
import com.cyvaza.wt.data.bo.videochat.VideoRoomStatusEntity;

import java.util.List;

public class VideoRoomRepository {

    /**
     * The log line is written when the stream is built, so it appears even if the stream is never
     * subscribed.
     */
    public static Observable<List<VideoChatInviteEntity>> getVideoRoomList() {
        Logger.log("VideoRoomRepository", new Object[]{"getVideoRoomList"});
        return getRoomApi().getVideoRoomList()
                .compose(HttpResultTransformer.<String>createTransformer())
                .map(new GsonListFunc<>(VideoChatInviteEntity.class));
    }

    /**
     * rid selects the room, and the payload is parsed as a list of VideoRoomNumberEntity.
     */
    public static Observable<List<VideoRoomNumberEntity>> getRoomNumbers(int rid) {
        return getRoomApi().getVideoRoomMembers(rid)
                .compose(HttpResultTransformer.<String>createTransformer())
                .map(new GsonListFunc<>(VideoRoomNumberEntity.class));
    }

    /**
     * Entering and matching share inviteWithType. Entering passes type 1 with the given uid;
     * matching passes type 0 with uid 0. Both parse the reply into a VideoRoomEntity.
     */
    public static Observable<VideoRoomEntity> enterVideoRoom(int vrid, int uid) {
        return getRoomApi().inviteWithType(vrid, 1, uid)
                .compose(HttpResultTransformer.<String>createTransformer())
                .map(new ObjectParseFunc<>(VideoRoomEntity.class));
    }

    /**
     * userIds is sent as one string. The payload is parsed as a plain Object, so the value carries
     * no typed fields; inviteMembers works the same way.
     */
    public static Observable<Object> kickMembers(int rid, String userIds) {
        return getRoomApi().kickMembers(rid, userIds)
                .compose(HttpResultTransformer.<String>createTransformer())
                .map(new ObjectParseFunc<>(Object.class));
    }

    public static Observable<VideoRoomEntity> createVideoRoom(String topic) {
        Logger.log("VideoRoomRepository", new Object[]{"createVideoRoom: " + topic});
        return getRoomApi().createVideoRoom(topic)
                .compose(HttpResultTransformer.<String>createTransformer())
                .map(new ObjectParseFunc<>(VideoRoomEntity.class));
    }

    public static Observable<VideoRoomEntity> matchVideoRoom(int vrid) {
        return getRoomApi().inviteWithType(vrid, 0, 0)
                .compose(HttpResultTransformer.<String>createTransformer())
                .map(new ObjectParseFunc<>(VideoRoomEntity.class));
    }

    public static Observable<String> setVideoRoomLock(int rid, int islock) {
        return getRoomApi().setVideoRoomLock(rid, islock)
                .compose(HttpResultTransformer.<String>createTransformer());
    }

    public static Observable<Object> inviteMembers(int vrid, String userIds) {
        return getRoomApi().inviteMembers(vrid, userIds)
                .compose(HttpResultTransformer.<String>createTransformer())
                .map(new ObjectParseFunc<>(Object.class));
    }

    /**
     * Quits with room id 0. The result is handled inside quitVideoRoom, so nothing is returned to
     * the caller.
     */
    public static void quitRoom() {
        quitVideoRoom(0);
    }

    /**
     * Protected, so it is visible within the package and to subclasses. Each call asks the
     * ServiceLocator again.
     */
    protected static VideoRoomApi getRoomApi() {
        return ServiceLocator.getInstance().getVideoRoomApi();
    }

    public static Observable<VideoRoomStatusEntity> getRoomStatus(int rid) {
        return getRoomApi().getVideoRoomInfo(rid)
                .compose(HttpResultTransformer.<String>createTransformer())
                .map(new ObjectParseFunc<>(VideoRoomStatusEntity.class));
    }

    // Retried up to three times; on success the stored room state is reset
    public static void quitVideoRoom(final int rid) {
        Logger.log("VideoRoomRepository", new Object[]{"quitVideoRoom: " + rid});
        // retry(3) sits before the envelope transformer. It resubscribes only when the raw request
        // errors, giving at most four attempts. An error raised while unwrapping the result is not
        // retried.
        getRoomApi().quitVideoRoom(rid)
                .retry(3L)
                .compose(HttpResultTransformer.<String>createTransformer())
                .compose(SchedulerTransformers.<String>ioToMainThread())
                .subscribe(new HttpBaseSubscriber<String>() {
                    @Override
                    protected void _onError(Throwable error) {
                        // A failure after the retries is only logged, and the stored room state is
                        // left unchanged.
                        Logger.log("VideoRoomRepository", new Object[]{"quitVideoRoom error: " + rid});
                    }

                    @Override
                    protected void _next(@Nullable String s) {
                        Logger.log("VideoRoomRepository", new Object[]{"quitVideoRoom success: " + rid});
                        // Runs on the main thread because of ioToMainThread. The local-quit flag
                        // is written before the room id is cleared.
                        AppInstallPrefs prefs = AppInstallPrefs.getInstance(WtApp.getAppContext());
                        prefs.setLocalQuitVideoRoom(true);
                        prefs.setVideoRoomId(0);
                    }
                });
    }

    /**
     * Calls getVideoRoomStatus and returns its payload unparsed. getRoomStatus uses a different
     * endpoint and parses a VideoRoomStatusEntity.
     */
    public static Observable<String> reportRoomStatus(int roomId) {
        Logger.log("VideoRoomRepository", new Object[]{"reportRoomStatus: " + roomId});
        return getRoomApi().getVideoRoomStatus(roomId)
                .compose(HttpResultTransformer.<String>createTransformer());
    }

    public static Observable<String> greetUser(int rid) {
        return getRoomApi().greetUser(rid)
                .compose(HttpResultTransformer.<String>createTransformer());
    }

    public static Observable<String> hangupVideoRoom(int rid) {
        return getRoomApi().hangupVideoRoom(rid)
                .compose(HttpResultTransformer.<String>createTransformer());
    }
}
