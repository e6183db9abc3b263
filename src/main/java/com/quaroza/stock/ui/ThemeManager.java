/*
 * Maps a stored theme index (golden 0, dark 1, light 2) to a style resource, applies it once to a
 * BasicActivity and then sets that activity's status bar. Most style lookups go through a
 * ThemeStyleProvider, which must be installed with setThemeStyleProvider before any method that
 * uses it is called. Each apply method first checks the activity's theme-applied flag, so the
 * first successful call wins and later calls return at once. A shared static list of activity
 * class names decides which activities get their status bar set in virtual-trade mode. The class
 * also turns theme indexes into skin names read from string-array resources.
 */
package com.quaroza.stock.ui;

import android.app.Activity;
import android.content.Context;
import android.util.TypedValue;

import base.stock.app.BasicActivity;
import base.stock.tools.ResourceUtil;
import base.stock.tools.StatusBarUtil;
import base.stock.tools.component.AndroidUtil;

import com.quaroza.common.ui.R;
import com.quaroza.kernel.KernelService;
import com.quaroza.stock.BaseUIPrefs;

import java.util.ArrayList;
import java.util.List;

public class ThemeManager {

    /**
     * Holds runtime class names as returned by Class.getName(), so nested activity classes must be
     * registered in their binary form with '$'. interceptVirtual matches only exact names, so a
     * subclass of a registered activity does not match.
     */
    private static final List<String> accountActivities = new ArrayList<>();
    /**
     * Stays null until setThemeStyleProvider runs, and every method that delegates to it
     * dereferences it without a check.
     */
    private static ThemeStyleProvider themeStyleProvider;
    public static final int PREF_VALUE_THEME_GOLDEN = 0;
    public static final int PREF_VALUE_THEME_DARK = 1;
    public static final int PREF_VALUE_THEME_LIGHT = 2;
    /**
     * Computed once, when the class is initialized: dark (1) when AndroidUtil.isViviXFold() is
     * false and the app reports isCHNApp(), otherwise light (2). KernelService must therefore be
     * ready whenever ThemeManager is first touched.
     */
    public static final int PREF_VALUE_THEME_DEFAULT =
            !AndroidUtil.isViviXFold() &&
                    KernelService.getAndroidService().isCHNApp()
                    ? PREF_VALUE_THEME_DARK : PREF_VALUE_THEME_LIGHT;

    public static void setThemeStyleProvider(ThemeStyleProvider themeStyleProvider) {
        ThemeManager.themeStyleProvider = themeStyleProvider;
    }

    /**
     * Every index argument is one of the 0..2 theme constants. A 0 from the NoActionBar or
     * FullScreen lookups makes applyNoActionBarTheme keep the activity's current theme, but it
     * still marks the theme as applied.
     */
    public interface ThemeStyleProvider {
        int getDialogThemeStyle();
        int getThemeStyleRes(int index);
        int getThemeStyleNoActionBarRes(int index);
        int getThemeStyleFullScreenRes(int index);
        int getStartUpTheme();
        int getTransparentTheme();
        int getTransparentTheme(int themeIndex);
        int getBottomSheetTheme(int themeIndex);
        void onLoadTheme();
    }

    public static int getDialogThemeStyle() {
        return themeStyleProvider.getDialogThemeStyle();
    }
    /**
     * The contains check keeps each name in the list at most once, so a single remove call fully
     * unregisters it.
     */
    public static void addVirtualTradeActivityClassName(final String activityCN) {
        if (!accountActivities.contains(activityCN)) {
            accountActivities.add(activityCN);
        }
    }

    public static void removeVirtualTradeActivityClassName(final String activityCN) {
        if (accountActivities.contains(activityCN)) {
            accountActivities.remove(activityCN);
        }
    }

    /**
     * Compares the activity's runtime class name, so the result depends on the concrete class, not
     * on a base class.
     */
    private static boolean interceptVirtual(final Activity destActivity) {
        return accountActivities.contains(destActivity.getClass().getName());
    }

