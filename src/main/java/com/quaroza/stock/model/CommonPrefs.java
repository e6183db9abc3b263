/*
 * Maps a price change to a text color or block background for the current theme and the red-down
 * setting, and reads or writes a few one-off preference flags. The rise and fall colors and all
 * three block drawables are cached in static fields, filled on first use. They are refreshed only
 * when updateDisplayColor runs, so it must be called again after the theme or the red-down setting
 * changes.
 */
package com.quaroza.stock.model;

import android.content.Context;

import androidx.core.content.ContextCompat;

import base.stock.Contexts;
import base.stock.tools.LanguageUtil;
import base.stock.tools.NumberUtil;
import base.stock.tools.ResourceUtil;
import base.stock.tools.io.PrefUtil;

import com.quaroza.common.ui.R;
import com.quaroza.kernel.KernelPrefs;
import com.quaroza.stock.ui.ThemeManager;

@SuppressWarnings({"WeakerAccess", "unused"})
public class CommonPrefs extends Contexts {
    // The key combines the storage-policy constant with the "account__" prefix through
    // PrefUtil.genKey, and it reads false until setStoragePermissionShowed stores true.
    public static boolean isShowStoragePermission() {
        return PrefUtil.getBoolean(PrefUtil.genKey("account__", PREF_KEY_STORAGE_POLICY), false);
    }

    public static void setStoragePermissionShowed() {
        PrefUtil.putBoolean(PrefUtil.genKey("account__", PREF_KEY_STORAGE_POLICY), true);
    }

    private static final String PREF_KEY_STORAGE_POLICY = "pref_key_storage_policy";

    public static int getDefaultColor() {
        // Passing zero sends the call down the neutral path of getDisplayColor(double).
        return getDisplayColor(0.00d);
    }

    // Zero means not yet loaded, and the getters reload everything when a field they need is zero.
    // A theme index outside 0 to 2 leaves a color at zero, so every call then reloads.
    private static int riseColor = 0;
    private static int downColor = 0;
    private static int riseBlock = 0;
    private static int downBlock = 0;
    private static int noChangeBlock = 0;

    public static int getDisplayColor(boolean rise) {
        if (riseColor == 0 || downColor == 0) {
            updateDisplayColor();
        }
        if (rise) {
            return riseColor;
        } else {
            return downColor;
        }
    }

    public static int getDisplayColor(double value) {
        // Near-zero changes and NaN get the theme's tertiary text color, read fresh on each call
        // rather than cached; theme index 0, 1 and 2 pick the black, blue and white variant, and
        // any other index yields 0.
        if (NumberUtil.isPriceChangeTooSmall(value) || Double.isNaN(value)) {
            int theme = ThemeManager.getCurrentThemeIndex();
            int color = 0;
            switch (theme) {
                case 0:
                    color = ResourceUtil.getColor(com.quaroza.common.ui.R.color.text_tertiary_black);
                    break;
                case 1:
                    color = ResourceUtil.getColor(com.quaroza.common.ui.R.color.text_tertiary_blue);
                    break;
                case 2:
                    color = ResourceUtil.getColor(com.quaroza.common.ui.R.color.text_tertiary_white);
                    break;
                default:
                    break;
            }
            return color;
        } else {
            return getDisplayColor(value > 0);
        }
    }

    public static int getDisplayBlock(double value) {
        if (riseBlock == 0 || downBlock == 0 || noChangeBlock == 0) {
            updateDisplayColor();
        }


        if (NumberUtil.isPriceChangeTooSmall(value) || Double.isNaN(value)) {
            return noChangeBlock;
        } else {
            if (value > 0) {
                return riseBlock;
            } else {
                return downBlock;
            }
        }
    }

    public static void updateDisplayColor() {
        riseColor = getDisplayColor(context, true);
        downColor = getDisplayColor(context, false);
        riseBlock = getDisplayBlock(true);
        downBlock = getDisplayBlock(false);

        // The neutral block depends only on light mode, not on the red-down setting.
        noChangeBlock = ThemeManager.isLightMode() ? com.quaroza.common.ui.R.drawable.bg_block_no_change_white : com.quaroza.common.ui.R.drawable.bg_block_no_change_blue;

    }

