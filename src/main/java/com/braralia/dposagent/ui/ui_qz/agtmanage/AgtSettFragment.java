/*
 * Shows and collects an organisation's settlement details (one or two bank accounts, card and ID
 * photos, and daily-settlement switches) and submits them together with the data held by the
 * activity's AgtBaseFragment. When AgtManageActivity.isNewAdd is false, the form is filled from a
 * GetOrgInfo request; otherwise it starts blank and the confirm button creates the organisation
 * through AddOrg. Whether the form belongs to the signed-in body's own level is not kept in a flag
 * but read back from the confirm button's label, which setTvConfirm sets, so that call must come
 * before setData for the own-level branches to apply. Photo slots work in three steps: a tap
 * records the slot in currentImgType and opens the camera screen, the captured bytes return as a
 * PhotoEvent over EventBus, and the cropped image is uploaded so that only the returned address is
 * kept for submission.
 */
package com.braralia.dposagent.ui.ui_qz.agtmanage;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.braralia.dposagent.DataTreasure.event.PhotoEvent;
import com.braralia.dposagent.R;
import com.braralia.dposagent.base.BaseFragment;
import com.braralia.dposagent.glide.GlideApp;
import com.braralia.dposagent.http.HttpUtils;
import com.braralia.dposagent.response.qz.OrgInfoResponse;
import com.braralia.dposagent.response.qz.UploadFilesResponse;
import com.braralia.dposagent.ui.agent.CardTakeActivity;
import com.braralia.dposagent.utils.CommonUtil;
import com.braralia.dposagent.utils.GsonUtil;
import com.braralia.dposagent.utils.ImageUtil;
import com.braralia.dposagent.utils.Inject;
import com.braralia.dposagent.utils.QuickClickUtil;
import com.braralia.dposagent.utils.SPHelper;
import com.braralia.dposagent.widget.ClearEditText;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.RuntimePermissions;

/**
 * The annotation makes the permissions library generate AgtSettFragmentPermissionsDispatcher,
 * which this class calls so that getSettCardImgData runs only after the camera permission is
 * granted.
 */
@RuntimePermissions
public class AgtSettFragment extends BaseFragment {

    /**
     * Photo slot for the next capture: 3 is the settlement card front, 4 its back, 5 the ID card
     * front and 6 its back. It is set in onClick before the camera opens and read in
     * renderTakePhoto once the image returns. The default 1 matches no upload case, so an image
     * that arrives before any slot is tapped is cropped but not uploaded.
     */
    private int currentImgType=1;
    /**
     * Despite the name, this holds the server address of the uploaded settlement card front, not a
     * bitmap. Empty means no image yet, which blocks submission in onClick. It is filled by
     * setData from the stored record or by UploadFiles for slot 3.
     */
    private String settBitmapFront="";
    /**
     * Address of the settlement card back, slot 4, with the same empty-means-missing rule as the
     * front.
     */
    private String settBitmapBack="";

    @Inject(R.id.llAward)
    LinearLayout llAward;
    @Inject(R.id.llFlowCard)
    LinearLayout llFlowCard;
    //分润日结开关 1开，默认0关（只有自己层级显示这个）
    public String shareDaySettStatus;
    //返现日结开关 1开，默认0关（只有自己层级显示这个）
    public String returnDaySettStatus;
    //奖励日结开关 1开，默认0关（只有自己层级显示这个）
    public String awardDaySettStatus;
    //流量费日结开关 1开，默认0关（只有自己层级显示这个）
    public String flowCardDaySettStatus;

    //结算人姓名
    private String accountName;
    //结算人姓名
    @Inject(R.id.etAccountName)
    ClearEditText etAccountName;
    //结算人证件号码
    private String settlePersonalCertificateNumbe;
    //结算人证件号码
    @Inject(R.id.etSettlePersonalCertificateNumbe)
    ClearEditText etSettlePersonalCertificateNumbe;
    //银行卡号
    private String bankCardNumber;
    //银行卡号
    @Inject(R.id.etBankCardNumber)
    ClearEditText etBankCardNumber;
    //开户银行代码
    private String settleBank;
    //开户银行信息
    @Inject(R.id.tvSettleBank)
    TextView tvSettleBank;
    //开户银行名称
    private String settleBankName;
    //所在网点代码
    private String settleBranch;
    //所在网点名称
    @Inject(R.id.tvSettleBranch)
    TextView tvSettleBranch;
    //所在网点名称
    private String settleBranchName;
    //所在网点银行预留手机号
    private String reservedMobileTelphone;
    //所在网点银行预留手机号
    @Inject(R.id.etReservedMobileTelphone)
    ClearEditText etReservedMobileTelphone;
    @Inject(R.id.ivSettCardFront)
    ImageView ivSettCardFront;
    @Inject(R.id.ivSettCardBack)
    ImageView ivSettCardBack;
    @Inject(R.id.ivIdcardFront)
    ImageView ivIdcardFront;
    @Inject(R.id.ivIdcardBack)
    ImageView ivIdcardBack;
    @Inject(R.id.tvConfirm)
    TextView tvConfirm;
    @Inject(R.id.refresh)
    SwipeRefreshLayout refresh;


    /**
     * Server addresses of the ID card images (slots 5 and 6). They are required and submitted only
     * in own-level mode; otherwise the base fragment's addresses are sent.
     */
    public String idCardFrontAddress;
    public String idCardReverseAddress;

    @Inject(R.id.llIdCard)
    LinearLayout llIdCard;

    @Inject(R.id.llShare)
    LinearLayout llShare;
    @Inject(R.id.llReturn)
    LinearLayout llReturn;

    /**
     * Holds radioCompany and radioPerson. Its listener, set in onSetListener, shows the second
     * settlement block only while the company account is selected.
     */
    @Inject(R.id.radiogroup)
    RadioGroup radiogroup;
    //类型 0对公 1对私
    private String accountType;

