/*
 * Rains diamonds from the top of the layout. Each diamond falls one screen height while spinning
 * and fading at a random scale, and spawnTask adds another every 100 to 399 ms while animating is
 * true. Finished ImageViews are removed, reset and placed in recycledViews, and
 * getDiamondImageView reuses them before creating new ones. restartSpawning drops any pending
 * spawn and adds one diamond, which then reschedules itself; start, attach and size changes call
 * it, while stop and detach remove the pending spawn.
 */
package com.cyvaza.wt.widget.gift;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.cyvaza.wt.R;

import java.lang.ref.WeakReference;
import java.util.LinkedList;
import java.util.List;
import java.util.Random;

import unnamed.GiftAnimatable;
import unnamed.Logger;

public class DiamondLayout extends FrameLayout implements GiftAnimatable {

  /**
   * Picks only the color, leaving random for position, scale, durations and delays.
   */
  private Random drawableRandom = new Random();

  private Random random = new Random();

  private boolean animating = false;

  private Drawable[] diamondDrawables;

  /**
   * Guarded by synchronizing on the list itself in both recycleView and getDiamondImageView.
   */
  private List<ImageView> recycledViews = new LinkedList();

  Handler handler = new Handler();

  Runnable spawnTask = new Runnable() {
    @Override
    public void run() {
      addDiamond();
    }
  };

  public DiamondLayout(Context context, AttributeSet attrs) {
    super(context, attrs);
    diamondDrawables = new Drawable[5];
    diamondDrawables[0] = getResources().getDrawable(R.drawable.ic_diamond_blue);
    diamondDrawables[1] = getResources().getDrawable(R.drawable.ic_diamond_green);
    diamondDrawables[2] = getResources().getDrawable(R.drawable.ic_diamond_pinkx);
    diamondDrawables[3] = getResources().getDrawable(R.drawable.ic_diamond_red);
    diamondDrawables[4] = getResources().getDrawable(R.drawable.ic_diamond_yellow);
  }

  private AnimatorSet createFallAnimation(final ImageView diamond) {
    float scale = getDiamondScale();
    diamond.setScaleX(scale);
    diamond.setScaleY(scale);

    final long duration = 4000 + random.nextInt(1000);

    AnimatorSet set = new AnimatorSet();
    ObjectAnimator translateY = ObjectAnimator
        .ofFloat(diamond, View.TRANSLATION_Y, 0, getResources()
            .getDisplayMetrics().heightPixels);
    ObjectAnimator rotate = ObjectAnimator.ofFloat(diamond, View.ROTATION, 0, 360);
    translateY.setDuration(duration);
    translateY.setInterpolator(new LinearInterpolator());
    // With a 4000 ms fall, each rotation takes 1166 ms and plays five times because the repeat
    // count is 4, which lasts about 5.8 s. The whole set therefore ends after the fall.
    rotate.setDuration((duration - 500) / 3);
    rotate.setInterpolator(new LinearInterpolator());
    rotate.setRepeatMode(ValueAnimator.RESTART);
    rotate.setRepeatCount(4);

    ObjectAnimator fadeOutAnimator =
        ObjectAnimator.ofFloat(diamond, View.ALPHA, 1f, 0f);
    // For a 4000 ms fall the fade starts at 2000 ms and the diamond is fully transparent by 3166
    // ms, before the fall ends.
    fadeOutAnimator.setStartDelay(duration - 2000);
    fadeOutAnimator.setDuration((duration - 500) / 3);
    fadeOutAnimator.setInterpolator(new LinearInterpolator());

    // Recycling is tied to the whole set, so the view returns to the pool only after every animator,
    // including the rotation, has finished.
    set.addListener(new RecycleOnAnimationEnd(this, diamond));

    set.playTogether(translateY, rotate, fadeOutAnimator);
    set.setTarget(diamond);
    return set;
  }

  /**
   * Static and holding only weak references, so a pending animator keeps neither the layout nor
   * the view alive. If either has been collected when the set ends, nothing is removed or
   * recycled.
   */
  static class RecycleOnAnimationEnd extends AnimatorListenerAdapter {

    WeakReference<DiamondLayout> layoutRef;

    WeakReference<ImageView> viewRef;

