/*
 * Displays a list of organisation records as rows built from item_agent_manage, one record per
 * row. Each row shows the name, a phone number formatted by Constant.getMerPhone, the creation
 * time and two counts. Tapping the change-fee text passes the row's orgid to an optional Listener.
 * Tapping the phone number dials the raw mobile through SysUtil.callPhone.
 */
package com.braralia.dposagent.ui.agent;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dianyin.refreshloadmore.BaseRecyclerAdapter;
import com.braralia.dposagent.R;
import com.braralia.dposagent.base.App;
import com.braralia.dposagent.config.Constant;
import com.braralia.dposagent.response.AgentResponse;
import com.braralia.dposagent.utils.Inject;
import com.braralia.dposagent.utils.InjectUtil;
import com.braralia.dposagent.utils.SysUtil;

import java.util.List;

public class AgentAdapter extends BaseRecyclerAdapter<BaseRecyclerAdapter.BaseRecyclerViewHolder, AgentResponse.DataBean.OrginfoBean> {

    public AgentAdapter(List<AgentResponse.DataBean.OrginfoBean> items) {
        super(items);
    }

    @Override
    public BaseRecyclerViewHolder createViewHolder(LayoutInflater inflater, ViewGroup parent, int viewType) {
        return new AgentViewHolder(inflater.inflate(R.layout.item_agent_manage, parent, false));
    }

    @Override
    public void onBindViewHolder(BaseRecyclerViewHolder holder, int position, AgentResponse.DataBean.OrginfoBean data) {
        // The cast holds because createViewHolder only ever creates AgentViewHolder instances.
        final AgentViewHolder viewHolder = (AgentViewHolder) holder;
        viewHolder.tvName.setText(data.getOrgname());
        // Only the displayed text goes through Constant.getMerPhone; the dial handler below uses
        // the raw data.getMobile() value.
        viewHolder.tvMobile.setText(Constant.getMerPhone(data.getMobile()));
        viewHolder.tvRegistertime.setText(data.getCreatetime());
        viewHolder.tvNextcount.setText(data.getNextcount());
        viewHolder.tvMembercount.setText(data.getMembercount());
        // The listener field is read when the click happens, so a listener set after binding still
        // gets the callback; with no listener the click does nothing.
        viewHolder.tvChangeFee.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (null != listener) {
                    listener.changeFee(data.getOrgid());
                }
            }
        });
        viewHolder.tvMobile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SysUtil.callPhone(App.getCurActivity(), data.getMobile());
            }
        });
    }

    static class AgentViewHolder extends BaseRecyclerViewHolder {

        @Inject(R.id.tvName)
        TextView tvName;

        @Inject(R.id.tvMobile)
        TextView tvMobile;

        @Inject(R.id.tvRegistertime)
        TextView tvRegistertime;

        @Inject(R.id.tvNextcount)
        TextView tvNextcount;

        @Inject(R.id.tvMembercount)
        TextView tvMembercount;

        @Inject(R.id.tvChangeFee)
        TextView tvChangeFee;

        public AgentViewHolder(View view) {
            super(view);
            // Fills every @Inject field by looking up its id inside the inflated row view.
            InjectUtil.injectObjectFields(this, view);
        }
    }

    /**
     * Stays null until setListener is called.
     */
    private Listener listener;

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    /**
     * Being a class with an empty default method, a caller can override only the callback it
     * needs.
     */
    public static class Listener {
        public void changeFee(String orgid) {
        }
    }
}
