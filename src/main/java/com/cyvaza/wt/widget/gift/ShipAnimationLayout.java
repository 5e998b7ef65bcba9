/*
 * Hosts a wave layer and a ship-and-fish layer, inflated from a layout resource, and drives them
 * as one gift animation. startGiftAnimation makes the container visible and then starts both
 * children. stopGiftAnimation hides the container and stops both children. The container's height
 * is forced from its width, so the children always get the same proportions.
 */
package com.cyvaza.wt.widget.gift;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.cyvaza.wt.R;

import unnamed.GiftAnimatable;

public class ShipAnimationLayout extends RelativeLayout implements GiftAnimatable {

    private WaveBezier waveBezier;
    private ShipElementAnimationView shipElementView;

    public ShipAnimationLayout(Context context) {
        this(context, null);
    }

    public ShipAnimationLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.ship_animation_layout, this);
        waveBezier = (WaveBezier) findViewById(R.id.wave_bezier);
        shipElementView = (ShipElementAnimationView) findViewById(R.id.ship_elements);
    }

    @Override
    public void startGiftAnimation() {
        setVisibility(View.VISIBLE);
        waveBezier.startGiftAnimation();
        shipElementView.startGiftAnimation();
    }

    @Override
    public void stopGiftAnimation() {
        setVisibility(GONE);
        waveBezier.stopGiftAnimation();
        shipElementView.stopGiftAnimation();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Only the width is taken from the parent: width 770 gives height 600, and width 1080
        // gives 841 after truncation.
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        // Height follows the width at a fixed 770:600 aspect ratio
        int heightSizeSpec = MeasureSpec.makeMeasureSpec((int) (widthSize * 600f / 770f), MeasureSpec.EXACTLY);
        super.onMeasure(widthMeasureSpec, heightSizeSpec);
    }
}
