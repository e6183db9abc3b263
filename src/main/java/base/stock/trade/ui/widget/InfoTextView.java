/*
 * Builds a four-line info block, title, subtitle, extra and description, from an inflated layout
 * and styles it from XML attributes. During construction, any non-empty text attribute replaces
 * the layout's text. Colours are always applied, with the theme's primary or secondary text colour
 * as fallback, and sizes in pixels use two dimension resources as fallback. Setters then change
 * one line's text, colour or size; only the description setters also show or hide their line. The
 * default colour and size fields are static, so each new instance overwrites them for all
 * instances with values from its own context.
 */
package base.stock.trade.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.TextView;

import base.stock.tools.ResourceUtil;
import base.stock.trade.ui.R;

public class InfoTextView extends FrameLayout {

    private TextView mTitle;
    private TextView mSubtitle;
    private TextView mExtra;
    private TextView mDesc;

    /**
     * Used only as fallbacks while reading attributes in init; existing views are not restyled
     * when another instance changes them.
     */
    private static int DEFAULT_COLOR_PRIMARY;
    private static int DEFAULT_COLOR_SECONDARY;
    private static int DEFAULT_TEXT_SIZE_PRIMARY;
    private static int DEFAULT_TEXT_SIZE_SECONDARY;

    public InfoTextView(Context context) {
        this(context, null);
    }

