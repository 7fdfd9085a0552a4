/*
 * Binds each product rate entry to a row showing the product name and the organisation rate, with
 * the member rate either editable or read-only depending on the entry's canchange flag. For
 * editable rows, the Listener gets the rate as a string for that row's product type code at two
 * moments: once at bind time, using CommonUtil.getThirdDigit of memberrate, and again each time
 * the number field converts a value, formatted with nf. The bind-time report only fires if
 * setListener was called before the row is bound. Reaching either range limit shows a toast
 * through the owning activity one second later.
 */
package com.braralia.dposagent.ui.merchant;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dianyin.refreshloadmore.BaseRecyclerAdapter;
import com.braralia.dposagent.R;
import com.braralia.dposagent.base.BaseActivity;
import com.braralia.dposagent.response.MemberRateResponse;
import com.braralia.dposagent.utils.CommonUtil;
import com.braralia.dposagent.utils.Inject;
import com.braralia.dposagent.utils.InjectUtil;
import com.braralia.dposagent.widget.edit.CurrencyZoom;
import com.braralia.dposagent.widget.edit.NumberConvertor;
import com.braralia.dposagent.widget.edit.NumberEditText;

import java.text.NumberFormat;
import java.util.List;

public class MemberRateAdapter extends BaseRecyclerAdapter<
        BaseRecyclerAdapter.BaseRecyclerViewHolder, MemberRateResponse.DataBean.RateinfoBean> {

    /**
     * Optional receiver of rate strings; every callback site checks it for null, so rows bind
     * normally without one.
     */
    private Listener listener;
    /**
     * Shared by all rows and built from the default locale, so separators follow the device. It
     * keeps at most three fraction digits, e.g. 0.6 formats as "0.6" and 0.12345 as "0.123".
     */
    private NumberFormat nf;
    /**
     * Used only to show the range-limit toasts.
     */
    private BaseActivity activity;

    public MemberRateAdapter(List<MemberRateResponse.DataBean.RateinfoBean> list, BaseActivity activity) {
        super(list);
        nf =NumberFormat.getNumberInstance() ;
        this.activity = activity;
        nf.setMaximumFractionDigits(3);
    }

    @Override
    public BaseRecyclerViewHolder createViewHolder(
            LayoutInflater inflater, ViewGroup parent, int viewType) {
        return new MemberRateViewHolder(inflater.inflate(R.layout.item_member_rate, parent
                , false));
    }

    @Override
    public void onBindViewHolder(BaseRecyclerViewHolder holder, int position, final MemberRateResponse.DataBean.RateinfoBean data) {
        final MemberRateViewHolder viewHolder = (MemberRateViewHolder) holder;
        // Stops RecyclerView from reusing this holder, so the tag, converter and range listener
        // set on its number field stay tied to this item.
        viewHolder.setIsRecyclable(false);
        // A null or non-numeric rate makes Double.valueOf throw. The row is then left partly bound
        // and the stack trace is printed.
        try {
            viewHolder.tvProductname.setText(data.getProductname());
            // "%s%%" appends a literal percent sign, e.g. "0.6" becomes "0.6%".
            viewHolder.tvMemberrate.setText(String.format("%s%%", data.getOrgrate()));
            // Only the exact string "1" makes the row editable; null or any other value takes the
            // read-only branch.
            if ("1".equals(data.getCanchange())) {
                viewHolder.llChange.setVisibility(View.VISIBLE);
                viewHolder.tvMemberrate2.setVisibility(View.GONE);
                viewHolder.numberedittext.setTag(data.getProducttype());

                if (listener != null) {
                    // The bind-time value comes from memberrate through getThirdDigit. Product
                    // type codes other than the six listed report nothing, and a null product type
                    // throws in the switch, which is caught by the outer try.
                    String s1 = CommonUtil.getThirdDigit(data.getMemberrate());
                    switch (data.getProducttype()){
                        case "1":
                            listener.onRateDebitraterate(s1);
                            break;
                        case "2":
                            listener.onRateCreditrate(s1);
                            break;
                        case "41":
                            listener.onRateWxrate(s1);
                            break;
                        case "51":
                            listener.onRateAlirate(s1);
                            break;
                        case "65":
                            listener.onDoubledebitrate(s1);
                            break;
                        case "66":
                            listener.onDoublecreditrate(s1);
                            break;
                    }

                }
                // Shows the allowed range, e.g. min "0.5" and max "0.6" give "0.5%-0.6%".
                viewHolder.tvMinMax.setText(String.format("%s%%-%s%%", data.getMinrate(), data.getMaxrate()));
                // Bounds and the current value are parsed from the response strings, so they must
                // be numeric.
                viewHolder.numberedittext.setMinValue(Double.valueOf(data.getMinrate()));
                viewHolder.numberedittext.setMaxValue(Double.valueOf(data.getMaxrate()));
                viewHolder.numberedittext.setCurrentValue(Double.valueOf(data.getMemberrate()));
                viewHolder.numberedittext.setInputTimeout(1500);
                viewHolder.numberedittext.setZoom(new CurrencyZoom());
                // Formats each value with nf, reports that same string for this row's product
                // type, and returns it to the field. If formatting throws, null is returned; if
                // only the listener throws, the formatted string is still returned.
                viewHolder.numberedittext.setNumberConvertor(new NumberConvertor() {
                    @Override
                    public String convert(double v) {
                        String s = null;
                        try {
                            s = nf.format(v);
                            if (listener!=null) {
                                switch (data.getProducttype()) {
                                    case "1":
                                        listener.onRateDebitraterate(s);
                                        break;
                                    case "2":
                                        listener.onRateCreditrate(s);
                                        break;
                                    case "41":
                                        listener.onRateWxrate(s);
                                        break;
                                    case "51":
                                        listener.onRateAlirate(s);
                                        break;
                                    case "65":
                                        listener.onDoubledebitrate(s);
                                        break;
                                    case "66":
                                        listener.onDoublecreditrate(s);
                                        break;
                                }
                            }

                        }catch (Exception e){
                            e.printStackTrace();
                        }
                        return s;
                    }
                });
                // On either limit, the toast is posted 1000 ms later on the field's own handler,
                // and its text includes the limit value.
                viewHolder.numberedittext.setOnValueReachRangeListener(new NumberEditText.OnValueReachRangeListener() {
                    @Override
                    public void onValueReachMax(double v, final double max) {
                        viewHolder.numberedittext.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                activity.showToast("不能超过最大值"+max);
                            }
                        },1000);
                    }

                    @Override
                    public void onValueReachMin(double v,final double min) {
                        viewHolder.numberedittext.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                activity.showToast("不能低于最小值"+min);
                            }
                        },1000);
                    }
                });

            } else {
                // Read-only branch: hides the editor and shows the member rate with a percent
                // sign; no listener call is made.
                viewHolder.llChange.setVisibility(View.GONE);
                viewHolder.tvMemberrate2.setVisibility(View.VISIBLE);
                viewHolder.tvMemberrate2.setText(String.format("%s%%",data.getMemberrate()));

            }


        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    static class MemberRateViewHolder extends BaseRecyclerViewHolder {

        @Inject(R.id.tvMemberrate)
        TextView tvMemberrate;
        @Inject(R.id.tvMemberrate2)
        TextView tvMemberrate2;
        @Inject(R.id.tvMinMax)
        TextView tvMinMax;
        @Inject(R.id.tvProductname)
        TextView tvProductname;
        @Inject(R.id.numberedittext)
        NumberEditText numberedittext;
        @Inject(R.id.llChange)
        LinearLayout llChange;

        public MemberRateViewHolder(View itemView) {
            super(itemView);
            InjectUtil.injectObjectFields(this, itemView);
        }
    }

    /**
     * Every method is an empty default, so callers override only the product types they need. Each
     * one receives the rate string for one code: "1", "2", "41", "51", "65" or "66".
     */
    public static class Listener {
        public void onRateDebitraterate(String s) {
        }

        public void onRateCreditrate(String s) {
        }

        public void onRateWxrate(String s) {
        }

        public void onRateAlirate(String s) {
        }

        public void onDoubledebitrate(String s) {
        }

        public void onDoublecreditrate(String s) {
        }
    }
}
