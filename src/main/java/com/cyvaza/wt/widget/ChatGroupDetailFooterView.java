/*
 * Footer of a group chat detail screen that turns row clicks into group actions. onClick
 * dispatches rename, delete and report; the custom-name row and message toggle have their own
 * listeners. setPresenter must be called before any click, because the handlers read presenter,
 * groupInfo and activity. Reporting reads a cached list from PrefsCache under "reportlist", or
 * asks the presenter when the cache is empty. setReportList fills the dialog and rewrites the
 * cache, and a selection goes to presenter.reportGroup. Edited names come back through
 * setNewGroupName and setNewGroupCustomName.
 */
package com.cyvaza.wt.widget;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cyvaza.wt.R;
import com.cyvaza.wt.WtApp;
import com.cyvaza.wt.common.widget.com.zcw.togglebutton.ToggleButton;
import com.cyvaza.wt.data.bo.common.ReportEntity;
import com.cyvaza.wt.data.bo.group.GroupInfoEntity;
import com.cyvaza.wt.data.bo.group.GroupNumListAndInfoWrap;
import com.cyvaza.wt.data.bo.group.GroupNumberListEntity;
import com.cyvaza.wt.data.bo.group.GroupSettingEntity;
import com.cyvaza.wt.data.events.GroupInfoChangeEvent;
import com.cyvaza.wt.ui.activities.message.ChatGroupMesDetailActivity;
import com.cyvaza.wt.ui.activities.user.UserNickOrGroupNameModifyActivity;

import java.util.ArrayList;
import java.util.List;

import unnamed.DialogUtil;
import unnamed.PrefsCache;
import unnamed.UserInfoPrefs;
import unnamed.GroupInfoCache;
import unnamed.GroupManageContract;
import unnamed.ReportDialog;
import unnamed.Logger;
import unnamed.EventBus;

public class ChatGroupDetailFooterView extends LinearLayout implements View.OnClickListener {
    private RelativeLayout messageNotableRow;
    private RelativeLayout saveContactRow;
    private RelativeLayout deleteConversationRow;
    private RelativeLayout reportRow;
    private RelativeLayout customNameRow;
    private RelativeLayout groupNameRow;
    private TextView groupNameText;
    private TextView customNameText;
    private ToggleButton saveContactToggle;
    private ToggleButton messageToggle;
    private GroupManageContract presenter;
    private GroupInfoEntity groupInfo;
    private ChatGroupMesDetailActivity activity;
    private ReportDialog reportDialog;
    /**
     * This same list object is handed to the dialog when it is created; addReports clears and
     * refills it in place rather than replacing it.
     */
    private List<ReportEntity> reportList = new ArrayList<>();

    /**
     * 0 means notifications off and 2 means on; these values are sent to the presenter and matched
     * by setGroupInfo.
     */
    private int receiveType = 0;

    public ChatGroupDetailFooterView(Context context) {
        super(context);
    }

    public ChatGroupDetailFooterView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ChatGroupDetailFooterView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private void submitReport(ReportEntity entity) {
        // Sends the group's ugid and the chosen entry's rtid.
        presenter.reportGroup(groupInfo.getUgid(), entity.getRtid());
    }

    /**
     * Non-empty input replaces the contents of reportList; null or empty input adds nothing but the dialog
     * is still shown. The dialog is built only once, and later calls just show it again.
     */
    private void addReports(List<ReportEntity> entityList) {
        if (entityList != null && entityList.size() > 0) {
            reportList.clear();
            reportList.addAll(entityList);
        }

        if (reportDialog != null) {
            reportDialog.show();
        } else {
            createReportDialog(reportList);
        }
    }

