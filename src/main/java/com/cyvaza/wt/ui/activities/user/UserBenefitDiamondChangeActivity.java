/*
 * Lists the ticket-to-diamond exchange rules under a header that shows the user's ticket balance,
 * and lets the user trade tickets for one rule's diamonds. start passes the balance in the intent,
 * initViews reads it, and initData asks the presenter for the rules, which come back through
 * setDiamondRuleList. That method fills the adapter, records each rule's ticket cost in
 * integerList and sets the click handling. A click the balance can't cover shows an error;
 * otherwise a confirm dialog sends the exchange, after which setTicketDiamondSuccess reloads the
 * benefit and setUserBenefitInfo updates tickets and the header label.
 */
package com.cyvaza.wt.ui.activities.user;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.cyvaza.wt.R;
import com.cyvaza.wt.common.ui.activities.BaseMvpActivity;
import com.cyvaza.wt.data.bo.user.DiamondRuleListEntity;
import com.cyvaza.wt.data.bo.user.UserBenefitEntity;
import com.cyvaza.wt.ui.adapters.DiamondRuleAdapter;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import unnamed.UserActivityComponentImpl;
import unnamed.PresenterModule;
import unnamed.DiamondRulePresenter;
import unnamed.DiamondRuleView;
import unnamed.Logger;

public class UserBenefitDiamondChangeActivity extends BaseMvpActivity<DiamondRuleView, DiamondRulePresenter>
        implements DiamondRuleView {

    /**
     * Intent extra key under which start stores the ticket balance and initViews reads it back.
     */
    public static final String TICKETS = "ticket";
    private DiamondRuleAdapter mAdapter;
    @Inject
    DiamondRulePresenter mUserBenefitDiamondChangePresenter;
    @BindView(R.id.recycler_view) RecyclerView recyclerView;
    private View headView;
    private TextView account_balance;
    /**
     * Current ticket balance. It comes from the intent at startup (0 when the extra is absent), is
     * replaced by setUserBenefitInfo after each exchange, and is compared against a rule's cost on
     * every click.
     */
    private int tickets;
    /**
     * Index of the last clicked rule; the click handler sets it before building the confirm hint,
     * which reads the entry at this index.
     */
    private int position = -1;
    private List<Integer> integerList = new ArrayList<Integer>();//储存票换钻石截取的ticket值

    /**
     * Opens this screen and puts tickets into the intent under TICKETS.
     */
    public static void start(Context context, int tickets) {
        Intent intent = new Intent(context, UserBenefitDiamondChangeActivity.class);
        intent.putExtra(TICKETS,tickets);
        context.startActivity(intent);
    }

    @NonNull
    @Override
    public DiamondRulePresenter createPresenter() {
        // Returns the field that initInjector's inject call fills.
        return mUserBenefitDiamondChangePresenter;
    }

    @Override
    public int getContentLayout() {
        return R.layout.content_user_benefit_diamond_change;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        getPresenter().loadDiamondRules();
    }

    @Override
    public void initInjector() {
        super.initInjector();
        UserActivityComponentImpl.builder()
                .setAppComponent(getAppComponent())
                .setUserModule(new PresenterModule())
                .build()
                .inject(this);
    }

    @Override
    public void initViews() {
        super.initViews();
        // Read before any rules arrive so click checks already have a balance. For example,
        // without the extra tickets is 0, so a rule costing 10 is refused because 0 < 10.
        tickets = getIntent().getIntExtra(TICKETS,0);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new DiamondRuleAdapter(this, R.layout.diamond_rule_layout);
        recyclerView.setAdapter(mAdapter);
    }

    @Override
    public void setDiamondRuleList(final List<DiamondRuleListEntity> listEntities) {
        Logger.debug("获取票兑换钻石列表成功");
        // Costs are appended in list order, so a click at index pos reads its cost from
        // integerList at the same pos.
        for (int i = 0;i<listEntities.size();i++){
            integerList.add(listEntities.get(i).getTicket());
        }
        mAdapter.addAll(listEntities);
        // The header is inflated with no parent and added after the rows; its balance label is
        // looked up below once the header exists.
        headView = LayoutInflater.from(this).inflate(R.layout.diamond_rule_head, null);
        mAdapter.addHeaderView(headView);
        mAdapter.setListener(new DiamondRuleAdapter.IOnclickListener() {
            @Override
            public void onClick(final DiamondRuleListEntity diamondRuleListEntity, final int pos) {
                position = pos;
                Logger.debug("点击了，位置为:"+pos);
                // For example, with tickets 50, a rule costing 100 gives 50 < 100 and shows the
                // not-enough message, while a rule costing 30 opens the confirm dialog.
                if (tickets < integerList.get(pos)){
                    showErrorMsg(getString(R.string.tick_not_enough));
                }else {
                    Logger.debug("在兑换之前需要弹对话框确认");
                    final MaterialDialog dialog = createMaterialDialog(R.layout.user_exchange_dialog, true);
                    setCommonDialog(dialog);
                    TextView hint = (TextView) dialog.findViewById(R.id.hint);
                    TextView cancle = (TextView) dialog.findViewById(R.id.cancle);
                    cancle.setBackgroundResource(R.drawable.dialog_bottomleft_background);
                    TextView ok = (TextView) dialog.findViewById(R.id.ok);
                    ok.setBackgroundResource(R.drawable.dialog_bottomright_background);
                    // position was just set to pos, so the hint shows the clicked rule's ticket
                    // cost and diamond value.
                    hint.setText(String.format("用%sv票兑换%s个钻石", listEntities.get(position).getTicket(), listEntities.get(position).getValue()));
                    cancle.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                        }
                    });
                    ok.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The dialog closes first, then the exchange is sent with the clicked
                            // rule's id; the result returns through setTicketDiamondSuccess.
                            dialog.dismiss();
                            getPresenter().exchangeTicketForDiamond(diamondRuleListEntity.getSdrid());
                        }
                    });
                }
            }
        });
        // account_balance is set only here, so setUserBenefitInfo writes to it only after the rule
        // list has loaded.
        account_balance = (TextView) headView.findViewById(R.id.account_balance);
        account_balance.setText(tickets + "V票");
    }

    @Override
    public void setTicketDiamondSuccess(Object result) {
        Logger.debug("成功兑换,重新获取余额");
        showSuccessMsg(R.string.exchange_success);
        // Reloads the balance; the presenter's answer arrives in setUserBenefitInfo.
        getPresenter().loadUserBenefit();
    }

    @Override
    public void setUserBenefitInfo(UserBenefitEntity entity) {
        // Goes through String.valueOf and then parseInt, so any getTicket value whose text is an
        // integer works; for example "120" gives 120. Text that isn't an integer throws
        // NumberFormatException.
        tickets = Integer.parseInt(String.valueOf(entity.getTicket()));
        account_balance.setText(entity.getTicket()+"V票");
    }

}
