/*
 * Keeps, for each account and trading mode, the order and the hidden set of position display
 * columns, stored in preferences as comma-joined key strings, and filters them by account type.
 * Reads go through getPositionShowItemBySeg and getPositionSortable: verifyUnionChanged first
 * rebuilds a key suffix from the account uuid and omnibus cost mode and clears the cache when it
 * changes, then the saved or default sequence is loaded and unsortable, hidden and disallowed keys
 * are removed. setPositionSeq and setPositionInvisible write preferences and raise a one-shot flag
 * read by isSettingChangedOnce. getSeq, isSeqEqual and oldDataFields turn a stored key sequence
 * into an ordered PortfolioDataField list with visibility set.
 */
package base.stock.tiger.trade.model

import android.text.TextUtils

import base.stock.data.SegType
import base.stock.tiger.trade.TradePrefs
import base.stock.tools.ResourceUtil
import base.stock.tools.StringUtil
import base.stock.tools.data.CollectionUtil
import base.stock.tools.io.PrefUtil

import com.quaroza.kernel.KernelService
import com.quaroza.kernel.data.PositionCostType
import com.quaroza.kernel.data.account.Account
import com.quaroza.kernel.data.config.PortfolioDataField
import com.quaroza.kernel.oauth.AccountKernelModel
import com.quaroza.tigerkernel.R

import java.util.Locale

/**
 * 持仓项目排序模型
 */
@Deprecated("")
object PositionSequenceModel {
    /**
     * These values are the entries of the stored comma-joined strings and the left side of the
     * pairs in isSeqEqual, so changing one stops stored sequences from matching.
     */
    const val SEQ_MARKET_VALUE = "market_value"
    const val SEQ_CURR_PRICE = "curr_price"
    const val SEQ_PNL = "pnl"
    const val SEQ_PNL_UNREALIZED = "pnl_unrealized"
    const val SEQ_PNL_TODAY = "pnl_today"
    const val SEQ_HOLDING_RATIO = "holding_ratio"
    const val SEQ_MARGIN_AMOUNT = "margin_amount"
    const val SEQ_MARGIN_RATIO = "margin_ratio"

    const val SEQ_OPTION_IV = "option_iv"
    const val SEQ_OPTION_DELTA = "option_delta"
    const val SEQ_OPTION_VAGA = "option_vaga"
    const val SEQ_OPTION_THETA = "option_theta"
    const val SEQ_OPTION_GAMMA = "option_gamma"
    const val SEQ_OPTION_RHO = "option_rho"
    const val SEQ_PNL_REALIZED = "pnl_realized"


    /**
     * Default column order when isTradeUp is true; joined into defaultTradeUpStr on first use.
     */
    private val defaultTradeUpList = arrayListOf(SEQ_MARKET_VALUE, SEQ_CURR_PRICE, SEQ_PNL, SEQ_PNL_TODAY, SEQ_HOLDING_RATIO, SEQ_MARGIN_RATIO)
    /**
     * Empty means not yet joined; getDefaultSequence fills it once.
     */
    private var defaultTradeUpStr:String=""

    private val defaultOmniList = arrayListOf(SEQ_MARKET_VALUE, SEQ_CURR_PRICE, SEQ_PNL, SEQ_PNL_TODAY, SEQ_PNL_UNREALIZED, SEQ_HOLDING_RATIO, SEQ_MARGIN_AMOUNT, SEQ_MARGIN_RATIO)
    private var defaultOmniStr:String=""

    private val defaultIBList = arrayListOf(SEQ_MARKET_VALUE, SEQ_CURR_PRICE, SEQ_PNL)
    private var defaultIBStr:String=""


    /**
     * Default hidden set only for omnibus FIFO outside TradeUp: realized P&L plus the six option
     * keys; every other mode hides only the option keys.
     */
    private val defaultInvisibleList = arrayListOf(SEQ_PNL_REALIZED, SEQ_OPTION_GAMMA, SEQ_OPTION_RHO, SEQ_OPTION_THETA, SEQ_OPTION_VAGA, SEQ_OPTION_DELTA, SEQ_OPTION_IV)
    private var defaultInvisibleStr:String=""

