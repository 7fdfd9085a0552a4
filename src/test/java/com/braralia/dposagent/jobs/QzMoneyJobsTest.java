/*
 * Drives the QZ agent's money screens through the real UI under Robolectric, checking both what
 * the screens show and, after writes, the records held by the inherited server. Every test starts
 * from profitManage, which logs in with the QZ account, opens ProfitManageActivity from the home
 * tab and lets the main looper run briefly; profitTotal goes one step further to
 * OrgProfitsTotalActivity. Tests then click, type and wait for list counts or texts to settle
 * before asserting, because the screens fill in after their requests return.
 */
package com.braralia.dposagent.jobs;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.braralia.dposagent.JobTest;
import com.braralia.dposagent.R;
import com.braralia.dposagent.ui.QZHomeTabActivity;
import com.braralia.dposagent.ui.ui_qz.profit.MineCashRecodFragment;
import com.braralia.dposagent.ui.ui_qz.profit.NextCashRecodFragment;
import com.braralia.dposagent.ui.ui_qz.profit.OrgProfitsDetailedActivity;
import com.braralia.dposagent.ui.ui_qz.profit.OrgProfitsTotalActivity;
import com.braralia.dposagent.ui.ui_qz.profit.OrgRevenueManagementActivity;
import com.braralia.dposagent.ui.ui_qz.profit.OrgWalletTxActivity;
import com.braralia.dposagent.ui.ui_qz.profit.ProfitManageActivity;
import com.braralia.dposagent.ui.ui_qz.profit.WalletListActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Date;
import java.util.Locale;

import javax.imageio.ImageIO;

