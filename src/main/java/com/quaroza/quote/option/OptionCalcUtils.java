/*
 * Prices options and derives their risk figures, implied volatility, time value and break-even
 * odds for quote display. The closed-form European prices (call, put) and the normal helpers n and
 * N feed both Barone-Adesi-Whaley American approximations, which the bisection solvers
 * getVolatilityCall and getVolatilityPut call repeatedly. calcOptionIndex is the main entry point:
 * it sends the Greeks and implied volatility to OptionCalculationUtils and then adds time value,
 * premium rate and profit odds from the local helpers. The static block runs
 * OptionCalculationUtils.init once at class load, before any method here runs.
 */
package com.quaroza.quote.option;

import base.stock.data.Region;
import base.stock.data.contract.OptRight;
import base.stock.tools.L;
import base.stock.tools.NumberUtil;
import base.stock.tools.TimeUtil;
import base.stock.tools.data.CollectionUtil;

import com.quaroza.kernel.data.IBContract;
import com.quaroza.kernel.data.quote.BaseQuoteTime;
import com.quaroza.kernel.data.quote.OptionDetail;
import com.quaroza.kernel.data.quote.OptionIndex;
import com.quaroza.kernel.data.quote.OptionResult;
import com.quaroza.kernel.data.quote.StockMarket;
import com.elmerio.optionCalculation.OptionCalculationUtils;
import com.elmerio.optionCalculation.OptionIndexResult;

import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;

public class OptionCalcUtils {
    /**
     * Convergence tolerance shared by both Newton loops, for the residual g and its slope gprime.
     */
    static double ACCURACY = 0.000001;

    static {
        init();
    }

    /**
     * Standard normal density; the American approximations use it as the slope of N in their
     * Newton steps.
     */
    public static double n(double x) { return (1 / Math.sqrt(2 * Math.PI)) * Math.exp(-x * x / 2); }

    /**
     * Cumulative standard normal by polynomial approximation. It works on |z| and reflects
     * negative inputs as 1 - N(|z|). Example: N(0) gives t = 1 and a coefficient sum of about
     * 1.2533, which times b of about 0.39894 is 0.5, so the result is 0.5.
     */
    static double N(double z) {
        if (z > 6.0) { return 1.0; } // this guards against overflow
        if (z < -6.0) { return 0.0; }
        double b1 = 0.31938153;
        double b2 = -0.356563782;
        double b3 = 1.781477937;
        double b4 = -1.821255978;
        double b5 = 1.330274429;
        double p = 0.2316419;
        double c2 = 0.3989423;
        double a = Math.abs(z);
        double t = 1.0 / (1.0 + a * p);
        // b is the standard normal density at z, the same value n(z) returns, with c2 as the
        // leading factor.
        double b = c2 * Math.exp((-z) * (z / 2.0));
        double n = ((((b5 * t + b4) * t + b3) * t + b2) * t + b1) * t;
        n = 1.0 - b * n;
        if (z < 0.0) { n = 1.0 - n; }
        return n;
    }

    /**
     * 看涨期权
     * <p>
     * * @param S 股票当前价格
     * * @param X 行权价
     * * @param r 利率
     * * @param q 分红率
     * * @param sigma 波动率
     * * @param time 期限
     */
    public static double call(double S, double X, double r, double q, double sigma, double time) {
        // European call with continuous yield q; the American call approximation passes q = r - b,
        // so r - q here equals the cost of carry b.
        double sigma_sqr = Math.pow(sigma, 2);
        double time_sqrt = Math.sqrt(time);
        double d1 = (Math.log(S / X) + (r - q + 0.5 * sigma_sqr) * time) / (sigma * time_sqrt);
        double d2 = d1 - sigma * time_sqrt;
        return Math.exp(-q * time) * S * N(d1) - Math.exp(-r * time) * X * N(d2);
    }

