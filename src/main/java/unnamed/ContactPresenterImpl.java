package unnamed;

import android.support.annotation.Nullable;

import com.hannesdorfmann.mosby.mvp.MvpNullObjectBasePresenter;
import com.cyvaza.wt.data.bo.ContactEntity;
import com.cyvaza.wt.data.bo.common.ShareInviteEntity;
import com.cyvaza.wt.data.bo.user.FriendContactEntity;

import java.util.List;

/**
 * Contact screen presenter. The null-object base lets late callbacks call getView() after detach
 * without a null check.
 */
public class ContactPresenterImpl extends MvpNullObjectBasePresenter<ContactView> implements ContactPresenter {
    FriendRepository friendRepository = ServiceLocator.getInstance().getFriendRepository();
    ContactRepository contactRepository = ServiceLocator.getInstance().getContactRepository();

    @Override
    public void loadContacts() {
        friendRepository.getContacts()
                .compose(SchedulerTransformer.createTransformer())
                .map(new ClassMapFunc<ContactEntity>(ContactEntity.class))
                .compose(ThreadTransformer.<List<ContactEntity>>ioToMainThread())
                .subscribe(new SimpleSubscriber<List<ContactEntity>>() {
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
        // contact must be non-null. Only the first phone is used; an empty list sends "" as the
        // mobile.
        List<String> phones = contact.getPhones();
        String mobile = "";
        if (!CollectionUtils2.isEmpty(phones)) {
            mobile = phones.get(0);
        }
        ShareRepository.loadShareInviteByCode(mobile)
                .compose(ThreadTransformer.<ShareInviteEntity>ioToMainThread())
                .subscribe(new SimpleSubscriber<ShareInviteEntity>(getView()) {
                    @Override
                    protected void _next(@Nullable ShareInviteEntity data) {
                        onShareInviteLoaded(data);
                    }

                    @Override
                    protected void _onError(Throwable e) {
                        // Errors on this screen pass 1 as the second showError argument; the
                        // add-friend screen passes 0.
                        getView().showError(e,1,e.getMessage());
                    }

                    protected void onShareInviteLoaded(@Nullable ShareInviteEntity data) {
                        // The contact passed in is handed back with the invite data.
                        getView().onInviteDataGet(contact,data);
                    }
                });
    }

    @Override
    public void loadFriendContacts() {
        // The dialog is dismissed in both callbacks, before the view is updated.
        getView().showLoadingDialog();
        friendRepository.getFriendContacts()
                .compose(SchedulerTransformer.createTransformer())
                .map(new ClassMapFunc<FriendContactEntity>(FriendContactEntity.class))
                .compose(ThreadTransformer.<List<FriendContactEntity>>ioToMainThread())
                .subscribe(new SimpleSubscriber<List<FriendContactEntity>>() {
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
