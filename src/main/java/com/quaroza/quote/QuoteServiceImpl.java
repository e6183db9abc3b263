/*
 * Most methods forward their arguments to a static quote model or helper and return its result
 * unchanged. These include QuoteModel, PortfolioModel, FutureQuoteModel, OptionModel,
 * QuoteConnectModel, FutureDataStorage and QuotePrefs. The class has no fields, so cached quotes,
 * watchlist groups, preferences and stream subscriptions are held by those models, not here. The
 * calls come in a few kinds: network loads that return a CompletableFuture, void loads that hand
 * an Event on to a model, subscribe and unsubscribe pairs for streaming channels, synchronous
 * getters over model data, and option pricing helpers. Only getStockBriefAll, getCustomGroupId,
 * loadRelativeStockDetail and isPriceAlertEnabled add logic of their own before or around the call
 * they make.
 */
package com.quaroza.quote;

import android.content.Context;
import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;

import base.stock.consts.Event;
import base.stock.data.ChartPeriod;
import base.stock.data.CryptoInfo;
import base.stock.data.Region;
import base.stock.data.Right;
import base.stock.data.contract.Contract;
import base.stock.data.contract.FutureContract;
import base.stock.data.contract.FutureQuote;
import base.stock.data.contract.OptRight;
import base.stock.tools.component.NotificationUtil;
import base.stock.tools.network.HttpConnect;

import com.google.gson.JsonObject;
import com.quaroza.kernel.KernelService;
import com.quaroza.kernel.data.IBContract;
import com.quaroza.kernel.data.PnlRatio;
import com.quaroza.kernel.data.QuoteMarket;
import com.quaroza.kernel.data.SimpleResponse;
import com.quaroza.kernel.data.quote.LatestReportResponse;
import com.quaroza.kernel.data.quote.OptionDetail;
import com.quaroza.kernel.data.quote.OptionResult;
import com.quaroza.kernel.data.quote.PortfolioGroup;
import com.quaroza.kernel.data.quote.PortfolioGroupType;
import com.quaroza.kernel.data.quote.StockBriefResponse;
import com.quaroza.kernel.data.quote.StockDetail;
import com.quaroza.kernel.data.quote.StockMarket;
import com.quaroza.kernel.data.quote.WIDetail;
import com.quaroza.kernel.data.quote.fundamental.DirectorExecutive;
import com.quaroza.kernel.retrofit.ResponseData;
import com.quaroza.kernel.search.ContractSuggestionsProvider;
import com.quaroza.kernel.services.IQuoteService;
import com.quaroza.quote.data.QuoteConfigSync;
import com.quaroza.quote.model.CryptoModelRetrofit;
import com.quaroza.quote.model.FundamentalApi;
import com.quaroza.quote.model.FundamentalModel;
import com.quaroza.quote.model.FutureDataStorage;
import com.quaroza.quote.model.FutureQuoteModel;
import com.quaroza.quote.model.MarketModel;
import com.quaroza.quote.model.OptionModel;
import com.quaroza.quote.model.OptionModel2;
import com.quaroza.quote.model.PortfolioModel;
import com.quaroza.quote.model.QuoteConnectModel;
import com.quaroza.quote.model.QuoteItems;
import com.quaroza.quote.model.QuoteModel;
import com.quaroza.quote.model.QuoteModelKt;
import com.quaroza.quote.model.QuoteSymbol;
import com.quaroza.quote.model.UniversalQuoteModel;
import com.quaroza.quote.model.WIModel;
import com.quaroza.quote.option.MlegCalcUtils;
import com.quaroza.quote.option.OptionCalcHelper;
import com.quaroza.quote.option.OptionCalcUtils;
import com.elmerio.optionCalculation.CalcOptionComboStrategyParam;
import com.elmerio.optionCalculation.CalcOptionComboStrategyResult;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import java8.util.concurrent.CompletableFuture;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import retrofit2.Response;

/**
 * Because the class is stateless, any two instances act the same; every result comes from the
 * static models it calls.
 */
