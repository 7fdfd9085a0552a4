/*
 * Shows one work order's details and a three-column grid of its attached images. The order ID and
 * status text come from the intent extras set by WorkOrderActivity. afterOnCreate requests the
 * details by ID, and a response with status "00" goes to setData. setData fills the text fields,
 * builds the file list, sizes the grid and attaches the adapter. The confirm button is visible
 * only when the status passed in is "待处理", and it opens HandleWorkOrdeActivity with the same ID.
 */
package com.braralia.dposagent.ui.ui_qz.workorder;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;

import com.dianyin.refreshloadmore.BaseRecyclerAdapter;
import com.dianyin.refreshloadmore.SuperRefreshRecyclerView;
import com.braralia.dposagent.R;
import com.braralia.dposagent.base.BaseActivity;
import com.braralia.dposagent.glide.GlideApp;
import com.braralia.dposagent.http.HttpUtils;
import com.braralia.dposagent.response.qz.WorkOrderDetailResponse;
import com.braralia.dposagent.utils.CommonUtil;
import com.braralia.dposagent.utils.GsonUtil;
import com.braralia.dposagent.utils.Inject;
import com.braralia.dposagent.utils.InjectUtil;
import com.braralia.dposagent.utils.SPHelper;

import java.util.ArrayList;
import java.util.List;

public class WorkOrderDetailActivity extends BaseActivity {

    @Inject(R.id.tvWorkOrderStatus)
    TextView tvWorkOrderStatus;
    @Inject(R.id.tvWorkOrderType)
    TextView tvWorkOrderType;
    @Inject(R.id.tvReferMoney)
    TextView tvReferMoney;
    @Inject(R.id.tvMerchantName)
    TextView tvMerchantName;
    @Inject(R.id.tvMerchantCode)
    TextView tvMerchantCode;
    @Inject(R.id.tvContactPersonal)
    TextView tvContactPersonal;
    @Inject(R.id.tvContactTelephone)
    TextView tvContactTelephone;
    @Inject(R.id.tvMerchantType)
    TextView tvMerchantType;
    @Inject(R.id.tvTerminalMode)
    TextView tvTerminalMode;
    @Inject(R.id.tvSNNumber)
    TextView tvSNNumber;
    @Inject(R.id.tvDirectOrg)
    TextView tvDirectOrg;
    @Inject(R.id.recycle)
    SuperRefreshRecyclerView recycle;
    @Inject(R.id.tvLateTime)
    TextView tvLateTime;
    @Inject(R.id.tvRemark)
    TextView tvRemark;
    @Inject(R.id.tvConfirm)
    TextView tvConfirm;
    private String workOrderID;
    private String workOrderState;
    /**
     * Holds the response's file entries followed by one extra entry that setData appends. This is
     * the list the grid adapter receives.
     */
    private List<WorkOrderDetailResponse.DataBean.FilesBean> filesBeans = new ArrayList<>();


    @Override
    protected void onGetIntent(Intent intent) {
        super.onGetIntent(intent);
        // The keys match the extras that WorkOrderActivity puts when a row is tapped.
        workOrderID = intent.getStringExtra("WorkOrderID");
        workOrderState = intent.getStringExtra("WorkOrderState");

    }

    @Override
    protected void onSetContentView() {
        setContentView(R.layout.activity_work_order_detail);
    }

    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {
        // onGetIntent has already stored workOrderID, so it is available when this request is
        // built.
        getWorkOrderDetail(workOrderID);
    }

