/*
 * Binds the user video player screen's views and click handlers onto an activity, on top of what
 * the base player binding already binds. The constructor calls the base binding first, then looks
 * up each view by resource id and stores it in a field of the target. The share, delete, download
 * and top-layout views also get click listeners that forward to methods on the target. unbind()
 * clears the target's fields and removes those listeners, so it must run only after the
 * constructor has completed.
 */
package com.cyvaza.wt.ui.activities.video;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.cyvaza.wt.R;

public class UserVideoPlayerActivity_ViewBinding<T extends UserVideoPlayerActivity> extends BaseVideoPlayerActivity_ViewBinding<T> {
  /**
   * Each of these four fields keeps a clicked view so that unbind() can remove its listener; the
   * listener holds the target, so leaving it attached would keep the activity reachable from the
   * view.
   */
  private View viewShare;

  private View viewDelete;

  private View viewDownload;

  private View viewTopLayout;

  public UserVideoPlayerActivity_ViewBinding(final T target, Finder finder, Object source) {
    // The base binding goes first so that the views it binds are already set on the target before
    // this class adds its own.
    super(target, finder, source);

    View view;
    // findRequiredViewAsType fails with an exception if the id is absent from source or the view
    // has the wrong class, so a layout change that drops or retypes any of these views fails at
    // bind time rather than later with a null.
    target.watermarkLayout = finder.findRequiredViewAsType(source, R.id.watermark_layout, "field 'watermarkLayout'", RelativeLayout.class);
    target.mTimeLeftView = finder.findRequiredViewAsType(source, R.id.time_left, "field 'mTimeLeftView'", TextView.class);
    target.mLikeNumView = finder.findRequiredViewAsType(source, R.id.like_num, "field 'mLikeNumView'", TextView.class);
    target.mGiftNumView = finder.findRequiredViewAsType(source, R.id.gift_num, "field 'mGiftNumView'", TextView.class);
    target.mCommentNumView = finder.findRequiredViewAsType(source, R.id.comment_num, "field 'mCommentNumView'", TextView.class);
    target.mGiftTotal = finder.findRequiredViewAsType(source, R.id.gift_total, "field 'mGiftTotal'", TextView.class);
    // For clickable views the view is looked up once and then cast, so the same instance is both
    // stored on the target and given the listener.
    view = finder.findRequiredView(source, R.id.share, "field 'mShareView' and method 'onClickShare'");
    target.mShareView = finder.castView(view, R.id.share, "field 'mShareView'", ImageView.class);
    viewShare = view;
    // DebouncingOnClickListener ignores a second click that arrives before the first has been
    // handled, so a quick double tap runs onClickShare only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickShare(v);
      }
    });
    view = finder.findRequiredView(source, R.id.delete, "field 'mDeleteView' and method 'onClickDelete'");
    target.mDeleteView = finder.castView(view, R.id.delete, "field 'mDeleteView'", ImageView.class);
    viewDelete = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickDelete(v);
      }
    });
    view = finder.findRequiredView(source, R.id.download, "field 'mDownloadView' and method 'onClickDownload'");
    target.mDownloadView = finder.castView(view, R.id.download, "field 'mDownloadView'", ImageView.class);
    viewDownload = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickDownload(v);
      }
    });
    // The top layout is kept as a plain View with no cast, and its handler onClickTopLayout()
    // takes no view argument.
    view = finder.findRequiredView(source, R.id.top_layout, "field 'mTopLayout' and method 'onClickTopLayout'");
    target.mTopLayout = view;
    viewTopLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickTopLayout();
      }
    });
    target.mBottomLayout = finder.findRequiredView(source, R.id.bottom_layout, "field 'mBottomLayout'");
    target.mNickName = finder.findRequiredViewAsType(source, R.id.nickname, "field 'mNickName'", TextView.class);
    target.mVideoTime = finder.findRequiredViewAsType(source, R.id.video_time, "field 'mVideoTime'", TextView.class);
  }

  @Override
  public void unbind() {
    // The target is copied into a local before super.unbind() runs, so the assignments below still
    // reach it even if the base unbind clears the shared field.
    T target = this.target;

    super.unbind();

    target.watermarkLayout = null;
    target.mTimeLeftView = null;
    target.mLikeNumView = null;
    target.mGiftNumView = null;
    target.mCommentNumView = null;
    target.mGiftTotal = null;
    target.mShareView = null;
    target.mDeleteView = null;
    target.mDownloadView = null;
    target.mTopLayout = null;
    target.mBottomLayout = null;
    target.mNickName = null;
    target.mVideoTime = null;

    viewShare.setOnClickListener(null);
    viewShare = null;
    viewDelete.setOnClickListener(null);
    viewDelete = null;
    viewDownload.setOnClickListener(null);
    viewDownload = null;
    viewTopLayout.setOnClickListener(null);
    viewTopLayout = null;
  }
}