public class QuoteServiceImpl implements IQuoteService {

  @Override
  public void init() {
    FutureQuoteModel.init();
    PortfolioModel.init();
    QuoteModel.init();
    QuoteConfigSync.init();
  }

  @Override
  public void saveRecentSearches(Context context, IBContract ibContract) {
    ContractSuggestionsProvider.saveRecentSearches(context, ibContract);
  }

  @Override
  public CompletableFuture<Response<JsonObject>> getStockBriefAll(List<String> list, boolean withOptFut, boolean withIndices, boolean isRefreshAllBonds) {
    List<QuoteSymbol> quoteSymbols = new ArrayList<>();
    for (String stock: list) {
      quoteSymbols.add(new QuoteSymbol(stock));
    }
    // The body is built once, after the loop has finished, so it carries the whole list in one
    // request rather than one request per ticker.
    QuoteItems requestBody = new QuoteItems(quoteSymbols);
    // The three flags go to UniversalQuoteModel together with the body. The future completes with
    // the Retrofit Response wrapping a raw JsonObject, so callers read the HTTP status and parse
    // the JSON themselves.
    return UniversalQuoteModel.Companion.getStockBriefAll(requestBody, withOptFut, withIndices, isRefreshAllBonds);
  }
  @Override
  public CompletableFuture<StockBriefResponse> getStockBriefData(boolean isLoadOptions, boolean isLoadFutures, List<String> list) {
    return UniversalQuoteModel.Companion.getStockBriefData(isLoadOptions, isLoadFutures, StockBriefResponse.Request.generateRequest(list), true , true);
  }


  @Override
  public CompletableFuture<StockBriefResponse> getStockBriefData(boolean isHkDelayAuthing, boolean isUsAuthing, boolean isLoadOptions, boolean isLoadFutures, boolean containsDigiccy, StockBriefResponse.Request requestBody) {
    return UniversalQuoteModel.Companion.getStockBriefData(isHkDelayAuthing, isUsAuthing, isLoadOptions, isLoadFutures, containsDigiccy, requestBody, true , true, true);
  }

  @Override
  public void clearRecentSearches(Context context) {
    ContractSuggestionsProvider.clearRecentSearches(context);
  }

  @Override
  public PortfolioGroupType getCurrentGroup() {
    return PortfolioModel.getCurrentGroupType();
  }

  @Override
  public void enableAddPortfolioTips(boolean enable) {
    // This flag is stored in QuotePrefs. The same store backs isMarketSortEnable,
    // isPriceAlertEnabled and the option chain show type further down.
    QuotePrefs.enableAddPortfolioTips(enable);
  }

  @Override
  public List<String> getWatchListKeysByGroup(PortfolioGroupType currentGroup) {
    return PortfolioModel.getWatchListKeysByGroup(currentGroup);
  }

  @Override
  public List<String> getAllWatchListKeys() {
    return PortfolioModel.getAllWatchListKeys();
  }

  @Override
  public boolean hasCustomGroup() {
    return PortfolioModel.hasCustomGroup();
  }

  @Override
  public String getCustomGroupId() {
    if (PortfolioModel.isSelectGroupCustom()) {
      return PortfolioModel.getCurrentGroupInfo().getId();
    } else {
      return "0";
    }
  }

  @Override
  public boolean isMarketHKLegalEnable() {
    // Reads a static field of MarketModel directly. No load is started, so the answer is whatever
    // MarketModel last stored.
    return MarketModel.isMarketHKLegalEnable;
  }

  @Override
  public List<StockMarket> getAllUnsortedWatchList() {
    // Passes the ALL group type, so the list covers every watched item whatever group is currently
    // selected. The sorted variant below asks PortfolioModel for the same group in sorted order.
    return PortfolioModel.getWatchlistByGroupUnSort(PortfolioGroupType.ALL);
  }

  @Override
  public List<StockMarket> getAllSortedWatchList() {
    return PortfolioModel.getWatchlistByGroupSorted(PortfolioGroupType.ALL);
  }

