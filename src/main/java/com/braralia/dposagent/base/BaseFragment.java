/*
 * Base class for fragments. At creation, arguments are handed to onGetArguments. onCreateView then
 * asks the subclass for a layout id through setContentView, inflates it, and sizes a status-bar
 * placeholder for six listed page classes. After that it injects fields and runs afterOnCreate and
 * onSetListener in that order. Visibility hints from setUserVisibleHint become paired onVisible
 * and onInVisible calls. Toast, loading and permission-settings calls go to the host BaseActivity
 * and are dropped when that fails.
 */
package com.braralia.dposagent.base;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.braralia.dposagent.R;
import com.braralia.dposagent.ui.HomePageFragment;
import com.braralia.dposagent.ui.MineFragment;
import com.braralia.dposagent.ui.agent.AgentFragment;
import com.braralia.dposagent.ui.ui_qz.QzDataFragment;
import com.braralia.dposagent.ui.ui_qz.QzHomeFragment;
import com.braralia.dposagent.ui.ui_qz.QzMineFragment;
import com.braralia.dposagent.utils.CommonUtil;
import com.braralia.dposagent.utils.InjectUtil;
import com.braralia.dposagent.utils.LogDebug;

public abstract class BaseFragment extends Fragment implements View.OnClickListener {

    private static final String TAG = "BaseFragment";
    /**
     * A value of -1 means no layout has been chosen; subclasses set it by calling setContentView
     * from onSetContentView.
     */
    private int mLayoutId = -1;
    /**
     * Set in onCreate and read by the instanceof check in onCreateView.
     */
    protected BaseFragment mThis;
    public View mLayoutView;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mThis = this;
        Bundle b = getArguments();
        // onGetArguments is skipped entirely when the fragment was created without arguments.
        if (b != null) {
            onGetArguments(b);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        onSetContentView();
        // If the subclass never calls setContentView, nothing is inflated and onCreateView returns
        // null, yet injection and the later hooks still run with a null layout view.
        if (mLayoutId != -1) {
            // attachToRoot is false because the fragment manager adds the returned view to the
            // container itself.
            mLayoutView = inflater.inflate(mLayoutId, container, false);
            // 这些页面顶部的状态栏占位高度设为系统状态栏高度
            if(mThis instanceof HomePageFragment || mThis instanceof QzHomeFragment ||mThis instanceof QzDataFragment || mThis instanceof QzMineFragment || mThis instanceof MineFragment || mThis instanceof AgentFragment){
                // These layouts must contain a view with id status whose parent takes LinearLayout
                // params; if the view is missing, findViewById returns null and setLayoutParams
                // throws. Its height becomes the system status bar height, so the content below
                // starts under the bar.
                View statusView = mLayoutView.findViewById(R.id.status);
                LinearLayout.LayoutParams paramsPhoto = new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        CommonUtil.getStatusBarHeight(getLifecycleActivity()));
                statusView.setLayoutParams(paramsPhoto);
            }
        }
        injectView();
        afterOnCreate(savedInstanceState);
        onSetListener();
        return mLayoutView;
    }

    /**
     * The activity this fragment is attached to; null while detached.
     */
    public FragmentActivity getLifecycleActivity() {
        return getActivity();
    }

    /**
     * 子类调用此方法
     *
     * @param layoutId
     */
    public void setContentView(int layoutId) {
        mLayoutId = layoutId;
    }

    /**
     * 此方法拿到Arguments
     *
     * @param b
     */
    protected void onGetArguments(Bundle b) {
    }

    /**
     * Fragment 每次可见时调用
     */
    public void onVisible() {
    }

    /**
     * Fragment 每次不可见结束
     */
    public void onInVisible() {
    }

    /**
     * Fragment是否已显示过
     */
    private boolean hasStarted = false;

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        LogDebug.v(TAG, "setUserVisibleHint " + isVisibleToUser);
        // A visible hint always fires onVisible. A hidden hint fires onInVisible only after a
        // visible one, so an initial false hint or a repeated false hint is ignored.
        if (isVisibleToUser) {
            hasStarted = true;
            onVisible();
            LogDebug.v(TAG, "开始界面");
        } else {
            if (hasStarted) {
                hasStarted = false;
                onInVisible();
                LogDebug.v(TAG, "结束界面");
            }
        }
    }

    /**
     * 子类实现此方法进行View的设置
     * 设置view
     */
    protected abstract void onSetContentView();

    /**
     * 绑定控件
     */
    private void injectView() {
        InjectUtil.injectFragmentFields(this, mLayoutView);
    }

    /**
     * requireActivity throws IllegalStateException while the fragment is detached, and the cast
     * throws if the host is not a BaseActivity. Both are caught and printed, so the toast is
     * simply not shown; the three methods below follow the same pattern.
     */
    public void showToast(String msg) {
        try {
            BaseActivity baseActivity = (BaseActivity) requireActivity();
            baseActivity.showToast(msg);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void showLoading(String msg, Activity title) {
        try {
            BaseActivity baseActivity = (BaseActivity) requireActivity();
            baseActivity.showLoading(msg, title);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void dismissLoading() {
        try {
            BaseActivity baseActivity = (BaseActivity) requireActivity();
            baseActivity.dismissLoading();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void showOpenSettingDialog(String msg, Activity title) {
        try {
            BaseActivity baseActivity = (BaseActivity) requireActivity();
            baseActivity.showPermissionSettingDialog(msg, title);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 用于Create后的一些初始化 或者操作
     *
     * @param savedInstanceState
     */
    protected abstract void afterOnCreate(Bundle savedInstanceState);

    /**
     * 为view设置监听
     */
    protected abstract void onSetListener();

    /**
     * Empty default; subclasses override it when they pass this fragment as a click listener.
     */
    @Override
    public void onClick(View v) {

    }

}
