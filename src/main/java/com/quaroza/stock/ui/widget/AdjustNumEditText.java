/*
 * Builds a numeric stepper: an edit text between reduce and increase buttons that step the value
 * by Contract.Step units within min and max bounds, with optional border and error frames, an
 * animated error message, a label, and prefix and suffix overlays placed beside the typed text.
 * All tunables live in an AdjustNumEditorOptions object, and the widget's own instance is kept in
 * its view tag so a shared PercentOptions can be swapped in and the primary one restored later.
 * Text changes pass through several watchers that validate the range, re-shrink the text size to
 * fit the hint, toggle the reduce button, move the prefix and suffix, and re-derive the step from
 * the new value. Holding a button repeats clicks; while that lasts, watchers registered through
 * addTextChangedListener are detached and the button-modify listeners are not notified.
 */
package com.quaroza.stock.ui.widget;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.Editable;
import android.text.Layout;
import android.text.Selection;
import android.text.StaticLayout;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.ActionMode;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.IntDef;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import base.stock.data.contract.Contract;
import base.stock.tools.FontScaleType;
import base.stock.tools.FontScaleUtil;
import base.stock.tools.NumberUtil;
import base.stock.tools.ResourceUtil;
import base.stock.tools.StringUtil;
import base.stock.tools.data.FutureUtils;
import base.stock.tools.hardware.DensityUtil;
import base.stock.tools.hardware.KeyboardUtil;
import base.stock.tools.view.LongPressUtil;
import base.stock.tools.view.TextViewUtil;
import base.stock.tools.view.ViewUtil;
import base.stock.widget.OnFocusChangeListenerNode;

