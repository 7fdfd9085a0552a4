/*
 * Searches the old back end for a bank or, when a bank code was passed in, for a branch of that
 * bank, and returns the tapped row to the caller as the activity result. The extras read in
 * onGetIntent decide isBranchSearch, which then picks the title and hint, the request action, the
 * reply array, the label shown per row and the result extras. search refills the shared banks
 * list, which showList and BankAdapter both read.
 */
package com.braralia.dposagent.ui.agent;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.braralia.dposagent.R;
import com.braralia.dposagent.base.BaseActivity;
import com.braralia.dposagent.http.HttpUtils;
import com.braralia.dposagent.response.ResponseResult;
import com.braralia.dposagent.utils.GsonUtil;
import com.braralia.dposagent.utils.Inject;
import com.braralia.dposagent.utils.SPHelper;
import com.braralia.dposagent.widget.GridItemDecoration;

import java.util.ArrayList;
import java.util.List;

/**
 * Bank search (no "bankcode" extra; result extras "bankcode", "bankName") or branch search of the
 * bank in "bankcode" within "bankprovincecode"/"bankcitycode" (result extras "branchbankcode",
 * "branchbankname"), on the old back end: actions GetBank and GetBranchBankInfo.
 */
public class SearchBankActivity extends BaseActivity {

    @Inject(R.id.tvTitle)
    TextView tvTitle;
    @Inject(R.id.etSearchBank)
    EditText etSearchBank;
    @Inject(R.id.tvSearchBank)
    TextView tvSearchBank;
    @Inject(R.id.rvSearchBank)
    RecyclerView rvSearchBank;
    @Inject(R.id.tvSearchEmpty)
    TextView tvSearchEmpty;

    /** Empty: bank search; otherwise branch search of this bank. */
    private String bankcode;
    private String bankprovincecode;
    private String bankcitycode;
    /**
     * This one list backs both the adapter and the empty view. Every reply and every failure
     * clears it first, so results never pile up across searches.
     */
    private final List<BankBean> banks = new ArrayList<>();
    private final BankAdapter adapter = new BankAdapter();

    @Override
    protected void onGetIntent(Intent intent) {
        super.onGetIntent(intent);
        // If this extra is missing or empty, the activity stays in bank-search mode for its whole
        // life, because nothing else assigns bankcode.
        bankcode = intent.getStringExtra("bankcode");
        bankprovincecode = intent.getStringExtra("bankprovincecode");
        bankcitycode = intent.getStringExtra("bankcitycode");
    }

    @Override
    protected void onSetContentView() {
        setContentView(R.layout.activity_search_bank);
    }

    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {
        if (isBranchSearch()) {
            tvTitle.setText("选择开户支行");
            etSearchBank.setHint("请输入支行关键字(区/县)");
        } else {
            tvTitle.setText("选择开户银行");
            etSearchBank.setHint("请输入银行关键字");
        }
        rvSearchBank.setLayoutManager(new LinearLayoutManager(this));
        rvSearchBank.addItemDecoration(new GridItemDecoration.Builder(this)
                .setHorizontalSpan(R.dimen.common_vew_column_padding)
                .setColorResource(R.color.cDEDEDE)
                .setShowLastLine(false)
                .build());
        rvSearchBank.setAdapter(adapter);
        // This runs while the list is still empty, so the empty view shows until the first search
        // returns.
        showList();
    }

