/*
 * Connects ButterKnife to ContributionHeaderItemView by creating the binding object that fills its
 * annotated views from the given source.
 */
package com.cyvaza.wt.widget;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import unnamed.ContributionHeaderItemViewBinding;

public final class ContributionHeaderItemView_ViewBinder implements ViewBinder {
  public Unbinder bindTarget(Finder finder, ContributionHeaderItemView target, Object source) {
    return new ContributionHeaderItemViewBinding<>(target, finder, source);
  }

  @Override public Unbinder bind(Finder finder, Object target, Object source) {
    // The untyped target is cast, so any other type throws ClassCastException.
    return bindTarget(finder, (ContributionHeaderItemView) target, source);
  }
}
