/*
 * Static helpers that request profit-and-loss, asset, deposit, dividend, statement, bill,
 * exchange-rate and position-risk data over HttpTrade. Most public methods check the current
 * account type (omnibus, virtual, FD/ND or otherwise IB-style) and hand off to a private variant
 * that picks the TradeApi URL and parameters and the matching TradeResponses parser. In most
 * methods the HTTP callback parses the response, sometimes reshapes it into JSON, and broadcasts
 * an Intent carrying an Event, a success flag and a message. The fund and vault calls instead
 * return a CompletableFuture completed with the parsed object or null. The class keeps no state of
 * its own, so each call stands alone and receivers must match on the Event and the "period" extra.
 */
package base.stock.tiger.trade.model;

import android.content.Intent;
import android.text.TextUtils;

import base.stock.consts.Event;
import base.stock.data.PnlPeriod;
import base.stock.data.Region;
import base.stock.data.Response;
import base.stock.data.SegType;
import base.stock.tiger.trade.R;
import base.stock.tiger.trade.data.OldPnlDetail;
import base.stock.tiger.trade.data.PnlBrief;
import base.stock.tiger.trade.data.PnlSummary;
import base.stock.tiger.trade.data.Transactions;
import base.stock.tiger.trade.data.omnibus.ContractPnl;
import base.stock.tiger.trade.data.omnibus.FundAccumulatedPnl;
import base.stock.tiger.trade.data.omnibus.FundDailyPnl;
import base.stock.tiger.trade.data.omnibus.FundHistoryPosition;
import base.stock.tiger.trade.data.omnibus.OmnibusTradePnl;
import base.stock.tiger.trade.data.omnibus.TigerVaultPnl;
import base.stock.tiger.trade.network.HttpTrade;
import base.stock.tiger.trade.network.TradeResponses;
import base.stock.tiger.trade.network.api.TradeApi;
import base.stock.tools.GsonHelper;
import base.stock.tools.L;
import base.stock.tools.ResourceUtil;
import base.stock.tools.TimeUtil;
import base.stock.tools.component.BroadcastUtil;
import base.stock.tools.component.IntentUtil;
import base.stock.tools.data.CollectionUtil;
import base.stock.tools.data.JsonUtil;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.quaroza.common.QuoteTime;
import com.quaroza.kernel.KernelService;
import com.quaroza.kernel.data.IBContract;
import com.quaroza.kernel.data.account.Account;
import com.quaroza.kernel.data.quote.PositionRisk;
import com.quaroza.kernel.data.trade.AssetHistory;
import com.quaroza.kernel.network.Responses;
import com.quaroza.kernel.utils.MLEGHelperKt;
import com.quaroza.kernel.utils.UrlUtils;

import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import java8.util.concurrent.CompletableFuture;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Has only static members and no fields besides the extra key, so results reach callers through
 * broadcasts, returned futures or return values.
 */
public class PnlModel {

    /**
     * The type of value stored under this key differs by caller: the IB paths put the PnlPeriod
     * itself, the omnibus asset and pnl paths put period.name(), and the calendar request puts its
     * raw period string, so receivers must read it to match.
     */
    public static final String EXTRA_PERIOD = "period";

    /**
     * Public entry point that simply forwards to the private check below.
     */
    public static boolean useRealtimeAsset(SegType segType) {
        return canShowRealtime(segType);
    }

    /**
     * All three conditions must hold: the segment is SEC, isTradeUp() is false, and the account is
     * using omnibus; any other segment returns false at once.
     */
    private static boolean canShowRealtime(SegType segType) {
        return segType == SegType.SEC
                && !KernelService.getAndroidService().isTradeUp()
                && TigerAccountModel.isUsingOmnibus();
    }

    /**
     * Omnibus accounts fire two independent requests, asset then pnl, and each broadcasts its own
     * event, so the responses may arrive in either order. Virtual accounts get only the asset
     * request, and every other account uses the IB analysis path. The first-version asset call
     * passes an empty primary asset, showBalanceIn false, a null extra string and isPortV2 false.
     */
    public static void requestAccountAnalyze(PnlPeriod period, String begin, String end, SegType segType, String baseCurrency) {
        if (KernelService.getTradeService().isUsingOmnibus()) {
            requestOmnibusAssetAnalyze(Event.PNL_OMNIBUS_ASSET, period, begin, end, segType, baseCurrency, "", false, null, false);
            requestOmnibusPnlAnalyze(Event.PNL_OMNIBUS_PNL, period, begin, end, segType, false);
        } else if (KernelService.getTradeService().isUsingVirtual()) {
            requestOmnibusAssetAnalyze(Event.PNL_OMNIBUS_ASSET, period, begin, end, segType, baseCurrency, "", false, null, false);
        } else {
            requestIbAccountAnalyze(Event.PNL_ASSETS, period, begin, end);
        }
    }

