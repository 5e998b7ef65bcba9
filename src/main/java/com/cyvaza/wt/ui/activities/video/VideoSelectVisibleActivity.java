/*
 * Lets the user pick friends and labels to define who may see a video (visible mode) or who may
 * not (invisible mode), as chosen by the start mode. initData reads that mode and restores the
 * earlier selection from PrefsCache. initViews then builds a friend list whose header holds a
 * second list of labels, loads labels through a presenter callback and loads friends, whose
 * results come back through setMyFriendListData or setNetWorkError. Tapping a friend or label
 * toggles its id in mSelectedFriendList or mSelectedLabelList, and the toolbar save button is
 * enabled only while at least one of them is non-empty. Saving writes the mode and both lists to
 * the caches, posts VisibleRangeEvent and finishes, sometimes after a dialog that can open
 * UserSaveTagActivity; label delete and edit events keep the header list and the "save_label_list"
 * cache in step.
 */
package com.cyvaza.wt.ui.activities.video;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.cyvaza.wt.R;
import com.cyvaza.wt.WtApp;
import com.cyvaza.wt.common.ui.activities.BaseMvpActivity;
import com.cyvaza.wt.data.bo.user.LabelListEntity;
import com.cyvaza.wt.data.bo.user.UserInfoEntity;
import com.cyvaza.wt.data.bo.user.UserInfoEntityWrap;
import com.cyvaza.wt.data.events.DeleteTagSuccess;
import com.cyvaza.wt.data.events.ModifyTagSuccess;
import com.cyvaza.wt.data.events.OnBackPressEvent;
import com.cyvaza.wt.data.events.SaveTagEvent;
import com.cyvaza.wt.data.events.VisibleRangeEvent;
import com.cyvaza.wt.ui.activities.user.UserSaveTagActivity;
import com.cyvaza.wt.ui.activities.user.UserTagDetailActivity;
import com.cyvaza.wt.ui.adapters.HeadViewAdapter;
import com.cyvaza.wt.ui.adapters.VideoVisibleFriendListAdapter;
import com.cyvaza.wt.widget.SwipeMenuRecyclerView;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import javax.inject.Inject;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import unnamed.CollectionUtils;
import unnamed.DensityUtils;
import unnamed.EventBus;
import unnamed.FriendDeleteView;
import unnamed.FriendLabelPresenter;
import unnamed.HttpBaseSubscriber;
import unnamed.Logger;
import unnamed.NetworkUtil;
import unnamed.PrefsCache;
import unnamed.ProvidersModule;
import unnamed.VideoActivityComponentImpl;
import unnamed.VideoSettingPrefs;
import unnamed.ViewHolderHelper;

/**
 * Implements FriendDeleteView so the presenter can report back through setMyFriendListData,
 * deleteLabelSuccess and setNetWorkError.
 */
public class VideoSelectVisibleActivity extends BaseMvpActivity<FriendDeleteView, FriendLabelPresenter> implements FriendDeleteView {

    /**
     * Filled by initInjector; createPresenter returns this field, so injection has to have run
     * before the presenter is requested.
     */
    @Inject
    FriendLabelPresenter mVideoVisibleFriendPresenter;
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    private VideoVisibleFriendListAdapter mAdapter;
    private HeadViewAdapter mHeadLabelAdapter;
    /**
     * Filled by initCacheData with the cached labels that have at least one member.
     */
    private List<LabelListEntity> mCacheLabelList = new ArrayList<>();
    /**
     * Uids of the selected friends; restored from the cache for the current mode and written back
     * by saveSelectedList.
     */
    private List<Integer> mSelectedFriendList = new ArrayList<>();
    /**
     * Label ids (glid) of the selected labels; the same list instance is handed to HeadViewAdapter
     * in initViews.
     */
    private List<Integer> mSelectedLabelList = new ArrayList<>();
    private TextView mSaveText;
    private View mHeadView;
    private SwipeMenuRecyclerView mHeadRecycleView;
    /**
     * Intent extra key; a missing extra reads as 0, which initData treats as invalid.
     */
    private static final String INTENT_START_MODE = "intent_start_mode";
    public static final int START_MODE_VIDEO_INVISIBLE = 1;
    public static final int START_MODE_VIDEO_VISIBLE = 2;
    private int mStartMode;

