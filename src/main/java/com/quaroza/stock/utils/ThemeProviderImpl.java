/*
 * Maps a theme index to style resources: 0 gives the StockTheme styles, 2 the White ones, and any
 * other index the Blue ones. onLoadTheme clears the cached HTML colors and refreshes the display
 * colors when a theme is loaded.
 */
package com.quaroza.stock.utils;

import com.quaroza.common.ui.R;
import com.quaroza.stock.model.CommonPrefs;
import com.quaroza.stock.ui.ThemeManager;

public class ThemeProviderImpl implements ThemeManager.ThemeStyleProvider {

    @Override
    public int getThemeStyleRes(int index) {
        // The default branch covers index 1 and any out-of-range index.
        switch (index) {
            case 0:
                return R.style.StockTheme;
            case 2:
                return R.style.StockTheme_White;
            default:
                return R.style.StockTheme_Blue;
        }
    }

    @Override
    public int getThemeStyleFullScreenRes(int index) {
        switch (index) {
            case 0:
                return R.style.StockTheme_NoActionBar_FullScreen;

            case 2:
                return R.style.StockTheme_White_NoActionBar_FullScreen;

            default:
                return R.style.StockTheme_Blue_NoActionBar_FullScreen;
        }
    }

    @Override
    public int getThemeStyleNoActionBarRes(int index) {
        switch (index) {
            case 0:
                return R.style.StockTheme_NoActionBar;

            case 2:
                return R.style.StockTheme_White_NoActionBar;

            default:
                return R.style.StockTheme_Blue_NoActionBar;
        }
    }

    /**
     * Dropping the CSSStyleManager singleton makes the next getInstance call read the new theme
     * index and colors.
     */
    @Override
    public void onLoadTheme() {
        CSSStyleManager.invalidStyle();
        CommonPrefs.updateDisplayColor();
    }

    @Override
    public int getStartUpTheme() {
        return R.style.StockTheme_StartUp;
    }

    /**
     * Returns the same style whatever the current theme index is.
     */
    @Override
    public int getTransparentTheme() {
        return R.style.StockTheme_Transparent;
    }

    @Override
    public int getTransparentTheme(int index) {
        switch (index) {
            case 0:
                return R.style.StockThemeTransparent;
            case 2:
                return R.style.StockTheme_White_Transparent;
            default:
                return R.style.StockTheme_Blue_Transparent;
        }
    }

    /**
     * Index 0 returns the same style as getTransparentTheme(0). The other indexes return
     * NoActionBar bottom-sheet styles.
     */
    @Override
    public int getBottomSheetTheme(int index) {
        switch (index) {
            case 0:
                return R.style.StockThemeTransparent;
            case 2:
                return R.style.StockTheme_White_NoActionBar_BottomSheet;
            default:
                return R.style.StockTheme_Blue_NoActionBar_BottomSheet;
        }
    }

    @Override
    public int getDialogThemeStyle() {
        return R.style.AlertDialog;
    }
}
