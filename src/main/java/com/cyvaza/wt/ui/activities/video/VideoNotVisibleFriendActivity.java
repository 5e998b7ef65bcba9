/*
 * Lets the user pick the friends and labels for whom a video will not be visible, and stores that
 * choice. initViews restores the cached labels, excluded uids and label glids from PrefsCache and
 * builds the toolbar save button. The presenter's friend list then arrives in setMyFriendListData,
 * which marks excluded friends, adds a header listing labels and loads fresh labels. Clicks on
 * friends or labels change notselect_uidList and labelGlidList, and the sizes of these two lists
 * decide whether the save button is enabled. Saving writes both lists under the "unselect_*" keys,
 * sets the type in VideoSettingPrefs and posts VisibleRangeEvent, sometimes after a dialog that
 * offers to save the choice as a tag.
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

import unnamed.CollectionUtils;
import unnamed.DensityUtils;
import unnamed.EventBus;
import unnamed.FriendListView2;
import unnamed.HttpBaseSubscriber;
import unnamed.LabelListPresenter;
import unnamed.Logger;
import unnamed.NetworkUtil;
import unnamed.PrefsCache;
import unnamed.ProvidersModule;
import unnamed.VideoActivityComponentImpl;
import unnamed.VideoSettingPrefs;
import unnamed.ViewHolderHelper;

/**
 * 视频不可见：选择对其不可见的好友和标签。
 */
public class VideoNotVisibleFriendActivity extends BaseMvpActivity<FriendListView2, LabelListPresenter> implements FriendListView2 {
  @BindView(R.id.recycler_view) RecyclerView recyclerView;
  /**
   * Filled by initInjector and handed back by createPresenter as this screen's presenter.
   */
  @Inject LabelListPresenter mVideoNotVisibleFriendPresenter;

  /**
   * Each friend from the latest load is wrapped here with its selection type. The list is also
   * cached under "userinfoentitywrapnovisible" so showErrorView can restore it offline.
   */
  private List<UserInfoEntityWrap> userInfoEntityWrapList = new ArrayList<>();
  private VideoVisibleFriendListAdapter mAdapter;
  /**
   * Uids of friends the video is hidden from. It is seeded from "unselect_visible_list", grows on
   * type 1 clicks and shrinks on type 2 clicks.
   */
  private List<Integer> notselect_uidList = new LinkedList<>();
  private SwipeMenuRecyclerView mHeadRecyView;
  private HeadViewAdapter adapter;
  /**
   * Labels shown in the header list. It starts from the filtered cache and is replaced by a
   * non-empty network result.
   */
  private List<LabelListEntity> labelListEntityList = new ArrayList<>();
  /**
   * Glids of the chosen labels. This same list instance is passed to HeadViewAdapter, so the
   * adapter and this activity read one shared selection.
   */
  private List<Integer> labelGlidList = new ArrayList<>();
  private TextView saveText;
  /**
   * Cached labels that have at least one member. It is filled only in initViews, so the duplicate
   * checks compare against this cached set and not against labels fetched or deleted later.
   */
  private List<LabelListEntity> labelListEntityArrayList = new ArrayList<>();
  /**
   * A new header view is inflated on each non-empty friend load.
   */
  private View mHeadView;

  /**
   * start this activity.
   *
   * @param activity the context used to start it.
   */
  public static void start(Context activity) {
    Intent intent = new Intent(activity, VideoNotVisibleFriendActivity.class);
    activity.startActivity(intent);
  }

  @Override public void initInjector() {
    // Builds the activity component from the app component and injects the fields, the presenter
    // among them.
    super.initInjector();
    VideoActivityComponentImpl.builder()
        .appComponent(getAppComponent())
        .providersModule(new ProvidersModule())
        .build()
        .inject(this);
  }

  @Override public int getContentLayout() {
    return R.layout.content_video_not_visible_friend;
  }

