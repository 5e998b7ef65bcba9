/*
 * Shows two overlay windows through the system WindowManager: a draggable float view and a menu
 * placed to its right. setFloatView must come before show, since show needs both the view and its
 * layout params. The touch listener moves the float window and, on a tap, adds or removes the
 * menu. The showing and menuShowing flags track what is currently added, so no view is added or
 * removed twice.
 */
package unnamed;

import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Build;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.WindowManager;

/**
 * Overlay window over other apps: a draggable float view; tapping it opens or closes the menu
 * view beside it. Needs the draw-over-other-apps permission.
 */
public class FloatWindow {

    private final WindowManager windowManager;
    /**
     * Distance in pixels a finger must travel before a touch counts as a drag rather than a tap.
     */
    private final int touchSlop;
    private View floatView;
    private View menuView;
    private WindowManager.LayoutParams floatParams;
    private boolean showing;
    private boolean menuShowing;

    public FloatWindow(Context context) {
        windowManager = (WindowManager) context.getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    private static WindowManager.LayoutParams createParams() {
        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        // Android O and later require TYPE_APPLICATION_OVERLAY for windows over other apps;
        // TYPE_PHONE serves older versions.
        params.type = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
                : WindowManager.LayoutParams.TYPE_PHONE;
        params.format = PixelFormat.RGBA_8888;
        // Not focusable, so key input keeps going to the app underneath.
        params.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        // Top-left gravity makes x and y plain offsets from the screen corner, which the drag
        // arithmetic relies on.
        params.gravity = Gravity.LEFT | Gravity.TOP;
        params.width = WindowManager.LayoutParams.WRAP_CONTENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        return params;
    }

    public void setFloatView(View view) {
        floatView = view;
        floatParams = createParams();
        floatView.setOnTouchListener(new View.OnTouchListener() {
            float downX, downY;
            int startX, startY;
            boolean moved;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getActionMasked()) {
                    case MotionEvent.ACTION_DOWN:
                        // Raw screen coordinates are used because the view moves under the finger,
                        // and view-relative ones would shift with it.
                        downX = event.getRawX();
                        downY = event.getRawY();
                        startX = floatParams.x;
                        startY = floatParams.y;
                        moved = false;
                        break;
                    case MotionEvent.ACTION_MOVE:
                        float dx = event.getRawX() - downX;
                        float dy = event.getRawY() - downY;
                        // Once past the slop, the drag sticks until the next down. With a slop of
                        // 24, a down at 100,200 on a window at 10,20 and a move to 130,205 gives
                        // dx 30, so the window goes to 40,25.
                        if (moved || Math.abs(dx) > touchSlop || Math.abs(dy) > touchSlop) {
                            moved = true;
                            floatParams.x = startX + (int) dx;
                            floatParams.y = startY + (int) dy;
                            windowManager.updateViewLayout(floatView, floatParams);
                        }
                        break;
                    case MotionEvent.ACTION_UP:
                        if (!moved) {
                            toggleMenu();
                        }
                        break;
                }
                // Consuming every event keeps the view's own click handling from also running.
                return true;
            }
        });
    }

    public void setMenuView(View view) {
        menuView = view;
    }

    private void toggleMenu() {
        if (menuView == null) {
            return;
        }
        if (menuShowing) {
            windowManager.removeView(menuView);
            menuShowing = false;
        } else {
            WindowManager.LayoutParams params = createParams();
            // The position is set once, when the menu opens; dragging the float view afterwards
            // leaves the menu where it was.
            params.x = floatParams.x + floatView.getWidth();
            params.y = floatParams.y;
            windowManager.addView(menuView, params);
            menuShowing = true;
        }
    }

    public void show() {
        if (!showing && floatView != null) {
            windowManager.addView(floatView, floatParams);
            showing = true;
        }
    }

    public void dismiss() {
        if (menuShowing) {
            windowManager.removeView(menuView);
            menuShowing = false;
        }
        if (showing) {
            windowManager.removeView(floatView);
            showing = false;
        }
    }
}