    /**
     * Does nothing for accounts that are neither omnibus nor virtual, so no broadcast is sent and
     * a waiting receiver hears nothing. Passes isPortV2 true, so the second-version URL is used.
     */
    public static void requestOmniAssetAnalyzeV2(PnlPeriod period, String begin, String end, SegType segType,
                                                 String baseCurrency, String primaryAsset,
                                                 boolean showBalanceIn, String showBalanceExtra) {
        if (TigerAccountModel.isUsingOmnibus() || TigerAccountModel.isUsingVirtual()) {
            requestOmnibusAssetAnalyze(Event.PNL_OMNIBUS_ASSET, period, begin, end, segType, baseCurrency, primaryAsset, showBalanceIn, showBalanceExtra, true);
        }
    }

    /**
     * Unlike the V2 asset request, this call checks no account type before sending.
     */
    public static void requestOmniPnlAnalyzeV2(PnlPeriod period, String begin, String end, SegType segType) {
        requestOmnibusPnlAnalyze(Event.PNL_OMNIBUS_PNL, period, begin, end, segType, true);
    }

    /**
     * The caller's period string is stored unchanged under EXTRA_PERIOD so that receivers can
     * match the calendar response to the period they requested.
     */
    public static void requestOmniPnlCalendar(String showPeriod,
                                              String period,
                                              String segType,
                                              String currency) {
        Map<String, ?> params = TradeApi.makeOmnibusPnlCalendarParams(showPeriod, period, segType, currency);
        String url = TradeApi.getOmnibusPnlCalendarUrl();
        HttpTrade.instance().getString(url, params, (success, msg, e) -> {
            Response r = TradeResponses.parseOmnibusTrade(success, e, msg);
            Intent intent = IntentUtil.makeIntent(Event.OMNIBUS_PNL_CANLENDAR, r.success, r.msg);
            intent.putExtra(EXTRA_PERIOD, period);
            BroadcastUtil.sendBroadcast(intent);
        });
    }

    /**
     * On success the broadcast message is cut down to the response's "data" field. If the body is
     * not valid JSON, the exception is logged and the full body is still broadcast with the
     * success flag unchanged.
     */
    private static void requestIbAccountAnalyze(Event event, PnlPeriod period, String begin, String end) {
        Map<String, ?> params = TradeApi.makeAccountAnalyzeParams(begin, end);
        String url = TradeApi.getAccountAnalyzeUrl(false);
        HttpTrade.instance().getString(url, params, (success, msg, e) -> {
            Response r = TradeResponses.parseIbTrade(success, e, msg);
            if (r.isSuccess()) {
                try {
                    JSONObject object = new JSONObject(r.msg);
                    r.msg = JsonUtil.optString(object, "data");
                } catch (JSONException e1) {
                    L.exception(e1);
                }
            }
            Intent intent = IntentUtil.makeIntent(event, r.success, r.msg);
            intent.putExtra(EXTRA_PERIOD, period);
            BroadcastUtil.sendBroadcast(intent);
        });
    }

    /**
     * isPortV2 picks between the two analysis URLs. showBalanceExtra goes on the intent as its
     * extra string and is null when the request comes from requestAccountAnalyze.
     */
    private static void requestOmnibusAssetAnalyze(Event event, PnlPeriod period, String begin, String end,
                                                   SegType segType, String baseCurrency,
                                                   String primaryAsset,
                                                   boolean showBalanceIn, String showBalanceExtra, boolean isPortV2) {
        Map<String, ?> params = TradeApi.makeOmnibusAssetAnalyzeParams(period, begin, end, segType, baseCurrency,
                primaryAsset, showBalanceIn);
        String url = TradeApi.getAccountAnalyzeUrl(isPortV2);
        HttpTrade.instance().getString(url, params, (success, msg, e) -> {
            Response r = TradeResponses.parseOmnibusTrade(success, e, msg);
            Intent intent = IntentUtil.makeIntent(event, r.success, r.msg);
            intent.putExtra(EXTRA_PERIOD, period.name());
            IntentUtil.addExtraString(intent, showBalanceExtra);
            BroadcastUtil.sendBroadcast(intent);
        });
    }

