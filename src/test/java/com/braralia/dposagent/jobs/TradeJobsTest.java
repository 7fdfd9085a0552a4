package com.braralia.dposagent.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.braralia.dposagent.JobTest;
import com.braralia.dposagent.R;
import com.braralia.dposagent.ui.HomeTabActivity;
import com.braralia.dposagent.ui.trade.TradeActivity;
import com.braralia.dposagent.ui.trade.TradeManageActivity;
import com.braralia.dposagent.ui.trade.TradeManageDetailActivity;

import org.junit.Test;

/** Jobs 77-79: the trade overview, trade by day, one day's transactions (old flow). */
public class TradeJobsTest extends JobTest {

    static RecyclerView list(View root) {
        if (root instanceof RecyclerView) return (RecyclerView) root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                RecyclerView r = list(((ViewGroup) root).getChildAt(i));
                if (r != null) return r;
            }
        }
        return null;
    }

    static int rows(Activity a, int id) {
        RecyclerView r = list(a.findViewById(id));
        return r.getAdapter() == null ? 0 : r.getAdapter().getItemCount();
    }

    static void clickRow(Activity a, int id, int position) {
        RecyclerView r = list(a.findViewById(id));
        r.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        r.layout(0, 0, 1080, 1920);
        r.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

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
        double all = Double.parseDouble(text(trade, R.id.tvAlltrademoney));
        double own = Double.parseDouble(text(trade, R.id.tvSelftrademoney));
        double others = Double.parseDouble(text(trade, R.id.tvOthertrademoney));
        assertTrue(own > 0 && others > 0);
        assertEquals(all, own + others, 0.001);
    }

    @Test
    public void ownTradeByDayOpensOneDaysTransactions() {
        TradeManageActivity trade = overview();
        click(trade, R.id.llSelf);
        final TradeActivity byDay = next(TradeActivity.class);
        waitFor("the days", () -> rows(byDay, R.id.tradeRecycle) > 0);
        assertEquals("自有交易", text(byDay, R.id.tvTitle));
        clickRow(byDay, R.id.tradeRecycle, 0);
        final TradeManageDetailActivity day = next(TradeManageDetailActivity.class);
        waitFor("the transactions", () -> rows(day, R.id.recycle) > 0);
        assertEquals("2", day.getIntent().getStringExtra("methodType"));
    }
}
