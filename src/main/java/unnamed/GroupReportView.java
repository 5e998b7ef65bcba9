/*
 * Group report screen contract: member list with group info, group settings, and a report list.
 */
package unnamed;

import com.hannesdorfmann.mosby.mvp.MvpView;
import com.cyvaza.wt.data.bo.common.ReportEntity;
import com.cyvaza.wt.data.bo.group.GroupNumListAndInfoWrap;
import com.cyvaza.wt.data.bo.group.GroupSettingEntity;

import java.util.List;

public interface GroupReportView extends LoadingView, ErrorView, MvpView {
    void setNumberListAndInfoData(GroupNumListAndInfoWrap groupNumListAndInfoWrap);
    void getMyGroupInfoSuccess(GroupSettingEntity groupInfoEntity);
    /**
     * onReport delivers a ReportEntity list; reportSuccess, with no payload, confirms the
     * submission.
     */
    void onReport(List<ReportEntity> reportList);
    void setGroupInfoSuccess();
    void reportSuccess();
}
