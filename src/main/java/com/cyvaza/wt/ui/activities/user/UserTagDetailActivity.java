/*
 * Shows one user tag: its name in an editable field, its members in a six-column grid followed by
 * add and remove tiles, and a delete button. The label comes from the start intent, its member
 * uids are kept in uidList, and saving sends glid, name and uids as JSON to the injected
 * presenter's modifyLabel. Success posts ModifyTagSuccess or DeleteTagSuccess on EventBus and
 * closes the screen. Member changes arrive as EventBus events: AddLabelNumberEvent replaces
 * uidList, ModifyLabelEvent rebuilds the grid and resizes the RecyclerView to fit its rows, and
 * FinishEvent closes the screen. Placeholder tiles use uid -1 for add and -2 for remove.
 */
package com.cyvaza.wt.ui.activities.user;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.cyvaza.wt.R;
import com.cyvaza.wt.common.ui.activities.BaseMvpActivity;
import com.cyvaza.wt.common.widget.ClearableEditText;
import com.cyvaza.wt.data.bo.user.LabelListEntity;
import com.cyvaza.wt.data.bo.user.UserInfoEntity;
import com.cyvaza.wt.data.events.AddLabelNumberEvent;
import com.cyvaza.wt.data.events.DeleteTagSuccess;
import com.cyvaza.wt.data.events.ModifyLabelEvent;
import com.cyvaza.wt.data.events.ModifyTagSuccess;
import com.cyvaza.wt.ui.activities.video.VideoNumberAddOrDeleteActivity;
import com.cyvaza.wt.ui.adapters.LabelDetailAdapter;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import unnamed.RequestJsonBuilder;
import unnamed.DensityUtils;
import unnamed.UserActivityComponentImpl;
import unnamed.PresenterModule;
import unnamed.InvitePresenter;
import unnamed.LabelEditView;
import unnamed.Logger;
import unnamed.EventBus;

