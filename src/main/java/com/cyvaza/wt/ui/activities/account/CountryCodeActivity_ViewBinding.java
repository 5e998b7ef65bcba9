/*
 * Attaches the list, search box and loading layout of a CountryCodeActivity to its fields, routes
 * clicks on the cancel title to onClickTitleCancel, and unbind clears all of this again.
 */
package com.cyvaza.wt.ui.activities.account;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.cyvaza.wt.R;

import me.yokeyword.indexablerv.IndexableLayout;

public class CountryCodeActivity_ViewBinding<T extends CountryCodeActivity> implements Unbinder {
  protected T target;

  private View view2131690646;

  public CountryCodeActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // Each lookup is required, so a layout missing one of these ids fails during binding rather
    // than later through a null field.
    target.mIndexableLayout = finder.findRequiredViewAsType(source, R.id.indexableLayout, "field 'mIndexableLayout'", IndexableLayout.class);
    target.mSearchEdt = finder.findRequiredViewAsType(source, R.id.search_edt, "field 'mSearchEdt'", EditText.class);
    target.mLoadingLayout = finder.findRequiredView(source, R.id.loading_layout, "field 'mLoadingLayout'");
    // The cancel view is used only for its click listener and is kept in view2131690646 so that
    // unbind can detach it. DebouncingOnClickListener ignores repeated clicks in quick succession.
    view = finder.findRequiredView(source, R.id.title_cancel, "method 'onClickTitleCancel'");
    view2131690646 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickTitleCancel();
      }
    });
  }

  @Override public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mIndexableLayout = null;
    target.mSearchEdt = null;
    target.mLoadingLayout = null;

    view2131690646.setOnClickListener(null);
    view2131690646 = null;

    this.target = null;
  }
}
