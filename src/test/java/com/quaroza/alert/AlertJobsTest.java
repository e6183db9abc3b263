/*
 * Exercises price alerts on the SDK test base, whose signIn, sdk, await and awaitBroadcast these
 * tests use. Alerts are created either directly through AlertModel or by tapping
 * UpdateAlertActivity. Each creation is waited for as a PUSH_ALERT_CREATE broadcast and then read
 * back with listed, which expects exactly one alert on the contract, so the two creating tests use
 * different symbols. The firing test moves the simulated market with sdk.step until the price
 * crosses the threshold. The last test compares two alert descriptions without any backend.
 */
package com.quaroza.alert;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.RadioGroup;
import android.widget.TextView;

import base.stock.consts.Event;
import base.stock.data.Region;
import base.stock.tools.component.IntentUtil;

import androidx.recyclerview.widget.RecyclerView;

import com.quaroza.alert.ui.AlertQuoteAdapter;
import com.quaroza.alert.ui.ManageAlertsActivity;
import com.quaroza.alert.ui.UpdateAlertActivity;
import com.quaroza.kernel.data.IBContract;
import com.quaroza.kernel.retrofit.ResponseData;
import com.quaroza.quote.data.Alert;
import com.quaroza.quote.data.AlertCondition;
import com.quaroza.quote.data.AlertFrequency;
import com.quaroza.quote.data.AlertQuote;
import com.quaroza.quote.data.AlertType;
import com.quaroza.quote.model.AlertModel;
import com.quaroza.stock.sdk.SdkJobsTestBase;
import com.quaroza.stockdetail.R;

import java8.util.concurrent.CompletableFuture;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Price alerts through the SDK's alert model, as UpdateAlertActivity and AlertsActivity call it. */
public class AlertJobsTest extends SdkJobsTestBase {

    /**
     * Fetches the contract's alerts with the arguments 0 and 500 and waits for the future; join
     * rethrows a failed call. Asserting exactly one item means a second alert on the same contract
     * fails the test.
     */
    private static Alert listed(IBContract contract) throws InterruptedException {
        CompletableFuture<ResponseData<AlertQuote>> f = AlertModel.Companion.getQuoteAlerts(contract, 0, 500);
        await("the quote's alerts", f::isDone);
        AlertQuote quote = f.join().getData();
        assertEquals(1, quote.getItem().size());
        return quote.getItem().get(0);
    }

    /** A one-time "rises to" alert above the price is listed on ManageAlertsActivity, fires once the market crosses it, and is listed switched off. */
    @Test
    public void alertAboveThePriceFiresWhenTheMarketCrossesIt() throws Exception {
        signIn();
        IBContract nvda = new IBContract("NVDA", "");
        // The threshold is two percent above the current price (a price of 100 gives 102), so the
        // rise-to alert is not met when it is created and is still enabled below.
        double threshold = sdk.price("NVDA") * 1.02;
        Alert alert = new Alert();
        alert.setCondition(new AlertCondition(threshold));
        alert.setAlertType(AlertType.RiseTo.getCode());
        alert.setFrequency(AlertFrequency.OnlyOnce.getCode());
        // The market name comes from the region that the symbol maps to.
        alert.setMarket(Region.getRegionBySymbol(nvda.getSymbol()).name());
        alert.setSymbol(nvda.getAlertSymbol());
        alert.setSecType(nvda.getSecType().getValue());
        // Runs the create call and waits for its broadcast; the intent must report success.
        Intent created = awaitBroadcast(Event.PUSH_ALERT_CREATE, () -> AlertModel.Companion.createAlert(alert));
        assertTrue(IntentUtil.isSuccessWithoutToast(created));
        assertTrue(listed(nvda).getEnable());
        ManageAlertsActivity screen = Robolectric.buildActivity(ManageAlertsActivity.class).setup().get();
        RecyclerView rows = screen.findViewById(R.id.alerts_manage_recycler_view);
        // The adapter count and the row views fill at different times, hence two waits.
        await("the alert on ManageAlertsActivity", () -> rows.getAdapter().getItemCount() > 0);
        assertEquals("NVDA", ((AlertQuoteAdapter) rows.getAdapter()).getItem(0).getSymbol());
        await("the alert's row on screen", () -> rows.getChildCount() > 0);
        TextView code = rows.getChildAt(0).findViewById(com.norvafen.roro.R.id.alerts_quote_code);
        assertEquals("NVDA", code.getText().toString());
        // In edit mode a row ticked by hand is still ticked when the list draws it again.
        AlertQuoteAdapter adapter = (AlertQuoteAdapter) rows.getAdapter();
        AlertQuoteAdapter.QuoteViewHolder row = (AlertQuoteAdapter.QuoteViewHolder) rows.getChildViewHolder(rows.getChildAt(0));
        adapter.inEditorMode(true);
        // Binding again by hand stands in for the list redrawing the row.
        adapter.onBindViewHolder(row, 0);
        CheckBox box = row.itemView.findViewById(com.norvafen.roro.R.id.alerts_quote_checkbox);
        // A click ticks the box, and the rebind after it must not clear it.
        box.performClick();
        adapter.onBindViewHolder(row, 0);
        assertTrue(box.isChecked());
        // Edit mode is switched back off so the rest of the test sees the normal list.
        adapter.inEditorMode(false);

        // Steps the market by 5 * 390 * 60 = 117000 at a time until the price reaches the
        // threshold, giving up after 400 steps; if it never gets there, the alert stays enabled
        // and the checks below fail.
        for (int i = 0; i < 400 && sdk.price("NVDA") < threshold; i++) sdk.step(5 * 390 * 60);
        Alert fired = listed(nvda);
        // The stored threshold is the one sent, within 1e-9 for the double.
        assertEquals(threshold, fired.getCondition().getThreshold(), 1e-9);
        // Being OnlyOnce, the alert is switched off once it fires.
        assertFalse(fired.getEnable());
        Intent count = awaitBroadcast(Event.PUSH_ALERT_COUNT, AlertModel.Companion::getQuoteAlertDailyCount);
        // The daily count broadcast carries JSON whose size field must be 1.
        assertEquals(1, new JSONObject(IntentUtil.extractMsg(count)).getInt("size"));
    }