    /**
     * Broadcasts the raw parsed message; isPortV2 chooses the pnl URL version.
     */
    private static void requestOmnibusPnlAnalyze(Event event, PnlPeriod period, String begin, String end, SegType segType, boolean isPortV2) {
        Map<String, ?> params = TradeApi.makeOmnibusPnlAnalyzeParams(period, begin, end, segType);
        String url = TradeApi.getOmnibusAccountAnalyzePnlUrl(isPortV2);
        HttpTrade.instance().getString(url, params, (success, msg, e) -> {
            Response r = TradeResponses.parseOmnibusTrade(success, e, msg);
            Intent intent = IntentUtil.makeIntent(event, r.success, r.msg);
            intent.putExtra(EXTRA_PERIOD, period.name());
            BroadcastUtil.sendBroadcast(intent);
        });
    }

    /**
     * The future is completed in both branches, so callers are not left waiting once a callback
     * arrives. A response without data, including a failed one, completes it with null rather than
     * with an exception, so callers must check for null.
     */
    public static CompletableFuture<TigerVaultPnl> requestTigerVaultPnl(String baseCurrency) {
        CompletableFuture<TigerVaultPnl> future = new CompletableFuture<>();
        String url = TradeApi.OMNIBUS_TIGER_VAULT_PNL;
        Map<String, ?> params = TradeApi.makeTigerVaultPnlParam(baseCurrency);
        HttpTrade.instance().getString(url, params, (success, msg, e) -> {
            Response r = TradeResponses.parseOmnibusTrade(success, e, msg);
            if (r.data != null) {
                future.complete(TigerVaultPnl.formJson(r.data.toString()));
            } else {
                future.complete(null);
            }
        });
        return future;
    }

    /**
     * The asset type is fixed to "FUND" and the page size to 20, so pageIndex alone selects which
     * block of 20 rows comes back.
     */
    public static CompletableFuture<FundAccumulatedPnl> requestFundAccumulatedPnl(String currency, int pageIndex) {
        CompletableFuture<FundAccumulatedPnl> future = new CompletableFuture<>();
        String url = TradeApi.OMNIBUS_FUND_ACCUMULATED_PNL;
        Map<String, ?> params = TradeApi.makeAccumulatedPnlParam(currency, "FUND", pageIndex, 20);
        HttpTrade.instance().getString(url, params, (success, msg, e) -> {
            Response r = TradeResponses.parseOmnibusTrade(success, e, msg);
            if (r.data != null) {
                future.complete(FundAccumulatedPnl.formJson(r.data.toString()));
            } else {
                future.complete(null);
            }
        });
        return future;
    }

    /**
     * Same completion rule as the other futures: parsed FundDailyPnl when data is present,
     * otherwise null. The caller sets the page size through limit.
     */
    public static CompletableFuture<FundDailyPnl> requestFundDailyPnl(String fundId, String currency, String begin, String end, int pageIndex, int limit) {
        CompletableFuture<FundDailyPnl> future = new CompletableFuture<>();
        String url = TradeApi.OMNIBUS_FUND_DAILY_PNL;
        Map<String, ?> params = TradeApi.makeDailyPnlParam("FUND", fundId, currency, begin, end, pageIndex, limit);
        HttpTrade.instance().getString(url, params, (success, msg, e) -> {
            Response r = TradeResponses.parseOmnibusTrade(success, e, msg);
            if (r.data != null) {
                future.complete(FundDailyPnl.formJson(r.data.toString()));
            } else {
                future.complete(null);
            }
        });
        return future;
    }

    /**
     * Asks for FUND positions held between begin and end and completes with null when the response
     * has no data.
     */
    public static CompletableFuture<FundHistoryPosition> requestFundHistoryPosition(String begin, String end) {
        CompletableFuture<FundHistoryPosition> future = new CompletableFuture<>();
        String url = TradeApi.OMNIBUS_FUND_HISTORY_POSITION;
        Map<String, ?> params = TradeApi.makeHistoryPositionParam("FUND", begin, end);
        HttpTrade.instance().getString(url, params, (success, msg, e) -> {
            Response r = TradeResponses.parseOmnibusTrade(success, e, msg);
            if (r.data != null) {
                future.complete(FundHistoryPosition.formJson(r.data.toString()));
            } else {
                future.complete(null);
            }
        });
        return future;
    }

    /**
     * Builds a window that ends now and reaches back period.toDays() whole days, both ends
     * formatted as yyyyMMdd. For 30 days, start = now − 30 × 86 400 000 ms.
     */
    private static void createPnlRequest(Event event, PnlPeriod period) {
        int days = period.toDays();
        long end = System.currentTimeMillis();
        // The long literal makes the multiplication run in long, so large day counts do not
        // overflow int.
        long start = end - days * 86400000L;
        String endTime = TimeUtil.toString(end, "yyyyMMdd");
        String startTime = TimeUtil.toString(start, "yyyyMMdd");
        Map<String, ?> params = TradeApi.makePnlParams(startTime, endTime);
        String url = TradeApi.getAssetsHistoryUrl();

        // An empty URL returns without any broadcast.
        if (TextUtils.isEmpty(url)) { return; }
        HttpTrade.instance().getString(url, params, (success, msg, e) -> {
            Response r = TradeResponses.parseIbTrade(success, e, msg);
            Intent intent = IntentUtil.makeIntent(event, r.success, r.msg);
            intent.putExtra(EXTRA_PERIOD, period);
            BroadcastUtil.sendBroadcast(intent);
        });
    }

