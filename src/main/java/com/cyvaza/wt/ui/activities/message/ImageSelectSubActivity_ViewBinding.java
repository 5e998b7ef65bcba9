/*
 * Connects an ImageSelectSubActivity to its views. The constructor looks up five required views in
 * source and stores them in the target's fields. It also routes preview clicks through a
 * debouncing listener to target.onClick. unbind reverses this by nulling the fields and detaching
 * the listener, and it can run only once per binding.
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

public class ImageSelectSubActivity_ViewBinding<T extends ImageSelectSubActivity> implements Unbinder {
  protected T target;

  private View view2131689961;

  public ImageSelectSubActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.recyclerView = finder.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    view = finder.findRequiredView(source, R.id.preview, "field 'preview' and method 'onClick'");
    target.preview = finder.castView(view, R.id.preview, "field 'preview'", TextView.class);
    // Kept so unbind can detach the click listener later, because unbind clears the target's
    // preview field before it reaches that step.
    view2131689961 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    target.sendImageText = finder.findRequiredViewAsType(source, R.id.sendImageText, "field 'sendImageText'", TextView.class);
    target.bottomLayout = finder.findRequiredViewAsType(source, R.id.bottom_layout, "field 'bottomLayout'", RelativeLayout.class);
    target.contentImageSelect = finder.findRequiredViewAsType(source, R.id.content_image_select, "field 'contentImageSelect'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws here instead of dereferencing the
    // cleared view field.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.recyclerView = null;
    target.preview = null;
    target.sendImageText = null;
    target.bottomLayout = null;
    target.contentImageSelect = null;

    view2131689961.setOnClickListener(null);
    view2131689961 = null;

    this.target = null;
  }
}
