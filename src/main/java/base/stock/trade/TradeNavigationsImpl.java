/*
 * Turns trade navigation requests into launched screens, in-app browser pages or dialogs, and
 * gates order entry behind permission, eligibility and server precondition checks. Most methods
 * build an Intent, fill it through the target screen's helper and pass it to
 * Navigations.startActivity; others forward to TradeDialogs, TradePermissionDialogs or
 * FingerprintUtils. Order entry is a chain of callbacks: startPlaceStockOrder, checkMlegGCD,
 * checkMlegStrategy and checkPermissionAndPreconditionBeforePlaceOrder each run the next step only
 * when their condition holds. The last step is startPlaceOrder with an IntentExtraProcessor, which
 * picks the order screen class. checkPreconditions fetches server rules for a product and action
 * and runs the given action only when none fail.
 */
package base.stock.trade;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import androidx.activity.ComponentActivity;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import base.stock.consts.Event;
import base.stock.data.Region;
import base.stock.data.SegType;
import base.stock.data.contract.Contract;
import base.stock.data.contract.ContractLeg;
import base.stock.tiger.trade.TradePrefs;
import base.stock.tiger.trade.TradeWeb;
import base.stock.tiger.trade.data.WithdrawalInfo;
import base.stock.tiger.trade.data.structurednotes.StructuredNotesInquiryDetail;
import base.stock.tiger.trade.data.structurednotes.StructuredNotesInquiryDetailInquiryInfo;
import base.stock.tiger.trade.data.structurednotes.StructuredNotesInquiryDetailInquiryResult;
import base.stock.tiger.trade.model.FingerprintModel;
import base.stock.tiger.trade.model.OrderModelCompat;
import base.stock.tiger.trade.model.SwitchAccountModel;
import base.stock.tiger.trade.model.TigerAccountModel;
import base.stock.tiger.trade.model.ElmeRioModel;
import base.stock.tools.L;
import base.stock.tools.Promise;
import base.stock.tools.ResourceUtil;
import base.stock.tools.ViewUtilKt;
import base.stock.tools.data.CollectionUtil;
import base.stock.tools.view.Toasts;
import base.stock.tools.view.ViewUtil;
import base.stock.trade.ui.AccountTransferRecordActivity;
import base.stock.trade.ui.AccruedInterestActivity;
import base.stock.trade.ui.ClosePositionCombosAdapter;
import base.stock.trade.ui.DividendRecordActivity;
import base.stock.trade.ui.ETFRiskConfirmActivity;
import base.stock.trade.ui.FundTransferActivity;
import base.stock.trade.ui.FutureTransferRecordActivity;
import base.stock.trade.ui.GlobalAccountOptionsActivity;
import base.stock.trade.ui.GroupAccountOptions;
import base.stock.trade.ui.IndexExplainTradeActivity;
import base.stock.trade.ui.InitTradePasswordActivity;
import base.stock.trade.ui.MainTradeFragment2;
import base.stock.trade.ui.MoneyDetailActivity;
import base.stock.trade.ui.OddLotStocksActivity;
import base.stock.trade.ui.OmnibusAccountOptionsActivity;
import base.stock.trade.ui.OmnibusAccountRiskActivityNew;
import base.stock.trade.ui.OmnibusUpgradeActivity;
import base.stock.trade.ui.OptRiskOmnibusActivity;
import base.stock.trade.ui.OptionRiskConfirmActivity;
import base.stock.trade.ui.OrderLimitSettingActivity;
import base.stock.trade.ui.PortfolioLiteFunctionsActivity;
import base.stock.trade.ui.PositionSettingsActivity;
import base.stock.trade.ui.R;
import base.stock.trade.ui.SecuritySettingsActivity;
import base.stock.trade.ui.TradeConfirmActivity;
import base.stock.trade.ui.TradeDialogs;
import base.stock.trade.ui.TradeDialogsKt;
import base.stock.trade.ui.TradePermissionDialogs;
import base.stock.trade.ui.TradeSettingsActivity;
import base.stock.trade.ui.TradeTimeActiveActivity;
import base.stock.trade.ui.UploadBankBillActivity;
import base.stock.trade.ui.VerifyBankAccountActivity;
import base.stock.trade.ui.VerifyBankCardActivity;
import base.stock.trade.ui.VerifyUserInfoActivity;
import base.stock.trade.ui.VirtualRewardActivity;
import base.stock.trade.ui.WithdrawDepositRecordActivity;
import base.stock.trade.ui.WithdrawalDetailActivity;
import base.stock.trade.ui.WithdrawalRequestsActivity;
import base.stock.trade.ui.accountswitch.TradeAccountSwitchActivity;
import base.stock.trade.ui.accountswitch.TradeAccountSwitchBottomDialog;
import base.stock.trade.ui.addoptionexercise.AddOptionExerciseActivity;
import base.stock.trade.ui.asset.AssetDetailActivity;
import base.stock.trade.ui.asset.MultiAssetDetailActivity;
import base.stock.trade.ui.asset.MultiAssetPreviewActivity;
import base.stock.trade.ui.asset.SIMAssetRecordActivity;
import base.stock.trade.ui.asset.SIMAssetResetActivity;
import base.stock.trade.ui.contra.ContraTradeLimitActivity;
import base.stock.trade.ui.contra.outstandingpositions.ContraOutstandingPositionActivity;
import base.stock.trade.ui.contra.settledpositions.ContraSettledPositionsActivity;
import base.stock.trade.ui.currecyexchange.AutoCurrencyConversionActivity;
import base.stock.trade.ui.currecyexchange.CurrencyExchangeActivity;
import base.stock.trade.ui.currecyexchange.ExchangeSubmittedActivity;
import base.stock.trade.ui.debitcard.DebitCardActivity;
import base.stock.trade.ui.dialogs.StockTradeDialog;
import base.stock.trade.ui.entrust.EntrustTradeActivity;
import base.stock.trade.ui.entrust.FundTransferDetailActivity;
import base.stock.trade.ui.entrust.ManagedAccountActivity;
import base.stock.trade.ui.entrust.StrategyDetailActivity;
import base.stock.trade.ui.entrust.TransferFundNoticeActivity;
import base.stock.trade.ui.fcn.FCNLifeCycleDetailActivity;
import base.stock.trade.ui.fcn.FCNLifeCycleManagerActivity;
import base.stock.trade.ui.fingerprint.FingerprintLock2VerifyActivity;
import base.stock.trade.ui.fingerprint.FingerprintLockOpenActivity;
import base.stock.trade.ui.fingerprint.FingerprintOpenActivity;
import base.stock.trade.ui.fingerprint.FingerprintUtils;
import base.stock.trade.ui.option.OptionTradeStrategyActivity;
import base.stock.trade.ui.optionexercise.OptionExerciseActivity;
import base.stock.trade.ui.optionexerciselist.OptionExerciseListActivity;
import base.stock.trade.ui.placeorder.BasePlaceOrderActivity;
import base.stock.trade.ui.placeorder.GlobalPlaceOrderActivity;
import base.stock.trade.ui.placeorder.OmnibusPlaceOrderActivity;
import base.stock.trade.ui.placeorder.PlaceOrderLiteActivity;
import base.stock.trade.ui.placeorder.VirtualPlaceOrderActivity;
import base.stock.trade.ui.structurednotes.inquiry.StrucNotesInquiryDetailActivity;
import base.stock.trade.ui.structurednotes.inquiry.StructuredNotesInquiryActivity;
import base.stock.trade.ui.structurednotes.inquiryhistory.StructuredNotesInquiryHistoryActivity;
import base.stock.trade.ui.structurednotes.placeorder.StructuredNotesPlaceOrderActivity;
import base.stock.trade.ui.structurednotes.placeordercomplete.StructuredNotesPlaceOrderCompleteActivity;
import base.stock.trade.ui.syep.SyepActivity;
import base.stock.trade.ui.widget.StockDetailPositionAndOrderView;
import base.stock.trade.utils.FunctionModuleHelper;
import base.stock.trade.utils.Prefs;
import base.stock.trade.utils.TradeUtils;

import com.google.android.material.bottomsheet.SimpleBottomDialog;
import com.quaroza.auth.data.Action;
import com.quaroza.auth.data.Precondition;
import com.quaroza.auth.model.CustomerModel;
import com.quaroza.common.OmnibusLimitedParam;
import com.quaroza.common.OnOkCallback;
import com.quaroza.common.QuickModifyOrderProvider;
import com.quaroza.common.SDKInterceptors;
import com.quaroza.kernel.KernelService;
import com.quaroza.kernel.api.Api;
import com.quaroza.kernel.api.WebApi;
import com.quaroza.kernel.data.AccountVerification;
import com.quaroza.kernel.data.ComboPosition;
import com.quaroza.kernel.data.ContractInfo;
import com.quaroza.kernel.data.EntrustInfo;
import com.quaroza.kernel.data.ExtraInfo;
import com.quaroza.kernel.data.Holding;
import com.quaroza.kernel.data.IBContract;
import com.quaroza.kernel.data.PriceType;
import com.quaroza.kernel.data.account.Account;
import com.quaroza.kernel.data.account.AccountAbilities;
import com.quaroza.kernel.data.account.InvestorStatus;
import com.quaroza.kernel.data.account.Status2;
import com.quaroza.kernel.data.config.Module;
import com.quaroza.kernel.data.quote.StockDetail;
import com.quaroza.kernel.data.quote.StockMarket;
import com.quaroza.kernel.data.structurednotes.FCNDetail;
import com.quaroza.kernel.data.trade.Order;
import com.quaroza.kernel.data.trade.OrderOrientation;
import com.quaroza.kernel.data.trade.OrderSide;
import com.quaroza.kernel.data.trade.OrderType;
import com.quaroza.kernel.data.trade.PlaceOrderLiteParam;
import com.quaroza.kernel.data.trade.PlaceOrderParam;
import com.quaroza.kernel.data.user.TradeCheck;
import com.quaroza.kernel.navigations.Navigations;
import com.quaroza.kernel.oauth.AccountKernelModel;
import com.quaroza.kernel.oauth.UniversalCustomerModel;
import com.quaroza.kernel.retrofit.UIResumedExecutorKt;
import com.quaroza.kernel.retrofit.UIThreadExecutor;
import com.quaroza.kernel.ui.MessageBottomSheet;
import com.quaroza.kernel.ui.MessageDialogs;
import com.quaroza.kernel.ui.StockDialogBaseBuilderKt;
import com.quaroza.kernel.ui.StockDialogButtonType;
import com.quaroza.kernel.utils.MathUtils;
import com.quaroza.kernel.utils.TrackPageUtils;
import com.quaroza.kernel.utils.TrackUtils;
import com.quaroza.quote.QuotePrefs;
import com.quaroza.quote.data.StrategyByOptionsData;
import com.quaroza.quote.data.StrategyByOptionsItem;
import com.quaroza.quote.data.StrategyByOptionsRequest;
import com.quaroza.quote.data.StrategyByOptionsResponse;
import com.quaroza.quote.model.OptionModel2;
import com.quaroza.stock.interfaces.AbStockDetailPositionAndOrderView;
import com.quaroza.stock.interfaces.IntentExtraProcessor;
import com.quaroza.stock.navigation.ITradeNavigations;
import com.quaroza.stock.navigation.ITradeUPNavigations;
import com.quaroza.stock.order.widget.HoldingShareDialog;
import com.quaroza.stock.ui.BaseStockActivity;
import com.quaroza.stock.ui.dialogs.DrawerDialog;
import com.quaroza.stock.ui.user.settings.TwoStepSettingsActivity;
import com.quaroza.stock.utils.InnerBrowserUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import java8.util.concurrent.CompletableFuture;
import java8.util.function.BooleanSupplier;
import java8.util.function.Predicate;

import kotlin.Unit;

/**
 * The class keeps no fields, so each call reads account, preference and service state at call
 * time. Callbacks from asynchronous requests run later through UIThreadExecutor or a UI-resumed
 * schedule, so they may run after the calling screen has changed state.
 */
public class TradeNavigationsImpl implements ITradeNavigations {

    /**
     * Passes a null expand string, so the risk screen receives a null data_expand extra.
     */
    @Override
    public void startOmnibusAccountRiskActivity(Context context, SegType segType) {
        startOmnibusAccountRiskActivity(context, null, segType);
    }

    /**
     * The segment is sent as its enum name, so the receiving screen reads a String, not a SegType.
     * segType must be non-null or name() throws NullPointerException.
     */
    @Override
    public void startOmnibusAccountRiskActivity(Context context, String expandItemString, SegType segType) {
        Intent intent = new Intent(context, OmnibusAccountRiskActivityNew.class);
        intent.putExtra("seg_type", segType.name());
        intent.putExtra("data_expand", expandItemString);
        Navigations.startActivity(context, intent);
    }

    /**
     * Forwards to the shared dialog helper, so the warning looks the same as elsewhere in the
     * trade module.
     */
    @Override
    public void showDlcWarning(Context context) {
        TradeDialogs.showDlcWarning(context);
    }

