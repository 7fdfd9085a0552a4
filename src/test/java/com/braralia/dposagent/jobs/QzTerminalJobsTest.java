/*
 * Drives the QZ terminal screens under Robolectric: manage logs in and opens
 * QZTerminalManageActivity, whose tab strip switches by index to the stock-out (1), recall (2) and
 * terminal list (3) fragments, while the distribution fragment is on show at first. Tests fill
 * forms through picker dialogs with pick, submit with tap, read the outcome from TipDialog through
 * tip and check the stored terminal fields with term. Most waits poll row(RecyclerView, String),
 * which lays a list out at a fixed size and finds a row by exact text. camera writes a generated
 * code picture and names it in a system property, which noCamera clears after each test.
 */
package com.braralia.dposagent.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.braralia.dposagent.JobTest;
import com.braralia.dposagent.R;
import com.braralia.dposagent.dialog.ChooseScanDialog;
import com.braralia.dposagent.dialog.TipDialog;
import com.braralia.dposagent.ui.QZHomeTabActivity;
import com.braralia.dposagent.ui.ui_qz.dialog.DialogChoosChildOrg;
import com.braralia.dposagent.ui.ui_qz.dialog.DialogChooseActiveOrMessage;
import com.braralia.dposagent.ui.ui_qz.dialog.DialogChooseChildPolicy;
import com.braralia.dposagent.ui.ui_qz.dialog.DialogEditPolicy;
import com.braralia.dposagent.ui.ui_qz.terminal.QZTerminalManageActivity;
import com.braralia.dposagent.ui.ui_qz.terminal.SettingPolicyActivity;
import com.braralia.dposagent.ui.ui_qz.terminal.TerBackFragment;
import com.braralia.dposagent.ui.ui_qz.terminal.TerBackRecodActivity;
import com.braralia.dposagent.ui.ui_qz.terminal.TerBackRecordDetailActivity;
import com.braralia.dposagent.ui.ui_qz.terminal.TerFoundInFragment;
import com.braralia.dposagent.ui.ui_qz.terminal.TerListFragment;
import com.braralia.dposagent.ui.ui_qz.terminal.TerOutRecodActivity;
import com.braralia.dposagent.ui.ui_qz.terminal.TerOutRecordDetailActivity;
import com.braralia.dposagent.ui.ui_qz.terminal.TerPolicyRecodActivity;
import com.braralia.dposagent.ui.ui_qz.terminal.TerPolicyRecordDetailActivity;
import com.braralia.dposagent.ui.ui_qz.terminal.TerStockOutFragment;
import com.braralia.dposagent.ui.ui_qz.terminal.TerminalInfoActivity;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.common.BitMatrix;
import com.huawei.hms.hmsscankit.CameraScanActivity;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;

import javax.imageio.ImageIO;

/** The QZ flow's terminal screens. */
public class QzTerminalJobsTest extends JobTest {

    /**
     * Runs after every test so that a picture set by one scan test is not seen by a later test.
     */
    @After
    public void noCamera() {
        System.clearProperty("dposagent.camera.image");
    }

    @Test
    public void distributionShowsTotalsAndThePoliciesModels() {
        QZTerminalManageActivity a = manage();
        View v = frag(a, TerFoundInFragment.class).getView();
        // The totals come from a request, so the first count is awaited before the other counts
        // are read.
        waitFor("the totals", () -> "10".equals(text(v, R.id.tvInventoryTerCount)));
        assertEquals("10", text(v, R.id.tvInventoryTerCount));
        assertEquals("5", text(v, R.id.tvTerStockOutCount));
        assertEquals("3", text(v, R.id.tvTerActiveCount));
        View model = model(v, "QPOS-A");
        assertEquals("6", text(model, R.id.tvInventorySum));
        assertEquals("4", text(model, R.id.tvOutboundSum));
    }

