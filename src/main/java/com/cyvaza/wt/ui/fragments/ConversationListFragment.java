/*
 * Shows the user's instant-messaging conversations in a RecyclerView, with a search header, a
 * footer of shortcuts while there are fewer than three rows, and two toolbar buttons that switch
 * the adapter between a normal mode (0) and a delete-selection mode (1). The presenter fills the
 * list through initListData. EventBus handlers on the main thread then edit the adapter's data
 * list in place and call notify. Long-pressing a row opens a relation dialog whose actions go to
 * the presenter; their results come back through the view callbacks at the bottom, which find the
 * row again through the saved conversation. Rows picked for deletion are collected in a list and
 * deleted together when the right button is pressed in delete mode. Event handlers other than the
 * refresh event dereference the adapter without a check, so they assume initViews has already run.
 */
package com.cyvaza.wt.ui.fragments;

import unnamed.HttpBaseSubscriber;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.cyvaza.wt.R;
import com.cyvaza.wt.WtApp;
import com.cyvaza.wt.common.ui.fragments.BaseMvpFragment;
import com.cyvaza.wt.data.bo.group.CreateGroupEntityWrap;
import com.cyvaza.wt.data.bo.group.GroupInfoEntity;
import com.cyvaza.wt.data.bo.user.DeleteFriendEntity;
import com.cyvaza.wt.data.bo.user.RelationEntity;
import com.cyvaza.wt.data.bo.user.UserInfoEntity;
import com.cyvaza.wt.data.events.BlackListEvent;
import com.cyvaza.wt.data.events.DeleteConversationEvent;
import com.cyvaza.wt.data.events.DisbandGroupEvent;
import com.cyvaza.wt.data.events.FriendShipChangeEvent;
import com.cyvaza.wt.data.events.GroupInfoChangeEvent;
import com.cyvaza.wt.data.events.IMLoginEvent;
import com.cyvaza.wt.data.events.IMNewMessageEvent;
import com.cyvaza.wt.data.events.IMRefreshEvent;
import com.cyvaza.wt.data.events.NetworkChangeEvent;
import com.cyvaza.wt.data.events.RefreshConversationListEvent;
import com.cyvaza.wt.data.events.UpdateLastMsgEvent;
import com.cyvaza.wt.data.message.CommonConversation;
import com.cyvaza.wt.ui.activities.common.NearbyWeTooActivity;
import com.cyvaza.wt.ui.activities.message.ChatMesActivity;
import com.cyvaza.wt.ui.activities.message.MessageSearchActivity;
import com.cyvaza.wt.ui.activities.user.FirstLoginAddContactFriendActivity;
import com.cyvaza.wt.ui.activities.user.OtherUserInfoActivity;
import com.cyvaza.wt.ui.activities.user.UserContactActivity;
import com.cyvaza.wt.ui.adapters.ConversationListAdapter;
import com.tencent.TIMConversation;
import com.tencent.TIMConversationType;
import com.tencent.TIMManager;
import com.tencent.TIMMessage;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import unnamed.CollectionUtils;
import unnamed.PrefsCache;
import unnamed.ToastUtil;
import unnamed.CommonComponentImpl;
import unnamed.DomainModule;
import unnamed.ImManager;
import unnamed.ConversationListPresenter;
import unnamed.ConversationListView;
import unnamed.RelationDialog;
import unnamed.Logger;

/**
 * 消息列表界面
 */
