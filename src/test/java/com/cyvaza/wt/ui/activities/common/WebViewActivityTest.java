/*
 * Serves an HTML page from the test backend's file store and reads it back over HTTP from the
 * loopback address. It then opens WebViewActivity on that URL and checks through Robolectric's
 * WebView shadow that the URL was loaded and that the "title" extra became the screen title. It
 * also checks that a link to the same server is not overridden and that a title reported by the
 * page replaces the screen title.
 */
package com.cyvaza.wt.ui.activities.common;

import android.app.Application;
import android.webkit.WebView;

import com.cyvaza.wt.Backend;
import com.cyvaza.wt.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebView;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import static com.cyvaza.wt.Screens.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The in-app browser loads a page served on this machine and keeps its links in the app. */
@RunWith(RobolectricTestRunner.class)
public class WebViewActivityTest {

    @Rule
    public final Backend backend = new Backend();

    @Test
    public void aServedPageLoadsAndItsLinksStayInTheBrowser() throws Exception {
        String name = backend.store().putFile("<html><head><title>帮助</title></head><body><a href=\"next.html\">下一页</a></body></html>"
                .getBytes(StandardCharsets.UTF_8), "html");
        // The store returns a file name that the backend serves under "files/", so the URL is the
        // backend base plus that path.
        String url = backend.url() + "files/" + name;
        assertTrue(url.startsWith("http://127.0.0.1:"));
        // Reading the page over a real socket shows the server delivers it before the browser is
        // involved.
        try (InputStream in = new URL(url).openStream()) {
            assertTrue(new String(in.readAllBytes(), StandardCharsets.UTF_8).contains("<title>帮助</title>"));
        }

        Application app = RuntimeEnvironment.getApplication();
        WebViewActivity browser = open(WebViewActivity.class,
                WebViewActivity.newIntent(app, url).putExtra("title", "帮助中心"));
        WebView web = (WebView) browser.findViewById(R.id.web_view);
        ShadowWebView shadow = shadowOf(web);
        assertEquals(url, shadow.getLastLoadedUrl());
        assertEquals("帮助中心", browser.getTitle().toString());

        String link = backend.url() + "files/next.html";
        // A false result means the WebView loads the link itself rather than handing it elsewhere.
        assertFalse(shadow.getWebViewClient().shouldOverrideUrlLoading(web, link));
        // The chrome client gets the title as a loaded page would report it, and that title
        // overrides the one from the extra.
        shadow.getWebChromeClient().onReceivedTitle(web, "下一页");
        assertEquals("下一页", browser.getTitle().toString());
    }
}
