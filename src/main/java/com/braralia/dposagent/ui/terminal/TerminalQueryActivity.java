/*
 * Searches terminals by serial-number keyword across four tabs (all, unbound, bound, activated),
 * each backed by its own fragment in a ViewPager. The keyword is kept in the static field keyword,
 * which a TextWatcher keeps in sync with the input box. Selecting a tab reloads that tab's
 * fragment with the keyword, and the search button reloads the current tab after resetting its
 * mode and page. The button switches between starting a search and cancelling one; cancelling
 * clears the box, so the reload runs with an empty keyword.
 */
package com.braralia.dposagent.ui.terminal;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.dianyin.segment.SlidingTabLayout;
import com.braralia.dposagent.R;
import com.braralia.dposagent.base.BaseActivity;
import com.braralia.dposagent.ui.terminal.transfer.TerminlFragmentActive;
import com.braralia.dposagent.ui.terminal.transfer.TerminlFragmentAll;
import com.braralia.dposagent.ui.terminal.transfer.TerminlFragmentBind;
import com.braralia.dposagent.ui.terminal.transfer.TerminlFragmentUnbind;
import com.braralia.dposagent.utils.Inject;

import java.util.ArrayList;

public class TerminalQueryActivity extends BaseActivity {


    @Inject(R.id.vp)
    ViewPager viewPager;

    @Inject(R.id.slidingTabLayout)
    SlidingTabLayout slidingTabLayout;

    @Inject(value = R.id.etDeviceKeyWord)
    EditText etDeviceKeyWord;

    @Inject(value = R.id.tvDeviceStartBtn)
    TextView tvDeviceStartBtn;

    /**
     * Kept as typed fields so the listeners can call each fragment's query methods. Their order in
     * mFragments matches mTitles and the page positions 0–3.
     */
    TerminlFragmentAll terminlFragment1;
    TerminlFragmentUnbind terminlFragment2;
    TerminlFragmentBind terminlFragment3;
    TerminlFragmentActive terminlFragment4;
    ArrayList<Fragment> mFragments = new ArrayList<Fragment>();
    private String[] mTitles = {
            "全部"
            , "未绑定"
            , "已绑定"
            , "已激活"
    };

    /**
     * Index of the selected page. onPageSelected updates it, and the search button reads it to
     * choose which fragment to reload.
     */
    private int currentPosition = 0;

    /**
     * Being static, it outlives this activity instance and can be read from other classes;
     * afterOnCreate resets it from the input box on each creation.
     */
    public static String keyword = "";

    @Override
    protected void onSetContentView() {
        setContentView(R.layout.activity_terminal_query);
    }

    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {

        mFragments.add((terminlFragment1 = new TerminlFragmentAll()));
        mFragments.add((terminlFragment2 = new TerminlFragmentUnbind()));
        mFragments.add((terminlFragment3 = new TerminlFragmentBind()));
        mFragments.add((terminlFragment4 = new TerminlFragmentActive()));

        slidingTabLayout.setViewPager(viewPager, mTitles, this, mFragments);
        slidingTabLayout.setIndicatorCornerRadius(5);
        slidingTabLayout.setCurrentTab(0);

        keyword = etDeviceKeyWord.getText().toString();
        // The page listener is added only afterwards, so the initial tab is loaded here directly.
        terminlFragment1.getTerminalQuery(etDeviceKeyWord.getText().toString());

        // A limit of 4 keeps all four pages alive, so switching tabs reuses the existing fragments
        // held in the fields above.
        viewPager.setOffscreenPageLimit(4);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Every selection triggers a fresh query, so returning to a tab reloads it with
                // the latest keyword.
                if (position == 0) {
                    terminlFragment1.getTerminalQuery(keyword);
                } else if (position == 1) {
                    terminlFragment2.getTerminalQuery(keyword);
                } else if (position == 2) {
                    terminlFragment3.getTerminalQuery(keyword);
                } else if (position == 3) {
                    terminlFragment4.getTerminalQuery(keyword);
                }
                currentPosition = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    protected void onSetListener() {
        etDeviceKeyWord.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs on every edit, including setText(null) in the cancel path, which leaves
                // keyword as an empty string.
                keyword = "" + s.toString();
            }
        });

        tvDeviceStartBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The button text doubles as state: "取消" means a search is active. Cancelling
                // clears the box and restores "开始查找". Starting needs non-blank input, checked
                // after trim even though keyword keeps the untrimmed text; a blank box shows a
                // toast and returns before any query runs.
                if ("取消".equals(tvDeviceStartBtn.getText().toString())) {
                    etDeviceKeyWord.setText(null);
                    tvDeviceStartBtn.setText("开始查找");
                } else {
                    if (TextUtils.isEmpty(etDeviceKeyWord.getText().toString().trim())) {
                        showToast("请输入序列号");
                        return;
                    }
                    tvDeviceStartBtn.setText("取消");
                }


                // Sets mode 0 and page 1 on the visible tab's fragment before it queries with the
                // keyword.
                switch (currentPosition) {
                    case 0:
                        terminlFragment1.setCURRENTMODE(0);
                        terminlFragment1.setStartpage(1);
                        terminlFragment1.getTerminalQuery(keyword);
                        break;
                    case 1:
                        terminlFragment2.setCURRENTMODE(0);
                        terminlFragment2.setStartpage(1);
                        terminlFragment2.getTerminalQuery(keyword);
                        break;
                    case 2:
                        terminlFragment3.setCURRENTMODE(0);
                        terminlFragment3.setStartpage(1);
                        terminlFragment3.getTerminalQuery(keyword);
                        break;
                    case 3:
                        terminlFragment4.setCURRENTMODE(0);
                        terminlFragment4.setStartpage(1);
                        terminlFragment4.getTerminalQuery(keyword);
                        break;
                }

            }
        });


    }


    public void back(View view) {
        onBackPressed();
    }


}
