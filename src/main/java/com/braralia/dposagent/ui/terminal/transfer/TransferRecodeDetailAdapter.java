/*
 * Renders transfer detail beans, with an optional header row at the top. When
 * transRecodeDetailResponse is non-null, getItemCount adds one and position 0 gets view type 1,
 * which createViewHolder inflates from item_transfer_header and fills with the response's count.
 * Every other position uses type 2 and item_transfer_recode_detail with model name, terminal
 * serial and time. With a null response only bean rows appear.
 */
package com.braralia.dposagent.ui.terminal.transfer;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dianyin.refreshloadmore.BaseRecyclerAdapter;
import com.braralia.dposagent.R;
import com.braralia.dposagent.response.TransRecodeDetailResponse;
import com.braralia.dposagent.utils.Inject;
import com.braralia.dposagent.utils.InjectUtil;

import java.util.List;

public class TransferRecodeDetailAdapter extends BaseRecyclerAdapter<BaseRecyclerAdapter.BaseRecyclerViewHolder, TransRecodeDetailResponse.DataBean.DetailinfoBean> {

    TransRecodeDetailResponse transRecodeDetailResponse = null;


    /**
     * Adds the header slot only when a response is set, e.g. 5 beans give 6 items with a response
     * and 5 without.
     */
    @Override
    public int getItemCount() {
        if(transRecodeDetailResponse==null){
            return  super.getItemCount();
        }
        return super.getItemCount()+1;
    }

    @Override
    public int getItemViewType(int position) {
        // These local values must stay in step with the literal 1 that createViewHolder compares
        // against.
        int TYPE_HEADER = 1;
        int TYPE_NORMAL = 2;
        if (transRecodeDetailResponse == null) {
            return TYPE_NORMAL;
        }
        if (position == 0) {
            return TYPE_HEADER;
        } else {
            return TYPE_NORMAL;
        }
    }

    /**
     * Only changes the field; the RecyclerView picks up the new count and types after a notify
     * call.
     */
    public void setTransRecodeDetailResponse(TransRecodeDetailResponse transRecodeDetailResponse) {
        this.transRecodeDetailResponse = transRecodeDetailResponse;
    }
    public TransferRecodeDetailAdapter(TransRecodeDetailResponse transRecodeDetailResponse, List<TransRecodeDetailResponse.DataBean.DetailinfoBean> beanList) {
        super(beanList);
        this.transRecodeDetailResponse = transRecodeDetailResponse;
    }

    @Override
    public BaseRecyclerViewHolder createViewHolder(LayoutInflater layoutInflater, ViewGroup parent, int viewType) {
        BaseRecyclerViewHolder viewHolder;
        // Type 1 is the header; any other type gets a detail row.
        if (viewType == 1) {
            View view = layoutInflater.inflate(R.layout.item_transfer_header, parent, false);
            viewHolder = new HeaderViewHolder(view);
        } else {
            View view = layoutInflater.inflate(R.layout.item_transfer_recode_detail, parent, false);
            viewHolder = new TransferRecodeViewHolder(view);
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(BaseRecyclerViewHolder holder, int position, TransRecodeDetailResponse.DataBean.DetailinfoBean bean) {
        try {
            // Reuses getItemViewType so binding follows the same header rule as view creation, and
            // each cast matches the holder made for that type.
            if(getItemViewType(position) == 1){
                HeaderViewHolder headerView = (HeaderViewHolder)holder;
                // The header branch ignores bean and reads the count from the response.
                headerView.tvTransferNum.setText(transRecodeDetailResponse.getData().getCount());
            }else{
                TransferRecodeViewHolder transferRecodeViewHolder = (TransferRecodeViewHolder) holder;
                transferRecodeViewHolder.tvMembername.setText(bean.getModelname());
                transferRecodeViewHolder.tvTransSn.setText(bean.getTerminalsn());
                transferRecodeViewHolder.tvTransferTime.setText(bean.getCreatetime());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    static class TransferRecodeViewHolder extends BaseRecyclerViewHolder {
        @Inject(R.id.tvTransSn)
        TextView tvTransSn;
        @Inject(R.id.tvMembername)
        TextView tvMembername;
        @Inject(R.id.tvTransferTime)
        TextView tvTransferTime;

        public TransferRecodeViewHolder(View itemView) {
            super(itemView);
            // Fills the three annotated text views from the inflated row.
            InjectUtil.injectObjectFields(this, itemView);
        }
    }

    static class HeaderViewHolder extends BaseRecyclerViewHolder {
        @Inject(R.id.tvTransferNum)
        TextView tvTransferNum;

        public HeaderViewHolder(View itemView) {
            super(itemView);
            // Fills tvTransferNum from the inflated header view.
            InjectUtil.injectObjectFields(this, itemView);
        }
    }
}
