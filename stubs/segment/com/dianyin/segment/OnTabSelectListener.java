// Stand-in for the dianyin segment tab library (no registry serves it): told when the user taps a tab.
package com.dianyin.segment;

public interface OnTabSelectListener {
    void onTabSelect(int position);

    void onTabReselect(int position);
}
