/*
 * Builds the label/value grid of a quote's fundamental figures. Subclasses fill valueMap, and
 * optionally iconMap, flagMap and onClickMap, inside fillData, all keyed by string resource ids.
 * They then call fill2Text, which takes the keys from getTableContentKey that have a non-empty
 * value and writes a label cell plus the value cell beside it into the 7×11 text, icon, flag and
 * onClickListener arrays. The view reads cells back through getText, getIcon and getFlag.
 * fillDataIfChanged runs fillData on one executor shared by every presenter, and row counts for
 * folding come from how many keys currently hold values.
 */
package com.quaroza.stockdetail.ui.widget.fundamentpresenter

import android.content.Context
import android.text.TextUtils
import android.util.SparseArray
import android.view.View
import base.stock.data.contract.Contract
import base.stock.tools.ResourceUtil
import com.quaroza.kernel.data.IBContract
import com.quaroza.kernel.data.quote.StockFundamentalData
import com.quaroza.kernel.data.quote.StockMarket
import com.quaroza.kernel.navigations.Navigations
import com.quaroza.quote.option.BlockingStack
import com.quaroza.stock.BaseUIPrefs
import com.quaroza.stockdetail.R
import java.util.concurrent.LinkedBlockingDeque
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit
import java8.util.concurrent.CompletableFuture
import java8.util.function.Supplier

abstract class AbStockFundamentalPresenter<T : StockMarket>(var contract: T, var context: Context) {

    var fundamentalData: StockFundamentalData? = null

    /**
     * Keyed by string resource ids; a key whose value is null or empty is left out of the grid
     * entirely.
     */
    val valueMap = DetectableValueMap<String>()
    val iconMap = SparseArray<String>()
    val flagMap = SparseArray<Int>()

    val onClickMap = SparseArray<View.OnClickListener>()
    open val text: Array<Array<String>> = Array(7, { Array(11, { "" }) })
    open val icon: Array<Array<String>> = Array(7, { Array(11, { "" }) })
    open val flag: Array<Array<Int>> = Array(7, { Array(11, { 0 }) })
    open val onClickListener: Array<Array<View.OnClickListener?>> = Array(7, { arrayOfNulls<View.OnClickListener>(11) })
    var listener: UpdateListener? = null

    /**
     * Start as NaN; needUpdateData compares the contract's current price and volume against these.
     */
    private var prevLatestPrice: Double = Double.NaN
    private var prevVolume: Double = Double.NaN

    companion object {
        val queue: LinkedBlockingDeque<Runnable> = LinkedBlockingDeque()
        /**
         * One executor for every presenter instance: core and maximum size 1 with a 30 ms
         * keep-alive, fed from queue through BlockingStack, so fillData calls from different
         * presenters run one at a time on that single worker.
         */
        val executor = ThreadPoolExecutor(1, 1, 30, TimeUnit.MILLISECONDS, BlockingStack<Runnable>(queue))
    }

    private fun needUpdateData(): Boolean {
        if (fundamentalData == null) return true
        // Refill when no fundamental data is loaded, when either saved value is zero, or when the
        // contract's price or volume differs from the saved one.
        return prevLatestPrice == 0.0 || prevVolume == 0.0 || contract.latestPrice != prevLatestPrice || contract.volume != prevVolume
    }

    abstract fun fillData(expand: Boolean, isPro: Boolean)

    fun fillDataIfChanged(expand: Boolean, isPro: Boolean): CompletableFuture<Boolean> {
        var result = CompletableFuture<Boolean>()
        // The check and fillData run on the shared executor thread, not the caller's. The future
        // yields true when fillData ran and false when skipped, and completes exceptionally if the
        // supplier throws.
        result.completeAsync(Supplier<Boolean> {
            if (needUpdateData()) {
                fillData(expand, isPro)
                return@Supplier true
            }
            return@Supplier false
        }, executor)
        return result
    }

    fun getIcon(row: Int, col: Int): String {
        // Indices are passed straight through: the first must be 0..6 and the second 0..10, or the
        // array access throws.
        return icon[row][col]
    }

