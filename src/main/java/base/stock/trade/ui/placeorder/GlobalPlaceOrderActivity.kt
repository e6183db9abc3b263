/*
 * Runs the order-entry screen: the main order form comes from BasePlaceOrderActivity, and this
 * class adds the attached-order panel (take-profit, stop-loss, bracket, and covered-call or hedge
 * option legs), per-contract keyboards and touch handlers, data loading and order assembly.
 * Requests go out through KernelService and ElmeRioModel, and their results come back as broadcast
 * events that onCreateEventHandler routes to the on*Complete handlers. initView wires the
 * listeners and then calls updateViewWhenContractSwitched, updateSubmitButton, updateViewsByType
 * and updateAddiViews in that order. The chosen attached type lives in dialogAddiType's selection;
 * addiType reads it back, and onAddiTypeUpdate shows the matching sub-panel. A submit passes
 * through validateOrderFailed, checkOrderPriceOrAmountInvalid and checkPlaceOddLotOptionAddiOrder,
 * and an account switch restarts the screen.
 */
package base.stock.trade.ui.placeorder

import android.content.BroadcastReceiver
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Paint
import android.graphics.Typeface
import android.os.Build
import android.os.SystemClock
import android.text.Editable
import android.text.InputType
import android.text.TextUtils
import android.text.TextWatcher
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.FrameLayout
import android.widget.Spinner
import android.widget.TextView
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import base.stock.consts.AppBehaviorCons
import base.stock.consts.Event
import base.stock.data.BeanTimed
import base.stock.data.Currency
import base.stock.data.Region
import base.stock.data.SegType
import base.stock.data.config.ColorConfigs
import base.stock.data.contract.Contract
import base.stock.data.contract.OptRight
import base.stock.tiger.trade.TradePrefs
import base.stock.tiger.trade.data.IAsset
import base.stock.tiger.trade.model.ExchangeModel
import base.stock.tiger.trade.model.TigerAccountModel
import base.stock.tiger.trade.model.ElmeRioDataModel
import base.stock.tiger.trade.model.ElmeRioModel
import base.stock.tiger.trade.model.TradeConnectModel
import base.stock.tools.NumberUtil
import base.stock.tools.ResourceUtil
import base.stock.tools.component.IntentUtil
import base.stock.tools.data.CollectionUtil
import base.stock.tools.data.FutureUtils
import base.stock.tools.gone
import base.stock.tools.hardware.DensityUtil
import base.stock.tools.isVisible
import base.stock.tools.lazyFind
import base.stock.tools.orFalse
import base.stock.tools.quickLazy
import base.stock.tools.view.ViewUtil
import base.stock.tools.visible
import base.stock.trade.ui.R
import base.stock.trade.ui.TradeDialogs
import base.stock.trade.ui.TradePermissionDialogs
import base.stock.trade.ui.placeorder.vm.AskBidPriceViewModel
import base.stock.trade.ui.widget.OrderSideView
import base.stock.trade.ui.widget.TimeInForceView
import base.stock.trade.ui.widget.TradingHourView
import base.stock.trade.utils.TradeUiUtils
import base.stock.widget.dialog.CommonDialog
import com.quaroza.common.OmnibusLimitedParam
import com.quaroza.common.QuoteTime
import com.quaroza.kernel.KernelService
import com.quaroza.kernel.data.BaseContractInfo
import com.quaroza.kernel.data.ContractInfo
import com.quaroza.kernel.data.Holding
import com.quaroza.kernel.data.IBContract
import com.quaroza.kernel.data.account.Account
import com.quaroza.kernel.data.quote.BaseQuoteTime
import com.quaroza.kernel.data.quote.OptionDetail
import com.quaroza.kernel.data.quote.StockDetail
import com.quaroza.kernel.data.quote.WIDetail
import com.quaroza.kernel.data.trade.AdditionalOrderType
import com.quaroza.kernel.data.trade.Order
import com.quaroza.kernel.data.trade.OrderOrientation
import com.quaroza.kernel.data.trade.OrderSide
import com.quaroza.kernel.data.trade.OrderStatus
import com.quaroza.kernel.data.trade.OrderType
import com.quaroza.kernel.data.trade.OrderValidTime
import com.quaroza.kernel.data.trade.TradingHour
import com.quaroza.kernel.oauth.AccountKernelModel
import com.quaroza.kernel.ui.MessageDialogs
import com.quaroza.kernel.ui.commonBottomSheet
import com.quaroza.kernel.utils.TrackUtils
import com.quaroza.stock.interfaces.OnItemChangedListener
import com.quaroza.stock.navigation.IQuoteNavigations
import com.quaroza.stock.navigation.ITradeNavigations
import com.quaroza.stock.ui.ThemeManager
import com.quaroza.stock.ui.drawable.PaddingLineDrawable
import com.quaroza.stock.ui.keyboard.FutureKeyboard
import com.quaroza.stock.ui.keyboard.StockKeyboard
import com.quaroza.stock.ui.widget.AdjustNumEditText
import com.quaroza.stock.utils.NonRecursiveTextWatcher
import com.quaroza.stock.utils.UIUtils
import java.util.ArrayList

class GlobalPlaceOrderActivity : BasePlaceOrderActivity() {

    /**
     * Holds a contract that was picked from the search drawer but blocked by an account-type
     * limit, stamped with elapsedRealtime. onAccountSwitched uses it instead of the current
     * contract if the switch comes within 6000 ms. Every new search pick first resets it to null.
     */
    private var pendingContractSwitchAccount: BeanTimed<IBContract>? = null

    /**
     * Set at construction from the no-argument theme check and read again with this activity as
     * context in initView. shimmerAddiOptionView uses it to choose the flash alpha.
     */
    private var isLightMode = ThemeManager.isLightMode()

    /**
     * Outer container of the attached-order UI. updateAdditionalPanel shows or hides it from
     * isShowAdditional, so every attached-order field below is off screen whenever that check is
     * false.
     */
    protected val layoutAddiPanel: View by lazyFind(R.id.layout_place_order_additional)

    protected val textAddiTitle: TextView by lazyFind(R.id.text_place_order_additional)

    protected val layoutAddiContent: View by lazyFind(R.id.layout_place_order_additional_content)

    /**
     * Panels 1, 2 and 3 are toggled by onAddiTypeUpdate. PROFIT shows 1, LOSS shows 2, BRACKET
     * shows 1 and 2, and the two option types show 3. Panel 1 carries the attached limit price,
     * panel 2 the attached stop price and panel 3 the option leg. popupAdditionalPriceWarning
     * needs panel 1 on screen, and the option lot and total-value updates need panel 3 visible.
     */
    protected val layoutAddiPanel1: View by lazyFind(R.id.layout_place_order_additional_1)

    protected val layoutAddiPanel2: View by lazyFind(R.id.layout_place_order_additional_2)

    protected val layoutAddiPanel3: View by lazyFind(R.id.layout_place_order_additional_3)

    protected val tvAddiType: TextView by lazyFind(R.id.place_order_additional_type)

    protected val tvAddiTypeLayout: FrameLayout by lazyFind(R.id.place_order_additional_type_layout)

    /**
     * Placeholder selector shown only while addiType is NULL or unmatched. Its dialog does not
     * change the panels itself; it only moves the selection of dialogAddiType.
     */
    protected val tvAddiTypeFake: TextView by lazyFind(R.id.place_order_additional_type_fake)

    protected val tvAddiTypeFakeLayout: FrameLayout by lazyFind(R.id.place_order_additional_type_fake_layout)

    protected val spinnerAddiOrien: Spinner by lazyFind(R.id.spinner_place_order_orientation_additional)

    protected val adjustAddiOptionLimitPrice: AdjustNumEditText by lazyFind(R.id.widget_adjust_place_order_opt_additional_limit_price)

    protected val addiOption: TextView by lazyFind(R.id.text_place_order_additional_option)

    protected val addiOptionLotNum: TextView by lazyFind(R.id.text_place_order_additional_option_lot_num)

    protected val addiOptionTotalValue: TextView by lazyFind(R.id.text_place_order_additional_option_total_price)

    protected val addiOptionBuyPrice: TextView by lazyFind(R.id.text_stock_detail_buy_one_price)

    protected val addiOptionBuySize: TextView by lazyFind(R.id.text_stock_detail_buy_one_amount)

    protected val addiOptionSellPrice: TextView by lazyFind(R.id.text_stock_detail_sell_one_price)

    protected val addiOptionSellSize: TextView by lazyFind(R.id.text_stock_detail_sell_one_amount)

    protected val timeInForceAddiOption: TimeInForceView by lazyFind(R.id.additional_time_in_force_view_3)

    /**
     * popupAdditionalPriceWarning shows a warning only while this parent has a non-zero height,
     * which is 0 before layout or while the parent is collapsed.
     */
    protected val layoutAddiOptionOrderTypeParent: View by lazyFind(R.id.place_order_additional_type_parent)

    protected val layoutAddiOptionOrderType: View by lazyFind(R.id.layout_option_addi_order_type)

    protected val layoutAddiOptionOrderLimitPrice: View by lazyFind(R.id.layout_addi_option_order_limit_price)

    protected val layoutAddiOptionOrderTotalPrice: View by lazyFind(R.id.layout_addi_option_total_price)

    protected val spinnerAddiOrderType: Spinner by lazyFind(R.id.spinner_additional_order_type)

    protected val adjustAddiLimitPrice: AdjustNumEditText by lazyFind(R.id.widget_adjust_place_order_additional_limit_price)

    protected val timeInForceAddiLimit: TimeInForceView by lazyFind(R.id.additional_time_in_force_view_1)

    protected val switchAddiLimitOutsideRth: TradingHourView by lazyFind(R.id.trading_hour_view_additional_1)

    protected val adjustAddiStopPrice: AdjustNumEditText by lazyFind(R.id.widget_adjust_place_order_additional_stop_price)

    protected val timeInForceAddiStop: TimeInForceView by lazyFind(R.id.additional_time_in_force_view_2)

    protected val addiPriceWarning: TextView by lazyFind(R.id.layout_place_order_additional_price_warning)

    /**
     * The selection in this dialog is what addiType reads, so it is the single record of the
     * chosen attached type. The fake dialog below only forwards to it.
     */
    protected val dialogAddiType: PlaceOrderSelectOrderTypeDialog<AdditionalOrderType> by quickLazy {
        PlaceOrderSelectOrderTypeDialog<AdditionalOrderType>(this)
    }

    protected val dialogAddiTypeFake: PlaceOrderSelectOrderTypeDialog<AdditionalOrderType> by quickLazy {
        PlaceOrderSelectOrderTypeDialog<AdditionalOrderType>(this)
    }

    /**
     * Counts lots from the label text only while the label is shown; a hidden label gives 0.
     * createOrderForm sends this value as optionAddiTotalQuantity, and updateAddiOptionInfo
     * recomputes the label when this reads 0.
     */
    protected val addiOptionLotNumCount: Int
        get() {
            return if (addiOptionLotNum.isShown) {
                NumberUtil.parseInt(addiOptionLotNum.text.toString())
            } else 0
        }

    /**
     * All three price getters return 0.0 when their edit text is not shown (the view or any
     * ancestor is hidden). A leg that is off screen therefore adds a zero price to the Order built
     * in createOrderForm, not a stale typed value.
     */
    protected val addiLimitPrice: Double
        get() {
            return if (adjustAddiLimitPrice.editText.isShown) adjustAddiLimitPrice.displayValue else 0.0
        }

    protected val addiStopPrice: Double
        get() {
            return if (adjustAddiStopPrice.editText.isShown) adjustAddiStopPrice.displayValue else 0.0
        }

    protected val addiOptionLimitPrice: Double
        get() {
            return if (adjustAddiOptionLimitPrice.editText.isShown) adjustAddiOptionLimitPrice.displayValue else 0.0
        }

    /**
     * Converts the dialog's selected type to its text and back through fromName, so the text must
     * parse back to the same type. With no selection it falls back to NULL.
     */
    protected val addiType: AdditionalOrderType
        get() = AdditionalOrderType.fromName(dialogAddiType.selOrderType?.text() ?: AdditionalOrderType.NULL.text())

    /**
     * COVERED_CALL_OPTION always sells and HEDGE_OPTION always buys, whatever the main side. Every
     * other type takes the opposite of the main order, so a BUY with a PROFIT leg gives SELL.
     */
    protected val addiOrderOrientation: OrderOrientation
        get() {
            return if (AdditionalOrderType.COVERED_CALL_OPTION == addiType)
                OrderOrientation.SELL
            else if (AdditionalOrderType.HEDGE_OPTION == addiType)
                OrderOrientation.BUY
            else
                orderOrientation.oppositeOrientation()
        }

