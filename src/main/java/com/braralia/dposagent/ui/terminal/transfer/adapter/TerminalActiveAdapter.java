/*
 * Shows one row per terminal-module item, with member name, terminal serial and organization name,
 * using a single layout and holder type. Binding runs inside a try block, so any exception is
 * printed and the row keeps whatever texts it had before the failure.
 */
package com.braralia.dposagent.ui.terminal.transfer.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dianyin.refreshloadmore.BaseRecyclerAdapter;
import com.braralia.dposagent.R;
import com.braralia.dposagent.config.Constant;
import com.braralia.dposagent.response.TerminalModelResponse;
import com.braralia.dposagent.utils.Inject;
import com.braralia.dposagent.utils.InjectUtil;

import java.util.List;

public class TerminalActiveAdapter extends BaseRecyclerAdapter<BaseRecyclerAdapter.BaseRecyclerViewHolder, TerminalModelResponse.DataBean.TerminalmoduleinfoBean>{
    public TerminalActiveAdapter(List<TerminalModelResponse.DataBean.TerminalmoduleinfoBean> list) {
        super(list);
    }

    @Override
    public BaseRecyclerViewHolder createViewHolder(LayoutInflater layoutInflater, ViewGroup parent, int viewType) {
        return  new TerminalActiveViewHolder(layoutInflater.inflate(R.layout.item_terminal_active,parent,false));
    }

    @Override
    public void onBindViewHolder(BaseRecyclerViewHolder holder, int position, TerminalModelResponse.DataBean.TerminalmoduleinfoBean data) {
        try{
            TerminalActiveViewHolder vh= (TerminalActiveViewHolder)holder;
            // Both "--" and the fixed unbound label display as the unbound label, and any other
            // name passes through Constant.getMerName. A null membername throws here, and the
            // catch then leaves all three texts at their previous values.
            vh.tvMembername.setText(data.getMembername().equals("--") || data.getMembername().equals("未绑定") ? "未绑定" : Constant.getMerName(data.getMembername()));
            vh.tvTerminalsn.setText(data.getTerminalsn());
            vh.tvOrginname.setText(data.getOrgname());
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    private static class TerminalActiveViewHolder extends BaseRecyclerViewHolder{
        @Inject(R.id.tvMembername)
        TextView tvMembername;
        @Inject(R.id.tvTerminalsn)
        TextView tvTerminalsn;
        @Inject(R.id.tvOrginname)
        TextView tvOrginname;
        public TerminalActiveViewHolder(View itemView) {
            super(itemView);
            InjectUtil.injectObjectFields(this, itemView);
        }
    }
}
