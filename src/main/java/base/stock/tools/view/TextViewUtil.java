/*
 * Static helpers for TextView and EditText: form checks that show an error on the field,
 * visibility-aware setters, typeface switches, text measurement, and several ways to shrink text
 * to fit. The check methods return true when the input is rejected and false when it is accepted,
 * setting the error through ViewUtil on rejection. The fitting helpers either run once on the next
 * global layout, when sizes are known, or act at once on character counts. SimpleTextWatcher is a
 * no-op adapter for overriding single callbacks.
 */
package base.stock.tools.view;

import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.text.Editable;
import android.text.Layout;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.EditText;
import android.widget.TextView;

import base.stock.R;
import base.stock.tools.RegexUtil;
import base.stock.tools.ResourceUtil;
import base.stock.tools.StringUtil;
import base.stock.tools.hardware.DensityUtil;

public class TextViewUtil {
    public static boolean isEmpty(EditText editText) {
        return editText == null || editText.getText() == null || editText.getText().length() == 0;
    }

    /**
     * Returns true on rejection. The pattern allows one to three runs of 1 to 7 CJK characters
     * joined by the middle dot U+00B7, so the longest match is 7 + 2 × (1 + 7) = 23 characters,
     * the same as the length cap. The length checks run first so that short and long names get
     * their own messages.
     */
    public static boolean checkChineseName(EditText editText) {
        String name = editText.getText().toString();
        int length = name.length();
        if (length > 23) {
            ViewUtil.setError(editText, R.string.common_name_cannot_exceed_character);
            return true;
        } else if (length < 2) {
            ViewUtil.setError(editText, R.string.common_name_must_be_at_least);
            return true;
        } else if (!RegexUtil.match(name, "[\\u4E00-\\u9FA5]{1,7}(?:\\u00B7[\\u4E00-\\u9FA5]{1,7}){0,2}")) {
            ViewUtil.setError(editText, R.string.common_invalid_format_for_chinese_name);
            return true;
        } else {
            return false;
        }
    }

    /**
     * Checks shape only: 18 characters, the first 17 digits and the last a digit or X in either
     * case; no checksum is computed. An empty field gets its own message before the length check.
     */
    public static boolean checkIdNumber(EditText editText) {
        String idNumber = editText.getText().toString();
        if (idNumber.length() == 0) {
            ViewUtil.setError(editText, R.string.common_id_card_shouldnt_be_empt);
            return true;
        } else if (idNumber.length() != 18) {
            ViewUtil.setError(editText, R.string.common_invalid_id_card_number_lengt);
            return true;
        } else if (!RegexUtil.match(idNumber, "^(\\d{17})([0-9]|X|x)$")) {
            ViewUtil.setError(editText, R.string.common_invalid_id_number_please_reente);
            return true;
        } else {
            return false;
        }
    }

