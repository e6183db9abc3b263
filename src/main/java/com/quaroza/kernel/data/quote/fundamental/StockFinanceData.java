/*
 * Models financial statement data as a list of Header rows plus a list of Page columns, where each
 * Page carries its period details and its own list of Cells. fromJson and toString convert to and
 * from JSON through GsonHelper. getPeriodInfoList walks the pages in order and keeps the first
 * page for each tab name. Tab groups headers and pages and can mark headers by name. Cell getters
 * turn empty text into "" or PLACE_HOLDER depending on the column flag, and color yoy text by its
 * parsed number.
 */
package com.quaroza.kernel.data.quote.fundamental;

import android.text.TextUtils;

import base.stock.R;
import base.stock.data.config.ColorConfigs;
import base.stock.tools.GsonHelper;
import base.stock.tools.NumberUtil;
import base.stock.tools.ResourceUtil;
import base.stock.tools.StringUtil;
import base.stock.tools.data.CollectionUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * @description [财务数据]
 */
public class StockFinanceData {
    /**
     * Read from resources once, when the class is initialised, so resources must be available the
     * first time this class is touched. It is shown for empty cells that are not column rows.
     */
    private static final String PLACE_HOLDER = ResourceUtil.getString(R.string.common_22);

    public final static String INCOME = "income";
    public final static String BALANCE = "balance";
    public final static String CASHFLOW = "cashflow";
    public final static String PROFIT = "profit";
    public final static String FINANCE_ANALYSIS = "analysis";
    public final static String EQUITY = "equity";

    /**
     * CASH_FLOW ("cash") and CASHFLOW ("cashflow") hold different strings, so they cannot be
     * swapped for each other.
     */
    public final static String FORECAST = "forecast";
    public final static String CASH_FLOW = "cash";

    /**
     * Package-private fields are filled by the parser from the "header" and "page" keys.
     */
    List<Header> header;
    List<Page> page;

    public List<Header> getHeader() {
        return header;
    }

    public void setHeader(List<Header> header) {
        this.header = header;
    }

    public List<Page> getPage() {
        return page;
    }

    public void setPage(List<Page> page) {
        this.page = page;
    }

    /**
     * Returns an empty list when page is null. The tab name enters the set before periodType is
     * checked, so a name whose first page has an empty periodType is skipped for good. For
     * example, pages named A, A, B and C, where C has no periodType, yield PeriodInfo for A and B
     * only.
     */
    public List<PeriodInfo> getPeriodInfoList() {
        List<PeriodInfo> infos = new ArrayList<>();
        Set<String> tabNameSet = new HashSet<>();
        if (page != null) {
            for (Page page : getPage()) {
                String typeName = page.getTabTypeName();
                if (!TextUtils.isEmpty(typeName) && !tabNameSet.contains(typeName)) {
                    tabNameSet.add(typeName);
                    String periodType = page.periodType;
                    if (!TextUtils.isEmpty(periodType)) {
                        infos.add(new PeriodInfo(periodType, typeName, page.quarter));
                    }
                }
            }
        }
        return infos;
    }

    /**
     * The constructor is package-private, so outside code gets instances only from
     * getPeriodInfoList.
     */
    public static class PeriodInfo implements Serializable {
        public String periodType;
        public String typeName;
        public int quarter;

        PeriodInfo(String periodType, String typeName, int quarter) {
            this.periodType = periodType;
            this.typeName = typeName;
            this.quarter = quarter;
        }
    }

    /**
     * Both lists start empty, so addPage works without calling a setter first, and it appends to
     * whichever list setPages last installed.
     */
    public static class Tab {
        String type;

        List<Header> headers = new ArrayList<>();
        List<Page> pages = new ArrayList<>();

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public List<Header> getHeaders() {
            return headers;
        }

        public void setHeaders(List<Header> headers) {
            this.headers = headers;
        }

        public List<Page> getPages() {
            return pages;
        }

        public void setPages(List<Page> pages) {
            this.pages = pages;
        }

        public void addPage(Page page) {
            pages.add(page);
        }

        /**
         * A null or empty set leaves every existing flag as it was. Otherwise each header's flag
         * becomes exact membership of its name, so the set {"Revenue"} turns Revenue on and every
         * other header off.
         */
        public void updateHeaderFlags(Set<String> flags) {
            if (!CollectionUtil.isEmpty(flags)) {
                for (Header header : headers) {
                    header.setFlag(flags.contains(header.getName()));
                }
            }
        }
    }

    public static class Header implements Serializable {
        /**
         * Starts at -1, which getDataItemId returns until a value is set.
         */
        int dataItemId = -1;
        String name;
        boolean bold;
        /**
         * true 一级项目
         */
        boolean column;

        public Header(String name, boolean bold, boolean column) {
            this.name = name;
            this.bold = bold;
            this.column = column;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public boolean isBold() {
            return bold;
        }

        public void setBold(boolean bold) {
            this.bold = bold;
        }

        public boolean isColumn() {
            return column;
        }

        public void setColumn(boolean column) {
            this.column = column;
        }

        /**
         * Written only by setFlag, either directly or through Tab.updateHeaderFlags.
         */
        boolean flag;

        public boolean isFlag() {
            return flag;
        }

        public void setFlag(boolean flag) {
            this.flag = flag;
        }

        public int getDataItemId() {
            return dataItemId;
        }

        public void setDataItemId(int dataItemId) {
            this.dataItemId = dataItemId;
        }
    }

