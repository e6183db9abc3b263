/*
 * Describes one option leg and builds an IBContract from it on first read. It caches the contract
 * so that price updates reach both the fields and the cached contract.
 */
package base.stock.tiger.trade.data.option

import base.stock.data.Region
import base.stock.data.contract.Contract
import base.stock.data.contract.OptRight
import base.stock.data.contract.SecType
import base.stock.tools.NumberUtil
import base.stock.tools.TimeUtil
import com.quaroza.kernel.data.IBContract
import kotlin.jvm.Transient

class StrategyOption {
    var symbol: String? = null
    var strike: String? = null
    var right: String? = null
    var expiry: Long = 0L
    var market: String? = Region.US.name
    var latestPrice: Double = 0.0
    var preClose: Double = 0.0
    var multiplier: Double = 1.0
    var delta: Double = 0.0
    var expectedArr: Double = 0.0


    /**
     * Transient fields are skipped by default by both Java serialization and Gson.
     */
    @Transient
    private var contractCache: IBContract? = null

    val contract: IBContract
        get() {
            // The contract is built once, so later changes to symbol, strike, right, expiry,
            // market or multiplier do not reach the cached contract; only updatePrice changes it.
            contractCache?.let { return it }
            val contract = IBContract(symbol, "")
            contract.secType = SecType.OPT
            // A null strike becomes an empty string.
            contract.strike = strike ?: ""
            contract.right = OptRight.get(right)
            // Region.US is passed as the fallback region.
            val region = Region.fromString(market, Region.US)
            // The expiry is formatted in the time zone of the resolved region.
            contract.expiry = Contract.expiryToString(expiry, TimeUtil.getTimeZoneByRegion(region))
            contract.region = region
            contract.latestPrice = latestPrice
            contract.preClose = preClose
            contract.multiplier = multiplier
            this.contractCache = contract
            return contract
        }

    /**
     * A null contract is ignored; otherwise its latest price and previous close are copied into
     * the fields and into the cached contract if one has been built.
     */
    fun updatePrice(latestContract: IBContract?) {
        latestContract?.let {
            this.latestPrice = it.latestPrice
            this.preClose = it.preClose

            contractCache?.latestPrice = it.latestPrice
            contractCache?.preClose = it.preClose
        }
    }

    val deltaString: String
        get() = NumberUtil.formatNumber(delta, 2)

    val expectedArrPercentageString: String
        get() = NumberUtil.doubleToPercentageString(expectedArr, 1)

    /**
     * Returns delta when true and expectedArr otherwise, mirroring the choice Category.rateCompat
     * makes.
     */
    fun getRateCompat(isDelta: Boolean): Double {
        return if (isDelta) delta else expectedArr
    }
}
