/*
 * Lists the user's contacts, sorted under letter markers, with the user's group conversations in a
 * header view above them. Depending on the type extra, a tap opens a chat, shares or picks a
 * contact card, or shares a video. initViews reads the intent, builds both adapters and asks the
 * presenter to loadContacts. The presenter answers through setContactsList, setShareData and
 * shareVideo. setContactsList keeps the full list in mAllContacts; the search field filters that
 * list on a background thread and restores it when the field is cleared.
 */
package com.cyvaza.wt.ui.activities.user;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.functions.Func1;
import rx.Observer;
import rx.Observable;
import rx.Subscription;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.cyvaza.wt.R;
import com.cyvaza.wt.common.ui.activities.BaseMvpActivity;
import com.cyvaza.wt.data.bo.ContactsListEntity;
import com.cyvaza.wt.data.bo.ContactsListEntityWrap;
import com.cyvaza.wt.data.bo.common.ShareInviteEntity;
import com.cyvaza.wt.data.bo.group.CreateGroupEntityWrap;
import com.cyvaza.wt.data.bo.user.ShareDataEntity;
import com.cyvaza.wt.data.bo.user.UserInfoEntity;
import com.cyvaza.wt.data.message.CommonConversation;
import com.cyvaza.wt.ui.activities.message.ChatMesActivity;
import com.cyvaza.wt.ui.adapters.NewConversationAdapter;
import com.cyvaza.wt.ui.adapters.UserContactGroupAdapter;
import com.cyvaza.wt.ui.adapters.UserNewContactAdapter;
import com.tencent.TIMConversationType;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.inject.Inject;

import unnamed.RecyclerViewHolder;
import unnamed.CollectionUtils;
import unnamed.DensityUtils;
import unnamed.ToastUtil;
import unnamed.UserActivityComponentImpl;
import unnamed.PresenterModule;
import unnamed.ContactsSharePresenter;
import unnamed.ContactsSharePresenterImpl;
import unnamed.ShareVideoView;
import unnamed.CharacterParser;
import unnamed.PinyinComparator;
import unnamed.Logger;
/**
 * <p>
 * 新的联系人
 * </p>
 */
