/*
 * Drives the agent screens end to end under Robolectric: each test logs in, walks from a home tab
 * to a list or form, acts on its views and then checks both what the screen shows and the records
 * the test server stored. The old-flow tests build on agentTab and subAgents, and the QZ tests
 * build on providers, provider, subAgentProfile and templates, so each helper relies on the screen
 * the previous one left open. Replies that arrive later are awaited with waitFor on visible text,
 * toasts or row counts, and the main looper is idled after clicks whose effects are posted. The
 * private helpers at the end find pages, tabs, dialogs, rows and steppers, and pass results
 * between activities by hand.
 */
package com.braralia.dposagent.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.braralia.dposagent.JobTest;
import com.braralia.dposagent.R;
import com.braralia.dposagent.ShadowStandInCamera;
import com.braralia.dposagent.ui.HomeTabActivity;
import com.braralia.dposagent.ui.QZHomeTabActivity;
import com.braralia.dposagent.ui.agent.AgentDetailActivity;
import com.braralia.dposagent.ui.agent.AgentManageActivity;
import com.braralia.dposagent.ui.agent.FacetofResgistActivity;
import com.braralia.dposagent.ui.merchant.MemberRateActivity;
import com.braralia.dposagent.ui.ui_qz.agtmanage.AddPolicyActivity;
import com.braralia.dposagent.ui.agent.CardTakeActivity;
import com.braralia.dposagent.ui.ui_qz.agtmanage.AgtBaseFragment;
import com.braralia.dposagent.ui.ui_qz.agtmanage.AgtDetailActivity;
import com.braralia.dposagent.ui.ui_qz.agtmanage.AgtManageActivity;
import com.braralia.dposagent.ui.ui_qz.agtmanage.AgtPolicyFragment;
import com.braralia.dposagent.ui.ui_qz.agtmanage.AgtSettFragment;
import com.braralia.dposagent.ui.ui_qz.agtmanage.GetBankActivity;
import com.braralia.dposagent.ui.ui_qz.agtmanage.AgtManageListActivity;
import com.braralia.dposagent.ui.ui_qz.agtmanage.PolicyDetailActivity;
import com.braralia.dposagent.ui.ui_qz.agtmanage.PolicyTemplateActivity;
import com.braralia.dposagent.ui.ui_qz.agtmanage.SettStatusFragment;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

/** Sub-agents of the old flow, service providers and policies of the QZ flow. */
public class AgentJobsTest extends JobTest {

    // ---- old flow ----------------------------------------------------------------------------

    private HomeTabActivity agentTab() {
        // Logs in with the old-flow account and lands on its home tab.
        HomeTabActivity home = login(OLD_ACCOUNT, PASSWORD, HomeTabActivity.class);
        click(home, R.id.home_agent);
        // Runs the posted tab switch so the agent tab's views exist when the caller clicks them.
        shadowOf(Looper.getMainLooper()).idle();
        return home;
    }

    /**
     * Opens the sub-agent list from the agent tab and returns only once at least one row has
     * arrived, so callers can count and click rows straight away.
     */
    private AgentManageActivity subAgents() {
        click(agentTab(), R.id.tvAgentManage);
        AgentManageActivity a = next(AgentManageActivity.class);
        waitFor("sub-agents", () -> count(list(a)) > 0);
        return a;
    }

    @Test
    public void oldSubAgentListShowsDirectSubAgentsAndSearchNarrowsIt() {
        AgentManageActivity a = subAgents();
        // The server holds three rows for this account before any search.
        assertEquals(3, count(list(a)));
        EditText search = a.findViewById(R.id.et_search);
        search.setText("王五");
        // Sends the keyboard search action that submits the typed name.
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitFor("the search", () -> count(list(a)) == 1);
        assertEquals("王五科技", text(row(list(a), 0), R.id.tvName));
    }

