/*
 * Sends terminals back to a chosen child organization. The user picks the target org, then types
 * or scans a start and end serial number, and a TerminalBack post reports success and fail counts
 * in a tip dialog. A paged list of serial ranges fills a refreshable recycler, and tapping a row
 * copies its range into the two serial fields. Two loaders share one backing list and the paging
 * state (CURRENTMODE, startpage, pagesize); which one runs depends on isFoundIn and on whether an
 * org is chosen. Scanning passes a permission check, then either ScanUtil returns through
 * onActivityResult or QrManager writes straight into the field.
 */
package com.braralia.dposagent.ui.ui_qz.terminal;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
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
import com.braralia.dposagent.base.BaseFragment;
import com.braralia.dposagent.config.ScanConfig;
import com.braralia.dposagent.dialog.ChooseScanDialog;
import com.braralia.dposagent.dialog.TipDialog;
import com.braralia.dposagent.http.HttpUtils;
import com.braralia.dposagent.response.qz.BackCompleteResponse;
import com.braralia.dposagent.response.qz.BackTerListResponse;
import com.braralia.dposagent.ui.ui_qz.dialog.DialogChoosChildOrg;
import com.braralia.dposagent.utils.GsonUtil;
import com.braralia.dposagent.utils.Inject;
import com.braralia.dposagent.utils.InjectUtil;
import com.braralia.dposagent.utils.SPHelper;

import java.util.ArrayList;
import java.util.List;

public class TerBackFragment extends BaseFragment {
    /**
     * Both are set from outside through the setters below. When both are non-empty at onVisible,
     * the fragment enters policy mode and these ids go out with list requests.
     */
    private String modelId, foundSubPolicyID;
    @Inject(R.id.etSnEnd)
    EditText etSnEnd;
    @Inject(R.id.etSnStart)
    EditText etSnStart;
    @Inject(R.id.ivScanEnd)
    ImageView ivScanEnd;
    @Inject(R.id.ivScanStart)
    ImageView ivScanStart;

    @Inject(R.id.llChooseOrg)
    LinearLayout llChooseOrg;
    @Inject(R.id.llTerBackRecod)
    LinearLayout llTerBackRecod;
    @Inject(R.id.recycle)
    SuperRefreshRecyclerView recycle;

    @Inject(R.id.tvConfirm)
    TextView tvConfirm;
    @Inject(R.id.tvOrgName)
    TextView tvOrgName;
    /**
     * Id of the org chosen in DialogChoosChildOrg. It is empty until one is picked, and
     * terminalStockBack refuses to post without it. Once it is set, list loads go through
     * getPolicyModelOutTerList2, which filters by it.
     */
    private String backOrgID;
    /**
     * The one list handed to BackTerAdapter. Loaders clear it on refresh and append to it on
     * load-more, and it is final, so the adapter always sees the same instance.
     */
    private final List<BackTerListResponse.DataBean.SnInfoListBean> snInfoListBeans = new ArrayList<>();
    private BackTerAdapter BackTerAdapter;
    /**
     * CURRENTMODE records which gesture started the current request. closeRefreshOrLoadMOre uses
     * it to stop the matching indicator, and the response uses it to choose between replacing and
     * appending. The starting value 0 matches neither mode.
     */
    final int REFRESH = 1;
    final int LOADMORE = 2;
    public int CURRENTMODE = 0;
    /**
     * startpage is one-based and is sent as StartPage. Load-more increments it before the request
     * and steps it back on an empty or failed page. For example, if page 3 comes back empty,
     * startpage returns to 2, so the next load-more asks for 3 again.
     */
    int pagesize = 30, startpage = 1;
    private DialogChoosChildOrg dialogChoosChildOrg;
    /**
     * Trimmed copies of the serial fields, taken when the user confirms.
     */
    private String snStart, snEnd;
    /**
     * Holds the result of the last onVisible check. It decides which loader refresh, load-more and
     * the completion dialog call, and whether getPolicyModelOutTerList2 adds ModelID and
     * FoundSubPolicyID.
     */
    private boolean isFoundIn = false;
    private TipDialog tipDialog;
    /**
     * The serial field a scan should fill: 2 is the start field, and any other value is the end
     * field. The same numbers serve as the scan request codes, so onActivityResult can route a
     * ScanUtil result.
     */
    private int etCode = 2;

