/*
 * Implements GroupManageContract over GroupApi and UserRelationApi. Each method builds an Rx
 * chain: HttpResultTransformer unwraps the response map, ObjectParseFunc or GsonListFunc turns it
 * into entities, and ioToMainThread runs the work on IO and delivers on the main thread. Methods
 * that show the loading dialog close it in their own callbacks, except quitGroup and deleteGroup,
 * which leave that to the caller. loadGroupDetail zips group info and member list into one wrapper
 * and stores it in PrefsCache under the group id, which its error path reads back.
 */
package unnamed;

import rx.functions.Func2;
import rx.Subscription;
import android.support.annotation.Nullable;

import com.cyvaza.wt.WtApp;
import com.cyvaza.wt.data.bo.common.ReportEntity;
import com.cyvaza.wt.data.bo.group.GroupInfoEntity;
import com.cyvaza.wt.data.bo.group.GroupNumListAndInfoWrap;
import com.cyvaza.wt.data.bo.group.GroupNumberListEntity;
import com.cyvaza.wt.data.bo.group.GroupSettingEntity;
import com.cyvaza.wt.data.bo.user.UserInfoEntity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;
public class GroupManagePresenter extends SubscriptionPresenter<GroupReportView> implements GroupManageContract {

    private GroupApi groupService = ServiceLocator.getInstance().getGroupApi();
    private AccountApi userService = ServiceLocator.getInstance().getAccountApi();
    /**
     * Report entries come from the user-relation API, not GroupApi.
     */
    private UserRelationApi reportService = ServiceLocator.getInstance().getUserRelationApi();

    @Override
    public void loadReportList() {
        getView().showLoadingDialog();
        // Parses the entries as a ReportEntity list for the view's onReport; the dialog is closed
        // on both success and error.
        Subscription subscription = reportService.getReportList()
                .compose(HttpResultTransformer.<Map<String, Object>>createTransformer())
                .map(new GsonListFunc<>(ReportEntity.class))
                .compose(SchedulerTransformers.<List<ReportEntity>>ioToMainThread())
                .subscribe(new HttpBaseSubscriber<List<ReportEntity>>() {
                    @Override
                    protected void _next(@Nullable List<ReportEntity> reportEntities) {
                        getView().dismissLoadingDialog();
                        getView().onReport(reportEntities);
                    }

                    @Override
                    protected void _onError(Throwable exception) {
                        getView().dismissLoadingDialog();
                        getView().showError(exception,0, exception.getMessage());
                    }
                });
        addSubscription(subscription);
    }


    @Override
    public void loadGroupDetail(final int groupId) {
        getView().showLoadingDialog();
        // zip emits once, after both requests succeed, pairing info with member list; if either
        // fails the chain goes to _onError, so a half-loaded result never reaches the view.
        Subscription subscription = Observable.zip(
                groupService
                        .getGroupInfo(groupId, null)
                        .compose(HttpResultTransformer.<Map<String, Object>>createTransformer())
                        .map(new ObjectParseFunc<GroupInfoEntity>(GroupInfoEntity.class))
                , groupService
                        .getGroupNumberList(groupId)
                        .compose(HttpResultTransformer.<Map<String, Object>>createTransformer())
                        .map(new GsonListFunc<>(GroupNumberListEntity.class))
                , new Func2<GroupInfoEntity, List<GroupNumberListEntity>, GroupNumListAndInfoWrap>() {

                    @Override
                    public GroupNumListAndInfoWrap call(GroupInfoEntity groupInfoEntity, List<GroupNumberListEntity> groupNumberListEntityList) {
                        // The wrapper takes the member list first, then the group info.
                        return new GroupNumListAndInfoWrap(groupNumberListEntityList, groupInfoEntity);
                    }
                })
                .compose(SchedulerTransformers.<GroupNumListAndInfoWrap>ioToMainThread())
                .subscribe(new HttpBaseSubscriber<GroupNumListAndInfoWrap>() {
                    @Override
                    protected void _next(@Nullable GroupNumListAndInfoWrap entities) {
                        handleGroupInfo(entities);
                    }

                    @Override
                    protected void _onError(Throwable exception) {
                        getView().dismissLoadingDialog();
                        getView().showError(exception,0, exception.getMessage());
                        HashMap<Integer, GroupNumListAndInfoWrap> caches = new HashMap<>();
                        caches.clear();
                        // Fall back to the cached data, keeping only members with a uid
                        Map<Integer, GroupNumListAndInfoWrap> GroupNumListAndInfoWrap = (Map) PrefsCache.getInstance(WtApp.getAppContext()).get(String.valueOf(groupId));
                        // The cached value is the one-entry map handleGroupInfo wrote, read back
                        // through a raw Map cast; with no entry or an empty one nothing is shown
                        // beyond the error.
                        if (GroupNumListAndInfoWrap != null && !GroupNumListAndInfoWrap.isEmpty()) {
                            List<GroupNumberListEntity> visitors = new ArrayList<>();
                            visitors.clear();
                            List<GroupNumberListEntity> groupNumberListEntities = new ArrayList<>();
                            // Looks up the inner map by the same int id handleGroupInfo used as
                            // its key.
                            groupNumberListEntities.addAll(GroupNumListAndInfoWrap.get(groupId).getGroupNumberListEntityList());
                            for (int i = 0; i < groupNumberListEntities.size(); i++) {
                                // Members whose uid is 0 or less are dropped: cached uids 12, 0
                                // and 7 leave two members. The success path shows the fetched list
                                // unfiltered.
                                if (groupNumberListEntities.get(i).getUserInfo().getUid() > 0) {
                                    visitors.add(groupNumberListEntities.get(i));
                                }
                            }

                            // Only the member list is filtered; the cached group info is reused
                            // unchanged.
                            GroupNumListAndInfoWrap newNumberListAndInfoWrap = new GroupNumListAndInfoWrap(visitors,
                                    GroupNumListAndInfoWrap.get(groupId).getGroupInfoEntity());
                            getView().setNumberListAndInfoData(newNumberListAndInfoWrap);
                        }
                    }

                    protected void handleGroupInfo(@Nullable GroupNumListAndInfoWrap entities) {
                        getView().dismissLoadingDialog();
                        // Only a result with a member list is cached and shown; otherwise the
                        // dialog closes and the view keeps its current data.
                        if (entities != null && entities.getGroupNumberListEntityList() != null) {
                            HashMap<Integer, GroupNumListAndInfoWrap> caches = new HashMap<>();
                            caches.clear();
                            caches.put(groupId, entities);
                            // Group 42 is stored under the key "42" as the map {42: wrap}, the
                            // shape the error path expects.
                            PrefsCache.getInstance(WtApp.getAppContext()).put(String.valueOf(groupId), caches);
                            getView().setNumberListAndInfoData(entities);
                        }
                    }
                });
        addSubscription(subscription);
    }

