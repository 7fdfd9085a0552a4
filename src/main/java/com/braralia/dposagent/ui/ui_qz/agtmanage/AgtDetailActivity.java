/*
 * Shows the detail page for one organization and lets the user switch to a child organization or
 * expand each of its sub-policies. getAgentDetail posts the org ID and fills dataBean and the
 * shared policyBeans list, which backs AgtManageAdapter: position 0 is a placeholder rendered as a
 * header with profile fields and two ring pie charts, and every later position is a policy row.
 * Expanding a row calls getOrgSubPolicyunfold, which builds terminal, activation and reach
 * sections inside that row's holder. initTerminalAdapter must run before the first request,
 * because the response handler calls notifyDataSetChanged on the adapter it creates.
 */
package com.braralia.dposagent.ui.ui_qz.agtmanage;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.dianyin.refreshloadmore.BaseRecyclerAdapter;
import com.dianyin.refreshloadmore.OnRefreshListener;
import com.dianyin.refreshloadmore.SuperRefreshRecyclerView;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.PieEntry;
import com.braralia.dposagent.R;
import com.braralia.dposagent.base.BaseActivity;
import com.braralia.dposagent.glide.GlideApp;
import com.braralia.dposagent.http.HttpUtils;
import com.braralia.dposagent.response.qz.AgtManageResponse;
import com.braralia.dposagent.response.qz.OrgSubPolicyResponse;
import com.braralia.dposagent.ui.ui_qz.dialog.DialogChoosChildOrg;
import com.braralia.dposagent.ui.ui_qz.terminal.QZTerminalManageActivity;
import com.braralia.dposagent.ui.ui_qz.utils.PieChartManagger;
import com.braralia.dposagent.utils.CommonUtil;
import com.braralia.dposagent.utils.GsonUtil;
import com.braralia.dposagent.utils.Inject;
import com.braralia.dposagent.utils.InjectUtil;
import com.braralia.dposagent.utils.SPHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Hosts the list, the child-organization dialog and both network calls; the header row reads
 * dataBean, orgName and orgID straight from these fields.
 */
public class AgtDetailActivity extends BaseActivity {
    @Inject(R.id.tvAgtManage)
    TextView tvAgtManage;
    @Inject(R.id.recycle)
    SuperRefreshRecyclerView recycle;
    /**
     * Created on first use by showDialogChoosChildOrg and reused after that; its listener is
     * replaced on each call.
     */
    private DialogChoosChildOrg dialogChoosChildOrg;
    /**
     * Start from the intent extras; a confirmed pick in the child-organization dialog overwrites
     * both, so later requests and navigation use the new organization.
     */
    private String orgID, orgName;
    /**
     * Holds the data from the last successful detail response; the header binding reads it, so it
     * is null until a response with data arrives.
     */
    private AgtManageResponse.DataBean dataBean;
    /**
     * Backing list shared with the adapter and changed in place; index 0 is always an empty
     * placeholder for the header, so policy i of the response sits at position i + 1.
     */
    private final List<AgtManageResponse.DataBean.PolicyBean> policyBeans = new ArrayList<>();
    private AgtManageAdapter agtManageAdapter;

    @Override
    protected void onGetIntent(Intent intent) {
        super.onGetIntent(intent);
        // Keys "OrgID" and "OrgName" must match the extras set by the activity that opens this
        // screen; a missing key leaves the field null.
        orgID = intent.getStringExtra("OrgID");
        orgName = intent.getStringExtra("OrgName");
    }

    @Override
    protected void onSetContentView() {
        setContentView(R.layout.activity_agt_detail);
    }

    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {
        // Adapter setup and the first request are posted together with a 30 ms delay, adapter
        // first, because the request callback needs agtManageAdapter to exist.
        tvAgtManage.postDelayed(new Runnable() {
            @Override
            public void run() {
                initTerminalAdapter();
                getAgentDetail();
            }
        }, 30);
    }

