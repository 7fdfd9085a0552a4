/*
 * Shows a paged, searchable, sortable and filterable list of members fetched with the GetMember
 * action, plus summary counts and three member-type tabs. Every user action (search, sort toggle,
 * filter confirm or reset, tab select, pull-to-refresh) first writes the query fields, then sets
 * CURRENTMODE to REFRESH and startpage to 1, then calls getMemberList; load-more increments
 * startpage instead. getMemberList builds the request from those shared fields and, on success,
 * fills the counts, builds the tabs once, and replaces or appends rows in memberListBeanList, the
 * list the inner adapter reads. Each row can copy its codes and switch NFC payment on or off
 * through OpenMemberNFC.
 */
package com.braralia.dposagent.ui.ui_qz.mercmanage;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.dianyin.refreshloadmore.BaseRecyclerAdapter;
import com.dianyin.refreshloadmore.OnLoadMoreListener;
import com.dianyin.refreshloadmore.OnRefreshListener;
import com.dianyin.refreshloadmore.SuperRefreshRecyclerView;
import com.dianyin.segment.CommonTabLayout;
import com.dianyin.segment.CustomTabEntity;
import com.dianyin.segment.OnTabSelectListener;
import com.braralia.dposagent.R;
import com.braralia.dposagent.base.BaseActivity;
import com.braralia.dposagent.http.HttpUtils;
import com.braralia.dposagent.response.ResponseResult;
import com.braralia.dposagent.response.qz.MercListResponse;
import com.braralia.dposagent.ui.ui_qz.dialog.MercScreenDailog;
import com.braralia.dposagent.utils.CommonUtil;
import com.braralia.dposagent.utils.GsonUtil;
import com.braralia.dposagent.utils.Inject;
import com.braralia.dposagent.utils.InjectUtil;
import com.braralia.dposagent.utils.SPHelper;
import com.braralia.dposagent.widget.ClearEditText;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description:全部商户的activity
 */
public class MercListActivity extends BaseActivity {
    //查询
    @Inject(R.id.tvSearch)
    TextView tvSearch;
    //设置tablayout布局
    @Inject(R.id.commontablayout)
    CommonTabLayout commontablayout;
    //筛选按钮整体
    @Inject(R.id.llScreening)
    LinearLayout llScreening;
    //交易额升序
    @Inject(R.id.ivSortAmountUp)
    ImageView ivSortAmountUp;
    //交易额降序
    @Inject(R.id.ivSortAmountDown)
    ImageView ivSortAmountDown;
    //交易金额文本
    @Inject(R.id.tvSortAmount)
    TextView tvSortAmount;
    //交易额排序
    @Inject(R.id.llSortTradeAmount)
    LinearLayout llSortTradeAmount;
    //注册时间升序
    @Inject(R.id.ivSortTimeUp)
    ImageView ivSortTimeUp;
    //注册时间降序
    @Inject(R.id.ivSortTimeDown)
    ImageView ivSortTimeDown;
    //注册时间文本
    @Inject(R.id.tvSortTime)
    TextView tvSortTime;
    //注册时间排序
    @Inject(R.id.llSortTradeTime)
    LinearLayout llSortTradeTime;

    //筛选按钮图片
    @Inject(R.id.ivScreen)
    ImageView ivScreen;
    //筛选文本
    @Inject(R.id.tvScreen)
    TextView tvScreen;
    //搜索内容框
    @Inject(R.id.etSearchContent)
    ClearEditText etSearchContent;
    /**
     * Refresh and load-more list wrapper; initTerminalAdapter must set it up before the first
     * request, because the response callbacks drive its animations and empty state.
     */
    @Inject(R.id.refresh)
    SuperRefreshRecyclerView terRecycle;
    /**
     * Created in initTerminalAdapter over memberListBeanList itself, so changing that list and
     * then calling notifyDataSetChanged is how rows reach the screen.
     */
    private MercListAdapter mercListAdapter;
    @Inject(R.id.llSearch)
    LinearLayout llSearch;
    @Inject(R.id.tvSuperiorMemberCount)
    TextView tvSuperiorMemberCount;
    @Inject(R.id.tvActiveMemberCount)
    TextView tvActiveMemberCount;
    @Inject(R.id.tvSilenceMemberCount)
    TextView tvSilenceMemberCount;
    /**
     * Spacer view that afterOnCreate resizes to the status bar height.
     */
    @Inject(R.id.status)
    View status;

