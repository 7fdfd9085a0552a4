/*
 * A bottom-sheet dialog for picking a province and then a city, shown as two tabs over one list.
 * On creation it adds a single placeholder tab and POSTs GetProvinceInfo4Bank with the logged-in
 * orgid. The province and city responses are converted into AddressinfoBean lists. Whichever list
 * matches the selected tab is copied into defaultInfoBeans, the list the adapter displays. Tapping
 * a province labels tab 0, opens tab 1 and fetches that province's cities. Tapping a city labels
 * tab 1, checks it, and, if a listener is set, reports both names and codes and dismisses.
 */
package com.braralia.dposagent.dialog;

import android.content.Context;
import android.os.Bundle;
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
import com.braralia.dposagent.response.AddressInfo;
import com.braralia.dposagent.response.CityInfoResponse;
import com.braralia.dposagent.response.ProviceResponse;
import com.braralia.dposagent.utils.GsonUtil;
import com.braralia.dposagent.utils.Inject;
import com.braralia.dposagent.utils.InjectUtil;
import com.braralia.dposagent.utils.SPHelper;
import com.braralia.dposagent.widget.GridItemDecoration;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class DialogChooseCardAddress extends BaseDialog {

    private Context context;

    private AddressChooseAdapter addressChooseAdapter;

    /**
     * The list object the adapter was built with; its contents are always swapped in place with
     * clear and addAll followed by notifyDataSetChanged, never by assigning a new list to the
     * field.
     */
    private List<AddressInfo.DataBean.AddressinfoBean> defaultInfoBeans = new ArrayList<>();
    /**
     * Last fetched provinces and cities; their selected flags survive tab switches, so returning
     * to a tab still shows the earlier check mark.
     */
    private List<AddressInfo.DataBean.AddressinfoBean> proviceInfoBeans = new ArrayList<>();
    private List<AddressInfo.DataBean.AddressinfoBean> cityInfoBeans = new ArrayList<>();

    @Inject(R.id.areaRecycle)
    SuperRefreshRecyclerView areaRecycle;

    @Inject(R.id.tablayout)
    TabLayout tabLayout;

    @Inject(R.id.rlClose)
    RelativeLayout rlClose;

    /**
     * Reloaded from the selected tab position on every item tap, so its stored value only matters
     * inside the click handler.
     */
    private int currantType = 0;//0：省；1：市
    /**
     * Chosen names and codes handed to onConfirm: the province pair is set on a province tap and
     * the city pair on a city tap.
     */
    private String proviceName = "";
    private String cityName = "";
    private String proviceNameId = "";
    private String cityNameId = "";

    public DialogChooseCardAddress(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    protected void onSetContentView() {
        setContentView(R.layout.dialog_choose_card_address);
    }

    @Override
    protected void initViews() {
        initWindow(1, 0.65f, Gravity.BOTTOM);
        setAnimate(R.style.animatedialog_1);
    }


    @Override
    protected void afterOnCreate(Bundle bundle) {
        initAdapter();
        // The placeholder tab becomes tab 0 and is selected at once, so the province list is what
        // the first fetch fills.
        tabLayout.addTab(tabLayout.newTab().setText("请选择"), true);
        currantType = 0;
        getGetProvinceInfo4Bank();
    }

    @Override
    protected void onSetListener() {
        rlClose.setOnClickListener(this);

        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Rebuilds the visible list from the stored list for the tab now selected; any
                // other position leaves it empty.
                defaultInfoBeans.clear();
                int pos = tab.getPosition();
                switch (pos) {
                    //省
                    case 0:
                        defaultInfoBeans.addAll(proviceInfoBeans);
                        break;

                    //市
                    case 1:
                        defaultInfoBeans.addAll(cityInfoBeans);
                        break;
                }
                addressChooseAdapter.notifyDataSetChanged();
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
        addressChooseAdapter = new AddressChooseAdapter(defaultInfoBeans);
        areaRecycle.setRefreshEnabled(false);
        areaRecycle.setLoadingMoreEnable(false);
        areaRecycle.init(new LinearLayoutManager(context), null, null);

        GridItemDecoration decoration = new GridItemDecoration.Builder(context).setHorizontalSpan(R.dimen.common_vew_column_padding).setColorResource(R.color.cDEDEDE).setShowLastLine(false).build();
        areaRecycle.addItemDecoration(decoration);

        areaRecycle.setAdapter(addressChooseAdapter);

        addressChooseAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position, long id) {
                try {
                    // The selected tab decides the level, so position in the list is read against
                    // proviceInfoBeans on tab 0 and cityInfoBeans on tab 1.
                    currantType = tabLayout.getSelectedTabPosition();
                    switch (currantType) {
                        case 0:
                            Objects.requireNonNull(tabLayout.getTabAt(currantType)).setText(proviceInfoBeans.get(position).getName());

                            // On the first province pick tab 1 is added and selected. Selecting it
                            // shows cityInfoBeans, which is empty until the city response arrives.
                            if (tabLayout.getTabCount() == 1) {
                                tabLayout.addTab(tabLayout.newTab().setText("请选择"), true);
                            } else {
                                // On later picks tab 1 already exists. Selecting it briefly shows
                                // the previous province's cities until the new fetch replaces
                                // them, and its label is reset because the old city no longer
                                // applies.
                                Objects.requireNonNull(tabLayout.getTabAt(1)).select();
                                Objects.requireNonNull(tabLayout.getTabAt(1)).setText("请选择");
                            }
                            currantType = 1;
                            // Selection is matched by name, so if two provinces share a name both
                            // are checked; every other bean is unchecked.
                            for (AddressInfo.DataBean.AddressinfoBean bean : proviceInfoBeans) {
                                if (bean.getName().equals(proviceInfoBeans.get(position).getName())) {
                                    bean.setSelected(true);
                                } else
                                    bean.setSelected(false);
                            }

                            proviceName = proviceInfoBeans.get(position).getName();
                            proviceNameId = proviceInfoBeans.get(position).getCode();
                            // Starts the city request for the tapped province code.
                            getGetCityInfo4Bank(proviceInfoBeans.get(position).getCode());
                            break;

                        case 1:
                            Objects.requireNonNull(tabLayout.getTabAt(currantType)).setText(cityInfoBeans.get(position).getName());

                            for (AddressInfo.DataBean.AddressinfoBean bean : cityInfoBeans) {
                                if (bean.getName().equals(cityInfoBeans.get(position).getName())) {
                                    bean.setSelected(true);
                                } else
                                    bean.setSelected(false);
                            }


                            // Re-copies cityInfoBeans so the new check mark is drawn.
                            defaultInfoBeans.clear();
                            defaultInfoBeans.addAll(cityInfoBeans);
                            addressChooseAdapter.notifyDataSetChanged();

                            cityName = cityInfoBeans.get(position).getName();
                            cityNameId = cityInfoBeans.get(position).getCode();
                            // Confirming and dismissing both happen only when a listener is set;
                            // without one the dialog stays open after a city is picked.
                            if (listener != null) {
                                listener.onConfirm(proviceName, cityName, proviceNameId, cityNameId);
                                dismiss();
                            }
                            break;

                    }


                } catch (Exception e) {
                    // Any failure in the handler is printed and the tap ignored, including a
                    // NullPointerException from requireNonNull on a missing tab or an index beyond
                    // the list.
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 获取省列表
     */
    private void getGetProvinceInfo4Bank() {
        HttpUtils.RequestParam requestParam = new HttpUtils.RequestParam();
        // The orgid comes from the stored login data; a missing login would throw here before the
        // request is made.
        requestParam.add("orgid", SPHelper.getLoginData().getData().getOrgid());
        // The loading indicator is cleared in both callbacks, on success and on exception.
        showLoading("加载中", App.getCurActivity());
        HttpUtils.getInstance()
                .method("GetProvinceInfo4Bank")
                .params(requestParam)
                .executePost(new HttpUtils.HttpListener() {
                    @Override
                    public void onException(Throwable throwable) {
                        super.onException(throwable);
                        dismissLoading();
                    }

                    @Override
                    public void onHttpSuccess(String result) {
                        super.onHttpSuccess(result);
                        dismissLoading();
                        try {
                            ProviceResponse response = GsonUtil.GsonToBean(result, ProviceResponse.class);
                            // Cleared before refilling so a repeated fetch does not duplicate
                            // entries; a parse failure is caught below and leaves the old list
                            // shown.
                            proviceInfoBeans.clear();
                            for (ProviceResponse.DataBean.ProvinceinfoBean infoBean : response.getData().getProvinceinfo()) {
                                AddressInfo.DataBean.AddressinfoBean bean = new AddressInfo.DataBean.AddressinfoBean();
                                bean.setCode(infoBean.getProvincecode());
                                bean.setName(infoBean.getProvincename());
                                bean.setSelected(false);
                                proviceInfoBeans.add(bean);
                            }
                            defaultInfoBeans.clear();
                            defaultInfoBeans.addAll(proviceInfoBeans);
                            addressChooseAdapter.notifyDataSetChanged();

                            // An empty response switches the list to the empty view, otherwise
                            // back to the data view.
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
     * 获取市列表
     */
    private void getGetCityInfo4Bank(String provincecode) {
        HttpUtils.RequestParam requestParam = new HttpUtils.RequestParam();
        // Same orgid as the province request, plus the code of the tapped province.
        requestParam.add("orgid", SPHelper.getLoginData().getData().getOrgid());
        requestParam.add("provincecode", provincecode);
        showLoading("加载中", App.getCurActivity());
        HttpUtils.getInstance()
                .method("GetCityInfo4Bank")
                .params(requestParam)
                .executePost(new HttpUtils.HttpListener() {
                    @Override
                    public void onException(Throwable throwable) {
                        super.onException(throwable);
                        dismissLoading();
                    }

                    @Override
                    public void onHttpSuccess(String result) {
                        super.onHttpSuccess(result);
                        dismissLoading();
                        try {
                            CityInfoResponse response = GsonUtil.GsonToBean(result, CityInfoResponse.class);
                            // Each city response replaces the whole stored city list, and any
                            // earlier check mark goes with it.
                            cityInfoBeans.clear();
                            for (CityInfoResponse.DataBean.CityinfoBean cityinfoBean : response.getData().getCityinfo()) {
                                AddressInfo.DataBean.AddressinfoBean bean = new AddressInfo.DataBean.AddressinfoBean();
                                bean.setCode(cityinfoBean.getCitycode());
                                bean.setName(cityinfoBean.getCityname());
                                bean.setSelected(false);
                                cityInfoBeans.add(bean);
                            }

                            // The visible list is replaced only while the city tab is selected, so
                            // it stays on provinces if the province tab was selected again first.
                            if (tabLayout.getSelectedTabPosition() != 1) {
                                return;
                            }
                            defaultInfoBeans.clear();
                            defaultInfoBeans.addAll(cityInfoBeans);
                            addressChooseAdapter.notifyDataSetChanged();

                            // The empty state is applied the same way as for provinces.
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

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // The close button notifies onDismiss if a listener is set, then always dismisses.
        if (v.getId() == R.id.rlClose) {
            if (listener != null) {
                listener.onDismiss();
            }
            dismiss();
        }
    }

    private void showHasData() {
        areaRecycle.showData();
    }

    private void showEmpty() {
        // A fresh empty layout is inflated on every call and set as the list's empty view.
        View view = LayoutInflater.from(context).inflate(R.layout.layout_status_empty, null);
        areaRecycle.setEmptyView(view);
        areaRecycle.showEmpty(null);
    }

    ////////////////////////////暴露供别人使用的接口///////////////////////////////////////////////////
    public static class Listener {
        public void onConfirm(String proviceName, String cityName, String proviceNameId, String cityNameId) {

        }

        public void onDismiss() {

        }
    }

    /**
     * Null until setListener is called.
     */
    private Listener listener;

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    /**
     * Binds each AddressinfoBean to one row: its name as text and its selected flag as the
     * checkbox state.
     */
    static class AddressChooseAdapter extends BaseRecyclerAdapter<BaseRecyclerAdapter.BaseRecyclerViewHolder, AddressInfo.DataBean.AddressinfoBean> {

        public AddressChooseAdapter(List<AddressInfo.DataBean.AddressinfoBean> list) {
            super(list);
        }

        @Override
        public BaseRecyclerViewHolder createViewHolder(LayoutInflater layoutInflater, ViewGroup viewGroup, int viewType) {
            return new AddressChooseViewHolder(layoutInflater.inflate(R.layout.item_choose_area, viewGroup, false));
        }

        @Override
        public void onBindViewHolder(BaseRecyclerViewHolder holder, int position, AddressInfo.DataBean.AddressinfoBean s) {
            try {
                // createViewHolder always returns an AddressChooseViewHolder, so this cast holds
                // for every row.
                AddressChooseViewHolder viewHolder = (AddressChooseViewHolder) holder;
                viewHolder.tvAreaName.setText(s.getName());
                viewHolder.checkBox.setChecked(s.isSelected());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    static class AddressChooseViewHolder extends BaseRecyclerAdapter.BaseRecyclerViewHolder {

        @Inject(R.id.checkBox)
        CheckBox checkBox;
        @Inject(R.id.tvAreaName)
        TextView tvAreaName;

        public AddressChooseViewHolder(View view) {
            super(view);
            // Passes this holder and the inflated row to InjectUtil so the annotated checkBox and
            // tvAreaName fields are filled before binding uses them.
            InjectUtil.injectObjectFields(this, view);
        }
    }
}
