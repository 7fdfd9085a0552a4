/*
 * Shows terminal statistics and links to the other terminal screens. On creation it sizes the
 * header views and calls getTerminalManage. That method posts the orgid from the stored login
 * data, and on success setTerminalData writes the total, own and subordinate counts into the
 * injected TextViews. Pull-to-refresh runs the same request, and both its success and failure
 * callbacks hide the loading dialog and stop the refresh spinner. Buttons open the transfer,
 * recycle, rate, query and exchange screens, and eight status panels share one click handler that
 * opens TerminalActiveActivity with a titleType and moduleType pair.
 */
package com.braralia.dposagent.ui.terminal;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.gyf.immersionbar.ImmersionBar;
import com.braralia.dposagent.R;
import com.braralia.dposagent.base.BaseActivity;
import com.braralia.dposagent.http.HttpUtils;
import com.braralia.dposagent.response.TerminalMangeResponse;
import com.braralia.dposagent.ui.terminal.exchange.TerminalExchangeActivity;
import com.braralia.dposagent.ui.terminal.transfer.TerminalTransferActivity;
import com.braralia.dposagent.utils.CommonUtil;
import com.braralia.dposagent.utils.GsonUtil;
import com.braralia.dposagent.utils.Inject;
import com.braralia.dposagent.utils.QuickClickUtil;
import com.braralia.dposagent.utils.SPHelper;

public class TerminalManageActivity extends BaseActivity {

    /**
     * Spacer whose height is set to the status-bar height in afterOnCreate, so the page content
     * starts below the status bar.
     */
    @Inject(R.id.status)
    View status;

    /**
     * Header block that afterOnCreate resizes to the full screen width and half that height.
     */
    @Inject(R.id.ll_tap)
    LinearLayout ll_tap;

    @Inject(value = R.id.tvSumterminalcount)
    TextView tvSumterminalcount;//总数
    @Inject(value = R.id.tvSumunbindedcount)
    TextView tvSumunbindedcount;//总未绑定
    @Inject(value = R.id.tvSumbindedcount)
    TextView tvSumbindedcount;//总已绑定
    @Inject(value = R.id.tvSumactivatedcount)
    TextView tvSumactivatedcount;//总已激活
    @Inject(value = R.id.tvSumreachcount)
    TextView tvSumreachcount;//总已达标

    @Inject(value = R.id.tvSelfunbindedcount)
    TextView tvSelfunbindedcount;//自有未绑定
    @Inject(value = R.id.tvSelfbindedcount)
    TextView tvSelfbindedcount;//自有已绑定
    @Inject(value = R.id.tvSelfactivatedcount)
    TextView tvSelfactivatedcount;//自有已激活
    @Inject(value = R.id.tvSelfreachcount)
    TextView tvSelfreachcount;//自有已达标

    @Inject(value = R.id.tvOtherunbindedcount)
    TextView tvOtherunbindedcount;//下级未绑定
    @Inject(value = R.id.tvOtherbindedcount)
    TextView tvOtherbindedcount;//下级已绑定
    @Inject(value = R.id.tvOtheractivatedcount)
    TextView tvOtheractivatedcount;//下级已激活
    @Inject(value = R.id.tvOtherreachcount)
    TextView tvOtherreachcount;//下级已达标

    /**
     * Besides showing the own-terminal total inside a fixed label, tapping this opens
     * SelfTermianlDetailActivity; the subordinate label below opens JuniorTermianlDetailActivity
     * the same way.
     */
    @Inject(value = R.id.tvSelfterminalcount)
    TextView tvSelfterminalcount;//自有终端数量
    @Inject(value = R.id.tvOtherterminalcount)
    TextView tvOtherterminalcount;//下级终端数量
    @Inject(value = R.id.tvTerminalTransfer)
    TextView tvTerminalTransfer;//终端划拨
    @Inject(value = R.id.tvTerminalRecycle)
    TextView tvTerminalRecycle;//终端回收
    @Inject(value = R.id.tvTerminalRate)
    TextView tvTerminalRate;//设置费率
    @Inject(value = R.id.tvTerminalSearch)
    TextView tvTerminalSearch;//终端查询
    @Inject(value = R.id.tvTerminalChange)
    TextView tvTerminalChange;//终端更换

    @Inject(R.id.refresh)
    SwipeRefreshLayout refresh;


