package unnamed;

import android.app.Activity;
import android.support.annotation.Nullable;

import com.cyvaza.wt.WtApp;
import com.cyvaza.wt.data.bo.videochat.VideoChatInviteEntity;
import com.cyvaza.wt.data.bo.videochat.VideoRoomEntity;
import com.cyvaza.wt.data.events.ExitVideoChatEvent;
import com.cyvaza.wt.data.events.VideoChatJoinEvent;
import com.cyvaza.wt.data.events.VideoChatRecheckEvent;
import com.cyvaza.wt.data.events.VideoRoomEvent;
import com.cyvaza.wt.ui.activities.videochat.VideoChatActivity;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Video-room session state and the entering of rooms from invites. The room this device is in is
 * kept in AppInstallPrefs (videoRoomId, localQuitVideoRoom), so that a quit which did not reach
 * the server is sent again once the network is back. An invite whose isGoto is 1 is entered
 * automatically, once per invite id (uIdInvite_vrid): by the conversation list when it is in
 * front, otherwise by whichever screen in front takes the posted VideoChatJoinEvent.
 */
public class LoadingHelper {

    private static final String TAG = "LoadingHelper";

    private static final Set<String> sEnteredInvites = new HashSet<>();
    private static LoadingView sLoadingView;
    private static final VideoChatListener sVideoChatListener = new VideoChatListener();

    /**
     * Records that this device is now in room vrid.
     */
    public static void enterVideoRoom(int vrid) {
        AppInstallPrefs prefs = AppInstallPrefs.getInstance(WtApp.getAppContext());
        prefs.setVideoRoomId(vrid);
        prefs.setLocalQuitVideoRoom(false);
    }

    /**
     * Joins the invite's room and opens the call screen; the room list is reloaded either way.
     * loadingView shows the loading dialog meanwhile and may be null.
     */
    public static void enterVideoRoom(final Activity activity, VideoChatInviteEntity entity, LoadingView loadingView) {
        Logger.log(TAG, "enterVideoRoom: " + entity.getInviteIdentifyId());
        sEnteredInvites.add(entity.getInviteIdentifyId());
        sLoadingView = loadingView;
        VideoRoomRepository.enterVideoRoom(entity.getVrid(), entity.getuIdInvite())
                .compose(SchedulerTransformers.<VideoRoomEntity>ioToMainThread())
                .subscribe(new HttpBaseSubscriber<VideoRoomEntity>(loadingView) {
                    @Override
                    protected void _next(@Nullable VideoRoomEntity room) {
                        sLoadingView = null;
                        EventBus.post(new VideoRoomEvent("VROOM_RELOAD"));
                        VideoChatActivity.start(activity, room);
                    }

                    @Override
                    protected void _onError(Throwable e) {
                        sLoadingView = null;
                        EventBus.post(new VideoRoomEvent("VROOM_RELOAD"));
                        DialogUtil.showMessage(activity, e.getMessage());
                    }
                });
    }

    /**
     * Sends again the quit of the last room left, when it did not reach the server.
     */
    public static void checkForQuitRoom() {
        AppInstallPrefs prefs = AppInstallPrefs.getInstance(WtApp.getAppContext());
        int vrid = prefs.getVideoRoomId();
        if (prefs.getLocalQuitVideoRoom() && vrid != 0) {
            VideoRoomRepository.quitVideoRoom(vrid);
        }
    }

    /**
     * Enters the first invite still to be entered; false when there is none.
     */
    public static boolean shouldEnterVideoChat(Activity activity, List<VideoChatInviteEntity> invites) {
        VideoChatInviteEntity invite = nextInviteToEnter(invites);
        if (invite == null) {
            return false;
        }
        enterVideoRoom(activity, invite, activity instanceof LoadingView ? (LoadingView) activity : null);
        return true;
    }

    /**
     * Offers the first invite still to be entered to the screen in front.
     */
    public static void handleVideoChatInvites(List<VideoChatInviteEntity> invites) {
        VideoChatInviteEntity invite = nextInviteToEnter(invites);
        if (invite != null) {
            EventBus.post(new VideoChatJoinEvent(invite));
        }
    }

    public static void handleVideoChatJoin(Activity activity, VideoChatInviteEntity entity, LoadingView loadingView) {
        if (!sEnteredInvites.contains(entity.getInviteIdentifyId())) {
            enterVideoRoom(activity, entity, loadingView);
        }
    }

    public static void show(Activity activity, VideoChatInviteEntity entity, LoadingView loadingView) {
        handleVideoChatJoin(activity, entity, loadingView);
    }

    public static void hideVideoChatLoading() {
        if (sLoadingView != null) {
            sLoadingView.dismissLoadingDialog();
            sLoadingView = null;
        }
    }

    /**
     * While registered, the invites are checked again whenever a video chat ends.
     */
    public static void registerVideoChatListener() {
        EventBus.register(sVideoChatListener);
    }

    public static void unregisterVideoChatListener() {
        EventBus.unregister(sVideoChatListener);
    }

    private static VideoChatInviteEntity nextInviteToEnter(List<VideoChatInviteEntity> invites) {
        if (invites != null) {
            for (VideoChatInviteEntity invite : invites) {
                if (invite.getIsGoto() == 1 && !sEnteredInvites.contains(invite.getInviteIdentifyId())) {
                    return invite;
                }
            }
        }
        return null;
    }

    public static class VideoChatListener {
        @Subscribe(threadMode = ThreadMode.MAIN)
        public void onEventMainThread(ExitVideoChatEvent event) {
            EventBus.post(new VideoChatRecheckEvent());
        }
    }
}