    @Test
    public void stockOutMovesAnSnRangeToASubAgent() {
        QZTerminalManageActivity a = manage();
        tab(a, 1);
        View v = frag(a, TerStockOutFragment.class).getView();
        // With no range and no sub-agent chosen, confirming must stop with the prompt for a start
        // serial.
        tap(v, R.id.tvConfirm);
        assertEquals("请输入开始序列号", toast());
        chooseOrgAndFees(v, "标准政策A-南山", "199", "36");
        // Choosing the row that holds six units fills the range fields from it, so no serials are
        // typed here.
        waitFor("the stock", () -> row(list(v), "台数：6台") != null);
        row(list(v), "台数：6台").findViewById(R.id.llChoosedNum).performClick();
        tap(v, R.id.tvConfirm);
        assertEquals("成功：6台,失败：0台", tip());
        // The six moved units go to QORG2 with sub-policy P3 and deposit 199, while QZ88000007,
        // just past the range, stays with QORG1.
        assertEquals("QORG2", term("QZ88000006", "OrgID"));
        assertEquals("P3", term("QZ88000006", "OrgSubPolicyID"));
        assertEquals("199", term("QZ88000006", "ActiveMoney"));
        assertEquals("QORG1", term("QZ88000007", "OrgID"));
    }

    @Test
    public void stockOutFromADistributionModelSendsTheChosenSubPolicy() {
        QZTerminalManageActivity a = manage();
        // Clicking the stock-out count of a model row switches to the stock-out tab with that
        // model's stock, which is why the six-unit row appears without choosing a tab.
        model(frag(a, TerFoundInFragment.class).getView(), "QPOS-A").findViewById(R.id.tvTerStockOutCount).performClick();
        View v = frag(a, TerStockOutFragment.class).getView();
        waitFor("the model's stock", () -> row(list(v), "台数：6台") != null);
        chooseOrgAndFees(v, "标准政策A-南山", "99", "0");
        // Typing the range after the choices narrows the move to two serials: QZ88000001 to
        // QZ88000002 gives two successes.
        type(v, R.id.etSnStart, "QZ88000001");
        type(v, R.id.etSnEnd, "QZ88000002");
        tap(v, R.id.tvConfirm);
        assertEquals("成功：2台,失败：0台", tip());
        assertEquals("P3", term("QZ88000002", "OrgSubPolicyID"));
        assertEquals("QORG2", term("QZ88000002", "OrgID"));
    }

    @Test
    public void transferBatchShowsItsTerminalsAndUndoMovesThemBack() {
        QZTerminalManageActivity a = manage();
        tab(a, 1);
        tap(frag(a, TerStockOutFragment.class).getView(), R.id.llTerOutRecod);
        TerOutRecodActivity r = next(TerOutRecodActivity.class);
        // The record list loads after a request, so the batch row is awaited by its target label.
        waitFor("the batch", () -> row(list(r.getWindow().getDecorView()), "划拨对象：南山一级代理") != null);
        View batch = row(list(r.getWindow().getDecorView()), "划拨对象：南山一级代理");
        assertEquals("状态：正常", text(batch, R.id.tvStatus));
        batch.findViewById(R.id.tvDetail).performClick();
        TerOutRecordDetailActivity d = next(TerOutRecordDetailActivity.class);
        View dv = d.getWindow().getDecorView();
        waitFor("the terminals", () -> row(list(dv), "QZ88000202") != null);
        assertEquals("成功", text(row(list(dv), "QZ88000202"), R.id.tvStatus));
        // The batch row found before opening the detail is clicked again, because the record
        // activity still holds it.
        batch.findViewById(R.id.tvCancle).performClick();
        // The undo goes through a confirmation dialog and is sent only after its confirm button.
        dialog(TipDialog.class).findViewById(R.id.note_comfirm).performClick();
        waitFor("the undo", () -> "撤回成功".equals(toast()));
        // The row is looked up again because the list is rebuilt after the undo, and the old view
        // may no longer show the new state.
        View undone = row(list(r.getWindow().getDecorView()), "划拨对象：南山一级代理");
        assertEquals("状态：撤销", text(undone, R.id.tvStatus));
        undone.findViewById(R.id.tvCancle).performClick();
        // A batch already undone answers with a toast instead of undoing twice.
        assertEquals("已撤销", toast());
        // After the undo QZ88000201 is back with QORG1 and QZ88000202 has its first sub-policy P1
        // again.
        assertEquals("QORG1", term("QZ88000201", "OrgID"));
        assertEquals("P1", term("QZ88000202", "OrgSubPolicyID"));
    }

