/*
 * Fetches fundamental, ownership, fund-flow, finance and ETF data for a stock detail screen, then
 * reports each result by broadcasting an intent tagged with an Event. Each loader builds a URL and
 * parameters from a symbol or IBContract and starts one request, through HttpConnect callbacks,
 * Retrofit futures from UniversalQuoteModel, or, for ETF depth, an MQTT request with an HTTP
 * fallback. The callback turns the outcome into a success flag and a message string and broadcasts
 * them. A few loaders also return a CompletableFuture that completes with a parsed model. No state
 * is shared between calls, so loaders can run in any order, and listeners pick results out by
 * Event.
 */
package com.quaroza.quote.model;

import android.text.TextUtils;

import base.stock.consts.Event;
import base.stock.data.Region;
import base.stock.data.Response;
import base.stock.data.config.UriConfigs;
import base.stock.tools.GsonHelper;
import base.stock.tools.LanguageUtil;
import base.stock.tools.component.BroadcastUtil;
import base.stock.tools.component.IntentUtil;
import base.stock.tools.data.CollectionUtil;
import base.stock.tools.network.HttpConnect;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.protobuf.InvalidProtocolBufferException;
import com.quaroza.kernel.api.QuoteApi;
import com.quaroza.kernel.api.QuoteRequestHelper;
import com.quaroza.kernel.data.IBContract;
import com.quaroza.kernel.data.quote.fundamental.CompanyAction;
import com.quaroza.kernel.data.quote.fundamental.CompanyContracts;
import com.quaroza.kernel.data.quote.fundamental.CompanyProfile;
import com.quaroza.kernel.data.quote.fundamental.HKOrganizationHolding;
import com.quaroza.kernel.data.quote.fundamental.HKOrganizationPositionChange;
import com.quaroza.kernel.data.quote.fundamental.HKOrganizationPositionRatio;
import com.quaroza.kernel.data.quote.fundamental.MaterialTabData;
import com.quaroza.kernel.network.MqttRequestModel;
import com.quaroza.kernel.network.Responses;
import com.quaroza.kernel.utils.HttpResultUtils;
import com.quaroza.quote.data.ChipsDistribution;
import com.quaroza.quote.data.StockFundMergeData;
import com.quaroza.quote.data.USETFDepthData;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import java8.util.concurrent.CompletableFuture;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * All members are static and the class holds no fields, so calls share nothing beyond the
 * singletons they reach. A request that is skipped by an input guard sends no broadcast, and any
 * future it returns is never completed.
 */
public class FundamentalModel {
    /**
     * Sends no request for a null contract. A success whose parsed CompanyContracts is null or has
     * no items returns before broadcasting, so STOCK_COMPANY_CONTRACTS listeners then get nothing.
     */
    public static void loadCompanyContracts(IBContract ibContract) {
        if (ibContract == null) {
            return;
        }
        String url = QuoteApi.API_STOCK_COMPANY_CONTRACTS;
        String market = ibContract.getRegion().name();
        // Any region whose isCn() is true is queried as "CN" rather than under its own enum name.
        // Every other region goes out as region().name().
        if (ibContract.getRegion().isCn()) {
            market = "CN";
        }
        Map<String, ?> param = QuoteApi.makeCompanyContractParams(ibContract.getSymbol(), market);
        HttpConnect.getInstance().getString(url, param, (isSuccess, result, error) -> {
            Response r = Responses.parse(isSuccess, error, result);
            if (r.isSuccess()) {
                // The parsed object serves only as an emptiness check. The broadcast below carries
                // the raw r.msg text, not this object.
                CompanyContracts companyContracts = CompanyContracts.fromJson(result);
                if (companyContracts == null || CollectionUtil.isEmpty(companyContracts.getItems())) {
                    return;
                }
                BroadcastUtil.sendBroadcast(IntentUtil.makeIntent(Event.STOCK_COMPANY_CONTRACTS, r.success, r.msg));
            } else {
                // A failed parse or request is reported with false and whatever message
                // Responses.parse produced.
                BroadcastUtil.sendBroadcast(IntentUtil.makeIntent(Event.STOCK_COMPANY_CONTRACTS, false, r.msg));
            }
        });
    }

    /**
     * The contract is not null-checked here, unlike loadCompanyContracts.
     */
    public static void loadCompanyDetailProfileData(IBContract contract) {
        final String url = QuoteApi.API_STOCK_COMPANY_PROFILE_DETAIL;
        // The checks run in order with no else, so if more than one predicate is true the last one
        // wins. If none matches, the initial empty region is passed to the parameter builder as
        // is.
        String region = "";
        if (contract.isUs()) region = "US";
        if (contract.isHk()) region = "HK";
        if (contract.isUk()) region = "UK";
        if (contract.isSi()) region = "SI";
        if (contract.isAu()) region = "AU";
        if (contract.isNz()) region = "NZ";
        Map<String, ?> params = QuoteApi.makeCompanyContractParams(contract.getSymbol(), region);
        HttpConnect.getInstance().getString(url, params, (isSuccess, result, error) -> {
            Response r = Responses.parse(isSuccess, error, result);
            // Success is reported as r.success and the payload is the parsed message text, with no
            // further validation.
            BroadcastUtil.sendBroadcast(IntentUtil.makeIntent(Event.STOCK_COMPANY_DETAIL_PROFILE, r.success, r.msg));
        });
    }

    /**
     * The market is fixed to "US" whatever the symbol. The language comes from the app setting, so
     * the response follows the UI language.
     */
    public static void loadDirectorExecutiveTabData(String symbol) {
        final String url = QuoteApi.API_STOCK_DIRECTOR_EXECUTIVE_TAB;
        Map<String, Object> params = UriConfigs.newParams();
        params.put("lang", LanguageUtil.getAppLanguage());
        params.put("symbol", symbol);
        params.put("market", "US");
        HttpConnect.getInstance().getString(url, params, (isSuccess, result, error) -> {
            Response r = Responses.parse(isSuccess, error, result);
            BroadcastUtil.sendBroadcast(IntentUtil.makeIntent(Event.STOCK_DETAIL_DIRECTOR_EXECUTIVE_TAB, r.success, r.msg));
        });
    }

    /**
     * Builds the same parameters as the tab loader above but calls the detail endpoint and answers
     * on a separate event.
     */
    public static void loadDirectorExecutiveDetailData(String symbol) {
        final String url = QuoteApi.API_STOCK_DIRECTOR_EXECUTIVE_DETAIL;
        Map<String, Object> params = UriConfigs.newParams();
        params.put("lang", LanguageUtil.getAppLanguage());
        params.put("symbol", symbol);
        params.put("market", "US");
        HttpConnect.getInstance().getString(url, params, (isSuccess, result, error) -> {
            Response r = Responses.parse(isSuccess, error, result);
            BroadcastUtil.sendBroadcast(IntentUtil.makeIntent(Event.STOCK_DETAIL_DIRECTOR_EXECUTIVE_DETAIL, r.success, r.msg));
        });
    }

