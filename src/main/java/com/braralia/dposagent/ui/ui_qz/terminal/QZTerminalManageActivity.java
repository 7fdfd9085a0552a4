/*
 * Hosts four terminal fragments in a ViewPager kept in step with a CommonTabLayout, where tab
 * index and page index name the same fragment. afterOnCreate shows a loading dialog and, after a
 * short post, runs initFragment. initFragment builds the page list, reusing fragments the
 * FragmentManager restored, and wires the tab and pager listeners both ways.
 * showTerStockOutFragment and showTerBackFragment read fields that initFragment assigns, so they
 * depend on it having run. Activity results go to the fragment on the current page.
 */
package com.braralia.dposagent.ui.ui_qz.terminal;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.dianyin.segment.CommonTabLayout;
import com.dianyin.segment.CustomTabEntity;
import com.dianyin.segment.OnTabSelectListener;
import com.braralia.dposagent.R;
import com.braralia.dposagent.base.BaseActivity;
import com.braralia.dposagent.utils.CommonUtil;
import com.braralia.dposagent.utils.Inject;

import java.util.ArrayList;
import java.util.List;

/**
 * 终端管理界面
 */

public class QZTerminalManageActivity extends BaseActivity {

    @Inject(R.id.status)
    View status;//状态栏占位符
    @Inject(R.id.commontablayout)
    CommonTabLayout commonTabLayout;
    @Inject(R.id.vp)
    ViewPager viewPager;
    @Inject(R.id.tvAgtManage)
    TextView tvAgtManage;
    TerFoundInFragment terFoundInFragment;
    TerStockOutFragment terStockOutFragment;
    TerBackFragment terBackFragment;
    TerListFragment terListFragment;
    ArrayList<Fragment> mFragments = new ArrayList<>();
    /**
     * Set from the launching intent; when true, the page at index 1 is selected once the fragments
     * exist.
     */
    private boolean isAgtDetail = false;

