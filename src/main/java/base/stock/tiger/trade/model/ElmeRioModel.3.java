package base.stock.tiger.trade.model;
import android.content.Intent;
import android.text.TextUtils;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import base.stock.Contexts;
import base.stock.consts.Event;
import base.stock.consts.LocalBroadcastMonitorTrackEvent;
import base.stock.data.Currency;
import base.stock.data.Region;
import base.stock.data.Response;
import base.stock.data.SegType;
import base.stock.data.contract.OptRight;
import base.stock.data.contract.SecType;
import base.stock.tiger.trade.R;
import base.stock.tiger.trade.TradePrefs;
import base.stock.tiger.trade.data.GlobalAsset;
import base.stock.tiger.trade.data.omnibus.OmnibusAsset;
import base.stock.tiger.trade.data.omnibus.PortfolioAssets;
import base.stock.tiger.trade.data.omnibus.PortfolioConsolidatedAsset;
import base.stock.tiger.trade.data.omnibus.PortfolioConsolidatedPosition;
import base.stock.tiger.trade.network.HttpTrade;
import base.stock.tiger.trade.network.api.TradeApi;
import base.stock.tools.GsonHelper;
import base.stock.tools.L;
import base.stock.tools.NumberUtil;
import base.stock.tools.ResourceUtil;
import base.stock.tools.Volatiles;
import base.stock.tools.component.BroadcastUtil;
import base.stock.tools.component.IntentUtil;
import base.stock.tools.component.IntentUtilKt;
import com.quaroza.common.QuoteTime;
import com.quaroza.kernel.KernelService;
import com.quaroza.kernel.data.Holding;
import com.quaroza.kernel.data.IBContract;
import com.quaroza.kernel.data.account.Status2;
import com.quaroza.kernel.data.quote.OptionDetail;
import com.quaroza.kernel.data.quote.StockMarket;
import com.quaroza.kernel.data.trade.Order;
import com.quaroza.kernel.data.trade.TradeData;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import java8.util.concurrent.CompletableFuture;
import org.json.JSONArray;
import org.json.JSONObject;

public class ElmeRioModel extends Contexts {

    /**
     * 盈透综合持仓
     */
    public static void loadIbHoldings() {
        // Taken before the request is sent, so the time passed on to
        // loadUsHoldingQuoteAndBroadcast includes the network round trip.
        final long startTime = System.currentTimeMillis();
        HttpTrade.instance().getString(TradeApi.getIbHoldingUrl(), TradeApi.makeHoldingParams(), (success, result, e) -> {
            boolean ret;
            String msg;
            ArrayList<Holding> holdings = null;
            Response rsp = ibResponseParser(success, result, e);
            ret = rsp.success;
            msg = rsp.msg;
            // When the parser reports failure, ret stays false and msg keeps the parser's message
            // for the failure intent below.
            if (rsp.success) {
                try {
                    JSONObject data = rsp.data;
                    JSONArray array = data.getJSONArray("items");
                    holdings = new ArrayList<>();
                    for (int i = 0, size = array.length(); i < size; i++) {
                        JSONObject item = array.getJSONObject(i);
                        final Holding holding = parseHolding(item);
                        holdings.add(holding);
                    }
                    // Reached only after every item has parsed; a single bad item throws and
                    // abandons the whole list.
                    TradeConnectModel.Companion.subPosition();
                    loadUsHoldingQuoteAndBroadcast(holdings, Event.POSITION_ALL_IB, startTime);
                    ret = true;
                } catch (Exception e1) {
                    L.exception(e1);
                    msg = ResourceUtil.getString(R.string.common_failed_to_load_holding_position);
                    ret = false;
                }
            }
            // Only the failure intent is sent from this method; on success nothing is broadcast
            // here directly.
            if (!ret) {
                BroadcastUtil.sendBroadcast(IntentUtil.makeIntent(Event.POSITION_ALL_IB,
                    false, msg));
            }
        });
    }

