/*
 * Shows the logged-in organization's member details and fee details as two swipeable pages, each a
 * list of key/value rows, with a radio group kept in step with the pager. Startup inflates one
 * list layout twice and gives each copy its own adapter over a list the activity owns. It then
 * requests the data using the organization id from the saved login data. A successful response
 * refills both lists in place and notifies the adapters, so the activity and the adapters must
 * keep sharing the same list objects. Each page selection, and each confirm in the common dialog,
 * sends the request again.
 */
package com.braralia.dposagent.ui.account;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.braralia.dposagent.R;
import com.braralia.dposagent.base.BaseActivity;
import com.braralia.dposagent.dialog.CommonConfirmDialog;
import com.braralia.dposagent.http.HttpUtils;
import com.braralia.dposagent.response.GetMemberInfoResponse;
import com.braralia.dposagent.utils.CommonUtil;
import com.braralia.dposagent.utils.GsonUtil;
import com.braralia.dposagent.utils.Inject;
import com.braralia.dposagent.utils.InjectUtil;
import com.braralia.dposagent.utils.SPHelper;
import com.braralia.dposagent.widget.GridItemDecoration;

import java.util.ArrayList;
import java.util.List;

/**
 * The activity is its own radio group listener; onSetListener registers it, and onCheckedChanged
 * maps each button to a pager page.
 */
public class MemberInfoActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener {

    @Inject(R.id.radiogroup)
    RadioGroup radiogroup;
    @Inject(R.id.radioMemberinfo)
    RadioButton radioMemberinfo;
    @Inject(R.id.radioFeeinfo)
    RadioButton radioFeeinfo;
    @Inject(R.id.mineDataVP)
    ViewPager mineDataVP;
    @Inject(R.id.tvMembercode)
    TextView tvMembercode;
    @Inject(R.id.tvMembername)
    TextView tvMembername;
    /**
     * These are the pager's page views, with viewMerchant at index 0 and viewFeeInfo at index 1.
     * Both come from the same layout, so each one finds its own RecyclerView by the id recycle.
     */
    View viewMerchant;
    View viewFeeInfo;

    RecyclerView recyclerView1;
    DefaultAdapter1 adapter1;
    /**
     * This backing list is shared by reference with adapter1. It is assigned only in initAdapter
     * and afterwards only cleared and refilled, so adapter1 sees new data after
     * notifyDataSetChanged.
     */
    private List<GetMemberInfoResponse.DataBean.BaseinfoBean> baseinfoBeanList;

    RecyclerView recyclerView2;
    DefaultAdapter2 adapter2;
    /**
     * This backing list for adapter2 on page 1 is shared in the same way as baseinfoBeanList.
     */
    private List<GetMemberInfoResponse.DataBean.RateinfoBean> rateinfoBeanList;
    AdapterViewpager adapterViewpager;
    /**
     * Created on first use in showCommonDialog and reused for every later message.
     */
    private CommonConfirmDialog commonConfirmDialog;

    @Override
    protected void onSetContentView() {
        setContentView(R.layout.activity_member_info);
    }

    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {
        // Inflated without a parent because AdapterViewpager.instantiateItem attaches the view to
        // the pager itself.
        viewMerchant = LayoutInflater.from(this).inflate(R.layout.layout_info_recycleview, null);
        recyclerView1 = viewMerchant.findViewById(R.id.recycle);

        viewFeeInfo = LayoutInflater.from(this).inflate(R.layout.layout_info_recycleview, null);
        recyclerView2 = viewFeeInfo.findViewById(R.id.recycle);
        // initAdapter must run after both RecyclerViews are found and before getMemberInfo,
        // because the response handler fills the lists and notifies the adapters that initAdapter
        // creates.
        initAdapter();

        List<View> viewList = new ArrayList<>(2);
        viewList.add(viewMerchant);
        viewList.add(viewFeeInfo);
        // The list order fixes the page indices: 0 is member info and 1 is fee info, which is what
        // onPageSelected and onCheckedChanged rely on.
        adapterViewpager = new AdapterViewpager(viewList);
        mineDataVP.setAdapter(adapterViewpager);
        mineDataVP.setCurrentItem(0);
        getMemberInfo();
    }

