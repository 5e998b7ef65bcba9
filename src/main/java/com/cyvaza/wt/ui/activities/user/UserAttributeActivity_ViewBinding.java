/*
 * Looks up the activity's five annotated views by id in source and stores them in its fields, then
 * clears them again in unbind. Each lookup is required, and its description string names the field
 * in the error when the view is missing or has the wrong type.
 */
package com.cyvaza.wt.ui.activities.user;

import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.cyvaza.wt.R;

public class UserAttributeActivity_ViewBinding<T extends UserAttributeActivity> implements Unbinder {
  protected T target;

  /**
   * All five lookups run immediately, so the fields are set before the activity's initViews uses
   * them.
   */
  public UserAttributeActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.contributionBack = finder.findRequiredViewAsType(source, R.id.contribution_back, "field 'contributionBack'", ImageView.class);
    target.contributionTitle = finder.findRequiredViewAsType(source, R.id.contribution_title, "field 'contributionTitle'", RelativeLayout.class);
    target.recyclerView = finder.findRequiredViewAsType(source, R.id.contribution_listview, "field 'recyclerView'", RecyclerView.class);
    target.contributionImg = finder.findRequiredViewAsType(source, R.id.contribution_img, "field 'contributionImg'", ImageView.class);
    target.contributionNoMore = finder.findRequiredViewAsType(source, R.id.contribution_no_more, "field 'contributionNoMore'", RelativeLayout.class);
  }

  /**
   * Nulls the five fields and then the target. A second call finds target null and throws, so
   * unbind may run only once per binding.
   */
  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.contributionBack = null;
    target.contributionTitle = null;
    target.recyclerView = null;
    target.contributionImg = null;
    target.contributionNoMore = null;

    this.target = null;
  }
}
