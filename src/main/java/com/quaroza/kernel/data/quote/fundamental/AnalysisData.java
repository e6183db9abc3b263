/*
 * Holds stock research data that Gson parses from JSON: an analyst price-target summary, news
 * sentiment, insider trades, analyst ratings, news items, price points and trading signals, plus
 * enums that map server strings to constants through SerializedName. The nested classes are plain
 * field holders, filled either by their static fromJson or listFromJson readers or as members of a
 * parent object. Their helper methods turn the raw numbers into display text, percentages and
 * colors through string and color resources. The validity checks only read fields and decide
 * whether a section has enough data to show. Apart from the setters, only the two
 * getShortDateString methods and removeInvalidSignal change an object after parsing.
 */
package com.quaroza.kernel.data.quote.fundamental;

import android.text.TextUtils;

import base.stock.tools.GsonHelper;
import base.stock.tools.NumberUtil;
import base.stock.tools.ResourceUtil;
import base.stock.tools.TimeUtil;
import base.stock.tools.data.CollectionUtil;

import com.google.gson.JsonElement;
import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;
import com.quaroza.kernel.data.quote.StockMarket;
import com.quaroza.tigerkernel.R;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 分析师预测
 */
public class AnalysisData {

    /**
     * Each of the four sections stays null when the JSON omits it; isValid reads only
     * analystOverview and newsSentiment.
     */
    public AnalystOverview analystOverview;
    public NewsSentiment newsSentiment;

    /**
     * Price points are kept in the order of the JSON array; nothing in this class sorts or filters
     * them.
     */
    public List<PriceTrendItem> priceTrendItems;

    /**
     * Insider data has its own validity checks and does not affect isValid.
     */
    public Insider insider;

    public AnalystOverview getAnalystOverview() {
        return analystOverview;
    }

    public void setAnalystOverview(AnalystOverview analystOverview) {
        this.analystOverview = analystOverview;
    }

    public NewsSentiment getNewsSentiment() {
        return newsSentiment;
    }

    public void setNewsSentiment(NewsSentiment newsSentiment) {
        this.newsSentiment = newsSentiment;
    }

    public List<PriceTrendItem> getPriceTrendItems() {
        return priceTrendItems;
    }

    public void setPriceTrendItems(List<PriceTrendItem> priceTrendItems) {
        this.priceTrendItems = priceTrendItems;
    }

    public Insider getInsider() {
        return insider;
    }

    public void setInsider(Insider insider) {
        this.insider = insider;
    }

    /**
     * True when the price target is non-zero (Math.abs lets a negative target count too) or the
     * news buzz has a positive weekly average or weekly count. For example, a target of 0 with a
     * buzz of average 0 and 3 items this week still passes, while a null overview and a null
     * newsSentiment give false.
     */
    public boolean isValid() {
        return (analystOverview != null && Math.abs(analystOverview.getPriceTarget()) > 0) || (newsSentiment != null && newsSentiment.getNewsBuzz() != null && newsSentiment.getNewsBuzz().isValid());
    }

    /**
     * <p>
     * 分析师综述
     */
    public static class AnalystOverview {

        /**
         * Gson fills these fields by name; buy, sell and hold are the counts behind the three
         * percent helpers and the count strings.
         */
        String ticker;
        String companyName;
        double priceTarget;
        double highPriceTarget;
        double lowPriceTarget;
        double priceTargetUpside;
        int buy;
        int sell;
        int hold;
        /**
         * The default applies only when the JSON has no consensus key, because Gson runs the
         * implicit no-argument constructor; an explicit JSON null still leaves the field null,
         * which is why the helpers below check for null.
         */
        Consensus consensus = Consensus.NULL;

        public String getTicker() {
            return ticker;
        }

        public void setTicker(String ticker) {
            this.ticker = ticker;
        }

        public String getCompanyName() {
            return companyName;
        }

        public void setCompanyName(String companyName) {
            this.companyName = companyName;
        }

        public double getPriceTarget() {
            return priceTarget;
        }

        public void setPriceTarget(double priceTarget) {
            this.priceTarget = priceTarget;
        }

        public double getHighPriceTarget() {
            return highPriceTarget;
        }

        public void setHighPriceTarget(double highPriceTarget) {
            this.highPriceTarget = highPriceTarget;
        }

        public double getLowPriceTarget() {
            return lowPriceTarget;
        }

        public void setLowPriceTarget(double lowPriceTarget) {
            this.lowPriceTarget = lowPriceTarget;
        }

        public double getPriceTargetUpside() {
            return priceTargetUpside;
        }

        public void setPriceTargetUpside(double priceTargetUpside) {
            this.priceTargetUpside = priceTargetUpside;
        }

        public int getBuy() {
            return buy;
        }

        public void setBuy(int buy) {
            this.buy = buy;
        }

        public int getSell() {
            return sell;
        }

        public void setSell(int sell) {
            this.sell = sell;
        }

        public int getHold() {
            return hold;
        }

        public void setHold(int hold) {
            this.hold = hold;
        }

        public Consensus getConsensus() {
            return consensus;
        }

        public void setConsensus(Consensus consensus) {
            this.consensus = consensus;
        }

        /**
         * Parses a single object; the list readers on the other classes take an array instead.
         */
        public static AnalystOverview fromJson(String json) {
            return GsonHelper.fromJson(json, AnalystOverview.class);
        }

        /**
         * Static, so it takes the instance to serialize as its argument rather than using this.
         */
        public static String toJson(AnalystOverview fundamental) {
            return GsonHelper.toJson(fundamental);
        }

        /**
         * Passes the raw target unchanged; rounding and grouping are left to
         * NumberUtil.formatPrice.
         */
        public String getPriceTargetString() {
            return NumberUtil.formatPrice(priceTarget);
        }

        public String getPriceTargetUpsideString() {
            // A positive upside picks the upside text, while zero or a negative value picks the
            // decline text. The sign is dropped and the number is joined to a percent sign with
            // Java's double-to-string, so -12.5 becomes "12.5%" and 8.0 becomes "8.0%".
            return ResourceUtil.getString(priceTargetUpside > 0 ? R.string.common_s_upside : R.string.common_s_space_for_decline, Math.abs(priceTargetUpside) + "%");
        }

        public String getConsensusString() {
            // A null consensus gives an empty string, while the NULL constant gives its own
            // resource text.
            return consensus != null? consensus.getName() : "";
        }

        public int getConsensusColor() {

            // Strong and plain ratings share one color per side; NULL, which the switch does not
            // list, and a null consensus both fall through to the hold color below.
            if (consensus != null) {
                switch (consensus) {
                    case STRONG_BUY:
                    case BUY:
                        return ResourceUtil.getColor(R.color.pie_chart_strong_buy);
                    case HOLD:
                        return ResourceUtil.getColor(R.color.pie_chart_hold);
                    case STRONG_SELL:
                    case SELL:
                        return ResourceUtil.getColor(R.color.pie_chart_strong_sell);
                }
            }

            return ResourceUtil.getColor(R.color.pie_chart_hold);
        }

