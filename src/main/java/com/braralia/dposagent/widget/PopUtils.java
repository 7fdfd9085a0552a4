package com.braralia.dposagent.widget;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

/**
 * Shows a content view in a pop-up next to an anchor; a touch outside closes it.
 */
public class PopUtils {

    private final View anchor;
    private final PopupWindow popupWindow;

    public PopUtils(TextView anchor, View content) {
        this.anchor = anchor;
        popupWindow = new PopupWindow(content, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindow.setOutsideTouchable(true);
    }

    /** Shows the pop-up below the anchor, moved by x and y pixels. */
    public void showPopXY(int x, int y) {
        popupWindow.showAsDropDown(anchor, x, y);
    }

    public void dismissPop() {
        if (popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }
}
