package com.cyvaza.wt.widget;

import rx.schedulers.Schedulers;
import rx.functions.Func1;
import rx.Subscription;
import rx.Observer;
import rx.Observable;
import android.annotation.TargetApi;
import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.cyvaza.wt.R;
import com.cyvaza.wt.WtApp;
import com.cyvaza.wt.data.bo.user.UserInfoEntity;
import com.cyvaza.wt.data.bo.video.TryUpLoadVideoInfo;
import com.cyvaza.wt.data.bo.video.UpLoadEntity;
import com.cyvaza.wt.data.bo.video.VideoDetailInfoWrapEntity;
import com.cyvaza.wt.data.bo.video.VideoInfoEntity;
import com.cyvaza.wt.data.bo.video.VideoReleaseInfo;
import com.cyvaza.wt.data.bo.video.VideoStorageEntity;
import com.cyvaza.wt.data.events.FileUploadSuccessEvent;
import com.cyvaza.wt.data.events.VideoChangeEvent;
import com.cyvaza.wt.data.events.VideoEditSuccessToUpLoad;
import com.cyvaza.wt.data.events.VideoReadedEvent;
import com.cyvaza.wt.ui.activities.user.UserInfoActivity;
import com.cyvaza.wt.ui.activities.video.UserVideoPlayerActivity;
import com.cyvaza.wt.ui.adapters.UserVideoListAdapter;
import com.cyvaza.wt.ui.fragments.FirstPageFragment;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.BaseRecyclerAdapter;
import unnamed.RecyclerViewHolder;
import unnamed.CollectionUtils;
import unnamed.TimeFormatUtil;
import unnamed.FileCacheUtils;
import unnamed.PrefsCache;
import unnamed.UserInfoPrefs;
import unnamed.VideoSettingPrefs;
import unnamed.VideoUploader;
import unnamed.VideoDownloadManager;
import unnamed.FriendVideoPresenter;
import unnamed.Logger;
/**
 * 用户头像、新消息数量、视频列表展示
 **/
public class FirstPageHeadView extends RelativeLayout implements View.OnClickListener {

    ViewGroup updateTimeLayout;
    SimpleDraweeView avatarView;
    TextView newMessageCountView;
    TextView nickNameView;
    TextView updateTimeView;
    RelativeLayout userVideoListLayout;
    RelativeLayout newMessageLayout;
    RecyclerView userVideoRecyclerView;
    UserVideoListAdapter videoListAdapter;
    ImageView cpusImage;//结果显示标志

    private int newMessageCount;
    private long latestFirstTime;
    private FriendVideoPresenter presenter;
    private FirstPageFragment fragment;
    private VideoUploader videoDataSource;
    private Handler mainHandler = new Handler(Looper.getMainLooper());
    private Handler handler = new Handler(Looper.getMainLooper());
    private final Object lock = new Object();
    private Map<String, Map<String, VideoDetailInfoWrapEntity>> uploadInfoMap = new HashMap<>();
    //订阅的事件
    private Subscription subscription = null;
    private List<VideoDetailInfoWrapEntity> videoDetailWrapList = new ArrayList<>();
    private int uploadPosition = -1;
    private int insertPosition = -1;
    private List<RecyclerViewHolder> pendingItems = new ArrayList<>();

    public FirstPageHeadView(Context context) {
        this(context, null);
    }

    public FirstPageHeadView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FirstPageHeadView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public FirstPageHeadView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public void setFirstPageHeadViewCallback(FirstPageHeadCallback callback) {
        this.callback = callback;
    }

    private FirstPageHeadCallback callback;

    public interface FirstPageHeadCallback {
        void onRecyclerViewScroll();

        void onUserVideoItemClickError(String message);
    }