    /**
     * An empty or null symbol returns without a request. The symbol goes into the URL itself, so
     * the request carries no parameter map.
     */
    public static void loadAStockPublicityStockholder(String symbol) {
        if (TextUtils.isEmpty(symbol)) {
            return;
        }
        String url = QuoteApi.getAStockPublicityStockHolderUrl(symbol);
        HttpConnect.getInstance().getString(url, null, (isSuccess, result, error) -> {
            Response r = Responses.parse(isSuccess, error, result);
            BroadcastUtil.sendBroadcast(IntentUtil.makeIntent(Event.STOCK_DETAIL_A_STOCK_PUBLICITY_STOCKHOLDER, r.success, r.msg));
        });
    }

    /**
     * Follows the stockholder loader's pattern: the symbol goes into the URL path, no params are
     * sent, and the result is broadcast on the fund event.
     */
    public static void loadAStockPublicityFund(String symbol) {
        if (TextUtils.isEmpty(symbol)) {
            return;
        }
        String url = QuoteApi.getAStockPublicityFundUrl(symbol);
        HttpConnect.getInstance().getString(url, null, (isSuccess, result, error) -> {
            Response r = Responses.parse(isSuccess, error, result);
            BroadcastUtil.sendBroadcast(IntentUtil.makeIntent(Event.STOCK_DETAIL_A_STOCK_PUBLICITY_FUND, r.success, r.msg));
        });
    }

    /**
     * Reports through HttpResultUtils.validateResponse on STOCK_DETAIL_FINANCE. loadStockFinance
     * and loadHKStockEarningSummaryData use the same event, so listeners cannot tell these sources
     * apart by event alone.
     */
    public static void loadAStockFinanceTab(String symbol) {
        if (TextUtils.isEmpty(symbol)) {
            return;
        }
        String url = QuoteApi.getAStockFinanceTabUrl(symbol);
        Map<String, ?> params = QuoteApi.makeAStockFinanceTabParams();
        HttpConnect.getInstance().getString(url, params, (isSuccess, result, error) ->
                HttpResultUtils.INSTANCE.validateResponse(isSuccess, result, error, Event.STOCK_DETAIL_FINANCE));
    }

    /**
     * Despite the method name, the URL comes from getAStockPublicityFinanceUrl and the result goes
     * out on STOCK_DETAIL_A_STOCK_PUBLICITY_FINANCE.
     */
    public static void loadAStockPublicityProfit(String symbol) {
        if (TextUtils.isEmpty(symbol)) {
            return;
        }
        String url = QuoteApi.getAStockPublicityFinanceUrl(symbol);
        HttpConnect.getInstance().getString(url, null, (isSuccess, result, error) -> {
            Response r = Responses.parse(isSuccess, error, result);
            BroadcastUtil.sendBroadcast(IntentUtil.makeIntent(Event.STOCK_DETAIL_A_STOCK_PUBLICITY_FINANCE, r.success, r.msg));
        });
    }

    /**
     * The returned future completes only when the response parses as a success and
     * CompanyProfile.fromJson does not throw. For an empty symbol it is returned incomplete with
     * no request sent.
     */
    public static CompletableFuture<CompanyProfile> loadAStockPublicityCondition(String symbol) {
        CompletableFuture<CompanyProfile> result = new CompletableFuture<>();
        if (TextUtils.isEmpty(symbol)) {
            return result;
        }
        String url = QuoteApi.getAStockPublicityUrl(symbol, "condition");
        HttpConnect.getInstance().getString(url, null, (isSuccess, result1, error) -> {
            Response r = Responses.parse(isSuccess, error, result1);
            if (r.success) {
                try {
                    // This is a plain text replace over the whole message, so every "survey"
                    // occurrence becomes "description", in values as well as keys. For example,
                    // {"survey":"x"} turns into {"description":"x"} before it is parsed.
                    final String conditionText = r.msg.replace("survey", "description");
                    result.complete(CompanyProfile.fromJson(conditionText));
                } catch (Exception ignored) {
                }
            }
            // The broadcast goes out whether or not parsing succeeded. It carries the unreplaced
            // r.msg, so listeners still see the original "survey" key.
            BroadcastUtil.sendBroadcast(IntentUtil.makeIntent(Event.STOCK_DETAIL_A_STOCK_PUBLICITY_CONDITION,
                    r.success, r.msg));
        });
        return result;
    }

    /**
     * Same flow as the condition loader but for the "index" section, and with no future and no
     * text rewriting.
     */
    public static void loadAStockPublicityIndex(String symbol) {
        if (TextUtils.isEmpty(symbol)) {
            return;
        }
        String url = QuoteApi.getAStockPublicityUrl(symbol, "index");
        HttpConnect.getInstance().getString(url, null, (isSuccess, result, error) -> {
            Response r = Responses.parse(isSuccess, error, result);
            BroadcastUtil.sendBroadcast(IntentUtil.makeIntent(Event.STOCK_DETAIL_A_STOCK_PUBLICITY_INDEX, r.success, r.msg));
        });
    }

    /**
     * A null contract sends nothing. The only non-null flag passed to getFundRelated is the eighth
     * argument, set to true. The other loaders set different argument slots on the same URL, and
     * this one is reported on STOCK_FIVE_BIG_ORDER.
     */
    public static void loadFiveDayBigOrderViewFund(IBContract ibContract) {
        if (ibContract == null) {
            return;
        }
        String url = QuoteApi.getFundRelatedUrl(ibContract);
        CompletableFuture<retrofit2.Response<JsonObject>> future = UniversalQuoteModel.Companion.getFundRelated(url, null, null,
                null, null, null, null,
                true, null);

        future.whenComplete(((jsonObjectResponse, throwable) -> {
            // With no response object the result text is null. Success is judged only by the
            // absence of a throwable.
            String result = jsonObjectResponse != null ? jsonObjectResponse.body().toString() : null;
            boolean isSuccess = throwable == null;
            HttpResultUtils.INSTANCE.validateResponse(isSuccess, result, throwable, Event.STOCK_FIVE_BIG_ORDER);
        }));
    }

    /**
     * For a null contract or one where isFuture() is true, the future is returned incomplete and
     * nothing is broadcast.
     */
    public static CompletableFuture<StockFundMergeData> loadStockPublicityFund(IBContract ibContract) {
        CompletableFuture<StockFundMergeData> result = new CompletableFuture<>();
        if (ibContract == null || ibContract.isFuture()) {
            return result;
        }
        String url = QuoteApi.getFundRelatedUrl(ibContract);
        // Sets the second, sixth and seventh arguments to true and passes 60 as the last. Other
        // fund loaders use other slots against the same URL.
        CompletableFuture<retrofit2.Response<JsonObject>> future = UniversalQuoteModel.Companion.getFundRelated(url, true, null, null,
                null, true, true,
                null, 60);

        future.whenComplete(((jsonObjectResponse, throwable) -> {
            String data = jsonObjectResponse != null ? jsonObjectResponse.body().toString() : null;
            boolean isSuccess = throwable == null;
            Response r = Responses.parse(isSuccess, throwable, data);
            // One successful response can give two broadcasts, STOCK_DETAIL_CHIPS_DISTRIBUTION
            // first and then STOCK_PUBLICITY_FUND below.
            if (r.success) {
                try {
                    JSONObject mainData = new JSONObject(r.msg);
                    // getString throws when "data" is missing. The catch then skips both the
                    // future completion and the chips broadcast, but the fund event below still
                    // fires.
                    final String dataString = mainData.getString("data");
                    StockFundMergeData stockFundData = StockFundMergeData.fromJson(dataString);
                    if (stockFundData != null) {
                        result.complete(stockFundData);
                    }
                    // Chips success is reported as whether a ChipsDistribution exists, not as
                    // whether the request succeeded. With no merge data the flag is false.
                    ChipsDistribution chipsDistribution = stockFundData != null ? stockFundData.getChipsDistribution() : null;
                    BroadcastUtil.sendBroadcast(IntentUtil.makeIntent(Event.STOCK_DETAIL_CHIPS_DISTRIBUTION,
                            chipsDistribution != null, GsonHelper.toJson(chipsDistribution)));
                } catch (Exception ignored) {
                }
            }
            // Runs for every outcome, including failures and parse exceptions, with the raw body
            // string rather than the extracted "data" field.
            HttpResultUtils.INSTANCE.validateResponse(isSuccess, data, throwable, Event.STOCK_PUBLICITY_FUND);
        }));

        return result;
    }

