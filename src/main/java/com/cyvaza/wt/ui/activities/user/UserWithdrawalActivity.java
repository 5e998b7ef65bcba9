/*
 * Withdrawal screen that loads the user's withdrawal info, prefills the Alipay name and account,
 * shows the available amount and arrival time, and submits an amount in cents. onCreate calls
 * getAlipayInfo, which on success stores mWithdrawalEnitty and calls bindWithdrawalData. The
 * submit button stays disabled until that entity is set and all three fields hold text.
 * onClickWithdrawal checks the amount against the minimum and the available money, then sends the
 * request and closes the screen on success.
 */
package com.cyvaza.wt.ui.activities.user;

import com.jakewharton.rxbinding.widget.RxTextView;
import rx.functions.Func3;
import rx.Observer;
import rx.Observable;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.kennyc.view.MultiStateView;
import com.cyvaza.wt.R;
import com.cyvaza.wt.common.ui.activities.BaseActivity;
import com.cyvaza.wt.common.widget.MoneyEditText;
import com.cyvaza.wt.data.bo.pay.AlipayInfo;
import com.cyvaza.wt.data.bo.pay.AlipayWithdrawalEnitty;

import unnamed.ColorSpanBuilder;
import unnamed.HttpBaseSubscriber;
import unnamed.PriceUtil;
import unnamed.SchedulerTransformers;
import unnamed.WithdrawalRepository;
/**
 * 提现页面
 */
public class UserWithdrawalActivity extends BaseActivity {

    @BindView(R.id.multi_state_view)
    MultiStateView mMultiStateView;

    @BindView(R.id.withdrawal_tip_text)
    TextView mTipText;

    @BindView(R.id.alipay_name)
    EditText mNameEdt;

    @BindView(R.id.alipay_account)
    EditText mAccountEdt;

    @BindView(R.id.withdrawal_money)
    MoneyEditText mMoneyEdt;

    @BindView(R.id.withdrawal_time_tip)
    TextView mTimeTip;

    @BindView(R.id.btn_withdrawal)
    Button mWithdrawalBtn;

    /**
     * Null until getAlipayInfo succeeds; the enable check reads it, and onClickWithdrawal relies
     * on it being set.
     */
    AlipayWithdrawalEnitty mWithdrawalEnitty;

    public static void start(Context context){
        context.startActivity(new Intent(context, UserWithdrawalActivity.class));
    }

    @Override
    public int getContentLayout() {
        return R.layout.activity_user_withdrawal;
    }

