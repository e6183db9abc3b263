package base.stock.tiger.trade.model;
import android.content.Intent;
import android.text.TextUtils;

import base.stock.Contexts;
import base.stock.consts.Event;
import base.stock.data.Region;
import base.stock.data.Response;
import base.stock.data.SegType;
import base.stock.data.contract.Contract;
import base.stock.tiger.trade.R;
import base.stock.tiger.trade.data.AggregationAssetResponse;
import base.stock.tiger.trade.data.InstantFundingStatus;
import base.stock.tiger.trade.network.HttpTrade;
import base.stock.tiger.trade.network.TradeResponses;
import base.stock.tiger.trade.network.api.TradeApi;
import base.stock.tiger.trade.network.api.TradeOmniApi;
import base.stock.tiger.trade.network.api.TradeVirtualApi;
import base.stock.tools.GsonHelper;
import base.stock.tools.L;
import base.stock.tools.ResourceUtil;
import base.stock.tools.TimeUtil;
import base.stock.tools.component.BroadcastUtil;
import base.stock.tools.component.IntentUtil;
import base.stock.tools.network.HttpConnect;

import com.google.gson.JsonObject;
import com.quaroza.kernel.KernelService;
import com.quaroza.kernel.data.ContractInfo;
import com.quaroza.kernel.data.IBContract;
import com.quaroza.kernel.data.account.AccountPermission;
import com.quaroza.kernel.data.account.AccountProfessional;
import com.quaroza.kernel.data.account.VirtualAccount;
import com.quaroza.kernel.data.quote.BondMarketHistoryResponse;
import com.quaroza.kernel.data.quote.QuoteCorporateActions;
import com.quaroza.kernel.data.quote.StockDetail;
import com.quaroza.kernel.data.quote.StockMarket;
import com.quaroza.kernel.data.trade.OrderType;
import com.quaroza.kernel.model.FeaturesConfigModel;
import com.quaroza.kernel.network.Responses;
import com.quaroza.kernel.oauth.AccountKernelModel;
import com.quaroza.kernel.oauth.AccountManager;
import com.quaroza.kernel.oauth.OauthApi;
import com.quaroza.kernel.oauth.UniversalCustomerModel;
import java.util.Date;

import java8.util.concurrent.CompletableFuture;

import org.joda.time.LocalDate;
import org.json.JSONObject;

public class ElmeRioModel extends Contexts {
    public static boolean isOmnibusSupportTradeOnlyLocal (Contract contract , StockDetail stockDetail) {
        // True for markets and products that trade only through the local path. A null stockDetail
        // skips the OTC check.
        boolean local = contract.isSi () || contract.isAu () || contract.isNz () || contract.isFuture () ||
                contract.isDigiccy ()|| contract.isHKOption ()||contract.isMLEG ();
        if (stockDetail != null)
            local = local || stockDetail.isOTC ();
        return local;
    }
    public static boolean isVirtualLocalSupportTradeMarket (Contract contract) {
       // A TradeUp build supports only US contracts here.
       if (KernelService.getAndroidService ().isTradeUp ()){
           return contract.isUs();
       }else {
           return contract.isFuture () || contract.isUs () || contract.isHk () || contract.isSi () || contract.isAu ();
       }
    }
    /**
     * Returns true (limited) when no virtual account is found or the contract matches no branch
     * below, and the permission callback never fires on that fallback. Branch order matters: the
     * first matching branch decides which permission is checked and reported.
     */
    public static boolean isVirtualAccountTradePermissionLimited(Contract contract, boolean withCallback) {
        VirtualAccount virtualAccount = VirtualAccountModel.getVirtualAccountById (TigerAccountModel.getVirtualAccount ());
        if (virtualAccount != null) {
            if (contract.isStock () && contract.isUs ()) {
                boolean isLimited = !virtualAccount.isUsStkTradeable ();
                if (isLimited && withCallback)
                    KernelService.accountService.onTradePermissionLimited (AccountPermission.US_STOCK_TRADE);
                return isLimited;
            } else if (contract.isUs () && contract.isOption ()) {
                boolean isLimited = !virtualAccount.isUsOptTradeable ();
                if (isLimited && withCallback)
                    KernelService.accountService.onTradePermissionLimited (AccountPermission.US_OPTION_TRADE);
                return isLimited;
            } else if (contract.isHk () && contract.isStock ()) {
                boolean isLimited = !virtualAccount.isHkStkTradeable ();
                if (isLimited && withCallback)
                    KernelService.accountService.onTradePermissionLimited (AccountPermission.HK_STOCK_TRADE);
                return isLimited;
            } else if (contract.isWI ()) {
                boolean isLimited = !virtualAccount.isWiTradeable ();
                if (isLimited && withCallback)
                    KernelService.accountService.onTradePermissionLimited (AccountPermission.IOPT_TRADE);
                return isLimited;
            } else if (contract.isSi () && contract.isStock ()) {
                boolean isLimited = !virtualAccount.isSgStkTradeable ();
                if (isLimited && withCallback)
                    KernelService.accountService.onTradePermissionLimited (AccountPermission.SG_STOCK_TRADE);
                return isLimited;
            } else if (contract.isAu () && contract.isStock ()) {
                boolean isLimited = !virtualAccount.isAuStkTradeable ();
                if (isLimited && withCallback)
                    KernelService.accountService.onTradePermissionLimited (AccountPermission.AU_STOCK_TRADE);
                return isLimited;
            } else if (contract.isFuture ()) {
                boolean isLimited = !virtualAccount.isFutureTradeable ();
                if (isLimited && withCallback)
                    KernelService.accountService.onTradePermissionLimited (AccountPermission.OMNIBUS_FUTURE_TRADE);
                return isLimited;
            }
        }
        return true;
    }

