/*
 * Lists the logged-in organisation's merchants in pages of 20, with pull-to-refresh, load-more and
 * keyword search. All of these paths share startpage and CURRENTMODE. Refresh, a search action and
 * clearing the search box set REFRESH and page 1; load-more sets LOADMORE and moves to the next
 * page; then each calls getMerchantData. On reply, that method either replaces or extends
 * memberinfoBeans, the list the adapter holds, and steps startpage back when a load-more page
 * fails or comes back empty. Row buttons open TradeDetailActivity or MemberRateActivity, and
 * tapping a row opens MerchantDetailActivity, each with the "memberid" extra.
 */
package com.braralia.dposagent.ui.merchant;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.dianyin.refreshloadmore.BaseRecyclerAdapter;
import com.dianyin.refreshloadmore.OnLoadMoreListener;
import com.dianyin.refreshloadmore.OnRefreshListener;
import com.dianyin.refreshloadmore.SuperRefreshRecyclerView;
import com.braralia.dposagent.R;
import com.braralia.dposagent.base.BaseActivity;
import com.braralia.dposagent.http.HttpUtils;
import com.braralia.dposagent.response.MerchantResponse;
import com.braralia.dposagent.utils.GsonUtil;
import com.braralia.dposagent.utils.Inject;
import com.braralia.dposagent.utils.SPHelper;

import java.util.ArrayList;
import java.util.List;

public class MerchantManageActivity extends BaseActivity {
    @Inject(R.id.refresh)
    SuperRefreshRecyclerView refresh;
    MerchantAdapter merchantAdapter;
    /**
     * Request modes that decide whether a reply replaces or appends to the list and which
     * indicator is closed.
     */
    final int REFRESH = 1, LOADMORE = 2;
    int pagesize = 20;
    /**
     * One-based page number sent with each request.
     */
    int startpage = 1;
    /**
     * Starts at 0, which is neither mode, so the first load from afterOnCreate closes no indicator
     * and takes the replace branch.
     */
    int CURRENTMODE = 0;
    /**
     * The adapter is built on this same list object, so rows change only through clear or addAll
     * plus notifyDataSetChanged. Item clicks also index into it.
     */
    List<MerchantResponse.DataBean.MemberinfoBean> memberinfoBeans = new ArrayList<>();
    @Inject(R.id.et_search)
    EditText etSearch;

    @Override
    protected void onSetContentView() {
        setContentView(R.layout.activity_merchant_manage);
    }

    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {
        initMerchantAdapter();
        getMerchantData();
    }

