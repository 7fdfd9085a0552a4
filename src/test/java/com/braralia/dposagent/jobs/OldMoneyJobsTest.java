/*
 * Drives the old flow's money screens under Robolectric: earnings totals and details, wallets and
 * withdrawals, setting and changing the trade password, and viewing and replacing settlement
 * cards. Each test logs in, moves through screens with clicks and `next`, and waits with `waitFor`
 * for the asynchronous replies. It then checks both the rendered text and the records held by
 * `server`. The private helpers build on each other: `cashOut` starts from `wallets`, which starts
 * from `mine`. The temporary folder and the camera picture property are shared state, and the
 * property is cleared after each test.
 */
package com.braralia.dposagent.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.braralia.dposagent.JobTest;
import com.braralia.dposagent.R;
import com.braralia.dposagent.ShadowStandInCamera;
import com.braralia.dposagent.ui.HomeTabActivity;
import com.braralia.dposagent.ui.profit.EarnDetailActivity;
import com.braralia.dposagent.ui.profit.EarnManageActivity;
import com.braralia.dposagent.ui.profit.ProfitDetailActivity;
import com.braralia.dposagent.ui.profit.ProfitDetailDetailActivity;
import com.braralia.dposagent.ui.safe.ChangePayPwActivity;
import com.braralia.dposagent.ui.safe.PayPasswordMActivity;
import com.braralia.dposagent.ui.safe.SetPayPasswordActivity;
import com.braralia.dposagent.ui.settle.AddDebitCardActivity;
import com.braralia.dposagent.ui.settle.SettleCardDataActivity;
import com.braralia.dposagent.ui.wallet.CashOutActivity;
import com.braralia.dposagent.ui.wallet.CashOutDetailActivity;
import com.braralia.dposagent.ui.wallet.CashOutListActivity;
import com.braralia.dposagent.ui.wallet.WalletListActivity;
import com.braralia.dposagent.utils.SPHelper;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

/** Earnings, wallets, withdrawals, trade password and settlement cards of the old flow. */
@Config(shadows = ShadowStandInCamera.class)
public class OldMoneyJobsTest extends JobTest {
    /**
     * A fresh folder for each test, removed afterwards; it holds the card picture written in the
     * settlement card test.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * System properties are JVM-wide and outlive a test, so clearing the picture path here keeps a
     * later test from seeing the file set by the card test.
     */
    @After
    public void noCamera() {
        System.clearProperty(ShadowStandInCamera.PICTURE);
    }

    @Test
    public void earningsOverviewShowsTheLastWeekThenToday() {
        EarnManageActivity earn = earnings();
        // The first totals arrive asynchronously, so the test polls for the week's sum before
        // reading the second field.
        waitFor("the week's totals", () -> "32.34".equals(text(earn, R.id.tvAlltrademoney)));
        assertEquals("0.00", text(earn, R.id.tvReturnearnmoney));
        ((RadioButton) earn.findViewById(R.id.radioToday)).setChecked(true);
        // After switching to today the sum must change from the week's 32.34 to 56.60; waiting on
        // that change tells today's reply apart from the earlier one.
        waitFor("today's totals", () -> "56.60".equals(text(earn, R.id.tvAlltrademoney)));
        assertEquals("50.00", text(earn, R.id.tvReturnearnmoney));
    }

    @Test
    public void dailyEarningsDetailListsEachDay() {
        EarnManageActivity earn = earnings();
        tap(earn, R.id.llAll);
        EarnDetailActivity detail = next(EarnDetailActivity.class);
        waitFor("the sum", () -> "32.34".equals(text(detail, R.id.tvSumtrademoney)));
        // One row per day; the detail's sum of 32.34 matches the overview's week total.
        assertEquals(2, list(detail, R.id.earnRecycle).getAdapter().getItemCount());
    }

