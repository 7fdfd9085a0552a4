/*
 * Shows a paged list of terminals for the logged-in organization, queried with status "1" and an
 * optional keyword, with pull-to-refresh and load-more. afterOnCreate sets up the list and
 * adapter, then sends the first query with the static keyword held on TerminalQueryActivity. A
 * refresh resets startpage to 1 and replaces the list, while a load-more increments startpage and
 * appends. CURRENTMODE records which gesture started the request, so the callback knows whether to
 * clear or append, which spinner to stop, and whether to step startpage back. Tapping a row opens
 * TerminalDetailActivity with that row's terminalsn.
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
import com.braralia.dposagent.response.TerminalResponse;
import com.braralia.dposagent.ui.terminal.TerminalAdapter;
import com.braralia.dposagent.ui.terminal.TerminalDetailActivity;
import com.braralia.dposagent.ui.terminal.TerminalQueryActivity;
import com.braralia.dposagent.utils.GsonUtil;
import com.braralia.dposagent.utils.Inject;
import com.braralia.dposagent.utils.SPHelper;
import com.braralia.dposagent.widget.GridItemDecoration;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class TerminlFragmentUnbind extends BaseFragment {

    @Override
    protected void onSetContentView() {
        setContentView(R.layout.frgment_terminal);
    }

    @Override
    protected void onSetListener() {

    }

    @Inject(R.id.terRecycle)
    SuperRefreshRecyclerView terRecycle;
    private TerminalAdapter terminalAdapter;
    /**
     * Values for CURRENTMODE; the initial 0 matches neither, so the first load replaces the list
     * and stops no spinner.
     */
    final int REFRESH = 1;
    final int LOADMORE = 2;
    public int CURRENTMODE = 0;


    /**
     * Sent with every query; startpage counts from 1, and pagesize stays at 30 for both refresh
     * and load-more.
     */
    int pagesize = 30;
    int startpage = 1;
    /**
     * Backs the adapter and is also read by the click handler by position, so it has to hold
     * exactly the rows on screen in the same order.
     */
    private List<TerminalResponse.DataBean.TerminalinfoBean> terminalinfoBeans = new ArrayList<>();

    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {
        // The adapter must exist before the query, because the success callback calls
        // terminalAdapter.notifyDataSetChanged.
        initTerminalAdapter();
        getTerminalQuery(TerminalQueryActivity.keyword);
    }

    /**
     * Lets outside code pick the mode before calling getTerminalQuery: with CURRENTMODE 2 the next
     * page is appended, and with any other value the list is replaced.
     */
    public void setCURRENTMODE(int CURRENTMODE) {
        TerminlFragmentUnbind.this.CURRENTMODE = CURRENTMODE;
    }

    public void setStartpage(int startpage) {
        this.startpage = startpage;
    }
    private void initTerminalAdapter() {
        terRecycle.init(new LinearLayoutManager(getLifecycleActivity()),
                new OnRefreshListener() {
                    @Override
                    public void onRefresh() {
                        CURRENTMODE = REFRESH;
                        // A refresh always restarts at page 1, so the replaced list holds just the
                        // first 30 rows.
                        startpage = 1;
                        getTerminalQuery(TerminalQueryActivity.keyword);
                    }
                },
                new OnLoadMoreListener() {
                    @Override
                    public void onLoadMore(){
                        CURRENTMODE = LOADMORE;
                        // The page number moves forward before the request. The callback moves it
                        // back if the page comes back empty, with a non-"00" status, or with an
                        // error, e.g. page 3 empty gives 2 again, so the next load-more asks for
                        // page 3 again.
                        startpage ++;
                        getTerminalQuery(TerminalQueryActivity.keyword);
                    }
                } );
        GridItemDecoration decoration = new GridItemDecoration.Builder(
        Objects.requireNonNull(getLifecycleActivity()))
                .setHorizontalSpan(R.dimen.common_vew_column_padding)
                .setColorResource(R.color.cDEDEDE)
                .setShowLastLine(false)
                .build();
        terRecycle.addItemDecoration(decoration);
        terminalAdapter = new TerminalAdapter(terminalinfoBeans);
        terRecycle.setAdapter(terminalAdapter);
        terminalAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position, long itemId) {
                Intent intent = new Intent(getLifecycleActivity(), TerminalDetailActivity.class);
                // Indexes the shared list directly with the adapter position.
                intent.putExtra("terminalsn", terminalinfoBeans.get(position).getTerminalsn());
                startActivity(intent);
            }
        });

    }

    /**
     * Builds the request from orgid in the stored login data, status "1", startpage and pagesize.
     * keyword is added only when it is neither null nor empty.
     */
    public void getTerminalQuery(String keyword){
        HttpUtils.RequestParam requestParam = new HttpUtils.RequestParam();
        requestParam.add("orgid", SPHelper.getLoginData().getData().getOrgid());
        requestParam.add("status","1");
        requestParam.add("startpage",String.valueOf(startpage));
        requestParam.add("pagesize",String.valueOf(pagesize));
        if(!TextUtils.isEmpty(keyword)){
            requestParam.add("keyword",keyword);
        }
        // Dismissed in both callbacks, so every exit path closes the dialog.
        showLoading("加载中", getLifecycleActivity());
        HttpUtils.getInstance().method("TerminalQuery").params(requestParam).executePost(new HttpUtils.HttpListener(){
            @Override
            public void onHttpSuccess(String response) {
                super.onHttpSuccess(response);
                dismissLoading();
                // Stops the spinner before parsing, so a parse failure still ends it.
                closeRefreshOrLoadMOre();
                try{
                    TerminalResponse terminalResponse = GsonUtil.GsonToBean(response,TerminalResponse.class);
                    // Any other status leaves the list unchanged; a load more steps startpage back.
                    if("00".equals(terminalResponse.getStatus())){
                        List<TerminalResponse.DataBean.TerminalinfoBean> terminalinfo = terminalResponse.getData().getTerminalinfo();
                        // In load-more mode an empty page shows a toast and steps back the page
                        // number. In any other mode the list is cleared first, so an initial load
                        // or refresh replaces the contents.
                        if(CURRENTMODE == LOADMORE){
                            if(terminalinfo.size() == 0){
                                showToast("暂无更多数据");
                                if(startpage >1)
                                    startpage--;
                            }
                        }else{
                            terminalinfoBeans.clear();
                        }
                        terminalinfoBeans.addAll(terminalinfo);
                        terminalAdapter.notifyDataSetChanged();
                        // Checks the whole list, not the page, so an empty load-more page on a
                        // non-empty list keeps showing the data.
                        if(terminalinfoBeans.size()==0){
                            showEmpty();
                        }else{
                            showHasData();
                        }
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
                // A network failure gets the same rollback as a non-"00" status; at page 1 nothing
                // changes.
                if(CURRENTMODE == LOADMORE && startpage > 1)
                    startpage--;
            }
        });
    }

    private void showHasData() {
        terRecycle.showData();
    }
    private void showEmpty() {

        // Inflated afresh on each empty result, with no parent.
        View emptyView = LayoutInflater.from(getLifecycleActivity()).inflate(R.layout.layout_status_empty,null);
        terRecycle.setEmptyView(emptyView);
        terRecycle.showEmpty(null);
    }
    private void closeRefreshOrLoadMOre() {
        // Mode 0, the initial load, falls to default and stops no spinner.
        switch (CURRENTMODE) {
            case REFRESH:
                terRecycle.setRefreshing(false);
                break;
            case LOADMORE:
                terRecycle.setLoadingMore(false);
                break;
            default:
                break;
        }
    }
}
