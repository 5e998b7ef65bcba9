/*
 * Drives a share screen: it loads the contact list, fetches a share invite for a chosen contact,
 * and loads paged share data. Contacts come from the relation API and are cached in PrefsCache
 * under a fixed key, so a later failed load can still show the last list. The invite comes from
 * ShareRepository and goes to the view together with the share type and contact, so the view can
 * carry out the share. Share data is passed back with a caller-supplied flag, on failure as well
 * as success.
 */
package unnamed;

import android.support.annotation.Nullable;

import com.cyvaza.wt.WtApp;
import com.cyvaza.wt.data.bo.ContactsListEntity;
import com.cyvaza.wt.data.bo.common.ShareInviteEntity;
import com.cyvaza.wt.data.bo.user.ShareDataEntity;

import java.util.List;

public class ContactsSharePresenterImpl extends SubscriptionPresenter<ShareVideoView> implements ContactsSharePresenter {
    /**
     * Taken from the service locator when the presenter is constructed, so the locator must be
     * ready before that.
     */
    private UserRelationApi contactApi = ServiceLocator.getInstance().getUserRelationApi();

    public ContactsSharePresenterImpl() {
    }

    @Override
    public void loadContacts() {
        getView().showLoadingDialog();
        // Opens the loading dialog first; both the success and failure callbacks dismiss it.
        contactApi.getContactsList()
                .compose(HttpResultTransformer.<List<ContactsListEntity>>createTransformer())
                .map(new GsonListFunc<>(ContactsListEntity.class))
                .compose(SchedulerTransformers.<List<ContactsListEntity>>ioToMainThread())
                .subscribe(new HttpBaseSubscriber<List<ContactsListEntity>>() {
                    @Override
                    protected void _next(@Nullable List<ContactsListEntity> list) {
                        showContacts(list);
                    }

                    @Override
                    protected void _onError(Throwable e) {
                        // On failure, falls back to the contacts cached by the last successful
                        // load. With no cache or an empty cached list, the view gets no list and
                        // only the dialog closes.
                        List<ContactsListEntity> list = (List) PrefsCache.getInstance(WtApp.getAppContext()).get("contactslist");
                        if (list != null && list.size() > 0) {
                            getView().setContactsList(list);
                        }
                        getView().dismissLoadingDialog();
                        Logger.log(e.toString());
                    }

                    protected void showContacts(@Nullable List<ContactsListEntity> list) {
                        getView().dismissLoadingDialog();
                        getView().setContactsList(list);
                        // Stores the list just shown, so the failure path above can reuse it
                        // later.
                        PrefsCache.getInstance(WtApp.getAppContext()).put("contactslist", list);

                    }
                });
    }

    @Override
    public void shareVideo(final int shareType, final ContactsListEntity contact) {
        // Reads the contact's uid before the request starts, so a null contact throws at once
        // instead of reaching _onError.
        addSubscription(ShareRepository.fetchShareInvite(shareType, 6, contact.getUid(), 0)
                .compose(SchedulerTransformers.<ShareInviteEntity>ioToMainThread())
                .subscribe(new HttpBaseSubscriber<ShareInviteEntity>(getView()) {
                    @Override
                    protected void _next(@Nullable ShareInviteEntity entity) {
                        showShareInvite(entity);
                    }

                    @Override
                    protected void _onError(Throwable e) {
                        getView().showError(e, 0, e.getMessage());
                    }

                    protected void showShareInvite(@Nullable ShareInviteEntity entity) {
                        // shareType and contact are final so this callback can hand the same
                        // values back to the view along with the fetched invite.
                        getView().shareVideo(shareType, contact, entity);
                    }
                }));
    }

    @Override
    public void loadShareData(int id, Integer type, int page, int flag) {
        getView().showLoadingDialog();
        // Only id, type and page are sent; flag never reaches the server and is only echoed back
        // to the view with the result.
        contactApi.shareUser(id, type, page)
                .compose(HttpResultTransformer.<ShareDataEntity>createTransformer())
                .map(new ObjectParseFunc<ShareDataEntity>(ShareDataEntity.class))
                .compose(SchedulerTransformers.<ShareDataEntity>ioToMainThread())
                .subscribe(new HttpBaseSubscriber<ShareDataEntity>() {
                    @Override
                    protected void _next(@Nullable ShareDataEntity baseListEntity) {
                        showShareData(baseListEntity);
                    }

                    @Override
                    protected void _onError(Throwable e) {
                        getView().dismissLoadingDialog();
                        Logger.log(e.toString());
                        // On failure the view still gets setShareData, with null data and the same
                        // flag, so it must handle a null entity.
                        getView().setShareData(null, flag);
                    }
                    //分享数据
                    protected void showShareData(@Nullable ShareDataEntity baseListEntity) {
                        getView().dismissLoadingDialog();
                        getView().setShareData(baseListEntity, flag);
                    }
                });
    }
}
