/*
 * Shows a contribution ranking for the current user: initViews asks the presenter to load the
 * list, and setUserContributeListData receives the result. That callback builds the RecyclerView's
 * adapter and a header layout on every call, puts the first three entries into the header's three
 * slots and hands any further entries to the adapter. createPresenter returns the injected field,
 * so initInjector has to have filled it before the presenter is requested. Views come from two
 * places: the @BindView fields are filled by UserAttributeActivity_ViewBinding, while the header
 * widgets are looked up by hand from the inflated header.
 */
package com.cyvaza.wt.ui.activities.user;

import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.cyvaza.wt.R;
import com.cyvaza.wt.common.ui.activities.BaseMvpActivity;
import com.cyvaza.wt.data.bo.user.UserContributeListData;
import com.cyvaza.wt.ui.adapters.UserContributeAdapter;

import javax.inject.Inject;

import unnamed.ContributeListPresenter;
import unnamed.PresenterModule;
import unnamed.UserActivityComponentImpl;
import unnamed.UserContributeView;
import unnamed.UserSettingPrefs;

public class UserAttributeActivity extends BaseMvpActivity<UserContributeView, ContributeListPresenter>
        implements UserContributeView {

    /**
     * Filled by UserAttributeActivity_MembersInjector when initInjector runs; createPresenter
     * returns it, so it is null until then.
     */
    @Inject
    ContributeListPresenter mUserAttributePresenter;

    @NonNull
    @Override
    public ContributeListPresenter createPresenter() {
        return mUserAttributePresenter;
    }

    /**
     * Header widgets for ranks one to three; they are null until the first
     * setUserContributeListData call and are replaced by fresh lookups on each later call.
     */
    private SimpleDraweeView photoFirst;
    private SimpleDraweeView photoSecond;
    private SimpleDraweeView photoThird;

    private TextView nameFirst;
    private TextView nameSecond;
    private TextView nameThird;

    private TextView numFirst;
    private TextView numSecond;
    private TextView numThird;

    @BindView(R.id.contribution_back)
    ImageView contributionBack;
    @BindView(R.id.contribution_title)
    RelativeLayout contributionTitle;
    @BindView(R.id.contribution_listview)
    RecyclerView recyclerView;
    @BindView(R.id.contribution_img)
    ImageView contributionImg;
    @BindView(R.id.contribution_no_more)
    RelativeLayout contributionNoMore;

    /**
     * Inflated again on each data callback, so it always belongs to the adapter created in that
     * same call.
     */
    private View headView;
    private UserContributeAdapter mAdapter;

    @Override
    public int getContentLayout() {
        return R.layout.content_user_attribute;
    }


    @Override
    public boolean hasToolbar() {
        return false;
    }

    @Override
    public void initInjector() {
        super.initInjector();
        // Builds a component from the app component and a new PresenterModule, then injects this
        // activity, which sets mUserAttributePresenter.
        UserActivityComponentImpl.builder()
                .setAppComponent(getAppComponent())
                .setUserModule(new PresenterModule())
                .build().inject(this);
    }

    @Override
    public void initViews() {
        super.initViews();
        // The load starts before the list has a layout manager or adapter; both are attached only
        // when the data callback arrives.
        getPresenter().loadContributeList();
        recyclerView.setHasFixedSize(true);
        contributionBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                UserAttributeActivity.this.finish();
            }
        });
    }

    @Override
    public int getUserUid() {
        // Supplies the user uid from the stored settings rather than from the intent.
        return UserSettingPrefs.getInstance(this).getUserUid();
    }

    @Override
    public void setUserContributeListData(UserContributeListData data) {
        // Every call replaces the header and the adapter, so a second callback discards the
        // earlier rows instead of appending to them.
        dismissLoadingDialog();
        headView = View.inflate(this, R.layout.head_contribution_layout, null);
        photoFirst = (SimpleDraweeView) headView.findViewById(R.id.user_photo_first);
        photoSecond = (SimpleDraweeView) headView.findViewById(R.id.user_photo_second);
        photoThird = (SimpleDraweeView) headView.findViewById(R.id.user_photo_third);
        nameFirst = (TextView) headView.findViewById(R.id.user_name_first);
        nameSecond = (TextView) headView.findViewById(R.id.user_name_second);
        nameThird = (TextView) headView.findViewById(R.id.user_name_third);
        numFirst = (TextView) headView.findViewById(R.id.user_num_first);
        numSecond = (TextView) headView.findViewById(R.id.user_num_second);
        numThird = (TextView) headView.findViewById(R.id.user_num_third);
        // The adapter is created here rather than in initViews, so nothing is attached to
        // recyclerView until data arrives.
        mAdapter = new UserContributeAdapter(this, R.layout.contribute_list_item);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(mAdapter);
        mAdapter.addHeaderView(headView);
        // On a null or empty list, the header is attached but no slot is filled, and
        // contributionNoMore keeps its layout visibility.
        if (data.getLIST() != null && data.getLIST().size() > 0) {
            // Slots are filled in rank order, and unfilled ones keep their layout defaults. For
            // example, with two entries, the first and second slots get entries 0 and 1 and the
            // third slot stays untouched.
            if (data.getLIST().size() == 1) {
                photoFirst.setImageURI(data.getLIST().get(0).getUserInfo().getHeadimg());
                nameFirst.setText(data.getLIST().get(0).getUserInfo().getNickname());
                // Renders the count in one font colour, followed by the fixed unit label in
                // another, as a single Spanned text.
                numFirst.setText(Html.fromHtml("<font color=#FB7D2D>" + data.getLIST().get(0).getNum() + "</font>" + "<font color=#000000>V票</font>"));
            } else if (data.getLIST().size() == 2) {
                photoFirst.setImageURI(data.getLIST().get(0).getUserInfo().getHeadimg());
                nameFirst.setText(data.getLIST().get(0).getUserInfo().getNickname());
                numFirst.setText(Html.fromHtml("<font color=#FB7D2D>" + data.getLIST().get(0).getNum() + "</font>" + "<font color=#000000>V票</font>"));
                photoSecond.setImageURI(data.getLIST().get(1).getUserInfo().getHeadimg());
                nameSecond.setText(data.getLIST().get(1).getUserInfo().getNickname());
                numSecond.setText(Html.fromHtml("<font color=#FB7D2D>" + data.getLIST().get(1).getNum() + "</font>" + "<font color=#000000>V票</font>"));
            } else if (data.getLIST().size() >= 3) {
                photoFirst.setImageURI(data.getLIST().get(0).getUserInfo().getHeadimg());
                nameFirst.setText(data.getLIST().get(0).getUserInfo().getNickname());
                numFirst.setText(Html.fromHtml("<font color=#FB7D2D>" + data.getLIST().get(0).getNum() + "</font>" + "<font color=#000000>V票</font>"));
                photoSecond.setImageURI(data.getLIST().get(1).getUserInfo().getHeadimg());
                nameSecond.setText(data.getLIST().get(1).getUserInfo().getNickname());
                numSecond.setText(Html.fromHtml("<font color=#FB7D2D>" + data.getLIST().get(1).getNum() + "</font>" + "<font color=#000000>V票</font>"));
                photoThird.setImageURI(data.getLIST().get(2).getUserInfo().getHeadimg());
                nameThird.setText(data.getLIST().get(2).getUserInfo().getNickname());
                numThird.setText(Html.fromHtml("<font color=#FB7D2D>" + data.getLIST().get(2).getNum() + "</font>" + "<font color=#000000>V票</font>"));
            }
            // Entries past the third go to the adapter. For example, with five entries, subList(3,
            // 5) passes entries 3 and 4 and the no-more row is hidden. With three or fewer
            // entries, the list part stays empty and the no-more row is shown.
            if (data.getLIST().size() <= 3) {
                contributionNoMore.setVisibility(View.VISIBLE);
            } else {
                mAdapter.addAll(data.getLIST().subList(3, data.getLIST().size()));
                contributionNoMore.setVisibility(View.GONE);
            }
        }
    }
}