    /**
     * For a covered call, the right follows the main side: main BUY gives CALL and main SELL gives
     * PUT. For a hedge it is inverted: BUY gives PUT and SELL gives CALL. Any non-option type
     * gives null, which is also what the option-chain screen receives.
     */
    protected val addiOptionOrderRight: OptRight?
        get() {
            if (AdditionalOrderType.COVERED_CALL_OPTION == addiType) {
                return if (OrderOrientation.BUY == orderOrientation) OptRight.CALL else OptRight.PUT
            }
            return if (AdditionalOrderType.HEDGE_OPTION == addiType) {
                if (OrderOrientation.BUY == orderOrientation) OptRight.PUT else OptRight.CALL
            } else null
        }

    /**
     * Only option types produce a value: a CALL right gives "OTM" and anything else gives "ITM".
     * For example, a main SELL with HEDGE_OPTION gives CALL and so "OTM". Non-option types give an
     * empty string. loadAddiOptionDetail sends the value with its request.
     */
    protected val addiOptionOrderMoneyness: String
        get() {
            return if (isOptionAddiOrder()) {
                if (OptRight.CALL == addiOptionOrderRight) {
                    "OTM"
                } else "ITM"
            } else ""
        }

    protected val addiOptionValidTime: OrderValidTime
        get() = timeInForceAddiOption.validTime

    protected val addi1ValidTime: OrderValidTime
        get() = timeInForceAddiLimit.validTime

    protected val addi2ValidTime: OrderValidTime
        get() = timeInForceAddiStop.validTime

    /**
     * The spinner items are the text strings put in by newAddiOrderAdapter (MKT, then LMT), so the
     * String cast and the fromName lookup depend on that adapter staying the source.
     */
    protected val addiOrderType: OrderType
        get() = OrderType.fromName(spinnerAddiOrderType.selectedItem as String)

    /**
     * When the switch is hidden (HK or non-stock contracts, see updateAddiViews), the leg is
     * treated as regular hours only, so isAddi1OutsideRth is false.
     */
    protected val isAddi1TradingHour: TradingHour
        get() = if (switchAddiLimitOutsideRth.isVisible()) switchAddiLimitOutsideRth.tradingHour else TradingHour.RTH

    protected val isAddi1OutsideRth: Boolean
        get() = !isAddi1TradingHour.onlyRTH

    /**
     * Names of the attached types offered to both type dialogs. updateAddiTypeList clears and
     * refills it on every rebuild, so it never holds entries from an earlier contract or mode.
     */
    protected val addiTypeList = mutableListOf<String>()

    /**
     * Each edit re-reads the typed attached limit price and sets the step that stockMarket gives
     * for that price level, so the +/- buttons follow tick tiers. It then re-checks the deviation
     * warning. If stockMarket is null, only the warning runs.
     */
    protected val adjustAddiLimitUnitWatcher: TextWatcher = object : NonRecursiveTextWatcher() {
        override fun onTextChanged(s: Editable) {
            if (stockMarket != null) {
                adjustAddiLimitPrice.setStep(stockMarket!!.getPriceStep(addiLimitPrice), false)
            }
            popupAdditionalPriceWarning(adjustAddiLimitPrice)
        }
    }

    /**
     * Unlike the limit watcher, this one only updates the step. The deviation warning is tied only
     * to the take-profit limit field.
     */
    protected val adjustAddiStopUnitWatcher: TextWatcher = object : NonRecursiveTextWatcher() {
        override fun onTextChanged(s: Editable) {
            if (stockMarket != null) {
                adjustAddiStopPrice.setStep(stockMarket!!.getPriceStep(addiStopPrice), false)
            }
        }
    }

