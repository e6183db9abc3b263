/*
 * Converts between dp, sp, px and cm using display density, taken from a passed Context or from
 * the shared context inherited from Contexts. It also answers screen-size questions, such as
 * width, height and long side, and layout questions for a foldable device. The fold and
 * configuration checks combine AndroidUtil.isViviXFold with a width threshold of 420 dp. The dp2px
 * and px2dp overloads without a Context fall back to a fixed factor of 3 when the shared context
 * is null. The other overloads without a Context read it directly.
 */
package base.stock.tools.hardware;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;
import android.util.DisplayMetrics;
import android.util.TypedValue;

import base.stock.Contexts;
import base.stock.tools.FontScaleType;
import base.stock.tools.FontScaleUtil;
import base.stock.tools.component.AndroidUtil;

/**
 * 屏幕辅助单位换算工具
 */
public class DensityUtil extends Contexts {

    /* 1cm对应的dp值：每英寸160dp，1英寸=2.54cm */
    private static final double ONE_CM_IN_DP = 160 / 2.54;

    /**
     * dp转px
     *
     * @param dpVal dp
     * @return 像素值
     */
    public static int dp2px(Context ctx, float dpVal) {
        // Unit 1 makes applyDimension multiply dpVal by the metrics' density, and the cast
        // truncates toward zero with no rounding.
        DisplayMetrics dm = ctx.getResources().getDisplayMetrics();
        // 1代表COMPLEX_UNIT_DIP
        return (int) TypedValue.applyDimension(1, dpVal, dm);
    }

    /**
     * sp转px
     *
     * @param spVal SP
     * @return 像素值
     */
    public static int sp2px(Context ctx, float spVal) {
        final float fontScale = ctx.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the cast rounds a positive value to the nearest pixel. For example, 10
        // at density 2.75 gives 27.5 + 0.5 = 28.
        return (int) (spVal * fontScale + 0.5f);
    }