    /**
     * An invalid URL sends an immediate failure broadcast with an empty message instead of staying
     * silent.
     */
    public static void loadOmnibusMaxDate(SegType segType) {
        final String url = TradeApi.getOmnibusMaxDate();
        if (!UrlUtils.isValid(url)) {
            BroadcastUtil.sendBroadcast(IntentUtil.makeIntent(Event.OMNIBUS_MAX_DATE, false, ""));
            return;
        }
        Map<String, ?> params = TradeApi.makeOmnibusMaxDateParams(segType);
        HttpTrade.instance().getString(url, params, (success, msg, e) -> {
            // On transport failure, data stays empty and success stays false. A malformed body or
            // a missing "data" key throws, which turns the broadcast into a failure carrying the
            // exception message.
            String data = "";
            try {
                if (success) {
                    JSONObject object = new JSONObject(msg);
                    data = object.getString("data");
                }
            } catch (Exception ex) {
                success = false;
                data = ex.getMessage();
            }
            Intent intent = IntentUtil.makeIntent(Event.OMNIBUS_MAX_DATE, success, data);
            BroadcastUtil.sendBroadcast(intent);
        });
    }

    /**
     * Only omnibus accounts take the omnibus path; every other account loads IB history over the
     * ALL period.
     */
    public static void loadDepositHistory(Event event, SegType segType) {
        if (KernelService.getTradeService().isUsingOmnibus()) {
            loadOmnibusDepositHistory(event, segType);
        } else {
            loadIbDepositHistory(event, PnlPeriod.ALL);
        }
    }

    /**
     * The given account overrides the current one, and null falls back to the current account's
     * check.
     */
    public static void loadDepositHistory(Event event, Account temp, SegType segType) {
        if (temp == null) {
            loadDepositHistory(event, segType);
        } else if (temp.isOmnibus()) {
            loadOmnibusDepositHistory(event, segType);
        } else {
            loadIbDepositHistory(event, PnlPeriod.ALL);
        }
    }

    /**
     * Unlike the IB variant, this puts no period extra on the intent. An empty URL returns without
     * broadcasting.
     */
    private static void loadOmnibusDepositHistory(Event event, SegType segType) {
        Map<String, ?> params = TradeApi.makeOmnibusDepositParams(segType);
        String url = TradeApi.getDepositHistoryUrl(Account.OMNIBUS);
        if (TextUtils.isEmpty(url)) { return; }
        HttpTrade.instance().getString(url, params, (success, msg, e) -> {
            Response r = TradeResponses.parseIbTrade(success, e, msg);
            boolean isSuccess = false;
            String json = r.msg;
            if (r.success) {
                try {
                    // Reads "data" from the raw response body. A non-empty list replaces the
                    // message with the re-serialized transactions. An empty list keeps the raw
                    // message but still counts as success. A parsing exception turns it into a
                    // failure with the raw message.
                    JsonElement element = GsonHelper.getAsJsonElement(msg, "data");
                    List<Transactions> list = Transactions.listFromJson(element);
                    if (!CollectionUtil.isEmpty(list)) { json = Transactions.listToJson(list); }
                    isSuccess = true;
                } catch (Exception err) {
                    isSuccess = false;
                }
            }
            Intent intent = IntentUtil.makeIntent(event, isSuccess, json);
            BroadcastUtil.sendBroadcast(intent);
        });
    }

    /**
     * The period becomes a yyyyMMdd window, as in createPnlRequest, and the deposit URL is chosen
     * for the IB_FD account kind.
     */
    private static void loadIbDepositHistory(Event event, PnlPeriod period) {
        int days = period.toDays();
        long end = System.currentTimeMillis();
        long start = end - days * 86400000L;
        String endTime = TimeUtil.toString(end, "yyyyMMdd");
        String startTime = TimeUtil.toString(start, "yyyyMMdd");
        Map<String, ?> params = TradeApi.makePnlParams(startTime, endTime);
        String url = TradeApi.getDepositHistoryUrl(Account.IB_FD);

        if (TextUtils.isEmpty(url)) { return; }
        HttpTrade.instance().getString(url, params, (success, msg, e) -> {
            Response r = TradeResponses.parseIbTrade(success, e, msg);
            boolean isSuccess = false;
            String json = r.msg;
            if (r.success) {
                try {
                    // The IB response nests transactions under "items", not "data", and the
                    // success and failure handling matches the omnibus variant.
                    JsonElement element = GsonHelper.getAsJsonElement(msg, "items");
                    List<Transactions> list = Transactions.listFromJson(element);
                    if (!CollectionUtil.isEmpty(list)) { json = Transactions.listToJson(list); }
                    isSuccess = true;
                } catch (Exception err) {
                    isSuccess = false;
                }
            }
            Intent intent = IntentUtil.makeIntent(event, isSuccess, json);
            intent.putExtra(EXTRA_PERIOD, period);
            BroadcastUtil.sendBroadcast(intent);
        });
    }

