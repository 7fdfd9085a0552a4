package com.braralia.dposagent.widget;

import android.content.Context;
import android.widget.TextView;

import com.braralia.dposagent.R;
import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.utils.MPPointF;

/**
 * Marker shown above the touched point of a line chart, with the point's amount in yuan.
 */
public class XYMarkerView extends MarkerView {

    private final TextView tvContent;

    public XYMarkerView(Context context) {
        super(context, R.layout.custom_marker_view);
        tvContent = (TextView) findViewById(R.id.tvContent);
    }

    @Override
    public void refreshContent(Entry e, Highlight highlight) {
        tvContent.setText("￥" + e.getY() + "元");
        super.refreshContent(e, highlight);
    }

    @Override
    public MPPointF getOffset() {
        // Centred horizontally, just above the point.
        return new MPPointF(-(getWidth() / 2), -getHeight());
    }
}
