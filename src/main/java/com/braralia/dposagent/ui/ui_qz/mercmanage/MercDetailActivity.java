/*
 * Shows a merchant's detail screen as five swipeable tabs. During onGetIntent the launching
 * intent's "BodyId" extra is stored in the static mercID. The tab fragments read that shared value
 * for their requests, so it must be set before they load. afterOnCreate then builds the fragments
 * and binds them to the tab strip and pager.
 */
package com.braralia.dposagent.ui.ui_qz.mercmanage;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.dianyin.segment.SlidingTabLayout;
import com.braralia.dposagent.R;
import com.braralia.dposagent.base.BaseActivity;
import com.braralia.dposagent.utils.Inject;

import java.util.ArrayList;

public class MercDetailActivity extends BaseActivity {

    @Inject(R.id.slidingTabLayout)
    SlidingTabLayout slidingTabLayout;
    @Inject(R.id.vp)
    ViewPager viewPager;

    /**
     * Holds the fragments in the same order as mTitles, so tab i shows fragment i.
     */
    ArrayList<Fragment> mFragments = new ArrayList<>();
    private String[] mTitles = {"基本信息", "商户费率", "终端绑定", "结算信息", "提额认证"};

    MercInfoFragment mercInfoFragment;
    MercRateFragment mercRateFragment;
    MercTerminalFragment mercTerminalFragment;
    MercSettleFragment mercSettleFragmentl;
    MercUpAmountFragment mercUpAmountFragment;

    /**
     * Static, so one value is shared by every instance. Opening another detail screen overwrites
     * the ID that earlier fragments read when they refresh.
     */
    public static String mercID = "";


    @Override
    protected void onSetContentView() {
        setContentView(R.layout.activity_merc_detail);
    }

    @Override
    protected void onGetIntent(Intent intent) {
        super.onGetIntent(intent);
        // getStringExtra returns null when the extra is absent, and that null is what the
        // fragments then send as the merchant ID.
        mercID = intent.getStringExtra("BodyId");
    }

    @Override
    protected void onSetListener() {

    }

    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {
        initFragment();
    }

    private int currentPosition = 0;
    /**
     * Adds the five fragments in title order, matching the five titles, because the tab layout
     * pairs each title with the fragment at the same position.
     */
    private void initFragment() {
        mFragments.add(mercInfoFragment = new MercInfoFragment());
        mFragments.add(mercRateFragment = new MercRateFragment());
        mFragments.add(mercTerminalFragment = new MercTerminalFragment());
        mFragments.add(mercSettleFragmentl = new MercSettleFragment());
        mFragments.add(mercUpAmountFragment = new MercUpAmountFragment());

        slidingTabLayout.setViewPager(viewPager, mTitles, this, mFragments);

        slidingTabLayout.setIndicatorCornerRadius(5);
        // Starts on the first tab, which is the basic-info page.
        slidingTabLayout.setCurrentTab(0);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Records the index of the page the user lands on, updated on each selection.
                currentPosition = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }


    /**
     * Click handler wired from the layout; it behaves like the system back key.
     */
    public void back(View view) {
        onBackPressed();
    }
}
