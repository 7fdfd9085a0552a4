/*
 * Binds terminal back-record entries to list rows, showing each record's batch number, count and
 * time in the item_transfer_back layout. createViewHolder always builds a
 * TransferRecodeViewHolder, whose fields InjectUtil fills, and onBindViewHolder casts to that type
 * before setting the texts.
 */
package com.braralia.dposagent.ui.terminal;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dianyin.refreshloadmore.BaseRecyclerAdapter;
import com.braralia.dposagent.R;
import com.braralia.dposagent.response.TerminalBackResponse;
import com.braralia.dposagent.utils.Inject;
import com.braralia.dposagent.utils.InjectUtil;

import java.util.List;

public class TransferBackDetailAdapter extends BaseRecyclerAdapter<BaseRecyclerAdapter.BaseRecyclerViewHolder, TerminalBackResponse.DataBean.RecordinfoBean> {


    public TransferBackDetailAdapter(List<TerminalBackResponse.DataBean.RecordinfoBean> mData) {
        super(mData);
    }


    @Override
    public BaseRecyclerViewHolder createViewHolder(LayoutInflater mInflater, ViewGroup parent, int viewType) {
        return new TransferRecodeViewHolder(mInflater.inflate(R.layout.item_transfer_back, parent, false));
    }

    @Override
    public void onBindViewHolder(BaseRecyclerViewHolder rawHolder, int position, TerminalBackResponse.DataBean.RecordinfoBean ser) {
        // Any exception while binding is printed and skipped, so a failing row keeps whatever text
        // its recycled holder last showed.
        try {
            final TransferRecodeViewHolder holder = (TransferRecodeViewHolder) rawHolder;
            holder.tvBackbatchno.setText(ser.getBackbatchno());
            holder.tvTransferCount.setText(ser.getCount());
            holder.tvTransferTime.setText(ser.getBacktime());
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    static class TransferRecodeViewHolder extends BaseRecyclerViewHolder {
        @Inject(value = R.id.tvBackbatchno)
        TextView tvBackbatchno;

        @Inject(value = R.id.tvTransferCount)
        TextView tvTransferCount;

        @Inject(value = R.id.tvTransferTime)
        TextView tvTransferTime;

        public TransferRecodeViewHolder(View itemView) {
            super(itemView);
            // Fills the @Inject fields from itemView; binding relies on this running in the
            // constructor, or the TextViews would still be null.
            InjectUtil.injectObjectFields(this, itemView);
        }
    }

}
