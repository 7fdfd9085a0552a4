/*
 * A bottom-sheet dialog that lets the user pick a merchant category code in two steps: first a
 * category, then a subcategory fetched from the server for that category. Both levels are shown in
 * one RecyclerView through the shared defaultInfoBeans list, and the two TabLayout tabs decide
 * which cached level that list holds. The category list is loaded when the dialog is created.
 * Tapping a category on tab 0 requests its subcategories and, if any come back, opens tab 1.
 * Tapping a subcategory reports the category name, category code, subcategory name and subcategory
 * code to the Listener and closes the dialog.
 */
package com.braralia.dposagent.ui.ui_qz.addmercs;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.dianyin.refreshloadmore.BaseRecyclerAdapter;
import com.dianyin.refreshloadmore.SuperRefreshRecyclerView;
import com.google.android.material.tabs.TabLayout;
import com.braralia.dposagent.R;
import com.braralia.dposagent.base.App;
import com.braralia.dposagent.base.BaseDialog;
import com.braralia.dposagent.http.HttpUtils;
import com.braralia.dposagent.response.MccInfoResponse2;
import com.braralia.dposagent.response.MccTypeResponse2;
import com.braralia.dposagent.utils.GsonUtil;
import com.braralia.dposagent.utils.Inject;
import com.braralia.dposagent.utils.InjectUtil;
import com.braralia.dposagent.utils.SPHelper;
import com.braralia.dposagent.widget.GridItemDecoration;

import java.util.ArrayList;
import java.util.List;

public class DialogChooseMcc extends BaseDialog {

    /**
     * Built over defaultInfoBeans, so refreshing the screen means refilling that list and calling
     * notifyDataSetChanged.
     */
    private MccChooseAdapter mccChooseAdapter;
    private Context context;
    @Inject(R.id.tablayout)
    TabLayout tabLayout;
    @Inject(R.id.areaRecycle)
    SuperRefreshRecyclerView areaRecycle;
    @Inject(R.id.rlClose)
    RelativeLayout rlClose;

    /**
     * The adapter holds this same list instance, so it is only ever cleared and refilled, never
     * reassigned.
     */
    private List<MccTypeResponse2.DataBean> defaultInfoBeans = new ArrayList<>();//当前展示的列表
    private List<MccTypeResponse2.DataBean> mcctypeinfoBeans = new ArrayList<>();//商户大类
    private List<MccTypeResponse2.DataBean> mccinfoBeans = new ArrayList<>();//商户小类
    /**
     * Set from the selected tab index on each item click and set to 1 once subcategories load, so
     * it only takes the values 0 and 1.
     */
    private int currantType = 0;//当前是哪个Tab：0最外层显示商户类型，1，商户小类；
    /**
     * Filled in step by step: mcctypecode when a category is tapped, mcctypename once its
     * subcategories arrive, and mccname on the final tap.
     */
    private String mcctypename, mcctypecode, mccname;