    private void initAdapter() {
        // One decoration instance, configured through its builder, is added to both RecyclerViews.
        GridItemDecoration decoration = new GridItemDecoration.Builder(this)
                .setHorizontalSpan(R.dimen.common_vew_column_padding)
                .setColorResource(R.color.cDEDEDE)
                .setShowLastLine(false)
                .build();
        baseinfoBeanList = new ArrayList<>();
        recyclerView1.setLayoutManager(new LinearLayoutManager(this));
        recyclerView1.addItemDecoration(decoration);
        // The adapter receives the same list object, so the clear and addAll calls in
        // setAdapterViewpager reach it without a new adapter.
        recyclerView1.setAdapter(adapter1 = new DefaultAdapter1(baseinfoBeanList));

        rateinfoBeanList = new ArrayList<>();
        recyclerView2.setLayoutManager(new LinearLayoutManager(this));
        recyclerView2.addItemDecoration(decoration);
        recyclerView2.setAdapter(adapter2 = new DefaultAdapter2(rateinfoBeanList));
    }

    /**
     * Replaces both lists' contents with the response data and sets the org name. Any exception,
     * such as missing data in the response, is printed and otherwise ignored. Because the clears
     * come first, a throw after them leaves the lists empty, and the adapters are still notified.
     */
    private void setAdapterViewpager(GetMemberInfoResponse getMemberInfoResponse) {
        try {
            baseinfoBeanList.clear();
            rateinfoBeanList.clear();
            baseinfoBeanList.addAll(getMemberInfoResponse.getData().getBaseinfo());
            rateinfoBeanList.addAll(getMemberInfoResponse.getData().getRateinfo());
            tvMembername.setText(getMemberInfoResponse.getData().getOrgname());
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            adapter1.notifyDataSetChanged();
            adapter2.notifyDataSetChanged();
            adapterViewpager.notifyDataSetChanged();
        }
    }

    @Override
    protected void onSetListener() {
        radiogroup.setOnCheckedChangeListener(this);
        mineDataVP.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Syncs the radio buttons after a swipe. Checking a button fires onCheckedChanged,
                // which then asks the pager for the page it already shows.
                if (position == 0) {
                    radioMemberinfo.setChecked(true);
                    radioFeeinfo.setChecked(false);
                } else if (position == 1) {
                    radioMemberinfo.setChecked(false);
                    radioFeeinfo.setChecked(true);
                }
                // Every page selection sends a new GetOrgInfo request, and the response reloads
                // both lists, not only the selected one.
                getMemberInfo();
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // The two radio ids map to page indices 0 and 1; any other id is ignored.
        switch (checkedId) {
            case R.id.radioMemberinfo:
                mineDataVP.setCurrentItem(0);
                break;
            case R.id.radioFeeinfo:
                mineDataVP.setCurrentItem(1);
                break;
        }
    }

    /**
     * Serves the prebuilt views in list order. Each view is its own page key, so isViewFromObject
     * is an identity check.
     */
    public class AdapterViewpager extends PagerAdapter {
        private List<View> mViewList;

        public AdapterViewpager(List<View> list) {
            mViewList = list;
        }

        @Override
        public int getCount() {
            return mViewList.size();//页卡数
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Adds the stored view to the container and returns that same view as the key later
            // passed to destroyItem and isViewFromObject.
            container.addView(mViewList.get(position));
            return mViewList.get(position);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView(mViewList.get(position));
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            return arg0 == arg1;
        }
    }

    /**
     * Binds the member-info rows, putting each BaseinfoBean key in tvTitle and its value in
     * tvTitleDetail.
     */
    class DefaultAdapter1 extends RecyclerView.Adapter {
        private List<GetMemberInfoResponse.DataBean.BaseinfoBean> baseinfoBeanList;

        public DefaultAdapter1(List<GetMemberInfoResponse.DataBean.BaseinfoBean> baseinfoBeanList) {
            this.baseinfoBeanList = baseinfoBeanList;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // The item is inflated with no parent, so the root layout params from the item XML are
            // not applied; onBindViewHolder sets them instead.
            return new DefaultViewHolder(getLayoutInflater()
                    .inflate(R.layout.item_info_detail, null));
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            DefaultViewHolder defaultViewHolder = (DefaultViewHolder) holder;
            // Sets each row to the full display width with wrap-content height. For example, a
            // display 1080 pixels wide gives rows 1080 pixels wide.
            defaultViewHolder.itemView.setLayoutParams(new LinearLayout.LayoutParams(CommonUtil.getDisplayMetrics(MemberInfoActivity.this).widthPixels, LinearLayout.LayoutParams.WRAP_CONTENT));
            defaultViewHolder.tvTitle.setText(baseinfoBeanList.get(position).getKey());
            defaultViewHolder.tvTitleDetail.setText(baseinfoBeanList.get(position).getValue());
        }

