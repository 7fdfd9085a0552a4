/*
 * Shows the stored organisation's name and code and routes three rows to other screens. Both the
 * header and the bank-card row read the login data from SPHelper and do nothing with it when none
 * is stored.
 */
package com.braralia.dposagent.ui.ui_qz;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.braralia.dposagent.R;
import com.braralia.dposagent.base.BaseFragment;
import com.braralia.dposagent.response.qz.QZLoginResponse;
import com.braralia.dposagent.ui.ui_qz.agtmanage.AgtManageActivity;
import com.braralia.dposagent.ui.ui_qz.mercmanage.MercRateActivity;
import com.braralia.dposagent.utils.Inject;
import com.braralia.dposagent.utils.SPHelper;

public class QzMineFragment extends BaseFragment {

    @Inject(R.id.tvOrginName)
    TextView tvOrginName;
    @Inject(R.id.tvOrginCode)
    TextView tvOrginCode;
    @Inject(R.id.llBankCard)
    LinearLayout llBankCard;
    @Inject(R.id.llDefRate)
    LinearLayout llDefRate;
    @Inject(R.id.rlSettings)
    LinearLayout rlSettings;



    @Override
    protected void onSetContentView() {
        setContentView(R.layout.fragment_qz_mine);
    }

    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {


        // With no stored login data, the name and code views keep their layout defaults and the
        // click listeners are still attached.
        QZLoginResponse qzLoginData = SPHelper.getQZLoginData();
        if(qzLoginData==null){
            return;
        }
        tvOrginCode.setText(qzLoginData.getData().getBodyCode());
        tvOrginName.setText(qzLoginData.getData().getBodyName());
    }

    @Override
    protected void onSetListener() {

        llBankCard.setOnClickListener(this);
        llDefRate.setOnClickListener(this);
        rlSettings.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);

        switch(v.getId()){
            // Login data is read again at click time rather than cached, so the ID sent is the one
            // stored at the moment of the tap. If none is stored, the tap does nothing.
            case R.id.llBankCard:
                QZLoginResponse qzLoginData = SPHelper.getQZLoginData();
                if(qzLoginData==null){
                    break;
                }
                Intent intent1 = new Intent(getLifecycleActivity(), AgtManageActivity.class);
                // The organisation's own BodyID is passed as "OrgID", together with isQwnLevel set
                // to true, to open the agent-management screen for this organisation itself.
                intent1.putExtra("OrgID",qzLoginData.getData().getBodyID());
                intent1.putExtra("isQwnLevel",true);
                startActivity(intent1);
                break;
            case R.id.llDefRate:
                Intent intent2 = new Intent(getLifecycleActivity(), MercRateActivity.class);
                startActivity(intent2);
                break;
            case R.id.rlSettings:
                Intent intent3 = new Intent(getLifecycleActivity(), QZSettingsActivity.class);
                startActivity(intent3);
                break;
        }

    }

}