    /**
     * Fills in missing weekdays in an asset series by carrying the last known values forward. Null
     * input returns null, and an empty list returns an empty list because last and end stay null.
     */
    private static List<AssetHistory> complementPoints(List<AssetHistory> sources, long startTime, long endTime) {
        if (sources == null) { return null; }
        LinkedHashMap<String, AssetHistory> res = new LinkedHashMap<>();
        for (AssetHistory history : sources) {
            long date = history.getDate();
            String key = TimeUtil.toString(date, "yyyyMMdd");
            // Keyed by yyyyMMdd, so when two entries share a day the later one replaces the
            // earlier one.
            res.put(key, history);
        }
        LinkedList<AssetHistory> resList = new LinkedList<>();
        AssetHistory last = null;
        String end = null;
        if (sources.size() > 0) {
            // Seeds the carry-forward with the first entry, so weekdays before the first real
            // point receive copies of it. The last element is taken as the latest date, so the
            // fill stops at that element's day.
            last = sources.get(0);
            long tail = sources.get(sources.size() - 1).getDate();
            end = TimeUtil.toString(tail, "yyyyMMdd");
        }
        // Steps one day at a time and skips US weekends. Example: points on Monday and Thursday
        // with a range from that Monday to the next Monday give Monday (real), Tuesday and
        // Wednesday (copies of Monday), then Thursday (real), and the loop stops there.
        for (long time = startTime; time <= endTime; time += 86400000L) {
            if (TimeUtil.isWeekEnd(time, Region.US)) { continue; }
            String s = TimeUtil.toString(time, "yyyyMMdd");
            AssetHistory existed = res.get(s);
            if (existed != null) {
                resList.add(existed);
                last = existed;
            } else if (last != null) {
                // A synthetic point zeroes the first two values and the last argument, carries net
                // liquidation, cash, deposit, withdrawal and gross position value forward, and
                // stores the day's epoch milliseconds as a string.
                AssetHistory history = new AssetHistory(0.0, 0.0, last.getNetLiq(), String.valueOf(time), last.getCashBalance(),
                        last.getDeposit(), last.getWithdrawal(), last.getGrossPositionValue(), 0);
                resList.add(history);
            }
            // Stops once the last source day has been emitted, so nothing is added after the real
            // data.
            if (s.equals(end)) { break; }
        }
        return resList;
    }

    /**
     * Only omnibus accounts take the omnibus path; all others use the IB portfolio brief.
     */
    public static void requestHistoricalPnl(Event event, SegType segType) {
        if (KernelService.getTradeService().isUsingOmnibus()) {
            requestOmnibusHistoricalPnl(event, segType);
        } else {
            requestIbHistoricalPnl(event);
        }
    }

    /**
     * Reads the brief list from "items". Each entry's total pnl is set to realized plus unrealized
     * pnl, its IB option key is parsed, and its index is set to its position in the list before
     * the list is serialized back out.
     */
    private static void requestIbHistoricalPnl(Event event) {
        HttpTrade.instance().getString(TradeApi.getPortfolioBriefUrl(), null, (success, msg, e) -> {
            Response r = TradeResponses.parseIbTrade(success, e, msg);
            String json = r.msg;
            if (r.success) {
                JsonElement element = GsonHelper.getAsJsonElement(msg, "items");
                List<PnlBrief> list = PnlBrief.Companion.listFromJson(element);
                if (list != null)
                for (int index = 0; index < list.size(); index++) {
                    PnlBrief brief = list.get(index);
                    brief.setTotalPnl(brief.getRealizedPNL() + brief.getUnrealizedPnl());
                    brief.parseIbOptionKey();
                    brief.setIndex(index);
                }
                json = PnlBrief.Companion.listToJson(list);
            }
            Intent intent = IntentUtil.makeIntent(event, r.success, json);
            BroadcastUtil.sendBroadcast(intent);
        });
    }

