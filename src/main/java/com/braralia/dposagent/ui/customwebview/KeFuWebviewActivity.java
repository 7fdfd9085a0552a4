/*
 * Shows a chat page in a WebView whose address comes from the intent extras and answers the page's
 * file inputs with the system picker. onShowFileChooser keeps the page's callback in
 * filePathCallback and starts the picker. onActivityResult then hands the picked Uris, or null,
 * back to that callback and clears it. At most one callback is pending at any time. The back key
 * steps through the page history before it leaves the screen.
 */
package com.braralia.dposagent.ui.customwebview;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.braralia.dposagent.R;
import com.braralia.dposagent.base.BaseActivity;
import com.braralia.dposagent.utils.Inject;

/**
 * Customer-service chat page, from the "urlKey" extra. Files the page asks for (pictures sent in
 * the chat) are picked with the system picker.
 */
public class KeFuWebviewActivity extends BaseActivity {

    /**
     * Request code that matches the picker's result in onActivityResult to a pending file input.
     */
    private static final int CHOOSE_FILE_REQUEST_CODE = 1;

    @Inject(R.id.kefuWebView)
    WebView webView;

    private String url;
    /**
     * The page's pending file-input callback; it is non-null only between starting the picker and
     * getting its result.
     */
    private ValueCallback<Uri[]> filePathCallback;

    @Override
    protected void onGetIntent(Intent intent) {
        super.onGetIntent(intent);
        Bundle bundle = intent.getExtras();
        if (bundle != null) {
            // url stays null when there are no extras or no "urlKey" entry, and then afterOnCreate
            // loads nothing.
            url = bundle.getString("urlKey");
        }
    }

    @Override
    protected void onSetContentView() {
        setContentView(R.layout.activity_kefu_webview);
    }

    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        // JavaScript, DOM storage and file access are turned on for the loaded page.
        settings.setAllowFileAccess(true);
        // A plain WebViewClient keeps link navigation inside this WebView instead of opening an
        // outside browser.
        webView.setWebViewClient(new WebViewClient());
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onShowFileChooser(WebView view, ValueCallback<Uri[]> callback, FileChooserParams params) {
                // A callback that is still pending is answered with null before it is replaced, so
                // the earlier file input is not left waiting.
                if (filePathCallback != null) {
                    filePathCallback.onReceiveValue(null);
                }
                filePathCallback = callback;
                try {
                    // createIntent builds the picker intent from the page's accept types.
                    startActivityForResult(params.createIntent(), CHOOSE_FILE_REQUEST_CODE);
                } catch (ActivityNotFoundException e) {
                    // The callback is dropped, and returning false tells the WebView that no
                    // chooser was shown.
                    filePathCallback = null;
                    return false;
                }
                return true;
            }
        });
        if (url != null) {
            webView.loadUrl(url);
        }
    }

    @Override
    protected void onSetListener() {
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The page's callback must always get an answer, null when nothing was picked.
        if (requestCode == CHOOSE_FILE_REQUEST_CODE && filePathCallback != null) {
            // parseResult gives null for a cancelled pick or no data, and the picked Uris
            // otherwise.
            filePathCallback.onReceiveValue(WebChromeClient.FileChooserParams.parseResult(resultCode, data));
            filePathCallback = null;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back goes to the previous page while there is history; with none, the key falls through
        // to the activity.
        if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        // The WebView is destroyed before the activity's own teardown runs.
        webView.destroy();
        super.onDestroy();
    }

    /**
     * Takes a View so it can be used as a click handler; it acts like the back key, but without
     * the page-history step.
     */
    public void back(View v) {
        onBackPressed();
    }
}
