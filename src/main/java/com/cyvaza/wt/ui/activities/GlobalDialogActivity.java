/*
 * Shows a small dialog-style screen for a DiamondStatusEvent passed in through the launching
 * Intent. start packs the event as a serializable extra, and onCreate reads it back and fills the
 * hint text. For the URGE_NEW action the hint starts as a fixed text and is replaced by a
 * formatted message once the sender's nickname is found, first in the local friend table and
 * otherwise through the user repository. Any other action shows the event's own text. Tapping OK
 * or touching anywhere the layout leaves unhandled closes the screen, and onDestroy cancels the
 * nickname lookup.
 */
package com.cyvaza.wt.ui.activities;

import rx.android.schedulers.AndroidSchedulers;
import rx.Subscription;
import rx.functions.Func1;
import rx.Observable;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.cyvaza.wt.R;
import com.cyvaza.wt.data.bo.user.UserInfoEntity;
import com.cyvaza.wt.data.db.dao.UserFriendDao;
import com.cyvaza.wt.data.events.DiamondStatusEvent;

import unnamed.HttpBaseSubscriber;
import unnamed.UserRepository;

public class GlobalDialogActivity extends AppCompatActivity {

    /**
     * Intent extra key shared by start and onCreate; both must use it for the event to round-trip.
     */
    public static final String DIALOGEVENT = "dialogevent";
    private DiamondStatusEvent event;
    private Subscription subscription;
    public static void start(Context context, DiamondStatusEvent event) {
        Intent intent = new Intent(context, GlobalDialogActivity.class);
        intent.putExtra(DIALOGEVENT, event);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle( "");
        // The event is cast without a check, so callers must launch through start or put a
        // DiamondStatusEvent under the same key.
        event = (DiamondStatusEvent) getIntent().getSerializableExtra(DIALOGEVENT);
        setContentView(R.layout.activity_global_dialog);
        final TextView hint_tx= (TextView) findViewById(R.id.hint);
        TextView okView = (TextView) findViewById(R.id.ok);
        // Only the URGE_NEW action starts the nickname lookup, so subscription stays null for
        // every other action.
        if(event.getActionType().equals("URGE_NEW")){
            hint_tx.setText("XX催你更新送你10个钻石，更新即可获得，12 小时不更新则退回");
            final int uid= (int) event.getUidsend();
            // Use the locally stored nickname of the sender, otherwise load the user
            subscription = UserFriendDao.getByUid(uid).flatMap(new Func1<UserInfoEntity, Observable<String>>() {
                @Override
                public Observable<String> call(UserInfoEntity userInfoEntity) {
                    if(userInfoEntity!=null&& !TextUtils.isEmpty(userInfoEntity.getNickname())){
                        return Observable.just(userInfoEntity.getNickname());
                    }else{
                         // Reached when there is no local entry or its nickname is empty; a remote
                         // user without a nickname maps to an empty string rather than an error.
                         return UserRepository.getUserById(uid).map(new Func1<UserInfoEntity, String>() {
                             @Override
                             public String call(UserInfoEntity userInfoEntity) {
                                 if (userInfoEntity!=null&& !TextUtils.isEmpty(userInfoEntity.getNickname())){
                                     return userInfoEntity.getNickname();
                                 }else{
                                     return "";
                                 }
                             }
                         });


                    }
                }
            }).subscribeOn(AndroidSchedulers.mainThread()).observeOn(AndroidSchedulers.mainThread())
            .subscribe(new HttpBaseSubscriber<String>() {
                @Override
                protected void _next(@Nullable String s) {
                    // An empty nickname leaves the fixed hint in place, so the formatted string is
                    // used only when a name was found.
                    if(!TextUtils.isEmpty(s)){
                        hint_tx.setText(String.format(getString(R.string.update_hint_main),s));
                    }
                }

                // Lookup failures are swallowed and the fixed hint stays.
                @Override
                protected void _onError(Throwable e) {

                }
                });

        }else{
            hint_tx.setText(event.getText());
        }

        okView.setBackgroundResource(R.drawable.dialog_bottomleftandright_background);
        okView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });


    }


    /**
     * Activity.onTouchEvent only receives touches that no view consumed, so a tap outside the
     * dialog content dismisses it.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        finish();
        return true;
    }

    /**
     * Cancels the lookup so a late nickname cannot update views of a destroyed screen.
     */
    @Override
    protected void onDestroy() {
        if (subscription != null) {
            subscription.unsubscribe();
        }
        super.onDestroy();
    }
}
