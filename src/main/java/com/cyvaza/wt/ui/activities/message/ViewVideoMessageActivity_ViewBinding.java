/*
 * Binds a ViewVideoMessageActivity's video view and progress widget to its fields on construction,
 * and nulls them again in unbind.
 */
package com.cyvaza.wt.ui.activities.message;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.cyvaza.wt.R;
import com.cyvaza.wt.widget.WeTooProgressView;

import tv.danmaku.ijk.media.example.widget.media.IjkVideoView;

public class ViewVideoMessageActivity_ViewBinding<T extends ViewVideoMessageActivity> implements Unbinder {
  protected T target;

  public ViewVideoMessageActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // Each lookup requires a view with that id and type in the source; the quoted text names the
    // field in the resulting error.
    target.mVideoView = finder.findRequiredViewAsType(source, R.id.video_view, "field 'mVideoView'", IjkVideoView.class);
    target.mProgress = finder.findRequiredViewAsType(source, R.id.progress, "field 'mProgress'", WeTooProgressView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind call fails here, because the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mVideoView = null;
    target.mProgress = null;

    this.target = null;
  }
}
