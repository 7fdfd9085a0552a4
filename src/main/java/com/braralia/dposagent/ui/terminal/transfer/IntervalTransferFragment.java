/*
 * Collects a serial range in three inputs (a prefix, a start suffix and an end suffix) and returns
 * each one as a string to the caller. setTitle relabels the inputs according to the static
 * TerminalTransferActivity.type and transferType.
 */
package com.braralia.dposagent.ui.terminal.transfer;

import android.os.Bundle;
import android.widget.TextView;

import com.braralia.dposagent.R;
import com.braralia.dposagent.base.BaseFragment;
import com.braralia.dposagent.utils.Inject;
import com.braralia.dposagent.widget.ClearEditText;

import java.util.Objects;

public class IntervalTransferFragment extends BaseFragment {
    @Override
    protected void onSetContentView() {
        setContentView(R.layout.fragment_interval_transfer);
    }

    @Inject(R.id.etSnprefix)
    ClearEditText etSnprefix;
    @Inject(R.id.tvAreaTitleSnprefix)
    TextView tvAreaTitleSnprefix;
    @Inject(R.id.etStartsn)
    ClearEditText etStartsn;
    @Inject(R.id.tvAreaTitleStartsn)
    TextView tvAreaTitleStartsn;
    @Inject(R.id.etEndsn)
    ClearEditText etEndsn;
    @Inject(R.id.tvAreaTitleEndsn)
    TextView tvAreaTitleEndsn;

    /**
     * Acts only when type is 2. transferType 1, 2 or any other value picks one of three label
     * sets. Any exception is printed and swallowed, and the labels stay as they were.
     */
    public void setTitle() {
        try {
            if (TerminalTransferActivity.type != 2) {
                return;
            }
            if (TerminalTransferActivity.transferType == 1) {
                tvAreaTitleSnprefix.setText("请输入划拨终端前缀");
                tvAreaTitleStartsn.setText("请输入划拨终端后缀起始序列号");
                tvAreaTitleEndsn.setText("请输入划拨终端后缀终止序列号");
            } else if (TerminalTransferActivity.transferType == 2) {
                tvAreaTitleSnprefix.setText("请输入回拨终端前缀");
                tvAreaTitleStartsn.setText("请输入回拨终端后缀起始序列号");
                tvAreaTitleEndsn.setText("请输入回拨终端后缀终止序列号");
            } else {
                tvAreaTitleSnprefix.setText("请输入设置终端前缀");
                tvAreaTitleStartsn.setText("请输入设置终端后缀起始序列号");
                tvAreaTitleEndsn.setText("请输入设置终端后缀终止序列号");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {
    }

    @Override
    protected void onSetListener() {
    }

    /**
     * Returns the text untrimmed. requireNonNull throws NullPointerException if the field gives no
     * text; the same rule holds for the other two getters.
     */
    public String getSnprefix() {
        return Objects.requireNonNull(etSnprefix.getText()).toString();
    }

    public String getStartsn() {
        return Objects.requireNonNull(etStartsn.getText()).toString();
    }

    public String getEndsn() {
        return Objects.requireNonNull(etEndsn.getText()).toString();
    }
}
