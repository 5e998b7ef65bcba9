/*
 * Loads a video room's member list from VideoRoomRepository and passes it to VideoRoomView on the
 * main thread, registering the request through addSubscription.
 */
package unnamed;

import android.support.annotation.Nullable;

import com.cyvaza.wt.data.bo.videochat.VideoRoomNumberEntity;

import java.util.List;

public class VideoRoomPresenterImpl extends SubscriptionPresenter<VideoRoomView> implements VideoRoomPresenter {
    private AccountApi friendService = ServiceLocator.getInstance()
            .getAccountApi();
    @Override
    public void loadRoomMembers(int i) {
        addSubscription(VideoRoomRepository.getRoomNumbers(i)
                .compose(SchedulerTransformers.<List<VideoRoomNumberEntity>>ioToMainThread())
                .subscribe(new HttpBaseSubscriber<List<VideoRoomNumberEntity>>() {
                    @Override
                    protected void _next(@Nullable List<VideoRoomNumberEntity> videoRoomNumberEntities) {
                        onRoomMembersLoaded(videoRoomNumberEntities);
                    }

                    @Override
                    protected void _onError(Throwable e) {
                        // Failures are only logged; the view gets no callback and keeps its
                        // previous list.
                        Logger.log("获取失败");
                    }

                    protected void onRoomMembersLoaded(@Nullable List<VideoRoomNumberEntity> videoRoomNumberEntities) {
                        Logger.log("获取视频房间成员列表成功");
                        // The result reaches setVideoRoomNumberList unchecked, so an empty list is
                        // passed through as well.
                        getView().setVideoRoomNumberList(videoRoomNumberEntities);
                    }
                }));
    }
}
