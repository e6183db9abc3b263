package com.quaroza.quote.common.pb;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Parser;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;

public final class GlobalFundamentalPB extends
        GeneratedMessageLite<GlobalFundamentalPB, GlobalFundamentalPB.Builder> implements
        GlobalFundamentalPBOrBuilder {
    private GlobalFundamentalPB() {
        symbol_ = "";
        roa_ = "";
        roe_ = "";
        pbRate_ = "";
        psRate_ = "";
        earningTime_ = "";
        tradeService_ = "";
        nameCN_ = "";
        latestTime_ = "";
    }
    public static final int SYMBOL_FIELD_NUMBER = 1;
    private String symbol_;
    /**
     * <pre>
     *标的符号
     * </pre>
     *
     * <code>string symbol = 1;</code>
     * @return The symbol.
     */
    @Override
    public String getSymbol() {
        return symbol_;
    }
    /**
     * <pre>
     *标的符号
     * </pre>
     *
     * <code>string symbol = 1;</code>
     * @return The bytes for symbol.
     */
    @Override
    public ByteString
        getSymbolBytes() {
        return ByteString.copyFromUtf8(symbol_);
    }
    /**
     * <pre>
     *标的符号
     * </pre>
     *
     * <code>string symbol = 1;</code>
     * @param value The symbol to set.
     */
    private void setSymbol(
            String value) {
        if (value == null) {
            throw new NullPointerException();
        }

        symbol_ = value;
    }
    /**
     * <pre>
     *标的符号
     * </pre>
     *
     * <code>string symbol = 1;</code>
     */
    private void clearSymbol() {

        symbol_ = getDefaultInstance().getSymbol();
    }
    /**
     * <pre>
     *标的符号
     * </pre>
     *
     * <code>string symbol = 1;</code>
     * @param value The bytes for symbol to set.
     */
    private void setSymbolBytes(
            ByteString value) {
        if (value == null) {
            throw new NullPointerException();
        }
        checkByteStringIsUtf8(value);

        symbol_ = value.toStringUtf8();
    }

    public static final int FLOATSHARES_FIELD_NUMBER = 2;
    private long floatShares_;
    /**
     * <pre>
     *流通股本
     * </pre>
     *
     * <code>int64 floatShares = 2;</code>
     * @return The floatShares.
     */
    @Override
    public long getFloatShares() {
        return floatShares_;
    }
    /**
     * <pre>
     *流通股本
     * </pre>
     *
     * <code>int64 floatShares = 2;</code>
     * @param value The floatShares to set.
     */
    private void setFloatShares(long value) {

        floatShares_ = value;
    }
    /**
     * <pre>
     *流通股本
     * </pre>
     *
     * <code>int64 floatShares = 2;</code>
     */
    private void clearFloatShares() {

        floatShares_ = 0L;
    }

    public static final int ROA_FIELD_NUMBER = 3;
    private String roa_;
    /**
     * <pre>
     *资产收益率(滚动)
     * </pre>
     *
     * <code>string roa = 3;</code>
     * @return The roa.
     */
    @Override
    public String getRoa() {
        return roa_;
    }
    /**
     * <pre>
     *资产收益率(滚动)
     * </pre>
     *
     * <code>string roa = 3;</code>
     * @return The bytes for roa.
     */
    @Override
    public ByteString
        getRoaBytes() {
        return ByteString.copyFromUtf8(roa_);
    }
    /**
     * <pre>
     *资产收益率(滚动)
     * </pre>
     *
     * <code>string roa = 3;</code>
     * @param value The roa to set.
     */
    private void setRoa(
            String value) {
        if (value == null) {
            throw new NullPointerException();
        }

        roa_ = value;
    }
    /**
     * <pre>
     *资产收益率(滚动)
     * </pre>
     *
     * <code>string roa = 3;</code>
     */
    private void clearRoa() {

        roa_ = getDefaultInstance().getRoa();
    }
    /**
     * <pre>
     *资产收益率(滚动)
     * </pre>
     *
     * <code>string roa = 3;</code>
     * @param value The bytes for roa to set.
     */
    private void setRoaBytes(
            ByteString value) {
        if (value == null) {
            throw new NullPointerException();
        }
        checkByteStringIsUtf8(value);

        roa_ = value.toStringUtf8();
    }

    public static final int ROE_FIELD_NUMBER = 4;
    private String roe_;
    /**
     * <pre>
     *股东权益收益率(滚动)
     * </pre>
     *
     * <code>string roe = 4;</code>
     * @return The roe.
     */
    @Override
    public String getRoe() {
        return roe_;
    }
    /**
     * <pre>
     *股东权益收益率(滚动)
     * </pre>
     *
     * <code>string roe = 4;</code>
     * @return The bytes for roe.
     */
    @Override
    public ByteString
        getRoeBytes() {
        return ByteString.copyFromUtf8(roe_);
    }
    /**
     * <pre>
     *股东权益收益率(滚动)
     * </pre>
     *
     * <code>string roe = 4;</code>
     * @param value The roe to set.
     */
    private void setRoe(
            String value) {
        if (value == null) {
            throw new NullPointerException();
        }

        roe_ = value;
    }
    /**
     * <pre>
     *股东权益收益率(滚动)
     * </pre>
     *
     * <code>string roe = 4;</code>
     */
    private void clearRoe() {

        roe_ = getDefaultInstance().getRoe();
    }
    /**
     * <pre>
     *股东权益收益率(滚动)
     * </pre>
     *
     * <code>string roe = 4;</code>
     * @param value The bytes for roe to set.
     */
    private void setRoeBytes(
            ByteString value) {
        if (value == null) {
            throw new NullPointerException();
        }
        checkByteStringIsUtf8(value);

        roe_ = value.toStringUtf8();
    }

    public static final int LYREPS_FIELD_NUMBER = 5;
    private double lyrEps_;
    /**
     * <pre>
     *上年度EPS
     * </pre>
     *
     * <code>double lyrEps = 5;</code>
     * @return The lyrEps.
     */
    @Override
    public double getLyrEps() {
        return lyrEps_;
    }
    /**
     * <pre>
     *上年度EPS
     * </pre>
     *
     * <code>double lyrEps = 5;</code>
     * @param value The lyrEps to set.
     */
    private void setLyrEps(double value) {

        lyrEps_ = value;
    }
    /**
     * <pre>
     *上年度EPS
     * </pre>
     *
     * <code>double lyrEps = 5;</code>
     */
    private void clearLyrEps() {

        lyrEps_ = 0D;
    }

    public static final int VOLUMERATIO_FIELD_NUMBER = 6;
    private double volumeRatio_;
    /**
     * <pre>
     *量比
     * </pre>
     *
     * <code>double volumeRatio = 6;</code>
     * @return The volumeRatio.
     */
    @Override
    public double getVolumeRatio() {
        return volumeRatio_;
    }
    /**
     * <pre>
     *量比
     * </pre>
     *
     * <code>double volumeRatio = 6;</code>
     * @param value The volumeRatio to set.
     */
    private void setVolumeRatio(double value) {

        volumeRatio_ = value;
    }
    /**
     * <pre>
     *量比
     * </pre>
     *
     * <code>double volumeRatio = 6;</code>
     */
    private void clearVolumeRatio() {

        volumeRatio_ = 0D;
    }

    public static final int SHARES_FIELD_NUMBER = 7;
    private long shares_;
    /**
     * <pre>
     *总股本
     * </pre>
     *
     * <code>int64 shares = 7;</code>
     * @return The shares.
     */
    @Override
    public long getShares() {
        return shares_;
    }
    /**
     * <pre>
     *总股本
     * </pre>
     *
     * <code>int64 shares = 7;</code>
     * @param value The shares to set.
     */
    private void setShares(long value) {

        shares_ = value;
    }
    /**
     * <pre>
     *总股本
     * </pre>
     *
     * <code>int64 shares = 7;</code>
     */
    private void clearShares() {

        shares_ = 0L;
    }

    public static final int DIVIDEPRICE_FIELD_NUMBER = 8;
    private double dividePrice_;
    /**
     * <pre>
     *每股收益
     * </pre>
     *
     * <code>double dividePrice = 8;</code>
     * @return The dividePrice.
     */
    @Override
    public double getDividePrice() {
        return dividePrice_;
    }
    /**
     * <pre>
     *每股收益
     * </pre>
     *
     * <code>double dividePrice = 8;</code>
     * @param value The dividePrice to set.
     */
    private void setDividePrice(double value) {

        dividePrice_ = value;
    }
    /**
     * <pre>
     *每股收益
     * </pre>
     *
     * <code>double dividePrice = 8;</code>
     */
    private void clearDividePrice() {

        dividePrice_ = 0D;
    }

    public static final int HIGH_FIELD_NUMBER = 9;
    private double high_;
    /**
     * <pre>
     *日高
     * </pre>
     *
     * <code>double high = 9;</code>
     * @return The high.
     */
    @Override
    public double getHigh() {
        return high_;
    }
    /**
     * <pre>
     *日高
     * </pre>
     *
     * <code>double high = 9;</code>
     * @param value The high to set.
     */
    private void setHigh(double value) {

        high_ = value;
    }
    /**
     * <pre>
     *日高
     * </pre>
     *
     * <code>double high = 9;</code>
     */
    private void clearHigh() {

        high_ = 0D;
    }

    public static final int AMPLITUDE_FIELD_NUMBER = 10;
    private double amplitude_;
    /**
     * <pre>
     *振幅
     * </pre>
     *
     * <code>double amplitude = 10;</code>
     * @return The amplitude.
     */
    @Override
    public double getAmplitude() {
        return amplitude_;
    }
    /**
     * <pre>
     *振幅
     * </pre>
     *
     * <code>double amplitude = 10;</code>
     * @param value The amplitude to set.
     */
    private void setAmplitude(double value) {

        amplitude_ = value;
    }
    /**
     * <pre>
     *振幅
     * </pre>
     *
     * <code>double amplitude = 10;</code>
     */
    private void clearAmplitude() {

        amplitude_ = 0D;
    }

    public static final int PRECLOSE_FIELD_NUMBER = 11;
    private double preClose_;
    /**
     * <pre>
     *昨收
     * </pre>
     *
     * <code>double preClose = 11;</code>
     * @return The preClose.
     */
    @Override
    public double getPreClose() {
        return preClose_;
    }
    /**
     * <pre>
     *昨收
     * </pre>
     *
     * <code>double preClose = 11;</code>
     * @param value The preClose to set.
     */
    private void setPreClose(double value) {

        preClose_ = value;
    }
    /**
     * <pre>
     *昨收
     * </pre>
     *
     * <code>double preClose = 11;</code>
     */
    private void clearPreClose() {

        preClose_ = 0D;
    }

    public static final int LOW_FIELD_NUMBER = 12;
    private double low_;
    /**
     * <pre>
     *日低
     * </pre>
     *
     * <code>double low = 12;</code>
     * @return The low.
     */
    @Override
    public double getLow() {
        return low_;
    }
    /**
     * <pre>
     *日低
     * </pre>
     *
     * <code>double low = 12;</code>
     * @param value The low to set.
     */
    private void setLow(double value) {

        low_ = value;
    }
    /**
     * <pre>
     *日低
     * </pre>
     *
     * <code>double low = 12;</code>
     */
    private void clearLow() {

        low_ = 0D;
    }

    public static final int WEEK52LOW_FIELD_NUMBER = 13;
    private double week52Low_;
    /**
     * <pre>
     *52周最小
     * </pre>
     *
     * <code>double week52Low = 13;</code>
     * @return The week52Low.
     */
    @Override
    public double getWeek52Low() {
        return week52Low_;
    }
    /**
     * <pre>
     *52周最小
     * </pre>
     *
     * <code>double week52Low = 13;</code>
     * @param value The week52Low to set.
     */
    private void setWeek52Low(double value) {

        week52Low_ = value;
    }
    /**
     * <pre>
     *52周最小
     * </pre>
     *
     * <code>double week52Low = 13;</code>
     */
    private void clearWeek52Low() {

        week52Low_ = 0D;
    }

    public static final int PBRATE_FIELD_NUMBER = 14;
    private String pbRate_;
    /**
     * <pre>
     *市净率
     * </pre>
     *
     * <code>string pbRate = 14;</code>
     * @return The pbRate.
     */
    @Override
    public String getPbRate() {
        return pbRate_;
    }
    /**
     * <pre>
     *市净率
     * </pre>
     *
     * <code>string pbRate = 14;</code>
     * @return The bytes for pbRate.
     */
    @Override
    public ByteString
        getPbRateBytes() {
        return ByteString.copyFromUtf8(pbRate_);
    }
    /**
     * <pre>
     *市净率
     * </pre>
     *
     * <code>string pbRate = 14;</code>
     * @param value The pbRate to set.
     */
    private void setPbRate(
            String value) {
        if (value == null) {
            throw new NullPointerException();
        }

        pbRate_ = value;
    }
    /**
     * <pre>
     *市净率
     * </pre>
     *
     * <code>string pbRate = 14;</code>
     */
    private void clearPbRate() {

        pbRate_ = getDefaultInstance().getPbRate();
    }
    /**
     * <pre>
     *市净率
     * </pre>
     *
     * <code>string pbRate = 14;</code>
     * @param value The bytes for pbRate to set.
     */
    private void setPbRateBytes(
            ByteString value) {
        if (value == null) {
            throw new NullPointerException();
        }
        checkByteStringIsUtf8(value);

        pbRate_ = value.toStringUtf8();
    }

    public static final int PSRATE_FIELD_NUMBER = 15;
    private String psRate_;
    /**
     * <pre>
     *市销率
     * </pre>
     *
     * <code>string psRate = 15;</code>
     * @return The psRate.
     */
    @Override
    public String getPsRate() {
        return psRate_;
    }
    /**
     * <pre>
     *市销率
     * </pre>
     *
     * <code>string psRate = 15;</code>
     * @return The bytes for psRate.
     */
    @Override
    public ByteString
        getPsRateBytes() {
        return ByteString.copyFromUtf8(psRate_);
    }
    /**
     * <pre>
     *市销率
     * </pre>
     *
     * <code>string psRate = 15;</code>
     * @param value The psRate to set.
     */
    private void setPsRate(
            String value) {
        if (value == null) {
            throw new NullPointerException();
        }

        psRate_ = value;
    }
    /**
     * <pre>
     *市销率
     * </pre>
     *
     * <code>string psRate = 15;</code>
     */
    private void clearPsRate() {

        psRate_ = getDefaultInstance().getPsRate();
    }
    /**
     * <pre>
     *市销率
     * </pre>
     *
     * <code>string psRate = 15;</code>
     * @param value The bytes for psRate to set.
     */
    private void setPsRateBytes(
            ByteString value) {
        if (value == null) {
            throw new NullPointerException();
        }
        checkByteStringIsUtf8(value);

        psRate_ = value.toStringUtf8();
    }

    public static final int WEEK52HIGH_FIELD_NUMBER = 16;
    private double week52High_;
    /**
     * <pre>
     *52周最大
     * </pre>
     *
     * <code>double week52High = 16;</code>
     * @return The week52High.
     */
    @Override
    public double getWeek52High() {
        return week52High_;
    }
    /**
     * <pre>
     *52周最大
     * </pre>
     *
     * <code>double week52High = 16;</code>
     * @param value The week52High to set.
     */
    private void setWeek52High(double value) {

        week52High_ = value;
    }
    /**
     * <pre>
     *52周最大
     * </pre>
     *
     * <code>double week52High = 16;</code>
     */
    private void clearWeek52High() {

        week52High_ = 0D;
    }

    public static final int INSTITUTIONHELD_FIELD_NUMBER = 17;
    private double institutionHeld_;
    /**
     * <pre>
     *机构持仓占比(目前只有美股)
     * </pre>
     *
     * <code>double institutionHeld = 17;</code>
     * @return The institutionHeld.
     */
    @Override
    public double getInstitutionHeld() {
        return institutionHeld_;
    }
    /**
     * <pre>
     *机构持仓占比(目前只有美股)
     * </pre>
     *
     * <code>double institutionHeld = 17;</code>
     * @param value The institutionHeld to set.
     */
    private void setInstitutionHeld(double value) {

        institutionHeld_ = value;
    }
    /**
     * <pre>
     *机构持仓占比(目前只有美股)
     * </pre>
     *
     * <code>double institutionHeld = 17;</code>
     */
    private void clearInstitutionHeld() {

        institutionHeld_ = 0D;
    }

    public static final int LATESTPRICE_FIELD_NUMBER = 18;
    private double latestPrice_;
    /**
     * <pre>
     *最新成交价
     * </pre>
     *
     * <code>double latestPrice = 18;</code>
     * @return The latestPrice.
     */
    @Override
    public double getLatestPrice() {
        return latestPrice_;
    }
    /**
     * <pre>
     *最新成交价
     * </pre>
     *
     * <code>double latestPrice = 18;</code>
     * @param value The latestPrice to set.
     */
    private void setLatestPrice(double value) {

        latestPrice_ = value;
    }
    /**
     * <pre>
     *最新成交价
     * </pre>
     *
     * <code>double latestPrice = 18;</code>
     */
    private void clearLatestPrice() {

        latestPrice_ = 0D;
    }

    public static final int COMMITTEE_FIELD_NUMBER = 19;
    private double committee_;
    /**
     * <pre>
     *委比
     * </pre>
     *
     * <code>double committee = 19;</code>
     * @return The committee.
     */
    @Override
    public double getCommittee() {
        return committee_;
    }
    /**
     * <pre>
     *委比
     * </pre>
     *
     * <code>double committee = 19;</code>
     * @param value The committee to set.
     */
    private void setCommittee(double value) {

        committee_ = value;
    }
    /**
     * <pre>
     *委比
     * </pre>
     *
     * <code>double committee = 19;</code>
     */
    private void clearCommittee() {

        committee_ = 0D;
    }

    public static final int EPS_FIELD_NUMBER = 20;
    private double eps_;
    /**
     * <pre>
     *年度预估EPS
     * </pre>
     *
     * @return The eps.
     */
    @Override
    public double getEps() {
        return eps_;
    }
    /**
     * <pre>
     *年度预估EPS
     * </pre>
     *
     * @param value The eps to set.
     */
    private void setEps(double value) {

        eps_ = value;
    }
    /**
     * <pre>
     *年度预估EPS
     * </pre>
     */
    private void clearEps() {

        eps_ = 0D;
    }

    public static final int DIVIDERATE_FIELD_NUMBER = 21;
    private double divideRate_;
    /**
     * <pre>
     *股息率
     * </pre>
     *
     * <code>double divideRate = 21;</code>
     * @return The divideRate.
     */
    @Override
    public double getDivideRate() {
        return divideRate_;
    }
    /**
     * <pre>
     *股息率
     * </pre>
     *
     * <code>double divideRate = 21;</code>
     * @param value The divideRate to set.
     */
    private void setDivideRate(double value) {

        divideRate_ = value;
    }
    /**
     * <pre>
     *股息率
     * </pre>
     *
     * <code>double divideRate = 21;</code>
     */
    private void clearDivideRate() {

        divideRate_ = 0D;
    }

    public static final int VOLUME_FIELD_NUMBER = 22;
    private long volume_;
    /**
     * <pre>
     *总成交量
     * </pre>
     *
     * <code>int64 volume = 22;</code>
     * @return The volume.
     */
    @Override
    public long getVolume() {
        return volume_;
    }
    /**
     * <pre>
     *总成交量
     * </pre>
     *
     * <code>int64 volume = 22;</code>
     * @param value The volume to set.
     */
    private void setVolume(long value) {

        volume_ = value;
    }
    /**
     * <pre>
     *总成交量
     * </pre>
     *
     * <code>int64 volume = 22;</code>
     */
    private void clearVolume() {

        volume_ = 0L;
    }

    public static final int DELAY_FIELD_NUMBER = 23;
    private int delay_;
    /**
     * <pre>
     *延迟天数
     * </pre>
     *
     * <code>int32 delay = 23;</code>
     * @return The delay.
     */
    @Override
    public int getDelay() {
        return delay_;
    }
    /**
     * <pre>
     *延迟天数
     * </pre>
     *
     * <code>int32 delay = 23;</code>
     * @param value The delay to set.
     */
    private void setDelay(int value) {

        delay_ = value;
    }
    /**
     * <pre>
     *延迟天数
     * </pre>
     *
     * <code>int32 delay = 23;</code>
     */
    private void clearDelay() {

        delay_ = 0;
    }

    public static final int TTMEPS_FIELD_NUMBER = 24;
    private double ttmEps_;
    /**
     * <pre>
     *滚动市盈率(动态市盈率)
     * </pre>
     *
     * <code>double ttmEps = 24;</code>
     * @return The ttmEps.
     */
    @Override
    public double getTtmEps() {
        return ttmEps_;
    }
    /**
     * <pre>
     *滚动市盈率(动态市盈率)
     * </pre>
     *
     * <code>double ttmEps = 24;</code>
     * @param value The ttmEps to set.
     */
    private void setTtmEps(double value) {

        ttmEps_ = value;
    }
    /**
     * <pre>
     *滚动市盈率(动态市盈率)
     * </pre>
     *
     * <code>double ttmEps = 24;</code>
     */
    private void clearTtmEps() {

        ttmEps_ = 0D;
    }

    public static final int OPEN_FIELD_NUMBER = 25;
    private double open_;
    /**
     * <pre>
     *开盘
     * </pre>
     *
     * <code>double open = 25;</code>
     * @return The open.
     */
    @Override
    public double getOpen() {
        return open_;
    }
    /**
     * <pre>
     *开盘
     * </pre>
     *
     * <code>double open = 25;</code>
     * @param value The open to set.
     */
    private void setOpen(double value) {

        open_ = value;
    }
    /**
     * <pre>
     *开盘
     * </pre>
     *
     * <code>double open = 25;</code>
     */
    private void clearOpen() {

        open_ = 0D;
    }

    public static final int PREVYEARCLOSE_FIELD_NUMBER = 26;
    private double prevYearClose_;
    /**
     * <pre>
     *年度收盘价
     * </pre>
     *
     * <code>double prevYearClose = 26;</code>
     * @return The prevYearClose.
     */
    @Override
    public double getPrevYearClose() {
        return prevYearClose_;
    }
    /**
     * <pre>
     *年度收盘价
     * </pre>
     *
     * <code>double prevYearClose = 26;</code>
     * @param value The prevYearClose to set.
     */
    private void setPrevYearClose(double value) {

        prevYearClose_ = value;
    }
    /**
     * <pre>
     *年度收盘价
     * </pre>
     *
     * <code>double prevYearClose = 26;</code>
     */
    private void clearPrevYearClose() {

        prevYearClose_ = 0D;
    }

    public static final int FIVEDAYCLOSE_FIELD_NUMBER = 27;
    private double fiveDayClose_;
    /**
     * <pre>
     *五日收盘价(英文版)
     * </pre>
     *
     * <code>double fiveDayClose = 27;</code>
     * @return The fiveDayClose.
     */
    @Override
    public double getFiveDayClose() {
        return fiveDayClose_;
    }
    /**
     * <pre>
     *五日收盘价(英文版)
     * </pre>
     *
     * <code>double fiveDayClose = 27;</code>
     * @param value The fiveDayClose to set.
     */
    private void setFiveDayClose(double value) {

        fiveDayClose_ = value;
    }
    /**
     * <pre>
     *五日收盘价(英文版)
     * </pre>
     *
     * <code>double fiveDayClose = 27;</code>
     */
    private void clearFiveDayClose() {

        fiveDayClose_ = 0D;
    }

    public static final int TWENTYDAYCLOSE_FIELD_NUMBER = 28;
    private double twentyDayClose_;
    /**
     * <pre>
     *二十日收盘价(英文版)
     * </pre>
     *
     * <code>double twentyDayClose = 28;</code>
     * @return The twentyDayClose.
     */
    @Override
    public double getTwentyDayClose() {
        return twentyDayClose_;
    }
    /**
     * <pre>
     *二十日收盘价(英文版)
     * </pre>
     *
     * <code>double twentyDayClose = 28;</code>
     * @param value The twentyDayClose to set.
     */
    private void setTwentyDayClose(double value) {

        twentyDayClose_ = value;
    }
    /**
     * <pre>
     *二十日收盘价(英文版)
     * </pre>
     *
     * <code>double twentyDayClose = 28;</code>
     */
    private void clearTwentyDayClose() {

        twentyDayClose_ = 0D;
    }

    public static final int EARNINGDATE_FIELD_NUMBER = 29;
    private long earningDate_;
    /**
     * <pre>
     *财报日
     * </pre>
     *
     * <code>int64 earningDate = 29;</code>
     * @return The earningDate.
     */
    @Override
    public long getEarningDate() {
        return earningDate_;
    }
    /**
     * <pre>
     *财报日
     * </pre>
     *
     * <code>int64 earningDate = 29;</code>
     * @param value The earningDate to set.
     */
    private void setEarningDate(long value) {

        earningDate_ = value;
    }
    /**
     * <pre>
     *财报日
     * </pre>
     *
     * <code>int64 earningDate = 29;</code>
     */
    private void clearEarningDate() {

        earningDate_ = 0L;
    }

    public static final int EARNINGTIME_FIELD_NUMBER = 30;
    private String earningTime_;
    /**
     * <pre>
     *财报日
     * </pre>
     *
     * <code>string earningTime = 30;</code>
     * @return The earningTime.
     */
    @Override
    public String getEarningTime() {
        return earningTime_;
    }
    /**
     * <pre>
     *财报日
     * </pre>
     *
     * <code>string earningTime = 30;</code>
     * @return The bytes for earningTime.
     */
    @Override
    public ByteString
        getEarningTimeBytes() {
        return ByteString.copyFromUtf8(earningTime_);
    }
    /**
     * <pre>
     *财报日
     * </pre>
     *
     * <code>string earningTime = 30;</code>
     * @param value The earningTime to set.
     */
    private void setEarningTime(
            String value) {
        if (value == null) {
            throw new NullPointerException();
        }

        earningTime_ = value;
    }
    /**
     * <pre>
     *财报日
     * </pre>
     *
     * <code>string earningTime = 30;</code>
     */
    private void clearEarningTime() {

        earningTime_ = getDefaultInstance().getEarningTime();
    }
    /**
     * <pre>
     *财报日
     * </pre>
     *
     * <code>string earningTime = 30;</code>
     * @param value The bytes for earningTime to set.
     */
    private void setEarningTimeBytes(
            ByteString value) {
        if (value == null) {
            throw new NullPointerException();
        }
        checkByteStringIsUtf8(value);

        earningTime_ = value.toStringUtf8();
    }

    public static final int TRADESERVICE_FIELD_NUMBER = 31;
    private String tradeService_;
    /**
     * <pre>
     *交易服务
     * </pre>
     *
     * <code>string tradeService = 31;</code>
     * @return The tradeService.
     */
    @Override
    public String getTradeService() {
        return tradeService_;
    }
    /**
     * <pre>
     *交易服务
     * </pre>
     *
     * <code>string tradeService = 31;</code>
     * @return The bytes for tradeService.
     */
    @Override
    public ByteString
        getTradeServiceBytes() {
        return ByteString.copyFromUtf8(tradeService_);
    }
    /**
     * <pre>
     *交易服务
     * </pre>
     *
     * <code>string tradeService = 31;</code>
     * @param value The tradeService to set.
     */
    private void setTradeService(
            String value) {
        if (value == null) {
            throw new NullPointerException();
        }

        tradeService_ = value;
    }
    /**
     * <pre>
     *交易服务
     * </pre>
     *
     * <code>string tradeService = 31;</code>
     */
    private void clearTradeService() {

        tradeService_ = getDefaultInstance().getTradeService();
    }
    /**
     * <pre>
     *交易服务
     * </pre>
     *
     * <code>string tradeService = 31;</code>
     * @param value The bytes for tradeService to set.
     */
    private void setTradeServiceBytes(
            ByteString value) {
        if (value == null) {
            throw new NullPointerException();
        }
        checkByteStringIsUtf8(value);

        tradeService_ = value.toStringUtf8();
    }

    public static final int EXCHANGEMARKETSIZE_FIELD_NUMBER = 32;
    private int exchangeMarketSize_;
    /**
     * <pre>
     *交易所市场容量
     * </pre>
     *
     * <code>int32 exchangeMarketSize = 32;</code>
     * @return The exchangeMarketSize.
     */
    @Override
    public int getExchangeMarketSize() {
        return exchangeMarketSize_;
    }
    /**
     * <pre>
     *交易所市场容量
     * </pre>
     *
     * <code>int32 exchangeMarketSize = 32;</code>
     * @param value The exchangeMarketSize to set.
     */
    private void setExchangeMarketSize(int value) {

        exchangeMarketSize_ = value;
    }
    /**
     * <pre>
     *交易所市场容量
     * </pre>
     *
     * <code>int32 exchangeMarketSize = 32;</code>
     */
    private void clearExchangeMarketSize() {

        exchangeMarketSize_ = 0;
    }

    public static final int MAXSCALE_FIELD_NUMBER = 33;
    private int maxScale_;
    /**
     * <pre>
     *最大精度
     * </pre>
     *
     * <code>int32 maxScale = 33;</code>
     * @return The maxScale.
     */
    @Override
    public int getMaxScale() {
        return maxScale_;
    }
    /**
     * <pre>
     *最大精度
     * </pre>
     *
     * <code>int32 maxScale = 33;</code>
     * @param value The maxScale to set.
     */
    private void setMaxScale(int value) {

        maxScale_ = value;
    }
    /**
     * <pre>
     *最大精度
     * </pre>
     *
     * <code>int32 maxScale = 33;</code>
     */
    private void clearMaxScale() {

        maxScale_ = 0;
    }

    public static final int WEEKHIGH_FIELD_NUMBER = 34;
    private double weekHigh_;
    /**
     * <pre>
     *周最大值
     * </pre>
     *
     * <code>double weekHigh = 34;</code>
     * @return The weekHigh.
     */
    @Override
    public double getWeekHigh() {
        return weekHigh_;
    }
    /**
     * <pre>
     *周最大值
     * </pre>
     *
     * <code>double weekHigh = 34;</code>
     * @param value The weekHigh to set.
     */
    private void setWeekHigh(double value) {

        weekHigh_ = value;
    }
    /**
     * <pre>
     *周最大值
     * </pre>
     *
     * <code>double weekHigh = 34;</code>
     */
    private void clearWeekHigh() {

        weekHigh_ = 0D;
    }

    public static final int WEEKLOW_FIELD_NUMBER = 35;
    private double weekLow_;
    /**
     * <pre>
     *周最小值
     * </pre>
     *
     * <code>double weekLow = 35;</code>
     * @return The weekLow.
     */
    @Override
    public double getWeekLow() {
        return weekLow_;
    }
    /**
     * <pre>
     *周最小值
     * </pre>
     *
     * <code>double weekLow = 35;</code>
     * @param value The weekLow to set.
     */
    private void setWeekLow(double value) {

        weekLow_ = value;
    }
    /**
     * <pre>
     *周最小值
     * </pre>
     *
     * <code>double weekLow = 35;</code>
     */
    private void clearWeekLow() {

        weekLow_ = 0D;
    }

    public static final int MONTHHIGH_FIELD_NUMBER = 36;
    private double monthHigh_;
    /**
     * <pre>
     *月度最大值
     * </pre>
     *
     * <code>double monthHigh = 36;</code>
     * @return The monthHigh.
     */
    @Override
    public double getMonthHigh() {
        return monthHigh_;
    }
    /**
     * <pre>
     *月度最大值
     * </pre>
     *
     * <code>double monthHigh = 36;</code>
     * @param value The monthHigh to set.
     */
    private void setMonthHigh(double value) {

        monthHigh_ = value;
    }
    /**
     * <pre>
     *月度最大值
     * </pre>
     *
     * <code>double monthHigh = 36;</code>
     */
    private void clearMonthHigh() {

        monthHigh_ = 0D;
    }

    public static final int MONTHLOW_FIELD_NUMBER = 37;
    private double monthLow_;
    /**
     * <pre>
     *月度最小值
     * </pre>
     *
     * <code>double monthLow = 37;</code>
     * @return The monthLow.
     */
    @Override
    public double getMonthLow() {
        return monthLow_;
    }
    /**
     * <pre>
     *月度最小值
     * </pre>
     *
     * <code>double monthLow = 37;</code>
     * @param value The monthLow to set.
     */
    private void setMonthLow(double value) {

        monthLow_ = value;
    }
    /**
     * <pre>
     *月度最小值
     * </pre>
     *
     * <code>double monthLow = 37;</code>
     */
    private void clearMonthLow() {

        monthLow_ = 0D;
    }

    public static final int TIMESTAMP_FIELD_NUMBER = 38;
    private long timestamp_;
    /**
     * <pre>
     *时间戳
     * </pre>
     *
     * <code>int64 timestamp = 38;</code>
     * @return The timestamp.
     */
    @Override
    public long getTimestamp() {
        return timestamp_;
    }
    /**
     * <pre>
     *时间戳
     * </pre>
     *
     * <code>int64 timestamp = 38;</code>
     * @param value The timestamp to set.
     */
    private void setTimestamp(long value) {

        timestamp_ = value;
    }
    /**
     * <pre>
     *时间戳
     * </pre>
     *
     * <code>int64 timestamp = 38;</code>
     */
    private void clearTimestamp() {

        timestamp_ = 0L;
    }

    public static final int NAMECN_FIELD_NUMBER = 39;
    private String nameCN_;
    /**
     * <pre>
     * 中文名称
     * </pre>
     *
     * <code>string nameCN = 39;</code>
     * @return The nameCN.
     */
    @Override
    public String getNameCN() {
        return nameCN_;
    }
    /**
     * <pre>
     * 中文名称
     * </pre>
     *
     * <code>string nameCN = 39;</code>
     * @return The bytes for nameCN.
     */
    @Override
    public ByteString
        getNameCNBytes() {
        return ByteString.copyFromUtf8(nameCN_);
    }
    /**
     * <pre>
     * 中文名称
     * </pre>
     *
     * <code>string nameCN = 39;</code>
     * @param value The nameCN to set.
     */
    private void setNameCN(
            String value) {
        if (value == null) {
            throw new NullPointerException();
        }

        nameCN_ = value;
    }
    /**
     * <pre>
     * 中文名称
     * </pre>
     *
     * <code>string nameCN = 39;</code>
     */
    private void clearNameCN() {

        nameCN_ = getDefaultInstance().getNameCN();
    }
    /**
     * <pre>
     * 中文名称
     * </pre>
     *
     * <code>string nameCN = 39;</code>
     * @param value The bytes for nameCN to set.
     */
    private void setNameCNBytes(
            ByteString value) {
        if (value == null) {
            throw new NullPointerException();
        }
        checkByteStringIsUtf8(value);

        nameCN_ = value.toStringUtf8();
    }

    public static final int LATESTTIME_FIELD_NUMBER = 40;
    private String latestTime_;
    /**
     * <pre>
     *最新成交时间
     * </pre>
     *
     * <code>string latestTime = 40;</code>
     * @return The latestTime.
     */
    @Override
    public String getLatestTime() {
        return latestTime_;
    }
    /**
     * <pre>
     *最新成交时间
     * </pre>
     *
     * <code>string latestTime = 40;</code>
     * @return The bytes for latestTime.
     */
    @Override
    public ByteString
        getLatestTimeBytes() {
        return ByteString.copyFromUtf8(latestTime_);
    }
    /**
     * <pre>
     *最新成交时间
     * </pre>
     *
     * <code>string latestTime = 40;</code>
     * @param value The latestTime to set.
     */
    private void setLatestTime(
            String value) {
        if (value == null) {
            throw new NullPointerException();
        }

        latestTime_ = value;
    }
    /**
     * <pre>
     *最新成交时间
     * </pre>
     *
     * <code>string latestTime = 40;</code>
     */
    private void clearLatestTime() {

        latestTime_ = getDefaultInstance().getLatestTime();
    }
    /**
     * <pre>
     *最新成交时间
     * </pre>
     *
     * <code>string latestTime = 40;</code>
     * @param value The bytes for latestTime to set.
     */
    private void setLatestTimeBytes(
            ByteString value) {
        if (value == null) {
            throw new NullPointerException();
        }
        checkByteStringIsUtf8(value);

        latestTime_ = value.toStringUtf8();
    }

    public static final int COUPONDATE_FIELD_NUMBER = 41;
    private long couponDate_;
    /**
     * <pre>
     * 票息日起算日
     * </pre>
     *
     * <code>int64 couponDate = 41;</code>
     * @return The couponDate.
     */
    @Override
    public long getCouponDate() {
        return couponDate_;
    }
    /**
     * <pre>
     * 票息日起算日
     * </pre>
     *
     * <code>int64 couponDate = 41;</code>
     * @param value The couponDate to set.
     */
    private void setCouponDate(long value) {

        couponDate_ = value;
    }
    /**
     * <pre>
     * 票息日起算日
     * </pre>
     *
     * <code>int64 couponDate = 41;</code>
     */
    private void clearCouponDate() {

        couponDate_ = 0L;
    }

    public static final int COUPONRATE_FIELD_NUMBER = 42;
    private double couponRate_;
    /**
     * <pre>
     * 票面利率
     * </pre>
     *
     * <code>double couponRate = 42;</code>
     * @return The couponRate.
     */
    @Override
    public double getCouponRate() {
        return couponRate_;
    }
    /**
     * <pre>
     * 票面利率
     * </pre>
     *
     * <code>double couponRate = 42;</code>
     * @param value The couponRate to set.
     */
    private void setCouponRate(double value) {

        couponRate_ = value;
    }
    /**
     * <pre>
     * 票面利率
     * </pre>
     *
     * <code>double couponRate = 42;</code>
     */
    private void clearCouponRate() {

        couponRate_ = 0D;
    }

    public static final int MATURITYDATE_FIELD_NUMBER = 43;
    private long maturityDate_;
    /**
     * <pre>
     * 到期日
     * </pre>
     *
     * <code>int64 maturityDate = 43;</code>
     * @return The maturityDate.
     */
    @Override
    public long getMaturityDate() {
        return maturityDate_;
    }
    /**
     * <pre>
     * 到期日
     * </pre>
     *
     * <code>int64 maturityDate = 43;</code>
     * @param value The maturityDate to set.
     */
    private void setMaturityDate(long value) {

        maturityDate_ = value;
    }
    /**
     * <pre>
     * 到期日
     * </pre>
     *
     * <code>int64 maturityDate = 43;</code>
     */
    private void clearMaturityDate() {

        maturityDate_ = 0L;
    }

    public static final int ISSUEPRICE_FIELD_NUMBER = 44;
    private double issuePrice_;
    /**
     * <pre>
     * 发行价
     * </pre>
     *
     * <code>double issuePrice = 44;</code>
     * @return The issuePrice.
     */
    @Override
    public double getIssuePrice() {
        return issuePrice_;
    }
    /**
     * <pre>
     * 发行价
     * </pre>
     *
     * <code>double issuePrice = 44;</code>
     * @param value The issuePrice to set.
     */
    private void setIssuePrice(double value) {

        issuePrice_ = value;
    }
    /**
     * <pre>
     * 发行价
     * </pre>
     *
     * <code>double issuePrice = 44;</code>
     */
    private void clearIssuePrice() {

        issuePrice_ = 0D;
    }

    public static GlobalFundamentalPB parseFrom(
            ByteBuffer data)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }
    public static GlobalFundamentalPB parseFrom(
            ByteBuffer data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static GlobalFundamentalPB parseFrom(
            ByteString data)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }
    public static GlobalFundamentalPB parseFrom(
            ByteString data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static GlobalFundamentalPB parseFrom(byte[] data)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }
    public static GlobalFundamentalPB parseFrom(
            byte[] data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static GlobalFundamentalPB parseFrom(InputStream input)
            throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }
    public static GlobalFundamentalPB parseFrom(
            InputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static GlobalFundamentalPB parseDelimitedFrom(InputStream input)
            throws IOException {
        return parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }
    public static GlobalFundamentalPB parseDelimitedFrom(
            InputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static GlobalFundamentalPB parseFrom(
            CodedInputStream input)
            throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }
    public static GlobalFundamentalPB parseFrom(
            CodedInputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Builder newBuilder() {
        return DEFAULT_INSTANCE.createBuilder();
    }
    public static Builder newBuilder(GlobalFundamentalPB prototype) {
        return DEFAULT_INSTANCE.createBuilder(prototype);
    }

    /**
     * Protobuf type {@code GlobalFundamentalPB}
     */
    public static final class Builder extends
            GeneratedMessageLite.Builder<
                    GlobalFundamentalPB, Builder> implements
            // @@protoc_insertion_point(builder_implements:GlobalFundamentalPB)
            GlobalFundamentalPBOrBuilder {
        // Construct using com.quaroza.quote.common.pb.GlobalFundamentalPB.newBuilder()
        private Builder() {
            super(DEFAULT_INSTANCE);
        }


        /**
         * <pre>
         *标的符号
         * </pre>
         *
         * <code>string symbol = 1;</code>
         * @return The symbol.
         */
        @Override
        public String getSymbol() {
            return instance.getSymbol();
        }
        /**
         * <pre>
         *标的符号
         * </pre>
         *
         * <code>string symbol = 1;</code>
         * @return The bytes for symbol.
         */
        @Override
        public ByteString
        getSymbolBytes() {
            return instance.getSymbolBytes();
        }
        /**
         * <pre>
         *标的符号
         * </pre>
         *
         * <code>string symbol = 1;</code>
         * @param value The symbol to set.
         * @return This builder for chaining.
         */
        public Builder setSymbol(
                String value) {
            copyOnWrite();
            instance.setSymbol(value);
            return this;
        }
        /**
         * <pre>
         *标的符号
         * </pre>
         *
         * <code>string symbol = 1;</code>
         * @return This builder for chaining.
         */
        public Builder clearSymbol() {
            copyOnWrite();
            instance.clearSymbol();
            return this;
        }
        /**
         * <pre>
         *标的符号
         * </pre>
         *
         * <code>string symbol = 1;</code>
         * @param value The bytes for symbol to set.
         * @return This builder for chaining.
         */
        public Builder setSymbolBytes(
                ByteString value) {
            copyOnWrite();
            instance.setSymbolBytes(value);
            return this;
        }

        /**
         * <pre>
         *流通股本
         * </pre>
         *
         * <code>int64 floatShares = 2;</code>
         * @return The floatShares.
         */
        @Override
        public long getFloatShares() {
            return instance.getFloatShares();
        }
        /**
         * <pre>
         *流通股本
         * </pre>
         *
         * <code>int64 floatShares = 2;</code>
         * @param value The floatShares to set.
         * @return This builder for chaining.
         */
        public Builder setFloatShares(long value) {
            copyOnWrite();
            instance.setFloatShares(value);
            return this;
        }
        /**
         * <pre>
         *流通股本
         * </pre>
         *
         * <code>int64 floatShares = 2;</code>
         * @return This builder for chaining.
         */
        public Builder clearFloatShares() {
            copyOnWrite();
            instance.clearFloatShares();
            return this;
        }

        /**
         * <pre>
         *资产收益率(滚动)
         * </pre>
         *
         * <code>string roa = 3;</code>
         * @return The roa.
         */
        @Override
        public String getRoa() {
            return instance.getRoa();
        }
        /**
         * <pre>
         *资产收益率(滚动)
         * </pre>
         *
         * <code>string roa = 3;</code>
         * @return The bytes for roa.
         */
        @Override
        public ByteString
        getRoaBytes() {
            return instance.getRoaBytes();
        }
        /**
         * <pre>
         *资产收益率(滚动)
         * </pre>
         *
         * <code>string roa = 3;</code>
         * @param value The roa to set.
         * @return This builder for chaining.
         */
        public Builder setRoa(
                String value) {
            copyOnWrite();
            instance.setRoa(value);
            return this;
        }
        /**
         * <pre>
         *资产收益率(滚动)
         * </pre>
         *
         * <code>string roa = 3;</code>
         * @return This builder for chaining.
         */
        public Builder clearRoa() {
            copyOnWrite();
            instance.clearRoa();
            return this;
        }
        /**
         * <pre>
         *资产收益率(滚动)
         * </pre>
         *
         * <code>string roa = 3;</code>
         * @param value The bytes for roa to set.
         * @return This builder for chaining.
         */
        public Builder setRoaBytes(
                ByteString value) {
            copyOnWrite();
            instance.setRoaBytes(value);
            return this;
        }

        /**
         * <pre>
         *股东权益收益率(滚动)
         * </pre>
         *
         * <code>string roe = 4;</code>
         * @return The roe.
         */
        @Override
        public String getRoe() {
            return instance.getRoe();
        }
        /**
         * <pre>
         *股东权益收益率(滚动)
         * </pre>
         *
         * <code>string roe = 4;</code>
         * @return The bytes for roe.
         */
        @Override
        public ByteString
        getRoeBytes() {
            return instance.getRoeBytes();
        }
        /**
         * <pre>
         *股东权益收益率(滚动)
         * </pre>
         *
         * <code>string roe = 4;</code>
         * @param value The roe to set.
         * @return This builder for chaining.
         */
        public Builder setRoe(
                String value) {
            copyOnWrite();
            instance.setRoe(value);
            return this;
        }
        /**
         * <pre>
         *股东权益收益率(滚动)
         * </pre>
         *
         * <code>string roe = 4;</code>
         * @return This builder for chaining.
         */
        public Builder clearRoe() {
            copyOnWrite();
            instance.clearRoe();
            return this;
        }
        /**
         * <pre>
         *股东权益收益率(滚动)
         * </pre>
         *
         * <code>string roe = 4;</code>
         * @param value The bytes for roe to set.
         * @return This builder for chaining.
         */
        public Builder setRoeBytes(
                ByteString value) {
            copyOnWrite();
            instance.setRoeBytes(value);
            return this;
        }

        /**
         * <pre>
         *上年度EPS
         * </pre>
         *
         * <code>double lyrEps = 5;</code>
         * @return The lyrEps.
         */
        @Override
        public double getLyrEps() {
            return instance.getLyrEps();
        }
        /**
         * <pre>
         *上年度EPS
         * </pre>
         *
         * <code>double lyrEps = 5;</code>
         * @param value The lyrEps to set.
         * @return This builder for chaining.
         */
        public Builder setLyrEps(double value) {
            copyOnWrite();
            instance.setLyrEps(value);
            return this;
        }
        /**
         * <pre>
         *上年度EPS
         * </pre>
         *
         * <code>double lyrEps = 5;</code>
         * @return This builder for chaining.
         */
        public Builder clearLyrEps() {
            copyOnWrite();
            instance.clearLyrEps();
            return this;
        }

        /**
         * <pre>
         *量比
         * </pre>
         *
         * <code>double volumeRatio = 6;</code>
         * @return The volumeRatio.
         */
        @Override
        public double getVolumeRatio() {
            return instance.getVolumeRatio();
        }
        /**
         * <pre>
         *量比
         * </pre>
         *
         * <code>double volumeRatio = 6;</code>
         * @param value The volumeRatio to set.
         * @return This builder for chaining.
         */
        public Builder setVolumeRatio(double value) {
            copyOnWrite();
            instance.setVolumeRatio(value);
            return this;
        }
        /**
         * <pre>
         *量比
         * </pre>
         *
         * <code>double volumeRatio = 6;</code>
         * @return This builder for chaining.
         */
        public Builder clearVolumeRatio() {
            copyOnWrite();
            instance.clearVolumeRatio();
            return this;
        }

        /**
         * <pre>
         *总股本
         * </pre>
         *
         * <code>int64 shares = 7;</code>
         * @return The shares.
         */
        @Override
        public long getShares() {
            return instance.getShares();
        }
        /**
         * <pre>
         *总股本
         * </pre>
         *
         * <code>int64 shares = 7;</code>
         * @param value The shares to set.
         * @return This builder for chaining.
         */
        public Builder setShares(long value) {
            copyOnWrite();
            instance.setShares(value);
            return this;
        }
        /**
         * <pre>
         *总股本
         * </pre>
         *
         * <code>int64 shares = 7;</code>
         * @return This builder for chaining.
         */
        public Builder clearShares() {
            copyOnWrite();
            instance.clearShares();
            return this;
        }

        /**
         * <pre>
         *每股收益
         * </pre>
         *
         * <code>double dividePrice = 8;</code>
         * @return The dividePrice.
         */
        @Override
        public double getDividePrice() {
            return instance.getDividePrice();
        }
        /**
         * <pre>
         *每股收益
         * </pre>
         *
         * <code>double dividePrice = 8;</code>
         * @param value The dividePrice to set.
         * @return This builder for chaining.
         */
        public Builder setDividePrice(double value) {
            copyOnWrite();
            instance.setDividePrice(value);
            return this;
        }
        /**
         * <pre>
         *每股收益
         * </pre>
         *
         * <code>double dividePrice = 8;</code>
         * @return This builder for chaining.
         */
        public Builder clearDividePrice() {
            copyOnWrite();
            instance.clearDividePrice();
            return this;
        }

        /**
         * <pre>
         *日高
         * </pre>
         *
         * <code>double high = 9;</code>
         * @return The high.
         */
        @Override
        public double getHigh() {
            return instance.getHigh();
        }
        /**
         * <pre>
         *日高
         * </pre>
         *
         * <code>double high = 9;</code>
         * @param value The high to set.
         * @return This builder for chaining.
         */
        public Builder setHigh(double value) {
            copyOnWrite();
            instance.setHigh(value);
            return this;
        }
        /**
         * <pre>
         *日高
         * </pre>
         *
         * <code>double high = 9;</code>
         * @return This builder for chaining.
         */
        public Builder clearHigh() {
            copyOnWrite();
            instance.clearHigh();
            return this;
        }

        /**
         * <pre>
         *振幅
         * </pre>
         *
         * <code>double amplitude = 10;</code>
         * @return The amplitude.
         */
        @Override
        public double getAmplitude() {
            return instance.getAmplitude();
        }
        /**
         * <pre>
         *振幅
         * </pre>
         *
         * <code>double amplitude = 10;</code>
         * @param value The amplitude to set.
         * @return This builder for chaining.
         */
        public Builder setAmplitude(double value) {
            copyOnWrite();
            instance.setAmplitude(value);
            return this;
        }
        /**
         * <pre>
         *振幅
         * </pre>
         *
         * <code>double amplitude = 10;</code>
         * @return This builder for chaining.
         */
        public Builder clearAmplitude() {
            copyOnWrite();
            instance.clearAmplitude();
            return this;
        }

        /**
         * <pre>
         *昨收
         * </pre>
         *
         * <code>double preClose = 11;</code>
         * @return The preClose.
         */
        @Override
        public double getPreClose() {
            return instance.getPreClose();
        }
        /**
         * <pre>
         *昨收
         * </pre>
         *
         * <code>double preClose = 11;</code>
         * @param value The preClose to set.
         * @return This builder for chaining.
         */
        public Builder setPreClose(double value) {
            copyOnWrite();
            instance.setPreClose(value);
            return this;
        }
        /**
         * <pre>
         *昨收
         * </pre>
         *
         * <code>double preClose = 11;</code>
         * @return This builder for chaining.
         */
        public Builder clearPreClose() {
            copyOnWrite();
            instance.clearPreClose();
            return this;
        }

        /**
         * <pre>
         *日低
         * </pre>
         *
         * <code>double low = 12;</code>
         * @return The low.
         */
        @Override
        public double getLow() {
            return instance.getLow();
        }
        /**
         * <pre>
         *日低
         * </pre>
         *
         * <code>double low = 12;</code>
         * @param value The low to set.
         * @return This builder for chaining.
         */
        public Builder setLow(double value) {
            copyOnWrite();
            instance.setLow(value);
            return this;
        }
        /**
         * <pre>
         *日低
         * </pre>
         *
         * <code>double low = 12;</code>
         * @return This builder for chaining.
         */
        public Builder clearLow() {
            copyOnWrite();
            instance.clearLow();
            return this;
        }

        /**
         * <pre>
         *52周最小
         * </pre>
         *
         * <code>double week52Low = 13;</code>
         * @return The week52Low.
         */
        @Override
        public double getWeek52Low() {
            return instance.getWeek52Low();
        }
        /**
         * <pre>
         *52周最小
         * </pre>
         *
         * <code>double week52Low = 13;</code>
         * @param value The week52Low to set.
         * @return This builder for chaining.
         */
        public Builder setWeek52Low(double value) {
            copyOnWrite();
            instance.setWeek52Low(value);
            return this;
        }
        /**
         * <pre>
         *52周最小
         * </pre>
         *
         * <code>double week52Low = 13;</code>
         * @return This builder for chaining.
         */
        public Builder clearWeek52Low() {
            copyOnWrite();
            instance.clearWeek52Low();
            return this;
        }

        /**
         * <pre>
         *市净率
         * </pre>
         *
         * <code>string pbRate = 14;</code>
         * @return The pbRate.
         */
        @Override
        public String getPbRate() {
            return instance.getPbRate();
        }
        /**
         * <pre>
         *市净率
         * </pre>
         *
         * <code>string pbRate = 14;</code>
         * @return The bytes for pbRate.
         */
        @Override
        public ByteString
        getPbRateBytes() {
            return instance.getPbRateBytes();
        }
        /**
         * <pre>
         *市净率
         * </pre>
         *
         * <code>string pbRate = 14;</code>
         * @param value The pbRate to set.
         * @return This builder for chaining.
         */
        public Builder setPbRate(
                String value) {
            copyOnWrite();
            instance.setPbRate(value);
            return this;
        }
        /**
         * <pre>
         *市净率
         * </pre>
         *
         * <code>string pbRate = 14;</code>
         * @return This builder for chaining.
         */
        public Builder clearPbRate() {
            copyOnWrite();
            instance.clearPbRate();
            return this;
        }
        /**
         * <pre>
         *市净率
         * </pre>
         *
         * <code>string pbRate = 14;</code>
         * @param value The bytes for pbRate to set.
         * @return This builder for chaining.
         */
        public Builder setPbRateBytes(
                ByteString value) {
            copyOnWrite();
            instance.setPbRateBytes(value);
            return this;
        }

        /**
         * <pre>
         *市销率
         * </pre>
         *
         * <code>string psRate = 15;</code>
         * @return The psRate.
         */
        @Override
        public String getPsRate() {
            return instance.getPsRate();
        }
        /**
         * <pre>
         *市销率
         * </pre>
         *
         * <code>string psRate = 15;</code>
         * @return The bytes for psRate.
         */
        @Override
        public ByteString
        getPsRateBytes() {
            return instance.getPsRateBytes();
        }
        /**
         * <pre>
         *市销率
         * </pre>
         *
         * <code>string psRate = 15;</code>
         * @param value The psRate to set.
         * @return This builder for chaining.
         */
        public Builder setPsRate(
                String value) {
            copyOnWrite();
            instance.setPsRate(value);
            return this;
        }
        /**
         * <pre>
         *市销率
         * </pre>
         *
         * <code>string psRate = 15;</code>
         * @return This builder for chaining.
         */
        public Builder clearPsRate() {
            copyOnWrite();
            instance.clearPsRate();
            return this;
        }
        /**
         * <pre>
         *市销率
         * </pre>
         *
         * <code>string psRate = 15;</code>
         * @param value The bytes for psRate to set.
         * @return This builder for chaining.
         */
        public Builder setPsRateBytes(
                ByteString value) {
            copyOnWrite();
            instance.setPsRateBytes(value);
            return this;
        }

        /**
         * <pre>
         *52周最大
         * </pre>
         *
         * <code>double week52High = 16;</code>
         * @return The week52High.
         */
        @Override
        public double getWeek52High() {
            return instance.getWeek52High();
        }
        /**
         * <pre>
         *52周最大
         * </pre>
         *
         * <code>double week52High = 16;</code>
         * @param value The week52High to set.
         * @return This builder for chaining.
         */
        public Builder setWeek52High(double value) {
            copyOnWrite();
            instance.setWeek52High(value);
            return this;
        }
        /**
         * <pre>
         *52周最大
         * </pre>
         *
         * <code>double week52High = 16;</code>
         * @return This builder for chaining.
         */
        public Builder clearWeek52High() {
            copyOnWrite();
            instance.clearWeek52High();
            return this;
        }

        /**
         * <pre>
         *机构持仓占比(目前只有美股)
         * </pre>
         *
         * <code>double institutionHeld = 17;</code>
         * @return The institutionHeld.
         */
        @Override
        public double getInstitutionHeld() {
            return instance.getInstitutionHeld();
        }
        /**
         * <pre>
         *机构持仓占比(目前只有美股)
         * </pre>
         *
         * <code>double institutionHeld = 17;</code>
         * @param value The institutionHeld to set.
         * @return This builder for chaining.
         */
        public Builder setInstitutionHeld(double value) {
            copyOnWrite();
            instance.setInstitutionHeld(value);
            return this;
        }
        /**
         * <pre>
         *机构持仓占比(目前只有美股)
         * </pre>
         *
         * <code>double institutionHeld = 17;</code>
         * @return This builder for chaining.
         */
        public Builder clearInstitutionHeld() {
            copyOnWrite();
            instance.clearInstitutionHeld();
            return this;
        }

        /**
         * <pre>
         *最新成交价
         * </pre>
         *
         * <code>double latestPrice = 18;</code>
         * @return The latestPrice.
         */
        @Override
        public double getLatestPrice() {
            return instance.getLatestPrice();
        }
        /**
         * <pre>
         *最新成交价
         * </pre>
         *
         * <code>double latestPrice = 18;</code>
         * @param value The latestPrice to set.
         * @return This builder for chaining.
         */
        public Builder setLatestPrice(double value) {
            copyOnWrite();
            instance.setLatestPrice(value);
            return this;
        }
        /**
         * <pre>
         *最新成交价
         * </pre>
         *
         * <code>double latestPrice = 18;</code>
         * @return This builder for chaining.
         */
        public Builder clearLatestPrice() {
            copyOnWrite();
            instance.clearLatestPrice();
            return this;
        }

        /**
         * <pre>
         *委比
         * </pre>
         *
         * <code>double committee = 19;</code>
         * @return The committee.
         */
        @Override
        public double getCommittee() {
            return instance.getCommittee();
        }
        /**
         * <pre>
         *委比
         * </pre>
         *
         * <code>double committee = 19;</code>
         * @param value The committee to set.
         * @return This builder for chaining.
         */
        public Builder setCommittee(double value) {
            copyOnWrite();
            instance.setCommittee(value);
            return this;
        }
        /**
         * <pre>
         *委比
         * </pre>
         *
         * <code>double committee = 19;</code>
         * @return This builder for chaining.
         */
        public Builder clearCommittee() {
            copyOnWrite();
            instance.clearCommittee();
            return this;
        }

        /**
         * <pre>
         *年度预估EPS
         * </pre>
         *
         * @return The eps.
         */
        @Override
        public double getEps() {
            return instance.getEps();
        }
        /**
         * <pre>
         *年度预估EPS
         * </pre>
         *
         * @param value The eps to set.
         * @return This builder for chaining.
         */
        public Builder setEps(double value) {
            copyOnWrite();
            instance.setEps(value);
            return this;
        }
        /**
         * <pre>
         *年度预估EPS
         * </pre>
         *
         * @return This builder for chaining.
         */
        public Builder clearEps() {
            copyOnWrite();
            instance.clearEps();
            return this;
        }

        /**
         * <pre>
         *股息率
         * </pre>
         *
         * <code>double divideRate = 21;</code>
         * @return The divideRate.
         */
        @Override
        public double getDivideRate() {
            return instance.getDivideRate();
        }
        /**
         * <pre>
         *股息率
         * </pre>
         *
         * <code>double divideRate = 21;</code>
         * @param value The divideRate to set.
         * @return This builder for chaining.
         */
        public Builder setDivideRate(double value) {
            copyOnWrite();
            instance.setDivideRate(value);
            return this;
        }
        /**
         * <pre>
         *股息率
         * </pre>
         *
         * <code>double divideRate = 21;</code>
         * @return This builder for chaining.
         */
        public Builder clearDivideRate() {
            copyOnWrite();
            instance.clearDivideRate();
            return this;
        }

        /**
         * <pre>
         *总成交量
         * </pre>
         *
         * <code>int64 volume = 22;</code>
         * @return The volume.
         */
        @Override
        public long getVolume() {
            return instance.getVolume();
        }
        /**
         * <pre>
         *总成交量
         * </pre>
         *
         * <code>int64 volume = 22;</code>
         * @param value The volume to set.
         * @return This builder for chaining.
         */
        public Builder setVolume(long value) {
            copyOnWrite();
            instance.setVolume(value);
            return this;
        }
        /**
         * <pre>
         *总成交量
         * </pre>
         *
         * <code>int64 volume = 22;</code>
         * @return This builder for chaining.
         */
        public Builder clearVolume() {
            copyOnWrite();
            instance.clearVolume();
            return this;
        }

        /**
         * <pre>
         *延迟天数
         * </pre>
         *
         * <code>int32 delay = 23;</code>
         * @return The delay.
         */
        @Override
        public int getDelay() {
            return instance.getDelay();
        }
        /**
         * <pre>
         *延迟天数
         * </pre>
         *
         * <code>int32 delay = 23;</code>
         * @param value The delay to set.
         * @return This builder for chaining.
         */
        public Builder setDelay(int value) {
            copyOnWrite();
            instance.setDelay(value);
            return this;
        }
        /**
         * <pre>
         *延迟天数
         * </pre>
         *
         * <code>int32 delay = 23;</code>
         * @return This builder for chaining.
         */
        public Builder clearDelay() {
            copyOnWrite();
            instance.clearDelay();
            return this;
        }

        /**
         * <pre>
         *滚动市盈率(动态市盈率)
         * </pre>
         *
         * <code>double ttmEps = 24;</code>
         * @return The ttmEps.
         */
        @Override
        public double getTtmEps() {
            return instance.getTtmEps();
        }
        /**
         * <pre>
         *滚动市盈率(动态市盈率)
         * </pre>
         *
         * <code>double ttmEps = 24;</code>
         * @param value The ttmEps to set.
         * @return This builder for chaining.
         */
        public Builder setTtmEps(double value) {
            copyOnWrite();
            instance.setTtmEps(value);
            return this;
        }
        /**
         * <pre>
         *滚动市盈率(动态市盈率)
         * </pre>
         *
         * <code>double ttmEps = 24;</code>
         * @return This builder for chaining.
         */
        public Builder clearTtmEps() {
            copyOnWrite();
            instance.clearTtmEps();
            return this;
        }

        /**
         * <pre>
         *开盘
         * </pre>
         *
         * <code>double open = 25;</code>
         * @return The open.
         */
        @Override
        public double getOpen() {
            return instance.getOpen();
        }
        /**
         * <pre>
         *开盘
         * </pre>
         *
         * <code>double open = 25;</code>
         * @param value The open to set.
         * @return This builder for chaining.
         */
        public Builder setOpen(double value) {
            copyOnWrite();
            instance.setOpen(value);
            return this;
        }
        /**
         * <pre>
         *开盘
         * </pre>
         *
         * <code>double open = 25;</code>
         * @return This builder for chaining.
         */
        public Builder clearOpen() {
            copyOnWrite();
            instance.clearOpen();
            return this;
        }

        /**
         * <pre>
         *年度收盘价
         * </pre>
         *
         * <code>double prevYearClose = 26;</code>
         * @return The prevYearClose.
         */
        @Override
        public double getPrevYearClose() {
            return instance.getPrevYearClose();
        }
        /**
         * <pre>
         *年度收盘价
         * </pre>
         *
         * <code>double prevYearClose = 26;</code>
         * @param value The prevYearClose to set.
         * @return This builder for chaining.
         */
        public Builder setPrevYearClose(double value) {
            copyOnWrite();
            instance.setPrevYearClose(value);
            return this;
        }
        /**
         * <pre>
         *年度收盘价
         * </pre>
         *
         * <code>double prevYearClose = 26;</code>
         * @return This builder for chaining.
         */
        public Builder clearPrevYearClose() {
            copyOnWrite();
            instance.clearPrevYearClose();
            return this;
        }

        /**
         * <pre>
         *五日收盘价(英文版)
         * </pre>
         *
         * <code>double fiveDayClose = 27;</code>
         * @return The fiveDayClose.
         */
        @Override
        public double getFiveDayClose() {
            return instance.getFiveDayClose();
        }
        /**
         * <pre>
         *五日收盘价(英文版)
         * </pre>
         *
         * <code>double fiveDayClose = 27;</code>
         * @param value The fiveDayClose to set.
         * @return This builder for chaining.
         */
        public Builder setFiveDayClose(double value) {
            copyOnWrite();
            instance.setFiveDayClose(value);
            return this;
        }
        /**
         * <pre>
         *五日收盘价(英文版)
         * </pre>
         *
         * <code>double fiveDayClose = 27;</code>
         * @return This builder for chaining.
         */
        public Builder clearFiveDayClose() {
            copyOnWrite();
            instance.clearFiveDayClose();
            return this;
        }

        /**
         * <pre>
         *二十日收盘价(英文版)
         * </pre>
         *
         * <code>double twentyDayClose = 28;</code>
         * @return The twentyDayClose.
         */
        @Override
        public double getTwentyDayClose() {
            return instance.getTwentyDayClose();
        }
        /**
         * <pre>
         *二十日收盘价(英文版)
         * </pre>
         *
         * <code>double twentyDayClose = 28;</code>
         * @param value The twentyDayClose to set.
         * @return This builder for chaining.
         */
        public Builder setTwentyDayClose(double value) {
            copyOnWrite();
            instance.setTwentyDayClose(value);
            return this;
        }
        /**
         * <pre>
         *二十日收盘价(英文版)
         * </pre>
         *
         * <code>double twentyDayClose = 28;</code>
         * @return This builder for chaining.
         */
        public Builder clearTwentyDayClose() {
            copyOnWrite();
            instance.clearTwentyDayClose();
            return this;
        }

        /**
         * <pre>
         *财报日
         * </pre>
         *
         * <code>int64 earningDate = 29;</code>
         * @return The earningDate.
         */
        @Override
        public long getEarningDate() {
            return instance.getEarningDate();
        }
        /**
         * <pre>
         *财报日
         * </pre>
         *
         * <code>int64 earningDate = 29;</code>
         * @param value The earningDate to set.
         * @return This builder for chaining.
         */
        public Builder setEarningDate(long value) {
            copyOnWrite();
            instance.setEarningDate(value);
            return this;
        }
        /**
         * <pre>
         *财报日
         * </pre>
         *
         * <code>int64 earningDate = 29;</code>
         * @return This builder for chaining.
         */
        public Builder clearEarningDate() {
            copyOnWrite();
            instance.clearEarningDate();
            return this;
        }

        /**
         * <pre>
         *财报日
         * </pre>
         *
         * <code>string earningTime = 30;</code>
         * @return The earningTime.
         */
        @Override
        public String getEarningTime() {
            return instance.getEarningTime();
        }
        /**
         * <pre>
         *财报日
         * </pre>
         *
         * <code>string earningTime = 30;</code>
         * @return The bytes for earningTime.
         */
        @Override
        public ByteString
        getEarningTimeBytes() {
            return instance.getEarningTimeBytes();
        }
        /**
         * <pre>
         *财报日
         * </pre>
         *
         * <code>string earningTime = 30;</code>
         * @param value The earningTime to set.
         * @return This builder for chaining.
         */
        public Builder setEarningTime(
                String value) {
            copyOnWrite();
            instance.setEarningTime(value);
            return this;
        }
        /**
         * <pre>
         *财报日
         * </pre>
         *
         * <code>string earningTime = 30;</code>
         * @return This builder for chaining.
         */
        public Builder clearEarningTime() {
            copyOnWrite();
            instance.clearEarningTime();
            return this;
        }
        /**
         * <pre>
         *财报日
         * </pre>
         *
         * <code>string earningTime = 30;</code>
         * @param value The bytes for earningTime to set.
         * @return This builder for chaining.
         */
        public Builder setEarningTimeBytes(
                ByteString value) {
            copyOnWrite();
            instance.setEarningTimeBytes(value);
            return this;
        }

        /**
         * <pre>
         *交易服务
         * </pre>
         *
         * <code>string tradeService = 31;</code>
         * @return The tradeService.
         */
        @Override
        public String getTradeService() {
            return instance.getTradeService();
        }
        /**
         * <pre>
         *交易服务
         * </pre>
         *
         * <code>string tradeService = 31;</code>
         * @return The bytes for tradeService.
         */
        @Override
        public ByteString
        getTradeServiceBytes() {
            return instance.getTradeServiceBytes();
        }
        /**
         * <pre>
         *交易服务
         * </pre>
         *
         * <code>string tradeService = 31;</code>
         * @param value The tradeService to set.
         * @return This builder for chaining.
         */
        public Builder setTradeService(
                String value) {
            copyOnWrite();
            instance.setTradeService(value);
            return this;
        }
        /**
         * <pre>
         *交易服务
         * </pre>
         *
         * <code>string tradeService = 31;</code>
         * @return This builder for chaining.
         */
        public Builder clearTradeService() {
            copyOnWrite();
            instance.clearTradeService();
            return this;
        }
        /**
         * <pre>
         *交易服务
         * </pre>
         *
         * <code>string tradeService = 31;</code>
         * @param value The bytes for tradeService to set.
         * @return This builder for chaining.
         */
        public Builder setTradeServiceBytes(
                ByteString value) {
            copyOnWrite();
            instance.setTradeServiceBytes(value);
            return this;
        }

        /**
         * <pre>
         *交易所市场容量
         * </pre>
         *
         * <code>int32 exchangeMarketSize = 32;</code>
         * @return The exchangeMarketSize.
         */
        @Override
        public int getExchangeMarketSize() {
            return instance.getExchangeMarketSize();
        }
        /**
         * <pre>
         *交易所市场容量
         * </pre>
         *
         * <code>int32 exchangeMarketSize = 32;</code>
         * @param value The exchangeMarketSize to set.
         * @return This builder for chaining.
         */
        public Builder setExchangeMarketSize(int value) {
            copyOnWrite();
            instance.setExchangeMarketSize(value);
            return this;
        }
        /**
         * <pre>
         *交易所市场容量
         * </pre>
         *
         * <code>int32 exchangeMarketSize = 32;</code>
         * @return This builder for chaining.
         */
        public Builder clearExchangeMarketSize() {
            copyOnWrite();
            instance.clearExchangeMarketSize();
            return this;
        }

        /**
         * <pre>
         *最大精度
         * </pre>
         *
         * <code>int32 maxScale = 33;</code>
         * @return The maxScale.
         */
        @Override
        public int getMaxScale() {
            return instance.getMaxScale();
        }
        /**
         * <pre>
         *最大精度
         * </pre>
         *
         * <code>int32 maxScale = 33;</code>
         * @param value The maxScale to set.
         * @return This builder for chaining.
         */
        public Builder setMaxScale(int value) {
            copyOnWrite();
            instance.setMaxScale(value);
            return this;
        }
        /**
         * <pre>
         *最大精度
         * </pre>
         *
         * <code>int32 maxScale = 33;</code>
         * @return This builder for chaining.
         */
        public Builder clearMaxScale() {
            copyOnWrite();
            instance.clearMaxScale();
            return this;
        }

        /**
         * <pre>
         *周最大值
         * </pre>
         *
         * <code>double weekHigh = 34;</code>
         * @return The weekHigh.
         */
        @Override
        public double getWeekHigh() {
            return instance.getWeekHigh();
        }
        /**
         * <pre>
         *周最大值
         * </pre>
         *
         * <code>double weekHigh = 34;</code>
         * @param value The weekHigh to set.
         * @return This builder for chaining.
         */
        public Builder setWeekHigh(double value) {
            copyOnWrite();
            instance.setWeekHigh(value);
            return this;
        }
        /**
         * <pre>
         *周最大值
         * </pre>
         *
         * <code>double weekHigh = 34;</code>
         * @return This builder for chaining.
         */
        public Builder clearWeekHigh() {
            copyOnWrite();
            instance.clearWeekHigh();
            return this;
        }

        /**
         * <pre>
         *周最小值
         * </pre>
         *
         * <code>double weekLow = 35;</code>
         * @return The weekLow.
         */
        @Override
        public double getWeekLow() {
            return instance.getWeekLow();
        }
        /**
         * <pre>
         *周最小值
         * </pre>
         *
         * <code>double weekLow = 35;</code>
         * @param value The weekLow to set.
         * @return This builder for chaining.
         */
        public Builder setWeekLow(double value) {
            copyOnWrite();
            instance.setWeekLow(value);
            return this;
        }
        /**
         * <pre>
         *周最小值
         * </pre>
         *
         * <code>double weekLow = 35;</code>
         * @return This builder for chaining.
         */
        public Builder clearWeekLow() {
            copyOnWrite();
            instance.clearWeekLow();
            return this;
        }

        /**
         * <pre>
         *月度最大值
         * </pre>
         *
         * <code>double monthHigh = 36;</code>
         * @return The monthHigh.
         */
        @Override
        public double getMonthHigh() {
            return instance.getMonthHigh();
        }
        /**
         * <pre>
         *月度最大值
         * </pre>
         *
         * <code>double monthHigh = 36;</code>
         * @param value The monthHigh to set.
         * @return This builder for chaining.
         */
        public Builder setMonthHigh(double value) {
            copyOnWrite();
            instance.setMonthHigh(value);
            return this;
        }
        /**
         * <pre>
         *月度最大值
         * </pre>
         *
         * <code>double monthHigh = 36;</code>
         * @return This builder for chaining.
         */
        public Builder clearMonthHigh() {
            copyOnWrite();
            instance.clearMonthHigh();
            return this;
        }

        /**
         * <pre>
         *月度最小值
         * </pre>
         *
         * <code>double monthLow = 37;</code>
         * @return The monthLow.
         */
        @Override
        public double getMonthLow() {
            return instance.getMonthLow();
        }
        /**
         * <pre>
         *月度最小值
         * </pre>
         *
         * <code>double monthLow = 37;</code>
         * @param value The monthLow to set.
         * @return This builder for chaining.
         */
        public Builder setMonthLow(double value) {
            copyOnWrite();
            instance.setMonthLow(value);
            return this;
        }
        /**
         * <pre>
         *月度最小值
         * </pre>
         *
         * <code>double monthLow = 37;</code>
         * @return This builder for chaining.
         */
        public Builder clearMonthLow() {
            copyOnWrite();
            instance.clearMonthLow();
            return this;
        }

        /**
         * <pre>
         *时间戳
         * </pre>
         *
         * <code>int64 timestamp = 38;</code>
         * @return The timestamp.
         */
        @Override
        public long getTimestamp() {
            return instance.getTimestamp();
        }
        /**
         * <pre>
         *时间戳
         * </pre>
         *
         * <code>int64 timestamp = 38;</code>
         * @param value The timestamp to set.
         * @return This builder for chaining.
         */
        public Builder setTimestamp(long value) {
            copyOnWrite();
            instance.setTimestamp(value);
            return this;
        }
        /**
         * <pre>
         *时间戳
         * </pre>
         *
         * <code>int64 timestamp = 38;</code>
         * @return This builder for chaining.
         */
        public Builder clearTimestamp() {
            copyOnWrite();
            instance.clearTimestamp();
            return this;
        }

        /**
         * <pre>
         * 中文名称
         * </pre>
         *
         * <code>string nameCN = 39;</code>
         * @return The nameCN.
         */
        @Override
        public String getNameCN() {
            return instance.getNameCN();
        }
        /**
         * <pre>
         * 中文名称
         * </pre>
         *
         * <code>string nameCN = 39;</code>
         * @return The bytes for nameCN.
         */
        @Override
        public ByteString
        getNameCNBytes() {
            return instance.getNameCNBytes();
        }
        /**
         * <pre>
         * 中文名称
         * </pre>
         *
         * <code>string nameCN = 39;</code>
         * @param value The nameCN to set.
         * @return This builder for chaining.
         */
        public Builder setNameCN(
                String value) {
            copyOnWrite();
            instance.setNameCN(value);
            return this;
        }
        /**
         * <pre>
         * 中文名称
         * </pre>
         *
         * <code>string nameCN = 39;</code>
         * @return This builder for chaining.
         */
        public Builder clearNameCN() {
            copyOnWrite();
            instance.clearNameCN();
            return this;
        }
        /**
         * <pre>
         * 中文名称
         * </pre>
         *
         * <code>string nameCN = 39;</code>
         * @param value The bytes for nameCN to set.
         * @return This builder for chaining.
         */
        public Builder setNameCNBytes(
                ByteString value) {
            copyOnWrite();
            instance.setNameCNBytes(value);
            return this;
        }

        /**
         * <pre>
         *最新成交时间
         * </pre>
         *
         * <code>string latestTime = 40;</code>
         * @return The latestTime.
         */
        @Override
        public String getLatestTime() {
            return instance.getLatestTime();
        }
        /**
         * <pre>
         *最新成交时间
         * </pre>
         *
         * <code>string latestTime = 40;</code>
         * @return The bytes for latestTime.
         */
        @Override
        public ByteString
        getLatestTimeBytes() {
            return instance.getLatestTimeBytes();
        }
        /**
         * <pre>
         *最新成交时间
         * </pre>
         *
         * <code>string latestTime = 40;</code>
         * @param value The latestTime to set.
         * @return This builder for chaining.
         */
        public Builder setLatestTime(
                String value) {
            copyOnWrite();
            instance.setLatestTime(value);
            return this;
        }
        /**
         * <pre>
         *最新成交时间
         * </pre>
         *
         * <code>string latestTime = 40;</code>
         * @return This builder for chaining.
         */
        public Builder clearLatestTime() {
            copyOnWrite();
            instance.clearLatestTime();
            return this;
        }
        /**
         * <pre>
         *最新成交时间
         * </pre>
         *
         * <code>string latestTime = 40;</code>
         * @param value The bytes for latestTime to set.
         * @return This builder for chaining.
         */
        public Builder setLatestTimeBytes(
                ByteString value) {
            copyOnWrite();
            instance.setLatestTimeBytes(value);
            return this;
        }

        /**
         * <pre>
         * 票息日起算日
         * </pre>
         *
         * <code>int64 couponDate = 41;</code>
         * @return The couponDate.
         */
        @Override
        public long getCouponDate() {
            return instance.getCouponDate();
        }
        /**
         * <pre>
         * 票息日起算日
         * </pre>
         *
         * <code>int64 couponDate = 41;</code>
         * @param value The couponDate to set.
         * @return This builder for chaining.
         */
        public Builder setCouponDate(long value) {
            copyOnWrite();
            instance.setCouponDate(value);
            return this;
        }
        /**
         * <pre>
         * 票息日起算日
         * </pre>
         *
         * <code>int64 couponDate = 41;</code>
         * @return This builder for chaining.
         */
        public Builder clearCouponDate() {
            copyOnWrite();
            instance.clearCouponDate();
            return this;
        }

        /**
         * <pre>
         * 票面利率
         * </pre>
         *
         * <code>double couponRate = 42;</code>
         * @return The couponRate.
         */
        @Override
        public double getCouponRate() {
            return instance.getCouponRate();
        }
        /**
         * <pre>
         * 票面利率
         * </pre>
         *
         * <code>double couponRate = 42;</code>
         * @param value The couponRate to set.
         * @return This builder for chaining.
         */
        public Builder setCouponRate(double value) {
            copyOnWrite();
            instance.setCouponRate(value);
            return this;
        }
        /**
         * <pre>
         * 票面利率
         * </pre>
         *
         * <code>double couponRate = 42;</code>
         * @return This builder for chaining.
         */
        public Builder clearCouponRate() {
            copyOnWrite();
            instance.clearCouponRate();
            return this;
        }

        /**
         * <pre>
         * 到期日
         * </pre>
         *
         * <code>int64 maturityDate = 43;</code>
         * @return The maturityDate.
         */
        @Override
        public long getMaturityDate() {
            return instance.getMaturityDate();
        }
        /**
         * <pre>
         * 到期日
         * </pre>
         *
         * <code>int64 maturityDate = 43;</code>
         * @param value The maturityDate to set.
         * @return This builder for chaining.
         */
        public Builder setMaturityDate(long value) {
            copyOnWrite();
            instance.setMaturityDate(value);
            return this;
        }
        /**
         * <pre>
         * 到期日
         * </pre>
         *
         * <code>int64 maturityDate = 43;</code>
         * @return This builder for chaining.
         */
        public Builder clearMaturityDate() {
            copyOnWrite();
            instance.clearMaturityDate();
            return this;
        }

        /**
         * <pre>
         * 发行价
         * </pre>
         *
         * <code>double issuePrice = 44;</code>
         * @return The issuePrice.
         */
        @Override
        public double getIssuePrice() {
            return instance.getIssuePrice();
        }
        /**
         * <pre>
         * 发行价
         * </pre>
         *
         * <code>double issuePrice = 44;</code>
         * @param value The issuePrice to set.
         * @return This builder for chaining.
         */
        public Builder setIssuePrice(double value) {
            copyOnWrite();
            instance.setIssuePrice(value);
            return this;
        }
        /**
         * <pre>
         * 发行价
         * </pre>
         *
         * <code>double issuePrice = 44;</code>
         * @return This builder for chaining.
         */
        public Builder clearIssuePrice() {
            copyOnWrite();
            instance.clearIssuePrice();
            return this;
        }

        // @@protoc_insertion_point(builder_scope:GlobalFundamentalPB)
    }
    @Override
    @SuppressWarnings({"unchecked", "fallthrough"})
    protected final Object dynamicMethod(
            MethodToInvoke method,
            Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE: {
                return new GlobalFundamentalPB();
            }
            case NEW_BUILDER: {
                return new Builder();
            }
            case BUILD_MESSAGE_INFO: {
                Object[] objects = new Object[] {
                        "symbol_",
                        "floatShares_",
                        "roa_",
                        "roe_",
                        "lyrEps_",
                        "volumeRatio_",
                        "shares_",
                        "dividePrice_",
                        "high_",
                        "amplitude_",
                        "preClose_",
                        "low_",
                        "week52Low_",
                        "pbRate_",
                        "psRate_",
                        "week52High_",
                        "institutionHeld_",
                        "latestPrice_",
                        "committee_",
                        "eps_",
                        "divideRate_",
                        "volume_",
                        "delay_",
                        "ttmEps_",
                        "open_",
                        "prevYearClose_",
                        "fiveDayClose_",
                        "twentyDayClose_",
                        "earningDate_",
                        "earningTime_",
                        "tradeService_",
                        "exchangeMarketSize_",
                        "maxScale_",
                        "weekHigh_",
                        "weekLow_",
                        "monthHigh_",
                        "monthLow_",
                        "timestamp_",
                        "nameCN_",
                        "latestTime_",
                        "couponDate_",
                        "couponRate_",
                        "maturityDate_",
                        "issuePrice_",
                };
                String info =
                        "\u0000,\u0000\u0000\u0001,,\u0000\u0000\u0000\u0001\u0208\u0002\u0002\u0003\u0208\u0004\u0208\u0005\u0000" +
                                "\u0006\u0000\u0007\u0002\b\u0000\t\u0000\n\u0000\u000b\u0000\f\u0000\r\u0000\u000e" +
                                "\u0208\u000f\u0208\u0010\u0000\u0011\u0000\u0012\u0000\u0013\u0000\u0014\u0000" +
                                "\u0015\u0000\u0016\u0002\u0017\u0004\u0018\u0000\u0019\u0000\u001a\u0000\u001b" +
                                "\u0000\u001c\u0000\u001d\u0002\u001e\u0208\u001f\u0208 \u0004!\u0004\"\u0000#\u0000$\u0000" +
                                "%\u0000&\u0002\'\u0208(\u0208)\u0002*\u0000+\u0002,\u0000";
                return newMessageInfo(DEFAULT_INSTANCE, info, objects);
            }
            case GET_DEFAULT_INSTANCE: {
                return DEFAULT_INSTANCE;
            }
            case GET_PARSER: {
                com.google.protobuf.Parser<GlobalFundamentalPB> parser = PARSER;
                if (parser == null) {
                    synchronized (GlobalFundamentalPB.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser =
                                    new DefaultInstanceBasedParser<GlobalFundamentalPB>(
                                            DEFAULT_INSTANCE);
                            PARSER = parser;
                        }
                    }
                }
                return parser;
            }
            case GET_MEMOIZED_IS_INITIALIZED: {
                return (byte) 1;
            }
            case SET_MEMOIZED_IS_INITIALIZED: {
                return null;
            }
        }
        throw new UnsupportedOperationException();
    }


    // @@protoc_insertion_point(class_scope:GlobalFundamentalPB)
    private static final GlobalFundamentalPB DEFAULT_INSTANCE;
    static {
        GlobalFundamentalPB defaultInstance = new GlobalFundamentalPB();
        DEFAULT_INSTANCE = defaultInstance;
        GeneratedMessageLite.registerDefaultInstance(
                GlobalFundamentalPB.class, defaultInstance);
    }

    public static GlobalFundamentalPB getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    private static volatile com.google.protobuf.Parser<GlobalFundamentalPB> PARSER;

    public static com.google.protobuf.Parser<GlobalFundamentalPB> parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }
}