    @Test
    public void oldSubAgentRowOpensItsDetails() {
        AgentManageActivity a = subAgents();
        // A click on the whole row opens the details screen for that row.
        row(list(a), 0).performClick();
        AgentDetailActivity d = next(AgentDetailActivity.class);
        // The name view starts out empty, so a non-empty name shows that the reply has been
        // applied.
        waitFor("the details", () -> !text(d, R.id.tvMembername).isEmpty());
        assertEquals("李四商务", text(d, R.id.tvMembername));
        // Authentication status and organisation type sit in two views, so they are joined with a
        // space for one comparison.
        assertEquals("已认证 个人", text(d, R.id.tvAuthstatus) + " " + text(d, R.id.tvOrgtype));
        assertEquals("13800000002", text(d, R.id.tvMobile));
        assertEquals("1", text(d, R.id.tvOrgcount));
    }

    @Test
    public void oldSubAgentRateBelowOwnIsRaisedToItAndStored() {
        AgentManageActivity a = subAgents();
        // The change-fee link inside the first row opens the rate screen for that row, whose
        // record ORG002 is checked at the end.
        row(list(a), 0).findViewById(R.id.tvChangeFee).performClick();
        MemberRateActivity r = next(MemberRateActivity.class);
        // All six rate rows must be bound before the first one is edited.
        waitFor("the rates", () -> count(list(r)) == 6);
        ((EditText) row(list(r), 0).findViewById(R.id.numberedittext)).setText("0.3");
        // Typing 0.3, below the minimum of 0.48, brings up a toast naming that minimum; the debit
        // rate stored after confirming is 0.48, so the entry is raised to the floor rather than
        // rejected.
        waitFor("the range message", () -> "不能低于最小值0.48".equals(toast()));
        click(r, R.id.tvConfirm);
        // Waits for a shown dialog whose note text is the success message.
        saying("费率修改成功");
        assertEquals("0.48", server.record("orgs", "orgid", "ORG002").get("debitrate").getAsString());
    }

    @Test
    public void oldFaceToFaceRegistrationAddsASubAgentWithTheSmsCode() {
        HomeTabActivity home = agentTab();
        click(home, R.id.tvAgentAdd);
        FacetofResgistActivity f = next(FacetofResgistActivity.class);
        // Submitting the empty form is refused with a toast asking for the phone number.
        click(f, R.id.commitBtn);
        assertEquals("请输入手机号", toast());
        type(f, R.id.etNewMobile, "13800000009");
        // Requests the SMS code; the code typed below is read from the server's smscodes record
        // for this number, not from the screen.
        tap(f, R.id.tvBtnGetIdentify);
        waitFor("the code", () -> "获取成功".equals(toast()));
        type(f, R.id.etIdentifyCode, server.record("smscodes", "mobilenumber", "13800000009").get("code").getAsString());
        type(f, R.id.passwordEdt, "abc123");
        type(f, R.id.newPwRep, "abc123");
        tap(f, R.id.commitBtn);
        // The success dialog has to be confirmed before the registration screen finishes.
        saying("注册成功").findViewById(R.id.note_comfirm).performClick();
        assertTrue(f.isFinishing());
        // The new account's parent is ORG001, the account that is logged in.
        assertEquals("ORG001", server.record("orgs", "mobile", "13800000009").get("parentid").getAsString());
        // The home summary reloads after registration and shows four, one more than the three rows
        // listed before.
        waitFor("the summary reload", () -> "4".equals(text(home, R.id.tvDirectOrgCount)));
    }

    // ---- QZ flow: service providers ----------------------------------------------------------

    private AgtManageListActivity providers() {
        // The QZ account logs in to a home tab of its own.
        QZHomeTabActivity home = login(QZ_ACCOUNT, PASSWORD, QZHomeTabActivity.class);
        click(home, R.id.tvOrgManage);
        AgtManageListActivity a = next(AgtManageListActivity.class);
        // Exactly two providers show at first; the search and filter checks below count on that.
        waitFor("providers", () -> count(list(a)) == 2);
        return a;
    }

