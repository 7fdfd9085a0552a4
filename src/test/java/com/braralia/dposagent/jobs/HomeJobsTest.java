/*
 * Robolectric tests that log in to the old flow or the QZ flow and drive the tab activity through
 * JobTest's helpers, checking each home, agent, mine and data tab against records held by the test
 * server. Several tests change a server record partway through and then trigger a reload, which
 * proves the screen reads the data again instead of keeping its first answer. Which tab is on
 * screen is judged by fragment tag through shown. Dates come from the device clock through day, so
 * the expectations follow whatever day the suite runs.
 */
package com.braralia.dposagent.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.braralia.dposagent.JobTest;
import com.braralia.dposagent.R;
import com.braralia.dposagent.ui.ActiviteDataActivity;
import com.braralia.dposagent.ui.HomeTabActivity;
import com.braralia.dposagent.ui.QZHomeTabActivity;
import com.braralia.dposagent.ui.terminal.TerminalDetailActivity;
import com.braralia.dposagent.dialog.LooperViewDialog;
import com.braralia.dposagent.ui.ui_qz.MemberRateListActivity;
import com.braralia.dposagent.ui.ui_qz.dialog.DialogChoosChildOrg;
import com.braralia.dposagent.ui.ui_qz.dialog.DialogChooseChildPolicy;
import com.braralia.dposagent.widget.WebViewActivity;
import com.github.mikephil.charting.charts.HorizontalBarChart;
import com.github.mikephil.charting.charts.PieChart;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/** The home screens of both flows and their tabs. */
public class HomeJobsTest extends JobTest {

    /**
     * Old-flow home: today's and yesterday's activation counts, the banner strip and a
     * pull-to-refresh that picks up a changed terminal.
     */
    @Test
    public void oldHomeShowsTodaysFiguresAndBannersAndRefreshes() {
        HomeTabActivity home = login(OLD_ACCOUNT, PASSWORD, HomeTabActivity.class);
        assertTrue(shown(home, "HomePageFragment"));
        // Both counts start at 2 in the server data; the figures load after the activity starts,
        // so the test waits instead of asserting at once.
        waitFor("the figures", () -> "2".equals(text(home, R.id.tvTodayactivatecount)));
        assertEquals("2", text(home, R.id.tvYestodayactivatecount));
        LinearLayout banners = home.findViewById(R.id.bannerContainer);
        waitFor("the banners", () -> banners.getChildCount() == 4);
        // Index 1 is the second of the four banners; its click must start WebViewActivity with
        // that banner's title as the "title" extra.
        banners.getChildAt(1).performClick();
        Intent web = shadowOf(home).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("新春活动", web.getStringExtra("title"));

        // Marking terminal SN100001 as activated at 08:00 today adds one activation to today, so
        // the count must go from 2 to 3 after the refresh.
        JsonObject t = server.record("terminals", "terminalsn", "SN100001");
        t.addProperty("activatestatus", "1");
        // day(0) makes the activation fall on the current date whenever the test runs, and the
        // suffix completes a date-time string.
        t.addProperty("activatetime", day(0) + " 08:00:00");
        // The count is read again only after the refresh view is pulled, so the assertion below
        // depends on this reload.
        pull(home.findViewById(R.id.refresh));
        waitFor("the refreshed count", () -> "3".equals(text(home, R.id.tvTodayactivatecount)));
    }

    /**
     * Each activation tile opens ActiviteDataActivity, and its title tells the two lists apart; a
     * row of yesterday's list opens that terminal's detail.
     */
    @Test
    public void todaysAndYesterdaysActivationsListTheTerminalsAndOpenOne() {
        HomeTabActivity home = login(OLD_ACCOUNT, PASSWORD, HomeTabActivity.class);
        click(home, R.id.llTodayActive);
        ActiviteDataActivity today = next(ActiviteDataActivity.class);
        assertEquals("今日激活", text(today, R.id.tvTitle));
        waitFor("today's rows", () -> count(today.findViewById(R.id.recycle)) == 2);
        assertEquals("SN100101", text(row(today.findViewById(R.id.recycle), 0), R.id.tvTerminalsn));

        // The second list is opened from the same home instance, so next must yield a second
        // ActiviteDataActivity whose title differs from the first.
        click(home, R.id.llYesDayActive);
        ActiviteDataActivity yesterday = next(ActiviteDataActivity.class);
        assertEquals("昨日激活", text(yesterday, R.id.tvTitle));
        waitFor("yesterday's rows", () -> count(yesterday.findViewById(R.id.recycle)) == 2);
        row(yesterday.findViewById(R.id.recycle), 0).performClick();
        TerminalDetailActivity detail = next(TerminalDetailActivity.class);
        waitFor("the detail", () -> count(detail.findViewById(R.id.refresh)) > 0);
        // Detail rows sit inside the refresh view; row 0 names terminal SN100102, which is
        // yesterday's first row, while today's first row is SN100101.
        View sn = row(detail.findViewById(R.id.refresh), 0);
        assertEquals("SN100102", text(sn, R.id.tvTitleDetail));
    }

