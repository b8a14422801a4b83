/*
 * Robolectric tests of the web screen. They cover standalone versus embedded start, the splash and
 * loader views, the title check, and scanner and history buttons following page events. They also
 * cover link handling, the footer buttons, pop-up windows for the instructions PDF, the keyboard
 * hiding the footer, and downloads. Page loads are simulated by pushing entries into the shadow
 * web view's history and calling its client callbacks directly, since Robolectric fetches no
 * pages. Each test clears the singletons first.
 */
package com.belrovel.service.activity;

import static android.view.View.GONE;
import static android.view.View.VISIBLE;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import b.a.a.a.b_2;

import com.belrovel.service.R;
import com.belrovel.service.TestSupport;
import com.belrovel.service.util.Extras;

import im.delight.android.webview.AdvancedWebView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

import java.util.Arrays;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class WebViewActivityTest {
    /**
     * Base of every portal page in these tests; the start and close pages are this plus their file
     * names.
     */
    static final String PORTAL = "https://service-portal.example/MobileService/";
    private ActivityController<WebViewActivity> controller;
    private WebViewActivity activity;
    private AdvancedWebView web;

    @Before
    public void freshDatabase() throws Exception {
        TestSupport.resetDatabase();
    }

    // Starts the launcher as Android does, embedded when a start page is given
    static Intent launcher(String startUrl) {
        Context context = RuntimeEnvironment.getApplication();
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // With no start page the plain launch intent is returned, which the tests treat as a
        // standalone start.
        return startUrl == null ? intent : intent.putExtra(Extras.EXTRA_START_URL, startUrl);
    }

    private void start(Intent intent) {
        // setup() runs create through resume and makes the activity visible, so views and web
        // clients exist when this returns.
        controller = Robolectric.buildActivity(WebViewActivity.class, intent).setup();
        activity = controller.get();
        web = activity.findViewById(R.id.webview);
    }

    private int visibility(int id) {
        return activity.findViewById(id).getVisibility();
    }

    private int image(int id) {
        // Compares images by the resource id Robolectric records for the drawable.
        return shadowOf(((ImageView) activity.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    // The portal's page, committed to the web history, sends page started and finished
    private void open(String url) {
        // The entry is pushed first so that getUrl() and back/forward history already show the
        // page when the callbacks run.
        shadowOf(web).pushEntryToHistory(url);
        shadowOf(web).getWebViewClient().onPageStarted(web, url, null);
        shadowOf(web).getWebViewClient().onPageFinished(web, url);
    }

    @Test
    public void standaloneStartAsksPermissionsShowsSplashAndLoadsStartPage() throws Exception {
        start(launcher(null));
        assertTrue(Arrays.asList(shadowOf(activity).getLastRequestedPermission().requestedPermissions)
                .containsAll(Arrays.asList(Manifest.permission.CAMERA, Manifest.permission.INTERNET)));
        assertEquals(VISIBLE, visibility(R.id.rlHeaderImage));
        assertEquals(VISIBLE, visibility(R.id.rlFooter));
        assertEquals(VISIBLE, visibility(R.id.pbWebViewLoader));
        assertEquals(GONE, visibility(R.id.llWebView));
        // With no start page given, the web view goes to the start-service page.
        assertEquals(PORTAL + "QRStartService.aspx", web.getUrl());
        TestSupport.await(() -> activity.historyList != null);

        open(PORTAL + "ScanKit.aspx");
        // ScanKit does not show the scanner button, and the finished page hides the loader.
        assertEquals(GONE, visibility(R.id.fbScanner));
        assertEquals(GONE, visibility(R.id.pbWebViewLoader));
    }

    @Test
    public void startPageTitleOpensHomeOnlyForCompressor() {
        start(launcher(null));
        shadowOf(activity).clearNextStartedActivities();
        WebChromeClient chrome = shadowOf(web).getWebChromeClient();
        // A title other than "Compressor" keeps the web screen open and starts nothing.
        chrome.onReceivedTitle(web, "Sign in");
        assertEquals(VISIBLE, visibility(R.id.rlMain));
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertFalse(activity.isFinishing());

        // The "Compressor" title replaces the web screen with ServiceActivity.
        chrome.onReceivedTitle(web, "Compressor");
        assertEquals(ServiceActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void homeButtonsOpenTheirPagesEmbedded() {
        ServiceActivity home = Robolectric.buildActivity(ServiceActivity.class).setup().get();
        home.findViewById(R.id.btnStartService).performClick();
        assertEquals(PORTAL + "QRStartService.aspx", shadowOf(home).getNextStartedActivity().getStringExtra(Extras.EXTRA_START_URL));
        home.findViewById(R.id.btnCloseServiceJob).performClick();
        // The close-job button's intent starts the web screen in the embedded case.
        start(shadowOf(home).getNextStartedActivity());

        assertEquals(PORTAL + "QRCloseServiceJob.aspx", web.getUrl());
        assertEquals(VISIBLE, visibility(R.id.llWebView));
        assertEquals(VISIBLE, visibility(R.id.pbWebView));
        assertEquals(GONE, visibility(R.id.rlHeaderImage));
        assertEquals(GONE, visibility(R.id.pbWebViewLoader));
        // In the embedded layout the web view has a 10 px top margin and the center area sits
        // above the footer.
        assertEquals(10, ((ViewGroup.MarginLayoutParams) web.getLayoutParams()).topMargin);
        RelativeLayout.LayoutParams center = (RelativeLayout.LayoutParams) activity.findViewById(R.id.rlCenter).getLayoutParams();
        assertEquals(R.id.rlFooter, center.getRule(RelativeLayout.ABOVE));
    }

    @Test
    public void pageEventsSetScannerAndHistoryButtons() {
        start(launcher(PORTAL + "QRStartService.aspx"));
        open(PORTAL + "ScanCompressor.aspx");
        assertEquals(VISIBLE, visibility(R.id.fbScanner));
        // With a single history entry there is nothing to go back to, so back is disabled.
        assertFalse(activity.findViewById(R.id.rlBack).isEnabled());

        open(PORTAL + "Summary.aspx");
        assertEquals(GONE, visibility(R.id.fbScanner));
        assertTrue(activity.findViewById(R.id.rlBack).isEnabled());
        // The _e images mark an enabled button: back can go back, while next has nothing ahead.
        assertEquals(R.mipmap.ic_rewind_e, image(R.id.ivBack));
        assertFalse(activity.findViewById(R.id.rlNext).isEnabled());
        assertEquals(R.mipmap.ic_ff, image(R.id.ivNext));

        activity.findViewById(R.id.rlBack).performClick();
        assertEquals(PORTAL + "ScanCompressor.aspx", web.getUrl());
        // The button images change on page finished, so the test fires it after going back.
        shadowOf(web).getWebViewClient().onPageFinished(web, web.getUrl());
        assertEquals(R.mipmap.ic_ff_e, image(R.id.ivNext));
        activity.findViewById(R.id.rlNext).performClick();
        assertEquals(PORTAL + "Summary.aspx", web.getUrl());
    }

    @Test
    public void linksLoadThroughTheAppAndProgressFollows() {
        start(launcher(PORTAL + "QRStartService.aspx"));
        WebViewClient client = shadowOf(web).getWebViewClient();
        // The client returns false after making the web view load the link, so getUrl() already
        // shows it.
        assertFalse(client.shouldOverrideUrlLoading(web, PORTAL + "ScanKit.aspx"));
        assertEquals(PORTAL + "ScanKit.aspx", web.getUrl());
        // The page it is on already: the web view opens it itself
        assertFalse(client.shouldOverrideUrlLoading(web, PORTAL + "ScanKit.aspx"));

        ProgressBar progress = activity.findViewById(R.id.pbWebView);
        shadowOf(web).getWebChromeClient().onProgressChanged(web, 40);
        assertEquals(40, progress.getProgress());
        client.onPageFinished(web, PORTAL + "ScanKit.aspx");
        // Finishing a page sets the bar back to 0 for the next load.
        assertEquals(0, progress.getProgress());
    }

    @Test
    public void footerRefreshHelpHomeAndBackKey() {
        start(launcher(PORTAL + "QRStartService.aspx"));
        open(PORTAL + "ScanKit.aspx");
        open(PORTAL + "ConfirmKit.aspx");
        // When there is history, back goes back in the web view instead of closing the screen.
        activity.onBackPressed();
        assertEquals(PORTAL + "ScanKit.aspx", web.getUrl());
        assertFalse(activity.isFinishing());

        // Loads a page outside the history, so the refresh below visibly brings ConfirmKit back
        // instead of about:blank.
        web.loadUrl("about:blank");
        activity.findViewById(R.id.rlRefresh).performClick();
        assertEquals(PORTAL + "ConfirmKit.aspx", web.getUrl());

        activity.findViewById(R.id.rlHistory).performClick();
        // The history button opens the help page and shows the _e image until the looper is
        // advanced 200 ms.
        assertEquals(PORTAL + "QRHelp.aspx", web.getUrl());
        assertEquals(R.mipmap.ic_help_e, image(R.id.ivHistory));
        ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
        assertEquals(R.mipmap.ic_help, image(R.id.ivHistory));

        activity.findViewById(R.id.rlHome).performClick();
        assertEquals(R.mipmap.ic_home_e, image(R.id.ivHome));
        // Home highlights its image and closes the web screen.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void newWindowOnInstructionsPdfOpensItInTheViewer() {
        start(launcher(null));
        // onCreateWindow hands over the new window through the transport carried in the message.
        WebView.WebViewTransport transport = web.new WebViewTransport();
        Message message = Message.obtain(new Handler(Looper.getMainLooper()));
        message.obj = transport;
        assertTrue(shadowOf(web).getWebChromeClient().onCreateWindow(web, false, true, message));
        WebView window = transport.getWebView();
        WebViewClient windowClient = shadowOf(window).getWebViewClient();

        // A PDF other than the instructions leaves the main web view on its current page.
        windowClient.shouldOverrideUrlLoading(window, "http://compressor-docs.example/docs/Unknown.pdf");
        assertEquals(PORTAL + "QRStartService.aspx", web.getUrl());
        windowClient.shouldOverrideUrlLoading(window, "http://compressor-docs.example/docs/QR_Service_Registrations_Instructions_2019_DE.pdf");
        // The instructions PDF opens in the main web view through Google's document viewer, with
        // its address after url=.
        assertEquals("http://docs.google.com/gview?embedded=true&url="
                + "http://compressor-docs.example/docs/QR_Service_Registrations_Instructions_2019_DE.pdf", web.getUrl());
    }

    @Test
    public void keyboardHidesFooterUntilDestroyed() {
        start(launcher(null));
        View root = b_2.a(activity);
        // A root height of 100 px is read as an open keyboard, which hides the footer.
        root.getLayoutParams().height = 100;
        root.requestLayout();
        ShadowLooper.idleMainLooper();
        assertEquals(GONE, visibility(R.id.rlFooter));

        root.getLayoutParams().height = ViewGroup.LayoutParams.MATCH_PARENT;
        root.requestLayout();
        ShadowLooper.idleMainLooper();
        assertEquals(GONE, visibility(R.id.rlFooter));
        // Once the keyboard closes, the footer returns only after a 200 ms delay.
        ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
        assertEquals(VISIBLE, visibility(R.id.rlFooter));

        ViewTreeObserver observer = root.getViewTreeObserver();
        // After destroy, a layout at the keyboard height no longer hides the footer.
        controller.pause().stop().destroy();
        root.layout(0, 0, root.getWidth(), 100);
        observer.dispatchOnGlobalLayout();
        assertEquals(VISIBLE, visibility(R.id.rlFooter));
    }

    @Test
    public void downloadReachesTheListener() {
        start(launcher(null));
        shadowOf(web).getDownloadListener().onDownloadStart("http://x.example/a.zip", "agent", "", "application/zip", 10);
        // The download URL must reach the log under the activity's class-name tag.
        assertTrue(ShadowLog.getLogsForTag("WebViewActivity").stream().anyMatch(log -> log.msg.contains("http://x.example/a.zip")));
    }
}