    /** An RSI-oversold alert on RSI 24, chosen on UpdateAlertActivity, is created with RSI 24. */
    @Test
    public void rsiOversoldOnRsi24IsSavedWithRsi24() throws Exception {
        signIn();
        IBContract msft = new IBContract("MSFT", "");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UpdateAlertActivity.class);
        // The extra carries the contract and 0.0, and the screen is then built from that intent.
        UpdateAlertActivity.Companion.addExtra(intent, msft, 0.0);
        UpdateAlertActivity screen = Robolectric.buildActivity(UpdateAlertActivity.class, intent).setup().get();
        ViewGroup categories = screen.findViewById(com.norvafen.roro.R.id.update_alert_category_container);
        // Clicks whichever category title carries the RSIOversold type as its tag; categories
        // without that title view are skipped.
        for (int i = 0; i < categories.getChildCount(); i++) {
            View title = categories.getChildAt(i).findViewById(com.norvafen.roro.R.id.update_alert_group_child);
            if (title != null && title.getTag(com.norvafen.roro.R.id.update_alert_group_child) == AlertType.RSIOversold) title.performClick();
        }
        RadioGroup secondRsi = screen.findViewById(com.norvafen.roro.R.id.update_alert_index_rsi_group_2);
        // The second RSI group must be on screen before its RSI 24 option is checked.
        assertTrue(secondRsi.isShown());
        secondRsi.check(com.norvafen.roro.R.id.update_alert_index_rsi_24);
        Intent created = awaitBroadcast(Event.PUSH_ALERT_CREATE, () -> screen.findViewById(com.norvafen.roro.R.id.update_alert_create).performClick());
        assertTrue(IntentUtil.isSuccessWithoutToast(created));
        // The saved type is the oversold, daily and RSI 24 codes combined with Java's +, in that
        // order.
        assertEquals(AlertType.RSIOversold.getCode() + AlertType.DAILY.getCode() + AlertType.RSI24.getCode(), listed(msft).getAlertType());
    }

    /** An alert whose condition is not set yet (the default) is described as one with threshold 0. */
    @Test
    public void alertWithoutConditionIsDescribedWithThresholdZero() {
        IBContract nvda = new IBContract("NVDA", "");
        Alert none = new Alert();
        none.setAlertType(AlertType.RiseTo.getCode());
        // The alert is cloned before any condition is set, so none keeps its default while zero
        // gets threshold 0.
        Alert zero = Alert.Companion.clone(none);
        zero.setCondition(new AlertCondition(0.0));
        // Equal messages show that a missing condition is described as threshold 0.
        assertEquals(zero.getAlternativeMessage(nvda), none.getAlternativeMessage(nvda));
    }
}
