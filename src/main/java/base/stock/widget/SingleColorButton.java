/*
 * An image button that holds one tint color and reapplies it each time its image is replaced
 * through the drawable, URI or resource setters. The color is read from the SCBTint attribute at
 * inflation, where it also becomes the fallback default.
 */
package base.stock.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.core.graphics.drawable.DrawableCompat;

import base.stock.R;

public class SingleColorButton extends AppCompatImageButton{
    private int myTint = 0;
    /**
     * Set only from the XML attribute; used by setTint when the requested color is 0.
     */
    private int mDefaultTint;

    public SingleColorButton(Context context) {
        this(context, null, R.attr.singleColorButtonStyle);
    }

    public SingleColorButton(Context context, AttributeSet attrs) {
        this(context, attrs, R.attr.singleColorButtonStyle);
    }

    public SingleColorButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        if (attrs != null) {
            TypedArray typeArray = context.obtainStyledAttributes(attrs, R.styleable.SingleColorButton, defStyle, 0);
            int count = typeArray.getIndexCount();
            for (int index = 0; index < count; index++) {
                int attrId = typeArray.getIndex(index);
                if (attrId == R.styleable.SingleColorButton_SCBTint) {
                    myTint = typeArray.getColor(R.styleable.SingleColorButton_SCBTint, 0);
                    mDefaultTint = myTint;
                    setTint(myTint);
                }
            }
            typeArray.recycle();
            // Clears the button background, but only when the view is inflated with attributes.
            setBackground(null);
        }
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        setTint(myTint);
    }
    /**
     * Skips retinting; myTint is kept and is applied again on the next setter call.
     */
    public void setImageDrawableWithoutTint(Drawable drawable) {
        super.setImageDrawable(drawable);
    }

    @Override
    public void setImageURI(Uri uri) {
        super.setImageURI(uri);
        setTint(myTint);
    }

    @Override
    public void setImageResource(int resId) {
        super.setImageResource(resId);
        setTint(myTint);
    }

    public void setTint(ColorStateList color) {}

    public void setTint (int color) {
        myTint = color;
        final Drawable drawable = getDrawable();
        if (drawable != null) {
            Drawable mutate = drawable;
            // Mutating gives this view its own drawable state, so the tint does not spread to
            // other users of a shared drawable.
            if (drawable.getConstantState() != null)
                mutate = drawable.mutate();
            Drawable wrapper = DrawableCompat.wrap(mutate);
            // A color of 0 means "no tint": with an XML tint of red, setTint(0) still paints red,
            // and with no XML tint it clears the tint.
            if (myTint != 0) {
                DrawableCompat.setTintList(wrapper, ColorStateList.valueOf(myTint));
            } else if (mDefaultTint != 0) {
                DrawableCompat.setTintList(wrapper, ColorStateList.valueOf(mDefaultTint));
            } else {
                DrawableCompat.setTintList(wrapper, null);
            }
        }
        // Runs even without a drawable, so a redraw is always requested.
        invalidate();
    }
}
