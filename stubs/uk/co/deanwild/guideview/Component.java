// Stand-in for the guide-view fork (uk.co.deanwild.guideview, not served by any registry): a view
// that a Guide shows beside its highlighted target.
package uk.co.deanwild.guideview;

import android.view.LayoutInflater;
import android.view.View;

public interface Component {

    /** getAnchor: the side of the target that the view is put on */
    int ANCHOR_LEFT = 1;
    int ANCHOR_TOP = 2;
    int ANCHOR_RIGHT = 3;
    int ANCHOR_BOTTOM = 4;
    int ANCHOR_OVER = 5;

    /** getFitPosition: how the view lines up with the target along that side */
    int FIT_START = 16;
    int FIT_CENTER = 32;
    int FIT_END = 48;

    View getView(LayoutInflater inflater);

    int getAnchor();

    int getFitPosition();

    /** offsets in dp */
    int getXOffset();

    int getYOffset();
}