  @Override
  public CompletableFuture<LatestReportResponse> loadFinanceEstimateLatest(@NonNull IBContract ibContract2) {
    return QuoteModel.loadFinanceEstimateLatest(ibContract2);
  }

  @Override
  public CompletableFuture<HashMap<String, StockMarket>> loadQuickSwitchListByKeys(List<String> subMapWatchKeys) {
    return PortfolioModel.loadQuickSwitchListByKeys(subMapWatchKeys);
  }

  @Override
  public void loadWIDetailData(IBContract ibContract, Event type) {
    WIModel.loadWIDetailData(ibContract, type);
  }

  @Override
  public void loadOptionDetailData(IBContract ibContract, Event type) {
    OptionModel.loadOptionDetailData(ibContract, type);
  }

  @Override
  public void loadDetailAndChart(IBContract ibContract, ChartPeriod chartPeriod, boolean shouldRequestNewData, boolean setWoCo) {
    OptionModel.loadDetailAndChart(ibContract, chartPeriod, shouldRequestNewData);
  }

  @Override
  public CompletableFuture<Response<Object>> getOwnerShareHolderNav(String ownerCode, String instId, String period) {
    return UniversalQuoteModel.Companion.getOwnerShareHolderNav(ownerCode, instId, period);
  }

  @Override
  public boolean isInTradingTime(@NonNull IBContract ibContract) {
    return FutureQuoteModel.isInTradingTime(ibContract);
  }

  @Override
  public CompletableFuture<DirectorExecutive> requestDirectorExecutiveTab(String tradeticker, String lang) {
    return FundamentalApi.Companion.requestDirectorExecutiveTab(tradeticker, lang);
  }

  @Override
  public void loadExchanged(String exchangeCode) {
    FutureQuoteModel.loadExchanged(exchangeCode);
  }

  @Override
  public void loadTradingTime(@NonNull IBContract ibContract) {
    FutureQuoteModel.loadTradingTime(ibContract);
  }

  @Override
  public void loadNextMarketStatus(@NonNull IBContract ibContract) {
    FutureQuoteModel.loadNextMarketStatus(ibContract);
  }

  @Override
  public void loadFutureMargin(@NonNull IBContract ibContract) {
    FutureQuoteModel.loadFutureMargin(ibContract);
  }

  @Override
  public void loadMainRelativeContract(IBContract ibContract) {
    FutureQuoteModel.loadMainRelativeContract(ibContract);
  }
  @Override
  public void loadFuturePositionChartData(@NonNull IBContract ibContract, Event event) {
    FutureQuoteModel.loadFuturePositionChartData(ibContract, event);
  }

  @Override
  public void loadCustomPortfolioGroups() {
    PortfolioModel.loadPortfolioGroups();
  }

  @Override
  public void loadAskBidDepthData(Event event, IBContract ibContract) {
    FutureQuoteModel.loadAskBidDepthData(event, ibContract);
  }

  @Override
  public ChartPeriod getPeriodInfo(Intent intent) {
    return QuoteModel.getPeriodInfo(intent);
  }

  @Override
  public String getZoneId(IBContract ibContract){ return FutureQuoteModel.getZoneId(ibContract); }

  @Override
  public void subQuoteSimple(@NonNull Collection<String> tickers) {
    QuoteConnectModel.subQuote(tickers);
  }

  @Override
  public void loadSIAskBidMarketData(IBContract ibContract, Event event) {
    // Only the contract's symbol is passed to QuoteModel; the rest of the contract is not.
    QuoteModel.loadSIAskBidMarketData(Event.STOCK_DETAIL_SI_LV2_ASK_BID_MARKET,ibContract.getSymbol());
  }
  @Override
  public void loadAUAskBidMarketData(Event event, String symbol) {
    // Takes the symbol directly. The contract-based loadAUAksBidMarketData near the end of the
    // class calls getSymbol() first and then makes this same QuoteModel call, with the event
    // first.
    QuoteModel.loadAUAksBidMarketData(event,symbol);
  }


