/*
 * Holds one row of a calendar list as plain mutable fields with getters and setters and no other
 * logic. Every value except the watchlist flag is kept as a String, so prices, EPS and economic
 * figures stay in the text form they arrive in, and any comparison or arithmetic needs the reader
 * to parse them. A field that is never set stays null, or false for the flag. toString gives a
 * short summary for logs.
 */
package com.quaroza.kernel.data.discovery;

/**
 * One row of the economy calendar's second-level list: a date row, a category title row, or an
 * event row (earnings, dividends, economics). Filled by EconomyCalendarData and by Gson from the
 * calendar JSON (field names as the server sends them).
 */
public class CalendarSecondListData {

    /**
     * The row kind; nothing here checks it, so an unknown value is stored as it stands.
     */
    private String type;
    private String text;
    private String date;
    private String symbol;
    private String market;
    private String name;
    /**
     * Estimated and actual revenue and EPS are text, so a blank or non-numeric value passes
     * through unchanged instead of failing when the row is filled.
     */
    private String expectedRevenue;
    private String expectedEps;
    private String actualRevenue;
    private String actualEps;
    private String labelCode;
    private String reportTime;
    private String informationTitle;
    private String informationId;
    private String action;
    private String currency;
    /**
     * The amount is kept apart from its currency, and nothing here ties the two, so a reader must
     * take both fields together.
     */
    private String amount;
    private String id;
    /**
     * Consensus, actual, previous and revised figures of an economic event, also kept as text.
     */
    private String consensusValue;
    private String actualValue;
    private String previousValue;
    private String pubTime;
    private String revisedValue;
    /**
     * Kept as a String, not a number, so no range is enforced here.
     */
    private String star;
    /**
     * A primitive, so a row built without a value reads false rather than null.
     */
    private boolean watchlistFlag;

    public String getType() { return type; }

    public void setType(String type) { this.type = type; }

    public String getText() { return text; }

    public void setText(String text) { this.text = text; }

    public String getDate() { return date; }

    public void setDate(String date) { this.date = date; }

    public String getSymbol() { return symbol; }

    public void setSymbol(String symbol) { this.symbol = symbol; }

    public String getMarket() { return market; }

    public void setMarket(String market) { this.market = market; }

    public String getName() { return name; }

    public void setName(String name) { this.name = name; }

    public String getExpectedRevenue() { return expectedRevenue; }

    public void setExpectedRevenue(String expectedRevenue) { this.expectedRevenue = expectedRevenue; }

    public String getExpectedEps() { return expectedEps; }

    public void setExpectedEps(String expectedEps) { this.expectedEps = expectedEps; }

    public String getActualRevenue() { return actualRevenue; }

    public void setActualRevenue(String actualRevenue) { this.actualRevenue = actualRevenue; }

    public String getActualEps() { return actualEps; }

    public void setActualEps(String actualEps) { this.actualEps = actualEps; }

    public String getLabelCode() { return labelCode; }

    public void setLabelCode(String labelCode) { this.labelCode = labelCode; }

    public String getReportTime() { return reportTime; }

    public void setReportTime(String reportTime) { this.reportTime = reportTime; }

    public String getInformationTitle() { return informationTitle; }

    public void setInformationTitle(String informationTitle) { this.informationTitle = informationTitle; }

    public String getInformationId() { return informationId; }

    public void setInformationId(String informationId) { this.informationId = informationId; }

    public String getAction() { return action; }

    public void setAction(String action) { this.action = action; }

    public String getCurrency() { return currency; }

    public void setCurrency(String currency) { this.currency = currency; }

    public String getAmount() { return amount; }

    public void setAmount(String amount) { this.amount = amount; }

    public String getId() { return id; }

    public void setId(String id) { this.id = id; }

    public String getConsensusValue() { return consensusValue; }

    public void setConsensusValue(String consensusValue) { this.consensusValue = consensusValue; }

    public String getActualValue() { return actualValue; }

    public void setActualValue(String actualValue) { this.actualValue = actualValue; }

    public String getPreviousValue() { return previousValue; }

    public void setPreviousValue(String previousValue) { this.previousValue = previousValue; }

    public String getPubTime() { return pubTime; }

    public void setPubTime(String pubTime) { this.pubTime = pubTime; }

    public String getRevisedValue() { return revisedValue; }

    public void setRevisedValue(String revisedValue) { this.revisedValue = revisedValue; }

    public String getStar() { return star; }

    public void setStar(String star) { this.star = star; }

    /**
     * This getter and isWatchlistFlag both return the same field, so code using either bean naming
     * form sees one value.
     */
    public boolean getWatchlistFlag() { return watchlistFlag; }

    public boolean isWatchlistFlag() { return watchlistFlag; }

    public void setWatchlistFlag(boolean watchlistFlag) { this.watchlistFlag = watchlistFlag; }

    @Override
    public String toString() {
        // Prints only four of the fields; a null one shows inside the quotes, e.g. type='null'.
        return "CalendarSecondListData{type='" + type + "', text='" + text + "', symbol='" + symbol + "', date='" + date + "'}";
    }
}
