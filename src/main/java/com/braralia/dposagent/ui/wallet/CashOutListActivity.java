/*
 * Shows the agent's withdrawal records as a paged list with pull-to-refresh and load-more, and
 * opens a record's detail screen when a row is tapped. Setup builds the list and adapter and then
 * requests the first page. Refresh resets the page to 1 and load-more advances it, and both call
 * the same request method. That method reads CURRENTMODE and startpage to decide whether to
 * replace or append rows, which indicator to stop, and whether to step the page back.
 */
package com.braralia.dposagent.ui.wallet;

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
import com.braralia.dposagent.response.CashOutListResponse;
import com.braralia.dposagent.utils.GsonUtil;
import com.braralia.dposagent.utils.Inject;
import com.braralia.dposagent.utils.QuickClickUtil;
import com.braralia.dposagent.utils.SPHelper;

import java.util.ArrayList;
import java.util.List;

public class CashOutListActivity extends BaseActivity {

    @Inject(R.id.cashOutRecodeRecycle)
    SuperRefreshRecyclerView cashOutRecodeRecycle;

    private CashOutListAdapter cashOutListAdapter;

    /**
     * Static, so it is shared by every instance of this activity; initAdapter assigns a fresh list
     * and hands that same list to the adapter, which is why replies mutate it in place instead of
     * assigning a new one.
     */
    private static List<CashOutListResponse.DataBean.WithdrawinfoBean> dataBeanList;

    final int REFRESH = 0X1;  //刷新
    final int LOADMORE = 0X2; //加载更多
    int pagesize = 30;  //每页显示数量
    int startpage = 1;  //页码
    /**
     * Stays 0 until the first refresh or load-more, so the first request replaces the list and
     * stops no indicator; afterwards it holds the mode of the latest gesture.
     */
    int CURRENTMODE = 0;    //默认0

    @Override
    protected void onSetContentView() {
        setContentView(R.layout.activity_cash_out_list);
    }

    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {
        initAdapter();
        getCashOutList();
    }

    @Override
    protected void onSetListener() {

        cashOutListAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position, long itemId) {
                // A row opens its detail only when isFastClick returns true; otherwise the tap is
                // dropped.
                if (!QuickClickUtil.isFastClick()) {
                    return;
                }

                Intent intent = new Intent(CashOutListActivity.this, CashOutDetailActivity.class);
                intent.putExtra("withdrawid", dataBeanList.get(position).getWithdrawid());
                startActivity(intent);
            }
        });

    }

    private void closeRefreshOrLoadMOre() {
        // The literals 1 and 2 match REFRESH and LOADMORE; mode 0 falls through with nothing to
        // stop.
        switch (CURRENTMODE) {
            case 1:
                cashOutRecodeRecycle.setRefreshing(false);
                break;
            case 2:
                cashOutRecodeRecycle.setLoadingMore(false);
                break;
        }
    }

    /**
     * Undoes the increment made in onLoadMore, never going below page 1; for example, after page
     * 1, load-more sets startpage to 2, and if that request fails it returns to 1, so the next
     * attempt asks for page 2 again.
     */
    private void rollbackLoadMorePage() {
        if (CURRENTMODE == LOADMORE && startpage > 1) {
            startpage--;
        }
    }

    /**
     * 获取提现列表
     */
    private void getCashOutList() {
        final HttpUtils.RequestParam param = new HttpUtils.RequestParam();
        param.add("orgid", SPHelper.getLoginData().getData().getOrgid());
        param.add("pagesize", String.valueOf(pagesize));
        param.add("startpage", String.valueOf(startpage));

        showLoading("加载中", this);
        HttpUtils.getInstance().method("WithdrawDetail").params(param)
                .executePost(new HttpUtils.HttpListener() {
                    @Override
                    public void onException(Throwable throwable) {
                        super.onException(throwable);
                        dismissLoading();
                        closeRefreshOrLoadMOre();
                        rollbackLoadMorePage();
                    }

                    @Override
                    public void onHttpSuccess(String json) {
                        super.onHttpSuccess(json);
                        dismissLoading();
                        // Runs before parsing, so the indicator stops even if the JSON fails to
                        // parse and the exception is caught below.
                        closeRefreshOrLoadMOre();
                        try {
                            CashOutListResponse response = GsonUtil.GsonToBean(json, CashOutListResponse.class);
                            if ("00".equals(response.getStatus())) {
                                List<CashOutListResponse.DataBean.WithdrawinfoBean> withdrawinfo = response.getData().getWithdrawinfo();
                                if (CURRENTMODE == LOADMORE) {
                                    // An empty page means there are no more records; with page 2
                                    // returning 0 rows, startpage goes back to 1 so a later
                                    // load-more retries page 2, and addAll below adds nothing.
                                    if (withdrawinfo.size() == 0) {
                                        showToast("暂无更多数据");
                                        if (startpage > 1) {
                                            startpage--;
                                        }
                                    }
                                } else {
                                    // Refresh and the first load replace the rows, so page 1 is
                                    // not shown twice.
                                    dataBeanList.clear();
                                }
                                dataBeanList.addAll(withdrawinfo);
                                cashOutListAdapter.notifyDataSetChanged();
                                /*
                                 *如果<=0显示为空布局
                                 */
                                if (dataBeanList.size() != 0) {
                                    showHasData();
                                } else {
                                    showEmpty();
                                }
                            } else {
                                // A status other than "00" leaves the rows unchanged and only
                                // rolls the page back.
                                rollbackLoadMorePage();
                            }
                        } catch (Exception e) {
                            // Parse failures and a null data or withdrawinfo land here and are
                            // treated like a network error.
                            e.printStackTrace();
                            rollbackLoadMorePage();
                            showToast("加载失败");
                        }
                    }
                });
    }

    /**
     * 初始化提现列表adapter
     */
    private void initAdapter() {
        dataBeanList = new ArrayList<>();
        cashOutListAdapter = new CashOutListAdapter(dataBeanList);

        cashOutRecodeRecycle.init(new LinearLayoutManager(this), new OnRefreshListener() {
            @Override
            public void onRefresh() {
                CURRENTMODE = REFRESH;
                // Reset before the request so that the reply replaces the whole list.
                startpage = 1;
                getCashOutList();
            }
        }, new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                CURRENTMODE = LOADMORE;
                // Incremented before the request; the failure paths and the empty-page branch undo
                // it when no new rows arrive.
                ++startpage;
                getCashOutList();
            }
        });

        cashOutRecodeRecycle.setAdapter(cashOutListAdapter);
        // The list starts in the empty state until a reply brings rows.
        showEmpty();
    }

    //显示有数据
    private void showHasData() {
        cashOutRecodeRecycle.showData();
    }

    //显示空布局
    private void showEmpty() {
        // A new empty view is inflated on every call and replaces the previous one.
        View contentView = LayoutInflater.from(this).inflate(R.layout.layout_status_empty, null);
        cashOutRecodeRecycle.setEmptyView(contentView);
        cashOutRecodeRecycle.showEmpty(null);
    }

    public void back(View v) {
        onBackPressed();
    }

}
