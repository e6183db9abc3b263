/*
 * Implements ITradeService as a thin facade over static trade models, so callers elsewhere in the
 * app depend on one interface instead of on many model classes. Most methods forward unchanged to
 * TigerAccountModel, ElmeRioModel, ElmeRioDataModel, ExchangeModel, TradePrefs,
 * VirtualAccountModel and the position, portfolio and currency settings companions. The class
 * declares no fields, so any account, holding, preference or configuration state lives in those
 * models and is shared by every caller. The few methods with logic of their own pick between
 * omnibus and global assets or between virtual and omni APIs, map account types, or open links.
 * One method chains an IPO account switch to a one-shot broadcast receiver that reloads holdings.
 */
package base.stock.tiger.trade;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import base.stock.consts.Event;
import base.stock.data.ChartPeriod;
import base.stock.data.ExchangeType;
import base.stock.data.SegType;
import base.stock.data.contract.Contract;
import base.stock.tiger.trade.data.personal.TradeConfigSync;
import base.stock.tiger.trade.model.AssetCurrencyModel;
import base.stock.tiger.trade.model.ExchangeModel;
import base.stock.tiger.trade.model.PortfolioConfigModel;
import base.stock.tiger.trade.model.PositionFieldSettingModel;
import base.stock.tiger.trade.model.PositionSettingsModel;
import base.stock.tiger.trade.model.SwitchAccountModel;
import base.stock.tiger.trade.model.TigerAccountModel;
import base.stock.tiger.trade.model.ElmeRioDataModel;
import base.stock.tiger.trade.model.ElmeRioModel;
import base.stock.tiger.trade.model.TradeConnectModel;
import base.stock.tiger.trade.model.VirtualAccountModel;
import base.stock.tiger.trade.network.api.TradeApi;
import base.stock.tiger.trade.network.api.TradeOmniApi;
import base.stock.tiger.trade.network.api.TradeVirtualApi;
import base.stock.tiger.trade.network.api.VirtualApi;
import base.stock.tiger.trade.utils.HoldingShareUtil;
import base.stock.tools.GsonHelper;
import base.stock.tools.component.BroadcastUtil;
import base.stock.tools.component.IntentUtil;
import base.stock.tools.data.CollectionUtil;
import base.stock.tools.network.InterceptableApi;
import base.stock.tools.network.strategy.AccumulateApi;
import base.stock.tools.view.Toasts;

import com.quaroza.kernel.data.AuthData;
import com.quaroza.kernel.data.ContractInfo;
import com.quaroza.kernel.data.Holding;
import com.quaroza.kernel.data.IBContract;
import com.quaroza.kernel.data.PnlShareData;
import com.quaroza.kernel.data.PositionCostType;
import com.quaroza.kernel.data.TradeRecord;
import com.quaroza.kernel.data.account.Account;
import com.quaroza.kernel.data.account.AccountAbilities;
import com.quaroza.kernel.data.account.IStatus;
import com.quaroza.kernel.data.account.Status2;
import com.quaroza.kernel.data.account.VirtualAccount;
import com.quaroza.kernel.data.config.CurrencyConfig;
import com.quaroza.kernel.data.config.ModuleRuleListItem;
import com.quaroza.kernel.data.config.PortfolioCostAlgo;
import com.quaroza.kernel.data.config.PortfolioDataField;
import com.quaroza.kernel.data.config.PortfolioFunctionEntry;
import com.quaroza.kernel.data.quote.BondMarketHistoryResponse;
import com.quaroza.kernel.data.quote.OptionStrategyMarginRequest;
import com.quaroza.kernel.data.quote.OptionStrategyMarginResponse;
import com.quaroza.kernel.data.quote.StockDetail;
import com.quaroza.kernel.data.quote.StockMarket;
import com.quaroza.kernel.data.trade.Order;
import com.quaroza.kernel.data.trade.StrucNotesConfig;
import com.quaroza.kernel.data.trade.TradeData;
import com.quaroza.kernel.navigations.Navigations;
import com.quaroza.kernel.oauth.AccountKernelModel;
import com.quaroza.kernel.services.ITradeService;
import com.quaroza.kernel.ui.MessageDialogs;

import java.util.Collection;
import java.util.List;
import java.util.Map;

import java8.util.concurrent.CompletableFuture;

import kotlin.Pair;

/**
 * 交易领域服务
 */
public class TradeServiceImpl implements ITradeService {
    /**
     * Returns the current status through the IStatus interface type; getActualCurrentStatus below
     * exposes the Status2 type from a separate model call.
     */
    @Override
    public IStatus getCurrentStatus() {
        return TigerAccountModel.getCurrentStatus();
    }

    @Override
    public Status2 getActualCurrentStatus() {
        return TigerAccountModel.getActualCurrentStatus();
    }

