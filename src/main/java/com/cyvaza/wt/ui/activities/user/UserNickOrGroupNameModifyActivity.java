/*
 * Edits one of three names on a single screen: the user's nickname, a group's name, or the user's
 * custom name in a group. The mode is chosen by which extra the intent carries, and the start
 * overloads put the matching extras. For each extra present, initViews sets the title, hint and
 * text and adds a menu button that checks the input and calls the presenter. The presenter's
 * success callbacks put the new name into a result intent under the matching key and finish, so
 * the caller gets it in onActivityResult with its request code.
 */
package com.cyvaza.wt.ui.activities.user;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.InputFilter;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.cyvaza.wt.R;
import com.cyvaza.wt.common.ui.activities.BaseMvpActivity;
import com.cyvaza.wt.data.bo.user.UserInfoEntity;

import unnamed.Logger;
import unnamed.NickNameView;
import unnamed.ProfileEditPresenter;
import unnamed.ProfileEditPresenterImpl;

public class UserNickOrGroupNameModifyActivity
        extends BaseMvpActivity<NickNameView, ProfileEditPresenter> implements NickNameView {

    /**
     * Intent and result keys. The presence of USERNICKNAME, GROUPNAME or GROUPCUSTOMNAME decides
     * the mode in initViews.
     */
    public static final String USERNICKNAME = "usernickname";
    public static final String GROUPNAME = "groupname";
    public static final String GROUPCUSTOMNAME = "groupcustomname";
    public static final String TYPE = "type";
    public static final String UGID = "ugid";

    @BindView(R.id.nickname)
    EditText mNicknameView;
    @BindView(R.id.save)
    TextView save;
    @BindView(R.id.hint)
    TextView hintText;

    private String userNickName;
    private String groupName;
    private String originGroupName; // 最初群名称
    private String groupCustomName;
    private String originGroupCustomName; // 最初群自定义昵称
    /**
     * type and ugid stay 0 unless read from the intent; getIntExtra also gives 0 when the extra is
     * missing.
     */
    private int type = 0;
    private int ugid = 0;

    /**
     * Starts with no extras, so none of the modes in initViews applies and no menu button is
     * added.
     */
    public static void start(Context context) {
        Intent starter = new Intent(context, UserNickOrGroupNameModifyActivity.class);
        context.startActivity(starter);
    }
    /**
     * Nickname mode; the result comes back to the given activity under USERNICKNAME.
     */
    public static void start(Activity context, String userNickName, int requestCode) {
        Intent starter = new Intent(context, UserNickOrGroupNameModifyActivity.class);
        starter.putExtra(USERNICKNAME, userNickName);
        context.startActivityForResult(starter,requestCode);
    }
    /**
     * Group name mode. The context must be an Activity, or the cast below throws
     * ClassCastException. It differs from the custom name overload only by its extra int
     * parameter.
     */
    public static void start(Context context, String groupName, int type, int ugid, int requestCode) {
        Intent starter = new Intent(context, UserNickOrGroupNameModifyActivity.class);
        starter.putExtra(GROUPNAME, groupName);
        starter.putExtra(TYPE, type);
        starter.putExtra(UGID, ugid);
        ((Activity)context).startActivityForResult(starter,requestCode);
    }
    /**
     * Group custom name mode. It sets no TYPE, and the same Activity cast applies.
     */
    public static void start(Context context, String groupCustomName, int ugid,int requestCode) {
        Intent starter = new Intent(context, UserNickOrGroupNameModifyActivity.class);
        starter.putExtra(GROUPCUSTOMNAME, groupCustomName);
        starter.putExtra(UGID, ugid);
        ((Activity)context).startActivityForResult(starter,requestCode);
    }

    @NonNull
    @Override
    public ProfileEditPresenter createPresenter() {
        // Creates a new presenter directly rather than by injection.
        return new ProfileEditPresenterImpl();
    }

    @Override
    public int getContentLayout() {
        return R.layout.content_user_nick_or_group_name_modify;
    }

    @Override
    public void initViews() {
        super.initViews();
        // The three checks are separate ifs, so each key present in the intent runs its own setup,
        // and the last one sets the title.
        if (getIntent().hasExtra(USERNICKNAME)) {
            setTitle(getString(R.string.nickname_modify));
            userNickName = getIntent().getStringExtra(USERNICKNAME);
            mNicknameView.setText(userNickName);
            setEditTextCursorLocation(mNicknameView);

            addMenuLayout(R.string.complete, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // type is read from the intent only in group name mode, so in a nickname-only
                    // launch it is 0 and the check passes.
                    if (type == 0) {
                        // Trims and then strips every space, so " a b " becomes "ab", length 2.
                        // The 12-character limit applies to this stripped text.
                        String newNickName = mNicknameView.getText().toString().trim().replaceAll(" ", "");
                        if (TextUtils.isEmpty(newNickName)) {
                            showErrorMsg(R.string.please_input_nickname);
                        } else if (newNickName.length() > 12) {
                            showErrorMsg(R.string.nickname_invalid);
                        } else {
                            getPresenter().updateNickName(newNickName);
                        }
                    }
                }
            });
        }
        if (getIntent().hasExtra(GROUPNAME)) {
            setTitle(getString(R.string.group_name_modify));
            hintText.setText(R.string.input_group_name);
            groupName = getIntent().getStringExtra(GROUPNAME);
            originGroupName = groupName;
            ugid = getIntent().getIntExtra(UGID, 0);
            type = getIntent().getIntExtra(TYPE, 0);
            mNicknameView.setHint(R.string.no_limit_groupname);
            // Caps typing at 16 characters. The click handler still checks for 1 to 16 characters
            // after stripping spaces, so "   " strips to "" and fails.
            mNicknameView.setFilters(new InputFilter[]{new InputFilter.LengthFilter(16)});
            mNicknameView.setText(groupName);
            setEditTextCursorLocation(mNicknameView);
            // The layout's save view is hidden in the group modes; the menu button added below
            // does the saving.
            save.setVisibility(View.GONE);
            addMenuLayout(R.string.complete, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The text is compared with spaces stripped, so adding only spaces does not
                    // count as a change. For example, original "ab" and typed "a b" are equal.
                    if (originGroupName.equals(mNicknameView.getText().toString().replaceAll(" ", ""))) {
                        Logger.d("没有修改群昵称");
                        finish();
                    } else {
                        String newGroupName = mNicknameView.getText().toString().replaceAll(" ", "");
                        if (newGroupName.length() < 1 || newGroupName.length() > 16) {
                            showErrorMsg(getString(R.string.groupname_limit));
                        } else {
                            // Passes null as the third argument; ugid is 0 if the launcher gave
                            // none.
                            getPresenter().updateGroupName(ugid, newGroupName, null);
                        }
                    }
                }
            });

        }
        if (getIntent().hasExtra(GROUPCUSTOMNAME)) {
            setTitle(getString(R.string.user_group_custom_name));
            hintText.setText(getString(R.string.input_group_custom_name));
            groupCustomName = getIntent().getStringExtra(GROUPCUSTOMNAME);
            originGroupCustomName = groupCustomName;
            // TYPE is not read here, so type keeps the value set in group name mode, or 0.
            ugid = getIntent().getIntExtra(UGID, 0);

            mNicknameView.setHint(R.string.no_limit_groupname);
            mNicknameView.setFilters(new InputFilter[]{new InputFilter.LengthFilter(16)});
            mNicknameView.setText(groupCustomName);
            setEditTextCursorLocation(mNicknameView);
            save.setVisibility(View.GONE);
            addMenuLayout(R.string.save, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The text is compared with spaces stripped, then 1 to 16 is checked.
                    if (originGroupCustomName.equals(mNicknameView.getText().toString().replaceAll(" ", ""))) {
                        Logger.d("没有修改群的自定义昵称");
                        finish();
                    } else {
                        String newGroupCustomName = mNicknameView.getText().toString().replaceAll(" ", "");
                        if (newGroupCustomName.length() < 1 || newGroupCustomName.length() > 16) {
                            showErrorMsg(getString(R.string.groupname_limit));
                        } else {
                            getPresenter().updateGroupCustomName(ugid, newGroupCustomName);
                        }
                    }
                }
            });

        }
    }

    /**
     * Moves the cursor to the end of the prefilled text. An EditText's text is normally Editable
     * and so Spannable; the check skips anything else.
     */
    public void setEditTextCursorLocation(EditText editText) {
        CharSequence text = editText.getText();
        if (text != null && text instanceof Spannable) {
            Selection.setSelection((Spannable) text, text.length());
        }
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
    }

    @Override
    public void setNickNameSuccess(UserInfoEntity user) {
        Intent intent = new Intent();
        // Returns the nickname from the UserInfoEntity the presenter passes, not the typed text,
        // under the same key as USERNICKNAME.
        intent.putExtra("usernickname", user.getNickname());
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void setGroupNameSuccess() {
        Logger.d("修改群名称成功");
        // Returns the text with spaces stripped, as it was sent.
        Intent intent = new Intent();
        intent.putExtra(GROUPNAME, mNicknameView.getText().toString().replaceAll(" ", ""));
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void setGroupCustomNameSuccess() {
        Logger.d("修改群自定义的昵称成功");
        // Like group name mode, the result holds the value sent, with spaces stripped.
        Intent intent = new Intent();
        intent.putExtra(GROUPCUSTOMNAME, mNicknameView.getText().toString().replaceAll(" ", ""));
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public boolean hasToolbarDividerLine() {
        return false;
    }

}
