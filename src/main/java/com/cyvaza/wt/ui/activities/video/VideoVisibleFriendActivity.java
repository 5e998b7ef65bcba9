/*
 * Lets the user pick who can see a video, by single friends and by saved label groups, and stores
 * that pick in PrefsCache. initViews restores the earlier friend uids and label glids, builds the
 * toolbar commit button and asks the presenter for friends. setMyFriendListData then fills the
 * friend list, adds a header list of label groups and requests fresh labels. Taps on friends and
 * labels edit uidList and labelGlidList, which the commit button, the duplicate checks and the
 * preference writes all read. On commit, a pick of several friends, or of friends plus labels, is
 * compared with the cached label groups, and if no group already matches, a dialog offers to save
 * it as a new label.
 */
package com.cyvaza.wt.ui.activities.video;

import android.content.Context;
import android.content.Intent;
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
import java.util.LinkedList;
import java.util.List;

import javax.inject.Inject;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import unnamed.EventBus;
import unnamed.CollectionUtils;
import unnamed.DensityUtils;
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

public class VideoVisibleFriendActivity  extends BaseMvpActivity<FriendDeleteView, FriendLabelPresenter> implements FriendDeleteView {
    /**
     * Set by inject() in initInjector; createPresenter returns this field, so it stays null until
     * injection has run.
     */
    @Inject
    FriendLabelPresenter mVideoVisibleFriendPresenter;

    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;

    /**
     * Adapter for the friend rows, each wrapped in a UserInfoEntityWrap whose type marks it as not
     * selected (1) or selected (2).
     */
    private VideoVisibleFriendListAdapter mAdapter;
    /**
     * Adapter for the label groups shown in the header view; it is only created once friend data
     * arrives, so it is null before setMyFriendListData has run with a non-empty list.
     */
    private HeadViewAdapter adapter;
    /**
     * Rebuilt on every non-empty friend load and also cached under "userinfoentitywrap" for
     * offline use.
     */
    private List<UserInfoEntityWrap> userInfoEntityWrapList =new ArrayList<>();

    /**
     * Text of the toolbar commit button; its colour and enabled flag track whether anything is
     * selected.
     */
    private TextView saveText;

    //选中的，对谁可见的集合，
    private List<Integer> uidList  = new LinkedList<>();

    //标签组合的集合
    private List<Integer> labelGlidList  = new ArrayList<>();

    private SwipeMenuRecyclerView mHeadRecyView;
    private View mHeadView;

    /**
     * Labels shown in the header: it starts as the cached groups with members, and a non-empty
     * server result replaces it. Deleting a label updates it and writes it back to
     * "save_label_list".
     */
    private List<LabelListEntity> labelListEntityList; //标签组合的列表
    /**
     * Cached groups from "save_label_list" whose member list is non-empty. Both duplicate checks
     * read only this list, so server updates and deletions do not change what they compare
     * against.
     */
    private List<LabelListEntity> labelListEntityArrayList; //标签组合的列表

    /**
     * Plain launch with no extras; everything the screen needs comes from preferences and the
     * presenter.
     */
    public static void start(Context context) {
        context.startActivity(new Intent(context, VideoVisibleFriendActivity.class));
    }

    @Override
    public int getContentLayout() {
        return R.layout.content_video_visible_friend;
    }

    @Override
    public void initInjector() {
        super.initInjector();
        // Builds the activity component with a fresh ProvidersModule and injects this activity,
        // which fills mVideoVisibleFriendPresenter.
        VideoActivityComponentImpl.builder()
                .appComponent(getAppComponent())
                .providersModule(new ProvidersModule())
                .build()
                .inject(this);
    }

