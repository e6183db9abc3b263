/*
 * Builds, fills and shows the trading screens' dialogs and bottom sheets: account and cash
 * warnings, exchange and transfer pickers and their confirmations, trade-password checks, order
 * previews, order action sheets and repayment sheets. Order entry points chain their checks as
 * nested Runnable or OnOkCallback continuations, so each gate either stops the flow, shows a
 * prompt, or calls the next step. Most confirmations end in verifyTrade, which continues at once,
 * opens a setup page, or asks for a fingerprint or a password whose result arrives as a broadcast.
 * Persistent choices live in TradePrefs, and broadcast receivers are tied to dialog lifetime
 * through registerEventListener.
 */
package base.stock.trade.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.provider.Settings;
import android.text.Html;
import android.text.Layout;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.text.style.URLSpan;
import android.util.Pair;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.activity.ComponentActivity;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.Group;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import base.stock.consts.Event;
import base.stock.data.ChartPeriod;
import base.stock.data.Currency;
import base.stock.data.ExchangeType;
import base.stock.data.Right;
import base.stock.data.SegType;
import base.stock.data.config.ColorConfigs;
import base.stock.data.config.UriConfigs;
import base.stock.data.contract.Contract;
import base.stock.tiger.trade.TradePrefs;
import base.stock.tiger.trade.data.ExpireFuture;
import base.stock.tiger.trade.data.ForexCurrency;
import base.stock.tiger.trade.data.IAsset;
import base.stock.tiger.trade.data.Repayment;
import base.stock.tiger.trade.model.ExchangeModel;
import base.stock.tiger.trade.model.OddLotModel;
import base.stock.tiger.trade.model.TigerAccountModel;
import base.stock.tiger.trade.model.ElmeRioDataModel;
import base.stock.tiger.trade.model.ElmeRioModel;
import base.stock.tiger.trade.utils.PriceDisplayHelper;
import base.stock.tools.GsonHelper;
import base.stock.tools.L;
import base.stock.tools.NumberUtil;
import base.stock.tools.ResourceUtil;
import base.stock.tools.TimeUtil;
import base.stock.tools.ViewUtilKt;
import base.stock.tools.component.AndroidUtil;
import base.stock.tools.component.BroadcastUtil;
import base.stock.tools.component.IntentUtil;
import base.stock.tools.hardware.DensityUtil;
import base.stock.tools.view.ChoiceDialogUtil;
import base.stock.tools.view.TextViewUtil;
import base.stock.tools.view.Toasts;
import base.stock.tools.view.ViewUtil;
import base.stock.trade.ui.currecyexchange.RepaymentEnoughFragment;
import base.stock.trade.ui.currecyexchange.RepaymentMethodFragment;
import base.stock.trade.ui.currecyexchange.RepaymentNotEnoughFragment;
import base.stock.trade.ui.dialogs.SixPasswordDialog;
import base.stock.trade.ui.fingerprint.FingerprintDialogFragment;
import base.stock.trade.ui.fingerprint.FingerprintUtils;
import base.stock.trade.ui.placeorder.OrderTypeChartDialog;
import base.stock.trade.ui.placeorder.POMultiLegQuoteViewKt;
import base.stock.trade.ui.placeorder.QuickModifyOrderControllerDialogFragment;
import base.stock.trade.ui.placeorder.QuickPlaceFutureOrderControllerDialogFragment;
import base.stock.trade.ui.placeorder.QuickPlaceOrderControllerDialogFragment;
import base.stock.trade.ui.widget.CurrencyExchangePicker;
import base.stock.trade.ui.widget.FundTransferPicker;
import base.stock.trade.ui.widget.NoShowAgainCallback;
import base.stock.trade.ui.widget.PolylineView;
import base.stock.widget.dialog.CommonDialog;
import base.stock.widget.dialog.CustomDialog;

import com.google.android.material.bottomsheet.BaseBottomDialog;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.CustomBottomSheetDialog;
import com.google.gson.reflect.TypeToken;
import com.quaroza.common.ChartDataContainer;
import com.quaroza.common.OmnibusLimitedParam;
import com.quaroza.common.OnOkCallback;
import com.quaroza.common.QuickModifyOrderProvider;
import com.quaroza.kernel.KernelService;
import com.quaroza.kernel.api.WebApi;
import com.quaroza.kernel.data.AccountVerification;
import com.quaroza.kernel.data.AuthResponseDeprecated;
import com.quaroza.kernel.data.ContractInfo;
import com.quaroza.kernel.data.ExtraInfo;
import com.quaroza.kernel.data.Holding;
import com.quaroza.kernel.data.IBContract;
import com.quaroza.kernel.data.PriceType;
import com.quaroza.kernel.data.account.Account;
import com.quaroza.kernel.data.account.AccountAbilities;
import com.quaroza.kernel.data.chart.CandleFutureEntry;
import com.quaroza.kernel.data.chart.TimeData;
import com.quaroza.kernel.data.quote.StockDetail;
import com.quaroza.kernel.data.quote.StockMarket;
import com.quaroza.kernel.data.trade.AdditionalOrderType;
import com.quaroza.kernel.data.trade.Condition;
import com.quaroza.kernel.data.trade.OddLotsOrder;
import com.quaroza.kernel.data.trade.Order;
import com.quaroza.kernel.data.trade.OrderLeg;
import com.quaroza.kernel.data.trade.OrderOrientation;
import com.quaroza.kernel.data.trade.OrderType;
import com.quaroza.kernel.data.trade.TradeInfo;
import com.quaroza.kernel.model.ConfigModel;
import com.quaroza.kernel.navigations.Navigations;
import com.quaroza.kernel.oauth.AccountKernelModel;
import com.quaroza.kernel.oauth.OauthPasswordRequest;
import com.quaroza.kernel.oauth.UniversalOauthModel;
import com.quaroza.kernel.retrofit.UIResumedExecutorKt;
import com.quaroza.kernel.ui.MessageBottomSheet;
import com.quaroza.kernel.ui.MessageDialogs;
import com.quaroza.kernel.ui.StockDialogBuilder;
import com.quaroza.kernel.utils.CrashlyticUtil;
import com.quaroza.kernel.utils.TrackUtils;
import com.quaroza.stock.interfaces.UiCallback;
import com.quaroza.stock.interfaces.UiCallbackWithData;
import com.quaroza.stock.navigation.ITradeNavigations;
import com.quaroza.stock.order.OrderNavigations;
import com.quaroza.stock.order.widget.HoldingShareDialog;
import com.quaroza.stock.ui.dialogs.BottomSheetDialogBuilder;
import com.quaroza.stock.ui.dialogs.DrawerDialog;
import com.quaroza.stock.ui.drawable.RoundedRectColorDrawable;
import com.quaroza.stock.ui.drawable.TextDrawable;
import com.quaroza.stock.ui.gridpwd.GridPasswordView;
import com.quaroza.stock.ui.richText.VerticalImageSpan;
import com.quaroza.stock.ui.widget.LeftRightLayout;
import com.quaroza.stock.ui.widget.LeftRightTextView;
import com.quaroza.stock.utils.CustomURLSpan;
import com.quaroza.stock.utils.VerifyTradeCompat;

import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import java8.util.concurrent.CompletableFuture;

import kotlin.Unit;

/**
 * The class has no fields and every method is static. Account state is read from
 * TigerAccountModel, ElmeRioModel and ElmeRioDataModel when each method runs. Button lambdas query
 * these again when tapped, so an account switch while a dialog is open changes which branch the
 * tap takes.
 */
public class TradeDialogs {

    /**
     * Returns true only when it has just shown the limited-account sheet, which tells the caller
     * to stop; false means go ahead. A null contract or orientation gives false. An order that
     * reduces an existing position is never blocked: with a holding of 100 and a sell (sign -1),
     * 100 × -1 = -100 < 0, so it returns false before the region check.
     */
    public static boolean verifyLimitedAccount(Context activity, IBContract contract, OrderOrientation orientation) {
        if (contract == null || orientation == null) {
            return false;
        }
        Holding holding = ElmeRioDataModel.getHolding(contract);
        if (holding != null && (holding.getPosition() * orientation.sign() < 0)) {
            return false;
        }

        // All three conditions must hold. The hide flag is set by the sheet itself, so once the
        // warning has been shown this returns false on every later call until the preference is
        // reset elsewhere.
        if (ElmeRioModel.isRegionLimitedTrade(contract) && !contract.isFuture() && !TradePrefs.isHideLimitAccountWarning()) {
            showLimitedAccountTradeDialog(activity, contract);
            return true;
        }
        return false;
    }

    /**
     * Shows a bottom sheet whose text contains two tappable phrases, with a single acknowledge
     * button that has no action of its own. Null contracts and futures return without showing
     * anything. Calling it directly skips the holding and preference checks in
     * verifyLimitedAccount but still sets the hide flag.
     */
    public static void showLimitedAccountTradeDialog(final Context activity, IBContract contract) {
        if (contract == null) {
            return;
        }
        if (contract.isFuture()) return;

        List<String> links = new ArrayList<>();
        final String msgExchange = ResourceUtil.getString(R.string.common_currency_conversion);
        final String msgAddMore = ResourceUtil.getString(R.string.common_add_more_assets);

        links.add(msgExchange);
        links.add(msgAddMore);

        // The callback receives the tapped link text, which is compared with the same resolved
        // strings that were registered. If both strings resolved to the same text, the first
        // branch would take every tap.
        CharSequence linkedText = ViewUtil.addLink(ResourceUtil.getString(R.string.common_since_your_current_assets_are), links, (v, text) -> {
            if (TextUtils.equals(text, msgExchange)) {
                ITradeNavigations.Companion.startCurrencyExchange(activity);
            } else if (TextUtils.equals(text, msgAddMore)) {
                ITradeNavigations.Companion.startDepositPage(activity);
            }
        });

        StockDialogBuilder builder = new StockDialogBuilder();
        builder.setTitle(R.string.common_prompt_1);
        builder.setContent(linkedText);
        builder.setPositiveButton(R.string.common_i_know, null);

        // The hide flag is written right after the sheet is shown, not on dismissal, so the
        // warning counts as seen even if the user closes it without reading.
        builder.showBottomSheet(activity);
        TradePrefs.setHideLimitAccountWarning(true);

    }

    /**
     * Shows the odd-lot confirmation and returns the dialog so the caller can dismiss it. The
     * positive button does not place the order directly: it passes a TradeInfo built from oddLots
     * to VerifyTradeCompat, and OddLotModel.placeOddLotStock runs only from that verification
     * callback. The negative button has no action.
     */
    public static Dialog showOddLotPlaceConfirm(Activity context, final OddLotsOrder oddLots) {
        OrderType type = oddLots.getOrderType();
        double price = oddLots.getPrice();
        View view = View.inflate(context, R.layout.dialog_odd_lot_place_confirmation, null);

        LeftRightTextView textOddLotStockName = view.findViewById(R.id.text_odd_lot_stock_name);
        LeftRightTextView textOddLotStockCode = view.findViewById(R.id.text_odd_lot_stock_code);
        LeftRightTextView textOddLotStockOperation = view.findViewById(R.id.text_odd_lot_stock_operation);
        LeftRightTextView textOddLotOrderType = view.findViewById(R.id.text_odd_lot_order_type);
        LeftRightTextView textOddLotLimitPrice = view.findViewById(R.id.text_odd_lot_limit_price);
        LeftRightTextView textOddLotQuantity = view.findViewById(R.id.text_odd_lot_stock_quantity);

        // Name and symbol rows keep their layout text when the order's values are empty or null.
        if (!TextUtils.isEmpty(oddLots.getNameCN()))
            textOddLotStockName.setTextRight(oddLots.getNameCN());
        if (!TextUtils.isEmpty(oddLots.getSymbol()))
            textOddLotStockCode.setTextRight(oddLots.getSymbol());
        // The operation row is tinted with the ColorConfigs color for -1.0 on every call; no text
        // is set for that row here.
        textOddLotStockOperation.setTextColorRight(ColorConfigs.getColor(-1.0));
        textOddLotOrderType.setTextRight(type != null ? type.text() : "");
        textOddLotLimitPrice.setTextRight(NumberUtil.formatNumberAsOrigin(price) + " " + oddLots.getCurrency());

        // The type row is hidden for a null type and for internal odd-lot types. The price row
        // appears only for limit types, although its text is built regardless as the price, a
        // space and the currency.
        ViewUtil.setVisibleOrGone(textOddLotOrderType, type != null && !type.isOddLotInternal());
        ViewUtil.setVisibleOrGone(textOddLotLimitPrice, type != null && type.isLimit());

        // A zero or negative quantity leaves the quantity row at its layout default.
        if (oddLots.getQuantity() > 0) {
            textOddLotQuantity.setTextRight(String.valueOf(oddLots.getQuantityWithUnit()));
        }
        CommonDialog.Builder builder = new CommonDialog.Builder(context)
                .setTitle(R.string.common_odd_lot_order)
                .setCustomContent(view)
                .setNegativeButton("",
                        null)
                .setPositiveButton("",
                        (dialog, which) -> VerifyTradeCompat.INSTANCE.verifyTradePwd(context, TradeInfo.INSTANCE.createTradeInfo(oddLots), () -> OddLotModel.placeOddLotStock(oddLots)));

        CommonDialog dialog = builder.build();
        ViewUtil.showDialog(context, dialog);
        return dialog;
    }

    /**
     * Lists the expiring futures through ExpireFutureAdapter with no row dividers. The button only
     * dismisses; the dismiss listener is what records the notice as seen, so every way of closing
     * the dialog marks it.
     */
    public static void showExpireNoticeDialog(Context context, final List<ExpireFuture> data) {
        CustomDialog dialog = new CustomDialog(context, R.layout.dialog_expire_futures_notice, false);
        View view = dialog.getRootView();
        ListView listView = view.findViewById(R.id.list_view);
        View btn = view.findViewById(R.id.button);
        ExpireFutureAdapter adapter = new ExpireFutureAdapter(context);
        adapter.setData(data);
        listView.setAdapter(adapter);
        listView.setDivider(null);
        dialog.setOnDismissListener(dialog1 -> TradePrefs.setNoticeExpireFutures());
        btn.setOnClickListener(view1 -> dialog.dismiss());
        dialog.show();
    }

    public static void checkCashLimit(final Context context, final IBContract contract, final StockMarket stockMaket,
                                      final ContractInfo contractInfo, Runnable runnable) {
        runnable.run();
    }

    /**
     * Picks one of four message texts, links three phrases in it, and shows a dialog whose "got
     * it" button only closes while the continue button calls onOkCallback. Virtual accounts get
     * variant 2 on the default virtual account with margin UI shown, otherwise variant 3. FD/ND
     * accounts with exchange rates loaded get the base text when net liquidation in USD is below
     * 2000. Failing both, the base text appears only when margin UI is hidden, and variant 1 is
     * the default.
     */
    public static void showCashAccountInsufficientDialog(Context context, OnOkCallback onOkCallback) {
        String content = ResourceUtil.getString(R.string.common_you_cant_place_an_order_1);
        if (TigerAccountModel.isUsingVirtual()) {
            if (TigerAccountModel.isUsingDefaultVirtual() && !ConfigModel.isHide("me_margin_account")) {
                content = ResourceUtil.getString(R.string.common_you_cant_place_an_order_2);
            } else {
                content = ResourceUtil.getString(R.string.common_you_cant_place_an_order_3);
            }
        } else if (TigerAccountModel.isUsingFdOrNd() && ExchangeModel.isExchangeRatesReady()) {
            IAsset asset = ElmeRioDataModel.getAssets(false);
            // Net liquidation is converted from the asset's currency to USD before comparing. If
            // the conversion gives 1,500 the base text replaces variant 1; at 2,500 variant 1
            // stays. If rates are not ready this branch is skipped and the margin-visibility test
            // decides instead.
            if (ExchangeModel.exchange(asset.getNetLiquidation(), asset.getCurrency().getName(), Currency.USD.getName()) < 2000D) {
                content = ResourceUtil.getString(R.string.common_you_cant_place_an_order);
            }
        } else if (ConfigModel.isHide("me_margin_account")) {
            content = ResourceUtil.getString(R.string.common_you_cant_place_an_order);
        }

        // Keys are the resolved link phrases, and the same three handlers are registered whichever
        // message was chosen above.
        Map<String, ViewUtil.OnClickHyperlinkListener> clickableSpans = new HashMap<>();
        clickableSpans.put(ResourceUtil.getString(R.string.common_you_cant_place_an_order_param_1),
                (view, text) -> ITradeNavigations.Companion.startCurrencyExchange(context));
        clickableSpans.put(ResourceUtil.getString(R.string.common_you_cant_place_an_order_param_2),
                (view, text) -> ITradeNavigations.Companion.startDepositPage(context, UriConfigs.appendParams(WebApi.URL_WEB_DEPOSIT, "Popup", "Trade")));
        // The third link checks the account again at tap time: virtual accounts open the SEC asset
        // detail page, others open the margin link in the in-app browser tagged with the Popup and
        // Trade parameters.
        clickableSpans.put(ResourceUtil.getString(R.string.common_you_cant_place_an_order_param_3),
                (view, text) -> {
                    if (TigerAccountModel.isUsingVirtual()) {
                        ITradeNavigations.Companion.startAssetDetailPage(context, false, SegType.SEC, false, true);
                    } else {
                        Navigations.startInnerBrowser(context, UriConfigs.appendParams(TigerAccountModel.getMarginLink(), "Popup", "Trade"), false, true);
                    }
                });

        CharSequence linkedText = ViewUtil.addLink(content, clickableSpans);

        new CommonDialog.Builder(context)
                .setTitle(R.string.common_prompt_1)
                .setContent(linkedText)
                .setNormalWidth(false)
                .setPositiveButton(R.string.mobile_comm_common_got_it, null)
                .setNegativeButton(R.string.common_continue_1, (dialog, which) -> onOkCallback.onOK())
                .build()
                .show();
    }

