/*
 * Wraps the advisory strategy and fund transfer endpoints as static calls that never return a
 * value. Each method builds its parameters with EntrustApi, sends a GET or a form POST through the
 * shared HttpConnect instance, and runs the reply through TradeResponses.parseOmnibusTrade. The
 * outcome goes out as a broadcast Intent tagged with an Event, a success flag and a message, so a
 * caller must register for that event before calling. POST requests add the TradeToken header from
 * getHeaders, while GET requests send none. A few calls reshape the reply before broadcasting it:
 * strategy info, account status, account asset and account position.
 */
package base.stock.tiger.trade.model;

import android.content.Intent;

import base.stock.consts.Event;
import base.stock.data.Response;
import base.stock.tiger.trade.data.entrust.EntrustAsset;
import base.stock.tiger.trade.data.entrust.EntrustHolding;
import base.stock.tiger.trade.data.omnibus.OmnibusResponse;
import base.stock.tiger.trade.network.TradeResponses;
import base.stock.tiger.trade.network.api.EntrustApi;
import base.stock.tools.GsonHelper;
import base.stock.tools.component.BroadcastUtil;
import base.stock.tools.component.IntentUtil;
import base.stock.tools.data.CollectionUtil;
import base.stock.tools.network.HttpConnect;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class EntrustModel {

    /**
     * Builds a new map on every call, so each POST picks up the trade auth string current at send
     * time rather than one cached earlier.
     */
    private static Map<String, ?> getHeaders() {
        Map<String, Object> headers = new HashMap<>();
        headers.put("TradeToken", TigerAccountModel.getTradeAuthHeaderString());
        return headers;
    }

    /**
     * Matched against the status field of a raw strategy-info reply and sent back as the broadcast
     * message, so receivers can compare against this same constant.
     */
    public static final String HTTP_STATUS_NON_FA_QUALIFIED_INVESTOR = "NonFAQualifiedInvestor";

    // 获取投顾策略简介
    public static void getStrategyInfo(long strategyId){
        Map<String, ?> param = EntrustApi.makeStrategyInfo(strategyId);
        HttpConnect.getInstance().getString(EntrustApi.API_STRATEGY_INFO, param, (result) -> {
            // Special case: NonFAQualifiedInvestor
            OmnibusResponse omnibusResponse = GsonHelper.fromJson(result.getResult(), OmnibusResponse.class);
            Intent intent;
            // A body that fails to deserialize gives null and falls through to the normal parse. A
            // matching status short-circuits parseOmnibusTrade and is always broadcast as a
            // failure carrying this constant.
            if (omnibusResponse != null && HTTP_STATUS_NON_FA_QUALIFIED_INVESTOR.equals(omnibusResponse.getStatus())) {
                intent = IntentUtil.makeIntent(Event.STRATEGY_INFO, false, HTTP_STATUS_NON_FA_QUALIFIED_INVESTOR);
            } else {
                // Takes the transport flag, the exception and the body, and turns them into a
                // single success flag plus a message that is passed on unchanged.
                final Response response = TradeResponses.parseOmnibusTrade(result.isSuccessful(), result.getE(), result.getResult());
                intent = IntentUtil.makeIntent(Event.STRATEGY_INFO, response.isSuccess(), response.getMsg());
            }
            BroadcastUtil.sendBroadcast(intent);
        });
    }

    // 投顾签署协议
    public static void postSignProtocol(String code){
        Map<String, ?> param = EntrustApi.makeSignProtocol(code);
        // A form POST carrying the trade token header, like every other POST in this class.
        HttpConnect.getInstance().postForm(EntrustApi.API_SIGN_PROTOCOL, param, getHeaders(), (result) -> {
            final Response response = TradeResponses.parseOmnibusTrade(result.isSuccessful(), result.getE(), result.getResult());
            BroadcastUtil.sendBroadcast(IntentUtil.makeIntent(Event.SIGN_PROTOCOL, response.isSuccess(), response.getMsg()));
        });
    }

    // 获得费用计算结果
    public static void getStrategyFeePreview(long strategyId){
        Map<String, ?> param = EntrustApi.makeStrategyFeePreview(strategyId);
        // A GET without the trade token header; the parsed message is broadcast as-is under
        // STRATEGY_FEE_PREVIEW.
        HttpConnect.getInstance().getString(EntrustApi.API_STRATEGY_FEE_PREVIEW, param, (result) -> {
            final Response response =
                    TradeResponses.parseOmnibusTrade(result.isSuccessful(), result.getE(), result.getResult());
            BroadcastUtil.sendBroadcast(IntentUtil.makeIntent(Event.STRATEGY_FEE_PREVIEW, response.isSuccess(), response.getMsg()));
        });
    }

    // 投顾最小投资金额
    public static void getStrategyMinimums(long strategyId){
        Map<String, ?> param = EntrustApi.makeStrategyMinimums(strategyId);
        HttpConnect.getInstance().getString(EntrustApi.API_STRATEGY_MINIMUMS, param, (result) -> {
            final Response response = TradeResponses.parseOmnibusTrade(result.isSuccessful(), result.getE(), result.getResult());
            BroadcastUtil.sendBroadcast(IntentUtil.makeIntent(Event.STRATEGY_MINIMUMS, response.isSuccess(), response.getMsg()));
        });
    }

    // 投顾入账
    public static void postFundDepositStrategy(long strategyId, String currency, double amount){
        // The amount goes to the parameter builder as a raw double, with no rounding or range
        // check in this method.
        Map<String, ?> param = EntrustApi.makeFundDepositStrategy(strategyId, currency, amount);
        HttpConnect.getInstance().postForm(EntrustApi.API_FUND_DEPOSIT_STRATEGY, param, getHeaders(), (result) -> {
            final Response response = TradeResponses.parseOmnibusTrade(result.isSuccessful(), result.getE(), result.getResult());
            BroadcastUtil.sendBroadcast(IntentUtil.makeIntent(Event.FUND_DEPOSIT_STRATEGY, response.isSuccess(), response.getMsg()));
        });
    }

    // 投顾出账
    public static void postFundWithdrawStrategy(long strategyId, String currency, double amount){
        Map<String, ?> param = EntrustApi.makeFundWithdrawStrategy(strategyId, currency, amount);
        // Mirrors the deposit call but broadcasts under FUND_WITHDRAW_STRATEGY, so listeners can
        // tell the two results apart.
        HttpConnect.getInstance().postForm(EntrustApi.API_FUND_WITHDRAW_STRATEGY, param, getHeaders(), (result) -> {
            final Response response = TradeResponses.parseOmnibusTrade(result.isSuccessful(), result.getE(), result.getResult());
            BroadcastUtil.sendBroadcast(IntentUtil.makeIntent(Event.FUND_WITHDRAW_STRATEGY, response.isSuccess(), response.getMsg()));
        });
    }

    // 查询用户指定投顾状态
    public static void getAdvisorStrategyStatus(long strategyId){
        Map<String, ?> param = EntrustApi.makeAdvisorStrategyStatus(strategyId);
        // A GET without the trade header; the server message is broadcast raw for the receiver to
        // interpret.
        HttpConnect.getInstance().getString(EntrustApi.API_ADVISOR_STRATEGY_STATUS, param, (result) -> {
            final Response response = TradeResponses.parseOmnibusTrade(result.isSuccessful(), result.getE(), result.getResult());
            BroadcastUtil.sendBroadcast(IntentUtil.makeIntent(Event.ADVISOR_STRATEGY_STATUS, response.isSuccess(), response.getMsg()));
        });
    }

    // 查询用户是否开启投顾服务
    private static final String KEY_ADVISOR_ACCOUNT_STATUS = "status";

    public static void getAdvisorAccountStatus() {
        Map<String, ?> param = EntrustApi.makeAdvisorAccountStatus();
        // Uses the three-argument callback form, but parses the reply the same way as the
        // single-result calls.
        HttpConnect.getInstance().getString(EntrustApi.API_ADVISOR_ACCOUNT_STATUS, param, (isSuccessful, result, e) -> {
            final Response response =
                    TradeResponses.parseOmnibusTrade(isSuccessful, e, result);
            // These defaults mean that any failure, whether from the network, the server or JSON
            // parsing, broadcasts isSuccess=false with isAccountOpened=false.
            boolean isAccountOpened = false;
            boolean isSuccess = false;

            if (response.isSuccess()) {
                try {
                    // On success the message must be a JSON object with a boolean under the status
                    // key. For example, {} makes getBoolean throw, the catch leaves isSuccess
                    // false, and the broadcast reports failure even though the server succeeded.
                    final JSONObject jsonResult = new JSONObject(response.getMsg());
                    isAccountOpened = jsonResult.getBoolean(KEY_ADVISOR_ACCOUNT_STATUS);
                    isSuccess = true; // no JSON exception, success
                } catch (Exception ignored) {
                }
            }

            // The opened flag travels as a separate boolean extra; this intent carries no message.
            final Intent intent = IntentUtil.makeIntent(Event.ADVISOR_ACCOUNT_STATUS, isSuccess);
            IntentUtil.addExtraBoolean(intent, isAccountOpened);
            BroadcastUtil.sendBroadcast(intent);
        });
    }

    // 策略专属投资账户资产
    public static void getAdvisorAccountAsset() {
        final Map<String, ?> param = EntrustApi.makeAdvisorAccountAsset();
        HttpConnect.getInstance().getString(EntrustApi.API_ADVISOR_ACCOUNT_ASSET, param, (isSuccessful, result, e) -> {
            final Response response = TradeResponses.parseOmnibusTrade(isSuccessful, e, result);
            // Starts from the raw message, so a reply that EntrustAsset cannot parse is still
            // broadcast with the server's success flag and its unparsed text.
            String message = response.getMsg();
            if (response.isSuccess()) {
                final EntrustAsset entrustAsset = EntrustAsset.fromJson(response.getMsg());
                if (entrustAsset != null) {
                    message = entrustAsset.toString();
                }
            }
            BroadcastUtil.sendBroadcast(IntentUtil.makeIntent(Event.ADVISOR_ACCOUNT_ASSET, response.isSuccess(), message));
        });
    }

    // 策略专属投资账户持仓
    public static void getAdvisorAccountPosition() {
        Map<String, ?> param = EntrustApi.makeAdvisorAccountPosition();
        HttpConnect.getInstance().getString(EntrustApi.API_ADVISOR_ACCOUNT_POSITION, param, (result) -> {
            final Response response =
                    TradeResponses.parseOmnibusTrade(result.isSuccessful(), result.getE(), result.getResult());
            // Unlike the asset call, success here is decided by the parsed list rather than by the
            // server. A successful reply that parses to an empty or null list is broadcast as
            // false with the raw message.
            boolean isSuccess = false;
            String message = response.getMsg();
            if (response.isSuccess()) {
                final ArrayList<EntrustHolding> entrustHoldings = EntrustHolding.listFromJson(response.msg);
                if (!CollectionUtil.isEmpty(entrustHoldings)) {
                    // On success the receiver gets the string produced by listToString, not the
                    // server's JSON.
                    message = EntrustHolding.listToString(entrustHoldings);
                    isSuccess = true;
                }
            }
            BroadcastUtil.sendBroadcast(IntentUtil.makeIntent(Event.ADVISOR_ACCOUNT_POSITION, isSuccess, message));
        });
    }

    // 策略资产
    public static void getAdvisorStrategyAsset(long strategyId){
        Map<String, ?> param = EntrustApi.makeAdvisorStrategyAsset(strategyId);
        // Same pattern as the account-level asset call but scoped by strategyId, and the message
        // is passed through without reshaping.
        HttpConnect.getInstance().getString(EntrustApi.API_ADVISOR_STRATEGY_ASSET, param, (result) -> {
            final Response response =
                    TradeResponses.parseOmnibusTrade(result.isSuccessful(), result.getE(), result.getResult());
            BroadcastUtil.sendBroadcast(IntentUtil.makeIntent(Event.ADVISOR_STRATEGY_ASSET, response.isSuccess(), response.getMsg()));
        });
    }

    // 策略持仓
    public static void getAdvisorStrategyPosition(long strategyId){
        Map<String, ?> param = EntrustApi.makeAdvisorStrategyPosition(strategyId);
        HttpConnect.getInstance().getString(EntrustApi.API_ADVISOR_STRATEGY_POSITION, param, (result) -> {
            final Response response =
                    TradeResponses.parseOmnibusTrade(result.isSuccessful(), result.getE(), result.getResult());
            BroadcastUtil.sendBroadcast(IntentUtil.makeIntent(Event.ADVISOR_STRATEGY_POSITION, response.isSuccess(), response.getMsg()));
        });
    }


    // 关联策略账户
    public static void postAdvisorStrategyLink(long strategyId){
        Map<String, ?> param = EntrustApi.makeAdvisorStrategyLink(strategyId);
        // A POST with the trade header. The broadcast carries only the parsed success flag and
        // message; this class keeps no local link state.
        HttpConnect.getInstance().postForm(EntrustApi.API_ADVISOR_STRATEGY_LINK, param, getHeaders(), (result) -> {
            final Response response =
                    TradeResponses.parseOmnibusTrade(result.isSuccessful(), result.getE(), result.getResult());
            BroadcastUtil.sendBroadcast(IntentUtil.makeIntent(Event.ADVISOR_STRATEGY_LINK, response.isSuccess(), response.getMsg()));
        });
    }

    // 取消关联策略账户
    public static void postAdvisorStrategyUnlink(long strategyId){
        Map<String, ?> param = EntrustApi.makeAdvisorStrategyUnlink(strategyId);
        HttpConnect.getInstance().postForm(EntrustApi.API_ADVISOR_STRATEGY_UNLINK, param, getHeaders(), (result) -> {
            final Response response =
                    TradeResponses.parseOmnibusTrade(result.isSuccessful(), result.getE(), result.getResult());
            BroadcastUtil.sendBroadcast(IntentUtil.makeIntent(Event.ADVISOR_STRATEGY_UNLINK, response.isSuccess(), response.getMsg()));
        });
    }


    // 查询可入账额度
    public static void getFundDepositAvailable(){
        Map<String, ?> param = EntrustApi.makeFundDepositAvailable();
        // Takes no parameters from the caller; the query is fully defined by
        // makeFundDepositAvailable.
        HttpConnect.getInstance().getString(EntrustApi.API_FUND_DEPOSIT_AVAILABLE, param, (result) -> {
            final Response response =
                    TradeResponses.parseOmnibusTrade(result.isSuccessful(), result.getE(), result.getResult());
            BroadcastUtil.sendBroadcast(IntentUtil.makeIntent(Event.FUND_DEPOSIT_AVAILABLE, response.isSuccess(), response.getMsg()));
        });
    }

    // 查询策略可出账额度
    public static void getFundWithdrawStrategyAvailable(long strategyId){
        Map<String, ?> param = EntrustApi.makeFundWithdrawStrategyAvailable(strategyId);
        HttpConnect.getInstance().getString(EntrustApi.API_FUND_WITHDRAW_STRATEGY_AVAILABLE, param, (result) -> {
            final Response response =
                    TradeResponses.parseOmnibusTrade(result.isSuccessful(), result.getE(), result.getResult());
            BroadcastUtil.sendBroadcast(IntentUtil.makeIntent(Event.FUND_WITHDRAW_STRATEGY_AVAILABLE, response.isSuccess(), response.getMsg()));
        });
    }



    // 系统划转预览
    public static void getFundTransferPreview(double amount){
        // The amount is sent on a GET, so it travels as a query parameter built by
        // makeFundTransferPreview.
        Map<String, ?> param = EntrustApi.makeFundTransferPreview(amount);
        HttpConnect.getInstance().getString(EntrustApi.API_FUND_TRANSFER_PREVIEW, param, (result) -> {
            final Response response =
                    TradeResponses.parseOmnibusTrade(result.isSuccessful(), result.getE(), result.getResult());
            BroadcastUtil.sendBroadcast(IntentUtil.makeIntent(Event.FUND_TRANSFER_PREVIEW, response.isSuccess(), response.getMsg()));
        });
    }

    // 系统划转历史记录
    public static void getFundTransferHistory(){
        Map<String, ?> param = EntrustApi.makeFundTransferHistory();
        HttpConnect.getInstance().getString(EntrustApi.API_FUND_TRANSFER_HISTORY, param, (result) -> {
            final Response response =
                    TradeResponses.parseOmnibusTrade(result.isSuccessful(), result.getE(), result.getResult());
            BroadcastUtil.sendBroadcast(IntentUtil.makeIntent(Event.FUND_TRANSFER_HISTORY, response.isSuccess(), response.getMsg()));
        });
    }

    // 划转详情
    public static void getFundTransferDetail(long transferId){
        Map<String, ?> param = EntrustApi.makeFundTransferDetail(transferId);
        // transferId is used only to build the query; results come back under
        // FUND_TRANSFER_DETAIL.
        HttpConnect.getInstance().getString(EntrustApi.API_FUND_TRANSFER_DETAIL, param, (result) -> {
            final Response response =
                    TradeResponses.parseOmnibusTrade(result.isSuccessful(), result.getE(), result.getResult());
            BroadcastUtil.sendBroadcast(IntentUtil.makeIntent(Event.FUND_TRANSFER_DETAIL, response.isSuccess(), response.getMsg()));
        });
    }



    // 签署承诺函
    public static void postSignAcknowledgement(long strategyId, String boStatementVersion){
        Map<String, ?> param = EntrustApi.makeSignAcknowledgement(strategyId, boStatementVersion);
        // boStatementVersion is passed through unchanged together with the strategy id, under the
        // trade token header.
        HttpConnect.getInstance().postForm(EntrustApi.API_SIGN_ACKNOWLEDGEMENT, param, getHeaders(), (result) -> {
            final Response response =
                    TradeResponses.parseOmnibusTrade(result.isSuccessful(), result.getE(), result.getResult());
            BroadcastUtil.sendBroadcast(IntentUtil.makeIntent(Event.SIGN_ACKNOWLEDGEMENT, response.isSuccess(), response.getMsg()));
        });
    }

}
