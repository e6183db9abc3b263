package base.stock.tiger.trade.network;

import base.stock.consts.Event;
import base.stock.data.Response;
import base.stock.tiger.trade.R;
import base.stock.tiger.trade.data.omnibus.OmnibusResponse;
import base.stock.tools.GsonHelper;
import base.stock.tools.L;
import base.stock.tools.ResourceUtil;
import base.stock.tools.component.AndroidUtil;
import base.stock.tools.component.BroadcastUtil;
import base.stock.tools.component.IntentUtil;
import base.stock.tools.network.HttpResponse;

import com.quaroza.kernel.KernelService;
import com.quaroza.kernel.data.SDKFeatureConfig;
import com.quaroza.kernel.network.Responses;
import com.quaroza.kernel.oauth.AccountKernelModel;
import com.quaroza.kernel.oauth.AccountStatusModel;

import org.json.JSONObject;

/**
 * Turns trade HTTP replies into Response objects and reacts to auth and trade-token error codes
 * along the way. The Tiger and IB paths hand their own error handlers as callbacks to the
 * inherited parse methods, while the omnibus path decodes the body itself with Gson. Depending on
 * the code and the SDK feature config, auth failures invalidate trade auth, refresh the auth
 * status or quit the account. Token problems go through tradeTokenExpired.
 */
public class TradeResponses extends Responses {

    public static Response parseTigerAuth(HttpResponse response) {
        return parseAuth(response, TradeResponses::processTigerAuthError);
    }

    /**
     * Invalidates trade auth on 10401 and treats 20002 as an expired trade token; for every code
     * it returns the localized error text built from the message and the code.
     */
    private static String processIbTradeError(int code, String error) {
        switch (code) {
            case 10401:
                invalidateTradeAuth();
                break;
            case 20002:
                tradeTokenExpired(error);
                break;
        }
        return ResourceUtil.getString(R.string.common_s_error_code_d, error, code);
    }

    private static String processTigerAuthError(int code, String result, String msg, HttpResponse response) {
        try {
            // Parses result only as a check: if it is not a JSON object the exception is logged,
            // the switch is skipped and msg is returned unchanged.
            new JSONObject(result);
            switch (code) {
                case 10501:
                case 10503:
                    invalidateTradeAuth();
                    break;
                case 10602:
                    KernelService.getTradeService().setHasTradePassword();
                    break;
                case 10606:
                    return msg;
            }
        } catch (Exception e) {
            L.exception(e);
        }
        return msg;
    }

    public static Response parseIbTrade(boolean complete, Throwable error, String response) {
        // Adapts the three-argument callback to processIbTradeError, which ignores the result
        // body.
        return parse(complete, error, response, (retCode, result, message) -> processIbTradeError(retCode, message));
    }

    public static Response parseOmnibusTrade(boolean complete, Throwable error, String response) {
        if (error != null) {
            return parseException(error);
        }

        OmnibusResponse omnibusResponse = GsonHelper.fromJson(response, OmnibusResponse.class);
        if (omnibusResponse == null) {
            return Response.JSON_EXCEPTION_RESPONSE;
        }
        // The raw text check for error_code 10501 and the isAuthProblem check each lead to the
        // refresh-or-quit path on their own.
        if (response.contains("\"error_code\":10501")) {
            refreshAuthStatusOrQuit(response);
        }
        if (omnibusResponse.isAuthProblem()) {
            refreshAuthStatusOrQuit(response);
        }

        if (omnibusResponse.isTradeTokenProblem()) {
            tradeTokenExpired(omnibusResponse.getMsg());
        }
        return OmnibusResponse.toResponse(omnibusResponse);
    }

    /**
     * Refreshes the auth status when enabled by the feature config, otherwise quits the account.
     */
    private static void refreshAuthStatusOrQuit(String response) {
        if (SDKFeatureConfig.Companion.getConfig().getEnableRefreshAuthStatus()) {
            AccountStatusModel.refreshAuthStatus();
        } else {
            // Quits both the kernel account model and the account service, passing the raw reply
            // to each.
            AccountKernelModel.quit(AndroidUtil.getContext(), response, false);
            KernelService.accountService.quit(AndroidUtil.getContext(), response, false);
        }
    }

    protected static void tradeTokenExpired(String msg) {
        if (SDKFeatureConfig.Companion.getConfig().isTUApp()) {
            BroadcastUtil.sendBroadcast(IntentUtil.makeIntent(Event.TRADE_TOKEN_VERIFY_FAILED, true, msg));
            KernelService.getTradeService().logOut();
        } else {
            // Outside the TU app the token error handler is posted to the app handler, so it runs
            // on that handler's thread rather than inside the network callback.
            KernelService.getAndroidService().getAppHandler().post(new Runnable() {
                @Override
                public void run() {
                    KernelService.accountService.onTradeTokenError();
                }
            });
        }
    }

}