  @Override public void initViews() {
    super.initViews();
    setTitle(getString(R.string.not_visible));
    getPresenter().loadFriendList();

    //加载本地列表数据
    List<LabelListEntity> labelList = (List<LabelListEntity>) PrefsCache.getInstance
        (VideoNotVisibleFriendActivity.this).get("save_label_list");
    // Labels whose member list is empty are dropped here, so every later member comparison only
    // meets labels that have members.
    if (!CollectionUtils.isEmpty(labelList)) {
      for (LabelListEntity labelListEntity : labelList) {
        if (!CollectionUtils.isEmpty(labelListEntity.getList())) {
          labelListEntityArrayList.add(labelListEntity);
        }
      }
    }
    // Seeds the header labels from the cache, so the _onError fallback in setMyFriendListData has
    // something to show.
    if (!CollectionUtils.isEmpty(labelListEntityArrayList)) {
      labelListEntityList.addAll(labelListEntityArrayList);
    }
    recyclerView.setHasFixedSize(true);
    recyclerView.setLayoutManager(new LinearLayoutManager(this));
    // The "unselect_*" keys hold the committed choice, written by the save button and by
    // ModifyTagSuccess. onBackPressed writes the differently named "select_*" keys, which this
    // method never reads.
    List<Integer> integers = (List<Integer>) PrefsCache.getInstance(WtApp.getAppContext()).get(
        "unselect_visible_list");
    if (!CollectionUtils.isEmpty(integers)) {
      notselect_uidList.addAll(integers);
    }
    mAdapter = new VideoVisibleFriendListAdapter((this));
    recyclerView.setAdapter(mAdapter);
    List<Integer> unselect_label_list_id = (List<Integer>) PrefsCache.getInstance(this).get
        ("unselect_label_list_id");
    if (!CollectionUtils.isEmpty(unselect_label_list_id)) {
      labelGlidList.addAll(unselect_label_list_id);
    }
    // This must run after both selection lists are seeded, because it sets the button's first
    // enabled state from their sizes.
    addMenuLayout();
    isUseDefault=false;
  }

  /**
   * Builds the empty-state footer and keeps it in footView so later loads can remove it. The top
   * argument is in dp and becomes the image's top margin in px; for example, 150 dp at density 2.0
   * gives 300 px.
   */
  @Override protected View createFooterView(int top, String nullTip) {
    footView = LayoutInflater.from(this).inflate(R.layout.nodata_view_video_visible, null);
    empty_layout = (RelativeLayout) footView.findViewById(R.id.empty_layout);
    TextView noDataText = (TextView) footView.findViewById(R.id.nodata_text);
    noDataText.setText(nullTip);
    ImageView imageView = (ImageView) footView.findViewById(R.id.nodata_img);
    RelativeLayout.LayoutParams
        layoutParams = (RelativeLayout.LayoutParams) imageView.getLayoutParams();
    layoutParams.topMargin = DensityUtils.dpToPx(this, top);
    imageView.setLayoutParams(layoutParams);
    return footView;
  }