    /**
     * The four Self panels and the four Other panels below carry no own listener; onSetListener
     * hands each of them to this activity's onClick.
     */
    @Inject(R.id.llSelfTv1)
    LinearLayout llSelfTv1;
    @Inject(R.id.llSelfTv2)
    LinearLayout llSelfTv2;
    @Inject(R.id.llSelfTv3)
    LinearLayout llSelfTv3;
    @Inject(R.id.llSelfTv4)
    LinearLayout llSelfTv4;

    @Inject(R.id.llOtherTv1)
    LinearLayout llOtherTv1;

    @Inject(R.id.llOtherTv2)
    LinearLayout llOtherTv2;

    @Inject(R.id.llOtherTv3)
    LinearLayout llOtherTv3;

    @Inject(R.id.llOtherTv4)
    LinearLayout llOtherTv4;


    /**
     * Copies every count from the response data into its TextView. It is called only from the
     * success callback of getTerminalManage, so it runs once per load or refresh. A null argument
     * throws on the first getter, and that callback catches the exception.
     */
    private void setTerminalData(TerminalMangeResponse.DataBean terminal) {

        tvSumterminalcount.setText(terminal.getSumterminalcount());
        tvSumunbindedcount.setText(terminal.getSumunbindedcount());
        tvSumbindedcount.setText(terminal.getSumbindedcount());

        tvSumactivatedcount.setText(terminal.getSumactivatedcount());
        tvSumreachcount.setText(terminal.getSumreachcount());

        tvSelfunbindedcount.setText(terminal.getSelfunbindedcount());
        tvSelfbindedcount.setText(terminal.getSelfbindedcount());
        tvSelfactivatedcount.setText(terminal.getSelfactivatedcount());
        tvSelfreachcount.setText(terminal.getSelfreachcount());

        tvOtherunbindedcount.setText(terminal.getOtherunbindedcount());
        tvOtherbindedcount.setText(terminal.getOtherbindedcount());
        tvOtheractivatedcount.setText(terminal.getOtheractivatedcount());
        tvOtherreachcount.setText(terminal.getOtherreachcount());

        // The two totals are wrapped in a fixed label with the unit 台 appended; a count of 12
        // shows as 自有终端总数量 12(台).
        tvSelfterminalcount.setText("自有终端总数量 "+terminal.getSelfterminalcount()+"(台)");
        tvOtherterminalcount.setText("下级终端总数量 "+terminal.getOtherterminalcount()+"(台)");
    }

