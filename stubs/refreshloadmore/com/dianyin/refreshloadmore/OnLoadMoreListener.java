// Stand-in for the dianyin refreshloadmore library (no registry serves it): the load-more callback.
package com.dianyin.refreshloadmore;

public interface OnLoadMoreListener {
    void onLoadMore();
}
