/*
 * Binds terminal counts per organisation into rows of item_junior_terminal for the junior terminal
 * list. The adapter receives the activity's list, and the base adapter hands each item with its
 * position to onBindViewHolder. The views come from @Inject fields that InjectUtil fills in the
 * holder's constructor.
 */
package com.braralia.dposagent.ui.terminal;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dianyin.refreshloadmore.BaseRecyclerAdapter;
import com.dianyin.refreshloadmore.BaseRecyclerAdapter.BaseRecyclerViewHolder;
import com.braralia.dposagent.R;
import com.braralia.dposagent.response.JuniorTerminalResponse;
import com.braralia.dposagent.utils.Inject;
import com.braralia.dposagent.utils.InjectUtil;

import java.util.List;

public class JuniorTerminalAdapter extends BaseRecyclerAdapter<BaseRecyclerViewHolder, JuniorTerminalResponse.DataBean.JuniorterminalinfoBean> {


    public JuniorTerminalAdapter(List<JuniorTerminalResponse.DataBean.JuniorterminalinfoBean> list) {
        super(list);
    }

    @Override
    public BaseRecyclerViewHolder createViewHolder(LayoutInflater layoutInflater, ViewGroup viewGroup, int viewType) {
        // Every row uses this one holder type, which is what makes the cast in onBindViewHolder
        // valid.
        return new JuniorTerminalViewHolder(layoutInflater.inflate(R.layout.item_junior_terminal,viewGroup,false));
    }

    @Override
    public void onBindViewHolder(BaseRecyclerViewHolder viewHolder, int position, JuniorTerminalResponse.DataBean.JuniorterminalinfoBean item) {

        JuniorTerminalViewHolder holder = (JuniorTerminalViewHolder)viewHolder;

        // Binding errors are caught and printed, so one bad item leaves the rows around it drawn.
        try{
            // header row only shown above the first item
            holder.llJunior.setVisibility(position==0?View.VISIBLE:View.GONE);

            // The name and the activated, unactivated and total counts are passed to setText
            // exactly as the item returns them.
            holder.tvOrgname.setText(item.getOrgname());
            holder.tvActivatecount.setText(item.getActivatecount());
            holder.tvUnactivatecount.setText(item.getUnactivatecount());
            holder.tvSumcount.setText(item.getSumcount());
        }catch(Exception e){
            e.printStackTrace();
        }
    }

    static class JuniorTerminalViewHolder extends BaseRecyclerAdapter.BaseRecyclerViewHolder{

        @Inject(R.id.tvOrgname) TextView tvOrgname;
        @Inject(R.id.tvActivatecount) TextView tvActivatecount;
        @Inject(R.id.tvUnactivatecount) TextView tvUnactivatecount;
        @Inject(R.id.tvSumcount) TextView tvSumcount;
        @Inject(R.id.llJunior) LinearLayout llJunior;


        public JuniorTerminalViewHolder(View itemView) {
            super(itemView);
            // Fills the @Inject fields from itemView. This must run before any binding reads those
            // fields.
            InjectUtil.injectObjectFields(this, itemView);
        }
    }

}