    /**
     * 看跌期权
     * <p>
     * * @param S 标的股票当前价格
     * * @param K 行权价格
     * * @param r 利率
     * * @param q 分红率
     * * @param sigma 波动率
     * * @param time 距离交割的日期
     */
    public static double put(double S, double K, double r, double q, double sigma, double time) {
        double sigma_sqr = Math.pow(sigma, 2);
        double time_sqrt = Math.sqrt(time);
        double d1 = (Math.log(S / K) + (r - q + 0.5 * sigma_sqr) * time) / (sigma * time_sqrt);
        double d2 = d1 - sigma * time_sqrt;
        // Put value computed as K e^(-rT) N(-d2) - S e^(-qT) N(-d1), using the same d1 and d2 as
        // the call.
        double d = Math.exp(-r * time) * K * N(-d2);
        double d3 = Math.exp(-q * time) * S;
        return d - (N(-d1) * d3);
    }

    /**
     * American Options Approximated (Barone-Adesi and Whaley).
     * <p>
     * The Barone-Adesi and Whaley approximation of an American call option
     *
     * @param S     标的股票价格
     * @param X     行权价格
     * @param r     利率 0-1
     * @param b     cost of carry; b=r-q
     * @param sigma 波动率
     * @param time  距离交割日的期限
     */
    public static double optionPriceAmericanCallApproximatedBaw(double S, double X, double r, double b, double sigma, double time) {
        // Sigma and time are divisors below, so both must be positive for finite results.
        double sigma_sqr = sigma * sigma;
        double time_sqrt = Math.sqrt(time);

        // Calculation of seed value, Si
        double nn = 2 * b / sigma_sqr;
        double m = 2 * r / sigma_sqr;
        // K is 1 - e^(-rT). When r is 0, K is 0 and 4*m/K is 0/0, so q2 is NaN.
        double K = 1 - Math.exp(-r * time);
        double q2 = (-(nn - 1) + Math.sqrt(Math.pow((nn - 1), 2) + 4 * m / K)) * 0.5;
        double q2_inf = (-(nn - 1) + Math.sqrt(Math.pow((nn - 1), 2) + 4 * m)) * 0.5;
        // S_star_inf is the critical price when expiry is infinitely far away; the seed S_seed
        // lies between X and this value.
        double S_star_inf = X / (1 - 1 / q2_inf);
        double h2 = -(b * time + 2 * sigma * time_sqrt) * (X / (S_star_inf - X));
        double S_seed = X + (S_star_inf - X) * (1 - Math.exp(h2));

        // Iteration: Newton Raphson algorithm to solve for the critical commodity price for the call.
        int no_iterations = 0;
        double Si = S_seed;
        double g = 1;
        double gprime = 1;
        // Newton iteration solving g(Si) = 0, where Si is the spot price above which early
        // exercise is optimal. It stops when |g| or |gprime| is at most ACCURACY, after 500 steps,
        // or when Si turns non-positive or NaN.
        while (Math.abs(g) > ACCURACY && Math.abs(gprime) > ACCURACY) {
            if (no_iterations >= 500 || !(Si > 0.0) || Double.isNaN(Si)) { // 防止无限循环
                break;
            }
            no_iterations++;
            double c = call(Si, X, r, r - b, sigma, time);
            double d1 = (Math.log(Si / X) + (b + sigma_sqr * 0.5) * time) / (sigma * time_sqrt);

            g = (1 - 1 / q2) * Si - X - c + 1 / q2 * Si * Math.exp((b - r) * time) * N(d1);
            gprime = (1 - 1 / q2) * (1 - Math.exp((b - r) * time) * N(d1)) + 1
                    / q2 * Math.exp((b - r) * time) * n(d1) * (1 / (sigma * time_sqrt));

            Si = Si - g / gprime;
        }
        double S_star;
        // If the residual never got within tolerance, the seed is used instead of the last Newton
        // guess.
        if (Math.abs(g) > ACCURACY) {
            S_star = S_seed;
        } else {
            S_star = Si;
        }

        double c = call(S, X, r, r - b, sigma, time);
        double C;
        // At or above the critical price the call is worth its exercise value; below it, the value
        // is the European price plus the early-exercise premium A2 times (S/S_star)^q2.
        if (S >= S_star) {
            C = S - X;
        } else {
            double d1 = (Math.log(S_star / X) + (b + 0.5 * sigma_sqr) * time) / (sigma * time_sqrt);
            double A2 = (S_star / q2) * (1 - Math.exp((b - r) * time) * N(d1));
            C = c + (Math.pow((S / S_star), q2) * A2);
        }

        if (Double.isNaN(C)) {
            // fall back to the generalized Black-Scholes price
            C = c;
        }

        // Taking the max ensures the American price never falls below the European price c.
        return Math.max(C, c);
    }

