/*
 * Robolectric tests for merchant screens in both flows. In the old flow they cover the list,
 * detail, trade history and rate change; in the QZ flow they cover onboarding, the typed list,
 * filters, NFC, detail tabs, default rates and rate statistics. Each test logs in through JobTest,
 * gets to a loaded screen through a helper (merchants, mercList, standard, detail, page) and
 * checks both the display and what the test server recorded. Dialogs are found through
 * ShadowDialog, and the results of the gallery and bank search are fed back to the form by hand
 * with receiveResult.
 */
package com.braralia.dposagent.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.braralia.dposagent.JobTest;
import com.braralia.dposagent.R;
import com.braralia.dposagent.dialog.CommonConfirmDialog;
import com.braralia.dposagent.ui.HomeTabActivity;
import com.braralia.dposagent.ui.QZHomeTabActivity;
import com.braralia.dposagent.ui.agent.CardTakeActivity;
import com.braralia.dposagent.ui.merchant.MemberRateActivity;
import com.braralia.dposagent.ui.merchant.MerchantDetailActivity;
import com.braralia.dposagent.ui.merchant.MerchantManageActivity;
import com.braralia.dposagent.ui.merchant.TradeDetailActivity;
import com.braralia.dposagent.ui.ui_qz.MemberRateListActivity;
import com.braralia.dposagent.ui.ui_qz.addmercs.AddMemberActivity;
import com.braralia.dposagent.ui.ui_qz.addmercs.DialogChooseArea;
import com.braralia.dposagent.ui.ui_qz.addmercs.DialogChooseMcc;
import com.braralia.dposagent.ui.ui_qz.agtmanage.GetBankActivity;
import com.braralia.dposagent.ui.ui_qz.mercmanage.MercDetailActivity;
import com.braralia.dposagent.ui.ui_qz.mercmanage.MercListActivity;
import com.braralia.dposagent.ui.ui_qz.mercmanage.MercRateActivity;
import com.braralia.dposagent.ui.ui_qz.mercmanage.MercRateFragment;
import com.braralia.dposagent.ui.ui_qz.mercmanage.MercSettleFragment;
import com.braralia.dposagent.ui.ui_qz.mercmanage.MercTerminalFragment;
import com.braralia.dposagent.ui.ui_qz.mercmanage.MercUpAmountFragment;
import com.braralia.dposagent.ui.ui_qz.terminal.TerminalInfoActivity;
import com.github.mikephil.charting.charts.PieChart;
import com.google.gson.JsonObject;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;

import library.cdpdata.com.cdplibrary.CDPDataApi;

