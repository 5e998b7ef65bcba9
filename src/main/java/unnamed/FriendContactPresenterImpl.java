/*
 * Loads the user's phone contacts, optionally uploading them first, and splits them into
 * registered and unregistered groups for a GuideContactView. It also prepares invitations, which
 * need a bound phone. The hasBoundPhone flag starts false and is set once an account lookup
 * reports a bound phone; from then on invitations skip that lookup. Every request is tracked
 * through addSubscription. Errors reach the view through showError, with code 0 for contact
 * loading and 1 for invitations.
 */
package unnamed;

import rx.functions.Func1;
import rx.Observable;
import android.support.annotation.Nullable;

import com.cyvaza.wt.data.bo.common.ShareInviteEntity;
import com.cyvaza.wt.data.bo.user.FriendContactEntity;
import com.cyvaza.wt.data.bo.user.GuideContactGroup;
import com.cyvaza.wt.data.bo.user.UserAccountInfo;

import java.util.ArrayList;
import java.util.List;

public class FriendContactPresenterImpl extends FriendActionPresenterImpl<GuideContactView> implements FriendContactPresenter {
    private AccountApi userApi = ServiceLocator.getInstance().getAccountApi();
    /**
     * Remembers whether the account has a bound phone. It is only ever set to true and never
     * cleared for the lifetime of this presenter.
     */
    private boolean hasBoundPhone = false;

    public FriendContactPresenterImpl() {

    }

    /**
     * Splits contacts by getIsExist(). Only the value 1 counts as registered, any other value
     * lands in the unregistered list, and input order is kept. Example: values 1, 0, 2 give one
     * registered and two unregistered contacts. An empty input returns null, which showGroup turns
     * into the empty view.
     */
    private GuideContactGroup groupContacts(List<FriendContactEntity> list) {
        if (CollectionUtils.isEmpty(list))
            return null;
        List<FriendContactEntity> hasRegisterList = new ArrayList<>();
        List<FriendContactEntity> notRegisteredList = new ArrayList<>();
        for (FriendContactEntity e : list) {
            if (e.getIsExist() == 1) {
                hasRegisterList.add(e);
            } else {
                notRegisteredList.add(e);
            }
        }

        return new GuideContactGroup(hasRegisterList, notRegisteredList);
    }

    @Override
    public void loadContacts(boolean imidNumber) {
        // With imidNumber true, the contacts are uploaded first and fetched only after the upload
        // emits. The upload's String result is ignored, and each upload emission triggers one
        // fetch.
        if (imidNumber) {
            addSubscription(ContactUploader.uploadContacts()
                    .flatMap(new Func1<String, Observable<GuideContactGroup>>() {
                        @Override
                        public Observable<GuideContactGroup> call(String s) {
                            return UserRepository.getFriendContacts()
                                    .map(new Func1<List<FriendContactEntity>, GuideContactGroup>() {
                                        @Override
                                        public GuideContactGroup call(List<FriendContactEntity> list) {
                                            return groupContacts(list);
                                        }
                                    });
                        }
                    }).compose(SchedulerTransformers.ioToMainThread())
                    .subscribe(new HttpBaseSubscriber() {
                        @Override
                        protected void _next(@Nullable Object data) {
                            showGroup((GuideContactGroup) data);
                        }

                        @Override
                        protected void _onError(Throwable e) {
                            getView().showError(e, 0, e.getMessage());
                        }

                        // A null group comes from groupContacts on an empty list, so the empty
                        // view is shown instead of group data.
                        protected void showGroup(@Nullable GuideContactGroup data) {
                            if (data == null) {
                                getView().showEmptyView();
                            } else {
                                getView().onGetContactGroupInfo(data);
                            }
                        }

                    }));
        } else {
            // Skips the upload step and fetches and groups the contacts directly.
            addSubscription(UserRepository.getFriendContacts()
                    .map(new Func1<List<FriendContactEntity>, GuideContactGroup>() {
                        @Override
                        public GuideContactGroup call(List<FriendContactEntity> list) {
                            return groupContacts(list);
                        }
                    })
                    .compose(SchedulerTransformers.ioToMainThread())
                    .subscribe(new HttpBaseSubscriber() {
                        @Override
                        protected void _next(@Nullable Object data) {
                            showGroup((GuideContactGroup) data);
                        }

                        @Override
                        protected void _onError(Throwable e) {
                            getView().showError(e, 0, e.getMessage());
                        }

                        protected void showGroup(@Nullable GuideContactGroup data) {
                            if (data == null) {
                                getView().showEmptyView();
                            } else {
                                getView().onGetContactGroupInfo(data);
                            }
                        }

                    }));
        }
    }