    @Test
    public void recallTakesASubAgentsRangeBack() {
        QZTerminalManageActivity a = manage();
        tab(a, 2);
        View v = frag(a, TerBackFragment.class).getView();
        // Without a sub-agent the recall must stop with the prompt to choose one.
        tap(v, R.id.tvConfirm);
        assertEquals("请选择回拨对象", toast());
        tap(v, R.id.llChooseOrg);
        pick(DialogChoosChildOrg.class, "南山一级代理");
        waitFor("the sub-agent's stock", () -> row(list(v), "台数：2台") != null);
        row(list(v), "台数：2台").findViewById(R.id.llChoosedNum).performClick();
        // Choosing the sub-agent's two-unit row fills the start serial with the first serial of
        // that stock.
        assertEquals("QZ88000201", text(v, R.id.etSnStart));
        tap(v, R.id.tvConfirm);
        assertEquals("成功：2台,失败：0台", tip());
        assertEquals("QORG1", term("QZ88000202", "OrgID"));
        assertEquals("P1", term("QZ88000202", "OrgSubPolicyID"));
    }

    @Test
    public void recallBatchShowsItsTerminals() {
        QZTerminalManageActivity a = manage();
        tab(a, 2);
        tap(frag(a, TerBackFragment.class).getView(), R.id.llTerBackRecod);
        TerBackRecodActivity r = next(TerBackRecodActivity.class);
        waitFor("the batch", () -> row(list(r.getWindow().getDecorView()), "回拨对象：福田代理") != null);
        row(list(r.getWindow().getDecorView()), "回拨对象：福田代理").findViewById(R.id.tvDetail).performClick();
        TerBackRecordDetailActivity d = next(TerBackRecordDetailActivity.class);
        waitFor("the terminals", () -> row(list(d.getWindow().getDecorView()), "QZ88000006") != null);
        assertEquals("成功", text(row(list(d.getWindow().getDecorView()), "QZ88000006"), R.id.tvStatus));
        // The batch for 福田代理 held one terminal, QZ88000006.
        assertEquals("共：1台", text(d, R.id.tvCount));
    }

    @Test
    public void terminalListFiltersByStateAndOpensATerminal() {
        // The state here is the id of an entry in the drop-down; the active-sum and silence-sum
        // entries show different subsets of the twelve terminals.
        View v = terminals(R.id.tvSilenceSum);
        waitFor("the active terminal", () -> list(v).getAdapter().getItemCount() == 1);
        View r = row(list(v), "SN号：QZ88000101");
        assertEquals("已激活", text(r, R.id.tvStatus));
        EditText sn = v.findViewById(R.id.etAgentInfo);
        // Searching with an empty field must be refused with the prompt for an SN.
        sn.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals("请输入SN", toast());
        r.findViewById(R.id.tvStatus).performClick();
        TerminalInfoActivity t = next(TerminalInfoActivity.class);
        // The detail screen starts empty and fills after a request, so the SN is awaited before
        // the other fields are checked.
        waitFor("the terminal", () -> !text(t, R.id.tvTerminalSN).isEmpty());
        assertEquals("QZ88000101", text(t, R.id.tvTerminalSN));
        assertEquals("已激活", text(t, R.id.tvActiveStatus));
        assertEquals("标准政策A", text(t, R.id.tvPolicyName));
        assertEquals("QPOS-A", text(t, R.id.tvModelName));
    }