    /**
     * Sets only the fifth getFundRelated argument to true. The raw body goes to validateResponse
     * on STOCK_DETAIL_FUND_LINE_DATA.
     */
    public static void loadStockFundFlowLine(IBContract ibContract) {
        if (ibContract == null) {
            return;
        }
        String url = QuoteApi.getFundRelatedUrl(ibContract);
        CompletableFuture<retrofit2.Response<JsonObject>> future = UniversalQuoteModel.Companion.getFundRelated(url, null, null,
                null, true, null, null, null, null);

        future.whenComplete(((jsonObjectResponse, throwable) -> {
            String result = jsonObjectResponse.body().toString();
            boolean isSuccess = throwable == null;
            HttpResultUtils.INSTANCE.validateResponse(isSuccess, result, throwable, Event.STOCK_DETAIL_FUND_LINE_DATA);
        }));
    }

    /**
     * The frequency string goes straight through as the fourth argument, next to a true third
     * flag. The result is reported on STOCK_DETAIL_FUND_BAR_DATA.
     */
    public static void loadStockFundBarChart(IBContract ibContract, String frequency) {
        if (ibContract == null) {
            return;
        }
        String url = QuoteApi.getFundRelatedUrl(ibContract);
        CompletableFuture<retrofit2.Response<JsonObject>> future = UniversalQuoteModel.Companion.getFundRelated(url, null, true,
                frequency, null, null, null,
                null, null);

        future.whenComplete(((jsonObjectResponse, throwable) -> {
            String result = jsonObjectResponse.body().toString();
            boolean isSuccess = throwable == null;
            HttpResultUtils.INSTANCE.validateResponse(isSuccess, result, throwable, Event.STOCK_DETAIL_FUND_BAR_DATA);
        }));
    }

    /**
     * The symbol is upper-cased and then URL-encoded before the call. The region is taken from the
     * contract.
     */
    public static void loadStockShortSelling(IBContract ibContract) {
        CompletableFuture<retrofit2.Response<JsonObject>> future = UniversalQuoteModel.Companion.getShortInterest2(ibContract.getRegion(), UriConfigs.encode(ibContract.getSymbol().toUpperCase()));

        future.whenComplete(((jsonObjectResponse, throwable) -> {
            String result = jsonObjectResponse.body().toString();
            boolean isSuccess = throwable == null;
            Response r = Responses.parse(isSuccess, throwable, result);
            String msg = r.msg;
            // The flag is isSuccess, meaning no throwable, rather than r.success. A response that
            // parses as a failure is still sent with true and its message.
            BroadcastUtil.sendBroadcast(IntentUtil.makeIntent(Event.STOCK_SHORT_SELLING, isSuccess, msg));
        }));
    }

    /**
     * The region is fixed to HK. The encoded upper-case symbol and the raw symbol are both passed,
     * along with the caller's range.
     */
    public static void loadStockBuyBack(IBContract ibContract, int range) {
        if (ibContract == null) {
            return;
        }
        UniversalQuoteModel.Companion.getHKStockBuyBack(Region.HK, UriConfigs.encode(ibContract.getSymbol().toUpperCase()),
                ibContract.getSymbol(), range).whenComplete((r, t) -> {
            String result = r.body().toString();
            boolean isSuccess = t == null;
            Response response = Responses.parse(isSuccess, t, result);
            String msg = response.msg;
            // As with short selling, the flag reflects only whether the future failed, not the
            // parsed response's own success.
            BroadcastUtil.sendBroadcast(IntentUtil.makeIntent(Event.STOCK_BUY_BACK, isSuccess, msg));
        });
    }

    /**
     * The region goes in through toString(), which can differ from the name() used by
     * loadCompanyContracts if the enum overrides it.
     */
    public static void loadShareHolderCount(IBContract ibContract) {
        if (ibContract == null) {
            return;
        }
        final Map<String, ?> param = QuoteApi.makeShareHolderCountParams(ibContract.getSymbol(),
                ibContract.getRegion().toString());
        final String url = QuoteApi.getShareHolderCountUrl();
        HttpConnect.getInstance().getString(url, param, (isSuccess, result, error) -> {
            Response r = Responses.parse(isSuccess, error, result);
            String msg = r.msg;
            // The flag is the transport success from HttpConnect, not the parsed r.success.
            BroadcastUtil.sendBroadcast(IntentUtil.makeIntent(Event.STOCK_SHARE_HOLDER_COUNT, isSuccess, msg));
        });
    }

    /**
     * The returned future completes only when the response holds a non-empty "items" array whose
     * first element CompanyProfile.fromJson accepts.
     */
    public static CompletableFuture<CompanyProfile> loadStockCompanyProfile(IBContract ibContract) {
        CompletableFuture<CompanyProfile> result = new CompletableFuture<>();
        if (ibContract == null) {
            return result;
        }

        String url;
        String marketName = null;
        // Contracts where isDigiccy() is true use a symbol-only profile URL and send a null market
        // name. All others use a region-specific URL with the region string.
        if (ibContract.isDigiccy()) {
            url = QuoteApi.getDigiccyProfileUrl(ibContract.getSymbol());
        } else {
            url = QuoteApi.getStockCompanyProfileUrl(ibContract.getRegion(), ibContract.getSymbol());
            marketName = ibContract.getRegion().toString();
        }

        CompletableFuture<retrofit2.Response<JsonObject>> future = UniversalQuoteModel.Companion.getProfile(url, marketName);
        future.whenComplete(((jsonObjectResponse, throwable) -> {
            String data = jsonObjectResponse != null ? jsonObjectResponse.body().toString() : null;
            boolean isSuccess = throwable == null;
            Response r = Responses.parse(isSuccess, throwable, data);
            boolean operationResult = false;
            // Starts from the default error message, so a failed request or an empty "items" array
            // broadcasts false with that text.
            String resultMsg = HttpResultUtils.INSTANCE.getDefaultErrorMsg();
            if (r.success) {
                try {
                    JSONObject json = new JSONObject(r.msg);
                    final JSONArray array = json.optJSONArray("items");
                    // Only the first item is used. For {"items":[A,B]}, A becomes the payload and
                    // the profile. If fromJson throws after resultMsg is set, the broadcast
                    // carries A's text with false.
                    if (array != null && array.length() > 0) {
                        resultMsg = array.get(0).toString();
                        result.complete(CompanyProfile.fromJson(resultMsg));
                        operationResult = true;
                    }
                } catch (Exception ignored) {
                }
            }
            // Uses the same STOCK_COMPANY_PROFILE event as loadDigiccyProfile, so both kinds of
            // profile arrive on one channel.
            BroadcastUtil.sendBroadcast(IntentUtil.makeIntent(Event.STOCK_COMPANY_PROFILE, operationResult, resultMsg));
        }));

        return result;
    }

