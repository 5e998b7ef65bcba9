/*
 * Backs a share-chooser view: it loads contacts and the user's group list, fetches share-card data
 * for a user or a group, and requests share invites before handing a video share to the view. Card
 * and list loads write their results to PrefsCache, and the card loads read those entries back
 * when a request fails so the view can still show earlier data. Both share methods call the view's
 * share method even when the invite fetch fails, passing null for the invite. The two service
 * fields are taken from the ServiceLocator singleton when the presenter is constructed.
 */
package unnamed;

import rx.Subscription;
import android.support.annotation.Nullable;

import com.cyvaza.wt.WtApp;
import com.cyvaza.wt.data.bo.ContactsListEntity;
import com.cyvaza.wt.data.bo.common.ShareInviteEntity;
import com.cyvaza.wt.data.bo.group.GroupInfoEntity;
import com.cyvaza.wt.data.bo.user.ShareDataEntity;

import java.util.List;

/**
 * Only calls wrapped in addSubscription are handed to SubscriptionPresenter. Every request made
 * here is wrapped.
 */
public class GroupSharePresenterImpl extends SubscriptionPresenter<ShareChooserView> implements GroupSharePresenter {
    private  UserRelationApi shareService = ServiceLocator.getInstance().getUserRelationApi();
    private GroupApi groupService=ServiceLocator.getInstance().getGroupApi();

    @Override
    public void loadContacts() {
        // The error path dismisses the loading dialog and shows the network-error state instead of
        // a message.
        addSubscription(shareService.getContactsList()
                .compose(HttpResultTransformer.createTransformer())
                .map(new GsonListFunc<>(ContactsListEntity.class))
                .compose(SchedulerTransformers.ioToMainThread())
                .subscribe(new HttpBaseSubscriber() {
                    @Override
                    protected void _next(@Nullable Object o) {
                        handleContacts((List<ContactsListEntity>) o);
                    }

                    @Override
                    protected void _onError(Throwable e) {
                        getView().dismissLoadingDialog();
                        getView().setNetWorkError();
                    }

                    protected void handleContacts(@Nullable List<ContactsListEntity> list) {
                        getView().setContactsList(list);
                        // Saved under the "contactslist" key after the view has been given the
                        // list.
                        PrefsCache.getInstance(WtApp.getAppContext()).put("contactslist", list);
                    }
                }));
    }

    @Override
    public void shareGroupVideo(int vid, int type, int routeOption, int cardType) {
        addSubscription(
                ShareRepository.fetchShareInvite(vid, 6, routeOption, cardType).compose(SchedulerTransformers.ioToMainThread()).subscribe(new HttpBaseSubscriber(getView()) {
                    @Override
                    protected void _next(@Nullable Object o) {
                        handleGroupShareInvite((ShareInviteEntity) o);
                    }

                    @Override
                    protected void _onError(Throwable e) {
                        getView().showError(e, 0, e.getMessage());
                        // Sharing still goes ahead after the error is shown, with a null invite,
                        // so the view must accept a missing ShareInviteEntity.
                        getView().shareGroupVideo(vid,null,type);
                    }

                    protected void handleGroupShareInvite(@Nullable ShareInviteEntity entity) {
                         getView().shareGroupVideo(vid,entity,type);
                    }
                }));
    }


    @Override
    public void shareUserVideo(int vid, ContactsListEntity contact, int cardStyle, int type, int routeOption) {
        addSubscription(
                ShareRepository.fetchShareInvite(vid, 6, type, routeOption)
                        .compose(SchedulerTransformers.ioToMainThread()).subscribe(new HttpBaseSubscriber(getView()) {
                    @Override
                    protected void _next(@Nullable Object o) {
                        handleUserShareInvite((ShareInviteEntity) o);
                    }

                    @Override
                    protected void _onError(Throwable e) {
                        getView().showError(e, 0, e.getMessage());
                        // As in shareGroupVideo, the share goes ahead with a null invite after the
                        // error; here the null sits third, before cardStyle.
                        getView().shareUserVideo(vid, contact,null, cardStyle);
                    }

                    protected void handleUserShareInvite(@Nullable ShareInviteEntity entity) {
                        getView().shareUserVideo(vid, contact, entity, cardStyle);
                    }
                }));
    }



