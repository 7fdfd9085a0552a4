/*
 * Base class for dialogs hosted by a BaseActivity. onCreate runs a fixed sequence of subclass
 * hooks: content view, field injection, view setup, post-create work, then listeners. The
 * initWindow overloads size and place the window as fractions of the screen. Toast and loading
 * calls are forwarded to the host activity captured at construction.
 */
package com.braralia.dposagent.base;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.braralia.dposagent.R;
import com.braralia.dposagent.utils.CommonUtil;
import com.braralia.dposagent.utils.InjectUtil;

public abstract class BaseDialog extends Dialog implements View.OnClickListener {

    /**
     * Host activity taken from the constructor context; every forwarding method below relies on
     * it.
     */
    private BaseActivity mActivity;

    public BaseDialog(@NonNull Context context) {
        super(context, R.style.CommonDialog);
        // The context must be a BaseActivity; any other context, such as an application context,
        // makes this cast throw ClassCastException.
        mActivity = (BaseActivity) context;
    }

    public BaseDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        mActivity = (BaseActivity) context;
    }

    protected BaseDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        mActivity = (BaseActivity) context;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Subclasses can rely on this order: the content view exists before fields are injected,
        // and listeners are attached only after initViews and afterOnCreate have run.
        onSetContentView();
        injectView();
        initViews();
        afterOnCreate(savedInstanceState);
        onSetListener();
    }

    public BaseActivity getThis() {
        return mActivity;
    }

    /**
     * 绑定控件
     */
    private void injectView() {
        InjectUtil.injectDialogFields(this);
    }

    /**
     * @param widthAlpha  占屏幕宽度的比例 0.9f
     * @param heightAlpha 占屏幕高度的比例 0.9f
     * @param gravity     位置 {@link android.view.Gravity}
     */
    public void initWindow(float widthAlpha, float heightAlpha, int gravity) {
        initWindow(widthAlpha, heightAlpha, gravity, true);
    }

    /**
     * @param widthAlpha  占屏幕宽度的比例 0.9f
     * @param heightAlpha 占屏幕高度的比例 0.9f
     */
    public void initWindow(float widthAlpha, float heightAlpha) {
        initWindow(widthAlpha, heightAlpha, Gravity.CENTER, true);
    }

    /**
     * Through the public overloads isOut is always true, so a tap outside cancels the dialog. A
     * fraction of 0 or less leaves that dimension as the theme set it; for example, widthAlpha 0.9
     * on a 1080-pixel-wide display gives a width of 972 pixels.
     */
    private void initWindow(float widthAlpha, float heightAlpha, int gravity, boolean isOut) {
        Window window = this.getWindow();
        WindowManager.LayoutParams params = null;
        if (null != window) {
            params = window.getAttributes();
            // A gravity of 0, meaning no gravity, falls back to centring.
            if (gravity == 0) {
                window.setGravity(Gravity.CENTER); // 此处可以设置dialog显示的位置
            } else {
                window.setGravity(gravity); // 此处可以设置dialog显示的位置
            }
            window.setBackgroundDrawableResource(R.drawable.shape_transparent);
        }
        // 点击外部区域关闭dialog
        this.setCanceledOnTouchOutside(isOut);
        // params is null only when the window is null; in that case only the cancel-on-outside
        // flag above has been applied.
        if (null != params) {
            // 设置dialog对话框宽度是屏幕的widthAlpha
            if (widthAlpha > 0) {
                params.width = (int) (widthAlpha * CommonUtil.getDisplayMetrics(getContext()).widthPixels);
            }
            if (heightAlpha > 0) {
                // 设置dialog的高度是屏幕的heightAlpha
                params.height = (int) (heightAlpha * CommonUtil.getDisplayMetrics(getContext()).heightPixels);
            }
            // The changed attributes must be written back for the new size to take effect.
            window.setAttributes(params);
        }
    }

    /**
     * Uses the same zero-to-centre fallback as initWindow, without touching size or background.
     */
    public void setGravity(int gravity) {
        Window window = this.getWindow();
        if (null != window) {
            if (gravity == 0) {
                window.setGravity(Gravity.CENTER);
            } else {
                window.setGravity(gravity);
            }
        }
    }

    /**
     * animate is a style resource id that holds the window animations; it is ignored when the
     * dialog has no window.
     */
    public void setAnimate(int animate) {
        Window window = this.getWindow();
        if (null != window) {
            window.setWindowAnimations(animate);
        }
    }

    /**
     * This method and the two below forward to the host activity, so the dialog shows the same
     * toast and loading indicator as its activity.
     */
    public void showToast(String msg) {
        mActivity.showToast(msg);
    }

    public void showLoading(String msg, Activity title) {
        mActivity.showLoading(msg, title);
    }

    public void dismissLoading() {
        mActivity.dismissLoading();
    }

    /**
     * 设置view
     */
    protected abstract void onSetContentView();

    /**
     * 用于初始化View 以及一些变量的初始化
     */
    protected abstract void initViews();

    /**
     * 用于Create后的一些初始化 或者操作
     *
     * @param savedInstanceState
     */
    protected abstract void afterOnCreate(Bundle savedInstanceState);

    /**
     * 设置监听
     */
    protected abstract void onSetListener();

    /**
     * Empty default, so a subclass overrides it only when it registers this dialog as a click
     * listener.
     */
    @Override
    public void onClick(View v) {

    }
}
