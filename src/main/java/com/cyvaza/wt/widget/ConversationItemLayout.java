/*
 * A conversation row that tells a quick tap apart from a press-and-hold voice recording. A press
 * posts a 300 ms timer. That timer plays a cue sound, fades the surrounding views and shrinks the
 * avatar. About 500 ms later it asks the RecordEventListener whether to start recording. Releasing
 * the finger cancels any step still pending, then posts a stop and a finish that restore the row.
 * A short press that stays within the touch slop is routed to the avatar or item click listener.
 * All steps run as Runnables on one Handler and share the recordOnDown, intercepted, recordActive
 * and recordStopped flags. Touch handling only takes over once a RecordEventListener is set.
 */
package com.cyvaza.wt.widget;

import android.content.Context;
import android.os.Handler;
import android.support.v4.view.MotionEventCompat;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cyvaza.wt.R;
import com.cyvaza.wt.data.message.CommonConversation;

import unnamed.Logger;
import unnamed.SoundPoolManager;

public class ConversationItemLayout extends RelativeLayout {

    /**
     * Static, so it is shared by every row: true from an accepted start until stopRecordTask runs.
     */
    public static boolean recording = false;
    /**
     * Built on the thread that constructs the view, so every task below runs there, in the order
     * it was posted.
     */
    private Handler handler = new Handler();
    private View actionLayout;
    private TextView stateText;
    private ImageView msgIcon;
    private ImageView profileIcon;
    private ImageView moreIcon;

    /**
     * Screen coordinates of the press, compared with the release position against touchSlop.
     */
    private float downRawX, downRawY;
    /**
     * View-local press position, used by clickTask for the avatar hit test.
     */
    private float downX, downY;

    private View.OnClickListener itemClickListener;
    private View.OnClickListener avatarClickListener;
    private RecordEventListener recordEventListener;

    /**
     * True from an accepted start until finishRecordTask runs. While true, onInterceptTouchEvent
     * takes the gesture from children and the release is not treated as a tap.
     */
    private boolean intercepted = false;

    private long touchDownTime;
    private PrepareSendRecordLayout prepareLayout;
    private PrepareSendRecordLayout.PrepareSendListener prepareSendListener;
    // 是否处于录制状态
    private boolean recordActive = false;
    // 是否刚刚停止录制
    private boolean recordStopped = false;
    private ConversationBadgeView badgeView;
    /**
     * Milliseconds before recording stops by itself (default 12000, i.e. 12 s). It is read when
     * startRecordTask schedules stopRecordTask.
     */
    private volatile int maxDuration = 12 * 1000;
    private CommonConversation.PrepareSendProgress prepareSendProgress;
    /**
     * 当前Item的顶部左侧布局
     */
    private View topLeftLayout;
    /**
     * 当前Item底部左侧布局
     */
    private View bottomLeftLayout;
    /**
     * 开始准备录制声音
     */
    private boolean recordOnDown = false;

    private boolean soundEnabled = true;

    /**
     * Runs 300 ms after a press that has not been released. The recording start is posted 500 ms
     * later, so it comes about 800 ms after the press.
     */
    private Runnable playSoundTask = new Runnable() {
        @Override
        public void run() {
            Logger.debug("ConversationItemLayout", new Object[]{"播放声音"});
            recordEventListener.beforePlaySound(ConversationItemLayout.this);
            if (soundEnabled) {
                SoundPoolManager.getInstance().playRecordSound();
            }
            handler.postDelayed(startRecordTask, 500);

            // 隐藏一些控件
            hideViews(msgIcon, bottomLeftLayout, moreIcon, badgeView, topLeftLayout);

            animateScale(0.9f);

            // 移除点击任务
            handler.removeCallbacks(clickTask);
        }
    };

    /**
     * The listener decides whether recording starts. On refusal, the fade and shrink from
     * playSoundTask are undone at once.
     */
    private Runnable startRecordTask = new Runnable() {
        @Override
        public void run() {
            boolean start = recordEventListener.onStartRecord(ConversationItemLayout.this);
            if (start) {
                Logger.debug("ConversationItemLayout", new Object[]{"开始录制"});
                recording = true;
                intercepted = true;
                recordActive = true;
                recordStopped = false;
                // For example, with the default 12000 the recording ends 12 s after starting,
                // unless a release removes this callback first.
                handler.postDelayed(stopRecordTask, maxDuration);
            } else {
                Logger.debug("ConversationItemLayout", new Object[]{"停止录制"});
                showViews(msgIcon, bottomLeftLayout, moreIcon, badgeView, topLeftLayout);

                animateScale(1.0f);
            }
        }
    };

    private int touchSlop;