    /**
     * Put version of the approximation. It uses the negative root q1, a critical price S_star_star
     * below the strike, and Newton steps like those of the call, with the same 500-step and
     * non-positive/NaN stops.
     */
    public static double optionPriceAmericanPutApproximatedBaw(double S, double X, double r, double b, double sigma, double time) {
        double sigma_sqr = sigma * sigma;
        double time_sqrt = Math.sqrt(time);

        // Calculation of seed value, Si
        double M = 2 * r / sigma_sqr;
        double NN = 2 * b / sigma_sqr;
        double K = 1 - Math.exp(-r * time);
        double q1 = (-(NN - 1) - Math.sqrt(Math.pow((NN - 1), 2) + (4 * M / K))) * 0.5;
        double q1_inf = (-(NN - 1) - Math.sqrt(Math.pow((NN - 1), 2) + 4 * M)) * 0.5;
        // S_star_star_inf is the critical put price for an infinitely distant expiry; S_seed is
        // blended from it and X through h1.
        double S_star_star_inf = X / (1 - 1 / q1_inf);
        double h1 = (b * time - 2 * sigma * time_sqrt) * (X / (X - S_star_star_inf));
        double S_seed = S_star_star_inf + (X - S_star_star_inf) * Math.exp(h1);

        // Iteration: Newton Raphson algorithm to solve for the critical commodity price for the put.
        double Si = S_seed;
        double g = 1;
        double gprime = 1;
        int no_iterations = 0;
        while (Math.abs(g) > ACCURACY && Math.abs(gprime) > ACCURACY) {
            if (no_iterations >= 500 || !(Si > 0.0) || Double.isNaN(Si)) { // 防止无限循环
                break;
            }
            no_iterations++;
            double p = put(Si, X, r, r - b, sigma, time);
            double d1 = (Math.log(Si / X) + (b + sigma_sqr * 0.5) * time) / (sigma * time_sqrt);

            g = X - Si - p + (1 - Math.exp((b - r) * time) * N(-d1)) * Si / q1;
            gprime = (1 / q1 - 1) * (1 - Math.exp((b - r) * time) * N(-d1)) + 1 / q1
                    * Math.exp((b - r) * time) * (1 / (sigma * time_sqrt)) * n(-d1);
            Si = Si - g / gprime;
        }
        double S_star_star = Si;
        // A residual left above tolerance falls back to the seed, as in the call.
        if (Math.abs(g) > ACCURACY) {
            S_star_star = S_seed;
        }

        double p = put(S, X, r, r - b, sigma, time);
        double P;
        // Above the critical price the put is the European price plus the premium
        // A1*(S/S_star_star)^q1. At or below it, the put is worth X - S.
        if (S > S_star_star) {
            double d1 = (Math.log(S_star_star / X) + (b + 0.5 * sigma_sqr) * time) / (sigma * time_sqrt);
            double A1 = -(S_star_star / q1) * (1 - Math.exp((b - r) * time) * N(-d1));
            P = p + A1 * Math.pow((S / S_star_star), q1);
        } else {
            P = X - S;
        }

        P = Math.max(P, p);

        return P;
    }

    /**
     * 看涨利润率
     */
    public static String optionBuyCallProfitRate(double S, double K, double p, double r, double sigma, double time) {
        double time_sqrt = Math.sqrt(time);
        // Odds that the underlying ends above the break-even K + p, taken as N(ln(S/(K+p)) /
        // (sigma*sqrt(T))) with no drift term. Example: S = 100, K = 95, p = 5 gives ln 1 = 0 and
        // N(0) = 0.5, so about 50%.
        double d1 = Math.log(S / (K + p));
        double d2 = sigma * time_sqrt;
        return NumberUtil.doubleToPercentageString(N(d1 / d2));
    }

