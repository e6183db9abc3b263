/*
 * Drives the strategy opportunity screens under Robolectric against backends that AppStart starts
 * once for the class. The screen tests sign in a member, seed signals through
 * HostApiTestBase.operator, open StrategyOpportunityActivity and wait with AppStart.idleUntil for
 * the lists to fill. They then check the shown text and click through to the detail page and on to
 * the stock or option page, whose start is read back as the recorded Intent. Each click that
 * starts a page shortly after another start goes through afterAPause first. The last two tests
 * need no backend: one recreates a plain activity holding two dialogs, and one formats a signal
 * time directly.
 */
package com.norvafen.roro;

import com.norvafen.roro.strategy.StrategyOpportunityDisplayRules;
import com.norvafen.roro.strategy.StrategyOpportunitySignal;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.ExplainBottomDialog;
import com.google.gson.JsonParser;
import com.norvafen.roro.view.activity.StrategyOpportunityActivity;
import com.norvafen.roro.view.activity.StrategyOpportunityDetailActivity;
import com.norvafen.roro.view.dialog.StrategyDescriptionDialog;

import java.io.IOException;
import java.lang.reflect.Field;
import java.time.Duration;

import com.torteren.lib_api.HostApiTestBase;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** Strategy opportunities, their signals and performance, and a signal's stock. */
@RunWith(RobolectricTestRunner.class)
public class StrategyScreenTest {

    /**
     * Runs once for the whole class, so every test shares one set of backends; the two screen
     * tests each sign in a different member number.
     */
    @BeforeClass
    public static void startBackends() throws IOException {
        AppStart.startBackends();
    }

    @AfterClass
    public static void stopBackends() {
        AppStart.stopBackends();
    }

    /** The strategy list shows a strategy's best return; its page lists the open signal, its target labelled, and opens its stock. */
    @Test
    public void strategyListLeadsToSignalsAndTheSignalsStock() throws Exception {
        Members.signIn("1230066001");
        // A TSLA signal entered at 200 and then closed at 230 gains (230 - 200) / 200 = 15 %, the
        // best return the list card shows below.
        String tsla = HostApiTestBase.operator("standin/signal/add?strategy=us-breakout&ticker=TSLA&entry=200&target=240&stop_loss=190");
        // Closes that signal by the id read from the add response's data object, so the detail
        // page lists only the open AAPL signal.
        HostApiTestBase.operator("standin/signal/close?price=230&id=" + JsonParser.parseString(tsla).getAsJsonObject().getAsJsonObject("data").get("id"));
        // The open AAPL signal risks 190 - 180 = 10 for a reward of 210 - 190 = 20, the 1:2 ratio
        // its row shows.
        HostApiTestBase.operator("standin/signal/add?strategy=us-breakout&ticker=AAPL&market=US&entry=190&target=210&stop_loss=180");

        Activity list = Robolectric.buildActivity(StrategyOpportunityActivity.class).setup().get();
        RecyclerView strategies = list.findViewById(R.id.recyclerStrategies);
        // The cards appear only after the screen has loaded its data, so reading child 0 before
        // this wait would find an empty list.
        assertTrue(AppStart.idleUntil(() -> strategies.getChildCount() > 0));
        View card = strategies.getChildAt(0);
        assertEquals("US Breakout", text(card, R.id.tvStrategyName));
        assertEquals("+15.00%", text(card, R.id.tvBestReturn));
        // The notes view is shown later than the cards, hence its own wait.
        assertTrue(AppStart.idleUntil(() -> list.findViewById(R.id.tvNotes).getVisibility() == View.VISIBLE));

        card.performClick();
        // AppStart.next(0) yields the activity that the card click started.
        Activity detail = AppStart.next(0);
        assertTrue(detail instanceof StrategyOpportunityDetailActivity);
        RecyclerView signals = detail.findViewById(R.id.recyclerSignals);
        assertTrue(AppStart.idleUntil(() -> signals.getChildCount() > 0));
        // There is one row, not two, because the closed TSLA signal is not listed.
        assertEquals(1, signals.getAdapter().getItemCount());
        View row = signals.getChildAt(0);
        assertEquals("AAPL", text(row, R.id.tvSignalName));
        assertEquals("190", text(row, R.id.tvEntry));
        assertEquals("210", text(row, R.id.tvTarget));
        ViewGroup target = (ViewGroup) row.findViewById(R.id.tvTarget).getParent(); // the target stands beside its label, under Entry
        assertEquals(detail.getString(R.string.host_target), ((TextView) target.getChildAt(0)).getText().toString());
        assertEquals("180", text(row, R.id.tvStopLoss));
        assertEquals("1:2", text(row, R.id.tvRiskRatio));
        // The page's return and ratio fit the closed TSLA signal: +15.00 % as on the card, and 1:3
        // from its gain of 30 against the risk of 10 it was opened with (200 down to its stop at
        // 190).
        assertEquals("+15.00%", text(detail, R.id.tvMonthlyReturn));
        assertEquals("1:3", text(detail, R.id.tvRiskRewardRatio));

        // The detail page was started moments ago, inside the SDK's 800 ms limit, so without this
        // pause the stock page start would be dropped and no Intent recorded.
        afterAPause();
        row.performClick();
        // The next page is not built; Robolectric only records the Intent, whose target class and
        // extras are checked.
        Intent stock = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertTrue(stock.getComponent().getClassName().endsWith("StockDetailPortraitWrapperActivity"));
        // The contract extra is checked as text, for its JSON symbol field.
        assertTrue(String.valueOf(stock.getExtras().get("contract")).contains("\"symbol\":\"AAPL\""));
    }

