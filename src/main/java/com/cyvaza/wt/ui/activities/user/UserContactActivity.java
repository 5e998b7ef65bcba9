/*
 * A contact picker screen that lists the user's groups and contacts, sorted by pinyin initial,
 * with a letter side bar and a search box, and acts on a tapped row according to a mode read from
 * the launching intent: open a chat, share a user card, return a chosen card, share a video, or
 * send a video room invite. Loading runs in a fixed order: initViews asks the presenter for
 * groups, setMyGroupList stores them in groupList and then asks for contacts, and setContactsList
 * merges both into the adapter and into tempList, the full unfiltered row list that search filters
 * and restores from. Presenter callbacks such as setShareCardUser, setShareGroupCard,
 * shareUserVideo and shareGroupVideo complete the action started in the row click listener, using
 * the adapter position passed through the presenter. Event bus handlers keep group rows current
 * when a group is disbanded, renamed, given a new avatar or the user is kicked, and
 * showNetWorkError rebuilds the list from cached rows when the network is down.
 */
package com.cyvaza.wt.ui.activities.user;

import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersDecoration;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.functions.Func1;
import rx.Observer;
import rx.Observable;
import rx.Subscription;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.cyvaza.wt.R;
import com.cyvaza.wt.WtApp;
import com.cyvaza.wt.common.ui.activities.BaseMvpActivity;
import com.cyvaza.wt.data.bo.ContactsListEntity;
import com.cyvaza.wt.data.bo.common.ShareInviteEntity;
import com.cyvaza.wt.data.bo.common.ShareWeToo;
import com.cyvaza.wt.data.bo.group.CreateGroupEntityWrap;
import com.cyvaza.wt.data.bo.group.GroupInfoEntity;
import com.cyvaza.wt.data.bo.user.ContactModelEntity;
import com.cyvaza.wt.data.bo.user.DataBean;
import com.cyvaza.wt.data.bo.user.ShareDataEntity;
import com.cyvaza.wt.data.bo.user.UserInfoEntity;
import com.cyvaza.wt.data.bo.video.VideoInfoEntity;
import com.cyvaza.wt.data.events.DeleteConversationEvent;
import com.cyvaza.wt.data.events.DisbandGroupEvent;
import com.cyvaza.wt.data.events.ExitVideoChatEvent;
import com.cyvaza.wt.data.events.GroupImageChangeEvent;
import com.cyvaza.wt.data.events.GroupInfoChangeEvent;
import com.cyvaza.wt.data.events.GroupKickEvent;
import com.cyvaza.wt.data.events.SentInviteVREvent;
import com.cyvaza.wt.data.message.InviteVideoRoomMessage;
import com.cyvaza.wt.ui.activities.message.ChatMesActivity;
import com.cyvaza.wt.ui.adapters.UserContactAdapter;
import com.cyvaza.wt.widget.SideBar;
import com.tencent.TIMConversation;
import com.tencent.TIMConversationType;
import com.tencent.TIMManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import javax.inject.Inject;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import unnamed.CharacterParser;
import unnamed.CollectionUtils;
import unnamed.DensityUtils;
import unnamed.EventBus;
import unnamed.GroupInfoCache;
import unnamed.GroupSharePresenter;
import unnamed.HttpBaseSubscriber;
import unnamed.ImManager;
import unnamed.Logger;
import unnamed.NetworkUtil;
import unnamed.PinyinComparator;
import unnamed.PrefsCache;
import unnamed.PresenterModule;
import unnamed.RelationDialog;
import unnamed.ShareChooserView;
import unnamed.ToastUtil;
import unnamed.UserActivityComponentImpl;
import unnamed.UserInfoManager;
import unnamed.UserInfoPrefs;

/**
 * Serves as the ShareChooserView of its own presenter, so the presenter reports group lists,
 * contact lists and share results back through the overridden view methods below.
 */
public class UserContactActivity extends BaseMvpActivity<ShareChooserView,GroupSharePresenter> implements ShareChooserView{

    public static final String PARAM_TYPE = "type";
    public static final String GROUPSHOWTYPE = "groupshowtype";
    public static final String GROUPINFO = "groupInfo";
    public static final String UGID = "ugid";
    /**
     * Values of the type extra, which sit here together with SELECT_USER_VCARD_MODE and
     * INVITE_VIDEO_ROOM further down: 0 default, 1 share a card, 2 pick a card, 3 share a video, 4
     * invite to a video room. initViews picks the title from them and the click listener branches
     * on them.
     */
    public static final int SHARE_USER_VCARD_MODE = 0x01;
    public static final int SHARE_USER_VIDEO = 0x03;
    public static final int DEFAULT_MODE = 0x00;
    public static final String PARAM_USER_INFO = "userInfo";
    public static final String SHARE_INVITE_DATA = "share_invite_data";
    /**
     * createPresenter returns this field, so it is only filled once initInjector has run the
     * component's inject call.
     */
    @Inject
    GroupSharePresenter mUserContactPresenter;
    private UserContactAdapter mAdapter;
    private UserInfoEntity mShareUserInfo;
    private ShareInviteEntity mShareInviteEntity;
    private int positionIndex;

    public static final String PARAM_VIDEO_ID = "video_id";
    public static final String VIDEOINFO = "videoinfo";
    /**
     * Stays -1 when the intent carries no video id; it is passed unchanged to the presenter's
     * video share calls.
     */
    private int mVideoId;

    public static final int SELECT_USER_VCARD_MODE = 0x02;
    /**
     * Read from the PARAM_TYPE extra in initViews, defaulting to 0 (DEFAULT_MODE) when the extra
     * is missing.
     */
    private int type = 0;//默认是联系人列表进来的，2是群聊页面选择名片分享