    /**
     * 看跌利润率
     */
    public static String optionBuyPutProfitRate(double S, double K, double p, double r, double sigma, double time) {
        double time_sqrt = Math.sqrt(time);
        // Put break-even is K - p; 1 - N(...) gives the odds of ending below it. p must stay below
        // K so the log argument is positive.
        double d1 = Math.log(S / (K - p));
        double d2 = sigma * time_sqrt;
        double result = N(d1 / d2);
        return NumberUtil.doubleToPercentageString(1 - result);
    }

    /**
     * Bisection on volatility over [0, 5]. The first guess is 2.5, and each step keeps the half
     * whose BAW price brackets target. It stops once the price is within 0.001 of target or after
     * 100 halvings, and returns the last midpoint tried. A target that the price at volatility 5
     * cannot reach leaves the search near the upper bound.
     */
    public static double getVolatilityCall(double target, double S, double X, double r, double b, double time) {
        double min = 0;
        double max = 5.0;
        double x = 1000;
        double sig = min;
        int maxCount = 100;
        while (Math.abs(x - target) > 0.001) {
            if (maxCount <= 0) {
                break;
            }
            maxCount--;
            sig = (min + max) / 2;
            x = optionPriceAmericanCallApproximatedBaw(S, X, r, b, sig, time);
            if (x < target) {
                min = sig;
            } else if (x > target) {
                max = sig;
            }
        }
        return sig;
    }

    /**
     * 时间价值
     */
    public static String getTimeValueCallString(double strike, double spot, double price) {
        double res = getTimeValueCall(strike, spot, price);
        return NumberUtil.formatPrice(res);
    }

    /**
     * Time value is the premium minus intrinsic value. Example: strike 100, spot 110, price 12
     * gives 12 + 100 - 110 = 2. When the strike is above the spot (out of the money), the whole
     * price is returned.
     */
    public static double getTimeValueCall(double strike, double spot, double price) {
        double res;
        if (strike > spot) {
            res = price;
        } else {
            res = price + strike - spot;
        }
        return res;
    }

    /**
     * 时间价值
     */
    public static String getTimeValuePutString(double strike, double spot, double price) {
        double res = getTimeValuePut(strike, spot, price);
        return NumberUtil.formatPrice(res);
    }

    /**
     * Put counterpart. Example: strike 100, spot 90, price 12 gives 12 - (100 - 90) = 2. When the
     * strike is below the spot, the whole price is time value.
     */
    public static double getTimeValuePut(double strike, double spot, double price) {
        double res;
        if (strike < spot) {
            res = price;
        } else {
            res = price - (strike - spot);
        }
        return res;
    }

    /**
     * Same bisection as getVolatilityCall, but priced with the American put approximation.
     */
    public static double getVolatilityPut(double target, double S, double X, double r, double b, double time) {
        double min = 0;
        double max = 5.0;
        double x = 1000;
        double sig = min;
        int maxCount = 100;
        while (Math.abs(x - target) > 0.001) {
            if (maxCount <= 0) {
                break;
            }
            maxCount--;
            sig = (min + max) / 2;
            x = optionPriceAmericanPutApproximatedBaw(S, X, r, b, sig, time);
            if (x < target) {
                min = sig;
            } else if (x > target) {
                max = sig;
            }
        }
        return sig;
    }

    /**
     * BLACK-SCHOLES只有欧式期权才可以用.
     */
    public static OptionIndex optionPricePartialsCallBlackScholes(double S, double K, double r, double sigma, double time) {
        double time_sqrt = Math.sqrt(time);
        // This d1 equals the usual (ln(S/K) + (r + sigma^2/2) T) / (sigma sqrt T) with no dividend
        // yield, written as two terms.
        double d1 = (Math.log(S / K) + r * time) / (sigma * time_sqrt) + 0.5 * sigma * time_sqrt;
        double d2 = d1 - sigma * time_sqrt;
        double Delta = N(d1);
        double Gamma = n(d1) / (S * sigma * time_sqrt);
        double Theta = ((-S) * sigma * n(d1)) / (2 * time_sqrt) - r * K * Math.exp(-r * time) * N(d2);
        // to get theta per day divide by 365
        Theta = Theta / 365;
        double Vega = S * time_sqrt * n(d1);
        // to get vega per 1% change in vol divide by 100
        Vega = Vega / 100;
        // Rho is K T e^(-rT) N(d2), per unit change in r; unlike Theta and Vega, it is not
        // rescaled.
        double d = Math.exp(-r * time) * (K * time);
        double Rho = N(d2) * d;
        return new OptionIndex(Delta, Gamma, Theta, Vega, Rho);
    }

