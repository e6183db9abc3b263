/*
 * Fills a fundamentals table for a StockDetail contract and opens bottom-sheet dialogs from two of
 * its cells. getTableContentKey picks which string-resource ids the table lists. fillData writes
 * values, icon labels, flags and click listeners into the base class's maps under those same ids,
 * then hands off to fill2Text. The turnover-rate and market-cap cells get listeners that build a
 * RecyclerView through DslAdapter and show it in an AddViewCustomBottomDialog. That dialog is
 * shown on the supportFragmentManager of the activity found behind the presenter's context.
 */
package com.quaroza.stockdetail.ui.widget.fundamentpresenter

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.util.Pair
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import base.stock.data.Currency
import base.stock.data.ExchangeType
import base.stock.tools.FontScaleContext
import base.stock.tools.NumberUtil
import base.stock.tools.ResourceUtil
import base.stock.tools.TigerThemeContext
import com.google.android.material.bottomsheet.AddViewCustomBottomDialog
import com.quaroza.kernel.KernelService
import com.quaroza.kernel.data.quote.StockDetail
import com.quaroza.kernel.navigations.Navigations
import com.quaroza.stock.utils.DslAdapter
import com.quaroza.stock.utils.DslBindableInflater
import com.quaroza.stock.utils.UIUtils
import com.quaroza.stock.utils.notifyOnFinishInflate
import com.quaroza.stockdetail.R