  @Override
  public void unsubQuoteSimple(@NonNull Collection<String> tickers) {
    QuoteConnectModel.unsubQuote(tickers);
  }

  @Override
  public void subCCQuoteSimple(@NonNull Collection<String> tickers) {
    QuoteConnectModel.subCCQuote(tickers);
  }

  @Override
  public void unsubCCQuoteSimple(@NonNull Collection<String> tickers) {
    QuoteConnectModel.unsubCCQuote(tickers);
  }

  @Override
  public void subHKDepthQuote(@NonNull String ticker) {
    QuoteConnectModel.subHKDepthQuote(ticker);
  }

  @Override
  public void unsubHKDepthQuote(@NonNull String ticker) {
    QuoteConnectModel.unsubHKDepthQuote(ticker);
  }

  @Override
  public void subAUDepthQuote(@NonNull String ticker) {
    QuoteConnectModel.subAUDepthQuote(ticker);
  }

  @Override
  public void unsubAUDepthQuote(@NonNull String ticker) {
    QuoteConnectModel.unsubAUDepthQuote(ticker);
  }

  @Override
  public void subNZDepthQuote(@NonNull String ticker) {
    QuoteConnectModel.subNZDepthQuote(ticker);
  }

  @Override
  public void unsubNZDepthQuote(@NonNull String ticker) {
    QuoteConnectModel.unsubNZDepthQuote(ticker);
  }

  @Override
  public void subFutureLv2Tape(@NonNull String ticker) {
    QuoteConnectModel.subFutureLv2Tape(ticker);
  }

  @Override
  public void unsubFutureLv2Tape(@NonNull String ticker) {
    QuoteConnectModel.unsubFutureLv2Tape(ticker);
  }

  @Override
  public void subStockDetail(@NonNull String ticker) {
    QuoteConnectModel.subStockDetail(ticker);
  }

  @Override
  public void unsubStockDetail(@NonNull String ticker) {
    QuoteConnectModel.unsubStockDetail(ticker);
  }
  @Override
  public void subCCDetail(@NonNull String ticker) {
    QuoteConnectModel.subCCDetail(ticker);
  }
  @Override
  public void unsubCCDetail(@NonNull String ticker) {
    QuoteConnectModel.unsubCCDetail(ticker);
  }
  @Override
  public void subTick(@NonNull String ticker, Boolean cme) {
    QuoteConnectModel.subTick(ticker,cme);
  }

  @Override
  public void unsubTick(@NonNull String ticker, Boolean cme) {
    QuoteConnectModel.unsubTick(ticker,cme);
  }

  @Override
  public void subUsLv2Tape(@NonNull String ticker) {
    QuoteConnectModel.subUsLv2Tape(ticker);
  }

  @Override
  public void unsubUsLv2Tape(@NonNull String ticker) {
    QuoteConnectModel.unsubUsLv2Tape(ticker);
  }

  @Override
  public void subUsLv2Tape(@NonNull String ticker, @NonNull Boolean overnightSupported) {
    QuoteConnectModel.subUsLv2Tape(ticker, overnightSupported);
  }

  @Override
  public void unsubUsLv2Tape(@NonNull String ticker, @NonNull Boolean overnightSupported) {
    QuoteConnectModel.unsubUsLv2Tape(ticker, overnightSupported);
  }

  @Override
  public void loadPeriodDayKChartData(@NonNull IBContract ibContract, long beginTime, int limit,
      Event event) {
    QuoteModel.loadPeriodDayKChartData(ibContract, beginTime, limit, event);
  }

  @Override
  public void loadStockDetailData(@NonNull IBContract ibContract, Event type) {
    QuoteModel.loadStockDetailData(ibContract, type);
  }



  @Override
  public void loadNewChartData(@NonNull IBContract ibContract, ChartPeriod typeEnum, Right righT, boolean isHisTick, boolean isToday) {
    QuoteModel.loadNewChartData(ibContract, typeEnum, righT, isHisTick, isToday);
  }