    /**
     * BLACK-SCHOLES只有欧式期权才可以用
     */
    public static OptionIndex optionPricePartialsPutBlackScholes(double S, double K, double r, double sigma, double time) {
        double time_sqrt = Math.sqrt(time);
        double d1 = (Math.log(S / K) + r * time) / (sigma * time_sqrt) + 0.5 * sigma * time_sqrt;
        double d2 = d1 - sigma * time_sqrt;
        // Put delta is N(d1) - 1, written as -N(-d1); Gamma and Vega match the call.
        double Delta = -N(-d1);
        double Gamma = n(d1) / (S * sigma * time_sqrt);
        double Theta = (-S) * sigma * n(d1) / (2 * time_sqrt) + r * K * Math.exp(-r * time) * N(-d2);
        // to get theta per day divide by 365
        Theta /= 365;
        double Vega = S * time_sqrt * n(d1);
        // to get vega per 1% change in vol divide by 100
        Vega /= 100;
        double Rho = -K * time * Math.exp(-r * time) * N(-d2);
        return new OptionIndex(Delta, Gamma, Theta, Vega, Rho);
    }

    /**
     * 看跌时收益率
     */
    public static String calcPutPremiumRate(double opPrice, double stockPrice, double strike) {
        // Example: strike 100, option price 3, stock 95 gives (100 - 3 - 95) / 95, about 2.1%,
        // before formatting.
        return NumberUtil.doubleToPercentageString((strike - opPrice - stockPrice) / stockPrice);
    }

    /**
     * 看涨时收益率
     */
    public static String calcCallPremiumRate(double opPrice, double stockPrice, double strike) {
        // Example: strike 100, option price 5, stock 98 gives (100 + 5 - 98) / 98, about 7.1%,
        // before formatting.
        return NumberUtil.doubleToPercentageString((strike + opPrice - stockPrice) / stockPrice);
    }

    public static Calendar longToDate(long currentTime) {
        Calendar c = Calendar.getInstance();
        // The time zone is set before the instant so that the fields cleared below truncate to
        // midnight New York time, not the JVM default zone.
        c.setTimeZone(TimeZone.getTimeZone("America/New_York"));
        c.setTimeInMillis(currentTime);
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c;
    }

    /**
     * Also run by the static block at class load; calling it again repeats
     * OptionCalculationUtils.init.
     */
    public static void init() {
        OptionCalculationUtils.init();
    }

    /**
     * Delegates to OptionCalculationUtils with the expiry formatted as yyyy/MM/dd.
     */
    public static double optionPriceAmericanBaw(boolean isIndex, OptRight type, double S, double strike, double r, double q,
                                                double sigma, long expiryLong, String currentTime) {
        // The option right goes over as its integer value, and currentTime is passed through
        // unchanged as a string.
        return OptionCalculationUtils.optionPriceAmericanBaw(isIndex, type.getIntValue(), S, strike, r, q, sigma,
                currentTime, TimeUtil.toString(expiryLong, "yyyy/MM/dd"));
    }

