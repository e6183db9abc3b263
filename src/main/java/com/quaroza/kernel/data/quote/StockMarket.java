/*
 * Models one quoted instrument for watchlists and quote screens. StockMarket extends IBContract
 * with session, hour-trading, overnight, crypto and index fields, parses them from server JSON,
 * and merges later snapshots into an instance it already holds. The fromJson factory turns each
 * JSON row into an instance whose index records its array position, and the list parsers collect
 * those rows. update then folds a newer snapshot or push into an existing object and refuses stale
 * pushes. IndexComparator orders lists by a chosen column and direction, optionally first by a
 * region priority taken from the server clock; null rows go last, and within the column comparison
 * suspended or delisted rows go last too. Nested classes hold A-share detail, after-market,
 * trading-hours and rights data, mostly filled by Gson, and getPriceStep supplies price tick sizes
 * by market and price band.
 */
package com.quaroza.kernel.data.quote;

import android.text.TextUtils;

import base.stock.data.ChartPeriod;
import base.stock.data.Currency;
import base.stock.data.Region;
import base.stock.data.config.ColorConfigs;
import base.stock.data.contract.AStockContract;
import base.stock.data.contract.Contract.Step;
import base.stock.data.contract.FutureQuote;
import base.stock.data.contract.SecType;
import base.stock.tools.GsonHelper;
import base.stock.tools.L;
import base.stock.tools.NumberUtil;
import base.stock.tools.ResourceUtil;
import base.stock.tools.StringUtil;
import base.stock.tools.TimeUtil;
import base.stock.tools.data.CollectionUtil;
import base.stock.tools.data.FutureUtils;

