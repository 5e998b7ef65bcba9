/*
 * Turns touch events on a view into double-tap and single-tap-up hooks that subclasses may
 * override; here both hooks do nothing. onTouch remembers the touched view and feeds the event to
 * a GestureDetector. The detector's listener forwards the taps back to the outer instance.
 */
package unnamed;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

/**
 * 手势处理
 */
public class GestureHandler implements View.OnTouchListener {

    private GestureDetector mGestureDetector;

    private View mView;


    public GestureHandler(Context context) {
        mGestureDetector = new GestureDetector(context, new GestureForwarder()) ;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        // Stored so that the double-tap forward can pass the view, which the detector callback
        // does not receive.
        mView = view;
        return mGestureDetector.onTouchEvent(event) ;
    }

    public void onDoubleTap(View view, MotionEvent event) {

    }

    public void onSingleTapUp() {

    }

    final class GestureForwarder extends GestureDetector.SimpleOnGestureListener {
        private GestureForwarder() {
        }

        @Override
        public boolean onDoubleTap(MotionEvent event) {
            GestureHandler.this.onDoubleTap(mView, event) ;
            return super.onDoubleTap(event);
        }

        @Override
        public boolean onDown(MotionEvent e) {
            // onTouch returns this result for ACTION_DOWN, and true keeps the rest of the touch
            // sequence coming to this listener, which tap detection needs.
            return true;
        }

        @Override
        public boolean onSingleTapUp(MotionEvent event) {
            GestureHandler.this.onSingleTapUp();
            return super.onSingleTapUp(event);
        }
    }
}
