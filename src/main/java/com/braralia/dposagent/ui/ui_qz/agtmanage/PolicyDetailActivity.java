/*
 * Shows the details of one sub-policy, looked up by the ID passed in the intent. It shows them in
 * five sections that can each be opened and closed: the rate fields, plus four tables of reward
 * rows. onGetIntent stores the ID, and afterOnCreate closes every section before posting the
 * request. On a "00" status, setData fills the text views and builds one adapter per table, then
 * toogleVisible opens all sections. Later clicks close a section from its title text, or reopen it
 * from its header, but a header opens only once a policy name is shown. Each table's height is set
 * to its row count times 45dp, so its rows are laid out in full rather than scrolled inside it.
 */
package com.braralia.dposagent.ui.ui_qz.agtmanage;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.dianyin.refreshloadmore.BaseRecyclerAdapter;
import com.dianyin.refreshloadmore.SuperRefreshRecyclerView;
import com.braralia.dposagent.R;
import com.braralia.dposagent.base.BaseActivity;
import com.braralia.dposagent.http.HttpUtils;
import com.braralia.dposagent.response.qz.OrgSubPolicyDetailResponse;
import com.braralia.dposagent.utils.CommonUtil;
import com.braralia.dposagent.utils.GsonUtil;
import com.braralia.dposagent.utils.Inject;
import com.braralia.dposagent.utils.InjectUtil;
import com.braralia.dposagent.utils.SPHelper;

import java.util.ArrayList;
import java.util.List;

public class PolicyDetailActivity extends BaseActivity {

    /**
     * The five title texts close their matching sections when clicked, in the order: rates,
     * activation, multi-phase, reach, message reach.
     */
    @Inject(R.id.tvTitle1)
    TextView tvTitle1;
    @Inject(R.id.tvTitle2)
    TextView tvTitle2;
    @Inject(R.id.tvTitle3)
    TextView tvTitle3;
    @Inject(R.id.tvTitle4)
    TextView tvTitle4;
    @Inject(R.id.tvTitle5)
    TextView tvTitle5;
    /**
     * Content panels for the five sections; each is shown or hidden as the opposite of its header
     * panel below.
     */
    @Inject(R.id.llProfit)
    LinearLayout llProfit;
    @Inject(R.id.llActiveData)
    LinearLayout llActiveData;
    @Inject(R.id.llMultiPhaseData)
    LinearLayout llMultiPhaseData;
    @Inject(R.id.llReachData)
    LinearLayout llReachData;
    @Inject(R.id.llMessageReachData)
    LinearLayout llMessageReachData;
    /**
     * Header panels shown while a section is closed; clicking one reopens the section, but only
     * after data has loaded.
     */
    @Inject(R.id.llProfitTitle)
    LinearLayout llProfitTitle;
    @Inject(R.id.llActiveDataTitle)
    LinearLayout llActiveDataTitle;
    @Inject(R.id.llMultiPhaseDataTitle)
    LinearLayout llMultiPhaseDataTitle;
    @Inject(R.id.llReachDataTitle)
    LinearLayout llReachDataTitle;
    @Inject(R.id.llMessageReachDataTitle)
    LinearLayout llMessageReachDataTitle;

    /**
     * Rate fields for the profit section, each filled straight from the string the server returns
     * for it.
     */
    @Inject(R.id.tvPolicyName)
    TextView tvPolicyName;
    @Inject(R.id.tvCreditRate)
    TextView tvCreditRate;
    @Inject(R.id.tvDebitRate)
    TextView tvDebitRate;
    @Inject(R.id.tvDebitTop)
    TextView tvDebitTop;
    @Inject(R.id.tvAlipayRate)
    TextView tvAlipayRate;
    @Inject(R.id.tvWechatRate)
    TextView tvWechatRate;
    @Inject(R.id.tvUnionPayCreditRate)
    TextView tvUnionPayCreditRate;
    @Inject(R.id.tvUnionPayDebitRate)
    TextView tvUnionPayDebitRate;
    @Inject(R.id.tvSingleFix)
    TextView tvSingleFix;
    @Inject(R.id.tvSingleFixShareRate)
    TextView tvSingleFixShareRate;
    @Inject(R.id.tvShareRate)
    TextView tvShareRate;
    /**
     * Tables in order: activation, multi-phase, reach, message reach; each is filled in setData.
     */
    @Inject(R.id.recycle1)
    SuperRefreshRecyclerView recycle1;
    @Inject(R.id.recycle2)
    SuperRefreshRecyclerView recycle2;
    @Inject(R.id.recycle3)
    SuperRefreshRecyclerView recycle3;
    @Inject(R.id.recycle4)
    SuperRefreshRecyclerView recycle4;

