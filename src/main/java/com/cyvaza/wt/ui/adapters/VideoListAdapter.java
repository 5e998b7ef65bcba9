/*
 * Drives a feed list that mixes title rows, video rows and one row hosting a horizontal hot-video
 * strip; getItemLayoutResId picks each row's layout from its item type. Video rows are bound by
 * entry type: own video, comment, or recommended update. Each bound video row's holder is recorded
 * under the cid of its first play-list entry, so download callbacks from VideoDownloadManager can
 * find that row and update its progress bar. The download listener is registered in the
 * constructor and detached only by removeDownloadListener. The hot strip's data arrives through
 * updateTopVideoList(TopVideoEntity), which stores it and triggers a rebind that fills a nested
 * adapter.
 */
package com.cyvaza.wt.ui.adapters;

import android.content.Context;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.SparseArray;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.cyvaza.wt.R;
import com.cyvaza.wt.WtApp;
import com.cyvaza.wt.common.widget.InnerRecyclerView;
import com.cyvaza.wt.data.bo.user.UserInfoEntity;
import com.cyvaza.wt.data.bo.video.CommentInfoEntity;
import com.cyvaza.wt.data.bo.video.FriendVideoListEntity;
import com.cyvaza.wt.data.bo.video.TopVideoDetailEntity;
import com.cyvaza.wt.data.bo.video.TopVideoEntity;
import com.cyvaza.wt.data.bo.video.VideoInfoEntity;
import com.cyvaza.wt.data.bo.video.VideoUrlEntity;
import com.cyvaza.wt.ui.activities.common.TopVideoNewActivity;
import com.cyvaza.wt.widget.WeTooProgressView;

import java.util.List;

import unnamed.BaseRecyclerAdapter;
import unnamed.CollectionUtils;
import com.liulishuo.filedownloader.BaseDownloadTask;
import unnamed.Logger;
import unnamed.RecyclerViewHolder;
import unnamed.TimeFormatUtil;
import unnamed.UserInfoPrefs;
import unnamed.VideoDownloadManager;
import unnamed.ViewHolderHelper;

/**
 * 首页视频列表适配器
 */
public class VideoListAdapter extends BaseRecyclerAdapter<FriendVideoListEntity> {
    private static final String TAG = "VideoListAdapter";

    /**
     * Values of FriendVideoListEntity.getType() that bindVideoItem dispatches on;
     * findTopVideoListPosition compares item types against VIDEO_TYPE_PUSH_UPDATE.
     */
    public static final int VIDEO_TYPE_VIDEO = 1;//视频
    public static final int VIDEO_TYPE_COMMENT = 2;//评论
    public static final int VIDEO_TYPE_PUSH_UPDATE = 3;//推荐更新

    private IImageClickListener listener;
    private Context mContext;
    /**
     * Becomes true once the footer has been added to the hot-strip adapter, so later rebinds do
     * not add a second one.
     */
    private boolean isBindedFootView;
    private LinearLayoutManager mLinearLayoutManager;
    private InnerRecyclerView mTopListView;
    private FirstPagerTopVideoListAdapter mTopVideoAdapter;

    private RecyclerViewHolder mTopViewHolder;
    private TopVideoEntity mTopEntity;

    /**
     * Maps a video cid to the holder last bound for it. Holders are recycled, so an entry can
     * point to a holder that now shows another item; getProgressView checks for that before using
     * it.
     */
    private SparseArray<RecyclerViewHolder> mVideoHolder = new SparseArray<>();

    public VideoListAdapter(@NonNull Context context) {
        // Layout id 0 because getItemLayoutResId supplies the layout for each item.
        super(context, 0);
        mContext = context;
        // Registered for the adapter's whole life; removeDownloadListener is the only place it is
        // removed.
        VideoDownloadManager.getInstance().addListener(mFileDownloadListener);
    }

