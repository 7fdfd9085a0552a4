/*
 * Renders one row per self-terminal record, showing the member name, terminal serial number, bind
 * status and activation status, with the two status texts colored by their value. createViewHolder
 * inflates item_self_terminal into a SelfTerminalViewHolder, whose fields InjectUtil fills from
 * the row view. onBindViewHolder casts the holder back and copies the bean into those fields; any
 * exception is printed and swallowed.
 */
package com.braralia.dposagent.ui.terminal;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dianyin.refreshloadmore.BaseRecyclerAdapter;
import com.braralia.dposagent.R;
import com.braralia.dposagent.config.Constant;
import com.braralia.dposagent.response.SelfTerminalResponse;
import com.braralia.dposagent.utils.Inject;
import com.braralia.dposagent.utils.InjectUtil;

import java.util.List;

public class SelfTerminalAdapter extends BaseRecyclerAdapter<BaseRecyclerAdapter.BaseRecyclerViewHolder, SelfTerminalResponse.DataBean.TerminalinfoBean> {
    public SelfTerminalAdapter(List<SelfTerminalResponse.DataBean.TerminalinfoBean> list) {
        super(list);
    }

    @Override
    public BaseRecyclerAdapter.BaseRecyclerViewHolder createViewHolder(LayoutInflater inflater, ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself, while passing the parent
        // still applies the item layout's layout params.
        return new SelfTerminalViewHolder(inflater.inflate(R.layout.item_self_terminal, parent, false));
    }

    @Override
    public void onBindViewHolder(BaseRecyclerAdapter.BaseRecyclerViewHolder holder, int position, SelfTerminalResponse.DataBean.TerminalinfoBean bean) {
        SelfTerminalViewHolder hodler = (SelfTerminalViewHolder) holder;
        try {
            // The name goes through Constant.getMerName unless it is exactly "库存中" or "未绑定", which
            // are shown as they are. A null name throws here, the catch below prints it, and the
            // later fields of this row are not set.
            hodler.tvMembername.setText(!bean.getMembername().equals("库存中") && !bean.getMembername().equals("未绑定") ? Constant.getMerName(bean.getMembername()) : bean.getMembername());
            hodler.tvBindstatus.setText(bean.getBindstatus());
            // Only "未绑定", "已绑定" and "已激活" get a fixed color; any other bind status keeps whatever
            // color the text view already has.
            if ("未绑定".equals(bean.getBindstatus())) {
                hodler.tvBindstatus.setTextColor(Color.parseColor("#666666"));
            } else if ("已绑定".equals(bean.getBindstatus())) {
                hodler.tvBindstatus.setTextColor(Color.parseColor("#3797FF"));
            } else if ("已激活".equals(bean.getBindstatus())) {
                hodler.tvBindstatus.setTextColor(Color.parseColor("#5ED125"));
            }
            hodler.tvTerminalsn.setText(bean.getTerminalsn());

            hodler.tvActivatestatus.setText(bean.getActivatestatus());
            // Activation status uses the same scheme: "未激活" and "已激活" are colored, and other
            // values keep the current color.
            if ("未激活".equals(bean.getActivatestatus())) {
                hodler.tvActivatestatus.setTextColor(Color.parseColor("#666666"));
            } else if ("已激活".equals(bean.getActivatestatus())) {
                hodler.tvActivatestatus.setTextColor(Color.parseColor("#5ED125"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    static class SelfTerminalViewHolder extends BaseRecyclerViewHolder {
        @Inject(R.id.tvMembername)
        TextView tvMembername;
        @Inject(R.id.tvBindstatus)
        TextView tvBindstatus;
        @Inject(R.id.tvTerminalsn)
        TextView tvTerminalsn;
        @Inject(R.id.tvActivatestatus)
        TextView tvActivatestatus;

        public SelfTerminalViewHolder(View itemView) {
            super(itemView);
            InjectUtil.injectObjectFields(this, itemView);
        }
    }
}