    /**
     * Uses the contract's full digiccy symbol against a fixed endpoint. It completes the future
     * only when the body holds a "data" object that DigiccyProfile.fromJson parses.
     */
    public static CompletableFuture<MaterialTabData.DigiccyProfile> loadDigiccyProfile(IBContract ibContract) {
        CompletableFuture<MaterialTabData.DigiccyProfile> result = new CompletableFuture<>();
        if (ibContract == null) {
            return result;
        }

        String url = QuoteApi.API_DIGICCY_PROFILE;
        String symbol = ibContract.getDigiccyFullSymbol();

        CompletableFuture<retrofit2.Response<JsonObject>> future = UniversalQuoteModel.Companion.getDigiccyProfile(url, symbol);
        future.whenComplete(((jsonObjectResponse, throwable) -> {
            String data = jsonObjectResponse != null ? jsonObjectResponse.body().toString() : null;
            boolean isSuccess = throwable == null;
            Response r = Responses.parse(isSuccess, throwable, data);
            boolean operationResult = false;
            String resultMsg = HttpResultUtils.INSTANCE.getDefaultErrorMsg();
            if (r.success) {
                try {
                    JSONObject json = new JSONObject(r.msg);
                    // optJSONObject returns null instead of throwing when "data" is absent or not
                    // an object. That leaves the default error message and a false flag.
                    final JSONObject digiccyProfileJson = json.optJSONObject("data");
                    if (digiccyProfileJson != null) {
                        resultMsg = digiccyProfileJson.toString();
                        result.complete(MaterialTabData.DigiccyProfile.fromJson(resultMsg));
                        operationResult = true;
                    }
                } catch (Exception ignored) {
                }
            }
            BroadcastUtil.sendBroadcast(IntentUtil.makeIntent(Event.STOCK_COMPANY_PROFILE, operationResult, resultMsg));
        }));

        return result;
    }

    /**
     * The caller picks the event, so the same request can feed several screens. No future is
     * returned, and "data" is read from the already parsed r.data, not re-parsed from r.msg.
     */
    public static void loadDigiccyProfile(IBContract ibContract, Event event) {
        if (ibContract == null) {
            return;
        }
        String url = QuoteApi.getDigiccyProfileUrl(ibContract.getSymbol());
        HttpConnect.getInstance().getString(url, null, (isSuccess, result, error) -> {
            Response r = Responses.parse(isSuccess, error, result);

            boolean operationResult = false;
            String resultMsg = HttpResultUtils.INSTANCE.getDefaultErrorMsg();
            if (r.success) {
                try {
                    if (r.data != null) {
                        final JSONObject data = r.data.optJSONObject("data");
                        if (data != null) {
                            // Success needs both a parsed data object and a nested "data" object.
                            // Otherwise the event carries false and the default error message.
                            operationResult = true;
                            resultMsg = data.toString();
                        }
                    }
                } catch (Exception ignored) {
                }
            }
            BroadcastUtil.sendBroadcast(IntentUtil.makeIntent(event, operationResult, resultMsg));
        });
    }

    /**
     * There is no input check. The symbol and region go to makeSummaryParams and the raw result to
     * validateResponse on the summary-detail event.
     */
    public static void loadSummaryDetail(String symbol, Region region) {
        HttpConnect.getInstance().getString(QuoteApi.API_STOCK_SUMMARY_DETAIL, QuoteApi.makeSummaryParams(symbol, region),
                (isSuccess, result, error) -> {
                    HttpResultUtils.INSTANCE.validateResponse(isSuccess, result, error, Event.STOCK_DETAIL_FINANCE_SUMMARY_DETAIL);
                });
    }

    /**
     * Uses the same parameter builder as the detail call but a different endpoint and event.
     */
    public static void loadSummary(String symbol, Region region) {
        HttpConnect.getInstance().getString(QuoteApi.API_STOCK_SUMMARY, QuoteApi.makeSummaryParams(symbol, region),
                (isSuccess, result, error) -> {
                    HttpResultUtils.INSTANCE.validateResponse(isSuccess, result, error, Event.STOCK_DETAIL_FINANCE_SUMMARY);
                });
    }

    /**
     * Parameters come from makeFinancePEPBHistoryParams, the same builder loadStockPEPBHistory
     * uses. Only the endpoint and the event differ.
     */
    public static void loadStockPEPBDetailHistory(String symbol, Region region) {
        HttpConnect.getInstance().getString(QuoteApi.API_STOCK_PE_PB_DETAIL, QuoteApi.makeFinancePEPBHistoryParams(symbol, region),
                (isSuccess, result, error) -> {
                    HttpResultUtils.INSTANCE.validateResponse(isSuccess, result, error, Event.STOCK_DETAIL_FINANCE_PEPB_DETAIL);
                });
    }

    /**
     * A null contract sends nothing. Otherwise the summary endpoint is called with the contract's
     * own symbol and region.
     */
    public static void loadStockPEPBHistory(IBContract ibContract) {
        if (ibContract == null) {
            return;
        }
        final Map<String, ?> param = QuoteApi.makeFinancePEPBHistoryParams(ibContract.getSymbol(),
                ibContract.getRegion());
        HttpConnect.getInstance().getString(QuoteApi.API_STOCK_PE_PB_SUMMARY, param, (isSuccess, result, error) -> {
            HttpResultUtils.INSTANCE.validateResponse(isSuccess, result, error, Event.STOCK_DETAIL_FINANCE_PEPB_SUMMARY);
        });
    }

    /**
     * The URL is built from the symbol alone, and the region only shapes the query parameters. The
     * result shares the STOCK_DETAIL_FINANCE event.
     */
    public static void loadStockFinance(String symbol, Region region) {
        final String url = QuoteApi.getUSStockFinanceUrl(symbol);
        HttpConnect.getInstance().getString(url, QuoteApi.makeFinanceTabUsParams(region),
                (isSuccess, result, error) ->
                        HttpResultUtils.INSTANCE.validateResponse(isSuccess, result, error, Event.STOCK_DETAIL_FINANCE));
    }