    private val defaultOptionList = arrayListOf(SEQ_OPTION_GAMMA, SEQ_OPTION_RHO, SEQ_OPTION_THETA, SEQ_OPTION_VAGA, SEQ_OPTION_DELTA, SEQ_OPTION_IV)
    private var defaultOptionStr:String=""


    private const val PREF_KEY_SETTING_POSITION_SEQUENCE = "position_sequence"
    private const val PREF_KEY_SETTING_POSITION_INVISIBLE = "position_invisible"

    /**
     * Suffix appended to both preference keys; it stays null until the first verifyUnionChanged,
     * and setPositionSeq and setPositionInvisible use it as it stands without refreshing it.
     */
    private var unionMark: String? = null
    /**
     * Set by invalidCache and consumed by isSettingChangedOnce.
     */
    private var settingChanged = false
    /**
     * Returns true once after each invalidation and clears the flag, so only the first caller
     * after a change sees it.
     */
    fun isSettingChangedOnce(): Boolean {
        if (settingChanged) {
            settingChanged = false
            return true
        }
        return false
    }

    /**
     * 根据seg判断需要显示的元素集合
     */
    fun getPositionShowItemBySeg(segType: SegType, withOptionItem: Boolean): List<String> {
        // Futures ignore the stored sequence and withOptionItem: only margin columns, with
        // unrealized P&L in front for omnibus FIFO outside TradeUp.
        if (segType == SegType.FUT) {
            return if(KernelService.getTradeService().isUsingOmnibus()
                    && !KernelService.getAndroidService().isTradeUp()
                    && TradePrefs.getPositionCostTypeNonNull().isFifo){
                listOf(SEQ_PNL_UNREALIZED,SEQ_MARGIN_AMOUNT, SEQ_MARGIN_RATIO)
            }else{
                listOf(SEQ_MARGIN_AMOUNT, SEQ_MARGIN_RATIO)
            }
        }
        return getPositionSortable(withOptionItem)
    }

    /**
     * 获取可排序的持仓项目，已经过滤一些类型的账户
     */
    fun getPositionSortable(withOptionItem: Boolean): List<String> {
        // Refreshes the suffix first so the sequence and hidden set both come from the current
        // account and mode.
        verifyUnionChanged()
        // Copied into a new ArrayList because the removals below mutate it and the cached
        // positionSequences must stay whole.
        val strings = ArrayList<String>(getPositionSequences())
        // The result holds only reorderable columns; the three unsortable keys are always dropped
        // here.
        strings.removeAll(getPositionUnSortable())
        strings.removeAll(getPositionInvisible())
        // Virtual accounts lose the option keys even when withOptionItem is true.
        if (!withOptionItem || KernelService.getTradeService().isUsingVirtual()) {
            strings.removeAll(getOptionDataItems().split(","))
        }
        // Unrealized P&L survives only for omnibus, non-TradeUp, FIFO cost, the same condition
        // used in the futures branch and getDefaultInvisible.
        if (!KernelService.getTradeService().isUsingOmnibus()||KernelService.getAndroidService().isTradeUp()
                ||!TradePrefs.getPositionCostTypeNonNull().isFifo) {
            strings.remove(SEQ_PNL_UNREALIZED)
        }

        if (KernelService.getTradeService().isCashAccount(false)) {
            strings.remove(SEQ_MARGIN_AMOUNT)
            strings.remove(SEQ_MARGIN_RATIO)
        }
        // Omnibus FA accounts lose daily P&L, margin ratio and both realized and unrealized P&L.
        if (TigerAccountModel.isUsingOmnibusFA()) {
            strings.remove(SEQ_PNL_TODAY)
            strings.remove(SEQ_MARGIN_RATIO)
            strings.remove(SEQ_PNL_UNREALIZED)
            strings.remove(SEQ_PNL_REALIZED)
        }
        return strings
    }