    public static boolean isTradeableCn (ContractInfo contractInfo) {
        // FD, ND and tourist accounts are always treated as tradeable. Omnibus needs a non-null
        // tradeable contractInfo, and any other account gets false.
        if (isUsingFdOrNd() || AccountKernelModel.isTouristAccount ()) {
            return true;
        } else if (isUsingOmnibus()) {
            return contractInfo != null&&contractInfo.getTradeable ();
        }
        return false;
    }

    public static boolean isCurrentAccountCnBuySell(StockMarket stockMarket, ContractInfo contractInfo) {
        if (isUsingFdOrNd() || AccountKernelModel.isTouristAccount ()) {
            // On this path stockMarket must be non-null. contractInfo is not read here.
            StockMarket.AStockDetail aStockDetails = stockMarket.getAStockDetail();
            return aStockDetails != null && aStockDetails.isIbTradeBuySell();
        } else if (isUsingOmnibus()) {
            // For omnibus this and isCurrentAccountCnOnlyClose never both return true, because
            // close-only is split between them.
            return contractInfo != null &&contractInfo.getTradeable ()&& !contractInfo.getCloseOnly();
        }
        return false;
    }

    public static boolean isCurrentAccountCnOnlyClose(StockMarket stockMarket, ContractInfo contractInfo) {
        if (isUsingFdOrNd() || AccountKernelModel.isTouristAccount ()) {
            StockMarket.AStockDetail aStockDetails = stockMarket.getAStockDetail();
            return aStockDetails != null && aStockDetails.isIbTradeSell();
        } else if (isUsingOmnibus()) {
            return contractInfo != null&&contractInfo.getTradeable ()&& contractInfo.getCloseOnly();
        }
        return false;
    }

    public static void loadStockRisk(final Event event, IBContract contract) {
        String url = TradeApi.makeUSStockRiskApi(contract);
        HttpConnect.getInstance ().getString (url, null, (success, data, error) -> {
            Response response = Responses.parse(success, error, data);
            boolean status = false;
            boolean result = false;
            try {
                JSONObject itemObj = response.data.optJSONObject("item");
                if (itemObj != null) {
                    result = itemObj.optInt("status", 0) == 1;
                    status = true;
                }
            } catch (Exception e) {
            }
            // A broadcast is always sent. The status is true only when an "item" object was
            // present, and the extra is true only when its status equals 1. Parse errors leave
            // both false.
            Intent intent = IntentUtil.makeIntent(event, status);
            IntentUtil.addExtraBoolean(intent, result);
            BroadcastUtil.sendBroadcast(intent);
        });
    }
    // 获取专业状态
    public static void getProfessionalState(Event event) {
        HttpTrade.instance().getString(OauthApi.API_ACCOUNT_PROFESSIONAL, null, response -> {
            Response resp = TradeResponses.parseTigerAuth(response);
            String msg = resp.msg;
            boolean success = false;

            // Success needs a successful response, non-null data and a profile that parses. Only
            // then is the message replaced by the raw JSON and the profile stored.
            if (resp.success && resp.data != null) {
                String data = resp.data.toString();
                //保存专业认证状态到kernel
                AccountProfessional professional = AccountProfessional.fromJson(data);
                if (professional!=null){
                    AccountManager.setAccountProfessional(professional);
                    success = true;
                    msg = data;
                }
            }

            BroadcastUtil.sendBroadcast(IntentUtil.makeIntent(event, success, msg));
        });
    }