    /**
     * This callback ignores isSuccess and error and acts only on a non-empty body. Its default
     * message comes from IntentUtil.getErrorMsg, not HttpResultUtils.
     */
    public static void loadUSStockAnalysisOverview(String symbol) {
        final String url = QuoteApi.getUSStockAnalysisOverviewUrl(symbol);
        HttpConnect.getInstance().getString(url, null, (isSuccess, result, error) -> {
            boolean operateResult = false;
            String resultMsg = IntentUtil.getErrorMsg();
            if (!TextUtils.isEmpty(result)) {
                try {
                    // The body must be a JSON array. Its first element is cast to JSONObject, so
                    // "[{...}]" broadcasts that object with true. "[]", a non-object first element
                    // or a malformed body keeps false and the default message.
                    JSONArray json = new JSONArray(result);
                    if (json.length() > 0) {
                        JSONObject detail = (JSONObject) json.opt(0);
                        resultMsg = detail.toString();
                        operateResult = true;
                    }
                } catch (Exception ignored) {
                }
            }
            BroadcastUtil.sendBroadcast(IntentUtil.makeIntent(Event.STOCK_DETAIL_US_STOCK_ANALYSIS_OVERVIEW, operateResult, resultMsg));
        });
    }

    /**
     * Any body that parses as a JSON object is re-serialized and reported as true, whatever the
     * transport result. Unparseable or empty bodies give false.
     */
    public static void loadUSStockAnalysisSentiment(String symbol) {
        final String url = QuoteApi.getUSStockAnalysisSentimentUrl(symbol);
        HttpConnect.getInstance().getString(url, null, (isSuccess, result, error) -> {
            boolean operateResult = false;
            String resultMsg = IntentUtil.getErrorMsg();
            if (!TextUtils.isEmpty(result)) {
                try {
                    JSONObject json = new JSONObject(result);
                    resultMsg = json.toString();
                    operateResult = true;
                } catch (Exception ignored) {
                }
            }
            BroadcastUtil.sendBroadcast(IntentUtil.makeIntent(Event.STOCK_DETAIL_US_STOCK_ANALYSIS_SENTIMENT, operateResult, resultMsg));
        });
    }

    /**
     * Same handling as sentiment: a non-empty body that parses as an object is re-serialized and
     * sent as success, with no check of fields or of isSuccess.
     */
    public static void loadUSStockInsider(String symbol) {
        final String url = QuoteApi.getUSStockInsiderUrl(symbol);
        HttpConnect.getInstance().getString(url, null, (isSuccess, result, error) -> {
            boolean operateResult = false;
            String resultMsg = IntentUtil.getErrorMsg();
            if (!TextUtils.isEmpty(result)) {
                try {
                    JSONObject json = new JSONObject(result);
                    resultMsg = json.toString();
                    operateResult = true;
                } catch (Exception ignored) {
                }
            }
            BroadcastUtil.sendBroadcast(IntentUtil.makeIntent(Event.STOCK_DETAIL_US_STOCK_INSIDER, operateResult, resultMsg));
        });
    }

    /**
     * Takes no symbol. It fetches one fixed URL and reports any parseable JSON object on the
     * hot-stock event.
     */
    public static void loadUSStockInsiderHotStock() {
        final String url = QuoteApi.getUSStockInsiderHotStockUrl();
        HttpConnect.getInstance().getString(url, null, (isSuccess, result, error) -> {
            boolean operateResult = false;
            String resultMsg = IntentUtil.getErrorMsg();
            if (!TextUtils.isEmpty(result)) {
                try {
                    JSONObject json = new JSONObject(result);
                    resultMsg = json.toString();
                    operateResult = true;
                } catch (Exception ignored) {
                }
            }
            BroadcastUtil.sendBroadcast(IntentUtil.makeIntent(Event.STOCK_DETAIL_US_STOCK_INSIDER_HOT_STOCK, operateResult, resultMsg));
        });
    }

    /**
     * Expects a JSON array body. Any parseable array, even an empty one, is reported as true.
     */
    public static void loadUSStockAnalysisNewsList(String symbol) {
        final String url = QuoteApi.getUSStockAnalysisNewsListUrl(symbol);
        HttpConnect.getInstance().getString(url, null, (isSuccess, result, error) -> {
            boolean operateResult = false;
            String resultMsg = IntentUtil.getErrorMsg();
            if (!TextUtils.isEmpty(result)) {
                try {
                    JSONArray json = new JSONArray(result);
                    resultMsg = json.toString();
                    operateResult = true;
                } catch (Exception ignored) {
                }
            }
            BroadcastUtil.sendBroadcast(IntentUtil.makeIntent(Event.STOCK_DETAIL_US_STOCK_ANALYSIS_NEWS_LIST, operateResult, resultMsg));
        });
    }

    /**
     * Passes 12 to the price-trend parameter builder. Unlike its neighbours, a failure here
     * broadcasts r.msg from Responses.parse rather than a generic error message.
     */
    public static void loadUSStockAnalysisPriceTrend(String symbol) {
        final String url = QuoteApi.getUSStockAnalysisPriceTrendUrl(symbol);
        Map<String, ?> params = QuoteApi.makeUSStockAnalysisPriceTrendParams(12);
        HttpConnect.getInstance().getString(url, params, (isSuccess, result, error) -> {
            Response r = Responses.parse(isSuccess, error, result);
            boolean operateResult = false;
            String resultMsg = r.msg;
            if (r.success) {
                try {
                    resultMsg = r.getMsg();
                    operateResult = true;
                } catch (Exception ignored) {
                }
            }
            BroadcastUtil.sendBroadcast(IntentUtil.makeIntent(Event.STOCK_DETAIL_US_STOCK_ANALYSIS_PRICE_TREND, operateResult, resultMsg));
        });
    }

    /**
     * The caller's count goes into the query through makeUSStockAnalystRatingsParams. An empty
     * array body still counts as success.
     */
    public static void loadUSStockAnalystRatings(String symbol, int num) {
        final String url = QuoteApi.getUSStockAnalystRatingsUrl(symbol);
        Map<String, ?> params = QuoteApi.makeUSStockAnalystRatingsParams(num);
        HttpConnect.getInstance().getString(url, params, (isSuccess, result, error) -> {
            boolean operateResult = false;
            String resultMsg = IntentUtil.getErrorMsg();
            if (!TextUtils.isEmpty(result)) {
                try {
                    JSONArray json = new JSONArray(result);
                    resultMsg = json.toString();
                    operateResult = true;
                } catch (Exception ignored) {
                }
            }
            BroadcastUtil.sendBroadcast(IntentUtil.makeIntent(Event.STOCK_TIP_RANKS_ANALYST_RATINGS, operateResult, resultMsg));
        });
    }

    /**
     * Same array handling as the ratings loader: a parseable array of any length is sent as true
     * on STOCK_TIP_RANKS_SIMILAR_STOCKS.
     */
    public static void loadUSStockSimilarStocks(String symbol) {
        final String url = QuoteApi.getUSStockSimilarStocksUrl(symbol);
        HttpConnect.getInstance().getString(url, null, (isSuccess, result, error) -> {
            boolean operateResult = false;
            String resultMsg = IntentUtil.getErrorMsg();
            if (!TextUtils.isEmpty(result)) {
                try {
                    JSONArray json = new JSONArray(result);
                    resultMsg = json.toString();
                    operateResult = true;
                } catch (Exception ignored) {
                }
            }
            BroadcastUtil.sendBroadcast(IntentUtil.makeIntent(Event.STOCK_TIP_RANKS_SIMILAR_STOCKS, operateResult, resultMsg));
        });
    }