    fun getFlag(row: Int, col: Int): Int {
        return flag[row][col]
    }

    fun getText(row: Int, col: Int): String {
        return text[row][col]
    }

    var detail: T
        get() = contract
        set(detail) {
            this.contract = detail
        }

    open fun showFloatBar() = true

    interface UpdateListener {
        fun updateUI()
    }

    open fun onClickIndexExplain() {
        // Requires the contract to be an IBContract; any other StockMarket makes this cast throw.
        Navigations.startIndexExplainPage(context, contract as IBContract, 2)
    }

    open fun showIndexExplain() = !contract.isIndex && !Contract.isBK(contract.symbol)

    /**
     * 是否需要折叠按钮
     */
    fun showFoldArrow(): Boolean {
        // Always counts with the default isPro = true layout. With 9 filled keys, the total is 4
        // and 4 - 1 = 3, so the arrow shows for pro (3 > 2) but not for the normal version (3 > 4
        // is false).
        return getTotalRowCount() - 1 > getQuoteRowCount()
    }

    /**
     * pro显示两行，普通版显示四行
     */
    open fun getQuoteRowCount(): Int {
        return if (BaseUIPrefs.isProVersion()) 2 else 4
    }

    /**
     * 行数 = （总数+indexOff）/ columns
     * 普通版两列
     * pro三列
     */
    fun getTotalRowCount(isPro: Boolean = true): Int {
        // Pro gives ceil(n/3) plus one row, and normal gives ceil(n/2). For n = 9: (9 + 2) / 3 + 1
        // = 4, or (9 + 1) / 2 = 5.
        return if (isPro) {
            (getTableContentKeyOwnValue(isPro).size + 2) / 3 + 1
        } else {
            (getTableContentKeyOwnValue(isPro).size + 1) / 2
        }
    }

    /**
     * 加载基础数据
     */
    open fun loadBaseData() {

    }

    /**
     * 加载展开数据
     */
    open fun loadExpandData() {

    }

    /**
     * Default key list; the array order decides which cell each figure lands in.
     */
    open fun getTableContentKey(isPro: Boolean) = intArrayOf(
            R.string.common_high,
            R.string.common_open,
            R.string.common_vol,
            R.string.common_low,
            R.string.common_prev_close,
            R.string.common_mkt_cap,
            R.string.common_to_rate,
            R.string.common_to,
            R.string.common_float_cap)

    private fun getTableContentKeyOwnValue(isPro: Boolean): List<Int> {
        // Filtering happens before layout, so every key after a missing one moves up one slot.
        return getTableContentKey(isPro).filter { !TextUtils.isEmpty(valueMap.get(it)) }
    }

    open fun fill2Text(isPro: Boolean) {
        // Three label/value pairs per row. For i = 0, 1, 2 the label goes in x = 1, 3, 5 with y =
        // 1; for i = 3, (7 % 6, 7 / 6 + 1) gives x = 1, y = 2. Cells past the last filled index
        // keep whatever an earlier call wrote.
        getTableContentKeyOwnValue(isPro).forEachIndexed { i, key ->
            val x = (i * 2 + 1) % 6
            val y = (i * 2 + 1) / 6 + 1
            // current text
            icon[x][y] = if (iconMap.get(key) != null) {
                iconMap.get(key)
            } else {
                ""
            }
            flag[x][y] = if (flagMap.get(key) != null) {
                flagMap.get(key)
            } else {
                // 0代表无flag
                0
            }
            onClickListener[x][y] = if (onClickMap.get(key) != null) {
                onClickMap.get(key)
            } else {
                null
            }
            // The label comes from the resource id, and the value goes in the cell to its right.
            text[x][y] = toText(key)
            // next text
            text[x + 1][y] = valueMap.get(key)
        }
    }

    open fun setUpdateListener(listener: UpdateListener) {
        this.listener = listener
    }

    protected open fun toText(stringResId: Int): String = ResourceUtil.getString(stringResId)

}
