/*
 * Saves whether the option index charts are expanded as a boolean preference under a key with the
 * "stock_chart__" prefix, and reads it back as false when it has never been set.
 */
package com.quaroza.quote;

import base.stock.tools.io.PrefUtil;

public class QuoteUIPrefs {
    private static final String PREF_KEY_OPTION_INDEX_CHARTS = "option_index_charts";
    public static boolean isOptionIndexExpanded(){
        return PrefUtil.getBoolean(PrefUtil.genKey("stock_chart__", PREF_KEY_OPTION_INDEX_CHARTS), false);
    }

    public static void setOptionIndexExpand(boolean isExpand){
        PrefUtil.putBoolean(PrefUtil.genKey("stock_chart__", PREF_KEY_OPTION_INDEX_CHARTS), isExpand);
    }
}
