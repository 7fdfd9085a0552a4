// Stand-in for the dianyin refreshloadmore library (no registry serves it): the pull-to-refresh callback.
package com.dianyin.refreshloadmore;

public interface OnRefreshListener {
    void onRefresh();
}
