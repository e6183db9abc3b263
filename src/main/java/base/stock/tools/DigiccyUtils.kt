/*
 * Picks string resources for crypto wording by the current license, with TBHK getting the virtual
 * asset texts, and tracks display precision per symbol. updateCryptoInfo fills a
 * symbol-to-tickSize map from JSON, which existSymbol and getCryptoAccuracyBySymbol read. For a
 * symbol with no entry, precision is derived from the latest price instead.
 */
package base.stock.tools

import androidx.annotation.StringRes
import base.stock.R
import base.stock.data.CryptoInfo

import java.math.BigDecimal

/** 数字货币相关工具类 */
class DigiccyUtils {
    companion object {

        /** The same values as the functions below, read as properties by Kotlin callers. */
        val digiccyNameRes: Int
            /**
             * JvmName keeps this property's JVM getter from clashing with getDigiccyNameRes, which
             * would otherwise have the same name.
             */
            @JvmName("digiccyNameResProperty") get() = getDigiccyNameRes()

        val primeDigiccyNameRes: Int
            @JvmName("primeDigiccyNameResProperty") get() = getPrimeDigiccyNameRes()

        @JvmStatic
        @StringRes
        fun getDigiccyNameRes():Int{
            return if (Volatiles.getLicenseOrHint() == "TBHK"){
                R.string.mobile_comm_common_virtual_asset
            } else {
                R.string.mobile_comm_common_crypto_currency
            }
        }

        @JvmStatic
        @StringRes
        fun getDigiccyAccountRes():Int{
            return if (Volatiles.getLicenseOrHint() == "TBHK"){
                R.string.mobile_comm_common_virtual_asset_account
            } else {
                R.string.common_cryptos_account
            }
        }

        @JvmStatic
        @StringRes
        fun getPrimeDigiccyNameRes():Int{
            return if (Volatiles.getLicenseOrHint() == "TBHK"){
                R.string.mobile_comm_common_prime_virtual_asset
            } else {
                R.string.common_prime_cryptos_segment
            }
        }

        private val cryptoAccuracyMap = mutableMapOf<String, Int>()

        /**
         * Entries are only added or overwritten, never removed: a later item with the same symbol
         * wins, and items without a symbol are skipped.
         */
        fun updateCryptoInfo(data: String) {
            val list = GsonHelper.listFromJson(data, CryptoInfo::class.java)
            list?.forEach { cryptoBaseInfo ->
                cryptoBaseInfo.symbol?.let { symbol ->
                    cryptoAccuracyMap[symbol] = cryptoBaseInfo.tickSize
                }
            }
        }

        fun existSymbol(symbol: String?) = cryptoAccuracyMap[symbol] != null

        @JvmStatic
        fun getCryptoAccuracyBySymbol(symbol: String?, latestPrice: Double? = Double.NaN): Int {
            return if (symbol.isNullOrEmpty() || !cryptoAccuracyMap.containsKey(symbol)) {
                //如果 symbol 未出现在 cryptoAccuracyMap 中，那么就根据 latestPrice 的小数位数判断精度
                try {
                    // Omitting latestPrice gives NaN, so a missing price falls back to 5, just as
                    // null does.
                    if (latestPrice != null && !latestPrice.isNaN()) {
                        // toPlainString avoids exponent notation: 1.5E-7 becomes 0.00000015, so
                        // the count of decimals reflects the real digits.
                        val price = BigDecimal.valueOf(latestPrice).toPlainString()
                        //精度最多保留 5 位
                        NumberUtil.getDecimalSize(price).coerceAtMost(5)
                    } else {
                        5
                    }
                } catch (e: Exception) {
                    // An infinite price makes BigDecimal.valueOf throw, which also yields 5.
                    5
                }
            } else {
                //如果 symbol 在 cryptoAccuracyMap 中存在，那么返回其在列表中的 tickSize 设置值，用来表示精度。
                cryptoAccuracyMap[symbol]!!
            }
        }

    }

}