    private void bindViews(View view) {
        myVideoListIcon = (ImageView) view.findViewById(R.id.iv_my_video_list);
        updateTimeLayout = (ViewGroup) view.findViewById(R.id.update_time_layout);
        updateTimeLayout.setOnClickListener(this);
        newMessageCountView = (TextView) view.findViewById(R.id.user_new_message_count);
        nickNameView = (TextView) view.findViewById(R.id.tv_nick_name);
        updateTimeView = (TextView) view.findViewById(R.id.tv_update_time);
        avatarView = (SimpleDraweeView) view.findViewById(R.id.ivPhoto);
        userVideoListLayout = (RelativeLayout) view.findViewById(R.id.user_video_list_img);
        newMessageLayout = (RelativeLayout) view.findViewById(R.id.new_message_layout);
        newMessageLayout.setVisibility(GONE);
        updateTimeView.setVisibility(GONE);
        cpusImage = (ImageView) view.findViewById(R.id.cpus_img);
    }

    private void initView() {
        uploadInfoMap.clear();
        uploadInfoMap = (Map<String, Map<String, VideoDetailInfoWrapEntity>>) PrefsCache.getInstance(getContext()).get("uploadinfomap");
        if (uploadInfoMap != null && uploadInfoMap.size() > 0) {
            Logger.log("还剩下数据的大小为:" + uploadInfoMap.size());
        } else {
            Logger.log("没有任何上传数据啦");
        }
        newMessageCount = 0;
        latestFirstTime = 0L;
        videoDataSource = new VideoUploader();
        initRecyclerView();
        View headView = LayoutInflater.from(getContext()).inflate(R.layout.first_pager_head_user_info_layout, null);
        videoListAdapter.addHeaderView(headView);
        bindViews(headView);
        initUserInfo();
    }

