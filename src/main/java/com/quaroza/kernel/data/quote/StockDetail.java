/*
 * Holds a quote snapshot for one security on top of StockMarket, adding fundamentals, bond terms,
 * warrant fields, IPO and grey-market data and related briefs, and turns these into display
 * strings. Most string getters first look at the inherited aStockDetail and, when it is set,
 * return its ready-made text; otherwise they compute from local fields such as shares, eps,
 * floatShares and latestPrice. Region checks such as isHk, isCn and isUk pick defaults for
 * currency, lot size, time zones and name layout. Instances come from Gson JSON, from the long
 * constructor, or from wrapping a contract, and setters fill the remaining fields afterwards.
 */
package com.quaroza.kernel.data.quote;

import android.text.TextUtils;

import base.stock.consts.Exchange;
import base.stock.data.Currency;
import base.stock.data.Region;
import base.stock.data.contract.FutureQuote;
import base.stock.tools.GsonHelper;
import base.stock.tools.LanguageUtil;
import base.stock.tools.NumberUtil;
import base.stock.tools.ResourceUtil;
import base.stock.tools.StringUtil;
import base.stock.tools.TimeUtil;

import com.quaroza.kernel.data.IBContract;
import com.quaroza.kernel.data.ipo.IpoDetail;
import com.quaroza.tigerkernel.R;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import kotlin.Pair;

public class StockDetail extends StockMarket {

    /**
     * Builds an instance from JSON through Gson, so field names in the JSON must match the field
     * names declared below; it is the reverse of toString(StockDetail).
     */
    public static StockDetail fromString(String str) {
        return GsonHelper.fromJson(str, StockDetail.class);
    }

    public static String toString(StockDetail contract) {
        return GsonHelper.toJson(contract);
    }


    /**
     * Plain holder for a notice attached to the quote, filled by Gson from JSON or through its
     * setters; type is kept as a raw int.
     */
    public static class Notice {
        String title;
        String content;
        int type;

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public static Notice fromJson(String str) {
            return GsonHelper.fromJson(str, Notice.class);
        }
    }

    /**
     * Brief of a linked security, held in astockBrief and shown for Hong Kong quotes when
     * showAStockBrief() is true; it adds only a premium value to the contract data.
     */
    public static class StockBrief extends IBContract {
        double premium;                          //溢价

        public double getPremium() {
            return premium;
        }

        public void setPremium(double premium) {
            this.premium = premium;
        }

        public static StockBrief fromJson(String str) {
            return GsonHelper.fromJson(str, StockBrief.class);
        }

        /**
         * Formats the premium through the common_premiumhaf string resource, which receives the
         * raw double as its single argument.
         */
        public String getPremiumString(){
            return ResourceUtil.getString(R.string.common_premiumhaf, premium);
        }

        /**
         * Shortens the Chinese name to the length held in the wi_detail_ul_stock_name_max_length
         * integer resource, then appends the symbol in parentheses, so the symbol itself is never
         * cut.
         */
        public String getUlStockFullName() {
            return ResourceUtil.cutForShort(getNameCN(), R.integer.wi_detail_ul_stock_name_max_length) + "(" + symbol + ")";
        }
    }

    /**
     * Brief of a linked security kept in hkstockBrief and shown for mainland quotes when
     * showHkStockBrief() is true; it carries only a premium and formats it like StockBrief.
     */
    public static class HKStockBrief extends IBContract {
        double premium;

        public String getPremiumString() {
            return ResourceUtil.getString(R.string.common_premiumhaf, premium);
        }

        public static HKStockBrief fromJson(String str) {
            return GsonHelper.fromJson(str, HKStockBrief.class);
        }
    }

    /**
     * Passes the shared quote fields to StockMarket, converting the region text with
     * Region.fromString, then stores the detail-only fields here. diff is set from the gap between
     * the server clock and the device clock at construction time.
     */
    public StockDetail(long serverTime, long timestamp, String symbol, String name, String region, String secType,
                       double short_shares_fee, String latestTime, String marketStatus, double shares_, double eps_,
                       double open, double high, double low, double new_price_, double preClose, double floatShares_, double volume, double amount_,
                       double askSize, double bidSize, double askPrice, double bidPrice, String hourTradingTag_, String hourTradingTime_, double hourTradingPrice_, double hourTradingPreClose_, long hourTradingVolume_,
                       double etf_, Notice notice_, NextMarketStatus nextMarketStatus_, StockBrief aStockBrief, int halted_, int auction_, double adrRate_, Rights rights_,
                       String referMainSymbol, String referTempSymbol) {
        super(serverTime, timestamp, symbol, name, Region.fromString(region), secType, short_shares_fee, latestTime, marketStatus, open, high,
                low, new_price_, preClose, volume, askSize, bidSize, askPrice, bidPrice, hourTradingTag_, hourTradingTime_, hourTradingPrice_, hourTradingPreClose_, hourTradingVolume_, auction_);
        this.floatShares = floatShares_;
        this.shares = shares_;
        this.eps = eps_;
        this.notice = notice_;
        this.etf = etf_;
        this.nextMarketStatus = nextMarketStatus_;

        // diff is serverTime minus the local time; if the server reports 1,000,500 ms while the
        // device reads 1,000,000 ms, diff is 500, so a positive value means the server clock is
        // ahead.
        long now = new Date().getTime();
        this.diff = serverTime - now;

        this.astockBrief = aStockBrief;
        this.halted = halted_;
        this.amount = amount_;

        this.adrRate = adrRate_;
        this.rights = rights_;
        this.referMainSymbol = referMainSymbol;
        this.referTempSymbol = referTempSymbol;
    }