    /**
     * Goes straight to onOkCallback when the user has opted out or the license is not NZ, so only
     * NZ-licensed users who have not opted out see the prompt. The checkbox writes the opt-out
     * preference on every change, so unticking before closing restores future prompts; only
     * ticking is tracked. The exchange button opens currency exchange without continuing, and only
     * the loan button calls onOkCallback.
     */
    public static void showMarginAccountInsufficientDialog(Context context, OnOkCallback onOkCallback) {
        if (TradePrefs.getTradeCashInsufficientNotShownMargin()) {
            onOkCallback.onOK();
            return;
        }
        if (!TigerAccountModel.isLicenseNZ()) {
            onOkCallback.onOK();
            return;
        }
        Dialog mInsufficientMarginDialog = new CommonDialog.Builder(context)
                .setContent(R.string.mobile_comm_common_insuff_popup_margin_text)
                .setCheckBoxText(R.string.mobile_comm_common_do_not_remind_again)
                .setCheckBoxChangeListener((buttonView, isChecked) -> {
                    TradePrefs.setTradeCashInsufficientNotShownMargin(isChecked);
                    if (isChecked) {
                        TrackUtils.onActionClick("", "insuff_margin_popup_dontshow", null);
                    }
                })
                .setNegativeButton(R.string.mobile_comm_common_ex_money, (dialog, which) -> {
                    ITradeNavigations.Companion.startCurrencyExchange(context);
                    TrackUtils.onActionClick("", "insuff_margin_popup_exchange", null);
                })
                .setPositiveButton(R.string.mobile_comm_common_preferloan, (dialog, which) -> {
                    onOkCallback.onOK();
                    TrackUtils.onActionClick("", "insuff_margin_popup_loan", null);
                })

                .build();
        mInsufficientMarginDialog.show();
    }

    /**
     * Drawer variant for the DIGI segment: the transfer button opens the fund-transfer page from
     * DIGI to SEC and does not continue; the continue button calls onOkCallback.
     */
    public static void showCashAccountInsufficientDialogDigi(Context context, OnOkCallback onOkCallback) {
        new DrawerDialog.Builder(context)
                .setContent(ResourceUtil.getString(R.string.mobile_comm_common_current_va_total_equity_is_less))
                .setPositiveButton(ResourceUtil.getString(R.string.mobile_comm_common_fund_transfer),
                        (dialog, which) -> ITradeNavigations.Companion.startFundTransferPage(context, SegType.DIGI, SegType.SEC))
                .setNegativeButton(ResourceUtil.getString(R.string.common_continue_1),
                        (dialog, which) -> onOkCallback.onOK())
                .show();
    }

    /**
     * Inflates the currency-exchange picker, pre-selects exchangeType and returns the picker so
     * the caller can read or change it while the dialog is open. posText and negText are string
     * resource ids. The positive callback reads picker.getExchangeType() at tap time, so it
     * reports the user's last choice rather than the initial type; with a null callback the
     * positive button has no action.
     */
    public static CurrencyExchangePicker showExchangeDialog(Activity context, int posText, int negText,
                                                            final CurrencyExchangeCallback onClickPositiveButton, final ExchangeType exchangeType) {
        View view = View.inflate(context, R.layout.dialog_currency_exchange, null);
        CurrencyExchangePicker picker = view.findViewById(R.id.ce_Picker);
        picker.setTextColor(ResourceUtil.getColor(R.color.dialog_text_primary))
                .setTextSize(ResourceUtil.getDimensionPixelSize(R.dimen.dialog_text_size_middle))
                .setSoundEffectsEnabled(true);
        picker.setSupport(ElmeRioModel.isUsingOmnibus(), ElmeRioModel.isUsingVirtual());
        picker.setExchangePickerValueByType(exchangeType);

        CommonDialog.Builder builder = new CommonDialog.Builder(context)
                .setCustomContent(view)
                .setNormalWidth(false);
        if (onClickPositiveButton != null) {
            builder.setPositiveButton(posText, (dialog, which) -> onClickPositiveButton.onPickType(dialog, which, picker.getExchangeType()));
        } else {
            builder.setPositiveButton(posText, null);
        }

        builder.setNegativeButton(negText, null)
                .setCancelable(true);
        CommonDialog dialog = builder.build();
        ViewUtil.showDialog(context, dialog);
        return picker;
    }

    /**
     * Same pattern as showExchangeDialog for moves between segments: the picker starts at the
     * given source and destination, is returned to the caller, and on positive the callback gets
     * the pair read at tap time, first as source and second as destination.
     */
    public static FundTransferPicker showFundTransferDialog(Activity context, SegType selectedSrcType, SegType selectedDstType,
                                                            int posText, int negText, final FundTransferCallback onClickPositiveButton) {
        View view = View.inflate(context, R.layout.dialog_fund_transfer, null);
        FundTransferPicker picker = view.findViewById(R.id.picker);
        picker.setTextColor(ResourceUtil.getColor(R.color.dialog_text_primary))
                .setTextSize(ResourceUtil.getDimensionPixelSize(R.dimen.dialog_text_size_middle))
                .setSoundEffectsEnabled(true);

        picker.setPickerValueBySegType(selectedSrcType, selectedDstType);

        CommonDialog.Builder builder = new CommonDialog.Builder(context)
                .setCustomContent(view)
                .setNormalWidth(false);
        if (onClickPositiveButton != null) {
            builder.setPositiveButton(posText, (dialog, which) -> {
                Pair<SegType, SegType> type = picker.getTransferType();
                onClickPositiveButton.onPickType(dialog, type.first, type.second);
            });
        } else {
            builder.setPositiveButton(posText, null);
        }

        builder.setNegativeButton(negText, null)
                .setCancelable(true);
        CommonDialog dialog = builder.build();
        ViewUtil.showDialog(context, dialog);
        return picker;
    }

    /**
     * Offers to open system settings when no fingerprint is enrolled. The positive action first
     * tries the security settings screen; if starting it throws, it falls back to the general
     * settings screen. Cancel has no action, and the dialog from MessageDialogs is returned.
     */
    public static Dialog showSystemFingerprintSettingDialog(final Context context) {
        return MessageDialogs.showMessage(context,
                0,
                R.string.common_fingerprint_does_not_exist_please,
                R.string.common_ok_4,
                R.string.mobile_comm_common_cancel,
                (d, w) -> {
                    try {
                        Navigations.startActivity(context, new Intent(Settings.ACTION_SECURITY_SETTINGS));
                    } catch (Exception ex) {
                        Navigations.startActivity(context, new Intent(Settings.ACTION_SETTINGS));
                    }
                },
                null);

    }

    /**
     * Fills the exchange confirmation with account label, direction, amount paid, amount received,
     * commission and cash left per currency, then confirms through verifyTrade. amount and
     * srcAmount are separate inputs because the two account families submit different values.
     * FD/ND accounts send amount with the main currency, and omnibus or virtual accounts send
     * srcAmount with segType. Any other account kind closes the dialog without submitting.
     */
    public static CommonDialog showExchangeConfirm(final Activity context, final ExchangeType exchangeType, final SegType segType,
                                                   final double srcAmount,
                                                   final double amount, double result, double commission, Currency commissionCur,
                                                   double remainAmount, double remainResult, Double remainAmountInMainCurrency) {
        CommonDialog.Builder builder = new CommonDialog.Builder(context);
        View view = builder.inflate(R.layout.layout_dialog_exchange_confirmation);

        // The account label is the active account type's abbreviated name, a hyphen, and the
        // segment's account name.
        String accountName = TigerAccountModel.currentAccountType().getAbbreName() + "-" + segType.getAccountName();

        TextView textExchangeConfirm1 = view.findViewById(R.id.text_exchange_confirm_1_r);
        textExchangeConfirm1.setText(accountName);

        TextView textExchangeConfirm2 = view.findViewById(R.id.text_exchange_confirm_2_r);
        textExchangeConfirm2.setText(exchangeType.getConfirmText());

        TextView textExchangeConfirm3 = view.findViewById(R.id.text_exchange_confirm_3_r);
        textExchangeConfirm3.setText(String.format("%s %s", NumberUtil.formatNumber(amount, true), exchangeType.getSrcCurrencyName()));

        TextView textDstCurrency = view.findViewById(R.id.text_dst_currency_r);
        // The received amount is rounded with FLOOR: if two places are shown, 123.456 displays as
        // 123.45 rather than 123.46.
        textDstCurrency.setText(String.format("%s %s", NumberUtil.formatNumber(result, true, RoundingMode.FLOOR), exchangeType.getDstCurrencyName()));

        TextView textExchangeConfirm4 = view.findViewById(R.id.text_exchange_confirm_4_r);
        textExchangeConfirm4.setText(String.format("%s %s", NumberUtil.formatNumber(commission, true), commissionCur.getName()));

        TextView textExchangeConfirm5L = view.findViewById(R.id.text_exchange_confirm_5_l);
        TextView textExchangeConfirm5R = view.findViewById(R.id.text_exchange_confirm_5_r);

        TextView textExchangeConfirm6L = view.findViewById(R.id.text_exchange_confirm_6_l);
        TextView textExchangeConfirm6R = view.findViewById(R.id.text_exchange_confirm_6_r);

        TextView textExchangeConfirm7L = view.findViewById(R.id.text_exchange_confirm_7_l);
        TextView textExchangeConfirm7R = view.findViewById(R.id.text_exchange_confirm_7_r);
        Group group7 = view.findViewById(R.id.group_7);

        textExchangeConfirm5L.setText(ResourceUtil.getString(R.string.common_s_cash_after_exchange, exchangeType.getDstCurrencyDetail()));
        textExchangeConfirm5R.setText(String.format("%s %s", NumberUtil.formatNumber(remainResult, true), exchangeType.getDstExchangeType()));

        textExchangeConfirm6L.setText(ResourceUtil.getString(R.string.common_s_cash_after_exchange, exchangeType.getSrcCurrencyDetail()));
        textExchangeConfirm6R.setText(String.format("%s %s", NumberUtil.formatNumber(remainAmount, true), exchangeType.getSrcExchangeType()));

        // The third remaining-cash row appears only when commission is charged in a currency that
        // is neither side of the exchange, a main-currency remainder was supplied, and the account
        // is FD/ND. Otherwise group7 keeps its layout visibility.
        if (!commissionCur.isSameName(exchangeType.getSrcCurrency())
                && !commissionCur.isSameName(exchangeType.getDstCurrency())
                && remainAmountInMainCurrency != null && ElmeRioModel.isUsingFdOrNd()) {

            ViewUtil.setVisibleOrGone(group7, true);
            textExchangeConfirm7L.setText(ResourceUtil.getString(R.string.common_s_cash_after_exchange, commissionCur.getDetailName()));
            textExchangeConfirm7R.setText(String.format("%s %s", NumberUtil.formatNumber(remainAmountInMainCurrency, true), commissionCur.getName()));
            if (remainAmountInMainCurrency < 0) {
                textExchangeConfirm7R.setTextColor(ResourceUtil.getColor(R.color.rise_down_red_white));
            }
        }

        // Negative remainders turn the value red so an overdraw is visible before confirming; zero
        // or positive values keep the layout color.
        if (remainResult < 0) {
            textExchangeConfirm5R.setTextColor(ResourceUtil.getColor(R.color.rise_down_red_white));
        }
        if (remainAmount < 0) {
            textExchangeConfirm6R.setTextColor(ResourceUtil.getColor(R.color.rise_down_red_white));
        }

        // The account type is checked when verification succeeds after OK, not when the dialog is
        // built, and the submit goes to whichever model call matches at that moment.
        DialogInterface.OnClickListener okListener = (dialog, which) -> verifyTrade(context, () -> {
            if (ElmeRioModel.isUsingFdOrNd()) {
                ExchangeModel.cashExchange(ElmeRioDataModel.getMainCurrency(), exchangeType, amount);
            } else if (ElmeRioModel.isUsingOmnibus() || ElmeRioModel.isUsingVirtual()) {
                ExchangeModel.cashExchangeOmnibus(segType, exchangeType, srcAmount);
            }
        });
        CommonDialog dialog = builder.setNormalWidth(false)
                .setTitle(R.string.common_exchange_order_details)
                .setCustomContent(view)
                .setPositiveButton(R.string.common_ok_4, okListener)
                .setNegativeButton(R.string.mobile_comm_common_cancel, null)
                .build();

        dialog.show();
        return dialog;
    }

    /**
     * Fills the future-transfer confirmation with source account, direction, amount and each
     * side's cash after the transfer. On OK, callback runs only after verifyTrade passes.
     * Remaining balances use two decimals with the currency name appended directly, a negative one
     * turns red, and cancel has no action.
     */
    public static void showFutureTransferConfirm(final Activity context, SegType fromType, SegType toType, double amount,
                                                 Currency currency, double remainFromCash, double remainToCash, final OnOkCallback callback) {
        CommonDialog.Builder builder = new CommonDialog.Builder(context);
        View view = builder.inflate(R.layout.layout_dialog_future_transfer_confirm);

        builder.setCustomContent(view);

        LeftRightTextView textTransferConfirm1st = view.findViewById(R.id.lrtv_transfer_confirm_1st);
        LeftRightTextView textTransferConfirm2nd = view.findViewById(R.id.lrtv_transfer_confirm_2nd);
        LeftRightTextView textTransferConfirm3rd = view.findViewById(R.id.lrtv_transfer_confirm_3rd);
        LeftRightTextView textTransferConfirm4th = view.findViewById(R.id.lrtv_transfer_confirm_4th);
        LeftRightTextView textTransferConfirm5th = view.findViewById(R.id.lrtv_transfer_confirm_5th);

        textTransferConfirm1st.setTextRight(fromType.getAccountNameWithStd(ElmeRioModel.isUsingVirtual()));
        textTransferConfirm2nd.setTextRight(ResourceUtil.getString(R.string.common_s_s, fromType.getName(), toType.getName()));
        textTransferConfirm3rd.setTextRight(NumberUtil.formatPrice(amount) + currency.getName());

        textTransferConfirm4th.setTextLeft(ResourceUtil.getString(R.string.common_posttransfers, fromType.getName()));
        textTransferConfirm5th.setTextLeft(ResourceUtil.getString(R.string.common_posttransfers, toType.getName()));
        textTransferConfirm4th.setTextRight(NumberUtil.formatNumber(remainFromCash, 2, true) + currency.getName());
        textTransferConfirm5th.setTextRight(NumberUtil.formatNumber(remainToCash, 2, true) + currency.getName());

        if (remainFromCash < 0) {
            textTransferConfirm4th.setTextColorRight(ResourceUtil.getColor(R.color.rise_down_red_white));
        }
        if (remainToCash < 0) {
            textTransferConfirm5th.setTextColorRight(ResourceUtil.getColor(R.color.rise_down_red_white));
        }

        builder.setNormalWidth(false)
                .setTitle(R.string.common_order_details_of_fund_transfe)
                .setPositiveButton(R.string.common_ok_4, (dialog, which) -> verifyTrade(context, callback))
                .setNegativeButton(R.string.mobile_comm_common_cancel, null)
                .show();
    }

    /**
     * Default gate: checks deposit status, lets virtual accounts through without a password, and
     * accepts an existing trade login without prompting.
     */
    public static void verifyTrade(final Activity activity, OnOkCallback onOkCallback) {
        verifyTrade(activity, true, true, false, onOkCallback);
    }

    /**
     * Gates run in a fixed order and the first match ends the call. An undeposited account, when
     * checkCurrentDeposit is set, opens account opening. A virtual account with fixVirtual calls
     * onOkCallback directly, and a missing trade password opens password creation. An existing
     * trade login calls onOkCallback unless alwaysVerify is set, and otherwise a fingerprint or
     * password prompt follows. With alwaysVerify the password test asks only whether any trade
     * password is set, and the login shortcut is skipped. onOkCallback may be null.
     */
    public static void verifyTrade(final Activity context, final boolean fixVirtual, final boolean checkCurrentDeposit, final boolean alwaysVerify,
                                   final OnOkCallback onOkCallback) {
        if (!TigerAccountModel.isDeposit() && checkCurrentDeposit) {
            Navigations.startOpenAccount(context);
            return;
        }
        if (ElmeRioModel.isUsingVirtual() && fixVirtual) {
            if (onOkCallback != null) {
                onOkCallback.onOK();
            }
            return;
        }
        if (alwaysVerify ? !TigerAccountModel.isSetTradePassword() : TigerAccountModel.needSetTradePassword()) {
            ITradeNavigations.Companion.startCreateTradePassword(context);
            return;
        }
        if (TigerAccountModel.isTradeLogIn() && !alwaysVerify) {
            if (onOkCallback != null) {
                onOkCallback.onOK();
            }
            return;
        }
        TradeDialogs.logInTradeByPassword(context, null, onOkCallback);
    }