    public static void getCorporateActions(final String market, String symbol) {
        // Only FD or ND accounts make the request. Other accounts get no broadcast at all.
        if (!isUsingFdOrNd()) return;
        String url = TradeApi.makeCorporateActionsApi(market, symbol);

        HttpTrade.instance().getString(url, null, (success, data, error) -> {
            Response response = Responses.parse(success, error, data);
            JSONObject object = response.optJsonObjectFromData("data");
            if (response.success && object != null) {
                String json = object.toString();
                QuoteCorporateActions results = GsonHelper.fromJson(json, QuoteCorporateActions.class);
                if (results != null) {
                    String content = "";
                    String executeDateStr = "";
                    // A split takes precedence over a dividend when both are present.
                    if (results.getSplit() != null) {
                        content = ResourceUtil.getString(R.string.common_split_shares);
                        executeDateStr = results.getSplit().getExecuteDate();
                    } else if (results.getDividend() != null) {
                        content = ResourceUtil.getString(R.string.common_dividends);
                        executeDateStr = results.getDividend().getExecuteDate();
                    }
                    if (!TextUtils.isEmpty(content) && !TextUtils.isEmpty(executeDateStr)) {
                        //获取该市场对应的timezone，判断executeDate是否是相同的
                        Region region = Region.convertRegion(market);
                        String timeZone = TimeUtil.getTimeZoneByRegion(region);
                        // Today's date comes from the device's default zone. The execute date is
                        // parsed in the market's timezone and then turned back into a device-local
                        // date, so both strings are compared in the device zone.
                        String localDateStr = LocalDate.now().toString("yyyy-MM-dd");

                        long executeDate = TimeUtil.fromString(executeDateStr, "yyyy-MM-dd", timeZone);
                        LocalDate executeLocalDate = LocalDate.fromDateFields(new Date(executeDate));
                        executeDateStr = executeLocalDate.toString("yyyy-MM-dd");
                        if (TextUtils.equals(localDateStr, executeDateStr)) {
                            BroadcastUtil.sendBroadcast(IntentUtil.makeIntent(Event.PLACE_ORDER_COMPANY_ACTION, true, content));
                        }
                        // Once a split or dividend with a date is found, no false broadcast is
                        // sent. A true broadcast goes out only when that date is today.
                        return;
                    }
                }
            }

            // Reached on a failed request, missing or unparsable data, or when the response has
            // neither a split nor a dividend with an execute date.
            BroadcastUtil.sendBroadcast(IntentUtil.makeIntent(Event.PLACE_ORDER_COMPANY_ACTION, false, ""));
        });
    }

    public static void getGVF(Event event) {
        HttpTrade.instance().getString(TradeApi.getOmnibusGfvStatusUrl(), null, (success, data, error) -> {
            Response response = TradeResponses.parseOmnibusTrade(success, error, data);
            // Nothing is broadcast when the response has no data, even on failure.
            if (response.data != null)
                BroadcastUtil.sendBroadcast(IntentUtil.makeIntent(event, response.success, response.data.toString()));
        });
    }

    // 获取即时入金状态
    public static void getInstantFundingStatus(Event event) {
        String url = TradeApi.getOmnibusInstantFundingAmountUrl();
        // An empty URL means no request and no broadcast.
        if (TextUtils.isEmpty(url))
            return;
        HttpTrade.instance().getString(url, null, (success, data, error) -> {
            Response response = TradeResponses.parseOmnibusTrade(success, error, data);
            if (response.success) {
                try {
                    // getDouble throws if any of the three keys is missing or not numeric. That is
                    // logged and no broadcast is sent.
                    double depositAmount = response.data.getDouble("depositAmount");
                    double withdrawAmount = response.data.getDouble("withdrawAmount");
                    double instantFundingAmount = response.data.getDouble("instantFundingAmount");
                    // The broadcast needs both requests to succeed. If the transfer check is
                    // unsuccessful or throws, nothing is broadcast, and the throwable is not read.
                    UniversalCustomerModel.Companion.getTransferCanSubmit().whenComplete((response1, throwable) -> {
                        if (response1.isSuccessful()) {
                            try {
                                JSONObject jsonObject = new JSONObject(((JsonObject) response1.body()).toString());
                                boolean canSubmit = jsonObject.getJSONObject("data")
                                        .getBoolean("can_submit");
                                InstantFundingStatus instantFundingStatus = new InstantFundingStatus(
                                        depositAmount, withdrawAmount, instantFundingAmount, canSubmit);
                                BroadcastUtil.sendBroadcast(IntentUtil.makeIntent(event, true,
                                        GsonHelper.toJson(instantFundingStatus)));
                            } catch (Exception e) {
                                L.e(e);
                            }
                        }
                    });

                } catch (Exception e) {
                    L.e(e);
                }

            }
        });
    }