    /**
     * Switching to the agent tab must hide the home fragment, fill in the team summary and turn
     * the referrer's number into a dial intent.
     */
    @Test
    public void agentTabShowsTheTeamAndDialsTheReferrer() {
        HomeTabActivity home = login(OLD_ACCOUNT, PASSWORD, HomeTabActivity.class);
        click(home, R.id.home_agent);
        assertTrue(shown(home, "AgentFragment"));
        assertFalse(shown(home, "HomePageFragment"));
        waitFor("the summary", () -> "总部".equals(text(home, R.id.tvReferrer)));
        // The org total (4) and the direct count (3) differ, so the two fields cannot have been
        // swapped unnoticed.
        assertEquals("4", text(home, R.id.tvSumOrgCount));
        assertEquals("3", text(home, R.id.tvDirectOrgCount));
        click(home, R.id.tvReferrermobile);
        // ACTION_DIAL only opens the dialer with the number filled in, so the test checks the
        // action and the tel: URI instead of a placed call.
        Intent dial = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:13800000000", dial.getDataString());
    }

    /**
     * For account 13800000005 the tab switch is refused: an authentication dialog is showing and
     * the home fragment stays visible.
     */
    @Test
    public void agentTabOfAnUnauthenticatedAccountAsksForAuthentication() {
        HomeTabActivity home = login("13800000005", PASSWORD, HomeTabActivity.class);
        tap(home, R.id.home_agent);
        Dialog auth = ShadowDialog.getLatestDialog();
        assertTrue(auth.isShowing());
        assertEquals("去认证", text(auth, R.id.note_comfirm));
        assertFalse(shown(home, "AgentFragment"));
        assertTrue(shown(home, "HomePageFragment"));
    }

    /**
     * The mine tab shows the org's name and phone, and it must read them again each time it
     * becomes visible.
     */
    @Test
    public void mineTabShowsTheAccountAndReloadsWhenShownAgain() {
        HomeTabActivity home = login(OLD_ACCOUNT, PASSWORD, HomeTabActivity.class);
        click(home, R.id.mine_tab);
        assertTrue(shown(home, "MineFragment"));
        waitFor("the name", () -> "星辰支付服务".equals(text(home, R.id.tvOrginName)));
        assertEquals("13800000001", text(home, R.id.tvOrginPhone));

        // Renaming org ORG001 on the server changes nothing until the tab is shown again, which
        // the switch away and back below does.
        server.record("orgs", "orgid", "ORG001").addProperty("orgname", "星辰支付新名");
        click(home, R.id.home_tab);
        click(home, R.id.mine_tab);
        waitFor("the new name", () -> "星辰支付新名".equals(text(home, R.id.tvOrginName)));
    }