import com.quaroza.common.ui.R;
import com.quaroza.stock.interfaces.ValidTextWatcher;
import com.quaroza.stock.ui.drawable.RoundedRectColorDrawable;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.reflect.Field;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class AdjustNumEditText extends FrameLayout {

    /**
     * Picks which layout resource init inflates: LAYOUT_LEFT selects the left variant, and any
     * other value selects the centered one.
     */
    @IntDef({LAYOUT_CENTER, LAYOUT_LEFT})
    @Retention(RetentionPolicy.SOURCE)
    public @interface LayoutMode {
    }

    public static final int LAYOUT_CENTER = 0;
    public static final int LAYOUT_LEFT = 1;

    /**
     * Read once from the layoutMode attribute in the constructor, so the inflated layout cannot
     * change afterwards.
     */
    @LayoutMode
    private final int layoutMode;
    private View contentView;
    private View mainContent;
    
    private ImageView btnReduce;
    private ImageView btnIncrease;
    /**
     * Supplies the starting value for a button press while the text is empty, and also keeps the
     * reduce button enabled when there is no text.
     */
    private IncreaseOrReduceInitPriceFetcher increaseOrReduceInitPriceFetcher;
    private EditText editText;
    private View textLabelLayout;
    private TextView textLabel;

    /**
     * frame is the normal border, tinted by focus; errorFrame is a separate overlay with a fixed
     * theme-colored border that is only toggled visible or gone.
     */
    private View frame;
    private View errorFrame;
    private View errorMsgContainer;
    private AppCompatTextView errorMsgTv;

    private TextView editorSuffix;
    private TextView editorPrefix;
    
    private int textPaddingStart;
    private int textPaddingEnd;
    private int textSize;
    private boolean textMedium;

    @Nullable
    private Drawable textCursorDrawable;

    /**
     * Both the single listener and every list entry are notified on each click that is not part of
     * a long press.
     */
    private OnBtnModifyListener btnModifyListener;
    private final List<OnBtnModifyListener> btnModifyListeners = new ArrayList<>();
    private OnLongClickCancelledListener cancelLongClickListener;
    private final List<OnLongClickCancelledListener> cancelLongClickListeners = new ArrayList<>();
    private OnLongClickStartedListener startLongClickListener;
    private final List<OnLongClickStartedListener> startLongClickListeners = new ArrayList<>();
    // watchers added through addTextChangedListener, detached while a button is long pressed
    private final List<TextWatcher> watchers = new ArrayList<>();

    /**
     * Persisted frame state read by refreshFrameColor; shimmerError temporarily overrides the
     * visibility and then calls refreshFrameColor to restore it.
     */
    private Boolean isShowFrame = false;
    private Boolean isShowErrorFrame = false;
    /**
     * Latest message requested through setErrorMsg, stored even while an animation runs so the
     * final message is applied when the animation ends.
     */
    String errorMsg;
    /**
     * True while the show animation runs; setErrorMsg then only records the message and leaves the
     * view alone.
     */
    boolean isErrorMsgInAnimating = false;
    /**
     * Starts as this widget's own options, which init also stores in the tag; setOptions may
     * replace it with the shared PercentOptions.
     */
    private AdjustNumEditorOptions options = new AdjustNumEditorOptions();

    /**
     * Writes to whichever options are current, so while PercentOptions is active the flag changes
     * the shared instance.
     */
    public void setAutoShrinkSizeWhenHintTooLong(boolean isAutoShrink) {
        options.autoShrinkSizeWhenHintTooLong = isAutoShrink;
        postShrink();
    }

    /**
     * One static instance shared by every widget that calls setOptions with it; the static block
     * fills in its percent settings (0 to 100, "%" suffix).
     */
    public static final AdjustNumEditorOptions PercentOptions = new AdjustNumEditorOptions();

    public static class AdjustNumEditorOptions {
        /**
         * When true, updateStep asks stepUpdater for a new step on each text change and each
         * button press.
         */
        private boolean adjustStepWhenPriceUpdate = false;

        private StepUpdater stepUpdater;

        private boolean isInterestFuture = false;

        private boolean isDecimalByStep = false;
        /**
         * 设置 EditText 上的 text 时是否按照 step 重新格式化
         */
        private boolean ignoreStepWhenUpdate = false;
        /**
         * Its units drive rounding and button stepping, and its step values give the decimal
         * precision used for formatting and validation.
         */
        public Contract.Step step;
        private double min = 0.0;
        private double max = Double.MAX_VALUE;

        /**
         * Optional floor used only by the reduce button in place of min; typed values are still
         * validated against min.
         */
        private Double minForClickReduce = null;
        /**
         * Optional ceiling used only by the increase button in place of max.
         */
        private Double maxForClickIncrease = null;

        private boolean autoShrinkSizeWhenHintTooLong = false;
        /**
         * Text size in px captured in init after the textSize attribute is applied; shrink starts
         * from it and restores it.
         */
        private float srcEditTextSize = 0.0F;

        /**
         * Set while either button is held; one flag is shared by both buttons.
         */
        private boolean isLongPressing = false;

        private String suffix = null;

        private String prefix = null;
        /**
         * Must be true, with a non-empty suffix, for updateSuffixState to show the suffix.
         */
        private boolean isSuffixEnabled = false;

    }

    public AdjustNumEditText(Context context) {
        this(FontScaleUtil.createContextWithMaxScale(context, FontScaleType.Normal), null);
    }

    /**
     * Attributes are read before init because init relies on layoutMode, the paddings, the text
     * size, the font flag and the cursor drawable.
     */
    public AdjustNumEditText(Context context, AttributeSet attrs) {
        super(FontScaleUtil.createContextWithMaxScale(context, FontScaleType.Normal), attrs);
        TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.AdjustNumEditText, 0, 0);
        layoutMode = a.getInt(R.styleable.AdjustNumEditText_layoutMode, LAYOUT_CENTER);
        textPaddingStart = (int) a.getDimension(R.styleable.AdjustNumEditText_textPaddingStart, 0f);
        textPaddingEnd = (int) a.getDimension(R.styleable.AdjustNumEditText_textPaddingEnd, 0f);
        textSize = (int) a.getDimension(R.styleable.AdjustNumEditText_tt_sdk_textSize, 0f);
        textMedium = a.getBoolean(R.styleable.AdjustNumEditText_layout_stock_medium_text, true);
        textCursorDrawable = a.getDrawable(R.styleable.AdjustNumEditText_textCursorDrawable);
        a.recycle();
        init(getContext());

    }

    private void init(Context context) {

        // Keeps a handle on the primary options so getPrimaryEditorOptions and
        // enablePrimaryOptionsIfAppropriate can reach them after a swap to PercentOptions.
        setTag(options);
        int layoutId = layoutMode == LAYOUT_LEFT ?
                R.layout.layout_adjust_num_chooser_left :
                R.layout.layout_adjust_num_chooser;
        LayoutInflater.from(context).inflate(layoutId, this);
        contentView = findViewById(R.id.view_adjust_num_chooser);
        mainContent = findViewById(R.id.main_content);
        frame = findViewById(R.id.frame);
        errorMsgTv = findViewById(R.id.error_msg);
        errorMsgContainer = findViewById(R.id.error_msg_container);

        errorFrame = findViewById(R.id.error_frame);
        // Border built from 4 dp and 1 dp values and the theme's colorB7; it stays hidden until
        // error state or shimmerError shows it.
        errorFrame.setBackground(new RoundedRectColorDrawable(0, DensityUtil.dp2px(getContext(), 4f),
                ResourceUtil.getColorFromTheme(getContext(), R.attr.colorB7), DensityUtil.dp2px(getContext(), 1f), null));
        errorFrame.setVisibility(View.GONE);

        btnReduce = findViewById(R.id.btn_reduce);
        btnIncrease = findViewById(R.id.btn_increase);
        editText = findViewById(R.id.edit_number);
        editorSuffix = findViewById(R.id.text_editor_suffix);
        editorPrefix = findViewById(R.id.text_editor_prefix);

        textLabelLayout = findViewById(R.id.text_label_layout);
        textLabel = findViewById(R.id.text_label);

        // The enabled state of the increase button stands in for the widget's enabled state;
        // reduce also needs a base value, either typed text or the fetcher, which is still null
        // here.
        btnReduce.setEnabled(btnIncrease.isEnabled() && (!TextUtils.isEmpty(editText.getText()) || increaseOrReduceInitPriceFetcher != null));
        if (textCursorDrawable != null) {
            // setTextCursorDrawable exists only from Android Q; older versions get the TextView
            // private cursor field set by reflection, and any failure leaves the default cursor.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                editText.setTextCursorDrawable(textCursorDrawable);
            } else {
                try {
                    Field elementCursorDrawableField = TextView.class.getDeclaredField("mCursorDrawable");
                    elementCursorDrawableField.setAccessible(true);
                    elementCursorDrawableField.set(editText, textCursorDrawable);
                } catch (Throwable e) {
                    /**
                     * nothing to do here.
                     */
                }
            }
        }

        // Vertical padding is forced to 0 here; setEditorHorizontalPadding later keeps whatever
        // vertical padding is present.
        editText.setPadding(textPaddingStart, 0, textPaddingEnd, 0);
        if (textSize > 0) {
            editText.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        }
        if (textMedium) {
            editText.setTypeface(ResourceUtil.getMediumFont(context));
        }
        // Added directly to the edit text and not to watchers, so range validation keeps running
        // during a long press.
        editText.addTextChangedListener(numRangeValidateWatcher);
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Shrinking is posted because the edit text may not be measured yet; the reduce
                // button is re-evaluated since its enabled state depends on whether text is
                // present.
                postShrink();
                boolean isBtnIncreaseEnable = btnIncrease.isEnabled() && (!TextUtils.isEmpty(editText.getText()) || increaseOrReduceInitPriceFetcher != null);
                btnReduce.setEnabled(isBtnIncreaseEnable);
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Run after the edit so the measured text width used for placement matches the
                // final content.
                updatePrefixState();
                updateSuffixState();
            }
        });

        // Returning false from onCreateActionMode aborts the action mode, so no selection menu
        // appears; the suffix state is still refreshed on each attempt.
        editText.setCustomSelectionActionModeCallback(new ActionMode.Callback() {
            @Override
            public boolean onCreateActionMode(ActionMode mode, Menu menu) {
                updateSuffixState();
                return false;
            }

            @Override
            public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
                updateSuffixState();
                return false;
            }

            @Override
            public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
                return false;
            }

            @Override
            public void onDestroyActionMode(ActionMode mode) {

            }
        });

        // Registered through this class's addTextChangedListener, so it is in watchers and is
        // detached during a long press; the click handlers call updateStep themselves in that
        // time.
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                updateStep(getDisplayValue());
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        refreshFrameColor();
        // Focus changes hide or show the suffix, which is hidden while focused, and recolor the
        // border.
        OnFocusChangeListenerNode.Companion.addOnFocusChangeListenerNode(editText, new OnFocusChangeListenerNode() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                updateSuffixState();
                refreshFrameColor();
            }
        }, "AdjustNumEditText");
        postShrink();
        setOnClickListener();
        // Layout previews stop here, skipping the default step and the capture of the source text
        // size.
        if (isInEditMode()) {
            return;
        }
        setStep(Contract.Step.DEFAULT, false);
        // Also copied into the shared PercentOptions, so every constructed widget overwrites that
        // value with its own size.
        options.srcEditTextSize = editText.getTextSize();
        PercentOptions.srcEditTextSize = options.srcEditTextSize;
        updateSuffixState();
    }

    /**
     * 设置mainContent(包含editor、+-、标签等)高度
     *
     * @param height px
     */
    public void setMainContentHeight(int height) {
        ViewGroup.LayoutParams layoutParams = mainContent.getLayoutParams();
        layoutParams.height = height;
        mainContent.setLayoutParams(layoutParams);
    }

    public void setTextMedium(boolean textMedium) {
        this.textMedium = textMedium;
        editText.setTypeface(textMedium ? ResourceUtil.getMediumFont(getContext()) : ResourceUtil.getDefaultFont(getContext()));
    }

    /**
     * Each call adds another watcher directly on the edit text; it switches to the medium font
     * whenever text is non-empty and stays active during long presses.
     */
    public void setEditTextWatcherMediumStyle() {
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                if (charSequence.length() > 0) {
                    TextViewUtil.setTextMedium(editText, true);
                } else {
                    TextViewUtil.setTextMedium(editText, false);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }

    public void setEditorHorizontalPadding(int padding) {
        int paddingTop = editText.getPaddingTop();
        int paddingBottom = editText.getPaddingBottom();
        editText.setPadding(padding, paddingTop, padding, paddingBottom);
    }

    /**
     * Passing true makes the cursor visible and false hides it.
     */
    public void hideCursorDrawable(boolean display) {
        editText.setCursorVisible(display);
    }

    private void postShrink() {
        // Posted to the edit text's queue so shrink runs after pending layout, when getWidth
        // reflects the real size.
        editText.post(() -> shrink(editText.getText()));
    }

    private void shrink(CharSequence text) {
        // Shrinking applies only while the field is empty and has a hint; typed text or an empty
        // hint always restores the source size.
        if (options.autoShrinkSizeWhenHintTooLong) {
            if (text != null && text.length() != 0) {
                editText.setTextSize(TypedValue.COMPLEX_UNIT_PX, options.srcEditTextSize);
                return;
            }
            if (TextUtils.isEmpty(editText.getHint())) {
                editText.setTextSize(TypedValue.COMPLEX_UNIT_PX, options.srcEditTextSize);
                return;
            }
            float textSize = options.srcEditTextSize;
            Paint paint = new Paint(editText.getPaint());
            paint.setTextSize(textSize);
            String maxHint = StringUtil.getMaxLengthLine(editText.getHint().toString());
            // Skipped while the width is 0, before layout; onSizeChanged posts shrink again later.
            // Each pass lowers the size by 2 px, so a 40 px source that needs three passes ends at
            // 34 px.
            while (editText.getWidth() > 0 && paint.measureText(maxHint)
                    > editText.getWidth() - editText.getPaddingStart() - editText.getPaddingEnd()) {
                textSize -= 2;
                paint.setTextSize(textSize);
            }
            // Setting the size only when it differs avoids a redundant relayout.
            if (textSize != editText.getTextSize()) {
                editText.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
            }
        } else {
            editText.setTextSize(TypedValue.COMPLEX_UNIT_PX, options.srcEditTextSize);
        }
    }

    public void setShowFrame(boolean isShowFrame) {
        this.isShowFrame = isShowFrame;
        refreshFrameColor();
    }

    public void setShowErrorFrame(boolean isShowErrorFrame) {
        this.isShowErrorFrame = isShowErrorFrame;
        refreshFrameColor();
    }

    public void setErrorMsg(String errorMsg) {
        setErrorMsg(errorMsg, true);
    }

    /**
     * The whole update is posted so it runs after layout, because calErrorMsgTvHeight needs the
     * widget width.
     */
    public void setErrorMsg(String errorMsg, Boolean withAnim) {
        post(() -> {
            AdjustNumEditText.this.errorMsg = errorMsg;
            // During the show animation only the message is recorded; onAnimationEnd re-enters
            // with the latest message to apply it.
            if (isErrorMsgInAnimating) {
                return;
            }
            errorMsgTv.setText(errorMsg);
            int vInOld = errorMsgTv.getVisibility();
            int vInNew = (errorMsg != null && !errorMsg.isBlank()) ? View.VISIBLE : View.GONE;
            if (vInNew != vInOld) {
                // show, hide, need animation
                errorMsgTv.setVisibility(vInNew);
                if (vInNew == View.VISIBLE && withAnim) {
                    // try to show error msg, perform show animation,
                    // must from the preset height to real height
                    isErrorMsgInAnimating = true;
                    // The height starts at 0 and the animator grows it to the measured height of
                    // the message.
                    final ViewGroup.LayoutParams lpMsgTo0 = errorMsgTv.getLayoutParams();
                    lpMsgTo0.height = 0;
                    errorMsgTv.setLayoutParams(lpMsgTo0);
                    final ValueAnimator vaShowMsg = ValueAnimator.ofInt(0, calErrorMsgTvHeight(errorMsg));
                    vaShowMsg.addUpdateListener(animation -> {
                        ViewGroup.LayoutParams layoutParams = errorMsgTv.getLayoutParams();
                        layoutParams.height = (int) animation.getAnimatedValue();
                        errorMsgTv.setLayoutParams(layoutParams);
                    });
                    vaShowMsg.addListener(new Animator.AnimatorListener() {
                        @Override
                        public void onAnimationStart(Animator animation) {
                        }

                        @Override
                        public void onAnimationEnd(Animator animation) {
                            // correct the error msg content
                            isErrorMsgInAnimating = false;
                            // preset height is just for animation, after finished animation,
                            // must set height to wrap content
                            setErrorMsg(AdjustNumEditText.this.errorMsg, false);
                        }

                        @Override
                        public void onAnimationCancel(Animator animation) {
                        }

                        @Override
                        public void onAnimationRepeat(Animator animation) {
                        }
                    });
                    vaShowMsg.start();
                    return;
                }
            }
            // in other situation, we all need reset the height to wrap content, and make sure the container
            // is always show the content
            ViewGroup.LayoutParams lp = errorMsgTv.getLayoutParams();
            // Covers hiding and unchanged visibility alike; a null message yields a height of just
            // the vertical padding.
            lp.height = calErrorMsgTvHeight(errorMsg);
            errorMsgTv.setLayoutParams(lp);
        });
    }

    /**
     * cal real height of error msg tv for animation
     *
     * @param errorMsg error msg
     * @return number of px
     */
    private int calErrorMsgTvHeight(String errorMsg) {
        int height = errorMsgTv.getPaddingTop() + errorMsgTv.getPaddingBottom();
        if (errorMsg != null) {
            // Wraps at the full widget width with normal spacing and font padding, then adds the
            // text view's vertical padding; for example 8 px of padding plus two 20 px lines gives
            // 48 px.
            StaticLayout staticLayout = new StaticLayout(errorMsg, errorMsgTv.getPaint(),
                    getWidth(), Layout.Alignment.ALIGN_NORMAL, 1.0f, 0.0f, true);
            height += staticLayout.getHeight();
        }
        return height;
    }

    private void refreshFrameColor() {
        // The border color follows focus, colorB4 when focused and colorA3 otherwise, and is
        // rebuilt on every call.
        frame.setVisibility(isShowFrame ? View.VISIBLE : View.GONE);
        if (isShowFrame) {
            frame.setBackground(new RoundedRectColorDrawable(0, DensityUtil.dp2px(getContext(), 4f),
                    ResourceUtil.getColorFromTheme(getContext(),
                            editText.isFocused() ? R.attr.colorB4 : R.attr.colorA3), DensityUtil.dp2px(getContext(), 1f), null));
        }
        errorFrame.setVisibility(isShowErrorFrame ? View.VISIBLE : View.GONE);
    }

    public void shimmerError() {
        errorFrame.setVisibility(View.VISIBLE);
        // Alpha runs 0 to 1 to 0 over 240 ms and repeats once, giving two pulses in 480 ms on both
        // the error frame and the message.
        ValueAnimator va = ValueAnimator.ofFloat(0, 1, 0);
        va.setRepeatCount(1);
        va.setDuration(240);
        va.addUpdateListener(animation -> {
            float alpha = (float) animation.getAnimatedValue();
            errorFrame.setAlpha(alpha);
            errorMsgTv.setAlpha(alpha);
        });
        va.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                // The normal frame is hidden so only the error border pulses.
                ViewUtil.hideView(frame);
                ViewUtil.showView(errorFrame);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Alpha is reset to 1 and the persisted frame state is re-applied, so the error
                // frame goes away again unless isShowErrorFrame is true.
                errorFrame.setAlpha(1);
                errorMsgTv.setAlpha(1);
                refreshFrameColor();
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        va.start();
    }

    @Override
    public void setEnabled(boolean enabled) {
        // Reduce stays disabled without a base value, meaning no text and no fetcher, even when
        // enabled is true.
        editText.setEnabled(enabled);
        boolean isBtnReduceEnabled = enabled && (!TextUtils.isEmpty(editText.getText()) || increaseOrReduceInitPriceFetcher != null);
        btnReduce.setEnabled(isBtnReduceEnabled);
        btnIncrease.setEnabled(enabled);
        setLabelEnabled(enabled);
    }

    public void setLabelEnabled(boolean enabled) {
        textLabelLayout.setEnabled(enabled);
        textLabel.setEnabled(enabled);
    }

    public void setLabel(String labelText) {
        if (labelText != null) {
            textLabel.setText(labelText);
        }
        // A null label keeps the previous text but still hides the label layout.
        ViewUtil.setVisibleOrGone(textLabelLayout, !TextUtils.isEmpty(labelText));
    }

    public void setLabel(String labelText, Drawable rightDrawable) {
        if (labelText != null) {
            textLabel.setText(labelText);
        }
        // A null drawable clears any right-side drawable.
        textLabel.setCompoundDrawablesWithIntrinsicBounds(null, null, rightDrawable, null);
        ViewUtil.setVisibleOrGone(textLabelLayout, !TextUtils.isEmpty(labelText));
    }

    public View getTextLabel() {
        return textLabelLayout;
    }

    public void setStep(Contract.Step step, boolean shouldDisplayValueUpdate) {
        getPrimaryEditorOptions().step = step;
        // Re-formats the current value only when reformatting is wanted, step-based formatting is
        // not ignored, and NumberUtil.isDecimalValid rejects the text at the reduce-step
        // precision.
        if (shouldDisplayValueUpdate && !options.ignoreStepWhenUpdate && isTextInvalid()) {
            this.setNum(this.getDisplayValue());
        }
    }

    public void setNum(double num) {
        setNum(num, true, false);
    }

    /**
     * The step is updated before formatting so a price-dependent step sets the precision for this
     * value.
     */
    public void updateStepAndSetNum(boolean isUpdateStep, double num) {
        if (isUpdateStep) {
            updateStep(num);
        }
        setNum(num, true, false);
    }

    public void updateStepAndSetNum(boolean isUpdateStep, double num, boolean isRound, boolean isIncrease, boolean isDecimalByStep) {
        if (isUpdateStep) {
            updateStep(num);
        }
        setNum(num, isRound, isIncrease, isDecimalByStep);
    }

    public void setNum(double num, boolean isIncrease, boolean decimalByStep) {
        // Rounding to the step unit is skipped while ignoreStepWhenUpdate is set.
        boolean round = !options.ignoreStepWhenUpdate;
        setNum(num, round, isIncrease, decimalByStep);
    }


    public void setNum(double num, boolean shouldRound, boolean isIncrease, boolean decimalByStep) {
        Contract.Step step = options.step;
        // Increase and reduce can use different precisions and units; isIncrease picks which pair
        // applies.
        int decimalPrecision = isIncrease ? step.getIncreaseStep() : step.getReduceStep();
        if (shouldRound) {
            double unit = isIncrease ? options.step.getIncreaseUnit() : options.step.getReduceUnit();
            // Snaps to the nearest multiple of the unit: 10.07 with a unit of 0.05 gives
            // round(201.4) = 201, then 201 × 0.05, about 10.05 before formatting.
            num = Math.round(num / unit) * unit;
        }
        String strNum = null;
        // With decimalByStep the step precision is passed as both formatting bounds; otherwise the
        // first bound is 0.
        if (decimalByStep) {
            strNum = NumberUtil.formatNumber(num, decimalPrecision, decimalPrecision);
        } else {
            strNum = NumberUtil.formatNumber(num, 0, decimalPrecision);
        }

        // Output that NumberUtil does not accept as a number clears the field instead of showing
        // it.
        if (NumberUtil.isNumber(strNum)) {
            setText(strNum);
        } else {
            setText(null);
        }
        // The cursor is moved to the end and any error shown on the edit text is cleared after
        // every programmatic set.
        ViewUtil.placeEditTextCursorAtLast(editText);
        editText.setError(null);
    }

    public void setText(int resId) {
        editText.setText(resId);
        postShrink();
    }

    public void setText(String text) {
        updateStepAndSetText(false, text);
    }

    public void updateStepAndSetText(boolean isDoUpade, String text) {
        if (isDoUpade) {
            // The step is derived from the parsed new text before it is set, so watchers that fire
            // during setText already see the matching step.
            updateStep(parseDisplayValue(text));
        }
        editText.setText(text);
        if (!TextUtils.isEmpty(editText.getText())) {
            // Places the cursor after the last character; empty text is skipped.
            Selection.setSelection(editText.getText(), editText.getText().length());
        }
        postShrink();
    }

    /**
     * Does nothing unless both the flag and an updater are set; a null step from the updater keeps
     * the current one.
     */
    private void updateStep(double price) {
        if (options.adjustStepWhenPriceUpdate && options.stepUpdater != null) {
            Contract.Step incomingStep = options.stepUpdater.updateStepByPrice(price);
            if (incomingStep != null) {
                options.step = incomingStep;
            }
        }
    }

    private void onClickReduce() {
        boolean isInterestFuturePrice = isInterestFuturePrice();
        String originString = editText.getText().toString();
        // An empty field with a fetcher starts from the fetched price; otherwise the parsed text
        // is used.
        double displayValue = TextUtils.isEmpty(originString) && increaseOrReduceInitPriceFetcher != null ?
                increaseOrReduceInitPriceFetcher.getInitPrice() :
                getDisplayValue();
        updateStep(displayValue);
        // minForClickReduce, when set, replaces min as the lower bound for button stepping.
        double floor = options.min;
        if (options.minForClickReduce != null) {
            floor = options.minForClickReduce;
        }
        double reducedResultNum;
        // Below floor + unit nothing is changed, but the listeners below are still notified unless
        // a long press is active.
        if (displayValue >= floor + options.step.getReduceUnit()) {
            // Built from Double.toString so the BigDecimal holds the short decimal form instead of
            // the exact binary expansion of the double.
            BigDecimal bdNum = new BigDecimal(Double.toString(displayValue));
            /**
             * use reduced price step
             */
            BigDecimal bdUnit = new BigDecimal(Double.toString(options.step.getReduceUnit()));
            // A zero unit returns before dividing and notifies no listener.
            if (bdUnit.compareTo(BigDecimal.ZERO) == 0) {
                return;
            }
            BigDecimal remainder = bdNum.divideToIntegralValue(bdUnit);
            // Snaps down to the unit grid: 10.07 with a unit of 0.05 gives 201 × 0.05 = 10.05, and
            // since 10.07 > 10.05 the result is 10.05. A value already on the grid, 10.05, instead
            // drops by the mechanical unit, to 10.00 if that unit is 0.05, or falls back to floor
            // when that would go below it.
            double remainderNum = bdUnit.multiply(remainder).doubleValue();
            /**
             * compatible with two different price intervals
             */
            reducedResultNum = displayValue > remainderNum ? remainderNum :
                    (remainderNum >= floor + options.step.getMechanicalReduceUnit()
                            ? remainderNum - options.step.getMechanicalReduceUnit()
                            : floor);
            // The step is re-derived at the new value so that a different price interval supplies
            // the unit and precision used to format it.
            updateStep(reducedResultNum);
            if (isInterestFuturePrice) {
                setText(FutureUtils.formatInterestFuturePrice(reducedResultNum, false));
            } else {
                // Formats with the reduce unit and precision; the value is rounded again unless
                // ignoreStepWhenUpdate is set.
                setNum(reducedResultNum, false, options.isDecimalByStep);
            }
        }
        // Listeners are not notified for the repeated clicks of a long press.
        if (options.isLongPressing) {
            return;
        }
        if (btnModifyListener != null) {
            btnModifyListener.onClickReduce();
        }
        for (OnBtnModifyListener listener : btnModifyListeners) {
            if (listener != null) {
                listener.onClickReduce();
            }
        }
    }

    /**
     * Interest-future values use FutureUtils formatting; other values use as many decimals as the
     * unit itself has.
     */
    public String getIncreaseUnitString() {
        double value = options.step.getIncreaseUnit();
        if (isInterestFuturePrice()) {
            return FutureUtils.formatInterestFuturePrice(value, false);
        }
        return NumberUtil.formatPrice(value, NumberUtil.decimalPrecision(value));
    }

    /**
     * The precision comes from the increase unit, not from the value passed in.
     */
    public String getFormattedString(double value) {
        if (isInterestFuturePrice()) {
            return FutureUtils.formatInterestFuturePrice(value, false);
        }
        return NumberUtil.formatPrice(value, NumberUtil.decimalPrecision(options.step.getIncreaseUnit()));
    }

    private void onClickIncrease() {
        boolean isInterestFuturePrice = isInterestFuturePrice();
        String originString = editText.getText().toString();
        double displayValue = TextUtils.isEmpty(originString) && increaseOrReduceInitPriceFetcher != null ?
                increaseOrReduceInitPriceFetcher.getInitPrice() :
                getDisplayValue();
        updateStep(displayValue);
        double ceil = options.max;
        if (options.maxForClickIncrease != null) {
            ceil = options.maxForClickIncrease;
        }

        // maxForClickIncrease, when set, replaces max as the ceiling; above ceil minus unit
        // nothing changes, but listeners are still notified.
        if (displayValue <= ceil - options.step.getIncreaseUnit()) {
            BigDecimal bdNum = new BigDecimal(Double.toString(displayValue));

            /**
             * use increase price step
             */
            BigDecimal bdUnit = new BigDecimal(Double.toString(options.step.getIncreaseUnit()));
            if (bdUnit.compareTo(BigDecimal.ZERO) == 0) {
                return;
            }
            BigDecimal remainder = bdNum.divideToIntegralValue(bdUnit);
            // Floors to the unit grid, then adds the mechanical unit in BigDecimal: 10.07 with
            // units of 0.05 gives 10.05 + 0.05 = 10.10. Near the top, where one mechanical step
            // would pass ceil, the result is ceil itself.
            BigDecimal remainderNum = bdUnit.multiply(remainder);

            /**
             * compatible with two different price intervals
             */
            double increasedResultNum = displayValue <= ceil - options.step.getMechanicalIncreaseUnit()
                    ? remainderNum.add(new BigDecimal(Double.toString(options.step.getMechanicalIncreaseUnit()))).doubleValue()
                    : ceil;
            updateStep(increasedResultNum);
            if (isInterestFuturePrice) {
                setText(FutureUtils.formatInterestFuturePrice(increasedResultNum, false));
            } else {
                // Formats with the increase unit and precision.
                setNum(increasedResultNum, true, options.isDecimalByStep);
            }
        }
        if (options.isLongPressing) {
            return;
        }
        if (btnModifyListener != null) {
            btnModifyListener.onClickIncrease();
        }
        for (OnBtnModifyListener listener : btnModifyListeners) {
            if (listener != null) {
                listener.onClickIncrease();
            }
        }
    }

    private void setOnClickListener() {
        btnReduce.setOnClickListener(v -> onClickReduce());
        btnIncrease.setOnClickListener(v -> onClickIncrease());
        // Each onLongPress performs a real click, so held presses go through the same handlers and
        // bounds as single taps.
        LongPressUtil.LongPressPerformClickACC(btnReduce, new LongPressUtil.LongPressListener() {
            @Override
            public void onLongPress() {
                btnReduce.performClick();
            }

            @Override
            public void onLongPressStarted() {
                // Watchers registered through addTextChangedListener are removed for the hold,
                // which also stops the step watcher added in init; validation and the internal
                // watchers stay attached.
                options.isLongPressing = true;
                for (TextWatcher watcher : watchers) {
                    editText.removeTextChangedListener(watcher);
                }
                if (startLongClickListener != null) {
                    startLongClickListener.onReduceStarted();
                }
                for (OnLongClickStartedListener listener : startLongClickListeners) {
                    listener.onReduceStarted();
                }
            }

            @Override
            public void onLongPressCancel() {
                // The removed watchers are added back after the hold ends, now at the end of the
                // edit text's watcher list.
                options.isLongPressing = false;
                for (TextWatcher watcher : watchers) {
                    editText.addTextChangedListener(watcher);
                }
                if (cancelLongClickListener != null) {
                    cancelLongClickListener.onReduceCancelled();
                }
                for (OnLongClickCancelledListener listener : cancelLongClickListeners) {
                    listener.onReduceCancelled();
                }
            }
        });

        LongPressUtil.LongPressPerformClickACC(btnIncrease, new LongPressUtil.LongPressListener() {
            @Override
            public void onLongPress() {
                btnIncrease.performClick();
            }

            @Override
            public void onLongPressStarted() {
                options.isLongPressing = true;
                for (TextWatcher watcher : watchers) {
                    editText.removeTextChangedListener(watcher);
                }
                if (startLongClickListener != null) {
                    startLongClickListener.onIncreaseStarted();
                }
                for (OnLongClickStartedListener listener : startLongClickListeners) {
                    listener.onIncreaseStarted();
                }
            }

            @Override
            public void onLongPressCancel() {
                options.isLongPressing = false;
                for (TextWatcher watcher : watchers) {
                    editText.addTextChangedListener(watcher);
                }
                if (cancelLongClickListener != null) {
                    cancelLongClickListener.onIncreaseCancelled();
                }
                for (OnLongClickCancelledListener listener : cancelLongClickListeners) {
                    listener.onIncreaseCancelled();
                }
            }
        });
    }

    /**
     * Reports the text invalid when the value is outside min to max or has more decimals than the
     * reduce step allows; it never flags anything while ignoreStepWhenUpdate is set.
     */
    public ValidTextWatcher numRangeValidateWatcher = new ValidTextWatcher() {
        @Override
        protected boolean invalid(Editable s) {
            if (options.ignoreStepWhenUpdate) {
                return false;
            }
            double inputNum = getDisplayValue();
            return inputNum > options.max || inputNum < options.min || isTextInvalid();
        }
    };

    private boolean isTextInvalid() {
        // Validated against the reduce-step precision, regardless of which button was used.
        return !NumberUtil.isDecimalValid(editText.getText().toString(), options.step.getReduceStep());
    }


    @Override
    public void setOnFocusChangeListener(OnFocusChangeListener l) {
        // Forwards to the edit text, so the listener sees the editor's focus and not this
        // container's.
        editText.setOnFocusChangeListener(l);
    }

    public void addTextChangedListener(TextWatcher watcher) {
        // Recorded in watchers so the long-press handlers can detach and reattach it.
        editText.addTextChangedListener(watcher);
        watchers.add(watcher);
    }

    public int getNumberInt() {
        // Casts to int, dropping the fractional part, so 12.9 gives 12.
        return (int) (getDisplayValue() * 100 / 100.0);
    }

    public float getNumberFloat() {
        // Parses the raw text as a float without the interest-future handling of getDisplayValue.
        return NumberUtil.parseFloat(editText.getText().toString());
    }

    public String getRawDisplayValueString() {
        return editText.getText().toString();
    }

    public double getDisplayValue() {
        String displayValue = editText.getText().toString();
        return parseDisplayValue(displayValue);
    }

    /**
     * Text containing an apostrophe is read with FutureUtils as an interest-future price; anything
     * else goes to NumberUtil.parseDouble.
     */
    public static double parseDisplayValue(String displayValue) {
        if (!TextUtils.isEmpty(displayValue) && displayValue.contains("'")) {
            return FutureUtils.fromInterestFuturePrice(displayValue);
        }
        return NumberUtil.parseDouble(displayValue);
    }

    public String getDisplayValueString() {
        double displayValue = getDisplayValue();
        // Uses Double.toString, so small or large values come out in exponent form, for example
        // 0.0001 gives "1.0E-4".
        return Double.toString(displayValue);
    }

    public boolean isInterestFuturePrice() {
        String displayValue = editText.getText().toString();
        // Always false while PercentOptions is active; otherwise the option flag, or text that
        // contains an apostrophe and that FutureUtils accepts, makes it true.
        return this.options != PercentOptions && (options.isInterestFuture || !TextUtils.isEmpty(displayValue) && displayValue.contains("'") && FutureUtils.isInterestPriceValid(displayValue));
    }

    public void setInputEnabled(boolean enabled) {
        // Hides both buttons and makes the editor non-focusable without a cursor or automatic soft
        // input, leaving a read-only display.
        ViewUtil.setVisibleOrGone(btnIncrease, enabled);
        ViewUtil.setVisibleOrGone(btnReduce, enabled);
        ViewUtil.setEnabled(contentView, enabled);
        ViewUtil.setEnabled(editText, enabled);
        editText.setFocusable(enabled);
        editText.setCursorVisible(enabled);
        KeyboardUtil.setAutoShowSoftInputEnable(enabled, editText);
    }

    public void showQuickChangeLabels(boolean isVisible) {
        ViewUtil.setVisibleOrGone(btnIncrease, isVisible);
        ViewUtil.setVisibleOrGone(btnReduce, isVisible);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        postShrink();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        postShrink();
    }

    public final void setHint(CharSequence hint) {
        editText.setHint(hint);
        postShrink();
    }

    public final void setHint(int resId) {
        editText.setHint(resId);
        postShrink();
    }

    public boolean isEmpty() {
        // Counts as empty when the edit text is not shown, has no text, or its value parses to
        // exactly 0.
        return !editText.isShown() || ViewUtil.isEmpty(editText) || getDisplayValue() == 0;
    }

    public void setEditTextGravity(int gravity) {
        editText.setGravity(gravity);
        // The mask drops the relative-direction bit, so Gravity.END and Gravity.RIGHT both
        // match here.
        if ((gravity & Gravity.HORIZONTAL_GRAVITY_MASK) == Gravity.RIGHT) {
            // end or right gravity
            editorPrefix.setGravity(Gravity.END | Gravity.CENTER_VERTICAL);
        } else {
            // Any other horizontal gravity centers the prefix text.
            editorPrefix.setGravity(Gravity.CENTER);
        }
    }

    public void addOnBtnModifyListener(OnBtnModifyListener listener) {
        btnModifyListeners.add(listener);
    }

    public void addOnCancelLongClickListener(OnLongClickCancelledListener listener) {
        cancelLongClickListeners.add(listener);
    }

    public void addOnStartLongClickListener(OnLongClickStartedListener listener) {
        startLongClickListeners.add(listener);
    }

    public boolean isAdjustStepWhenPriceUpdate() {
        return options.adjustStepWhenPriceUpdate;
    }

    public void setAdjustStepWhenPriceUpdate(boolean adjustStepWhenPriceUpdate) {
        getPrimaryEditorOptions().adjustStepWhenPriceUpdate = adjustStepWhenPriceUpdate;
    }

    public StepUpdater getStepUpdater() {
        return options.stepUpdater;
    }

    public void setStepUpdater(StepUpdater stepUpdater) {
        getPrimaryEditorOptions().stepUpdater = stepUpdater;
    }

    public boolean isInterestFuture() {
        return options.isInterestFuture;
    }

    public void setInterestFuture(boolean interestFuture) {
        getPrimaryEditorOptions().isInterestFuture = interestFuture;
    }

    private AdjustNumEditorOptions getPrimaryEditorOptions() {
        //目前要求设置的参数只能在 primary editor 中
        if (options == PercentOptions) {
            return (AdjustNumEditorOptions) getTag();
        }
        return options;
    }

    public boolean isDecimalByStep() {
        return options.isDecimalByStep;
    }

    public void setDecimalByStep(boolean decimalByStep) {
        getPrimaryEditorOptions().isDecimalByStep = decimalByStep;
    }

    public boolean isIgnoreStepWhenUpdate() {
        return options.ignoreStepWhenUpdate;
    }

    public void setIgnoreStepWhenUpdate(boolean ignoreStepWhenUpdate) {
        getPrimaryEditorOptions().ignoreStepWhenUpdate = ignoreStepWhenUpdate;
    }

    public Contract.Step getStep() {
        return options.step;
    }

    public void setStep(Contract.Step step) {
        getPrimaryEditorOptions().step = step;
    }

    public double getMin() {
        return options.min;
    }

    public void setMin(double min) {
        getPrimaryEditorOptions().min = min;
    }

    /**
     * Pass null to fall back to min as the floor for the reduce button.
     */
    public void setMinForClickReduce(Double minForClickReduce) {
        getPrimaryEditorOptions().minForClickReduce = minForClickReduce;
    }

    public double getMax() {
        return options.max;
    }

    /**
     * Pass null to fall back to max as the ceiling for the increase button.
     */
    public void setMaxForClickIncrease(Double maxForClickIncrease) {
        getPrimaryEditorOptions().maxForClickIncrease = maxForClickIncrease;
    }

    public void setMax(double max) {
        getPrimaryEditorOptions().max = max;
    }


    public boolean isAutoShrinkSizeWhenHintTooLong() {
        return options.autoShrinkSizeWhenHintTooLong;
    }

    public EditText getEditText() {
        return this.editText;
    }

    public void setIncreaseOrReduceInitPriceFetcher(IncreaseOrReduceInitPriceFetcher increaseOrReduceInitPriceFetcher) {
        this.increaseOrReduceInitPriceFetcher = increaseOrReduceInitPriceFetcher;
    }

    public interface StepUpdater {
        Contract.Step updateStepByPrice(double curDisplayValue);
    }

    public interface OnBtnModifyListener {
        void onClickIncrease();

        void onClickReduce();
    }

    public void setBtnModifyListener(OnBtnModifyListener listener) {
        this.btnModifyListener = listener;
    }

    public void setCancelLongClickListener(OnLongClickCancelledListener cancelLongClickListener) {
        this.cancelLongClickListener = cancelLongClickListener;
    }

    public void setStartLongClickListener(OnLongClickStartedListener startLongClickListener) {
        this.startLongClickListener = startLongClickListener;
    }

    public interface OnLongClickCancelledListener {
        void onIncreaseCancelled();

        void onReduceCancelled();
    }

    public interface OnLongClickStartedListener {
        void onIncreaseStarted();

        void onReduceStarted();
    }

    public interface IncreaseOrReduceInitPriceFetcher {
        double getInitPrice();
    }




    public void enableEditorSuffix(boolean enabled) {
        // Writes to the current options, which may be the shared PercentOptions.
        options.isSuffixEnabled = enabled;
        updateSuffixState();
    }

    public void updateSuffixState() {
        updateSuffixState(false, false);
    }

    /**
     * With forceUpdate the given visibility is applied directly, bypassing every check below and
     * leaving text and position unchanged.
     */
    public void updateSuffixState(boolean forceUpdate, boolean visibility) {
        if (forceUpdate) {
            if (visibility) {
                editorSuffix.setVisibility(VISIBLE);
            } else {
                editorSuffix.setVisibility(GONE);
            }
            return;
        }

        // The suffix shows only while the editor is not focused, is visible, is laid out and has
        // text; any failed condition hides it.
        if (!options.isSuffixEnabled || TextUtils.isEmpty(options.suffix) || TextUtils.isEmpty(editText.getText().toString())
                || !editText.isShown() || editText.getWidth() <= 0 || editText.hasFocus()) {
            editorSuffix.setVisibility(GONE);
            return;
        }
        editorSuffix.setText(options.suffix);

        // Right-aligned text ends at the content edge, so the suffix's left margin is placed at
        // width minus end padding.
        if ((editText.getGravity() & Gravity.HORIZONTAL_GRAVITY_MASK) == Gravity.RIGHT) {
            if (editorSuffix.getLayoutParams() instanceof MarginLayoutParams) {
                ((MarginLayoutParams) editorSuffix.getLayoutParams())
                        .leftMargin = editText.getWidth() - editText.getPaddingEnd();
            }
            editorSuffix.setVisibility(VISIBLE);
        } else {
            Paint textPaint = new Paint(editText.getPaint());
            String text = editText.getText().toString();
            // Centered text ends near half the width plus half the text width; a 200 px editor
            // with 60 px of text puts the suffix at 130 px, and it is hidden when that passes the
            // content edge.
            float centerMargin = editText.getWidth() / 2f + textPaint.measureText(text) / 2;
            if (centerMargin > editText.getWidth() - editText.getPaddingEnd()) {
                editorSuffix.setVisibility(GONE);
            } else {
                if (editorSuffix.getLayoutParams() instanceof MarginLayoutParams) {
                    ((MarginLayoutParams) editorSuffix.getLayoutParams())
                            .leftMargin = (int) (centerMargin);
                }
                editorSuffix.setVisibility(VISIBLE);
            }
        }
    }

    public void updatePrefixState() {
        // Hidden when the layout has no prefix view, no prefix is set, or the field is empty.
        if (editorPrefix == null || options.prefix == null || editText.getText().toString().isEmpty()) {
            if (editorPrefix != null) {
                editorPrefix.setVisibility(GONE);
            }
        } else {
            editorPrefix.setVisibility(VISIBLE);
            Paint textPaint = new Paint(editText.getPaint());
            String text = editText.getText().toString();
            // Right padding of the end padding plus the measured text width, for example 12 + 48 =
            // 60 px, keeps the prefix clear of the typed text.
            float paddingRight = editText.getPaddingEnd() + textPaint.measureText(text);
            editorPrefix.setPadding(0, 0, (int) paddingRight, 0);
        }
    }

    public void setSuffix(String suffix) {
        options.suffix = suffix;
        updateSuffixState();
    }

    public void setPrefix(String prefix) {
        // Layouts without a prefix view ignore the call and leave options.prefix unchanged.
        if(editorPrefix == null)return;
        options.prefix = prefix;
        editorPrefix.setTypeface(ResourceUtil.getMediumFont(editorPrefix.getContext()));
        editorPrefix.setText(prefix);
        ViewUtil.setVisibleOrGone(editorPrefix, prefix != null);
        updatePrefixState();
    }

    public String getPrefix(){
        // Returns an empty string whenever the prefix view is hidden, even if a prefix is stored.
        if(ViewUtil.isVisible(editorPrefix)){
            return editorPrefix.getText().toString();
        }
        return "";
    }

    public AdjustNumEditorOptions getOptions() {
        return options;
    }

    public void setOptions(AdjustNumEditorOptions options) {
        // No refresh happens here; callers must re-apply the text or the suffix state for the new
        // options to show.
        this.options = options;
    }

    public void enablePrimaryOptionsIfAppropriate() {
        // Restores the primary options kept in the tag by init; it has no effect unless the shared
        // PercentOptions is current.
        if (options == PercentOptions) {
            options = (AdjustNumEditorOptions) getTag();
        }
    }

    static {
        // Runs once at class initialization, after the PercentOptions field is created and before
        // any widget is constructed; the updater always returns the default step, and the range is
        // 0 to 100 with a "%" suffix.
        PercentOptions.adjustStepWhenPriceUpdate = false;
        PercentOptions.stepUpdater = price -> Contract.Step.DEFAULT;
        PercentOptions.isInterestFuture = false;
        PercentOptions.isDecimalByStep = false;
        PercentOptions.ignoreStepWhenUpdate = false;
        PercentOptions.step = Contract.Step.DEFAULT;
        PercentOptions.min = 0;
        PercentOptions.max = 100;
        PercentOptions.autoShrinkSizeWhenHintTooLong = false;
        PercentOptions.srcEditTextSize = 0;
        PercentOptions.isLongPressing = false;
        PercentOptions.suffix = "%";
        PercentOptions.isSuffixEnabled = true;
    }
}
