// Stand-in for ShapeView (com.hjq.shape, not served by any registry): an AppCompatEditText whose background
// is drawn from its shape_* attributes (see ShapeStyle), else the background it is given.
package com.hjq.shape.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

import com.hjq.shape.ShapeStyle;

public class ShapeEditText extends AppCompatEditText {

    public ShapeEditText(Context context) {
        this(context, null);
    }

    public ShapeEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        ShapeStyle.apply(this, attrs);
    }

    public ShapeEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        ShapeStyle.apply(this, attrs);
    }
}
