/*
 * Screen for applying a chosen sub-policy and two fee choices to a range of terminal serial
 * numbers, with a paged list below of terminal ranges fetched for the selected policy. The list is
 * loaded by getPolicyModelOutTerList, whose behaviour depends on the shared CURRENTMODE and
 * startpage fields. Refresh, a policy change and a successful submit reset to page 1 and replace
 * the list, while load-more advances the page and appends. The range fields can be typed, copied
 * from a list row, or scanned. Scanning goes through the permissions dispatcher, which calls back
 * getDeviceData, and etCode records which field should receive the scan. Both fee choices need
 * orgSubPolicyID, so a policy must be picked first, and picking another one clears both fees.
 */
package com.braralia.dposagent.ui.ui_qz.terminal;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import cn.bertsir.zbar.Qr.ScanResult;
import cn.bertsir.zbar.QrManager;

import com.dianyin.refreshloadmore.BaseRecyclerAdapter;
import com.dianyin.refreshloadmore.OnLoadMoreListener;
import com.dianyin.refreshloadmore.OnRefreshListener;
import com.dianyin.refreshloadmore.SuperRefreshRecyclerView;
import com.huawei.hms.hmsscankit.ScanUtil;
import com.huawei.hms.ml.scan.HmsScan;
import com.huawei.hms.ml.scan.HmsScanAnalyzerOptions;
import com.braralia.dposagent.R;
import com.braralia.dposagent.base.BaseActivity;
import com.braralia.dposagent.config.ScanConfig;
import com.braralia.dposagent.dialog.ChooseScanDialog;
import com.braralia.dposagent.dialog.TipDialog;
import com.braralia.dposagent.http.HttpUtils;
import com.braralia.dposagent.response.qz.OutCompleteResponse;
import com.braralia.dposagent.response.qz.OutTerListResponse;
import com.braralia.dposagent.ui.ui_qz.dialog.DialogChooseActiveOrMessage;
import com.braralia.dposagent.ui.ui_qz.dialog.DialogChooseChildPolicy;
import com.braralia.dposagent.utils.GsonUtil;
import com.braralia.dposagent.utils.Inject;
import com.braralia.dposagent.utils.InjectUtil;
import com.braralia.dposagent.utils.SPHelper;

import java.util.ArrayList;
import java.util.List;

public class SettingPolicyActivity extends BaseActivity {

    @Inject(R.id.ivScanStart)
    ImageView ivScanStart;
    @Inject(R.id.ivScanEnd)
    ImageView ivScanEnd;
    @Inject(R.id.tvConfirm)
    TextView tvConfirm;
    @Inject(R.id.etSnStart)
    EditText etSnStart;
    @Inject(R.id.etSnEnd)
    EditText etSnEnd;
    @Inject(R.id.recycle)
    SuperRefreshRecyclerView recycle;
    /**
     * Backing list shared with OutTerAdapter: the adapter is handed this same instance, so results
     * are merged into it in place and followed by notifyDataSetChanged rather than replacing the
     * list.
     */
    private final List<OutTerListResponse.DataBean.SnInfoListBean> snInfoListBeans = new ArrayList<>();

    /**
     * Mode values for CURRENTMODE; 0 means a plain reload (first load, policy change or after a
     * submit), which replaces the list like REFRESH but has no refresh or load-more indicator to
     * stop.
     */
    final int REFRESH = 1;
    final int LOADMORE = 2;
    public int CURRENTMODE = 0;
    /**
     * Fixed page size of 30; startpage is 1-based and is reset to 1 or incremented by the callers
     * before each list request.
     */
    int pagesize = 30;
    int startpage = 1;
    @Inject(R.id.llEditPolicy)
    LinearLayout llEditPolicy;
    @Inject(R.id.llChoosePolicy)
    LinearLayout llChoosePolicy;
    @Inject(R.id.tvPolicyName)
    TextView tvPolicyName;
    @Inject(R.id.llActiveMoney)
    LinearLayout llActiveMoney;
    @Inject(R.id.tvActiveMoney)
    TextView tvActiveMoney;
    @Inject(R.id.llMessageInfo)
    LinearLayout llMessageInfo;
    @Inject(R.id.tvMessageInfo)
    TextView tvMessageInfo;

