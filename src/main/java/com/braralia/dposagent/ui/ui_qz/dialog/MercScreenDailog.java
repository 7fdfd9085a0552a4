/*
 * Bottom-sheet filter form for a merchant list. The user enters optional ranges for amount, count
 * and registration date, a rate type with a rate, and a silent-day value, then confirms or resets.
 * Every tap goes to onClick, which does one of three things: clears all fields, opens a picker
 * (RateTypeDialog for the rate type, a date picker for each registration-date end), or validates
 * the form and passes the trimmed strings to the registered Listener. The rate type's label lives
 * in tvRateType and its code lives in rtype, so both must be cleared together. onClick itself
 * dismisses only for the close icon; confirm and reset leave the sheet open.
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

public class MercScreenDailog extends BaseDialog {

    @Inject(R.id.tvReset)
    TextView tvReset;
    @Inject(R.id.tvConfirm)
    TextView tvConfirm;
    @Inject(R.id.ivClose)
    ImageView ivClose;
    @Inject(R.id.etAmountStart)
    EditText etAmountStart;
    @Inject(R.id.etAmountEnd)
    EditText etAmountEnd;
    @Inject(R.id.etCountStart)
    EditText etCountStart;
    @Inject(R.id.etCountEnd)
    EditText etCountEnd;
    @Inject(R.id.tvRateType)
    TextView tvRateType;
    @Inject(R.id.etRate)
    EditText etRate;
    @Inject(R.id.tvSilentDay)
    EditText tvSilentDay;
    @Inject(R.id.tvRegistertimeStart)
    TextView tvRegistertimeStart;
    @Inject(R.id.tvRegistertimeEnd)
    TextView tvRegistertimeEnd;
    /**
     * Optional receiver of confirm and reset. Every call site null-checks it, so with none set
     * those buttons only touch the form and show validation toasts.
     */
    private Listener listener;
    /**
     * Code of the chosen rate type, set from RateTypeDialog's callback. The confirm check and the
     * onConfirm call read this rather than the visible label, so empty means no type has been
     * chosen.
     */
    String rtype = "";

    public MercScreenDailog(Context context) {
        super(context);
    }

    public MercScreenDailog(Context context, int themeResId) {
        super(context, themeResId);
    }

    protected MercScreenDailog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }
    @Override
    protected void onSetContentView() {
        setContentView(R.layout.dialog_merc_screen);
    }

    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {

    }

    @Override
    protected void initViews() {
        // Back presses and taps outside cannot close the sheet, so the close icon is the in-dialog
        // way out.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        initWindow(1.0f, 0, Gravity.BOTTOM);
        setAnimate(R.style.animatedialog_1);
    }

    @Override
    protected void onSetListener() {
        // These six views all route to this dialog's onClick, which dispatches on view id. A new
        // clickable view needs both a listener here and a case there.
        ivClose.setOnClickListener(this);
        tvReset.setOnClickListener(this);
        tvRateType.setOnClickListener(this);
        tvRegistertimeStart.setOnClickListener(this);
        tvRegistertimeEnd.setOnClickListener(this);
        tvConfirm.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()){
            case R.id.ivClose:
                dismiss();
                break;
            // Clears every input, including the hidden rtype code, so a later confirm sees no rate
            // type. It then notifies the listener; the dialog stays open.
            case R.id.tvReset:
                etAmountStart.setText("");
                etAmountEnd.setText("");
                etCountStart.setText("");
                etCountEnd.setText("");
                tvRateType.setText("");
                rtype = "";
                etRate.setText("");
                tvSilentDay.setText("");
                tvRegistertimeStart.setText("");
                tvRegistertimeEnd.setText("");
                if (listener!=null){
                    listener.onReset();
                }
                break;
            // Validation runs group by group in the order amount, count, rate, registration date.
            // The first failure shows a toast and returns, so the listener is called only when
            // every group passes. It receives the original strings, not the parsed numbers.
            case R.id.tvConfirm:
                String amountStart = etAmountStart.getText().toString().trim();
                String amountEnd = etAmountEnd.getText().toString().trim();
                // Each range must be given fully or not at all. A minimum alone, or a maximum
                // alone, is rejected before any parsing.
                if (!TextUtils.isEmpty(amountStart)&&TextUtils.isEmpty(amountEnd)){
                    showToast("请输入金额最大值");
                    return;
                }
                if (!TextUtils.isEmpty(amountEnd)&&TextUtils.isEmpty(amountStart)){
                    showToast("请输入金额最小值");
                    return;
                }
                if (!TextUtils.isEmpty(amountStart)&&!TextUtils.isEmpty(amountEnd)){
                    float amountStartNum;
                    float amountEndNum;
                    try {
                        amountStartNum = Float.parseFloat(amountStart);
                        amountEndNum = Float.parseFloat(amountEnd);
                    } catch (NumberFormatException e) {
                        showToast("请输入正确的金额");
                        return;
                    }
                    // Equal bounds pass: a minimum of 100 with a maximum of 50 is rejected, while
                    // 50 and 50 is accepted.
                    if (amountStartNum>amountEndNum){
                        showToast("请输入金额最小值小于等于最大值");
                        return;
                    }
                }
                String countStart = etCountStart.getText().toString().trim();
                String countEnd = etCountEnd.getText().toString().trim();
                if (!TextUtils.isEmpty(countStart)&&TextUtils.isEmpty(countEnd)){
                    showToast("请输入笔数最大值");
                    return;
                }
                if (!TextUtils.isEmpty(countEnd)&&TextUtils.isEmpty(countStart)){
                    showToast("请输入笔数最小值");
                    return;
                }
                // Counts are parsed as floats, so a value such as 2.5 passes this check.
                if (!TextUtils.isEmpty(countStart)&&!TextUtils.isEmpty(countEnd)){
                    float countStartNum;
                    float countEndNum;
                    try {
                        countStartNum = Float.parseFloat(countStart);
                        countEndNum = Float.parseFloat(countEnd);
                    } catch (NumberFormatException e) {
                        showToast("请输入正确的笔数");
                        return;
                    }
                    if (countStartNum>countEndNum){
                        showToast("请输入笔数最小值小于等于最大值");
                        return;
                    }
                }
                String tvRateTypeStr = rtype;
                String rateStr = etRate.getText().toString().trim();
                // Rate type and rate form a pair in the same way as the ranges: one without the
                // other is rejected.
                if (!TextUtils.isEmpty(tvRateTypeStr)&&TextUtils.isEmpty(rateStr)){
                    showToast("请输入费率");
                    return;
                }
                if (!TextUtils.isEmpty(rateStr)&&TextUtils.isEmpty(tvRateTypeStr)){
                    showToast("请选择费率类型");
                    return;
                }
                if (!TextUtils.isEmpty(tvRateTypeStr)&&!TextUtils.isEmpty(rateStr)){
                    float rateStrNum;
                    try {
                        rateStrNum = Float.parseFloat(rateStr);
                    } catch (NumberFormatException e) {
                        showToast("费率在0.53~1之间");
                        return;
                    }
                    // Accepts 0.53 up to but not including 1, so 0.6 passes while 0.5 and 1 fail.
                    // The negated comparisons also reject NaN, which Float.parseFloat returns for
                    // the text "NaN", because every comparison with NaN is false.
                    if (!(rateStrNum>=0.53f)||!(rateStrNum<1)){
                        showToast("费率在0.53~1之间");
                        return;
                    }
                }
                // The silent-day value is passed on unchecked, whether empty or not.
                String silentDay = tvSilentDay.getText().toString().trim();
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
                    // Both dates are zero-padded year-MM-dd strings written by showDateDialog, so
                    // plain string comparison orders them like calendar dates. Equal start and end
                    // dates pass.
                    if (registertimeStart.compareTo(registertimeEnd)>0){
                        showToast("请输入开始时间小于等于截止时间");
                        return;
                    }
                }

                if (listener!=null){
                    listener.onConfirm(amountStart,amountEnd,countStart,countEnd,tvRateTypeStr,rateStr,silentDay,registertimeStart,registertimeEnd);
                }
                break;
            case R.id.tvRateType:
                showRateTypeDialog();
                break;
            case R.id.tvRegistertimeStart:
                // Both date fields get the same upper limit, built through TimeUtil from the
                // string returned by getStringDateShort.
                showDateDialog(TimeUtil.getDateForString(TimeUtil.getStringDateShort()),tvRegistertimeStart);
                break;
            case R.id.tvRegistertimeEnd:
                showDateDialog(TimeUtil.getDateForString(TimeUtil.getStringDateShort()),tvRegistertimeEnd);
                break;
        }
    }

    /**
     * Opens a date picker whose limits come from maxDate, read as year, month and day at indices
     * 0, 1 and 2. The maximum day and the preselected year, month and day are offsets from those
     * values, and the picked date is written into tvDate.
     */
    private void showDateDialog(List<Integer> maxDate, TextView tvDate) {
        DatePickerDialogNormal.Builder builder = new DatePickerDialogNormal.Builder(getThis());
        builder.setOnDateSelectedListener(new DatePickerDialogNormal.OnDateSelectedListener() {
            @Override
            public void onDateSelected(int[] date) {
                String year = String.valueOf(date[0]);
                // Month and day below 10 get a leading zero, so month 3 becomes "03". Without the
                // padding, month 10 would compare as smaller than month 9 in the confirm check.
                String month = date[1] < 10 ? "0" + date[1] : String.valueOf(date[1]);
                String day = date[2] < 10 ? "0" + date[2] : String.valueOf(date[2]);
                tvDate.setText(year + "-" + month + "-" + day);
            }
        }).setMaxYear(maxDate.get(0))
                .setMaxMonth(maxDate.get(1))
                .setMaxDay(maxDate.get(2) - 1)
                .setSelectYear(maxDate.get(0) - 1)
                .setSelectMonth(maxDate.get(1) - 1)
                .setSelectDay(maxDate.get(2) - 2);
        DatePickerDialogNormal dialogAdvance = builder.create();
        dialogAdvance.show();
    }
    /**
     * Created on first use and reused afterwards.
     */
    private RateTypeDialog rateTypeDialog;

    private void showRateTypeDialog() {
        if (rateTypeDialog==null){
            rateTypeDialog = new RateTypeDialog(getThis());
        }
        // The listener is replaced on every open. On confirm it closes the picker, shows the name
        // in tvRateType and stores the code in rtype.
        rateTypeDialog.setListener(new RateTypeDialog.Listener(){
            @Override
            public void onConfirm(String name, String type) {
                super.onConfirm(name, type);
                rateTypeDialog.dismiss();
                tvRateType.setText(name);
                rtype = type;
            }
        });
        rateTypeDialog.show();
    }

    /**
     * Replaces any earlier listener; passing null stops the callbacks.
     */
    public void setListener(Listener listener) {
        this.listener = listener;
    }

    /**
     * Callback holder with empty default bodies, so a subclass overrides only the events it needs.
     * onConfirm receives trimmed strings, which are empty for unused filters.
     */
    public static class Listener{
        public void onConfirm(String amountStart, String amountEnd, String countStart, String countEnd,String rateType, String rate, String silentDay, String registertimeStart, String registertimeEnd) {
        }

        public void onReset() {

        }
    }
}
