/*
 * Shows an about screen with the app name and version and a support phone number read from the
 * stored login data, and handles two taps: dialing that number or opening the privacy policy page
 * in WebViewActivity. Views are bound through @Inject fields, and the base class drives the setup
 * through onSetContentView, afterOnCreate and onSetListener, with onClick routing taps by view id.
 */
package com.braralia.dposagent.ui.account;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.braralia.dposagent.R;
import com.braralia.dposagent.base.BaseActivity;
import com.braralia.dposagent.utils.CommonUtil;
import com.braralia.dposagent.utils.Inject;
import com.braralia.dposagent.utils.SPHelper;
import com.braralia.dposagent.utils.SysUtil;
import com.braralia.dposagent.widget.WebViewActivity;

public class AboutActivity extends BaseActivity {
    @Inject(R.id.tvAppVersion)
    TextView tvAppVersion;
    @Inject(R.id.llKefu)
    LinearLayout llKefu;
    @Inject(R.id.llAgree)
    LinearLayout llAgree;
    @Inject(R.id.tvTelNum)
    TextView tvTelNum;
    Intent intent = null;

    @Override
    protected void onSetContentView() {
        setContentView(R.layout.activity_about);
    }

    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {
        tvAppVersion.setText(String.format("%sV%s", getString(R.string.app_name), CommonUtil.getVersionName(this)));
        // The number comes from the cached login response, so this screen expects
        // getLoginData().getData() to be present.
        tvTelNum.setText(SPHelper.getLoginData().getData().getServerphone());
    }


    @Override
    protected void onSetListener() {
        llKefu.setOnClickListener(this);
        llAgree.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.llKefu:
                // only the first 10 digits are dialed, dashes removed
                String tel = tvTelNum.getText().toString().trim();
                // Dashes are stripped before the cut so they do not count toward the 10
                // characters, e.g. "400-123-4567-8" becomes "40012345678" and then "4001234567";
                // shorter numbers are dialed whole.
                if(tel.contains("-")){
                    SysUtil.callPhone(this,tel
                            .replace("-","").substring(0,Math.min(10,tel.replace("-","").length())));
                }else {
                    SysUtil.callPhone(this,tel.substring(0,Math.min(10,tel.length())));
                }
                break;
            case R.id.llAgree:
                // Reuses the intent field and passes the page address and a privacy policy heading
                // as the "url" and "title" extras.
                intent = new Intent(AboutActivity.this, WebViewActivity.class);
                intent.putExtra("url","https://api.payagent.example/resource/Deal/agentPolicy.html");
                intent.putExtra("title",  "隐私权政策");
                startActivity(intent);
                break;
        }
    }

    /**
     * Takes a View so it can be bound as a layout click handler, and it simply defers to
     * onBackPressed.
     */
    public void back(View view) {
        onBackPressed();
    }
}