    /**
     * Read from the intent extra "OrgSubPolicyID"; it is null when the extra is absent, and it is
     * sent as-is in the request.
     */
    private String orgSubPolicyID;

    /**
     * Each list below is owned by the activity and handed to its adapter by reference, so the
     * adapter shows whatever setData added to it.
     */
    ActiveAdapter activeAdapter;
    List<OrgSubPolicyDetailResponse.DataBean.ActiveDataBean> activeDataBeans = new ArrayList<>();

    MultiPhaseAdapter multiPhaseAdapter;
    List<OrgSubPolicyDetailResponse.DataBean.MultiPhaseDataBean> multiPhaseDataBeans = new ArrayList<>();

    ReachAdapter reachAdapter;
    List<OrgSubPolicyDetailResponse.DataBean.ReachDataBean> reachDataBeans = new ArrayList<>();

    MessageReachAdapter messageReachAdapter;
    List<OrgSubPolicyDetailResponse.DataBean.MessageReachDataBean> messageReachDataBeans = new ArrayList<>();

    @Override
    protected void onGetIntent(Intent intent) {
        super.onGetIntent(intent);
        orgSubPolicyID = intent.getStringExtra("OrgSubPolicyID");
    }

    @Override
    protected void onSetContentView() {
        setContentView(R.layout.activity_policy_detail);
    }

    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {
        // Closes every section first so only headers show while the request runs; the headers stay
        // closed until a successful response opens them.
        initVisible();
        getOrgSubPolicyDetail(orgSubPolicyID);
    }

    private void getOrgSubPolicyDetail(String policyID) {
        HttpUtils.RequestParam requestParam = new HttpUtils.RequestParam();
        // BodyID comes from the saved login data, which the request needs alongside the policy ID.
        requestParam.add("BodyID", SPHelper.getQZLoginData().getData().getBodyID());
        requestParam.add("OrgSubPolicyID", policyID);

        // Both callbacks dismiss this loading dialog, so it closes whether the request fails or
        // returns a body.
        showLoading("加载中", this);
        HttpUtils.getInstance().method("GetOrgSubPolicyDetail").params(requestParam)
                .executePost("https://service.example/Api/Agent.ashx?action=", new HttpUtils.HttpListener() {

                    @Override
                    public void onException(Throwable ex) {
                        super.onException(ex);
                        dismissLoading();
                    }

                    @Override
                    public void onHttpSuccess(String body) {
                        super.onHttpSuccess(body);
                        dismissLoading();
                        // "00" is the only success status; writing the literal first avoids a null
                        // check on the status. Any other status shows the server message and
                        // leaves all sections closed.
                        OrgSubPolicyDetailResponse response = GsonUtil.GsonToBean(body, OrgSubPolicyDetailResponse.class);
                        if ("00".equals(response.getStatus())) {
                            setData(response);
                            // Runs after setData even when setData returned early on null data, in
                            // which case the sections open with empty fields and tables.
                            toogleVisible();
                        } else {
                            showToast(response.getMsg());
                        }
                    }
                });
    }

