/*
 * Shows a paged, searchable list of subordinate organisations and submits a terminal transfer to
 * the one the user confirms. onGetIntent stores the transfer_data and backmoney extras. The
 * refresh and load-more callbacks, the search button and the first load all go through
 * getReceiverData, which fills partnerinfoBeans, the list the adapter also holds. Tapping a row
 * opens a confirm dialog, and TerminalTransferActivity.type then picks a serial-list transfer or a
 * serial-range transfer. The server message appears in a dialog whose confirm button finishes the
 * activity; CURRENTMODE and startpage must be set before each load because the response handlers
 * read them.
 */
package com.braralia.dposagent.ui.terminal.transfer;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.dianyin.refreshloadmore.BaseRecyclerAdapter;
import com.dianyin.refreshloadmore.OnLoadMoreListener;
import com.dianyin.refreshloadmore.OnRefreshListener;
import com.dianyin.refreshloadmore.SuperRefreshRecyclerView;
import com.braralia.dposagent.R;
import com.braralia.dposagent.base.BaseActivity;
import com.braralia.dposagent.dialog.CommonConfirmDialog;
import com.braralia.dposagent.dialog.TipDialog;
import com.braralia.dposagent.http.HttpUtils;
import com.braralia.dposagent.response.PartnerReceiverResponse;
import com.braralia.dposagent.response.ResponseResult;
import com.braralia.dposagent.ui.terminal.transfer.adapter.TerminalReceiverAdapter;
import com.braralia.dposagent.utils.GsonUtil;
import com.braralia.dposagent.utils.Inject;
import com.braralia.dposagent.utils.SPHelper;
import com.braralia.dposagent.widget.GridItemDecoration;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能描述：划拨机具选择收款人
 */
public class TerminalReceiverActivity extends BaseActivity {

    @Inject(R.id.receiverRecycle)
    SuperRefreshRecyclerView receiverRecycle;

    @Inject(R.id.etPartnerName)
    EditText etPartnerName;

    @Inject(R.id.tvPartnerStartBtn)
    TextView tvPartnerStartBtn;

    /**
     * CURRENTMODE holds 0 for the first load or a search, REFRESH or LOADMORE; it decides whether
     * a response replaces or appends rows and which indicator closeRefreshOrLoadMOre stops.
     */
    final int REFRESH = 1;
    final int LOADMORE = 2;
    String keyword = "";
    TerminalReceiverAdapter receiverAdapter;

    /**
     * In list mode result is sent whole to confirmTransfer, which cuts it at its last comma; in
     * range mode areaSns supplies indexes 0, 1 and 2 as prefix, start and end.
     */
    String result = "";
    String[] areaSns;

    int pagesize = 30;

    /**
     * startpage is 1-based; load-more raises it before the request, and the handlers lower it
     * again when that page is empty or fails.
     */
    int startpage = 1;

    int CURRENTMODE = 0;

    private CommonConfirmDialog commonConfirmDialog;

    private TipDialog juniorDialog;
    /**
     * The adapter is built on this same instance, so rows are changed in place and then notified;
     * assigning a new list would leave the adapter showing stale data.
     */
    List<PartnerReceiverResponse.DataBean.OrginfoBean> partnerinfoBeans = new ArrayList<>();

    String backmoney = "";

    @Override
    protected void onGetIntent(Intent intent) {
        super.onGetIntent(intent);
        // When the extra is absent, result stays null and areaSns is never set.
        result = intent.getStringExtra("transfer_data");
        backmoney = intent.getStringExtra("backmoney");

        if (result != null) {
            // For example "P,100,200" splits into ["P","100","200"], which become prefix, start
            // and end of a range transfer.
            areaSns = result.split(",");
        }

    }

