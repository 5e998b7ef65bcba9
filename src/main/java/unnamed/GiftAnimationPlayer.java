/*
 * Adds one effect layout to the container, starts it and schedules stopTask; stop cancels that
 * task, stops the layout and detaches it. play calls stop first, so the shared current field and
 * the single pending task always belong to the latest effect.
 */
package unnamed;

import android.app.Activity;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;

import com.cyvaza.wt.R;
import com.cyvaza.wt.widget.gift.AircraftGiftLayout;
import com.cyvaza.wt.widget.gift.BubblyGiftLayout;
import com.cyvaza.wt.widget.gift.CarGiftLayout;
import com.cyvaza.wt.widget.gift.DiamondLayout;
import com.cyvaza.wt.widget.gift.FlyLoveAnimationLayout;
import com.cyvaza.wt.widget.gift.ShipAnimationLayout;

import java.util.Locale;

/**
 * Plays the full-screen effect of a gift in the activity's gift_animation_layout container. The
 * effect is chosen by the gift key (car, bubbly, diamond, love, aircraft or ship; unknown keys
 * play nothing), runs for a few seconds and is then removed. One effect plays at a time.
 */
public class GiftAnimationPlayer {

    private static final long PLAY_DURATION = 5000;

    private final Activity activity;
    /**
     * Bound to the looper of the constructing thread, so the player must be built on the main
     * thread for stopTask to touch views there.
     */
    private final Handler handler = new Handler();
    private View current;

    private final Runnable stopTask = new Runnable() {
        @Override
        public void run() {
            stop();
        }
    };

    public GiftAnimationPlayer(Activity activity) {
        this.activity = activity;
    }

    private View createLayout(String key) {
        // Locale.US keeps case folding the same whatever the device language.
        String k = key.toLowerCase(Locale.US);
        // Substring tests run in order and the first match wins: "bubbly_car" gives the bubbly
        // layout, and any other key containing "car" gives the car one.
        if (k.contains("bubbl")) {
            return new BubblyGiftLayout(activity, null);
        } else if (k.contains("car")) {
            return new CarGiftLayout(activity, null);
        } else if (k.contains("diamond")) {
            return new DiamondLayout(activity, null);
        } else if (k.contains("love") || k.contains("heart")) {
            return new FlyLoveAnimationLayout(activity, null);
        } else if (k.contains("aircraft") || k.contains("plane")) {
            return new AircraftGiftLayout(activity, null);
        } else if (k.contains("ship") || k.contains("boat")) {
            return new ShipAnimationLayout(activity, null);
        }
        return null;
    }

    public void play(String key) {
        stop();
        View container = activity.findViewById(R.id.gift_animation_layout);
        if (key == null || !(container instanceof ViewGroup)) {
            return;
        }
        View layout = createLayout(key);
        if (layout == null) {
            return;
        }
        ((ViewGroup) container).addView(layout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        current = layout;
        ((GiftAnimatable) layout).startGiftAnimation();
        handler.postDelayed(stopTask, PLAY_DURATION);
    }

    public void stop() {
        // Cancelling first keeps an earlier timer from cutting a new effect short; when nothing is
        // playing, only this step has any effect.
        handler.removeCallbacks(stopTask);
        if (current != null) {
            ((GiftAnimatable) current).stopGiftAnimation();
            if (current.getParent() instanceof ViewGroup) {
                ((ViewGroup) current.getParent()).removeView(current);
            }
            current = null;
        }
    }
}