    @Override
    public void loadShareCardUser(int vid, final Integer targetUid, int resetCard, final int cardType) {
        getView().showLoadingDialog();
        // resetCard is sent as the third argument to shareUser; cardType is not sent and only goes
        // back to the view with the result.
        addSubscription(shareService.shareUser(vid, targetUid, resetCard)
                .compose(HttpResultTransformer.createTransformer())
                .map(new ObjectParseFunc<>(ShareDataEntity.class))
                .compose(SchedulerTransformers.ioToMainThread())
                .subscribe(new HttpBaseSubscriber() {
                    @Override
                    protected void _next(@Nullable Object o) {
                        handleShareCardUser((ShareDataEntity) o);
                    }

                    @Override
                    protected void _onError(Throwable e) {
                        getView().dismissLoadingDialog();
                        Logger.log(e.toString());
                        // If no card was cached for this uid, the view still gets
                        // setShareCardUser, with null and the same cardType.
                        ShareDataEntity entity = (ShareDataEntity) PrefsCache.getInstance(WtApp.getAppContext()).get(targetUid.toString());
                        if (null != entity) {
                            getView().setShareCardUser(entity, cardType);
                        } else {
                            getView().setShareCardUser(null, cardType);
                        }
                    }

                    protected void handleShareCardUser(@Nullable ShareDataEntity entity) {
                        getView().dismissLoadingDialog();
                        getView().setShareCardUser(entity, cardType);
                        PrefsCache.getInstance(WtApp.getAppContext()).put(targetUid.toString(), entity);
                    }
                }));
    }

    @Override
    public void loadShareGroupCard(int vid, Integer groupId, int i, int quilt, final int cardType) {
        getView().showLoadingDialog();
        // The third argument to shareUserToGroup is a fixed 0, and quilt fills the fourth.
        addSubscription(shareService.shareUserToGroup(vid,groupId, 0, quilt)
                .compose(HttpResultTransformer.createTransformer())
                .map(new ObjectParseFunc<>(ShareDataEntity.class))
                .compose(SchedulerTransformers.ioToMainThread())
                .subscribe(new HttpBaseSubscriber() {
                    @Override
                    protected void _next(@Nullable Object o) {
                        handleShareGroupCard((ShareDataEntity) o);
                    }

                    @Override
                    protected void _onError(Throwable e) {
                        getView().dismissLoadingDialog();
                        Logger.log(e.toString());
                        // Falls back to the card last cached for this group, or null when there is
                        // none; for example, group 7 reads key "7", so groupId must be non-null.
                        ShareDataEntity entity = (ShareDataEntity) PrefsCache.getInstance(WtApp.getAppContext()).get(groupId.toString());
                        if (null != entity) {
                            getView().setShareGroupCard(entity, cardType);
                        } else {
                            getView().setShareGroupCard(null, cardType);
                        }
                    }

                    protected void handleShareGroupCard(@Nullable ShareDataEntity entity) {
                        getView().dismissLoadingDialog();
                        getView().setShareGroupCard(entity, cardType);
                        // Cached under the group id, which the error path reads back.
                        PrefsCache.getInstance(WtApp.getAppContext()).put(groupId.toString(), entity);
                    }
                }));
    }



    @Override
    public void loadGroupInfo(int i, String groupId, HttpBaseSubscriber<GroupInfoEntity> subscriber) {
        // The caller's subscriber receives the parsed GroupInfoEntity or the error; this method
        // shows no dialog and writes no cache.
        addSubscription(groupService.getGroupInfo(0,groupId)
                .compose(HttpResultTransformer.createTransformer())
                .map(new ObjectParseFunc<>(GroupInfoEntity.class))
                .compose(SchedulerTransformers.ioToMainThread())
                .subscribe(subscriber));
    }



    @Override
    public void loadMyGroupList() {
        getView().showLoadingDialog();
       // The uid is read from UserInfoPrefs rather than from the view, so it is the locally stored
       // user's id.
       int uid=UserInfoPrefs.getInstance(WtApp.getAppContext()).getUid();
        addSubscription(groupService.getMyGroupList(uid)
                .compose(HttpResultTransformer.createTransformer())
                .map(new GsonListFunc<>(GroupInfoEntity.class))
                .compose(SchedulerTransformers.ioToMainThread())
                .subscribe(new HttpBaseSubscriber() {
                    @Override
                    protected void _next(@Nullable Object o) {
                        handleMyGroupList((List<GroupInfoEntity>) o);
                    }

                    @Override
                    protected void _onError(Throwable e) {
                        getView().dismissLoadingDialog();
                        // Failures are reported to CrashReporter under "get_mygroup_list" before
                        // the network-error state is shown.
                        CrashReporter.reportError("get_mygroup_list", e.getMessage());
                        getView().setNetWorkError();
                    }

                    protected void handleMyGroupList(@Nullable List<GroupInfoEntity> list) {
                        // Each group is cached on its own in GroupInfoCache; a null or empty list
                        // skips this loop but still reaches the cache and the view below.
                        if (null != list && list.size() > 0) {
                            for (GroupInfoEntity entity : list) {
                                GroupInfoCache.cacheGroup(entity);
                            }
                        }
                        // The whole list, even when null or empty, is stored under "mygrouplist"
                        // before the dialog is dismissed and the view is updated.
                        PrefsCache.getInstance(WtApp.getAppContext()).put("mygrouplist", list);
                        getView().dismissLoadingDialog();
                        getView().setMyGroupList(list);
                    }
                }));
    }
}
