/*
 * Header of the add-friend screen: it looks up its child views when inflated, wires search,
 * invite, share and navigation entries once setView supplies the AddNewFriendActivity, and shows
 * recommendations in one of three forms by list size. Fewer than six recommendations show one
 * person card that rotates through the list across calls, using a count stored in
 * UserSettingPrefs. Exactly six fill a six-column grid, and more than six show the first six plus
 * a more link. setView must come before setRecommendFriendListData, since the adapter, moreText
 * and activity it uses are set there.
 */
package com.cyvaza.wt.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cyvaza.wt.R;
import com.cyvaza.wt.data.bo.user.FriendRecommendEntity;
import com.cyvaza.wt.data.bo.user.UserInfoEntity;
import com.cyvaza.wt.ui.activities.common.NearbyWeTooActivity;
import com.cyvaza.wt.ui.activities.user.AddNewFriendActivity;
import com.cyvaza.wt.ui.activities.user.FirstLoginAddContactFriendActivity;
import com.cyvaza.wt.ui.activities.user.FriendCommendActivity;
import com.cyvaza.wt.ui.activities.user.OtherUserInfoActivity;
import com.cyvaza.wt.ui.activities.user.UserSearchActivity;
import com.cyvaza.wt.ui.adapters.FriendRecommendAdapter;

import java.util.ArrayList;
import java.util.List;

import unnamed.CollectionUtils;
import unnamed.DensityUtils;
import unnamed.FriendRecommendBinder;
import unnamed.Logger;
import unnamed.NetworkUtil;
import unnamed.UserInfoPrefs;
import unnamed.UserSettingPrefs;

public class AddNewFriendActivityHeadView extends LinearLayout {


    private RecyclerView recyclerView;
    private FriendRecommendAdapter adapter;
    private AddNewFriendActivity activity;
    private LinearLayout recommendLayout;
    private TextView moreText;
    private RelativeLayout onePersonLayout;
    /**
     * Copy of the last list passed to setRecommendFriendListData; index points into it.
     */
    private List<FriendRecommendEntity> recommendEntities = new ArrayList<>();
    /**
     * Position of the entry shown in the person card, set only in the fewer-than-six branch.
     */
    private int index;
    private TextView myFriendText;
    private View emptyView;

    public AddNewFriendActivityHeadView(Context context) {
        super(context);
    }

