/*
 * Renders each terminal detail entry as a row holding its key and its value, using
 * item_terminal_detail. createViewHolder builds a TerminalDetailViewHolder whose two fields
 * InjectUtil fills from the row. onBindViewHolder copies getKey and getValue into those fields and
 * prints any exception.
 */
package com.braralia.dposagent.ui.terminal;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dianyin.refreshloadmore.BaseRecyclerAdapter;
import com.braralia.dposagent.R;
import com.braralia.dposagent.response.TerminalDetailResponse;
import com.braralia.dposagent.utils.Inject;
import com.braralia.dposagent.utils.InjectUtil;

import java.util.List;

public class TerminalDetailAdapter extends BaseRecyclerAdapter<BaseRecyclerAdapter.BaseRecyclerViewHolder, TerminalDetailResponse.DataBean.TerminaldetailinfoBean> {
    public TerminalDetailAdapter(List<TerminalDetailResponse.DataBean.TerminaldetailinfoBean> list) {
        super(list);
    }

    @Override
    public BaseRecyclerAdapter.BaseRecyclerViewHolder createViewHolder(LayoutInflater inflater, ViewGroup parent, int viewType) {
        return new TerminalDetailViewHolder(inflater.inflate(R.layout.item_terminal_detail, parent, false));
    }

    @Override
    public void onBindViewHolder(BaseRecyclerAdapter.BaseRecyclerViewHolder holder, int position, TerminalDetailResponse.DataBean.TerminaldetailinfoBean bean) {
        try {
            // Because the cast is inside the try, a holder of another type is printed rather than
            // thrown.
            TerminalDetailViewHolder hodler = (TerminalDetailViewHolder) holder;
            hodler.tvTitle.setText(bean.getKey());
            hodler.tvTitleDetail.setText(bean.getValue());
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    static class TerminalDetailViewHolder extends BaseRecyclerViewHolder {

        @Inject(R.id.tvTitle)
        TextView tvTitle;
        @Inject(R.id.tvTitleDetail)
        TextView tvTitleDetail;


        public TerminalDetailViewHolder(View itemView) {
            super(itemView);
            InjectUtil.injectObjectFields(this, itemView);
        }

    }

}