    private void initViews() {
        // Starts with an empty report list on each inflate.
        reportList.clear();
        groupNameRow = (RelativeLayout) findViewById(R.id.groupname);
        groupNameRow.setOnClickListener(this);
        messageNotableRow = (RelativeLayout) findViewById(R.id.message_notable);
        messageNotableRow.setOnClickListener(this);
        saveContactRow = (RelativeLayout) findViewById(R.id.savecontact);
        saveContactRow.setOnClickListener(this);
        deleteConversationRow = (RelativeLayout) findViewById(R.id.deleteConvertion);
        deleteConversationRow.setOnClickListener(this);
        reportRow = (RelativeLayout) findViewById(R.id.report);
        reportRow.setOnClickListener(this);
        groupNameText = (TextView) findViewById(R.id.groupname_txt);
        messageToggle = (ToggleButton) findViewById(R.id.messagetog);
        saveContactToggle = (ToggleButton) findViewById(R.id.savecontacttogBtn);

        customNameText = (TextView) findViewById(R.id.group_custom_name_txt);
        customNameRow = (RelativeLayout) findViewById(R.id.group_custom_name);

        customNameRow.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                Logger.log("跳去修改本群的昵称");
                // Launches the editor with the trimmed current custom name, the group ugid and
                // request code 102.
                UserNickOrGroupNameModifyActivity.start(activity, customNameText.getText().toString().trim(), groupInfo.getUgid(), 102);
            }
        });

        messageToggle.setOnToggleChanged(new ToggleButton.OnToggleChanged() {
            @Override
            public void onToggle(boolean on) {
                // Maps the toggle to receiveType 2 or 0 and sends it at once, with null for the
                // second argument. The toggle state is then set explicitly to match.
                if (on) {
                    receiveType = 2;
                    messageToggle.setToggleOn();
                } else {
                    receiveType = 0;
                    messageToggle.setToggleOff();
                }
                presenter.setGroupInfo(groupInfo.getUgid(), null, receiveType);
            }
        });
    }

    private void createReportDialog(List<ReportEntity> data) {
        // Builds, stores and shows the dialog in one chain; a selected entry goes to submitReport.
        reportDialog = new ReportDialog(activity, data, new ReportDialog.OnReportSelectListener() {
            @Override
            public void onReportSelected(ReportEntity data) {
                submitReport(data);
            }
        }).setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
            }
        }).setOnDismissListener(new DialogInterface.OnDismissListener() {

            @Override
            public void onDismiss(DialogInterface dialog) {
                dialog.dismiss();
            }
        }).show();
    }

    private void editGroupName() {
        Logger.log("绑定群名称");
        // Group-name editing passes the shown name, 1, the ugid and request code 100.
        UserNickOrGroupNameModifyActivity.start(activity, groupNameText.getText().toString(), 1, groupInfo.getUgid(), 100);
    }

    private void onSaveContactClick() {
        // 暂无操作
    }

    private void deleteConversation() {
        activity.deleteConvertion();
    }

    private void loadReportList() {
        // A null or empty cached list counts as missing and triggers presenter.loadReportList. A
        // cache hit goes through setReportList, which also writes the same list back.
        PrefsCache prefs = PrefsCache.getInstance(WtApp.getAppContext());
        List<ReportEntity> reportEntityList = (List<ReportEntity>) prefs.get("reportlist");
        if (reportEntityList == null || reportEntityList.size() == 0) {
            presenter.loadReportList();
        } else {
            setReportList(reportEntityList);
        }
    }

    public void onReportSuccess() {
        DialogUtil.showMessage(activity, activity.getString(R.string.report_success));
    }

    public int getReceiveType() {
        return receiveType;
    }

    @Override
    public void onClick(View v) {
        // savecontact and savecontacttogBtn both lead to the empty onSaveContactClick.
        switch (v.getId()) {
            case R.id.groupname:
                editGroupName();
                break;
            case R.id.savecontact:
                onSaveContactClick();
                break;
            case R.id.savecontacttogBtn:
                onSaveContactClick();
                break;
            case R.id.deleteConvertion:
                deleteConversation();
                break;
            case R.id.report:
                loadReportList();
                break;
        }

    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initViews();
    }

    public void setData(GroupInfoEntity entity) {
        groupNameText.setText(entity.getName());
    }

    /**
     * Scans the members for the current user's imid, and the last match wins. An empty or absent
     * name falls back to the user's nickname. A null entity leaves the text unchanged.
     */
    public void setGroupCustomName(GroupNumListAndInfoWrap entity) {
        if (entity != null) {
            String groupCustomName = null;
            List<GroupNumberListEntity> groupNumberListEntityList;
            groupNumberListEntityList = entity.getGroupNumberListEntityList();
            for (int i = 0; i < groupNumberListEntityList.size(); i++) {
                GroupNumberListEntity groupNumberListEntity = groupNumberListEntityList.get(i);
                String imid = groupNumberListEntity.getUserInfo().getImid();
                if (imid.equals(UserInfoPrefs.getInstance(WtApp.getAppContext()).getImid())) {
                    groupCustomName = groupNumberListEntity.getName();
                }
            }

            if (!TextUtils.isEmpty(groupCustomName)) {
                customNameText.setText(groupCustomName);
            } else {
                customNameText.setText(UserInfoPrefs.getInstance(WtApp.getAppContext()).getNickname());
            }
        }
    }

    public void setGroupInfo(GroupSettingEntity entity) {
        // Only values 0 and 2 change the toggle; any other value leaves it as it is.
        if (entity.getReceiveType() == 0) {
            Logger.log("关闭的");
            messageToggle.setToggleOff();
        } else if (entity.getReceiveType() == 2) {
            Logger.log("打开的");
            messageToggle.setToggleOn();
        }
    }

    public void setNewGroupCustomName(Intent intent) {
        customNameText.setText(intent.getStringExtra("groupcustomname"));
    }

    public void setNewGroupName(Intent intent) {
        // Acts only when the "groupname" extra is present. It updates the text and the
        // GroupInfoCache entry keyed by imid, then posts a GroupInfoChangeEvent for other
        // listeners.
        if (intent != null && intent.hasExtra("groupname")) {
            String groupName = intent.getStringExtra("groupname");
            groupNameText.setText(groupName);
            GroupInfoCache.renameGroup(groupInfo.getImid(),groupName);
            EventBus.post(new GroupInfoChangeEvent(groupName, groupInfo.getUgid(), groupInfo.getImid()));
        }
    }

    public void setNewGroupName(String groupName) {
        // This overload only updates the displayed text.
        groupNameText.setText(groupName);
    }

    public void setPresenter(GroupManageContract presenter, GroupInfoEntity entity, ChatGroupMesDetailActivity activity) {
        // Stores the collaborators that every click handler depends on, then shows the group name.
        this.groupInfo = entity;
        this.presenter = presenter;
        this.activity = activity;
        Logger.log("名称为:" + entity.getName());
        setData(entity);
    }

    public void setReportList(List<ReportEntity> entityList) {
        // Shows the dialog and then caches the given list under the key loadReportList reads,
        // whatever that list holds.
        addReports(entityList);
        PrefsCache prefs = PrefsCache.getInstance(WtApp.getAppContext());
        prefs.put("reportlist", entityList);
    }
}
