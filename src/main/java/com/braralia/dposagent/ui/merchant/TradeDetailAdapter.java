/*
 * Binds each trade to a row showing its time and amount. It renders the list passed to the
 * constructor, so changes the activity makes to that list appear after notifyDataSetChanged.
 */
package com.braralia.dposagent.ui.merchant;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dianyin.refreshloadmore.BaseRecyclerAdapter;
import com.braralia.dposagent.R;
import com.braralia.dposagent.response.TradeDetailResponse;
import com.braralia.dposagent.utils.Inject;
import com.braralia.dposagent.utils.InjectUtil;

import java.util.List;

public class TradeDetailAdapter extends BaseRecyclerAdapter<BaseRecyclerAdapter.BaseRecyclerViewHolder, TradeDetailResponse.DataBean.TradeinfoBean> {

    public TradeDetailAdapter(List<TradeDetailResponse.DataBean.TradeinfoBean> dataList) {
        super(dataList);
    }

    @Override
    public BaseRecyclerViewHolder createViewHolder(LayoutInflater inflater, ViewGroup parent, int viewType) {
        return new TradeDetailViewHolder(inflater.inflate(R.layout.item_trade_detail, parent, false));
    }

    @Override
    public void onBindViewHolder(BaseRecyclerViewHolder holder, int position, TradeDetailResponse.DataBean.TradeinfoBean model) {
        TradeDetailViewHolder viewHolder = (TradeDetailViewHolder) holder;
        try {
            // Replaces every space with a line break, so a "date time" string shows on two lines.
            // A null time throws here, and the exception is caught, leaving the amount unset for
            // that row.
            viewHolder.tvTradetime.setText(model.getTradetime().replace(" ", "\n"));
            viewHolder.tvTrademoney.setText(model.getTrademoney());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    static class TradeDetailViewHolder extends BaseRecyclerViewHolder {

        @Inject(R.id.tvTradetime)
        TextView tvTradetime;
        @Inject(R.id.tvTrademoney)
        TextView tvTrademoney;

        public TradeDetailViewHolder(View itemView) {
            super(itemView);
            // Fills the @Inject fields from the item view by resource id; binding reads them
            // afterwards.
            InjectUtil.injectObjectFields(this, itemView);
        }
    }
}
