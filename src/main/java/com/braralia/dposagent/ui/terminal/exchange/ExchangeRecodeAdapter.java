/*
 * Binds each replacement record to a row showing merchant info, creation time, new and old
 * terminal SN, and reason. createViewHolder builds rows from item_exchange_recode.
 * onBindViewHolder fills the text and sets the bottom margin: the last row gets 8dp, and every
 * other row gets the margin its layout had when its holder was created.
 */
package com.braralia.dposagent.ui.terminal.exchange;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dianyin.refreshloadmore.BaseRecyclerAdapter;
import com.braralia.dposagent.R;
import com.braralia.dposagent.base.App;
import com.braralia.dposagent.response.ExchangeInfoResponse;
import com.braralia.dposagent.utils.CommonUtil;
import com.braralia.dposagent.utils.Inject;
import com.braralia.dposagent.utils.InjectUtil;

import java.util.List;

public class ExchangeRecodeAdapter extends BaseRecyclerAdapter<BaseRecyclerAdapter.BaseRecyclerViewHolder, ExchangeInfoResponse.DataBean.ReplacerecordinfoBean> {


    /**
     * Receives the record list that the activity later clears, refills and notifies.
     */
    public ExchangeRecodeAdapter(List<ExchangeInfoResponse.DataBean.ReplacerecordinfoBean> list) {
        super(list);
    }

    @Override
    public BaseRecyclerAdapter.BaseRecyclerViewHolder createViewHolder(LayoutInflater layoutInflater, ViewGroup parent, int viewType) {
        // Inflated against the parent without attaching it, so the row keeps its XML layout
        // params, which the holder reads for its base margin.
        return new ExchangeRecodeViewHolder(layoutInflater.inflate(R.layout.item_exchange_recode, parent, false));
    }

    @Override
    public void onBindViewHolder(BaseRecyclerAdapter.BaseRecyclerViewHolder holder, int position, ExchangeInfoResponse.DataBean.ReplacerecordinfoBean item) {
        try {
            ExchangeRecodeViewHolder viewHolder = (ExchangeRecodeViewHolder) holder;
            viewHolder.tvMerName.setText("商户信息：" + item.getMemberinfo());
            viewHolder.tvMerTime.setText(item.getCreatetime());
            viewHolder.tvTerSnNew.setText(item.getNewterminalsn());
            viewHolder.tvTerSnOld.setText(item.getOldterminalsn());
            viewHolder.tvExchangeReason.setText("置换原因：" + item.getReason());

            // Holders are recycled, so the margin is set on every bind; a row that was last and
            // later moves up gets its base margin back instead of keeping 8dp.
            RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) viewHolder.itemView.getLayoutParams();
            if (position == getItemCount() - 1) {
                lp.bottomMargin = CommonUtil.dip2px(8.0F, App.getCurActivity());
            } else {
                lp.bottomMargin = viewHolder.baseBottomMargin;
            }
            viewHolder.itemView.setLayoutParams(lp);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    static class ExchangeRecodeViewHolder extends BaseRecyclerViewHolder {

        @Inject(R.id.tvMerName)
        TextView tvMerName;

        @Inject(R.id.tvMerTime)
        TextView tvMerTime;

        @Inject(R.id.tvTerSnNew)
        TextView tvTerSnNew;

        @Inject(R.id.tvTerSnOld)
        TextView tvTerSnOld;

        @Inject(R.id.tvExchangeReason)
        TextView tvExchangeReason;

        /**
         * Bottom margin taken from the row's XML, kept so that rows other than the last can be
         * restored; it stays 0 if the params carry no margins.
         */
        int baseBottomMargin;



        public ExchangeRecodeViewHolder(View itemView) {
            super(itemView);
            // Injection runs before the margin is read, so the text views are bound before any
            // bind call.
            InjectUtil.injectObjectFields(this, itemView);
            ViewGroup.LayoutParams params = itemView.getLayoutParams();
            if (params instanceof ViewGroup.MarginLayoutParams) {
                baseBottomMargin = ((ViewGroup.MarginLayoutParams) params).bottomMargin;
            }
        }

    }

}
