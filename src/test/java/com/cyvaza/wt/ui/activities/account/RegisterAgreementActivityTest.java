/*
 * Drives the agreement link on the login/register entry screen under Robolectric and checks that
 * the agreement screen's web view is loaded with the same text the test backend serves under
 * "agreement". The Backend rule supplies the server and setUp logs out before the test. The test
 * then opens the entry screen, clicks the link and takes the agreement screen that was started. It
 * waits for the screen's state view to reach content before reading the web view.
 */
package com.cyvaza.wt.ui.activities.account;

import android.webkit.WebView;

import com.cyvaza.wt.Backend;
import com.cyvaza.wt.R;
import com.cyvaza.wt.backend.BackendServer;
import com.kennyc.view.MultiStateView;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static com.cyvaza.wt.Screens.click;
import static com.cyvaza.wt.Screens.loggedOut;
import static com.cyvaza.wt.Screens.open;
import static com.cyvaza.wt.Screens.openNext;
import static com.cyvaza.wt.Screens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The agreement link of the entry screen shows the server's agreement text. */
@RunWith(RobolectricTestRunner.class)
public class RegisterAgreementActivityTest {

    @Rule
    public final Backend backend = new Backend();

    @Before
    public void setUp() {
        loggedOut();
    }

    @Test
    public void agreementLinkShowsTheServerAgreement() throws Exception {
        LoginRegisterActivity entry = open(LoginRegisterActivity.class, LoginRegisterActivity.newIntent(RuntimeEnvironment.getApplication()));
        click(entry, R.id.register_protocol);
        final RegisterAgreementActivity screen = openNext(RegisterAgreementActivity.class);
        final MultiStateView states = (MultiStateView) screen.findViewById(R.id.multi_state_view);

        // The web view is read only after the multi-state view reports content, so the load has
        // already happened by then.
        waitFor("the agreement", () -> states.getViewState() == MultiStateView.VIEW_STATE_CONTENT);

        WebView web = (WebView) screen.findViewById(R.id.web_view);
        // Compares against the data argument of the last loadDataWithBaseURL call recorded by
        // Robolectric's shadow, so the page must be loaded that way and not from a URL.
        assertEquals(BackendServer.reference().get("agreement").getAsString(),
                shadowOf(web).getLastLoadDataWithBaseURL().data);
    }
}