    /**
     * Tries fingerprint first. A failed fingerprint result, or FingerprintUtils reporting that it
     * could not start, falls back to the password dialog, which logs in through
     * TigerAccountModel.logInTrade. On success onOkCallback runs if it is not null.
     */
    private static void logInTradeByPassword(final Activity context, final ExtraInfo extraInfo, final OnOkCallback onOkCallback) {
        FingerprintDialogFragment.OnCompleteListener listener = isSuccess -> {
            if (!isSuccess) {
                inputPassword(context, extraInfo, onOkCallback, TigerAccountModel::logInTrade);
            } else {
                if (onOkCallback != null) {
                    onOkCallback.onOK();
                }
            }
        };
        if (!FingerprintUtils.tryVerifyFingerprint(context, listener)) {
            inputPassword(context, extraInfo, onOkCallback, TigerAccountModel::logInTrade);
        }
    }

    /**
     * Shows the digit password dialog and wires one submit handler to both the OK button and
     * completion of input. Submission calls verifyMethod with TRADE_VERIFY_PASSWORD, and the
     * answer arrives as a broadcast on that same event, handled by the receiver below. The
     * receiver lives only while the dialog does.
     */
    private static void inputPassword(final Activity context, final ExtraInfo extraInfo, final OnOkCallback onOkCallback,
                                      final VerifyMethod verifyMethod) {
        CommonDialog.Builder builder = new CommonDialog.Builder(context);
        View view = builder.inflate(R.layout.tt_sdk_dialog_trade_login);
        builder.setCustomContent(view);
        TextView textContent = view.findViewById(R.id.text_content);
        TextView textTips = view.findViewById(R.id.text_tips);
        GridPasswordView passwordView = view.findViewById(R.id.edit_dialog_trade_password);
        View progressView = view.findViewById(R.id.progress_container_dialog_solid);

        // The content and tips rows appear only when extraInfo supplies non-empty text; otherwise
        // they keep their layout visibility.
        if (extraInfo != null && !TextUtils.isEmpty(extraInfo.getContent())) {
            textContent.setText(extraInfo.getContent());
            ViewUtil.setVisibleOrGone(textContent, true);
        }
        if (extraInfo != null && !TextUtils.isEmpty(extraInfo.getTips())) {
            textTips.setText(extraInfo.getTips());
            ViewUtil.setVisibleOrGone(textTips, true);
        }

        CommonDialog dialog = builder.setNormalWidth(false)
                .setTitle(R.string.common_please_enter_the_trading_passwor)
                .setPositiveButton(R.string.common_ok_4, null)
                .setNegativeButton(R.string.mobile_comm_common_cancel, null)
                .build();

        // The forgot-password link opens the reset page and closes this dialog, so onOkCallback is
        // not called and the caller's action does not continue.
        view.findViewById(R.id.edit_dialog_trade_forget).setOnClickListener(view1 -> {
            Navigations.startResetTradePasswordPage(context);
            dialog.dismiss();
        });

        TextView vPositive = dialog.getButtons().getPositiveButton();
        Event TRADE_VERIFY_PASSWORD = Event.TRADE_VERIFY_PASSWORD;
        // The entered password is kept outside the handler so that two-step verification can be
        // started later with the same value.
        StringBuilder passwordRequest = new StringBuilder();
        View.OnClickListener onClickPositive = v -> {
            // The buffer is cleared before each attempt, so a retry never appends to the previous
            // password.
            passwordRequest.delete(0, passwordRequest.length());
            passwordRequest.append(passwordView.getPassWord());
            // Invalid input stops here with the hint shown; nothing is sent, the progress view
            // stays hidden and the button stays enabled.
            if (!SixPasswordDialog.verifyNumberPasswordWithHint(passwordView, R.string.common_please_enter_a_digit_passwor)) {
                return;
            }
            progressView.setVisibility(View.VISIBLE);
            // The button is disabled after sending so a second tap cannot send again while the
            // answer is pending; the receiver enables it again only on a plain error.
            verifyMethod.verify(TRADE_VERIFY_PASSWORD, passwordRequest.toString().toCharArray());
            vPositive.setEnabled(false);
        };
        // Finishing the last digit submits exactly as tapping OK does.
        passwordView.setOnCompleteInputListener(onClickPositive::onClick);
        if (vPositive != null) {
            vPositive.setOnClickListener(onClickPositive);
        }
        // The progress view is hidden for every outcome. Success closes the dialog, hides the
        // keyboard and runs onOkCallback. A failure with the extra boolean set closes the dialog
        // and moves to two-step verification with the same callback and password. Any other
        // failure shows the message on the password view and enables OK again.
        BroadcastReceiver receive = new BroadcastReceiver() {

            @Override
            public void onReceive(Context receiverContext, Intent intent) {
                progressView.setVisibility(View.GONE);
                if (IntentUtil.isSuccessWithoutError(intent)) {
                    // Dismissal is wrapped so any exception it throws does not prevent the
                    // keyboard and callback steps that follow.
                    try {
                        dialog.dismiss();
                    } catch (Exception ex) {
                    }
                    if (passwordView != null) {
                        passwordView.hideKeyboard();
                    }
                    if (onOkCallback != null) {
                        onOkCallback.onOK();
                    }
                } else {
                    if (IntentUtil.getExtraBoolean(intent)) {
                        try {
                            dialog.dismiss();
                        } catch (Exception ex) {
                        }
                        Navigations.startTwoStepVerify(context, onOkCallback, passwordRequest.toString().toCharArray());
                    } else {
                        String msg = IntentUtil.extractMsg(intent);
                        passwordView.setError(msg);
                        if (vPositive != null) {
                            vPositive.setEnabled(true);
                        }
                    }
                }
            }
        };
        // Ties the receiver to the dialog: it is registered now and unregistered on dismissal, and
        // that dismiss listener replaces any earlier one on this dialog.
        registerEventListener(dialog, TRADE_VERIFY_PASSWORD, receive);
        // On show, the soft keyboard is requested for the password input view, and focus is
        // requested if the view does not already have it.
        dialog.setOnShowListener(dialog1 -> {
            InputMethodManager imm = (InputMethodManager) context.getBaseContext().getSystemService(
                    Context.INPUT_METHOD_SERVICE);
            imm.showSoftInput(passwordView.getInputView(), InputMethodManager.SHOW_IMPLICIT);
            if (!passwordView.hasFocus()) {
                passwordView.requestFocusWhenAfterShown();
            }
        });
        dialog.show();
        ViewUtil.showKeyboardWhenFocused(dialog);
    }

    /**
     * Stricter than verifyTrade: after the deposit and password-setup checks it always prompts for
     * fingerprint or password, with no virtual-account shortcut and no reuse of an existing trade
     * login.
     */
    public static void verifyEntrustTrade(final Activity context, final OnOkCallback onOkCallback) {
        if (!TigerAccountModel.isDeposit()) {
            Navigations.startOpenAccount(context);
            return;
        }
        if (TigerAccountModel.needSetTradePassword()) {
            ITradeNavigations.Companion.startCreateTradePassword(context);
            return;
        }
        TradeDialogs.logInTradeByPassword(context, null, onOkCallback);
    }

    /**
     * Skips the deposit check and always prompts, passing extraInfo so the password dialog can
     * show extra content and tips.
     */
    public static void verifyTradePassword(final Activity context, final ExtraInfo extraInfo, final OnOkCallback onOkCallback) {
        if (TigerAccountModel.needSetTradePassword()) {
            ITradeNavigations.Companion.startCreateTradePassword(context);
            return;
        }
        TradeDialogs.logInTradeByPassword(context, extraInfo, onOkCallback);
    }

    /**
     * Password check that returns a future instead of taking a callback, and verifies through
     * UniversalOauthModel.checkPasswordFix rather than a broadcast. The password is encrypted with
     * AndroidUtil.encryptTradePassword and sent with process and the "v2" marker. A success
     * completes the future with the returned verify token. The future is completed only on
     * success; errors keep the dialog open for another try, and closing the dialog gives code
     * waiting on the future no signal.
     */
    public static CompletableFuture<AccountVerification.VerifyToken> verifyTradePassword2(final ComponentActivity context,
                                                                                          final ExtraInfo extraInfo,
                                                                                          final String process) {

        final CompletableFuture<AccountVerification.VerifyToken> result = new CompletableFuture<>();
        final CommonDialog.Builder builder = new CommonDialog.Builder(context);
        final View view = builder.inflate(R.layout.tt_sdk_dialog_trade_login);
        builder.setCustomContent(view);
        final TextView textContent = view.findViewById(R.id.text_content);
        final TextView textTips = view.findViewById(R.id.text_tips);
        final GridPasswordView passwordView = view.findViewById(R.id.edit_dialog_trade_password);
        final View progressView = view.findViewById(R.id.progress_container_dialog_solid);

        if (extraInfo != null && !TextUtils.isEmpty(extraInfo.getContent())) {
            textContent.setText(extraInfo.getContent());
            ViewUtil.setVisibleOrGone(textContent, true);
        }
        if (extraInfo != null && !TextUtils.isEmpty(extraInfo.getTips())) {
            textTips.setText(extraInfo.getTips());
            ViewUtil.setVisibleOrGone(textTips, true);
        }

        final CommonDialog dialog = builder.setNormalWidth(false)
                .setTitle(R.string.common_please_enter_the_trading_passwor)
                .setPositiveButton(R.string.common_ok_4, null)
                .setNegativeButton(R.string.mobile_comm_common_cancel, null)
                .build();

        view.findViewById(R.id.edit_dialog_trade_forget).setOnClickListener(view1 -> {
            Navigations.startResetTradePasswordPage(context);
            dialog.dismiss();
        });

        TextView vPositive = dialog.getButtons().getPositiveButton();
        final StringBuilder passwordRequest = new StringBuilder();
        View.OnClickListener onClickPositive = v -> {
            passwordRequest.delete(0, passwordRequest.length());
            passwordRequest.append(passwordView.getPassWord());
            if (!SixPasswordDialog.verifyNumberPasswordWithHint(passwordView, R.string.common_please_enter_a_digit_passwor)) {
                return;
            }
            progressView.setVisibility(View.VISIBLE);
            final CompletableFuture<AuthResponseDeprecated<AccountVerification.VerifyToken>> verifyFuture =
                    UniversalOauthModel.Companion
                            .checkPasswordFix(new OauthPasswordRequest(process, null, AndroidUtil.encryptTradePassword(passwordRequest.toString()), "v2"));
            // The response is handled through scheduleUIResumed bound to context. On failure the
            // error data's message goes onto the password view and OK is enabled again for a
            // retry.
            UIResumedExecutorKt.scheduleUIResumed(verifyFuture, context).whenComplete((rsp, throwable) -> {
                progressView.setVisibility(View.GONE);
                if (rsp.get_isSucc()) {
                    ViewUtil.dismissDialog(dialog);
                    passwordView.hideKeyboard();
                    result.complete(rsp.getData());
                } else {
                    passwordView.setError(rsp.getErrorData().getErrorMessage());
                    vPositive.setEnabled(true);
                }
            });
            vPositive.setEnabled(false);
        };
        passwordView.setOnCompleteInputListener(onClickPositive::onClick);
        vPositive.setOnClickListener(onClickPositive);
        dialog.setOnShowListener(dialog1 -> {
            InputMethodManager imm = (InputMethodManager) context.getBaseContext().getSystemService(
                    Context.INPUT_METHOD_SERVICE);
            imm.showSoftInput(passwordView.getInputView(), InputMethodManager.SHOW_IMPLICIT);
            if (!passwordView.hasFocus()) {
                passwordView.requestFocusWhenAfterShown();
            }
        });
        dialog.show();
        ViewUtil.showKeyboardWhenFocused(dialog);
        return result;
    }

    /**
     * Shows the DLC risk alert with a single acknowledge button; it gates nothing.
     */
    public static void showDlcWarning(Context context) {
        MessageDialogs.showMessage(context,
                R.string.common_risk_alert,
                R.string.common_daily_leverage_certificates_dlcs_are,
                R.string.mobile_comm_common_got_it,
                null);
    }

    /**
     * Shows one checkbox seeded from the stored group-by-currency preference and passes its state
     * to the callback on OK. It does not write the preference itself, so saving is left to the
     * callback, and cancel changes nothing.
     */
    public static void showGroupByCurrency(Context context, final UiCallbackWithData uiCallbackWithData) {
        CommonDialog.Builder builder = new CommonDialog.Builder(context);
        View view = builder.inflate(R.layout.common_dialog_checkbox);

        builder.setCustomContent(view);
        CheckBox checkBox = view.findViewById(R.id.checkbox);
        checkBox.setText(R.string.common_by_currency);
        checkBox.setChecked(TradePrefs.isHoldingGroupByCurrency());
        builder.setPositiveButton(R.string.common_ok_4, (dialog, which) -> {
            if (uiCallbackWithData != null) {
                uiCallbackWithData.onPositiveBtnClick(checkBox.isChecked());
            }
        })
                .setNegativeButton(R.string.mobile_comm_common_cancel, null)
                .show();
    }

    /**
     * Does not run runnable only for Hong Kong contracts with a grey-market limit order type while
     * grey trading is limited for this user; every other case runs runnable at once. contract and
     * defOrderType are dereferenced, so neither may be null.
     */
    public static void checkHkGreyLimitRisk(Context context, StockMarket contract, OrderType defOrderType, Runnable runnable) {
        if (contract.isHk() && defOrderType.isLimitGrey() && ITradeNavigations.Companion.isGreyTradePermissionLimited(context)) {
            return;
        }
        runnable.run();
    }

    /**
     * Entry point for quick order placement, where each check wraps the next as a callback. It
     * needs contractInfo, a permitted contract, crypto-derivative permission and verifyTrade. Then
     * come the Hong Kong grey-market check and the US OTC, digital-currency and SG DLC limits
     * before the quick place-order fragment opens. A failed check ends the chain without opening
     * it. activity is cast to AppCompatActivity for its fragment manager.
     */
    public static void startPlaceOrder(final Activity activity, final StockMarket contract, final ContractInfo contractInfo, final OrderType defOrderType, final OrderOrientation orientation, final double price) {
        if (contractInfo == null) {
            return;
        }
        if (!isTradePermitted(activity, contract)) {
            return;
        }
        checkBTCETFPermission(activity, contractInfo,
                () -> TradeDialogs.verifyTrade(activity,
                        () -> checkHkGreyLimitRisk(activity, contract, defOrderType,
                                () -> {
                                    if (!TigerAccountModel.isUsOtcTradePermissionLimited(activity, contract)
                                            && !ITradeNavigations.Companion.isDigiccyTradePermissionLimited(activity, contract)
                                            && !TigerAccountModel.isSgDlcTradePermissionLimited(activity, contract)) {
                                        QuickPlaceOrderControllerDialogFragment.Companion
                                                .newInstance(contract, contractInfo, defOrderType, orientation, price)
                                                .show(((AppCompatActivity) activity).getSupportFragmentManager());
                                    }
                                })));
    }

    /**
     * Non-NZ contracts are allowed once contract is non-null. For NZ, virtual accounts are refused
     * with a toast naming the account, and accounts caught by the omnibus limit check are refused.
     * Otherwise the result is the negation of the NZ stock permission check.
     */
    private static boolean isTradePermitted(Activity activity, StockMarket contract) {
        if (contract == null) {
            return false;
        }
        if (contract.isNz()) {
            if (TigerAccountModel.isUsingVirtual()) {
                Toasts.show(ResourceUtil.getString(R.string.common_the_s_does_not_support,
                        ElmeRioModel.getAccountName()));
                return false;
            } else if (TradePermissionDialogs.isUsingOmnibusLimited(
                    activity,
                    OmnibusLimitedParam.build(
                            param -> {
                                // The builder lambda sets a fixed entry name on the parameters and
                                // returns Unit because it is a Kotlin function type.
                                param.setEntryName("新西兰亚股票");
                                return Unit.INSTANCE;
                            }))
            ) {
                return false;
            }
            return !TradePermissionDialogs.isNzStockTradePermissionLimited();
        }
        return true;
    }

    /**
     * Crypto derivatives hand runnable to checkBTCTradePermission along with the contract's
     * market; every other contract, including a null contractInfo, runs runnable directly.
     */
    private static void checkBTCETFPermission(Context context, ContractInfo contractInfo, Runnable runnable) {
        if (contractInfo != null && contractInfo.isCryptoDerivative()) {
            ITradeNavigations.Companion.checkBTCTradePermission(context, runnable, contractInfo.getMarket());
        } else {
            runnable.run();
        }
    }

