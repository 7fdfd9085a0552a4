/*
 * Shows a bottom filter sheet where the user enters optional min/max bounds for five numeric
 * measures and a start/end registration date, checks them, and hands all twelve trimmed strings to
 * a Listener. The views are bound through @Inject annotations. The BaseDialog hooks set the
 * layout, configure the window and route clicks to onClick. The two date labels get their text
 * only from showDateDialog or reset. showDateDialog writes zero-padded yyyy-MM-dd text, which lets
 * the confirm step order dates by plain string comparison. Reset clears every field and calls
 * onReset, while confirm stops with a toast at the first range that fails.
 */
package com.braralia.dposagent.ui.ui_qz.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.dianyin.datepick.DatePickerDialogNormal;
import com.braralia.dposagent.R;
import com.braralia.dposagent.base.BaseDialog;
import com.braralia.dposagent.utils.Inject;
import com.braralia.dposagent.utils.TimeUtil;

import java.util.List;

public class OrgScreenDailog extends BaseDialog {

    @Inject(R.id.ivClose)
    ImageView ivClose;
    @Inject(R.id.tvReset)
    TextView tvReset;
    @Inject(R.id.tvConfirm)
    TextView tvConfirm;
    /**
     * Each Start/End pair below forms one range. Both sides empty means that range is unused, and
     * the empty strings are still passed to the listener.
     */
    @Inject(R.id.etTerInventoryCountStart)
    EditText etTerInventoryCountStart;
    @Inject(R.id.etTerInventoryCountEnd)
    EditText etTerInventoryCountEnd;
    @Inject(R.id.etDirectAgentCountStart)
    EditText etDirectAgentCountStart;
    @Inject(R.id.etDirectAgentCountEnd)
    EditText etDirectAgentCountEnd;
    @Inject(R.id.etMemberCountStart)
    EditText etMemberCountStart;
    @Inject(R.id.etMemberCountEnd)
    EditText etMemberCountEnd;
    @Inject(R.id.etContributionMoneyStart)
    EditText etContributionMoneyStart;
    @Inject(R.id.etContributionMoneyEnd)
    EditText etContributionMoneyEnd;
    @Inject(R.id.etTerminalActiveRateStart)
    EditText etTerminalActiveRateStart;
    @Inject(R.id.etTerminalActiveRateEnd)
    EditText etTerminalActiveRateEnd;
    /**
     * These two are TextViews, not EditTexts, so their text comes from the date picker or from
     * reset rather than from typing.
     */
    @Inject(R.id.tvRegistertimeStart)
    TextView tvRegistertimeStart;
    @Inject(R.id.tvRegistertimeEnd)
    TextView tvRegistertimeEnd;


    public OrgScreenDailog(Context context) {
        super(context);
    }

    public OrgScreenDailog(Context context, int themeResId) {
        super(context, themeResId);
    }

    protected OrgScreenDailog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    @Override
    protected void onSetContentView() {
        setContentView(R.layout.dialog_org_screen);
    }

    @Override
    protected void initViews() {
        // With both flags false, neither back press nor a touch outside closes the sheet. ivClose
        // calls dismiss explicitly.
        this.setCancelable(false);
        this.setCanceledOnTouchOutside(false);
        initWindow(1f, 0, Gravity.BOTTOM);
        setAnimate(R.style.animatedialog_1);
    }

