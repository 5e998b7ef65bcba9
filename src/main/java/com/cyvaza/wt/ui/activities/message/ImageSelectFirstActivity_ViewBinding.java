/*
 * Looks up the activity's five views in the source by id, stores each in its field, and routes
 * preview clicks through a debouncing listener to the activity's onClick. The required-view
 * lookups fail when a view is absent or has the wrong type. unbind clears the fields and the
 * listener and can run only once.
 */
package com.cyvaza.wt.ui.activities.message;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.cyvaza.wt.R;

public class ImageSelectFirstActivity_ViewBinding<T extends ImageSelectFirstActivity> implements Unbinder {
  protected T target;

  private View previewView;

  public ImageSelectFirstActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    target.recyclerView = finder.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    View view;
    // The preview view is also kept in previewView, so unbind can still remove its listener after
    // the target field is cleared.
    view = finder.findRequiredView(source, R.id.preview, "field 'preview' and method 'onClick'");
    target.preview = finder.castView(view, R.id.preview, "field 'preview'", TextView.class);
    previewView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.sendImageText = finder.findRequiredViewAsType(source, R.id.sendImageText, "field 'sendImageText'", TextView.class);
    target.bottomLayout = finder.findRequiredViewAsType(source, R.id.bottom_layout, "field 'bottomLayout'", RelativeLayout.class);
    target.contentImageSelect = finder.findRequiredViewAsType(source, R.id.content_image_select, "field 'contentImageSelect'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first one sets target to null at its end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.recyclerView = null;
    target.preview = null;
    target.sendImageText = null;
    target.bottomLayout = null;
    target.contentImageSelect = null;

    previewView.setOnClickListener(null);
    previewView = null;

    this.target = null;
  }
}