  @Override
  public void loadNewChartData(@NonNull IBContract ibContract, ChartPeriod typeEnum, Right righT, boolean isHisTick, boolean isToday, boolean checkGreyDetailMarketStatus) {
    QuoteModel.loadNewChartData(ibContract, typeEnum, righT, isHisTick, isToday);
  }

  @Override
  public void loadNewChartDataAsPnl(Event event, IBContract ibContract, List<PnlRatio> pnlRatios) {
    QuoteModel.loadNewChartDataAsPnl(event, ibContract, pnlRatios);
  }

  @Override
  public void loadHistoryChartData(IBContract ibContract, ChartPeriod typeEnum, Right righT,
      long endTime) {
    QuoteModel.loadHistoryChartData(ibContract, typeEnum, righT, endTime);
  }

  @Override
  public boolean isChartDataMatch(Intent intent, IBContract ibContract,
      ChartPeriod chartPeriod) {
    return QuoteModel.isChartDataMatch(intent, ibContract, chartPeriod);
  }

  @Override
  public void onPositionUpdate() {
    PortfolioModel.onPositionUpdate();
  }

  @Override
  public void loadStockFundamentalDetail(IBContract ibContract) {
    // Goes through the Kotlin object's INSTANCE field. loadStockBriefData and
    // requestOutsideRthData instead call QuoteModelKt statically.
    QuoteModelKt.INSTANCE.loadStockFundamentalDetail(ibContract);
  }

  @Override
  public void requestStockCompanyProfile(@NonNull IBContract ibContract) {
    FundamentalModel.loadStockCompanyProfile(ibContract);
  }

  @Override
  public void hasOption(String symbol, Event event) {
    OptionModel.hasOption(symbol, event);
  }

  @Override
  public void loadRelativeStockDetail(@NonNull IBContract ibContract, Event eventWhat) {
    // The detail is read before the branch. A missing cache entry then falls into the else branch
    // instead of calling getUnderlyingSymbol on null.
    OptionDetail detail = OptionModel.getOptionDetail(ibContract.getKey());
    if (ibContract.isHKOption() && detail != null) {
      String relativeTicker  = detail.getUnderlyingSymbol();
      IBContract relativeContract = new IBContract(relativeTicker, "");
      // A region is set only in this branch. The contract built in the else branch keeps the
      // region that the IBContract constructor gives it.
      relativeContract.setRegion(Region.HK);
      QuoteModel.loadStockDetailData(relativeContract, Event.STOCK_DETAIL_DATA);
    }else {
      // For example, a contract with symbol X that is not an HK option leads to a stock-detail
      // load for a new contract X.
      IBContract relativeContract = new IBContract(ibContract.getSymbol(), "");
      QuoteModel.loadStockDetailData(relativeContract, Event.STOCK_DETAIL_DATA);
    }

  }

  @Override
  public CompletableFuture<List<StockMarket>> loadStockBriefData(
      Collection<String> tickers, boolean requestSub, boolean requestNotify) {
    return QuoteModelKt.loadStockBriefData(tickers, requestSub, requestNotify);
  }

  @Override
  public void loadTradeTickDetail(IBContract ctc, Event eventWhat, int startIndex, int endIndex) {
    FutureQuoteModel.loadTradeTickDetail(ctc, eventWhat, startIndex, endIndex);
  }

  @Override
  public void getOptionTradeTick(@NonNull IBContract ctc, int startIndex, int endIndex) {
    OptionModel2.Companion.getTradeReq().load(ctc, startIndex, endIndex);
  }

  @Override
  public boolean isMarketSortEnable() {
    return QuotePrefs.isMarketSortEnable();
  }

  @Override
  public void loadOptionsQuote(List<? extends IBContract> holdingOptions, Event event) {
    OptionModel.loadOptionsQuote(holdingOptions, event);
  }