    /**
     * Receives the option the user picked on the option-chain screen as a string extra named
     * "option". An empty extra, or one that IBContract.fromString cannot parse, leaves the current
     * option leg unchanged. Results are ignored while the attached panel is hidden.
     */
    private val optionChainLauncher: ActivityResultLauncher<Intent> = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        if (isShowAdditional() && addiOption != null && result.data != null) {
            val data = result.data!!
            val s = data.getStringExtra("option")
            if (!TextUtils.isEmpty(s)) {
                val optionDetail = IBContract.fromString(s)
                if (optionDetail != null) {
                    addiOptionDetail = optionDetail
                    updateAddiOptionInfo(optionDetail)
                }
            }
        }
    }

    /**
     * One-time setup called from initView. Tapping the option label opens the option chain
     * filtered by addiOptionOrderRight. Edits to the option limit price recompute the total value.
     * The outside-hours switch starts from TradePrefs.isAddiOutsideRthEnable, and its selection
     * listener is empty, so, unlike switchOutsideRth in initView, changes here are not written
     * back to TradePrefs.
     */
    protected open fun initAddiViews() {
        adjustAddiOptionLimitPrice.setHint(R.string.common_enter_the_price)
        addiOption.setOnClickListener {
            val intent = IQuoteNavigations.startOptionChainPortraitActivity(this, contract, addiOptionOrderRight)
            optionChainLauncher.launch(intent)
        }
        adjustAddiOptionLimitPrice.addTextChangedListener(object : NonRecursiveTextWatcher() {
            override fun onTextChanged(s: Editable) {
                updateAddiOptionTotalValue()
            }
        })
        timeInForceAddiLimit.background = PaddingLineDrawable(this, 8).apply { setPadding(0) }
        timeInForceAddiOption.background = PaddingLineDrawable(this, 8).apply { setPadding(0) }
        timeInForceAddiStop.background = PaddingLineDrawable(this, 8).apply { setPadding(0) }
        switchAddiLimitOutsideRth.background = PaddingLineDrawable(this, 8).apply { setPadding(0) }
        switchAddiLimitOutsideRth.outsideRth = TradePrefs.isAddiOutsideRthEnable()
        switchAddiLimitOutsideRth.initView(null, object : TradingHourView.OnTradingHourSelectedListener {
            override fun onTradingHourSelected(view: TradingHourView, tradingHour: TradingHour, byHand: Boolean) {
            }
        });
    }

    /**
     * Rebuilds the attached-order widgets. The orientation adapter must be set before
     * updateAddiOrientation selects by index. Both spinners are then disabled, so orientation and
     * order type are derived, not chosen. The order-type spinner is set to index 0 (MKT) and
     * onAddiOrderTypeUpdate is called once directly, because the listener attached after it does
     * not handle that initial state.
     */
    override fun updateAddiViews() {
        spinnerAddiOrien.adapter = newOrientationAdapter()
        updateAdditionalPanel()
        updateAddiOrientation()
        ViewUtil.setEnabled(spinnerAddiOrien, false)
        spinnerAddiOrderType.adapter = newAddiOrderAdapter(spinnerAddiOrderType)
        spinnerAddiOrderType.setSelection(0)
        onAddiOrderTypeUpdate()
        spinnerAddiOrderType.onItemSelectedListener = object :
            OnItemChangedListener() {
            override fun onItemChanged(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                onAddiOrderTypeUpdate()
            }
        }
        ViewUtil.setEnabled(spinnerAddiOrderType, false)
        // Both dialogs get the current list first, and updateAddiTypeList then clears, refills and
        // re-feeds them, also resetting the fake dialog to index 0.
        dialogAddiType.setData(addiTypeList.map { AdditionalOrderType.fromName(it) })
        dialogAddiTypeFake.setData(addiTypeList.map { AdditionalOrderType.fromName(it) })
        updateAddiTypeList()
        updateAddiOptionLotNum()
        val typeItemClickListener = object : PlaceOrderSelectOrderTypeDialog.OnOrderTypeSelectedListener<AdditionalOrderType> {
            override fun onOrderTypeSelected(
                dialog: PlaceOrderSelectOrderTypeDialog<AdditionalOrderType>,
                data: AdditionalOrderType?,
                byHand: Boolean
            ) {
                data ?: return
                dialog.dismiss()
                hideAllKeyboards()
                // This tests addiType, the dialog's current selection, not the picked data. When
                // it is NULL, the fake label is emptied and the fake dialog goes back to its first
                // entry; otherwise the fake label copies the picked type's text.
                if (addiType == AdditionalOrderType.NULL) {
                    tvAddiTypeFake.text = ""
                    dialogAddiTypeFake.setSelection(0, false)
                } else {
                    tvAddiTypeFake.text = data.text()
                }
                tvAddiType.text = data.text()
                // Order after a pick: panel visibility and seeded prices, then leg orientation,
                // then an option-detail request for option types, then the option rows for the
                // current order type, and finally the warning check on the attached limit price.
                onAddiTypeUpdate()
                updateAddiOrientation()
                if (isOptionAddiOrder()) {
                    // The loaded option detail arrives later through the TRADE_ADDI_OPTION_DETAIL
                    // event and fills panel 3 in onLoadAddiOptionDetailComplete.
                    loadAddiOptionDetail()
                }
                onAddiOrderTypeUpdate()
                popupAdditionalPriceWarning(adjustAddiLimitPrice)
            }

            override fun onProModeClick(dialog: PlaceOrderSelectOrderTypeDialog<AdditionalOrderType>) {}
        }
        dialogAddiType.onOrderTypeSelectedListener = typeItemClickListener

        val fakeTypeItemClickListener = object : PlaceOrderSelectOrderTypeDialog.OnOrderTypeSelectedListener<AdditionalOrderType> {
            override fun onOrderTypeSelected(
                dialog: PlaceOrderSelectOrderTypeDialog<AdditionalOrderType>,
                data: AdditionalOrderType?,
                byHand: Boolean
            ) {
                // Only dismisses, hides keyboards and moves the real dialog's selection. Labels
                // and panels are updated only by the real dialog's own listener.
                data ?: return
                dialog.dismiss()
                hideAllKeyboards()
                dialogAddiType.setSelection(data)
            }

            override fun onProModeClick(dialog: PlaceOrderSelectOrderTypeDialog<AdditionalOrderType>) {}
        }
        dialogAddiTypeFake.onOrderTypeSelectedListener = fakeTypeItemClickListener
        // The attached outside-hours switch appears only for non-HK stocks. A null contract hides
        // it.
        ViewUtil.setVisibleOrGone(switchAddiLimitOutsideRth, contract?.let {
            it.isStock && !it.isHk
        } ?: false)
        adjustAddiLimitPrice.setHint(R.string.common_enter_the_price)
        adjustAddiStopPrice.setHint(R.string.common_enter_the_price)
        // The 1e7 upper bound matches the one initView sets on the main limit and stop fields.
        adjustAddiLimitPrice.setMax(1e7)
        adjustAddiStopPrice.setMax(1e7)
        adjustAddiLimitPrice.addTextChangedListener(adjustAddiLimitUnitWatcher)
        adjustAddiStopPrice.addTextChangedListener(adjustAddiStopUnitWatcher)
        ViewUtil.validAttrOnTextChange(adjustAddiLimitPrice.editText, android.R.attr.textColorPrimary)
        ViewUtil.validAttrOnTextChange(adjustAddiStopPrice.editText, android.R.attr.textColorPrimary)
    }

    protected fun updateAdditionalPanel() {
        val visible: Boolean = isShowAdditional()
        ViewUtil.setVisibleOrGone(layoutAddiPanel, visible)
    }

    /**
     * Selection is by position: OrderOrientation ordinals are used directly as spinner indexes, so
     * the adapter from newOrientationAdapter must list orientations in enum order. Other types use
     * orderOrientation.opposite(), which is passed straight in as the index.
     */
    override fun updateAddiOrientation() {
        if (AdditionalOrderType.COVERED_CALL_OPTION == addiType) {
            spinnerAddiOrien.setSelection(OrderOrientation.SELL.ordinal)
        } else if (AdditionalOrderType.HEDGE_OPTION == addiType) {
            spinnerAddiOrien.setSelection(OrderOrientation.BUY.ordinal)
        } else {
            spinnerAddiOrien.setSelection(orderOrientation.opposite())
        }
    }

    /**
     * With a detail, the leg shows the option key, bid and ask coloured by their difference from
     * the latest price (a bid above latest gets the rising colour), neutral-coloured sizes, and a
     * limit price pre-filled with the latest price. The lot count is recomputed only while it
     * reads 0, so an existing count is kept. A null detail resets every field to the placeholder
     * string and empties the price.
     */
    protected fun updateAddiOptionInfo(optionDetail: IBContract?) {
        if (optionDetail != null) {
            addiOption.text = optionDetail.key
            shimmerAddiOptionView(addiOptionBuyPrice, optionDetail.buyText,
                ColorConfigs.getColor(optionDetail.bidPrice - optionDetail.latestPrice))
            shimmerAddiOptionView(addiOptionBuySize, optionDetail.buySizeText, ColorConfigs.getColor(0.0))
            shimmerAddiOptionView(addiOptionSellPrice, optionDetail.sellText,
                ColorConfigs.getColor(optionDetail.askPrice - optionDetail.latestPrice))
            shimmerAddiOptionView(addiOptionSellSize, optionDetail.sellSizeText, ColorConfigs.getColor(0.0))
            adjustAddiOptionLimitPrice.setNum(optionDetail.latestPrice, false, false)
            if (addiOptionLotNumCount == 0) {
                updateAddiOptionLotNum()
            }
        } else {
            addiOption.setText(R.string.common_select_options)
            addiOptionBuyPrice.setText(R.string.common_22)
            addiOptionBuyPrice.setTextColor(ColorConfigs.getColor(0.0))
            addiOptionBuySize.setText(R.string.common_22)
            addiOptionSellPrice.setText(R.string.common_22)
            addiOptionSellPrice.setTextColor(ColorConfigs.getColor(0.0))
            addiOptionSellSize.setText(R.string.common_22)
            adjustAddiOptionLimitPrice.setText("")
            addiOptionLotNum.setText(R.string.common_22)
        }
    }

    /**
     * Example: a main quantity of 250 gives 2.5f, which toInt truncates to 2 lots. Quantities
     * below 100 give 0. Does nothing while panel 3 is hidden.
     */
    override fun updateAddiOptionLotNum() {
        if (ViewUtil.isVisible(layoutAddiPanel3)) {
            // one option lot covers 100 shares
            val lotNum = (totalQuantity / 100.0f).toInt()
            addiOptionLotNum.text = lotNum.toString()
            updateAddiOptionTotalValue()
        }
    }

    /**
     * Example: 2 lots with a limit of 1.35 gives 2 × 100 × 1.35 = 270. A market leg prices at the
     * option's latest price, or 0.0 when no detail is loaded yet.
     */
    protected fun updateAddiOptionTotalValue() {
        if (ViewUtil.isVisible(layoutAddiPanel3)) {
            val lotNum = NumberUtil.parseInt(addiOptionLotNum.text.toString())
            val latestPrice = if (addiOptionDetail == null) 0.0 else addiOptionDetail!!.latestPrice
            val finalPrice = if (OrderType.MKT == addiOrderType) latestPrice else addiOptionLimitPrice
            val totalValue = lotNum * 100 * finalPrice
            addiOptionTotalValue.text = NumberUtil.priceToString(totalValue)
        }
    }

    /**
     * The local copy reads the spinner once. The option order-type row appears for option legs
     * only, and the limit and total rows are also hidden for market orders, since a market leg has
     * no typed price.
     */
    protected fun onAddiOrderTypeUpdate() {
        val addiOrderType = addiOrderType
        ViewUtil.setVisibleOrGone(layoutAddiOptionOrderType, isOptionAddiOrder())
        ViewUtil.setVisibleOrGone(layoutAddiOptionOrderLimitPrice, isOptionAddiOrder() && !addiOrderType.isMarket)
        ViewUtil.setVisibleOrGone(layoutAddiOptionOrderTotalPrice, isOptionAddiOrder() && !addiOrderType.isMarket)
    }

    protected fun onAddiTypeUpdate() {
        // The fake selector is hidden first and shown again only in the NULL and fallback
        // branches. As a result, exactly one of the fake selector and the content area is visible
        // after every call.
        ViewUtil.setVisibleOrGone(tvAddiTypeFakeLayout, false)
        when (addiType) {
            AdditionalOrderType.PROFIT -> {
                ViewUtil.setVisibleOrGone(layoutAddiContent, true)
                ViewUtil.setVisibleOrGone(layoutAddiPanel1, true)
                ViewUtil.setVisibleOrGone(layoutAddiPanel2, false)
                ViewUtil.setVisibleOrGone(layoutAddiPanel3, false)
            }
            AdditionalOrderType.LOSS -> {
                ViewUtil.setVisibleOrGone(layoutAddiContent, true)
                ViewUtil.setVisibleOrGone(layoutAddiPanel1, false)
                ViewUtil.setVisibleOrGone(layoutAddiPanel2, true)
                ViewUtil.setVisibleOrGone(layoutAddiPanel3, false)
            }
            AdditionalOrderType.BRACKET -> {
                ViewUtil.setVisibleOrGone(layoutAddiContent, true)
                ViewUtil.setVisibleOrGone(layoutAddiPanel1, true)
                ViewUtil.setVisibleOrGone(layoutAddiPanel2, true)
                ViewUtil.setVisibleOrGone(layoutAddiPanel3, false)
            }
            AdditionalOrderType.COVERED_CALL_OPTION, AdditionalOrderType.HEDGE_OPTION -> {
                ViewUtil.setVisibleOrGone(layoutAddiContent, true)
                ViewUtil.setVisibleOrGone(layoutAddiPanel1, false)
                ViewUtil.setVisibleOrGone(layoutAddiPanel2, false)
                ViewUtil.setVisibleOrGone(layoutAddiPanel3, true)
            }
            AdditionalOrderType.NULL -> {
                ViewUtil.setVisibleOrGone(layoutAddiContent, false)
                ViewUtil.setVisibleOrGone(tvAddiTypeFakeLayout, true)
            }
            else -> {
                ViewUtil.setVisibleOrGone(layoutAddiContent, false)
                ViewUtil.setVisibleOrGone(tvAddiTypeFakeLayout, true)
            }
        }
        // Each type change re-seeds the attached limit and stop prices from the main limit price.
        updateAdditionalPrice()
    }

    protected fun onClickAdditionalHint() {
        MessageDialogs.showMessage(this, R.string.common_what_is_attached_order,
            R.string.common_attached_order_types_are_take_1, 0, null)
    }

    /**
     * Seeds the legs around the main limit price. The offset is 1.0 when latestPrice is above 1,
     * otherwise 0.1, times orientation.sign(). Example: limit 50, latest 48 and a sign of 1 give a
     * take-profit of 51 and a stop of 49; a sign of -1 swaps them to 49 and 51. A limit of 0 or
     * below writes -1.0 to both fields.
     */
    override fun updateAdditionalPrice() {
        if (!isShowAdditional()) {
            return
        }
        val price: Double = limitPrice
        val factor = orderOrientation.sign() * if (latestPrice > 1) 1.0 else 0.1
        if (price > 0) {
            adjustAddiLimitPrice.setNum(price + factor)
            adjustAddiStopPrice.setNum(price - factor)
        } else {
            adjustAddiLimitPrice.setNum(-1.0)
            adjustAddiStopPrice.setNum(-1.0)
        }
    }

    /**
     * Two items, MKT at index 0 and LMT at index 1, which addiOrderType parses back. In the
     * drop-down, the row at the spinner's current position gets a visible dot, red text and the
     * semibold font. On API 28 and above the font is built with weight 800 and the italic flag set
     * to true.
     */
    protected fun newAddiOrderAdapter(spinner: Spinner): ArrayAdapter<String> {
        val typeMarket: String = OrderType.MKT.text()
        val typeLimit: String = OrderType.LMT.text()
        val types = arrayOf(typeMarket, typeLimit)
        val addiOrderAdapter: ArrayAdapter<String> =
            object : ArrayAdapter<String>(this@GlobalPlaceOrderActivity, R.layout.list_item_order_type_drop_down,
            R.id.text, types) {
            override fun getDropDownView(position: Int, convertView: View?, parent: ViewGroup): View {
                val view: View = super.getDropDownView(position, convertView, parent)
                if (position == spinner.selectedItemPosition) {
                    view.findViewById<View>(R.id.dot).visibility = View.VISIBLE
                    val addiOrderTypeTV: TextView = view.findViewById<TextView>(R.id.text)
                    addiOrderTypeTV.setTextColor(ResourceUtil.getColor(R.color.tiger_text_red))
                    val fontSemiBold: Typeface? = ResourceUtil.getSemiBoldFont()
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                        addiOrderTypeTV.typeface = Typeface.create(fontSemiBold, 800, true)
                    } else {
                        addiOrderTypeTV.typeface = fontSemiBold
                    }
                } else {
                    view.findViewById<View>(R.id.dot).visibility = View.GONE
                    view.findViewById<TextView>(R.id.text).typeface = ResourceUtil.getDefaultNormalFont()
                }
                return view
            }
        }
        addiOrderAdapter.setDropDownViewResource(R.layout.list_item_order_type_drop_down)
        return addiOrderAdapter
    }

    /**
     * With a contract, attached orders need a limit main order on a stock that is not being
     * modified, not CN or UK, and not under the omnibus or virtual modes. Without a contract, the
     * answer depends only on ElmeRioModel.isUsingFdOrNd.
     */
    protected override fun isShowAdditional(): Boolean {
        return contract?.let {
                orderType.isLimit && it.isStock && !isModify && !it.isCn && !it.isUk && !ElmeRioModel.isUsingOmnibus() && !ElmeRioModel.isUsingVirtual()
            } ?: ElmeRioModel.isUsingFdOrNd()
    }

    /**
     * Flashes the background only when the old text parses above 0 and the text actually changes.
     * The flash uses the rising colour if the new number is larger, otherwise the falling colour,
     * with alpha 76 in light mode and 102 in dark mode. The text colour and text are always
     * applied.
     */
    protected fun shimmerAddiOptionView(view: TextView, newNumberStr: String, newColor: Int) {
        val lastNumber = NumberUtil.parseDouble(view.text.toString())
        if (lastNumber > 0) {
            val newNumber = NumberUtil.parseDouble(newNumberStr)
            if (!TextUtils.equals(view.text.toString(), newNumberStr)) {
                UIUtils.shimmerBg(view, if (isLightMode) 76 else 102, ColorConfigs.getColor(if (lastNumber < newNumber) 1.0 else -1.0))
            }
        }
        view.setTextColor(newColor)
        view.text = newNumberStr
    }

    /**
     * A successful response is parsed as OptionDetail JSON and shown; unparseable JSON is ignored.
     * A failure whose extra int is 10006 clears the leg to placeholders. Any other failure leaves
     * the leg as it was.
     */
    protected fun onLoadAddiOptionDetailComplete(intent: Intent) {
        if (IntentUtil.isSuccess(intent)) {
            val s = IntentUtil.extractMsg(intent)
            val detail = OptionDetail.fromJson(s)
            if (detail != null) {
                addiOptionDetail = detail
                updateAddiOptionInfo(detail)
            }
        } else if (IntentUtil.getExtraInt(intent) == 10006) {
            addiOptionDetail = null
            updateAddiOptionInfo(null)
        }
    }

    /**
     * Requests only for US contracts with a positive main limit price, sending moneyness, right
     * and order-type text. Otherwise nothing is sent and the leg keeps its old detail.
     */
    protected fun loadAddiOptionDetail() {
        if (contract != null && contract!!.isUs && limitPrice > 0.0) {
            KernelService.getQuoteService().loadUSStockAddiOptionDetail(contract!!, limitPrice, addiOptionOrderMoneyness, addiOptionOrderRight, addiOrderType.toString(), Event.TRADE_ADDI_OPTION_DETAIL)
        }
    }

    protected fun isOptionAddiOrder(): Boolean {
        return AdditionalOrderType.COVERED_CALL_OPTION == addiType || AdditionalOrderType.HEDGE_OPTION == addiType
    }

    override fun isModifyAdditional(): Boolean {
        // A null modifyOrder counts as false.
        return modifyOrder?.isAdditional.orFalse()
    }

    override fun popupAdditionalPriceWarning(editText: AdjustNumEditText?) {
        // Hides the warning and stops for a null contract, a future that is not an interest
        // future, or a null or hidden field, and also whenever panel 1 is not shown.
        if (contract == null || (contract!!.isFuture && !contract!!.isInterestFuture) || editText == null || !editText.isShown || !layoutAddiPanel1.isShown) {
            addiPriceWarning.gone()
            return
        }

        // A warning is shown only for PROFIT or BRACKET legs with a non-zero price that differs
        // from a non-zero latest price, while the option order-type parent has height.
        if (editText.displayValue != 0.0 && latestPrice != 0.0 && editText.displayValue != latestPrice && (addiType == AdditionalOrderType.PROFIT || addiType == AdditionalOrderType.BRACKET) && layoutAddiOptionOrderTypeParent.height != 0) {
            val location = TradeUiUtils.getLocationInTopView(addiPriceWarning.parent as View, editText)
            var x = location[0]
            // Positions the label 12dp above the field, taken from the field's location inside the
            // label's parent.
            val y = location[1] - DensityUtil.dp2px(12f)
            // Example: a take-profit of 13 against a latest price of 10 gives 0.3, which is not
            // above 0.3, so the signed percentage is shown. 14 gives 0.4, which shows the
            // deviation message instead. Option contracts always get the percentage.
            val percent = editText.displayValue / latestPrice - 1
            // Only interest futures and non-futures get this far, so this format check applies
            // only to interest futures.
            if (contract?.isInterestFuture.orFalse() && !FutureUtils.isInterestPriceValid(editText.rawDisplayValueString)) {
                addiPriceWarning.text = getString(R.string.common_the_price_does_not_meet_1, editText.increaseUnitString)
            } else if (!contract?.isOption.orFalse() && (percent > 0.3 || percent < -0.3)) {
                addiPriceWarning.setText(R.string.common_deviates_from_the_market_pric)
            } else {
                val percentStr = NumberUtil.doubleToSignPercentageString(percent)
                // A difference that rounds to zero shows nothing.
                if ("0.00%" == percentStr) {
                    addiPriceWarning.gone()
                    return
                }
                // Only the percentage label is shifted to the field's horizontal centre; the
                // longer messages stay at its left edge.
                x = location[0] + editText.measuredWidth / 2
                addiPriceWarning.text = percentStr
            }
            // The margins set the label's position, so they are applied only when the layout
            // params support margins.
            if (addiPriceWarning.layoutParams is ViewGroup.MarginLayoutParams) {
                val layoutParams = addiPriceWarning.layoutParams as ViewGroup.MarginLayoutParams
                layoutParams.setMargins(x, y, 0, 0)
            }
            addiPriceWarning.visible()
            return
        }
        addiPriceWarning.gone()
    }

    override val contentViewRes: Int
        get() = R.layout.activity_place_order_global

    /**
     * Re-applies the whole form after the contract changes. Modifying locks the search drawer
     * closed and disables panel interaction, so the contract cannot change mid-edit. With a
     * contract, the fields are enabled and the touch handlers are installed: futures get
     * futureKeyboard and everything else gets stockKeyboard. With no contract, every field is
     * cleared. The position, max-count, order-type and chooser refreshes at the end run in both
     * cases.
     */
    override fun updateViewWhenContractSwitched() {
        renderSubTitle()
        basePanelView.setIBContract(contract)
        poSecondaryInfoBottomDialog.contract = contract
        ViewUtil.setVisibleOrGone(textOpenAccount, false)
        if (isModify) {
            drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED)
            basePanelView.enableInteract(false)
        } else {
            drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED)
            basePanelView.enableInteract(true)
        }
        updateAccountSwitchItems()
        ViewUtil.setVisibleOrGone(switchOutsideRth, isOutsideRthShown())
        updateOutsideRth()
        // Every price field, attached ones included, gets the same minimum, so a contract change
        // cannot leave an old floor on one of them.
        adjustLimitPrice.setMin(editableMinNumber)
        adjustStopPrice.setMin(editableMinNumber)
        adjustAddiLimitPrice.setMin(editableMinNumber)
        adjustAddiStopPrice.setMin(editableMinNumber)
        adjustAddiOptionLimitPrice.setMin(editableMinNumber)
        if (contract != null) {
            marketTradeView.updateContract(contract!!, true)
            marketTradeView.setActivity(activity)
            marketTradeView.registerLifeCycle(lifecycle)
            loadFutureDetails(contract)
            poPnlCurveView.setDependentCountEditor(adjustTradingCount)
            adjustLimitPrice.isEnabled = true
            adjustStopPrice.isEnabled = true
            // During modify the quantity field keeps whatever enabled state initView gave it.
            if (!isModify) {
                adjustTradingCount.isEnabled = true
            }
            adjustAddiLimitPrice.isEnabled = true
            adjustAddiStopPrice.isEnabled = true
            adjustAddiOptionLimitPrice.isEnabled = true
            ViewUtil.setVisibleOrGone(optionCountLayout, contract!!.isOption)
            setInterestAndDecimal(adjustLimitPrice, contract)
            setInterestAndDecimal(adjustStopPrice, contract)
            // US stocks ignore the count step when the count is updated, and only UK stocks adjust
            // the limit-price step as the price changes.
            adjustTradingCount.setIgnoreStepWhenUpdate(contract!!.isStock && contract!!.isUs);
            adjustLimitPrice.setAdjustStepWhenPriceUpdate(contract!!.isStock && contract!!.isUk);
            // The count step is reset to 1 here; updatePriceAndAmountUnit replaces it later if the
            // contract info has a valid quantity unit.
            setCountStep(1.0);
            ViewUtil.setEnabled(switchOrientation, !isModify && !contract!!.isWI)
            ViewUtil.setEnabled(timeInForceView, true)
            if (contract!!.isFuture) {
                // Every touch handler returns false, so the edit text still handles the touch
                // itself (focus and cursor). The handler only picks the keyboard and shows
                // warnings. A fast repeat tap returns before the keyboard is switched. For the
                // limit field, ask/bid auto-fill is stopped and the analytics label logged on
                // ACTION_UP even when the tap is too fast.
                adjustLimitPrice.editText.setOnTouchListener(View.OnTouchListener { v, event ->
                    if (event.actionMasked == MotionEvent.ACTION_UP) {
                        PlaceOrderProHelper.onActionContentEdit(
                            contract,
                            "修改价格"
                        )
                    }
                    stopRefreshAskBidInput()
                    if (ViewUtil.isFastClick()) {
                        return@OnTouchListener false
                    }
                    hideAllKeyboards()
                    futureKeyboard.updatePriceShortcut(latestPrice, adjustLimitPrice)
                    futureKeyboard.setAttachText(adjustLimitPrice.editText, if (contract!!.isInterestFuture) FutureKeyboard.Type.INTEREST_PRICE else FutureKeyboard.Type.PRICE, !OrderType.isOmnibusSupportMkt(contract!!, contractInfo))
                    futureKeyboard.showPriceType(false)
                    popupPriceWarning(adjustLimitPrice, true)
                    false
                })
                adjustStopPrice.editText.setOnTouchListener(View.OnTouchListener { v, event ->
                    if (ViewUtil.isFastClick()) {
                        return@OnTouchListener false
                    }
                    hideAllKeyboards()
                    futureKeyboard.updatePriceShortcut(latestPrice, adjustStopPrice)
                    // The percent shortcut is offered only for STP and STP_LMT main orders, with
                    // the main side passed in. The attached stop handler further down always gets
                    // it, with the opposite side (!isBuy).
                    val enablePercentModShortcut = (orderType == OrderType.STP
                            || orderType == OrderType.STP_LMT)
                    val percentModShortcutConfig = if (enablePercentModShortcut) StockKeyboard.PercentModShortcutConfig(
                        adjustStopPrice, isBuy, latestPrice) else null
                    futureKeyboard.setAttachText(adjustStopPrice.editText, if (contract!!.isInterestFuture) FutureKeyboard.Type.INTEREST_PRICE else FutureKeyboard.Type.PRICE, !OrderType.isOmnibusSupportMkt(contract!!, contractInfo), percentModShortcutConfig = percentModShortcutConfig)
                    futureKeyboard.showPriceType(false)
                    popupPriceWarning(adjustStopPrice, true)
                    false
                })
                adjustTradingCount.editText.setOnTouchListener(View.OnTouchListener { v, event ->
                    if (event.actionMasked == MotionEvent.ACTION_UP) {
                        PlaceOrderProHelper.onActionContentEdit(
                            contract,
                            "修改数量"
                        )
                    }
                    if (ViewUtil.isFastClick()) {
                        return@OnTouchListener false
                    }
                    hideAllKeyboards()
                    futureKeyboard.setAttachText(adjustTradingCount.editText, FutureKeyboard.Type.QUANTITY, false)
                    popupPriceWarning(adjustTradingCount, false)
                    false
                })
                // Future price steps come from the market's latest price. They are forced, so the
                // old contract's tick does not stay on the fields.
                if (stockMarket != null) {
                    adjustLimitPrice.setStep(stockMarket!!.getPriceStep(stockMarket!!.latestPrice), true)
                    adjustStopPrice.setStep(stockMarket!!.getPriceStep(stockMarket!!.latestPrice), true)
                }
                adjustTradingCount.setStep(Contract.Step(0, 1.0), true)
            } else {
                adjustStopPrice.editText.setOnTouchListener(View.OnTouchListener { v, event ->
                    if (ViewUtil.isFastClick()) {
                        return@OnTouchListener false
                    }
                    hideAllKeyboards()
                    stockKeyboard.setType(StockKeyboard.Type.PRICE)
                    val enablePercentModShortcut = (orderType == OrderType.STP
                            || orderType == OrderType.STP_LMT)
                    val percentModShortcutConfig = if (enablePercentModShortcut) StockKeyboard.PercentModShortcutConfig(
                        adjustStopPrice, isBuy, latestPrice) else null
                    stockKeyboard.updatePrices(latestPrice, adjustStopPrice,
                        percentModShortcutConfig = percentModShortcutConfig)
                    popupPriceWarning(adjustStopPrice, true)
                    false
                })
                adjustLimitPrice.editText.setOnTouchListener(View.OnTouchListener { v, event ->
                    if (event.actionMasked == MotionEvent.ACTION_UP) {
                        PlaceOrderProHelper.onActionContentEdit(
                            contract,
                            "修改价格"
                        )
                    }
                    stopRefreshAskBidInput()
                    if (ViewUtil.isFastClick()) {
                        return@OnTouchListener false
                    }
                    hideAllKeyboards()
                    stockKeyboard.setType(StockKeyboard.Type.PRICE)
                    stockKeyboard.updatePrices(latestPrice, adjustLimitPrice,
                        true, latestPriceActionText = AskBidPriceViewModel.latestPriceActionText(contract))
                    popupPriceWarning(adjustLimitPrice, true)
                    false
                })
                // When modifying an attached or partially settled order, no quantity handler is
                // installed, so tapping the count field opens no quantity keyboard. modifyOrder is
                // assumed non-null whenever isModify is true.
                val skipTradingCountListener =
                    (isModify) && (modifyOrder!!.isAdditional || modifyOrder!!.isPartiallySettled)
                if (!skipTradingCountListener) {
                    adjustTradingCount.editText.setOnTouchListener(View.OnTouchListener { v, event ->
                        if (event.actionMasked == MotionEvent.ACTION_UP) {
                            PlaceOrderProHelper.onActionContentEdit(
                                contract,
                                "修改数量"
                            )
                        }
                        if (ViewUtil.isFastClick()) {
                            return@OnTouchListener false
                        }
                        hideAllKeyboards()
                        stockKeyboard.setType(StockKeyboard.Type.QUANTITY)
                        stockKeyboard.attachTo(adjustTradingCount.editText)
                        popupPriceWarning(adjustTradingCount, false)
                        false
                    })
                }
                // Attached-leg keyboard handlers exist only in this non-future branch, since
                // isShowAdditional already rules out non-stock contracts.
                adjustAddiLimitPrice.editText.setOnTouchListener { v, event ->
                    if (ViewUtil.isFastClick()) {
                        return@setOnTouchListener false
                    }
                    hideAllKeyboards()
                    stockKeyboard.setType(StockKeyboard.Type.PRICE)
                    stockKeyboard.updatePrices(latestPrice, adjustAddiLimitPrice)
                    popupAdditionalPriceWarning(adjustAddiLimitPrice)
                    false
                }
                adjustAddiStopPrice.editText.setOnTouchListener { v, event ->
                    if (ViewUtil.isFastClick()) {
                        return@setOnTouchListener false
                    }
                    hideAllKeyboards()
                    stockKeyboard.setType(StockKeyboard.Type.PRICE)
                    stockKeyboard.updatePrices(latestPrice, adjustAddiStopPrice,
                        percentModShortcutConfig = StockKeyboard.PercentModShortcutConfig(adjustAddiStopPrice, !isBuy, latestPrice))
                    false
                }
            }
            // Extra-info button: off for options being modified and for WI. When modifying, it
            // stays on only for US, HK or UK stocks, which show other info only. For a new order,
            // US, HK or UK stocks get other info plus a preview, other non-options outside CN turn
            // it off, and the rest (options, CN) get the preview only.
            if (contract!!.isOption && isModify || contract!!.isWI) {
                ivPopupOtherInfo.isEnabled = false
            } else {
                ivPopupOtherInfo.isEnabled = true
                if (isModify) {
                    val needDisable = !(contract!!.isUs || contract!!.isHk || contract!!.isUk)
                    if (needDisable) {
                        ivPopupOtherInfo.isEnabled = false
                    } else {
                        if (contract!!.isStock) {
                            poSecondaryInfoBottomDialog.showOnlyOtherInfo()
                        } else {
                            ivPopupOtherInfo.isEnabled = false
                        }
                    }
                } else {
                    val skipInfo = !(contract!!.isUs || contract!!.isHk || contract!!.isUk)
                    if (skipInfo.not() && contract!!.isStock) {
                        poSecondaryInfoBottomDialog.showOtherInfoAndPreview()
                    } else if (!contract!!.isOption && !contract!!.isCn) {
                        ivPopupOtherInfo.isEnabled = false
                    } else {
                        poSecondaryInfoBottomDialog.showOnlyPreview()
                    }
                }
            }
            adjustLimitPrice.setHint(R.string.common_enter_the_price)
            adjustStopPrice.setHint(R.string.common_enter_the_price)
            adjustTradingCount.setHint(R.string.common_quantity)
        } else {
            // Without a contract the hints are removed and every editor is emptied, including the
            // attached ones. The P&L curve is hidden but still bound to the limit and count
            // editors, so it keeps working when a contract arrives.
            adjustLimitPrice.setHint(null)
            adjustStopPrice.setHint(null)
            adjustTradingCount.setHint(null)
            ivPopupOtherInfo.isEnabled = false
            clearAdjustNumEditText(adjustLimitPrice)
            clearAdjustNumEditText(adjustStopPrice)
            clearAdjustNumEditText(adjustTradingCount)
            clearAdjustNumEditText(adjustAddiLimitPrice)
            clearAdjustNumEditText(adjustAddiStopPrice)
            clearAdjustNumEditText(adjustAddiOptionLimitPrice)
            ViewUtil.setVisibleOrGone(optionCountLayout, false)
            ViewUtil.setVisibleOrGone(holdingInfoLayout, false)
            timeInForceView.setTimeInForce(false)
            timeInForceView.isEnabled = true
            basePanelView.clear()
            poPnlCurveView.setDependentPriceEditor(adjustLimitPrice)
            poPnlCurveView.setDependentCountEditor(adjustTradingCount)
            poPnlCurveView.setTitleVisible(false)
            poPnlCurveView.setContentVisible(false)
            switchOrientation.reset()
        }
        updateTIFVisibility()
        poAskBidView.updateStyle(contract)
        updatePositionInfo()
        updateMaxBuyCounts()
        updateMaxShortSellingCounts()
        updateSpinnerOrderType()
        // The flag is set to false when the user picks a contract from holdings or search, so then
        // the positions list keeps its current region.
        if (shouldHoldingsAndOrdersFollowContractRegion) {
            positionsAndOrdersView.selectRegion(contract);
        }
        updatePositionChooser()
        updateActionBarRiskIcon();
    }

    override fun initView() {
        // Re-reads the theme with this activity's context.
        isLightMode = ThemeManager.isLightMode(this)
        prefQuantities.setOnClickListener(this)
        prefPrices.setOnClickListener(this)
        searchDrawerView.registerLifeCycle(this.lifecycle)
        tvAddiTypeLayout.setOnClickListener(this)
        tvAddiTypeFakeLayout.setOnClickListener(this)
        initFakeActionBar()
        orderTypeExplainTV.setOnClickListener(this)
        quarterBuy.setOnClickListener(this)
        aThirdBuy.setOnClickListener(this)
        halfBuy.setOnClickListener(this)
        allInBuy.setOnClickListener(this);
        textAddiTitle.setOnClickListener(this);
        // Tab 0 logs one fixed action label and every other tab logs another; only analytics, with
        // no view changes.
        positionsAndOrdersView.setTabSelectedListener {
            if (it == 0) {
                PlaceOrderProHelper.onActionClick(
                    contract,
                    "持仓"
                )
            } else {
                PlaceOrderProHelper.onActionClick(
                    contract,
                    "今日订单"
                )
            }
        }
        positionsAndOrdersView.setMarketTriggerClickListener {
            PlaceOrderProHelper.onActionClick(
                contract,
                "持仓今日订单模块-切换证券类型"
            )
        }
        // Ignored while modifying. A holding switches the contract only when it differs from the
        // current one, and stops the positions list following the region. A non-cash-exchange
        // order opens the order action dialog; other items are ignored.
        positionsAndOrdersView.setOnContractItemClickListener(object : OnContractItemClickListener {
            override fun onContractItemClick(contract: IBContract) {
                if (isModify) {
                    return
                }
                if (contract is Holding) {
                    if (!contractMatch(contract)) {
                        shouldHoldingsAndOrdersFollowContractRegion = false;
                        startCheckContract(contract);
                        TrackUtils.onAppBehavior(TigerAccountModel.currentAccountType(),
                            AppBehaviorCons.Trade.getPlaceOrderAction("持仓股票-点击"), false);
                    }
                } else if (contract is Order && !contract.isCashExchange) {
                    shouldHoldingsAndOrdersFollowContractRegion = false;
                    TradeDialogs.showOrderAction(this@GlobalPlaceOrderActivity, contract,
                        true, false, null, null);
                    TrackUtils.onAppBehavior(TigerAccountModel.currentAccountType(),
                        AppBehaviorCons.Trade.getPlaceOrderAction("未成交订单-点击"), false);
                }
            }
        })
        searchDrawerView.setOnItemClickListener { contract -> initView_onSearchItem(contract) }
        // Search results leave out WI chains, BK entries and indices.
        searchDrawerView.setFilterStockListener { market ->
            !(market.isWIChain || market.isBK || market.isIndex)
        }
        drawerLayout.addDrawerListener(object : DrawerLayout.DrawerListener {
            override fun onDrawerSlide(drawerView: View, slideOffset: Float) {
            }

            // On opening, the drawer is told the current contract so it can mark it.
            override fun onDrawerOpened(drawerView: View) {
                searchDrawerView.onDrawerOpened()
                searchDrawerView.setCurrentContract(contract)
            }

            override fun onDrawerClosed(drawerView: View) {
                searchDrawerView.onDrawerClose()
            }

            override fun onDrawerStateChanged(newState: Int) {}
        })
        searchDrawerView.setOnEditListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                searchDrawerView.handleFocusAndKeyword()
            }

            override fun afterTextChanged(editable: Editable) {
                searchStockProvider.onQueryTextChange(searchDrawerView.keyWord)
            }
        })
        tvOrderTypeLayout.setOnClickListener(this)
        btnSubmit.setOnClickListener(this)
        ivPopupOtherInfo.setOnClickListener(this)
        textOpenAccount.paint.flags = Paint.UNDERLINE_TEXT_FLAG
        textOpenAccount.setOnClickListener(this)
        timeInForceView.background = PaddingLineDrawable(this, 8).apply { setPadding(0) }
        // Only logs, and only when the user picks by hand.
        timeInForceView.initView(null, object : TimeInForceView.OnTimeInForceSelectedListener {
            override fun onTimeInForceSelected(v: TimeInForceView, validTime: OrderValidTime, byHand: Boolean) {
                if (byHand) {
                    PlaceOrderProHelper.onActionClick(contract, "选择有效期")
                }
            }
        })

        switchOutsideRth.background = PaddingLineDrawable(this, 8).apply { setPadding(0) }
        switchOutsideRth.outsideRth = TradePrefs.isOutsideRthEnable()
        switchOutsideRth.initView(null, object : TradingHourView.OnTradingHourSelectedListener {
            override fun onTradingHourSelected(v: TradingHourView, tradingHour: TradingHour, byHand: Boolean) {
                if (byHand) {
                    // The outside-hours choice is saved only when it was made by hand and the
                    // trading hour reports itself cacheable, so choices that were set in code are
                    // not saved as the default.
                    if (tradingHour.isCacheable()) {
                        TradePrefs.setOutsideRthEnable(!tradingHour.onlyRTH)
                    }
                    PlaceOrderProHelper.onActionClick(contract, "选择盘前盘后")
                }
            }
        });
        initQuickPurchase()
        initAddiViews()
        adjustLimitPrice.setAutoShrinkSizeWhenHintTooLong(true)
        adjustTradingCount.setAutoShrinkSizeWhenHintTooLong(true)
        adjustStopPrice.setAutoShrinkSizeWhenHintTooLong(true)
        adjustAddiLimitPrice.setAutoShrinkSizeWhenHintTooLong(true)
        adjustAddiStopPrice.setAutoShrinkSizeWhenHintTooLong(true)
        adjustAddiOptionLimitPrice.setAutoShrinkSizeWhenHintTooLong(true)
        adjustTradingCount.editText.inputType = InputType.TYPE_CLASS_NUMBER
        adjustLimitPrice.setHint(R.string.common_enter_the_price)
        adjustStopPrice.setHint(R.string.common_enter_the_price)
        adjustTradingCount.setHint(R.string.common_quantity)
        adjustTradingCount.setMax(1e9)
        adjustLimitPrice.setMax(1e7)
        adjustStopPrice.setMax(1e7)
        adjustTradingCount.addTextChangedListener(adjustTradeCountWatcher)
        adjustLimitPrice.addTextChangedListener(adjustLimitUnitWatcher)
        adjustStopPrice.addTextChangedListener(adjustStopValueWatcher)
        adjustStopPrice.addOnBtnModifyListener(btnModifyListener)
        // The stop field has two modify listeners: the shared btnModifyListener and this one,
        // which only logs. Both run on each +/- press.
        adjustStopPrice.addOnBtnModifyListener(object : AdjustNumEditText.OnBtnModifyListener {
            override fun onClickReduce() {
                PlaceOrderProHelper.onActionClick(
                    contract,
                    "跟踪止损单-调整价差加减符号"
                )
            }

            override fun onClickIncrease() {
                PlaceOrderProHelper.onActionClick(
                    contract,
                    "跟踪止损单-调整价差加减符号"
                )
            }
        })
        adjustLimitPrice.addOnBtnModifyListener(object : AdjustNumEditText.OnBtnModifyListener {
            // Max buy and short-sell counts are refreshed before delegating, since they depend on
            // the limit price.
            override fun onClickReduce() {
                updateMaxBuyAndShortSellingCounts()
                btnModifyListener.onClickReduce()
                PlaceOrderProHelper.onActionClick(
                    contract,
                    "调整价格加减符号"
                )
            }

            override fun onClickIncrease() {
                updateMaxBuyAndShortSellingCounts()
                btnModifyListener.onClickIncrease()
                PlaceOrderProHelper.onActionClick(
                    contract,
                    "调整价格加减符号"
                )
            }
        })
        adjustStopPrice.addOnCancelLongClickListener(onStopCancelLongClickListener)
        adjustLimitPrice.addOnCancelLongClickListener(onLimitCancelLongClickListener)
        adjustLimitPrice.addOnStartLongClickListener(onStartLongClickListener)
        adjustLimitPrice.addOnCancelLongClickListener(onTotalValueCancelLongClickListener)
        adjustTradingCount.addOnCancelLongClickListener(onTotalValueCancelLongClickListener)
        adjustTradingCount.addOnBtnModifyListener(onTradeCountStatsListener)
        ViewUtil.validAttrOnTextChange(adjustTradingCount.editText, android.R.attr.textColorPrimary)
        ViewUtil.validAttrOnTextChange(adjustLimitPrice.editText, android.R.attr.textColorPrimary)
        ViewUtil.validAttrOnTextChange(adjustStopPrice.editText, android.R.attr.textColorPrimary)
        // Uses the side passed in at launch, or BUY when there is none.
        switchOrientation.setOrderSide(initialOrientation ?: OrderSide.BUY)
        switchOrientation.setOnOrderSideSelectedListener(object : OrderSideView.OnOrderSideSelectedListener {
            // A side change affects the attached orientation, the submit label, the price fields,
            // the max counts and the P&L curve. Option legs are reloaded because
            // addiOptionOrderRight depends on the main side.
            override fun onOrderSideSelected(v: OrderSideView, orderSide: OrderSide, byHand: Boolean) {
                updateAddiOrientation()
                updateSubmitButton()
                updateAllChangeableFields(false)
                updateMaxBuyCounts()
                updateMaxShortSellingCounts()
                showPnlCurvePanel()

                if (ViewUtil.isVisible(layoutAddiPanel3) && isOptionAddiOrder()) {
                    loadAddiOptionDetail()
                }
                PlaceOrderProHelper.onActionClick(
                    contract,
                    "切换订单方向",
                    mutableMapOf("orderDirection" to if (isBuy) "买入" else "卖出")
                )
                updatePositionChooser()
                stockKeyboard.hideKeyboardWithAnimation()
                futureKeyboard.hideKeyboardWithAnimation()
            }
        })
        dialogOrderType.setOnOrderTypeSelectedListener(object : PlaceOrderSelectOrderTypeDialog.OnOrderTypeSelectedListener<OrderType> {
            override fun onOrderTypeSelected(
                dialog: PlaceOrderSelectOrderTypeDialog<OrderType>,
                data: OrderType?,
                byHand: Boolean
            ) {
                data ?: return
                dialog.dismiss()
                hideAllKeyboards()
                // The label is set first. updateAdditionalPanel and updateAddiTypeList must then
                // run, because isShowAdditional needs a limit main order. The P&L curve follows
                // the limit field only for limit order types.
                tvOrderType.text = data.text();
                PlaceOrderProHelper.onActionDropDownSelection(
                    contract,
                    "切换订单类型",
                    mutableMapOf("order_type" to orderType.value)
                )
                updateAdditionalPanel()
                updateAddiTypeList()
                updateViewsByType()
                if (orderType.isLimit) {
                    poPnlCurveView.setDependentPriceEditor(adjustLimitPrice);
                } else {
                    poPnlCurveView.setDependentPriceEditor(null);
                }
                showPnlCurvePanel();
            }

            override fun onProModeClick(dialog: PlaceOrderSelectOrderTypeDialog<OrderType>) {}
        })
        // A launch quantity of 0 or less is not applied.
        if (initQuantity > 0) {
            setCount(initQuantity)
        }
        if (isModify) {
            // Modifying: the order type is locked when the order has or is an attached order. The
            // quantity is read-only for attached or partially settled orders. Time in force is
            // restored from the order's GTC flag. Quantity and price are loaded from the order.
            ViewUtil.setEnabled(tvOrderTypeLayout, !modifyOrder!!.hasAddiOrder() && !modifyOrder!!.isAdditional)
            if (!isModifyAdditional() && !isModifyPartiallySettled) {
                prefQuantities.visible()
                adjustTradingCount.setInputEnabled(true)
            } else {
                prefQuantities.gone()
                adjustTradingCount.setInputEnabled(false)
            }
            if (modifyOrder!!.isGtc(false)) {
                timeInForceView.setTimeInForce(true)
            } else {
                timeInForceView.setTimeInForce(false)
            }
            updateOutsideRthWhenModify()
            setCount(modifyOrder!!.scaledTotalQuantity)
            updateModifyInputPrice()
        }
        // These final calls rely on all the listeners above being in place, and updateAddiViews
        // must come last so it sees the order type chosen by updateViewWhenContractSwitched.
        updateViewWhenContractSwitched()
        updateSubmitButton()
        updateViewsByType()
        updateAddiViews()
    }

    /**
     * Handles a search pick. A contract blocked by the account-type limit is stored with a
     * timestamp, the drawer closes, and the method stops; onAccountSwitched may then open it if
     * the user switches accounts within 6000 ms. An NZ contract without permission is dropped and
     * the drawer stays open. Otherwise the contract is switched only if it differs.
     */
    private fun initView_onSearchItem(contract: IBContract) {
        pendingContractSwitchAccount = null
        if (TradePermissionDialogs.isStockUsingAccountTypeLimited(
                context,
                contract,
                contractInfo,
                OmnibusLimitedParam("下单页切换标的"))) {
            pendingContractSwitchAccount = BeanTimed(contract, SystemClock.elapsedRealtime())
            searchDrawerView.hideKeyboard()
            // Posting with a 0 delay closes the drawer after the current event finishes, once
            // hideKeyboard has run.
            searchDrawerView.postDelayed(Runnable { drawerLayout.closeDrawer(GravityCompat.END) }, 0)
            return
        }

        if (contract.isNz && ITradeNavigations.isNzStockTradePermissionLimited(this)) {
            return
        }

        if (!contractMatch(contract as Contract)) {
            shouldHoldingsAndOrdersFollowContractRegion = false;
            startCheckContract(contract)
        }
        searchDrawerView.hideKeyboard()
        searchDrawerView.postDelayed(Runnable { drawerLayout.closeDrawer(GravityCompat.END) }, 0)
    }

    /**
     * Builds the main order-type list: from the order when modifying (a market order also locks
     * the selector), only LMT with no contract, and otherwise the market's list. A launch order
     * type found in the list is selected by index, followed by updateViewsByType; anything else
     * falls back to index 0.
     */
    override fun updateSpinnerOrderType() {
        val typeList: MutableList<String> = ArrayList()
        if (isModify) {
            typeList.addAll(Order.getModifyTypeList(modifyOrder, true, false))
            if (modifyOrder!!.getType() == OrderType.MKT) {
                tvOrderTypeLayout.isEnabled = false
            }
        } else if (contract == null) {
            typeList.add(OrderType.LMT.displayName)
            tvOrderTypeLayout.isEnabled = false
        } else {
            if (contract!!.isHk) {
                typeList.addAll(OrderType.hks())
            } else if (contract!!.isCn) {
                typeList.addAll(OrderType.astock())
            } else if (contract!!.isUk) {
                typeList.addAll(OrderType.uk())
            } else {
                typeList.addAll(OrderType.us())
            }
            tvOrderTypeLayout.isEnabled = true
        }
        dialogOrderType.setData(typeList.map { OrderType.fromName(it) })
        if (initialOrderType != null) {
            if (!CollectionUtil.isEmpty(typeList)) {
                if (typeList.contains(initialOrderType!!.text())) {
                    dialogOrderType.setSelection(typeList.indexOf(initialOrderType!!.text()))
                    updateViewsByType()
                    return
                }
            }
            dialogOrderType.setSelection(0)
        } else {
            dialogOrderType.setSelection(0)
        }
    }

    /**
     * Modifying lists the order's own attached types and keeps the selector disabled. New orders
     * get every type, option legs included, only for US contracts with an option chain, and the
     * non-US list otherwise. When attached orders are not allowed, the empty list is used.
     * onAddiTypeUpdate then re-applies the panels.
     */
    override fun updateAddiTypeList() {
        ViewUtil.setEnabled(tvAddiTypeLayout, !isModify)
        addiTypeList.clear()
        if (isModify) {
            addiTypeList.addAll(Order.getModifyTypeList(modifyOrder, true, true))
        } else if (isShowAdditional() && contract != null) {
            if (contract!!.isUs && hasUsOptionChain) {
                addiTypeList.addAll(AdditionalOrderType.allList())
            } else {
                addiTypeList.addAll(AdditionalOrderType.nonUsList())
            }
        } else {
            addiTypeList.addAll(AdditionalOrderType.empty())
        }
        dialogAddiType.setData(addiTypeList.map { AdditionalOrderType.fromName(it) })
        dialogAddiTypeFake.setData(addiTypeList.map { AdditionalOrderType.fromName(it) }, 0)
        onAddiTypeUpdate()
    }

    /**
     * Does nothing once updatePriceAndAmountUnit has applied a min tick from contract info, so the
     * tiered ticks are not overwritten. When the market gives the default step, the contract's own
     * step is used if it is not the default.
     */
    override fun updateLimitPriceStep(price: Double, forceUpdate: Boolean) {
        if (stockMarket != null && !isLimitPriceMinTickUpdated) {
            var step = stockMarket!!.getPriceStep(price)
            if (step == Contract.Step.DEFAULT && contract != null) {
                val stepFromContract = contract!!.getPriceStep(price)
                if (stepFromContract != Contract.Step.DEFAULT) {
                    step = stepFromContract
                }
            }
            adjustLimitPrice.setStep(step, forceUpdate)
        }
    }

    /**
     * Applies only to US and UK non-futures. The base price is the typed price, or the contract's
     * latest price when the field reads 0, multiplied by 100 when the stock trades in GBX. UK
     * contracts with minTicks get price-tiered steps through the GBP-to-GBX rate and a step
     * updater for later prices. UK contracts without minTicks use a valid single tick. US
     * contracts keep the market step. Both branches set flags that stop updateLimitPriceStep.
     */
    override fun updatePriceAndAmountUnit(contractInfo: BaseContractInfo) {
        if (contract != null && (contract!!.isUs || contract!!.isUk) && !contract!!.isFuture) {
            var price: Double = getInputValue()
            if (price == 0.0 && contract?.latestPrice != 0.0) {
                price =
                    if (Currency.GBX.isSameName(KernelService.getQuoteService()
                            .getStockDetail(contract!!.key)?.tradeCurrency)) contract!!.latestPrice * 100 else contract!!.latestPrice
            }

            if (contract!!.isUk && !CollectionUtil.isEmpty(contractInfo.minTicks)) {
                val isGBX = Currency.GBX.isSameName(KernelService.getQuoteService()
                    .getStockDetail(contract!!.key)?.tradeCurrency)
                val rateGbpToGbx = ExchangeModel.exchange(1.0, Currency.GBP.getName(), Currency.GBX.getName())
                adjustLimitPrice.setStep(contractInfo.getStepByPrice(price, isGBX, rateGbpToGbx), true)
                adjustStopPrice.setStep(contractInfo.getStepByPrice(price, isGBX, rateGbpToGbx), true)
                adjustLimitPrice.setStepUpdater { p -> contractInfo.getStepByPrice(p, isGBX, rateGbpToGbx) }
                isLimitPriceMinTickUpdated = true
                isStopPriceMinTickUpdated = true
            } else if (contractInfo.validateMinTick() && !contract!!.isUs) {
                adjustLimitPrice.setStep(contractInfo.step, true)
                adjustStopPrice.setStep(contractInfo.step, true)
                isLimitPriceMinTickUpdated = true
                isStopPriceMinTickUpdated = true
            }
            if (contractInfo.validateQuantityUnit()) {
                setCountStep(contractInfo.quantityUnit.toDouble())
                isQuantityUnitUpdated = true
            }
        }
    }

    /**
     * Each call only sends a request; the results come back as events (OPTION_EXIST, the active
     * order count check, company actions and others). Corporate actions are checked for US, HK, SI
     * and AU stocks. With no contract, only a loading message is shown. With a contract, it
     * subscribes and loads details, and requests a new order id only for new orders.
     */
    protected override fun loadDataOnCreate() {
        ElmeRioModel.loadTotalAssets()
        if (contract != null && contract!!.isUs) {
            KernelService.getQuoteService().hasOption(contract!!.symbol, Event.OPTION_EXIST)
        }
        if (!isModify && contract != null) {
            ElmeRioModel.checkHasActiveOrder(contract!!.key)
        }

        if (contract != null) {
            ElmeRioModel.checkActiveOrderCount(contract!!.key)
            if (contract!!.isStock) {
                if (contract!!.isUs) {
                    promptCompanyActionIfAny(contract!!)
                } else if (contract!!.isHk) {
                    promptCompanyActionIfAny(contract!!)
                } else if (contract!!.isSi) {
                    promptCompanyActionIfAny(contract!!)
                } else if (contract!!.isAu) {
                    promptCompanyActionIfAny(contract!!)
                }
            }
        }
        if (contract != null) {
            if (contract!!.isUs || contract!!.isHk) {
                ElmeRioModel.loadStockRisk(Event.STOCK_RISK, contract)
                TigerAccountModel.getRiskAlert(Event.AUTH_RISK_ALERT_HAS_SHOWN,
                    contract!!.symbol)
            }
        }
        if (contract == null) {
            showLoading(R.string.common_loading_2)
        }
        if (contract != null) {
            showLoading(R.string.common_initializing_order_)
            fakeActionBar.showActionBarProgress()
            TradeConnectModel.subTrade(contract!!.symbol)
            loadDetailData()
            if (!isModify) {
                requestMaxOrderId()
            }
        }
    }

    protected override fun loadDataOnResume() {
        loadHoldingAndOrders()
    }

    override fun loadActiveOrders() {
        ElmeRioModel.loadOrderList(SegType.SEC);
    }

    /**
     * Reloads only what is trading: holdings and orders during the HK session or the CN and US
     * extended sessions, stock details during the HK, CN or US market, option details during the
     * US market, and WI details during the HK market.
     */
    override fun refreshDetailData() {
        if (contract == null) {
            return
        }
        basePanelView.loadChartDataIfDuringMarket()
        if ((contract!!.isHk && BaseQuoteTime.duringHkMarket)
            || (contract!!.isCn && QuoteTime.isDuringExtendedMarket(Region.CN)
                    || contract!!.isUs && QuoteTime.isDuringExtendedMarket(Region.US))
        ) {
            loadHoldingAndOrders();
        }
        if ((contract!!.isHk && QuoteTime.isDuringMarket(Region.HK)
                    || contract!!.isCn && QuoteTime.isDuringMarket(Region.CN)
                    || contract!!.isUs && QuoteTime.isDuringMarket(Region.US))
        ) {
            loadStockDetailData()
        }
        if (contract!!.isOption && QuoteTime.isDuringMarket(Region.US)) {
            loadOptionDetailData()
        }
        if (contract!!.isWI && QuoteTime.isDuringMarket(Region.HK)) {
            loadWIDetailData()
        }
    }

    override fun loadStockDetailData() {
        if (contract == null) {
            return
        }
        // Stock detail and contract info are requested together. Contract info comes back through
        // updateContractInfo, which sets ticks and quantity units.
        KernelService.getQuoteService().loadStockDetailData(contract!!, Event.STOCK_DETAIL_DATA)
        ElmeRioModel.loadContractInfo(contract, Event.CONTRACT_INFO)
    }

    override fun loadOptionDetailData() {
        if (contract == null) {
            return
        }
        KernelService.getQuoteService()
            .loadOptionDetailData(contract!!, Event.OPTION_DETAIL_FUNDAMENTAL_DATA)
    }

    override fun loadWIDetailData() {
        if (contract == null) {
            return
        }
        KernelService.getQuoteService().loadWIDetailData(contract!!, Event.WI_DETAIL_DATA)
    }

    /**
     * Decides whether a newly chosen contract may be traded. HK options, options limited under
     * FD/ND, UK stocks without permission, SI, AU and futures only show the untradeable toast. CN
     * needs a loaded detail marked tradable. Other markets reject HK grey-market stocks under
     * FD/ND and OTC stocks, which also get the account-type limit dialog. Accepted contracts first
     * clear the old contract, then are set and shown in the search drawer.
     */
    override fun updateWhenAccountOrContractSwitched(contract: IBContract) {
        if (contract.isHKOption) {
            showUnTradeableToast();
        } else if (contract.isOption && TradePermissionDialogs.isFdOrNdOptPermissionLimited(this)) {
            showUnTradeableToast(false);
        } else if (contract.isCn) {
            val stockDetail: StockDetail? =
                KernelService.getQuoteService().getStockDetail(contract.key)
            if (stockDetail != null && !stockDetail.isAStockUnTradable) {
                setNullContract();
                this.contract = contract
                searchDrawerView.setCurrentContract(contract)
            } else {
                showUnTradeableToast();
            }
        } else if (contract.isUk && contract.isStock && !AccountKernelModel.isUKStockTradePermitted()) {
            showUnTradeableToast();
        } else if (contract.isSi) {
            showUnTradeableToast();
        } else if (contract.isAu) {
            showUnTradeableToast();
        } else if (contract.isFuture) {
            showUnTradeableToast();
        } else {
            val stockDetail: StockDetail? = KernelService.getQuoteService().getStockDetail(contract.key)
            if (contract.isHk && stockDetail?.isGreyMarket.orFalse() && ElmeRioModel.isUsingFdOrNd()) {
                showUnTradeableToast();
            } else if (stockDetail != null && stockDetail.isOTC) {
                TradePermissionDialogs.isStockUsingAccountTypeLimited(
                    context,
                    contract,
                    contractInfo,
                    OmnibusLimitedParam("下单页切换标的"));
                showUnTradeableToast(false);
            } else {
                setNullContract();
                this.contract = contract
                searchDrawerView.setCurrentContract(contract);
            }
        }
    }

    /**
     * Null info is ignored. Otherwise it is stored, passed to the secondary-info dialog, and used
     * to reset the price and quantity steps.
     */
    override fun updateContractInfo(contractInfo: ContractInfo?) {
        if (contractInfo != null) {
            this.contractInfo = contractInfo
            updateRthTips(this.contractInfo!!.timestamp)
            poSecondaryInfoBottomDialog.contractInfo = contractInfo
            updatePriceAndAmountUnit(contractInfo as BaseContractInfo)
        }
    }

    /**
     * The progress bar is hidden and refreshComplete is called on every result, including failures
     * and details for another contract. Only a matching detail updates the quote.
     * updateAllChangeableFields(true) runs only on the first successful load, so later refreshes
     * do not overwrite typed values.
     */
    override fun onLoadWIDetailComplete(intent: Intent?) {
        if (IntentUtil.isSuccess(intent)) {
            val s = IntentUtil.extractMsg(intent)
            val wiDetail: WIDetail? = WIDetail.fromJson(s)
            if (wiDetail != null && contractMatch(wiDetail)) {
                if (contract != null && contract!!.isWI) {
                    updateAskBidInfo(wiDetail)
                }
                updateStockMarket(wiDetail)
                basePanelView.updateWIDetailData(wiDetail)
                if (!hasLoadPriceData) {
                    updateAllChangeableFields(true)
                }
                hasLoadPriceData = true
                updateProgressBar()
                showPnlCurvePanel()
            }
        }
        fakeActionBar.hideActionBarProgress()
        updateProgressBar()
        refreshComplete()
    }

    /**
     * Needs a non-null contract; updateMaxBuyCounts checks for null before calling it. Max buy is
     * hidden when modifying, when selling, for options, futures and WI, and for cash or limited
     * RegT accounts.
     */
    private fun hideMaxBuy(): Boolean {
        return isModify || !isBuy || contract!!.isOption || contract!!.isFuture || contract!!.isWI || ElmeRioDataModel.getAssets(
            false).isCashAccount || ElmeRioDataModel.getAssets(
            false).isLimitedRegT
    }

    private fun hideMaxSell(): Boolean {
        return true
    }

    /**
     * Returns false only when a contract is set and is not CN, HK or option. CN sets a 100-share
     * step with a matching hint, HK uses its own step logic and options step by 1. A null contract
     * returns true.
     */
    override fun updateNonUsStockStep(): Boolean {
        contract?.apply {
            if (isCn) {
                setCountStep(100.0)
                adjustTradingCount.editText.hint = ResourceUtil.getString(R.string.common_min_unit_s, 100)
                adjustTradingCount.setAutoShrinkSizeWhenHintTooLong(true)
            } else if (isHk) {
                updateHkStockCountStep()
            } else if (isOption) {
                setCountStep(1.0)
            } else {
                return false
            }
            return true
        }
        return true
    }

    override fun onClickSubmit() {
        // Validation failures stop the submit, and the dialogs that follow may stop it too.
        if (validateOrderFailed(true)) {
            return
        }
        doPlaceOrder()
    }

    private fun doPlaceOrder() {
        checkOrderPriceOrAmountInvalid(Runnable {
            // Runs in order: the lot and tick check (the user can confirm past it), then the
            // odd-lot option check, and only then doPlaceOrderNext.
            checkPlaceOddLotOptionAddiOrder { doPlaceOrderNext() }
        })
    }

    private fun doPlaceOrderNext() {}

    /**
     * Needs a non-null stockMarket. Example: a lot size of 100 with a quantity of 150 is not a
     * whole multiple, so the volume message is shown. Each failing check appends a message, and
     * addLineFeed separates them once hasNext is set. If nothing fails, the callback runs at once;
     * otherwise it runs only from the sheet's confirm button.
     */
    private fun checkOrderPriceOrAmountInvalid(callback: Runnable) {
        val lotSize = stockMarket!!.lotSize.toDouble()
        val showAmountVariationAlert = !NumberUtil.isIntegerMultiple(totalQuantity, lotSize)
        val showLimitPriceVariationAlert = isInputInvalid(adjustLimitPrice, limitPrice)
        val showStopPriceVariationAlert = isInputInvalid(adjustStopPrice, stopPrice)
        val showAddiLimitPriceVariationAlert = isInputInvalid(adjustAddiLimitPrice, addiLimitPrice)
        val showAddiStopPriceVariationAlert = isInputInvalid(adjustAddiStopPrice, addiStopPrice)
        if (!(showAmountVariationAlert || showLimitPriceVariationAlert || showStopPriceVariationAlert
                    ) && !showAddiLimitPriceVariationAlert && !showAddiStopPriceVariationAlert
        ) {
            callback.run()
        } else {
            var orderHint = ""
            var hasNext = false
            if (showAmountVariationAlert) {
                orderHint = orderHint +
                        ResourceUtil.getString(
                            R.string.common_cdatatrading_volume_must_be_multiple,
                            lotSize,
                            totalQuantity
                        )
                hasNext = true
            }
            if (showLimitPriceVariationAlert) {
                orderHint = addLineFeed(orderHint, hasNext)
                hasNext = true
                orderHint = orderHint +
                        ResourceUtil.getString(
                            R.string.mobile_comm_common__the_minimum_unit_is_,
                            adjustLimitPrice.increaseUnitString,
                            limitPriceString
                        )
            }
            if (showStopPriceVariationAlert) {
                orderHint = addLineFeed(orderHint, hasNext)
                hasNext = true
                orderHint = orderHint +
                        ResourceUtil.getString(
                            R.string.common_cdatas_font_colorfccsfont_font,
                            stockMarket!!.fullName,
                            adjustStopPrice.increaseUnitString,
                            stopPriceString
                        )
            }
            if (showAddiLimitPriceVariationAlert) {
                orderHint = addLineFeed(orderHint, hasNext)
                hasNext = true
                orderHint = orderHint +
                        ResourceUtil.getString(
                            R.string.mobile_comm_common__the_minimum_unit_is_,
                            adjustAddiLimitPrice.increaseUnitString,
                            addiLimitPrice
                        )
            }
            if (showAddiStopPriceVariationAlert) {
                orderHint = addLineFeed(orderHint, hasNext)
                orderHint = orderHint +
                        ResourceUtil.getString(
                            R.string.common_cdatas_font_colorfccsfont_font,
                            stockMarket!!.fullName,
                            adjustAddiStopPrice.increaseUnitString,
                            addiStopPrice
                        )
            }
            commonBottomSheet {
                setContent(orderHint)
                setPositiveButton(R.string.mobile_comm_common_confirm) { callback.run() }
            }.show(this)
        }
    }

    /**
     * Applies only to US main orders with an option leg. Below 100 shares the user gets a notice
     * and the order stops. With a non-zero odd lot, the order goes on only if the user confirms.
     * Everything else goes straight on.
     */
    private fun checkPlaceOddLotOptionAddiOrder(nextAction: () -> Unit) {
        if (contract != null && contract!!.isUs && isOptionAddiOrder()) {
            if (totalQuantity < 100) {
                MessageDialogs.showMessage(context,
                    R.string.common_prompt_1,
                    R.string.common_since_the_trading_unit_of,
                    R.string.mobile_comm_common_got_it,
                    null)
                return
            }
            if (getOddLotSize() > 0) {
                MessageDialogs.showMessage(context,
                    ResourceUtil.getString(R.string.common_prompt_1),
                    ResourceUtil.getString(R.string.common_since_the_lot_for_one, getOddLotSize()),
                    R.string.mobile_comm_common_confirm, R.string.mobile_comm_common_cancel,
                    { dialog, which ->
                        nextAction();
                    }, null);
                return;
            }
        }
        nextAction();
    }

    /**
     * Returns null when verification fails or, for a new order, when placeOrderInfo is not ready.
     * The order id comes from the modified order or from placeOrderInfo. The main validTime is
     * passed twice, second position and last, and hidden attached legs arrive here as zero prices.
     */
    override fun createOrderForm(showWarning: Boolean): Order? {
        if (verifyDataFailed(showWarning)) {
            return null
        }
        val oId: Long = if (isModify) {
            modifyOrder!!.orderId
        } else {
            if (!isPlaceOrderInfoReady()) {
                return null
            }

            placeOrderInfo!!.orderId
        }
        val orderForm = Order(
            stockMarket as IBContract?,
            0L,
            oId,
            orderOrientation,
            orderType,
            latestPrice,
            limitPrice,
            stopPrice,
            trailValue,
            trailType,
            totalQuantity.toLong(),
            0,
            0L,
            0,
            0.0,
            0.0,
            0.0,
            validTime,
            isOutsideRth(),
            null,
            0L,
            0L,
            OrderStatus.ApiPending,
            false,
            null,
            0,
            0L,
            0L,
            addiLimitPrice,
            addi1ValidTime,
            isAddi1OutsideRth,
            0L,
            addiStopPrice,
            addi2ValidTime,
            null,
            0.0,
            "",
            validTime)
        orderForm.isModify = isModify
        // The option leg is attached only when an option type is chosen and a detail has loaded;
        // otherwise the order has no option leg.
        if (isOptionAddiOrder() && addiOptionDetail != null) {
            orderForm.setOptionAddiDetail(addiOptionDetail)
            orderForm.setOptionAddiAction(addiOrderOrientation)
            orderForm.optionAddiLimitPrice = addiOptionLimitPrice
            orderForm.optionAddiTotalQuantity = addiOptionLotNumCount
            orderForm.setOptionAddiTimeInForce(addiOptionValidTime)
            orderForm.setOptionAddiOrderType(addiOrderType)
        }
        // The exchange is set only for stock details and the strike only for WI details.
        if (stockMarket is StockDetail) {
            orderForm.setExchange((stockMarket as StockDetail).exchange)
        } else if (stockMarket is WIDetail) {
            orderForm.setStrike((stockMarket as WIDetail).strike)
        }
        orderForm.setCurrency(currency)
        return orderForm
    }

    /**
     * Clears the cached orders and reopens the screen as the activity class that fits the new
     * account type, then finishes this one. A blocked search pick made within the last 6000 ms
     * replaces the current contract.
     */
    override fun onAccountSwitched() {
        ElmeRioDataModel.clearOrders()
        var pendingContract = contract
        if (pendingContractSwitchAccount != null && pendingContractSwitchAccount?.data != null) {
            if (Math.abs(SystemClock.elapsedRealtime() - pendingContractSwitchAccount!!.time) <= 6000) {
                pendingContract = pendingContractSwitchAccount?.data
            }
        }
        BasePlaceOrderActivity.switchAccount(
            this,
            if (TigerAccountModel.currentAccountType()?.isIb.orFalse()) GlobalPlaceOrderActivity::class.java else OmnibusPlaceOrderActivity::class.java,
            pendingContract)
        finish()
    }

    /**
     * With no contract the quick-quantity bar is shown. With one, selling hides it when a margin
     * account has no long position (signPosition at or below 0) or a non-margin account has none.
     * Otherwise it shows only for stocks, and not while modifying an attached order.
     */
    override fun updatePositionChooser() {
        if (contract == null) {
            ViewUtil.setVisibleOrGone(adjustBtnBar, true)
        } else {
            val showPositionChooser = contract!!.isStock
                    && !(isModify && modifyOrder!!.isAdditional)
            if (ElmeRioDataModel.getAssets(false).isMarginAccount
                && !isBuy
                && signPosition <= 0
            ) {
                ViewUtil.setVisibleOrGone(adjustBtnBar, false)
            } else if (!ElmeRioDataModel.getAssets(false).isMarginAccount
                && !isBuy
                && position == 0.0
            ) {
                ViewUtil.setVisibleOrGone(adjustBtnBar, false)
            } else {
                ViewUtil.setVisibleOrGone(adjustBtnBar, showPositionChooser)
            }
        }
        for (i in 0 until adjustBtnBar.childCount) {
            // The bar's buttons respond only with a contract and when not modifying a partially
            // settled order.
            adjustBtnBar.getChildAt(i).isClickable = contract != null && !isModifyPartiallySettled
        }
        // The purchase-type adapter is reset only when the list actually changes, so the user's
        // selection survives repeated refreshes.
        if (!isSameElements(purchaseTypeAdapter.list, getPurchaseTypes())) {
            purchaseTypeAdapter.set(getPurchaseTypes())
            spinnerTypePurchase.setSelection(0)
        }
        // SI contracts under the SGP licence are locked to the first purchase type.
        if (contract?.isSi.orFalse() && AccountKernelModel.isSgpLicense()) {
            spinnerTypePurchase.setSelection(0)
            spinnerTypePurchase.isEnabled = false
        } else {
            spinnerTypePurchase.isEnabled = true
        }
    }

    /**
     * Margin account: a buy with signPosition at 0 or above offers cash and financing, a buy with
     * a short offers the position entry, and a sell offers it only with a long position.
     * Non-margin: a buy offers cash, a sell offers the position entry when signPosition is
     * non-zero. A margin sell with no long position gets an empty list.
     */
    override fun getPurchaseTypes(): List<String> {
        val types: MutableList<String> = ArrayList()
        val asset: IAsset = ElmeRioDataModel.getAssets(false)
        if (asset.isMarginAccount) {
            if (isBuy) {
                if (signPosition >= 0) {
                    types.add(ResourceUtil.getString(R.string.common_cash))
                    types.add(ResourceUtil.getString(R.string.common_financing))
                } else {
                    types.add(ResourceUtil.getString(R.string.common_position_6))
                }
            } else if (signPosition > 0) {
                types.add(ResourceUtil.getString(R.string.common_position_6))
            }
        } else {
            if (isBuy) {
                types.add(ResourceUtil.getString(R.string.common_cash))
            } else if (signPosition != 0.0) {
                types.add(ResourceUtil.getString(R.string.common_position_6))
            }
        }
        return types
    }

    override fun ignoreSignWhenVerifyPrice(): Boolean {
        return contract?.isFuture.orFalse()
    }

    /**
     * With no contract, placeholders are shown when buying. Otherwise the cash and financing
     * maximums come from calcMaxTradeNum at the typed price, with a placeholder for SI financing,
     * and the financing line is hidden for cash accounts.
     */
    private fun updateMaxBuyCounts() {
        if (contract == null) {
            ViewUtil.setVisibleOrGone(maxBuyLayout, isBuy)
            maxBuyByCash.text = ResourceUtil.getString(R.string.common_buy_with_cash_s, "--")
            maxBuyByFinancing.text = ResourceUtil.getString(R.string.common_buy_on_margin_s, "--")
        } else if (hideMaxBuy()) {
            ViewUtil.setVisibleOrGone(maxBuyLayout, false)
        } else {
            val stockDetail: StockDetail? = KernelService.getQuoteService().getStockDetail(contract!!.key)
            val maxBuyCash: Int = ElmeRioModel.calcMaxTradeNum(getInputValue(),
                lotSize,
                contract,
                stockDetail,
                false,
            contractInfo)
            val maxBuyFinancing: Int = ElmeRioModel.calcMaxTradeNum(getInputValue(),
                lotSize,
                contract,
                stockDetail,
                true,
            contractInfo)
            ViewUtil.setVisibleOrGone(maxBuyLayout, true)
            maxBuyByCash.text = ResourceUtil.getString(R.string.common_buy_with_cash_s,
                NumberUtil.integerToStringWithUnit(maxBuyCash))
            maxBuyByFinancing.text = ResourceUtil.getString(R.string.common_buy_on_margin_s,
                if (contract!!.isSi) "--" else NumberUtil.integerToStringWithUnit(maxBuyFinancing))
            ViewUtil.setVisibleOrGone(maxBuyByFinancing,
                !ElmeRioDataModel.getAssets(false).isCashAccount)
        }
    }

    private fun updateMaxShortSellingCounts() {
        if (contract == null) {
            ViewUtil.setVisibleOrGone(maxSellLayout, !isBuy)
            maxSellByShortSelling.text = ResourceUtil.getString(R.string.common_sell_on_margin_s, "--")
        } else if (hideMaxSell()) {
            ViewUtil.setVisibleOrGone(maxSellLayout, false)
        } else {
            ViewUtil.setVisibleOrGone(maxSellLayout, true)
            if (contract!!.isSi) {
                maxSellByShortSelling.text = ResourceUtil.getString(R.string.common_sell_on_margin_s, "--")
            } else {
                // A missing holding counts as 0. With a long holding, the short-sell maximum shows
                // only the placeholder.
                var holdingCount = 0L
                if (holding != null) {
                    holdingCount = holding!!.position
                }
                if (holdingCount > 0L) {
                    maxSellByShortSelling.text = ResourceUtil.getString(R.string.common_sell_on_margin_s, "--")
                } else {
                    maxSellByShortSelling.text = ResourceUtil.getString(R.string.common_sell_on_margin_s,
                        NumberUtil.integerToStringWithUnit(getMaxShortSellingCount().toLong()))
                }
                ViewUtil.setVisibleOrGone(maxSellByShortSelling,
                    !ElmeRioDataModel.getAssets(false).isCashAccount)
            }
        }
    }

    override fun updateMaxBuyAndShortSellingCounts() {
        updateMaxBuyCounts()
        updateMaxShortSellingCounts()
    }

    /**
     * Ignores the timestamp and only hides the tips when they are showing.
     */
    override fun updateRthTips(timestamp: Long) {
        if (tipsOfRth.isShown()) {
            tipsOfRth.gone()
        }
    }

    /**
     * Canceled orders are left out of the list. The filter assumes every order has a non-null
     * status.
     */
    protected override fun onOrderListUpdate(intent: Intent?) {
        if (IntentUtil.isSuccessWithoutError(intent)) {
            positionsAndOrdersView.updateOrders(ElmeRioDataModel.getFilteredOrders(true,
                SegType.SEC).filter { !it.status!!.isCanceled() });
        }
    }

    /**
     * A clean success clears the prompt. Any other result reads the count from the extra int and
     * shows the prompt only when the count is above 0; otherwise its space is kept, as it is made
     * invisible, not gone.
     */
    private fun onCheckActiveOrderCountComplete(intent: Intent) {
        if (IntentUtil.isSuccessWithoutError(intent)) {
            activeOrdersPrompt.setText("");
        } else {
            val activeOrderCount = IntentUtil.getExtraInt(intent)
            activeOrdersPrompt.setText(ResourceUtil.getString(
                R.string.common_current_order_quantity_d,
                activeOrderCount));
            ViewUtil.setVisibleOrInvisible(activeOrdersPrompt, activeOrderCount > 0);
        }
    }

    /**
     * Both attached prices must pass the positive-number check. Futures skip the sign check
     * through ignoreSignWhenVerifyPrice.
     */
    override fun isAdditionalPricesInvalid(showWarning: Boolean): Boolean {
        return !ViewUtil.verifyPositiveNumberWithHint(adjustAddiLimitPrice.editText,
            adjustAddiLimitPrice.displayValueString,
            showWarning,
            ignoreSignWhenVerifyPrice()) ||
                !ViewUtil.verifyPositiveNumberWithHint(adjustAddiStopPrice.editText,
                    adjustAddiStopPrice.displayValueString,
                    showWarning,
                    ignoreSignWhenVerifyPrice())
    }

    /**
     * Only sends the request. The result arrives as PLACE_ORDER_COMPANY_ACTION and
     * onLoadCompanyAction handles it.
     */
    private fun promptCompanyActionIfAny(contract: IBContract) {
        ElmeRioModel.getCorporateActions(contract.region.name, contract.symbol);
    }

    /**
     * Shows a dialog that cannot be dismissed. Continue only logs. Cancel clears the contract and
     * refreshes the form, so the order cannot go ahead on that stock.
     */
    private fun onLoadCompanyAction(intent: Intent) {
        if (IntentUtil.isSuccessWithoutError(intent)) {
            val param = IntentUtil.extractMsg(intent);
            CommonDialog.Builder(this)
                .setCancelable(false)
                .setAutoDismissWhenPositive(true)
                .setTitle(R.string.common_remind)
                .setContent(ResourceUtil.getString(R.string.common_the_stock_to_s_in, param))
                .setPositiveButton(R.string.common_continue_placing_order,
                    DialogInterface.OnClickListener { dialog, which ->
                        TrackUtils.onAppBehavior(Account.IB_FD,
                            AppBehaviorCons.Trade.getCompanyActionPrompt("继续下单",
                                param), false);
                    })
                .setNegativeButton(R.string.mobile_comm_common_cancel,
                    DialogInterface.OnClickListener { dialog, which ->
                        setNullContract();
                        updateWhenContractSwitched();
                        TrackUtils.onAppBehavior(Account.IB_FD,
                            AppBehaviorCons.Trade.getCompanyActionPrompt("取消",
                                param),
                            false);
                    })
                .show();
        }
    }

    /**
     * Handles the two type selectors and the attached-order help text; all other clicks go to the
     * base class.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.place_order_additional_type_layout -> {
                dialogAddiType.show()
            }
            R.id.place_order_additional_type_fake_layout -> {
                dialogAddiTypeFake.show()
            }
            R.id.text_place_order_additional -> {
                onClickAdditionalHint();
                TrackUtils.onAppBehavior(TigerAccountModel.currentAccountType(),
                    AppBehaviorCons.Trade.getPlaceOrderAction("附加订单-点击打开"), false);
            }
            else -> super.onClick(v)
        }
    }

    /**
     * Routes each event to its handler: the order list, the active order count, option existence,
     * the attached option detail and the company-action result. The base class registers its own
     * events first.
     */
    protected override fun onCreateEventHandler() {
        super.onCreateEventHandler()
        registerEvent(Event.ORDER_LIST_IB, object : BroadcastReceiver() {
            override fun onReceive(context: Context?, intent: Intent?) {
                onOrderListUpdate(intent)
            }
        })
        registerEvent(Event.ACTIVE_ORDER_COUNT_CHECK, object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                onCheckActiveOrderCountComplete(intent)
            }
        })
        registerEvent(Event.OPTION_EXIST, object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                onLoadOptionExistComplete(intent)
            }
        })
        registerEvent(Event.TRADE_ADDI_OPTION_DETAIL, object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                onLoadAddiOptionDetailComplete(intent)
            }
        })
        registerEvent(Event.PLACE_ORDER_COMPANY_ACTION, object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                onLoadCompanyAction(intent)
            }
        })
    }
}
