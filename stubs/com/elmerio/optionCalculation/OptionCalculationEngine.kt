// Stand-in for the native option pricing library "option_calculation" (a .so loaded through
// System.loadLibrary, not shipped with the sources): the same calculations on the JVM. Prices are
// generalized Black-Scholes (European, index options) or Barone-Adesi-Whaley (American); implied
// volatilities by bisection; greeks by central differences of the model price; a strategy's P&L,
// extremes, break-even prices and probability of profit from its legs. OptionCalculationUtils calls
// it when the library is not loaded.
package com.elmerio.optionCalculation

import java.util.Calendar
import java.util.TimeZone
import kotlin.math.abs
import kotlin.math.exp
import kotlin.math.ln
import kotlin.math.max
import kotlin.math.min
import kotlin.math.pow
import kotlin.math.sqrt

internal object OptionCalculationEngine {

    private const val DAYS_PER_YEAR = 365.0
    private const val MIN_VOL = 1e-4
    private const val MAX_VOL = 5.0

    /** Valuation date ("today") set by updateSetting, as days since the epoch; null until set. */
    @Volatile
    private var valuationDay: Long? = null

    // region entry points (same contract as the native functions: 0 = ok)

    fun updateSetting(settlementDateArray: IntArray): Int {
        val day = epochDay(settlementDateArray) ?: return -1
        valuationDay = day
        return 0
    }

    fun optionPriceAmericanBaw(param: PriceAmericanBawParam, result: PriceAmericanBawResult): Int {
        val t = yearsBetween(param.settlementDateArray, param.expiryDateArray) ?: return -1
        val npv = price(param.type != -1, !param.isIndexOption, param.underlying, param.strike,
            param.riskFreeRate, param.dividendYield, param.volatility, t)
        if (npv.isNaN()) return -1
        result.npv = npv
        return 0
    }

    fun calcOptionIndex(param: OptionIndexParam, result: OptionIndexResult): Int {
        val t = yearsBetween(param.settlementDateArray, param.expiryDateArray) ?: return -1
        if (t <= 0 || param.underlying <= 0 || param.strike <= 0) return -1
        val isCall = param.type != -1
        val american = !param.isIndexOption
        val vol = impliedVol(isCall, american, param.underlying, param.strike, param.riskFreeRate,
            param.dividendYield, t, param.optionPrice)
        if (vol.isNaN()) return -1
        val g = greeks(isCall, american, param.underlying, param.strike, param.riskFreeRate, param.dividendYield, vol, t)
        result.delta = g[0]
        result.gamma = g[1]
        result.theta = g[2]
        result.vega = g[3]
        result.rho = g[4]
        result.vol = vol
        return 0
    }

    fun calcOptionComboStrategy(param: CalcOptionComboStrategyParam): CalcOptionComboStrategyResult {
        val strategy = Strategy(param, valuationDay ?: todayEpochDay())
        val performances = param.underlyingArray.map { s ->
            val g = if (param.needGreeks) strategy.greeks(s) else DoubleArray(5) { Double.NaN }
            CalcOptionComboStrategyResult.Performance(strategy.pnl(s), g[0], g[1], g[2], g[3], g[4])
        }.toTypedArray()

        var maxProfit = Double.NaN
        var maxLoss = Double.NaN
        var breakEvens = DoubleArray(0)
        var probability = 0.0
        if (param.needDetail || param.needSetBreakEvens || param.needSetProbabilityParams) {
            val analysis = strategy.analyse()
            if (param.needDetail) {
                maxProfit = analysis.maxProfit
                maxLoss = analysis.maxLoss
            }
            if (param.needSetBreakEvens) breakEvens = analysis.breakEvens
            if (param.needSetProbabilityParams) probability = strategy.profitProbability(analysis.breakEvens)
        }
        return CalcOptionComboStrategyResult(performances, maxProfit, maxLoss, breakEvens, probability)
    }

    // endregion

    // region strategy

    private class Leg(
        val isCall: Boolean,
        val strike: Double,
        val price: Double,
        val shares: Double,
        val sign: Double,
        /** Years from the settlement date to expiry; <= 0 means the leg has expired by then. */
        val tSettle: Double,
        val vol: Double,
        /** Valued at its entry price until expiry (position analysis without a volatility). */
        val frozen: Boolean,
    )

    private class Analysis(val maxProfit: Double, val maxLoss: Double, val breakEvens: DoubleArray)