    @Override
    public void initViews() {
        super.initViews();
        setTitle(getString(R.string.range_visible));

        labelListEntityArrayList = new ArrayList<>();
        labelListEntityList = new ArrayList<>();
        // Cache key shared with deleteLabel, which rewrites it after a label is removed.
        List<LabelListEntity> savedLabelList = (List<LabelListEntity>) PrefsCache.getInstance(this).get("save_label_list");

        //不光要非空，而且list集合列表也要不为空才可以去显示的
        if (!CollectionUtils.isEmpty(savedLabelList)) {
            for (LabelListEntity item : savedLabelList) {
                if (!CollectionUtils.isEmpty(item.getList()))
                    labelListEntityArrayList.add(item);
            }
        }

        // Copies the filtered groups so the header list and the duplicate-check list start equal
        // but can change apart later.
        if (!CollectionUtils.isEmpty(labelListEntityArrayList)) {
            labelListEntityList.addAll(labelListEntityArrayList);
        }

        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        // Restores the friends chosen last time; setMyFriendListData uses this list to mark
        // matching rows as selected (type 2).
        List<Integer> tempUidList = (List<Integer>) PrefsCache.getInstance(WtApp.getAppContext()).get("select_visible_list");

        if (!CollectionUtils.isEmpty(tempUidList)) {
            uidList.addAll(tempUidList);
        }

        mAdapter = new VideoVisibleFriendListAdapter(this);

        recyclerView.setAdapter(mAdapter);

        // Restores the selected label glids; the header adapter is later handed this same list.
        List<Integer> tempGlidList = (List<Integer>) PrefsCache.getInstance(this).get("select_label_list_id");

        if (!CollectionUtils.isEmpty(tempGlidList)) {
            labelGlidList.addAll(tempGlidList);
        }

        // Must run after both selection lists are restored, because it picks the commit button's
        // first enabled state from their sizes.
        addMenuLayout();
        isUseDefault = false;
        // Starts the friend load; the list, header and label request are set up from the data it
        // returns.
        getPresenter().loadFriends();
    }