    public static int getDisplayColorInDialog(double value) {
        if (NumberUtil.isPriceChangeTooSmall(value) || Double.isNaN(value)) {
            return ResourceUtil.getColor(R.color.text_secondary_white);
        } else {
            // Green is picked when the direction equals the red-down flag: with red-down off a
            // rise is red and a fall green, and with it on they swap. Dialogs use the white
            // variants whatever the theme.
            if ((value > 0) == KernelPrefs.isRedDown()) { // when red down
                return ResourceUtil.getColor(R.color.rise_down_green_white);
            } else {
                return ResourceUtil.getColor(R.color.rise_down_red_white);
            }
        }
    }

    public static int getDisplayBlock(boolean rise) {
        if (rise == KernelPrefs.isRedDown())
            return com.quaroza.common.ui.R.drawable.bg_block_change_green;
        else
            return com.quaroza.common.ui.R.drawable.bg_block_change_red;
    }

    public static int getDisplayColor(Context context, boolean rise) {
        // Follows the same green-or-red rule as getDisplayBlock(boolean), with the variant taken
        // from the theme index; an unknown index gives 0.
        if (rise == KernelPrefs.isRedDown()) {
            int theme = ThemeManager.getCurrentThemeIndex();
            int color = 0;
            switch (theme) {
                case 0:
                    color = ResourceUtil.getColor(context, R.color.rise_down_green_black);
                    break;
                case 1:
                    color = ResourceUtil.getColor(context, R.color.rise_down_green_blue);
                    break;
                case 2:
                    color = ResourceUtil.getColor(context, R.color.rise_down_green_white);
                    break;
                default:
                    break;
            }
            return color;
        } else {
            int theme = ThemeManager.getCurrentThemeIndex();
            int color = 0;
            switch (theme) {
                case 0:
                    color = ResourceUtil.getColor(context, R.color.rise_down_red_black);
                    break;
                case 1:
                    color = ResourceUtil.getColor(context, R.color.rise_down_red_blue);
                    break;
                case 2:
                    color = ResourceUtil.getColor(context, R.color.rise_down_red_white);
                    break;
                default:
                    break;
            }

            return color;
        }
    }

    public static int getBarChartColor(boolean isRise) {
        // Bar chart colors ignore the theme and follow only the red-down setting.
        if (KernelPrefs.isRedDown()) {
            return isRise ? ResourceUtil.getColor(R.color.bar_chart_green) : ResourceUtil.getColor(R.color.bar_chart_red);
        } else {
            return isRise ? ResourceUtil.getColor(R.color.bar_chart_red) : ResourceUtil.getColor(R.color.bar_chart_green);
        }
    }

    private static final String PREF_KEY_KSNAPSHOT_REVERSE_TIPS = "ksnapshot_reverse_tips";
    public static void setKSnapshotTipsShown(boolean isKSnapshotTipsShown){
        // Stored under a key with the "community__" prefix, and it reads back as false until it is
        // set.
        PrefUtil.putBoolean(PrefUtil.genKey("community__",PREF_KEY_KSNAPSHOT_REVERSE_TIPS),isKSnapshotTipsShown);
    }

    public static boolean isKSnapshotTipsShown(){
        return PrefUtil.getBoolean(PrefUtil.genKey("community__",PREF_KEY_KSNAPSHOT_REVERSE_TIPS),false);
    }

    public static int getColor(final int id) {
        // Resolves the color through the shared context inherited from Contexts.
        return ContextCompat.getColor(context, id);
    }

    public static boolean isSimplifiedChinese() {
        return LanguageUtil.isSimplifiedChinese(LanguageUtil.getAppLanguage());
    }

    public static boolean isTraditionalChinese() {
        return LanguageUtil.isTraditionalChinese(LanguageUtil.getAppLanguage());
    }
    private static final String PREF_KEY_ONE_KEY_FIRST_POP = "one_key_first_pop";

    //设置是否弹出一键询问弹窗
    public static void setOneKeyFistPop(boolean isShow) {
        // Unlike the other flags, this key has no prefix, and an unset value reads as true.
        PrefUtil.putBoolean(PREF_KEY_ONE_KEY_FIRST_POP, isShow);
    }

    public static boolean isShowOneKeyFistPop() {
        return PrefUtil.getBoolean(PREF_KEY_ONE_KEY_FIRST_POP, true);
    }
}
