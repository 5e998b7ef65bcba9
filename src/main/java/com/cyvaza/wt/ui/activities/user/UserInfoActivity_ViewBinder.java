/*
 * ButterKnife binder that makes a UserInfoActivity_ViewBinding to attach the activity's views and
 * click handlers from the source.
 */
package com.cyvaza.wt.ui.activities.user;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

/**
首页 /个人信息
 */
public final class UserInfoActivity_ViewBinder implements ViewBinder<UserInfoActivity> {
  @Override public Unbinder bind(Finder finder, UserInfoActivity target,
      Object source) {
    return new UserInfoActivity_ViewBinding<>(target, finder, source);
  }
}
