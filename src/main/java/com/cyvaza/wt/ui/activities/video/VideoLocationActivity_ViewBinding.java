/*
 * Binds the location search screen's views onto its activity, with no click listeners, and clears
 * those fields on unbind().
 */
package com.cyvaza.wt.ui.activities.video;

import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.cyvaza.wt.R;

public class VideoLocationActivity_ViewBinding<T extends VideoLocationActivity> implements Unbinder {
  protected T target;

  /**
   * Each lookup throws if its id is missing or has the wrong class, so the layout must contain all
   * four views.
   */
  public VideoLocationActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.searchEdt = finder.findRequiredViewAsType(source, R.id.search_edt, "field 'searchEdt'", EditText.class);
    target.titleCancel = finder.findRequiredViewAsType(source, R.id.title_cancel, "field 'titleCancel'", TextView.class);
    target.search = finder.findRequiredViewAsType(source, R.id.search, "field 'search'", LinearLayout.class);
    target.recyclerView = finder.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // unbind() works once; it sets target to null at the end, so a repeated call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.searchEdt = null;
    target.titleCancel = null;
    target.search = null;
    target.recyclerView = null;

    this.target = null;
  }
}