    /**
     * 获取持仓项目排序序列
     */
    private var positionSequences: List<String>? = null
    /**
     * Cached until invalidCache runs; for example a stored "pnl_today,holding_ratio" becomes
     * ["pnl_today", "holding_ratio"].
     */
    private fun getPositionSequences(): List<String> {
        verifyUnionChanged()
        if (positionSequences == null) {
            var sequence = getPositionSeq(getDefaultSequence())
            // An empty stored string also falls back to the defaults, so the split never yields a
            // single empty key.
            if (sequence.isEmpty()) {
                sequence = getDefaultSequence()
            }
            positionSequences = sequence.split(",")
        }
        // The Elvis fallback only satisfies the nullable type; the field was set just above.
        return positionSequences ?: emptyList()
    }

    /**
     * 读取已保存的持仓项目排序，没有时使用默认序列
     */
    private fun getPositionSeq(defaultSequence: String): String {
        return PrefUtil.getString(PrefUtil.genKey("setting__",
                PREF_KEY_SETTING_POSITION_SEQUENCE + unionMark),
                defaultSequence)
    }

    /**
     * 根据账户信息 描述默认持仓序列
     */
    private fun getDefaultSequence(): String {
        // TradeUp wins over omnibus, and anything else gets the IB list; for example omnibus
        // outside TradeUp yields
        // "market_value,curr_price,pnl,pnl_today,pnl_unrealized,holding_ratio,margin_amount,margin_ratio".
        val tradeUp = KernelService.getAndroidService().isTradeUp()
        if (tradeUp) {
            if(defaultTradeUpStr.isEmpty()) {
                defaultTradeUpStr = list2String(defaultTradeUpList)
            }
            return defaultTradeUpStr
        } else {
            if(KernelService.getTradeService().isUsingOmnibus()){
                if(defaultOmniStr.isEmpty()){
                   defaultOmniStr = list2String(defaultOmniList)
                }
                return defaultOmniStr
            }else{
                if(defaultIBStr.isEmpty()){
                    defaultIBStr = list2String(defaultIBList)
                }
                return defaultIBStr
            }
        }
    }

    /**
     * 描述期权比例项目
     */
    fun getOptionDataItems(): String {
        // Joined once and reused; also the key set removed in getPositionSortable and
        // hasOptionItemShow.
        if(defaultOptionStr.isEmpty()){
            defaultOptionStr = list2String(defaultOptionList)
        }
        return defaultOptionStr
    }

    /**
     * Joins with commas and no trailing separator: ["a","b","c"] gives "a,b,c", an empty list
     * gives "".
     */
    private fun list2String(list: List<String>):String{
        if(list.isEmpty()){
            return ""
        }
        val sb = StringBuffer()
        list.forEachIndexed { index, it ->
            sb.append(it)
            if(index<list.size-1){
                sb.append(",")
            }
        }
        return sb.toString()
    }
    /**
     * 持仓项目是否显示有期权比例项目
     */
    fun hasOptionItemShow(): Boolean {
        // removeAll returns true when at least one option key was present, so this reports whether
        // any option column survives the filters; the copy itself is discarded.
        val optionData = getOptionDataItems().split(",")
        return ArrayList(getPositionSortable(true)).removeAll(optionData)
    }

    /**
     * 获取不可排序持仓项目
     */
    fun getPositionUnSortable(): List<String> {
        // A fresh list on each call, so callers may mutate it.
        return arrayListOf(SEQ_MARKET_VALUE, SEQ_CURR_PRICE, SEQ_PNL)
    }

    /**
     * 获取不显示持仓项目
     */
    private var positionSortable: List<String>? = null
    fun getPositionInvisible(): List<String> {
        verifyUnionChanged()
        val invisibleString = getPositionInvisibleString()
        // An empty stored value means nothing is hidden, and avoids splitting "" into [""].
        if (TextUtils.isEmpty(invisibleString)) {
            return emptyList()
        }
        return invisibleString.split(",")
    }

