package unnamed;

import android.app.Application;

import com.cyvaza.wt.Backend;
import com.cyvaza.wt.backend.Account;
import com.cyvaza.wt.data.bo.user.UserInfoEntity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.observers.TestSubscriber;
import rx.schedulers.Schedulers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Against the backend stand-in: SMS code, register, login by phone, then the current user. */
@RunWith(RobolectricTestRunner.class)
public class UserAuthRepositoryTest {

    @Rule
    public final Backend backend = new Backend();

    private static <T> TestSubscriber<T> run(Observable<T> o) {
        TestSubscriber<T> s = new TestSubscriber<>();
        o.subscribeOn(Schedulers.io()).subscribe(s);
        s.awaitTerminalEvent(20, TimeUnit.SECONDS);
        return s;
    }

    private static String error(TestSubscriber<?> s) {
        assertEquals(1, s.getOnErrorEvents().size());
        return s.getOnErrorEvents().get(0).getMessage();
    }

    @Test
    public void smsCodeRegisterLoginByPhoneAndCurrentUser() {
        Application app = RuntimeEnvironment.getApplication();
        TokenPrefs tokens = new TokenPrefs(app);
        tokens.setToken("");
        String mobile = "13800000001";

        run(UserAuthRepository.requestCode("86", mobile)).assertNoErrors();
        String code = backend.lastCode(mobile);
        assertNotNull(code);

        // A wrong SMS code is refused with the server's message.
        String wrong = code.equals("000000") ? "111111" : "000000";
        assertEquals("验证码错误", error(run(UserAuthRepository.registerAccount("86", mobile, wrong, "secret1"))));

        run(UserAuthRepository.registerAccount("86", mobile, code, "secret1")).assertNoErrors();
        Account account = backend.store().accountByMobile("86", mobile);
        assertNotNull(account);
        // The app sends the password hashed; the server keeps what it was sent.
        assertEquals(HashUtil.rotateHash("secret1"), account.password);
        assertFalse(tokens.getToken().isEmpty());

        // Login by phone: a wrong password and an unknown mobile are refused.
        tokens.setToken("");
        assertEquals("密码错误", error(run(UserAuthRepository.loginByPhone("86", mobile, "secret2"))));
        assertEquals("该手机号未注册", error(run(UserAuthRepository.loginByPhone("86", "13800000009", "secret1"))));

        // The first login: the nickname is not set yet, so no profile is loaded.
        TestSubscriber<UserInfoEntity> login = run(UserAuthRepository.loginByPhone("86", mobile, "secret1"));
        login.assertNoErrors();
        assertNull(login.getOnNextEvents().get(0));
        assertFalse(tokens.getToken().isEmpty());

        // The current user is the account the server made, and it is kept as the logged-in user.
        TestSubscriber<UserInfoEntity> current = run(UserRepository.getCurrentUser());
        current.assertNoErrors();
        UserInfoEntity user = current.getOnNextEvents().get(0);
        assertEquals(account.uid, user.getUid());
        assertEquals(account.imid, user.getImid());
        assertEquals(account.uid, UserInfoPrefs.getInstance(app).getUid().intValue());
        assertTrue(LoginPrefs.getInstance(app).getIsLogin());

        // With the nickname set, the next login loads the profile itself.
        run(UserAuthRepository.modifyNickname("小明")).assertNoErrors();
        TestSubscriber<UserInfoEntity> again = run(UserAuthRepository.loginByPhone("86", mobile, "secret1"));
        again.assertNoErrors();
        assertEquals("小明", again.getOnNextEvents().get(0).getNickname());
    }
}
