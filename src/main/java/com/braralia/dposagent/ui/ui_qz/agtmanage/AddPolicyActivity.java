/*
 * Drives a form for adding a sub-policy under a chosen child organisation. The user first picks an
 * organisation and then a parent policy, each in its own dialog. Choosing a policy loads that
 * policy's detail from the server, fills the rate fields and four row lists (active, multi-phase,
 * reach and message-reach), binds each list to its own recycler view and expands every section.
 * Rows are changed one at a time through edit dialogs or all at once with four +/- steppers, and
 * each change calls the matching adapter's notifyDataSetChanged. Confirm posts the rates and each
 * list joined into a comma-separated string. The required order is organisation, then policy, then
 * confirm: sections stay collapsed and submission is refused until a policy has been chosen.
 */
package com.braralia.dposagent.ui.ui_qz.agtmanage;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.dianyin.refreshloadmore.BaseRecyclerAdapter;
import com.dianyin.refreshloadmore.SuperRefreshRecyclerView;
import com.braralia.dposagent.R;
import com.braralia.dposagent.base.BaseActivity;
import com.braralia.dposagent.http.HttpUtils;
import com.braralia.dposagent.response.qz.OrgSubPolicyDetailResponse;
import com.braralia.dposagent.ui.ui_qz.dialog.DialogChoosChildOrg;
import com.braralia.dposagent.ui.ui_qz.dialog.DialogChooseChildPolicy;
import com.braralia.dposagent.ui.ui_qz.dialog.DialogEditOne;
import com.braralia.dposagent.ui.ui_qz.dialog.DialogEditTwo;
import com.braralia.dposagent.ui.ui_qz.utils.EditTextUtil;
import com.braralia.dposagent.utils.CommonUtil;
import com.braralia.dposagent.utils.GsonUtil;
import com.braralia.dposagent.utils.Inject;
import com.braralia.dposagent.utils.InjectUtil;
import com.braralia.dposagent.utils.SPHelper;
import com.braralia.dposagent.widget.ClearEditText;
import com.braralia.dposagent.widget.edit.SimpleNumberEditText;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 添加政策
 */
public class AddPolicyActivity extends BaseActivity {
    /**
     * Set when the organisation dialog confirms and sent as OrgID; onClick refuses to open the
     * policy chooser while it is empty.
     */
    public String orgID;
    private DialogChoosChildOrg dialogChoosChildOrg;
    private DialogEditTwo dialogEditTwo;
    private DialogEditOne dialogEditOne;
    /**
     * Id of the chosen parent policy, sent as ParentSubPolicyID. It is set on policy confirm and
     * reset to an empty string when the organisation changes, and the confirm button needs it to
     * be non-empty.
     */
    private String parentSubPolicyID;
    private String policyName;

    //输入的数据
    List<OrgSubPolicyDetailResponse.DataBean.ActiveDataBean> activeDataBeans = new ArrayList<>();
    /**
     * Multi-phase rows. This list and the three around it are cleared and refilled on each policy
     * load, edited in place by the dialogs, steppers and row watchers, and read back when the form
     * is submitted.
     */
    List<OrgSubPolicyDetailResponse.DataBean.MultiPhaseDataBean> multiPhaseDataBeans = new ArrayList<>();
    List<OrgSubPolicyDetailResponse.DataBean.ReachDataBean> reachDataBeans = new ArrayList<>();
    List<OrgSubPolicyDetailResponse.DataBean.MessageReachDataBean> messageReachDataBeans = new ArrayList<>();


    /**
     * Shows the chosen organisation's name; clicking it opens the organisation chooser.
     */
    @Inject(R.id.tvOrgName)
    TextView tvOrgName;
    @Inject(R.id.etPolicyName)
    ClearEditText etPolicyName;
    @Inject(R.id.etDebitRate)
    EditText etDebitRate;
    @Inject(R.id.etAlipayRate)
    EditText etAlipayRate;
    @Inject(R.id.etUnionPayCreditRate)
    EditText etUnionPayCreditRate;
    @Inject(R.id.etSingleFix)
    EditText etSingleFix;
    @Inject(R.id.etShareRate)
    EditText etShareRate;
    /**
     * Never clicked directly: onClick toggles it when its parent row llradioMultiPhaseSettleType
     * is tapped, and multiPhaseSettleType is set to match.
     */
    @Inject(R.id.radioMultiPhaseSettleType)
    RadioButton radioMultiPhaseSettleType;
    @Inject(R.id.etCreditRate)
    EditText etCreditRate;
    @Inject(R.id.etDebitTop)
    EditText etDebitTop;
    @Inject(R.id.etWechatRate)
    EditText etWechatRate;
    @Inject(R.id.etUnionPayDebitRate)
    EditText etUnionPayDebitRate;
    @Inject(R.id.etSingleFixShareRate)
    EditText etSingleFixShareRate;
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
    @Inject(R.id.tvConfirm)
    TextView tvConfirm;
    /**
     * Its text also acts as the "policy chosen" flag read by isChoosedPolicy, so it has to be
     * cleared together with parentSubPolicyID.
     */
    @Inject(R.id.tvPolicyName)
    TextView tvPolicyName;
    @Inject(R.id.recycle1)
    SuperRefreshRecyclerView recycle1;
    @Inject(R.id.recycle2)
    SuperRefreshRecyclerView recycle2;
    @Inject(R.id.recycle3)
    SuperRefreshRecyclerView recycle3;
    @Inject(R.id.recycle4)
    SuperRefreshRecyclerView recycle4;
    /**
     * Each of the five sections has a title row and a body. Title visible with body gone means
     * collapsed, and the reverse means expanded.
     */
    @Inject(R.id.llActiveData)
    LinearLayout llActiveData;
    @Inject(R.id.llActiveDataTitle)
    LinearLayout llActiveDataTitle;
    @Inject(R.id.llProfit)
    LinearLayout llProfit;
    @Inject(R.id.llProfitTitle)
    LinearLayout llProfitTitle;
    @Inject(R.id.llReachData)
    LinearLayout llReachData;
    @Inject(R.id.llReachDataTitle)
    LinearLayout llReachDataTitle;
    @Inject(R.id.llMultiPhaseData)
    LinearLayout llMultiPhaseData;
    @Inject(R.id.llMultiPhaseDataTitle)
    LinearLayout llMultiPhaseDataTitle;
    @Inject(R.id.llMessageReachData)
    LinearLayout llMessageReachData;
    @Inject(R.id.llMessageReachDataTitle)
    LinearLayout llMessageReachDataTitle;
    @Inject(R.id.llradioMultiPhaseSettleType)
    LinearLayout llradioMultiPhaseSettleType;
    @Inject(R.id.llChoosePolicy)
    LinearLayout llChoosePolicy;
    /**
     * The four batch steppers. Their index 1 to 4 is the type passed to adjustData: active,
     * multi-phase, reach and message-reach rows, in that order.
     */
    @Inject(R.id.editBat1)
    SimpleNumberEditText editBat1;
    @Inject(R.id.editBat2)
    SimpleNumberEditText editBat2;
    @Inject(R.id.editBat3)
    SimpleNumberEditText editBat3;
    @Inject(R.id.editBat4)
    SimpleNumberEditText editBat4;
    private DialogChooseChildPolicy dialogChooseChildPolicy;
    //数据信息
    String creditRate;
    /**
     * The rate fields are filled from the loaded policy in setData and read again from the edit
     * texts in addOrgSubPolicy, so whatever the user typed is what gets submitted.
     */
    String debitRate;
    String debitTop;
    String alipayRate;
    String wechatRate;
    String unionPayCreditRate;
    String unionPayDebitRate;
    String singleFix;
    String singleFixShareRate;
    String shareRate;
    /**
     * Stays null until the settle-type row is first tapped. After that it is "1" when the radio is
     * checked and "2" when it is not, and it is sent unchanged as MultiPhaseSettleType.
     */
    String multiPhaseSettleType;
    //计算需要的数据信息
    ActiveAdapter activeAdapter;
    /**
     * All four adapters are null until the first successful policy load, which is why adjustData
     * checks for null before notifying.
     */
    MultiPhaseAdapter multiPhaseAdapter;
    ReachAdapter reachAdapter;
    MessageReachAdapter messageReachAdapter;