    /**
     * 获取不显示字符串
     * Omibus  Fifo模式 收益不显示 pnl_realized,option_gamma,option_rho,option_theta,option_vaga,option_delta,option_iv,
     * Omibus  Diminish模式 只收益不显示 option_gamma,option_rho,option_theta,option_vaga,option_delta,option_iv,
     * 默认不显示 option_gamma,option_rho,option_theta,option_vaga,option_delta,option_iv,
     */
    private fun getPositionInvisibleString(): String {
        // Stored under the "messages__" prefix, unlike the sequence, which uses "setting__".
        return PrefUtil.getString(PrefUtil.genKey("messages__",
                PREF_KEY_SETTING_POSITION_INVISIBLE + unionMark), getDefaultInvisible())
    }

    private fun getDefaultInvisible(): String {
        if (KernelService.getTradeService().isUsingOmnibus() && !KernelService.getAndroidService().isTradeUp()
                && TradePrefs.getPositionCostTypeNonNull().isFifo) {
            if(defaultInvisibleStr.isEmpty()){
                defaultInvisibleStr=list2String(defaultInvisibleList)
            }
            return defaultInvisibleStr
        }
        return getOptionDataItems()
    }

    /**
     * 设置持仓项目排序序列
     */
    fun setPositionSeq(list: List<String>) {
        // An empty list is ignored, so the stored sequence cannot be cleared through this method.
        if (CollectionUtil.isEmpty(list)) {
            return
        }
        val tempList = ArrayList(list)
        val defaultItems = getDefaultSequence().split(",")
        val invisibleItems = getPositionInvisibleString().split(",")
        // Default keys the caller left out and that are not hidden are appended at the end; for IB
        // defaults "market_value,curr_price,pnl" and input ["pnl"], the saved string is
        // "pnl,market_value,curr_price".
        for (it in defaultItems) {
            if (!tempList.contains(it) && !invisibleItems.contains(it)) {
                tempList.add(it)
            }
        }
        val sequence = StringUtil.concat(tempList, ",")
        // Comparing with the current stored value means an unchanged order neither writes nor
        // invalidates the cache or raises the flag.
        val oldSequence = getPositionSeq(getDefaultSequence())
        if (!StringUtil.equals(sequence, oldSequence)) {
            PrefUtil.putString(PrefUtil.genKey("setting__",
                    PREF_KEY_SETTING_POSITION_SEQUENCE + unionMark), sequence)
            invalidCache()
        }
    }


    /**
     * 设置持仓某一收益项目不显示
     */
    fun setPositionInvisible(list: List<String>) {
        // Unlike setPositionSeq, this writes and invalidates on every call, even when the value is
        // unchanged.
        val sequence = StringUtil.concat(list, ",")
        PrefUtil.putString(PrefUtil.genKey("messages__",
                PREF_KEY_SETTING_POSITION_INVISIBLE + unionMark), sequence)
        invalidCache()
    }

    /**
     * Omibus Fifo、Omibus Diminish 和 IB 分别保存，账户或模式变化时清除缓存
     */
    fun verifyUnionChanged() {
        // Each combination of account and omnibus cost mode gets its own keys, so switching either
        // swaps in separate settings.
        val union = getUnionMark()
        if (union != unionMark) {
            unionMark = union
            invalidCache()
        }
    }

    private fun getUnionMark(): String {
        // TradeUp does not affect the suffix; for uuid "123" with omnibus FIFO it is "123OM_FIFO",
        // and a non-omnibus account gives "123IB".
        return if (KernelService.getTradeService().isUsingOmnibus()) {
            if (TradePrefs.getPositionCostTypeNonNull().isFifo)
                AccountKernelModel.getUuid() + "OM_FIFO"
            else
                AccountKernelModel.getUuid() + "OM_DIMINISH"
        } else {
            AccountKernelModel.getUuid() + "IB"
        }
    }

    /**
     * Clears both caches and raises the flag read by isSettingChangedOnce.
     */
    private fun invalidCache() {
        positionSequences = null
        positionSortable = null
        settingChanged = true
    }

