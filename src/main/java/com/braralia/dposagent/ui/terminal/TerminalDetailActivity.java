/*
 * Shows the key/value details of one terminal, identified by the terminalsn extra, in a list with
 * refresh and load-more switched off. afterOnCreate builds the list and an adapter over beanList,
 * then calls getTerminalData once. getTerminalData posts the serial number to TerminalDetail,
 * appends the returned entries to beanList and notifies the adapter.
 */
package com.braralia.dposagent.ui.terminal;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.dianyin.refreshloadmore.SuperRefreshRecyclerView;
import com.braralia.dposagent.R;
import com.braralia.dposagent.base.BaseActivity;
import com.braralia.dposagent.http.HttpUtils;
import com.braralia.dposagent.response.TerminalDetailResponse;
import com.braralia.dposagent.utils.GsonUtil;
import com.braralia.dposagent.utils.Inject;
import com.braralia.dposagent.widget.GridItemDecoration;

import java.util.ArrayList;
import java.util.List;

public class TerminalDetailActivity extends BaseActivity {
    @Inject(R.id.refresh)
    SuperRefreshRecyclerView refresh;

    TerminalDetailAdapter terminalDetailAdapter;

    String terminalsn = "";

    @Override
    protected void onGetIntent(Intent intent) {
        super.onGetIntent(intent);
        terminalsn = intent.getStringExtra("terminalsn");
    }

    @Override
    protected void onSetContentView() {
        setContentView(R.layout.activity_terminal_detail);
    }

    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {
        // Both gestures are disabled and init gets no listeners, so the single call in
        // afterOnCreate is the only load.
        refresh.setRefreshEnabled(false);
        refresh.setLoadingMoreEnable(false);
        refresh.init(new LinearLayoutManager(this), null, null);
        GridItemDecoration dividerDecoration = new GridItemDecoration.Builder(this).
                setHorizontalSpan(R.dimen.common_vew_column_padding).
                setColorResource(R.color.cDEDEDE).setShowLastLine(false).build();
        refresh.addItemDecoration(dividerDecoration);
        terminalDetailAdapter = new TerminalDetailAdapter(beanList);
        refresh.setAdapter(terminalDetailAdapter);
        getTerminalData();
    }

    @Override
    protected void onSetListener() {

    }

    /**
     * This field is initialized at construction, so it already exists when afterOnCreate passes it
     * to the adapter; the response is appended to it.
     */
    List<TerminalDetailResponse.DataBean.TerminaldetailinfoBean> beanList = new ArrayList<>();

    private void getTerminalData() {
        HttpUtils.RequestParam requestParam = new HttpUtils.RequestParam();
        requestParam.add("terminalsn", terminalsn);
        showLoading("加载中", this);
        HttpUtils.getInstance().method("TerminalDetail").params(requestParam).executePost(new HttpUtils.HttpListener() {
            @Override
            public void onHttpSuccess(String response) {
                super.onHttpSuccess(response);
                dismissLoading();
                try {
                    TerminalDetailResponse tResponse = GsonUtil.GsonToBean(response, TerminalDetailResponse.class);
                    // Any exception while parsing or reading the data, such as a missing data
                    // block, is caught below and shown as the "加载失败" toast.
                    beanList.addAll(tResponse.getData().getTerminaldetailinfo());
                    terminalDetailAdapter.notifyDataSetChanged();
                } catch (Exception e) {
                    e.printStackTrace();
                    showToast("加载失败");
                }
            }

            @Override
            public void onException(Throwable t) {
                super.onException(t);
                // On a network failure only the loading dialog is closed, and the list stays
                // empty.
                dismissLoading();
            }
        });
    }

    public void back(View view) {
        onBackPressed();
    }
}
