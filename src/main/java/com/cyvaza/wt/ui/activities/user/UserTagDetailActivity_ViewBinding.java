/*
 * Binds the tag detail screen's name field, grid and delete button into the activity and routes
 * taps on the delete button to the activity's onClick. The constructor fails if any of the three
 * views is absent. unbind nulls the fields, removes the click listener and can run only once.
 */
package com.cyvaza.wt.ui.activities.user;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.cyvaza.wt.R;
import com.cyvaza.wt.common.widget.ClearableEditText;

public class UserTagDetailActivity_ViewBinding<T extends UserTagDetailActivity> implements Unbinder {
  protected T target;

  /**
   * Kept so unbind can still remove the click listener after the activity's own deleteLabel field
   * is nulled.
   */
  private View deleteLabelView;

  public UserTagDetailActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    target.saveTag = finder.findRequiredViewAsType(source, R.id.save_tag, "field 'saveTag'", ClearableEditText.class);
    target.recyclerView = finder.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    View view = finder.findRequiredView(source, R.id.delete_label, "field 'deleteLabel' and method 'onClick'");
    target.deleteLabel = finder.castView(view, R.id.delete_label, "field 'deleteLabel'", TextView.class);
    deleteLabelView = view;
    // Butter Knife's debouncing listener ignores further clicks until the main thread re-enables
    // them, so rapid repeated taps call onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.saveTag = null;
    target.recyclerView = null;
    target.deleteLabel = null;

    deleteLabelView.setOnClickListener(null);
    deleteLabelView = null;

    this.target = null;
  }
}