    /**
     * Both verify-user-info checks are answered by ElmeRioModel and not by TigerAccountModel,
     * unlike most other account-state queries here.
     */
    @Override
    public boolean isOmnibusUndoneVerifyUserInfo() {
        return ElmeRioModel.isOmnibusUndoneVerifyUserInfo();
    }

    @Override
    public boolean isNDUndoneVerifyUserInfo() {
        return ElmeRioModel.isNDUndoneVerifyUserInfo();
    }

    @Override
    public boolean isAnyBsOpened() {
        return TigerAccountModel.isAnyBsOpened();
    }

    /**
     * Unlike most queries here, this reads the VirtualAccountModel singleton instance and is true
     * when its active-account list is not empty.
     */
    @Override
    public boolean isVirtualAccountOpened() {
        List<VirtualAccount> mAuthorizedAccounts = VirtualAccountModel.getInstance().getActiveAccounts();
        return !CollectionUtil.isEmpty(mAuthorizedAccounts);
    }

    @Override
    public void loadOrderHistoryBySymbol(Event event, long begin, long end, String date, IBContract contract) {
        ElmeRioModel.loadOrderHistoryBySymbol(event, begin, end, date, contract);
    }

    /**
     * Refreshes TradeApi first, then VirtualApi; updateTradeChannel further down is a separate
     * path that goes through ElmeRioModel instead.
     */
    @Override
    public void updateApi() {
        TradeApi.update();
        VirtualApi.update();
    }

    @Override
    public String getCurrentTradeAccount() {
        return TigerAccountModel.getCurrentTradeAccount();
    }

    /**
     * Starts from the raw current trade account string and collapses any value Account.isIb
     * accepts into the single IB_FD type string, so callers see one IB type; any other value,
     * including a non-IB one, is returned unchanged.
     */
    @Override
    public String getCurrentAccountType() {
        String accountType = TigerAccountModel.getCurrentTradeAccount();
        if (Account.isIb(accountType)) {
            accountType = Account.IB_FD.getType();
        }
        return accountType;
    }

    @Override
    public boolean isIbCash() {
        return ElmeRioModel.isIbCash();
    }

    @Override
    public boolean isOmnibusCash() {
        return ElmeRioModel.isOmnibusCash();
    }

    /**
     * The virtual id is passed straight through with the account type and status; this class does
     * not check whether it matches the account type.
     */
    @Override
    public void switchAccount(Context context, Account accountType, Status2 accountStatus, String virtualId) {
        SwitchAccountModel.switchAccount(context, accountType, accountStatus, virtualId);
    }

    @Override
    public List<IStatus> getIpoSwitchAccounts() {
        return TigerAccountModel.getIpoSwitchAccounts();
    }

    @Override
    public void switchIpoAccountType(Context context, IStatus currentStatus) {
        TigerAccountModel.switchIpoAccountType(context, currentStatus);
    }

    /**
     * Switches the IPO account and then reloads holdings only after the next AUTH_ACCOUNT_INFO
     * broadcast that arrives once the switch future has completed. Registering inside whenComplete
     * means a broadcast sent while the switch is still running is not handled by this receiver.
     */
    @Override
    public void switchIpoAccountTypeAndLoadHoldings(Context context, IStatus currentStatus) {
        CompletableFuture<Boolean> completableFuture = TigerAccountModel.switchIpoAccountType(context, currentStatus);
        // A null future from the model skips the whole chain, so no receiver is registered and
        // holdings are not reloaded by this call.
        if (completableFuture != null) {
            // whenComplete runs on both normal and exceptional completion and ignores both the
            // result and the throwable, so the receiver is registered even when the switch failed.
            completableFuture.whenComplete((aBoolean, throwable) -> BroadcastUtil.registerReceiver(Event.AUTH_ACCOUNT_INFO, new BroadcastReceiver() {
                        @Override
                        public void onReceive(Context context, Intent intent) {
                            loadHoldings();
                            // The receiver removes itself after its first delivery, so
                            // loadHoldings runs once per call; without this, each call would leave
                            // a receiver that reloads holdings on every later AUTH_ACCOUNT_INFO
                            // broadcast.
                            BroadcastUtil.unregisterReceiver(this);
                        }
                    }
            ));
        }
    }

    @Override
    public Account currentIpoAccountType() {
        return TigerAccountModel.currentIpoAccountType();
    }

    @Override
    public IStatus currentIpoStatus() {
        return TigerAccountModel.currentIpoStatus();
    }

    @Override
    public boolean isTBAU() {
        return TigerAccountModel.isTBAU();
    }

    @Override
    public boolean isTBHK() {
        return TigerAccountModel.isTBHK();
    }

    @Override
    public boolean isTBMS() {
        return TigerAccountModel.isTBMS();
    }