    @Override
    protected void onSetContentView() {
        setContentView(R.layout.activity_terminal_receiver);
    }

    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {

        receiverRecycle.init(new LinearLayoutManager(this), new OnRefreshListener() {
            @Override
            public void onRefresh() {
                //下拉刷新
                CURRENTMODE = REFRESH;
                // With the page reset to 1 and the mode set to REFRESH, the response clears the
                // list instead of appending.
                startpage = 1;
                getReceiverData();
            }

        }, new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                CURRENTMODE = LOADMORE;
                // The page advances before the request so the server returns the next page; e.g.
                // from page 2 the request asks for page 3.
                startpage++;
                getReceiverData();
            }
        });

        GridItemDecoration divider = new GridItemDecoration.Builder(this)
                .setHorizontalSpan(R.dimen.common_vew_column_padding)
                .setColorResource(R.color.cDEDEDE)
                .setShowLastLine(false)
                .build();
        receiverRecycle.addItemDecoration(divider);

        receiverAdapter = new TerminalReceiverAdapter(partnerinfoBeans);

        receiverRecycle.setAdapter(receiverAdapter);

        // The empty view stays until a response brings at least one row.
        showEmpty();

        // The first load runs with CURRENTMODE 0, so its rows replace the list.
        getReceiverData();


        receiverAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View v, int position, long itemId) {
                // position indexes partnerinfoBeans directly, which works because the adapter
                // displays that same list.
                showJuniorDialog(partnerinfoBeans.get(position).getOrgname(), partnerinfoBeans.get(position).getOrgphone(), partnerinfoBeans.get(position).getOrgid());
            }
        });

    }

    private void showJuniorDialog(String orgName, String orgPhone, final String chooseOrgId) {

        // The dialog is reused, but the listener is set again on each call so confirm always uses
        // the latest chooseOrgId.
        if (juniorDialog == null) {
            juniorDialog = new TipDialog(this);
        }

        juniorDialog.setContentGratity(Gravity.CENTER);

        juniorDialog.setContent("是否将机具划拨给 " + orgName + "(" + orgPhone + ")");

        juniorDialog.setListener(new TipDialog.Listener() {
            @Override
            public void onConfirm() {
                super.onConfirm();

                juniorDialog.dismiss();

                // type 1 sends the comma-joined serial list; any other value reads three items
                // from areaSns, so result must then hold at least three comma-separated parts.
                if (TerminalTransferActivity.type == 1) {
                    confirmTransfer(chooseOrgId, result);
                } else {
                    confirmSectionTransfer(chooseOrgId, areaSns[0], areaSns[1], areaSns[2]);
                }

            }
        });

        juniorDialog.show();
    }

    private void confirmTransfer(final String chooseOrgId, final String snList) {
        HttpUtils.RequestParam requestParam = new HttpUtils.RequestParam();
        requestParam.add("orgid", SPHelper.getLoginData().getData().getOrgid());
        requestParam.add("chooseorgid", chooseOrgId);
        // Everything from the last comma on is dropped, so "SN1,SN2," becomes "SN1,SN2"; with no
        // comma lastIndexOf returns -1 and substring throws.
        requestParam.add("terminalsnlist", snList.substring(0, snList.lastIndexOf(",")));
        requestParam.add("backmoney", backmoney);

        showLoading("处理中", this);

        // On success the server message is shown whatever its status, and confirming it closes the
        // activity; on a network exception only the loading indicator is hidden.
        HttpUtils.getInstance().method("NewConfirmChooseTransfer").params(requestParam).executePost(new HttpUtils.HttpListener() {
            @Override
            public void onHttpSuccess(String body) {
                super.onHttpSuccess(body);

                dismissLoading();

                try {
                    ResponseResult responseResult = GsonUtil.GsonToBean(body, ResponseResult.class);

                    showCommonDialog(responseResult.getMsg(), TerminalReceiverActivity.this);

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }


            @Override
            public void onException(Throwable e) {
                super.onException(e);
                dismissLoading();

            }
        });
    }


    /**
     * Like confirmTransfer, but it sends the serial prefix, start and end separately instead of a
     * serial list.
     */
    private void confirmSectionTransfer(final String chooseOrgId, final String areaSn, final String startSn, final String endSn) {
        HttpUtils.RequestParam requestParam = new HttpUtils.RequestParam();
        requestParam.add("orgid", SPHelper.getLoginData().getData().getOrgid());
        requestParam.add("chooseorgid", chooseOrgId);
        requestParam.add("snprefix", areaSn);
        requestParam.add("startsn", startSn);
        requestParam.add("endsn", endSn);
        requestParam.add("backmoney", backmoney);

        showLoading("处理中", this);

        HttpUtils.getInstance().method("NewConfirmSectionTransfer").params(requestParam).executePost(new HttpUtils.HttpListener() {
            @Override
            public void onHttpSuccess(String body) {
                super.onHttpSuccess(body);
                dismissLoading();

                try {
                    ResponseResult responseResult = GsonUtil.GsonToBean(body, ResponseResult.class);

                    showCommonDialog(responseResult.getMsg(), TerminalReceiverActivity.this);

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }


            @Override
            public void onException(Throwable e) {
                super.onException(e);
                dismissLoading();

            }
        });
    }


    @Override
    protected void onSetListener() {

        tvPartnerStartBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CURRENTMODE = 0;

                // The button toggles: labelled "取消" it clears the keyword and reloads the full
                // list, otherwise it requires a non-empty keyword and switches its label to "取消".
                if ("取消".equals(tvPartnerStartBtn.getText().toString().trim())) {
                    etPartnerName.setText(null);
                    tvPartnerStartBtn.setText("开始查找");
                } else {
                    if (TextUtils.isEmpty(etPartnerName.getText().toString().trim())) {
                        showToast("请输入下级名称");
                        return;
                    }
                    tvPartnerStartBtn.setText("取消");

                }
                // Both branches reload from page 1 with CURRENTMODE 0, so the list is replaced.
                startpage = 1;
                getReceiverData();
            }
        });

    }

    private void getReceiverData() {
        HttpUtils.RequestParam requestParam = new HttpUtils.RequestParam();
        requestParam.add("orgid", SPHelper.getLoginData().getData().getOrgid());
        requestParam.add("pagesize", String.valueOf(pagesize));
        requestParam.add("startpage", String.valueOf(startpage));

        // The keyword is read from the edit text at request time, so load-more pages keep the
        // current search filter.
        if (!TextUtils.isEmpty(etPartnerName.getText().toString().trim())) {
            requestParam.add("keyword", etPartnerName.getText().toString().trim());
        }

        showLoading("加载中", this);

        HttpUtils.getInstance().method("GetJuniorOrgInfo").params(requestParam).executePost(new HttpUtils.HttpListener() {
            @Override
            public void onHttpSuccess(String body) {
                super.onHttpSuccess(body);
                dismissLoading();
                // Indicators are stopped before parsing so a malformed body cannot leave them
                // spinning.
                closeRefreshOrLoadMOre();

                try {
                    final PartnerReceiverResponse response = GsonUtil.GsonToBean(body, PartnerReceiverResponse.class);

                    if ("00".equals(response.getStatus())) {

                        final List<PartnerReceiverResponse.DataBean.OrginfoBean> orginfoBeans = response.getData().getOrginfo();

                        // An empty load-more page marks the end; the page is rolled back, e.g. an
                        // empty page 3 sets startpage to 2, so the next load-more asks for page 3
                        // again.
                        if (CURRENTMODE == LOADMORE) {
                            if (orginfoBeans.size() == 0) {
                                showToast("暂无更多数据");
                                if (startpage > 1)
                                    startpage--;
                            }
                        } else {
                            // A first load, refresh or search discards the old rows before the new
                            // page is added.
                            partnerinfoBeans.clear();
                        }
                        partnerinfoBeans.addAll(orginfoBeans);

                        receiverAdapter.notifyDataSetChanged();

                        // The empty or data view depends on the whole accumulated list, not only
                        // the latest page.
                        if (partnerinfoBeans.size() == 0) {
                            showEmpty();
                        } else {
                            showHasData();
                        }


                    } else {
                        // A status other than "00" shows the server message and, during load-more,
                        // undoes the page advance.
                        showToast(response.getMsg());
                        if (CURRENTMODE == LOADMORE && startpage > 1)
                            startpage--;
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onException(Throwable e) {
                super.onException(e);
                dismissLoading();
                closeRefreshOrLoadMOre();
                // A failed request undoes the load-more page advance in the same way.
                if (CURRENTMODE == LOADMORE && startpage > 1)
                    startpage--;
            }


        });

    }

    @Override
    public void showCommonDialog(final String content, final Activity activity) {

        if (activity == null) {
            return;
        }

        // The dialog work is posted with runOnUiThread so it runs on the UI thread whatever thread
        // calls this method; the dialog instance is created once and reused.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {

                try {

                    if (commonConfirmDialog == null) {
                        commonConfirmDialog = new CommonConfirmDialog(activity);

                    }

                    commonConfirmDialog.setContent(content);

                    commonConfirmDialog.setListener(new CommonConfirmDialog.Listener() {
                        @Override
                        public void onConfirm() {
                            super.onConfirm();
                            commonConfirmDialog.dismiss();

                            // Closing the activity here ends the selection flow after either
                            // transfer call.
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

    private void showHasData() {
        receiverRecycle.showData();
    }

    private void showEmpty() {
        // A fresh empty layout is inflated and set on each call.
        View view = LayoutInflater.from(this).inflate(R.layout.layout_status_empty, null);
        receiverRecycle.setEmptyView(view);
        receiverRecycle.showEmpty(null);
    }

    private void closeRefreshOrLoadMOre() {
        // Mode 0 (first load or search) started no refresh or load-more indicator, so nothing is
        // stopped.
        switch (CURRENTMODE) {
            case REFRESH:
                receiverRecycle.setRefreshing(false);
                break;
            case LOADMORE:
                receiverRecycle.setLoadingMore(false);
                break;

            default:
                break;
        }
    }


    public void back(View view) {
        onBackPressed();
    }
}
