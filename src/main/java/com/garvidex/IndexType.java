/*
 * Identifies each chart indicator, and each display string is the constant's own name except
 * MACDKDJ, which shows as "MACD&KDJ". Calculator keys its calculators and caches by these
 * constants.
 */
package com.garvidex;

public enum IndexType {
    MA("MA"),
    EMA("EMA"),
    SAR("SAR"),
    VOL("VOL"),
    MACD("MACD"),
    BOLL("BOLL"),
    KDJ("KDJ"),
    RSI("RSI"),
    OBV("OBV"),
    DMI("DMI"),
    WR("WR"),
    EMV("EMV"),
    DMA("DMA"),
    ARBR("ARBR"),
    NONE("NONE"), // 副图 NONE 图
    NONE_MAIN("NONE_MAIN"), // 主图 NONE 图
    CODE("CODE"),
    MACDKDJ("MACD&KDJ"),
    VR("VR"),
    TPXH("TPXH"),
    CCI("CCI"),
    MFI("MFI"),
    TRIX("TRIX"),
    ATR("ATR"),
    BIAS("BIAS"),
    DKX("DKX"),
    PCNT("PCNT"),
    ROC("ROC"),
    SKDJ("SKDJ"),
    UDL("UDL"),
    VRSI("VRSI"),
    WAD("WAD"),
    XS("XS"),
    BBI("BBI"),
    HMA("HMA"),
    LMA("LMA"),
    BBIBOLL("BBIBOLL"),
    ALLIGAT("ALLIGAT"),
    PBX("PBX"),
    ENE("ENE"),
    MIKE("MIKE"),
    XT("XT"),
    JAX("JAX"),
    VMA("VMA"),
    IV("IV"),
    MTM("MTM"),
    ADTM("ADTM"),
    CR("CR"),
    WVAD("WVAD"),
    OPEN_INT("OPEN_INT"),
    VWAP("VWAP"),
    ;

    /**
     * The display string passed here is what getName returns and what Calculator puts into its
     * cache key.
     */
    IndexType(String index) {
        this.name = index;
    }

    private String name;

    public String getName() {
        return name;
    }

    /**
     * Matches the constant name, not the display string, so "MACDKDJ" resolves but "MACD&KDJ"
     * gives NONE. An unknown name, or null, whose valueOf exception is caught here, also falls
     * back to NONE.
     */
    public static IndexType fromString(String name) {
        try {
            return valueOf(name);
        } catch (Exception e) {
            return NONE;
        }
    }


}