    @Override
    public boolean isTBNZ() {
        return TigerAccountModel.isTBNZ();
    }

    /**
     * Answered by TigerAccountModel.isTBNZ_AFSL, so the AFSL check here is the one the model
     * scopes under its TBNZ name.
     */
    @Override
    public boolean isAFSL() {
        return TigerAccountModel.isTBNZ_AFSL();
    }

    @Override
    public boolean isTBSG() {
        return TigerAccountModel.isTBSG();
    }

    @Override
    public List<Status2> getActualAccountList() {
        return TigerAccountModel.getActualAccountList();
    }

    @Override
    public boolean isTFNZ() {
        return TigerAccountModel.isTFNZ();
    }
    @Override
    public boolean isTBKIWI() {
        return TigerAccountModel.isTBKIWI();
    }

    @Override
    public List<Status2> getBsStatuses() {
        return TigerAccountModel.getBsStatuses();
    }

    @Override
    public boolean isUsOtcTradePermissionLimited(Context activity, StockMarket market) {
        return TigerAccountModel.isUsOtcTradePermissionLimited(activity, market);
    }

    @Override
    public boolean isCurrentAccountCnOnlyClose(StockMarket market, ContractInfo contractInfo) {
        return ElmeRioModel.isCurrentAccountCnOnlyClose(market, contractInfo);
    }

    @Override
    public boolean isCurrentAccountCnBuySell(StockMarket market, ContractInfo contractInfo) {
        return ElmeRioModel.isCurrentAccountCnBuySell(market, contractInfo);
    }

    /**
     * The reverse flag is forwarded unchanged; this method adds no handling of its own for an
     * unknown currency.
     */
    @Override
    public double getRateByExchangeType(ExchangeType currency, boolean reverse) {
        return ExchangeModel.getRateByExchangeType(currency, reverse);
    }

    /**
     * Vibrate and sound alert flags for orders are stored in TradePrefs; the matching getters
     * below read back what these setters wrote.
     */
    @Override
    public void openOrderAlertVibrate(boolean alert) {
        TradePrefs.openOrderAlertVibrate(alert);
    }

    @Override
    public void openOrderAlertSound(boolean alert) {
        TradePrefs.openOrderAlertSound(alert);
    }

    @Override
    public boolean isOpenOrderAlertSound() {
        return TradePrefs.isOpenOrderAlertSound();
    }

    @Override
    public boolean isOpenOrderAlertVibrate() {
        return TradePrefs.isOpenOrderAlertVibrate();
    }

    @Override
    public void setGreyMarketSigned(boolean signed) {
        TradePrefs.setGreyMarketSigned(signed);
    }

    /**
     * Looks up the holding by symbol and feeds it straight into HoldingShareUtil, combining
     * getHolding(String) with fulfillContent(Holding) in one call.
     */
    @Override
    public PnlShareData getHoldingShareData(String symbol) {
        return HoldingShareUtil.INSTANCE.fulfillContent(ElmeRioDataModel.getHolding(symbol));
    }

    @Override
    public double exchange(double value, String affiliatedCurrency, String targetCurrency) {
        return ExchangeModel.exchange(value, affiliatedCurrency, targetCurrency);
    }

    @Override
    public double getExchangeRate(String currency) {
        return ExchangeModel.getExchangeRate(currency);
    }

    /**
     * Expects the intent to carry an Order as its serialized extra; the cast throws
     * ClassCastException if the extra is another type. The pair holds the order id first and the
     * order key second.
     */
    @Override
    public Pair<Long, String> getOrderInfo(Intent data) {
        Order order = (Order) IntentUtil.getExtraSerialize(data);
        return new Pair<>(order.getOrderId(), order.getKey());
    }

    @Override
    public boolean isAnyLiveOpened() {
        return TigerAccountModel.isAnyLiveOpened();
    }

    /**
     * Holding lookups come in two overloads, by key string and by Contract, and haveHolding adds a
     * no-argument form; all of them read ElmeRioDataModel.
     */
    @Override
    public Holding getHolding(String key) {
        return ElmeRioDataModel.getHolding(key);
    }

    @Override
    public Holding getHolding(Contract contract) {
        return ElmeRioDataModel.getHolding(contract);
    }

    @Override
    public boolean haveHolding(String key) {
        return ElmeRioDataModel.haveHolding(key);
    }

    @Override
    public boolean haveHolding(Contract contract) {
        return ElmeRioDataModel.haveHolding(contract);
    }

    @Override
    public boolean haveHolding() {
        return ElmeRioDataModel.haveHolding();
    }

    @Override
    public boolean isOmnibusSupportTradeOnlyLocal(IBContract ibContract, StockDetail stockDetail) {
        return ElmeRioModel.isOmnibusSupportTradeOnlyLocal(ibContract, stockDetail);
    }