    @Test
    public void cashBackDetailOpensOneRecord() {
        EarnManageActivity earn = earnings();
        tap(earn, R.id.llJunior);
        ProfitDetailActivity profits = next(ProfitDetailActivity.class);
        waitFor("the week's cash back", () -> replied(profits));
        ((RadioButton) profits.findViewById(R.id.radioToday)).setChecked(true);
        waitFor("today's cash back", () -> "50.00".equals(text(profits, R.id.tvSumtrademoney)));
        // The first of today's rows must be of the cash-back type before it is opened.
        assertEquals("返现收益", text(row(list(profits, R.id.profitRecycle), 0), R.id.tvProfittype));
        row(list(profits, R.id.profitRecycle), 0).performClick();
        ProfitDetailDetailActivity one = next(ProfitDetailDetailActivity.class);
        RecyclerView rows = one.findViewById(R.id.recycle);
        waitFor("the record", () -> rows.getAdapter().getItemCount() > 0);
        // The opened record's first row carries its record id.
        assertEquals("PF002", text(row(rows, 0), R.id.tvTitleDetail));
    }

    @Test
    public void walletsListOnlyTheDisplayedWallets() {
        RecyclerView wallets = list(wallets(), R.id.walletListRecycle);
        View first = row(wallets, 0);
        // Exactly two rows, so any extra wallet being listed fails here.
        assertEquals(2, wallets.getAdapter().getItemCount());
        // The label and the balance share one TextView, so the whole string is compared.
        assertEquals("账户余额（元）1288.50", text(first, R.id.tv_wallet_amount));
    }

    @Test
    public void withdrawingTakesTheAmountFromTheWallet() {
        CashOutActivity cash = cashOut();
        // An empty amount is refused with a toast before any preview appears.
        click(cash, R.id.tvConfirm);
        assertEquals("请输入提现金额", toast());
        type(cash, R.id.tvCashOutMoney, "100");
        tap(cash, R.id.tvConfirm);
        waitFor("the preview", () -> dialog(cash, R.id.note_comfirm) != null);
        // Worked example: 100.00 requested, fee 3.00, so 100.00 - 3.00 = 97.00 reaches the card.
        assertEquals("提现金额100.00元，手续费3.00元，实际到账97.00元", dialogText(cash, R.id.note_content));
        dialog(cash, R.id.note_comfirm).findViewById(R.id.note_comfirm).performClick();
        password(cash, "654321");
        // The preview used the same dialog ids, so the wait also checks the content to be sure the
        // result dialog is the one on screen.
        waitFor("the result", () -> dialog(cash, R.id.note_comfirm) != null && "提现申请已提交".equals(dialogText(cash, R.id.note_content)));
        // 1288.50 - 100.00 = 1188.50: the wallet loses the full requested amount, with the fee
        // taken out of it rather than added on top.
        assertEquals("1188.50", server.record("wallets", "walletid", "WL001").get("balance").getAsString());
        dialog(cash, R.id.note_comfirm).findViewById(R.id.note_comfirm).performClick();
        // After the result dialog is dismissed, the screen reloads the balance asynchronously, so
        // the test polls for the new value.
        waitFor("the new balance", () -> "1188.50元".equals(text(cash, R.id.tvCashAmount)));
    }

    @Test
    public void withdrawalRecordsOpenOneRecord() {
        CashOutActivity cash = cashOut();
        tap(cash, R.id.tvDetail);
        CashOutListActivity records = next(CashOutListActivity.class);
        RecyclerView rows = list(records, R.id.cashOutRecodeRecycle);
        // Exactly one withdrawal record is expected, in the succeeded state.
        waitFor("the records", () -> rows.getAdapter().getItemCount() == 1);
        assertEquals("提现成功", text(row(rows, 0), R.id.tvCashOutState));
        pause();
        row(rows, 0).performClick();
        CashOutDetailActivity one = next(CashOutDetailActivity.class);
        RecyclerView detail = one.findViewById(R.id.recycle);
        waitFor("the record", () -> detail.getAdapter().getItemCount() > 0);
        assertEquals("W0001", text(row(detail, 0), R.id.tvTitleDetail));
    }

