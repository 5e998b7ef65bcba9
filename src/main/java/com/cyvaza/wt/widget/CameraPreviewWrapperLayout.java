/*
 * A floating camera-preview card that sizes itself from the screen and positions itself inside its
 * parent using translation rather than layout position. Every touch passes through onTouchEvent. A
 * GestureDetector handles taps, and raw-coordinate moves drag the card, which snaps to a corner
 * slot on release. The mic button switches between mode 3 (texture shown) and mode 2 (texture
 * faded, mic centred), and the animating flag blocks taps while the mic animates. startRecording
 * lays a RecordRoundPathView overlay over the card and sets the recording flag, which freezes mode
 * changes until stopRecording. onFinishInflate must have bound the child views before any of these
 * paths run.
 */
package com.cyvaza.wt.widget;

import android.Manifest;
import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ArgbEvaluator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.MotionEventCompat;
import android.util.AttributeSet;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.TextureView;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.cyvaza.wt.R;
import com.cyvaza.wt.data.events.VideoFilterEvent;
import com.cyvaza.wt.ui.activities.videochat.VideoChatGroupActivity;

import java.util.ArrayList;
import java.util.List;

import unnamed.CollectionUtils;
import unnamed.EventBus;

public class CameraPreviewWrapperLayout extends FrameLayout {
    private ImageView micView;
    private ImageView cameraView;
    private ImageView filterView;
    private View wrapContainer;
    private TextureView textureView;
    View openCameraLayout;
    RoundRectView roundRectView;
    View backgroundView;
    View videoChatCreateView;
    /**
     * Taken from the incoming measure specs in onMeasure; onSizeChanged and snapToEdge use them as
     * the area the card is placed within.
     */
    private int parentWidth;
    private int parentHeight;
    private float downRawX;
    private float downRawY;
    /**
     * Raw screen coordinates of the previous event. Local coordinates would shift under the finger
     * because the view itself moves as its translation changes.
     */
    private float lastRawX;
    private float lastRawY;
    private RecordRoundPathView recordView;
    /**
     * Set in onSizeChanged to the view bounds inset by half the stroke width, so a stroke drawn
     * along it stays inside the view.
     */
    private RectF strokeRect = new RectF();
    private CameraPreviewListener changeListener;
    // 3: 显示摄像头预览, 2: 隐藏预览
    private int mode = 3;
    /**
     * Distance in pixels a move must exceed before it counts as a drag.
     */
    private int touchSlop;
    /**
     * True from start to end of the mic translation animation; taps and mic clicks are ignored
     * meanwhile.
     */
    private boolean animating = false;
    /**
     * Set once a move exceeds touchSlop and cleared on down/up/cancel; while set, gesture-detector
     * taps do nothing.
     */
    private boolean dragging = false;
    /**
     * Set by createRecordView and cleared by stopRecording; while true, neither expandPreview nor
     * the mic button changes mode.
     */
    private boolean recording = false;
    /**
     * 16dp upward offset of the mic in mode 3.
     */
    private int margin;
    private int scaledTouchSlop;
    private int screenWidth;
    private int screenHeight;
    /**
     * previewWidth is a third of the screen width; previewHeight keeps the screen aspect ratio
     * until setHeightRatio changes it.
     */
    private int previewWidth;
    private int previewHeight;
    /**
     * edgeMargin is the gap kept from the parent's sides; topMargin and bottomMargin reserve extra
     * space above and below the snap slots.
     */
    private int edgeMargin;
    private int bottomMargin;
    private int topMargin;
    private int strokeWidth;
    private Paint paint;
    private GestureDetector gestureDetector;

    public CameraPreviewWrapperLayout(Context context) {
        this(context, null);
    }

