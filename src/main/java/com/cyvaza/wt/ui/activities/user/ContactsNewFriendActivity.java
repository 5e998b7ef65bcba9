/*
 * Lists contacts grouped by the first letter of their names' pinyin, with sticky letter headers, a
 * letter sidebar that jumps to a section, a search box and SMS invites. initData builds the
 * adapter and listeners and asks the presenter for friend contacts; setFriendContactData turns
 * them into sorted rows and keeps tempList as the full list. Typing runs getSearchData on an io
 * thread against a copy of tempList and shows the sorted matches on the main thread, while
 * clearing the box restores tempList. Invites go through the presenter to onInviteDataGet, which
 * confirms and then sends an SMS.
 */
package com.cyvaza.wt.ui.activities.user;

import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersDecoration;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.functions.Func1;
import rx.Observer;
import rx.Observable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.cyvaza.wt.R;
import com.cyvaza.wt.common.ui.activities.BaseMvpActivity;
import com.cyvaza.wt.data.bo.ContactEntity;
import com.cyvaza.wt.data.bo.common.ShareInviteEntity;
import com.cyvaza.wt.data.bo.user.ContactModelEntity;
import com.cyvaza.wt.data.bo.user.FriendContactEntity;
import com.cyvaza.wt.ui.adapters.ContactAdapter;
import com.cyvaza.wt.ui.adapters.ContactsFriendAdapter;
import com.cyvaza.wt.widget.SideBar;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import unnamed.CharacterParser;
import unnamed.ContactInviteView;
import unnamed.ContactPresenter;
import unnamed.ContactPresenterImpl;
import unnamed.DensityUtils;
import unnamed.FlagStore;
import unnamed.Logger;
import unnamed.PinyinComparator;
import unnamed.SmsSender;
public class ContactsNewFriendActivity extends BaseMvpActivity<ContactInviteView, ContactPresenter>
        implements ContactInviteView, SwipeRefreshLayout.OnRefreshListener {

    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.search_edt)
    EditText mSearchEdt;
    @BindView(R.id.contact_sidebar)
    SideBar mSideBar;
    @BindView(R.id.search_img)
    ImageView search_img;

    ContactsFriendAdapter mAdapter;
    private ContactAdapter mContactAdapter;

    /**
     * Full, sorted set of rows from the last setFriendContactData. Searches filter a copy of it,
     * and an empty search box shows it again. Its rows are the same objects as those passed to the
     * adapter.
     */
    private List<ContactModelEntity.MembersEntity> tempList = new ArrayList<ContactModelEntity.MembersEntity>();
    /**
     * Orders rows for display, both after loading and after each search.
     */
    private PinyinComparator pinyinComparator;
    private CharacterParser characterParser;

    @NonNull
    @Override
    public ContactPresenter createPresenter() {
        return new ContactPresenterImpl();
    }

    @Override
    public int getContentLayout() {
        return R.layout.activity_contacts_friend;
    }

    /**
     * Filters on an io thread and delivers on the main thread, so the adapter is only touched from
     * the main thread. str is final so that onNext can compare it with the box's current text.
     */
    public void getSearchData(final String str) {
        final List<ContactModelEntity.MembersEntity> source = new ArrayList<ContactModelEntity.MembersEntity>(tempList);
        Observable.just(str).map(new Func1<String, List<ContactModelEntity.MembersEntity>>() {
            /** 过滤后组成的新的 ContactEntity列表，用于搜索查询结果填充 */
            List<ContactModelEntity.MembersEntity> filterDataList = new ArrayList<ContactModelEntity.MembersEntity>();

            @Override
            public List<ContactModelEntity.MembersEntity> call(String str) {
                filterDataList.clear();
                // This reads a copy of tempList taken on the main thread, so each search filters
                // the full list.
                if (source.size() > 0) {
                    for (int i = 0; i < source.size(); i++) {

                        for (int j = 0; j < str.length(); j++) {
                            // A name matches if it contains any single character of the query, not
                            // the whole query; break adds each contact at most once. Example:
                            // query "xz" with names "Liz" and "Bob" keeps only "Liz", through its
                            // "z". A contact whose name is null never matches.
                            if (source.get(i).getContactEntity().getName() != null && source.get(i).getContactEntity().getName().contains(String.valueOf(str.charAt(j)))) {
                                // Each match is a fresh row with its own ContactEntity carrying
                                // over name, key and phones, so search results are separate
                                // objects from tempList's rows.
                                ContactModelEntity.MembersEntity model = new ContactModelEntity.MembersEntity();
                                ContactEntity entity = new ContactEntity();
                                entity.setName(source.get(i).getContactEntity().getName());
                                entity.setKey(source.get(i).getContactEntity().getKey());
                                entity.setPhones(source.get(i).getContactEntity().getPhones());
                                model.setContactEntity(entity);
                                String pinyin = characterParser.getPinyin(source.get(i).getContactEntity().getName());
                                // The sort letter is the first pinyin character upper-cased if it
                                // is A–Z, otherwise "#". For example, a pinyin of "wang" gives
                                // "W", and one starting with "1" gives "#".
                                String sortString = pinyin.substring(0, 1).toUpperCase();
                                if (sortString.matches("[A-Z]")) {
                                    model.setSortLetters(sortString.toUpperCase()); // 将获得的拼音值转大写
                                } else {
                                    model.setSortLetters("#");
                                }
                                filterDataList.add(model);
                                break;
                            }
                        }
                    }
                }
                return filterDataList;
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<List<ContactModelEntity.MembersEntity>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        Logger.log("搜索出错");
                    }

                    @Override
                    public void onNext(List<ContactModelEntity.MembersEntity> filterList) {
                        // Searches can finish out of order. A result whose query no longer equals
                        // the box's text is dropped, so an older, slower search cannot overwrite a
                        // newer one.
                        if (!str.equals(mSearchEdt.getText().toString())) {
                            return;
                        }
                        // 根据a-z进行排序
                        Collections.sort(filterList, pinyinComparator);
                        // The adapter's data list and its contents are both emptied and the view
                        // notified before refresh loads the new rows.
                        mContactAdapter.getData().clear();
                        mContactAdapter.clear();
                        mContactAdapter.notifyDataSetChanged();
                        mContactAdapter.refresh(filterList);
                    }
                });
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        setTitle(getString(R.string.telephone_friend));
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Posted so the load is requested only after initData has finished setting up the views
        // below, including mContactAdapter, which setFriendContactData writes to.
        mRecyclerView.post(new Runnable() {
            @Override
            public void run() {
                getPresenter().loadFriendContacts();
            }
        });

        characterParser = CharacterParser.getInstance();
        pinyinComparator = new PinyinComparator();
        mSideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {
            @Override
            public void onTouchingLetterChanged(String s) {
                // 该字母首次出现的位置
                int position = mContactAdapter.getPositionForSection(s.charAt(0));
                // -1 means no row has that letter, so the list stays where it is.
                if (position != -1) {
                    mRecyclerView.scrollToPosition(position);
                }
            }
        });

        mContactAdapter = new ContactAdapter(null);
        LinearLayoutManager manager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(manager);
        mRecyclerView.setAdapter(mContactAdapter);
        // The decoration caches header views, so they are invalidated on every full data change to
        // follow the new sort letters.
        final StickyRecyclerHeadersDecoration headersDecor = new StickyRecyclerHeadersDecoration(mContactAdapter);
        mRecyclerView.addItemDecoration(headersDecor);
        mContactAdapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                headersDecor.invalidateHeaders();
            }
        });

        mContactAdapter.setContactsFriendListener(new ContactAdapter.OnContactsFriendListener() {
            @Override
            public void onInviteContact(ContactModelEntity.MembersEntity membersEntity, int position) {
                // Only the ContactEntity is passed on; the reply comes back in onInviteDataGet.
                getPresenter().inviteContact(membersEntity.getContactEntity());
            }
        });

        mSearchEdt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // The search key runs the same filtering as typing. An empty box is ignored, but
                // the action is still consumed.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    String content = mSearchEdt.getText().toString() ;
                    if (content.length() != 0) {
                        getSearchData(content);
                    }
                    return true;
                }
                return false;
            }
        });
        mRecyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Any touch on the list hides the keyboard; returning false lets the list still
                // scroll and handle taps.
                DensityUtils.hideKeyboard(ContactsNewFriendActivity.this);
                return false;
            }
        });

        mSearchEdt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String keyword = s.toString();
                // The search icon shows only while the box is empty.
                search_img.setVisibility(View.GONE);
                // Empty text restores the full sorted tempList instead of running a search with no
                // characters.
                if (keyword.length() == 0) {
                    search_img.setVisibility(View.VISIBLE);
                    mContactAdapter.getData().clear();
                    mContactAdapter.clear();
                    mContactAdapter.notifyDataSetChanged();
                    mContactAdapter.refresh(tempList);
                } else {
                    // Each keystroke starts a new search; earlier searches still run, but onNext
                    // drops their results.
                    getSearchData(keyword);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * Contact lists from loadContacts are not shown here; this screen only fills its list from
     * setFriendContactData.
     */
    @Override
    public void setData(List<ContactEntity> data) {
    }

    @Override
    public void setFriendContactData(List<FriendContactEntity> data) {
        // Replaces any previous load: tempList and the adapter are emptied before the new rows are
        // built.
        tempList.clear();
        mContactAdapter.clear();
        mContactAdapter.notifyDataSetChanged();
        List<ContactModelEntity.MembersEntity> membersEntity = new ArrayList<ContactModelEntity.MembersEntity>();
        membersEntity.clear();
        for (int i = 0; i < data.size(); i++) {
            ContactModelEntity.MembersEntity model = new ContactModelEntity.MembersEntity();
            ContactEntity entity = new ContactEntity();
            entity.setKey(data.get(i).getKey());
            entity.setName(data.get(i).getName());
            // Each entity gets a non-null phone list, empty when the source has no phones, which
            // the isEmpty check in onInviteDataGet relies on.
            ArrayList<String> list = new ArrayList<String>();
            if (data.get(i).getPhones() != null) {
                // Copies the phones into a new ArrayList so the entity gets a growable list.
                list = new ArrayList<>(Arrays.asList(data.get(i).getPhones()));
                entity.setPhones(list);
            } else {
                entity.setPhones(list);
            }
            model.setContactEntity(entity);
            String name = data.get(i).getName();

            // Empty or null names sort under "#" without calling the pinyin parser.
            if (TextUtils.isEmpty(name)) {
                model.setSortLetters("#");
            } else {
                String pinyin = characterParser.getPinyin(name);
                String sortString = pinyin.substring(0, 1).toUpperCase();
                if (sortString.matches("[A-Z]")) {
                    model.setSortLetters(sortString.toUpperCase()); // 将获得的拼音值转大写
                } else {
                    model.setSortLetters("#");
                }
            }
            membersEntity.add(model);
            tempList.add(model);
        }
        // Both lists hold the same row objects and are sorted the same way, so the shown list and
        // tempList start in the same order.
        Collections.sort(membersEntity, pinyinComparator);// 根据a-z进行排序
        Collections.sort(tempList, pinyinComparator);
        mContactAdapter.refresh(membersEntity);
    }

    @Override
    public void onInviteDataGet(final ContactEntity contact, final ShareInviteEntity shareInvite) {
        // Same confirm-and-send dialog as in ContactsFriendActivity, but the rows are redrawn
        // through mContactAdapter.
        MaterialDialog dialog = new MaterialDialog.Builder(this).title(R.string.send_sms_notice)
                .customView(R.layout.add_friend_send_sms_layout, false)
                .negativeText(R.string.cancel)
                .positiveText(R.string.ok)
                .onNegative(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        dialog.dismiss();
                    }
                })
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        dialog.dismiss();

                        try {
                            // With an empty phone list, get(0) throws inside the try, so the user
                            // sees the invite-failed message and no flag is set.
                            SmsSender.sendSms(ContactsNewFriendActivity.this, contact.getPhones().get(0), shareInvite.getText());
                            FlagStore.setFlag(contact.getKey(), true);
                            mContactAdapter.notifyDataSetChanged();
                        } catch (Exception e) {
                            e.printStackTrace();
                            showErrorMsg(R.string.invite_failed);
                        }
                    }
                })
                .show();
        TextView toTv = (TextView) dialog.findViewById(R.id.sms_to);
        TextView messageTv = (TextView) dialog.findViewById(R.id.sms_content);
        // A contact with no phones shows only its name followed by "; ".
        String toText = String.format("%s; %s", contact.getName(), contact.getPhones().isEmpty() ? "" : contact.getPhones().get(0));
        String messageText = shareInvite.getText();
        toTv.setText(toText);
        messageTv.setText(messageText);
    }

    @Override
    public void showError(Throwable e, int errorCode, String errorMsg) {
        // Leaves error handling wholly to the base class; this screen binds no spinner to stop.
        super.showError(e, errorCode, errorMsg);
    }

    @Override
    public void onRefresh() {
        getPresenter().loadContacts();
    }
}