    @Test
    public void qzProvidersByStatusSearchAndFilter() {
        AgtManageListActivity a = providers();
        // the counts come from their own request (GetOrgStatus), beside the list's
        waitFor("the total", () -> "全部（2）个".equals(text(a, R.id.tvTotal)));
        // Tapping the total brings up the per-status counts.
        click(a, R.id.tvTotal);
        waitFor("the counts", () -> "沉默（1）".equals(text(a, R.id.tvSilenceSum)));
        // Picking the silent status narrows the list to its one provider.
        click(a, R.id.tvSilenceSum);
        waitFor("silent providers", () -> count(list(a)) == 1);
        assertEquals("福田代理", text(row(list(a), 0), R.id.tvOrgName));

        EditText search = a.findViewById(R.id.etAgentInfo);
        search.setText("南山");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // The search result is awaited through the first row's name rather than a count.
        waitFor("the search", () -> "南山一级代理".equals(text(row(list(a), 0), R.id.tvOrgName)));
        // Clearing the text brings both providers back without sending a search action.
        search.setText("");
        waitFor("all again", () -> count(list(a)) == 2);

        click(a, R.id.llScreening);
        // The filter is taken as the latest dialog that was shown.
        Dialog filter = ShadowDialog.getLatestDialog();
        ((TextView) filter.findViewById(R.id.etTerInventoryCountStart)).setText("0");
        // With only a minimum inventory count given, confirming is refused until a maximum is set
        // too.
        filter.findViewById(R.id.tvConfirm).performClick();
        assertEquals("请输入库存数最大值", toast());
        ((TextView) filter.findViewById(R.id.etTerInventoryCountEnd)).setText("1");
        filter.findViewById(R.id.tvConfirm).performClick();
        // With the inventory range 0 to 1, only one provider remains.
        waitFor("the filter", () -> count(list(a)) == 1);
        assertEquals("福田代理", text(row(list(a), 0), R.id.tvOrgName));
    }

    /**
     * Opens the first provider's detail and waits for its two rows, a profile header and one
     * policy.
     */
    private AgtDetailActivity provider() {
        AgtManageListActivity a = providers();
        row(list(a), 0).performClick();
        AgtDetailActivity d = next(AgtDetailActivity.class);
        waitFor("the detail", () -> count(list(d)) == 2);
        return d;
    }

    @Test
    public void qzProviderDetailShowsProfileAndUnfoldsAPolicy() {
        AgtDetailActivity d = provider();
        View head = row(list(d), 0);
        assertEquals("南山一级代理", text(head, R.id.tvAgtName));
        assertEquals("服务商ID：AQORG2", text(head, R.id.tvOrgCode));
        // The policy row is scrolled into view so that its holder is laid out before it is read.
        View policy = scrollTo(list(d), 1);
        assertEquals("标准政策A-南山", text(policy, R.id.tvPolicyName));
        // Unfolding the policy loads its terminals; the toggle's text switches to the collapse
        // wording once they show, and the inventory count then reads 2.
        policy.findViewById(R.id.llLookMore).performClick();
        waitFor("the policy's terminals", () -> "收起来".equals(text(policy, R.id.tvLookMore)));
        assertEquals("2", text(policy, R.id.tvInventorySum));
    }

    @Test
    @Config(shadows = ShadowStandInCamera.class)
    public void qzAddingAProviderUploadsItsPicturesThenAddsItAndItsFirstPolicy() throws Exception {
        File picture = File.createTempFile("card", ".jpg");
        picture.deleteOnExit();
        ImageIO.write(new BufferedImage(400, 300, BufferedImage.TYPE_INT_RGB), "jpg", picture);
        System.setProperty(ShadowStandInCamera.PICTURE, picture.getPath());
        try {
            addProvider();
        } finally {
            // The property is cleared even when the flow fails, so no later test picks up this
            // picture.
            System.clearProperty(ShadowStandInCamera.PICTURE);
        }
    }

