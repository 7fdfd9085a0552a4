/*
 * Binds each activation record into an item_activite_data row of three text views: member name,
 * terminal serial number and organisation name. The member name is passed through
 * Constant.getMerName before it is shown. Holders find their views through @Inject ids, resolved
 * by InjectUtil.
 */
package com.braralia.dposagent.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dianyin.refreshloadmore.BaseRecyclerAdapter;
import com.braralia.dposagent.R;
import com.braralia.dposagent.config.Constant;
import com.braralia.dposagent.response.ActiviteDataResponse;
import com.braralia.dposagent.utils.Inject;
import com.braralia.dposagent.utils.InjectUtil;

import java.util.List;

public class ActiviteDatalAdapter extends BaseRecyclerAdapter<BaseRecyclerAdapter.BaseRecyclerViewHolder, ActiviteDataResponse.DataBean.ActivateinfoBean> {


    public ActiviteDatalAdapter(List<ActiviteDataResponse.DataBean.ActivateinfoBean> localList) {
        super(localList);
    }

    @Override
    public BaseRecyclerViewHolder createViewHolder(LayoutInflater inflater, ViewGroup parent, int viewType) {
        // Every row uses the same layout, so viewType is ignored.
        return new SelfTerminalViewHolder(inflater.inflate(R.layout.item_activite_data, parent, false));
    }

    @Override
    public void onBindViewHolder(BaseRecyclerViewHolder holder, int position, ActiviteDataResponse.DataBean.ActivateinfoBean itemBean) {
        SelfTerminalViewHolder terminalViewHolder = (SelfTerminalViewHolder) holder;
        // If binding throws, the exception is printed, and the row keeps whatever texts were
        // already set, including values left from a recycled row.
        try {
            terminalViewHolder.tvMembername.setText(Constant.getMerName(itemBean.getMembername()));
            terminalViewHolder.tvTerminalsn.setText(itemBean.getTerminalsn());
            terminalViewHolder.tvActOrgname.setText(itemBean.getOrgname());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    static class SelfTerminalViewHolder extends BaseRecyclerAdapter.BaseRecyclerViewHolder {

        @Inject(R.id.tvMembername)
        TextView tvMembername;
        @Inject(R.id.tvTerminalsn)
        TextView tvTerminalsn;
        @Inject(R.id.tvActOrgname)
        TextView tvActOrgname;

        public SelfTerminalViewHolder(View itemView) {
            super(itemView);
            // Injection must run in the constructor so the three TextViews are set before
            // onBindViewHolder uses them.
            InjectUtil.injectObjectFields(SelfTerminalViewHolder.this, itemView);
        }
    }
}
