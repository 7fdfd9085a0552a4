/*
 * Lists receiver organizations, each row showing name, code and phone, with a header block visible
 * only on the first row. createViewHolder produces a single holder type from one layout, and
 * binding runs inside a try block so an exception is printed instead of propagating.
 */
package com.braralia.dposagent.ui.terminal.transfer.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dianyin.refreshloadmore.BaseRecyclerAdapter;
import com.braralia.dposagent.R;
import com.braralia.dposagent.response.PartnerReceiverResponse;
import com.braralia.dposagent.utils.Inject;
import com.braralia.dposagent.utils.InjectUtil;

import java.util.List;

public class TerminalReceiverAdapter extends BaseRecyclerAdapter<BaseRecyclerAdapter.BaseRecyclerViewHolder, PartnerReceiverResponse.DataBean.OrginfoBean>{
    public TerminalReceiverAdapter(List<PartnerReceiverResponse.DataBean.OrginfoBean> list) {
        super(list);
    }

    @Override
    public BaseRecyclerViewHolder createViewHolder(LayoutInflater layoutInflater, ViewGroup parent, int viewType) {
        return new PartnerReceiverAdapter(layoutInflater.inflate(R.layout.item_partner_receiver,parent,false));
    }

    @Override
    public void onBindViewHolder(BaseRecyclerViewHolder holder, int position, PartnerReceiverResponse.DataBean.OrginfoBean bean) {
        // createViewHolder only ever creates this holder type, so the cast matches every row even
        // though it sits outside the try.
        PartnerReceiverAdapter vh=(PartnerReceiverAdapter)holder;
        try{
            vh.tvPartnerName.setText(bean.getOrgname());
            vh.tvPartnerCode.setText(bean.getOrgcode());
            // TextUtils.isEmpty treats null and "" alike, so both show "--".
            if(TextUtils.isEmpty(bean.getOrgphone())){
                vh.tvPartnerPhone.setText("--");
            }else{
                vh.tvPartnerPhone.setText(bean.getOrgphone());
            }
            // Visibility is set in both branches so a recycled row that was once at position 0
            // does not keep its header; position 0 shows it and position 3, for example, hides it.
            if(position==0)
                vh.llTitle.setVisibility(View.VISIBLE);
            else
                vh.llTitle.setVisibility(View.GONE);
        }catch (Exception e){
            e.printStackTrace();
        }
    }


    static class PartnerReceiverAdapter extends BaseRecyclerViewHolder{
        @Inject(R.id.tvPartnerName)
        TextView tvPartnerName;
        @Inject(R.id.tvPartnerCode)
        TextView tvPartnerCode;
        @Inject(R.id.tvPartnerPhone)
        TextView tvPartnerPhone;
        @Inject(R.id.llTitle)
        LinearLayout llTitle;
        public PartnerReceiverAdapter(View itemView) {
            super(itemView);
            InjectUtil.injectObjectFields(this, itemView);
        }
    }
}