    /**
     * Only option contracts flagged old get the nonstandard-option bottom sheet before quick
     * ordering. Any other contract, including null, goes straight to
     * TradeDialogs.quickPlaceOrderAction with the same arguments.
     */
    @Override
    public void quickPlaceOrderAction(FragmentActivity activity, StockMarket contract, OrderType defOrderType, OrderOrientation orientation, double price, ContractInfo contractInfo) {
        if(contract != null && contract.isOption() && contract.getIsOld()){
            SimpleBottomDialog dialog = new SimpleBottomDialog();
            dialog.setSubTitle(ResourceUtil.getString(R.string.mobile_comm_common_nonstandard_option_trading_tip));
            dialog.setPositiveText(ResourceUtil.getString(R.string.mobile_comm_common_cancel_trancaction));
            dialog.setNegativeText(ResourceUtil.getString(R.string.mobile_comm_common_next_step));
            dialog.setSimpleBottomDialogListener(new SimpleBottomDialog.SimpleBottomDialogListener() {
                // The positive button, labelled as cancelling the transaction, runs no code, so no
                // order flow starts from it.
                @Override
                public void onPositiveClick() {
                }

                // The negative button, labelled next step, continues into the normal quick order
                // flow with the arguments captured from the outer call.
                @Override
                public void onNegativeClick() {
                    TradeDialogs.quickPlaceOrderAction(activity, contract, defOrderType, orientation, price, contractInfo);
                }
            });
            // The sheet needs a support fragment manager, so the cast requires an
            // AppCompatActivity whenever this branch runs; any other FragmentActivity throws
            // ClassCastException.
            dialog.show(((AppCompatActivity) activity).getSupportFragmentManager(), "");
        }else{
            TradeDialogs.quickPlaceOrderAction(activity, contract, defOrderType, orientation, price, contractInfo);
        }
    }

    /**
     * The static check on StockTradeDialog answers without building a dialog, unlike
     * prepareTradeDialog, which asks an instance.
     */
    @Override
    public boolean supportTradeType(IBContract contract, ContractInfo contractInfo, StockDetail stockDetail) {
        return StockTradeDialog.supportTradeType(contract, contractInfo, stockDetail);
    }

    /**
     * Checks option activity permission with null contract info and orientation, leaving both
     * decisions to the full overload.
     */
    @Override
    public boolean checkOptActPermission(Activity activity, IBContract contract) {
        return checkOptActPermission(activity, contract, null, null);
    }

    @Override
    public boolean checkOptActPermission(Activity activity, IBContract contract, ContractInfo contractInfo, OrderOrientation orientation) {
        return TradePermissionDialogs.checkOptActPermission(activity, contract, contractInfo, orientation);
    }

    @Override
    public Promise<Boolean, Unit> showCrossDayOrderWarnSimple(Activity context, Intent intent) {
        return TradeUtils.showCrossDayOrderWarnSimple(context, intent);
    }

    /**
     * prepareTradeDialog runs every local gate first; a null result means one gate stopped the
     * flow and nothing more happens. Otherwise checkTradeAction runs the HIN and crypto checks,
     * and the dialog is shown only if both call through.
     */
    @Override
    public void showTradeDialog(IBContract contract, ContractInfo contractInfo, StockDetail stockDetail, Fragment fragment) {
        StockTradeDialog stockTradeDialog = prepareTradeDialog(contract, contractInfo, stockDetail, fragment);
        L.code("showTradeDialog  " + stockTradeDialog);
        if (stockTradeDialog == null) {
            return;
        }
        // requireContext throws IllegalStateException if the fragment is detached, so this must
        // run while the fragment is attached.
        checkTradeAction(fragment.requireContext(), contract, contractInfo, () -> {
            stockTradeDialog.show(fragment);
        });
    }

    /**
     * Same gating as showTradeDialog, but the last step starts the trade for the given side
     * instead of showing the dialog. requireActivity is read inside the callback, so the fragment
     * must still be attached when the asynchronous checks finish.
     */
    @Override
    public void tradeAction(IBContract contract, ContractInfo contractInfo, StockDetail stockDetail, OrderSide action, Fragment fragment) {
        StockTradeDialog stockTradeDialog = prepareTradeDialog(contract, contractInfo, stockDetail, fragment);
        L.code("tradeAction " + stockTradeDialog);
        if (stockTradeDialog == null) {
            return;
        }
        checkTradeAction(fragment.requireContext(), contract, contractInfo,() -> {
            stockTradeDialog.onClickTrade(contract, stockDetail, action, contractInfo, fragment.requireActivity());
        });
    }

    /**
     * Two-stage gate: TradePermissionDialogs.checkHin runs first, and its callback runs the crypto
     * derivative check, which runs nextAction last. nextAction runs only if checkHin invokes its
     * callback.
     */
    public void checkTradeAction(Context context, IBContract contract, ContractInfo contractInfo, Runnable nextAction) {
        TradePermissionDialogs.checkHin(context, contract, () -> {
            checkBTCTradePermission(context, contractInfo, nextAction);
        });
    }

    /**
     * Only crypto derivative contracts go to the server trade check. For null contract info or any
     * other contract, nextAction runs at once on the calling thread.
     */
    public void checkBTCTradePermission(Context context, ContractInfo contractInfo, Runnable nextAction){
        if (contractInfo != null && contractInfo.isCryptoDerivative()) {
            checkBTCTradePermission(context, nextAction, contractInfo.getMarket());
        }else {
            nextAction.run();
        }
    }

    /**
     * Asks the server whether this customer may trade crypto, then on the UI thread runs either
     * the US or HK preconditions check, each with its local permission flag and a risk grade of at
     * least 4, or shows a residency restriction sheet. A null or unsuccessful response does
     * nothing, so action never runs. If crypto is enabled for a market that is neither US nor HK,
     * neither branch matches and action does not run.
     */
    @Override
    public void checkBTCTradePermission(Context context, Runnable action, String market) {
        CustomerModel.Companion.tradeCheck(AccountKernelModel.getCustomerId()).whenCompleteAsync((response, throwable) -> {
            if (response != null && response.get_isSucc()) {
                // market is compared with Region enum names, so it must be the exact name string,
                // for example "US", or both flags are false.
                boolean isUSMarket = Region.US.name().equals(market);
                boolean isHKMarket = Region.HK.name().equals(market);
                TradeCheck check = response.getData();
                // With a null TradeCheck payload, cryptoEnable is false and the user sees the
                // residency restriction sheet, not silence.
                boolean cryptoEnable = check != null && check.cryptoTradeEnable(isUSMarket, isHKMarket);
                if (cryptoEnable) {
                    if(isUSMarket) {
                        // The permission supplier is evaluated later inside checkPreconditions,
                        // only if a trade_permission precondition is returned. The grade predicate
                        // accepts levels 4 and above, so "R3" fails and "R4" passes.
                        checkPreconditions(context, action, "us_crypto_nonderivative", "order", () -> AccountKernelModel.isUSCryptoNonDerivativePermitted(), level -> level.intValue() >= 4);
                    } else if(isHKMarket) {
                        checkPreconditions(context, action, "hk_crypto_nonderivative", "order", () -> AccountKernelModel.isHKCryptoNonDerivativePermitted(), level -> level.intValue() >= 4);
                    }
                } else {
                    // The only button just closes the sheet, so in this case the requested action
                    // is dropped.
                    StockDialogBaseBuilderKt.commonBottomSheet(stockDialogBuilder -> {
                        stockDialogBuilder.setContent(R.string.mobile_comm_common_residency_restrictions);
                        stockDialogBuilder.setPositiveButton(ResourceUtil.getString(R.string.common_close_2), dialog -> null);
                        return null;
                    }).show(context);
                }
            }
        }, new UIThreadExecutor());
    }

    /**
     * Runs the gates in order and returns null at the first that blocks: account opening or
     * deposit guide (with a toast), unsupported trade type, limited OAuth trade permission, then
     * the US OTC and SG DLC limits. The dialog is created before the gates because
     * supportTradeType is asked of it. The host fragment is attached only after every gate passes.
     */
    private StockTradeDialog prepareTradeDialog(IBContract contract, ContractInfo contractInfo, StockDetail stockDetail, Fragment fragment) {
        StockTradeDialog stockTradeDialog = new StockTradeDialog(contract, stockDetail, contractInfo);
        // When the guide is opened, the completion toast tells the user why the trade did not
        // start.
        if (ElmeRioModel.openAccountOrDepositGuideIfNeed(fragment.requireActivity())) {
            Toasts.show(R.string.mobile_comm_common_complete_account_opening);
            return null;
        }
        if (!stockTradeDialog.supportTradeType()) {
            return null;
        }
        if (TradePermissionDialogs.isOauthTradePermissionLimited(fragment.requireActivity(), contract)) {
            return null;
        }
        // The OTC and DLC checks need the stock detail, so both are skipped when it is null and
        // the dialog may still be returned.
        if (stockDetail != null) {
            if (TigerAccountModel.isUsOtcTradePermissionLimited(fragment.requireActivity(), stockDetail)
                    || TigerAccountModel.isSgDlcTradePermissionLimited(fragment.requireActivity(), stockDetail)) {
                return null;
            }
        }
        stockTradeDialog.setHostFragment(fragment);
        return stockTradeDialog;
    }

    @Override
    public boolean isInvalidOmnibusTrade(IBContract contract, ContractInfo contractInfo) {
        return TradeDialogsKt.isInvalidOmnibusTrade(contract, contractInfo);
    }

    /**
     * Passes false as the third flag to the shared check; this overload offers no way to set it.
     */
    @Override
    public boolean isInvalidVirtualTrade(IBContract contract, ContractInfo contractInfo) {
        return TradeDialogsKt.isInvalidVirtualTrade(contract, contractInfo, false);
    }

    @Override
    public boolean tryFingerprintUnlock(Context context) {
        return FingerprintUtils.tryFingerprintUnlock(context);
    }

    @Override
    public void onFirstLiveTradeComplete(Context context) {
        FingerprintUtils.onFirstLiveTradeComplete(context);
    }

    /**
     * Always records that the app went to the background, whether or not the fingerprint lock is
     * enabled.
     */
    @Override
    public void enterBackground(Context context) {
        FingerprintLock2VerifyActivity.enterBackground(context);
    }

    /**
     * Unlike enterBackground, the foreground hook runs only while the fingerprint lock preference
     * is on, so no lock screen appears when the lock is disabled.
     */
    @Override
    public void enterForeground(Context context) {
        if (TradePrefs.isFingerprintLockEnable()) {
            FingerprintLock2VerifyActivity.enterForeground(context);
        }
    }

    @Override
    public void quickPlaceFutureOrderAction(Activity activity, StockDetail stockDetail, PriceType type, OrderOrientation orientation, ContractInfo contractInfo, double initPrice) {
        TradeDialogs.quickPlaceFutureOrderAction(activity, stockDetail, type, orientation, contractInfo, initPrice);
    }

    /**
     * Stops at the first gate that reports a limit: limited account for a buy, then verification
     * info. Only then does trade verification run, and its callback opens the buy order page.
     */
    @Override
    public void placeOrderWithBuyAction(Activity context, IBContract contract) {
        if (TradeDialogs.verifyLimitedAccount(context, contract, OrderOrientation.BUY)) {
            return;
        }
        if (TradePermissionDialogs.isVerificationInfoLimited(context, contract)) {
            return;
        }
        // The order page opens only from the verification callback, so a failed or cancelled
        // verification leaves the user on the current screen.
        TradeDialogs.verifyTrade(context, () -> ITradeNavigations.Companion.startPlaceOrder(context, contract, OrderOrientation.BUY));
    }

    @Override
    public void verifyTrade(Activity activity, OnOkCallback onOkCallback) {
        TradeDialogs.verifyTrade(activity, onOkCallback);
    }

    @Override
    public void verifyTradePassword(Activity activity, ExtraInfo extraInfo, OnOkCallback onOkCallback) {
        TradeDialogs.verifyTradePassword(activity, extraInfo, onOkCallback);
    }

    /**
     * Returns a future of the verify token instead of taking a callback, so callers can chain on
     * the result; the process string goes to the shared dialog unchanged.
     */
    @Override
    public CompletableFuture<AccountVerification.VerifyToken> verifyTradePassword2(ComponentActivity activity, ExtraInfo extraInfo, String process){
        return TradeDialogs.verifyTradePassword2(activity, extraInfo, process);
    }

    /**
     * Exposes every verification flag: fixVirtual, checkCurrentDeposit and alwaysVerify are passed
     * to TradeDialogs unchanged.
     */
    @Override
    public void verifyTrade(Activity activity, boolean fixVirtual, boolean checkCurrentDeposit, boolean alwaysVerify, OnOkCallback onOkCallback) {
        TradeDialogs.verifyTrade(activity, fixVirtual, checkCurrentDeposit, alwaysVerify, onOkCallback);
    }

    @Override
    public void showOrderAction(Activity activity, Order order, boolean showStockDetail, boolean fromDetailOrder, OnOkCallback onOkCallback, QuickModifyOrderProvider quickModifyOrderProvider) {
        TradeDialogs.showOrderAction(activity, order, showStockDetail, fromDetailOrder, onOkCallback, quickModifyOrderProvider);
    }

    @Override
    public void verifyEntrustTrade(Activity context, OnOkCallback onOkCallback) {
        TradeDialogs.verifyEntrustTrade(context, onOkCallback);
    }

    @Override
    public void recordFingerprintUnlockTime() {
        FingerprintModel.recordFingerprintUnlockTime();
    }

