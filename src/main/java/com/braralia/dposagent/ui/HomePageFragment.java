/*
 * Shows the agent's home dashboard: daily earnings, profit, cash-back, activation counts and trade
 * amounts from GetOrgHomePage, plus a column of banner images from GetPicture. afterOnCreate
 * starts both requests. A pull-to-refresh repeats them and also runs the host activity's status
 * check. Every click routed to onClick first checks the stored auth status and, when it is not
 * "1", shows the host's auth dialog instead of opening a screen. The fragment casts its activity
 * to HomeTabActivity in several places, so it must be hosted there.
 */
package com.braralia.dposagent.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.braralia.dposagent.R;
import com.braralia.dposagent.base.BaseFragment;
import com.braralia.dposagent.glide.GlideUtils;
import com.braralia.dposagent.http.HttpUtils;
import com.braralia.dposagent.response.GetPicResponse;
import com.braralia.dposagent.response.HomePageResponse;
import com.braralia.dposagent.ui.merchant.MerchantManageActivity;
import com.braralia.dposagent.ui.profit.EarnManageActivity;
import com.braralia.dposagent.ui.terminal.TerminalManageActivity;
import com.braralia.dposagent.ui.trade.TradeManageActivity;
import com.braralia.dposagent.utils.CommonUtil;
import com.braralia.dposagent.utils.GsonUtil;
import com.braralia.dposagent.utils.Inject;
import com.braralia.dposagent.utils.SPHelper;
import com.braralia.dposagent.widget.WebViewActivity;
import com.braralia.dposagent.widget.banner.BannerBean;

import java.util.ArrayList;
import java.util.List;

public class HomePageFragment extends BaseFragment {

    @Inject(R.id.imgTradeManage)
    TextView imgTradeManage;
    @Inject(R.id.imgEarnManage)
    TextView imgEarnManage;

    /**
     * Despite its name this is a layout row; it opens trade management, the same as
     * imgTradeManage.
     */
    @Inject(R.id.tvTradeData)
    LinearLayout tvTradeData;


    @Inject(R.id.tvTodayearn)
    TextView tvTodayearn;
    @Inject(R.id.tvTodayprofit)
    TextView tvTodayprofit;
    @Inject(R.id.tvTodayreturncash)
    TextView tvTodayreturncash;
    @Inject(R.id.tvTodayactivatecount)
    TextView tvTodayactivatecount;
    @Inject(R.id.tvYestodayactivatecount)
    TextView tvYestodayactivatecount;
    @Inject(R.id.tvTodaytrademoney)
    TextView tvTodaytrademoney;
    @Inject(R.id.tvYestodaytrademoney)
    TextView tvYestodaytrademoney;

    @Inject(R.id.tvActivedata)
    TextView tvActivedata;

    @Inject(R.id.tvTerminalManage)
    TextView tvTerminalManage;
    /**
     * Sized in onSetListener to the full screen width and half that height.
     */
    @Inject(R.id.ll_tap)
    LinearLayout ll_tap;

    @Inject(R.id.rlMerchangtmanage)
    TextView rlMerchangtmanage;

    @Inject(R.id.refresh)
    SwipeRefreshLayout swipeRefreshLayout;

    @Inject(R.id.bannerContainer)
    LinearLayout bannerContainer;

    @Inject(R.id.llTodayActive)
    LinearLayout llTodayActive;

    @Inject(R.id.llYesDayActive)
    LinearLayout llYesDayActive;

    /**
     * Replaced with an empty list at the start of each getBanner call, then given a BannerBean for
     * each banner that has a non-empty URL.
     */
    List<BannerBean> arr;

    public HomePageFragment() {
    }

    @Override
    protected void onSetContentView() {
        setContentView(R.layout.fragment_homepage);
    }

    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {
        getOrgHomePage();
        getBanner();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Each time the fragment comes back into view, the host's status check runs again, and it
        // can show the auth dialog again.
        if (!hidden){
            ((HomeTabActivity) requireActivity()).getOrgStatus();
        }
    }