    /**
     * Both the automatic timeout and a release can post this. The recordActive/recordStopped guard
     * makes onStopRecord fire at most once per recording, and not at all if none started.
     */
    private Runnable stopRecordTask = new Runnable() {
        @Override
        public void run() {
            if (recordActive && !recordStopped) {
                recording = false;
                recordActive = false;
                recordStopped = true;
                recordEventListener.onStopRecord(ConversationItemLayout.this);
                Logger.debug("ConversationItemLayout", new Object[]{"停止录制"});
            }
        }
    };

    /**
     * Posted right after stopRecordTask on release. It reports completion only if a recording
     * actually started, but it always restores the hidden views and the scale.
     */
    private Runnable finishRecordTask = new Runnable() {
        @Override
        public void run() {
            if (intercepted) {
                recordEventListener.onFinishRecord(ConversationItemLayout.this);
                intercepted = false;
                Logger.debug("ConversationItemLayout", new Object[]{"完成录制"});
            }

            // 显示一些控件
            showViews(msgIcon, bottomLeftLayout, moreIcon, badgeView, topLeftLayout);

            animateScale(1.0f);
        }
    };

    /**
     * Treats a circle of half the avatar's width around the row's centre as the avatar. Example: a
     * 400x200 row has its centre at (200,100). A press at (230,140) is sqrt(900+1600)=50 px away,
     * which falls inside a 120 px wide avatar's 60 px radius.
     */
    private Runnable clickTask = new Runnable() {
        @Override
        public void run() {
            Logger.debug("ConversationItemLayout", new Object[]{"点击事件"});
            int centerX = getWidth() / 2;
            int centerY = getHeight() / 2;

            float distance = (float) Math.sqrt((centerX - downX) * (centerX - downX) + (centerY - downY) * (centerY - downY));
            if (distance < profileIcon.getWidth() / 2) {
                Logger.debug("ConversationItemLayout", new Object[]{"点击头像区域"});
                if (avatarClickListener != null) {
                    avatarClickListener.onClick(profileIcon);
                }
            } else {
                Logger.debug("ConversationItemLayout", new Object[]{"点击头像外部区域"});
                if (itemClickListener != null) {
                    itemClickListener.onClick(ConversationItemLayout.this);
                }
            }
        }
    };

    public ConversationItemLayout(Context context) {
        super(context);
    }

    public ConversationItemLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ConversationItemLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * The action layout and the avatar scale together over 300 ms. The whole step is skipped if
     * there is no action layout.
     */
    private void animateScale(float scale) {
        if (actionLayout != null) {
            actionLayout.animate().scaleX(scale).scaleY(scale).setDuration(300).start();
            profileIcon.animate().scaleX(scale).scaleY(scale).setDuration(300).start();
        }
    }

    /**
     * Fades by alpha, so the views keep their layout space. Null entries are skipped because some
     * of these views may be absent from the layout.
     */
    private void hideViews(View... views) {
        for (View view : views) {
            if (view != null) {
                view.animate().alpha(0).setDuration(300).start();
            }
        }
    }

    private void showViews(View... views) {
        for (View view : views) {
            if (view != null) {
                view.animate().alpha(1).setDuration(300).start();
            }
        }
    }

    public void cancelPrepareSend() {
        if (prepareLayout != null) {
            prepareLayout.cancelPrepare();
        }
    }

