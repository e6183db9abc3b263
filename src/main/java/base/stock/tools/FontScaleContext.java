package base.stock.tools;

import android.content.Context;
import android.content.ContextWrapper;

/**
 * A context whose resources are scaled by fontScale; originalContext is the context it was made
 * from, so wrappers are never nested.
 */
public class FontScaleContext extends ContextWrapper {

    private final Context originalContext;
    private final float fontScale;

    public FontScaleContext(Context originalContext, Context base, float fontScale) {
        super(base);
        this.originalContext = originalContext;
        this.fontScale = fontScale;
    }

    public Context getOriginalContext() {
        return originalContext;
    }

    public float getFontScale() {
        return fontScale;
    }
}