    private class Strategy(val param: CalcOptionComboStrategyParam, today: Long) {
        val american = param.exerciseType == 0
        val r = param.riskFreeRate
        val q = param.dividendYield
        val quantity = param.quantity.toDouble()
        val stock = param.stockContract
        val settleDay = epochDay(param.settlementArray) ?: today
        val legs: List<Leg> = param.optionContractArray.map { o ->
            val expiryDay = epochDay(o.expirationArray) ?: settleDay
            val isCall = o.type != -1
            val tToday = (expiryDay - today) / DAYS_PER_YEAR
            val vol = if (param.mlegAnalysis || tToday <= 0) Double.NaN else {
                val iv = impliedVol(isCall, american, o.stockPrice, o.strike, r, q, tToday, o.price)
                if (iv.isNaN()) fallbackVol(isCall, american, o.stockPrice, o.strike, r, q, tToday, o.price) else iv
            }
            Leg(isCall, o.strike, o.price, o.shares.toDouble(), if (o.positionType == 0) 1.0 else -1.0,
                (expiryDay - settleDay) / DAYS_PER_YEAR, vol, param.mlegAnalysis)
        }

        /** Shares of one strategy unit: the spread is paid per share of it. */
        val unitShares: Double = legs.minOfOrNull { it.shares } ?: (stock?.shares?.toDouble() ?: 0.0)

        fun legValue(leg: Leg, s: Double, t: Double = leg.tSettle, vol: Double = leg.vol, rate: Double = r): Double = when {
            t <= 0 -> intrinsic(leg.isCall, s, leg.strike)
            leg.frozen || vol.isNaN() -> leg.price
            else -> price(leg.isCall, american, s, leg.strike, rate, q, vol, t)
        }

        fun pnl(s: Double): Double {
            var sum = 0.0
            legs.forEach { sum += it.sign * it.shares * (legValue(it, s) - it.price) }
            stock?.let { sum += (if (it.positionType == 0) 1.0 else -1.0) * it.shares * (s - it.price) }
            sum -= param.spread * unitShares
            return sum * quantity
        }

        /** delta, gamma, theta (per day), vega (per 1%), rho (per 1%) of the whole position. */
        fun greeks(s: Double): DoubleArray {
            val total = DoubleArray(5)
            legs.forEach { leg ->
                val g = if (leg.tSettle <= 0 || leg.frozen || leg.vol.isNaN()) {
                    doubleArrayOf(if (leg.tSettle <= 0) intrinsicDelta(leg.isCall, s, leg.strike) else 0.0, 0.0, 0.0, 0.0, 0.0)
                } else greeks(leg.isCall, american, s, leg.strike, r, q, leg.vol, leg.tSettle)
                for (i in 0 until 5) total[i] += leg.sign * leg.shares * g[i]
            }
            stock?.let { total[0] += (if (it.positionType == 0) 1.0 else -1.0) * it.shares }
            for (i in 0 until 5) total[i] *= quantity
            return total
        }

        /** Change of the P&L per unit of the underlying as it grows without bound. */
        fun slopeAtInfinity(): Double {
            var slope = 0.0
            legs.forEach { if (it.isCall && !(it.frozen && it.tSettle > 0)) slope += it.sign * it.shares }
            stock?.let { slope += (if (it.positionType == 0) 1.0 else -1.0) * it.shares }
            return slope * quantity
        }

        fun referencePrice(): Double {
            val candidates = mutableListOf<Double>()
            param.stockCurrentPrice?.let { candidates.add(it) }
            param.optionContractArray.forEach { candidates.add(it.stockPrice); candidates.add(it.strike) }
            stock?.let { candidates.add(it.price) }
            param.underlyingArray.forEach { candidates.add(it) }
            return candidates.filter { it > 0 && it.isFinite() }.maxOrNull() ?: 1.0
        }