    /**
     * QZ home: today's figures, the month's figures computed from the server's own trades, and a
     * one-day range picked through the date dialog.
     */
    @Test
    public void qzHomeShowsTodayMonthAndADateRange() {
        QZHomeTabActivity home = login(QZ_ACCOUNT, PASSWORD, QZHomeTabActivity.class);
        assertTrue(shown(home, "QzHomeFragment"));
        waitFor("today", () -> "1500.00".equals(text(home, R.id.tvTodayearn)));
        assertEquals("交易笔数：1", text(home, R.id.tvTradeCount));
        assertEquals("1", text(home, R.id.tvNewMerc));
        assertEquals("1", text(home, R.id.tvNewTerminalBind));
        assertEquals("1", text(home, R.id.tvNewActive));

        // The expected month total is summed from the qtrades table instead of being fixed, so the
        // test holds on any date. A trade counts when its TradeTime starts with the first seven
        // characters of day(0), that is the year and month.
        double month = 0;
        int trades = 0;
        for (JsonElement e : server.table("qtrades")) {
            if (e.getAsJsonObject().get("TradeTime").getAsString().startsWith(day(0).substring(0, 7))) {
                month += e.getAsJsonObject().get("TradeMoney").getAsDouble();
                trades++;
            }
        }
        // Locale.US keeps a dot as the decimal separator, so a sum of 2300.5 is written as
        // "2300.50", matching the screen.
        String monthText = String.format(Locale.US, "%.2f", month);
        click(home, R.id.radioMonth);
        waitFor("the month", () -> monthText.equals(text(home, R.id.tvTodayearn)));
        assertEquals("交易笔数：" + trades, text(home, R.id.tvTradeCount));

        click(home, R.id.ivScreenTime);
        // android.R.id.button1 is the dialog's positive button; accepting the picker's default
        // must give a range from yesterday to yesterday.
        ShadowDialog.getLatestDialog().findViewById(android.R.id.button1).performClick();
        assertEquals(day(-1) + "~" + day(-1), text(home, R.id.tvTodayDate));
        // Yesterday had 800.00 of trades and one activation but no new merchant, which the asserts
        // below check.
        waitFor("yesterday", () -> "800.00".equals(text(home, R.id.tvTodayearn)));
        assertEquals("1", text(home, R.id.tvNewActive));
        assertEquals("0", text(home, R.id.tvNewMerc));
        click(home, R.id.mine_tab);
        assertTrue(shown(home, "QzMineFragment"));
        assertFalse(shown(home, "QzHomeFragment"));
    }

    /**
     * QZ data tab: the totals and the sub-agent bars narrow first to one chosen org and then to
     * one of its policies.
     */
    @Test
    public void qzDataTotalsFollowTheOrgAndPolicyFilters() {
        QZHomeTabActivity home = login(QZ_ACCOUNT, PASSWORD, QZHomeTabActivity.class);
        click(home, R.id.data_tab);
        assertTrue(shown(home, "QzDataFragment"));
        assertFalse(shown(home, "QzHomeFragment"));
        // Unfiltered totals cover the whole team: 14910.00 traded and 13 in inventory; bar label 0
        // is the first sub-agent.
        waitFor("the totals", () -> "14910.00".equals(text(home, R.id.tvTradeMoneyTotal)));
        assertEquals("13", text(home, R.id.tvInventoryTotal));
        HorizontalBarChart bars = home.findViewById(R.id.horizontalBarChart);
        waitFor("the sub-agents' bars", () -> "福田代理".equals(bars.getXAxis().getFormattedLabel(0)));

        // After the first org is chosen, the totals drop to that org's 1150.00 and the bars list
        // its own sub-agents instead.
        chooseFirstOrg(home);
        assertEquals("南山一级代理", text(home, R.id.tvOrgName));
        waitFor("the org's totals", () -> "1150.00".equals(text(home, R.id.tvTradeMoneyTotal)));
        waitFor("the org's bars", () -> "南山二级代理".equals(bars.getXAxis().getFormattedLabel(0)));
        assertEquals("2", text(home, R.id.tvMerchantTotal));

        click(home, R.id.llChoosePolicy);
        Dialog policies = dialog(DialogChooseChildPolicy.class);
        // The chosen org has a single policy, so the wait for exactly one row also confirms that
        // the policy list was filtered by org.
        waitFor("the policies", () -> count(policies.findViewById(R.id.areaRecycle)) == 1);
        row(policies.findViewById(R.id.areaRecycle), 0).performClick();
        assertEquals("标准政策A-南山", text(home, R.id.tvPolicyName));
        waitFor("the policy's totals", () -> "800.00".equals(text(home, R.id.tvTradeMoneyTotal)));
        assertEquals("1", text(home, R.id.tvActiveTotal));
    }

