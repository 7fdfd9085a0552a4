/*
 * Lists terminals fetched page by page from the server for a transfer or recycle operation, lets
 * the user toggle which ones are chosen, and reports the choice to the host
 * TerminalTransferActivity. One list backs the adapter. After every fetch or toggle it is rebuilt
 * as synthetic type-1 rows, one per key in beanHashSet, followed by the type-2 rows from the
 * server. beanHashSet keeps the choices across refreshes, pages and searches. CURRENTMODE and
 * startpage are set before each getChooseTransfer call, and its callbacks read them to decide
 * whether to replace or append rows and which indicator to stop.
 */
package com.braralia.dposagent.ui.terminal.transfer;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.dianyin.refreshloadmore.OnLoadMoreListener;
import com.dianyin.refreshloadmore.OnRefreshListener;
import com.dianyin.refreshloadmore.SuperRefreshRecyclerView;
import com.braralia.dposagent.R;
import com.braralia.dposagent.base.BaseFragment;
import com.braralia.dposagent.dialog.TipDialog;
import com.braralia.dposagent.http.HttpUtils;
import com.braralia.dposagent.response.ChooseTransferResponse;
import com.braralia.dposagent.ui.terminal.transfer.adapter.ChooseTransferAdapter;
import com.braralia.dposagent.utils.CommonUtil;
import com.braralia.dposagent.utils.GsonUtil;
import com.braralia.dposagent.utils.Inject;
import com.braralia.dposagent.utils.SPHelper;
import com.braralia.dposagent.widget.GridItemDecoration;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

public class ChooseTransferFragment extends BaseFragment {
    @Inject(R.id.deviceRecycle)
    SuperRefreshRecyclerView deviceRecycle;

    @Inject(R.id.etDeviceKeyWord)
    EditText etDeviceKeyWord;
    @Inject(R.id.tvDeviceStartBtn)
    TextView tvDeviceStartBtn;
    ChooseTransferAdapter chooseTransferAdapter;
    /**
     * Modes stored in CURRENTMODE; the search button uses 0, which matches neither, so no refresh
     * or load-more indicator is closed for it.
     */
    final int REFRESH = 1;
    final int LOADMORE = 2;
    /**
     * Shared with the adapter by reference; after each rebuild it holds all type-1 rows first,
     * then all type-2 rows.
     */
    List<ChooseTransferResponse.DataBean.TerminalinfoBean> list = new ArrayList<>();

    /**
     * Keys take the form terminalsn + "-" + backmoney, e.g. serial A1 with backmoney 5 gives
     * "A1-5". The set is never cleared here, so choices survive list clears. Iteration follows
     * hash order, not click order.
     */
    HashSet<String> beanHashSet = new HashSet<>();
    int pagesize = 20;
    /**
     * Page numbers start at 1.
     */
    int startpage = 1;
    private TipDialog tipDialog;