    @Override
    protected void onGetIntent(Intent intent) {
        super.onGetIntent(intent);
        if (intent == null){
            return;
        }
        // A missing extra defaults to false, so the activity opens on the first tab.
        isAgtDetail = intent.getBooleanExtra("isAgtDetail",false);//是否是代理详情

    }
    @Override
    protected void onSetContentView() {
        setContentView(R.layout.activity_qz_terminal_manage);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the fragment at the pager's current position receives the result, looked up in
        // mFragments, which initFragment fills.
        mFragments.get(viewPager.getCurrentItem()).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {
        status.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, CommonUtil.getStatusBarHeight(this)));
        showLoading("加载中", this);
        // initFragment runs on the UI thread 30 ms after this post, so the fragment fields stay
        // null until then, and the loading dialog covers the gap.
        viewPager.postDelayed(new Runnable() {
            @Override
            public void run() {
                initFragment();
                dismissLoading();
                //如果是代理详情则显示终端划拨tab
                if (isAgtDetail){
                    // Empty ids are passed because no policy or model is preselected when arriving
                    // from the detail view.
                    showTerStockOutFragment("","");
                }
            }
        }, 30);
    }

    /**
     * @param orgSubPolicyId 政策id
     * @param modelId 型号id
     * */
    public void showTerStockOutFragment(String orgSubPolicyId,String modelId) {
        // The ids are handed to the fragment before switching, so it already holds them when its
        // page is shown.
        terStockOutFragment.setOrgSubPolicyID(orgSubPolicyId);
        terStockOutFragment.setModelId(modelId);
        // Index 1 is the second tab entry and the second fragment added in initFragment; both the
        // tab and the pager are set so they agree.
        commonTabLayout.setCurrentTab(1);
        viewPager.setCurrentItem(1);
    }

    /**
    * @param foundSubPolicyId 政策id
    * @param modelId 型号id
    * */
    public void showTerBackFragment(String foundSubPolicyId,String modelId) {
        // Same pattern as showTerStockOutFragment, targeting index 2.
        terBackFragment.setFoundSubPolicyID(foundSubPolicyId);
        terBackFragment.setModelId(modelId);
        commonTabLayout.setCurrentTab(2);
        viewPager.setCurrentItem(2);
    }

    @Override
    protected void onSetListener() {
        ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();
        // Entry order must match the order fragments are added in initFragment, since both are
        // addressed by the same index.
        mTabEntities.add(getCustomTabEntity("终端分布", R.mipmap.qz_terminal_manage_indicator_icon));
        mTabEntities.add(getCustomTabEntity("终端划拨", R.mipmap.qz_terminal_manage_indicator_icon));
        mTabEntities.add(getCustomTabEntity("终端回拨", R.mipmap.qz_terminal_manage_indicator_icon));
        mTabEntities.add(getCustomTabEntity("终端列表", R.mipmap.qz_terminal_manage_indicator_icon));
        commonTabLayout.setTabData(mTabEntities);
        commonTabLayout.setCurrentTab(0);
        //界面“代理管理”点击处理
        tvAgtManage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(QZTerminalManageActivity.this, SettingPolicyActivity.class);
                startActivity(intent);
            }
        });
    }

    /**
     * Returns the given drawable as the selected icon and 0 as the unselected icon.
     */
    private CustomTabEntity getCustomTabEntity(final String title, final int drawableBottom) {
        return new CustomTabEntity() {
            @Override
            public String getTabTitle() {
                return title;
            }

            @Override
            public int getTabSelectedIcon() {
                return drawableBottom;
            }

            @Override
            public int getTabUnselectedIcon() {
                return 0;
            }
        };
    }


    /**
     * 初始化页面+滑动handler
     */
    private void initFragment() {
        // restoredFragment is called twice, once for the instanceof test and once for the cast.
        // When nothing matches, as on a fresh start, a new instance is created.
        mFragments.add(terFoundInFragment = restoredFragment(0) instanceof TerFoundInFragment ? (TerFoundInFragment) restoredFragment(0) : new TerFoundInFragment());
        mFragments.add(terStockOutFragment = restoredFragment(1) instanceof TerStockOutFragment ? (TerStockOutFragment) restoredFragment(1) : new TerStockOutFragment());
        mFragments.add(terBackFragment = restoredFragment(2) instanceof TerBackFragment ? (TerBackFragment) restoredFragment(2) : new TerBackFragment());
        mFragments.add(terListFragment = restoredFragment(3) instanceof TerListFragment ? (TerListFragment) restoredFragment(3) : new TerListFragment());
        CommonTabViewPagerAdapter adapter = new CommonTabViewPagerAdapter(getSupportFragmentManager());
        adapter.setFragmentList(mFragments);
        viewPager.setAdapter(adapter);
        viewPager.setCurrentItem(0);
        // A limit of 4 covers all four pages, so none is destroyed while swiping and each keeps
        // its state.
        viewPager.setOffscreenPageLimit(4);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Pager swipes update the tab; the tab listener below does the reverse.
                commonTabLayout.setCurrentTab(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        commonTabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                viewPager.setCurrentItem(position);
            }

            @Override
            public void onTabReselect(int position) {
            }
        });
    }



    public void back(View view) {
        onBackPressed();
    }

    private Fragment restoredFragment(int position) {
        // The tag format matches the one FragmentPagerAdapter gives its fragments, so after
        // recreation the existing instances are found instead of duplicated.
        return getSupportFragmentManager().findFragmentByTag("android:switcher:" + viewPager.getId() + ":" + position);
    }

    /**
     * Holds the caller's list by reference; setFragmentList must run before setAdapter, because
     * getCount reads the list's size.
     */
    private static class CommonTabViewPagerAdapter extends FragmentPagerAdapter {

        private List<Fragment> fragmentList;

        public CommonTabViewPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        public void setFragmentList(List<Fragment> fragmentList) {
            this.fragmentList = fragmentList;
        }

        @Override
        public int getCount() {
            return fragmentList.size();
        }

        @Override
        public Fragment getItem(int i) {
            return fragmentList.get(i);
        }
    }
}
