/*
 * Home tab of the agent area. It loads summary counts and referrer details for the logged-in
 * organisation with the "OrgHomePage" request, and reloads on creation, on a swipe refresh and
 * whenever an AgentEvent is posted on the default EventBus. It casts requireActivity() to
 * HomeTabActivity to call getOrgStatus and showAuthDailog, so hosting it in another activity
 * throws a ClassCastException. The organisation id comes from the saved login data in SPHelper,
 * and three text views open the manage, add and share screens.
 */
package com.braralia.dposagent.ui.agent;

import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.braralia.dposagent.R;
import com.braralia.dposagent.base.BaseFragment;
import com.braralia.dposagent.config.Constant;
import com.braralia.dposagent.http.HttpUtils;
import com.braralia.dposagent.response.OrgHomeRespone;
import com.braralia.dposagent.response.events.AgentEvent;
import com.braralia.dposagent.ui.HomeTabActivity;
import com.braralia.dposagent.utils.CommonUtil;
import com.braralia.dposagent.utils.GsonUtil;
import com.braralia.dposagent.utils.Inject;
import com.braralia.dposagent.utils.SPHelper;
import com.braralia.dposagent.utils.SysUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class AgentFragment extends BaseFragment {


    /**
     * Filled by getOrgHomePage on a "00" response; until then they keep their layout text.
     */
    @Inject(R.id.tvSumOrgCount)
    TextView tvSumOrgCount;
    @Inject(R.id.tvDirectOrgCount)
    TextView tvDirectOrgCount;
    @Inject(R.id.tvMemberCount)
    TextView tvMemberCount;
    @Inject(R.id.tvReferrer)
    TextView tvReferrer;
    @Inject(R.id.tvReferrermobile)
    TextView tvReferrermobile;

    @Inject(R.id.tvAgentManage)
    TextView tvAgentManage;
    @Inject(R.id.tvAgentAdd)
    TextView tvAgentAdd;
    @Inject(R.id.tvAgentShare)
    TextView tvAgentShare;
    /**
     * Header area that onSetListener resizes to the screen width.
     */
    @Inject(R.id.ll_tap)
    LinearLayout ll_tap;
    @Inject(R.id.swiperefreshlayout)
    SwipeRefreshLayout swiperefreshlayout;

    /**
     * Raw referrer number kept for dialing, while the visible text is the Constant.getMerPhone
     * form of it. It stays "" until the first successful load, so a tap before that passes an
     * empty number to SysUtil.callPhone.
     */
    private String mobile="";

    @Override
    protected void onSetContentView() {
        setContentView(R.layout.fragment_agent);
    }

    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {
        // Registration lasts until onDestroy, so an AgentEvent also reloads the data while the
        // fragment is hidden.
        EventBus.getDefault().register(this);
        getOrgHomePage();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Only the change to visible asks the host to refresh its org status; hiding does nothing.
        if (!hidden){
            ((HomeTabActivity) requireActivity()).getOrgStatus();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Any AgentEvent, whatever it carries, triggers a full reload. EventBus's default mode runs
     * this on the posting thread.
     */
    @Subscribe
    public void upDateAgentData(AgentEvent agentEvent){
        getOrgHomePage();
    }


    @Override
    protected void onSetListener() {
        swiperefreshlayout.setColorSchemeResources(R.color.main_color);
        // A pull refreshes both this fragment's data and the host's org status. getOrgHomePage
        // stops the spinner on success and on exception.
        swiperefreshlayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getOrgHomePage();
                ((HomeTabActivity)requireActivity()).getOrgStatus();
            }
        });

        // Any auth status other than "1", null included, makes the host show its auth dialog each
        // time listeners are set up.
        if (!"1".equals(SPHelper.getLoginData().getData().getAuthstatus())) {
            ((HomeTabActivity)requireActivity()).showAuthDailog();
        }
        tvAgentManage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mThis.startActivity(new Intent(getLifecycleActivity(), AgentManageActivity.class));
            }
        });

        tvReferrermobile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SysUtil.callPhone(requireActivity(),mobile);
            }
        });
        tvAgentAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mThis.startActivity(new Intent(getLifecycleActivity(), FacetofResgistActivity.class));
            }
        });

        tvAgentShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mThis.startActivity(new Intent(getLifecycleActivity(), AgentShareActivity.class));
            }
        });

        DisplayMetrics dm =  CommonUtil.getDisplayMetrics(requireActivity());
        int screenWidth = dm.widthPixels;
        // Example: a 1080-pixel-wide screen gives a 1080×540 header, a fixed 2:1 box whatever the
        // layout declares.
        LinearLayout.LayoutParams params= new LinearLayout.LayoutParams(screenWidth,screenWidth/2);
        ll_tap.setLayoutParams(params);
    }


    /**
     * Builds the request from the stored login orgid, shows loading and posts it. Both callbacks
     * dismiss loading and stop the refresh spinner, so neither a first load nor a pull leaves an
     * indicator running.
     */
    private void getOrgHomePage() {

        HttpUtils.RequestParam param = new HttpUtils.RequestParam();
        param.add("orgid", SPHelper.getLoginData().getData().getOrgid());

        showLoading("加载中",getLifecycleActivity());
        HttpUtils.getInstance()
                .method("OrgHomePage")
                .params(param)
                .executePost(new HttpUtils.HttpListener() {
                    @Override
                    public void onHttpSuccess(String s) {
                        super.onHttpSuccess(s);
                        dismissLoading();
                        swiperefreshlayout.setRefreshing(false);
                        // Parsing and view updates share one try, so a malformed body or a missing
                        // data section is only printed and the views keep their previous values.
                        try {
                            OrgHomeRespone orgHomeRespone = GsonUtil.GsonToBean(s, OrgHomeRespone.class);
                            if ("00".equals(orgHomeRespone.getStatus())) {
                                tvSumOrgCount.setText(orgHomeRespone.getData().getOrgcount());
                                tvDirectOrgCount.setText(orgHomeRespone.getData().getDirectorgcount());
                                tvMemberCount.setText(orgHomeRespone.getData().getMembercount());
                                tvReferrer.setText(orgHomeRespone.getData().getReferrer());
                                tvReferrermobile.setText(Constant.getMerPhone(orgHomeRespone.getData().getReferrermobile()));
                                // The unformatted number is what the referrer tap dials.
                                mobile=orgHomeRespone.getData().getReferrermobile();
                            } else {
                                // A non-"00" response shows the server message as a toast, and the
                                // previous figures stay on screen.
                                showToast(orgHomeRespone.getMsg());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onException(Throwable e) {
                        // A transport failure shows no message; only the indicators are cleared.
                        super.onException(e);
                        dismissLoading();
                        swiperefreshlayout.setRefreshing(false);
                    }
                });
    }

}
