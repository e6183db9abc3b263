/*
 * Stores the user's market order as a JSON list of BFFConfig entries in preferences and reads it
 * back. When nothing usable is stored, it falls back to a fixed seven-market default. Every getter
 * re-parses the preference and returns either the names, the visible names, or the full config.
 * getReadableText maps market codes to localized labels. The A-share-before-HK flag is worked out
 * once from the stored order and cached for later calls.
 */
package com.quaroza.kernel.model

import android.text.TextUtils
import base.stock.data.Region
import base.stock.tools.DigiccyUtils
import base.stock.tools.GsonHelper
import base.stock.tools.ResourceUtil
import base.stock.tools.io.PrefUtil
import base.stock.tools.toJson
import com.quaroza.kernel.data.config.BFFConfig
import com.quaroza.tigerkernel.R

object MarketSequenceModel {

    const val US = "US"
    const val HK = "HK"
    const val CN = "CN"
    const val UK = "UK"
    const val SI = "SI"
    const val AU = "AU"
    const val NZ = "NZ"
    const val CC = "CC"
    const val FUT = "FUT"
    const val OPTIONS = "OPTIONS"


    /**
     * The default order, and each default entry, covers only these seven regions; CC, FUT and
     * OPTIONS have labels in getReadableText but never appear here.
     */
    private val DEFAULT_SEQUENCE_LIST = listOf(Region.US.name, Region.HK.name, Region.CN.name, Region.UK.name, Region.SI.name, Region.AU.name, Region.NZ.name)

    /**
     * A null or empty input is returned as it is. Any code not listed maps to an empty string; for
     * example, "JP" gives "".
     */
    fun getReadableText(str: String?) = if (TextUtils.isEmpty(str)) str else when (str) {
        US -> ResourceUtil.getString(R.string.mobile_comm_common_us)
        HK -> ResourceUtil.getString(R.string.mobile_comm_common_hk)
        CN -> ResourceUtil.getString(R.string.common_cn)
        UK -> ResourceUtil.getString(R.string.common_lon)
        SI -> ResourceUtil.getString(R.string.mobile_comm_common_sg)
        AU -> ResourceUtil.getString(R.string.mobile_comm_common_au)
        NZ -> ResourceUtil.getString(R.string.common_nz_1)
        CC -> ResourceUtil.getString(DigiccyUtils.getDigiccyNameRes())
        FUT -> ResourceUtil.getString(R.string.common_futures)
        OPTIONS -> ResourceUtil.getString(R.string.mobile_comm_common_base_option)
        else -> ""
    }

    // 缓存是否是先A后港股，避免多次调用接口中GsonHelper.listFromJson
    private var preferAThanHK: Boolean? = null
        get() {
            // The value is computed on first access and kept for the life of the process.
            // setMarketSequenceConfig does not clear it, so a changed order is not reflected here.
            if (field == null) {
                val list = getMarketSequences()
                val indexHk = list.indexOf(HK)
                val indexCn = list.indexOf(CN)
                // With the default order, HK sits at index 1 and CN at index 2, so the result is
                // false. If CN is absent the result is false. If HK is absent, indexHk is -1, no
                // CN index is below it, and the result is also false.
                val indexChi = indexCn != -1 && indexCn < indexHk
                field = indexChi
            }
            return field
        }


    // 是否是优先A股，顺序是否是 先A股后港股
    @JvmStatic
    fun isPreferAThanHK(): Boolean {
        // The getter always fills the field before returning, so the !! never sees null.
        return preferAThanHK!!
    }

    /** Property form of [getMarketSequencesVisible] for Kotlin callers. */
    val marketSequencesVisible: List<String>
        @JvmName("marketSequencesVisibleValue") get() = getMarketSequencesVisible()

    /** Property form of [getMarketSequencesConfig] for Kotlin callers. */
    val marketSequencesConfig: List<BFFConfig>
        @JvmName("marketSequencesConfigValue") get() = getMarketSequencesConfig()

    @JvmStatic
    fun getMarketSequencesVisible(): List<String> {
        // Keeps only entries whose visible flag is set, in their stored order.
        return getMarketSequencesConfig().filter { it.visible }.map { it.name }
    }

    @JvmStatic
    fun getMarketSequences(): List<String> {
        return getMarketSequencesConfig().map { it.name }
    }

    @JvmStatic
    fun getMarketSequencesConfig(): List<BFFConfig> {
        // Parses the preference on every call. When no config is stored, or it parses to null or
        // an empty list, the default sequence is returned instead.
        val list = GsonHelper.listFromJson(PrefUtil.getString(PREF_KEY_SETTING_MARKET_SEQUENCE_CONFIG, ""), BFFConfig::class.java)
        return if (list.isNullOrEmpty()) getDefaultData() else list
    }

    private fun getDefaultData(): List<BFFConfig> {
        val sequences = DEFAULT_SEQUENCE_LIST
        // Each default market is built with both boolean flags set to true.
        return sequences.map { BFFConfig(it, true, true) }
    }

    private val PREF_KEY_SETTING_MARKET_SEQUENCE_CONFIG = PrefUtil.genKey("setting__", "market_sequence_config")

    fun setMarketSequenceConfig(config: List<BFFConfig>) {
        // Replaces the whole stored list. The next call to any getter reads the new order, apart
        // from the cached isPreferAThanHK value.
        PrefUtil.putString(PREF_KEY_SETTING_MARKET_SEQUENCE_CONFIG, config.toJson())
    }
}
