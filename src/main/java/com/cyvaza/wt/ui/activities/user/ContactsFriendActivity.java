/*
 * Shows contacts in a swipe-to-refresh list and lets the user invite one by SMS. initData wires
 * the list and adapter, then asks the presenter to load contacts; results come back through
 * setData and errors through showError, and both can stop the refresh spinner. Tapping invite on a
 * row sends the contact to the presenter, whose reply arrives in onInviteDataGet as a confirm
 * dialog. Confirming sends the SMS, records a flag for the contact's key and redraws the rows.
 */
package com.cyvaza.wt.ui.activities.user;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import butterknife.BindView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.cyvaza.wt.R;
import com.cyvaza.wt.common.ui.activities.BaseMvpActivity;
import com.cyvaza.wt.data.bo.ContactEntity;
import com.cyvaza.wt.data.bo.common.ShareInviteEntity;
import com.cyvaza.wt.data.bo.user.FriendContactEntity;
import com.cyvaza.wt.ui.adapters.ContactsFriendAdapter;

import java.util.List;

import unnamed.ContactInviteView;
import unnamed.ContactPresenter;
import unnamed.ContactPresenterImpl;
import unnamed.FlagStore;
import unnamed.SmsSender;

public class ContactsFriendActivity extends BaseMvpActivity<ContactInviteView, ContactPresenter>
        implements ContactInviteView, SwipeRefreshLayout.OnRefreshListener {

    @BindView(R.id.swipe_refresh_layout)
    SwipeRefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;

    ContactsFriendAdapter mAdapter;

    /**
     * Needs only a Context; the activity reads no extras.
     */
    public static void start(Context context) {
        context.startActivity(new Intent(context, ContactsFriendActivity.class));
    }

    @NonNull
    @Override
    public ContactPresenter createPresenter() {
        return new ContactPresenterImpl();
    }

    @Override
    public int getContentLayout() {
        return R.layout.activity_contacts_friend;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        mSwipeRefreshLayout.setOnRefreshListener(this);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));

        mAdapter = new ContactsFriendAdapter(this);
        // Row invite taps only forward the contact to the presenter; the SMS step waits for
        // onInviteDataGet.
        mAdapter.setOnContactsFriendListener(new ContactsFriendAdapter.OnContactsFriendListener() {
            @Override
            public void onInviteContact(ContactEntity contactEntity, int position) {
                getPresenter().inviteContact(contactEntity);
            }
        });
        mRecyclerView.setAdapter(mAdapter);
        // Deferred with post so the spinner and the first load start after initData returns and
        // the views are attached; later reloads come from onRefresh.
        mRecyclerView.post(new Runnable() {
            @Override
            public void run() {
                mSwipeRefreshLayout.setRefreshing(true);
                getPresenter().loadContacts();
            }
        });
    }

    @Override
    public void setData(List<ContactEntity> data) {
        // Stops the spinner before swapping in the new rows, for the first load and for each
        // pull-to-refresh.
        mSwipeRefreshLayout.setRefreshing(false);
        mAdapter.replaceAll(data);
    }

    @Override
    public void setFriendContactData(List<FriendContactEntity> data) {

    }

    @Override
    public void onInviteDataGet(final ContactEntity contact, final ShareInviteEntity shareInvite) {
        // The dialog only previews and confirms; nothing is sent on cancel.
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
                            // The SMS goes to the first phone number only. The flag for the
                            // contact's key is set only if sendSms returns without throwing. Any
                            // exception is printed and shown, and the flag stays unset.
                            SmsSender.sendSms(ContactsFriendActivity.this, contact.getPhones().get(0), shareInvite.getText());
                            FlagStore.setFlag(contact.getKey(), true);
                            // Redraws the rows so they can reflect the flag just set.
                            mAdapter.notifyDataSetChanged();
                        } catch (Exception e) {
                            e.printStackTrace();
                            showErrorMsg(R.string.invite_failed);
                        }
                    }
                })
                .show();
        // The custom view's recipient and message fields are filled once show() has been called.
        // Example: name Anna with phones [12345] shows "Anna; 12345".
        TextView toTv = (TextView) dialog.findViewById(R.id.sms_to);
        TextView messageTv = (TextView) dialog.findViewById(R.id.sms_content);
        String toText = String.format("%s; %s", contact.getName(), contact.getPhones().get(0));
        String messageText = shareInvite.getText();
        toTv.setText(toText);
        messageTv.setText(messageText);
    }

    @Override
    public void showError(Throwable e, int errorCode, String errorMsg) {
        super.showError(e, errorCode, errorMsg);
        // Only error code 0 stops the spinner here; for other codes it stays as it was after the
        // base class handles the error.
        if (errorCode == 0) {
            mSwipeRefreshLayout.setRefreshing(false);
        }
    }

    @Override
    public void onRefresh() {
        // SwipeRefreshLayout shows its own spinner on a pull gesture, so only the load is
        // requested.
        getPresenter().loadContacts();
    }
}
