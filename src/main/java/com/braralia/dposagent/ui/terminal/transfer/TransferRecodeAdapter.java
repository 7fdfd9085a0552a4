/*
 * Binds transfer record beans to rows built from item_transfer_recode, one row per bean in the
 * list given to the constructor. Each view holder gets its four text views through InjectUtil from
 * their @Inject ids. onBindViewHolder copies modelname, count, createtime and orgname into them.
 */
package com.braralia.dposagent.ui.terminal.transfer;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dianyin.refreshloadmore.BaseRecyclerAdapter;
import com.braralia.dposagent.R;
import com.braralia.dposagent.response.TransferRecodeResponse;
import com.braralia.dposagent.utils.Inject;
import com.braralia.dposagent.utils.InjectUtil;

import java.util.List;

public class TransferRecodeAdapter  extends BaseRecyclerAdapter<BaseRecyclerAdapter.BaseRecyclerViewHolder, TransferRecodeResponse.DataBean.TransrecordinfoBean> {


    public TransferRecodeAdapter( List<TransferRecodeResponse.DataBean.TransrecordinfoBean> beanList) {
        super(beanList);
    }


    @Override
    public BaseRecyclerViewHolder createViewHolder(LayoutInflater layoutInflater, ViewGroup parent, int viewType) {
        // Only one row type exists, so every holder is a TransferRecodeViewHolder, which
        // onBindViewHolder relies on for its cast.
        return new TransferRecodeViewHolder(layoutInflater.inflate(R.layout.item_transfer_recode, parent, false));
    }

    @Override
    public void onBindViewHolder(BaseRecyclerViewHolder holder, int position, TransferRecodeResponse.DataBean.TransrecordinfoBean bean) {

        // Any exception while binding, such as a null bean, is printed and the row keeps whatever
        // text its views already held.
        try{
            TransferRecodeViewHolder transferRecodeViewHolder = (TransferRecodeViewHolder)holder;
            transferRecodeViewHolder.tvMembername.setText(bean.getModelname());
            transferRecodeViewHolder.tvTransferCount.setText(bean.getCount());
            transferRecodeViewHolder.tvTransferTime.setText(bean.getCreatetime());
            transferRecodeViewHolder.tvOriginName.setText(bean.getOrgname());
        }catch (Exception e){
            e.printStackTrace();
        }


    }

    static class TransferRecodeViewHolder extends BaseRecyclerViewHolder {

        @Inject(R.id.tvMembername)
        TextView tvMembername;
        @Inject(R.id.tvTransferCount)
        TextView tvTransferCount;
        @Inject(R.id.tvTransferTime)
        TextView tvTransferTime;
        @Inject(R.id.tvOriginName)
        TextView tvOriginName;
        public TransferRecodeViewHolder(View itemView) {
            super(itemView);
            // Runs after the base constructor so the four fields are filled before the first bind.
            InjectUtil.injectObjectFields(this,itemView);
        }
    }

}