    @Override
    public void reportGroup(int reportUid, int reportId) {
        getView().showLoadingDialog();
        groupService.reportGroup(reportUid, reportId)
                .compose(HttpResultTransformer.<Map<String, Object>>createTransformer())
                .map(new ObjectParseFunc<Object>(Object.class))
                .compose(SchedulerTransformers.<Object>ioToMainThread())
                .subscribe(new HttpBaseSubscriber<Object>() {
                    @Override
                    protected void _next(@Nullable Object uidList) {
                        getView().dismissLoadingDialog();
                        getView().reportSuccess();
                    }

                    @Override
                    protected void _onError(Throwable exception) {
                        getView().dismissLoadingDialog();
                        getView().showError(exception,0, exception.getMessage());
                    }
                });
    }

    @Override
    public void quitGroup(int groupId, HttpBaseSubscriber<Object> subscriber) {
        getView().showLoadingDialog();
        // The response is parsed as an untyped Object and passed straight to the caller's
        // subscriber.
        groupService.quitGroup(groupId)
                .compose(HttpResultTransformer.<Map<String, Object>>createTransformer())
                .map(new ObjectParseFunc<>())
                .compose(SchedulerTransformers.<Object>ioToMainThread())
                .subscribe(subscriber);
    }

    @Override
    public void setGroupInfo(int groupId, String name, int groupShowFlag) {
        // Shows no loading dialog: success only calls setGroupInfoSuccess, and errors go to
        // showError.
        Subscription subscription = groupService.setGroupInfo(groupId, name, groupShowFlag)
                .compose(HttpResultTransformer.<Map<String, Object>>createTransformer())
                .map(new ObjectParseFunc<Object>())
                .compose(SchedulerTransformers.<Object>ioToMainThread())
                .subscribe(new HttpBaseSubscriber<Object>() {
                    @Override
                    protected void _next(@Nullable Object o) {
                        getView().setGroupInfoSuccess();
                    }

                    @Override
                    protected void _onError(Throwable exception) {
                        getView().showError(exception,0, exception.getMessage());
                    }
                });
        addSubscription(subscription);
    }

    @Override
    public void loadUserList(HttpBaseSubscriber<List<UserInfoEntity>> subscriber) {
        // getGroupUserList takes no group id; the parsed UserInfoEntity list goes to the caller's
        // subscriber.
        Subscription subscription = groupService.getGroupUserList()
                .compose(HttpResultTransformer.<Map<String, Object>>createTransformer())
                .map(new GsonListFunc<>(UserInfoEntity.class))
                .compose(SchedulerTransformers.<List<UserInfoEntity>>ioToMainThread())
                .subscribe(subscriber);
        addSubscription(subscription);
    }

    @Override
    public void loadMyGroupInfo(int groupId) {
        getView().showLoadingDialog();
        // _next's entity is @Nullable and handleSetting forwards it as is, so
        // getMyGroupInfoSuccess must handle null.
        Subscription subscription = groupService.getMyGroupInfo(groupId)
                .compose(HttpResultTransformer.<Map<String, Object>>createTransformer())
                .map(new ObjectParseFunc<GroupSettingEntity>(GroupSettingEntity.class))
                .compose(SchedulerTransformers.<GroupSettingEntity>ioToMainThread())
                .subscribe(new HttpBaseSubscriber<GroupSettingEntity>() {
                    @Override
                    protected void _next(@Nullable GroupSettingEntity entity) {
                        handleSetting(entity);
                    }

                    @Override
                    protected void _onError(Throwable exception) {
                        getView().showError(exception,0, exception.getMessage());
                        getView().dismissLoadingDialog();
                    }

                    protected void handleSetting(@Nullable GroupSettingEntity settingEntity) {
                        getView().dismissLoadingDialog();
                        getView().getMyGroupInfoSuccess(settingEntity);
                    }
                });
        addSubscription(subscription);
    }

    @Override
    public void deleteGroup(int groupId, HttpBaseSubscriber<Object> subscriber) {
        // As with quitGroup, dismissing the dialog is up to the caller's subscriber.
        getView().showLoadingDialog();
        // Registered with addSubscription, as loadUserList is, so it is tracked with the
        // presenter's other calls.
        Subscription subscription = groupService.deleteGroup(groupId)
                .compose(HttpResultTransformer.<Map<String, Object>>createTransformer())
                .map(new ObjectParseFunc<>())
                .compose(SchedulerTransformers.<Object>ioToMainThread())
                .subscribe(subscriber);
        addSubscription(subscription);
    }

}