    /**
     * Callers pass START_MODE_VIDEO_INVISIBLE or START_MODE_VIDEO_VISIBLE; any other non-zero
     * value gets no title and saves no selection lists.
     */
    public static void start(Activity activity, int startMode) {
        Intent intent = new Intent(activity, VideoSelectVisibleActivity.class);
        intent.putExtra(INTENT_START_MODE, startMode);
        activity.startActivity(intent);
    }

    @Override
    public int getContentLayout() {
        return R.layout.activity_video_select_visible;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Mode 0 means the extra was absent, so the screen shows an error and closes without
        // restoring the cache.
        mStartMode = getIntent().getIntExtra(INTENT_START_MODE, 0);
        if (mStartMode == 0) {
            showErrorMsg(R.string.network_error);
            finish();
        } else {
            initCacheData();
        }
    }

    @Override
    public void initViews() {
        // The title depends on mStartMode, so initData must already have read the intent.
        if (mStartMode == START_MODE_VIDEO_INVISIBLE) {
            setTitle(R.string.not_visible);
        } else if (mStartMode == START_MODE_VIDEO_VISIBLE) {
            setTitle(R.string.range_visible);
        }
        mRecyclerView.setHasFixedSize(true);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mAdapter = new VideoVisibleFriendListAdapter(this);
        mRecyclerView.setAdapter(mAdapter);
        // Listener is attached here and attached again in setMyFriendListData after each reload.
        setOnClickListener(mAdapter);
        // The header is inflated without a parent and added to the friend adapter, so the label
        // list scrolls with the friends.
        mHeadView = LayoutInflater.from(this).inflate(R.layout.video_visible_head, null);
        mAdapter.addHeaderView(mHeadView);
        mHeadRecycleView = (SwipeMenuRecyclerView) mHeadView.findViewById(R.id.recycler_view);
        mHeadLabelAdapter = new HeadViewAdapter(this, mSelectedLabelList);
        LinearLayoutManager linearLayoutManager2 = new LinearLayoutManager(this);
        mHeadRecycleView.setLayoutManager(linearLayoutManager2);
        mHeadRecycleView.setAdapter(mHeadLabelAdapter);
        // Label taps toggle the label id in mSelectedLabelList and the tick image, and keep the
        // save button in sync.
        mHeadLabelAdapter.setListener(new HeadViewAdapter.IOnClickListener() {
            @Override
            public void onClick(ViewHolderHelper helper, LabelListEntity labelListEntity, int position) {
                ImageView imageView = (ImageView) helper.getView(R.id.select_img);
                if (mSelectedLabelList.contains(labelListEntity.getGlid())) {
                    CollectionUtils.removeIntegerValue(mSelectedLabelList, labelListEntity.getGlid());
                    // Save is disabled only once neither a friend nor a label is selected.
                    if (mSelectedFriendList.size() == 0 && mSelectedLabelList.size() == 0) {
                        setSaveEnable(false);
                    }
                    imageView.setSelected(false);
                } else {
                    setSaveEnable(true);
                    mSelectedLabelList.add(labelListEntity.getGlid());
                    imageView.setSelected(true);
                }
            }

            @Override
            public void onDeleteLabelClick(LabelListEntity labelListEntity, int position) {
                getPresenter().deleteLabel(labelListEntity.getGlid());
            }

            @Override
            public void onEditListener(LabelListEntity labelListEntity, int position) {
                UserTagDetailActivity.start(VideoSelectVisibleActivity.this, labelListEntity);
            }
        });
        // Only labels with a non-empty member list are shown and cached; for example labels A (3
        // members) and B (0 members) give a header and cache holding only A.
        getPresenter().loadLabels(new HttpBaseSubscriber<List<LabelListEntity>>() {
            @Override
            protected void _next(@Nullable List<LabelListEntity> labelListEntityList) {
                List<LabelListEntity> temp = new ArrayList<LabelListEntity>();
                if (!CollectionUtils.isEmpty(labelListEntityList)) {
                    mHeadLabelAdapter.getData().clear();
                    for (LabelListEntity entity : labelListEntityList) {
                        if (!CollectionUtils.isEmpty(entity.getList())) {
                            temp.add(entity);
                        }
                    }
                    mHeadLabelAdapter.addAll(temp);
                    mHeadLabelAdapter.notifyDataSetChanged();
                } else {
                    //无数据的情况
                    mHeadLabelAdapter.getData().clear();
                    mHeadLabelAdapter.notifyDataSetChanged();
                }
                // The cache is rewritten after every load, with an empty list when the server
                // returns no labels.
                PrefsCache.getInstance(VideoSelectVisibleActivity.this).remove("save_label_list");
                PrefsCache.getInstance(VideoSelectVisibleActivity.this).put("save_label_list", temp);
            }

            @Override
            protected void _onError(Throwable e) {
                e.printStackTrace();
            }
        });
        // addMenuLayout creates mSaveText, which setSaveEnable writes to; its starting state
        // reflects the selection restored by initCacheData.
        addMenuLayout();
        // The result arrives through setMyFriendListData on success or setNetWorkError on failure.
        getPresenter().loadFriends();
    }

