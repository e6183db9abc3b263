/*
 * Renders an account's asset summary as a collapsible widget: a total-assets row in a chosen
 * currency, an unrealized profit-and-loss figure, and a left/right pair of figures whose meaning
 * depends on the account kind (futures, cash, omnibus or virtual, other margin). init inflates one
 * of two layouts depending on virtual mode, caches the child views and applies the saved expand
 * state. Callers set isFut and then call updateView, which dispatches to bindFutureAsset or
 * bindStockAsset. Clicks go through onClick to notice dialogs, a currency dropdown, a risk screen
 * or the expand toggle. Dialog callbacks write AssetModel flags and call updateView, so the notice
 * icons are redrawn from those flags.
 */
package base.stock.trade.ui.widget;

import android.content.Context;
import android.content.DialogInterface;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import base.stock.consts.AppBehaviorCons;
import base.stock.consts.Event;
import base.stock.data.Currency;
import base.stock.data.SegType;
import base.stock.data.config.ColorConfigs;
import base.stock.tiger.trade.TradePrefs;
import base.stock.tiger.trade.data.IAsset;
import base.stock.tiger.trade.data.omnibus.AccountRisk;
import base.stock.tiger.trade.data.omnibus.OmnibusAsset;
import base.stock.tiger.trade.model.AssetModel;
import base.stock.tiger.trade.model.TigerAccountModel;
import base.stock.tiger.trade.model.ElmeRioDataModel;
import base.stock.tiger.trade.model.ElmeRioModel;
import base.stock.tools.NumberUtil;
import base.stock.tools.ResourceUtil;
import base.stock.tools.component.BroadcastUtil;
import base.stock.tools.component.IntentUtil;
import base.stock.tools.view.ChoiceDialogUtil;
import base.stock.tools.view.ViewUtil;
import base.stock.trade.ui.R;
import base.stock.trade.utils.TradeUiUtils;

import com.quaroza.kernel.utils.TrackUtils;
import com.quaroza.stock.navigation.ITradeNavigations;
import com.quaroza.stock.ui.dialogs.AssetExchangeWindow;

import java.math.RoundingMode;
import java.util.List;

import kotlin.Unit;

/**
 * The widget is its own click listener, so one onClick dispatches by view id for every child it
 * registers, including the ones registered in the bind methods.
 */
public class AssetsLayout extends LinearLayout implements View.OnClickListener {
    /**
     * Child views are looked up once in init, and both inflated layouts must provide every id, or
     * the listener calls in init throw NullPointerException.
     */
    ImageView expandable;
    View layoutKey;
    View layoutValue;
    TextView textKeyTotal;
    TextView textValueTotal;
    TextView textKeyLeft;
    TextView textKeyMiddle;
    TextView textKeyRight;
    TextView textValueLeft;
    TextView textValueMiddle;
    TextView textValueRight;
    ImageView warningIcon;
    ImageView totalRisk;
    ImageView triangleRight;

    /**
     * Created on the first total-asset click and reused afterwards, so its dropdown listener is
     * replaced on each click rather than stacked.
     */
    private AssetExchangeWindow assetExchangeWindow;

    /**
     * Indexed by notice level: 0 means no icon, 1 the mild icon and 2 the serious one.
     */
    private static int[] stats = {0, R.drawable.ic_alert_ignore, R.drawable.ic_alert_serious};

    private static int getNoticeDrawableByLevel(int noticeLevel) {
        // Levels outside the table fall back to index 0, so for example -1 or 3 give 0 and the
        // icon is hidden rather than throwing.
        return stats[noticeLevel >= stats.length || noticeLevel < 0 ? 0 : noticeLevel];
    }

    /**
     * Chooses futures or securities data for updateView and the click handlers; defaults to
     * securities.
     */
    boolean isFut = false;

    public interface OnExpandedListener {
        void onExpanded(AssetsLayout layout, boolean isExpanded);
    }

    /**
     * Only one listener is held, so setting a new one replaces the old and passing null disables
     * the callback.
     */
    OnExpandedListener onExpandedListener = null;

