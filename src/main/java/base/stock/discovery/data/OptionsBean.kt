/*
 * Holds one option contract's quote figures and turns them into display strings and a contract
 * object. Each change method returns "--" unless both the current and previous values exist and
 * the previous value is above zero.
 */
package base.stock.discovery.data

import base.stock.data.Region
import base.stock.data.contract.OptRight
import base.stock.data.contract.SecType
import base.stock.tools.NumberUtil
import base.stock.tools.TimeUtil

import com.quaroza.kernel.data.IBContract

class OptionsBean(val volume:Long?,
                  val symbol: String?,
                  val latestPrice:Double?,
                  val preOpenInt:Double?,
                  val openInt: Double?,
                  val impliedVol: Double?,
                  val preImpliedVol: Double?,
                  val strike:String?,
                  val expireDate:Long?,
                  val right:String?,
                  val changeRate:Double?,
                  val weight:Double?) {

    /**
     * 合约隐波涨跌幅(%)
     */
    fun getImpliedVolIncrease(): String {
        // The negated comparison also rejects NaN. Example: impliedVol 0.3 and preImpliedVol 0.25
        // give 0.05 / 0.25 = 0.2, which is then formatted as a percentage.
        if (impliedVol == null || preImpliedVol == null || !(preImpliedVol > 0)){
            return "--"
        }
        return NumberUtil.doubleToPercentageString((impliedVol - preImpliedVol)/preImpliedVol)
    }

    /**
     * 合约隐波涨跌值
     */
    fun getImpliedVolIncrement(): String {
        if (impliedVol == null || preImpliedVol == null || !(preImpliedVol > 0)){
            return "--"
        }
        // Unlike the increase, the raw difference is formatted without dividing by the previous
        // value.
        return NumberUtil.doubleToPercentageString((impliedVol - preImpliedVol))
    }

    fun getOptionName(): String{
        return "${symbol?.uppercase()} ${right?.uppercase()}"
    }

    fun getExpireAndStrike(): String{
        return "${TimeUtil.toString(expireDate?:0, "yyyyMMdd")} $strike"
    }

    fun getContract(): IBContract {
        // The expiry is formatted as yyyyMMdd, with a null date passed as 0, and the region is
        // looked up from the symbol.
        return IBContract(symbol, "", Region.getRegionBySymbol(symbol), SecType.OPT,
                TimeUtil.toString(expireDate?:0, "yyyyMMdd"),
                strike, OptRight.get(right))
    }

    fun getOpenIntIncrease(): String{
        if (openInt == null || preOpenInt == null || !(preOpenInt > 0)){
            return "--"
        }
        return NumberUtil.doubleToPercentageString((openInt - preOpenInt)/preOpenInt)
    }

    fun getOpenIntIncrement(): String{
        if (openInt == null || preOpenInt == null || !(preOpenInt > 0)){
            return "--"
        }
        // Example: openInt 1200 and preOpenInt 1000 give 200, formatted with no decimals.
        return NumberUtil.formatNumber((openInt - preOpenInt), 0)
    }
}