    @Test
    public void oneTerminalsDepositAndFeeAreChanged() {
        View v = terminals(R.id.tvActiveSum);
        waitFor("the unbound terminals", () -> row(list(v), "SN号：QZ88000010") != null);
        row(list(v), "SN号：QZ88000010").findViewById(R.id.tvChangePolicy).performClick();
        DialogEditPolicy d = dialog(DialogEditPolicy.class);
        // The dialog opens with the terminal's current policy name.
        assertEquals("政策名称：高返政策B", text(d, R.id.tvPolicyName));
        // Confirming before a deposit is chosen must be refused with this toast.
        d.findViewById(R.id.note_comfirm).performClick();
        assertEquals("请选择缴纳金额", toast());
        d.findViewById(R.id.llActiveMoney).performClick();
        pick(DialogChooseActiveOrMessage.class, "199");
        d.findViewById(R.id.llMessageInfo).performClick();
        pick(DialogChooseActiveOrMessage.class, "0");
        d.findViewById(R.id.note_comfirm).performClick();
        assertEquals("成功：1台,失败：0台", tip());
        assertEquals("199", term("QZ88000010", "ActiveMoney"));
        assertEquals("0", term("QZ88000010", "MessagePaymentMoney"));
        // QZ88000009 still has fee 36, proving that only the one terminal was changed.
        assertEquals("36", term("QZ88000009", "MessagePaymentMoney"));
    }

    @Test
    public void policyOfAnSnRangeIsChanged() {
        SettingPolicyActivity s = settingPolicy();
        View v = s.getWindow().getDecorView();
        // The ten-unit stock row shows the screen has loaded before any tap.
        waitFor("the stock", () -> row(list(v), "台数：10台") != null);
        tap(v, R.id.tvConfirm);
        // Confirming with no policy chosen must stop with this prompt.
        assertEquals("请选择政策", toast());
        tap(v, R.id.llChoosePolicy);
        pick(DialogChooseChildPolicy.class, "高返政策B");
        fees(v, "99", "36");
        type(v, R.id.etSnStart, "QZ88000001");
        type(v, R.id.etSnEnd, "QZ88000003");
        tap(v, R.id.tvConfirm);
        assertEquals("成功：3台,失败：0台", tip());
        assertEquals("P2", term("QZ88000003", "OrgSubPolicyID"));
        // QZ88000001 to QZ88000003 is three serials, so three succeed, and QZ88000004 just past
        // the range keeps P1.
        assertEquals("P1", term("QZ88000004", "OrgSubPolicyID"));
    }

    @Test
    public void policyChangeBatchShowsItsTerminals() {
        SettingPolicyActivity s = settingPolicy();
        click(s, R.id.llEditPolicy);
        TerPolicyRecodActivity r = next(TerPolicyRecodActivity.class);
        waitFor("the batch", () -> row(list(r.getWindow().getDecorView()), "政策：高返政策B") != null);
        View batch = row(list(r.getWindow().getDecorView()), "政策：高返政策B");
        // The batch for 高返政策B counts two terminals, and the detail list must hold the same two.
        assertEquals("台数：2", text(batch, R.id.tvCount));
        batch.findViewById(R.id.tvDetail).performClick();
        TerPolicyRecordDetailActivity d = next(TerPolicyRecordDetailActivity.class);
        waitFor("the terminals", () -> list(d.getWindow().getDecorView()).getAdapter().getItemCount() == 2);
        assertEquals("成功", text(row(list(d.getWindow().getDecorView()), "QZ88000010"), R.id.tvStatus));
    }

