/*
 * Upgrades an older account by posting the parameters from makeUpgradeOldBsUserParams. The parsed
 * result is broadcast under the event the caller supplies.
 */
package base.stock.tiger.trade.model;

import base.stock.consts.Event;
import base.stock.data.Response;
import base.stock.tiger.trade.network.HttpTrade;
import base.stock.tiger.trade.network.TradeResponses;
import base.stock.tiger.trade.network.api.TradeApi;
import base.stock.tools.component.BroadcastUtil;
import base.stock.tools.component.IntentUtil;

import java.util.Map;

public class OmnibusUpgradeModel {

    public static void oldUserUpgrade(final Event event){
        final Map<String, ?> param = TradeApi.makeUpgradeOldBsUserParams();
        // A form POST with no extra headers; the three-argument callback parses the reply like the
        // other trade calls.
        HttpTrade.instance().postForm(TradeApi.URL_OMNIBUS_OLD_USER_SHORT, param,
                (isSuccessful, result, e) -> {
                    final Response response = TradeResponses.parseOmnibusTrade(isSuccessful, e, result);
                    BroadcastUtil.sendBroadcast(IntentUtil.makeIntent(event, response.success, response.msg));
                });
    }

}