    /**
     * Handles two groups of views. Title texts close their section and need no checks. Headers
     * reopen their section only when isChoosedPolicy passes. The content panels have listeners
     * too, but no case matches them, so their clicks do nothing here.
     */
    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.tvTitle1:
                llProfitTitle.setVisibility(View.VISIBLE);
                llProfit.setVisibility(View.GONE);
                break;
            case R.id.tvTitle2:
                llActiveDataTitle.setVisibility(View.VISIBLE);
                llActiveData.setVisibility(View.GONE);
                break;
            case R.id.tvTitle3:
                llMultiPhaseDataTitle.setVisibility(View.VISIBLE);
                llMultiPhaseData.setVisibility(View.GONE);
                break;
            case R.id.tvTitle4:
                llReachDataTitle.setVisibility(View.VISIBLE);
                llReachData.setVisibility(View.GONE);
                break;
            case R.id.tvTitle5:
                llMessageReachDataTitle.setVisibility(View.VISIBLE);
                llMessageReachData.setVisibility(View.GONE);
                break;
            // An empty policy name means no successful load has filled the page, so the header
            // stays closed and a prompt is shown instead.
            case R.id.llProfitTitle:
                if (!isChoosedPolicy()) {
                    showToast("请先选择政策");
                    return;
                }
                llProfitTitle.setVisibility(View.GONE);
                llProfit.setVisibility(View.VISIBLE);
                break;
            case R.id.llActiveDataTitle:
                if (!isChoosedPolicy()) {
                    showToast("请先选择政策");
                    return;
                }
                llActiveDataTitle.setVisibility(View.GONE);
                llActiveData.setVisibility(View.VISIBLE);
                break;
            case R.id.llMultiPhaseDataTitle:
                if (!isChoosedPolicy()) {
                    showToast("请先选择政策");
                    return;
                }
                llMultiPhaseDataTitle.setVisibility(View.GONE);
                llMultiPhaseData.setVisibility(View.VISIBLE);
                break;
            case R.id.llReachDataTitle:
                if (!isChoosedPolicy()) {
                    showToast("请先选择政策");
                    return;
                }
                llReachDataTitle.setVisibility(View.GONE);
                llReachData.setVisibility(View.VISIBLE);
                break;
            case R.id.llMessageReachDataTitle:
                if (!isChoosedPolicy()) {
                    showToast("请先选择政策");
                    return;
                }
                llMessageReachDataTitle.setVisibility(View.GONE);
                llMessageReachData.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * Every title, header and content view uses this activity as its listener, and onClick tells
     * them apart by view ID.
     */
    @Override
    protected void onSetListener() {
        tvTitle1.setOnClickListener(this);
        tvTitle2.setOnClickListener(this);
        tvTitle3.setOnClickListener(this);
        tvTitle4.setOnClickListener(this);
        tvTitle5.setOnClickListener(this);
        llProfitTitle.setOnClickListener(this);
        llProfit.setOnClickListener(this);
        llActiveDataTitle.setOnClickListener(this);
        llActiveData.setOnClickListener(this);
        llMultiPhaseDataTitle.setOnClickListener(this);
        llMultiPhaseData.setOnClickListener(this);
        llReachDataTitle.setOnClickListener(this);
        llReachData.setOnClickListener(this);
        llMessageReachDataTitle.setOnClickListener(this);
        llMessageReachData.setOnClickListener(this);
    }

    /**
     * All rows arrive in one response, so pull-to-refresh and load-more are both turned off. With
     * nested scrolling off and a fixed height set in setData, each table shows every row at once.
     */
    private void initRecycle() {
        recycle1.setRefreshEnabled(false);
        recycle1.setLoadingMoreEnable(false);
        recycle1.setNestedScrollingEnabled(false);
        recycle2.setRefreshEnabled(false);
        recycle2.setLoadingMoreEnable(false);
        recycle2.setNestedScrollingEnabled(false);
        recycle3.setRefreshEnabled(false);
        recycle3.setLoadingMoreEnable(false);
        recycle3.setNestedScrollingEnabled(false);
        recycle4.setRefreshEnabled(false);
        recycle4.setLoadingMoreEnable(false);
        recycle4.setNestedScrollingEnabled(false);
    }

    /**
     * The starting state is every header shown and every content panel hidden.
     */
    private void initVisible() {
        llProfitTitle.setVisibility(View.VISIBLE);
        llProfit.setVisibility(View.GONE);
        llActiveDataTitle.setVisibility(View.VISIBLE);
        llActiveData.setVisibility(View.GONE);
        llMultiPhaseDataTitle.setVisibility(View.VISIBLE);
        llMultiPhaseData.setVisibility(View.GONE);
        llReachDataTitle.setVisibility(View.VISIBLE);
        llReachData.setVisibility(View.GONE);
        llMessageReachDataTitle.setVisibility(View.VISIBLE);
        llMessageReachData.setVisibility(View.GONE);
    }

