/*
 * Renders the shared first column of a watchlist row (logo, name, symbol, region and currency
 * icons, and a strip of label icons) on top of SimpleViewHolder. The constructor looks up every
 * view once. bindData stores the item, then moves the symbol and label group and the name group
 * between the top and bottom rows according to isFirstLineName. It then sets the icons and, unless
 * isHome, toggles each label from item flags, module config rules and the stock's label list. It
 * finishes by calling onBindData so subclasses can fill their own columns; since holders are
 * reused, every branch sets visibility both ways.
 */
package com.quaroza.portfolio.ui

import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.widget.TextViewCompat

import base.stock.data.contract.Contract
import base.stock.tools.gone
import base.stock.tools.visible
import base.stock.tools.visibleOrGone
import base.stock.tools.view.ViewUtil
import base.stock.tools.view.setTextMedium
import base.stock.widget.SimpleViewHolder

import com.google.android.flexbox.FlexboxLayout
import com.quaroza.auth.model.StockAliasModel
import com.quaroza.kernel.data.config.getConfigData
import com.quaroza.kernel.data.quote.StockMarket
import com.quaroza.kernel.oauth.AccountKernelModel
import com.quaroza.portfolio.R
import com.quaroza.quote.QuotePrefs
import com.quaroza.quote.model.PortfolioModel
import com.quaroza.stock.BaseUIPrefs
import com.quaroza.stock.ui.widget.LastFirstLayout
import com.quaroza.stock.utils.StockLogoHelper
import com.quaroza.stock.utils.UIUtils

/**
 * When isHome is true, bindData never changes any label icon, so they keep whatever visibility the
 * layout gives them.
 */
abstract class AbsWatchlistHolder(itemView: View, val isHome: Boolean = false) : SimpleViewHolder(itemView) {

    /**
     * Closed set of three singleton variants, so a when over WatchlistType can be exhaustive
     * without an else branch.
     */
    sealed class WatchlistType {
        object HomeType : WatchlistType()
        object PortraitType : WatchlistType()
        object LandscapeType : WatchlistType()
    }

    /**
     * Last item passed to bindData; a null argument leaves the previous value in place.
     */
    protected var watchlistItem: PortfolioItem? = null
    /**
     * Nullable because the inflated layout may have no R.id.stock_logo; bindData checks for null
     * before using it.
     */
    private val stockLogo: ImageView?
    protected val layoutColumn1Top: LinearLayout
    private val layoutNameFuture: LastFirstLayout
    protected val txtName: TextView
    private val mainFuture: ImageView
    protected val layoutColumn1Bottom: LinearLayout
    private val imvRegion: ImageView
    private val imvCurrency: ImageView
    private val txtSymbol: TextView
    private val layoutLabels: FlexboxLayout
    private val imvLabelDelay: ImageView
    private val imvLabelPosition: ImageView
    private val imvLabelAuction: ImageView
    private val imvLabelFutExpire: ImageView
    private val imvLabelFutRemoved: ImageView
    private val imvLabelRemarks: ImageView
    private val imvLabelGrey: ImageView
    private val imvLabelDelist: ImageView
    private val imvLabelEarnings: ImageView
    private val imvLabelDividend: ImageView
    private val imvLabelSplit: ImageView
    private val imvLabelRevSplit: ImageView
    private val imvDividendGrowth: ImageView
    private val imvLabelMovementExplanation: ImageView
    private val imvLabelInsiderTrades: ImageView
    private val imvLabelAnalystRating: ImageView
    private val imvLabelDeepAnalysis: ImageView
    private val imvLabelMajorEvent: ImageView
    private val imvLabelEarningsViewpoints: ImageView
    private val imvLabelEarningsExpress: ImageView
    private val imvLabelEarningsPreview: ImageView
    private val imvLabelEarningsReport: ImageView
    private val imvLabelContra: ImageView
    /**
     * Icons matched against the stock's label strings through each view's tag; bindData walks them
     * in this fixed order.
     */
    private val signalLabel: List<ImageView>

