/*
 * Shows the paged detail lines of one transfer batch, named by the "batchno" extra of the starting
 * Intent. onGetIntent stores batchno, and afterOnCreate sets up the list and sends the first
 * TransRecordDetail request. Refresh and load-more work as in the terminal list: CURRENTMODE
 * selects replace or append and startpage moves forward or back. Each "00" response also puts the
 * data count into tvTransferNum.
 */
package com.braralia.dposagent.ui.terminal.transfer;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.dianyin.refreshloadmore.OnLoadMoreListener;
import com.dianyin.refreshloadmore.OnRefreshListener;
import com.dianyin.refreshloadmore.SuperRefreshRecyclerView;
import com.braralia.dposagent.R;
import com.braralia.dposagent.base.BaseActivity;
import com.braralia.dposagent.http.HttpUtils;
import com.braralia.dposagent.response.TransRecodeDetailResponse;
import com.braralia.dposagent.utils.GsonUtil;
import com.braralia.dposagent.utils.Inject;
import com.braralia.dposagent.utils.SPHelper;
import com.braralia.dposagent.widget.GridItemDecoration;

import java.util.ArrayList;
import java.util.List;

public class TransferRecodeDetailActivity extends BaseActivity {
    @Inject(R.id.recycleRecode)
    SuperRefreshRecyclerView recycleRecode;
    @Inject(R.id.tvTransferNum)
    TextView tvTransferNum;
    TransferRecodeDetailAdapter transferRecodeDetailAdapter;

    final int REFRESH = 1;
    final int LOADMORE = 2;
    public int CURRENTMODE = 0;
    /**
     * Passed to the adapter while still null and reassigned on each response, but not handed to
     * the adapter again, so the adapter keeps the null it was built with and shows no header row.
     */
    TransRecodeDetailResponse transRecodeDetailResponse = null;
    List<TransRecodeDetailResponse.DataBean.DetailinfoBean> beanList = new ArrayList<>();

    /**
     * getStringExtra gives null when the extra is missing, and that null is then sent as the
     * batchno parameter.
     */
    String batchno = "";
    int pagesize = 30;
    int startpage = 1;
    @Override
    protected void onSetContentView() {
        setContentView(R.layout.activity_recode_detail);
    }

    @Override
    protected void onSetListener() {

    }

    @Override
    protected void onGetIntent(Intent intent) {
        super.onGetIntent(intent);
        batchno = intent.getStringExtra("batchno");
    }
    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {
        recycleRecode.init(new LinearLayoutManager(TransferRecodeDetailActivity.this),
                new OnRefreshListener() {
                    @Override
                    public void onRefresh() {
                        CURRENTMODE = REFRESH;
                        startpage = 1;
                        getTransRecordDetail(batchno);
                    }
                },
                new OnLoadMoreListener() {
                    @Override
                    public void onLoadMore(){
                        CURRENTMODE = LOADMORE;
                        startpage ++;
                        getTransRecordDetail(batchno);
                    }
                } );
        GridItemDecoration decoration = new GridItemDecoration.Builder(this)
                .setHorizontalSpan(R.dimen.common_vew_column_padding)
                .setColorResource(R.color.cDEDEDE)
                .setShowLastLine(false)
                .build();
        recycleRecode.addItemDecoration(decoration);
        // Built with the null response, so the adapter counts bean rows only.
        transferRecodeDetailAdapter = new TransferRecodeDetailAdapter(transRecodeDetailResponse,beanList);
        recycleRecode.setAdapter(transferRecodeDetailAdapter);
        getTransRecordDetail(batchno);
    }


    /**
     * Sends orgid from the stored login data, the batch number, startpage and pagesize (30).
     */
    private void getTransRecordDetail(String batchno) {
        HttpUtils.RequestParam requestParam = new HttpUtils.RequestParam();
        requestParam.add("orgid", SPHelper.getLoginData().getData().getOrgid());
        requestParam.add("batchno",batchno);
        requestParam.add("startpage",String.valueOf(startpage));
        requestParam.add("pagesize",String.valueOf(pagesize));
        showLoading("加载中", this);
        HttpUtils.getInstance().method("TransRecordDetail").params(requestParam).executePost(new HttpUtils.HttpListener(){
            @Override
            public void onHttpSuccess(String response) {
                super.onHttpSuccess(response);
                dismissLoading();
                // Stops the spinner for the current mode. The next line then ends the refresh
                // spinner in every mode, including the initial load.
                closeRefreshOrLoadMOre();
                recycleRecode.setRefreshing(false);
                try{
                    transRecodeDetailResponse = GsonUtil.GsonToBean(response,TransRecodeDetailResponse.class);
                    if("00".equals(transRecodeDetailResponse.getStatus())){
                        List<TransRecodeDetailResponse.DataBean.DetailinfoBean> detailinfo = transRecodeDetailResponse.getData().getDetailinfo();
                        // An empty load-more page shows a toast and steps startpage back, e.g. 4
                        // becomes 3. Any other mode clears beanList so the new page replaces it.
                        if(CURRENTMODE == LOADMORE){
                            if(detailinfo.size() == 0){
                                showToast("暂无更多数据");
                                if(startpage >1)
                                    startpage--;
                            }
                        }else{
                            beanList.clear();

                        }

                        beanList.addAll(detailinfo);
                        transferRecodeDetailAdapter.notifyDataSetChanged();
                        // Tests the whole list, so an empty extra page on a non-empty list keeps
                        // the rows visible.
                        if(beanList.size()==0){
                            showEmpty();
                        }else{
                            showHasData();
                        }

                        // Updated only on a "00" status, so a failed request leaves the previous
                        // count shown.
                        tvTransferNum.setText(transRecodeDetailResponse.getData().getCount());
                    }else if(CURRENTMODE == LOADMORE && startpage > 1){
                        startpage--;
                    }

                }catch (Exception e){
                    e.printStackTrace();
                }
            }
            @Override
            public void onException(Throwable throwable) {
                super.onException(throwable);
                dismissLoading();
                closeRefreshOrLoadMOre();
                // A failure steps back only a load-more page above 1, matching the non-"00"
                // branch.
                if(CURRENTMODE == LOADMORE && startpage > 1)
                    startpage--;
            }
        });
    }
    private void showHasData() {
        recycleRecode.showData();
    }
    private void showEmpty() {

        View emptyView = LayoutInflater.from(this).inflate(R.layout.layout_status_empty,null);
        recycleRecode.setEmptyView(emptyView);
        recycleRecode.showEmpty(null);
    }
    private void closeRefreshOrLoadMOre() {
        // Mode 0, the initial load, falls to default, and the refresh spinner is stopped
        // separately in the success callback.
        switch (CURRENTMODE) {
            case REFRESH:
                recycleRecode.setRefreshing(false);
                break;
            case LOADMORE:
                recycleRecode.setLoadingMore(false);
                break;
            default:
                break;
        }
    }

    public void back(View view) {
        onBackPressed();
    }
}
