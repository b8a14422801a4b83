package im.delight.android.webview;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.webkit.CookieManager;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

// Stands in for AdvancedWebView of the im.delight.android.webview library: a WebView that tells its
// listener of page and download events, and hands each event of its own client on to the client that
// the app sets.
public class AdvancedWebView extends WebView {
    private a_2 listener;
    private WebViewClient client = new WebViewClient();

    public AdvancedWebView(Context context) {
        super(context);
    }

    public AdvancedWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    // The page events: a page started, b page finished, c download requested
    public interface a_2 {
        void a(String url);

        void b(String url);

        void c(String url);
    }

    public void a(Activity activity, a_2 listener) {
        this.listener = listener;
        // Only these five events reach the app's client; the library's client forwards the others
        // too and reports load errors to the listener.
        super.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                AdvancedWebView.this.listener.a(url);
                client.onPageStarted(view, url, favicon);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                AdvancedWebView.this.listener.b(url);
                client.onPageFinished(view, url);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                return client.shouldOverrideUrlLoading(view, request);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return client.shouldOverrideUrlLoading(view, url);
            }

            @Override
            public void onLoadResource(WebView view, String url) {
                client.onLoadResource(view, url);
            }
        });
        // Passes only the URL; the library also gives the file name, MIME type, length, content
        // disposition and user agent.
        setDownloadListener((url, userAgent, contentDisposition, mimeType, contentLength) -> AdvancedWebView.this.listener.c(url));
    }

    // Kept, to be called from this view's own client
    @Override
    public void setWebViewClient(WebViewClient client) {
        this.client = client;
    }

    public void setMixedContentAllowed(boolean allowed) {
        getSettings().setMixedContentMode(allowed ? WebSettings.MIXED_CONTENT_ALWAYS_ALLOW : WebSettings.MIXED_CONTENT_NEVER_ALLOW);
    }

    public void setCookiesEnabled(boolean enabled) {
        CookieManager.getInstance().setAcceptCookie(enabled);
    }

    public void setThirdPartyCookiesEnabled(boolean enabled) {
        CookieManager.getInstance().setAcceptThirdPartyCookies(this, enabled);
    }
}