    @Test
    public void settingTheTradePasswordStoresIt() {
        // This account reaches the set-password screen, whereas `OLD_ACCOUNT` reaches the
        // management screen in the next test.
        click(mine("13800000005"), R.id.llSafeset);
        SetPayPasswordActivity set = next(SetPayPasswordActivity.class);
        click(set, R.id.tvConfirm);
        // With every field empty, the login password is the first field checked.
        assertEquals("请输入登陆密码", toast());
        type(set, R.id.etLoginpassword, PASSWORD);
        type(set, R.id.etTradepassword, "112233");
        type(set, R.id.etConfirmTradepassword, "112233");
        tap(set, R.id.tvConfirm);
        waitFor("the success dialog", () -> dialog(set, R.id.btnConfirm) != null);
        // The server record now holds the new trade password under `tradepwd`.
        assertEquals("112233", server.record("orgs", "orgid", "ORG005").get("tradepwd").getAsString());
        // The locally stored login data is updated as well, so it records that a pay password now
        // exists.
        assertEquals("1", SPHelper.getLoginData().getData().getHavepaypwd());
        dialog(set, R.id.btnConfirm).findViewById(R.id.btnConfirm).performClick();
        // Confirming the success dialog closes the screen.
        assertTrue(set.isFinishing());
    }

    @Test
    public void changingTheTradePasswordStoresTheNewOne() {
        click(mine(OLD_ACCOUNT), R.id.llSafeset);
        PayPasswordMActivity manage = next(PayPasswordMActivity.class);
        tap(manage, R.id.llResetPwd);
        ChangePayPwActivity change = next(ChangePayPwActivity.class);
        tap(change, R.id.tvConfirm);
        assertEquals("请输入旧交易密码", toast());
        // 654321 is the current trade password of `OLD_ACCOUNT`; the withdrawal and card tests
        // also type it.
        type(change, R.id.etPayPsw, "654321");
        type(change, R.id.etNewpassword, "135790");
        type(change, R.id.etConfirmNewpassword, "135790");
        tap(change, R.id.tvConfirm);
        waitFor("the result", () -> "修改交易密码成功".equals(toast()));
        assertEquals("135790", server.record("orgs", "orgid", "ORG001").get("tradepwd").getAsString());
    }

    @Test
    public void settlementCardsShowBothCards() {
        // Gives the server record a second bank name, so that the second card's field has text to
        // show.
        server.record("orgs", "orgid", "ORG001").addProperty("secondbankname", "招商银行");
        click(mine(OLD_ACCOUNT), R.id.llBankCard);
        SettleCardDataActivity cards = next(SettleCardDataActivity.class);
        // The card number is the last thing polled for; the bank names are then read at once.
        waitFor("card 1", () -> "6222020200112233445".equals(text(cards, R.id.tvBankcardnumber)));
        assertEquals("工商银行", text(cards, R.id.tvBankname));
        assertEquals("招商银行", text(cards, R.id.tvBankname2));
    }

    @Test
    public void changingSettlementCardOneStoresTheNewCard() throws Exception {
        // A blank 480×300 PNG written to the temporary folder; its path is published through the
        // camera shadow's property.
        File picture = tmp.newFile("card.png");
        ImageIO.write(new BufferedImage(480, 300, BufferedImage.TYPE_INT_RGB), "png", picture);
        System.setProperty(ShadowStandInCamera.PICTURE, picture.getPath());
        // Granting these up front lets the camera and storage permission checks pass without a
        // system prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        click(mine(OLD_ACCOUNT), R.id.llBankCard);
        SettleCardDataActivity cards = next(SettleCardDataActivity.class);
        // Changing the card asks for the trade password before the add-card screen opens.
        click(cards, R.id.llChangeSettleCard);
        password(cards, "654321");
        AddDebitCardActivity card = next(AddDebitCardActivity.class);
        click(card, R.id.rlOcrGetCard);
        bankCard("6225880123456789", "招商银行");
        takePhoto();
        // The picture is blank, so the number that appears is the one given to `bankCard` above.
        waitFor("the card number read", () -> "6225880123456789".equals(text(card, R.id.bankCardNum)));
        pause();
        search(card, R.id.ll_settle_bank, "招商", "招商银行");
        tap(card, R.id.llBankAddress);
        Dialog area = dialog(card, R.id.areaRecycle);
        // `clickRow` runs inside `waitFor`, so it is retried until the province row has loaded,
        // and then the same is done for the city.
        waitFor("the provinces", () -> clickRow(area.getWindow().getDecorView(), "广东省"));
        waitFor("the cities", () -> clickRow(area.getWindow().getDecorView(), "深圳市"));
        pause();
        // An empty keyword searches the branches of the chosen bank and city.
        search(card, R.id.ll_settle_branch, "", "招商银行深圳分行");
        pause();
        // Switching the bank after a branch was chosen clears the branch, which is why confirming
        // then asks for a settlement branch.
        search(card, R.id.ll_settle_bank, "工商", "工商银行");
        tap(card, R.id.tvConfirm);
        assertEquals("请选择结算支行", toast());
        pause();
        // The bank and branch are picked again, so that the phone number is the only field still
        // missing.
        search(card, R.id.ll_settle_bank, "招商", "招商银行");
        pause();
        search(card, R.id.ll_settle_branch, "", "招商银行深圳分行");
        tap(card, R.id.tvConfirm);
        assertEquals("请输入银行预留手机号码", toast());
        type(card, R.id.etBankCardPhone, "13912345678");
        tap(card, R.id.tvConfirm);
        // A successful submit closes the screen, and the server record is checked only after that.
        waitFor("the screen to close", card::isFinishing);
        JsonObject org = server.record("orgs", "orgid", "ORG001");
        assertEquals("6225880123456789", org.get("bankcardnumber").getAsString());
        assertEquals("招商银行", org.get("bankname").getAsString());
        // The card picture was stored on the server, so the record keeps a path under `/files/`.
        assertTrue(org.get("bankcard").getAsString().contains("/files/"));
    }

