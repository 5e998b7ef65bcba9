/*
 * Shows the user's ticket and red-package balances and links to the exchange-record,
 * diamond-exchange and withdrawal screens. onResume reloads the balances every time the screen
 * returns to the foreground, so values change after those screens close. setUserBenefitInfo writes
 * the counts and keeps the ticket count, which the exchange button then passes on.
 */
package com.cyvaza.wt.ui.activities.user;

import android.support.annotation.NonNull;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.cyvaza.wt.R;
import com.cyvaza.wt.common.ui.activities.BaseMvpActivity;
import com.cyvaza.wt.data.bo.user.UserBenefitEntity;

import javax.inject.Inject;

import unnamed.Logger;
import unnamed.PresenterModule;
import unnamed.UserActivityComponentImpl;
import unnamed.UserBenefitPresenter;
import unnamed.UserBenefitView;

public class UserBenefitActivity extends BaseMvpActivity<UserBenefitView, UserBenefitPresenter>
        implements UserBenefitView {

    /**
     * Set by UserBenefitActivity_MembersInjector during initInjector; createPresenter returns it.
     */
    @Inject
    UserBenefitPresenter mUserBenefitPresenter;

    @NonNull
    @Override
    public UserBenefitPresenter createPresenter() {
        return mUserBenefitPresenter;
    }

    @BindView(R.id.v_name)
    TextView vName;
    @BindView(R.id.tickets_num)
    TextView ticketsNum;
    @BindView(R.id.package_name)
    TextView packageName;
    @BindView(R.id.package_num)
    TextView packageNum;
    @BindView(R.id.my_gain_change)
    TextView myGainChange;
    @BindView(R.id.my_gain_fetch)
    TextView myGainFetch;

    /**
     * Last ticket count received from the presenter. It stays 0 until the first load succeeds, so
     * an early tap on exchange passes 0.
     */
    private int tickets;

    @Override
    public int getContentLayout() {
        return R.layout.content_user_benefit;
    }


    @Override
    public void initInjector() {
        super.initInjector();
        UserActivityComponentImpl.builder()
                .setAppComponent(getAppComponent())
                .setUserModule(new PresenterModule())
                .build().inject(this);
    }

    @Override
    public void initViews() {
        // Adds a menu entry that opens the exchange-record list.
        addMenuLayout(R.string.benefit_record, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UserBenefitChangeActivity.start(UserBenefitActivity.this);
            }
        });
    }

    /**
     * Both ids are wired by UserBenefitActivity_ViewBinding through debounced listeners, and the
     * switch tells them apart by view id.
     */
    @OnClick({R.id.my_gain_change, R.id.my_gain_fetch})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.my_gain_change:
                UserBenefitDiamondChangeActivity.start(UserBenefitActivity.this, tickets);
                break;
            case R.id.my_gain_fetch:
                UserWithdrawalActivity.start(UserBenefitActivity.this);
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Loading in onResume, not once at creation, so balances are refreshed after an exchange
        // or withdrawal made on another screen.
        getPresenter().loadUserBenefit();
    }

    @Override
    public void setUserBenefitInfo(UserBenefitEntity data) {
        Logger.log("获取收益信息成功");
        // Appending an empty string turns the number into text, so setText does not treat it as a
        // string resource id.
        ticketsNum.setText(data.getTicket() + "");
        tickets = data.getTicket();
        packageNum.setText(data.getRedpackage() + "");
    }
}