    public StockDetail(IBContract contract) {
        super(contract);
    }


    /**
     * Copies the shared data through the superclass, then takes nextMarketStatus, which the
     * superclass constructor does not fill in here.
     */
    public StockDetail(AStockDetail aStockDetail) {
        super(aStockDetail);
        nextMarketStatus = aStockDetail.nextMarketStatus;
    }

    public String getRiskRating() {
        return riskRating;
    }

    public void setRiskRating(String riskRating) {
        this.riskRating = riskRating;
    }

    //返回整数评级，R5返回5，无法解析时返回null
    public Integer getRiskRatingValue() {
        if (riskRating == null) {
            return null;
        }
        String valueString = riskRating.replace("R", "");
        Integer value = null;
        try {
            value = Integer.parseInt(valueString);
        } catch (Throwable t) {
        }
        return value;
    }

    public double getFloatShares() {
        return floatShares;
    }

    public void setFloatShares(double floatShares) {
        this.floatShares = floatShares;
    }

    public double getShares() {
        return shares;
    }

    public void setShares(double shares) {
        this.shares = shares;
    }

    public double getEps() {
        return eps;
    }

    public void setEps(double eps) {
        this.eps = eps;
    }

    public Notice getNotice() {
        return notice;
    }

    public void setNotice(Notice notice) {
        this.notice = notice;
    }

    public StockBrief getAstockBrief() {
        return astockBrief;
    }

    public void setAstockBrief(StockBrief astockBrief) {
        this.astockBrief = astockBrief;
    }

    public HKStockBrief getHkstockBrief() {
        return hkstockBrief;
    }

    public void setHkstockBrief(HKStockBrief hkstockBrief) {
        this.hkstockBrief = hkstockBrief;
    }

    public double getEtf() {
        return etf;
    }

    public void setEtf(double etf) {
        this.etf = etf;
    }

    public double getVolumeRatio() {
        return volumeRatio;
    }

    public void setVolumeRatio(double d) {
        volumeRatio = d;
    }

    public NextMarketStatus getNextMarketStatus() {
        return nextMarketStatus;
    }

    public void setNextMarketStatus(NextMarketStatus nextMarketStatus) {
        this.nextMarketStatus = nextMarketStatus;
    }

    public int getTradingStatus() {
        return tradingStatus;
    }

    public void setTradingStatus(int status) {
        this.tradingStatus = status;
    }

    public long getDiff() {
        return diff;
    }

    public void setDiff(long d) {
        this.diff = d;
    }

    public void setLotSize(int lotSize) {
        this.lotSize = lotSize;
    }

    public void setTradeCurrency(String tradeCurrency) {
        this.tradeCurrency = tradeCurrency;
    }

    public double getAmplitude() {
        return amplitude;
    }

    public void setAmplitude(double amplitude) {
        this.amplitude = amplitude;
    }

    public SymbolChange getSymbolChange() {
        return symbolChange;
    }

    public void setSymbolChange(SymbolChange symbolChange) {
        this.symbolChange = symbolChange;
    }

    public double getAdrRate() {
        return adrRate;
    }

    public void setAdrRate(double adrRate) {
        this.adrRate = adrRate;
    }

    public Rights getRights() {
        return rights;
    }

    public void setRights(Rights rights) {
        this.rights = rights;
    }

    public long getListingDate() {
        return listingDate;
    }

    public void setListingDate(long listingDate) {
        this.listingDate = listingDate;
    }

    public double getAdjPreClose() {
        return adjPreClose;
    }

    public void setAdjPreClose(double adjPreClose) {
        this.adjPreClose = adjPreClose;
    }

    public void setExchange(String exchange) {
        this.exchange = exchange;
    }

    public void setOtc(boolean otc) {
        this.otc = otc;
    }

    public double getSharesOutstanding() {
        return sharesOutstanding;
    }

    public void setSharesOutstanding(double sharesOutstanding) {
        this.sharesOutstanding = sharesOutstanding;
    }

    public double getDividendRate() {
        return dividendRate;
    }

    public void setDividendRate(double dividendRate) {
        this.dividendRate = dividendRate;
    }

    public double getNav() {
        return nav;
    }

    public void setNav(double nav) {
        this.nav = nav;
    }

    public void setIpoDetail(IpoDetail ipoDetail) {
        this.ipoDetail = ipoDetail;
    }

    public List<List<Long>> getOpenAndCloseTimeArray() {
        return openAndCloseTimeArray;
    }

    public void setOpenAndCloseTimeArray(List<List<Long>> openAndCloseTimeArray) {
        this.openAndCloseTimeArray = openAndCloseTimeArray;
    }

    public String getSymbolType() {
        return symbolType;
    }

    public String getOptionSymbol() {
        return optionSymbol;
    }