class StockDetailGreyTradingFundamentalPresenter(contract: StockDetail, context: Context) :
    AbStockFundamentalPresenter<StockDetail>(contract, context) {

  companion object {
    const val LYR = "LYR"
    const val TTM = "TTM"
  }

  /**
   * Passes the contract and the fixed argument 2 straight to the navigation helper.
   */
  override fun onClickIndexExplain() {
    Navigations.startIndexExplainPage(context, contract, 2)
  }

  /**
   * The pro list has 15 ids and the basic list has 8, each in display order. Every id returned
   * needs a matching valueMap entry from fillData. common_prev_close is filled there but appears
   * in neither list.
   */
  override fun getTableContentKey(isPro: Boolean): IntArray {
    return if (isPro) {
      intArrayOf(
        R.string.common_high,
        R.string.common_open,
        R.string.mobile_comm_common_volume,
        R.string.common_low,
        R.string.common_to_rate,
        R.string.common_mkt_cap,
        R.string.common_issue_price,
        R.string.common_to,
        R.string.common_float_cap,
        R.string.common_amplitude,
        R.string.common_pe,
        R.string.common_total_equity,
        R.string.common_lot_size,
        R.string.mobile_comm_common_eps,
        R.string.common_flow_of_equity
      )
    } else intArrayOf(
      R.string.common_open,
      R.string.mobile_comm_common_volume,
      R.string.common_high,
      R.string.common_to,
      R.string.common_low,
      R.string.common_pe,
      R.string.common_mkt_cap,
      R.string.common_issue_price
    )
  }

  /**
   * Each entry is keyed by the same string id that getTableContentKey returns. Writing an id again
   * replaces the earlier value, so the last assignment to an id is the one kept.
   */
  override fun fillData(expand: Boolean, isPro: Boolean) {
    valueMap[R.string.common_high] = contract.getHighString()
    valueMap[R.string.common_low] = contract.getLowString()
    valueMap[R.string.common_open] = contract.getOpenString()
    valueMap[R.string.common_prev_close] = contract.getPreCloseString()
    valueMap[R.string.mobile_comm_common_volume] = contract.getTurnoverVolumeString()
    valueMap[R.string.common_to] = contract.getTurnoverAmountString()
    valueMap[R.string.common_amplitude] = contract.getAmplitudeString()
    valueMap[R.string.common_to_rate] = contract.getTurnoverRateFloatString()
    valueMap[R.string.common_issue_price] = contract.getPreCloseString()
    // The TTM label is stored in iconMap beside the value, while the value comes from the
    // TTM-specific getter.
    iconMap[R.string.common_pe] = TTM
    valueMap[R.string.common_pe] = contract.getPriceEarningTtmString()
    iconMap[R.string.mobile_comm_common_eps] = TTM
    valueMap[R.string.mobile_comm_common_eps] = contract.getEpsTtmString()
    valueMap[R.string.common_lot_size] = contract.getShareNumPerLotString()
    valueMap[R.string.common_to_rate] = contract.getTurnoverRateFloatString()
    // The StockDetailMore flag is set only on cells that also get an onClickMap entry, namely
    // turnover rate and market cap.
    flagMap[R.string.common_to_rate] = R.attr.StockDetailMore
    onClickMap[R.string.common_to_rate] = View.OnClickListener { showTurnoverRateDialog(contract) }
    valueMap[R.string.common_mkt_cap] = contract.getMarketValueString()
    flagMap[R.string.common_mkt_cap] = R.attr.StockDetailMore
    // Reads the raw market value and the trade currency when the cell is clicked, not when the
    // table is filled, so the dialog uses the contract's current figures.
    onClickMap[R.string.common_mkt_cap] = View.OnClickListener {
      val marketValue = contract.getMarketValue()
      val currency = Currency.getCurrencyByName(contract.getTradeCurrency())
      showCurrencyDialog(marketValue, currency)
    }
    iconMap[R.string.common_mkt_cap] = "HKD"
    valueMap[R.string.common_float_cap] = contract.getFloatMarketValueString()
    iconMap[R.string.common_float_cap] = "HKD"
    valueMap[R.string.common_flow_of_equity] = contract.getFloatSharesString()
    valueMap[R.string.common_total_equity] = contract.getTotalSharesString()
    // Must run after all the maps are filled, because fill2Text consumes them.
    fill2Text(isPro)
  }

  /**
   * Prints text to standard output one row per line. Both loops start at index 1, so row 0 and
   * column 0 are never printed. The column count is taken from text[0].
   */
  fun show() {
    for (i in 1 until text.size) {
      for (j in 1 until text[0].size) {
        print(text[i][j])
      }
      println()
    }
  }

  /**
   * Does nothing for a null stock. Otherwise it lists two rows, float-based and total-share
   * turnover rate, each as a label/value Pair.
   */
  private fun showTurnoverRateDialog(turnoverRateStock: StockDetail?) {
    if (null != turnoverRateStock) {
      val list: MutableList<Pair<String, String>> = ArrayList()
      list.add(Pair(ResourceUtil.getString(R.string.common_to_ratefloat), turnoverRateStock.getTurnoverRateFloatString()))
      list.add(Pair(ResourceUtil.getString(R.string.common_to_rateshares), turnoverRateStock.getTurnoverRateTotalString()))
      val adapter = DslAdapter<Pair<String, String>>(list)
      val resId = R.layout.turnover_rate_list_item
      adapter.onInvoked { parent ->
        // Without a layout, the item view is built through its (Context, AttributeSet) constructor
        val itemView: ViewGroup = if (resId == -1) {
          ViewGroup::class.java.getConstructor(Context::class.java, AttributeSet::class.java)
            .newInstance(parent.context, null)
        } else {
          LayoutInflater.from(parent.context).inflate(resId, parent, false) as ViewGroup
        }
        // The inflater keeps the two TextViews found below, so binding a recycled row only sets
        // text and never searches the views again.
        val inflater = DslBindableInflater<Pair<String, String>, ViewGroup, RecyclerView>(itemView, ArrayList())
        val resKey: TextView = itemView.findViewById(R.id.text_key)
        val resValue: TextView = itemView.findViewById(R.id.text_value)
        inflater.onBind {
          resKey.setText(it.first)
          resValue.setText(it.second)
        }
        // The parent is cast to RecyclerView with layoutManager!!. This holds because the layout
        // manager is assigned before the adapter, so it already exists when rows are created.
        if (itemView.layoutParams == null) {
          itemView.layoutParams = (parent as RecyclerView).layoutManager!!.generateDefaultLayoutParams()
        }
        inflater.setLayoutParams.invoke()
        if (resId == -1) {
          inflater.notifyOnFinishInflate(itemView)
        }
        inflater
      }
      // Built on the context of a new Dialog rather than the presenter's context, so the list
      // takes on that dialog's theme.
      val recyclerView = RecyclerView(Dialog(context).context)
      recyclerView.layoutManager = LinearLayoutManager(recyclerView.context)
      recyclerView.adapter = adapter
      val dialog = AddViewCustomBottomDialog.newInstance {
        val title = ResourceUtil.getString(R.string.common_to_rate)
        setTitle(title)
        addView = recyclerView
      }
      // Unwrap wrapper contexts to reach the hosting activity
      val baseContext = context
      // Unwraps at most one level. A FontScaleContext that itself wraps a TigerThemeContext would
      // stay wrapped and fail the check below.
      val activity = when (baseContext) {
        is FontScaleContext -> baseContext.originalContext
        is TigerThemeContext -> baseContext.originalContext
        else -> baseContext
      }
      // When no AppCompatActivity is reached, this throws instead of showing the dialog. The
      // presenter therefore needs an activity context, or one of the two wrappers placed directly
      // around it.
      if (activity !is AppCompatActivity) {
        throw NullPointerException("null cannot be cast to non-null type androidx.appcompat.app.AppCompatActivity")
      }
      dialog.show(activity.supportFragmentManager, "")
    }
  }

  private fun showCurrencyDialog(amount: Double, srcCurrency: Currency) {
    // Picks the target currencies from the source. USD, HKD and CNH all get the same three. GBX
    // and GBP add GBP and GBX. SGD and AUD each add only themselves. For example, a GBX source
    // gives five rows, with GBX itself as the last one.
    val currencies: List<Currency> = if (srcCurrency == Currency.USD) {
      listOf(Currency.USD, Currency.HKD, Currency.CNH)
    } else if (srcCurrency == Currency.HKD) {
      listOf(Currency.USD, Currency.HKD, Currency.CNH)
    } else if (srcCurrency == Currency.CNH) {
      listOf(Currency.USD, Currency.HKD, Currency.CNH)
    } else if (srcCurrency == Currency.GBX) {
      listOf(Currency.USD, Currency.HKD, Currency.CNH, Currency.GBP, Currency.GBX)
    } else if (srcCurrency == Currency.GBP) {
      listOf(Currency.USD, Currency.HKD, Currency.CNH, Currency.GBP, Currency.GBX)
    } else if (srcCurrency == Currency.SGD) {
      listOf(Currency.USD, Currency.HKD, Currency.CNH, Currency.SGD)
    } else if (srcCurrency == Currency.AUD) {
      listOf(Currency.USD, Currency.HKD, Currency.CNH, Currency.AUD)
    } else {
      // Any other source currency gets no targets, so the dialog opens with a title and an empty
      // list.
      emptyList()
    }
    val adapter = DslAdapter(currencies)
    val resId = R.layout.stock_currency_list_item
    adapter.onInvoked { parent ->
      // Without a layout, the item view is built through its (Context, AttributeSet) constructor
      val itemView: ViewGroup = if (resId == -1) {
        ViewGroup::class.java.getConstructor(Context::class.java, AttributeSet::class.java)
          .newInstance(parent.context, null)
      } else {
        LayoutInflater.from(parent.context).inflate(resId, parent, false) as ViewGroup
      }
      val inflater = DslBindableInflater<Currency, ViewGroup, RecyclerView>(itemView, ArrayList())
      val image: ImageView = itemView.findViewById(R.id.image)
      val text: TextView = itemView.findViewById(R.id.text)
      val info: TextView = itemView.findViewById(R.id.info)
      // Each row shows the amount converted into desCurrency, followed by that currency's
      // detailName.
      inflater.onBind { desCurrency ->
        image.setImageResource(UIUtils.getNationalFlag(desCurrency.region))
        val result = getCurrencyAmount(amount, srcCurrency, desCurrency)
        text.text = result + " " + desCurrency.detailName
        // The source currency's own row hides the exchange-info line and uses the
        // itemBgCardA5Fixed background. Every other row sets a transparent background explicitly.
        // Without that, a recycled view that once held the source row would keep its highlight.
        if (desCurrency == srcCurrency) {
          info.visibility = View.GONE
          itemView.setBackgroundResource(ResourceUtil.getResIdByAttr(itemView.context, R.attr.itemBgCardA5Fixed))
        } else {
          info.visibility = View.VISIBLE
          info.text = StockDetailFundamentalPresenter.getCurrencyExchangeInfo(amount, srcCurrency, desCurrency)
          itemView.setBackgroundColor(Color.TRANSPARENT)
        }
      }
      if (itemView.layoutParams == null) {
        itemView.layoutParams = (parent as RecyclerView).layoutManager!!.generateDefaultLayoutParams()
      }
      inflater.setLayoutParams.invoke()
      if (resId == -1) {
        inflater.notifyOnFinishInflate(itemView)
      }
      inflater
    }
    //得到RecyclerView
    val view = LayoutInflater.from(context).inflate(R.layout.dialog_stock_currency, null)
    // The list lives inside the inflated dialog_stock_currency layout, and that whole layout
    // becomes the dialog's added view. This differs from the turnover dialog, which adds a bare
    // RecyclerView.
    val recyclerView = view.findViewById<RecyclerView>(R.id.list)
    recyclerView.layoutManager = LinearLayoutManager(recyclerView.context)
    recyclerView.adapter = adapter

    //显示dialog
    val dialog = AddViewCustomBottomDialog.newInstance {
      val title = ResourceUtil.getString(R.string.common_market_capitalization_of_multicurrency)
      setTitle(title)
      addView = view
    }
    // Unwrap wrapper contexts to reach the hosting activity
    val baseContext = context
    val activity = when (baseContext) {
      is FontScaleContext -> baseContext.originalContext
      is TigerThemeContext -> baseContext.originalContext
      else -> baseContext
    }
    if (activity !is AppCompatActivity) {
      throw NullPointerException("null cannot be cast to non-null type androidx.appcompat.app.AppCompatActivity")
    }
    dialog.show(activity.supportFragmentManager, "")
  }

  /**
   * Multiplies by the rate that the trade service returns for the source/target ExchangeType. For
   * example, an amount of 1,500 at a rate of 2.0 becomes 3,000 before formatting. When source and
   * target are the same, the result depends entirely on the rate the service returns for that
   * pair.
   */
  fun getCurrencyAmount(amount: Double, srcCurrency: Currency, desCurrency: Currency): String {
    val type = ExchangeType(srcCurrency, desCurrency)
    val rate = KernelService.getTradeService().getRateByExchangeType(type, false)
    val curAmount = amount * rate
    // Formatted by NumberUtil.positiveDoubleToStringWithUnit, so the row shows a unit-suffixed
    // string rather than the raw double.
    return NumberUtil.positiveDoubleToStringWithUnit(curAmount)
  }
}
