/*
 * Edits names: the user's own nickname, the user's custom name in a group, and a group's name and
 * introduction. The group edits go through the group API in one pattern. Each opens the loading
 * dialog, sends the request, then closes it and reports success or the error. The nickname change
 * goes through UserAuthRepository, whose observable already yields a UserInfoEntity, so only the
 * thread switch is added here.
 */
package unnamed;

import android.support.annotation.Nullable;

import com.cyvaza.wt.data.bo.user.UserInfoEntity;

public class ProfileEditPresenterImpl extends SubscriptionPresenter<NickNameView> implements ProfileEditPresenter {

    /**
     * Both APIs are taken from the service locator at construction time, so it must be ready
     * before this presenter is built.
     */
    UserRelationApi userApi = ServiceLocator.getInstance().getUserRelationApi();
    private GroupApi groupApi = ServiceLocator.getInstance().getGroupApi();


    public ProfileEditPresenterImpl() {

    }

    @Override
    public void updateGroupCustomName(int groupId, String nickName) {
        getView().showLoadingDialog();
        // Only the group id and the new custom name are sent; the server result is unwrapped and
        // its value ignored beyond signalling success.
        addSubscription(groupApi.updateCustomName(groupId,nickName)
                .compose(HttpResultTransformer.createTransformer())
                .map(new ObjectParseFunc<Object>())
                .compose(SchedulerTransformers.ioToMainThread())
                .subscribe(new HttpBaseSubscriber<Object>() {
                    @Override
                    protected void _next(@Nullable Object entity) {
                        getView().dismissLoadingDialog();
                        getView().setGroupCustomNameSuccess();
                    }

                    @Override
                    protected void _onError(Throwable e) {
                        // Failure closes the dialog and passes the error to the view.
                        getView().dismissLoadingDialog();
                        getView().showError(e, 0, e.getMessage());
                    }
                }));

    }
    @Override
    public void updateGroupName(int groupId, String name, String introduce) {
        getView().showLoadingDialog();
        // Same flow as updateGroupCustomName, but name and introduction travel together in one
        // request and success calls setGroupNameSuccess.
        groupApi.updateGroupName(groupId,name,introduce)
                .compose(HttpResultTransformer.createTransformer())
                .map(new ObjectParseFunc<Object>())
                .compose(SchedulerTransformers.ioToMainThread())
                .subscribe(new HttpBaseSubscriber<Object>() {
                    @Override
                    protected void _next(@Nullable Object entity) {
                        getView().dismissLoadingDialog();
                        getView().setGroupNameSuccess();
                    }

                    @Override
                    protected void _onError(Throwable e) {
                        getView().dismissLoadingDialog();
                        getView().showError(e, 0, e.getMessage());
                    }
                });
    }
    @Override
    public void updateNickName(final String nickName) {
        // No unwrap or parse step is added because the repository already emits a parsed
        // UserInfoEntity.
        addSubscription(UserAuthRepository.modifyNickname(nickName)
                .compose(SchedulerTransformers.<UserInfoEntity>ioToMainThread())
                .subscribe(new HttpBaseSubscriber<UserInfoEntity>(getView()) {
                    @Override
                    protected void _next(@Nullable UserInfoEntity entity) {
                        showNickName(entity);
                    }

                    @Override
                    protected void _onError(Throwable e) {
                        getView().showError(e, 0, e.getMessage());
                    }
                    protected void showNickName(@Nullable UserInfoEntity entity) {
                        // The returned user, which may be null, is the view's confirmation of the
                        // new nickname.
                        getView().setNickNameSuccess(entity);
                    }
                }));

    }

}
