/*
 * Binds a list of profit records into item_profit_detail rows, each showing terminal serial,
 * creation time, profit type and amount as text. createViewHolder inflates a row and wraps it in
 * ProfitViewHolder, whose TextView fields InjectUtil fills from their @Inject ids.
 * onBindViewHolder casts back to that holder and copies the item's four strings into it.
 */
package com.braralia.dposagent.ui.profit;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dianyin.refreshloadmore.BaseRecyclerAdapter;
import com.braralia.dposagent.R;
import com.braralia.dposagent.response.ProfitResponse;
import com.braralia.dposagent.utils.Inject;
import com.braralia.dposagent.utils.InjectUtil;

import java.util.List;

public class ProfitAdapter extends BaseRecyclerAdapter<BaseRecyclerAdapter.BaseRecyclerViewHolder, ProfitResponse.DataBean.ProfitinfoBean>{

    public ProfitAdapter(List<ProfitResponse.DataBean.ProfitinfoBean> mItems) {
        super(mItems);
    }

    @Override
    public BaseRecyclerViewHolder createViewHolder(LayoutInflater inflater, ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_profit_detail, parent, false);
        return new ProfitViewHolder(view);
    }

    @Override
    public void onBindViewHolder(BaseRecyclerViewHolder viewHolder, int position, ProfitResponse.DataBean.ProfitinfoBean item) {
        try {

            // The cast holds because createViewHolder only returns ProfitViewHolder. Any exception
            // is printed and swallowed, so a failing item leaves the row with whatever text it
            // already had, which can be text from a recycled item.
            ProfitViewHolder profitViewHolder=(ProfitViewHolder)viewHolder;
            profitViewHolder.tvTerminalsn.setText(item.getTerminalsn());
            profitViewHolder.tvCreatetime.setText(item.getCreatetime());
            profitViewHolder.tvProfittype.setText(item.getProfittype());
            profitViewHolder.tvProfitmoney.setText(item.getProfitmoney());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    static class ProfitViewHolder extends BaseRecyclerAdapter.BaseRecyclerViewHolder {
        @Inject(R.id.tvTerminalsn)
        TextView tvTerminalsn;
        @Inject(R.id.tvCreatetime)
        TextView tvCreatetime;
        @Inject(R.id.tvProfitmoney)
        TextView tvProfitmoney;
        @Inject(R.id.tvProfittype)
        TextView tvProfittype;
        public ProfitViewHolder(View itemView) {
            super(itemView);
            // The fields must be injected here, before any bind, because onBindViewHolder writes
            // straight to them.
            InjectUtil.injectObjectFields(this,itemView);
        }
    }
}
