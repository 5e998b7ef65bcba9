// Stand-in for the doodle library's drawing view (com.byox.drawview.views.DrawView).
// While drawing is enabled (setScrawal(true)) each touch stroke is recorded as a DrawMove with the
// current colour and drawn; strokes can be undone. Obfuscated names as the app calls them:
// a(int) = set the draw colour, b() = can undo (has strokes), a() = undo the last stroke.
package com.byox.drawview.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.byox.drawview.dictionaries.DrawMove;

import java.util.ArrayList;
import java.util.List;

public class DrawView extends View {

    public interface OnDrawViewListener {
        void onStartDrawing();

        void onEndDrawing();

        void onClearDrawing();

        void onRequestText();
    }

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final List<DrawMove> mDrawMoveHistory = new ArrayList<>();
    private OnDrawViewListener mListener;
    private DrawMove mCurrent;
    private boolean mScrawl;

    public DrawView(Context context) {
        this(context, null);
    }

    public DrawView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DrawView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mPaint.setColor(Color.BLACK);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeJoin(Paint.Join.ROUND);
        mPaint.setStrokeCap(Paint.Cap.ROUND);
        mPaint.setStrokeWidth(8 * context.getResources().getDisplayMetrics().density);
    }

    /** Enables or disables drawing by touch. */
    public void setScrawal(boolean scrawl) {
        mScrawl = scrawl;
    }

    public void setOnDrawViewListener(OnDrawViewListener listener) {
        mListener = listener;
    }

    /** Sets the colour of the next strokes. */
    public void a(int color) {
        mPaint.setColor(color);
    }

    /** Whether there is a stroke to undo. */
    public boolean b() {
        return !mDrawMoveHistory.isEmpty();
    }

    /** Undoes the last stroke. */
    public boolean a() {
        if (mDrawMoveHistory.isEmpty()) {
            return false;
        }
        mDrawMoveHistory.remove(mDrawMoveHistory.size() - 1);
        invalidate();
        return true;
    }

    public List<DrawMove> getDrawMoveHistory() {
        return mDrawMoveHistory;
    }

    public int getDrawMoveHistoryIndex() {
        return mDrawMoveHistory.size() - 1;
    }

    public void restartDrawing() {
        mDrawMoveHistory.clear();
        invalidate();
        if (mListener != null) {
            mListener.onClearDrawing();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!mScrawl) {
            return super.onTouchEvent(event);
        }
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mCurrent = new DrawMove(mPaint);
                mCurrent.getPath().moveTo(x, y);
                mDrawMoveHistory.add(mCurrent);
                if (mListener != null) {
                    mListener.onStartDrawing();
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (mCurrent != null) {
                    mCurrent.getPath().lineTo(x, y);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mCurrent != null) {
                    mCurrent.getPath().lineTo(x, y);
                    mCurrent = null;
                    if (mListener != null) {
                        mListener.onEndDrawing();
                    }
                }
                break;
            default:
                break;
        }
        invalidate();
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        for (DrawMove move : mDrawMoveHistory) {
            canvas.drawPath(move.getPath(), move.getPaint());
        }
    }
}
