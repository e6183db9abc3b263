/*
 * Holds a company's profile text, two lists of period earnings (one for the stock, one for a
 * comparison index) and monthly year-on-year quotes. fromJson parses with Gson, then
 * calculateEarnings copies each list into a period-keyed map and records the lowest and highest
 * weight of each list. The period getters and the empty checks read only those maps, so they see
 * data only after calculateEarnings has run. Nested beans carry the comparison stock, one month's
 * quote and one period's earning.
 */
package com.quaroza.kernel.data.quote.fundamental;

import android.util.Pair;

import base.stock.tools.GsonHelper;
import base.stock.tools.StringUtil;
import base.stock.tools.data.CollectionUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class CompanyProfile {
    private String websiteUrl;
    private String description;
    private String business;
    /**
     * Source list for companyEarnings, while compareEarnings feeds indexEarnings;
     * calculateEarnings iterates both directly, so neither may be null when it runs.
     */
    private List<EarningsBean> stockEarnings = new ArrayList<>();
    private List<EarningsBean> compareEarnings = new ArrayList<>();
    private CompareStockBean compareStock;
    private List<YearQuote> yearOnYearQuotes;
    /**
     * Filled by calculateEarnings, and the range always includes zero: each minimum is at most 0
     * and each maximum at least 0.
     */
    private double minIndexEarning;
    private double maxIndexEarning;
    private double maxCompanyEarning;
    private double minCompanyEarning;
    /**
     * Maps a period string to its weight, keyed by EarningsBean.getPeriod(). The period getters
     * look up keys such as "1week" or "ytd" here and in indexEarnings.
     */
    private HashMap<String, Double> companyEarnings = new HashMap<>();
    private HashMap<String, Double> indexEarnings = new HashMap<>();
    private String name;
    private String nameEN;

    /**
     * 解析与计算
     */
    public static CompanyProfile fromJson(String json) {
        // If Gson yields null here, calculateEarnings passes the null through unchanged.
        CompanyProfile companyProfile = GsonHelper.fromJson(json, CompanyProfile.class);
        return calculateEarnings(companyProfile);
    }

    /**
     * Mutates and returns the same instance. Each call adds entries to the existing maps without
     * clearing them, so a period absent from the current lists keeps any value stored earlier.
     */
    public static CompanyProfile calculateEarnings( CompanyProfile companyProfile)  {
        if (companyProfile != null) {
            // 公司收益率
            {
                // Starting both bounds at zero keeps zero inside the range. Weights 0.05 and 0.12
                // give min 0 and max 0.12, while -0.08 and 0.03 give min -0.08 and max 0.03. An
                // empty list leaves both at 0.
                double minDown = 0;
                double maxUp = 0;
                List<EarningsBean> stockEarnings = companyProfile.getStockEarnings();
                for (EarningsBean earnings : stockEarnings) {
                    // A repeated period overwrites the earlier map value, but every entry still
                    // counts toward the bounds.
                    companyProfile.getCompanyEarnings().put(earnings.getPeriod(), earnings.getWeight());
                    minDown = Math.min(minDown, earnings.getWeight());
                    maxUp = Math.max(maxUp, earnings.getWeight());
                }
                companyProfile.setMinCompanyEarning(minDown);
                companyProfile.setMaxCompanyEarning(maxUp);
            }

            // 指数收益率
            {
                // The same scan for the index list, written into indexEarnings and the index
                // bounds.
                double minDown = 0;
                double maxUp = 0;
                List<EarningsBean> compareEarnings = companyProfile.getCompareEarnings();
                for (EarningsBean earnings : compareEarnings) {
                    companyProfile.getIndexEarnings().put(earnings.getPeriod(), earnings.getWeight());
                    minDown = Math.min(minDown, earnings.getWeight());
                    maxUp = Math.max(maxUp, earnings.getWeight());
                }
                companyProfile.setMinIndexEarning(minDown);
                companyProfile.setMaxIndexEarning(maxUp);
            }

        }
        return companyProfile;
    }

    /**
     * Returns true only when no character of name is Chinese according to StringUtil.isChinese, so
     * an empty name gives true. name must be set before this is called.
     */
    public boolean isEnName() {
        for (int i = 0; i < name.length(); i++) {
            if (StringUtil.isChinese(name.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    /**
     * First is the company weight and second the index weight for the same period. Either side is
     * null when its map has no entry for the key.
     */
    private Pair<Double, Double> getDoubleDoublePair(String key) {
        return new Pair<>(companyEarnings.get(key), indexEarnings.get(key));
    }

    public Pair<Double, Double> getWeekEarning() {
        String key = "1week";
        return getDoubleDoublePair(key);
    }

    public String getWebsiteUrl() {
        return websiteUrl;
    }

    public void setWebsiteUrl(String websiteUrl) {
        this.websiteUrl = websiteUrl;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getBusiness() {
        return business;
    }

    public void setBusiness(String business) {
        this.business = business;
    }

    public List<EarningsBean> getStockEarnings() {
        return stockEarnings;
    }

    public void setStockEarnings(List<EarningsBean> stockEarnings) {
        this.stockEarnings = stockEarnings;
    }

    public List<EarningsBean> getCompareEarnings() {
        return compareEarnings;
    }

    public void setCompareEarnings(List<EarningsBean> compareEarnings) {
        this.compareEarnings = compareEarnings;
    }

    public CompareStockBean getCompareStock() {
        return compareStock;
    }

    public void setCompareStock(CompareStockBean compareStock) {
        this.compareStock = compareStock;
    }

    public List<YearQuote> getYearOnYearQuotes() {
        return yearOnYearQuotes;
    }

    public void setYearOnYearQuotes(List<YearQuote> yearOnYearQuotes) {
        this.yearOnYearQuotes = yearOnYearQuotes;
    }

    public double getMaxCompanyEarning() {
        return maxCompanyEarning;
    }

    public void setMaxCompanyEarning(double maxCompanyEarning) {
        this.maxCompanyEarning = maxCompanyEarning;
    }

    public double getMaxIndexEarning() {
        return maxIndexEarning;
    }

    public void setMaxIndexEarning(double maxIndexEarning) {
        this.maxIndexEarning = maxIndexEarning;
    }

    public double getMinCompanyEarning() {
        return minCompanyEarning;
    }

    public void setMinCompanyEarning(double minCompanyEarning) {
        this.minCompanyEarning = minCompanyEarning;
    }

    public double getMinIndexEarning() {
        return minIndexEarning;
    }

    public void setMinIndexEarning(double minIndexEarning) {
        this.minIndexEarning = minIndexEarning;
    }

    public HashMap<String, Double> getCompanyEarnings() {
        return companyEarnings;
    }

    public void setCompanyEarnings(HashMap<String, Double> companyEarnings) {
        this.companyEarnings = companyEarnings;
    }

    public HashMap<String, Double> getIndexEarnings() {
        return indexEarnings;
    }

    public void setIndexEarnings(HashMap<String, Double> indexEarnings) {
        this.indexEarnings = indexEarnings;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getNameEN() {
        return nameEN;
    }

    public void setNameEN(String nameEN) {
        this.nameEN = nameEN;
    }

    public Pair<Double, Double> getMonthEarning() {
        String key = "1month";
        return getDoubleDoublePair(key);
    }

    public Pair<Double, Double> get3MonthEarning() {
        String key = "3month";
        return getDoubleDoublePair(key);
    }

    public Pair<Double, Double> get6MonthEarning() {
        String key = "6month";
        return getDoubleDoublePair(key);
    }

    public Pair<Double, Double> get1YearEarning() {
        String key = "1year";
        return getDoubleDoublePair(key);
    }

    public Pair<Double, Double> get3YearEarning() {
        String key = "3year";
        return getDoubleDoublePair(key);
    }

    public Pair<Double, Double> getYtdEarning() {
        String key = "ytd";
        return getDoubleDoublePair(key);
    }

    /**
     * True only when both the earnings maps and the year quotes count as empty.
     */
    public boolean isEmpty() {
        return isEarningsEmpty() && isYearQuotesEmpty();
    }

    /**
     * Counts as empty if either map is empty, so a filled company map with an empty index map
     * still reports empty.
     */
    public boolean isEarningsEmpty() {
        return CollectionUtil.isEmpty(companyEarnings) || CollectionUtil.isEmpty(indexEarnings);
    }

    public boolean isYearQuotesEmpty() {
        return CollectionUtil.isEmpty(yearOnYearQuotes);
    }


    public static class CompareStockBean {
        private String symbol;
        private String name;

        public String getSymbol() {
            return symbol;
        }

        public void setSymbol(String symbol) {
            this.symbol = symbol;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }


    public static class YearQuote {

        private int month;
        private double riseRate;
        private double avgChangeRate;

        public int getMonth() {
            return month;
        }

        public void setMonth(int month) {
            this.month = month;
        }

        public double getRiseRate() {
            return riseRate;
        }

        public void setRiseRate(double riseRate) {
            this.riseRate = riseRate;
        }

        public double getAvgChangeRate() {
            return avgChangeRate;
        }

        public void setAvgChangeRate(double avgChangeRate) {
            this.avgChangeRate = avgChangeRate;
        }

    }

    /**
     * One period's earning: period becomes the map key, and weight becomes the value and an input
     * to the min/max bounds.
     */
    public static class EarningsBean {
        private String period;
        private double weight;

        public static EarningsBean fromJson(String json) {
            return GsonHelper.fromJson(json, EarningsBean.class);
        }

        public String getPeriod() {
            return period;
        }

        public void setPeriod(String period) {
            this.period = period;
        }

        public double getWeight() {
            return weight;
        }

        public void setWeight(double weight) {
            this.weight = weight;
        }
    }
}
