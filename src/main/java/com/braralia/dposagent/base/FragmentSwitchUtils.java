package com.braralia.dposagent.base;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import java.util.List;

/**
 * Shows one fragment of a fixed list in a container: a fragment is added the first time it is
 * shown, and the others are hidden, not removed, so each keeps its state.
 */
public class FragmentSwitchUtils {

    private final FragmentActivity activity;
    private final List<FragmentSwitchBean> list;
    private final int containerViewId;

    public FragmentSwitchUtils(FragmentActivity activity, List<FragmentSwitchBean> list, int containerViewId) {
        this.activity = activity;
        this.list = list;
        this.containerViewId = containerViewId;
    }

    public void switchFragment(int index) {
        FragmentManager fm = activity.getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        for (int i = 0; i < list.size(); i++) {
            FragmentSwitchBean bean = list.get(i);
            if (i == index) {
                if (bean.fragment.isAdded()) {
                    ft.show(bean.fragment);
                } else {
                    ft.add(containerViewId, bean.fragment, bean.tag);
                }
            } else if (bean.fragment.isAdded()) {
                ft.hide(bean.fragment);
            }
        }
        ft.commitNowAllowingStateLoss();
    }

    public static class FragmentSwitchBean {
        private final Fragment fragment;
        private final String tag;

        public FragmentSwitchBean(BaseFragment fragment, String tag) {
            this.fragment = fragment;
            this.tag = tag;
        }
    }
}
