/*
 * Shows a pull-to-refresh list of users taken from a UserUpdateEntity and lets the user send an
 * urge request to one of them. Loading starts in initData and again on each refresh; results reach
 * the screen through the UserUpdateView callbacks setData and setUpdateSuccess. Tapping a row's
 * urge action fetches that user again, and only when the relation state is 1 does it open a
 * confirm dialog. Confirming calls setUpdate when the stored balance is above 10, or opens a pay
 * dialog instead, and after a successful urge the balance is reloaded for the next check.
 */
package com.cyvaza.wt.ui.activities.common;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.cyvaza.wt.R;
import com.cyvaza.wt.common.ui.activities.BaseMvpActivity;
import com.cyvaza.wt.data.bo.user.UserInfoEntity;
import com.cyvaza.wt.data.bo.user.UserMoney;
import com.cyvaza.wt.data.bo.user.UserUpdateEntity;
import com.cyvaza.wt.ui.activities.user.OtherUserInfoActivity;
import com.cyvaza.wt.ui.activities.user.UserAccountPayActivity;
import com.cyvaza.wt.ui.adapters.MainUpdateAdapter;

import javax.inject.Inject;

import unnamed.CommonComponentImpl;
import unnamed.DomainModule;
import unnamed.HttpBaseSubscriber;
import unnamed.ImageGetterFactory;
import unnamed.Logger;
import unnamed.MyWalletPresenter;
import unnamed.UserUpdateView;

