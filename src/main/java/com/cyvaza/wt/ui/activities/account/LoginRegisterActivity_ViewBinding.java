/*
 * Binds LoginRegisterActivity's settings text and three image buttons, and connects the settings,
 * agreement and phone-login views to their target methods through debounced click listeners. Only
 * views with click handlers are kept in private fields, because unbind has to detach those
 * listeners. unbind then nulls the target's view fields and drops its own target reference.
 */
package com.cyvaza.wt.ui.activities.account;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.cyvaza.wt.R;

public class LoginRegisterActivity_ViewBinding<T extends LoginRegisterActivity> implements Unbinder {
  protected T target;

  private View settingButton;

  private View registerProtocolButton;

  private View loginPhoneButton;

  public LoginRegisterActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    view = finder.findRequiredView(source, R.id.setting, "field 'settingText' and method 'onClickDebugSetting'");
    target.settingText = finder.castView(view, R.id.setting, "field 'settingText'", TextView.class);
    settingButton = view;
    // DebouncingOnClickListener ignores a second click that arrives before its re-enable runs on
    // the main thread, so a double tap runs the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickDebugSetting();
      }
    });
    target.mLoginWeixinBtn = finder.findRequiredViewAsType(source, R.id.login_weixin, "field 'mLoginWeixinBtn'", ImageView.class);
    target.mLoginWeiboBtn = finder.findRequiredViewAsType(source, R.id.login_weibo, "field 'mLoginWeiboBtn'", ImageView.class);
    target.mLoginQqBtn = finder.findRequiredViewAsType(source, R.id.login_qq, "field 'mLoginQqBtn'", ImageView.class);
    // No field is bound for this view, so it is only looked up, not cast.
    view = finder.findRequiredView(source, R.id.register_protocol, "method 'onClickRegisterProtocol'");
    registerProtocolButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickRegisterProtocol();
      }
    });
    view = finder.findRequiredView(source, R.id.login_phone, "method 'onClickLoginPhone'");
    loginPhoneButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickLoginPhone();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Because target is cleared at the end, a second unbind fails here with IllegalStateException
    // instead of reaching the already-null listener views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.settingText = null;
    target.mLoginWeixinBtn = null;
    target.mLoginWeiboBtn = null;
    target.mLoginQqBtn = null;

    settingButton.setOnClickListener(null);
    settingButton = null;
    registerProtocolButton.setOnClickListener(null);
    registerProtocolButton = null;
    loginPhoneButton.setOnClickListener(null);
    loginPhoneButton = null;

    this.target = null;
  }
}