    @Override
    protected void onSetListener() {
        // The button depends on the status text passed by the list screen, not on the status
        // returned by the detail request. INVISIBLE keeps the button's space in the layout.
        tvConfirm.setVisibility(workOrderState.equals("待处理") ?View.VISIBLE:View.INVISIBLE);
        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(WorkOrderDetailActivity.this, HandleWorkOrdeActivity.class);
                intent.putExtra("WorkOrderID", workOrderID);
                startActivity(intent);
            }
        });
    }

    private void setData(WorkOrderDetailResponse workOrderDetailResponse) {
        try {
            WorkOrderDetailResponse.DataBean dataBean = workOrderDetailResponse.getData();
            tvWorkOrderStatus.setText(dataBean.getWorkOrderStatus());
            tvWorkOrderType.setText(dataBean.getWorkOrderType());
            // The amount is shown as returned, with the yuan sign appended.
            tvReferMoney.setText(dataBean.getReferMoney() + "元");
            tvMerchantName.setText(dataBean.getMerchantName());
            tvMerchantCode.setText(dataBean.getMerchantCode());
            tvContactPersonal.setText(dataBean.getContactPersonal());
            tvContactTelephone.setText(dataBean.getContactTelephone());
            // Merchant type "1" and "2" get their own labels, and any other value, including null,
            // shows the third label.
            tvMerchantType.setText("1".equals(dataBean.getMerchantType()) ? "快速商户" : "2".equals(dataBean.getMerchantType()) ? "小微商户" : "标准商户");
            tvTerminalMode.setText(dataBean.getTerminalMode());
            tvSNNumber.setText(dataBean.getSNNumber());
            tvDirectOrg.setText(dataBean.getDirectOrg());
            tvLateTime.setText(dataBean.getLateTime());
            tvRemark.setText(dataBean.getRemark());

            // Files are appended without clearing, so the grid's contents come from this single
            // call to setData.
            if (workOrderDetailResponse.getData().getFiles() != null) {
                filesBeans.addAll(workOrderDetailResponse.getData().getFiles());
            }
            // one extra entry with address "1" is always appended after the files
            WorkOrderDetailResponse.DataBean.FilesBean filesBean = new WorkOrderDetailResponse.DataBean.FilesBean();
            filesBean.setAddress("1");
            filesBeans.add(filesBean);
            if (filesBeans.size() != 0) {

                // The row count is the file count divided by 3, rounded up. For example, 4 entries
                // give 4/3 = 1 with remainder 1, so 2 rows.
                int rows = filesBeans.size() / 3;
                if (filesBeans.size() % 3 != 0) {
                    rows++;
                }
                // Sizes the recycler to fit every row: rows × 52dp plus 8dp, converted to pixels.
                // For example, 2 rows give 112dp.
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, rows * CommonUtil.dip2px(52, this) + CommonUtil.dip2px(8, this));
                recycle.setLayoutParams(layoutParams);
                initOrderFilesAdapter();
            }

        } catch (Exception e) {
            // Any exception here is only logged. Fields after the failing line stay unset, and the
            // grid is not attached.
            e.printStackTrace();
        }
    }


    /**
     * Posts the "GetWorkOrderDetail" action with the logged-in BodyID and the order ID. On failure
     * only the loading dialog is closed, so the fields stay empty.
     */
    private void getWorkOrderDetail(String workOrderID) {
        HttpUtils.RequestParam requestParam = new HttpUtils.RequestParam();
        requestParam.add("BodyID", SPHelper.getQZLoginData().getData().getBodyID());
        requestParam.add("WorkOrderID", workOrderID);
        showLoading("加载中", this);
        HttpUtils.getInstance().method("GetWorkOrderDetail").params(requestParam).executePost("https://api.example/Api/Agent.ashx?action=", new HttpUtils.HttpListener() {
            @Override
            public void onException(Throwable e) {
                super.onException(e);
                dismissLoading();
            }

            @Override
            public void onHttpSuccess(String result) {
                super.onHttpSuccess(result);
                dismissLoading();
                WorkOrderDetailResponse workOrderDetailResponse = GsonUtil.GsonToBean(result, WorkOrderDetailResponse.class);
                // Responses with any status other than "00" leave the screen unfilled.
                if ("00".equals(workOrderDetailResponse.getStatus())) {
                    setData(workOrderDetailResponse);
                }
            }
        });
    }

    private void initOrderFilesAdapter() {
        // Refresh and load-more are switched off, and init gets null listeners, because the grid
        // shows one fixed list.
        recycle.setLoadingMoreEnable(false);
        recycle.setRefreshEnabled(false);
        // Three columns, matching the divide-by-3 row count used to size the view in setData.
        recycle.init(new GridLayoutManager(this, 3), null, null);
        OrderFilesAdapter orderFilesAdapter = new OrderFilesAdapter(filesBeans);
        recycle.setAdapter(orderFilesAdapter);

    }

    public void back(View v) {
        this.onBackPressed();
    }

    private class OrderFilesAdapter extends BaseRecyclerAdapter<BaseRecyclerAdapter.BaseRecyclerViewHolder, WorkOrderDetailResponse.DataBean.FilesBean> {

        public OrderFilesAdapter(List<WorkOrderDetailResponse.DataBean.FilesBean> dataList) {
            super(dataList);
        }

        @Override
        public BaseRecyclerViewHolder createViewHolder(LayoutInflater inflater, ViewGroup parent, int viewType) {

            return new OrderFilesViewHolder(inflater.inflate(R.layout.item_work_order_img, parent, false));
        }

        @Override
        public void onBindViewHolder(BaseRecyclerViewHolder viewHolder, int position, WorkOrderDetailResponse.DataBean.FilesBean dataBean) {

            OrderFilesViewHolder holder = (OrderFilesViewHolder) viewHolder;
            try {
                // Each entry's address is loaded with centre-crop. The same default image is shown
                // while loading and when the load fails.
                GlideApp.with(WorkOrderDetailActivity.this).load(dataBean.getAddress()).centerCrop().placeholder(R.mipmap.qz_work_order_detail_default).error(R.mipmap.qz_work_order_detail_default).into(holder.ivOrderImg);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        class OrderFilesViewHolder extends BaseRecyclerAdapter.BaseRecyclerViewHolder {

            @Inject(R.id.ivOrderImg)
            ImageView ivOrderImg;

            public OrderFilesViewHolder(View view) {
                super(view);
                // Fills the @Inject-annotated ivOrderImg field from the inflated cell view.
                InjectUtil.injectObjectFields(this, view);
            }
        }

    }
}