    private void addProvider() throws Exception {
        // Grants camera and storage permissions up front so the capture screens open without
        // asking for them.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        click(providers(), R.id.tvAddAgt);
        AgtManageActivity m = pages();
        View base = page(m, AgtBaseFragment.class);
        // Next with no photos is refused until the ID card front is uploaded.
        base.findViewById(R.id.tvNext).performClick();
        assertEquals("请上传身份证正面照", toast());
        photo(base, R.id.ivIdcardFront, "请将身份证正面放入框中");
        // An upload counts as done once the base fragment's front-address field is set.
        waitFor("the front", () -> frag(m, AgtBaseFragment.class).idCardFrontAddress != null);
        photo(base, R.id.ivIdcardBack, "请将身份证反面放入框中");
        waitFor("the back", () -> frag(m, AgtBaseFragment.class).idCardReverseAddress != null);
        base.findViewById(R.id.tvOrgType).performClick();
        // The organisation-type dialog offers the person option that is tapped here.
        dialog(R.id.tvPerson).findViewById(R.id.tvPerson).performClick();
        String[][] fields = {{"etOrgName", "龙岗新代理"}, {"etContactPersonal", "周七"}, {"etCertificateNumber", "440301199001011237"},
                {"etMobileTelphone", "13700000077"}, {"etEmail", "z7@example.com"}, {"etAddress", "深圳市龙岗区"}};
        // Each field is found by its resource name through id().
        for (String[] f : fields) ((TextView) base.findViewById(id(f[0]))).setText(f[1]);
        base.findViewById(R.id.tvNext).performClick();
        // A valid base page moves the pager to page 1, the settlement page.
        assertEquals(1, ((ViewPager) m.findViewById(R.id.vp)).getCurrentItem());

        View sett = page(m, AgtSettFragment.class);
        pause();
        photo(sett, R.id.ivSettCardFront, "请将银行卡正面放入框中");
        pause();
        photo(sett, R.id.ivSettCardBack, "请将银行卡反面放入框中");
        sett.findViewById(R.id.radioPerson).performClick();
        String[][] sfields = {{"etAccountName", "周七"}, {"etSettlePersonalCertificateNumbe", "440301199001011237"},
                {"etBankCardNumber", "6222020200177778888"}, {"etReservedMobileTelphone", "13700000077"}};
        for (String[] f : sfields) ((TextView) sett.findViewById(id(f[0]))).setText(f[1]);
        pause();
        sett.findViewById(R.id.tvSettleBank).performClick();
        chooseBank(m, "工商", "工商银行");
        pause();
        sett.findViewById(R.id.tvSettleBranch).performClick();
        chooseBank(m, "南山", "工商银行深圳南山支行");
        pause();
        sett.findViewById(R.id.tvConfirm).performClick();
        waitFor("the new provider", () -> "添加成功".equals(toast()));
        JsonObject o = server.record("qorgs", "MobileTelphone", "13700000077");
        // The branch bank id stored is the one of the branch chosen in the second bank search.
        assertEquals("102581000013", o.get("BranchBankID").getAsString());
        // Keeps only the part after the last slash of each stored address, which is the name the
        // server filed the upload under.
        assertNotNull(server.file(o.get("IdCardFrontAddress").getAsString().replaceAll(".*/", "")));
        assertNotNull(server.file(o.get("BankCardReverseAddress").getAsString().replaceAll(".*/", "")));
        // Saving the provider moves the pager on to page 2, the policy page.
        assertEquals(2, ((ViewPager) m.findViewById(R.id.vp)).getCurrentItem());

        View policy = page(m, AgtPolicyFragment.class);
        policy.findViewById(R.id.llChoosePolicy).performClick();
        pick("标准政策A");
        // Picking the parent policy fills in its share rate of 0.45.
        waitFor("the parent policy", () -> "0.45".equals(text(policy, R.id.etShareRate)));
        policy.findViewById(R.id.tvConfirm).performClick();
        // Success on the first policy also finishes the add screen.
        waitFor("the first policy", () -> "添加成功".equals(toast()) && m.isFinishing());
        // The new provider's first policy hangs off parent policy P1.
        assertEquals("P1", server.record("qpolicies", "OrgID", o.get("OrgID").getAsString()).get("ParentSubPolicyID").getAsString());
    }