    /**
     * @param expiryLong           合约到期时间
     * @param ratesBonds           利率
     * @param latestPrice          标的股票最新的价格
     * @param targetPrice          交易的成交价
     * @param dividendRate         分红率
     * @param strike               行权价格
     * @param type                 CALL/PUT
     * @param region               期权归属的市场
     * @param optionLatestPrice    option最新价
     */
    public static OptionResult calcOptionIndex(boolean isIndex, List<List<Long>> openAndCloseTimeList, long expiryLong,
                                               double ratesBonds, double latestPrice, double targetPrice, double dividendRate,
                                               double strike, OptRight type, Region region, double optionLatestPrice) {
        String debugData = "过期日(北京时间):" + TimeUtil.toFullTime(expiryLong, "Asia/Shanghai") + " " + expiryLong +
                " \n 利率:" + ratesBonds + "\n 最新价:" + latestPrice + "\n 目标价:" + targetPrice + "\n 分红率:" + dividendRate +
                "\n 行权价:" + strike + "\n 类型:" + type + "\n 市场:" + region;
        L.e(debugData);
        // The clock is read from the quote server time field, not the local system clock.
        long currentTime = BaseQuoteTime.serverTime;

        OptionResult result = new OptionResult();
        result.setStrike(strike);
        // if targetPrice not exist, use last price
        if (targetPrice <= 0.0) {
            targetPrice = optionLatestPrice;
        }

        // The option counts as live until the start of the day after expiry in the region's time
        // zone, so analytics are still produced on expiry day after the close.
        if (currentTime <= expiryLong + diffFromCloseToNextDay(expiryLong, region)) {
            String settlementDateStr = getTimeParams(openAndCloseTimeList, region, currentTime);
            OptionIndexResult optionIndexResult = OptionCalculationUtils.calcOptionIndex(isIndex, type.getIntValue(), latestPrice,
                    strike, ratesBonds, targetPrice, dividendRate, settlementDateStr, TimeUtil.toString(expiryLong, "yyyy/MM/dd"));
            result.setIndex(new OptionIndex(optionIndexResult.getDelta(), optionIndexResult.getGamma(), optionIndexResult.getTheta(), optionIndexResult.getVega(), optionIndexResult.getRho()));
            // A volatility of 0 from the library is treated as unavailable and stored as NaN; the
            // profit-rate helpers below then receive NaN as sigma.
            result.setImpliedVolailty(optionIndexResult.getVol() == 0.0 ? Double.NaN : optionIndexResult.getVol());
            // time to expiry in years
            Calendar settlementDate = longToDate(currentTime);
            Calendar expirationDate = longToDate(expiryLong);
            // One day is added so the expiry day itself counts. Example: current time and expiry
            // fall on the same New York day, giving 1 day, 86,400,000 ms, and 1/365, about 0.00274
            // years.
            expirationDate.add(Calendar.DAY_OF_MONTH, 1);
            result.setTimeDistance((expirationDate.getTimeInMillis() - settlementDate.getTimeInMillis())
                    / 8.64E07F / 365.0f);
            // Time value, premium rate and profit rate are set only for PUT and CALL; any other
            // right leaves them at the OptionResult defaults.
            if (type == OptRight.PUT) {
                result.setTimeValue(getTimeValuePut(strike, latestPrice, targetPrice));
                result.setPremiumRate(calcPutPremiumRate(targetPrice, latestPrice, strike));
                result.setProfitRate(optionBuyPutProfitRate(latestPrice, strike, targetPrice, ratesBonds, result.getImpliedVolailty(), result.getTimeDistance()));
            } else if (type == OptRight.CALL) {
                result.setTimeValue(getTimeValueCall(strike, latestPrice, targetPrice));
                result.setPremiumRate(calcCallPremiumRate(targetPrice, latestPrice, strike));
                result.setProfitRate(optionBuyCallProfitRate(latestPrice, strike, targetPrice, ratesBonds, result.getImpliedVolailty(), result.getTimeDistance()));
            }
        } else {
            // already expired
            result.setImpliedVolailty(Double.NaN);
            // Expired options keep their strike but get NaN for volatility and all five Greeks,
            // and no time distance or rates.
            result.setIndex(new OptionIndex(Double.NaN, Double.NaN, Double.NaN, Double.NaN, Double.NaN));
        }
        return result;
    }

    /**
     * Milliseconds from closeTime to the start of the next day in the region's time zone.
     */
    public static long diffFromCloseToNextDay(long closeTime, Region region) {
        // Example: for a 16:00 close, with the next day starting at local midnight, the result is
        // 8 hours, 28,800,000 ms.
        long nextDay = TimeUtil.getNextDayTime(closeTime, TimeUtil.getTimeZoneByRegion(region));
        return nextDay - closeTime;
    }