  @Override
  public void loadOptionComplexAskBid(IBContract ctc, Event what) {
    OptionModel.loadComplexAskBid(ctc, what);
  }

  @Override
  public void loadUSStockAddiOptionDetail(IBContract ctc, double strike, String oEnd,
      OptRight right, String expiry, Event what) {
    OptionModel.loadUSStockAddiOptionDetail(ctc, strike, oEnd, right, expiry, what);
  }

  @Override
  public void loadUnitShareDetail(IBContract ibContract, Event event) {
    QuoteModel.loadUnitShareDetail(ibContract, event);
  }

  @Override
  public void loadAskBidData(IBContract ibContract) {
    QuoteModel.loadAskBidData(ibContract);
  }

  @Override
  public void loadThumbChartData(List<? extends StockMarket> list, Lifecycle lifecycle, Function0<Unit> onComplete) {
    PortfolioModel.loadThumbChartData(list, lifecycle, onComplete);
  }
  @Override
  public void loadQuoteBriefByKeys(final List<String> keyList, final HttpConnect.Callback callback) {
    PortfolioModel.loadStockBriefByKeys(keyList, callback);
  }

  @Override
  public PortfolioGroup getCurrentCustomGroup() {
    return PortfolioModel.getCurrentGroupInfo();
  }

  @Override
  public boolean isSelectGroupCustom() {
    return PortfolioModel.isSelectGroupCustom();
  }

  @Override
  public List<StockMarket> getWatchlistByGroup(PortfolioGroupType all) {
    return PortfolioModel.getWatchlistByGroup(all);
  }

  @Override
  public double calcTargetPrice(double latestPrice, double avgCost) {
    return OptionCalcUtils.calcTargetPrice(latestPrice, avgCost);
  }

  @Override
  public OptionResult calcOptionIndex(boolean isOpt, List<? extends List<Long>> optionTradeDates, long startTime, double interestRate, double latestPrice, double targetPrice, double extIv, double strikePrice, OptRight putCall, Region region, double optionPrice) {
    return OptionCalcUtils.calcOptionIndex(isOpt, (List) optionTradeDates, startTime, interestRate, latestPrice, targetPrice, extIv, strikePrice, putCall, region, optionPrice);
  }

  @Override
  public CompletableFuture<OptionResult> calcOptionComboStrategy(Contract contract, StockMarket stockMarket) {
    return MlegCalcUtils.Companion.calcOptionComboStrategy(contract, stockMarket);
  }

  // Always reloads the whole watchlist of all groups.
  @Override
  public CompletableFuture<StockBriefResponse> loadWatchlistFromNetwork(boolean includLastNotify, boolean loadIndexKey, boolean indexKeyImmediately, boolean loadRefStocks, PortfolioGroupType portfolioGroupType) {
    return PortfolioModel.loadWatchlistFromNetwork(true, loadIndexKey, indexKeyImmediately, loadRefStocks, PortfolioGroupType.ALL);
  }

  @Override
  public boolean isQuoteLoopLoad(Contract contract) {
    return QuoteModel.isQuoteLoopLoad(contract);
  }

  @Override
  public StockDetail getStockDetail(String key) {
    return QuoteModel.getStockDetail(key);
  }

  @Override
  public StockDetail getStockDetailByMarket(String key, QuoteMarket market) {
    return QuoteModel.getStockDetailByMarket(key, market);
  }

  @Override
  public OptionDetail getOptionDetail(String key) {
    return OptionModel.getOptionDetail(key);
  }

  @Override
  public WIDetail getWIDetail(String key) {
    return WIModel.getWIDetail(key);
  }

  @Override
  public StockDetail getGreyDetail(String key) {
    return QuoteModel.getGreyDetail(key);
  }

  @Override
  public StockDetail getUnitShareDetail(String key) {
    return QuoteModel.getUnitShareDetail(key);
  }

  @Override
  public Map<String, FutureQuote> getFutureQuotes() {
    // Both futures maps come from the one FutureDataStorage instance, which the attach methods
    // below also go through.
    return FutureDataStorage.getInstance().getFutureQuotes();
  }

