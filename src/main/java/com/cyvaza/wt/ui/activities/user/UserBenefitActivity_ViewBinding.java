/*
 * Looks up UserBenefitActivity's six annotated text views by id and stores them in its fields. The
 * exchange and withdraw views also get click listeners that forward to the activity's onClick. It
 * keeps those two views so unbind can remove the listeners as well as clear the fields.
 */
package com.cyvaza.wt.ui.activities.user;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.cyvaza.wt.R;

public class UserBenefitActivity_ViewBinding<T extends UserBenefitActivity> implements Unbinder {
  protected T target;

  /**
   * Held only so unbind can detach the listeners. The activity's fields are nulled first, so these
   * are the remaining handles.
   */
  private View myGainChangeView;
  private View myGainFetchView;

  public UserBenefitActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.vName = finder.findRequiredViewAsType(source, R.id.v_name, "field 'vName'", TextView.class);
    target.ticketsNum = finder.findRequiredViewAsType(source, R.id.tickets_num, "field 'ticketsNum'", TextView.class);
    target.packageName = finder.findRequiredViewAsType(source, R.id.package_name, "field 'packageName'", TextView.class);
    target.packageNum = finder.findRequiredViewAsType(source, R.id.package_num, "field 'packageNum'", TextView.class);
    View view;
    // A single lookup serves both the field and the listener, and the description names both so a
    // missing view's error shows what depended on it.
    view = finder.findRequiredView(source, R.id.my_gain_change, "field 'myGainChange' and method 'onClick'");
    target.myGainChange = finder.castView(view, R.id.my_gain_change, "field 'myGainChange'", TextView.class);
    myGainChangeView = view;
    // The debouncing listener suppresses rapid repeat clicks, so a double tap does not start two
    // screens.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        // Passes the clicked view through, and the activity switches on its id.
        target.onClick(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.my_gain_fetch, "field 'myGainFetch' and method 'onClick'");
    target.myGainFetch = finder.castView(view, R.id.my_gain_fetch, "field 'myGainFetch'", TextView.class);
    myGainFetchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  /**
   * The listeners must be cleared here, because they capture target and would otherwise keep the
   * activity reachable from its views. A second call throws, because target is already null.
   */
  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.vName = null;
    target.ticketsNum = null;
    target.packageName = null;
    target.packageNum = null;
    target.myGainChange = null;
    target.myGainFetch = null;

    myGainChangeView.setOnClickListener(null);
    myGainChangeView = null;
    myGainFetchView.setOnClickListener(null);
    myGainFetchView = null;

    this.target = null;
  }
}
