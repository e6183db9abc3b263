/*
 * Resolves the color resources of the current theme into hex strings. It then substitutes them for
 * placeholders such as {primary_color} in HTML before parsing the HTML into a Spanned. One shared
 * instance is built lazily under slock from ThemeManager's current index. invalidStyle drops that
 * instance so the next getInstance call rebuilds it. updateThemePref refreshes the colors of an
 * existing instance in place.
 */
package com.quaroza.stock.utils;

import android.text.Spanned;

import base.stock.tools.ResourceUtil;

import com.quaroza.common.ui.R;
import com.quaroza.stock.ui.ThemeManager;

public class CSSStyleManager {

    /**
     * Theme index 0, 1 or 2 selects a color set. With any other index, the theme fields stay null
     * and only dialogColorB7 is filled.
     */
    private int themeIndex;

    public String hrefColor;
    public String backgroundColor;
    public String cardColorSecondary;
    public String contentColor;
    public String titleColor;
    public String quoteColor;
    public String solidColor;
    public String mutedColor;
    public String valueColor;
    public String videoColor;
    public String videoBgColor;
    public String dialogColorB7;

    /**
     * Each branch fills the same eleven fields from theme-specific color resources. dialogColorB7
     * is filled afterwards for every index.
     */
    private void updateColorByStyleId() {
        if (themeIndex == 0) {
            hrefColor = ResourceUtil.getHexColor(ResourceUtil.getColor(R.color.href_color_normal_black));
            backgroundColor = ResourceUtil.getHexColor(ResourceUtil.getColor(R.color.bg_global_black));
            cardColorSecondary = ResourceUtil.getHexColor(ResourceUtil.getColor(R.color.small_card_color_black));
            contentColor = ResourceUtil.getHexColor(ResourceUtil.getColor(R.color.color_b1_blue));
            titleColor = ResourceUtil.getHexColor(ResourceUtil.getColor(R.color.text_primary_black));
            quoteColor = ResourceUtil.getHexColor(ResourceUtil.getColor(R.color.text_tertiary_black));
            solidColor = ResourceUtil.getHexColor(ResourceUtil.getColor(R.color.grey_a));
            mutedColor = ResourceUtil.getHexColor(ResourceUtil.getColor(R.color.grey_7e));
            valueColor = ResourceUtil.getHexColor(ResourceUtil.getColor(R.color.base));
            videoColor = ResourceUtil.getHexColor(ResourceUtil.getColor(R.color.grey_7e));
            videoBgColor = ResourceUtil.getHexColor(ResourceUtil.getColor(R.color.black_2a));
        } else if (themeIndex == 2) {
            hrefColor = ResourceUtil.getHexColor(ResourceUtil.getColor(R.color.href_color_normal_white));
            backgroundColor = ResourceUtil.getHexColor(ResourceUtil.getColor(R.color.bg_global_white));
            cardColorSecondary = ResourceUtil.getHexColor(ResourceUtil.getColor(R.color.small_card_color_white));
            contentColor = ResourceUtil.getHexColor(ResourceUtil.getColor(R.color.color_b1_white));
            titleColor = ResourceUtil.getHexColor(ResourceUtil.getColor(R.color.text_primary_white));
            quoteColor = ResourceUtil.getHexColor(ResourceUtil.getColor(R.color.text_tertiary_white));
            solidColor = ResourceUtil.getHexColor(ResourceUtil.getColor(R.color.grey_3));
            mutedColor = ResourceUtil.getHexColor(ResourceUtil.getColor(R.color.grey_9));
            valueColor = ResourceUtil.getHexColor(ResourceUtil.getColor(R.color.text_primary_white));
            videoColor = ResourceUtil.getHexColor(ResourceUtil.getColor(R.color.grey_9));
            videoBgColor = ResourceUtil.getHexColor(ResourceUtil.getColor(R.color.grey_f6));
        } else if (themeIndex == 1) {
            hrefColor = ResourceUtil.getHexColor(ResourceUtil.getColor(R.color.href_color_normal_blue));
            backgroundColor = ResourceUtil.getHexColor(ResourceUtil.getColor(R.color.bg_global_blue));
            cardColorSecondary = ResourceUtil.getHexColor(ResourceUtil.getColor(R.color.small_card_color_blue));
            contentColor = ResourceUtil.getHexColor(ResourceUtil.getColor(R.color.color_b1_blue));
            titleColor = ResourceUtil.getHexColor(ResourceUtil.getColor(R.color.text_primary_blue));
            quoteColor = ResourceUtil.getHexColor(ResourceUtil.getColor(R.color.text_tertiary_blue));
            solidColor = ResourceUtil.getHexColor(ResourceUtil.getColor(R.color.grey_a));
            mutedColor = ResourceUtil.getHexColor(ResourceUtil.getColor(R.color.grey_7e));
            valueColor = ResourceUtil.getHexColor(ResourceUtil.getColor(R.color.base));
            videoColor = ResourceUtil.getHexColor(ResourceUtil.getColor(R.color.grey_7e));
            videoBgColor = ResourceUtil.getHexColor(ResourceUtil.getColor(R.color.black_2a));
        }

        // 独立颜色
        dialogColorB7 = ResourceUtil.getHexColor(ResourceUtil.getColor(R.color.dialog_text_color_b7));
    }