    @Override
    protected void onSetListener() {
        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // The keyboard search action reloads from page 1 with the current keyword;
                // returning true consumes the action.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    CURRENTMODE = REFRESH;
                    startpage = 1;
                    getMerchantData();
                    return true;
                }
                return false;
            }
        });
        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Emptying the search box reloads the unfiltered list from page 1; non-empty edits
                // do nothing until a search action.
                if (TextUtils.isEmpty(s)) {
                    CURRENTMODE = REFRESH;
                    startpage = 1;
                    getMerchantData();
                }
            }
        });
    }

    private void initMerchantAdapter() {

        refresh.init(new LinearLayoutManager(this), new OnRefreshListener() {
                    @Override
                    public void onRefresh() {
                        CURRENTMODE = REFRESH;
                        startpage = 1;
                        getMerchantData();
                    }
                },
                new OnLoadMoreListener() {
                    @Override
                    public void onLoadMore() {
                        CURRENTMODE = LOADMORE;
                        // The page is advanced before the request; the reply handlers undo this
                        // when no page was actually added.
                        startpage++;
                        getMerchantData();
                    }
                });
        merchantAdapter = new MerchantAdapter(memberinfoBeans);
        refresh.setAdapter(merchantAdapter);
        merchantAdapter.setListener(new MerchantAdapter.Listener() {
            @Override
            public void searchTrade(String memberid) {
                super.searchTrade(memberid);
                Intent intent = new Intent(MerchantManageActivity.this, TradeDetailActivity.class);
                intent.putExtra("memberid", memberid);
                startActivity(intent);
            }

            @Override
            public void changeFee(String memberid) {
                super.changeFee(memberid);
                Intent intent = new Intent(MerchantManageActivity.this, MemberRateActivity.class);
                intent.putExtra("memberid", memberid);
                startActivity(intent);

            }
        });
        merchantAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position, long itemId) {
                Intent intent = new Intent(MerchantManageActivity.this, MerchantDetailActivity.class);
                intent.putExtra("memberid", memberinfoBeans.get(position).getMemberid());
                startActivity(intent);
            }
        });
        // The empty view shows until the first non-empty reply calls showHasData.
        showEmpty();
    }

    private void showHasData() {
        refresh.showData();
    }

    private void showEmpty() {
        // A fresh empty view is inflated with no parent on each call.
        View emptyview = LayoutInflater.from(this).inflate(R.layout.layout_status_empty, null);
        refresh.setEmptyView(emptyview);
        refresh.showEmpty(null);
    }

    /**
     * Stops only the indicator for the current mode; mode 0 stops neither.
     */
    private void closeRefreshOrLoadMOre() {
        switch (CURRENTMODE) {
            case REFRESH:
                refresh.setRefreshing(false);
                break;
            case LOADMORE:
                refresh.setLoadingMore(false);
                break;
        }
    }

    private void getMerchantData() {
        HttpUtils.RequestParam requestParam = new HttpUtils.RequestParam();
        // The organisation id comes from the saved login data; a null anywhere in this chain
        // throws outside the reply's try.
        requestParam.add("orgid", SPHelper.getLoginData().getData().getOrgid());
        requestParam.add("pagesize", String.valueOf(pagesize));
        requestParam.add("startpage", String.valueOf(startpage));
        // The keyword is sent only when the search box has text.
        if (!TextUtils.isEmpty(etSearch.getText().toString())) {
            requestParam.add("keyword", etSearch.getText().toString());
        }
        showLoading("加载中", MerchantManageActivity.this);
        HttpUtils.getInstance().method("MemberManage").params(requestParam).executePost(new HttpUtils.HttpListener() {
            @Override
            public void onHttpSuccess(String json) {
                super.onHttpSuccess(json);
                dismissLoading();
                // Indicators are stopped before parsing, so a bad reply cannot leave them
                // spinning.
                closeRefreshOrLoadMOre();
                try {
                    MerchantResponse merchantResponse = GsonUtil.GsonToBean(json, MerchantResponse.class);
                    // Only status "00" updates the list.
                    if ("00".equals(merchantResponse.getStatus())) {
                        List<MerchantResponse.DataBean.MemberinfoBean> memberinfo = merchantResponse.getData().getMemberinfo();
                        // For example, if load-more asks for page 3 and gets 0 items, a "no more
                        // data" toast is shown and startpage goes back to 2, so the next load-more
                        // asks for page 3 again.
                        if (CURRENTMODE == LOADMORE) {
                            if (memberinfo.size() == 0) {
                                showToast("暂无更多数据");
                                if (startpage > 1) {
                                    startpage--;
                                }
                            }
                        } else {
                            // Refresh and the initial load replace the list instead of appending.
                            memberinfoBeans.clear();
                        }
                        memberinfoBeans.addAll(memberinfo);
                        merchantAdapter.notifyDataSetChanged();
                        if (memberinfoBeans.size() == 0) {
                            showEmpty();
                        } else {
                            showHasData();
                        }
                    } else if (CURRENTMODE == LOADMORE && startpage > 1) {
                        startpage--;
                    }

                } catch (Exception e) {
                    // A parse failure leaves the list and startpage as they were.
                    e.printStackTrace();
                }
            }

            @Override
            public void onException(Throwable ex) {
                super.onException(ex);
                dismissLoading();
                closeRefreshOrLoadMOre();
                // A network failure on load-more also steps back, so the same page is requested
                // next time.
                if (CURRENTMODE == LOADMORE && startpage > 1) {
                    startpage--;
                }
            }
        });
    }

    /**
     * Delegates to onBackPressed; the View parameter matches the signature of an XML onClick
     * handler.
     */
    public void back(View view) {
        onBackPressed();
    }
}