    /**
     * Hands the raw result to validateResponse. A separate event, STOCK_DETAIL_US_STOCK_MATERIAL,
     * keeps it apart from loadStockMaterial's STOCK_DETAIL_STOCK_MATERIAL.
     */
    public static void loadUSStockMaterial(String symbol) {
        final String url = QuoteApi.getUSStockMaterialUrl(symbol);
        HttpConnect.getInstance().getString(url, null, (isSuccess, result, error) ->
                HttpResultUtils.INSTANCE.validateResponse(isSuccess, result, error, Event.STOCK_DETAIL_US_STOCK_MATERIAL));
    }

    /**
     * No event is broadcast, so callers get the corporate actions only through the returned
     * future. A null contract or a futures contract returns it incomplete.
     */
    public static CompletableFuture<List<CompanyAction>> loadStockCompanyAction(IBContract ibContract, int limit) {
        CompletableFuture<List<CompanyAction>> result = new CompletableFuture<>();
        if (ibContract == null || ibContract.isFuture()) {
            return result;
        }
        String symbol = ibContract.getSymbol();
        // Passes the caller's limit, the region string, the order "desc" and a true flag, and
        // completes with the items list from the typed response.
        CompletableFuture<QuoteDataItemsResponse<CompanyAction>> future = UniversalQuoteModel.Companion.getCorporateActions(symbol,
                limit,
                ibContract.getRegion().toString(),
                "desc",
                true);
        future.whenComplete(((jsonObjectResponse, throwable) -> {
            result.complete(jsonObjectResponse.getData().getItems());
        }));

        return result;
    }

    /**
     * Only the eight listed type strings send a request, and any other value returns silently.
     * Every type reports on STOCK_FINANCE_DETAIL, so listeners must track which type they asked
     * for.
     */
    public static void loadStockFinanceData(IBContract ibContract, String type) {
        if (TextUtils.isEmpty(type) || TextUtils.isEmpty(ibContract.getSymbol())) {
            return;
        }
        String url = null;
        Map<String, ?> params = null;
        switch (type) {
            // These four types use the A-stock finance tab URL with the type in the parameters.
            // For example, "profit" becomes getAStockFinanceTabUrl(symbol) plus
            // makeAStockFinanceTableParams("profit").
            case "profit":
            case "equity":
            case "cashflow":
            case "forecast": {
                url = QuoteApi.getAStockFinanceTabUrl(ibContract.getSymbol());
                params = QuoteApi.makeAStockFinanceTableParams(type);
                break;
            }
            // These four put the type into the URL path and add region parameters instead. For
            // example, "balance" becomes getUSStockFinanceDetailUrl(symbol, "balance").
            case "income":
            case "balance":
            case "cash":
            case "analysis": {
                url = QuoteApi.getUSStockFinanceDetailUrl(ibContract.getSymbol(), type);
                params = QuoteApi.makeTabRegionParams(ibContract.getRegion());
                break;
            }
            default:
                return;
        }

        HttpConnect.getInstance().getString(url, params, (isSuccess, result, error) ->
                HttpResultUtils.INSTANCE.validateResponse(isSuccess, result, error, Event.STOCK_FINANCE_DETAIL));
    }

    /**
     * Tries MQTT first, then HTTP. Both paths report on STOCK_DETAIL_STOCK_ETF_DEPTH, and the MQTT
     * path always reports true when its decode succeeds.
     */
    public static void loadUSStockETFDepthData(IBContract ibContract) {
        if (ibContract == null) {
            return;
        }
        HashMap<String, Object> params = new HashMap<>();
        params.put("symbol", ibContract.getSymbol());
        // The topic is the region path from covertToRegionPath with "/etf/depth" appended. If the
        // helper returned X, the topic would be "X/etf/depth" under the "gateway/quote-realtime"
        // service.
        MqttRequestModel.sendRequest("gateway/quote-realtime", QuoteRequestHelper.covertToRegionPath(ibContract.getRegion(), true) + "/etf/depth", params).whenComplete((data, throwable) -> {
            USETFDepthData usetfDepthData = null;
            try {
                usetfDepthData = USETFDepthData.fromPB(data.getData());
            } catch (InvalidProtocolBufferException e) {
                // Rethrowing makes this stage's future complete exceptionally, which is what the
                // next stage checks to trigger the HTTP fallback. A failed MQTT request reaches
                // the same branch, because whenComplete passes the original exception on.
                throw new RuntimeException(e);
            }
            BroadcastUtil.sendBroadcast(IntentUtil.makeIntent(Event.STOCK_DETAIL_STOCK_ETF_DEPTH, true, GsonHelper.toJson(usetfDepthData)));
        }).whenComplete((responseData, throwable) -> {
            // Falls back to HTTP when the MQTT request or its handling failed
            if (throwable != null) {
                loadUSETFDepthByHttp(UniversalQuoteModel.Companion.getETFDepth(ibContract.getRegion(), ibContract.getSymbol()), Event.STOCK_DETAIL_STOCK_ETF_DEPTH);
            }
        });
    }

    /**
     * Despite its name, this helper also serves the ETF brief and analysis loaders. The caller
     * supplies both the future and the event, and validateResponse also receives the key "item".
     */
    private static void loadUSETFDepthByHttp(CompletableFuture<retrofit2.Response<JsonObject>> future, Event stockDetailStockEtfDepth) {
        future.whenComplete(((jsonObjectResponse, throwable) -> {
            boolean isSuccess = throwable == null;
            // A missing response gives a null result and success means no throwable. Both go to
            // validateResponse, which decides what to broadcast.
            String result = jsonObjectResponse != null ? jsonObjectResponse.body().toString() : null;
            HttpResultUtils.INSTANCE.validateResponse(isSuccess, result, throwable, stockDetailStockEtfDepth, "item");
        }));
    }

    /**
     * The ETF symbol is upper-cased and URL-encoded before the request. Results go out on the
     * brief event through the shared HTTP helper.
     */
    public static void loadUSStockETFBriefData(Region region, String etfSymbol) {
        if (TextUtils.isEmpty(etfSymbol)) {
            return;
        }
        loadUSETFDepthByHttp(UniversalQuoteModel.Companion.getETFInfo(region, UriConfigs.encode(etfSymbol.toUpperCase())), Event.STOCK_DETAIL_US_STOCK_ETF_BRIEF);
    }

    public static void loadUSStockETFStyleTagData(Region region, String style) {
        if (TextUtils.isEmpty(style)) {
            return;
        }
        // The broadcast carries true whenever a response arrived, and only the "item" object.
        CompletableFuture<JsonObject> future = UniversalQuoteModel.Companion.getEtfStyleTags(region, style);
        future.whenComplete((jsonObject, throwable) -> {
            // A missing response yields a null item, and the flag below is then false.
            JsonObject item = jsonObject != null ? jsonObject.getAsJsonObject("item") : null;
            BroadcastUtil.sendBroadcast(IntentUtil.makeIntent(Event.STOCK_DETAIL_US_ETF_STYLE_TAG, jsonObject != null, GsonHelper.toJson(item)));
        });
    }

