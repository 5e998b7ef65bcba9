/*
 * Stacks two full-size layers, a CloudAnimationLayout and then an AircraftAnimationLayout, which
 * draws on top because it is added second. Gift start and stop are forwarded to both layers while
 * the layout switches its own visibility between VISIBLE and GONE.
 */
package com.cyvaza.wt.widget.gift;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import unnamed.GiftAnimatable;

public class AircraftGiftLayout extends RelativeLayout implements GiftAnimatable {
    public AircraftGiftLayout(Context context) {
        this(context, null);
    }

    public AircraftGiftLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Both layers are created in the constructor, so they exist before any startGiftAnimation
        // call.
        cloudLayout = new CloudAnimationLayout(getContext());
        addView(cloudLayout, getMatchLayoutParams());
        aircraftLayout = new AircraftAnimationLayout(getContext());
        addView(aircraftLayout, getMatchLayoutParams());
    }

    private CloudAnimationLayout cloudLayout;
    private AircraftAnimationLayout aircraftLayout;

    private LayoutParams getMatchLayoutParams() {
        return new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }

    @Override public void startGiftAnimation() {
        setVisibility(VISIBLE);
        cloudLayout.startGiftAnimation();
        aircraftLayout.startGiftAnimation();
    }

    @Override public void stopGiftAnimation() {
        setVisibility(GONE);
        cloudLayout.stopGiftAnimation();
        aircraftLayout.stopGiftAnimation();
    }
}