    /**
     * Each panel of the QZ data tab draws its own chart: stock by model, trades by type, rates by
     * card type and earnings by kind.
     */
    @Test
    public void qzDataPanelsDrawStockTradeRateAndEarningsCharts() {
        QZHomeTabActivity home = login(QZ_ACCOUNT, PASSWORD, QZHomeTabActivity.class);
        click(home, R.id.data_tab);
        PieChart stock = home.findViewById(R.id.pieChart);
        waitFor("the stock chart", () -> stock.getData() != null);
        // Three stock slices, but the model list has only two rows, so the chart and the list are
        // counted separately.
        assertEquals(3, stock.getData().getDataSet().getEntryCount());
        assertEquals(2, count(home.findViewById(R.id.recycle)));
        View model = row(home.findViewById(R.id.recycle), 0);
        assertEquals("QPOS-A", text(model, R.id.tvModel));
        assertEquals("10", text(model, R.id.tvInventory));

        click(home, R.id.radioTrade);
        assertEquals(View.VISIBLE, home.findViewById(R.id.llTrade).getVisibility());
        PieChart trade = home.findViewById(R.id.pieTradeType);
        waitFor("the trade chart", () -> trade.getData() != null);
        assertEquals(4, trade.getData().getDataSet().getEntryCount());

        click(home, R.id.radioRate);
        // the panel's first load (debit cards) answers before the card type changes
        waitFor("the debit-card rates", () -> count(home.findViewById(R.id.recycleRate)) > 0);
        click(home, R.id.llRateCardType);
        // tx_finish accepts the wheel's current choice, which must switch the card type to 贷记卡 and
        // reload the rate rows.
        dialog(LooperViewDialog.class).findViewById(R.id.tx_finish).performClick();
        assertEquals("贷记卡", text(home, R.id.tvRateCardType));
        // The wait checks both the row count and the rate text, because the debit-card rows loaded
        // earlier could also give one row.
        waitFor("the rate rows", () -> count(home.findViewById(R.id.recycleRate)) == 1
                && "0.60".equals(text(row(home.findViewById(R.id.recycleRate), 0), R.id.tvModel)));
        row(home.findViewById(R.id.recycleRate), 0).findViewById(R.id.tvMercRateDetail).performClick();
        // The rate-detail start is read from the application's shadow, not from the home
        // activity's.
        Intent rate = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MemberRateListActivity.class.getName(), rate.getComponent().getClassName());

        click(home, R.id.radioProfit);
        PieChart earn = home.findViewById(R.id.pieEarnStatType);
        waitFor("the earnings chart", () -> earn.getData() != null);
        // The pie's center text carries the total on a second line: 128.75 for the whole team.
        assertEquals("总收益(元)\n128.75", earn.getCenterText().toString());
        assertEquals(4, earn.getData().getDataSet().getEntryCount());
        // one sub-agent's team: what it brought in, without the kind it brought nothing of
        chooseFirstOrg(home);
        // For the first sub-agent the total falls to 19.00 and one slice drops out, which leaves 3
        // entries.
        waitFor("the org's earnings", () -> "总收益(元)\n19.00".equals(earn.getCenterText().toString()));
        assertEquals(3, earn.getData().getDataSet().getEntryCount());
    }

    // ---- steps ---------------------------------------------------------------------------------

    /** Opens the data tab's org choice and takes its first sub-agent. */
    private void chooseFirstOrg(QZHomeTabActivity home) {
        // Shared by two tests of the data tab; it needs the data tab to be visible already, since
        // llChooseOrg sits on it.
        click(home, R.id.llChooseOrg);
        Dialog orgs = dialog(DialogChoosChildOrg.class);
        // The wait for all three orgs keeps the click from landing on a list that is still empty.
        waitFor("the orgs", () -> count(orgs.findViewById(R.id.areaRecycle)) == 3);
        row(orgs.findViewById(R.id.areaRecycle), 0).performClick();
    }

    /**
     * Fragments of tabs that are switched away from stay added but hidden, so isAdded alone would
     * report every tab as shown. The added, hidden and view checks together tell which tab is on
     * screen.
     */
    private static boolean shown(FragmentActivity a, String tag) {
        Fragment f = a.getSupportFragmentManager().findFragmentByTag(tag);
        return f != null && f.isAdded() && !f.isHidden() && f.getView() != null;
    }

    /**
     * The offset is in whole days of 86400000 ms, kept as a long so the product does not overflow
     * int; day(-1) steps back one day and is formatted as yyyy-MM-dd.
     */
    private static String day(int offset) {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date(System.currentTimeMillis() + offset * 86400000L));
    }
}
