/*
 * Counts failures for one API pattern until cleared, and reports triggered once the count reaches
 * exceptionLimit, so a limit of zero or less reports triggered before any failure.
 */
package base.stock.tools.network.strategy;

import base.stock.tools.network.InterceptableApi;

public class AccumulateApi extends InterceptableApi {
    private final int exceptionLimit;
    private int exceptionCount;

    public AccumulateApi(String api, int exceptionLimit) {
        super(api);
        this.exceptionLimit = exceptionLimit;
        exceptionCount = 0;
    }

    @Override
    public void clear() {
        exceptionCount = 0;
    }
    @Override
    public void record() {
        exceptionCount++;
    }

    @Override
    public boolean isTriggered() {
        return exceptionCount >= exceptionLimit;
    }
}
