/*
 * Binds a ForgetPwdActivity's mobile and code inputs and its two buttons after the base account
 * bindings run, and routes each button's clicks to a target method through a debounced listener.
 * Each clickable view is kept in a private field so that unbind can detach its listener. unbind
 * lets the superclass tear down first, then nulls the target's view fields.
 */
package com.cyvaza.wt.ui.activities.account;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.cyvaza.wt.R;

public class ForgetPwdActivity_ViewBinding<T extends ForgetPwdActivity> extends BaseAccountActivity_ViewBinding<T> {
  private View getMobileCodeButton;

  private View nextButton;

  public ForgetPwdActivity_ViewBinding(final T target, Finder finder, Object source) {
    super(target, finder, source);

    View view;
    target.mMobileView = finder.findRequiredViewAsType(source, R.id.mobile, "field 'mMobileView'", EditText.class);
    target.mMobileCodeView = finder.findRequiredViewAsType(source, R.id.mobile_code, "field 'mMobileCodeView'", EditText.class);
    // One lookup serves both the field and the click handler, so the view is found untyped and
    // then cast. A missing view or a wrong type makes Butter Knife throw, naming the field and
    // method in its message.
    view = finder.findRequiredView(source, R.id.get_mobile_code, "field 'mGetMobileCodeView' and method 'onClickGetMobileCode'");
    target.mGetMobileCodeView = finder.castView(view, R.id.get_mobile_code, "field 'mGetMobileCodeView'", TextView.class);
    getMobileCodeButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickGetMobileCode();
      }
    });
    view = finder.findRequiredView(source, R.id.next, "field 'mNextBtn' and method 'onClickNext'");
    target.mNextBtn = finder.castView(view, R.id.next, "field 'mNextBtn'", TextView.class);
    nextButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickNext();
      }
    });
  }

  @Override
  public void unbind() {
    // Read before super.unbind() so the target's fields can still be cleared if the base drops its
    // own reference.
    T target = this.target;

    super.unbind();

    target.mMobileView = null;
    target.mMobileCodeView = null;
    target.mGetMobileCodeView = null;
    target.mNextBtn = null;

    getMobileCodeButton.setOnClickListener(null);
    getMobileCodeButton = null;
    nextButton.setOnClickListener(null);
    nextButton = null;
  }
}