    public void setOptionSymbol(String optionSymbol) {
        this.optionSymbol = optionSymbol;
    }

    public GreyDetail getGreyMarketDetail() {
        return greyMarketDetail;
    }

    public void setGreyMarketDetail(GreyDetail greyMarketDetail) {
        this.greyMarketDetail = greyMarketDetail;
    }

    public StockDetailOptionData getOptionData() {
        return optionData;
    }

    public void setOptionData(StockDetailOptionData optionData) {
        this.optionData = optionData;
    }

    public double getIntrinsicClose() {
        return intrinsicClose;
    }

    public void setIntrinsicClose(double intrinsicClose) {
        this.intrinsicClose = intrinsicClose;
    }

    public boolean isDlc() {
        return dlc;
    }

    public void setDlc(boolean dlc) {
        this.dlc = dlc;
    }

    public double getLeverage() {
        return leverage;
    }

    public void setLeverage(double leverage) {
        this.leverage = leverage;
    }

    public String getDirection() {
        return direction;
    }

    public void setDirection(String direction) {
        this.direction = direction;
    }

    public double getAirbag() {
        return airbag;
    }

    public void setAirbag(double airbag) {
        this.airbag = airbag;
    }

    public long getExpireDate() {
        return expireDate;
    }

    public void setExpireDate(long expireDate) {
        this.expireDate = expireDate;
    }

    public long getLastTradingDate() {
        return lastTradingDate;
    }

    public void setLastTradingDate(long lastTradingDate) {
        this.lastTradingDate = lastTradingDate;
    }

    public long getFinalSettlementDate() {
        return finalSettlementDate;
    }

    public void setFinalSettlementDate(long finalSettlementDate) {
        this.finalSettlementDate = finalSettlementDate;
    }

    public IBContract getUlStockBrief() {
        return ulStockBrief;
    }

    public void setUlStockBrief(IBContract ulStockBrief) {
        this.ulStockBrief = ulStockBrief;
    }

    public List<RelateForexBrief> getRelateForexBriefs() {
        return relateForexBriefs;
    }

    public void setRelateForexBriefs(List<RelateForexBrief> relateForexBriefs) {
        this.relateForexBriefs = relateForexBriefs;
    }


    public String getMonthHigh() {
        return monthHigh;
    }

    public void setMonthHigh(String monthHigh) {
        this.monthHigh = monthHigh;
    }

    public String getMonthLow() {
        return monthLow;
    }

    public void setMonthLow(String monthLow) {
        this.monthLow = monthLow;
    }

    public IpoDetail getIpoDetail() {
        return ipoDetail;
    }

    /**
     * True only when a currency is set, the quote is from the UK region, and that currency matches
     * GBX or GBP by name; an empty currency returns false before the region is checked.
     */
    public boolean isUkCurrency() {
        return !TextUtils.isEmpty(tradeCurrency) && isUk()
                && (Currency.GBX.isSameName(tradeCurrency) || Currency.GBP.isSameName(tradeCurrency));
    }

    /**
     * When no currency was stored, the region decides the default, checked in the order CN, US,
     * HK, AU, SI, NZ; for any other region the stored empty or null value is returned as it is.
     */
    public String getTradeCurrency() {
        if (TextUtils.isEmpty(tradeCurrency)) {
            if (isCn()) {
                return Currency.CNH.getName();
            } else if (isUs()) {
                return Currency.USD.getName();
            } else if (isHk()) {
                return Currency.HKD.getName();
            } else if (isAu()) {
                return Currency.AUD.getName();
            } else if (isSi()) {
                return Currency.SGD.getName();
            } else if (isNz()) {
                return Currency.NZD.getName();
            }
        }
        return tradeCurrency;
    }

    /**
     * A quote counts as an ADR when NumberUtil.invalidPositive does not reject adrRate, and
     * getAdrRateString depends on this check.
     */
    public boolean isAdr() {
        return !NumberUtil.invalidPositive(adrRate);
    }

    /**
     * Delegates to the inherited aStockDetail, so this is false whenever that detail was never
     * attached.
     */
    public boolean isKCB() {
        return aStockDetail != null && aStockDetail.isKCB();
    }

    @Override
    public boolean isIndex() {
        // Widens the inherited check: a symbolType of "index" in any letter case also marks the
        // quote as an index.
        return super.isIndex() || "index".equalsIgnoreCase(symbolType);
    }

    /**
     * Besides storing the type, an "index" type records the current symbol through
     * Exchange.putIndexSymbol, so the symbol must already be set when this is called, since
     * getSymbol() is read at that moment.
     */
    public void setSymbolType(String type) {
        this.symbolType = type;
        if ("index".equalsIgnoreCase(type))
            Exchange.putIndexSymbol(getSymbol());
    }

    public boolean isGreyMarket() {
        return isHk() && greyMarketDetail != null;
    }

    /**
     * ibContract must not be null, because it is dereferenced first; stockDetail may be null and
     * is then ignored.
     */
    public static boolean isIndex(StockDetail stockDetail, IBContract ibContract) {
        return ibContract.isIndex() || (stockDetail != null && stockDetail.isIndex());
    }