    @Override
    protected void onSetContentView() {
        setContentView(R.layout.activity_terminal_manage);
    }

    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {
        // Gives the spacer exactly the status-bar height, so the layout's content starts below the
        // bar that ImmersionBar styles next.
        status.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, CommonUtil.getStatusBarHeight(this)));
        // Light status-bar icons (dark font off), a white navigation bar and automatic dark-mode
        // adjustment; keyboardEnable(false) turns off the library's soft-keyboard adjustment.
        ImmersionBar.with(this)
                .keyboardEnable(false)
                .statusBarDarkFont(false, 0.2f)
                .navigationBarColor(R.color.white)
                .autoDarkModeEnable(true)
                .init();

        // The header keeps a 2:1 ratio tied to the screen width. On a 1080-pixel-wide screen
        // ll_tap becomes 1080 by 540 pixels, and because of integer division an odd width of 1081
        // also gives a height of 540.
        DisplayMetrics dm = CommonUtil.getDisplayMetrics(this);
        final int screenWidth = dm.widthPixels;
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(screenWidth,
                screenWidth / 2);
        ll_tap.setLayoutParams(layoutParams);


        // The first load happens here; later loads come only from pull-to-refresh.
        getTerminalManage();
    }

    @Override
    protected void onSetListener() {
        // Sets the pull-to-refresh spinner colour. The listener reruns the same request, and the
        // request's callbacks switch the spinner off again.
        refresh.setColorSchemeColors(Color.parseColor("#27A4FF"));
        refresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getTerminalManage();
            }
        });

        tvSelfterminalcount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(TerminalManageActivity.this, SelfTermianlDetailActivity.class));
            }
        });

        tvOtherterminalcount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(TerminalManageActivity.this, JuniorTermianlDetailActivity.class));
            }
        });
        // Transfer, recycle and rate all open TerminalTransferActivity and differ only in the int
        // extra transferType: 1, 2 and 3 respectively.
        tvTerminalTransfer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(TerminalManageActivity.this, TerminalTransferActivity.class);
                intent.putExtra("transferType", 1);
                startActivity(intent);
            }
        });
        tvTerminalRecycle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(TerminalManageActivity.this, TerminalTransferActivity.class);
                intent.putExtra("transferType", 2);
                startActivity(intent);
            }
        });
        tvTerminalRate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(TerminalManageActivity.this, TerminalTransferActivity.class);
                intent.putExtra("transferType", 3);
                startActivity(intent);
            }
        });
        tvTerminalSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(TerminalManageActivity.this, TerminalQueryActivity.class);
                startActivity(intent);
            }
        });
        tvTerminalChange.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(TerminalManageActivity.this, TerminalExchangeActivity.class);
                startActivity(intent);
            }
        });

        // Passing the activity itself routes every panel tap to the shared onClick below, which
        // tells them apart by view id.
        llSelfTv1.setOnClickListener(this);
        llSelfTv2.setOnClickListener(this);
        llSelfTv3.setOnClickListener(this);
        llSelfTv4.setOnClickListener(this);

        llOtherTv1.setOnClickListener(this);
        llOtherTv2.setOnClickListener(this);
        llOtherTv3.setOnClickListener(this);
        llOtherTv4.setOnClickListener(this);

    }

    /**
     * Lets the base class handle the click first through super.onClick. Navigation continues only
     * when QuickClickUtil.isFastClick() returns true; otherwise the tap is dropped. Self panels
     * send titleType "1" and Other panels send "2", and moduleType is the panel's position 1–4;
     * for example, llOtherTv3 sends titleType "2" and moduleType "3". Both extras are strings, not
     * ints.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);

        if (!QuickClickUtil.isFastClick())
            return;

        // The intent is built before the switch and started after it, so an id outside the eight
        // cases starts TerminalActiveActivity with no extras.
        Intent intent = new Intent(TerminalManageActivity.this, TerminalActiveActivity.class);
        switch (v.getId()) {
            case R.id.llSelfTv1:
                intent.putExtra("titleType", "1");
                intent.putExtra("moduleType", "1");
                break;
            case R.id.llSelfTv2:
                intent.putExtra("titleType", "1");
                intent.putExtra("moduleType", "2");
                break;
            case R.id.llSelfTv3:
                intent.putExtra("titleType", "1");
                intent.putExtra("moduleType", "3");
                break;

            case R.id.llSelfTv4:
                intent.putExtra("titleType", "1");
                intent.putExtra("moduleType", "4");
                break;
            case R.id.llOtherTv1:
                intent.putExtra("titleType", "2");
                intent.putExtra("moduleType", "1");
                break;
            case R.id.llOtherTv2:
                intent.putExtra("titleType", "2");
                intent.putExtra("moduleType", "2");
                break;
            case R.id.llOtherTv3:
                intent.putExtra("titleType", "2");
                intent.putExtra("moduleType", "3");
                break;

            case R.id.llOtherTv4:
                intent.putExtra("titleType", "2");
                intent.putExtra("moduleType", "4");
                break;
        }

        startActivity(intent);

    }

    /**
     * Takes a single View parameter, the form a layout's onClick attribute calls, and behaves like
     * the system back key.
     */
    public void back(View view) {
        onBackPressed();
    }

    /**
     * Posts to the TerminalManage method with the orgid from the stored login data. The loading
     * dialog is shown before the call. Both callbacks dismiss the dialog and stop the refresh
     * spinner, so neither stays visible after a failure.
     */
    private void getTerminalManage() {

        HttpUtils.RequestParam mParams = new HttpUtils.RequestParam();
        mParams.add("orgid", SPHelper.getLoginData().getData().getOrgid());

        showLoading("加载中", this);
        HttpUtils.getInstance().method("TerminalManage").params(mParams).executePost(new HttpUtils.HttpListener() {
            @Override
            public void onHttpSuccess(String result) {
                super.onHttpSuccess(result);
                dismissLoading();
                refresh.setRefreshing(false);
                // Parse errors and a null data block are caught and only printed, so the counters
                // keep their previous text.
                try {
                    TerminalMangeResponse mTerminalMange = GsonUtil.GsonToBean(result, TerminalMangeResponse.class);
                    setTerminalData(mTerminalMange.getData());

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onException(Throwable exception) {
                super.onException(exception);
                dismissLoading();
                refresh.setRefreshing(false);

            }
        });

    }

}
