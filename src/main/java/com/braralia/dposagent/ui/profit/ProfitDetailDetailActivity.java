/*
 * Shows the key/value rows of one profit record, chosen by the "profitid" extra, and uses the
 * "type" extra to pick the single-record backend method. afterOnCreate builds the list, the
 * adapter and the method name, then calls getDetail once. getDetail posts the orgid and profitid
 * and appends the returned rows to the list that DefaultAdapter reads. A status other than "00"
 * shows the server message in a confirm dialog, and confirming it closes this screen.
 */
package com.braralia.dposagent.ui.profit;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.braralia.dposagent.R;
import com.braralia.dposagent.base.BaseActivity;
import com.braralia.dposagent.dialog.CommonConfirmDialog;
import com.braralia.dposagent.http.HttpUtils;
import com.braralia.dposagent.response.ProfitDetailDetailResponse;
import com.braralia.dposagent.utils.CommonUtil;
import com.braralia.dposagent.utils.GsonUtil;
import com.braralia.dposagent.utils.Inject;
import com.braralia.dposagent.utils.InjectUtil;
import com.braralia.dposagent.utils.SPHelper;
import com.braralia.dposagent.widget.GridItemDecoration;

import java.util.ArrayList;
import java.util.List;

public class ProfitDetailDetailActivity extends BaseActivity {
    @Inject(R.id.recycle)
    RecyclerView recycle;
    List<ProfitDetailDetailResponse.DataBean.SingledetailBean> singledetailBeans;
    DefaultAdapter adapter;
    int type;
    String profitid;
    String method = "";
    private CommonConfirmDialog commonConfirmDialog;

    @Override
    protected void onGetIntent(Intent intent) {
        super.onGetIntent(intent);
        // type defaults to -1 and profitid to null when the extras are missing.
        type = intent.getIntExtra("type", -1);
        profitid = intent.getStringExtra("profitid");
    }

    @Override
    protected void onSetContentView() {
        setContentView(R.layout.activity_profit_detail_detail);
    }

    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {

        // Created before the adapter and handed to it, so rows added to it here appear once
        // notifyDataSetChanged runs.
        singledetailBeans = new ArrayList<>();
        //信息
        recycle.setLayoutManager(new LinearLayoutManager(this));
        GridItemDecoration gridItemDecoration = new GridItemDecoration.Builder(this)
                .setHorizontalSpan(R.dimen.common_vew_column_padding)
                .setColorResource(R.color.cDEDEDE)
                .setShowLastLine(false)
                .build();
        recycle.addItemDecoration(gridItemDecoration);
        recycle.setAdapter(adapter = new DefaultAdapter(singledetailBeans));

        // Any other type leaves method empty.
        if (type == 1) {
            method = "SingleTradeProfitDetail";
        } else if (type == 2) {
            method = "SingleReturnCashDetail";
        }
        getDetail();
    }

    public void back(View view) {
        onBackPressed();
    }

    private void getDetail() {
        HttpUtils.RequestParam params = new HttpUtils.RequestParam();
        params.add("orgid", SPHelper.getLoginData().getData().getOrgid());
        params.add("profitid", profitid);
        showLoading("加载中", this);
        HttpUtils.getInstance()
                .method(method)
                .params(params)
                .executePost(new HttpUtils.HttpListener() {
                    @Override
                    public void onHttpSuccess(String data) {
                        super.onHttpSuccess(data);
                        dismissLoading();
                        ProfitDetailDetailResponse response = GsonUtil.GsonToBean(data, ProfitDetailDetailResponse.class);
                        if ("00".equals(response.getStatus())) {
                            // The rows are appended; because getDetail runs only from
                            // afterOnCreate, the list holds just this one response.
                            singledetailBeans.addAll(response.getData().getSingledetail());
                            adapter.notifyDataSetChanged();
                        } else {
                            showCommonDialog(response.getMsg(), ProfitDetailDetailActivity.this);
                        }
                    }

                    @Override
                    public void onException(Throwable e) {
                        super.onException(e);
                        // On failure only the loading indicator is hidden, and the list stays
                        // empty.
                        dismissLoading();
                    }
                });
    }

    @Override
    public void showCommonDialog(final String content, final Activity activity) {
        // With a null activity no dialog is shown.
        if (activity == null) {
            return;
        }
        // Posting to the UI thread lets this be called from any thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    // One dialog instance is kept and reused; its content and listener are reset
                    // on every call.
                    if (commonConfirmDialog == null) {
                        commonConfirmDialog = new CommonConfirmDialog(activity);
                    }
                    commonConfirmDialog.setContent(content);
                    commonConfirmDialog.setListener(new CommonConfirmDialog.Listener() {
                        @Override
                        public void onConfirm() {
                            super.onConfirm();
                            commonConfirmDialog.dismiss();
                            // Confirming the dialog closes the detail screen as well as the
                            // dialog.
                            finish();
                        }
                    });
                    commonConfirmDialog.show();
                } catch (Exception e) {
                    e.printStackTrace();

                }

            }
        });
    }

    @Override
    protected void onSetListener() {

    }

    /**
     * Reads the list passed to its constructor, which is the activity's singledetailBeans
     * instance.
     */
    class DefaultAdapter extends RecyclerView.Adapter {
        private List<ProfitDetailDetailResponse.DataBean.SingledetailBean> baseinfoBeanList;

        public DefaultAdapter(List<ProfitDetailDetailResponse.DataBean.SingledetailBean> baseinfoBeanList) {
            this.baseinfoBeanList = baseinfoBeanList;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // The item is inflated without a parent, so it has no layout params until
            // onBindViewHolder sets them.
            return new ProfitDetailDetailActivity.DefaultViewHolder(getLayoutInflater().inflate(R.layout.item_info_detail, null));
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            ProfitDetailDetailActivity.DefaultViewHolder uHolder = (ProfitDetailDetailActivity.DefaultViewHolder) holder;
            // Each row is given the full screen width and a wrap-content height.
            uHolder.itemView.setLayoutParams(new LinearLayout.LayoutParams(CommonUtil.getDisplayMetrics(ProfitDetailDetailActivity.this).widthPixels, ViewGroup.LayoutParams.WRAP_CONTENT));
            uHolder.tvTitle.setText(baseinfoBeanList.get(position).getKey());
            uHolder.tvTitleDetail.setText(baseinfoBeanList.get(position).getValue());

        }

        @Override
        public int getItemCount() {
            return baseinfoBeanList.size();
        }
    }

    static
    class DefaultViewHolder extends RecyclerView.ViewHolder {
        @Inject(R.id.tvTitle)
        TextView tvTitle;
        @Inject(R.id.tvTitleDetail)
        TextView tvTitleDetail;


        public DefaultViewHolder(View view) {
            super(view);
            // Binds tvTitle and tvTitleDetail by their @Inject ids inside the item view.
            InjectUtil.injectObjectFields(this, view);
        }
    }
}
