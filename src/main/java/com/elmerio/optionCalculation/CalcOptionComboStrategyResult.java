package com.elmerio.optionCalculation;

/**
 * Result of a strategy calculation: one {@link Performance} per price of
 * {@link CalcOptionComboStrategyParam#getUnderlyingArray()}, in the same order, and the strategy's
 * extremes, break-even prices and probability of profit. Amounts are in the strategy's currency
 * for all its shares; an unbounded profit or loss is +/- infinity.
 */
public class CalcOptionComboStrategyResult {

    private Performance[] performances = new Performance[0];
    /** Largest profit (may be +infinity). */
    private double maxProfit = Double.NaN;
    /** Largest loss as the lowest P&L, a negative amount (may be -infinity). */
    private double maxLoss = Double.NaN;
    /** Underlying prices at which the P&L crosses zero, ascending. */
    private double[] breakEvens = new double[0];
    /** Probability (0-1) that the P&L is positive at the settlement date; 0 when not computed. */
    private double profitProbability;

    public CalcOptionComboStrategyResult() {
    }

    public CalcOptionComboStrategyResult(Performance[] performances, double maxProfit, double maxLoss,
                                         double[] breakEvens, double profitProbability) {
        this.performances = performances;
        this.maxProfit = maxProfit;
        this.maxLoss = maxLoss;
        this.breakEvens = breakEvens;
        this.profitProbability = profitProbability;
    }

    public Performance[] getPerformances() {
        return performances;
    }

    public double getMaxProfit() {
        return maxProfit;
    }

    public double getMaxLoss() {
        return maxLoss;
    }

    public double[] getBreakEvens() {
        return breakEvens;
    }

    public double getProfitProbability() {
        return profitProbability;
    }

    /**
     * The strategy at one underlying price: its P&L and its greeks (delta and gamma per unit of the
     * underlying, theta per day, vega per 1% of volatility, rho per 1% of the rate).
     */
    public static class Performance {
        private final double pnl;
        private final double delta;
        private final double gamma;
        private final double theta;
        private final double vega;
        private final double rho;

        public Performance(double pnl, double delta, double gamma, double theta, double vega, double rho) {
            this.pnl = pnl;
            this.delta = delta;
            this.gamma = gamma;
            this.theta = theta;
            this.vega = vega;
            this.rho = rho;
        }

        public double getPnl() {
            return pnl;
        }

        public double getDelta() {
            return delta;
        }

        public double getGamma() {
            return gamma;
        }

        public double getTheta() {
            return theta;
        }

        public double getVega() {
            return vega;
        }

        public double getRho() {
            return rho;
        }
    }
}
