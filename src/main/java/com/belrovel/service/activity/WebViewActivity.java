/*
 * Hosts a web view that runs a service-registration flow, either standalone or embedded when the
 * launching intent supplies a start URL, and lets the user scan QR codes whose results are loaded
 * and saved to a history store. onCreate requests runtime permissions, builds the keyword and PDF
 * lists, wires the footer buttons and a keyboard-visibility listener, then calls setupWebView and
 * subscribes to the history LiveData. setupWebView configures the web view and its clients. Link
 * overrides, popup windows and PDF links all pass through those clients, while the callbacks a and
 * b update the scanner button, the layout and the back/forward icons. currentUrl is shared state:
 * navigation handlers, b and scan results write it, and refresh reads it. isStandalone is fixed in
 * onCreate and decides which layout parts and loaders are shown.
 */
package com.belrovel.service.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.arch.lifecycle.Observer;
import android.arch.lifecycle.ViewModelProviders;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Patterns;
import android.view.View;
import android.view.WindowManager;
import android.webkit.ConsoleMessage;
import android.webkit.URLUtil;
import android.webkit.WebBackForwardList;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import b.a.a.a.b_2;
import b.a.a.a.b_2$1;
import b.a.a.a.b_2$2;
import b.a.a.a.c;
import b.a.a.a.d;

import com.belrovel.service.R;
import com.belrovel.service.model.History;
import com.belrovel.service.util.AppLogger;
import com.belrovel.service.util.Extras;
import com.belrovel.service.viewmodel.HistoryViewModel;

import im.delight.android.webview.AdvancedWebView;

import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * Registers itself as the click listener for the footer buttons and passes itself twice to
 * webView.a in setupWebView; the a_2 methods a, b and c are implemented further down.
 */