    public InfoTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public InfoTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs);
    }

    private void init(AttributeSet attrs) {
        DEFAULT_COLOR_PRIMARY = ResourceUtil.getColorFromTheme(getContext(), android.R.attr.textColorPrimary);
        DEFAULT_COLOR_SECONDARY = ResourceUtil.getColorFromTheme(getContext(), android.R.attr.textColorSecondary);
        DEFAULT_TEXT_SIZE_PRIMARY = getResources().getDimensionPixelSize(R.dimen.text_size_small);
        DEFAULT_TEXT_SIZE_SECONDARY = getResources().getDimensionPixelSize(R.dimen.text_size_secondary);
        // Inflating before findViewById is required, since the four TextViews come from this
        // layout attached to the FrameLayout itself.
        LayoutInflater.from(getContext()).inflate(R.layout.layout_info_item_view, this, true);

        mTitle = (TextView) findViewById(R.id.info_item_title);
        mSubtitle = (TextView) findViewById(R.id.info_item_subtitle);
        mExtra = (TextView) findViewById(R.id.info_item_extra);
        mDesc = (TextView) findViewById(R.id.info_item_desc);

        TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.InfoTextView, 0, 0);

        // Empty or missing text attributes leave whatever text the layout defines.
        String textTitle = a.getString(R.styleable.InfoTextView_itv_textTitle);
        if (!TextUtils.isEmpty(textTitle)) {
            mTitle.setText(textTitle);
        }

        String textSubtitle = a.getString(R.styleable.InfoTextView_itv_textSubtitle);
        if (!TextUtils.isEmpty(textSubtitle)) {
            mSubtitle.setText(textSubtitle);
        }

        String textExtra = a.getString(R.styleable.InfoTextView_itv_textExtra);
        if (!TextUtils.isEmpty(textExtra)) {
            mExtra.setText(textExtra);
        }

        String textDesc = a.getString(R.styleable.InfoTextView_itv_textDesc);
        if (!TextUtils.isEmpty(textDesc)) {
            mDesc.setText(textDesc);
        }

        // Title and extra fall back to the primary text colour, subtitle and description to the
        // secondary one.
        int colorTitle = a.getColor(R.styleable.InfoTextView_itv_colorTitle, DEFAULT_COLOR_PRIMARY);
        mTitle.setTextColor(colorTitle);

        int colorSubtitle = a.getColor(R.styleable.InfoTextView_itv_colorSubtitle, DEFAULT_COLOR_SECONDARY);
        mSubtitle.setTextColor(colorSubtitle);

        int colorExtra = a.getColor(R.styleable.InfoTextView_itv_colorExtra, DEFAULT_COLOR_PRIMARY);
        mExtra.setTextColor(colorExtra);

        int colorDesc = a.getColor(R.styleable.InfoTextView_itv_colorDesc, DEFAULT_COLOR_SECONDARY);
        mDesc.setTextColor(colorDesc);

        // Title, subtitle and extra fall back to text_size_small; only the description falls back
        // to text_size_secondary.
        int textSizeTitle = a.getDimensionPixelSize(R.styleable.InfoTextView_itv_textSizeTitle, DEFAULT_TEXT_SIZE_PRIMARY);
        // A size of 0 or less, for example an attribute set to 0dp, leaves the layout's own text
        // size.
        if (textSizeTitle > 0) {
            // The value is already in pixels, so COMPLEX_UNIT_PX stops it from being scaled a
            // second time.
            mTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSizeTitle);
        }

        int textSizeSubtitle = a.getDimensionPixelSize(R.styleable.InfoTextView_itv_textSizeSubtitle, DEFAULT_TEXT_SIZE_PRIMARY);
        if (textSizeSubtitle > 0) {
            mSubtitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSizeSubtitle);
        }

        int textSizeExtra = a.getDimensionPixelSize(R.styleable.InfoTextView_itv_textSizeExtra, DEFAULT_TEXT_SIZE_PRIMARY);
        if (textSizeExtra > 0) {
            mExtra.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSizeExtra);
        }

        int textSizeDesc = a.getDimensionPixelSize(R.styleable.InfoTextView_itv_textSizeDesc, DEFAULT_TEXT_SIZE_SECONDARY);
        if (textSizeDesc > 0) {
            mDesc.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSizeDesc);
        }

        // Recycled only after the last attribute read; the TypedArray must not be used after this.
        a.recycle();
    }

    /**
     * These text setters change the text only; a line hidden by an earlier call stays hidden.
     */
    public void setTitleText(CharSequence charSequence) {
        mTitle.setText(charSequence);
    }

    public void setSubtitleText(CharSequence charSequence) {
        mSubtitle.setText(charSequence);
    }

    public void setExtraText(CharSequence charSequence) {
        mExtra.setText(charSequence);
    }

    public void setDescText(CharSequence charSequence) {
        // Null or empty text hides the description line; the old text remains in the view but is
        // not shown.
        if (TextUtils.isEmpty(charSequence)) {
            mDesc.setVisibility(GONE);
        } else {
            mDesc.setText(charSequence);
            mDesc.setVisibility(VISIBLE);
        }
    }

    public void setTitleText(int resId) {
        mTitle.setText(resId);
    }

    public void setSubtitleText(int resId) {
        mSubtitle.setText(resId);
    }

    public void setExtraText(int resId) {
        mExtra.setText(resId);
    }

    public void setDescText(int resId) {
        // Resource id 0 hides the line in the same way as empty text does in the overload above.
        if (resId == 0) {
            mDesc.setVisibility(GONE);
        } else {
            mDesc.setVisibility(VISIBLE);
            mDesc.setText(resId);
        }
    }

    public void setTitleColor(int color) {
        mTitle.setTextColor(color);
    }

    public void setSubtitleColor(int color) {
        mSubtitle.setTextColor(color);
    }

    public void setExtraColor(int color) {
        mExtra.setTextColor(color);
    }

    public void setDescColor(int color) {
        mDesc.setTextColor(color);
    }

    /**
     * resid is a dimension resource id, turned into whole pixels before being applied as a pixel
     * size.
     */
    public void setTitleTextSize(int resid) {
        mTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(resid));
    }

    public void setSubtitleTextSize(int resid) {
        mSubtitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(resid));
    }

    public void setExtraTextSize(int resid) {
        mExtra.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(resid));
    }

    public void setDescTextSize(int resid) {
        mDesc.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(resid));
    }

}