        public String getBuyString() {
            // The label always comes from Consensus.BUY, whatever this overview's own consensus
            // is, followed by a space and the raw count; the hold and sell strings work the same
            // way.
            return Consensus.BUY.getName() + " " + buy;
        }

        public String getHoldString() {
            return Consensus.HOLD.getName() + " " + hold;
        }

        public String getSellString() {
            return Consensus.SELL.getName() + " " + sell;
        }

        public int getBuyPercent() {
            // Each percent is computed in float and then truncated toward zero, and the total is
            // floored at 1 so all-zero counts give 0 instead of dividing by zero. With buy 7, sell
            // 1 and hold 4 the total is 12, giving 58, 8 and 33, which sum to 99; the three values
            // are not forced to add up to 100.
            return (int) (100f * buy / Math.max((buy + sell + hold), 1));
        }

        public int getSellPercent() {
            return (int) (100f * sell / Math.max((buy + sell + hold), 1));
        }

        public int getHoldPercent() {
            return (int) (100f * hold / Math.max((buy + sell + hold), 1));
        }
    }

    /**
     * 新闻情绪
     */
    public static class NewsSentiment {
        /**
         * Any of these four parts is null when absent from the JSON; isNewsScoreValid, getLocate
         * and AnalysisData.isValid check for that before use.
         */
        StockAndSectorSentiment newsSentiment;
        NewsScore newsScore;
        List<String> wordCloud;
        NewsBuzz newsBuzz;

        public StockAndSectorSentiment getNewsSentiment() {
            return newsSentiment;
        }

        public void setNewsSentiment(StockAndSectorSentiment newsSentiment) {
            this.newsSentiment = newsSentiment;
        }

        public NewsScore getNewsScore() {
            return newsScore;
        }

        public void setNewsScore(NewsScore newsScore) {
            this.newsScore = newsScore;
        }

        public List<String> getWordCloud() {
            return wordCloud;
        }

        public void setWordCloud(List<String> wordCloud) {
            this.wordCloud = wordCloud;
        }

        public NewsBuzz getNewsBuzz() {
            return newsBuzz;
        }

        public void setNewsBuzz(NewsBuzz newsBuzz) {
            this.newsBuzz = newsBuzz;
        }

        public static NewsSentiment fromJson(String json) {
            return GsonHelper.fromJson(json, NewsSentiment.class);
        }

        public boolean isNewsScoreValid(){
            // Both scores default to -1.0 in NewsScore, so this is false when either score is
            // missing from the JSON, as well as when newsScore itself is null; a score of exactly
            // 0 counts as valid.
            return getNewsScore() != null && getNewsScore().getSectorScore() >= 0 && getNewsScore().getStockScoreValue() >= 0;
        }

        public double getLocate(){
            // Without newsScore this returns 0.0, but a NewsScore whose stock value was not sent
            // returns its -1.0 default; isNewsScoreValid tells the two cases apart.
            if (newsScore != null){
                return newsScore.getStockScoreValue();
            }
            return 0.0;
        }

        /**
         * Pairs the stock's own positive, neutral and negative scores with its sector's; the value
         * methods reduce each pair to a positive share that the string methods render.
         */
        public static class StockAndSectorSentiment {
            SentimentScore stockSentiment;
            SentimentScore sectorSentiment;
            public StockAndSectorSentiment(){}

            public SentimentScore getStockSentiment() {
                return stockSentiment;
            }

            public void setStockSentiment(SentimentScore stockSentiment) {
                this.stockSentiment = stockSentiment;
            }

            public SentimentScore getSectorSentiment() {
                return sectorSentiment;
            }

            public void setSectorSentiment(SentimentScore sectorSentiment) {
                this.sectorSentiment = sectorSentiment;
            }

            public String getStockSentimentString(String symbol) {
                // When both counts are exactly zero the text is built from fixed 0.00% pieces for
                // both sides, instead of the 100% negative share the general formula below would
                // give, since the value is 0.0 and one minus it is 1.
                if (stockSentiment != null && (stockSentiment.getNegative()== 0 && stockSentiment.getPositive() == 0)){
                    return  symbol +" 0.00%"  + Sentiment.POSITIVE.getName() + " 0.00%" + Sentiment.NEGATIVE.getName();
                }
                // The negative share is one minus the positive share, so neutral scores never
                // appear. With positive 30 and negative 10 the value is 0.75, and the text shows
                // what the NumberUtil formatter makes of 0.75 and 0.25.
                return  symbol +" "+ NumberUtil.doubleToPercentageString(getStockSentimentValue()) + Sentiment.POSITIVE.getName() + " " + NumberUtil.doubleToPercentageString( 1 - getStockSentimentValue()) + Sentiment.NEGATIVE.getName();
            }

            public String getSectorSentimentString() {
                // Same zero guard and formula as the stock text, with the sector-average label in
                // front instead of the caller's symbol.
                if (sectorSentiment != null && (sectorSentiment.getNegative()== 0 && sectorSentiment.getPositive() == 0)){
                    return  ResourceUtil.getString(R.string.common_sector_average_1) + " 0.00%"  + Sentiment.POSITIVE.getName() + " 0.00%" + Sentiment.NEGATIVE.getName();
                }
                return ResourceUtil.getString(R.string.common_sector_average_1) + " " + NumberUtil.doubleToPercentageString(getSectorSentimentValue())  + Sentiment.POSITIVE.getName() + " " +NumberUtil.doubleToPercentageString( 1 - getSectorSentimentValue()) + Sentiment.NEGATIVE.getName();
            }

            /**
             * positive/（positive+negative）
             */
            public double getStockSentimentValue() {
                // The sum is checked first so the division never has a zero denominator. Neutral
                // is left out, so positive 30, neutral 50 and negative 10 still give 0.75; null or
                // all-zero scores return 0.0.
                if (stockSentiment != null && stockSentiment.getNegative() + stockSentiment.getPositive() > 0) {
                    return stockSentiment.getPositive() / (stockSentiment.getNegative() + stockSentiment.getPositive());
                }

                return 0.0;
            }

            public double getSectorSentimentValue() {
                // Mirrors getStockSentimentValue for the sector scores, with the same 0.0 result
                // for null or all-zero input.
                if (sectorSentiment != null && sectorSentiment.getNegative() + sectorSentiment.getPositive() > 0) {
                    return sectorSentiment.getPositive() / (sectorSentiment.getNegative() + sectorSentiment.getPositive());
                }
                return 0.0;
            }

            public boolean isStockSentimentValid() {
                // Needs a positive score on at least one side; neutral alone does not make the
                // data valid.
                return stockSentiment != null && (stockSentiment.getPositive() > 0 || stockSentiment.getNegative() > 0);
            }