    /**
     * Chooses from fixed styles without going through the provider: the Pro family when userVIP is
     * set, NoActionBar variants when hasActionBar is false. Within each family, light maps to
     * White, golden to the base style, and any other index falls to Blue. Example: theme 1,
     * hasActionBar true, userVIP false gives StockTheme_Blue.
     */
    public static int getThemeStyleRes(final int theme,
                                        final boolean hasActionBar,
                                        final boolean userVIP) {
        if (hasActionBar) {
            if (userVIP) {
                switch (theme) {
                    case PREF_VALUE_THEME_LIGHT:
                        return R.style.StockThemePro_White;
                    case PREF_VALUE_THEME_GOLDEN:
                        return R.style.StockThemePro;
                    default:
                        return R.style.StockThemePro_Blue;
                }
            } else {
                switch (theme) {
                    case PREF_VALUE_THEME_LIGHT:
                        return R.style.StockTheme_White;
                    case PREF_VALUE_THEME_GOLDEN:
                        return R.style.StockTheme;
                    default:
                        return R.style.StockTheme_Blue;
                }
            }
        } else {
            if (userVIP) {
                switch (theme) {
                    case PREF_VALUE_THEME_LIGHT:
                        return R.style.StockThemePro_White_NoActionBar;
                    case PREF_VALUE_THEME_GOLDEN:
                        return R.style.StockThemePro_NoActionBar;
                    default:
                        return R.style.StockThemePro_Blue_NoActionBar;
                }
            } else {
                switch (theme) {
                    case PREF_VALUE_THEME_LIGHT:
                        return R.style.StockTheme_White_NoActionBar;
                    case PREF_VALUE_THEME_GOLDEN:
                        return R.style.StockTheme_NoActionBar;
                    default:
                        return R.style.StockTheme_Blue_NoActionBar;
                }
            }
        }
    }

    /**
     * 应用带 ActionBar 样式
     * @param activity BasicActivity
     * @param hasActionBar 是否带 ActionBar
     */
    public static void applyProLiteTheme(final BasicActivity activity,
                                                final boolean hasActionBar) {
        applyProLiteTheme(activity, hasActionBar, BaseUIPrefs.isProVersion());
    }

    /**
     * 应用带 ActionBar 样式
     * @param activity BasicActivity
     * @param hasActionBar 是否带 ActionBar
     * @param userVIP 是否 Pro 版本
     */
    public static void applyProLiteTheme(final BasicActivity activity,
                                                final boolean hasActionBar,
                                                final boolean userVIP) {
        // Returns before reading any preference when the activity has already been themed.
        if (activity.isThemeApplied()) {
            return;
        }
        final int theme = getCurrentThemeIndex();
        // An index outside 0..2 returns without setting the applied flag, so a later apply call
        // can still theme the activity.
        if (theme < PREF_VALUE_THEME_GOLDEN || theme > PREF_VALUE_THEME_LIGHT) {
            return;
        }
        final boolean virtualTrade = interceptVirtual(activity);
        final int themeStyleRes = getThemeStyleRes(theme, hasActionBar, userVIP);
        if (themeStyleRes != 0) {
            activity.setTheme(themeStyleRes);
        }
        activity.setThemeApplied(true);
        // The flag is set before the status bar is updated. A light status bar is requested only
        // for index 2.
        activity.setStatusBarAfterTheme(theme == PREF_VALUE_THEME_LIGHT, virtualTrade);
    }

    /**
     * 将 {@link BasicActivity} 的 ActionBar 抛弃
     * @param activity 目标 BasicActivity
     */
    public static void disableActionBar(final BasicActivity activity) {
        // Uses the current preference index and the non-full-screen variant.
        applyNoActionBarTheme(activity, getCurrentThemeIndex());
    }

    /**
     * 将 {@link BasicActivity} 的 ActionBar 抛弃
     * @param activity 目标 BasicActivity
     * @param fullScreen 是否全屏
     */
    public static void disableActionBar(final BasicActivity activity,
                                                final boolean fullScreen) {
        applyNoActionBarTheme(activity, getCurrentThemeIndex(), fullScreen);
    }

    /**
     * 对 activity 设置主题
     * @param activity BasicActivity
     */
    public static void applyTheme(final BasicActivity activity, final int themeResId) {
        // No range check and no status bar update here. Pair it with applyStatusBarAfterTheme if
        // the status bar must follow the theme.
        if (activity.isThemeApplied()) {
            return;
        }
        activity.setTheme(themeResId);
        activity.setThemeApplied(true);
    }