    //结算信息二开户银行代码
    private String settleBank2;
    //结算信息二开户银行信息
    @Inject(R.id.tvSettleBank2)
    TextView tvSettleBank2;
    //结算信息二开户银行名称
    private String settleBankName2;
    //所在网点银行预留手机号
    private String reservedMobileTelphone2;
    //所在网点银行预留手机号
    @Inject(R.id.etReservedMobileTelphone2)
    ClearEditText etReservedMobileTelphone2;
    /**
     * Second settlement block, visible only while the company (type "0") account is selected. Its
     * fields are validated and sent only in that case.
     */
    @Inject(R.id.llSettCard2)
    LinearLayout llSettCard2;
    @Inject(R.id.etAccountName2)
    ClearEditText etAccountName2;
    private String accountName2;
    //结算人证件号码
    private String settlePersonalCertificateNumbe2;
    //结算人证件号码
    @Inject(R.id.etSettlePersonalCertificateNumbe2)
    ClearEditText etSettlePersonalCertificateNumbe2;
    //银行卡号
    private String bankCardNumber2;
    //银行卡号
    @Inject(R.id.etBankCardNumber2)
    ClearEditText etBankCardNumber2;
    //是否直签
    private String isDirectAgreement;
    @Inject(R.id.radioCompany)
    RadioButton radioCompany;
    @Inject(R.id.radioPerson)
    RadioButton radioPerson;
    @Inject(R.id.radioIsDirectAgreement)
    RadioButton radioIsDirectAgreement;
    @Inject(R.id.radioNotDirectAgreement)
    RadioButton radioNotDirectAgreement;
    @Inject(R.id.radioShareYes)
    RadioButton radioShareYes;
    @Inject(R.id.radioShareNo)
    RadioButton radioShareNo;
    @Inject(R.id.radioReturnYes)
    RadioButton radioReturnYes;
    @Inject(R.id.radioReturnNo)
    RadioButton radioReturnNo;
    @Inject(R.id.radioAwardYes)
    RadioButton radioAwardYes;
    @Inject(R.id.radioAwardNo)
    RadioButton radioAwardNo;
    @Inject(R.id.radioFlowCardYes)
    RadioButton radioFlowCardYes;
    @Inject(R.id.radioFlowCardNo)
    RadioButton radioFlowCardNo;

    @Override
    protected void onSetContentView() {
        setContentView(R.layout.fragment_qz_agt_sett);
    }

    /**
     * For an existing organisation the stored data are loaded. For a new one only the button text
     * changes, to a label that differs from confirmTitle and so keeps isOwnLevel false.
     */
    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {
        if (!AgtManageActivity.isNewAdd) {
            getOrgInfo();
        }else{
            tvConfirm.setText("确定");
        }
    }

    /**
     * Subscribes to PhotoEvent only while the fragment is visible, so photo delivery depends on
     * this registration. onInVisible undoes it, and the two calls must stay paired.
     */
    @Override
    public void onVisible() {
        super.onVisible();
        EventBus.getDefault().register(this);
    }