            public boolean isSectorSentimentValid() {
                return sectorSentiment != null && (sectorSentiment.getPositive() > 0 || sectorSentiment.getNegative() > 0);
            }
        }

        public static class SentimentScore {
            /**
             * Stored as doubles, so the share computed in StockAndSectorSentiment is
             * floating-point division rather than integer division.
             */
            double positive;
            double neutral;
            double negative;

            public SentimentScore() {

            }

            public double getPositive() {
                return positive;
            }

            public void setPositive(double positive) {
                this.positive = positive;
            }

            public double getNeutral() {
                return neutral;
            }

            public void setNeutral(double neutral) {
                this.neutral = neutral;
            }

            public double getNegative() {
                return negative;
            }

            public void setNegative(double negative) {
                this.negative = negative;
            }


        }

        public static class NewsBuzz {
            /**
             * The average is fractional while this week's figure is a whole count; both are
             * compared only against zero in isValid.
             */
            double weeklyAverage;
            int thisWeek;

            public NewsBuzz() {

            }

            public double getWeeklyAverage() {
                return weeklyAverage;
            }

            public void setWeeklyAverage(double weeklyAverage) {
                this.weeklyAverage = weeklyAverage;
            }

            public int getThisWeek() {
                return thisWeek;
            }

            public void setThisWeek(int thisWeek) {
                this.thisWeek = thisWeek;
            }

            public String getAvgNewsNumString(String symbol) {
                // Math.ceil rounds the average up and still yields a double, so 3.2 is handed to
                // the resource as 4.0; how that value is printed depends on the string resource.
                return ResourceUtil.getString(R.string.common_s_weekly_average_s, symbol, Math.ceil(weeklyAverage));
            }

            public String getThisWeekNewsNumString() {
                return ResourceUtil.getString(R.string.common_number_of_news_in_the_1, thisWeek);
            }

            public boolean isValid(){
                // True when either figure is positive; this is the branch that lets
                // AnalysisData.isValid pass with no analyst price target.
                return weeklyAverage > 0 || thisWeek > 0;
            }

        }

        public static class NewsScore {

            /**
             * Both scores start at -1.0 so a score absent from the JSON stays negative and fails
             * isNewsScoreValid; Gson keeps these initial values because the class has an implicit
             * no-argument constructor.
             */
            double stockScoreValue = -1.0;
            double sectorScore = -1.0;
            /**
             * The label form of the stock score, left at NULL when the JSON does not send it.
             */
            Sentiment stockScore = Sentiment.NULL;

            public double getStockScoreValue() {
                return stockScoreValue;
            }

            public void setStockScoreValue(double stockScoreValue) {
                this.stockScoreValue = stockScoreValue;
            }

            public double getSectorScore() {
                return sectorScore;
            }

            public void setSectorScore(double sectorScore) {
                this.sectorScore = sectorScore;
            }

            public Sentiment getStockScore() {
                return stockScore;
            }

            public void setStockScore(Sentiment stockScore) {
                this.stockScore = stockScore;
            }
        }

    }

    /**
     * 内部人行为判断
     */
    public static class Insider {

        /**
         * The signal and the lists are null when missing from the JSON; of these, only the monthly
         * list is guarded here, in isYearlyTransactionsValid.
         */
        ConfidenceSignal confidenceSignal;
        List<Transaction> transactions;

        List<YearlyTransaction> yearlyInsiderTransactions;

        double trend;

        public Insider() {
        }

        public static Insider fromJson(String json) {
            return GsonHelper.fromJson(json, Insider.class);
        }

        public ConfidenceSignal getConfidenceSignal() {
            return confidenceSignal;
        }

        public void setConfidenceSignal(ConfidenceSignal confidenceSignal) {
            this.confidenceSignal = confidenceSignal;
        }

        public List<Transaction> getTransactions() {
            return transactions;
        }

        public void setTransactions(List<Transaction> transactions) {
            this.transactions = transactions;
        }

        public List<YearlyTransaction> getYearlyInsiderTransactions() {
            return yearlyInsiderTransactions;
        }

        public void setYearlyInsiderTransactions(List<YearlyTransaction> yearlyInsiderTransactions) {
            this.yearlyInsiderTransactions = yearlyInsiderTransactions;
        }

        public double getTrend() {
            return trend;
        }

        public void setTrend(double trend) {
            this.trend = trend;
        }

        public boolean isYearlyTransactionsValid() {
            // A null or empty list is rejected before the loop, which would otherwise fail on a
            // null list.
            if (CollectionUtil.isEmpty(yearlyInsiderTransactions)) {
                return false;
            }

            // The flag records whether any month has activity; the final return also needs the
            // list to pass CollectionUtil.isEqual against 12, so both conditions must hold.
            boolean hasBuySellCount = false;
            // Stops at the first month with a non-zero plain buy or sell count; discretionary
            // counts are not looked at, so a year with only discretionary trades fails this check.
            for (YearlyTransaction yearlyTransaction : yearlyInsiderTransactions) {
                if (yearlyTransaction.getBuyCount() != 0 || yearlyTransaction.getSellCount() != 0) {
                    hasBuySellCount = true;
                    break;
                }
            }

            // 要有12个月份的
            return hasBuySellCount && CollectionUtil.isEqual(yearlyInsiderTransactions, 12);
        }

        /**
         * The overall score is kept as a raw string, while the sector and stock scores are numbers
         * compared against zero.
         */
        public static class ConfidenceSignal {

            String score;

            double sectorScore;

            double stockScore;

            public String getScore() {
                return score;
            }

            public void setScore(String score) {
                this.score = score;
            }

            public double getSectorScore() {
                return sectorScore;
            }

            public void setSectorScore(double sectorScore) {
                this.sectorScore = sectorScore;
            }

            public double getStockScore() {
                return stockScore;
            }

            public void setStockScore(double stockScore) {
                this.stockScore = stockScore;
            }

            public boolean isValid(){
                // One positive score is enough; zero or negative on both sides means no usable
                // signal.
                return getSectorScore() > 0 || getStockScore() > 0;
            }

            public double getLocate(){
                // Returns the stock score unchanged; the sector score plays no part here.
                return getStockScore();
            }
        }

        /**
         * Of these figures only the plain buy and sell counts are read inside this class, by
         * isYearlyTransactionsValid.
         */
        public static class YearlyTransaction {

            // 年月份
            int month, year;

            // 非 “自主性” 买卖次数
            long buyCount, sellCount;

            // 自主性”买卖次数
            long discretionaryBuyCount, discretionarySellCount;

            // 非"自主性"买卖股票数量
            double buyAmount, sellAmount;

            // “自主性”买卖股票数量
            double discretionaryBuyAmount, discretionarySellAmount;

            public int getMonth() {
                return month;
            }

