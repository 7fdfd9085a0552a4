/*
 * Lets the user transfer a range of terminals, given by start and end serial numbers, to a chosen
 * subordinate organization under a chosen policy, activation payment and communication service
 * fee. It also lists the serial ranges available under the current policy in a paged
 * pull-to-refresh list. The host passes a parent policy id and a model id through the setters;
 * when both are set (isFoundIn), a policy the user picks is kept in choosedId and orgSubPolicyID
 * stays the parent, otherwise the pick replaces orgSubPolicyID. Each selection dialog clears the
 * values that depend on it and reloads the list through one of two list requests, which share
 * CURRENTMODE, startpage and snInfoListBeans with the adapter. Serial numbers can be typed,
 * scanned after a camera permission check, or copied from a tapped row, and confirm validates
 * everything before posting the transfer.
 */
package com.braralia.dposagent.ui.ui_qz.terminal;

import android.Manifest;
import android.annotation.SuppressLint;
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

import androidx.annotation.NonNull;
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
import com.braralia.dposagent.response.qz.OutCompleteResponse;
import com.braralia.dposagent.response.qz.OutTerListResponse;
import com.braralia.dposagent.ui.ui_qz.dialog.DialogChoosChildOrg;
import com.braralia.dposagent.ui.ui_qz.dialog.DialogChooseActiveOrMessage;
import com.braralia.dposagent.ui.ui_qz.dialog.DialogChooseChildPolicy;
import com.braralia.dposagent.utils.GsonUtil;
import com.braralia.dposagent.utils.Inject;
import com.braralia.dposagent.utils.InjectUtil;
import com.braralia.dposagent.utils.SPHelper;

import java.util.ArrayList;
import java.util.List;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnPermissionDenied;

public class TerStockOutFragment extends BaseFragment {

    @Inject(R.id.llTerOutRecod)
    LinearLayout llTerOutRecod;//终端划拨记录

    @Inject(R.id.etSnStart)
    EditText etSnStart;//起始序列号
    @Inject(R.id.ivScanStart)
    ImageView ivScanStart;//扫描起始序列号

    @Inject(R.id.etSnEnd)
    EditText etSnEnd;//结束序列号
    @Inject(R.id.ivScanEnd)
    ImageView ivScanEnd;//扫描结束序列号

    @Inject(R.id.llChooseOrg)
    LinearLayout llChooseOrg;//选择下级划拨对象

    @Inject(R.id.tvOrgName)
    TextView tvOrgName;//选择下级划拨对象

    @Inject(R.id.llChoosePolicy)
    LinearLayout llChoosePolicy;//一级政策模板
    @Inject(R.id.tvPolicyName)
    TextView tvPolicyName;//一级政策模板
    @Inject(R.id.llActiveMoney)
    LinearLayout llActiveMoney;//激活缴纳金额
    @Inject(R.id.ivSortActive)
    ImageView ivSortActive;//激活缴纳金额箭头
    @Inject(R.id.tvActiveMoney)
    TextView tvActiveMoney;//激活缴纳金额
    @Inject(R.id.llMessageInfo)
    LinearLayout llMessageInfo;//通讯服务费
    @Inject(R.id.ivSortMessage)
    ImageView ivSortMessage;//通讯服务费箭头
    @Inject(R.id.tvMessageInfo)
    TextView tvMessageInfo;//通讯服务费

    @Inject(R.id.tvConfirm)
    TextView tvConfirm;
    @Inject(R.id.recycle)
    SuperRefreshRecyclerView recycle;

    /**
     * Each dialog is created lazily on first use and then reused, but its listener is replaced on
     * every show so the callbacks always see current field values.
     */
    private DialogChoosChildOrg dialogChoosChildOrg;//选择下级划拨对象
    private DialogChooseChildPolicy dialogChooseChildPolicy;//选择政策对象
    private DialogChooseActiveOrMessage dialogChooseActive;//选择缴纳金额
    private DialogChooseActiveOrMessage dialogChooseMessage;//选择通讯服务费
    /**
     * Set only by the organization dialog; the policy, payment and fee pickers refuse to open
     * while it is empty.
     */
    private String orgID;//划拨对象ID
    /**
     * Has two roles: in found mode it is the parent policy from the host and is never overwritten
     * by the policy dialog, otherwise it holds the policy the user picked and is cleared when the
     * organization changes.
     */
    private String orgSubPolicyID;//政策ID
    /**
     * Both flags are final and true; the payment dialog receives true and the fee dialog receives
     * the negation (false), which is how one dialog class is switched between its two lists.
     */
    private final boolean isActiveMone = true;//激活缴纳金额
    private final boolean isMessageInfo = true;//是否通讯服务费