    init {
        stockLogo = itemView.findViewById(R.id.stock_logo)
        layoutColumn1Top = itemView.findViewById(R.id.layout_column1_top)
        layoutNameFuture = itemView.findViewById(R.id.layout_name_future)
        txtName = itemView.findViewById(R.id.txt_name)
        mainFuture = itemView.findViewById(R.id.image_main_future)
        layoutColumn1Bottom = itemView.findViewById(R.id.layout_column1_bottom)
        imvRegion = itemView.findViewById(R.id.imv_region)
        imvCurrency = itemView.findViewById(R.id.imv_currency)
        txtSymbol = itemView.findViewById(R.id.txt_symbol)
        layoutLabels = itemView.findViewById(R.id.layout_labels)
        imvLabelDelay = itemView.findViewById(R.id.imv_label_delay)
        imvLabelPosition = itemView.findViewById(R.id.imv_label_position)
        imvLabelAuction = itemView.findViewById(R.id.imv_label_auction)
        imvLabelFutExpire = itemView.findViewById(R.id.imv_label_fut_expire)
        imvLabelFutRemoved = itemView.findViewById(R.id.imv_label_fut_removed)
        imvLabelRemarks = itemView.findViewById(R.id.imv_label_remarks)
        imvLabelGrey = itemView.findViewById(R.id.imv_label_grey)


        imvLabelDelist = itemView.findViewById(R.id.imv_label_delist)
        imvLabelEarnings = itemView.findViewById(R.id.imv_label_earnings)
        imvLabelDividend = itemView.findViewById(R.id.imv_label_dividend)
        imvLabelSplit = itemView.findViewById(R.id.imv_label_split)
        imvLabelRevSplit = itemView.findViewById(R.id.imv_label_rev_split)
        imvDividendGrowth = itemView.findViewById(R.id.imv_label_dividend_growth)
        imvLabelMovementExplanation = itemView.findViewById(R.id.imv_label_movement_explanation)
        imvLabelInsiderTrades = itemView.findViewById(R.id.imv_label_insider_trades)
        imvLabelAnalystRating = itemView.findViewById(R.id.imv_label_analyst_rating)
        imvLabelDeepAnalysis = itemView.findViewById(R.id.imv_label_deep_analysis)
        imvLabelMajorEvent = itemView.findViewById(R.id.imv_label_major_event)
        imvLabelEarningsViewpoints = itemView.findViewById(R.id.imv_label_earnings_viewpoints)
        imvLabelEarningsExpress = itemView.findViewById(R.id.imv_label_earnings_express)
        imvLabelEarningsPreview = itemView.findViewById(R.id.imv_label_earnings_preview)
        imvLabelEarningsReport = itemView.findViewById(R.id.imv_label_earnings_report)
        imvLabelContra = itemView.findViewById(R.id.imv_label_contra)
        // The delay, position, auction, future, remarks and grey icons are left out here because
        // bindData drives them from item flags instead of the label list.
        signalLabel = listOf(
                imvLabelDelist,
                imvLabelEarnings,
                imvLabelDividend,
                imvLabelSplit,
                imvLabelRevSplit,
                imvDividendGrowth,
                imvLabelMovementExplanation,
                imvLabelInsiderTrades,
                imvLabelAnalystRating,
                imvLabelDeepAnalysis,
                imvLabelMajorEvent,
                imvLabelEarningsViewpoints,
                imvLabelEarningsExpress,
                imvLabelEarningsPreview,
                imvLabelEarningsReport,
                imvLabelContra
        )


    }

