/*
 * Lists the terminals of one category and status, loaded page by page from the server, and opens a
 * detail screen for a tapped row. The titleType and moduleType extras choose the request method
 * and the title in afterOnCreate. getDeviceData posts orgid, moduletype, page, page size and an
 * optional keyword, and its callback merges the result into beanList, the list the adapter
 * renders. startpage and CURRENTMODE are shared by the refresh, load-more and search handlers and
 * the callback: refresh and search reset to page 1 and replace the list, while load-more advances
 * the page and appends, stepping the page back when nothing arrives or the request fails.
 */
package com.braralia.dposagent.ui.terminal;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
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
import com.braralia.dposagent.http.HttpUtils;
import com.braralia.dposagent.response.TerminalModelResponse;
import com.braralia.dposagent.ui.terminal.transfer.adapter.TerminalActiveAdapter;
import com.braralia.dposagent.utils.GsonUtil;
import com.braralia.dposagent.utils.Inject;
import com.braralia.dposagent.utils.SPHelper;
import com.braralia.dposagent.widget.GridItemDecoration;

import java.util.ArrayList;
import java.util.List;

public class TerminalActiveActivity extends BaseActivity {
    @Inject(R.id.etDeviceKeyWord)
    EditText etDeviceKeyWord;
    @Inject(R.id.tvTitle)
    TextView tvTitle;
    @Inject(R.id.tvDeviceStartBtn)
    TextView tvDeviceStartBtn;
    @Inject(R.id.deviceRecycle)
    SuperRefreshRecyclerView deviceRecycle;
    TerminalActiveAdapter terminalActiveAdapter;
    final int REFRESH = 1;
    final int LOADMORE = 2;
    String method = "";//接口名称
    String titleType = "";//1.自有终端  2.下级终端
    String moduleType = "";//1.未绑定  2.已绑定  3.已激活 4.已达标
    /**
     * Sent with every request; startpage is 1-based and is reset to 1 by refresh and search.
     */
    int pagesize = 30;
    int startpage = 1;
    /**
     * Records which action started the current request: 0 for the first load or a search,
     * otherwise REFRESH or LOADMORE. The callback reads it to choose between replacing and
     * appending, and closeRefreshOrLoadMOre reads it to pick the spinner to stop.
     */
    int CURRENTMODE = 0;

    @Override
    protected void onGetIntent(Intent intent) {
        super.onGetIntent(intent);
        titleType = intent.getStringExtra("titleType");
        moduleType = intent.getStringExtra("moduleType");
    }

    @Override
    protected void onSetContentView() {
        setContentView(R.layout.activity_terminal_active);
    }

    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {
        // Any titleType other than "1", including a missing extra, selects
        // OtherTermianlModuleDetail and the "下级终端/" prefix; a moduleType outside "1" to "4" leaves
        // the title unset.
        method = "1".equals(titleType) ? "SelfTermianlModuleDetail" : "OtherTermianlModuleDetail";
        String title = "1".equals(titleType) ? "自有终端/" : "下级终端/";
        if ("1".equals(moduleType)) {
            tvTitle.setText(title + "未绑定");
        } else if ("2".equals(moduleType)) {
            tvTitle.setText(title + "已绑定");
        } else if ("3".equals(moduleType)) {
            tvTitle.setText(title + "已激活");
        } else if ("4".equals(moduleType)) {
            tvTitle.setText(title + "已达标");
        }

        // The adapter must exist before the first getDeviceData, because the callback notifies it.
        initTerminalDataAdapter();
        getDeviceData();
    }

    /**
     * Although it is declared after afterOnCreate, this field is initialized at construction, so
     * it is non-null when initTerminalDataAdapter passes it to the adapter. The adapter and the
     * item click read this same list, and it is only cleared and refilled in place.
     */
    List<TerminalModelResponse.DataBean.TerminalmoduleinfoBean> beanList = new ArrayList<>();