/** Merchants of the old flow and of the QZ flow. */
public class MerchantJobsTest extends JobTest {
    /**
     * Holds the picture and OCR card files written by the onboarding test; JUnit removes the
     * folder after each test.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    // ---- old flow ----------------------------------------------------------------------------

    private MerchantManageActivity merchants() {
        // Waits for at least one row, so callers can index rows at once; the old account's list
        // holds 3 merchants.
        HomeTabActivity home = login(OLD_ACCOUNT, PASSWORD, HomeTabActivity.class);
        click(home, R.id.rlMerchangtmanage);
        MerchantManageActivity a = next(MerchantManageActivity.class);
        waitFor("merchants", () -> list(a).getAdapter().getItemCount() > 0);
        return a;
    }

    @Test
    public void oldMerchantListShowsOwnMerchantsAndSearchNarrowsIt() {
        MerchantManageActivity a = merchants();
        assertEquals(3, list(a).getAdapter().getItemCount());
        EditText search = a.findViewById(R.id.et_search);
        search.setText("13900000002");
        // IME_ACTION_SEARCH passed to onEditorAction acts like the keyboard's search key, which is
        // what starts the query, not the typing.
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // Searching by phone 13900000002 must leave one merchant, shown with a masked name and its
        // terminal SN.
        waitFor("the search", () -> list(a).getAdapter().getItemCount() == 1);
        View row = row(list(a), 0);
        assertEquals("刘*红", text(row, R.id.tvName));
        assertEquals("机具SN：SN100102", text(row, R.id.tvTerminalsn));
    }

    @Test
    public void oldMerchantRowOpensItsDetails() {
        MerchantManageActivity a = merchants();
        // Row 1 is the merchant with terminal SN100102; the wait for a non-empty SN covers the
        // detail loading after the activity starts.
        row(list(a), 1).performClick();
        MerchantDetailActivity d = next(MerchantDetailActivity.class);
        waitFor("the details", () -> !text(d, R.id.tvTerminalsn).isEmpty());
        assertEquals("SN100102", text(d, R.id.tvTerminalsn));
        assertEquals("刘*红", text(d, R.id.tvMembername));
        assertEquals("0.60", text(d, R.id.tvCreditfee));
    }

    @Test
    public void oldMerchantTransactionsOfTodayAndHistory() {
        MerchantManageActivity a = merchants();
        row(list(a), 0).findViewById(R.id.tvSearchTrade).performClick();
        TradeDetailActivity t = next(TradeDetailActivity.class);
        // The today tab shows 2 trades totalling 1500.00.
        waitFor("today's trades", () -> text(t, R.id.tvTradeAccount).equals("交易笔数：2"));
        assertEquals("交易总额：1500.00", text(t, R.id.tvTradeAmount));
        // The tab layout's first child holds the tab views, so child 1 is the history tab, with 1
        // trade of 5000.00.
        ViewGroup tabs = (ViewGroup) ((ViewGroup) t.findViewById(R.id.commontablayout)).getChildAt(0);
        tabs.getChildAt(1).performClick();
        waitFor("the history", () -> text(t, R.id.tvTradeAccount).equals("交易笔数：1"));
        assertEquals("交易总额：5000.00", text(t, R.id.tvTradeAmount));
    }

    @Test
    public void oldMerchantRateChangeIsStoredAndOutOfRangeIsRefused() {
        MerchantManageActivity a = merchants();
        // Row 2 is member MB003, whose stored debit rate is checked at the end.
        row(list(a), 2).findViewById(R.id.tvChangeFee).performClick();
        MemberRateActivity r = next(MemberRateActivity.class);
        waitFor("the rates", () -> list(r).getAdapter().getItemCount() == 6);
        EditText debit = row(list(r), 0).findViewById(R.id.numberedittext);
        // 0.9 is above the 0.65 maximum; the main looper clock is moved on 2.6 s so the delayed
        // check runs and the toast can be read.
        debit.setText("0.9");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2600));
        assertEquals("不能超过最大值0.65", toast());
        debit.setText("0.6");
        // After the valid 0.6, the looper moves on 1.6 s so the delayed check settles before
        // confirming.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1600));
        click(r, R.id.tvConfirm);
        // A loading dialog may show after the confirm dialog, so the dialog is looked up by type
        // instead of taking the latest.
        waitFor("the reply", () -> shown(CommonConfirmDialog.class) != null && shown(CommonConfirmDialog.class).isShowing());
        assertEquals("0.6", server.record("members", "memberid", "MB003").get("debitrate").getAsString());
    }

    // ---- QZ flow -----------------------------------------------------------------------------

    private MercListActivity mercList() {
        QZHomeTabActivity home = login(QZ_ACCOUNT, PASSWORD, QZHomeTabActivity.class);
        click(home, R.id.tvMercManage);
        MercListActivity a = next(MercListActivity.class);
        waitFor("merchants", () -> list(a).getAdapter().getItemCount() > 0);
        return a;
    }

    /** Tab 标准 of the list: 孙一便利店, then 何四水果. */
    private MercListActivity standard(MercListActivity a) {
        // The list reloads after the tab click, so the wait for two rows tells that the standard
        // merchants have arrived.
        tab(a.findViewById(R.id.commontablayout), 2);
        waitFor("standard merchants", () -> list(a).getAdapter().getItemCount() == 2);
        return a;
    }

