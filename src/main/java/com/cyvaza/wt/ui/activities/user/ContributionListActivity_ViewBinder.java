/*
 * Binds the views of ContributionListActivity by returning a ContributionListActivity_ViewBinding
 * for the target, which serves as the Unbinder.
 */
package com.cyvaza.wt.ui.activities.user;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ContributionListActivity_ViewBinder implements ViewBinder<ContributionListActivity> {
  @Override
  public Unbinder bind(Finder finder, ContributionListActivity target, Object source) {
    return new ContributionListActivity_ViewBinding<>(target, finder, source);
  }
}