public class UserTagDetailActivity extends BaseMvpActivity<LabelEditView, InvitePresenter> implements LabelEditView {
    /**
     * Intent extra key for the serializable LabelListEntity that start writes and initViews reads
     * back.
     */
    public static final String LABEL = "label";
    @Inject
    InvitePresenter mUserTagDetailPresenter;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.save_tag)
    ClearableEditText saveTag;
    @BindView(R.id.delete_label)
    TextView deleteLabel;
    /**
     * Label read from the intent in initViews. initViews appends the placeholder tiles to this
     * object's own member list, so later users of it see them too.
     */
    private LabelListEntity labelListEntity;
    /**
     * 默认条目的高度
     */
    private int itemHeight;
    /**
     * itemHeight, marginBottom and row are set only in the ModifyLabelEvent handler to compute the
     * grid height. marginBottom is 10 dp in pixels and row is the grid's row count.
     */
    private int marginBottom;
    private int row;
    private LabelDetailAdapter adapter;
    private View mFootView;
    private GridLayoutManager layoutManager;
    /**
     * Replaced in initViews by the label's own list, so this initial empty list is discarded.
     */
    private List<UserInfoEntity> infoEntityList = new ArrayList<>();
    /**
     * Member uids sent with a save and passed to the add/remove screen; filled in initViews,
     * swapped by AddLabelNumberEvent and rebuilt by ModifyLabelEvent.
     */
    private List<Integer> uidList = new ArrayList<>();
    /**
     * Id of the label, from the intent, used by both modify and delete.
     */
    private int glid;
    /**
     * Set when the label has exactly one member, so the grid shows only the add tile after it and
     * the click handler has no remove position.
     */
    private boolean isOneNumber;

    /**
     * The label travels as a Serializable extra and initViews casts it back, so it must be a
     * serializable, non-null LabelListEntity; null would fail at getName.
     */
    public static void start(Context context, LabelListEntity labelListEntity) {
        Intent intent = new Intent(context, UserTagDetailActivity.class);
        intent.putExtra(LABEL, labelListEntity);
        context.startActivity(intent);
    }


    @NonNull
    @Override
    public InvitePresenter createPresenter() {
        return mUserTagDetailPresenter;
    }

    @Override
    public void deleteLabelSuccess(int glid) {
        Logger.info("删除标签成功");
        EventBus.post(new DeleteTagSuccess(glid));
        finish();
    }

    @Override
    public int getContentLayout() {
        return R.layout.content_user_tag_detail;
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


    @Override
    public void initViews() {
        super.initViews();
        // Read first because the title, the name field, uidList and glid below all derive from
        // this object.
        labelListEntity = (LabelListEntity) getIntent().getSerializableExtra(LABEL);
        Logger.info("标签名为:" + labelListEntity.getName());
        setTitle(labelListEntity.getName());
        uidList.clear();
        saveTag.setText(labelListEntity.getName());
        // Collects each member uid before the placeholders are appended further down, so this pass
        // sees real members only.
        for (int i = 0; i < labelListEntity.getList().size(); i++) {
            uidList.add(labelListEntity.getList().get(i).getUid());
        }
        /**打印下集合的大小*/
        Logger.info("用户的集合大小为:" + uidList.size());
        addMenuLayout(R.string.save, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Save is refused with an error when uidList is empty or the name field is empty.
                // Otherwise the uids go to the presenter as a JSON string with glid, which is
                // assigned further down in initViews, before any click can run.
                if (uidList.size() == 0) {
                    showErrorMsg(R.string.label_number_empty);
                } else {
                    if (!TextUtils.isEmpty(saveTag.getText().toString())) {
                        String params = RequestJsonBuilder.listToJsonString(uidList);
                        /**这里保存的时候应该是修改当前数据*/
                        getPresenter().modifyLabel(glid, saveTag.getText().toString(), params);
                    } else {
                        showErrorMsg(R.string.tagnot_empty);
                    }

                }
            }
        });
        glid = labelListEntity.getGlid();
        infoEntityList.clear();
        recyclerView.setHasFixedSize(true);
        // Six columns; the ModifyLabelEvent handler divides by this span count to size the list.
        layoutManager = new GridLayoutManager(this, 6);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new LabelDetailAdapter(this);
        recyclerView.setAdapter(adapter);
        // Uses the label's own list object, so the placeholders added next also land in
        // labelListEntity's list.
        infoEntityList = labelListEntity.getList();
        // Placeholder tiles with empty images; the click handler tells them apart by position, not
        // by these uids.
        UserInfoEntity entity1 = new UserInfoEntity();
        entity1.setUid(-1);
        entity1.setHeadimg("");
        UserInfoEntity entity2 = new UserInfoEntity();
        entity2.setUid(-2);
        entity2.setHeadimg("");
        // One member gets only the add tile, e.g. [m1, -1]; any other count gets both, e.g. [m1,
        // m2, -1, -2]. An empty list also takes the else branch and becomes [-1, -2].
        if (infoEntityList.size() == 1) {
            infoEntityList.add(entity1);
            isOneNumber = true;
        } else {
            isOneNumber = false;
            infoEntityList.add(entity1);
            infoEntityList.add(entity2);
        }
        adapter.addAll(infoEntityList);
        adapter.notifyDataSetChanged();
        // Routes clicks by position. With one member, the last tile adds (mode 1) and any other
        // opens that member's profile. Otherwise a one-item grid always adds, the last tile
        // removes (mode 2), the one before it adds, and the rest open profiles. E.g. with [m1, m2,
        // -1, -2], positions 0 and 1 open profiles, 2 adds and 3 removes.
        adapter.setListener(new LabelDetailAdapter.IOnClickListener() {
            @Override
            public void onClick(UserInfoEntity entity, int position) {
                if (isOneNumber) {
                    if (position == adapter.getData().size() - 1) {
                        Logger.info("增加");
                        /**肯定是在增加*/
                        VideoNumberAddOrDeleteActivity.start(UserTagDetailActivity.this, 1, uidList, labelListEntity);
                    } else {
                        OtherUserInfoActivity.start(UserTagDetailActivity.this, entity.getImid());
                    }
                } else if (adapter.getData().size() == 1) {
                    Logger.info("只有一条数据，只能增加");
                    VideoNumberAddOrDeleteActivity.start(UserTagDetailActivity.this, 1, uidList, labelListEntity);
                } else if (position == adapter.getData().size() - 1) {
                    Logger.info("减少");
                    /**减少*/
                    VideoNumberAddOrDeleteActivity.start(UserTagDetailActivity.this, 2, uidList, labelListEntity);
                } else if (position == adapter.getData().size() - 2) {
                    Logger.info("添加");
                    VideoNumberAddOrDeleteActivity.start(UserTagDetailActivity.this, 1, uidList, labelListEntity);
                } else {
                    OtherUserInfoActivity.start(UserTagDetailActivity.this, entity.getImid());
                }

            }
        });
    }

    @Override
    public void modifyLabelSuccess(int labelId, String labelName) {
        Logger.info("修改标签成功");
        ModifyTagSuccess modifyTagSuccess = new ModifyTagSuccess(labelId, labelName);
        if (adapter != null && adapter.getData().size() > 0) {
            List<UserInfoEntity> tagMemberList = new ArrayList<>();
            for (UserInfoEntity bean : adapter.getData()) {
                if (bean.getUid() > 0) {
                    tagMemberList.add(bean);
                }
            }
            modifyTagSuccess.setTagMemberList(tagMemberList);
        }
        EventBus.post(modifyTagSuccess);
        finish();
    }


    @OnClick(R.id.delete_label)
    public void onClick() {
        getPresenter().deleteLabel(glid);

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(AddLabelNumberEvent addLabelNumberEvent) {
        uidList.clear();
        uidList = addLabelNumberEvent.getUidList();
    }


    @Override
    protected void onResume() {
        super.onResume();

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(FinishEvent finishEvent) {
        finish();
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ModifyLabelEvent modifyLabelEvent) {
        Logger.debug("收到修改标签成功的事件了,这里需要注意的是,uidlist这个时候已经改变了，需要更新最新的数据");
        Logger.info("item的高度为:" + adapter.getItemHeight());
        adapter.clear();
        adapter.getData().clear();
        uidList.clear();
        /**这里再走一次add*/
        List<UserInfoEntity> data = new ArrayList<>();
        data.clear();
        data = modifyLabelEvent.getList();
        if (data.size() == 0) {
            Logger.info("长度为0");
            UserInfoEntity entity1 = new UserInfoEntity();
            entity1.setUid(-1);
            entity1.setHeadimg("");
            data.add(entity1);
        } else {
            for (int i = 0; i < data.size(); i++) {
                uidList.add(data.get(i).getUid());
            }
            UserInfoEntity entity2 = new UserInfoEntity();
            entity2.setUid(-1);
            entity2.setHeadimg("");
            data.add(entity2);
            // One member leaves two entries here and gets only the add tile; more members also
            // get the remove tile after it.
            if (data.size() > 2) {
                isOneNumber = false;
                UserInfoEntity entity3 = new UserInfoEntity();
                entity3.setUid(-2);
                entity3.setHeadimg("");
                data.add(entity3);
            }
            if (data.size() == 2) {
                isOneNumber = true;
            }
        }
        adapter.notifyDataSetChanged();
        adapter.addAll(data);
        adapter.notifyDataSetChanged();
        // Runs on the handler after this event finishes, reading the adapter's item height at that
        // moment and then setting an explicit height on the RecyclerView.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                itemHeight = adapter.getItemHeight();
                // Casts to LinearLayout params, so the RecyclerView must sit directly inside a
                // LinearLayout or this throws ClassCastException.
                LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) recyclerView.getLayoutParams();
                // Rounds the row count up: with 6 columns, 12 tiles give 2 rows and 13 give 3.
                if (adapter.getData().size() % layoutManager.getSpanCount() == 0) {
                    row = adapter.getData().size() / layoutManager.getSpanCount();
                } else {
                    row = adapter.getData().size() / layoutManager.getSpanCount() + 1;
                }
                /**还要加上view与view之间的间距10dp**/
                marginBottom = DensityUtils.dpToPx(UserTagDetailActivity.this, 10);
                // Adds a 10 dp gap above, between and below the rows: with 2 rows, 100 px items
                // and a 20 px gap, 2*100 + 20*3 = 260 px.
                linearParams.height = row * itemHeight + marginBottom * (row + 1);
                Logger.info("最终的高为:" + linearParams.height);
                recyclerView.setLayoutParams(linearParams);
            }
        });
    }


    /**
     * Empty marker event posted on EventBus; the handler above closes the screen when one arrives.
     */
    public static class FinishEvent {
    }

}
