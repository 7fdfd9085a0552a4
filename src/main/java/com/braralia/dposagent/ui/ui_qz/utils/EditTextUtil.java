/*
 * Turns off the text-action menus of an EditText while leaving typing as it is.
 */
package com.braralia.dposagent.ui.ui_qz.utils;

import android.os.Build;
import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.EditText;

public class EditTextUtil {

    /**
     * Turns off the edit menu (select, copy, cut, paste) of a rate field. Typing still works: the
     * callers read the typed values back.
     */
    public static void disAbleEdit(EditText editText) {
        // Returning false from onCreateActionMode stops the action mode from starting, so no menu
        // bar appears.
        ActionMode.Callback noMenu = new ActionMode.Callback() {
            @Override
            public boolean onCreateActionMode(ActionMode mode, Menu menu) {
                return false;
            }

            @Override
            public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
                return false;
            }

            @Override
            public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
                return false;
            }

            @Override
            public void onDestroyActionMode(ActionMode mode) {
            }
        };
        // Without long-click, a long press does not start a selection.
        editText.setLongClickable(false);
        editText.setCustomSelectionActionModeCallback(noMenu);
        // The insertion callback covers the popup shown when the cursor is tapped, and it exists
        // only from API 23.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            editText.setCustomInsertionActionModeCallback(noMenu);
        }
    }
}