    /**
     * Same brief URL as the IB path, but with segment parameters. The omnibus message is converted
     * through ContractPnl and only indexes are assigned, with no total recomputed.
     */
    private static void requestOmnibusHistoricalPnl(Event event, SegType segType) {
        String url = TradeApi.getPortfolioBriefUrl();
        Map<String, ?> param = TradeApi.makeOmnibusHistoricalPnlParam(segType);
        HttpTrade.instance().getString(url, param, (success, msg, e) -> {
            Response r = TradeResponses.parseOmnibusTrade(success, e, msg);
            String json = r.msg;
            if (r.success) {
                List<PnlBrief> list = ContractPnl.Companion.jsonToPnlBriefList(r.msg);
                if (list != null)
                for (int index = 0; index < list.size(); index++) {
                    PnlBrief brief = list.get(index);
                    brief.setIndex(index);
                }
                json = PnlBrief.Companion.listToJson(list);
            }
            Intent intent = IntentUtil.makeIntent(event, r.success, json);
            BroadcastUtil.sendBroadcast(intent);
        });
    }

    /**
     * The showDerivative flag applies only to the omnibus path.
     */
    public static void requestHistoricalPnlDetail(Event event, IBContract tempContract, boolean showDerivative) {
        if (KernelService.getTradeService().isUsingOmnibus()) {
            requestOmnibusHistoricalPnlDetail(event, tempContract, showDerivative);
        } else {
            requestIbHistoricalPnlDetail(event, tempContract);
        }
    }

    /**
     * A null contract returns without any broadcast.
     */
    private static void requestIbHistoricalPnlDetail(Event event, IBContract tempContract) {
        if (tempContract == null) { return; }

        final String url = TradeApi.makePnlDetailApi(tempContract.getKey(), false);
        final Map<String, ?> params = TradeApi.makePnlDetailParams(tempContract.getRegion());
        HttpTrade.instance().getString(url, params, (success, msg, e) -> {
            Response r = TradeResponses.parseIbTrade(success, e, msg);
            boolean succeed = false;
            String json = r.msg;
            if (r.success) {
                // After a successful response, the default message becomes the "no data" string
                // and the success flag stays false unless the parsed summary has trades. A
                // response with no trades therefore reaches receivers as a failure carrying that
                // text.
                json = ResourceUtil.getString(R.string.common_no_data_1);
                JsonElement element = GsonHelper.getAsJsonElement(msg, "items");
                if (element != null) {
                    PnlSummary detail = PnlSummary.Companion.parseIbPnlSummary(element.toString());
                    if (!CollectionUtil.isEmpty(detail.getTrades())) {
                        succeed = true;
                        json = PnlSummary.Companion.toJson(detail);
                    }
                }
            }
            Intent intent = IntentUtil.makeIntent(event, succeed, json);
            BroadcastUtil.sendBroadcast(intent);
        });
    }

    /**
     * Requests the detail for one contract and returns without any broadcast when the contract is
     * null.
     */
    private static void requestOmnibusHistoricalPnlDetail(Event event, IBContract tempContract, boolean showDerivative) {
        if (tempContract == null) { return; }

        // The boolean true selects the omnibus form of the detail API for this contract key.
        final String url = TradeApi.makePnlDetailApi(tempContract.getKey(), true);
        final Map<String, ?> params = TradeApi.makeOmnibusTradeDetailParams(tempContract, showDerivative);
        HttpTrade.instance().getString(url, params, (success, msg, e) -> {
            Response r = TradeResponses.parseOmnibusTrade(success, e, msg);
            boolean succeed = false;
            String json = r.msg;
            if (r.success) {
                // Same rule as the IB detail: success only when the converted summary is non-null
                // and has trades; otherwise the message is the "no data" string.
                json = ResourceUtil.getString(R.string.common_no_data_1);
                PnlSummary detail = OmnibusTradePnl.Companion.toPnlSummary(r.msg);
                if (detail != null && !CollectionUtil.isEmpty(detail.getTrades())) {
                    json = PnlSummary.Companion.toJson(detail);
                    succeed = true;
                }
            }
            Intent intent = IntentUtil.makeIntent(event, succeed, json);
            BroadcastUtil.sendBroadcast(intent);
        });
    }

    /**
     * FD/ND accounts are checked before omnibus, and the two paths broadcast different events.
     * Other account types send nothing.
     */
    public static void requestDividendHistory(IBContract tempContract) {
        if (KernelService.getTradeService().isUsingFdOrNd()) {
            requestIbDividendHistory(Event.PNL_DIVIDEND_HISTORY, tempContract);
        } else if (KernelService.getTradeService().isUsingOmnibus()) {
            requestOmnibusDividendHistory(Event.PNL_DIVIDEND_HISTORY_OMNIBUS, tempContract);
        }
    }

