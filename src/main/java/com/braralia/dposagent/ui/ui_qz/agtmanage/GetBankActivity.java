/*
 * Searches banks by keyword or, when started with a non-empty bankcode extra, searches that bank's
 * branches, and hands the tapped row back to the caller as an activity result. The bankcode read
 * in onGetIntent picks the mode for the hint, the search request, the row label and the result
 * extras. Both requests post to the same endpoint under different action names and refill
 * beansTemp, the list backing the adapter, then switch the recycler between its empty and data
 * views. Branch results are copied into bank DataBean objects so that one adapter and one list
 * serve both modes.
 */
package com.braralia.dposagent.ui.ui_qz.agtmanage;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.dianyin.refreshloadmore.BaseRecyclerAdapter;
import com.dianyin.refreshloadmore.SuperRefreshRecyclerView;
import com.braralia.dposagent.R;
import com.braralia.dposagent.base.BaseActivity;
import com.braralia.dposagent.http.HttpUtils;
import com.braralia.dposagent.response.qz.GetBankBranchRespose;
import com.braralia.dposagent.response.qz.GetBankRespose;
import com.braralia.dposagent.utils.CharSequenceFilter;
import com.braralia.dposagent.utils.GsonUtil;
import com.braralia.dposagent.utils.Inject;
import com.braralia.dposagent.utils.InjectUtil;
import com.braralia.dposagent.utils.QuickClickUtil;
import com.braralia.dposagent.utils.SPHelper;
import com.braralia.dposagent.widget.GridItemDecoration;

import java.util.ArrayList;
import java.util.List;

public class GetBankActivity extends BaseActivity {

    @Inject(R.id.etBankName)
    EditText etBankName;

    @Inject(R.id.tvBankStartBtn)
    TextView tvBankStartBtn;

    @Inject(R.id.bankRecycle)
    SuperRefreshRecyclerView bankRecycle;


    private BankNameAdapter bankNameAdapter;
    /**
     * Handed to the adapter in initAdapter; both responses refill this same instance in place with
     * clear and add before calling notifyDataSetChanged.
     */
    private List<GetBankRespose.DataBean> beansTemp = new ArrayList<>();

    // Empty: search banks; otherwise: search branches of this bank
    private String bankcode = "";


    @Override
    protected void onGetIntent(Intent intent) {
        super.onGetIntent(intent);
        // getStringExtra returns null when the extra is absent, and TextUtils.isEmpty treats null
        // like "", so a missing extra means bank-search mode.
        bankcode = intent.getStringExtra("bankcode");
    }

    @Override
    protected void onSetContentView() {
        setContentView(R.layout.activity_bank_name);
    }

    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {
        initAdapter();
        // Only branch mode replaces the layout's default hint with the branch-keyword prompt.
        if(!TextUtils.isEmpty(bankcode)){
            etBankName.setHint("请输入联行关键字(区/县)");
        }
    }

    @Override
    protected void onSetListener() {
        tvBankStartBtn.setOnClickListener(this);
        etBankName.setFilters(new InputFilter[]{new CharSequenceFilter()});
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // The click goes on only when isFastClick returns true; otherwise it is dropped.
        if (!QuickClickUtil.isFastClick()) {
            return;
        }

        switch (v.getId()) {
            case R.id.tvBankStartBtn:
                // Routes the trimmed input by mode: bank search needs a keyword, while branch
                // search accepts an empty one.
                if(TextUtils.isEmpty(bankcode)){
                    getBanKName(etBankName.getText().toString().trim());
                }else {
                    getBranchInfo(bankcode,etBankName.getText().toString().trim());
                }
                break;
        }
    }

