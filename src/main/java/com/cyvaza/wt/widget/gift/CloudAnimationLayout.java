/*
 * Draws clouds drifting right to left as separate ImageViews, and each cloud is removed when its
 * own animator ends. When animating is on and the layout has a size, one cloud enters from the
 * right edge and ten more start at random spots already on screen. spawnTask then adds another
 * entering cloud every 200 to 399 ms through the handler for as long as animating is true. If the
 * layout has no size yet, onSizeChanged starts the clouds instead, and stopGiftAnimation ends the
 * chain and removes every child.
 */
package com.cyvaza.wt.widget.gift;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.cyvaza.wt.R;

import java.util.Random;

import unnamed.GiftAnimatable;
import unnamed.Logger;

public class CloudAnimationLayout extends RelativeLayout implements GiftAnimatable {

  private static int[] CLOUD_DRAWABLE_IDS = {
      R.drawable.ic_cloud1,
      R.drawable.ic_cloud2,
      R.drawable.ic_cloud3,
      R.drawable.ic_cloud4,
      R.drawable.ic_cloud5,
      R.drawable.ic_cloud6,
      R.drawable.ic_cloud7,
      R.drawable.ic_cloud8
  };

  /**
   * Loaded once per instance in the same order as CLOUD_DRAWABLE_IDS, and shared by every cloud
   * that is spawned.
   */
  private Drawable cloudDrawables[];

  private boolean animating = false;

  /**
   * Top margin of the previous cloud, starting at 0, used to keep consecutive clouds apart
   * vertically.
   */
  private int lastCloudTop;

  private Random random = new Random();

  /**
   * Created without a looper argument, so it posts to the thread that built the view.
   */
  private Handler handler = new Handler();

  private Runnable spawnTask = new Runnable() {
    @Override
    public void run() {
      spawnCloud();
    }
  };

  public CloudAnimationLayout(Context context) {
    this(context, null);
  }

  public CloudAnimationLayout(Context context, AttributeSet attrs) {
    super(context, attrs);
    initCloudDrawables();
  }

  private void initCloudDrawables() {
    cloudDrawables = new Drawable[CLOUD_DRAWABLE_IDS.length];
    for (int i = 0; i < CLOUD_DRAWABLE_IDS.length; i ++ ) {
      cloudDrawables[i] = getResources().getDrawable(CLOUD_DRAWABLE_IDS[i]);
    }
    setClipChildren(false);
  }

  private void spawnCloud() {
    final ImageView cloud = new ImageView(getContext());

    int cloudIndex = random.nextInt(cloudDrawables.length);

    Drawable cloudDrawable = cloudDrawables[cloudIndex];
    cloud.setImageDrawable(cloudDrawable);

    RelativeLayout.LayoutParams lp = getCloudLp();
    addView(cloud, lp);

    animateCloud(cloud);

    if (animating) {
      // Each spawn schedules the next one, so clearing animating or removing spawnTask ends the
      // chain.
      handler.postDelayed(spawnTask, 200 + random.nextInt(200));
    }

  }

  private void spawnInitialClouds() {
    spawnCloud();
    // These pre-placed clouds fill the view at once instead of waiting for entering clouds to
    // cross it.
    for (int i = 0; i < 10; i ++) {
      addRandomCloud();
    }
  }

  private void addRandomCloud() {
    final ImageView cloud = new ImageView(getContext());

    int cloudIndex = random.nextInt(cloudDrawables.length);

    Drawable cloudDrawable = cloudDrawables[cloudIndex];
    cloud.setImageDrawable(cloudDrawable);

    LayoutParams lp = getCloudLp();
    // Random start between 0 and the layout width minus the cloud width. This needs the layout to
    // be wider than the drawable, because Random.nextInt requires a positive bound.
    lp.leftMargin = random.nextInt(getWidth() - cloudDrawable.getIntrinsicWidth());
    addView(cloud, lp);

    // Travels left by its own width plus its margin, so it ends just past the left edge; a 100 px
    // cloud at margin 300 moves 400 px.
    final ObjectAnimator tx = ObjectAnimator.ofFloat(cloud, View.TRANSLATION_X, 0f,
        -cloudDrawable.getIntrinsicWidth() - lp.leftMargin);
    long duration = 1500 + random.nextInt(1000);
    tx.setDuration(duration);
    tx.setInterpolator(new LinearInterpolator());
    tx.addListener(new AnimatorListenerAdapter() {
      @Override
      public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        removeView(cloud);
      }
    });
    tx.start();
  }

  private void animateCloud(final ImageView cloud) {

    // Starts one layout width to the right, at the right edge, and slides to 200 px left of its
    // origin over 3 to 5 seconds at constant speed.
    final ObjectAnimator tx = ObjectAnimator.ofFloat(cloud, View.TRANSLATION_X, getWidth(), -200f);
    long duration = 3000 + random.nextInt(2000);
    tx.setDuration(duration);
    tx.setInterpolator(new LinearInterpolator());
    tx.addListener(new AnimatorListenerAdapter() {
      @Override
      public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        removeView(cloud);
      }
    });
    tx.start();
  }

  private LayoutParams getCloudLp() {
    LayoutParams lp = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
        ViewGroup.LayoutParams.WRAP_CONTENT);
    lp.leftMargin = 0;
    lp.topMargin = getCloudTopMargin();
    return lp;
  }

  private int getCloudTopMargin() {
    // Centers clouds a quarter of the way down with a spread of -200 to +199; for a 1000 px tall
    // layout, 250 plus that spread gives 50 to 449.
    int topMargin = random.nextInt(400) - 200 + getHeight() * 1 / 4;
    int retry = 0;
    // Redraws while the value is within 50 px of the previous cloud, and gives up after six
    // redraws, keeping the last value even if it is close.
    while (Math.abs(topMargin - lastCloudTop) < 50) {
      topMargin = random.nextInt(400) - 200 + getHeight() * 1 / 4;
      retry ++ ;
      if (retry > 5) {
        break;
      }
    }
    lastCloudTop = topMargin;
    return topMargin;
  }

  @Override
  public void startGiftAnimation() {
    Logger.trace(getClass().getSimpleName() + " startGiftAnimation");
    animating = true;
    requestLayout();
    // Without a size the initial clouds cannot be placed. onSizeChanged starts them once the
    // requested layout provides a size, because animating is already true.
    if (getWidth() > 0 && getHeight() > 0) {
      handler.removeCallbacks(spawnTask);
      spawnInitialClouds();
    }
  }

  @Override
  public void stopGiftAnimation() {
    Logger.trace(getClass().getSimpleName() + " stopGiftAnimation");
    animating = false;
    handler.removeCallbacks(spawnTask);
    // Removes the clouds at once rather than letting them drift off.
    removeAllViews();
  }

  @Override
  protected void onSizeChanged(int w, int h, int oldw, int oldh) {
    super.onSizeChanged(w, h, oldw, oldh);
    Logger.trace(getClass().getSimpleName() + " onSizeChanged (%d, %d) isAnimation=%b", w, h, animating);

    // Clears any pending spawn so that only one spawn chain runs after the restart.
    handler.removeCallbacks(spawnTask);
    if (animating) {
      spawnInitialClouds();
    }
  }
}