    public int getMaxDuration() {
        return maxDuration;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The lookups that can fail are null-checked where used: prepareLayout, and the views
        // passed to hideViews/showViews.
        actionLayout = findViewById(R.id.action_layout);
        stateText = (TextView) findViewById(R.id.tv_state);
        msgIcon = (ImageView) findViewById(R.id.iv_msg);
        profileIcon = (ImageView) findViewById(R.id.iv_profile);
        moreIcon = (ImageView) findViewById(R.id.iv_more);
        badgeView = (ConversationBadgeView) findViewById(R.id.badge_view);
        topLeftLayout = findViewById(R.id.top_left_layout);
        bottomLeftLayout = findViewById(R.id.bottom_left_layout);
        prepareLayout = (PrepareSendRecordLayout) findViewById(R.id.prepare_send_record_layout);
        if (prepareLayout != null) {
            // Forwards to whatever listener setOnPrepareSendRecordListener holds at call time, so
            // that listener can be replaced after inflation.
            prepareLayout.setOnPrepareSendRecordListener(new PrepareSendRecordLayout.PrepareSendListener() {
                @Override
                public void onPrepareSendCancel() {
                    if (prepareSendListener != null) {
                        prepareSendListener.onPrepareSendCancel();
                    }
                }

                @Override
                public void onPrepareSendComplete() {
                    if (prepareSendListener != null) {
                        prepareSendListener.onPrepareSendComplete();
                    }
                }
            });
        }
        // Density-scaled pixel distance a finger may move and still count as a tap.
        touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        int actionMasked = MotionEventCompat.getActionMasked(ev);

        switch (actionMasked) {
            // A new gesture starts uncaptured. After a successful start, later events of that
            // gesture are redirected here instead of to children.
            case MotionEvent.ACTION_DOWN:
                intercepted = false;
                break;
        }

        return intercepted || super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean handled = false;
        // Without a record listener the row behaves like a plain RelativeLayout.
        if (recordEventListener == null) {
            handled = super.onTouchEvent(event);
        } else {
            int actionMasked = MotionEventCompat.getActionMasked(event);

            switch (actionMasked) {
                case MotionEvent.ACTION_DOWN:
                    touchDownTime = System.currentTimeMillis();
                    if (prepareLayout != null) {
                        // State 1: a press cancels the pending send and its progress. State 2: a
                        // press is ignored. Both return false, so the row receives no further
                        // events from that gesture.
                        if (prepareLayout.getState() == 1) {
                            cancelPrepareSend();
                            if (prepareSendProgress != null) {
                                prepareSendProgress.cancel();
                            }
                            return handled;
                        } else if (prepareLayout.getState() == 2) {
                            return handled;
                        }
                    }
                    // Marks that the hold sequence was scheduled, so the release knows it must
                    // unwind it.
                    recordOnDown = true;
                    handler.postDelayed(playSoundTask, 300);

                    downRawX = event.getRawX();
                    downRawY = event.getRawY();

                    downX = event.getX();
                    downY = event.getY();

                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    // A tap needs three things: no recording, movement within the slop on both
                    // axes, and a release within 300 ms. Example: with a 24 px slop, a 10 px drift
                    // released after 150 ms posts clickTask.
                    if (!intercepted) {
                        float upRawX = event.getRawX();
                        float upRawY = event.getRawY();
                        // Movement beyond the slop on either axis counts as a drag and produces no
                        // click.
                        if (Math.abs(upRawX - downRawX) > touchSlop ||
                                Math.abs(upRawY - downRawY) > touchSlop) {

                        } else {
                            if (System.currentTimeMillis() - touchDownTime < 300) {
                                handler.post(clickTask);
                            }
                        }
                    }
                    Logger.debug("ConversationItemLayout", new Object[]{"ACTION_UP isRecordOnDown: " + recordOnDown});
                    // Pending sound, start and timeout are cancelled. Then stop and finish are
                    // posted, in that order, so the listener always sees onStopRecord before
                    // onFinishRecord.
                    if (recordOnDown) {
                        handler.removeCallbacks(startRecordTask);
                        handler.removeCallbacks(playSoundTask);
                        handler.removeCallbacks(stopRecordTask);
                        handler.post(stopRecordTask);
                        handler.post(finishRecordTask);
                    }
                    recordOnDown = false;
                    break;
            }
            // Every action is consumed while a listener is set, so the row keeps receiving the
            // whole gesture.
            handled = true;
        }
        return handled;
    }

    public void setAvatarClickListener(OnClickListener avatarClickListener) {
        this.avatarClickListener = avatarClickListener;
    }

    public void setItemClickListener(OnClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /**
     * Only recordings started after this call use the new value.
     */
    public void setMaxDuration(int maxDuration) {
        this.maxDuration = maxDuration;
    }

    public void setOnPrepareSendRecordListener(PrepareSendRecordLayout.PrepareSendListener listener) {
        this.prepareSendListener = listener;
    }

    public void setOnRecordEventListener(RecordEventListener recordEventListener) {
        this.recordEventListener = recordEventListener;
    }

    public void setPlaySound(boolean playSound) {
        this.soundEnabled = playSound;
    }

    /**
     * Kept here so a press in state 1 can cancel it. It is also passed on to the prepare layout.
     */
    public void setPrepareSendProgress(CommonConversation.PrepareSendProgress prepareSendProgress) {
        this.prepareSendProgress = prepareSendProgress;
        if (prepareLayout != null) {
            prepareLayout.setPrepareSendProgress(prepareSendProgress);
        }
    }

    /**
     * Calls arrive in the order beforePlaySound, onStartRecord, onStopRecord, onFinishRecord. The
     * last two happen only when onStartRecord returned true.
     */
    public static interface RecordEventListener {
        /**
         * 播放声音之前
         */
        void beforePlaySound(ConversationItemLayout layout);

        /**
         * 开始录制声音
         */
        boolean onStartRecord(ConversationItemLayout layout);

        /**
         * 停止录制声音
         */
        void onStopRecord(ConversationItemLayout layout);

        /**
         * 完成录制
         */
        void onFinishRecord(ConversationItemLayout layout);
    }
}
