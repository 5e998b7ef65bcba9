/*
 * Hands ButterKnife a binding for ContactsFriendActivity; the returned Unbinder later releases the
 * bound views.
 */
package com.cyvaza.wt.ui.activities.user;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ContactsFriendActivity_ViewBinder implements ViewBinder<ContactsFriendActivity> {
  @Override public Unbinder bind(Finder finder, ContactsFriendActivity target, Object source) {
    return new ContactsFriendActivity_ViewBinding<>(target, finder, source);
  }
}
