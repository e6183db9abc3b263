/*
 * Shows two stacked lines of text, an upper and a lower one, inside a vertical layout inflated
 * from a layout resource. The constructor inflates the layout, looks up the three child views, and
 * then applies the XML attributes. Those attributes set gravity, color, size and text for each
 * line, plus a gap between the lines. After construction, the public setters and getters work
 * directly on the two held TextViews.
 */
package com.quaroza.stock.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quaroza.common.ui.R;

public class UpDownTextView extends LinearLayout{
    /**
     * Bit flags used by the udtv gravity attributes. A value such as 17 (top | center_vertical) is
     * decoded by extractGravity into Gravity.TOP | Gravity.CENTER_VERTICAL.
     */
    private static final int top = 1 << 0;
    private static final int bottom = 1 << 1;
    private static final int left = 1 << 2;
    private static final int right = 1 << 3;
    private static final int center_vertical = 1 << 4;
    private static final int center_horizontal = 1 << 5;

    private LinearLayout layoutUpDownText;
    private TextView textUp;
    private TextView textDown;
    public UpDownTextView(Context context) {
        this(context, null);
    }

    public UpDownTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    /**
     * Tests each flag bit on its own and ORs in the matching Gravity constant. For example, 33
     * (top | center_horizontal) gives TOP | CENTER_HORIZONTAL. Input 0, or input with only unknown
     * bits, gives 0.
     */
    private int extractGravity(int gravity) {
        return
                ((gravity & top) > 0 ? Gravity.TOP : 0)
                |
                ((gravity & bottom) > 0 ? Gravity.BOTTOM : 0)
                |
                ((gravity & left) > 0 ? Gravity.LEFT : 0)
                |
                ((gravity & right) > 0 ? Gravity.RIGHT : 0)
                |
                ((gravity & center_vertical) > 0 ? Gravity.CENTER_VERTICAL : 0)
                |
                ((gravity & center_horizontal) > 0 ? Gravity.CENTER_HORIZONTAL : 0);
    }

    /**
     * Every attribute is applied only when it is non-zero or non-null, so the inflated layout's
     * own values stay otherwise. A color attribute whose value is 0 therefore changes nothing.
     */
    private void init(Context context, AttributeSet attrs) {
        setOrientation(VERTICAL);
        // Attaching the inflated views to this view is what lets the findViewById calls below find
        // them.
        LayoutInflater.from(context).inflate(R.layout.up_down_text_view, this, true);
        layoutUpDownText = findViewById(R.id.layout_up_down_text_view);
        textUp = findViewById(R.id.text_up_down_pair_1);
        textDown = findViewById(R.id.text_up_down_pair_2);

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.UpDownTextView, 0, 0);
        int textGravity = a.getInteger(R.styleable.UpDownTextView_udtv_textGravity, 0);
        if (textGravity != 0)
            layoutUpDownText.setGravity(extractGravity(textGravity));

        int textUpGravity = a.getInteger(R.styleable.UpDownTextView_udtv_upGravity, 0);
        if (textUpGravity != 0)
            textUp.setGravity(extractGravity(textUpGravity));

        int textDownGravity = a.getInteger(R.styleable.UpDownTextView_udtv_downGravity, 0);
        if (textDownGravity != 0)
            textDown.setGravity(extractGravity(textDownGravity));

        int textUpColor = a.getColor(R.styleable.UpDownTextView_udtv_textUpColor, 0);
        if (textUpColor != 0)
            textUp.setTextColor(textUpColor);

        int textUpSize = a.getDimensionPixelSize(R.styleable.UpDownTextView_udtv_textUpSize, 0);
        if (textUpSize != 0)
            textUp.setTextSize(TypedValue.COMPLEX_UNIT_PX, textUpSize);

        // This local String hides the field of the same name, so the field is reached through
        // this.
        String textUp = a.getString(R.styleable.UpDownTextView_udtv_textUp);
        if (textUp != null)
            this.textUp.setText(textUp);

        int textDownColor = a.getColor(R.styleable.UpDownTextView_udtv_textDownColor, 0);
        if (textDownColor != 0)
            textDown.setTextColor(textDownColor);

        int textDownSize = a.getDimensionPixelSize(R.styleable.UpDownTextView_udtv_textDownSize, 0);
        if (textDownSize != 0)
            textDown.setTextSize(TypedValue.COMPLEX_UNIT_PX, textDownSize);

        String textDown = a.getString(R.styleable.UpDownTextView_udtv_textDown);
        if (textDown != null)
            this.textDown.setText(textDown);

        // The gap becomes the bottom margin of the upper text, for example 8 px gives a margin of
        // 8. It is set only if the view's layout params support margins.
        float betweenHeight = a.getDimensionPixelSize(R.styleable.UpDownTextView_udtv_betweenHeight, 0);
        if (betweenHeight != 0){
            if(this.textUp.getLayoutParams() instanceof ViewGroup.MarginLayoutParams){
                ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) this.textUp.getLayoutParams();
                marginLayoutParams.setMargins(0,0,0,(int)(0.5f+betweenHeight));
                this.textUp.setLayoutParams(marginLayoutParams);
            }
        }
        // Gives the TypedArray back to the framework; `a` must not be read after this.
        a.recycle();
    }

    /**
     * An int argument is taken as a string resource id, not as a number to display.
     */
    public void setUpText(int up){
        textUp.setText(up);
    }

    public void setDownText(int down){
        textDown.setText(down);
    }

    public void setUpText(CharSequence up){
        textUp.setText(up);
    }

    public void setDownText(CharSequence down){
        textDown.setText(down);
    }

    public void setDownTextColor(int color){
        textDown.setTextColor(color);
    }

    public TextView getTextDown() {
        return textDown;
    }

    public TextView getTextUp() {
        return textUp;
    }

    /**
     * Unlike the XML attribute, this takes a Gravity constant directly, not the bit flags. A value
     * of 0 is ignored.
     */
    public void setTextGravity(int gravity) {
        if (gravity != 0) {
            layoutUpDownText.setGravity(gravity);
        }
    }
}