    /**
     * The isFutures flag selects which asset object ElmeRioDataModel returns, and the cash or
     * margin answer comes from that object.
     */
    @Override
    public boolean isCashAccount(boolean isFutures) {
        return ElmeRioDataModel.getAssets(isFutures).isCashAccount();
    }

    @Override
    public boolean isMarginAccount(boolean isFutures) {
        return ElmeRioDataModel.getAssets(isFutures).isMarginAccount();
    }

    @Override
    public boolean isOpenOmnibusAvailable() {
        return TigerAccountModel.isOpenOmnibusAvailable();
    }

    @Override
    public boolean openOmnibusAccount(Context context) {
        return TigerAccountModel.openOmnibusAccount(context);
    }

    @Override
    public boolean isAnyLiveDeposit() {
        return TigerAccountModel.isAnyLiveDeposit();
    }

    @Override
    public boolean isUsingFdOrNd() {
        return TigerAccountModel.isUsingFdOrNd();
    }

    @Override
    public boolean isUsingOmnibusFA() {
        return TigerAccountModel.isUsingOmnibusFA();
    }

    @Override
    public boolean isRelationTypeCustomer() {
        return TigerAccountModel.isRelationTypeCustomer();
    }

    @Override
    public boolean isLinkCustomerOrClient() {
        return TigerAccountModel.isLinkCustomerOrClient();
    }

    @Override
    public boolean isRelationTypeClient() {
        return TigerAccountModel.isRelationTypeClient();
    }

    @Override
    public boolean isUsingIbNd() {
        return TigerAccountModel.isUsingIbNd();
    }

    @Override
    public boolean isUsingOmnibus() {
        return TigerAccountModel.isUsingOmnibus();
    }

    @Override
    public boolean isUsingVirtual() {
        return TigerAccountModel.isUsingVirtual();
    }

    @Override
    public boolean isUsingContra() {
        return TigerAccountModel.isUsingContra();
    }

    @Override
    public boolean hasContraStatus() {
        return TigerAccountModel.hasContraStatus();
    }

    @Override
    public Status2 getContraStatus() {
        return TigerAccountModel.getContraStatus();
    }

    @Override
    public boolean needSetTradePassword() {
        return TigerAccountModel.needSetTradePassword();
    }

    /**
     * True when ElmeRioDataModel returns a non-empty active-order list for the key.
     */
    @Override
    public boolean haveActiveOrders(String key) {
        List<Order> activeOrders = ElmeRioDataModel.getActiveOrders(key);
        return !CollectionUtil.isEmpty(activeOrders);
    }

    @Override
    public void fetchAccountAbility() {
        ElmeRioModel.fetchAccountAbility();
    }

    @Override
    public boolean hasFracShareAbility() {
        return AccountAbilities.INSTANCE.hasFracShareAbility();
    }

    @Override
    public void loadHoldings() {
        ElmeRioModel.loadHoldings();
    }

    /**
     * The wildcard parameter lets callers pass a collection of any Holding subtype; the collection
     * goes to ElmeRioModel unchanged.
     */
    @Override
    public void wrapOmnibusHoldings(Collection<? extends Holding> currentHoldings) {
        ElmeRioModel.wrapOmnibusHoldings(currentHoldings);
    }

    /**
     * Filters holdings by segment type; the no-argument getCurrentAccountHoldings below asks
     * ElmeRioDataModel for the current account's holdings instead.
     */
    @Override
    public Map<String, Holding> getCurrentAccountHoldings(SegType segType) {
        return ElmeRioDataModel.getHoldings(segType);
    }

    @Override
    public boolean isOpened() {
        return TigerAccountModel.isOpened();
    }

    @Override
    public boolean isOpenedButDeposit() {
        return TigerAccountModel.isOpenedButDeposit();
    }

    @Override
    public String getCurrentAccountCustomerId() {
        return TigerAccountModel.getCurrentAccountCustomerId();
    }

    /**
     * The attach and password char arrays are forwarded as-is; this method neither copies nor
     * clears them, so their contents are whatever the caller and the model leave behind.
     */
    @Override
    public void logInTrade(Event tradeVerifyOtp, char[] attach, String account, String timeStamp, char[] tradePassword) {
        TigerAccountModel.logInTrade(tradeVerifyOtp, attach, account, timeStamp, tradePassword);
    }

    @Override
    public boolean isOpenedOrDeposit() {
        return TigerAccountModel.isOpenedOrDeposit();
    }

    @Override
    public String getTradeAuthHeaderString() {
        return TigerAccountModel.getTradeAuthHeaderString();
    }

    /**
     * Resolves the virtual account in two steps: TigerAccountModel supplies the selected account
     * id and VirtualAccountModel maps that id to a VirtualAccount.
     */
    @Override
    public VirtualAccount getVirtualAccount() {
        String accountId = TigerAccountModel.getVirtualAccount();

        return VirtualAccountModel.getVirtualAccountById(accountId);
    }