    /**
     * These four are refilled from the inputs each time confirm is pressed, so values left over
     * from an earlier attempt are never sent.
     */
    private String snStart;//开始序列号
    private String snEnd;//截止序列号
    private String activeMoney;//激活缴纳金额
    private String messageInfo;//通讯服务费
    private TipDialog tipDialog;
    /**
     * The one list instance backing OutTerAdapter; the list requests clear and refill it in place
     * and then notify the adapter, so it must never be reassigned.
     */
    private final List<OutTerListResponse.DataBean.SnInfoListBean> snInfoListBeans = new ArrayList<>();

    //刷新加载
    final int REFRESH = 1;
    final int LOADMORE = 2;
    /**
     * Tells the list callbacks whether to replace the list (REFRESH) or append to it (LOADMORE),
     * and which spinner to stop.
     */
    public int CURRENTMODE = 0;
    private OutTerAdapter outTerAdapter;
    int pagesize = 30;//一页多少个
    /**
     * One-based page index sent as StartPage; load-more raises it first and rolls it back when the
     * page comes back empty or the request fails.
     */
    int startpage = 1;//第几页
    private String modelId;//政策模板ID
    /**
     * True only in found mode after the user picked a policy; it switches list and transfer
     * requests to choosedId.
     */
    private boolean hasChoosedId = false;//是否选择了下级政策id
    /**
     * Recomputed on every onVisible from whether both host ids are set; it decides where a picked
     * policy is stored and which list request a refresh uses.
     */
    private boolean isFoundIn = false;//是否传递了orgSubPolicyID
    private String choosedId;

    /**
     * Must be called, together with setModelId, before the fragment becomes visible for found mode
     * to take effect.
     */
    public void setOrgSubPolicyID(String orgSubPolicyID) {
        this.orgSubPolicyID = orgSubPolicyID;

    }

    public void setModelId(String modelId) {
        this.modelId = modelId;

    }

    public TerStockOutFragment() {
    }

    /**
     * Each time the fragment becomes visible in found mode, the list restarts at page one; without
     * both host ids nothing is loaded until a policy is picked.
     */
    @Override
    public void onVisible() {
        super.onVisible();
        if (TextUtils.isEmpty(orgSubPolicyID) || TextUtils.isEmpty(modelId)) {
            isFoundIn = false;
        } else {
            isFoundIn = true;
            CURRENTMODE = REFRESH;
            startpage = 1;
            // A policy already picked in found mode takes precedence over the model list.
            if (hasChoosedId) {
                getPolicyModelOutTerList2();
            } else {
                getPolicyModelOutTerList();
            }

        }

    }

    @Override
    protected void onSetContentView() {
        setContentView(R.layout.fragment_qz_ter_stock_out);
    }

    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {
        initTerminalAdapter();
    }