    @Override
    protected void onSetListener() {
        tvAgtManage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the management list for whichever orgID is current at click time,
                // including one chosen through the dialog, with "isQwnLevel" set to false.
                Intent intent = new Intent(AgtDetailActivity.this, AgtManageActivity.class);
                intent.putExtra("OrgID", orgID);
                intent.putExtra("isQwnLevel", false);
                startActivity(intent);
            }
        });
    }

    /**
     * Sets a fresh listener on each call so the callback updates the header holder passed in now.
     * On confirm it closes the dialog, stores the new ID and name, shows the name in the header
     * and fetches the detail again; on dismiss it only closes the dialog.
     */
    private void showDialogChoosChildOrg(AgtManageAdapter.AgtManageViewHeader agtManageViewHeader) {
        if (dialogChoosChildOrg == null) {
            dialogChoosChildOrg = new DialogChoosChildOrg(this);
        }
        dialogChoosChildOrg.setListener(new DialogChoosChildOrg.Listener() {
            @Override
            public void onConfirm(String orgId, String orgName) {
                super.onConfirm(orgId, orgName);
                dialogChoosChildOrg.dismiss();
                orgID = orgId;
                AgtDetailActivity.this.orgName = orgName;
                agtManageViewHeader.tvAgtName.setText(orgName);
                getAgentDetail();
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
     * Posts the GetAgentDetail action with the login BodyID and the current orgID; String.valueOf
     * turns a null orgID into the text "null". The loading dialog and any pull-to-refresh spinner
     * are cleared on both success and exception.
     */
    private void getAgentDetail() {
        HttpUtils.RequestParam requestParam = new HttpUtils.RequestParam();
        requestParam.add("BodyID", SPHelper.getQZLoginData().getData().getBodyID());
        requestParam.add("OrgID", String.valueOf(orgID));
        showLoading("加载中", AgtDetailActivity.this);
        HttpUtils.getInstance()
                .method("GetAgentDetail")
                .params(requestParam)
                .executePost("https://agent-api.example/Api/Agent.ashx?action=", new HttpUtils.HttpListener() {
                    @Override
                    public void onException(Throwable e) {
                        // A failed request leaves policyBeans, dataBean and the list exactly as
                        // they were.
                        super.onException(e);
                        recycle.setRefreshing(false);
                        dismissLoading();
                    }

                    @Override
                    public void onHttpSuccess(String response) {
                        super.onHttpSuccess(response);
                        recycle.setRefreshing(false);
                        dismissLoading();
                        AgtManageResponse homeActiveResponse = GsonUtil.GsonToBean(response, AgtManageResponse.class);
                        // Only status "00" counts as success; any other status shows the server
                        // message as a toast and keeps the old data.
                        if ("00".equals(homeActiveResponse.getStatus())) {
                            if (homeActiveResponse.getData() != null) {
                                // Rebuilds the list in order: clear, placeholder, then policies.
                                // For example, three policies give four items, positions 1 to 3
                                // being the policies.
                                policyBeans.clear();
                                dataBean = homeActiveResponse.getData();
                                policyBeans.add(new AgtManageResponse.DataBean.PolicyBean());
                                policyBeans.addAll(homeActiveResponse.getData().getPolicy());
                                agtManageAdapter.notifyDataSetChanged();
                            }
                            // The empty view is shown when there is no data or the policy list is
                            // empty, even though the placeholder header item is still in the
                            // adapter.
                            if (homeActiveResponse.getData() == null || homeActiveResponse.getData().getPolicy().size() == 0) {
                                showEmpty();
                            } else {
                                showHasData();
                            }
                        } else {
                            showToast(homeActiveResponse.getMsg());
                        }
                    }
                });
    }

    /**
     * Fetches the expanded details for one sub-policy and builds them into the given row holder.
     * The row's label changes to its collapse text only after a "00" response, so a failed or
     * rejected request leaves the row collapsed and the next tap tries again.
     */
    private void getOrgSubPolicyunfold(String orgSubPolicyId, AgtManageAdapter.AgtManageViewHolder manageViewHolder) {
        HttpUtils.RequestParam requestParam = new HttpUtils.RequestParam();
        requestParam.add("BodyID", SPHelper.getQZLoginData().getData().getBodyID());
        requestParam.add("OrgSubPolicyID", String.valueOf(orgSubPolicyId));
        showLoading("加载中", AgtDetailActivity.this);
        HttpUtils.getInstance()
                .method("GetOrgSubPolicyunfold")
                .params(requestParam)
                .executePost("https://agent-api.example/Api/Agent.ashx?action=", new HttpUtils.HttpListener() {
                    @Override
                    public void onException(Throwable e) {
                        super.onException(e);
                        recycle.setRefreshing(false);
                        dismissLoading();
                    }

                    @Override
                    public void onHttpSuccess(String response) {
                        super.onHttpSuccess(response);
                        recycle.setRefreshing(false);
                        dismissLoading();
                        OrgSubPolicyResponse orgSubPolicyResponse = GsonUtil.GsonToBean(response, OrgSubPolicyResponse.class);
                        if ("00".equals(orgSubPolicyResponse.getStatus())) {
                            // This label is the state flag that the row's click handler compares
                            // against to decide between collapsing and fetching.
                            manageViewHolder.tvLookMore.setText("收起来");
                            CommonUtil.rotateArrow(manageViewHolder.ivLookMore, false);
                            if (orgSubPolicyResponse.getData() != null) {
                                // Each of the three sections is made visible and rebuilt only when
                                // its list is non-empty; an empty list leaves that container as it
                                // was, which is hidden after binding or collapsing.
                                if (orgSubPolicyResponse.getData().getTerminalInfo().size() != 0) {
                                    manageViewHolder.llTerminalInfo.setVisibility(View.VISIBLE);
                                    // Clearing first keeps a second expansion of the same row from
                                    // stacking a duplicate set of terminal views.
                                    manageViewHolder.llTerminalInfo.removeAllViews();
                                    for (OrgSubPolicyResponse.DataBean.TerminalInfoBean item : orgSubPolicyResponse.getData().getTerminalInfo()) {
                                        if (item == null) {
                                            continue;
                                        }
                                        // Inflated without a parent, so the root layout_
                                        // attributes in the item XML are ignored and the
                                        // LinearLayout supplies default layout params when the
                                        // view is added.
                                        View itemView = LayoutInflater.from(AgtDetailActivity.this).inflate(R.layout.item_terminal_info, null);
                                        TextView tvTerName = itemView.findViewById(R.id.tvTerName);
                                        TextView tvInventorySum = itemView.findViewById(R.id.tvInventorySum);
                                        TextView tvOutboundSum = itemView.findViewById(R.id.tvOutboundSum);
                                        TextView tvBindingSum = itemView.findViewById(R.id.tvBindingSum);
                                        TextView tvActivatedSum = itemView.findViewById(R.id.tvActivatedSum);
                                        tvTerName.setText(item.getTerminalName());
                                        tvInventorySum.setText(item.getInventorySum());
                                        tvOutboundSum.setText(item.getOutboundSum());
                                        tvBindingSum.setText(item.getBindingSum());
                                        tvActivatedSum.setText(item.getActivatedSum());
                                        // The image is loaded only for a non-empty URL; otherwise
                                        // the image view keeps whatever its layout sets.
                                        if (!TextUtils.isEmpty(item.getImgUrl())) {
                                            ImageView ivTerImg = itemView.findViewById(R.id.ivTerImg);
                                            GlideApp.with(AgtDetailActivity.this).load(item.getImgUrl().toString()).into(ivTerImg);
                                        }
                                        manageViewHolder.llTerminalInfo.addView(itemView);
                                    }
                                }

                                if (orgSubPolicyResponse.getData().getTerminalIsActivated().size() != 0) {
                                    manageViewHolder.llTerminalIsActivated.setVisibility(View.VISIBLE);
                                    manageViewHolder.llTerminalIsActivated.removeAllViews();
                                    // Each activation section is one inflated block holding a
                                    // total line and a grid; every non-null entry becomes one cell
                                    // of that grid.
                                    View view = LayoutInflater.from(AgtDetailActivity.this).inflate(R.layout.item_terminal_isactivated, null);
                                    TextView tvActivatedTotal = view.findViewById(R.id.tvActivatedTotal);
                                    tvActivatedTotal.setText("合计：" + orgSubPolicyResponse.getData().getActivatedTotal());
                                    GridLayout gridLayout = view.findViewById(R.id.gridTerminalIsActivated);
                                    for (OrgSubPolicyResponse.DataBean.TerminalIsActivatedBean item : orgSubPolicyResponse.getData().getTerminalIsActivated()) {
                                        if (item == null) {
                                            continue;
                                        }
                                        // Each cell is wrapped in its own LinearLayout before
                                        // going into the GridLayout, and the inner view gets an
                                        // explicit width.
                                        LinearLayout linearLayout = new LinearLayout(AgtDetailActivity.this);
                                        View view1 = LayoutInflater.from(AgtDetailActivity.this).inflate(R.layout.item_terminal_isactivated_item, null);
                                        TextView tvTerItem = view1.findViewById(R.id.tvTerminalIsActivated);
                                        // Cell text is name, amount in full-width brackets, then
                                        // count; an empty amount shows as "0". For example, name
                                        // "A", amount "" and count "5" give "A（0）：5".
                                        tvTerItem.setText(item.getModelTypeName() + "（" + (TextUtils.isEmpty(item.getActiveMoney()) ? "0" : item.getActiveMoney()) + "）：" + item.getIsActivatedSum());
                                        // Cell width is half the screen width in pixels, so a
                                        // 1080-pixel-wide screen gives 540-pixel cells, with
                                        // height wrapping the content.
                                        view1.setLayoutParams(new ViewGroup.LayoutParams(CommonUtil.getDisplayMetrics(AgtDetailActivity.this).widthPixels / 2, ViewGroup.LayoutParams.WRAP_CONTENT));
                                        linearLayout.addView(view1);
                                        gridLayout.addView(linearLayout);
                                    }
                                    manageViewHolder.llTerminalIsActivated.addView(view);
                                }

                                if (orgSubPolicyResponse.getData().getTerminalIsReach().size() != 0) {
                                    manageViewHolder.llTerminalIsReach.setVisibility(View.VISIBLE);
                                    manageViewHolder.llTerminalIsReach.removeAllViews();
                                    // Built the same way as the activation block, using the reach
                                    // name, reach amount and reach flag of each entry and the
                                    // reach total.
                                    View view = LayoutInflater.from(AgtDetailActivity.this).inflate(R.layout.item_terminal_isreach, null);
                                    TextView tvReachTotal = view.findViewById(R.id.tvReachTotal);
                                    tvReachTotal.setText("合计：" + orgSubPolicyResponse.getData().getReachTotal());
                                    GridLayout gridLayout = view.findViewById(R.id.gridTerminalIsReach);
                                    gridLayout.removeAllViews();
                                    for (OrgSubPolicyResponse.DataBean.TerminalIsReachBean item : orgSubPolicyResponse.getData().getTerminalIsReach()) {
                                        if (item == null) {
                                            continue;
                                        }
                                        LinearLayout linearLayout = new LinearLayout(AgtDetailActivity.this);
                                        View view1 = LayoutInflater.from(AgtDetailActivity.this).inflate(R.layout.item_terminal_isreach_item, null);
                                        TextView tvTerItem = view1.findViewById(R.id.tvTerminalIsReach);
                                        // Same format as the activation cells: an empty reach
                                        // amount is shown as "0".
                                        tvTerItem.setText(item.getReachName() + "（" + (TextUtils.isEmpty(item.getReachMoney()) ? "0" : item.getReachMoney()) + "）：" + item.getIsReach());
                                        view1.setLayoutParams(new ViewGroup.LayoutParams(CommonUtil.getDisplayMetrics(AgtDetailActivity.this).widthPixels / 2, ViewGroup.LayoutParams.WRAP_CONTENT));
                                        linearLayout.addView(view1);
                                        gridLayout.addView(linearLayout);
                                    }
                                    manageViewHolder.llTerminalIsReach.addView(view);
                                }
                            }
                        } else {
                            showToast(orgSubPolicyResponse.getMsg());
                        }

                    }
                });
    }


    /**
     * Turns on pull-to-refresh, which reruns getAgentDetail, and turns off load-more. It then
     * installs the adapter over policyBeans and shows the empty view until a response arrives.
     */
    private void initTerminalAdapter() {
        recycle.setRefreshEnabled(true);
        recycle.setLoadingMoreEnable(false);
        recycle.setNestedScrollingEnabled(true);
        recycle.init(new LinearLayoutManager(this), new OnRefreshListener() {
            @Override
            public void onRefresh() {
                getAgentDetail();
            }
        }, null);
        // Placeholder item at position 0 backs the header row
        policyBeans.add(new AgtManageResponse.DataBean.PolicyBean());
        agtManageAdapter = new AgtManageAdapter(policyBeans);
        recycle.setAdapter(agtManageAdapter);
        showEmpty();
    }

    /**
     * Draws the team inventory ring: the activated count first with the first color, the
     * not-activated count second with the second color, and the not-activated count as centre
     * text. Both strings must parse as integers; if both are 0 the chart is hidden. A parse
     * failure throws out to the catch in onBindViewHolder.
     */
    private void showRingPieChart(AgtManageResponse.DataBean data, PieChart pieChart) {
        List<PieEntry> pies = new ArrayList<>();
        List<Integer> chartColors = new ArrayList<>();
        String teamInventoryActivat = data.getTeamInventoryActivat();

        String teamInventoryNotActivat = data.getTeamInventoryNotActivat();
        if (Integer.parseInt(teamInventoryActivat) == 0 && Integer.parseInt(teamInventoryNotActivat) == 0) {
            pieChart.setVisibility(View.GONE);
            return;
        }
        // Entries and colors are matched by index, so the order of these adds decides which color
        // each slice gets.
        pies.add(new PieEntry(Float.parseFloat(teamInventoryActivat), "已激活"));
        chartColors.add(Color.parseColor("#408EF9"));
        chartColors.add(Color.parseColor("#B5D3FC"));
        pies.add(new PieEntry(Float.parseFloat(teamInventoryNotActivat), "未激活"));
        PieChartManagger pieTest = new PieChartManagger(pieChart);
        if (pies.size() > 0) {
            pieChart.setVisibility(View.VISIBLE);
            pieTest.showRingPieChart2(pies, chartColors, "未激活\n" + teamInventoryNotActivat);
        } else {
            pieChart.setVisibility(View.GONE);
        }
    }

    /**
     * Same as showRingPieChart but for the direct inventory counts with a red palette. For
     * example, 4 activated and 6 not activated give a 40/60 ring with "未激活\n6" in the centre.
     */
    private void showRingPieChart2(AgtManageResponse.DataBean data, PieChart pieChart) {
        List<PieEntry> pies = new ArrayList<>();
        List<Integer> chartColors = new ArrayList<>();
        String directInventoryActivat = data.getDirectInventoryActivat();
        String directInventoryNotActivat = data.getDirectInventoryNotActivat();
        if (Integer.parseInt(directInventoryActivat) == 0 && Integer.parseInt(directInventoryNotActivat) == 0) {
            pieChart.setVisibility(View.GONE);
            return;
        }
        pies.add(new PieEntry(Float.parseFloat(directInventoryActivat), "已激活"));
        chartColors.add(Color.parseColor("#EA4335"));
        chartColors.add(Color.parseColor("#FCAFA9"));

        pies.add(new PieEntry(Float.parseFloat(directInventoryNotActivat), "未激活"));
        PieChartManagger pieTest = new PieChartManagger(pieChart);
        if (pies.size() > 0) {
            pieChart.setVisibility(View.VISIBLE);
            pieTest.showRingPieChart2(pies, chartColors, "未激活\n" + directInventoryNotActivat);

        } else {
            pieChart.setVisibility(View.GONE);
        }
    }

    private void showHasData() {
        recycle.showData();
    }

    /**
     * Inflates a new empty-state view on every call and installs it before showing the empty
     * state.
     */
    private void showEmpty() {
        View view = LayoutInflater.from(this).inflate(R.layout.layout_status_empty, null);
        recycle.setEmptyView(view);
        recycle.showEmpty(null);
    }

    public void back(View view) {
        onBackPressed();
    }

    /**
     * Uses two view types chosen by position: type 1 for the header at position 0, type 2 for
     * every policy row. Item data for position 0 is the placeholder and is never read.
     */
    private class AgtManageAdapter extends BaseRecyclerAdapter<BaseRecyclerAdapter.BaseRecyclerViewHolder, AgtManageResponse.DataBean.PolicyBean> {

        public AgtManageAdapter(List<AgtManageResponse.DataBean.PolicyBean> dataSet) {
            super(dataSet);
        }

        @Override
        public BaseRecyclerAdapter.BaseRecyclerViewHolder createViewHolder(LayoutInflater layoutInflater, ViewGroup viewGroup, int viewType) {
            if (viewType == 1) {
                return new AgtManageViewHeader(layoutInflater.inflate(R.layout.item_agt_detail_header, viewGroup, false));
            } else {
                return new AgtManageViewHolder(layoutInflater.inflate(R.layout.item_agt_manage_detail_list, viewGroup, false));
            }
        }

        @Override
        public void onBindViewHolder(BaseRecyclerAdapter.BaseRecyclerViewHolder holder, int position, AgtManageResponse.DataBean.PolicyBean item) {
            try {
                // The header is filled from dataBean and orgName, not from the placeholder item.
                // Tapping the name opens the child-organization picker tied to this header holder.
                if (position == 0) {
                    AgtManageViewHeader agtManageViewHeader = (AgtManageViewHeader) holder;
                    agtManageViewHeader.tvAgtName.setText(orgName);
                    agtManageViewHeader.tvAgtName.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            showDialogChoosChildOrg(agtManageViewHeader);
                        }
                    });
                    // INVISIBLE hides the trend block but keeps the space it takes up in the
                    // layout.
                    agtManageViewHeader.llTrend.setVisibility(View.INVISIBLE);
                    agtManageViewHeader.tvOrgCode.setText("服务商ID：" + dataBean.getOrgCode());
                    agtManageViewHeader.tvMobileTelphone.setText("手机号码：" + dataBean.getMobileTelphone());
                    agtManageViewHeader.tvLegalName.setText("联系人姓名：" + dataBean.getContactPersonal());
                    agtManageViewHeader.tvRegisterTime.setText("注册日期：" + dataBean.getRegisterTime());
                    agtManageViewHeader.tvPromoteOrgNewAdd.setText("本月新增：" + dataBean.getPromoteOrgNewAdd());
                    agtManageViewHeader.tvPromoteOrgSum.setText("累计：" + dataBean.getPromoteOrgSum());
                    agtManageViewHeader.tvPromoteMemberNewAdd.setText("本月新增：" + dataBean.getPromoteMemberNewAdd());
                    agtManageViewHeader.tvPromoteMemberSum.setText("累计：" + dataBean.getPromoteMemberSum());
                    agtManageViewHeader.tvMonthTradeMoney.setText("本月新增：" + dataBean.getMonthTradeMoney());
                    agtManageViewHeader.tvTradeMoney.setText("累计：" + dataBean.getTradeMoney());
                    agtManageViewHeader.tvMonthContributionIncome.setText("本月新增：" + dataBean.getMonthContributionIncome());
                    agtManageViewHeader.tvContributionIncome.setText("累计：" + dataBean.getContributionIncome());
                    agtManageViewHeader.tvMonthAvgTradeMoney.setText("本月新增：" + dataBean.getMonthAvgTradeMoney());
                    agtManageViewHeader.tvAveTradeMoney.setText("累计：" + dataBean.getAveTradeMoney());
                    // Appending "" turns each count into a String before setText.
                    agtManageViewHeader.tvTeamInventoryActivat.setText(dataBean.getTeamInventoryActivat() + "");
                    agtManageViewHeader.tvDirectInventoryActivat.setText(dataBean.getDirectInventoryActivat() + "");
                    // Both charts are drawn on every header bind, so a refresh that changes the
                    // counts redraws them or hides them.
                    showRingPieChart(dataBean, agtManageViewHeader.pieChart);
                    showRingPieChart2(dataBean, agtManageViewHeader.pieChart2);
                } else {
                    AgtManageViewHolder manageViewHolder = (AgtManageViewHolder) holder;
                    manageViewHolder.tvPolicyName.setText(item.getOrgSubPolicyName());
                    manageViewHolder.tvTerminalTransfer.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Opens the terminal management screen with "isAgtDetail" set to true;
                            // nothing about this row or its policy is passed.
                            Intent intent = new Intent(AgtDetailActivity.this, QZTerminalManageActivity.class);
                            intent.putExtra("isAgtDetail", true);
                            startActivity(intent);
                        }
                    });
                    // Binding always starts a row with all three sections hidden; the label text
                    // is not reset here.
                    manageViewHolder.llTerminalInfo.setVisibility(View.GONE);
                    manageViewHolder.llTerminalIsActivated.setVisibility(View.GONE);
                    manageViewHolder.llTerminalIsReach.setVisibility(View.GONE);
                    manageViewHolder.llLookMore.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // If the label shows the collapse text, the row collapses locally with
                            // no request. Any other text starts a fetch, and the row expands only
                            // when that fetch succeeds.
                            if ("收起来".equals(manageViewHolder.tvLookMore.getText().toString())) {
                                manageViewHolder.tvLookMore.setText("查看更多");
                                CommonUtil.rotateArrow(manageViewHolder.ivLookMore, true);
                                manageViewHolder.llTerminalInfo.setVisibility(View.GONE);
                                manageViewHolder.llTerminalIsActivated.setVisibility(View.GONE);
                                manageViewHolder.llTerminalIsReach.setVisibility(View.GONE);
                            } else {
                                getOrgSubPolicyunfold(item.getOrgSubPolicyID(), manageViewHolder);
                            }
                        }
                    });

                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public int getItemViewType(int position) {
            if (position == 0) {
                return 1;
            } else {
                return 2;
            }
        }


        class AgtManageViewHeader extends BaseRecyclerAdapter.BaseRecyclerViewHolder {
            @Inject(R.id.tvAgtName)
            TextView tvAgtName;
            @Inject(R.id.llTrend)
            LinearLayout llTrend;
            @Inject(R.id.tvOrgCode)
            TextView tvOrgCode;
            @Inject(R.id.tvMobileTelphone)
            TextView tvMobileTelphone;
            @Inject(R.id.tvLegalName)
            TextView tvLegalName;
            @Inject(R.id.tvRegisterTime)
            TextView tvRegisterTime;
            @Inject(R.id.tvPromoteOrgNewAdd)
            TextView tvPromoteOrgNewAdd;
            @Inject(R.id.tvPromoteOrgSum)
            TextView tvPromoteOrgSum;
            @Inject(R.id.tvPromoteMemberNewAdd)
            TextView tvPromoteMemberNewAdd;
            @Inject(R.id.tvPromoteMemberSum)
            TextView tvPromoteMemberSum;
            @Inject(R.id.tvMonthTradeMoney)
            TextView tvMonthTradeMoney;
            @Inject(R.id.tvTradeMoney)
            TextView tvTradeMoney;
            @Inject(R.id.tvMonthContributionIncome)
            TextView tvMonthContributionIncome;
            @Inject(R.id.tvContributionIncome)
            TextView tvContributionIncome;
            @Inject(R.id.tvMonthAvgTradeMoney)
            TextView tvMonthAvgTradeMoney;
            @Inject(R.id.tvAveTradeMoney)
            TextView tvAveTradeMoney;
            @Inject(R.id.pie_chat)
            PieChart pieChart;
            @Inject(R.id.tvTeamInventoryActivat)
            TextView tvTeamInventoryActivat;
            @Inject(R.id.pie_chat2)
            PieChart pieChart2;
            @Inject(R.id.tvDirectInventoryActivat)
            TextView tvDirectInventoryActivat;

            public AgtManageViewHeader(View view) {
                super(view);
                InjectUtil.injectObjectFields(this, view);
            }
        }


        /**
         * Policy row holder; the three LinearLayouts are the containers that getOrgSubPolicyunfold
         * fills, and tvLookMore with ivLookMore show the expand or collapse state.
         */
        class AgtManageViewHolder extends BaseRecyclerAdapter.BaseRecyclerViewHolder {
            @Inject(R.id.tvPolicyName)
            TextView tvPolicyName;
            @Inject(R.id.tvTerminalTransfer)
            TextView tvTerminalTransfer;
            @Inject(R.id.llTerminalInfo)
            LinearLayout llTerminalInfo;
            @Inject(R.id.llTerminalIsActivated)
            LinearLayout llTerminalIsActivated;
            @Inject(R.id.llTerminalIsReach)
            LinearLayout llTerminalIsReach;
            @Inject(R.id.tvLookMore)
            TextView tvLookMore;
            @Inject(R.id.ivLookMore)
            ImageView ivLookMore;
            @Inject(R.id.llLookMore)
            LinearLayout llLookMore;

            public AgtManageViewHolder(View view) {
                super(view);
                InjectUtil.injectObjectFields(this, view);
                // Marks the holder as not recyclable, so RecyclerView will not reuse it for
                // another position while this flag is set.
                setIsRecyclable(false);
            }
        }
    }
}
