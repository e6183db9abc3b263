/*
 * Rescales app and activity display metrics so that dp and text sizes follow a stored font-scale
 * choice. createContextForApplication must run first: it derives defaultDensity from the screen
 * width and sets scaleStep. Every later density is that base multiplied by a FontScaleType's
 * densityScale. The chosen type comes from preferences, or from the type nearest the system text
 * scale when none is stored, and is cached in currentFontScaleType. Contexts are built with
 * createConfigurationContext, their metrics are overwritten through setFontScale, and they are
 * wrapped in FontScaleContext so that repeat calls can reuse or unwrap them.
 */
package base.stock.tools

import android.content.Context
import android.content.res.Resources
import android.util.DisplayMetrics
import android.view.LayoutInflater
import androidx.core.content.res.ResourcesCompat
import base.stock.tools.io.PrefUtil

object FontScaleUtil {

    const val MIN_SCREEN_WIDTH_DP = 360f
    /**
     * Base pixels per dp. It stays 0 until createContextForApplication sets it, so
     * getDensityByType returns 0 before that call.
     */
    private var defaultDensity = 0f

    @JvmStatic
    fun getNormalDensity() = getDensityByType(FontScaleType.Normal)

    @JvmStatic
    fun getDensityByType(type: FontScaleType): Float {
        return  defaultDensity * type.densityScale
    }

    private val defaultFontScale = 1.0F

    private const val PREF_KEY_FONT_SCALE_TYPE = "font_scale_type"

    const val BFF_SETTING_NAME = "FontSizeSettings"

    private var currentFontScaleType: FontScaleType? = null

    /**
     * 系统默认字体倍数对应的FontScaleType
     */
    private var systemFontScaleType: FontScaleType? = null

    /**
     * Returns the cached type when there is one; otherwise reads and caches it through
     * loadFontScaleTypeFromPref.
     */
    fun getFontScaleType(): FontScaleType {
        currentFontScaleType?.let {
            return it
        }
        return loadFontScaleTypeFromPref()
    }

    private fun getSystemFontScale(): FontScaleType {
        systemFontScaleType?.let { return it }

        // Ratio of the system's text density to the base density; for example, a scaledDensity of
        // 3.3 over a defaultDensity of 2.75 gives 1.2.
        val systemScale = Resources.getSystem().displayMetrics.scaledDensity / defaultDensity
        L.code("getSystemFontScale systemScale:$systemScale")
        // Picks the nearest type: each test compares against the midpoint of two adjacent
        // densityScale values, with both sides doubled so no division is needed.
        systemFontScaleType = when {
            2 * systemScale < FontScaleType.Normal.densityScale + FontScaleType.Larger.densityScale -> FontScaleType.Normal
            2 * systemScale < FontScaleType.Larger.densityScale + FontScaleType.Maximum.densityScale -> FontScaleType.Larger
            else -> FontScaleType.Maximum
        }
        return systemFontScaleType!!
    }

    fun loadFontScaleTypeFromPref(): FontScaleType {

        // Unsupported builds return Normal and leave the cache untouched.
        if (!FontScaleUtil.isSupported()) return  FontScaleType.Normal

        val fontScaleType = getFontScaleTypeFromString(getFontScaleTypeFromPref())

        currentFontScaleType = fontScaleType
        return fontScaleType
    }

    fun updateActivityFontScale(context: Context, maxScaleType: FontScaleType) {
        // The caller's maxScaleType caps the stored choice, so a larger stored type falls back to
        // the cap.
        val fontScale = getFontScaleType().densityScale.coerceAtMost(maxScaleType.densityScale)
        val res = context.resources
        setFontScale(res, fontScale)
    }

    fun updateApplicationFontScale(application: Context) {

        val fontScale = getFontScaleType().densityScale
        setApplicationFontScale(application, fontScale)
    }

    /**
     * Mutates the given Resources in place; the scaling lives in density, so
     * configuration.fontScale is set to 1.0 to match a scaledDensity equal to density.
     */
    fun setFontScale(res: Resources, fontScale: Float) {

        val displayMetrics = res.displayMetrics
        updateDisplayMetrics(displayMetrics, fontScale)

        val configuration = res.configuration
        configuration.densityDpi = displayMetrics.densityDpi
        configuration.fontScale = defaultFontScale

    }


    /**
     * With defaultDensity 2.75 and fontScale 1.2, density becomes 3.3, densityDpi 528, xdpi and
     * ydpi 528.0, and scaledDensity 3.3.
     */
    fun updateDisplayMetrics(displayMetrics: DisplayMetrics, fontScale: Float) {
        displayMetrics.density = defaultDensity * fontScale
        displayMetrics.densityDpi = (displayMetrics.density * 160).toInt()
        displayMetrics.xdpi = displayMetrics.densityDpi.toFloat()
        displayMetrics.ydpi = displayMetrics.densityDpi.toFloat()
        displayMetrics.scaledDensity = displayMetrics.density * defaultFontScale
    }

    private fun setApplicationFontScale(applicationContext: Context, fontScale: Float) {

        val res = applicationContext.resources
        setFontScale(res, fontScale)
    }