    /**
     * 设置菜单栏的点击事件，主要用于保存对谁可见事件
     *
     */
    private void addMenuLayout() {
        // Built by hand and attached to the toolbar at the end of this method, rather than
        // declared in a menu resource.
        LinearLayout rightLayout =(LinearLayout) LayoutInflater.from(this).inflate(R.layout.userbenefit_right_layout, null);
        saveText = (TextView) rightLayout.findViewById(R.id.right_text);
        saveText.setText(R.string.visible_commit);

        if (uidList.size() == 0 &&  labelGlidList.size()==0)
            saveTextNotable();

        else
            saveTextable();

        // The listener is on rightLayout, not on saveText, so disabling saveText does not stop
        // clicks; the handler therefore checks both lists again itself.
        rightLayout.setOnClickListener(new View.OnClickListener() {//保存卷项
            @Override
            public void onClick(View v) {
                if (uidList.size() == 0 &&  labelGlidList.size()==0)
                    Logger.d("没有选中任何，点击无效");

                else {
                    Logger.d("选中的集合大小为:"+uidList.size());
                    //表示使用自定义的联系人
                    VideoSettingPrefs.getInstance(VideoVisibleFriendActivity.this).setType(3);
                    Logger.d("videoedit:uidList=" + String.valueOf(uidList));
                    Logger.d("videoedit:labelGlidList=" + String.valueOf(labelGlidList));
                    // Both selections are saved before any VisibleRangeEvent is posted, so the
                    // preferences already hold them when the event goes out.
                    PrefsCache.getInstance(VideoVisibleFriendActivity.this).put("select_visible_list", uidList);
                    PrefsCache.getInstance(VideoVisibleFriendActivity.this).put("select_label_list_id", labelGlidList);

                    //选中的用户集合为空并且选中的标签组合为空
                   if (uidList.size() == 0 &&  labelGlidList.size()==0) {
                       Logger.d("没有选中用户而且没有选中标签组,设置为1公开");
                       VideoSettingPrefs.getInstance(VideoVisibleFriendActivity.this).setType(1);
                       EventBus.post(new VisibleRangeEvent());
                       finish();
                   }
                   //如果只有一个选中，直接退出
                   else if (uidList.size() == 1 &&  labelGlidList.size()==0) {
                       EventBus.post(new VisibleRangeEvent());
                       finish();
                   }
                   //如果没有选中用户，只有标签组合，直接退出就可以了
                   else if (labelGlidList.size() > 0  && uidList.size()==0) {
                       Logger.d("这种情况只针对勾选了标签的情况，不需要弹啦");
                       EventBus.post(new VisibleRangeEvent());
                       finish();
                   }

                   else {
                       Logger.d("选中的标签的集合个数:"+labelGlidList.size());
                       // Kept under a separate key alongside select_label_list_id, written only on
                       // this path, where the save-label dialog may be shown.
                       PrefsCache.getInstance(VideoVisibleFriendActivity.this).put("select_temp_label_list_id", labelGlidList);

                       // First check: is the picked friend set exactly the member list of one of
                       // the selected label groups?
                       boolean repeatBool = hasDeplicable(uidList);

                       if (repeatBool) {
                           Logger.d("有重复的了，不弹对话框");
                           EventBus.post(new VisibleRangeEvent());
                           finish();
                       } else {
                           // Second check: does the union of the selected groups' members plus the
                           // picked friends equal the members of any cached group, selected or
                           // not?
                           boolean reallyRepeat = hasReallyDepuable(uidList);

                           if (reallyRepeat) {
                               Logger.d("极端情况的，有重复的了，不弹对话框");
                               EventBus.post(new VisibleRangeEvent());
                               finish();
                           } else {
                               // Neither check found a match, so the user is asked whether to save
                               // this mix as a new label.
                               final MaterialDialog dialog = createMaterialDialog(R.layout.save_tag, false);
                               setCommonDialog(dialog);

                               TextView cancel = (TextView) dialog.findViewById(R.id.cancle);
                               cancel.setBackgroundResource(R.drawable.videolist_textview_background);
                               cancel.setTextColor(getResources().getColor(R.color.user_center_background));

                               cancel.setOnClickListener(new View.OnClickListener() {
                                   @Override
                                   public void onClick(View view) {
                                       dialog.dismiss();
                                       EventBus.post(new VisibleRangeEvent());
                                       finish();
                                   }
                               });

                               TextView save = (TextView) dialog.findViewById(R.id.save);
                               save.setBackgroundResource(R.drawable.videolist_textview_deletefriend_background);

                               save.setOnClickListener(new View.OnClickListener() {
                                   @Override
                                   public void onClick(View view) {
                                       dialog.dismiss();
                                       // Both events are posted before UserSaveTagActivity is
                                       // started and this screen finishes; the value 3 passed to
                                       // SaveTagEvent is not used anywhere in this class.
                                       EventBus.post(new SaveTagEvent(3));
                                       EventBus.post(new VisibleRangeEvent());
                                       UserSaveTagActivity.start(VideoVisibleFriendActivity.this);
                                       finish();
                                   }
                               });
                           }
                       }
                   }
                }
            }
        });

        // 16dp turned into pixels for the current screen density, used as the button's right
        // margin.
        int width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, getResources().getDisplayMetrics());
        Toolbar.LayoutParams lp = new Toolbar.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.gravity = Gravity.RIGHT | Gravity.CENTER_VERTICAL;
        lp.rightMargin = width;
        // Each call adds another view to the toolbar, so this method is only called once, from
        // initViews.
        getToolbar().addView(rightLayout, lp);
    }

    /**
     * 判断list的集合是不是重复了的
     *
     * @param depuableList
     * @return
     */
    private boolean hasDeplicable(List<Integer> depuableList) {
        boolean repeatBool = false;
        List<LabelListEntity> tagList = new ArrayList<>();
        tagList.clear();

        // Nested loop over cached groups and selected glids; a glid that appears twice in
        // labelGlidList adds the same group twice, which only repeats a comparison.
        for (int i = 0; i < labelListEntityArrayList.size(); i++) {
            for (int j = 0; j < labelGlidList.size(); j++) {
                Integer glid = labelListEntityArrayList.get(i).getGlid();
                if (glid != null && glid.equals(labelGlidList.get(j))) {
                    tagList.add(labelListEntityArrayList.get(i));
                }
            }
        }

        Logger.d("真正的比较大小为:"+tagList.size());
        ///只有大于0才可以的
        for (int k = 0; k < tagList.size(); k++) {
            if (!CollectionUtils.isEmpty(tagList.get(k).getList())) {
                int length = tagList.get(k).getList().size();
                Logger.d("size=" + length);
                // The size test comes first, so containsAll below only needs to show that one set
                // covers the other.
                if (length != depuableList.size()) {
                    Logger.d("用户的个数都不相同，说明肯定不是重复的");
                    continue;
                } else if (length == depuableList.size()) {
                    Logger.d("说明用户的个数相等了");
                    List<Integer> tempList = new ArrayList<>();
                    for (int m = 0; m < length; m++) {
                        tempList.add(tagList.get(k).getList().get(m).getUid());
                    }
                    Logger.d("tempList的大小为:"+tempList.size());
                    if (tempList.containsAll(depuableList)) {
                        Logger.d("说明是一样的集合，因为前面已经判断了个数相同了");
                        repeatBool = true;
                        return repeatBool;
                    }
                }
            }
        }

        return repeatBool;
    }

    /**
     * 是否真正的有了重复项
     *
     * @param uidList
     * @return
     */
    private boolean hasReallyDepuable(List<Integer> uidList) {
        boolean repeatBool = false;
        List<LabelListEntity> tagList = new ArrayList<>();
        tagList.clear();
        List<Integer> selectUidList = new ArrayList<>();

        for (int i = 0; i < labelListEntityArrayList.size(); i++) {
            for (int j = 0; j < labelGlidList.size(); j++) {
                Integer glid = labelListEntityArrayList.get(i).getGlid();
                if (glid != null && glid.equals(labelGlidList.get(j))) {
                    tagList.add(labelListEntityArrayList.get(i));
                }
            }
        }

        Logger.d("已经选中的标签成员的集合大小为:"+tagList.size());

        //将已经选中的全部加进来
        for (int i = 0; i < tagList.size(); i++) {
            // getList() is non-null here because labelListEntityArrayList only takes groups with
            // non-empty member lists in initViews.
            for (int k = 0; k < tagList.get(i).getList().size(); k++) {
                selectUidList.add(tagList.get(i).getList().get(k).getUid());
            }
        }

        Logger.d("选中的uid集合大小为:"+selectUidList.size());

        //把选中的uid全部加进来，取一个大集合出来
        selectUidList.addAll(uidList);

        Logger.d("总的选中集合大小为:"+selectUidList.size());

        // Unlike hasDeplicable, this loop scans all cached groups, so a match with an unselected
        // group also skips the dialog.
        for (int j = 0; j < labelListEntityArrayList.size(); j++) {
            int length = labelListEntityArrayList.get(j).getList().size();

            if (length != selectUidList.size()) {
                Logger.d("不相同的，不是重复的");
            }

            if (length == selectUidList.size()) {
                Logger.d("有可能是重复的");
                List<Integer> tempList = new ArrayList<>();
                for (int m = 0; m < length; m++) {
                    tempList.add(labelListEntityArrayList.get(j).getList().get(m).getUid());
                }

                Logger.d("tempList的大小为:"+tempList.size());
                if (tempList.containsAll(selectUidList)) {
                    Logger.d("说明有一样的集合存在了");
                    repeatBool = true;
                    return repeatBool;
                }
            }
        }
        return repeatBool;
    }

    @Override
    protected void cusTomBack() {
        onBackPressed();
    }

    /**
     * Sets the base class's footView and empty_layout, which later code uses to remove the footer;
     * topmargin is given in dp and turned into pixels.
     */
    @Override
    protected View createFooterView(int topmargin, String msg) {
        footView = LayoutInflater.from(this).inflate(R.layout.nodata_view_video_visible, null);
        empty_layout = (RelativeLayout) footView.findViewById(R.id.empty_layout);
        TextView nodata_text = (TextView) footView.findViewById(R.id.nodata_text);
        nodata_text.setText(msg);

        ImageView nodata_img = (ImageView) footView.findViewById(R.id.nodata_img);

        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) nodata_img.getLayoutParams();

        layoutParams.topMargin = DensityUtils.dpToPx(this, (float) topmargin);

        nodata_img.setLayoutParams(layoutParams);

        return footView;
    }

    @NonNull
    @Override
    public FriendLabelPresenter createPresenter() {
        return mVideoVisibleFriendPresenter;
    }

    /**
     * An empty or null list only adds the no-data footer and leaves the rows that are already
     * there. A non-empty list removes that footer, clears old rows, rewraps every friend and then
     * sets up the label header.
     */
    @Override
    public void setMyFriendListData(List<UserInfoEntity> mFriendList) {
        if (CollectionUtils.isEmpty(mFriendList)) {
            mAdapter.addFooterView(createFooterView(150, getString(R.string.android_nodata_text)));
        } else {

            if (footView != null) {
                mAdapter.removeFooterView(footView);
            }

            // Clears the wrapper list, the adapter and its backing data before refilling, so a
            // repeat load does not append duplicate rows.
            userInfoEntityWrapList.clear();
            mAdapter.clear();
            mAdapter.getData().clear();
            mAdapter.notifyDataSetChanged();

            for (int i = 0; i < mFriendList.size(); i++) {
                UserInfoEntityWrap userInfoEntityWrap = new UserInfoEntityWrap();
                userInfoEntityWrap.setUserInfoEntity(mFriendList.get(i));
                // A friend whose uid is in the restored uidList starts selected (type 2), so the
                // row listener below removes it on the next tap instead of adding it again.
                if (isContact(mFriendList.get(i).getUid())) {
                    userInfoEntityWrap.setType(2);
                } else {
                    userInfoEntityWrap.setType(1);
                }
                userInfoEntityWrapList.add(userInfoEntityWrap);
            }

            mAdapter.addAll(userInfoEntityWrapList);

            //将数据缓存在本地
            PrefsCache.getInstance(this).put("userinfoentitywrap", userInfoEntityWrapList);

            mHeadView = LayoutInflater.from(this).inflate(R.layout.video_visible_head, null);
            // A new header view is inflated and added on each non-empty load.
            mAdapter.addHeaderView(mHeadView);

            // Attached after the rows are added; setNetWorkError attaches it again when it
            // rebuilds the list from the cache.
            setOnClickListener(mAdapter);

            mHeadRecyView = (SwipeMenuRecyclerView) mHeadView.findViewById(R.id.recycler_view);

            // The adapter gets the live labelGlidList, the same list that the header tap handler
            // below edits.
            adapter= new HeadViewAdapter(this,labelGlidList);

            mHeadRecyView.setHasFixedSize(true);
            LinearLayoutManager layoutManager = new LinearLayoutManager(this);
            // Reverse layout stacks the label rows from the bottom of the header list up.
            layoutManager.setReverseLayout(true);
            mHeadRecyView.setLayoutManager(layoutManager);

            mHeadRecyView.setAdapter(adapter);

            adapter.setListener(new HeadViewAdapter.IOnClickListener() {
                @Override
                public void onClick(ViewHolderHelper helper, LabelListEntity item, int position) {
                    ImageView iv = (ImageView) helper.getView(R.id.select_img);
                    // Toggles by glid. Removing the last selection of both kinds greys out the
                    // commit button, and adding any label enables it.
                    if (labelGlidList.contains(item.getGlid())) {
                        CollectionUtils.removeIntegerValue(labelGlidList, item.getGlid());
                        if (uidList.size() == 0 &&   labelGlidList.size()==0) {
                            saveTextNotable();
                        }
                        iv.setSelected(false);
                    } else {
                        saveTextable();
                        labelGlidList.add(item.getGlid());
                        iv.setSelected(true);
                    }
                }

                @Override
                public void onDeleteLabelClick(LabelListEntity entity, int position) {
                    // Only asks the presenter; the lists are updated later in deleteLabel, reached
                    // from deleteLabelSuccess or a DeleteTagSuccess event.
                    getPresenter().deleteLabel(entity.getGlid());
                }

                @Override
                public void onEditListener(LabelListEntity entity, int position) {
                    // Edits go to another screen; when it posts ModifyTagSuccess, this activity
                    // saves the selection and closes.
                    UserTagDetailActivity.start(VideoVisibleFriendActivity.this, entity);
                }
            });

            // Server labels replace the header list. On error the header shows the cached labels, and
            // an empty result clears it. labelListEntityArrayList is not touched, so the duplicate
            // checks keep using the cached groups.
            getPresenter().loadLabels(new HttpBaseSubscriber<List<LabelListEntity>>() {
                @Override
                protected void _onError(Throwable e) {
                    Logger.debug("videoedit:标签加载失败,显示缓存:" + e);
                    adapter.getData().clear();
                    adapter.notifyDataSetChanged();
                    adapter.addAll(labelListEntityList);
                }

                @Override
                protected void _next(@Nullable List<LabelListEntity> data) {
                    // labelListEntityList is refilled from the server data before the adapter is
                    // reloaded from it, so deleteLabel searches the same labels the header shows.
                    if (!CollectionUtils.isEmpty(data)) {
                        labelListEntityList.clear();
                        for (LabelListEntity item : data) {
                            labelListEntityList.add(item);
                        }
                        Logger.d("videoedit:最新的数据为:"+data);
                        adapter.getData().clear();
                        adapter.notifyDataSetChanged();
                        adapter.addAll(labelListEntityList);
                    } else {
                        adapter.getData().clear();
                        adapter.notifyDataSetChanged();
                    }
                }
            });
        }
    }

    /**
     * 添加事件，当有点击事件发生的时候，就将该用户加入到集合中去
     *
     * @param mAdapter
     */
    private void setOnClickListener(VideoVisibleFriendListAdapter mAdapter) {
        // Type 1 rows are added to uidList and type 2 rows are removed from it. Only the first tap
        // changes uidList; whether later taps also do depends on the adapter changing the row
        // type.
        mAdapter.setListener(new VideoVisibleFriendListAdapter.IOnClickListener() {
            @Override
            public void onClick(ViewHolderHelper helper, UserInfoEntityWrap item, int position) {
                if (item.getType() == 1) {
                    saveTextable();
                    // add does not check for an existing entry, so the same uid could be stored
                    // twice if a type 1 row is tapped more than once.
                    uidList.add(item.getUserInfoEntity().getUid());
                } else if (item.getType() == 2) {
                    CollectionUtils.removeIntegerValue(uidList, item.getUserInfoEntity().getUid());
                    //两个都没有的情况下（用户和标签），所以就不能点击
                    if (uidList.size() == 0 &&   labelGlidList.size()==0)
                        saveTextNotable();
                }
            }

            @Override
            public void onTouchClick() {
                // A touch on the friend list closes any swipe menu left open in the label header.
                if (mHeadRecyView != null && mHeadRecyView.isMenuOpen()) {
                    mHeadRecyView.closeMenu();
                }
            }
        });
    }

    /**
     * 保存按钮不可用时的文字颜色
     */
    private void saveTextNotable() {
        saveText.setTextColor(getResources().getColor(R.color.gray));
        saveText.setEnabled(false);
    }

    /**
     * 保存按钮可用时的文字颜色
     */
    private void saveTextable() {
        saveText.setTextColor(getResources().getColor(R.color.red_3b30));
        saveText.setEnabled(true);
    }

    /**
     * 判断该用户是否已被选中
     *
     * @param uid
     * @return
     */
    private boolean isContact(int uid) {
        boolean isTitrue = false;
        for (int i = 0; i < uidList.size(); i++) {
            if (uid == uidList.get(i)) {
                isTitrue = true;
                break;
            }
        }

        return isTitrue;
    }



    @Override
    public void setNetWorkError() {
        showErrorMsg(R.string.network_error);

        if (!NetworkUtil.isNetworkAvailable(this)) {
            List<UserInfoEntityWrap> entityList = (List<UserInfoEntityWrap>) PrefsCache.getInstance(this).get("userinfoentitywrap");

            if (!CollectionUtils.isEmpty(entityList)) {
                // Cached rows keep the selected types they had when they were cached; they are not
                // checked again against the current uidList.
                mAdapter.getData().clear();
                mAdapter.addAll(entityList);
                mAdapter.notifyDataSetChanged();
                setOnClickListener(mAdapter);
            } else {
                Logger.d("说明没有缓存");
                // The old footer is removed first so that only one no-data footer is shown.
                if (footView!=null){
                    mAdapter.removeFooterView(footView);
                }
                mAdapter.addFooterView(createFooterView(150, getString(R.string.android_nodata_text)));
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(DeleteTagSuccess obj) {
        Logger.i("删除标签成功");
        deleteLabel(obj.getGlid());
    }

    /**
     * 删除的过程
     * @param glid
     */
    private void deleteLabel(int glid) {
        LabelListEntity labelEntity = null;
        for (LabelListEntity entity : labelListEntityList) {
            if (entity.getGlid() == glid) {
                labelEntity = entity;
                break;
            }
        }

        if (labelEntity != null) {
            labelListEntityList.remove(labelEntity);
            CollectionUtils.removeIntegerValue(labelGlidList, glid);

            PrefsCache.getInstance(this).remove("save_label_list");
            PrefsCache.getInstance(this).put("save_label_list", labelListEntityList);

            int positon = getPositionFromGlid(glid);
            if (positon != -1) {
                // getPositionFromGlid gives -1 when the header no longer shows this glid, so
                // removal is skipped rather than indexing out of range.
                adapter.getData().remove(positon);
                adapter.notifyItemRemoved(positon);
                adapter.notifyDataSetChanged();
            }

            // Posted so that the height is worked out after the removal has been applied. The new
            // height is the adapter's total height minus one item height, shrinking the header by
            // one row.
            mHeadRecyView.post(new Runnable() {
                @Override
                public void run() {
                    LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mHeadRecyView.getLayoutParams();
                    params.height = adapter.getTotalHeight() - adapter.getItemHeight();
                    mHeadRecyView.setLayoutParams(params);
                    mHeadRecyView.requestLayout();

                    Logger.d("RecyclerView的高度为:"+mHeadRecyView.getHeight());
                }
            });
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ModifyTagSuccess obj) {
        Logger.i("标签标签成功");

        PrefsCache.getInstance(this).put("select_visible_list", uidList);
        PrefsCache.getInstance(this).put("select_label_list_id", labelGlidList);
        finish();
    }

    /**
     * 根据glid查找position
     *
     * @param glid
     * @return
     */
    private int getPositionFromGlid(int glid) {
        int position = -1;

        for (int i = 0; i < adapter.getData().size(); i++) {
            if (glid == adapter.getItem(i).getGlid()) {
                position = i;
                break;
            }
        }

        return position;
    }

    @Override
    public void deleteLabelSuccess(int glid) {
        deleteLabel(glid);
    }

    @Override
    public void onBackPressed() {
        PrefsCache.getInstance(this).put("select_visible_list", uidList);
        PrefsCache.getInstance(this).put("select_label_list_id", labelGlidList);

        EventBus.post(new OnBackPressEvent());
        super.onBackPressed();
    }
}