    VideoDownloadManager.IFileDownloadListener mFileDownloadListener = new VideoDownloadManager.EmptyDownloadListener() {

        // Finds the progress bar for a download task, or returns null. The task tag holds the
        // VideoUrlEntity. Its cid gives the recorded holder, and that holder's current item must
        // still have the same cid as its first play-list entry.
        private WeTooProgressView getProgressView(BaseDownloadTask task) {
            VideoUrlEntity entity = (VideoUrlEntity) task.getTag();
            RecyclerViewHolder rvh = mVideoHolder.get(entity.getCid());
            if (rvh == null) {
                return null;
            }

            // Adapter position minus one gives the data index, because adapter position 0 holds
            // the topic list row.
            int position = rvh.getAdapterPosition() - 1;
            if (position < 0) {
                // 话题列表在第0个位置
                return null;
            }

            FriendVideoListEntity videoListEntity = getItem(position);
            VideoInfoEntity infoEntity = videoListEntity.getPlayList().get(0);
            // Rejects a holder that has been recycled for a different video since it was recorded.
            if (infoEntity.getCid() != entity.getCid()) {
                return null;
            }

            return rvh.getHelper().getView(R.id.progress);
        }

        @Override
        public void completed(BaseDownloadTask task) {
            super.completed(task);
            WeTooProgressView v = getProgressView(task);
            if (v != null) {
                v.setVisibility(View.GONE);
            }
        }

        @Override
        public void progress(BaseDownloadTask task, int downloadBytes, int totalBytes) {
            super.progress(task, downloadBytes, totalBytes);
            WeTooProgressView v = getProgressView(task);
            if (v != null) {
                // The percentage is computed in long arithmetic so that large files do not
                // overflow an int. For example, 30,000,000 bytes times 100 exceeds
                // Integer.MAX_VALUE, and 512 of 2048 bytes gives 25.
                Logger.log(TAG, "cid = " + ((VideoUrlEntity) task.getTag()).getCid() + "当前进度：" + (downloadBytes * 100L / totalBytes));
                v.setVisibility(View.VISIBLE);
                v.setProgress((int) (downloadBytes * 100L / totalBytes));
            }
        }

        @Override
        public void error(BaseDownloadTask task, Throwable e) {
            super.error(task, e);
            WeTooProgressView v = getProgressView(task);
            if (v != null) {
                v.setVisibility(View.GONE);
            }
        }
    };

    public void removeDownloadListener() {
        VideoDownloadManager.getInstance().removeListener(mFileDownloadListener);
    }


    @Override
    public void bindData(RecyclerViewHolder holder, FriendVideoListEntity data, int position) {
        final ViewHolderHelper viewHolder = holder.getHelper();
        switch (data.getItemType()) {
            case FriendVideoListEntity.ITEM_TYPE_TITLE:
                viewHolder.setText(R.id.content_text, data.getItemName());
                break;
            case FriendVideoListEntity.ITEM_TYPE_NORMAL:
                // Any failure while binding a video row is logged rather than thrown, and the
                // row's name, text, photo and progress bar are cleared so no earlier item shows.
                try {
                    bindVideoItem(viewHolder, data, position);

                    // Read after bindVideoItem because bindComment can move the commented video to
                    // index 0. The cid registered below is therefore the one that row shows first.
                    VideoInfoEntity videoInfoEntity = data.getPlayList().get(0);

                    mVideoHolder.put(videoInfoEntity.getCid(), holder);

                    VideoUrlEntity downloadingEntity = VideoDownloadManager.getInstance().getDownloadingEntity(videoInfoEntity.getCid());
                    WeTooProgressView progressView = (WeTooProgressView) holder.getHelper().getView(R.id.progress);

                    // No download entry or a finished download hides the bar; otherwise the
                    // manager's stored percentage is shown.
                    if (downloadingEntity == null) {
                        progressView.setVisibility(View.GONE);
                    } else if (VideoDownloadManager.isDownloaded(downloadingEntity)) {
                        progressView.setVisibility(View.GONE);
                    } else {
                        // 正在下载的队列中
                        int progress = VideoDownloadManager.getInstance().getProgress(videoInfoEntity.getCid());
                        // A queued entry can already report 100, which is treated the same as
                        // finished.
                        if (progress >= 100) {
                            progressView.setVisibility(View.GONE);
                        } else {
                            progressView.setVisibility(View.VISIBLE);
                            progressView.setProgress(progress);
                        }
                    }
                } catch (Exception e) {
                    Logger.log(TAG, e.toString());
                    viewHolder.setText(R.id.tv_nick_name, "");
                    viewHolder.setText(R.id.tv_video_text, "");
                    SimpleDraweeView stalePhoto = viewHolder.getView(R.id.iv_photo);
                    stalePhoto.setImageURI(Uri.parse(""));
                    WeTooProgressView staleProgress = viewHolder.getView(R.id.progress);
                    staleProgress.setVisibility(View.GONE);
                }
                break;
            case FriendVideoListEntity.ITEM_TYPE_HOT_VIDEO_LIST:
                updateTopVideoList(holder);
                break;
            default:
                break;
        }
    }