    /**
     * 拉取单只股票的持仓
     */
    public static void loadIndividualHolding(IBContract contract) {
        // Without a deposit the reply is a failed POSITION_UPDATE, not the per-account-type event
        // the loaders below would use.
        if (!TigerAccountModel.isDeposit()) {
            BroadcastUtil.sendBroadcast(IntentUtil.makeIntent(Event.POSITION_UPDATE, false));
            return;
        }
        if (isUsingOmnibus()) {
            loadOmnibusIndividualHolding(Event.POSITION_INDIVIDUAL_OMNIBUS, contract, true);
        } else if (isUsingVirtual()) {
            loadVirtualIndividualHolding(Event.POSITION_INDIVIDUAL_VIRTUAL, contract);
        } else {
            loadIbIndividualHolding(Event.POSITION_INDIVIDUAL_IB, contract);
        }
    }

    /**
     * 拉取组合持仓
     */
    public static void loadComboCorrelatelHolding(IBContract contract) {
        if (!TigerAccountModel.isDeposit()) {
            BroadcastUtil.sendBroadcast(IntentUtil.makeIntent(Event.POSITION_COMBO_CORRELATE, false));
            return;
        }
        // Only omnibus accounts load combo holdings; other deposited accounts get no broadcast at
        // all.
        if (isUsingOmnibus()) {
            loadOmnibusComboCorrelatelHolding(Event.POSITION_COMBO_CORRELATE, contract, true);
        }
    }

    /**
     * 只更新美股（非期货）持仓的最新价
     */
    public static void updateQuoteByPush(StockMarket market) {
        updateHoldingQuote(market);
    }

    private static void updateOrderQuote(StockMarket market) {
        Map<Long, Order> orders = ElmeRioDataModel.getOrders();
        boolean found = false;
        for (Order order : orders.values()) {
            if (order != null && order.isUs() && !order.isFuture()) {
                found = true;
                if (order.getKey().equals(market.getKey())) {
                    order.updateByQuote(market);
                }
            }
        }
        if (found) {
            BroadcastUtil.sendBroadcast(IntentUtil.makeIntent(Event.ORDERS_QUOTE_UPDATE_BY_PUSH, true, ""));
        }
    }

    /**
     * Holdings that are not US, or that are futures, are left untouched and produce no broadcast.
     */
    private static void updateHoldingQuote(StockMarket market) {
        final Holding holding = ElmeRioDataModel.getHolding(market);
        if (holding != null && holding.isUs() && !holding.isFuture()) {
            holding.updateByQuote(market);
            BroadcastUtil.sendBroadcast(IntentUtil.makeIntent(Event.POSITION_QUOTE_UPDATE_BY_PUSH, true, Holding.toString(holding), holding.getKey(), ""));
        }
    }

    public static void loadOmnibusIndividualHolding(final Event event, final IBContract contract, boolean analysePnl) {
        HttpTrade.instance().getString(TradeApi.getHoldingsSingleUrl(), TradeApi.makeOmnibusIndividualHoldingParams(contract, analysePnl), (success, result, e) -> {
            parseIndividualHolding(event, contract, success, result, e, false);
        });
    }

    /**
     * isList picks the response shape: the combo endpoint returns a list and only its first
     * holding is used, while the single endpoint returns one object. When the parser fails or
     * parsing throws, no intent is sent.
     */
    private static void parseIndividualHolding(final Event event, final IBContract contract, boolean success, String
            result, Throwable e, boolean isList) {
        final Response rsp = omnibusResponseParser(success, result, e);
        final String msg = rsp.msg;
        if (rsp.success) {
            try {
                Holding holding = null;
                if (isList) {
                    List<Holding> holdings = Holding.listFromJson(msg);
                    if (holdings != null && !holdings.isEmpty()) {
                        holding = holdings.get(0);
                    }
                } else {
                    holding = Holding.fromJson(msg);
                }

                if (holding != null) {
                    wrapOmnibusHolding(holding);
                    // US or HK stocks during their market hours get a fresh quote before
                    // broadcasting; everything else is broadcast with the server's figures.
                    if (contract.isStock() && ((contract.isUs() && QuoteTime.isDuringMarket(Region.US)) ||
                            (contract.isHk() && QuoteTime.isDuringMarket(Region.HK)))) {
                        loadHoldingQuoteAndBroadcast(holding, event, rsp.msg);
                    } else {
                        final String str = Holding.toString(holding);
                        BroadcastUtil.sendBroadcast(IntentUtil.makeIntent(event, true, str,
                                holding.getKey(), rsp.msg));
                    }
                } else {
                    // A null or empty result still yields a holding for the contract, so receivers
                    // always get one.
                    holding = Holding.createEmptyHolding(contract);
                    final String str = Holding.toString(holding);
                    BroadcastUtil.sendBroadcast(IntentUtil.makeIntent(event, true, str,
                            holding.getKey(), rsp.msg));
                }
                // Runs for both real and empty holdings, and only after the broadcast has been
                // sent or handed to the quote loader.
                cacheIndividualOmnibusFutureHolding(holding);
                TradeConnectModel.Companion.subPosition();
            } catch (Exception e1) {
                L.exception(e1);
            }
        }
    }

