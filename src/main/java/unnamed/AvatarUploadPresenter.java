/*
 * Declares the presenter call that uploads an avatar from a local file path.
 */
package unnamed;

import com.hannesdorfmann.mosby.mvp.MvpPresenter;

public interface AvatarUploadPresenter extends MvpPresenter<UploadImageView> {
    void uploadAvatar(String path);
}
