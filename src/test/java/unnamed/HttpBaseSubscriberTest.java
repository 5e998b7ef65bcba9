/*
 * Checks the app-wide handling of an ended session. The test registers and logs in through the
 * real repositories, has the backend end that account's tokens, then fetches the current user
 * through an HttpBaseSubscriber. When the server answers code 100001, the subscriber's shared
 * handling clears the stored token and the login flag and starts LoginRegisterActivity with a
 * cleared task. Neither _next nor _onError of the caller is run.
 */
package unnamed;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.cyvaza.wt.Backend;
import com.cyvaza.wt.common.ui.delegate.ActivityDelegateImpl;
import com.cyvaza.wt.data.bo.user.UserInfoEntity;
import com.cyvaza.wt.ui.activities.account.LoginRegisterActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.TimeUnit;

import rx.schedulers.Schedulers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A token the server has ended comes back as code 100001 and takes the app back to login. */
@RunWith(RobolectricTestRunner.class)
public class HttpBaseSubscriberTest {

    /**
     * Provides the server that issues codes and tokens and can end them.
     */
    @Rule
    public final Backend backend = new Backend();

    @Test
    public void expiredTokenGoesBackToLoginAndClearsIt() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // No screen is open in this test (an earlier test may have left its resumed activity here).
        ActivityDelegateImpl.sCompatActivity = null;
        String mobile = "13800000002";
        // Signing up takes three calls in order: request a code, register with the code the
        // backend last sent to that number, then set a nickname. Each call is subscribed on the io
        // scheduler and blocked on until it completes.
        UserAuthRepository.requestCode("86", mobile).subscribeOn(Schedulers.io()).toBlocking().single();
        UserAuthRepository.registerAccount("86", mobile, backend.lastCode(mobile), "secret1")
                .subscribeOn(Schedulers.io()).toBlocking().single();
        UserAuthRepository.modifyNickname("小红").subscribeOn(Schedulers.io()).toBlocking().single();
        // Preconditions: the app thinks it is logged in and holds a non-empty token, so the later
        // empty token can only come from the expiry handling.
        assertTrue(LoginPrefs.getInstance(app).getIsLogin());
        TokenPrefs tokens = new TokenPrefs(app);
        assertFalse(tokens.getToken().isEmpty());

        // The server ends the token (as a password reset elsewhere does).
        backend.store().endTokens(backend.store().accountByMobile("86", mobile).uid);

        // Index 0 records _next and index 1 records _onError; an array lets the anonymous
        // subscriber write to it.
        final boolean[] reached = new boolean[2];
        // With ioToMainThread the request runs on io but its callbacks are posted to the main
        // looper, which Robolectric only runs when it is idled, as the loop below does.
        UserRepository.getCurrentUser()
                .compose(SchedulerTransformers.<UserInfoEntity>ioToMainThread())
                .subscribe(new HttpBaseSubscriber<UserInfoEntity>() {
                    @Override
                    protected void _next(UserInfoEntity user) {
                        reached[0] = true;
                    }

                    @Override
                    protected void _onError(Throwable e) {
                        reached[1] = true;
                    }
                });
        // Polls for up to 20 s, idling the main looper every 10 ms, until the token is empty; on
        // timeout the assertions below fail.
        long end = System.currentTimeMillis() + TimeUnit.SECONDS.toMillis(20);
        while (!tokens.getToken().isEmpty() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        // A last idle runs anything posted after the token was cleared, such as the activity
        // start.
        shadowOf(Looper.getMainLooper()).idle();

        Intent next = shadowOf(app).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(LoginRegisterActivity.class.getName(), next.getComponent().getClassName());
        // FLAG_ACTIVITY_CLEAR_TASK means the login screen replaces the whole back stack.
        assertTrue((next.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        assertEquals("", tokens.getToken());
        assertFalse(LoginPrefs.getInstance(app).getIsLogin());
        // The expiry is handled by the way back to login, not by the screen's own error handler.
        assertFalse(reached[0]);
        assertFalse(reached[1]);
    }
}
