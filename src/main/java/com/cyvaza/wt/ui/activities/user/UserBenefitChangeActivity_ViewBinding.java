/*
 * Looks up the list, the empty-state panel and its message text by id and stores them in
 * UserBenefitChangeActivity's fields. unbind clears them once, and a second call throws.
 */
package com.cyvaza.wt.ui.activities.user;

import android.support.v7.widget.RecyclerView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.cyvaza.wt.R;

public class UserBenefitChangeActivity_ViewBinding<T extends UserBenefitChangeActivity> implements Unbinder {
  protected T target;

  /**
   * Lookups run immediately, so the fields are ready before initViews configures the list and the
   * empty text.
   */
  public UserBenefitChangeActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.recyclerView = finder.findRequiredViewAsType(source, R.id.change_list, "field 'recyclerView'", RecyclerView.class);
    target.emptyView = finder.findRequiredViewAsType(source, R.id.empty_View, "field 'emptyView'", RelativeLayout.class);
    target.noRecordText = finder.findRequiredViewAsType(source, R.id.no_records, "field 'noRecordText'", TextView.class);
  }

  /**
   * Clears the three fields and then the target, so a repeated unbind hits the
   * IllegalStateException.
   */
  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.recyclerView = null;
    target.emptyView = null;
    target.noRecordText = null;

    this.target = null;
  }
}