    public CameraPreviewWrapperLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CameraPreviewWrapperLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // FrameLayout skips onDraw by default as a ViewGroup; this re-enables drawing.
        setWillNotDraw(false);

        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // Returning true on down keeps the detector tracking the gesture; otherwise no tap
                // or double-tap callbacks would follow.
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                // Taps that come during recording, a drag or the mic animation are ignored.
                if (isRecording() || dragging || animating) return super.onDoubleTap(e);
                // A double tap acts only while the preview is shown, and asks the listener to
                // change the camera preview.
                if (mode == 3) {
                    if (changeListener != null) {
                        changeListener.onChangeCameraPreview();
                    }
                    return super.onDoubleTap(e);
                }
                return super.onDoubleTap(e);
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                if (isRecording() || dragging || animating) return super.onSingleTapUp(e);
                // A single tap only restores a hidden preview; in mode 3 it does nothing here.
                if (mode == 2) {
                    expandPreview();
                }
                return super.onSingleTapUp(e);
            }
        });

        // For example, at density 3 this gives 48px.
        margin = (int) (16 * getResources().getDisplayMetrics().density);

        scaledTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        screenWidth = getResources().getDisplayMetrics().widthPixels;
        screenHeight = getResources().getDisplayMetrics().heightPixels;
        previewWidth = screenWidth / 3;
        // Worked example: a 1080x1920 screen gives 360 wide and 360*1920/1080 = 640 high.
        previewHeight = previewWidth * screenHeight / screenWidth;

        edgeMargin = dpToPx(30);
        bottomMargin = dpToPx(88);
        topMargin = dpToPx(56);
        // Stroke paint sized from a dimension resource, matching the inset used for strokeRect.
        strokeWidth = getResources().getDimensionPixelSize(R.dimen.record_preview_round_width);
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStrokeWidth(strokeWidth);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(Color.parseColor("#33000000"));
    }

    /**
     * @param view       要变色的view
     * @param startColor 起始颜色
     * @param endColor   终了颜色
     */
    private void animateBackgroundColor(View view, int startColor, int endColor) {
        // ObjectAnimator calls setBackgroundColor on the view each frame. ArgbEvaluator blends
        // each colour channel separately; plain integer interpolation would pass through unrelated
        // colours.
        ValueAnimator valueAnimator = ObjectAnimator.ofInt(
                view, "backgroundColor", startColor, endColor);
        valueAnimator.setDuration(300);
        valueAnimator.setEvaluator(new ArgbEvaluator());
        valueAnimator.start();
    }

    private void logDebug(String msg) {
        Log.d("CameraPreviewWrapper", msg);
    }

    /**
     * Appends the permission when it is not granted and reports whether it did. checkPermissions
     * ignores the return value and inspects the list instead.
     */
    private boolean addMissingPermission(List<String> missingPermission, String permission) {
        boolean missing = false;
        if (ContextCompat.checkSelfPermission(getContext(), permission)
                != PackageManager.PERMISSION_GRANTED) {
            missing = true;
            missingPermission.add(permission);
        }
        return missing;
    }

    /**
     * Removes any earlier overlay first, so at most one exists. The overlay takes the current
     * width and height, so calling this before layout gives it 0x0.
     */
    private void createRecordView(int recordTime) {
        // 录制预览View
        if (recordView != null) {
            removeRecordView();
            recordView = null;
        }
        recording = true;
        LayoutParams layoutParams = new LayoutParams(
                getWidth(), getHeight());
        recordView = new RecordRoundPathView(getContext());
        recordView.setLayoutParams(layoutParams);
        addView(recordView);
        recordView.setTimeToRecord(recordTime);
        recordView.startAnimation(previewWidth, previewHeight);

        // addView puts the new overlay on top, so the create button is raised again to stay above
        // it.
        if (videoChatCreateView.getVisibility() == VISIBLE) {
            videoChatCreateView.bringToFront();
        }
    }

    private void animateRoundRectColor(View roundRectView, int startColor, int endColor) {
        // Same technique as animateBackgroundColor, but drives setRoundRectColor on the
        // RoundRectView.
        ValueAnimator valueAnimator = ObjectAnimator.ofInt(
                roundRectView, "roundRectColor", startColor, endColor);
        valueAnimator.setDuration(300);
        valueAnimator.setEvaluator(new ArgbEvaluator());
        valueAnimator.start();
    }

    private int dpToPx(int dp) {
        // Truncates toward zero: 30dp at density 2.75 is 82.5, which becomes 82px.
        return (int) (dp * getResources().getDisplayMetrics().density);
    }

    private void shrinkPreview() {
        // mode switches to 2 at once while the texture is still fading over 500ms, so checks made
        // during the fade already see mode 2.
        textureView.animate().alpha(0f).setDuration(500).start();
        mode = 2;

        // Centres the mic vertically in the container. For example, with a 600px container and a
        // 120px mic, (120-600)/2 = -240.
        int translationY = (micView.getHeight() - wrapContainer.getHeight()) / 2;
        // The listener raises animating for the duration and, at the end, sets the round rect
        // colour to its final value.
        micView.animate().translationX(0).translationY(translationY).setDuration(300).setListener(
                new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        animating = false;
                        roundRectView.setRoundRectColor(Color.parseColor("#33000000"));
                    }

                    @Override
                    public void onAnimationStart(Animator animation) {
                        super.onAnimationStart(animation);
                        animating = true;
                    }
                }
        ).start();

        // Background and round-rect colours move to their mode-2 values in parallel over 300ms;
        // expandPreview reverses them.
        animateBackgroundColor(backgroundView, Color.parseColor("#66FFFFFF"), Color.parseColor("#66000000"));
        animateRoundRectColor(roundRectView, Color.parseColor("#33FFFFFF"), Color.parseColor("#33000000"));
    }

    /**
     * In mode 3 this does not expand; it notifies the listener instead. That is why the camera
     * button asks for a preview change while the preview is shown.
     */
    private void expandPreview() {
        if (isRecording()) {
            // 录制时不能变;
            return;
        }
        if (mode == 3) {
            if (changeListener != null) {
                changeListener.onChangeCameraPreview();
            }
        } else {
            // 显示mic的位置同时需要变成白色的
            textureView.animate().alpha(1f).setDuration(500).start();
            mode = 3;
            // Returns the mic to -margin, the same offset set in onFinishInflate.
            int translationY = -margin;
            micView.animate().translationX(0).translationY(translationY).setDuration(300).setListener(
                    new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            animating = false;
                            roundRectView.setRoundRectColor(Color.parseColor("#33FFFFFF"));
                        }

                        @Override
                        public void onAnimationStart(Animator animation) {
                            super.onAnimationStart(animation);
                            animating = true;
                        }
                    }
            ).start();

            animateBackgroundColor(backgroundView, Color.parseColor("#66000000"), Color.parseColor("#66FFFFFF"));
            animateRoundRectColor(roundRectView, Color.parseColor("#33000000"), Color.parseColor("#33FFFFFF"));
        }
    }

    private void removeRecordView() {
        removeView(recordView);
    }

    private void snapToEdge() {
        // Translation is the card's top-left corner within the parent.
        int left = (int) getTranslationX();
        int top = (int) getTranslationY();
        logDebug(String.format("left=%d,top=%d", left, top));
        int centerX = left + previewWidth / 2;
        int centerY = top + previewHeight / 2;
        int toLeft;
        int toTop = edgeMargin + topMargin;
        // The side is chosen by comparing the card centre with half the parent width. Example:
        // parentWidth 1080, previewWidth 360, translationX 500 gives centerX 680 > 540, so the
        // card goes right to 1080-360-edgeMargin.
        if (centerX > parentWidth / 2) {
            toLeft = parentWidth - previewWidth - edgeMargin;
        } else {
            toLeft = edgeMargin;
        }
        // Vertically, the centre is compared with half the height above bottomMargin. The bottom
        // slot mirrors the initial position set in onSizeChanged.
        if (centerY > (parentHeight - bottomMargin) / 2) {
            toTop = parentHeight - previewHeight - edgeMargin - bottomMargin;
        }
        // A 200ms animation; ACTION_DOWN cancels it so a new drag starts from wherever the card
        // is.
        animate().translationX(toLeft).translationY(toTop).setDuration(200).start();
    }

    public void showCreateButton() {
        videoChatCreateView.setVisibility(VISIBLE);
    }

    public void startRecording(int recordTime) {
        createRecordView(recordTime);
    }

    public void checkPermissions() {
        // All three permissions are checked regardless of earlier results. The open-camera layout
        // shows when any is missing and hides when all are granted.
        ArrayList<String> missingPermission = new ArrayList<>();
        addMissingPermission(missingPermission, Manifest.permission.CAMERA);
        addMissingPermission(missingPermission, Manifest.permission.RECORD_AUDIO);
        addMissingPermission(missingPermission, Manifest.permission.WRITE_EXTERNAL_STORAGE);

        if (CollectionUtils.isEmpty(missingPermission)) {
            openCameraLayout.setVisibility(GONE);
        } else {
            openCameraLayout.setVisibility(VISIBLE);
        }
    }

    /**
     * Stops the overlay's animation but leaves it attached; resetRecordView is what removes it.
     */
    public void stopRecording() {
        if (recordView != null) {
            recordView.stopAnimation();
        }
        recording = false;
    }

    public boolean isRecording() {
        return recording;
    }

    public void resetRecordView() {
        if (recordView != null) {
            removeRecordView();
            recordView = null;
        }
    }

    /**
     * Returns 3 while the preview is shown and 2 while it is hidden.
     */
    public int getMode() {
        return mode;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // findViewById returns null for an id that is absent from the inflated layout, and the
        // calls below would then throw.
        micView = (ImageView) findViewById(R.id.iv_mic);
        cameraView = (ImageView) findViewById(R.id.iv_camera);
        filterView = (ImageView) findViewById(R.id.iv_filter);
        wrapContainer = findViewById(R.id.wrap_container);
        textureView = (TextureView) findViewById(R.id.texture_view);
        openCameraLayout = findViewById(R.id.open_camera_layout);
        roundRectView = (RoundRectView) findViewById(R.id.round_rect_view);
        backgroundView = findViewById(R.id.background);
        videoChatCreateView = findViewById(R.id.video_chat_create);

        // Hidden until checkPermissions decides otherwise.
        openCameraLayout.setVisibility(GONE);

        videoChatCreateView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                VideoChatGroupActivity.start(v.getContext());
            }
        });
        openCameraLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (changeListener != null) {
                    changeListener.onOpenCameraPermission();
                }
            }
        });
        micView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggles between the two modes, except during recording or a running mic
                // animation.
                if (isRecording() || animating) return;
                // 根据状态执行动画显示
                if (mode == 2) {
                    expandPreview();
                } else {
                    shrinkPreview();
                }
            }
        });
        filterView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Filter requests leave through the event bus, not through changeListener.
                EventBus.post(new VideoFilterEvent());
            }
        });
        // 初始状态显示
        micView.setTranslationY(-margin);
        cameraView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // In mode 2 this restores the preview; in mode 3 it notifies the listener.
                expandPreview();
            }
        });
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // 避免父View 对touch事件拦截
        if (ev.getAction() == MotionEvent.ACTION_UP) {
            getParent().requestDisallowInterceptTouchEvent(false);
        } else {
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The incoming sizes are recorded as the parent area and then ignored for this view's own
        // size.
        parentWidth = MeasureSpec.getSize(widthMeasureSpec);
        parentHeight = MeasureSpec.getSize(heightMeasureSpec);
        // The card's size is the preview size plus padding, passed as EXACTLY so children are
        // measured against it.
        int left = previewWidth + getPaddingLeft() + getPaddingRight();
        int widthSpec = MeasureSpec.makeMeasureSpec(left, MeasureSpec.EXACTLY);
        int height = previewHeight + getPaddingTop() + getPaddingBottom();
        int heightSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
        // 不让父类再设置大小,强制控制自己的大小
        super.onMeasure(
                widthSpec,
                heightSpec
        );
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        logDebug(String.format("w=%d,h=%d; pw=%d,ph=%d", w, h, parentWidth, parentHeight));
        // 默认显示在右下角
        setTranslationX(parentWidth - w - edgeMargin);
        setTranslationY(parentHeight - h - edgeMargin - bottomMargin);

        strokeRect.set(strokeWidth / 2, strokeWidth / 2, w - strokeWidth / 2, h - strokeWidth / 2);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        final int action = MotionEventCompat.getActionMasked(event);
        // Every event goes to the gesture detector before the drag handling. Returning true
        // consumes all events, so the later MOVE and UP events arrive.
        gestureDetector.onTouchEvent(event);
        final float x = event.getRawX();
        final float y = event.getRawY();

        switch (action) {
            case MotionEvent.ACTION_DOWN: {
                lastRawX = x;
                downRawX = x;
                downRawY = y;
                lastRawY = y;
                this.animate().cancel();
                dragging = false;
                break;
            }
            case MotionEvent.ACTION_MOVE: {
                // The delta is measured from the previous event, not the down point. The card
                // moves even before dragging is set; dragging only suppresses taps.
                float dx = x - lastRawX;
                float dy = y - lastRawY;
                if (!dragging) {
                    if (Math.abs(dx) > touchSlop
                            || Math.abs(dy) > touchSlop) {
                        dragging = true;
                    }
                }
                setTranslationX(getTranslationX() + dx);
                setTranslationY(getTranslationY() + dy);
                lastRawX = x;
                lastRawY = y;
                break;
            }
            case MotionEvent.ACTION_UP:
            // A cancelled gesture also snaps, so the card never stays between slots.
            case MotionEvent.ACTION_CANCEL: {
                dragging = false;
                snapToEdge();
                break;
            }
        }
        return true;
    }

    public void setHeightRatio(float ratio) {
        // Example: previewWidth 360 and ratio 1.5 give 540. requestLayout re-measures, and
        // onSizeChanged then moves the card to the bottom-right.
        previewHeight = (int) (previewWidth * ratio);
        requestLayout();
    }

    public void setOnChangeCameraPreviewListener(CameraPreviewListener listener) {
        this.changeListener = listener;
    }

    /**
     * onChangeCameraPreview fires on a double tap or an expand request in mode 3;
     * onOpenCameraPermission fires when the open-camera layout is tapped.
     */
    public interface CameraPreviewListener {
        void onChangeCameraPreview();

        void onOpenCameraPermission();
    }
}