    /**
     * Logs in with the given account and opens the mine tab, returning only once the org name is
     * filled.
     */
    private HomeTabActivity mine(String account) {
        HomeTabActivity home = login(account, PASSWORD, HomeTabActivity.class);
        click(home, R.id.mine_tab);
        // the tab's own status call answers before the job starts, so it cannot overwrite the job's result
        waitFor("the mine tab", () -> !text(home, R.id.tvOrginName).isEmpty());
        return home;
    }

    /**
     * Opens the wallet list from the mine tab and waits for at least one row, so callers can read
     * rows straight away.
     */
    private WalletListActivity wallets() {
        click(mine(OLD_ACCOUNT), R.id.llWallBalance);
        WalletListActivity wallets = next(WalletListActivity.class);
        waitFor("the wallets", () -> list(wallets, R.id.walletListRecycle).getAdapter().getItemCount() > 0);
        return wallets;
    }

    /**
     * Opens the first wallet's cash-out screen and waits for its 1288.50 balance, so every
     * withdrawal test starts from the same amount.
     */
    private CashOutActivity cashOut() {
        row(list(wallets(), R.id.walletListRecycle), 0).findViewById(R.id.tv_btn_cashout).performClick();
        CashOutActivity cash = next(CashOutActivity.class);
        waitFor("the wallet", () -> "1288.50元".equals(text(cash, R.id.tvCashAmount)));
        return cash;
    }

    /**
     * Looks up the dialog that contains view `id` and reads that same view's text.
     */
    private static String dialogText(Activity a, int id) {
        return text(dialog(a, id), id);
    }

    /** Types on the trade password dialog's keypad. */
    private void password(Activity a, String digits) {
        waitFor("the password dialog", () -> dialog(a, R.id.keyboard) != null);
        View keys = dialog(a, R.id.keyboard).findViewById(R.id.keyboard);
        // Each digit is tapped on the key whose label equals it, so every digit in `digits` must
        // exist as a key label.
        for (char c : digits.toCharArray()) key(keys, String.valueOf(c)).performClick();
    }

    /**
     * Searches the tree depth-first, checking a view before its children, and returns the first
     * TextView whose trimmed text equals `label`, or null when no view matches.
     */
    private static View key(View v, String label) {
        if (v instanceof TextView && label.equals(((TextView) v).getText().toString().trim())) return v;
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View k = key(((ViewGroup) v).getChildAt(i), label);
                if (k != null) return k;
            }
        return null;
    }

    /**
     * Logs in with `OLD_ACCOUNT` and opens the earnings screen from the home page, without waiting
     * for its data.
     */
    private EarnManageActivity earnings() {
        HomeTabActivity home = login(OLD_ACCOUNT, PASSWORD, HomeTabActivity.class);
        click(home, R.id.imgEarnManage);
        return next(EarnManageActivity.class);
    }
}