    /**
     * Builds the ratio text from adrRate. At 1 or above the rate is the right side, with two
     * decimals only when it has a fraction: 4 gives "1:4" and 2.5 gives "1:2.50". Below 1 the
     * reciprocal is the left side: 0.25 gives 1/0.25 = 4, so "4:1". A localized suffix from
     * common_t_1 follows, and a non-ADR quote gives "".
     */
    public String getAdrRateString() {
        if (isAdr()) {
            String res;
            if (adrRate >= 1) {
                res = "1:" + NumberUtil.formatNumber(adrRate, (adrRate - (int) adrRate) > 0 ? 2 : 0);
            } else {
                res = NumberUtil.formatNumber(1 / adrRate, 0, 5) + ":1";
            }
            return res + ResourceUtil.getString(R.string.common_t_1);
        }
        return "";
    }

    //是否当天IPO
    public boolean isTodayIPO() {
        // Uses the server time instead of the device clock, so the window is the 86,400,000 ms
        // from listingDate inclusive to listingDate plus one day exclusive.
        long now = BaseQuoteTime.getServerTime();
        return now >= listingDate && now < listingDate + 24 * 60 * 60 * 1000;
    }

    //IPO上市日期
    public String getIPODate() {
        // Hong Kong listings are formatted in the Hong Kong time zone and all others in New York
        // time, so the date shown matches the exchange's calendar day for those two markets.
        if (isHk()) {
            return TimeUtil.toDate(listingDate, "Asia/Hong_Kong");
        } else {
            return TimeUtil.toDate(listingDate, "America/New_York");
        }
    }

    /**
     * Both turnover ratios divide volume by a share count; since these are doubles, a zero count
     * gives Infinity or NaN and not an exception.
     */
    public double getTurnoverRateFloat() {
        return volume / floatShares;
    }

    public double getTurnoverRateTotal() {
        return volume / shares;
    }

    /**
     * With an attached aStockDetail, market value is its total equity times its own latest price;
     * otherwise it is this quote's shares times latestPrice, for example 1,000,000 shares at 12.5
     * give 12,500,000.
     */
    public double getMarketValue() {
        if (aStockDetail != null)
            return aStockDetail.getTotalEquity() * aStockDetail.getLatestPrice();
        return (shares * latestPrice);
    }

    /**
     * Price over earnings per share; getYieldRate is the inverse, eps over price.
     */
    public double getPriceEarning() {
        return latestPrice / eps;
    }

    public double getYieldRate() {
        return eps / latestPrice;
    }

    @Override
    public double getPreClose() {
        if (isFuture()) {
            if (getFutureQuote()!=null) {
                return formatFuturePrice(getFutureQuote().getPreCloseWithOffset());
            }
        } else if (aStockDetail != null) {
            return NumberUtil.parseDouble(aStockDetail.getPreClose());
        }
        return preClose;
    }

    /**
     * With no A-share detail, the LYR and TTM strings both fall back to the same single eps value.
     */
    public String getEpsLyrString() {
        if (aStockDetail != null)
            return aStockDetail.getEpsLyrText();
        return NumberUtil.doubleToString(eps);
    }

    public String getEpsTtmString() {
        if (aStockDetail != null)
            return aStockDetail.getEpsTtmText();
        return NumberUtil.doubleToString(eps);
    }

    public String getTurnoverRateFloatString() {
        if (aStockDetail != null)
            return aStockDetail.getTurnoverRate();

        // Percentage of volume over float shares, formatted by the positive-only helper.
        return NumberUtil.positiveDoubleToPercentageString(getTurnoverRateFloat());
    }

    public String getTurnoverRateTotalString() {
        if (aStockDetail != null)
            return NumberUtil.positiveDoubleToPercentageString(aStockDetail.getTurnoverRateTotal());

        return NumberUtil.positiveDoubleToPercentageString(getTurnoverRateTotal());
    }

    public String getMarketValueString() {
        if (aStockDetail != null)
            return aStockDetail.getMarketValue();

        return NumberUtil.positiveDoubleToStringWithUnit(getMarketValue());
    }

    /**
     * The A-share detail supplies ready text when present. Otherwise a negative eps shows the loss
     * label in place of a ratio, while the number is still formatted first with the quote's
     * region.
     */
    public String getPriceEarningTtmString() {
        if (aStockDetail != null)
            return aStockDetail.getPriceEarningTtmString();

        String earning = NumberUtil.formatPrice(getPriceEarning(), region);
        if (eps < 0)
            return ResourceUtil.getString(R.string.common_loss_2);
        else
            return earning;
    }

    /**
     * Same as the TTM version, but the ratio is formatted with priceToString without a region.
     */
    public String getPriceEarningLyrString() {
        if (aStockDetail != null)
            return aStockDetail.getPriceEarningLyrString();

        String earning = NumberUtil.priceToString(getPriceEarning());
        if (eps < 0)
            return ResourceUtil.getString(R.string.common_loss_2);
        else
            return earning;
    }

    /**
     * "--" is the placeholder whenever no A-share detail or no pb text exists; getBKPbRate returns
     * the numeric pbRate field, which is separate.
     */
    public String getPbRate() {
        if (aStockDetail != null && aStockDetail.getPbRate() != null) {
            return aStockDetail.getPbRate();
        }
        return "--";
    }

