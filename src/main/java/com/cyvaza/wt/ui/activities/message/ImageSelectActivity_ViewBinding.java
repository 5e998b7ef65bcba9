/*
 * Uses ButterKnife to connect ImageSelectActivity's annotated fields and click handler to its
 * inflated views. The constructor looks up recycler_view, preview and sendImageText, failing if
 * any is missing. It routes clicks on the last two through debouncing listeners to the activity's
 * onClick. unbind reverses this, clearing the fields and listeners so the views stop referencing
 * the activity.
 */
package com.cyvaza.wt.ui.activities.message;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.cyvaza.wt.R;

public class ImageSelectActivity_ViewBinding<T extends ImageSelectActivity> implements Unbinder {
  protected T target;

  private View previewClickView;
  private View sendImageTextClickView;

  public ImageSelectActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    target.recyclerView = finder.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    View view;
    // One lookup serves both the field and the click binding, so the listener is attached to the
    // same view stored in preview.
    view = finder.findRequiredView(source, R.id.preview, "field 'preview' and method 'onClick'");
    target.preview = finder.castView(view, R.id.preview, "field 'preview'", TextView.class);
    previewClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.sendImageText, "field 'sendImageText' and method 'onClick'");
    target.sendImageText = finder.castView(view, R.id.sendImageText, "field 'sendImageText'", TextView.class);
    sendImageTextClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.recyclerView = null;
    target.preview = null;
    target.sendImageText = null;

    previewClickView.setOnClickListener(null);
    previewClickView = null;
    sendImageTextClickView.setOnClickListener(null);
    sendImageTextClickView = null;

    this.target = null;
  }
}
