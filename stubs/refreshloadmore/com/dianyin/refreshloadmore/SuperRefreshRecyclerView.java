// Stand-in for the dianyin refreshloadmore library (no registry serves it): a FrameLayout holding a
// SwipeRefreshLayout around a RecyclerView, the empty view it is given and a load-more spinner.
// A pull calls OnRefreshListener; scrolling the list to its last row calls OnLoadMoreListener.
package com.dianyin.refreshloadmore;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

public class SuperRefreshRecyclerView extends FrameLayout {

    private final SwipeRefreshLayout swipeRefreshLayout;
    private final RecyclerView recyclerView;
    private final ProgressBar loadMoreBar;
    private View emptyView;

    private OnRefreshListener onRefreshListener;
    private OnLoadMoreListener onLoadMoreListener;
    private boolean refreshEnabled = true;
    private boolean loadingMoreEnable = true;
    private boolean loadingMore;

    public SuperRefreshRecyclerView(Context context) {
        this(context, null);
    }

    public SuperRefreshRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SuperRefreshRecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        recyclerView = new RecyclerView(context);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        swipeRefreshLayout = new SwipeRefreshLayout(context);
        swipeRefreshLayout.addView(recyclerView, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        swipeRefreshLayout.setEnabled(false);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (onRefreshListener != null) {
                    onRefreshListener.onRefresh();
                } else {
                    swipeRefreshLayout.setRefreshing(false);
                }
            }
        });
        addView(swipeRefreshLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        loadMoreBar = new ProgressBar(context);
        loadMoreBar.setIndeterminate(true);
        loadMoreBar.setVisibility(GONE);
        int size = (int) (32 * context.getResources().getDisplayMetrics().density);
        addView(loadMoreBar, new LayoutParams(size, size, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView rv, int dx, int dy) {
                checkLoadMore(dy);
            }
        });
    }

    /** Sets the layout manager and the listeners; a null refresh listener leaves pull-to-refresh off. */
    public void init(RecyclerView.LayoutManager layoutManager, OnRefreshListener refreshListener,
                     OnLoadMoreListener loadMoreListener) {
        recyclerView.setLayoutManager(layoutManager);
        this.onRefreshListener = refreshListener;
        this.onLoadMoreListener = loadMoreListener;
        swipeRefreshLayout.setEnabled(refreshEnabled && refreshListener != null);
    }

    public void setAdapter(RecyclerView.Adapter<?> adapter) {
        recyclerView.setAdapter(adapter);
    }

    public void addItemDecoration(RecyclerView.ItemDecoration decoration) {
        recyclerView.addItemDecoration(decoration);
    }

    public void setRefreshEnabled(boolean enabled) {
        refreshEnabled = enabled;
        swipeRefreshLayout.setEnabled(enabled && onRefreshListener != null);
    }

    public void setRefreshing(boolean refreshing) {
        swipeRefreshLayout.setRefreshing(refreshing);
    }

    public void setLoadingMoreEnable(boolean enable) {
        loadingMoreEnable = enable;
        if (!enable) {
            setLoadingMore(false);
        }
    }

    public void setLoadingMore(boolean loadingMore) {
        this.loadingMore = loadingMore;
        loadMoreBar.setVisibility(loadingMore ? VISIBLE : GONE);
    }

    /** Replaces the view shown by showEmpty; it stays hidden until then. */
    public void setEmptyView(View view) {
        if (emptyView != null) {
            removeView(emptyView);
        }
        emptyView = view;
        if (view != null) {
            if (view.getParent() instanceof ViewGroup) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            view.setVisibility(GONE);
            addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
    }

    /** Shows the empty view in place of the list; a non-null listener handles clicks on it. */
    public void showEmpty(View.OnClickListener onEmptyClick) {
        if (emptyView == null) {
            return;
        }
        if (onEmptyClick != null) {
            emptyView.setOnClickListener(onEmptyClick);
        }
        emptyView.setVisibility(VISIBLE);
        swipeRefreshLayout.setVisibility(GONE);
    }

    public void showData() {
        if (emptyView != null) {
            emptyView.setVisibility(GONE);
        }
        swipeRefreshLayout.setVisibility(VISIBLE);
    }

    /** Scrolls so that the row at position is the first one shown. */
    public void moveToPosition2(int position) {
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        if (manager instanceof LinearLayoutManager) {
            ((LinearLayoutManager) manager).scrollToPositionWithOffset(position, 0);
        } else {
            recyclerView.scrollToPosition(position);
        }
    }

    @Override
    public void setNestedScrollingEnabled(boolean enabled) {
        super.setNestedScrollingEnabled(enabled);
        recyclerView.setNestedScrollingEnabled(enabled);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Without a fixed height (e.g. inside a scroll view) the list's own height is used.
        if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY) {
            int childWidth = getChildMeasureSpec(widthMeasureSpec, getPaddingLeft() + getPaddingRight(),
                    LayoutParams.MATCH_PARENT);
            int childHeight = MeasureSpec.makeMeasureSpec(MeasureSpec.getSize(heightMeasureSpec),
                    MeasureSpec.getMode(heightMeasureSpec));
            View shown = emptyView != null && emptyView.getVisibility() == VISIBLE ? emptyView : recyclerView;
            shown.measure(childWidth, childHeight);
            int height = shown.getMeasuredHeight() + getPaddingTop() + getPaddingBottom();
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(
                    resolveSize(height, heightMeasureSpec), MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    private void checkLoadMore(int dy) {
        if (onLoadMoreListener == null || !loadingMoreEnable || loadingMore
                || swipeRefreshLayout.isRefreshing()) {
            return;
        }
        RecyclerView.Adapter<?> adapter = recyclerView.getAdapter();
        int count = adapter == null ? 0 : adapter.getItemCount();
        if (count == 0 || recyclerView.getChildCount() == 0) {
            return;
        }
        View last = recyclerView.getChildAt(recyclerView.getChildCount() - 1);
        int lastPosition = recyclerView.getChildAdapterPosition(last);
        // Only a list that was scrolled (by hand or to a position) asks for more, not a short
        // list that shows all its rows at once.
        if (lastPosition == count - 1 && (dy > 0 || recyclerView.canScrollVertically(-1))) {
            setLoadingMore(true);
            onLoadMoreListener.onLoadMore();
        }
    }
}