    /**
     * Group and detail ids are boxed Longs and may be null; MoneyDetailActivity's helper decides
     * how they go into the intent.
     */
    @Override
    public void startMoneyDetailPage(Context context, SegType segType, Long groupId, Long detailId) {
        Intent intent = new Intent(context, MoneyDetailActivity.class);
        MoneyDetailActivity.Companion.putExtras(intent, segType, groupId, detailId);
        Navigations.startActivity(context, intent);
    }

    /**
     * The helper writes the contract, strategy list, selected strategy and option symbols into the
     * intent, so the strategy screen starts with them preloaded.
     */
    @Override
    public void startOptionTradeStrategyPage(Context context, IBContract contract, ArrayList<String> list, String select, ArrayList<String> optionSymbolList) {
        Intent intent = new Intent(context, OptionTradeStrategyActivity.class);
        OptionTradeStrategyActivity.putOptionExtra(intent, contract, list, select, optionSymbolList);
        Navigations.startActivity(context, intent);
    }

    @Override
    public boolean isOmnibusFutPermissionLimited(Activity activity, IBContract contract) {
        return TradePermissionDialogs.isOmnibusFutPermissionLimited(activity, contract);
    }

    @Override
    public boolean isOmnibusWIPermissionLimited(AppCompatActivity appCompatActivity) {
        return TradePermissionDialogs.isOmnibusWIPermissionLimited(appCompatActivity);
    }

    /**
     * Defaults both the eKYC and bank card steps to on.
     */
    @Override
    public void startVerifyUserInfoPage(Context context, boolean skipAdditionStep){
        startVerifyUserInfoPage(context, skipAdditionStep, true, true);
    }

    @Override
    public void startVerifyUserInfoPage(Context context, boolean skipAdditionStep, boolean ekyc, boolean bankCard){
        Intent intent = new Intent(context, VerifyUserInfoActivity.class);
        VerifyUserInfoActivity.putExtra(intent, skipAdditionStep, ekyc, bankCard);
        Navigations.startActivity(context, intent);
    }

    /**
     * Maps the segment to the explanation screen's mode: FUT, DIGI and FUND each have their own
     * mode, and every other segment, including null, gets mode 8. The comparisons use ==, so a
     * null segment does not throw.
     */
    @Override
    public void startAssertIndexExplainPage(Context context, String expandItemString, SegType segType) {
        int indexMode;
        if (segType == SegType.FUT) {
            indexMode = 14;
        } else if (segType == SegType.DIGI) {
            indexMode = 19;
        } else if (segType == SegType.FUND) {
            indexMode = 20;
        } else {
            indexMode = 8;
        }
        Intent intent = new Intent(context, IndexExplainTradeActivity.class);
        IndexExplainTradeActivity.putAssetData(intent, indexMode, expandItemString);
        Navigations.startActivity(context, intent);
    }

    /**
     * Uses one fixed mode and carries the futures distinction as a separate flag, instead of
     * choosing the mode from the segment as the asset index page does.
     */
    @Override
    public void startAssetRiskIndexExplainPage(Context context, String expandItemString, boolean isFut) {
        Intent intent = new Intent(context, IndexExplainTradeActivity.class);
        IndexExplainTradeActivity.putAssetData(intent, 9, expandItemString);
        IndexExplainTradeActivity.putFutExtra(intent, isFut);
        Navigations.startActivity(context, intent);
    }

    /**
     * Sets only the data mode, with no expand string, so the screen shows its trade explanation
     * content.
     */
    @Override
    public void startTradeExplainPage(Context context){
        Intent intent = new Intent(context, IndexExplainTradeActivity.class);
        IndexExplainTradeActivity.putDataMode(intent, 13);
        Navigations.startActivity(context, intent);
    }

    /**
     * Both explanation pages open in the in-app browser with the same two false flags.
     */
    @Override
    public void startPositionSettingExplainPage(Context context) {
        Navigations.startInnerBrowser(context, WebApi.getPositionCostTypeUrl(), false, false);
    }

    @Override
    public void startPositionCalculationExplainPage(Context context) {
        Navigations.startInnerBrowser(context, TradeWeb.getPositionCalculationUrl(), false, false);
    }

    @Override
    public void startAccountTransferRecord(Context context) {
        Navigations.startActivity(context, new Intent(context, AccountTransferRecordActivity.class));
    }

    @Override
    public void startSecuritySetting(Context context) {
        Navigations.startActivity(context, new Intent(context, SecuritySettingsActivity.class));
    }

    @Override
    public void startOrderLimitSettingPage(Context context) {
        Navigations.startActivity(context, new Intent(context, OrderLimitSettingActivity.class));
    }

    @Override
    public void startFingerprintLockOpenActivity(Context context) {
        Navigations.startActivity(context, new Intent(context, FingerprintLockOpenActivity.class));
    }

    /**
     * Defaults fromPositionSetting to false.
     */
    @Override
    public void startTradeSettingPage(Context context){
        startTradeSettingPage(context, false);
    }

    /**
     * The flag goes under is_from_position_setting so the settings screen can tell it was opened
     * from position settings.
     */
    @Override
    public void startTradeSettingPage(Context context, boolean fromPositionSetting) {
        Intent intent = new Intent(context, TradeSettingsActivity.class);
        intent.putExtra("is_from_position_setting", fromPositionSetting);
        Navigations.startActivity(context, intent);
    }

    /**
     * Passes true through the upgrade screen's helper on every call from this entry point.
     */
    @Override
    public void startOmnibusOldUserUpgrade(Activity activity) {
        Intent intent = new Intent(activity, OmnibusUpgradeActivity.class);
        OmnibusUpgradeActivity.Companion.addExtras(intent, true);
        Navigations.startActivity(activity, intent);
    }

    @Override
    public void startAccruedInterest(Context context) {
        Navigations.startActivity(context, new Intent(context, AccruedInterestActivity.class));
    }

    /**
     * Lets the trade service decide whether the omnibus risk screen is used.
     */
    @Override
    public void startOptionRiskForResult(Activity activity, int requestCode) {
        startOptionRiskForResult(activity, requestCode, KernelService.getTradeService().isUsingOmnibus());
    }

    @Override
    public void startVirtualReward(Context context){
        Intent intent = new Intent(context, VirtualRewardActivity.class);
        Navigations.startActivity(context, intent);
    }

