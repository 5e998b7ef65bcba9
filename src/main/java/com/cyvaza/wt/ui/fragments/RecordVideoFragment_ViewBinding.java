/*
 * Assigns the fragment's preview texture view and record progress bar by looking up their ids in
 * the source through the Finder, which fails if either view is missing or has the wrong type;
 * unbind sets both fields back to null.
 */
package com.cyvaza.wt.ui.fragments;

import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.cyvaza.wt.R;
import com.cyvaza.wt.widget.DoubleClickTextureView;

public class RecordVideoFragment_ViewBinding<T extends RecordVideoFragment> implements Unbinder {
  protected T target;

  public RecordVideoFragment_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.mPreviewTextureView = finder.findRequiredViewAsType(source, R.id.texture_preview_view, "field 'mPreviewTextureView'", DoubleClickTextureView.class);
    target.mRecordIndicatorBar = finder.findRequiredViewAsType(source, R.id.pb_progressbar, "field 'mRecordIndicatorBar'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first one sets the target reference to null at its end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mPreviewTextureView = null;
    target.mRecordIndicatorBar = null;

    this.target = null;
  }
}
