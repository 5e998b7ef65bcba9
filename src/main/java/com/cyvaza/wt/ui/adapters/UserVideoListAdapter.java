/*
 * Shows a user's published videos and their pending uploads in one list, picking the panel from
 * each wrapper's type: 1 is a published video, 2 is an upload. uploadFile stores a 120-second
 * Timer under the upload tag and hands the job to VideoUploader, along with the tag-to-holder map
 * that bindData fills. A timeout, a network error or an exception during start-up all lead to
 * upLoadSDKError. That method cancels the timer, marks the row as failed (isUpload false), rebinds
 * it and cancels the uploader. A failed row offers retry, which posts a TryUpLoadEvent, and
 * delete, which clears cached upload info and the file.
 */
package com.cyvaza.wt.ui.adapters;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.cyvaza.wt.R;
import com.cyvaza.wt.WtApp;
import com.cyvaza.wt.data.bo.video.UpLoadEntity;
import com.cyvaza.wt.data.bo.video.VideoDetailInfoWrapEntity;
import com.cyvaza.wt.data.bo.video.VideoInfoEntity;
import com.cyvaza.wt.data.bo.video.VideoReleaseInfo;
import com.cyvaza.wt.data.bo.video.VideoStorageEntity;
import com.cyvaza.wt.data.events.TryUpLoadEvent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import unnamed.BaseRecyclerAdapter;
import unnamed.CrashReporter;
import unnamed.DialogUtil;
import unnamed.EventBus;
import unnamed.FileCacheUtils;
import unnamed.Logger;
import unnamed.NetworkUtil;
import unnamed.PrefsCache;
import unnamed.RecyclerViewHolder;
import unnamed.TimeFormatUtil;
import unnamed.VideoUploader;
import unnamed.ViewHolderHelper;

public class UserVideoListAdapter extends BaseRecyclerAdapter<VideoDetailInfoWrapEntity> {
    /**
     * Notified after a failed upload row is deleted. It may stay null.
     */
    OnUserVideoClickListener mUserClickVideoClickListener;
    private Context mContext;
    /**
     * Collects the holders of published rows as they bind; the contains check skips duplicates.
     */
    private List<RecyclerViewHolder> viewHolderList = null;
    /**
     * May be null. uploadFile creates one on first use.
     */
    private VideoUploader manager;
    private UserVideoListAdapter mAdapter;
    /**
     * Lets timer callbacks run their list lookups and view changes on the main thread.
     */
    private Handler mHandler  = new Handler(Looper.getMainLooper());
    /**
     * One Timer per upload tag. realDeleteTimer cancels a timer and removes its entry.
     */
    private Map<String,Timer> timerMap = new HashMap<>();
    /**
     * The tag of the most recent uploadFile call. onNetWorkError fails only that upload.
     */
    private String tempUpload;
    /**
     * Upload tag mapped to the holder last bound for it, passed to VideoUploader.upload.
     */
    private Map<String,RecyclerViewHolder> mVideoHolder = new HashMap<>();
    private List<VideoStorageEntity> next;
    private boolean isTryUpload;

    public UserVideoListAdapter(@NonNull Context context, VideoUploader manager) {
        super(context,0);
        mContext = context;
        this.manager = manager;
        mAdapter = this;
        viewHolderList = new ArrayList<>();
    }

    /**
     * Reads the wrapper type at a position. A value of 2 means the row is still an upload row.
     */
    private int getTypeFromUpLoadTag(int position){
        int type =getData().get(position).getType();
        return type;
    }

    /**
     * 网络错误,将当前上传设置为失败
     */
    public void onNetWorkError(){
        // With no upload started, or an empty tag, a network error changes nothing.
        if(!TextUtils.isEmpty(tempUpload)) {
            upLoadSDKError(tempUpload,"网络错误引起的");
        }
    }

    /**
     * Cancels and forgets the timer for uploadTag. If no timer is stored for that tag, nothing
     * happens; type is used only in the log text.
     */
    private void realDeleteTimer(String uploadTag,String type){
        if(null != timerMap && timerMap.size() >0) {
            Timer timer = timerMap.get(uploadTag);
            if(null != timer){
                timer.cancel();
                timerMap.remove(uploadTag);
                Logger.log("删除Timer成功:"+type+" 现在定时器的大小为:"+timerMap.size());
            }
        }
    }