    /**
     * The state after a load is the reverse of initVisible: every content panel shown and every
     * header hidden.
     */
    private void toogleVisible() {
        llProfitTitle.setVisibility(View.GONE);
        llProfit.setVisibility(View.VISIBLE);
        llActiveDataTitle.setVisibility(View.GONE);
        llActiveData.setVisibility(View.VISIBLE);
        llMultiPhaseDataTitle.setVisibility(View.GONE);
        llMultiPhaseData.setVisibility(View.VISIBLE);
        llReachDataTitle.setVisibility(View.GONE);
        llReachData.setVisibility(View.VISIBLE);
        llMessageReachDataTitle.setVisibility(View.GONE);
        llMessageReachData.setVisibility(View.VISIBLE);
    }

    /**
     * Fills the rate texts, appends the four lists and attaches a fresh adapter to each table. It
     * returns without changing anything when the response carries no data object.
     */
    private void setData(OrgSubPolicyDetailResponse response) {
        OrgSubPolicyDetailResponse.DataBean data = response.getData();
        if (data == null) {
            return;
        }
        tvPolicyName.setText(data.getPolicyName());
        tvCreditRate.setText(data.getCreditRate());
        tvDebitRate.setText(data.getDebitRate());
        tvDebitTop.setText(data.getDebitTop());
        tvAlipayRate.setText(data.getAlipayRate());
        tvWechatRate.setText(data.getWechatRate());
        tvUnionPayCreditRate.setText(data.getUnionPayCreditRate());
        tvUnionPayDebitRate.setText(data.getUnionPayDebitRate());
        tvSingleFix.setText(data.getSingleFix());
        tvSingleFixShareRate.setText(data.getSingleFixShareRate());
        tvShareRate.setText(data.getShareRate());

        // ArrayList.addAll throws on a null argument, so each of the four lists in the response
        // must be present, even if empty.
        activeDataBeans.addAll(data.getActiveData());
        multiPhaseDataBeans.addAll(data.getMultiPhaseData());
        reachDataBeans.addAll(data.getReachData());
        messageReachDataBeans.addAll(data.getMessageReachData());
        // The tables are configured before init and setAdapter are called on them.
        initRecycle();
        activeAdapter = new ActiveAdapter(activeDataBeans);
        recycle1.init(new LinearLayoutManager(this), null, null);
        recycle1.setAdapter(activeAdapter);

        multiPhaseAdapter = new MultiPhaseAdapter(multiPhaseDataBeans);
        recycle2.init(new LinearLayoutManager(this), null, null);
        recycle2.setAdapter(multiPhaseAdapter);

        reachAdapter = new ReachAdapter(reachDataBeans);
        recycle3.init(new LinearLayoutManager(this), null, null);
        recycle3.setAdapter(reachAdapter);

        messageReachAdapter = new MessageReachAdapter(messageReachDataBeans);
        recycle4.init(new LinearLayoutManager(this), null, null);
        recycle4.setAdapter(messageReachAdapter);

        // A table's height is its row count times 45dp in pixels. For example, three rows on a
        // screen where 45dp is 90px gives 270px, and an empty list gives 0, which hides the table.
        // The cast requires each table's parent to be a LinearLayout, and row layouts need to be
        // 45dp tall for rows to fit exactly.
        LinearLayout.LayoutParams params1 = (LinearLayout.LayoutParams) recycle1.getLayoutParams();
        params1.height = activeDataBeans.size() * CommonUtil.dip2px(45, this);
        recycle1.setLayoutParams(params1);
        LinearLayout.LayoutParams params2 = (LinearLayout.LayoutParams) recycle2.getLayoutParams();
        params2.height = multiPhaseDataBeans.size() * CommonUtil.dip2px(45, this);
        recycle2.setLayoutParams(params2);
        LinearLayout.LayoutParams params3 = (LinearLayout.LayoutParams) recycle3.getLayoutParams();
        params3.height = reachDataBeans.size() * CommonUtil.dip2px(45, this);
        recycle3.setLayoutParams(params3);
        LinearLayout.LayoutParams params4 = (LinearLayout.LayoutParams) recycle4.getLayoutParams();
        params4.height = messageReachDataBeans.size() * CommonUtil.dip2px(45, this);
        recycle4.setLayoutParams(params4);
    }

    /**
     * The policy name text is set only in setData, so a non-empty name shows that a successful
     * load has filled the page.
     */
    private boolean isChoosedPolicy() {
        if (TextUtils.isEmpty(tvPolicyName.getText().toString())) {
            return false;
        }
        return true;
    }