    @Override
    protected void onSetListener() {
        ivClose.setOnClickListener(this);
        tvRegistertimeStart.setOnClickListener(this);
        tvRegistertimeEnd.setOnClickListener(this);
        tvReset.setOnClickListener(this);
        tvConfirm.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()){
            case R.id.ivClose:
                dismiss();
                break;
            case R.id.tvRegistertimeStart:
                // The picker is seeded with TimeUtil's date list, which showDateDialog reads as
                // year, month and day to set both its cap and its first selection.
                showDateDialog(TimeUtil.getDateForString(TimeUtil.getStringDateShort()), tvRegistertimeStart);
                break;
            case R.id.tvRegistertimeEnd:
                showDateDialog(TimeUtil.getDateForString(TimeUtil.getStringDateShort()), tvRegistertimeEnd);
                break;
            case R.id.tvReset:
                // Clears all twelve inputs, including the two date labels, before notifying the
                // listener, so a listener reacting to onReset sees the fields already empty.
                etTerInventoryCountStart.setText("");
                etTerInventoryCountEnd.setText("");
                etDirectAgentCountStart.setText("");
                etDirectAgentCountEnd.setText("");
                etMemberCountStart.setText("");
                etMemberCountEnd.setText("");
                etContributionMoneyStart.setText("");
                etContributionMoneyEnd.setText("");
                etTerminalActiveRateStart.setText("");
                etTerminalActiveRateEnd.setText("");
                tvRegistertimeStart.setText("");
                tvRegistertimeEnd.setText("");
                if (listener != null){
                    listener.onReset();
                }
                break;
            case R.id.tvConfirm:
                // Every range goes through the same three checks: a start without an end, an end
                // without a start, then a start greater than its end. The first failure shows a
                // toast and returns, so onConfirm is reached only when every range passes. Values
                // are compared as floats, so "5" and "5.0" count as equal, and a start equal to
                // its end is accepted.
                String terInventoryCountStart = etTerInventoryCountStart.getText().toString().trim();
                String terInventoryCountEnd = etTerInventoryCountEnd.getText().toString().trim();
                if (!TextUtils.isEmpty(terInventoryCountStart)&&TextUtils.isEmpty(terInventoryCountEnd)){
                    showToast("请输入库存数最大值");
                    return;
                }
                if (!TextUtils.isEmpty(terInventoryCountEnd)&&TextUtils.isEmpty(terInventoryCountStart)){
                    showToast("请输入库存数最小值");
                    return;
                }
                if (!TextUtils.isEmpty(terInventoryCountStart)&&!TextUtils.isEmpty(terInventoryCountEnd)){
                    if (Float.parseFloat(terInventoryCountStart)>Float.parseFloat(terInventoryCountEnd)){
                        showToast("请输入库存数最小值小于最大值");
                        return;
                    }
                }

                String directAgentCountStart = etDirectAgentCountStart.getText().toString().trim();
                String directAgentCountEnd = etDirectAgentCountEnd.getText().toString().trim();
                if (!TextUtils.isEmpty(directAgentCountStart)&&TextUtils.isEmpty(directAgentCountEnd)){
                    showToast("请输入服务商数最大值");
                    return;
                }
                if (!TextUtils.isEmpty(directAgentCountEnd)&&TextUtils.isEmpty(directAgentCountStart)){
                    showToast("请输入服务商数最小值");
                    return;
                }
                if (!TextUtils.isEmpty(directAgentCountStart)&&!TextUtils.isEmpty(directAgentCountEnd)){
                    if (Float.parseFloat(directAgentCountStart)>Float.parseFloat(directAgentCountEnd)){
                        showToast("请输入服务商数最小值小于最大值");
                        return;
                    }
                }

                String memberCountStart = etMemberCountStart.getText().toString().trim();
                String memberCountEnd = etMemberCountEnd.getText().toString().trim();
                if (!TextUtils.isEmpty(memberCountStart)&&TextUtils.isEmpty(memberCountEnd)){
                    showToast("请输入商户数最大值");
                    return;
                }
                if (!TextUtils.isEmpty(memberCountEnd)&&TextUtils.isEmpty(memberCountStart)){
                    showToast("请输入商户数最小值");
                    return;
                }
                if (!TextUtils.isEmpty(memberCountStart)&&!TextUtils.isEmpty(memberCountEnd)){
                    if (Float.parseFloat(memberCountStart)>Float.parseFloat(memberCountEnd)){
                        showToast("请输入商户数最小值小于最大值");
                        return;
                    }
                }

                // Money bounds use the same float comparison. For example, start 10.5 with end 9
                // fails at the min-below-max toast, while 9 with 10.5 passes.
                String contributionMoneyStart = etContributionMoneyStart.getText().toString().trim();
                String contributionMoneyEnd = etContributionMoneyEnd.getText().toString().trim();
                if (!TextUtils.isEmpty(contributionMoneyStart)&&TextUtils.isEmpty(contributionMoneyEnd)){
                    showToast("请输入贡献分润最大值");
                    return;
                }
                if (!TextUtils.isEmpty(contributionMoneyEnd)&&TextUtils.isEmpty(contributionMoneyStart)){
                    showToast("请输入贡献分润最小值");
                    return;
                }
                if (!TextUtils.isEmpty(contributionMoneyStart)&&!TextUtils.isEmpty(contributionMoneyEnd)){
                    if (Float.parseFloat(contributionMoneyStart)>Float.parseFloat(contributionMoneyEnd)){
                        showToast("请输入贡献分润最小值小于最大值");
                        return;
                    }
                }

                String terminalActiveRateStart = etTerminalActiveRateStart.getText().toString().trim();
                String terminalActiveRateEnd = etTerminalActiveRateEnd.getText().toString().trim();
                if (!TextUtils.isEmpty(terminalActiveRateStart)&&TextUtils.isEmpty(terminalActiveRateEnd)){
                    showToast("请输入激活率最大值");
                    return;
                }
                if (!TextUtils.isEmpty(terminalActiveRateEnd)&&TextUtils.isEmpty(terminalActiveRateStart)){
                    showToast("请输入激活率最小值");
                    return;
                }
                if (!TextUtils.isEmpty(terminalActiveRateStart)&&!TextUtils.isEmpty(terminalActiveRateEnd)){
                    if (Float.parseFloat(terminalActiveRateStart)>Float.parseFloat(terminalActiveRateEnd)){
                        showToast("请输入激活率最小值小于最大值");
                        return;
                    }
                }

                // Dates are compared with String.compareTo, which follows calendar order only
                // because showDateDialog writes fixed-width, zero-padded month and day. For
                // example, -09- sorts before -10-, but an unpadded 9 would sort after 10.
                String registertimeStart = tvRegistertimeStart.getText().toString().trim();
                String registertimeEnd = tvRegistertimeEnd.getText().toString().trim();
                if (!TextUtils.isEmpty(registertimeStart)&&TextUtils.isEmpty(registertimeEnd)){
                    showToast("请输入截止时间");
                    return;
                }
                if (!TextUtils.isEmpty(registertimeEnd)&&TextUtils.isEmpty(registertimeStart)){
                    showToast("请输入开始时间");
                    return;
                }
                if (!TextUtils.isEmpty(registertimeStart)&&!TextUtils.isEmpty(registertimeEnd)){
                    // A positive result means the start is later than the end. Equal dates give 0
                    // and are allowed.
                    int status = registertimeStart.compareTo(registertimeEnd);
                    if (status>0){
                        showToast("请输入开始时间小于等于截止时间");
                        return;
                    }
                }
                // Unused ranges arrive as empty strings, so the listener must treat "" as no
                // bound. With no listener set, a valid confirm reports to no one.
                if (listener != null){
                    listener.onConfirm(
                            terInventoryCountStart,
                            terInventoryCountEnd,
                            directAgentCountStart,
                            directAgentCountEnd,
                            memberCountStart,
                            memberCountEnd,
                            contributionMoneyStart,
                            contributionMoneyEnd,
                            terminalActiveRateStart,
                            terminalActiveRateEnd,
                            registertimeStart,
                            registertimeEnd
                    );
                }
                break;
        }
    }
    /**
     * Opens a date picker and writes the chosen date into tvDate. From dateList (year, month,
     * day), the cap gets the same year and month with day minus one. The initial selection gets
     * year minus one, month minus one and day minus two. With month 6 and day 10, the cap receives
     * month 6, day 9, and the selection receives month 5, day 8 of the prior year.
     */
    private void showDateDialog(List<Integer> dateList, final TextView tvDate) {

        DatePickerDialogNormal.Builder builder = new DatePickerDialogNormal.Builder(getThis());
        builder.setOnDateSelectedListener(new DatePickerDialogNormal.OnDateSelectedListener() {
            @Override
            public void onDateSelected(int[] dateArr) {
                String year = String.valueOf(dateArr[0]);
                // Month and day below 10 get a leading zero, so a pick of {y, 3, 7} becomes
                // y-03-07. The confirm step relies on this fixed width when it compares dates.
                String month = dateArr[1] < 10 ? "0" + dateArr[1] : String.valueOf(dateArr[1]);
                String day = dateArr[2] < 10 ? "0" + dateArr[2] : String.valueOf(dateArr[2]);
                tvDate.setText(year + "-" + month + "-" + day);
            }
        }).setMaxYear(dateList.get(0)).setMaxMonth(dateList.get(1)).setMaxDay(dateList.get(2)-1)
                .setSelectYear(dateList.get(0)-1).setSelectMonth(dateList.get(1)-1).setSelectDay(dateList.get(2)-2);

        builder.create().show();
    }
    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {

    }
    /**
     * Stays null until setListener is called. Both callback sites check for null before calling
     * it.
     */
    private Listener listener;

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    /**
     * A class with empty default bodies rather than an interface, so a caller can override only
     * onConfirm or only onReset.
     */
    public static class Listener{
        /**
         * Arguments come in start/end pairs in the same order as the checks in onClick, each
         * trimmed and possibly empty. The two dates are yyyy-MM-dd strings.
         */
        public void onConfirm(
                String terInventoryCountStart,
                String terInventoryCountEnd,
                String directAgentCountStart,
                String directAgentCountEnd,
                String memberCountStart,
                String memberCountEnd,
                String contributionMoneyStart,
                String contributionMoneyEnd,
                String terminalActiveRateStart,
                String terminalActiveRateEnd,
                String registertimeStart,
                String registertimeEnd
        ){

        }
        public void onReset(){ }
    }
}
