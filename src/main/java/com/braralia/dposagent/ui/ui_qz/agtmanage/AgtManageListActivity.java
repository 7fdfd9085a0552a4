/*
 * Shows the agents under the logged-in body as a list, above a summary of how many are total,
 * active, stable and silent. The summary and the list are fetched by separate posts to the same
 * endpoint, and both send the BodyID from stored login data. Triggers only change state and then
 * call getAgent: search, clearing the box, tapping a status count, confirming or resetting the
 * filter dialog, and pull to refresh. getAgent rebuilds its parameters each time from the search
 * text, the status choice in currentShow and the twelve filter fields. Each reply replaces the
 * whole list, and tapping a row opens a detail screen with that row's OrgID and OrgName.
 */
package com.braralia.dposagent.ui.ui_qz.agtmanage;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.dianyin.refreshloadmore.BaseRecyclerAdapter;
import com.dianyin.refreshloadmore.OnRefreshListener;
import com.dianyin.refreshloadmore.SuperRefreshRecyclerView;
import com.braralia.dposagent.R;
import com.braralia.dposagent.base.BaseActivity;
import com.braralia.dposagent.http.HttpUtils;
import com.braralia.dposagent.response.qz.AgtListResponse;
import com.braralia.dposagent.response.qz.OrgStatusResponse;
import com.braralia.dposagent.ui.ui_qz.dialog.OrgScreenDailog;
import com.braralia.dposagent.utils.CommonUtil;
import com.braralia.dposagent.utils.GsonUtil;
import com.braralia.dposagent.utils.Inject;
import com.braralia.dposagent.utils.InjectUtil;
import com.braralia.dposagent.utils.SPHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Description: 代理商管理列表
 */
public class AgtManageListActivity extends BaseActivity {
    @Inject(R.id.tvPolicyModel)
    TextView tvPolicyModel;
    @Inject(R.id.tvAddAgt)
    TextView tvAddAgt;
    @Inject(R.id.llScreening)
    LinearLayout llScreening;
    @Inject(R.id.tvTotal)
    TextView tvTotal;
    @Inject(R.id.tvTotal2)
    TextView tvTotal2;
    @Inject(R.id.tvStableSum)
    TextView tvStableSum;
    @Inject(R.id.tvActiveSum)
    TextView tvActiveSum;
    @Inject(R.id.tvSilenceSum)
    TextView tvSilenceSum;
    @Inject(R.id.llOrgStatus)
    LinearLayout llOrgStatus;
    @Inject(R.id.refresh)
    SuperRefreshRecyclerView terRecycle;
    @Inject(R.id.etAgentInfo)
    EditText etAgentInfo;
    @Inject(R.id.ivScreen)
    ImageView ivScreen;
    @Inject(R.id.tvScreen)
    TextView tvScreen;

    /**
     * Backing list handed to the adapter; it is cleared and refilled in place so the adapter keeps
     * the same reference, and the row click handler indexes into it by adapter position.
     */
    private final List<AgtListResponse.DataBean> agtManageList = new ArrayList<>();
    private AgtManageAdapter agtManageAdapter;
    private OrgScreenDailog orgScreenDailog;
    /**
     * Values 0 and 1 both send no AgentStatus and give the same header text; 0 is set by search
     * and clearing, 1 by tapping the full count in the status panel.
     */
    private int currentShow = 0; //0,1 全部，2 活跃，3 平稳，4 沉默

    /**
     * 筛选参数
     */
    private String terInventoryCountStart = "";
    /**
     * getAgent sends each Start/End pair only when both halves are non-empty; a pair with one side
     * blank is left out of the request entirely.
     */
    private String terInventoryCountEnd = "";
    private String directAgentCountStart = "";
    private String directAgentCountEnd = "";
    private String memberCountStart = "";
    private String memberCountEnd = "";
    private String contributionMoneyStart = "";
    private String contributionMoneyEnd = "";
    private String terminalActiveRateStart = "";
    private String terminalActiveRateEnd = "";
    private String registertimeStart = "";
    private String registertimeEnd = "";