/** Wallet, withdrawals, profit totals, monthly statements and team revenue of the QZ flow. */
public class QzMoneyJobsTest extends JobTest {
    /**
     * Gives each test its own folder for the statement photo; JUnit deletes it after the test.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void walletBalanceAndBothWithdrawalRecordLists() {
        ProfitManageActivity profit = profitManage();
        // The balance arrives after a request, so the check waits instead of asserting at once.
        waitFor("the balance", () -> "2659.00".equals(text(profit, R.id.tvTxBalance)));
        assertEquals("预开票剩余金额：0.00", text(profit, R.id.tvInvoiceAmount));
        // The sub-agents' record page is checked first, while it is still the page on show; the
        // other page is reached only after clicking its tab label below.
        RecyclerView next = records(profit, NextCashRecodFragment.class);
        waitFor("the sub-agents' records", () -> next.getAdapter().getItemCount() == 1);
        assertEquals("南山一级代理", text(row(next, 0), R.id.tvOrgName));
        // Clicks by visible label because the tab has no id to reach; clickText fails the test if
        // nothing shows that text.
        clickText(profit.getWindow().getDecorView(), "我的提现记录");
        RecyclerView mine = records(profit, MineCashRecodFragment.class);
        waitFor("my records", () -> mine.getAdapter().getItemCount() == 1);
        assertEquals("500.00", text(row(mine, 0), R.id.tvTxMoney));
        // The bill entry is not open yet, so the only expected outcome is the toast.
        click(profit, R.id.tvBill);
        assertEquals("暂未开通！", toast());
    }

    @Test
    public void withdrawingFromAWalletLowersItsBalance() {
        ProfitManageActivity profit = profitManage();
        click(profit, R.id.tvWalletTx);
        WalletListActivity wallets = next(WalletListActivity.class);
        RecyclerView rows = list(wallets, R.id.recycle);
        waitFor("the wallets", () -> rows.getAdapter().getItemCount() == 2);
        row(rows, 0).findViewById(R.id.tv_btn_cashout).performClick();
        OrgWalletTxActivity tx = next(OrgWalletTxActivity.class);
        // 2560.00 is the cashable total of the first wallet, which is less than the 2659.00
        // overall balance shown on the profit screen.
        assertEquals("可提现总金额：2560.00", text(tx, R.id.tvTxBalanceTotal));
        // An empty amount must be rejected before any request, so the toast is checked straight
        // after the click.
        click(tx, R.id.tvConfirm);
        assertEquals("请输入提现金额", toast());
        type(tx, R.id.etTxBalance, "100");
        click(tx, R.id.tvConfirm);
        waitFor("the result", () -> "提现成功".equals(toast()));
        // The server record proves the write: 2560.00 minus the 100 typed is 2460.00 for wallet
        // QW1.
        assertEquals("2460.00", server.record("qwallets", "WalletID", "QW1").get("TxBalance").getAsString());
    }

    @Test
    public void profitTotalsByTabAndStatementsByConfirmState() {
        OrgProfitsTotalActivity total = profitTotal();
        // Two figures are shown side by side; 214.75 is the default tab's total and 99.00 the
        // second figure.
        waitFor("the totals", () -> "214.75".equals(text(total, R.id.tv_product_profit)));
        assertEquals("99.00", text(total, R.id.tv_product_profit2));
        RecyclerView rows = list(total, R.id.recycle);
        waitFor("the statements", () -> rows.getAdapter().getItemCount() == 2);
        // Switching to the today tab reloads the totals; 107.25 is the same amount the daily
        // detail test expects for today's row.
        clickText(total.getWindow().getDecorView(), "今日收益");
        waitFor("today's totals", () -> "107.25".equals(text(total, R.id.tv_product_profit)));
        click(total, R.id.llIsConfirm);
        // The confirm-state filter opens as a popup window, not a dialog, so it is found through
        // the application shadow; tv1 is the option that leaves only the pending statement.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.tv1).performClick();
        waitFor("the pending statement", () -> rows.getAdapter().getItemCount() == 1);
        assertEquals("待确认", text(row(rows, 0), R.id.tvIsConfirm));
    }

    @Test
    public void confirmingAMonthlyStatementWithItsPhoto() throws Exception {
        // Granting these up front keeps the photo flow from stopping at a permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        File picture = tmp.newFile("letter.png");
        // A new TYPE_INT_RGB image is all black; 60 by 40 pixels is enough for a valid PNG that
        // the app can load.
        ImageIO.write(new BufferedImage(60, 40, BufferedImage.TYPE_INT_RGB), "png", picture);
        OrgProfitsTotalActivity total = profitTotal();
        RecyclerView rows = list(total, R.id.recycle);
        waitFor("the statements", () -> rows.getAdapter().getItemCount() == 2);
        // The second statement is the unconfirmed one; tapping its state opens the confirm dialog,
        // which is recognised by holding ivConfirmPhoto.
        row(rows, 1).findViewById(R.id.tvIsConfirm).performClick();
        Dialog statement = dialog(total, R.id.ivConfirmPhoto);
        waitFor("the statement", () -> "月结总收益：1430.00元".equals(text(statement, R.id.tvMonthProfitsTotal)));
        statement.findViewById(R.id.tvConfirm).performClick();
        // Confirming before a photo is attached must be refused with this toast and no request.
        assertEquals("请上传确认函", toast());
        statement.findViewById(R.id.ivConfirmPhoto).performClick();
        dialog(total, R.id.ivChoosePhoto).findViewById(R.id.ivChoosePhoto).performClick();
        // The photo chooser starts a pick for result; the test answers it itself with the
        // temporary file's Uri as if a gallery had returned it.
        ShadowActivity.IntentForResult pick = shadowOf(total).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        shadowOf(total).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        // Loading the picked photo may lag, so each check clears the toasts and tries to confirm
        // again; a click that raises no toast means the missing-photo prompt has stopped and the
        // confirm went ahead.
        waitFor("the photo to be sent", () -> {
            ShadowToast.reset();
            statement.findViewById(R.id.tvConfirm).performClick();
            return toast() == null;
        });
        waitFor("the confirmation", () -> "确认成功".equals(toast()));
        // The stored statement ME2 must now carry IsConfirm 1, and the list row must follow it.
        assertEquals("1", server.record("qearn", "OrgMonthEarnStatID", "ME2").get("IsConfirm").getAsString());
        assertEquals("已确认", text(row(rows, 1), R.id.tvIsConfirm));
    }

    @Test
    public void dailyProfitDetailsOfThisMonth() {
        OrgProfitsTotalActivity total = profitTotal();
        click(total, R.id.llProfitDetail);
        OrgProfitsDetailedActivity days = next(OrgProfitsDetailedActivity.class);
        RecyclerView rows = list(days, R.id.recycle);
        waitFor("the days", () -> rows.getAdapter().getItemCount() > 0);
        View today = row(rows, 0);
        // The first row is today, formatted in the US locale to match the yyyy-MM-dd text the row
        // shows.
        assertEquals(new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date()),
                text(today, R.id.tvStatDateTime));
        assertEquals("￥107.25", text(today, R.id.tvDayProfitsTotal));
    }

    @Test
    public void teamRevenueBySubAgentForYesterday() {
        OrgProfitsTotalActivity total = profitTotal();
        click(total, R.id.tvProfitManage);
        OrgRevenueManagementActivity team = next(OrgRevenueManagementActivity.class);
        RecyclerView rows = list(team, R.id.recycle);
        waitFor("this month's revenue", () -> rows.getAdapter().getItemCount() == 2);
        click(team, R.id.tvTradeDate);
        // button1 is the dialog's positive button, so the date dialog is accepted with the date it
        // already shows.
        dialog(team, android.R.id.button1).findViewById(android.R.id.button1).performClick();
        waitFor("yesterday's revenue", () -> replied(team));
        assertEquals("14.00", text(team, R.id.tv_product_profit));
        // Each sort click sends a new request, so every click is followed by its own wait; after
        // two clicks 福田代理 must lead the list.
        click(team, R.id.llSortContributeShare);
        waitFor("the first sort", () -> replied(team));
        click(team, R.id.llSortContributeShare);
        waitFor("the second sort", () -> replied(team));
        assertEquals("福田代理", text(row(rows, 0), R.id.tvOrgName));
        View second = row(rows, 1);
        // Opening the breakdown fills the same row view in place, so the text is read from second
        // rather than from a fresh lookup.
        second.findViewById(R.id.llDetailBtn).performClick();
        waitFor("the breakdown", () -> "南山一级代理收益金额（元）：19.00".equals(text(second, R.id.tvOrgProfit)));
    }

    private ProfitManageActivity profitManage() {
        QZHomeTabActivity home = login(QZ_ACCOUNT, PASSWORD, QZHomeTabActivity.class);
        click(home, R.id.tvMineProfit);
        ProfitManageActivity profit = next(ProfitManageActivity.class);
        // Runs the paused main looper for 100 ms of scheduled time so that work the screen posts
        // on start has run before a test acts on it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        return profit;
    }

    private OrgProfitsTotalActivity profitTotal() {
        click(profitManage(), R.id.tvProfitData);
        return next(OrgProfitsTotalActivity.class);
    }

    /** The list of one of the two record pages. */
    private static RecyclerView records(ProfitManageActivity a, Class<? extends Fragment> page) {
        // Both record pages are fragments of the same activity, so the one of the asked class is
        // found among those the manager holds and its recycle list is returned.
        for (Fragment f : a.getSupportFragmentManager().getFragments())
            if (page.isInstance(f)) return list(f.requireView().findViewById(R.id.recycle));
        throw new AssertionError("no page " + page.getSimpleName());
    }

    /** Clicks the shown view with the text (or its nearest clickable parent). */
    private static void clickText(View root, String text) {
        // Turns a false result from clickRow into a test failure naming the missing text.
        if (!clickRow(root, text)) throw new AssertionError("nothing shows " + text);
    }
}