    private DialogChooseChildPolicy dialogChooseChildPolicy;
    private DialogChooseActiveOrMessage dialogChooseActive;
    private DialogChooseActiveOrMessage dialogChooseMessage;
    /**
     * Stays null until a policy is chosen in the policy dialog, so the first list load from
     * afterOnCreate is sent with this field still unset.
     */
    private String orgSubPolicyID;
    private String activeMoney;
    private String messageInfo;
    private OutTerAdapter outTerAdapter;
    private String snStart;
    private String snEnd;
    private TipDialog tipDialog;
    private ChooseScanDialog chooseScanDialog;
    /**
     * 2 targets the start field and 3 the end field; these values double as the scan request codes
     * that getDeviceData passes on and onActivityResult matches.
     */
    private int etCode = 2;

    @Override
    protected void onSetContentView() {
        setContentView(R.layout.activity_policy_set);
    }

    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {
        // The adapter must exist before the first load, because the response handler calls
        // outTerAdapter.notifyDataSetChanged.
        initTerminalAdapter();
        getPolicyModelOutTerList();
    }

    @Override
    protected void onSetListener() {
        ivScanStart.setOnClickListener(this);
        ivScanEnd.setOnClickListener(this);
        tvConfirm.setOnClickListener(this);
        llEditPolicy.setOnClickListener(this);
        llChoosePolicy.setOnClickListener(this);
        llActiveMoney.setOnClickListener(this);
        llMessageInfo.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.ivScanStart:
                // etCode is set before the permission check because, when permission has to be
                // requested, getDeviceData runs later from onRequestPermissionsResult and reads
                // etCode only then.
                etCode = 2;
                SettingPolicyActivityPermissionsDispatcher.getDeviceDataWithPermissionCheck(this);
                break;
            case R.id.ivScanEnd:
                etCode = 3;
                SettingPolicyActivityPermissionsDispatcher.getDeviceDataWithPermissionCheck(this);
                break;
            case R.id.tvConfirm:
                terminalEditPolicy();
                break;
            case R.id.llEditPolicy:
                startActivity(new Intent(this, TerPolicyRecodActivity.class));
                break;
            case R.id.llChoosePolicy:
                showDialogChooseChildPolicy();
                break;
            case R.id.llActiveMoney:
                // The fee dialogs look up their options by the policy ID, so both are blocked with
                // a toast until a policy has been chosen.
                if (TextUtils.isEmpty(orgSubPolicyID)) {
                    showToast("请先选择政策");
                    return;
                }
                showDialogChooseActive();
                break;
            case R.id.llMessageInfo:
                if (TextUtils.isEmpty(orgSubPolicyID)) {
                    showToast("请先选择政策");
                    return;
                }
                showDialogChooseMessage();
                break;
        }
    }

    /**
     * Validates in a fixed order and stops with a toast at the first missing value: policy, start
     * SN, end SN, fee amount, service fee. The fee values are read back from the TextViews, which
     * only the choice dialogs fill, so empty text means no choice was made. SNs are trimmed but
     * not compared with each other here.
     */
    private void terminalEditPolicy(){
        if (TextUtils.isEmpty(orgSubPolicyID)){
            showToast("请选择政策");
            return;
        }
        snStart = etSnStart.getText().toString().trim();
        if (TextUtils.isEmpty(snStart)){
            showToast("请输入开始序列号");
            return;
        }
        snEnd = etSnEnd.getText().toString().trim();
        if (TextUtils.isEmpty(snEnd)){
            showToast("请输入结束序列号");
            return;
        }
        activeMoney = tvActiveMoney.getText().toString();
        if (TextUtils.isEmpty(activeMoney)){
            showToast("请选择缴纳金额");
            return;
        }
        messageInfo = tvMessageInfo.getText().toString();
        if (TextUtils.isEmpty(messageInfo)){
            showToast("请选择通讯服务费");
            return;
        }
        // The body ID comes from the stored login data; the other parameters are the values just
        // validated.
        HttpUtils.RequestParam param = new HttpUtils.RequestParam();
        param.add("BodyID",SPHelper.getQZLoginData().getData().getBodyID());
        param.add("SubPolicyID",orgSubPolicyID);
        param.add("StartNumber",snStart);
        param.add("EndNumber",snEnd);
        param.add("MessageInfo",messageInfo);
        param.add("ActiveMoney",activeMoney);
        showLoading("请稍后",this);
        HttpUtils.getInstance()
                .method("TerminalEditPolicy")
                .params(param)
                .executePost("https://agent.example/Api/Agent.ashx?action=",new HttpUtils.HttpListener(){
                    @Override
                    public void onHttpSuccess(String json) {
                        super.onHttpSuccess(json);
                        dismissLoading();
                        // Status "00" counts as success and shows the success and failure counts;
                        // any other status shows the server's message as a toast.
                        OutCompleteResponse outCompleteResponse = GsonUtil.GsonToBean(json,OutCompleteResponse.class);
                        if ("00".equals(outCompleteResponse.getStatus())){
                            showOutCompleteDialog(outCompleteResponse);
                        }else {
                            showToast(outCompleteResponse.getMsg());
                        }
                    }

                    @Override
                    public void onException(Throwable e) {
                        super.onException(e);
                        dismissLoading();
                        showToast(e.getMessage());
                    }
                });
    }

    /**
     * A single TipDialog is reused. Confirming it resets to mode 0 and page 1 and reloads, so the
     * list reflects the terminals that were just changed.
     */
    private void showOutCompleteDialog(OutCompleteResponse outCompleteResponse){
        if (tipDialog == null){
            tipDialog = new TipDialog(this);
        }
        tipDialog.setContent("成功："+outCompleteResponse.getData().getSuccessCount()+"台,失败："+outCompleteResponse.getData().getFailCount()+"台");
        // The listener is replaced on every call, so it always acts on the current activity state.
        tipDialog.setListener(new TipDialog.Listener() {
            @Override
            public void onConfirm(String content) {
                super.onConfirm(content);
                tipDialog.dismiss();
                setCURRENTMODE(0);
                startpage = 1;
                getPolicyModelOutTerList();
            }
        });
        tipDialog.show();
    }

    /**
     * DialogChooseActiveOrMessage serves both fee lists; setActive(true) selects the amount list
     * here, and showDialogChooseMessage passes false. The dialog is cached, but title, policy ID
     * and listener are reapplied on every open so the options follow the currently chosen policy.
     */
    private void showDialogChooseActive(){
        if (dialogChooseActive == null){
            dialogChooseActive = new DialogChooseActiveOrMessage(this);
        }
        dialogChooseActive.setTitle("请选择缴纳金额");
        dialogChooseActive.setActive(true);
        dialogChooseActive.setOrgSubPolicyID(orgSubPolicyID);
        dialogChooseActive.setListener(new DialogChooseActiveOrMessage.Listener() {
            @Override
            public void onConfirm(String id, String content) {
                super.onConfirm(id, content);
                dialogChooseActive.dismiss();
                // Only the displayed text is set; terminalEditPolicy later reads the amount back
                // from this TextView.
                tvActiveMoney.setText(content);
            }

            @Override
            public void onDismiss() {
                super.onDismiss();
                dialogChooseActive.dismiss();
            }
        });
        dialogChooseActive.show();
    }

    /**
     * Same cached-dialog pattern as showDialogChooseActive, with setActive(false) for the service
     * fee list.
     */
    private void showDialogChooseMessage(){
        if (dialogChooseMessage == null){
            dialogChooseMessage = new DialogChooseActiveOrMessage(this);
        }
        dialogChooseMessage.setTitle("请选择通讯服务费");
        dialogChooseMessage.setOrgSubPolicyID(orgSubPolicyID);
        dialogChooseMessage.setActive(false);
        dialogChooseMessage.setListener(new DialogChooseActiveOrMessage.Listener() {
            @Override
            public void onConfirm(String id, String content) {
                super.onConfirm(id, content);
                dialogChooseMessage.dismiss();
                tvMessageInfo.setText(content);
            }

            @Override
            public void onDismiss() {
                super.onDismiss();
                dialogChooseMessage.dismiss();
            }
        });
        dialogChooseMessage.show();
    }

    /**
     * setOrgID("") and setAdd(true) are passed unchanged on every open. On confirm, the chosen id
     * becomes orgSubPolicyID and the list is reloaded from page 1 in mode 0.
     */
    private void showDialogChooseChildPolicy(){
        if (dialogChooseChildPolicy == null){
            dialogChooseChildPolicy = new DialogChooseChildPolicy(this);
        }
        dialogChooseChildPolicy.setOrgID("");
        dialogChooseChildPolicy.setAdd(true);
        dialogChooseChildPolicy.setTitle("请选择政策");
        dialogChooseChildPolicy.setListener(new DialogChooseChildPolicy.Listener() {
            @Override
            public void onConfirm(String id, String content) {
                super.onConfirm(id, content);
                dialogChooseChildPolicy.dismiss();
                orgSubPolicyID = id;
                tvPolicyName.setText(content);
                // Both fees are tied to the previous policy, so they are cleared. The TextViews
                // must be emptied too, because terminalEditPolicy validates their text rather than
                // these fields.
                messageInfo = "";
                tvMessageInfo.setText("");
                activeMoney = "";
                tvActiveMoney.setText("");
                setCURRENTMODE(0);
                startpage = 1;
                getPolicyModelOutTerList();
            }
        });
        dialogChooseChildPolicy.show();
    }


    /**
     * Posts one page request and merges the result according to CURRENTMODE. Example: after two
     * load-mores startpage is 3; if page 3 comes back empty, a toast is shown and startpage drops
     * to 2, so the next load-more asks for page 3 again. A status other than "00" leaves the list
     * as it is, and parse errors are printed and swallowed.
     */
    public void getPolicyModelOutTerList() {
        HttpUtils.RequestParam params = new HttpUtils.RequestParam();
        params.add("BodyID", SPHelper.getQZLoginData().getData().getBodyID());
        params.add("OrgSubPolicyID", orgSubPolicyID);
        params.add("StartPage", String.valueOf(startpage));
        params.add("PageSize", String.valueOf(pagesize));
        showLoading("加载中", this);
        HttpUtils.getInstance()
                .method("GetEditPolicyTerList")
                .params(params)
                .executePost("https://agent.example/Api/Agent.ashx?action=",new HttpUtils.HttpListener() {
                    @Override
                    public void onHttpSuccess(String json) {
                        super.onHttpSuccess(json);
                        dismissLoading();
                        // The indicators are stopped before parsing so they stop even if parsing
                        // throws.
                        closeRefreshOrLoadMOre();
                        try {
                            OutTerListResponse outTerListResponse = GsonUtil.GsonToBean(json, OutTerListResponse.class);
                            if ("00".equals(outTerListResponse.getStatus())) {
                                // This local shadows the field of the same name, which is why the
                                // field is reached through SettingPolicyActivity.this below.
                                List<OutTerListResponse.DataBean.SnInfoListBean> snInfoListBeans = outTerListResponse.getData().getSnInfoList();
                                // Results are appended only while CURRENTMODE is LOADMORE. Any
                                // other mode clears the list first.
                                if (CURRENTMODE == LOADMORE) {
                                    if (snInfoListBeans.size() == 0) {
                                        showToast("暂无更多数据");
                                        // The guard keeps startpage from dropping below 1.
                                        if (startpage > 1) {
                                            startpage -= 1;
                                        }
                                    }
                                }else {
                                    SettingPolicyActivity.this.snInfoListBeans.clear();
                                }
                                SettingPolicyActivity.this.snInfoListBeans.addAll(snInfoListBeans);
                                outTerAdapter.notifyDataSetChanged();

                                // The empty or data view is chosen from the merged list's total
                                // size, not from the size of this page.
                                if (SettingPolicyActivity.this.snInfoListBeans.size() == 0) {
                                    showEmpty();
                                } else {
                                    showHasData();
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onException(Throwable e) {
                        super.onException(e);
                        dismissLoading();
                        // On failure the loading dialog and indicators are cleared and the list is
                        // left unchanged.
                        closeRefreshOrLoadMOre();
                    }
                });
    }

    private void showHasData() {
        recycle.showData();
    }

    /**
     * A fresh empty view is inflated each time it is shown.
     */
    private void showEmpty() {
        View view = LayoutInflater.from(this).inflate(R.layout.layout_status_empty, null);
        recycle.setEmptyView(view);
        recycle.showEmpty(null);
    }

    /**
     * Stops only the indicator that matches the current mode; mode 0 starts none, so nothing is
     * stopped.
     */
    private void closeRefreshOrLoadMOre() {
        switch (CURRENTMODE) {
            case REFRESH:
                recycle.setRefreshing(false);
                break;
            case LOADMORE:
                recycle.setLoadingMore(false);
                break;
            default:
                break;
        }
    }

    public void setCURRENTMODE(int CURRENTMODE) {
        this.CURRENTMODE = CURRENTMODE;
    }

    private void initTerminalAdapter() {
        // Pull-to-refresh switches to REFRESH and page 1. Load-more switches to LOADMORE and
        // increments the page before requesting it.
        recycle.init(new LinearLayoutManager(this), new OnRefreshListener() {
            @Override
            public void onRefresh() {
                setCURRENTMODE(REFRESH);
                startpage = 1;
                getPolicyModelOutTerList();
            }
        }, new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                setCURRENTMODE(LOADMORE);
                startpage++;
                getPolicyModelOutTerList();
            }
        });
        // The adapter receives the shared snInfoListBeans instance that getPolicyModelOutTerList
        // fills.
        recycle.setAdapter(outTerAdapter = new OutTerAdapter(snInfoListBeans));
        showEmpty();
    }

    /**
     * Handles results from the Huawei scan kit only. Request codes 2 and 3 map to the start and
     * end fields, as chosen in getDeviceData. The "SCAN_RESULT" extra must be an HmsScan with a
     * non-empty value; the text is written, the cursor moved to its end and the field focused.
     * Other codes, cancelled results and empty values are ignored.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK || null == data)
            return;
        if (requestCode == 2) {
            Object obj = data.getParcelableExtra("SCAN_RESULT");
            if (obj instanceof HmsScan) {
                HmsScan hmsScan = (HmsScan) obj;
                if (!TextUtils.isEmpty(hmsScan.getOriginalValue())) {
                    String content = hmsScan.getOriginalValue();
                    etSnStart.setText(content);
                    etSnStart.setSelection(content.length());
                    etSnStart.requestFocus();
                }
            }
        } else if (requestCode == 3) {
            Object obj = data.getParcelableExtra("SCAN_RESULT");
            if (obj instanceof HmsScan) {
                HmsScan hmsScan = (HmsScan) obj;
                if (!TextUtils.isEmpty(hmsScan.getOriginalValue())) {
                    String content = hmsScan.getOriginalValue();
                    etSnEnd.setText(content);
                    etSnEnd.setSelection(content.length());
                    etSnEnd.requestFocus();
                }
            }
        }
    }

    /**
     * The QR option starts the Huawei scanner limited to QR and DataMatrix codes, and its result
     * returns through onActivityResult under reqCode. The barcode option uses the zbar QrManager,
     * whose callback writes straight into editText, so it needs no request code.
     */
    private void showChooseScanDialog(EditText editText,int reqCode) {
        if (chooseScanDialog == null) {
            chooseScanDialog = new ChooseScanDialog(this);
        }
        chooseScanDialog.setListener(new ChooseScanDialog.Listener() {
            @Override
            public void onChooseQr() {
                super.onChooseQr();
                chooseScanDialog.dismiss();
                HmsScanAnalyzerOptions options = new HmsScanAnalyzerOptions.Creator().setHmsScanTypes(HmsScan.QRCODE_SCAN_TYPE, HmsScan.DATAMATRIX_SCAN_TYPE).create();
                ScanUtil.startScan(SettingPolicyActivity.this, reqCode, options);
            }

            @Override
            public void onChooseBar() {
                super.onChooseBar();
                chooseScanDialog.dismiss();
                QrManager.getInstance().init(ScanConfig.qrConfig2).
                        startScan(SettingPolicyActivity.this, new QrManager.OnScanResultCallback() {
                            @Override
                            public void onScanSuccess(ScanResult result) {
                                // Writes the result when the content is non-empty, or when the
                                // result type is 1 or 2.
                                if (!TextUtils.isEmpty(result.content) || result.type == 1 || result.type == 2) {
                                    editText.setText(result.content);
                                    editText.setSelection(editText.getText().length());
                                }
                            }
                        });
            }

            @Override
            public void onCanle() {
                super.onCanle();
                chooseScanDialog.cancel();
            }
        });
        chooseScanDialog.show();
    }

    /**
     * Runs only once the dispatcher has confirmed the permissions. etCode 2 picks the start field
     * and request code 2; any other value picks the end field and code 3.
     */
    void getDeviceData() {
        if (etCode == 2){
            showChooseScanDialog(etSnStart,2);
        }else {
            showChooseScanDialog(etSnEnd,3);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwarding lets the dispatcher either resume getDeviceData or report the refusal.
        SettingPolicyActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    //  权限被拒绝后执行
    void refuseDeviceData() {
        showPermissionSettingDialog("相机和读写", this);
    }


    public void back(View v) {
        onBackPressed();
    }

    /**
     * Each row shows one range's start SN, end SN and terminal count. It is an inner class so that
     * row taps can reach etSnStart and etSnEnd.
     */
    public class OutTerAdapter extends BaseRecyclerAdapter<BaseRecyclerAdapter.BaseRecyclerViewHolder, OutTerListResponse.DataBean.SnInfoListBean> {

        public OutTerAdapter(List<OutTerListResponse.DataBean.SnInfoListBean> datas) {
            super(datas);
        }

        @Override
        public BaseRecyclerViewHolder createViewHolder(LayoutInflater inflater, ViewGroup viewGroup, int viewType) {
            return new OutTerViewHolder(inflater.inflate(R.layout.item_qz_stock_out, viewGroup, false));
        }

        @Override
        public void onBindViewHolder(BaseRecyclerViewHolder viewHolder, int position, OutTerListResponse.DataBean.SnInfoListBean entity) {
            OutTerViewHolder holder = (OutTerViewHolder) viewHolder;
            try {
                holder.tvStartSN.setText("起始SN：" + entity.getStartSN());
                holder.tvEndSN.setText("截止SN：" + entity.getEndSN());
                holder.tvCount.setText("台数：" + entity.getCount() + "台");
                // The listener is set on every bind and captures this row's entity, so a recycled
                // view never copies an earlier row's range into the inputs.
                holder.llChoosedNum.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        etSnStart.setText(entity.getStartSN());
                        etSnEnd.setText(entity.getEndSN());
                    }
                });
            }catch (Exception e){
                e.printStackTrace();
            }
        }

        private class OutTerViewHolder extends BaseRecyclerViewHolder {
            @Inject(R.id.tvStartSN)
            TextView tvStartSN;
            @Inject(R.id.tvEndSN)
            TextView tvEndSN;
            @Inject(R.id.tvCount)
            TextView tvCount;
            @Inject(R.id.llChoosedNum)
            LinearLayout llChoosedNum;

            public OutTerViewHolder(View itemView) {
                super(itemView);
                // Fills the @Inject fields above from this item view by their ids.
                InjectUtil.injectObjectFields(this, itemView);
            }
        }

    }


}