            public void setMonth(int month) {
                this.month = month;
            }

            public int getYear() {
                return year;
            }

            public void setYear(int year) {
                this.year = year;
            }

            public long getBuyCount() {
                return buyCount;
            }

            public void setBuyCount(long buyCount) {
                this.buyCount = buyCount;
            }

            public long getSellCount() {
                return sellCount;
            }

            public void setSellCount(long sellCount) {
                this.sellCount = sellCount;
            }

            public long getDiscretionaryBuyCount() {
                return discretionaryBuyCount;
            }

            public void setDiscretionaryBuyCount(long discretionaryBuyCount) {
                this.discretionaryBuyCount = discretionaryBuyCount;
            }

            public long getDiscretionarySellCount() {
                return discretionarySellCount;
            }

            public void setDiscretionarySellCount(long discretionarySellCount) {
                this.discretionarySellCount = discretionarySellCount;
            }

            public double getBuyAmount() {
                return buyAmount;
            }

            public void setBuyAmount(double buyAmount) {
                this.buyAmount = buyAmount;
            }

            public double getSellAmount() {
                return sellAmount;
            }

            public void setSellAmount(double sellAmount) {
                this.sellAmount = sellAmount;
            }

            public double getDiscretionaryBuyAmount() {
                return discretionaryBuyAmount;
            }

            public void setDiscretionaryBuyAmount(double discretionaryBuyAmount) {
                this.discretionaryBuyAmount = discretionaryBuyAmount;
            }

            public double getDiscretionarySellAmount() {
                return discretionarySellAmount;
            }

            public void setDiscretionarySellAmount(double discretionarySellAmount) {
                this.discretionarySellAmount = discretionarySellAmount;
            }

            public String getDate(){
                // Joins year and month with a slash and no zero padding, so a month below 10 stays
                // a single digit.
                return year +"/"+ month;
            }
        }

        /**
         * One insider trade; its getters derive display forms of the date, star rating, name and
         * side.
         */
        public static class Transaction {

            // 日期
            String date;

            // 明星数目
            String stars;

            // 内部人
            String insiderName;

            // 职位
            String position;

            // 交易
            TransactionAction transaction;

            // 交易金额
            double amount;

            public TransactionAction getTransaction() {
                return transaction;
            }

            public void setTransaction(TransactionAction transaction) {
                this.transaction = transaction;
            }

            public String getInsiderName() {
                return insiderName;
            }

            public void setInsiderName(String insiderName) {
                this.insiderName = insiderName;
            }

            public String getPosition() {
                return position;
            }

            public void setPosition(String position) {
                this.position = position;
            }

            public void setDate(String date) {
                this.date = date;
            }

            public String getStars() {
                return stars;
            }

            public void setStars(String stars) {
                this.stars = stars;
            }

            public double getAmount() {
                return amount;
            }

            public void setAmount(double amount) {
                this.amount = amount;
            }

            public String getDate(){
                // Returns the stored date with a resource label and a space in front, so the
                // result differs from the value passed to setDate.
                return ResourceUtil.getString(R.string.common_trading_hours) +" "+ date;
            }

            public float getStartValue(){
                // The star rating is held as a string and parsed to a float on each call; how
                // non-numeric text is handled is up to NumberUtil.parseFloat.
                return NumberUtil.parseFloat(stars);
            }

            public String getInsiderNameLimited(){
                // 如果名字过长，名字显示改为 Tim C.
                if (!TextUtils.isEmpty(this.insiderName) && insiderName.length() > 13){
                    // Names of 13 characters or fewer pass through unchanged. Longer ones are
                    // split on single spaces and the last word is cut to its first letter plus a
                    // dot, so "Aaaaaa Bbbbbbbb" (15 characters) becomes "Aaaaaa B." and a single
                    // long word such as "Abcdefghijklmn" becomes "A.".
                    String[] names = this.insiderName.split(" ");
                    // The length check covers a name made only of spaces, for which split returns
                    // an empty array because Java drops trailing empty strings.
                    if (names.length > 0 && !TextUtils.isEmpty(names[names.length - 1])){
                        String newFirstName = names[names.length - 1].charAt(0) + ".";
                        names[names.length - 1] = newFirstName;
                    }
                    return TextUtils.join(" ", names);
                }
                return insiderName;
            }

            public int getTransactionColor() {
                // Both buy kinds get the buy color; every other value, including a null
                // transaction, gets the sell color.
                return (TransactionAction.INFORMATIVE_BUY == getTransaction() || TransactionAction.UNINFORMATIVE_BUY == getTransaction()) ?
                        ResourceUtil.getColor(R.color.pie_chart_strong_buy) : ResourceUtil.getColor(R.color.pie_chart_strong_sell);
            }
        }
    }

    /**
     * 内部人交易行为
     */
    public enum TransactionAction {

        /**
         * Gson matches only the exact value or its one lowercase alternate, so other casings are
         * not recognised; the JSON names starting with Discretionary map to the INFORMATIVE
         * constants.
         */
        @SerializedName(value = "Uninformative Sell", alternate = "uninformative sell")
        UNINFORMATIVE_SELL(R.string.common_uninfo_sell),

        @SerializedName(value = "Uninformative Buy", alternate = "uninformative buy")
        UNINFORMATIVE_BUY(R.string.common_uninfo_buy),

        @SerializedName(value = "Discretionary Sell", alternate = "discretionary sell")
        INFORMATIVE_SELL(R.string.common_info_sell),

        @SerializedName(value = "Discretionary Buy", alternate = "discretionary buy")
        INFORMATIVE_BUY(R.string.common_info_buy);

        /**
         * Holds a string resource id; getName resolves it on each call rather than storing the
         * text.
         */
        private int nameResId;

        TransactionAction(int resID) {
            this.nameResId = resID;
        }

        public String getName() {
            return ResourceUtil.getString(nameResId);
        }
    }

    /**
     * <p>
     * 分析师评级
     */
    public static class AnalystRating {

        /**
         * The TypeToken keeps the generic element type that a class literal would lose to erasure,
         * so Gson builds AnalystRating objects instead of generic maps.
         */
        private static final Type TYPE_LIST = new TypeToken<ArrayList<AnalystRating>>() {
        }.getType();

        String analystName;
        String firmName;
        /**
         * Left null when the key is absent or the rating string matches no Consensus spelling;
         * getRecommendationString handles that.
         */
        Consensus recommendation;
        String recommendationDate;
        String ticker;
        String expertUID;

        String url;
        String experPictureUrl;

        int analystRank;
        int numberOfRankedExperts;
        double successRate;
        double excessReturn;
        int totalRecommendations;
        int goodRecommendations;
        float numOfStars;

        double priceTarget;


        public String getAnalystName() {
            return analystName;
        }

        public void setAnalystName(String analystName) {
            this.analystName = analystName;
        }