    /**
     * Opens the manage screen for the first provider and waits until both the base and settlement
     * pages are filled from the server, because the tests below read their fields at once.
     */
    private AgtManageActivity subAgentProfile() {
        click(provider(), R.id.tvAgtManage);
        AgtManageActivity m = pages();
        waitFor("the profile", () -> !text(page(m, AgtSettFragment.class), R.id.etBankCardNumber).isEmpty()
                && !text(page(m, AgtBaseFragment.class), R.id.etOrgName).isEmpty());
        return m;
    }

    @Test
    public void qzSubAgentProfileIsReadOnlyAndItsConfirmGoesOnToTheSwitches() {
        AgtManageActivity m = subAgentProfile();
        View base = page(m, AgtBaseFragment.class), sett = page(m, AgtSettFragment.class);
        assertEquals("南山一级代理", text(base, R.id.etOrgName));
        // An existing provider's fields are shown but disabled.
        assertFalse(base.findViewById(R.id.etOrgName).isEnabled());
        assertEquals("6217000010012345672", text(sett, R.id.etBankCardNumber));
        assertFalse(sett.findViewById(R.id.etBankCardNumber).isEnabled());
        tab(m, 1);
        sett.findViewById(R.id.tvConfirm).performClick();
        // On this read-only profile the settlement confirm only moves the pager on to page 2.
        assertEquals(2, ((ViewPager) m.findViewById(R.id.vp)).getCurrentItem());
    }

    @Test
    public void qzSubAgentDailySettlementSwitchIsStored() {
        AgtManageActivity m = subAgentProfile();
        tab(m, 2);
        View sw = page(m, SettStatusFragment.class);
        // The switch loads as off; waiting for that state makes sure the stored value has arrived
        // before it is changed.
        waitFor("the switches", () -> ((RadioButton) sw.findViewById(R.id.radioAwardNo)).isChecked());
        sw.findViewById(R.id.radioAwardYes).performClick();
        sw.findViewById(R.id.tvConfirm).performClick();
        waitFor("the reply", () -> "设置成功".equals(toast()));
        // Turning it on stores 1 and moves the pager on to page 3.
        assertEquals("1", server.record("qorgs", "OrgID", "QORG2").get("AwardDaySettStatus").getAsString());
        assertEquals(3, ((ViewPager) m.findViewById(R.id.vp)).getCurrentItem());
    }

    @Test
    public void qzSubAgentPolicyEditIsStored() {
        AgtManageActivity m = subAgentProfile();
        tab(m, 3);
        View policy = page(m, AgtPolicyFragment.class);
        // Confirming before a policy is chosen is refused with a toast.
        policy.findViewById(R.id.tvConfirm).performClick();
        assertEquals("请先选择政策", toast());
        policy.findViewById(R.id.llChoosePolicy).performClick();
        pick("标准政策A-南山");
        // Policy P3 is shown once its share rate of 0.40 appears.
        waitFor("the policy", () -> "0.40".equals(text(policy, R.id.etShareRate)));
        // Enters 10 and presses the key at child 0 of the first stepper.
        step(policy.findViewById(R.id.editBat1), "10", false);
        policy.findViewById(R.id.tvConfirm).performClick();
        waitFor("the reply", () -> "修改成功".equals(toast()) && m.isFinishing());
        JsonObject row = server.record("qpolicies", "OrgSubPolicyID", "P3").getAsJsonArray("ActiveData").get(0).getAsJsonObject();
        // After that step the stored active return money is 80 and the trade return money 40.
        assertEquals("80", row.get("ActiveReturnMoney").getAsString());
        assertEquals("40", row.get("TradeReturnMoney").getAsString());
    }

