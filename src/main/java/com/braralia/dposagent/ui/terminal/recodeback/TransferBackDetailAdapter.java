/*
 * Fills each row of a batch's detail list with the terminal's model name, serial number and
 * call-back time, using one row layout for all items.
 */
package com.braralia.dposagent.ui.terminal.recodeback;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dianyin.refreshloadmore.BaseRecyclerAdapter;
import com.braralia.dposagent.R;
import com.braralia.dposagent.response.TerminalBackDetailResponse;
import com.braralia.dposagent.utils.Inject;
import com.braralia.dposagent.utils.InjectUtil;

import java.util.List;

/**
 * 回拨记录详情的adapter
 */
public class TransferBackDetailAdapter extends BaseRecyclerAdapter<BaseRecyclerAdapter.BaseRecyclerViewHolder, TerminalBackDetailResponse.DataBean.RecorddetailinfoBean> {

    public TransferBackDetailAdapter(List<TerminalBackDetailResponse.DataBean.RecorddetailinfoBean> list) {
        super(list);
    }

    @Override
    public BaseRecyclerViewHolder createViewHolder(LayoutInflater layoutInflater, ViewGroup parent, int viewType) {
        // Every row uses the same layout, whatever the viewType.
        return new TransferBackRecodeDetailViewHolder(layoutInflater.inflate(R.layout.item_transfer_back_detail, parent, false));
    }

    @Override
    public void onBindViewHolder(BaseRecyclerViewHolder baseRecyclerViewHolder, int i, TerminalBackDetailResponse.DataBean.RecorddetailinfoBean model) {
        // A failure while filling a row, such as a null record, is printed and the row keeps
        // whatever text its recycled views already held, so one bad record does not stop the list.
        try {
            ((TransferBackRecodeDetailViewHolder) baseRecyclerViewHolder).tvModelname.setText(model.getModelname());
            ((TransferBackRecodeDetailViewHolder) baseRecyclerViewHolder).tvTransSn.setText("序列号："+model.getTerminalsn());
            ((TransferBackRecodeDetailViewHolder) baseRecyclerViewHolder).tvBacktime.setText(model.getBacktime());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    static class TransferBackRecodeDetailViewHolder extends BaseRecyclerAdapter.BaseRecyclerViewHolder {
        @Inject(R.id.tvModelname)
        TextView tvModelname; //机具型号
        @Inject(R.id.tvTransSn)
        TextView tvTransSn;  //调拨机具sn
        @Inject(R.id.tvBacktime)
        TextView tvBacktime;  //调拨时间

        public TransferBackRecodeDetailViewHolder(View itemView) {
            super(itemView);
            // Fields are filled from itemView when the holder is built, so they are set before
            // onBindViewHolder casts the holder and writes to them.
            InjectUtil.injectObjectFields(this, itemView);
        }
    }
}
