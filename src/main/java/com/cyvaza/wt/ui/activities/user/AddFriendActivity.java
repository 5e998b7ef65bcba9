/*
 * Shows a pull-to-refresh list of friend suggestions under a header of search and invite
 * shortcuts, and sends row actions and invite requests to the injected presenter. The activity is
 * also the presenter's InviteFriendView. A load starts from the post in initData or from a pull,
 * and setData or showError ends it by stopping the spinner. Row actions arrive through the adapter
 * listener, some behind a confirm dialog. Invite results come back as share data or as an SMS
 * dialog for a contact.
 */
package com.cyvaza.wt.ui.activities.user;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.cyvaza.wt.R;
import com.cyvaza.wt.common.ui.activities.BaseMvpActivity;
import com.cyvaza.wt.data.bo.ContactEntity;
import com.cyvaza.wt.data.bo.common.ShareInviteEntity;
import com.cyvaza.wt.data.bo.user.AddFriendEntity;
import com.cyvaza.wt.ui.adapters.AddFriendAdapter;

import java.util.List;

import javax.inject.Inject;

import unnamed.AddFriendPresenter;
import unnamed.FlagStore;
import unnamed.InviteFriendView;
import unnamed.PresenterModule;
import unnamed.ShareHelper;
import unnamed.SmsSender;
import unnamed.UserActivityComponentImpl;
import unnamed.ViewHolderHelper;

public class AddFriendActivity extends BaseMvpActivity<InviteFriendView, AddFriendPresenter> implements SwipeRefreshLayout.OnRefreshListener, InviteFriendView, AddFriendAdapter.OnAddFriendActionListener {
  @BindView(R.id.recycler_view) RecyclerView mRecyclerView;
  @BindView(R.id.swipe_refresh_layout) SwipeRefreshLayout mSwipeRefreshLayout;
  /**
   * Filled by inject(this) in initInjector; createPresenter hands out this same field.
   */
  @Inject AddFriendPresenter mAddFriendPresenter;
  AddFriendAdapter mAddFriendAdapter;

  public static void start(Context context) {
    Intent intent = new Intent(context, AddFriendActivity.class);
    context.startActivity(intent);
  }

  @Override
  public int getContentLayout() {
    return R.layout.activity_add_friend;
  }

  @NonNull
  @Override
  public AddFriendPresenter createPresenter() {
    // Returns null if called before initInjector has run inject(this).
    return mAddFriendPresenter;
  }

