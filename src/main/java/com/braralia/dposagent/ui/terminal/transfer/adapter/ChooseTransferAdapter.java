/*
 * Binds a list of terminal-info items in two row styles chosen by each item's type: type 1 rows
 * show a chosen terminal with a delete action, and all other rows show a selectable row with a
 * checkbox. The adapter never changes the data itself. Deletes, checkbox-area taps and long
 * presses are only forwarded to an optional CheckedListener set through setCheckedListener.
 * Selectable rows also read the static type and transferType fields of TerminalTransferActivity to
 * pick their title text and to decide whether tapping the serial opens the terminal detail screen.
 */
package com.braralia.dposagent.ui.terminal.transfer.adapter;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dianyin.refreshloadmore.BaseRecyclerAdapter;
import com.braralia.dposagent.R;
import com.braralia.dposagent.base.App;
import com.braralia.dposagent.response.ChooseTransferResponse;
import com.braralia.dposagent.ui.terminal.TerminalDetailActivity;
import com.braralia.dposagent.ui.terminal.transfer.TerminalTransferActivity;
import com.braralia.dposagent.utils.Inject;
import com.braralia.dposagent.utils.InjectUtil;

import java.util.List;

public class ChooseTransferAdapter extends BaseRecyclerAdapter<BaseRecyclerAdapter.BaseRecyclerViewHolder, ChooseTransferResponse.DataBean.TerminalinfoBean> {

    /**
     * Optional callback for delete, checkbox-area tap and long-press events. It stays null until
     * setCheckedListener is called, and every handler checks it for null before calling it.
     */
    private CheckedListener listener;

    public ChooseTransferAdapter(List<ChooseTransferResponse.DataBean.TerminalinfoBean> list) {
        super(list);
    }

    /**
     * Each item's type maps to a view type: type 1 yields 1, and any other value (for example 0 or
     * 3) yields 2. So createViewHolder only ever receives these two values.
     */
    @Override
    public int getItemViewType(int position) {
        if (getDataList().get(position).getType() == 1) {
            return 1;
        } else {
            return 2;
        }

    }

    @Override
    public BaseRecyclerViewHolder createViewHolder(LayoutInflater layoutInflater, ViewGroup parent, int viewType) {
        // View type 1 gets the chosen-row layout and TerminalChoosedViewHolder, and every other
        // value gets the checkbox layout. onBindViewHolder's instanceof checks depend on this
        // pairing.
        if (viewType == 1) {
            View view = layoutInflater.inflate(R.layout.item_choose_transfer_choosed, parent, false);
            return new ChooseTransferAdapter.TerminalChoosedViewHolder(view);
        } else {
            View view = layoutInflater.inflate(R.layout.item_choose_transfer, parent, false);
            return new ChooseTransferViewHolder(view);
        }
    }


