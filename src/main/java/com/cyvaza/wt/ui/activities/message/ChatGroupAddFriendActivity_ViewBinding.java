/*
 * Looks up five views by id in source and writes them into the activity's fields; the findRequired
 * calls fail when a view is missing. unbind sets those fields and the stored target to null.
 */
package com.cyvaza.wt.ui.activities.message;

import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.cyvaza.wt.R;

public class ChatGroupAddFriendActivity_ViewBinding<T extends ChatGroupAddFriendActivity> implements Unbinder {
  protected T target;

  public ChatGroupAddFriendActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    target.recyclerView = finder.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.searchEdt = finder.findRequiredViewAsType(source, R.id.search_edt, "field 'searchEdt'", EditText.class);
    target.cancleText = finder.findRequiredViewAsType(source, R.id.cancle, "field 'cancleText'", TextView.class);
    target.shadowView = finder.findRequiredView(source, R.id.shadow_view, "field 'shadowView'");
    target.empty_ViewText = finder.findRequiredViewAsType(source, R.id.empty_ViewText, "field 'empty_ViewText'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first one sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");


    target.recyclerView = null;
    target.searchEdt = null;
    target.cancleText = null;
    target.shadowView = null;
    target.empty_ViewText = null;

    this.target = null;
  }
}
