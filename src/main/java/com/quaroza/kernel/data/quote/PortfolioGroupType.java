/*
 * Lists the watchlist group categories, each with a name resource, a short type code and a group
 * id. It resolves a category from a type code, constant name, localized name or group id, and
 * falls back to CUSTOM when nothing matches. The isBelong methods decide whether a market or
 * symbol falls into a category, using Region and, for options, the count of space-separated symbol
 * parts. Each getName call on CC looks its name resource up through DigiccyUtils again and writes
 * it back into the constant.
 */
package com.quaroza.kernel.data.quote;

import android.text.TextUtils;

import base.stock.data.Region;
import base.stock.tools.DigiccyUtils;
import base.stock.tools.ResourceUtil;
import base.stock.tools.StringUtil;

import com.quaroza.tigerkernel.R;

public enum PortfolioGroupType {

    ALL(R.string.mobile_comm_common_all, "ALL", "0"),
    US(R.string.common_us_2, "US", "-1"),
    HK(R.string.common_hk_2, "HK", "-2"),
    CN(R.string.common_cn, "CN", "-3"),
    UK(R.string.common_lon, "UK", "-4"),
    SI(R.string.common_sg, "SI", "-5"),
    CC(DigiccyUtils.getDigiccyNameRes(), "CC", "-6"),
    AU(R.string.common_au, "AU", "-7"),
    NZ(R.string.common_nz_1, "NZ", "-8"),
    US_OPT(R.string.common_optionus, "USOPT", "-9"),
    HK_OPT(R.string.common_optionhk, "HKOPT", "-10"),
    FUT(R.string.common_futures, "FUT", "-11"),
    FUND(R.string.common_fund_2, "MF", "-12"),
    FOREX(R.string.common_forex, "FOREX", "-13"),//外汇
    BOND(R.string.common_bond, "BOND", "-14"),//债券

    POSITION(R.string.common_position_6, "POS", "-15"),
    CUSTOM(R.string.common_my_list, "CUSTOM", "1"),
    ;

    public static final PortfolioGroupType[] VALUES = values();

    private int nameResId;
    private String type;
    private String groupId;

    public static PortfolioGroupType fromType(String type) {
        for (PortfolioGroupType t : VALUES) {
            // Case-insensitive match on the type code, so "usopt" gives US_OPT; a null argument
            // matches nothing and gives CUSTOM.
            if (t.type.equalsIgnoreCase(type)) {
                return t;
            }
        }
        return CUSTOM;
    }

    public static PortfolioGroupType fromString(String s) {
        for (PortfolioGroupType t : VALUES) {
            // Matches the constant name instead, so "us_opt" gives US_OPT while "usopt" gives
            // CUSTOM.
            if (t.name().equalsIgnoreCase(s)) {
                return t;
            }
        }
        return CUSTOM;
    }

    public static PortfolioGroupType fromNameCn(String nameCn)
    {
        for (PortfolioGroupType t : VALUES) {
            // Calls getName on each constant, so the CC constant's resource id is refreshed during
            // the scan.
            if (t.getName().equalsIgnoreCase(nameCn)) {
                return t;
            }
        }
        return CUSTOM;
    }

    public static PortfolioGroupType getGroupTypeFromGroupId(String id)
    {
        for (PortfolioGroupType t : VALUES) {
            // Exact group-id match: "-9" gives US_OPT, and "1" gives CUSTOM, as does any id that
            // no constant declares.
            if (StringUtil.equals(t.groupId, id)) {
                return t;
            }
        }
        return CUSTOM;
    }

    public boolean isBelong(final StockMarket market) {
        if (market != null) {
            // ALL accepts any non-null market. Only ALL, the seven region constants and the two
            // option constants can return true, so FUT, FUND, FOREX, BOND, CC, POSITION and CUSTOM
            // always get false.
            if (this == ALL) {
                return true;
            } else if (!market.isOption()) {
                Region region = market.getRegion();
                // Region tests run in this order, and the first one that holds decides the answer.
                if (region.isUs()) {
                    return this == US;
                }
                if (region.isCn()) {
                    return this == CN;
                }
                if (region.isUk()) {
                    return this == UK;
                }
                if (region.isSi()) {
                    return this == SI;
                }
                if (region.isAu()) {
                    return this == AU;
                }
                if (region.isNZ()) {
                    return this == NZ;
                }
                if (region.isHk()) {
                    return this == HK;
                }
            } else {
                if (market.isUsOption()) {
                    return this == US_OPT;
                }
                if (market.isHKOption()) {
                    return this == HK_OPT;
                }
            }
        }
        return false;
    }

    public boolean isBelong(final String symbol) {
        if (!TextUtils.isEmpty(symbol)) {
            if (this == ALL) {
                return true;
            }
            // Only the US, CN and HK regions are handled; a symbol from any other region gives
            // false for every constant except ALL.
            Region region = Region.getRegionBySymbol(symbol);
            if (region.isUs()) {
                if (this == US_OPT) {
                    // A US symbol with exactly four space-separated parts counts as a US option,
                    // while US itself accepts any US symbol, four-part or not.
                    return symbol.split(" ").length == 4;
                } else {
                    return this == US;
                }
            }
            if (region.isCn()) {
                return this == CN;
            }
            if (region.isHk()) {
                if (this == HK_OPT) {
                    return symbol.split(" ").length == 4;
                } else {
                    return this == HK;
                }
            }
        }
        return false;
    }

    public boolean isBelongAndNotHK(final String symbol) {
        if (!TextUtils.isEmpty(symbol)) {
            // HK symbols are rejected before the ALL check, so even ALL returns false for them.
            Region region = Region.getRegionBySymbol(symbol);
            if (region.isHk()) {
                return false;
            }
            if (this == ALL) {
                return true;
            }
            if (this == US_OPT) {
                // Checked before the region, so any non-HK symbol with four space-separated parts
                // belongs to US_OPT, whatever its region.
                return symbol.split(" ").length == 4;
            }
            if (region.isUs()) {
                return this == US;
            }
            if (region.isCn()) {
                return this == CN;
            }
        }
        return false;
    }

    public boolean isGroupAll() {
        return ALL == this;
    }

    public boolean isSystemGroup()
    {
        return CUSTOM != this;
    }

    public boolean isCustomGroup()
    {
        return CUSTOM == this;
    }

    public boolean isCcGroup()
    {
        return CC == this;
    }

    PortfolioGroupType(int nameId, String type, String groupId) {
        this.nameResId = nameId;
        this.type = type;
        this.groupId = groupId;
    }

    @Override
    public String toString() {
        return name().toUpperCase();
    }

    public String getName() {
        if (this.isCcGroup()) {
            nameResId = DigiccyUtils.getDigiccyNameRes();
        }
        return ResourceUtil.getString(nameResId);
    }

    public String getRegionString() {
        // 兼容 SI=SGP
        return this == SI ? "SGP" : type;
    }

    public String getType() {
        return type;
    }

    public String getGroupId() {
        return groupId;
    }

}