    /**
     * 获取可读文本
     */
    fun getReadableText(s: String): String {
        // An empty key is returned unchanged; unknown keys fall to the else branch and are
        // returned as is.
        if (TextUtils.isEmpty(s)) return s
        return when (s) {
            SEQ_MARKET_VALUE -> {
                // Market Value
                ResourceUtil.getString(R.string.common_position_mkt_val)
            }
            SEQ_CURR_PRICE -> {
                // Latest Cost
                ResourceUtil.getString(R.string.common_last_cost)
            }
            // The same key gets the general P&L label in omnibus outside TradeUp, and otherwise
            // the unrealized label also used by SEQ_PNL_UNREALIZED.
            SEQ_PNL -> {
                // P&L
                if (KernelService.getTradeService().isUsingOmnibus()
                        && !KernelService.getAndroidService().isTradeUp()) {
                    ResourceUtil.getString(R.string.common_pl_5)
                } else {
                    ResourceUtil.getString(R.string.mobile_comm_common_unrealized_pl)
                }
            }
            SEQ_PNL_UNREALIZED -> {
                // Unrealized P&L
                ResourceUtil.getString(R.string.mobile_comm_common_unrealized_pl)
            }
            SEQ_PNL_TODAY -> {
                // Daily P&L
                ResourceUtil.getString(R.string.common_daily_pl)
            }
            SEQ_HOLDING_RATIO -> {
                // Positions
                ResourceUtil.getString(R.string.common_positions_2)
            }
            SEQ_MARGIN_AMOUNT -> {
                // Margin Amount
                ResourceUtil.getString(R.string.common_margin_amount_2)
            }
            SEQ_MARGIN_RATIO -> {
                // Margin Ratio
                ResourceUtil.getString(R.string.common_margin_ratio)
            }
            SEQ_OPTION_IV -> {
                // IV
                ResourceUtil.getString(R.string.common_iv)
            }
            SEQ_OPTION_DELTA -> {
                // Delta
                ResourceUtil.getString(R.string.common_delta).upperCaseFirstChar()
            }
            SEQ_OPTION_VAGA -> {
                // Vega
                ResourceUtil.getString(R.string.common_vega).upperCaseFirstChar()
            }
            SEQ_OPTION_THETA -> {
                // Theta
                ResourceUtil.getString(R.string.common_theta).upperCaseFirstChar()
            }
            SEQ_OPTION_GAMMA -> {
                // Gamma
                ResourceUtil.getString(R.string.common_gamma).upperCaseFirstChar()
            }
            SEQ_OPTION_RHO -> {
                // Rho
                ResourceUtil.getString(R.string.common_rho).upperCaseFirstChar()
            }
            SEQ_PNL_REALIZED -> {
                // realized p&l
                ResourceUtil.getString(R.string.mobile_comm_common_realized_pl)
            }
            else -> s
        }
    }

    /**
     * Uppercases the whole string but keeps only its first character: "delta" gives 'D' + "elta".
     */
    private fun String.upperCaseFirstChar() = this.uppercase(Locale.getDefault()).get(0) + this.substring(1)


    /**
     * 获取当前排好的序列
     */
    fun getSeq(account: Account, segType: SegType, costType: PositionCostType, isFa: Boolean): List<String>? {
        // FA accounts never get a stored order from here.
        if (isFa) {
            return null
        }
        val uuid = AccountKernelModel.getUuid()
        // Rebuilds the suffix from the given account and costType instead of the cached unionMark;
        // this local shadows the field, and "OM_" + costType.name lines up with getUnionMark's
        // OM_FIFO and OM_DIMINISH.
        val unionMark = when {
            account.isOmnibus() -> "OM_${costType.name}"
            account.isIb() -> "IB"
            else -> null
        }
        if (unionMark.isNullOrEmpty()) {
            return null
        }
        val string = PrefUtil.getString(PrefUtil.genKey("setting__",
            PREF_KEY_SETTING_POSITION_SEQUENCE + uuid + unionMark), null)
        // Null default, so a missing preference gives null rather than the default sequence.
        return string?.split(",")
    }