    /**
     * Returns the local virtual account from VirtualAccountModel without consulting the id that
     * TigerAccountModel holds.
     */
    @Override
    public VirtualAccount getDefaultVirtualAccount() {
        return VirtualAccountModel.getLocalVirtualAccount();
    }

    /**
     * Always passes true; this service offers no call that resets the flag to false.
     */
    @Override
    public void setHasTradePassword() {
        TigerAccountModel.setHasTradePassword(true);
    }

    @Override
    public void logOut() {
        TigerAccountModel.logOut();
    }

    @Override
    public Status2 getOpeningRealStatus() {
        return TigerAccountModel.getOpeningRealStatus();
    }

    /**
     * Gives the same answer as isAnyLiveDeposit, since both call
     * TigerAccountModel.isAnyLiveDeposit.
     */
    @Override
    public boolean isAnyDeposit() {
        return TigerAccountModel.isAnyLiveDeposit();
    }

    @Override
    public Map<String, Holding> getCurrentAccountHoldings() {
        return ElmeRioDataModel.getCurrentAccountHoldings();
    }

    @Override
    public Account currentAccountType() {
        return TigerAccountModel.currentAccountType();
    }

    @Override
    public Status2 getStatusByCustomerId(String customerId) {
        return TigerAccountModel.getStatusByCustomerId(customerId);
    }

    @Override
    public Account getAccountByCustomerId(String customerId) {
        return TigerAccountModel.getAccountByCustomerId(customerId);
    }

    @Override
    public boolean isDeposit() {
        return TigerAccountModel.isDeposit();
    }

    @Override
    public boolean isFingerprintLockEnable() {
        return TradePrefs.isFingerprintLockEnable();
    }

    @Override
    public void putAuthOption(String username) {
        TigerAccountModel.putAuthOption(username);
    }

    /**
     * The model takes period before contract, so the first two arguments are swapped on the way
     * through; keep that order if either signature changes.
     */
    @Override
    public CompletableFuture<List<TradeRecord>> loadTradeRecord(IBContract contract, ChartPeriod period, long startTime, long endTime){
        return ElmeRioModel.loadTradeRecord(period, contract, startTime, endTime);
    }

    /**
     * Serializes the market to JSON with GsonHelper and broadcasts it under
     * TRADE_UPDATE_QUOTE_BY_PUSH; receivers get the JSON string, not the StockMarket object.
     */
    @Override
    public void updateQuoteByPush(StockMarket stockMarket){
        BroadcastUtil.sendBroadcast(IntentUtil.makeIntent(Event.TRADE_UPDATE_QUOTE_BY_PUSH, true, GsonHelper.toJson(stockMarket)));
    }

    @Override
    public void updateCurrency(boolean notify) {
        ExchangeModel.updateCurrency(notify);
    }

    @Override
    public CharSequence getTradeAccountName() {
        return ElmeRioModel.getTradeAccountName();
    }

    @Override
    public boolean isSgDlcTradePermissionLimited(Context activity, StockMarket market) {
        return TigerAccountModel.isSgDlcTradePermissionLimited(activity, market);
    }

    @Override
    public CharSequence getAccountName() {
        return ElmeRioModel.getAccountName();
    }

    /**
     * This overload builds a name from the given status and flags through TigerAccountModel, while
     * the no-argument getAccountName above asks ElmeRioModel for the current account name.
     */
    @Override
    public String getAccountName(IStatus status, boolean isIB, boolean isPro) {
        return TigerAccountModel.getAccountName(status, isIB, isPro);
    }

    @Override
    public void loadContractInfo(Contract contract, Event event) {
        ElmeRioModel.loadContractInfo(contract, event);
    }

    /**
     * The varargs contracts are forwarded as one array, so a single event covers the whole batch.
     */
    @Override
    public void loadContractInfos(Event event, Contract... contracts){
        ElmeRioModel.loadContractInfos(event, contracts);
    }

    @Override
    public boolean isTradable(StockDetail stockDetail, ContractInfo contractInfo) {
        return TigerAccountModel.isTradable(stockDetail, contractInfo);
    }

    @Override
    public void saveEntrustAccountStatus(boolean enable) {
        TradePrefs.saveEntrustAccountStatus(enable);
    }

    @Override
    public void loadTotalAssets() {
        ElmeRioModel.loadTotalAssets();
    }

    /**
     * Initializes the account model, then the trade data model, then trade configuration syncing,
     * in that sequence; initMqtt is kept separate and does not run here.
     */
    @Override
    public void init() {
        TigerAccountModel.init();
        ElmeRioDataModel.init();
        TradeConfigSync.init();
    }