    public DialogChooseMcc(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    protected void onSetContentView() {
        setContentView(R.layout.dialog_choose_area_mcc);
    }

    @Override
    protected void initViews() {
        //设置初始位置，水平充满父容器，竖直方向在底部
        initWindow(1, 0.65f, Gravity.BOTTOM);
        //设置弹出动画
        setAnimate(R.style.animatedialog);
    }

    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {
        //在inject views之后调用，实现业务处理
        initAdapter();
        // The first tab starts with placeholder text and is selected; it is relabelled with the
        // chosen category later.
        tabLayout.addTab(tabLayout.newTab().setText("请选择"), true);
        currantType = 0;//默认展示商户大类
        getMccTypeData();
    }

    @Override
    protected void onSetListener() {
        //实现各个点击事件等
        rlClose.setOnClickListener(this);
        // Switching tabs refills the shown list from the cached level without any network call.
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                defaultInfoBeans.clear();
                int position = tab.getPosition();
                // Only two tabs are ever added, so any other position would just leave the list
                // empty.
                switch (position) {
                    case 0:
                        defaultInfoBeans.addAll(mcctypeinfoBeans);
                        break;
                    case 1:
                        defaultInfoBeans.addAll(mccinfoBeans);
                        break;
                }
                mccChooseAdapter.notifyDataSetChanged();
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    private void initAdapter() {
        mccChooseAdapter = new MccChooseAdapter(defaultInfoBeans);
        // Refresh and load-more are off because each request returns the whole list at once.
        areaRecycle.setRefreshEnabled(false);
        areaRecycle.setLoadingMoreEnable(false);
        areaRecycle.init(new LinearLayoutManager(context), null, null);
        GridItemDecoration build = new GridItemDecoration.Builder(context)
                .setHorizontalSpan(R.dimen.common_vew_column_padding)
                .setColorResource(R.color.cDEDEDE)
                .setShowLastLine(false)
                .build();
        areaRecycle.addItemDecoration(build);
        areaRecycle.setAdapter(mccChooseAdapter);
        mccChooseAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position, long id) {
                try {
                    // The selected tab, not the stored field, decides whether the tapped row is a
                    // category or a subcategory.
                    currantType = tabLayout.getSelectedTabPosition();
                    switch (currantType) {
                        case 0://商户大类
                            // This code is sent as the MccType parameter; the position is passed
                            // along so the reply can look up the tapped category again.
                            mcctypecode = mcctypeinfoBeans.get(position).getMccType();//查询用的码
                            getMccData(mcctypecode, position);
                            break;
                        case 1://商户小类
                            tabLayout.getTabAt(currantType).setText(mccinfoBeans.get(position).getMccChn());
                            // Selection is matched by name, so every row with the same name as the
                            // tapped one is checked. For example, if two rows are both named "A",
                            // tapping either checks both.
                            for (MccTypeResponse2.DataBean area : mccinfoBeans) {
                                if (area.getMccChn().equals(mccinfoBeans.get(position).getMccChn())) {
                                    area.setSelected(true);
                                } else {
                                    area.setSelected(false);
                                }
                            }
                            defaultInfoBeans.clear();
                            defaultInfoBeans.addAll(mccinfoBeans);
                            mccChooseAdapter.notifyDataSetChanged();
                            mccname = mccinfoBeans.get(position).getMccChn();
                            // The result is delivered and the dialog closed only when a listener
                            // is set; without one, the dialog stays open after the tap.
                            if (listener != null) {
                                listener.onConfirm(mcctypename, mcctypecode, mccname, mccinfoBeans.get(position).getMcc());
                                dismiss();
                            }
                            break;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

    }

    /**
     * 获取商户类型
     */
    private void getMccTypeData() {
        HttpUtils.RequestParam param = new HttpUtils.RequestParam();
        // The request is scoped by the BodyID from the stored login data.
        param.add("BodyID", SPHelper.getQZLoginData().getData().getBodyID());
        // The loading indicator is hidden in both the success and the exception callbacks.
        showLoading("加载中", App.getCurActivity());
        HttpUtils.getInstance()
                .method("GetMccType")
                .params(param)
                .executePost("https://api.agent.example/Api/Agent.ashx?action=", new HttpUtils.HttpListener() {
                    @Override
                    public void onException(Throwable e) {
                        super.onException(e);
                        dismissLoading();
                    }

                    @Override
                    public void onHttpSuccess(String response) {
                        super.onHttpSuccess(response);
                        dismissLoading();
                        try {
                            MccTypeResponse2 mccTypeResponse2 = GsonUtil.GsonToBean(response, MccTypeResponse2.class);
                            // Each category is reset to unselected, so reloading the list drops
                            // any earlier check mark.
                            mcctypeinfoBeans.clear();
                            for (MccTypeResponse2.DataBean dataBean : mccTypeResponse2.getData()) {
                                dataBean.setSelected(false);
                                mcctypeinfoBeans.add(dataBean);
                            }
                            // Tab 0's list is shown right away, whichever tab is selected.
                            defaultInfoBeans.clear();
                            defaultInfoBeans.addAll(mcctypeinfoBeans);
                            mccChooseAdapter.notifyDataSetChanged();
                            // The empty view replaces the list only when the server returned no
                            // categories.
                            if (defaultInfoBeans.size() == 0) {
                                showEmpty();
                            } else {
                                showHasData();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * 通过商户类型请求数据
     */
    private void getMccData(String cusCode, int position) {
        HttpUtils.RequestParam param = new HttpUtils.RequestParam();
        param.add("BodyID", SPHelper.getQZLoginData().getData().getBodyID());
        // For a null code, String.valueOf gives the text "null" rather than throwing.
        param.add("MccType", String.valueOf(cusCode));
        showLoading("加载中", App.getCurActivity());
        HttpUtils.getInstance()
                .method("GetMccInfo")
                .params(param)
                .executePost("https://api.agent.example/Api/Agent.ashx?action=", new HttpUtils.HttpListener() {
                    @Override
                    public void onException(Throwable e) {
                        super.onException(e);
                        dismissLoading();
                    }

                    @Override
                    public void onHttpSuccess(String response) {
                        super.onHttpSuccess(response);
                        dismissLoading();
                        try {
                            MccInfoResponse2 mccInfoResponse2 = GsonUtil.GsonToBean(response, MccInfoResponse2.class);
                            mccinfoBeans.clear();
                            // A missing data list is handled like an empty one.
                            if (mccInfoResponse2.getData() != null) {
                                for (MccInfoResponse2.DataBean dataBean : mccInfoResponse2.getData()) {
                                    // Subcategories are copied into the category bean type with
                                    // only MccChn and Mcc filled, so the single adapter can bind
                                    // both levels.
                                    MccTypeResponse2.DataBean mccTypeDataBean = new MccTypeResponse2.DataBean();
                                    mccTypeDataBean.setSelected(false);
                                    mccTypeDataBean.setMccChn(dataBean.getMccChn());
                                    mccTypeDataBean.setMcc(dataBean.getMcc());
                                    mccinfoBeans.add(mccTypeDataBean);
                                }
                            }
                            // With no subcategories, a toast and the empty view are shown, and the
                            // tabs decide what happens next.
                            if (mccinfoBeans.size() == 0) {
                                //商户小类没有数据
                                showToast("暂无数据！");
                                showEmpty();
                                // If tab 1 is already open from an earlier pick, it is removed,
                                // tab 0 is selected and relabelled with this category, and the
                                // category list is fetched again.
                                if (tabLayout.getTabCount() == 2) {
                                    if (mccinfoBeans.size() == 0) {
                                        tabLayout.removeTabAt(1);
                                        tabLayout.getTabAt(0).select();
                                        tabLayout.getTabAt(0).setText(mcctypeinfoBeans.get(position).getMccTypeChn());
                                        getMccTypeData();
                                    }
                                } else {
                                    showHasData();
                                }
                            } else {
                                //代表有数据
                                defaultInfoBeans.clear();
                                defaultInfoBeans.addAll(mccinfoBeans);
                                mccChooseAdapter.notifyDataSetChanged();
                                showHasData();

                                // currantType is still 0 at this point, so this relabels the
                                // category tab with the chosen category's name.
                                tabLayout.getTabAt(currantType).setText(mcctypeinfoBeans.get(position).getMccTypeChn());
                                // The first successful load adds tab 1 and selects it; later loads
                                // reuse the existing tab and reset its placeholder text.
                                if (tabLayout.getTabCount() == 1) {
                                    tabLayout.addTab(tabLayout.newTab().setText("请选择"), true);
                                } else {
                                    tabLayout.getTabAt(1).select();
                                    tabLayout.getTabAt(1).setText("请选择");
                                }
                                currantType = 1;
                                // As with subcategories, the check mark is matched by category
                                // name.
                                for (MccTypeResponse2.DataBean area : mcctypeinfoBeans) {
                                    if (area.getMccTypeChn().equals(mcctypeinfoBeans.get(position).getMccTypeChn())) {
                                        area.setSelected(true);
                                    } else {
                                        area.setSelected(false);
                                    }
                                }
                                mcctypename = mcctypeinfoBeans.get(position).getMccTypeChn();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Closing calls onDismiss, if a listener is set, and then dismisses the dialog either way.
        switch (v.getId()) {
            case R.id.rlClose:
                if (listener != null) {
                    listener.onDismiss();
                }
                dismiss();
                break;
        }
    }


    /**
     * Fields are filled by annotation injection from the item view.
     */
    static class MccChooseViewHolder extends BaseRecyclerAdapter.BaseRecyclerViewHolder {
        @Inject(R.id.tvAreaName)
        TextView tvAreaName;
        @Inject(R.id.checkBox)
        CheckBox checkBox;

        public MccChooseViewHolder(View rootView) {
            super(rootView);
            InjectUtil.injectObjectFields(this, rootView);
        }

    }


    static class MccChooseAdapter extends BaseRecyclerAdapter<BaseRecyclerAdapter.BaseRecyclerViewHolder, MccTypeResponse2.DataBean> {

        public MccChooseAdapter(List<MccTypeResponse2.DataBean> dataSet) {
            super(dataSet);
        }

        @Override
        public BaseRecyclerViewHolder createViewHolder(LayoutInflater inflater, ViewGroup parent, int viewType) {
            // Both levels use the same row layout: a name and a check box.
            return new MccChooseViewHolder(inflater.inflate(R.layout.item_choose_area, parent, false));
        }

        @Override
        public void onBindViewHolder(BaseRecyclerViewHolder holder, int position, MccTypeResponse2.DataBean dataBean) {
            try {
                MccChooseViewHolder mccChooseViewHolder = (MccChooseViewHolder) holder;
                // The row text comes from whichever name/code pair is non-empty. If both are
                // filled, the subcategory name wins because it is set second. If neither is
                // filled, the row's text and check state are left unchanged.
                if (!TextUtils.isEmpty(dataBean.getMccTypeChn()) && !TextUtils.isEmpty(dataBean.getMccType())) {
                    mccChooseViewHolder.tvAreaName.setText(dataBean.getMccTypeChn());
                    mccChooseViewHolder.checkBox.setChecked(dataBean.isSelected());
                }
                if (!TextUtils.isEmpty(dataBean.getMccChn()) && !TextUtils.isEmpty(dataBean.getMcc())) {
                    mccChooseViewHolder.tvAreaName.setText(dataBean.getMccChn());
                    mccChooseViewHolder.checkBox.setChecked(dataBean.isSelected());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void showHasData() {
        areaRecycle.showData();
    }

    private void showEmpty() {
        // A new empty view is inflated on every call and handed to the list before switching it to
        // the empty state.
        View emptyView = LayoutInflater.from(context).inflate(R.layout.layout_intellect_pay_empty, null, false);
        areaRecycle.setEmptyView(emptyView);
        areaRecycle.showEmpty(null);
    }

    private Listener listener;

    /**
     * A concrete class with no-op methods, so callers override only the callback they need.
     */
    public static class Listener {
        public void onConfirm(String mcctypename, String mcctypecode, String mccname, String mcc) {

        }

        public void onDismiss() {

        }
    }

    /**
     * Can be left unset or set to null; item taps then never confirm, but the close button still
     * dismisses.
     */
    public void setListener(Listener listener) {
        this.listener = listener;
    }
}