    @Override
    public void onInVisible() {
        super.onInVisible();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Copies a loaded record into the fields and views, then locks parts of the form by level.
     * Every isOwnLevel call reads the button label, so setTvConfirm must have run first. The
     * status strings are compared by calling equals on the received value, so a null accountType,
     * isDirectAgreement or day-settlement status throws; the exception is caught below and all
     * later steps, such as photos and locking, are left undone.
     */
    private void setData(OrgInfoResponse.DataBean data) {
        try {
            //结算人姓名
            accountName=data.getAccountName();
            etAccountName.setText(accountName);
            //结算人姓名
            accountName2=data.getSecondAccountName();
            etAccountName2.setText(accountName2);
            //结算人证件号码
            settlePersonalCertificateNumbe=data.getSettlePersonalCertificateNumbe();
            etSettlePersonalCertificateNumbe.setText(settlePersonalCertificateNumbe);
            //结算人证件号码
            settlePersonalCertificateNumbe2=data.getSecondCertificateNumber();
            etSettlePersonalCertificateNumbe2.setText(settlePersonalCertificateNumbe2);
            //结算卡号码
            bankCardNumber=data.getBankCardNumber();
            etBankCardNumber.setText(bankCardNumber);
            //结算卡号码
            bankCardNumber2=data.getSecondBankCardNumber();
            etBankCardNumber2.setText(bankCardNumber2);
            //开户银行名称
            settleBankName=data.getBankName();
            tvSettleBank.setText(settleBankName);
            //开户银行名称
            settleBankName2=data.getSecondBankName();
            tvSettleBank2.setText(settleBankName2);
            //开户银行代码
            settleBank=data.getBankCode();
            //开户银行代码
            settleBank2=data.getSecondBankCode();
            //所在网点名称
            settleBranchName=data.getBranchBankName();
            tvSettleBranch.setText(settleBranchName);
            //所在网点代码
            settleBranch=data.getBranchBankID();
            //所在网点银行预留手机号
            reservedMobileTelphone=data.getReservedMobileTelphone();
            etReservedMobileTelphone.setText(reservedMobileTelphone);
            //所在网点银行预留手机号
            reservedMobileTelphone2=data.getSecondReservedMobileTelphone();
            etReservedMobileTelphone2.setText(reservedMobileTelphone2);

            //类型 0对公 1对私
            accountType=data.getAccountType();
            // Type "0" is the company account, which also has the second settlement block; any
            // other value, including empty, is treated as personal. For another level's existing
            // organisation the choice is frozen: the selected button loses its drawables and the
            // other button is hidden.
            if(accountType.equals("0")){
                radioCompany.setChecked(true);
                radioPerson.setChecked(false);
                llSettCard2.setVisibility(View.VISIBLE);
                if(!AgtManageActivity.isNewAdd && !isOwnLevel()){
                    radioCompany.setCompoundDrawables(null,null,null,null);
                    radioPerson.setVisibility(View.GONE);
                }
            }else {
                radioCompany.setChecked(false);
                radioPerson.setChecked(true);
                llSettCard2.setVisibility(View.GONE);
                if(!AgtManageActivity.isNewAdd && !isOwnLevel()){
                    radioPerson.setCompoundDrawables(null,null,null,null);
                    radioCompany.setVisibility(View.GONE);
                }
            }

            //是否直签
            isDirectAgreement=data.getIsDirectAgreement();
            // Only "1" counts as direct signing; every other value selects the not-direct button.
            if(isDirectAgreement.equals("1")){
                radioIsDirectAgreement.setChecked(true);
                radioNotDirectAgreement.setChecked(false);
            }else {
                radioIsDirectAgreement.setChecked(false);
                radioNotDirectAgreement.setChecked(true);
            }

            // At the own level, when the signed-in body is itself directly signed, the confirm
            // button is hidden but keeps its space (INVISIBLE rather than GONE), so no submission
            // can start from this page.
            if(isOwnLevel() && "1".equals(SPHelper.getQZLoginData().getData().getBodyIsDirectAgreement())){
                tvConfirm.setVisibility(View.INVISIBLE);
            }


            // The four daily-settlement rows apply only at the own level, so other levels hide
            // them before their radio buttons are set below.
            if(!isOwnLevel()){
                llShare.setVisibility(View.GONE);
                llReturn.setVisibility(View.GONE);
                llAward.setVisibility(View.GONE);
                llFlowCard.setVisibility(View.GONE);
            }

            //分润日结开关 1开，默认0关（只有自己层级显示这个）
            shareDaySettStatus=data.getShareDaySettStatus();
            // Daily-settlement switch, where "1" means on and anything else means off. At the own
            // level the switch is shown read-only: the selected button loses its drawable and the
            // other is hidden. The same pattern repeats for the return, award and flow-card
            // switches below.
            if(shareDaySettStatus.equals("1")){
                radioShareYes.setChecked(true);
                radioShareNo.setChecked(false);
                if(isOwnLevel()){
                    radioShareYes.setCompoundDrawables(null,null,null,null);
                    radioShareNo.setVisibility(View.GONE);
                }
            }else {
                radioShareYes.setChecked(false);
                radioShareNo.setChecked(true);
                if(isOwnLevel()){
                    radioShareNo.setCompoundDrawables(null,null,null,null);
                    radioShareYes.setVisibility(View.GONE);
                }
            }

            //返现日结开关 1开，默认0关（只有自己层级显示这个）
            returnDaySettStatus=data.getReturnDaySettStatus();
            if(returnDaySettStatus.equals("1")){
                radioReturnYes.setChecked(true);
                radioReturnNo.setChecked(false);
                if(isOwnLevel()){
                    radioReturnYes.setCompoundDrawables(null,null,null,null);
                    radioReturnNo.setVisibility(View.GONE);
                }
            }else {
                radioReturnYes.setChecked(false);
                radioReturnNo.setChecked(true);
                if(isOwnLevel()){
                    radioReturnNo.setCompoundDrawables(null,null,null,null);
                    radioReturnYes.setVisibility(View.GONE);
                }
            }

            //奖励日结开关 1开，默认0关（只有自己层级显示这个）
            awardDaySettStatus=data.getAwardDaySettStatus();
            if(awardDaySettStatus.equals("1")){
                radioAwardYes.setChecked(true);
                radioAwardNo.setChecked(false);
                if(isOwnLevel()){
                    radioAwardYes.setCompoundDrawables(null,null,null,null);
                    radioAwardNo.setVisibility(View.GONE);
                }
            }else {
                radioAwardYes.setChecked(false);
                radioAwardNo.setChecked(true);
                if(isOwnLevel()){
                    radioAwardNo.setCompoundDrawables(null,null,null,null);
                    radioAwardYes.setVisibility(View.GONE);
                }
            }

            //流量费日结开关 1开，默认0关（只有自己层级显示这个）
            flowCardDaySettStatus=data.getFlowCardDaySettStatus();
            if(flowCardDaySettStatus.equals("1")){
                radioFlowCardYes.setChecked(true);
                radioFlowCardNo.setChecked(false);
                if(isOwnLevel()){
                    radioFlowCardYes.setCompoundDrawables(null,null,null,null);
                    radioFlowCardNo.setVisibility(View.GONE);
                }
            }else {
                radioFlowCardYes.setChecked(false);
                radioFlowCardNo.setChecked(true);
                if(isOwnLevel()){
                    radioFlowCardNo.setCompoundDrawables(null,null,null,null);
                    radioFlowCardYes.setVisibility(View.GONE);
                }
            }

            // Empty addresses are skipped, so a missing image keeps its placeholder and the field
            // stays empty, which onClick later rejects.
            if (!TextUtils.isEmpty(data.getBankCardFrontAddress())) {
                settBitmapFront=data.getBankCardFrontAddress();
                GlideApp.with(requireActivity()).load(settBitmapFront).into(ivSettCardFront);
            }
            if (!TextUtils.isEmpty(data.getBankCardReverseAddress())) {
                settBitmapBack=data.getBankCardReverseAddress();
                GlideApp.with(requireActivity()).load(settBitmapBack).into(ivSettCardBack);
            }
            if (!TextUtils.isEmpty(data.getIdCardFrontAddress())) {
                idCardFrontAddress = data.getIdCardFrontAddress();
                GlideApp.with(requireActivity()).load(idCardFrontAddress).into(ivIdcardFront);
            }
            if (!TextUtils.isEmpty(data.getIdCardReverseAddress())) {
                idCardReverseAddress = data.getIdCardReverseAddress();
                GlideApp.with(requireActivity()).load(idCardReverseAddress).into(ivIdcardBack);
            }

            //不是自己的层级 && 不为新增
            if(!AgtManageActivity.isNewAdd && !isOwnLevel()){
                // For another level's existing organisation, every text field and bank picker is
                // disabled.
                etAccountName.setEnabled(false);
                etAccountName2.setEnabled(false);
                etSettlePersonalCertificateNumbe.setEnabled(false);
                etSettlePersonalCertificateNumbe2.setEnabled(false);
                etBankCardNumber.setEnabled(false);
                etBankCardNumber2.setEnabled(false);
                tvSettleBank.setEnabled(false);
                tvSettleBank2.setEnabled(false);
                tvSettleBranch.setEnabled(false);
                etReservedMobileTelphone.setEnabled(false);
                etReservedMobileTelphone2.setEnabled(false);

                // The four photo views are made not clickable, so taps on them no longer start a
                // capture.
                ivSettCardFront.setClickable(false);
                ivSettCardBack.setClickable(false);
                ivIdcardFront.setClickable(false);
                ivIdcardBack.setClickable(false);
            }
        }catch (Exception e){
            // Any failure while filling the form is only logged. Fields set before the failure
            // keep their new values.
            e.printStackTrace();
        }
    }

    //设置确认按钮文字并显示身份证信息
    private String confirmTitle="确定修改";
    /**
     * Switches the form into own-level mode. The button takes confirmTitle, which isOwnLevel
     * compares against, and the ID card block becomes visible. This must run before setData and
     * before the first confirm tap for the own-level rules to hold.
     */
    public void setTvConfirm(){
        tvConfirm.setText(confirmTitle);
        llIdCard.setVisibility(View.VISIBLE);
    }

    /**
     * True only while the confirm button shows confirmTitle. afterOnCreate gives a new
     * organisation a different text, so a new organisation is not own level unless setTvConfirm
     * runs later.
     */
    private boolean isOwnLevel(){
        return tvConfirm.getText().toString().equals(confirmTitle);
    }

    /**
     * Pull-to-refresh reloads the record only for an existing organisation. A new one has nothing
     * to load, so the gesture is disabled.
     */
    @Override
    protected void onSetListener() {
        if(!AgtManageActivity.isNewAdd){
            refresh.setEnabled(true);
            refresh.setColorSchemeResources(R.color.tab_color_bottom_other);
            refresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    getOrgInfo();
                }
            });
        }else{
            refresh.setEnabled(false);
        }
        // Every click goes to onClick below, which dispatches on the view id.
        tvConfirm.setOnClickListener(this);
        ivSettCardFront.setOnClickListener(this);
        ivSettCardBack.setOnClickListener(this);
        ivIdcardFront.setOnClickListener(this);
        ivIdcardBack.setOnClickListener(this);

        tvSettleBank.setOnClickListener(this);
        tvSettleBank2.setOnClickListener(this);
        tvSettleBranch.setOnClickListener(this);

        //是否直签
        radioIsDirectAgreement.setChecked(false);
        // Defaults the form to not directly signed, with the second block hidden. setData may
        // override these after the request returns.
        radioNotDirectAgreement.setChecked(true);
        llSettCard2.setVisibility(View.GONE);
        // Only radioCompany shows the second block; selecting radioPerson, or any other id, hides
        // it.
        radiogroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == R.id.radioCompany){
                    llSettCard2.setVisibility(View.VISIBLE);
                }else {
                    llSettCard2.setVisibility(View.GONE);
                }
            }
        });

    }

    /**
     * Loads the organisation given by AgtManageActivity.orgID for the signed-in body and, on
     * status "00" with data, passes it to setData. Both outcomes end the refresh spinner. A
     * non-"00" status only shows the server message, and a "00" reply without data changes
     * nothing.
     */
    public void getOrgInfo() {
        HttpUtils.RequestParam params = new HttpUtils.RequestParam();
        params.add("BodyID", SPHelper.getQZLoginData().getData().getBodyID());
        params.add("OrgID", AgtManageActivity.orgID);
        // IsSD "0" is sent only when AgtManageActivity.isQwnLevel is set; otherwise the parameter
        // is omitted.
        if(AgtManageActivity.isQwnLevel){
            params.add("IsSD","0");
        }

        HttpUtils.getInstance()
                .method("GetOrgInfo")
                .params(params)
                .executePost("https://agent-api.example/Api/Agent.ashx?action=", new HttpUtils.HttpListener() {
                    @Override
                    public void onException(Throwable throwable) {
                        super.onException(throwable);
                        refresh.setRefreshing(false);
                    }

                    @Override
                    public void onHttpSuccess(String response) {
                        super.onHttpSuccess(response);
                        refresh.setRefreshing(false);
                        OrgInfoResponse response1 = GsonUtil.GsonToBean(response, OrgInfoResponse.class);
                        if ("00".equals(response1.getStatus())) {
                            if (response1.getData() != null) {
                                setData(response1.getData());
                            }
                        } else {
                            showToast(response1.getMsg());
                        }
                    }
                });

    }

    //拍照页面意图
    Intent intent = null;

    /**
     * Receives bank and branch choices from GetBankActivity. Results that are not RESULT_OK, that
     * arrive without data, or that carry an unknown request code are ignored. Code 100 sets the
     * first bank, 200 the first account's branch, and 300 the second account's bank, which has no
     * branch.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 100:
                    if(data!=null){
                        String bankCode = data.getStringExtra("bankcode");
                        // A branch belongs to a bank, so picking a different bank code clears the
                        // branch code, name and label; the confirm check on the empty label then
                        // forces a new branch choice. Reselecting the same bank keeps the branch.
                        if (!TextUtils.equals(bankCode, settleBank)) {
                            settleBranch = null;
                            settleBranchName = null;
                            tvSettleBranch.setText("");
                        }
                        settleBank = bankCode;
                        settleBankName = data.getStringExtra("bankName");
                        tvSettleBank.setText(settleBankName);
                    }
                    break;
                case 200:
                    if(data!=null){
                        settleBranch = data.getStringExtra("branchbankcode");
                        settleBranchName = data.getStringExtra("branchbankname");
                        tvSettleBranch.setText(settleBranchName);
                    }
                    break;
                case 300:
                    if(data!=null){
                        settleBank2 = data.getStringExtra("bankcode");
                        settleBankName2 = data.getStringExtra("bankName");
                        tvSettleBank2.setText(settleBankName2);
                    }
                    break;
            }
        }
    }

    /**
     * Routes taps by view id. Taps for which QuickClickUtil.isFastClick returns false are dropped
     * before any branch runs.
     */
    @Override
    public void onClick(View view) {
        super.onClick(view);
        if (!QuickClickUtil.isFastClick()) return;
        switch (view.getId()) {
            case R.id.tvSettleBank: {
                Intent intent = new Intent(getLifecycleActivity(), GetBankActivity.class);
                startActivityForResult(intent, 100);
            }
            break;
            case R.id.tvSettleBranch: {
                Intent intent = new Intent(getLifecycleActivity(), GetBankActivity.class);
                // The branch picker needs the first bank's code, passed as the bankcode extra with
                // request 200. Without a bank the picker is not opened and a toast asks for the
                // bank first.
                if (TextUtils.isEmpty(settleBank)) {
                    showToast("请先选择开户银行信息");
                    return;
                }
                intent.putExtra("bankcode", settleBank);
                startActivityForResult(intent, 200);
            }
            break;
            case R.id.tvSettleBank2: {
                Intent intent = new Intent(getLifecycleActivity(), GetBankActivity.class);
                startActivityForResult(intent, 300);
            }
            break;
            case R.id.ivSettCardFront: {
                // Each photo view records its slot before asking for the camera permission,
                // because getSettCardImgData and later renderTakePhoto read the slot from
                // currentImgType rather than from an argument.
                currentImgType = 3;
                AgtSettFragmentPermissionsDispatcher.getSettCardImgDataWithPermissionCheck(this);
            }
            break;
            case R.id.ivSettCardBack: {
                currentImgType = 4;
                AgtSettFragmentPermissionsDispatcher.getSettCardImgDataWithPermissionCheck(this);
            }
            break;
            case R.id.ivIdcardFront: {
                currentImgType = 5;
                AgtSettFragmentPermissionsDispatcher.getSettCardImgDataWithPermissionCheck(this);
            }
            break;
            case R.id.ivIdcardBack: {
                currentImgType = 6;
                AgtSettFragmentPermissionsDispatcher.getSettCardImgDataWithPermissionCheck(this);
            }
            break;
            case R.id.tvConfirm:
                // Outside the own level, the base information page must validate first; a failed
                // check stops submission here.
                if(!tvConfirm.getText().toString().equals(confirmTitle)){
                    if(!((AgtManageActivity)requireActivity()).agtBaseFragment.verifyData()) return;
                }
                // ID card photos are demanded only at the own level, matching editOrg and addOrg,
                // which only then send this fragment's ID addresses.
                if(tvConfirm.getText().toString().equals(confirmTitle)){
                    if(TextUtils.isEmpty(idCardFrontAddress)) {
                        showToast("请上传身份证正面照"); return;
                    }

                    if(TextUtils.isEmpty(idCardReverseAddress)) {
                        showToast("请上传身份证反面照"); return;
                    }
                }
                // The checks run in screen order and stop at the first failure with a toast, so at
                // most one message is shown per tap.
                if (TextUtils.isEmpty(settBitmapFront)) {
                    showToast("请上传结算卡正面照"); return;
                }
                if (TextUtils.isEmpty(settBitmapBack)) {
                    showToast("请上传结算卡反面照"); return;
                }
                if(!radioCompany.isChecked() && !radioPerson.isChecked()){
                    showToast("请选择账户结算类型");return;
                }
                // The flags come from the radio buttons: company gives "0" and personal "1";
                // direct signing below gives "1" and not-direct "0".
                accountType = radioCompany.isChecked()?"0":"1";
                if(!radioIsDirectAgreement.isChecked() && !radioNotDirectAgreement.isChecked()){
                    showToast("请选择是否直签");return;
                }
                isDirectAgreement=radioIsDirectAgreement.isChecked()?"1":"0";
                accountName=etAccountName.getText().toString().trim();
                if(TextUtils.isEmpty(accountName)) {
                    showToast("请输入账户名称"); return;
                }

                settlePersonalCertificateNumbe = etSettlePersonalCertificateNumbe.getText().toString().trim();
                if(TextUtils.isEmpty(settlePersonalCertificateNumbe)) {
                    showToast("请输入结算人证件号码"); return;
                }

                bankCardNumber=etBankCardNumber.getText().toString().trim();
                if(TextUtils.isEmpty(bankCardNumber)) {
                    showToast("请输入结算卡卡号"); return;
                }

                // Bank and branch are checked by their label text, not by the stored codes.
                // setData and onActivityResult fill each label together with its code.
                if(TextUtils.isEmpty(tvSettleBank.getText().toString())) {
                    showToast("请选择开户银行"); return;
                }

                if(TextUtils.isEmpty(tvSettleBranch.getText().toString())) {
                    showToast("请选择所在网点"); return;
                }

                reservedMobileTelphone=etReservedMobileTelphone.getText().toString().trim();
                if(TextUtils.isEmpty(reservedMobileTelphone)) {
                    showToast("请输入预留手机号"); return;
                }

                // The second account is required only for the company type. For personal, those
                // fields keep whatever values they had and are not sent.
                if(radioCompany.isChecked()){
                    accountName2=etAccountName2.getText().toString().trim();
                    if(TextUtils.isEmpty(accountName2)) {
                        showToast("请输入结算信息二账户名称"); return;
                    }

                    settlePersonalCertificateNumbe2 = etSettlePersonalCertificateNumbe2.getText().toString().trim();
                    if(TextUtils.isEmpty(settlePersonalCertificateNumbe2)) {
                        showToast("请输入结算信息二结算人证件号码"); return;
                    }

                    bankCardNumber2=etBankCardNumber2.getText().toString().trim();
                    if(TextUtils.isEmpty(bankCardNumber2)) {
                        showToast("请输入结算信息二结算卡卡号"); return;
                    }

                    if(TextUtils.isEmpty(tvSettleBank2.getText().toString())) {
                        showToast("请选择结算信息二开户银行"); return;
                    }

                    reservedMobileTelphone2=etReservedMobileTelphone2.getText().toString().trim();
                    if(TextUtils.isEmpty(reservedMobileTelphone2)) {
                        showToast("请输入结算信息二预留手机号"); return;
                    }
                }


                // A new organisation is created, and at the own level the existing one is edited.
                // Otherwise no request is sent here, and the activity switches to another page for
                // the same organisation id with argument 1.
                if (AgtManageActivity.isNewAdd) {
                    addOrg();
                } else {
                    if(isOwnLevel()){
                        editOrg();
                    }else{
                        if(!tvConfirm.getText().toString().equals(confirmTitle)){
                            ((AgtManageActivity)requireActivity()).showDifFragment(AgtManageActivity.orgID,1);
                        }
                    }
                }
                break;
            default:
                break;
        }

    }

    /**
     * 编辑
     */
    private void editOrg() {
        HttpUtils.RequestParam params = new HttpUtils.RequestParam();
        params.add("BodyID", SPHelper.getQZLoginData().getData().getBodyID());
        params.add("OrgID", AgtManageActivity.orgID);

        // The base page's public fields supply the organisation details as they stand; verifyData
        // in onClick checks them only outside the own level.
        AgtBaseFragment agtBaseFragment=((AgtManageActivity) requireActivity()).agtBaseFragment;
        //资料
        params.add("OrgName", agtBaseFragment.orgName);
        params.add("ContactPersonal", agtBaseFragment.contactPersonal);
        params.add("CertificateNumber", agtBaseFragment.certificateNumber);
        params.add("MobileTelphone", agtBaseFragment.mobileTelphone);
        params.add("Email", agtBaseFragment.email);
        params.add("Address", agtBaseFragment.address);
        params.add("OrgProperty", agtBaseFragment.orgProperty);
        // At the own level the ID images captured on this page are sent; otherwise those held by
        // the base page are sent.
        if(tvConfirm.getText().toString().equals(confirmTitle)){
            //身份证
            params.add("IdCardFrontAddress", idCardFrontAddress);
            params.add("IdCardReverseAddress", idCardReverseAddress);
        }else{
            params.add("IdCardFrontAddress", agtBaseFragment.idCardFrontAddress);
            params.add("IdCardReverseAddress", agtBaseFragment.idCardReverseAddress);
        }
        // Legal person and business licence fields are added only when orgProperty is "1"; a null
        // orgProperty would throw here before the request is sent.
        if(agtBaseFragment.orgProperty.equals("1")){
            //法人及营业执照
            params.add("LegalName", agtBaseFragment.legalName);
            params.add("LegalCertificateNumber", agtBaseFragment.legalCertificateNumber);
            params.add("LegalCertificateBegin", agtBaseFragment.legalCertificateBegin);
            params.add("LegalCertificateEnd", agtBaseFragment.legalCertificateEnd);
            params.add("BusinessLicense", agtBaseFragment.businessLicense);
            params.add("BusinessLicenseBegin", agtBaseFragment.businessLicenseBegin);
            params.add("BusinessLicenseEnd", agtBaseFragment.businessLicenseEnd);
        }

        //结算
        params.add("BankCardFrontAddress", settBitmapFront);
        params.add("BankCardReverseAddress", settBitmapBack);

        params.add("AccountType", accountType);
        params.add("IsDirectAgreement", isDirectAgreement);
        params.add("AccountName", accountName);
        params.add("SettlePersonalCertificateNumbe", settlePersonalCertificateNumbe);
        params.add("BankCardNumber", bankCardNumber);
        params.add("BankCode", settleBank);
        params.add("BranchBankID", settleBranch);
        params.add("ReservedMobileTelphone", reservedMobileTelphone);

        // The second account's parameters follow the same rule as validation and are sent only for
        // the company type.
        if (radioCompany.isChecked()) {
            params.add("SecondBankCode", settleBank2);
            params.add("SecondBankCardNumber", bankCardNumber2);
            params.add("SecondAccountName", accountName2);
            params.add("SecondReservedMobileTelphone", reservedMobileTelphone2);
            params.add("SecondCertificateNumber", settlePersonalCertificateNumbe2);
        }
        // The loading dialog is dismissed on both the exception path and the success path.
        showLoading("请稍后", getLifecycleActivity());
        HttpUtils.getInstance()
                .method("EditOrg")
                .params(params)
                .executePost("https://agent-api.example/Api/Agent.ashx?action=", new HttpUtils.HttpListener() {
                    @Override
                    public void onException(Throwable throwable) {
                        super.onException(throwable);
                        dismissLoading();
                    }

                    @Override
                    public void onHttpSuccess(String response) {
                        super.onHttpSuccess(response);
                        dismissLoading();
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            String status = jsonObject.optString("status");
                            String msg = jsonObject.optString("msg");

                            JSONObject data = jsonObject.optJSONObject("data");
                            String orgID = "";
                            if (data != null) {
                                orgID = data.optString("OrgID");
                            }
                            // Success needs status "00" and a non-empty OrgID in data. Both
                            // outcomes only show the server message, and the form stays as it is.
                            if ("00".equals(status) && !TextUtils.isEmpty(orgID)) {
                                showToast(msg);

                            } else {
                                showToast(msg);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                });
    }

    /**
     * 新增
     */
    private void addOrg() {
        // Builds the same parameters as editOrg but without OrgID, then calls AddOrg; the new id
        // comes back in the response.
        HttpUtils.RequestParam params = new HttpUtils.RequestParam();
        params.add("BodyID", SPHelper.getQZLoginData().getData().getBodyID());


        AgtBaseFragment agtBaseFragment=((AgtManageActivity) requireActivity()).agtBaseFragment;
        //资料
        params.add("OrgName", agtBaseFragment.orgName);
        params.add("ContactPersonal", agtBaseFragment.contactPersonal);
        params.add("CertificateNumber", agtBaseFragment.certificateNumber);
        params.add("MobileTelphone", agtBaseFragment.mobileTelphone);
        params.add("Email", agtBaseFragment.email);
        params.add("Address", agtBaseFragment.address);
        params.add("OrgProperty", agtBaseFragment.orgProperty);
        if(tvConfirm.getText().toString().equals(confirmTitle)){
            //身份证
            params.add("IdCardFrontAddress", idCardFrontAddress);
            params.add("IdCardReverseAddress", idCardReverseAddress);
        }else{
            params.add("IdCardFrontAddress", agtBaseFragment.idCardFrontAddress);
            params.add("IdCardReverseAddress", agtBaseFragment.idCardReverseAddress);
        }
        if(agtBaseFragment.orgProperty.equals("1")){
            //法人及营业执照
            params.add("LegalName", agtBaseFragment.legalName);
            params.add("LegalCertificateNumber", agtBaseFragment.legalCertificateNumber);
            params.add("LegalCertificateBegin", agtBaseFragment.legalCertificateBegin);
            params.add("LegalCertificateEnd", agtBaseFragment.legalCertificateEnd);
            params.add("BusinessLicense", agtBaseFragment.businessLicense);
            params.add("BusinessLicenseBegin", agtBaseFragment.businessLicenseBegin);
            params.add("BusinessLicenseEnd", agtBaseFragment.businessLicenseEnd);
        }

        //结算
        params.add("BankCardFrontAddress", settBitmapFront);
        params.add("BankCardReverseAddress", settBitmapBack);

        params.add("AccountType", accountType);
        params.add("IsDirectAgreement", isDirectAgreement);
        params.add("AccountName", accountName);
        params.add("SettlePersonalCertificateNumbe", settlePersonalCertificateNumbe);
        params.add("BankCardNumber", bankCardNumber);
        params.add("BankCode", settleBank);
        params.add("BranchBankID", settleBranch);
        params.add("ReservedMobileTelphone", reservedMobileTelphone);

        if (radioCompany.isChecked()) {
            params.add("SecondBankCode", settleBank2);
            params.add("SecondBankCardNumber", bankCardNumber2);
            params.add("SecondAccountName", accountName2);
            params.add("SecondReservedMobileTelphone", reservedMobileTelphone2);
            params.add("SecondCertificateNumber", settlePersonalCertificateNumbe2);
        }
        showLoading("请稍后", getLifecycleActivity());

        HttpUtils.getInstance()
                .method("AddOrg")
                .params(params)
                .executePost("https://agent-api.example/Api/Agent.ashx?action=", new HttpUtils.HttpListener() {
                    @Override
                    public void onException(Throwable throwable) {
                        super.onException(throwable);
                        dismissLoading();
                    }

                    @Override
                    public void onHttpSuccess(String response) {
                        super.onHttpSuccess(response);
                        dismissLoading();

                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            String status = jsonObject.optString("status");
                            String msg = jsonObject.optString("msg");

                            JSONObject data = jsonObject.optJSONObject("data");
                            String orgID = "";
                            if (data != null) {
                                orgID = data.optString("OrgID");
                            }
                            // On success, the new OrgID from the reply is handed to the activity,
                            // which moves on to another page with argument 1. On failure only the
                            // message is shown.
                            if ("00".equals(status) && !TextUtils.isEmpty(orgID)) {

                                showToast(msg);
                                ((AgtManageActivity)requireActivity()).showDifFragment(orgID,1);
                            } else {
                                showToast(msg);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Handles photos delivered on the EventBus while the fragment is registered. Only event types
     * 1, 2, 5 and 6 are rendered, and the upload slot is then taken from currentImgType, not from
     * event.type.
     */
    @Subscribe
    public void onPhotoTake(PhotoEvent event) {
        if (event.type == 1 || event.type == 2 || event.type == 5 || event.type == 6) {
            renderTakePhoto(event.datas);
        }
    }

    /**
     * Turns the captured bytes into the card area. It rotates the image by 90 degrees and scales
     * it to 65%, then crops a box whose width is eight ninths of the rotated width and whose base
     * height follows a 1.58 width-to-height ratio. The crop is then base64-encoded and uploaded to
     * the current slot.
     */
    private void renderTakePhoto(byte[] bytes) {
        Bitmap image = ImageUtil.Bytes2Bimap(bytes);
        Matrix m = new Matrix();
        int w = image.getWidth();//获取截取图片本身的宽度
        int h = image.getHeight();//获取截取图片本身的高度
        m.setRotate(90);
        m.postScale(0.65f, 0.65f);//缩小
        // The rotation swaps the sides, so a 2000 by 1000 capture becomes roughly 650 wide and
        // 1300 high after the 0.65 scale.
        Bitmap bMapRotate = Bitmap.createBitmap(image, 0, 0, w, h, m, true);//得到截取的旋转后的图片
        int bit_w = bMapRotate.getWidth();
        int bit_h = bMapRotate.getHeight();
        // Worked example for 650 by 1300: x_w = 5200/9 = 577, sj_h = (int)(577/1.58) = 365, x_x =
        // 73/2 = 36, x_y = (int)(935/3.28) = 285, x_w_end = 1227/2 = 613 and x_h_end =
        // (int)(1665/2.48) = 671.
        int x_w = (bit_w * 8) / 9;
        int sj_h = (int) (x_w / 1.58);
        int x_x = (bit_w - x_w) / 2;
        int x_y = (int) ((bit_h - sj_h) / 3.28);
        int x_w_end = (bit_w + x_w) / 2;
        int x_h_end = (int) ((bit_h + sj_h) / 2.48);
        // With the numbers above, the crop starts at (36, 285) and is 577 wide and 386 high. The
        // divisors 3.28 and 2.48 place the box above centre, where centring would put its top at
        // 467, and make it a little taller than 577/1.58.
        Bitmap iss = Bitmap.createBitmap(bMapRotate, x_x, x_y, x_w_end - x_x, x_h_end - x_y);
        String base64 = CommonUtil.imgToBase64(iss);

        // Each slot uploads with its own number as the image type. Any other value of
        // currentImgType, such as the default 1, skips the upload.
        switch (currentImgType){
            case 3:
                UploadFiles("3",base64);
                break;
            case 4:
                UploadFiles("4",base64);
                break;
            case 5:
                UploadFiles("5",base64);
                break;
            case 6:
                UploadFiles("6",base64);
                break;
        }
    }

    /**
     * Uploads one base64 image. On status "00" with at least one result, it stores the first
     * returned address in the field chosen by imgType and shows it. Those fields are what onClick
     * checks and what editOrg and addOrg send.
     */
    private void UploadFiles(String imgType,String base64){
        HttpUtils.RequestParam params = new HttpUtils.RequestParam();
        params.add("Fileype", "2");
        // The image data is added through addNotSignString, while the file type goes through add.
        params.addNotSignString("FileBase64", base64);

        showLoading("请稍后", getLifecycleActivity());
        HttpUtils.getInstance()
                .params(params)
                .executePost("https://upload-api.example/App/Api/Upload.ashx?action=UploadFiles", new HttpUtils.HttpListener() {
                    @Override
                    public void onException(Throwable throwable) {
                        super.onException(throwable);
                        dismissLoading();
                    }

                    @Override
                    public void onHttpSuccess(String response) {
                        super.onHttpSuccess(response);
                        dismissLoading();
                        try {
                            UploadFilesResponse response1 = GsonUtil.GsonToBean(response, UploadFilesResponse.class);
                            if ("00".equals(response1.getStatus())) {
                                List<UploadFilesResponse.DataBean> banners = response1.getData();
                                // An empty result list returns without a message; the loading
                                // dialog has already been dismissed above.
                                if (banners.size() == 0) return;

                                showToast("上传成功");
                                // Only the slot named by imgType changes; the other slots keep
                                // their addresses.
                                if ("3".equals(imgType)) {
                                    //结算卡正面照
                                    settBitmapFront=banners.get(0).getAddress();
                                    GlideApp.with(requireActivity()).load(settBitmapFront).into(ivSettCardFront);
                                }

                                if ("4".equals(imgType)) {
                                    //结算卡反面照
                                    settBitmapBack=banners.get(0).getAddress();
                                    GlideApp.with(requireActivity()).load(settBitmapBack).into(ivSettCardBack);
                                }

                                if ("5".equals(imgType)) {
                                    //身份证正面照
                                    idCardFrontAddress=banners.get(0).getAddress();
                                    GlideApp.with(requireActivity()).load(idCardFrontAddress).into(ivIdcardFront);
                                }

                                if ("6".equals(imgType)) {
                                    //身份证反面照
                                    idCardReverseAddress=banners.get(0).getAddress();
                                    GlideApp.with(requireActivity()).load(idCardReverseAddress).into(ivIdcardBack);
                                }
                            }
                        } catch (Exception e) {
                            // Parsing or display errors are only logged, and no toast is shown.
                            e.printStackTrace();
                        }

                    }
                });
    }


    /**
     * Runs through the generated dispatcher once the camera permission is granted. It opens
     * CardTakeActivity with a note matching the slot; for a slot outside 3 to 6, no note is added.
     */
    @NeedsPermission(Manifest.permission.CAMERA)
    void getSettCardImgData() {
        intent = new Intent(getLifecycleActivity(), CardTakeActivity.class);
        switch (currentImgType) {
            case 3:
                intent.putExtra("note", "请将银行卡正面放入框中");
                break;
            case 4:
                intent.putExtra("note", "请将银行卡反面放入框中");
                break;
            case 5:
                intent.putExtra("note", "请将身份证正面放入框中");
                break;
            case 6:
                intent.putExtra("note", "请将身份证反面放入框中");
                break;
        }
        // This uses startActivity, not startActivityForResult. The picture comes back as a
        // PhotoEvent handled by onPhotoTake, so the result depends on this fragment being
        // registered on the EventBus when the event is posted.
        startActivity(intent);
    }

    /**
     * Forwards the permission outcome to the generated dispatcher, which then calls
     * getSettCardImgData if the camera permission was granted.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        AgtSettFragmentPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }
}