    @Override
    public void onBindViewHolder(BaseRecyclerViewHolder holder, int position, ChooseTransferResponse.DataBean.TerminalinfoBean data) {
        // The branch is taken on the holder class, not on the item's type, so it stays correct
        // only while getItemViewType and createViewHolder keep type 1 paired with
        // TerminalChoosedViewHolder.
        if (holder instanceof TerminalChoosedViewHolder) {
                TerminalChoosedViewHolder terminalChoosedViewHolder = (TerminalChoosedViewHolder) holder;
            // terminalsn holds "serial-amount"; the part before the dash is the serial, the rest the amount
            terminalChoosedViewHolder.tvDeviceSn.setText("序列号:"+data.getTerminalsn().substring(0, data.getTerminalsn().indexOf("-")));
                // Everything after the first dash becomes the amount text, so "A1234-50.00" yields
                // "50.00"; any later dash stays inside the amount.
                terminalChoosedViewHolder.tvBackMoney.setText(data.getTerminalsn().substring(data.getTerminalsn().indexOf("-") + 1));
                // The section title's visibility comes straight from the item's isVisible flag;
                // the adapter itself does not decide which row carries it.
                terminalChoosedViewHolder.tvTitleChoosed.setVisibility(data.isVisible() ? View.VISIBLE : View.GONE);
                // Listeners are reassigned on every bind, so a recycled row reports the item it
                // currently shows, captured as data.
                terminalChoosedViewHolder.tvDelete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null)
                            listener.onDeleted(data);
                    }
                });
            terminalChoosedViewHolder.tvDeviceSn.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        if (listener != null)
                            listener.onLongPress(data);
                        // Returning true marks the long press as handled.
                        return true;
                    }
                });
         } else if (holder instanceof ChooseTransferViewHolder) {
            final ChooseTransferViewHolder chooseTransferViewHolder = (ChooseTransferViewHolder) holder;
            // Unlike the chosen row, the full terminalsn is shown here without splitting, and the
            // amount comes from backmoney.
            chooseTransferViewHolder.tvDeviceSn.setText("序列号:" + data.getTerminalsn());
            chooseTransferViewHolder.tvBackMoney.setText(data.getBackmoney());
            // The checkbox mirrors isChoosed at bind time. A tap on rlCheckBox only notifies the
            // listener, so the item's flag must be changed elsewhere and the row rebound before
            // the box updates.
            chooseTransferViewHolder.transferCheckBox.setChecked(data.isChoosed());
            chooseTransferViewHolder.tvTitleAll.setVisibility(data.isVisible() ? View.VISIBLE : View.GONE);
            // Reads static fields of TerminalTransferActivity, so the result depends on that
            // activity's values at the moment the row binds. Only when type is 1 does the row set
            // its title text, show the arrow and wire the serial area for detail navigation and
            // long press.
            if (TerminalTransferActivity.type == 1) {
                // transferType 1 and 2 each choose their own fixed prompt, and any other value,
                // including 0, gets the third prompt.
                if (TerminalTransferActivity.transferType == 1) {
                    chooseTransferViewHolder.tvTitleAll.setText("请选择要划拨终端ID（多选）");
                } else if (TerminalTransferActivity.transferType == 2) {
                    chooseTransferViewHolder.tvTitleAll.setText("请选择要回拨终端ID（多选）");
                } else {
                    chooseTransferViewHolder.tvTitleAll.setText("请选择要设置终端ID（多选）");
                }
                chooseTransferViewHolder.ivArrowRight.setVisibility(View.VISIBLE);
                chooseTransferViewHolder.llDeviceSn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // App.getCurActivity() serves as both the intent context and the launcher.
                        // The detail screen receives the full terminalsn under the "terminalsn"
                        // extra.
                        Intent intent = new Intent(App.getCurActivity(), TerminalDetailActivity.class);
                        intent.putExtra("terminalsn", data.getTerminalsn());
                        App.getCurActivity().startActivity(intent);
                    }
                });
                chooseTransferViewHolder.llDeviceSn.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        if (listener != null)
                            listener.onLongPress(data);
                        return true;
                    }
                });
            }
            // Wired for every selectable row whatever the type, so checkbox-area taps reach
            // onClicked in all modes.
            chooseTransferViewHolder.rlCheckBox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null)
                        listener.onClicked(data);
                }
            });

        }
    }

    static class ChooseTransferViewHolder extends BaseRecyclerViewHolder {
        @Inject(R.id.tvDeviceSn)
        TextView tvDeviceSn;
        @Inject(R.id.tvBackMoney)
        TextView tvBackMoney;
        @Inject(R.id.transferCheckBox)
        CheckBox transferCheckBox;
        @Inject(R.id.tvTitleAll)
        TextView tvTitleAll;
        @Inject(R.id.rlCheckBox)
        RelativeLayout rlCheckBox;
        @Inject(R.id.llDeviceSn)
        LinearLayout llDeviceSn;
        @Inject(R.id.ivArrowRight)
        ImageView ivArrowRight;

        public ChooseTransferViewHolder(View itemView) {
            super(itemView);
            InjectUtil.injectObjectFields(this, itemView);
        }
    }


    /**
     * Holder for chosen rows, filled by the same annotation-driven injection using the chosen-row
     * view ids.
     */
    static class TerminalChoosedViewHolder extends BaseRecyclerViewHolder {

        @Inject(R.id.tvDeviceSn)
        TextView tvDeviceSn;

        @Inject(R.id.tvBackMoney)
        TextView tvBackMoney;
        @Inject(R.id.tvTitleChoosed)
        TextView tvTitleChoosed;
        @Inject(R.id.tvDelete)
        TextView tvDelete;

        public TerminalChoosedViewHolder(View itemView) {
            super(itemView);
            InjectUtil.injectObjectFields(this, itemView);
        }
    }


    /**
     * Replaces any earlier listener. Passing null silences all row events, because each handler
     * checks for null.
     */
    public void setCheckedListener(CheckedListener listener) {
        this.listener = listener;
    }

    /**
     * A concrete class with empty methods, so callers override only the events they care about and
     * any event left alone does nothing.
     */
    public static class CheckedListener {
        public void onDeleted(ChooseTransferResponse.DataBean.TerminalinfoBean entity) {

        }

        public void onClicked(ChooseTransferResponse.DataBean.TerminalinfoBean entity) {

        }

        public void onLongPress(ChooseTransferResponse.DataBean.TerminalinfoBean entity) {

        }

    }


}
