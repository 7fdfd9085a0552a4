/*
 * Lets the user pick a sub-policy for a service provider, load its rates and four tables of reward
 * rows, adjust the amounts, and submit them as a new sub-policy or as an edit of an existing one.
 * afterOnCreate reads static flags on AgtManageActivity to choose add or edit mode. Confirming a
 * policy in the picker dialog starts GetOrgSubPolicyDetail, and its result fills the rate fields
 * and the four row lists through setData. The lists are shared by reference with their adapters,
 * so stepper changes, dialog edits and in-row text edits all change the same beans.
 * addOrgSubPolicy or editOrgSubPolicy later joins those beans into comma-separated request
 * parameters. Each section has a collapsed title row and an expanded body, and taps switch between
 * them.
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
import com.braralia.dposagent.base.BaseFragment;
import com.braralia.dposagent.http.HttpUtils;
import com.braralia.dposagent.response.qz.OrgSubPolicyDetailResponse;
import com.braralia.dposagent.ui.ui_qz.dialog.DialogChooseChildPolicy;
import com.braralia.dposagent.ui.ui_qz.dialog.DialogEditOne;
import com.braralia.dposagent.ui.ui_qz.dialog.DialogEditTwo;
import com.braralia.dposagent.ui.ui_qz.utils.EditTextUtil;
import com.braralia.dposagent.utils.CommonUtil;
import com.braralia.dposagent.utils.GsonUtil;
import com.braralia.dposagent.utils.Inject;
import com.braralia.dposagent.utils.InjectUtil;
import com.braralia.dposagent.utils.LogDebug;
import com.braralia.dposagent.utils.SPHelper;
import com.braralia.dposagent.widget.ClearEditText;
import com.braralia.dposagent.widget.edit.SimpleNumberEditText;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * State is kept in fields across asynchronous callbacks. currentType fixes the submit action when
 * the fragment is created. The two policy IDs stay empty until a detail load succeeds, and the
 * confirm button's guard relies on that.
 */
public class AgtPolicyFragment extends BaseFragment {

    /**
     * Written only in edit mode, with the name confirmed in the policy dialog. Neither submit
     * method reads it.
     */
    @Inject(R.id.etPolicyName)
    ClearEditText etPolicyName;
    /**
     * Shows the confirmed policy name. isChoosedPolicy treats non-empty text here as the sign that
     * sections may be expanded.
     */
    @Inject(R.id.tvPolicyName)
    TextView tvPolicyName;
    /**
     * Tapping it collapses the profit section back to its title row. tvTitle2 to tvTitle5 do the
     * same for the other four sections.
     */
    @Inject(R.id.tvTitle1)
    TextView tvTitle1;
    /**
     * First of the ten rate fields. setData fills them, and both submit methods read them back,
     * trimmed, into the request.
     */
    @Inject(R.id.etCreditRate)
    EditText etCreditRate;
    @Inject(R.id.etDebitRate)
    EditText etDebitRate;
    @Inject(R.id.etDebitTop)
    EditText etDebitTop;
    @Inject(R.id.etAlipayRate)
    EditText etAlipayRate;
    @Inject(R.id.etWechatRate)
    EditText etWechatRate;
    @Inject(R.id.etUnionPayCreditRate)
    EditText etUnionPayCreditRate;
    @Inject(R.id.etUnionPayDebitRate)
    EditText etUnionPayDebitRate;
    @Inject(R.id.etSingleFix)
    EditText etSingleFix;
    @Inject(R.id.etSingleFixShareRate)
    EditText etSingleFixShareRate;
    @Inject(R.id.etShareRate)
    EditText etShareRate;
    /**
     * Each section pairs a title row, shown when collapsed, with a body, shown when expanded.
     * initVisible, toogleVisible and every toggle in onClick set both views of a pair, so exactly
     * one of the two is visible.
     */
    @Inject(R.id.llProfitTitle)
    LinearLayout llProfitTitle;
    @Inject(R.id.llProfit)
    LinearLayout llProfit;
    @Inject(R.id.tvTitle2)
    TextView tvTitle2;
    @Inject(R.id.llActiveData)
    LinearLayout llActiveData;
    @Inject(R.id.llActiveDataTitle)
    LinearLayout llActiveDataTitle;
    @Inject(R.id.llMultiPhaseDataTitle)
    LinearLayout llMultiPhaseDataTitle;
    @Inject(R.id.llMultiPhaseData)
    LinearLayout llMultiPhaseData;
    @Inject(R.id.tvTitle3)
    TextView tvTitle3;
    /**
     * Its checked state changes through taps on llradioMultiPhaseSettleType, which onClick
     * handles, and it is kept in step with multiPhaseSettleType.
     */
    @Inject(R.id.radioMultiPhaseSettleType)
    RadioButton radioMultiPhaseSettleType;
    @Inject(R.id.llradioMultiPhaseSettleType)
    LinearLayout llradioMultiPhaseSettleType;
    @Inject(R.id.llReachDataTitle)
    LinearLayout llReachDataTitle;
    @Inject(R.id.llReachData)
    LinearLayout llReachData;
    @Inject(R.id.tvTitle4)
    TextView tvTitle4;
    @Inject(R.id.llMessageReachData)
    LinearLayout llMessageReachData;
    @Inject(R.id.llMessageReachDataTitle)
    LinearLayout llMessageReachDataTitle;
    @Inject(R.id.tvTitle5)
    TextView tvTitle5;
    /**
     * afterOnCreate labels it create or modify. Its click runs addOrgSubPolicy or editOrgSubPolicy
     * according to currentType.
     */
    @Inject(R.id.tvConfirm)
    TextView tvConfirm;
    @Inject(R.id.llChoosePolicy)
    LinearLayout llChoosePolicy;
    /**
     * recycle1 to recycle4 show the active, multi-phase, reach and message-reach rows, in that
     * order. setData gives each one a fixed height from its row count.
     */
    @Inject(R.id.recycle1)
    SuperRefreshRecyclerView recycle1;
    @Inject(R.id.recycle2)
    SuperRefreshRecyclerView recycle2;
    @Inject(R.id.recycle3)
    SuperRefreshRecyclerView recycle3;
    @Inject(R.id.recycle4)
    SuperRefreshRecyclerView recycle4;