  @Override
  public Map<String, FutureContract> getFutureContracts() {
    return FutureDataStorage.getInstance().getFutureContracts();
  }

  @Override
  public boolean isPortfolioEmpty() {
    return PortfolioModel.isEmpty();
  }

  @Override
  public List<String> getPortfolioKeysByRegion(Region region) {
    return PortfolioModel.getPortfolioKeysByRegion(region);
  }

  @Override
  public void addPortfolioWithSymbol(List<String> symbol) {
    PortfolioModel.addPortfolioWithSymbol(symbol);
  }

  @Override
  public void requestOutsideRthData(Event event, IBContract ibContract, boolean isFromOvernightSub) {
    QuoteModelKt.requestOutsideRthData(event, ibContract, isFromOvernightSub);
  }

  @Override
  public List<String> attachFutureQuote(Collection<? extends Contract> contracts, boolean newMapping) {
    // Each attach method returns the list of strings produced by FutureDataStorage and passes
    // newMapping unchanged. The single-contract and collection overloads for quotes and for
    // contracts each call the matching storage method.
    return FutureDataStorage.getInstance().attachFutureQuote(contracts, newMapping);
  }

  @Override
  public List<String> attachQuotes(Collection<? extends Contract> list, Collection<? extends Contract> list2, boolean newMapping) {
    // Takes two contract collections at once and hands both to the storage in the order given.
    return FutureDataStorage.getInstance().attachQuotes(list, list2, newMapping);
  }

  @Override
  public List<String> attachFutureContract(Collection<? extends Contract> contracts, boolean newMapping) {
    return FutureDataStorage.getInstance().attachFutureContract(contracts, newMapping);
  }

  @Override
  public List<String> attachFutureContract(Contract ctc, boolean newMapping) {
    return FutureDataStorage.getInstance().attachFutureContract(ctc, newMapping);
  }

  @Override
  public List<String> attachFutureQuote(Contract ctc, boolean newMapping) {
    return FutureDataStorage.getInstance().attachFutureQuote(ctc, newMapping);
  }

  @Override
  public List<String> attachContracts(Collection<? extends Contract> list, Collection<? extends Contract> list2, boolean newMapping) {
    return FutureDataStorage.getInstance().attachContracts(list, list2, newMapping);
  }

  @Override
  public boolean isInPortfolio(String key) {
    return PortfolioModel.isInPortfolio(key);
  }

  @Override
  public int getPortfolioNum() {
    // Counts the keys of the watchlist map, so a key appears once however it was added. An empty
    // watchlist gives 0.
    return PortfolioModel.getWatchListMap().size();
  }

  @Override
  public void togglePortfolio(IBContract ibContract, boolean shouldToast) {
    PortfolioModel.togglePortfolio(ibContract, shouldToast);
  }

  @Override
  public boolean isWIExpired(String key) {
    return WIModel.isExpired(key);
  }

  @Override
  public boolean isOptionExpired(String key) {
    return OptionModel.isExpired(key);
  }

  @Override
  public CompletableFuture<Response<SimpleResponse>> getQuoteProbeFuture() {
    return UniversalQuoteModel.Companion.quoteProbe();
  }

  @Override
  public CompletableFuture<CalcOptionComboStrategyResult> calcOptionComboStrategy(List<? extends List<Long>> tradeDates, Region region, CalcOptionComboStrategyParam param) {
    return OptionCalcHelper.Companion.calcOptionComboStrategy(tradeDates, region, param);
  }

  @Override
  public void loadBondStockDetailData(Contract ibContract, Runnable callback) {
    QuoteModel.loadBondStockDetailData(ibContract, callback);
  }

  @Override
  public CompletableFuture<ResponseData<List<CryptoInfo>>> loadAllCrypto() {
    return CryptoModelRetrofit.Companion.getAllCrypto();
  }

