/*
 * Menu screen with two rows: system management opens SysOperationActivity and account cancellation
 * opens UserCancleActivity. Each click builds a fresh Intent in a shared field, which keeps only
 * the most recently started one. No state is read back after returning from either screen.
 */
package com.braralia.dposagent.ui.account;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.braralia.dposagent.R;
import com.braralia.dposagent.base.BaseActivity;
import com.braralia.dposagent.utils.Inject;

/**
 * describe: 用户操作详情页面
 */

public class UserOperationActivity extends BaseActivity {

    /**
     * Overwritten on every click and never read again after startActivity; it only holds the last
     * Intent built.
     */
    Intent intent = null;
    @Inject(R.id.llSysManage)
    LinearLayout llSysManage;
    @Inject(R.id.llUserCancle)
    LinearLayout llUserCancle;
    @Override
    protected void onSetContentView() {
        setContentView(R.layout.activity_user_operation);
    }

    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {

    }


    @Override
    protected void onSetListener() {
        llSysManage.setOnClickListener(this);
        llUserCancle.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // The base handler runs first; then the view id picks which screen to start, and other ids
        // are ignored.
        super.onClick(view);
        switch (view.getId()){
            case R.id.llSysManage:
                intent = new Intent(this, SysOperationActivity.class);
                startActivity(intent);
                break;
            case R.id.llUserCancle:
                intent = new Intent(this, UserCancleActivity.class);
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    /**
     * Public and takes a View, so it can be bound as a click handler; it just performs a back
     * press.
     */
    public void back(View v){
        onBackPressed();
    }
}