    /**
     * The unencoded symbol is passed as given, unlike the brief and analysis loaders. The "items"
     * array is sent with a fixed true flag.
     */
    public static void loadUSStockETFConstituentDetailData(Region region, String etfSymbol) {
        if (TextUtils.isEmpty(etfSymbol)) {
            return;
        }
        CompletableFuture<JsonObject> future = UniversalQuoteModel.Companion.getEtfConstituentChange(region, etfSymbol);
        future.whenComplete((jsonObject, throwable) -> {
            // jsonObject is dereferenced with no null check, unlike the style-tag loader.
            JsonArray item = jsonObject.getAsJsonArray("items");
            BroadcastUtil.sendBroadcast(IntentUtil.makeIntent(Event.STOCK_DETAIL_US_ETF_CONSTITUENT_CHANGE, true, GsonHelper.toJson(item)));
        });
    }

    /**
     * Reads the "item" object from the constituent response and broadcasts it with a fixed true
     * flag.
     */
    public static void loadUSStockETFConstituentData(Region region, String etfSymbol) {
        if (TextUtils.isEmpty(etfSymbol)) {
            return;
        }
        CompletableFuture<JsonObject> future = UniversalQuoteModel.Companion.getEtfConstituent(region, etfSymbol);
        future.whenComplete((jsonObject, throwable) -> {
            JsonObject item = jsonObject.getAsJsonObject("item");
            BroadcastUtil.sendBroadcast(IntentUtil.makeIntent(Event.STOCK_DETAIL_US_STOCK_ETF_CONSTITUENT, true, GsonHelper.toJson(item)));
        });
    }

    /**
     * Takes no region. The symbol is upper-cased and encoded, and the result goes through the
     * shared HTTP helper on the analysis event.
     */
    public static void loadUSStockETFAnalysisData(String symbol) {
        if (TextUtils.isEmpty(symbol)) {
            return;
        }
        loadUSETFDepthByHttp(UniversalQuoteModel.Companion.getETFAnalysisData(UriConfigs.encode(symbol.toUpperCase())), Event.STOCK_DETAIL_US_STOCK_ETF_ANALYSIS);
    }

    /**
     * A failed response sends nothing at all, because the broadcast sits inside the success
     * branch. A success without a "data" object still broadcasts false with the default message on
     * STOCK_DETAIL_FINANCE.
     */
    public static void loadHKStockEarningSummaryData(String symbol) {
        if (TextUtils.isEmpty(symbol)) {
            return;
        }
        String url = QuoteApi.getHKStockEarningSummaryUrl(symbol);
        HttpConnect.getInstance().getString(url, null, (isSuccess, result, error) -> {
            Response r = Responses.parse(isSuccess, error, result);
            boolean operateResult = false;
            String resultMsg = HttpResultUtils.INSTANCE.getDefaultErrorMsg();
            if (r.success) {
                try {
                    JSONObject mainData = new JSONObject(r.msg);
                    final JSONObject dataJson = mainData.optJSONObject("data");
                    if (dataJson != null) {
                        operateResult = true;
                        resultMsg = dataJson.toString();
                    }
                } catch (Exception ignored) {
                }
                BroadcastUtil.sendBroadcast(IntentUtil.makeIntent(Event.STOCK_DETAIL_FINANCE, operateResult, resultMsg));
            }
        });
    }

    /**
     * The region is fixed to HK and the symbol is encoded but not upper-cased. The broadcast uses
     * the parsed success flag and message directly.
     */
    public static void loadAskBidBrokerData(String symbol) {
        if (TextUtils.isEmpty(symbol))
            return;

        UniversalQuoteModel.Companion.getHKAskBidBroker(Region.HK, UriConfigs.encode(symbol)).whenComplete(((jsonObjectResponse, throwable) -> {
            boolean isSuccess = throwable == null;
            String result = jsonObjectResponse.body().toString();
            Response r = Responses.parse(isSuccess, throwable, result);

            BroadcastUtil.sendBroadcast(IntentUtil.makeIntent(Event.STOCK_DETAIL_HK_ASK_BID_BROKERS, r.success, r.msg));

        }));

    }

    /**
     * The flag is the transport success rather than r.success, so an HTTP 200 with an error body
     * is still reported as true.
     */
    public static void loadBelongedPlates(String symbol) {
        if (TextUtils.isEmpty(symbol)) {
            return;
        }
        final String url = QuoteApi.getStockBelongedPlatesUrl(symbol);
        HttpConnect.getInstance().getString(url, null, (isSuccess, result, error) -> {
            Response r = Responses.parse(isSuccess, error, result);
            BroadcastUtil.sendBroadcast(IntentUtil.makeIntent(Event.STOCK_DETAIL_STOCK_BELONGED_PLATE, isSuccess, r.msg));
        });
    }

    /**
     * Sends the symbol in the URL and the region as parameters. The raw result goes through
     * validateResponse on STOCK_DETAIL_STOCK_MATERIAL.
     */
    public static void loadStockMaterial(IBContract ibContract) {
        if (ibContract == null) {
            return;
        }
        String url = QuoteApi.getStockMaterialUrl(ibContract.getSymbol());
        HttpConnect.getInstance().getString(url, QuoteApi.makeTabRegionParams(ibContract.getRegion()),
                (isSuccess, result, error) ->
                        HttpResultUtils.INSTANCE.validateResponse(isSuccess, result, error, Event.STOCK_DETAIL_STOCK_MATERIAL));
    }

    /**
     * Parses the body into HKStockThroughHolding and broadcasts that model's own serialization,
     * not the raw response. The flag is true only when parsing produced an object.
     */
    public static void loadHKStockThroughHolding(String symbol) {
        CompletableFuture<retrofit2.Response<JsonObject>> future = UniversalQuoteModel.Companion.getHKStockThroughHoldingRatio2(Region.HK, UriConfigs.encode(symbol.toUpperCase()));
        future.whenComplete(((jsonObjectResponse, throwable) -> {
            boolean isSuccess = throwable == null;
            String result = jsonObjectResponse != null ? jsonObjectResponse.body().toString() : null;
            Response r = Responses.parse(isSuccess, throwable, result);
            String msg = HttpResultUtils.INSTANCE.getDefaultErrorMsg();
            boolean isValid = false;
            if (r.success) {
                try {
                    MaterialTabData.HKStockThroughHolding hkStockThroughHolding = MaterialTabData.HKStockThroughHolding.fromJson(r.msg);
                    if (hkStockThroughHolding != null) {
                        msg = MaterialTabData.HKStockThroughHolding.toString(hkStockThroughHolding);
                        isValid = true;
                    }
                } catch (Exception ignored) {
                }
            }

            BroadcastUtil.sendBroadcast(IntentUtil.makeIntent(Event.STOCK_DETAIL_HK_STOCK_THROUGH_HOLDING, isValid, msg));
        }));
    }