    /**
     * Returns null, not "", when no next connect date exists, so callers must check for null.
     */
    public String getNextConnectDate() {
        if (aStockDetail != null && !TextUtils.isEmpty(aStockDetail.getNextConnectDate())) {
            return aStockDetail.getNextConnectDate();
        }
        return null;
    }

    public String getAmplitudeString() {
        if (aStockDetail != null)
            return aStockDetail.getAmplitude();

        return NumberUtil.doubleToPercentageString(amplitude);
    }

    public String getTotalSharesString() {
        if (aStockDetail != null)
            return aStockDetail.getTotalSharesString();

        // Shares are truncated to a whole number before formatting, so 1,234.9 shares show as
        // 1,234 in unit form.
        return NumberUtil.integerToStringWithUnit((long) shares);
    }

    public String volumeRatioString() {
        return NumberUtil.formatNumber(volumeRatio, 2);
    }

    public String getTurnoverAmountString() {
        if (aStockDetail != null)
            return aStockDetail.getTurnoverAmount();

        return NumberUtil.doubleBigToStringWithUnit(amount, false);
    }

    public String getTurnoverVolumeString() {
        if (aStockDetail != null)
            return aStockDetail.getTurnoverShare();

        return NumberUtil.doubleBigToStringWithUnit(volume, false);
    }

    public String getHighLimit() {
        if (aStockDetail != null)
            return aStockDetail.getHighLimit();

        return "--";
    }

    public String getLowLimit() {
        if (aStockDetail != null)
            return aStockDetail.getLowLimit();

        return "--";
    }

    @Override
    public int getLotSize() {
        if (lotSize > 0)
            return lotSize;
        if (isHk() || isCn())
            return 100;
        return super.getLotSize();
    }

    @Override
    public String getNameAndSymbol() {
        if (isStock() && !isIndex()) {
            if (isCn()) {
                return getNameCN() + " (" + getPureSymbol() + ")";
            } else {
                return getNameCN() + " (" + getPureSymbol() + ")";
            }
        } else if (isDigiccy()) {
            return getNameCN() + " (" + getPureSymbol() + ")";
        }
        return super.getNameAndSymbol();
    }

    /**
     * UK quotes add a second line with the English name under the usual name and symbol.
     */
    public String getNoticeName() {
        return isUk()?(getNameAndSymbol()+"\n"+nameEN):getNameAndSymbol();
    }

    @Override
    public String getNameAndFullSymbol(int maxCharLength) {
        if (isStock() && !isIndex() || hasBKDetail()) {
            String symbolWithBracket = " (" + getPureSymbol() + ")";
            String name = getNameCN();
            if (StringUtil.getLengthUtf16(symbolWithBracket) < maxCharLength) {
                return StringUtil.getSubStringUtf16(name, maxCharLength - StringUtil.getLengthUtf16(symbolWithBracket))
                        + "\u2026" + symbolWithBracket;
            } else {
                return StringUtil.getSubStringUtf16(name, 12) + "\u2026" + symbolWithBracket;
            }
        }
        return super.getNameAndSymbol();
    }

    @Override
    public String getNameAndFullSymbolForTitle(int maxCharLength) {
        if (isStock() && !isIndex() || hasBKDetail()) {
            String symbolWithBracket = " (" + getPureSymbol() + ")";
            String name = getNameCN();
            // English titles join the name and symbol without the ellipsis; other languages keep
            // it, and the length budget is the same as in getNameAndFullSymbol.
            if (LanguageUtil.isEnglish()) {
                if (StringUtil.getLengthUtf16(symbolWithBracket) < maxCharLength) {
                    return StringUtil.getSubStringUtf16(name, maxCharLength - StringUtil.getLengthUtf16(symbolWithBracket))
                            + symbolWithBracket;
                } else {
                    return StringUtil.getSubStringUtf16(name, 12) + symbolWithBracket;
                }
            } else {
                if (StringUtil.getLengthUtf16(symbolWithBracket) < maxCharLength) {
                    return StringUtil.getSubStringUtf16(name, maxCharLength - StringUtil.getLengthUtf16(symbolWithBracket))
                            + "\u2026" + symbolWithBracket;
                } else {
                    return StringUtil.getSubStringUtf16(name, 12) + "\u2026" + symbolWithBracket;
                }
            }
        }
        return super.getNameAndSymbol();
    }


    @Override
    public boolean isOTC() {
        if (otc) {
            return true;
        }

        if (TextUtils.isEmpty(exchange)) {
            return false;
        }

        String otcExchange = "PINK OTCQB OTCQX GREY EXPERT";
        return (" " + otcExchange + " ").contains(" " + exchange + " ");
    }

    /**
     * Never returns null: a missing exchange becomes "".
     */
    public String getExchange() {
        return TextUtils.isEmpty(exchange) ? "" : exchange;
    }

    @Override
    public double getPrecision() {
        return getPriceStep(getLatestPrice()).getIncreaseUnit();
    }

    //每手股数
    public String getShareNumPerLotString() {
        if (isHk() || isSi()) {
            return ResourceUtil.getString(R.string.common_d_12, lotSize);
        } else if (isCn()) {
            return ResourceUtil.getString(R.string.common_d_12, 100);
        }

        return "";
    }

