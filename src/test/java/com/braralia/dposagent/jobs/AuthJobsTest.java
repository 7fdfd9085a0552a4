package com.braralia.dposagent.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.braralia.dposagent.JobTest;
import com.braralia.dposagent.R;
import com.braralia.dposagent.ShadowStandInCamera;
import com.braralia.dposagent.dialog.DialogChooseCardAddress;
import com.braralia.dposagent.ui.HomeTabActivity;
import com.braralia.dposagent.ui.account.AddInfoActivity2;
import com.braralia.dposagent.ui.account.MemberInfoActivity;
import com.braralia.dposagent.ui.agent.AgentBankCardActivity;
import com.braralia.dposagent.ui.agent.AgentIDCardActivity;
import com.braralia.dposagent.ui.wallet.CashOutActivity;
import com.braralia.dposagent.ui.wallet.WalletListActivity;
import com.braralia.dposagent.utils.SPHelper;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import javax.imageio.ImageIO;

/** Real-name authentication, ID documents before a withdrawal, the account's information. */
@Config(shadows = ShadowStandInCamera.class)
public class AuthJobsTest extends JobTest {
    /**
     * TemporaryFolder removes its files after each test.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    private File picture;

    @Before
    public void camera() throws Exception {
        picture = tmp.newFile("card.png");
        ImageIO.write(new BufferedImage(480, 300, BufferedImage.TYPE_INT_RGB), "png", picture);
        System.setProperty(ShadowStandInCamera.PICTURE, picture.getPath());
        File card = tmp.newFile("idcard.json");
        // The JSON gives the name, number, birth date and validity of a front-side reading; the
        // authentication test checks the name and number on screen.
        Files.write(card.toPath(), ("{\"name\":\"陈晓\",\"idcard\":\"440305198803152419\",\"birthday\":\"1988-03-15\","
                + "\"timelimit\":\"2018.01.01-2038.01.01\"}").getBytes(StandardCharsets.UTF_8));
        System.setProperty("dposagent.camera.idcard", card.getPath());
        // Grants camera and storage permissions so the capture screens open without asking.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    @After
    public void noCamera() {
        System.clearProperty(ShadowStandInCamera.PICTURE);
        System.clearProperty("dposagent.camera.idcard");
    }

    @Test
    public void realNameAuthenticationMakesTheAccountAuthenticated() throws Exception {
        login("13800000005", PASSWORD, HomeTabActivity.class);
        // This unauthenticated account is greeted by a dialog whose confirm button leads to
        // authentication.
        waitFor("the auth prompt", () -> confirmText().equals("去认证"));
        ShadowDialog.getLatestDialog().findViewById(R.id.note_comfirm).performClick();
        AgentIDCardActivity id = next(AgentIDCardActivity.class);
        File card = new File(System.getProperty("dposagent.camera.idcard"));
        // Keeps the front-side reading so it can be put back later.
        byte[] front = Files.readAllBytes(card.toPath());
        // Swaps in a back-side reading so the first front photo is refused.
        Files.write(card.toPath(), "{\"side\":\"back\",\"timelimit\":\"2018.01.01-2038.01.01\"}".getBytes(StandardCharsets.UTF_8));
        click(id, R.id.rl_idcard_front);
        ShadowDialog.getLatestDialog().findViewById(R.id.ivTakePhoto).performClick();
        takePhoto();
        waitFor("the wrong side refused", () -> "请先拍摄身份证正面".equals(toast()));
        // The refused shot leaves the front bitmap unset.
        assertNull(AgentIDCardActivity.mActiveBitmapZ);
        Files.write(card.toPath(), front);
        pause();
        click(id, R.id.rl_idcard_front);
        ShadowDialog.getLatestDialog().findViewById(R.id.ivTakePhoto).performClick();
        takePhoto();
        waitFor("the name read from the card", () -> "陈晓".equals(text(id, R.id.etName)));
        assertEquals("440305198803152419", text(id, R.id.etCardNum));
        tap(id, R.id.rl_idcard_back);
        ShadowDialog.getLatestDialog().findViewById(R.id.ivChoosePhoto).performClick();
        // The back side comes from the gallery: the pick intent is answered with the temporary
        // picture's file URI.
        ShadowActivity.IntentForResult pick = shadowOf(id).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        shadowOf(id).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        waitFor("the back side read", () -> AgentIDCardActivity.dataF != null && AgentIDCardActivity.mActiveBitmapF != null);
        tap(id, R.id.tvConfirm);
        AgentBankCardActivity bank = next(AgentBankCardActivity.class);
        tap(bank, R.id.ivBankCard);
        ShadowDialog.getLatestDialog().findViewById(R.id.ivTakePhoto).performClick();
        // Sets the card reading that the bank card photo below returns.
        bankCard("6222020200112233445", "工商银行");
        takePhoto();
        waitFor("the card number read", () -> "6222020200112233445".equals(text(bank, R.id.etBankcardnumber)));
        pause();
        assertTrue(search(bank, R.id.ll_settle_bank, "工商", "工商银行").isFinishing());
        assertEquals("工商银行", text(bank, R.id.tvSettleBank));
        tap(bank, R.id.llBankAddress);
        Dialog area = null;
        // The last shown DialogChooseCardAddress is the address picker.
        for (Dialog d : ShadowDialog.getShownDialogs()) if (d instanceof DialogChooseCardAddress) area = d;
        View rows = area.getWindow().getDecorView();
        // Province and then city are clicked as each list gets its row.
        waitFor("the provinces", () -> clickRow(rows, "广东省"));
        waitFor("the cities", () -> clickRow(rows, "深圳市"));
        // The address is shown as province and city separated by two tabs.
        assertEquals("广东省\t\t深圳市", text(bank, R.id.tvBankAddress));
        pause();
        // The branch search runs with an empty keyword.
        assertTrue(search(bank, R.id.ll_settle_branch, "", "工商银行深圳南山支行").isFinishing());
        tap(bank, R.id.tvConfirm);
        // Confirming without the bank's reserved phone number is refused.
        waitFor("the missing phone", () -> "请输入银行预留手机号码".equals(toast()));
        type(bank, R.id.etBankCardPhone, "13912345678");
        tap(bank, R.id.tvConfirm);
        waitFor("the result", () -> "认证成功".equals(dialogText()));
        JsonObject org = server.record("orgs", "orgid", "ORG005");
        assertEquals("1", org.get("authstatus").getAsString());
        assertEquals("陈晓", org.get("name").getAsString());
        assertEquals("6222020200112233445", org.get("bankcardnumber").getAsString());
        assertEquals("102581000013", org.get("branchbankcode").getAsString());
        // The local login data is updated to authenticated as well as the server record.
        assertEquals("1", SPHelper.getLoginData().getData().getAuthstatus());
    }

    @Test
    public void withdrawalAsksForIdDocumentsThenTakesThem() {
        // Marks ORG001 as lacking ID documents before login, so the withdrawal asks for them.
        server.record("orgs", "orgid", "ORG001").addProperty("iscompleteaptitude", "0");
        HomeTabActivity home = login(OLD_ACCOUNT, PASSWORD, HomeTabActivity.class);
        click(home, R.id.mine_tab);
        click(home, R.id.llWallBalance);
        WalletListActivity wallets = next(WalletListActivity.class);
        waitFor("the wallets", () -> wallets.findViewById(R.id.tv_btn_cashout) != null);
        wallets.findViewById(R.id.tv_btn_cashout).performClick();
        CashOutActivity cash = next(CashOutActivity.class);
        type(cash, R.id.tvCashOutMoney, "100");
        click(cash, R.id.tvConfirm);
        waitFor("the prompt", () -> confirmText().equals("去补充"));
        ShadowDialog.getLatestDialog().findViewById(R.id.note_comfirm).performClick();
        AddInfoActivity2 add = next(AddInfoActivity2.class);
        tap(add, R.id.tvConfirm);
        // Confirming with no photos is refused for the missing front first.
        waitFor("the missing front", () -> "请上传身份证正面照片".equals(toast()));
        tap(add, R.id.rl_idcard_front);
        takePhoto();
        tap(add, R.id.rl_idcard_back);
        takePhoto();
        tap(add, R.id.tvConfirm);
        waitFor("the result", () -> "提交成功".equals(dialogText()));
        JsonObject org = server.record("orgs", "orgid", "ORG001");
        assertEquals("1", org.get("iscompleteaptitude").getAsString());
        // The back photo's address is stored, not left empty.
        assertFalse(org.get("cardback").getAsString().isEmpty());
    }

    @Test
    public void accountInformationShowsBaseAndRatePages() {
        HomeTabActivity home = login(OLD_ACCOUNT, PASSWORD, HomeTabActivity.class);
        click(home, R.id.mine_tab);
        click(home, R.id.llMineData);
        MemberInfoActivity info = next(MemberInfoActivity.class);
        waitFor("the org name", () -> "星辰支付服务".equals(text(info, R.id.tvMembername)));
        ViewPager pages = info.findViewById(R.id.mineDataVP);
        assertEquals("张三", row(pages, 0, "姓名"));
        // The fee radio button switches the pager to page 1.
        click(info, R.id.radioFeeinfo);
        assertEquals(1, pages.getCurrentItem());
        assertEquals("0.52%", row(pages, 1, "贷记卡"));
    }

    /** The value of the row with the key on a page of the pager. */
    private static String row(ViewPager pages, int page, String key) {
        // Each pager child is a page with its own recycler.
        RecyclerView list = (RecyclerView) ((ViewGroup) pages.getChildAt(page)).findViewById(R.id.recycle);
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            // A fresh holder is created and bound for each position with view type 0, so every row
            // is read whether it is laid out or not.
            RecyclerView.ViewHolder h = list.getAdapter().createViewHolder(list, 0);
            list.getAdapter().bindViewHolder(h, i);
            if (key.equals(text(h.itemView, R.id.tvTitle)))
                return text(h.itemView, R.id.tvTitleDetail);
        }
        // Gives null when no row has the key.
        return null;
    }

    private static String confirmText() {
        Dialog d = ShadowDialog.getLatestDialog();
        // Gives an empty string when no dialog is showing or it has no confirm button.
        View b = d == null || !d.isShowing() ? null : d.findViewById(R.id.note_comfirm);
        return b == null ? "" : ((TextView) b).getText().toString();
    }

    private static String dialogText() {
        Dialog d = ShadowDialog.getLatestDialog();
        // Gives an empty string when no dialog is showing or it has no note text.
        View t = d == null || !d.isShowing() ? null : d.findViewById(R.id.note_content);
        return t == null ? "" : ((TextView) t).getText().toString();
    }
}
