/*
 * Shows a bottom dialog where the user picks a province, then a city, then a county, and each
 * level is loaded from the GetArea endpoint. The tabs track progress: clicking an item records its
 * name and code, replaces any later tabs with one new selected tab, and fetches the children of
 * the chosen code. Every level shares one displayed list, defaultInfoBeans, which the adapter
 * wraps and which each tab switch or response refills in place. Picking a county passes all six
 * names and codes to the Listener and closes the dialog.
 */
package com.braralia.dposagent.ui.ui_qz.addmercs;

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
import com.braralia.dposagent.response.AddressInfo2;
import com.braralia.dposagent.response.ProviceResponse2;
import com.braralia.dposagent.utils.GsonUtil;
import com.braralia.dposagent.utils.Inject;
import com.braralia.dposagent.utils.InjectUtil;
import com.braralia.dposagent.utils.SPHelper;
import com.braralia.dposagent.widget.GridItemDecoration;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class DialogChooseArea extends BaseDialog {
    @Inject(R.id.rlClose)
    RelativeLayout rlClose;
    @Inject(R.id.tablayout)
    TabLayout tabLayout;
    @Inject(R.id.areaRecycle)
    SuperRefreshRecyclerView areaRecycle;
    private AreaChooseAdapter areaChooseAdapter;
    private Listener listener;
    private Context context;
    /**
     * defaultInfoBeans is the same list object handed to AreaChooseAdapter, so it is only cleared
     * and refilled, never reassigned. The other three lists keep each level's last response, so
     * switching tabs can show them again without a new request.
     */
    private List<AddressInfo2.DataBean> defaultInfoBeans =new ArrayList<>();
    private List<AddressInfo2.DataBean> proviceInfoBeans =new ArrayList<>();
    private List<AddressInfo2.DataBean> cityInfoBeans =new ArrayList<>();
    private List<AddressInfo2.DataBean> countyInfoBeans =new ArrayList<>();

    /**
     * Names and codes of the current picks. They stay empty until that level is clicked and are
     * passed together to onConfirm.
     */
    private String proviceName = "";
    private String cityName ="";
    private String countyName = "";
    private String proviceNameId = "";
    private String cityNameId ="";
    private String countyNameId = "";
    /**
     * Set on each item click and in afterOnCreate, but the click handler reads the level from the
     * selected tab, not from this field.
     */
    private int currantType = 0;

    public DialogChooseArea(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    protected void onSetContentView() {
        setContentView(R.layout.dialog_choose_area);
    }

    @Override
    protected void initViews() {
        initWindow(1f, 0.65f, Gravity.BOTTOM);
        setAnimate(R.style.animatedialog);
    }

    @Override
    protected void onSetListener() {
        rlClose.setOnClickListener(this);
        // Switching tabs only shows cached lists again: position 0 shows provinces, 1 cities, 2
        // counties, and any other position leaves the list empty.
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                defaultInfoBeans.clear();
                switch (tab.getPosition()){
                    case 0:
                        defaultInfoBeans.addAll(proviceInfoBeans);
                        break;
                    case 1:
                        defaultInfoBeans.addAll(cityInfoBeans);
                        break;
                    case 2:
                        defaultInfoBeans.addAll(countyInfoBeans);
                        break;
                }
                areaChooseAdapter.notifyDataSetChanged();
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        areaChooseAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position, long itemId) {
                try {
                    // The selected tab decides which level's list the clicked position indexes
                    // into.
                    currantType = tabLayout.getSelectedTabPosition();
                    switch (currantType){
                        case 0:
                            Objects.requireNonNull(tabLayout.getTabAt(currantType)).setText(proviceInfoBeans.get(position).getAreaName());
                            // Later tabs are removed highest index first so the second index is
                            // still valid. With three tabs both are removed and one tab is left,
                            // so the two-tab check below only fires when just the city tab
                            // existed.
                            if(tabLayout.getTabCount()==3){
                                tabLayout.removeTabAt(2);
                                tabLayout.removeTabAt(1);
                            }
                            if(tabLayout.getTabCount()==2){
                                tabLayout.removeTabAt(1);
                            }
                            // Adding the tab as selected fires onTabSelected, which shows the
                            // cities cached from any earlier province until getCityData's response
                            // replaces them.
                            tabLayout.addTab(tabLayout.newTab().setText("选择市"),true);
                            currantType = 1;
                            // Marks by name, not by position: every entry whose name equals the
                            // clicked one is ticked and all others are cleared.
                            for (AddressInfo2.DataBean bean:proviceInfoBeans) {
                                if(bean.getAreaName().equals(proviceInfoBeans.get(position).getAreaName())){
                                    bean.setIsSelected(true);
                                }else{
                                    bean.setIsSelected(false);
                                }
                            }
                            proviceName = proviceInfoBeans.get(position).getAreaName();
                            proviceNameId = proviceInfoBeans.get(position).getAreaCode();
                            // Asks for the children of this province's area code; the response
                            // refills cityInfoBeans and the shown list.
                            getCityData(proviceInfoBeans.get(position).getAreaCode());
                            break;
                        case 1:
                            Objects.requireNonNull(tabLayout.getTabAt(currantType)).setText(cityInfoBeans.get(position).getAreaName());
                            // Only the county tab can follow the city tab, so at most one tab is
                            // removed before a new county tab is added and selected.
                            if(tabLayout.getTabCount()==3){
                                tabLayout.removeTabAt(2);
                            }
                            tabLayout.addTab(tabLayout.newTab().setText("选择县"),true);
                            currantType = 2;
                            for (AddressInfo2.DataBean bean:cityInfoBeans) {
                                if(bean.getAreaName().equals(cityInfoBeans.get(position).getAreaName())){
                                    bean.setIsSelected(true);
                                }else{
                                    bean.setIsSelected(false);
                                }
                            }
                            cityName = cityInfoBeans.get(position).getAreaName();
                            cityNameId = cityInfoBeans.get(position).getAreaCode();
                            getCountyData(cityInfoBeans.get(position).getAreaCode());
                            break;
                        case 2:
                            // Counties are the last level, so no tab is added; the list is
                            // refilled so the tick moves to the new pick.
                            Objects.requireNonNull(tabLayout.getTabAt(currantType)).setText(countyInfoBeans.get(position).getAreaName());
                            for (AddressInfo2.DataBean bean:countyInfoBeans) {
                                if(bean.getAreaName().equals(countyInfoBeans.get(position).getAreaName())){
                                    bean.setIsSelected(true);
                                }else{
                                    bean.setIsSelected(false);
                                }
                            }
                            countyName = countyInfoBeans.get(position).getAreaName();
                            countyNameId = countyInfoBeans.get(position).getAreaCode();
                            defaultInfoBeans.clear();
                            defaultInfoBeans.addAll(countyInfoBeans);
                            areaChooseAdapter.notifyDataSetChanged();
                            // With no listener set, the dialog stays open after a county is
                            // picked; with one, onConfirm runs before dismiss.
                            if (listener != null) {
                                listener.onConfirm(proviceName,cityName,countyName,proviceNameId,cityNameId,countyNameId);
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

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.rlClose:
                // The listener gets onDismiss before the dialog closes; closing this way never
                // calls onConfirm.
                if (listener != null) {
                    listener.onDismiss();
                }
                dismiss();
                break;
        }
    }


    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {
        // The adapter is built before the first tab is added, because selecting a tab can reach
        // onTabSelected, which notifies areaChooseAdapter.
        initAdapter();
        tabLayout.addTab(tabLayout.newTab().setText("选择省"),true);
        currantType = 0;
        // Provinces start loading as soon as the dialog is created, and the list stays empty until
        // the response arrives.
        getProviceData();
    }

    private void initAdapter() {
        // The adapter keeps this list object, so each later change is a clear and addAll on
        // defaultInfoBeans followed by notifyDataSetChanged.
        areaChooseAdapter = new AreaChooseAdapter(defaultInfoBeans);
        areaRecycle.setRefreshEnabled(false);
        areaRecycle.setLoadingMoreEnable(false);
        areaRecycle.init(new LinearLayoutManager(context), null, null);
        GridItemDecoration itemDecoration = new GridItemDecoration.Builder(context)
                .setHorizontalSpan(R.dimen.common_vew_column_padding)
                .setColorResource(R.color.cDEDEDE)
                .setShowLastLine(false)
                .build();
        areaRecycle.addItemDecoration(itemDecoration);
        areaRecycle.setAdapter(areaChooseAdapter);
    }

    private void getProviceData(){
        showLoading("加载中", App.getCurActivity());
        HttpUtils.RequestParam param = new HttpUtils.RequestParam();
        // The province request sends only the BodyID from the stored login data; the city and
        // county requests also send ParentAreaCode.
        param.add("BodyID", SPHelper.getQZLoginData().getData().getBodyID() );
        HttpUtils.getInstance().method("GetArea").params(param).executePost("https://area-service.example/Api/Agent.ashx?action=", new HttpUtils.HttpListener() {
            @Override
            public void onHttpSuccess(String result) {
                super.onHttpSuccess(result);
                dismissLoading();
                try {
                    // Each response entry is copied into a new AddressInfo2.DataBean with
                    // isSelected false, so a newly loaded level starts with nothing ticked. If
                    // parsing fails, the exception is printed and the lists keep their earlier
                    // contents; the loading indicator has already been removed.
                    ProviceResponse2 proviceResponse = GsonUtil.GsonToBean(result, ProviceResponse2.class);
                    proviceInfoBeans.clear();
                    for (ProviceResponse2.DataBean ptbBean:proviceResponse.getData()){
                        AddressInfo2.DataBean newPtb = new AddressInfo2.DataBean();
                        newPtb.setAreaCode(ptbBean.getAreaCode());
                        newPtb.setAreaName(ptbBean.getAreaName());
                        newPtb.setIsSelected(false);
                        proviceInfoBeans.add(newPtb);
                    }
                    defaultInfoBeans.clear();
                    defaultInfoBeans.addAll(proviceInfoBeans);
                    areaChooseAdapter.notifyDataSetChanged();
                    // An empty response shows the empty view; otherwise the data view is shown.
                    if (defaultInfoBeans.size() == 0) {
                        showEmpty();
                    } else {
                        showHasData();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onException(Throwable exception) {
                // A failed request only removes the loading indicator and leaves every list as it
                // was.
                super.onException(exception);
                dismissLoading();
            }
        });

    }

    private void getCityData(String areaCode){
        showLoading("加载中", App.getCurActivity());
        HttpUtils.RequestParam param = new HttpUtils.RequestParam();
        param.add("BodyID", SPHelper.getQZLoginData().getData().getBodyID() );
        param.add("ParentAreaCode",areaCode);
        HttpUtils.getInstance().method("GetArea").params(param).executePost("https://area-service.example/Api/Agent.ashx?action=", new HttpUtils.HttpListener() {
            @Override
            public void onHttpSuccess(String result) {
                super.onHttpSuccess(result);
                dismissLoading();
                try {
                    ProviceResponse2 proviceResponse = GsonUtil.GsonToBean(result, ProviceResponse2.class);
                    cityInfoBeans.clear();
                    for (ProviceResponse2.DataBean ptbBean:proviceResponse.getData()){
                        AddressInfo2.DataBean newPtb = new AddressInfo2.DataBean();
                        newPtb.setAreaCode(ptbBean.getAreaCode());
                        newPtb.setAreaName(ptbBean.getAreaName());
                        newPtb.setIsSelected(false);
                        cityInfoBeans.add(newPtb);
                    }
                    // The shown list is replaced with cities no matter which tab is selected when
                    // the response arrives.
                    defaultInfoBeans.clear();
                    defaultInfoBeans.addAll(cityInfoBeans);
                    areaChooseAdapter.notifyDataSetChanged();
                    if (defaultInfoBeans.size() == 0) {
                        showEmpty();
                    } else {
                        showHasData();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onException(Throwable exception) {
                super.onException(exception);
                dismissLoading();
            }
        });

    }

    private void getCountyData(String areaCode){
        showLoading("加载中", App.getCurActivity());
        HttpUtils.RequestParam param = new HttpUtils.RequestParam();
        param.add("BodyID", SPHelper.getQZLoginData().getData().getBodyID() );
        param.add("ParentAreaCode",areaCode);
        HttpUtils.getInstance().method("GetArea").params(param).executePost("https://area-service.example/Api/Agent.ashx?action=", new HttpUtils.HttpListener() {
            @Override
            public void onHttpSuccess(String result) {
                super.onHttpSuccess(result);
                dismissLoading();
                try {
                    ProviceResponse2 proviceResponse = GsonUtil.GsonToBean(result, ProviceResponse2.class);
                    countyInfoBeans.clear();
                    for (ProviceResponse2.DataBean ptbBean:proviceResponse.getData()){
                        AddressInfo2.DataBean newPtb = new AddressInfo2.DataBean();
                        newPtb.setAreaCode(ptbBean.getAreaCode());
                        newPtb.setAreaName(ptbBean.getAreaName());
                        newPtb.setIsSelected(false);
                        countyInfoBeans.add(newPtb);
                    }
                    // Same refill as for cities: the county cache and the shown list are replaced
                    // together, then the adapter is notified.
                    defaultInfoBeans.clear();
                    defaultInfoBeans.addAll(countyInfoBeans);
                    areaChooseAdapter.notifyDataSetChanged();
                    if (defaultInfoBeans.size() == 0) {
                        showEmpty();
                    } else {
                        showHasData();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onException(Throwable exception) {
                super.onException(exception);
                dismissLoading();
            }
        });

    }

    private void showHasData() {
        areaRecycle.showData();
    }

    private void showEmpty() {
        // A new empty view is inflated for each empty response and set on the recycler before
        // showEmpty is called.
        View view = LayoutInflater.from(context).inflate(R.layout.layout_intellect_pay_empty, null);
        areaRecycle.setEmptyView(view);
        areaRecycle.showEmpty(null);
    }

    /**
     * Binds each entry's name and isSelected flag. The check box only mirrors the flag; the
     * dialog's click handler sets the ticks.
     */
    static class AreaChooseAdapter extends BaseRecyclerAdapter<BaseRecyclerAdapter.BaseRecyclerViewHolder, AddressInfo2.DataBean> {

        public AreaChooseAdapter(List<AddressInfo2.DataBean> dataList) {
            super(dataList);
        }

        @Override
        public BaseRecyclerViewHolder createViewHolder(LayoutInflater inflater, ViewGroup parent, int viewType) {
            return new AreaChooseViewHolder(inflater.inflate(R.layout.item_choose_area, parent, false));
        }

        @Override
        public void onBindViewHolder(BaseRecyclerViewHolder holder, int position, AddressInfo2.DataBean getPayNoticeRespone) {
            AreaChooseViewHolder viewHolder = (AreaChooseViewHolder) holder;
            viewHolder.tvAreaName.setText(getPayNoticeRespone.getAreaName());
            viewHolder.checkBox.setChecked(getPayNoticeRespone.isIsSelected());
        }
    }

    static class AreaChooseViewHolder extends BaseRecyclerAdapter.BaseRecyclerViewHolder {

        @Inject(R.id.tvAreaName)
        TextView tvAreaName;
        @Inject(R.id.checkBox)
        CheckBox checkBox;

        public AreaChooseViewHolder(View itemView) {
            super(itemView);
            // Fills the @Inject fields from itemView using their view ids.
            InjectUtil.injectObjectFields(this, itemView);
        }
    }

    /**
     * Both callbacks have empty bodies, so a caller overrides only the ones it needs.
     */
    public static class Listener {
        public void onConfirm(String proviceName,String cityName,String countyName,String proviceNameId,String cityNameId,String countyNameId) {

        }

        public void onDismiss() {

        }
    }

    /**
     * Holds a single listener, and a later call replaces the earlier one. It is read only when a
     * county is picked and when the close button is tapped.
     */
    public void setListener(Listener listener) {
        this.listener = listener;
    }
}
