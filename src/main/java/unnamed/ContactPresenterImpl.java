/*
 * Loads phone contacts and friend contacts from the relation service, fetches invitation share
 * data for a single contact, and pushes each result to the ContactInviteView. Each method builds
 * one RxJava chain: list responses pass through HttpResultTransformer and GsonListFunc, every
 * chain is composed with SchedulerTransformers.ioToMainThread, and a subscriber forwards the
 * result or the error. Errors go to showError with code 0 for the contact list and code 1 for
 * invitations and friend contacts.
 */
package unnamed;

import android.support.annotation.Nullable;

import com.hannesdorfmann.mosby.mvp.MvpNullObjectBasePresenter;
import com.cyvaza.wt.data.bo.ContactEntity;
import com.cyvaza.wt.data.bo.common.ShareInviteEntity;
import com.cyvaza.wt.data.bo.user.FriendContactEntity;

import java.util.List;

public class ContactPresenterImpl extends MvpNullObjectBasePresenter<ContactInviteView> implements ContactPresenter {
    /**
     * Both fields are resolved from the ServiceLocator singleton when the presenter is
     * constructed.
     */
    UserRelationApi friendRepository = ServiceLocator.getInstance().getUserRelationApi();
    CommonApi contactRepository = ServiceLocator.getInstance().getCommonApi();

    @Override
    public void loadContacts() {
        // No loading dialog is shown for this load, and the parsed list, which may be null, goes
        // straight to setData.
        friendRepository.getContacts()
                .compose(HttpResultTransformer.createTransformer())
                .map(new GsonListFunc<ContactEntity>(ContactEntity.class))
                .compose(SchedulerTransformers.<List<ContactEntity>>ioToMainThread())
                .subscribe(new HttpBaseSubscriber<List<ContactEntity>>() {
                    @Override
                    protected void _next(@Nullable List<ContactEntity> data) {
                        onContactsLoaded(data);
                    }

                    @Override
                    protected void _onError(Throwable e) {
                        getView().showError(e,0,e.getMessage());
                    }

                    protected void onContactsLoaded(@Nullable List<ContactEntity> data) {
                        getView().setData(data);
                    }
                });
    }

    @Override
    public void inviteContact(final ContactEntity contact) {
        // contact must be non-null because getPhones() is called on it directly. Only the first
        // phone number is used as the lookup code; with no phones, the empty string is passed on.
        List<String> phones = contact.getPhones();
        String mobile = "";
        if (!CollectionUtils.isEmpty(phones)) {
            mobile = phones.get(0);
        }
        ShareRepository.loadShareInviteByCode(mobile)
                .compose(SchedulerTransformers.<ShareInviteEntity>ioToMainThread())
                .subscribe(new HttpBaseSubscriber<ShareInviteEntity>(getView()) {
                    @Override
                    protected void _next(@Nullable ShareInviteEntity data) {
                        onShareInviteLoaded(data);
                    }

                    @Override
                    protected void _onError(Throwable e) {
                        // Invitation errors use code 1, while loadContacts reports with code 0.
                        getView().showError(e,1,e.getMessage());
                    }

                    protected void onShareInviteLoaded(@Nullable ShareInviteEntity data) {
                        getView().onInviteDataGet(contact,data);
                    }
                });
    }

    @Override
    public void loadFriendContacts() {
        // The dialog opened here is dismissed on both the success path and the error path before
        // the view is updated.
        getView().showLoadingDialog();
        friendRepository.getFriendContacts()
                .compose(HttpResultTransformer.createTransformer())
                .map(new GsonListFunc<FriendContactEntity>(FriendContactEntity.class))
                .compose(SchedulerTransformers.<List<FriendContactEntity>>ioToMainThread())
                .subscribe(new HttpBaseSubscriber<List<FriendContactEntity>>() {
                    @Override
                    protected void _next(@Nullable List<FriendContactEntity> data) {
                        onFriendContactsLoaded(data);
                    }

                    @Override
                    protected void _onError(Throwable e) {
                        getView().dismissLoadingDialog();
                        getView().showError(e,1,e.getMessage());
                    }

                    protected void onFriendContactsLoaded(@Nullable List<FriendContactEntity> data) {
                        getView().dismissLoadingDialog();
                        getView().setFriendContactData(data);
                    }
                });
    }
}
