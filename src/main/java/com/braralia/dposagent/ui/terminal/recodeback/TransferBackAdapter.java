/*
 * Fills each row of the call-back record list with the record's batch number, terminal count and
 * time, using one row layout for all items.
 */
package com.braralia.dposagent.ui.terminal.recodeback;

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

/**
 * 回拨记录列表的adapter
 */
public class TransferBackAdapter extends BaseRecyclerAdapter<BaseRecyclerAdapter.BaseRecyclerViewHolder, TerminalBackResponse.DataBean.RecordinfoBean> {

    public TransferBackAdapter(List<TerminalBackResponse.DataBean.RecordinfoBean> list) {
        super(list);
    }

    @Override
    public BaseRecyclerViewHolder createViewHolder(LayoutInflater layoutInflater, ViewGroup parent, int viewType) {
        // Every row uses the same layout, whatever the viewType.
        return new TransferRecodeViewHolder(layoutInflater.inflate(R.layout.item_transfer_back, parent, false));
    }

    @Override
    public void onBindViewHolder(BaseRecyclerViewHolder baseRecyclerViewHolder, int i, TerminalBackResponse.DataBean.RecordinfoBean model) {
        // A failure while filling a row, such as a null record, is printed and the row keeps
        // whatever text its recycled views already held, so one bad record does not stop the list
        // from drawing.
        try {
            ((TransferRecodeViewHolder) baseRecyclerViewHolder).tvBackbatchno.setText("批次号：" + model.getBackbatchno());
            ((TransferRecodeViewHolder) baseRecyclerViewHolder).tvTransferCount.setText(model.getCount());
            ((TransferRecodeViewHolder) baseRecyclerViewHolder).tvTransferTime.setText(model.getBacktime());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    static class TransferRecodeViewHolder extends BaseRecyclerAdapter.BaseRecyclerViewHolder {
        @Inject(R.id.tvBackbatchno)
        TextView tvBackbatchno;
        @Inject(R.id.tvTransferCount)
        TextView tvTransferCount;  //调拨机具数量
        @Inject(R.id.tvTransferTime)
        TextView tvTransferTime;  //调拨时间

        public TransferRecodeViewHolder(View itemView) {
            super(itemView);
            // Fields are filled from itemView when the holder is built, so they are set before
            // onBindViewHolder uses them.
            InjectUtil.injectObjectFields(this, itemView);
        }
    }
}