  @Override
  public boolean isPriceAlertEnabled() {
    return QuotePrefs.isAppPriceAlertEnable() && NotificationUtil.isNotificationEnabled(KernelService.getAndroidService().getContext());
  }

  @Override
  public void loadGreyDetail(@NonNull IBContract ibContract, Event stockDetailData) {
    QuoteModel.loadGreyDetail(ibContract, stockDetailData);
  }

  @Override
  public void subOptionChain(String ticker, String expiry) {
    QuoteConnectModel.subOptionChain(ticker, expiry);
  }

  @Override
  public void subCCTapeLv2(String ticker) {
    QuoteConnectModel.subCCTapeLv2(ticker);
  }

  @Override
  public void subMarket(Region region) {
    QuoteConnectModel.subMarket(region);
  }

  @Override
  public void subOptionLv2Tape(String ticker, Region region) {
    QuoteConnectModel.subOptionLv2Tape(ticker, region);
  }

  @Override
  public void loadAStockMarketFive(IBContract ibContract, Event event) {
    QuoteModel.loadAStockMarketFive(ibContract, event);
  }

  @Override
  public void loadHKStockMarketTen(IBContract ibContract, Event event) {
    QuoteModel.loadHKStockMarketTen(ibContract, event);
  }

  @Override
  public void loadOptionQuoteLv2Data(Event event, IBContract ibContract) {
    OptionModel.loadOptionQuoteLv2Data(event, ibContract);
  }

  @Override
  public void loadGreyTradingAskBid(IBContract ibContract, Event event) {
    QuoteModel.loadGreyTradingAskBid(ibContract, event);
  }

  @Override
  public void loadUSAskBidMarketBigDepth(IBContract ibContract, String symbol, Event event) {
    // The argument order changes on the way through: QuoteModel receives the event first, then the
    // symbol passed in, then the contract's own symbol.
    QuoteModel.loadUSAskBidMarketBigDepth(event, symbol, ibContract.getSymbol());
  }

  @Override
  public void unSubQuoteIndex(Collection<String> list) {
    QuoteConnectModel.unSubQuoteIndex(list);
  }

  @Override
  public void subQuoteIndex(Collection<String> list) {
    QuoteConnectModel.subQuoteIndex(list);
  }

  @Override
  public void subQuoteGreyMarket(String ticker) {
    QuoteConnectModel.subQuoteGreyMarket(ticker);
  }

  @Override
  public void unsubQuoteGreyMarket(String ticker) {
    QuoteConnectModel.unsubQuoteGreyMarket(ticker);
  }

  @Override
  public void subHKBroker(String ticker) {
    QuoteConnectModel.subHKBroker(ticker);
  }

  @Override
  public void unsubHKBroker(String ticker) {
    QuoteConnectModel.unsubHKBroker(ticker);
  }

  @Override
  public void subOTCDepth(String ticker) {
    QuoteConnectModel.subOTCDepth(ticker);
  }

  @Override
  public void unsubOTCDepth(String ticker) {
    QuoteConnectModel.unsubOTCDepth(ticker);
  }

  @Override
  public void loadAUAksBidMarketData(IBContract ibContract2, Event event) {
    QuoteModel.loadAUAksBidMarketData(event,ibContract2.getSymbol());
  }

  @Override
  public void unsubOptionLv2Tape(String ticker, Region region) {
    QuoteConnectModel.unsubOptionLv2Tape(ticker, region);
  }

  @Override
  public void unsubOptionChain(String ticker, String expiry) {
    QuoteConnectModel.unsubOptionChain(ticker, expiry);
  }

  @Override
  public void unsubCCTapeLv2(String ticker) {
    QuoteConnectModel.unsubCCTapeLv2(ticker);
  }

  @Override
  public void unsubMarket(Region region) {
    QuoteConnectModel.unsubMarket(region);
  }

  @Override
  public void setOptionChainShowType(int type) {
    QuotePrefs.setOptionChainShowType(type);
  }

  @Override
  public int getOptionChainShowType() {
    return QuotePrefs.getOptionChainShowType();
  }
}