    //利润信息
    String creditRate, debitRate, debitTop;
    /**
     * setData assigns these rate strings from the response. Each submit overwrites them from the
     * text fields just before sending, so the text fields, not the response, decide what goes out.
     */
    String alipayRate, wechatRate, unionPayCreditRate, unionPayDebitRate;
    String singleFix, singleFixShareRate, shareRate;


    //收益定档信息
    private List<OrgSubPolicyDetailResponse.DataBean.ActiveDataBean> activeDataBeans = new ArrayList<>();
    /**
     * setData creates a new adapter around the list above on every load. The list object itself is
     * kept and only cleared and refilled, so the adapters and the submit code always read the same
     * instance.
     */
    ActiveAdapter activeAdapter;


    //多阶段考核
    private List<OrgSubPolicyDetailResponse.DataBean.MultiPhaseDataBean> multiPhaseDataBeans = new ArrayList<>();
    MultiPhaseAdapter multiPhaseAdapter;
    /**
     * Sent as-is with both submit requests. It is null until the settle-type row is first tapped.
     * After that it is "1" while the radio is checked and "2" while it is not.
     */
    String multiPhaseSettleType;


    //达标奖励设置
    private List<OrgSubPolicyDetailResponse.DataBean.ReachDataBean> reachDataBeans = new ArrayList<>();
    ReachAdapter reachAdapter;


    //推广考核
    private List<OrgSubPolicyDetailResponse.DataBean.MessageReachDataBean> messageReachDataBeans = new ArrayList<>();
    MessageReachAdapter messageReachAdapter;


    /**
     * Set from the dialog's confirm callback. Neither submit request includes it.
     */
    private String policyName;
    /**
     * Add mode requires it. It is set to the loaded policy's ID only after GetOrgSubPolicyDetail
     * answers with status "00".
     */
    private String parentSubPolicyID;
    /**
     * Edit mode requires it. It is set at the same moment as parentSubPolicyID and to the same
     * value.
     */
    private String orgSubPolicyID;
    /**
     * This field is public, and this class assigns it only in edit mode, from
     * AgtManageActivity.orgID. In add mode it keeps whatever value it was given from outside.
     * While it is empty, the policy dialog will not open.
     */
    public String orgID;


    /**
     * Each dialog is built on first use and reused afterwards. Its listener is replaced on every
     * show, so the callback always works with the current call's arguments.
     */
    private DialogChooseChildPolicy dialogChooseChildPolicy;
    private DialogEditTwo dialogEditTwo; //编辑
    private DialogEditOne dialogEditOne; //收益定档特殊编辑


    private int currentType = 0;//0普通  1添加   2 修改


    /**
     * Four batch steppers, mapped to indices 1 to 4 in adjustBatch. Each one shifts every row of
     * one list by the stepper's value.
     */
    @Inject(R.id.editBat1)
    SimpleNumberEditText editBat1;
    @Inject(R.id.editBat2)
    SimpleNumberEditText editBat2;
    @Inject(R.id.editBat3)
    SimpleNumberEditText editBat3;
    @Inject(R.id.editBat4)
    SimpleNumberEditText editBat4;

    @Override
    protected void onSetContentView() {
        setContentView(R.layout.fragment_qz_agt_policy);
    }

    /**
     * Sets currentType for the fragment's lifetime from the static AgtManageActivity.isNewAdd,
     * then starts with every section collapsed.
     */
    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {
        LogDebug.d("agtPolicyFragment.orgID=：" + orgID);
        LogDebug.d("isNewAdd：" + AgtManageActivity.isNewAdd);
        if (AgtManageActivity.isNewAdd) {
            //是新增
            currentType = 1;
            tvConfirm.setText("创建");
        } else {//是修改
            // Only edit mode takes the organisation ID from the activity's static field. Add mode
            // leaves orgID unchanged.
            orgID = AgtManageActivity.orgID;
            currentType = 2;
            tvConfirm.setText("修改");
        }
        initVisible();
    }

    /**
     * One handler serves every registered view and dispatches on the view ID. Views that were
     * registered but have no case here, such as the expanded section bodies, fall through and do
     * nothing.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            // Flips the radio by hand and records the matching settle type. A first tap on an
            // unchecked radio checks it and yields "1"; a second tap gives "2".
            case R.id.llradioMultiPhaseSettleType:
                if (radioMultiPhaseSettleType.isChecked()) {
                    radioMultiPhaseSettleType.setChecked(false);
                    multiPhaseSettleType = "2";
                } else {
                    radioMultiPhaseSettleType.setChecked(true);
                    multiPhaseSettleType = "1";
                }
                break;
            case R.id.tvConfirm:
                // Adding needs parentSubPolicyID and editing needs orgSubPolicyID. Both are set
                // together once a chosen policy's details have loaded.
                if (currentType == 1) {
                    if (TextUtils.isEmpty(parentSubPolicyID)) {
                        showToast("请先选择政策");
                        return;
                    }
                    addOrgSubPolicy();
                } else if (currentType == 2) {
                    if (TextUtils.isEmpty(orgSubPolicyID)) {
                        showToast("请先选择政策");
                        return;
                    }
                    editOrgSubPolicy();
                }
                break;

            // Choosing a policy needs an organisation ID. Without one, a toast asks the user to
            // add a service provider first, and the host switches to its base fragment. The cast
            // requires the host activity to be an AgtManageActivity.
            case R.id.llChoosePolicy:
                if (!TextUtils.isEmpty(orgID)) {
                    showDialogChooseChildPolicy();
                } else {
                    showToast("请先新增服务商");
                    ((AgtManageActivity) requireActivity()).showAgtBaseFragment();
                }
                break;
            // Title views collapse their section without any check. Expanding through the title
            // row, by contrast, requires a chosen policy.
            case R.id.tvTitle1:
                //点击利润信息
                llProfitTitle.setVisibility(View.VISIBLE);
                llProfit.setVisibility(View.GONE);
                break;
            // Expanding is refused with a toast while no policy name is shown. The same check
            // guards the other four title rows below.
            case R.id.llProfitTitle:
                if (!isChoosedPolicy()) {
                    showToast("请先选择政策");
                    return;
                }
                llProfitTitle.setVisibility(View.GONE);
                llProfit.setVisibility(View.VISIBLE);
                break;
            case R.id.tvTitle2:
                //点击收益定档
                llActiveDataTitle.setVisibility(View.VISIBLE);
                llActiveData.setVisibility(View.GONE);
                break;
            case R.id.llActiveDataTitle:
                if (!isChoosedPolicy()) {
                    showToast("请先选择政策");
                    return;
                }
                llActiveDataTitle.setVisibility(View.GONE);
                llActiveData.setVisibility(View.VISIBLE);
                break;
            case R.id.tvTitle3:
                //点击多阶段考核
                llMultiPhaseDataTitle.setVisibility(View.VISIBLE);
                llMultiPhaseData.setVisibility(View.GONE);
                break;

            case R.id.llMultiPhaseDataTitle:
                if (!isChoosedPolicy()) {
                    showToast("请先选择政策");
                    return;
                }
                llMultiPhaseDataTitle.setVisibility(View.GONE);
                llMultiPhaseData.setVisibility(View.VISIBLE);
                break;
            case R.id.tvTitle4:
                //点击达标奖励设置
                llReachDataTitle.setVisibility(View.VISIBLE);
                llReachData.setVisibility(View.GONE);
                break;
            case R.id.llReachDataTitle:
                if (!isChoosedPolicy()) {
                    showToast("请先选择政策");
                    return;
                }
                llReachDataTitle.setVisibility(View.GONE);
                llReachData.setVisibility(View.VISIBLE);
                break;
            case R.id.tvTitle5:
                //点击推广考核
                llMessageReachDataTitle.setVisibility(View.VISIBLE);
                llMessageReachData.setVisibility(View.GONE);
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
     * Registers this fragment as the click handler for all toggles and buttons, then prepares the
     * rate fields and steppers. The recycler views are set up later, in setData, once there is
     * data to show.
     */
    @Override
    protected void onSetListener() {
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

        initEdit();
        adjustBatch();
    }

