/*
 * Binds UserSaveTagActivity's save_tag view. The constructor stores it, cast to ClearableEditText,
 * in target.saveTag and sends its clicks through a debouncing listener to target.onClick. unbind
 * clears the field, the listener and the target, and may run only once.
 */
package com.cyvaza.wt.ui.activities.user;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.cyvaza.wt.R;
import com.cyvaza.wt.common.widget.ClearableEditText;

public class UserSaveTagActivity_ViewBinding<T extends UserSaveTagActivity> implements Unbinder {
  protected T target;

  private View saveTagView;

  public UserSaveTagActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // Fails at bind time if the layout lacks save_tag. The description string names the field and
    // method in that error.
    view = finder.findRequiredView(source, R.id.save_tag, "field 'saveTag' and method 'onClick'");
    target.saveTag = finder.castView(view, R.id.save_tag, "field 'saveTag'", ClearableEditText.class);
    saveTagView = view;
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
    // A second unbind finds target already null and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.saveTag = null;

    saveTagView.setOnClickListener(null);
    saveTagView = null;

    this.target = null;
  }
}