    /**
     * Same rules as checkIdNumber, also returning true on rejection, but no error is set on the
     * field.
     */
    public static boolean checkIdNumberNoTips(EditText editText) {
        String idNumber = editText.getText().toString();
        if (idNumber.length() == 0) {
            return true;
        } else if (idNumber.length() != 18) {
            return true;
        } else if (!RegexUtil.match(idNumber, "^(\\d{17})([0-9]|X|x)$")) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Returns true on rejection. The pattern requires a local part, an @, a domain containing a
     * dot, and a final label of at least two letters.
     */
    public static boolean checkEmail(EditText editText) {
        String email = editText.getText().toString();
        if (email.length() == 0) {
            ViewUtil.setError(editText, R.string.common_email_cannot_be_empty);
            return true;
        } else if (!RegexUtil.match(email, "[A-Za-z0-9._%+-]+@[A-Za-z0-9.-]+\\.[A-Za-z]{2,}")) {
            ViewUtil.setError(editText, R.string.common_invalid_email_address_1);
            return true;
        } else {
            return false;
        }
    }

    public static void setGravity(TextView textView, int gravity) {
        if (textView != null) {
            textView.setGravity(gravity);
        }
    }

    /**
     * A field that is not shown is never reported empty, so hidden inputs pass. The error text is
     * the field label from stringId followed by the shared not-allowed suffix.
     */
    public static boolean checkEmpty(EditText editText, int stringId) {
        if (!editText.isShown()) {
            return false;
        }
        String text = editText.getText().toString();
        boolean isEmpty = TextUtils.isEmpty(text);
        if (isEmpty) {
            ViewUtil.setError(editText, ResourceUtil.getString(stringId) +
                    ResourceUtil.getString(R.string.common_empty_not_allowed));
        }
        return isEmpty;
    }

    /**
     * Clickable spans need LinkMovementMethod to receive taps. The transparent highlight color
     * hides the background drawn behind a pressed link.
     */
    public static void setLinkMovementMethod(TextView textView) {
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        textView.setLongClickable(false);
        textView.setHighlightColor(ResourceUtil.getColor(android.R.color.transparent));
    }

    public static void setText(TextView textView, int text) {
        setText(textView, ResourceUtil.getString(text), false);
    }

    public static void setText(TextView textView, CharSequence str) {
        setText(textView, str, false);
    }

    /**
     * Empty or null text hides the view: INVISIBLE when isHoldingPlace keeps its space in the
     * layout, GONE otherwise. The text is set either way.
     */
    public static void setText(TextView textView, CharSequence str, boolean isHoldingPlace) {
        if (textView != null) {
            textView.setVisibility(
                    TextUtils.isEmpty(str) ? (isHoldingPlace ? View.INVISIBLE : View.GONE) : View.VISIBLE);
            textView.setText(str);
        }
    }

    /**
     * Only direct children that are TextViews are recolored; nested groups are not visited. The
     * color is resolved once from the theme's textColorPrimary before the loop.
     */
    public static void setTextColorsPrimary(View view) {
        if (!(view instanceof ViewGroup)) {
            // 控制权区块内没有控件
            return;
        }
        ViewGroup controlViewGroup = (ViewGroup) view;
        if (controlViewGroup.getChildCount() == 0) {
            // 控制权区块内没有控件
            return;
        }
        int textColorResId = ResourceUtil.getColorFromTheme(controlViewGroup.getContext(), android.R.attr.textColorPrimary);
        for (int index = 0; index < controlViewGroup.getChildCount(); index++) {
            // 获取controlview
            final View childView = controlViewGroup.getChildAt(index);
            if (childView instanceof TextView) {
                TextView textView = (TextView) childView;
                textView.setTextColor(textColorResId);
            }
        }
    }

    public static void setTextUnderCondition(TextView textView, CharSequence str, boolean condition) {
        if (textView != null) {
            textView.setVisibility(condition ? View.VISIBLE : View.GONE);
            textView.setText(str);
        }
    }

    /**
     * Needs a laid-out view: before the first layout getLayout is null and this returns false.
     * Only the last line's ellipsis count is read.
     */
    public static boolean isTextViewEllipsized(TextView textView) {
        if ((null != textView) && (null != textView.getLayout())) {
            final Layout layout = textView.getLayout();
            final int lines = layout.getLineCount();
            if (lines > 0) {
                int ellipsisCount = layout.getEllipsisCount(lines - 1);
                if (ellipsisCount > 0) {
                    return true;
                }

            }
        }

        return false;
    }

    /**
     * Runs once on the next global layout, when the width is known, and removes itself first. The
     * text is measured as a single line; if it is wider than the inner width, the size is scaled
     * by their ratio, minus one pixel. Example: inner width 180, text width 240 and size 40 px
     * give 180 / 240 × 40 − 1 = 29 px. Text that fits keeps its size. A hidden view is skipped,
     * but the listener is already gone.
     */
    public static void adjustWidth(final TextView textView) {
        ViewUtil.addOnGlobalLayoutListener(textView.getViewTreeObserver(), new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                ViewUtil.removeOnGlobalLayoutListener(textView.getViewTreeObserver(), this);
                if (!textView.isShown()) {
                    return;
                }
                //计算textview中文字长度
                float textWidth = textView.getPaint().measureText(String.valueOf(textView.getText()));
                //获取textview宽度
                int viewWidth = textView.getWidth() - textView.getPaddingLeft() - textView.getPaddingRight();
                //字体大小
                float textSize = textView.getTextSize();
                if (viewWidth < textWidth) {
                    //如果文字长度大于view宽度
                    textSize = viewWidth / textWidth * textSize - 1;
                }

                textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
            }
        });
    }

    /**
     * Null views, hidden views and empty text are skipped, so only views showing text get a
     * listener.
     */
    public static void adjustWidth(TextView... textViews) {
        for (TextView textView : textViews) {
            if (textView != null && textView.isShown() && !TextUtils.isEmpty(textView.getText().toString())) {
                adjustWidth(textView);
            }
        }
    }

    /**
     * Unlike the one-line variant, the listener is removed only after a size is applied, so while
     * the view is hidden it stays registered and retries on later layouts. The available width is
     * the inner width times lines. The size drops by the share of the text that overflows, rounded
     * up to a multiple of granularity.
     */
    public static void adjustWidth(final TextView textView, final int lines, final float minTextSize, final float granularity) {
        ViewUtil.addOnGlobalLayoutListener(textView.getViewTreeObserver(), new ViewTreeObserver.OnGlobalLayoutListener() {

            @Override
            public void onGlobalLayout() {
                if (!textView.isShown()) {
                    return;
                }
                String text = String.valueOf(textView.getText());
                //计算textview中文字长度
                float textWidth = textView.getPaint().measureText(text);
                //获取textview宽度
                int viewWidth = textView.getWidth() - textView.getPaddingLeft() - textView.getPaddingRight();
                float linesWidth = viewWidth * lines;
                //字体大小
                float textSize = textView.getTextSize();
                // Example: inner width 100, 2 lines, text width 250, size 40 px and granularity 3
                // give deta = (1 − 200 / 250) × 40 = 8, which rounds up to 9 and leaves 31 px.
                // English text over several lines loses 2 × 3 more, giving 25, and a minTextSize
                // of 28 then raises it to 28.
                if (linesWidth < textWidth) {
                    //如果文字长度大于view宽度
                    float deta = (1 - linesWidth / textWidth) * textSize;
                    //粒度
                    if (Float.compare(granularity, 0f) > 0) {
                        deta = (float) Math.ceil(deta / granularity) * granularity;
                    }

                    textSize -= deta;
                    if (lines > 1 && StringUtil.isEnglish(text)) {
                        textSize -= 2 * granularity;
                    }
                } else if (isTextViewEllipsized(textView)) {
                    // 即使字符长度小于View的大小，使用了android:ellipsize=“end”属性也会使文字里面自带一个省略号，
                    // 使得isTextViewEllipsized方法返回true.所以这里判断一下，如果是英文还是减少一些textSize
                    if (lines > 1 && StringUtil.isEnglish(text)) {
                        textSize -= granularity;
                    }
                }

                //设置下限
                if (Float.compare(minTextSize, 0f) > 0 && Float.compare(minTextSize, textSize) > 0) {
                    // The floor applies only when minTextSize is positive; zero or less disables
                    // it.
                    textSize = minTextSize;
                }

                textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);

                ViewUtil.removeOnGlobalLayoutListener(textView.getViewTreeObserver(), this);
            }
        });
    }

    /**
     * measureText gives a fractional advance width, and the cast drops the fraction, so 42.7
     * becomes 42.
     */
    public static int calcTextWidth(Paint paint, String demoText) {
        return (int) paint.measureText(demoText);
    }

    /**
     * This is the height of the tight glyph bounds of this exact text, so strings without tall or
     * descending letters measure shorter than the font's line height.
     */
    public static int calcTextHeight(Paint paint, String demoText) {
        Rect r = new Rect();
        paint.getTextBounds(demoText, 0, demoText.length(), r);
        return r.height();
    }


    /**
     * No-op TextWatcher, so subclasses override only the callbacks they need.
     */
    public static class SimpleTextWatcher implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    }

    /**
     * 设置长度<=maxLen字符的对应分隔长度
     */
    public static void setTextWithMaxLen(TextView textView, String str, int maxLen) {
        // Null views and empty strings leave the view unchanged, so old text is not cleared.
        if (textView == null || TextUtils.isEmpty(str)) {
            return;
        }

        // Text longer than maxLen is cut at the index StringUtil maps to maxLen, and two dots are
        // appended, so the shown text runs two characters past the limit.
        if (StringUtil.getLengthUtf16(str) > maxLen) {
            int idx = StringUtil.getIndexAtLengthUtf16(str, maxLen);

            str = str.substring(0, idx) + "..";
        }
        textView.setText(str);
    }

    /**
     * 自动调整尺寸
     */
    public static void autoFitText(TextView textView, String strValue, int maxLength) {
        // Starts from the view's current size converted to sp, so repeated calls on one view
        // shrink from the size the previous call left.
        float rawSize = DensityUtil.px2sp(textView.getTextSize());
        autoFitText(textView, rawSize, strValue, maxLength);
    }

    /**
     * Picks one of three bands with delta 4 and cuts the text to that band's limit. Example with
     * maxLength 10: length 20 gets size −4 sp and a cap of 18. Length 16 gets −2 sp and a cap of
     * 14, so it is cut too. Length 12 keeps the raw size with a cap of 10, so it is cut to 10 plus
     * two dots.
     */
    public static void autoFitText(TextView textView, float rawDpTextSize, String strValue, int maxLength) {
        final int delta = 4;
        if (StringUtil.getLengthUtf16(strValue) > maxLength + 2 * delta) {
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, rawDpTextSize - 4);
            setTextWithMaxLen(textView, strValue, maxLength + 2 * delta);
        } else if (StringUtil.getLengthUtf16(strValue) > maxLength + delta) {
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, rawDpTextSize - 2);
            setTextWithMaxLen(textView, strValue, maxLength + delta);
        } else {
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, rawDpTextSize);
            setTextWithMaxLen(textView, strValue, maxLength);
        }
    }


    public static void setTextBold(TextView textView, boolean bold) {
        if (textView != null) {
            textView.getPaint().setFakeBoldText(bold);
        }
    }

    /**
     * Switches between the medium and default fonts that ResourceUtil provides, replacing any
     * typeface set earlier.
     */
    public static void setTextMedium(TextView textView, boolean medium) {
        if (textView != null) {
            if (medium) {
                Typeface typeface = ResourceUtil.getMediumFont(textView.getContext());
                textView.setTypeface(typeface);
            } else {
                Typeface typeface = ResourceUtil.getDefaultFont(textView.getContext());
                textView.setTypeface(typeface);
            }
        }
    }

    /**
     * Uses the default family in the chosen style, so any custom font on the view is replaced.
     */
    public static void setTextTypeFaceBold(TextView textView, boolean bold) {
        if (textView != null) {
            int tface = bold ? Typeface.BOLD : Typeface.NORMAL;
            textView.setTypeface(Typeface.defaultFromStyle(tface));
        }
    }

    /**
     * Limits the view to one line without calling setSingleLine. A null truncateAt leaves the
     * current ellipsize setting as it is.
     */
    public static void setTextSingleLine(TextView textView, TextUtils.TruncateAt truncateAt) {
        if (textView != null) {
            textView.setMaxLines(1);
            if (truncateAt != null) {
                textView.setEllipsize(truncateAt);
            }
        }
    }

    /**
     * Builds a fresh anti-aliased paint with the default typeface, so the result matches a view
     * only when it uses the default font at that size. getDesiredWidth returns the width of the
     * widest line of the text.
     */
    public static float measureTextWidth(String text, int textSizePixel) {
        TextPaint textPaint = new TextPaint();
        textPaint.setTextSize(textSizePixel);
        textPaint.setAntiAlias(true);
        textPaint.setStyle(Paint.Style.FILL);

        return Layout.getDesiredWidth(text, textPaint);
    }
}
