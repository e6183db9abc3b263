/*
 * Stores portfolio display settings and a tourist-login tip value through PrefUtil, under keys
 * built by genKey with a "setting__" or "account__" prefix. The switch-column and color-block
 * flags are cached in static Booleans. Their setters reset the cache to null, so the next getter
 * call reads the stored value again. Column titles are saved as one JSON list. Reading that list
 * falls back to the defaults when nothing is stored and extends lists that are two entries short.
 * The selected view keeps only checked titles and appends changeRatio when the result is too
 * short.
 */
package com.quaroza.portfolio;

import base.stock.tools.GsonHelper;
import base.stock.tools.data.CollectionUtil;
import base.stock.tools.io.PrefUtil;

import com.quaroza.kernel.oauth.AccountKernelModel;
import com.quaroza.portfolio.ui.PortfolioTitle;

import java.util.ArrayList;
import java.util.List;

import java8.util.stream.Collectors;
import java8.util.stream.StreamSupport;

public class PortfolioPrefs {

    public static final String PREF_KEY_TOURIST_LOGIN_TIPS = "tourist_login_tips";
    private static final String PREF_KEY_PORTFOLIO_SWITCH_COLUMN = "portfolio_switch_column";
    private static final String PREF_KEY_PORTFOLIO_LONG_PRESS_COLUMN = "portfolio_long_press_column";
    private static final String PREF_KEY_PORTFOLIO_STYLE_COLOR_BLOCK = "portfolio_style_color_block";
    private static final String PREF_KEY_PORTFOLIO_BOTTOM_CAROUSE = "portfolio_bottom_carouse";

    private static final String PREF_KEY_PORTFOLIO_TITLES = "pref_key_portfolio_titles";

    /**
     * A null value means the flag has not been read yet; the matching getter fills it on first use
     * and the setter clears it again.
     */
    public static Boolean isPortfolioColorBlockEnable = null;
    public static Boolean isPortfolioSwitchColumnEnable = null;
    public static Boolean isPortfolioShowPortfolioThumbChart = null;

    private static String getUserName() {
        return AccountKernelModel.getInstance().getUuid();
    }


    public static void enableSwitchColumn(boolean enable){
        PrefUtil.putBoolean(PrefUtil.genKey("setting__", PREF_KEY_PORTFOLIO_SWITCH_COLUMN), enable);
        // Clearing the cache after the write makes the next isSwitchColumnEnable call reread the
        // new value instead of returning the old cached one.
        isPortfolioSwitchColumnEnable = null;
    }

    public static boolean isSwitchColumnEnable(){
        // Preferences are read only on the first call or after enableSwitchColumn cleared the
        // cache; the default is false when nothing is stored.
        if (isPortfolioSwitchColumnEnable == null){
            isPortfolioSwitchColumnEnable = PrefUtil.getBoolean(PrefUtil.genKey("setting__",PREF_KEY_PORTFOLIO_SWITCH_COLUMN), false);
        }
        return isPortfolioSwitchColumnEnable;
    }
    public static void enableLongPressColumn(boolean enable){
        PrefUtil.putBoolean(PrefUtil.genKey("setting__", PREF_KEY_PORTFOLIO_LONG_PRESS_COLUMN), enable);
    }

    /**
     * Unlike the switch-column and color-block flags this one is not cached, so every call reads
     * preferences.
     */
    public static boolean isLongPressColumnEnable(){
        return PrefUtil.getBoolean(PrefUtil.genKey("setting__",PREF_KEY_PORTFOLIO_LONG_PRESS_COLUMN), false);
    }