  @Override
  public void initData(Bundle savedInstanceState) {
    super.initData(savedInstanceState);

    mAddFriendAdapter = new AddFriendAdapter(this);
    mAddFriendAdapter.setActionListener(this);
    // Adds the header layout to the adapter and wires its four entries: search and contacts open
    // other screens, while the two invite entries ask the presenter for share data.
    ViewHolderHelper viewHolderHelper = mAddFriendAdapter.addHeaderView(R.layout.add_friend_header);
    viewHolderHelper.bindClickListener(R.id.search, new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        UserSearchActivity.start(AddFriendActivity.this);
      }
    });
    viewHolderHelper.bindClickListener(R.id.add_qq, new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        getPresenter().inviteQq();
      }
    });
    viewHolderHelper.bindClickListener(R.id.add_weixin, new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        getPresenter().inviteWeixin();
      }
    });
    viewHolderHelper.bindClickListener(R.id.add_contacts, new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        ContactsFriendActivity.start(AddFriendActivity.this);
      }
    });

    // 设置内容
    mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
    mRecyclerView.setAdapter(mAddFriendAdapter);

    // 设置刷新事件
    mSwipeRefreshLayout.setOnRefreshListener(this);

    // 进入页面立即刷新
    mSwipeRefreshLayout.post(new Runnable() {
      @Override
      public void run() {
        // Runs from the view's message queue after initData has returned, so the spinner and the
        // first load start once this setup is complete.
        mSwipeRefreshLayout.setRefreshing(true);
        getPresenter().loadAddFriendList();
      }
    });
  }

  @Override
  public void initInjector() {
    super.initInjector();

    // Builds the component with a new PresenterModule and injects this activity, which fills
    // mAddFriendPresenter.
    UserActivityComponentImpl
        .builder()
        .setAppComponent(getAppComponent())
        .setUserModule(new PresenterModule())
        .build()
        .inject(this);
  }

  @Override
  public void addFriendSuccess() {
    // Only redraws the list; no entry is added or removed here.
    mAddFriendAdapter.notifyDataSetChanged();
  }

  @Override
  public void passApplySuccess() {
    // Removes the first row in two cases: the list holds exactly one row, or the second row's type
    // is not 3. With row types [1, 3] nothing is removed, with [1, 2] row 0 goes, and an empty
    // list is left alone.
    List<AddFriendEntity> data = mAddFriendAdapter.getData();
    int size = data.size();
    if(size>0){
      if(size==1){
        mAddFriendAdapter.remove(0);
      } else {
        if(data.get(1).getType()!=3){
          mAddFriendAdapter.remove(0);
        }
      }
    }
  }

  @Override
  public void onMayknowAction(AddFriendEntity friendEntity, int position) {
    // Asks for confirmation first; only the positive button calls addFriend, with the entry and
    // position the adapter reported.
    new MaterialDialog.Builder(this)
        .content(R.string.add_mayknow_friend_dialog_msg)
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
            getPresenter().addFriend(friendEntity, position);
          }
        })
        .show();
  }

  @Override
  public void onApplayAction(AddFriendEntity friendEntity, int position) {
    // Goes straight to the presenter without a dialog, unlike onMayknowAction.
    getPresenter().passApply(friendEntity, position);
  }

  @Override
  public void onContactAction(AddFriendEntity friendEntity, int position) {
    getPresenter().inviteContact(friendEntity, position);
  }

  @Override
  public void setData(List<AddFriendEntity> data) {
    // Replaces all rows with the loaded list and ends the spinner started by the initial post or
    // by a pull.
    mAddFriendAdapter.replaceAll(data);
    mSwipeRefreshLayout.setRefreshing(false);
  }

  @Override
  public void onInviteWeixin(ShareInviteEntity shareInvite) {
    ShareHelper.shareWeixin(this, shareInvite);
  }

  @Override
  public void onInviteQQ(ShareInviteEntity shareInvite) {
    ShareHelper.shareQq(this, shareInvite);
  }


  @Override
  public void onRefresh() {
    // A pull already shows the layout's own spinner, so only the load is started here; setData or
    // showError stops it.
    getPresenter().loadAddFriendList();
  }

  @Override
  public void inviteContactSuccess(final ShareInviteEntity shareInvite, final AddFriendEntity friendEntity, final int position) {
    // The dialog is shown first, and its two custom text views are then looked up on it and filled
    // from the contact and the invite text.
    MaterialDialog dialog = new MaterialDialog.Builder(this)
        .title(R.string.send_invitation_message)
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
            // Any exception from sending or flagging is caught, printed and shown; the dialog is already
            // dismissed by then.
            try {
              // Sends to the contact's first phone number; the flag keyed by the contact is set
              // only if sending returns without an exception, and then the list redraws.
              SmsSender.sendSms(AddFriendActivity.this, friendEntity.getContact().getPhones().get(0), shareInvite.getText());
              FlagStore.setFlag(friendEntity.getContact().getKey(), true);
              mAddFriendAdapter.notifyDataSetChanged();
            } catch (Exception e) {
              e.printStackTrace();
              showErrorMsg(R.string.invite_failed);
            }
          }
        })
        .show();

    TextView smsTo = (TextView) dialog.findViewById(R.id.sms_to);
    TextView smsContent = (TextView) dialog.findViewById(R.id.sms_content);

    ContactEntity contactEntity = friendEntity.getContact();

    // The recipient line is the name and first phone joined by a semicolon: a name Ann with phones
    // [p1, p2] gives "Ann; p1". The contact is expected to have at least one phone.
    String str_smsTo = String.format("%s; %s", contactEntity.getName(), contactEntity.getPhones().get(0));
    String str_smsContent = shareInvite.getText();
    smsTo.setText(str_smsTo);
    smsContent.setText(str_smsContent);
  }


  @Override
  public void showError(Throwable error, int code, String msg) {
    // Keeps the base error handling and also stops the spinner, so a failed load does not leave it
    // running.
    super.showError(error, code, msg);
    mSwipeRefreshLayout.setRefreshing(false);
  }
}