    /**
     * Wider entry point used from the detail page. It logs a behaviour event first, even when it
     * goes on to return early. It then returns for null inputs and bonds, for limited omnibus
     * option or digital-currency permission, and for virtual accounts on Hong Kong options or WI.
     * It also returns when the shared pre-order check fails or the contract is not tradable.
     * Surviving calls pass the day-trade notice and the HIN check before startPlaceOrder, which
     * runs its own checks again.
     */
    public static void quickPlaceOrderAction(FragmentActivity activity, StockMarket contract, OrderType defOrderType, OrderOrientation defOrientation, double defPrice, ContractInfo contractInfo) {
        TrackUtils.onAppBehavior("标的详情页", "快捷下单");
        if (activity == null || contract == null) {
            return;
        }
        if (contract.isBond()) {
            return;
        }
        if (ElmeRioModel.isUsingOmnibus() && contract.isOption() &&
                TradePermissionDialogs.isOmnibusOptPermissionLimited(activity, contract, defOrientation)) {
            return;
        }
        if (ElmeRioModel.isUsingOmnibus() && contract.isDigiccy() &&
                TradePermissionDialogs.isDigiccyTradePermissionLimited(activity, contract)) {
            return;
        }

        if (ElmeRioModel.isUsingVirtual() && (contract.isHKOption() || contract.isWI())) {
            return;
        }

        if (!TradeDialogsKt.checkPermissionBeforePlaceOrder(activity, contract, defOrientation, contractInfo)) {
            return;
        }

        if (!TigerAccountModel.isTradable(contract, contractInfo)) {
            return;
        }
        checkDayTradeLimit(activity, () -> {
            final double price = defPrice;
            final OrderType type = defOrderType;
            final OrderOrientation orientation = defOrientation;
            TradePermissionDialogs.checkHin(activity, contract, () -> startPlaceOrder(activity, contract, contractInfo, type, orientation, price));
        });
    }

    /**
     * Runs runnable straight away unless all three hold: the notice has not been hidden, the data
     * model says a day-trade warning is needed, and the stored flag says the allowance dropped
     * from unlimited to limited. When the dialog is shown, both buttons continue with runnable,
     * and the second also hides the notice for future calls.
     */
    public static void checkDayTradeLimit(Context context, Runnable runnable) {
        if (TradePrefs.isHideDayTradeNotice()
                || !ElmeRioDataModel.needWarnDayTrade()
                || !TradePrefs.hasDayTradeDropFromUnlimitedToLimited()) {
            runnable.run();
            return;
        }
        ChoiceDialogUtil.showTwoButton(context, R.string.common_t_times_limited_1,
                R.string.common_if_the_current_total_assets,
                R.string.common_ok_4,
                R.string.common_do_not_remind_again, true,
                new ChoiceDialogUtil.OnClickListener() {
                    @Override
                    public void onClickPositive(DialogInterface dialog) {
                        runnable.run();
                    }

                    @Override
                    public void onClickNegative(DialogInterface dialog) {
                        TradePrefs.setHideDayTradeNotice(true);
                        runnable.run();
                    }
                });
    }

    /**
     * Risk confirmation for grey-market limits. One checkbox acts both as the agreement tick and
     * as the source of no-show-again changes, which reach noShowAgainCallback on every toggle.
     * Auto-dismiss is off, so OK completes only when the box is ticked: then the positive callback
     * runs and the dialog closes, otherwise the checkbox shakes and the dialog stays. Cancel calls
     * the negative callback.
     */
    public static void alertGreyLimitRiskWithNoShowAgain(final Context context, final UiCallback uiCallback, final NoShowAgainCallback noShowAgainCallback) {
        CommonDialog.Builder builder = new CommonDialog.Builder(context);
        View view = builder.inflate(R.layout.dialog_alert_grey_limit_risk);
        CheckBox checkBox = view.findViewById(R.id.checkbox);
        TextView textTitle = view.findViewById(R.id.text_agreement);
        final String allHtml = ResourceUtil.getString(R.string.common_i_have_read_and_fully_2);

        Map<String, ViewUtil.OnClickHyperlinkListener> linkActions = new HashMap<>();
        linkActions.put(ResourceUtil.getString(R.string.common_dark_market_trading_risks), (v, text) -> Navigations.startInnerBrowser(context, WebApi.URL_GREY_MARKET_RISK_DISCLOSURE));
        linkActions.put(ResourceUtil.getString(R.string.common_dark_market_trading_client_agreemen), (v, text) -> Navigations.startInnerBrowser(context, WebApi.URL_GREY_MARKET_AGREEMENT));
        CharSequence allSpans = ViewUtil.addLink(allHtml, linkActions);

        textTitle.setText(allSpans);
        // A transparent highlight keeps a tapped link from flashing a colored background.
        textTitle.setHighlightColor(Color.TRANSPARENT);
        TextViewUtil.setLinkMovementMethod(textTitle);

        checkBox.setOnCheckedChangeListener((b, isChecked) -> {
            if (noShowAgainCallback != null) {
                noShowAgainCallback.onCheckChange(isChecked);
            }
        });

        CommonDialog dialog = builder.setTitle(ResourceUtil.getString(R.string.common_risk_confirmation))
                .setCustomContent(view)
                .setAutoDismissWhenPositive(false)
                .setPositiveButton(R.string.mobile_comm_common_confirm, (dialog1, which) -> {
                    if (checkBox.isChecked()) {
                        if (uiCallback != null) uiCallback.onPositiveBtnClick();
                        if (dialog1 != null) dialog1.dismiss();
                    } else ViewUtil.shake(checkBox);
                })
                .setNegativeButton(R.string.mobile_comm_common_cancel, (dialog1, which) -> {
                    if (uiCallback != null) uiCallback.onNegativeBtnClick();
                })
                .build();

        dialog.show();
    }

    /**
     * Reads assets with getAssets(true), the same call showPreviewOrder makes for future orders. A
     * net liquidation of zero or below shows a prompt; 0 or -50 prompts while 0.01 continues at
     * once. In the prompt the positive button opens the SEC-to-FUT transfer page without
     * continuing, and the negative button runs onContinue.
     */
    public static void verifyFutureOpenPositionLimited(Context context, Runnable onContinue) {
        IAsset tradeAsset = ElmeRioDataModel.getAssets(true);
        if (tradeAsset.getNetLiquidation() <= 0) {
            String message = ResourceUtil.getString(R.string.common_the_current_total_equity_of);
            String positiveText = ResourceUtil.getString(R.string.common_go_to_intraaccount_transfer_1);
            String negativeText =  ResourceUtil.getString(R.string.common_continue_transaction);

            DialogInterface.OnClickListener callback = (dialog, which) -> {
                ITradeNavigations.Companion.startFundTransferPage(context, SegType.SEC, SegType.FUT);
            };
            DialogInterface.OnClickListener negativeCallback = (dialog, which) -> {
                    onContinue.run();
            };
            MessageDialogs.showMessage(context, true, null, message, positiveText, negativeText, 0, 0, callback ,negativeCallback , -1, true);
        }else {
            onContinue.run();
        }
    }

    /**
     * Future counterpart of quickPlaceOrderAction: logs the same behaviour event, runs the shared
     * permission and tradability checks, then the non-positive equity prompt and verifyTrade. Only
     * then does it open the future quick-order fragment with initPrice and 0L. The null check on
     * stockDetail and contractInfo sits in the last step, so earlier checks receive them as given.
     * activity must be an AppCompatActivity.
     */
    public static void quickPlaceFutureOrderAction(Activity activity, StockDetail stockDetail, PriceType type, OrderOrientation orientation, ContractInfo contractInfo, double initPrice) {
        TrackUtils.onAppBehavior("标的详情页", "快捷下单");
        if (!TradeDialogsKt.checkPermissionBeforePlaceOrder(activity, stockDetail, orientation, contractInfo)) {
            return;
        }

        if (!TigerAccountModel.isTradable(stockDetail, contractInfo)) {
            return;
        }

        TradeDialogs.verifyFutureOpenPositionLimited(activity, () -> {
            TradeDialogs.verifyTrade(activity, () -> {
                if (stockDetail == null || contractInfo == null) {
                    return;
                }
                QuickPlaceFutureOrderControllerDialogFragment.Companion.newInstance(stockDetail, contractInfo, type, orientation, initPrice, 0L)
                        .show(((AppCompatActivity) activity).getSupportFragmentManager());
            });
        });
    }

    /**
     * Placement shortcut: uses the order-details title and passes hiddenCheckBox as true, so the
     * preview checkbox is shown.
     */
    public static Dialog showPlaceOrderDialog(Context context, Order order, ContractInfo contractInfo, String positionHint, String financingHint, DialogInterface.OnClickListener onClickListener, boolean showAddiOrderInfoIfAny) {
        return showPreviewOrder(context, order, contractInfo, positionHint, financingHint, R.string.common_order_details, onClickListener, showAddiOrderInfoIfAny, true);
    }