    /**
     * Virtual accounts use the omnibus single-holding endpoint, always with analysePnl set.
     */
    private static void loadVirtualIndividualHolding(Event event, final IBContract contract) {
        loadOmnibusIndividualHolding(event, contract, true);
    }

    private static void loadIbIndividualHolding(final Event event, final IBContract contract) {
        String url = TradeApi.makeIndividualHoldingUrl(TradeApi.getIbHoldingUrl(), contract.getKey());
        Map<String, ?> params = TradeApi.makeIndividualHoldingParams(contract.getRegion());
        HttpTrade.instance().getString(url, params, (success, result, e) -> {
            Response rsp = ibResponseParser(success, result, e);
            final String msg = rsp.msg;

            if (rsp.success) {
                try {
                    JSONObject json = rsp.data;
                    JSONArray array = json.getJSONArray("items");
                    // An empty items array becomes an empty holding for the contract. Unlike the
                    // omnibus path, these intents carry no holding key.
                    if (array.length() != 0) {
                        JSONObject object = array.getJSONObject(0);
                        final Holding holding = parseHolding(object);
                        if (contract.isStock() && ((contract.isUs() && QuoteTime.isDuringMarket(Region.US)) ||
                                (contract.isHk() && QuoteTime.isDuringMarket(Region.HK)))) {
                            loadHoldingQuoteAndBroadcast(holding, event, rsp.msg);
                        } else {
                           final String str = Holding.toString(holding);
                           BroadcastUtil.sendBroadcast(IntentUtil.makeIntent(event, true, str, rsp.msg));
                        }
                    } else {
                        final Holding holding = Holding.createEmptyHolding(contract);
                        final String str = Holding.toString(holding);
                        BroadcastUtil.sendBroadcast(IntentUtil.makeIntent(event, true, str, rsp.msg));
                    }
                } catch (Exception e1) {
                    L.exception(e1);
                }
            }
        });
    }

    public static void loadOmnibusComboCorrelatelHolding(final Event event, final IBContract contract, boolean analysePnl) {
        HttpTrade.instance().getString(TradeApi.getHoldingComboCorrelateUrl(),
                TradeApi.makeOmnibusIndividualHoldingParams(contract, analysePnl),
                (success, result, e) -> {
            parseIndividualHolding(event, contract, success, result, e, true);
        });
    }

