/*
 * Shows a plain WebView for the "urlKey" extra of the launching Intent, or the "404.html" page
 * when that extra is missing or empty. The URL is read in onGetIntent and loaded in afterOnCreate,
 * so the Intent must be read first.
 */
package com.braralia.dposagent.ui.customwebview;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebView;

import com.braralia.dposagent.R;
import com.braralia.dposagent.base.BaseActivity;
import com.braralia.dposagent.utils.Inject;
import com.braralia.dposagent.utils.LogDebug;

public class JZYWebviewActivity extends BaseActivity {

    @Inject(R.id.x5_webview)
    WebView mWebView;

    private String url;

    @Override
    protected void onSetListener() {
    }

    @Override
    protected void onGetIntent(Intent intent) {
        super.onGetIntent(intent);
        // Leaves url null when there is no Intent, which initDatas then treats as empty.
        if (getIntent() != null) {
            url = getIntent().getStringExtra("urlKey");
        }
    }

    @Override
    protected void onSetContentView() {
        setContentView(R.layout.activity_jzywebview);
    }

    private void initDatas() {
        // Unlike H5WebviewActivity, the fallback is passed to loadUrl as the bare string
        // "404.html", not through a local-file loader.
        if (TextUtils.isEmpty(url))
            mWebView.loadUrl("404.html");
        else {
            LogDebug.d("url--" + url);
            mWebView.loadUrl(url);
        }
    }

    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {
        initDatas();
    }
}
