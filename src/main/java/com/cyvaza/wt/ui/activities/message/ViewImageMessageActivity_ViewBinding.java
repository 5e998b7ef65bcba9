/*
 * Puts the image activity's pager into mImageList and routes debounced clicks on the root layout
 * to onClickRootLayout, passing the clicked view. unbind clears the field, detaches the listener
 * and drops the target, and a second call throws IllegalStateException.
 */
package com.cyvaza.wt.ui.activities.message;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.cyvaza.wt.R;
import com.cyvaza.wt.widget.MultiTouchViewPager;

public class ViewImageMessageActivity_ViewBinding<T extends ViewImageMessageActivity> implements Unbinder {
  protected T target;

  private View view2131689774;

  public ViewImageMessageActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.mImageList = finder.findRequiredViewAsType(source, R.id.viewpager, "field 'mImageList'", MultiTouchViewPager.class);
    // The root layout has a handler but no field, so view2131689774 keeps it only so that unbind
    // can remove the listener.
    view = finder.findRequiredView(source, R.id.view_image_message_root_layout, "method 'onClickRootLayout'");
    view2131689774 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickRootLayout(p0);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mImageList = null;

    view2131689774.setOnClickListener(null);
    view2131689774 = null;

    this.target = null;
  }
}
