/*
 * Connects the four view fields of UserLevelActivity to views in the source by id and expected
 * type when constructed, and clears them again on unbind.
 */
package com.cyvaza.wt.ui.activities.user;

import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.cyvaza.wt.R;
import com.cyvaza.wt.common.widget.CustomProgressBar;

public class UserLevelActivity_ViewBinding<T extends UserLevelActivity> implements Unbinder {
  protected T target;

  public UserLevelActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // Each lookup is required; the quoted field name is the label ButterKnife puts in its error
    // when an id is missing or has another view type.
    target.userLevelValue = finder.findRequiredViewAsType(source, R.id.user_level_value, "field 'userLevelValue'", TextView.class);
    target.mylevelProgress = finder.findRequiredViewAsType(source, R.id.mylevel_progress, "field 'mylevelProgress'", CustomProgressBar.class);
    target.level_num = finder.findRequiredViewAsType(source, R.id.level_num, "field 'level_num'", TextView.class);
    target.progressBar = finder.findRequiredViewAsType(source, R.id.progress, "field 'progressBar'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.userLevelValue = null;
    target.mylevelProgress = null;
    target.level_num = null;
    target.progressBar = null;

    this.target = null;
  }
}
