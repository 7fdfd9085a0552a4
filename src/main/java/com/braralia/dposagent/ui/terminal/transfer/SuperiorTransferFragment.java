/*
 * Shows a paged list of transfer records for the logged-in organisation, fetched from the
 * "TransRecord" method with mark "1". Pull-to-refresh and load-more, set up in afterOnCreate, both
 * call getTransferRecode. That method posts orgid, mark, pagesize and startpage, and its reply
 * handler replaces or extends beanList, redraws the adapter and picks the empty or data view.
 * CURRENTMODE and startpage are shared state that the listeners set before each request and that
 * the reply handler reads later. Tapping a row with a batch number opens
 * TransferRecodeDetailActivity.
 */
package com.braralia.dposagent.ui.terminal.transfer;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.dianyin.refreshloadmore.BaseRecyclerAdapter;
import com.dianyin.refreshloadmore.OnLoadMoreListener;
import com.dianyin.refreshloadmore.OnRefreshListener;
import com.dianyin.refreshloadmore.SuperRefreshRecyclerView;
import com.braralia.dposagent.R;
import com.braralia.dposagent.base.BaseFragment;
import com.braralia.dposagent.http.HttpUtils;
import com.braralia.dposagent.response.TransferRecodeResponse;
import com.braralia.dposagent.utils.GsonUtil;
import com.braralia.dposagent.utils.Inject;
import com.braralia.dposagent.utils.SPHelper;
import com.braralia.dposagent.widget.GridItemDecoration;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class SuperiorTransferFragment extends BaseFragment {
    @Inject(R.id.transferRecycle)
    SuperRefreshRecyclerView transferRecycle;
    /**
     * CURRENTMODE takes these values; they choose between replacing and appending the list and
     * which spinner to stop.
     */
    final int REFRESH = 1;
    final int LOADMORE = 2;
    /**
     * The adapter is built on this list, and clicks read it by position, so it is changed in
     * place.
     */
    List<TransferRecodeResponse.DataBean.TransrecordinfoBean> beanList = new ArrayList<>();
    TransferRecodeAdapter transferRecodeAdapter;
    int pagesize = 30;
    /**
     * Pages count from 1; 30 records are asked for per page.
     */
    int startpage = 1;
    /**
     * 0 marks the first load from afterOnCreate: its reply replaces the list, and
     * closeRefreshOrLoadMOre stops nothing.
     */
    int CURRENTMODE = 0;

    @Override
    protected void onSetContentView() {
        setContentView(R.layout.fragment_transfer);
    }

    @Override
    protected void onSetListener() {
    }

    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {
        transferRecycle.init(new LinearLayoutManager(getLifecycleActivity()), new OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Set before the request, because the reply handler reads the mode asynchronously.
                CURRENTMODE = REFRESH;
                startpage = 1;
                getTransferRecode();
            }
        }, new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                CURRENTMODE = LOADMORE;
                // The page advances before the request; an empty reply or a network failure steps
                // it back.
                startpage++;
                getTransferRecode();
            }
        });
        // requireNonNull throws NullPointerException if the fragment has no activity here.
        GridItemDecoration itemDecoration = new GridItemDecoration.Builder(Objects.requireNonNull(getLifecycleActivity()))
                .setHorizontalSpan(R.dimen.common_vew_column_padding)
                .setColorResource(R.color.cDEDEDE)
                .setShowLastLine(false)
                .build();
        transferRecycle.addItemDecoration(itemDecoration);
        transferRecycle.setAdapter(transferRecodeAdapter = new TransferRecodeAdapter(beanList));
        transferRecodeAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View itemView, int position, long itemId) {
                // Only rows with a batch number open the detail screen, which gets it as the
                // "batchno" extra.
                if (!TextUtils.isEmpty(beanList.get(position).getBatchno())) {
                    Intent intent = new Intent(getLifecycleActivity() , TransferRecodeDetailActivity.class);
                    intent.putExtra("batchno",beanList.get(position).getBatchno());
                    startActivity(intent);
                }
            }
        });
        // The empty layout is shown first so the list area has content until the first reply
        // arrives.
        showEmpty();
        getTransferRecode();
    }

    public void getTransferRecode() {
        HttpUtils.RequestParam params = new HttpUtils.RequestParam();
        // The organisation id is read from the stored login data; all values go as strings.
        params.add("orgid", SPHelper.getLoginData().getData().getOrgid());
        params.add("mark", "1");
        params.add("pagesize", pagesize + "");
        params.add("startpage", startpage + "");
        showLoading("加载中", getLifecycleActivity());
        HttpUtils.getInstance()
                .method("TransRecord")
                .params(params)
                .executePost(new HttpUtils.HttpListener() {
                    @Override
                    public void onHttpSuccess(String response) {
                        super.onHttpSuccess(response);
                        dismissLoading();
                        // Stopping the spinner before parsing means it also stops if parsing
                        // throws.
                        closeRefreshOrLoadMOre();
                        try {
                            TransferRecodeResponse _response = GsonUtil.GsonToBean(response, TransferRecodeResponse.class);
                            // Only a "00" status changes the list.
                            if ("00".equals(_response.getStatus())) {
                                List<TransferRecodeResponse.DataBean.TransrecordinfoBean> list = _response.getData().getTransrecordinfo();
                                // Refresh and the first load replace the list, and load-more
                                // appends. Example: load-more asks for page 4 and gets nothing, so
                                // a toast shows and startpage drops back to 3, so the next
                                // load-more retries page 4.
                                if (CURRENTMODE != LOADMORE) {
                                    beanList.clear();
                                } else if (list.size() == 0) {
                                    showToast("暂无更多数据");
                                    if (startpage > 1) startpage--;
                                }
                                beanList.addAll(list);
                                transferRecodeAdapter.notifyDataSetChanged();
                                // The view is chosen from the merged list, so an empty load-more
                                // keeps earlier rows visible.
                                if (beanList.size() == 0) {
                                    showEmpty();
                                } else {
                                    showHasData();
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onException(Throwable t) {
                        super.onException(t);
                        dismissLoading();
                        // The check against 1 keeps startpage at the first page or above.
                        if (CURRENTMODE == LOADMORE && startpage > 1) startpage--;
                        closeRefreshOrLoadMOre();
                    }
                });
    }


    private void showHasData() {
        transferRecycle.showData();
    }

    /**
     * Each call inflates and installs a fresh empty view.
     */
    private void showEmpty() {
        View emptyView = LayoutInflater.from(getLifecycleActivity()).inflate(R.layout.layout_status_empty, null);
        transferRecycle.setEmptyView(emptyView);
        transferRecycle.showEmpty(null);
    }

    private void closeRefreshOrLoadMOre() {
        // Mode 0 matches no case, so the initial load stops no spinner.
        switch (CURRENTMODE) {
            case REFRESH:
                transferRecycle.setRefreshing(false);
                break;
            case LOADMORE:
                transferRecycle.setLoadingMore(false);
                break;
        }
    }
}
