/*
 * Lists terminal counts per organisation in a pull-to-refresh, load-more list, 40 rows per page.
 * The refresh and load-more listeners set CURRENTMODE and startpage, then getJuniorTerminalData
 * posts orgid, pagesize and startpage to JuniorTermianlDetail. The reply replaces beanList on the
 * first load and on refresh, and appends to it on load-more. The adapter holds that same list, so
 * notifyDataSetChanged is enough to redraw after the list changes.
 */
package com.braralia.dposagent.ui.terminal;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.dianyin.refreshloadmore.OnLoadMoreListener;
import com.dianyin.refreshloadmore.OnRefreshListener;
import com.dianyin.refreshloadmore.SuperRefreshRecyclerView;
import com.braralia.dposagent.R;
import com.braralia.dposagent.base.BaseActivity;
import com.braralia.dposagent.http.HttpUtils;
import com.braralia.dposagent.response.JuniorTerminalResponse;
import com.braralia.dposagent.utils.GsonUtil;
import com.braralia.dposagent.utils.Inject;
import com.braralia.dposagent.utils.SPHelper;

import java.util.ArrayList;
import java.util.List;

public class JuniorTermianlDetailActivity extends BaseActivity {

    @Inject(R.id.refresh) SuperRefreshRecyclerView refresh;

    JuniorTerminalAdapter terminalAdapter ;

    final int REFRESH = 1;
    final int LOADMORE = 2;
    int  pagesize = 40;//一次40条
    /**
     * The page number starts at 1. Load-more raises it before sending the request.
     */
    int startpage = 1;
    /**
     * Records which gesture started the pending request so the reply stops the right indicator. 0
     * means the first load from afterOnCreate, which merges rows like a refresh but stops neither
     * indicator.
     */
    int CURRENTMODE = 0;

    /**
     * Handed by reference to the adapter, so change it only together with a notifyDataSetChanged
     * call.
     */
    List<JuniorTerminalResponse.DataBean.JuniorterminalinfoBean> beanList = new ArrayList<>();

    @Override
    protected void onSetContentView() {
        setContentView(R.layout.activity_junior_terminal);
    }

    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {
        initJuniorTerminalAdapter();
        getJuniorTerminalData();
    }

    @Override
    protected void onSetListener() {

    }

    private void initJuniorTerminalAdapter(){
        refresh.init(new LinearLayoutManager(this), new OnRefreshListener() {
            @Override
            public void onRefresh() {
                CURRENTMODE = REFRESH;
                //刷新只初始化start页码
                startpage = 1;
                getJuniorTerminalData();
            }
        }, new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                CURRENTMODE = LOADMORE;
                // From page 1 this asks for page 2, the next 40 rows. If that page comes back
                // empty or the request fails, startpage drops back to 1 so the next load-more asks
                // for page 2 again.
                startpage++;
                getJuniorTerminalData();
            }
        });
        terminalAdapter = new JuniorTerminalAdapter(beanList);
        refresh.setAdapter(terminalAdapter);

    }
    private void showHasData(){
        refresh.showData();
    }

    private void showEmpty(){
        // A new empty view is inflated each time the list turns out empty.
        View view = LayoutInflater.from(this).inflate(R.layout.layout_status_empty,null);
        refresh.setEmptyView(view);
        refresh.showEmpty(null);
    }

    /**
     * Stops only the indicator that belongs to the current mode, and does nothing for the first
     * load in mode 0.
     */
    private void closeRefreshOrLoadMOre(){
        if (CURRENTMODE == REFRESH) {
            refresh.setRefreshing(false);
        } else if (CURRENTMODE == LOADMORE) {
            refresh.setLoadingMore(false);
        }
    }

    private void getJuniorTerminalData() {

        HttpUtils.RequestParam requestParam = new HttpUtils.RequestParam();
        requestParam.add("orgid",SPHelper.getLoginData().getData().getOrgid());
        requestParam.add("pagesize",String.valueOf(pagesize));
        requestParam.add("startpage",String.valueOf(startpage));
        showLoading("加载中",this);
        HttpUtils.getInstance().method("JuniorTermianlDetail")
                .params(requestParam).executePost(new HttpUtils.HttpListener() {
            @Override
            public void onHttpSuccess(String resultString) {
                super.onHttpSuccess(resultString);
                dismissLoading();
                // The indicator is stopped before parsing, so it is cleared even when the parsing
                // below throws.
                if(CURRENTMODE == REFRESH){
                    refresh.setRefreshing(false);
                } else if(CURRENTMODE == LOADMORE){
                    refresh.setLoadingMore(false);
                }
                try{
                    JuniorTerminalResponse response = GsonUtil.GsonToBean(resultString,
                            JuniorTerminalResponse.class);
                    if("00".equals(response.getStatus())){

                        List<JuniorTerminalResponse.DataBean.JuniorterminalinfoBean> list
                                = response.getData().getJuniorterminalinfo();
                        // Load-more appends. Refresh and the first load clear the list first, so
                        // an empty reply in those modes ends in the empty view.
                        if(CURRENTMODE == LOADMORE){
                            if(list.size()==0){
                                showToast("暂无更多数据");
                                // The page never drops below 1.
                                if(startpage>1){
                                    startpage--;
                                }
                            }
                        }else{
                            beanList.clear();
                        }
                        beanList.addAll(list);

                        terminalAdapter.notifyDataSetChanged();

                        // The empty view depends on the whole accumulated list, not only on this
                        // page, so an empty load-more keeps the rows already shown.
                        if(beanList.size()==0){
                            showEmpty();
                        }else {
                            showHasData();
                        }

                    }
                }catch(Exception e){
                    e.printStackTrace();
                }
            }

            @Override
            public void onException(Throwable e) {
                super.onException(e);
                dismissLoading();
                // Undoes the page advance only for load-more, and never below page 1. For example,
                // a failed request for page 3 leaves startpage at 2.
                if(CURRENTMODE == LOADMORE && startpage>1){
                    startpage--;
                }
                closeRefreshOrLoadMOre();
            }
        });

    }

    public void back(View view) {
        onBackPressed();
    }
}
