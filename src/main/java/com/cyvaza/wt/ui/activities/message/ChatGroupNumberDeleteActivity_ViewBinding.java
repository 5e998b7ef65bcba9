package com.cyvaza.wt.ui.activities.message;

import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.cyvaza.wt.R;

/**
 * Butter Knife binding that sets the removal activity's list, search box, cancel text, shadow and
 * empty-text fields when it is built and sets each of them to null in unbind. The activity's
 * listeners rely on all five, so each lookup is required and throws if the view is missing.
 */
public class ChatGroupNumberDeleteActivity_ViewBinding<T extends ChatGroupNumberDeleteActivity>  implements Unbinder {
    protected T target;

    public ChatGroupNumberDeleteActivity_ViewBinding(T target, Finder finder, Object source) {
      this.target = target;

      target.recyclerView = finder.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
      target.searchEdt = finder.findRequiredViewAsType(source, R.id.search_edt, "field 'searchEdt'", EditText.class);
      target.cancleText = finder.findRequiredViewAsType(source, R.id.cancle, "field 'cancleText'", TextView.class);
      // The shadow field is a plain View, so it is found without a type check, unlike the typed
      // lookups around it.
      target.shadowView = finder.findRequiredView(source, R.id.shadow_view, "field 'shadowView'");
      target.empty_ViewText = finder.findRequiredViewAsType(source, R.id.empty_ViewText, "field 'empty_ViewText'", TextView.class);
    }

    @Override public void unbind() {
      T target = this.target;
      // unbind can run only once, because target is set to null at the end and a second call hits
      // this check.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.recyclerView = null;
      target.searchEdt = null;
      target.cancleText = null;
      target.shadowView = null;
      target.empty_ViewText = null;
      this.target = null;
    }
}
