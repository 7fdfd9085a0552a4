/*
 * Shows a paged terminal list fetched from a remote API, with a sort-order toggle, a status filter
 * and an SN search. The click handlers, text listeners and refresh/load-more callbacks set shared
 * fields (isSort, terStatus, sN, startpage, CURRENTMODE) and then call getTerminalManageList,
 * which reads those fields to build the request. The response callbacks read CURRENTMODE and
 * startpage again when they run, so both fields must be set before each request. Results are
 * replaced or appended in terminalListBeans, the list the adapter was built with; each row can
 * open a detail screen or, for unbound terminals, a policy edit dialog.
 */
package com.braralia.dposagent.ui.ui_qz.terminal;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.dianyin.refreshloadmore.BaseRecyclerAdapter;
import com.dianyin.refreshloadmore.OnLoadMoreListener;
import com.dianyin.refreshloadmore.OnRefreshListener;
import com.dianyin.refreshloadmore.SuperRefreshRecyclerView;
import com.braralia.dposagent.R;
import com.braralia.dposagent.base.BaseFragment;
import com.braralia.dposagent.http.HttpUtils;
import com.braralia.dposagent.response.qz.TerListResponse;
import com.braralia.dposagent.ui.ui_qz.dialog.DialogEditPolicy;
import com.braralia.dposagent.utils.GsonUtil;
import com.braralia.dposagent.utils.Inject;
import com.braralia.dposagent.utils.InjectUtil;
import com.braralia.dposagent.utils.SPHelper;

import java.util.ArrayList;
import java.util.List;

public class TerListFragment extends BaseFragment {

    @Inject(R.id.refresh)
    SuperRefreshRecyclerView recycle;
    @Inject(R.id.llSortTradeTime)
    private LinearLayout llSortTradeTime;
    @Inject(R.id.ivSortTimeDown)
    ImageView ivSortTimeDown;
    @Inject(R.id.ivSortTimeUp)
    ImageView ivSortTimeUp;
    @Inject(R.id.llOrgStatus)
    private LinearLayout llOrgStatus;
    @Inject(R.id.tvTotal)
    private TextView tvTotal;
    @Inject(R.id.tvTotal2)
    private TextView tvTotal2;
    @Inject(R.id.tvActiveSum)
    private TextView tvActiveSum;
    @Inject(R.id.tvStableSum)
    private TextView tvStableSum;
    @Inject(R.id.tvSilenceSum)
    private TextView tvSilenceSum;
    @Inject(R.id.etAgentInfo)
    private EditText etAgentInfo;

    /**
     * Toggles between "0" and "1" and is sent as IsSort; it starts at "1".
     */
    private String isSort="1";
    private TerListAdapter terListAdapter;

    /**
     * Values CURRENTMODE is compared with; 0 is the third state, used when a load comes from sort,
     * filter or search rather than a gesture.
     */
    final int REFRESH=1;
    final int LOADMORE=2;
    /**
     * PageSize is fixed at 20, and StartPage is 1-based.
     */
    int pagesize=20;
    int startpage=1;
    /**
     * Set by the refresh and load-more listeners, and reset to 0 when sort, filter or search
     * reloads from page 1. 0 means no gesture is in progress, so the load does not touch either
     * indicator.
     */
    int CURRENTMODE=0;
    /**
     * Only cleared and appended to, never reassigned, so the reference given to the adapter stays
     * the list that notifyDataSetChanged reports on.
     */
    private List<TerListResponse.DataBean.TerminalListBean> terminalListBeans=new ArrayList<>();
    private DialogEditPolicy dialogEditPolicy;
    @Override
    protected void onSetContentView() {
        setContentView(R.layout.fragment_qz_ter_manage_list);
    }

    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {

        initTerListAdapter();
        getTerminalManageList();
    }

    @Override
    public void onVisible() {
        super.onVisible();
    }