    /**
     * Passes each of the ten rate fields through EditTextUtil.disAbleEdit once during setup. The
     * submit methods still read their text, so whatever setData placed there is what gets sent.
     */
    private void initEdit() {
        EditTextUtil.disAbleEdit(etCreditRate);
        EditTextUtil.disAbleEdit(etDebitRate);
        EditTextUtil.disAbleEdit(etDebitTop);
        EditTextUtil.disAbleEdit(etAlipayRate);
        EditTextUtil.disAbleEdit(etWechatRate);
        EditTextUtil.disAbleEdit(etUnionPayCreditRate);
        EditTextUtil.disAbleEdit(etUnionPayDebitRate);
        EditTextUtil.disAbleEdit(etSingleFix);
        EditTextUtil.disAbleEdit(etSingleFixShareRate);
        EditTextUtil.disAbleEdit(etShareRate);
    }


    /**
     * Resets all four steppers to 0 and wires each to one list index. Both directions pass the
     * stepper's number unchanged and let adjustData apply the sign. canChange rejects a negative
     * number; a toast then shows and no row changes.
     */
    private void adjustBatch() {
        editBat1.setmText("0");
        editBat2.setmText("0");
        editBat3.setmText("0");
        editBat4.setmText("0");

        // Index 1 targets activeDataBeans, where each row holds two amounts that move together.
        editBat1.setOnValueChangeListener(new SimpleNumberEditText.OnValueChangeListener() {
            @Override
            public void onValueAdd(float number) {
                if (canChange(number)) {
                    adjustData(1, number, true);
                } else {
                    showValueNote();
                }
            }

            @Override
            public void onValueReduce(float number) {
                if (canChange(number)) {
                    adjustData(1, number, false);
                } else {
                    showValueNote();
                }
            }
        });

        // Index 2 targets the multi-phase awards. Index 3 below targets the reach returns, and
        // index 4 the message-reach returns.
        editBat2.setOnValueChangeListener(new SimpleNumberEditText.OnValueChangeListener() {
            @Override
            public void onValueAdd(float number) {
                if (canChange(number)) {
                    adjustData(2, number, true);
                } else {
                    showValueNote();
                }
            }

            @Override
            public void onValueReduce(float number) {
                if (canChange(number)) {
                    adjustData(2, number, false);
                } else {
                    showValueNote();
                }
            }
        });


        editBat3.setOnValueChangeListener(new SimpleNumberEditText.OnValueChangeListener() {
            @Override
            public void onValueAdd(float number) {
                if (canChange(number)) {
                    adjustData(3, number, true);
                } else {
                    showValueNote();
                }
            }

            @Override
            public void onValueReduce(float number) {
                if (canChange(number)) {
                    adjustData(3, number, false);
                } else {
                    showValueNote();
                }
            }
        });


        editBat4.setOnValueChangeListener(new SimpleNumberEditText.OnValueChangeListener() {
            @Override
            public void onValueAdd(float number) {
                if (canChange(number)) {
                    adjustData(4, number, true);
                } else {
                    showValueNote();
                }
            }

            @Override
            public void onValueReduce(float number) {
                if (canChange(number)) {
                    adjustData(4, number, false);
                } else {
                    showValueNote();
                }
            }
        });
    }