    public static class Page {
        int year;
        String date;
        String type;
        String typeName;
        String currency;
        String periodType;
        String startDate;
        String filingDate;
        int quarter;

        public int getYear() {
            return year;
        }

        public void setYear(int year) {
            this.year = year;
        }

        public String getStartDate() {
            return startDate;
        }

        public void setStartDate(String startDate) {
            this.startDate = startDate;
        }

        public String getFilingDate() {
            return filingDate;
        }

        public void setFilingDate(String filingDate) {
            this.filingDate = filingDate;
        }

        public String getDate() {
            return date;
        }

        public void setDate(String date) {
            this.date = date;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getCurrency() {
            return currency;
        }

        public void setCurrency(String currency) {
            this.currency = currency;
        }

        public String getPeriodType() {
            return periodType;
        }

        public void setPeriodType(String periodType) {
            this.periodType = periodType;
        }

        public String getTypeName() {
            return typeName;
        }

        public void setTypeName(String typeName) {
            this.typeName = typeName;
        }

        public int getQuarter() {
            return quarter;
        }

        public void setQuarter(int quarter) {
            this.quarter = quarter;
        }

        List<Cell> cell;

        public List<Cell> getCell() {
            return cell;
        }

        public void setCell(List<Cell> cell) {
            this.cell = cell;
        }

        /**
         * Falls back to type only when typeName is null, so an empty typeName is returned as-is.
         */
        public String getTabTypeName() {
            return typeName != null ? typeName : type;
        }

        /**
         * 是否是 年报 一季报 半年报 三季报 中的一个
         */
        public boolean isAllPeriod() {
            // Each comparison is an exact equals against a resource string, so a match depends on
            // typeName holding exactly the current locale's text.
            if (this.typeName == null) return false;
            return this.typeName.equals(ResourceUtil.getString(com
                            .quaroza.tigerkernel.R.string.common_annual_report))
                    || this.typeName.equals(ResourceUtil
                            .getString(com.quaroza.tigerkernel.R.string.mobile_comm_common_period_q1))
                    || this.typeName.equals(ResourceUtil
                            .getString(com.quaroza.tigerkernel.R.string.common_first_half_year))
                    || this.typeName.equals(ResourceUtil
                            .getString(com.quaroza.tigerkernel.R.string.mobile_comm_common_period_9m));
        }

        /**
         * 单期或TTM数据是否有意义
         */
        public boolean isValid(boolean isCnStock) {
            // Stocks flagged CN need a non-empty date; all others need a non-zero year, so a page
            // with a date but year 0 is invalid in the non-CN case.
            if (isCnStock) {
                return !TextUtils.isEmpty(date);
            } else {
                return year != 0;
            }
        }

        public String getDateOrYear(boolean isCnStock) {
            // String concatenation prints null parts literally, so a CN page with type null yields
            // "null " followed by the date.
            return isCnStock ? type + " " + date : year + " " + getTabTypeName();
        }
    }

    /**
     * value and yoy are kept as raw text, and the getters below decide how to show them when they
     * are empty.
     */
    public static class Cell {
        String value;
        String yoy;
        boolean bold;
        boolean column;

        public void setValue(String value) {
            this.value = value;
        }

        public void setYoy(String yoy) {
            this.yoy = yoy;
        }

        public boolean isBold() {
            return bold;
        }

        public void setBold(boolean bold) {
            this.bold = bold;
        }

        public boolean isColumn() {
            return column;
        }

        public void setColumn(boolean column) {
            this.column = column;
        }

        public Cell(String value, boolean bold, boolean column) {
            this.value = value;
            this.bold = bold;
            this.column = column;
        }

        public String getValue() {
            // Empty or null text becomes "" for column rows and PLACE_HOLDER for all other rows.
            return TextUtils.isEmpty(value) ? (column ? "" : PLACE_HOLDER) : value;
        }

        /**
         * Empty yoy follows the same "" or PLACE_HOLDER rule as getValue. Otherwise text ending in
         * "%", such as "12.5%", is parsed with parsePercent2Double and anything else with
         * parseDouble. The original text is kept, and only its color comes from ColorConfigs for
         * the parsed number.
         */
        public CharSequence getYoy() {
            if (TextUtils.isEmpty(yoy)) {
                return column ? "" : PLACE_HOLDER;
            }
            double value;
            if (yoy.endsWith("%")) {
                value = NumberUtil.parsePercent2Double(yoy);
            } else {
                value = NumberUtil.parseDouble(yoy);
            }
            return StringUtil.getColorIntTextSpannable(yoy, ColorConfigs.getColor(value));
        }
    }


    /**
     * Parsing relies on the field names matching the JSON keys, because no mapping annotations are
     * used.
     */
    public static StockFinanceData fromJson(String json) {
        return GsonHelper.fromJson(json, StockFinanceData.class);
    }

    /**
     * A static helper that takes the object as an argument, not an override of Object.toString;
     * its output is the JSON form that fromJson reads back.
     */
    public static String toString(StockFinanceData financeData) {
        return GsonHelper.toJson(financeData);
    }
}