    /**
     * symbol, latestPrice, position, averageCost, unrealPnl and marketValue are required:
     * getString/getDouble/getLong throw when they are absent. The other fields fall back to
     * defaults.
     */
    public static Holding parseHolding(JSONObject json) throws Exception {
        String secType = json.optString("secType");
        String symbol = json.getString("symbol");
        String localSymbol = json.optString("localSymbol", symbol);
        String nameCn = json.optString("nameCN");
        String stockId = json.optString("stockId");
        // Without a market field, the region is derived from the symbol. A CN market is then
        // narrowed to the region resolved from stockId, when one resolves.
        String market = json.optString("market", Region.getRegionStringBySymbol(symbol));
        Region r = Region.getRegionByStockId(stockId);
        if (Region.CN.name().equals(market) && r != null) {
            market = r.name();
        }
        String expiry = json.optString("expiry");
        String strike = json.optString("strike");
        String right = json.optString("right");

        double latestPrice = json.getDouble("latestPrice");
        long position = json.getLong("position");
        int positionScale = json.optInt("positionScale", 0);
        double averageCost = json.getDouble("averageCost");
        double unrealPnl = json.getDouble("unrealPnl");
        double positionPnl = json.optDouble("positionPnl", 0.0);
        double marketValue = json.getDouble("marketValue");
        String currency = json.optString("currency");

        // Integer.MIN_VALUE marks "no salable quantity". salableQty, which may be fractional,
        // takes precedence over the integer salable field.
        double salable = Integer.MIN_VALUE;
        if (json.has("salableQty")) {
            salable = json.optDouble("salableQty", 0.0);
        } else {
            salable = json.optInt("salable", Integer.MIN_VALUE);
        }

        boolean isOdd = json.optBoolean("isOdd", false);

        double multiplier = 1.0d;
        SecType type = SecType.get(secType);
        // Warrant and IOPT multipliers are stored inverted, e.g. a multiplier of 10 becomes 0.1. A
        // zero multiplier is replaced by 1.0 to avoid division by zero.
        if (type == SecType.WAR || type == SecType.IOPT) {
            multiplier = json.optDouble("multiplier", 1.0);
            if (multiplier == 0.0) {
                multiplier = 1.0;
            } else {
                multiplier = 1.0 / multiplier;
            }
        }
        final Holding holding = new Holding(localSymbol, symbol, nameCn, Region.fromString(market), SecType.get(secType),
                expiry, strike, OptRight.get(right), latestPrice, position, positionScale, averageCost, unrealPnl, positionPnl,
                marketValue, salable, multiplier, isOdd);
        if (!TextUtils.isEmpty(currency)) {
            holding.setCurrency(currency);
        }
        // When NumberUtil.invalidNonNegative rejects the server price, the price from the cached
        // option detail for this holding's key is used, if there is one.
        if (NumberUtil.invalidNonNegative(latestPrice)) {
            OptionDetail detail = KernelService.getQuoteService().getOptionDetail(holding.getKey());
            if (detail != null) {
                holding.setLatestPrice(detail.getLatestPrice());
            }
        }
        return holding;
    }

    /**
     * 资产（虚拟账户）
     */

    public static void loadVirtualTotalAssets(Event event, String accountId) {
        // Uses the account-less client; the account is given only through the accountId parameter.
        HttpTrade.instanceWithoutAccount().getString(TradeApi.getVirtualAssetUrl(),
                TradeApi.newVirtualParams(accountId),
                (success, result, e) -> {
                    boolean ret;
                    String msg;
                    String msgForeign = "";
                    Response rsp = omnibusResponseParser(success, result, e);
                    L.d("assets", result);
                    ret = false;
                    msg = rsp.msg;
                    if (rsp.success) {
                        try {
                            JSONObject jsonObject = new JSONObject(rsp.msg);
                            // The sec and fut segments are independent, and either alone makes ret
                            // true. The sec asset goes in msg, the fut asset in msgForeign. If
                            // neither is present, ret is false and msg keeps the raw response.
                            JSONObject secJsonObject = jsonObject.has("sec") ? jsonObject.optJSONObject("sec") : null;
                            JSONObject futJsonObject = jsonObject.has("fut") ? jsonObject.optJSONObject("fut") : null;
                            if (secJsonObject != null) {
                                OmnibusAsset asset = OmnibusAsset.fromJson(secJsonObject.toString());
                                asset.setSegType(SegType.SEC);
                                asset.setTimestamp(rsp.timestamp);
                                msg = OmnibusAsset.toJson(asset);
                                ret = true;
                            }
                            if (futJsonObject != null) {
                                OmnibusAsset asset = OmnibusAsset.fromJson(futJsonObject.toString());
                                asset.setSegType(SegType.FUT);
                                asset.setTimestamp(rsp.timestamp);
                                msgForeign = OmnibusAsset.toJson(asset);
                                ret = true;
                            }
                            TradeConnectModel.Companion.subAssets();
                        } catch (Exception e1) {
                            L.exception(e1);
                            msg = ResourceUtil.getString(R.string.common_asset_data_update_failed);
                        }
                    }
                    // Sent on every outcome, failure included.
                    BroadcastUtil.sendBroadcast(IntentUtil.makeIntent(event,
                            ret, msg, accountId, msgForeign));
                });
    }

    /**
     * 资产（综合账户）
     */
    public static void loadOmnibusTotalAssets(Event event) {
        loadOmnibusTotalAssets(Volatiles.getLicense(), event, null);
    }