        @Override
        public int getItemCount() {
            return baseinfoBeanList.size();
        }
    }

    static class DefaultViewHolder extends RecyclerView.ViewHolder {

        @Inject(R.id.tvTitle)
        TextView tvTitle;

        @Inject(R.id.tvTitleDetail)
        TextView tvTitleDetail;

        public DefaultViewHolder(View itemView) {
            super(itemView);
            InjectUtil.injectObjectFields(this, itemView);
        }
    }

    /**
     * Works like DefaultAdapter1 but binds the fee-info rows, the RateinfoBean keys and values.
     */
    class DefaultAdapter2 extends RecyclerView.Adapter {
        private List<GetMemberInfoResponse.DataBean.RateinfoBean> rateinfoBeanList;

        public DefaultAdapter2(List<GetMemberInfoResponse.DataBean.RateinfoBean> rateinfoBeanList) {
            this.rateinfoBeanList = rateinfoBeanList;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new DefaultViewHolder(getLayoutInflater()
                    .inflate(R.layout.item_info_detail, null));
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            DefaultViewHolder defaultViewHolder = (DefaultViewHolder) holder;
            defaultViewHolder.itemView.setLayoutParams(new LinearLayout.LayoutParams(CommonUtil.getDisplayMetrics(MemberInfoActivity.this).widthPixels, LinearLayout.LayoutParams.WRAP_CONTENT));
            defaultViewHolder.tvTitle.setText(rateinfoBeanList.get(position).getKey());
            defaultViewHolder.tvTitleDetail.setText(rateinfoBeanList.get(position).getValue());
        }

        @Override
        public int getItemCount() {
            return rateinfoBeanList.size();
        }
    }

    /**
     * Posts GetOrgInfo with the orgid from the saved login data and shows a loading dialog until a
     * response or an exception arrives. The chain SPHelper.getLoginData().getData() is
     * dereferenced directly, so login data must already be stored.
     */
    private void getMemberInfo() {
        HttpUtils.RequestParam param = new HttpUtils.RequestParam();
        param.add("orgid", SPHelper.getLoginData().getData().getOrgid());
        showLoading("加载中", this);
        HttpUtils.getInstance()
                .method("GetOrgInfo")
                .params(param)
                .executePost(new HttpUtils.HttpListener() {
                    @Override
                    public void onHttpSuccess(String responseStr) {
                        super.onHttpSuccess(responseStr);
                        // The loading dialog is dismissed before parsing, so it closes even when
                        // parsing throws. A parse failure is printed, and setAdapterViewpager is
                        // then skipped, so the lists keep their old rows.
                        dismissLoading();
                        try {
                            GetMemberInfoResponse getMemberInfoResponse = GsonUtil.GsonToBean(responseStr, GetMemberInfoResponse.class);
                            setAdapterViewpager(getMemberInfoResponse);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onException(Throwable ex) {
                        super.onException(ex);
                        dismissLoading();
                    }
                });
    }

    /**
     * This override shows the shared confirm dialog on the UI thread, and confirming dismisses it
     * and repeats getMemberInfo. A null activity shows nothing. The dialog is built with the first
     * activity passed in and is reused for every later call.
     */
    @Override
    public void showCommonDialog(String msg, final Activity activity) {
        if(null == activity){
            return;
        }
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    if(null == commonConfirmDialog){
                        //实例化
                        commonConfirmDialog = new CommonConfirmDialog(activity);
                    }
                    commonConfirmDialog.setContent(msg);
                    // A listener is set on every call, so confirming always reruns the member info
                    // request, whatever message is shown.
                    commonConfirmDialog.setListener(new CommonConfirmDialog.Listener() {
                        @Override
                        public void onConfirm() {
                            super.onConfirm();
                            commonConfirmDialog.dismiss();
                            getMemberInfo();
                        }
                    });
                    commonConfirmDialog.show();
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        });

    }

    /**
     * Public and taking a View, so it can serve as a click handler. It behaves the same as
     * pressing back.
     */
    public void back(View view) {
        onBackPressed();
    }
}
