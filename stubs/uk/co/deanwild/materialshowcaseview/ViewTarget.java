// Stand-in for the MaterialShowcaseView fork (uk.co.deanwild.materialshowcaseview, not served by
// any registry): the view that a showcase highlights.
package uk.co.deanwild.materialshowcaseview;

import android.graphics.Rect;
import android.view.View;

public class ViewTarget {

    private final View mView;

    public ViewTarget(View view) {
        mView = view;
    }

    /** the view's bounds in window coordinates */
    public Rect getBounds() {
        int[] location = new int[2];
        mView.getLocationInWindow(location);
        return new Rect(location[0], location[1], location[0] + mView.getWidth(), location[1] + mView.getHeight());
    }
}
