/*
 * Places a left and a right fly-love column, each LAYOUT_WIDTH wide and full height, at opposite
 * edges of a frame. Start and stop are forwarded to both columns after the frame shows itself or
 * hides itself with GONE.
 */
package com.cyvaza.wt.widget.gift;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import unnamed.GiftAnimatable;

public class FlyLoveAnimationLayout extends FrameLayout implements GiftAnimatable {

  private FlyLoveLeftLayout leftLayout;

  private FlyLoveRightLayout rightLayout;

  /**
   * Converts 120 dp to pixels once per process using the system display density; at density 3.0
   * this is 360 px.
   */
  private static final int LAYOUT_WIDTH = (int) (Resources.getSystem().getDisplayMetrics().density * 120);

  public FlyLoveAnimationLayout(Context context) {
    this(context, null);
  }

  public FlyLoveAnimationLayout(Context context, AttributeSet attrs) {
    super(context, attrs);
    leftLayout = new FlyLoveLeftLayout(getContext());
    FrameLayout.LayoutParams lpl = new FrameLayout.LayoutParams(LAYOUT_WIDTH, ViewGroup.LayoutParams.MATCH_PARENT);
    lpl.gravity = Gravity.LEFT;
    addView(leftLayout, lpl);

    rightLayout = new FlyLoveRightLayout(getContext());
    FrameLayout.LayoutParams rpl = new FrameLayout.LayoutParams(LAYOUT_WIDTH, ViewGroup.LayoutParams.MATCH_PARENT);
    rpl.gravity = Gravity.RIGHT;
    addView(rightLayout, rpl);
  }

  @Override
  public void startGiftAnimation() {
    setVisibility(VISIBLE);
    leftLayout.startGiftAnimation();
    rightLayout.startGiftAnimation();
  }

  @Override
  public void stopGiftAnimation() {
    // GONE also drops the frame from layout passes while it is stopped.
    setVisibility(View.GONE);
    leftLayout.stopGiftAnimation();
    rightLayout.stopGiftAnimation();
  }

}