    public void setOnExpandedListener(OnExpandedListener onExpandedListener) {
        this.onExpandedListener = onExpandedListener;
    }

    /**
     * Does not rebind; call updateView afterwards for the new segment to appear.
     */
    public void setFut(boolean fut) {
        this.isFut = fut;
    }

    public AssetsLayout(Context context) {
        this(context, null);
    }

    public AssetsLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Both this constructor and the four-argument one call init, and the shorter constructors
     * chain here, so init runs exactly once per instance.
     */
    public AssetsLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public AssetsLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }

    private void init(Context context) {
        // The layout is chosen once at construction; changing virtual mode later does not
        // re-inflate this widget.
        boolean isVirtual = ElmeRioModel.isUsingVirtual();
        if (isVirtual) {
            LayoutInflater.from(context).inflate(R.layout.widget_assets_virtual, this);
        } else {
            LayoutInflater.from(context).inflate(R.layout.widget_assets, this);
        }
        layoutKey = findViewById(R.id.layout_asset_key);
        layoutValue = findViewById(R.id.layout_asset_value);
        expandable = findViewById(R.id.image_asset_expand_collapse);
        textValueTotal = findViewById(R.id.text_asset_total);
        textKeyTotal = findViewById(R.id.text_asset_key_total);
        totalRisk = findViewById(R.id.asset_risk_notice);
        textKeyLeft = findViewById(R.id.text_asset_key_left);
        textKeyMiddle = findViewById(R.id.text_asset_key_middle);
        textKeyRight = findViewById(R.id.text_asset_key_right);
        textValueLeft = findViewById(R.id.text_assets_value_left);
        textValueMiddle = findViewById(R.id.text_assets_value_middle);
        textValueRight = findViewById(R.id.text_assets_value_right);
        warningIcon = findViewById(R.id.img_account_risk_very_dangerous);
        triangleRight = findViewById(R.id.img_account_risk_triangle);

        // The right-hand views and the triangle get their listeners in the bind methods, because
        // whether they are clickable depends on the account kind.
        textKeyTotal.setOnClickListener(this);
        totalRisk.setOnClickListener(this);
        textKeyLeft.setOnClickListener(this);
        expandable.setOnClickListener(this);
        warningIcon.setOnClickListener(this);
        // Applies the saved visibility so the widget opens collapsed or expanded as the user last
        // left it.
        updateToggleState(TradePrefs.getTradeAssetVisible());
    }

    private void onClickToggleExpandState() {
        // The preference is flipped first and read back, so the view, the listener and the
        // broadcast all see the same new value.
        TradePrefs.toggleTradeAssetVisible();
        updateToggleState(TradePrefs.getTradeAssetVisible());
        if (onExpandedListener != null) {
            onExpandedListener.onExpanded(this, TradePrefs.getTradeAssetVisible());
        }
        // The broadcast lets other screens that show assets follow the same visibility.
        BroadcastUtil.sendBroadcast(IntentUtil.makeIntent(Event.TAB_TRADE_ASSET_VISIBILITY));
    }

    @Override
    public void onClick(View view) {
        // Rapid repeat taps are dropped so dialogs and screens are not opened twice.
        if (ViewUtil.isFastClick()) {
            return;
        }
        int id = view.getId();
        if (id == R.id.text_asset_key_total) {
            onClickAsset();
        } else if (id == R.id.asset_risk_notice) {
            onClickTotalAssetRisk();
        } else if (id == R.id.img_account_risk_very_dangerous) {
            // The warning icon means different things by mode: outside Fd/Nd it opens the risk
            // dialog, inside Fd/Nd it opens the day-trade notice.
            if (!ElmeRioModel.isUsingFdOrNd()) {
                onClickRisk();
            } else {
                onClickDayTrade();
            }
        } else if (id == R.id.text_asset_key_right || id == R.id.text_assets_value_right || id == R.id.img_account_risk_triangle) {
            // In Fd/Nd mode the right-hand risk figures open the risk dialog; in every other mode
            // they open the risk screen for the current segment and record a tracking event.
            if (ElmeRioModel.isUsingFdOrNd()) {
                onClickRisk();
            } else {
                ITradeNavigations.Companion.startOmnibusAccountRiskActivity(getContext(), isFut ? SegType.FUT : SegType.SEC);
                String event = AppBehaviorCons.Holding.getPositionAction("风控状态");
                TrackUtils.onAppBehavior(TigerAccountModel.currentAccountType(), event);
            }
        } else if (id == R.id.image_asset_expand_collapse) {
            onClickToggleExpandState();
        }
    }

    /**
     * Only changes the views; it does not write the preference, so the toggle handler saves the
     * state before calling this.
     */
    public void updateToggleState(boolean isExpand) {
        expandable.setSelected(isExpand);
        ViewUtil.setVisibleOrGone(textValueTotal, isExpand);
        ViewUtil.setVisibleOrGone(layoutKey, isExpand);
        ViewUtil.setVisibleOrGone(layoutValue, isExpand);
    }

    /**
     * Every dialog callback ends here, so the notice icons are redrawn from the flags it just
     * changed.
     */
    public void updateView() {
        if (isFut) {
            bindFutureAsset();
        } else {
            bindStockAsset();
        }
    }

    //点击风控
    private void onClickRisk() {
        IAsset asset = ElmeRioDataModel.getAssets(isFut);
        // The dialog appears only while warnRisk holds; otherwise the tap does nothing.
        if (warnRisk(asset)) {
            ChoiceDialogUtil.showOneButton(getContext(), null, asset.getRiskNoticeText(), ResourceUtil.getString(R.string.common_ok_4), true, new ChoiceDialogUtil.OnClickListener() {
                @Override
                public void onClickPositive(DialogInterface dialog) {
                    updateView();
                }
            });
        }

    }

    //点击日内交易次数不足提示
    private void onClickDayTrade() {
        IAsset asset = ElmeRioDataModel.getAssets(isFut);
        // Once the user has chosen not to be reminded, the tap is ignored.
        if (AssetModel.isHideDayTradeNotice()) {
            return;
        }
        if (warnDayTrade(asset)) {
            ChoiceDialogUtil.showTwoButton(getContext(), 0,
                    R.string.common_current_total_assets_are_less,
                    R.string.common_ok_4,
                    R.string.common_do_not_remind_again,
                    true, new ChoiceDialogUtil.OnClickListener() {
                        @Override
                        public void onClickPositive(DialogInterface dialog) {
                            // Confirming records that the notice was seen, and dismissing with the
                            // second button suppresses further prompts.
                            AssetModel.setNoticeDayTrade(true);
                            updateView();
                        }

                        @Override
                        public void onClickNegative(DialogInterface dialog) {
                            AssetModel.setHideDayTradeNotice(true);
                            updateView();
                        }
                    });
        }
    }

    //点击总资产风险提示
    private void onClickTotalAssetRisk() {
        IAsset asset = ElmeRioDataModel.getAssets(isFut);
        // Returns early after the user has chosen not to be reminded, so the dialog never appears
        // again.
        if (AssetModel.isHideAssetsNotice()) {
            return;
        }
        ChoiceDialogUtil.OnClickListener callback = new ChoiceDialogUtil.OnClickListener() {
            @Override
            public void onClickPositive(DialogInterface dialog) {
                // After this flag is set, bindStockAsset shows the mild level-1 icon instead of
                // the serious one.
                AssetModel.setNoticeAssets(true);
                updateView();
            }

            @Override
            public void onClickNegative(DialogInterface dialog) {
                // After this flag is set, bindStockAsset keeps the asset notice level at 0, so the
                // icon disappears.
                AssetModel.setHideAssetsNotice(true);
                updateView();
            }
        };
        if (warnAsset(asset)) {
            ChoiceDialogUtil.showTwoButton(getContext(), 0,
                    R.string.common_when_total_assets_fall_below,
                    R.string.common_ok_4,
                    R.string.common_do_not_remind_again,
                    true, callback);
        }
    }

    //点击总资产
    private void onClickAsset() {
        if (assetExchangeWindow == null) {
            assetExchangeWindow = new AssetExchangeWindow(getContext());
        }
        AssetExchangeWindow.AssetItemBuilder assetItemBuilder = new AssetExchangeWindow.AssetItemBuilder();
        // A saved currency preference overrides the asset's own currency when choosing the
        // preselected item.
        Currency totalCurrency = getTotalAssetCurrency(ElmeRioDataModel.getAssets(isFut).getCurrency());
        List<AssetExchangeWindow.AssetItem> items = assetItemBuilder.getAssetItem(totalCurrency,true);
        // The current currency is preselected so the dropdown opens on the value already shown.
        assetExchangeWindow.setData(items,assetItemBuilder.getCurrentIndex(items, totalCurrency));
        // Picking an item saves the currency and rebinds, so the total label and value are
        // recalculated in it; Unit.INSTANCE satisfies the Kotlin function type.
        assetExchangeWindow.setOnDropdownItemClickListener(item -> {
            TradePrefs.setAssetCurrency(item.getCurrency());
            updateView();
            return Unit.INSTANCE;
        });
        // Anchored under the total label that was tapped.
        assetExchangeWindow.showAsDropDown(textKeyTotal);
    }

    //是否有总资产风险
    private boolean warnAsset(IAsset asset) {
        // Requires both conditions: a limited US-dollar Reg T asset and an Fd/Nd account.
        return asset.isLimitedUsdRegT() && TigerAccountModel.isUsingFdOrNd();
    }

    //是否有日内交易风险
    private boolean warnDayTrade(IAsset asset) {
        // Cash accounts never get the day-trade warning, whatever their day-trade state.
        return !asset.isCashAccount() && asset.isDayTradeLimited();
    }

    /**
     * Static so other code can share the same rule: in Fd/Nd mode isDanger decides; in omnibus or
     * virtual mode either a day or an overnight risk is enough; any other mode never warns.
     */
    public static boolean warnRisk(IAsset asset) {
        if (ElmeRioModel.isUsingFdOrNd()) {
            return asset.isDanger();
        }
        if (ElmeRioModel.isUsingOmnibus() || ElmeRioModel.isUsingVirtual()) {
            return asset.isDayRisk() || asset.isOvernightRisk();
        }
        return false;
    }

    private void bindFutureAsset() {
        // The futures view always reads the omnibus futures asset, whatever the account mode.
        OmnibusAsset asset = ElmeRioDataModel.getOmnibusFutAsset();

        int noticeLevelRisk = 0;

        if (warnRisk(asset)) {
            // The futures risk notice is either hidden or serious; level 1 is never used here.
            noticeLevelRisk = 2;
        }

        // 第一行，总资产
        textKeyTotal.setText(ResourceUtil.getString(R.string.common_total_future_equity_s, getTotalAssetCurrency(asset.getCurrency()).getName()));
        // The total comes from the net liquidation for the futures segment, in the preferred
        // currency.
        textValueTotal.setText(getTotalAssetInCurrency(SegType.FUT, asset.getCurrency()));

        // 第二行，浮动盈亏
        double unrealizedPnl = asset.getUnrealizedPnl();
        textKeyMiddle.setText(ResourceUtil.getString(R.string.common_unrealized_pampls, asset.getCurrency()));
        textValueMiddle.setText(NumberUtil.formatNumber(unrealizedPnl, true));
        // Virtual mode keeps the layout's text colour instead of the profit-or-loss colour.
        if (!ElmeRioModel.isUsingVirtual()) {
            textValueMiddle.setTextColor(ColorConfigs.getColor(unrealizedPnl));
        }

        // 第三行，可用资金
        textKeyLeft.setText(ResourceUtil.getString(R.string.common_available_fundss, asset.getCurrency()));
        textValueLeft.setText(NumberUtil.formatNumber(asset.getAvailableEE(), true));
        // Removes the icon and the click handling on the left label that a stock binding may have
        // left behind.
        textKeyLeft.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        textKeyLeft.setOnClickListener(null);

        // 第三行，风控状态
        textKeyRight.setText(R.string.common_risk_control);
        // The risk value shows the excess-liquidation text, with an icon derived from the
        // account's risk state.
        AccountRisk accountRisk = AccountRisk.Companion.accountRiskFrom(asset);
        textValueRight.setText(asset.formatExcessLiquidationFloorString());
        textValueRight.setCompoundDrawablesRelativeWithIntrinsicBounds(TradeUiUtils.Companion.getIcon(accountRisk), null, null, null);

        warningIcon.setImageResource(getNoticeDrawableByLevel(noticeLevelRisk));
        // Visibility follows the drawable id: level 0 maps to resource 0, which hides the icon.
        ViewUtil.setVisibleOrGone(warningIcon,getNoticeDrawableByLevel(noticeLevelRisk) != 0);
        triangleRight.setVisibility(VISIBLE);
        textKeyRight.setOnClickListener(this);
        textValueRight.setOnClickListener(this);
        // These listeners route taps on the risk figures into the risk branch of onClick.
        triangleRight.setOnClickListener(this);
    }

    private void bindStockAsset() {
        // Always loads securities data, even if isFut is set.
        IAsset asset = ElmeRioDataModel.getAssets(false);
        int noticeLevelAsset = 0;
        int noticeLevelRisk = 0;
        // The asset notice level is 0 when hidden or not warned, 1 when warned and already
        // acknowledged, and 2 when warned but not yet acknowledged.
        if (!AssetModel.isHideAssetsNotice() && warnAsset(asset)) {
            if (AssetModel.isNoticeAssets()) {
                noticeLevelAsset = 1;
            } else {
                noticeLevelAsset = 2;
            }
        }
        if (warnRisk(asset)) {
            noticeLevelRisk = 2;
        }
        totalRisk.setImageDrawable(ResourceUtil.getDrawable(getNoticeDrawableByLevel(noticeLevelAsset)));
        // 第一行，总资产
        Currency totalCurrency = getTotalAssetCurrency(asset.getCurrency());

        // Accounts with futures permission get a label that marks the total as securities only.
        textKeyTotal.setText(ResourceUtil.getString(
                ElmeRioModel.isCurrentAccountHasFutPermission()
                        ? R.string.common_total_assets_of_security_1 : R.string.common_total_assets_s_1,
                totalCurrency.getName()));
        textValueTotal.setText(getTotalAssetInCurrency(SegType.SEC, asset.getCurrency()));

        // 第二行，浮动盈亏
        double pnl = asset.getUnrealizedPnl();

        textKeyMiddle.setText(ResourceUtil.getString(R.string.common_unrealized_pampls, asset.getCurrency()));
        textValueMiddle.setText(NumberUtil.formatNumber(pnl, true));
        if (!ElmeRioModel.isUsingVirtual()) {
            textValueMiddle.setTextColor(ColorConfigs.getColor(pnl));
        }
        // Cash accounts show the value of their securities and their available cash; the warning
        // icon, the triangle and the right-side clicks are all removed.
        if (asset.isCashAccount()) {
            textKeyLeft.setText(R.string.common_total_securities_value);
            textValueLeft.setText(NumberUtil.formatNumber(asset.getGrossPositionValue(), true));

            textKeyRight.setText(R.string.common_available_cash);
            textValueRight.setText(NumberUtil.formatNumber(asset.getAvailableFunds(), true));
            textValueRight.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, null, null);
            textValueRight.setTextColor(ResourceUtil.getColorFromTheme(getContext(), R.attr.valueTextColor));

            ViewUtil.setTextViewDrawable(textKeyLeft, 0, 2);
            ViewUtil.setTextViewDrawable(textKeyRight, 0, 2);

            warningIcon.setImageResource(getNoticeDrawableByLevel(noticeLevelRisk));
            // The warning icon stays hidden for cash accounts even when warnRisk would hold.
            ViewUtil.setVisibleOrGone(warningIcon,false);
            triangleRight.setVisibility(GONE);
            textKeyRight.setOnClickListener(null);
            textValueRight.setOnClickListener(null);
            triangleRight.setOnClickListener(null);
        } else {
            if (ElmeRioModel.isUsingOmnibus() || ElmeRioModel.isUsingVirtual()) {
                textKeyRight.setText(R.string.common_risk_control);
                // In these modes the asset must be an OmnibusAsset; any other type would throw
                // ClassCastException at these casts.
                AccountRisk accountRisk = AccountRisk.Companion.accountRiskFrom((OmnibusAsset) asset);

                textValueRight.setText(((OmnibusAsset)asset).formatExcessLiquidationFloorString());
                textValueRight.setCompoundDrawablesRelativeWithIntrinsicBounds(TradeUiUtils.Companion.getIcon(accountRisk), null, null, null);

                warningIcon.setImageResource(getNoticeDrawableByLevel(noticeLevelRisk));
                ViewUtil.setVisibleOrGone(warningIcon,getNoticeDrawableByLevel(noticeLevelRisk) != 0);
                triangleRight.setVisibility(VISIBLE);
                textKeyRight.setOnClickListener(this);
                textValueRight.setOnClickListener(this);
                triangleRight.setOnClickListener(this);

                textKeyLeft.setText(R.string.common_available_buying_power);
                textValueLeft.setText(NumberUtil.formatNumber(asset.getTradeBuyingPower(), true));
                // Omnibus mode uses the theme's primary text colour, while virtual mode uses
                // white.
                if (ElmeRioModel.isUsingOmnibus()) {
                    textValueLeft.setTextColor(ResourceUtil.getColorFromTheme(getContext(), android.R.attr.textColorPrimary));
                } else {
                    textValueLeft.setTextColor(ResourceUtil.getColor(R.color.white));
                }
            } else {
                // Other margin accounts show the remaining day trades on the left, in the warning
                // colour when day trading is limited.
                textKeyLeft.setText(R.string.common_t);
                textValueLeft.setText(asset.getTodayTradesRemainingText());
                if (asset.isDayTradeLimited()) {
                    textValueLeft.setTextColor(ResourceUtil.getColor(R.color.warning));
                } else {
                    textValueLeft.setTextColor(ResourceUtil.getColorFromTheme(getContext(), R.attr.valueTextColor));
                }

                textKeyRight.setText(R.string.common_risk_control);

                warningIcon.setImageResource(getNoticeDrawableByLevel(noticeLevelRisk));
                ViewUtil.setVisibleOrGone(warningIcon,getNoticeDrawableByLevel(noticeLevelRisk) !=0);
                // The triangle is hidden here, but the right-side text stays clickable.
                triangleRight.setVisibility(GONE);
                textKeyRight.setOnClickListener(this);
                textValueRight.setOnClickListener(this);
                triangleRight.setOnClickListener(this);

                // The right value shows the integer risk level, in the warning colour while the
                // asset is in danger.
                textValueRight.setText(NumberUtil.formatInteger(asset.getRiskLevel(), true));
                if (asset.isDanger()) {
                    textValueRight.setTextColor(ResourceUtil.getColor(R.color.warning));
                } else {
                    textValueRight.setTextColor(ResourceUtil.getColorFromTheme(getContext(), R.attr.valueTextColor));
                }
            }
        }
    }

    private Currency getTotalAssetCurrency(Currency defCurrency) {
        Currency currency = TradePrefs.getAssetCurrency();
        // Currency.NULL means no saved choice, so the caller's default is used.
        if (currency != Currency.NULL) {
            return currency;
        }
        return defCurrency;
    }

    private String getTotalAssetInCurrency(SegType segType, Currency defCurrency) {
        // FLOOR rounds toward negative infinity, so a positive total is never shown as larger than
        // it is.
        return NumberUtil.formatNumber(ElmeRioDataModel.getNetLiquidation(segType,
                getTotalAssetCurrency(defCurrency)),
                true, RoundingMode.FLOOR);
    }
}
