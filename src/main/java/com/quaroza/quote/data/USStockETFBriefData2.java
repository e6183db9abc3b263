package com.quaroza.quote.data;

import android.text.TextUtils;

import base.stock.tools.GsonHelper;

import java.util.List;

/**
 * 美股ETF的简介数据(新标准)
 */

public class USStockETFBriefData2 {
    /**
     * Fields map to JSON keys by name through Gson. An absent key keeps the field initialiser, so
     * the defaults below apply only when the key is missing.
     */
    private ProfileBean profile;
    private IssuedInfoBean issuedInfo;
    private List<CompetingsBean> competings;
    private List<String> styles;

    public static USStockETFBriefData2 fromJson(String json) {
        return GsonHelper.fromJson(json, USStockETFBriefData2.class);
    }

    public ProfileBean getProfile() {
        return profile;
    }

    public void setProfile(ProfileBean profile) {
        this.profile = profile;
    }

    public IssuedInfoBean getIssuedInfo() {
        return issuedInfo;
    }

    public void setIssuedInfo(IssuedInfoBean issuedInfo) {
        this.issuedInfo = issuedInfo;
    }

    public List<String> getStyles() {
        return styles;
    }

    public void setStyles(List<String> styles) {
        this.styles = styles;
    }

    public List<CompetingsBean> getCompetings() {
        return competings;
    }

    public void setCompetings(List<CompetingsBean> competings) {
        this.competings = competings;
    }

    public static class ProfileBean {
        /**
         * securityType : ETF
         * name : SPDR S&P 500 ETF Trust
         * administrator : --
         * description : Due to the small but potentially material difference between the obligations of the Trust under its Sponsor Agreement with the Sponsor (as described below) with respect to calculating various aspects of the determination of how many Baskets can be redeemed and the related amount of cash and/or Securities payable upon such redemption of Baskets, on the one hand, and as set forth in this Prospectus (and in the Information statements), on the other hand, the Trust has attempted to describe both sets of obligations. If the Trust or its duly appointed agents undertake any actions, however, the Trust will act in accordance with the terms of the Sponsor Agreement, which govern the operation and management of the Trust. ETFs hold inventory in true in-kind fashion. SSgA analyze trends and availability of creation units and arbitrage opportunities. The standard deviations for Market Selloff Sub-group, Market Rally Sub-group, Equity Up Large Subgroup, Equity Flat Low Correlation and Fixed Income Sub-group, which then were averaged to provide the combined standard deviations for all ETFs. The annual tracking difference represents the total return difference between the ETF and the index for a particular year. The replicated S&P 500 Value Index shows a tracking difference comparable to that of other replicated S&P 500 indices in the benchmark-relative metrics in chart 3.44.
         * productInfo : {"productName":"SPDR S&P500 ETF Trust","productId":314,"productType":"indices"}
         */

        private String securityType;
        private String name;
        /**
         * Placeholder used when the server omits administrator.
         */
        private String administrator = "--";
        private String description;
        private String productInfo;

        public static ProfileBean fromJson(String json){
            return GsonHelper.fromJson(json, ProfileBean.class);
        }

        public String getSecurityType() {
            return securityType;
        }

        public void setSecurityType(String securityType) {
            this.securityType = securityType;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getAdministrator() {
            return administrator;
        }

        public void setAdministrator(String administrator) {
            this.administrator = administrator;
        }

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        /**
         * There is no setter, so productInfo is filled only by deserialisation.
         */
        public String getProductInfo() {
            return productInfo;
        }

        /**
         * Null and empty descriptions both map to "--", while getDescription still returns the raw
         * value.
         */
        public String getDescriptionString() {
            return TextUtils.isEmpty(description) ? "--" : description;
        }
    }

    public static class IssuedInfoBean {
        /**
         * issuer : Tiger
         * inceptionDate : 2000-11-10
         * fiscalYearEnd : 12-31
         * isLevered : false
         * leveredAmount : NaN
         * distributionFrequency : annually
         * creationUnitSize : NaN
         * creationFee : NaN
         * managementFee : NaN
         * primaryBenchmark : S&P 109aaajjj
         */
        private String issuer;
        /**
         * Dates stay strings in the sample formats 2000-11-10 and 12-31, and nothing here parses
         * them.
         */
        private String inceptionDate;
        private String fiscalYearEnd;
        /**
         * The field keeps the is prefix so it matches the JSON key isLevered; isLevered() and
         * setLevered only shape the accessors.
         */
        private boolean isLevered;
        /**
         * NaN marks a figure the server did not send, as distinct from 0. Test with Double.isNaN,
         * since NaN == NaN is false.
         */
        private double leveredAmount = Double.NaN;
        private String distributionFrequency;
        private double creationUnitSize = Double.NaN;
        private double creationFee = Double.NaN;
        private double managementFee = Double.NaN;
        private String primaryBenchmark;

        public static IssuedInfoBean fromJson(String json){
            return GsonHelper.fromJson(json, IssuedInfoBean.class);
        }

        public String getIssuer() {
            return issuer;
        }

        public void setIssuer(String issuer) {
            this.issuer = issuer;
        }

        public String getInceptionDate() {
            return inceptionDate;
        }

        public void setInceptionDate(String inceptionDate) {
            this.inceptionDate = inceptionDate;
        }

        public String getFiscalYearEnd() {
            return fiscalYearEnd;
        }

        public void setFiscalYearEnd(String fiscalYearEnd) {
            this.fiscalYearEnd = fiscalYearEnd;
        }

        public boolean isLevered() {
            return isLevered;
        }

        public void setLevered(boolean levered) {
            isLevered = levered;
        }

        public double getLeveredAmount() {
            return leveredAmount;
        }

        public void setLeveredAmount(double leveredAmount) {
            this.leveredAmount = leveredAmount;
        }

        public String getDistributionFrequency() {
            return distributionFrequency;
        }

        public void setDistributionFrequency(String distributionFrequency) {
            this.distributionFrequency = distributionFrequency;
        }

        public double getCreationUnitSize() {
            return creationUnitSize;
        }

        public void setCreationUnitSize(double creationUnitSize) {
            this.creationUnitSize = creationUnitSize;
        }

        public double getCreationFee() {
            return creationFee;
        }

        public void setCreationFee(double creationFee) {
            this.creationFee = creationFee;
        }

        public double getManagementFee() {
            return managementFee;
        }

        public void setManagementFee(double managementFee) {
            this.managementFee = managementFee;
        }

        public String getPrimaryBenchmark() {
            return primaryBenchmark;
        }

        public void setPrimaryBenchmark(String primaryBenchmark) {
            this.primaryBenchmark = primaryBenchmark;
        }
    }

    public static class CompetingsBean {
        /**
         * symbol : QQQ
         * price : 167.255
         * preClose : 167.02
         */
        private String symbol;
        /**
         * A float keeps about seven significant digits, which is enough for quotes like 167.255.
         */
        private float price;
        private float preClose;

        public static CompetingsBean fromJson(String json){
            return GsonHelper.fromJson(json, CompetingsBean.class);
        }

        public String getSymbol() {
            return symbol;
        }

        public void setSymbol(String symbol) {
            this.symbol = symbol;
        }

        public float getPrice() {
            return price;
        }

        public void setPrice(float price) {
            this.price = price;
        }

        public float getPreClose() {
            return preClose;
        }

        public void setPreClose(float preClose) {
            this.preClose = preClose;
        }
    }
}
