/*
 * Binds the list, search field and search icon of UserNewContactActivity to views in the source by
 * id and expected type, and releases them on unbind.
 */
package com.cyvaza.wt.ui.activities.user;

import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.cyvaza.wt.R;

public class UserNewContactActivity_ViewBinding<T extends UserNewContactActivity> implements Unbinder {
  protected T target;

  public UserNewContactActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // All three views are required; ButterKnife reports the quoted field name if an id is missing
    // or has another view type.
    target.recyclerView = finder.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.searchEdt = finder.findRequiredViewAsType(source, R.id.search_edt, "field 'searchEdt'", EditText.class);
    target.searchImg = finder.findRequiredViewAsType(source, R.id.search_img, "field 'searchImg'", ImageView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Calling unbind twice throws, because the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.recyclerView = null;
    target.searchEdt = null;
    target.searchImg = null;

    this.target = null;
  }
}
