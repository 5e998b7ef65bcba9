/*
 * Shows a countdown before a recorded item is sent: a circular progress ring animates from the
 * current progress to 100 over an optional thumbnail, with a cancel icon in the center.
 * setPrepareSendProgress is the entry point; it stores the progress object that startPrepare reads
 * and decides whether to run the countdown or hide the view. State goes from idle to prepare to
 * complete, and half a second after completion the handler hides the view and sets state back to
 * idle. The end callback reports completion only when state is not idle, so every cancel path sets
 * idle before cancelling the animation.
 */
package com.cyvaza.wt.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.cyvaza.wt.R;
import com.cyvaza.wt.data.message.CommonConversation;

import unnamed.AvatarLoader;
import unnamed.DensityUtils;

public class PrepareSendRecordLayout extends FrameLayout {

    private static final int STATE_IDLE = 0;        // 空闲
    private static final int STATE_PREPARE = 1;     // 准备发送
    private static final int STATE_COMPLETE = 2;    // 等待发送完毕

    private RecordCircleProgressView progressView;
    private SimpleDraweeView thumbnailView;
    private ImageView iconView;
    private CommonConversation.PrepareSendProgress prepareProgress;
    /**
     * Posts the delayed hide after completion; startPrepare clears all pending callbacks so a hide
     * left from an earlier run cannot hide a new one.
     */
    private Handler handler;
    private PrepareSendListener listener;
    private int state = STATE_IDLE;

    private AnimatorSet animatorSet;

    public PrepareSendRecordLayout(Context context) {
        this(context, null);
    }

    public PrepareSendRecordLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Children stack in the order thumbnail, ring, icon, so the ring draws over the thumbnail and
     * the icon sits centered on top. The ring's max of 100 matches the end value of the progress
     * animator.
     */
    public PrepareSendRecordLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        handler = new Handler();
        thumbnailView = new SimpleDraweeView(context);
        addView(thumbnailView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        thumbnailView.setVisibility(GONE);
        progressView = new RecordCircleProgressView(context);
        progressView.setMax(100);
        addView(progressView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        iconView = new ImageView(context);
        LayoutParams ivLayoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        ivLayoutParams.gravity = Gravity.CENTER;
        addView(iconView, ivLayoutParams);
    }

    /**
     * Restarts the countdown from prepareProgress, which must be set first. State becomes idle
     * before the old animation is cancelled, so that animation's end callback skips completion;
     * then state becomes prepare.
     */
    public void startPrepare() {
        setVisibility(VISIBLE);
        handler.removeCallbacksAndMessages(null);
        state = STATE_IDLE;
        if (animatorSet != null) {
            animatorSet.cancel();
        }
        state = STATE_PREPARE;
        if (TextUtils.isEmpty(prepareProgress.getThumbnailPath())) {
            thumbnailView.setVisibility(GONE);
        } else {
            thumbnailView.setVisibility(VISIBLE);
            AvatarLoader.loadRounded(thumbnailView, prepareProgress.getThumbnailPath(), DensityUtils.dpToPx(37.0F));
        }
        int progress = prepareProgress.getProgress();
        // Duration is 30 ms per remaining percent: at progress 40 the ring runs from 40 to 100 in
        // 30 × 60 = 1800 ms, and from 0 it takes 3000 ms.
        ObjectAnimator progressAnimator = ObjectAnimator.ofInt(progressView, "progress", progress, 100);
        progressAnimator.setDuration(30 * (100 - progress));
        progressAnimator.setInterpolator(new LinearInterpolator());
        progressAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // 进度条走完并且没有被取消
                if (state != STATE_IDLE) {
                    // Swaps in the complete icon and moves to complete; the listener is told only
                    // when both it and prepareProgress are set.
                    iconView.setImageResource(R.drawable.ic_prepare_send_record_complete_icon);
                    state = STATE_COMPLETE;
                    if (prepareProgress != null && listener != null) {
                        listener.onPrepareSendComplete();
                    }
                    // 500ms后自动消失
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // Returning to idle here makes getState report idle once the view has
                            // hidden itself.
                            state = STATE_IDLE;
                            setVisibility(GONE);
                        }
                    }, 500);
                }
            }
        });
        iconView.setImageResource(R.drawable.ic_cancel_send_record_icon);
        ObjectAnimator iconAnimator = ObjectAnimator.ofFloat(iconView, "alpha", 0, 1);
        // The icon fades in over 500 ms only on a fresh start at 0; when progress is already
        // partway, it appears at once.
        if (progress == 0) {
            iconAnimator.setDuration(500);
        } else {
            iconAnimator.setDuration(0);
        }

        animatorSet = new AnimatorSet();
        animatorSet.playTogether(progressAnimator, iconAnimator);
        animatorSet.start();
    }

    /** 取消发送 */
    public void cancelPrepare() {
        // Acts only in prepare, so a call after completion neither cancels nor calls back. State
        // is set to idle before the animation is cancelled so the end callback skips completion.
        if (state == STATE_PREPARE) {
            if (prepareProgress != null && listener != null) {
                listener.onPrepareSendCancel();
            }
            setVisibility(GONE);
            state = STATE_IDLE;
            if (animatorSet != null) {
                animatorSet.cancel();
            }
        }
    }

    public int getState() {
        return state;
    }

    public void setOnPrepareSendRecordListener(PrepareSendListener listener) {
        this.listener = listener;
    }

    /**
     * A null item, an item at 100 or more, or a cancelled item hides the view; any running
     * animation is stopped, with state reset to idle first. Any other item restarts the countdown
     * from its own progress, even when the same item is already running.
     */
    public void setPrepareSendProgress(CommonConversation.PrepareSendProgress prepareProgress) {
        this.prepareProgress = prepareProgress;
        if (this.prepareProgress == null) {
            setVisibility(GONE);
            if (animatorSet != null) {
                state = STATE_IDLE;
                animatorSet.cancel();
                animatorSet = null;
            }
        } else {
            if (this.prepareProgress.getProgress() < 100 && !this.prepareProgress.isCancel()) {
                startPrepare();
            } else {
                setVisibility(GONE);
                if (animatorSet != null) {
                    state = STATE_IDLE;
                    animatorSet.cancel();
                    animatorSet = null;
                }
            }
        }
    }

    public interface PrepareSendListener {
        void onPrepareSendComplete();

        void onPrepareSendCancel();
    }

}