    private void initRecyclerView() {
        userVideoRecyclerView = (RecyclerView) findViewById(R.id.user_video_list);
        if (videoListAdapter == null) {
            videoListAdapter = new UserVideoListAdapter(getContext(), videoDataSource);
        }
        userVideoRecyclerView.setLayoutManager(new WrapContentLinearLayoutManager(getContext()));
        userVideoRecyclerView.setBackgroundResource(R.color.gray_9B9B);
        userVideoRecyclerView.setAdapter(videoListAdapter);
        videoListAdapter.setUserClickVideoClickListener(new UserVideoListAdapter.OnUserVideoClickListener() {
            @Override
            public void onUserVideoDeleted(VideoDetailInfoWrapEntity videoDetailInfoWrapEntity) {
                VideoDetailInfoWrapEntity deletedVideoInfo = null;
                for (VideoDetailInfoWrapEntity videoDetailInfoWrapEntity1 : videoDetailWrapList) {
                    if (videoDetailInfoWrapEntity.equals(videoDetailInfoWrapEntity1)) {
                        deletedVideoInfo = videoDetailInfoWrapEntity1;
                        break;
                    }
                }
                if (deletedVideoInfo != null) {
                    videoDetailWrapList.remove(deletedVideoInfo);
                }
            }
        });
        videoListAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerViewHolder holder, final int position) {
                if (position < 0 || position >= CollectionUtils.size(videoListAdapter.getData())) {
                    return;
                }
                if (videoListAdapter.getData().get(position).getType() == 2) {
                    return;
                }
                VideoDetailInfoWrapEntity item = videoListAdapter.getItem(position);
                VideoInfoEntity videoDetailInfoEntity = item.getVideoDetailInfoEntity();
                if (videoDetailInfoEntity == null) {
                    return;
                }
                long currentTime = System.currentTimeMillis() / 1000;
                if (currentTime - videoDetailInfoEntity.getExpireTime() > 0 && videoDetailInfoEntity.getExpireTime() > 0 && callback != null) {
                    callback.onUserVideoItemClickError(getContext().getString(R.string.video_expired));
                    videoListAdapter.remove(position);
                    videoListAdapter.notifyItemRemoved(position);
                    videoListAdapter.notifyDataSetChanged();
                    VideoDetailInfoWrapEntity deletedVideoInfo = null;
                    for (VideoDetailInfoWrapEntity videoDetailInfoWrapEntity : videoDetailWrapList) {
                        if (item.equals(videoDetailInfoWrapEntity)) {
                            deletedVideoInfo = videoDetailInfoWrapEntity;
                            break;
                        }
                    }
                    if (deletedVideoInfo != null) {
                        videoDetailWrapList.remove(deletedVideoInfo);
                    }
                    updateNewMessageCount();
                    if (videoListAdapter.getData().size() == 0) {
                        myVideoListIcon.setVisibility(GONE);
                        userVideoListLayout.setVisibility(GONE);
                    }
                } else {
                    UserVideoPlayerActivity.start(getContext(), videoDetailInfoEntity);
                }
            }
        });
    }

    private void initUserInfo() {
        UserInfoPrefs prefs = UserInfoPrefs.getInstance(WtApp.getAppContext());
        nickNameView.setText(prefs.getNickname());
        avatarView.setImageURI(prefs.getHeadimg());
        avatarView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                UserInfoActivity.start(getContext());
            }
        });
    }

    public void cancelSubscription() {
        if (subscription != null) {
            subscription.unsubscribe();
        }
    }

    public void removeVideo(int videoId) {
        int position = -1;
        for (int i = 0; i < videoDetailWrapList.size(); i++) {
            VideoDetailInfoWrapEntity info = videoDetailWrapList.get(i);
            if (info.getVideoDetailInfoEntity().getCid() == videoId) {
                position = i;
                break;
            }
        }
        Logger.log("videoId=" + videoId + "; position=" + position);
        synchronized (lock) {
            if (position >= 0) {
                videoDetailWrapList.remove(position);
                if (!CollectionUtils.isEmpty(videoListAdapter.getData())) {
                    videoListAdapter.getData().clear();
                    videoListAdapter.notifyDataSetChanged();
                    videoListAdapter.addAll(videoDetailWrapList);
                    videoListAdapter.notifyDataSetChanged();
                }
            }
            latestFirstTime = 0L;
            updateNewMessageCount();

            if (videoListAdapter.getData().size() == 0) {
                userVideoListLayout.setVisibility(GONE);
            }
            myVideoListIcon.setVisibility(CollectionUtils.isEmpty(videoDetailWrapList) ? GONE : VISIBLE);
        }
    }

    public void setUserInfo(UserInfoEntity userInfoEntity) {
        if (userInfoEntity != null) {
            nickNameView.setText(userInfoEntity.getNickname());
            avatarView.setImageURI(Uri.parse(userInfoEntity.getHeadimg()));
            avatarView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    UserInfoActivity.start(getContext());
                }
            });
        }

    }

    public void onFileUploadSuccess(FileUploadSuccessEvent event) {
        presenter.onFileUploaded(event);
    }

    public void onVideoReleaseSuccess(FileUploadSuccessEvent event, VideoInfoEntity responseData, String hashTag4, final String uploadTag) {
        Logger.log("视频发布成功,更新item信息,将可见范围设置为公开");
        Logger.log("uploadTag="+uploadTag);
        VideoSettingPrefs.getInstance(getContext()).setType(1);
        uploadPosition = -1;
        for (int i = 0; i < videoDetailWrapList.size(); i++) {
            if (videoDetailWrapList.get(i).getUploadTag()!=null&&videoDetailWrapList.get(i).getUploadTag().equals(uploadTag)) {
                uploadPosition = i;
            }
        }
        Logger.log("uploadPosition="+uploadPosition);
        for (int i = 0; i < videoDetailWrapList.size(); i++) {
            if (videoDetailWrapList.get(i).getType() == 2) {
                insertPosition = i;
            }
        }
        Logger.log("真正插入的位置为:" + insertPosition);
        if (uploadPosition >= 0) {
            VideoDetailInfoWrapEntity infoWrapEntity = videoDetailWrapList.get(uploadPosition);
            VideoInfoEntity videoInfoEntity = videoDetailWrapList.get(uploadPosition).getVideoDetailInfoEntity();
            videoInfoEntity.setCid(responseData.getCid());
            videoInfoEntity.setType(responseData.getType());
            videoInfoEntity.setCommentNum(responseData.getCommentNum());
            videoInfoEntity.setWatchNum(responseData.getWatchNum());
            videoInfoEntity.setGiftNum(responseData.getGiftNum());
            videoInfoEntity.setGiftNums(responseData.getGiftNums());
            videoInfoEntity.setLikeNum(responseData.getLikeNum());
            videoInfoEntity.setLinkImg(responseData.getLinkImg());
            videoInfoEntity.setUserInfo(responseData.getUserInfo());
            videoInfoEntity.setFirstTime(responseData.getFirstTime());
            videoInfoEntity.setExpireTime(responseData.getExpireTime());
            infoWrapEntity.setVideoDetailInfoEntity(videoInfoEntity);
            infoWrapEntity.setType(1);

            videoDetailWrapList.set(uploadPosition, infoWrapEntity);
            if (!CollectionUtils.isEmpty(videoListAdapter.getData())) {
                videoListAdapter.getData().clear();
                videoListAdapter.notifyDataSetChanged();
                videoListAdapter.addAll(videoDetailWrapList);
                videoListAdapter.notifyDataSetChanged();
            }
        }

        //把已发布的视频文件复制到本地缓存
        final String fileName = VideoDownloadManager.buildDownloadFileName(responseData.getCid(), responseData.getExpireTime());
        final File file = new File(uploadInfoMap.get(uploadTag).get(uploadTag).getReleaseVodepPath());
        if (file.exists()) {
            subscription = Observable.just(file).map(new Func1<File, Boolean>() {
                @Override
                public Boolean call(File file) {
                    return FileCacheUtils.copyFile(file, fileName);
                }
            }).observeOn(Schedulers.io()).subscribeOn(Schedulers.io()).subscribe(new Observer<Boolean>() {
                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable e) {

                }

                @Override
                public void onNext(Boolean b) {
                    if (b) {
                        Logger.log("复制成功");
                    }
                }
            });
        }

        uploadInfoMap.remove(uploadTag);
        PrefsCache.getInstance(getContext()).put("uploadinfomap", uploadInfoMap);
        Map<String, Map<String, VideoDetailInfoWrapEntity>> maps = (Map<String, Map<String, VideoDetailInfoWrapEntity>>) PrefsCache.getInstance(getContext()).get("uploadinfomap");
        if (maps != null) {
            Logger.log("还剩下的大小为:" + maps.size());
        } else {
            Logger.log("全部上传完毕");
        }

    }

    public void onVideoChanged(final VideoChangeEvent videoChangeEvent) {

        if (videoDetailWrapList == null || videoDetailWrapList.size() <= 0) {
            return;
        }
        for (int i = 0; i < videoDetailWrapList.size(); i++) {
            VideoInfoEntity videoInfoEntity = videoDetailWrapList.get(i).getVideoDetailInfoEntity();
            if (videoInfoEntity.getCid() == videoChangeEvent.getCid()) {
                videoInfoEntity.setCommentNum(videoChangeEvent.getCommentNum());
                videoInfoEntity.setCommentLast(videoChangeEvent.getCommentLast());
                videoInfoEntity.setGiftNum(videoChangeEvent.getGiftNum());
                videoInfoEntity.setGiftNums(videoChangeEvent.getGiftNums());
                videoInfoEntity.setGiftLast(videoChangeEvent.getGiftLast());
                videoInfoEntity.setGiftsLast(videoChangeEvent.getGiftsLast());
                videoInfoEntity.setLikeNum(videoChangeEvent.getLikeNum());
                videoInfoEntity.setLikeLast(videoChangeEvent.getLikeLast());
                break;
            }
        }
        if (!CollectionUtils.isEmpty(videoListAdapter.getData())) {
            videoListAdapter.replaceAll(videoDetailWrapList);
            videoListAdapter.notifyDataSetChanged();
        }
        updateNewMessageCount();
    }

    public void setResult(boolean result) {
        if (result) {
            cpusImage.setVisibility(VISIBLE);
        } else {
            cpusImage.setVisibility(INVISIBLE);
        }
    }

    public void onVideoRead(VideoReadedEvent event) {
        if (videoListAdapter == null) {
            return;
        }
        if (videoListAdapter.getData().size() <= 0) {
            return;
        }
        for (int i = 0; i < videoListAdapter.getData().size(); i++) {
            VideoInfoEntity videoInfoEntity = videoListAdapter.getData().get(i).getVideoDetailInfoEntity();
            if (videoInfoEntity.getCid() == event.videoId) {
                int newMessageCount = videoInfoEntity.getCommentNum() - videoInfoEntity.getCommentLast();
                newMessageCount += videoInfoEntity.getGiftNums() - videoInfoEntity.getGiftsLast();
                newMessageCount += videoInfoEntity.getLikeNum() - videoInfoEntity.getLikeLast();
                this.newMessageCount -= newMessageCount;
                videoInfoEntity.setCommentLast(videoInfoEntity.getCommentNum());
                videoInfoEntity.setGiftsLast(videoInfoEntity.getGiftNums());
                videoInfoEntity.setLikeLast(videoInfoEntity.getLikeNum());
                break;
            }
        }
        updateNewMessageCount();
        if (!CollectionUtils.isEmpty(videoListAdapter.getData())) {
            videoListAdapter.replaceAll(videoDetailWrapList);
            videoListAdapter.notifyDataSetChanged();
        }

    }

    /**
     * 删除计时器
     *
     * @param videoId
     */
    public void removeTimer(String videoId) {
        videoListAdapter.deleteTimer(videoId);
    }

    public void showVideoList(List<VideoInfoEntity> videoInfoEntityList) {

        if ((videoInfoEntityList == null || videoInfoEntityList.size() == 0) && (uploadInfoMap == null || uploadInfoMap.size() == 0)) {
            synchronized (lock) {
                videoDetailWrapList.clear();
                if (videoListAdapter != null) {
                    videoListAdapter.clear();
                }
                latestFirstTime = 0L;
                updateNewMessageCount();
            }
            myVideoListIcon.setVisibility(GONE);
            userVideoListLayout.setVisibility(GONE);
            return;
        }
        myVideoListIcon.setVisibility(VISIBLE);
        newMessageCount = 0;
        if (videoInfoEntityList != null && videoInfoEntityList.size() > 0) {
            for (VideoInfoEntity info : videoInfoEntityList) {
                newMessageCount += info.getCommentNum() - info.getCommentLast();
                newMessageCount += info.getGiftNums() - info.getGiftsLast();
                newMessageCount += info.getLikeNum() - info.getLikeLast();
                if (latestFirstTime < info.getFirstTime()) {
                    latestFirstTime = info.getFirstTime();
                }
            }
        }
        synchronized (lock) {
            videoDetailWrapList.clear();
            //添加真正的已存在的item
            if (videoInfoEntityList != null && videoInfoEntityList.size() >= 0) {
                for (int i = 0; i < videoInfoEntityList.size(); i++) {
                    VideoDetailInfoWrapEntity info = new VideoDetailInfoWrapEntity();
                    info.setVideoDetailInfoEntity(videoInfoEntityList.get(i));
                    info.setType(1);
                    videoDetailWrapList.add(info);
                }
            }

            //上传假的item到最前面
            if (uploadInfoMap != null && uploadInfoMap.size() > 0) {
                Logger.log("有需要重传的文件");
                videoListAdapter.notifyDataSetChanged();
                List<String> hashTagsList = CollectionUtils.setToList(uploadInfoMap.keySet());
                for (int i = 0; i < hashTagsList.size(); i++) {
                    VideoDetailInfoWrapEntity info = new VideoDetailInfoWrapEntity();
                    VideoInfoEntity videoInfoEntity = new VideoInfoEntity();
                    VideoDetailInfoWrapEntity value = uploadInfoMap.get(hashTagsList.get(i)).get(hashTagsList.get(i));
                    String firstPicture = value.getFirstPicture();
                    String releaseVideoPath = value.getReleaseVodepPath();
                    videoInfoEntity.setLinkImg(firstPicture);
                    info.setVideoDetailInfoEntity(videoInfoEntity);
                    info.setUploadTag(value.getUploadTag());
                    info.setReleaseVodepPath(releaseVideoPath);
                    info.setUpload(false);
                    info.setType(2);
                    videoDetailWrapList.add(0, info);
                }
            } else {
                Logger.log("没有需要重传的文件");
            }

            updateNewMessageCount();

            if (!CollectionUtils.isEmpty(videoListAdapter.getData())) {
                userVideoListLayout.setVisibility(VISIBLE);
                videoListAdapter.replaceAll(videoDetailWrapList);
                videoListAdapter.notifyDataSetChanged();
            } else {
                userVideoListLayout.setVisibility(GONE);
            }
        }
    }

    /**
     * 改变视频后需要更新
     */
    public void updateNewMessageCount() {
        newMessageCount = 0;
        for (VideoDetailInfoWrapEntity wrapEntity : videoDetailWrapList) {
            VideoInfoEntity entity = wrapEntity.getVideoDetailInfoEntity();
            newMessageCount += entity.getCommentNum() - entity.getCommentLast();
            newMessageCount += entity.getGiftNums() - entity.getGiftsLast();
            newMessageCount += entity.getLikeNum() - entity.getLikeLast();
            if (entity.getFirstTime() > latestFirstTime) {
                latestFirstTime = entity.getFirstTime();
            }
        }
        setNewMessageCountAndUpdateTime(latestFirstTime == 0 ? "" : TimeFormatUtil.formatRelative(String.valueOf(latestFirstTime)), newMessageCount);
    }

    public void setAvatar(String url) {
        avatarView.setImageURI(Uri.parse(url));
    }

    public void setLoopTime() {
    }

    public void replaceVideoList(final List<VideoInfoEntity> list) {
        if (CollectionUtils.isEmpty(list)) {
            if (videoListAdapter != null) {
                videoListAdapter.clear();
            }
            myVideoListIcon.setVisibility(GONE);
            userVideoListLayout.setVisibility(GONE);
            return;
        }
        if (videoListAdapter == null) {
            videoListAdapter = new UserVideoListAdapter(getContext(), videoDataSource);
        }
        myVideoListIcon.setVisibility(VISIBLE);
        synchronized (lock) {
            videoDetailWrapList.clear();
            for (int i = 0; i < list.size(); i++) {
                VideoDetailInfoWrapEntity info = new VideoDetailInfoWrapEntity();
                info.setVideoDetailInfoEntity(list.get(i));
                info.setType(1);
                videoDetailWrapList.add(info);
            }
            if (!CollectionUtils.isEmpty(videoListAdapter.getData())) {
                videoListAdapter.getData().clear();
                videoListAdapter.notifyDataSetChanged();
                videoListAdapter.replaceAll(videoDetailWrapList);
                videoListAdapter.notifyDataSetChanged();
                userVideoListLayout.setVisibility(VISIBLE);
            }
            updateNewMessageCount();
        }

    }

    public void setNickName(String nickName) {
        nickNameView.setText(nickName);
    }

    public void removeVideos(List<VideoDetailInfoWrapEntity> deletedVideoInfoList) {
        if (CollectionUtils.isEmpty(deletedVideoInfoList)) {
            return;
        }
        synchronized (lock) {
            videoDetailWrapList.removeAll(deletedVideoInfoList);
            if (!CollectionUtils.isEmpty(videoListAdapter.getData())) {
                videoListAdapter.getData().clear();
                videoListAdapter.notifyDataSetChanged();
                videoListAdapter.addAll(videoDetailWrapList);
                videoListAdapter.notifyDataSetChanged();
            }
            latestFirstTime = 0L;
            updateNewMessageCount();

            if (videoListAdapter.getData().size() == 0) {
                userVideoListLayout.setVisibility(GONE);
            }
            myVideoListIcon.setVisibility(CollectionUtils.isEmpty(videoDetailWrapList) ? GONE : VISIBLE);
        }
    }

    public boolean hasUploadingVideo() {
        boolean isUploading = false;
        if (videoListAdapter == null) {
            return false;
        }
        List<VideoDetailInfoWrapEntity> list = videoListAdapter.getData();
        if (list == null || list.size() == 0) {
            return isUploading;
        }
        int position = -1;
        for (int i = 0; i < videoDetailWrapList.size(); i++) {
            if (videoDetailWrapList.get(i).getType() == 2) {
                position = i;
            }
        }
        if (position != -1) {
            isUploading = true;
        }
        return isUploading;
    }

    public int getNewMessageCount() {
        return this.newMessageCount;
    }

    public UserVideoListAdapter getUserVideoListAdapter() {
        return videoListAdapter;
    }

    public List<VideoDetailInfoWrapEntity> getVideoDetailWrapList() {
        return videoDetailWrapList;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.update_time_layout:
                if (!myVideoListIcon.isSelected()) {
                    updateTimeLayout.setEnabled(false);
                    mainHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            updateTimeLayout.setEnabled(true);
                        }
                    }, 300);
                    myVideoListIcon.setSelected(true);
                    if (videoListAdapter != null) {
                        videoListAdapter.replaceAll(videoDetailWrapList);
                        videoListAdapter.notifyDataSetChanged();
                        userVideoListLayout.setVisibility(VISIBLE);
                    }
                    if (callback != null) {
                        callback.onRecyclerViewScroll();
                    }
                    userVideoRecyclerView.scrollToPosition(0);
                } else {
                    myVideoListIcon.setSelected(false);
                    if (videoListAdapter != null) {
                        videoListAdapter.getData().clear();
                        videoListAdapter.notifyDataSetChanged();
                        userVideoListLayout.setVisibility(GONE);
                    }
                }
                break;
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initView();
    }

    public void setData(final VideoEditSuccessToUpLoad event) {
        final String videoPath = event.getVideoPath();
        final String freezeFrame = event.getFirstPicture();
        final int time = event.getVideoReleaseInfo().getTime();
        final VideoReleaseInfo info = event.getVideoReleaseInfo();
        myVideoListIcon.setSelected(true);
        myVideoListIcon.setVisibility(VISIBLE);
        userVideoListLayout.setVisibility(VISIBLE);
        Logger.log("videoDetailWrapList的大小为:" + videoDetailWrapList.size());
        TryUpLoadVideoInfo tryUpLoadVideoInfo = new TryUpLoadVideoInfo(freezeFrame, videoPath, info);
        PrefsCache.getInstance(getContext()).put("tryuploadvideoinfo", tryUpLoadVideoInfo);
        if (videoListAdapter == null) {
            videoListAdapter = new UserVideoListAdapter(getContext(), videoDataSource);
            userVideoRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
            userVideoRecyclerView.setAdapter(videoListAdapter);
        }
        synchronized (lock) {
            VideoDetailInfoWrapEntity info1 = new VideoDetailInfoWrapEntity();
            VideoInfoEntity videoInfoEntity = new VideoInfoEntity();
            videoInfoEntity.setLinkImg(freezeFrame);
            info1.setVideoDetailInfoEntity(videoInfoEntity);
            info1.setVideoReleaseInfo(info);
            info1.setTime(time);
            info1.setFirstPicture(freezeFrame);
            String upLoadTag = event.getVideoPath() + "_" + System.currentTimeMillis();
            Logger.log("upLoadTag=" + upLoadTag);
            info1.setUploadTag(upLoadTag);
            info1.setReleaseVodepPath(videoPath);
            info1.setType(2);
            videoDetailWrapList.add(0, info1);
            videoListAdapter.replaceAll(videoDetailWrapList);
            videoListAdapter.notifyDataSetChanged();
            if (videoListAdapter.getData().size() > 0) {
                if (callback != null) {
                    callback.onRecyclerViewScroll();
                }
                userVideoRecyclerView.scrollToPosition(0);
                Logger.log(getClass().getName(), "已经移动到顶部啦");
            }
            latestFirstTime = System.currentTimeMillis() / 1000;
            Map<String, VideoDetailInfoWrapEntity> map1 = new HashMap<>();
            map1.put(upLoadTag, info1);
            if (uploadInfoMap == null) {
                Logger.log("每次都构造啦");
                uploadInfoMap = new HashMap<>();
            }
            uploadInfoMap.put(upLoadTag, map1);
            presenter.loadStorageUrl(2, info1.getUploadTag());
            PrefsCache.getInstance(getContext()).remove("uploadinfomap");
            PrefsCache.getInstance(getContext()).put("uploadinfomap", uploadInfoMap);
            Logger.log("存储成功");
            Map<String, Map<String, VideoDetailInfoWrapEntity>> maps = (Map<String, Map<String, VideoDetailInfoWrapEntity>>) PrefsCache.getInstance(getContext()).get("uploadinfomap");
            if (maps != null) {
                Logger.log("存储的上传数据的大小为:" + maps.size());
            }

            updateNewMessageCount();
        }
    }

    public void setNetWorkAError(String uploadTag) {
        presenter.loadStorageUrl(2, uploadTag);
    }

    public void setNetWorkAErrorUI(String uploadTag) {
        for (int i = 0; i < videoDetailWrapList.size(); i++) {
            if (videoDetailWrapList.get(i).getUploadTag()!=null&&videoDetailWrapList.get(i).getUploadTag().equals(uploadTag)) {
                uploadPosition = i;
            }
        }
        Logger.log("uploadPosition="+uploadPosition);
        VideoDetailInfoWrapEntity entity1 = videoDetailWrapList.get(uploadPosition);
        entity1.setUpload(false);
        entity1.setType(2);
        videoDetailWrapList.set(uploadPosition, entity1);
        if (!CollectionUtils.isEmpty(videoListAdapter.getData())) {
            videoListAdapter.replaceAll(videoDetailWrapList);
        }
        videoListAdapter.notifyDataSetChanged();
    }

    public void setNewMessageCountAndUpdateTime(String latestTime, int count) {
        presenter.postUnreadVideoCount(count,0);
        if (count > 0) {
            newMessageLayout.setVisibility(VISIBLE);
        } else {
            newMessageLayout.setVisibility(GONE);
        }
        if (!TextUtils.isEmpty(latestTime)) {
            updateTimeView.setVisibility(VISIBLE);
        } else {
            updateTimeView.setVisibility(GONE);
        }
        updateTimeView.setText(TextUtils.isEmpty(latestTime) ? "" : latestTime);
        newMessageCountView.setText(count + getResources().getString(R.string.new_message));
    }

    ImageView myVideoListIcon;

    public void setPresenter(FriendVideoPresenter friendVideoPresenter, FirstPageFragment fragment) {
        this.presenter = friendVideoPresenter;
        this.fragment = fragment;
    }


    public void setStorageInfo(List<VideoStorageEntity> responseData, String uploadTag) {
        String freezeFrame = uploadInfoMap.get(uploadTag).get(uploadTag).getFirstPicture();
        int time = uploadInfoMap.get(uploadTag).get(uploadTag).getTime();
        String releaseVideoPath = uploadInfoMap.get(uploadTag).get(uploadTag).getReleaseVodepPath();
        VideoReleaseInfo info = uploadInfoMap.get(uploadTag).get(uploadTag).getVideoReleaseInfo();
        UpLoadEntity upLoadEntity = new UpLoadEntity(responseData.get(0).getBucketName(),
                                                     freezeFrame,
                                                     responseData.get(0).getUrl(),
                                                     "",
                                                     false);
        //上传
        if (videoListAdapter != null) {
            videoListAdapter.uploadFile(time, responseData, upLoadEntity, releaseVideoPath, info, uploadTag);
        }
    }

}
