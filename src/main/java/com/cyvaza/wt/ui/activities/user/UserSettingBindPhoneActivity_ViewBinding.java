/*
 * Adds the phone screen's fields and click listeners on top of the base account binding. The
 * constructor calls super first, then binds the two EditTexts and two clickable TextViews. Both
 * TextViews are wired through debouncing listeners to target.onClick, which switches on the view
 * id. unbind copies target into a local before calling super.unbind, so the fields can still be
 * cleared through that reference. It then removes both listeners through the stored views.
 */
package com.cyvaza.wt.ui.activities.user;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.cyvaza.wt.R;
import com.cyvaza.wt.ui.activities.account.BaseAccountActivity_ViewBinding;

public class UserSettingBindPhoneActivity_ViewBinding<T extends UserSettingBindPhoneActivity> extends BaseAccountActivity_ViewBinding<T> {
  private View viewGetMobileCode;

  private View viewBind;

  public UserSettingBindPhoneActivity_ViewBinding(final T target, Finder finder, Object source) {
    super(target, finder, source);

    View view;
    target.mMobileView = finder.findRequiredViewAsType(source, R.id.mobile, "field 'mMobileView'", EditText.class);
    target.mMobileCodeView = finder.findRequiredViewAsType(source, R.id.mobile_code, "field 'mMobileCodeView'", EditText.class);
    view = finder.findRequiredView(source, R.id.get_mobile_code, "field 'mGetMobileCodeView' and method 'onClick'");
    target.mGetMobileCodeView = finder.castView(view, R.id.get_mobile_code, "field 'mGetMobileCodeView'", TextView.class);
    viewGetMobileCode = view;
    // Both listeners call the same onClick; the get-code and bind ids are told apart there.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.bind, "field 'bindTextView' and method 'onClick'");
    target.bindTextView = finder.castView(view, R.id.bind, "field 'bindTextView'", TextView.class);
    viewBind = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    super.unbind();

    target.mMobileView = null;
    target.mMobileCodeView = null;
    target.mGetMobileCodeView = null;
    target.bindTextView = null;

    // The stored view references are used because the target fields pointing to these views were
    // nulled just above.
    viewGetMobileCode.setOnClickListener(null);
    viewGetMobileCode = null;
    viewBind.setOnClickListener(null);
    viewBind = null;
  }
}
