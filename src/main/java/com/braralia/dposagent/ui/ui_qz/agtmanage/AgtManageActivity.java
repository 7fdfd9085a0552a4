/*
 * Hosts the agent-management screen: onGetIntent copies the org ID, type and isQwnLevel flag from
 * the launching intent, then afterOnCreate builds a ViewPager of fragments bound to a
 * SlidingTabLayout. An empty org ID or a set isQwnLevel gives three pages; otherwise a fourth
 * page, SettStatusFragment, sits before the policy page. Fragments switch pages through the show
 * methods, which keep tab, pager and currentPosition in step. Page setup runs 30 ms after creation
 * behind a loading dialog.
 */
package com.braralia.dposagent.ui.ui_qz.agtmanage;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.dianyin.segment.SlidingTabLayout;
import com.braralia.dposagent.R;
import com.braralia.dposagent.base.BaseActivity;
import com.braralia.dposagent.utils.Inject;

import java.util.ArrayList;

public class AgtManageActivity extends BaseActivity {
    /**
     * Static, so these values are shared by every instance of the activity; afterOnCreate reads
     * orgID, so it must already have been set by onGetIntent.
     */
    public static String orgID = "";    //页面初始化时获取的机构号
    public static boolean isNewAdd = false;      //判断是否需要进行Fragment2的添加
    public static boolean isQwnLevel = false;
    @Inject(R.id.tvTitle)
    TextView tvTitle;
    @Inject(R.id.slidingTabLayout)
    SlidingTabLayout slidingTabLayout;
    @Inject(R.id.vp)
    ViewPager viewPager;
    ArrayList<Fragment> mFragments = new ArrayList<>();
    AgtBaseFragment agtBaseFragment;
    AgtSettFragment agtSettFragment;
    SettStatusFragment settStatusFragment;
    AgtPolicyFragment agtPolicyFragment;
    /**
     * Each title array must match its fragment list in length and order: mTitles goes with
     * initFragment's three pages, mTitles2 with initFragment2's four.
     */
    private String[] mTitles = new String[]{"\u57FA\u672C\u4FE1\u606F", "\u7ED3\u7B97\u4FE1\u606F", "\u653F\u7B56\u914D\u7F6E"};
    private String[] mTitles2 = new String[]{"\u57FA\u672C\u4FE1\u606F", "\u7ED3\u7B97\u4FE1\u606F","\u65E5\u7ED3\u5F00\u5173", "\u653F\u7B56\u914D\u7F6E"};
    private int currentPosition = 0;

    private String type;    //1:新增服务商

    @Override
    protected void onGetIntent(Intent intent) {
        super.onGetIntent(intent);
        try {
            // A missing extra yields null, which TextUtils.isEmpty later treats like an empty
            // string, so the screen counts as a new add.
            orgID = intent.getStringExtra("OrgID");
            type = intent.getStringExtra("AgtManageType");
            isQwnLevel = intent.getBooleanExtra("isQwnLevel", false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onSetContentView() {
        setContentView(R.layout.activity_agt_manage);
    }

    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {
        isNewAdd = TextUtils.isEmpty(orgID);
        if (isQwnLevel) {
            slidingTabLayout.setVisibility(View.GONE);
            tvTitle.setText("修改结算");
        } else {
            slidingTabLayout.setVisibility(View.VISIBLE);
        }

        showLoading("加载中", this);
        // Pages are built on a short delay while the loading dialog shows; the dialog is dismissed
        // only after the fragment list is attached.
        slidingTabLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                //控制fragment2是否出现
                if (isNewAdd||isQwnLevel) {
                    initFragment();
                } else {
                    initFragment2();
                }
                dismissLoading();
            }
        }, 30);

    }

    @Override
    protected void onSetListener() {
        if ("1".equals(type)) {
            tvTitle.setText("新增服务商");
        }
    }

    public void showAgtBaseFragment() {
        // Tab and pager are set together so the indicator and the visible page agree.
        slidingTabLayout.setCurrentTab(0);
        viewPager.setCurrentItem(0, true);
        currentPosition = 0;
    }

    public void showAgtSettFragment() {
        slidingTabLayout.setCurrentTab(1);
        viewPager.setCurrentItem(1, true);
        currentPosition = 1;
    }

    //Fragment1、2之外的fragment显示
    public void showDifFragment(String orgID,int fragmentPage){
        // Pages past the first two are offset by one: with three pages, fragmentPage 1 selects
        // index 2, the policy page; with four pages, 1 selects SettStatusFragment and 2 the policy
        // page.
        slidingTabLayout.setCurrentTab(fragmentPage+1);
        viewPager.setCurrentItem(fragmentPage+1,true);
        currentPosition = fragmentPage+1;

        //仅在新增服务商时，将机构号传给政策配置页
        if(isNewAdd){
            // agtPolicyFragment exists only after the delayed page setup has run, so this must not
            // be called before then.
            agtPolicyFragment.orgID=orgID;
        }
    }

    private void initFragment2() {
        mFragments.add(agtBaseFragment = new AgtBaseFragment());
        mFragments.add(agtSettFragment = new AgtSettFragment());
        mFragments.add(settStatusFragment = new SettStatusFragment());
        mFragments.add(agtPolicyFragment = new AgtPolicyFragment());

        slidingTabLayout.setViewPager(viewPager, mTitles2, this, mFragments);

        slidingTabLayout.setIndicatorCornerRadius(5);

        if (isQwnLevel) {
            slidingTabLayout.setCurrentTab(1);
            agtSettFragment.setTvConfirm();
        } else {
            slidingTabLayout.setCurrentTab(0);
        }

        // A limit of 3 keeps up to four pages alive around the current one, so every page here
        // keeps its state when the user switches tabs.
        viewPager.setOffscreenPageLimit(3);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Keeps currentPosition correct when the user swipes instead of going through the
                // show methods.
                currentPosition = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    private void initFragment() {
        mFragments.add(agtBaseFragment = new AgtBaseFragment());
        mFragments.add(agtSettFragment = new AgtSettFragment());
        mFragments.add(agtPolicyFragment = new AgtPolicyFragment());

        slidingTabLayout.setViewPager(viewPager, mTitles, this, mFragments);
        slidingTabLayout.setIndicatorCornerRadius(5);

        if (isQwnLevel) {
            slidingTabLayout.setCurrentTab(1);
            agtSettFragment.setTvConfirm();
        } else {
            slidingTabLayout.setCurrentTab(0);
        }

        viewPager.setOffscreenPageLimit(3);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                currentPosition = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    /**
     * Takes a View so it fits the click-handler signature; it just runs the normal back handling.
     */
    public void back(View view) {
        onBackPressed();
    }
}