    public static void enablePortfolioColorBlock(boolean enable){
        // The cache is cleared so the next isPortfolioColorBlockEnable call reloads the value
        // written below.
        isPortfolioColorBlockEnable = null;
        PrefUtil.putBoolean(PrefUtil.genKey("setting__", PREF_KEY_PORTFOLIO_STYLE_COLOR_BLOCK), enable);
    }
    public static boolean isPortfolioColorBlockEnable() {
        if (isPortfolioColorBlockEnable == null) {
            isPortfolioColorBlockEnable = PrefUtil.getBoolean(PrefUtil.genKey("setting__",PREF_KEY_PORTFOLIO_STYLE_COLOR_BLOCK), false);
        }
        return isPortfolioColorBlockEnable;
    }


    public static void setTouristLoginTips(long value){
        PrefUtil.putLong(PrefUtil.genKey("account__",PREF_KEY_TOURIST_LOGIN_TIPS),value);
    }

    public static long getTouristLoginTips(){
        // Returns 0 when no value has been stored yet.
        return PrefUtil.getLong(PrefUtil.genKey("account__",PREF_KEY_TOURIST_LOGIN_TIPS),0);
    }

    /**
     * 展示自选底部轮播
     */
    public static void showPortfolioCarouse(boolean isShow){
        PrefUtil.putBoolean(PrefUtil.genKey("setting__",PREF_KEY_PORTFOLIO_BOTTOM_CAROUSE),isShow);
    }

    public static boolean isShowPortfolioCarouse(){
        // Defaults to true, so the carousel counts as shown until showPortfolioCarouse(false) is
        // stored.
        return PrefUtil.getBoolean(PrefUtil.genKey("setting__",PREF_KEY_PORTFOLIO_BOTTOM_CAROUSE),true);
    }
    public static void setAllPortfolioTitles(List<PortfolioTitle> title) {
        // Serializes the whole list to one JSON string, overwriting the previously stored list.
        PrefUtil.putString(PrefUtil.genKey("account__", PREF_KEY_PORTFOLIO_TITLES), GsonHelper.toJson(title));
    }

    public static List<PortfolioTitle> getAllPortfolioTitles() {
        String str = PrefUtil.getString(PrefUtil.genKey("account__", PREF_KEY_PORTFOLIO_TITLES), "");
        List<PortfolioTitle> list = GsonHelper.listFromJson(str, PortfolioTitle.class);
        // A missing or empty stored list yields the default titles, and those defaults are
        // returned without being saved.
        if (CollectionUtil.isEmpty(list)) {
            return PortfolioTitle.Companion.getDefaultTitles();
        }

        // A stored list two entries shorter than the defaults gets "ivPercentile" (checked) and
        // "iv" (unchecked) inserted at the index equal to the checked count. Example: 5 stored
        // titles with 3 checked put them at indexes 3 and 4. The extended list is then saved.
        if (list.size() + 2 == PortfolioTitle.Companion.getDefaultTitles().size()) {

            // Insertions go into a copy, so the list walked by the counting loop below is never
            // modified during the loop.
            List<PortfolioTitle> resultList = new ArrayList<>(list);
            int checkCount = 0;
            for (PortfolioTitle ti : list) {
                if (ti.isChecked()) {
                    checkCount += 1;
                }
            }
            resultList.add(checkCount, new PortfolioTitle("ivPercentile", 23, true));
            resultList.add(checkCount + 1, new PortfolioTitle("iv", 22, false));

            // Saving the extended list makes its size equal to the defaults, so later calls return
            // it unchanged instead of inserting the two entries again.
            setAllPortfolioTitles(resultList);
            return resultList;

        }
        // Lists of any other length are returned exactly as stored.
        return list;
    }

    public static List<PortfolioTitle> getSelectedPortfolioTitles() {
        // Keeps only checked titles, in their stored order.
        List<PortfolioTitle> list = StreamSupport.stream(getAllPortfolioTitles()).filter(PortfolioTitle::isChecked).collect(Collectors.toList());

        // When fewer than two titles are checked, changeRatio is appended at the end so the
        // selection is padded with it.
        if (CollectionUtil.isLess(list, 2)) {
            list.add(new PortfolioTitle("changeRatio", 2, true));
        }
        return list;
    }
}
