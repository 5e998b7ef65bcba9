/*
 * Inflates the right fly-love layout and flaps its two wings without end by rotating them in
 * opposite directions. startWingFlap posts each wing's setup to that wing so the pivots use
 * laid-out sizes, and it cancels any earlier flap before starting a new one. A size change starts
 * the flapping. Detaching cancels both animators but keeps them, and attaching again restarts the
 * flapping only if it had been started before.
 */
package com.cyvaza.wt.widget.gift;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.cyvaza.wt.R;

public class FlyLoveRightView extends RelativeLayout {

  ImageView leftWing;

  ImageView rightWing;

  private ObjectAnimator leftFlap;

  private ObjectAnimator rightFlap;

  public FlyLoveRightView(Context context) {
    this(context, null);
  }

  public FlyLoveRightView(Context context, AttributeSet attrs) {
    super(context, attrs);
    inflate(context, R.layout.fly_love_right, this);

    leftWing = (ImageView) findViewById(R.id.wing_left);
    rightWing = (ImageView) findViewById(R.id.wing_right);
  }

  public void startWingFlap() {
    leftWing.post(new Runnable() {
      @Override
      public void run() {
        // Pivot at the wing's right edge, two thirds of the way down; a 90 px tall wing pivots at
        // y = 60.
        leftWing.setPivotX(leftWing.getWidth());
        leftWing.setPivotY(leftWing.getHeight() * 2 / 3);
        if (leftFlap != null) {
          leftFlap.cancel();
        }
        // Swings from 0 to -45 degrees in 500 ms and then back, so one full beat takes one second.
        ObjectAnimator rotateZ = ObjectAnimator.ofFloat(leftWing, ROTATION, 0, -45);
        leftFlap = rotateZ;
        rotateZ.setDuration(500);
        rotateZ.setRepeatMode(ValueAnimator.REVERSE);
        rotateZ.setRepeatCount(ValueAnimator.INFINITE);
        rotateZ.start();
      }
    });

    rightWing.post(new Runnable() {
      @Override
      public void run() {
        // The right wing hinges on its left edge and mirrors the left wing at +45 degrees, with
        // its pivot height taken from leftWing.
        rightWing.setPivotX(0);
        rightWing.setPivotY(leftWing.getHeight() * 2 / 3);
        if (rightFlap != null) {
          rightFlap.cancel();
        }
        ObjectAnimator rotateZ = ObjectAnimator.ofFloat(rightWing, ROTATION, 0, 45);
        rightFlap = rotateZ;
        rotateZ.setDuration(500);
        rotateZ.setRepeatMode(ValueAnimator.REVERSE);
        rotateZ.setRepeatCount(ValueAnimator.INFINITE);
        rotateZ.start();
      }
    });
  }

  @Override
  protected void onSizeChanged(int w, int h, int oldw, int oldh) {
    super.onSizeChanged(w, h, oldw, oldh);
    startWingFlap();
  }

  @Override
  protected void onAttachedToWindow() {
    super.onAttachedToWindow();
    // Non-null fields mean flapping was started before detaching, because detaching cancels the
    // animators without clearing them.
    if (leftFlap != null || rightFlap != null) {
      startWingFlap();
    }
  }

  @Override
  protected void onDetachedFromWindow() {
    if (leftFlap != null) {
      leftFlap.cancel();
    }
    if (rightFlap != null) {
      rightFlap.cancel();
    }
    super.onDetachedFromWindow();
  }
}