    /**
     * Turns off pull-to-refresh, load-more and nested scrolling on all four lists. setData then
     * gives each list a fixed height equal to its row count times 35dp.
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
     * Collapsed state: every title row is shown and every body is hidden.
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
     * Expanded state. It is applied after a successful detail load, so all loaded values appear at
     * once.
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
     * Copies the ten rates into both the fields and the matching strings, then refills the four
     * shared lists and attaches fresh adapters. A null data object returns before anything
     * changes, so earlier values stay on screen. The four list getters are passed straight to
     * ArrayList.addAll, which throws on null, so each must return a list.
     */
    private void setData(OrgSubPolicyDetailResponse response) {
        OrgSubPolicyDetailResponse.DataBean data = response.getData();
        if (null == data) return;
        etCreditRate.setText(creditRate = data.getCreditRate());
        etDebitRate.setText(debitRate = data.getDebitRate());
        etDebitTop.setText(debitTop = data.getDebitTop());
        etAlipayRate.setText(alipayRate = data.getAlipayRate());
        etWechatRate.setText(wechatRate = data.getWechatRate());
        etUnionPayCreditRate.setText(unionPayCreditRate = data.getUnionPayCreditRate());
        etUnionPayDebitRate.setText(unionPayDebitRate = data.getUnionPayDebitRate());
        etSingleFix.setText(singleFix = data.getSingleFix());
        etSingleFixShareRate.setText(singleFixShareRate = data.getSingleFixShareRate());
        etShareRate.setText(shareRate = data.getShareRate());

        // Clearing rather than replacing keeps the list objects that the adapters and the submit
        // methods share.
        activeDataBeans.clear();
        multiPhaseDataBeans.clear();
        reachDataBeans.clear();
        messageReachDataBeans.clear();


        activeDataBeans.addAll(data.getActiveData());
        multiPhaseDataBeans.addAll(data.getMultiPhaseData());
        reachDataBeans.addAll(data.getReachData());
        messageReachDataBeans.addAll(data.getMessageReachData());

        // initRecycle and each recycler's init run again on every load, each time with a new
        // adapter.
        initRecycle();
        activeAdapter = new ActiveAdapter(activeDataBeans);
        recycle1.init(new LinearLayoutManager(getLifecycleActivity()), null, null);
        recycle1.setAdapter(activeAdapter);

        multiPhaseAdapter = new MultiPhaseAdapter(multiPhaseDataBeans);
        recycle2.init(new LinearLayoutManager(getLifecycleActivity()), null, null);
        recycle2.setAdapter(multiPhaseAdapter);

        reachAdapter = new ReachAdapter(reachDataBeans);
        recycle3.init(new LinearLayoutManager(getLifecycleActivity()), null, null);
        recycle3.setAdapter(reachAdapter);

        messageReachAdapter = new MessageReachAdapter(messageReachDataBeans);
        recycle4.init(new LinearLayoutManager(getLifecycleActivity()), null, null);
        recycle4.setAdapter(messageReachAdapter);

        // Each list gets an explicit height of its row count times 35dp converted to pixels. With
        // 3 rows that is three times dip2px(35); an empty list gets height 0. The cast requires
        // each recycler's parent to be a LinearLayout, since layout params take their type from
        // the parent.
        LinearLayout.LayoutParams layoutParams1 = (LinearLayout.LayoutParams) recycle1.getLayoutParams();
        layoutParams1.height = activeDataBeans.size() * CommonUtil.dip2px(35.0F, getLifecycleActivity());
        recycle1.setLayoutParams(layoutParams1);

        LinearLayout.LayoutParams layoutParams2 = (LinearLayout.LayoutParams) recycle2.getLayoutParams();
        layoutParams2.height = multiPhaseDataBeans.size() * CommonUtil.dip2px(35.0F, getLifecycleActivity());
        recycle2.setLayoutParams(layoutParams2);

        LinearLayout.LayoutParams layoutParams3 = (LinearLayout.LayoutParams) recycle3.getLayoutParams();
        layoutParams3.height = reachDataBeans.size() * CommonUtil.dip2px(35.0F, getLifecycleActivity());
        recycle3.setLayoutParams(layoutParams3);

        LinearLayout.LayoutParams layoutParams4 = (LinearLayout.LayoutParams) recycle4.getLayoutParams();
        layoutParams4.height = messageReachDataBeans.size() * CommonUtil.dip2px(35.0F, getLifecycleActivity());
        recycle4.setLayoutParams(layoutParams4);
    }


    /**
     * Opens the sub-policy picker for the current orgID. Only new-add mode with a non-empty ID
     * marks the dialog as adding.
     */
    private void showDialogChooseChildPolicy() {
        if (null == dialogChooseChildPolicy) {
            dialogChooseChildPolicy = new DialogChooseChildPolicy(getLifecycleActivity());
        }

        // The organisation ID is set on every open, so a changed orgID reaches the reused dialog.
        dialogChooseChildPolicy.setOrgID(orgID);
        if (AgtManageActivity.isNewAdd && !TextUtils.isEmpty(orgID)) {
            dialogChooseChildPolicy.setAdd(true);
        }

        // On confirm, shows the name, copies it into etPolicyName only in edit mode, and starts
        // the detail load. The IDs that submit needs are set only when that load succeeds.
        dialogChooseChildPolicy.setListener(new DialogChooseChildPolicy.Listener() {
            @Override
            public void onConfirm(String SubPolicyID, String SubPolicyName) {
                super.onConfirm(SubPolicyID, SubPolicyName);
                dialogChooseChildPolicy.dismiss();
                tvPolicyName.setText(SubPolicyName);
                if (currentType == 2) {
                    etPolicyName.setText(SubPolicyName);
                }
                policyName = SubPolicyName;
                getOrgSubPolicyDetail(SubPolicyID);
            }
        });
        dialogChooseChildPolicy.show();
    }

    /**
     * Checks the displayed name, which onConfirm sets before the detail request runs, rather than
     * the IDs that the confirm guard checks.
     */
    private boolean isChoosedPolicy() {
        return !TextUtils.isEmpty(tvPolicyName.getText().toString());
    }

    private void showDialogEdit(int type, String returnX1, String Y, int positon) {
        if (null == dialogEditTwo) {
            dialogEditTwo = new DialogEditTwo(getLifecycleActivity());
        }
        dialogEditTwo.setDataReturn(returnX1);
        dialogEditTwo.setSysReturn(Y);
        dialogEditTwo.setType(type);
        dialogEditTwo.setPosition(positon);
        dialogEditTwo.setListener(new DialogEditTwo.Listener() {
            @Override
            public void onConfirm(int type, String returnX2, int positon) {
                super.onConfirm(type, returnX2, positon);
                if (TextUtils.isEmpty(returnX2)) {
                    showToast("金额不能为空");
                    return;
                }
                dialogEditTwo.dismiss();
                editData(type, returnX2, positon);
            }
        });
        dialogEditTwo.show();
    }

    /**
     * Edits one active row's two return amounts. If either input is empty, a toast shows and the
     * dialog stays open. Otherwise the dialog closes and the values go to editDataSpec for that
     * row's position.
     */
    private void showDialogEditSpec(String returnX, String returnY,
                                    String X1, int position) {
        if (null == dialogEditOne) {
            dialogEditOne = new DialogEditOne(getLifecycleActivity());
        }

        dialogEditOne.setActiveReturn(returnX);
        dialogEditOne.setTradeReturn(returnY);
        dialogEditOne.setActiveSysReturn(X1);
        dialogEditOne.setTradeSysReturn(X1);
        dialogEditOne.setPosition(position);
        dialogEditOne.setListener(new DialogEditOne.Listener() {
            @Override
            public void onConfirm(String returnX2, String returnY2, int positon) {
                super.onConfirm(returnX2, returnY2, positon);
                if (TextUtils.isEmpty(returnX2)
                        || TextUtils.isEmpty(returnY2)) {
                    showToast("金额不能为空");
                    return;
                }
                dialogEditOne.dismiss();
                editDataSpec(returnX2, returnY2, positon);
            }
        });
        dialogEditOne.show();
    }

