/*
 * Shows the user's address-book contacts in an indexed list, split into app users and other
 * contacts, and lets the user add friends, change relations or send SMS invites; a hidden search
 * fragment offers the same actions over both lists. onCreate reads the navigation flag, wires the
 * search fragment and adapter listeners to the presenter, and calls getContactList, which may ask
 * for READ_CONTACTS before loading. The presenter answers through onGetContactGroupInfo, which
 * builds the list headers and hands both lists to the search fragment. Relation callbacks and
 * ContactEvent refresh both the adapter and the fragment. The navigation flag decides where back
 * leads and whether the "enter" bars can appear.
 */
package com.cyvaza.wt.ui.activities.user;

import com.jakewharton.rxbinding.widget.RxTextView;
import rx.Observer;
import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.kennyc.view.MultiStateView;
import com.cyvaza.wt.R;
import com.cyvaza.wt.data.bo.common.ShareInviteEntity;
import com.cyvaza.wt.data.bo.user.FriendContactEntity;
import com.cyvaza.wt.data.bo.user.GuideContactGroup;
import com.cyvaza.wt.data.bo.user.UserInfoEntity;
import com.cyvaza.wt.data.events.ContactEvent;
import com.cyvaza.wt.data.events.IMLoginEvent;
import com.cyvaza.wt.ui.adapters.ContactNewAdapter;

import java.util.ArrayList;
import java.util.List;

import me.yokeyword.indexablerv.IndexableLayout;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import unnamed.ContactSyncState;
import unnamed.CollectionUtils;
import unnamed.FlagStore;
import unnamed.FriendContactPresenter;
import unnamed.FriendContactPresenterImpl;
import unnamed.GuideContactView;
import unnamed.ImManager;
import me.yokeyword.indexablerv.IndexableAdapter;
import me.yokeyword.indexablerv.IndexableHeaderAdapter;
import me.yokeyword.indexablerv.SimpleHeaderAdapter;
import unnamed.LoginNavigator;
import unnamed.Logger;
import unnamed.SmsSender;

/**
 * The base class receives this view and presenter type pair, and the presenter calls back through
 * the GuideContactView methods implemented here.
 */
public class FirstLoginAddContactFriendActivity extends UserInfoRelationActivity<GuideContactView, FriendContactPresenter> implements GuideContactView {

    /**
     * Intent extra read in onCreate. When true, back behaves normally, the bottom enter bar is
     * hidden, the scroll animation is skipped, and contact loading checks the READ_CONTACTS
     * permission unless contacts are already synced.
     */
    public static final String PARAM_NAVIGATION_UP = "navigation_up";

    /**
     * Starts the screen in first-login mode, where leaving it opens the main screen.
     */
    public static void start(Context context) {
        start(context, false);
    }

    public static void start(Context context, boolean up) {
        Intent intent = new Intent(context, FirstLoginAddContactFriendActivity.class);
        intent.putExtra(PARAM_NAVIGATION_UP, up);
        context.startActivity(intent);
    }

    @BindView(R.id.indexableLayout)
    IndexableLayout mIndexableLayout;
    @BindView(R.id.multi_state_view)
    MultiStateView mMultiStateView;
    @BindView(R.id.search_edt)
    EditText mSearchEdt;

    @BindView(R.id.enter_wetoo_layout)
    View mEnterWetooLayout;
    @BindView(R.id.empty_enter_wetoo_layout)
    View mEmptyEnterWetooLayout;

    /**
     * Matched in onRequestPermissionsResult to pick out the contacts permission answer.
     */
    private static final int REQUEST_CODE_READ_CONTACTS = 1;
    ContactNewAdapter mAdapter;
    boolean isNavigationUp;
    /**
     * Taken from the layout in onCreate and hidden at once; search shows it only while the query
     * has non-blank text.
     */
    FirstLoginAddContactSearchFragment mSearchFragment;

    /**
     * Both enter buttons behave like back, so in first-login mode they open the main screen and
     * finish this one.
     */
    @OnClick({R.id.enter_wetoo, R.id.empty_enter_wetoo})
    public void onClickEnterWetoo() {
        onBackPressed();
    }