public class WebViewActivity extends AppCompatActivity implements View.OnClickListener, AdvancedWebView.a_2{
    private static final String TAG = WebViewActivity.class.getSimpleName();
    ImageView backIcon, nextIcon, helpIcon, homeIcon;
    RelativeLayout backLayout, refreshLayout, nextLayout, helpLayout, mainLayout, webViewLayout, homeLayout, headerImageLayout, footerLayout;
    RelativeLayout centerLayout;
    ImageView scannerButton;
    private ProgressBar progressBar, loaderProgressBar;
    LinearLayout webViewContainer;
    private AdvancedWebView webView;
    private WebView windowWebView;
    List<History> historyList;
    private HistoryViewModel historyViewModel;
    //Prefix for opening pdf files in the Google viewer
    private String googleViewPrefix = "http://docs.google.com/gview?embedded=true&url=";
    /**
     * Default start address. onCreate replaces it when the intent carries a network URL, and
     * navigation keeps overwriting it afterwards; the refresh button reloads whatever it holds.
     */
    String currentUrl = "https://service-portal.example/MobileService/QRStartService.aspx";
    /**
     * Page file names matched as substrings of visited URLs; onCreate lowercases each into
     * pageKeywords so matching ignores case.
     */
    String startServicePage = "QRStartService.aspx";
    String closeServiceUrl = "https://service-portal.example/MobileService/QRCloseServiceJob.aspx";
    String helpUrl = "https://service-portal.example/MobileService/QRHelp.aspx";
    String confirmNewServicePage = "ConfirmNewService.aspx";
    String scanCompressorPage = "ScanCompressor.aspx";
    String scanKitPage = "ScanKit.aspx";
    String confirmCompressorPage = "ConfirmCompressor.aspx";
    String confirmKitPage = "ConfirmKit.aspx";
    /**
     * Stays true unless the launching intent has EXTRA_START_URL; nothing changes it after
     * onCreate.
     */
    private boolean isStandalone = true;
    List<String> pageKeywords = new ArrayList<>();
    /**
     * Instruction PDF addresses collected into pdfUrls, so findPdfUrl can map a clicked PDF file
     * name back to one of these full addresses.
     */
    String instructionsUrlEn = "http://compressor-docs.example/docs/QR_Service_Registrations_Instructions_2019_EN.pdf";
    String instructionsUrlDe = "http://compressor-docs.example/docs/QR_Service_Registrations_Instructions_2019_DE.pdf";
    String instructionsUrlFr = "http://compressor-docs.example/docs/QR_Service_Registrations_Instructions_2019_FR.pdf";
    String instructionsUrlEs = "http://compressor-docs.example/docs/QR_Service_Registrations_Instructions_2019_ES.pdf";
    String instructionsUrlIt = "http://compressor-docs.example/docs/QR_Service_Registrations_Instructions_2019_IT.pdf";
    private List<String> pdfUrls = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_view_);
        // Runtime checks only on API 23 and above; earlier versions grant manifest permissions at
        // install time.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int cameraPermission = ContextCompat.checkSelfPermission(this,
                    Manifest.permission.CAMERA);
            int internetPermission = ContextCompat.checkSelfPermission(this,
                    Manifest.permission.INTERNET);
            int readPermission = ContextCompat.checkSelfPermission(this,
                    Manifest.permission.READ_EXTERNAL_STORAGE);
            int writePermission = ContextCompat.checkSelfPermission(this,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE);
            List<String> listPermissionsNeeded = new ArrayList<>();

            if (cameraPermission != PackageManager.PERMISSION_GRANTED) {
                listPermissionsNeeded.add(Manifest.permission.CAMERA);
            }
            if (readPermission != PackageManager.PERMISSION_GRANTED) {
                listPermissionsNeeded.add(Manifest.permission.READ_EXTERNAL_STORAGE);
            }
            if (writePermission != PackageManager.PERMISSION_GRANTED) {
                listPermissionsNeeded.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            }
            if (internetPermission != PackageManager.PERMISSION_GRANTED) {
                listPermissionsNeeded.add(Manifest.permission.INTERNET);
            }
            // Asks only for the permissions still missing, in one request with code 101.
            if (!listPermissionsNeeded.isEmpty()) {
                ActivityCompat.requestPermissions(this, listPermissionsNeeded.toArray
                        (new String[listPermissionsNeeded.size()]), 101);
            }
        }
        // Lowercased once here, so containsPageKeyword only has to lowercase the URL it checks.
        pageKeywords.add(confirmNewServicePage.toLowerCase());
        pageKeywords.add(scanCompressorPage.toLowerCase());
        pageKeywords.add(confirmCompressorPage.toLowerCase());
        pageKeywords.add(confirmKitPage.toLowerCase());
        pageKeywords.add(scanKitPage.toLowerCase());
        pageKeywords.add(startServicePage.toLowerCase());
        pdfUrls.add(instructionsUrlEn);
        pdfUrls.add(instructionsUrlDe);
        pdfUrls.add(instructionsUrlFr);
        pdfUrls.add(instructionsUrlEs);
        pdfUrls.add(instructionsUrlIt);
        backLayout = findViewById(R.id.rlBack);
        refreshLayout = findViewById(R.id.rlRefresh);
        nextLayout = findViewById(R.id.rlNext);
        scannerButton = findViewById(R.id.fbScanner);
        progressBar = findViewById(R.id.pbWebView);
        helpLayout = findViewById(R.id.rlHistory);
        backIcon = findViewById(R.id.ivBack);
        nextIcon = findViewById(R.id.ivNext);
        webViewContainer = findViewById(R.id.llWebView);
        webViewLayout = findViewById(R.id.rlWebView);
        headerImageLayout = findViewById(R.id.rlHeaderImage);
        footerLayout = findViewById(R.id.rlFooter);
        homeLayout = findViewById(R.id.rlHome);
        loaderProgressBar = findViewById(R.id.pbWebViewLoader);
        centerLayout = findViewById(R.id.rlCenter);
        mainLayout = findViewById(R.id.rlMain);
        helpIcon = findViewById(R.id.ivHistory);
        homeIcon = findViewById(R.id.ivHome);
        // Back and next start disabled; b enables them once the web view reports history in that
        // direction.
        backLayout.setEnabled(false);
        nextLayout.setEnabled(false);
        webView = findViewById(R.id.webview);
        backLayout.setOnClickListener(this);
        refreshLayout.setOnClickListener(this);
        nextLayout.setOnClickListener(this);
        helpLayout.setOnClickListener(this);
        homeLayout.setOnClickListener(this);
        // An EXTRA_START_URL extra switches to embedded mode. A value that is not http or https is
        // ignored and the default currentUrl is kept.
        if (getIntent().hasExtra(Extras.EXTRA_START_URL)) {
            isStandalone = false;
            String startUrl = getIntent().getStringExtra(Extras.EXTRA_START_URL);
            if (URLUtil.isNetworkUrl(startUrl)) {
                currentUrl = startUrl;
            }
            AppLogger.log(TAG, "Service Url-->" +currentUrl);
            // Runs before setupWebView while isStandalone is already false, so the web container
            // and progress bar are visible and the header image is hidden.
            updateViewVisibility(currentUrl);
            mainLayout.setVisibility(View.VISIBLE);
            // The cast requires the web view's parent to be a RelativeLayout; the margins are in
            // pixels, not dp.
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) webView.getLayoutParams();
            layoutParams.setMargins(10, 10, 10, 10);
            webView.setLayoutParams(layoutParams);
            RelativeLayout.LayoutParams centerLayoutParams = (RelativeLayout.LayoutParams) centerLayout.getLayoutParams();
            // Anchors the center area above the footer so the footer does not overlap the web
            // content.
            centerLayoutParams.addRule(RelativeLayout.ABOVE, R.id.rlFooter);
            centerLayout.setLayoutParams(centerLayoutParams);
        }
        // The full-screen loader appears only in standalone mode; b or a valid scan hides it
        // again.
        if (isStandalone) {
            loaderProgressBar.setVisibility(View.VISIBLE);
        } else {
            loaderProgressBar.setVisibility(View.GONE);
        }
        //To hide footer layout 'Home' when keyboard popup
        c keyboardListener = new c() {
            @Override
            public void a(boolean visible) {
                // Hides the footer at once while visible is true, and brings it back only after a
                // 200 ms delay.
                if (visible) {
                    footerLayout.setVisibility(View.GONE);
                } else {
                    new Handler().postDelayed(new Runnable() {
                        public void run() {
                            footerLayout.setVisibility(View.VISIBLE);
                        }
                    }, 200);

                }
            }
        };
        //Keyboard visibility events need a window that gets resized
        if ((getWindow().getAttributes().softInputMode & WindowManager.LayoutParams.SOFT_INPUT_MASK_ADJUST
                & WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING) == WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING) {
            // Stops onCreate when the window's adjust mode is "nothing". The mask keeps only the
            // adjust bits, so adjust-resize passes because its bits differ from adjust-nothing,
            // and only an exact adjust-nothing mode throws.
            throw new IllegalArgumentException("Parameter:activity window SoftInputMethod is SOFT_INPUT_ADJUST_NOTHING. In this case window will not be resized");
        }
        View activityRoot = b_2.a(this);
        b_2$2 layoutListener = new b_2$2(activityRoot, keyboardListener);
        activityRoot.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
        d unregistrar = new d(this, layoutListener);
        getApplication().registerActivityLifecycleCallbacks(new b_2$1(this, unregistrar));
        setupWebView(currentUrl);
        historyViewModel = ViewModelProviders.of(this).get(HistoryViewModel.class);
        // Caches the latest history list so onActivityResult can trim it at 50 entries; it stays
        // null until the first emission.
        historyViewModel.history.observe(this, new Observer<List<History>>() {
            @Override
            public void onChanged(List<History> history) {
                historyList = history;
            }
        });
    }

    //A common method to check url is valid or not
    private static boolean isValidUrl(CharSequence target) {
        // Null or empty input counts as invalid.
        if (TextUtils.isEmpty(target)) {
            return false;
        } else {
            // When Patterns.WEB_URL rejects the text, it is still accepted if it is an http or
            // https string that java.net.URL can parse; any parse exception leaves isUrl false.
            boolean isUrl = Patterns.WEB_URL.matcher(target).matches();
            if (!isUrl) {
                String urlString = String.valueOf(target);
                if (URLUtil.isNetworkUrl(urlString)) {
                    try {
                        new URL(urlString);
                        isUrl = true;
                    } catch (Exception e) {
                    }
                }
            }
            return isUrl;
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void setupWebView(String startUrl) {
        // setupWebView runs again on every refresh, help tap and valid scan, so every setting and
        // both clients below are reapplied each time.
        webView.a(this, this);
        WebSettings settings = webView.getSettings();
        settings.setBuiltInZoomControls(false);
        settings.setGeolocationEnabled(false);
        webView.setMixedContentAllowed(true);
        webView.setCookiesEnabled(true);
        webView.setThirdPartyCookiesEnabled(true);
        //To support the meta view port tag
        settings.setUseWideViewPort(true);
        settings.setJavaScriptEnabled(true);
        settings.setAllowContentAccess(true);
        settings.setAppCacheEnabled(true);
        settings.setPluginState(WebSettings.PluginState.ON);
        // Together with automatic window opening, this sends window.open and target-blank links to
        // onCreateWindow below instead of loading them in place.
        settings.setSupportMultipleWindows(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setLightTouchEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setLoadWithOverviewMode(true);
        settings.setSaveFormData(false);
        // Loads the requested page; currentUrl is then taken from the web view and later
        // overwritten by handleUrl and b.
        webView.loadUrl(startUrl);
        webView.copyBackForwardList();
        currentUrl = webView.getUrl();
        webView.setWebViewClient(new WebViewClient() {
            @TargetApi(Build.VERSION_CODES.N)
            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, WebResourceRequest request) {
                Uri url = request.getUrl();
                AppLogger.log(TAG, "Override Url-2->" + url);
                return handleUrl(url.toString());
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String url) {
                AppLogger.log(TAG, "Override Url-1->" + url);
                return handleUrl(url);
            }

            @Override
            public void onLoadResource(WebView view, String url) {
                super.onLoadResource(view, url);

            }

            @SuppressLint("RestrictedApi")
            private boolean handleUrl(String url) {
                AppLogger.log(TAG, "Override Url-3->" +url);
                // A URL equal to currentUrl is left to the web view. Any other URL is loaded
                // explicitly through webView.loadUrl and remembered in currentUrl; false is
                // returned either way.
                if(currentUrl!=null && url!=null && url.equals(currentUrl)){
                    return false;
                }else{
                    webView.loadUrl(url);
                    currentUrl = url;
                }
                return false;
            }
        });
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onCreateWindow(WebView webView, boolean isDialog, boolean isUserGesture,
                                          Message resultMsg) {
                // Each popup gets a fresh WebView nested inside the main web view. Only one popup
                // exists at a time, so any previous one is removed and destroyed first.
                WebView newWebView = new WebView(WebViewActivity.this);
                WebSettings settings = newWebView.getSettings();
                settings.setJavaScriptEnabled(true);
                settings.setLoadWithOverviewMode(true);
                settings.setUseWideViewPort(true);
                settings.setSupportMultipleWindows(true);
                if (windowWebView != null) {
                    webView.removeView(windowWebView);
                    windowWebView.destroy();
                }
                windowWebView = newWebView;
                webView.addView(newWebView);
                // The transport hands the new view back to the requesting page, and sendToTarget
                // completes the handshake. Returning true tells the web view a window was created.
                WebView.WebViewTransport transport = (WebView.WebViewTransport) resultMsg.obj;
                transport.setWebView(newWebView);
                resultMsg.sendToTarget();
                newWebView.setWebViewClient(new WebViewClient() {
                    @Override
                    public boolean shouldOverrideUrlLoading(WebView view, String url) {
                        // For a popup link like ".../docs/Guide_EN.pdf", splitting on "docs/"
                        // gives "Guide_EN.pdf" at index 1. findPdfUrl looks that name up, and a
                        // match opens in the main web view behind googleViewPrefix. If there is no
                        // match nothing loads, and if "docs/" appears twice only the middle
                        // segment is used.
                        if (url.endsWith(".pdf")) {
                            String[] separated = url.split("docs/");
                            if (separated.length > 1) {
                                AppLogger.log(TAG, "Seprated==>" + separated[1]);
                                String filterUrl = findPdfUrl(separated[1]);
                                if (!filterUrl.isEmpty()) {
                                    WebViewActivity.this.webView.loadUrl(googleViewPrefix+filterUrl);
                                }
                            }
                        }
                        return false;
                    }
                });
                return true;
            }

            @Override
            public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
                return super.onConsoleMessage(consoleMessage);
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                // Mirrors the 0–100 load progress; b resets it to 0 when it runs.
                progressBar.setProgress(newProgress);
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                // In standalone mode, a page titled exactly "Compressor" hands off to
                // ServiceActivity and finishes this activity, while any other title reveals
                // mainLayout. In embedded mode titles are ignored.
                if (TextUtils.equals(title, "Compressor")) {
                    if (isStandalone) {
                        scannerButton.setVisibility(View.GONE);
                        webView.setVisibility(View.GONE);
                        Intent intent = new Intent(WebViewActivity.this, ServiceActivity.class);
                        startActivity(intent);
                        finish();
                    }
                } else {
                    if (isStandalone) {
                        mainLayout.setVisibility(View.VISIBLE);
                    }
                }

            }
        });
        scannerButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(WebViewActivity.this, QRScannerActivity.class);
                // Request code 1 is the one onActivityResult checks for scan results.
                startActivityForResult(i, 1);
            }
        });
    }

    //Method to check page contain keyword
    private boolean containsPageKeyword(String url) {
        // Returns true when the lowercased URL contains any keyword; for example
        // "…/ScanKit.aspx?id=3" becomes "…/scankit.aspx?id=3", which matches. A null URL throws on
        // toLowerCase.
        List<Boolean> booleans = new ArrayList<>();
        for (int i = 0; i < pageKeywords.size(); i++) {
            booleans.add(url.toLowerCase().contains(pageKeywords.get(i)));
        }
        if (booleans.contains(true)) {
            return true;
        }
        return false;
    }

    //Common method for set visibility
    private void updateViewVisibility(String headerUrl) {
        AppLogger.log(TAG, "HeaderUrl==>" +headerUrl);
        // Standalone mode hides the web parts and the scanner and shows the header and footer,
        // while embedded mode shows the web parts and hides the header. headerUrl is only logged.
        if (isStandalone) {
            webViewContainer.setVisibility(View.GONE);
            webViewLayout.setVisibility(View.GONE);
            progressBar.setVisibility(View.GONE);
            scannerButton.setVisibility(View.GONE);
            headerImageLayout.setVisibility(View.VISIBLE);
            footerLayout.setVisibility(View.VISIBLE);
        } else if (!isStandalone) {
            webViewContainer.setVisibility(View.VISIBLE);
            webViewLayout.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.VISIBLE);
            headerImageLayout.setVisibility(View.GONE);
        } else {
            webViewContainer.setVisibility(View.VISIBLE);
            webViewLayout.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Handles only scanner results (code 1) that come back with RESULT_OK; data is read
        // without a null check.
        if (requestCode == 1) {
            if (resultCode == RESULT_OK) {
                String result = data.getStringExtra("result");
                Date date = Calendar.getInstance().getTime();
                // Produces day, abbreviated month, year and a 12-hour time with an AM/PM marker.
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd-MMM-yyyy hh:mm a");
                // Date.parse returns epoch milliseconds, which DateFormat.format accepts as a
                // Number, so the timestamp is formatted from that value.
                String currentTime = simpleDateFormat.format(date.parse(date.toString()));
                //To delete the last history entry when the count reaches 50
                if (historyList != null && historyList.size() == 50) {
                    historyViewModel.delete(historyList.get(historyList.size() - 1));
                }
                History history;
                if (isValidUrl(result)) {
                    if (!result.startsWith("http")) {
                        result = "http://" + result;
                    }
                    currentUrl = result;
                    // Rebuilds the web view around the scanned address rather than just navigating
                    // to it.
                    setupWebView(result);
                    if (isStandalone) {
                        loaderProgressBar.setVisibility(View.GONE);
                    } else {
                        // Same rule as a and b: the scanner button shows only in embedded mode on
                        // a keyword page.
                        if (containsPageKeyword(currentUrl)) {
                            if (!isStandalone) {
                                scannerButton.setVisibility(View.VISIBLE);
                            }
                        } else {
                            scannerButton.setVisibility(View.GONE);
                        }
                    }
                    // Valid scans are stored with the normalized URL, while invalid ones keep the
                    // raw text and also raise an alert.
                    history = new History(currentUrl, currentTime);
                } else {
                    history = new History(result, currentTime);
                    AlertDialog alertDialog = new AlertDialog.Builder(this).create();
                    alertDialog.setMessage(getString(R.string.invalid_scan_response));
                    alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "OK",
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            });
                    alertDialog.show();
                }
                //Insert current date time and scanned data to database
                historyViewModel.insert(history);
            }
        }
    }

    //Finds the instructions pdf url that contains the file name
    public final String findPdfUrl(String fileName) {
        // Linear search that returns the first entry containing fileName, or "" when none does. An
        // empty fileName matches the first entry, since every string contains "".
        for (int i = 0; i < pdfUrls.size(); i++) {
            if (pdfUrls.get(i).contains(fileName)) {
                return pdfUrls.get(i);
            }
        }
        return "";
    }

    @Override
    public void a(String currentStartUrl) {
        AppLogger.log(TAG, "PageStarTUrl-->" +currentStartUrl);
        if (containsPageKeyword(currentStartUrl)) {
            if (!isStandalone) {
                scannerButton.setVisibility(View.VISIBLE);
            }
        } else {
            scannerButton.setVisibility(View.GONE);
        }
        updateViewVisibility(currentStartUrl);
    }

    @Override
    public void b(String currentPageUrl) {
        if (isStandalone) {
            loaderProgressBar.setVisibility(View.GONE);
        } else {
            if (containsPageKeyword(currentPageUrl)) {
                if (!isStandalone) {
                    scannerButton.setVisibility(View.VISIBLE);
                }
            } else {
                scannerButton.setVisibility(View.GONE);
            }
        }
        progressBar.setProgress(0);
        currentUrl = currentPageUrl;
        if (webView.canGoBack()) {
            backIcon.setImageResource(R.mipmap.ic_rewind_e);
            backLayout.setEnabled(true);
        } else {
            backIcon.setImageResource(R.mipmap.ic_rewind);
            backLayout.setEnabled(false);
        }
        if (webView.canGoForward()) {
            nextIcon.setImageResource(R.mipmap.ic_ff_e);
            nextLayout.setEnabled(true);
        } else {
            nextIcon.setImageResource(R.mipmap.ic_ff);
            nextLayout.setEnabled(false);
        }
    }

    @Override
    public void c(String url) {
        AppLogger.log(TAG, "Download String" +url);

    }

    @Override
    public void onBackPressed() {
        // Back first steps through the web view's history and leaves the activity only when there
        // is nothing to go back to.
        boolean returningBack = true;
        if (webView.canGoBack()) {
            webView.goBack();
            returningBack = false;
        }
        // If no further back navigation is possible, let the framework perform the default action
        if (returningBack)
            super.onBackPressed();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rlNext:
                //To forward navigate
                if (webView.canGoForward()) {
                    webView.goForward();
                    // Reads the URL right after navigating; b overwrites currentUrl again when it
                    // runs.
                    currentUrl = webView.getUrl();
                    WebBackForwardList webBackForwardList = webView.copyBackForwardList();
                    AppLogger.log(TAG, webBackForwardList.getCurrentItem().getUrl());
                }
                break;
            case R.id.rlBack:
                if (webView.canGoBack()) {
                    webView.goBack();
                    currentUrl = webView.getUrl();
                    WebBackForwardList webBackForwardList = webView.copyBackForwardList();
                    AppLogger.log(TAG, webBackForwardList.getCurrentItem().getUrl());
                }
                break;
            case R.id.rlRefresh:
                // Refresh reapplies all settings and clients through setupWebView and reloads
                // currentUrl.
                setupWebView(currentUrl);
                break;

            case R.id.rlHistory:
                // Loads the help page through setupWebView and shows the highlighted help icon for
                // 200 ms.
                setupWebView(helpUrl);
                helpIcon.setImageResource(R.mipmap.ic_help_e);
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        helpIcon.setImageResource(R.mipmap.ic_help);
                    }
                }, 200);
                break;

            case R.id.rlHome:
                // onBackPressed may only step back in the web history, so finish follows to make
                // sure Home always closes the activity.
                homeIcon.setImageResource(R.mipmap.ic_home_e);
                onBackPressed();
                finish();
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