    /**
     * Resolved in onSetListener: color marks the active sort or filter, color_def tints inactive
     * arrows and the filter icon, and color_txt_def is the inactive label text.
     */
    int color, color_def, color_txt_def;
    /**
     * Remember which arrow of each sort group is lit, so the next click on the same group flips
     * the direction; clicking the other group resets this one to false.
     */
    boolean isAmountUp = false, isTimeUp = false;
    /**
     * Backing data shared with the adapter: cleared on a refresh, appended on load-more, and
     * indexed by the item click listener.
     */
    private List<MercListResponse.DataBean.MemberListBean> memberListBeanList = new ArrayList<>();
    /**
     * CURRENTMODE starts at 0, which matches neither constant, so the first request clears the
     * list like a refresh, stops no animation and never rolls back the page.
     */
    final int REFRESH = 0x01, LOADMORE = 0x02;

    /**
     * Sent as the pagesize parameter with every request, next to the current startpage.
     */
    int pagesize = 20;
    //页码从1开始，CURRENTMODE 为当前请求模式（刷新或加载更多）
    int startpage = 1, CURRENTMODE = 0;
    //会员类型：1-快速商户，2-小微商户，3-标准商户
    private String memberType = "1";
    //交易额排序:1-升序；2-降序
    String isTradeMoneySort = "";
    //注册时间排序:1-升序；2-降序
    String IsRegisterTimeSort = "";
    /**
     * Trimmed search text; set by the keyboard search action or the search views, reset to empty
     * when the field is cleared, and sent only when non-empty.
     */
    String memberInfo = "";

    //其中有两个条件的应该以逗号来传递，≥和≤   高低用逗号拼接
    String tradeTotalMoney = "";
    /**
     * The range filters hold "from,to"; when the dialog leaves both ends empty they become ",",
     * which getMemberList treats as unset by stripping commas before the emptiness check.
     */
    String tradeNum = "";
    String rateType = "";
    /**
     * A single value, not a range, so it is checked for emptiness directly.
     */
    String silenceDay = "";
    String registerTime = "";

    @Override
    protected void onSetContentView() {
        setContentView(R.layout.activity_merc_list);
    }

