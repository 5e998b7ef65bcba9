/*
 * Butter Knife binding that sets the detail activity's recyclerView and exit_group fields when it
 * is built and sets them to null again in unbind.
 */
package com.cyvaza.wt.ui.activities.message;

import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.cyvaza.wt.R;

/**
 * 群聊详情
 */


public class ChatGroupMesDetailActivity_ViewBinding<T extends ChatGroupMesDetailActivity>  implements Unbinder {
    protected T target;

    public ChatGroupMesDetailActivity_ViewBinding(T target, Finder finder, Object source) {
      this.target = target;

      // findRequiredViewAsType throws if the id is missing from the source or the view has another
      // type, and it uses the quoted field name in the message.
      target.recyclerView = finder.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
      target.exit_group = finder.findRequiredViewAsType(source, R.id.exit_group, "field 'exit_group'", TextView.class);
    }

    @Override public void unbind() {
      T target = this.target;
      // unbind can run only once, because target is set to null at the end and a second call hits
      // this check.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.recyclerView = null;
      target.exit_group = null;

      this.target = null;
    }
}
