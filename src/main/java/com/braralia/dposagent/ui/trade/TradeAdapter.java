package com.braralia.dposagent.ui.trade;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dianyin.refreshloadmore.BaseRecyclerAdapter;
import com.braralia.dposagent.R;
import com.braralia.dposagent.response.TradeResponse;
import com.braralia.dposagent.utils.Inject;
import com.braralia.dposagent.utils.InjectUtil;

import java.util.List;

/**
 * Binds each per-day trade record's date, amount and count into an item_trade row, reading from a
 * list the caller owns; the view holder fills its annotated views when it is created.
 */
public class TradeAdapter extends BaseRecyclerAdapter<BaseRecyclerAdapter.BaseRecyclerViewHolder, TradeResponse.DataBean.TradeinfoBean> {

    int tradeType;

    /**
     * The caller's list is passed to the base adapter as is. TradeActivity refills that list in
     * place and then notifies the adapter.
     */
    public TradeAdapter(List<TradeResponse.DataBean.TradeinfoBean> dataset, int tradeType) {
        super(dataset);
        this.tradeType = tradeType;
    }

    @Override
    public BaseRecyclerViewHolder createViewHolder(LayoutInflater inflater, ViewGroup parent, int viewType) {
        return new TradeAdapterViewHolder(inflater.inflate(R.layout.item_trade,parent,false));
    }

    @Override
    public void onBindViewHolder(BaseRecyclerViewHolder holder, int position, TradeResponse.DataBean.TradeinfoBean data) {
        TradeAdapterViewHolder viewHolder = (TradeAdapterViewHolder)holder;

        // Any exception while binding is printed, not thrown, so the list keeps binding. The
        // failing row keeps whatever was set before the exception.
        try {
            viewHolder.tvTradeDate.setText(data.getTradedate());
            viewHolder.tvTrademoney.setText(data.getTrademoney());
            viewHolder.tvTradeCount.setText(data.getTradecount());
            // Removes any compound drawables from the count text, so rows show the count without
            // an icon.
            viewHolder.tvTradeCount.setCompoundDrawables(null,null,null,null);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    static class TradeAdapterViewHolder extends BaseRecyclerViewHolder{

        @Inject(R.id.tvTradeDate)
        TextView tvTradeDate;
        @Inject(R.id.tvTrademoney)
        TextView tvTrademoney;
        @Inject(R.id.tvTradeCount)
        TextView tvTradeCount;
        @Inject(R.id.llTrade)
        LinearLayout llTrade;

        public TradeAdapterViewHolder(View itemView) {
            super(itemView);
            // Fills the @Inject-annotated fields from itemView. Without this the fields stay null
            // and onBindViewHolder fails.
            InjectUtil.injectObjectFields(this,itemView);
        }
    }
}