    /**
     * dp转px
     *
     * @param dpVal dp
     * @return 像素值
     */
    public static int dp2px(float dpVal) {
        // With no shared context, a fixed factor of 3 is used instead of a real density.
        if (null == context) {
            return (int) (3.0f * dpVal);
        }
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpVal * scale + 0.5f);
    }

    public static int dp2pxForChart(float dpVal) {
        // The density comes from FontScaleUtil rather than the display metrics, so chart sizes
        // follow that helper's normal density.
        final float scale = FontScaleUtil.getNormalDensity();
        return (int) (dpVal * scale + 0.5f);
    }

    public static int dp2px(FontScaleType type, float dpVal) {
        return (int) (FontScaleUtil.getDensityByType(type) * dpVal + 0.5f);
    }

    /**
     * sp转px
     *
     * @param spVal SP
     * @return 像素值
     */
    public static int sp2px(float spVal) {
        final float fontScale = context.getResources().getDisplayMetrics().density;
        return (int) (spVal * fontScale + 0.5f);
    }

    /**
     * <提供够用即可的换算方法>
     * <从像素转换为DP，根据标准DPI为基准>
     *
     * @param pxVal 像素值
     * @return DP for Xh
     */
    public static float px2dp(float pxVal) {
        // This mirrors the dp2px fallback, dividing by the same fixed 3 when there is no shared
        // context.
        if (null == context) {
            return pxVal / 3.0f;
        }
        return px2dp(context, pxVal);
    }

    /**
     * <提供够用即可的换算方法>
     * <从像素转换为DP，根据显示屏的真实DPI为基准>
     *
     * @param ctx   转化时使用的ctx
     * @param pxVal 像素值
     * @return DP for Xh
     */
    public static float px2dp(Context ctx, float pxVal) {
        final float scale = ctx.getResources().getDisplayMetrics().density;
        return pxVal / scale;
    }

    /**
     * px转sp
     *
     * @param pxVal 像素值
     * @return float sp
     */
    public static float px2sp(float pxVal) {
        // scaledDensity includes the user's font scale, so this result changes with the system
        // font size setting.
        final float fontScale = context.getResources().getDisplayMetrics().scaledDensity;
        return (pxVal / fontScale);
    }

    /**
     * cm转换为px
     *
     * @param cmVal cm
     * @return px
     */
    public static float cm2px(float cmVal) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Here 1 cm is 160/2.54 ≈ 62.99 dp. At density 2, 1 cm gives 62.99 × 2 + 0.5 ≈ 126.48, and
        // because the result stays a float, the 0.5 offset is kept rather than used for rounding.
        return (float) (cmVal * ONE_CM_IN_DP * scale + 0.5);
    }

    /**
     * px转换为cm
     *
     * @param pxVal px
     * @return cm
     */
    public static float px2cm(float pxVal) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (float) (pxVal / ONE_CM_IN_DP / scale);
    }

    /**
     * 获取屏幕宽度
     *
     * @return 屏幕宽度
     */
    public static int getScreenWidth() {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenWidth(Context ctx) {
        return ctx.getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * 获取屏幕高度
     *
     * @return 屏幕高度
     */
    public static int getScreenHeight() {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /**
     * 是不是折叠屏
     *
     * @return 是返回true，否则返回false
     */
    public static boolean isFoldScreen(Context context) {
        // The width is read from the passed context, but px2dp uses the shared context's density.
        return AndroidUtil.isViviXFold() &&
            px2dp(getScreenWidth(context)) > 420;
    }

    /**
     * <h3>宽度超过420dp但不是展开的折叠屏时视为无效配置</h3>
     *
     * @param context 上下文
     * @return 是不是配置无效
     */
    public static boolean isInvalidConfiguration(Context context, Configuration configuration) {
        // A configuration counts as invalid when it reports more than 420 dp while the device is
        // not an unfolded foldable.
        return (configuration.screenWidthDp > 420 && !isFoldScreen(context));
    }

    /**
     * 获取竖屏情况下长的那边
     *
     * @return 竖屏情况下长的那边
     */
    public static int getScreenPortraitHeight() {
        // Taking the larger dimension gives the portrait long side in either orientation.
        return Math.max(getScreenHeight(), getScreenWidth());
    }

    public static boolean isFoldDisplay(Activity activity) {
        // Activity.getDisplay requires API 30, so older devices are reported as not foldable.
        if (!AndroidUtil.isViviXFold() || Build.VERSION.SDK_INT < 30) {
            return false;
        }
        int wPhysical = activity.getDisplay().getMode().getPhysicalWidth();
        // The physical display width does not depend on the window size, so a split window on an
        // unfolded screen still passes.
        return px2dp(wPhysical) > 420;
    }

    /**
     * <h3>是不是分屏且运行在平行视角</h3>
     *
     * @param activity 当前的activity
     * @return 是不是分屏模式且运行在折叠屏上
     */
    public static boolean isSpitInFoldDisplay(Activity activity) {
        int screenLayout = activity.getResources().getConfiguration().screenLayout;
        // On a fold display, a size class other than LARGE is taken to mean the app runs in a
        // smaller split pane.
        return isFoldDisplay(activity) && (Configuration.SCREENLAYOUT_SIZE_MASK & screenLayout) != Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    public static boolean isWideScreen(Context ctx, int currentScreenDp) {
        int standWidth = 500;
        // The 500 limit is converted to pixels at the Normal scale type and compared directly with
        // currentScreenDp.
        int screenDpStandWidth = DensityUtil.dp2px(FontScaleType.Normal, standWidth);
        if (currentScreenDp <= screenDpStandWidth) {
            return false;
        }
        DisplayMetrics metrics = ctx.getResources().getDisplayMetrics();
        double widthHeight = (double) (metrics.heightPixels) / (double) (metrics.widthPixels);
        // Only a screen close to square counts as wide. For example, 1800×2400 gives a ratio of
        // 1.33 (wide), while 1600×2560 gives 1.6 (not wide).
        return widthHeight < 1.5;
    }
}