    public static void loadOmnibusTotalAssets(String license, Event event, String accountId) {
        // The tracking broadcast is sent before the request, whether or not it succeeds.
        LocalBroadcastManager.getInstance(getContext()).sendBroadcast(new Intent(LocalBroadcastMonitorTrackEvent.TRACK_ASSETS_ALL_OMNIBUS));
        HttpTrade.instance().getString(TradeApi.getBsAssetUrl(license), TradeApi.newOmnibusParams(accountId),
            (success, result, e) -> {
                boolean ret;
                Response rsp = omnibusResponseParser(success, result, e);
                String msg = rsp.msg;
                L.d("assets", result);
                ret = false;
                msg = rsp.msg;
                if (rsp.success) {
                    try {
                        PortfolioAssets assets = PortfolioAssets.fromJson(rsp.msg, rsp.timestamp);
                        // A null parse leaves ret false, yet subAssets still runs.
                        if (assets != null) {
                            ElmeRioDataModel.omnibusInstance().updateAssets(assets);
                            TradeCacheModel.Companion.getAssetCache().saveData(assets);
                            ret = true;
                        }
                        TradeConnectModel.Companion.subAssets();
                    } catch (Exception e1) {
                        L.exception(e1);
                        msg = ResourceUtil.getString(R.string.common_asset_data_update_failed);
                    }
                }
                // The cached assets are restored only while the current net liquidation is NaN, so
                // values already loaded are never replaced by older cache data.
                if (!ret) {
                    if (Double.isNaN(ElmeRioDataModel.omnibusInstance().getAsset().getNetLiquidation())) {
                        ElmeRioDataModel.omnibusInstance().updateAssets(TradeCacheModel.Companion.getAssetCache().getData());
                    }
                }
                Intent intent = IntentUtil.makeIntent(event, ret, msg);
                // accountId is null when called through the single-argument overload.
                intent.putExtra("account_id", accountId);
                BroadcastUtil.sendBroadcast(intent);
            });
    }

    public static CompletableFuture<TradeData<List<PortfolioConsolidatedAsset>>> loadPortfolioConsolidatedAssets() {
        // Returns null instead of a future for other account types, so callers must check before
        // chaining.
        if (!TigerAccountModel.isUsingOmnibus() && !TigerAccountModel.isUsingVirtual()) return null;
        final Currency currency = TradePrefs.getAssetCurrency();
        return TradeService.Companion.portfolioConsolidatedAssets(null,
                currency == Currency.NULL ? null : currency.getName(), PositionSettingsModel.isPositionsDisplayZero(), TradeApi.getQuoteType())
                .whenComplete((listTradeData, throwable) -> {
                    // Failed or exceptional results are dropped without updating state or
                    // broadcasting.
                    if (throwable == null && listTradeData != null && listTradeData.isSuccess()) {
                        final SegType segType = SegType.CONSOLIDATED;
                        // The entry found under key 0L is taken as the consolidated one. When it
                        // is missing, null asset details are still stored.
                        PortfolioConsolidatedAsset consolidatedAsset = PortfolioConsolidatedAsset.Companion.find(listTradeData.getData(), 0L);
                        final OmnibusAsset assetDetails = consolidatedAsset != null ? consolidatedAsset.getAssetDetails() : null;
                        if (TigerAccountModel.isUsingOmnibus()) ElmeRioDataModel.omnibusInstance().updateAsset(segType, assetDetails);
                        else if (TigerAccountModel.isUsingVirtual()) ElmeRioDataModel.virtualInstance().updateAsset(segType, assetDetails);

                        final Intent intent = IntentUtil.makeIntent(Event.ASSETS_UPDATE, true);
                        IntentUtilKt.putSegType(intent, segType);
                        BroadcastUtil.sendBroadcast(intent);
                    }
                });
    }

