/*
 * Shows one animated image from a raw resource in a full-size child drawee view, measured so its
 * height is the width times 750/720. startGiftAnimation makes the layout visible, asks for a
 * layout pass and then loads the image. If the layout still has no size, the load is reposted to
 * the message queue until it has one or stops being visible. Fresco plays the animation once the
 * final image arrives, imageListener only logs controller events, and stopGiftAnimation hides the
 * layout with INVISIBLE so it keeps its size.
 */
package com.cyvaza.wt.widget.gift;

import com.facebook.imagepipeline.image.ImageInfo;
import com.facebook.drawee.interfaces.DraweeController;
import android.content.Context;
import android.graphics.drawable.Animatable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.cyvaza.wt.R;

import javax.annotation.Nullable;

import com.facebook.drawee.backends.pipeline.Fresco;
import unnamed.GiftAnimatable;
import unnamed.Logger;
import com.facebook.drawee.controller.ControllerListener;

public class BubblyGiftLayout extends FrameLayout implements GiftAnimatable {

  private static final String TAG = "BubblyGiftLayout";

  private SimpleDraweeView image;

  public BubblyGiftLayout(Context context) {
    super(context);
    init(context);
  }

  public BubblyGiftLayout(Context context, AttributeSet attrs) {
    super(context, attrs);
    init(context);
  }

  private void init(Context context) {
    image = new SimpleDraweeView(context);
    addView(image, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
        ViewGroup.LayoutParams.MATCH_PARENT));
    // Turning off clipping lets the child draw past this layout's bounds.
    setClipChildren(false);
  }

  /**
   * Attached to the controller built in loadGiftImage; each callback only writes a log line and
   * none of them changes view state.
   */
  ControllerListener<ImageInfo> imageListener = new ControllerListener<ImageInfo>() {
    @Override
    public void onSubmit(String id, Object callerContext) {
      Logger.log(TAG, "onSubmit");
    }

    @Override
    public void onFinalImageSet(String id, @Nullable ImageInfo imageInfo,
        @Nullable Animatable anim) {
      logFinalImageSet(id, imageInfo, anim);
    }

    @Override
    public void onIntermediateImageSet(String id, @Nullable ImageInfo imageInfo) {
      logIntermediateImageSet(id, imageInfo);
    }

    @Override
    public void onIntermediateImageFailed(String id, Throwable throwable) {
      Logger.log(TAG, "onIntermediateImageFailed id=" + id + ", error: " + throwable.getMessage());
    }

    @Override
    public void onFailure(String id, Throwable throwable) {
      Logger.log(TAG, "onFailure id=" + id + ", error: " + throwable.getMessage());
    }

    @Override
    public void onRelease(String id) {
      Logger.log(TAG, "onRelease");
    }
  };

  /**
   * Reads the decoded image's width and height for the log line, so it expects imageInfo to be
   * present when the final image is set.
   */
  private void logFinalImageSet(String id, @Nullable ImageInfo imageInfo,
                                @Nullable Animatable anim) {
    int width = imageInfo.getWidth();
    int height = imageInfo.getHeight();
    Logger.log(TAG, "onFinalImageSet + " + anim + "; (" + width + ", " + height + ")");
  }

  private void logIntermediateImageSet(String id, @Nullable ImageInfo imageInfo) {
    Logger.log(TAG, "onIntermediateImageSet");
  }

  private void loadGiftImage() {
    // Nothing loads while the layout is hidden, and a pending retry ends once the layout is no
    // longer VISIBLE.
    if (getVisibility() == View.VISIBLE) {
      if (getWidth() > 0 && getHeight() > 0) {
        final ImageRequest request = ImageRequestBuilder
            .newBuilderWithResourceId(R.raw.bubbly)
            .build();
        // setAutoPlayAnimations starts the animated image as soon as it is ready, so no separate
        // start call is needed.
        DraweeController controller = Fresco.newDraweeControllerBuilder()
            .setUri(request.getSourceUri())
            .setAutoPlayAnimations(true)
            .setControllerListener(imageListener).build();
        image.setController(controller);
      } else {
        // Width or height is still zero, for example when startGiftAnimation ran before the
        // requested layout pass. Posting retries after queued work such as that pass, and it keeps
        // retrying while the layout stays visible and unsized.
        post(new Runnable() {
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
    // Requesting layout before loading matters when the view was hidden with no size yet, because
    // the load step waits for the resulting measure.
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
    // Keeps a 720 by 750 aspect ratio derived from the width alone and ignores the height spec;
    // for example, a 1080 px width gives a 1125 px height.
    int heightSize = (int) (widthSize * 750 / 720f);

    setMeasuredDimension(widthSize, heightSize);
  }

  @Override
  protected void onSizeChanged(int w, int h, int oldw, int oldh) {
    super.onSizeChanged(w, h, oldw, oldh);

    Logger.log(TAG, "onSizeChanged w=" + w + ", h=" + h + ", " + (getVisibility() == View.VISIBLE));
    // Replaces the child's MATCH_PARENT height with the exact new height in pixels.
    LayoutParams lp = (LayoutParams) image.getLayoutParams();
    lp.height = h;
    image.setLayoutParams(lp);
  }
}