    @Override
    public void initMqtt() {
        TradeConnectModel.init();
    }

    @Override
    public void loadIndividualHolding(IBContract contract) {
        ElmeRioModel.loadIndividualHolding(contract);
    }

    @Override
    public void loadIndividualOrders(IBContract contract) {
        ElmeRioModel.loadIndividualOrders(contract);
    }

    @Override
    public String getAccountCapabilities(){
        return TigerAccountModel.getAccountCapabilities();
    }

    @Override
    public String getCurrentLicense() {
        return TigerAccountModel.getCurrentLicense();
    }

    @Override
    public void getProfessionalState(Event event) {
        ElmeRioModel.getProfessionalState(event);
    }

    /**
     * Clears cached trade data and the account abilities together, so hasFracShareAbility and
     * supportFracShare read from a cleared AccountAbilities afterwards.
     */
    @Override
    public void clear() {
        ElmeRioDataModel.clear();
        AccountAbilities.clear();
    }

    /**
     * Hands new auth data to TigerAccountModel.update; later account queries in this class read
     * whatever that model then holds.
     */
    @Override
    public void updateAuthData(AuthData authData) {
        TigerAccountModel.update(authData);
    }

    @Override
    public void updateTradeChannel() {
        ElmeRioModel.updateTradeApi();
    }

    /**
     * Builds a fresh array on each call with five AccumulateApi entries, for the cancel, order-id,
     * check, place and modify URLs in that order, each given the same second argument 2.
     */
    @Override
    public InterceptableApi[] generateOrderedMonitorApi() {
        return new InterceptableApi[]{
                new AccumulateApi(TradeApi.getCancelOrderUrl(0), 2),
                new AccumulateApi(TradeApi.getOrderIdUrl(), 2),
                new AccumulateApi(TradeApi.getCheckOrderUrl(), 2),
                new AccumulateApi(TradeApi.getPlaceOrderUrl(), 2),
                new AccumulateApi(TradeApi.getModifyOrderUrl(0), 2)};
    }

    @Override
    public PnlShareData fulfillContent(Holding holding) {
        return HoldingShareUtil.INSTANCE.fulfillContent(holding);
    }

    @Override
    public PnlShareData fulfillContent(Order order) {
        return HoldingShareUtil.INSTANCE.fulfillContent(order);
    }

    @Override
    public boolean isCurrentCashAccount() {
        return TigerAccountModel.isCurrentCashAccount();
    }

    @Override
    public void clearIpoAccountType() {
        TigerAccountModel.clearIpoAccountType();
    }

    @Override
    public boolean isMarsco() {
        return AccountKernelModel.isMarsco();
    }

    /**
     * Reads the account type text from the omnibus securities asset when the omnibus account is in
     * use and from the global securities asset otherwise, converting the CharSequence to a String.
     */
    @Override
    public String getAccountType() {
        String str;
        if (isUsingOmnibus()) {
            str = ElmeRioDataModel.getOmnibusSecAsset().getAccountTypeText().toString();
        } else {
            str = ElmeRioDataModel.getGlobalSecAsset().getAccountTypeText().toString();
        }
        return str;
    }

    @Override
    public String getAccountId() {
        return TigerAccountModel.getCurrentAccountId();
    }

    /**
     * For an individual account, opens the HK link in the inner browser only when it is non-empty;
     * a null or empty link does nothing. Any other account gets a fixed message dialog and no link
     * is opened.
     */
    @Override
    public void piCertification(Context context) {
        if (TigerAccountModel.getActualCurrentStatus().isIndividual()) {
            String hkPiLink = TigerAccountModel.getHkPiLink();
            if (!TextUtils.isEmpty(hkPiLink)) {
                Navigations.startInnerBrowser(context, hkPiLink);
            }
        } else {
            MessageDialogs.showMessage(context, R.string.empty, R.string.mobile_comm_common_online_certificaion_under_construction);
        }
    }

    /**
     * Same pattern as piCertification but with no individual-account check: the SG link opens only
     * when it is non-empty, otherwise nothing happens.
     */
    @Override
    public void aiCertification(Context context) {
        String sgAiLink = TigerAccountModel.getSgAiLink();
        if (!TextUtils.isEmpty(sgAiLink)) {
            Navigations.startInnerBrowser(context, sgAiLink);
        }
    }

    /**
     * Opens the AU link in the inner browser only when TextUtils reports it non-empty, so a null
     * link is skipped as well.
     */
    @Override
    public void wiCertification(Context context) {
        String auWiLink = TigerAccountModel.getAuWiLink();
        if (!TextUtils.isEmpty(auWiLink)) {
            Navigations.startInnerBrowser(context, auWiLink);
        }
    }

    @Override
    public void switchAccountType(Account accountType, String customerId, String accountId) {
        SwitchAccountModel.switchAccountType(accountType, customerId, accountId);
    }