    /**
     * Fetches the account info through the locator's AccountApi rather than the userApi field,
     * unwraps it and parses a UserAccountInfo. Scheduling is left to the caller's chain.
     */
    private Observable<UserAccountInfo> getUserAccount() {
        return ServiceLocator.getInstance().getAccountApi()
                .getAccountInfo()
                .compose(HttpResultTransformer.createTransformer())
                .map(new ObjectParseFunc<>(UserAccountInfo.class));
    }

    @Override
    public void inviteContact(final FriendContactEntity contact) {
        // Only the first phone number is used. A null or empty phone array yields an empty string,
        // which is still sent as the invite code.
        final String phone = contact.getPhones() == null || contact.getPhones().length <= 0 ? "" : contact.getPhones()[0];
        // Once a bound phone has been seen, the share invite is requested directly without
        // checking the account again.
        if (hasBoundPhone) {
            // 通过电话号码获取邀请参数，并显示在邀请界面
            addSubscription(ShareRepository.loadShareInviteByCode(phone)
                    .compose(SchedulerTransformers.ioToMainThread())
                    .subscribe(new HttpBaseSubscriber(getView()) {
                        @Override
                        protected void _next(@Nullable Object data) {
                            onInvite((ShareInviteEntity) data);
                        }

                        @Override
                        protected void _onError(Throwable e) {
                            getView().showError(e, 1, e.getMessage());
                        }

                        // The invite data, which may be null, is handed to the view together with
                        // the contact it belongs to.
                        protected void onInvite(@Nullable ShareInviteEntity data) {
                            getView().onGetInviteContactData(contact, data);
                        }

                    }));
        } else {
            // On this path the account lookup decides whether the invite is requested at all.
            addSubscription(getUserAccount().flatMap(new Func1<UserAccountInfo, Observable<ShareInviteEntity>>() {
                @Override
                public Observable<ShareInviteEntity> call(UserAccountInfo userAccountInfo) {
                    // Emits a single null when no phone is bound, so the subscriber still runs and
                    // can route to bindMobile. hasBoundPhone is set here, before the value reaches
                    // onInvite, so the later check sees the new value.
                    Observable<ShareInviteEntity> observable = Observable.just(null);
                    if (userAccountInfo.getIsBindPhone() == 1) {
                        hasBoundPhone = true;
                        observable = ShareRepository.loadShareInviteByCode(phone);
                    }
                    return observable;
                }
            }).compose(SchedulerTransformers.ioToMainThread())
                    .subscribe(new HttpBaseSubscriber(getView()) {
                        @Override
                        protected void _next(@Nullable Object data) {
                            onInvite((ShareInviteEntity) data);
                        }

                        @Override
                        protected void _onError(Throwable e) {
                            getView().showError(e, 1, e.getMessage());
                        }

                        protected void onInvite(@Nullable ShareInviteEntity entity) {
                            // The flag, not the entity, decides the route. With no bound phone the
                            // entity is the null emitted above, and the view's bindMobile is
                            // called instead.
                            if (hasBoundPhone) {
                                getView().onGetInviteContactData(contact, entity);
                            } else {
                                getView().bindMobile();
                            }
                        }

                    }));
        }
    }

}