    @Test
    public void qzSubAgentPolicyStepsAddAmountsInDecimals() {
        AgtManageActivity m = subAgentProfile();
        tab(m, 3);
        View policy = page(m, AgtPolicyFragment.class);
        policy.findViewById(R.id.llChoosePolicy).performClick();
        pick("标准政策A-南山");
        waitFor("the policy", () -> "0.40".equals(text(policy, R.id.etShareRate)));
        // Two steps on the same key of the same stepper, first 0.1 and then 0.2.
        step(policy.findViewById(R.id.editBat1), "0.1", false);
        step(policy.findViewById(R.id.editBat1), "0.2", false);
        policy.findViewById(R.id.tvConfirm).performClick();
        waitFor("the reply", () -> "修改成功".equals(toast()) && m.isFinishing());
        JsonObject row = server.record("qpolicies", "OrgSubPolicyID", "P3").getAsJsonArray("ActiveData").get(0).getAsJsonObject();
        // The same key that turned a step of 10 into 80 above now stores exactly 89.7, so the two
        // steps combine as decimals with no binary floating-point residue.
        assertEquals("89.7", row.get("ActiveReturnMoney").getAsString());
    }

    @Test
    public void qzOwnSettlementInformationChangeIsStored() {
        // This account's own settlement record, QORG5, is the one changed below.
        QZHomeTabActivity home = login("qz005", PASSWORD, QZHomeTabActivity.class);
        click(home, R.id.mine_tab);
        shadowOf(Looper.getMainLooper()).idle();
        click(home, R.id.llBankCard);
        // The bank card entry opens the same add/edit screen used for providers.
        AgtManageActivity m = pages();
        View sett = page(m, AgtSettFragment.class);
        waitFor("own settlement", () -> "6222020200155667788".equals(text(sett, R.id.etBankCardNumber)));
        // For the account's own settlement the confirm button reads as a change rather than an
        // add.
        assertEquals("确定修改", text(sett, R.id.tvConfirm));
        sett.findViewById(R.id.tvSettleBank).performClick();
        chooseBank(m, "建设", "建设银行");
        pause();
        // A new bank without a chosen branch is refused.
        sett.findViewById(R.id.tvConfirm).performClick();
        assertEquals("请选择所在网点", toast());
        pause();
        sett.findViewById(R.id.tvSettleBranch).performClick();
        chooseBank(m, "北京", "建设银行北京分行营业部");
        pause();
        // An empty account name is refused next, before any request is sent.
        type(sett, R.id.etAccountName, "");
        sett.findViewById(R.id.tvConfirm).performClick();
        assertEquals("请输入账户名称", toast());
        type(sett, R.id.etAccountName, "联系人5");
        type(sett, R.id.etReservedMobileTelphone, "13700000055");
        pause();
        sett.findViewById(R.id.tvConfirm).performClick();
        waitFor("the reply", () -> "修改成功".equals(toast()));
        assertEquals("13700000055", server.record("qorgs", "OrgID", "QORG5").get("ReservedMobileTelphone").getAsString());
        // The stored branch bank id is the one of the chosen Beijing branch.
        assertEquals("105100000017", server.record("qorgs", "OrgID", "QORG5").get("BranchBankID").getAsString());
    }

    // ---- QZ flow: policies -------------------------------------------------------------------

    private PolicyTemplateActivity templates() {
        // Policy templates are reached from the provider list.
        click(providers(), R.id.tvPolicyModel);
        PolicyTemplateActivity t = next(PolicyTemplateActivity.class);
        waitFor("templates", () -> count(list(t)) == 2);
        return t;
    }

