/*
 * Static helpers that resolve Android resources for the app: strings (optionally in another
 * locale), dimensions, colors with scaled alpha, drawables tinted or taken from theme attributes,
 * fonts, bitmaps and view animations parsed from XML. Methods without a Context argument use the
 * static context field inherited from Contexts. Theme lookups funnel through getTypedValue, which
 * resolves an attribute against the context's theme with references followed. The two fonts are
 * cached in static fields after their first load. Animations are built by a recursive pull-parser
 * walk that nests child elements into their AnimationSet parent.
 */
package base.stock.tools;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.content.res.XmlResourceParser;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.util.Xml;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.RotateAnimation;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;

import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.core.graphics.drawable.DrawableCompat;

import base.stock.Contexts;
import base.stock.R;
import base.stock.app.LocaleHelper;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class ResourceUtil extends Contexts {

    /**
     * Loaded once by getDefaultFont and reused afterwards, whichever Context later callers pass.
     */
    private static Typeface typefaceDefault;
    private static Typeface typefaceMedium;
    /**
     * Compares the configured locale's string form with LanguageUtil.getAppLanguage() and calls
     * LocaleHelper.fixContextConfig when they differ; the Resources returned is the one fetched
     * before that call.
     */
    public static Resources getResources() {
        Resources resources = context.getResources();
        if (!resources.getConfiguration().locale.toString().equals(LanguageUtil.getAppLanguage()))
            LocaleHelper.fixContextConfig(context);
        return resources;
    }

    public static int getInteger(int id){
        return getResources().getInteger(id);
    }

    /**
     * The limit comes from the integer resource maxId and is measured in UTF-16 units. A string
     * longer than the limit is cut by StringUtil.getSubStringUtf16 and gets one "." appended; with
     * a limit of 5, a 7-unit string is cut, while a 5-unit string is returned unchanged. Reads
     * context.getResources() directly, so it skips the locale check in getResources.
     */
    public static String cutForShort(String string, int maxId) {
        int maxSize = context.getResources().getInteger(maxId);
        if (StringUtil.getLengthUtf16(string) > maxSize)
            string = StringUtil.getSubStringUtf16(string, maxSize) + ".";
        return string;
    }

    /**
     * Same length rule as cutForShort, but appends "..." to a cut string.
     */
    public static String cutComplexForShort(String string, int maxId) {
        int maxSize = context.getResources().getInteger(maxId);
        if (StringUtil.getLengthUtf16(string) > maxSize)
            string = StringUtil.getSubStringUtf16(string, maxSize) + "...";
        return string;
    }

    public static int getDimensionPixelSize(Context context, int id) {
        // Id 0 means "no resource" and yields 0 instead of a lookup failure.
        if (id == 0)
            return 0;
        return context.getResources().getDimensionPixelSize(id);
    }

    /**
     * Reads the raw packed value without converting it, then converts it against fresh
     * DisplayMetrics updated by FontScaleUtil for FontScaleType.Normal rather than against the
     * context's own metrics. Values that are not dimensions give 0.
     */
    public static int getDimensionPixelNormal(Context context, int id) {
        if (id == 0)
            return 0;
        TypedValue typedValue = new TypedValue();
        context.getResources().getValue(id, typedValue, true);
        if (typedValue.type == TypedValue.TYPE_DIMENSION) {
            DisplayMetrics displayMetrics = new DisplayMetrics();
            FontScaleUtil.INSTANCE.updateDisplayMetrics(displayMetrics, FontScaleType.Normal.getDensityScale());
            return (int) TypedValue.complexToDimension(typedValue.data, displayMetrics);
        }
        return 0;
    }

    /**
     * Resolves the attribute in the theme, treats the resolved data as a style resource, and reads
     * the same attribute from that style. Returns -1 (as a float) when the style does not define
     * it.
     */
    public static float getDimensionFromTheme(Context context, int id) {
        int[] attribute = new int[]{ id };
        TypedValue typedValue = getTypedValue(context, id);
        TypedArray arr = context.obtainStyledAttributes(typedValue.data, attribute);
        float dimension = (float) arr.getDimensionPixelSize(0, -1);
        // Returns the TypedArray to the framework pool; it must not be read after this.
        arr.recycle();
        return dimension;
    }

    public static int getDimensionPixelSize(int id) {
        return getDimensionPixelSize(context, id);
    }

    public static float getDimension(Context context, int id) {
        if (id == 0)
            return 0;
        return context.getResources().getDimension(id);
    }

    public static float getDimension(int id) {
        return getDimension(context, id);
    }

    public static String getString(int id) {
        // Id 0 and any lookup exception both give "", so formatting callers get an empty string
        // instead of a crash.
        if (id == 0)
            return "";
        try {
            return getResources().getString(id);
        } catch (Exception e) {
            return "";
        }
    }

    public static String getStringByLanguage(String language, int id, Object... formatArgs) {
        String format = getStringByLanguage(language, id);
        return String.format(format, formatArgs);
    }

    /**
     * The language is expected as "lang_COUNTRY". For example, "zh_CN" splits into two parts and
     * builds Locale("zh", "CN"), while "en" or "a_b_c" falls back to the app-language lookup in
     * getString. An empty or null language also uses getString.
     */
    public static String getStringByLanguage(String language, int id) {
        if (id == 0)
            return "";

        if (TextUtils.isEmpty(language)) return getString(id);

        String[] data = language.split("_");
        if (data.length == 2) {
            PackageManager pm = context.getApplicationContext().getPackageManager();
            String packageName = context.getPackageName();
            Resources resources = getLocalizedResources(context, new Locale(data[0], data[1]));
            return resources.getString(id);
        }

        return getString(id);
    }

    /**
     * Copies the configuration so the caller's context keeps its own locale. The returned
     * Resources belongs to a new configuration context built for desiredLocale.
     */
    static Resources getLocalizedResources(Context context, Locale desiredLocale) {
        Configuration conf = context.getResources().getConfiguration();
        conf = new Configuration(conf);
        conf.setLocale(desiredLocale);
        Context localizedContext = context.createConfigurationContext(conf);
        return localizedContext.getResources();
    }

    /**
     * A missing id gives an empty format string, so the result is "" whatever the arguments are.
     */
    public static String getString(int id, Object... formatArgs) {
        String format = getString(id);
        return String.format(format, formatArgs);
    }

    /**
     * Each int argument is itself a string resource id and is replaced by that string before
     * formatting. For example, "%s and %s" with two ids yields the two strings joined by " and ".
     * With no arguments the raw string is returned unformatted, so any % sequences stay literal.
     */
    public static String getReplaceString(int id, int... formatArgs) {
        String origin = getString(id);
        if (formatArgs == null || formatArgs.length == 0)
            return origin;
        Object[] params = new String[formatArgs.length];
        for (int i = 0; i < formatArgs.length; i++)
            params[i] = getString(formatArgs[i]);
        return String.format(origin, params);
    }

    public static List<String> getStringList(int arrayId) {
        String[] strings = getStringArray(arrayId);

        // Copied into an ArrayList so callers can add or remove items; Arrays.asList alone is
        // fixed-size.
        return new ArrayList<>(Arrays.asList(strings));
    }

    public static String[] getStringArray(int id) {
        return getResources().getStringArray(id);
    }

    public static String getHexColor(int color) {
        // Masks off the alpha byte, so 0x80FF0000 becomes "#FF0000".
        return String.format("#%06X", 0xFFFFFF & color);
    }

    public static int getColor(int color) {
        return getColor(context, color);
    }

    public static int getColorWithAlpha(int colorId, float alpha) {
        return getColorWithAlpha(context, colorId, alpha);
    }

    /**
     * A null context falls back to the static one. The alpha factor multiplies the color's
     * existing alpha and is meant to lie between 0 and 1. For example, an opaque color at 0.5
     * gives Math.round(127.5) = 128.
     */
    public static int getColorWithAlpha(Context context, int colorId, float alpha) {
        int baseColor = getColor(context == null ? ResourceUtil.context : context, colorId);
        int alphacolor = Math.round(Color.alpha(baseColor) * alpha);
        int baseRed = Color.red(baseColor);
        int baseGreen = Color.green(baseColor);
        int baseBlue = Color.blue(baseColor);
        return Color.argb(alphacolor, baseRed, baseGreen, baseBlue);
    }

    public static int getColor(Context context, int color) {
        return ContextCompat.getColor(context, color);
    }

    public static ColorStateList getColorStateList(Context context, int stateRes) {
        return ContextCompat.getColorStateList(context, stateRes);
    }

    /**
     * Returns null when drawableRes is 0. The wrapped drawable is mutated before tinting so the
     * tint does not spread to other drawables sharing the same constant state.
     */
    public static Drawable getTintedDrawable(Context context, int drawableRes, int stateRes) {
        ColorStateList states = ResourceUtil.getColorStateList(context, stateRes);
        Drawable rawDrawable = getDrawable(context, drawableRes);
        Drawable newDrawable = null;
        if (rawDrawable != null) {
            newDrawable = DrawableCompat.wrap(rawDrawable);
            DrawableCompat.setTintList(newDrawable.mutate(), states);
        }
        return newDrawable;
    }

    /**
     * Same wrapping as getTintedDrawable, but uses one color resolved from a theme attribute
     * instead of a state list.
     */
    public static Drawable getTintedDrawableFromTheme(Context context, int drawableRes, int colorId) {
        Drawable rawDrawable = getDrawable(context, drawableRes);
        Drawable newDrawable = null;
        if (rawDrawable != null) {
            newDrawable = DrawableCompat.wrap(rawDrawable);
            DrawableCompat.setTint(newDrawable.mutate(), getColorFromTheme(context, colorId));
        }
        return newDrawable;
    }

    public static Drawable getDrawable(int id) {
        return getDrawable(context, id);
    }

    public static Drawable getDrawable(Context context, int id) {
        if (id == 0)
            return null;
        return ContextCompat.getDrawable(context, id);
    }

    /**
     * A resourceId of 0 means the attribute held an inline color, so its data is the ARGB value
     * itself. Otherwise the color resource is loaded through the static context, not through this
     * theme.
     */
    public static int getColorFromTheme(Resources.Theme theme, int id) {
        TypedValue typeValue = new TypedValue();
        theme.resolveAttribute(id, typeValue, true);
        if (typeValue.resourceId == 0)
            return typeValue.data;
        return getColor(typeValue.resourceId);
    }

    public static int getColorFromTheme(Context context, int id) {
        TypedValue typeValue = getTypedValue(context, id);
        if (typeValue.resourceId == 0)
            return typeValue.data;
        return getColor(context, typeValue.resourceId);
    }

    /**
     * Gives 0 when the attribute does not resolve to a resource reference.
     */
    public static int getResourceIdFromTheme(Context context, int id) {
        TypedValue typeValue = getTypedValue(context, id);
        return typeValue.resourceId;
    }

    public static int getResourceIdFromTheme(Resources.Theme theme, int id) {
        TypedValue typeValue = new TypedValue();
        theme.resolveAttribute(id, typeValue, true);
        return typeValue.resourceId;
    }

    /**
     * An unresolved attribute gives resourceId 0, for which getDrawable returns null.
     */
    public static Drawable getDrawableFromTheme(Context context, int id) {
        TypedValue typeValue = getTypedValue(context, id);
        return getDrawable(context, typeValue.resourceId);
    }

    /**
     * A null view yields null without any change. A null drawable is still applied, which clears
     * the current background.
     */
    public static Drawable setBackGroundDrawableFromAttr(View view, int attr) {
        if (view == null)
            return null;

        Drawable drawable = getDrawableFromAttr(view, attr);

        view.setBackground(drawable);

        return drawable;
    }

    public static Drawable getDrawableFromAttr(View view, int attr) {
        TypedValue typeValue = getTypedValue(view.getContext(), attr);
        return getDrawable(view.getContext(), typeValue.resourceId);
    }

    public static int getColorRes(Context context, int attr) {
        TypedValue typeValue = getTypedValue(context, attr);
        return typeValue.resourceId;
    }

    public static ColorStateList getColorStateListFromAttr(Context context, int attr) {
        return getColorStateList(context, getColorRes(context, attr));
    }

    public static TypedValue getTypedValue(Context context, int attr) {
        TypedValue typeValue = new TypedValue();
        context.getTheme().resolveAttribute(attr, typeValue, true);
        return typeValue;
    }

    public static int getDrawableResId(Context context, int attr) {
        TypedValue typeValue = getTypedValue(context, attr);
        return typeValue.resourceId;
    }

    /**
     * Returns -1 for an empty or null name, but getIdentifier returns 0 when the name is not
     * found, so callers must treat both values as "missing".
     */
    public static int getDrawableResId(Context context, String name) {
        if (!TextUtils.isEmpty(name)) {
            return context.getResources().getIdentifier(name, "drawable", context.getPackageName());
        }
        return -1;
    }

    /**
     * Reads the attribute from the context's theme; 0 means the attribute is unset or its id is 0.
     */
    public static int getResIdByAttr(Context context, int drawableID) {
        if (drawableID == 0)
            return 0;
        int[] attrs = new int[]{ drawableID };

        TypedArray ta = context.obtainStyledAttributes(attrs);
        int resId = ta.getResourceId(0, 0);
        ta.recycle();

        return resId;
    }

    /**
     * Returns text only when the attribute resolves to a string value; it gives null for id 0 or
     * for any non-string value.
     */
    public static String getStringByAttr(Context context, int stringID) {
        if (stringID == 0)
            return null;
        int[] attrs = new int[]{ stringID };

        TypedValue typeValue = getTypedValue(context, stringID);
        if (typeValue.string != null)
            return typeValue.string.toString();
        return null;
    }

    /**
     * Create a new Animation from an XmlPullParser.
     * @return The new animation
     *
     * @throws XmlPullParserException
     * @throws IOException
     */
    private static Animation createAnimationFromXml(Context c, XmlPullParser parser)
            throws XmlPullParserException, IOException {

        // The attribute set is read from the same parser as it advances; a null parent marks the
        // top level of the walk.
        return createAnimationFromXml(c, parser, null, Xml.asAttributeSet(parser));
    }

    /**
     * Both parser failures become a Resources.NotFoundException naming the hex id with the
     * original cause attached. The finally block closes the parser on every path, including thrown
     * ones.
     */
    public static Animation getAnimation(Context context, int id) {
        XmlResourceParser parser = null;
        try {
            parser = context.getResources().getAnimation(id);
            return createAnimationFromXml(context, parser);
        } catch (XmlPullParserException ex) {
            Resources.NotFoundException rnf =
                    new Resources.NotFoundException("Can't load animation resource ID #0x" +
                            Integer.toHexString(id));
            rnf.initCause(ex);
            throw  rnf;
        } catch (IOException ex) {
            Resources.NotFoundException rnf =
                    new Resources.NotFoundException("Can't load animation resource ID #0x" +
                            Integer.toHexString(id));
            rnf.initCause(ex);
            throw  rnf;
        }
        finally {
            if (parser != null) parser.close();
        }
    }

    /**
     * Each start tag becomes one animation. A "set" element recurses with itself as parent, and
     * that recursion consumes the parser up to the set's own end tag, so its children are added to
     * it. The method returns the last animation created at this level. An unknown tag throws a
     * RuntimeException, which getAnimation does not convert.
     */
    private static Animation createAnimationFromXml(Context c, XmlPullParser parser,
                                            AnimationSet parent, AttributeSet attrs) throws XmlPullParserException,
            IOException {

        Animation anim = null;

        int type;
        int depth = parser.getDepth();

        // Keeps reading while the event is not an end tag, or is an end tag deeper than the
        // starting depth. It stops at the end tag closing this level or at the end of the
        // document.
        while (((type=parser.next()) != XmlPullParser.END_TAG ||
                parser.getDepth() > depth) && type != XmlPullParser.END_DOCUMENT) {

            if (type != XmlPullParser.START_TAG) {
                continue;
            }

            String  name = parser.getName();

            switch (name) {
                case "set":
                    anim = new AnimationSet(c, attrs);
                    createAnimationFromXml(c, parser, (AnimationSet)anim, attrs);
                    break;
                case "alpha":
                    anim = new AlphaAnimation(c, attrs);
                    break;
                case "scale":
                    anim = new ScaleAnimation(c, attrs);
                    break;
                case "rotate":
                    anim = new RotateAnimation(c, attrs);
                    break;
                case "translate":
                    anim = new TranslateAnimation(c, attrs);
                    break;
                default:
                    throw new RuntimeException("Unknown animation name: " + parser.getName());
            }

            // Only nested calls have a parent, so only children inside a "set" are attached.
            if (parent != null) {
                parent.addAnimation(anim);
            }
        }

        return anim;
    }

    public static Bitmap getBitmap(int res) {
        return BitmapFactory.decodeResource(getResources(), res);
    }

    /**
     * Requires positive intrinsic width and height. A drawable that is not opaque gets ARGB_8888
     * to keep its transparency, while an opaque one uses RGB_565, which takes half the memory per
     * pixel.
     */
    public static Bitmap drawableToBitmap(Drawable drawable) {
        int width = drawable.getIntrinsicWidth();
        int height = drawable.getIntrinsicHeight();
        Bitmap.Config config = drawable.getOpacity() != PixelFormat.OPAQUE ? Bitmap.Config.ARGB_8888 : Bitmap.Config.RGB_565;
        Bitmap bitmap = Bitmap.createBitmap(width, height, config);
        Canvas canvas = new Canvas(bitmap);
        // The bounds must match the bitmap or the drawable would draw at its previous size and
        // position.
        drawable.setBounds(0, 0, width, height);
        drawable.draw(canvas);
        return bitmap;
    }

    /**
     * The context is only used on the first call, when the font is loaded and cached.
     */
    public static Typeface getDefaultFont(Context context) {
        if(typefaceDefault == null)
            typefaceDefault = ResourcesCompat.getFont(context, R.font.roboto_regular);
        return typefaceDefault;
    }

    /** The app's regular font, from the application context. */
    public static Typeface getDefaultNormalFont() {
        return getDefaultFont(getContext());
    }

    /** The app's semi-bold (medium weight) font, from the application context. */
    public static Typeface getSemiBoldFont() {
        return getMediumFont(getContext());
    }

    /**
     * Same lazy caching as getDefaultFont, kept in its own field for the medium weight.
     */
    public static Typeface getMediumFont(Context context) {
        if(typefaceMedium == null)
            typefaceMedium = ResourcesCompat.getFont(context, R.font.roboto_medium);
        return typefaceMedium;
    }

    /**
     * Compares the theme's currentThemeName string with "Black"; an unset attribute gives null and
     * so false.
     */
    public static boolean isBlackTheme(Context context) {
        String theme = ResourceUtil.getStringByAttr(context, R.attr.currentThemeName);
        return "Black".equals(theme);
    }
}