    /**
     * Always reads the omnibus securities asset, whatever account is currently in use, unlike
     * getAccountType, which chooses between omnibus and global.
     */
    @Override
    public double getAvailableEE() {
        return ElmeRioDataModel.getOmnibusSecAsset().getAvailableEE();
    }

    @Override
    public double getAssetExchangeRate(SegType segType, ExchangeType currency) {
        return ExchangeModel.getAssetExchangeRate(segType, currency);
    }

    /**
     * Routes the margin request to the virtual trade API when ElmeRioModel reports a virtual
     * account in use, and to the omni API otherwise; both return the same future type.
     */
    @Override
    public CompletableFuture<OptionStrategyMarginResponse> loadOptionsStrategyMargin(OptionStrategyMarginRequest optionStrategyMarginRequest) {
        if (ElmeRioModel.isUsingVirtual()) {
            return TradeVirtualApi.Companion.getOptionsStrategyMargin(optionStrategyMarginRequest);
        } else {
            return TradeOmniApi.Companion.getOptionsStrategyMargin(optionStrategyMarginRequest);
        }
    }

    /**
     * The net and mode values of the pro setting are stored separately in TradePrefs;
     * setTradeProModeNet does not change what getTradeProMode returns through this class.
     */
    @Override
    public String getTradeProModeNet() {
        return TradePrefs.getTradeProModeNet();
    }

    @Override
    public void setTradeProModeNet(String tradeProModeNet) {
        TradePrefs.setTradeProModeNet(tradeProModeNet);
    }
    @Override
    public boolean getTradeProMode() {
        return TradePrefs.getTradeProMode();
    }
    /**
     * Portfolio mode, cost algorithms and data fields are kept in PositionSettingsModel's
     * companion, so these getters return whatever the matching setters stored there.
     */
    @Override
    public void setPortfolioMode(String mode) {
        PositionSettingsModel.Companion.setPortfolioMode(mode);
    }
    @Override
    public String getPortfolioMode() {
        return PositionSettingsModel.Companion.getPortfolioMode();
    }

    @Override
    public List<PortfolioCostAlgo> getPortfolioCostAlgos() {
        return PositionSettingsModel.Companion.getPortfolioCostAlgos();
    }

    @Override
    public void setPortfolioCostAlgos(List<PortfolioCostAlgo> portfolioCostAlgos) {
        PositionSettingsModel.Companion.setPortfolioCostAlgos(portfolioCostAlgos);
    }
    @Override
    public List<PortfolioDataField> getPortfolioDataField() {
        return PositionSettingsModel.Companion.getPortfolioDataField();
    }
    @Override
    public void setPortfolioDataField(List<PortfolioDataField> dataFields) {
        PositionSettingsModel.Companion.setPortfolioDataField(dataFields);
    }
    /**
     * Module rules go to PositionFieldSettingModel.setPortfolioDataField with a fixed true, not to
     * PositionSettingsModel like the data-field setter above.
     */
    @Override
    public void setModuleRuleList(List<ModuleRuleListItem> moduleRuleList) {
        PositionFieldSettingModel.Companion.setPortfolioDataField(moduleRuleList, true);
    }
    /**
     * Currency configuration is read and written through AssetCurrencyModel's companion.
     */
    @Override
    public List<CurrencyConfig> getCurrencyConfig() {
        return AssetCurrencyModel.Companion.getCurrencyConfig();
    }

    @Override
    public void setCurrencyConfig(List<CurrencyConfig> currencyConfig) {
        AssetCurrencyModel.Companion.setCurrencyConfig(currencyConfig);
    }
    /**
     * Returns the same value as getCostAlgo(seg) below, since both ask
     * PositionSettingsModel.getCostAlgo.
     */
    @Override
    public PositionCostType getPositionCostType(SegType seg) {
        return PositionSettingsModel.Companion.getCostAlgo(seg);
    }
    @Override
    public String getFractionShareLink() {
        return TigerAccountModel.getFractionShareLink();
    }
    /**
     * Page edition and function entries for the portfolio are stored in PortfolioConfigModel's
     * companion; the appear count and the three entry lists are passed through together.
     */
    @Override
    public void setPortfolioPageEdition(String backend) {
        PortfolioConfigModel.Companion.setPageEdition(backend);
    }
    @Override
    public void setPortfolioFunctionEntry(Integer functionAppearCount, List<PortfolioFunctionEntry> functionLite, List<PortfolioFunctionEntry> functionAll, List<PortfolioFunctionEntry> functionPro) {
        PortfolioConfigModel.Companion.setFunctionEntry(functionAppearCount, functionLite, functionAll, functionPro);
    }
    /**
     * Pro is defined as not lite, so any configuration the model does not report as lite counts as
     * pro.
     */
    @Override
    public boolean isPortfolioConfigPro() {
        return !PortfolioConfigModel.Companion.isPortfolioConfigLite();
    }

