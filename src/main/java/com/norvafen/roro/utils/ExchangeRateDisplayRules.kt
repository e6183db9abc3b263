/*
 * Decides which exchange-rate codes are shown for a numeric type and how each is labelled.
 * getDisplayCodes joins three fixed code groups according to the type, getDisplayName maps a code
 * to a label from codeNameMap unless the language tag holds "en", and filterCodes narrows
 * getDisplayCodes by a keyword tested against both code and label. Nothing is changed after
 * initialisation, so results depend only on the arguments.
 */
package com.norvafen.roro.utils

object ExchangeRateDisplayRules {
    /**
     * Listed first for type 1 and for any type other than 1 or 2.
     */
    private val homeCodes = listOf("FXINDEX", "USDHKD", "AUDUSD", "USDCNH", "USDSGD", "USDMYR")

    private val basicCodes = listOf(
        "CNYRUB", "GBPCNY", "USDCNY", "CNYKRW", "USDJPY", "USDTWD",
        "CHFCNY", "EURCNY", "SGDCNY", "CADCNY", "AUDCNY", "NZDCNY",
        "USDCAD", "GBPUSD", "EURUSD", "USDCHF", "HKDCNY", "CNYMYR", "JPYCNY"
    )

    private val crossCodes = listOf(
        "CADEUR", "CADCHF", "AUDEUR", "AUDCHF", "CADGBP", "TWDCNY",
        "HKDAUD", "HKDCAD", "HKDEUR", "HKDCHF", "HKDGBP", "GBPJPY",
        "CHFJPY", "EURJPY", "CADJPY", "AUDJPY", "CNYJPY", "HKDJPY",
        "GBPHKD", "CHFHKD", "EURHKD", "CADHKD", "AUDHKD", "GBPNZD",
        "GBPAUD", "EURNZD", "GBPCAD", "CHFAUD", "EURAUD", "CHFCAD",
        "EURCAD", "CADNZD", "GBPEUR", "GBPCHF", "CADAUD", "AUDNZD",
        "CHFEUR", "EURCHF", "AUDCAD", "CHFGBP", "EURGBP"
    )

    /**
     * Every code here also appears in basicCodes, so types 1 and 2 share these eight; the default
     * type still lists each code once because it does not include this list.
     */
    private val crossLeadingBasicCodes = listOf(
        "GBPCNY", "CHFCNY", "EURCNY", "SGDCNY", "CADCNY", "AUDCNY", "NZDCNY", "HKDCNY"
    )