    @Override
    protected View createFooterView(int dp, String emptyString) {
        View view = LayoutInflater.from(this).inflate(R.layout.nodata_view_video_visible, null);
        footView = view;
        empty_layout = (RelativeLayout) footView.findViewById(R.id.empty_layout);
        TextView nodataText = (TextView) footView.findViewById(R.id.nodata_text);
        nodataText.setText(emptyString);
        ImageView nodataImg = (ImageView) footView.findViewById(R.id.nodata_img);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) nodataImg.getLayoutParams();
        layoutParams.topMargin = DensityUtils.dpToPx(this, dp);
        nodataImg.setLayoutParams(layoutParams);
        return footView;
    }

    @Override
    @NonNull
    public FriendLabelPresenter createPresenter() {
        return mVideoVisibleFriendPresenter;
    }

    @Override
    public void initInjector() {
        super.initInjector();
        VideoActivityComponentImpl.builder().appComponent(getAppComponent()).providersModule(new ProvidersModule()).build().inject(this);
    }

    @Override
    public void setMyFriendListData(List<UserInfoEntity> userInfoList) {
        // An empty or null list only adds the empty footer and leaves any existing rows in place.
        if (CollectionUtils.isEmpty(userInfoList)) {
            mAdapter.addFooterView(createFooterView(150, getString(R.string.android_nodata_text)));
        } else {
            // The empty footer from an earlier empty load is removed before real rows are shown.
            if (footView != null) {
                mAdapter.removeFooterView(footView);
            }
            mAdapter.getData().clear();
            mAdapter.notifyDataSetChanged();
            for (int l = 0; l < userInfoList.size(); l++) {
                UserInfoEntityWrap userInfoEntityWrap = new UserInfoEntityWrap();
                userInfoEntityWrap.setUserInfoEntity(userInfoList.get(l));
                if (mSelectedFriendList.contains(userInfoList.get(l).getUid())) {
                    userInfoEntityWrap.setType(2);
                } else {
                    userInfoEntityWrap.setType(1);
                }
                mAdapter.add(userInfoEntityWrap);
            }
            mAdapter.notifyDataSetChanged();
            setOnClickListener(mAdapter);
            // The wrapped rows, selection flags included, are cached as the offline fallback read
            // by setNetWorkError.
            PrefsCache.getInstance(this).put("userinfoentitywrap", mAdapter.getData());
        }
    }

    @Override
    public void deleteLabelSuccess(int glId) {
        deleteLabel(glId);
    }

    @Override
    public void setNetWorkError() {
        showErrorMsg(R.string.network_error);
        // The cached rows are used only when the device is offline; with a connection only the
        // error message is shown.
        if (!NetworkUtil.isNetworkAvailable(this)) {
            List<UserInfoEntityWrap> userInfoEntityWrapList = (List<UserInfoEntityWrap>) PrefsCache.getInstance(this).get("userinfoentitywrap");
            if (!CollectionUtils.isEmpty(userInfoEntityWrapList)) {
                mAdapter.getData().clear();
                mAdapter.addAll(userInfoEntityWrapList);
                mAdapter.notifyDataSetChanged();
            } else {
                Logger.info("说明没有缓存");
                // The old footer is removed first so repeated failures do not stack several empty
                // views.
                if (footView != null) {
                    mAdapter.removeFooterView(footView);
                }
                mAdapter.addFooterView(createFooterView(150, getString(R.string.android_nodata_text)));
            }
        }
    }

    /**
     * Type 1 means the row was unselected, so a tap adds the uid; type 2 means it was selected, so
     * a tap removes it. Other types do nothing.
     */
    private void setOnClickListener(VideoVisibleFriendListAdapter mAdapter) {
        mAdapter.setListener(new VideoVisibleFriendListAdapter.IOnClickListener() {
            @Override
            public void onClick(ViewHolderHelper helper, UserInfoEntityWrap entity, int position) {
                if (entity.getType() == 1) {
                    setSaveEnable(true);
                    mSelectedFriendList.add(entity.getUserInfoEntity().getUid());
                } else if (entity.getType() == 2) {
                    CollectionUtils.removeIntegerValue(mSelectedFriendList, entity.getUserInfoEntity().getUid());
                    if (mSelectedFriendList.size() == 0 && mSelectedLabelList.size() == 0) {
                        setSaveEnable(false);
                    }
                }
            }

            @Override
            public void onTouchClick() {
                // Touching the friend list closes any swipe menu left open on a header label row.
                if (mHeadRecycleView != null && mHeadRecycleView.isMenuOpen()) {
                    mHeadRecycleView.closeMenu();
                }
            }
        });
    }

    private void setSaveEnable(boolean isEnabled) {
        // Enabled state is shown by colour: red when save is allowed, gray otherwise.
        mSaveText.setTextColor(getResources().getColor(isEnabled ? R.color.red_3b30 : R.color.gray));
        mSaveText.setEnabled(isEnabled);
    }

    /**
     * Builds the save button, adds it to the right of the toolbar, and handles the whole save
     * flow.
     */
    private void addMenuLayout() {
        LinearLayout linearLayout = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.userbenefit_right_layout, null);
        mSaveText = (TextView) linearLayout.findViewById(R.id.right_text);
        mSaveText.setText(R.string.visible_commit);
        setSaveEnable(mSelectedFriendList.size() != 0 || mSelectedLabelList.size() != 0);
        linearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Taps are ignored while nothing is selected, even though the button is already
                // disabled.
                if (mSelectedFriendList.size() == 0 && mSelectedLabelList.size() == 0) {
                    Logger.info("没有选中任何，点击无效");
                } else {
                    Logger.info("选中人的集合大小是:" + mSelectedFriendList.size());
                    final MaterialDialog dialog;
                    // The setting type stored is 4 for invisible mode and 3 for visible mode.
                    if (mStartMode == START_MODE_VIDEO_INVISIBLE) {
                        VideoSettingPrefs.getInstance(VideoSelectVisibleActivity.this).setType(4);
                    } else if (mStartMode == START_MODE_VIDEO_VISIBLE) {
                        VideoSettingPrefs.getInstance(VideoSelectVisibleActivity.this).setType(3);
                    }
                    if (mSelectedFriendList.size() == 0 && mSelectedLabelList.size() == 0) {
                        Logger.info("没有选中用户而且没有选中标签,设置为1公开");
                        VideoSettingPrefs.getInstance(VideoSelectVisibleActivity.this).setType(1);
                        EventBus.post(new VisibleRangeEvent());
                        finish();
                    } else {
                        // The selection lists are cached before any branch below finishes the
                        // screen, so each outcome keeps them.
                        saveSelectedList();
                        // Exactly one friend and no labels, or labels with no friends, close the
                        // screen at once without the save-as-label dialog.
                        if (mSelectedFriendList.size() == 1 && mSelectedLabelList.size() == 0) {
                            EventBus.post(new VisibleRangeEvent());
                            finish();
                        } else if (mSelectedLabelList.size() > 0 && mSelectedFriendList.size() == 0) {
                            Logger.info("这种情况只针对勾选了标签的情况，不需要弹啦");
                            EventBus.post(new VisibleRangeEvent());
                            finish();
                        } else {
                            Logger.info("选中的标签的集合个数:" + mSelectedLabelList.size());
                            // In the remaining cases (several friends, or friends plus labels) the
                            // label ids are also cached under a temporary key.
                            PrefsCache.getInstance(VideoSelectVisibleActivity.this).put("select_temp_label_list_id", mSelectedLabelList);
                            // When the combined members already match an existing label, no dialog
                            // is shown.
                            boolean isDuplicat = hasDuplicate(mSelectedFriendList);
                            if (isDuplicat) {
                                Logger.info("有重复的了，不弹对话框");
                                EventBus.post(new VisibleRangeEvent());
                                finish();
                            } else {
                                // Cancel just closes the screen; save posts SaveTagEvent(4) and
                                // opens UserSaveTagActivity before closing. Both post
                                // VisibleRangeEvent.
                                dialog = createMaterialDialog(R.layout.save_tag);
                                setCommonDialog(dialog);
                                TextView cancle = (TextView) dialog.findViewById(R.id.cancle);
                                cancle.setBackgroundResource(R.drawable.videolist_textview_background);
                                cancle.setTextColor(getResources().getColor(R.color.user_center_background));
                                cancle.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View arg0) {
                                        dialog.dismiss();
                                        EventBus.post(new VisibleRangeEvent());
                                        finish();
                                    }
                                });
                                TextView save = (TextView) dialog.findViewById(R.id.save);
                                save.setBackgroundResource(R.drawable.videolist_textview_deletefriend_background);
                                save.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View arg0) {
                                        dialog.dismiss();
                                        EventBus.post(new SaveTagEvent(4));
                                        UserSaveTagActivity.start(VideoSelectVisibleActivity.this);
                                        EventBus.post(new VisibleRangeEvent());
                                        finish();
                                    }
                                });
                            }
                        }
                    }
                }
            }
        });
        // A 16dp right margin is converted to pixels with the current display density.
        int sumRightMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16,
                getResources().getDisplayMetrics());
        Toolbar.LayoutParams layoutParams = new Toolbar.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.RIGHT | Gravity.CENTER_VERTICAL;
        layoutParams.rightMargin = sumRightMargin;
        getToolbar().addView(linearLayout, layoutParams);
    }

    /**
     * 保存数据缓存对象
     */
    private void saveSelectedList() {
        // Each mode writes to its own keys and removes the other mode's keys, so only one kind of
        // selection stays cached at a time.
        if (mStartMode == START_MODE_VIDEO_INVISIBLE) {
            PrefsCache.getInstance(VideoSelectVisibleActivity.this).put("unselect_visible_list", mSelectedFriendList);
            PrefsCache.getInstance(VideoSelectVisibleActivity.this).put("unselect_label_list_id", mSelectedLabelList);
            PrefsCache.getInstance(VideoSelectVisibleActivity.this).remove("select_visible_list");
            PrefsCache.getInstance(VideoSelectVisibleActivity.this).remove("select_label_list_id");
        } else if (mStartMode == START_MODE_VIDEO_VISIBLE) {
            PrefsCache.getInstance(VideoSelectVisibleActivity.this).put("select_visible_list", mSelectedFriendList);
            PrefsCache.getInstance(VideoSelectVisibleActivity.this).put("select_label_list_id", mSelectedLabelList);
            PrefsCache.getInstance(VideoSelectVisibleActivity.this).remove("unselect_visible_list");
            PrefsCache.getInstance(VideoSelectVisibleActivity.this).remove("unselect_label_list_id");
        }
    }

    /**
     * 判断是否有重复的对象
     */
    private boolean hasDuplicate(List<Integer> list) {
        // Returns true when the set of selected friend uids plus the members of the selected
        // labels equals the member set of some shown label. For example, with label A {1,2,3},
        // choosing friends 1,2,3 gives true; choosing label B {4} and friends 1,2 gives {1,2,4},
        // which has the same size as A but is not contained in it, so the result is false. The
        // result is always false when no labels are shown.
        List<LabelListEntity> labelListEntityList = mHeadLabelAdapter.getData();
        if (!CollectionUtils.isEmpty(labelListEntityList)) {
            HashSet<Integer> hashSet = new HashSet<Integer>();
            if (!CollectionUtils.isEmpty(mSelectedLabelList)) {
                for (LabelListEntity entity : labelListEntityList) {
                    if (!CollectionUtils.isEmpty(entity.getList())) {
                        for (Integer integer : mSelectedLabelList) {
                            if (entity.getGlid() != null && entity.getGlid().equals(integer)) {
                                hashSet.addAll(getUserInfoUIds(entity.getList()));
                            }
                        }
                    }
                }
            }
            // The friend uids are merged into the same set, so a uid that is both picked directly
            // and a label member is counted once.
            hashSet.addAll(list);
            for (LabelListEntity entity : labelListEntityList) {
                if (!CollectionUtils.isEmpty(entity.getList())) {
                    // The size check is done before the containment test, so a label can only
                    // match a set of exactly its own size.
                    if (entity.getList().size() == hashSet.size()) {
                        HashSet<Integer> hashSet2 = getUserInfoUIds(entity.getList());
                        if (hashSet2.containsAll(hashSet)) {
                            return true;
                        }
                    }
                }
            }
        }
        return false;
    }

    @Override
    protected void cusTomBack() {
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        // The event is posted before super.onBackPressed closes the activity.
        EventBus.post(new OnBackPressEvent());
        super.onBackPressed();
    }

    /* **********************************************************************
                                    标签增删改
     ************************************************************************/
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(DeleteTagSuccess deleteTagSuccess) {
        //更新页面，同时取消cache里面的缓存
        Logger.debug("删除标签成功");
        // Delete events from other screens remove the label here as well.
        deleteLabel(deleteTagSuccess.getGlid());
    }

    /**
     * 删除缓存以及页面中的标签
     */
    private void deleteLabel(int glid) {
        // Finds the label by glid; an id that is not shown leaves the list, the selection and the
        // cache unchanged.
        LabelListEntity delEntity = null;
        for (LabelListEntity entity : mHeadLabelAdapter.getData()) {
            if (entity.getGlid() == glid) {
                delEntity = entity;
                break;
            }
        }
        if (delEntity != null) {
            mHeadLabelAdapter.getData().remove(delEntity);
            // A deleted label is also dropped from the selection, so it cannot be saved later.
            CollectionUtils.removeIntegerValue(mSelectedLabelList, glid);
            PrefsCache.getInstance(VideoSelectVisibleActivity.this).remove("save_label_list");
            PrefsCache.getInstance(VideoSelectVisibleActivity.this).put("save_label_list", mHeadLabelAdapter.getData());
            mHeadLabelAdapter.notifyDataSetChanged();
            // The header list's height is set only after the next layout pass, to the adapter's
            // total height minus one item; for example 300px total with 60px items gives 240px.
            mHeadRecycleView.post(new Runnable() {
                @Override
                public void run() {
                    LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) mHeadRecycleView.getLayoutParams();
                    int totalHeight = mHeadLabelAdapter.getTotalHeight() - mHeadLabelAdapter.getItemHeight();
                    linearParams.height = totalHeight;
                    mHeadRecycleView.setLayoutParams(linearParams);
                    mHeadRecycleView.requestLayout();
                    Logger.info("RecyclerView的高度为:" + mHeadRecycleView.getHeight());
                }
            });
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ModifyTagSuccess modifyTagSuccess) {
        Logger.debug("修改标签成功");
        // Edits made in UserTagDetailActivity or elsewhere are applied to the matching header row.
        updateLabelItem(modifyTagSuccess.getGlid(), modifyTagSuccess.getName(), modifyTagSuccess.getTagMemberList());
    }

    /**
     * 更新标签中的某一列
     *
     * @param glid                标签id
     * @param name                标签名字
     * @param userInfoEntityList  标签成员列表
     */
    private void updateLabelItem(int glid, String name, List<UserInfoEntity> userInfoEntityList) {
        // Renames the matching label and replaces its members only when the new member list is
        // non-empty; the cache is rewritten only when a match was found.
        LabelListEntity editEntity = null;
        for (LabelListEntity entity : mHeadLabelAdapter.getData()) {
            if (entity.getGlid().intValue() == glid) {
                editEntity = entity;
                editEntity.setName(name);
                if (!CollectionUtils.isEmpty(userInfoEntityList)) {
                    editEntity.setList(userInfoEntityList);
                }
                break;
            }
        }
        if (editEntity != null) {
            mHeadLabelAdapter.notifyDataSetChanged();
            PrefsCache.getInstance(VideoSelectVisibleActivity.this).remove("save_label_list");
            PrefsCache.getInstance(VideoSelectVisibleActivity.this).put("save_label_list", mHeadLabelAdapter.getData());
        }
    }

    private HashSet<Integer> getUserInfoUIds(List<UserInfoEntity> userInfoEntityList) {
        // Collects the members' uids into a set; a null or empty list gives an empty set.
        HashSet<Integer> hashSet = new HashSet<Integer>();
        if (!CollectionUtils.isEmpty(userInfoEntityList)) {
            for (UserInfoEntity entity : userInfoEntityList) {
                hashSet.add(entity.getUid());
            }
        }
        return hashSet;
    }

    /**
     * 初始化缓存数据
     */
    private void initCacheData() {
        // Restores cached labels that still have members, then the selected friend and label ids
        // stored for the current mode.
        List<LabelListEntity> labelListEntityList = (List<LabelListEntity>) PrefsCache.getInstance(VideoSelectVisibleActivity.this).get("save_label_list");
        if (!CollectionUtils.isEmpty(labelListEntityList)) {
            for (LabelListEntity entity : labelListEntityList) {
                if (!CollectionUtils.isEmpty(entity.getList())) {
                    mCacheLabelList.add(entity);
                }
            }
        }
        List<Integer> userList = null;
        List<Integer> glidList = null;
        // Only the two known modes read the cache; any other mode leaves both selection lists
        // empty.
        if (mStartMode == START_MODE_VIDEO_INVISIBLE) {
            userList = (List<Integer>) PrefsCache.getInstance(WtApp.getAppContext()).get("unselect_visible_list");
            glidList = (List<Integer>) PrefsCache.getInstance(WtApp.getAppContext()).get("unselect_label_list_id");
        } else if (mStartMode == START_MODE_VIDEO_VISIBLE) {
            userList = (List<Integer>) PrefsCache.getInstance(WtApp.getAppContext()).get("select_visible_list");
            glidList = (List<Integer>) PrefsCache.getInstance(WtApp.getAppContext()).get("select_label_list_id");
        }
        if (!CollectionUtils.isEmpty(userList)) {
            mSelectedFriendList.addAll(userList);
        }
        if (!CollectionUtils.isEmpty(glidList)) {
            mSelectedLabelList.addAll(glidList);
        }
    }
}