    /**
     * Only stock contracts send a request; any other contract returns silently.
     */
    private static void requestOmnibusDividendHistory(Event event, IBContract tempContract) {
        if (tempContract.isStock()) {
            String url = TradeApi.makeDividendApi(tempContract.getKey(), tempContract.getSecTypeString());
            HttpTrade.instance().getString(url, null, (success, msg, e) -> {
                Response r = TradeResponses.parseOmnibusTrade(success, e, msg);
                Intent intent = IntentUtil.makeIntent(event, r.success, r.msg);
                BroadcastUtil.sendBroadcast(intent);
            });
        }
    }

    /**
     * The full symbol is built into the URL and no query parameters are sent.
     */
    private static void requestIbDividendHistory(Event event, IBContract tempContract) {
        String url = TradeApi.makeDividendApi(tempContract.getFullSymbol());
        HttpTrade.instance().getString(url, null, (success, msg, e) -> {
            Response r = TradeResponses.parseIbTrade(success, e, msg);
            Intent intent = IntentUtil.makeIntent(event, r.success, r.msg);
            BroadcastUtil.sendBroadcast(intent);
        });
    }

    public static void requestDividendHistoryV2(IBContract tempContract) {
        if (TigerAccountModel.isUsingOmnibus()) {
            requestOmnibusDividendHistoryV2(Event.PNL_DIVIDEND_HISTORY_OMNIBUS_V2, tempContract);
        }
    }

    /**
     * The range runs from the fixed start 20140101 to today's server date, formatted as yyyyMMdd,
     * and an empty URL sends nothing.
     */
    private static void requestOmnibusDividendHistoryV2(Event event, IBContract tempContract) {
        if (tempContract.isStock()) {
            String url = TradeApi.getDividendHistoryUrlV2();
            if (TextUtils.isEmpty(url)) { return; }
            final String begin = "20140101";
            final String end = TimeUtil.toString(QuoteTime.serverTime, "yyyyMMdd");
            HttpTrade.instance().getString(url, TradeApi.makeDividendParams(tempContract, begin, end), (success, msg, e) -> {
                Response r = TradeResponses.parseOmnibusTrade(success, e, msg);
                Intent intent = IntentUtil.makeIntent(event, r.success, r.msg);
                BroadcastUtil.sendBroadcast(intent);
            });
        }
    }

    /**
     * Requests the dividend list with no parameters and parses it with the IB parser.
     */
    public static void requestAllDividendHistory(Event event) {
        String url = TradeApi.getDividendHistoryUrl();
        if (TextUtils.isEmpty(url)) { return; }
        HttpTrade.instance().getString(url, null, (success, msg, e) -> {
            Response r = TradeResponses.parseIbTrade(success, e, msg);
            Intent intent = IntentUtil.makeIntent(event, r.success, r.msg);
            BroadcastUtil.sendBroadcast(intent);
        });
    }

    /**
     * Parses the message string carried by a broadcast intent as a list of OldPnlDetail.
     */
    public static List<OldPnlDetail> extractDetail(Intent intent) {
        String json = IntentUtil.extractMsg(intent);
        return OldPnlDetail.listFromJson(json);
    }

    public static void requestPositionRisk(Event event) {
        String url = TradeApi.getPositionRiskUrl();
        // Sends nothing, and broadcasts nothing, unless isDeposit() is true and the URL is
        // non-empty.
        if (!KernelService.getTradeService().isDeposit() || TextUtils.isEmpty(url)) { return; }
        HttpTrade.instance().getString(url, null, (success, msg, e) -> {

            Response r = Responses.parse(success, e, msg);
            boolean succeed = false;
            String json = r.msg;
            if (r.success) {
                try {
                    // The whole body is mapped to PositionRisk and rendered as a risk string. Any
                    // exception is logged and replaced with the generic error message, with the
                    // success flag set to false.
                    PositionRisk positionRisk = GsonHelper.fromJson(msg, PositionRisk.class);
                    json = PositionRisk.toRiskString(positionRisk);
                    succeed = true;
                }
                catch (Exception e1) {
                    L.exception(e1);
                    succeed = false;
                    json = IntentUtil.getErrorMsg();
                }
            }

            Intent intent = IntentUtil.makeIntent(event, succeed, json);
            BroadcastUtil.sendBroadcast(intent);
        });
    }

