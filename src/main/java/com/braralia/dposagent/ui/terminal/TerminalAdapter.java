/*
 * Renders terminal rows for TerminalResponse records, showing the orgname, serial number, bind
 * status and activation status, and colors each status text for a few known values.
 * createViewHolder inflates item_terminal into a TerminalViewHolder whose fields InjectUtil fills.
 * onBindViewHolder casts the holder back and copies the bean into those fields, printing and
 * swallowing any exception.
 */
package com.braralia.dposagent.ui.terminal;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dianyin.refreshloadmore.BaseRecyclerAdapter;
import com.braralia.dposagent.R;
import com.braralia.dposagent.response.TerminalResponse;
import com.braralia.dposagent.utils.Inject;
import com.braralia.dposagent.utils.InjectUtil;

import java.util.List;

public class TerminalAdapter extends BaseRecyclerAdapter<BaseRecyclerAdapter.BaseRecyclerViewHolder, TerminalResponse.DataBean.TerminalinfoBean> {
    public TerminalAdapter(List<TerminalResponse.DataBean.TerminalinfoBean> list) {
        super(list);
    }

    @Override
    public BaseRecyclerAdapter.BaseRecyclerViewHolder createViewHolder(LayoutInflater inflater, ViewGroup parent, int viewType) {
        return new TerminalViewHolder(inflater.inflate(R.layout.item_terminal, parent, false));
    }

    @Override
    public void onBindViewHolder(BaseRecyclerAdapter.BaseRecyclerViewHolder holder, int position, TerminalResponse.DataBean.TerminalinfoBean bean) {
        TerminalViewHolder hodler = (TerminalViewHolder) holder;
        try {
            // The orgname is written into the view named tvMembername as it is, with no name
            // lookup.
            hodler.tvMembername.setText(bean.getOrgname());

            hodler.tvBindstatus.setText(bean.getBindstatus());
            // Only these three bind statuses get a fixed color; any other value keeps the text
            // view's current color.
            if ("未绑定".equals(bean.getBindstatus())) {
                hodler.tvBindstatus.setTextColor(Color.parseColor("#666666"));
            } else if ("已绑定".equals(bean.getBindstatus())) {
                hodler.tvBindstatus.setTextColor(Color.parseColor("#3797FF"));
            } else if ("已激活".equals(bean.getBindstatus())) {
                hodler.tvBindstatus.setTextColor(Color.parseColor("#5ED125"));
            }
            hodler.tvTerminalsn.setText(bean.getTerminalsn());

            hodler.tvActivatestatus.setText(bean.getActivatestatus());
            // "未激活" and "已激活" are colored; other activation values keep the current color.
            if ("未激活".equals(bean.getActivatestatus())) {
                hodler.tvActivatestatus.setTextColor(Color.parseColor("#666666"));
            } else if ("已激活".equals(bean.getActivatestatus())) {
                hodler.tvActivatestatus.setTextColor(Color.parseColor("#5ED125"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static class TerminalViewHolder extends BaseRecyclerViewHolder {
        @Inject(R.id.tvMembername)
        TextView tvMembername;
        @Inject(R.id.tvBindstatus)
        TextView tvBindstatus;
        @Inject(R.id.tvTerminalsn)
        TextView tvTerminalsn;
        @Inject(R.id.tvActivatestatus)
        TextView tvActivatestatus;

        public TerminalViewHolder(View itemView) {
            super(itemView);
            InjectUtil.injectObjectFields(this, itemView);
        }
    }

}