        fun analyse(): Analysis {
            val ref = referencePrice()
            val points = sortedSetOf(0.0)
            legs.forEach { if (it.strike > 0) points.add(it.strike) }
            val steps = 600
            for (i in 0..steps) points.add(ref * 10.0.pow(-4.0 + 5.0 * i / steps))
            val xs = points.toDoubleArray()
            val ys = DoubleArray(xs.size) { pnl(xs[it]) }
            val slope = slopeAtInfinity()
            val tolerance = 1e-9 * max(1.0, abs(quantity * legs.sumOf { it.shares }))

            val finite = ys.filter { it.isFinite() }
            val maxProfit = if (slope > tolerance) Double.POSITIVE_INFINITY else finite.maxOrNull() ?: Double.NaN
            val maxLoss = if (slope < -tolerance) Double.NEGATIVE_INFINITY else finite.minOrNull() ?: Double.NaN

            val roots = mutableListOf<Double>()
            for (i in xs.indices) {
                if (ys[i] == 0.0) {
                    if (xs[i] > 0) roots.add(xs[i])
                } else if (i > 0 && ys[i - 1] != 0.0 && ys[i - 1].isFinite() && ys[i].isFinite() &&
                    (ys[i - 1] < 0) != (ys[i] < 0)) {
                    roots.add(bisect(xs[i - 1], xs[i], ys[i - 1]))
                }
            }
            // beyond the sampled range the P&L moves along its slope at infinity
            val lastX = xs.last()
            val lastY = ys.last()
            if (abs(slope) > tolerance && lastY != 0.0 && lastY.isFinite() && (lastY < 0) == (slope > 0)) {
                roots.add(lastX - lastY / slope)
            }
            val distinct = mutableListOf<Double>()
            roots.sorted().forEach { x ->
                if (distinct.isEmpty() || abs(x - distinct.last()) > 1e-9 * max(1.0, abs(x))) distinct.add(x)
            }
            return Analysis(maxProfit, maxLoss, distinct.toDoubleArray())
        }

        private fun bisect(lo0: Double, hi0: Double, yLo0: Double): Double {
            var lo = lo0
            var hi = hi0
            var yLo = yLo0
            repeat(100) {
                val mid = (lo + hi) / 2
                val y = pnl(mid)
                if (y == 0.0) return mid
                if ((y < 0) == (yLo < 0)) {
                    lo = mid
                    yLo = y
                } else {
                    hi = mid
                }
            }
            return (lo + hi) / 2
        }

        /**
         * Probability that the P&L is positive at the settlement date, the underlying following a
         * lognormal law from the current price with the given volatility over the position days.
         */
        fun profitProbability(breakEvens: DoubleArray): Double {
            val s0 = param.stockCurrentPrice ?: return 0.0
            val sigma = param.stockVolatility ?: return 0.0
            val days = param.positionDays ?: return 0.0
            if (s0 <= 0 || sigma <= 0 || days <= 0) return 0.0
            val t = days / DAYS_PER_YEAR
            val mu = ln(s0) + (r - q - sigma * sigma / 2) * t
            val sd = sigma * sqrt(t)
            fun cdf(x: Double) = if (x <= 0) 0.0 else if (x.isInfinite()) 1.0 else normCdf((ln(x) - mu) / sd)

            val bounds = listOf(0.0) + breakEvens.filter { it > 0 } + listOf(Double.POSITIVE_INFINITY)
            var probability = 0.0
            for (i in 0 until bounds.size - 1) {
                val a = bounds[i]
                val b = bounds[i + 1]
                val probe = when {
                    b.isInfinite() -> if (a > 0) a * 2 else referencePrice() * 2
                    else -> (a + b) / 2
                }
                if (pnl(probe) > 0) probability += cdf(b) - cdf(a)
            }
            return probability.coerceIn(0.0, 1.0)
        }
    }

    // endregion

    // region pricing

    fun intrinsic(isCall: Boolean, s: Double, k: Double) = if (isCall) max(s - k, 0.0) else max(k - s, 0.0)

    private fun intrinsicDelta(isCall: Boolean, s: Double, k: Double) =
        if (isCall) (if (s > k) 1.0 else 0.0) else (if (s < k) -1.0 else 0.0)

    /** Option value per share; t in years, rates and volatility as fractions. */
    fun price(isCall: Boolean, american: Boolean, s: Double, k: Double, r: Double, q: Double, vol: Double, t: Double): Double {
        if (s.isNaN() || k.isNaN() || vol.isNaN() || t.isNaN()) return Double.NaN
        if (t <= 0) return intrinsic(isCall, s, k)
        if (s <= 0) return if (isCall) 0.0 else if (american) k else k * exp(-r * t)
        val european = blackScholes(isCall, s, k, r, r - q, vol, t)
        if (!american) return european
        return max(baw(isCall, s, k, r, r - q, vol, t, european), intrinsic(isCall, s, k))
    }