    private void getBanKName(String keyWord) {
        // An empty keyword shows a toast and sends no request, so the current list and view stay
        // as they are.
        if (TextUtils.isEmpty(keyWord)) {
            showToast("请输入银行关键字");
            return;
        }

        HttpUtils.RequestParam requestParams = new HttpUtils.RequestParam();
        // BodyID comes from the stored login data, so this search depends on a logged-in session.
        requestParams.add("BodyID", SPHelper.getQZLoginData().getData().getBodyID());
        requestParams.add("KeyWord", keyWord);

        showLoading("加载中", GetBankActivity.this);

        HttpUtils.getInstance().method("GetBank").params(requestParams).executePost("https://agent-api.example/Api/Comm.ashx?action=", new HttpUtils.HttpListener() {
            @Override
            public void onHttpSuccess(String result) {
                super.onHttpSuccess(result);
                dismissLoading();
                try {
                    GetBankRespose bankRespose = GsonUtil.GsonToBean(result, GetBankRespose.class);
                    // The list is cleared only after parsing succeeds, so a parse failure keeps
                    // the previous rows. If getData returns null, addAll throws after clear, which
                    // leaves the list empty, and the catch then shows the empty view.
                    beansTemp.clear();
                    beansTemp.addAll(bankRespose.getData());
                    bankNameAdapter.notifyDataSetChanged();

                    if (beansTemp.size() == 0) {
                        showEmpty();
                    } else {
                        showHasData();
                    }

                    // Status "01" shows the server message as a toast after the list has been
                    // updated, so rows and message can appear together.
                    if ("01".equals(bankRespose.getStatus())) {
                        showToast(bankRespose.getMsg());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    bankNameAdapter.notifyDataSetChanged();
                    if (beansTemp.size() == 0) {
                        showEmpty();
                    } else {
                        showHasData();
                    }
                }
            }


            @Override
            public void onException(Throwable throwable) {
                super.onException(throwable);
                dismissLoading();
                // A transport failure shows the empty view but does not clear beansTemp.
                showEmpty();
            }
        });
    }

    private void getBranchInfo(String bankCode,String keyWord) {
        HttpUtils.RequestParam requestParams = new HttpUtils.RequestParam();
        requestParams.add("BankCode", bankCode);
        // KeyWord is left out of the request entirely when empty, so only BankCode is sent.
        if(!TextUtils.isEmpty(keyWord)){
            requestParams.add("KeyWord", keyWord);
        }

        showLoading("加载中", GetBankActivity.this);

        HttpUtils.getInstance().method("GetBranchBankInfo").params(requestParams).executePost("https://agent-api.example/Api/Comm.ashx?action=", new HttpUtils.HttpListener() {

            @Override
            public void onException(Throwable throwable) {
                super.onException(throwable);
                dismissLoading();
                showEmpty();
            }

            @Override
            public void onHttpSuccess(String result) {
                super.onHttpSuccess(result);
                dismissLoading();
                try {
                    GetBankBranchRespose bankRespose = GsonUtil.GsonToBean(result, GetBankBranchRespose.class);

                    beansTemp.clear();

                    // Bank code and name are set to "" so each row carries only the branch ID and
                    // name, which are the fields onBindViewHolder and the click handler read in
                    // this mode.
                    for(GetBankBranchRespose.DataBean bean:bankRespose.getData()){
                        GetBankRespose.DataBean bankBean = new GetBankRespose.DataBean();
                        bankBean.setBankCode("");
                        bankBean.setBankName("");
                        bankBean.setBankBranchID(bean.getBankBranchID());
                        bankBean.setBankBranchName(bean.getBankBranchName());

                        beansTemp.add(bankBean);
                    }

                    bankNameAdapter.notifyDataSetChanged();

                    if ("01".equals(bankRespose.getStatus())) {
                        showToast(bankRespose.getMsg());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }finally {
                    // The finally block runs after both a successful parse and a caught exception,
                    // so the view choice always follows whatever beansTemp now holds.
                    if (beansTemp.size() == 0) {
                        showEmpty();
                    } else {
                        showHasData();
                    }
                }
            }
        });
    }


    /**
     * As a non-static inner class it reads the activity's bankcode field when binding, so rows
     * follow the current mode without extra state.
     */
    class BankNameAdapter extends BaseRecyclerAdapter<BaseRecyclerAdapter.BaseRecyclerViewHolder, GetBankRespose.DataBean> {

        public BankNameAdapter(List<GetBankRespose.DataBean> mDatas) {
            super(mDatas);
        }

        @Override
        public BaseRecyclerViewHolder createViewHolder(LayoutInflater inflater, ViewGroup parent, int viewType) {
            return new BankNameViewHolder(inflater.inflate(R.layout.item_bank_name, parent, false));
        }

        @Override
        public void onBindViewHolder(BaseRecyclerViewHolder holder, int position, GetBankRespose.DataBean data) {

            String msg = TextUtils.isEmpty(bankcode)?data.getBankName():data.getBankBranchName();
            BankNameViewHolder bankNameViewHolder = (BankNameViewHolder) holder;
            bankNameViewHolder.tvBankName.setText(msg);
        }


        class BankNameViewHolder extends BaseRecyclerViewHolder {
            @Inject(R.id.tvBankName)
            TextView tvBankName;


            public BankNameViewHolder(View itemView) {
                super(itemView);
                // Binds the annotated tvBankName field from the inflated item view; without this
                // call it would stay null and onBindViewHolder would fail.
                InjectUtil.injectObjectFields(this, itemView);
            }

        }
    }

    private void initAdapter() {
        bankNameAdapter = new BankNameAdapter(beansTemp);
        // Pull-to-refresh and load-more are turned off on the next lines, so the list changes only
        // through the search button.
        bankRecycle.init(new LinearLayoutManager(this), null, null);
        bankRecycle.setRefreshEnabled(false);
        bankRecycle.setLoadingMoreEnable(false);
        GridItemDecoration customDecoration = new GridItemDecoration.Builder(this).
                setHorizontalSpan(R.dimen.common_vew_column_padding).
                setColorResource(R.color.cDEDEDE).
                setShowLastLine(false).
                build();
        bankRecycle.addItemDecoration(customDecoration);
        bankRecycle.setAdapter(bankNameAdapter);
        // Before any search the recycler starts on the empty view.
        showEmpty();

        bankNameAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position, long itemId) {
                // The result keys depend on the mode. Bank mode returns bankName and bankcode, and
                // bankcode is the same key that onGetIntent reads. Branch mode returns
                // branchbankname and branchbankcode, with the latter holding the branch ID.
                Intent data = new Intent();
                if(TextUtils.isEmpty(bankcode)){
                    data.putExtra("bankName",beansTemp.get(position).getBankName());
                    data.putExtra("bankcode",beansTemp.get(position).getBankCode());
                }else {
                    data.putExtra("branchbankname",beansTemp.get(position).getBankBranchName());
                    data.putExtra("branchbankcode",beansTemp.get(position).getBankBranchID());
                }


                setResult(Activity.RESULT_OK, data);
                finish();
            }
        });
    }

    private void showHasData() {
        bankRecycle.showData();
    }

    private void showEmpty() {
        // A new empty view is inflated with no parent on every call and replaces the recycler's
        // previous empty view.
        View view = LayoutInflater.from(GetBankActivity.this).inflate(R.layout.layout_status_empty, null);
        bankRecycle.setEmptyView(view);
        bankRecycle.showEmpty(null);
    }

    /**
     * It is public and takes one View argument, which is the form a layout's android:onClick
     * handler needs; it only delegates to onBackPressed and sets no result.
     */
    public void back(View v) {
        onBackPressed();
    }
}