        public String getFirmName() {
            return firmName;
        }

        public void setFirmName(String firmName) {
            this.firmName = firmName;
        }

        public Consensus getRecommendation() {
            return recommendation;
        }

        public void setRecommendation(Consensus recommendation) {
            this.recommendation = recommendation;
        }

        public String getRecommendationDate() {
            return recommendationDate;
        }

        public void setRecommendationDate(String recommendationDate) {
            this.recommendationDate = recommendationDate;
        }

        public String getExpertUID() {
            return expertUID;
        }

        public void setExpertUID(String expertUID) {
            this.expertUID = expertUID;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getExperPictureUrl() {
            return experPictureUrl;
        }

        public void setExperPictureUrl(String experPictureUrl) {
            this.experPictureUrl = experPictureUrl;
        }

        public int getAnalystRank() {
            return analystRank;
        }

        public void setAnalystRank(int analystRank) {
            this.analystRank = analystRank;
        }

        public int getNumberOfRankedExperts() {
            return numberOfRankedExperts;
        }

        public void setNumberOfRankedExperts(int numberOfRankedExperts) {
            this.numberOfRankedExperts = numberOfRankedExperts;
        }

        public double getSuccessRate() {
            return successRate;
        }

        public void setSuccessRate(double successRate) {
            this.successRate = successRate;
        }

        public double getExcessReturn() {
            return excessReturn;
        }

        public void setExcessReturn(double excessReturn) {
            this.excessReturn = excessReturn;
        }

        public int getTotalRecommendations() {
            return totalRecommendations;
        }

        public void setTotalRecommendations(int totalRecommendations) {
            this.totalRecommendations = totalRecommendations;
        }

        public int getGoodRecommendations() {
            return goodRecommendations;
        }

        public void setGoodRecommendations(int goodRecommendations) {
            this.goodRecommendations = goodRecommendations;
        }

        public float getNumOfStars() {
            return numOfStars;
        }

        public void setNumOfStars(float numOfStars) {
            this.numOfStars = numOfStars;
        }

        public double getPriceTarget() {
            return priceTarget;
        }

        public void setPriceTarget(double priceTarget) {
            this.priceTarget = priceTarget;
        }

        public String getTicker() {
            return ticker;
        }

        public void setTicker(String ticker) {
            this.ticker = ticker;
        }

        public static List<AnalystRating> listFromJson(String jsonArray) {
            // Reads a JSON array string into an ArrayList of ratings through TYPE_LIST.
            return GsonHelper.fromJson(jsonArray, TYPE_LIST);
        }

        public String getRecommendationString(){
            // Strong ratings fold into the plain buy or sell text; a null recommendation and the
            // NULL constant both give the NULL text.
            if (recommendation != null) {
                switch (recommendation) {
                    case STRONG_BUY:
                    case BUY:
                        return Consensus.BUY.getName();
                    case SELL:
                    case STRONG_SELL:
                        return Consensus.SELL.getName();
                    case HOLD:
                        return Consensus.HOLD.getName();
                }
            }
            return Consensus.NULL.getName();
        }
    }

    /**
     * 价格走势
     */
    public static class PriceTrendItem {

        private static final Type TYPE_LIST = new TypeToken<ArrayList<PriceTrendItem>>() {
        }.getType();

        // 时间
        long time;

        // 价格
        double price;

        public long getTime() {
            return time;
        }

        public void setTime(long time) {
            this.time = time;
        }

        public double getPrice() {
            return price;
        }

        public void setPrice(double price) {
            this.price = price;
        }

        public static List<PriceTrendItem> listFromJson(JsonElement element) {
            // Uses the same TypeToken approach as AnalystRating, but reads from an already parsed
            // JsonElement instead of a string.
            return GsonHelper.fromJson(element, TYPE_LIST);
        }
    }

    /**
     * <p>
     * 新闻
     */
    public static class News {

        private static final Type TYPE_LIST = new TypeToken<ArrayList<News>>() {
        }.getType();

        String date;
        String ticker;
        String addedOn;
        String siteName;
        String urlString;
        String stockType;
        String companyName;
        String title;
        /**
         * Defaults to NULL when the key is absent; an explicit null or an unmatched string still
         * leaves null, hence the null check in getRecommendationString.
         */
        Sentiment sentiment = Sentiment.NULL;

        public String getUrlString() {
            return urlString;
        }

        public void setUrlString(String urlString) {
            this.urlString = urlString;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public Sentiment getSentiment() {
            return sentiment;
        }

        public void setSentiment(Sentiment sentiment) {
            this.sentiment = sentiment;
        }

        public String getSiteName() {
            return siteName;
        }

        public void setSiteName(String siteName) {
            this.siteName = siteName;
        }

        public String getDate() {
            return date;
        }

        public void setDate(String date) {
            this.date = date;
        }

        public String getTicker() {
            return ticker;
        }

        public void setTicker(String ticker) {
            this.ticker = ticker;
        }

        public String getAddedOn() {
            return addedOn;
        }

        public void setAddedOn(String addedOn) {
            this.addedOn = addedOn;
        }

        public String getCompanyName() {
            return companyName;
        }

        public void setCompanyName(String companyName) {
            this.companyName = companyName;
        }

        public String getStockType() {
            return stockType;
        }

        public void setStockType(String stockType) {
            this.stockType = stockType;
        }

        public static List<News> listFromJson(String jsonArray) {
            // Reads a JSON array string into an ArrayList of News through TYPE_LIST.
            return GsonHelper.fromJson(jsonArray, TYPE_LIST);
        }

        public String getShortDateString(){
            // Overwrites the stored date with each T replaced by a space, so getDate returns the
            // changed text afterwards, and the date must be non-null. The text is read with the
            // pattern yyyy-MM-dd HH:mm:ss and written as MM/dd HH:mm, dropping the year and
            // seconds.
            date = date.replace("T", " ");
            return TimeUtil.toString(TimeUtil.fromString(date, "yyyy-MM-dd HH:mm:ss"), "MM/dd HH:mm");
        }

        public String getRecommendationString(){
            // Strong and plain sentiments share one label per side; null and NULL both give the
            // NULL text.
            if (sentiment != null){
                switch (sentiment){
                    case NEGATIVE:
                    case STRONG_NEGATIVE:
                        return Sentiment.NEGATIVE.getName();

                    case POSITIVE:
                    case STRONG_POSITIVE:
                        return Sentiment.POSITIVE.getName();

                    case NEUTRAL:
                        return Sentiment.NEUTRAL.getName();
                }

            }
            return  Sentiment.NULL.getName();
        }
    }

    /**
     * 正常信号、C-Level信号、重大事件信号
     */
    public static class HotTradingStock {
        /**
         * The two lists are independent: a stock is tied to a signal type only through its events,
         * not by its position in either list.
         */
        List<Signal> signals;
        List<Stock> stocks;

