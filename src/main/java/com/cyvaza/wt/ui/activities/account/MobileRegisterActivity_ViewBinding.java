/*
 * Runs the base account bindings first, then finds the activity's five views. Each lookup fails if
 * the view is missing or of the wrong type. The get-code view also gets a debounced click listener
 * that calls onClickGetMobileCode. Unbind runs the base unbind, nulls the five fields and removes
 * that listener.
 */
package com.cyvaza.wt.ui.activities.account;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.cyvaza.wt.R;

public class MobileRegisterActivity_ViewBinding<T extends MobileRegisterActivity> extends BaseAccountActivity_ViewBinding<T> {
  /**
   * Kept so that unbind can remove the click listener set in the constructor.
   */
  private View getMobileCodeView;

  public MobileRegisterActivity_ViewBinding(final T target, Finder finder, Object source) {
    super(target, finder, source);

    View view;
    target.mMobileView = finder.findRequiredViewAsType(source, R.id.mobile, "field 'mMobileView'", EditText.class);
    target.mMobileCodeView = finder.findRequiredViewAsType(source, R.id.mobile_code, "field 'mMobileCodeView'", EditText.class);
    // One lookup serves both the field and the click method, which is why its error text names
    // both.
    view = finder.findRequiredView(source, R.id.get_mobile_code, "field 'mGetMobileCodeView' and method 'onClickGetMobileCode'");
    target.mGetMobileCodeView = finder.castView(view, R.id.get_mobile_code, "field 'mGetMobileCodeView'", TextView.class);
    getMobileCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickGetMobileCode();
      }
    });
    target.mPasswordView = finder.findRequiredViewAsType(source, R.id.password, "field 'mPasswordView'", EditText.class);
    target.mNextBtn = finder.findRequiredViewAsType(source, R.id.next, "field 'mNextBtn'", TextView.class);
  }

  @Override
  public void unbind() {
    // The target is copied to a local before super.unbind runs, and the fields are then cleared
    // through that copy.
    MobileRegisterActivity target = (MobileRegisterActivity) this.target;

    super.unbind();

    target.mMobileView = null;
    target.mMobileCodeView = null;
    target.mGetMobileCodeView = null;
    target.mPasswordView = null;
    target.mNextBtn = null;

    getMobileCodeView.setOnClickListener(null);
    getMobileCodeView = null;
  }
}
