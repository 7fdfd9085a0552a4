/*
 * Reserves a strip of horizontalSpan pixels under each item that qualifies and paints that strip
 * in the item's width. getItemOffsets and onDraw both ask hasLine, so the space that is made and
 * the line drawn in it always agree. Builder turns a color resource and a dimension resource into
 * the pixel values the decoration keeps.
 */
package com.braralia.dposagent.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Draws a horizontal divider under each row of a list or grid. The divider of the last row is
 * drawn only when showLastLine is set.
 */
public class GridItemDecoration extends RecyclerView.ItemDecoration {

    private final Paint paint = new Paint();
    /**
     * Thickness of the line in pixels, resolved by Builder from a dimension resource; 0 reserves
     * no space and draws nothing visible.
     */
    private final int horizontalSpan;
    private final boolean showLastLine;

    private GridItemDecoration(int horizontalSpan, int color, boolean showLastLine) {
        this.horizontalSpan = horizontalSpan;
        this.showLastLine = showLastLine;
        paint.setColor(color);
        paint.setStyle(Paint.Style.FILL);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // A view with no adapter position, such as one being removed, gets NO_POSITION; hasLine
        // returns false for it, so it gets no extra space.
        int position = parent.getChildAdapterPosition(view);
        if (hasLine(parent, position)) {
            outRect.set(0, 0, 0, horizontalSpan);
        } else {
            outRect.set(0, 0, 0, 0);
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (!hasLine(parent, parent.getChildAdapterPosition(child))) {
                continue;
            }
            RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) child.getLayoutParams();
            // Adding translationY keeps the line under the item while the item is being animated.
            int top = child.getBottom() + lp.bottomMargin + Math.round(child.getTranslationY());
            // The line covers the item's width plus its left and right margins.
            c.drawRect(child.getLeft() - lp.leftMargin, top, child.getRight() + lp.rightMargin, top + horizontalSpan, paint);
        }
    }

    private boolean hasLine(RecyclerView parent, int position) {
        if (position == RecyclerView.NO_POSITION || parent.getAdapter() == null) {
            return false;
        }
        // With showLastLine set, every item that has a position gets a line, the last row
        // included.
        if (showLastLine) {
            return true;
        }
        // Any other layout manager is treated as one item per row, so only the very last item goes
        // without a line.
        int spanCount = 1;
        if (parent.getLayoutManager() instanceof GridLayoutManager) {
            spanCount = ((GridLayoutManager) parent.getLayoutManager()).getSpanCount();
        }
        int itemCount = parent.getAdapter().getItemCount();
        // Each item counts as one span here. For example, 7 items in 3 spans give 7 % 3 = 1, so
        // only position 6 has no line; 6 items give a full last row of 3, so positions 3 to 5 have
        // none.
        int lastRowSize = itemCount % spanCount == 0 ? spanCount : itemCount % spanCount;
        return position < itemCount - lastRowSize;
    }

    public static class Builder {
        private final Context context;
        private int horizontalSpan;
        private int color;
        private boolean showLastLine;

        public Builder(Context context) {
            this.context = context;
        }

        /** @param colorRes a color resource id */
        public Builder setColorResource(int colorRes) {
            color = ContextCompat.getColor(context, colorRes);
            return this;
        }

        /** @param dimenRes a dimension resource id: the divider's thickness */
        public Builder setHorizontalSpan(int dimenRes) {
            horizontalSpan = context.getResources().getDimensionPixelSize(dimenRes);
            return this;
        }

        public Builder setShowLastLine(boolean showLastLine) {
            this.showLastLine = showLastLine;
            return this;
        }

        /**
         * Setters that are never called leave their defaults: a thickness of 0 and a color of 0.
         */
        public GridItemDecoration build() {
            return new GridItemDecoration(horizontalSpan, color, showLastLine);
        }
    }
}