    /** An option signal shows its contract and opens that option's page. */
    @Test
    public void optionSignalOpensTheOption() throws Exception {
        Members.signIn("1230066002");
        // The option strategy's card is the second in the list, so the wait below asks for more
        // than one card.
        HostApiTestBase.operator("standin/signal/add?strategy=option-momentum&ticker=AAPL&contract=AAPL270115C00200000"
                + "&call_put_close=CALL&entry=5.2&target=8&stop_loss=3.8");
        Activity list = Robolectric.buildActivity(StrategyOpportunityActivity.class).setup().get();
        RecyclerView strategies = list.findViewById(R.id.recyclerStrategies);
        assertTrue(AppStart.idleUntil(() -> strategies.getChildCount() > 1));
        strategies.getChildAt(1).performClick();
        Activity detail = AppStart.next(0);
        RecyclerView signals = detail.findViewById(R.id.recyclerSignals);
        assertTrue(AppStart.idleUntil(() -> signals.getChildCount() > 0));
        View row = signals.getChildAt(0);
        // The name joins the ticker and the call_put_close value, and the subtitle holds the
        // expiry and strike that the option extra must also carry.
        assertEquals("AAPL CALL", text(row, R.id.tvSignalName));
        assertEquals("20270115 200.0", text(row, R.id.tvSubtitle));

        // This needs the same pause as the first test, since the option page starts right after
        // the detail page.
        afterAPause();
        row.performClick();
        Intent option = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertTrue(option.getComponent().getClassName().endsWith("OptionDetailActivity"));
        String contract = String.valueOf(option.getExtras().get("option"));
        // Passing the extra as the message prints it if the check fails.
        assertTrue(contract, contract.contains("\"expiry\":\"20270115\",\"strike\":\"200.0\""));
    }

    /** A strategy's description and an explain sheet on screen when their activity is recreated (a rotation) keep their text. */
    @Test
    public void descriptionAndExplainSheetKeepTheirTextWhenRecreated() {
        // A bare FragmentActivity is enough to host both dialogs; no backend or sign-in is used.
        ActivityController<FragmentActivity> controller = Robolectric.buildActivity(FragmentActivity.class).setup();
        new StrategyDescriptionDialog("US Breakout", "Buys breakouts").show(controller.get().getSupportFragmentManager());
        ExplainBottomDialog sheet = new ExplainBottomDialog();
        sheet.setTitle("Mid price");
        sheet.show(controller.get().getSupportFragmentManager(), "explain");
        // Idling lets both show transactions commit; recreating before that would leave no
        // fragments to restore.
        shadowOf(Looper.getMainLooper()).idle();
        // This destroys and rebuilds the activity as a rotation does, so the dialogs found
        // afterwards are the FragmentManager's restored ones, looked up by tag.
        controller.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        FragmentManager fragments = controller.get().getSupportFragmentManager();
        // The description dialog was shown without a tag, so the tag it is found by is the one its
        // own show method uses.
        assertEquals("US Breakout", text(fragments.findFragmentByTag("StrategyDescriptionDialog").requireView(), R.id.tvTitle));
        // The sheet's title sits in its Dialog's window, reached through requireDialog, unlike the
        // description's title in requireView.
        assertEquals("Mid price", ((TextView) ((DialogFragment) fragments.findFragmentByTag("explain")).requireDialog().findViewById(R.id.title)).getText().toString());
    }

    /**
     * The SDK drops a screen start that follows the previous one within 800 ms (StartLimit, a double
     * tap); its last start time is a static field, which outlives the clock Robolectric resets for
     * each test.
     */
    private static void afterAPause() throws ReflectiveOperationException {
        Field last = Class.forName("com.quaroza.kernel.navigations.StartLimit").getDeclaredField("lastClickTime");
        last.setAccessible(true);
        // The field is static, so the receiver is null; zero puts the last start far in the past.
        last.setLong(null, 0L);
        // Advancing the main looper one second, past the 800 ms window, also runs anything posted
        // in the meantime.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /**
     * Looks the id up inside a card or row; an id absent from it gives null and then a
     * NullPointerException on getText.
     */
    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /**
     * Does the same lookup over the whole activity window, for values shown outside the list rows.
     */
    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** A signal's time given to the minute, with a space or a T, shows that time rather than midnight. */
    @Test
    public void signalTimeToTheMinuteShowsItsTime() {
        // A pure formatting check, with no sign-in, screen or backend.
        StrategyOpportunitySignal signal = new StrategyOpportunitySignal();
        signal.signalTime = "2026-05-06 09:30";
        // The missing seconds are shown as :00, and the T form gives the same text as the space
        // form.
        assertEquals("2026-05-06 09:30:00", StrategyOpportunityDisplayRules.signalTime(signal));
        signal.signalTime = "2026-05-06T09:30";
        assertEquals("2026-05-06 09:30:00", StrategyOpportunityDisplayRules.signalTime(signal));
    }
}