    /**
     * Stores the two strings exactly as entered, without the number formatting that adjustData
     * applies. It then rebinds the list so the row's displayed sum refreshes.
     */
    private void editDataSpec(String returnX, String returnY, int position) {
        //修改显示的数据
        activeDataBeans.get(position).setActiveReturnMoney(returnX);
        activeDataBeans.get(position).setTradeReturnMoney(returnY);
        activeAdapter.notifyDataSetChanged();
    }


    private void editData(int type, String returnX, int position) {
        //修改显示的数据
        switch (type) {
            case 1:
                multiPhaseDataBeans.get(position).setMultiPhaseAssessAward(returnX);
                multiPhaseAdapter.notifyDataSetChanged();
                break;
            case 2:
                reachDataBeans.get(position).setReachReturnMoney(returnX);
                reachAdapter.notifyDataSetChanged();
                break;
            case 3:
                messageReachDataBeans.get(position).setMessageReturnMoney(returnX);
                messageReachAdapter.notifyDataSetChanged();
                break;
        }
    }


    private void adjustDataSpec(int index, float number1, float number2, boolean isIncrease) {
        if (!isIncrease) {
            number1 = -number1;
            number2 = -number2;
        }
        for (OrgSubPolicyDetailResponse.DataBean.ActiveDataBean bean : activeDataBeans) {
            String strNumber_1 = bean.getActiveReturnMoney();
            String strNumber_2 = bean.getTradeReturnMoney();
            float float_1 = Float.parseFloat(strNumber_1);
            float float_2 = Float.parseFloat(strNumber_2);
            float_1 = CommonUtil.addAmount(float_1, number1);
            float_2 = CommonUtil.addAmount(float_2, number2);
            if (float_1 < 0) {
                float_1 = 0;
            }
            if (float_2 < 0) {
                float_2 = 0;
            }
            bean.setActiveReturnMoney(String.valueOf(float_1).endsWith(".0") ?
                    String.valueOf(float_1).substring(0,
                            String.valueOf(float_1).indexOf("."))
                    : String.valueOf(float_1));
            bean.setTradeReturnMoney(String.valueOf(float_2).endsWith(".0") ?
                    String.valueOf(float_2).substring(0,
                            String.valueOf(float_2).indexOf("."))
                    : String.valueOf(float_2));
        }
    }

    /**
     * Shifts every row of the chosen list by number, which is negated when decreasing. Each stored
     * string is parsed, combined through CommonUtil.addAmount, floored at 0 and written back. A
     * float text ending in ".0" loses that suffix, so 3.0 is stored as "3" while 2.5 stays "2.5".
     * A row string that is not a number makes Float.parseFloat throw.
     */
    private void adjustData(int index, float number, boolean isIncrease) {
        if (!isIncrease) {
            number = -number;
        }
        switch (index) {
            case 1:
                // Both amounts of each active row get the same step. For example, a combined
                // result of -0.5 is floored to 0, whose text "0.0" is stored as "0".
                for (OrgSubPolicyDetailResponse.DataBean.ActiveDataBean bean : activeDataBeans) {
                    String strNumber_1 = bean.getActiveReturnMoney();
                    String strNumber_2 = bean.getTradeReturnMoney();
                    float float_1 = Float.parseFloat(strNumber_1);
                    float float_2 = Float.parseFloat(strNumber_2);
                    float_1 = CommonUtil.addAmount(float_1, number);
                    float_2 = CommonUtil.addAmount(float_2, number);
                    if (float_1 < 0) {
                        float_1 = 0;
                    }
                    if (float_2 < 0) {
                        float_2 = 0;
                    }
                    bean.setActiveReturnMoney(String.valueOf(float_1).endsWith(".0") ?
                            String.valueOf(float_1).substring(0,
                                    String.valueOf(float_1).indexOf("."))
                            : String.valueOf(float_1));
                    bean.setTradeReturnMoney(String.valueOf(float_2).endsWith(".0") ?
                            String.valueOf(float_2).substring(0,
                                    String.valueOf(float_2).indexOf("."))
                            : String.valueOf(float_2));
                }
                // Rebinding updates the displayed sums from the new strings.
                activeAdapter.notifyDataSetChanged();
                break;
            case 2:
                // One amount per multi-phase row, with the same parse, floor and format steps.
                for (OrgSubPolicyDetailResponse.DataBean.MultiPhaseDataBean bean : multiPhaseDataBeans) {
                    String strNumber = bean.getMultiPhaseAssessAward();
                    float floatNumber = Float.parseFloat(strNumber);
                    floatNumber = CommonUtil.addAmount(floatNumber, number);
                    if (floatNumber < 0) {
                        floatNumber = 0;
                    }
                    bean.setMultiPhaseAssessAward(String.valueOf(floatNumber).endsWith(".0") ?
                            String.valueOf(floatNumber).substring(0,
                                    String.valueOf(floatNumber).indexOf("."))
                            : String.valueOf(floatNumber));
                }
                multiPhaseAdapter.notifyDataSetChanged();
                break;
            case 3:
                // One return amount per reach row, handled the same way.
                for (OrgSubPolicyDetailResponse.DataBean.ReachDataBean bean : reachDataBeans) {
                    String strNumber = bean.getReachReturnMoney();
                    float floatNumber = Float.parseFloat(strNumber);
                    floatNumber = CommonUtil.addAmount(floatNumber, number);
                    if (floatNumber < 0) {
                        floatNumber = 0;
                    }
                    bean.setReachReturnMoney(String.valueOf(floatNumber).endsWith(".0") ?
                            String.valueOf(floatNumber).substring(0,
                                    String.valueOf(floatNumber).indexOf("."))
                            : String.valueOf(floatNumber));
                }
                reachAdapter.notifyDataSetChanged();
                break;
            case 4:
                // One return amount per message-reach row, handled the same way.
                for (OrgSubPolicyDetailResponse.DataBean.MessageReachDataBean bean : messageReachDataBeans) {
                    String strNumber = bean.getMessageReturnMoney();
                    float floatNumber = Float.parseFloat(strNumber);
                    floatNumber = CommonUtil.addAmount(floatNumber, number);
                    if (floatNumber < 0) {
                        floatNumber = 0;
                    }
                    bean.setMessageReturnMoney(String.valueOf(floatNumber).endsWith(".0") ?
                            String.valueOf(floatNumber).substring(0,
                                    String.valueOf(floatNumber).indexOf("."))
                            : String.valueOf(floatNumber));
                }
                messageReachAdapter.notifyDataSetChanged();
                break;
        }
    }