  @Override public void setMyFriendListData(List<UserInfoEntity> userInfoEntities) {
    // An empty result only adds the no-data footer and leaves any rows already shown.
    if (CollectionUtils.isEmpty(userInfoEntities)) {
      mAdapter.addFooterView(createFooterView(150, getString(R.string.android_nodata_text)));
    } else {
      // Removes the previous empty-state footer before new rows are shown.
      if (null != footView) {
        mAdapter.removeFooterView(footView);
      }
      // Both the local list and the adapter data are cleared, so a repeated load replaces the rows
      // instead of adding to them.
      userInfoEntityWrapList.clear();
      mAdapter.clear();
      mAdapter.getData().clear();
      mAdapter.notifyDataSetChanged();
      for (int i = 0; i < userInfoEntities.size(); i++) {
        UserInfoEntityWrap
            userInfoEntityWrap = new UserInfoEntityWrap();
        userInfoEntityWrap.setUserInfoEntity(userInfoEntities.get(i));
        // Type 2 marks a friend already excluded and type 1 a friend not excluded. For example,
        // with notselect_uidList holding [12], uid 12 gets type 2 and uid 30 gets type 1.
        if (notselect_uidList.contains(userInfoEntities.get(i).getUid())) {
          userInfoEntityWrap.setType(2);
        } else {
          userInfoEntityWrap.setType(1);
        }
        userInfoEntityWrapList.add(userInfoEntityWrap);
      }
      mAdapter.addAll(userInfoEntityWrapList);
      //缓存集合
      PrefsCache.getInstance(this).put("userinfoentitywrapnovisible",
          userInfoEntityWrapList);
      mHeadView = LayoutInflater.from(this).inflate(R.layout.video_visible_head,
          null);
      mAdapter.addHeaderView(mHeadView);
      // Hooks up the friend click handling once the rows are in place.
      setOnClickListener(mAdapter);

      mHeadRecyView = (SwipeMenuRecyclerView) mHeadView.findViewById(R.id.recycler_view);
      // The header lists labels and shares labelGlidList, so each row can reflect whether its glid
      // is selected.
      adapter = new HeadViewAdapter(this, labelGlidList);
      mHeadRecyView.setHasFixedSize(true);
      LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
      // The header list lays out in reverse, so the first adapter item is placed at the bottom.
      linearLayoutManager.setReverseLayout(true);
      mHeadRecyView.setLayoutManager(linearLayoutManager);
      mHeadRecyView.setAdapter(adapter);
      adapter.setListener(new HeadViewAdapter.IOnClickListener() {
        @Override
        public void onClick(ViewHolderHelper helper, LabelListEntity labelListEntity, int
            position) {
          ImageView selectImg = (ImageView) helper.getView(R.id.select_img);
          // Tapping a selected label unselects it. The save button is disabled only once no friend
          // and no label remains selected.
          if (labelGlidList.contains(labelListEntity.getGlid())) {
            CollectionUtils.removeIntegerValue(labelGlidList, labelListEntity.getGlid());
            if (notselect_uidList.size() == 0 && labelGlidList.size() == 0) {
              saveTextNotable();
            }
            selectImg.setSelected(false);
          } else {
            // Selecting a label always enables saving.
            saveTextable();
            labelGlidList.add(labelListEntity.getGlid());
            selectImg.setSelected(true);
          }
        }

        @Override
        public void onDeleteLabelClick(LabelListEntity labelListEntity, int position) {
          // Passes both the label's glid and its row position to the presenter.
          getPresenter().deleteLabel(labelListEntity.getGlid(), position);
        }

        @Override
        public void onEditListener(LabelListEntity labelListEntity, int position) {
          // Opens the label's detail screen to edit it. A later ModifyTagSuccess event commits the
          // selection and closes this screen.
          UserTagDetailActivity.start(VideoNotVisibleFriendActivity.this, labelListEntity);
        }
      });
      // When the network load fails, the header shows the cached labels. A non-empty result
      // replaces labelListEntityList and the header data, and an empty result leaves the header
      // blank.
      getPresenter().loadLabelList(new HttpBaseSubscriber<List<LabelListEntity>>() {
        @Override
        protected void _onError(Throwable e) {
          Logger.debug("videoedit:标签加载失败,显示缓存:" + e);
          // The old data is cleared and announced before the new items are added, so the header
          // does not stack duplicate rows.
          adapter.getData().clear();
          adapter.notifyDataSetChanged();
          adapter.addAll(labelListEntityList);
        }

        @Override
        protected void _next(@Nullable List<LabelListEntity> labelListEntities) {
          if (!CollectionUtils.isEmpty(labelListEntities)) {
            labelListEntityList.clear();
            for (LabelListEntity labelListEntity : labelListEntities) {
              labelListEntityList.add(labelListEntity);
            }
            Logger.debug("videoedit:最新的数据为:" + labelListEntities);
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

  @Override public void showErrorView() {
    // Restores from the cache only when there is no network. With a connection, an error leaves
    // the screen as it is.
    if (!NetworkUtil.isNetworkAvailable(this)) {
      List<UserInfoEntityWrap> userInfoEntityWrapList = (List<UserInfoEntityWrap>) PrefsCache.getInstance
          (VideoNotVisibleFriendActivity.this).get("userinfoentitywrapnovisible");
      // Restores the wrappers cached by the last successful load, keeping their types, and
      // reattaches the click handling.
      if (!CollectionUtils.isEmpty(userInfoEntityWrapList)) {
        mAdapter.getData().clear();
        mAdapter.addAll(userInfoEntityWrapList);
        mAdapter.notifyDataSetChanged();
        setOnClickListener(mAdapter);
      } else {
        Logger.debug("说明没有缓存");
        // With no cache, any old footer is replaced by a fresh no-data footer, so only one footer
        // is added.
        if (null != footView) {
          mAdapter.removeFooterView(footView);
        }
        mAdapter.addFooterView(createFooterView(150, getString(R.string.android_nodata_text)));
      }
    }

  }

  /**
   * 方法描述：设置监听。
   *
   * @param mAdapter 参数mAdapter适配器。
   */
  private void setOnClickListener(VideoVisibleFriendListAdapter mAdapter) {
    // A friend's current type decides the action. Type 1 adds the uid and enables saving; type 2
    // removes it and disables saving once both selections are empty.
    mAdapter.setListener(new VideoVisibleFriendListAdapter.IOnClickListener() {
      @Override
      public void onClick(ViewHolderHelper helper, UserInfoEntityWrap entityWrap, int position) {
        if (entityWrap.getType() == 1) {
          saveTextable();
          notselect_uidList.add(entityWrap.getUserInfoEntity().getUid());

        } else if (entityWrap.getType() == 2) {
          CollectionUtils.removeIntegerValue(notselect_uidList, entityWrap.getUserInfoEntity().getUid());
          if (notselect_uidList.size() == 0 && labelGlidList.size() == 0) {
            saveTextNotable();
          }

        }
      }

      @Override
      public void onTouchClick() {
        // Any touch on the friend list closes a swipe menu left open in the label header.
        if (mHeadRecyView != null && mHeadRecyView.isMenuOpen()) {
          mHeadRecyView.closeMenu();
        }
      }
    });
  }

  @NonNull @Override public LabelListPresenter createPresenter() {
    return mVideoNotVisibleFriendPresenter;
  }

  /**
   * 方法描述：返回按钮事件，交给onBackPressed处理。
   */
  @Override protected void cusTomBack() {
    VideoNotVisibleFriendActivity.this.onBackPressed();
  }

  /**
   * 方法描述：退出按钮，将相关数据存入本地缓存。
   */
  @Override public void onBackPressed() {
    // Leaving by back stores the lists under "select_*" keys only, so the "unselect_*" choice that
    // initViews restores stays unchanged. OnBackPressEvent is posted before the activity finishes.
    PrefsCache.getInstance(this).put("select_visible_list", notselect_uidList);
    PrefsCache.getInstance(this).put("select_label_list_id", labelGlidList);
    EventBus.post(new OnBackPressEvent());
    super.onBackPressed();
  }


  /**
   * After a label is edited successfully, the current selection is committed under the
   * "unselect_*" keys and the screen closes.
   */
  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onEventMainThread(ModifyTagSuccess modifyTagSuccess) {
    Logger.info("标签标签成功");
    PrefsCache.getInstance(this).put("unselect_visible_list", notselect_uidList);
    PrefsCache.getInstance(this).put("unselect_label_list_id", labelGlidList);
    finish();
  }

  /**
   * 方法描述：将保存按钮添加到Toolbar中。
   */
  private void addMenuLayout() {
    LinearLayout menuLayout = (LinearLayout) LayoutInflater.from(this).inflate(R.layout
        .userbenefit_right_layout, null);
    saveText = (TextView) menuLayout.findViewById(R.id.right_text);
    saveText.setText(R.string.visible_commit);
    // The button starts disabled when nothing restored from the cache is selected.
    if (notselect_uidList.size() == 0 && labelGlidList.size() == 0) {
      saveTextNotable();
    } else {
      saveTextable();
    }
    menuLayout.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        //不可见里面提交按钮的逻辑
        //如果没有选中任何，点击保存按钮，则没有效果
        if (notselect_uidList.size() == 0 && labelGlidList.size() == 0) {
          Logger.debug("没有选中任何，点击无效");
        } else {
          Logger.debug("选中不可见的人的集合大小是:" + notselect_uidList.size
              ());
          // Sets the VideoSettingPrefs type to 4 and commits both lists, before any of the
          // branches below run.
          VideoSettingPrefs.getInstance(VideoNotVisibleFriendActivity.this).setType(Integer.valueOf(4));
          PrefsCache.getInstance(VideoNotVisibleFriendActivity.this).put
              ("unselect_visible_list", notselect_uidList);
          PrefsCache.getInstance(VideoNotVisibleFriendActivity.this).put
              ("unselect_label_list_id", labelGlidList);
          if (notselect_uidList.size() == 0 && labelGlidList.size() == 0) {
            Logger.debug("没有选中用户而且没有选中标签,设置为1公开");
            VideoSettingPrefs.getInstance(VideoNotVisibleFriendActivity.this).setType(Integer.valueOf(1));
            EventBus.post(new VisibleRangeEvent());
            finish();
          } else if (notselect_uidList.size() == 1 && labelGlidList.size() == 0) {
            EventBus.post(new VisibleRangeEvent());
            finish();
          } else if (labelGlidList.size() > 0 && notselect_uidList.size() == 0) {
            Logger.debug("这种情况只针对勾选了标签的情况，不需要弹啦");
            EventBus.post(new VisibleRangeEvent());
            finish();
          } else {
            // Reached when two or more friends are chosen without labels, or when friends and
            // labels are both chosen. The label glids are also stored under
            // "select_temp_label_list_id".
            Logger.debug("选中的标签的集合个数:" + labelGlidList.size());
            PrefsCache.getInstance(VideoNotVisibleFriendActivity.this).put
                ("select_temp_label_list_id", labelGlidList);
            // No dialog is shown if the chosen friends are exactly the members of one chosen
            // label.
            if (hasDeplicable(notselect_uidList)) {
              Logger.debug("有重复的了，不弹对话框");
              EventBus.post(new VisibleRangeEvent());
              finish();
            } else if (hasReallyDepuable(notselect_uidList)) {
              Logger.debug("极端情况的，有重复的了，不弹对话框");
              EventBus.post(new VisibleRangeEvent());
              finish();
            } else {
              //弹出对话框
              final MaterialDialog dialog = createMaterialDialog(R.layout.save_tag);
              setCommonDialog(dialog);
              //自定义的取消按钮
              TextView cancelBtn = (TextView) dialog.findViewById(R.id.cancle);
              cancelBtn.setBackgroundResource(R.drawable.videolist_textview_background);
              cancelBtn.setTextColor(getResources().getColor(R.color.user_center_background));
              cancelBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                  // Cancel keeps the choice already committed, announces it and closes the screen.
                  dialog.dismiss();
                  EventBus.post(new VisibleRangeEvent());
                  finish();
                }
              });

              //自定义的保存按钮
              TextView saveBtn = (TextView) dialog.findViewById(R.id.save);
              saveBtn.setBackgroundResource(R.drawable.videolist_textview_deletefriend_background);
              saveBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                  dialog.dismiss();
                  // Save posts SaveTagEvent(4), opens UserSaveTagActivity to create the tag, then
                  // announces the range and finishes.
                  EventBus.post(new SaveTagEvent(4));
                  UserSaveTagActivity.start(VideoNotVisibleFriendActivity.this);
                  EventBus.post(new VisibleRangeEvent());
                  finish();
                }
              });
            }
          }
        }
      }
    });
    // Converts 16 dp to pixels for the right margin; for example, at density 3.0 this gives 48 px.
    int marginRight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16f,
        getResources().getDisplayMetrics());
    Toolbar.LayoutParams layoutParam = new Toolbar.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup
        .LayoutParams.WRAP_CONTENT);
    layoutParam.gravity = Gravity.CENTER_VERTICAL | Gravity.RIGHT;
    layoutParam.rightMargin = marginRight;
    // Puts the button at the right end of the toolbar, centred vertically.
    getToolbar().addView(menuLayout, layoutParam);
  }
  /**
   * A label deleted on another screen arrives with its glid and is removed here too.
   */
  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onEventMainThread(DeleteTagSuccess data) {

    Logger.info("删除标签成功,还需要动态测量高度");
    deleteLabel(data.getGlid());

  }
  /**
   * The int received here goes straight to deleteLabel, which matches it against label glids.
   */
  @Override public void deleteLabelSuccess(int pos) {
    deleteLabel(pos);
  }

  /**
   * 方法描述：删除对应的标签。
   *
   * @param pos 标签的glid。
   */
  private void deleteLabel(int pos) {
    // Finds the first label with that glid. If none matches, nothing else happens.
    LabelListEntity labelListEntity = null;
    for (LabelListEntity labelListEntityItem : labelListEntityList) {
      if (labelListEntityItem.getGlid() == pos) {
        labelListEntity = labelListEntityItem;
        break;
      }
    }
    if (labelListEntity != null) {
      // Removes the label and its selection, then rewrites "save_label_list" from the current
      // header labels.
      labelListEntityList.remove(labelListEntity);
      CollectionUtils.removeIntegerValue(labelGlidList, pos);
      PrefsCache.getInstance(this).remove("save_label_list");
      PrefsCache.getInstance(VideoNotVisibleFriendActivity.this).put("save_label_list", labelListEntityList);
      // The adapter row index is looked up by glid separately. If it is -1, no row is removed.
      int position = getPositionFromGlid(pos);
      if (position != -1) {
        adapter.getData().remove(position);
        adapter.notifyItemRemoved(position);
        adapter.notifyDataSetChanged();
      }
      //改变RecyclerView的高度

      mHeadRecyView.post(new Runnable() {
        @Override
        public void run() {
          LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mHeadRecyView
              .getLayoutParams();
          layoutParams.height = adapter.getTotalHeight() - adapter.getItemHeight();
          mHeadRecyView.setLayoutParams(layoutParams);
          mHeadRecyView.requestLayout();
          Logger.debug("RecyclerView的高度为:" + mHeadRecyView.getHeight());

        }
      });
    }

  }

  /**
   * 方法描述：得到对应的position。
   *
   * @param glid 参数glid glid。
   * @return int
   */
  private int getPositionFromGlid(int glid) {
    // Linear scan of the header data that returns the first matching index, or -1 when no row has
    // that glid.
    int pos = -1;
    for (int i = 0; i < adapter.getData().size(); i++) {
      if (glid == adapter.getItem(i).getGlid()) {
        pos = i;
        break;
      }
    }
    return pos;
  }



  /**
   * 方法描述：有重复的或者有包含的集合的逻辑。
   *
   * @param notselect_uidList 参数notselect_uidList notselect_uidList。
   * @return boolean
   */

  private boolean hasDeplicable(List<Integer> notselect_uidList) {
    // Collects the cached labels whose glid is selected. A glid listed twice in labelGlidList adds
    // its label twice.
    List<LabelListEntity> compareLabelListEntityList = new ArrayList<>();
    compareLabelListEntityList.clear();
    for (int i = 0; i < labelListEntityArrayList.size(); i++) {
      for (int j = 0; j < labelGlidList.size(); j++) {
        if (labelListEntityArrayList.get(i).getGlid() != null
            && labelListEntityArrayList.get(i).getGlid().equals(labelGlidList.get(j))) {
          compareLabelListEntityList.add(labelListEntityArrayList.get(i));
        }
      }
    }

    Logger.debug("真正的比较大小为:" + compareLabelListEntityList.size());
    boolean flag = false;
    // A label matches when its member count equals the number of chosen friends and its member
    // uids contain every chosen uid. For example, members {5,7} match a selection of {7,5}, but
    // members {5,9} do not.
    for (int i = 0; i < compareLabelListEntityList.size(); i++) {
      int size = compareLabelListEntityList.get(i).getList().size();
      Logger.debug("size=" + size);
      if (size != notselect_uidList.size()) {
        Logger.debug("用户的个数都不相同，说明肯定不是重复的");
      }
      if (size == notselect_uidList.size()) {
        Logger.debug("说明用户的个数相等了");
        List<Integer> tempList = new ArrayList<>();
        for (int j = 0; j < size; j++) {
          tempList.add(compareLabelListEntityList.get(i).getList().get(j).getUid());
        }
        Logger.debug("tempList的大小为:" + tempList.size());
        if (tempList.containsAll(notselect_uidList)) {
          Logger.debug("说明是一样的集合，因为前面已经判断了个数相同了");
          return true;
        }

      }
    }
    // flag never changes, so the result is false whenever no label matched above.
    return flag;
  }

  /**
   * 方法描述：极端情况下，两个集合的并集，也有包含的可能。
   *
   * @param notselect_uidList 参数notselect_uidList notselect_uidList。
   * @return boolean
   */
  private boolean hasReallyDepuable(List<Integer> notselect_uidList) {
    // Builds one list holding the members of every selected label plus the chosen friends. It then
    // looks for any cached label, selected or not, with the same size that contains all of these
    // uids.
    List<LabelListEntity> compareLabelListEntityList = new ArrayList<>();
    compareLabelListEntityList.clear();
    List<Integer> hasDeplicateLabelList = new ArrayList<>();
    for (int i = 0; i < labelListEntityArrayList.size(); i++) {
      for (int j = 0; j < labelGlidList.size(); j++) {
        if (labelListEntityArrayList.get(i).getGlid() != null
            && labelListEntityArrayList.get(i).getGlid().equals(labelGlidList.get(j))) {
          compareLabelListEntityList.add(labelListEntityArrayList.get(i));
        }
      }
    }
    Logger.debug("已经选中的标签成员的集合大小为:" + compareLabelListEntityList.size());
    for (int i = 0; i < compareLabelListEntityList.size(); i++) {
      for (int j = 0; j < compareLabelListEntityList.get(i).getList().size(); j++) {
        hasDeplicateLabelList.add(compareLabelListEntityList.get(i).getList().get(j).getUid());
      }
    }
    Logger.debug("选中的uid集合大小为:" + hasDeplicateLabelList.size());
    // Duplicates are kept. Selected members {1,2} plus friends {3} give [1,2,3] and match a label
    // {1,2,3}, but friends {2,3} give [1,2,2,3], whose size of 4 cannot match that label.
    hasDeplicateLabelList.addAll(notselect_uidList);
    Logger.debug("总的选中集合大小为:" + hasDeplicateLabelList.size());

    for (int i = 0; i < labelListEntityArrayList.size(); i++) {
      int size = labelListEntityArrayList.get(i).getList().size();
      if (size != hasDeplicateLabelList.size()) {
        Logger.debug("不相同的，不是重复的");
      }
      if (size == hasDeplicateLabelList.size()) {
        Logger.debug("有可能是重复的");
        List<Integer> tempList = new ArrayList<>();
        for (int j = 0; j < size; j++) {
          tempList.add(labelListEntityArrayList.get(i).getList().get(j).getUid());
        }
        Logger.debug("tempList的大小为:" + tempList.size());
        if (tempList.containsAll(hasDeplicateLabelList)) {
          Logger.debug("说明有一样的集合存在了");
          return true;

        }
      }
    }
    return false;

  }

  /**
   * 方法描述：控制按钮颜色的逻辑。
   */
  private void saveTextNotable() {
    // A gray, disabled button shows that nothing is selected.
    saveText.setTextColor(getResources().getColor(R.color.gray));
    saveText.setEnabled(false);
  }

  private void saveTextable() {
    // A red, enabled button shows that at least one friend or label is selected.
    saveText.setTextColor(getResources().getColor(R.color.red_3b30));
    saveText.setEnabled(true);
  }

  /**
   * Comparing an int with an Integer unboxes the Integer, so uids are compared by value.
   */
  private boolean isContact(int uid) {
    boolean flag = false;
    for (int i = 0; i < notselect_uidList.size(); i++) {
      if (uid == notselect_uidList.get(i)) {
        flag = true;
        break;
      }
    }
    return flag;
  }
}