    private static String rowText(RecyclerView rv, int position, int id) {
        return text(row(rv, position), id);
    }

    /** Taps a photo slot, chooses the gallery and hands back the picture file. */
    private void pick(AddMemberActivity a, int id, File picture) {
        // The slot's dialog must start an ACTION_PICK intent; the test then answers it with
        // RESULT_OK and the file's URI, as a gallery would.
        tap(a, id);
        ShadowDialog.getLatestDialog().findViewById(R.id.ivChoosePhoto).performClick();
        Intent gallery = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, gallery.getAction());
        shadowOf(a).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
    }

    /** The last shown dialog of that type, or null (a loading dialog may have come after it). */
    private static Dialog shown(Class<? extends Dialog> type) {
        Dialog found = null;
        // Keeps overwriting found, so the last matching dialog in the shown order wins.
        for (Dialog d : ShadowDialog.getShownDialogs()) if (type.isInstance(d)) found = d;
        return found;
    }

    /** Picks row i of a choice dialog's list once its first row reads first. */
    private void choose(Dialog d, String first, int i) {
        // One list is reused for each level of a choice dialog. Waiting for the expected first row
        // tells that the next level has loaded; without it, the click could hit the row of the
        // level before.
        RecyclerView rv = list(d.getWindow().getDecorView());
        waitFor(first, () -> rv.getAdapter().getItemCount() > 0 && rowText(rv, 0, R.id.tvAreaName).equals(first));
        row(rv, i).performClick();
    }

    /** Searches GetBankActivity (opened from the form) and hands the chosen row back to the form. */
    private void bank(AddMemberActivity a, int id, String keyword) {
        tap(a, id);
        GetBankActivity b = next(GetBankActivity.class);
        // An empty keyword is also passed through and searched as is; the form's branch lookup
        // uses it.
        type(b, R.id.etBankName, keyword);
        tap(b, R.id.tvBankStartBtn);
        waitFor("banks", () -> list(b).getAdapter().getItemCount() > 0);
        row(list(b), 0).performClick();
        // The form gets b's own result code and data, with b's start intent standing in as the
        // request, just as if the result had come back on return.
        shadowOf(a).receiveResult(b.getIntent(), shadowOf(b).getResultCode(), shadowOf(b).getResultIntent());
    }

    /**
     * Fills the whole QZ onboarding form, with OCR of the ID card and bank card, MCC and area
     * dialogs, bank lookups, fees, a face check and photos. It then checks the stored record and
     * that the new merchant is in the standard list.
     */
    @Test
    public void qzAddMerchantWithPhotosOcrFaceCheckAndDialogsThenItIsListed() throws Exception {
        File picture = tmp.newFile("photo.png");
        // A small blue 64x40 PNG is used for every photo slot; only the OCR property decides what
        // is read from it.
        Bitmap bmp = Bitmap.createBitmap(64, 40, Bitmap.Config.ARGB_8888);
        bmp.eraseColor(Color.BLUE);
        try (FileOutputStream out = new FileOutputStream(picture)) {
            bmp.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        QZHomeTabActivity home = login(QZ_ACCOUNT, PASSWORD, QZHomeTabActivity.class);
        click(home, R.id.tvAddMerc);
        AddMemberActivity a = next(AddMemberActivity.class);
        tap(a, R.id.idetifyNext);
        // Tapping next with nothing filled in is refused first for the missing ID front photo.
        assertEquals("请上传身份证正面照", toast());
        // no card before the camera: OCR fails and "是" asks for a new picture of the front
        pick(a, R.id.ivIdcardFront, picture);
        waitFor("the retake question", () -> ShadowDialog.getLatestDialog().findViewById(R.id.note_comfirm) != null);
        ShadowDialog.getLatestDialog().findViewById(R.id.note_comfirm).performClick();
        Intent take = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(CardTakeActivity.class.getName(), take.getComponent().getClassName());
        assertEquals("请将身份证正面放入框中", take.getStringExtra("note"));
        File card = tmp.newFile("card.json");
        Files.write(card.toPath(), ("{\"name\":\"赵五\",\"idcard\":\"440301199203041234\",\"birthday\":\"19920304\","
                + "\"timelimit\":\"2015.03.01-2035.03.01\"}").getBytes(StandardCharsets.UTF_8));
        // With the property pointing at this JSON, the ID OCR returns its name, number and
        // validity; the finally block clears it so later tests see no card.
        System.setProperty(CDPDataApi.CARD_PROPERTY, card.getPath());
        try {
            pick(a, R.id.ivIdcardFront, picture);
            waitFor("the front's OCR", () -> text(a, R.id.etMercIdNum).equals("440301199203041234"));
            assertEquals("赵五", text(a, R.id.etMercName));
            pick(a, R.id.ivIdcardBack, picture);
            // The back's time limit 2015.03.01-2035.03.01 fills the validity end as 2035-03-01,
            // with dashes.
            waitFor("the back's OCR", () -> text(a, R.id.sff_validity_end).equals("2035-03-01"));
        } finally {
            System.clearProperty(CDPDataApi.CARD_PROPERTY);
        }
        type(a, R.id.etMobile, "13600000009");
        pick(a, R.id.ivDoorPic, picture);
        type(a, R.id.etSelfName, "赵五烟酒");
        tap(a, R.id.tvMcccode);
        Dialog mcc = shown(DialogChooseMcc.class);
        // Category row 0 (餐饮) leads to a second level whose row 0 (餐馆) becomes the shown MCC.
        choose(mcc, "餐饮", 0);
        choose(mcc, "餐馆", 0);
        assertEquals("餐馆", text(a, R.id.tvMcccode));
        tap(a, R.id.tvLocation);
        Dialog area = shown(DialogChooseArea.class);
        // Row 1 is picked at the province and city levels and row 0 at the district, which yields
        // 深圳市 南山区 in the location field.
        choose(area, "北京市", 1);
        choose(area, "广州市", 1);
        choose(area, "南山区", 0);
        assertEquals("深圳市 南山区", text(a, R.id.tvLocation));
        type(a, R.id.etDetailAddress, "科技园1号");
        // Called before the card photo is picked; the wait below expects the card number given
        // here in the card number field.
        bankCard("6217000010012345678", "建设银行");
        pick(a, R.id.ivMercCard, picture);
        waitFor("the card's OCR", () -> text(a, R.id.etMercCardNum).equals("6217000010012345678"));
        bank(a, R.id.tvSettleBankName, "建设");
        // The branch search uses an empty keyword and takes the first row, which must fill
        // tvAssociate with that branch's name.
        bank(a, R.id.tvAssociate, "");
        assertEquals("建设银行北京分行营业部", text(a, R.id.tvAssociate));
        type(a, R.id.etReservedmobile, "13600000009");
        // The fee fields and the values are paired by index, so both arrays must stay the same
        // length and order.
        int[] fees = {R.id.etDebitFee, R.id.etDebitFeeLimit, R.id.etCreditFee, R.id.etCloudCreditFee, R.id.etCloudDebitFee, R.id.etWxFee, R.id.etAliFee};
        String[] values = {"0.55", "20", "0.60", "0.60", "0.55", "0.38", "0.38"};
        for (int i = 0; i < fees.length; i++) type(a, fees[i], values[i]);
        pick(a, R.id.ivFacephoto, picture);
        // recID is set only by the face check, and the stored face record must carry the same
        // RecID.
        waitFor("the face check", () -> a.recID != null);
        pick(a, R.id.ivHandInphoto, picture);
        waitFor("the photos", () -> !a.handInIDCardPicphoto.isEmpty() && !a.storeheadphoto.isEmpty());
        tap(a, R.id.idetifyNext);
        waitFor("the reply", () -> "商户进件已提交".equals(toast()));
        // The fields are joined into one string, so a failure shows every stored value side by
        // side.
        JsonObject m = server.record("qmembers", "MobileTelphoneNumber", "13600000009");
        assertEquals("赵五烟酒 440301199203041234 2035-03-01 5812 440305 105100000017 " + a.recID,
                String.join(" ", m.get("MerchantName").getAsString(), m.get("CertificateNumber").getAsString(), m.get("CerExpDate").getAsString(),
                        m.get("MccCode").getAsString(), m.get("CountyCode").getAsString(), m.get("BranchBankID").getAsString(),
                        server.record("faces", "CertificateNumber", "440301199203041234").get("RecID").getAsString()));
        waitFor("the form to close", a::isFinishing);
        tap(home, R.id.tvMercManage);
        MercListActivity l = next(MercListActivity.class);
        waitFor("merchants", () -> list(l).getAdapter().getItemCount() > 0);
        tab(l.findViewById(R.id.commontablayout), 2);
        // The standard tab goes from 2 merchants to 3; the new one's position is not fixed, so all
        // three names are joined and searched.
        waitFor("the new merchant among the standard ones", () -> list(l).getAdapter().getItemCount() == 3);
        String names = "";
        for (int i = 0; i < 3; i++) names += rowText(list(l), i, R.id.tvMercName);
        assertTrue(names, names.contains("商户名称：赵五烟酒"));
    }

    @Test
    public void qzMerchantListByTypeSortedByAmountAndSearched() {
        MercListActivity a = mercList();
        // The default tab opens on 林三超市, the standard tab on 孙一便利店; sorting by amount puts 何四水果
        // first.
        assertEquals("商户名称：林三超市", rowText(list(a), 0, R.id.tvMercName));
        assertEquals("商户名称：孙一便利店", rowText(list(standard(a)), 0, R.id.tvMercName));
        click(a, R.id.llSortTradeAmount);
        waitFor("ascending amounts", () -> rowText(list(a), 0, R.id.tvMercName).equals("商户名称：何四水果"));
        type(a, R.id.etSearchContent, "孙一");
        click(a, R.id.tvSearch);
        waitFor("the search", () -> list(a).getAdapter().getItemCount() == 1);
        // Searching 孙一 leaves one row, whose total of 13760.00 also appears on that merchant's
        // detail.
        assertEquals("累计交易金额（元）：13760.00", rowText(list(a), 0, R.id.tvTradeAmount));
    }

    @Test
    public void qzMerchantFilterByAmountAndCreditRate() {
        MercListActivity a = standard(mercList());
        click(a, R.id.llScreening);
        Dialog screen = ShadowDialog.getLatestDialog();
        // The rate type opens a second dialog, and its credit option is chosen there before the
        // filter is confirmed.
        screen.findViewById(R.id.tvRateType).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tvCredit).performClick();
        screen.findViewById(R.id.tvConfirm).performClick();
        // Idling runs the posted work so the refusal toast exists before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("请输入费率", toast());
        ((TextView) screen.findViewById(R.id.etRate)).setText("0.6");
        ((TextView) screen.findViewById(R.id.etAmountStart)).setText(".");
        ((TextView) screen.findViewById(R.id.etAmountEnd)).setText("20000");
        // A lone "." as the lower amount is refused with the amount message, even though a rate is
        // now given.
        screen.findViewById(R.id.tvConfirm).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("请输入正确的金额", toast());
        ((TextView) screen.findViewById(R.id.etAmountStart)).setText("1000");
        ((TextView) screen.findViewById(R.id.etAmountEnd)).setText("20000");
        screen.findViewById(R.id.tvConfirm).performClick();
        // Credit rate 0.6 with amounts from 1000 to 20000 leaves only 孙一便利店 of the two standard
        // merchants.
        waitFor("the filtered list", () -> list(a).getAdapter().getItemCount() == 1);
        assertEquals("商户名称：孙一便利店", rowText(list(a), 0, R.id.tvMercName));
    }

    @Test
    public void qzMerchantNfcPaymentIsTurnedOn() {
        MercListActivity a = mercList();
        View row = row(list(a), 0);
        // Row 0 of the default tab is member QM3; the first click turns NFC on and the server
        // stores IsOpenNFCPayment "1".
        row.findViewById(R.id.llTradeset).performClick();
        waitFor("the reply", () -> "已开通NFC支付".equals(toast()));
        assertEquals("1", server.record("qmembers", "MemberID", "QM3").get("IsOpenNFCPayment").getAsString());
        assertTrue(((CompoundButton) row.findViewById(R.id.cbox_trade_set)).isChecked());
        // Rebinding row 0 proves that the checkbox state comes from the adapter's data and not
        // only from the old view.
        list(a).getAdapter().notifyItemChanged(0);
        row = row(list(a), 0);
        assertTrue(((CompoundButton) row.findViewById(R.id.cbox_trade_set)).isChecked());
        // A second click on the same row turns NFC off again, back to "0".
        row.findViewById(R.id.llTradeset).performClick();
        waitFor("the second reply", () -> "已关闭NFC支付".equals(toast()));
        assertEquals("0", server.record("qmembers", "MemberID", "QM3").get("IsOpenNFCPayment").getAsString());
    }

    private MercDetailActivity detail() {
        // Opens the first standard merchant, 孙一便利店, and waits for its name.
        MercListActivity a = standard(mercList());
        row(list(a), 0).performClick();
        MercDetailActivity d = next(MercDetailActivity.class);
        waitFor("basic info", () -> text(d, R.id.tvMercName).equals("孙一便利店"));
        return d;
    }

    private <T extends Fragment> View page(MercDetailActivity d, int tab, Class<T> type) {
        tab(d.findViewById(R.id.slidingTabLayout), tab);
        // Idling lets the pager attach the fragment of the clicked tab before the fragments are
        // searched.
        shadowOf(Looper.getMainLooper()).idle();
        for (Fragment f : d.getSupportFragmentManager().getFragments())
            if (type.isInstance(f)) return f.getView();
        // Fails with the fragment's class name when no fragment of that type is attached.
        throw new AssertionError(type.getSimpleName());
    }

    @Test
    public void qzMerchantDetailTabsShowBasicSettlementAndLimitRaiseInfo() {
        MercDetailActivity d = detail();
        assertEquals("13760.00", text(d, R.id.tvMercTradeMoney));
        // The basic tab's pie has two slices for this merchant; tab 3 is settlement and tab 4 is
        // the limit raise, with one request.
        assertEquals(2, ((PieChart) d.findViewById(R.id.pie_chat)).getData().getDataSet().getEntryCount());
        View settle = page(d, 3, MercSettleFragment.class);
        waitFor("settlement", () -> text(settle, R.id.tvBankcardnumber).equals("621700001002001"));
        View auth = page(d, 4, MercUpAmountFragment.class);
        waitFor("limit raise", () -> list(auth).getAdapter().getItemCount() == 1);
    }

    @Test
    public void qzMerchantRatesAreEditedAndAnEmptyRateIsRefused() {
        View rates = page(detail(), 1, MercRateFragment.class);
        TextView credit = rates.findViewById(R.id.etCreditRate);
        waitFor("the rates", () -> credit.getText().toString().equals("0.60"));
        // An empty credit rate is refused with a toast before any request; 0.62 is then stored for
        // QM1.
        credit.setText("");
        rates.findViewById(R.id.tvConfirm).performClick();
        assertEquals("请输入贷记卡费率", toast());
        credit.setText("0.62");
        rates.findViewById(R.id.tvConfirm).performClick();
        waitFor("the reply", () -> "费率修改成功".equals(toast()));
        assertEquals("0.62", server.record("qmembers", "MemberID", "QM1").get("CreditRate").getAsString());
    }

    @Test
    public void qzMerchantTerminalIsShownAndUnbound() {
        MercDetailActivity d = detail();
        View terms = page(d, 2, MercTerminalFragment.class);
        RecyclerView rv = list(terms);
        waitFor("the terminals", () -> rv.getAdapter().getItemCount() == 1);
        assertEquals("已激活", rowText(rv, 0, R.id.tvTerStatus));
        row(rv, 0).findViewById(R.id.tvTerminalInfo).performClick();
        TerminalInfoActivity info = next(TerminalInfoActivity.class);
        waitFor("the terminal", () -> text(info, R.id.tvTerminalSN).equals("QZ88000101"));
        // The unbind button is on the same detail row; the list empties and the server's
        // BindStatus for T11 becomes "0".
        row(rv, 0).findViewById(R.id.tvUnBind).performClick();
        waitFor("the unbinding", () -> "解绑成功".equals(toast()) && rv.getAdapter().getItemCount() == 0);
        assertEquals("0", server.record("qterms", "TerminalID", "T11").get("BindStatus").getAsString());
    }

    @Test
    public void qzDefaultRatesForNewMerchantsAreSaved() {
        QZHomeTabActivity home = login(QZ_ACCOUNT, PASSWORD, QZHomeTabActivity.class);
        click(home, R.id.mine_tab);
        // Idling lets the mine tab finish attaching before its default-rate entry is clicked.
        shadowOf(Looper.getMainLooper()).idle();
        click(home, R.id.llDefRate);
        MercRateActivity r = next(MercRateActivity.class);
        waitFor("the default rates", () -> text(r, R.id.etCreditRate).equals("0.60"));
        // An empty debit rate is refused first; 0.58 is then typed.
        type(r, R.id.etDebitRate, "");
        click(r, R.id.tvConfirm);
        assertEquals("请输入借记卡费率", toast());
        type(r, R.id.etDebitRate, "0.58");
        click(r, R.id.etCredit1000UpDPayCost);
        // tvPayCost2 is the pay-cost option whose stored value is checked as "2".
        ShadowDialog.getLatestDialog().findViewById(R.id.tvPayCost2).performClick();
        click(r, R.id.radioRateStatuNo);
        click(r, R.id.tvConfirm);
        waitFor("the reply", () -> "默认费率已保存".equals(toast()));
        JsonObject o = server.record("qorgs", "OrgID", "QORG1");
        // Debit rate, pay cost and rate status are joined into one string, so one assertion checks
        // all three stored fields.
        assertEquals("0.58 2 0", o.get("DebitRate").getAsString() + " " + o.get("Credit1000UpDPayCost").getAsString()
                + " " + o.get("DefaultRateStatus").getAsString());
    }

    @Test
    public void qzMerchantsAtAGivenRateFromTheRateStatistics() {
        QZHomeTabActivity home = login(QZ_ACCOUNT, PASSWORD, QZHomeTabActivity.class);
        click(home, R.id.data_tab);
        shadowOf(Looper.getMainLooper()).idle();
        click(home, R.id.radioRate);
        RecyclerView rates = list(home.findViewById(R.id.recycleRate));
        // The adapter may not be set yet when the rate panel opens, so the wait checks it for null
        // before counting rows.
        waitFor("the rate rows", () -> rates.getAdapter() != null && rates.getAdapter().getItemCount() > 0);
        row(rates, 0).findViewById(R.id.tvMercRateDetail).performClick();
        MemberRateListActivity m = next(MemberRateListActivity.class);
        waitFor("the merchants", () -> list(m).getAdapter().getItemCount() == 4);
        // The first rate row lists 4 merchants, and the first of them shows a debit rate of 0.55.
        assertEquals("借记卡：0.55", rowText(list(m), 0, R.id.tvDebitRate));
    }

    // ---- helpers -----------------------------------------------------------------------------

    /** Clicks tab i of a CommonTabLayout or SlidingTabLayout (their tabs sit in one row). */
    private static void tab(View tabs, int i) {
        ((ViewGroup) ((ViewGroup) tabs).getChildAt(0)).getChildAt(i).performClick();
    }
}