        public HotTradingStock() {
        }

        public static HotTradingStock fromJson(String json) {
            return GsonHelper.fromJson(json, HotTradingStock.class);
        }

        public List<Signal> getSignals() {
            return signals;
        }

        public void setSignals(List<Signal> signals) {
            this.signals = signals;
        }

        public List<Stock> getStocks() {
            return stocks;
        }

        public void setStocks(List<Stock> stocks) {
            this.stocks = stocks;
        }

        public boolean isValid() {
            // Both lists must be non-empty; a signal with numberOfStocks of 0 still counts here
            // unless removeInvalidSignal ran first.
            return !CollectionUtil.isEmpty(signals) && !CollectionUtil.isEmpty(stocks);
        }

        public void removeInvalidSignal() {
            if (!CollectionUtil.isEmpty(signals)) {
                // Removes through the iterator, which avoids the ConcurrentModificationException
                // that list.remove inside a for-each loop throws; the list must support removal,
                // as the ArrayList Gson creates does.
                Iterator<Signal> iterator = signals.iterator();
                while (iterator.hasNext()) {
                    Signal signal = iterator.next();
                    if (signal.getNumberOfStocks() == 0) {
                        iterator.remove();
                    }
                }
            }
        }

        /**
         * 拿到当前风向标的股票
         */
        public List<Stock> getStocksBySignalType(SignalType type) {
            // Builds a new list in the original order and leaves the stored list unchanged; stocks
            // with no events never match.
            List<Stock> artistStocks = new ArrayList<>();
            if (!CollectionUtil.isEmpty(stocks)) {
                Iterator<Stock> iterator = stocks.iterator();
                while (iterator.hasNext()) {
                    Stock stock = iterator.next();
                    if (stock.hasSignalTypeEvent(type)) {
                        artistStocks.add(stock);
                    }
                }
            }
            return artistStocks;
        }

        public static class Signal {
            /**
             * The signal type this entry describes, matched against Event.type when stocks are
             * filtered.
             */
            SignalType why;

            double annualizedReturn;

            double annualizedReturnOverSector;

            double annualizedReturnOverSnP500;

            long numberOfBacktestPositions;

            /**
             * removeInvalidSignal drops signals whose count here is 0.
             */
            int numberOfStocks;

            List<BenchmarkReturn> benchmarkReturn;

            Detail details;

            public double getAnnualizedReturn() {
                return annualizedReturn;
            }

            public void setAnnualizedReturn(double annualizedReturn) {
                this.annualizedReturn = annualizedReturn;
            }

            public double getAnnualizedReturnOverSector() {
                return annualizedReturnOverSector;
            }

            public void setAnnualizedReturnOverSector(double annualizedReturnOverSector) {
                this.annualizedReturnOverSector = annualizedReturnOverSector;
            }

            public double getAnnualizedReturnOverSnP500() {
                return annualizedReturnOverSnP500;
            }

            public void setAnnualizedReturnOverSnP500(double annualizedReturnOverSnP500) {
                this.annualizedReturnOverSnP500 = annualizedReturnOverSnP500;
            }

            public SignalType getWhy() {
                return why;
            }

            public void setWhy(SignalType why) {
                this.why = why;
            }

            public long getNumberOfBacktestPositions() {
                return numberOfBacktestPositions;
            }

            public void setNumberOfBacktestPositions(long numberOfBacktestPositions) {
                this.numberOfBacktestPositions = numberOfBacktestPositions;
            }

            public int getNumberOfStocks() {
                return numberOfStocks;
            }

            public void setNumberOfStocks(int numberOfStocks) {
                this.numberOfStocks = numberOfStocks;
            }

            public List<BenchmarkReturn> getBenchmarkReturn() {
                return benchmarkReturn;
            }

            public void setBenchmarkReturn(List<BenchmarkReturn> benchmarkReturn) {
                this.benchmarkReturn = benchmarkReturn;
            }

            public Detail getDetails() {
                return details;
            }

            public void setDetails(Detail details) {
                this.details = details;
            }

            public String getAvgReturn(Benchmark benchmark) {
                // Returns an empty string when there is no return data, when no benchmark is
                // given, or when no entry matches.
                if (CollectionUtil.isEmpty(benchmarkReturn) || benchmark == null) {
                    return "";
                } else {
                    for (BenchmarkReturn result : benchmarkReturn) {
                        if (benchmark == result.getBenchmark()) {
                            // The first entry with the same benchmark wins. The value is divided
                            // by 100 before formatting, so a stored 12.5 reaches the formatter as
                            // 0.125.
                            return NumberUtil.doubleToSignedPercentageString(result.getValue() / 100);
                        }
                    }
                }
                return "";
            }
        }

        public static class BenchmarkReturn {
            Benchmark benchmark;

            /**
             * return is a Java keyword, so the JSON key is mapped onto a field named value.
             */
            @SerializedName(value = "return")
            double value;

            public Benchmark getBenchmark() {
                return benchmark;
            }

            public void setBenchmark(Benchmark benchmark) {
                this.benchmark = benchmark;
            }

            public double getValue() {
                return value;
            }

            public void setValue(double value) {
                this.value = value;
            }
        }

        public static class Detail {
            long positiveTransactionNum;

            long positiveTransactionNumOverSector;

            long positiveTransactionNumOverSnP500;

            /**
             * The list is used in JSON order; getLastEightYearReturns picks entries by position
             * only.
             */
            List<YearlyReturn> yearlyReturns;

            public long getPositiveTransactionNum() {
                return positiveTransactionNum;
            }

            public void setPositiveTransactionNum(long positiveTransactionNum) {
                this.positiveTransactionNum = positiveTransactionNum;
            }

            public long getPositiveTransactionNumOverSnP500() {
                return positiveTransactionNumOverSnP500;
            }

            public void setPositiveTransactionNumOverSnP500(long positiveTransactionNumOverSnP500) {
                this.positiveTransactionNumOverSnP500 = positiveTransactionNumOverSnP500;
            }

            public long getPositiveTransactionNumOverSector() {
                return positiveTransactionNumOverSector;
            }

            public void setPositiveTransactionNumOverSector(long positiveTransactionNumOverSector) {
                this.positiveTransactionNumOverSector = positiveTransactionNumOverSector;
            }

            public List<YearlyReturn> getYearlyReturns() {
                return yearlyReturns;
            }

            public void setYearlyReturns(List<YearlyReturn> yearlyReturns) {
                this.yearlyReturns = yearlyReturns;
            }

            /**
             * 只展示最近 8 年的年化收益
             */
            public List<YearlyReturn> getLastEightYearReturns() {
                // With more than 8 entries the last 8 are returned as a subList view backed by the
                // stored list, so 11 entries give indexes 3 to 10; otherwise the list itself,
                // possibly null, is returned. Only list position picks the entries, not the year
                // field.
                if (CollectionUtil.moreThan(yearlyReturns, 8)) {
                    return yearlyReturns.subList(yearlyReturns.size() - 8, yearlyReturns.size());
                }
                return yearlyReturns;
            }
        }

