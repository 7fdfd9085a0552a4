/*
 * Hosts two tab pages, SuperiorTransferFragment and LowerTransferFragment, bound to the ViewPager
 * through SlidingTabLayout with the titles in mTitles. The first tab is selected at start. Each
 * time a page is selected, the listener calls getTransferRecode on that page's fragment.
 */
package com.braralia.dposagent.ui.terminal.transfer;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.dianyin.segment.SlidingTabLayout;
import com.braralia.dposagent.R;
import com.braralia.dposagent.base.BaseActivity;
import com.braralia.dposagent.utils.Inject;

import java.util.ArrayList;

public class TransferRecodeActivity extends BaseActivity {

    @Inject(R.id.slidingTabLayout)
    SlidingTabLayout slidingTabLayout;
    @Inject(R.id.vp)
    ViewPager viewPager;
    /**
     * Index 0 and 1 must match the order in which afterOnCreate adds the fragments to mFragments.
     */
    public static String[] mTitles = {
            "上级划拨","下级划拨"
    };

    ArrayList<Fragment> mFragments = new ArrayList<>();
    @Override
    protected void onSetContentView() {
        setContentView(R.layout.activity_transfer_recode);
    }


    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {
        // The fields are assigned inline so the page listener calls the same instances the pager
        // shows.
        mFragments.add(superiorTransferFragment = new SuperiorTransferFragment());
        mFragments.add(lowerTransferFragment = new LowerTransferFragment());
        slidingTabLayout.setViewPager(viewPager,mTitles,this,mFragments);
        slidingTabLayout.setIndicatorCornerRadius(5);
        slidingTabLayout.setCurrentTab(0);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

                // Only two pages exist, so any position other than 0 is the lower-level page.
                if(position == 0){
                    superiorTransferFragment.getTransferRecode();
                }else{
                    lowerTransferFragment.getTransferRecode();
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

    }

    SuperiorTransferFragment superiorTransferFragment;
    LowerTransferFragment lowerTransferFragment;
    public void back(View view) {
        onBackPressed();
    }

    @Override
    protected void onSetListener() {

    }
}
