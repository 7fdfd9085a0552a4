/*
 * Binds merchant entries to rows that show the name passed through Constant.getMerName, plus
 * mobile, terminal SN and registration time, each after a fixed Chinese label. Each row has two
 * buttons that pass the entry's memberid to the Listener's searchTrade or changeFee. The listener
 * field is read at click time, not bind time, so a listener set after binding still receives
 * clicks.
 */
package com.braralia.dposagent.ui.merchant;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dianyin.refreshloadmore.BaseRecyclerAdapter;
import com.braralia.dposagent.R;
import com.braralia.dposagent.config.Constant;
import com.braralia.dposagent.response.MerchantResponse;
import com.braralia.dposagent.utils.Inject;
import com.braralia.dposagent.utils.InjectUtil;

import java.util.List;

public class MerchantAdapter extends BaseRecyclerAdapter<BaseRecyclerAdapter.BaseRecyclerViewHolder,
        MerchantResponse.DataBean.MemberinfoBean> {
    /**
     * Null until setListener is called; clicks made before then are ignored.
     */
    private Listener listener;

    public MerchantAdapter(List<MerchantResponse.DataBean.MemberinfoBean> list) {
        super(list);
    }

    @Override
    public BaseRecyclerViewHolder createViewHolder(LayoutInflater inflater, ViewGroup parent,
                                                      int viewType) {
        return new MerchantViewHolder(inflater.inflate(
                R.layout.item_merchant_manage, parent, false));
    }

    @Override
    public void onBindViewHolder(BaseRecyclerViewHolder holder, int position,
                                    final MerchantResponse.DataBean.MemberinfoBean data) {
        MerchantViewHolder viewHolder = (MerchantViewHolder) holder;
        viewHolder.tvName.setText(Constant.getMerName(data.getName()));
        // Plain string concatenation, so a null field shows as the text "null" after the label.
        viewHolder.tvMobile.setText("手机号：" + data.getMobile());
        viewHolder.tvTerminalsn.setText("机具SN：" + data.getTerminalsn());
        viewHolder.tvRegistertime.setText("入网时间：" + data.getRegistertime());
        // Click listeners are replaced on every bind, so a reused holder reports the memberid of
        // the item it currently shows.
        viewHolder.tvSearchTrade.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.searchTrade(data.getMemberid());
                }
            }
        });
        viewHolder.tvChangeFee.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.changeFee(data.getMemberid());
                }
            }
        });

    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    /**
     * Empty default methods let a caller override only the action it handles.
     */
    public static class Listener {
        public void searchTrade(String memberid) {
        }

        public void changeFee(String memberid) {
        }
    }

    static class MerchantViewHolder extends BaseRecyclerViewHolder {

        @Inject(R.id.tvTerminalsn)
        TextView tvTerminalsn;
        @Inject(R.id.tvName)
        TextView tvName;
        @Inject(R.id.tvChangeFee)
        TextView tvChangeFee;
        @Inject(R.id.tvSearchTrade)
        TextView tvSearchTrade;
        @Inject(R.id.tvMobile)
        TextView tvMobile;
        @Inject(R.id.tvRegistertime)
        TextView tvRegistertime;
        public MerchantViewHolder(View itemView) {
            super(itemView);
            InjectUtil.injectObjectFields(this, itemView);
        }
    }
}