    @JvmStatic
    fun createContextWithMaxScale(context: Context, maxScaleType: FontScaleType): Context {

        if (!FontScaleUtil.isSupported()) return context
        val fontScale = getFontScaleType().densityScale.coerceAtMost(maxScaleType.densityScale)

        // A FontScaleContext already at this scale is returned as is; one at another scale is
        // unwrapped so that wrappers do not nest.
        val originContext = if (context is FontScaleContext) {
            if (context.fontScale == fontScale) {
                return context
            } else {
                context.originalContext
            }
        } else {
            context
        }
       //线上版本禁止重复包装，当前context的DisplayMetrics.density与预期的density不等，才进行重新包装
        if (Volatiles.isOnlineVersion() && context.resources.displayMetrics.density == defaultDensity * fontScale) {
            return context
        }
        // The resources are built from originContext rather than from the wrapper, and the wrapper
        // keeps fontScale for the reuse check above.
        val contextWithScale = FontScaleContext(originContext, doCreateContextWithMaxScale(originContext, maxScaleType), fontScale)
        // Copies the original theme and rebases it so that styled attributes resolve against the
        // rescaled resources.
        contextWithScale.theme.setTo(originContext.theme)
        ResourcesCompat.ThemeCompat.rebase(contextWithScale.theme)

        return contextWithScale
    }

    @JvmStatic
    fun createLayoutInflaterWithMaxScale(layoutInflater: LayoutInflater, maxScaleType: FontScaleType): LayoutInflater {
        val context = layoutInflater.context
        val contextWithScale = createContextWithMaxScale(context, maxScaleType)
        // Clones the inflater only when a different context came back.
        return if (contextWithScale == layoutInflater.context) {
            layoutInflater
        } else {
            layoutInflater.cloneInContext(contextWithScale)
        }
    }

    @JvmStatic
    fun createContextForApplication(context: Context): Context {
        // The base density is computed only on the first call; later calls go straight to building
        // the context.
        if (defaultDensity == 0f) {
            // This is the density that makes the screen exactly 360 dp wide; for example, 1080 px
            // / 360 = 3.0.
            val density = context.resources.displayMetrics.widthPixels / MIN_SCREEN_WIDTH_DP

            // With the option on, that density is used; otherwise the system density is capped by
            // it, for example min(2.75, 3.0) = 2.75.
            defaultDensity = if (isScreenWidth360Enable()) {
                density
            }else{
                context.resources.displayMetrics.density.coerceAtMost(density)
            }

            //计算步长
            val maxDensity: Float = context.resources.displayMetrics.widthPixels / defaultDensity / 320f
            // With 1080 px and a density of 2.75, maxDensity is about 1.227, so scaleStep is about
            // 0.114; maxDensity is capped at 1.4 (a step of 0.2), and any value under 1 gives a
            // step of 0.
            scaleStep = (maxDensity.coerceAtMost(1.4F).minus(1) / 2f).coerceAtLeast(0f)

        }
        // Application resources may scale up to Maximum.
        return doCreateContextWithMaxScale(context, FontScaleType.Maximum)
    }


    private fun doCreateContextWithMaxScale(context: Context, maxScaleType: FontScaleType): Context {
        //createConfigurationContext根据configuration创建context，configuration中有fontScale参数，fontScale的修改只有重新调用createConfigurationContext才能生效
        //createConfigurationContext创建的context，其getResources也是特殊的，其DisplayMetrics中density也受fontScale影响
        val fontScale = getFontScaleType().densityScale.coerceAtMost(maxScaleType.densityScale)
        val newContext = context.createConfigurationContext(context.resources.configuration)
        with(newContext.resources) {
            setFontScale(this, fontScale)
        }
        return newContext
    }

    private fun getFontScaleTypeFromString(str: String): FontScaleType {

        // A blank or unknown stored name matches no constant, so it falls back to the type nearest
        // the system text scale.
        val fontScaleType = FontScaleType.values().firstOrNull { it.name == str }
        return fontScaleType ?: getSystemFontScale()
    }

    fun setFontScaleTypeToPref(str: String) {

        val fontScaleType = FontScaleType.values().firstOrNull { it.name == str }

        // Names that match no constant are not saved; currentFontScaleType keeps its cached value
        // until loadFontScaleTypeFromPref runs again.
        fontScaleType?.let {
            PrefUtil.putString(PrefUtil.genKey("setting__", PREF_KEY_FONT_SCALE_TYPE), str)
        }

    }

    fun getFontScaleTypeFromPref(): String {

        return PrefUtil.getString(PrefUtil.genKey("setting__", PREF_KEY_FONT_SCALE_TYPE), "")
    }

    /**
     * Returns false, so loadFontScaleTypeFromPref yields Normal and createContextWithMaxScale
     * returns its input unchanged.
     */
    fun isSupported(): Boolean {
        return false
    }

    private val REBASE_UNKNOWN = 0
    private val REBASE_FAILED = 1
    private val REBASE_SUCCESS = 2
    private var rebaseMethodFetched = REBASE_UNKNOWN

    private fun checkRebaseMethod(): Boolean {
        try {
            Resources.Theme::class.java.getDeclaredMethod("rebase").isAccessible = true
            return true
        } catch (e: Throwable) {
            return false
        }
    }

    /**
     * Read only by createContextForApplication when defaultDensity is first set, so a change takes
     * effect once that computation runs again.
     */
    fun setScreenWidth360Enable(enable:Boolean){
        PrefUtil.putBoolean(PrefUtil.genKey("setting__", PREF_KEY_SCREEN_WIDTH_360_ENABLE),enable)
    }

    /**
     * Returns false when nothing is stored.
     */
    fun isScreenWidth360Enable(): Boolean{
        return PrefUtil.getBoolean(PrefUtil.genKey("setting__",  PREF_KEY_SCREEN_WIDTH_360_ENABLE),false)
    }

    private const val PREF_KEY_SCREEN_WIDTH_360_ENABLE = "screen_width_360_enable"

}
