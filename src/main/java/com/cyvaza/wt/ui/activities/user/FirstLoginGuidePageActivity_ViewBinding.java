/*
 * Wires the skip and continue views to onClickJump and onClickContinue through debounced click
 * listeners. It keeps both views so that unbind can detach them. findRequiredView fails with the
 * given description if either view is missing from the layout.
 */
package com.cyvaza.wt.ui.activities.user;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.cyvaza.wt.R;

public class FirstLoginGuidePageActivity_ViewBinding<T extends FirstLoginGuidePageActivity> implements Unbinder {
  protected T target;

  private View view2131689644;

  private View view2131689645;

  public FirstLoginGuidePageActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    view = finder.findRequiredView(source, R.id.jump, "method 'onClickJump'");
    view2131689644 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickJump();
      }
    });
    view = finder.findRequiredView(source, R.id.btn_continue, "method 'onClickContinue'");
    view2131689645 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickContinue();
      }
    });
  }

  @Override
  public void unbind() {
    // A second unbind throws, because target is cleared at the end of the first. Removing the
    // listeners stops the views from calling back into the activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    view2131689644.setOnClickListener(null);
    view2131689644 = null;
    view2131689645.setOnClickListener(null);
    view2131689645 = null;

    this.target = null;
  }
}