    //流通筹码
    public String getFloatSharesString() {
        // Formatted with the positive-only helper, the same one used for float market value.
        return NumberUtil.positiveDoubleToStringWithUnit(floatShares);
    }

    //流通市值
    public String getFloatMarketValueString() {
        if (aStockDetail != null) {
            return aStockDetail.getCirculatedValue();
        }
        // Without A-share data, float market value is float shares times latest price.
        return NumberUtil.positiveDoubleToStringWithUnit(floatShares * latestPrice);
    }

    //上涨家数
    public String getIncreaseAmountString() {
        if (aStockDetail != null) {
            return aStockDetail.getIncreases();
        }
        return ResourceUtil.getString(R.string.common_22);
    }

    public String getFlatAmountString() {
        if (aStockDetail != null) {
            return aStockDetail.getFlats();
        }
        return ResourceUtil.getString(R.string.common_22);
    }

    public String getDecrementAmountString() {
        if (aStockDetail != null) {
            return aStockDetail.getDecrements();
        }
        return ResourceUtil.getString(R.string.common_22);
    }

    /**
     * The mainland brief is shown only on Hong Kong quotes, and the Hong Kong brief only on
     * mainland quotes.
     */
    public boolean showAStockBrief() {
        return astockBrief != null && isHk();
    }

    public boolean showHkStockBrief() {
        return hkstockBrief != null && isCn();
    }

    public boolean isEtf() {
        // The NaN check is needed because NaN != 0 is true, so a NaN etf would otherwise count as
        // an ETF.
        return getEtf() != 0 && !Double.isNaN(etf);
    }

    public boolean isETFLeverage() {
        // A leverage of 2 or more in either direction counts, for example -3 gives true; this does
        // not check isEtf, and a NaN etf gives false because any comparison with NaN is false.
        return Math.abs(getEtf()) >= 2;
    }

    public boolean isSymbolChanged() {
        // The checks short-circuit in order, so isDuringShow only parses an execute date that is
        // known to be non-empty.
        return getSymbolChange() != null
                && !TextUtils.isEmpty(getSymbolChange().getNewSymbol())
                && !TextUtils.isEmpty(getSymbolChange().getExecuteDate())
                && getSymbolChange().isDuringShow();
    }

    public static StockDetail newInstance(FutureQuote detail) {
        // Converts the future quote to a contract, wraps it in an IBContract and uses the contract
        // constructor, so only the contract fields are filled.
        return new StockDetail(new IBContract(detail.toContract()));
    }

    public boolean isInTradingTime(long miliSecondTime) {
        // Delegates to OpenAndCloseTime with the stored list of trading sessions, which may be
        // null if none were set.
        return OpenAndCloseTime.isInTradingTime(miliSecondTime, openAndCloseTimeArray);
    }

    /**
     * Pending symbol change: the new symbol and the execute date, kept as "yyyy-MM-dd" text.
     */
    public static class SymbolChange {
        String newSymbol;
        String executeDate;

        public String getExecuteDate() {
            return executeDate;
        }

        public void setExecuteDate(String executeDate) {
            this.executeDate = executeDate;
        }

        public String getNewSymbol() {
            return newSymbol;
        }

        public void setNewSymbol(String newSymbol) {
            this.newSymbol = newSymbol;
        }

        public static SymbolChange fromJson(String str) {
            return GsonHelper.fromJson(str, SymbolChange.class);
        }

        //执行日期前一天起展示
        public boolean isDuringShow() {
            // Showing starts 86,400,000 ms before the parsed execute date and has no end in this
            // check; it compares against the device clock, not the server time.
            long dueTime = TimeUtil.fromString(getExecuteDate(), "yyyy-MM-dd") - 24 * 60 * 60 * 1000L;
            return System.currentTimeMillis() > dueTime;
        }

        public String getSymbolChangeTips(String symbol, String timeZone) {
            // The resource receives the old symbol, the time zone, the execute date and the new
            // symbol, in that order.
            return ResourceUtil.getString(R.string.common_code_s_will_change_to,
                    symbol, timeZone, getExecuteDate(), getNewSymbol());
        }
    }

    /**
     * Public-field holder for a related forex quote, filled directly from JSON; it has no logic of
     * its own.
     */
    public static class RelateForexBrief {
        public double avgPrice;
        public double close;
        public double high;
        public double latestPrice;
        public double low;
        public int maxScale;
        public String name;
        public double open;
        public double preClose;
        public String symbol;
        public long timestamp;
    }

    /**
     * Returns "" when no A-share detail is attached, so callers never get null from this path.
     */
    public CharSequence getANotice() {
        if (aStockDetail != null) {
            return aStockDetail.getNotice();
        }

        return "";
    }

    public String getIntrinsicCloseString() {
        return formatPrice(intrinsicClose);
    }

    public String getLeverageString() {
        // Uses plain string concatenation of the double, so 2 is shown as "2.0" with no rounding
        // or unit.
        return leverage + "";
    }

    public String getAirbagString() {
        return NumberUtil.doubleToPercentageString(airbag);
    }

    public String getListingDateString(boolean gapless) {
        return getCommonDateString(listingDate, gapless);
    }