    @Override
    public int getItemLayoutResId(FriendVideoListEntity data, int position) {
        switch (data.getItemType()) {
            case FriendVideoListEntity.ITEM_TYPE_TITLE:
                return R.layout.first_pager_divide_layout;
            case FriendVideoListEntity.ITEM_TYPE_NORMAL:
                return R.layout.video_list_item;
            case FriendVideoListEntity.ITEM_TYPE_HOT_VIDEO_LIST:
                return R.layout.first_pager_top_video_layout;
            default:
                // Unknown item types are logged and get layout id 0.
                Logger.log("getItemLayoutResId data = " + data.toString());
                return 0;
        }
    }

    /**
     * 绑定视频信息
     */
    private void bindVideo(ViewHolderHelper viewHolder, FriendVideoListEntity data) {
        SimpleDraweeView mPhotoDrawee = viewHolder.getView(R.id.iv_photo);
        //如果是视频
        VideoInfoEntity videoInfoEntity = data.getVideoInfo();

        String headImg = videoInfoEntity.getLinkImg();
        String nickName = videoInfoEntity.getUserInfo().getNickname();
        // Uri.parse rejects null, so a missing image becomes an empty Uri and the view shows no
        // image.
        mPhotoDrawee.setImageURI(Uri.parse(headImg == null ? "" : headImg));
        // Own-video rows always show the fixed summary string instead of any text from the entry.
        viewHolder.setText(R.id.tv_video_text, getString(R.string.video_summary));
        viewHolder.setText(R.id.tv_nick_name, nickName == null ? "" : nickName);
    }