    public static void requestStatementReport(Event event, String begin, String end) {
        String url = TradeApi.getStatementReportUrl();
        if (TextUtils.isEmpty(url)) { return; }
        Map<String, ?> param = TradeApi.makeStatementReportParams(KernelService.getTradeService().isUsingOmnibus(), begin, end);
        HttpTrade.instance().getString(url, param, (success, msg, e) -> {
            Response r = null;
            // The account type is checked again when the callback runs, so the parser matches the
            // account in use at response time, which may differ from the one used to build the
            // parameters.
            if (KernelService.getTradeService().isUsingOmnibus()) {
                r = TradeResponses.parseOmnibusTrade(success, e, msg);
            } else {
                r = TradeResponses.parseIbTrade(success, e, msg);
            }
            String json = r.msg;
            if (r.isSuccess()) {
                // For FD/ND accounts, only the first object in "items" is broadcast, and an empty
                // array returns without any broadcast.
                if (KernelService.getTradeService().isUsingFdOrNd()) {
                    JsonElement element = GsonHelper.getAsJsonElement(json, "items");
                    JsonArray array = element.getAsJsonArray();
                    if (array.size() > 0) {
                        JsonObject object = array.get(0).getAsJsonObject();
                        json = GsonHelper.toJson(object);
                    } else {
                        return;
                    }
                }
            }

            Intent intent = IntentUtil.makeIntent(event, r.success, json);
            BroadcastUtil.sendBroadcast(intent);
        });
    }

    public static void requestOmnibusBills(Event event, int year) {
        String url = TradeApi.getOmnibusBillsUrl();
        if (TextUtils.isEmpty(url)) { return; }
        // Asks for one year of bills with a page size of 1000.
        Map<String, ?> param = TradeApi.makeOmnibusBillsParams(year, 1000);
        HttpTrade.instance().getString(url, param, (success, msg, e) -> {
            Response r = TradeResponses.parseOmnibusTrade(success, e, msg);
            String json = r.msg;
            Intent intent = IntentUtil.makeIntent(event, r.success, json);
            BroadcastUtil.sendBroadcast(intent);
        });
    }

    /**
     * Uses a date-based rate lookup with time 0, and sends nothing for accounts that are neither
     * omnibus nor virtual.
     */
    public static void requestAnalyticsExchangerate(Event event, String date) {
        if (TigerAccountModel.isUsingOmnibus() || TigerAccountModel.isUsingVirtual()) {
            requestOmnibusAnalyticsExchangerate(event, date, 0, false);
        }
    }

    /**
     * Uses a timestamp-based lookup with an empty date, under the same account check.
     */
    public static void requestAnalyticsRealtimeExchangerate(Event event, long timestamp) {
        if (TigerAccountModel.isUsingOmnibus() || TigerAccountModel.isUsingVirtual()) {
            requestOmnibusAnalyticsExchangerate(event, "", timestamp, true);
        }
    }

    private static void requestOmnibusAnalyticsExchangerate(Event event, String date, long time, boolean isRealtime) {
        Map<String, ?> param = TradeApi.makeOmnibusAnalyticsExchangerate(date, time, isRealtime);
        // isRealtime selects both the URL and the way the parameters are built.
        String url = TradeApi.getAnalyticsExchangrateUrl(isRealtime);
        HttpTrade.instance().getString(url, param, (success, msg, e) -> {
            Response r = TradeResponses.parseOmnibusTrade(success, e, msg);
            Intent intent = IntentUtil.makeIntent(event, r.success, r.msg);
            // The requested date travels with the broadcast as the extra string, and it is empty
            // for realtime requests.
            IntentUtil.addExtraString(intent, date);
            BroadcastUtil.sendBroadcast(intent);
        });
    }

    /**
     * Returns null for a null contract or when no underlying symbol can be found, which includes
     * plain stocks.
     */
    public static IBContract getUnderlyingContract(IBContract tempContract) {
        if (tempContract == null) { return null; }
        String underlyingSymbol = null;
        // Options, WI and MLEG contracts try their own underlying symbol first.
        if (tempContract.isOption() || tempContract.isWI() || tempContract.isMLEG()) {
            underlyingSymbol = tempContract.getUnderlyingSymbol();
        }
        if (TextUtils.isEmpty(underlyingSymbol)) {
            // If that comes back empty, a WI contract with a local symbol falls back to its raw
            // symbol, and an MLEG contract uses the MLEG helper.
            if (tempContract.isWI() && !TextUtils.isEmpty(tempContract.getLocalSymbol())) {
                underlyingSymbol = tempContract.getRawSymbol();
            } else if (tempContract.isMLEG()) {
                underlyingSymbol = MLEGHelperKt.contractMlegUnderlyingSymbol(tempContract);
            }
        }
        if (!TextUtils.isEmpty(underlyingSymbol)) {
            // The new contract gets the symbol and an empty second argument, and only the market
            // is copied from the source contract.
            IBContract c = new IBContract(underlyingSymbol, "");
            c.setMarket(tempContract.getMarket());
            return c;
        }
        return null;
    }
}