    public String getExpireDateString(boolean gapless) {
        return getCommonDateString(expireDate, gapless);
    }

    public String getLastTradingDateString(boolean gapless) {
        return getCommonDateString(lastTradingDate, gapless);
    }

    public String getFinalSettlementDateString(boolean gapless) {
        return getCommonDateString(finalSettlementDate, gapless);
    }

    /**
     * A zero or negative timestamp shows "--"; otherwise gapless selects "yyyyMMdd" over
     * "yyyy/MM/dd", and a null time zone argument is passed to TimeUtil.
     */
    private String getCommonDateString(long timeStamp, boolean gapless) {
        if (timeStamp <= 0) {
            return "--";
        }
        return TimeUtil.toString(timeStamp, gapless ? "yyyyMMdd" : "yyyy/MM/dd", (String) null);
    }


    public boolean isIPOing() {
        // A quote is treated as in IPO when it has IPO details, or when it is a Hong Kong quote
        // with grey-market details.
        return ipoDetail != null
                || (isHk() && greyMarketDetail != null);
    }

    GreyDetail greyMarketDetail;
    IpoDetail ipoDetail;

    double floatShares; //流通股本
    double shares;// 总股本
    double eps;// 每股收益
    public double adjPreClose;//复权昨收
    double etf;
    double volumeRatio;//量比
    Notice notice;

    double sharesOutstanding;// 流通股

    String optionSymbol;
    String symbolType;

    boolean otc;
    String exchange;
    long listingDate;//上市日期
    String tradeCurrency;//交易币种
    int lotSize; //每手
    double amplitude; // 振幅
    SymbolChange symbolChange;
    Rights rights; // 配股价和配股后价格
    double adrRate; //ADR率
    double dividendRate;//股息率

    HKStockBrief hkstockBrief;
    StockBrief astockBrief;// A股股票
    NextMarketStatus nextMarketStatus; //下一交易状态
    /**
     * Server time minus device time in milliseconds, taken when the long constructor runs or set
     * later through setDiff.
     */
    long diff;
    /**
     * Raw trading status code; 0 is what isTradingStatusNone treats as no status.
     */
    int tradingStatus;
    double nav; //基金净值
    List<List<Long>> openAndCloseTimeArray; //交易时间
    StockDetailOptionData optionData;// 期权相关数据

    /**
     * Advance, flat and decline counts set through their setters; the count strings above read the
     * A-share detail instead of these.
     */
    int up, flat, down;

    boolean dlc;
    double leverage;
    String direction;
    double airbag;
    double intrinsicClose;
    long expireDate;                        //到期日
    public long lastTradingDate; //最后交易日期
    long finalSettlementDate; //最终结算日期
    IBContract ulStockBrief; //下层正股简短
    public String cusip;

    public List<RelateForexBrief> relateForexBriefs;//外汇
    public String monthHigh;  //新高月份
    public String monthLow;  //新低月份

    public String priority;//优先级
    public String issuer;//发行人
    public String sector;//行业
    public double parValue;//债券面值
    public double couponRate;//息票利率
    public String bondType;//债券类型
    public String bondTypeName;//类型
    public String couponFrequency;//付息频率
    public double issueSize;//发行规模
    public long issueDate;//发行日期
    public long maturityDate;//到期日
    public String remains;//未偿余额
    public String riskRating;//风险评级
    public String riskLocation;//地区风险
    public double accruedInterest;//应计利息
    public double remainYears;//剩余年限
    /**
     * Set together with redeemable by setRedeemable, so the display can tell a missing value apart
     * from false.
     */
    private boolean isRedeemableNull = false;

    public double macDuration;//麦考利久期
    public double modDuration;//修正久期
    public boolean redeemable;//是否提前赎回
    public long couponDate;//下一付息日
    public double convexity;//凸度
    public boolean structuredFlag = false;
    double pbRate;//pb

    //市盈率
    public String getBKPeRate() {
        // A negative pe ratio shows the loss label, and any other value, zero included, is
        // formatted as a price.
        if (peRate<0) {
            return ResourceUtil.getString(R.string.common_loss_2);
        }
        return NumberUtil.priceToString(peRate);
    }

    //市净率
    public double getBKPbRate() {
        return pbRate;
    }

    //市值
    @Override
    public double getMarketCap() {
        return marketCap;
    }

    //流通市值
    @Override
    public double getFloatMarketCap() {
        return floatMarketCap;
    }

    public boolean isTradingStatusNone() {
        // 0 is also the default value of the int field, so this is true until a status is set.
        return tradingStatus == 0;
    }

    public void setStructuredFlag(boolean structuredFlag) {
        this.structuredFlag = structuredFlag;
    }

    public void setUp(int up) {
        this.up = up;
    }

    public int getUp() {
        return up;
    }

    public void setFlat(int flat) {
        this.flat = flat;
    }

    public int getFlat() {
        return flat;
    }

    public void setDown(int down) {
        this.down = down;
    }

    public int getDown() {
        return down;
    }

    @Override
    public void setTurnoverRate(double turnoverRate) {
        this.turnoverRate = turnoverRate;
    }

    @Override
    public void setPeRate(double peRate) {
        this.peRate = peRate;
    }