    private void showToastNote() {
        showToast("调整值不能小于0");
    }

    private void showValueNote() {
        showToast("请输入数值大于0");
    }

    /**
     * Accepts zero as well as positive values. A stepper value of 0 therefore runs adjustData,
     * leaves the amounts unchanged, and still rebinds the list.
     */
    private boolean canChange(float number) {
        return number >= 0;
    }

    /**
     * Posts the logged-in BodyID and the chosen ID as the GetOrgSubPolicyDetail action. The
     * parameter shadows the field of the same name, which is why the assignment below is
     * qualified.
     */
    private void getOrgSubPolicyDetail(String orgSubPolicyID) {
        HttpUtils.RequestParam params = new HttpUtils.RequestParam();
        // BodyID comes from the saved login data, and all three requests in this class send it.
        params.add("BodyID", SPHelper.getQZLoginData().getData().getBodyID());
        params.add("OrgSubPolicyID", orgSubPolicyID);
        showLoading("加载中", getLifecycleActivity());
        HttpUtils.getInstance()
                .method("GetOrgSubPolicyDetail")
                .params(params)
                .executePost("https://agent-api.example/Api/Agent.ashx?action=", new HttpUtils.HttpListener() {
                    @Override
                    public void onHttpSuccess(String msg) {
                        super.onHttpSuccess(msg);
                        dismissLoading();
                        // Status "00" fills the screen, stores the ID as both the edit ID and the
                        // parent ID, and expands every section. Any other status only shows the
                        // server message, so the IDs keep their previous values.
                        OrgSubPolicyDetailResponse response = GsonUtil.GsonToBean(msg, OrgSubPolicyDetailResponse.class);
                        if ("00".equals(response.getStatus())) {
                            setData(response);
                            AgtPolicyFragment.this.orgSubPolicyID = orgSubPolicyID;
                            parentSubPolicyID = orgSubPolicyID;
                            toogleVisible();
                        } else {
                            showToast(response.getMsg());
                        }
                    }

                    // A transport failure only dismisses the loading indicator. No message is
                    // shown and no state changes.
                    @Override
                    public void onException(Throwable throwable) {
                        super.onException(throwable);
                        dismissLoading();
                    }
                });
    }