    public static CompletableFuture<TradeData<List<PortfolioConsolidatedPosition>>> loadPortfolioConsolidatePositions() {
        // Scope 2 requests strategy-portfolio level, 1 consolidated level, depending on the SEC
        // strategy mode setting.
        final int scope = PositionSettingsModel.Companion.isPortfolioStrategyMode(SegType.SEC) ? 2 : 1; /* 策略组合或综合层级 */
        return TradeService.Companion.portfolioConsolidatePositions(null, scope, true, PositionSettingsModel.isPositionsDisplayZero(), TradeApi.getQuoteType())
                .whenComplete((listTradeData, throwable) -> {
                    if (throwable == null && listTradeData != null && listTradeData.isSuccess()) {
                        final List<PortfolioConsolidatedPosition> data = listTradeData.getData();
                        if (data != null) {
                            // Every returned portfolio's holdings are wrapped, not only the
                            // consolidated entry picked below.
                            for (int i = 0; i < data.size(); i++) {
                                wrapOmnibusHoldings(data.get(i).getHoldings());
                            }
                        }
                        final SegType segType = SegType.CONSOLIDATED;
                        PortfolioConsolidatedPosition consolidatedPosition = PortfolioConsolidatedPosition.Companion.find(listTradeData.getData(), 0L);
                        final List<Holding> holdings = consolidatedPosition != null ? consolidatedPosition.getHoldings() : null;
                        // The account type is checked again when the result arrives; if it is
                        // neither omnibus nor virtual, the holdings are discarded.
                        if (TigerAccountModel.isUsingOmnibus()) ElmeRioDataModel.omnibusInstance().onLoadConsolidatedHoldingsComplete(holdings,true);
                        else if (TigerAccountModel.isUsingVirtual()) ElmeRioDataModel.virtualInstance().onLoadConsolidatedHoldingsComplete(holdings,true);
                    }
                });
    }

    public static void loadConsolidatedAssets() {
        if (isUsingOmnibus()) {
            loadOmnibusConsolidatedAssets(Event.ASSETS_CONSOLIDATED_OMNIBUS);
        }
    }

    public static void loadOmnibusConsolidatedAssets(Event event) {
        Status2 status = TigerAccountModel.getActualCurrentStatus();
        loadOmnibusConsolidatedAssets(status.getLicense(), event, status.getAccountId());
    }

    private static void loadOmnibusConsolidatedAssets(String license, Event event, String accountId) {
        HttpTrade.instance().getString(TradeApi.getBsConsolidatedAssetUrl(license), TradeApi.newOmnibusParams(accountId),
                (success, result, e) -> {
            final Response rsp = omnibusResponseParser(success, result, e);
            boolean ret = rsp.success;
            String msg = rsp.msg;

            // The raw response message is forwarded without parsing, with the server timestamp
            // under the "long" extra.
            Intent intent = IntentUtil.makeIntent(event, ret, msg);
            intent.putExtra("account_id", accountId);
            intent.putExtra("long", rsp.timestamp);
            BroadcastUtil.sendBroadcast(intent);
        });
    }

    /**
     * 盈透资产
     */
    private static void loadIbTotalAssets() {
        String url = TradeApi.getIbAssetUrl();
        // The IB asset request sends no parameters.
        HttpTrade.instance().getString(url, null, (success, result, e) -> {
            boolean ret;
            Response rsp = ibResponseParser(success, result, e);
            String msg = rsp.msg;
            L.d("assets", result);
            ret = false;
            msg = rsp.msg;
            if (rsp.success) {
                try {
                    GlobalAsset asset = parseIbTotalAsset(rsp);
                    ret = true;
                    TradeConnectModel.Companion.subAssets();
                    // On success msg is replaced by the parsed asset's JSON; otherwise it keeps
                    // the parser's message.
                    msg = GsonHelper.toJson(asset);
                } catch (Exception e1) {
                    L.exception(e1);
                    msg = ResourceUtil.getString(R.string.common_asset_data_update_failed);
                }
            }
            Intent intent = IntentUtil.makeIntent(Event.ASSETS_ALL_IB, ret, msg);
            BroadcastUtil.sendBroadcast(intent);
        });
    }

    public static GlobalAsset parseIbTotalAsset(Response rsp) throws Exception {
        // Only the first item is used; an empty items array throws, which the caller turns into
        // the failure message.
        JSONArray array = rsp.data.getJSONArray("items");
        JSONObject object = array.getJSONObject(0);
        GlobalAsset asset = GlobalAsset.fromJson(object.toString());
        return asset;
    }

    /**
     * 订单
     */
    public static void loadOrderList() {
        loadOrderList(SegType.SEC);
    }
}