    /**
     * Reused by each navigation branch of onClick; the row click handler builds its own local
     * Intent instead.
     */
    Intent intent = null;

    int color; // 筛选选定状态的背景与字体颜色
    int color_def; //筛选默认状态的背景颜色
    int color_txt_def; //筛选默认状态的字体颜色


    @Override
    protected void onSetContentView() {
        setContentView(R.layout.activity_agt_manage_list);
    }

    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {
        initTerminalAdapter();
        getAgent();
        getOrgStatus();
    }

    @Override
    protected void onSetListener() {
        // The selected and default filter colours are resolved once here and reused by both dialog
        // callbacks.
        color = Color.parseColor(getString(R.color.tab_color_bottom_other));
        color_def = Color.parseColor(getString(R.color.c333333));
        color_txt_def = Color.parseColor(getString(R.color.c333333));
        // The status panel starts hidden and is toggled only by tapping tvTotal.
        llOrgStatus.setVisibility(View.GONE);
        tvAddAgt.setOnClickListener(this);
        tvPolicyModel.setOnClickListener(this);
        llScreening.setOnClickListener(this);
        tvTotal.setOnClickListener(this);
        tvTotal2.setOnClickListener(this);
        tvActiveSum.setOnClickListener(this);
        tvStableSum.setOnClickListener(this);
        tvSilenceSum.setOnClickListener(this);
        etAgentInfo.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the search key is consumed; returning false leaves other editor actions to
                // their default handling. Searching resets currentShow to 0, so a new keyword
                // searches across all statuses.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    currentShow = 0;
                    getOrgStatus();
                    getAgent();
                    hideSoftInput();
                    return true;
                }
                return false;
            }
        });
        etAgentInfo.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Emptying the box reloads as a search with no keyword; other edits do nothing
                // until the search key is pressed.
                if (TextUtils.isEmpty(s)) {
                    currentShow = 0;
                    getOrgStatus();
                    getAgent();
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tvPolicyModel: //政策模板
                intent = new Intent(this, PolicyTemplateActivity.class);
                startActivity(intent);
                break;
            case R.id.tvAddAgt: // 添加代理商
                intent = new Intent(this, AgtManageActivity.class);
                intent.putExtra("AgtManageType", "1");
                intent.putExtra("isQwnLevel", false);
                startActivity(intent);
                break;
            case R.id.tvTotal: // 全部
                // Each tap flips the panel and refetches the counts, whether it is opening or
                // closing.
                if (llOrgStatus.getVisibility() == View.GONE) {
                    llOrgStatus.setVisibility(View.VISIBLE);
                } else {
                    llOrgStatus.setVisibility(View.GONE);
                }
                getOrgStatus();
                break;
            case R.id.tvTotal2: // 全部
                // The chosen label is copied into the header with 个 appended: for example, 全部（12）
                // becomes 全部（12）个. currentShow is set to 1, which sends no AgentStatus.
                tvTotal.setText(tvTotal2.getText().toString() + "个");
                llOrgStatus.setVisibility(View.GONE);
                currentShow = 1;
                getAgent();
                break;
            case R.id.tvActiveSum: //活跃
                // Same pattern as above: 活跃（5） becomes 活跃（5）个, and currentShow 2 makes getAgent
                // send AgentStatus "1".
                tvTotal.setText(tvActiveSum.getText().toString() + "个");
                llOrgStatus.setVisibility(View.GONE);
                currentShow = 2;
                getAgent();
                break;
            case R.id.tvStableSum: //平稳
                tvTotal.setText(tvStableSum.getText().toString() + "个");
                llOrgStatus.setVisibility(View.GONE);
                currentShow = 3;
                getAgent();
                break;
            case R.id.tvSilenceSum: //沉默
                tvTotal.setText(tvSilenceSum.getText().toString() + "个");
                llOrgStatus.setVisibility(View.GONE);
                currentShow = 4;
                getAgent();
                break;
            case R.id.llScreening:
                showOrgDialog();
                break;
            default:
                break;
        }
    }

    private void showOrgDialog() {
        // The dialog is created once and reused, but its listener is replaced on every open.
        if (orgScreenDailog == null) {
            orgScreenDailog = new OrgScreenDailog(this);
        }
        orgScreenDailog.setListener(new OrgScreenDailog.Listener() {
            @Override
            public void onConfirm(String terInventoryStart, String terInventoryEnd, String directAgentStart, String directAgentEnd, String memberStart, String memberEnd, String contributionStart, String contributionEnd, String terminalActiveRateStart, String terminalActiveRateEnd, String registerTimeStart, String registerTimeEnd) {
                super.onConfirm(terInventoryStart, terInventoryEnd, directAgentStart, directAgentEnd, memberStart, memberEnd, contributionStart, contributionEnd, terminalActiveRateStart, terminalActiveRateEnd, registerTimeStart, registerTimeEnd);
                orgScreenDailog.dismiss();
                // Stored in fields so that later getAgent calls keep applying these ranges until
                // reset: refresh, status taps and search.
                terInventoryCountStart = terInventoryStart;
                terInventoryCountEnd = terInventoryEnd;
                directAgentCountStart = directAgentStart;
                directAgentCountEnd = directAgentEnd;
                memberCountStart = memberStart;
                memberCountEnd = memberEnd;
                contributionMoneyStart = contributionStart;
                contributionMoneyEnd = contributionEnd;
                // Qualified with the outer instance because these two parameter names shadow the
                // fields.
                AgtManageListActivity.this.terminalActiveRateStart = terminalActiveRateStart;
                AgtManageListActivity.this.terminalActiveRateEnd = terminalActiveRateEnd;
                registertimeStart = registerTimeStart;
                registertimeEnd = registerTimeEnd;
                // The joined text is empty only when every start value is empty, so any single
                // start value turns on the highlight; end values are not looked at. For example,
                // memberStart "10" with a blank memberEnd highlights the icon, yet getAgent sends
                // nothing for that pair.
                if (!TextUtils.isEmpty(terInventoryStart + directAgentStart + memberStart + contributionStart + terminalActiveRateStart + registerTimeStart)) {
                    ivScreen.setBackgroundTintList(ColorStateList.valueOf(color));
                    tvScreen.setTextColor(ColorStateList.valueOf(color));
                } else {
                    ivScreen.setBackgroundTintList(ColorStateList.valueOf(color_def));
                    tvScreen.setTextColor(ColorStateList.valueOf(color_txt_def));
                }
                getAgent();
            }

            @Override
            public void onReset() {
                super.onReset();
                orgScreenDailog.dismiss();
                // Reset clears only the dialog's ranges and the highlight; currentShow and the
                // search keyword stay as they are for the reload.
                ivScreen.setBackgroundTintList(ColorStateList.valueOf(color_def));
                tvScreen.setTextColor(ColorStateList.valueOf(color_txt_def));

                terInventoryCountStart = "";
                terInventoryCountEnd = "";
                directAgentCountStart = "";
                directAgentCountEnd = "";
                memberCountStart = "";
                memberCountEnd = "";
                contributionMoneyStart = "";
                contributionMoneyEnd = "";
                terminalActiveRateStart = "";
                terminalActiveRateEnd = "";
                registertimeStart = "";
                registertimeEnd = "";

                getAgent();
            }
        });
        orgScreenDailog.show();
    }

    /**
     * 设置代理商数据状态
     *
     * @param data
     */
    private void setOrgStatus(OrgStatusResponse data) {
        // Only the header gets a trailing 个; the panel labels are left without it so that onClick
        // and the switch below can copy a label and append 个 themselves.
        tvTotal.setText("全部（" + data.getData().getTotal() + "）个");
        tvTotal2.setText("全部（" + data.getData().getTotal() + "）");
        tvActiveSum.setText("活跃（" + data.getData().getActiveSum() + "）");
        tvStableSum.setText("平稳（" + data.getData().getStableSum() + "）");
        tvSilenceSum.setText("沉默（" + data.getData().getSilenceSum() + "）");
        // After the counts refresh, the header is rebuilt from the label that matches the current
        // status choice. The numbers update without losing the selection.
        switch (currentShow) {
            case 1:
                tvTotal.setText(tvTotal2.getText().toString() + "个");
                break;
            case 2:
                tvTotal.setText(tvActiveSum.getText().toString() + "个");
                break;
            case 3:
                tvTotal.setText(tvStableSum.getText().toString() + "个");
                break;
            case 4:
                tvTotal.setText(tvSilenceSum.getText().toString() + "个");
                break;
            default:
                // Value 0, or any value outside 1 to 4, builds the header directly from the total.
                tvTotal.setText("全部（" + data.getData().getTotal() + "）" + "个");
                break;
        }

    }

    /**
     * 查询代理商数据状态
     */
    private void getOrgStatus() {
        HttpUtils.RequestParam param = new HttpUtils.RequestParam();
        // Only BodyID is sent, so the counts ignore the search keyword and the dialog's filters.
        param.add("BodyID", SPHelper.getQZLoginData().getData().getBodyID());
        HttpUtils.getInstance().method("GetOrgStatus")
                .params(param)
                .executePost("https://agent-api.example/Api/Agent.ashx?action=", new HttpUtils.HttpListener() {
                    @Override
                    public void onException(Throwable e) {
                        super.onException(e);
                    }

                    @Override
                    public void onHttpSuccess(String result) {
                        super.onHttpSuccess(result);
                        OrgStatusResponse response = GsonUtil.GsonToBean(result, OrgStatusResponse.class);
                        // A status of "00" means success; success with null data leaves the labels
                        // unchanged. On failure only the server message is shown, and exceptions
                        // get no handling here beyond the base listener.
                        if ("00".equals(response.getStatus())) {
                            if (response.getData() != null) {
                                setOrgStatus(response);
                            }
                        } else {
                            showToast(response.getMsg());
                        }
                    }
                });
    }

    /**
     * 代理商列表
     */
    private void getAgent() {
        HttpUtils.RequestParam param = new HttpUtils.RequestParam();
        param.add("BodyID", SPHelper.getQZLoginData().getData().getBodyID());

        // Maps the status choice to the server code: 2 sends "1", 3 sends "0" and 4 sends "2".
        // Values 0 and 1 add no status, which lists every agent.
        switch (currentShow) {
            case 2:
                param.add("AgentStatus", "1"); //活跃
                break;
            case 3:
                param.add("AgentStatus", "0"); //平稳
                break;
            case 4:
                param.add("AgentStatus", "2"); //沉默
                break;
            default:

                break;
        }
        // Trimmed first, so a keyword of only spaces is not sent.
        String agentInfo = etAgentInfo.getText().toString().trim();
        if (!TextUtils.isEmpty(agentInfo)) {
            param.add("AgentInfo", agentInfo);
        }
        if (!TextUtils.isEmpty(terInventoryCountStart) && !TextUtils.isEmpty(terInventoryCountEnd)) {
            param.add("TerInventoryCountStart", terInventoryCountStart);
            param.add("TerInventoryCountEnd", terInventoryCountEnd);
        }
        if (!TextUtils.isEmpty(directAgentCountStart) && !TextUtils.isEmpty(directAgentCountEnd)) {
            param.add("DirectAgentCountStart", directAgentCountStart);
            param.add("DirectAgentCountEnd", directAgentCountEnd);
        }
        if (!TextUtils.isEmpty(memberCountStart) && !TextUtils.isEmpty(memberCountEnd)) {
            param.add("MemberCountStart", memberCountStart);
            param.add("MemberCountEnd", memberCountEnd);
        }
        if (!TextUtils.isEmpty(contributionMoneyStart) && !TextUtils.isEmpty(contributionMoneyEnd)) {
            param.add("ContributionMoneyStart", contributionMoneyStart);
            param.add("ContributionMoneyEnd", contributionMoneyEnd);
        }
        if (!TextUtils.isEmpty(terminalActiveRateStart) && !TextUtils.isEmpty(terminalActiveRateEnd)) {
            param.add("TerminalActiveRateStart", terminalActiveRateStart);
            param.add("TerminalActiveRateEnd", terminalActiveRateEnd);
        }
        if (!TextUtils.isEmpty(registertimeStart) && !TextUtils.isEmpty(registertimeEnd)) {
            param.add("RegisterTimeStart", registertimeStart);
            param.add("RegisterTimeEnd", registertimeEnd);
        }
        // Shown before the request; both callbacks dismiss it and stop the pull-to-refresh
        // spinner.
        showLoading("加载中", this);
        HttpUtils.getInstance().method("GetAgent")
                .params(param)
                .executePost("https://agent-api.example/Api/Agent.ashx?action=", new HttpUtils.HttpListener() {
                    @Override
                    public void onException(Throwable e) {
                        super.onException(e);
                        dismissLoading();
                        terRecycle.setRefreshing(false);
                        // On a network failure the list is emptied so rows from the previous query
                        // do not stay on screen.
                        agtManageList.clear();
                        agtManageAdapter.notifyDataSetChanged();
                        showEmpty();
                    }

                    @Override
                    public void onHttpSuccess(String result) {
                        super.onHttpSuccess(result);
                        dismissLoading();
                        terRecycle.setRefreshing(false);
                        AgtListResponse response = GsonUtil.GsonToBean(result, AgtListResponse.class);
                        if ("00".equals(response.getStatus())) {
                            // If a successful reply has null data, the old rows are kept in the
                            // adapter but the empty view is shown over them. An empty data list
                            // clears the rows and then shows the empty view.
                            if (response.getData() != null) {
                                agtManageList.clear();
                                agtManageList.addAll(response.getData());
                                agtManageAdapter.notifyDataSetChanged();
                            }
                            if (response.getData() == null || response.getData().size() == 0) {
                                showEmpty();
                            } else {
                                showHasData();
                            }
                        } else {
                            // A non-success status shows the server message and empties the list.
                            showToast(response.getMsg());
                            agtManageList.clear();
                            agtManageAdapter.notifyDataSetChanged();
                            showEmpty();
                        }
                    }
                });
    }

    private void initTerminalAdapter() {
        terRecycle.setVisibility(View.VISIBLE);
        // Load-more is off because the whole list arrives in one reply; pull to refresh reruns
        // getAgent with the current keyword, status and filters.
        terRecycle.setLoadingMoreEnable(false);
        terRecycle.init(new LinearLayoutManager(this), new OnRefreshListener() {
            @Override
            public void onRefresh() {
                getAgent();
            }
        }, null);
        agtManageAdapter = new AgtManageAdapter(agtManageList);
        terRecycle.setAdapter(agtManageAdapter);
        // The empty view stays until the first reply arrives.
        showEmpty();
        agtManageAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View itemView, int position, long type) {
                // Position indexes agtManageList directly; this is the same list the adapter
                // displays, so the two stay aligned.
                Intent intent = new Intent(AgtManageListActivity.this, AgtDetailActivity.class);
                intent.putExtra("OrgID", agtManageList.get(position).getOrgID());
                intent.putExtra("OrgName", agtManageList.get(position).getOrgName());
                startActivity(intent);
            }
        });
    }

    private void showHasData() {
        terRecycle.showData();
    }

    private void showEmpty() {
        // A fresh empty layout is inflated on each call with no parent, then set as the empty
        // view.
        View footView = LayoutInflater.from(this).inflate(R.layout.layout_status_empty, null, false);
        terRecycle.setEmptyView(footView);
        terRecycle.showEmpty(null);
    }

    public void back(View view) {
        onBackPressed();
    }

    /**
     * Binds one agent per row, with ranking badges on the first three positions and a status icon
     * chosen from AgentStatus.
     */
    private class AgtManageAdapter extends BaseRecyclerAdapter<BaseRecyclerAdapter.BaseRecyclerViewHolder, AgtListResponse.DataBean> {

        public AgtManageAdapter(List<AgtListResponse.DataBean> lists) {
            super(lists);
        }

        @Override
        public BaseRecyclerViewHolder createViewHolder(LayoutInflater layoutInflater, ViewGroup parent, int viewType) {
            return new AgtManageViewHolder(layoutInflater.inflate(R.layout.item_agt_manage_list, parent, false));
        }

        @Override
        public void onBindViewHolder(BaseRecyclerViewHolder holder, int position, AgtListResponse.DataBean data) {
            AgtManageViewHolder agtManageViewHolder = (AgtManageViewHolder) holder;
            try {
                // Positions 0 to 2 get medal badges at 28dp wide. Every later row hides the badge
                // as INVISIBLE, so it still takes space, and narrows it to 15dp. Each branch sets
                // visibility and width, so recycled views never keep an earlier row's badge.
                if (position == 0) {
                    agtManageViewHolder.ivSortNum.setVisibility(View.VISIBLE);
                    agtManageViewHolder.ivSortNum.setBackgroundResource(R.mipmap.qz_agt_manage_list_god);
                    setViewWidth(agtManageViewHolder, 28);
                } else if (position == 1) {
                    agtManageViewHolder.ivSortNum.setVisibility(View.VISIBLE);
                    agtManageViewHolder.ivSortNum.setBackgroundResource(R.mipmap.qz_agt_list_two);
                    setViewWidth(agtManageViewHolder, 28);
                } else if (position == 2) {
                    agtManageViewHolder.ivSortNum.setVisibility(View.VISIBLE);
                    agtManageViewHolder.ivSortNum.setBackgroundResource(R.mipmap.qz_agt_list_three);
                    setViewWidth(agtManageViewHolder, 28);
                } else {
                    agtManageViewHolder.ivSortNum.setVisibility(View.INVISIBLE);
                    setViewWidth(agtManageViewHolder, 15);
                }
                // "0" shows the stable icon and "1" the active icon; any other value shows the
                // silent icon, as does a null status. If any line in this block throws, the
                // exception is printed and the later fields of that row are not set.
                agtManageViewHolder.ivSortActive.setBackgroundResource("0".equals(data.getAgentStatus()) ? R.mipmap.qz_agt_manage_list_steady : ("1".equals(data.getAgentStatus()) ? R.mipmap.qz_agt_manage_list_live : R.mipmap.qz_agt_manage_list_silent));
                agtManageViewHolder.tvOrgName.setText(data.getOrgName());
                agtManageViewHolder.tvAgentCode.setText("服务商编号：" + data.getAgentCode());
                agtManageViewHolder.tvDirectAgentCount.setText("服务商数：" + data.getDirectAgentCount());
                agtManageViewHolder.tvMemberCount.setText("商户数：" + data.getMemberCount());
                agtManageViewHolder.tvTerminalCount.setText("终端库存：" + data.getTerminalCount() + "台");
                agtManageViewHolder.tvTerminalActiveRate.setText("激活率：" + data.getTerminalActiveRate());
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        /**
         * The width is given in dp and the height is fixed at 28dp. The layout params are cast to
         * LinearLayout's, so ivSortNum must sit directly inside a LinearLayout.
         */
        private void setViewWidth(AgtManageViewHolder ViewHolder, int dp) {
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) ViewHolder.ivSortNum.getLayoutParams();
            params.width = CommonUtil.dip2px(dp, AgtManageListActivity.this);
            params.height = CommonUtil.dip2px(28, AgtManageListActivity.this);
            ViewHolder.ivSortNum.setLayoutParams(params);
        }

        class AgtManageViewHolder extends BaseRecyclerViewHolder {

            @Inject(R.id.ivSortNum)
            ImageView ivSortNum;
            @Inject(R.id.ivSortActive)
            ImageView ivSortActive;
            @Inject(R.id.tvOrgName)
            TextView tvOrgName;
            @Inject(R.id.tvAgentCode)
            TextView tvAgentCode;
            @Inject(R.id.tvDirectAgentCount)
            TextView tvDirectAgentCount;
            @Inject(R.id.tvMemberCount)
            TextView tvMemberCount;
            @Inject(R.id.tvTerminalCount)
            TextView tvTerminalCount;
            @Inject(R.id.tvTerminalActiveRate)
            TextView tvTerminalActiveRate;

            public AgtManageViewHolder(View itemView) {
                super(itemView);
                // Fills the @Inject-annotated fields above from views found in this row's layout.
                InjectUtil.injectObjectFields(this, itemView);
            }
        }
    }

}
