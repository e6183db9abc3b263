/*
 * Matches an API but never counts or triggers, so once matched it shadows later entries in
 * matchApi.
 */
package base.stock.tools.network.strategy;

import base.stock.tools.network.InterceptableApi;

//用于判断 Api 是否需要 Api 检测功能
public class FilterApi extends InterceptableApi {
    public FilterApi(String api) {
        super(api);
    }

    @Override
    public void clear() {

    }

    @Override
    public void record() {

    }

    @Override
    public boolean isTriggered() {
        return false;
    }
}