    @Test
    public void scannedBarcodeAndQrFillTheRangeEnds() throws Exception {
        QZTerminalManageActivity a = manage();
        tab(a, 1);
        View v = frag(a, TerStockOutFragment.class).getView();
        // Camera and storage reads are granted first so that the scan starts without a permission
        // request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE);
        // The barcode is set up before the tap so the picture is already in place when the scan
        // starts.
        camera(BarcodeFormat.CODE_128, "QZ88000001");
        tap(v, R.id.ivScanStart);
        dialog(ChooseScanDialog.class).findViewById(R.id.tvChooseBar).performClick();
        // On the barcode path the start field fills with no result passed back here, so only the
        // field is awaited.
        waitFor("the barcode", () -> text(v, R.id.etSnStart).equals("QZ88000001"));
        camera(BarcodeFormat.QR_CODE, "QZ88000004");
        tap(v, R.id.ivScanEnd);
        dialog(ChooseScanDialog.class).findViewById(R.id.tvChooseQr).performClick();
        // On the QR path the scan is started for a result; the test builds the scan activity from
        // that same intent, sets it up and feeds its result code and intent back to the terminal
        // screen.
        Intent scan = shadowOf(a).getNextStartedActivityForResult().intent;
        Activity scanner = Robolectric.buildActivity(CameraScanActivity.class, scan).setup().get();
        shadowOf(a).receiveResult(scan, shadowOf(scanner).getResultCode(), shadowOf(scanner).getResultIntent());
        // The end field must then hold the serial encoded in the QR picture.
        assertEquals("QZ88000004", text(v, R.id.etSnEnd));
    }

    // ---- helpers -----------------------------------------------------------------------------

    private QZTerminalManageActivity manage() {
        // Every terminal test passes through here, so each one logs in again from a fresh start.
        QZHomeTabActivity home = login(QZ_ACCOUNT, PASSWORD, QZHomeTabActivity.class);
        click(home, R.id.tvTerminalManage);
        QZTerminalManageActivity a = next(QZTerminalManageActivity.class);
        // The wait ends only once the list fragment has been created and given its view, since the
        // tab helpers need the fragments present.
        waitFor("the tabs", () -> frag(a, TerListFragment.class) != null && frag(a, TerListFragment.class).getView() != null);
        return a;
    }

    private SettingPolicyActivity settingPolicy() {
        // The policy-setting screen is opened from the terminal screen's button, after manage has
        // loaded the tabs.
        click(manage(), R.id.tvAgtManage);
        return next(SettingPolicyActivity.class);
    }

    /** The terminal list tab narrowed to one state (a choice of the #tvTotal drop-down). */
    private View terminals(int state) {
        // Opens the list at tab index 3 and waits for all twelve terminals before narrowing, so
        // the filter result can be told from an unfinished load.
        QZTerminalManageActivity a = manage();
        tab(a, 3);
        View v = frag(a, TerListFragment.class).getView();
        waitFor("the terminals", () -> list(v).getAdapter().getItemCount() == 12);
        // tvTotal opens the drop-down, and tapping the given id picks the entry; both taps run the
        // main looper until idle.
        tap(v, R.id.tvTotal);
        tap(v, state);
        return v;
    }

    /** Expands the first policy of the distribution tab and answers the row of one model. */
    private View model(View v, String name) {
        // 标准政策A is the first policy; its row is expanded, and the model list nested inside that
        // row is searched for the model name.
        waitFor("the policies", () -> row(list(v), "标准政策A") != null);
        row(list(v), "标准政策A").findViewById(R.id.llTerFoundIn).performClick();
        waitFor("the models", () -> row(list(row(list(v), "标准政策A")), name) != null);
        // The nested list is found again from the policy row because expanding may rebind the
        // outer list's views.
        return row(list(row(list(v), "标准政策A")), name);
    }

    private void chooseOrgAndFees(View v, String policy, String deposit, String fee) {
        // Sub-agent, then policy, then fees are picked in the order the form shows them, each
        // through its own picker dialog.
        tap(v, R.id.llChooseOrg);
        pick(DialogChoosChildOrg.class, "南山一级代理");
        tap(v, R.id.llChoosePolicy);
        pick(DialogChooseChildPolicy.class, policy);
        fees(v, deposit, fee);
    }