    /** Generalized Black-Scholes with cost of carry b (b = r - q). */
    private fun blackScholes(isCall: Boolean, s: Double, k: Double, r: Double, b: Double, vol: Double, t: Double): Double {
        val sd = vol * sqrt(t)
        if (sd <= 0) {
            val forward = s * exp((b - r) * t) - k * exp(-r * t)
            return if (isCall) max(forward, 0.0) else max(-forward, 0.0)
        }
        val d1 = (ln(s / k) + (b + vol * vol / 2) * t) / sd
        val d2 = d1 - sd
        return if (isCall) {
            s * exp((b - r) * t) * normCdf(d1) - k * exp(-r * t) * normCdf(d2)
        } else {
            k * exp(-r * t) * normCdf(-d2) - s * exp((b - r) * t) * normCdf(-d1)
        }
    }

    /** Barone-Adesi and Whaley approximation of an American option. */
    private fun baw(isCall: Boolean, s: Double, k: Double, r: Double, b: Double, vol: Double, t: Double, european: Double): Double {
        // a call on an asset without yield (b >= r) is never exercised early; nor is a put at r <= 0
        if (isCall && b >= r) return european
        if (!isCall && r <= 0) return european
        val v2 = vol * vol
        val n = 2 * b / v2
        val kk = 1 - exp(-r * t)
        // m / K tends to 2 / (vol^2 t) as r tends to 0
        val mOverK = if (abs(r) < 1e-12) 2 / (v2 * t) else (2 * r / v2) / kk
        val sd = vol * sqrt(t)
        fun d1(x: Double) = (ln(x / k) + (b + v2 / 2) * t) / sd
        val carry = exp((b - r) * t)
        return if (isCall) {
            val q2 = (-(n - 1) + sqrt((n - 1) * (n - 1) + 4 * mOverK)) / 2
            // seed (Barone-Adesi and Whaley): the perpetual boundary moved towards the strike
            val q2Inf = (-(n - 1) + sqrt((n - 1) * (n - 1) + 4 * 2 * r / v2)) / 2
            val sInf = k / (1 - 1 / q2Inf)
            val seed = k + (sInf - k) * (1 - exp(-(b * t + 2 * sd) * k / (sInf - k)))
            val sStar = criticalPrice(k, seed) { x ->
                val c = blackScholes(true, x, k, r, b, vol, t)
                val nd1 = normCdf(d1(x))
                val g = x - k - c - (1 - carry * nd1) * x / q2
                val gPrime = (1 - 1 / q2) * (1 - carry * nd1) + carry * normPdf(d1(x)) / (sd * q2)
                g to gPrime
            }
            if (sStar.isNaN()) european
            else if (s >= sStar) s - k
            else european + (sStar / q2) * (1 - carry * normCdf(d1(sStar))) * (s / sStar).pow(q2)
        } else {
            val q1 = (-(n - 1) - sqrt((n - 1) * (n - 1) + 4 * mOverK)) / 2
            val q1Inf = (-(n - 1) - sqrt((n - 1) * (n - 1) + 4 * 2 * r / v2)) / 2
            val sInf = k / (1 - 1 / q1Inf)
            val seed = sInf + (k - sInf) * exp((b * t - 2 * sd) * k / (k - sInf))
            val sStar = criticalPrice(k, seed) { x ->
                val p = blackScholes(false, x, k, r, b, vol, t)
                val nmd1 = normCdf(-d1(x))
                val g = k - x - p + (1 - carry * nmd1) * x / q1
                val gPrime = -1 + carry * nmd1 + (1 - carry * nmd1) / q1 + carry * normPdf(d1(x)) / (sd * q1)
                g to gPrime
            }
            if (sStar.isNaN()) european
            else if (s <= sStar) k - s
            else european - (sStar / q1) * (1 - carry * normCdf(-d1(sStar))) * (s / sStar).pow(q1)
        }
    }

    /** Newton's method for the early-exercise boundary from [seed]; NaN when it does not converge. */
    private inline fun criticalPrice(k: Double, seed: Double, f: (Double) -> Pair<Double, Double>): Double {
        var x = if (seed > 0 && seed.isFinite()) seed else k
        repeat(200) {
            val (g, gPrime) = f(x)
            if (!g.isFinite() || !gPrime.isFinite() || gPrime == 0.0) return Double.NaN
            val next = x - g / gPrime
            if (!(next > 0)) return Double.NaN
            if (abs(next - x) < 1e-9 * max(1.0, k)) return next
            x = next
        }
        return Double.NaN
    }

