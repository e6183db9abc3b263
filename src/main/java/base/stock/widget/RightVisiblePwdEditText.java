/*
 * Password field whose right-side icon switches the text between hidden and visible. The inherited
 * rightDrawable's level records the current state: level 1 means hidden and level 0 means shown.
 */
package base.stock.widget;

import android.content.Context;
import android.text.InputType;
import android.util.AttributeSet;

public class RightVisiblePwdEditText extends RightIconEditText {
    private static final int LEVEL_VISIBLE = 0;
    private static final int LEVEL_INVISIBLE = 1;

    public RightVisiblePwdEditText(Context context) {
        super(context);
        init();
    }

    public RightVisiblePwdEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public RightVisiblePwdEditText(Context context, AttributeSet attrs,
                                   int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    /**
     * Starts the icon at the hidden level. The click handler reads that level to decide the next
     * input type.
     */
    private void init() {

        if (rightDrawable != null) {
            rightDrawable.setLevel(LEVEL_INVISIBLE);
        }

        setOnRightIconClickListener(new OnRightIconClickListener() {
            @Override
            public void OnClick() {
                RightVisiblePwdEditText.this.togglePasswordVisibleState();
            }
        });
    }

    /**
     * From level 1, switches to a visible-password text type and level 0; otherwise switches back
     * to a password type and level 1. The cursor is then moved to the end of the text.
     */
    private void togglePasswordVisibleState() {
        if (rightDrawable.getLevel() == LEVEL_INVISIBLE) {
            this.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD
                    | InputType.TYPE_CLASS_TEXT);
            rightDrawable.setLevel(LEVEL_VISIBLE);
        } else {
            this.setInputType(InputType.TYPE_CLASS_TEXT
                    | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            rightDrawable.setLevel(LEVEL_INVISIBLE);
        }
        setSelection(length());
    }

}