        public static class YearlyReturn {
            // 年份
            int year;

            // 收益
            double returns;

            // 超过行业收益率
            double returnsOverSector;

            // 超过 S&P500 收益率
            double returnsOverSnP;

            public int getYear() {
                return year;
            }

            public void setYear(int year) {
                this.year = year;
            }

            public double getReturns() {
                return returns;
            }

            public void setReturns(double returns) {
                this.returns = returns;
            }

            public double getReturnsOverSector() {
                return returnsOverSector;
            }

            public void setReturnsOverSector(double returnsOverSector) {
                this.returnsOverSector = returnsOverSector;
            }

            public double getReturnsOverSnP() {
                return returnsOverSnP;
            }

            public void setReturnsOverSnP(double returnsOverSnP) {
                this.returnsOverSnP = returnsOverSnP;
            }
        }

        public static class Stock {
            String ticker;
            String companyName;
            /**
             * Unlike the other fields this one is private, but Gson still fills it by reflection.
             */
            private StockMarket stockMarket;

            // 推荐强度
            int strength;

            // 符合哪些事件的股票
            List<Event> events;

            public StockMarket getStockMarket() {
                return stockMarket;
            }

            public void setStockMarket(StockMarket stockMarket) {
                this.stockMarket = stockMarket;
            }

            public String getTicker() {
                return ticker;
            }

            public void setTicker(String ticker) {
                this.ticker = ticker;
            }

            public String getCompanyName() {
                return companyName;
            }

            public void setCompanyName(String companyName) {
                this.companyName = companyName;
            }

            public int getStrength() {
                return strength;
            }

            public void setStrength(int strength) {
                this.strength = strength;
            }

            public List<Event> getEvents() {
                return events;
            }

            public void setEvents(List<Event> events) {
                this.events = events;
            }

            public float getStrengthStar() {
                // Maps strength to stars by dividing by 20, so 90 gives 4.5 and 100 gives 5.0; the
                // result is not clamped to any range.
                return strength / 20f;
            }

            public boolean hasSignalTypeEvent(SignalType signalType){
                // Returns on the first event of the given type; null or empty events give false.
                if (!CollectionUtil.isEmpty(events)) {
                    for (Event event : events) {
                        if (event.getType() == signalType) {
                            return true;
                        }
                    }
                }
                return false;
            }
        }

        public static class Event {
            SignalType type;
            String rating;
            String reason;
            int strength;
            /**
             * The operations listed for this event, each with its own date helper.
             */
            List<Operation> operations;

            public SignalType getType() {
                return type;
            }

            public void setType(SignalType type) {
                this.type = type;
            }

            public String getRating() {
                return rating;
            }

            public void setRating(String rating) {
                this.rating = rating;
            }

            public String getReason() {
                return reason;
            }

            public void setReason(String reason) {
                this.reason = reason;
            }

            public int getStrength() {
                return strength;
            }

            public void setStrength(int strength) {
                this.strength = strength;
            }

            public List<Operation> getOperations() {
                return operations;
            }

            public void setOperations(List<Operation> operations) {
                this.operations = operations;
            }

            /**
             * 特殊处理文案
             * 有4种文案：
             * 1、... of the company's owners bought shares
             * 2、There were 7 Buy. The average price was $191.21
             * 3、Top 1% insider increase their holdings
             * 4、..., one of the company ...
             */
            public String getReasonString() {

                // A null or empty reason gives a fixed resource text without running the parsing
                // below.
                if (TextUtils.isEmpty(reason)){
                    return ResourceUtil.getString(R.string.common_recommend_reason_);
                }

                // Any exception from the substring calls, such as a missing marker making indexOf
                // return -1, is caught and the raw reason is returned.
                try {   //防止字符串处理异常
                    // Branches are tried in order and the first contains match wins, so a reason
                    // holding both "There were" and "Top" goes to the There were branch. Here the
                    // owner text is everything before the first " of", so "Three of the company's
                    // owners bought shares" yields "Three".
                    if (reason.contains("owners bought shares")){
                        String owner = reason.substring(0, reason.indexOf(" of"));
                        return ResourceUtil.getString(R.string.common_recommend_reasons_of_the_companys, owner);
                    } else if (reason.contains("There were")) {
                        // The start skips the 10 characters of "There were" and the end is the
                        // first " Buy", so "There were 7 Buy. ..." yields " 7", trimmed to "7"; if
                        // " Buy" is missing or comes earlier, substring throws and the catch
                        // returns the raw text.
                        String numOfBuy = reason.substring(reason.indexOf("There were") + 10, reason.indexOf(" Buy"));
                        if (!TextUtils.isEmpty(numOfBuy)) {
                            numOfBuy= numOfBuy.trim();
                        }
                        return ResourceUtil.getString(R.string.common_recommend_reasonthere_were_s_buy, numOfBuy);
                    } else if (reason.contains("Top")) {
                        // Skips the 3 characters of "Top" and stops at the first " insider", so
                        // "Top 1% insider ..." yields "1%" after trimming; the contains check is
                        // case-sensitive and matches "Top" anywhere in the text.
                        String topPercent = reason.substring(reason.indexOf("Top") + 3, reason.indexOf(" insider"));
                        if (!TextUtils.isEmpty(topPercent)) {
                            topPercent= topPercent.trim();
                        }
                        return ResourceUtil.getString(R.string.common_recommend_reasontop_s_insider_increased, topPercent);
                    } else if (reason.contains("one of the company")){
                        // Takes everything before the first comma as the name, so "A B, one of the
                        // company ..." yields "A B".
                        String insiderName = reason.substring(0, reason.indexOf(","));
                        return ResourceUtil.getString(R.string.common_recommend_reasonx_one_of_the, insiderName);
                    }
                } catch (Exception e) {
                    return  reason;
                }

                // Reasons matching none of the four patterns are returned unchanged.
                return reason;
            }
        }

        public static class Operation {
            String date;
            String insiderName;

            public String getDate() {
                return date;
            }

            public void setDate(String date) {
                this.date = date;
            }

            public String getInsiderName() {
                return insiderName;
            }

            public void setInsiderName(String insiderName) {
                this.insiderName = insiderName;
            }

            public String getShortDateString() {
                // Like News.getShortDateString it overwrites the stored date before parsing and
                // needs a non-null date; the output keeps only year, month and day.
                date = date.replace("T", " ");
                return TimeUtil.toString(TimeUtil.fromString(date, "yyyy-MM-dd HH:mm:ss"), "yyyy/MM/dd");
            }
        }
    }

