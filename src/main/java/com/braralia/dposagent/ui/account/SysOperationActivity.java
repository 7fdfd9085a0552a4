/*
 * Shows a system-operation screen with location, camera and photo rows. A tap on any of the three
 * rows makes the same OperationUtils.gotoWRServiceSettings call, so no row has handling of its
 * own. Nothing is done after creation beyond setting the layout and listeners.
 */
package com.braralia.dposagent.ui.account;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.braralia.dposagent.R;
import com.braralia.dposagent.base.BaseActivity;
import com.braralia.dposagent.utils.Inject;
import com.braralia.dposagent.utils.OperationUtils;

/**
 * describe: 系统操作
 */
public class SysOperationActivity extends BaseActivity{

    @Inject(R.id.llLocation)
    LinearLayout llLocation;
    @Inject(R.id.llCamera)
    LinearLayout llCamera;
    @Inject(R.id.llPhoto)
    LinearLayout llPhoto;


    @Override
    protected void onSetContentView() {
        setContentView(R.layout.activity_sys_operation);
    }

    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {

    }

    @Override
    protected void onSetListener() {
        llLocation.setOnClickListener(this);
        llCamera.setOnClickListener(this);
        llPhoto.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()){
            // The three cases fall through to one shared action; a new row that needs different
            // behaviour must break out before it.
            case R.id.llLocation:
            case R.id.llCamera:
            case R.id.llPhoto:
                OperationUtils.gotoWRServiceSettings(this);
                break;
            default:
                break;
        }
    }

    public void back(View v){
        onBackPressed();
    }
}
