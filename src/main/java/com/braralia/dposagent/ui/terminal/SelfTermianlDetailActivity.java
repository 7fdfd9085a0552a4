/*
 * Shows the organisation's own terminals in a pull-to-refresh, load-more list, 30 rows per page
 * and separated by divider lines. Tapping a row opens TerminalDetailActivity with that row's
 * terminalsn. The refresh and load-more listeners set CURRENTMODE and startpage, then
 * getSelfTermianlDetail posts orgid, pagesize and startpage to SelfTermianlDetail. The reply
 * replaces or extends terminalinfoBeans, the same list the adapter draws from. A failed load-more,
 * whether it returns a non-"00" status, no rows or a network error, steps the page number back.
 */
package com.braralia.dposagent.ui.terminal;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.dianyin.refreshloadmore.BaseRecyclerAdapter;
import com.dianyin.refreshloadmore.OnLoadMoreListener;
import com.dianyin.refreshloadmore.OnRefreshListener;
import com.dianyin.refreshloadmore.SuperRefreshRecyclerView;
import com.braralia.dposagent.R;
import com.braralia.dposagent.base.BaseActivity;
import com.braralia.dposagent.http.HttpUtils;
import com.braralia.dposagent.response.SelfTerminalResponse;
import com.braralia.dposagent.utils.GsonUtil;
import com.braralia.dposagent.utils.Inject;
import com.braralia.dposagent.utils.SPHelper;
import com.braralia.dposagent.widget.GridItemDecoration;

import java.util.ArrayList;
import java.util.List;

public class SelfTermianlDetailActivity extends BaseActivity {

    @Inject(R.id.recycle) SuperRefreshRecyclerView refreshRecyclerView;

    SelfTerminalAdapter selfTerminalAdapter;

    final int REFRESH = 1;
    final int LOADMORE = 2;
    int  pagesize = 30;//一次30条
    /**
     * The page number starts at 1. Refresh resets it and load-more raises it.
     */
    int startpage = 1;
    /**
     * Tells the reply which indicator to stop and whether to append or replace. 0 is the first
     * load from afterOnCreate.
     */
    int CURRENTMODE = 0;

    /**
     * Shared with the adapter. The click handler indexes it by adapter position, so it must change
     * only together with notifyDataSetChanged.
     */
    List<SelfTerminalResponse.DataBean.TerminalinfoBean> terminalinfoBeans = new ArrayList<>();

    @Override
    protected void onSetContentView() {
        setContentView(R.layout.activity_self_terminal);
    }

    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {
        initSelfTerminalAdapter();
        getSelfTermianlDetail();
    }

    @Override
    protected void onSetListener() {

    }

    private void initSelfTerminalAdapter(){
        refreshRecyclerView.init(new LinearLayoutManager(this), new OnRefreshListener() {
            @Override
            public void onRefresh() {
                CURRENTMODE = REFRESH;
                //刷新只初始化start页码
                startpage = 1;
                getSelfTermianlDetail();
            }
        }, new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                CURRENTMODE = LOADMORE;
                // The page advances before the request and is stepped back if that page returns no
                // rows or the request fails, so a later load-more asks for it again.
                startpage++;
                getSelfTermianlDetail();
            }
        });

        // The divider is added once, here. It uses the column padding dimension and a fixed
        // colour, with no line after the last row.
        GridItemDecoration mItemDecoration = new GridItemDecoration.Builder(this)
                .setHorizontalSpan(R.dimen.common_vew_column_padding) //item间距
                .setColorResource(R.color.cDEDEDE)
                .setShowLastLine(false) //最后一行不显示
                .build();
        //添加自定义分割线
        refreshRecyclerView.addItemDecoration(mItemDecoration);

        selfTerminalAdapter = new SelfTerminalAdapter(terminalinfoBeans);
        refreshRecyclerView.setAdapter(selfTerminalAdapter);
        selfTerminalAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position, long longId) {
                Intent intent = new Intent(SelfTermianlDetailActivity.this,TerminalDetailActivity.class);
                // position can be used directly on terminalinfoBeans because the adapter was built
                // on this same list.
                intent.putExtra("terminalsn",
                        terminalinfoBeans.get(position).getTerminalsn());
                startActivity(intent);
            }
        });

    }
    private void showHasData(){
        refreshRecyclerView.showData();
    }

    private void showEmpty(){
        // A new empty view is inflated each time the list turns out empty.
        View view = LayoutInflater.from(this).inflate(R.layout.layout_status_empty,null);
        refreshRecyclerView.setEmptyView(view);
        refreshRecyclerView.showEmpty(null);
    }

    /**
     * Stops only the indicator for the current mode. The first load in mode 0 stops neither.
     */
    private void closeRefreshOrLoadMOre(){
        if (CURRENTMODE == REFRESH) {
            refreshRecyclerView.setRefreshing(false);
        } else if (CURRENTMODE == LOADMORE) {
            refreshRecyclerView.setLoadingMore(false);
        }
    }
    private void getSelfTermianlDetail() {

        HttpUtils.RequestParam requestParam = new HttpUtils.RequestParam();
        requestParam.add("orgid", SPHelper.getLoginData().getData().getOrgid());
        requestParam.add("pagesize",String.valueOf(pagesize));
        requestParam.add("startpage",String.valueOf(startpage));
        showLoading("加载中",this);
        HttpUtils.getInstance().method("SelfTermianlDetail")
                .params(requestParam).executePost(new HttpUtils.HttpListener() {
            @Override
            public void onHttpSuccess(String resultString) {
                super.onHttpSuccess(resultString);
                dismissLoading();
                // The indicator is stopped before parsing, so it is cleared even when the parsing
                // below throws.
                closeRefreshOrLoadMOre();
                try{
                    SelfTerminalResponse response = GsonUtil.GsonToBean(resultString,
                            SelfTerminalResponse.class);
                    if("00".equals(response.getStatus())){
                        List<SelfTerminalResponse.DataBean.TerminalinfoBean> list = response.getData().getTerminalinfo();
                        // Load-more appends and refresh replaces. For example, a load-more for
                        // page 3 that returns no rows shows a toast, sets startpage back to 2 and
                        // adds nothing.
                        if(CURRENTMODE == LOADMORE){
                            if(list.size()==0){
                                showToast("暂无更多数据");
                                if(startpage>1){
                                    startpage--;
                                }
                            }
                        }else{
                            terminalinfoBeans.clear();
                        }
                        terminalinfoBeans.addAll(list);
                        selfTerminalAdapter.notifyDataSetChanged();

                        // The empty view depends on the whole accumulated list, so an empty
                        // load-more keeps the rows already shown.
                        if(terminalinfoBeans.size()==0){
                            showEmpty();
                        }else {
                            showHasData();
                        }

                    }else if(CURRENTMODE == LOADMORE && startpage>1){
                        startpage--;
                    }
                }catch(Exception e){
                    e.printStackTrace();
                }
            }

            @Override
            public void onException(Throwable e) {
                super.onException(e);
                dismissLoading();
                // A network failure on load-more also undoes the advance, never going below 1. If
                // page 2 fails, the next load-more asks for page 2 again.
                if(CURRENTMODE == LOADMORE && startpage>1){
                    startpage--;
                }
                closeRefreshOrLoadMOre();
            }
        });

    }

    /**
     * Acts the same as the system back key.
     */
    public void back(View view) {
        onBackPressed();
    }
}
