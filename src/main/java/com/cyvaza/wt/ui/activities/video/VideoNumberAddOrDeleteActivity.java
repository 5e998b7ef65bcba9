/*
 * Lets the user choose which friends belong to a label, in one of two modes set by the launch
 * intent. In mode 1 it lists all friends with the label's members preselected, and the ticked set
 * becomes the new membership. In mode 2 it lists only the current members, and the user ticks the
 * ones to drop. Both modes turn the resulting uids into user records with one loadUserInfo request
 * per uid, counting replies until they match the number of uids. It then posts
 * UserTagDetailActivity.FinishEvent and opens the detail page with the rebuilt label. The
 * presenter answers through the LabelFriendView callbacks, and the friend list is cached for
 * offline display.
 */
package com.cyvaza.wt.ui.activities.video;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;

import com.cyvaza.wt.R;
import com.cyvaza.wt.common.ui.activities.BaseMvpActivity;
import com.cyvaza.wt.data.bo.user.LabelListEntity;
import com.cyvaza.wt.data.bo.user.UserInfoEntity;
import com.cyvaza.wt.data.events.ModifyLabelEvent;
import com.cyvaza.wt.ui.activities.user.UserTagDetailActivity;
import com.cyvaza.wt.ui.adapters.VideoNumberAddAdapter;
import com.cyvaza.wt.ui.adapters.VideoNumberDeleteAdapter;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import unnamed.CollectionUtils;
import unnamed.EventBus;
import unnamed.FriendListPresenter3;
import unnamed.HttpBaseSubscriber;
import unnamed.LabelFriendView;
import unnamed.Logger;
import unnamed.NetworkUtil;
import unnamed.PrefsCache;
import unnamed.ProvidersModule;
import unnamed.VideoActivityComponentImpl;
import unnamed.ViewHolderHelper;

public class VideoNumberAddOrDeleteActivity extends BaseMvpActivity<LabelFriendView, FriendListPresenter3> implements LabelFriendView {

    /**
     * Injected in initInjector and handed out by createPresenter; it stays null until initInjector
     * has run.
     */
    @Inject
    FriendListPresenter3 mVideoNumberAddOrDeletePresenter;

    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;

    /**
     * Intent extra keys, written by start and read back in initViews; both sides must use these
     * same strings.
     */
    public static String TYPE = "type";
    private int type = 0;//设置的是删除成员/添加成员  1:添加成员   2：删除成员

    public static String UIDLIST = "uidlist";
    /**
     * In add mode this is the live selection, toggled by row clicks and sent as the new
     * membership; in delete mode it is the label's members as passed in. initViews replaces it
     * with the intent's list, so the empty list here is only used before then.
     */
    private List<Integer> uidList = new ArrayList<>();//我的或者要删除的标签的元素
    public static String LABELLISTENTITY = "labelListEntity";
    private LabelListEntity labelListEntity; //要操作的对象
    private VideoNumberAddAdapter mAdapter;
    private VideoNumberDeleteAdapter mDeleteAdapter;

    /**
     * Delete mode only: uids ticked for removal, so the members kept are uidList minus these.
     */
    private List<Integer> uidDelList = new ArrayList<>();//删除的uidlist成员

    /**
     * Label sent to the detail page: it carries the original glid and name, and its member list is
     * filled once every user lookup has replied.
     */
    private LabelListEntity newLabelListEntity = new LabelListEntity();


    //添加成员的adapter点击事件
    private void setOnClickListener(VideoNumberAddAdapter adapter) {
        // A click toggles the row's uid in uidList and swaps the two check icons to match. For
        // example, with uidList [5, 9], clicking uid 9 leaves [5] and shows the unselected icon,
        // and clicking it again gives [5, 9].
        adapter.setListener(new VideoNumberAddAdapter.IOnclickListener() {
            @Override
            public void onClick(ViewHolderHelper holder, UserInfoEntity itemData, int position) {
                final ImageView iv_select_img = (ImageView) holder.getView(R.id.select_img);
                final ImageView iv_un_select_img = (ImageView) holder.getView(R.id.unselect_img);
                if (uidList.contains(itemData.getUid())) {
                    //删除
                    CollectionUtils.removeIntegerValue(uidList, itemData.getUid());
                    //未选中
                    iv_select_img.setVisibility(View.GONE);
                    iv_un_select_img.setVisibility(View.VISIBLE);
                } else {
                    //添加
                    uidList.add(itemData.getUid());
                    //选中
                    iv_select_img.setVisibility(View.VISIBLE);
                    iv_un_select_img.setVisibility(View.GONE);
                }
            }
        });
        // Hands the current selection to the adapter; both callers fill the adapter first, so rows
        // exist when this runs.
        adapter.setRefresh(uidList);
    }

    /**
     * The list must really be an ArrayList, because it is cast to one for the extra and any other
     * List type throws ClassCastException. labelListEntity must be non-null, since initViews reads
     * its glid and name without a check.
     */
    public static void start(Context mContext, int type, List<Integer> uidList, LabelListEntity labelListEntity) {
        Intent intent = new Intent(mContext, VideoNumberAddOrDeleteActivity.class);
        intent.putExtra(TYPE, type);
        intent.putIntegerArrayListExtra(UIDLIST, (ArrayList<Integer>) uidList);
        intent.putExtra(LABELLISTENTITY, labelListEntity);
        mContext.startActivity(intent);
    }

