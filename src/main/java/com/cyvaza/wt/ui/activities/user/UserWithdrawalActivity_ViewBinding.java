/*
 * Finds the withdrawal screen's views in source, assigns each to its activity field, and routes
 * button clicks to onClickWithdrawal through a debouncing listener. Only the button's view is
 * kept, because only it has a listener to remove. unbind nulls every field, removes that listener
 * and then clears the target, so a second unbind throws IllegalStateException.
 */
package com.cyvaza.wt.ui.activities.user;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.kennyc.view.MultiStateView;
import com.cyvaza.wt.R;
import com.cyvaza.wt.common.widget.MoneyEditText;

public class UserWithdrawalActivity_ViewBinding<T extends UserWithdrawalActivity> implements Unbinder {
  protected T target;

  private View view2131689734;

  public UserWithdrawalActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails when the id is absent or the view has another type; the string
    // names the field in that error.
    target.mMultiStateView = finder.findRequiredViewAsType(source, R.id.multi_state_view, "field 'mMultiStateView'", MultiStateView.class);
    target.mTipText = finder.findRequiredViewAsType(source, R.id.withdrawal_tip_text, "field 'mTipText'", TextView.class);
    target.mNameEdt = finder.findRequiredViewAsType(source, R.id.alipay_name, "field 'mNameEdt'", EditText.class);
    target.mAccountEdt = finder.findRequiredViewAsType(source, R.id.alipay_account, "field 'mAccountEdt'", EditText.class);
    target.mMoneyEdt = finder.findRequiredViewAsType(source, R.id.withdrawal_money, "field 'mMoneyEdt'", MoneyEditText.class);
    target.mTimeTip = finder.findRequiredViewAsType(source, R.id.withdrawal_time_tip, "field 'mTimeTip'", TextView.class);
    // The button is found and cast in two steps so the same view can then take the click listener.
    view = finder.findRequiredView(source, R.id.btn_withdrawal, "field 'mWithdrawalBtn' and method 'onClickWithdrawal'");
    target.mWithdrawalBtn = finder.castView(view, R.id.btn_withdrawal, "field 'mWithdrawalBtn'", Button.class);
    view2131689734 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickWithdrawal();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Guards against unbinding twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mMultiStateView = null;
    target.mTipText = null;
    target.mNameEdt = null;
    target.mAccountEdt = null;
    target.mMoneyEdt = null;
    target.mTimeTip = null;
    target.mWithdrawalBtn = null;

    // Removing the listener drops its reference to the activity.
    view2131689734.setOnClickListener(null);
    view2131689734 = null;

    this.target = null;
  }
}