    @Override
    protected void onSetContentView() {
        setContentView(R.layout.activity_add_policy);
    }

    /**
     * Every section starts collapsed, because no policy has been loaded yet.
     */
    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {
        initVisible();
    }

    /**
     * 添加运营商政策
     */
    private void addOrgSubPolicy() {
        // The rates are read from the edit texts, not from the loaded response, so manual edits
        // take precedence. Each field is trimmed before sending.
        HttpUtils.RequestParam params = new HttpUtils.RequestParam();
        params.add("BodyID", SPHelper.getQZLoginData().getData().getBodyID());
        params.add("OrgID", orgID);
        params.add("ParentSubPolicyID", parentSubPolicyID);
        creditRate = etCreditRate.getText().toString().trim();
        debitRate = etDebitRate.getText().toString().trim();
        debitTop = etDebitTop.getText().toString().trim();
        alipayRate = etAlipayRate.getText().toString().trim();
        wechatRate = etWechatRate.getText().toString().trim();
        unionPayCreditRate = etUnionPayCreditRate.getText().toString().trim();
        unionPayDebitRate = etUnionPayDebitRate.getText().toString().trim();
        singleFix = etSingleFix.getText().toString().trim();
        singleFixShareRate = etSingleFixShareRate.getText().toString().trim();
        shareRate = etShareRate.getText().toString().trim();
        params.add("CreditRate", creditRate);
        params.add("DebitRate", debitRate);
        params.add("DebitTop", debitTop);
        params.add("AlipayRate", alipayRate);
        params.add("WechatRate", wechatRate);
        params.add("UnionPayCreditRate", unionPayCreditRate);
        params.add("UnionPayDebitRate", unionPayDebitRate);
        params.add("SingleFix", singleFix);
        params.add("SingleFixShareRate", singleFixShareRate);
        params.add("ShareRate", shareRate);
        // Each non-empty list is sent as one comma-separated string per column. For two active
        // rows with active returns 10 and 20 the result is "10,20". An empty list leaves the
        // parameter out, because cutting at lastIndexOf(",") on an empty string would give -1 and
        // substring would throw.
        if (activeDataBeans.size() != 0) {
            String activeReturnMoney = "";
            String tradeReturnMoney = "";
            for (OrgSubPolicyDetailResponse.DataBean.ActiveDataBean activeDataBean : activeDataBeans) {
                activeReturnMoney += activeDataBean.getActiveReturnMoney() + ",";
                tradeReturnMoney += activeDataBean.getTradeReturnMoney() + ",";
            }
            // Concatenation adds a comma after every value, so cutting at the last comma drops the
            // trailing one: "10,20," becomes "10,20".
            params.add("ActiveReturnMoney", activeReturnMoney.substring(0, activeReturnMoney.lastIndexOf(",")));
            params.add("TradeReturnMoney", tradeReturnMoney.substring(0, tradeReturnMoney.lastIndexOf(",")));
        }
        // Added whether or not the multi-phase list has rows.
        params.add("MultiPhaseSettleType", multiPhaseSettleType);
        if (multiPhaseDataBeans.size() != 0) {
            String multiPhaseAssessAward = "";
            for (OrgSubPolicyDetailResponse.DataBean.MultiPhaseDataBean multiPhaseDataBean : multiPhaseDataBeans) {
                multiPhaseAssessAward += multiPhaseDataBean.getMultiPhaseAssessAward() + ",";
            }
            params.add("MultiPhaseAssessAward", multiPhaseAssessAward.substring(0, multiPhaseAssessAward.lastIndexOf(",")));
        }
        // The reach settle type is fixed at "1" here; nothing on this screen lets the user choose
        // it.
        params.add("ReachSettleType", "1");
        if (reachDataBeans.size() != 0) {
            String reachReturnMoney = "";
            for (OrgSubPolicyDetailResponse.DataBean.ReachDataBean reachDataBean : reachDataBeans) {
                reachReturnMoney += reachDataBean.getReachReturnMoney() + ",";
            }
            params.add("ReachReturnMoney", reachReturnMoney.substring(0, reachReturnMoney.lastIndexOf(",")));
        }
        // The message settle type is likewise fixed at "1".
        params.add("MessageSettleType", "1");
        if (messageReachDataBeans.size() != 0) {
            String messageMoney = "";
            for (OrgSubPolicyDetailResponse.DataBean.MessageReachDataBean messageReachDataBean : messageReachDataBeans) {
                messageMoney += messageReachDataBean.getMessageReturnMoney() + ",";
            }
            params.add("MessageReturnMoney", messageMoney.substring(0, messageMoney.lastIndexOf(",")));
        }
        // Both callbacks dismiss the loading indicator, so a network failure does not leave it
        // showing.
        showLoading("请稍后", this);
        HttpUtils.getInstance().method("AddOrgSubPolicy")
                .params(params)
                .executePost("https://api.example/Api/Agent.ashx?action=", new HttpUtils.HttpListener() {
                    @Override
                    public void onException(Throwable e) {
                        super.onException(e);
                        dismissLoading();
                    }

                    @Override
                    public void onHttpSuccess(String result) {
                        super.onHttpSuccess(result);
                        dismissLoading();
                        try {
                            JSONObject jsonObject = new JSONObject(result);
                            String status = jsonObject.optString("status");
                            String msg = jsonObject.optString("msg");
                            // Status "00" means success: a toast is shown and the screen closes.
                            // Any other status shows the server's msg. A reply that is not valid
                            // JSON is only printed, and the screen stays open with the user's data
                            // intact.
                            if ("00".equals(status)) {
                                showToast("添加成功");
                                finish();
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
     * tvTitle1 to tvTitle5 collapse the profit, active, multi-phase, reach and message sections.
     * Tapping a section's title row expands it, but only once a policy has been chosen.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tvOrgName:
                showDialogChoosChildOrg();
                break;
            case R.id.tvTitle1:
                llProfitTitle.setVisibility(View.VISIBLE);
                llProfit.setVisibility(View.GONE);
                break;
            case R.id.tvTitle2:
                llActiveDataTitle.setVisibility(View.VISIBLE);
                llActiveData.setVisibility(View.GONE);
                break;
            case R.id.llProfitTitle:
                // The return here has the same effect as break, since no code follows the switch;
                // the section stays collapsed and only a toast is shown.
                if (!isChoosedPolicy()) {
                    showToast("请选择政策");
                    return;
                } else {
                    llProfitTitle.setVisibility(View.GONE);
                    llProfit.setVisibility(View.VISIBLE);
                    break;
                }
            case R.id.llActiveDataTitle:
                if (!isChoosedPolicy()) {
                    showToast("请选择政策");
                    return;
                } else {
                    llActiveDataTitle.setVisibility(View.GONE);
                    llActiveData.setVisibility(View.VISIBLE);
                    break;
                }


            case R.id.tvTitle3:
                llMultiPhaseDataTitle.setVisibility(View.VISIBLE);
                llMultiPhaseData.setVisibility(View.GONE);
                break;
            case R.id.llMultiPhaseDataTitle:
                if (!isChoosedPolicy()) {
                    showToast("请选择政策");
                    return;
                } else {
                    llMultiPhaseDataTitle.setVisibility(View.GONE);
                    llMultiPhaseData.setVisibility(View.VISIBLE);
                    break;
                }

            case R.id.tvTitle4:
                llReachDataTitle.setVisibility(View.VISIBLE);
                llReachData.setVisibility(View.GONE);
                break;
            case R.id.llReachDataTitle:
                if (!isChoosedPolicy()) {
                    showToast("请选择政策");
                    return;
                } else {
                    llReachDataTitle.setVisibility(View.GONE);
                    llReachData.setVisibility(View.VISIBLE);
                    break;
                }

            case R.id.tvTitle5:
                llMessageReachDataTitle.setVisibility(View.VISIBLE);
                llMessageReachData.setVisibility(View.GONE);
                break;
            case R.id.llMessageReachDataTitle:
                if (!isChoosedPolicy()) {
                    showToast("请选择政策");
                    return;
                } else {
                    llMessageReachDataTitle.setVisibility(View.GONE);
                    llMessageReachData.setVisibility(View.VISIBLE);
                    break;
                }

            case R.id.tvConfirm:
                // Submission is gated on parentSubPolicyID rather than the visible policy name;
                // both are cleared together when the organisation changes.
                if (TextUtils.isEmpty(parentSubPolicyID)) {
                    showToast("请先选择政策");
                } else {
                    addOrgSubPolicy();
                }
                break;
            // Each tap flips the radio and sets the settle type to match, so checked maps to "1"
            // and unchecked maps to "2".
            case R.id.llradioMultiPhaseSettleType:
                if (radioMultiPhaseSettleType.isChecked()) {
                    radioMultiPhaseSettleType.setChecked(false);
                    multiPhaseSettleType = "2";
                } else {
                    radioMultiPhaseSettleType.setChecked(true);

                    multiPhaseSettleType = "1";
                }
                break;
            case R.id.llChoosePolicy:
                // The policy list depends on the organisation, so an organisation has to be chosen
                // before the policy dialog can open.
                if (TextUtils.isEmpty(orgID)) {
                    showToast("请选择服务商");
                } else {
                    showDialogChooseChildPolicy();
                }
                break;
        }
    }

    /**
     * Section bodies are registered too, but onClick has no case for them, so their clicks reach
     * only super.onClick.
     */
    @Override
    protected void onSetListener() {
        tvOrgName.setOnClickListener(this);
        tvConfirm.setOnClickListener(this);
        tvTitle1.setOnClickListener(this);
        tvTitle2.setOnClickListener(this);
        tvTitle3.setOnClickListener(this);
        tvTitle4.setOnClickListener(this);
        tvTitle5.setOnClickListener(this);
        llradioMultiPhaseSettleType.setOnClickListener(this);
        llChoosePolicy.setOnClickListener(this);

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

        // Each stepper starts at "0" before its listener is attached.
        editBat1.setmText("0");
        editBat2.setmText("0");
        editBat3.setmText("0");
        editBat4.setmText("0");
        // Every stepper follows the same pattern. A negative delta fails canChange and only shows
        // a toast; otherwise every row of that stepper's list is shifted up or down by the delta
        // through adjustData.
        editBat1.setOnValueChangeListener(new SimpleNumberEditText.OnValueChangeListener() {
            @Override
            public void onValueAdd(float delValue) {
                if (canChange(delValue)) {
                    adjustData(1, delValue, true);
                } else {
                    showValueNote();
                }
            }

            @Override
            public void onValueReduce(float delValue) {
                if (canChange(delValue)) {
                    adjustData(1, delValue, false);
                } else {
                    showValueNote();
                }
            }
        });
        editBat2.setOnValueChangeListener(new SimpleNumberEditText.OnValueChangeListener() {
            @Override
            public void onValueAdd(float delValue) {
                if (canChange(delValue)) {
                    adjustData(2, delValue, true);
                } else {
                    showValueNote();

                }
            }

            @Override
            public void onValueReduce(float delValue) {
                if (canChange(delValue)) {
                    adjustData(2, delValue, false);
                } else {
                    showValueNote();

                }
            }
        });
        editBat3.setOnValueChangeListener(new SimpleNumberEditText.OnValueChangeListener() {
            @Override
            public void onValueAdd(float delValue) {
                if (canChange(delValue)) {
                    adjustData(3, delValue, true);
                } else {
                    showValueNote();
                }
            }

            @Override
            public void onValueReduce(float delValue) {
                if (canChange(delValue)) {
                    adjustData(3, delValue, false);
                } else {
                    showValueNote();
                }
            }
        });
        editBat4.setOnValueChangeListener(new SimpleNumberEditText.OnValueChangeListener() {
            @Override
            public void onValueAdd(float delValue) {
                if (canChange(delValue)) {
                    adjustData(4, delValue, true);
                } else {
                    showValueNote();
                }
            }

            @Override
            public void onValueReduce(float delValue) {
                if (canChange(delValue)) {
                    adjustData(4, delValue, false);
                } else {
                    showValueNote();
                }
            }
        });
    }


    /**
     * 获取运营商政策详情
     */
    private void getOrgSubPolicyDetail(String orgSubPolicyID) {
        // On status "00" the response fills the form and expands all sections. Any other status
        // only shows the server message and leaves the previous data in place.
        HttpUtils.RequestParam params = new HttpUtils.RequestParam();
        params.add("BodyID", SPHelper.getQZLoginData().getData().getBodyID());
        params.add("OrgSubPolicyID", orgSubPolicyID);
        showLoading("加载中", this);
        HttpUtils.getInstance().method("GetOrgSubPolicyDetail")
                .params(params)
                .executePost("https://api.example/Api/Agent.ashx?action=", new HttpUtils.HttpListener() {
                    @Override
                    public void onException(Throwable e) {
                        super.onException(e);
                        dismissLoading();
                    }

                    @Override
                    public void onHttpSuccess(String result) {
                        super.onHttpSuccess(result);
                        dismissLoading();
                        // The raw reply is parsed straight into the response bean, and its status
                        // field decides whether the form is filled.
                        OrgSubPolicyDetailResponse response = GsonUtil.GsonToBean(result, OrgSubPolicyDetailResponse.class);
                        if ("00".equals(response.getStatus())) {
                            setData(response);
                            toogleVisible();
                        } else {
                            showToast(response.getMsg());
                        }

                    }
                });
    }

    /**
     * When data is null the method returns early, so the fields, lists and adapters keep whatever
     * they showed before. Otherwise every rate and list is replaced, and fresh adapters are built
     * over the refilled lists.
     */
    private void setData(OrgSubPolicyDetailResponse response) {
        OrgSubPolicyDetailResponse.DataBean data = response.getData();
        if (data == null) {
            return;
        }
        creditRate = data.getCreditRate();
        etCreditRate.setText(creditRate);

        debitRate = data.getDebitRate();
        etDebitRate.setText(debitRate);

        debitTop = data.getDebitTop();
        etDebitTop.setText(debitTop);

        alipayRate = data.getAlipayRate();
        etAlipayRate.setText(alipayRate);

        wechatRate = data.getWechatRate();
        etWechatRate.setText(wechatRate);

        unionPayCreditRate = data.getUnionPayCreditRate();
        etUnionPayCreditRate.setText(unionPayCreditRate);

        unionPayDebitRate = data.getUnionPayDebitRate();
        etUnionPayDebitRate.setText(unionPayDebitRate);

        singleFix = data.getSingleFix();
        etSingleFix.setText(singleFix);

        singleFixShareRate = data.getSingleFixShareRate();
        etSingleFixShareRate.setText(singleFixShareRate);

        shareRate = data.getShareRate();
        etShareRate.setText(shareRate);


        // The lists are cleared before addAll so that loading a second policy replaces its rows
        // instead of appending to the first policy's rows.
        activeDataBeans.clear();
        multiPhaseDataBeans.clear();
        reachDataBeans.clear();
        messageReachDataBeans.clear();
        activeDataBeans.addAll(data.getActiveData());
        multiPhaseDataBeans.addAll(data.getMultiPhaseData());
        reachDataBeans.addAll(data.getReachData());
        messageReachDataBeans.addAll(data.getMessageReachData());

        // Refresh and load-more are switched off on all four lists before the new adapters are
        // attached, and this runs again on every policy load.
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

        //根据数据大小设置recycle的高度
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) recycle1.getLayoutParams();
        // Each list gets a fixed height of row count times 35dp, so three rows give 105dp and an
        // empty list collapses to 0. Nested scrolling is off, so the page scrolls instead of the
        // list.
        layoutParams.height = activeDataBeans.size() * CommonUtil.dip2px(35, this);
        recycle1.setLayoutParams(layoutParams);

        LinearLayout.LayoutParams layoutParams2 = (LinearLayout.LayoutParams) recycle2.getLayoutParams();
        layoutParams2.height = multiPhaseDataBeans.size() * CommonUtil.dip2px(35, this);
        recycle2.setLayoutParams(layoutParams2);

        LinearLayout.LayoutParams layoutParams3 = (LinearLayout.LayoutParams) recycle3.getLayoutParams();
        layoutParams3.height = reachDataBeans.size() * CommonUtil.dip2px(35, this);
        recycle3.setLayoutParams(layoutParams3);

        LinearLayout.LayoutParams layoutParams4 = (LinearLayout.LayoutParams) recycle4.getLayoutParams();
        layoutParams4.height = messageReachDataBeans.size() * CommonUtil.dip2px(35, this);
        recycle4.setLayoutParams(layoutParams4);
    }

    /**
     * Used after a successful load to expand all five sections at once. It is the mirror image of
     * initVisible.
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
     * These lists show one fixed data set, so pull-to-refresh, load-more and nested scrolling are
     * all disabled.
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
     * Collapses all five sections by showing each title and hiding each body.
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
     * The dialog is created once and reused, but its listener is replaced each time the chooser
     * opens. Confirming a different organisation clears the policy name and id, so sections cannot
     * reopen and confirm is refused until a policy for the new organisation is chosen. The rows
     * loaded earlier are left as they are.
     */
    private void showDialogChoosChildOrg() {
        if (dialogChoosChildOrg == null) {
            dialogChoosChildOrg = new DialogChoosChildOrg(this);
        }
        dialogChoosChildOrg.setListener(new DialogChoosChildOrg.Listener() {
            @Override
            public void onConfirm(String orgID, String orgName) {
                super.onConfirm(orgID, orgName);
                dialogChoosChildOrg.dismiss();
                tvOrgName.setText(orgName);
                AddPolicyActivity.this.orgID = orgID;
                tvPolicyName.setText("");
                parentSubPolicyID = "";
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
     * Before showing, the dialog gets the current orgID and the add flag. Confirming a policy
     * records its id and at once loads that policy's detail, which fills and expands the form.
     */
    private void showDialogChooseChildPolicy() {
        if (dialogChooseChildPolicy == null) {
            dialogChooseChildPolicy = new DialogChooseChildPolicy(this);
        }
        dialogChooseChildPolicy.setOrgID(orgID);
        dialogChooseChildPolicy.setAdd(true);
        dialogChooseChildPolicy.setListener(new DialogChooseChildPolicy.Listener() {
            @Override
            public void onConfirm(String policyID, String policyName) {
                super.onConfirm(policyID, policyName);
                dialogChooseChildPolicy.dismiss();
                tvPolicyName.setText(policyName);
                parentSubPolicyID = policyID;
                getOrgSubPolicyDetail(policyID);
            }

            @Override
            public void onDismiss() {
                super.onDismiss();
                dialogChooseChildPolicy.dismiss();
            }
        });
        dialogChooseChildPolicy.show();
    }

    /**
     * 判断是否选择了政策
     */
    private boolean isChoosedPolicy() {
        // The check reads the displayed policy name, not parentSubPolicyID. Both are set on policy
        // confirm and both are cleared on organisation change.
        String policyName = tvPolicyName.getText().toString();
        if (TextUtils.isEmpty(policyName)) {
            return false;
        }
        return true;
    }


    /**
     * 显示编辑框
     */
    private void showDialogEdit(int type, String dataReturn, String sysReturn, int pos) {
        // One shared dialog edits a single amount for a row. Its type is passed through unchanged
        // to editData: 1 for multi-phase, 2 for reach and 3 for message-reach. An empty amount
        // shows a toast and keeps the dialog open.
        if (dialogEditTwo == null) {
            dialogEditTwo = new DialogEditTwo(this);
        }
        dialogEditTwo.setDataReturn(dataReturn);
        dialogEditTwo.setSysReturn(sysReturn);
        dialogEditTwo.setType(type);
        dialogEditTwo.setPosition(pos);
        dialogEditTwo.setListener(new DialogEditTwo.Listener() {
            @Override
            public void onConfirm(int type, String dataReturn, int pos) {
                super.onConfirm(type, dataReturn, pos);
                if (TextUtils.isEmpty(dataReturn)) {
                    showToast("金额不能为空");
                    return;
                } else {
                    dialogEditTwo.dismiss();
                }
                editData(type, dataReturn, pos);
            }
        });
        dialogEditTwo.show();
    }

    /**
     * Edits an active row's two amounts together, and the same parent value is shown as the
     * reference for both. The dialog closes and the row is updated only when both amounts are
     * non-empty.
     */
    private void showDialogEditSpec(String activeReturn, String tradeReturn, String sysReturn, int pos) {
        if (dialogEditOne == null) {
            dialogEditOne = new DialogEditOne(this);
        }
        dialogEditOne.setActiveReturn(activeReturn);
        dialogEditOne.setTradeReturn(tradeReturn);
        dialogEditOne.setActiveSysReturn(sysReturn);
        dialogEditOne.setTradeSysReturn(sysReturn);
        dialogEditOne.setPosition(pos);
        dialogEditOne.setListener(new DialogEditOne.Listener() {
            @Override
            public void onConfirm(String activeReturn, String tradeReturn, int pos) {
                super.onConfirm(activeReturn, tradeReturn, pos);
                if (TextUtils.isEmpty(activeReturn) || TextUtils.isEmpty(tradeReturn)) {
                    showToast("金额不能为空");
                } else {
                    dialogEditOne.dismiss();
                    editDataSpec(activeReturn, tradeReturn, pos);
                }
            }
        });
        dialogEditOne.show();
    }

    /**
     * Writes both amounts into the row at pos and refreshes the active list, whose total column
     * then shows their new sum.
     */
    private void editDataSpec(String activeReturn, String tradeReturn, int pos) {
        activeDataBeans.get(pos).setActiveReturnMoney(activeReturn);
        activeDataBeans.get(pos).setTradeReturnMoney(tradeReturn);
        activeAdapter.notifyDataSetChanged();
    }


    /**
     * 输入数据
     */
    private void editData(int type, String dataReturn, int pos) {
        // Type 1 edits a multi-phase row, 2 a reach row and 3 a message-reach row. Any other type
        // changes nothing.
        switch (type) {
            case 1:
                multiPhaseDataBeans.get(pos).setMultiPhaseAssessAward(dataReturn);
                multiPhaseAdapter.notifyDataSetChanged();
                break;
            case 2:
                reachDataBeans.get(pos).setReachReturnMoney(dataReturn);
                reachAdapter.notifyDataSetChanged();
                break;
            case 3:
                messageReachDataBeans.get(pos).setMessageReturnMoney(dataReturn);
                messageReachAdapter.notifyDataSetChanged();
                break;
        }

    }

    /**
     * 批量调整数字
     *
     * @param type        类型
     * @param deltaAcitve 激活返现变化的值
     * @param deltaTrade  交易返现变化的值
     * @param plus        true:+,false:-
     */
    private void adjustDataSpec(int type, float deltaAcitve, float deltaTrade, boolean plus) {
        // Subtraction is done by negating both deltas and adding. Each result is floored at 0, so
        // an amount can never go negative.
        if (!plus) {
            deltaAcitve = -deltaAcitve;
        }
        if (!plus) {
            deltaTrade = -deltaTrade;
        }
        for (OrgSubPolicyDetailResponse.DataBean.ActiveDataBean dataBean : activeDataBeans) {
            float deltaBatAct = CommonUtil.addAmount(Float.parseFloat(dataBean.getActiveReturnMoney()), deltaAcitve);
            float deltaBatTrade = CommonUtil.addAmount(Float.parseFloat(dataBean.getTradeReturnMoney()), deltaTrade);
            if (deltaBatAct < 0) {
                deltaBatAct = 0;
            }
            if (deltaBatTrade < 0) {
                deltaBatTrade = 0;
            }
            // The float is turned back into text, and a trailing ".0" is cut off so whole numbers
            // stay integers: 12.0 becomes "12", while 12.5 stays "12.5".
            dataBean.setActiveReturnMoney(String.valueOf(deltaBatAct).endsWith(".0") ? String.valueOf(deltaBatAct).substring(0, String.valueOf(deltaBatAct).indexOf(".")) : String.valueOf(deltaBatAct));
            dataBean.setTradeReturnMoney(String.valueOf(deltaBatTrade).endsWith(".0") ? String.valueOf(deltaBatTrade).substring(0, String.valueOf(deltaBatTrade).indexOf(".")) : String.valueOf(deltaBatTrade));
        }
    }

    /**
     * The delta is negated for minus and added to each row of the chosen list through
     * CommonUtil.addAmount, with the result floored at 0. For example, a row at 10 reduced by 15
     * gives -5, which is stored as "0", and 10 raised by 2.5 is stored as "12.5". Float.parseFloat
     * throws NumberFormatException if a row holds non-numeric text.
     */
    private void adjustData(int type, float delta, boolean plus) {
        if (!plus) {
            delta = -delta;
        }
        switch (type) {
            case 1:
                // Type 1 shifts both the active and the trade return of every active row by the
                // same delta.
                for (OrgSubPolicyDetailResponse.DataBean.ActiveDataBean dataBean : activeDataBeans) {
                    float deltaBatAct = CommonUtil.addAmount(Float.parseFloat(dataBean.getActiveReturnMoney()), delta);
                    float deltaBatTrade = CommonUtil.addAmount(Float.parseFloat(dataBean.getTradeReturnMoney()), delta);
                    if (deltaBatAct < 0) {
                        deltaBatAct = 0;
                    }
                    if (deltaBatTrade < 0) {
                        deltaBatTrade = 0;
                    }
                    dataBean.setActiveReturnMoney(String.valueOf(deltaBatAct).endsWith(".0") ? String.valueOf(deltaBatAct).substring(0, String.valueOf(deltaBatAct).indexOf(".")) : String.valueOf(deltaBatAct));
                    dataBean.setTradeReturnMoney(String.valueOf(deltaBatTrade).endsWith(".0") ? String.valueOf(deltaBatTrade).substring(0, String.valueOf(deltaBatTrade).indexOf(".")) : String.valueOf(deltaBatTrade));
                }
                // Before the first policy load the adapter is null and the list is empty, so the
                // loop does nothing and the notify is skipped.
                if (activeAdapter != null) {
                    activeAdapter.notifyDataSetChanged();
                }
                break;
            case 2:
                // Type 2 shifts only the multi-phase award column.
                for (OrgSubPolicyDetailResponse.DataBean.MultiPhaseDataBean dataBean : multiPhaseDataBeans) {
                    float deltaBatAct = CommonUtil.addAmount(Float.parseFloat(dataBean.getMultiPhaseAssessAward()), delta);
                    if (deltaBatAct < 0) {
                        deltaBatAct = 0;
                    }
                    dataBean.setMultiPhaseAssessAward(String.valueOf(deltaBatAct).endsWith(".0") ? String.valueOf(deltaBatAct).substring(0, String.valueOf(deltaBatAct).indexOf(".")) : String.valueOf(deltaBatAct));
                }
                if (multiPhaseAdapter != null) {
                    multiPhaseAdapter.notifyDataSetChanged();
                }
                break;
            case 3:
                // Type 3 shifts only the reach return column.
                for (OrgSubPolicyDetailResponse.DataBean.ReachDataBean dataBean : reachDataBeans) {
                    float deltaBatAct = CommonUtil.addAmount(Float.parseFloat(dataBean.getReachReturnMoney()), delta);
                    if (deltaBatAct < 0) {
                        deltaBatAct = 0;
                    }
                    dataBean.setReachReturnMoney(String.valueOf(deltaBatAct).endsWith(".0") ? String.valueOf(deltaBatAct).substring(0, String.valueOf(deltaBatAct).indexOf(".")) : String.valueOf(deltaBatAct));
                }
                if (reachAdapter != null) {
                    reachAdapter.notifyDataSetChanged();
                }
                break;
            case 4:
                // Type 4 shifts only the message return column, using the same floor and ".0"
                // trimming as the other types.
                for (OrgSubPolicyDetailResponse.DataBean.MessageReachDataBean dataBean : messageReachDataBeans) {
                    float deltaBatAct = CommonUtil.addAmount(Float.parseFloat(dataBean.getMessageReturnMoney()), delta);
                    if (deltaBatAct < 0) {
                        deltaBatAct = 0;
                    }
                    dataBean.setMessageReturnMoney(String.valueOf(String.valueOf(deltaBatAct).endsWith(".0") ? String.valueOf(deltaBatAct).substring(0, String.valueOf(deltaBatAct).indexOf(".")) : String.valueOf(deltaBatAct)));
                }
                if (messageReachAdapter != null) {
                    messageReachAdapter.notifyDataSetChanged();
                }
                break;
        }
    }

    private void showToastNote() {
        showToast("调整值不能小于0");
    }

    /**
     * Shown when a stepper reports a negative delta, which canChange rejects.
     */
    private void showValueNote() {
        showToast("请输入数值大于0");
    }

    /**
     * 激活数据
     */
    private class ActiveAdapter extends BaseRecyclerAdapter<BaseRecyclerAdapter.BaseRecyclerViewHolder, OrgSubPolicyDetailResponse.DataBean.ActiveDataBean> {

        /**
         * Binds active rows to a four-column layout: active money, trade money, the parent's
         * active return, and a clickable total.
         */
        public ActiveAdapter(List<OrgSubPolicyDetailResponse.DataBean.ActiveDataBean> list) {
            super(list);
        }

        @Override
        public BaseRecyclerViewHolder createViewHolder(LayoutInflater inflater, ViewGroup parent, int viewType) {
            return new ActiveViewHolder(inflater.inflate(R.layout.item_edit_policy_5, parent, false));
        }

        /**
         * The fourth column shows the row's active return plus trade return. For "5" and "3" it
         * shows "8.0", because String.valueOf of a float keeps the ".0". Tapping it opens the
         * two-amount dialog with the separate values and this row's position.
         */
        @Override
        public void onBindViewHolder(BaseRecyclerViewHolder holder, int position, OrgSubPolicyDetailResponse.DataBean.ActiveDataBean data) {
            ActiveViewHolder activeViewHolder = (ActiveViewHolder) holder;
            activeViewHolder.tv1.setText(data.getActiveMoney());
            activeViewHolder.tv2.setText(data.getTradeMoney());
            activeViewHolder.tv3.setText(data.getParentActiveReturnMoney());
            //显示激活返现与交易返现之和
            String activeReturnMoney = data.getActiveReturnMoney();
            String tradeReturnMoney = data.getTradeReturnMoney();
            // Both amounts must parse as floats, or the bind throws.
            float total = Float.parseFloat(activeReturnMoney) + Float.parseFloat(tradeReturnMoney);
            activeViewHolder.tv4.setText(String.valueOf(total));
            activeViewHolder.tv4.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showDialogEditSpec(activeReturnMoney, tradeReturnMoney, data.getParentActiveReturnMoney(), position);
                }
            });
        }

        class ActiveViewHolder extends BaseRecyclerViewHolder {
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
     * 多阶达标
     */
    private class MultiPhaseAdapter extends BaseRecyclerAdapter<BaseRecyclerAdapter.BaseRecyclerViewHolder, OrgSubPolicyDetailResponse.DataBean.MultiPhaseDataBean> {

        public MultiPhaseAdapter(List<OrgSubPolicyDetailResponse.DataBean.MultiPhaseDataBean> list) {
            super(list);
        }

        @Override
        public BaseRecyclerViewHolder createViewHolder(LayoutInflater inflater, ViewGroup parent, int viewType) {
            return new MultiPhaseViewHolder(inflater.inflate(R.layout.item_edit_policy_4, parent, false));
        }

        /**
         * Columns show assess money, days and the parent award, and tv4 holds this row's own
         * award. The watcher copies every change of tv4 back into the row at the bound position,
         * so the list is what gets submitted.
         */
        @Override
        public void onBindViewHolder(BaseRecyclerViewHolder holder, int position, OrgSubPolicyDetailResponse.DataBean.MultiPhaseDataBean data) {
            MultiPhaseViewHolder multiPhaseViewHolder = (MultiPhaseViewHolder) holder;
            multiPhaseViewHolder.tv1.setText(data.getMultiPhaseAssessMoney());
            multiPhaseViewHolder.tv2.setText(data.getMultiPhaseAssessDays());
            multiPhaseViewHolder.tv3.setText(data.getParentMultiPhaseAssessAward());
            multiPhaseViewHolder.tv4.setText(data.getMultiPhaseAssessAward());
            EditTextUtil.disAbleEdit(multiPhaseViewHolder.tv4);
            multiPhaseViewHolder.tv4.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Emptied text is turned into "0", keeping the row parseable for adjustData.
                    // The nested setText fires the watcher once more with "0", which goes to the
                    // else branch and so stops there.
                    if (TextUtils.isEmpty(s.toString())) {
                        multiPhaseViewHolder.tv4.setText("0");
                        multiPhaseDataBeans.get(position).setMultiPhaseAssessAward("0");
                    } else {
                        multiPhaseDataBeans.get(position).setMultiPhaseAssessAward(s.toString());
                    }

                }
            });
        }

        class MultiPhaseViewHolder extends BaseRecyclerViewHolder {
            @Inject(R.id.tv1)
            TextView tv1;
            @Inject(R.id.tv2)
            TextView tv2;
            @Inject(R.id.tv3)
            TextView tv3;
            @Inject(R.id.tv4)
            EditText tv4;

            public MultiPhaseViewHolder(View itemView) {
                super(itemView);
                InjectUtil.injectObjectFields(this, itemView);
                // Rows are marked not recyclable, so RecyclerView does not move this holder into
                // its reuse pool while the flag is false.
                setIsRecyclable(false);
            }
        }
    }

    /**
     * 银联达标
     */
    private class ReachAdapter extends BaseRecyclerAdapter<BaseRecyclerAdapter.BaseRecyclerViewHolder, OrgSubPolicyDetailResponse.DataBean.ReachDataBean> {

        public ReachAdapter(List<OrgSubPolicyDetailResponse.DataBean.ReachDataBean> list) {
            super(list);
        }

        @Override
        public BaseRecyclerViewHolder createViewHolder(LayoutInflater inflater, ViewGroup parent, int viewType) {
            return new ReachViewHolder(inflater.inflate(R.layout.item_edit_policy_4, parent, false));
        }

        @Override
        public void onBindViewHolder(BaseRecyclerViewHolder holder, int position, OrgSubPolicyDetailResponse.DataBean.ReachDataBean data) {
            // Shows trade type, trade money and the parent's return, with the row's own return in
            // the text field. Its watcher mirrors edits into reachDataBeans just as the
            // multi-phase adapter does.
            ReachViewHolder reachViewHolder = (ReachViewHolder) holder;
            reachViewHolder.tv1.setText(data.getReachTradeType());
            reachViewHolder.tv2.setText(data.getReachTradeMoney());
            reachViewHolder.tv3.setText(data.getParentReachReturnMoney());
            reachViewHolder.tv4.setText(data.getReachReturnMoney());
            EditTextUtil.disAbleEdit(reachViewHolder.tv4);

            reachViewHolder.tv4.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Emptied text becomes "0" in both the field and the row, so later parsing and
                    // submission never see an empty amount.
                    if (TextUtils.isEmpty(s.toString())) {
                        reachViewHolder.tv4.setText("0");
                        reachDataBeans.get(position).setReachReturnMoney("0");

                    } else {
                        reachDataBeans.get(position).setReachReturnMoney(s.toString());
                    }

                }
            });
        }

        class ReachViewHolder extends BaseRecyclerViewHolder {
            @Inject(R.id.tv1)
            TextView tv1;
            @Inject(R.id.tv2)
            TextView tv2;
            @Inject(R.id.tv3)
            TextView tv3;
            @Inject(R.id.tv4)
            EditText tv4;

            public ReachViewHolder(View itemView) {
                super(itemView);
                InjectUtil.injectObjectFields(this, itemView);
                // Not recyclable, like the multi-phase holder.
                setIsRecyclable(false);
            }
        }
    }