public class UserNewContactActivity extends BaseMvpActivity<ShareVideoView, ContactsSharePresenter>
    implements ShareVideoView {

    /**
     * Values of the PARAM_TYPE extra: type picks the title in initViews and decides what a tap on
     * a contact does. Any other value leaves the title untouched by this class and makes taps do
     * nothing.
     */
    public static final String PARAM_TYPE = "type";
    public static final int DEFAULT_MODE = 0;
    public static final int SHARE_USER_VCARD_MODE = 1;
    public static final int SELECT_USER_VCARD_MODE = 2;
    public static final int SHARE_USER_VIDEO = 3;

    /**
     * Read with a default of -1 when the extra is absent.
     */
    public static final String PARAM_VIDEO_ID = "video_id";
    public static final String PARAM_USER_INFO = "userInfo";

    @Inject
    ContactsSharePresenter mUserNewContactPresenter;

    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.search_edt)
    EditText searchEdt;
    @BindView(R.id.search_img)
    ImageView searchImg;
    private int type = DEFAULT_MODE;
    private UserNewContactAdapter adapter;
    private CharacterParser characterParser;
    private PinyinComparator pinyinComparator;
    private List<CommonConversation> conversationList = new ArrayList<>();

    private RecyclerView grouprecycler_view;
    private UserContactGroupAdapter groupAdapter;
    private View mHeadView;
    /**
     * The search now running. It is unsubscribed before a new search starts and when the text is
     * cleared, so a slower earlier result cannot replace the list afterwards.
     */
    private Subscription searchSubscription;
    //适用的分享用户信息
    private UserInfoEntity mShareUserInfo;

    //需要分享的视频ID
    private int mVideoId;

    /**
     * Copies only imid, nickname, uid and headimg into a new UserInfoEntity, which is what the
     * chat screens receive for a contact.
     */
    private UserInfoEntity createUserInfoFromContactEntity(ContactsListEntity contactsListEntity) {
        UserInfoEntity userInfoEntity = new UserInfoEntity();
        userInfoEntity.setImid(contactsListEntity.getImid());
        userInfoEntity.setNickname(contactsListEntity.getNickname());
        userInfoEntity.setUid(contactsListEntity.getUid());
        userInfoEntity.setHeadimg(contactsListEntity.getHeadimg());
        return userInfoEntity;
    }



    /**
     * The user info extra is added only when non-null, so initViews can use hasExtra to decide
     * whether mShareUserInfo gets set.
     */
    private static Intent newIntent(Context context, int type, UserInfoEntity userInfoEntity) {
        Intent intent = new Intent(context, UserNewContactActivity.class);
        intent.putExtra(PARAM_TYPE, type);
        if (userInfoEntity != null) {
            intent.putExtra(PARAM_USER_INFO, userInfoEntity);
        }
        return intent;
    }

    /**
     * Opens the plain contact list, where a tap starts a one-to-one chat.
     */
    public static void start(Context context) {
        context.startActivity(newIntent(context, DEFAULT_MODE, null));
    }

    public static void start(Context context, int type, UserInfoEntity userInfoEntity) {
        context.startActivity(newIntent(context, type, userInfoEntity));
    }


    /**
     * 分享指定的视频
     *
     * @param context
     * @param videoId
     */
    public static void startForShareVideo(Context context, int videoId) {
        // No user info is sent; the video mode needs only the video id and the tapped contact.
        Intent intent = new Intent(context, UserNewContactActivity.class);
        intent.putExtra(PARAM_TYPE, SHARE_USER_VIDEO);
        intent.putExtra(PARAM_VIDEO_ID, videoId);
        context.startActivity(intent);
    }




    @Override
    public void initInjector() {
        super.initInjector();
        // Builds the user component from the app component and a new PresenterModule, then injects
        // this activity.
        UserActivityComponentImpl.builder()
            .setAppComponent(getAppComponent())
            .setUserModule(new PresenterModule())
            .build().inject(this);
    }

    @NonNull
    @Override
    public ContactsSharePresenter createPresenter() {
        // Each call builds a new ContactsSharePresenterImpl.
        return new ContactsSharePresenterImpl();
    }

    @Override
    public int getContentLayout() {
        return R.layout.content_user_new_contact;
    }

    /**
     * Filters the contacts by query. source is a copy taken on the calling thread, so the
     * background filter does not read mAllContacts while setContactsList may be refilling it.
     */
    public void getSearchData(String query) {
        final List<ContactsListEntityWrap> source = new ArrayList<>(mAllContacts);
        if (searchSubscription != null) {
            searchSubscription.unsubscribe();
        }
        // The filter runs on the io scheduler and the result is delivered on the main thread,
        // where the adapter may be changed.
        searchSubscription = Observable.just(query).map(new Func1<String, List<ContactsListEntityWrap>>() {

            @Override
            public List<ContactsListEntityWrap> call(String query) {
                List<ContactsListEntityWrap> list = new ArrayList<>();
                list.clear();
                if (source.size() > 0) {
                    for (int i = 0; i < source.size(); i++) {
                        ContactsListEntityWrap contacts = source.get(i);
                        String nickname = contacts.getContactsListEntity().getNickname();
                        // 找到昵称中包含的第一个查询字符为止
                        for (int j = 0; j < query.length(); j++) {
                            String letter = String.valueOf(query.charAt(j));
                            // A contact is kept when its nickname contains any single character of
                            // the query, matched case-sensitively. For query "ab", "Bob" is kept
                            // through 'b' and "Amy" is dropped. Null nicknames never match.
                            if (nickname != null && nickname.contains(letter)) {
                                list.add(contacts);
                                break;
                            }
                        }
                    }
                }
                return list;
            }
        })
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new Observer<List<ContactsListEntityWrap>>() {

                @Override
                public void onCompleted() {
                }

                @Override
                public void onError(Throwable e) {
                    // A failed search is only logged; the list keeps what it showed before.
                    Logger.log("搜索出错");
                }

                @Override
                public void onNext(List<ContactsListEntityWrap> searchDatas) {
                    // Matches are sorted with the same comparator as the full list, then replace
                    // the adapter's contents.
                    Collections.sort(searchDatas, pinyinComparator);
                    adapter.getData().clear();
                    adapter.clear();
                    adapter.notifyDataSetChanged();
                    adapter.addAll(searchDatas);
                }
            });
    }

    @Override
    public void initViews() {
        super.initViews();
        // conversationList and groupList are filled here, before the group header built at the end
        // of this method takes groupList.
        conversationList.clear();
        groupList.clear();
        // The clear above acts on the field's previous list; this line puts the adapter's current
        // list in its place.
        conversationList = NewConversationAdapter.getCurrentUserList();

        if (conversationList.size() == 0) {
            Logger.log("会话列表为空");
        }

        // Only conversations of Group type go into the header list; one-to-one conversations are
        // skipped.
        for (CommonConversation conversation : conversationList) {
            if (conversation.getTIMConversation().getType() == TIMConversationType.Group) {
                groupList.add(conversation);
            }
        }

        Logger.log("群组的记录为:" + groupList.size());

        Intent intent = getIntent();
        type = intent.getIntExtra(PARAM_TYPE, DEFAULT_MODE);
        mVideoId = intent.getIntExtra(PARAM_VIDEO_ID, -1);

        // Without this extra mShareUserInfo stays null, and a tap in either card mode then shows
        // share_data_error and closes the screen.
        if (intent.hasExtra(PARAM_USER_INFO)) {
            mShareUserInfo = (UserInfoEntity) intent.getSerializableExtra(PARAM_USER_INFO);
        }

        if (type == DEFAULT_MODE) {
            setTitle(R.string.contact_list);
        } else if (type == SHARE_USER_VCARD_MODE) {
            setTitle(R.string.share_vcard_to);
        } else if (type == SELECT_USER_VCARD_MODE) {
            setTitle(R.string.pick_vcard_to_share);
        } else if (type == SHARE_USER_VIDEO) {
            setTitle(R.string.share_video_title);
        }

        adapter = new UserNewContactAdapter(this);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        adapter.setListener(new UserNewContactAdapter.IOnclickListener() {
            @Override
            public void onClick(ContactsListEntity contactsListEntity, int position) {
                // The card modes pass the tapped row's position on, so setShareData can read the
                // same row back from the adapter. SHARE_USER_VCARD_MODE sends the shared user's
                // uid first and the tapped contact's uid second; SELECT_USER_VCARD_MODE swaps
                // them.
                if (type == DEFAULT_MODE) {
                    ChatMesActivity.start(UserNewContactActivity.this, TIMConversationType.C2C, createUserInfoFromContactEntity(contactsListEntity));
                } else if (type == SHARE_USER_VCARD_MODE) {
                    Logger.log("点击了分享,先去请求接口");
                    if (mShareUserInfo != null) {
                        getPresenter().loadShareData(6, mShareUserInfo.getUid(), contactsListEntity.getUid(), position);
                    } else {
                        ToastUtil.showToast(UserNewContactActivity.this, R.string.share_data_error);
                        finish();
                    }
                } else if (type == SELECT_USER_VCARD_MODE) {
                    if (mShareUserInfo != null) {
                        getPresenter().loadShareData(6, contactsListEntity.getUid(), mShareUserInfo.getUid(), position);
                    } else {
                        ToastUtil.showToast(UserNewContactActivity.this, R.string.share_data_error);
                        finish();
                    }
                } else if (type == SHARE_USER_VIDEO) {
                    // The presenter answers through shareVideo below.
                    getPresenter().shareVideo(mVideoId, contactsListEntity);
                }
            }
        });

        // Both are set before loadContacts, because setContactsList, the presenter's answer, needs
        // them to build and sort the list.
        characterParser = CharacterParser.getInstance();
        pinyinComparator = new PinyinComparator();
        //发起一次获取通讯录的请求
        getPresenter().loadContacts();
        searchEdt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean bool = false;
                // Only the search action is consumed, and it runs a search only when the text is
                // non-empty; other actions return false and keep their default handling.
                switch (actionId) {
                    case EditorInfo.IME_ACTION_SEARCH:
                        String editorStr = searchEdt.getText().toString();
                        if (editorStr.length() != 0) {
                            getSearchData(editorStr);
                        }
                        bool = true;
                        break;
                    default:
                        break;
                }
                return bool;
            }
        });
        recyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning false lets the list still scroll and take taps after the keyboard is
                // hidden.
                DensityUtils.hideKeyboard(UserNewContactActivity.this);
                return false;
            }
        });
        searchEdt.addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String content = s.toString();
                // The search icon shows only while the field is empty. Clearing the text shows
                // all contacts again.
                searchImg.setVisibility(View.GONE);
                // Empty text cancels any running search and refills the adapter with a copy of
                // mAllContacts; any other change filters again, so each keystroke starts a new
                // search.
                if (content.length() == 0) {
                    if (searchSubscription != null) {
                        searchSubscription.unsubscribe();
                    }
                    searchImg.setVisibility(View.VISIBLE);
                    adapter.getData().clear();
                    adapter.clear();
                    adapter.notifyDataSetChanged();
                    adapter.addAll(new ArrayList<>(mAllContacts));
                } else {
                    getSearchData(content);
                }

            }

            public void afterTextChanged(Editable s) {
            }
        });

        // The group list lives inside this view, which is given to the contact adapter as its
        // header.
        mHeadView = LayoutInflater.from(this).inflate(R.layout.user_contact_footerlayout, null);
        adapter.addHeaderView(mHeadView);
        grouprecycler_view = (RecyclerView) mHeadView.findViewById(R.id.grouprecycler_view);
        groupAdapter = new UserContactGroupAdapter(this);
        grouprecycler_view.setHasFixedSize(true);
        grouprecycler_view.setLayoutManager(new LinearLayoutManager(this));
        grouprecycler_view.setAdapter(groupAdapter);
        // groupList was filled from the conversations at the start of initViews.
        groupAdapter.addAll(groupList);

        groupAdapter.setListener(new UserContactGroupAdapter.IOnClickListener() {
            @Override
            public void onClick(RecyclerViewHolder holder, CommonConversation data, int position) {

                // A tapped group opens its group chat, built from the conversation's group info.
                CreateGroupEntityWrap grallEntity = new CreateGroupEntityWrap(data.getGroupInfoEntity());
                ChatMesActivity.start(UserNewContactActivity.this, TIMConversationType.Group, grallEntity);
            }
        });

    }

    /**
     * mAllContacts holds the full sorted list, including the uid -1 entries that carry only a sort
     * letter; search filters it, and clearing the search restores it.
     */
    private List<ContactsListEntity> tempList = new ArrayList<>();
    private List<ContactsListEntityWrap> mAllContacts = new ArrayList<>();
    private List<CommonConversation> groupList = new ArrayList<>();

    /**
     * Wraps each contact behind a marker entry that has uid -1 and only a sort letter. It then
     * sorts everything with pinyinComparator, removes duplicates and shows the result.
     */
    @Override
    public void setContactsList(List<ContactsListEntity> contactsListEntities) {
        tempList.clear();
        adapter.clear();
        tempList.addAll(contactsListEntities);
        adapter.notifyDataSetChanged();
        List<ContactsListEntityWrap> mSortList = new ArrayList<>();
        mSortList.clear();
        List<ContactsListEntityWrap> mList = new ArrayList<>();
        mList.clear();
        ContactsListEntityWrap contactsListEntityWrap;
        ContactsListEntity contactsListEntity;
        for (int i = 0; i < contactsListEntities.size(); i++) {
            // The sort letter is the uppercased first character of the nickname's pinyin: a pinyin
            // starting "zhang" gives "Z", while a digit or symbol first falls to "#".
            String pinyin = characterParser.getPinyin(contactsListEntities.get(i).getNickname());
            String sortString = pinyin.substring(0, 1).toUpperCase();
            // 正则表达式，判断首字母是否是英文字母
            if (sortString.matches("[A-Z]")) {
                contactsListEntityWrap = new ContactsListEntityWrap();
                contactsListEntity = new ContactsListEntity();
                contactsListEntity.setUid(-1);
                contactsListEntityWrap.setContactsListEntity(contactsListEntity);
                contactsListEntityWrap.setSortLetters(sortString);
                mList.add(contactsListEntityWrap);
                // mList grows across passes and is appended to mSortList whole on every pass, so
                // mSortList can hold the same marker more than once until removeDuplicates runs
                // after the sort.
                CollectionUtils.removeDuplicateContacts(mList);
                mSortList.addAll(mList);
                contactsListEntityWrap = new ContactsListEntityWrap();
                contactsListEntityWrap.setContactsListEntity(contactsListEntities.get(i));
                contactsListEntityWrap.setSortLetters(sortString);
                mSortList.add(contactsListEntityWrap);
            } else {
                contactsListEntityWrap = new ContactsListEntityWrap();
                contactsListEntity = new ContactsListEntity();
                contactsListEntity.setUid(-1);
                contactsListEntityWrap.setContactsListEntity(contactsListEntity);
                contactsListEntityWrap.setSortLetters("#");
                mList.add(contactsListEntityWrap);
                CollectionUtils.removeDuplicateContacts(mList);
                mSortList.addAll(mList);
                contactsListEntityWrap = new ContactsListEntityWrap();
                contactsListEntityWrap.setContactsListEntity(contactsListEntities.get(i));
                contactsListEntityWrap.setSortLetters("#");
                mSortList.add(contactsListEntityWrap);
            }
        }
        // 根据a-z进行排序源数据
        Collections.sort(mSortList, pinyinComparator);
        //本地数据去重
        CollectionUtils.removeDuplicates(mSortList);
        // mAllContacts is replaced only after the list has been sorted and deduplicated.
        mAllContacts.clear();
        mAllContacts.addAll(mSortList);
        adapter.addAll(mSortList);
    }

    @Override
    public void setShareData(ShareDataEntity shareDataEntity, int position) {
        // A null result shows share_data_error and closes the screen, in either card mode.
        if (shareDataEntity == null) {
            ToastUtil.showToast(this, R.string.share_data_error);
            finish();
        } else {
            // position is the one passed with the tap in initViews; the row is read back from the
            // adapter here.
            ContactsListEntity contactsListEntity = adapter.getItem(position).getContactsListEntity();
            if (contactsListEntity == null)
                finish();
            else if (type == SHARE_USER_VCARD_MODE) {
                // Opens a one-to-one chat with the tapped contact carrying the share data, then
                // closes this list.
                ChatMesActivity.start(this, TIMConversationType.C2C, createUserInfoFromContactEntity(contactsListEntity), shareDataEntity);
                finish();
            } else if (type == SELECT_USER_VCARD_MODE) {
                //向上一个页面返回数据
                Intent resultIntent = new Intent();
                // The caller reads the share data from the result under intent_share_user_data.
                resultIntent.putExtra("intent_share_user_data", shareDataEntity);
                setResult(RESULT_OK, resultIntent);
                finish();
            }
        }
    }


    @Override
    public void shareVideo(int videoId, ContactsListEntity selected, ShareInviteEntity shareInviteEntity) {
        // Opens a chat with the chosen contact carrying the invite, then closes the list.
        ChatMesActivity.startForShareVideo(this, createUserInfoFromContactEntity(selected), shareInviteEntity);
        finish();
    }
}
