/*
 * Drives the old flow's terminal screens under Robolectric, starting each test from `overview()`:
 * counts, own and sub-agent lists, filters by state, serial search, transfer, recall, rate
 * setting, records and exchange. Lists are read as plain strings through `texts` and `rows`, which
 * join the text of the visible TextViews of each row in tree order. Dialogs are taken from
 * Robolectric's latest dialog, and `waitForDialog` polls until a showing dialog has the wanted
 * content. Effects are checked against the `server` records through `field`, except where a key
 * may be absent. The QR test writes an image to the temporary folder and passes its path to the
 * camera through a system property, which it clears itself.
 */
package com.braralia.dposagent.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import com.braralia.dposagent.JobTest;
import com.braralia.dposagent.R;
import com.braralia.dposagent.scaner.ScanActivity;
import com.braralia.dposagent.ui.HomeTabActivity;
import com.braralia.dposagent.ui.merchant.MemberRateActivity;
import com.braralia.dposagent.ui.terminal.JuniorTermianlDetailActivity;
import com.braralia.dposagent.ui.terminal.SelfTermianlDetailActivity;
import com.braralia.dposagent.ui.terminal.TerminalActiveActivity;
import com.braralia.dposagent.ui.terminal.TerminalDetailActivity;
import com.braralia.dposagent.ui.terminal.TerminalManageActivity;
import com.braralia.dposagent.ui.terminal.TerminalQueryActivity;
import com.braralia.dposagent.ui.terminal.exchange.ExchangeRecodeActivity;
import com.braralia.dposagent.ui.terminal.exchange.TerminalExchangeActivity;
import com.braralia.dposagent.ui.terminal.recodeback.TerminalBackActivity;
import com.braralia.dposagent.ui.terminal.recodeback.TerminalBackDetailActivity;
import com.braralia.dposagent.ui.terminal.transfer.ChooseTransferFragment;
import com.braralia.dposagent.ui.terminal.transfer.LowerTransferFragment;
import com.braralia.dposagent.ui.terminal.transfer.SuperiorTransferFragment;
import com.braralia.dposagent.ui.terminal.transfer.TerminalReceiverActivity;
import com.braralia.dposagent.ui.terminal.transfer.TerminalTransferActivity;
import com.braralia.dposagent.ui.terminal.transfer.TerminlFragmentActive;
import com.braralia.dposagent.ui.terminal.transfer.TerminlFragmentAll;
import com.braralia.dposagent.ui.terminal.transfer.TransferRecodeActivity;
import com.braralia.dposagent.ui.terminal.transfer.TransferRecodeDetailActivity;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.awt.image.BufferedImage;
import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;

/** The old flow's terminal screens, from the login on. */
public class OldTerminalJobsTest extends JobTest {

    /**
     * A fresh folder for each test, removed afterwards; it holds the QR code picture of the scan
     * test.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /** Logs in with the old account and opens the terminal overview from the home page. */
    private TerminalManageActivity overview() {
        HomeTabActivity home = login(OLD_ACCOUNT, PASSWORD, HomeTabActivity.class);
        click(home, R.id.tvTerminalManage);
        final TerminalManageActivity m = next(TerminalManageActivity.class);
        // The counts arrive asynchronously; once the total is filled, callers read the other count
        // fields without waiting.
        waitFor("the counts", () -> !text(m, R.id.tvSumterminalcount).isEmpty());
        return m;
    }

