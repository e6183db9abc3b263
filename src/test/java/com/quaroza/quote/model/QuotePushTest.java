package com.quaroza.quote.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import base.stock.consts.Event;
import base.stock.tools.TimeUtil;
import base.stock.tools.component.IntentUtil;

import com.norvafen.roro.R;
import com.quaroza.android.MqttService;
import com.quaroza.kernel.KernelService;
import com.quaroza.kernel.data.AskBidBrokers;
import com.quaroza.push.pb.HkQuoteBroker;
import com.quaroza.quote.model.mqtt.TopicHkBroker;
import com.quaroza.kernel.api.Api;
import com.quaroza.kernel.data.IBContract;
import com.quaroza.kernel.data.quote.StockDetail;
import com.quaroza.kernel.model.ConnectionModel;
import com.quaroza.kernel.oauth.AccountKernelModel;
import com.quaroza.stock.sdk.SdkJobsTestBase;
import com.quaroza.stockdetail.ui.activity.StockPageSettingActivity;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Collections;
import java.util.List;
import java.util.stream.LongStream;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * The quote pushed over MQTT moves the stock-detail quote (the user has paid for real-time quotes). A sign-in
 * on another device, pushed on the user's topic, is told on the open page with that device and its time; it ended this
 * device's session, so after Ok the member is signed out.
 */
public class QuotePushTest extends SdkJobsTestBase {

    private static StockDetail loadDetail(IBContract contract) throws InterruptedException {
        Intent loaded = awaitBroadcast(Event.STOCK_DETAIL_DATA,
                () -> KernelService.getQuoteService().loadStockDetailData(contract, Event.STOCK_DETAIL_DATA));
        assertTrue(IntentUtil.isSuccessWithoutToast(loaded));
        return KernelService.getQuoteService().getStockDetail(contract.getKey());
    }

    /** Binds the SDK's MQTT service when the app asks for it, as the system would (Robolectric starts no services). */
    private static void bindMqttService() {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = new Intent().setClassName(app.getApplicationInfo().packageName, MqttService.class.getName());
        MqttService service = Robolectric.buildService(MqttService.class, intent).create().get();
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(intent,
                new ComponentName(app.getApplicationInfo().packageName, MqttService.class.getName()), service.onBind(intent));
    }

    @Test
    public void subscribedQuoteMovesWithThePushes() throws Exception {
        bindMqttService();
        // The SDK caches its MQTT connections across sign-ins; one left mid-connect by an earlier test
        // (its application, and so its service binding, is gone) is torn down as the SDK's sign-out does.
        ConnectionModel.destroy();
        signIn();
        sdk.setQuotePermissions(AccountKernelModel.getUuid(), Collections.singletonList("usStockQuote"));
        IBContract nvda = new IBContract("NVDA", "");
        StockDetail detail = loadDetail(nvda);
        QuoteConnectModel.subQuote(Collections.singletonList("NVDA"));
        double before = detail.getLatestPrice();
        await("a pushed quote", () -> {
            sdk.step(3600);
            // The connection retries on a timer; let the clock run a second per look.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            try {
                Thread.sleep(100);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            double now = KernelService.getQuoteService().getStockDetail("NVDA").getLatestPrice();
            return now != before && now == sdk.price("NVDA");
        });
    }

    @Test
    public void signInOnAnotherDeviceIsToldWithItsDeviceAndTimeAndSignsOutAfterOk() throws Exception {
        bindMqttService();
        ConnectionModel.destroy();
        signIn(); // the member's topics are subscribed at the sign-in
        home(); // moves the clock on: the page drops a notice within 3 s of the last
        Robolectric.buildActivity(StockPageSettingActivity.class).setup();
        // The other device's sign-in ends this one's session, which then opens no connection.
        await("the push connection", () -> ConnectionModel.getInstance(Api.BASE_MQTT_URL).isConnected());
        long before = System.currentTimeMillis() / 1000;
        await("the kick-out notice", () -> {
            Dialog shown = ShadowDialog.getLatestDialog();
            if (shown != null && shown.isShowing() && shown.findViewById(R.id.text_content) != null) return true;
            sdk.signInElsewhere(AccountKernelModel.getUuid(), "Pixel 9"); // again until the connection has the topic
            return false;
        });
        long after = System.currentTimeMillis() / 1000;
        Dialog notice = ShadowDialog.getLatestDialog();
        String text = ((TextView) notice.findViewById(R.id.text_content)).getText().toString();
        assertTrue(text, text.contains("Pixel 9") && LongStream.rangeClosed(before, after).anyMatch(t -> text.contains(TimeUtil.toFullTime(t * 1000))));
        // A minute after the sign-in (the SDK refreshes no token in the first one), the stock page's next quote call after Ok is refused and signs out.
        Field signedIn = AccountKernelModel.class.getDeclaredField("signInTime");
        signedIn.setAccessible(true);
        signedIn.setLong(null, signedIn.getLong(null) - 60_000);
        notice.findViewById(R.id.txt_positive).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        KernelService.getQuoteService().loadStockDetailData(new IBContract("NVDA", ""), Event.STOCK_DETAIL_DATA);
        await("the sign-out", () -> !AccountKernelModel.isLogIn());
    }

    /** A pushed HK broker queue shows at each price level the ids of that level's own brokers. */
    @Test
    public void hkBrokerQueueShowsEachLevelsOwnBrokerIds() throws Exception {
        HkQuoteBroker msg = HkQuoteBroker.newBuilder()
                .setSymbol("00700")
                .addBrokerIds("1111").addBrokerIds("2222").addBrokerIds("3333")
                .addBrokerNames("Alpha").addBrokerNames("Beta").addBrokerNames("Gamma")
                .addAskBrokers(HkQuoteBroker.Brokers.newBuilder().setLevel(1).setPrice(300.2).addIndices(0).build())
                .addAskBrokers(HkQuoteBroker.Brokers.newBuilder().setLevel(2).setPrice(300.4).addIndices(1).addIndices(2).build())
                .build();
        Intent sent = awaitBroadcast(Event.STOCK_DETAIL_HK_ASK_BID_BROKERS, () -> new TopicHkBroker().onMsgArrived(msg.toByteArray()));
        List<AskBidBrokers.BrokerItem> second = AskBidBrokers.fromJson(IntentUtil.extractMsg(sent)).getAskBroker().get(1).getBroker();
        assertEquals("Beta", second.get(0).getName());
        assertEquals("2222", second.get(0).getId());
        assertEquals("Gamma", second.get(1).getName());
        assertEquals("3333", second.get(1).getId());
    }
}
