/*
 * Drives the app's web screens under Robolectric against the test server inherited from
 * ServerTest, checking what page-side hooks make the native screens do. Each test opens a screen,
 * either a WebActivity through open or the my tab of MainActivity, and finds the system WebView
 * that the X5 view wraps. It then plays the web view's part by calling the JS bridge, chrome
 * client or web view client that Robolectric recorded on that view. Results are read back from the
 * shadow's last loaded URL, from started intents and from view state. The looper is paused, so
 * work a screen posts runs only once a test settles it, which is why most steps are followed by
 * Ui.settle or Ui.waitFor.
 */
package com.dorratec.coin.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;

import com.dorratec.coin.APP;
import com.dorratec.coin.R;
import com.dorratec.coin.frame.rx.RxBus;
import com.dorratec.coin.global.SystemConst;
import com.dorratec.coin.ui.main.MainActivity;
import com.dorratec.coin.ui.realauth.RealAuthActivity;
import com.dorratec.coin.ui.web.WebActivity;
import com.dorratec.coin.utils.JsBridge;
import com.tencent.smtt.sdk.WebView;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowWebView;

import unnamed.CommonBuilder;

@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class WebPagesTest extends ServerTest {

    @Before
    public void start() throws Exception {
        // Logs in before every test, so each screen below opens with a session in place.
        Session.logIn("13900000001", "abc123");
    }

    private static WebActivity open(String path) throws Exception {
        // The screen takes its address from the "url" extra, here the full API address for path;
        // open("me") loads SystemConst.getApiUrl("me").
        Intent intent = new Intent(APP.getInstance(), WebActivity.class).putExtra("url", SystemConst.getApiUrl(path));
        // setup() takes the activity through create, start and resume, and the settle that follows
        // lets the work it posted under the paused looper run before the test looks.
        WebActivity page = Robolectric.buildActivity(WebActivity.class, intent).setup().get();
        Ui.settle();
        return page;
    }

    /** The system web view under the X5 one. */
    private static android.webkit.WebView systemView(WebActivity page) {
        // The X5 view is child 1 of activity_web_layout, so this breaks if that layout's order
        // changes; the cast relies on getView giving a system WebView here.
        WebView x5 = (WebView) ((ViewGroup) page.findViewById(R.id.activity_web_layout)).getChildAt(1);
        return (android.webkit.WebView) x5.getView();
    }

    /** The system web view, as Robolectric records it. */
    private static ShadowWebView shownPage(WebActivity page) {
        return shadowOf(systemView(page));
    }

    @Test
    public void aPageButtonOpensTheScreenItNames() throws Exception {
        WebActivity page = open("me");
        // Fetches the object the screen added under the name page scripts call, so its methods can
        // be called directly, as a page would.
        JsBridge bridge = (JsBridge) shownPage(page).getJavascriptInterface("appNativeJavascriptBridge");
        bridge.openRealAuth();
        // getNextStartedActivity returns the intent the shadow recorded, showing that openRealAuth
        // asked for RealAuthActivity without running it.
        assertEquals(RealAuthActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
        bridge.closePage();
        Ui.settle();
        assertTrue(page.isFinishing());
    }

    @Test
    public void thePageTitleShowsInTheBar() throws Exception {
        WebActivity page = open("forum");
        // Robolectric loads no real page, so the test delivers the title itself through the chrome
        // client the screen set, then expects toolbar_title to show it.
        shownPage(page).getWebChromeClient().onReceivedTitle(systemView(page), "forum");
        assertEquals("forum", ((TextView) page.findViewById(R.id.toolbar_title)).getText().toString());
    }

    @Test
    public void theShareResultReachesThePage() throws Exception {
        WebActivity page = open("share");
        Bundle result = new Bundle();
        result.putBoolean("isSuccess", true);
        result.putInt("shareTo", 1);
        // A type-16 CommonBuilder event on RxBus carries the share result; with isSuccess true and
        // shareTo 1, the page must be told through javascript:saveShare(1), with shareTo as the
        // argument.
        RxBus.getInstance().post(CommonBuilder.newInstance().setType(16).setBundle(result));
        Ui.settle();
        assertEquals("javascript:saveShare(1)", shownPage(page).getLastLoadedUrl());
    }

    @Test
    public void backAfterAPaymentOpensTheMall() throws Exception {
        final WebActivity page = open("auctionList");
        ((WebView) ((ViewGroup) page.findViewById(R.id.activity_web_layout)).getChildAt(1)).loadUrl(SystemConst.getPayUrl() + "pay_success");
        page.onBackPressed();
        // The mall address arrives later, so the test waits for the last loaded URL to start with
        // the mall URL instead of asserting at once.
        Ui.waitFor("the mall", () -> shownPage(page).getLastLoadedUrl().startsWith(SystemConst.getMallUrl()));
        String url = shownPage(page).getLastLoadedUrl();
        // The 5 skips the text "code=" itself, and the code runs to the end of the URL:
        // "...?code=abc" gives "abc". The server store must map that code to a user with this
        // nickname.
        assertEquals("阿宝", server.store.oauthUser(url.substring(url.indexOf("code=") + 5)).nickName);
    }

    @Test
    public void aTabPageThatFailsShowsRefreshWhichReloads() throws Exception {
        // In MainActivity the web tab's X5 view is child 0 of the fragment view tagged "webMy",
        // unlike child 1 in WebActivity.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.radio_my).performClick();
        Ui.settle();
        View tab = main.getSupportFragmentManager().findFragmentByTag("webMy").getView();
        WebView x5 = (WebView) ((ViewGroup) tab).getChildAt(0);
        android.webkit.WebView system = (android.webkit.WebView) x5.getView();
        // Plays a failed main-frame load of the "me" page with a connection error, as the system
        // web view would report it.
        shadowOf(system).getWebViewClient().onReceivedError(system, new FailedRequest(server.baseUrl() + "me"), new PageError());
        Ui.settle();
        View refresh = tab.findViewById(R.id.web_refresh_btn);
        assertEquals(View.VISIBLE, refresh.getVisibility());
        // Tapping refresh must reload exactly the address that failed.
        refresh.performClick();
        assertEquals(server.baseUrl() + "me", shadowOf(system).getLastLoadedUrl());
    }

    @Test
    public void aTabPageKeepsOnlyTheAppsOwnPagesAndLetsGoOfTheBusWhenClosed() throws Exception {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        main.findViewById(R.id.radio_my).performClick();
        Ui.settle();
        WebView x5 = (WebView) ((ViewGroup) main.getSupportFragmentManager().findFragmentByTag("webMy").getView()).getChildAt(0);
        android.webkit.WebView system = (android.webkit.WebView) x5.getView();
        android.webkit.WebViewClient client = shadowOf(system).getWebViewClient();
        // An address on the app's own server must load in the same view and so becomes the last
        // loaded URL.
        client.shouldOverrideUrlLoading(system, server.baseUrl() + "forumdetail");
        assertEquals(server.baseUrl() + "forumdetail", shadowOf(system).getLastLoadedUrl());
        // An outside address must not load in the view, where the bridge would reach it; it goes
        // to a browser through an ACTION_VIEW intent instead.
        client.shouldOverrideUrlLoading(system, "https://elsewhere.example/page");
        assertEquals("an outside site is not given the bridge", server.baseUrl() + "forumdetail", shadowOf(system).getLastLoadedUrl());
        Intent browser = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("https://elsewhere.example/page", browser.getDataString());

        // Takes the screen through pause, stop and destroy, then reads RxBus's private subjects
        // map by reflection, so the test depends on that field name and on the map being keyed by
        // event class name.
        controller.pause().stop().destroy();
        Field subjects = RxBus.class.getDeclaredField("subjects");
        subjects.setAccessible(true);
        assertFalse("no closed screen still listens on the bus",
                ((Map<?, ?>) subjects.get(RxBus.getInstance())).containsKey(CommonBuilder.class.getName()));
    }

    @Test
    public void backBeforeAnyPageHasAnAddressClosesTheScreen() throws Exception {
        WebActivity page = open("forum");
        // Loading null leaves the shadow's last loaded URL null, the state before any page had an
        // address; back must then finish the screen.
        systemView(page).loadUrl(null);
        page.onBackPressed();
        assertTrue(page.isFinishing());
    }

    /** What the system web view reports when the page could not be loaded. */
    private static class FailedRequest implements WebResourceRequest {
        private final String url;

        FailedRequest(String url) {
            this.url = url;
        }

        @Override public Uri getUrl() { return Uri.parse(url); }
        @Override public boolean isForMainFrame() { return true; }
        @Override public boolean isRedirect() { return false; }
        @Override public boolean hasGesture() { return false; }
        @Override public String getMethod() { return "GET"; }
        @Override public Map<String, String> getRequestHeaders() { return new HashMap<>(); }
    }

    /**
     * Reports a connection failure, ERROR_CONNECT, with a fixed description.
     */
    private static class PageError extends WebResourceError {
        @Override public int getErrorCode() { return android.webkit.WebViewClient.ERROR_CONNECT; }
        @Override public CharSequence getDescription() { return "connection refused"; }
    }
}