public class MainUpdateActivity extends BaseMvpActivity<UserUpdateView, MyWalletPresenter>
        implements SwipeRefreshLayout.OnRefreshListener, UserUpdateView {

    /**
     * Filled by the component in initInjector and handed out by createPresenter, so it is null
     * until injection has run.
     */
    @Inject
    MyWalletPresenter mMainUpdatePresenter;

    /**
     * Created in initViews and used by every setData call.
     */
    private MainUpdateAdapter mAdapter;

    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;

    @BindView(R.id.swipe_refresh_layout)
    SwipeRefreshLayout swipeRefreshLayout;

    /**
     * Last inflated no-data footer, or null before the first empty result; kept so the next
     * setData can remove it before adding rows or a fresh footer, which stops footers from
     * stacking up.
     */
    private View footView;


    /**
     * Balance read in setData and updated after each successful urge; the urge click compares it
     * with 10 to choose between sending and the pay dialog.
     */
    private int totalMoney;

    /**
     * Urge flag of the last fetched user; a value of 1 only picks the enabled button style, while
     * the click handler reads the flag from the entity again.
     */
    private int isUrgeSend;

    /**
     * Relation state of the last fetched user; only 1 leads to the urge dialog.
     */
    private int state;


    @Override
    public int getContentLayout() {
        return R.layout.content_main_update;
    }

    /**
     * Starts the first load once the base activity prepares data; swipeRefreshLayout is not set
     * refreshing here, so no spinner shows for this load.
     */
    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        getPresenter().loadWalletInfo();
    }

    /**
     * Wires refresh and builds the adapter; the fixed-size flag tells RecyclerView that item
     * changes do not resize the list view itself.
     */
    @Override
    public void initViews() {
        super.initViews();
        swipeRefreshLayout.setOnRefreshListener(this);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new MainUpdateAdapter(this);
        recyclerView.setAdapter(mAdapter);
    }

    /**
     * Builds a component from the app component and a new DomainModule, then injects this
     * activity, which sets mMainUpdatePresenter.
     */
    @Override
    public void initInjector() {
        super.initInjector();
        CommonComponentImpl.builder()
                .appComponent(getAppComponent())
                .domainModule(new DomainModule())
                .build()
                .inject(this);
    }

    /**
     * Returns the injected field as is, so it is non-null only if initInjector has already run.
     */
    @NonNull
    @Override
    public MyWalletPresenter createPresenter() {
        return mMainUpdatePresenter;
    }

    public static void start(Context context) {
        context.startActivity(new Intent(context, MainUpdateActivity.class));
    }

    /**
     * Turns the spinner on explicitly and reloads; setData turns it off when new data arrives.
     */
    @Override
    public void onRefresh() {
        swipeRefreshLayout.setRefreshing(true);
        getPresenter().loadWalletInfo();
    }

    @Override
    public void setData(UserUpdateEntity updateEntity) {
        swipeRefreshLayout.setRefreshing(false);
        // The balance is stored before the list is checked, so it updates even when no rows come
        // back.
        totalMoney = updateEntity.getUserMoney().getMoney();
        // A null or empty list empties the adapter and shows a single no-data footer with the
        // noupdate_friend text.
        if (updateEntity.getUserInfoEntityList() == null || updateEntity.getUserInfoEntityList().size() == 0) {
            // Removing the old footer first keeps repeated empty refreshes from adding a second
            // footer.
            if (footView != null) {
                mAdapter.removeFooterView(footView);
            }
            mAdapter.clear();
            footView = LayoutInflater.from(this).inflate(R.layout.nodata_view, (ViewGroup) null);
            TextView nodata_textview = (TextView) footView.findViewById(R.id.nodata_text);
            nodata_textview.setText(R.string.noupdate_friend);
            mAdapter.addFooterView(footView);
        } else {
            // Drops the no-data footer left by an earlier empty result before real rows are shown.
            if (footView != null) {
                mAdapter.removeFooterView(footView);
            }
            // The old rows are cleared first, so a refresh replaces the list instead of appending to it.
            mAdapter.clear();
            mAdapter.addAll(updateEntity.getUserInfoEntityList());
            //设置进入主页的点击监听
            mAdapter.setListener(new MainUpdateAdapter.IOnClickListener() {
                @Override
                public void onClick(UserInfoEntity userInfoEntity, int position) {
                    OtherUserInfoActivity.start(MainUpdateActivity.this, userInfoEntity);
                }
            });
            //设置催更新的点击监听
            mAdapter.setUpdateListener(new MainUpdateAdapter.IUpdateListener() {
                @Override
                public void onClick(UserInfoEntity userEntity, int position) {
                    getPresenter().loadUserInfo(userEntity.getUid(), new HttpBaseSubscriber<UserInfoEntity>() {
                        @Override
                        protected void _next(@Nullable UserInfoEntity userInfoEntity) {
                            // A null result shows nothing and gives no message.
                            if (userInfoEntity != null) {
                                state = userInfoEntity.getRelation().getState();
                                // Any state other than 1 only logs and opens no dialog.
                                if (state == 1) {
                                    Logger.log("是我的好友");
                                    isUrgeSend = userInfoEntity.getIsurge();
                                    // Builds the confirm dialog; its cancel button only dismisses.
                                    final MaterialDialog dialog = createMaterialDialog(R.layout
                                            .main_update_layout);
                                    setCommonDialog(dialog);
                                    dialog.findViewById(R.id.cancle).setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            dialog.dismiss();
                                        }
                                    });
                                    TextView update_hint = (TextView) dialog.findViewById(R.id.update_hint);

                                    // The prompt is appended as HTML: the commit_send text, the
                                    // nickname in corner brackets, the count 10 and an img tag
                                    // whose src is the diamond drawable's resource id, which is
                                    // passed to the image getter from ImageGetterFactory.
                                    update_hint.append(Html.fromHtml(

                                            getString(R.string.commit_send) + "「" +
                                                    userInfoEntity.getNickname() + "」" + "10个<img src=\"" + R.drawable.ic_diamond_big_icon +
                                                    getString(R.string.update_info), ImageGetterFactory.createImageGetter

                                            (MainUpdateActivity.this), null));
                                    dialog.findViewById(R.id.cancle).setBackgroundResource(R.drawable
                                            .dialog_bottomleft_background);
                                    TextView update = (TextView) dialog.findViewById(R.id.update);
                                    // An urge flag of 1 gives the normal right-hand button; any
                                    // other value gives a different background and text color, but
                                    // the button stays clickable.
                                    if (isUrgeSend == 1) {
                                        Logger.log("可以催更新");
                                        update.setBackgroundResource(R.drawable.dialog_bottomright_background);
                                    } else {
                                        Logger.log("不可以催更新");

                                        update.setBackgroundResource(R.drawable
                                                .videolist_textview_deletefriend_background);
                                        update.setTextColor(getResources().getColor(R.color.user_center_background));
                                    }
                                    update.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            dialog.dismiss();
                                            // Clicking always dismisses first; a flag other than 1
                                            // shows the nownot_update error after the nickname and
                                            // sends nothing.
                                            if (userInfoEntity.getIsurge() != 1) {
                                                showErrorMsg(userInfoEntity.getNickname() + getString(R
                                                        .string.nownot_update));
                                                Logger.log("不能催更新");
                                            } else {
                                                // The comparison is strict: with a balance of 11 the
                                                // urge is sent, while with exactly 10 or less the
                                                // pay dialog opens instead.
                                                if (totalMoney > 10) {
                                                    getPresenter().setUpdate(userInfoEntity.getUid());
                                                } else {
                                                    // The pay dialog's cancel only dismisses, while pay
                                                    // dismisses and opens UserAccountPayActivity; no
                                                    // urge is sent from this branch.
                                                    final MaterialDialog pay_dialog = createMaterialDialog(R.layout
                                                            .main_update_layout_pay);
                                                    setCommonDialog(pay_dialog);
                                                    pay_dialog.findViewById(R.id.cancle).setBackgroundResource(R
                                                            .drawable.videolist_textview_background);
                                                    pay_dialog.findViewById(R.id.cancle).setOnClickListener(new
                                                                                                                    View
                                                                                                                            .OnClickListener() {
                                                                                                                        @Override
                                                                                                                        public
                                                                                                                        void onClick
                                                                                                                                (View v) {
                                                                                                                            pay_dialog.dismiss();
                                                                                                                        }
                                                                                                                    });
                                                    pay_dialog.findViewById(R.id.pay).setBackgroundResource(R
                                                            .drawable.videolist_textview_deletefriend_background);
                                                    pay_dialog.findViewById(R.id.pay).setOnClickListener(new
                                                                                                                 View
                                                                                                                         .OnClickListener() {
                                                                                                                     @Override
                                                                                                                     public
                                                                                                                     void
                                                                                                                     onClick
                                                                                                                             (View
                                                                                                                                      v) {
                                                                                                                         pay_dialog.dismiss();
                                                                                                                         UserAccountPayActivity
                                                                                                                                 .start
                                                                                                                                         (MainUpdateActivity
                                                                                                                                                 .this);
                                                                                                                     }
                                                                                                                 });
                                                }
                                            }
                                        }
                                    });
                                } else {
                                    Logger.log("不是我的好友");
                                }
                            }
                        }

                        // Errors from the user lookup go to showError with code 0 and the
                        // exception message.
                        @Override
                        protected void _onError(Throwable e) {
                            showError(e, 0, e.getMessage());
                        }
                    });
                }
            });
        }

    }

    /**
     * Shows the already_update layout, then reloads the balance so the next urge check compares
     * against the current amount.
     */
    @Override
    public void setUpdateSuccess(Object data) {
        Logger.log("发送催更新请求成功,弹出对话框,这个时候需要重新请求用户的钱数，因为每次催更新，钱数都是不断变化的");
        createMaterialDialog(R.layout.already_update_layout);
        getPresenter().loadUserMoney(new HttpBaseSubscriber<UserMoney>() {
            @Override
            protected void _next(@Nullable UserMoney user) {
                // A null result keeps the old balance.
                if (user != null) {
                    totalMoney = user.getMoney();
                    Logger.log("用户的钱数为:" + totalMoney);
                }
            }

            @Override
            protected void _onError(Throwable e) {
                // A failed balance reload is reported but leaves totalMoney at its previous value.
                showError(e, 0, e.getMessage());
            }
        });
    }

}
