/*
 * Binds nine views of UserContactActivity and later releases them. The constructor looks up each
 * view by id in source and assigns it to the matching field of target. findRequiredViewAsType also
 * checks the view's class, and the quoted field name is its label for that view. unbind sets the
 * same nine fields back to null and drops target, so a second unbind throws IllegalStateException.
 */
package com.cyvaza.wt.ui.activities.user;

import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.cyvaza.wt.R;
import com.cyvaza.wt.widget.SideBar;

public class UserContactActivity_ViewBinding<T extends UserContactActivity> implements Unbinder {
  /**
   * Non-null between construction and the first unbind; unbind uses null here to detect an earlier
   * call.
   */
  protected T target;

  public UserContactActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // Each lookup is required; the field-name string describes which binding is involved.
    target.recyclerView = finder.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.searchEdt = finder.findRequiredViewAsType(source, R.id.search_edt, "field 'searchEdt'", EditText.class);
    target.mUserDialog = finder.findRequiredViewAsType(source, R.id.contact_dialog, "field 'mUserDialog'", TextView.class);
    target.mSideBar = finder.findRequiredViewAsType(source, R.id.contact_sidebar, "field 'mSideBar'", SideBar.class);
    target.cancle = finder.findRequiredViewAsType(source, R.id.cancle, "field 'cancle'", TextView.class);
    // No class is given for shadowView, so it stays a plain View.
    target.shadowView = finder.findRequiredView(source, R.id.shadow_view, "field 'shadowView'");
    target.content_root = finder.findRequiredViewAsType(source, R.id.content_root, "field 'content_root'", RelativeLayout.class);
    target.empty_View = finder.findRequiredViewAsType(source, R.id.empty_View, "field 'empty_View'", RelativeLayout.class);
    target.empty_ViewText = finder.findRequiredViewAsType(source, R.id.empty_ViewText, "field 'empty_ViewText'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Guards against unbinding twice, because the first call already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.recyclerView = null;
    target.searchEdt = null;
    target.mUserDialog = null;
    target.mSideBar = null;
    target.cancle = null;
    target.shadowView = null;
    target.content_root = null;
    target.empty_View = null;
    target.empty_ViewText = null;

    // Cleared last, so the view fields are released before the guard flips.
    this.target = null;
  }
}
