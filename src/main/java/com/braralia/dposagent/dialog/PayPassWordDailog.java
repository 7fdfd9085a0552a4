/*
 * Shows a bottom payment-password sheet with a password field, an on-screen keypad, an amount line
 * and an optional card-choice row. onSetListener walks the keypad layout and makes this dialog the
 * click handler of every leaf view. onClick then adds a tapped TextView's trimmed text to the
 * PasswordEditText, or calls deletePassword for an ImageView. When the field reports through
 * passwordFull that it is full, the entered string goes to the Listener's onConfirm. The amount
 * and the card text are kept in fields, so they can be set before or after the views are injected.
 */
package com.braralia.dposagent.dialog;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.braralia.dposagent.R;
import com.braralia.dposagent.base.BaseDialog;
import com.braralia.dposagent.utils.Inject;
import com.braralia.dposagent.widget.PasswordEditText;

public class PayPassWordDailog extends BaseDialog implements View.OnClickListener, PasswordEditText.PasswordFullListener {

    @Inject(R.id.passwordEdt)
    private PasswordEditText mPasswordEditText;
    @Inject(R.id.keyboard)
    private LinearLayout llKeyBoard;

    private String money = "0.00";
    private Activity context;
    private String cardNum = "";


    @Inject(R.id.tvPayMoney)
    private TextView tvPayMoney;


    @Inject(R.id.rlClose)
    private RelativeLayout rlClose;

    @Inject(R.id.ll_choose_credit)
    LinearLayout ll_choose_credit;
    @Inject(R.id.tv_name_credit)
    TextView tv_name_credit;

    /**
     * Only the Activity constructor sets this flag. The Context constructor leaves it false, so
     * the card row stays hidden and the context field stays null.
     */
    private boolean showChooseCrad=false;

    public PayPassWordDailog(Context context) {
        super(context);
    }

    public PayPassWordDailog(Activity context,boolean showChooseCrad) {
        super(context);
        this.context = context;
        this.showChooseCrad=showChooseCrad;
    }

    @Override
    protected void onSetContentView() {
        setContentView(R.layout.dialog_pay_password);
    }

    @Override
    protected void initViews() {
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        initWindow(1, 0, Gravity.BOTTOM);
        setAnimate(R.style.animatedialog_1);
        // The card row's visibility is chosen once, here, from the constructor flag. Nothing
        // changes it afterwards.
        if (showChooseCrad){
            ll_choose_credit.setVisibility(View.VISIBLE);
        }else {
            ll_choose_credit.setVisibility(View.GONE);
        }

    }

    @Override
    protected void onSetListener() {
        mPasswordEditText.setPasswordFullListener(this);
        setItemClickListener(llKeyBoard);
        rlClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });


        ll_choose_credit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
    }

    /**
     * The amount is shown through the format ￥%s元, so "12.50" becomes ￥12.50元. If the view is not
     * injected yet, only the field is set and afterOnCreate shows it later.
     */
    public void setMoney(String money) {
        this.money = money;
        if (tvPayMoney != null)
            tvPayMoney.setText(String.format("￥%s元", money));
    }


    public void setCreditCard(String cardNum) {
        this.cardNum = cardNum;
        if (tv_name_credit != null)
            tv_name_credit.setText(cardNum);
    }


    /**
     * Only the view is changed and nothing is stored. A call made before the views are injected
     * therefore has no effect.
     */
    public void setPayMoneyViewGone() {
        if (tvPayMoney != null)
            tvPayMoney.setVisibility(View.GONE);
    }

    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {
        // money defaults to "0.00", so unless it is set to null or "" the amount line always
        // shows, for example ￥0.00元.
        if (!TextUtils.isEmpty(money)) {
            tvPayMoney.setText(String.format("￥%s元", money));
        }


        if (!TextUtils.isEmpty(cardNum)) {
            tv_name_credit.setText(cardNum);
        }
    }

    /**
     * ViewGroups are only descended into and never get the listener themselves. Every non-group
     * leaf gets it, labels included. A row LinearLayout holding three TextViews gives each of the
     * three TextViews this dialog as its click handler.
     */
    private void setItemClickListener(View view) {
        if (view instanceof ViewGroup) {
            ViewGroup vg = (ViewGroup) view;
            int count = vg.getChildCount();
            for (int i = 0; i < count; i++) {
                setItemClickListener(vg.getChildAt(i));
            }
        } else {
            view.setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View v) {

        // The two checks are separate ifs, but TextView and ImageView are unrelated framework
        // classes, so at most one branch runs. A Button key counts as a TextView and adds its
        // label.
        if (v instanceof TextView) {
            String value = ((TextView) v).getText().toString().trim();
            mPasswordEditText.addPassword(value);
        }

        if (v instanceof ImageView) {
            mPasswordEditText.deletePassword();
        }

    }

    /**
     * PasswordEditText calls this through PasswordFullListener. With no listener set, the finished
     * password is dropped. The dialog neither dismisses itself nor clears the field here.
     */
    @Override
    public void passwordFull(String psw) {
        if (listener != null)
            listener.onConfirm(psw);
    }

    /**
     * Empties the field so a new password can be typed, for example after the caller rejects one.
     * It does nothing if the view is not injected yet.
     */
    public void clearPsw() {
        if (mPasswordEditText != null)
            mPasswordEditText.setText("");
    }

    private Listener listener;

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    /**
     * A class with an empty default body, so callers override onConfirm only when they need it.
     */
    public static class Listener {
        public void onConfirm(String psw) {
        }
    }
}