    /**
     * Highlight and default tints for the sort arrows, parsed once in onSetListener and used by
     * the sort toggle in onClick.
     */
    int color;
    int color_def;
    @Override
    protected void onSetListener() {
       color= Color.parseColor(getString(R.color.tab_color_bottom_other));
       color_def= Color.parseColor(getString(R.color.qz_merc_list_sort_color_def));
       llSortTradeTime.setOnClickListener(this);
       tvTotal.setOnClickListener(this);
       tvTotal2.setOnClickListener(this);
       tvActiveSum.setOnClickListener(this);
       tvStableSum.setOnClickListener(this);
       tvSilenceSum.setOnClickListener(this);

       // The status dropdown starts hidden and is shown only through the tvTotal toggle.
       llOrgStatus.setVisibility(View.GONE);
       etAgentInfo.setOnEditorActionListener(new TextView.OnEditorActionListener() {
           @Override
           public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
               // Only the search action is consumed. An empty box shows a toast and sends no
               // request; otherwise the list reloads with sN, which the text watcher keeps in step
               // with the trimmed input.
               if (actionId == EditorInfo.IME_ACTION_SEARCH){
                   if (TextUtils.isEmpty(etAgentInfo.getText().toString().trim())) {
                       showToast("请输入SN");
                   }else {
                       reloadFirstPage();
                   }
                   return true;
               }
               return false;
           }
       });
       etAgentInfo.addTextChangedListener(new TextWatcher() {
           @Override
           public void beforeTextChanged(CharSequence s, int start, int count, int after) {

           }

           @Override
           public void onTextChanged(CharSequence s, int start, int before, int count) {

           }

           @Override
           public void afterTextChanged(Editable s) {
               // sN changes on every edit, but only an emptied box reloads at once. Non-empty text
               // is only sent with the next request of any kind, including a sort, filter, refresh
               // or load-more, even if search was never pressed.
               sN = s.toString().trim();
               if (TextUtils.isEmpty(sN)){
                   //输入清空后重新加载列表
                   reloadFirstPage();
               }
           }
       });
    }

    /**
     * Both start null, and TerStatus or SN is added to the request only when its value is
     * non-empty.
     */
    private String sN;
    private String terStatus;
    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()){
            case R.id.llSortTradeTime:
                // Flips "1" to "0" or "0" to "1". The arrow for the new order gets the highlight
                // tint; the other arrow's background image is reset and given the default tint.
                isSort=isSort.equals("0")?"1":"0";
                if (isSort.equals("0")){
                    ivSortTimeDown.setBackgroundTintList(ColorStateList.valueOf(color));

                    ivSortTimeUp.setBackgroundResource(R.mipmap.qz_merc_sort_up);
                    ivSortTimeUp.setBackgroundTintList(ColorStateList.valueOf(color_def));
                }else {
                    ivSortTimeUp.setBackgroundTintList(ColorStateList.valueOf(color));

                    ivSortTimeDown.setBackgroundResource(R.mipmap.qz_merc_sort_down);
                    ivSortTimeDown.setBackgroundTintList(ColorStateList.valueOf(color_def));
                }
                reloadFirstPage();
                break;
            case R.id.tvTotal2://全部
                // An empty string, like null, leaves TerStatus out of the request, so every status
                // is returned.
                terStatus="";
                tvTotal.setText("全部");
                llOrgStatus.setVisibility(View.GONE);
                reloadFirstPage();
                break;
            case R.id.tvTotal://下拉选择筛选条件
                // Only opens or closes the dropdown; no request is sent until an option is picked.
                llOrgStatus.setVisibility(llOrgStatus.getVisibility()==View.VISIBLE?View.GONE:View.VISIBLE);
                break;
            case R.id.tvActiveSum://只展示未绑定
                terStatus="0";
                tvTotal.setText("未绑定");
                llOrgStatus.setVisibility(View.GONE);
                reloadFirstPage();
                break;
            case R.id.tvStableSum://只展示未激活
                terStatus="1";
                tvTotal.setText("未激活");
                llOrgStatus.setVisibility(View.GONE);
                reloadFirstPage();
                break;
            case R.id.tvSilenceSum://只展示已激活
                terStatus="2";
                tvTotal.setText("已激活");
                llOrgStatus.setVisibility(View.GONE);
                reloadFirstPage();
                break;
        }
    }

    /**
     * Page 1 with mode 0 makes the response clear the list instead of appending to it, and leaves
     * both gesture indicators alone.
     */
    private void reloadFirstPage() {
        startpage = 1;
        CURRENTMODE = 0;
        getTerminalManageList();
    }

    private void getTerminalManageList() {
        HttpUtils.RequestParam param = new HttpUtils.RequestParam();
        // BodyID comes from the stored login data, so a user must be logged in before any load.
        param.add("BodyID", SPHelper.getQZLoginData().getData().getBodyID());
        param.add("IsSort", isSort);
        param.add("PageSize", String.valueOf(pagesize));
        param.add("StartPage", String.valueOf(startpage));
        if (!TextUtils.isEmpty(terStatus)){
            param.add("TerStatus", terStatus);
        }
        if (!TextUtils.isEmpty(sN)){
            param.add("SN", sN);
        }
        // The loading dialog is dismissed in both the failure and the success callback.
        showLoading("加载中", getLifecycleActivity());

        HttpUtils.getInstance()
                .method("GetTerminalManageList")
                .params(param)
                .executePost("https://api.example/Api/Agent.ashx?action=", new HttpUtils.HttpListener() {
                    @Override
                    public void onException(Throwable e) {
                        super.onException(e);
                        dismissLoading();
                        // A failed load-more undoes the page step from onLoadMore, so the next
                        // pull asks for the same page again. For example, startpage 3 fails, falls
                        // back to 2, and the next pull requests 3 again. The startpage > 1 check
                        // keeps the page at 1 or above.
                        if (CURRENTMODE == LOADMORE && startpage > 1) {
                            startpage--;
                        }

                        closeRefreshOrLoadMOre();
                    }

                    @Override
                    public void onHttpSuccess(String response) {
                        super.onHttpSuccess(response);
                        dismissLoading();

                        // The indicator is closed before parsing, so an exception in the try block
                        // cannot leave the spinner running.
                        closeRefreshOrLoadMOre();
                        try {
                            TerListResponse terListResponse = GsonUtil.GsonToBean(response, TerListResponse.class);
                            // Only status "00" with non-null data changes the list; any other
                            // reply leaves the list and the empty or data view as they were, with
                            // no message.
                            if ("00".equals(terListResponse.getStatus())) {
                                if (terListResponse.getData()!=null){
                                    List<TerListResponse.DataBean.TerminalListBean> terminalList = terListResponse.getData().getTerminalList();
                                    // Load-more appends; any other mode (0 or REFRESH) clears
                                    // first, so the list then holds only page 1. An empty
                                    // load-more page adds nothing and moves the page back: with
                                    // pages 1 and 2 shown, a pull requests 3, gets nothing, and
                                    // startpage returns to 2.
                                    if (CURRENTMODE == LOADMORE) {//上拉加载
                                        if (terminalList.size() == 0) {
                                            showToast("暂无更多数据");
                                            if (startpage > 1) {//没有更多数据，页码回退
                                                startpage--;
                                            }
                                        }
                                    } else {
                                        terminalListBeans.clear();
                                    }
                                    terminalListBeans.addAll(terminalList);
                                    terListAdapter.notifyDataSetChanged();
                                    // The empty or data view is picked from the whole accumulated
                                    // list, so an empty load-more page keeps the earlier rows on
                                    // screen.
                                    if (terminalListBeans.size() == 0) {
                                        showEmpty();
                                    }else {
                                        showHasData();
                                    }
                                }
                            }
                        } catch (Exception e) {
                            // Parsing or binding errors are only logged, and the screen keeps its
                            // previous state.
                            e.printStackTrace();
                        }
                    }
                });
    }

    private void showHasData() {
        recycle.showData();
    }

    private void showEmpty() {
        // A new empty view is inflated with no parent on each call and handed to the recycler
        // view.
        View emptyView = LayoutInflater.from(getLifecycleActivity()).inflate(R.layout.layout_status_empty, null);
        recycle.setEmptyView(emptyView);
        recycle.showEmpty(null);
    }

    /**
     * 关闭刷新或者上拉加载
     */
    private void closeRefreshOrLoadMOre() {
        // Mode 0 matches neither branch, so loads from sort, filter or search stop no indicator.
        if (CURRENTMODE == REFRESH) {
            recycle.setRefreshing(false);
        } else if (CURRENTMODE == LOADMORE) {
            recycle.setLoadingMore(false);
        }

    }


    private void initTerListAdapter() {
        recycle.init(new LinearLayoutManager(getLifecycleActivity()),
                new OnRefreshListener() {
                    @Override
                    public void onRefresh() {
                        // Refresh sets REFRESH and page 1 together, so the response replaces the
                        // list and then stops the refresh indicator.
                        CURRENTMODE = REFRESH;
                        startpage = 1;
                        getTerminalManageList();
                    }
                },
                new OnLoadMoreListener() {
                    @Override
                    public void onLoadMore() {
                        CURRENTMODE = LOADMORE;
                        // The page is advanced before the request, and rolled back if that page is
                        // empty or the request fails.
                        startpage++;
                        getTerminalManageList();
                    }
                });
        //设置适配器
        terListAdapter = new TerListAdapter(terminalListBeans);
        recycle.setAdapter(terListAdapter);
        // The empty view is shown until the first load returns rows and showHasData replaces it.
        showEmpty();
    }

    private class TerListAdapter extends BaseRecyclerAdapter<BaseRecyclerAdapter.BaseRecyclerViewHolder, TerListResponse.DataBean.TerminalListBean> {


        public TerListAdapter(List<TerListResponse.DataBean.TerminalListBean> terminalListBeans) {
            super(terminalListBeans);
        }

        @Override
        public BaseRecyclerViewHolder createViewHolder(LayoutInflater layoutInflater, ViewGroup viewGroup, int viewType) {
            return new TerListViewHolder(layoutInflater.inflate(R.layout.item_ter_list,viewGroup,false));
        }

        @Override
        public void onBindViewHolder(BaseRecyclerViewHolder holder, int position, TerListResponse.DataBean.TerminalListBean data) {
            TerListViewHolder terListHolder = (TerListViewHolder) holder;
            terListHolder.tvTerminalSN.setText("SN号："+data.getTerminalSN());
            terListHolder.tvTerminalNumber.setText("终端号："+data.getTerminalNumber());
            terListHolder.tvTerminalName.setText(data.getTerminalName());

            // If BindStatus is "0" the row reads unbound. Otherwise ActiveStatus "0" means no
            // activation needed, "1" means not activated, and any other value means activated.
            terListHolder.tvStatus.setText(data.getBindStatus().equals("0")?
                    "未绑定":
                    (data.getActiveStatus().equals("0")?"无需激活":(
                            data.getActiveStatus().equals("1")?"未激活":"已激活")));
            // Only unbound rows are blue and only ActiveStatus "2" is green. A bound row with
            // ActiveStatus "0" therefore reads "无需激活" in red.
            terListHolder.tvStatus.setTextColor(Color.parseColor(data.getBindStatus().equals("0")?
                    "#3797FF":
                    (
                            data.getActiveStatus().equals("2")?"#1AA840":"#FE0202")));//蓝色未绑定,绿色已激活,其余红色

            // The policy-change button shows only for unbound terminals, and it is set on every
            // bind so recycled rows do not keep a stale visibility.
            terListHolder.tvChangePolicy.setVisibility(data.getBindStatus().equals("0")?View.VISIBLE:View.GONE);

            // Listeners are replaced on every bind and capture that row's data, so a recycled
            // holder always acts on the item it currently shows.
            terListHolder.tvStatus.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(getLifecycleActivity(), TerminalInfoActivity.class);
                    // The detail screen receives TerminalStockOutID under the key "TerminalID2".
                    intent.putExtra("TerminalID2",data.getTerminalStockOutID());
                    startActivity(intent);
                }
            });
            terListHolder.tvChangePolicy.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showDialogEditPolicy(data);
                }
            });
        }

        private class TerListViewHolder extends BaseRecyclerViewHolder {
            @Inject(R.id.tvTerminalSN)
            TextView tvTerminalSN;
            @Inject(R.id.tvTerminalNumber)
            TextView tvTerminalNumber;
            @Inject(R.id.tvTerminalName)
            TextView tvTerminalName;
            @Inject(R.id.tvStatus)
            TextView tvStatus;
            @Inject(R.id.tvChangePolicy)
            TextView tvChangePolicy;
            public TerListViewHolder(View itemView) {
                super(itemView);
                // Fills the holder's annotated fields from the item view, so item_ter_list must
                // contain each of these ids.
                InjectUtil.injectObjectFields(this, itemView);
            }
        }
    }

    private void showDialogEditPolicy(TerListResponse.DataBean.TerminalListBean data) {
        // The dialog is created once and reused; its policy ID, policy name and starting SN are
        // overwritten with the tapped row's values on each open.
        if (dialogEditPolicy==null){
            dialogEditPolicy = new DialogEditPolicy(getLifecycleActivity());
        }
        dialogEditPolicy.setOrgSubPolicyID(data.getPolicyID());
        dialogEditPolicy.setOrgSubPolicyName(data.getPolicyName());
        dialogEditPolicy.setSnStart(data.getTerminalSN());
        // The confirm callback is replaced on each open and only calls super, so confirming does
        // not reload the list.
        dialogEditPolicy.setListener(new DialogEditPolicy.Listener() {
            @Override
            public void onConfirm() {
                super.onConfirm();
            }
        });
        dialogEditPolicy.show();
    }
}
