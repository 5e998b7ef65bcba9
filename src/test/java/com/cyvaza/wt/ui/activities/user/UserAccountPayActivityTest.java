/*
 * Exercises the diamond top-up screen against the Backend rule. setUp gives a logged-in account 50
 * diamonds, and openPay waits for five price rows and that balance. Each test then picks a price
 * and a method and checks the orders table and the wallet. WeChat is the default method, and its
 * result returns through WXPayEntryActivity. Alipay goes through PayTask, which one test replaces
 * with PaidCashier through a Robolectric shadow so the app takes its success path.
 */
package com.cyvaza.wt.ui.activities.user;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.alipay.sdk.app.PayTask;
import com.cyvaza.wt.Backend;
import com.cyvaza.wt.R;
import com.cyvaza.wt.backend.Account;
import com.cyvaza.wt.wxapi.WXPayEntryActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static com.cyvaza.wt.Screens.assertMessage;
import static com.cyvaza.wt.Screens.click;
import static com.cyvaza.wt.Screens.logIn;
import static com.cyvaza.wt.Screens.open;
import static com.cyvaza.wt.Screens.registered;
import static com.cyvaza.wt.Screens.text;
import static com.cyvaza.wt.Screens.waitFor;
import static com.cyvaza.wt.Screens.waitForStarted;
import static org.junit.Assert.assertEquals;

/** Buying diamonds; the billing stand-ins never pay, so the balance stays as it was. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h800dp")
public class UserAccountPayActivityTest {

    @Rule
    public final Backend backend = new Backend();

    private Account account;

    @Before
    public void setUp() {
        account = registered(backend.store(), "13700000001", "secret1");
        // Seeding before open means the screen's first balance read returns 50, which openPay
        // asserts.
        backend.store().wallet(account.uid).diamond = 50;
        logIn(backend.store(), account);
    }

    private UserAccountPayActivity openPay() throws Exception {
        final UserAccountPayActivity pay = open(UserAccountPayActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), UserAccountPayActivity.class));
        // The wait passes only once the layout exists and the recycler has bound exactly five
        // views with price_tex2; all finds only rows the RecyclerView has laid out, which the
        // fixed screen size in @Config bounds.
        waitFor("the prices", () -> pay.findViewById(R.id.pay_text) != null && prices(pay).size() == 5);
        assertEquals("50", text(pay, R.id.account_balance));
        return pay;
    }

    /**
     * This walks depth-first, parent before children, and collects every view with the id, the
     * root included; a plain view with another id gives an empty list. UserBenefitActivityTest
     * reuses it.
     */
    static List<View> all(View view, int id) {
        List<View> found = new ArrayList<>();
        if (view.getId() == id) {
            found.add(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                found.addAll(all(((ViewGroup) view).getChildAt(i), id));
            }
        }
        return found;
    }

    private static List<View> prices(UserAccountPayActivity pay) {
        return all(pay.findViewById(R.id.recycler_view), R.id.price_tex2);
    }

    private int orders() {
        // This counts rows in the store's orders table; each valid press of pay adds one whatever
        // the payment outcome, so the count rises from 1 to 2 in the first test.
        return backend.store().table("orders", Object.class).size();
    }

    @Test
    public void payingWithEitherMethodEndsUnpaid() throws Exception {
        UserAccountPayActivity pay = openPay();
        prices(pay).get(1).performClick();
        click(pay, R.id.pay_text);

        // WeChat (the default): the order is made, the SDK hands back "cancelled", nothing is shown
        waitFor("the order", () -> orders() == 1);
        // Opening the started intent delivers WeChat's result back to the app, and the balance
        // stays at 50.
        open(WXPayEntryActivity.class, waitForStarted());
        assertEquals("50", text(pay, R.id.account_balance));

        // alapy_root selects Alipay. Without a shadow, PayTask's result leads to the failure toast
        // after a second order is stored.
        click(pay, R.id.alapy_root);
        click(pay, R.id.pay_text);
        waitFor("the Alipay failure", () -> "支付失败".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(2, orders());
        assertEquals(50, backend.store().wallet(account.uid).diamond);
    }

    @Test
    public void payNeedsAMethodAndAPrice() throws Exception {
        UserAccountPayActivity pay = openPay();
        click(pay, R.id.pay_text);
        assertMessage(pay, "请选择充值金额");

        prices(pay).get(0).performClick();
        // With a price chosen but no method, the method check refuses before any order is created,
        // so orders stays 0.
        click(pay, R.id.pay_root); // unticks WeChat: no method left
        click(pay, R.id.pay_text);
        assertMessage(pay, "请选择支付方式");
        assertEquals(0, orders());
    }

    /** Test code only: a cashier that reports the order as paid. */
    @Implements(PayTask.class)
    public static class PaidCashier {
        /**
         * Robolectric calls this in place of PayTask.pay only in the test that lists PaidCashier
         * in its shadows.
         */
        @Implementation
        public Map<String, String> pay(String orderInfo, boolean showLoading) {
            Map<String, String> result = new HashMap<>();
            result.put("resultStatus", "9000");
            return result;
        }
    }

    @Test
    @Config(shadows = PaidCashier.class)
    public void aPaidAlipayOrderReloadsTheBalance() throws Exception {
        final UserAccountPayActivity pay = openPay();
        prices(pay).get(0).performClick();
        click(pay, R.id.alapy_root);
        // The wallet is changed before paying because the screen reloads the balance only after
        // the success status; the second wait then sees 110.
        backend.store().wallet(account.uid).diamond = 110; // what the billing side would credit
        click(pay, R.id.pay_text);

        waitFor("the success", () -> "支付成功".equals(ShadowToast.getTextOfLatestToast()));
        waitFor("the reloaded balance", () -> "110".equals(text(pay, R.id.account_balance)));
    }
}
