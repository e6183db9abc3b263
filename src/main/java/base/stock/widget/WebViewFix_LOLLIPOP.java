/*
 * A WebView whose constructor passes its context through getFixedContext and then, if that context
 * resolves to an activity, sets up the app language for that activity.
 */
package base.stock.widget;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

import base.stock.tools.LanguageUtil;
import base.stock.tools.ViewUtilKt;

@SuppressWarnings({"unused"})
public class WebViewFix_LOLLIPOP extends WebView {
    public WebViewFix_LOLLIPOP(Context context) {
        this(context, null);
    }

    public WebViewFix_LOLLIPOP(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WebViewFix_LOLLIPOP(Context context, AttributeSet attrs, int defStyleAttr) {
        super(getFixedContext(context), attrs, defStyleAttr);

        Activity activity = ViewUtilKt.contextToActivity(context);
        if (activity != null) {
            LanguageUtil.initAppLanguageForActivity(activity);
        }
    }

    // Returns the context unchanged; it is static so it can be called inside the super constructor
    // argument.
    public static Context getFixedContext(Context context) {
        return context;
    }
}