    /**
     * The shared instance. It is read and replaced only while holding slock.
     */
    private static CSSStyleManager instance;
    /**
     * A zero-length array that serves only as the monitor for the singleton.
     */
    private static final byte[] slock = new byte[0];

    /**
     * Callers that already hold the old instance keep its colors. Only later getInstance calls see
     * the new theme.
     */
    public static void invalidStyle(){
        synchronized (slock){
            instance = null;
        }
    }
    /**
     * Creating the instance under the lock means concurrent first calls all receive the same
     * instance.
     */
    public static CSSStyleManager getInstance() {
        synchronized (slock){
            if (instance == null){
                instance = new CSSStyleManager();
            }
            return instance;
        }
    }

    /**
     * Used only by getInstance. It reads the theme index at creation time.
     */
    private CSSStyleManager() {
        this(ThemeManager.getCurrentThemeIndex());
    }

    /**
     * Builds an independent instance for the given index, which is not stored as the shared one.
     */
    public CSSStyleManager(int themeIndex){
        this.themeIndex = themeIndex;
        updateColorByStyleId();
    }


    public String getBackgroundColor() {
        return backgroundColor;
    }

    /**
     * Returns true only when the index changed and the colors were recomputed. The same index
     * leaves everything as it is.
     */
    public boolean updateThemePref(int index) {
        if (themeIndex != index) {
            themeIndex = index;
            updateColorByStyleId();
            return true;
        }
        return false;
    }

    /**
     * Replaces every occurrence of the placeholder with titleColor's hex string and parses the
     * result. For example, color='{primary_color}' becomes that theme's title color.
     */
    public Spanned replaceTextPrimaryColor(String source) {
        return HtmlUtils.fromHtml(source.replace("{primary_color}", titleColor));
    }

    /**
     * Same as above, but {secondary_color} takes contentColor.
     */
    public Spanned replaceTextSecondaryColor(String source) {
        return HtmlUtils.fromHtml(source.replace("{secondary_color}", contentColor));
    }

    /**
     * {tertiary_color} takes quoteColor.
     */
    public Spanned replaceTextTertiaryColor(String source) {
        return HtmlUtils.fromHtml(source.replace("{tertiary_color}", quoteColor));
    }


    /**
     * {value_color} takes valueColor.
     */
    public Spanned replaceTextValueColor(String source) {
        return HtmlUtils.fromHtml(source.replace("{value_color}", valueColor));
    }

    /**
     * {dialog_color_b7} takes dialogColorB7, which is the same for every theme.
     */
    public Spanned replaceTextDialogColorB7(String source) {
        return HtmlUtils.fromHtml(source.replace("{dialog_color_b7}", dialogColorB7));
    }
}
