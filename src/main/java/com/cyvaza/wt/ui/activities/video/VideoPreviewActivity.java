/*
 * Previews a recorded video file passed in by path and lets the user send it. The path arrives as
 * an intent extra from start and is read in initViews, which loads the file with Glide as a
 * backdrop, sets the video up for looped playback, and wires the play button and a send button
 * that rejects repeated taps. Sending posts a SendImageEvent on the event bus and closes the
 * screen; a received event with finish type 1 also closes it. Playback follows the lifecycle: the
 * player library is loaded before creation, the player is released on pause and destroy, and it
 * restarts on resume only if the user had started it.
 */
package com.cyvaza.wt.ui.activities.video;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.cyvaza.wt.R;
import com.cyvaza.wt.common.ui.activities.BaseMvpActivity;
import com.cyvaza.wt.data.events.SendImageEvent;

import java.io.File;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import tv.danmaku.ijk.media.example.widget.media.IjkVideoView;
import tv.danmaku.ijk.media.player.IMediaPlayer;

import unnamed.EventBus;
import unnamed.VideoThumbnailHelper;
import unnamed.ChatPresenter2;
import unnamed.ChatPresenterImpl2;
import unnamed.BlankMvpView;
import unnamed.Logger;
import com.bumptech.glide.Glide;

/**
 * (小视频预览界面,发送界面)
 */
public class VideoPreviewActivity extends BaseMvpActivity<BlankMvpView, ChatPresenter2> implements BlankMvpView {

    /**
     * Intent extra key for the video's file path, written by start and read in initViews.
     */
    public static final String VIDEOSRCPATH = "videoSrcPath";

    @BindView(R.id.video_view)
    IjkVideoView ijkVideoView;
    @BindView(R.id.finish)
    ImageView finish;
    @BindView(R.id.sendText)
    TextView sendText;
    @BindView(R.id.video_player)
    ImageView video_player;
    @BindView(R.id.content_video_preview)
    RelativeLayout contentVideoPreview;
    @BindView(R.id.backGroundImg)
    ImageView backGroundImg;
    @BindView(R.id.finish_layout)
    RelativeLayout finishLayout;
    @BindView(R.id.bottom_layout)
    RelativeLayout bottomLayout;

    private String videoPath;

    /**
     * The path is not checked here, so an empty or null path reaches initViews, which then skips
     * all player setup.
     */
    public static void start(Activity activity, String path) {
        Intent intent = new Intent(activity, VideoPreviewActivity.class);
        intent.putExtra(VIDEOSRCPATH, path);
        activity.startActivity(intent);

    }

    @Override
    public int getContentLayout() {
        return R.layout.content_video_preview;
    }

    @Override
    public boolean hasToolbar() {
        return false;
    }

    @Override
    public void initViews() {
        super.initViews();
        // With an empty or missing path nothing below runs: no video loads and the send button
        // gets no listener, so only the close button responds.
        videoPath = getIntent().getStringExtra(VIDEOSRCPATH);
        if (!TextUtils.isEmpty(videoPath)) {
            // Glide loads the file into the backdrop image, which covers the player until the play
            // button is tapped.
            Glide.with(this).load(Uri.fromFile(new File(videoPath))).centerCrop().into(backGroundImg);
            ijkVideoView.setVideoPath(videoPath);
            // On completion the path is set again and playback restarted, so the preview loops
            // until the screen pauses or closes.
            ijkVideoView.setOnCompletionListener(new IMediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(IMediaPlayer iMediaPlayer) {
                    Logger.log("播放完了，继续播");
                    ijkVideoView.setVideoPath(videoPath);
                    ijkVideoView.start();
                }
            });
            // Hiding the play button marks that playback has begun. onResume checks its visibility
            // to decide whether to restart, and nothing here makes it visible again.
            video_player.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    video_player.setVisibility(View.GONE);
                    ijkVideoView.start();
                    backGroundImg.setVisibility(View.GONE);
                }
            });
            sendText.setOnClickListener(new NoDoubleClickListener());
        }
    }

    @NonNull
    @Override
    public ChatPresenter2 createPresenter() {
        return new ChatPresenterImpl2();
    }

    @OnClick({R.id.finish})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.finish:
                finish();
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The player library is loaded ahead of everything the base onCreate does.
        VideoThumbnailHelper.loadPlayerLibrary();
        super.onCreate(savedInstanceState);
    }

    /**
     * Allows a send only if at least five seconds have passed since the last accepted one.
     * lastClickTime starts at 0, so the first tap always passes. A second tap 3000 ms later gives
     * timeD 3000, which is below 5000, so it is only logged.
     */
    class NoDoubleClickListener implements View.OnClickListener {

        private long lastClickTime = 0;


        @Override
        public void onClick(View v) {
            long currentTimeMillis = System.currentTimeMillis();
            long timeD = currentTimeMillis - lastClickTime;
            if (timeD < 5 * 1000) {
                Logger.log("点击太频繁");
            } else {
                // Only accepted clicks update the time, so rejected taps do not extend the wait.
                lastClickTime = currentTimeMillis;
                // 处理点击的逻辑
                Logger.log("发送视频了");
                sendVideo();
            }
        }
    }

    /**
     * Builds the event with send type 2, finish type 1 and the path, posts it, then closes this
     * screen. This method uploads nothing itself.
     */
    private void sendVideo() {
        SendImageEvent event = new SendImageEvent();
        event.setSendType(2);
        event.setFinishType(1);
        event.setVideoPath(videoPath);
        EventBus.post(event);
        finish();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(SendImageEvent event) {
        // Any finish type other than 1 is ignored.
        if (event.getFinishType() == 1) {
            this.finish();
        }
    }

    @Override
    public boolean exitAnimation() {
        overridePendingTransition(R.anim.nothing, R.anim.nothing);
        return true;
    }

    @Override
    protected void onDestroy() {
        ijkVideoView.release(true);
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        // Playback is stopped and released on every pause. onResume reopens the view and restarts
        // playback if it had been started.
        ijkVideoView.stopPlayback();
        ijkVideoView.release(true);
        super.onPause();
    }

    @Override
    protected void onResume() {
        ijkVideoView.resume();
        if (video_player.getVisibility() == View.GONE) {
            ijkVideoView.start();
        }
        super.onResume();
    }


}