    @Override
    public void initViews() {
        super.initViews();
        mEnterWetooLayout.setVisibility(isNavigationUp ? View.GONE : View.VISIBLE);

        // Tapping the error view retries the whole load through getContactList.
        mMultiStateView.getErrorView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getContactList();
            }
        });
        if (!isNavigationUp) {
            // Slide the "enter" bar away while scrolling down and bring it back when scrolling up
            mIndexableLayout.getRecyclerView().addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);
                }

                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                    // Scrolls of 5 px or less either way leave the bar alone. For example, dy = 12
                    // slides it down by its measured height, dy = -8 brings it back to 0, and dy =
                    // 3 does nothing.
                    if (dy > 5) {
                        mEnterWetooLayout.animate().translationY(mEnterWetooLayout.getMeasuredHeight()).setDuration(300).start();
                    } else if (dy < -5) {
                        mEnterWetooLayout.animate().translationY(0).setDuration(300).start();
                    }
                }
            });
        }
    }


    @Override
    public int getContentLayout() {
        return R.layout.activity_first_login_add_contact;
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Read before super.onCreate so the flag is already set when the base class's creation
        // steps run.
        isNavigationUp = getIntent().getBooleanExtra(PARAM_NAVIGATION_UP, false);
        super.onCreate(savedInstanceState);
        mSearchFragment = (FirstLoginAddContactSearchFragment) getSupportFragmentManager().findFragmentById(R.id.search_fragment);

        // The fragment starts hidden; search shows it once the query is non-blank.
        getSupportFragmentManager().beginTransaction().hide(mSearchFragment).commit();

        // Actions from the search results go to the same presenter calls as the ones from the main
        // list.
        mSearchFragment.setOnSearchContactActionListener(new FirstLoginAddContactSearchFragment.OnSearchContactActionListener() {
            @Override
            public void onAddFriendClick(FriendContactEntity item) {
                getPresenter().addFriend(item.getUserInfo());
            }

            @Override
            public void onInviteContactClick(FriendContactEntity item) {
                getPresenter().inviteContact(item);
            }
        });

        setTitle(getString(R.string.address_book_friends));
        // If this IM login fails, the IMLoginEvent handler retries with loginIm(true).
        ImManager.getInstance().loginIm(false);
        // The adapter is attached to the layout before loading starts, so results have an adapter
        // to fill.
        mAdapter = new ContactNewAdapter(this);
        mIndexableLayout.setAdapter(mAdapter);
        getContactList();
        mAdapter.setListener(new ContactNewAdapter.IListener() {
            @Override
            public void addFriend(UserInfoEntity entity) {
                getPresenter().addFriend(entity);
            }

            @Override
            public void inviteContact(FriendContactEntity contact) {
                getPresenter().inviteContact(contact);
            }

            @Override
            public void onClickListener(UserInfoEntity entity) {
                OtherUserInfoActivity.start(FirstLoginAddContactFriendActivity.this, entity.getImid());
            }

            @Override
            public void onLongClickListener(UserInfoEntity entity) {
                showRelationShipDialog(entity);
            }
        });

        // skip(1) drops the value RxTextView emits with the current text on subscription, so
        // search runs only after real edits. onError is empty, so any error ends the stream
        // silently.
        RxTextView.textChanges(mSearchEdt)
                .skip(1)
                .subscribe(new Observer<CharSequence>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(CharSequence s) {
                        search(s.toString());
                    }
                });


    }

    @Override
    public void onBackPressed() {
        // In navigation-up mode back returns to the caller. Otherwise it opens the main screen and
        // finishes this activity.
        if (isNavigationUp) {
            super.onBackPressed();
        } else {
            LoginNavigator.navigateToMain(this, null);
            finish();
        }
    }

    /**
     * Whitespace-only text such as "  " counts as blank and hides the fragment. The untrimmed text
     * is still passed to bindQueryText in every case. The isHidden checks avoid committing a show
     * or hide that would change nothing.
     */
    private void search(String txt) {
        if (!TextUtils.isEmpty(txt.trim())) {
            if (mSearchFragment.isHidden()) {
                getSupportFragmentManager().beginTransaction()
                        .show(mSearchFragment)
                        .commit();
            }
        } else {
            if (!mSearchFragment.isHidden()) {
                getSupportFragmentManager().beginTransaction()
                        .hide(mSearchFragment)
                        .commit();
            }
        }
        mSearchFragment.bindQueryText(txt);
    }

    private void getContactList() {
        mMultiStateView.b();
        // In first-login mode, or once contacts are synced, loading starts with false and no
        // permission check. Otherwise a missing READ_CONTACTS permission triggers a request and
        // loading waits for onRequestPermissionsResult. For example, navigation-up, not synced and
        // permission granted leads straight to loadContacts(true).
        if (!isNavigationUp || ContactSyncState.isSynced()) {
            getPresenter().loadContacts(false);
            return;
        }
        if (ContextCompat.checkSelfPermission(FirstLoginAddContactFriendActivity.this,
                Manifest.permission.READ_CONTACTS)
                != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(FirstLoginAddContactFriendActivity.this,
                    new String[]{Manifest.permission.READ_CONTACTS},
                    REQUEST_CODE_READ_CONTACTS);
        } else {
            getPresenter().loadContacts(true);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Loading continues whether or not the permission was granted; a denial or a cancelled
        // request both lead to loadContacts(false).
        if (requestCode == REQUEST_CODE_READ_CONTACTS) {
            // If request is cancelled, the result arrays are empty.
            if (grantResults.length > 0
                    && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                getPresenter().loadContacts(true);
            } else {
                getPresenter().loadContacts(false);
            }
        }
    }

    /**
     * Does nothing; the list is filled by onGetContactGroupInfo.
     */
    public void onGetContactList(List<FriendContactEntity> contactList) {

    }


    /**
     * This and the three relation callbacks below let the base class handle the change first, then
     * refresh both the main list and the search results so they stay in step.
     */
    @Override
    public void addFriendSuccess(UserInfoEntity entity) {
        super.addFriendSuccess(entity);
        mAdapter.notifyDataSetChanged();
        mSearchFragment.notifyDataSetChange();
    }

    @Override
    public void cancelApplySuccess(UserInfoEntity entity) {
        super.cancelApplySuccess(entity);
        mAdapter.notifyDataSetChanged();
        mSearchFragment.notifyDataSetChange();
    }

    @Override
    public void deleteFriendSuccess(UserInfoEntity entity) {
        super.deleteFriendSuccess(entity);
        mAdapter.notifyDataSetChanged();
        mSearchFragment.notifyDataSetChange();
    }

    @Override
    public void deleteFromBlackSuccess(UserInfoEntity entity) {
        super.deleteFromBlackSuccess(entity);
        mAdapter.notifyDataSetChanged();
        mSearchFragment.notifyDataSetChange();
    }

    @Override
    public void bindMobile() {
        // The positive button opens the phone-binding screen. The negative button only closes the
        // dialog.
        new MaterialDialog.Builder(this).content(R.string.invite_phone_tip).negativeText(R.string.cancel).positiveText(R.string.immediately_verify).positiveColor(getResources().getColor(R.color.red))
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog materialDialog, @NonNull DialogAction dialogAction) {
                        materialDialog.dismiss();
                        UserSettingBindPhoneActivity.start(FirstLoginAddContactFriendActivity.this);
                    }
                })
                .show();
    }

    @Override
    public void showEmptyView() {
        // The empty-state enter bar appears only in first-login mode.
        if (!isNavigationUp) {
            mEmptyEnterWetooLayout.setVisibility(View.VISIBLE);
        }
        mMultiStateView.c();
    }

    @Override
    public void showError(Throwable e, int errorCode, String errorMessage) {
        super.showError(e, errorCode, errorMessage);
        // Only error code 0 changes the multi-state view here; other codes get only the base
        // class's handling.
        if (errorCode == 0) {
            mMultiStateView.d();
        }
    }

    @NonNull
    @Override
    public FriendContactPresenter createPresenter() {
        return new FriendContactPresenterImpl();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ContactEvent event) {
        Logger.log("传递的imid=" + event.getImid());
        List<FriendContactEntity> dataList = mSearchFragment.getDatas();
        for (FriendContactEntity item : dataList) {
            if (item.getIsExist() == 1 && item.getUserInfo().getImid().equals(event.getImid())) {
                Logger.log("更新数据");
                item.getUserInfo().setRelation(event.getRelationEntity());
                mAdapter.notifyDataSetChanged();
                mSearchFragment.notifyDataSetChange();
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(IMLoginEvent event) {
        if (!event.isLoginSuccess()) {
            ImManager.getInstance().loginIm(true);
        }
    }

    @Override
    public void onGetContactGroupInfo(final GuideContactGroup contactGroup) {
        // When both lists are empty, the empty state is shown. Otherwise the empty enter bar is
        // hidden and the multi-state view is switched 1000 ms later through mHandler.
        if (CollectionUtils.isEmpty(contactGroup.getWetooerList()) && CollectionUtils.isEmpty(contactGroup.getContactList())) {
            mMultiStateView.c();
            if (!isNavigationUp) {
                mEmptyEnterWetooLayout.setVisibility(View.VISIBLE);
            }
        } else {
            mEmptyEnterWetooLayout.setVisibility(View.GONE);
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    mMultiStateView.a();
                }
            }, 1000);
        }

        // The address-book header gets an empty index and an empty list. The app-user header uses
        // the "☆" index and carries the app-user list itself.
        if (!CollectionUtils.isEmpty(contactGroup.getContactList())) {
            mIndexableLayout
                    .a(new SimpleHeaderAdapter<>(mAdapter, "",
                            getString(R.string.add_friend_from_address_book), new ArrayList<>()));
        }
        if (!CollectionUtils.isEmpty(contactGroup.getWetooerList())) {
            mIndexableLayout.a(new SimpleHeaderAdapter<>(mAdapter, "☆", getString(R.string.address_book_wetooer),
                    contactGroup.getWetooerList()));
        }
        // Only the plain contact list is indexed by the adapter. App users reach the list through
        // the header added above.
        mAdapter.setDatas(contactGroup.getContactList(),
                new IndexableAdapter.IndexCallback<FriendContactEntity>() {
                    @Override
                    public void onFinished(List<FriendContactEntity> list) {
                        // After indexing ends, the same 1000 ms delayed switch is posted again
                        // whenever either list has entries.
                        if (!CollectionUtils.isEmpty(contactGroup.getWetooerList()) || !CollectionUtils.isEmpty(contactGroup.getContactList())) {
                            mHandler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    mMultiStateView.a();
                                }
                            }, 1000);
                        }

                        // App users come first, then contacts. addAll copies element references,
                        // so the search fragment holds the same objects as the main list.
                        List searchList = new ArrayList<>();
                        searchList.addAll(contactGroup.getWetooerList());
                        searchList.addAll(contactGroup.getContactList());
                        mSearchFragment.bindDatas(searchList);
                    }
                });
    }

    @Override
    public void onGetInviteContactData(final FriendContactEntity contact, final ShareInviteEntity shareInvite) {
        // The dialog shows the recipient and the invite text. Cancel only dismisses it.
        MaterialDialog dialog = new MaterialDialog.Builder(this)
                .title(R.string.send_invite_message)
                .customView(R.layout.add_friend_send_sms_layout, false)
                .negativeText(R.string.cancel)
                .positiveText(R.string.ok)
                .onNegative(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog materialDialog, @NonNull DialogAction dialogAction) {
                        materialDialog.dismiss();
                    }
                }).onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog materialDialog, @NonNull DialogAction dialogAction) {
                        materialDialog.dismiss();
                        // If sending fails, the exception is printed and an error shown. The dialog
                        // is already dismissed and no flag is stored.
                        try {
                            SmsSender.sendSms(FirstLoginAddContactFriendActivity.this, contact.getPhones()[0], shareInvite.getText());
                            // The flag under the contact's key is set only if sendSms returns
                            // without throwing; then both lists are refreshed.
                            FlagStore.setFlag(contact.getKey(), true);
                            mAdapter.notifyDataSetChanged();
                            mSearchFragment.notifyDataSetChange();
                        } catch (Exception e) {
                            e.printStackTrace();
                            showErrorMsg(R.string.invite_failed);
                        }
                    }
                }).show();
        // The custom view's text views are looked up after show() and filled from the contact and
        // invite.
        TextView smsToTv = (TextView) dialog.findViewById(R.id.sms_to);
        TextView smsContentTv = (TextView) dialog.findViewById(R.id.sms_content);
        // Uses only the first phone number. For a name N and phone P this gives "N; P".
        String smsTo = String.format("%s; %s", contact.getName(), contact.getPhones()[0]);
        String s = shareInvite.getText();
        smsToTv.setText(smsTo);
        smsContentTv.setText(s);
    }

    /**
     * Header adapter that always reports view type 1, inflates the tip layout with the activity as
     * context, and binds no data to it.
     */
    class HeaderAdapter extends IndexableHeaderAdapter {
        private static final int TYPE = 1;

        public HeaderAdapter(String index, String title, List list) {
            super(index, title, list);
        }

        @Override
        public int getItemViewType() {
            return TYPE;
        }

        @Override
        public RecyclerView.ViewHolder onCreateContentViewHolder(ViewGroup parent) {
            View view = LayoutInflater.from(FirstLoginAddContactFriendActivity.this).inflate(R.layout.guide_add_friend_header_tip, parent, false);
            return new VH(view);
        }

        @Override
        public void onBindContentViewHolder(RecyclerView.ViewHolder holder, Object entity) {

        }

        class VH extends RecyclerView.ViewHolder {

            public VH(View itemView) {
                super(itemView);
            }
        }
    }
}
