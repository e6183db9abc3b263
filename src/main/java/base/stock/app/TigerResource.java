/*
 * A Resources subclass whose obtainAttributes resolves attributes through the theme of a weakly
 * held context instead of without one. resolveContext puts it in place by reflection: it walks the
 * chain of wrappers of the given context and replaces the stored Resources in the first
 * ContextThemeWrapper whose field matches its getResources(). If no wrapper matches, it replaces
 * the resources of the innermost base context, when that context is a ClassContextImpl. The
 * replacement uses the same assets, display metrics and configuration, and nothing happens unless
 * all three static reflection fields are set.
 */
package base.stock.app;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.appcompat.view.ContextThemeWrapper;

import java.lang.ref.WeakReference;
import java.lang.reflect.Field;

public class TigerResource extends Resources {

    private static Field FieldContextImplResource = null;
    private static Class ClassContextImpl = null;
    private static Field FieldContextThemeWrapperResource = null;

    public static void resolveContext(ContextWrapper context) {
        if (FieldContextImplResource == null || ClassContextImpl == null || FieldContextThemeWrapperResource == null) {
            return;
        }
        Context targetContext = context;
        //ContextThemeWrapper may exists in the context chain
        while (targetContext instanceof ContextWrapper) {
            if (targetContext instanceof ContextThemeWrapper) {
                try {
                    // A wrapper is replaced only while its field holds exactly the object
                    // getResources() returns; any other wrapper is passed over and the walk goes
                    // on to its base context.
                    if (FieldContextThemeWrapperResource.get(targetContext) == targetContext.getResources()) {
                        // The replacement holds the context that was passed in, not the wrapper
                        // found, so attributes resolve with the outermost context's theme.
                        FieldContextThemeWrapperResource.set(targetContext, new TigerResource(context, targetContext.getResources()));
                        return;
                    }
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                    return;
                }
            }
            targetContext = ((ContextWrapper) targetContext).getBaseContext();
        }
        //no matching ContextThemeWrapper
        if (!ClassContextImpl.isAssignableFrom(targetContext.getClass())) {
            return;
        }
        Resources resources = targetContext.getResources();
        try {
            FieldContextImplResource.set(targetContext, new TigerResource(context, resources));
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }

    private WeakReference<Context> context;

    private TigerResource(Context context, Resources resources) {
        super(resources.getAssets(), resources.getDisplayMetrics(), resources.getConfiguration());
        // Held weakly, so this Resources does not keep the context reachable.
        this.context = new WeakReference<>(context);
    }

    @Override
    public TypedArray obtainAttributes(AttributeSet set, int[] attrs) {
        Context context = this.context.get();
        // If the context has been collected or has no theme, lookup falls back to the plain
        // Resources behaviour.
        if (context == null || context.getTheme() == null) {
            return super.obtainAttributes(set, attrs);
        }
        // With no default style attribute and no default style resource, only the AttributeSet and
        // the theme supply values, so theme attribute references in the set resolve.
        return context.getTheme().obtainStyledAttributes(set, attrs, 0, 0);
    }
}
