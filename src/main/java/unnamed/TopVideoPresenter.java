/*
 * Loads a user's videos and info through UserRepository and pages of top videos through
 * VideoRepository. topVideoList holds every top video shown so far: a first page (null cursor)
 * replaces it and broadcasts an UpdateHotVideoListEvent with a copy. Later pages drop items
 * already held, append the rest and give the view the whole accumulated list.
 */
package unnamed;

import android.support.annotation.Nullable;

import com.cyvaza.wt.data.bo.user.UserInfoEntity;
import com.cyvaza.wt.data.bo.video.TopVideoDetailEntity;
import com.cyvaza.wt.data.bo.video.TopVideoEntity;
import com.cyvaza.wt.data.bo.video.VideoInfoEntity;
import com.cyvaza.wt.data.events.UpdateHotVideoListEvent;

import java.util.ArrayList;
import java.util.List;

public class TopVideoPresenter extends FriendActionPresenterImpl<VideoListView> implements TopVideoContract {
    /**
     * Shared across loadTopVideo pages: replaced by setTopVideoList and grown in place by later
     * pages.
     */
    private ArrayList<TopVideoDetailEntity> topVideoList = new ArrayList<>();

    @Override
    public void loadVideoList(int uid, final int type) {
        getView().showLoadingDialog();
        // The repository already yields parsed entities, so only the thread switch is composed;
        // type is echoed back to setVideoListData with the result.
        UserRepository.getUserVideos(uid, type)
                .compose(SchedulerTransformers.<List<VideoInfoEntity>>ioToMainThread())
                .subscribe(new HttpBaseSubscriber<List<VideoInfoEntity>>() {
                    @Override
                    protected void _next(@Nullable List<VideoInfoEntity> videoList) {
                        getView().dismissLoadingDialog();
                        getView().setVideoListData(videoList,type);
                    }

                    @Override
                    protected void _onError(Throwable exception) {
                        getView().dismissLoadingDialog();
                        getView().showError(exception,0, exception.getMessage());
                    }
        });
    }

    @Override
    public void loadUserInfo(int uid, HttpBaseSubscriber<UserInfoEntity> subscriber) {
        // No dialog here; the result goes straight to the caller's subscriber.
        UserRepository.getUserInfo(false, uid, null)
                .compose(SchedulerTransformers.<UserInfoEntity>ioToMainThread())
                .subscribe(subscriber);
    }

    @Override
    public void loadTopVideo(String type) {
        // type is the paging cursor: null means the first page, and any other value is handled as
        // a later page.
        VideoRepository.getTopVideoByType(type).compose(SchedulerTransformers.<TopVideoEntity>ioToMainThread())
                .subscribe(new HttpBaseSubscriber<TopVideoEntity>() {
                    @Override
                    protected void _next(@Nullable TopVideoEntity entity) {
                        handleTopVideo(entity);
                    }

                    @Override
                    protected void _onError(Throwable exception) {
                        getView().showError(exception,0, exception.getMessage());
                        getView().dismissRefreshing();
                    }

                    protected void handleTopVideo(@Nullable TopVideoEntity entity) {
                        // A null entity or empty list shows no-more-data and leaves topVideoList
                        // untouched.
                        if (entity == null || CollectionUtils.isEmpty(entity.getLIST())) {
                            getView().showNoMoreData();
                            return;
                        }

                        // First page: replace the list and tell the home page to refresh
                        if (type == null) {
                            setTopVideoList(entity.getLIST());

                            // The event carries its own copy of the page, separate from both
                            // topVideoList and the list inside entity.
                            ArrayList<TopVideoDetailEntity> list = new ArrayList<>();
                            list.addAll(entity.getLIST());
                            Logger.log("通知首页刷新热门榜");
                            EventBus.post(new UpdateHotVideoListEvent(entity.getNEXT(), list));
                            getView().setTopVideoEntity(entity);
                        } else {
                            Logger.log("不通知首页刷新热门榜");
                            // removeAll uses TopVideoDetailEntity.equals to find duplicates: held
                            // [A,B] and page [B,C] append only C, giving [A,B,C]. The entity's
                            // list is then swapped for topVideoList, so the view gets everything
                            // loaded so far, not just the new page.
                            entity.getLIST().removeAll(topVideoList);
                            topVideoList.addAll(entity.getLIST());
                            entity.setLIST(topVideoList);
                            getView().setTopVideoEntity(entity);
                        }
                    }
                });
    }

    @Override
    public void setTopVideoList(List<TopVideoDetailEntity> data) {
        // Clearing first makes this a replacement rather than an append; null leaves the list
        // empty.
        topVideoList.clear();
        if (data != null) {
            topVideoList.addAll(data);
        }
    }
}