    @Override
    public void initViews() {
        super.initViews();
        // skip(1) drops the current text that textChanges emits on subscribe, so combineLatest
        // emits nothing until each of the three fields has changed at least once.
        mWithdrawalBtn.setEnabled(false);
        Observable.combineLatest(RxTextView.textChanges(mNameEdt).skip(1),
                RxTextView.textChanges(mAccountEdt).skip(1),
                RxTextView.textChanges(mMoneyEdt).skip(1),
                new Func3<CharSequence, CharSequence, CharSequence, Boolean>() {
                    @Override
                    public Boolean call(CharSequence charSequence, CharSequence charSequence2, CharSequence charSequence3) {
                        // True only when the entity is loaded and all three texts are non-empty,
                        // for example name "A", account "B" and an empty amount give false.
                        return (mWithdrawalEnitty == null) ? false :
                                (TextUtils.isEmpty(charSequence) || TextUtils.isEmpty(charSequence2) || TextUtils.isEmpty(charSequence3))? false : true;
                    }
                })
                .subscribe(new Observer<Boolean>() {
                    // Completion and errors are ignored; only onNext changes the button.
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(Boolean value) {
                        mWithdrawalBtn.setEnabled(value);
                    }
                });
    }
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(getString(R.string.get_hongbao));
        // A click on the view returned by mMultiStateView.a(1) runs getAlipayInfo again.
        mMultiStateView.a(1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getAlipayInfo();
            }
        });
        getAlipayInfo();
    }

    @OnClick(R.id.btn_withdrawal)
    public void onClickWithdrawal(){
        // The amount in cents is checked against cashMin, then cashMoney. With cashMin 1000 and
        // cashMoney 2000, an input of 500 shows the minimum toast, 2500 shows not available, and
        // 1500 is submitted.
        int penny = (int) mMoneyEdt.getInputPenny();
        if(penny < mWithdrawalEnitty.getCashMin()){
            toast(String.format("领取金额不能少于%s元", PriceUtil.formatCents(mWithdrawalEnitty.getCashMin())));
        }else if(penny > mWithdrawalEnitty.getCashMoney()){
            toast(R.string.input_not_available);
        }else {
            showLoadingDialog();
            // Sends the bar id from the loaded info, the current account and name texts, and the
            // amount read again from the field.
            WithdrawalRepository.applyWithdrawal(mWithdrawalEnitty.getAlipayInfo().getBarId(),
                                                 mAccountEdt.getText().toString(),
                                                 mNameEdt.getText().toString(),
                                                 (int) mMoneyEdt.getInputPenny())
                    .compose(SchedulerTransformers.ioToMainThread())
                    .subscribe(new HttpBaseSubscriber<String>() {
                        @Override
                        protected void _next(@Nullable String s) {
                            dismissLoadingDialog();
                            toast(R.string.get_money_success);
                            // The screen closes only on success; on error it stays open with the
                            // entered values.
                            finish();
                        }

                        @Override
                        protected void _onError(Throwable e) {
                            showError(e, 0, e.getMessage());
                            dismissLoadingDialog();
                        }
                    });
        }


    }

    private void getAlipayInfo(){
        // Runs at start and on the retry click. A null response and an error both end in d(), and
        // only a non-null entity is stored and bound before a().
        mMultiStateView.b();
        WithdrawalRepository.getWithdrawalInfo()
                .compose(SchedulerTransformers.ioToMainThread())
                .subscribe(new HttpBaseSubscriber<AlipayWithdrawalEnitty>() {
                    @Override
                    protected void _next(@Nullable AlipayWithdrawalEnitty alipayWithdrawalEnitty) {
                        if (alipayWithdrawalEnitty == null) {
                            mMultiStateView.d();
                        } else {
                            mWithdrawalEnitty = alipayWithdrawalEnitty;
                            bindWithdrawalData();
                            mMultiStateView.a();
                        }
                    }
                    @Override
                    protected void _onError(Throwable e) {
                        showError(e, 0, e.getMessage());
                        mMultiStateView.d();
                    }
                });
    }

    /**
     * 绑定信息
     */
    private void bindWithdrawalData(){
        AlipayInfo alipayInfo = mWithdrawalEnitty.getAlipayInfo();
        mNameEdt.setText(alipayInfo.getName());
        // Name and account can be edited only when the server sent them empty, so prefilled values
        // are locked.
        mNameEdt.setEnabled(TextUtils.isEmpty(alipayInfo.getName()));
        mAccountEdt.setText(alipayInfo.getAccount());
        mAccountEdt.setEnabled(TextUtils.isEmpty(alipayInfo.getAccount()));
        // The formatted amount is wrapped in braces, the pattern given to match, and highlight and
        // text colours are set for the spans.
        CharSequence spannableStr = ColorSpanBuilder.of((CharSequence) String.format("可提现金额{%s}元", PriceUtil.formatCents(mWithdrawalEnitty.getCashMoney())))
                .match("{}")
                .highlightColor(getResources().getColor(R.color.red))
                .textColor(getResources().getColor(R.color.text_333))
                .build();
        mTipText.setText(spannableStr);

        spannableStr = ColorSpanBuilder.of((CharSequence) String.format("领取后会在{%d}个工作日内到账", mWithdrawalEnitty.getWorkNum()))
                .match("{}")
                .highlightColor(getResources().getColor(R.color.red))
                .textColor(getResources().getColor(R.color.text_333))
                .build();
        mTimeTip.setText(spannableStr);

        // When cashMoney is 0 or less the limit is cashMax alone; otherwise it is the smaller
        // value, e.g. cashMoney 3000 and cashMax 5000 give 3000.
        if (mWithdrawalEnitty.getCashMoney() <= 0){
            mMoneyEdt.setMaxInput(mWithdrawalEnitty.getCashMax());
        }else {
            mMoneyEdt.setMaxInput(Math.min(mWithdrawalEnitty.getCashMoney(), mWithdrawalEnitty.getCashMax()));
        }
    }
}