    public void setPbRate(double pbRate) {
        this.pbRate = pbRate;
    }

    @Override
    public void setMarketCap(double marketCap) {
        this.marketCap = marketCap;
    }

    @Override
    public void setFloatMarketCap(double floatMarketCap) {
        this.floatMarketCap = floatMarketCap;
    }

    @Override
    public void setReferMainSymbol(String referMainSymbol) {
        this.referMainSymbol = referMainSymbol;
    }

    @Override
    public void setReferTempSymbol(String referTempSymbol) {
        this.referTempSymbol = referTempSymbol;
    }

    @Override
    public double getTurnoverRate() {
        return turnoverRate;
    }


    @Override
    public void setYtm(double ytm) {
        this.ytm = ytm;
    }

    @Override
    public double getYtm() {
        return ytm;
    }

    public void setAskYield(double askYield) {
        this.askYield = askYield;
    }

    public double getAskYield() {
        return askYield;
    }

    public void setBidYield(double bidYield) {
        this.bidYield = bidYield;
    }

    public double getBidYield() {
        return bidYield;
    }

    public void setCouponFrequency(String couponFrequency) {
        this.couponFrequency = couponFrequency;
    }

    public void setAccruedInterest(double accruedInterest) {
        this.accruedInterest = accruedInterest;
    }

    public void setMacDuration(double macDuration) {
        this.macDuration = macDuration;
    }

    public void setModDuration(double modDuration) {
        this.modDuration = modDuration;
    }

    public void setConvexity(double convexity) {
        this.convexity = convexity;
    }

    public void setCouponDate(long couponDate) {
        this.couponDate = couponDate;
    }

    public void setMaturityDate(long maturityDate) {
        this.maturityDate = maturityDate;
    }

    /**
     * Both values are set in one call so that redeemable and its missing-value flag cannot drift
     * apart.
     */
    public void setRedeemable(boolean redeemable, boolean isRedeemableNull) {
        this.redeemable = redeemable;
        this.isRedeemableNull = isRedeemableNull;
    }

    //是否提前赎回
    public String getRedeemableString() {
        // A missing value shows "--" even when redeemable is true, and otherwise the localized yes
        // or no text is returned.
        if (isRedeemableNull) {
            return "--";
        }
        return redeemable ? ResourceUtil.getString(R.string.common_yes) : ResourceUtil.getString(R.string.common_no);
    }

    //ISIN,symbol去掉 发行地
    public String getIsin() {
        // This keeps the text before the first "." of the symbol; "ABC.DE" gives "ABC". A symbol
        // without a "." is returned whole.
        int dot = symbol.indexOf(".");
        return dot < 0 ? symbol : symbol.substring(0, dot);
    }

    /**
     * Builds label and value pairs in display order, keyed by string resource ids. Text fields
     * such as priority, issuer, sector and remains are passed as stored and may be null. The
     * coupon rate gets three decimals and a "%", the issue size gets the currency appended, and a
     * couponDate of -1 shows "--" in place of a date.
     */
    public List<Pair<Integer, String>> getBondBaseInfo() {
        List<Pair<Integer, String>> result = new ArrayList<>();
        result.add(new Pair<>(R.string.mobile_comm_common_name, nameCn));
        result.add(new Pair<>(R.string.mobile_comm_common_isin, getIsin()));
        result.add(new Pair<>(R.string.mobile_comm_common_prority, priority));
        result.add(new Pair<>(R.string.mobile_comm_common_issuer, issuer));
        result.add(new Pair<>(R.string.mobile_comm_common_par_value, NumberUtil.doubleToString(parValue)));
        result.add(new Pair<>(R.string.mobile_comm_common_coupon_rate, NumberUtil.formatNumber(couponRate, 3, 3) + "%"));
        result.add(new Pair<>(R.string.mobile_comm_common_industy, sector));
        result.add(new Pair<>(R.string.mobile_comm_common_bond_type, bondTypeName));
        result.add(new Pair<>(R.string.mobile_comm_common_dividend_frequency, couponFrequency));
        result.add(new Pair<>(R.string.mobile_comm_common_issue_size, NumberUtil.formatNumber(issueSize, 0, 0, true) + currency));
        result.add(new Pair<>(R.string.mobile_comm_common_issue_date, TimeUtil.toString(issueDate, TimeUtil.CURRENT_PATTERN_DATE)));
        result.add(new Pair<>(R.string.mobile_comm_common_maturity_date, TimeUtil.toString(maturityDate, TimeUtil.CURRENT_PATTERN_DATE)));
        result.add(new Pair<>(R.string.mobile_comm_common_tendor_bond, remains));
        result.add(new Pair<>(R.string.mobile_comm_common_currency_bond, currency));
        result.add(new Pair<>(R.string.mobile_comm_common_accrued_interest, NumberUtil.formatNumber(accruedInterest, 4, 4)));
        result.add(new Pair<>(R.string.mobile_comm_common_next_coupon, couponDate==-1?"--":TimeUtil.toString(couponDate, TimeUtil.CURRENT_PATTERN_DATE)));
        result.add(new Pair<>(R.string.mobile_comm_common_region_risk, riskLocation));
        return result;
    }
}