    /**
     * Takes a View so it can serve as a click handler; it behaves the same as the system back
     * action.
     */
    public void back(View v) {
        this.onBackPressed();
    }

    /**
     * Activation rows use the four-column item layout; the last column shows a sum that
     * onBindViewHolder computes instead of a server field.
     */
    private static class ActiveAdapter extends BaseRecyclerAdapter<BaseRecyclerAdapter.BaseRecyclerViewHolder, OrgSubPolicyDetailResponse.DataBean.ActiveDataBean> {

        public ActiveAdapter(List<OrgSubPolicyDetailResponse.DataBean.ActiveDataBean> items) {
            super(items);
        }

        @Override
        public BaseRecyclerViewHolder createViewHolder(LayoutInflater layoutInflater, ViewGroup viewGroup, int i) {
            return new ActiveViewHolder(layoutInflater.inflate(R.layout.item_policy_detail_4, viewGroup, false));
        }

        @Override
        public void onBindViewHolder(BaseRecyclerViewHolder baseRecyclerViewHolder, int i, OrgSubPolicyDetailResponse.DataBean.ActiveDataBean dataBean) {
            ActiveViewHolder viewHolder = (ActiveViewHolder) baseRecyclerViewHolder;
            viewHolder.tv1.setText(dataBean.getActiveMoney());
            viewHolder.tv2.setText(dataBean.getTradeMoney());
            viewHolder.tv3.setText(dataBean.getParentActiveReturnMoney());
            String activeReturnMoney = dataBean.getActiveReturnMoney();
            String tradeReturnMoney = dataBean.getTradeReturnMoney();
            // Both return-money fields must be numeric strings. A null field or non-numeric text
            // leaves the fourth column empty.
            try {
                // For example, "12.5" and "3" show "15.5". Whole numbers still show a decimal, so
                // "10" and "5" become "15.0", because the sum is a float passed to String.valueOf.
                float f1 = Float.parseFloat(activeReturnMoney);
                float f2 = Float.parseFloat(tradeReturnMoney);
                viewHolder.tv4.setText(String.valueOf(f1 + f2));
            } catch (NumberFormatException | NullPointerException e) {
                viewHolder.tv4.setText("");
            }
        }

        /**
         * Unlike the other three holders, this one never calls setIsRecyclable(false), so
         * RecyclerView may reuse it for other rows; onBindViewHolder sets all four columns on
         * every bind.
         */
        static class ActiveViewHolder extends BaseRecyclerViewHolder {
            @Inject(R.id.tv1)
            TextView tv1;
            @Inject(R.id.tv2)
            TextView tv2;
            @Inject(R.id.tv3)
            TextView tv3;
            @Inject(R.id.tv4)
            TextView tv4;

            public ActiveViewHolder(View itemView) {
                super(itemView);
                InjectUtil.injectObjectFields(this, itemView);
            }
        }
    }

    /**
     * Multi-phase rows show four server strings as-is: amount, days, parent award and own award.
     */
    private static class MultiPhaseAdapter extends BaseRecyclerAdapter<BaseRecyclerAdapter.BaseRecyclerViewHolder, OrgSubPolicyDetailResponse.DataBean.MultiPhaseDataBean> {

        public MultiPhaseAdapter(List<OrgSubPolicyDetailResponse.DataBean.MultiPhaseDataBean> items) {
            super(items);
        }

        @Override
        public BaseRecyclerViewHolder createViewHolder(LayoutInflater layoutInflater, ViewGroup viewGroup, int i) {
            return new MultiPhaseViewHolder(layoutInflater.inflate(R.layout.item_policy_detail_4, viewGroup, false));
        }

        @Override
        public void onBindViewHolder(BaseRecyclerViewHolder baseRecyclerViewHolder, int i, OrgSubPolicyDetailResponse.DataBean.MultiPhaseDataBean dataBean) {
            MultiPhaseViewHolder viewHolder = (MultiPhaseViewHolder) baseRecyclerViewHolder;
            viewHolder.tv1.setText(dataBean.getMultiPhaseAssessMoney());
            viewHolder.tv2.setText(dataBean.getMultiPhaseAssessDays());
            viewHolder.tv3.setText(dataBean.getParentMultiPhaseAssessAward());
            viewHolder.tv4.setText(dataBean.getMultiPhaseAssessAward());
        }