    public void deleteTimer(String uploadTag){
        realDeleteTimer(uploadTag,"上传视频成功之后删除Timer");
    }

    /**
     * 上传出错的情况,把对应的item设置为上传失败
     **/
    private void upLoadSDKError(String uploadTag,String reason){
        // The timer is cancelled first, so a pending timeout cannot fail the same upload a second
        // time.
        realDeleteTimer(uploadTag,"异常情况删除Timer成功");
        Logger.log("上传SDK错误2"+reason);
        int uploadPosition =-1;
        // The loop keeps the last match. For example, if rows 1 and 4 share the tag, row 4 is the
        // one marked failed.
        for(int i =0;i<getData().size();i++){
            if(getData().get(i).getUploadTag() !=null && getData().get(i).getUploadTag().equals(uploadTag)){
                uploadPosition = i;
            }
        }
        if(uploadPosition != -1){
            Logger.log("uploadPosition="+uploadPosition);
            if(getData() == null){
                Logger.log("数据为空");
            }else{
                VideoDetailInfoWrapEntity videoDetailInfoWrapEntity = getData().get(uploadPosition);
                // Setting upload to false while keeping type 2 makes bindData draw the failed
                // state with retry and delete.
                videoDetailInfoWrapEntity.setUpload(false);
                videoDetailInfoWrapEntity.setType(2);
                getData().set(uploadPosition,videoDetailInfoWrapEntity);
                notifyItemChanged(uploadPosition);
                notifyDataSetChanged();
                if(null != manager){
                    // Cancels the uploader's current work. If no uploader exists yet, the row is
                    // still marked failed.
                    manager.cancelUpload();
                }
            }
        }
    }


