/*
 * Lets the user name a new label whose members are user ids collected from earlier selections.
 * initViews reads a cached map of label ids to users and the selected label ids from PrefsCache.
 * It flattens the chosen labels' users into uids and merges them into a cached id list picked by
 * the VideoSettingPrefs type. The Save menu action sends the typed name and the ids as JSON to the
 * presenter's createLabel, and createLabelSuccess ends the screen. createPresenter only returns
 * the injected field, so initInjector must have filled it first.
 */
package com.cyvaza.wt.ui.activities.user;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.cyvaza.wt.R;
import com.cyvaza.wt.WtApp;
import com.cyvaza.wt.common.ui.activities.BaseMvpActivity;
import com.cyvaza.wt.common.widget.ClearableEditText;
import com.cyvaza.wt.data.bo.user.UserInfoEntity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import unnamed.DensityUtils;
import unnamed.CollectionUtils;
import unnamed.LabelCreatePresenter;
import unnamed.LabelCreateView;
import unnamed.Logger;
import unnamed.PresenterModule;
import unnamed.PrefsCache;
import unnamed.RequestJsonBuilder;
import unnamed.ToastUtil;
import unnamed.UserActivityComponentImpl;
import unnamed.VideoSettingPrefs;

public class UserSaveTagActivity extends BaseMvpActivity<LabelCreateView, LabelCreatePresenter> implements LabelCreateView {

    @Inject
    LabelCreatePresenter mUserSaveTagPresenter;

    @BindView(R.id.save_tag)
    ClearableEditText saveTag;

    /**
     * Ids that become the label's members. For type 3 or 4, initViews replaces this with a cached
     * list; for any other type it stays the empty list cleared there.
     */
    private List<Integer> uidList = new LinkedList<>();

    private List<Integer> labelGlidList = new ArrayList<>();

    /**
     * Maps a label id to the users in that label. It is loaded from the save_label_list_map cache
     * entry in initViews.
     */
    private Map<Integer, List<UserInfoEntity>> map = new HashMap<>();

    private int type;

    public static void start(Context context) {
        Intent intent = new Intent(context, UserSaveTagActivity.class);
        context.startActivity(intent);
    }

    /**
     * Presenter callback after createLabel succeeds: it logs, shows a toast and finishes the
     * activity.
     */
    @Override
    public void createLabelSuccess(Object obj) {
        Logger.log("创建标签成功");
        ToastUtil.showToast(this, R.string.create_label_success);
        finish();
    }

    @NonNull
    @Override
    public LabelCreatePresenter createPresenter() {
        return mUserSaveTagPresenter;
    }

    @Override
    public int getContentLayout() {
        return R.layout.content_user_save_tag;
    }

    @Override
    public void initInjector() {
        super.initInjector();
        // Builds the user activity component on top of the app component and injects this
        // activity, which fills mUserSaveTagPresenter before createPresenter reads it.
        UserActivityComponentImpl.builder().setAppComponent(getAppComponent()).setUserModule(
                new PresenterModule()).build().inject(this);
    }

    @Override
    public void initViews() {
        super.initViews();

        setTitle(getString(R.string.save_tag_title));

        final List<Integer> list = new ArrayList<>();
        list.clear();

        List<UserInfoEntity> userlist = new ArrayList<>();
        userlist.clear();

        map.clear();

        // The cached value comes back untyped, so the cast is unchecked. A missing entry yields
        // null and is replaced by an empty map, so the lookups below never hit a null map.
        map = (Map<Integer, List<UserInfoEntity>>) PrefsCache.getInstance(this).get("save_label_list_map");
        if (map == null) {
            map = new HashMap<>();
        }

        if (map != null && map.size() > 0) {
            Logger.log("map的大小为:" + map.size());
        }

        labelGlidList.clear();

        labelGlidList = (List<Integer>) PrefsCache.getInstance(this).get("select_temp_label_list_id");
        if (labelGlidList == null) {
            labelGlidList = new ArrayList<>();
        }

        if (labelGlidList != null && labelGlidList.size() > 0) {
            Logger.log("选中的标签的id集合大小为:" + labelGlidList.size());
        }

        // Only selected ids that are keys in the map contribute users. For example, selected ids
        // [5, 9] with only 5 in the map add just label 5's users.
        for (int i = 0; i < labelGlidList.size(); i++) {

            List<UserInfoEntity> labelUsers = map.get(labelGlidList.get(i));
            if (labelUsers != null) {
                userlist.addAll(labelUsers);
            }
        }

        Logger.log("标签用户的集合大小为:" + userlist.size());

        Logger.log("原来标签里面的集合大小为:" + list.size());

        // A user found in several selected labels is added once per label, so uids can repeat here
        // until the merge below.
        for (int j = 0; j < userlist.size(); j++) {

            list.add(userlist.get(j).getUid());
        }

        type = VideoSettingPrefs.getInstance(this).getType();

        uidList.clear();

        // Type 3 merges into the select_visible_list cache entry and type 4 into
        // unselect_visible_list. A missing entry starts from an empty LinkedList.
        if (type == 3) {
            uidList = (List<Integer>) PrefsCache.getInstance(WtApp.getAppContext()).get("select_visible_list");
            if (uidList == null) {
                uidList = new LinkedList<>();
            }
            uidList.addAll(list);

            // Called for its effect on uidList, since nothing reads a result. For example, a
            // cached [1, 2] plus gathered [2, 3] reaches it as [1, 2, 2, 3].
            CollectionUtils.removeDuplicates(uidList);

            if (uidList != null && uidList.size() >= 0) {
                Logger.log("可见用户的id集合大小为:" + uidList.size());
            }

        } else if (type == 4) {
            uidList = (List<Integer>) PrefsCache.getInstance(WtApp.getAppContext())
                    .get("unselect_visible_list");
            if (uidList == null) {
                uidList = new LinkedList<>();
            }
            uidList.addAll(list);

            CollectionUtils.removeDuplicates(uidList);

            if (uidList != null && uidList.size() >= 0) {
                Logger.log("不可见用户的id集合大小为:" + uidList.size());
            }
        }

        // Save checks only that the name is non-empty, so a name of spaces passes. The ids are
        // serialized from uidList when the click happens.
        addMenuLayout(R.string.save, new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (!TextUtils.isEmpty(saveTag.getText().toString())) {

                    String json = RequestJsonBuilder.listToJsonString(uidList);

                    getPresenter().createLabel(saveTag.getText().toString(), json);

                } else {
                    showErrorMsg(R.string.tagnot_empty);
                }
            }
        });

        // Opens the keyboard on saveTag 400 ms after initViews, posted on the base class's
        // mHandler rather than shown at once.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                DensityUtils.showKeyboard(UserSaveTagActivity.this, saveTag);
            }
        }, 400);
    }

    @OnClick(R.id.save_tag)
    public void onClick() {

    }


}
