/*
 * Wraps a root view so that child views can be fetched with a short generic $ call, cast to the
 * caller's expected type.
 */
package base.stock.tools.view;

import android.view.View;

/**
 * 功能描述：
 * 对 {@link View#findViewById(int)} 的简单包装，避免大段的 findViewById 调用。
 */
public class ViewFinder {

    @SuppressWarnings("WeakerAccess")
	public View rootview;

    public ViewFinder(View rootview) {
        this.rootview = rootview;
    }

    public <T extends View> T $(int resId) {
        return rootview.findViewById(resId);
    }
}