    /**
     * Pairs a stored column key with a PortfolioDataField name; null on either side is never a
     * match.
     */
    fun isSeqEqual(account: Account, seqOld: String?, seqNew: String?): Boolean {
        if (seqOld == null || seqNew == null) {
            return false
        }
        when {
            seqOld == "market_value" && seqNew == "PositionsAndMarketValue" -> {
                return true
            }
            seqOld == "curr_price" && seqNew == "LatestPriceAndCost" -> {
                return true
            }
        }
        // "pnl" means floating P&L for IB or TradeUp, but total P&L otherwise, where
        // "pnl_unrealized" takes the FloatingProfitAndLoss name.
        if (account.isIb() || KernelService.getAndroidService().isTradeUp()) {
            when {
                seqOld == "pnl" && seqNew == "FloatingProfitAndLoss" -> {
                    return true
                }
            }
        } else {
            when {
                seqOld == "pnl" && seqNew == "ProfitAndLoss" -> {
                    return true
                }
                seqOld == "pnl_unrealized" && seqNew == "FloatingProfitAndLoss" -> {
                    return true
                }
                seqOld == "pnl_realized" && seqNew == "RealizedPnL" -> {
                    return true
                }
            }
        }
        when {
            seqOld == "pnl_today" && seqNew == "TodayProfitAndLoss" -> {
                return true
            }
            seqOld == "holding_ratio" && seqNew == "ProportionOfPositions" -> {
                return true
            }
            seqOld == "margin_amount" && seqNew == "MarginAmount" -> {
                return true
            }
            seqOld == "margin_ratio" && seqNew == "ProportionOfMargin" -> {
                return true
            }
            seqOld == "option_iv" && seqNew == "ImpliedVolatility" -> {
                return true
            }
            seqOld == "option_delta" && seqNew == "Delta" -> {
                return true
            }
            seqOld == "option_vaga" && seqNew == "Vega" -> {
                return true
            }
            seqOld == "option_theta" && seqNew == "Theta" -> {
                return true
            }
            seqOld == "option_rho" && seqNew == "Rho" -> {
                return true
            }
            seqOld == "option_gamma" && seqNew == "Gamma" -> {
                return true
            }
        }
        return false
    }

    /**
     * Stored keys come first in their saved order, each claiming the first matching default field
     * and making it visible; leftovers follow in default order, with removable ones hidden. For
     * stored "pnl,market_value", fields come out ProfitAndLoss, PositionsAndMarketValue, then the
     * rest.
     */
    internal fun oldDataFields(account: Account, segType: SegType, costType: PositionCostType, isFa: Boolean): List<PortfolioDataField>? {
        val seqs = getSeq(account, segType, costType, isFa)
        if (seqs.isNullOrEmpty()) {
            return null
        }
        val defaultDataFields = PositionSettingsModel.defaultDataFields(account, segType, costType)
        if (defaultDataFields.isNullOrEmpty()) {
            return null
        }
        val mutableDefaultDataFields = defaultDataFields.toMutableList<PortfolioDataField?>()
        val res = arrayListOf<PortfolioDataField>()
        for (seq in seqs) {
            // The matched slot is set to null so a repeated key cannot add the same field twice
            // and later keys search only unclaimed fields.
            mutableDefaultDataFields.indexOfFirst { isSeqEqual(account, seq, it?.name) }.takeIf { it >= 0 }?.let {
                val dataField = mutableDefaultDataFields[it]
                if (dataField != null) {
                    dataField.isVisible = true
                    res.add(dataField)
                    mutableDefaultDataFields[it] = null
                }
            }
        }
        // Unclaimed fields keep their default order; only removable ones are hidden, so the others
        // stay visible.
        for (it in mutableDefaultDataFields) {
            if (it != null) {
                if (it.removable) {
                    it.isVisible = false
                }
                res.add(it)
            }
        }
        return res
    }
}