public class ConversationListFragment extends BaseMvpFragment<ConversationListView,
    ConversationListPresenter> implements ConversationListView {

  /**
   * Filled by the Dagger component built in initInjector and handed to the base class through
   * createPresenter.
   */
  @Inject
  ConversationListPresenter mConversationListPresenter;

  /**
   * Bound by ButterKnife from the content layout; handleGetUserInfoSuccess checks it for null
   * before searching it for tagged views.
   */
  @BindView(R.id.conversation_list)
  RecyclerView mConversationList;

  /**
   * Page index read back from the arguments in onCreate; it stays 0 when the fragment has no
   * arguments.
   */
  private int myIndex;
  private ConversationListAdapter adapter;
  /**
   * False until an IMLoginEvent arrives; initViews loads conversations only when this is already
   * true, otherwise the login event triggers the load.
   */
  private boolean isLoginIm;
  // 左侧和右侧的菜单布局
  private LinearLayout mLeftMenuLayout;
  private LinearLayout mRightMenuLayout;
  // 要删除的会话列表
  private ArrayList<CommonConversation> mDeleteConversationList;

  /**
   * Replaced on each successful long press, so only the most recently shown dialog is referenced.
   */
  private RelationDialog mRelationDialog;

  /**
   * The footer currently attached, or the last one built; addFooterView removes it before
   * inflating a new one so that no more than one footer is attached.
   */
  private View mFooterView;
  /**
   * Set from the row position on long press, then overwritten with a fresh indexOf result in the
   * relation success callbacks, because the list may have shifted in between.
   */
  private int positionIndex;
  /**
   * Conversation that was long-pressed last; addInBlackSuccess and setDeleteFriendSuccess look it
   * up with indexOf to remove it.
   */
  private CommonConversation mRelationConversation;
  /**
   * 点击
   */
  private ConversationListAdapter.OnConversationItemClickListener mItemClickListener =
      new ConversationListAdapter.OnConversationItemClickListener() {
        @Override
        public void onItemClick(final View view, final int position) {

          final CommonConversation conversation = adapter.getItem(position);
          // The assistant peer is matched case-insensitively and always opens a one-to-one chat
          // with a stub user entity that carries only its id and a localized nickname, without any
          // network call.
          if(conversation.getTIMConversation().getPeer().equalsIgnoreCase("WeTooAdmin2016")){
            UserInfoEntity info = new UserInfoEntity();
            info.setImid("WeTooAdmin2016");
            info.setNickname(getString(R.string.Wetoo_assistant));
            ChatMesActivity.start(getActivity(),TIMConversationType.C2C,info);
          }else{
            // Group rows need both the group details and the friend list before the chat can open,
            // so two requests run one after the other.
            if (conversation.getTIMConversation().getType() == TIMConversationType.Group){
              final String imid = conversation.getTIMConversation().getPeer();
              getPresenter().loadGroupInfo(0,imid,new HttpBaseSubscriber<GroupInfoEntity>() {
                @Override
                protected void _onError(Throwable e) {
                  Logger.d("使用缓存");
                  //如果网络出错，使用缓存
                  Map<String,Object>groupInfoMap = (Map<String, Object>) PrefsCache
                          .getInstance(getActivity()).get(imid);
                  // The cache entry under the group id is itself a map keyed by that same id, as
                  // the success path below writes it.
                  if (!groupInfoMap.isEmpty()){
                    GroupInfoEntity cacheGroupInfoEntity = (GroupInfoEntity) groupInfoMap.get(imid);
                    if (cacheGroupInfoEntity != null){
                      CreateGroupEntityWrap cacheEntity = new CreateGroupEntityWrap(cacheGroupInfoEntity,
                              new ArrayList<UserInfoEntity>());
                      // Even with cached group info, the chat opens only if a non-empty friend
                      // list was cached earlier; otherwise the tap has no visible effect.
                      List<UserInfoEntity> mutualfriendlist = (List<UserInfoEntity>) PrefsCache.getInstance(WtApp.getAppContext()).get("mutualfriendlist");
                      if (!CollectionUtils.isEmpty(mutualfriendlist)) {
                        cacheEntity.setUserInfoEntityList((mutualfriendlist));
                        ChatMesActivity.start(getActivity(), TIMConversationType.Group, cacheEntity);
                      }
                    }else{
                      Logger.d("缓存为空");
                    }
                  }
                }

                @Override
                protected void _next(@Nullable final GroupInfoEntity  createGroupEntity) {
                  // Runs the friend-list request only after the group info has arrived, so the
                  // wrapper can be built from both results.
                  Logger.d("通过网络获取");
                  //获取所有的好友数据
                  getPresenter().loadFriendList(new HttpBaseSubscriber<List<UserInfoEntity>>() {
                    @Override
                    protected void _onError(Throwable e) {
                    }

                    @Override
                    protected void _next(@Nullable List<UserInfoEntity> userInfoEntities) {
                      CreateGroupEntityWrap entityWrap = new CreateGroupEntityWrap(createGroupEntity,
                              new ArrayList<UserInfoEntity>());
                      // The chat opens only when the group info is non-null and the friend list
                      // has at least one entry; for example, an empty list of friends means
                      // nothing opens and nothing is cached.
                      if(null!=createGroupEntity&&null!=userInfoEntities&&userInfoEntities.size()!=0){
                        //好友列表非空时，缓存数据
                        PrefsCache.getInstance(WtApp.getAppContext()).put("mutualfriendlist", userInfoEntities);
                        entityWrap.setUserInfoEntityList((userInfoEntities));
                        ChatMesActivity.start(getActivity(), TIMConversationType.Group, entityWrap);
                        Map<String,Object>groupInfoMap = new HashMap<>();
                        groupInfoMap.clear();
                        groupInfoMap.put(imid,createGroupEntity);
                        // Stored as a one-entry map under the group id, which is the shape the
                        // error path above reads back.
                        PrefsCache.getInstance(getActivity()).put(imid,groupInfoMap);
                      }
                    }
                  });
                }
              });
            }else{
              // One-to-one rows use the cached profile when there is one, otherwise a stub that
              // holds only the peer id; the chat type comes from the conversation itself.
              UserInfoEntity userInfo = conversation.getUserInfo();
              if (userInfo == null){
                userInfo = new UserInfoEntity();
                userInfo.setImid(conversation.getTIMConversation().getPeer());
              }
              ChatMesActivity.start(getActivity(),conversation.getType(), userInfo);
            }
          }
        }

        @Override
        public void onItemChildAvatarClick(View view, int position) {

          CommonConversation conversation = adapter.getItem(position);
          // Tapping the assistant's avatar does nothing; other rows open a profile by entity, or
          // by peer id when no profile is cached.
          if(!conversation.getTIMConversation().getPeer().equalsIgnoreCase("WeTooAdmin2016")){
            UserInfoEntity userInfo = conversation.getUserInfo();
            if (userInfo == null){
              String target = conversation.getTIMConversation().getPeer();
              OtherUserInfoActivity.start(getContext(), target);
            }else {
              OtherUserInfoActivity.start(getContext(), userInfo);
            }
          }
        }

        @Override
        public void onItemChildDeleteClick(View view, int position) {

          // The delete checkbox state lives on the view, and the selection list mirrors it: a
          // first tap adds the conversation, a second tap removes it again.
          boolean selected = view.isSelected();
          view.setSelected(!selected);
          if (!selected) {
            mDeleteConversationList.add(adapter.getItem(position));
          } else {
            mDeleteConversationList.remove(adapter.getItem(position));
          }
          // Selecting rows does not change the data size, but the footer is rebuilt so it stays
          // consistent with the current row count.
          addOrRemoveFooterView();
        }

        @Override
        public void onItemLongClickListener(CommonConversation item, int position) {
          Logger.d("长按了，位置为:" + position);
          // Rows without a cached profile, such as the stub conversation created for the
          // assistant, get no relation dialog.
          if (item.getUserInfo() == null) {
            return;
          }
          // Fresh profile data is fetched so that the dialog shows the current relation state
          // rather than the cached one.
          getPresenter().loadUserInfo(item.getUserInfo().getUid(), new HttpBaseSubscriber<UserInfoEntity>() {
            @Override
            protected void _onError(Throwable e) {
              showError(e, 0, e.getMessage());
            }

            @Override
            protected void _next(@Nullable UserInfoEntity userInfoEntity) {
              if (userInfoEntity != null) {
                // addInBlackSuccess and setDeleteFriendSuccess look up this conversation in the
                // adapter data and remove it at its current index.
                positionIndex = position;
                mRelationConversation = item;
                // Each dialog action only forwards to a presenter call; the results come back
                // through the view callbacks further down, such as addInBlackSuccess or
                // setDeleteFriendSuccess.
                mRelationDialog = new RelationDialog(getActivity(), userInfoEntity, new RelationDialog.RelationDialogListener() {
                  @Override
                  public void onRelationDialogAddBlack(UserInfoEntity userInfoEntity1) {
                    getPresenter().addInBlack(userInfoEntity1);
                  }

                  @Override
                  public void onRelationDialogAddFriend(UserInfoEntity userInfoEntity1) {
                    getPresenter().addFriend(userInfoEntity1);
                  }

                  @Override
                  public void onRelationDialogCancleAdd(UserInfoEntity userInfoEntity1) {
                    getPresenter().cancelRelation(userInfoEntity1);
                  }

                  @Override
                  public void onRelationDialogDeleteBlack(UserInfoEntity userInfoEntity1) {
                    getPresenter().removeFromBlack(userInfoEntity1);
                  }

                  @Override
                  public void onRelationDialogDeleteFriend(UserInfoEntity userInfoEntity1) {
                    getPresenter().deleteFriend(userInfoEntity1);
                  }

                  // Closing the dialog needs no cleanup here, so this callback is left empty.
                  @Override
                  public void onRelationDialogDismiss(boolean isAdd) {

                  }

                  @Override
                  public void onRelationDialogPassApply(UserInfoEntity userInfoEntity1) {
                    getPresenter().passApply(userInfoEntity1);
                  }

                  @Override
                  public void onRelationDialogSendUpdate(UserInfoEntity userInfoEntity1) {
                    // The update request needs only the uid; the presenter reports back through
                    // setUpdateSuccess.
                    getPresenter().setUpdate(userInfoEntity1.getUid());
                  }
                }).show();
              }
            }
          });
        }
      };

  public static ConversationListFragment newInstance(int index) {

    // The page index goes into the fragment arguments so that it survives recreation; onCreate
    // reads it back under the same key.
    ConversationListFragment fragment = new ConversationListFragment();
    Bundle args = new Bundle();
    args.putInt("KEY_PAGE_INDEX", index);
    fragment.setArguments(args);
    return fragment;
  }

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {

    super.onCreate(savedInstanceState);
    Bundle args = getArguments();
    if (args != null) {
      myIndex = args.getInt("KEY_PAGE_INDEX");
    }
  }

  @Override
  public ConversationListPresenter createPresenter() {

    // Returns the injected instance, so it is null if the base class asks for it before
    // initInjector has run.
    return mConversationListPresenter;
  }

  @Override
  public void cancleRetionSuccess(RelationEntity music) {

    // Shows a toast once the presenter has cancelled a friend request; the application context is
    // used, so the toast does not depend on the activity still being attached.
    ToastUtil.showToast(WtApp.getAppContext().getApplicationContext(), R.string.cancleaddfriend);
  }


  @Override
  public boolean hasToolbar() {

    return true;
  }

  @Override
  public int getContentLayout() {

    return R.layout.conversation_list_fragment;
  }

  /**
   * Overridden without calling super, so calls asking to retain the instance are dropped and the
   * fragment is not retained across activity recreation.
   */
  @Override
  public void setRetainInstance(boolean retain) {

  }

  @Override
  public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {

    super.onViewCreated(view, savedInstanceState);
  }

  @Override
  public void initData(Bundle savedInstanceState) {

    // The selection list must exist before any delete-mode tap or toolbar action, because those
    // paths use it without a null check.
    mDeleteConversationList = new ArrayList<>();
  }

  /**
   * The adapter has to be set up before the header, the toolbar menus and any loading, because all
   * of them use it.
   */
  @Override
  public void initViews() {

    // 初始化标题
    setTitle(R.string.messages);

    // 初始化列表
    adapter = new ConversationListAdapter(getActivity(), getPresenter());
    adapter.setOnConversationItemClickListener(mItemClickListener);
    // Starts in normal mode (0); the left toolbar button switches to delete-selection mode (1).
    adapter.setActionMode(0);

    mConversationList.setLayoutManager(new LinearLayoutManager(getActivity()));
    // Row changes never resize the RecyclerView itself, so the fixed-size hint lets it skip
    // re-measuring itself on data changes.
    mConversationList.setHasFixedSize(true);
    mConversationList.setAdapter(adapter);
    addHeadView();
    // 添加编辑菜单
    addLeftMenuLayout();
    addRightMenuLayout();
    // 已登录 IM 时加载会话
    if (isLoginIm) {
      getPresenter().loadConversations();
    }
  }


  @Override
  public void initInjector() {

    super.initInjector();
    // Builds a component from the app component and a new DomainModule and injects this fragment's
    // @Inject fields.
    CommonComponentImpl.builder()
        .appComponent(getAppComponent())
        .domainModule(new DomainModule())
        .build()
        .inject(this);
  }

  private void addHeadView(){
    // The header holds a search entry that opens message search; the adapter keeps it above all
    // conversation rows.
    adapter.addHeaderView(R.layout.search_hint_layout).bindClickListener(R.id.search, new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        MessageSearchActivity.start(getActivity());
      }
    });
  }

  private void addFooterView() {
    // Removes the earlier footer before adding a new one, so calling this again for another list
    // size never stacks footers.
    if(mFooterView != null){
      adapter.removeFooterView(mFooterView);
    }
    mFooterView = LayoutInflater.from(getActivity()).inflate(R.layout.message_fragment_footerview,null);
    adapter.addFooterView(mFooterView);
    TextView searchfriend = (TextView) mFooterView.findViewById(R.id.footer_search);
    TextView nearby = (TextView) mFooterView.findViewById(R.id.footer_nearby);
    searchfriend.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {

        FirstLoginAddContactFriendActivity.start(getActivity(),true);
      }
    });
    nearby.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {

        NearbyWeTooActivity.start(getActivity());
      }
    });

  }
  private void removeFooterView() {
    if(mFooterView != null){
      adapter.removeFooterView(mFooterView);
    }

  }

  private void addRightMenuLayout() {

    // Inflates the same layout as the left button; only the text and gravity differ.
    mRightMenuLayout = (LinearLayout)
        LayoutInflater.from(getContext()).inflate(R.layout.conversation_list_fragment_menu_layout, null);
    final TextView rightMenuText = (TextView) mRightMenuLayout.findViewById(R.id.menu_text);
    rightMenuText.setText(R.string.contacts);
    Toolbar.LayoutParams layoutParams = new Toolbar.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup
        .LayoutParams.WRAP_CONTENT);
    layoutParams.gravity = Gravity.RIGHT | Gravity.CENTER_VERTICAL;

    mRightMenuLayout.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {

        TextView leftMenuText = (TextView) mLeftMenuLayout.findViewById(R.id.menu_text);
        // In delete mode the right button deletes the selected rows and resets both buttons and
        // the adapter to normal mode; in normal mode it opens contacts.
        if (adapter.getActionMode() == 1) {
          // 执行删除
          deleteConversation();
          // The left button's selected flag is flipped back as well, so the next tap on it enters
          // delete mode again instead of cancelling.
          boolean selected = mLeftMenuLayout.isSelected();
          // 设置为显示模式
          mLeftMenuLayout.setSelected(!selected);
          leftMenuText.setText(R.string.conversation_edit);
          rightMenuText.setText(R.string.contacts);
          adapter.setActionMode(0);
        } else {
          // 跳转到用户联系人界面
          UserContactActivity.start(getActivity(), UserContactActivity.DEFAULT_MODE, null);
        }
      }
    });
    getToolbar().addView(mRightMenuLayout, layoutParams);
  }

  private void addLeftMenuLayout() {

    mLeftMenuLayout = (LinearLayout)
        LayoutInflater.from(getContext()).inflate(R.layout.conversation_list_fragment_menu_layout, null);
    final TextView leftMenuText = (TextView) mLeftMenuLayout.findViewById(R.id.menu_text);
    leftMenuText.setText(R.string.conversation_edit);
    Toolbar.LayoutParams layoutParams = new Toolbar.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup
        .LayoutParams.WRAP_CONTENT);
    layoutParams.gravity = Gravity.LEFT | Gravity.CENTER_VERTICAL;
    mLeftMenuLayout.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {

        // Toggles between entering delete mode and cancelling it; cancelling clears the selection
        // list so that stale picks are not deleted later.
        boolean selected = v.isSelected();
        v.setSelected(!selected);
        TextView rightMenuText = (TextView) mRightMenuLayout.findViewById(R.id.menu_text);
        if (!selected) {
          leftMenuText.setText(R.string.cancel);
          rightMenuText.setText(R.string.conversation_delete);
          adapter.setActionMode(1);
        } else {
          rightMenuText.setText(R.string.contacts);
          leftMenuText.setText(R.string.conversation_edit);
          adapter.setActionMode(0);
          mDeleteConversationList.clear();
        }
      }
    });
    getToolbar().addView(mLeftMenuLayout, layoutParams);
  }

  @Override
  public void updateMessage(TIMMessage message) {

    // A null message only triggers a redraw of the current rows.
    if (message == null){
      adapter.notifyDataSetChanged();
    }else {
      String peer = message.getConversation().getPeer();
      // Messages from the admin peer, from system conversations and from invalid conversations are
      // ignored, so they never create or reorder a row.
      if(!getPresenter().isAdminConversation(peer)&&
              !(message.getConversation().getType() == TIMConversationType.System) &&
              !(message.getConversation().getType() == TIMConversationType.Invalid)) {

        Logger.d("message.getConversation().getType() = " + message.getConversation().getType());
        // Any real message reveals the edit button if it was hidden.
        if (mLeftMenuLayout.getVisibility() == View.GONE) {
          mLeftMenuLayout.setVisibility(View.VISIBLE);
        }
        boolean add = true;
        // Rows are matched by exact, case-sensitive peer id; the first match takes the new
        // conversation and last message.
        for (CommonConversation item : adapter.getData()) {
          if (item.getTIMConversation().getPeer().equals(peer)) {
            item.setConversation(message.getConversation());
            item.setLastMessage(message);
            add = false;
            break;
          }
        }
        if (add) {
          CommonConversation cc = new CommonConversation(message.getConversation());
          cc.setLastMessage(message);
          // A new conversation is put at the top without sorting, because it holds the newest
          // message.
          adapter.add(0,cc);
        } else {
          // An existing row is updated in place, so the whole list is re-sorted by the ordering of
          // CommonConversation to move it to its new position.
          Collections.sort(adapter.getData());
          adapter.notifyDataSetChanged();
        }

        addOrRemoveFooterView();
      }
    }

  }

  private void addOrRemoveFooterView() {
    // Three or more rows hide the footer, while fewer rows rebuild it; for example, 2 rows show
    // the footer and a third message removes it.
    if(adapter.getData().size() >= 3){
      removeFooterView();
    }else if(adapter.getData().size() < 3){
      addFooterView();
    }
  }

  @Override
  public void initListData(List<CommonConversation> data) {

    // Copies the input so that sorting never changes the caller's list; null input gives an empty
    // list.
    ArrayList<CommonConversation> list = new ArrayList<>();
    if (data != null) {
      for (CommonConversation item : data) {
          list.add(item);
      }
    }
    Collections.sort(list);
    // When the data is null, empty, or has no assistant peer, a conversation for it is fetched
    // from TIMManager and put first; an assistant that is already present keeps its sorted place.
    if (!isHasWetooAssistance(data) || (data != null && data.size() == 0)){

      //自定义会话
      TIMConversation conv = TIMManager.getInstance().getConversation(
              TIMConversationType.C2C,"WeTooAdmin2016");
      CommonConversation cc = new CommonConversation(conv);
      list.add(0,cc);
    }
    // Replaces all rows at once, then updates the footer for the new count.
    adapter.replaceAll(list);
    addOrRemoveFooterView();
  }

  @Override
  public void setUpdateSuccess(Object success) {
    // Confirms an update request by showing a dialog built from its own layout.
    setCommonDialog(createMaterialDialog(R.layout.already_update_layout));
  }

  /**
   * 是否包含了微兔助手
   */
  private boolean isHasWetooAssistance(List<CommonConversation> list ){
    // Uses the same case-insensitive assistant-id match as the click handlers; a null list returns
    // false.
    if (list != null){
      for (CommonConversation it:list){
        if (it.getTIMConversation().getPeer().equalsIgnoreCase("WeTooAdmin2016")){
          return true;
        }
      }
    }
    return false;
  }

  @Override
  public void handleGetUserInfoSuccess(UserInfoEntity musics) {

    if (mConversationList == null) {
      return;
    }
    // The adapter tags the avatar view with the peer id and the name view with the avatar view
    // itself, so the second lookup only works once the first one has found a view.
    SimpleDraweeView avatar = (SimpleDraweeView) mConversationList.
        findViewWithTag(musics.getImid());
    TextView name = (TextView) mConversationList.findViewWithTag(avatar);
    // When the row is not on screen, the cached conversation data is not updated either.
    if (avatar == null || name == null) {
      return;
    }

    // 更新会话列表数据
    updateCommonConversationList(musics);
    avatar.setImageURI(Uri.parse(musics.getHeadimg()));
    name.setText(musics.getNickname());
    // Clearing both tags stops a later profile result from finding and overwriting these views
    // again.
    avatar.setTag(null);
    name.setTag(null);
  }

  /**
   * 删除选中的会话
   */
  private void deleteConversation() {
    try {
      // Nothing selected means no progress dialog and no presenter calls.
      if (mDeleteConversationList.size() == 0) {
        return;
      }
      showProgressDialog();
      // Each selected conversation is deleted through the presenter and removed from the adapter
      // data right away, without waiting for the result.
      for (CommonConversation item : mDeleteConversationList) {
        TIMConversation tIMConversation = item.getTIMConversation();
        getPresenter().deleteConversation(tIMConversation.getType(), tIMConversation.getPeer());
        // 删除本地数据
        adapter.getData().remove(item);
      }
      mDeleteConversationList.clear();
      adapter.notifyDataSetChanged();
      addOrRemoveFooterView();
    } catch (Exception e) {
      Logger.e(e.toString());
    }
    // Reached whether or not the loop threw, so the progress dialog shown above is always
    // dismissed.
    dismissLoadingDialog();
  }


  /**
   * Exact, case-sensitive match on the peer id that returns the first hit, or null when no row
   * matches.
   */
  private CommonConversation getCommonConversationByImid(String imid){

    CommonConversation commonConversation = null;
    for (CommonConversation item : adapter.getData()) {
      if (item.getTIMConversation().getPeer().equals(imid)) {
        commonConversation = item;
        break;
      }
    }
    return commonConversation;
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onEventMainThread(IMNewMessageEvent event) {

    updateMessage(event.getMessage());
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onEventMainThread(final IMLoginEvent event) {

    // The conversations are loaded even when the login failed; only the flag records the outcome.
    isLoginIm = event.isLoginSuccess();
    getPresenter().loadConversations();
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onEventMainThread(DeleteConversationEvent event) {

    // An event may carry both a group id and a uid, and in that case both deletions run; -1 means
    // that no uid was given.
    if (event.getImid() != null) {
      deleteGroupConversationByImid(event.getImid());
    }
    if (event.getUid() != -1) {
      deleteConversationByUid(event.getUid());
    }
  }

  /**
   * Only the first row whose cached profile has this uid is removed; rows without a profile never
   * match.
   */
  private void deleteConversationByUid(int uid) {

    CommonConversation item = null;
    for (CommonConversation tmp : adapter.getData()) {
      // 获取对应uid的会话
      UserInfoEntity userInfoEntity = tmp.getUserInfo();
      if (userInfoEntity != null &&
          userInfoEntity.getUid() == uid) {
        item = tmp;
        break;
      }
    }
    if (item != null) {
      TIMConversation tIMConversation = item.getTIMConversation();
      getPresenter().deleteConversation(tIMConversation.getType(), tIMConversation.getPeer());
      adapter.getData().remove(item);
      adapter.notifyDataSetChanged();
      addOrRemoveFooterView();
    }
  }

  /**
   * There is no break, so if several group rows share the id the last one is removed; rows that
   * are not groups are skipped.
   */
  private void deleteGroupConversationByImid(String imid) {
    CommonConversation item = null;
    for (CommonConversation c : adapter.getData()) {
      if (c.getType() == TIMConversationType.Group) {
        if (c.getTIMConversation().getPeer().equals(imid)) {
          item = c;
        }
      }
    }
    if (item != null) {
      TIMConversation tIMConversation = item.getTIMConversation();
      getPresenter().deleteConversation(tIMConversation.getType(),
          tIMConversation.getPeer());
      adapter.getData().remove(item);
      adapter.notifyDataSetChanged();
      addOrRemoveFooterView();
    }
  }

  @Override
  public void onPause() {

    super.onPause();
    // The page name must match the one passed to onPageStart so that the analytics library pairs
    // the two calls.
    MobclickAgent.onPageEnd("会话界面");
  }

  @Override
  public void onResume() {

    super.onResume();
    MobclickAgent.onPageStart("会话界面");
  }

  /**
   * 将指定会话移到第一个位置
   */
  private void moveItemToFirst(String imid) {

    // Returns at once if the row is already first; otherwise removes the first case-insensitive
    // match and inserts it at index 0, and does nothing when there is no match.
    if (adapter.getData().size() > 0 && adapter.getItem(0).getTIMConversation().getPeer().equalsIgnoreCase(imid)) {
      return;
    }
    CommonConversation commonConversation = null;
    for (CommonConversation item : adapter.getData()) {
      if (item.getTIMConversation().getPeer().equalsIgnoreCase(imid)) {
        commonConversation = item;
        break;
      }
    }
    if (commonConversation != null) {
      adapter.getData().remove(commonConversation);
      adapter.add(0, commonConversation);
    }
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onEventMainThread(UpdateLastMsgEvent event) {
    // Unwraps the message carried by the event and handles it as a new message, so the row is
    // updated and re-sorted.
    updateMessage(event.getMessage().getMessage());
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onEventMainThread(IMRefreshEvent event) {
      // Only conversation refreshes with a non-empty list are applied; inserting each item at
      // index 0 puts the rows in reverse order of the event list, with no sorting, assistant row
      // or footer update.
      if (event.isConversation()){
        List<TIMConversation> data = event.getList();
        if (null != data && data.size() != 0 && adapter != null) {
          adapter.getData().clear();
          ArrayList<CommonConversation> list = new ArrayList<>();
          for (TIMConversation item : data) {
            list.add(0, new CommonConversation(item));
          }
          adapter.replaceAll(list);
        }
      }
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onEventMainThread(NetworkChangeEvent event) {
    // Every network change retries the IM login; the resulting login event then reloads the
    // conversations.
    ImManager.getInstance().loginIm(true);
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onEventMainThread(RefreshConversationListEvent event) {
    // Both branches redraw every row; the item id only decides whether an item-level refresh is
    // applied at all.
    if (event.isRefreshAll()) {
      adapter.notifyDataSetChanged();
    } else if (!TextUtils.isEmpty(event.getItemImId()) && adapter.getData().size() > 0) {
      adapter.notifyDataSetChanged();
    }
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onEventMainThread(BlackListEvent event) {
    String actionType = event.getActionType();
    // The action type is compared case-insensitively; only additions to the blacklist remove the
    // user's conversation.
    if (actionType.equalsIgnoreCase("BLACKLIST_ADD")) {
      deleteConversationByUid(event.getUid());
    }
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onEventMainThread(FriendShipChangeEvent event) {
    String actionType = event.getActionType();
    // Only friend deletions remove the conversation, matched through the uid in the cached
    // profile.
    if (actionType.equalsIgnoreCase("FRIEND_DEL")) {
      deleteConversationByUid(event.getUid());
    }
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onEventMainThread(DisbandGroupEvent event) {
    Logger.d("群组解散的消息");
    // A disbanded group loses its row through the same group-id removal used by
    // DeleteConversationEvent.
    deleteGroupConversationByImid(event.getImid());
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onEventMainThread(GroupInfoChangeEvent event) {
    // 群组信息修改
    Logger.d("群昵称改变的消息");
    for (CommonConversation item : adapter.getData()) {
      if (item.getType() == TIMConversationType.Group) {
        String imid = item.getTIMConversation().getPeer();
        if (imid.equals(event.getImid())){
        }
      }
    }
    // Every row is rebound, whichever group the event names.
    adapter.notifyDataSetChanged();
  }

  @Override
  public void setAddFriendSuccess(RelationEntity music) {

    // Adding a friend only shows a confirmation; the list is left as it is.
    ToastUtil.showToast(getActivity(),R.string.addfriendsuccess);
  }

  @Override
  public void passApply(RelationEntity music) {
    // Accepting a friend request is only logged.
    Logger.d("通过别人的好友添加");
  }

  @Override
  public void addInBlackSuccess() {
    Logger.d("添加黑名单成功");
    // The row is removed by the current index of the conversation saved on long press, not by uid.
    positionIndex = adapter.getData().indexOf(mRelationConversation);
    // indexOf gives -1 if the conversation was already removed, for example by the BlackListEvent
    // for the same uid, so nothing is removed twice.
    if (positionIndex >= 0) {
      adapter.getData().remove(positionIndex);
      // The item-removal notice is followed by a full refresh, so every row is rebound after the
      // removal.
      adapter.notifyItemRemoved(positionIndex);
    }
    adapter.notifyDataSetChanged();
    addOrRemoveFooterView();
  }

  @Override
  public void setDeleteFriendSuccess(DeleteFriendEntity entity) {
    Logger.d("删除好友成功,更新界面");
    // Same lookup-and-remove as addInBlackSuccess, using the conversation saved on the long press.
    positionIndex = adapter.getData().indexOf(mRelationConversation);
    if (positionIndex >= 0) {
      adapter.getData().remove(positionIndex);
      adapter.notifyItemRemoved(positionIndex);
    }
    adapter.notifyDataSetChanged();
    addOrRemoveFooterView();
  }

  /**
   * Attaches the profile to the matching row's data only; the caller has to redraw the views, as
   * handleGetUserInfoSuccess does.
   */
  public void updateCommonConversationList(UserInfoEntity userInfoEntity) {

    CommonConversation commonConversation = getCommonConversationByImid(userInfoEntity.getImid());
    if (commonConversation != null){
      // 修改会话列表数据
      commonConversation.setUserInfo(userInfoEntity);
    }
  }
}