    @Override
    protected void onSetContentView() {
        setContentView(R.layout.fragment_choose_transfer);
    }

    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {
        deviceRecycle.init(new LinearLayoutManager(getLifecycleActivity()), new OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A refresh goes back to page 1, and because the mode is not LOADMORE the success
                // callback replaces the whole list.
                CURRENTMODE = REFRESH;
                startpage = 1;
                getChooseTransfer();
            }
        }, new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                CURRENTMODE = LOADMORE;
                // The page is advanced before the request; both callbacks step it back when the
                // page comes back empty or the request fails.
                startpage++;
                getChooseTransfer();
            }
        });
        GridItemDecoration decoration = new GridItemDecoration.Builder(requireActivity())
                .setHorizontalSpan(R.dimen.common_vew_column_padding)
                .setColorResource(R.color.cDEDEDE)
                .setShowLastLine(false)
                .build();
        deviceRecycle.addItemDecoration(decoration);
        deviceRecycle.setAdapter(chooseTransferAdapter = new ChooseTransferAdapter(list));
        // The empty view stays until a successful response with rows calls showHasData.
        showEmpty();
        getChooseTransfer();
        chooseTransferAdapter.setCheckedListener(new ChooseTransferAdapter.CheckedListener() {
            @Override
            public void onClicked(ChooseTransferResponse.DataBean.TerminalinfoBean data) {
                super.onClicked(data);
                // Clicked rows are server rows, so their terminalsn is a bare serial. The toggle
                // rebuilds the list, and the loop then scrolls to the rebuilt row; if several rows
                // match, the last one is where it ends.
                setDeviceChoosedOrDelete(data.getTerminalsn());
                for (int i = 0; i < list.size(); i++) {
                    if (list.get(i).getTerminalsn().equals(data.getTerminalsn())) {
                        deviceRecycle.moveToPosition2(i);
                    }
                }
            }

            @Override
            public void onDeleted(ChooseTransferResponse.DataBean.TerminalinfoBean data) {
                super.onDeleted(data);
                // Deleted rows are synthetic type-1 rows whose terminalsn holds a key such as
                // "A1-5"; the text before the first "-" gives back the serial "A1".
                String terminalsn = data.getTerminalsn().substring(0, data.getTerminalsn().indexOf("-"));
                setDeviceChoosedOrDelete(terminalsn);
            }

            @Override
            public void onLongPress(ChooseTransferResponse.DataBean.TerminalinfoBean data) {
                super.onLongPress(data);
                showLongPressDialog(data);
            }
        });
    }

    /**
     * The dialog is created once and reused; its listener is replaced on each press so it acts on
     * the row that was pressed.
     */
    private void showLongPressDialog(ChooseTransferResponse.DataBean.TerminalinfoBean data) {
        if (tipDialog == null) {
            tipDialog = new TipDialog(getLifecycleActivity());
        }
        tipDialog.setContentGratity(Gravity.CENTER);
        tipDialog.setContentTextSize(13);
        tipDialog.setContent("确认复制 " + data.getTerminalsn());
        tipDialog.setListener(new TipDialog.Listener() {
            @Override
            public void onConfirm() {
                super.onConfirm();
                tipDialog.dismiss();
                // The toast appears only when the copy reports success.
                if (CommonUtil.copy(data.getTerminalsn(), getLifecycleActivity())) {
                    showToast("已复制");
                }
            }

            @Override
            public void onDismiss() {
                super.onDismiss();
                tipDialog.dismiss();
            }
        });
        tipDialog.show();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        try {
            // The clipboard is cleared when the view goes away; any exception is printed so
            // teardown continues.
            CommonUtil.clearClipboard();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Toggles the serial sn and rebuilds the list. Example: set {"A1-5"}, list [type-1 "A1-5",
     * chosen type-2 A1], delete gives sn "A1". The type-2 row flips to unchosen and "A1-5" is
     * removed. The type-1 row starts with "A1-", so it removes the same key again, which has no
     * effect. The set ends up empty. A chosen serial whose row is not loaded is removed only
     * through that startsWith branch.
     */
    private void setDeviceChoosedOrDelete(String sn) {
        List<ChooseTransferResponse.DataBean.TerminalinfoBean> checkedBeans = new ArrayList<>();
        List<ChooseTransferResponse.DataBean.TerminalinfoBean> hashBeans = new ArrayList<>();
        // Only the first type-2 row is made visible here. Unlike the fetch path, the other rows
        // keep their earlier visibility.
        boolean first = false;
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getType() == 2) {
                if (list.get(i).getTerminalsn().equals(sn)) {
                    list.get(i).setChoosed(!list.get(i).isChoosed());
                    if (list.get(i).isChoosed()) {
                        beanHashSet.add(list.get(i).getTerminalsn() + "-" + list.get(i).getBackmoney());
                    } else {
                        beanHashSet.remove(list.get(i).getTerminalsn() + "-" + list.get(i).getBackmoney());
                    }
                }
                if (!first) {
                    list.get(i).setVisible(true);
                    first = true;
                }
                checkedBeans.add(list.get(i));
            } else if (list.get(i).getTerminalsn().startsWith(sn + "-")) {
                beanHashSet.remove(list.get(i).getTerminalsn());
            }
        }
        // Rebuilds the synthetic rows from the set. The result is a comma-terminated list of
        // serials, e.g. {"A1-5","B2-0"} gives "A1,B2," in hash order.
        int j = 0;
        String result = "";
        for (String s : beanHashSet) {
            ChooseTransferResponse.DataBean.TerminalinfoBean data = new ChooseTransferResponse.DataBean.TerminalinfoBean();
            data.setType(1);
            data.setChoosed(true);
            data.setTerminalsn(s);
            // Only the first synthetic row is marked visible.
            data.setVisible(j == 0);
            hashBeans.add(data);
            result += s.substring(0, s.indexOf("-")) + ",";
            j++;
        }
        // The old type-1 rows are dropped here because new ones were just built from the set.
        list.clear();
        list.addAll(hashBeans);
        list.addAll(checkedBeans);
        // After the refresh, the chosen count and the serial string go to the host. The cast
        // requires the host activity to be TerminalTransferActivity.
        chooseTransferAdapter.notifyDataSetChanged();
        ((TerminalTransferActivity) requireActivity()).setChoosedResult(beanHashSet.size(), result);
    }

    /**
     * 0 at start and after a search, REFRESH during a pull-to-refresh, LOADMORE during paging.
     */
    int CURRENTMODE = 0;

    /**
     * Posts orgid, page, pagesize and an optional keyword. The endpoint depends on the static
     * transferType: 1 gives "TerminalTransfer", any other value gives "TerminalRecycle".
     */
    public void getChooseTransfer() {
        HttpUtils.RequestParam requestParam = new HttpUtils.RequestParam();
        requestParam.add("orgid", SPHelper.getLoginData().getData().getOrgid());
        requestParam.add("startpage", String.valueOf(startpage));
        requestParam.add("pagesize", String.valueOf(pagesize));
        // A keyword that is blank after trimming is left out, so the request is unfiltered.
        if (!TextUtils.isEmpty(etDeviceKeyWord.getText().toString().trim())) {
            requestParam.add("keyword", etDeviceKeyWord.getText().toString().trim());
        }
        showLoading("加载中", getLifecycleActivity());
        HttpUtils.getInstance().method(TerminalTransferActivity.transferType == 1 ? "TerminalTransfer" : "TerminalRecycle").params(requestParam).executePost(new HttpUtils.HttpListener() {
            @Override
            public void onHttpSuccess(String data) {
                super.onHttpSuccess(data);
                dismissLoading();
                // Indicators are stopped before parsing, so they also stop when the status check
                // or parsing fails.
                closeRefreshOrLoadMOre();
                try {
                    ChooseTransferResponse response = GsonUtil.GsonToBean(data, ChooseTransferResponse.class);
                    // Only status "00" changes the list or the host counts; any other status
                    // leaves the screen as it was.
                    if ("00".equals(response.getStatus())) {
                        ((TerminalTransferActivity) requireActivity()).setTransferNum(response.getData().getCount());
                        List<ChooseTransferResponse.DataBean.TerminalinfoBean> terminalinfo = response.getData().getTerminalinfo();
                        // On load-more an empty page shows a toast and steps back the page, so the
                        // next load-more asks for the same page again. In every other mode the
                        // list is replaced.
                        if (CURRENTMODE == LOADMORE) {
                            if (terminalinfo.size() == 0) {
                                showToast("暂无更多数据");
                                if (startpage > 1) {
                                    startpage--;
                                }
                            }
                        } else {
                            // Clearing also drops the synthetic rows; they are rebuilt from
                            // beanHashSet below.
                            list.clear();
                        }
                        for (ChooseTransferResponse.DataBean.TerminalinfoBean datum : terminalinfo) {
                            // Server rows are tagged 2 so the rebuild can tell them from synthetic
                            // type-1 rows.
                            datum.setType(2);
                        }
                        // On load-more the list still holds the previous type-1 rows at this
                        // point; the loop below skips them and the set regenerates them.
                        list.addAll(terminalinfo);

                        List<ChooseTransferResponse.DataBean.TerminalinfoBean> checkedBeans = new ArrayList<>();
                        List<ChooseTransferResponse.DataBean.TerminalinfoBean> hashBeans = new ArrayList<>();
                        boolean first = false;
                        // Restores chosen state by matching each row's "sn-backmoney" key against
                        // the set; it only ever sets chosen to true. Visibility is reset so that
                        // only the first type-2 row is visible.
                        for (int i = 0; i < list.size(); i++) {
                            if (list.get(i).getType() == 2) {
                                String snfee = list.get(i).getTerminalsn() + "-" + list.get(i).getBackmoney();
                                for (String s : beanHashSet) {
                                    if (snfee.equals(s)) {
                                        list.get(i).setChoosed(true);
                                    }
                                }
                                if (!first) {
                                    list.get(i).setVisible(true);
                                    first = true;
                                } else {
                                    list.get(i).setVisible(false);
                                }
                                checkedBeans.add(list.get(i));
                            }
                        }
                        // Same rebuild as in setDeviceChoosedOrDelete: one visible synthetic row
                        // first, then the rest, plus the comma-terminated serial string.
                        int j = 0;
                        String result = "";
                        for (String s : beanHashSet) {
                            ChooseTransferResponse.DataBean.TerminalinfoBean data1 = new ChooseTransferResponse.DataBean.TerminalinfoBean();
                            data1.setType(1);
                            data1.setChoosed(true);
                            data1.setTerminalsn(s);
                            data1.setVisible(j == 0);
                            hashBeans.add(data1);
                            result += s.substring(0, s.indexOf("-")) + ",";
                            j++;
                        }
                        list.clear();
                        list.addAll(hashBeans);
                        list.addAll(checkedBeans);

                        chooseTransferAdapter.notifyDataSetChanged();
                        ((TerminalTransferActivity) requireActivity()).setChoosedResult(beanHashSet.size(), result);
                        // Counts synthetic rows too, so existing choices keep the list shown even
                        // when a search returns nothing.
                        if (list.size() == 0) {
                            showEmpty();
                        } else {
                            showHasData();
                        }
                    }
                } catch (Exception e) {
                    // Parse errors and a missing host activity end up here and are only printed.
                    e.printStackTrace();
                }
            }

            @Override
            public void onException(Throwable ex) {
                super.onException(ex);
                dismissLoading();
                // Rolls back the page advanced in onLoadMore so a retry asks for the same page.
                if (CURRENTMODE == LOADMORE && startpage > 1) {
                    startpage--;
                }
                closeRefreshOrLoadMOre();
            }
        });
    }

    private void showHasData() {
        deviceRecycle.showData();
    }

    private void showEmpty() {
        // A new empty view is inflated on each call.
        View view = LayoutInflater.from(getLifecycleActivity()).inflate(R.layout.layout_status_empty, null);
        deviceRecycle.setEmptyView(view);
        deviceRecycle.showEmpty(null);
    }

    private void closeRefreshOrLoadMOre() {
        // Mode 0 matches no case, so nothing is closed after a search.
        switch (CURRENTMODE) {
            case REFRESH:
                deviceRecycle.setRefreshing(false);
                break;
            case LOADMORE:
                deviceRecycle.setLoadingMore(false);
                break;

        }
    }

    @Override
    protected void onSetListener() {
        tvDeviceStartBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Mode 0 makes the success callback replace the list rather than append to it.
                CURRENTMODE = 0;
                //确认搜索状态
                if ("取消".equals(tvDeviceStartBtn.getText().toString())) {
                    // The button toggles. When it shows the cancel text, a search is active: the
                    // keyword is cleared and the unfiltered list is reloaded. Otherwise a
                    // non-blank keyword is required before searching.
                    etDeviceKeyWord.setText(null);
                    tvDeviceStartBtn.setText("开始查找");
                } else {
                    if (TextUtils.isEmpty(etDeviceKeyWord.getText().toString().trim())) {
                        showToast("请输入序列号");
                        return;
                    }
                    tvDeviceStartBtn.setText("取消");
                }
                // Every search or cancel starts again from page 1.
                startpage = 1;
                getChooseTransfer();
            }
        });
    }

}