    /**
     * 绑定评论信息
     */
    private void bindComment(ViewHolderHelper viewHolder, FriendVideoListEntity data) {
        SimpleDraweeView mPhotoDrawee = viewHolder.getView(R.id.iv_photo);
        CommentInfoEntity commentInfoEntity = data.getCommentInfo();
        if (commentInfoEntity != null) {
            String headImg = commentInfoEntity.getUserInfo().getHeadimg();
            String nickName = commentInfoEntity.getUserInfo().getNickname();
            /** 回复的是自己时用 reply_you_back，否则用 reply_back */
            String replyBack = commentInfoEntity.getUidBack() == UserInfoPrefs.getInstance(mContext).getUid().intValue() ? getString(R.string.reply_you_back) : getString(R.string.reply_back);
            String comment = replyBack + commentInfoEntity.getText();
            SpannableStringBuilder builder = new SpannableStringBuilder(comment);
            ForegroundColorSpan span = new ForegroundColorSpan(mContext.getResources().getColor(R.color.gray_9B9B));
            // Only the prefix is greyed: with a four-character prefix, offsets 0 to 3 are grey and
            // the comment text keeps the default colour.
            builder.setSpan(span, 0, replyBack.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            TextView tvVideoText = viewHolder.getView(R.id.tv_video_text);
            mPhotoDrawee.setImageURI(Uri.parse(headImg == null ? "" : headImg));
            tvVideoText.setText(builder);
            viewHolder.setText(R.id.tv_nick_name, nickName == null ? "" : nickName);
            // Reorders the play list so the commented video is played first; this runs on every
            // bind of the row.
            updatePlayList(data, commentInfoEntity);
        }
    }

    /**
     * 绑定推荐更新数据
     */
    private void bindPushUpdate(ViewHolderHelper viewHolder, FriendVideoListEntity data) {
        SimpleDraweeView mPhotoDrawee = viewHolder.getView(R.id.iv_photo);
        UserInfoEntity userInfo = data.getUserInfo();
        String headImg = userInfo.getHeadimg();
        String nickName = userInfo.getNickname();
        mPhotoDrawee.setImageURI(Uri.parse(headImg == null ? "" : headImg));
        // Recommended-update rows show the entry's own comment text with its own user's avatar and
        // nickname.
        viewHolder.setText(R.id.tv_video_text, data.getComment());
        viewHolder.setText(R.id.tv_nick_name, nickName == null ? "" : nickName);
    }


    /**
     * Returns the index of the first item whose item type equals VIDEO_TYPE_PUSH_UPDATE (3), or -1
     * if none matches. It returns -1 for a null or empty list, and 0 for a single-item list
     * without checking the type.
     */
    private int findTopVideoListPosition() {
        if (mDatas == null || mDatas.size() == 0) {
            return -1;
        }
        if (mDatas.size() == 1) {
            return 0;
        }

        for (int i = 0; i < mDatas.size(); i++) {
            if (mDatas.get(i).getItemType() == VIDEO_TYPE_PUSH_UPDATE) {
                return i;
            }
        }
        return -1;
    }

    /**
     * 绑定推荐视频列表
     */
    private void updateTopVideoList(RecyclerViewHolder holder) {
        final ViewHolderHelper viewHolder = holder.getHelper();
        ViewGroup topListLayout = (ViewGroup) viewHolder.getView(R.id.top_video_list_layout);
        // With no hot videos, the row collapses to 1dp instead of 0 while also set to GONE.
        if (mTopEntity == null || CollectionUtils.isEmpty(mTopEntity.getLIST())) {
            topListLayout.setVisibility(View.GONE);
            ViewGroup.LayoutParams layoutParams = topListLayout.getLayoutParams();
            layoutParams.height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, mContext.getResources().getDisplayMetrics());
            topListLayout.setLayoutParams(layoutParams);
        } else {
            mTopListView = (InnerRecyclerView) viewHolder.getView(R.id.top_video_list);
            ViewGroup.LayoutParams layoutParams = topListLayout.getLayoutParams();
            // 210dp is converted to pixels with the display density; at density 2.0 this is 420px.
            layoutParams.height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 210, mContext.getResources().getDisplayMetrics());
            topListLayout.setLayoutParams(layoutParams);
            topListLayout.setVisibility(View.VISIBLE);
            // A layout manager is created for each new inner list; the inner adapter is created
            // once and reused on later binds.
            if (mLinearLayoutManager == null || mTopListView.getLayoutManager() == null) {
                mLinearLayoutManager = new LinearLayoutManager(mContext);
                mLinearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
                mTopListView.setLayoutManager(mLinearLayoutManager);
            }
            if (mTopVideoAdapter == null) {
                mTopVideoAdapter = new FirstPagerTopVideoListAdapter(mContext);
            }
            // The click listener is attached only once because the nested adapter outlives
            // individual binds.
            if (mTopVideoAdapter.getItemClickListener() == null) {
                mTopVideoAdapter.setItemClickListener(mTopVideoListListener);
            }
            mTopListView.setAdapter(mTopVideoAdapter);
            // The footer must be added after the adapter exists, since it is attached to
            // mTopVideoAdapter.
            bindTopVideoListFootView();
            if (mTopEntity != null) {
                // The page cursor and the whole item list are replaced on every bind from the
                // latest stored entity.
                mTopVideoAdapter.setCurrentPage(mTopEntity.getNEXT());
                mTopVideoAdapter.replaceAll(mTopEntity.getLIST());
            }
        }
    }

    /**
     * 绑定推荐列表尾部的更多按钮
     */
    private void bindTopVideoListFootView() {
        // The guard is per adapter instance, so exactly one footer is added even if the strip row
        // is rebound many times.
        if (!isBindedFootView) {
            isBindedFootView = true;
            mTopVideoAdapter.setOrientation(LinearLayout.HORIZONTAL);
            ViewHolderHelper footView = mTopVideoAdapter.addFooterView(R.layout.first_pager_top_video_list_foot_layout);
            footView.bindClickListener(R.id.more_top_video, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Packs the strip's current page and loaded items into a new entity, so the
                    // opened screen can continue from where the strip stopped.
                    TopVideoEntity ent = new TopVideoEntity();
                    ent.setNEXT(mTopVideoAdapter.getCurrentPage());
                    ent.setLIST(mTopVideoAdapter.getData());
                    TopVideoNewActivity.start(mContext, ent);
                }
            });
        }
    }


    private FirstPagerTopVideoListAdapter.IOnItemClick mTopVideoListListener = new FirstPagerTopVideoListAdapter.IOnItemClick() {

        @Override
        public void onItemClick(int position) {
            // Forwards the uid of the tapped video's owner; nothing is sent when the owner info is
            // null or no listener is set.
            UserInfoEntity userInfo = mTopVideoAdapter.getItem(position).getVideoInfo().getUserInfo();
            if (listener != null && userInfo != null) {
                listener.onTopVideoItemClick(userInfo.getUid(), position);
            }
        }

        @Override
        public void onItemLongClick(int position) {
            UserInfoEntity userInfo = mTopVideoAdapter.getItem(position).getVideoInfo().getUserInfo();
            // Long presses are forwarded only for videos owned by someone other than the logged-in
            // user, and only when that owner has a non-empty imid.
            if (userInfo != null && userInfo.getUid() != UserInfoPrefs.getInstance(WtApp.getAppContext()).getUid().intValue()) {
                if (listener != null && !TextUtils.isEmpty(userInfo.getImid())) {
                    listener.onTopVideoItemLongClick(userInfo.getImid(), position);
                }
            }
        }
    };


    /**
     * Fills the row's photo, text and nickname by entry type, then its relative time and its touch
     * handlers. An entry type outside 1 to 3 leaves the photo, text and nickname as the recycled
     * view had them.
     */
    private void bindVideoItem(ViewHolderHelper viewHolder, final FriendVideoListEntity data, final int pos) {
        //bind点赞与评论
        switch (data.getType()) {
            case VIDEO_TYPE_VIDEO:
                bindVideo(viewHolder, data);
                break;
            case VIDEO_TYPE_COMMENT:
                bindComment(viewHolder, data);
                break;
            case VIDEO_TYPE_PUSH_UPDATE:
                bindPushUpdate(viewHolder, data);
                break;
        }

        //bind时间
        viewHolder.setText(R.id.tv_update_time, TimeFormatUtil.formatRelative(data.getEndTime()));


        //bind长按事件
        viewHolder.bindLongClickListener(R.id.friend_video_layout, new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // data and pos are captured when the row is bound, so the listener gets the
                // position from that bind, not the current adapter position.
                if (listener != null) {
                    listener.onLongClick(data, pos);
                }
                return true;
            }
        });
        viewHolder.bindLongClickListener(R.id.iv_photo, new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (listener != null) {
                    listener.onLongClick(data, pos);
                }
                return true;
            }
        });
        //bind点击事件
        viewHolder.bindClickListener(R.id.iv_photo, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The photo has both a tap handler and the same long-press handler as the whole
                // row.
                if (listener != null) {
                    listener.onImageClick(data, pos);
                }
            }
        });


    }

    /**
     * Moves the first play-list video whose cid matches the comment to index 0 and flags it to
     * show its comment popup. The list is changed in place: for [A, B, C] with a comment on C, the
     * result is [C, A, B].
     */
    private void updatePlayList(FriendVideoListEntity videoListEntity, CommentInfoEntity commentInfo) {
        List<VideoInfoEntity> playList = videoListEntity.getPlayList();
        if (playList != null) {
            VideoInfoEntity videoInfo = null;
            for (VideoInfoEntity entity : playList) {
                if (entity.getCid() == commentInfo.getCid()) {
                    videoInfo = entity;
                    break;
                }
            }

            if (videoInfo != null) {
                playList.remove(videoInfo);
                videoInfo.getCommentInfo().setPopupCommentView(true);
                playList.add(0, videoInfo);
            }
            // Stores the same list object back, which was already modified in place above.
            videoListEntity.setPlayList(playList);
        }

    }

    public void setListener(IImageClickListener listener) {
        this.listener = listener;
    }

    public TopVideoEntity getTOPVideoEntity() {
        return mTopEntity;
    }

    /**
     * The entity is stored even when no strip row is found, so the next bind of that row uses it.
     * When a row is found, the item refresh is followed by a full data-set refresh.
     */
    public void updateTopVideoList(TopVideoEntity ent) {
        mTopEntity = ent;
        int position = findTopVideoListPosition();
        if (position >= 0) {
            notifyItemChanged(position);
            notifyDataSetChanged();
        }
    }

    /**
     * 获取String对象
     *
     * @param stringId stringId
     * @return String
     */
    private String getString(int stringId) {
        return mContext.getResources().getString(stringId);
    }

    /**
     * Callbacks for feed rows and the hot-video strip; the positions are those captured when the
     * row or strip item was bound.
     */
    public interface IImageClickListener {
        /**
         * onImageClick
         *
         * @param videoListEntity videoListEntity
         * @param pos             pos
         */
        void onImageClick(FriendVideoListEntity videoListEntity, int pos);

        /**
         * 视频或图片的长按事件
         *
         * @param videoListEntity 视频实体
         * @param pos             pos
         */
        void onLongClick(FriendVideoListEntity videoListEntity, int pos);

        /**
         * 推荐列表的点击事件
         */
        void onTopVideoItemClick(long uid, int position);

        /**
         * 推荐列表的长按事件
         */
        void onTopVideoItemLongClick(String imid, int position);

    }


}
