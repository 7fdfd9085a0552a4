/*
 * Shows either a remote page or inline HTML in a WebView under a title bar. onGetIntent stores the
 * three extras, and afterOnCreate reads them, so it depends on that hook having run first. The
 * back key walks back through the page history before it leaves the screen, and the WebView is
 * destroyed along with the activity.
 */
package com.braralia.dposagent.widget;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.braralia.dposagent.R;
import com.braralia.dposagent.base.BaseActivity;
import com.braralia.dposagent.utils.Inject;

/**
 * Shows a web page in the app. Extras: "url" (the page) and "title" (the title bar text); when
 * "url" is not a web address, "content" is shown as HTML instead.
 */
public class WebViewActivity extends BaseActivity {

    @Inject(R.id.tvTitle)
    TextView tvTitle;
    @Inject(R.id.plainWebView)
    WebView webView;

    private String url;
    private String title;
    private String content;

    @Override
    protected void onGetIntent(Intent intent) {
        super.onGetIntent(intent);
        url = intent.getStringExtra("url");
        title = intent.getStringExtra("title");
        content = intent.getStringExtra("content");
    }

    @Override
    protected void onSetContentView() {
        setContentView(R.layout.activity_web_view_plain);
    }

    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {
        // A missing title shows as empty text rather than "null".
        tvTitle.setText(title == null ? "" : title);
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        // Together with overview mode, the page is laid out at its own declared width and then
        // zoomed out to fit the screen.
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        // Links open inside this screen rather than in a browser.
        webView.setWebViewClient(new WebViewClient());
        // Only these three schemes are loaded as an address. Any other value, null included, falls
        // through to content; when both are empty, nothing is loaded and the page stays blank.
        if (!TextUtils.isEmpty(url) && (url.startsWith("http://") || url.startsWith("https://") || url.startsWith("file://"))) {
            webView.loadUrl(url);
        } else if (!TextUtils.isEmpty(content)) {
            // With no base URL, relative links and resources in the HTML have no site to resolve
            // against.
            webView.loadDataWithBaseURL(null, content, "text/html", "utf-8", null);
        }
    }

    @Override
    protected void onSetListener() {
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back steps through the page history first; the activity handles the key only when there
        // is no earlier page.
        if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        // The WebView is released before the activity's own teardown.
        webView.destroy();
        super.onDestroy();
    }

    /**
     * Takes a View so it can serve as a click handler; it acts like the system back button.
     */
    public void back(View v) {
        onBackPressed();
    }
}