    public TerBackFragment() {
    }

    public void setFoundSubPolicyID(String foundSubPolicyID) {
        this.foundSubPolicyID = foundSubPolicyID;
    }

    public void setModelId(String modelId) {
        this.modelId = modelId;
    }

    /**
     * Reloads page 1 each time the fragment becomes visible. In policy mode it loads by org once
     * one is chosen, and by policy alone before that. Without the policy ids it loads only after
     * an org is chosen; otherwise the list keeps what it had.
     */
    @Override
    public void onVisible() {
        super.onVisible();
        CURRENTMODE = REFRESH;
        startpage = 1;
        if (!TextUtils.isEmpty(foundSubPolicyID) && !TextUtils.isEmpty(modelId)) {
            isFoundIn = true;
            if (!TextUtils.isEmpty(backOrgID)) {
                getPolicyModelOutTerList2();
            } else {
                getPolicyModelOutTerList();
            }
        } else {
            isFoundIn = false;
            if (!TextUtils.isEmpty(backOrgID)) {
                getPolicyModelOutTerList2();
            }
        }
    }

    @Override
    protected void onSetContentView() {
        setContentView(R.layout.fragment_qz_ter_back);
    }

    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {
        initTerminalAdapter();
    }


    @Override
    protected void onSetListener() {
        // All five views pass `this`, so every tap lands in onClick below.
        llTerBackRecod.setOnClickListener(this);
        ivScanStart.setOnClickListener(this);
        ivScanEnd.setOnClickListener(this);
        tvConfirm.setOnClickListener(this);
        llChooseOrg.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.llTerBackRecod:
                startActivity(new Intent(getLifecycleActivity(), TerBackRecodActivity.class));
                break;
            // The target field is stored in etCode before the permission check. The check may
            // finish later in onRequestPermissionsResult, and getDeviceData reads etCode at that
            // point.
            case R.id.ivScanStart:
                etCode = 2;
                TerBackFragmentPermissionsDispatcher.getDeviceDataWithPermissionCheck(this);
                break;
            case R.id.ivScanEnd:
                etCode = 3;
                TerBackFragmentPermissionsDispatcher.getDeviceDataWithPermissionCheck(this);
                break;
            case R.id.tvConfirm:
                terminalStockBack();
                break;
            case R.id.llChooseOrg:
                showDialogChoosChildOrg();
                break;
        }
    }

    /**
     * Checks the org, the start serial and the end serial in that order. It stops at the first one
     * missing with a toast, then posts TerminalBack with the logged-in BodyID.
     */
    private void terminalStockBack() {
        if (TextUtils.isEmpty(backOrgID)) {
            showToast("请选择回拨对象");
            return;
        }

        // The text is trimmed before the emptiness test, so input made only of spaces counts as
        // empty.
        snStart = etSnStart.getText().toString().trim();
        if (TextUtils.isEmpty(snStart)) {
            showToast("请输入开始序列号");
            return;
        }

        snEnd = etSnEnd.getText().toString().trim();
        if (TextUtils.isEmpty(snEnd)) {
            showToast("请输入结束序列号");
            return;
        }

        HttpUtils.RequestParam param = new HttpUtils.RequestParam();
        param.add("BodyID", SPHelper.getQZLoginData().getData().getBodyID());
        param.add("BackOrgID", backOrgID);
        param.add("StartNumber", snStart);
        param.add("EndNumber", snEnd);

        // The loading indicator is dismissed in both callbacks, so it closes on success and on
        // failure alike.
        showLoading("请稍后", getLifecycleActivity());
        HttpUtils.getInstance()
                .method("TerminalBack")
                .params(param)
                .executePost("https://agent-api.example/Api/Agent.ashx?action=", new HttpUtils.HttpListener() {
                    @Override
                    public void onHttpSuccess(String body) {
                        super.onHttpSuccess(body);
                        dismissLoading();
                        BackCompleteResponse bean = GsonUtil.GsonToBean(body, BackCompleteResponse.class);
                        // Status "00" means success and opens the count dialog. Any other status
                        // only shows the server's message.
                        if ("00".equals(bean.getStatus())) {
                            showOutCompleteDialog(bean);
                        } else {
                            showToast(bean.getMsg());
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
     * Reuses one TipDialog and resets its text and listener on each call. Confirming reloads page
     * 1 with the same loader choice as pull-to-refresh, so the list reflects the terminals just
     * sent back.
     */
    private void showOutCompleteDialog(BackCompleteResponse bean) {
        if (tipDialog == null) {
            tipDialog = new TipDialog(getLifecycleActivity());
        }
        // Example: with 5 successes and 1 failure, the text reads with 5 in the success slot and 1
        // in the fail slot.
        tipDialog.setContent("成功：" + bean.getData().getSuccessCount() + "台," + "失败：" + bean.getData().getFailCount() + "台");
        tipDialog.setListener(new TipDialog.Listener() {
            @Override
            public void onConfirm(String content) {
                super.onConfirm(content);
                tipDialog.dismiss();
                CURRENTMODE = REFRESH;
                startpage = 1;
                if (isFoundIn) {
                    if (!TextUtils.isEmpty(backOrgID)) {
                        getPolicyModelOutTerList2();
                    } else {
                        getPolicyModelOutTerList();
                    }
                } else {
                    // Outside policy mode this point is reached only after a successful
                    // TerminalBack, which required backOrgID, so the org filter has a value.
                    getPolicyModelOutTerList2();
                }
            }
        });
        tipDialog.show();
    }

    /**
     * Reuses one dialog. Picking an org stores its id, shows its name, and reloads page 1 through
     * the org-filtered loader whatever isFoundIn is.
     */
    private void showDialogChoosChildOrg() {
        if (dialogChoosChildOrg == null) {
            dialogChoosChildOrg = new DialogChoosChildOrg(requireActivity());
        }
        dialogChoosChildOrg.setTitle("请选择回拨对象");
        dialogChoosChildOrg.setListener(new DialogChoosChildOrg.Listener() {
            @Override
            public void onConfirm(String orgId, String orgName) {
                super.onConfirm(orgId, orgName);
                dialogChoosChildOrg.dismiss();
                tvOrgName.setText(orgName);
                backOrgID = orgId;
                CURRENTMODE = REFRESH;
                startpage = 1;
                getPolicyModelOutTerList2();
            }

            @Override
            public void onDismiss() {
                super.onDismiss();
                dialogChoosChildOrg.dismiss();
            }
        });
        dialogChoosChildOrg.show();
    }

    /**
     * Loads one page of serial ranges by sub-policy and model, without an org. Policy mode uses it
     * until an org is picked. foundSubPolicyID is sent under the key OrgSubPolicyID.
     */
    public void getPolicyModelOutTerList() {
        HttpUtils.RequestParam param = new HttpUtils.RequestParam();
        param.add("BodyID", SPHelper.getQZLoginData().getData().getBodyID());
        param.add("OrgSubPolicyID", foundSubPolicyID);
        param.add("ModelID", modelId);
        param.add("StartPage", String.valueOf(startpage));
        param.add("PageSize", String.valueOf(pagesize));
        showLoading("加载中", getLifecycleActivity());
        HttpUtils.getInstance()
                .method("GetPolicyModelBackTerList")
                .params(param)
                .executePost("https://agent-api.example/Api/Agent.ashx?action=", new HttpUtils.HttpListener() {
                    @Override
                    public void onHttpSuccess(String body) {
                        super.onHttpSuccess(body);
                        dismissLoading();
                        // The indicator is stopped before parsing, so it stops even if parsing
                        // throws.
                        closeRefreshOrLoadMOre();
                        // Parse errors and null fields are printed and swallowed, and the list
                        // stays as it was. A status other than "00" likewise changes nothing on
                        // screen.
                        try {
                            BackTerListResponse bean = GsonUtil.GsonToBean(body, BackTerListResponse.class);
                            if ("00".equals(bean.getStatus())) {
                                List<BackTerListResponse.DataBean.SnInfoListBean> snInfoList = bean.getData().getSnInfoList();
                                // Load-more appends and any other mode replaces the list. An empty
                                // load-more page steps startpage back so the same page is retried.
                                // The startpage > 1 guard keeps it at 1 or more.
                                if (CURRENTMODE == LOADMORE) {
                                    if (snInfoList.size() == 0) {
                                        showToast("暂无更多数据");
                                        if (startpage > 1) {
                                            startpage--;
                                        }
                                    }
                                } else {
                                    snInfoListBeans.clear();
                                }
                                snInfoListBeans.addAll(snInfoList);
                                BackTerAdapter.notifyDataSetChanged();
                                // The empty state is judged on the whole list, so an empty
                                // load-more page after earlier pages still shows the data already
                                // there.
                                if (snInfoListBeans.size() == 0) {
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
                        closeRefreshOrLoadMOre();
                        // A failed load-more undoes the increment made in onLoadMore. A failed
                        // refresh leaves startpage at 1.
                        if (CURRENTMODE == LOADMORE && startpage > 1) {
                            startpage--;
                        }
                    }
                });
    }

    /**
     * Loads one page of serial ranges filtered by backOrgID. In policy mode it also sends ModelID
     * and FoundSubPolicyID, under different key names from the policy-only loader. Response
     * handling matches getPolicyModelOutTerList: replace on refresh, append on load-more, and step
     * startpage back on an empty or failed load-more.
     */
    public void getPolicyModelOutTerList2() {
        HttpUtils.RequestParam param = new HttpUtils.RequestParam();
        param.add("BodyID", SPHelper.getQZLoginData().getData().getBodyID());
        param.add("BackOrgID", backOrgID);

        //有活动
        if (isFoundIn) {
            param.add("ModelID", modelId);
            param.add("FoundSubPolicyID", foundSubPolicyID);
        }

        param.add("StartPage", String.valueOf(startpage));
        param.add("PageSize", String.valueOf(pagesize));
        showLoading("加载中", getLifecycleActivity());
        HttpUtils.getInstance()
                .method("GetBackTerList")
                .params(param)
                .executePost("https://agent-api.example/Api/Agent.ashx?action=", new HttpUtils.HttpListener() {
                    @Override
                    public void onHttpSuccess(String body) {
                        super.onHttpSuccess(body);
                        dismissLoading();
                        closeRefreshOrLoadMOre();
                        try {
                            BackTerListResponse bean = GsonUtil.GsonToBean(body, BackTerListResponse.class);
                            if ("00".equals(bean.getStatus())) {
                                List<BackTerListResponse.DataBean.SnInfoListBean> snInfoList = bean.getData().getSnInfoList();
                                if (CURRENTMODE == LOADMORE) {
                                    if (snInfoList.size() == 0) {
                                        showToast("暂无更多数据");
                                        if (startpage > 1) {
                                            startpage--;
                                        }
                                    }
                                } else {
                                    snInfoListBeans.clear();
                                }
                                snInfoListBeans.addAll(snInfoList);
                                BackTerAdapter.notifyDataSetChanged();
                                if (snInfoListBeans.size() == 0) {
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
                        closeRefreshOrLoadMOre();
                        if (CURRENTMODE == LOADMORE && startpage > 1) {
                            startpage--;
                        }
                    }
                });
    }

    private void showHasData() {
        recycle.showData();
    }

    /**
     * Inflates a fresh empty layout on every call and installs it before switching to the empty
     * state.
     */
    private void showEmpty() {
        View emptyView = LayoutInflater.from(getLifecycleActivity()).inflate(R.layout.layout_status_empty, null);
        recycle.setEmptyView(emptyView);
        recycle.showEmpty(null);
    }

    /**
     * Stops only the indicator that matches CURRENTMODE. Any other value stops nothing.
     */
    private void closeRefreshOrLoadMOre() {
        switch (CURRENTMODE) {
            case REFRESH:
                recycle.setRefreshing(false);
                break;
            case LOADMORE:
                recycle.setLoadingMore(false);
                break;
        }
    }

    /**
     * Lets the host set the mode. Only REFRESH or LOADMORE affect how indicators are stopped and
     * whether the list is replaced or appended.
     */
    public void setCURRENTMODE(int CURRENTMODE) {
        this.CURRENTMODE = CURRENTMODE;
    }

    /**
     * Both gestures pick a loader the same way. In policy mode with an org it uses the org loader,
     * and in policy mode without one the policy-only loader; outside policy mode it always uses
     * the org loader. Refresh resets startpage to 1, while load-more increments it before the
     * call.
     */
    private void initTerminalAdapter() {
        recycle.init(new LinearLayoutManager(getLifecycleActivity()), new OnRefreshListener() {
            @Override
            public void onRefresh() {
                CURRENTMODE = REFRESH;
                startpage = 1;
                if (isFoundIn) {
                    if (!TextUtils.isEmpty(backOrgID)) {
                        getPolicyModelOutTerList2();
                    } else {
                        getPolicyModelOutTerList();
                    }
                } else {
                    getPolicyModelOutTerList2();
                }
            }
        }, new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                CURRENTMODE = LOADMORE;
                startpage++;
                if (isFoundIn) {
                    if (!TextUtils.isEmpty(backOrgID)) {
                        getPolicyModelOutTerList2();
                    } else {
                        getPolicyModelOutTerList();
                    }
                } else {
                    getPolicyModelOutTerList2();
                }
            }
        });
        // The field and the inner class share a name; here the right side names the class. The
        // adapter is given the shared list so the loaders' changes show up after
        // notifyDataSetChanged.
        BackTerAdapter = new BackTerAdapter(snInfoListBeans);
        recycle.setAdapter(BackTerAdapter);
        // The list starts in the empty state until the first successful response.
        showEmpty();
    }

    /**
     * Handles ScanUtil results. Request code 2 fills the start field and 3 the end field with the
     * scan's original value, then puts the cursor at the end and focuses the field. A cancelled
     * scan, missing data, an unexpected type or an empty value leaves the field as it was.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        requireActivity();
        if (resultCode == Activity.RESULT_OK && data != null) {

            if (requestCode == 2) {
                Parcelable obj = data.getParcelableExtra(com.huawei.hms.hmsscankit.ScanUtil.RESULT);
                if (obj instanceof HmsScan) {
                    if (!TextUtils.isEmpty(((HmsScan) obj).getOriginalValue())) {
                        String result = ((HmsScan) obj).getOriginalValue();
                        etSnStart.setText(result);
                        etSnStart.setSelection(result.length());
                        etSnStart.requestFocus();
                    }
                }
            } else if (requestCode == 3) {
                Parcelable obj = data.getParcelableExtra(com.huawei.hms.hmsscankit.ScanUtil.RESULT);
                if (obj instanceof HmsScan) {
                    if (!TextUtils.isEmpty(((HmsScan) obj).getOriginalValue())) {
                        String result = ((HmsScan) obj).getOriginalValue();
                        etSnEnd.setText(result);
                        etSnEnd.setSelection(result.length());
                        etSnEnd.requestFocus();
                    }
                }
            }
        }
    }

    private ChooseScanDialog chooseScanDialog;

    /**
     * Reuses one dialog but rebinds its listener each time, so the current field and request code
     * apply. The QR choice starts ScanUtil limited to QR and DataMatrix codes, and its result
     * arrives in onActivityResult under requestCode. The bar choice uses QrManager, whose callback
     * writes straight into editText.
     */
    private void showChooseScanDialog(EditText editText, int requestCode) {
        if (chooseScanDialog == null) {
            chooseScanDialog = new ChooseScanDialog(getLifecycleActivity());
        }
        chooseScanDialog.setListener(new ChooseScanDialog.Listener() {
            @Override
            public void onChooseQr() {
                super.onChooseQr();
                chooseScanDialog.dismiss();
                HmsScanAnalyzerOptions options;
                options = new HmsScanAnalyzerOptions.Creator().
                        setHmsScanTypes(HmsScan.QRCODE_SCAN_TYPE, HmsScan.DATAMATRIX_SCAN_TYPE).create();
                ScanUtil.startScan(getLifecycleActivity(), requestCode, options);
            }

            @Override
            public void onChooseBar() {
                super.onChooseBar();
                chooseScanDialog.dismiss();
                QrManager.getInstance().init(ScanConfig.qrConfig2).startScan(requireActivity(), new QrManager.OnScanResultCallback() {
                    @Override
                    public void onScanSuccess(ScanResult result) {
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
     * The dispatcher calls this once camera and storage permissions are held. An etCode of 2
     * targets the start field; any other value targets the end field.
     */
    void getDeviceData() {
        if (etCode == 2) {
            showChooseScanDialog(etSnStart, 2);
        } else {
            showChooseScanDialog(etSnEnd, 3);
        }
    }

    /**
     * Forwards the grant result to the dispatcher, which either continues to getDeviceData or
     * calls refuseDeviceData.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        TerBackFragmentPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    /**
     * Runs when permission is denied and no rationale will be shown. It assumes the host activity
     * is QZTerminalManageActivity; with any other host the cast throws ClassCastException.
     */
    void refuseDeviceData() {
        ((QZTerminalManageActivity) requireActivity()).showPermissionSettingDialog("相机和读写", getLifecycleActivity());
    }


    /**
     * Non-static because a row tap writes into the fragment's serial fields. Each row shows start
     * SN, end SN and a count, and tapping llChoosedNum copies that range into etSnStart and
     * etSnEnd.
     */
    public class BackTerAdapter extends BaseRecyclerAdapter<BaseRecyclerAdapter.BaseRecyclerViewHolder, BackTerListResponse.DataBean.SnInfoListBean> {

        public BackTerAdapter(List<BackTerListResponse.DataBean.SnInfoListBean> list) {
            super(list);
        }

        @Override
        public BaseRecyclerViewHolder createViewHolder(LayoutInflater inflater, ViewGroup container, int viewType) {
            return new BackTerViewHolder(inflater.inflate(R.layout.item_qz_stock_back, container, false));
        }

        @Override
        public void onBindViewHolder(BaseRecyclerViewHolder holder, int postion, BackTerListResponse.DataBean.SnInfoListBean data) {
            BackTerViewHolder backTerViewHolder = (BackTerViewHolder) holder;
            // A binding error is printed and the row may stay partly filled; the list keeps
            // scrolling.
            try {
                backTerViewHolder.tvStartSN.setText("起始SN：" + data.getStartSN());
                backTerViewHolder.tvEndSN.setText("截止SN：" + data.getEndSN());
                backTerViewHolder.tvCount.setText("台数：" + data.getCount() + "台");
                backTerViewHolder.llChoosedNum.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        etSnStart.setText(data.getStartSN());
                        etSnEnd.setText(data.getEndSN());
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        private class BackTerViewHolder extends BaseRecyclerViewHolder {
            @Inject(R.id.tvStartSN)
            public TextView tvStartSN;
            @Inject(R.id.tvEndSN)
            public TextView tvEndSN;
            @Inject(R.id.tvCount)
            public TextView tvCount;

            @Inject(R.id.llChoosedNum)
            public LinearLayout llChoosedNum;

            public BackTerViewHolder(View itemView) {
                super(itemView);
                InjectUtil.injectObjectFields(this, itemView);
            }
        }
    }
}
