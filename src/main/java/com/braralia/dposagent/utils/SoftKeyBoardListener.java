/*
 * Watches the decor view's global layouts and compares the window's visible height with the last
 * height recorded. The first layout only records a baseline. A drop of more than 200 px reports
 * keyBoardShow with the size of the drop, and a rise of more than 200 px reports keyBoardHide.
 * Each report moves the baseline, and smaller changes are ignored.
 */
package com.braralia.dposagent.utils;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

import java.util.Map;
import java.util.WeakHashMap;

/**
 * Tells when the soft keyboard opens or closes over an activity, from changes of the visible
 * height of its window.
 */
public class SoftKeyBoardListener {

    private static final int MIN_KEYBOARD_HEIGHT = 200;
    /**
     * Per decor view, this holds the listener added by the latest replacing call. The weak keys
     * let views that are gone drop out of the map.
     */
    private static final Map<View, ViewTreeObserver.OnGlobalLayoutListener> LAST = new WeakHashMap<>();

    public interface OnSoftKeyBoardChangeListener {
        void keyBoardShow(int height);

        void keyBoardHide(int height);
    }

    public static void setListener(Activity activity, OnSoftKeyBoardChangeListener listener) {
        setListener(activity, false, listener);
    }

    /**
     * @param replace drop the listener that an earlier replacing call set on this activity
     */
    public static void setListener(Activity activity, boolean replace, final OnSoftKeyBoardChangeListener listener) {
        final View rootView = activity.getWindow().getDecorView();
        ViewTreeObserver.OnGlobalLayoutListener layoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
            private int visibleHeight;

            @Override
            public void onGlobalLayout() {
                Rect r = new Rect();
                rootView.getWindowVisibleDisplayFrame(r);
                int height = r.height();
                // Example: with a baseline of 1920 and a keyboard that brings the height to 1100,
                // the drop of 820 is more than 200. keyBoardShow(820) is called and the baseline
                // becomes 1100. Returning to 1920 then gives keyBoardHide(820).
                if (visibleHeight == 0) {
                    visibleHeight = height;
                } else if (visibleHeight - height > MIN_KEYBOARD_HEIGHT) {
                    listener.keyBoardShow(visibleHeight - height);
                    visibleHeight = height;
                } else if (height - visibleHeight > MIN_KEYBOARD_HEIGHT) {
                    listener.keyBoardHide(height - visibleHeight);
                    visibleHeight = height;
                }
            }
        };
        // Non-replacing calls are neither recorded nor removed later, so several of them stack on
        // the same view.
        if (replace) {
            ViewTreeObserver.OnGlobalLayoutListener old = LAST.put(rootView, layoutListener);
            if (old != null) {
                rootView.getViewTreeObserver().removeOnGlobalLayoutListener(old);
            }
        }
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
    }
}
