package unnamed;

import android.support.annotation.Nullable;

/**
 * The answer of a third-party sign-in: the platform's openId and access token, or a cancel or an
 * error.
 */
public interface PlatformAuthCallback {

    void onCancel();

    void onError(String message);

    void onComplete(String openId, String token, long expiresIn, @Nullable String response);
}