    /**
     * Builds the EditOrgSubPolicy request from orgID, orgSubPolicyID, the current text of the ten
     * rate fields and the four row lists. Each list is joined with commas in list order. A list
     * with no rows sends no parameter at all.
     */
    private void editOrgSubPolicy() {
        HttpUtils.RequestParam params = new HttpUtils.RequestParam();
        params.add("BodyID", SPHelper.getQZLoginData().getData().getBodyID());
        params.add("OrgID", orgID);
        params.add("OrgSubPolicyID", orgSubPolicyID);

        //利润信息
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

        //收益定档信息
        if (activeDataBeans.size() != 0) {
            String activeReturnMoney = "";
            String tradeReturnMoney = "";
            for (OrgSubPolicyDetailResponse.DataBean.ActiveDataBean bean : activeDataBeans) {
                activeReturnMoney += bean.getActiveReturnMoney() + ",";
                tradeReturnMoney += bean.getTradeReturnMoney() + ",";

            }
            // ActiveReturnMoney and TradeReturnMoney are parallel lists whose positions match row
            // for row.
            params.add("ActiveReturnMoney", activeReturnMoney.substring(0, activeReturnMoney.lastIndexOf(",")));
            params.add("TradeReturnMoney", tradeReturnMoney.substring(0, tradeReturnMoney.lastIndexOf(",")));

        }


        //多阶段考核
        params.add("MultiPhaseSettleType", multiPhaseSettleType);

        if (multiPhaseDataBeans.size() != 0) {
            String multiPhaseAssessAward = "";
            for (OrgSubPolicyDetailResponse.DataBean.MultiPhaseDataBean bean : multiPhaseDataBeans) {
                multiPhaseAssessAward += bean.getMultiPhaseAssessAward() + ",";
            }
            params.add("MultiPhaseAssessAward", multiPhaseAssessAward.substring(0, multiPhaseAssessAward.lastIndexOf(",")));
        }

        //达标奖励设置
        params.add("ReachSettleType", "1");
        // ReachSettleType, added just above, is always "1" and does not depend on any control on
        // screen. The same holds for MessageSettleType below.
        if (reachDataBeans.size() != 0) {
            String reachReturnMoney = "";
            for (OrgSubPolicyDetailResponse.DataBean.ReachDataBean bean : reachDataBeans) {
                reachReturnMoney += bean.getReachReturnMoney() + ",";
            }
            params.add("ReachReturnMoney", reachReturnMoney.substring(0, reachReturnMoney.lastIndexOf(",")));
        }

        //推广考核
        params.add("MessageSettleType", "1");
        if (messageReachDataBeans.size() != 0) {
            String messageReturnMoney = "";
            for (OrgSubPolicyDetailResponse.DataBean.MessageReachDataBean bean : messageReachDataBeans) {
                messageReturnMoney += bean.getMessageReturnMoney() + ",";
            }
            params.add("MessageReturnMoney", messageReturnMoney.substring(0, messageReturnMoney.lastIndexOf(",")));
        }


        // The loading indicator stays up until one of the two callbacks dismisses it.
        showLoading("请稍后", getLifecycleActivity());
        HttpUtils.getInstance()
                .method("EditOrgSubPolicy")
                .params(params)
                .executePost("https://agent-api.example/Api/Agent.ashx?action=", new HttpUtils.HttpListener() {
                    @Override
                    public void onHttpSuccess(String msg) {
                        super.onHttpSuccess(msg);
                        dismissLoading();
                        // On success the host activity is finished. A body that is not JSON shows
                        // a failure message, after the loading indicator has already been
                        // dismissed.
                        try {
                            JSONObject jsonObject = new JSONObject(msg);
                            String status = jsonObject.optString("status");
                            String msgStr = jsonObject.optString("msg");
                            if ("00".equals(status)) {
                                showToast("修改成功");
                                requireActivity().finish();
                            } else {
                                showToast(msgStr);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            showToast("修改失败");
                        }
                    }

                    @Override
                    public void onException(Throwable throwable) {
                        super.onException(throwable);
                        dismissLoading();
                    }
                });

    }


    /**
     * Builds a request shaped like the one in editOrgSubPolicy and sends it as AddOrgSubPolicy. It
     * is keyed by ParentSubPolicyID instead of OrgSubPolicyID and adds ActiveTradeSettleType,
     * fixed at "1".
     */
    private void addOrgSubPolicy() {
        HttpUtils.RequestParam params = new HttpUtils.RequestParam();
        params.add("BodyID", SPHelper.getQZLoginData().getData().getBodyID());
        params.add("OrgID", orgID);
        params.add("ParentSubPolicyID", parentSubPolicyID);

        //利润信息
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

        //收益定档信息

        params.add("ActiveTradeSettleType", "1");

        // The join trims the trailing comma in the same way as editOrgSubPolicy. A single row "8"
        // gives just "8".
        if (activeDataBeans.size() != 0) {
            String activeReturnMoney = "";
            String tradeReturnMoney = "";
            for (OrgSubPolicyDetailResponse.DataBean.ActiveDataBean bean : activeDataBeans) {
                activeReturnMoney += bean.getActiveReturnMoney() + ",";
                tradeReturnMoney += bean.getTradeReturnMoney() + ",";

            }
            params.add("ActiveReturnMoney", activeReturnMoney.substring(0, activeReturnMoney.lastIndexOf(",")));
            params.add("TradeReturnMoney", tradeReturnMoney.substring(0, tradeReturnMoney.lastIndexOf(",")));

        }


        //多阶段考核
        params.add("MultiPhaseSettleType", multiPhaseSettleType);

        if (multiPhaseDataBeans.size() != 0) {
            String multiPhaseAssessAward = "";
            for (OrgSubPolicyDetailResponse.DataBean.MultiPhaseDataBean bean : multiPhaseDataBeans) {
                multiPhaseAssessAward += bean.getMultiPhaseAssessAward() + ",";
            }
            params.add("MultiPhaseAssessAward", multiPhaseAssessAward.substring(0, multiPhaseAssessAward.lastIndexOf(",")));
        }

        //达标奖励设置
        params.add("ReachSettleType", "1");
        if (reachDataBeans.size() != 0) {
            String reachReturnMoney = "";
            for (OrgSubPolicyDetailResponse.DataBean.ReachDataBean bean : reachDataBeans) {
                reachReturnMoney += bean.getReachReturnMoney() + ",";
            }
            params.add("ReachReturnMoney", reachReturnMoney.substring(0, reachReturnMoney.lastIndexOf(",")));
        }

        //推广考核
        params.add("MessageSettleType", "1");
        if (messageReachDataBeans.size() != 0) {
            String messageReturnMoney = "";
            for (OrgSubPolicyDetailResponse.DataBean.MessageReachDataBean bean : messageReachDataBeans) {
                messageReturnMoney += bean.getMessageReturnMoney() + ",";
            }
            params.add("MessageReturnMoney", messageReturnMoney.substring(0, messageReturnMoney.lastIndexOf(",")));
        }


        showLoading("请稍后", getLifecycleActivity());
        HttpUtils.getInstance()
                .method("AddOrgSubPolicy")
                .params(params)
                .executePost("https://agent-api.example/Api/Agent.ashx?action=", new HttpUtils.HttpListener() {
                    @Override
                    public void onHttpSuccess(String msg) {
                        super.onHttpSuccess(msg);
                        dismissLoading();
                        // Status "00" finishes the activity. Other statuses show the server
                        // message, and invalid JSON shows a failure message.
                        try {
                            JSONObject jsonObject = new JSONObject(msg);
                            String status = jsonObject.optString("status");
                            String msgStr = jsonObject.optString("msg");
                            if ("00".equals(status)) {
                                showToast("添加成功");
                                requireActivity().finish();
                            } else {
                                showToast(msgStr);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            showToast("添加失败");
                        }
                    }

                    @Override
                    public void onException(Throwable throwable) {
                        super.onException(throwable);
                        dismissLoading();
                    }
                });
    }


    /**
     * One row per active tier: active amount, trade amount, the parent's active return, and in tv4
     * the sum of this row's two return amounts. Tapping tv4 opens the two-value edit dialog.
     */
    private class ActiveAdapter extends BaseRecyclerAdapter<BaseRecyclerAdapter.BaseRecyclerViewHolder,
            OrgSubPolicyDetailResponse.DataBean.ActiveDataBean> {


        public ActiveAdapter(List<OrgSubPolicyDetailResponse.DataBean.ActiveDataBean> datas) {
            super(datas);
        }

        @Override
        public BaseRecyclerViewHolder createViewHolder(LayoutInflater inflater,
                                                       ViewGroup container,
                                                       int viewType) {
            return new ActiveViewHolder(inflater.inflate(R.layout.item_edit_policy_5, container, false));
        }

        /**
         * Fields are injected by view ID from the inflated item_edit_policy_5 row.
         */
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

        @Override
        public void onBindViewHolder(BaseRecyclerViewHolder holder, int position, OrgSubPolicyDetailResponse.DataBean.ActiveDataBean data) {
            // The cast holds because createViewHolder returns only ActiveViewHolder.
            ActiveViewHolder viewHolder = (ActiveViewHolder) holder;
            viewHolder.tv1.setText(data.getActiveMoney());
            viewHolder.tv2.setText(data.getTradeMoney());
            viewHolder.tv3.setText(data.getParentActiveReturnMoney());
            // tv4 shows a float sum, so "10" and "5" display as "15.0", and "10" and "5.5" as
            // "15.5". A string that is not a number makes parseFloat throw during binding.
            String strNumber_1 = data.getActiveReturnMoney();
            String strNumber_2 = data.getTradeReturnMoney();
            float floatNumber_1 = Float.parseFloat(strNumber_1);
            float floatNumber_2 = Float.parseFloat(strNumber_2);
            float floatNumber = floatNumber_1 + floatNumber_2;
            viewHolder.tv4.setText(String.valueOf(floatNumber));

            // The click uses the strings and position captured at this bind. After an edit,
            // notifyDataSetChanged rebinds the row, so the next click sees the updated values.
            viewHolder.tv4.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showDialogEditSpec(strNumber_1, strNumber_2, data.getParentActiveReturnMoney(), position);
                }
            });
        }
    }


    /**
     * Rows show the assess amount, the days, the parent's award, and this row's own award in tv4,
     * an EditText whose text changes are written back into the list.
     */
    private class MultiPhaseAdapter extends BaseRecyclerAdapter<BaseRecyclerAdapter.BaseRecyclerViewHolder,
            OrgSubPolicyDetailResponse.DataBean.MultiPhaseDataBean> {

        public MultiPhaseAdapter(List<OrgSubPolicyDetailResponse.DataBean.MultiPhaseDataBean> datas) {
            super(datas);
        }

        @Override
        public BaseRecyclerViewHolder createViewHolder(LayoutInflater inflater,
                                                       ViewGroup container,
                                                       int viewType) {
            return new MultiPhaseViewHolder(inflater.inflate(R.layout.item_edit_policy_4, container, false));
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
                // Marking the holder not recyclable keeps it out of the recycled pool. It is
                // therefore not rebound to a different position while an earlier TextWatcher is
                // still attached.
                setIsRecyclable(false);
            }
        }

        @Override
        public void onBindViewHolder(BaseRecyclerViewHolder holder, int position, OrgSubPolicyDetailResponse.DataBean.MultiPhaseDataBean data) {
            // The cast holds because createViewHolder returns only MultiPhaseViewHolder.
            MultiPhaseViewHolder viewHolder = (MultiPhaseViewHolder) holder;
            viewHolder.tv1.setText(data.getMultiPhaseAssessMoney());
            viewHolder.tv2.setText(data.getMultiPhaseAssessDays());
            viewHolder.tv3.setText(data.getParentMultiPhaseAssessAward());
            viewHolder.tv4.setText(data.getMultiPhaseAssessAward());
            EditTextUtil.disAbleEdit(viewHolder.tv4);
            // Each text change is stored into the bean at this position, and that bean is what the
            // submit methods read. Clearing the field writes "0" to both the bean and the view.
            // That setText fires the watcher again with "0", which takes the else branch and
            // stores "0" once more, so it settles.
            viewHolder.tv4.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    if (TextUtils.isEmpty(s.toString())) {
                        viewHolder.tv4.setText("0");
                        multiPhaseDataBeans.get(position).setMultiPhaseAssessAward("0");
                    } else {
                        multiPhaseDataBeans.get(position).setMultiPhaseAssessAward(s.toString());
                    }
                }
            });
        }
    }


    /**
     * Follows the MultiPhaseAdapter pattern with the same row layout: trade type, trade amount,
     * the parent's return, and this row's editable return.
     */
    private class ReachAdapter extends BaseRecyclerAdapter<BaseRecyclerAdapter.BaseRecyclerViewHolder,
            OrgSubPolicyDetailResponse.DataBean.ReachDataBean> {


        public ReachAdapter(List<OrgSubPolicyDetailResponse.DataBean.ReachDataBean> datas) {
            super(datas);
        }

        @Override
        public BaseRecyclerViewHolder createViewHolder(LayoutInflater inflater,
                                                       ViewGroup container,
                                                       int viewType) {
            return new ReachViewHolder(inflater.inflate(R.layout.item_edit_policy_4, container, false));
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
                setIsRecyclable(false);
            }
        }

        @Override
        public void onBindViewHolder(BaseRecyclerViewHolder holder, int position, OrgSubPolicyDetailResponse.DataBean.ReachDataBean data) {
            ReachViewHolder viewHolder = (ReachViewHolder) holder;
            viewHolder.tv1.setText(data.getReachTradeType());
            viewHolder.tv2.setText(data.getReachTradeMoney());
            viewHolder.tv3.setText(data.getParentReachReturnMoney());
            viewHolder.tv4.setText(data.getReachReturnMoney());
            EditTextUtil.disAbleEdit(viewHolder.tv4);

            viewHolder.tv4.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Empty input becomes "0" in both the view and the bean, as in the multi-phase
                    // rows.
                    if (TextUtils.isEmpty(s.toString())) {
                        viewHolder.tv4.setText("0");
                        reachDataBeans.get(position).setReachReturnMoney("0");
                    } else {
                        reachDataBeans.get(position).setReachReturnMoney(s.toString());
                    }
                }
            });
        }
    }


    /**
     * Three-column variant using item_edit_policy_3: payment amount, the parent's return, and the
     * editable return in tv3.
     */
    private class MessageReachAdapter extends BaseRecyclerAdapter<BaseRecyclerAdapter.BaseRecyclerViewHolder,
            OrgSubPolicyDetailResponse.DataBean.MessageReachDataBean> {


        public MessageReachAdapter(List<OrgSubPolicyDetailResponse.DataBean.MessageReachDataBean> datas) {
            super(datas);
        }

        @Override
        public BaseRecyclerViewHolder createViewHolder(LayoutInflater inflater,
                                                       ViewGroup container,
                                                       int viewType) {
            return new MessageReachViewHolder(inflater.inflate(R.layout.item_edit_policy_3, container, false));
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

        @Override
        public void onBindViewHolder(BaseRecyclerViewHolder holder, int position, OrgSubPolicyDetailResponse.DataBean.MessageReachDataBean data) {
            // The cast holds because createViewHolder returns only MessageReachViewHolder.
            MessageReachViewHolder viewHolder = (MessageReachViewHolder) holder;
            viewHolder.tv1.setText(data.getMessagePaymentMoney());
            viewHolder.tv2.setText(data.getParentMessageReturnMoney());
            viewHolder.tv3.setText(data.getMessageReturnMoney());
            EditTextUtil.disAbleEdit(viewHolder.tv3);

            viewHolder.tv3.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Edits flow into messageReachDataBeans at this position; an empty field falls
                    // back to "0".
                    if (TextUtils.isEmpty(s.toString())) {
                        viewHolder.tv3.setText("0");
                        messageReachDataBeans.get(position).setMessageReturnMoney("0");
                    } else {
                        messageReachDataBeans.get(position).setMessageReturnMoney(s.toString());
                    }
                }
            });
        }
    }

}
