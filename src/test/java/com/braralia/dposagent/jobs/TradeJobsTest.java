/*
 * Walks the old-account trade screens: overview() logs in, opens the trade overview and waits
 * until its total is filled, and both tests start from there. One checks that the totals add up;
 * the other goes into own trades by day, picks dates, refreshes and opens one day.
 */
package com.braralia.dposagent.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.braralia.dposagent.JobTest;
import com.braralia.dposagent.R;
import com.braralia.dposagent.ui.HomeTabActivity;
import com.braralia.dposagent.ui.trade.TradeActivity;
import com.braralia.dposagent.ui.trade.TradeManageActivity;
import com.braralia.dposagent.ui.trade.TradeManageDetailActivity;

import org.junit.Test;

/** The trade overview, trade by day, one day's transactions (old flow). */
public class TradeJobsTest extends JobTest {

    private TradeManageActivity overview() {
        HomeTabActivity home = login(OLD_ACCOUNT, PASSWORD, HomeTabActivity.class);
        click(home, R.id.imgTradeManage);
        final TradeManageActivity trade = next(TradeManageActivity.class);
        waitFor("the totals", () -> text(trade, R.id.tvAlltrademoney).length() > 0);
        return trade;
    }

    @Test
    public void overviewShowsTheTotalsOfTheLastWeek() {
        TradeManageActivity trade = overview();
        // The three totals are read back as numbers; the delta of 0.001 absorbs binary rounding,
        // such as 0.1 + 0.2 giving 0.30000000000000004.
        double all = Double.parseDouble(text(trade, R.id.tvAlltrademoney));
        double own = Double.parseDouble(text(trade, R.id.tvSelftrademoney));
        double others = Double.parseDouble(text(trade, R.id.tvOthertrademoney));
        // Both parts must be non-zero, or the sum check would also pass with one part simply equal
        // to the total.
        assertTrue(own > 0 && others > 0);
        assertEquals(all, own + others, 0.001);
    }

    @Test
    public void ownTradeByDayOpensOneDaysTransactions() {
        TradeManageActivity trade = overview();
        click(trade, R.id.llSelf);
        final TradeActivity byDay = next(TradeActivity.class);
        waitFor("the days", () -> count(byDay.findViewById(R.id.tradeRecycle)) > 0);
        assertEquals("自有交易", text(byDay, R.id.tvTitle));
        click(byDay, R.id.tvTradeDate);
        // Confirms the date dialog with its positive button (button1), then waits for the reply
        // that the new range brings.
        dialog(byDay, android.R.id.button1).findViewById(android.R.id.button1).performClick();
        waitFor("the picked days", () -> replied(byDay));
        String picked = text(byDay, R.id.tvTradeDate);
        // The view under tradeRecycle holds the SwipeRefreshLayout as its first child; pulling it
        // reloads the days, and the picked dates must survive that reload instead of resetting.
        pull((SwipeRefreshLayout) ((ViewGroup) byDay.findViewById(R.id.tradeRecycle)).getChildAt(0));
        waitFor("the refresh", () -> replied(byDay));
        assertEquals(picked, text(byDay, R.id.tvTradeDate));
        row(byDay.findViewById(R.id.tradeRecycle), 0).performClick();
        final TradeManageDetailActivity day = next(TradeManageDetailActivity.class);
        waitFor("the transactions", () -> count(day.findViewById(R.id.recycle)) > 0);
        assertEquals("2", day.getIntent().getStringExtra("methodType"));
    }
}