    /**
     * Needs all three checks to pass: omnibus in use, the fractional-share ability in
     * AccountAbilities, and fractional trading enabled in AccountKernelModel. Evaluation stops at
     * the first false, so with no omnibus account the later two are never read.
     * hasFracShareAbility above checks only the second of these.
     */
    @Override
    public boolean supportFracShare() {
        return isUsingOmnibus() && AccountAbilities.INSTANCE.hasFracShareAbility() && AccountKernelModel.isFracShareTradeEnable();
    }

    @Override
    public boolean isFracSharePermissionManual() {
        return TigerAccountModel.isFracSharePermissionManual();
    }

    @Override
    public boolean isPortfolioStrategyMode(SegType seg) {
        return PositionSettingsModel.Companion.isPortfolioStrategyMode(seg);
    }

    @Override
    public void loadFilledOrderCount(SegType segType, String fromDate, String endDate, Contract contract, boolean update, boolean before, Event event) {
        ElmeRioModel.loadFilledOrderCount(segType, fromDate, endDate, contract, update, before, event);
    }

    @Override
    public void loadOrderHistoryByMonth(Event event, String fromDate, String endDate, Contract contract, SegType filter, boolean before, boolean filterAttr, Integer extendDay, Long orderId) {
        ElmeRioModel.loadOrderHistoryByMonth(event, fromDate, endDate, contract, filter, before, filterAttr, extendDay, orderId);
    }

    /**
     * A null or empty list returns at once without calling the data model; otherwise the list is
     * handed over for sorting with the needSort flag.
     */
    @Override
    public void sortOrders(List<Order> orders, boolean needSort) {
        if (orders != null && !orders.isEmpty()) {
            ElmeRioDataModel.sortOrders(orders, needSort);
        }
    }

    /**
     * The smart-sorting flag is passed to TradePrefs as-is and read back unchanged by the getter.
     */
    @Override
    public boolean getOptionsSmartSortingP() {
        return TradePrefs.getOptionsSmartSortingP();
    }

    @Override
    public void setOptionsSmartSortingP(boolean invert) {
        TradePrefs.setOptionsSmartSortingP(invert);
    }

    @Override
    public boolean isPositionPnlSupported() {
        return PositionSettingsModel.Companion.isPositionPnlSupported();
    }

    @Override
    public void loadOrderDetail(long mOrderId, Event event, boolean changeState) {
        ElmeRioModel.loadOrderDetail(mOrderId, event, changeState);
    }

    @Override
    public boolean isOptionsExpirePrioritizeSupported(SegType seg) {
        return PositionSettingsModel.Companion.isPortfolioStrategyMode(seg);
    }

    @Override
    public PositionCostType getCostAlgo(SegType seg) {
        return PositionSettingsModel.Companion.getCostAlgo(seg);
    }

    /**
     * Cost algorithm is stored per segment type, and getCostAlgoSupported lists the choices the
     * model allows for that segment.
     */
    @Override
    public void setCostAlgo(SegType seg, PositionCostType costAlgo) {
        PositionSettingsModel.Companion.setCostAlgo(seg, costAlgo);
    }

    @Override
    public List<PositionCostType> getCostAlgoSupported(SegType seg) {
        return PositionSettingsModel.Companion.costAlgoSupported(seg);
    }

    @Override
    public CompletableFuture<BondMarketHistoryResponse> getTradingRule() {
        return ElmeRioModel.getTradingRule();
    }

    /**
     * Shows the text as a toast through Toasts.
     */
    @Override
    public void showTips(String tips) {
        Toasts.show(tips);
    }

    @Override
    public boolean isOpenContraAvailable() {
        return TigerAccountModel.isOpenContraAvailable();
    }

    /**
     * Always uses the omni API, with no virtual-account branch as in loadOptionsStrategyMargin.
     */
    @Override
    public CompletableFuture<TradeData<StrucNotesConfig>> requestStructuredNotesConfig(String market) {
        return TradeOmniApi.Companion.getStrucNotesConfig(market);
    }

    @Override
    public boolean showContraAccountGuideEntry() {
        return TigerAccountModel.showContraAccountGuideEntry();
    }

    @Override
    public void initVirtualAccounts() {
        VirtualAccountModel.initVirtualAccounts();
    }

    /**
     * Passes null to the settings lookup and compares against the literal "Overnight" with the
     * constant first, so a null result gives false instead of throwing.
     */
    @Override
    public boolean isPositionCalculationOvernight() {
        return "Overnight".equals(PositionSettingsModel.getPositionCalculation(null));
    }

    @Override
    public boolean canCDPTrading() {
        return TradeConfigs.canCDPTrading();
    }
}