    @Test
    public void qzPolicyTemplatesListAndOneShowsItsRates() {
        PolicyTemplateActivity t = templates();
        assertEquals("标准政策A", text(row(list(t), 0), R.id.tvPolicyName));
        // The second template opens its detail screen.
        row(list(t), 1).performClick();
        PolicyDetailActivity p = next(PolicyDetailActivity.class);
        waitFor("the policy", () -> "高返政策B".equals(text(p, R.id.tvPolicyName)));
        assertEquals("0.40", text(p, R.id.tvShareRate));
    }

    @Test
    public void qzSubPolicyForASubAgentIsCreatedFromTheLastChosenParent() {
        click(templates(), R.id.tvAddPoliy);
        AddPolicyActivity p = next(AddPolicyActivity.class);
        // Choosing a policy before a provider is refused.
        click(p, R.id.llChoosePolicy);
        assertEquals("请选择服务商", toast());
        click(p, R.id.tvOrgName);
        pick("福田代理");
        assertEquals("福田代理", text(p, R.id.tvOrgName));
        click(p, R.id.llChoosePolicy);
        pick("标准政策A");
        waitFor("policy A", () -> "0.45".equals(text(p, R.id.etShareRate)));
        // Picking policy B after A replaces the shown share rate; the policy made below has parent
        // P2, so the last choice is the one used.
        click(p, R.id.llChoosePolicy);
        pick("高返政策B");
        waitFor("policy B", () -> "0.40".equals(text(p, R.id.etShareRate)));
        step(p.findViewById(R.id.editBat1), "10", false);
        click(p, R.id.tvConfirm);
        waitFor("the reply", () -> "添加成功".equals(toast()));
        assertTrue(p.isFinishing());
        // The new sub-policy, found by its parent P2, belongs to the provider picked by name and
        // stores 140 as active return money after a step of 10.
        JsonObject made = server.record("qpolicies", "ParentSubPolicyID", "P2");
        assertEquals("QORG3", made.get("OrgID").getAsString());
        assertEquals("140", made.getAsJsonArray("ActiveData").get(0).getAsJsonObject().get("ActiveReturnMoney").getAsString());
    }

    // ---- helpers -----------------------------------------------------------------------------

    /** The add/edit screen once its pages exist. */
    private AgtManageActivity pages() {
        AgtManageActivity m = next(AgtManageActivity.class);
        // The settlement fragment's view being there is taken as the sign that the pager has built
        // its pages.
        waitFor("the pages", () -> page(m, AgtSettFragment.class) != null);
        return m;
    }

    /**
     * Returns the root view of the activity's fragment of that class, or null while frag finds
     * none; callers poll on that null.
     */
    private static View page(FragmentActivity a, Class<? extends Fragment> type) {
        Fragment f = frag(a, type);
        return f == null ? null : f.getView();
    }