    /**
     * A view that is not visible contributes nothing, together with its subtree; each visible
     * TextView gives its text plus a space, and other non-group views give "". For example, a row
     * with visible "SN1" and "已激活" gives "SN1 已激活 ".
     */
    private static String texts(View v) {
        if (v.getVisibility() != View.VISIBLE) return "";
        if (v instanceof TextView) return ((TextView) v).getText() + " ";
        StringBuilder sb = new StringBuilder();
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++)
            sb.append(texts(((ViewGroup) v).getChildAt(i)));
        return sb.toString();
    }

    /** A terminal row's merchant or org, bind state and activation state. */
    private static String states(View row) {
        // For example, an unbound terminal in stock reads "库存中 未绑定 未激活".
        return text(row, R.id.tvMembername) + " " + text(row, R.id.tvBindstatus) + " " + text(row, R.id.tvActivatestatus);
    }

    /** Lays out the list inside the given view and gives each row shown as its visible texts. */
    private static List<String> rows(View list) {
        List<String> out = new ArrayList<>();
        // `trim` drops the trailing space that `texts` leaves after the last text.
        for (int i = 0; i < count(list); i++) out.add(texts(row(list, i)).trim());
        return out;
    }

    /** The view of the activity's fragment of the given class. */
    private static View fragment(FragmentActivity a, Class<? extends Fragment> type) {
        // The first fragment that is an instance of `type` wins; if none matches, the test fails
        // with the fragment class name.
        for (Fragment f : a.getSupportFragmentManager().getFragments()) if (type.isInstance(f)) return f.getView();
        throw new AssertionError("no " + type.getSimpleName());
    }

    private static Dialog dialog() {
        // This is the most recent dialog in the whole app, not only in one activity, so a dialog
        // from an earlier step can still be returned.
        return ShadowDialog.getLatestDialog();
    }

    private static String dialogText(Dialog d) {
        TextView content = d.findViewById(R.id.note_content);
        return content == null ? null : content.getText().toString(); // null: the loading dialog
    }

    private void waitForDialog(final String content) {
        // Checking `isShowing` keeps a dismissed dialog with the same text from counting, and
        // `content.equals` accepts the null given for a loading dialog.
        waitFor("dialog " + content, () -> dialog() != null && dialog().isShowing() && content.equals(dialogText(dialog())));
    }

    /**
     * The key must exist in the record, because `getAsString` is called on whatever `get` returns.
     */
    private String field(String sn, String k) {
        return server.record("terminals", "terminalsn", sn).get(k).getAsString();
    }

    @Test
    public void overviewShowsTheCountsByState() {
        TerminalManageActivity m = overview();
        // The total of 16 is 11 own terminals plus 5 held by sub-agents, as the last two fields
        // show.
        assertEquals("16", text(m, R.id.tvSumterminalcount));
        assertEquals("8", text(m, R.id.tvSelfunbindedcount));
        assertEquals("2", text(m, R.id.tvOtheractivatedcount));
        assertEquals("1", text(m, R.id.tvSumreachcount));
        assertEquals("自有终端总数量 11(台)", text(m, R.id.tvSelfterminalcount));
        assertEquals("下级终端总数量 5(台)", text(m, R.id.tvOtherterminalcount));
    }

    @Test
    public void ownTerminalsOpenTheirDetailAndSubAgentsShowTheirCounts() {
        TerminalManageActivity m = overview();
        click(m, R.id.tvSelfterminalcount);
        final SelfTermianlDetailActivity self = next(SelfTermianlDetailActivity.class);
        // Exactly 11 rows, matching the own-terminal count on the overview.
        waitFor("own terminals", () -> count(self.findViewById(R.id.recycle)) == 11);
        assertEquals("库存中 未绑定 未激活", states(row(self.findViewById(R.id.recycle), 0)));
        // Index 10 is the last of the 11 rows: a terminal that is bound but not yet activated.
        assertEquals("周*伟 已绑定 未激活", states(row(self.findViewById(R.id.recycle), 10)));
        // Row 8 is expected to be SN100101, which the detail screen then shows as activated.
        row(self.findViewById(R.id.recycle), 8).performClick();
        final TerminalDetailActivity detail = next(TerminalDetailActivity.class);
        waitFor("the detail", () -> count(detail.findViewById(R.id.refresh)) > 0);
        String all = String.join("|", rows(detail.findViewById(R.id.refresh)));
        assertTrue(all, all.contains("SN100101") && all.contains("陈小明") && all.contains("已激活"));

        // The overview activity object stays usable while the detail screens are on top, so it is
        // driven again without navigating back.
        click(m, R.id.tvOtherterminalcount);
        final JuniorTermianlDetailActivity junior = next(JuniorTermianlDetailActivity.class);
        waitFor("sub-agents", () -> count(junior.findViewById(R.id.refresh)) > 0);
        String first = rows(junior.findViewById(R.id.refresh)).get(0);
        assertTrue(first, first.contains("李四商务") && first.contains("4"));
    }

    @Test
    public void terminalsByStateAreFilteredBySerial() {
        TerminalManageActivity m = overview();
        tap(m, R.id.llSelfTv3);
        final TerminalActiveActivity t = next(TerminalActiveActivity.class);
        assertEquals("自有终端/已激活", text(t, R.id.tvTitle));
        // This tile lists the own terminals that are activated: two of them.
        waitFor("activated terminals", () -> count(t.findViewById(R.id.deviceRecycle)) == 2);
        click(t, R.id.tvDeviceStartBtn);
        // An empty keyword is refused with a toast.
        assertEquals("请输入SN号或机构名称", toast());
        // A partial serial is enough: "0102" matches only SN100102.
        type(t, R.id.etDeviceKeyWord, "0102");
        click(t, R.id.tvDeviceStartBtn);
        waitFor("the match", () -> count(t.findViewById(R.id.deviceRecycle)) == 1);
        assertTrue(rows(t.findViewById(R.id.deviceRecycle)).get(0).contains("SN100102"));
    }

    @Test
    public void searchBySerialInTheStateTabs() {
        TerminalManageActivity m = overview();
        click(m, R.id.tvTerminalSearch);
        final TerminalQueryActivity q = next(TerminalQueryActivity.class);
        click(q, R.id.tvDeviceStartBtn);
        assertEquals("请输入序列号", toast());
        type(q, R.id.etDeviceKeyWord, "SN1001");
        click(q, R.id.tvDeviceStartBtn);
        // The prefix SN1001 matches three terminals in the all tab, and two of them are activated.
        waitFor("all matches", () -> count(fragment(q, TerminlFragmentAll.class).findViewById(R.id.terRecycle)) == 3);
        ((ViewPager) q.findViewById(R.id.vp)).setCurrentItem(3);
        waitFor("activated matches", () -> count(fragment(q, TerminlFragmentActive.class).findViewById(R.id.terRecycle)) == 2);
        View active = row(fragment(q, TerminlFragmentActive.class).findViewById(R.id.terRecycle), 0);
        assertEquals("SN100101", text(active, R.id.tvTerminalsn));
        assertEquals("星辰支付服务 已激活 已激活", states(active));
        // Closing and reopening the search starts with an empty keyword, so the activated tab then
        // lists all 4 activated terminals.
        q.finish();
        pause();
        click(m, R.id.tvTerminalSearch);
        TerminalQueryActivity again = next(TerminalQueryActivity.class);
        ((ViewPager) again.findViewById(R.id.vp)).setCurrentItem(3);
        waitFor("every activated terminal", () -> count(fragment(again, TerminlFragmentActive.class).findViewById(R.id.terRecycle)) == 4);
    }

    @Test
    public void transferPickedTerminalsToASubAgent() {
        TerminalManageActivity m = overview();
        click(m, R.id.tvTerminalTransfer);
        final TerminalTransferActivity t = next(TerminalTransferActivity.class);
        // The 8 transferable terminals equal the overview's count of own unbound terminals.
        waitFor("transferable terminals", () -> "8".equals(text(t, R.id.tvTransferNum)));
        View list = fragment(t, ChooseTransferFragment.class).findViewById(R.id.deviceRecycle);
        row(list, 0).findViewById(R.id.rlCheckBox).performClick();
        // Picking one row updates the running total at once, with no request.
        assertEquals("总计：1台", text(t, R.id.tvChoosedNum));
        List<String> shown = rows(list);
        // After a pick, the first row repeats the picked terminal and the second is its original
        // row; the rate test relies on this pick row.
        assertTrue(shown.toString(), shown.get(0).contains("序列号:SN100001") && shown.get(1).contains("序列号:SN100001"));

        click(t, R.id.tvConfirmTransfer);
        // The amount dialog opens synchronously on confirm, so the latest dialog can be read
        // without waiting.
        Dialog amount = dialog();
        amount.findViewById(R.id.note_comfirm).performClick();
        // Confirming without an amount is refused with a toast.
        assertEquals("请输入返现金额", toast());
        ((TextView) amount.findViewById(R.id.etMoney)).setText("60");
        amount.findViewById(R.id.note_comfirm).performClick();
        final TerminalReceiverActivity r = next(TerminalReceiverActivity.class);
        waitFor("sub-agents", () -> count(r.findViewById(R.id.receiverRecycle)) > 0);
        row(r.findViewById(R.id.receiverRecycle), 0).performClick();
        // The confirmation names the chosen sub-agent together with its phone number.
        assertEquals("是否将机具划拨给 李四商务(13800000002)", dialogText(dialog()));
        dialog().findViewById(R.id.note_comfirm).performClick();
        waitForDialog("操作成功，共1台");
        assertEquals("ORG002", field("SN100001", "orgid"));
        // The transfer moves the terminal to ORG002 and stores the cash-back amount as the string
        // "60".
        assertEquals("60", field("SN100001", "backmoney"));
    }

    @Test
    public void recallASerialRangeFromASubAgent() {
        TerminalManageActivity m = overview();
        click(m, R.id.tvTerminalRecycle);
        final TerminalTransferActivity t = next(TerminalTransferActivity.class);
        // the pick tab's list answers first, so its count does not overwrite the range's
        waitFor("the recallable terminals", () -> count(fragment(t, ChooseTransferFragment.class).findViewById(R.id.deviceRecycle)) > 0);
        ((ViewPager) t.findViewById(R.id.vp)).setCurrentItem(1);
        // Running the main looper's pending work completes the page switch before the range fields
        // are used.
        shadowOf(Looper.getMainLooper()).idle();
        click(t, R.id.tvConfirmTransfer);
        // The serial prefix is the first required field of a range.
        assertEquals("请输入回拨终端前缀", toast());
        type(t, R.id.etSnprefix, "SN");
        // the preview counts what the recall will take: no bound terminal
        type(t, R.id.etStartsn, "100101");
        type(t, R.id.etEndsn, "100103");
        click(t, R.id.tvConfirmTransfer);
        // Inside the first range there is nothing to recall, so no confirmation dialog appears,
        // only the toast.
        waitFor("the empty range", () -> "该区间没有可操作的终端".equals(toast()));
        type(t, R.id.etStartsn, "200001");
        type(t, R.id.etEndsn, "200009");
        tap(t, R.id.tvConfirmTransfer);
        waitForDialog("该区间共2台终端，确认操作吗？");
        // The preview also updates the chosen total to 2 before anything is confirmed.
        assertEquals("总计：2台", text(t, R.id.tvChoosedNum));
        dialog().findViewById(R.id.note_comfirm).performClick();
        waitForDialog("操作成功，共2台");
        assertEquals("ORG001", field("SN200002", "orgid"));
        // SN200002 is back with ORG001, while SN200003, which lies inside the range but is not one
        // of the two counted, stays with ORG002.
        assertEquals("ORG002", field("SN200003", "orgid"));
    }

    @Test
    public void setTheRatesOfPickedTerminals() {
        TerminalManageActivity m = overview();
        click(m, R.id.tvTerminalRate);
        final TerminalTransferActivity t = next(TerminalTransferActivity.class);
        final View list = fragment(t, ChooseTransferFragment.class).findViewById(R.id.deviceRecycle);
        waitFor("the terminals", () -> count(list) > 0);
        click(t, R.id.tvConfirmTransfer);
        // Confirming with nothing picked is refused.
        assertEquals("请选择设置终端", toast());
        assertTrue(rows(list).get(0).contains("SN200001"));
        row(list, 0).findViewById(R.id.rlCheckBox).performClick();
        // a pick whose row the search hides can still be taken back
        type(t, R.id.etDeviceKeyWord, "SN3000");
        click(t, R.id.tvDeviceStartBtn);
        // The two rows are the kept pick of SN200001 and the single match for "SN3000".
        waitFor("the match", () -> count(list) == 2);
        // Deleting from the pick row removes the pick even though the search hides its original
        // row; the total drops to 0.
        row(list, 0).findViewById(R.id.tvDelete).performClick();
        assertEquals("总计：0台", text(t, R.id.tvChoosedNum));
        // With the pick gone, row 0 is now the SN3000 match, and that terminal is picked instead.
        row(list, 0).findViewById(R.id.rlCheckBox).performClick();
        click(t, R.id.tvConfirmTransfer);
        // One terminal picked, and one of them can take rates.
        assertEquals("共1台，可设置1台", dialogText(dialog()));
        dialog().findViewById(R.id.note_comfirm).performClick();

        final MemberRateActivity rate = next(MemberRateActivity.class);
        assertEquals("终端", text(rate, R.id.tvTitle));
        // The rate screen lists six rate rows for the terminal.
        waitFor("the rates", () -> count(rate.findViewById(R.id.memberRateRecycle)) == 6);
        // In row 1, the field tagged "2" is the one whose value ends up in `creditrate`.
        TextView credit = row(rate.findViewById(R.id.memberRateRecycle), 1).findViewWithTag("2");
        credit.setText("0.6");
        // Advances the main looper's clock by 1.6 seconds, so that callbacks posted with a delay
        // of up to that long after the edit have run before confirming.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1600));
        click(rate, R.id.tvConfirm);
        waitForDialog("终端费率修改成功");
        assertEquals("0.6", field("SN300001", "creditrate"));
        // SN200001 was picked and then removed, so it has no `creditrate` key at all; the raw
        // record is read because `field` needs the key to exist.
        assertTrue(server.record("terminals", "terminalsn", "SN200001").get("creditrate") == null);
    }

    @Test
    public void transferRecordsOfBothSidesAndABatchsTerminals() {
        TerminalManageActivity m = overview();
        click(m, R.id.tvTerminalTransfer);
        TerminalTransferActivity t = next(TerminalTransferActivity.class);
        click(t, R.id.tvTransferRecode);
        final TransferRecodeActivity r = next(TransferRecodeActivity.class);
        // The superior tab holds one batch, which came from the head office.
        waitFor("from the superior", () -> count(fragment(r, SuperiorTransferFragment.class).findViewById(R.id.transferRecycle)) == 1);
        assertTrue(rows(fragment(r, SuperiorTransferFragment.class).findViewById(R.id.transferRecycle)).get(0).contains("总部"));
        ((ViewPager) r.findViewById(R.id.vp)).setCurrentItem(1);
        final View lower = fragment(r, LowerTransferFragment.class).findViewById(R.id.transferRecycle);
        // The lower tab holds one batch, the one sent to the sub-agent.
        waitFor("to sub-agents", () -> count(lower) == 1);
        assertTrue(rows(lower).get(0).contains("李四商务"));
        row(lower, 0).performClick();
        final TransferRecodeDetailActivity d = next(TransferRecodeDetailActivity.class);
        // The batch holds three terminals, and the count field agrees with its rows.
        waitFor("the batch", () -> count(d.findViewById(R.id.recycleRecode)) == 3);
        assertEquals("3", text(d, R.id.tvTransferNum));
        assertTrue(rows(d.findViewById(R.id.recycleRecode)).get(2).contains("SN200003"));
    }

    @Test
    public void recallRecordsAndABatchsTerminals() {
        TerminalManageActivity m = overview();
        click(m, R.id.tvTerminalRecycle);
        TerminalTransferActivity t = next(TerminalTransferActivity.class);
        click(t, R.id.tvTransferRecode);
        final TerminalBackActivity b = next(TerminalBackActivity.class);
        // One recall batch is listed, and it holds SN100008.
        waitFor("the batches", () -> count(b.findViewById(R.id.deviceRecycle)) == 1);
        row(b.findViewById(R.id.deviceRecycle), 0).performClick();
        final TerminalBackDetailActivity d = next(TerminalBackDetailActivity.class);
        waitFor("the batch", () -> count(d.findViewById(R.id.deviceRecycle)) == 1);
        assertTrue(rows(d.findViewById(R.id.deviceRecycle)).get(0).contains("SN100008"));
    }

    private TerminalExchangeActivity exchange() {
        TerminalManageActivity m = overview();
        click(m, R.id.tvTerminalChange);
        final TerminalExchangeActivity e = next(TerminalExchangeActivity.class);
        // The screen is ready once its note text has loaded.
        waitFor("the note", () -> text(e, R.id.tvNote).startsWith("换机须知"));
        return e;
    }

    @Test
    public void exchangeAMerchantsTerminalByTypedSerials() {
        final TerminalExchangeActivity e = exchange();
        tap(e, R.id.tvConfirm);
        // With every field empty, the merchant's phone number is the first field checked.
        assertEquals("请输入商户手机号", toast());
        type(e, R.id.etMerchantNum, "13900000003");
        type(e, R.id.etOldTerminalSN, "SN100103");
        type(e, R.id.etNewTerminalSN, "SN100007");
        type(e, R.id.etExchangeReason, "屏幕损坏");
        tap(e, R.id.tvConfirm);
        waitForDialog("换机成功");
        // The exchange updates both sides: the new terminal points to the member, and the member
        // record points to the new serial.
        assertEquals("MB003", field("SN100007", "memberid"));
        assertEquals("SN100007", server.record("members", "memberid", "MB003").get("terminalsn").getAsString());
    }

    @Test
    public void exchangeRecordsList() {
        TerminalExchangeActivity e = exchange();
        tap(e, R.id.tvExchangeRecode);
        final ExchangeRecodeActivity r = next(ExchangeRecodeActivity.class);
        waitFor("the records", () -> count(r.findViewById(R.id.deviceRecycle)) == 1);
        String first = rows(r.findViewById(R.id.deviceRecycle)).get(0);
        // The single exchange record shows the serial and the reason that were stored with it.
        assertTrue(first, first.contains("SN100009") && first.contains("设备损坏"));
    }

    @Test
    public void scanTheNewSerialWithTheCamera() throws Exception {
        TerminalExchangeActivity e = exchange();
        // Encodes SN100007 as a 200×200 QR code; every set module becomes a black pixel (0) and
        // every other pixel white (0xFFFFFF).
        BitMatrix code = new QRCodeWriter().encode("SN100007", BarcodeFormat.QR_CODE, 200, 200);
        BufferedImage png = new BufferedImage(200, 200, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < 200; x++) for (int y = 0; y < 200; y++) png.setRGB(x, y, code.get(x, y) ? 0 : 0xFFFFFF);
        File picture = tmp.newFile("code.png");
        ImageIO.write(png, "png", picture);
        System.setProperty("dposagent.camera.image", picture.getPath());
        // The `finally` clears the property even when the test fails, because this class has no
        // `@After` that would do it.
        try {
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
            tap(e, R.id.ivScanerNew);
            // Robolectric records the started activity instead of launching it, so the intent is
            // taken here and `ScanActivity` is built from it by hand.
            ShadowActivity.IntentForResult started = shadowOf(e).getNextStartedActivityForResult();
            final ScanActivity scan = Robolectric.buildActivity(ScanActivity.class, started.intent).setup().get();
            // The photo option of the scan screen is hidden.
            assertEquals(View.GONE, scan.findViewById(R.id.tvScannerPhoto).getVisibility());
            // The scan screen finishes after reading the code from the picture.
            waitFor("the code", scan::isFinishing);
            // Hands the scan's result back to the exchange screen by hand, just as the system
            // would when the scan activity finishes.
            shadowOf(e).receiveResult(started.intent, shadowOf(scan).getResultCode(), shadowOf(scan).getResultIntent());
            assertEquals("SN100007", text(e, R.id.etNewTerminalSN));
        } finally {
            System.clearProperty("dposagent.camera.image");
        }
    }
}