    /**
     * Holds a label for every code in the three lists above, in the same order; lookups are by key
     * only.
     */
    private val codeNameMap = linkedMapOf(
        "FXINDEX" to "\u5916\u6c47\u6307\u6570",
        "USDHKD" to "\u7f8e\u5143/\u6e2f\u5e01",
        "AUDUSD" to "\u6fb3\u5143/\u7f8e\u5143",
        "USDCNH" to "\u7f8e\u5143/\u79bb\u5cb8\u4eba\u6c11\u5e01",
        "USDSGD" to "\u7f8e\u5143/\u65b0\u52a0\u5761\u5143",
        "USDMYR" to "\u7f8e\u5143/\u9a6c\u6765\u897f\u4e9a\u6797\u5409\u7279",
        "CNYRUB" to "\u4eba\u6c11\u5e01/\u4fc4\u7f57\u65af\u5362\u5e03",
        "GBPCNY" to "\u82f1\u9551/\u4eba\u6c11\u5e01",
        "USDCNY" to "\u7f8e\u5143/\u4eba\u6c11\u5e01",
        "CNYKRW" to "\u4eba\u6c11\u5e01/\u97e9\u5143",
        "USDJPY" to "\u7f8e\u5143/\u65e5\u5143",
        "USDTWD" to "\u7f8e\u5143/\u65b0\u53f0\u5e01",
        "CHFCNY" to "\u745e\u58eb\u6cd5\u90ce/\u4eba\u6c11\u5e01",
        "EURCNY" to "\u6b27\u5143/\u4eba\u6c11\u5e01",
        "SGDCNY" to "\u65b0\u52a0\u5761\u5143/\u4eba\u6c11\u5e01",
        "CADCNY" to "\u52a0\u5143/\u4eba\u6c11\u5e01",
        "AUDCNY" to "\u6fb3\u5143/\u4eba\u6c11\u5e01",
        "NZDCNY" to "\u65b0\u897f\u5170\u5143/\u4eba\u6c11\u5e01",
        "USDCAD" to "\u7f8e\u5143/\u52a0\u5143",
        "GBPUSD" to "\u82f1\u9551/\u7f8e\u5143",
        "EURUSD" to "\u6b27\u5143/\u7f8e\u5143",
        "USDCHF" to "\u7f8e\u5143/\u745e\u58eb\u6cd5\u90ce",
        "HKDCNY" to "\u6e2f\u5e01/\u4eba\u6c11\u5e01",
        "CNYMYR" to "\u4eba\u6c11\u5e01/\u9a6c\u6765\u897f\u4e9a\u6797\u5409\u7279",
        "JPYCNY" to "\u65e5\u5143/\u4eba\u6c11\u5e01",
        "CADEUR" to "\u52a0\u5143/\u6b27\u5143",
        "CADCHF" to "\u52a0\u5143/\u745e\u58eb\u6cd5\u90ce",
        "AUDEUR" to "\u6fb3\u5143/\u6b27\u5143",
        "AUDCHF" to "\u6fb3\u5143/\u745e\u58eb\u6cd5\u90ce",
        "CADGBP" to "\u52a0\u5143/\u82f1\u9551",
        "TWDCNY" to "\u65b0\u53f0\u5e01/\u4eba\u6c11\u5e01",
        "HKDAUD" to "\u6e2f\u5e01/\u6fb3\u5143",
        "HKDCAD" to "\u6e2f\u5e01/\u52a0\u5143",
        "HKDEUR" to "\u6e2f\u5e01/\u6b27\u5143",
        "HKDCHF" to "\u6e2f\u5e01/\u745e\u58eb\u6cd5\u90ce",
        "HKDGBP" to "\u6e2f\u5e01/\u82f1\u9551",
        "GBPJPY" to "\u82f1\u9551/\u65e5\u5143",
        "CHFJPY" to "\u745e\u58eb\u6cd5\u90ce/\u65e5\u5143",
        "EURJPY" to "\u6b27\u5143/\u65e5\u5143",
        "CADJPY" to "\u52a0\u5143/\u65e5\u5143",
        "AUDJPY" to "\u6fb3\u5143/\u65e5\u5143",
        "CNYJPY" to "\u4eba\u6c11\u5e01/\u65e5\u5143",
        "HKDJPY" to "\u6e2f\u5e01/\u65e5\u5143",
        "GBPHKD" to "\u82f1\u9551/\u6e2f\u5e01",
        "CHFHKD" to "\u745e\u58eb\u6cd5\u90ce/\u6e2f\u5e01",
        "EURHKD" to "\u6b27\u5143/\u6e2f\u5e01",
        "CADHKD" to "\u52a0\u5143/\u6e2f\u5e01",
        "AUDHKD" to "\u6fb3\u5143/\u6e2f\u5e01",
        "GBPNZD" to "\u82f1\u9551/\u65b0\u897f\u5170\u5143",
        "GBPAUD" to "\u82f1\u9551/\u6fb3\u5143",
        "EURNZD" to "\u6b27\u5143/\u65b0\u897f\u5170\u5143",
        "GBPCAD" to "\u82f1\u9551/\u52a0\u5143",
        "CHFAUD" to "\u745e\u58eb\u6cd5\u90ce/\u6fb3\u5143",
        "EURAUD" to "\u6b27\u5143/\u6fb3\u5143",
        "CHFCAD" to "\u745e\u58eb\u6cd5\u90ce/\u52a0\u5143",
        "EURCAD" to "\u6b27\u5143/\u52a0\u5143",
        "CADNZD" to "\u52a0\u5143/\u65b0\u897f\u5170\u5143",
        "GBPEUR" to "\u82f1\u9551/\u6b27\u5143",
        "GBPCHF" to "\u82f1\u9551/\u745e\u58eb\u6cd5\u90ce",
        "CADAUD" to "\u52a0\u5143/\u6fb3\u5143",
        "AUDNZD" to "\u6fb3\u5143/\u65b0\u897f\u5170\u5143",
        "CHFEUR" to "\u745e\u58eb\u6cd5\u90ce/\u6b27\u5143",
        "EURCHF" to "\u6b27\u5143/\u745e\u58eb\u6cd5\u90ce",
        "AUDCAD" to "\u6fb3\u5143/\u52a0\u5143",
        "CHFGBP" to "\u745e\u58eb\u6cd5\u90ce/\u82f1\u9551",
        "EURGBP" to "\u6b27\u5143/\u82f1\u9551"
    )

    /**
     * These getters hand out the backing read-only lists themselves.
     */
    fun getHomeCodes(): List<String> = homeCodes

    fun getBasicCodes(): List<String> = basicCodes

    fun getCrossCodes(): List<String> = crossCodes

    fun getCrossLeadingBasicCodes(): List<String> = crossLeadingBasicCodes

    /**
     * Each call builds a new list: type 1 gives 6 + 19 = 25 codes, type 2 gives 8 + 41 = 49, and
     * any other value, including 0, gives all 66.
     */
    fun getDisplayCodes(type: Int): List<String> {
        return when (type) {
            1 -> homeCodes + basicCodes
            2 -> crossLeadingBasicCodes + crossCodes
            else -> homeCodes + basicCodes + crossCodes
        }
    }

    fun getDisplayName(code: String, language: String?): String {
        // A case-sensitive substring test, so "en" or "en_US" return the raw code while null, "EN"
        // or any tag without "en" go to the map.
        if (language?.contains("en") == true) {
            return code
        }
        // Codes missing from the map fall back to the code itself.
        return codeNameMap[code] ?: code
    }

    fun filterCodes(type: Int, keyword: String, language: String?): List<String> {
        // The emptiness test runs before trimming, so a blank keyword such as "  " trims to "",
        // which every string contains, and also returns the whole list.
        if (keyword.isEmpty()) {
            return getDisplayCodes(type)
        }
        val normalized = keyword.trim()
        // Matches code or label ignoring case: type 2 with "jpy" keeps GBPJPY, CHFJPY, EURJPY,
        // CADJPY, AUDJPY, CNYJPY and HKDJPY, in list order.
        return getDisplayCodes(type).filter { code ->
            code.contains(normalized, ignoreCase = true) ||
                    getDisplayName(code, language).contains(normalized, ignoreCase = true)
        }
    }
}