    private void fees(View v, String deposit, String fee) {
        // The deposit and fee use the same dialog class, so each pick is made right after its own
        // tap to reach the newest dialog.
        tap(v, R.id.llActiveMoney);
        pick(DialogChooseActiveOrMessage.class, deposit);
        tap(v, R.id.llMessageInfo);
        pick(DialogChooseActiveOrMessage.class, fee);
        // Only the deposit text is checked, which confirms the first pick reached the form.
        assertEquals(deposit, text(v, R.id.tvActiveMoney));
    }

    private void tab(FragmentActivity a, int i) {
        ((ViewGroup) ((ViewGroup) a.findViewById(R.id.commontablayout)).getChildAt(0)).getChildAt(i).performClick();
        // Idling runs the work the tab switch posted, such as showing the fragment, before the
        // test goes on.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void tap(View root, int id) {
        View b = root.findViewById(id);
        // The id in the message tells which view was missing when a form changes.
        assertNotNull("view " + id, b);
        b.performClick();
        // Idling after the click lets posted work, such as a dialog opening, happen before the
        // caller looks for it.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps the row showing label in the newest open dialog of that type. */
    private <T extends Dialog> void pick(Class<T> type, String label) {
        // Both the dialog and its row can appear late, so the wait checks both before the row is
        // looked up again and clicked.
        waitFor(label, () -> dialog(type) != null && row(list(dialog(type).getWindow().getDecorView()), label) != null);
        row(list(dialog(type).getWindow().getDecorView()), label).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The text of the result dialog that a write shows. */
    private String tip() {
        try {
            // A write that fails may show a toast instead of the result dialog; the rethrow adds
            // that toast text to the failure.
            waitFor("the result", () -> dialog(TipDialog.class) != null);
        } catch (AssertionError e) {
            throw new AssertionError("no result; message: " + toast(), e);
        }
        // Returns the text of the result dialog, for example "成功：6台,失败：0台" after a six-unit move.
        return text(dialog(TipDialog.class), R.id.note_content);
    }

    private String term(String sn, String field) {
        // Reads one field of the stored terminal record with that SN, as a string.
        return server.record("qterms", "TerminalSN", sn).get(field).getAsString();
    }

    /** Puts a picture of a code in front of the stand-in camera. */
    private static void camera(BarcodeFormat format, String content) throws Exception {
        // A QR code is encoded at 200 by 200 pixels and any other format at 400 by 200, giving a
        // linear code room for its bars.
        BitMatrix m = new MultiFormatWriter().encode(content, format, format == BarcodeFormat.QR_CODE ? 200 : 400, 200);
        BufferedImage img = new BufferedImage(m.getWidth(), m.getHeight(), BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < m.getWidth(); x++)
            for (int y = 0; y < m.getHeight(); y++) img.setRGB(x, y, m.get(x, y) ? 0 : 0xFFFFFF);
        File f = new File(Files.createTempDirectory("camera").toFile(), "code.png");
        ImageIO.write(img, "png", f);
        // The path is handed over through a system property read outside this class, and noCamera
        // clears it after each test.
        System.setProperty("dposagent.camera.image", f.getPath());
    }

    /** The shown row of the list whose views show label, after laying the list out. */
    private static View row(RecyclerView rv, String label) {
        // A missing list answers null, so polling conditions stay false until the list exists.
        if (rv == null) return null;
        // Lays the list out at 1080 by 6000 pixels, exactly, so the rows bound to that area exist
        // as children; rows beyond that height are not searched.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 6000);
        // Only attached child rows are checked, in order, and the first one that shows the label
        // is returned.
        for (int i = 0; i < rv.getChildCount(); i++) if (shows(rv.getChildAt(i), label)) return rv.getChildAt(i);
        return null;
    }

    private static boolean shows(View v, String label) {
        // The label must equal the whole text of a TextView; children of groups are searched depth
        // first, to any depth.
        if (v instanceof TextView && ((TextView) v).getText().toString().equals(label)) return true;
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) if (shows(((ViewGroup) v).getChildAt(i), label)) return true;
        return false;
    }
}