    private static void tab(AgtManageActivity m, int i) {
        ((ViewGroup) ((ViewGroup) m.findViewById(R.id.slidingTabLayout)).getChildAt(0)).getChildAt(i).performClick();
        // Runs the posted page change before the caller reads the page.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * getIdentifier gives 0 for an unknown name, and findViewById then finds no view.
     */
    private static int id(String name) {
        return RuntimeEnvironment.getApplication().getResources().getIdentifier(name, "id", RuntimeEnvironment.getApplication().getPackageName());
    }

    /** Takes a picture for the view on the camera screen that tapping it opens; the screen uploads it. */
    private void photo(View page, int view, String note) throws Exception {
        page.findViewById(view).performClick();
        CardTakeActivity cam = next(CardTakeActivity.class);
        // The camera screen receives its framing hint in the intent's note extra.
        assertEquals(note, cam.getIntent().getStringExtra("note"));
        SurfaceView surface = cam.findViewById(R.id.surface_view);
        // Calls each callback on the fake holder by hand so the camera screen sees its surface as
        // created.
        for (SurfaceHolder.Callback c : shadowOf(surface).getFakeSurfaceHolder().getCallbacks()) c.surfaceCreated(surface.getHolder());
        pause();
        Thread.sleep(1000); // the camera screen's own wait, by the wall clock
        click(cam, R.id.btn_take_photo);
        waitFor("the upload", () -> "上传成功".equals(toast()));
        // Clears toasts so the next photo's wait sees its own upload message rather than this one.
        ShadowToast.reset();
    }

    /** Searches the bank screen that the host opened, taps the named row and hands the result back. */
    private void chooseBank(Activity host, String keyword, String name) {
        GetBankActivity b = next(GetBankActivity.class);
        type(b, R.id.etBankName, keyword);
        tap(b, R.id.tvBankStartBtn);
        // The expected name must be on the first row, because the first row is the one clicked.
        waitFor(name, () -> count(list(b)) > 0 && name.equals(text(row(list(b), 0), R.id.tvBankName)));
        row(list(b), 0).performClick();
        assertTrue(b.isFinishing());
        // Delivers the bank screen's result code and intent to the host by hand, then idles the
        // looper so the host's handling runs.
        shadowOf(host).receiveResult(b.getIntent(), shadowOf(b).getResultCode(), shadowOf(b).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps the row showing name in the latest dialog's list. */
    private void pick(String name) {
        // The list comes from whichever shown dialog holds the area recycler.
        RecyclerView rv = list(dialog(R.id.areaRecycle).findViewById(R.id.areaRecycle));
        // Retried until the rows arrive; returning true right after the click ends the wait.
        waitFor(name, () -> {
            for (int i = 0; i < rv.getAdapter().getItemCount(); i++) {
                View v = row(rv, i);
                // Rows with an org-name view are matched by it, other rows by policy name.
                if (v.findViewById(R.id.tvOrgName) != null ? name.equals(text(v, R.id.tvOrgName))
                        : name.equals(text(v, R.id.tvPolicyName))) {
                    v.performClick();
                    return true;
                }
            }
            return false;
        });
    }

    /** The showing dialog that holds the view id. */
    private Dialog saying(String content) {
        // A one-element array lets the lambda hand the found dialog out, since a captured local
        // must be effectively final.
        Dialog[] d = new Dialog[1];
        waitFor("a dialog saying " + content, () -> {
            // Every shown dialog is checked, and the last match in shown order is the one kept.
            for (Dialog x : ShadowDialog.getShownDialogs())
                if (x.isShowing() && x.findViewById(R.id.note_content) != null && content.equals(text(x, R.id.note_content))) d[0] = x;
            return d[0] != null;
        });
        return d[0];
    }

    private Dialog dialog(int id) {
        Dialog[] d = new Dialog[1];
        waitFor("a dialog with " + id, () -> {
            // As in saying, the last shown match is kept.
            for (Dialog x : ShadowDialog.getShownDialogs()) if (x.isShowing() && x.findViewById(id) != null) d[0] = x;
            return d[0] != null;
        });
        return d[0];
    }

    /** Types amount into a stepper and presses its - or + key. */
    private static void step(View stepper, String amount, boolean up) {
        // Of the stepper's children, 0 and 2 are the keys and 1 is the amount field.
        ViewGroup g = (ViewGroup) stepper;
        ((EditText) g.getChildAt(1)).setText(amount);
        g.getChildAt(up ? 2 : 0).performClick();
    }

    /** The row at position as the screen shows it after scrolling to it. */
    private static View scrollTo(RecyclerView rv, int position) {
        // Scrolls and then idles so the row is laid out; findViewByPosition gives null for a row
        // that is not.
        rv.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idle();
        View v = rv.getLayoutManager().findViewByPosition(position);
        assertNotNull("row " + position, v);
        return v;
    }
}