    fun bindData(item: PortfolioItem?) {
        // A null item returns before touching any view, so the row keeps showing its previous
        // data.
        if (item == null) return
        watchlistItem = item
        if (null != stockLogo) {
            // The logo shows only when the pref is on, the item mode is 2 and the stock is not a
            // fund; otherwise it is hidden so a reused row drops a stale logo.
            if (BaseUIPrefs.isShowStockLogo() && QuotePrefs.getWatchlistItemMode() == 2 && !item.stockMarket.isFund) {
                stockLogo.visible()
                StockLogoHelper.displayLogo(item.stockMarket as Contract, stockLogo)
            } else {
                stockLogo.gone()
            }
        }
        txtName.text = item.nameString
        val firstLineName: Boolean = item.stockMarket.isFirstLineName
        // Example: a first-line-name stock bound into a row whose labels sit in the top row moves
        // the symbol and labels down and the name up, restyling each for its new row.
        if (firstLineName) {
            // The membership check makes the move run only once; binding the same layout twice
            // finds the labels already moved and skips. Removing both views and re-adding the
            // symbol before the labels keeps the symbol ahead of the labels.
            if (layoutColumn1Top.indexOfChild(layoutLabels) != -1) {
                layoutColumn1Top.removeView(layoutLabels)
                layoutColumn1Top.removeView(txtSymbol)
                layoutColumn1Bottom.addView(txtSymbol)
                layoutColumn1Bottom.addView(layoutLabels)
                setTextStyle(txtSymbol, false)
            }
            // The name group is checked on its own, so each group ends in the right row even if
            // only one of them was out of place.
            if (layoutColumn1Bottom.indexOfChild(layoutNameFuture) != -1) {
                layoutColumn1Bottom.removeView(layoutNameFuture)
                layoutColumn1Top.addView(layoutNameFuture)
                setTextStyle(txtName, true)
            }
        } else {
            // Mirror of the branch above, returning the symbol and labels to the top row and the
            // name to the bottom.
            if (layoutColumn1Bottom.indexOfChild(layoutLabels) != -1) {
                layoutColumn1Bottom.removeView(layoutLabels)
                layoutColumn1Bottom.removeView(txtSymbol)
                layoutColumn1Top.addView(txtSymbol)
                layoutColumn1Top.addView(layoutLabels)
                setTextStyle(txtSymbol, true)
            }
            if (layoutColumn1Top.indexOfChild(layoutNameFuture) != -1) {
                layoutColumn1Top.removeView(layoutNameFuture)
                layoutColumn1Bottom.addView(layoutNameFuture)
                setTextStyle(txtName, false)
            }
        }
        ViewUtil.setVisibleOrGone(mainFuture, item.stockMarket.isReferMainFuture)
        imvRegion.setImageResource(item.regionRes)

        // Example: a bond with an empty currency falls back to getFundCurrency() for its icon,
        // while a plain stock hides the currency icon.
        if (item.stockMarket.isFund || item.stockMarket.isBond) {
            var feeCurrency = item.stockMarket.currency
            if (TextUtils.isEmpty(feeCurrency)) {
                feeCurrency = item.stockMarket.getFundCurrency()
            }
            UIUtils.setCurrencyIcon(imvCurrency, feeCurrency)
            imvCurrency.visible()
        } else {
            imvCurrency.gone()
        }
        txtSymbol.text = item.codeString
        if (!isHome) {
            imvLabelDelay.visibleOrGone(item.isDelayed)
            // Shown only for held items when the portfolio rule says onlyPortfolio; the safe call
            // means missing rules hide the icon.
            imvLabelPosition.visibleOrGone(
                item.isInHolding
                        && PortfolioModel.getModuleRules()?.getConfigData("portfolio", "watchlistIconSelected") == "onlyPortfolio"
            )
            imvLabelAuction.visibleOrGone(item.isAuction)
            // futIcon 0 and 1 each show one of the two icons; any other value hides both.
            imvLabelFutExpire.visibleOrGone(item.futIcon == 0)
            imvLabelFutRemoved.visibleOrGone(item.futIcon == 1)
            // The remarks icon needs both the alias pref and a stored alias for this stock key.
            val stockAlias = QuotePrefs.isShowStockAlias() && StockAliasModel.getStockAlias(item.stockMarket.key) != null
            imvLabelRemarks.visibleOrGone(stockAlias)
            imvLabelGrey.visibleOrGone(item.stockMarket!!.getGreyMarket() != null)

            val labels = (item.stockMarket as StockMarket).labels
            // A null or empty label list hides all sixteen signal icons at once.
            if (labels == null || labels.isEmpty()) {
                signalLabel.forEach { it.gone() }
            } else {
                signalLabel.forEach {
                    visibleOrGone2(it, labels, item)
                    // the contra label is shown only for contra accounts
                    if (it.tag == "contraTradeable" && !AccountKernelModel.isContraAccount()) {
                        it.gone()
                    }
                }
            }
        }
        onBindData(item)
    }

    /**
     * The size is set after the appearance so it overrides any size the style carries: 16 and
     * medium weight for the top row, 13 and regular for the bottom.
     */
    private fun setTextStyle(textView: TextView, top: Boolean) {
        if (top) {
            TextViewCompat.setTextAppearance(textView, R.style.TextAppearance_StockDark_StockName)
            textView.setTextSize(16f)
            textView.setTextMedium(true)
        } else {
            TextViewCompat.setTextAppearance(textView, R.style.TextAppearance_StockDark_StockCode)
            textView.setTextSize(13f)
            textView.setTextMedium(false)
        }
    }

    /**
     * Example: tag x present in labels, switch rule true, selected rule onlyPortfolio and the item
     * not held gives gone. The same case with the rule all gives visible. A view without a String
     * tag returns early and keeps its current visibility.
     */
    private fun visibleOrGone2(view: View, labels: List<String>, item: PortfolioItem) {
        val tag: String = view.tag as? String ?: return
        if (!labels.contains(tag)) {
            view.gone()
        } else {
            // The switch rule is parsed with toBoolean, so any value it does not read as true
            // shows the icon whenever the label is present.
            if (PortfolioModel.getModuleRules().getConfigData(tag, "watchlistIconSupportSwitch").toBoolean()) {
                val configData = PortfolioModel.getModuleRules().getConfigData(tag, "watchlistIconSelected")
                // && binds tighter than ||, so the holding check applies only to onlyPortfolio.
                val ok = configData == "all" || configData == "onlyPortfolio" && item.isInHolding
                view.visibleOrGone(ok)
            } else {
                view.visible()
            }
        }
    }

    /**
     * Called last, after the shared column and watchlistItem are set, and only for a non-null
     * item.
     */
    abstract fun onBindData(item: PortfolioItem)

}
