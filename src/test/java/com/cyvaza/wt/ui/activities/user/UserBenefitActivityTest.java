/*
 * Tests the benefit screens against the Backend rule with a wallet seeded in setUp: 60 tickets, 5
 * diamonds and 500 redpackage. The exchange test goes from the benefit page to the diamond
 * exchange screen. There it refuses a rule that costs more tickets than are held, accepts another
 * through its confirmation dialog and finds the record on the change list. The withdrawal tests
 * type an account and a yuan amount, then check the toast, the stored cash request and the
 * remaining redpackage. Assertions read the wallet object kept from setUp, so they see what the
 * backend routes wrote to it.
 */
package com.cyvaza.wt.ui.activities.user;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.cyvaza.wt.Backend;
import com.cyvaza.wt.R;
import com.cyvaza.wt.backend.Account;
import com.cyvaza.wt.backend.PayRoutes;
import com.cyvaza.wt.backend.Store;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import static com.cyvaza.wt.Screens.assertMessage;
import static com.cyvaza.wt.Screens.click;
import static com.cyvaza.wt.Screens.idle;
import static com.cyvaza.wt.Screens.logIn;
import static com.cyvaza.wt.Screens.open;
import static com.cyvaza.wt.Screens.openNext;
import static com.cyvaza.wt.Screens.registered;
import static com.cyvaza.wt.Screens.text;
import static com.cyvaza.wt.Screens.type;
import static com.cyvaza.wt.Screens.waitFor;
import static com.cyvaza.wt.ui.activities.user.UserAccountPayActivityTest.all;
import static org.junit.Assert.assertEquals;

/** Benefits, tickets exchanged for diamonds, the exchange records and a withdrawal. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h800dp")
public class UserBenefitActivityTest {

    @Rule
    public final Backend backend = new Backend();

    /**
     * Kept from setUp so tests can seed balances before opening a screen and read them back
     * afterwards without the UI.
     */
    private Store.Wallet wallet;

    @Before
    public void setUp() {
        Account account = registered(backend.store(), "13700000002", "secret1");
        wallet = backend.store().wallet(account.uid);
        wallet.ticket = 60;
        wallet.diamond = 5;
        // redpackage is shown as 500 on the benefit page but limits withdrawal to 5 yuan, and a
        // 2-yuan withdrawal stores money 200 and leaves 300, so it counts hundredths of a yuan.
        wallet.redpackage = 500;
        logIn(backend.store(), account);
    }

    private UserBenefitActivity openBenefits() throws Exception {
        final UserBenefitActivity benefits = open(UserBenefitActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), UserBenefitActivity.class));
        // Waiting on the ticket count ensures the balances have loaded before package_num is
        // checked without a wait.
        waitFor("the balances", () -> "60".equals(text(benefits, R.id.tickets_num)));
        assertEquals("500", text(benefits, R.id.package_num));
        return benefits;
    }

    @Test
    public void ticketsBecomeDiamondsAndTheExchangeIsRecorded() throws Exception {
        UserBenefitActivity benefits = openBenefits();
        click(benefits, R.id.my_gain_change);
        final UserBenefitDiamondChangeActivity exchange = openNext(UserBenefitDiamondChangeActivity.class);
        // The rows are fetched again after the wait so the list used below holds the bound rows.
        waitFor("the rules", () -> all(exchange.findViewById(R.id.recycler_view), R.id.price_tex2).size() == 3);
        List<View> rules = all(exchange.findViewById(R.id.recycler_view), R.id.price_tex2);

        rules.get(2).performClick(); // 100 tickets: more than there are
        // With 60 tickets, the 100-ticket rule is refused on the screen before any confirmation
        // appears.
        assertMessage(exchange, "V票不足");

        // 60 minus 50 leaves 10 tickets and 5 plus 50 makes 55 diamonds, which the balance text
        // and the wallet both show after ok.
        rules.get(1).performClick(); // 50 tickets for 50 diamonds
        idle();
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals("用50v票兑换50个钻石", ((android.widget.TextView) confirm.findViewById(R.id.hint)).getText().toString());
        confirm.findViewById(R.id.ok).performClick();
        waitFor("the new ticket balance", () -> "10V票".equals(text(exchange, R.id.account_balance)));
        assertEquals(10, wallet.ticket);
        assertEquals(55, wallet.diamond);

        // The records screen is opened directly; its single add_diamond row is the exchange just
        // made.
        final UserBenefitChangeActivity records = open(UserBenefitChangeActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), UserBenefitChangeActivity.class));
        waitFor("the record", () -> all(records.findViewById(R.id.change_list), R.id.add_diamond).size() == 1);
        assertEquals("兑换钻石", text(records, R.id.exchange_text));
    }

    /**
     * This fills all three fields and presses the button; the test's second attempt retypes only
     * the amount, since the other fields keep their text.
     */
    private static void withdraw(UserWithdrawalActivity withdrawal, String yuan) {
        type(withdrawal, R.id.alipay_name, "张三");
        type(withdrawal, R.id.alipay_account, "zhangsan@example.com");
        type(withdrawal, R.id.withdrawal_money, yuan);
        click(withdrawal, R.id.btn_withdrawal);
    }

    @Test
    public void aWithdrawalRequestIsStored() throws Exception {
        UserBenefitActivity benefits = openBenefits();
        click(benefits, R.id.my_gain_fetch);
        final UserWithdrawalActivity withdrawal = openNext(UserWithdrawalActivity.class);
        waitFor("the withdrawal limits", () -> text(withdrawal, R.id.withdrawal_tip_text).contains("可提现金额5元"));
        withdraw(withdrawal, "0.5");
        // 0.5 yuan is below the 1-yuan minimum, so the toast appears and the second attempt still
        // finds no stored request before it.
        assertEquals("领取金额不能少于1元", ShadowToast.getTextOfLatestToast());

        type(withdrawal, R.id.withdrawal_money, "2");
        click(withdrawal, R.id.btn_withdrawal);
        waitFor("the request", () -> "提现成功".equals(ShadowToast.getTextOfLatestToast()));
        List<PayRoutes.CashRequest> requests = backend.store().list("cash_requests", PayRoutes.CashRequest.class);
        assertEquals(1, requests.size());
        // 2 yuan is stored as 200, and redpackage drops from 500 to 300.
        assertEquals(200, requests.get(0).money);
        assertEquals(300, wallet.redpackage);
    }

    @Test
    public void anAmountAboveAnEmptyBalanceIsRefused() throws Exception {
        // Setting this before opening makes the limit read 0 yuan; 5 yuan exceeds it, so no
        // cash_requests row is written.
        wallet.redpackage = 0;
        final UserWithdrawalActivity withdrawal = open(UserWithdrawalActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), UserWithdrawalActivity.class));
        waitFor("the withdrawal limits", () -> text(withdrawal, R.id.withdrawal_tip_text).contains("可提现金额0元"));
        withdraw(withdrawal, "5");
        assertEquals("超出可提现金额", ShadowToast.getTextOfLatestToast());
        assertEquals(0, backend.store().list("cash_requests", PayRoutes.CashRequest.class).size());
    }
}