    public static CompletableFuture<AggregationAssetResponse> loadAggregationAsset(String currency) {
        // Returns null when the account is not a deposit account or is neither omnibus nor
        // virtual, so callers must check for null.
        if (!TigerAccountModel.isDeposit())
            return null;
        if (isUsingOmnibus()) {
            return TradeOmniApi.Companion.getAggregationAsset(currency, TradeApi.getQuoteType())
                    .whenComplete((aggregationAssetResponse, throwable) -> {
                        // Caches the consolidated asset in the matching data model. The returned
                        // future still completes with the response or error.
                        if (aggregationAssetResponse != null && aggregationAssetResponse.getData() != null)
                            ElmeRioDataModel.omnibusInstance().setAggregationAsset(aggregationAssetResponse.getData().getConsolidatedAsset());
                    });
        } else if (isUsingVirtual()) {
            return TradeVirtualApi.Companion.getAggregationAsset(currency, TradeApi.getQuoteType())
                    .whenComplete((aggregationAssetResponse, throwable) -> {
                        if (aggregationAssetResponse != null && aggregationAssetResponse.getData() != null)
                            ElmeRioDataModel.virtualInstance().setAggregationAsset(aggregationAssetResponse.getData().getConsolidatedAsset());
                    });
        }
        return null;
    }

    /**
     * 自动币种转换：按账户类型由功能开关决定
     * OM_CONTRA - 冗余账户
     * OM_CASH - 现金账户
     * OM_MARGIN - 融资账户
     */
    public static boolean isAutoCurrencyConversionSupported(SegType type) {
        if (!TigerAccountModel.isUsingOmnibus()) {
            return false;
        }

        // Digital-currency segments are excluded before the contra check, so a contra flag never
        // enables them.
        if (type != null && type.isDigi()) {
            return false;
        }

        if (TigerAccountModel.isUsingContra()) {

            return FeaturesConfigModel.isTrue("AUTOFX-OMCONTRA");
        }

        // The account type comes from the main assets, not from the given segment.
        return (ElmeRioDataModel.getMainAssets().isMarginAccount() && FeaturesConfigModel.isTrue("AUTOFX-OMMARGIN")) ||
                (ElmeRioDataModel.getMainAssets().isCashAccount() && FeaturesConfigModel.isTrue("AUTOFX-OMCASH"));
    }

    /**
     * 自动还款：仅现货账户，按账户类型由功能开关决定
     */

    public static boolean isAutoRepaySupported(SegType type) {
        if (!TigerAccountModel.isUsingOmnibus()) {
            return false;
        }

        // A null type passes this check and is treated like the securities segment. Any other
        // non-SEC type is excluded.
        if (type != null && !SegType.SEC.equals(type)) {
            return false;
        }

        if (TigerAccountModel.isUsingContra()) {

            return FeaturesConfigModel.isTrue("AUTOREPAY-OMCONTRA");
        }

        // Unlike currency conversion, the account type here comes from the assets of the given
        // segment.
        return (ElmeRioDataModel.getAssets(type).isMarginAccount() && FeaturesConfigModel.isTrue("AUTOREPAY-OMMARGIN")) ||
                (ElmeRioDataModel.getAssets(type).isCashAccount() && FeaturesConfigModel.isTrue("AUTOREPAY-OMCASH"));
    }

    /**
     * 是否展示入口
     */

    public static boolean showAutoCurrencyConversionEntry(SegType type) {
        // The entry is shown if either auto conversion or auto repay applies to the segment.
        return isAutoCurrencyConversionSupported(type) || isAutoRepaySupported(type);
    }

    /**
     * 闲置资金
     */
    public static boolean isUninvestedCashSupported() {
        return TigerAccountModel.isUsingOmnibus() && TigerAccountModel.isTBAU();
    }

    public interface OnloadOnTradeCountListener {
        void onLoadTradeCoun(int count);
    }

    public static CompletableFuture<BondMarketHistoryResponse> getTradingRule() {
        return TradeOmniApi.Companion.getTradingRules("US","BOND");
    }

    /**
     * 此处控制自动还款开启状态
     * @param securityType 现货or数字货币，其他默认传null
     */
    public static boolean showAutoRepayWhenPlaceOrder(SegType securityType){
        // Contra accounts never show the auto-repay option when placing an order.
        return AutoRepayHelper.Companion.isAutoRepayEnabled(securityType) && !TigerAccountModel.isUsingContra();
    }

    /**
     * 此处控制自动还款取消状态
     * @param securityType 现货or数字货币，其他默认传null
     */
    public static boolean showAutoRepayUnsetWhenPlaceOrder(SegType securityType){
        return AutoRepayHelper.Companion.isAutoRepayUnset(securityType) && !TigerAccountModel.isUsingContra();
    }

    public static boolean canOvernightTrading(ContractInfo contractInfo, OrderType orderType) {
        // Always false, whatever the contract or order type.
        return false;
    }

}
