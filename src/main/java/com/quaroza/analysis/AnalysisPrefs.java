/*
 * Static accessors that store three analysis-screen settings through PrefUtil under fixed keys:
 * the valuation search history string, a forward-PE flag and the index of the chosen tab.
 */
package com.quaroza.analysis;

import base.stock.tools.io.PrefUtil;

public class AnalysisPrefs {
    public static final String PREF_KEY_VALUATION_SEARCH_HISTORY = "valuation_search_history";

    public static final String PREF_KEY_IS_FORWARD_PE = "is_forward_pe";

    public static final String PREF_KEY_TAB_CHOOSE = "tab_choose";

    public static void setValuationSearchHistory(String data) {
        PrefUtil.putString(PREF_KEY_VALUATION_SEARCH_HISTORY, data);
    }

    public static String getValuationSearchHistory() {
        // Returns null when no history has been saved.
        return PrefUtil.getString(PREF_KEY_VALUATION_SEARCH_HISTORY, null);
    }

    public static void setIsForwardPe(Boolean isForwardPe){
        PrefUtil.putBoolean(PREF_KEY_IS_FORWARD_PE, isForwardPe);
    }

    public static Boolean getIsForwardPe() {
        // Returns true until a value is stored.
        return PrefUtil.getBoolean(PREF_KEY_IS_FORWARD_PE, true);
    }

    public static void setTabChoose(int pos) {
        PrefUtil.putInt(PREF_KEY_TAB_CHOOSE, pos);
    }

    public static int getTabChoose() {
        // Returns 0, the first tab, until a position is stored.
        return PrefUtil.getInt(PREF_KEY_TAB_CHOOSE, 0);
    }

}