    /****
    * 信号类型  who，管理层，内部人
     */
    public enum SignalType {
        /**
         * Gson accepts the exact value or its all-lowercase alternate.
         */
        @SerializedName(value = "TransactionSignal", alternate = "transactionsignal")
        TRANSACTION_SIGNAL(R.string.common_transaction_strategy),

        @SerializedName(value = "CLevelSignal", alternate = "clevelsignal")
        CLEVEL_SIGNAL(R.string.common_clevel_strategy),


        @SerializedName(value = "MajorEventSignal", alternate = "majoreventsignal")
        MAJOR_EVENT_SIGNAL(R.string.common_major_event_strategy),

        @SerializedName(value = "TopRankedSignal", alternate = "toprankedsignal")
        TOP_RANKED_SIGNAL(R.string.common_top_ranked_strategy);


        private int resId;

        SignalType(int resId) {
            this.resId = resId;
        }

        public String getName() {
            return ResourceUtil.getString(resId);
        }

        /**
         * Compares with the resolved display text from getName, not the constant name, ignoring
         * case; anything that matches no constant, null included, falls back to
         * MAJOR_EVENT_SIGNAL.
         */
        public static SignalType fromString(String str) {
            for (SignalType v : values()) {
                if (v.getName().equalsIgnoreCase(str)) {
                    return v;
                }
            }

            return MAJOR_EVENT_SIGNAL;
        }

    }

    /**
     * 新闻情绪
     */
    public enum Sentiment {
        /**
         * POSITIVE and NEGATIVE use the same string resources as Consensus.BUY and Consensus.SELL,
         * and the strong ones match STRONG_BUY and STRONG_SELL, so their labels are identical.
         */
        @SerializedName(value = "positive", alternate ="Positive")
        POSITIVE(R.string.common_buy_6),

        /**
         * Gson matches spellings exactly, so only the listed variants are recognised.
         */
        @SerializedName(value = "strong positive", alternate ={"Strong Positive","Strong positive","StrongPositive","strongPositive","Strongpositive","strongpositive"})
        STRONG_POSITIVE(R.string.common_strong_buy),


        @SerializedName(value = "negative", alternate ="Negative")
        NEGATIVE(R.string.common_sell_5),

        @SerializedName(value = "strong negative", alternate ={"Strong Negative","Strong negative","StrongNegative","Strongnegative","strongnegative","strongNegative"})
        STRONG_NEGATIVE(R.string.common_strong_sell),


        /**
         * The hold spellings map to NEUTRAL too.
         */
        @SerializedName(value = "neutral", alternate ={"Neutral","hold","Hold"})
        NEUTRAL(R.string.common_neutral),

        /**
         * NULL has no SerializedName, so Gson maps it only from its constant name; it is the
         * fallback of fromString and the default in News and NewsScore.
         */
        NULL(R.string.empty);
        private int resId;

        Sentiment(int resId) {
            this.resId = resId;
        }

        public String getName() {
            return ResourceUtil.getString(resId);
        }

        public int getColor() {
            // NULL falls to the default branch and gets the hold color, like NEUTRAL.
            switch (this)
            {
                case NEGATIVE:
                case STRONG_NEGATIVE:
                    return ResourceUtil.getColor(R.color.pie_chart_strong_sell);

                case POSITIVE:
                case STRONG_POSITIVE:
                    return ResourceUtil.getColor(R.color.pie_chart_strong_buy);

                case NEUTRAL:
                    return ResourceUtil.getColor(R.color.pie_chart_hold);

                default:
                    return ResourceUtil.getColor(R.color.pie_chart_hold);

            }
        }
        public static Sentiment fromString(String str) {
            // Unlike SignalType.fromString this compares with the constant name, ignoring case, so
            // "strong_positive" matches STRONG_POSITIVE but the JSON form "strong positive" does
            // not; no match gives NULL.
            for (Sentiment v : values()) {
                if (v.name().equalsIgnoreCase(str)) {
                    return v;
                }
            }

            return Sentiment.NULL;
        }
    }

    /**
     * 看多/看空/中立分析
     */
    public enum Consensus {
        @SerializedName(value = "Buy", alternate = "buy")
        BUY(R.string.common_buy_6),

        /**
         * The alternate list repeats the main value StrongBuy; HOLD below also accepts the neutral
         * spellings.
         */
        @SerializedName(value = "StrongBuy", alternate = {"Strong Buy","strong buy","StrongBuy","strongbuy","Strongbuy","strongBuy"})
        STRONG_BUY(R.string.common_strong_buy),

        @SerializedName(value = "Sell", alternate = "sell")
        SELL(R.string.common_sell_5),

        @SerializedName(value = "StrongSell", alternate = {"Strong Sell","strong sell","StrongSell","strongsell","Strongsell","strongSell"})
        STRONG_SELL(R.string.common_strong_sell),

        @SerializedName(value = "Hold", alternate = {"Neutral","neutral","hold"})
        HOLD(R.string.common_hold),

        /**
         * NULL has its own resource text and no SerializedName; it is the default of
         * AnalystOverview.consensus.
         */
        NULL(R.string.common_22);
        private int resId;

        Consensus(int resId) {
            this.resId = resId;
        }

        public String getName() {
            return ResourceUtil.getString(resId);
        }


        public int getColor() {
            // NULL takes the default branch and gets the hold color, matching
            // AnalystOverview.getConsensusColor.
            switch (this) {
                case STRONG_BUY:
                case BUY:
                    return ResourceUtil.getColor(R.color.pie_chart_strong_buy);
                case SELL:
                case STRONG_SELL:
                    return ResourceUtil.getColor(R.color.pie_chart_strong_sell);
                case HOLD:
                    return ResourceUtil.getColor(R.color.pie_chart_hold);
                default:
                    return ResourceUtil.getColor(R.color.pie_chart_hold);
            }
        }
    }

    /**
     * 基准类别
     * 朴素、行业、标普500
     */
    public enum Benchmark {

        /**
         * Each constant has an exact and a lowercase JSON spelling; Signal.getAvgReturn compares
         * BenchmarkReturn entries against these constants by identity.
         */
        @SerializedName(value = "Naive", alternate = "naive")
        NAIVE(R.string.common_none_1),

        @SerializedName(value = "Sector", alternate = "sector")
        SECTOR(R.string.common_same_industry),

        @SerializedName(value = "SnP500", alternate = "snp500")
        SNP500(R.string.common_sp_); // 标普500

        private int resId;

        Benchmark(int resId) {
            this.resId = resId;
        }

        public String getName() {
            return ResourceUtil.getString(resId);
        }

        /**
         * Matches the display text from getName ignoring case; no match or null gives NAIVE.
         */
        public static Benchmark fromString(String str) {
            for (Benchmark v : values()) {
                if (v.getName().equalsIgnoreCase(str)) {
                    return v;
                }
            }

            return NAIVE;
        }
    }

}
