package com.braralia.dposagent.ui.customwebview.mywebview;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * WebView of the H5 portal. Pages reach the app through WebViewJSInterface under the name
 * {@link #JS_INTERFACE_NAME}. A page that fails to load is replaced by the bundled 404.html, whose
 * refresh() reloads the last web address ({@link #getRefreshUrl()}).
 */
public class MyWebView extends WebView {

    public static final String JS_INTERFACE_NAME = "android";
    private static final String ASSET_BASE = "file:///android_asset/";

    private final MyWebChromeClient myWebChromeClient;
    private String refreshUrl = "";
    private boolean canBackPreviousPage;

    public MyWebView(Context context) {
        this(context, null);
    }

    public MyWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        WebSettings settings = getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setAllowFileAccess(true);
        settings.setGeolocationEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                Uri uri = request.getUrl();
                String scheme = uri.getScheme();
                if ("http".equals(scheme) || "https".equals(scheme) || "file".equals(scheme)) {
                    return false;
                }
                // tel:, mailto:, app links and the like go to the app that handles them.
                try {
                    getContext().startActivity(new Intent(Intent.ACTION_VIEW, uri));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return true;
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                if (request.isForMainFrame()) {
                    loadLocalUrl("404.html");
                }
            }
        });
        myWebChromeClient = new MyWebChromeClient(context, this);
        setWebChromeClient(myWebChromeClient);
        addJavascriptInterface(WebViewJSInterface.getInstance(context, this), JS_INTERFACE_NAME);
    }

    public MyWebChromeClient getMyWebChromeClient() {
        return myWebChromeClient;
    }

    /** The last web address loaded through loadWebUrl. */
    public String getRefreshUrl() {
        return refreshUrl;
    }

    public void loadWebUrl(String url) {
        refreshUrl = url;
        loadUrl(url);
    }

    /** Loads a page bundled in the app's assets, e.g. "404.html". */
    public void loadLocalUrl(String name) {
        loadUrl(ASSET_BASE + name);
    }

    /**
     * Ends a file input that got no file (its dialog was cancelled): the page's callbacks get null
     * and are dropped, so the page can open its file input again.
     */
    public void resetWebView() {
        if (myWebChromeClient.getmUploadMessage() != null) {
            myWebChromeClient.getmUploadMessage().onReceiveValue(null);
            myWebChromeClient.setmUploadMessage(null);
        }
        if (myWebChromeClient.getmUploadCallbackAboveL() != null) {
            myWebChromeClient.getmUploadCallbackAboveL().onReceiveValue(null);
            myWebChromeClient.setmUploadCallbackAboveL(null);
        }
    }

    /**
     * With canBack set, the back key first steps back through the page history; once there is none
     * it goes to the activity.
     */
    public void setCanBackPreviousPage(boolean canBack, Activity activity) {
        canBackPreviousPage = canBack;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (canBackPreviousPage && keyCode == KeyEvent.KEYCODE_BACK && canGoBack()) {
            goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
