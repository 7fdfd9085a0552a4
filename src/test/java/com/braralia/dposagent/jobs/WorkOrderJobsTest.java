/*
 * Drives the QZ work-order screens against the test server: orders(tab) logs in, opens the list,
 * waits for all three orders and then switches tab. The handling test goes from the list to the
 * detail to the handle screen, feeds a generated photo through the picker's result, then fills the
 * form and checks both the validation toast and the record the server stored.
 */
package com.braralia.dposagent.jobs;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;

import com.braralia.dposagent.JobTest;
import com.braralia.dposagent.R;
import com.braralia.dposagent.ui.QZHomeTabActivity;
import com.braralia.dposagent.ui.ui_qz.workorder.HandleWorkOrdeActivity;
import com.braralia.dposagent.ui.ui_qz.workorder.WorkOrderActivity;
import com.braralia.dposagent.ui.ui_qz.workorder.WorkOrderDetailActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

/** List, view and handle work orders (QZ flow). */
public class WorkOrderJobsTest extends JobTest {

    /**
     * Writes a 40 by 30 solid blue PNG to a temp file, so the picker's result points at a real
     * image file.
     */
    static File photo() throws Exception {
        File f = File.createTempFile("photo", ".png");
        Bitmap b = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        b.eraseColor(Color.BLUE);
        try (FileOutputStream out = new FileOutputStream(f)) {
            b.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return f;
    }

    private WorkOrderActivity orders(int tab) {
        QZHomeTabActivity home = login(QZ_ACCOUNT, PASSWORD, QZHomeTabActivity.class);
        click(home, R.id.tvMineWorkOrder);
        final WorkOrderActivity list = next(WorkOrderActivity.class);
        // All three orders must show before the tab switch, so a later count reflects the tab's
        // filter and not a list still loading.
        waitFor("the orders", () -> count(list.findViewById(R.id.recycle)) == 3);
        // The tab layout's first child is its strip of tab views; clicking the child at index tab
        // selects that tab, so 1 and 3 pick the pending and approved tabs that the tests name.
        ViewGroup tabs = (ViewGroup) ((ViewGroup) list.findViewById(R.id.commontablayout)).getChildAt(0);
        tabs.getChildAt(tab).performClick();
        return list;
    }

    @Test
    public void tabsFilterTheOrdersByState() {
        final WorkOrderActivity list = orders(1);
        waitFor("the pending orders", () -> count(list.findViewById(R.id.recycle)) == 1);
    }

    @Test
    public void anApprovedOrderShowsItsDetailWithoutHandling() {
        final WorkOrderActivity list = orders(3);
        waitFor("the approved orders", () -> count(list.findViewById(R.id.recycle)) == 1);
        row(list.findViewById(R.id.recycle), 0).performClick();
        final WorkOrderDetailActivity detail = next(WorkOrderDetailActivity.class);
        waitFor("the detail", () -> text(detail, R.id.tvWorkOrderStatus).length() > 0);
        assertEquals("审核通过", text(detail, R.id.tvWorkOrderStatus));
        assertEquals("孙一便利店", text(detail, R.id.tvMerchantName));
        // An approved order hides its handle button; INVISIBLE keeps the button's place in the
        // layout.
        assertEquals(View.INVISIBLE, detail.findViewById(R.id.tvConfirm).getVisibility());
    }

    @Test
    public void handlingAPendingOrderSendsItForReview() throws Exception {
        final WorkOrderActivity list = orders(1);
        waitFor("the pending orders", () -> count(list.findViewById(R.id.recycle)) == 1);
        row(list.findViewById(R.id.recycle), 0).performClick();
        WorkOrderDetailActivity detail = next(WorkOrderDetailActivity.class);
        click(detail, R.id.tvConfirm);
        final HandleWorkOrdeActivity handle = next(HandleWorkOrdeActivity.class);
        shadowOf(handle.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        row(handle.findViewById(R.id.recycle), 0).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.ivChoosePhoto).performClick();
        Intent pick = shadowOf(handle).getNextStartedActivityForResult().intent;
        // startActivityForResult is also logged in the plain started-activity queue; this drains
        // that copy of the picker launch, so the queue's next entry is a later launch.
        shadowOf(handle).getNextStartedActivity();
        // Answers the picker's request with RESULT_OK and the photo's file Uri, as a gallery
        // would.
        shadowOf(handle).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo())));
        waitFor("the uploaded photo", () -> count(handle.findViewById(R.id.recycle)) == 2);
        // The upload reached the server: order 1's record now lists one file in OrgFiles.
        assertEquals(1, server.record("workorders", "WorkOrderID", "1").getAsJsonArray("OrgFiles").size());
        click(handle, R.id.tvConfirm);
        // Confirming with the contact fields still empty is refused with the toast asking for a
        // contact person.
        assertEquals("请输入联系人", toast());
        type(handle, R.id.etContactPersonal, "张三");
        type(handle, R.id.tvContactTime, "2026-12-17");
        type(handle, R.id.etContactTelephone, "13900000000");
        type(handle, R.id.etContactCustomerName, "孙一");
        type(handle, R.id.etContactCustomerTelephone, "13900000001");
        type(handle, R.id.etRemark, "已联系商户，交易属实");
        tap(handle, R.id.tvConfirm);
        next(WorkOrderActivity.class);
        // Re-reads the record after the return to the list: the status is now "1" and the typed
        // contact person is stored.
        assertEquals("1", server.record("workorders", "WorkOrderID", "1").get("WorkOrderStatus").getAsString());
        assertEquals("张三", server.record("workorders", "WorkOrderID", "1").get("ContactPersonal").getAsString());
    }
}
