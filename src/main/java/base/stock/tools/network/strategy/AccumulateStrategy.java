/*
 * Turns repeated request failures into a single trigger callback. Each successful response clears
 * the matched API's counter, so only failures in a row count. Each failure records on the matched
 * API and fires the trigger when that API's limit is reached. After firing, further failures are
 * ignored until reset() runs.
 */
package base.stock.tools.network.strategy;

import base.stock.tools.network.InterceptableApi;
import base.stock.tools.network.NetworkUtil;

import java.io.IOException;

import okhttp3.HttpUrl;
import okhttp3.Response;

public class AccumulateStrategy extends BasicStrategy {

    private StrategyTrigger trigger;
    private boolean isTriggered;
    public boolean isTriggered() {
        return isTriggered;
    }

    public AccumulateStrategy(StrategyTrigger trigger) {
        this.trigger = trigger;
        isTriggered = false;
    }

    @Override
    public void reset() {
        super.reset();
        isTriggered = false;
    }

    /**
     * With a limit of 3, the sequence fail, fail, success, fail leaves the count at 1, so nothing
     * fires.
     */
    @Override
    public void onIntercept(HttpUrl httpUrl, Response response, long took) {
        final InterceptableApi api = matchApi(httpUrl);
        if (api != null) {
            api.clear();
        }
    }

    @Override
    public void onException(HttpUrl httpUrl, IOException e) {
        // Failures while the device has no network are skipped, so an outage does not count
        // against an API.
        if (!NetworkUtil.available()) {
            return;
        }
        // Latches after the first firing so onTrigger runs at most once between resets.
        if (isTriggered) {
            return;
        }
        final InterceptableApi api = matchApi(httpUrl);
        if (api != null) {
            api.record();
            if (api.isTriggered()) {
                isTriggered = true;
                trigger.onTrigger();
            }
        }
    }

}