        static class MultiPhaseViewHolder extends BaseRecyclerViewHolder {
            @Inject(R.id.tv1)
            TextView tv1;
            @Inject(R.id.tv2)
            TextView tv2;
            @Inject(R.id.tv3)
            TextView tv3;
            @Inject(R.id.tv4)
            TextView tv4;

            public MultiPhaseViewHolder(View itemView) {
                super(itemView);
                InjectUtil.injectObjectFields(this, itemView);
                // Keeps RecyclerView from reusing this holder for another row. Each holder stays
                // bound to the row it was created for, which matters little here since the fixed
                // table height lays out every row anyway.
                setIsRecyclable(false);
            }
        }
    }

    /**
     * Reach rows show four server strings as-is: trade type, trade amount, parent return and own
     * return.
     */
    private static class ReachAdapter extends BaseRecyclerAdapter<BaseRecyclerAdapter.BaseRecyclerViewHolder, OrgSubPolicyDetailResponse.DataBean.ReachDataBean> {

        public ReachAdapter(List<OrgSubPolicyDetailResponse.DataBean.ReachDataBean> items) {
            super(items);
        }

        @Override
        public BaseRecyclerViewHolder createViewHolder(LayoutInflater layoutInflater, ViewGroup viewGroup, int i) {
            return new ReachViewHolder(layoutInflater.inflate(R.layout.item_policy_detail_4, viewGroup, false));
        }

        @Override
        public void onBindViewHolder(BaseRecyclerViewHolder baseRecyclerViewHolder, int i, OrgSubPolicyDetailResponse.DataBean.ReachDataBean dataBean) {
            ReachViewHolder viewHolder = (ReachViewHolder) baseRecyclerViewHolder;
            viewHolder.tv1.setText(dataBean.getReachTradeType());
            viewHolder.tv2.setText(dataBean.getReachTradeMoney());
            viewHolder.tv3.setText(dataBean.getParentReachReturnMoney());
            viewHolder.tv4.setText(dataBean.getReachReturnMoney());
        }

        static class ReachViewHolder extends BaseRecyclerViewHolder {
            @Inject(R.id.tv1)
            TextView tv1;
            @Inject(R.id.tv2)
            TextView tv2;
            @Inject(R.id.tv3)
            TextView tv3;
            @Inject(R.id.tv4)
            TextView tv4;

            public ReachViewHolder(View itemView) {
                super(itemView);
                InjectUtil.injectObjectFields(this, itemView);
                setIsRecyclable(false);
            }
        }
    }

    /**
     * Message-reach rows use the three-column item layout, unlike the other tables: payment
     * amount, parent return and own return.
     */
    private static class MessageReachAdapter extends BaseRecyclerAdapter<BaseRecyclerAdapter.BaseRecyclerViewHolder, OrgSubPolicyDetailResponse.DataBean.MessageReachDataBean> {

        public MessageReachAdapter(List<OrgSubPolicyDetailResponse.DataBean.MessageReachDataBean> items) {
            super(items);
        }

        @Override
        public BaseRecyclerViewHolder createViewHolder(LayoutInflater layoutInflater, ViewGroup viewGroup, int i) {
            return new MessageReachViewHolder(layoutInflater.inflate(R.layout.item_policy_detail_3, viewGroup, false));
        }

        @Override
        public void onBindViewHolder(BaseRecyclerViewHolder baseRecyclerViewHolder, int i, OrgSubPolicyDetailResponse.DataBean.MessageReachDataBean dataBean) {
            MessageReachViewHolder viewHolder = (MessageReachViewHolder) baseRecyclerViewHolder;
            viewHolder.tv1.setText(dataBean.getMessagePaymentMoney());
            viewHolder.tv2.setText(dataBean.getParentMessageReturnMoney());
            viewHolder.tv3.setText(dataBean.getMessageReturnMoney());
        }

        static class MessageReachViewHolder extends BaseRecyclerViewHolder {
            @Inject(R.id.tv1)
            TextView tv1;
            @Inject(R.id.tv2)
            TextView tv2;
            @Inject(R.id.tv3)
            TextView tv3;

            public MessageReachViewHolder(View itemView) {
                super(itemView);
                InjectUtil.injectObjectFields(this, itemView);
                setIsRecyclable(false);
            }
        }
    }
}