    /**
     * Only these eight views are routed to onClick; row taps are handled in the adapter.
     */
    @Override
    protected void onSetListener() {
        llTerOutRecod.setOnClickListener(this);
        ivScanStart.setOnClickListener(this);
        ivScanEnd.setOnClickListener(this);
        tvConfirm.setOnClickListener(this);
        llChoosePolicy.setOnClickListener(this);
        llChooseOrg.setOnClickListener(this);
        llActiveMoney.setOnClickListener(this);
        llMessageInfo.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.llTerOutRecod:
                startActivity(new Intent(getLifecycleActivity(), TerOutRecodActivity.class));
                break;
            case R.id.ivScanStart:
                // etCode is recorded before the permission check because getDeviceData runs later,
                // possibly after the permission prompt, and reads it to know which field to fill.
                etCode = 2;
                TerStockOutFragmentPermissionsDispatcher.getDeviceDataWithPermissionCheck(this);
                break;
            case R.id.ivScanEnd:
                etCode = 3;
                TerStockOutFragmentPermissionsDispatcher.getDeviceDataWithPermissionCheck(this);
                break;
            case R.id.tvConfirm:
                terminalStockOut();
                break;
            // Enforces the order organization, then policy, then payment and fee, since the later
            // dialogs are filtered by the earlier choices.
            case R.id.llChoosePolicy:
                if (TextUtils.isEmpty(orgID)) {
                    showToast("请先选择划拨对象");
                    return;
                }
                showDialogChooseChildPolicy();
                break;
            case R.id.llActiveMoney:
                if (TextUtils.isEmpty(orgID)) {
                    showToast("请先选择划拨对象");
                    return;
                }
                // In found mode this check always passes, because orgSubPolicyID then holds the
                // host's parent policy.
                if (TextUtils.isEmpty(orgSubPolicyID)) {
                    showToast("请先选择政策");
                    return;
                }
                showDialogChooseActive();
                break;
            case R.id.llChooseOrg://选择划拨对象
                showDialogChoosChildOrg();
                break;
            case R.id.llMessageInfo:
                if (TextUtils.isEmpty(orgID)) {
                    showToast("请先选择划拨对象");
                    return;
                }
                if (TextUtils.isEmpty(orgSubPolicyID)) {
                    showToast("请先选择政策");
                    return;
                }
                showDialogChooseMessage();
                break;

        }
    }

    /**
     * Checks the inputs in a fixed order and stops at the first failure with a toast, then posts
     * one TerminalStockOut request.
     */
    private void terminalStockOut() {
        snStart = etSnStart.getText().toString().trim();
        snEnd = etSnEnd.getText().toString().trim();
        if (TextUtils.isEmpty(snStart)) {
            showToast("请输入开始序列号");
            return;
        }
        if (TextUtils.isEmpty(snEnd)) {
            showToast("请输入结束序列号");
            return;
        }
        if (TextUtils.isEmpty(orgID)) {
            showToast("请选择划拨对象");
            return;
        }
        // In found mode a user pick is required, because orgSubPolicyID alone is only the parent
        // policy.
        if (isFoundIn) {//如果有父级政策ID传递进来
            if (TextUtils.isEmpty(choosedId)) {
                showToast("请选择政策");
                return;
            }
        } else {//如果父类竟然没传递id
            if (TextUtils.isEmpty(orgSubPolicyID)) {
                showToast("请选择政策");
                return;
            }
        }

        // Payment and fee are read from their TextViews, which the dialogs fill with the chosen
        // name; clearing them on an organization or policy change forces a new choice.
        activeMoney = tvActiveMoney.getText().toString();
        if (TextUtils.isEmpty(activeMoney)) {
            showToast("请选择缴纳金额");
            return;
        }
        messageInfo = tvMessageInfo.getText().toString();
        if (TextUtils.isEmpty(messageInfo)) {
            showToast("请选择通讯服务费");
            return;
        }


        HttpUtils.RequestParam params = new HttpUtils.RequestParam();
        params.add("BodyID", SPHelper.getQZLoginData().getData().getBodyID());
        // Sends the user's pick in found mode and orgSubPolicyID otherwise, matching the check
        // above.
        params.add("OrgSubPolicyID", hasChoosedId ? choosedId : orgSubPolicyID);//政策ID
        params.add("ReceiveOrgID", orgID);//机构ID
        params.add("MessageInfo", messageInfo);//通讯服务费
        params.add("ActiveMoney", activeMoney);//激活缴纳
        params.add("StartNumber", snStart);//开始序列号
        params.add("EndNumber", snEnd);//截止序列号


        showLoading("请稍后", getLifecycleActivity());
        HttpUtils.getInstance()
                .method("TerminalStockOut")
                .params(params)
                .executePost("https://agent-api.example/Api/Agent.ashx?action=", new HttpUtils.HttpListener() {
                    @Override
                    public void onHttpSuccess(String s) {
                        super.onHttpSuccess(s);
                        dismissLoading();

                        // A status of "00" shows the completion counts; any other status shows the
                        // server's msg as a toast and leaves the form unchanged.
                        OutCompleteResponse outCompleteResponse = GsonUtil.GsonToBean(s, OutCompleteResponse.class);
                        if ("00".equals(outCompleteResponse.getStatus())) {
                            showOutCompleteDialog(outCompleteResponse);
                        } else {
                            showToast(outCompleteResponse.getMsg());
                        }

                    }

                    @Override
                    public void onException(Throwable throwable) {
                        // The loading indicator is dismissed on both paths so it cannot stay on
                        // screen after a failure.
                        super.onException(throwable);
                        dismissLoading();
                        showToast(throwable.getMessage());
                    }
                });

    }

    /**
     * Shows how many terminals succeeded and failed, e.g. 5 succeeded and 1 failed appear as both
     * counts in one line, and confirming reloads the list from page one so transferred ranges drop
     * out.
     */
    private void showOutCompleteDialog(OutCompleteResponse outCompleteResponse) {
        if (tipDialog == null) {
            tipDialog = new TipDialog(getLifecycleActivity());
        }
        tipDialog.setContent("成功：" + outCompleteResponse.getData().getSuccessCount() + "台,失败：" + outCompleteResponse.getData().getFailCount() + "台");
        tipDialog.setListener(new TipDialog.Listener() {
            @Override
            public void onConfirm(String msg) {
                super.onConfirm(msg);
                tipDialog.dismiss();
                CURRENTMODE = REFRESH;
                startpage = 1;
                // Same request choice as a pull-to-refresh: the picked policy first, then the
                // model list in found mode, otherwise the user's policy via the second request.
                if (hasChoosedId) {
                    getPolicyModelOutTerList2();
                } else {
                    if (isFoundIn) {
                        getPolicyModelOutTerList();
                    } else {
                        getPolicyModelOutTerList2();
                    }
                }

            }
        });
        tipDialog.show();
    }

    /**
     * Opens the activation payment choices for the policy in effect, preferring the found-mode
     * pick over orgSubPolicyID.
     */
    private void showDialogChooseActive() {
        if (dialogChooseActive == null) {
            dialogChooseActive = new DialogChooseActiveOrMessage(requireActivity());
        }
        dialogChooseActive.setTitle("请选择缴纳金额");
        dialogChooseActive.setActive(isActiveMone);
        dialogChooseActive.setOrgSubPolicyID(orgSubPolicyID);
        // Set after orgSubPolicyID so the pick overrides it; the reused dialog would otherwise
        // keep whichever id was set last.
        if (hasChoosedId) {
            dialogChooseActive.setOrgSubPolicyID(choosedId);
        }
        dialogChooseActive.setListener(new DialogChooseActiveOrMessage.Listener() {
            @Override
            public void onDismiss() {
                super.onDismiss();
                dialogChooseActive.dismiss();
            }

            @Override
            public void onConfirm(String id, String name) {
                super.onConfirm(id, name);
                dialogChooseActive.dismiss();
                // Only the name is kept; the id passed to the listener is not used, and the name
                // is what the transfer sends as ActiveMoney.
                tvActiveMoney.setText(name);
            }
        });
        dialogChooseActive.show();
    }

    /**
     * Mirrors showDialogChooseActive but with the flag false and its own dialog instance, so the
     * two selections never share state.
     */
    private void showDialogChooseMessage() {
        if (dialogChooseMessage == null) {
            dialogChooseMessage = new DialogChooseActiveOrMessage(requireActivity());
        }
        dialogChooseMessage.setTitle("请选择通讯服务费");
        dialogChooseMessage.setOrgSubPolicyID(orgSubPolicyID);
        if (hasChoosedId) {
            dialogChooseMessage.setOrgSubPolicyID(choosedId);
        }
        dialogChooseMessage.setActive(!isMessageInfo);
        dialogChooseMessage.setListener(new DialogChooseActiveOrMessage.Listener() {
            @Override
            public void onDismiss() {
                super.onDismiss();
                dialogChooseMessage.dismiss();
            }

            @Override
            public void onConfirm(String id, String name) {
                super.onConfirm(id, name);
                dialogChooseMessage.dismiss();
                tvMessageInfo.setText(name);
            }
        });
        dialogChooseMessage.show();
    }

    /**
     * Choosing a new organization invalidates every later choice, so the policy, payment and fee
     * are cleared before the list is reloaded or emptied.
     */
    private void showDialogChoosChildOrg() {
        if (dialogChoosChildOrg == null) {
            dialogChoosChildOrg = new DialogChoosChildOrg(requireActivity());
        }
        dialogChoosChildOrg.setTitle("请选择划拨对象");
        dialogChoosChildOrg.setListener(new DialogChoosChildOrg.Listener() {
            @Override
            public void onDismiss() {
                super.onDismiss();
                dialogChoosChildOrg.dismiss();
            }

            @Override
            public void onConfirm(String id, String name) {
                super.onConfirm(id, name);
                dialogChoosChildOrg.dismiss();
                tvOrgName.setText(name);
                //改变了orgId，那么就需要重新加载列表
                orgID = id;
                tvPolicyName.setText("");
                messageInfo = "";
                tvMessageInfo.setText("");
                activeMoney = "";
                tvActiveMoney.setText("");
                // In found mode the list is reloaded by the host's model, because the parent
                // policy is still valid for the new organization.
                if (isFoundIn) {//如果有父级政策id
                    choosedId = "";
                    hasChoosedId = false;
                    CURRENTMODE = REFRESH;
                    startpage = 1;
                    getPolicyModelOutTerList();
                } else {//如果没有父ID，那么需要清空原来的数据
                    // Without a parent policy the old list belonged to the previous organization's
                    // policy, so it is emptied and nothing is loaded until a new policy is picked.
                    orgSubPolicyID = "";
                    snInfoListBeans.clear();
                    outTerAdapter.notifyDataSetChanged();
                }

            }
        });
        dialogChoosChildOrg.show();
    }

    /**
     * The policy list is filtered by the chosen organization and opened read-only through
     * setAdd(false).
     */
    private void showDialogChooseChildPolicy() {
        if (dialogChooseChildPolicy == null) {
            dialogChooseChildPolicy = new DialogChooseChildPolicy(requireActivity());
        }
        dialogChooseChildPolicy.setOrgID(orgID);
        dialogChooseChildPolicy.setAdd(false);//设置当前列表不可编辑
        dialogChooseChildPolicy.setTitle("请选择政策");
        dialogChooseChildPolicy.setListener(new DialogChooseChildPolicy.Listener() {
            @Override
            public void onConfirm(String id, String name) {
                super.onConfirm(id, name);
                dialogChooseChildPolicy.dismiss();
                // Found mode keeps the parent in orgSubPolicyID and stores the pick separately;
                // otherwise the pick replaces orgSubPolicyID and any earlier found-mode pick is
                // dropped.
                if (isFoundIn) {
                    choosedId = id;
                    hasChoosedId = true;
                } else {
                    orgSubPolicyID = id;
                    choosedId = "";
                    hasChoosedId = false;
                }

                tvPolicyName.setText(name);
                messageInfo = "";
                tvMessageInfo.setText("");
                activeMoney = "";
                tvActiveMoney.setText("");
                CURRENTMODE = REFRESH;
                startpage = 1;
                // Always the second request here, since a policy was just picked in either mode.
                getPolicyModelOutTerList2();
            }
        });
        dialogChooseChildPolicy.show();

    }

    //根据政策模板ID列表
    public void getPolicyModelOutTerList() {
        // Lists serial ranges by the host's parent policy and model id, one page of pagesize rows
        // starting at startpage.
        HttpUtils.RequestParam params = new HttpUtils.RequestParam();
        params.add("BodyID", SPHelper.getQZLoginData().getData().getBodyID());
        params.add("OrgSubPolicyID", orgSubPolicyID);//政策ID
        params.add("ModelID", modelId);//政策模板ID

        params.add("StartPage", String.valueOf(startpage));
        params.add("PageSize", String.valueOf(pagesize));
        showLoading("加载中", getLifecycleActivity());
        HttpUtils.getInstance()
                .method("GetPolicyModelOutTerList")
                .params(params)
                .executePost("https://agent-api.example/Api/Agent.ashx?action=", new HttpUtils.HttpListener() {
                    @Override
                    public void onHttpSuccess(String s) {
                        super.onHttpSuccess(s);
                        dismissLoading();
                        // The spinner for the current mode is stopped before parsing, so it also
                        // stops when parsing throws.
                        closeRefreshOrLoadMOre();
                        try {
                            OutTerListResponse outTerListResponse = GsonUtil.GsonToBean(s, OutTerListResponse.class);

                            if ("00".equals(outTerListResponse.getStatus())) {
                                List<OutTerListResponse.DataBean.SnInfoListBean> snInfoList =
                                        outTerListResponse.getData().getSnInfoList();
                                // Example: on page 3, load-more raises startpage to 4; if page 4
                                // is empty the toast shows and startpage returns to 3, so the next
                                // load-more asks for page 4 again.
                                if (CURRENTMODE == LOADMORE) {//当前是加载更多
                                    if (snInfoList.size() == 0) {
                                        showToast("暂无更多数据");
                                        if (startpage > 1) {
                                            startpage--;
                                        }
                                    }
                                } else {//刷新
                                    // A refresh replaces the whole list; load-more appends, even
                                    // an empty page.
                                    snInfoListBeans.clear();
                                }
                                snInfoListBeans.addAll(snInfoList);
                                outTerAdapter.notifyDataSetChanged();
                                // The empty view is shown only when the combined list is empty,
                                // not when just the last page was.
                                if (snInfoListBeans.size() == 0) {
                                    showEmpty();
                                } else {
                                    showHasData();
                                }

                            }
                        } catch (Exception e) {
                            // Parse errors are only logged, and a status other than "00" is
                            // ignored without a message, leaving the list as it was.
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onException(Throwable throwable) {
                        super.onException(throwable);
                        dismissLoading();
                        closeRefreshOrLoadMOre();
                        // Undoes the increment made by load-more so a failed page is requested
                        // again next time; a refresh keeps page one.
                        if (CURRENTMODE == LOADMORE && startpage > 1) {
                            startpage--;
                        }
                    }
                });
    }

    //根据下级政策id
    public void getPolicyModelOutTerList2() {
        // Lists serial ranges by a single policy; with a found-mode pick it sends the pick
        // together with the model id and the parent policy as FoundSubPolicyID.
        HttpUtils.RequestParam params = new HttpUtils.RequestParam();
        params.add("BodyID", SPHelper.getQZLoginData().getData().getBodyID());
        if (!hasChoosedId) {
            params.add("OrgSubPolicyID", orgSubPolicyID);//政策ID
        } else {
            params.add("OrgSubPolicyID", choosedId);//政策ID
            params.add("ModelID", modelId);//政策模板ID
            params.add("FoundSubPolicyID", orgSubPolicyID);//政策ID
        }
        params.add("StartPage", String.valueOf(startpage));
        params.add("PageSize", String.valueOf(pagesize));
        showLoading("加载中", getLifecycleActivity());
        HttpUtils.getInstance()
                .method("GetPolicyOutTerList")
                .params(params)
                .executePost("https://agent-api.example/Api/Agent.ashx?action=", new HttpUtils.HttpListener() {
                    @Override
                    public void onHttpSuccess(String s) {
                        super.onHttpSuccess(s);
                        dismissLoading();
                        closeRefreshOrLoadMOre();
                        try {
                            OutTerListResponse outTerListResponse = GsonUtil.GsonToBean(s, OutTerListResponse.class);

                            if ("00".equals(outTerListResponse.getStatus())) {
                                List<OutTerListResponse.DataBean.SnInfoListBean> snInfoList =
                                        outTerListResponse.getData().getSnInfoList();
                                // Same paging and rollback rules as getPolicyModelOutTerList.
                                if (CURRENTMODE == LOADMORE) {//当前是加载更多
                                    if (snInfoList.size() == 0) {
                                        showToast("暂无更多数据");
                                        if (startpage > 1) {
                                            startpage--;
                                        }
                                    }
                                } else {//刷新
                                    snInfoListBeans.clear();
                                }
                                snInfoListBeans.addAll(snInfoList);
                                outTerAdapter.notifyDataSetChanged();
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
                    public void onException(Throwable throwable) {
                        super.onException(throwable);
                        dismissLoading();
                        closeRefreshOrLoadMOre();
                        // Same rollback as the other request: only a failed load-more gives back
                        // its page.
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
     * A new empty view is inflated on every call and replaces the previous one.
     */
    private void showEmpty() {
        View view = LayoutInflater.from(getLifecycleActivity()).inflate(R.layout.layout_status_empty, null);
        recycle.setEmptyView(view);
        recycle.showEmpty(null);
    }

    /**
     * Stops only the spinner that matches CURRENTMODE; other modes leave both untouched.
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
     * Lets callers outside this class set the mode before triggering a list request themselves.
     */
    public void setCURRENTMODE(int CURRENTMODE) {
        this.CURRENTMODE = CURRENTMODE;

    }

    /**
     * Wires the list's refresh and load-more callbacks to the same request choice used elsewhere,
     * attaches the adapter to snInfoListBeans and starts with the empty view.
     */
    private void initTerminalAdapter() {
        recycle.init(new LinearLayoutManager(getLifecycleActivity()),
                new OnRefreshListener() {
                    @Override
                    public void onRefresh() {
                        // A refresh always restarts at page one.
                        CURRENTMODE = REFRESH;
                        startpage = 1;
                        if (hasChoosedId) {
                            getPolicyModelOutTerList2();
                        } else {
                            if (isFoundIn) {
                                getPolicyModelOutTerList();
                            } else {
                                getPolicyModelOutTerList2();
                            }
                        }
                    }
                }, new OnLoadMoreListener() {
                    @Override
                    public void onLoadMore() {
                        // startpage is raised before the request; the list callbacks lower it
                        // again on an empty page or a failure.
                        CURRENTMODE = LOADMORE;
                        startpage++;
                        if (hasChoosedId) {
                            getPolicyModelOutTerList2();
                        } else {
                            if (isFoundIn) {
                                getPolicyModelOutTerList();
                            } else {
                                getPolicyModelOutTerList2();
                            }
                        }
                    }
                });
        outTerAdapter = new OutTerAdapter(snInfoListBeans);
        recycle.setAdapter(outTerAdapter);
        outTerAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            // Row taps do nothing here; choosing a row goes through llChoosedNum in
            // onBindViewHolder.
            @Override
            public void onItemClick(View view, int position, long id) {

            }
        });
        showEmpty();
    }

    /**
     * 2 targets the start field and 3 the end field; the same numbers are used as request codes,
     * so scan results come back to the right field.
     */
    private int etCode = 2;
    private ChooseScanDialog chooseScanDialog;

    /**
     * Handles results of the QR/DataMatrix scan; the barcode path returns through its own callback
     * instead.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled scan or one with no data changes nothing.
        if (resultCode != Activity.RESULT_OK || data == null) {
            return;
        }
        if (requestCode == 2) {//start
            // The scan result arrives as an HmsScan parcelable; anything else, or an empty value,
            // is ignored.
            Object obj = data.getParcelableExtra("SCAN_RESULT");
            if (obj instanceof HmsScan) {
                if (!TextUtils.isEmpty(((HmsScan) obj).getOriginalValue())) {
                    String deviceId = ((HmsScan) obj).getOriginalValue();
                    etSnStart.setText(deviceId);
                    // Puts the cursor after the scanned text so the user can keep editing at the
                    // end.
                    etSnStart.setSelection(deviceId.length());
                    etSnStart.requestFocus();
                }
            }
        } else if (requestCode == 3) {//end
            Object obj = data.getParcelableExtra("SCAN_RESULT");
            if (obj instanceof HmsScan) {
                if (!TextUtils.isEmpty(((HmsScan) obj).getOriginalValue())) {
                    String deviceId = ((HmsScan) obj).getOriginalValue();
                    etSnEnd.setText(deviceId);
                    etSnEnd.setSelection(deviceId.length());
                    etSnEnd.requestFocus();
                }
            }
        }
    }

    /**
     * Lets the user pick a scanner for one serial field; requestCode must match the codes checked
     * in onActivityResult.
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
                // Limits the camera scan to QR and DataMatrix codes.
                HmsScanAnalyzerOptions options = new HmsScanAnalyzerOptions.Creator()
                        .setHmsScanTypes(HmsScan.QRCODE_SCAN_TYPE, HmsScan.DATAMATRIX_SCAN_TYPE)
                        .create();
                ScanUtil.startScan(getLifecycleActivity(), requestCode, options);
            }

            @Override
            public void onChooseBar() {
                super.onChooseBar();
                chooseScanDialog.dismiss();
                // The barcode scanner reports through this callback and writes straight into the
                // passed field.
                QrManager.getInstance()
                        .init(ScanConfig.qrConfig2)//不设置的话有默认配置,可以在app中修改ScanConfig
                        .startScan(requireActivity(), new QrManager.OnScanResultCallback() {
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
                // Cancelling only closes the dialog; no scan starts.
                chooseScanDialog.cancel();
            }
        });
        chooseScanDialog.show();
    }


    /**
     * Runs only once both camera and storage permissions are granted; etCode picks the target
     * field.
     */
    @NeedsPermission({Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA})
    void getDeviceData() {
        if (etCode == 2) {
            showChooseScanDialog(etSnStart, 2);
        } else {
            showChooseScanDialog(etSnEnd, 3);
        }
    }

    @SuppressLint("NeedOnRequestPermissionsResult")
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // The permission result must be forwarded so the dispatcher can call getDeviceData or
        // refuseDeviceData.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // NOTE: delegate the permission handling to generated method
        TerStockOutFragmentPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    /**
     * [温馨提醒] 被拒绝要做的事情
     */
    @SuppressLint("NeedPermission")
    @OnPermissionDenied({Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA})
    void refuseDeviceData() {
        // Assumes this fragment is hosted by QZTerminalManageActivity; any other host throws
        // ClassCastException here.
        QZTerminalManageActivity terminalManageActivity = (QZTerminalManageActivity) requireActivity();
        terminalManageActivity.showPermissionSettingDialog("相机和读写", getLifecycleActivity());
    }

    /**
     * An inner, non-static class so row taps can write into the fragment's serial number fields.
     */
    public class OutTerAdapter extends BaseRecyclerAdapter<BaseRecyclerAdapter.BaseRecyclerViewHolder, OutTerListResponse.DataBean.SnInfoListBean> {
        public OutTerAdapter(List<OutTerListResponse.DataBean.SnInfoListBean> datas) {
            super(datas);
        }

        @Override
        public BaseRecyclerAdapter.BaseRecyclerViewHolder createViewHolder(LayoutInflater inflater, ViewGroup parent, int selectViewTypes) {
            // attachToRoot is false because the RecyclerView adds the item view itself.
            return new OutTerViewHolder(inflater.inflate(R.layout.item_qz_stock_out, parent, false));
        }

        @Override
        public void onBindViewHolder(BaseRecyclerAdapter.BaseRecyclerViewHolder viewHolder, int position, OutTerListResponse.DataBean.SnInfoListBean data) {
            // The cast holds because createViewHolder only creates OutTerViewHolder.
            OutTerViewHolder holder = (OutTerViewHolder) viewHolder;
            try {
                holder.tvStartSN.setText("起始SN：" + data.getStartSN());
                holder.tvEndSN.setText("截止SN：" + data.getEndSN());
                holder.tvCount.setText("台数：" + data.getCount() + "台");
                // A new listener is set on every bind, so a recycled row copies the range of the
                // item it shows now.
                holder.llChoosedNum.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                            // Copies the row's range into both inputs, ready for confirm.
                            etSnStart.setText(data.getStartSN());
                            etSnEnd.setText(data.getEndSN());
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        private class OutTerViewHolder extends BaseRecyclerViewHolder {

            @Inject(R.id.tvStartSN)
            TextView tvStartSN;//起始
            @Inject(R.id.tvEndSN)
            TextView tvEndSN;//结束
            @Inject(R.id.tvCount)
            TextView tvCount;//台数
            @Inject(R.id.llChoosedNum)
            LinearLayout llChoosedNum;

            public OutTerViewHolder(@NonNull View itemView) {
                super(itemView);
                // Binds the @Inject fields from the row view; they stay null until this runs.
                InjectUtil.injectObjectFields(this, itemView);
            }
        }
    }

}
