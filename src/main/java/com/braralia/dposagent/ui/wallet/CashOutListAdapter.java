/*
 * Binds each withdrawal record in the given list to an item_cash_out_list row showing amount,
 * time, card number and status, with the status coloured by whether its text contains "成功".
 */
package com.braralia.dposagent.ui.wallet;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dianyin.refreshloadmore.BaseRecyclerAdapter;
import com.braralia.dposagent.R;
import com.braralia.dposagent.response.CashOutListResponse;
import com.braralia.dposagent.utils.CommonUtil;
import com.braralia.dposagent.utils.Inject;
import com.braralia.dposagent.utils.InjectUtil;

import java.util.List;

public class CashOutListAdapter extends BaseRecyclerAdapter<BaseRecyclerAdapter.BaseRecyclerViewHolder, CashOutListResponse.DataBean.WithdrawinfoBean> {

    public CashOutListAdapter(List<CashOutListResponse.DataBean.WithdrawinfoBean> dataList) {
        super(dataList);
    }

    @Override
    public BaseRecyclerViewHolder createViewHolder(LayoutInflater inflater, ViewGroup parent, int viewType) {
        // Every row uses the same layout; viewType is ignored.
        return new CashOutListViewHolder(inflater.inflate(R.layout.item_cash_out_list, parent, false));
    }

    @Override
    public void onBindViewHolder(BaseRecyclerViewHolder holder, int position, CashOutListResponse.DataBean.WithdrawinfoBean data) {
        // Any exception while binding, such as a null status string reaching contains, is printed.
        // The row keeps the values set before the failure, which on a recycled view may belong to
        // another record.
        try {
            CashOutListViewHolder cashOutHolder = (CashOutListViewHolder) holder;
            //提现金额
            cashOutHolder.tvCashOutMoney.setText(String.format("提现金额：%s元", CommonUtil.getDoubleDigit(data.getMoney())));
            cashOutHolder.tvCashOutTime.setText(data.getCreatetime());
            cashOutHolder.tvCardNum.setText(data.getBankcardnumber());
            cashOutHolder.tvCashOutState.setText(data.getOrderstatus());
            // Only statuses whose text contains "成功" are blue; every other status is grey.
            if (data.getOrderstatus().contains("成功")){
                cashOutHolder.tvCashOutState.setTextColor(Color.parseColor("#27A4FF"));
            }else {
                cashOutHolder.tvCashOutState.setTextColor(Color.parseColor("#999999"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    static class CashOutListViewHolder extends BaseRecyclerViewHolder {

        @Inject(R.id.tvCashOutState)    // 提现状态
                TextView tvCashOutState;
        @Inject(R.id.tvCashOutMoney)    // 提现金额
                TextView tvCashOutMoney;
        @Inject(R.id.tvCardNum)         // 提现银行卡号
                TextView tvCardNum;
        @Inject(R.id.tvCashOutTime)     // 提现时间
                TextView tvCashOutTime;

        public CashOutListViewHolder(View itemView) {
            super(itemView);
            // Fills the @Inject fields from itemView; onBindViewHolder reads them, so they must be
            // set here.
            InjectUtil.injectObjectFields(this, itemView);
        }
    }
}
