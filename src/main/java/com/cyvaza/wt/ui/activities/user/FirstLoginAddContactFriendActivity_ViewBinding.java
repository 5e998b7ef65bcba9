/*
 * Butter Knife binding that fills the activity's five view fields from the source and gives both
 * enter buttons click listeners that call onClickEnterWetoo. unbind clears those fields and
 * removes the listeners. The two button views are kept in fields so unbind can reach them again.
 */
package com.cyvaza.wt.ui.activities.user;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.kennyc.view.MultiStateView;
import com.cyvaza.wt.R;

import me.yokeyword.indexablerv.IndexableLayout;

public class FirstLoginAddContactFriendActivity_ViewBinding<T extends FirstLoginAddContactFriendActivity> implements Unbinder {
  protected T target;

  private View viewEnterWetoo;

  private View viewEmptyEnterWetoo;

  public FirstLoginAddContactFriendActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // Each required lookup takes the view id and a description of the field or method, which
    // Butter Knife uses in the error it raises when that id is absent.
    target.mIndexableLayout = finder.findRequiredViewAsType(source, R.id.indexableLayout, "field 'mIndexableLayout'", IndexableLayout.class);
    target.mMultiStateView = finder.findRequiredViewAsType(source, R.id.multi_state_view, "field 'mMultiStateView'", MultiStateView.class);
    target.mSearchEdt = finder.findRequiredViewAsType(source, R.id.search_edt, "field 'mSearchEdt'", EditText.class);
    target.mEnterWetooLayout = finder.findRequiredView(source, R.id.enter_wetoo_layout, "field 'mEnterWetooLayout'");
    target.mEmptyEnterWetooLayout = finder.findRequiredView(source, R.id.empty_enter_wetoo_layout, "field 'mEmptyEnterWetooLayout'");
    view = finder.findRequiredView(source, R.id.enter_wetoo, "method 'onClickEnterWetoo'");
    viewEnterWetoo = view;
    // Debounced listener, so a quick second tap does not call onClickEnterWetoo a second time.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickEnterWetoo();
      }
    });
    view = finder.findRequiredView(source, R.id.empty_enter_wetoo, "method 'onClickEnterWetoo'");
    viewEmptyEnterWetoo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickEnterWetoo();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // The binding can be cleared only once; target is nulled at the end, so a second call throws
    // here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mIndexableLayout = null;
    target.mMultiStateView = null;
    target.mSearchEdt = null;
    target.mEnterWetooLayout = null;
    target.mEmptyEnterWetooLayout = null;

    // Listeners are removed before the references are dropped, so the views no longer call back
    // into the activity.
    viewEnterWetoo.setOnClickListener(null);
    viewEnterWetoo = null;
    viewEmptyEnterWetoo.setOnClickListener(null);
    viewEmptyEnterWetoo = null;

    this.target = null;
  }
}