    /**
     * Picks the valuation date string passed to the library as the settlement date. During trading
     * hours it uses the previous calendar day in the region's zone. With no session data it uses
     * today. Otherwise it uses today when the time falls between the first open and the start of
     * the day after the last close, and the previous day when it does not.
     */
    public static String getTimeParams(List<List<Long>> openAndCloseTimeList, Region region, long currentTime) {
        if (StockMarket.OpenAndCloseTime.isInTradingTime(currentTime, openAndCloseTimeList)) {
            // 当前是交易时间
            long dateMs = TimeUtil.getStartTimeOfDay(currentTime, TimeUtil.getTimeZoneByRegion(region)) - 24 * 3600000;
            return TimeUtil.toString(dateMs, "yyyy/MM/dd", TimeUtil.getTimeZoneByRegion(region));
        } else if (openAndCloseTimeList.isEmpty() || openAndCloseTimeList.get(0).isEmpty()) {
            long dateMs = TimeUtil.getStartTimeOfDay(currentTime, TimeUtil.getTimeZoneByRegion(region));
            return TimeUtil.toString(dateMs, "yyyy/MM/dd", TimeUtil.getTimeZoneByRegion(region));
        } else {
            Long openTime = openAndCloseTimeList.get(0).get(0);
            List<Long> longs = openAndCloseTimeList.get(openAndCloseTimeList.size() - 1);
            Long closeTime = longs.get(longs.size() - 1);
            // Both bounds are strict, so a time exactly at the first open falls into the
            // previous-day branch.
            if (currentTime > openTime && currentTime < closeTime + diffFromCloseToNextDay(closeTime, region)) {
                long dateMs = TimeUtil.getStartTimeOfDay(currentTime, TimeUtil.getTimeZoneByRegion(region));
                return TimeUtil.toString(dateMs, "yyyy/MM/dd", TimeUtil.getTimeZoneByRegion(region));
            } else {
                long dateMs = TimeUtil.getStartTimeOfDay(currentTime, TimeUtil.getTimeZoneByRegion(region)) - 24 * 3600000;
                return TimeUtil.toString(dateMs, "yyyy/MM/dd", TimeUtil.getTimeZoneByRegion(region));
            }

        }
    }

    @Deprecated
    private static long getCurrentTimeWithRegion(Region region, long currentTime) {
        // Only US regions are adjusted; other regions get currentTime back unchanged.
        if (region.isUs()) {
            currentTime = TimeUtil.otherTimeZoneToBJTime(currentTime, "America/New_York");
        }
        return currentTime;
    }

    @Deprecated
    private static long getExpiryLong(List<List<Long>> openAndCloseTimeList, long expiryLong, Region region) {
        // With session data, the expiry moves to the final session's close (index 1 of the last
        // pair). On the server's current day that is the close itself. On any other day it is the
        // expiry day's start plus the close's time of day, for example 00:00 plus 16h.
        if (openAndCloseTimeList != null) {
            // 最后一段交易时间 - 收盘时间
            Long closeTime = openAndCloseTimeList.get(openAndCloseTimeList.size() - 1).get(1);
            if (TimeUtil.getStartTimeOfDay(BaseQuoteTime.getServerTime()) ==
                    TimeUtil.getStartTimeOfDay(expiryLong)) {
                // 当前时间和到期时间在同一天
                expiryLong = closeTime;
            } else {
                // 到期日当天开始时间 + 收盘时间的时间部分
                long diffTime = closeTime - TimeUtil.getStartTimeOfDay(closeTime);
                expiryLong = TimeUtil.getStartTimeOfDay(expiryLong) + diffTime;
            }
        }
        return expiryLong;
    }

    /**
     * 目标价
     */
    public static double calcTargetPrice(double bidPrice, double askPrice) {
        // Mid of bid and ask, where 0 means a missing side and the other side is used alone.
        // Example: bid 1.0, ask 1.2 gives 1.1; bid 0, ask 1.2 gives 1.2; both 0 gives 0.
        if (bidPrice == 0 || askPrice == 0) {
            if (bidPrice == 0) {
                return askPrice;
            } else {
                return bidPrice;
            }
        }
        return (bidPrice + askPrice) / 2;
    }

