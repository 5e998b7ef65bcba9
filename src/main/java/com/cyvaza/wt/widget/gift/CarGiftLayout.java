/*
 * Shows one animated raw-resource image in a full-size child drawee view pinned to the bottom,
 * measured at the width times 1334/750. startGiftAnimation makes the layout visible, requests
 * layout and loads the image, reposting the load until the layout has a non-zero size or stops
 * being visible. stopGiftAnimation only hides it with INVISIBLE.
 */
package com.cyvaza.wt.widget.gift;

import com.facebook.drawee.interfaces.DraweeController;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.cyvaza.wt.R;

import com.facebook.drawee.backends.pipeline.Fresco;
import unnamed.GiftAnimatable;
import unnamed.Logger;

public class CarGiftLayout extends FrameLayout implements GiftAnimatable {

  private static final String TAG = "CarGiftLayout";

  private SimpleDraweeView image;

  public CarGiftLayout(Context context) {
    super(context);
    init(context);
  }

  public CarGiftLayout(Context context, AttributeSet attrs) {
    super(context, attrs);
    init(context);
  }

  private void init(Context context) {
    this.image = new SimpleDraweeView(context);
    LayoutParams lp = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
        ViewGroup.LayoutParams.MATCH_PARENT);
    // Bottom gravity keeps the child anchored to the lower edge whenever its height differs from
    // this layout's height.
    lp.gravity = Gravity.BOTTOM;
    addView(image, lp);
    setClipChildren(false);
  }

  private void loadGiftImage() {
    if (getVisibility() == VISIBLE) {
      if (getWidth() > 0 && getHeight() > 0) {
        ImageRequest request = ImageRequestBuilder
            .newBuilderWithResourceId(R.raw.car)
            .build();
        DraweeController controller = Fresco.newDraweeControllerBuilder().setUri(request.getSourceUri())
            .setAutoPlayAnimations(true)
            .build();
        image.setController(controller);
      } else {
        // Retries after pending work such as the requested layout pass, and repeats while the
        // layout is visible and still unsized.
        this.post(new Runnable() {
          @Override
          public void run() {
            loadGiftImage();
          }
        });
      }
    }
  }

  @Override
  public void startGiftAnimation() {
    setVisibility(VISIBLE);
    Logger.log(TAG, "startGiftAnimation width=" + getWidth() + ", heigth=" + getHeight());
    requestLayout();
    loadGiftImage();
  }

  @Override
  public void stopGiftAnimation() {
    setVisibility(View.INVISIBLE);
    Logger.log(TAG, "stopGiftAnimation");
  }

  @Override
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    super.onMeasure(widthMeasureSpec, heightMeasureSpec);

    int widthSize = MeasureSpec.getSize(widthMeasureSpec);
    // Height follows a 750 by 1334 aspect ratio taken from the width only; for example, 1080 px
    // wide gives 1920.77, which is truncated to 1920 px high.
    int heightSize = (int) (widthSize * 1334 / 750f);

    setMeasuredDimension(widthSize, heightSize);
  }

  @Override
  protected void onSizeChanged(int w, int h, int oldw, int oldh) {
    super.onSizeChanged(w, h, oldw, oldh);

    Logger.log(TAG, "onSizeChanged w=" + w + ", h=" + h + ", " + (getVisibility() == View.VISIBLE));
    // Sets the child's height to the exact new height in place of MATCH_PARENT.
    LayoutParams lp = (LayoutParams) image.getLayoutParams();
    lp.height = h;
    image.setLayoutParams(lp);
  }
}
