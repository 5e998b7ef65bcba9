/*
 * Drives the add-friend screen by running RxJava requests against the relation and share services
 * and passing results to the attached InviteFriendView. loadAddFriendList merges three requests
 * into one sectioned list. Each other action starts a single request, most of them wrapped in a
 * loading dialog that both the success and the error path dismiss. Every chain is composed with
 * SchedulerTransformers.ioToMainThread before it subscribes. The base class is
 * MvpNullObjectBasePresenter, so getView() can still be called after the view detaches and
 * callbacks need no null checks.
 */
package unnamed;

import rx.functions.Func3;
import android.support.annotation.Nullable;

import com.hannesdorfmann.mosby.mvp.MvpNullObjectBasePresenter;
import com.cyvaza.wt.data.bo.ContactEntity;
import com.cyvaza.wt.data.bo.common.ShareInviteEntity;
import com.cyvaza.wt.data.bo.user.AddFriendEntity;
import com.cyvaza.wt.data.bo.user.ApplyEntity;
import com.cyvaza.wt.data.bo.user.UserInfoEntity;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
public class AddFriendPresenterImpl extends MvpNullObjectBasePresenter<InviteFriendView> implements AddFriendPresenter {
    /**
     * Both collaborators come from the ServiceLocator singleton when the presenter is created, so
     * the presenter is built without constructor arguments.
     */
    UserRelationApi friendRepository = ServiceLocator.getInstance().getUserRelationApi();
    CommonApi contactRepository = ServiceLocator.getInstance().getCommonApi();


    @Override
    public void loadAddFriendList() {
        // Observable.zip waits until each of the three requests has emitted and then calls the
        // Func3 once with the three parsed lists. If any request fails, the zip fails and only
        // _onError runs, so the view never gets a partial list. Each source passes through
        // HttpResultTransformer and is then parsed by GsonListFunc into its entity type.
        Observable.zip(
                friendRepository.getFriendApplyList().compose(HttpResultTransformer.createTransformer()).map(new GsonListFunc<ApplyEntity>(ApplyEntity.class)),
                friendRepository.getContacts().compose(HttpResultTransformer.createTransformer()).map(new GsonListFunc<ContactEntity>(ContactEntity.class)),
                friendRepository.getMayKnownList().compose(HttpResultTransformer.createTransformer()).map(new GsonListFunc<UserInfoEntity>(UserInfoEntity.class)),
                new Func3<List<ApplyEntity>, List<ContactEntity>, List<UserInfoEntity>, List<AddFriendEntity>>() {
                    @Override
                    public List<AddFriendEntity> call(List<ApplyEntity> applyFriendEntities, List<ContactEntity> mobileFriendEntities, List<UserInfoEntity> userInfoEntities) {
                        return buildAddFriendList(applyFriendEntities, mobileFriendEntities, userInfoEntities);
                    }

                    // Builds a flat list in which each non-empty source gets a type 0 header row
                    // with a fixed title, followed by one row per item: applications as type 3,
                    // may-know users as type 2 and contacts as type 1. Sections appear in that
                    // order, not in argument order. Example: two applications, an empty may-know
                    // list and three contacts give 1+2, then nothing, then 1+3, for 7 rows and no
                    // header for the empty section.
                    public List<AddFriendEntity> buildAddFriendList(List<ApplyEntity> applyFriendEntities, List<ContactEntity> mobileFriendEntities, List<UserInfoEntity> userInfoEntities) {
                        final List<AddFriendEntity> list = new ArrayList<AddFriendEntity>();

                        // A section and its header are added only when CollectionUtils.isEmpty
                        // reports the source as non-empty.
                        if (!CollectionUtils.isEmpty(applyFriendEntities)) {
                            list.add(new AddFriendEntity(0, "新朋友"));
                            for (ApplyEntity applyFriendEntity : applyFriendEntities) {
                                AddFriendEntity friendEntity = new AddFriendEntity(3);
                                friendEntity.setApply(applyFriendEntity);
                                list.add(friendEntity);
                            }
                        }

                        if (!CollectionUtils.isEmpty(userInfoEntities)) {
                            list.add(new AddFriendEntity(0, "可能认识的WeTooer"));
                            for (UserInfoEntity userInfoEntity : userInfoEntities) {
                                // Null entries in the may-know list are logged and skipped. The
                                // other two sections have no such check, so each of their entries
                                // gets a row.
                                if(userInfoEntity == null){
                                    Logger.log("null object");
                                    continue;
                                }
                                AddFriendEntity friendEntity = new AddFriendEntity(2);
                                friendEntity.setMayKnown(userInfoEntity);
                                list.add(friendEntity);
                            }
                        }

                        if (!CollectionUtils.isEmpty(mobileFriendEntities)) {
                            list.add(new AddFriendEntity(0, "邀请加入WeToo(通讯录)"));
                            for (ContactEntity mobileFriendEntity : mobileFriendEntities) {
                                AddFriendEntity friendEntity = new AddFriendEntity(1);
                                friendEntity.setContact(mobileFriendEntity);
                                list.add(friendEntity);
                            }
                        }

                        // The list can be empty when all three sources are empty, and it is still
                        // passed to setData.
                        return list;
                    }
                }
        )
                .compose(SchedulerTransformers.<List<AddFriendEntity>>ioToMainThread())
                .subscribe(new HttpBaseSubscriber<List<AddFriendEntity>>() {
                    @Override
                    protected void _next(@Nullable List<AddFriendEntity> data) {
                        showAddFriendList(data);
                    }

                    @Override
                    protected void _onError(Throwable e) {
                        // A failure in any of the three zipped requests arrives here, reported
                        // with code 0 and the throwable's message.
                        getView().showError(e,0,e.getMessage());
                    }

                    protected void showAddFriendList(@Nullable List<AddFriendEntity> data) {
                        getView().setData(data);
                    }
                });
    }

