/*
 * Menu screen for trade-password management. One row opens SetPayPasswordActivity to set a
 * password, and the other opens ChangePayPwActivity to change it. Both rows share onClick, which
 * builds an Intent for the tapped row and starts it.
 */
package com.braralia.dposagent.ui.safe;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.braralia.dposagent.R;
import com.braralia.dposagent.base.BaseActivity;
import com.braralia.dposagent.utils.Inject;
import com.braralia.dposagent.utils.QuickClickUtil;

public class PayPasswordMActivity extends BaseActivity {
    @Inject(R.id.llSetPayPw)
    LinearLayout llSetPayPw;
    @Inject(R.id.llResetPwd)
    LinearLayout llResetPwd;


    @Override
    protected void onSetContentView() {
        setContentView(R.layout.activity_manage_pay_pw);
    }

    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {

    }

    @Override
    protected void onSetListener() {
        llSetPayPw.setOnClickListener(this);
        llResetPwd.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Clicks rejected by QuickClickUtil.isFastClick() return here, before any screen is
        // opened.
        if (!QuickClickUtil.isFastClick()) {
            return;
        }
        Intent intent = null;
        switch (v.getId()) {
            case R.id.llSetPayPw:
                intent = new Intent(PayPasswordMActivity.this, SetPayPasswordActivity.class);
                break;
            case R.id.llResetPwd:
                intent = new Intent(PayPasswordMActivity.this, ChangePayPwActivity.class);
                break;
        }
        // intent stays null for any view id other than the two rows, so no screen is started then.
        if (intent != null) {
            startActivity(intent);
        }
    }

    public void back(View view) {
        onBackPressed();
    }
}
