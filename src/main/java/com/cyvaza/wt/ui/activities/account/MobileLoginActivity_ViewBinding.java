/*
 * Binds MobileLoginActivity's mobile, password and login views after the base account bindings,
 * and sends forgot-password and register clicks to the target through debounced listeners. The
 * login button is bound only as a field here; the activity sets up its click handling in
 * initViews. unbind tears down the base first, then clears these fields and detaches both
 * listeners.
 */
package com.cyvaza.wt.ui.activities.account;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.cyvaza.wt.R;

public class MobileLoginActivity_ViewBinding<T extends MobileLoginActivity> extends BaseAccountActivity_ViewBinding<T> {
  private View forgetPwdButton;

  private View registerButton;

  public MobileLoginActivity_ViewBinding(final T target, Finder finder, Object source) {
    super(target, finder, source);

    View view;
    target.mMobileView = finder.findRequiredViewAsType(source, R.id.mobile, "field 'mMobileView'", EditText.class);
    target.mPasswordView = finder.findRequiredViewAsType(source, R.id.password, "field 'mPasswordView'", EditText.class);
    target.mLoginBtn = finder.findRequiredViewAsType(source, R.id.login, "field 'mLoginBtn'", TextView.class);
    view = finder.findRequiredView(source, R.id.forget_pwd, "method 'onClickForgetPwd'");
    forgetPwdButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickForgetPwd();
      }
    });
    view = finder.findRequiredView(source, R.id.register, "method 'onClickRegister'");
    registerButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickRegister();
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
    target.mPasswordView = null;
    target.mLoginBtn = null;

    forgetPwdButton.setOnClickListener(null);
    forgetPwdButton = null;
    registerButton.setOnClickListener(null);
    registerButton = null;
  }
}
