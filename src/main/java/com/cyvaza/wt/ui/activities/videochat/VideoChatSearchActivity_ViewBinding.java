/*
 * Fills the recycler list, cancel label and search box fields of a VideoChatSearchActivity by
 * resource id, and nulls them again on unbind, which may run once.
 */
package com.cyvaza.wt.ui.activities.videochat;

import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.cyvaza.wt.R;

public class VideoChatSearchActivity_ViewBinding<T extends VideoChatSearchActivity> implements Unbinder {
  protected T target;

  public VideoChatSearchActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // Each lookup fails if the id is missing or holds a view of another class.
    target.recyclerView = finder.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.cancle = finder.findRequiredViewAsType(source, R.id.cancle, "field 'cancle'", TextView.class);
    target.search_edt = finder.findRequiredViewAsType(source, R.id.search_edt, "field 'search_edt'", EditText.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws because the first call cleared target after nulling the views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.recyclerView = null;
    target.cancle = null;
    target.search_edt = null;

    this.target = null;
  }
}
