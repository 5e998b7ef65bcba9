/*
 * Uploads a new avatar image together with the user's cached profile fields as one multipart
 * request, then reports the updated user to the view. uploadAvatar reads the cached user record
 * and wraps each text field and the image file as request bodies keyed by part name. It then hands
 * that map to the injected AccountApi. The reply is unwrapped, parsed into a UserInfoEntity and
 * delivered on the main thread. Both a failed request and an exception while building it close the
 * loading dialog and mark the upload failed.
 */
package unnamed;

import android.support.annotation.Nullable;

import com.cyvaza.wt.data.bo.user.UserInfoEntity;

import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class AvatarUploadPresenterImpl extends SubscriptionPresenter<UploadImageView> implements AvatarUploadPresenter {
    AccountApi api;

    public AvatarUploadPresenterImpl(AccountApi api) {
        this.api = api;

    }

    /**
     * Wraps a string as a plain-text multipart part, so every profile field goes out with the same
     * media type.
     */
    public static RequestBody createTextBody(String text) {
        return RequestBody.create(MediaType.parse("text/plain"), text);
    }

    @Override
    public void uploadAvatar(String path) {
        try {
            getView().showLoadingDialog();
            File file = new File(path);
            Map<String, RequestBody> params = new HashMap<String, RequestBody>();
            // Expects the cache to hold a non-empty list under this key, with the current user as
            // its first element. A missing entry, an empty list or another element type throws
            // here and lands in the catch block below.
            UserInfoEntity infoEntity = (UserInfoEntity) ((List) PrefsCache.getInstance().get("user_info")).get(0);
            params.put("nickname", createTextBody(infoEntity.getNickname()));
            // Concatenating with an empty string turns the field into its string form, whatever
            // its type.
            params.put("age", createTextBody("" + infoEntity.getAge()));
            params.put("sex", createTextBody("" + infoEntity.getSex()));
            params.put("country", createTextBody("" + infoEntity.getCountry()));
            params.put(
                    "code",
                    createTextBody("" + infoEntity.getCode()));
            // The part name carries a filename attribute inside it: the quotes close the name
            // value and open a filename value. For a file photo.png the part header gets name img
            // and filename photo.png.
            String fileParamName = "img\"; filename=\"" + file.getName();
            // OkHttp reads the file only when the request body is written, so a missing file shows
            // up through _onError rather than the catch block.
            RequestBody imgBody = RequestBody.create(MediaType.parse("image/png"),
                    file);
            params.put(fileParamName, imgBody);
            // addSubscription keeps this subscription in the base presenter; the chain unwraps the
            // server result, parses it and moves delivery to the main thread.
            addSubscription(api.modifyUserMultipart(params)
                    .compose(HttpResultTransformer.<UserInfoEntity>createTransformer())
                    .map(new ObjectParseFunc<UserInfoEntity>(UserInfoEntity.class))
                    .compose(SchedulerTransformers.<UserInfoEntity>ioToMainThread())
                    .subscribe(new HttpBaseSubscriber<UserInfoEntity>() {
                        @Override
                        protected void _next(@Nullable UserInfoEntity userInfoEntity) {
                            showUpdatedUser(userInfoEntity);
                        }

                        @Override
                        protected void _onError(Throwable e) {
                            // Error path: close the dialog, show the message, then tell the view
                            // the upload failed.
                            getView().dismissLoadingDialog();
                            getView().showError(e, 0, e.getMessage());
                            getView().setUploadImageFailed();
                        }
                        //头像上传成功
                        protected void showUpdatedUser(@Nullable UserInfoEntity userInfoEntity) {
                            getView().dismissLoadingDialog();
                            getView().setUpdateUserInfoSuccess(userInfoEntity);
                        }
                    }));
        } catch (Exception e) {
            // Any exception while building the request, such as a bad cache entry, is printed and
            // reported under a fixed key. It then ends in the same failed-upload view state as a
            // network error, without a showError call.
            e.printStackTrace();
            CrashReporter.reportError("change_user_img_failed", e.getMessage());
            getView().dismissLoadingDialog();
            getView().setUploadImageFailed();
        }
    }
}
