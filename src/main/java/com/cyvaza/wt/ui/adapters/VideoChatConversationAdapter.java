/*
 * Binds the list of video-chat invitation records, with the row text filled in by
 * VideoChatInviteTextView and a button that either hangs up or enters the room. When isHangUp is
 * 1, the row gets the pressed background and a hang-up button that calls
 * VideoRoomRepository.hangupVideoRoom on an IO thread and handles the result on the main thread.
 * Both outcomes clear the entity's in-flight flag and post a VROOM_RELOAD event for subscribers to
 * refresh. All other rows get a white background and a button that passes the entity to
 * LoadingHelper.enterVideoRoom.
 */
package com.cyvaza.wt.ui.adapters;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;

import com.cyvaza.wt.R;
import com.cyvaza.wt.data.bo.videochat.VideoChatInviteEntity;
import com.cyvaza.wt.data.events.VideoRoomEvent;
import com.cyvaza.wt.widget.VideoChatInviteTextView;

import unnamed.BaseRecyclerAdapter;
import unnamed.ViewHolderHelper;
import unnamed.RecyclerViewHolder;
import unnamed.EventBus;
import unnamed.SafeClickListener;
import unnamed.VideoRoomRepository;
import unnamed.LoadingHelper;
import unnamed.LoadingView;
import unnamed.HttpBaseSubscriber;
import unnamed.SchedulerTransformers;
import unnamed.Logger;

/**
 * 发起的视频聊天通话记录
 */
public class VideoChatConversationAdapter extends BaseRecyclerAdapter<VideoChatInviteEntity> {

    /**
     * Tag for logging the outcome of each hang-up.
     */
    private static final String TAG = "VideoChatConversationAdapter";

    private AppCompatActivity mActivity;
    /**
     * Passed to enterVideoRoom so it can show progress while the room is entered.
     */
    private LoadingView mLoadingView;

    public VideoChatConversationAdapter(@NonNull AppCompatActivity context, LoadingView loadingView) {
        super(context, R.layout.video_chat_conversation_item);
        mActivity = context;
        mLoadingView = loadingView;
    }

    @Override
    public void bindData(RecyclerViewHolder holder, final VideoChatInviteEntity data, int position) {
        ViewHolderHelper viewBinder = holder.getHelper();
        View itemLayout = viewBinder.getView(R.id.item_layout);
        VideoChatInviteTextView videoChatInviteTextView = (VideoChatInviteTextView) viewBinder.getView(R.id.invite_text);
        videoChatInviteTextView.bindEntity(data);
        TextView inviteBtn = (TextView) viewBinder.getView(R.id.invite_btn);
        // Both branches set the background, the button text and the click handler, because a
        // recycled row may still carry the other branch's setup.
        if (data.getIsHangUp() == 1) {
            itemLayout.setBackgroundColor(mActivity.getResources().getColor(R.color.menu_item_pressed));
            inviteBtn.setText(R.string.video_chat_handup);
            inviteBtn.setOnClickListener(new SafeClickListener() {
                @Override
                public void onInnerClick(View v) {
                    // The flag lives on the entity, not the view. So a second tap, or a rebind of
                    // the row, cannot start another hangupVideoRoom request while one is in flight.
                    if (!data.ishandingup()) {
                        data.setIshandingup(true);
                        VideoRoomRepository.hangupVideoRoom(data.getVrid())
                                .compose(SchedulerTransformers.ioToMainThread())
                                .subscribe(new HttpBaseSubscriber<String>() {
                                    @Override
                                    protected void _next(@Nullable String s) {
                                        Logger.logWithTag(TAG, "hangup success");
                                        // Success and error both call finishHangup, so the flag is
                                        // cleared and a reload is requested even when the server
                                        // call fails.
                                        finishHangup(data);
                                    }

                                    @Override
                                    protected void _onError(Throwable e) {
                                        Logger.logWithTag(TAG, "hangup fail: " + e.getMessage());
                                        finishHangup(data);
                                    }
                                });
                    }
                }
            });
        } else {
            itemLayout.setBackgroundColor(mActivity.getResources().getColor(R.color.white));
            // isGoto 1 selects the enter label and any other value the join label. The click
            // action is the same for both.
            if (data.getIsGoto() == 1) {
                inviteBtn.setText(R.string.enter);
            } else {
                inviteBtn.setText(R.string.join_into);
            }
            viewBinder.bindClickListener(R.id.invite_btn, new SafeClickListener() {
                @Override
                public void onInnerClick(View v) {
                    LoadingHelper.enterVideoRoom(mActivity, data, mLoadingView);
                }
            });
        }
    }

    /**
     * Clears the flag before posting the reload. Rows rebound from the same entity then offer a
     * working hang-up button again.
     */
    private void finishHangup(VideoChatInviteEntity inviteEntity) {
        inviteEntity.setIshandingup(false);
        EventBus.post(new VideoRoomEvent("VROOM_RELOAD"));
    }
}