    private void initTerminalDataAdapter() {
        deviceRecycle.init(new LinearLayoutManager(this), new OnRefreshListener() {
            @Override
            public void onRefresh() {
                CURRENTMODE = REFRESH;
                startpage = 1;
                getDeviceData();
            }
        }, new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                CURRENTMODE = LOADMORE;
                // The page is advanced before the request, and the callback undoes this if the
                // page is empty or the request fails. For example, page 3 returning nothing sets
                // startpage back to 2, so the next load-more asks for 3 again.
                startpage += 1;
                getDeviceData();
            }
        });

        GridItemDecoration dividerDecoration = new GridItemDecoration.Builder(this).
                setHorizontalSpan(R.dimen.common_vew_column_padding).
                setColorResource(R.color.cDEDEDE).setShowLastLine(false).build();
        deviceRecycle.addItemDecoration(dividerDecoration);
        terminalActiveAdapter = new TerminalActiveAdapter(beanList);
        deviceRecycle.setAdapter(terminalActiveAdapter);
        // The empty view stays up until a response brings rows.
        showEmpty();
        terminalActiveAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position, long itemId) {
                Intent intent = new Intent(TerminalActiveActivity.this, TerminalDetailActivity.class);
                // position indexes beanList directly, which matches the rows because the adapter
                // renders the same list.
                intent.putExtra("terminalsn", beanList.get(position).getTerminalsn());
                startActivity(intent);
            }
        });
    }

    private void showHasData() {
        deviceRecycle.showData();
    }

    private void showEmpty() {
        // A new empty view is inflated, without a parent, on every call.
        View emptyView = LayoutInflater.from(this).inflate(R.layout.layout_status_empty, null);

        deviceRecycle.setEmptyView(emptyView);
        deviceRecycle.showEmpty(null);
    }

    @Override
    protected void onSetListener() {
        tvDeviceStartBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A search runs as a plain reload: mode 0 makes the callback replace the list and
                // leaves both spinners alone.
                CURRENTMODE = 0;
                // The button toggles between two states. As "取消" it clears the keyword, restores
                // "开始查找" and reloads page 1 unfiltered; otherwise an empty keyword stops with a
                // toast before any request is made.
                if ("取消".equals(tvDeviceStartBtn.getText().toString())) {
                    etDeviceKeyWord.setText(null);
                    tvDeviceStartBtn.setText("开始查找");
                } else {
                    if (TextUtils.isEmpty(etDeviceKeyWord.getText().toString().trim())) {
                        showToast("请输入SN号或机构名称");
                        return;
                    }
                    tvDeviceStartBtn.setText("取消");
                }
                startpage = 1;
                getDeviceData();
            }
        });
    }

    private void getDeviceData() {
        HttpUtils.RequestParam requestParam = new HttpUtils.RequestParam();
        requestParam.add("orgid", SPHelper.getLoginData().getData().getOrgid());
        requestParam.add("moduletype", moduleType);
        requestParam.add("startpage", String.valueOf(startpage));
        requestParam.add("pagesize", String.valueOf(pagesize));
        // The keyword is sent trimmed and only when it is non-empty, so clearing the field, as the
        // cancel path does, returns to the unfiltered list.
        if (!TextUtils.isEmpty(etDeviceKeyWord.getText().toString().trim())) {
            requestParam.add("keyword", etDeviceKeyWord.getText().toString().trim());
        }

        showLoading("加载中", this);
        HttpUtils.getInstance().method(method).params(requestParam).executePost(new HttpUtils.HttpListener() {
            @Override
            public void onHttpSuccess(String response) {
                super.onHttpSuccess(response);
                dismissLoading();
                // This runs before parsing, so the spinner stops even if parsing throws.
                closeRefreshOrLoadMOre();
                try {
                    TerminalModelResponse tModelResponse = GsonUtil.GsonToBean(response, TerminalModelResponse.class);
                    if ("00".equals(tModelResponse.getStatus())) {
                        List<TerminalModelResponse.DataBean.TerminalmoduleinfoBean> terminalmoduleinfo = tModelResponse.getData().getTerminalmoduleinfo();
                        // Anything but a load-more replaces the list. A load-more appends, and an
                        // empty page shows a toast and steps startpage back, never below 1.
                        if (CURRENTMODE != LOADMORE) {
                            beanList.clear();
                        } else {
                            if(terminalmoduleinfo.size()==0){
                                showToast("暂无更多数据");
                                if(startpage>1){
                                    startpage--;
                                }
                            }
                        }
                        beanList.addAll(terminalmoduleinfo);
                        terminalActiveAdapter.notifyDataSetChanged();
                        // Whether the empty view or the list is shown depends on the merged list,
                        // not on this page alone.
                        if (beanList.size() == 0) {
                            showEmpty();
                        } else {
                            showHasData();
                        }
                    } else if (CURRENTMODE == LOADMORE && startpage > 1) {
                        startpage--;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onException(Throwable t) {
                super.onException(t);
                dismissLoading();
                closeRefreshOrLoadMOre();
                // On a failed request only a load-more steps its page back, for the same reason as
                // in the success path.
                if (CURRENTMODE == LOADMORE && startpage > 1) {
                    startpage--;
                }
            }
        });
    }

    private void closeRefreshOrLoadMOre() {
        // Mode 0 matches neither case, so no spinner is stopped.
        switch (CURRENTMODE) {
            case REFRESH:
                deviceRecycle.setRefreshing(false);
                break;
            case LOADMORE:
                deviceRecycle.setLoadingMore(false);
                break;
        }
    }

    public void back(View view) {
        onBackPressed();
    }
}