    /** Volatility at which the model price equals [target]; NaN when no volatility gives it. */
    fun impliedVol(isCall: Boolean, american: Boolean, s: Double, k: Double, r: Double, q: Double, t: Double, target: Double): Double {
        if (!(target > 0) || !(s > 0) || !(k > 0) || t <= 0) return Double.NaN
        var lo = MIN_VOL
        var hi = MAX_VOL
        if (target < price(isCall, american, s, k, r, q, lo, t) - 1e-12) return Double.NaN
        if (target > price(isCall, american, s, k, r, q, hi, t)) return Double.NaN
        repeat(100) {
            val mid = (lo + hi) / 2
            if (price(isCall, american, s, k, r, q, mid, t) < target) lo = mid else hi = mid
            if (hi - lo < 1e-8) return (lo + hi) / 2
        }
        return (lo + hi) / 2
    }

    /** A price below the lowest model value takes the lowest volatility, above the highest the highest. */
    private fun fallbackVol(isCall: Boolean, american: Boolean, s: Double, k: Double, r: Double, q: Double, t: Double, target: Double): Double {
        if (!(s > 0) || !(k > 0) || t <= 0 || target.isNaN()) return Double.NaN
        return if (target > price(isCall, american, s, k, r, q, MAX_VOL, t)) MAX_VOL else MIN_VOL
    }

    /** delta, gamma, theta (per day), vega (per 1% of volatility), rho (per 1% of rate), per share. */
    fun greeks(isCall: Boolean, american: Boolean, s: Double, k: Double, r: Double, q: Double, vol: Double, t: Double): DoubleArray {
        fun v(x: Double = s, sigma: Double = vol, time: Double = t, rate: Double = r) =
            price(isCall, american, x, k, rate, q, sigma, time)
        val h = s * 1e-3
        val v0 = v()
        val up = v(x = s + h)
        val down = v(x = max(s - h, 1e-12))
        val delta = (up - down) / (2 * h)
        val gamma = (up - 2 * v0 + down) / (h * h)
        val day = 1 / DAYS_PER_YEAR
        val theta = if (t > day) v(time = t - day) - v0 else intrinsic(isCall, s, k) - v0
        val dv = 0.01
        val vega = if (vol > dv) (v(sigma = vol + dv) - v(sigma = vol - dv)) / 2 else v(sigma = vol + dv) - v0
        val dr = 1e-4
        val rho = (v(rate = r + dr) - v(rate = r - dr)) / (2 * dr) / 100
        return doubleArrayOf(delta, gamma, theta, vega, rho)
    }

    // endregion

    // region maths and dates

    fun normPdf(x: Double) = exp(-x * x / 2) / sqrt(2 * Math.PI)

    /** Standard normal distribution function (West's double-precision algorithm). */
    fun normCdf(x: Double): Double {
        if (x.isNaN()) return Double.NaN
        val z = abs(x)
        val c = if (z > 37) 0.0 else {
            val e = exp(-z * z / 2)
            if (z < 7.07106781186547) {
                var n = 3.52624965998911e-02 * z + 0.700383064443688
                n = n * z + 6.37396220353165
                n = n * z + 33.912866078383
                n = n * z + 112.079291497871
                n = n * z + 221.213596169931
                n = n * z + 220.206867912376
                var d = 8.83883476483184e-02 * z + 1.75566716318264
                d = d * z + 16.064177579207
                d = d * z + 86.7807322029461
                d = d * z + 296.564248779674
                d = d * z + 637.333633378831
                d = d * z + 793.826512519948
                d = d * z + 440.413735824752
                e * n / d
            } else {
                var d = z + 0.65
                d = z + 4 / d
                d = z + 3 / d
                d = z + 2 / d
                d = z + 1 / d
                e / d / 2.506628274631
            }
        }
        return if (x > 0) 1 - c else c
    }

    /** {year, month (1-12), day} as days since 1970-01-01; null for a malformed date. */
    fun epochDay(date: IntArray): Long? {
        if (date.size < 3) return null
        val calendar = Calendar.getInstance(TimeZone.getTimeZone("UTC"))
        calendar.clear()
        calendar.set(date[0], date[1] - 1, date[2])
        return Math.floorDiv(calendar.timeInMillis, 86_400_000L)
    }

    private fun yearsBetween(from: IntArray, to: IntArray): Double? {
        val a = epochDay(from) ?: return null
        val b = epochDay(to) ?: return null
        return (b - a) / DAYS_PER_YEAR
    }

    private fun todayEpochDay(): Long {
        val now = Calendar.getInstance()
        return epochDay(intArrayOf(now.get(Calendar.YEAR), now.get(Calendar.MONTH) + 1, now.get(Calendar.DAY_OF_MONTH)))!!
    }

    // endregion
}
