/*
 * Holds the URLs of the FA strategy, fund-transfer, advisor and signing endpoints as static
 * strings and builds the parameter map each request sends. The URL fields stay null until update
 * runs, and each rebuild derives every one from the same base prefix, so they always share one
 * host. Every builder starts from UriConfigs.newParams() and adds only the fields its endpoint
 * takes. Several builders produce the same id-only shape but are kept apart, one per endpoint,
 * each matching the URL field of the like name.
 */
package base.stock.tiger.trade.network.api;

import base.stock.data.config.UriConfigs;

import com.quaroza.kernel.api.Api;

import java.util.Map;

/**
 * URLs and request parameters for the entrust API.
 */
public class EntrustApi {

    /**
     * Public and mutable: callers read them at request time, so a request made before update has
     * run gets a null URL.
     */
    public static String API_SIGN_PROTOCOL;
    public static String API_STRATEGY_SEARCH;
    public static String API_STRATEGY_INFO;
    public static String API_STRATEGY_FEE_PREVIEW;
    public static String API_STRATEGY_MINIMUMS;
    public static String API_FUND_DEPOSIT_STRATEGY;
    public static String API_FUND_WITHDRAW_STRATEGY;
    public static String API_FUND_TRANSFER_DETAIL;
    public static String API_FUND_TRANSFER_HISTORY;
    public static String API_FUND_TRANSFER_PREVIEW;
    public static String API_FUND_WITHDRAW_STRATEGY_AVAILABLE;
    public static String API_FUND_DEPOSIT_AVAILABLE;
    public static String API_ADVISOR_STRATEGY_UNLINK;
    public static String API_ADVISOR_STRATEGY_LINK;
    public static String API_ADVISOR_STRATEGY_POSITION;
    public static String API_ADVISOR_STRATEGY_ASSET;
    public static String API_ADVISOR_ACCOUNT_POSITION;
    public static String API_ADVISOR_ACCOUNT_ASSET;
    public static String API_ADVISOR_ACCOUNT_STATUS;
    public static String API_ADVISOR_STRATEGY_STATUS;
    public static String API_SIGN_ACKNOWLEDGEMENT;



    /**
     * Rebuilds every URL from the current FA base (BASE_FA_URL, the config centre's "fa"). TradeApi.update
     * calls it whenever the bases change, or the fields keep the old host.
     */
    static void update() {
        // Read once, so all URLs of one rebuild use the same prefix even if Api.BASE_FA_URL
        // changes partway through.
        String urlPrefix = Api.BASE_FA_URL;
        API_SIGN_PROTOCOL = urlPrefix + "/sign/protocol";
        API_STRATEGY_SEARCH = urlPrefix + "/strategy/search";
        API_STRATEGY_INFO = urlPrefix + "/strategy/info";
        API_STRATEGY_FEE_PREVIEW = urlPrefix + "/strategy/fee_preview";
        API_STRATEGY_MINIMUMS = urlPrefix + "/strategy/minimums";
        API_FUND_DEPOSIT_STRATEGY = urlPrefix + "/fund/deposit/strategy";
        API_FUND_WITHDRAW_STRATEGY = urlPrefix + "/fund/withdraw/strategy";
        API_FUND_TRANSFER_DETAIL = urlPrefix + "/fund/transfer/detail";
        API_FUND_TRANSFER_HISTORY = urlPrefix + "/fund/transfer/history";
        API_FUND_TRANSFER_PREVIEW = urlPrefix + "/fund/transfer/preview";
        API_FUND_WITHDRAW_STRATEGY_AVAILABLE = urlPrefix + "/fund/withdraw/strategy/available";
        API_FUND_DEPOSIT_AVAILABLE = urlPrefix + "/fund/deposit/available";
        API_ADVISOR_STRATEGY_UNLINK = urlPrefix + "/advisor/strategy/unlink";
        API_ADVISOR_STRATEGY_LINK = urlPrefix + "/advisor/strategy/link";
        API_ADVISOR_STRATEGY_POSITION = urlPrefix + "/advisor/strategy/position";
        API_ADVISOR_STRATEGY_ASSET = urlPrefix + "/advisor/strategy/asset";
        API_ADVISOR_ACCOUNT_POSITION = urlPrefix + "/advisor/account/position";
        API_ADVISOR_ACCOUNT_ASSET = urlPrefix + "/advisor/account/asset";
        API_ADVISOR_ACCOUNT_STATUS = urlPrefix + "/advisor/account/status";
        API_ADVISOR_STRATEGY_STATUS = urlPrefix + "/advisor/strategy/status";
        API_SIGN_ACKNOWLEDGEMENT = urlPrefix + "/sign/acknowledgement";
    }