    /**
     * isMore picks -1 instead of 5 for the third argument, and 20 is passed as the fourth. The
     * model is parsed only as a validity check, and the raw message is what gets sent.
     */
    public static void loadHKOrganizationHolding(IBContract ibContract, boolean isMore) {
        UniversalQuoteModel.Companion.getHKOrganizationHolding2(Region.HK, UriConfigs.encode(ibContract.getSymbol()),
                isMore ? -1 : 5, 20).whenComplete((jsonObjectResponse, throwable) -> {
            boolean isSuccess = throwable == null;
            String result = jsonObjectResponse.body().toString();
            Response response = Responses.parse(isSuccess, throwable, result);
            boolean isOperateResult = false;
            String resultMsg = HttpResultUtils.INSTANCE.getDefaultErrorMsg();
            if (response.success) {
                try {
                    HKOrganizationHolding organizationHolding = HKOrganizationHolding.fromJson(response.msg);
                    if (organizationHolding != null) {
                        isOperateResult = true;
                        resultMsg = response.msg;
                    }
                } catch (Exception ignored) {
                }
            }
            BroadcastUtil.sendBroadcast(IntentUtil.makeIntent(Event.STOCK_DETAIL_HK_ORGANIZATION_HOLDING, isOperateResult, resultMsg));
        });
    }

    /**
     * showAll picks -1 or 5 like the holding loader, and timeDim is forwarded as given. A non-null
     * parse result makes the raw message the payload.
     */
    public static void loadHKOrganizationPositionChange(IBContract ibContract, boolean showAll, String timeDim) {
        UniversalQuoteModel.Companion.getHKOrganizationPositionChange2(Region.HK, UriConfigs.encode(ibContract.getSymbol()), showAll ? -1 : 5, timeDim).whenComplete(((jsonObjectResponse, throwable) -> {
            boolean isSuccess = throwable == null;
            String result = jsonObjectResponse.body().toString();
            Response response = Responses.parse(isSuccess, throwable, result);
            boolean isOperateResult = false;
            String resultMsg = HttpResultUtils.INSTANCE.getDefaultErrorMsg();
            if (response.success) {
                try {
                    HKOrganizationPositionChange data = HKOrganizationPositionChange.fromJson(response.msg);
                    if (data != null) {
                        isOperateResult = true;
                        resultMsg = response.msg;
                    }
                } catch (Exception ignored) {
                }
            }
            BroadcastUtil.sendBroadcast(IntentUtil.makeIntent(Event.STOCK_DETAIL_HK_ORGANIZATION_POSITION_CHANGE, isOperateResult, resultMsg));
        }));
    }

    /**
     * The request region is HK, but the market argument is "CN" when the contract isCn() and "HK"
     * otherwise.
     */
    public static void loadHKOrganizationPositionRatio(IBContract ibContract, boolean showAll) {
        UniversalQuoteModel.Companion.getStockHKOrganizationRatio2(Region.HK, UriConfigs.encode(ibContract.getSymbol()), showAll ? -1 : 5, ibContract.isCn() ? "CN" : "HK").whenComplete((((jsonObjectResponse, throwable) -> {
            boolean isSuccess = throwable == null;
            String result = jsonObjectResponse.body().toString();
            Response response = Responses.parse(isSuccess, throwable, result);
            boolean isOperateResult = false;
            String resultMsg = HttpResultUtils.INSTANCE.getDefaultErrorMsg();
            if (response.success) {
                try {
                    HKOrganizationPositionRatio data = HKOrganizationPositionRatio.fromJson(response.msg);
                    if (data != null) {
                        isOperateResult = true;
                        resultMsg = response.msg;
                    }
                } catch (Exception ignored) {
                }
            }
            BroadcastUtil.sendBroadcast(IntentUtil.makeIntent(Event.STOCK_DETAIL_HK_ORGANIZATION_POSITION_RATIO, isOperateResult, resultMsg));
        })));
    }

    /**
     * The market comes from the region derived from the symbol, not from a contract. The response
     * is checked by parsing it as HKOrganizationPositionRatio before the raw message is sent.
     */
    public static void loadHKOrganizationDetail(String symbol, String orgId, int quarter) {
        String market = Region.getRegionBySymbol(symbol).isCn() ? "CN" : "HK";
        UniversalQuoteModel.Companion.getHKOrganizationHoldingDetail(Region.HK, orgId, symbol, quarter, market).whenComplete((((jsonObjectResponse, throwable) -> {
            boolean isSuccess = throwable == null;
            String result = jsonObjectResponse.body().toString();
            Response response = Responses.parse(isSuccess, throwable, result);
            boolean isOperateResult = false;
            String resultMsg = HttpResultUtils.INSTANCE.getDefaultErrorMsg();
            if (response.success) {
                try {
                    HKOrganizationPositionRatio data = HKOrganizationPositionRatio.fromJson(response.msg);
                    if (data != null) {
                        isOperateResult = true;
                        resultMsg = response.msg;
                    }
                } catch (Exception ignored) {
                }
            }
            BroadcastUtil.sendBroadcast(IntentUtil.makeIntent(Event.STOCK_DETAIL_HK_ORGANIZATION_DETAIL, isOperateResult, resultMsg));
        })));
    }

    /**
     * Hong Kong contracts use the HK through-holding endpoint and every other region uses
     * getOrgHold2. Both results are parsed as OrganizationHolding and re-serialized for the
     * STOCK_DETAIL_ORGANIZATION_HOLDING event.
     */
    public static void loadOrganizationHolding(IBContract ibContract) {
        CompletableFuture<retrofit2.Response<JsonObject>> future;
        if (ibContract.isHk()) {
            future = UniversalQuoteModel.Companion.getHKStockThroughHolding2(Region.HK, UriConfigs.encode(ibContract.getSymbol()));
        } else {
            future = UniversalQuoteModel.Companion.getOrgHold2(UriConfigs.encode(ibContract.getSymbol()));
        }

        future.whenComplete(((jsonObjectResponse, throwable) -> {
            boolean isSuccess = throwable == null;
            String result = jsonObjectResponse != null ? jsonObjectResponse.body().toString() : null;
            Response r = Responses.parse(isSuccess, throwable, result);
            boolean isValid = false;
            String msg = HttpResultUtils.INSTANCE.getDefaultErrorMsg();
            if (r.success) {
                try {
                    MaterialTabData.OrganizationHolding organizationHolding = MaterialTabData.OrganizationHolding.fromJson(r.msg);
                    if (organizationHolding != null) {
                        msg = MaterialTabData.OrganizationHolding.toString(organizationHolding);
                        isValid = true;
                    }
                } catch (Exception ignored) {
                }
            }

            BroadcastUtil.sendBroadcast(IntentUtil.makeIntent(Event.STOCK_DETAIL_ORGANIZATION_HOLDING, isValid, msg));
        }));
    }

    /**
     * The method takes sort before sortName, but makeHKBrokerParams receives them as sortName then
     * sort. Keep that order when changing either signature.
     */
    public static void loadBrokerHoldList(int page, String sort, String sortName, boolean isCnMarket) {
        final String url = QuoteApi.getHKOrganizationHoldListUrl();
        Map<String, ?> param = QuoteApi.makeHKBrokerParams(page, sortName, sort, isCnMarket);
        HttpConnect.getInstance().getString(url, param, (isSuccess, result, error) -> {
            Response response = Responses.parse(isSuccess, error, result);
            BroadcastUtil.sendBroadcast(IntentUtil.makeIntent(Event.DISCOVER_BROKER_HOLD, response.success, response.msg));
        });
    }


}