    public AddNewFriendActivityHeadView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public AddNewFriendActivityHeadView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Needs activity set and the views inflated; called from setView.
     */
    private void setupListeners() {
        LinearLayoutManager manager = new LinearLayoutManager(activity);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(activity, 6);
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        // Six columns match the six-item cap in setCommendVisible, so the grid shows at most one
        // row.
        recyclerView.setLayoutManager(gridLayoutManager);
        recyclerView.setHasFixedSize(true);
        adapter = new FriendRecommendAdapter(activity);
        recyclerView.setAdapter(adapter);
        adapter.setListener(new FriendRecommendAdapter.IOnClickListener() {
            @Override
            public void onClick(UserInfoEntity userInfoEntity) {
                OtherUserInfoActivity.start(activity, userInfoEntity.getImid());
            }

            @Override
            public void onLongClick(UserInfoEntity userInfoEntity) {
                // With a network, the dialog is opened by uid through popupRelationDialog.
                // Offline, showRelationDialog gets the whole entity instead.
                if (NetworkUtil.isNetworkAvailable(activity)) {
                    activity.popupRelationDialog(userInfoEntity.getUid());
                } else {
                    activity.showRelationDialog(userInfoEntity);
                }
            }
        });


        moreText = (TextView) findViewById(R.id.more_text);
        moreText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                FriendCommendActivity.start(activity);
            }
        });

        TextView simlyText = (TextView) findViewById(R.id.user_simd);
        simlyText.setText(activity.getString(R.string.user_wetoo_id) + UserInfoPrefs.getInstance(activity).getSuid());

        findViewById(R.id.search).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                UserSearchActivity.start(activity);
            }
        });

        LinearLayout linearLayout = (LinearLayout) findViewById(R.id.qqfriend);
        // Rows for apps that are not installed are hidden. Their listeners are still attached, but
        // a gone view receives no clicks.
        if (!DensityUtils.isQqInstalled(activity)) {
            linearLayout.setVisibility(GONE);
        }
        linearLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.inviteQQ();
            }
        });
        LinearLayout llweixin = (LinearLayout) findViewById(R.id.weixinfriend);
        if (!DensityUtils.isWeixinInstalled(activity)) {
            llweixin.setVisibility(GONE);
        }
        llweixin.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.inviteWeixin();
            }
        });

        findViewById(R.id.contact).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                FirstLoginAddContactFriendActivity.start(activity, true);
            }
        });


        findViewById(R.id.nearbywetoo).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                NearbyWeTooActivity.start(activity);
            }
        });

        LinearLayout weiboLayout = (LinearLayout) this.findViewById(R.id.share_weibo);
        if (!DensityUtils.isWeiboInstalled(activity)) {
            weiboLayout.setVisibility(GONE);
        }
        weiboLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Logger.log("分享到微博");
                activity.shareInfo();
            }
        });

        // Clears focus under each direct child of the activity's content view after the listeners
        // are wired.
        ViewGroup contentView = (ViewGroup) activity.getWindow().getDecorView().findViewById(android.R.id.content);
        for (int i = 0; i < contentView.getChildCount(); i++) {
            contentView.getChildAt(i).clearFocus();
        }
    }

    /**
     * Shows the grid with at most the first six entries: with nine entries subList(0, 6) adds
     * positions 0 to 5, and with six all are added. The adapter is emptied first, so earlier items
     * never remain.
     */
    private void setCommendVisible(List<FriendRecommendEntity> list) {
        recommendLayout.setVisibility(VISIBLE);
        adapter.clear();
        adapter.getData().clear();
        adapter.notifyDataSetChanged();
        if (list.size() > 6) {
            adapter.addAll(list.subList(0, 6));
        } else {
            adapter.addAll(list);
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * Hides the my-friend label and shows the empty view; setVisible shows both.
     */
    public void showEmptyView() {
        myFriendText.setVisibility(GONE);
        emptyView.setVisibility(VISIBLE);
    }

    /**
     * Replaces the user info of the entry in the person card and rebinds it. It relies on index
     * from the last fewer-than-six call, and get throws on an empty list.
     */
    public void updateFirstRecommend(UserInfoEntity userInfoEntity) {
        recommendEntities.get(index).setUserInfo(userInfoEntity);
        FriendRecommendBinder.bindView(activity, recommendEntities.get(index), onePersonLayout);
    }

    /**
     * Does the same as updateFirstRecommend.
     */
    public void refreshFirstRecommend(UserInfoEntity userInfoEntity){
        recommendEntities.get(index).setUserInfo(userInfoEntity);
        FriendRecommendBinder.bindView(activity, recommendEntities.get(index), onePersonLayout);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        // Children are looked up only after inflation from XML, and the other methods use these
        // fields, so a view built in code without inflation leaves them null.
        recyclerView = (RecyclerView) findViewById(R.id.recommend_list);
        onePersonLayout = (RelativeLayout) findViewById(R.id.one_person_layout);
        recommendLayout = (LinearLayout) findViewById(R.id.friend_recommend_layout);
        myFriendText = (TextView) findViewById(R.id.addmyfriend);
        emptyView = findViewById(R.id.empty_view);


    }

    public void setMyFriendGone() {
        myFriendText.setVisibility(GONE);
    }

    public void setRecommendFriendListData(List<FriendRecommendEntity> friendRecommendEntities) {
        // Old entries are dropped first, so a null or empty list hides both recommendation views
        // and leaves index at its previous value.
        recommendEntities.clear();
        if (CollectionUtils.isEmpty(friendRecommendEntities)) {
            recommendLayout.setVisibility(GONE);
            onePersonLayout.setVisibility(GONE);
        } else {
            recommendEntities.addAll(friendRecommendEntities);
            Logger.log("返回来的数据大小为:" + recommendEntities.size());
            recommendLayout.setVisibility(VISIBLE);
            if (recommendEntities.size() < 6) {
                // INVISIBLE keeps the more link's space in the layout, unlike GONE.
                moreText.setVisibility(INVISIBLE);
                recyclerView.setVisibility(GONE);
                onePersonLayout.setVisibility(VISIBLE);
                // A local index shadows the field; the stored count is the position to show this
                // time.
                int index = UserSettingPrefs.getInstance(activity).getFriendRecommentCount();
                Logger.log("返回的存储的大小为:" + index);
                // Counts out of range wrap to 0. With two entries and a stored 3, entry 0 shows
                // and 1 is stored; the next call shows entry 1 and stores 2, and the one after
                // wraps back to 0.
                if (index > recommendEntities.size() - 1) {
                    Logger.log("超过了，需要重置为0");
                    index = 0;
                }

                // Saved before the increment, so the field names the entry actually bound.
                this.index = index;

                FriendRecommendBinder.bindView(activity, recommendEntities.get(index), onePersonLayout);
                UserSettingPrefs.getInstance(activity).setFriendRecommentCount(++index);
                // The listener is set on FriendRecommendBinder itself, not on a view. A long press
                // passes the entry's user info to showRelationDialog without the network check the
                // grid uses.
                FriendRecommendBinder.setListener(new FriendRecommendBinder.FriendRecommendListener() {
                    @Override
                    public void onItemLongClick(FriendRecommendEntity recommendEntity) {
                        activity.showRelationDialog(recommendEntity.getUserInfo());
                    }

                    @Override
                    public void onItemClick(FriendRecommendEntity recommendEntity) {
                        OtherUserInfoActivity.start(activity, recommendEntity.getUserInfo().getImid());
                    }
                });

            } else if (recommendEntities.size() == 6) {
                // Exactly six fit the grid with nothing left over, so the more link stays
                // invisible.
                recyclerView.setVisibility(VISIBLE);
                setCommendVisible(recommendEntities);
                moreText.setVisibility(INVISIBLE);
                onePersonLayout.setVisibility(GONE);

            } else {
                // Above six, the grid shows the first six and the more link opens
                // FriendCommendActivity for the rest.
                recyclerView.setVisibility(VISIBLE);
                setCommendVisible(recommendEntities);
                moreText.setVisibility(VISIBLE);
                onePersonLayout.setVisibility(GONE);
            }
        }
    }

    /**
     * Stores the activity and wires everything in setupListeners; call after inflation and before
     * the data methods.
     */
    public void setView(AddNewFriendActivity addNewFriendActivity) {
        this.activity = addNewFriendActivity;
        setupListeners();
    }

    public void setVisible() {
        myFriendText.setVisibility(VISIBLE);
        emptyView.setVisibility(VISIBLE);
    }
}