    public static final int INVITE_VIDEO_ROOM = 0x04;
    private VideoInfoEntity videoInfoEntity;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.contact_sidebar)
    SideBar mSideBar;
    @BindView(R.id.contact_dialog)
    TextView mUserDialog;

    @BindView(R.id.cancle)
    TextView cancle;
    private CharacterParser characterParser;
    @BindView(R.id.empty_View)
    RelativeLayout empty_View;
    /**
     * Set by setContactsList when both groups and contacts are empty; the cancel button reads it
     * to decide whether to show the empty view again.
     */
    private boolean hasEmpty;

    private PinyinComparator pinyinComparator;//根据拼音来排列列表里面的数据类

    @BindView(R.id.search_edt)
    EditText searchEdt;
    @BindView(R.id.empty_ViewText)
    TextView empty_ViewText;

    /**
     * Distinct upper-case initials A to Z found among contact nicknames, gathered by
     * createContactListData; setContactsList copies them into a sorted array.
     */
    private List<String> zimuList = new ArrayList<>();
    /**
     * Groups gathered from setMyGroupList or from the offline cache; createGroupListData turns
     * them into rows, and getPositionFromImid searches them.
     */
    private List<GroupInfoEntity> groupList = new ArrayList<>();
    /**
     * Full unfiltered row list currently loaded; search filters a copy of it, and clearing the
     * search box restores the adapter from it.
     */
    private List<ContactModelEntity.MembersEntity> tempList = new ArrayList<>();
    /**
     * The running search; a new search or an empty box unsubscribes it so a slower older result
     * cannot replace newer content.
     */
    private Subscription searchSubscription;
    @BindView(R.id.shadow_view)
    View shadowView;
    @BindView(R.id.content_root)
    RelativeLayout content_root;
    /**
     * Stays 0 when the GROUPSHOWTYPE extra is absent.
     */
    private int groupShowType;//1显示群聊列表，2为不显示群聊列表
    /**
     * setContactsList tests groupShowType against the literals 1 and 2: only 1 adds group rows,
     * only 2 hides the side bar group entry, so 0 gives contact rows only with the group entry
     * still visible.
     */
    public static int DO_NOT_SHOW_GROUP_LIST = 0;
    public static int SHOW_GROUP_LIST = 1;
    /**
     * Contact tapped in SELECT_USER_VCARD_MODE; the share callbacks build the card from it first
     * when the presenter returns no data.
     */
    private ContactsListEntity mContactsListEntity;
    private UserInfoEntity mSelectuserInfo;
    private RelationDialog mRelationDialog;
    private GroupInfoEntity groupInfo;
    private int ugid;//群组的ugid

    @NonNull
    @Override
    public GroupSharePresenter createPresenter() {
        // Hands the injected presenter to the MVP base class.
        return mUserContactPresenter;
    }

    /**
     * 邀请进入视频房间
     */
    public static void startForInviteVideoRoom(Context context, ShareInviteEntity videoInfoEntity, int groupShowType) {
        // Uses the literal "type", the same key as PARAM_TYPE, so initViews reads it as
        // INVITE_VIDEO_ROOM; the invite payload travels as a Serializable extra.
        Intent intent = new Intent(context, UserContactActivity.class);
        intent.putExtra("type", INVITE_VIDEO_ROOM);
        intent.putExtra(SHARE_INVITE_DATA, videoInfoEntity);
        intent.putExtra(GROUPSHOWTYPE,groupShowType);
        context.startActivity(intent);
    }

    /**
     * Launches in SHARE_USER_VIDEO mode with the video id and the VideoInfoEntity that
     * createShareInviteEntity later turns into the shared payload.
     */
    public static void startForShareVideo(Context context, int videoId, int groupShowType, VideoInfoEntity videoInfoEntity) {

        Intent intent = new Intent(context, UserContactActivity.class);
        intent.putExtra("type", SHARE_USER_VIDEO);
        intent.putExtra(PARAM_VIDEO_ID, videoId);
        intent.putExtra(GROUPSHOWTYPE, groupShowType);
        intent.putExtra(VIDEOINFO, videoInfoEntity);
        context.startActivity(intent);
    }

    public static void start(Context context) {
        // Default mode with groupShowType 1, so group rows are listed above contacts and tapping a
        // row opens a chat.
        context.startActivity(newIntent(context, DEFAULT_MODE, null,1,null,0));
    }

    public static void start(Context context, int shareUserVcardMode, UserInfoEntity mShareUserInfo) {
        context.startActivity(newIntent(context, shareUserVcardMode, mShareUserInfo,1,null,0));
    }

    public static void start(Context context,int shareUserVcardMode,UserInfoEntity userInfoEntity,int groupShowType,GroupInfoEntity groupInfo){
        context.startActivity(newIntent(context,shareUserVcardMode,userInfoEntity,groupShowType,groupInfo,0));
    }
    /**
     * Zero showType and ugid and null entities are left out of the intent, so initViews finds no
     * such extra and keeps its field defaults; the three start overloads all pass 0 for ugid, so
     * none of them adds UGID.
     */
    private static Intent newIntent(Context context, int type, UserInfoEntity shareUserInfo, int showType, GroupInfoEntity groupInfoEntity, int ugid) {
        Intent intent = new Intent(context,UserContactActivity.class);
        intent.putExtra(PARAM_TYPE,type);
        if (showType != 0) {
            intent.putExtra(GROUPSHOWTYPE,showType);

        }
        if (groupInfoEntity!=null){
            intent.putExtra(GROUPINFO,groupInfoEntity);
        }
        if (shareUserInfo!=null) {
            intent.putExtra(PARAM_USER_INFO, shareUserInfo);//传递进来需要分享的用户信息
        }
        if (ugid!=0){
            intent.putExtra(UGID,ugid);
        }
        return intent;
    }
    @Override
    public int getContentLayout() {
        return R.layout.content_user_contact;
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
    /**
     * Reads the launch mode and payloads from the intent, sets up the list, side bar and search
     * widgets, and starts the group load that leads to the contact load.
     */
    @Override
    public void initViews() {
        super.initViews();
        // groupList may hold groups from an earlier call, and setMyGroupList appends rather than
        // replaces.
        groupList.clear();
        Intent intent = getIntent();
        type = intent.getIntExtra(PARAM_TYPE, 0);
        if (intent.hasExtra(GROUPINFO)){
            groupInfo = (GroupInfoEntity) intent.getSerializableExtra(GROUPINFO);
        }
        if (intent.hasExtra(GROUPSHOWTYPE)){
            groupShowType = intent.getIntExtra(GROUPSHOWTYPE,SHOW_GROUP_LIST);
        }
        if(intent.hasExtra(UGID)){
            ugid = intent.getIntExtra(UGID,0);
        }
        // -1 marks "no video"; the value is only used by the video share branch.
        mVideoId = intent.getIntExtra(PARAM_VIDEO_ID, -1);
        Logger.log("视频id="+mVideoId);
        if (intent.hasExtra(PARAM_USER_INFO)) {
            mShareUserInfo = (UserInfoEntity) intent.getSerializableExtra(PARAM_USER_INFO);//2进来传递要分享的用户名片进来
        }
        if (intent.hasExtra(SHARE_INVITE_DATA)){
            mShareInviteEntity = (ShareInviteEntity) intent.getSerializableExtra(SHARE_INVITE_DATA);
        }
        if (intent.hasExtra(VIDEOINFO)){
            videoInfoEntity = (VideoInfoEntity) intent.getSerializableExtra(VIDEOINFO);
        }
        // A type outside the five known modes leaves the title unchanged.
        if (type == DEFAULT_MODE) {
            setTitle(getString(R.string.contact_list));
        } else if (type == SHARE_USER_VCARD_MODE) {
            setTitle(getString(R.string.share_vcard_to));
        } else if (type == SELECT_USER_VCARD_MODE) {
            setTitle(getString(R.string.pick_vcard_to_share));
        }else if (type == SHARE_USER_VIDEO){
            setTitle(getString(R.string.share_video_title));
        } else if (type == INVITE_VIDEO_ROOM){
            setTitle(getString(R.string.contact_list));
        }
        Logger.log("类型type="+type);
        characterParser = CharacterParser.getInstance();//需要全局的characterParser

        pinyinComparator = new PinyinComparator();
        // The adapter starts with no data; setContactsList or the offline fallback fills it later
        // through refresh or addAll.
        mAdapter = new UserContactAdapter(null);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(mAdapter);

        final StickyRecyclerHeadersDecoration headersDecor = new StickyRecyclerHeadersDecoration(mAdapter);
        // headersDecor.invalidateHeaders() runs on every onChanged, that is, after each notifyDataSetChanged.
        recyclerView.addItemDecoration(headersDecor);
        mAdapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                headersDecor.invalidateHeaders();
            }
        });


        //设置右侧SideBar显示选中字母的TextView
        mSideBar.setTextView(mUserDialog);

        //设置右侧触摸监听
        mSideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {

            @Override
            public void onTouchingLetterChanged(String s) {
                //该字母首次出现的位置
                int position = mAdapter.getPositionForSection(s.charAt(0));
                // getPositionForSection returns -1 when no row has the touched letter, in which
                // case the list stays where it is.
                if(position != -1){
                    recyclerView.scrollToPosition(position);
                }

            }
        });
        //先加载群组，群组加载完之后再加载联系人
        getPresenter().loadMyGroupList();

        //输入内容之后，调用搜索
        searchEdt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the search key of the keyboard is consumed; any other action returns false
                // so the system handles it.
                if(actionId == EditorInfo.IME_ACTION_SEARCH){
                    String content = searchEdt.getText().toString();
                    // Unlike the text watcher below, spaces are not stripped here, and an empty
                    // box starts no search.
                    if(content.length()!=0){
                        getSearchData(content);//搜索的内容
                    }
                    return true;
                }
                return false;
            }
        });

        // Returns false so the touch still reaches the list for scrolling and row clicks after the
        // keyboard is hidden.
        recyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                DensityUtils.hideKeyboard(UserContactActivity.this);
                return false;
            }
        });
        searchEdt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Spaces are removed first, so "a b" searches "ab" and a box holding only spaces
                // counts as empty.
                String search =  s.toString().replaceAll(" ", "");
                if(search.length() == 0){
                    if (searchSubscription != null) {
                        searchSubscription.unsubscribe();
                    }
                    shadowView.setVisibility(View.VISIBLE);
                    // Equal sizes are taken to mean the full list is already showing; for example
                    // 40 rows in tempList and 40 in the adapter skips the reload.
                    if(mAdapter.getData().size() == tempList.size()){
                        Logger.log("已经有数据了");
                    }else {
                        mAdapter.getData().clear();
                        mAdapter.clear();
                        mAdapter.notifyDataSetChanged();
                        mAdapter.refresh(tempList);
                        empty_ViewText.setVisibility(View.GONE);

                    }

                }else{
                    getSearchData(search);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // Ends search mode and puts the empty view back if the last load found no groups or
        // contacts.
        cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                searchEdt.clearFocus();
                cancle.setVisibility(View.GONE);
                // Setting the text to empty fires onTextChanged, which restores the full list and
                // makes the shadow visible, so the shadow has to be hidden again after this call.
                searchEdt.setText("");
                DensityUtils.hideKeyboard(UserContactActivity.this);
                empty_ViewText.setVisibility(View.GONE);
                shadowView.setVisibility(View.GONE);
                if(hasEmpty){
                    empty_View.setVisibility(View.VISIBLE);
                }else {
                    empty_View.setVisibility(View.GONE);
                }
            }
        });

        // Hidden at start; the focus listener below shows it when the search box gains focus.
        shadowView.setVisibility(View.GONE);
        //获得焦点之后显示阴影View
        searchEdt.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if(hasFocus){
                    shadowView.setVisibility(View.VISIBLE);
                    cancle.setVisibility(View.VISIBLE);
                }else {
                    shadowView.setVisibility(View.GONE);
                    cancle.setVisibility(View.GONE);
                }
            }
        });

        // Returns true so touches on the shadow are consumed and do not reach the list beneath it.
        shadowView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                searchEdt.clearFocus();
                shadowView.setVisibility(View.GONE);
                DensityUtils.hideKeyboard(UserContactActivity.this);
                return true;
            }
        });
        // Row taps arrive with the row's entity and adapter position; the position is passed to
        // the presenter so the later callback can read the same row again.
        mAdapter.setListener(new UserContactAdapter.IOnclickListener() {
            @Override
            public void onClick(ContactsListEntity contactsListEntity,int position) {
                Logger.log("type="+type);
                    // Each mode either finishes at once after opening a chat or sending an invite,
                    // or asks the presenter and waits for its callback.
                    if(type == DEFAULT_MODE){
                        //单聊
                        ChatMesActivity.start(UserContactActivity.this,TIMConversationType.C2C,createUserInfoFromContactEntity(contactsListEntity));
                        UserContactActivity.this.finish();
                    }else if (type == SHARE_USER_VCARD_MODE){
                        //分享用户名片(传递过来的是两个Uid)
                        if (mShareUserInfo != null) {
                            // Arguments are the shared user's uid then the tapped contact's uid;
                            // the result comes back through setShareCardUser with this position.
                            getPresenter().loadShareCardUser(6,mShareUserInfo.getUid(),contactsListEntity.getUid(),position);
                        }else {
                            //传递过来的数据为空
                            UserContactActivity.this.finish();
                        }
                    }else if(type ==SELECT_USER_VCARD_MODE){
                        if (mShareUserInfo!= null) {
                            //此时直接加载
                            mContactsListEntity = contactsListEntity;
                            // Here the tapped contact's uid comes first and the passed user's uid
                            // second, the reverse of the card share branch above.
                            getPresenter().loadShareCardUser(6,contactsListEntity.getUid(),mShareUserInfo.getUid(),position);
                        }else if (groupInfo!=null){
                            mContactsListEntity = contactsListEntity;
                            // Card picked inside a group: the group's ugid goes to
                            // loadShareGroupCard, and the result arrives in setShareGroupCard.
                            getPresenter().loadShareGroupCard(6,contactsListEntity.getUid(),0,groupInfo.getUgid(),position);
                        }else {
                            UserContactActivity.this.finish();
                        }
                    } else if (type == SHARE_USER_VIDEO ){
                        // Only rows that hold a contact start a video share; the presenter then
                        // calls shareUserVideo with this position.
                        if (mAdapter.getItem(position).getContactsListEntity() != null) {
                            getPresenter().shareUserVideo(mVideoId, contactsListEntity, position,
                                    mAdapter.getItem(position).getContactsListEntity().getUid(),0);
                        }

                    } else if (type == INVITE_VIDEO_ROOM){
                        // The invite is sent as a C2C message to the contact's imid and the event
                        // is posted right away, without waiting for a send result, before the
                        // screen closes.
                        TIMConversation conversation = TIMManager.getInstance().getConversation(TIMConversationType.C2C, contactsListEntity.getImid());
                        ImManager.getInstance().sendMessage(conversation,new InviteVideoRoomMessage(mShareInviteEntity),false);
                        EventBus.post(new SentInviteVREvent(1));
                        UserContactActivity.this.finish();
                    }




                }



            @Override
            public void onGroupClick(GroupInfoEntity groupInfoEntity,int position) {
                // 0 equals DEFAULT_MODE; this is not chained with the checks below, but none of
                // them can match when type is 0.
                if(type == 0){
                    //群聊
                    ChatMesActivity.start(UserContactActivity.this,TIMConversationType.Group,new CreateGroupEntityWrap(groupInfoEntity));
                    UserContactActivity.this.finish();
                }
                if (type == SHARE_USER_VIDEO){
                    // The group's ugid is read from the adapter row at this position; the
                    // presenter answers through shareGroupVideo.
                    getPresenter().shareGroupVideo(mVideoId, position, 0,
                            mAdapter.getItem(position).getGroupInfoEntity().getUgid());
                } else if (type == SHARE_USER_VCARD_MODE) {
                    //分享给群组
                    GroupInfoEntity groupInfoEntity1 = mAdapter.getItem(position).getGroupInfoEntity();
                    if (groupInfoEntity1 == null) {
                        ToastUtil.showToast(getApplicationContext(), R.string.share_data_error);
                        UserContactActivity.this.finish();
                    }
                    getPresenter().loadShareGroupCard(6, mShareUserInfo.getUid(), 0, groupInfoEntity1.getUgid(), position);
                } else if (type == INVITE_VIDEO_ROOM){
                    // A group invite goes to the group's imid as a Group conversation; a row with
                    // no group only closes the screen.
                    GroupInfoEntity item = mAdapter.getItem(position).getGroupInfoEntity();
                    if (item == null){
                        Logger.log("分享的数据为空的");
                        UserContactActivity.this.finish();
                    } else {
                        TIMConversation conversation = TIMManager.getInstance().getConversation(TIMConversationType.Group, item.getImid());


                        ImManager.getInstance().sendMessage(conversation,new InviteVideoRoomMessage(mShareInviteEntity),false);
                        EventBus.post(new SentInviteVREvent(1));
                        UserContactActivity.this.finish();
                    }
                }
            }
        });

    }

    /**
     * 根据搜索内容过滤联系人和群组
     */
    public void getSearchData(String search) {
        // The copy is made on the calling thread before the work moves to the io scheduler, so
        // later changes to tempList do not affect a running filter.
        final List<ContactModelEntity.MembersEntity> sourceList = new ArrayList<>(tempList);
        // Drops any earlier search so only the newest query can update the adapter.
        if (searchSubscription != null) {
            searchSubscription.unsubscribe();
        }
        searchSubscription = Observable.just(search).map(new Func1<String, List<ContactModelEntity.MembersEntity>>() {
            @Override
            public List<ContactModelEntity.MembersEntity> call(String content) {
                List<ContactModelEntity.MembersEntity> resultList = new ArrayList<>();
                resultList.clear();
                // The filter runs over a copy of tempList, the full unfiltered rows, taken on the
                // calling thread. With no rows the result is empty and the no-result text appears.
                if (sourceList.size() > 0) {
                    // Each source row is added at most once, because the inner loop breaks after
                    // the first matching character.
                    for (int i = 0; i < sourceList.size(); i++) {
                        ContactModelEntity.MembersEntity member = sourceList.get(i);
                        // A row matches when any single character of the query appears in its
                        // name, so "zx" matches "Alex" through the "x"; equalsIgnoreCase only
                        // succeeds when the whole name is that one character.
                        for (int j = 0; j < content.length(); j++) {
                            String letter = String.valueOf(content.charAt(j));
                            boolean matched = (member.getContactsListEntity() != null
                                    && (member.getContactsListEntity().getNickname().contains(letter)
                                    || member.getContactsListEntity().getNickname().equalsIgnoreCase(letter)))
                                    || (member.getGroupInfoEntity() != null
                                    && (member.getGroupInfoEntity().getName().contains(letter)
                                    || member.getGroupInfoEntity().getName().equalsIgnoreCase(letter)));
                            if (!matched) {
                                continue;
                            }
                            // Result rows are new entities carrying only the contact or group and
                            // a freshly computed sort letter.
                            ContactModelEntity.MembersEntity entity = new ContactModelEntity.MembersEntity();
                            String pinyin = null;
                            if (member.getContactsListEntity() != null) {
                                entity.setContactsListEntity(member.getContactsListEntity());
                                pinyin = characterParser.getPinyin(member.getContactsListEntity().getNickname());
                            } else if (member.getGroupInfoEntity() != null) {
                                entity.setGroupInfoEntity(member.getGroupInfoEntity());
                                pinyin = characterParser.getPinyin(member.getGroupInfoEntity().getName());
                            }
                            if (member.getContactsListEntity() != null) {
                                if (TextUtils.isEmpty(member.getContactsListEntity().getNickname())) {
                                    entity.setSortLetters("#");
                                } else {
                                    // The first pinyin letter is upper-cased and kept when it is A
                                    // to Z, otherwise "#"; for example "zhangsan" gives "Z", and a
                                    // "?" also falls back to "#".
                                    String sortString = pinyin.substring(0, 1).toUpperCase();
                                    if (sortString.matches("[A-Z]")) {
                                        entity.setSortLetters(sortString.toUpperCase());
                                    } else {
                                        entity.setSortLetters("#");
                                    }
                                    if (sortString.contains("?")) {
                                        entity.setSortLetters("#");
                                    }
                                }
                            } else if (member.getGroupInfoEntity() != null) {
                                if (TextUtils.isEmpty(member.getGroupInfoEntity().getName())) {
                                    entity.setSortLetters("#");
                                } else {
                                    String sortString = pinyin.substring(0, 1).toUpperCase();
                                    if (sortString.matches("[A-Z]")) {
                                        entity.setSortLetters(sortString.toUpperCase());
                                    } else {
                                        entity.setSortLetters("#");
                                    }
                                    if (sortString.contains("?")) {
                                        entity.setSortLetters("#");
                                    }
                                }
                            }
                            // Group rows found by search get a letter from their name's pinyin
                            // instead of the group label they get in the full list, so they sort
                            // among the contacts.
                            resultList.add(entity);
                            break;
                        }
                    }
                }
                return resultList;
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<List<ContactModelEntity.MembersEntity>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                // On error only a log line is written; the adapter keeps whatever it showed
                // before.
                Logger.log("搜索出错");
            }

            @Override
            public void onNext(List<ContactModelEntity.MembersEntity> resultList) {
                // Results are sorted with the same pinyin comparator as the full list, then
                // replace the adapter content.
                Collections.sort(resultList, pinyinComparator);
                mAdapter.getData().clear();
                mAdapter.clear();
                mAdapter.notifyDataSetChanged();
                // An empty result shows the no-result text in place of the list and hides both the
                // shadow and the empty view.
                if (CollectionUtils.isEmpty(resultList)) {
                    empty_ViewText.setVisibility(View.VISIBLE);
                    shadowView.setVisibility(View.GONE);
                    empty_View.setVisibility(View.GONE);
                } else {
                    empty_ViewText.setVisibility(View.GONE);
                    mAdapter.refresh(resultList);
                    shadowView.setVisibility(View.GONE);
                    empty_View.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * 将联系人转为列表数据，并按拼音首字母分组排序
     */
    private void createContactListData(List<ContactModelEntity.MembersEntity> destList, List<ContactsListEntity> contactsList) {
        // A null or empty contact list adds nothing and skips both sorts.
        if (contactsList != null && contactsList.size() > 0) {
            for (int i = 0; i < contactsList.size(); i++) {
                ContactModelEntity.MembersEntity entity = new ContactModelEntity.MembersEntity();
                entity.setContactsListEntity(contactsList.get(i));
                String pinyin = characterParser.getPinyin(contactsList.get(i).getNickname());
                // Empty nicknames, or a pinyin equal to this literal, are filed under "#" and add
                // no initial to zimuList.
                if (!TextUtils.isEmpty(contactsList.get(i).getNickname()) && !pinyin.equals("unknownunknown")) {
                    String sortString = pinyin.substring(0, 1).toUpperCase();
                    if (sortString.matches("[A-Z]")) {
                        entity.setSortLetters(sortString.toUpperCase());
                        // Records each initial once, so zimuList stays free of duplicates.
                        if (!zimuList.contains(sortString.toUpperCase())) {
                            zimuList.add(sortString.toUpperCase());
                        }
                    } else {
                        entity.setSortLetters("#");
                    }
                    if (sortString.contains("?")) {
                        entity.setSortLetters("#");
                    }
                } else {
                    entity.setSortLetters("#");
                }
                // Each contact becomes one row in destList, which arrives empty from both callers.
                destList.add(entity);
            }
            // tempList is sorted too, but setContactsList clears it just before calling here and
            // refills it afterwards from destList.
            Collections.sort(destList, pinyinComparator);
            Collections.sort(tempList, pinyinComparator);
        }
    }

    /**
     * 将群组转为列表数据，并排在列表最前面
     */
    private void createGroupListData(List<ContactModelEntity.MembersEntity> destList, List<ContactModelEntity.MembersEntity> tempGroupList) {
        // Null groups are skipped; rows keep the order of groupList.
        for (GroupInfoEntity groupInfoEntity : groupList) {
            if (groupInfoEntity != null) {
                ContactModelEntity.MembersEntity entity = new ContactModelEntity.MembersEntity();
                // Every group row uses the group label string as its sort letter, which the
                // adapter uses for the header.
                entity.setSortLetters(getString(R.string.group));
                entity.setGroupInfoEntity(groupInfoEntity);
                tempGroupList.add(entity);
            }
        }
        // Group rows are inserted at index 0 after the contacts have been sorted, so they stay at
        // the top whatever the comparator does.
        destList.addAll(0, tempGroupList);
    }

    /**
     * 根据视频信息生成分享数据
     */
    private ShareInviteEntity createShareInviteEntity(VideoInfoEntity videoInfo) {
        ShareInviteEntity shareInviteEntity;
        // A null video gives a null result; otherwise the invite carries the cid, and the
        // ShareWeToo payload carries the cid, image, uid, text, size and duration.
        if (videoInfo == null) {
            shareInviteEntity = null;
        } else {
            shareInviteEntity = new ShareInviteEntity();
            ShareWeToo shareWeToo = new ShareWeToo();
            shareInviteEntity.setCid(videoInfo.getCid());
            shareWeToo.setCid(videoInfo.getCid());
            shareWeToo.setLinkImg(videoInfo.getLinkImg());
            shareWeToo.setUid(videoInfo.getUid());
            shareWeToo.setText(videoInfo.getText());
            shareWeToo.setVideoSize(videoInfo.getVideoSize());
            shareWeToo.setVideoTime(videoInfo.getVideoTime());
            shareInviteEntity.setData(shareWeToo);
        }
        return shareInviteEntity;
    }

    /**
     * 根据ContactsListEntity转为UserInfoEntity
     */
    private UserInfoEntity createUserInfoFromContactEntity(ContactsListEntity contactsListEntity) {
        // Copies imid, nickname, uid and head image, which is what the chat screen is given to
        // open a C2C conversation.
        UserInfoEntity userInfoEntity = new UserInfoEntity();
        userInfoEntity.setImid(contactsListEntity.getImid());
        userInfoEntity.setNickname(contactsListEntity.getNickname());
        userInfoEntity.setUid(contactsListEntity.getUid());
        userInfoEntity.setHeadimg(contactsListEntity.getHeadimg());
        return userInfoEntity;
    }
    /**
     * Both branches close the screen; while the search shadow is showing, the keyboard is hidden
     * first.
     */
    @Override
    public void onBackPressed() {
        if(shadowView.getVisibility() == View.GONE){
            super.onBackPressed();
        }else {
            DensityUtils.hideKeyboard(this);
            super.onBackPressed();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(DeleteConversationEvent event) {
        // Type 1 closes the screen; type 0 and any other value do nothing.
        if(event.getType() == 0){
            //被删掉的一端删除了会话
        }else if(event.getType() == 1){
            //另外一端删除会话
            finish();
        }
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(DisbandGroupEvent event) {
        Logger.log("解散群的消息");
        String imid = event.getImid();
        // Walks tempList backwards so removing an entry does not shift the indices still to be
        // visited.
        for (int k = tempList.size() - 1; k >= 0; k--) {
            if (tempList.get(k).getGroupInfoEntity() != null && imid.equals(tempList.get(k).getGroupInfoEntity().getImid())) {
                tempList.remove(k);
            }
        }
        // The adapter rows are matched by group imid as well, and a success message is shown for
        // each matching row.
        for (int i = 0; i < mAdapter.getData().size(); i++) {
            if (mAdapter.getItem(i).getGroupInfoEntity() != null) {
                String imid1 = mAdapter.getItem(i).getGroupInfoEntity().getImid();
                if (imid.equals(imid1)) {
                   showSuccessMsg(getString(R.string.group_disband));
                    mAdapter.getData().remove(i);//从列表中移除
                    mAdapter.notifyItemChanged(i);//局部刷新
                    mAdapter.notifyDataSetChanged();
                }
            }
        }
    }
    /**
     * Leaving a video chat closes this picker as well.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ExitVideoChatEvent event) {
        finish();
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(GroupImageChangeEvent event) {
        //收到群头像改变的消息时，重新获取群信息，然后更新对应的列表项
        Logger.log("收到群头像改变的消息,群组imid="+event.getImid());
        String imid1 = event.getImid();
        // Fetches the group's current info and swaps it into the matching adapter row once the
        // response arrives.
        getPresenter().loadGroupInfo(0, imid1, new HttpBaseSubscriber<GroupInfoEntity>() {
            @Override
            protected void _next(@Nullable GroupInfoEntity other) {
                if(other!=null){
                    // The adapter row is found by its group imid, so the position holds whether
                    // or not group rows are shown or a search filter is active.
                    for (int positionFromImid = 0; positionFromImid < mAdapter.getData().size(); positionFromImid++) {//根据imid来替换
                        ContactModelEntity.MembersEntity item = mAdapter.getItem(positionFromImid);
                        if(item.getGroupInfoEntity()!=null && other.getImid().equals(item.getGroupInfoEntity().getImid())){
                            item.setGroupInfoEntity(other);
                            mAdapter.notifyItemChanged(positionFromImid);
                            mAdapter.notifyDataSetChanged();
                            // Only the first row with this imid is updated.
                            break;
                        }
                    }


                }
            }

            @Override
            protected void _onError(Throwable e) {
                Logger.log("网络异常");
            }
        });
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(GroupInfoChangeEvent event) {
        Logger.log("群昵称改变的消息");
        String imid = event.getImid();
        // For each adapter row whose group imid matches, the current group info is fetched again.
        for (int i = 0; i < mAdapter.getData().size(); i++) {
            if (mAdapter.getItem(i).getGroupInfoEntity() != null) {
                String imid1 = mAdapter.getItem(i).getGroupInfoEntity().getImid();
                if (imid.equals(imid1)) {
                    //变化了
                    Logger.log("这个群的昵称被修改了");
                    // The index is captured when the request is sent, and the response replaces
                    // the group at that index.
                    final int finalI =i;
                    getPresenter().loadGroupInfo(0, imid, new HttpBaseSubscriber<GroupInfoEntity>() {
                        @Override
                        protected void _next(@Nullable GroupInfoEntity groupInfoEntity1) {
                            mAdapter.getItem(finalI).setGroupInfoEntity(groupInfoEntity1);
                            mAdapter.notifyItemChanged(finalI);
                            mAdapter.notifyDataSetChanged();
                        }

                        @Override
                        protected void _onError(Throwable throwable) {
                            // A failed fetch shows the network error message and leaves the row
                            // unchanged.
                            showErrorMsg(R.string.network_error);
                        }
                    });
                }
            }
        }
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(GroupKickEvent event) {
        //收到踢人的事件了
        Logger.log("收到踢人的事件了,需要检查自己是否被踢，那么群组情况应该动态改变");
        String imid = event.getImid();
        // The event carries the group imid and the list of member imids removed from it.
        List<String> imidList = event.getImidList();//被踢的群的人
        for (int i = 0; i < mAdapter.getData().size(); i++) {
            if (mAdapter.getItem(i).getGroupInfoEntity() != null) {
                String imid1 = mAdapter.getItem(i).getGroupInfoEntity().getImid();
                if (imid.equals(imid1)) {
                    //找到了该位置
                    Logger.log("被踢的群的位置为:"+i);
                    for (String name:imidList){
                        // The row is removed only when one of the kicked imids equals the
                        // signed-in user's imid from UserInfoPrefs.
                        if(name.equals(UserInfoPrefs.getInstance(this).getImid())){
                            //当前自己被踢了，更新列表
                            Logger.log("自己被踢了，更新列表");
                            mAdapter.getData().remove(i);
                            mAdapter.notifyItemChanged(i);
                            mAdapter.notifyDataSetChanged();
                        }
                    }
                }
            }
        }
    }
    /**
     * 分享视频到群组
     */
    @Override
    public void shareGroupVideo(int videoId, ShareInviteEntity shareInviteEntity, int position) {
        // When the presenter passes no invite, one is built from the VideoInfoEntity given at
        // launch.
        if (shareInviteEntity == null) {
            shareInviteEntity = createShareInviteEntity(videoInfoEntity);
        }
        Logger.log("share ExpireTime = "+shareInviteEntity.getExpireTime());
        // The expiry time from the launch VideoInfoEntity overrides whatever the invite held, as
        // the two log lines around it show.
        if (videoInfoEntity != null) {
            shareInviteEntity.setExpireTime(videoInfoEntity.getExpireTime());
        }
        Logger.log("share ExpireTime = "+shareInviteEntity.getExpireTime());
        // The group chat opens with the invite only if the row still holds a group; the screen
        // finishes either way.
        if (mAdapter.getItem(position).getGroupInfoEntity() != null) {
            ChatMesActivity.startForShareVideo(this, new CreateGroupEntityWrap(mAdapter.getItem(position).getGroupInfoEntity()), shareInviteEntity);
        }
        finish();
    }
    /**
     * 根据imid获取群的位置信息
     */
    public int getPositionFromImid(String imid){
        int position = -1;
        // Returns the first index in groupList whose group imid equals the argument, or -1; this
        // is an index into groupList, not an adapter position.
        for(int i = 0 ; i < groupList.size();i++){
            if(groupList.get(i)!=null&&groupList.get(i).getImid().equals(imid)){
                position = i;
                break;
            }
        }
        return position;
    }
    /**
     * 分享视频给好友
     */
    @Override
    public void shareUserVideo(int videoId, ContactsListEntity contactsListEntity, ShareInviteEntity shareInviteEntity, int position) {
        // Same invite building and expiry override as shareGroupVideo, for a single contact.
        if (shareInviteEntity == null) {
            shareInviteEntity = createShareInviteEntity(videoInfoEntity);
        }
        Logger.log("share ExpireTime = "+shareInviteEntity.getExpireTime());
        if (videoInfoEntity != null) {
            shareInviteEntity.setExpireTime(videoInfoEntity.getExpireTime());
        }
        // The chat opens for the contact passed in by the presenter, and only when the row at this
        // position holds a contact.
        if (mAdapter.getItem(position).getContactsListEntity() != null) {
            ChatMesActivity.startForShareVideo(this, createUserInfoFromContactEntity(contactsListEntity), shareInviteEntity);
        }
        // Finishes even when no chat was opened.
        finish();
    }

    /**
     * Called after the group load; combines groupList and the contacts into one sorted list and
     * caches it.
     */
    @Override
    public void setContactsList(List<ContactsListEntity> contactsList) {
        // The empty page appears only when both groups and contacts are empty, even if
        // groupShowType would hide the groups.
        if(CollectionUtils.isEmpty(groupList) && CollectionUtils.isEmpty(contactsList)){
            //显示空数据页面
            showEmptyView();
            hasEmpty = true;
            content_root.setVisibility(View.GONE);
        }else {
            empty_View.setVisibility(View.GONE);
            content_root.setVisibility(View.VISIBLE);
            hasEmpty = false;

            //将缓存清空
            tempList.clear();
            // Old rows are cleared and the adapter notified before new rows are built, so sticky
            // headers do not refer to stale data.
            mAdapter.clear();
            mAdapter.getData().clear();
            mAdapter.notifyDataSetChanged();

            List<ContactModelEntity.MembersEntity> destList = new ArrayList<>();
            destList.clear();

            // Contacts are built and sorted first so that the group rows can be prepended above
            // them afterwards.
            createContactListData(destList, contactsList);

            List<ContactModelEntity.MembersEntity> tempGroupList = new ArrayList<>();
            //将群聊排在第一位
            tempGroupList.clear();
            // Duplicates are removed from groupList before it is turned into rows.
            CollectionUtils.removeDuplicates(groupList);

            if(groupShowType == 1){
                //显示群组数据
                createGroupListData(destList, tempGroupList);
            }

            // tempList becomes the full list that search later filters and the empty search box
            // restores.
            tempList.clear();
            tempList.addAll(destList);
            String[] slideArray = new String[zimuList.size()];
            slideArray = zimuList.toArray(slideArray);
            Arrays.sort(slideArray);//数组排序
            // Only groupShowType 2 hides the group entry on the side bar.
            if(groupShowType == 2){
                mSideBar.setGroupInVisible();
            }else {
                mSideBar.setGroupVisible();
            }
            mAdapter.refresh(destList);


            // The combined rows are cached under the key that showNetWorkError reads first.
            PrefsCache.getInstance(this).put("contactgroupanduser",destList);

            // Closes the loading dialog, which the empty branch above leaves open.
            dismissLoadingDialog();

        }

    }

    /**
     * 显示无好友的empty视图
     */
    private void showEmptyView() {
        // Shows the empty view with a button that opens the add friend screen.
        empty_View.setVisibility(View.VISIBLE);

        TextView tip_text = (TextView) empty_View.findViewById(R.id.nodata_text);
        tip_text.setText(R.string.android_nodata_text);

        LinearLayout find_friend = (LinearLayout) empty_View.findViewById(R.id.find_friend);
        find_friend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AddNewFriendActivity.start(UserContactActivity.this);
            }
        });
        // The parent layout is painted white behind the empty view.
        ViewGroup parent = (ViewGroup) empty_View.getParent();
        parent.setBackgroundColor(getResources().getColor(R.color.white));

        ImageView nodata_img = (ImageView) empty_View.findViewById(R.id.nodata_img);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) nodata_img.getLayoutParams();
        // The empty image is placed 100 dp below the top, converted to pixels for this device.
        layoutParams.topMargin = DensityUtils.dpToPx(this,100.0F);
        nodata_img.setLayoutParams(layoutParams);
    }

    /**
     * Groups are appended to groupList and cached one by one, then contacts are requested whatever
     * the group result.
     */
    @Override
    public void setMyGroupList(List<GroupInfoEntity> myGroupList) {
        // Null or empty group lists add nothing.
        if (CollectionUtils.isEmpty(myGroupList)) {
            //空数据  显示不加群组头部
            Logger.log("群组列表为空");
        } else {
            for(GroupInfoEntity groupInfoEntity:myGroupList){
                groupList.add(groupInfoEntity);
                GroupInfoCache.cacheGroup(groupInfoEntity);
            }
            Logger.log("群组列表大小为:"+groupList.size());

        }
        //群组渲染结束再渲染个人信息
        getPresenter().loadContacts();
    }

    /**
     * Called when a presenter load fails; the fallback to cached data is in showNetWorkError.
     */
    @Override
    public void setNetWorkError() {
        //网络错误，显示缓存的通讯录
        showNetWorkError();
    }



    /**
     * 网络错误显示缓存
     */
    private void showNetWorkError() {
        //给好友和群分别获取缓存
        if (!NetworkUtil.isNetworkAvailable(this)) {
            // Runs only when the device has no network connection; with network available a failed
            // load changes nothing here.
            showErrorMsg(R.string.network_error);
                // The combined list cached by setContactsList is tried first.
                List<ContactModelEntity.MembersEntity> memberList = (List<ContactModelEntity.MembersEntity>) PrefsCache.getInstance(this).get("contactgroupanduser");
                // Non-empty cache: the adapter and tempList are filled from it, and group rows are
                // dropped unless groupShowType is 1.
                if (!CollectionUtils.isEmpty(memberList)) {
                    //列表有数据，可能直接显示
                    if (groupShowType != 1) {
                        //不显示群组
                        Logger.log("groupShowType=2时不显示");
                        // Cached rows may include groups. Any groupShowType other than 1 drops
                        // them here, and 1 shows the cached list as it is.
                        List<ContactModelEntity.MembersEntity> noGroup = new ArrayList<>();
                        for (ContactModelEntity.MembersEntity memberEntity : memberList) {
                            if (memberEntity.getGroupInfoEntity() == null) {
                                noGroup.add(memberEntity);
                            }
                        }
                        Logger.log("没有群组的数据大小为:" + noGroup.size());
                        tempList.clear();
                        tempList.addAll(noGroup);
                        mAdapter.clear();
                        mAdapter.getData().clear();
                        mAdapter.addAll(noGroup);
                    } else {

                        tempList.clear();
                        tempList.addAll(memberList);
                        mAdapter.clear();
                        mAdapter.getData().clear();
                        mAdapter.addAll(memberList);
                    }
                } else {
                    //缓存的数据为空，从分别缓存获取，然后进行组合操作
                    List<GroupInfoEntity> mygrouplist = (List<GroupInfoEntity>) PrefsCache.getInstance(WtApp.getAppContext()).get("mygrouplist");
                    List<ContactsListEntity> contactslist = (List<ContactsListEntity>) PrefsCache.getInstance(WtApp.getAppContext()).get("contactslist");
                    // Both caches empty shows the empty page.
                    if (CollectionUtils.isEmpty(mygrouplist) && CollectionUtils.isEmpty(contactslist)) {
                        //加载空数据视图
                        Logger.log("显示空数据页面");
                        showEmptyView();
                    } else {
                        List<ContactModelEntity.MembersEntity> destList = new ArrayList<>();
                        destList.clear();
                        List<ContactModelEntity.MembersEntity> tempGroupList = new ArrayList<>();
                        tempGroupList.clear();
                        if (!CollectionUtils.isEmpty(contactslist)) {
                            //添加到好友列表
                            createContactListData(destList, contactslist);
                        }
                        // Cached groups are appended to groupList, but rows are built from them
                        // only when groupShowType is 1.
                        if (!CollectionUtils.isEmpty(mygrouplist)) {
                            //添加到群组列表
                            for (GroupInfoEntity groupInfoEntity : mygrouplist) {
                                groupList.add(groupInfoEntity);
                            }
                            Logger.log("缓存的群组列表大小为:" + groupList.size());
                            if (groupShowType == 1) {
                                //显示群组数据
                                createGroupListData(destList, tempGroupList);
                            }
                        }
                        // tempList becomes the merged list so search works offline too.
                        tempList.clear();
                        tempList.addAll(destList);
                        mAdapter.clear();
                        mAdapter.getData().clear();
                        mAdapter.notifyDataSetChanged();
                        mAdapter.addAll(destList);
                    }
                }
            }
    }

    /**
     * Completes a card share to a contact; when the presenter returns no data, the card is built
     * from the picked contact first, then from the shared user.
     */
    @Override
    public void setShareCardUser(@Nullable ShareDataEntity data,int position) {
        if (data == null) {
            if (mContactsListEntity != null) {
                Logger.log("说明是群组里面的IM个人名片分享，此时需要拿到选择的个人用户，而不是传递过来的个人用户");
                data = createShareData(mContactsListEntity);
            }else if (mShareUserInfo != null) {
                data = createShareData(mShareUserInfo);
            }
        }
        //根据position和type类型  先将分享过来的个人名片传递进聊天界面，然后finish()
        ContactsListEntity contactModelEntity = mAdapter.getItem(position).getContactsListEntity();
        // The target row must hold a contact; otherwise the screen closes with nothing sent.
        if (contactModelEntity == null) {
            //数据错误
            finish();
        } else if (type == SHARE_USER_VCARD_MODE) {
            //分享到个人
            ChatMesActivity.start(this,TIMConversationType.C2C,createUserInfoFromContactEntity(contactModelEntity),data);
            finish();
        } else if (type == SELECT_USER_VCARD_MODE) {
            //选择名片，返回给上一个界面
            Intent intent = new Intent();
            // SELECT_USER_VCARD_MODE returns the card to the caller under this key with RESULT_OK.
            intent.putExtra("intent_share_user_data", data);
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    /**
     * 根据用户信息生成分享名片数据
     */
    private ShareDataEntity createShareData(UserInfoEntity mShareUserInfo) {
        // Prefers the user as cached under the same imid, so the card carries the freshest
        // nickname and head image.
        ShareDataEntity shareDataEntity = new ShareDataEntity();
        UserInfoEntity userInfoEntity = mShareUserInfo;
        UserInfoEntity cachedUserInfoEntity = UserInfoManager.findUserByImid(userInfoEntity.getImid());
        if (cachedUserInfoEntity != null) {
            userInfoEntity = cachedUserInfoEntity;
        }
        DataBean dataBean = new DataBean();
        dataBean.setUid(userInfoEntity.getUid());
        dataBean.setHeadimg(userInfoEntity.getHeadimg());
        dataBean.setImid(userInfoEntity.getImid());
        dataBean.setNickname(userInfoEntity.getNickname());
        // suid is parsed with Long.parseLong, so a value that is not a decimal long throws
        // NumberFormatException.
        dataBean.setSuid(Long.parseLong(userInfoEntity.getSuid()));
        shareDataEntity.setData(dataBean);
        return shareDataEntity;
    }



    /**
     * 根据联系人信息生成分享名片数据
     */
    private ShareDataEntity createShareData(ContactsListEntity createShareData) {
        // Built straight from the contact row, with no cache lookup.
        ShareDataEntity shareDataEntity = new ShareDataEntity();
        ContactsListEntity userInfoEntity = createShareData;
        DataBean dataBean = new DataBean();
        dataBean.setImid(userInfoEntity.getImid());
        dataBean.setNickname(userInfoEntity.getNickname());
        dataBean.setHeadimg(userInfoEntity.getHeadimg());
        dataBean.setUid(userInfoEntity.getUid());
        // The same suid parsing applies as for user cards.
        dataBean.setSuid(Long.parseLong(userInfoEntity.getSuid()));
        shareDataEntity.setData(dataBean);
        return shareDataEntity;
    }

    /**
     * Completes a card share to a group or returns a picked card, with the same fallbacks for
     * missing data as setShareCardUser.
     */
    @Override
    public void setShareGroupCard(@Nullable ShareDataEntity data,int position) {
        // With no contact picked, the shared user passed at launch supplies the card.
        if (data == null) {
            if (mContactsListEntity != null) {
                Logger.log("说明是群组里面的IM个人名片分享，此时需要拿到选择的个人用户，而不是传递过来的个人用户");
                data = createShareData(mContactsListEntity);
            }else {
                Logger.log("说明是个人分享的，个人用户信息已经把信息传递过来了");
                data = createShareData(mShareUserInfo);
            }
        }
        // In pick mode the card goes back to the caller whatever row was tapped.
        if(type == SELECT_USER_VCARD_MODE){
            //选择名片，返回给上一个界面
            Intent intent = new Intent();
            intent.putExtra("intent_share_user_data", data);
            setResult(RESULT_OK, intent);
            finish();
        }else {
            //根据position和type类型  先将分享过来的名片传递进群聊天界面，然后finish()
            GroupInfoEntity groupInfoEntity = mAdapter.getItem(position).getGroupInfoEntity();
            // Other modes need the row at this position to hold a group; only
            // SHARE_USER_VCARD_MODE then opens the group chat with the card.
            if(groupInfoEntity == null){
                //数据错误
                Logger.log("分享的数据为空的");
                finish();
            }else if(type == SHARE_USER_VCARD_MODE){
                //分享到群组
                CreateGroupEntityWrap groupEntityWrap = new CreateGroupEntityWrap(groupInfoEntity);
                ChatMesActivity.start(this,TIMConversationType.Group,groupEntityWrap,data);
                finish();
            }

        }
    }
}
