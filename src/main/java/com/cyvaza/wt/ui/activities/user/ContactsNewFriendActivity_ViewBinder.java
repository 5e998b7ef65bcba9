/*
 * Gives ButterKnife the binding for ContactsNewFriendActivity; bind returns an Unbinder that later
 * releases the four bound views.
 */
package com.cyvaza.wt.ui.activities.user;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ContactsNewFriendActivity_ViewBinder implements ViewBinder<ContactsNewFriendActivity> {
  @Override public Unbinder bind(Finder finder, ContactsNewFriendActivity target, Object source) {
    return new ContactsNewFriendActivity_ViewBinding<>(target, finder, source);
  }
}