    RecycleOnAnimationEnd(DiamondLayout layout, ImageView view) {
      layoutRef = new WeakReference(layout);
      viewRef = new WeakReference(view);
    }

    @Override
    public void onAnimationEnd(Animator animation) {
      super.onAnimationEnd(animation);
      DiamondLayout layout = layoutRef.get();
      ImageView view = viewRef.get();
      if (layout != null && view != null) {
        layout.removeView(view);
        layout.recycleView(view);
      }
    }
  }

  private void recycleView(ImageView view) {
    synchronized (recycledViews) {
      // Undoes every property the fall animation changed, so a reused view starts unrotated,
      // opaque, unscaled and at its layout position.
      view.setImageDrawable(null);
      view.setTranslationX(0);
      view.setTranslationY(0);
      view.setRotation(0);
      view.setAlpha(1);
      view.setScaleX(1);
      view.setScaleY(1);
      recycledViews.add(view);
    }
  }

  private void addDiamond() {
    ImageView diamond = getDiamondImageView();
    diamond.setImageDrawable(getDiamondDrawable());
    addView(diamond, getDiamondLayoutParam());

    AnimatorSet set = createFallAnimation(diamond);
    set.start();

    if (animating) {
      // Each diamond schedules the next one, so the chain continues until animating is false or
      // spawnTask is removed.
      handler.postDelayed(spawnTask, 100 + random.nextInt(300));
    }
  }

  private Drawable getDiamondDrawable() {
    int nextInt = drawableRandom.nextInt(diamondDrawables.length);
    return diamondDrawables[nextInt];
  }

  private ImageView getDiamondImageView() {
    ImageView diamond = null;
    synchronized (recycledViews) {
      if (recycledViews.size() > 0) {
        diamond = recycledViews.remove(0);
      }
    }
    // Reuses the oldest recycled view if there is one; otherwise it creates a new view.
    return diamond == null ? new ImageView(getContext()) : diamond;
  }

  private LayoutParams getDiamondLayoutParam() {
    LayoutParams lp = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
        ViewGroup.LayoutParams.WRAP_CONTENT);
    // Margins use the first drawable's width for every color. On a 1080 px wide screen with a 60
    // px drawable, maxLeft is 960 and the left margin falls between 30 and 989.
    int maxLeft = getResources().getDisplayMetrics().widthPixels - diamondDrawables[0]
        .getIntrinsicWidth() * 2;
    lp.leftMargin = random.nextInt(maxLeft) + diamondDrawables[0].getIntrinsicWidth() / 2;
    // topMargin 始终为0;
    return lp;
  }

  private float getDiamondScale() {
    // Random scale from 0.70 to 0.99 in steps of 0.01.
    return 0.7f + random.nextInt(30) * 1.0f / 100;
  }

  public void restartSpawning() {
    // Removing the pending spawn first keeps a second chain from running alongside the one that
    // addDiamond starts.
    handler.removeCallbacks(spawnTask);
    addDiamond();
  }

  @Override
  public void startGiftAnimation() {
    setVisibility(VISIBLE);
    animating = true;
    handler.removeCallbacks(spawnTask);
    Logger.trace(getClass().getSimpleName() + " startGiftAnimation (%d, %d)", getWidth(), getHeight());
    requestLayout();

    // If the layout is unsized, onSizeChanged starts spawning after the requested layout, because
    // animating is already true.
    if (getWidth() > 0 && getHeight() > 0) {
      restartSpawning();
    }
  }

  @Override
  public void stopGiftAnimation() {
    // GONE hides diamonds that are still falling; they are not removed here and are recycled when
    // their sets end.
    setVisibility(View.GONE);
    animating = false;
    handler.removeCallbacks(spawnTask);
  }

  @Override
  protected void onAttachedToWindow() {
    super.onAttachedToWindow();
    if (animating) {
      restartSpawning();
    }
  }

  @Override
  protected void onDetachedFromWindow() {
    super.onDetachedFromWindow();
    handler.removeCallbacks(spawnTask);
    // animating stays true here, so onAttachedToWindow restarts spawning when the view is attached
    // again.
    removeAllViews();
  }

  @Override
  protected void onSizeChanged(int w, int h, int oldw, int oldh) {
    super.onSizeChanged(w, h, oldw, oldh);
    if (animating) {
      restartSpawning();
    }
  }
}