    /**
     * 根据 <i>themeIndex</i> 设置为其相应的主题样式
     * @param activity BasicActivity
     */
    public static void applyTheme(final BasicActivity activity) {
        final int theme = getCurrentThemeIndex();
        // Goes through the provider's with-action-bar lookup, not the fixed-style
        // getThemeStyleRes(int, boolean, boolean).
        applyActionBarTheme(activity, theme);
    }

    /**
     * 应用无 ActionBar 的主题样式
     * @param activity BasicActivity
     * @param theme 主题索引
     */
    public static void applyNoActionBarTheme(final BasicActivity activity,
                                                final int theme) {
        applyNoActionBarTheme(activity, theme, false);
    }

    /**
     * 应用无 ActionBar 的主题样式
     * @param activity BasicActivity
     * @param theme 主题索引
     * @param fullScreenStyle 全屏样式
     */
    public static void applyNoActionBarTheme(final BasicActivity activity,
                                                final int theme,
                                                final boolean fullScreenStyle) {
        if (activity.isThemeApplied()) {
            return;
        }
        if (theme < PREF_VALUE_THEME_GOLDEN || theme > PREF_VALUE_THEME_LIGHT) {
            return;
        }
        final boolean virtualTrade = interceptVirtual(activity);
        // fullScreenStyle only selects which provider lookup is used; the range check, flag and
        // status bar handling are the same for both.
        final int themeStyleRes = fullScreenStyle ?
                themeStyleProvider.getThemeStyleFullScreenRes(theme) :
                themeStyleProvider.getThemeStyleNoActionBarRes(theme);
        if (themeStyleRes != 0) {
            activity.setTheme(themeStyleRes);
        }
        activity.setThemeApplied(true);
        activity.setStatusBarAfterTheme(theme == PREF_VALUE_THEME_LIGHT, virtualTrade);
    }

    /**
     * 应用带 ActionBar 的主题样式
     * @param activity BasicActivity
     * @param theme 主题索引
     */
    public static void applyActionBarTheme(final BasicActivity activity,
                                                final int theme) {
        if (activity.isThemeApplied()) {
            return;
        }
        if (theme < PREF_VALUE_THEME_GOLDEN || theme > PREF_VALUE_THEME_LIGHT) {
            return;
        }
        final boolean virtualTrade = interceptVirtual(activity);
        final int themeStyleRes = themeStyleProvider.getThemeStyleRes(theme);
        // Unlike the sibling methods, the provider's result is passed to setTheme without a zero
        // check.
        activity.setTheme(themeStyleRes);
        activity.setThemeApplied(true);
        activity.setStatusBarAfterTheme(theme == PREF_VALUE_THEME_LIGHT, virtualTrade);
    }

    /**
     * 根据当前主题设置状态栏
     * @param activity BasicActivity
     */
    public static void applyStatusBarAfterTheme(final BasicActivity activity,
                                                final boolean virtualTrade) {
        // Reads the current display theme itself and leaves the applied flag untouched, so it can
        // run after any apply method.
        activity.setStatusBarAfterTheme(
                BaseUIPrefs.getCurrentDisplayTheme() == ThemeManager.PREF_VALUE_THEME_LIGHT,
                virtualTrade);
    }

    /**
     * Reads isLightTheme from the context's resolved theme, so it reflects the style actually
     * applied; any non-zero data counts as light.
     */
    public static boolean isLightMode(final Context context) {
        TypedValue value = ResourceUtil.getTypedValue(context, R.attr.isLightTheme);
        return value.data != 0;
    }

    /**
     * @return <b>true</b> 为白天模式，<b>false</b> 为夜间模式
     */
    @Deprecated
    public static boolean isLightMode() {
        // Reads the stored preference instead, which can differ from the theme an already created
        // activity is showing.
        return BaseUIPrefs.getCurrentDisplayTheme() == ThemeManager.PREF_VALUE_THEME_LIGHT;
    }

    public static int getThemeStyleRes(final int themeIndex) {
        return themeStyleProvider.getThemeStyleRes(themeIndex);
    }

    /**
     * True only for index 0.
     */
    public static boolean isGoldenVIP() {
        return BaseUIPrefs.getCurrentDisplayTheme() == ThemeManager.PREF_VALUE_THEME_GOLDEN;
    }

    public static int getNightThemeIndex() {
        return BaseUIPrefs.getNightSkinIndex();
    }

