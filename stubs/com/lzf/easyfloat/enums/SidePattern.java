// Stand-in for EasyFloat (com.lzf.easyfloat, not served by any registry): how a dragged float
// settles.
package com.lzf.easyfloat.enums;

public enum SidePattern {
    /** stays where it is let go */
    DEFAULT,
    /** moves to the nearer of the left and right edges when let go */
    RESULT_HORIZONTAL
}