    @Override
    protected void onSetListener() {

        // 下拉刷新
        swipeRefreshLayout.setColorSchemeResources(R.color.main_color);

        // A pull fires three separate requests. Only the GetOrgHomePage callbacks stop the refresh
        // spinner, so it keeps spinning until that request returns, whatever the other two do.
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getOrgHomePage();
                ((HomeTabActivity) requireActivity()).getOrgStatus();
                getBanner();
            }
        });

        rlMerchangtmanage.setOnClickListener(this);
        tvTerminalManage.setOnClickListener(this);
        imgTradeManage.setOnClickListener(this);
        imgEarnManage.setOnClickListener(this);
        tvActivedata.setOnClickListener(this);
        tvTradeData.setOnClickListener(this);
        llTodayActive.setOnClickListener(this);
        llYesDayActive.setOnClickListener(this);

        // The tap area is sized from the screen width: a screen 1080 px wide gives 1080 by 540 px.
        DisplayMetrics display = CommonUtil.getDisplayMetrics(requireActivity());
        int width = display.widthPixels;

        // 宽为屏幕宽度，高为宽度的一半
        LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(width, width / 2);

        ll_tap.setLayoutParams(linearParams);
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        // The auth gate runs before the switch, so with any status other than "1" no screen opens
        // and the dialog shows instead.
        if (!"1".equals(SPHelper.getLoginData().getData().getAuthstatus())){
            ((HomeTabActivity) requireActivity()).showAuthDailog();
            return;
        }
        switch (view.getId()) {
            // tvActivedata has no break, so it falls through and opens terminal management, the
            // same as tvTerminalManage.
            case R.id.tvActivedata:
                //激活
            case R.id.tvTerminalManage:
                startActivity(new Intent(getLifecycleActivity(), TerminalManageActivity.class));
                break;

            case R.id.rlMerchangtmanage:
                startActivity(new Intent(getLifecycleActivity(), MerchantManageActivity.class));
                break;
            case R.id.tvTradeData:
            case R.id.imgTradeManage:
                //交易管理
                startActivity(new Intent(getLifecycleActivity(), TradeManageActivity.class));
                break;
            case R.id.imgEarnManage:
                //收益管理
                startActivity(new Intent(getLifecycleActivity(), EarnManageActivity.class));
                break;

            // Both activation rows open the same screen and are told apart by the type extra: "1"
            // from the today row, "2" from the yesterday row.
            case R.id.llTodayActive:
                Intent intent1 = new Intent(getLifecycleActivity(), ActiviteDataActivity.class);
                intent1.putExtra("type","1");
                startActivity(intent1);
                break;
            case R.id.llYesDayActive:
                Intent intent2 = new Intent(getLifecycleActivity(), ActiviteDataActivity.class);
                intent2.putExtra("type","2");
                startActivity(intent2);
                break;
            default:
                break;
        }
    }

    /**
     * 获取主页广告栏图片
     */
    private void getBanner(){
        // The list is replaced before the request is sent, so it stays empty if the request later
        // fails.
        arr = new ArrayList<>();
        HttpUtils.RequestParam requestParam = new HttpUtils.RequestParam();
        requestParam.add("picturetype", "3");
        HttpUtils.getInstance()
                .method("GetPicture")
                .params(requestParam).executePost(new HttpUtils.HttpListener() {
            @Override
            public void onHttpSuccess(String response) {
                super.onHttpSuccess(response);
                try {
                    GetPicResponse result = GsonUtil.GsonToBean(response, GetPicResponse.class);
                    // Old banners are removed only when the new list has entries; an empty list
                    // leaves the previous banners on screen.
                    if (result.getData().size() != 0){
                        if (bannerContainer.getChildCount() != 0){
                            bannerContainer.removeAllViews();
                        }
                        for (int i = 0; i < result.getData().size(); i++) {
                            String url = result.getData().get(i).getPictureurl();
                            String title = result.getData().get(i).getTitle();
                            String content = result.getData().get(i).getContent();
                            // Entries with an empty picture URL are skipped entirely, adding
                            // neither a list item nor a view.
                            if (!TextUtils.isEmpty(url)){
                                arr.add(new BannerBean(url));
                                addBannerBottom(url,title,content);
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }
    /**
     * Appends one banner to bannerContainer: first an empty TextView 10 dp tall as a gap, then a
     * full-width image loaded through GlideUtils, so each banner has a gap above it. Tapping the
     * image opens WebViewActivity with the title, and with the content passed as both the url and
     * the content extras.
     */
    private void addBannerBottom(final String pictureurl, final String title, final String content){
        final ImageView imageView = new ImageView(this.getLifecycleActivity());
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT);
        imageView.setLayoutParams(params);
        GlideUtils.showFromAssetsCorner(this.getLifecycleActivity(),pictureurl,imageView,0);

        TextView myTextView = new TextView( this.getLifecycleActivity() );

        myTextView.setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                CommonUtil.dip2px(10,getLifecycleActivity())));

        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // A banner that lacks a title or a content does nothing when tapped.
                if(!TextUtils.isEmpty(title) && !TextUtils.isEmpty(content)){
                    // 此机构不打开广告详情
                    if ( SPHelper.getLoginData().getData().getOrgid().equals("9A1C90108DE547EEA949DF640A01734F")) {
                        return;
                    }
                    Intent intent = new Intent();
                    intent.putExtra("title",title);
                    intent.putExtra("url",content);
                    intent.putExtra("content",content);
                    intent.setClass(getLifecycleActivity(), WebViewActivity.class);
                    startActivity(intent);
                }
            }
        });

        bannerContainer.addView( myTextView );
        bannerContainer.addView(imageView);
    }

    /**
     * 获取机构首页
     */
    private void getOrgHomePage() {
        HttpUtils.RequestParam requestParam = new HttpUtils.RequestParam();
        requestParam.add("orgid", SPHelper.getLoginData().getData().getOrgid());

        // The loading view is tied to the activity; both callbacks close it and stop the refresh
        // spinner.
        showLoading("加载中",getLifecycleActivity());
        HttpUtils.getInstance()
                .method("GetOrgHomePage")
                .params(requestParam)
                .executePost(new HttpUtils.HttpListener() {
                    @Override
                    public void onHttpSuccess(String response) {
                        super.onHttpSuccess(response);
                        dismissLoading();
                        swipeRefreshLayout.setRefreshing(false);
                        try {
                            HomePageResponse result = GsonUtil.GsonToBean(response, HomePageResponse.class);
                            // The figures are filled in before the auth check, so they show even
                            // for an account that is not authenticated.
                            setHomePageData(result.getData());

                            // This reads the stored login data, not this response, so the status
                            // is whatever the last login or GetOrgStatus call saved.
                            if (!"1".equals(SPHelper.getLoginData().getData().getAuthstatus())){
                                ((HomeTabActivity) requireActivity()).showAuthDailog();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    @Override
                    public void onException(Throwable ex) {
                        super.onException(ex);
                        dismissLoading();
                        swipeRefreshLayout.setRefreshing(false);
                    }
                });
    }



    /**
     * Money fields are passed through CommonUtil.getDoubleDigit; the two activation counts are set
     * as they are returned.
     */
    private void setHomePageData(HomePageResponse.DataBean data) {
        tvTodayearn.setText(CommonUtil.getDoubleDigit(data.getTodayearn()));
        tvTodayprofit.setText(CommonUtil.getDoubleDigit(data.getTodayprofit()));
        tvTodayreturncash.setText(CommonUtil.getDoubleDigit(data.getTodayreturncash()));
        tvTodayactivatecount.setText(data.getTodayactivatecount());
        tvYestodayactivatecount.setText(data.getYestodayactivatecount());
        tvTodaytrademoney.setText(CommonUtil.getDoubleDigit(data.getTodaytrademoney()));
        tvYestodaytrademoney.setText(CommonUtil.getDoubleDigit(data.getYestodaytrademoney()));
    }

}