import com.google.gson.reflect.TypeToken;
import com.quaroza.kernel.KernelService;
import com.quaroza.kernel.data.IBContract;
import com.quaroza.kernel.model.MarketSequenceModel;
import com.quaroza.tigerkernel.R;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class StockMarket extends IBContract {

    /**
     * Gson cannot see generic arguments through ArrayList.class, so this anonymous TypeToken
     * subclass captures ArrayList<StockMarket> for listFromJson.
     */
    public static final Type TYPE_TOKEN_LIST = new TypeToken<ArrayList<StockMarket>>() {
    }.getType();

    /**
     * Serializes through GsonHelper; fromJson(String) and listFromJson read the same Gson form
     * back, unlike fromJson(int, JSONObject, boolean), which picks individual server keys with
     * org.json.
     */
    public static String toString(StockMarket stockMarket) {
        return GsonHelper.toJson(stockMarket);
    }

    public static String listToString(ArrayList<StockMarket> stockMarkets) {
        return GsonHelper.toJson(stockMarkets);
    }

    public static StockMarket fromJson(String stockMarketString) {
        return GsonHelper.fromJson(stockMarketString, StockMarket.class);
    }

    public static ArrayList<StockMarket> listFromJson(String stockMarketString) {
        return GsonHelper.fromJson(stockMarketString, TYPE_TOKEN_LIST);
    }

    /**
     * True only for A-share rows (isCn) whose detail has both trade flags cleared; a row with no
     * A-share detail counts as tradable.
     */
    public boolean isAStockUnTradable() {
        return isCn() && aStockDetail != null && !aStockDetail.isIbTradeBuySell() && !aStockDetail.isIbTradeSell();
    }

    /**
     * Any positive value counts as an auction; fromJson reads it with optInt, so a missing
     * "auction" key gives 0.
     */
    public boolean isAuction() {
        return auction > 0;
    }

    /**
     * Pre- and post-market tags are replaced by localized resource text; any other tag, including
     * null, is returned unchanged. The tag itself is matched in isPreMarket and isPostMarket.
     */
    public String getHourTradingTagString() {
        if (isPreMarket()) {
            return ResourceUtil.getString(R.string.common_pre);
        } else if (isPostMarket()) {
            return ResourceUtil.getString(R.string.common_post_1);
        } else {
            return hourTradingTag;
        }
    }

    /**
     * Holds the sort column (a SORT_INDEX id), the direction (a SORT_STATE), the portfolio group
     * and whether region priority applies, and builds comparators from them. The static instances
     * are shared objects with public setters, so changing one changes it for every caller that
     * holds it.
     */
    public static class IndexComparator {
        /**
         * Fixed at false, so this instance never applies region priority. DEFAULT and
         * POSITION_GROUP use the three-argument constructor and read the quote service flag once,
         * when this class initializes.
         */
        public static final IndexComparator MARKET_SORT_DISABLE = new IndexComparator(0, 0, PortfolioGroupType.ALL, false);
        public static final IndexComparator DEFAULT = new IndexComparator(0, 0, PortfolioGroupType.ALL);
        public static final IndexComparator POSITION_GROUP = new IndexComparator(0, 0, PortfolioGroupType.POSITION);
        /**
         * State 0 keeps the parsed order, state 1 negates the column comparison, and state 2 keeps
         * its sign.
         */
        public static final int SORT_STATE_DEFAULT = 0;
        public static final int SORT_STATE_DESC = 1;
        public static final int SORT_STATE_ASC = 2;
        /**
         * Column ids switched on by toString and defaultCompare. Ids 5 to 20 and 29 read
         * stockMarketAdvanced, which defaultCompare checks before the switch.
         */
        public static final int SORT_INDEX_NAME_CODE = 0;
        public static final int SORT_INDEX_CHANGE_RATIO = 2;
        public static final int SORT_INDEX_LATEST_PRICE = 3;
        public static final int SORT_INDEX_CHANGE = 4;
        public static final int SORT_INDEX_TURNOVER = 5;
        public static final int SORT_INDEX_PE = 6;
        public static final int SORT_INDEX_PB = 7;
        public static final int SORT_INDEX_AMPLITUDE = 8;
        public static final int SORT_INDEX_VOLUME = 9;
        public static final int SORT_INDEX_TURNOVER_AMOUNT = 10;
        public static final int SORT_INDEX_FLOAT_MARKET_VALUE = 11;
        public static final int SORT_INDEX_TOTAL_MARKET_VALUE = 12;
        public static final int SORT_INDEX_EPS_LYR = 13;

        public static final int SORT_INDEX_VOLUME_RATIO = 14;
        public static final int SORT_INDEX_DIVIDEND = 15;
        public static final int SORT_INDEX_YTD = 16;
        public static final int SORT_INDEX_CHANGE_5 = 17;
        public static final int SORT_INDEX_CHANGE_20 = 18;
        public static final int SORT_INDEX_FLOAT_SHARES = 20;

        public static final int SORT_INDEX_IV = 22;
        public static final int SORT_INDEX_IV_PERCENT = 23;
        public static final int SORT_INDEX_SHARES = 29;

        private int sortIndex;

        public int getSortIndex() {
            return sortIndex;
        }

        public void setSortIndex(int sortIndex) {
            this.sortIndex = sortIndex;
        }

        public int getSortState() {
            return sortState;
        }

        public void setSortState(int sortState) {
            this.sortState = sortState;
        }

        private int sortState;

        public void setMarketSortEnable(boolean marketSortEnable) {
            this.marketSortEnable = marketSortEnable;
        }

        public void setCurrentGroup(PortfolioGroupType currentGroup) {
            this.currentGroup = currentGroup;
        }

        private PortfolioGroupType currentGroup;
        private boolean marketSortEnable;

        /**
         * Takes the market-sort flag from the quote service at construction time. A later change
         * to that setting reaches this instance only through setMarketSortEnable.
         */
        public IndexComparator(int sortIndex, int sortState, PortfolioGroupType currentGroup) {
            this(sortIndex, sortState, currentGroup, KernelService.getQuoteService().isMarketSortEnable());
        }

        public IndexComparator(int sortIndex, int sortState, PortfolioGroupType currentGroup, boolean marketSortEnable) {
            this.sortIndex = sortIndex;
            this.sortState = sortState;
            this.currentGroup = currentGroup;
            this.marketSortEnable = marketSortEnable;
        }

        /**
         * Clamps any int to -1, 0 or 1. For example, a region-priority difference of 3 - 1 = 2
         * becomes 1.
         */
        private int normalization(int result) {
            if (result == 0) {
                return 0;
            }
            return result > 0 ? 1 : -1;
        }

        /**
         * Debug text built from the column's title resource plus Chinese labels for ascending,
         * descending or no sort. Columns with no case here, such as 20 and 29, show the empty
         * resource string.
         */
        @Override
        public String toString() {
            int strTitle;
            switch (sortIndex) {
                case SORT_INDEX_NAME_CODE:
                    strTitle = R.string.common_name_symbol;
                    break;
                case SORT_INDEX_CHANGE_RATIO:
                    strTitle = R.string.common_chg;
                    break;
                case SORT_INDEX_LATEST_PRICE:
                    strTitle = R.string.common_price_4;
                    break;
                case SORT_INDEX_CHANGE:
                    strTitle = R.string.common_change_amount_1;
                    break;
                case SORT_INDEX_TURNOVER:
                    strTitle = R.string.common_to_rate;
                    break;
                case SORT_INDEX_PE:
                    strTitle = R.string.common_pe_ttm;
                    break;
                case SORT_INDEX_PB:
                    strTitle = R.string.common_pb;
                    break;
                case SORT_INDEX_AMPLITUDE:
                    strTitle = R.string.common_amplitude;
                    break;
                case SORT_INDEX_VOLUME:
                    strTitle = R.string.common_vol;
                    break;
                case SORT_INDEX_TURNOVER_AMOUNT:
                    strTitle = R.string.common_to;
                    break;
                case SORT_INDEX_FLOAT_MARKET_VALUE:
                    strTitle = R.string.common_float_cap;
                    break;
                case SORT_INDEX_TOTAL_MARKET_VALUE:
                    strTitle = R.string.common_mkt_cap;
                    break;
                case SORT_INDEX_EPS_LYR:
                    strTitle = R.string.mobile_comm_common_eps;
                    break;
                case SORT_INDEX_VOLUME_RATIO:
                    strTitle = R.string.common_volume;
                    break;
                case SORT_INDEX_DIVIDEND:
                    strTitle = R.string.common_div_yield;
                    break;
                case SORT_INDEX_YTD:
                    strTitle = R.string.common_ytd;
                    break;
                case SORT_INDEX_CHANGE_5:
                    strTitle = R.string.common_d_chg_2;
                    break;
                case SORT_INDEX_CHANGE_20:
                    strTitle = R.string.common_d_chg_1;
                    break;
                case SORT_INDEX_IV:
                    strTitle = R.string.mobile_comm_common_watchlistiv_data_iv;
                    break;
                case SORT_INDEX_IV_PERCENT:
                    strTitle = R.string.mobile_comm_common_watchlistiv_data_iv_percentile;
                    break;
                default:
                    strTitle = R.string.empty;
            }
            String ascDesc;
            switch (sortState) {
                case SORT_STATE_ASC:
                    ascDesc = "升序";
                    break;
                case SORT_STATE_DESC:
                    ascDesc = "降序";
                    break;
                default:
                    ascDesc = "无排序";
            }
            return "IndexComparator 指标名：" + ResourceUtil.getString(strTitle) + "   排序：" + ascDesc;
        }

        /**
         * Null rows sort after real ones in either direction. The server time comes from
         * createComparator so that every comparison in one sort uses the same clock.
         */
        public int compare(final StockMarket lhs, final StockMarket rhs, long server) {
            if (lhs == null && rhs == null) return 0;
            else if (lhs == null) return 1;
            else if (rhs == null) return -1;
            if (marketSortEnable) {
                // Position groups use positionCompare whether or not region sorting is on; the
                // flag only changes the path for other groups.
                if (currentGroup == PortfolioGroupType.POSITION) {
                    return normalization(positionCompare(lhs, rhs));
                }
                {
                    // Lower values come first, and only equal priorities fall back to the column
                    // comparison. Example: inside the weekday window with A-shares preferred, a US
                    // row has 3 and an A-share row 1, so the difference 2 normalizes to 1 and the
                    // A-share row comes first.
                    int lhsReigionPriority = lhs.getRegionPriority(server);
                    int rhsReigionPriority = rhs.getRegionPriority(server);

                    if (lhsReigionPriority == rhsReigionPriority)
                        return normalization(defaultCompare(lhs, rhs));
                    else
                        return normalization(lhsReigionPriority - rhsReigionPriority);
                }
            } else {
                if (currentGroup == PortfolioGroupType.POSITION) {
                    return normalization(positionCompare(lhs, rhs));
                }
                // Without region sorting, non-position groups go straight to the column
                // comparison.
                return normalization(defaultCompare(lhs, rhs));
            }
        }

        /**
         * 根据默认指标进行排序，如果默认指标相同，则以原始顺序为大小依据
         */
        public void sort(List<StockMarket> portfolioData) {
            // Collections.sort is stable, so ties keep their input order. Any exception thrown
            // while comparing is rethrown as IllegalStateException carrying the column, state,
            // flag, group type and list size, so a failed sort can be traced to its settings.
            try {
                Collections.sort(portfolioData, createComparator());
            } catch (Exception e) {
                String msg = String.format(Locale.US, "sort error sort error idx:%d state:%d enable:%b group:%s size:%d",
                        sortIndex, sortState, marketSortEnable, currentGroup.getType(), portfolioData.size());
                throw new IllegalStateException(msg, e);
            }
        }

        public Comparator<StockMarket> createComparator() {
            // Reading the server time once per comparator keeps the region ordering consistent,
            // even if the time crosses a priority boundary while the sort is running.
            final long server = BaseQuoteTime.getServerTime();
            return (lhs, rhs) -> compare(lhs, rhs, server);
        }

        private int positionCompare(StockMarket lhs, StockMarket rhs) {
            // With no sort state, position rows group by the fixed region rank and then by symbol
            // text. Otherwise they are ordered by change ratio.
            if (sortState == SORT_STATE_DEFAULT) {
                int result = getPositionRegionPriority(lhs.getRegion()) - getPositionRegionPriority(rhs.getRegion());
                if (result != 0) {
                    return result;
                }
                return lhs.getSymbol().compareTo(rhs.getSymbol());
            }

            // The cast applies to signum before the sign flip, and a NaN difference casts to 0, so
            // rows with an unusable ratio compare as equal. Example: ratios 0.05 and 0.02 under
            // DESC give signum 1 times -1, so the 0.05 row comes first.
            return (int) Math.signum(lhs.getChangeRatio() - rhs.getChangeRatio()) * (sortState == SORT_STATE_DESC ? -1 : 1);
        }

        /**
         * Fixed rank for position lists. US is 0 and HK is 1; Shanghai, Shenzhen and CN share 2;
         * the rest rise to 10 for NULL, and any region not listed gets 11.
         */
        private int getPositionRegionPriority(Region r) {
            switch (r) {
                case US:
                    return 0;
                case HK:
                    return 1;
                case SH:
                case SZ:
                case CN:
                    return 2;
                case UK:
                    return 3;
                case SI:
                    return 4;
                case AU:
                    return 5;
                case FUT:
                    return 6;
                case NZ:
                    return 7;
                case MF:
                    return 8;
                case OTHER:
                    return 9;
                case NULL:
                    return 10;
                default:
                    return 11;
            }
        }


        /**
         * Repeats the null handling from compare so this method can also be called on its own.
         */
        public int defaultCompare(final StockMarket lhs, final StockMarket rhs) {
            if (lhs == null && rhs == null) return 0;
            else if (lhs == null) return 1;
            else if (rhs == null) return -1;
            // Delisted or suspended rows go after all others and are ordered among themselves by
            // key text. This check runs before the direction is applied, so descending order does
            // not move them forward.
            if (lhs.isDelisted() || lhs.isSuspension()) {
                if (rhs.isDelisted() || rhs.isSuspension()) {
                    return lhs.getKey().compareTo(rhs.getKey());
                } else {
                    return 1;
                }
            } else if (rhs.isDelisted() || rhs.isSuspension()) {
                return -1;
            }

            // With no sort state, rows keep their order in the server array, as index is set by
            // fromJson; indexes 4 and 7 give -3. State 0 with sortIndex 1 instead falls through to
            // the switch, finds no case and yields 0, which leaves the stable sort's input order
            // unchanged.
            if (sortState == SORT_STATE_DEFAULT && sortIndex != 1) {
                return lhs.index - rhs.index;
            }

            // Columns 5 to 20 and the shares column read stockMarketAdvanced directly. Rows lacking it are therefore
            // placed last here, before the switch dereferences it. This placement is not flipped
            // for descending, and a new id added inside this range gets the same check.
            if ((sortIndex >= SORT_INDEX_TURNOVER && sortIndex <= SORT_INDEX_FLOAT_SHARES) || sortIndex == SORT_INDEX_SHARES) {
                if (lhs.stockMarketAdvanced == null) {
                    if (rhs.stockMarketAdvanced == null) return 0;
                    else return 1;
                } else if (rhs.stockMarketAdvanced == null) {
                    return -1;
                }
            }

            // Every column compares through compareDouble except name/code, which compares keys as
            // strings.
            int result;
            switch (sortIndex) {
                case SORT_INDEX_NAME_CODE:
                    result = lhs.getKey().compareTo(rhs.getKey());
                    break;
                case SORT_INDEX_CHANGE_RATIO:
                    result = compareDouble(lhs.getChangeRatio(), rhs.getChangeRatio());
                    break;
                case SORT_INDEX_LATEST_PRICE:
                    result = compareDouble(lhs.getLatestPrice(), rhs.getLatestPrice());
                    break;
                case SORT_INDEX_CHANGE:
                    result = compareDouble(lhs.getChange(), rhs.getChange());
                    break;
                case SORT_INDEX_TURNOVER:
                    result = compareDouble(lhs.stockMarketAdvanced.getTurnoverRate(), rhs.stockMarketAdvanced.getTurnoverRate());
                    break;
                case SORT_INDEX_PE:
                    result = compareDouble(lhs.stockMarketAdvanced.getPriceEarning(), rhs.stockMarketAdvanced.getPriceEarning());
                    break;
                case SORT_INDEX_PB:
                    result = compareDouble(lhs.stockMarketAdvanced.getPbRate(), rhs.stockMarketAdvanced.getPbRate());
                    break;
                case SORT_INDEX_AMPLITUDE:
                    result = compareDouble(lhs.stockMarketAdvanced.getAmplitude(), rhs.stockMarketAdvanced.getAmplitude());
                    break;
                case SORT_INDEX_VOLUME:
                    // Volume lies inside the range checked above, so getVolume may dereference
                    // stockMarketAdvanced for non-crypto rows.
                    result = compareDouble(getVolume(lhs), getVolume(rhs));
                    break;
                // The IV columns lie outside the checked range. Their helpers therefore return NaN
                // when advanced data is missing instead of dereferencing it.
                case SORT_INDEX_IV_PERCENT:
                    result = compareDouble(getImpliedVolPercentile(lhs), getImpliedVolPercentile(rhs));
                    break;
                case SORT_INDEX_IV:
                    result = compareDouble(getImpliedVol(lhs), getImpliedVol(rhs));
                    break;
                case SORT_INDEX_TURNOVER_AMOUNT:
                    result = compareDouble(lhs.stockMarketAdvanced.getAmount(), rhs.stockMarketAdvanced.getAmount());
                    break;
                case SORT_INDEX_FLOAT_MARKET_VALUE:
                    result = compareDouble(lhs.stockMarketAdvanced.getFloatMarketValue(), rhs.stockMarketAdvanced.getFloatMarketValue());
                    break;
                case SORT_INDEX_FLOAT_SHARES:
                    result = compareDouble(lhs.getStockMarketAdvanced().getFloatShares(), rhs.getStockMarketAdvanced().getFloatShares());
                    break;
                case SORT_INDEX_TOTAL_MARKET_VALUE:
                    result = compareDouble(lhs.stockMarketAdvanced.getTotalMarketValue(), rhs.stockMarketAdvanced.getTotalMarketValue());
                    break;
                case SORT_INDEX_SHARES:
                    result = compareDouble(lhs.getStockMarketAdvanced().getShares(), rhs.getStockMarketAdvanced().getShares());
                    break;
                case SORT_INDEX_EPS_LYR:
                    result = compareDouble(lhs.getStockMarketAdvanced().getLyrEps(), rhs.getStockMarketAdvanced().getLyrEps());
                    break;
                case SORT_INDEX_VOLUME_RATIO:
                    result = compareDouble(lhs.getStockMarketAdvanced().getVolumeRatio(), rhs.getStockMarketAdvanced().getVolumeRatio());
                    break;
                case SORT_INDEX_DIVIDEND:
                    result = compareDouble(lhs.getStockMarketAdvanced().getDivideRatioValue(), rhs.getStockMarketAdvanced().getDivideRatioValue());
                    break;
                case SORT_INDEX_YTD:
                    result = compareDouble(lhs.getStockMarketAdvanced().getYtdValue(), rhs.getStockMarketAdvanced().getYtdValue());
                    break;
                case SORT_INDEX_CHANGE_5:
                    result = compareDouble(lhs.getStockMarketAdvanced().getChange5Value(), rhs.getStockMarketAdvanced().getChange5Value());
                    break;
                case SORT_INDEX_CHANGE_20:
                    result = compareDouble(lhs.getStockMarketAdvanced().getChange20Value(), rhs.getStockMarketAdvanced().getChange20Value());
                    break;
                default:
                    result = 0;
            }
            // DESC negates the result; ASC and any other state keep it. compareDouble has already
            // chosen the sign of invalid values with this negation in mind.
            return (sortState == SORT_STATE_DESC ? -1 : 1) * result;
        }

        /**
         * A row with no advanced data gives NaN here rather than dereferencing a null object.
         */
        private Double getImpliedVolPercentile(StockMarket lhs) {
            return lhs.getStockMarketAdvanced() != null ? lhs.getStockMarketAdvanced().getImpliedVolPercentile() : Double.NaN;
        }

        private Double getImpliedVol(StockMarket lhs) {
            return lhs.getStockMarketAdvanced() != null ? lhs.getStockMarketAdvanced().getImpliedVol() : Double.NaN;
        }

        /**
         * Crypto rows use cryptoVolume. Other rows use the advanced volume, where null is read as
         * 0, so those rows compare as zero volume rather than as invalid.
         */
        private Double getVolume(StockMarket s) {
            return s.isDigiccy() ? (Double) s.getCryptoVolume() :
                    s.stockMarketAdvanced.getVolume() == null ? 0 : (double) s.stockMarketAdvanced.getVolume();
        }

        /**
         * Once defaultCompare applies its sign, values that NumberUtil.invalid flags end after
         * valid ones in both directions. Under DESC an invalid lhs returns -1, which is negated to
         * 1; under ASC it returns 1 and stays 1. Two invalid values tie, and valid pairs use
         * Double.compare.
         */
        private int compareDouble(double lhs, double rhs) {
            if (NumberUtil.invalid(lhs)) {
                if (NumberUtil.invalid(rhs)) return 0;
                else {
                    if (sortState == SORT_STATE_DESC) {
                        return -1;
                    } else if (sortState == SORT_STATE_ASC) {
                        return 1;
                    }
                    return -1;
                }
            } else if (NumberUtil.invalid(rhs)) {
                if (sortState == SORT_STATE_DESC) {
                    return 1;
                } else if (sortState == SORT_STATE_ASC) {
                    return -1;
                }
                return 1;
            }
            return Double.compare(lhs, rhs);
        }
    }

    /**
     * Gson-filled record of the next market status: a tag and a begin time, held by AStockDetail.
     */
    public static class NextMarketStatus {
        String tag;
        long beginTime;

        public String getTag() {
            return tag;
        }

        public void setTag(String tag) {
            this.tag = tag;
        }

        public long getBeginTime() {
            return beginTime;
        }

        public void setBeginTime(long beginTime) {
            this.beginTime = beginTime;
        }

        public static NextMarketStatus fromJson(String json) {
            return GsonHelper.fromJson(json, NextMarketStatus.class);
        }
    }

    /**
     * Gson-filled after-market snapshot for an A-share. getRealPreClose and getRealLatestPrice
     * read its preClose and close during CN hour trading, and getHourTradingTime formats its time.
     */
    public static class AfterMarket {
        private double preClose;
        private double amount;
        private double close;
        private long buyVolume;
        private long sellVolume;
        private long volume;

        public double getPreClose() {
            return preClose;
        }

        public void setPreClose(double preClose) {
            this.preClose = preClose;
        }

        public double getAmount() {
            return amount;
        }

        public void setAmount(double amount) {
            this.amount = amount;
        }

        public double getClose() {
            return close;
        }

        public void setClose(double close) {
            this.close = close;
        }

        public long getVolume() {
            return volume;
        }

        public void setVolume(long volume) {
            this.volume = volume;
        }

        public long getBuyVolume() {
            return buyVolume;
        }

        public void setBuyVolume(long buyVolume) {
            this.buyVolume = buyVolume;
        }

        public long getSellVolume() {
            return sellVolume;
        }

        public void setSellVolume(long sellVolume) {
            this.sellVolume = sellVolume;
        }

        public long getTime() {
            return time;
        }

        public void setTime(long time) {
            this.time = time;
        }

        private long time;
    }

    /**
     * A-share quote detail that keeps most values as the server's strings and holds numeric EPS,
     * volume and equity for the derived ratios.
     */
    public static class AStockDetail extends AStockContract {

        String todayOpen;
        String preClose;

        String turnoverShare;
        String turnoverAmount;

        String dayHigh;
        String dayLow;

        String highLimit;
        String lowLimit;

        String peRate;
        String pbRate;

        String turnoverRate;

        String amplitude;

        String latestTime;

        String generalCapital;

        String circulatedValue;

        String indexStatus;

        String increases;
        String decrements;
        String flats;

        /**
         * When both flags are false, isAStockUnTradable treats the row as untradable.
         */
        boolean ibTradeBuySell;
        boolean ibTradeSell;

        NextMarketStatus nextMarketStatus;

        String nextConnectDate;

        /**
         * Both EPS values default to 0, which the price-earning strings below show as "--".
         */
        double epsLYR = 0;
        double epsTTM = 0;

        /**
         * Volume and total equity feed getTurnoverRateTotal.
         */
        double volume = 0;
        long totalEquity = 0;

        String notice;

        AfterMarket afterMarket;

        String roa;

        String floatAShare;//流通A股

        String roe;

        public String getPreClose() {
            return preClose;
        }

        public void setPreClose(String preClose) {
            this.preClose = preClose;
        }

        public String getTodayOpen() {
            return todayOpen;
        }

        public void setTodayOpen(String todayOpen) {
            this.todayOpen = todayOpen;
        }

        public String getTurnoverShare() {
            return turnoverShare;
        }

        public void setTurnoverShare(String turnoverShare) {
            this.turnoverShare = turnoverShare;
        }

        public String getTurnoverAmount() {
            return turnoverAmount;
        }

        public void setTurnoverAmount(String turnoverAmount) {
            this.turnoverAmount = turnoverAmount;
        }

        public String getDayHigh() {
            return dayHigh;
        }

        public void setDayHigh(String dayHigh) {
            this.dayHigh = dayHigh;
        }

        public String getDayLow() {
            return dayLow;
        }

        public void setDayLow(String dayLow) {
            this.dayLow = dayLow;
        }

        public String getHighLimit() {
            return highLimit;
        }

        public void setHighLimit(String highLimit) {
            this.highLimit = highLimit;
        }

        public String getLowLimit() {
            return lowLimit;
        }

        public void setLowLimit(String lowLimit) {
            this.lowLimit = lowLimit;
        }

        public String getPeRate() {
            return peRate;
        }

        public void setPeRate(String peRate) {
            this.peRate = peRate;
        }

        public String getPbRate() {
            return pbRate;
        }

        public void setPbRate(String pbRate) {
            this.pbRate = pbRate;
        }

        public String getTurnoverRate() {
            return turnoverRate;
        }

        /**
         * Ratio of volume to total equity; for example, 2,000,000 over 100,000,000 gives 0.02.
         */
        public double getTurnoverRateTotal() {
            return volume / totalEquity;
        }

        public void setTurnoverRate(String turnoverRate) {
            this.turnoverRate = turnoverRate;
        }

        public String getCirculatedValue() {
            return circulatedValue;
        }

        public void setCirculatedValue(String circulatedValue) {
            this.circulatedValue = circulatedValue;
        }

        public String getAmplitude() {
            return amplitude;
        }

        public void setAmplitude(String amplitude) {
            this.amplitude = amplitude;
        }

        public String getIndexStatus() {
            return indexStatus;
        }

        public void setIndexStatus(String indexStatus) {
            this.indexStatus = indexStatus;
        }

        public String getLatestTime() {
            return latestTime;
        }

        public void setLatestTime(String latestTime) {
            this.latestTime = latestTime;
        }

        public String getGeneralCapital() {
            return generalCapital;
        }

        public void setGeneralCapital(String generalCapital) {
            this.generalCapital = generalCapital;
        }

        public String getIncreases() {
            return increases;
        }

        public void setIncreases(String increases) {
            this.increases = increases;
        }

        public String getDecrements() {
            return decrements;
        }

        public void setDecrements(String decrements) {
            this.decrements = decrements;
        }

        public String getFlats() {
            return flats;
        }

        public void setFlats(String flats) {
            this.flats = flats;
        }

        public boolean isIbTradeBuySell() {
            return ibTradeBuySell;
        }

        public void setIbTradeBuySell(boolean ibTradeBuySell) {
            this.ibTradeBuySell = ibTradeBuySell;
        }

        public boolean isIbTradeSell() {
            return ibTradeSell;
        }

        public void setIbTradeSell(boolean ibTradeSell) {
            this.ibTradeSell = ibTradeSell;
        }

        public NextMarketStatus getNextMarketStatus() {
            return nextMarketStatus;
        }

        public void setNextMarketStatus(NextMarketStatus nextMarketStatus) {
            this.nextMarketStatus = nextMarketStatus;
        }

        public String getNextConnectDate() {
            return nextConnectDate;
        }

        public void setNextConnectDate(String nextConnectDate) {
            this.nextConnectDate = nextConnectDate;
        }

        public double getEpsLYR() {
            return epsLYR;
        }

        public void setEpsLYR(double epsLYR) {
            this.epsLYR = epsLYR;
        }

        public double getEpsTTM() {
            return epsTTM;
        }

        public void setEpsTTM(double epsTTM) {
            this.epsTTM = epsTTM;
        }

        public long getTotalEquity() {
            return totalEquity;
        }

        public void setTotalEquity(long totalEquity) {
            this.totalEquity = totalEquity;
        }

        public String getNotice() {
            return notice;
        }

        public void setNotice(String notice) {
            this.notice = notice;
        }

        public AfterMarket getAfterMarket() {
            return afterMarket;
        }

        public void setAfterMarket(AfterMarket afterMarket) {
            this.afterMarket = afterMarket;
        }

        public String getRoa() {
            return roa;
        }

        public void setRoa(String roa) {
            this.roa = roa;
        }

        public String getFloatAShare() {
            return floatAShare;
        }

        public void setFloatAShare(String floatAShare) {
            this.floatAShare = floatAShare;
        }

        public String getRoe() {
            return roe;
        }

        public void setRoe(String roe) {
            this.roe = roe;
        }

        /**
         * Returns 0 when there is no after-market object; the text form below returns "--" in that
         * case.
         */
        public double getAfterMarketClose() {
            if (afterMarket == null) {
                return 0;
            } else {
                return afterMarket.getClose();
            }
        }

        public String getAfterMarketCloseText() {
            if (afterMarket == null) {
                return "--";
            } else {
                return NumberUtil.formatPrice(afterMarket.getClose());
            }
        }

        public String getEpsTtmText() {
            return NumberUtil.doubleToString(epsTTM);
        }

        public String getEpsLyrText() {
            return NumberUtil.doubleToString(epsLYR);
        }

        public double getPe() {
            return NumberUtil.parseDouble(peRate);
        }

        public String getTotalSharesString() {
            return generalCapital;
        }

        /**
         * Last price parsed from its string, divided by trailing EPS; for example, "10" over 2
         * gives 5.
         */
        public double getPriceEarningTTM() {
            return NumberUtil.parseDouble(getLastPrice()) / epsTTM;
        }

        public double getPriceEarningLYR() {
            return NumberUtil.parseDouble(getLastPrice()) / epsLYR;
        }

        /**
         * Traced cases: an epsTTM of 0 makes the quotient infinite and yields "--", and a zero
         * price with nonzero EPS yields "0.00". A negative EPS yields the loss text; otherwise the
         * ratio is formatted as a price, such as 5.
         */
        public String getPriceEarningTtmString() {
            double pe = getPriceEarningTTM();
            if (Double.isInfinite(pe) || pe == 0) {
                return epsTTM == 0 ? "--" : "0.00";
            } else if (epsTTM < 0) {
                return ResourceUtil.getString(R.string.common_loss_2);
            } else
                return NumberUtil.priceToString(pe);
        }

        /**
         * Follows the same rules as the TTM version, driven by epsLYR.
         */
        public String getPriceEarningLyrString() {
            double pe = getPriceEarningLYR();
            if (Double.isInfinite(pe) || pe == 0) {
                return epsLYR == 0 ? "--" : "0.00";
            } else if (epsLYR < 0) {
                return ResourceUtil.getString(R.string.common_loss_2);
            } else
                return NumberUtil.priceToString(pe);
        }

        public static AStockDetail fromJson(String json) {
            return GsonHelper.fromJson(json, AStockDetail.class);
        }

        /**
         * Keeps the first space-separated token of indexStatus and replaces the rest with the new
         * time, so "Open 10:00" becomes "Open 10:05". An empty status is left alone.
         * StockMarket.update calls this with its merged preClose, latestPrice and latestTime.
         */
        public void update(String preClose, String lastPrice, String latestTime) {
            setPreClose(preClose);
            setLastPrice(lastPrice);
            if (!StringUtil.isEmpty(indexStatus)) {
                indexStatus = indexStatus.split(" ")[0] + " " + latestTime;
            }
            this.latestTime = latestTime;
        }

        /**
         * isCnHourTrading uses this check to decide whether after-market data drives hour trading.
         */
        boolean isKCB() {
            return "stock_kcb".equals(getSymbolType());
        }
    }

    /**
     * Trading sessions stored as a list of [open, close] millisecond pairs, read from JSON with
     * the nested-list TypeToken.
     */
    public static class OpenAndCloseTime {
        public static final Type type = new TypeToken<List<List<Long>>>() {
        }.getType();

        /**
         * True when the whole list is empty or any single session in it is empty.
         */
        public static boolean isEmptyOpenAndCloseArray(List<List<Long>> openAndCloseTimeArray) {
            if (CollectionUtil.isEmpty(openAndCloseTimeArray)) {
                return true;
            }
            for (List<Long> l : openAndCloseTimeArray) {
                if (CollectionUtil.isEmpty(l)) {
                    return true;
                }
            }
            return false;
        }

        /**
         * Each session is widened to start 10 minutes early and end 50 minutes late; with a 09:30
         * open, 09:21 is inside. A null list counts as trading, while an empty list or a
         * currentTime of 0 counts as not trading.
         */
        public static boolean isInTradingTime(long currentTime, List<List<Long>> openAndCloseTimeArray) {
            if (!CollectionUtil.isEmpty(openAndCloseTimeArray) && currentTime != 0) {
                for (List<Long> t : openAndCloseTimeArray) {
                    if (CollectionUtil.isEqual(t, 2)
                            && currentTime > t.get(0) - (2 * 300 * 1000)          //开盘前10分钟视为交易时段
                            && currentTime < t.get(1) + (50 * 60 * 1000)) {      //收盘后50分钟视为交易时段
                        return true;
                    }
                }
            }
            return openAndCloseTimeArray == null;
        }

        /**
         * Sums all sessions; a day split into 120 and 150 minutes totals 270.
         */
        public static int getMinutesCount(List<List<Long>> tradingTime) {
            int minutesCount = 0;
            for (List<Long> subTradingTime : tradingTime) {
                minutesCount += getOneSliceMinutesCount(subTradingTime);
            }
            return minutesCount;

        }

        /**
         * Minutes between open and close, using integer division: 09:30 to 16:00 is 23,400,000 ms,
         * which gives 390. An empty session counts as 0.
         */
        public static int getOneSliceMinutesCount(List<Long> subTradingTime) {
            if (subTradingTime.isEmpty()) {
                return 0;
            } else {
                return (int) ((subTradingTime.get(1) - subTradingTime.get(0)) / (60 * 1000));
            }
        }

        /**
         * Only the five-day chart period scales the count; every other period uses the full day's
         * minutes.
         */
        public static int getMinutesCountWithPeriod(List<List<Long>> tradingTime, ChartPeriod period) {
            if (period == ChartPeriod.fiveDays) {
                return getOneDayMinutesCountInFiveDays(tradingTime) * 5;
            }
            return getMinutesCount(tradingTime);
        }

        /**
         * A quarter of the day's minutes plus 2, using integer division: 390 gives 97 + 2 = 99, so
         * the five-day count becomes 495.
         */
        public static int getOneDayMinutesCountInFiveDays(List<List<Long>> tradingTime) {
            int minutesCount = getMinutesCount(tradingTime);
            return minutesCount / 4 + 2;
        }

        public static List<List<Long>> fromJson(String json) {
            return GsonHelper.fromJson(json, type);
        }
    }

    /**
     * Gson-filled record that links a rights symbol to a symbol and holds the first and last
     * dealing dates as strings.
     */
    public static class Rights {
        String rightsSymbol;
        String symbol;
        String firstDealingDate;
        String lastDealingDate;

        public String getRightsSymbol() {
            return rightsSymbol;
        }

        public void setRightsSymbol(String rightsSymbol) {
            this.rightsSymbol = rightsSymbol;
        }

        public String getSymbol() {
            return symbol;
        }

        public void setSymbol(String symbol) {
            this.symbol = symbol;
        }

        public String getFirstDealingDate() {
            return firstDealingDate;
        }

        public void setFirstDealingDate(String firstDealingDate) {
            this.firstDealingDate = firstDealingDate;
        }

        public String getLastDealingDate() {
            return lastDealingDate;
        }

        public void setLastDealingDate(String lastDealingDate) {
            this.lastDealingDate = lastDealingDate;
        }

        public static Rights fromJson(String json) {
            return GsonHelper.fromJson(json, Rights.class);
        }
    }

    public static final int TRADING_STATUS_NONE = 0;     // 交易状态：暂无状态
    /**
     * isShortable treats any value above 1.5 as shortable, so 2 and 3 pass and 1 does not.
     */
    public static final double SHORTABLE_NOT_AVAILABLE = 1;    // 不可做空
    public static final double SHORTABLE_IF_AVAILABLE = 2;    // 要约做空
    public static final double SHORTABLE_OK = 3;     // 无限制做空

    /**
     * Position of the row in the server array; defaultCompare uses it as the unsorted order.
     */
    int index;

    /**
     * Selection flag, flipped by toggle.
     */
    boolean checked;

    double shortable;

    /**
     * Server clock stamp. update keeps the held value when the incoming one is -1, and
     * getQuoteTime falls back to it.
     */
    long serverTime;
    String latestTime;

    String marketStatus;

    double open;

    double high;
    double low;
    AStockDetail aStockDetail;

    /**
     * Extra metrics for the sortable columns. defaultCompare places rows without them last for
     * columns 5 to 20 and 29.
     */
    StockMarketAdvanced stockMarketAdvanced;
    /**
     * Selects the HK tick ladder in getPriceStep: 1 gives a flat 0.05, 0 and 3 give price-banded
     * ladders, and other values defer to the parent.
     */
    int spreadScale;

    /**
     * Tag and figures of the current pre- or post-market session. isPreMarket and isPostMarket
     * compare the tag with fixed strings.
     */
    String hourTradingTag;
    String hourTradingTime;
    double hourTradingPrice;
    double hourTradingPreClose;
    long hourTradingVolume;
    double hourTradingAmount;

    /**
     * Overnight session figures, filled from the "overnightTrading" JSON object and merged by
     * updateOvernightTrading.
     */
    public double overnightTradingPrice;
    public double overnightTradingPreClose;
    public long overnightTradingVolume;
    public double overnightTradingAmount;
    public String overnightTradingTag;
    public String overnightTradingTime;

    double avgPrice;
    double cryptoVolume;
    double week52High;
    double week52Low;

    double marketCap;
    double floatMarketCap;
    double peRate;
    double turnoverRate;
    int auction = 0;

    GreyMarket greyMarket;
    protected String currency;


    public AStockDetail getAStockDetail() {
        return this.aStockDetail;
    }

    /**
     * Crypto rows get a new empty StockMarketAdvanced on every call, so changes made to the
     * returned object are not kept. Other rows get the stored field, which may be null.
     */
    public StockMarketAdvanced getStockMarketAdvanced() {
        return isDigiccy() ? new StockMarketAdvanced() : stockMarketAdvanced;
    }

    public void setStockMarketAdvanced(StockMarketAdvanced stockMarketAdvanced) {
        this.stockMarketAdvanced = stockMarketAdvanced;
    }


    /**
     * 快速创建一个合约
     */
    public static StockMarket newFutureContract(String symbol) {
        // The one-argument constructor passes the symbol for both the symbol and the name. Sec
        // type and region are then set to futures so that isFuture checks pass.
        StockMarket contract = new StockMarket(symbol);
        contract.setSecType(SecType.FUT);
        contract.setRegion(Region.FUT);
        return contract;
    }


    /**
     * Reads the "items" array and passes each row to fromJson with its array index; futures also
     * get a FutureQuote read from the same row. A row that fails to parse is added as null, which
     * IndexComparator sorts last. Any exception, including a missing "items" key, is logged, and
     * the rows built so far are returned.
     */
    public static ArrayList<StockMarket> parsePortfolioFromJson(String data) {
        ArrayList<StockMarket> result = new ArrayList<>();
        try {
            JSONObject jsonObject = new JSONObject(data);
            JSONArray stocks = jsonObject.getJSONArray("items");
            if (stocks != null && stocks.length() > 0) {
                for (int i = 0; i < stocks.length(); i++) {
                    JSONObject stockJson = stocks.getJSONObject(i);
                    StockMarket stockMarket = fromJson(i, stockJson, false);
                    if (stockMarket != null && stockMarket.isFuture()) {
                        FutureQuote futureQuote = FutureQuote.fromPortfolioJson(stockJson);
                        stockMarket.setFutureQuote(futureQuote);
                    }
                    result.add(stockMarket);
                }
            }
        } catch (Exception e) {
            L.exception(e);
        }
        return result;
    }

    /**
     * Works like the portfolio parser but reads "data", forces crypto parsing, and sets the CC sec
     * type and region on every row that parses.
     */
    public static ArrayList<StockMarket> parseDigiccyFromJson(String data) {
        ArrayList<StockMarket> result = new ArrayList<>();
        try {
            JSONObject jsonObject = new JSONObject(data);
            JSONArray stocks = jsonObject.getJSONArray("data");
            if (stocks != null && stocks.length() > 0) {
                for (int i = 0; i < stocks.length(); i++) {
                    JSONObject stockJson = stocks.getJSONObject(i);
                    StockMarket stockMarket = fromJson(i, stockJson, true);
                    if (stockMarket != null) {
                        stockMarket.setSecType(SecType.CC);
                        stockMarket.setRegion(Region.CC);
                    }
                    result.add(stockMarket);
                }
            }
        } catch (Exception e) {
            L.exception(e);
        }
        return result;
    }


    /**
     * Expects a top-level JSON array rather than an object; rows that fail to parse are added as
     * null.
     */
    public static List<StockMarket> parseStockBriefFromJson(String jsonStr) {
        List<StockMarket> result = new ArrayList<>();
        try {
            JSONArray array = new JSONArray(jsonStr);
            if (array.length() > 0) {
                for (int i = 0; i < array.length(); i++) {
                    JSONObject object = array.getJSONObject(i);
                    StockMarket stockMarket = fromJson(i, object, false);
                    result.add(stockMarket);
                }
            }
        } catch (Exception e) {
            L.exception(e);
        }
        return result;
    }

    /**
     * Keys rows by getKey, so a later row with the same key replaces an earlier one. Rows that
     * fail to parse are skipped.
     */
    public static Map<String, StockMarket> parseQuoteFromJson(String data) {
        Map<String, StockMarket> result = new HashMap<>();
        try {
            JSONObject jsonObject = new JSONObject(data);
            JSONArray stocks = jsonObject.getJSONArray("items");
            if (stocks != null && stocks.length() > 0) {
                for (int i = 0; i < stocks.length(); i++) {
                    JSONObject stockJson = stocks.getJSONObject(i);
                    StockMarket stockMarket = fromJson(i, stockJson, false);
                    if (stockMarket != null) {
                        result.put(stockMarket.getKey(), stockMarket);
                    }
                }
            }
        } catch (Exception e) {
            L.exception(e);
        }
        return result;
    }

    /**
     * Returns null on any exception, including a missing "symbol" key, which getString requires.
     * org.json's optDouble leaves missing prices as NaN, and optLong and optInt leave missing
     * counts as 0.
     */
    public static StockMarket fromJson(int index, JSONObject stockJson, boolean isDigiccy) {
        try {
            String symbol = stockJson.getString("symbol");
            // Without a "market" key, the region is derived from the symbol.
            String region = stockJson.optString("market", Region.getRegionStringBySymbol(symbol));
            String secType = stockJson.optString("secType");
            String nameCN = stockJson.optString("nameCN");
            double price = stockJson.optDouble("latestPrice");
            long time = stockJson.optLong("timestamp");
            double preClose = stockJson.optDouble("preClose");
            int halted = stockJson.optInt("halted");
            int delay = stockJson.optInt("delay");
            int auction = stockJson.optInt("auction");
            String expiry = stockJson.optString("expiry");
            long volume = stockJson.optLong("volume");

            // These defaults mark missing hour-trading data: NaN prices and a volume of -1.
            String hourTradingTag = null;
            String hourTradingTime = null;
            double hourTradingPrice = Double.NaN;
            double hourTradingPreClose = Double.NaN;
            long hourTradingVolume = -1;
            if (stockJson.opt("hourTrading") != null) {
                JSONObject hourTrading = stockJson.getJSONObject("hourTrading");
                hourTradingTag = hourTrading.optString("tag");
                hourTradingPrice = hourTrading.optDouble("latestPrice");
                hourTradingPreClose = hourTrading.optDouble("preClose");
                hourTradingTime = hourTrading.optString("latestTime");
                hourTradingVolume = hourTrading.optLong("volume");
            }

            StockMarket stockMarket;
            // Futures get only their symbol, index and Chinese name here. Their prices arrive
            // through a FutureQuote, which parsePortfolioFromJson attaches.
            if (SecType.isFuture(secType)) {
                try {
                    stockMarket = newFutureContract(symbol);
                    stockMarket.setIndex(index);
                    stockMarket.setNameCN(nameCN);
                } catch (Exception exception) {
                    return null;
                }
            } else {
                // Other rows take prices and hour-trading figures through the constructor, then
                // names, volume, expiry, grey-market and overnight data directly.
                stockMarket = new StockMarket(index, nameCN, symbol, Region.convertRegion(region), secType, price, preClose,
                        time, halted, hourTradingTag, hourTradingTime, hourTradingPrice, hourTradingPreClose, hourTradingVolume
                        , delay, auction);
                stockMarket.name = stockJson.optString("name");
                stockMarket.fullName = stockJson.optString("fullName");
                stockMarket.underlyingSymbol = stockJson.optString("underlyingSymbol");
                stockMarket.volume = volume;
                if (!TextUtils.isEmpty(expiry)) {
                    stockMarket.setExpiry(expiry);
                }
                if (stockJson.opt("greyMarket") != null) {
                    JSONObject greyJson = stockJson.getJSONObject("greyMarket");
                    stockMarket.setGreyMarket(GreyMarket.fromJson(greyJson.toString()));
                }
                if (stockJson.opt("overnightTrading") != null) {
                    JSONObject overnightTradingJson = stockJson.getJSONObject("overnightTrading");
                    stockMarket.overnightTradingTag = overnightTradingJson.optString("tag");
                    stockMarket.overnightTradingPrice = overnightTradingJson.optDouble("latestPrice");
                    stockMarket.overnightTradingPreClose = overnightTradingJson.optDouble("preClose");
                    stockMarket.overnightTradingTime = overnightTradingJson.optString("latestTime");
                    stockMarket.overnightTradingVolume = overnightTradingJson.optLong("volume");
                    stockMarket.overnightTradingAmount = overnightTradingJson.optDouble("amount");
                }
            }

            // The crypto block runs when the caller forces it or when the row's secType is crypto.
            if (isDigiccy || SecType.isDigiccy(secType)) {
                double open = stockJson.optDouble("open");
                double high = stockJson.optDouble("high");
                double low = stockJson.optDouble("low");
                double avgPrice = stockJson.optDouble("avgPrice");
                double cryptoVolume = stockJson.optDouble("cryptoVolume");

                stockMarket.setOpen(open);
                stockMarket.setHigh(high);
                stockMarket.setLow(low);
                stockMarket.setAvgPrice(avgPrice);
                stockMarket.setCryptoVolume(cryptoVolume);
            }

            if (SecType.isFund(secType) || SecType.isBond(secType)) {
                stockMarket.setCurrency(stockJson.optString("currency"));
            }

            // hasBKDetail decides whether the turnover, cap and PE figures are read.
            if (stockMarket.hasBKDetail()) {
                double turnoverRate = stockJson.optDouble("turnoverRate");
                double marketCap = stockJson.optDouble("marketCap");
                double floatMarketCap = stockJson.optDouble("floatMarketCap");
                double peRate = stockJson.optDouble("peRate");
                stockMarket.setPeRate(peRate);
                stockMarket.setTurnoverRate(turnoverRate);
                stockMarket.setMarketCap(marketCap);
                stockMarket.setFloatMarketCap(floatMarketCap);
            }

            // Forex and bond-yield rows also carry open, high, low, average price and maxScale.
            if (stockMarket.isForex() || stockMarket.isBondYield()) {
                double open = stockJson.optDouble("open");
                double high = stockJson.optDouble("high");
                double low = stockJson.optDouble("low");
                double avgPrice = stockJson.optDouble("avgPrice");
                int maxScale = stockJson.optInt("maxScale");

                stockMarket.setOpen(open);
                stockMarket.setHigh(high);
                stockMarket.setLow(low);
                stockMarket.setAvgPrice(avgPrice);
                stockMarket.maxScale = maxScale;
            }

            // The raw market string is stored last, and advanced metrics are extracted from the
            // same row.
            stockMarket.setMarket(stockJson.optString("market"));
            stockMarket.setStockMarketAdvanced(StockMarketAdvanced.Companion.extractInStockMarketJson(stockJson));
            return stockMarket;
        } catch (Exception e) {

        }
        return null;
    }


    /**
     * Gson, used by the string fromJson, can build instances through this no-argument constructor.
     */
    StockMarket() {
    }

    /**
     * Used by fromJson. The secType string is converted with SecType.get, and hour-trading values
     * are stored as given, including the NaN and -1 defaults.
     */
    public StockMarket(int index, String nameCN, String symbol, Region region, String secType, double price,
                       double preClose, long timestamp, int halted,
                       String hourTradingTag, String hourTradingTime, double hourTradingPrice, double hourTradingPreClose,
                       long hourTradingVolume, int delay, int auction) {
        super(symbol, nameCN, region, price, preClose);
        parseOptionKey();
        this.index = index;
        this.timestamp = timestamp;
        this.halted = halted;
        this.delay = delay;
        this.auction = auction;
        this.secType = SecType.get(secType);

        this.hourTradingTag = hourTradingTag;
        this.hourTradingTime = hourTradingTime;
        this.hourTradingPrice = hourTradingPrice;
        this.hourTradingPreClose = hourTradingPreClose;
        this.hourTradingVolume = hourTradingVolume;
    }

    /**
     * Quote-snapshot constructor. Index is fixed at 0, and the sec type is set only when the
     * string is non-empty and SecType.isValid accepts it.
     */
    public StockMarket(long serverTime, long timestamp, String symbol, String name, Region region,
                       String secType, double shortable, String latestTime, String marketStatus, double open, double high,
                       double low, double price, double preClose, double volume, double askSize,
                       double bidSize, double askPrice, double bidPrice,
                       String hourTradingTag, String hourTradingTime, double hourTradingPrice,
                       double hourTradingPreClose, long hourTradingVolume, int auction) {
        super(symbol, name, region, price, preClose);
        this.index = 0;
        this.timestamp = timestamp;//行情发生的时间
        this.shortable = shortable;
        this.serverTime = serverTime;
        this.latestTime = latestTime;
        this.marketStatus = marketStatus;
        this.open = open;
        this.high = high;
        this.low = low;
        this.volume = volume;//交易量
        this.askSize = askSize;
        this.bidSize = bidSize;
        this.askPrice = askPrice;
        this.bidPrice = bidPrice;
        this.hourTradingTag = hourTradingTag;
        this.hourTradingTime = hourTradingTime;
        this.hourTradingPrice = hourTradingPrice;
        this.hourTradingPreClose = hourTradingPreClose;
        this.hourTradingVolume = hourTradingVolume;
        this.auction = auction;
        if (!TextUtils.isEmpty(secType) && SecType.isValid(secType)) {
            setSecType(SecType.get(secType));
        }

    }


    public StockMarket(IBContract contract) {
        super(contract);
    }

    public StockMarket(AStockDetail aStockDetail) {
        super(aStockDetail);
        this.aStockDetail = aStockDetail;
    }

    /**
     * Copies through the parent constructor, then copies only index and name from this class.
     * Hour-trading, overnight and advanced fields start at their defaults.
     */
    public StockMarket(StockMarket stockMarket) {
        super(stockMarket);
        this.index = stockMarket.index;
        this.name = stockMarket.name;
    }

    public StockMarket(String symbol) {
        super(symbol, symbol);
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public double getShortable() {
        return shortable;
    }

    public void setShortable(double shortable) {
        this.shortable = shortable;
    }

    public long getServerTime() {
        return serverTime;
    }

    public void setServerTime(long serverTime) {
        this.serverTime = serverTime;
    }

    public String getLatestTime() {
        return latestTime;
    }

    public void setLatestTime(String latestTime) {
        this.latestTime = latestTime;
    }

    public void setOpen(double open) {
        this.open = open;
    }

    public void setHigh(double high) {
        this.high = high;
    }

    public void setLow(double low) {
        this.low = low;
    }


    public String getMarketStatus() {
        return marketStatus;
    }

    public void setMarketStatus(String marketStatus) {
        this.marketStatus = marketStatus;
    }

    public int getSpreadScale() {
        return spreadScale;
    }

    public void setSpreadScale(int spreadScale) {
        this.spreadScale = spreadScale;
    }

    public double getAvgPrice() {
        return avgPrice;
    }

    public void setAvgPrice(double avgPrice) {
        this.avgPrice = avgPrice;
    }

    public double getCryptoVolume() {
        return cryptoVolume;
    }

    public void setCryptoVolume(double cryptoVolume) {
        this.cryptoVolume = cryptoVolume;
    }

    public double getWeek52High() {
        return week52High;
    }

    public void setWeek52High(double week52High) {
        this.week52High = week52High;
    }

    public double getWeek52Low() {
        return week52Low;
    }

    public void setWeek52Low(double week52Low) {
        this.week52Low = week52Low;
    }

    public String getHourTradingTag() {
        return hourTradingTag;
    }

    public void setHourTradingTag(String hourTradingTag) {
        this.hourTradingTag = hourTradingTag;
    }

    public void setHourTradingTime(String hourTradingTime) {
        this.hourTradingTime = hourTradingTime;
    }

    public void setHourTradingPrice(double hourTradingPrice) {
        this.hourTradingPrice = hourTradingPrice;
    }

    public double getHourTradingPreClose() {
        return hourTradingPreClose;
    }

    public void setHourTradingPreClose(double hourTradingPreClose) {
        this.hourTradingPreClose = hourTradingPreClose;
    }

    public long getHourTradingVolume() {
        return hourTradingVolume;
    }

    public void setHourTradingVolume(long hourTradingVolume) {
        this.hourTradingVolume = hourTradingVolume;
    }

    public double getHourTradingAmount() {
        return hourTradingAmount;
    }

    public void setHourTradingAmount(double hourTradingAmount) {
        this.hourTradingAmount = hourTradingAmount;
    }

    @Override
    public void setDelay(int delay) {
        this.delay = delay;
    }

    public int getAuction() {
        return auction;
    }

    public void setAuction(int auction) {
        this.auction = auction;
    }

    public GreyMarket getGreyMarket() {
        return greyMarket;
    }

    public void setGreyMarket(GreyMarket greyMarket) {
        this.greyMarket = greyMarket;
    }

    //----------------大盘Begin--------------------------------------
    public double getTurnoverRate() {
        return turnoverRate;
    }

    public double getPeRate() {
        return peRate;
    }

    public double getMarketCap() {
        return marketCap;
    }

    public double getFloatMarketCap() {
        return floatMarketCap;
    }

    public String getCurrency() {
        return currency;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public String getTurnoverRateString() {
        return NumberUtil.positiveDoubleToPercentageString(turnoverRate);
    }

    /**
     * A negative PE shows the loss text instead of a number; the turnover and cap strings format
     * values as non-negative with units.
     */
    public String getPeRateString() {
        return peRate < 0 ? ResourceUtil.getString(R.string.common_loss_2) : NumberUtil.formatPrice(peRate, region);
    }

    public String getMarketCapString() {
        return NumberUtil.positiveDoubleToStringWithUnit(marketCap);
    }

    public String getFloatMarketCapString() {
        return NumberUtil.positiveDoubleToStringWithUnit(floatMarketCap);
    }

    public void setTurnoverRate(double turnoverRate) {
        this.turnoverRate = turnoverRate;
    }

    public void setPeRate(double peRate) {
        this.peRate = peRate;
    }

    public void setMarketCap(double marketCap) {
        this.marketCap = marketCap;
    }

    public void setFloatMarketCap(double floatMarketCap) {
        this.floatMarketCap = floatMarketCap;
    }

    //----------------大盘End----------------------------------------

    public void toggle() {
        // Flips the selection flag that isChecked reports.
        checked = !checked;
    }

    /**
     * 1.5 lies between the not-available value 1 and the if-available value 2, so both 2 and 3
     * count as shortable.
     */
    public boolean isShortable() {
        return shortable > 1.5;
    }

    /**
     * A-share rows show the detail's combined status text. Futures put the time before the status,
     * and other rows put the status before the time.
     */
    @Override
    public String getStatusAndTime() {
        if (aStockDetail != null) {
            return aStockDetail.getIndexStatus();
        } else if (isFuture()) {
            return TimeUtil.toStandard(latestTime) + " " + marketStatus;
        } else {
            return marketStatus + " " + TimeUtil.toStandard(latestTime);
        }
    }

    public String getTime() {
        if (aStockDetail != null) {
            return aStockDetail.getLatestTime();
        } else if (isFuture()) {
            return TimeUtil.toStandard(latestTime);
        } else {
            return TimeUtil.toStandard(latestTime);
        }
    }

    /**
     * Joins price, change and ratio with two spaces and colors the whole text by the real change.
     */
    public CharSequence getRealLatestPriceInfoString() {
        String info = getRealLatestPriceString() + "  "
                + getRealChangeString() + "  "
                + getRealChangeRatioString();
        return StringUtil.getColorIntTextSpannable(info, getRealChangeColor());
    }

    /**
     * Takes the price from the overnight session first, then hour trading, then the regular
     * session. isOvernightTrading returns false in this class, so the overnight branch runs only
     * where a subclass returns true.
     */
    public String getRealLatestPriceString() {
        if (isOvernightTrading()) {
            return getOvernightTradingPriceString();
        } else if (isHourTrading()) {
            return formatPrice(getRealLatestPrice());
        } else {
            return getLatestPriceString();
        }
    }

    public String getRealChangeString() {
        if (isOvernightTrading()) {
            return getOvernightTradingChangeString();
        } else if (isHourTrading()) {
            // The number of change digits follows the hour-trading price's accuracy, used as both
            // minimum and maximum.
            int accuracy = getPriceAccuracy(hourTradingPrice);
            return NumberUtil.formatPriceWithSign(getHourTradingChange(), accuracy, accuracy);
        } else {
            return getChangeString();
        }
    }

    /**
     * Only US rows compute the ratio from the session-aware prices, such as 10.5 over 10 in
     * pre-market; other regions use the regular change ratio.
     */
    public String getRealChangeRatioString() {
        if (isUs()) {
            return NumberUtil.calcRatioString(getRealLatestPrice(), getRealPreClose());
        } else {
            return getChangeRatioString();
        }
    }

    public int getRealChangeColor() {
        if (isUs()) {
            return ColorConfigs.getColor(getRealLatestPrice() - getRealPreClose());
        } else {
            return getChangeColor();
        }
    }

    /**
     * CN hour trading reads the A-share after-market preClose and close; isCnHourTrading has
     * already checked that both objects exist.
     */
    public double getRealPreClose() {
        if (isOvernightTrading()) {
            return this.overnightTradingPreClose;
        } else if (isHourTrading()) {
            if (isCnHourTrading()) {
                return aStockDetail.afterMarket.getPreClose();
            } else {
                return hourTradingPreClose;
            }
        } else {
            return getPreClose();
        }
    }

    public double getRealLatestPrice() {
        if (isOvernightTrading()) {
            return this.overnightTradingPrice;
        } else if (isHourTrading()) {
            if (isCnHourTrading()) {
                return aStockDetail.afterMarket.getClose();
            } else {
                return hourTradingPrice;
            }
        } else {
            return getLatestPrice();
        }
    }

    /**
     * Shorthand overloads where fromPush and converStockMarketAdvanced default to false.
     */
    public boolean update(StockMarket newStockMarket, boolean isFullUpdate, boolean updateHourTrading) {
        return update(newStockMarket, isFullUpdate, updateHourTrading, false);
    }

    public boolean update(StockMarket newStockMarket, boolean isFullUpdate, boolean updateHourTrading, boolean fromPush) {
        return update(newStockMarket, isFullUpdate, updateHourTrading, fromPush, false);
    }

    /**
     * Merges a newer snapshot into this one and returns whether it was applied. It is rejected
     * when the snapshot is null, has a different key, or has a zero latest price for a non-future,
     * and nothing changes then.
     */
    public boolean update(StockMarket newStockMarket, boolean isFullUpdate, boolean updateHourTrading, boolean fromPush,
                          boolean converStockMarketAdvanced) {
        if (newStockMarket != null && newStockMarket.equalsKey(this.getKey())
                && (newStockMarket.getLatestPrice() != 0D || newStockMarket.isFuture())) {

            // This optional hour-trading merge and the steps up to the staleness check run even
            // when a push is later rejected as stale.
            if (updateHourTrading) {
                updateHourTrading(newStockMarket, !fromPush);
            }

            // Adopts the incoming advanced metrics only when none are held yet; when both exist
            // they are merged further down.
            if (converStockMarketAdvanced && stockMarketAdvanced == null) {
                stockMarketAdvanced = newStockMarket.getStockMarketAdvanced();
            }

            if (newStockMarket.labels != null) {
                this.labels = newStockMarket.labels;
            }

            if (isFullUpdate) {
                this.secType = newStockMarket.secType;
            }

            if (isFuture()) {
                // Copies the future price offset only from a non-push update, and only while the
                // held offset is still 0.
                if (!fromPush && getFutureQuote() != null && getFutureQuote().getPriceOffset() == 0
                        && newStockMarket.getFutureQuote() != null) {
                    getFutureQuote().setPriceOffset(newStockMarket.getFutureQuote().getPriceOffset());
                }

                if (getFutureContract() == null && newStockMarket.getFutureContract() != null) {
                    setFutureContract(newStockMarket.getFutureContract());
                }
            }

            // 推送的行情时间早于当前行情时忽略
            if (this.getQuoteTime() > newStockMarket.getQuoteTime() && fromPush && newStockMarket.getDelay() == 0) {
                // Returning here keeps the earlier label, secType, future and optional
                // hour-trading changes. Delayed pushes and non-push snapshots skip this check.
                return false;
            }
            // Hour-trading fields are merged again, now under the caller's isFullUpdate flag
            // instead of !fromPush.
            updateHourTrading(newStockMarket, isFullUpdate);
            updateOvernightTrading(newStockMarket, isFullUpdate);
            // An incoming -1 means the source has no server time, so the held value stays.
            if (newStockMarket.serverTime != -1) {
                this.serverTime = newStockMarket.serverTime;
            }

            // Takes the incoming quote time, which for futures comes from their FutureQuote.
            this.setTimestamp(newStockMarket.getQuoteTime());

            // Each field is reassigned through a NumberUtil or StringUtil getValid helper that
            // receives isFullUpdate, the incoming value and the held value. The helper variant is
            // chosen per field type.
            this.latestPrice = NumberUtil.getValidPositive(isFullUpdate, newStockMarket.latestPrice, latestPrice);
            this.preClose = NumberUtil.getValidPositive(isFullUpdate, newStockMarket.preClose, preClose);
            this.latestTime = StringUtil.getValidString(isFullUpdate, newStockMarket.latestTime, latestTime);
            this.marketStatus = StringUtil.getValidString(isFullUpdate, newStockMarket.marketStatus, marketStatus);
            this.halted = NumberUtil.getValidInt(isFullUpdate, newStockMarket.halted, halted);
            this.delay = NumberUtil.getValidInt(isFullUpdate, newStockMarket.delay, delay);
            this.change = NumberUtil.getValidDouble(isFullUpdate, newStockMarket.change, change);
            this.askSize = NumberUtil.getValidDouble(isFullUpdate, newStockMarket.askSize, askSize);
            this.bidSize = NumberUtil.getValidDouble(isFullUpdate, newStockMarket.bidSize, bidSize);
            this.askPrice = NumberUtil.getValidPositive(isFullUpdate, newStockMarket.askPrice, askPrice);
            this.bidPrice = NumberUtil.getValidPositive(isFullUpdate, newStockMarket.bidPrice, bidPrice);

            // Auction takes the full-update path only for non-push snapshots.
            this.auction = NumberUtil.getValidInt(isFullUpdate && !fromPush, newStockMarket.auction, auction);


            this.amount = NumberUtil.getValidDouble(isFullUpdate, newStockMarket.amount, amount);//交易金额
            this.volume = NumberUtil.getValidPositive(isFullUpdate, newStockMarket.volume, volume);
            this.cryptoVolume = NumberUtil.getValidPositive(isFullUpdate, newStockMarket.cryptoVolume, cryptoVolume);

            // These four use helpers without the isFullUpdate flag.
            this.maxScale = NumberUtil.getValidPositiveInt(newStockMarket.maxScale, maxScale);
            this.open = NumberUtil.getValidPositive(newStockMarket.open, open);

            this.high = NumberUtil.getValidPositive(newStockMarket.high, high);

            this.low = NumberUtil.getValidPositive(newStockMarket.low, low);

            // Mirrors the merged latest price as text into whichever exchange-specific contract is
            // held; the A-share detail also receives preClose and time.
            if (this.aStockContract != null) {
                this.aStockContract.setLastPrice(String.valueOf(this.latestPrice));
            }
            if (this.aStockDetail != null) {
                this.aStockDetail.update(String.valueOf(this.preClose), String.valueOf(this.latestPrice), this.latestTime);
            } else if (getHkStockContract() != null) {
                getHkStockContract().setLastPrice(String.valueOf(latestPrice));

            }
            // Merges advanced metrics only when asked, when both sides exist, and when they are
            // different objects, so an object is never merged into itself.
            if (newStockMarket.getStockMarketAdvanced() != null && stockMarketAdvanced != null
                    && stockMarketAdvanced != newStockMarket.getStockMarketAdvanced() && converStockMarketAdvanced) {
                this.stockMarketAdvanced.update(newStockMarket.getStockMarketAdvanced());
            }

            // Region and name fields replace held ones only with non-null or non-empty values, so
            // a sparse push does not blank them.
            if (newStockMarket.region != null) {
                this.region = newStockMarket.region;
            }
            if (!TextUtils.isEmpty(newStockMarket.nameCn)) {
                this.nameCn = newStockMarket.nameCn;
            }
            //基本信息
            if (!TextUtils.isEmpty(newStockMarket.underlyingSymbol)) {
                this.underlyingSymbol = newStockMarket.underlyingSymbol;
            }
            if (!TextUtils.isEmpty(newStockMarket.name)) {
                this.name = newStockMarket.name;
            }
            if (!TextUtils.isEmpty(newStockMarket.fullName)) {
                this.fullName = newStockMarket.fullName;
            }
            // Currency is taken only from fund and bond snapshots that carry a non-empty one.
            if ((SecType.FUND == newStockMarket.secType || SecType.BOND == newStockMarket.secType) && !TextUtils.isEmpty(newStockMarket.currency)) {
                this.currency = newStockMarket.currency;
            }

            // The first FutureQuote is adopted, and later ones merge into it with fromPush passed
            // on.
            if (newStockMarket.getFutureQuote() != null) {
                if (getFutureQuote() == null) {
                    setFutureQuote(newStockMarket.getFutureQuote());
                } else {
                    getFutureQuote().update(newStockMarket.getFutureQuote(), fromPush);
                }
            }

            // Non-push snapshots replace the grey-market object outright, even with null.
            if (!fromPush) {
                setGreyMarket(newStockMarket.getGreyMarket());
            }
            // Whenever the snapshot carries them, the turnover, PE and cap figures are merged with
            // the flag fixed to false.
            if (newStockMarket.hasBKDetail()) {
                this.turnoverRate = NumberUtil.getValidDouble(false, newStockMarket.turnoverRate, turnoverRate);
                this.peRate = NumberUtil.getValidDouble(false, newStockMarket.peRate, peRate);
                this.marketCap = NumberUtil.getValidDouble(false, newStockMarket.marketCap, marketCap);
                this.floatMarketCap = NumberUtil.getValidDouble(false, newStockMarket.floatMarketCap, floatMarketCap);
            }

            return true;
        }
        return false;
    }

    /**
     * Uses the same getValid pattern as update for the six hour-trading fields.
     */
    private void updateHourTrading(StockMarket newStockMarket, boolean isFullUpdate) {
        hourTradingTag = StringUtil.getValidString(isFullUpdate, newStockMarket.hourTradingTag, hourTradingTag);
        hourTradingTime = StringUtil.getValidString(isFullUpdate, newStockMarket.hourTradingTime, hourTradingTime);
        hourTradingPrice = NumberUtil.getValidPositive(isFullUpdate, newStockMarket.hourTradingPrice, hourTradingPrice);
        hourTradingPreClose = NumberUtil.getValidPositive(isFullUpdate, newStockMarket.hourTradingPreClose, hourTradingPreClose);
        hourTradingVolume = NumberUtil.getValidLong(isFullUpdate, newStockMarket.hourTradingVolume, hourTradingVolume);
        hourTradingAmount = NumberUtil.getValidDouble(isFullUpdate, newStockMarket.hourTradingAmount, hourTradingAmount);
    }

    /**
     * Uses the same getValid pattern for the six overnight fields.
     */
    private void updateOvernightTrading(StockMarket newStockMarket, boolean isFullUpdate) {
        overnightTradingTag = StringUtil.getValidString(isFullUpdate, newStockMarket.overnightTradingTag, overnightTradingTag);
        overnightTradingTime = StringUtil.getValidString(isFullUpdate, newStockMarket.overnightTradingTime, overnightTradingTime);
        overnightTradingPrice = NumberUtil.getValidPositive(isFullUpdate, newStockMarket.overnightTradingPrice, overnightTradingPrice);
        overnightTradingPreClose = NumberUtil.getValidPositive(isFullUpdate, newStockMarket.overnightTradingPreClose, overnightTradingPreClose);
        overnightTradingVolume = NumberUtil.getValidLong(isFullUpdate, newStockMarket.overnightTradingVolume, overnightTradingVolume);
        overnightTradingAmount = NumberUtil.getValidDouble(isFullUpdate, newStockMarket.overnightTradingAmount, overnightTradingAmount);
    }

    /**
     * Ratio from NumberUtil.calcRatio of price against preClose. With price 10.5 and preClose 10,
     * the change below is 0.5.
     */
    public double getHourTradingChangeRatio() {
        return NumberUtil.calcRatio(hourTradingPrice, hourTradingPreClose);
    }

    public double getHourTradingChange() {
        return hourTradingPrice - hourTradingPreClose;
    }

    /**
     * Outside hour trading, the color is the one for zero change.
     */
    public int getHourTradingChangeColor() {
        if (isHourTrading()) {
            return ColorConfigs.getColor(getHourTradingChange());
        } else {
            return ColorConfigs.getColor(0D);
        }


    }

    public boolean isHourTrading() {
        // Pre- or post-market tags, or KCB after-market data for A-shares, all count as hour
        // trading.
        return isPreMarket() || isPostMarket() || isCnHourTrading();
    }

    /**
     * Returns false in this class.
     */
    public boolean isOvernightTrading() {
        return false;
    }

    /**
     * True only for KCB A-shares that carry after-market data; getRealPreClose and
     * getRealLatestPrice rely on this check before dereferencing it.
     */
    public boolean isCnHourTrading() {
        return isCn() && aStockDetail != null && aStockDetail.isKCB() && aStockDetail.getAfterMarket() != null;
    }

    public double getHigh() {
        // Futures with a FutureQuote use its offset-adjusted value through formatFuturePrice, and
        // other rows use the stored field; getLow and getOpen follow the same pattern.
        if (isFuture() && getFutureQuote() != null) {
            return formatFuturePrice(getFutureQuote().getHighWithOffset());
        }
        return high;
    }

    //HIGH
    public String getHighString() {
        // A-share rows return the detail's day-high string unchanged, and interest-rate futures
        // use FutureUtils formatting.
        if (aStockDetail != null) {
            return aStockDetail.getDayHigh();
        } else if (isFuture()) {
            if (isInterestFuture())
                return FutureUtils.formatInterestFuturePrice(getHigh(), false);
            else
                return formatPrice(getHigh());
        } else {
            return formatPrice(getHigh());
        }

    }

    public double getLow() {
        if (isFuture() && getFutureQuote() != null) {
            return formatFuturePrice(getFutureQuote().getLowWithOffset());
        }
        return low;
    }

    //LOW
    public String getLowString() {
        if (aStockDetail != null) {
            return aStockDetail.getDayLow();
        } else if (isFuture()) {
            if (isInterestFuture())
                return FutureUtils.formatInterestFuturePrice(getLow(), false);
            else
                return formatPrice(getLow());
        } else {
            return formatPrice(getLow());
        }

    }

    public double getOpen() {
        if (isFuture() && getFutureQuote() != null) {
            return formatFuturePrice(getFutureQuote().getOpenWithOffset());
        }
        return open;
    }

    public String getOpenString() {
        if (aStockDetail != null) {
            return aStockDetail.getTodayOpen();
        } else if (isFuture()) {
            if (isInterestFuture())
                return FutureUtils.formatInterestFuturePrice(getOpen(), false);
            else
                return formatPrice(getOpen());
        } else {
            return formatPrice(getOpen());
        }

    }


    public String getAvgPriceString() {
        return formatPrice(avgPrice);
    }

    public String getVwapString() {
        // VWAP is shown only for futures whose quote is present and whose contract reports
        // hasVWAP; otherwise the text is "--".
        if (isFuture() && getFutureQuote() != null && getFutureContract() != null && getFutureContract().isHasVWAP()) {
            double vwap = formatFuturePrice(getFutureQuote().getVwapWithOffset());
            if (isInterestFuture())
                return FutureUtils.formatInterestFuturePrice(vwap, false);
            else {
                return NumberUtil.formatPrice(vwap);
            }
        } else {
            return "--";
        }


    }

    public String getPreCloseString() {
        if (aStockDetail != null) {
            return aStockDetail.getPreClose();
        } else if (isFuture()) {
            if (isInterestFuture())
                return FutureUtils.formatInterestFuturePrice(getPreClose(), false);
            else
                return formatPrice(getPreClose());
        } else {
            return formatPrice(getPreClose());
        }

    }


    public String getVolumeString() {
        // A-shares show the detail's turnover-share string. Whole-number volumes are cast to long
        // before unit formatting, so no fraction is shown.
        if (aStockDetail != null) {
            return aStockDetail.getTurnoverShare();
        } else {
            double volume = getVolume();
            if (NumberUtil.isInteger(volume)) {
                return NumberUtil.nonNegativeToStringWithUnit((long) volume);
            } else {
                return NumberUtil.nonNegativeToStringWithUnit(volume);
            }
        }
    }

    public String getAmountString() {
        return NumberUtil.nonNegativeToStringWithUnit(getAmount());
    }

    public String getDaysToExpiryString() {
        return NumberUtil.nonNegativeToStringWithUnit(getDaysToExpiry());
    }

    public String getCryptoVolumeString() {
        return NumberUtil.formatNumber(cryptoVolume, 4);
    }

    public String getBidPriceString() {
        // A-share rows have no quote-side text here: bid returns null, while ask returns an empty
        // string.
        if (aStockDetail != null)
            return null;
        if (isInterestFuture())
            return FutureUtils.formatInterestFuturePrice(getBidPrice(), false);
        else
            return formatPrice(getBidPrice());
    }

    public String getAskPriceString() {
        if (aStockDetail != null)
            return "";
        if (isInterestFuture())
            return FutureUtils.formatInterestFuturePrice(getAskPrice(), false);
        else
            return formatPrice(getAskPrice());
    }


    public String getBidSizeString() {
        if (aStockDetail != null)
            return null;
        double bidSize = getBidSize();
        // Whole-number sizes use integer formatting, and fractional sizes keep their fraction.
        if (NumberUtil.isInteger(bidSize)) {
            return NumberUtil.integerToStringWithUnit((long) bidSize);
        } else {
            return NumberUtil.doubleBigToStringWithUnit(bidSize, false);
        }
    }

    public String getAskSizeString() {
        if (aStockDetail != null)
            return null;
        double askSize = getAskSize();
        if (NumberUtil.isInteger(askSize)) {
            return NumberUtil.integerToStringWithUnit((long) askSize);
        } else {
            return NumberUtil.doubleBigToStringWithUnit(askSize, false);
        }
    }

    public String getBuyingString() {
        // Builds "price (size)" text, or returns null for A-shares.
        if (aStockDetail != null) {
            return null;
        } else {
            return getBidPriceString() + " (" + getBidSizeString() + ")";
        }
    }

    /**
     * 昨结算
     */
    public String getPreSettlementString() {
        // Futures only, from the offset-adjusted previous settlement; other rows show "--".
        if (isFuture() && getFutureQuote() != null) {
            double settlementPrice = formatFuturePrice(getFutureQuote().getPreSettlementWithOffset());
            if (isInterestFuture()) {
                return FutureUtils.formatInterestFuturePrice(settlementPrice, false);
            } else {
                return formatPrice(settlementPrice);
            }
        } else {
            return "--";
        }
    }

    public String getSellingString() {
        if (aStockDetail != null) {
            return null;
        } else {
            return getAskPriceString() + " (" + getAskSizeString() + ")";
        }
    }

    public String getHourTradingTime() {
        // A-share after-market time is formatted in Hong Kong time with the UTC+8 suffix; other
        // rows return the stored hour-trading time.
        if (aStockDetail != null && aStockDetail.afterMarket != null) {
            return TimeUtil.toHourMinuteHkt(aStockDetail.afterMarket.time) + " UTC+8";
        } else {
            return hourTradingTime;
        }
    }

    public String getHourTradingPriceString() {
        if (aStockDetail != null && aStockDetail.afterMarket != null) {
            return formatPrice(aStockDetail.afterMarket.close);
        } else {
            return formatPrice(hourTradingPrice);
        }
    }

    public String getHourTradingChangeString() {
        return NumberUtil.changeToString(getHourTradingChange(), hourTradingPrice);
    }

    public String getHourTradingChangeRatioString() {
        return NumberUtil.doubleToSignedPercentageString(getHourTradingChangeRatio());
    }


    public String getHourTradingVolumeString() {
        // Volume with its unit, followed by the localized word for shares.
        return NumberUtil.integerToStringWithUnit(hourTradingVolume) + " " + ResourceUtil.getString(R.string.common_shares);
    }

    public String getHourTradingAmountString() {
        return NumberUtil.doubleBigToStringWithUnit(hourTradingAmount, false);
    }

    public String getWeek52HighString() {
        // The number of decimals comes from the price itself through getPriceAccuracy and is used
        // as both minimum and maximum.
        int acc = getPriceAccuracy(week52High);
        return NumberUtil.formatPrice(week52High, acc, acc);
    }

    public String getWeek52LowString() {
        int acc = getPriceAccuracy(week52Low);
        return NumberUtil.formatPrice(week52Low, acc, acc);
    }

    /**
     * 是否位盘前市场数据
     *
     * @return 盘前标志 ：true 盘前行情数据 false 非盘前
     */
    public boolean isPreMarket() {
        // Matches one fixed Chinese tag; any other tag text, or null, gives false.
        return "盘前".equals(hourTradingTag);
    }

    /**
     * 是否盘后数据
     *
     * @return 盘后标志：true 盘后行情数据
     */
    public boolean isPostMarket() {
        return "盘后".equals(hourTradingTag);
    }

    /**
     * 场外交易
     *
     * @return true=当前合约是场外交易标的
     */
    public boolean isOTC() {
        // Returns false in this class.
        return false;
    }

    public boolean isExpired(long now) {
        // Options, multi-leg, bond and HK WI rows use the formatted expiry, and futures with a
        // contract use the last trading date. Other rows keep 0 and never expire. A one-day grace
        // of 86,400,000 ms applies: with expiry E, E + 86,400,001 is expired and E + 86,400,000 is
        // not.
        long expiry = 0;
        if (isOption() || isMLEG() || isBond() || (isHk() && isWI())) {
            expiry = getFormatExpiryAsLong();
        } else if (isFuture() && getFutureContract() != null) {
            expiry = getFutureContract().getLastTradingDateTimestamp();
        }
        //过期一天内都算未过期
        return expiry > 0 && now > 86400000L + expiry;
    }


    /**
     * 获取默认排序的优先级，如果相等，进行下一步处理
     * <p>当使用特定市场标的（基金债券期货外汇）,固定排列顺序
     * 其余按照用户地区排序
     */

    public int getRegionPriority(long server) {
        // Priority1 and Priority2 swap with the A-before-HK preference: true gives CN rows 1 and
        // others 2, and false gives CN rows 2 and others 1.
        final boolean priorATHK = MarketSequenceModel.isPreferAThanHK();

        int Priority1 = (priorATHK ? 1 : 2);
        int Priority2 = (priorATHK ? 2 : 1);
        int day = BaseQuoteTime.dayOfWeekCN;
        long timeIn = BaseQuoteTime.todayNineAtRegionCn;
        long timeOut = BaseQuoteTime.todaySixteenAtRegionCn;

        // Inside the day 1 to 5 window between the two bounds, regions covered by
        // getCommonRegionPriority take 4 to 13, US takes 3, and the preferred pair takes 1 and 2.
        if (day >= 1 && day <= 5 && server >= timeIn && server < timeOut) {
            Integer x = getCommonRegionPriority();
            if (x != null) {
                return x;
            }
            if (getRegion().isUs()) {
                return 3;
            } else if (getRegion().isCn()) {
                return Priority1;
            } else {
                return Priority2;
            }
        } else if (day == 7 || (day == 6 && server >= timeIn) || (day == 1 && server < timeIn)) {
            // Day 7, day 6 from timeIn onward, and day 1 before timeIn give every row 0, so
            // compare falls straight to defaultCompare.
            return 0;
        } else {
            // At any other time, US moves up to 1 and the pair moves down to 2 and 3, still ahead
            // of the common regions.
            Integer x = getCommonRegionPriority();
            if (x != null) {
                return x;
            }
            if (getRegion().isUs()) {
                return 1;
            } else if (getRegion().isCn()) {
                return Priority1 + 1;
            } else {
                return Priority2 + 1;
            }
        }

    }

    /**
     * Checks run in order, so a row that matches several tests takes the first: forex 13, bond 12,
     * fund 11, futures 10, NZ 7, AU 6, SI 5, UK 4. Null leaves the choice to the caller.
     */
    private Integer getCommonRegionPriority() {
        if (isForex()) {
            return 13;
        } else if (isBond()) {
            return 12;
        } else if (isFund()) {
            return 11;
        } else if (isFuture() || getRegion().isFuture()) {
            return 10;
        } else if (isNz()) {
            return 7;
        } else if (isAu()) {
            return 6;
        } else if (isSi()) {
            return 5;
        } else if (isUk()) {
            return 4;
        } else {
            return null;
        }
    }

    /**
     * US options use the default step, and HK options and HK WI rows a fixed Step(3, 0.001).
     * Futures derive theirs from getFutureMinTick for the given price, and crypto uses a fixed
     * Step(4, 0.0001).
     */
    @Override
    public Step getPriceStep(double price) {
        if (isUsOption()) {
            return Step.DEFAULT;
        } else if (isHKOption() || isHKWI()) {
            return new Step(3, 0.001);
        } else if (isFuture()) {
            double min = getFutureMinTick(price);
            return new Step(Step.fromUnit(min), min);
        } else if (isDigiccy()) {
            return new Step(4, 0.0001);
        } else if (isUs()) {
            // The finer US step needs both the current and the requested price in [0, 1); a latest
            // price of 0.8 with a requested 1.2 gets Step(2, 0.01).
            if (getLatestPrice() >= 0 && getLatestPrice() < 1 && price >= 0 && price < 1) {
                return new Step(4, 0.0001);
            } else {
                return new Step(2, 0.01);
            }
        } else if (isHk()) {
            if (getSpreadScale() == 1) {
                return new Step(2, 0.05);
            } else if (getSpreadScale() == 0) {
                // Ladder for spreadScale 0. Above each band edge the band's tick applies, and
                // exactly at an edge the four-argument Step carries both neighbouring ticks: 5000
                // gets 5 and 2, and 100 gets 0.1 and 0.05. Below 0.25 the tick is 0.001, down to
                // the lowest prices.
                if (price >= 9995) {
                    return new Step(0, 5);
                } else if (price > 5000) {
                    return new Step(0, 5);
                } else if (price == 5000) {
                    return new Step(0, 5, 0, 2);

                } else if (price > 2000) {
                    return new Step(0, 2);

                } else if (price == 2000) {
                    return new Step(0, 2, 0, 1);

                } else if (price > 1000) {
                    return new Step(0, 1);

                } else if (price == 1000) {
                    return new Step(0, 1, 1, 0.5);

                } else if (price > 500) {
                    return new Step(1, 0.5);

                } else if (price == 500) {
                    return new Step(1, 0.5, 1, 0.2);

                } else if (price > 200) {
                    return new Step(1, 0.2);

                } else if (price == 200) {
                    return new Step(1, 0.2, 1, 0.1);

                } else if (price > 100) {
                    return new Step(1, 0.1);

                } else if (price == 100) {
                    return new Step(1, 0.1, 2, 0.05);

                } else if (price > 20) {
                    return new Step(2, 0.05);

                } else if (price == 20) {
                    return new Step(2, 0.05, 2, 0.02);

                } else if (price > 10) {
                    return new Step(2, 0.02);

                } else if (price == 10) {
                    return new Step(2, 0.02, 2, 0.01);

                } else if (price > 0.5) {
                    return new Step(2, 0.01);

                } else if (price == 0.5) {
                    return new Step(2, 0.01, 3, 0.005);

                } else if (price > 0.25) {
                    return new Step(3, 0.005);

                } else if (price == 0.25) {
                    return new Step(3, 0.005, 3, 0.001);

                } else if (price >= 0.01) {

                    return new Step(3, 0.001);
                } else {
                    return new Step(3, 0.001);
                }
            } else if (spreadScale == 3) {
                // Ladder for spreadScale 3, with edges at 2000, 1000, 500, 200, 100, 20, 10, 5 and
                // 1. A price of 7 gets Step(3, 0.005), while exactly 10 gets the four-argument
                // Step with 0.01 and 0.005.
                if (price > 2000) {
                    return new Step(0, 1);

                } else if (price == 2000) {
                    return new Step(0, 1, 1, 0.5);

                } else if (price > 1000) {
                    return new Step(1, 0.5);

                } else if (price == 1000) {
                    return new Step(1, 0.5, 1, 0.2);

                } else if (price > 500) {
                    return new Step(1, 0.2);

                } else if (price == 500) {
                    return new Step(1, 0.2, 1, 0.1);

                } else if (price > 200) {
                    return new Step(1, 0.1);

                } else if (price == 200) {
                    return new Step(1, 0.1, 2, 0.05);

                } else if (price > 100) {
                    return new Step(2, 0.05);

                } else if (price == 100) {
                    return new Step(2, 0.05, 2, 0.02);

                } else if (price > 20) {
                    return new Step(2, 0.02);

                } else if (price == 20) {
                    return new Step(2, 0.02, 2, 0.01);

                } else if (price > 10) {
                    return new Step(2, 0.01);

                } else if (price == 10) {
                    return new Step(2, 0.01, 3, 0.005);

                } else if (price > 5) {
                    return new Step(3, 0.005);

                } else if (price == 5) {
                    return new Step(3, 0.005, 3, 0.002);

                } else if (price > 1) {
                    return new Step(3, 0.002);

                } else if (price == 1) {
                    return new Step(3, 0.002, 3, 0.001);

                } else if (price > 0.01) {

                    return new Step(3, 0.001);
                } else {
                    return new Step(3, 0.001);
                }
            }
        }
        // spreadScale values other than 0, 1 and 3, and all remaining markets, defer to the
        // parent.
        return super.getPriceStep(price);
    }

    /**
     * Futures use their FutureQuote time when one is present, and other rows use timestamp unless
     * it is 0; both fall back to serverTime. update compares this value to drop stale pushes.
     */
    @Override
    public long getQuoteTime() {
        if (isFuture()) {
            if (getFutureQuote() != null) {
                return getFutureQuote().getTime();
            } else {
                return serverTime;
            }
        } else if (timestamp != 0) {
            return timestamp;
        } else {
            return serverTime;
        }
    }

    public static String getCurrencyByStockMarket(StockMarket stockMarket) {
        // Subclass checks come first. Stock details use their trade currency, or for futures the
        // contract currency when a contract exists; WI details use their trade currency; option
        // details use HKD for HK options and WI and USD otherwise. Everything else, including a
        // future with no contract, maps from its region.
        if (stockMarket == null) {
            return null;
        }
        if (stockMarket instanceof StockDetail) {
            StockDetail stockDetail = (StockDetail) stockMarket;
            if (!stockDetail.isFuture()) {
                return stockDetail.getTradeCurrency();
            } else {
                if (stockDetail.getFutureContract() != null)
                    return stockDetail.getFutureContract().getCurrency();
            }
        } else if (stockMarket instanceof WIDetail) {
            WIDetail wiDetail = (WIDetail) stockMarket;
            return wiDetail.getTradeCurrency();
        } else if (stockMarket instanceof OptionDetail) {
            if (stockMarket.isHKOption() || stockMarket.isHKWI()) {
                return Currency.HKD.getName();
            } else {
                return Currency.USD.getName();
            }
        }
        return Currency.getCurrencyNameByRegion(stockMarket.getRegion());
    }

    /**
     * Copies only price and time, unconditionally, unlike the private merge, which chooses between
     * values.
     */
    public void updateHourTrading(StockMarket stockMarket) {
        this.hourTradingPrice = stockMarket.hourTradingPrice;
        this.hourTradingTime = stockMarket.hourTradingTime;
    }

    /**
     * Does nothing when no grey-market object is held.
     */
    public void updateGreyMarket(double greyMarketPrice, double greyMarketPreClose, String greyMarketTime,
                                 double greyMarketVolumn) {
        if (greyMarket != null) {
            greyMarket.setLatestPrice(greyMarketPrice);
            greyMarket.setPreClose(greyMarketPreClose);
            greyMarket.setLatestTime(greyMarketTime);
            greyMarket.setVolume(greyMarketVolumn);
        }
    }

    public double getHourTradingPrice() {
        return hourTradingPrice;
    }

    public String getOvernightTradingPriceString() {
        return formatPrice(overnightTradingPrice);
    }

    public void setOvernightTradingPrice(double overnightTradingPrice) {
        this.overnightTradingPrice = overnightTradingPrice;
    }

    public void setOvernightTradingPreClose(double overnightTradingPreClose) {
        this.overnightTradingPreClose = overnightTradingPreClose;
    }

    public void setOvernightTradingAmount(double overnightTradingAmount) {
        this.overnightTradingAmount = overnightTradingAmount;
    }

    public void setOvernightTradingVolume(Long overnightTradingVolume) {
        this.overnightTradingVolume = overnightTradingVolume;
    }

    /**
     * Difference of price and preClose; it drives the change text and its color below.
     */
    public double getOvernightTradingChange() {
        return overnightTradingPrice - overnightTradingPreClose;
    }

    public String getOvernightTradingChangeString() {
        return NumberUtil.changeToString(getOvernightTradingChange(), overnightTradingPrice);
    }

    public String getOvernightTradingChangeRatio() {
        return NumberUtil.doubleToSignedPercentageString(NumberUtil.calcRatio(overnightTradingPrice, overnightTradingPreClose));
    }

    public int getOvernightTradingChangeColor() {
        return ColorConfigs.getColor(getOvernightTradingChange());
    }

    public long getOvernightTradingVolume() {
        return overnightTradingVolume;
    }

    public String getOvernightTradingAmount() {
        return NumberUtil.doubleBigToStringWithUnit(overnightTradingAmount, false);
    }

    /**
     * Short debug text with symbol, names and sec type.
     */
    public String toString2() {
        return "StockMarket{" +
                "symbol='" + symbol + '\'' +
                ", nameCn='" + nameCn + '\'' +
                ", name='" + name + '\'' +
                ", secType=" + secType +
                '}';
    }
}