    /**
     * Launched for a result so the calling activity's onActivityResult receives requestCode.
     * Omnibus accounts get their own risk screen; all others get the standard option risk
     * confirmation.
     */
    @Override
    public void startOptionRiskForResult(Activity activity, int requestCode, boolean isOmnibus) {
        Intent intent;
        if (isOmnibus) {
            intent = new Intent(activity, OptRiskOmnibusActivity.class);
        } else {
            intent = new Intent(activity, OptionRiskConfirmActivity.class);
        }
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Fills the generic confirm page as successful, with a transfer title, a delay tip, a
     * view-order button and click type 1.
     */
    @Override
    public void startFutureConfirmPage(Context context, String detail) {
        startTradeConfirmPage(context, true,
                ResourceUtil.getString(R.string.common_transfer_1),
                detail,
                ResourceUtil.getString(R.string.common_tipsn_a_delay_in),
                ResourceUtil.getString(R.string.common_view_order),
                1);
    }

    /**
     * A null context returns without launching anything; the helper packs all six values into the
     * intent.
     */
    @Override
    public void startTradeConfirmPage(Context context, boolean successful, String title, String detail, String tips, String btnText, int clickType) {
        if (context == null) {
            return;
        }
        Intent intent = new Intent(context, TradeConfirmActivity.class);
        TradeConfirmActivity.Companion.addExtra(intent, title, successful, detail, tips, btnText, clickType);
        Navigations.startActivity(context, intent);
    }

    /**
     * Chooses the exchange type: futures segments give 2, digital give 3, all others 1. segType
     * must be non-null because isFut is called on it.
     */
    @Override
    public void startExchangeConfirmPage(Context context, String detail, SegType segType) {
        int type;
        if (segType.isFut()) {
            type = 2;
        } else if (segType.isDigi()) {
            type = 3;
        } else {
            type = 1;
        }
        Intent intent = new Intent(context, ExchangeSubmittedActivity.class);
        ExchangeSubmittedActivity.Companion.addExtra(intent, detail, type, segType);
        Navigations.startActivity(context, intent);
    }

    /**
     * Result-based launch; the caller's onActivityResult receives requestCode once bank card
     * verification finishes.
     */
    @Override
    public void startVerifyBankCard(AppCompatActivity activity, int requestCode) {
        Intent intent = new Intent(activity, VerifyBankCardActivity.class);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * The default exchange starts on the SEC segment with no source or target currency
     * preselected.
     */
    @Override
    public void startCurrencyExchange(Context context) {
        startCurrencyExchange(context, SegType.SEC, null, null);
    }

    @Override
    public void startCurrencyExchange(Context context, SegType segType, String srcCurrencyName, String dstCurrencyName) {
        Intent intent = new Intent(context, CurrencyExchangeActivity.class);
        CurrencyExchangeActivity.Companion.addExtras(intent, segType, srcCurrencyName, dstCurrencyName);
        Navigations.startActivity(context, intent);
    }

    @Override
    public void startVerifyBankAccount(Context context) {
        Intent intent = new Intent(context, VerifyBankAccountActivity.class);
        Navigations.startActivity(context, intent);
    }

    @Override
    public void startWithdrawalRequestPage(Context context) {
        Navigations.startActivity(context, new Intent(context, WithdrawalRequestsActivity.class));
    }

    @Override
    public void openFutureTransferRecord(Context context) {
        Navigations.startActivity(context, new Intent(context, FutureTransferRecordActivity.class));
    }

    @Override
    public void startFundTransferPage(Context context, SegType segTypeFrom, SegType segTypeTo) {
        Intent intent = new Intent(context, FundTransferActivity.class);
        FundTransferActivity.Companion.addExtra(intent, segTypeFrom, segTypeTo);
        Navigations.startActivity(context, intent);
    }

    @Override
    public void startOmnibusOddLotStocks(Context context) {
        Intent intent = new Intent(context, OddLotStocksActivity.class);
        Navigations.startActivity(context, intent);
    }

    @Override
    public void startAuStockTradePermissionPage(Context context) {
        Navigations.startInnerBrowser(context, TigerAccountModel.getAuStockLink());
    }

    /**
     * Result-based ETF risk launch for an Activity; the fragment overload further down can route
     * the result to a fragment instead.
     */
    @Override
    public void startETFRiskForResult(Activity activity, int requestCode, IBContract contract) {
        Intent intent = new Intent(activity, ETFRiskConfirmActivity.class);
        ETFRiskConfirmActivity.addExtras(intent, contract);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * The inquiry page opens only after the fcn/inquiry preconditions pass. No permission or grade
     * checker is given, so a trade_permission rule never blocks, a risk_assessment rule blocks
     * only when not passed, and any other rule blocks when not passed.
     */
    @Override
    public void startStructuredNotesInquiryActivity(Context context, ArrayList<String> symbols, String config) {
        checkPreconditions(context, () -> {
            Intent intent = new Intent(context, StructuredNotesInquiryActivity.class);
            StructuredNotesInquiryActivity.Companion.addExtras(intent, symbols, config);
            Navigations.startActivity(context, intent);
        }, "fcn", "inquiry", null, null);
    }

    @Override
    public void startStructuredNotesInquiryDetailActivity(Context context, long userInquiryId) {
        Intent intent = new Intent(context, StrucNotesInquiryDetailActivity.class);
        StrucNotesInquiryDetailActivity.Companion.addExtras(intent, userInquiryId);
        Navigations.startActivity(context, intent);
    }

    @Override
    public void startCreateTradePassword(Context context) {
        startCreateTradePassword(context, false);
    }

    @Override
    public void startCreateTradePassword(Context context, boolean login) {
        Intent intent = new Intent(context, InitTradePasswordActivity.class);
        Navigations.startActivity(context, intent);
    }

    /**
     * A null context returns early; the transfer id travels as a long under fund_transfer_id.
     */
    @Override
    public void startEntrustTransferDetail(Context context, long transferId) {
        if (context == null) {
            return;
        }
        Intent intent = new Intent(context, FundTransferDetailActivity.class);
        intent.putExtra("fund_transfer_id", transferId);
        Navigations.startActivity(context, intent);
    }

    /**
     * Parses the JSON string into WithdrawalInfo before attaching it, so the detail screen
     * receives a typed object instead of raw text.
     */
    @Override
    public void startWithdrawalDetailPage(Context context, String info) {
        WithdrawalInfo withdrawalInfo = WithdrawalInfo.Companion.fromJson(info);
        Intent intent = new Intent(context, WithdrawalDetailActivity.class);
        WithdrawalDetailActivity.Companion.addExtra(intent, withdrawalInfo);
        Navigations.startActivity(context, intent);
    }

    /**
     * A null context returns early, as in the other entrust entry points.
     */
    @Override
    public void startManagedAccountsActivity(Context context) {
        if (context == null) {
            return;
        }
        Intent intent = new Intent(context, ManagedAccountActivity.class);
        Navigations.startActivity(context, intent);
    }

    @Override
    public void startEntrustTrade(Context context) {
        Navigations.startActivity(context, new Intent(context, EntrustTradeActivity.class));
    }

    /**
     * Uses the Activity's own startActivityForResult so the notice screen can reply with
     * requestCode. Strategy id, amount, direction and currency go as separate extras.
     */
    @Override
    public void startFundTransferNotice(Activity context, long currentStrategyId, double strategyDeposit, boolean transferIn, String strategyCurrency, int requestCode) {
        if (context == null) {
            return;
        }
        Intent intent = new Intent(context, TransferFundNoticeActivity.class);
        intent.putExtra("strategy_id", currentStrategyId);
        intent.putExtra("amount", strategyDeposit);
        intent.putExtra("transfer_in", transferIn);
        intent.putExtra("currency", strategyCurrency);
        context.startActivityForResult(intent, requestCode);
    }

    @Override
    public void startFingerprintOpenActivity(Context context) {
        Navigations.startActivity(context, new Intent(context, FingerprintOpenActivity.class));
    }

    /**
     * Defaults to no custom URL, so the standard deposit web page is used.
     */
    @Override
    public void startDepositPage(Context context) {
        startDepositPage(context, null);
    }

    /**
     * An SDK trade action interceptor that returns true takes over and nothing else runs. When
     * isTradeUp() is true, ITradeUPNavigations handles the deposit. Otherwise the deposit web page
     * opens in the in-app browser and a deposit event is logged after the launch.
     */
    @Override
    public void startDepositPage(Context context, String url) {
        if (SDKInterceptors.INSTANCE.getTradeActionInterceptor().onOpenDepositPage()) {
            return;
        }
        if (KernelService.getAndroidService().isTradeUp()) {
            ITradeUPNavigations.Companion.startDepositPage(context);
            return;
        }
        // 入金
        String depositUrl = WebApi.URL_WEB_DEPOSIT;
        // 如果url存在且不为空，那么便使用此url作为入金页面地址
        if (!TextUtils.isEmpty(url)) {
            // Only a non-empty url replaces the default; null and "" both keep
            // WebApi.URL_WEB_DEPOSIT.
            depositUrl = url;
        }
        InnerBrowserUtil.startInnerBrowser(context, depositUrl, "", 0, true,
                true, false,
                true, "Deposit");
        KernelService.getAndroidService().logDepositEvent(context);
    }

    /**
     * Does nothing if context or strategy is null; otherwise passes the symbol, the short name as
     * title and the strategy id.
     */
    @Override
    public void startStrategyDetailPage(Context context, EntrustInfo strategy) {
        if (context == null) {
            return;
        }
        if (strategy == null) {
            return;
        }
        Intent intent = new Intent(context, StrategyDetailActivity.class);
        intent.putExtra("symbol", strategy.getSymbol());
        intent.putExtra("title", strategy.getShortName());
        intent.putExtra("strategy_id", strategy.getStrategyId());
        Navigations.startActivity(context, intent);
    }

    /**
     * Static form for callers that already hold a parsed WithdrawalInfo and do not need the JSON
     * step of the instance overload.
     */
    public static void startWithdrawalDetailPage(Context context, WithdrawalInfo withdrawalInfo) {
        Intent intent = new Intent(context, WithdrawalDetailActivity.class);
        WithdrawalDetailActivity.Companion.addExtra(intent, withdrawalInfo);
        Navigations.startActivity(context, intent);
    }

    /**
     * With a fragment, the result goes to that fragment's onActivityResult under requestCode.
     * Without one, the screen starts normally and no result comes back. Orientation is an enum, so
     * it is stored as a Serializable extra.
     */
    @Override
    public void startETFRiskForResult(Context context, Fragment fragment, int requestCode, OrderOrientation orientation, IBContract contract){
        Intent intent = new Intent(context, ETFRiskConfirmActivity.class);
        intent.putExtra("orientation", orientation);
        ETFRiskConfirmActivity.addExtras(intent, contract);
        if (fragment != null) {
            fragment.startActivityForResult(intent, requestCode);
        } else {
            Navigations.startActivity(context, intent);
        }
    }

    @Override
    public void startAccountOptionsActivity(Context context, boolean isOmnibus) {
        startBaseAccountOptionsActivity(context, isOmnibus);
    }

    /**
     * Starts with the omnibus options screen and replaces the intent with the global one when
     * isOmnibus is false.
     */
    public static void startBaseAccountOptionsActivity(Context context, boolean isOmnibus) {
        Intent intent = new Intent(context, OmnibusAccountOptionsActivity.class);
        if (!isOmnibus) {
            intent = new Intent(context, GlobalAccountOptionsActivity.class);
        }
        Navigations.startActivity(context, intent);
    }

    /**
     * Passes a null segment and group type to the full overload.
     */
    public static void startPositionSettingPage(Context context) {
        startPositionSettingPage(context, null, null);
    }

    /**
     * The settings screen builds its own intent from the segment and group type through newIntent.
     */
    public static void startPositionSettingPage(Context context, SegType segType, String secGroupType) {
        Navigations.startActivity(context, PositionSettingsActivity.newIntent(context, segType, secGroupType));
    }

    /**
     * Both this and startPlaceStockOrder pass -2.147483648E9, equal to Integer.MIN_VALUE as a
     * double, as proSell. It is forwarded unchanged into PlaceOrderParam.build.
     */
    @Override
    public void startPlaceOrder(Context activity, IBContract contract, OrderOrientation orientation) {
        startPlaceOrder(activity, contract, orientation, -2.147483648E9);
    }

    @Override
    public void startPlaceStockOrder(Context context, IBContract contract, OrderOrientation orientation) {
        startPlaceOrder(context, contract, orientation, -2.147483648E9);
    }

    /**
     * Opens an order screen with no contract. getPlaceOrderActivity() passes null params, which
     * shouldUsePlaceOrderLite treats as lite, so the lite screen is chosen.
     */
    @Override
    public void startPlaceOrder(final Context activity) {
        Intent intent = new Intent(activity, getPlaceOrderActivity());
        BasePlaceOrderActivity.Companion.addExtras(intent, true);
        Navigations.startActivity(activity, intent);
    }

    /**
     * Goes through the static builder with no fragment, stock detail or order type and an initial
     * price of 0.
     */
    @Override
    public void startPlaceOrder(final Context activity, IBContract contract, OrderOrientation orientation, double proSell) {
        startPlaceStockOrder(activity, null, contract, null, orientation, 0, null, proSell);
    }

    @Override
    public void startPlaceOrder(final Context context, PlaceOrderParam params) {
        startPlaceStockOrder(context, null, params);
    }

    /**
     * Unlike the two-argument overload, this passes the fragment on, so the ETF risk screen can
     * return its result to that fragment.
     */
    @Override
    public void startPlaceOrder(Context context, Fragment fragment, PlaceOrderParam params) {
        startPlaceStockOrder(context, fragment, params);
    }

    /**
     * Packs the loose arguments into a PlaceOrderParam so every entry point reaches the same
     * branching below.
     */
    public static void startPlaceStockOrder(final Context context, Fragment fragment, IBContract contract, StockDetail stockDetail, OrderOrientation orientation, double initPrice, OrderType orderType, double proSell) {
        startPlaceStockOrder(context, fragment, PlaceOrderParam.build(contract, stockDetail, orderType, orientation, initPrice, proSell));
    }

    /**
     * Three exclusive paths. A leveraged ETF without a signed disclaimer either shows a risk
     * notice (real accounts when isTradeUp() is true) or opens the ETF risk screen for a result.
     * An old option or multi-leg contract shows the nonstandard option sheet first. Everything
     * else passes the ratio prompt, the strategy lookup and the bond or crypto gate before the
     * order page opens.
     */
    public static void startPlaceStockOrder(final Context context, Fragment fragment, final PlaceOrderParam params) {
        Activity activity = ViewUtilKt.contextToActivity(context);
        // Once the ETF disclaimer is signed, leveraged ETF orders skip this branch and go through
        // the regular checks at the end.
        if (params.getStockDetail() != null && params.getStockDetail().isETFLeverage() && !AccountKernelModel.isSignETFDisclaimer()) {
            if (KernelService.getAndroidService().isTradeUp()) {
                // Defined once so the dialog's continue button and the virtual account path open
                // the order page the same way, with the pending transition and all params copied
                // into the intent.
                Runnable actionStartPlaceOrder  = () -> ITradeNavigations.Companion.startPlaceOrder(context, intent -> {
                    BaseStockActivity.setPendingTransition(intent, params.getPendingTransition());
                    BasePlaceOrderActivity.Companion.addExtras(intent, params);
                });
                // Virtual accounts skip the leveraged risk notice and open the order page
                // directly.
                if(!TigerAccountModel.isUsingVirtual()) {
                    // The notice body joins three strings with blank lines between them.
                    String content = ResourceUtil.getString(R.string.common_dear_investor) + "\n\n"
                            + ResourceUtil.getString(R.string.common_the_underlying_asset_is_a_1) + "\n\n"
                            +ResourceUtil.getString(R.string.common_the_underlying_asset_is_subject);

                    // Only the continue button starts the order page; the cancel listener is null.
                    MessageDialogs.showMessage(context, false,
                            ResourceUtil.getString(R.string.common_transaction_risk_notification_of_leveraged),
                            content,
                            ResourceUtil.getString(R.string.common_continue_placing_order_1),
                            ResourceUtil.getString(R.string.mobile_comm_common_cancel),
                            (dialog, which) -> actionStartPlaceOrder.run(), null);

                }else {
                    actionStartPlaceOrder.run();
                }
            } else {
                if (params != null) {
                    // Uses request code 2 for the ETF risk result and passes the order side so the
                    // risk screen knows the direction.
                    ITradeNavigations.Companion.startETFRiskForResult(context, fragment,
                            2, params.getOrientation(), params.getStockDetail());
                }
            }
        }else if(params.getContract() != null && (params.getContract().isOption() || params.getContract().isMLEG()) && params.getContract().getIsOld()){
            SimpleBottomDialog dialog = new SimpleBottomDialog();
            dialog.setSubTitle(ResourceUtil.getString(R.string.mobile_comm_common_nonstandard_option_trading_tip));
            dialog.setPositiveText(ResourceUtil.getString(R.string.mobile_comm_common_cancel_trancaction));
            dialog.setNegativeText(ResourceUtil.getString(R.string.mobile_comm_common_next_step));
            dialog.setSimpleBottomDialogListener(new SimpleBottomDialog.SimpleBottomDialogListener() {
                @Override
                public void onPositiveClick() {
                }

                @Override
                public void onNegativeClick() {
                    // Next step opens the order page with the same extras as the normal path,
                    // skipping the ratio, strategy and permission checks.
                    ITradeNavigations.Companion.startPlaceOrder(context, intent -> {
                        BaseStockActivity.setPendingTransition(intent, params.getPendingTransition());
                        BasePlaceOrderActivity.Companion.addExtras(intent, params);
                    });

                }
            });
            // The sheet is shown only when the context resolves to an AppCompatActivity; otherwise
            // no sheet appears and the order page does not open.
            if(activity instanceof AppCompatActivity) {
                dialog.show(((AppCompatActivity) activity).getSupportFragmentManager(), "");
            }
        } else {
            // The order matters: the ratio prompt may set params quantity, the strategy lookup may
            // replace params contract, and only then is the final contract checked for bond or
            // crypto permission.
            checkMlegGCD(context, params, () -> {
                checkMlegStrategy(context, params, () -> {
                    checkPermissionAndPreconditionBeforePlaceOrder(params.getContract(), params.getStockDetail(), context,
                            () -> ITradeNavigations.Companion.startPlaceOrder(context, intent -> {
                                BaseStockActivity.setPendingTransition(intent, params.getPendingTransition());
                                BasePlaceOrderActivity.Companion.addExtras(intent, params);
                            }));
                });
            });
        }
    }

    /**
     * For a multi-leg contract with more than one leg and no strategy key, asks which strategy the
     * legs form. If the answer has both a key and a name, params gets a new contract carrying them
     * before action runs. A failed request, no strategy, or an empty key or name stops the flow.
     * Other contracts, or a context that is not an AppCompatActivity, continue at once.
     */
    private static void checkMlegStrategy(Context context, PlaceOrderParam params, Runnable action) {
        Activity activity = ViewUtilKt.contextToActivity(context);
        IBContract contract = params.getContract();
        List<ContractLeg> legs = params.getContractMlegLegs();
        if (activity instanceof AppCompatActivity && contract != null && contract.isMLEG() && legs != null && legs.size() > 1 && TextUtils.isEmpty(contract.getMlegKey())) {
            List<StrategyByOptionsItem> reqItems = new ArrayList<>();
            // Each leg becomes one request item with symbol, right, expiry, strike, direction and
            // size, in the same order as the legs.
            for (int i = 0; i < legs.size(); i++) {
                ContractLeg leg = legs.get(i);
                reqItems.add(new StrategyByOptionsItem(
                    leg.getSymbol(),
                    leg.getRightString(),
                    leg.getExpiryLong(),
                    leg.getStrike(),
                    leg.getDirection(),
                    leg.getSize())
                );
            }
            StrategyByOptionsRequest request = new StrategyByOptionsRequest(null, reqItems);
            CompletableFuture<StrategyByOptionsResponse> future = OptionModel2.Companion.getStrategyByOptions(request);
            // The callback is scheduled against the activity, so the contract update and next step
            // are tied to that screen's lifecycle.
            UIResumedExecutorKt.scheduleUIResumed(future, (AppCompatActivity) activity).whenComplete((r, e) -> {
                if (e == null) {
                    StrategyByOptionsData strategy = r.getStrategy();
                    if (strategy != null) {
                        String comboType = strategy.getStrategyKey();
                        String comboTypeDesc = strategy.getName();
                        if (!TextUtils.isEmpty(comboType) && !TextUtils.isEmpty(comboTypeDesc)) {
                            // Calls setters only on a new contract filled through update, so the
                            // caller's original contract object never gets the strategy name or
                            // key.
                            IBContract newContract = new IBContract();
                            IBContract paramContract = params.getContract();
                            if (paramContract != null) {
                                newContract.update(paramContract);
                            }
                            newContract.setMlegName(comboTypeDesc);
                            newContract.setMlegKey(comboType);
                            params.setContract(newContract);
                            action.run();
                        }
                    }
                }
            });
        } else {
            action.run();
        }
    }

    /**
     * When a multi-leg order has more than one leg and the ratio prompt has not been confirmed
     * before, finds the greatest common divisor of the leg sizes. If it exceeds 1, the user is
     * asked to divide the ratio. For sizes 2, 4 and 6: gcd 2, param1 "2/4/6", param2 "1/2/3", and
     * confirming sets quantity to 2. A gcd of 1 or any other contract continues at once.
     */
    private static void checkMlegGCD(Context context, PlaceOrderParam params, Runnable action) {
        Activity activity = ViewUtilKt.contextToActivity(context);
        IBContract contract = params.getContract();
        List<ContractLeg> legs = params.getContractMlegLegs();
        if (contract != null && activity instanceof AppCompatActivity && contract.isMLEG() && legs != null && legs.size() > 1 && !QuotePrefs.isOptionVolumeDialogShown()) {
            List<Integer> sizeList = new ArrayList<>();
            for (int i = 0; i < legs.size(); i++) {
                sizeList.add(legs.get(i).getSize());
            }
            int gcd = MathUtils.INSTANCE.getGCD(sizeList);
            if (gcd > 1) {
                StringBuilder param1 = new StringBuilder();
                StringBuilder param2 = new StringBuilder();
                for (int i = 0; i < legs.size(); i++) {
                    // A slash is added before every size except the first, judged by whether each
                    // builder already holds text, so both strings stay aligned leg for leg.
                    if (!param1.toString().isBlank()) {
                        param1.append("/");
                    }
                    if (!param2.toString().isBlank()) {
                        param2.append("/");
                    }
                    param1.append(legs.get(i).getSize());
                    param2.append(legs.get(i).getSize() / gcd);
                }
                // The message is formatted with the original sizes, the divided sizes and the
                // divisor, in that order.
                SimpleBottomDialog dialog = SimpleBottomDialog.newInstance(
                    ResourceUtil.getString(R.string.common_prompt),
                    ResourceUtil.getString(R.string.mobile_comm_common_option_ratio_divide_tip, param1.toString(), param2.toString(), gcd),
                    ResourceUtil.getString(R.string.common_confirm_9),
                    ResourceUtil.getString(R.string.common_cancel),
                    (view) -> null
                );
                // Confirming stores that the prompt was shown, so later multi-leg orders skip this
                // check entirely. The common factor moves into quantity before continuing.
                dialog.onPositiveClick(() -> {
                    QuotePrefs.setShowOptionVolumeDialog(true);
                    params.setQuantity(gcd);
                    action.run();
                    return null;
                });
                dialog.show(((AppCompatActivity) activity).getSupportFragmentManager(), "volume");
            } else {
                action.run();
            }
        } else {
            action.run();
        }
    }

    /**
     * Only bond and digital currency contracts are gated; anything else, including null, calls
     * onOK at once. Both kinds are tradable only on an omnibus account that is not FA; any other
     * account gets a not-supported dialog and onOK never runs.
     */
    private static void checkPermissionAndPreconditionBeforePlaceOrder(Contract contract, StockDetail stockDetail, Context context, OnOkCallback onOkCallback) {
        if(contract != null && (contract.isBond() || contract.isDigiccy())){
            if(TigerAccountModel.isUsingOmnibus() && !TigerAccountModel.isUsingOmnibusFA()){
                if(contract.isBond()) {
                    // Individual accounts with treasury permission must also pass the treasury
                    // preconditions with a risk grade at least the bond's rating. Without the
                    // permission they are offered the treasury permission page, opened for result
                    // with request code 5 when an Activity is available.
                    if (TigerAccountModel.getActualCurrentStatus().isIndividual()) {
                        if(AccountKernelModel.isTreasuryTradePermitted()) {
                            // The stock detail is loaded first because the product risk rating
                            // comes from it. The follow-up is posted to the main looper so any
                            // dialog or navigation that follows runs on the UI thread.
                            KernelService.getQuoteService().loadBondStockDetailData(contract, () -> new Handler(Looper.getMainLooper()).post(() -> {
                                final StockDetail detail = KernelService.getQuoteService().getStockDetail(contract.getKey());
                                // If the detail or its risk rating is missing, nothing follows and
                                // onOK is not called.
                                if (detail != null && detail.getRiskRatingValue() != null) {
                                    int productRiskScore = detail.getRiskRatingValue();
                                    // A bond rated 3 needs an assessment grade of 3 or more, so
                                    // "R2" fails and shows the precondition's action.
                                    ITradeNavigations.Companion.checkPreconditions(context, () -> onOkCallback.onOK(), "treasury", "default", null, (grade) -> grade.intValue() >= productRiskScore );
                                }
                            }));
                        }else{
                            StockDialogBaseBuilderKt.commonStockDialog(builder -> {
                                builder.setContent(ResourceUtil.getString(R.string.mobile_comm_common_no_treasury_trade_permission));
                                builder.setPositiveButton(ResourceUtil.getString(R.string.mobile_comm_common_go_access), dialog -> {
                                    String url = WebApi.getTreasuryPermissionUrl(KernelService.getTradeService().getCurrentAccountCustomerId());
                                    Activity activity = ViewUtilKt.contextToActivity(context);
                                    if (activity != null) {
                                        Navigations.startInnerBrowserForResult(activity, url, 5);
                                    } else {
                                        Navigations.startInnerBrowser(context, url);
                                    }
                                    return null;
                                });
                                builder.setNegativeButton(ResourceUtil.getString(R.string.common_cancel), StockDialogButtonType.Negative, dialog -> null);
                                return null;
                            }).show(context);
                        }
                    }else{
                        // Non-individual accounts are checked on the permission flag alone, with
                        // no preconditions and no risk grade.
                        if(AccountKernelModel.isTreasuryTradePermitted()){
                            onOkCallback.onOK();
                        }else {
                            StockDialogBaseBuilderKt.commonStockDialog(stockDialogBuilder -> {
                                stockDialogBuilder.setTitle(ResourceUtil.getString(R.string.mobile_comm_common_prompt));
                                stockDialogBuilder.setContent(ResourceUtil.getString(R.string.mobile_comm_common_fa_no_treasury_permission));
                                stockDialogBuilder.setPositiveButton(ResourceUtil.getString(R.string.mobile_comm_common_done), dialog -> null);
                                return null;
                            }).show(context);
                        }
                    }
                }else if(contract.isDigiccy()){
                    // Crypto trading needs the digital currency flag. With a known product risk
                    // rating, the hk_crypto preconditions must pass with a grade at least that
                    // rating; without one, onOK runs at once.
                    if(AccountKernelModel.isDigiccyTradeEnable()){
                        if (stockDetail != null && stockDetail.getRiskRatingValue() != null) {
                            // checkPreconditions
                            int productRiskScore = stockDetail.getRiskRatingValue();
                            ITradeNavigations.Companion.checkPreconditions(context, () -> onOkCallback.onOK(), "hk_crypto", "default", null, (grade) -> grade.intValue() >= productRiskScore);
                        }else{
                            onOkCallback.onOK();
                        }
                    }else{
                        // Without the flag, the go-access button shows an opening notice for
                        // institutional accounts and opens the digital currency link for
                        // individuals, for result when an Activity is available.
                        StockDialogBaseBuilderKt.commonStockDialog(builder -> {
                            builder.setContent(ResourceUtil.getString(R.string.common_your_account_is_not_open));
                            builder.setPositiveButton(ResourceUtil.getString(R.string.mobile_comm_common_go_access), dialog -> {
                                if (!TigerAccountModel.getActualCurrentStatus().isIndividual()) {
                                    //机构客户
                                    MessageBottomSheet.showMessage(context, 0, R.string.mobile_comm_common_institutional_account_va_opening_notification);

                                }else{
                                    String url = TigerAccountModel.getDigiccyLink();
                                    Activity activity = ViewUtilKt.contextToActivity(context);
                                    if(activity!= null){
                                        Navigations.startInnerBrowserForResult(activity, url, 5);
                                    }else{
                                        Navigations.startInnerBrowser(context, url);
                                    }
                                }
                                return null;
                            });
                            builder.setNegativeButton(ResourceUtil.getString(R.string.common_cancel), StockDialogButtonType.Negative, dialog -> null);
                            return null;
                        }).show(context);
                    }
                }
            }else{
                StockDialogBaseBuilderKt.commonStockDialog(stockDialogBuilder -> {
                    stockDialogBuilder.setContent(ResourceUtil.getString(R.string.common_trading_is_not_yet_supporte));
                    stockDialogBuilder.setPositiveButton(ResourceUtil.getString(R.string.mobile_comm_common_done), dialog ->  null);
                    return null;
                }).show(context);
            }
        }else{
            onOkCallback.onOK();
        }
    }

    /**
     * Close orders use the same extra-processor path as other entries, so the order screen is
     * chosen from the extras that addCloseExtras writes.
     */
    @Override
    public void startCloseOrder(Context context, IBContract contract, long quantity, int quantityUnit) {
        startPlaceOrder(context, intent -> BasePlaceOrderActivity.Companion.addCloseExtras(intent, contract, quantity, quantityUnit));
    }

    /**
     * Fills a blank intent through the processor, reads back forcePro, security type, grey market,
     * modify, order type and odd-lot values, and uses them to choose the order screen class. The
     * processor must run before these reads or they see an empty intent. A null processor leaves
     * the intent empty.
     */
    @Override
    public void startPlaceOrder(Context context, IntentExtraProcessor processor) {
        Intent intent = new Intent();
        if (processor != null) {
            processor.process(intent);
        }
        PlaceOrderLiteParam params = new PlaceOrderLiteParam(
                BasePlaceOrderActivity.forcePro(intent),
                BasePlaceOrderActivity.getContractSecType(intent),
                BasePlaceOrderActivity.isGreyMkt(intent),
                BasePlaceOrderActivity.isModify(intent),
                BasePlaceOrderActivity.getOrderType(intent),
                BasePlaceOrderActivity.isOddLots(intent)
        );
        // The component is set last because the class depends on the extras read above.
        intent.setClass(context, getPlaceOrderActivity(params));
        Navigations.startActivity(context, intent);
    }

    /**
     * Opens the futures asset view without a new task flag.
     */
    @Override
    public void startFutureAssetPage(Context context, boolean invisibleMore) {
        startAssetDetailPage(context, false, SegType.FUT, invisibleMore);
    }

    /**
     * Both overloads land on the SEC segment with the more-options section visible.
     */
    @Override
    public void startElmeRioAccountDetail(Context context) {
        startAssetDetailPage(context, false, false);
    }

    @Override
    public void startElmeRioAccountDetail(Context context, boolean isNewTask) {
        startAssetDetailPage(context, isNewTask, false);
    }

    @Override
    public void startSIMReset(Context context) {
        Intent intent = new Intent(context, SIMAssetResetActivity.class);
        Navigations.startActivity(context, intent);
    }

    @Override
    public void startSIMResetHistory(Context context){
        Intent intent = new Intent(context, SIMAssetRecordActivity.class);
        Navigations.startActivity(context, intent);
    }

    /**
     * The from value is handed to the preview screen's helper so the screen knows where it was
     * opened from.
     */
    @Override
    public void startMultiAssetPreviewPage(Context context, String from) {
        Intent intent = new Intent(context, MultiAssetPreviewActivity.class);
        MultiAssetPreviewActivity.addExtra(intent, from);
        Navigations.startActivity(context, intent);
    }

    /**
     * Forwards to TradeDialogs; returns true when the account is limited for this contract and
     * side, as used by placeOrderWithBuyAction above.
     */
    @Override
    public boolean verifyLimitedAccount(Context appCompatActivity, IBContract contract, OrderOrientation orientation) {
        return TradeDialogs.verifyLimitedAccount(appCompatActivity, contract, orientation);
    }

    /**
     * Defaults the segment to SEC.
     */
    @Override
    public void startAssetDetailPage(Context context, boolean isNewTask, boolean invisibleMore) {
        startAssetDetailPage(context, isNewTask, SegType.SEC, invisibleMore);
    }

    /**
     * Defaults isScrollDown to false.
     */
    @Override
    public void startAssetDetailPage(Context context, boolean isNewTask, SegType segType, boolean invisibleMore) {
        startAssetDetailPage(context,isNewTask, segType,invisibleMore,false);
    }

    @Override
    public void startTradeAccountSwitch(Context context) {
        Intent intent = new Intent(context, TradeAccountSwitchActivity.class);
        Navigations.startActivity(context, intent);
    }

    /**
     * Accounts that are neither virtual nor omnibus get the single asset screen; virtual or
     * omnibus accounts get the multi-asset screen with a seg_type extra. skip_multi_asset and
     * scroll_down are always added. The new task flag allows a launch from a context that is not
     * an Activity.
     */
    @Override
    public void startAssetDetailPage(Context context, boolean isNewTask, SegType segType, boolean invisibleMore, Boolean isScrollDown) {
        final Intent intent;
        if (!ElmeRioModel.isUsingVirtual() && !ElmeRioModel.isUsingOmnibus()) {
            intent = new Intent(context, AssetDetailActivity.class);
        } else {
            intent = new Intent(context, MultiAssetDetailActivity.class);
            intent.putExtra("seg_type", segType != null ? (Serializable) segType.name() : (Serializable) SegType.SEC);
        }
        intent.putExtra("skip_multi_asset", invisibleMore);
        intent.putExtra("scroll_down", isScrollDown);
        if (isNewTask) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        Navigations.startActivity(context, intent);
    }

    /**
     * Parses the JSON order and reuses the Order overload.
     */
    @Override
    public void startModifyOrder(Context requireContext, String orderStr) {
        startModifyOrder(requireContext, Order.fromJson(orderStr));
    }

    /**
     * A null order does nothing. A page navigation interceptor may take over the modify flow by
     * order id. Otherwise the order is serialized back to a string and sent with its security
     * type, top order type and fractional-share flag, which the extra-processor path uses to
     * choose the screen.
     */
    public static void startModifyOrderStatic(Context requireContext, Order order) {
        if (order != null) {
            String id = String.valueOf(order.getOrderId());
            if (SDKInterceptors.INSTANCE.getPageNavigationInterceptor() != null && SDKInterceptors.INSTANCE.getPageNavigationInterceptor().openCustomModifyOrderPage(id)) {
                return;
            }
            String extra = Order.toString(order);
            ITradeNavigations.Companion.startPlaceOrder(requireContext, intent -> BasePlaceOrderActivity.Companion.addModifyExtras(intent, extra, order.getSecType(), order.getTopOrderType(),
                    order.isFractionalShare()));
        }
    }

    @Override
    public void startModifyOrder(Context requireContext, Order order) {
        startModifyOrderStatic(requireContext, order);
    }

    /**
     * orderId must parse as a long or Long.parseLong throws NumberFormatException before any
     * request. A loaded order opens the modify page, a failure shows its message, and a null order
     * with no error does nothing.
     */
    @Override
    public void startModifyOrderById(Context requireContext, String orderId) {
        ElmeRioModel.loadOrderDetail(Long.parseLong(orderId), Event.ORDER_DETAIL, false).whenComplete((order, throwable) -> {
            if (order != null) {
                ITradeNavigations.Companion.startModifyOrder(requireContext, order);
            } else if (throwable != null) {
                Toasts.show(requireContext, throwable.getMessage());
            }
        });
    }

    /**
     * Null params make shouldUsePlaceOrderLite return true, so this always resolves to the lite
     * screen.
     */
    private Class getPlaceOrderActivity() {
        return getPlaceOrderActivity(null);
    }

    /**
     * Tries lite first, then global for FD or ND accounts, then omnibus for omnibus accounts or
     * odd lots, else virtual. Lite is taken whenever params is null or not odd-lot, so the later
     * branches only see odd-lot params; an odd-lot order on an omnibus account gets the omnibus
     * screen.
     */
    private Class getPlaceOrderActivity(PlaceOrderLiteParam params) {
        if (shouldUsePlaceOrderLite(params)) {
            return PlaceOrderLiteActivity.class;
        }
        if (TigerAccountModel.isUsingFdOrNd()) {
            return GlobalPlaceOrderActivity.class;
        }
        if (TigerAccountModel.isUsingOmnibus() || params.isOddLot()) {
            return OmnibusPlaceOrderActivity.class;
        }
        return VirtualPlaceOrderActivity.class;
    }


    /**
     * Opens the funding record web page in the in-app browser, with the second flag true, unlike
     * the explanation pages above.
     */
    @Override
    public void startWithdrawDepositRecordH5Page(Context context) {
        Navigations.startInnerBrowser(context, WebApi.URL_WEB_FUNDING_RECORD, false, true);
    }

    @Override
    public void startWithdrawDepositRecord(Context context) {
        startWithdrawDepositRecord(context, false);
    }

    /**
     * Defaults to no source account and the SEC segment.
     */
    @Override
    public void startWithdrawDepositRecord(Context context, boolean newTask) {
        startWithdrawDepositRecord(context, null, SegType.SEC, newTask);
    }

    /**
     * The new task flag is added only on request, for launches from a context that is not an
     * Activity.
     */
    @Override
    public void startWithdrawDepositRecord(Context context, Account fromAccount, SegType actToSegType, boolean newTask) {
        Intent intent = new Intent(context, WithdrawDepositRecordActivity.class);
        WithdrawDepositRecordActivity.addExtra(intent, fromAccount, actToSegType);
        if (newTask) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        Navigations.startActivity(context, intent);
    }

    /**
     * Result-based launch; requestCode returns to the given activity when the upload screen
     * finishes.
     */
    @Override
    public void startUploadBankBillActivity(AppCompatActivity activity, int requestCode) {
        Intent intent = new Intent(activity, UploadBankBillActivity.class);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Unlike startOptionRiskForResult, always opens the standard confirmation, with no result and
     * no omnibus choice.
     */
    @Override
    public void startOptionRisk(Context activity) {
        Intent intent = new Intent(activity, OptionRiskConfirmActivity.class);
        Navigations.startActivity(activity, intent);
    }

    /**
     * When isTradeUp() is true, ITradeUPNavigations handles dividend records; otherwise the local
     * record screen opens.
     */
    @Override
    public void startDividendRecord(Context context) {
        if (KernelService.getAndroidService().isTradeUp()) {
            ITradeUPNavigations.Companion.openDividendRecordActivity(context);
        } else {
            Intent intent = new Intent(context, DividendRecordActivity.class);
            Navigations.startActivity(context, intent);
        }
    }

    @Override
    public void enterSensitivePage(AppCompatActivity activity) {
        FingerprintLock2VerifyActivity.enterSensitivePage(activity);
    }

    /**
     * This class and isMainTradeFragment both name MainTradeFragment2, so changing one means
     * changing the other.
     */
    @Override
    public Class<? extends Fragment> getMainTradeFragmentClass() {
        return MainTradeFragment2.class;
    }

    /**
     * getTradeModuleViewName returns this same view class's name, so the two methods must change
     * together.
     */
    @Override
    public AbStockDetailPositionAndOrderView createStockDetailPositionAndOrderView(Context context, AttributeSet attrs, int defStyleAttr) {
        return new StockDetailPositionAndOrderView(context, attrs, defStyleAttr);
    }

    /**
     * Selling odd lots goes through the extra-processor path; the odd-lot extras make
     * getPlaceOrderActivity look past the lite screen.
     */
    @Override
    public void sellHKOddLots(Context activity, IBContract contract, long quantity, int quantityUnit) {
        startPlaceOrder(activity, intent -> BasePlaceOrderActivity.Companion.addHkOddLotsExtras(intent, contract, quantity, quantityUnit));
    }

    @Override
    public void startSyepPage(Context context) {
        Navigations.startActivity(context, SyepActivity.newIntent(context));
    }

    @Override
    public void startSyepInfoPage(Context context) {
        InnerBrowserUtil.startInnerBrowser(context, WebApi.getSyepInfoUrl(TigerAccountModel.getCurrentAccountCustomerId()));
    }

    @Override
    public void startSyepJoinPage(Context context) {
        Navigations.startInnerBrowser(context, TigerAccountModel.getSyepLink());
    }

    @Override
    public void startSyepClosePage(Context context) {
        Navigations.startInnerBrowser(context, TigerAccountModel.getSyepCloseLink());
    }

    /**
     * Returns a future instead of a boolean because the fund check may wait on dialogs or requests
     * inside TradePermissionDialogs.
     */
    @Override
    public CompletableFuture<Boolean> checkFundTradePermissionLimited(AppCompatActivity activity, String symbol, String code, long productId, String currency, String fundName, int riskRatingValue, String customerId, boolean rsp, boolean isPortfolio, boolean isTsp) {
        return TradePermissionDialogs.checkFundTradePermissionLimited(activity, symbol, code, productId, currency, fundName, riskRatingValue, customerId, rsp, isPortfolio, isTsp);
    }

    /**
     * Passes null as the last argument to the shared check.
     */
    @Override
    public boolean isStockUsingAccountTypeLimited(Context context, IBContract contract, ContractInfo contractInfo) {
        return TradePermissionDialogs.isStockUsingAccountTypeLimited(context, contract, contractInfo, null);
    }

    @Override
    public boolean isAuStockTradePermissionLimited(Context context, IBContract contract) {
        return TradePermissionDialogs.isAuStockTradePermissionLimited(context, contract);
    }

    @Override
    public boolean isNzStockTradePermissionLimited(Context context) {
        if (TradePermissionDialogs.isNzStockTradePermissionLimited()){
            return true;
        }
        return false;

    }

    @Override
    public boolean isDigiccyTradePermissionLimited(Context context, IBContract contract) {
        return TradePermissionDialogs.isDigiccyTradePermissionLimited(context, contract);
    }

    @Override
    public boolean isUsingOmnibusLimited(Context context, OmnibusLimitedParam param) {
        return TradePermissionDialogs.isUsingOmnibusLimited(context, param);
    }

    @Override
    public boolean isGreyTradePermissionLimited(Context context) {
        return TradePermissionDialogs.isGreyTradePermissionLimited(context);
    }

    /**
     * Lite is used for null params and for any order that is not odd-lot; only odd-lot orders
     * reach the other screens in getPlaceOrderActivity.
     */
    @Override
    public boolean shouldUsePlaceOrderLite(PlaceOrderLiteParam params) {
        return params == null || !params.isOddLot();
    }

    @Override
    public boolean isPlaceOrderLiteSupported(PlaceOrderLiteParam params) {
        return false;
    }

    /**
     * Builds the page URL from the actual current account id and the symbol before opening it in
     * the in-app browser.
     */
    @Override
    public void startOptionMVPPage(Context context, String symbol) {
        Navigations.startInnerBrowser(context, WebApi.getOptionMVPUrl(TigerAccountModel.getActualCurrentStatus().getAccountId(), symbol), false, false);
    }

    @Override
    public boolean isOauthTradePermissionLimited(Activity activity, IBContract contract) {
        return TradePermissionDialogs.isOauthTradePermissionLimited(activity, contract);
    }

    @Override
    public String getTradeModuleViewName() {
        return StockDetailPositionAndOrderView.class.getName();
    }

    /**
     * The bottom dialog is shown on the given child fragment manager, so it belongs to the calling
     * fragment.
     */
    @Override
    public void popAccountSwitchAndEdit(FragmentManager childFragmentManager, boolean editable, boolean containVirtualAccount) {
        TradeAccountSwitchBottomDialog.Companion.newInstance(editable, containVirtualAccount).show(childFragmentManager);
    }

    @Override
    public boolean isMainTradeFragment(Fragment fragment) {
        return fragment instanceof MainTradeFragment2;
    }

    /**
     * Casts without checking, so any fragment other than MainTradeFragment2 throws
     * ClassCastException; isMainTradeFragment tells callers which one they hold.
     */
    @Override
    public void setMainTradeFocusedTab(Fragment fragment, String tab) {
        ((MainTradeFragment2) fragment).setFocusedTab(tab);
    }

    /**
     * Chooses the screen as startAssetDetailPage does, but uses the service context and adds no
     * extras.
     */
    @Override
    public Intent getAssetDetailPageIntent() {
        return new Intent(KernelService.getAndroidService().getContext(), ElmeRioModel.isUsingOmnibus() || ElmeRioModel.isUsingVirtual() ? MultiAssetDetailActivity.class : AssetDetailActivity.class);
    }

    @Override
    public void startTwoStepSettingPage(Context context) {
        Navigations.startActivity(context, new Intent(context, TwoStepSettingsActivity.class));
    }

    @Override
    public void startCloseActivity(Activity activity, String linkCode) {
        TwoStepSettingsActivity.startCloseActivity(activity, linkCode);
    }

    @Override
    public void startAutoCurrencyConversionPage(Context context, SegType segType, String focus) {
        Navigations.startActivity(context, AutoCurrencyConversionActivity.newIntent(context, segType, focus));
    }

    @Override
    public void startPortfolioLiteFunctionsPage(Context context) {
        Navigations.startActivity(context, PortfolioLiteFunctionsActivity.newIntent(context));
    }

    @Override
    public void showHoldingShareDialog(Context context, Order order, boolean partialCloseOnly) {
        HoldingShareDialog.showDialog(context, order, partialCloseOnly);
    }

    @Override
    public int getFractionalShareStep() {
        return 5;
    }

    /**
     * Shows a no-position message when the trade service reports no holding. Otherwise it closes
     * the held position, falling back to an empty Holding if the lookup returns null, and passes
     * no combo parent.
     */
    @Override
    public void closePosition(ComponentActivity activity, IBContract contract) {
        if (!KernelService.getTradeService().haveHolding(contract)) {
            MessageDialogs.showMessage(activity, R.string.common_you_dont_have_any_positio_1, 0, R.string.mobile_comm_common_got_it, null);
            return;
        }
        Holding holding = KernelService.getTradeService().getHolding(contract);
        if (holding == null) {
            holding = new Holding();
        }
        Holding finalHolding = holding;
        ITradeNavigations.Companion.closePosition(activity, finalHolding, null);
    }

    /**
     * For omnibus option holdings that are not combo legs, on accounts with combo ability, first
     * asks for combo positions; with none, or on error, a single-leg close order opens. With
     * combos, a drawer lists them: close combo handles two to four selected positions as one
     * multi-leg order, one or none closes the single holding, and close single always closes just
     * the holding. All other cases close the holding's close contract directly.
     */
    @Override
    public void closePosition(ComponentActivity activity, Holding holding, Holding mlegHoldingParent) {
        if (TigerAccountModel.isUsingOmnibus() && mlegHoldingParent == null && holding.isOption() && AccountAbilities.hasComboAbility()) {
            // The combo lookup completes on the UI thread through UIThreadExecutor, because the
            // drawer and order pages are built inside the callback.
            OrderModelCompat.positionsCombos(holding).whenCompleteAsync((comboPositions, throwable) -> {
                if (comboPositions == null || comboPositions.isEmpty()) {
                    startCloseOrder(activity, holding, holding.getPosition(), holding.getPositionScale());
                } else {
                    View contentView = ViewUtil.newInstance(activity, R.layout.layout_close_position_combos);
                    RecyclerView list = contentView.findViewById(R.id.list);
                    ClosePositionCombosAdapter adapter = new ClosePositionCombosAdapter();
                    list.setLayoutManager(new LinearLayoutManager(activity));
                    list.setAdapter(adapter);
                    adapter.setDataAndHolding(comboPositions, holding);
                    new DrawerDialog.Builder(activity)
                        .setContentView(contentView)
                        .setScrollable(false)
                        .setAutoDismissWhenPositive(false)
                        .setPositiveButton(ResourceUtil.getString(R.string.mobile_comm_common_mleg_close_combo), (dialog, which) -> {
                            List<ComboPosition.Position> comboPositionList = adapter.getSelPositionList();
                            // More than four selected shows a toast and returns before dismiss;
                            // auto-dismiss is off, so the drawer stays open for a new selection.
                            if (comboPositionList.size() > 1) {
                                if (comboPositionList.size() > 4) {
                                    Toasts.show(ResourceUtil.getString(R.string.mobile_comm_common_up_3_close));
                                    return;
                                } else {
                                    // The combo contract is built once with empty key and name
                                    // just to read its legs for the strategy request. After the
                                    // lookup it is built again with the returned key and name, and
                                    // quantity is set to 1.
                                    IBContract mlegContract = ComboPosition.Companion.getCloseMlegContract("", "", holding.getSymbol(), comboPositionList);
                                    List<StrategyByOptionsItem> reqItems = new ArrayList<>();
                                    for (int i = 0; i < mlegContract.getMlegLegs().size(); i++) {
                                        ContractLeg leg = mlegContract.getMlegLegs().get(i);
                                        reqItems.add(new StrategyByOptionsItem(
                                            leg.getSymbol(),
                                            leg.getRightString(),
                                            leg.getExpiryLong(),
                                            leg.getStrike(),
                                            leg.getDirection(),
                                            leg.getSize())
                                        );
                                    }
                                    StrategyByOptionsRequest request = new StrategyByOptionsRequest(null, reqItems);
                                    CompletableFuture<StrategyByOptionsResponse> future = OptionModel2.Companion.getStrategyByOptions(request);
                                    UIResumedExecutorKt.scheduleUIResumed(future, activity).whenComplete((r, e) -> {
                                        if (e == null) {
                                            StrategyByOptionsData strategy = r.getStrategy();
                                            if (strategy != null) {
                                                String comboType = strategy.getStrategyKey();
                                                String comboTypeDesc = strategy.getName();
                                                // If the strategy lookup fails or returns an empty
                                                // key or name, no order page opens, but the drawer
                                                // was already dismissed below.
                                                if (!TextUtils.isEmpty(comboType) && !TextUtils.isEmpty(comboTypeDesc)) {
                                                    PlaceOrderParam param = PlaceOrderParam.build(ComboPosition.Companion.getCloseMlegContract(comboType, comboTypeDesc, holding.getSymbol(), comboPositionList));
                                                    param.setQuantity(1);
                                                    startPlaceOrder(activity, param);
                                                }
                                            }
                                        }
                                    });
                                }
                            } else {
                                startCloseOrder(activity, holding, holding.getPosition(), holding.getPositionScale());
                            }
                            // Tracking and dismissal run right away after any branch, before the
                            // asynchronous strategy lookup returns.
                            TrackUtils.onActionClick(TrackPageUtils.getPagePosition(activity), "popup_close_mleg", null);
                            dialog.dismiss();
                        })
                        .setNeutralButton(ResourceUtil.getString(R.string.mobile_comm_common_mleg_close_single), (dialog, which) -> {
                            startCloseOrder(activity, holding, holding.getPosition(), holding.getPositionScale());
                            TrackUtils.onActionClick(TrackPageUtils.getPagePosition(activity), "popup_close_single", null);
                        })
                        .build()
                        .show();
                }
            }, new UIThreadExecutor());
        } else {
            startCloseOrder(activity, holding.getHoldingCloseContract(), holding.getPosition(), holding.getPositionScale());
        }
    }

    @Override
    public void startIdleCashPage(Context context) {
        Navigations.startInnerBrowser(context, WebApi.getIdleCashUrl(), true, true);
    }

    /**
     * Forwards to TradeDialogs; next runs only if the shared cash limit check calls it.
     */
    @Override
    public void checkCashLimit(Context context, IBContract contract, StockMarket market, ContractInfo contractInfo, Runnable next) {
        TradeDialogs.checkCashLimit(context, contract, market, contractInfo, next);
    }

    @Override
    public void switchOmnibusAccount(Context context) {
        SwitchAccountModel.switchToOmnibus(context, false);
    }

    @Override
    public void startCreditLinePage(Context context) {
        Navigations.startInnerBrowser(context, WebApi.getCreditLineUrl());
    }

    /**
     * Builds an inquiry detail from an FCN detail: the inquiry info carries the product terms and
     * risk rating, and a single result carries the solved value, picked by solveFor.
     * COUPON_PERCENTAGE picks the coupon percentage, STRIKE_PERCENTAGE the strike percentage,
     * anything else null. The page then opens in detail mode with no inquiry id.
     */
    @Override
    public void startStructuredNotesPlaceOrderPage(FragmentActivity activity, FCNDetail detail) {
        // The issuer id becomes a string once and is reused for the result and the page extras.
        String issuerId = String.valueOf(detail.getIssuerId());
        StructuredNotesInquiryDetailInquiryInfo inquiryInfo = new StructuredNotesInquiryDetailInquiryInfo(
            detail.getName(), detail.getProductType(), detail.getUnderlyings(),
            detail.getSolveFor(), detail.getTenor(), detail.getCurrency(), detail.getStrikePercentage(),
            detail.getCouponPercentage(), detail.getNotePricePercentage(), detail.getKnockOutType(),
            detail.getKnockOutPercentage(), detail.getObservationFrequency(),
            detail.getPaymentFrequency(), detail.getEffectiveDateOffset(),
            null, null, null, null,
            null, null, null, null, detail.getRiskRating());
        List<StructuredNotesInquiryDetailInquiryResult> results = new ArrayList<>();
        Double result = null;
        if ("COUPON_PERCENTAGE".equals(detail.getSolveFor())) {
            result = detail.getCouponPercentage();
        } else if ("STRIKE_PERCENTAGE".equals(detail.getSolveFor())) {
            result = detail.getStrikePercentage();
        }
        results.add(new StructuredNotesInquiryDetailInquiryResult(
           detail.getSymbol(), issuerId, result, detail.getQuoteDetailId(),
            null, detail.getIssuerName(), detail.getIssuerShortName(),
            null, detail.getIssueDate(), detail.getMaturityDate()));
        StructuredNotesInquiryDetail inquiryDetail = new StructuredNotesInquiryDetail(null, inquiryInfo, results, null);
        startStructuredNotesPlaceOrderPage(activity, issuerId, null, inquiryDetail, inquiryInfo.getRiskScore());
    }

    /**
     * Boxes the inquiry id so the private overload can tell an id-based launch from a detail-based
     * one by checking for null.
     */
    @Override
    public void startStructuredNotesPlaceOrderPage(FragmentActivity activity, String issuerId, long userInquiryId, int productRiskScore) {
        startStructuredNotesPlaceOrderPage(activity, issuerId, Long.valueOf(userInquiryId), null, productRiskScore);
    }

    /**
     * Nothing opens when both id and detail are null, when isTradeUp() is true, on a non-omnibus
     * account (with a not-supported toast), when trade permission or verification info is limited,
     * or when the account opening guide is shown. After that, fcn/order preconditions must pass,
     * with the FCN permission flag and a grade at least productRiskScore. Trade verification must
     * then succeed before the page opens.
     */
    private void startStructuredNotesPlaceOrderPage(FragmentActivity activity, String issuerId, Long userInquiryId, StructuredNotesInquiryDetail inquiryDetail, int productRiskScore) {
        if (userInquiryId == null && inquiryDetail == null) {
            return;
        }
        if (KernelService.getAndroidService().isTradeUp()) {
            return;
        }
        if (!TigerAccountModel.isUsingOmnibus()) {
            Toasts.show(ResourceUtil.getString(R.string.common_the_s_does_not_support, ElmeRioModel.getAccountName()));
            return;
        }
        if (KernelService.accountService.isTradePermissionLimited(activity)) {
            return;
        }
        if (ElmeRioModel.openAccountOrDepositGuideIfNeed(activity)) {
            return;
        }
        if (TradePermissionDialogs.isVerificationInfoLimited(activity, null)) {
            return;
        }
        checkPreconditions(activity, () -> verifyTrade(activity, () -> {
            Intent intent = new Intent(activity, StructuredNotesPlaceOrderActivity.class);
            // An id launch sends the id; otherwise the full inquiry detail is sent, since it was
            // built locally and has no server id.
            if (userInquiryId != null) {
                StructuredNotesPlaceOrderActivity.Companion.addExtra(intent, userInquiryId, issuerId);
            } else {
                StructuredNotesPlaceOrderActivity.Companion.addExtra(intent, inquiryDetail, issuerId);
            }
            Navigations.startActivity(activity, intent);
        }), "fcn", "order", () -> AccountKernelModel.isFcnTradePermitted(), (grade) -> grade.intValue() >= productRiskScore);
    }

    /**
     * Fetches the customer's preconditions for the product and action. On the UI thread it walks
     * them in order and stops at the first failure, runs its action and completes false.
     * trade_permission fails only when a checker exists and returns false; risk_assessment fails
     * when not passed or when its grade is rejected; any other rule fails when not passed. If none
     * fail, action runs and the future completes true; a failed or empty response completes false.
     */
    @Override
    public CompletableFuture<Boolean> checkPreconditions(Context context, Runnable action, String preconditionsProduct, String preconditionsAction, BooleanSupplier permissionChecker, Predicate<Integer> assessmentGradeChecker) {
        CompletableFuture<Boolean> completableFuture = new CompletableFuture<>();
        CustomerModel.Companion.getPreconditions(TigerAccountModel.getCurrentAccountCustomerId(), preconditionsProduct, preconditionsAction).whenCompleteAsync((response, throwable) -> {
            if (response != null && response.isApiSuccess() && response.getData() != null) {
                List<Precondition> preconditionList = response.getData().getPreconditions();
                // A null list is treated as empty, so there is nothing to fail and action runs.
                if (null == preconditionList) {
                    preconditionList = Collections.emptyList();
                }
                for (Precondition precondition : preconditionList) {
                    Action act = precondition.getAction();
                    // A rule without an action is skipped even if it failed, because there would
                    // be no way to guide the user.
                    if (act == null) {
                        continue;
                    }
                    if ("trade_permission".equals(precondition.getBizId())) {
                        if (permissionChecker != null && !permissionChecker.getAsBoolean()) {
                            doPreconditionAction(context, act);
                            completableFuture.complete(false);
                            return;
                        }
                    } else if ("risk_assessment".equals(precondition.getBizId())) {
                        if (precondition.isPassed()) {
                            if (assessmentGradeChecker != null) {
                                // A passed assessment with no grade in its check data is accepted
                                // without calling the grade checker.
                                if (precondition.getCheck() != null && precondition.getCheck().getSurveyResult() != null && precondition.getCheck().getSurveyResult().getGrade() != null) {
                                    int grade = 0;
                                    try {
                                        // Removes every R and parses the rest, so "R4" becomes 4.
                                        // An unparsable grade leaves 0, which fails any checker
                                        // that needs a positive level, such as grade >= 4.
                                        grade = Integer.parseInt(precondition.getCheck().getSurveyResult().getGrade().replace("R", ""));
                                    } catch (Throwable ignore) {
                                        // ignore
                                    }
                                    if (!assessmentGradeChecker.test(grade)) {
                                        doPreconditionAction(context, act);
                                        completableFuture.complete(false);
                                        return;
                                    }
                                }
                            }
                        } else {
                            doPreconditionAction(context, act);
                            completableFuture.complete(false);
                            return;
                        }
                    } else if (!precondition.isPassed()) {
                        doPreconditionAction(context, act);
                        completableFuture.complete(false);
                        return;
                    }
                }
                action.run();
                completableFuture.complete(true);
            } else {
                completableFuture.complete(false);
            }
        }, new UIThreadExecutor());
        return completableFuture;
    }

    /**
     * Handles three action types: link opens the link in the in-app browser, prompt shows its text
     * in a dialog, gcs opens the link appended to Api.BASE_GCS_URL. Other types, or a null link or
     * text, show nothing, while the caller's future still completes false.
     */
    private void doPreconditionAction(Context context, Action action) {
        // 跳转链接
        if ("link".equals(action.getType())) {
            String link = action.getLink();
            if (link != null) {
                Navigations.startInnerBrowser(context, link, false, false);
            }
            // 提示框
        } else if ("prompt".equals(action.getType())) {
            String text = action.getText();
            if (text != null) {
                StockDialogBaseBuilderKt.commonStockDialog(stockDialogBuilder -> {
                    stockDialogBuilder.setContent(text);
                    stockDialogBuilder.setPositiveButton(ResourceUtil.getString(R.string.mobile_comm_common_done), dialog -> null);
                    return null;
                }).show(context);
            }
            // GCS 链接
        } else if ("gcs".equals(action.getType())) {
            String link = action.getLink();
            if (link != null) {
                Navigations.startInnerBrowser(context, Api.BASE_GCS_URL + link, false, false);
            }
        }
    }

    /**
     * Runs only on omnibus accounts; elsewhere neither action nor any prompt happens. A certified
     * pro_investor status runs action. Otherwise individual accounts open the HK PI link when it
     * is non-empty, and other accounts see stlToast or a default message.
     */
    @Override
    public void checkPi(Context context, String stlToast, Runnable action) {
        if (TigerAccountModel.isUsingOmnibus()) {
            UniversalCustomerModel.Companion.getInvestorCertificationStatus(TigerAccountModel.getCurrentAccountCustomerId(), "pro_investor").whenCompleteAsync((listAuthResponse, throwable) -> {
                InvestorStatus status = InvestorStatus.Companion.find(listAuthResponse, "pro_investor");
                if (status != null && status.isCertified()) {
                    action.run();
                } else if (TigerAccountModel.getActualCurrentStatus().isIndividual()) {
                    final String link = TigerAccountModel.getHkPiLink();
                    if (!TextUtils.isEmpty(link)) {
                        Navigations.startInnerBrowser(context, link);
                    }
                } else {
                    if (!TextUtils.isEmpty(stlToast)) {
                        MessageDialogs.showMessage(context, R.string.empty, stlToast);
                    } else {
                        MessageDialogs.showMessage(context, R.string.empty, R.string.mobile_comm_common_online_certificaion_under_construction);
                    }
                }
            }, new UIThreadExecutor());
        }
    }

    /**
     * Callback form of the pro_investor check; either runnable may be null, and on accounts that
     * are not omnibus neither is called.
     */
    @Override
    public void checkPi(Runnable onSuccess, Runnable onFail) {
        if (TigerAccountModel.isUsingOmnibus()) {
            UniversalCustomerModel.Companion.getInvestorCertificationStatus(TigerAccountModel.getCurrentAccountCustomerId(),
                "pro_investor").whenCompleteAsync(((listAuthResponse, throwable) -> {
                InvestorStatus status = InvestorStatus.Companion.find(listAuthResponse, "pro_investor");
                if (status != null && status.isCertified()) {
                    if (onSuccess != null) {
                        onSuccess.run();
                    }
                } else {
                    if (onFail != null) {
                        onFail.run();
                    }
                }
            }), new UIThreadExecutor());
        }
    }

    /**
     * Same shape as the callback checkPi but for investor status; both runnables are called
     * without null checks, so each must be non-null.
     */
    @Override
    public void checkAi2(Runnable onSuccess, Runnable onFail){
        if (TigerAccountModel.isUsingOmnibus()) {
            UniversalCustomerModel.Companion.getInvestorCertificationStatus(TigerAccountModel.getCurrentAccountCustomerId(),
                    "investor").whenCompleteAsync(((listAuthResponse, throwable) -> {
                InvestorStatus status = InvestorStatus.Companion.find(listAuthResponse, "investor");
                if (status != null && status.isCertified()) {
                    onSuccess.run();
                } else {
                    onFail.run();
                }
            }), new UIThreadExecutor());
        }
    }

    /**
     * Unlike checkPi, individual and institutional accounts share one path when not certified: the
     * SG AI link if present, else stlToast, else a default message.
     */
    @Override
    public void checkAi(Context context, String stlToast, Runnable action) {
        if (TigerAccountModel.isUsingOmnibus()) {
            UniversalCustomerModel.Companion.getInvestorCertificationStatus(TigerAccountModel.getCurrentAccountCustomerId(), "investor").whenCompleteAsync((listAuthResponse, throwable) -> {
                InvestorStatus status = InvestorStatus.Companion.find(listAuthResponse, "investor");
                if (status != null && status.isCertified()) {
                    action.run();
                } else {
                    final String link = TigerAccountModel.getSgAiLink();
                    if (!TextUtils.isEmpty(link)) {
                        Navigations.startInnerBrowser(context, link);
                    } else if (!TextUtils.isEmpty(stlToast)) {
                        MessageDialogs.showMessage(context, R.string.empty, stlToast);
                    } else {
                        MessageDialogs.showMessage(context, R.string.empty, R.string.mobile_comm_common_online_certificaion_under_construction);
                    }
                }
            }, new UIThreadExecutor());
        }
    }

    @Override
    public void startStructuredNotesInquiryHistoryActivity(Context context) {
        Navigations.startActivity(context, new Intent(context, StructuredNotesInquiryHistoryActivity.class));
    }

    /**
     * Every value goes through the completion screen's helper in the given order; the boxed
     * numbers may be null.
     */
    @Override
    public void startStructuredNotesPlaceOrderCompletePage(Context context, long orderId, String structuredNotesSymbols, String message, Double amount, String payMethod, String issuerName, Double couponRate, Double strikeRate, Double koRate, Integer tenor, String currency, String secType, String orderType, String underlying, Double limitPrice) {
        Intent intent = new Intent(context, StructuredNotesPlaceOrderCompleteActivity.class);
        StructuredNotesPlaceOrderCompleteActivity.Companion.addExtra(intent, orderId, structuredNotesSymbols, message, amount, payMethod, issuerName, couponRate, strikeRate, koRate, tenor, currency, secType, orderType, underlying, limitPrice);
        Navigations.startActivity(context, intent);
    }

    /**
     * FA omnibus accounts see an explanation drawer instead of the debit card screen.
     */
    @Override
    public void startDebitCardPage(Context context) {
        if (TigerAccountModel.isUsingOmnibusFA()) {
            new DrawerDialog.Builder(context)
                .setTitle(ResourceUtil.getString(R.string.mobile_comm_common_card_falink))
                .setContent(ResourceUtil.getString(R.string.mobile_comm_common_card_fa))
                .setPositiveButton(ResourceUtil.getString(R.string.mobile_comm_common_got_it), null)
                .show();
            return;
        }
        Navigations.startActivity(context, DebitCardActivity.Companion.newIntent(context));
    }

    @Override
    public void startFCNLifeCycleActivity(Context context) {
        Intent intent = new Intent(context, FCNLifeCycleManagerActivity.class);
        Navigations.startActivity(context, intent);
    }

    @Override
    public void startFCNLifeCycleDetailActivity(Context context, long id) {
        Intent intent = new Intent(context, FCNLifeCycleDetailActivity.class);
        intent.putExtra("id", id);
        Navigations.startActivity(context, intent);
    }

    /**
     * The page position for tracking is set after the launch, on the calling activity, and only
     * for a non-empty from.
     */
    @Override
    public void startContraTradeLimitActivity(Context context, SegType fromSegType, String from) {
        Navigations.startActivity(context, ContraTradeLimitActivity.Companion.getIntent(context, fromSegType));
        if (from != null && !TextUtils.isEmpty(from)) {
            Activity activity = ViewUtilKt.contextToActivity(context);
            if (activity != null) {
                TrackPageUtils.INSTANCE.setPagePosition(activity, () -> from);
            }
        }
    }

    @Override
    public void startContraOutstandingPositionsActivity(Context context) {
        Navigations.startActivity(context, new Intent(context, ContraOutstandingPositionActivity.class));
    }

    @Override
    public void startContraSettledPositionsActivity(Context context) {
        Navigations.startActivity(context, new Intent(context, ContraSettledPositionsActivity.class));
    }

    /**
     * The URL is the SGP stock web base with a fixed document path appended.
     */
    @Override
    public void startContraInfoActivity(Context context) {
        Navigations.startInnerBrowser(context, Api.getStockWebActivityUrl("SGP") + "/activity/forapp/stock-docs/contra.html");
    }

    /**
     * Contra users go to main tab 3. If contra can be opened, the info page opens. With a contra
     * status that is deposited, the trade fragment is told to show the account switch before tab 3
     * opens; otherwise the info page opens. If none of the three holds, nothing happens.
     */
    @Override
    public void startContraAccountGuide(Context context) {
        if (TigerAccountModel.isUsingContra()) {
            Navigations.startMain(context, 3);
        } else if (TigerAccountModel.isOpenContraAvailable()) {
            startContraInfoActivity(context);
        } else if (TigerAccountModel.hasContraStatus()) {
            Status2 status = TigerAccountModel.getContraStatus();
            if (status != null && status.isDeposited()) {
                MainTradeFragment2.Companion.setShowAccountSwitch(true);
                Navigations.startMain(context, 3);
            } else {
                startContraInfoActivity(context);
            }
        }
    }

    @Override
    public void startOptionExerciseActivity(Context context) {
        Navigations.startActivity(context, new Intent(context, OptionExerciseActivity.class));
    }

    @Override
    public void startOptionExerciseListActivity(Context context) {
        Navigations.startActivity(context, new Intent(context, OptionExerciseListActivity.class));
    }

    /**
     * The companion builds and starts the intent itself, so no Navigations call is needed here.
     */
    @Override
    public void startAddOptionExerciseActivity(Context context, String optionType, long contractId) {
        AddOptionExerciseActivity.Companion.startActivity(context, optionType, contractId);
    }

    @Override
    public Module.IModuleHelper getFunctionHelper(Context context) {
        return new FunctionModuleHelper(context);
    }

    /**
     * Stops when the account is permission limited and sends unopened accounts to account opening.
     * A non-empty child narrows the options to that one tab element. FD or ND accounts use global
     * options and other non-virtual accounts omnibus options; only the first match is triggered,
     * and only if the context resolves to an Activity. Virtual accounts do nothing.
     */
    @Override
    public void startFunctionPage(Context context, String parent, String child) {
        if (KernelService.accountService.isAccountPermissionLimited(context)) {
            return;
        }
        if (!TigerAccountModel.isOpened()) {
            Navigations.startOpenAccount(context);
            return;
        }
        List<String> tabElements = null;
        if (!TextUtils.isEmpty(child)) {
            tabElements = Collections.singletonList(child);
        }
        if (TigerAccountModel.isUsingFdOrNd()) {
            GroupAccountOptions accountOptions = GlobalAccountOptionsActivity.Companion.options(context, parent, tabElements);
            if (accountOptions != null && !CollectionUtil.isEmpty(accountOptions.getOptions())) {
                Activity activity = ViewUtilKt.contextToActivity(context);
                if (activity != null) {
                    GlobalAccountOptionsActivity.Companion.onTriggerOption(activity,
                            accountOptions.getOptions().get(0).getTitleRes());
                }
            }
        } else if (!TigerAccountModel.isUsingVirtual()) {

            GroupAccountOptions accountOptions = OmnibusAccountOptionsActivity.Companion.options(context, parent, tabElements);
            if (accountOptions != null && !CollectionUtil.isEmpty(accountOptions.getOptions())) {
                Activity activity = ViewUtilKt.contextToActivity(context);
                if (activity != null) {
                    OmnibusAccountOptionsActivity.Companion.onTriggerOption(activity,
                            accountOptions.getOptions().get(0).getTitleRes());
                }
            }
        }
    }

    @Override
    public void startOpenHinPage(Context context) {
        Navigations.startInnerBrowser(context, TradeWeb.openHinUrl());
    }

    @Override
    public CompletableFuture<Boolean> checkTradePermissionBasedOnOrderOrientation(Context context, IBContract contract, OrderOrientation orientation, Runnable nextAction) {
        return TradePermissionDialogs.checkTradePermissionBasedOnOrderOrientation(context, contract, orientation, nextAction);
    }

    @Override
    public void startIncreaseContraBuyLimitPage(Context context) {
        Navigations.startInnerBrowser(context, TradeWeb.applyIncreaseContraBuyLimitUrl());
    }

    @Override
    public void startContraCDPPage(Context context) {
        Navigations.startInnerBrowser(context, TradeWeb.contraCDPUrl());
    }

    /**
     * The region is an enum, so it goes as a Serializable extra under package_region.
     */
    @Override
    public void startActiveStockListPage(Context context, Region region){
        Intent intent = new Intent(context, TradeTimeActiveActivity.class);
        intent.putExtra("package_region", region);
        Navigations.startActivity(context, intent);
    }

    /**
     * Both display switches are stored only in Prefs.
     */
    @Override
    public void setDisplayOptionLapse(boolean display) {
        Prefs.setDisplayOptionLapse(display);
    }

    @Override
    public void setDisplayEarlyExercise(boolean display) {
        Prefs.setDisplayEarlyExercise(display);
    }
}