    /**
     * Builds the order preview sheet. Confirm closes it and calls onClickListener with
     * BUTTON_POSITIVE. The dismiss listener calls it with BUTTON_NEGATIVE on every dismissal,
     * including the one confirm triggers, so a caller that acts on NEGATIVE also sees it after a
     * confirm. The dismiss listener also stores whether previews should be hidden and, if the
     * checkbox was toggled, pushes the personal setting.
     */
    public static Dialog showPreviewOrder(Context context, final Order order, ContractInfo contractInfo, String positionHint, String financingHint,
                                          int titleRes, final DialogInterface.OnClickListener onClickListener, boolean showAddiOrderInfoIfAny, boolean hiddenCheckBox) {
        // With no holding the position stays zero, so any sell with a quantity above zero counts
        // as exceeding the held position for the short-fee hint.
        final double position = 0;
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_order_detail_preview, null);
        final CustomBottomSheetDialog dialog = new CustomBottomSheetDialog(context);
        dialog.setContentView(view);
        // A peek height equal to the screen height opens the sheet at its full content height
        // instead of a partial peek.
        dialog.getBehavior().setPeekHeight(AndroidUtil.getScreenHeight());
        view.findViewById(R.id.ab_holder).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewUtil.dismissDialog(dialog);
            }
        });
        TextView textTitle = view.findViewById(R.id.text_dialog_order_title);
        TextView textTradeLimit = view.findViewById(R.id.text_dialog_trade_limit);
        TextView textLeverageHint = view.findViewById(R.id.text_dialog_order_leverage_hint);
        TextView textUkCurrencyHint = view.findViewById(R.id.text_dialog_uk_order_currency_hint);
        TextView textPositionHint = view.findViewById(R.id.text_dialog_position_hint);
        TextView textFinancingHint = view.findViewById(R.id.text_dialog_order_hint);
        TextView textExceedLimit = view.findViewById(R.id.text_exceed_order_limit);
        TextView textHtbHint = view.findViewById(R.id.htb_hint);
        View riskDisclosure = view.findViewById(R.id.risk_disclosure);
        View acknowledgeLayout = view.findViewById(R.id.cdp_sell_acknowledge_layout);
        CheckBox cdpAcknowledge = view.findViewById(R.id.cdp_sell_acknowledge_checkbox);
        CheckBox dialogCheckBox = view.findViewById(R.id.checkbox);
        View confirmButton = view.findViewById(R.id.confirm_button);
        View returnView = view.findViewById(R.id.return_button);
        returnView.setBackground(new RoundedRectColorDrawable(0,
                DensityUtil.dp2px(8),
                ResourceUtil.getColorFromTheme(returnView.getContext(), android.R.attr.textColorTertiary),
                DensityUtil.dp2px(0.5f), null));
        textTitle.setText(titleRes);

        Holding holding = ElmeRioDataModel.getHolding(order);
        double hdPosition = holding != null ? holding.getScaledPosition() : position;
        // An order increases the position unless a holding exists with the opposite sign. A
        // holding of +200 with a BUY (sign +1) gives +200, so it increases; with a SELL it gives
        // -200, so it reduces. No holding counts as increasing.
        boolean increasePosition = !(holding != null && holding.getPosition() * order.getOrientation().sign() < 0);
        // The leverage hint needs a non-cash-omnibus account, an increasing order and the model
        // reporting leverage after the fill at the order's total price; it is also hidden for
        // futures.
        boolean showLeverage = !ElmeRioModel.isOmnibusCash() && increasePosition
                && ElmeRioModel.isLeverageAfterFilled(order, order.getTotalPrice(), order.getCurrency());

        String htbStr = "";
        // The short-fee hint appears only when isTradeUp is true on an omnibus account, for a sell
        // whose scaled quantity exceeds the scaled holding, and when contractInfo reports a short
        // fee rate. Holding 50 and selling 80 shows the rate; selling 50 does not.
        if (KernelService.getAndroidService().isTradeUp() &&
                TigerAccountModel.isUsingOmnibus() &&
                contractInfo != null &&
                contractInfo.hasShortFeeRate(true) &&
                order.getOrientation() == OrderOrientation.SELL &&
                (order.getScaledTotalQuantity() > hdPosition)) {
            htbStr = ResourceUtil.getString(R.string.mobile_comm_common_there_will_be_costs, contractInfo.getFeeRateString(true));
        }
        ViewUtil.setVisibleOrGone(textLeverageHint, showLeverage && !order.isFuture());
        ViewUtil.setVisibleOrGone(textPositionHint, !TextUtils.isEmpty(positionHint));
        ViewUtil.setVisibleOrGone(textFinancingHint, !TextUtils.isEmpty(financingHint));
        ViewUtil.setVisibleOrGone(textExceedLimit, order.getExceedOrderLimit());
        ViewUtil.setVisibleOrGone(textHtbHint, !TextUtils.isEmpty(htbStr));
        // The checkbox is visible exactly when hiddenCheckBox is true, and the stored
        // preview-hidden flag can only become true in that case.
        ViewUtil.setVisibleOrGone(dialogCheckBox, hiddenCheckBox);
        Currency currency = Currency.getCurrencyByName(order.getCurrency());
        // The GBX hint shows only for UK orders whose currency resolves to GBX.
        ViewUtil.setVisibleOrGone(textUkCurrencyHint, order.isUk() && currency == Currency.GBX);
        textPositionHint.setText(positionHint);
        textFinancingHint.setText(financingHint);
        textHtbHint.setText(htbStr);

        // Records that the checkbox was touched at all, not its value: ticking and then unticking
        // still triggers the personal-setting upload on dismissal. The AtomicBoolean serves as a
        // mutable holder the lambdas can share.
        AtomicBoolean isCbChecked = new AtomicBoolean(false);
        dialogCheckBox.setOnCheckedChangeListener((buttonView, isChecked) -> isCbChecked.set(true));
        IAsset asset = ElmeRioDataModel.getAssets(order.isFuture());
        // The remaining-day-trades row shows only for margin accounts on non-HK, non-CN,
        // non-future orders; its text is set either way.
        ViewUtil.setVisibleOrGone(textTradeLimit, asset.isMarginAccount() && !order.isHk() && !order.isCn() && !order.isFuture());
        textTradeLimit.setText(ResourceUtil.getString(R.string.common_t_s, asset.getTodayTradesRemainingText()));
        showOrderInView(order, view, showAddiOrderInfoIfAny, contractInfo);


        // CDP sell orders swap the risk disclosure for an acknowledgement checkbox, which must be
        // ticked before confirm goes through.
        if (order.isCDPSell()) {
            ViewUtil.setVisibleOrGone(riskDisclosure, false);
            ViewUtil.setVisibleOrGone(acknowledgeLayout, true);
        } else {
            ViewUtil.setVisibleOrGone(riskDisclosure, true);
            ViewUtil.setVisibleOrGone(acknowledgeLayout, false);
        }

        // The acknowledgement is remembered as "1" or "0" under a common key, so once ticked it is
        // pre-ticked on later previews until the user unticks it.
        boolean isChecked = TradePrefs.isCommonTrue("cdp_sell_acknowledge");
        cdpAcknowledge.setChecked(isChecked);

        cdpAcknowledge.setOnCheckedChangeListener((buttonView, newValue) ->
                TradePrefs.setCommon("cdp_sell_acknowledge", newValue ? "1" : "0"));

        // For a CDP sell without acknowledgement the checkbox shakes and the sheet stays open;
        // otherwise the sheet is dismissed before the positive callback runs.
        confirmButton.setOnClickListener(v -> {
            if (order.isCDPSell() && !cdpAcknowledge.isChecked()) {
                ViewUtil.shake(cdpAcknowledge);
                return;
            }
            dialog.dismiss();
            if (onClickListener != null) {
                onClickListener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
            }
        });
        returnView.setOnClickListener(v -> dialog.dismiss());
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (onClickListener != null) {
                    onClickListener.onClick(dialog, DialogInterface.BUTTON_NEGATIVE);
                }
                // Written on every dismissal, confirm or not: true only when the checkbox is shown
                // and ticked.
                TradePrefs.setOrderPreviewHidden(hiddenCheckBox && dialogCheckBox.isChecked());
                if (isCbChecked.get()) {
                    AccountKernelModel.updatePersonalSetting();
                }
            }
        });
        ViewUtil.showDialog(context, dialog);
        return dialog;
    }

    /**
     * Fills every row of the order preview layout from order, choosing labels and visibility per
     * order kind; it writes views only and does not change the order. Sections run in order: base
     * rows, TWAP/VWAP times and the conditional trigger. Then come multi-leg names and legs,
     * totals, add-on or advanced child orders, and attached OCA orders. view must contain all
     * these ids, as the dialog_order_detail_preview layout does in showPreviewOrder.
     */
    public static void showOrderInView(Order order, View view, boolean showAddiOrderInfoIfAny, ContractInfo contractInfo) {
        LeftRightTextView textAccount = view.findViewById(R.id.preview_order_account);
        LeftRightTextView textName = view.findViewById(R.id.preview_order_name);
        LeftRightTextView textCode = view.findViewById(R.id.preview_order_code);
        LeftRightTextView textOrientation = view.findViewById(R.id.preview_order_orientation);
        LeftRightTextView textType = view.findViewById(R.id.preview_order_type);
        LeftRightTextView textValidTime = view.findViewById(R.id.preview_order_valid_time);
        LeftRightTextView textOutsideRth = view.findViewById(R.id.preview_order_outside_rth);
        LeftRightTextView textLimitPrice = view.findViewById(R.id.preview_order_limit_price);
        LeftRightTextView textStopPrice = view.findViewById(R.id.preview_order_stop_price);
        LeftRightTextView textTrailValue = view.findViewById(R.id.preview_order_trail_value);
        LeftRightTextView textTotalCount = view.findViewById(R.id.preview_order_total_count);
        LeftRightTextView textWapStartTime = view.findViewById(R.id.preview_order_wap_start_time);
        LeftRightTextView textWapEndTime = view.findViewById(R.id.preview_order_wap_end_time);
        LeftRightTextView textWapMaxVol = view.findViewById(R.id.preview_order_wap_max_val);
        LeftRightTextView textTotalPrice = view.findViewById(R.id.preview_order_total_price);
        // For Hong Kong orders the outside-regular-hours row is relabeled with the common_pos
        // string.
        if (order.isHk()) {
            textOutsideRth.setTextLeft(R.string.common_pos);
        }

        LinearLayout layoutAdvance = view.findViewById(R.id.preview_order_advanced);
        TextView textAttached = view.findViewById(R.id.preview_order_attached);
        FrameLayout dividerAdvanced = view.findViewById(R.id.preview_order_divider_1);
        LinearLayout layoutStopProfit = view.findViewById(R.id.preview_order_advanced_stop_profit);
        LeftRightTextView textOrientationAdvanced = view.findViewById(R.id.preview_order_advanced_orientation);
        LeftRightTextView textTypeAdvanced = view.findViewById(R.id.preview_order_advanced_type);
        LeftRightTextView textStopProfitValue = view.findViewById(R.id.preview_order_advanced_stop_profit_type);
        LeftRightTextView textStopProfitIva = view.findViewById(R.id.preview_order_advanced_stop_profit_tif);
        LeftRightTextView textStopProfitRth = view.findViewById(R.id.preview_order_advanced_stop_profit_rth);
        LinearLayout layoutStopLoss = view.findViewById(R.id.preview_order_advanced_stop_loss);
        LeftRightTextView textStopLossValue = view.findViewById(R.id.preview_order_advanced_stop_loss_type);
        LeftRightTextView textStopLossIva = view.findViewById(R.id.preview_order_advanced_stop_loss_tif);
        LeftRightTextView textAdvancedTrailValue = view.findViewById(R.id.preview_order_advanced_trail_value);
        LeftRightTextView textAdvancedTotalCount = view.findViewById(R.id.preview_order_advanced_total_count);
        LeftRightTextView textAdvancedTotalPrice = view.findViewById(R.id.preview_order_advanced_total_price);

        LinearLayout layoutCondition = view.findViewById(R.id.preview_order_condition);
        LeftRightTextView textTriggerType = view.findViewById(R.id.preview_order_condition_trigger_type);
        LeftRightTextView textTriggerCondition = view.findViewById(R.id.preview_order_condition_trigger_condition);

        LinearLayout attachedLayout = view.findViewById(R.id.preview_order_attached_oca);
        LeftRightTextView attachedOrientationRight = view.findViewById(R.id.preview_order_attached_oca_direction);
        LeftRightTextView attachedTimeInForceRight = view.findViewById(R.id.preview_order_attached_oca_time_in_force);
        LeftRightTextView attachedFillOutsideRthRight = view.findViewById(R.id.preview_order_attached_oca_fill_outside_rth);

        LinearLayout attachedTpLayout = view.findViewById(R.id.preview_order_attached_oca_take_profit);
        LeftRightTextView attachedTpPriceRight = view.findViewById(R.id.preview_order_attached_oca_take_profit_price);
        LeftRightTextView attachedTpAmountRight = view.findViewById(R.id.preview_order_attached_oca_take_profit_amount);

        LinearLayout attachedSlLayout = view.findViewById(R.id.preview_order_attached_oca_stop_loss);
        LeftRightTextView attachedSlStopRight = view.findViewById(R.id.preview_order_attached_oca_stop_loss_trigger_price);
        LeftRightTextView attachedSlLimitRight = view.findViewById(R.id.preview_order_attached_oca_stop_loss_limit_price);
        LeftRightTextView attachedSlAmountRight = view.findViewById(R.id.preview_order_attached_oca_stop_loss_amount);

        OrderType type = order.getType();
        // TWAP and VWAP times are shown in the order region's time zone followed by that zone's
        // abbreviation; a null time leaves its row at layout visibility.
        if (type != null && (type.isTWAP() || type.isVWAP())) {
            if (order.getWapStarTime() != null) {
                textWapStartTime.setVisibility(View.VISIBLE);
                textWapStartTime.setTextLeft(R.string.mobile_comm_common_start_time);
                String wapStarTimeStr = TimeUtil.toFullTime(order.getWapStarTime(), TimeUtil.getTimeZoneByRegion(order.getRegion())) + " " + TimeUtil.TIME_ZONE_ABBREVIATIONS.get(TimeUtil.getTimeZoneByRegion(order.getRegion()));
                textWapStartTime.setTextRight(wapStarTimeStr);
            }
            if (order.getWapEndTime() != null) {
                textWapEndTime.setVisibility(View.VISIBLE);
                textWapEndTime.setTextLeft(R.string.mobile_comm_common_end_time);
                String wapEndTimeStr = TimeUtil.toFullTime(order.getWapEndTime(), TimeUtil.getTimeZoneByRegion(order.getRegion())) + " " + TimeUtil.TIME_ZONE_ABBREVIATIONS.get(TimeUtil.getTimeZoneByRegion(order.getRegion()));
                textWapEndTime.setTextRight(wapEndTimeStr);
            }
            // The participation rate is shown as a truncated whole percent: 0.255 becomes 25 and
            // 0.999 becomes 99.
            if (type.isVWAP() && order.getVwapParticipationRate() != null) {
                textWapMaxVol.setVisibility(View.VISIBLE);
                textWapMaxVol.setTextLeft(R.string.mobile_comm_common_max_vol_ratio);
                textWapMaxVol.setTextRight(String.valueOf((int) (order.getVwapParticipationRate() * 100)));
            }
        }

        if (order.isCondition()) {
            ViewUtil.setVisibleOrGone(layoutCondition, true);
            // Only the first condition is shown, so a condition order must carry at least one. The
            // trigger text is the raw input plus the currency when one is set.
            Condition condition = order.getConditions().get(0);
            textTriggerType.setTextRight(ResourceUtil.getString(condition.getConditionType().text()));
            if (TextUtils.isEmpty(order.getCurrency())) {
                textTriggerCondition.setTextRight(order.getConditionPriceOriginInputText());
            } else {
                textTriggerCondition.setTextRight(order.getConditionPriceOriginInputText() + " " + order.getCurrency());
            }
        } else {
            ViewUtil.setVisibleOrGone(layoutCondition, false);
        }

        ViewUtil.setVisibleOrGone(textTrailValue, order.isTrail());
        ViewUtil.setVisibleOrGone(textStopPrice, order.hasStopPrice());
        ViewUtil.setVisibleOrGone(textLimitPrice, order.hasLimitPrice());
        ViewUtil.setVisibleOrGone(textOutsideRth, order.allowOutsideRth());
        // Total-price rows are hidden for futures, which is why the future branches below never
        // set their text.
        ViewUtil.setVisibleOrGone(textTotalPrice, !order.isFuture());
        ViewUtil.setVisibleOrGone(textAdvancedTotalPrice, order.hasAdvancedOrder() && !order.isFuture());

        textAccount.setTextRight(ElmeRioModel.getTradeAccountName());

        // Name priority: the multi-leg key, then the option name for options when it is non-empty,
        // then getNameCN.
        if (order.isMLEG()) {
            textName.setTextRight(POMultiLegQuoteViewKt.mlegsKey(order));
        } else if (order.isOption() && !TextUtils.isEmpty(order.optionName)) {
            textName.setTextRight(order.optionName);
        } else {
            textName.setTextRight(order.getNameCN());
        }
        // The name label starts vertically centered; for multi-leg orders it is moved to the top
        // after layout if the name wraps.
        ViewGroup.LayoutParams layoutParams = textName.getLayoutLeft().getLayoutParams();
        if (layoutParams instanceof LeftRightLayout.LayoutParams) {
            ((LeftRightLayout.LayoutParams) layoutParams).gravity = Gravity.CENTER_VERTICAL | Gravity.LEFT;
        }
        if (order.isMLEG()) {
            final LeftRightTextView nameView = textName;
            // The line count exists only after layout, hence the post; a name on a single line
            // keeps the centered label.
            textName.post(() -> {
                Layout layout = nameView.getTextRight().getLayout();
                if (layout != null && layout.getLineCount() > 1) {
                    ViewGroup.LayoutParams layoutParams1 = nameView.getLayoutLeft().getLayoutParams();
                    if (layoutParams1 instanceof LeftRightLayout.LayoutParams) {
                        ((LeftRightLayout.LayoutParams) layoutParams1).gravity = Gravity.TOP | Gravity.LEFT;
                        nameView.getLayoutLeft().setLayoutParams(layoutParams1);
                    }
                }
            });
        }

        if (order.isMLEG()) {
            SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
            List<OrderLeg> list = order.getOrderLegs();
            if (list != null) {
                // Each leg becomes one line of orientation name, ratio, symbol, expiry, strike and
                // right separated by spaces. Only the orientation-and-ratio prefix takes the
                // orientation's display color. Lines are joined with newlines, with none before
                // the first, and a null leg list leaves the row empty.
                for (int i = 0; i < list.size(); i++) {
                    OrderLeg orderLeg = list.get(i);
                    OrderOrientation orientation2 = OrderOrientation.Companion.get(orderLeg.getAction());
                    String keyStr = orientation2.getDisplayName() + " " + orderLeg.getRatio();
                    SpannableString string = new SpannableString(keyStr + " " + orderLeg.getSymbol() + " " + orderLeg.getExpiry() + " " + orderLeg.getStrike() + " " + orderLeg.getRight());
                    string.setSpan(new ForegroundColorSpan(orientation2.getDisplayColor()), 0, keyStr.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                    if (i > 0) {
                        spannableStringBuilder.append("\n");
                    }
                    spannableStringBuilder.append(string);
                }
            }
            // 行间距
            textCode.getTextRight().setLineSpacing(4, 1f);
            textCode.setTextRight(spannableStringBuilder);
            ViewGroup.LayoutParams p = textCode.getLayoutLeft().getLayoutParams();
            if (p instanceof LeftRightLayout.LayoutParams) {
                ((LeftRightLayout.LayoutParams) p).gravity = Gravity.TOP | Gravity.LEFT;
            }
        } else {
            textCode.setTextRight(order.getFullSymbol());
        }
        textOrientation.setTextRight(order.getOrientation().getDisplayStringInDialog());
        ViewUtil.setVisibleOrGone(textOrientation, !order.isMLEG());
        // Bracket orders show the take-profit type name under an alternate type label instead of
        // the order's short type text.
        if (order.hasBracketOrder()) {
            textType.setTextRight(OrderType.STOP_PROFIT.text());
            textType.setTextLeft(R.string.common_order_type_);
        } else {
            textType.setTextRight(order.getTypeShortText());
            textType.setTextLeft(R.string.common_order_type);
        }
        textValidTime.setTextRight(order.getValidTime().getDisplayName());
        textOutsideRth.setTextRight(order.getTradingHourString());
        // Multi-leg limits use the net-price label. With no currency the prices are the raw input
        // text alone, and multi-leg limits use the edit-string price instead of the original
        // input.
        if (order.isMLEG()) {
            textLimitPrice.setTextLeft(R.string.mobile_comm_common_net_price);
        } else {
            textLimitPrice.setTextLeft(R.string.mobile_comm_common_lmt);
        }
        if (TextUtils.isEmpty(order.getCurrency())) {
            textLimitPrice.setTextRight(order.getLimitPriceOriginInput());
            textStopPrice.setTextRight(order.getStopPriceOriginInput());
        } else {
            if (order.isMLEG()) {
                textLimitPrice.setTextRight(order.getLimitPriceFromEditString() + " " + order.getCurrency());
            } else {
                textLimitPrice.setTextRight(order.getLimitPriceOriginInput() + " " + order.getCurrency());
            }
            textStopPrice.setTextRight(order.getStopPriceOriginInput() + " " + order.getCurrency());
        }

        textTrailValue.setTextRight(order.getRawTrailText());
        // Percent trails and spread trails get different labels; any other trail type keeps the
        // layout label.
        if (order.getTrailType().isPercent()) {
            textTrailValue.setTextLeft(R.string.common_trailing_);
        } else if (order.getTrailType().isDiff()) {
            textTrailValue.setTextLeft(R.string.common_tracking_spread);
        }

        if (order.isAmountOrder()) {
            // amount orders show the quantity in the total-price row and the amount in the total-count row
            textTotalPrice.setTextLeft(R.string.common_quantitynestimated);
            textTotalCount.setTextLeft(R.string.common_amount_estimated);
            textTotalPrice.setTextRight(order.getTotalQuantityString() + " " + order.getVolumeUnitString());
            textTotalCount.setTextRight(PriceDisplayHelper.getTotalPriceTextInMainCurrency(order));
        } else {
            textTotalCount.setTextLeft(order.isBond() ? R.string.mobile_comm_common_comm_nv : R.string.common_commissioned_quantity);
            if (order.isMLEG()) {
                SpannableStringBuilder strCredit = new SpannableStringBuilder(ResourceUtil.getString(R.string.mobile_comm_common_est));
                // Debit is chosen when the limit price is positive, or when it is zero on a new
                // (not modify) BUY; every other case is credit. For example 1.50 gives debit and
                // -0.80 gives credit. A zero on a new buy gives debit, and a zero on a sell or a
                // modify gives credit.
                boolean isDebit = order.getLimitPrice() > 0 || !(order.getModify() || order.getLimitPrice() != 0 || order.getOrientation() != OrderOrientation.BUY);

                // The debit or credit word is drawn as an outlined badge, colored from
                // ColorConfigs with -1.0 for debit and 1.0 for credit. It is inserted as an image
                // span after the estimate label and followed by "you pay" or "you get" in the
                // tertiary text color.
                TextDrawable drawable = new TextDrawable(textTotalPrice.getContext());
                drawable.setText(ResourceUtil.getString(isDebit ? R.string.mobile_comm_common_debit : R.string.mobile_comm_common_credit));
                drawable.setTextColor(ColorConfigs.getColor(isDebit ? -1.0 : 1.0));
                drawable.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10f);
                int hp = DensityUtil.dp2px(4);
                int vp = DensityUtil.dp2px(2);
                drawable.setPadding(hp, vp, hp, vp);
                vp = DensityUtil.dp2px(0.5f);
                drawable.setBackgroundStyle(Paint.Style.STROKE, vp);
                drawable.setBackground(ColorConfigs.getColor(isDebit ? -1.0 : 1.0), DensityUtil.dp2px(2));
                // Bounds are set from the intrinsic size before the drawable goes into the span,
                // since a drawable's default bounds are empty.
                drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());

                SpannableString strDebit = new SpannableString(drawable.getText());
                strDebit.setSpan(new VerticalImageSpan(drawable, 0, 0), 0, strDebit.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

                strCredit.append(" ").append(strDebit);

                SpannableString strPay = new SpannableString(ResourceUtil.getString(
                        isDebit ? R.string.mobile_comm_common_youpay : R.string.mobile_comm_common_youget));
                strPay.setSpan(new ForegroundColorSpan(ResourceUtil.getColorFromTheme(textTotalPrice.getContext(), android.R.attr.textColorTertiary)),
                        0, strPay.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                strCredit.append(" ").append(strPay);
                textTotalPrice.setTextLeft(strCredit);
            } else {
                textTotalPrice.setTextLeft(R.string.common_amount_estimated);
            }
            textTotalCount.setTextRight(order.getTotalQuantityString() + " " + order.getVolumeUnitString());
            // UK orders use the UK total text; futures leave the total unset.
            if (order.isUk()) {
                textTotalPrice.setTextRight(PriceDisplayHelper.getUkTotalPriceText(order));
            } else if (!order.isFuture()) {
                String totalPrice = PriceDisplayHelper.getTotalPriceTextInMainCurrency(order, false, contractInfo);
                // The leading minus of a multi-leg total is dropped since the badge carries the
                // direction: "-120.00 USD" shows as "120.00 USD".
                if (order.isMLEG() && totalPrice.startsWith("-")) {
                    textTotalPrice.setTextRight(totalPrice.substring(1));
                } else {
                    textTotalPrice.setTextRight(totalPrice);
                }
            }
        }
        // Java precedence groups this as ((take-profit or stop-loss add-on) and (US or HK)) or any
        // advanced order, all gated by showAddiOrderInfoIfAny.
        boolean showAdvanced = ((order.hasProfitAddiOrder() || order.hasLossAddiOrder()) && (order.isUs() || order.isHk()) || order.hasAdvancedOrder()) && showAddiOrderInfoIfAny;
        if (showAdvanced) {
            // This branch covers add-on take-profit or stop-loss on US or HK orders without an
            // attached order; the next branch handles attached or bracket child orders.
            if (!order.hasAttachedOrder() && (order.hasProfitAddiOrder() || order.hasLossAddiOrder()) && (order.isUs() || order.isHk())) {
                ViewUtil.setVisibleOrGone(layoutAdvance, true);
                ViewUtil.setVisibleOrGone(layoutStopProfit, order.hasProfitAddiOrder());
                ViewUtil.setVisibleOrGone(layoutStopLoss, order.hasLossAddiOrder());
                if (order.hasProfitAddiOrder() || order.hasLossAddiOrder()) {
                    // Add-on orders trade against the parent, so their direction is the parent's
                    // opposite orientation.
                    textOrientationAdvanced.setTextRight(order.getOrientation().oppositeOrientation().getDisplayStringInDialog());
                }
                if (order.hasProfitAddiOrder()) {
                    textTypeAdvanced.setTextRight(AdditionalOrderType.PROFIT.text());
                    if (TextUtils.isEmpty(order.getCurrency())) {
                        textStopProfitValue.setTextRight(order.getProfitTakerPriceOrigin());
                    } else {
                        textStopProfitValue.setTextRight(order.getProfitTakerPriceOrigin() + " " + order.getCurrency());
                    }
                    textStopProfitIva.setTextRight(order.getProfitTakerTif().getDisplayName());
                    if (order.isUs()) {
                        textStopProfitRth.setTextRight(order.getAddiProfitTakerRthString());
                    }
                    ViewUtil.setVisibleOrGone(textStopProfitRth, order.isUs());
                }
                if (order.hasLossAddiOrder()) {
                    textTypeAdvanced.setTextRight(AdditionalOrderType.LOSS.text());
                    if (TextUtils.isEmpty(order.getCurrency())) {
                        textStopLossValue.setTextRight(order.getStopLossPriceOrigin());
                    } else {
                        textStopLossValue.setTextRight(order.getStopLossPriceOrigin() + " " + order.getCurrency());
                    }
                    textStopLossIva.setTextRight(order.getStopLossTif().getDisplayName());
                }

                // With both add-ons the type reads as bracket and the two validity rows get
                // distinct labels, overwriting the single-add-on text set above.
                if (order.hasProfitAddiOrder() && order.hasLossAddiOrder()) {
                    textTypeAdvanced.setTextRight(AdditionalOrderType.BRACKET.text());
                    textStopProfitIva.setTextLeft(ResourceUtil.getString(R.string.common_valid_period_of_stoploss_price_2));
                    textStopLossIva.setTextLeft(ResourceUtil.getString(R.string.common_valid_period_of_stoploss_price_1));
                }
            } else if (order.hasAdvancedOrder()) {
                // The attached order is used when present; otherwise the bracket order is shown,
                // and neither existing leaves the section untouched.
                Order advancedOrder = order.getAttachedOrder();
                if (advancedOrder == null) {
                    advancedOrder = order.getBracketOrder();
                }
                if (advancedOrder != null) {
                    // hasLMT opens the take-profit block and hasSTP the stop-loss block; a type
                    // with both shows both.
                    boolean hasLMT = advancedOrder.getType().hasLimit();
                    boolean hasSTP = advancedOrder.getType().hasStop();
                    ViewUtil.setVisibleOrGone(layoutAdvance, true);
                    ViewUtil.setVisibleOrGone(layoutStopProfit, hasLMT);
                    ViewUtil.setVisibleOrGone(layoutStopLoss, hasSTP);

                    ViewUtil.setVisibleOrGone(textAdvancedTrailValue, advancedOrder.getType().isTrail());
                    textAdvancedTrailValue.setTextRight(advancedOrder.getRawTrailText());
                    if (advancedOrder.getTrailType().isDiff()) {
                        textAdvancedTrailValue.setTextLeft(R.string.common_tracking_spread);
                    } else {
                        textAdvancedTrailValue.setTextLeft(R.string.common_trailing_);
                    }

                    if (hasLMT || hasSTP || advancedOrder.getType().isTrail()) {
                        textOrientationAdvanced.setTextRight(advancedOrder.getOrientation().getDisplayStringInDialog());
                    }
                    // The type text is overwritten in the order limit, stop, stop-limit, trailing,
                    // so the last matching case wins: a type with both limit and stop ends as
                    // STP_LMT, and a trailing type ends as TRAIL.
                    if (hasLMT) {
                        textTypeAdvanced.setTextRight(OrderType.LMT.text(order.hasAttachedOrder()));
                        if (TextUtils.isEmpty(advancedOrder.getCurrency())) {
                            textStopProfitValue.setTextRight(advancedOrder.getLimitPriceOriginInput());
                        } else {
                            textStopProfitValue.setTextRight(advancedOrder.getLimitPriceOriginInput() + " " + advancedOrder.getCurrency());
                        }

                        if (advancedOrder.allowOutsideRth()) {
                            textStopProfitRth.setTextRight(advancedOrder.getTradingHourString());
                            ViewUtil.setVisibleOrGone(textStopProfitRth, true);
                        } else {
                            ViewUtil.setVisibleOrGone(textStopProfitRth, false);
                        }
                        textStopProfitValue.setTextLeft(R.string.mobile_comm_common_lmt);

                        // Validity rows are hidden for CN child orders.
                        ViewUtil.setVisibleOrGone(textStopProfitIva, !advancedOrder.isCn());
                    }
                    if (hasSTP) {
                        textTypeAdvanced.setTextRight(OrderType.STP.text());
                        if (TextUtils.isEmpty(advancedOrder.getCurrency())) {
                            textStopLossValue.setTextRight(advancedOrder.getStopPriceOriginInput());
                        } else {
                            textStopLossValue.setTextRight(advancedOrder.getStopPriceOriginInput() + " " + advancedOrder.getCurrency());
                        }
                        // In a bracket the stop row is labeled as trigger price; otherwise as
                        // stop-loss price.
                        if (order.hasBracketOrder() && advancedOrder.getType().hasStop()) {
                            textStopLossValue.setTextLeft(R.string.common_trigger_price);
                        } else {
                            textStopLossValue.setTextLeft(R.string.common_stoploss_price);
                        }
                        ViewUtil.setVisibleOrGone(textStopLossIva, !advancedOrder.isCn());
                    }

                    textStopProfitIva.setTextRight(advancedOrder.getTimeInForce().getDisplayName());
                    textStopLossIva.setTextRight(advancedOrder.getTimeInForce().getDisplayName());


                    // For stop-limit children the take-profit validity row is hidden, leaving a
                    // single validity row.
                    if (hasLMT && hasSTP) {
                        textTypeAdvanced.setTextRight(OrderType.STP_LMT.text());
                        ViewUtil.setVisibleOrGone(textStopProfitIva, false);
                    }

                    if (advancedOrder.getType().isTrail()) {
                        textTypeAdvanced.setTextRight(OrderType.TRAIL.text());
                    }

                    if (advancedOrder.isUk()) {
                        // The total-price helpers receive a flag set only for stop-type children
                        // of bracket orders.
                        textAdvancedTotalPrice.setTextRight(PriceDisplayHelper.getUkTotalPriceText(advancedOrder, order.hasBracketOrder() && advancedOrder.getType().isStop()));
                    } else if (!advancedOrder.isFuture()) {
                        textAdvancedTotalPrice.setTextRight(
                                PriceDisplayHelper.getTotalPriceTextInMainCurrency(
                                        advancedOrder,
                                        order.hasBracketOrder() && advancedOrder.getType().isStop()));
                    }

                    // Attached orders show their own direction and the attached header without a
                    // divider or quantity. Bracket children show a divider and their quantity,
                    // hide direction and header, and use another type label.
                    if (order.hasAttachedOrder()) {
                        ViewUtil.setVisibleOrGone(dividerAdvanced, false);
                        ViewUtil.setVisibleOrGone(textOrientationAdvanced, true);
                        ViewUtil.setVisibleOrGone(textAttached, true);
                        ViewUtil.setVisibleOrGone(textAdvancedTotalCount, false);
                        textTypeAdvanced.setTextLeft(R.string.common_order_type);

                    } else if (order.hasBracketOrder()) {
                        ViewUtil.setVisibleOrGone(dividerAdvanced, true);
                        ViewUtil.setVisibleOrGone(textOrientationAdvanced, false);
                        ViewUtil.setVisibleOrGone(textAttached, false);
                        ViewUtil.setVisibleOrGone(textAdvancedTotalCount, true);
                        textAdvancedTotalCount.setTextRight(advancedOrder.getTotalQuantityWithUnit());
                        textTypeAdvanced.setTextLeft(R.string.common_order_type__1);
                    }
                }

            }
        } else {
            ViewUtil.setVisibleOrGone(dividerAdvanced, false);
            ViewUtil.setVisibleOrGone(layoutAdvance, false);
        }
        // Direction, validity and trading-hours text come from the first attached OCA order. The
        // take-profit and stop-loss blocks start hidden and are reopened by the loop for LMT and
        // for STP or STP_LMT children.
        if (order.hasAttachedOcaOrder()) {
            ViewUtil.setVisibleOrGone(attachedLayout, true);
            ViewUtil.setVisibleOrGone(attachedFillOutsideRthRight, order.allowOutsideRth());
            ViewUtil.setVisibleOrGone(attachedTpAmountRight, !order.isFuture());
            ViewUtil.setVisibleOrGone(attachedSlAmountRight, !order.isFuture());
            List<Order> attachedOcaOrders = order.getAttachedOcaOrders();
            if (attachedOcaOrders != null && !attachedOcaOrders.isEmpty()) {
                if (attachedOcaOrders.get(0).getOrientation() != null) {
                    attachedOrientationRight.setTextRight(attachedOcaOrders.get(0).getOrientation().getDisplayStringInDialog());
                }
                if (attachedOcaOrders.get(0).getValidTime() != null) {
                    attachedTimeInForceRight.setTextRight(attachedOcaOrders.get(0).getValidTime().getDisplayName());
                }

                attachedFillOutsideRthRight.setTextRight(attachedOcaOrders.get(0).getTradingHourString());
            }
            ViewUtil.setVisibleOrGone(attachedTpLayout, false);
            ViewUtil.setVisibleOrGone(attachedSlLayout, false);
            // When several children share a type, each overwrites the previous text, so the last
            // one in the list is displayed; other types are ignored.
            for (Order order1 : attachedOcaOrders) {
                if (order1.getType() == OrderType.LMT) {
                    ViewUtil.setVisibleOrGone(attachedTpLayout, true);
                }
                if (order1.getType() == OrderType.STP || order1.getType() == OrderType.STP_LMT) {
                    ViewUtil.setVisibleOrGone(attachedSlLayout, true);
                }
                if (order1.getType() == OrderType.LMT) {
                    String tpText = "";
                    if (!TextUtils.isEmpty(order1.getCurrency())) {
                        tpText = " " + order1.getCurrency();
                    }
                    attachedTpPriceRight.setTextRight(order1.getLimitPriceOriginInput() + tpText);
                    if (order1.isUk()) {
                        attachedTpAmountRight.setTextRight(PriceDisplayHelper.getUkTotalPriceText(order1));
                    } else if (!order1.isFuture()) {
                        attachedTpAmountRight.setTextRight(PriceDisplayHelper.getTotalPriceTextInMainCurrency(order1));
                    }
                } else if (order1.getType() == OrderType.STP || order1.getType() == OrderType.STP_LMT) {
                    // The stop-loss limit price row appears only for STP_LMT children.
                    ViewUtil.setVisibleOrGone(attachedSlLimitRight, order1.getType() == OrderType.STP_LMT);
                    String slText = "";
                    if (!TextUtils.isEmpty(order1.getCurrency())) {
                        slText = " " + order1.getCurrency();
                    }
                    attachedSlStopRight.setTextRight(order1.getStopPriceOriginInput() + slText);
                    attachedSlLimitRight.setTextRight(order1.getLimitPriceOriginInput() + slText);
                    if (order1.isUk()) {
                        attachedSlAmountRight.setTextRight(PriceDisplayHelper.getUkTotalPriceText(order1));
                    } else if (!order1.isFuture()) {
                        attachedSlAmountRight.setTextRight(PriceDisplayHelper.getTotalPriceTextInMainCurrency(order1));
                    }
                }
            }
        } else {
            ViewUtil.setVisibleOrGone(attachedLayout, false);
        }
    }

    /**
     * Plots a futures position chart. The receiver parses a JSON list of CandleFutureEntry and
     * maps each entry to a point with its list index as x and its close as y: closes 10.5 and 10.7
     * become (0, 10.5) and (1, 10.7). A null parse result leaves the chart unchanged. Any
     * successful broadcast on this event is plotted without a contract check, and the receiver is
     * registered before the load request and removed on dismissal.
     */
    private static void showFuturePolylineInDialog(BottomSheetDialog dialog, final PolylineView polylineView, final IBContract contract) {
        BroadcastReceiver receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (IntentUtil.isSuccess(intent)) {
                    String data = IntentUtil.extractMsg(intent);
                    List<CandleFutureEntry> list = GsonHelper.fromJson(data, new TypeToken<List<CandleFutureEntry>>() {
                    }.getType());
                    if (list != null) {
                        List<PolylineView.PolylinePoint> points = new ArrayList<>();
                        for (int i = 0; i < list.size(); i++) {
                            points.add(new PolylineView.PolylinePoint(i, (float) (list.get(i).getClose())));
                        }
                        polylineView.setData(points, contract);
                    }
                }
            }
        };
        registerEventListener(dialog, Event.STOCK_CHART_DATA_NEW, receiver);
        KernelService.getQuoteService().loadFuturePositionChartData(contract, Event.STOCK_CHART_DATA_NEW);
    }

    /**
     * Action sheet for a working order with direction, quantity, type, price, filled quantity,
     * status and an optional chart. Its buttons cover stock detail, order detail, modify, cancel
     * and share. All buttons go through one handler that acts by view id and then dismisses the
     * sheet. Modify and cancel check permission again at tap time and open either the quick
     * fragment from quickModifyOrderProvider or the full page or confirmation.
     */
    public static BottomSheetDialog showOrderAction(final Activity activity, final Order order, final boolean showStockDetail,
                                                    final boolean fromDetailOrder, final OnOkCallback onOkCallback,
                                                    final QuickModifyOrderProvider quickModifyOrderProvider) {
        View rootView = View.inflate(activity, R.layout.dialog_order_action, null);
        TextView vTitle = rootView.findViewById(R.id.text_order_action_title);
        TextView vOrientationKey = rootView.findViewById(R.id.text_order_action_orientation_key);
        TextView vOrientation = rootView.findViewById(R.id.text_order_action_orientation_value);
        TextView vTypeKey = rootView.findViewById(R.id.text_order_action_type_key);
        TextView vType = rootView.findViewById(R.id.text_order_action_type_value);
        TextView vMarket = rootView.findViewById(R.id.text_order_action_filled_quantity_value);
        TextView vStatus = rootView.findViewById(R.id.text_order_action_status_value);

        vOrientationKey.setText(order.getOrientation().getDisplayString());
        vOrientation.setText(order.getTotalQuantityWithUnit());
        vTypeKey.setText(order.getTypeShortText());
        vType.setText(order.getDisplayPriceString());
        vMarket.setText(order.getFilledQuantityWithUnit());
        vStatus.setText(order.getStatusString());


        final PolylineView polylineChart = rootView.findViewById(R.id.polyline_order);
        if (showStockDetail) {
            polylineChart.setVisibility(View.VISIBLE);
        } else {
            polylineChart.setVisibility(View.GONE);
        }

        vTitle.setText(order.getFirstLineInfo());
        final BottomSheetDialog dialog = BottomSheetDialogBuilder.newBottomSheet(activity, rootView, R.style.BottomDialog, 0);
        dialog.setCancelable(true);

        // Navigation actions call onOkCallback before starting the new screen; the modify and
        // cancel paths do not call it.
        View.OnClickListener onClickListener = v -> {
            if (v.getId() == R.id.polyline_order || v.getId() == R.id.action_stock_detail) {
                if (onOkCallback != null) {
                    onOkCallback.onOK();
                }
                Navigations.startStockDetail(activity, order);
            } else if (v.getId() == R.id.action_order_detail) {
                if (onOkCallback != null) {
                    onOkCallback.onOK();
                }
                OrderNavigations.Companion.startOrderDetail(activity, order);
            } else if (v.getId() == R.id.layout_action_order_modify) {
                // Tap-time checks pass "omnibus or virtual" to canModify and canCancel; a refusal
                // shows the order's own reason text as a toast.
                if (order.canModify(ElmeRioModel.isUsingOmnibus() || ElmeRioModel.isUsingVirtual())) {
                    if (quickModifyOrderProvider != null && quickModifyOrderProvider.isShowModify()) {
                        QuickModifyOrderControllerDialogFragment.Companion.newInstance(order, quickModifyOrderProvider.getStockDetail(), quickModifyOrderProvider.requireContractInfo())
                                .show(quickModifyOrderProvider.getSupportFragmentManager());
                    } else {
                        ITradeNavigations.Companion.startModifyOrder(activity, order);
                    }
                } else {
                    Toasts.show(order.getDisableModifyText(ElmeRioModel.isUsingOmnibus() || ElmeRioModel.isUsingVirtual()));
                }
            } else if (v.getId() == R.id.layout_action_order_cancel) {
                if (order.canCancel(ElmeRioModel.isUsingOmnibus() || ElmeRioModel.isUsingVirtual())) {
                    if (quickModifyOrderProvider != null && quickModifyOrderProvider.isShowCancel()) {
                        QuickCancelOrderDialogFragment.showDialog(activity, quickModifyOrderProvider.getSupportFragmentManager(), order);
                    } else {
                        // The full cancel path requires trade verification before the confirmation
                        // sheet, and cancelOrder runs only from that sheet's confirm button.
                        TradeDialogs.verifyTrade(activity, () ->
                                MessageBottomSheet.showMessage(activity,
                                        R.string.mobile_comm_common_alert_1,
                                        R.string.common_confirm_to_cancel_the_orde,
                                        R.string.mobile_comm_common_confirm,
                                        R.string.mobile_comm_common_cancel,
                                        (dialog1, which) -> {
                                            ElmeRioModel.cancelOrder(order);
                                            dialog1.dismiss();
                                        }, (dialog1, which) -> dialog1.dismiss()
                                ));
                    }
                } else {
                    Toasts.show(order.getDisableCancelText(ElmeRioModel.isUsingOmnibus() || ElmeRioModel.isUsingVirtual()));
                }
            } else if (v.getId() == R.id.action_stock_share) {
                if (onOkCallback != null) {
                    onOkCallback.onOK();
                }
                // The tracking labels depend only on whether an omnibus account is in use.
                String accountName = TigerAccountModel.isUsingOmnibus() ? "综合账户" : "环球账户";
                TrackUtils.onAppBehavior(accountName, "订单-分享-" + accountName);

                HoldingShareDialog.showDialog(activity, order, false);
            }

            dialog.dismiss();
        };
        View vTradeDetail = rootView.findViewById(R.id.action_stock_detail);
        View vOrderDetail = rootView.findViewById(R.id.action_order_detail);
        View vOrderModify = rootView.findViewById(R.id.action_order_modify);
        View vOrderCancel = rootView.findViewById(R.id.action_order_cancel);

        View vLayoutOrderModify = rootView.findViewById(R.id.layout_action_order_modify);
        View vLayoutOrderCancel = rootView.findViewById(R.id.layout_action_order_cancel);
        View vShare = rootView.findViewById(R.id.action_stock_share);

        vTradeDetail.setOnClickListener(onClickListener);
        vOrderDetail.setOnClickListener(onClickListener);
        vLayoutOrderModify.setOnClickListener(onClickListener);
        vLayoutOrderCancel.setOnClickListener(onClickListener);
        vShare.setOnClickListener(onClickListener);

        ViewUtil.setVisibleOrGone(vTradeDetail, showStockDetail);

        // Order detail is marked activated when the order cannot be modified or cannot be
        // cancelled.
        vOrderDetail.setActivated(!order.canModify(ElmeRioModel.isUsingOmnibus() || ElmeRioModel.isUsingVirtual())
                || !order.canCancel(ElmeRioModel.isUsingOmnibus() || ElmeRioModel.isUsingVirtual()));
        // Visibility passes "not FD/ND" to canModify and canCancel, unlike the tap-time checks. It
        // also hides both buttons for filled or hidden orders, and hides modify for CN orders on
        // FD/ND accounts. The inner views get the enabled state, and the outer layouts carry
        // clicks and visibility.
        boolean canModify = order.canModify(!ElmeRioModel.isUsingFdOrNd())
                && !order.getStatus().isFilled()
                && !order.isHide()
                && !(order.isCn() && ElmeRioModel.isUsingFdOrNd());
        boolean canCancel = order.canCancel(!ElmeRioModel.isUsingFdOrNd())
                && !order.getStatus().isFilled()
                && !order.isHide();
        ViewUtil.setEnabled(vOrderModify, canModify);
        ViewUtil.setEnabled(vOrderCancel, canCancel);
        ViewUtil.setVisibleOrGone(vLayoutOrderModify, canModify);
        ViewUtil.setVisibleOrGone(vLayoutOrderCancel, canCancel);

        order.getStatus().isFilled();
        // Share stays hidden in this sheet although its click handler is wired.
        ViewUtil.setVisibleOrGone(vShare, false);

        // The chart shows for stocks, WI and futures. Loading starts only after the sheet is
        // shown: five-day time data for stocks and WI, candle data for futures.
        ViewUtil.setVisibleOrGone(polylineChart, order.isStock() || order.isWI() || order.isFuture());

        polylineChart.setOnClickListener(onClickListener);
        ViewUtil.showDialog(activity, dialog);
        if (order.isStock() || order.isWI()) {
            showPolylineInDialog(dialog, polylineChart, order);
        } else if (order.isFuture()) {
            showFuturePolylineInDialog(dialog, polylineChart, order);
        }
        return dialog;
    }

    /**
     * Registers receiver for action and unregisters it when dialog is dismissed. A dialog keeps a
     * single dismiss listener, so this replaces any set before it, and a listener set afterwards
     * drops the unregistration.
     */
    public static void registerEventListener(final Dialog dialog, final Enum action, final BroadcastReceiver receiver) {
        BroadcastUtil.registerReceiver(action, receiver);
        dialog.setOnDismissListener(dialog1 -> BroadcastUtil.unregisterReceiver(receiver));
    }

    /**
     * Plots a five-day chart. On a successful broadcast matching this contract and the five-day
     * period, it reads that pair's time data from ChartDataContainer, converts it to points and
     * sets the title from the same data. Other charts' broadcasts are ignored, and registration
     * comes before the load request.
     */
    public static void showPolylineInDialog(BottomSheetDialog dialog, final PolylineView polylineView, final IBContract contract) {
        BroadcastReceiver receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (IntentUtil.isSuccess(intent) && KernelService.getQuoteService().isChartDataMatch(intent, contract, ChartPeriod.fiveDays)) {
                    ChartDataContainer chartDataContainer = ChartDataContainer.getInstance();
                    TimeData timeData = chartDataContainer.getTimeData(contract, ChartPeriod.fiveDays);

                    List<PolylineView.PolylinePoint> points = PolylineView.convertTimeData(timeData);
                    polylineView.setData(points, contract);

                    polylineView.setTitle(PolylineView.newTitle(timeData));
                }
            }

        };
        registerEventListener(dialog, Event.STOCK_CHART_DATA_NEW, receiver);
        KernelService.getQuoteService().loadNewChartData(contract, ChartPeriod.fiveDays, Right.DEFAULT, true, true, false);
    }


    /**
     * Read-only sheet for a finished order, showing filled quantity and market value in the main
     * currency. It offers stock detail, order detail and share, with no modify or cancel. Each
     * action calls onOkCallback first and then closes the sheet. Only stock orders load the chart.
     */
    public static BottomSheetDialog showOrderHistoryAction(final Activity activity, final Order order, final OnOkCallback onOkCallback) {
        View rootView = View.inflate(activity, R.layout.dialog_order_history_action, null);
        TextView vTitle = rootView.findViewById(R.id.text_order_history_action_title);
        TextView vOrientationKey = rootView.findViewById(R.id.text_order_history_action_orientation_key);
        TextView vOrientation = rootView.findViewById(R.id.text_order_history_action_orientation_value);
        TextView vTypeKey = rootView.findViewById(R.id.text_order_history_action_type_key);
        TextView vType = rootView.findViewById(R.id.text_order_history_action_type_value);
        TextView vMarketValue = rootView.findViewById(R.id.text_order_history_action_market_value);
        TextView vStatus = rootView.findViewById(R.id.text_order_history_action_status_value);
        TextView vShare = rootView.findViewById(R.id.action_stock_share);
        vOrientationKey.setText(order.getOrientation().getDisplayString());
        vOrientation.setText(order.getFilledQuantityWithUnit());
        vTypeKey.setText(order.getTypeShortText());
        vType.setText(order.getDisplayPriceString());
        vMarketValue.setText(PriceDisplayHelper.getTotalPriceTextInMainCurrency(order));
        vStatus.setText(order.getStatusString());

        final PolylineView polylineChart = rootView.findViewById(R.id.polyline_order);

        vTitle.setText(order.getFirstLineInfo());
        final BottomSheetDialog dialog = BottomSheetDialogBuilder.newBottomSheet(activity, rootView, R.style.BottomDialog, 0);
        dialog.setCancelable(true);

        View.OnClickListener onClickListener = v -> {
            if (v.getId() == R.id.polyline_order || v.getId() == R.id.action_stock_detail) {
                if (onOkCallback != null) {
                    onOkCallback.onOK();
                }
                Navigations.startStockDetail(activity, order);
            } else if (v.getId() == R.id.action_order_detail) {
                if (onOkCallback != null) {
                    onOkCallback.onOK();
                }
                OrderNavigations.Companion.startOrderDetail(activity, order);
            } else if (v.getId() == R.id.action_stock_share) {
                if (onOkCallback != null) {
                    onOkCallback.onOK();
                }
                String accountName = TigerAccountModel.isUsingOmnibus() ? "综合账户" : "环球账户";
                TrackUtils.onAppBehavior(accountName, "订单-分享-" + accountName);
                HoldingShareDialog.showDialog(activity, order, false);
            }
            if (dialog != null) {
                dialog.dismiss();
            }
        };
        View vTradeDetail = rootView.findViewById(R.id.action_stock_detail);
        vShare.setOnClickListener(onClickListener);
        vTradeDetail.setOnClickListener(onClickListener);
        rootView.findViewById(R.id.action_order_detail).setOnClickListener(onClickListener);

        // Stock orders load the chart, and other orders hide it.
        if (order.isStock()) {
            showPolylineInDialog(dialog, polylineChart, order);
        } else {
            polylineChart.setVisibility(View.GONE);
        }

        polylineChart.setOnClickListener(onClickListener);
        ViewUtil.showDialog(activity, dialog);
        return dialog;
    }

    /**
     * Builds the repayment preview from current cash balances and shows it full-screen. After the
     * trade, the sold currency loses repayment.getSold() and the debt currency gains
     * repayment.getDebt(). For example 1,000 USD selling 300 leaves 700, and -2,000 HKD receiving
     * 2,000 reaches 0. Confirm logs, dismisses and, after verifyTrade, submits cashPayment with
     * the debt currency, the original type and event.
     */
    public static void showRepaymentPreviewDialog(Activity activity, FragmentManager fragmentManager, Repayment repayment, SegType type, Event event) {
        // A finishing activity gets no dialog.
        if (activity.isFinishing()) return;
        Currency sold = Currency.getCurrencyByName(repayment.getSoldCurrency());
        Currency debt = Currency.getCurrencyByName(repayment.getDebtCurrency());
        double soldAmountOrigin;
        double soldAmountAfterTrade;
        double repaymentAmountOrigin;
        double repaymentAmountAfterTrade;

        // Balances come from SEC assets when type is FUND, or SEC while an omnibus fund asset
        // exists; otherwise from type's own assets. Both branches apply the same arithmetic.
        boolean useSec = (type.isSec() && ElmeRioDataModel.hasOmnibusFundAsset()) || type.isFund();
        if (useSec) {
            IAsset asset = ElmeRioDataModel.getAssets(SegType.SEC);
            soldAmountOrigin = asset.getCashBalanceByCurrency(sold, false);
            soldAmountAfterTrade = soldAmountOrigin - repayment.getSold();
            repaymentAmountOrigin = asset.getCashBalanceByCurrency(debt, false);
            repaymentAmountAfterTrade = repaymentAmountOrigin + repayment.getDebt();
        } else {
            IAsset asset = ElmeRioDataModel.getAssets(type);
            soldAmountOrigin = asset.getCashBalanceByCurrency(sold, false);
            soldAmountAfterTrade = soldAmountOrigin - repayment.getSold();
            repaymentAmountOrigin = asset.getCashBalanceByCurrency(debt, false);
            repaymentAmountAfterTrade = repaymentAmountOrigin + repayment.getDebt();
        }

        String titleSecTypeName = "";
        String titleSecTypeDetailName = "";
        SegType secTypePassIn = type;
        // The title becomes "account-typeName" only when isTradeUp is false, for non-FD/ND
        // accounts with futures permission, digital-currency trading or an omnibus fund asset;
        // FUND is named as SEC there. Every other case uses the plain account name and the plain
        // cash-movement title.
        if (!KernelService.getAndroidService().isTradeUp()) {
            if (ElmeRioModel.isCurrentAccountHasFutPermission() || AccountKernelModel.isDigiccyTradeEnable() || ElmeRioDataModel.hasOmnibusFundAsset()) {
                if (TigerAccountModel.isUsingFdOrNd()) {
                    titleSecTypeName = ElmeRioModel.getTradeAccountName().toString();
                    titleSecTypeDetailName = ResourceUtil.getString(R.string.common_cash_movements);
                } else {
                    String typeName = type == SegType.FUND ? SegType.SEC.getName() : (type.getName());
                    titleSecTypeName = ElmeRioModel.getTradeAccountName().toString() + "-" + typeName;
                    titleSecTypeDetailName = ResourceUtil.getString(R.string.common_cash_movements) + " - " + typeName;
                }
            } else {
                titleSecTypeName = ElmeRioModel.getTradeAccountName().toString();
                titleSecTypeDetailName = ResourceUtil.getString(R.string.common_cash_movements);
            }
        } else {
            titleSecTypeName = ElmeRioModel.getTradeAccountName().toString();
            titleSecTypeDetailName = ResourceUtil.getString(R.string.common_cash_movements);
        }
        // Amounts are rounded toward zero for display. The commission row gets null when
        // commission is exactly zero, and otherwise shows the commission labeled in USD.
        String titleFrom = NumberUtil.formatNumber(repayment.getSold(), true, RoundingMode.DOWN);
        String titleTo = NumberUtil.formatNumber(repayment.getDebt(), true, RoundingMode.DOWN);

        String description1 = NumberUtil.formatNumber(soldAmountOrigin, true, RoundingMode.DOWN);
        String description2 = NumberUtil.formatNumber(soldAmountAfterTrade, true, RoundingMode.DOWN);
        String description3 = NumberUtil.formatNumber(repaymentAmountOrigin, true, RoundingMode.DOWN);
        String description4 = NumberUtil.formatNumber(repaymentAmountAfterTrade, true, RoundingMode.DOWN);

        RepaymentEnoughFragment fragment = RepaymentEnoughFragment.Companion.newInstance(
                titleSecTypeName,
                "",
                titleFrom,
                sold.getDetailName(),
                titleTo,
                debt.getDetailName(),
                repayment.getRepaymentAmountString(!TigerAccountModel.isUsingFdOrNd()),
                repayment.getAmountOwedString(),
                repayment.getAccruedInterestString(),
                titleSecTypeDetailName,
                sold.getDetailName(),
                description1,
                description2,
                debt.getDetailName(),
                description3,
                description4,
                repayment.getCommission() == 0 ? null : NumberUtil.formatNumber(repayment.getCommission(), true, RoundingMode.DOWN) + " " + Currency.USD.getName()
        );
        BaseBottomDialog dialog = BaseBottomDialog.newInstance(fragment);

        // The Kotlin callbacks return null for a Unit-returning function type;
        // dismissAllowingStateLoss lets them close the sheet even after state has been saved.
        fragment.setOnCancelClick(() -> {
            dialog.dismissAllowingStateLoss();
            return null;
        });

        // The sheet closes before verification starts, so a failed or cancelled password leaves no
        // preview open and nothing is submitted.
        fragment.setOnConfirmClick(() -> {
            TrackUtils.onActionClick("换汇金额预览弹窗", "立即换汇", null);
            dialog.dismissAllowingStateLoss();
            verifyTrade(activity, () -> {
                ElmeRioModel.cashPayment(debt.getName(), secTypePassIn, event);
            });
            return null;
        });
        dialog.setShowFullScreen(true);
        dialog.show(fragmentManager, "RepaymentPreviewDialog");
    }

    /**
     * Full-screen sheet offering conversion or deposit for a repayment, with the debt amount
     * rounded toward zero followed by its currency code. Convert opens currency exchange for
     * segType from the sold currency to the debt currency. Deposit opens the deposit page. Each
     * logs a tracking event and closes the sheet.
     */
    public static void showRepaymentNotEnoughDialog(Context context, FragmentManager fragmentManager, SegType segType, Repayment repayment) {
        Currency debt = Currency.getCurrencyByName(repayment.getDebtCurrency());
        Currency sold = Currency.getCurrencyByName(repayment.getSoldCurrency());
        RepaymentNotEnoughFragment fragment = RepaymentNotEnoughFragment.Companion.newInstance(
                NumberUtil.formatNumber(repayment.getDebt(), true, RoundingMode.DOWN) + " " + repayment.getDebtCurrency(),
                repayment.getRepaymentAmountString(!TigerAccountModel.isUsingFdOrNd()),
                repayment.getAmountOwedString(),
                repayment.getAccruedInterestString());
        BaseBottomDialog dialog = BaseBottomDialog.newInstance(fragment);

        fragment.setOnConvertCashClick(() -> {
            TrackUtils.onActionClick("换汇提醒弹窗", "去换汇", null);
            ITradeNavigations.Companion.startCurrencyExchange(context, segType, sold.getName(), debt.getName());
            dialog.dismissAllowingStateLoss();
            return null;
        });

        fragment.setOnRepayByDepositClick(() -> {
            TrackUtils.onActionClick("换汇提醒弹窗", "通过入金还款", null);
            ITradeNavigations.Companion.startDepositPage(context);
            dialog.dismissAllowingStateLoss();
            return null;
        });

        fragment.setOnCancelClick(() -> {
            dialog.dismissAllowingStateLoss();
            return null;
        });
        dialog.setShowFullScreen(true);
        dialog.show(fragmentManager, "RepaymentNotEnoughDialog");
    }

    /**
     * Passes the repayment and forex data to the fragment as JSON strings. Each option closes the
     * sheet before acting: conversion runs conversionCallback, deposit opens the deposit page, and
     * the vault option opens the fund holding page.
     */
    public static void showRepaymentMethodDialog(Context context, FragmentManager fragmentManager, Repayment repayment, ForexCurrency forexCurrency,
                                                 OnOkCallback conversionCallback) {
        String paymentArgument = repayment.toJsonString();
        String forexCurrencyArgument = forexCurrency.toJsonString();

        RepaymentMethodFragment fragment = RepaymentMethodFragment.Companion.newInstance(paymentArgument, forexCurrencyArgument);
        BaseBottomDialog dialog = BaseBottomDialog.newInstance(fragment);

        fragment.setOnConvertCashClick(() -> {
            dialog.dismissAllowingStateLoss();
            conversionCallback.onOK();
            return null;
        });

        fragment.setOnRepayByDepositClick(() -> {
            dialog.dismissAllowingStateLoss();
            ITradeNavigations.Companion.startDepositPage(context);
            return null;
        });

        fragment.setOnRepayByVaultClick(() -> {
            dialog.dismissAllowingStateLoss();
            Navigations.startFundHoldingPage(context);
            return null;
        });

        dialog.setShowFullScreen(true);
        dialog.show(fragmentManager, "RepaymentMethodDialog");
    }

    /**
     * An empty or null currency shows nothing. Otherwise the message names the currency, and the
     * positive button opens currency exchange and closes the dialog; cancel has no action.
     */
    public static void showTooSmallRepayment(Context context, String currency) {
        if (TextUtils.isEmpty(currency)) return;
        final String content = ResourceUtil.getString(R.string.common_the_value_of_your_loan_1, currency);
        final String title = ResourceUtil.getString(R.string.common_repayment);
        final String positiveText = ResourceUtil.getString(R.string.common_exchange_3);
        final String negativeText = ResourceUtil.getString(R.string.mobile_comm_common_cancel);
        DialogInterface.OnClickListener positiveCallback = (dialog, which) -> {
            ITradeNavigations.Companion.startCurrencyExchange(context);
            dialog.dismiss();
        };
        MessageDialogs.showMessage(context,
                title,
                content,
                positiveText,
                negativeText,
                positiveCallback,
                null
        );
    }

    /**
     * The positive button starts the omnibus upgrade flow for old users; cancel has no action and
     * no title is shown.
     */
    public static void omnibusOldUserUpgrade(Activity activity) {
        DialogInterface.OnClickListener okListener = (dialog, which) -> ITradeNavigations.Companion.startOmnibusOldUserUpgrade(activity);
        MessageDialogs.showMessage(activity,
                0,
                R.string.common_the_account_has_not_opened,
                R.string.common_ok_4,
                R.string.mobile_comm_common_cancel,
                okListener,
                null);
    }

    /**
     * The upgrade prompts in this group share one pattern: the positive button opens uri in the
     * in-app browser with the Popup and Trade parameters appended, and cancel has no action. They
     * differ only in title, message and button text.
     */
    public static void omnibusCashUpgradeForOpt(final Context context, final String uri) {
        DialogInterface.OnClickListener okListener = (dialog, which) ->
                Navigations.startInnerBrowser(context,
                        UriConfigs.appendParams(uri, "Popup", "Trade"));
        MessageBottomSheet.showMessage(context,
                R.string.common_prompt_1,
                R.string.common_dear_customer_nyour_account_is_1,
                R.string.common_to_upgrade,
                R.string.mobile_comm_common_cancel,
                okListener,
                null);
    }

    // 请求市场权限时用户没有权限提示
    public static void omnibusOptUpgrade(final Context context, final String uri) {
        // Same pattern with no title and a "go access" button.
        DialogInterface.OnClickListener okListener = (dialog, which) ->
                Navigations.startInnerBrowser(context,
                        UriConfigs.appendParams(uri, "Popup", "Trade"));
        MessageBottomSheet.showMessage(context,
                0,
                R.string.common_you_havent_got_the_permission,
                R.string.mobile_comm_common_go_access,
                R.string.mobile_comm_common_cancel,
                okListener,
                null);
    }

    /**
     * The positive button opens the SEC-to-FUT transfer page. "Do not remind" stores false for the
     * current account type only, so another account type still sees the prompt; with no current
     * account nothing is stored.
     */
    public static void omnibusFutTransferFund(Activity context) {
        new CommonDialog.Builder(context)
                .setContent(R.string.common_the_securities_in_your_account)
                .setPositiveButton(R.string.common_go_to_intraaccount_transfer_1, (dialog, which) ->
                        ITradeNavigations.Companion.startFundTransferPage(context, SegType.SEC, SegType.FUT))
                .setNegativeButton(R.string.common_do_not_remind_again_1, (dialog, which) -> {
                    Account account = KernelService.getTradeService().currentAccountType();
                    if (account != null) {
                        TradePrefs.setShowFutTransferFund(account.getType(), false);
                    }
                })
                .show();
    }

    /**
     * Same upgrade pattern as omnibusCashUpgradeForOpt, with the futures message.
     */
    public static void omnibusCashUpgradeForFut(Activity context, String uri) {
        DialogInterface.OnClickListener okListener = (dialog, which) ->
                Navigations.startInnerBrowser(context,
                        UriConfigs.appendParams(uri, "Popup", "Trade"));
        MessageBottomSheet.showMessage(context,
                R.string.common_prompt_1,
                R.string.common_dear_customer_nyour_account_is,
                R.string.common_to_upgrade,
                R.string.mobile_comm_common_cancel,
                okListener,
                null);
    }

    public static void omnibusCashUpgradeForWI(Activity context, String uri) {
        DialogInterface.OnClickListener okListener = (dialog, which) ->
                Navigations.startInnerBrowser(context,
                        UriConfigs.appendParams(uri, "Popup", "Trade"));
        MessageBottomSheet.showMessage(context,
                R.string.common_prompt_1,
                R.string.common_dear_customer_nyour_account_is_2,
                R.string.common_to_upgrade,
                R.string.mobile_comm_common_cancel,
                okListener,
                null);
    }

    public static void omnibusWIUpgrade(Activity context, String uri) {
        DialogInterface.OnClickListener okListener = (dialog, which) ->
                Navigations.startInnerBrowser(context, UriConfigs.appendParams(uri, "Popup", "Trade"));
        MessageBottomSheet.showMessage(context,
                0,
                R.string.common_your_account_has_not_opened,
                R.string.mobile_comm_common_go_access,
                R.string.mobile_comm_common_cancel,
                okListener,
                null);
    }


    /**
     * Any exception while building or showing the sheet is logged to crash reporting and the local
     * log and then swallowed, so the caller continues and onDismissListener does not fire in that
     * case.
     */
    public static void showCrossDayOrderWarn(final Context context, String warning, final DialogInterface.OnDismissListener onDismissListener) {
        try {
            StockDialogBuilder builder = new StockDialogBuilder();
            builder.setContent(warning);
            builder.setOnDismissListener(onDismissListener);
            // The remind checkbox starts from the stored flag and writes each change back through
            // the Kotlin callback.
            builder.setDisableRemindCheck(ResourceUtil.getString(R.string.common_do_not_remind_again_you), TradePrefs.getPreOnOrderReminderHidden(),
                    hidden -> {
                        TradePrefs.setPreOnOrderReminderHidden(hidden);
                        return Unit.INSTANCE;
                    });
            builder.setPositiveButton(R.string.mobile_comm_common_got_it, null);
            builder.showBottomSheet(context);
        } catch (Exception e) {
            CrashlyticUtil.log(e);
            L.exception(e);
        }
    }

    /**
     * The submit button opens the agreement URL but does not close the dialog; closing relies on
     * the dialog being cancelable. The transparent background is applied before showing.
     */
    public static void showNDAgreementTips(final Context context, final String uri) {
        final AlertDialog.Builder builder = new AlertDialog.Builder(context);
        final View view = View.inflate(context, R.layout.dialog_nd_agreement, null);
        Button button = view.findViewById(R.id.btn_submit);
        button.setOnClickListener(v -> {
            String resultUrl = UriConfigs.appendParams(uri, "Popup", "Trade");
            Navigations.startInnerBrowser(context, resultUrl);
        });
        builder.setView(view);
        builder.setCancelable(true);

        AlertDialog dialog = builder.create();
        ViewUtil.setTransparentBg(dialog);
        ViewUtil.showDialog(context, dialog);
    }

    /**
     * Acts only when isTradeUp is true on an omnibus account; otherwise it continues at once. It
     * warns for stocks whose cached detail reports no trading status and no overnight trading.
     * Non-stocks and stocks with no cached detail continue. In the warning, continue runs runnable
     * and cancel has no action.
     */
    public static void checkNoTradingHours(final Context context, final Contract contract, final Runnable runnable) {
        if (!KernelService.getAndroidService().isTradeUp() || !TigerAccountModel.isUsingOmnibus()) {
            runnable.run();
            return;
        }
        boolean noTradeHours = false;
        if (contract.isStock()) {
            StockDetail stockDetail = KernelService.getQuoteService().getStockDetail(contract.getKey());
            if (stockDetail != null) {
                noTradeHours = (stockDetail.isTradingStatusNone() && !stockDetail.isOvernightTrading());
            }
        }
        if (noTradeHours) {
            DialogInterface.OnClickListener positiveCallback = new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    runnable.run();
                }
            };
            DialogInterface.OnClickListener negativeCallback = new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                }
            };
            MessageDialogs.showMessage(context, R.string.common_nontrading_hours,
                    R.string.common_we_currently_do_not_support, R.string.common_continue, R.string.mobile_comm_common_cancel, positiveCallback, negativeCallback);
        } else {
            runnable.run();
        }
    }

    /**
     * Proceeds without a prompt when fractional trading is both available and enabled, when the
     * holding is null or not a stock, or when the position is a whole number.
     */
    public static void checkFractionalShare(final Context context, final Holding holding, final Runnable runnable) {
        if (AccountAbilities.INSTANCE.hasFracShareAbility() && AccountKernelModel.isFracShareTradeEnable()) {
            runnable.run();
            return;
        }
        if (holding == null || !holding.isStock()) {
            runnable.run();
            return;
        }
        // The fraction is what remains after truncation toward zero: 10.5 gives 10 and 0.5, and
        // -2.3 gives -2 and -0.3. The absolute value with a 1e-10 tolerance ignores floating-point
        // residue such as 10.0000000001.
        double position = holding.getScaledPosition();
        int intPosition = (int) position;
        double fraction = position - intPosition;
        if (Math.abs(fraction) > 1.0E-10) { // fraction != 0
            // valid means the ability exists but is not enabled yet. Then the dialog invites
            // enabling it, and its positive button opens the fraction share link without running
            // runnable. Without the ability the positive button continues and runs runnable.
            // Cancel has no action in both cases.
            final boolean valid = AccountAbilities.INSTANCE.hasFracShareAbility()
                    && !AccountKernelModel.isFracShareTradeEnable();
            String contentString = ResourceUtil.getString(
                    valid ? R.string.mobile_comm_common_your_current_position_is_s
                            : R.string.common_your_current_position_is_s,
                    NumberUtil.formatNumber(position, holding.getPositionScale()),
                    NumberUtil.formatNumber(fraction, holding.getPositionScale()));
            int positiveText = valid
                    ? R.string.mobile_comm_common_get_access : R.string.common_continue;
            MessageDialogs.showMessage(context,
                    ResourceUtil.getString(R.string.common_fractional_share),
                    contentString,
                    positiveText,
                    R.string.mobile_comm_common_cancel,
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            if (valid) {
                                Navigations.startInnerBrowser(context,
                                        TigerAccountModel.getFractionShareLink(), false, false);
                            } else {
                                runnable.run();
                            }
                        }
                    },
                    null
            );

        } else {
            runnable.run();
            return;
        }


    }

    /**
     * Builds the cost-method explanation from HTML and shows it in a drawer with a single close
     * button. LinkMovementMethod is set so the link spans receive taps.
     */
    public static void showCostTypeGuide(Context context) {
        final View contentView = ViewUtil.newInstance(context, R.layout.layout_cost_method_desc_brief);
        final TextView vText = contentView.findViewById(R.id.text);
        ViewUtilKt.debounceTextColor(vText);
        Spannable spannable = SpannableStringBuilder.valueOf(Html.fromHtml(ResourceUtil.getString(R.string.common_cost_method_desc_brief)));
        vText.setMovementMethod(LinkMovementMethod.getInstance());
        // Only the last URL span is replaced, keeping its start and end, by a CustomURLSpan whose
        // click opens the position-setting explanation page and returns true. Earlier spans keep
        // their default behaviour.
        URLSpan[] spans = spannable.getSpans(0, spannable.length(), URLSpan.class);
        if (spans != null && spans.length > 0) {
            URLSpan span = spans[spans.length - 1];
            int start = spannable.getSpanStart(span);
            int end = spannable.getSpanEnd(span);
            String url = span.getURL();
            spannable.removeSpan(span);
            CustomURLSpan spanNew = new CustomURLSpan(context, url);
            spanNew.setOnUrlClickListener(new CustomURLSpan.OnUrlClickListener() {
                @Override
                public boolean onUrlClick(View widget, String url, String text) {
                    ITradeNavigations.Companion.startPositionSettingExplainPage(context);
                    return true;
                }
            });
            spannable.setSpan(spanNew, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        vText.setText(spannable);
        new DrawerDialog.Builder(context)
                .setTitle(ResourceUtil.getString(R.string.common_explanation_cost_methods))
                .setContentView(contentView)
                .setShowDivider(true)
                .setPositiveButton(ResourceUtil.getString(R.string.common_ok_2), null)
                .show();
    }

    /**
     * Only at-auction types show text: AM gets one description and every other at-auction type
     * gets the other.
     */
    public static void showOrderTypeDescDialog(Context context, OrderType orderType) {
        if (!orderType.isAtAuction()) return;
        new DrawerDialog.Builder(context)
                .setContent(ResourceUtil.getString(orderType == OrderType.AM ?
                        R.string.common_aohk_desc : R.string.common_alohk_desc))
                .setPositiveButton(ResourceUtil.getString(R.string.common_done), null)
                .show();
    }

    /**
     * id is the clicked button's which value passed through from the dialog.
     */
    public interface CurrencyExchangeCallback {
        void onPickType(DialogInterface dialogInterface, int id, ExchangeType exchangeType);
    }

    public interface FundTransferCallback {
        void onPickType(DialogInterface dialogInterface, SegType srcType, SegType dstType);
    }

    /**
     * The login call behind the password dialog: event is the broadcast tag the result must arrive
     * on, so inputPassword can listen on the same event it passed.
     */
    private interface VerifyMethod {
        void verify(Event event, char[] password);
    }

    /**
     * Shows the order-type chart and then, for STP_LMT only, records that type's animation as
     * shown.
     */
    public static void showOrderTypeChartDialog(final Context context, final OrderType orderType, final OrderOrientation orderOrientation) {
        OrderTypeChartDialog dialog = new OrderTypeChartDialog(context);
        dialog.setData(orderType, orderOrientation);
        dialog.show();
        if (orderType == OrderType.STP_LMT) {
            TradePrefs.setOrderTypeAnimShown(orderType, true);
        }
    }
}
