/*
 * Keeps static, replaceable providers that map a price change to a color, for main text and for
 * dialogs, or to a drawable resource. Each getter returns DEFAULT_COLOR, or 0 for drawables, until
 * its provider is set. getRiseColor, getDownColor and getDefaultColor query the main provider with
 * fixed probes of 1.0, -1.0 and 0.0, so a provider only needs to classify the sign of the change.
 */
package base.stock.data.config;

import base.stock.R;
import base.stock.tools.NumberUtil;
import base.stock.tools.ResourceUtil;

public class ColorConfigs {
    public static final int DEFAULT_COLOR = -1;
    private static ColorConfig colorConfig;
    private static ColorConfig dialogColorConfig;
    private static DrawableConfig bgBlockConfig;

    public static void setColorConfig(ColorConfig colorConfig) {
        ColorConfigs.colorConfig = colorConfig;
    }

    public static void setColorConfig(int upColor, int downColor) {
        // The two ints are color resource ids, resolved through ResourceUtil each time the lambda
        // runs rather than once here.
        ColorConfigs.colorConfig = diff -> {
            // This check runs first because NaN compares false with 0 and would otherwise fall
            // through to downColor.
            if (NumberUtil.isPriceChangeTooSmall(diff) || Double.isNaN(diff)) {
                return ResourceUtil.getColor(R.color.text_tertiary_white);
            } else if (diff > 0) {
                return ResourceUtil.getColor(upColor);
            } else {
                return ResourceUtil.getColor(downColor);
            }
        };
    }

    public static void setDialogColorConfig(ColorConfig colorConfig) {
        ColorConfigs.dialogColorConfig = colorConfig;
    }

    public static void setBgBlockConfig(DrawableConfig bgBlockConfig) {
        ColorConfigs.bgBlockConfig = bgBlockConfig;
    }

    public static int getColor(double diff) {
        return colorConfig != null ? colorConfig.getColor(diff) : DEFAULT_COLOR;
    }

    /**
     * Routes through the fixed 1.0 and -1.0 probes, so a provider that colors by size of change
     * gives a unit-sized result here.
     */
    public static int getColor(boolean isUp) {
        if (isUp) {
            return getRiseColor();
        } else {
            return getDownColor();
        }
    }

    public static int getRiseColor() {
        return colorConfig != null ? colorConfig.getColor(1.0) : DEFAULT_COLOR;
    }

    public static int getDownColor() {
        return colorConfig != null ? colorConfig.getColor(-1.0) : DEFAULT_COLOR;
    }

    public static int getDefaultColor() {
        return colorConfig != null ? colorConfig.getColor(0.0) : DEFAULT_COLOR;
    }

    public static int getDialogColor(double diff) {
        return dialogColorConfig != null ? dialogColorConfig.getColor(diff) : DEFAULT_COLOR;
    }

    public static int getDrawableRes(double diff) {
        // Returns 0 rather than a real resource id when no drawable provider is set.
        return bgBlockConfig != null ? bgBlockConfig.getDrawableRes(diff) : 0;
    }
}
