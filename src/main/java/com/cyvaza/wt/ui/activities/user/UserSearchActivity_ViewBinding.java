/*
 * Binds UserSearchActivity's views. The constructor fills mSearchEdt, mRecyclerView, mSearchIcon
 * and mLoadingView from the layout and wires title_cancel to onClickCancel through a debouncing
 * listener. unbind nulls those fields, removes the cancel listener and drops the target. A second
 * unbind throws.
 */
package com.cyvaza.wt.ui.activities.user;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.cyvaza.wt.R;

public class UserSearchActivity_ViewBinding<T extends UserSearchActivity> implements Unbinder {
  protected T target;

  private View titleCancelView;

  public UserSearchActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // Each lookup is required and typed, so a missing id or a view of the wrong class fails here
    // at bind time, not at first use.
    target.mSearchEdt = finder.findRequiredViewAsType(source, R.id.search_edt, "field 'mSearchEdt'", EditText.class);
    target.mRecyclerView = finder.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.mSearchIcon = finder.findRequiredViewAsType(source, R.id.search_icon, "field 'mSearchIcon'", TextView.class);
    target.mLoadingView = finder.findRequiredView(source, R.id.loading_view, "field 'mLoadingView'");
    // The cancel view is kept only so unbind can remove its listener; no field on the activity
    // holds it.
    view = finder.findRequiredView(source, R.id.title_cancel, "method 'onClickCancel'");
    titleCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickCancel();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Nulls the target last, so a repeated call fails here before touching the already cleared
    // titleCancelView.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mSearchEdt = null;
    target.mRecyclerView = null;
    target.mSearchIcon = null;
    target.mLoadingView = null;

    titleCancelView.setOnClickListener(null);
    titleCancelView = null;

    this.target = null;
  }
}
