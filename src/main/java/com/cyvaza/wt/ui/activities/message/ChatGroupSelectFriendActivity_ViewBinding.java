/*
 * Fills five view fields of a ChatGroupSelectFriendActivity from the source by resource id when
 * constructed, and clears them again in unbind. Every lookup is required, so a missing id or a
 * view of the wrong type stops binding with an error that names the field in the quoted string.
 */
package com.cyvaza.wt.ui.activities.message;

import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.cyvaza.wt.R;

public class ChatGroupSelectFriendActivity_ViewBinding<T extends ChatGroupSelectFriendActivity> implements Unbinder {
  protected T target;

  public ChatGroupSelectFriendActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;
    target.recyclerView = finder.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.searchEdt = finder.findRequiredViewAsType(source, R.id.search_edt, "field 'searchEdt'", EditText.class);
    target.cancleText = finder.findRequiredViewAsType(source, R.id.cancle, "field 'cancleText'", TextView.class);
    // shadowView is stored as a plain View, so no type is checked for it.
    target.shadowView = finder.findRequiredView(source, R.id.shadow_view, "field 'shadowView'");
    target.empty_ViewText = finder.findRequiredViewAsType(source, R.id.empty_ViewText, "field 'empty_ViewText'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // target doubles as the bound flag: a second unbind finds it null and throws.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }

    target.recyclerView = null;
    target.searchEdt = null;
    target.cancleText = null;
    target.shadowView = null;
    target.empty_ViewText = null;

    this.target = null;
  }
}
