/*
 * Binds earnings entries to rows showing trade earnings, return earnings, total earnings and date,
 * each set as the string the response holds. Only the row at position 0 shows the llEarn block, so
 * it sits above the list like a heading.
 */
package com.braralia.dposagent.ui.profit;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dianyin.refreshloadmore.BaseRecyclerAdapter;
import com.braralia.dposagent.R;
import com.braralia.dposagent.response.EarnDetailResponse;
import com.braralia.dposagent.utils.Inject;
import com.braralia.dposagent.utils.InjectUtil;

import java.util.List;

public class EarnDetailAdapter extends BaseRecyclerAdapter<BaseRecyclerAdapter.BaseRecyclerViewHolder, EarnDetailResponse.DataBean.EarnmanagedetailinfoBean> {

    public EarnDetailAdapter(List<EarnDetailResponse.DataBean.EarnmanagedetailinfoBean> dataList) {
        super(dataList);
    }

    @Override
    public BaseRecyclerViewHolder createViewHolder(LayoutInflater inflater, ViewGroup parent, int viewType) {
        return new EarnDetailViewHolder(inflater.inflate(R.layout.item_earn_detail, parent, false));
    }

    @Override
    public void onBindViewHolder(BaseRecyclerViewHolder holder, int position, EarnDetailResponse.DataBean.EarnmanagedetailinfoBean model) {
        EarnDetailViewHolder viewHolder = (EarnDetailViewHolder) holder;
        // An exception in any setter is caught and printed, and the setters after it are skipped
        // for that row.
        try {
            viewHolder.tvTradeearnmoney.setText(model.getTradeearnmoney());
            viewHolder.tvReturnearnmoney.setText(model.getReturnearnmoney());
            viewHolder.tvAllearnmoney.setText(model.getAllearnmoney());
            viewHolder.tvEarndate.setText(model.getEarndate());
            // Visibility is set both ways on every bind because views are recycled, so a holder
            // that once showed position 0 can come back at another position.
            viewHolder.llEarn.setVisibility(position == 0 ? View.VISIBLE : View.GONE);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    static class EarnDetailViewHolder extends BaseRecyclerViewHolder {

        @Inject(R.id.tvTradeearnmoney)
        TextView tvTradeearnmoney;
        @Inject(R.id.tvReturnearnmoney)
        TextView tvReturnearnmoney;
        @Inject(R.id.tvAllearnmoney)
        TextView tvAllearnmoney;
        @Inject(R.id.tvEarndate)
        TextView tvEarndate;
        @Inject(R.id.llEarn)
        LinearLayout llEarn;

        public EarnDetailViewHolder(View itemView) {
            super(itemView);
            // Fills the @Inject fields from the item view by resource id; onBindViewHolder reads
            // them afterwards.
            InjectUtil.injectObjectFields(this, itemView);
        }
    }
}