    @Override
    protected void onSetListener() {
        tvSearchBank.setOnClickListener(this);
        etSearchBank.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action starts a query. Returning false for other
                // actions leaves them to the system's default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    search();
                    return true;
                }
                return false;
            }
        });
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.tvSearchBank) {
            search();
        }
    }

    private boolean isBranchSearch() {
        return !TextUtils.isEmpty(bankcode);
    }

    private void search() {
        // The keyword is trimmed, so input of only spaces counts as empty.
        String keyword = etSearchBank.getText().toString().trim();
        HttpUtils.RequestParam params = new HttpUtils.RequestParam();
        // A stored login is needed, because the org ID comes from the saved login data.
        params.add("orgid", SPHelper.getLoginData().getData().getOrgid());
        String action;
        if (isBranchSearch()) {
            // A branch search may run without a keyword: it then lists every branch of the area.
            action = "GetBranchBankInfo";
            params.add("bankcode", bankcode);
            // A missing province or city is sent as an empty string, so both keys are present in
            // every branch request.
            params.add("provincecode", bankprovincecode == null ? "" : bankprovincecode);
            params.add("citycode", bankcitycode == null ? "" : bankcitycode);
        } else {
            // Bank search refuses an empty keyword and sends nothing, leaving the current list
            // unchanged.
            if (TextUtils.isEmpty(keyword)) {
                showToast("请输入银行关键字");
                return;
            }
            action = "GetBank";
        }
        params.add("keyword", keyword);
        showLoading("加载中", this);
        HttpUtils.getInstance().method(action).params(params).executePost(new HttpUtils.HttpListener() {
            @Override
            public void onHttpSuccess(String result) {
                super.onHttpSuccess(result);
                dismissLoading();
                // The list is cleared before parsing, so a failed status or a parse error leaves
                // an empty list rather than the previous results.
                banks.clear();
                try {
                    BankResponse response = GsonUtil.GsonToBean(result, BankResponse.class);
                    // Status "00" marks success. Any other status shows the reply's message and
                    // leaves the list empty.
                    if ("00".equals(response.getStatus())) {
                        if (response.data != null) {
                            // The mode picks the array: bankinfo for banks and branchbankinfo for
                            // branches. The other array is ignored even if the reply sends it.
                            List<BankBean> found = isBranchSearch() ? response.data.branchbankinfo : response.data.bankinfo;
                            if (found != null) {
                                banks.addAll(found);
                            }
                        }
                    } else {
                        showToast(response.getMsg());
                    }
                } catch (Exception e) {
                    // A reply that does not parse into BankResponse is only logged. showList still
                    // runs below and shows the empty view.
                    e.printStackTrace();
                }
                showList();
            }

            @Override
            public void onException(Throwable throwable) {
                super.onException(throwable);
                dismissLoading();
                // A network failure also empties the list, so rows from an earlier search are not
                // left selectable.
                banks.clear();
                showList();
                showToast("查询失败");
            }
        });
    }

    private void showList() {
        adapter.notifyDataSetChanged();
        // The empty view and the list always take opposite visibility, both decided by whether
        // banks has rows.
        tvSearchEmpty.setVisibility(banks.isEmpty() ? View.VISIBLE : View.GONE);
        rvSearchBank.setVisibility(banks.isEmpty() ? View.GONE : View.VISIBLE);
    }

    private void choose(BankBean bean) {
        // Only the fields of the current mode are returned, so a branch pick carries no bank code
        // or bank name.
        Intent data = new Intent();
        if (isBranchSearch()) {
            data.putExtra("branchbankcode", bean.branchbankcode);
            data.putExtra("branchbankname", bean.branchbankname);
        } else {
            data.putExtra("bankcode", bean.bankcode);
            // This key is "bankName" with a capital N, while the other result keys are all lower
            // case, so the caller must read exactly this spelling.
            data.putExtra("bankName", bean.bankname);
        }
        setResult(Activity.RESULT_OK, data);
        finish();
    }

    public void back(View v) {
        onBackPressed();
    }

    private class BankAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_bank_name, parent, false);
            // A bare anonymous ViewHolder is enough, because onBindViewHolder looks up the text
            // view on each bind.
            return new RecyclerView.ViewHolder(view) {
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // The row is captured as final so the click listener picks the row bound now; a rebind
            // replaces the listener with one for the new row.
            final BankBean bean = banks.get(position);
            TextView tvBankName = holder.itemView.findViewById(R.id.tvBankName);
            tvBankName.setText(isBranchSearch() ? bean.branchbankname : bean.bankname);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    choose(bean);
                }
            });
        }

        @Override
        public int getItemCount() {
            return banks.size();
        }
    }

    /** Reply of GetBank (data.bankinfo) and GetBranchBankInfo (data.branchbankinfo). */
    static class BankResponse extends ResponseResult {
        /**
         * These fields have no SerializedName, so Gson matches the JSON keys data, bankinfo,
         * branchbankinfo, bankcode and the rest exactly as spelled here.
         */
        DataBean data;

        static class DataBean {
            List<BankBean> bankinfo;
            List<BankBean> branchbankinfo;
        }
    }

    /**
     * One row type serves both modes. Gson fills only the keys a row carries and leaves the others
     * null, so the adapter and choose read just the pair for the current mode.
     */
    static class BankBean {
        String bankcode;
        String bankname;
        String branchbankcode;
        String branchbankname;
    }
}
