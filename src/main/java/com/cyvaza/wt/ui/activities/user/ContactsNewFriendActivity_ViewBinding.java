/*
 * Looks up the sidebar, list, search box and search icon of a ContactsNewFriendActivity by id and
 * stores them in its fields; unbind() nulls all four fields and the target.
 */
package com.cyvaza.wt.ui.activities.user;

import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.cyvaza.wt.R;
import com.cyvaza.wt.widget.SideBar;

public class ContactsNewFriendActivity_ViewBinding<T extends ContactsNewFriendActivity> implements Unbinder {
  protected T target;

  public ContactsNewFriendActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // Each lookup throws, naming the quoted field, if the id is missing or the view has another
    // type.
    target.mSideBar = finder.findRequiredViewAsType(source, R.id.contact_sidebar, "field 'mSideBar'", SideBar.class);
    target.mRecyclerView = finder.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.mSearchEdt = finder.findRequiredViewAsType(source, R.id.search_edt, "field 'mSearchEdt'", EditText.class);
    target.search_img = finder.findRequiredViewAsType(source, R.id.search_img, "field 'search_img'", ImageView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind() finds target already null and throws rather than clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mSideBar = null;
    target.mRecyclerView = null;
    target.mSearchEdt = null;
    target.search_img = null;

    this.target = null;
  }
}
