/*
 * Finds the three task labels in source, stores them in the activity's fields and routes their
 * clicks to onClick through debouncing listeners. unbind reverses this: it nulls the fields,
 * removes the listeners and then clears the target, so a second unbind throws
 * IllegalStateException.
 */
package com.cyvaza.wt.ui.activities.user;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.cyvaza.wt.R;

public class UserTaskActivity_ViewBinding<T extends UserTaskActivity> implements Unbinder {
  protected T target;

  /**
   * Kept only so unbind can remove the listener from this same view.
   */
  private View view2131690065;

  private View view2131690066;

  private View view2131690067;

  public UserTaskActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // findRequiredView fails when the id is absent, and the description string names the field and
    // method in that error; castView then checks that the view is a TextView.
    view = finder.findRequiredView(source, R.id.bind_phone_state, "field 'bindPhoneState' and method 'onClick'");
    target.bindPhoneState = finder.castView(view, R.id.bind_phone_state, "field 'bindPhoneState'", TextView.class);
    view2131690065 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.request_friend_state, "field 'requestFriendState' and method 'onClick'");
    target.requestFriendState = finder.castView(view, R.id.request_friend_state, "field 'requestFriendState'", TextView.class);
    view2131690066 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.secret_state, "field 'secretState' and method 'onClick'");
    target.secretState = finder.castView(view, R.id.secret_state, "field 'secretState'", TextView.class);
    view2131690067 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Guards against unbinding twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.bindPhoneState = null;
    target.requestFriendState = null;
    target.secretState = null;

    // Removing the listener drops its reference to the activity.
    view2131690065.setOnClickListener(null);
    view2131690065 = null;
    view2131690066.setOnClickListener(null);
    view2131690066 = null;
    view2131690067.setOnClickListener(null);
    view2131690067 = null;

    // Cleared last, so any later unbind call hits the guard above.
    this.target = null;
  }
}