    /**
     * Intrinsic value of an in-the-money option.
     */
    public static String calcInstrinics(IBContract contract, double latestPrice) {
        // Hong Kong contracts are shown to three decimals, all others to two.
        int decimalCount = 2;
        if (contract.isHk()) {
            decimalCount = 3;
        }
        // A call is in the money when its strike is below the price, a put when its strike is
        // above it. The value is the absolute gap. At-the-money and out-of-the-money contracts
        // return the literal "0", not a formatted zero.
        if (contract.getRight() == OptRight.CALL && contract.getStrikeDouble() < latestPrice
                || contract.getRight() == OptRight.PUT && contract.getStrikeDouble() > latestPrice) {
            return NumberUtil.formatNumber(Math.abs(latestPrice - contract.getStrikeDouble()), decimalCount);
        } else {
            return "0";
        }
    }

    /**
     * Intrinsic value of a multi-leg option position, summed over its in-the-money legs.
     */
    public static String calcInstrinicsComplex(OptionDetail contract, double latestPrice) {
        int decimalCount = 2;
        if (contract.isHk()) {
            decimalCount = 3;
        }

        // Signed sum over the legs: bought legs add their in-the-money gap times leg size, and any
        // other direction string, null included, subtracts it. Example: buy a 100 call and sell a
        // 110 call, size 1 each, with the price at 115, gives 15 - 5 = 10.
        double value = 0.0;

        // Legs 0 and 1 are always read, so the position must have at least two legs.
        double strike = contract.getComplexStrikeDoubleFromPosition(0);
        String optRight = contract.getComplexOptRightFromPosition(0);
        // The leg right is a string compared with the enum's value, so a right that matches
        // neither CALL nor PUT adds nothing.
        if (OptRight.CALL.getValue().equals(optRight) && strike < latestPrice
                || OptRight.PUT.getValue().equals(optRight) && strike > latestPrice) {
            if ("buy".equals(contract.getComplexDirectionFromPosition(0))) {
                value += Math.abs(latestPrice - strike) * contract.getComplexOptSize(0);
            } else {
                value -= Math.abs(latestPrice - strike) * contract.getComplexOptSize(0);
            }
        }
        strike = contract.getComplexStrikeDoubleFromPosition(1);
        optRight = contract.getComplexOptRightFromPosition(1);
        if (OptRight.CALL.getValue().equals(optRight) && strike < latestPrice
                || OptRight.PUT.getValue().equals(optRight) && strike > latestPrice) {
            if ("buy".equals(contract.getComplexDirectionFromPosition(1))) {
                value += Math.abs(latestPrice - strike) * contract.getComplexOptSize(1);
            } else {
                value -= Math.abs(latestPrice - strike) * contract.getComplexOptSize(1);
            }
        }

        // A third and fourth leg are added only when getComplexRights holds at least three or four
        // entries.
        if (CollectionUtil.getCount(contract.getComplexRights()) >= 3) {
            strike = contract.getComplexStrikeDoubleFromPosition(2);
            optRight = contract.getComplexOptRightFromPosition(2);
            if (OptRight.CALL.getValue().equals(optRight) && strike < latestPrice
                    || OptRight.PUT.getValue().equals(optRight) && strike > latestPrice) {
                if ("buy".equals(contract.getComplexDirectionFromPosition(2))) {
                    value += Math.abs(latestPrice - strike) * contract.getComplexOptSize(2);
                } else {
                    value -= Math.abs(latestPrice - strike) * contract.getComplexOptSize(2);
                }
            }
        }

        if (CollectionUtil.getCount(contract.getComplexRights()) >= 4) {
            strike = contract.getComplexStrikeDoubleFromPosition(3);
            optRight = contract.getComplexOptRightFromPosition(3);
            if (OptRight.CALL.getValue().equals(optRight) && strike < latestPrice
                    || OptRight.PUT.getValue().equals(optRight) && strike > latestPrice) {
                if ("buy".equals(contract.getComplexDirectionFromPosition(3))) {
                    value += Math.abs(latestPrice - strike) * contract.getComplexOptSize(3);
                } else {
                    value -= Math.abs(latestPrice - strike) * contract.getComplexOptSize(3);
                }
            }
        }

        // Unlike calcInstrinics, a zero total is still formatted to the chosen decimal count, and
        // a net short position can give a negative value.
        return NumberUtil.formatNumber(value, decimalCount);
    }
}
