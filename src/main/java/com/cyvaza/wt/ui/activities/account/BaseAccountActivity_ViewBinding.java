/*
 * Attaches the code view of a BaseAccountActivity to its mCodeView field and to onClickCode, and
 * unbind detaches both.
 */
package com.cyvaza.wt.ui.activities.account;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.cyvaza.wt.R;

public class BaseAccountActivity_ViewBinding<T extends BaseAccountActivity> implements Unbinder {
  protected T target;

  private View view2131689646;

  public BaseAccountActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // The view is required, so a layout without R.id.code fails here. It is kept in view2131689646
    // so that unbind can remove the listener.
    view = finder.findRequiredView(source, R.id.code, "field 'mCodeView' and method 'onClickCode'");
    target.mCodeView = finder.castView(view, R.id.code, "field 'mCodeView'", TextView.class);
    view2131689646 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickCode();
      }
    });
  }

  @Override public void unbind() {
    T target = this.target;
    // unbind may be called once; the cleared target makes a second call throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mCodeView = null;

    view2131689646.setOnClickListener(null);
    view2131689646 = null;

    this.target = null;
  }
}