    /**
     * 短信达标
     */
    private class MessageReachAdapter extends BaseRecyclerAdapter<BaseRecyclerAdapter.BaseRecyclerViewHolder, OrgSubPolicyDetailResponse.DataBean.MessageReachDataBean> {

        public MessageReachAdapter(List<OrgSubPolicyDetailResponse.DataBean.MessageReachDataBean> list) {
            super(list);
        }

        @Override
        public BaseRecyclerViewHolder createViewHolder(LayoutInflater inflater, ViewGroup parent, int viewType) {
            return new MessageReachViewHolder(inflater.inflate(R.layout.item_edit_policy_3, parent, false));
        }

        @Override
        public void onBindViewHolder(BaseRecyclerViewHolder holder, int position, OrgSubPolicyDetailResponse.DataBean.MessageReachDataBean data) {
            // The message-reach layout has three columns: payment money, the parent's return, and
            // this row's own return in tv3.
            MessageReachViewHolder messageReachViewHolder = (MessageReachViewHolder) holder;
            messageReachViewHolder.tv1.setText(data.getMessagePaymentMoney());
            messageReachViewHolder.tv2.setText(data.getParentMessageReturnMoney());
            messageReachViewHolder.tv3.setText(data.getMessageReturnMoney());
            EditTextUtil.disAbleEdit(messageReachViewHolder.tv3);
            messageReachViewHolder.tv3.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    // As in the other watchers, an empty value is replaced with "0" in both the
                    // field and the row.
                    if (TextUtils.isEmpty(s.toString())) {
                        messageReachViewHolder.tv3.setText("0");
                        messageReachDataBeans.get(position).setMessageReturnMoney("0");

                    } else {
                        messageReachDataBeans.get(position).setMessageReturnMoney(s.toString());
                    }
                }
            });

        }

        class MessageReachViewHolder extends BaseRecyclerViewHolder {
            @Inject(R.id.tv1)
            TextView tv1;
            @Inject(R.id.tv2)
            TextView tv2;
            @Inject(R.id.tv3)
            EditText tv3;

            public MessageReachViewHolder(View itemView) {
                super(itemView);
                InjectUtil.injectObjectFields(this, itemView);
                setIsRecyclable(false);
            }
        }
    }

    /**
     * Only negative deltas are rejected; zero passes.
     */
    private boolean canChange(float v) {
        if (v < 0) {
            return false;
        }
        return true;
    }

    /**
     * Its public View-parameter signature lets it serve as a click handler; it simply triggers
     * back navigation.
     */
    public void back(View view) {
        onBackPressed();
    }

}