    @Override
    public void bindData(final RecyclerViewHolder viewHolder, final VideoDetailInfoWrapEntity videoDetailInfoEntity, final int position) {
        final ViewHolderHelper viewHolderHelper = viewHolder.getHelper();
        RelativeLayout videoList = viewHolderHelper.getView(R.id.user_video_list);
        RelativeLayout userUpLoad = viewHolderHelper.getView(R.id.user_upload);
        // Type 1 shows the published-video panel and type 2 the upload panel. Other types leave
        // both panels as the recycled row had them.
        if (videoDetailInfoEntity.getType() == 1) {
            if (!viewHolderList.contains(viewHolder)) {
                viewHolderList.add(viewHolder);
            }
            videoList.setVisibility(View.VISIBLE);
            userUpLoad.setVisibility(View.GONE);
            SimpleDraweeView simpleDraweeView = viewHolderHelper.getView(R.id.iv_user_video_photo);
            simpleDraweeView.setImageURI(videoDetailInfoEntity.getVideoDetailInfoEntity().getLinkImg());
            setCommentString(viewHolderHelper.getView(R.id.tv_comment_number), videoDetailInfoEntity.getVideoDetailInfoEntity());
            setLikeString(viewHolderHelper.getView(R.id.tv_like_number), videoDetailInfoEntity.getVideoDetailInfoEntity());
            setGifString(viewHolderHelper.getView(R.id.tv_gif_number), videoDetailInfoEntity.getVideoDetailInfoEntity());
            // The first-publish time is turned into a string and then formatted as a relative
            // time.
            viewHolderHelper.setText(R.id.update_time, TimeFormatUtil.formatRelative(String.valueOf(videoDetailInfoEntity.getVideoDetailInfoEntity().getFirstTime())));
            ImageView imageView = viewHolderHelper.getView(R.id.video_visible_type);
            int type = videoDetailInfoEntity.getVideoDetailInfoEntity().getType();
            Logger.log("Imagetype=" + type);
            // Visibility icon: 1 hides the icon but keeps its space, 2 shows the privacy icon, 3
            // and 4 share the partial-audience icon, 5 shows the friends icon. Other values leave
            // the icon as last bound.
            switch (type) {
                case 1:
                    imageView.setVisibility(View.INVISIBLE);
                    break;
                case 2:
                    imageView.setVisibility(View.VISIBLE);
                    imageView.setImageResource(R.drawable.privacy_see);
                    break;
                case 3:
                case 4:
                    imageView.setVisibility(View.VISIBLE);
                    imageView.setImageResource(R.drawable.part_to_see);
                    break;
                case 5:
                    imageView.setVisibility(View.VISIBLE);
                    imageView.setImageResource(R.drawable.friend_see);
                    break;
            }
        } else if (videoDetailInfoEntity.getType() == 2) {
            videoList.setVisibility(View.GONE);
            userUpLoad.setVisibility(View.VISIBLE);
            final ImageView uploadanimation = viewHolderHelper.getView(R.id.upload_animation);
            uploadanimation.setBackgroundResource(R.drawable.uploadfile_animation);
            // Starts the frame animation taken from the image view's drawable, so an upload row
            // animates as soon as it is bound.
            AnimationDrawable drawable = (AnimationDrawable) uploadanimation.getDrawable();
            drawable.start();
            final AnimationDrawable animationDrawable = drawable;
            final ImageView loaderrorImg = viewHolderHelper.getView(R.id.locaingerrorImg);
            loaderrorImg.setVisibility(View.GONE);
            SimpleDraweeView draweeView = viewHolderHelper.getView(R.id.upload_iv_user_video_photo);
            TextView progressText = viewHolderHelper.getView(R.id.progress_text);
            ProgressBar progressBar = viewHolderHelper.getView(R.id.progress);
            //根据TAG记录下当前的holder值
            mVideoHolder.put(videoDetailInfoEntity.getUploadTag(), viewHolder);
            draweeView.setImageURI("file://" + videoDetailInfoEntity.getVideoDetailInfoEntity().getLinkImg());
            progressBar.setVisibility(View.VISIBLE);
            progressText.setVisibility(View.VISIBLE);
            // Each bind resets progress to 0% in both the bar and the text.
            progressBar.setProgress(0);
            progressText.setText("0%");

            final TextView upLoad = viewHolderHelper.getView(R.id.send);
            final TextView delete = viewHolderHelper.getView(R.id.delete);
            delete.setVisibility(View.GONE);
            upLoad.setTextColor(mContext.getResources().getColor(R.color.gray));
            upLoad.setText(R.string.send_videoupload);

            // Failed state: the send text becomes a failure message whose last two characters act
            // as a retry link, and delete is shown.
            if (videoDetailInfoEntity.isUpload() == false) {
                Logger.log("重试了");
                upLoad.setText(R.string.send_failed);
                // This local copy of the failure text hides the field of the same name.
                final String tempUpload = upLoad.getText().toString();
                final SpannableStringBuilder tipsSp = new SpannableStringBuilder(tempUpload);
                // The span covers the last two characters. For example, a 6-character text gets a
                // span from 4 to 6. The text must be at least 2 characters long, or the start
                // would be negative.
                tipsSp.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.blue_4ec76b)), tempUpload.length() - 2, tempUpload.length(),
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                // ClickableSpan receives taps only when the TextView uses a link movement method.
                upLoad.setMovementMethod(LinkMovementMethod.getInstance());
                tipsSp.setSpan(new ClickableSpan() {

                    @Override
                    public void onClick(View widget) {
                        Logger.log("点击重新上传,这里也需要判断网络,重新上传的时候删除是无效的");
                        // Retry goes ahead only with a network connection. Otherwise an error
                        // dialog is shown, which needs mContext to be an Activity.
                        if (NetworkUtil.isNetworkAvailable(mContext)) {
                            loaderrorImg.setVisibility(View.GONE);
                            uploadanimation.setVisibility(View.VISIBLE);
                            animationDrawable.start();
                            // Reloads the stored upload list and flags a retry before the retry is
                            // requested.
                            next = (List<VideoStorageEntity>) PrefsCache.getInstance(WtApp.getAppContext().getApplicationContext()).get("fileuploadinfo");
                            isTryUpload = true;
                            upLoad.setText(R.string.send_videoupload);
                            upLoad.setTextColor(mContext.getResources().getColor(R.color.gray));
                            //重新上传时候的删除是无效的
                            delete.setOnClickListener(null);
                            // The retry is only announced with the row's tag. A receiver of
                            // TryUpLoadEvent has to start the upload again.
                            EventBus.post(new TryUpLoadEvent(videoDetailInfoEntity.getUploadTag()));
                        } else {
                            DialogUtil.showError((Activity) mContext, R.string.network_error);
                        }

                    }

                }, tempUpload.length() - 2, tempUpload.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                upLoad.setText(tipsSp);
                loaderrorImg.setVisibility(View.VISIBLE);
                uploadanimation.setVisibility(View.GONE);
                //发送失败的时候需要隐藏这个
                progressBar.setVisibility(View.GONE);
                progressText.setVisibility(View.GONE);
                delete.setVisibility(View.VISIBLE);
                upLoad.setVisibility(View.VISIBLE);
                //delete的点击事件
                delete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Map<String, String> map = new HashMap<>();
                        // The cached map under "uploadinfomap" must exist. This row's tag is
                        // removed and the map is written back.
                        map = (Map<String, String>) PrefsCache.getInstance(mContext).get("uploadinfomap");
                        map.remove(videoDetailInfoEntity.getUploadTag());
                        PrefsCache.getInstance(mContext).put("uploadinfomap", map);
                        // Removes the video file kept for this release from local storage.
                        FileCacheUtils.deletePath(videoDetailInfoEntity.getReleaseVodepPath());
                        if (mUserClickVideoClickListener != null) {
                            mUserClickVideoClickListener.onUserVideoDeleted(videoDetailInfoEntity);
                        }
                        // The position is looked up at click time, since rows may have moved after
                        // bind. The item is removed first, then the removal and a full refresh are
                        // announced.
                        int currentPosition = getData().indexOf(videoDetailInfoEntity);
                        if (currentPosition != -1) {
                            remove(currentPosition);
                            itemRemove(currentPosition);
                            notifyDataSetChanged();
                        }
                    }
                });

            } else {
                // Upload rows that have not failed clear both listeners, so a recycled holder
                // keeps no retry or delete action from an earlier row.
                upLoad.setOnClickListener(null);
                delete.setOnClickListener(null);
                delete.setVisibility(View.GONE);
            }

        }

    }

    /**
     * When new comments exist since the last count, shows "+N" in red, otherwise the total in
     * black. For example, 12 and 9 give " +3" in red, 9 and 9 give " 9", and 5 and 8 give " 5".
     */
    private void setCommentString(TextView view, VideoInfoEntity videoInfoEntity) {
        int commentNum = videoInfoEntity.getCommentNum();
        int commentLastNum = videoInfoEntity.getCommentLast();
        int result = commentNum - commentLastNum;
        boolean flag = result > 0;
        String mTips = flag ? " +" + result : " " + commentNum;
        setTextColorAndString(view, flag, mTips);
    }

    /**
     * Same rule as comments, applied to gift counts.
     */
    private void setGifString(TextView view, VideoInfoEntity videoInfoEntity) {
        int commentNum = videoInfoEntity.getGiftNums();
        int commentLastNum = videoInfoEntity.getGiftsLast();
        int result = commentNum - commentLastNum;
        boolean flag = result > 0;
        String mTips = flag ? " +" + result : " " + commentNum;
        setTextColorAndString(view, flag, mTips);
    }

    /**
     * Same rule as comments, applied to like counts.
     */
    private void setLikeString(TextView view, VideoInfoEntity videoInfoEntity) {
        int commentNum = videoInfoEntity.getLikeNum();
        int commentLastNum = videoInfoEntity.getLikeLast();
        int result = commentNum - commentLastNum;
        boolean flag = result > 0;
        String mTips = flag ? " +" + result : " " + commentNum;
        setTextColorAndString(view, flag, mTips);
    }

    private void setTextColorAndString(TextView view, boolean flag, String mTips) {
        view.setTextColor(mContext.getResources().getColor(flag ? R.color.red_3b30 : R.color.black));
        view.setText(mTips);
    }

    /**
     * 开始上传, 同时启动120秒的超时定时器
     */

    public void uploadFile(final int videoListSize, final List<VideoStorageEntity> next, final UpLoadEntity upLoadInfo,
                           final String imagePath, final VideoReleaseInfo releaseInfo, final String uploadTag) {
        // Recorded so that onNetWorkError can fail this upload later.
        tempUpload = uploadTag;
        // Each upload gets its own Timer, which runs its task on a separate thread.
        final Timer timer = new Timer();
        Logger.log("timer="+timer.toString());
        TimerTask timerTask = new TimerTask() {
            @Override
            public void run() {
				/*
				 * 判断item位置,如果item类型不再为2了,那就说明就需要取消定时器
				 * 如果item类型还为2,说明上传需要超时了,需要上传失败的错误机制
				 */
                //1.通过上传tag找到对应的item
                // This runs on the Timer's own thread. The lookup and all view changes are posted
                // to the main looper, where the list is changed.
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        int uploadPosition = -1;
                        // As in upLoadSDKError, the last row with the tag wins.
                        for(int m = 0;m<getData().size();m++){
                            if((null != getData().get(m).getUploadTag()) && (getData().get(m).getUploadTag().equals(uploadTag))){
                                uploadPosition = m;
                            }
                        }
                        // The row is gone, for example because it was deleted, so the timeout only
                        // cancels its timer.
                        if(uploadPosition == -1){
                            Logger.log(getClass().getName(),"说明item里面根本就没有这条记录");
                            if(null != timer){
                                timer.cancel();
                            }
                        }else{
                            Logger.log(getClass().getName(),"需要判断对应位置的类型，如果是2的话，说明才是需要超时机制的");
                            // The type is checked on the main thread: if it is still 2 after
                            // 120s, the upload counts as timed out.
                            if(getTypeFromUpLoadTag(uploadPosition)==2){
                                upLoadSDKError(uploadTag,"超时引起的");
                            }else{
                                Logger.log(getClass().getName(),"没有需要上传的视频文件了");
                                if(null != timer){
                                    timer.cancel();
                                }
                            }
                        }
                    }
                });
            }
        };
        // Stored before scheduling, so the catch branch's upLoadSDKError can find and cancel this
        // timer.
        timerMap.put(uploadTag,timer);
        try {
            // A single shot after 120 × 1000 = 120000 ms, that is 120 seconds.
            timer.schedule(timerTask, 120 * 1000L);
            Logger.log(getClass().getName(),"开始上传文件了");
            if (manager == null) {
                manager = new VideoUploader();
            }
            // Passes the holder map and this adapter along with the upload details.
            manager.upload(mContext, mVideoHolder, videoListSize, next, upLoadInfo, imagePath, releaseInfo, uploadTag, this);
        } catch (Exception e) {
            Logger.log("上传SDK错误1");
            CrashReporter.reportError("upload_video_error", e.getMessage());
            upLoadSDKError(uploadTag,"SDK引起的");

        }
    }


    @Override
    public int getItemLayoutResId(VideoDetailInfoWrapEntity data, int position) {
        // Both row kinds share one layout; bindData switches between its two panels.
        return R.layout.user_video_list_item;
    }

    /**
     * Inserts at index i and announces one new item. i must lie between 0 and the current size.
     */
    public void addData(VideoDetailInfoWrapEntity entity, int i) {
        getData().add(i, entity);
        notifyItemRangeInserted(i, 1);
    }

    /**
     * Only announces a change; the item at position must already be updated.
     */
    public void modifyData(int position) {
        notifyItemChanged(position);
    }

    /**
     * Only announces a removal, so the item must already be taken out of the data, as the delete
     * handler does with remove first.
     */
    public void itemRemove(int position) {
        notifyItemRemoved(position);
    }

    public void setUserClickVideoClickListener(OnUserVideoClickListener onUserVideoClickListener) {
        mUserClickVideoClickListener = onUserVideoClickListener;
    }

    /**
     * Lets the host react after a failed upload row and its cached data have been deleted.
     */
    public interface OnUserVideoClickListener {
        void onUserVideoDeleted(VideoDetailInfoWrapEntity videoDetailInfoWrapEntity);
    }

}