    @Override
    public void passApply(final AddFriendEntity addFriendEntity, final int position) {

        // The uid is read through getApply().getUserInfo() with no null checks, so the row passed
        // in must be an application row (type 3). Only a positive uid starts the request;
        // otherwise the method returns without showing a dialog or any feedback.
        final int applyId = addFriendEntity.getApply().getUserInfo().getUid();
        if(applyId > 0){
            getView().showLoadingDialog();
            // UserInfoManager.passApply receives the applicant's user info and the view. Both
            // listener callbacks dismiss the loading dialog shown above before they report.
            UserInfoManager.passApply(addFriendEntity.getApply().getUserInfo(),getView(),new UserInfoManager.UserInfoChangeListener() {
                @Override
                public void onUserInfoChangeError(Throwable e) {
                    getView().dismissLoadingDialog();
                    getView().showError(e,0,e.getMessage());
                }

                @Override
                public void onUserInfoChangeSuccess(UserInfoEntity result) {
                    getView().dismissLoadingDialog();
                    getView().passApplySuccess();
                }
            });
        }

    }

    @Override
    public void inviteQq() {
        getView().showLoadingDialog();
        // The share entry is loaded by the fixed id 2 here and 3 in inviteWeixin. After the dialog
        // is dismissed, the loaded ShareInviteEntity goes to onInviteQQ.
        ShareRepository.loadShareInviteById(2)
                .compose(SchedulerTransformers.<ShareInviteEntity>ioToMainThread())
                .subscribe(new HttpBaseSubscriber<ShareInviteEntity>() {
                    @Override
                    protected void _next(@Nullable ShareInviteEntity data) {
                        onShareInviteLoaded(data);
                    }

                    @Override
                    protected void _onError(Throwable e) {
                        getView().dismissLoadingDialog();
                        getView().showError(e,0,e.getMessage());
                    }

                    protected void onShareInviteLoaded(@Nullable ShareInviteEntity data) {
                        getView().dismissLoadingDialog();
                        getView().onInviteQQ(data);
                    }
                });
    }

    @Override
    public void addFriend(AddFriendEntity addFriendEntity, int position) {
        // getMayKnown() is dereferenced directly, so this must be a may-know row (type 2). A
        // non-positive uid is ignored without feedback.
        final int targetUid = addFriendEntity.getMayKnown().getUid();
        if(targetUid > 0){
            getView().showLoadingDialog();
            UserInfoManager.UserInfoChangeListener callback = new UserInfoManager.UserInfoChangeListener() {
                @Override
                public void onUserInfoChangeError(Throwable e) {
                    getView().dismissLoadingDialog();
                    getView().showError(e,0,e.getMessage());
                }

                @Override
                public void onUserInfoChangeSuccess(UserInfoEntity result) {
                    getView().dismissLoadingDialog();
                    getView().addFriendSuccess();
                }
            };
            // The listener is built first and then handed to applyFriend. Its callbacks close the
            // loading dialog and report either the error or addFriendSuccess.
            UserInfoManager.applyFriend(addFriendEntity.getMayKnown(),getView(),callback);
        }
    }

    @Override
    public void inviteWeixin() {
        getView().showLoadingDialog();
        // Same flow as inviteQq, with share id 3, and the result goes to onInviteWeixin.
        ShareRepository.loadShareInviteById(3)
                .compose(SchedulerTransformers.<ShareInviteEntity>ioToMainThread())
                .subscribe(new HttpBaseSubscriber<ShareInviteEntity>() {
                    @Override
                    protected void _next(@Nullable ShareInviteEntity data) {
                        onShareInviteLoaded(data);
                    }

                    @Override
                    protected void _onError(Throwable e) {
                        getView().dismissLoadingDialog();
                        getView().showError(e,0,e.getMessage());
                    }

                    protected void onShareInviteLoaded(@Nullable ShareInviteEntity data) {
                        getView().dismissLoadingDialog();
                        getView().onInviteWeixin(data);
                    }
                });

    }

    @Override
    public void inviteContact(final AddFriendEntity friend, final int position) {
        // The contact's first phone number becomes the lookup code. A null contact, or one with no
        // phones, leaves mobile as the empty string, and that is still passed on.
        ContactEntity contactEntity = friend.getContact();
        String mobile = "";
        if(contactEntity != null){
            List<String> phones = contactEntity.getPhones();
            if (!CollectionUtils.isEmpty(phones)) {
                mobile = phones.get(0);
            }
        }
        // No loading dialog is shown here, and the view is given to the subscriber's constructor.
        // On success the view receives the share data together with the original row and its
        // position.
        ShareRepository.loadShareInviteByCode(mobile)
                .compose(SchedulerTransformers.<ShareInviteEntity>ioToMainThread())
                .subscribe(new HttpBaseSubscriber<ShareInviteEntity>(getView()) {
                    @Override
                    protected void _next(@Nullable ShareInviteEntity data) {
                        onShareInviteLoaded(data);
                    }

                    @Override
                    protected void _onError(Throwable e) {
                        getView().showError(e,0,e.getMessage());
                    }

                    protected void onShareInviteLoaded(@Nullable ShareInviteEntity data) {
                        getView().inviteContactSuccess(data,friend,position);
                    }
                });
    }

}