    /**
     * Sign request for qualified-investor status: the type is fixed to FaQualifiedInvestor and
     * optionUrl is sent as url.
     */
    public static Map<String, ?> makeSignProtocol(String optionUrl) {
        Map<String, Object> params = UriConfigs.newParams();
        params.put("type", "FaQualifiedInvestor");
        params.put("url", optionUrl);
        return params;
    }

    /**
     * The strategy id is sent boxed as a long under "id"; makeStrategyFeePreview and
     * makeStrategyMinimums build the same one-field map.
     */
    public static Map<String, ?> makeStrategyInfo(long id) {
        Map<String, Object> params = UriConfigs.newParams();
        params.put("id", id);
        return params;
    }

    public static Map<String, ?> makeStrategyFeePreview(long id) {
        Map<String, Object> params = UriConfigs.newParams();
        params.put("id", id);
        return params;
    }

    public static Map<String, ?> makeStrategyMinimums(long id) {
        Map<String, Object> params = UriConfigs.newParams();
        params.put("id", id);
        return params;
    }

    /**
     * Deposit into strategy id, with amount as a double in the given currency; for example id 7,
     * USD, 1000.0 adds id=7, currency=USD, amount=1000.0 to the base params.
     */
    public static Map<String, ?> makeFundDepositStrategy(long id, String currency, double amount) {
        Map<String, Object> params = UriConfigs.newParams();
        params.put("id", id);
        params.put("currency", currency);
        params.put("amount", amount);
        return params;
    }

    /**
     * Same three fields as the deposit builder, for withdrawing from a strategy.
     */
    public static Map<String, ?> makeFundWithdrawStrategy(long id, String currency, double amount) {
        Map<String, Object> params = UriConfigs.newParams();
        params.put("id", id);
        params.put("currency", currency);
        params.put("amount", amount);
        return params;
    }

    public static Map<String, ?> makeAdvisorStrategyStatus(long id) {
        Map<String, Object> params = UriConfigs.newParams();
        params.put("id", id);
        return params;
    }

    /**
     * Account-level advisor calls take no fields of their own, so these return only the base
     * params.
     */
    public static Map<String, ?> makeAdvisorAccountStatus() {
        return UriConfigs.newParams();
    }

    public static Map<String, ?> makeAdvisorAccountAsset() {
        return UriConfigs.newParams();
    }

    public static Map<String, ?> makeAdvisorAccountPosition() {
        return UriConfigs.newParams();
    }

    public static Map<String, ?> makeAdvisorStrategyAsset(long id) {
        Map<String, Object> params = UriConfigs.newParams();
        params.put("id", id);
        return params;
    }

    public static Map<String, ?> makeAdvisorStrategyPosition(long id) {
        Map<String, Object> params = UriConfigs.newParams();
        params.put("id", id);
        return params;
    }

    public static Map<String, ?> makeAdvisorStrategyLink(long id) {
        Map<String, Object> params = UriConfigs.newParams();
        params.put("id", id);
        return params;
    }

    public static Map<String, ?> makeAdvisorStrategyUnlink(long id) {
        Map<String, Object> params = UriConfigs.newParams();
        params.put("id", id);
        return params;
    }

    /**
     * Deposit availability and transfer history likewise need only the base params.
     */
    public static Map<String, ?> makeFundDepositAvailable() {
        return UriConfigs.newParams();
    }

    public static Map<String, ?> makeFundTransferHistory() {
        return UriConfigs.newParams();
    }

    /**
     * Unlike the deposit check, withdraw availability is asked for one strategy id.
     */
    public static Map<String, ?> makeFundWithdrawStrategyAvailable(long id) {
        Map<String, Object> params = UriConfigs.newParams();
        params.put("id", id);
        return params;
    }

    /**
     * The preview takes only the amount, with no strategy id or currency.
     */
    public static Map<String, ?> makeFundTransferPreview(double amount) {
        Map<String, Object> param = UriConfigs.newParams();
        param.put("amount", amount);
        return param;
    }

    /**
     * The transfer id goes under the same "id" key that the strategy builders use.
     */
    public static Map<String, ?> makeFundTransferDetail(long transferId) {
        Map<String, Object> param = UriConfigs.newParams();
        param.put("id", transferId);
        return param;
    }

    /**
     * Acknowledgement of related fees: the user name is sent as name and the type is fixed to
     * RelatedFee.
     */
    public static Map<String, ?> makeSignAcknowledgement(long id, String username) {
        Map<String, Object> param = UriConfigs.newParams();
        param.put("id", id);
        param.put("name", username);
        param.put("type", "RelatedFee");
        return param;
    }

}