    @NonNull
    @Override
    public FriendListPresenter3 createPresenter() {
        return mVideoNumberAddOrDeletePresenter;
    }

    @Override
    public int getContentLayout() {
        return R.layout.content_video_number_add_or_delete;
    }

    @Override
    public void initInjector() {
        super.initInjector();
        // Fills mVideoNumberAddOrDeletePresenter through the injector; createPresenter returns
        // that field, so it depends on this having run.
        VideoActivityComponentImpl.builder().appComponent(getAppComponent()).providersModule(new ProvidersModule()).build().inject(this);
    }

    @Override
    public void initViews() {
        super.initViews();
        setTitle(getString(R.string.select_number));

        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));


        // A missing extra gives 0, which matches neither mode, so only the title and layout
        // manager are set up.
        type = getIntent().getIntExtra(TYPE, 0);
        // uidDelList is cleared so delete mode starts with nothing ticked; uidList is then
        // replaced by the intent's list, which is null if that extra is absent.
        uidList.clear();
        uidDelList.clear();
        uidList = getIntent().getIntegerArrayListExtra(UIDLIST);
        labelListEntity = (LabelListEntity) getIntent().getSerializableExtra(LABELLISTENTITY);

        // Only glid and name are copied here; the member list is set later from the lookup
        // replies.
        newLabelListEntity.setGlid(labelListEntity.getGlid());
        newLabelListEntity.setName(labelListEntity.getName());


        if (type == 1) {
            //增加成员
            addMenuLayout(R.string.add, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Logger.log("调用添加的方法了,实际上是修改,此时列表是全部我的好友列表来的");
                    //不用去请求列表数据，列表不变，uidList的值就是要修改的成员

                    final List<UserInfoEntity> entityList = new ArrayList<>();

                    // An empty selection skips the lookups: it posts a ModifyLabelEvent with an
                    // empty list and closes without opening the detail page.
                    if (uidList.size() == 0) {
                        Logger.log("用户没有选中任何，相当于全部不要了");
                        EventBus.post(new ModifyLabelEvent(entityList));
                        finish();
                    } else {
                        // One request per selected uid; each reply appends to the shared
                        // entityList, and the reply that brings its size up to uidList.size()
                        // finishes the flow. With 3 uids, the third successful reply navigates.
                        // Records land in reply order, and a failed request only shows a message
                        // without adding to the count.
                        for (int i = 0; i < uidList.size(); i++) {
                            getPresenter().loadUserInfo(uidList.get(i), new HttpBaseSubscriber<UserInfoEntity>() {
                                @Override
                                protected void _next(@Nullable UserInfoEntity data) {
                                    entityList.add(data);
                                    if (entityList.size() == uidList.size()) {
                                        Logger.log("请求完毕了");
                                        newLabelListEntity.setList(entityList);
                                        EventBus.post(new UserTagDetailActivity.FinishEvent());
                                        //跳转到详情页面
                                        UserTagDetailActivity.start(VideoNumberAddOrDeleteActivity.this, newLabelListEntity);
                                        VideoNumberAddOrDeleteActivity.this.finish();
                                    }
                                }

                                @Override
                                protected void _onError(Throwable throwable) {
                                    showErrorMsg(throwable.getMessage());
                                }
                            });
                        }
                    }
                }
            });

            // Add mode shows every friend; the reply arrives in setMyFriendListData, which fills
            // mAdapter and only then installs the click listener.
            getPresenter().loadFriendList();
            mAdapter = new VideoNumberAddAdapter(this);
            recyclerView.setAdapter(mAdapter);

        } else if (type == 2) {
            //删除成员
            addMenuLayout(R.string.delete, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Logger.log("调用删除的方法了,其实就是修改的意思啦，删除成员，并不是删除标签");

                    // Removing every member would leave the label empty, so that is refused with a
                    // message. With uidList [5, 7, 9], ticking [7] passes, while ticking [5, 7, 9]
                    // is refused.
                    if (uidDelList.size() == uidList.size()) {
                        //都弄走之后就是0了
                        showErrorMsg(getString(R.string.tagnumberzero));
                    } else {
                        // Copies uidList so the original stays intact; removeAll drops every
                        // occurrence of each ticked uid, so [5, 7, 9] minus [7] gives keepList [5,
                        // 9] and two lookups.
                        final List<Integer> keepList = new ArrayList<>(uidList);
                        keepList.removeAll(uidDelList);
                        //删除后的list，然后获取信息就行
                        final List<UserInfoEntity> entityList = new ArrayList<>();
                        for (int i = 0; i < keepList.size(); i++) {
                            getPresenter().loadUserInfo(keepList.get(i), new HttpBaseSubscriber<UserInfoEntity>() {
                                @Override
                                protected void _next(@Nullable UserInfoEntity data) {
                                    entityList.add(data);
                                    // Same counting as add mode, but against keepList, so in the
                                    // example above the second successful reply triggers
                                    // navigation.
                                    if (entityList.size() == keepList.size()) {
                                        Logger.log("请求完毕了");
                                        newLabelListEntity.setList(entityList);
                                        EventBus.post(new UserTagDetailActivity.FinishEvent());
                                        //跳转到详情页面
                                        UserTagDetailActivity.start(VideoNumberAddOrDeleteActivity.this, newLabelListEntity);
                                        VideoNumberAddOrDeleteActivity.this.finish();
                                    }
                                }

                                @Override
                                protected void _onError(Throwable throwable) {
                                    showErrorMsg(throwable.getMessage());
                                }
                            });
                        }
                    }

                }
            });

            // Delete mode lists only the current members, fetched with one lookup per uid into
            // tempList; the adapter is filled once, when the last reply brings tempList up to
            // uidList.size().
            final List<UserInfoEntity> tempList = new ArrayList<>();
            Logger.log("传递过来的大小为:" + uidList.size());
            mDeleteAdapter = new VideoNumberDeleteAdapter(this);
            recyclerView.setAdapter(mDeleteAdapter);

            for (int i = 0; i < uidList.size(); i++) {
                getPresenter().loadUserInfo(uidList.get(i), new HttpBaseSubscriber<UserInfoEntity>() {
                    @Override
                    protected void _next(@Nullable UserInfoEntity data) {
                        tempList.add(data);

                        if (tempList.size() == uidList.size()) {
                            Logger.log("请求完成了");
                            mDeleteAdapter.addAll(tempList);
                            // uidDelList is still empty here because rows only appear with this
                            // addAll, so every row starts unselected.
                            mDeleteAdapter.setRefresh(uidDelList);
                        }
                    }

                    @Override
                    protected void _onError(Throwable e) {
                        showErrorMsg(e.getMessage());
                    }
                });
            }

            // Same toggle as add mode, but on uidDelList; uidList itself stays untouched.
            mDeleteAdapter.setListener(new VideoNumberDeleteAdapter.IOnclickListener() {
                @Override
                public void onClick(ViewHolderHelper holder, UserInfoEntity itemData, int position) {
                    final ImageView iv_select_img = (ImageView) holder.getView(R.id.select_img);
                    final ImageView iv_un_select_img = (ImageView) holder.getView(R.id.unselect_img);
                    if (uidDelList.contains(itemData.getUid())) {
                        //删除
                        CollectionUtils.removeIntegerValue(uidDelList, itemData.getUid());
                        //未选中
                        iv_select_img.setVisibility(View.GONE);
                        iv_un_select_img.setVisibility(View.VISIBLE);
                    } else {
                        //添加
                        uidDelList.add(itemData.getUid());
                        //选中
                        iv_select_img.setVisibility(View.VISIBLE);
                        iv_un_select_img.setVisibility(View.GONE);
                    }
                }
            });
        }

    }


    /**
     * Reloads every label; the reply goes to setLabelListData, which picks out this label's
     * updated members.
     */
    public void modifyLabelSuccess() {
        Logger.log("修改标签成功，去请求所有的列表之后返回到详细页面");
        getPresenter().loadLabelList();

    }

    @Override
    public void setLabelListData(List<LabelListEntity> data) {
        // Labels are matched by glid against the entity passed in, and each match posts a
        // ModifyLabelEvent with that label's members. The screen closes after the scan even when
        // nothing matches, but stays open if data is null.
        if (data != null) {
            for (int i = 0; i < data.size(); i++) {
                if (data.get(i).getGlid().equals(labelListEntity.getGlid())) {
                    Logger.log("位置为:" + i);
                    List<UserInfoEntity> myList = data.get(i).getList();
                    EventBus.post(new ModifyLabelEvent(myList));
                }
            }
            finish();
        }

    }

    @Override
    public void setMyFriendListData(List<UserInfoEntity> data) {
        Logger.log("获取我的好友成功");
        //获取列表成功，去添加
        mAdapter.addAll(data);
        // Caches the list under "tagdetaillist" so that showErrorView can rebuild the rows when
        // offline.
        PrefsCache.getInstance(this).put("tagdetaillist", data);
        // The listener and preselection are applied only after the rows exist.
        setOnClickListener(mAdapter);
    }

    @Override
    public void showErrorView() {
        //无网络时显示缓存的好友列表
        if (!NetworkUtil.isNetworkAvailable(this)) {
            // Reads back what setMyFriendListData stored; a missing or empty cache leaves the
            // screen unchanged.
            final List<UserInfoEntity> cachlist = (List<UserInfoEntity>) PrefsCache.getInstance(this).get("tagdetaillist");
            if (!CollectionUtils.isEmpty(cachlist)) {
                // Old rows are cleared and the view notified before the cached ones are added, so
                // the cache replaces the list instead of extending it.
                mAdapter.getData().clear();
                mAdapter.notifyDataSetChanged();
                mAdapter.addAll(cachlist);
                setOnClickListener(mAdapter);
            }
        }
    }
}
