/*
 * Gives ButterKnife an Unbinder for AddNewFriendActivity by building its
 * AddNewFriendActivity_ViewBinding over the given finder and source.
 */
package com.cyvaza.wt.ui.activities.user;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class AddNewFriendActivity_ViewBinder implements ViewBinder<AddNewFriendActivity> {
  @Override
  public Unbinder bind(Finder finder, AddNewFriendActivity target, Object source) {
    return new AddNewFriendActivity_ViewBinding<>(target, finder, source);
  }
}
