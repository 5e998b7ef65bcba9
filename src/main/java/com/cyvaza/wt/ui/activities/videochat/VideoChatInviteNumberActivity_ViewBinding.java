/*
 * Looks up five views of a VideoChatInviteNumberActivity by resource id, stores them in its
 * fields, and clears those fields again on unbind. The constructor does all lookups at once, and
 * unbind may run only once per instance.
 */
package com.cyvaza.wt.ui.activities.videochat;

import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.cyvaza.wt.R;

public class VideoChatInviteNumberActivity_ViewBinding<T extends VideoChatInviteNumberActivity> implements Unbinder {
  protected T target;

  public VideoChatInviteNumberActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // findRequiredViewAsType fails if the id is absent or the view is not of the given class, and
    // the quoted field name appears in that error.
    target.recyclerView = finder.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.toolbar_bottom_divider = finder.findRequiredViewAsType(source, R.id.toolbar_bottom_divider, "field 'toolbar_bottom_divider'", LinearLayout.class);
    target.search_edt = finder.findRequiredViewAsType(source, R.id.search_edt, "field 'search_edt'", EditText.class);
    target.cancle = finder.findRequiredViewAsType(source, R.id.cancle, "field 'cancle'", TextView.class);
    target.empty_ViewText = finder.findRequiredViewAsType(source, R.id.empty_ViewText, "field 'empty_ViewText'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws here because the first call set target to null at its end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.recyclerView = null;
    target.toolbar_bottom_divider = null;
    target.search_edt = null;
    target.cancle = null;
    target.empty_ViewText = null;

    this.target = null;
  }
}
