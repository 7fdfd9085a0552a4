// Stand-in for the dianyin segment tab library (no registry serves it): one tab of a CommonTabLayout.
package com.dianyin.segment;

public interface CustomTabEntity {
    String getTabTitle();

    /** Drawable resource shown under the title while the tab is selected; 0 for none. */
    int getTabSelectedIcon();

    /** Drawable resource shown under the title while the tab is not selected; 0 for none. */
    int getTabUnselectedIcon();
}
