/*
 * Shows the detail lines of one withdrawal record as a list of title/value rows. The record id
 * comes from the "withdrawid" intent extra. afterOnCreate builds the list, the adapter and the
 * divider decoration, sets the request method and then fetches the record once. A "00" reply
 * appends the server's singledetail key/value pairs to the list the adapter shares. Any other
 * status shows a dialog whose confirm closes the screen.
 */
package com.braralia.dposagent.ui.wallet;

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
import com.braralia.dposagent.response.CashOutDetailResponse;
import com.braralia.dposagent.utils.CommonUtil;
import com.braralia.dposagent.utils.GsonUtil;
import com.braralia.dposagent.utils.Inject;
import com.braralia.dposagent.utils.InjectUtil;
import com.braralia.dposagent.utils.SPHelper;
import com.braralia.dposagent.widget.GridItemDecoration;

import java.util.ArrayList;
import java.util.List;

public class CashOutDetailActivity extends BaseActivity {
    @Inject(R.id.recycle)
    RecyclerView recycle;

    /**
     * The same list instance is handed to DefaultAdapter, so rows added here appear after
     * notifyDataSetChanged without passing a new list.
     */
    List<CashOutDetailResponse.DataBean.SingledetailBean> singledetailBeans;

    DefaultAdapter adapter;

    String withdrawid;
    /**
     * Empty until afterOnCreate sets it to "WithdrawContent". getDetail sends whatever it holds,
     * so it must not run before that assignment.
     */
    String method = "";
    private CommonConfirmDialog commonConfirmDialog;

    @Override
    protected void onGetIntent(Intent intent) {
        super.onGetIntent(intent);
        withdrawid = intent.getStringExtra("withdrawid");
    }

    @Override
    protected void onSetContentView() {
        setContentView(R.layout.activity_cashout_detail);
    }

    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {
        // Created before the adapter because the adapter keeps this exact reference.
        singledetailBeans = new ArrayList<>();
        recycle.setLayoutManager(new LinearLayoutManager(this));
        GridItemDecoration decoration = new GridItemDecoration.Builder(this)
                .setHorizontalSpan(R.dimen.common_vew_column_padding)
                .setColorResource(R.color.cDEDEDE)
                .setShowLastLine(false)
                .build();
        recycle.addItemDecoration(decoration);
        recycle.setAdapter(adapter = new DefaultAdapter(singledetailBeans));
        method = "WithdrawContent";
        getDetail();
    }

    @Override
    protected void onSetListener() {

    }

    public void back(View view) {
        onBackPressed();
    }

    /**
     * Posts the stored orgid and the record id. A network exception only hides the loading
     * indicator, leaving the list empty and the screen open.
     */
    private void getDetail() {
        HttpUtils.RequestParam param = new HttpUtils.RequestParam();
        param.add("orgid", SPHelper.getLoginData().getData().getOrgid());
        param.add("withdrawid", withdrawid);
        showLoading("加载中", this);
        HttpUtils.getInstance().method(method)
                .params(param)
                .executePost(new HttpUtils.HttpListener() {
                    @Override
                    public void onHttpSuccess(String string) {
                        super.onHttpSuccess(string);
                        CashOutDetailActivity.this.dismissLoading();
                        try {
                            CashOutDetailResponse response = GsonUtil.GsonToBean(string, CashOutDetailResponse.class);
                            if ("00".equals(response.getStatus())) {
                                // addAll appends, so each successful call adds its rows after any
                                // already shown.
                                singledetailBeans.addAll(response.getData().getSingledetail());
                                adapter.notifyDataSetChanged();
                            } else {
                                CashOutDetailActivity.this.showCommonDialog(response.getMsg(), CashOutDetailActivity.this);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onException(Throwable throwable) {
                        super.onException(throwable);
                        CashOutDetailActivity.this.dismissLoading();
                    }
                });
    }

    /**
     * Unlike the base version, confirming this dialog finishes the activity, because a detail
     * screen without its record has nothing to show. The work runs inside runOnUiThread, and one
     * dialog instance is reused.
     */
    @Override
    public void showCommonDialog(String content, Activity activity) {
        if (null == activity) {
            return;
        }
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    if (null == commonConfirmDialog) {
                        commonConfirmDialog = new CommonConfirmDialog(activity);
                    }
                    commonConfirmDialog.setContent(content);
                    commonConfirmDialog.setListener(new CommonConfirmDialog.Listener() {
                        @Override
                        public void onConfirm() {
                            super.onConfirm();
                            commonConfirmDialog.dismiss();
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

    /**
     * Binds each SingledetailBean as one row, with the key as title and the value as detail. The
     * item count follows the shared list's size.
     */
    class DefaultAdapter extends RecyclerView.Adapter {

        private List<CashOutDetailResponse.DataBean.SingledetailBean> baseinfoBeanList;

        public DefaultAdapter(List<CashOutDetailResponse.DataBean.SingledetailBean> baseinfoBeans) {
            this.baseinfoBeanList = baseinfoBeans;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // The row is inflated with no parent, so the root layout parameters from XML are not
            // applied. onBindViewHolder supplies them instead.
            DefaultViewHolder holder = new DefaultViewHolder(CashOutDetailActivity.this.getLayoutInflater().inflate(R.layout.item_info_detail, null));
            return holder;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            DefaultViewHolder viewHolder = (DefaultViewHolder) holder;
            // Sets each row to the full display width with wrapped height, replacing the
            // parameters lost during inflation.
            viewHolder.itemView.setLayoutParams(new LinearLayout.LayoutParams(CommonUtil.getDisplayMetrics(CashOutDetailActivity.this).widthPixels, ViewGroup.LayoutParams.WRAP_CONTENT));
            viewHolder.tvTitle.setText(baseinfoBeanList.get(position).getKey());
            viewHolder.tvTitleDetail.setText(baseinfoBeanList.get(position).getValue());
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
}