    public static int getCurrentThemeIndex() {
        return BaseUIPrefs.getCurrentDisplayTheme();
    }

    /**
     * When auto skin change is on, its label is returned whatever the index. Otherwise the mapping
     * matches getThemeStyleRes: light and golden get their own labels, and every other index, dark
     * included, gets the third.
     */
    public static String getAppSkin() {
        if (BaseUIPrefs.isOpenAutoChangeSkin()) {
            return "智能换肤";
        } else {
            switch (getCurrentThemeIndex()) {
                case PREF_VALUE_THEME_LIGHT:
                    return "白";
                case PREF_VALUE_THEME_GOLDEN:
                    return "黑";
                default:
                    return "蓝";
            }
        }
    }

    /**
     * 加载主题
     */
    public static void loadTheme(final boolean autoChangeTheme) {
        // Only forwards to the provider; nothing here looks at autoChangeTheme.
        themeStyleProvider.onLoadTheme();
    }

    public static int getThemeIndex(final int theme) {
        return theme;
    }

    public static String getCurrentThemeNameText() {
        final int themeIndex = BaseUIPrefs.getCurrentDisplayTheme();
        return getThemeNameTextByIndex(themeIndex);
    }

    public static String getThemeNameTextByIndex(final int themeIndex) {
        final List<String> themes = getColorKeys();
        // An index outside the list bounds is replaced by PREF_VALUE_THEME_DEFAULT, so the skins
        // array needs at least that many plus one entries. Example: -1 with a three-entry array
        // returns entry 1 or 2, depending on the default.
        return themes.get(themeIndex < 0 || themeIndex >= themes.size() ? PREF_VALUE_THEME_DEFAULT : themeIndex);
    }

    public static List<String> getColorKeys() {
        return ResourceUtil.getStringList(R.array.skins);
    }

    public static List<String> getNightColorKeys() {
        return ResourceUtil.getStringList(R.array.skins_night);
    }

    public static String getNightThemeName() {
        final List<String> themes = getColorKeys();
        // The night index is capped at 2 and then looked up in the day skins array, not in
        // skins_night. Example: a stored 5 returns entry 2.
        final int index = Math.min(BaseUIPrefs.getNightSkinIndex(), PREF_VALUE_THEME_LIGHT);
        return themes.get(index);
    }

    public static String getDayThemeName() {
        final List<String> themes = getColorKeys();
        return themes.get(PREF_VALUE_THEME_LIGHT);
    }

    public static void applyStartUpTheme(final BasicActivity activity) {
        if (activity.isThemeApplied()) {
            return;
        }
        // Startup theme: no index check and no status bar update, only the applied flag.
        activity.setTheme(themeStyleProvider.getStartUpTheme());
        activity.setThemeApplied(true);
    }

    /**
     * 应用透明阴影背景
     * @param activity BasicActivity
     */
    public static void applyTransparentTheme(final BasicActivity activity) {
        if (activity.isThemeApplied()) {
            return;
        }
        final int theme = getCurrentThemeIndex();
        if (theme < PREF_VALUE_THEME_GOLDEN || theme > PREF_VALUE_THEME_LIGHT) {
            return;
        }
        final boolean virtualTrade = interceptVirtual(activity);
        // The provider gets the validated index, so its lookup only ever sees 0..2.
        activity.setTheme(themeStyleProvider.getTransparentTheme(theme));
        activity.setThemeApplied(true);
        activity.setStatusBarAfterTheme(theme == PREF_VALUE_THEME_LIGHT, virtualTrade);
    }

    /**
     * 应用底部弹出菜单(分享)样式
     * @param activity BasicActivity
     */
    public static void applyBottomSheetTheme(final BasicActivity activity) {
        if (activity.isThemeApplied()) {
            return;
        }
        final int theme = getCurrentThemeIndex();
        if (theme < PREF_VALUE_THEME_GOLDEN || theme > PREF_VALUE_THEME_LIGHT) {
            return;
        }
        final boolean virtualTrade = interceptVirtual(activity);
        activity.setTheme(themeStyleProvider.getBottomSheetTheme(theme));
        activity.setThemeApplied(true);
        // Here the status bar is coloured with the share background colour instead of following
        // the light or dark flag.
        StatusBarUtil.setStatusBar(activity,
                ResourceUtil.getColor(R.color.color_share_bkg), virtualTrade);
    }
}