    private MercScreenDailog mercScreenDailog;

    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {
        // Order matters: the adapter must exist before getMemberList runs, because the success
        // callback writes to mercListAdapter.
        status.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, CommonUtil.getStatusBarHeight(this)));
        initTerminalAdapter();
        getMemberList();
    }

    /**
     * Tabs are built only from the first successful response, so later refreshes update the
     * summary counts but leave the tab titles as they first loaded.
     */
    private boolean setTableLayout = false;

    @Override
    protected void onSetListener() {
        // Colors are read as resource strings and parsed; this must happen before any click,
        // because onClick and the filter callbacks tint with these values.
        color = Color.parseColor(getString(R.color.tab_color_bottom_other));
        color_def = Color.parseColor(getString(R.color.qz_merc_list_sort_color_def));
        color_txt_def = Color.parseColor(getString(R.color.c333333));
        llSortTradeAmount.setOnClickListener(this);
        llSortTradeTime.setOnClickListener(this);
        llScreening.setOnClickListener(this);
        tvSearch.setOnClickListener(this);
        llSearch.setOnClickListener(this);
        // Start with all sort arrows and the filter icon in the inactive tint.
        ivSortAmountUp.setBackgroundTintList(ColorStateList.valueOf(color_def));
        ivSortAmountDown.setBackgroundTintList(ColorStateList.valueOf(color_def));
        ivSortTimeUp.setBackgroundTintList(ColorStateList.valueOf(color_def));
        ivSortTimeDown.setBackgroundTintList(ColorStateList.valueOf(color_def));
        ivScreen.setBackgroundTintList(ColorStateList.valueOf(color_def));
        tvScreen.setTextColor(ColorStateList.valueOf(color_txt_def));
        etSearchContent.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action starts a fresh query from page 1 and consumes
                // the event; other actions return false and keep their default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    memberInfo = etSearchContent.getText().toString().trim();
                    CURRENTMODE = REFRESH;
                    startpage = 1;
                    getMemberList();
                    return true;
                }
                return false;
            }
        });
        //内容清空时重新加载列表
        etSearchContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Typing does not query; only a change that leaves the field empty, such as the
                // clear button, reloads the list without search text.
                if (TextUtils.isEmpty(s)) {
                    memberInfo = "";
                    CURRENTMODE = REFRESH;
                    startpage = 1;
                    getMemberList();
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            // Amount sort alternates ascending "1" and descending "2", starting with ascending;
            // for example clicking amount, amount, then time sends 1, then 2, then clears the
            // amount sort and sends time 1, because only one sort is active at a time.
            case R.id.llSortTradeAmount:
                tvSortAmount.setTextColor(color);
                if (!isAmountUp) {
                    isAmountUp = true;
                    ivSortAmountUp.setBackgroundTintList(ColorStateList.valueOf(color));
                    // Restores the down arrow's image before re-tinting it, so its state does not
                    // depend on the previous toggle.
                    ivSortAmountDown.setBackgroundResource(R.mipmap.qz_merc_sort_down);
                    ivSortAmountDown.setBackgroundTintList(ColorStateList.valueOf(color_def));
                    isTradeMoneySort = "1";
                } else {
                    isAmountUp = false;
                    ivSortAmountUp.setBackgroundResource(R.mipmap.qz_merc_sort_up);
                    ivSortAmountUp.setBackgroundTintList(ColorStateList.valueOf(color_def));
                    ivSortAmountDown.setBackgroundTintList(ColorStateList.valueOf(color));
                    isTradeMoneySort = "2";
                }
                // Resets the time sort group to the inactive look, matching the IsRegisterTimeSort
                // and isTimeUp reset below.
                tvSortTime.setTextColor(color_txt_def);
                ivSortTimeUp.setBackgroundResource(R.mipmap.qz_merc_sort_up);
                ivSortTimeUp.setBackgroundTintList(ColorStateList.valueOf(color_def));
                ivSortTimeDown.setBackgroundResource(R.mipmap.qz_merc_sort_down);
                ivSortTimeDown.setBackgroundTintList(ColorStateList.valueOf(color_def));

                // A new order restarts at page 1 so rows are not appended to results that were
                // sorted differently.
                CURRENTMODE = REFRESH;
                startpage = 1;
                IsRegisterTimeSort = "";
                isTimeUp = false;
                getMemberList();

                break;
            // Mirror of the amount branch: toggles the register-time sort and clears the amount
            // sort state and styling.
            case R.id.llSortTradeTime:
                tvSortTime.setTextColor(color);
                if (!isTimeUp) {
                    isTimeUp = true;
                    ivSortTimeUp.setBackgroundTintList(ColorStateList.valueOf(color));
                    ivSortTimeDown.setBackgroundResource(R.mipmap.qz_merc_sort_down);
                    ivSortTimeDown.setBackgroundTintList(ColorStateList.valueOf(color_def));
                    IsRegisterTimeSort = "1";
                } else {
                    isTimeUp = false;
                    ivSortTimeUp.setBackgroundResource(R.mipmap.qz_merc_sort_up);
                    ivSortTimeUp.setBackgroundTintList(ColorStateList.valueOf(color_def));
                    ivSortTimeDown.setBackgroundTintList(ColorStateList.valueOf(color));
                    IsRegisterTimeSort = "2";
                }
                tvSortAmount.setTextColor(color_txt_def);
                ivSortAmountUp.setBackgroundResource(R.mipmap.qz_merc_sort_up);
                ivSortAmountUp.setBackgroundTintList(ColorStateList.valueOf(color_def));
                ivSortAmountDown.setBackgroundResource(R.mipmap.qz_merc_sort_down);
                ivSortAmountDown.setBackgroundTintList(ColorStateList.valueOf(color_def));
                CURRENTMODE = REFRESH;
                startpage = 1;
                isTradeMoneySort = "";
                isAmountUp = false;
                getMemberList();

                break;
            case R.id.llScreening:
                showMercDialog();
                break;
            // Both search views run the same query as the keyboard search action.
            case R.id.tvSearch:
            case R.id.llSearch:
                //刷新列表
                memberInfo = etSearchContent.getText().toString().trim();
                CURRENTMODE = REFRESH;
                startpage = 1;
                getMemberList();

                break;
        }
    }

    /**
     * 显示筛选弹窗
     */
    private void showMercDialog() {
        // The dialog is created lazily and reused, but the listener is set again on every show.
        if (mercScreenDailog == null) {
            mercScreenDailog = new MercScreenDailog(this);
        }
        mercScreenDailog.setListener(new MercScreenDailog.Listener() {
            @Override
            public void onConfirm(String moneyFormFlag, String moneyToFlag, String numFormFlag, String numToFlag, String tradeRateFromFlag, String tradeRateToFlag, String silenceDayFlag, String registerTimeFromFlag, String registerTimeToFlag) {
                super.onConfirm(moneyFormFlag, moneyToFlag, numFormFlag, numToFlag, tradeRateFromFlag, tradeRateToFlag, silenceDayFlag, registerTimeFromFlag, registerTimeToFlag);
                mercScreenDailog.dismiss();

                //其中有两个条件的应该以逗号来传递，≥和≤
                tradeTotalMoney = moneyFormFlag + "," + moneyToFlag;//按照大小顺序传递
                tradeNum = numFormFlag + "," + numToFlag;//按照大小顺序传递
                rateType = tradeRateFromFlag + "," + tradeRateToFlag;//按照大小顺序传递
                silenceDay = silenceDayFlag;
                registerTime = registerTimeFromFlag + "," + registerTimeToFlag;//按照大小顺序传递

                // With commas stripped, the joined text is empty only when every dialog value is
                // empty; for example all blanks give ",,,," then "", so the filter icon returns to
                // the inactive colors.
                String string = tradeTotalMoney + tradeNum + rateType + silenceDay + registerTime;
                String replace = string.replace(",", "");
                if (!TextUtils.isEmpty(replace)) {
                    ivScreen.setBackgroundTintList(ColorStateList.valueOf(color));
                    tvScreen.setTextColor(ColorStateList.valueOf(color));
                } else {
                    ivScreen.setBackgroundTintList(ColorStateList.valueOf(color_def));
                    tvScreen.setTextColor(ColorStateList.valueOf(color_txt_def));
                }

                CURRENTMODE = REFRESH;
                startpage = 1;
                getMemberList();
            }

            @Override
            public void onReset() {
                super.onReset();
                mercScreenDailog.dismiss();

                ivScreen.setBackgroundTintList(ColorStateList.valueOf(color_def));
                tvScreen.setTextColor(ColorStateList.valueOf(color_txt_def));
                tradeTotalMoney = "";
                tradeNum = "";
                rateType = "";
                silenceDay = "";
                registerTime = "";
                CURRENTMODE = REFRESH;
                startpage = 1;
                getMemberList();
            }
        });
        mercScreenDailog.show();
    }


    private void initTerminalAdapter() {

        // Refresh restarts at page 1, while load-more increments startpage before requesting;
        // getMemberList's callbacks undo that increment when the request fails, parsing fails or
        // the page comes back empty.
        terRecycle.init(new LinearLayoutManager(this), new OnRefreshListener() {
            @Override
            public void onRefresh() {
                CURRENTMODE = REFRESH;
                startpage = 1;

                getMemberList();
            }
        }, new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                CURRENTMODE = LOADMORE;
                startpage++;
                getMemberList();
            }
        });
        // The adapter wraps the same list object that getMemberList clears and appends to.
        terRecycle.setAdapter(mercListAdapter = new MercListAdapter(memberListBeanList));
        // Shows the empty view until the first response arrives.
        showEmpty();

        //设置item的点击事件
        mercListAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            // The position indexes memberListBeanList directly, which matches the adapter rows
            // because both use one list; the row's MemberID is passed to the detail screen under
            // the key "BodyId".
            @Override
            public void onItemClick(View view, int position, long itemId) {
                Intent intent = new Intent(MercListActivity.this, MercDetailActivity.class);
                intent.putExtra("BodyId", memberListBeanList.get(position).getMemberID());
                startActivity(intent);
            }
        });
    }

    /**
     * Each count falls back to "0" when the field is null or empty, because TextUtils.isEmpty
     * treats null as empty.
     */
    private void setMemberData(MercListResponse response) {
        tvSuperiorMemberCount.setText(TextUtils.isEmpty(response.getData().getSuperiorMemberCount()) ? "0" : response.getData().getSuperiorMemberCount());
        tvActiveMemberCount.setText(TextUtils.isEmpty(response.getData().getActiveMemberCount()) ? "0" : response.getData().getActiveMemberCount());
        tvSilenceMemberCount.setText(TextUtils.isEmpty(response.getData().getSilenceMemberCount()) ? "0" : response.getData().getSilenceMemberCount());
    }

    /**
     * Builds the three type tabs from the first response; each title is a label plus the count in
     * parentheses, for example a count of "12" gives "(12)" and an empty count gives "(0)". The
     * tabs return 0 as both icon ids.
     */
    private void setTableLayout(MercListResponse mercListResponse) {
        setTableLayout = true;
        ArrayList<CustomTabEntity> g1TabEntities = new ArrayList<>();
        g1TabEntities.add(new CustomTabEntity() {
            @Override
            public String getTabTitle() {
                return "快速(" + (TextUtils.isEmpty(mercListResponse.getData().getRapidMemberCount()) ? "0)" : mercListResponse.getData().getRapidMemberCount() + ")");
            }

            @Override
            public int getTabSelectedIcon() {
                return 0;
            }

            @Override
            public int getTabUnselectedIcon() {
                return 0;
            }
        });
        g1TabEntities.add(new CustomTabEntity() {
            @Override
            public String getTabTitle() {
                return "小微(" + (TextUtils.isEmpty(mercListResponse.getData().getNormalMemberCount()) ? "0)" : mercListResponse.getData().getNormalMemberCount() + ")");
            }

            @Override
            public int getTabSelectedIcon() {
                return 0;
            }

            @Override
            public int getTabUnselectedIcon() {
                return 0;
            }
        });
        g1TabEntities.add(new CustomTabEntity() {
            @Override
            public String getTabTitle() {
                return "标准(" + (TextUtils.isEmpty(mercListResponse.getData().getStandardMemberCount()) ? "0)" : mercListResponse.getData().getStandardMemberCount() + ")");
            }

            @Override
            public int getTabSelectedIcon() {
                return 0;
            }

            @Override
            public int getTabUnselectedIcon() {
                return 0;
            }
        });
        commontablayout.setTabData(g1TabEntities);
        // Selecting tab 0 matches the initial memberType "1" that the first request already used.
        commontablayout.setCurrentTab(0);
        commontablayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // Tab positions 0, 1 and any other map to member types "1", "2" and "3"; each
                // change reloads from page 1, while reselecting the current tab does nothing.
                if (position == 0) {
                    //：1-快速商户，2-小微商户，3-标准商户
                    memberType = "1";
                } else if (position == 1) {
                    memberType = "2";
                } else {
                    memberType = "3";
                }
                CURRENTMODE = REFRESH;
                startpage = 1;
                getMemberList();
            }

            @Override
            public void onTabReselect(int position) {

            }
        });
    }

    /**
     * @Description:获取会员列表的接口
     */
    private void getMemberList() {
        // BodyID comes from the stored login data; the type and paging parameters are always sent,
        // and every other parameter only when it holds a value.
        HttpUtils.RequestParam requestParam = new HttpUtils.RequestParam();
        requestParam.add("BodyID", SPHelper.getQZLoginData().getData().getBodyID());
        requestParam.add("MemberType", memberType);
        requestParam.add("pagesize", String.valueOf(pagesize));
        requestParam.add("startpage", String.valueOf(startpage));
        if (!TextUtils.isEmpty(isTradeMoneySort))
            requestParam.add("IsTradeMoneySort", isTradeMoneySort);
        if (!TextUtils.isEmpty(IsRegisterTimeSort))
            requestParam.add("IsRegisterTimeSort", IsRegisterTimeSort);

        if (!TextUtils.isEmpty(memberInfo))
            requestParam.add("MemberInfo", memberInfo);

        // The comma-stripped copy only decides whether to send the filter; the sent value keeps
        // its full "from,to" form, for example ",500" when only the upper bound is set.
        String replace = tradeTotalMoney.replace(",", "");
        if (!TextUtils.isEmpty(replace))
            requestParam.add("TradeTotalMoney", tradeTotalMoney);
        String replace1 = tradeNum.replace(",", "");
        if (!TextUtils.isEmpty(replace1))
            requestParam.add("TradeNum", tradeNum);
        String replace2 = rateType.replace(",", "");
        if (!TextUtils.isEmpty(replace2))
            requestParam.add("RateType", rateType);
        if (!TextUtils.isEmpty(silenceDay))
            requestParam.add("SilenceDay", silenceDay);
        String replace3 = registerTime.replace(",", "");
        if (!TextUtils.isEmpty(replace3))
            requestParam.add("RegisterTime", registerTime);


        // Each request shows the loading indicator, and both callbacks dismiss it before anything
        // else.
        showLoading("加载中", this);
        HttpUtils.getInstance().method("GetMember")
                .params(requestParam)
                .executePost("https://agent.example/Api/Agent.ashx?action=", new HttpUtils.HttpListener() {
                    @Override
                    public void onException(Throwable ex) {
                        super.onException(ex);
                        dismissLoading();
                        closeRefreshOrLoadMOre();
                        // Undo the load-more increment so the next pull retries the same page; for
                        // example page 2 goes to 3, the request fails, and startpage returns to 2.
                        if (CURRENTMODE == LOADMORE && startpage > 1) {
                            startpage--;
                        }
                    }

                    @Override
                    public void onHttpSuccess(String data) {
                        super.onHttpSuccess(data);
                        dismissLoading();
                        closeRefreshOrLoadMOre();
                        try {
                            MercListResponse mercListResponse = GsonUtil.GsonToBean(data, MercListResponse.class);
                            // Only status "00" updates the screen; any other status leaves the
                            // list, the counts and startpage as they were.
                            if ("00".equals(mercListResponse.getStatus())) {
                                //汇总数据输出
                                if (mercListResponse.getData() == null) {
                                    // ================接口成功但返回data为null的情况
                                    return;
                                }
                                setMemberData(mercListResponse);
                                if (!setTableLayout)
                                    setTableLayout(mercListResponse);

                                List<MercListResponse.DataBean.MemberListBean> memberList = mercListResponse.getData().getMemberList();
                                if (CURRENTMODE == LOADMORE) {
                                    //加载更多没有数据时回退页码
                                    if (memberList.size() == 0) {
                                        showToast("暂无更多数据");
                                        if (startpage > 1) {
                                            startpage--;
                                        }
                                    }
                                } else {
                                    //刷新时清除上次加载的数据集合
                                    memberListBeanList.clear();
                                }
                                memberListBeanList.addAll(memberList);
                                mercListAdapter.notifyDataSetChanged();

                                // The empty state depends on the accumulated list, not on the size
                                // of this page.
                                if (memberListBeanList.size() == 0) {
                                    showEmpty();
                                } else {
                                    showHasData();
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            // Parsing or handling errors roll back a load-more page in the same
                            // way as a network failure, then show a toast.
                            if (CURRENTMODE == LOADMORE && startpage > 1) {
                                startpage--;
                            }
                            showToast("数据解析失败");
                        }
                    }
                });
    }

    public void back(View view) {
        // Defers to the activity's back handling.
        onBackPressed();
    }


    /**
     * 数据adapter
     */
    private class MercListAdapter extends BaseRecyclerAdapter<BaseRecyclerAdapter.BaseRecyclerViewHolder, MercListResponse.DataBean.MemberListBean> {


        public MercListAdapter(List<MercListResponse.DataBean.MemberListBean> dataList) {
            super(dataList);
        }

        @Override
        public BaseRecyclerViewHolder createViewHolder(LayoutInflater inflater, ViewGroup parent, int viewType) {
            // Each row inflates the item layout; the holder binds its views itself in its
            // constructor.
            return new MercListViewHolder(inflater.inflate(R.layout.item_merc_list, parent, false));
        }

        @Override
        public void onBindViewHolder(final BaseRecyclerViewHolder holder, int position, final MercListResponse.DataBean.MemberListBean model) {
            // The cast holds because createViewHolder only ever creates MercListViewHolder.
            final MercListViewHolder mercListViewHolder = (MercListViewHolder) holder;
            try {
                mercListViewHolder.tvMercName.setText("商户名称：" + model.getMerchantName());
                // "1" and "2" map to their own labels; any other value, including null, shows the
                // third label.
                mercListViewHolder.tvMerctype.setText("1".equals(model.getMemberType()) ? "快速商户" : "2".equals(model.getMemberType()) ? "小微商户" : "标准商户");
                mercListViewHolder.tvMercNum.setText("商户编号：" + model.getMemberCode());
                // Holders are recycled, so a row without a code must clear the click listener and
                // icon that an earlier row may have left behind.
                if (TextUtils.isEmpty(model.getMemberCode())) {
                    mercListViewHolder.tvMercNum.setOnClickListener(null);
                    mercListViewHolder.tvMercNum.setCompoundDrawables(null, null, null, null);
                } else {
                    mercListViewHolder.tvMercNum.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Clears the clipboard, then copies this row's code and confirms with
                            // a toast.
                            CommonUtil.clearClipboard();
                            CommonUtil.copy(model.getMemberCode(), MercListActivity.this);
                            showToast("商户编号已复制");
                        }
                    });
                    Drawable drawable = getResources().getDrawable(R.mipmap.qz_merc_list_copy);
                    // The icon is 12dp square, converted to pixels for the current screen density.
                    drawable.setBounds(0, 0, CommonUtil.dip2px(12, MercListActivity.this), CommonUtil.dip2px(12, MercListActivity.this));//必须设置图片大小，否则不显示
                    mercListViewHolder.tvMercNum.setCompoundDrawables(null, null, drawable, null);
                }
                mercListViewHolder.tvTerminalNum.setText("机具编号（SN号）：" + model.getTerminalSN());
                // Same recycling rule as the member code: clear the listener and icon when there
                // is no SN.
                if (TextUtils.isEmpty(model.getTerminalSN())) {
                    mercListViewHolder.tvTerminalNum.setOnClickListener(null);
                    mercListViewHolder.tvTerminalNum.setCompoundDrawables(null, null, null, null);
                } else {
                    mercListViewHolder.tvTerminalNum.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            CommonUtil.clearClipboard();
                            CommonUtil.copy(model.getTerminalSN(), MercListActivity.this);
                            showToast("机具编号已复制");
                        }
                    });
                    Drawable drawable = getResources().getDrawable(R.mipmap.qz_merc_list_copy);
                    drawable.setBounds(0, 0, CommonUtil.dip2px(12, MercListActivity.this), CommonUtil.dip2px(12, MercListActivity.this));//必须设置图片大小，否则不显示
                    mercListViewHolder.tvTerminalNum.setCompoundDrawables(null, null, drawable, null);
                }
                mercListViewHolder.tvRegistertime.setText("注册时间：" + model.getRegisterTime());
                mercListViewHolder.tvTradeAmount.setText("累计交易金额（元）：" + model.getTradeMoney());
                //判断开通状态
                mercListViewHolder.cbox_trade_set.setChecked("1".equals(model.getIsOpenNFCPayment()));
                //点击交易设置
                mercListViewHolder.llTradeset.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //判断状态再启用
                        if (mercListViewHolder.cbox_trade_set.isChecked()) {
                            openMemberNFC(false, model, mercListViewHolder.cbox_trade_set);
                        } else {
                            openMemberNFC(true, model, mercListViewHolder.cbox_trade_set);
                        }
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        //开通免密交易接口
        private void openMemberNFC(boolean flag, MercListResponse.DataBean.MemberListBean model, RadioButton radioButton) {
            // Flag sends "1" to open and "0" to close, following the requested state.
            HttpUtils.RequestParam requestParam = new HttpUtils.RequestParam();
            requestParam.add("MemberID", model.getMemberID());
            //Flag：开通标识（1-开通/0-关闭）
            requestParam.add("Flag", flag ? "1" : "0");
            showLoading("请稍后", MercListActivity.this);
            HttpUtils.getInstance().method("OpenMemberNFC")
                    .params(requestParam)
                    .executePost("https://agent.example/Api/Agent.ashx?action=", new HttpUtils.HttpListener() {
                        @Override
                        public void onException(Throwable ex) {
                            super.onException(ex);
                            dismissLoading();
                        }

                        @Override
                        public void onHttpSuccess(String data) {
                            super.onHttpSuccess(data);
                            dismissLoading();

                            // On "00" the model is updated as well as the switch, so a later
                            // rebind of this row keeps the new state; on any other status the
                            // switch is left alone and only the message is shown.
                            ResponseResult responseResult = GsonUtil.GsonToBean(data, ResponseResult.class);
                            if ("00".equals(responseResult.getStatus())) {
                                showToast(responseResult.getMsg());
                                model.setIsOpenNFCPayment(flag ? "1" : "0");
                                if (!flag)
                                    radioButton.setChecked(false);
                                else
                                    radioButton.setChecked(true);
                            } else {
                                showToast(responseResult.getMsg());
                            }

                        }
                    });
        }

        class MercListViewHolder extends BaseRecyclerViewHolder {
            @Inject(R.id.tvMercName)
            TextView tvMercName;
            @Inject(R.id.tvMerctype)
            TextView tvMerctype;
            @Inject(R.id.tvMercNum)
            TextView tvMercNum;
            @Inject(R.id.tvTerminalNum)
            TextView tvTerminalNum;
            @Inject(R.id.tvRegistertime)
            TextView tvRegistertime;
            @Inject(R.id.tvTradeAmount)
            TextView tvTradeAmount;
            @Inject(R.id.cbox_trade_set)
            RadioButton cbox_trade_set;
            @Inject(R.id.llTradeset)
            LinearLayout llTradeset;

            public MercListViewHolder(View itemView) {
                super(itemView);
                InjectUtil.injectObjectFields(this, itemView);
            }
        }

    }

    private void showHasData() {
        // Switches the wrapper from the empty view back to the list.
        terRecycle.showData();
    }


    private void showEmpty() {
        // Inflates a new empty view on every call and hands it to the wrapper before showing it.
        View view = LayoutInflater.from(this).inflate(R.layout.layout_status_empty, null);
        terRecycle.setEmptyView(view);
        terRecycle.showEmpty(null);
    }

    private void closeRefreshOrLoadMOre() {
        //在接收到数据后，或者数据请求失败的情况下，均应结束视图中的动画
        switch (CURRENTMODE) {
            case REFRESH:
                terRecycle.setRefreshing(false);
                break;
            case LOADMORE:
                terRecycle.setLoadingMore(false);
                break;
        }

    }
}
