/*
 * Lists the user's exchange records. initInjector supplies the presenter, initViews sets up the
 * list and its adapter, and initData starts the load. setExchangeListData switches between the
 * list and an empty-state panel. start launches the screen with no extras.
 */
package com.cyvaza.wt.ui.activities.user;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.cyvaza.wt.R;
import com.cyvaza.wt.common.ui.activities.BaseMvpActivity;
import com.cyvaza.wt.data.bo.user.UserExchangeList;
import com.cyvaza.wt.ui.adapters.UserExchangeAdapter;

import javax.inject.Inject;

import unnamed.ExchangeListPresenter;
import unnamed.ExchangeListView;
import unnamed.PresenterModule;
import unnamed.UserActivityComponentImpl;

public class UserBenefitChangeActivity extends BaseMvpActivity<ExchangeListView, ExchangeListPresenter>
        implements ExchangeListView {

    /**
     * Set by UserBenefitChangeActivity_MembersInjector during initInjector; createPresenter
     * returns it.
     */
    @Inject
    ExchangeListPresenter mUserBenefitChangePresenter;

    @NonNull
    @Override
    public ExchangeListPresenter createPresenter() {
        return mUserBenefitChangePresenter;
    }

    @BindView(R.id.change_list)
    RecyclerView recyclerView;

    @BindView(R.id.empty_View)
    RelativeLayout emptyView;

    @BindView(R.id.no_records)
    TextView noRecordText;

    /**
     * Created in initViews, and setExchangeListData calls it without a null check, so data must
     * not arrive before initViews has run.
     */
    private UserExchangeAdapter mAdapter;

    @Override
    public int getContentLayout() {
        return R.layout.content_user_benefit_change;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // Load is started from initData; the result comes back through setExchangeListData.
        getPresenter().loadExchangeList();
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
        super.initViews();
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new UserExchangeAdapter(this);
        recyclerView.setAdapter(mAdapter);
        // Sets the empty-state message text; the panel's visibility is decided only when data
        // arrives.
        noRecordText.setText(R.string.temp_no_records);
    }

    @Override
    public void setExchangeListData(UserExchangeList data) {
        // A null list is treated the same as an empty one: the list is hidden and the empty panel
        // is shown.
        if (data.getLIST() == null || data.getLIST().size() == 0) {
            recyclerView.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
        } else {
            recyclerView.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
            // addAll is given the whole list on each callback and the adapter is never cleared
            // here, so a repeated load would add the rows again.
            mAdapter.addAll(data.getLIST());
        }
    }

    /**
     * Plain launch with no extras; the screen takes everything it shows from the presenter.
     */
    public static void start(Context context) {
        Intent starter = new Intent(context, UserBenefitChangeActivity.class);
        context.startActivity(starter);
    }
}
