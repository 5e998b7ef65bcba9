/*
 * Previews a local image or video file and sends it to an IM conversation. start and
 * getStartIntent pack the conversation type and id, the file path and a mode into intent extras.
 * onCreate reads them back, finishes at once when the path or id is missing, then shows the image
 * or loops the video. The send button sends the file as a video or image message, posts
 * FinishRecordVideoMsgEvent and closes the screen.
 */
package com.cyvaza.wt.ui.activities.message;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;
import com.cyvaza.wt.R;
import com.cyvaza.wt.common.ui.activities.BaseActivity;
import com.cyvaza.wt.data.events.FinishRecordVideoMsgEvent;
import com.cyvaza.wt.data.message.ImageMessage;
import com.cyvaza.wt.data.message.VideoMessage;
import com.tencent.TIMConversation;
import com.tencent.TIMConversationType;
import com.tencent.TIMManager;

import java.io.File;

import tv.danmaku.ijk.media.example.widget.media.IjkVideoView;
import tv.danmaku.ijk.media.player.IMediaPlayer;
import tv.danmaku.ijk.media.player.IjkMediaPlayer;

import unnamed.EventBus;
import unnamed.ImManager;
import unnamed.Logger;

public class PreviewVideoMessageActivity extends BaseActivity {

    /**
     * Intent extra keys; getStartIntent writes them and onCreate reads them back.
     */
    private static final String INTENT_CONVERSATION_TYPE = "intent_conversation_type";

    private static final String INTENT_CONVERSATION_IMID = "intent_imid";

    private static final String PARAM_VIDEO_URI = "param_video_uri";

    private static final String INTENT_START_MODE = "intent_start_mode";

    /**
     * Values for INTENT_START_MODE: 1 shows and sends the file as an image, 2 as a video.
     */
    public static final int PREVIEW_MODE_IMAGE = 1;

    public static final int PREVIEW_MODE_VIDEO = 2;

    @BindView(R.id.video_view)
    IjkVideoView mVideoPlayView;

    @BindView(R.id.iv_cancel)
    ImageView mFinishButton;

    @BindView(R.id.send_video)
    ImageView mSendVideoButton;

    @BindView(R.id.image_view)
    SimpleDraweeView mPictureView;

    private String mImId;

    /**
     * Local file path of the image or video; both modes use it.
     */
    String mVideoUri;

    private int mStartMode;

    private TIMConversationType mConversationType;

    /**
     * conversationType goes in as a Serializable extra, which onCreate casts back.
     */
    public static Intent getStartIntent(Activity activity, String videoUri, TIMConversationType conversationType, String imId, int mode) {
        Intent intent = new Intent(activity, PreviewVideoMessageActivity.class);
        intent.putExtra(INTENT_CONVERSATION_TYPE, conversationType);
        intent.putExtra(INTENT_CONVERSATION_IMID, imId);
        intent.putExtra(PARAM_VIDEO_URI, videoUri);
        intent.putExtra(INTENT_START_MODE, mode);
        return intent;
    }

    public static void start(Activity activity, String videoUri, TIMConversationType conversationType, String imId, int mode) {
        activity.startActivity(getStartIntent(activity, videoUri, conversationType, imId, mode));
    }

    @Override
    public int getContentLayout() {
        return R.layout.activity_preview_video_message;
    }

    @Override
    public boolean hasToolbar() {
        return false;
    }

    @Override
    public boolean hasToolbarDividerLine() {
        return false;
    }

    @OnClick(R.id.iv_cancel)
    public void onClickFinish() {
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mConversationType = (TIMConversationType) getIntent().getSerializableExtra(INTENT_CONVERSATION_TYPE);
        mImId = getIntent().getStringExtra(INTENT_CONVERSATION_IMID);
        mVideoUri = getIntent().getStringExtra(PARAM_VIDEO_URI);
        // Defaults to 0 when the extra is absent; any value other than PREVIEW_MODE_IMAGE takes
        // the video branch below.
        mStartMode = getIntent().getIntExtra(INTENT_START_MODE, 0);
        Logger.log(mVideoUri);
        // Finishes without setting up any view when the path is empty, the file does not exist or
        // the conversation id is empty; the return stops the rest of onCreate.
        if (TextUtils.isEmpty(mVideoUri) || !new File(mVideoUri).exists() || TextUtils.isEmpty(mImId)) {
            finish();
            return;
        }
        if (mStartMode == PREVIEW_MODE_IMAGE) {
            mPictureView.setVisibility(View.VISIBLE);
            // Uri.fromFile turns the path into a file URI for the drawee view.
            mPictureView.setImageURI(Uri.fromFile(new File(mVideoUri)));
        } else {
            mVideoPlayView.setVisibility(View.VISIBLE);
            // The native player libraries load before the path is set.
            IjkMediaPlayer.loadLibrariesOnce(null);
            IjkMediaPlayer.native_profileBegin("libijkplayer.so");
            mVideoPlayView.setVideoPath(mVideoUri);
            mVideoPlayView.seekTo(0);
            mVideoPlayView.start();
            // Seeking to 0 and starting again on completion loops the preview until the activity
            // closes.
            mVideoPlayView.setOnCompletionListener(new IMediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(IMediaPlayer mp) {
                    mVideoPlayView.seekTo(0);
                    mVideoPlayView.start();
                }
            });
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Only video mode started the player, so image mode has nothing to stop.
        if (mStartMode == PREVIEW_MODE_VIDEO) {
            mVideoPlayView.stopPlayback();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @OnClick(R.id.send_video)
    public void onclickSendVideo() {
        // Selected marks a send in progress, so a second tap sends nothing; it is never reset
        // because the activity finishes right after.
        if (!mSendVideoButton.isSelected()) {
            mSendVideoButton.setSelected(true);
            // Looks up the conversation by the type and id from the intent.
            TIMConversation conversation = TIMManager.getInstance().getConversation(mConversationType, mImId);
            // Mode 2 sends a VideoMessage; every other mode sends an ImageMessage.
            if (mStartMode == PREVIEW_MODE_VIDEO) {
                ImManager.getInstance().sendMessage(conversation, new VideoMessage(mVideoUri), false);
            } else {
                ImManager.getInstance().sendMessage(conversation, new ImageMessage(mVideoUri, false), false);
            }
            EventBus.post(new FinishRecordVideoMsgEvent());
            finish();
        }
    }
}
