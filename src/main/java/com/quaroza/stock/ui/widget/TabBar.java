/*
 * Draws a horizontal row of text tabs, each inflated from one item layout, with an optional
 * indicator under the selected tab, and tracks which tab is selected. The constructor reads
 * styling and up to seven titles from XML, then initTabs builds the views. Later changes to
 * titles, count, layout mode or text size remove the old container and call initTabs again, and
 * currentSelectedPosition is kept across these rebuilds. Selection always goes through
 * setCurrentTab, which sets selected state, indicator visibility, weight and size. Clicks reach
 * onClick through each text view's integer tag and then either drive a bound ViewPager, whose
 * page-change listener calls setCurrentTab, or call it directly. tabArray holds titles, while
 * tabGroup and indicators hold one view per built tab, all indexed by position, so tabArray may be
 * longer than tabGroup.
 */
package com.quaroza.stock.ui.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.widget.TextViewCompat;
import androidx.viewpager.widget.ViewPager;

import base.stock.drawable.BlackGoldenTextSpanKt;
import base.stock.tools.LanguageUtil;
import base.stock.tools.ResourceUtil;
import base.stock.tools.data.CollectionUtil;
import base.stock.tools.hardware.DensityUtil;
import base.stock.tools.view.ViewUtil;

import com.quaroza.common.ui.R;
import com.quaroza.stock.ui.drawable.BlackGradientDrawableWrapper;
import com.quaroza.stock.utils.UIUtils;

import java.util.Arrays;
import java.util.List;

/**
 * Handles clicks on its own tab text views; the three mode constants choose how initTabs sizes
 * each item.
 */
public class TabBar extends RelativeLayout implements View.OnClickListener {
    public static final int EQUAL_WIDTH_MODE = 1;
    public static final int EQUAL_PADDING_MODE = 2;
    public static final int FLOW_MODE = 3;
    /**
     * Read only inside initTabs, so a new value needs a rebuild, which setMyLayoutMode performs.
     */
    private int myLayoutMode = EQUAL_WIDTH_MODE;

    /**
     * Not reset or clamped when tabs are rebuilt or their count shrinks; initTabs re-applies it to
     * the fresh views.
     */
    private int currentSelectedPosition = 0;
    private boolean widthWrap;
    private int tabCount;
    private ColorStateList textColor;
    private boolean textSizeAuto;
    private float textSize;
    private float selectedTextSize;
    private float textPadding;
    private int textStyle; // 0 for normal, 1 for bold
    private String[] tabArray;
    private float scrollWidth; // fixed measured width when non-zero
    private boolean withIndicator;

    /**
     * One text view and one indicator per built tab, indexed by position; both stay null when the
     * edit-mode early return skips initTabs.
     */
    private TextView[] tabGroup;
    private View[] indicators;
    /**
     * When false, tapping the already selected tab does not notify tabSelectedListener.
     */
    private boolean reselectEnabled;
    private ViewPager mViewPager;

    /**
     * Width given to every tab's text view; the default -1 has the value of
     * LayoutParams.MATCH_PARENT.
     */
    private int textLayoutWidth = -1;

    /**
     * Zero means no resource, so the item layout's own text background and the default indicator
     * drawable are kept.
     */
    private int textBackgroundRes = 0;
    private int indicatorBackgroundRes = 0;

    private int textMarginStart = 0;
    private int textMarginTop = 0;
    private int textMarginEnd = 0;
    private int textMarginBottom = 0;

    private int textPaddingStart = 0;
    private int textPaddingTop = 0;
    private int textPaddingEnd = 0;
    private int textPaddingBottom = 0;

    /**
     * Width of the Space placed between tabs, used in FLOW_MODE only.
     */
    private float tabGap = 0;
    private boolean isMediumFont;

    /**
     * Read only inside initTabs, so setting it takes effect at the next rebuild.
     */
    private boolean drawBorder;

    public TabBar(Context context) {
        this(context, null);
    }

    public TabBar(Context context, AttributeSet attrs) {
        super(context, attrs);

        // In the layout editor nothing is read or built, and tabGroup stays null.
        if (isInEditMode()) return;

        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.TabBar, 0, 0);
        widthWrap = typedArray.getBoolean(R.styleable.TabBar_widthWrap, false);
        tabCount = typedArray.getInteger(R.styleable.TabBar_tab_count, getResources().getInteger(R.integer.tab_bar_tab_count));
        // Default colours, replaced only when the attribute is present.
        textColor = ResourceUtil.getColorStateList(context, R.color.selector_text_color_b34);
        if (typedArray.hasValue(R.styleable.TabBar_text_color)) {
            textColor = typedArray.getColorStateList(R.styleable.TabBar_text_color);
        }
        textSizeAuto = typedArray.getBoolean(R.styleable.TabBar_text_size_auto, true);
        textSize = typedArray.getDimension(R.styleable.TabBar_text_size, getResources().getDimension(R.dimen.tab_bar_text));
        // Falls back to the same dimension as textSize, so by default the selected tab does not
        // change size.
        selectedTextSize = typedArray.getDimension(R.styleable.TabBar_selected_text_size, getResources().getDimension(R.dimen.tab_bar_text));
        textPadding = typedArray.getDimension(R.styleable.TabBar_text_padding, 0);
        textStyle = typedArray.getInt(R.styleable.TabBar_text_style, 0);
        // At least seven slots because all seven title attributes are always read; with tab_count
        // 3, slots 3 to 6 can still hold XML titles but get no views.
        tabArray = new String[Math.max(tabCount, 7)];
        tabArray[0] = typedArray.getString(R.styleable.TabBar_text_1);
        tabArray[1] = typedArray.getString(R.styleable.TabBar_text_2);
        tabArray[2] = typedArray.getString(R.styleable.TabBar_text_3);
        tabArray[3] = typedArray.getString(R.styleable.TabBar_text_4);
        tabArray[4] = typedArray.getString(R.styleable.TabBar_text_5);
        tabArray[5] = typedArray.getString(R.styleable.TabBar_text_6);
        tabArray[6] = typedArray.getString(R.styleable.TabBar_text_7);
        scrollWidth = typedArray.getDimension(R.styleable.TabBar_scroll_width, 0);
        withIndicator = typedArray.getBoolean(R.styleable.TabBar_with_indicator, false);
        reselectEnabled = typedArray.getBoolean(R.styleable.TabBar_reselectEnabled, false);

        // getLayoutDimension also accepts match_parent and wrap_content for this attribute.
        textLayoutWidth = typedArray.getLayoutDimension(R.styleable.TabBar_text_layoutWidth, textLayoutWidth);
        textBackgroundRes = typedArray.getResourceId(R.styleable.TabBar_text_background, textBackgroundRes);
        indicatorBackgroundRes = typedArray.getResourceId(R.styleable.TabBar_indicator_background, indicatorBackgroundRes);

        textMarginStart = (int) typedArray.getDimension(R.styleable.TabBar_text_marginStart, textMarginStart);
        textMarginTop = (int) typedArray.getDimension(R.styleable.TabBar_text_marginTop, textMarginTop);
        textMarginEnd = (int) typedArray.getDimension(R.styleable.TabBar_text_marginEnd, textMarginEnd);
        textMarginBottom = (int) typedArray.getDimension(R.styleable.TabBar_text_marginBottom, textMarginBottom);


        textPaddingStart = (int) typedArray.getDimension(R.styleable.TabBar_text_paddingStart, textPaddingStart);
        textPaddingTop = (int) typedArray.getDimension(R.styleable.TabBar_text_paddingTop, textPaddingTop);
        textPaddingEnd = (int) typedArray.getDimension(R.styleable.TabBar_text_paddingEnd, textPaddingEnd);
        textPaddingBottom = (int) typedArray.getDimension(R.styleable.TabBar_text_paddingBottom, textPaddingBottom);

        // Default gap is 24dp converted to pixels.
        tabGap = typedArray.getDimension(R.styleable.TabBar_tab_gap, DensityUtil.dp2px(getContext(), 24.0F));

        typedArray.recycle();

        // A second read against the TextView styleable picks up the medium-font flag, which
        // defaults to on.
        typedArray = context.obtainStyledAttributes(attrs, R.styleable.TextView);
        isMediumFont = typedArray.getBoolean(R.styleable.TextView_layout_stock_medium_text, true);
        typedArray.recycle();

        // Builds the tabs and applies the initial selection, position 0.
        initTabs();
    }

    public int getCurrentSelectedPosition() {
        return currentSelectedPosition;
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // A non-zero scrollWidth replaces whatever width the parent offered with an exact width;
        // height is measured normally.
        if (scrollWidth != 0) {
            super.onMeasure(
                    MeasureSpec.makeMeasureSpec((int) scrollWidth,
                            MeasureSpec.EXACTLY),
                    heightMeasureSpec);
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    private void initTabs() {

        // Each call adds a new container, so callers first remove the old one through
        // removeAllTabView.
        SmartSplitLayout tabContainer = new SmartSplitLayout(getContext());
        tabContainer.setLayoutParams(new ViewGroup.LayoutParams(
                widthWrap ? LayoutParams.WRAP_CONTENT : LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT));
        // Viewport filling is turned on only for EQUAL_PADDING_MODE.
        tabContainer.setFillViewport(myLayoutMode == EQUAL_PADDING_MODE);
        addView(tabContainer);
        LinearLayout.LayoutParams layoutParams;

        tabGroup = new TextView[tabCount];
        indicators = new View[tabCount];
        // The drawable is resolved once, and the same instance is set as the background of every
        // tab's indicator.
        Drawable indicatorDrawable = null;
        if (withIndicator) {
            if (indicatorBackgroundRes != 0) {
                indicatorDrawable = ResourceUtil.getDrawable(getContext(), indicatorBackgroundRes);
            } else {
                indicatorDrawable =
                        ResourceUtil.getDrawable(getContext(), R.drawable.bg_tab_bar_bottom_indicator_b34);
                if (indicatorDrawable != null) {
                    // Only the default indicator is wrapped for the black theme; a custom
                    // indicator resource is used as it is.
                    if (ResourceUtil.isBlackTheme(getContext())) {
                        indicatorDrawable = new BlackGradientDrawableWrapper(indicatorDrawable);
                    }
                }
            }

        }
        for (int i = 0; i < tabCount; ++i) {
            View tabItem = LayoutInflater.from(getContext())
                    .inflate(R.layout.tab_bar_item, tabContainer, false);

            AppCompatTextView textView = tabItem.findViewById(R.id.text_tab_item);
            View indicator = tabItem.findViewById(R.id.indicator_tab_item);
            // Without indicators the view is hidden; with them it gets the shared drawable when
            // one resolved.
            if (!withIndicator && indicator != null) {
                indicator.setVisibility(GONE);
            } else {
                if (indicatorDrawable != null) {
                    indicator.setBackground(indicatorDrawable);
                }
            }

            // The padded and flow modes let each item wrap its text and add textPadding on both
            // sides; any other mode value gives zero width with weight 1, which splits the width
            // equally.
            if (myLayoutMode == EQUAL_PADDING_MODE || myLayoutMode == FLOW_MODE) {
                layoutParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                        LayoutParams.MATCH_PARENT);
                tabItem.setLayoutParams(layoutParams);
                if (textPadding > 0) {
                    tabItem.setPadding((int) textPadding, 0, (int) textPadding, 0);
                }
            } else {
                LinearLayout.LayoutParams itemParams = new LinearLayout.LayoutParams(
                        0, LayoutParams.MATCH_PARENT);
                itemParams.weight = 1;
                tabItem.setLayoutParams(itemParams);
            }


            // The first and last items get their own border drawables and the rest get the middle
            // one; a single tab counts as the first.
            if (drawBorder) {
                if (i == 0) {
                    tabItem.setBackground(ResourceUtil.getDrawable(getContext(),
                            R.drawable.tab_bar_border_first_item));

                } else {
                    if (i == tabCount - 1) {
                        tabItem.setBackground(ResourceUtil.getDrawable(getContext(),
                                R.drawable.tab_bar_border_last_item));
                    } else {
                        tabItem.setBackground(ResourceUtil.getDrawable(getContext(),
                                R.drawable.tab_bar_border_item));
                    }
                }
            }


            // Size and margins are changed in place on the params that came from the item layout.
            if (textView.getLayoutParams() != null) {
                textView.getLayoutParams().width = textLayoutWidth;

                if (textView.getLayoutParams() instanceof MarginLayoutParams) {
                    MarginLayoutParams params = (MarginLayoutParams) textView.getLayoutParams();
                    params.setMargins(textMarginStart, textMarginTop, textMarginEnd, textMarginBottom);
                }
            }

            if (textBackgroundRes != 0) {
                textView.setBackgroundResource(textBackgroundRes);
            }

            textView.setPadding(textPaddingStart, textPaddingTop, textPaddingEnd, textPaddingBottom);


            if (isMediumFont) {
                textView.setTypeface(ResourceUtil.getMediumFont(getContext()));
            }
            textView.setGravity(Gravity.CENTER);
            // Raw pixels, because textSize was read with getDimension.
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
            textView.setMaxLines(1);

            // Auto-size is first reset to none and then set to shrink uniformly from textSize down
            // to 1px in 1px steps, so long titles fit on their single line.
            if (textSizeAuto) {
                TextViewCompat
                        .setAutoSizeTextTypeWithDefaults
                                (textView,
                                        TextViewCompat.AUTO_SIZE_TEXT_TYPE_NONE);

                TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(textView, 1, (int) textSize, 1
                        , TypedValue.COMPLEX_UNIT_PX);
            }

            if (textColor != null) {
                textView.setTextColor(textColor);
            }
            String tabText = tabArray[i];
            // A missing or empty title shows the tab index instead, so an untitled tab at position
            // 2 reads 2.
            if (TextUtils.isEmpty(tabText)) {
                setTextForBlackGolden(textView, i, String.valueOf(i));
            } else {
                setTextForBlackGolden(textView, i, tabText);
            }

            // onClick reads this integer tag back to find the tab position.
            textView.setTag(i);
            textView.setOnClickListener(this);
            tabContainer.addView(tabItem);

            // Spaces go only between tabs, so three tabs get two gaps of tabGap each.
            if (myLayoutMode == FLOW_MODE && i < tabCount - 1) {
                Space child = new Space(getContext());
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams((int) tabGap, LayoutParams
                        .MATCH_PARENT);
                child.setLayoutParams(params);
                tabContainer.addView(child);
            }

            tabGroup[i] = textView;
            indicators[i] = indicator;
        }

        // Re-applies the kept selection to the new views; if it is now out of range, no tab is
        // marked selected.
        setCurrentTab(currentSelectedPosition);
    }

    /**
     * The selection check is passed as a lambda, so it reads currentSelectedPosition each time it
     * is called rather than capturing the current value.
     */
    public void setTextForBlackGolden(TextView textView, final int position, CharSequence text) {
        BlackGoldenTextSpanKt.setBlackGoldenText(textView, text, () -> currentSelectedPosition == position);
    }


    /**
     * Uses plain string concatenation, so any spans in str are lost.
     */
    public void appendString(int pos, CharSequence str) {
        appendString(pos, str, false);
    }

    /**
     * The suffix goes after the stored title, not the displayed text, so calls replace each other
     * rather than stack: appending " (3)" and then " (4)" to Orders shows Orders (4). A null title
     * starts from the index. Positions past the built tabs are ignored.
     */
    public void appendString(int pos, CharSequence str, boolean useSpanBuilder) {
        if (pos < tabGroup.length) {
            TextView tab = tabGroup[pos];
            String title = tabArray[pos] != null ? tabArray[pos] : String.valueOf(pos);
            if (useSpanBuilder) {
                setTextForBlackGolden(tab, pos, new SpannableStringBuilder(title).append(str));
            } else {
                setTextForBlackGolden(tab, pos, title + str);
            }
        }
    }


    /**
     * Changes one title and rebuilds every tab; empty text and positions beyond tabArray are
     * ignored.
     */
    public void update(int pos, String tab) {
        if (pos < tabArray.length && !TextUtils.isEmpty(tab)) {
            tabArray[pos] = tab;
            removeAllTabView();
            initTabs();
        }
    }

    /**
     * Removes at most one child, the first direct child that is a LinearLayout; the break right
     * after the removal stops the loop before indices shift.
     */
    private void removeAllTabView() {
        for (int index = 0; index < getChildCount(); index++) {
            if (getChildAt(index) instanceof LinearLayout) {
                removeViewAt(index);
                break;
            }
        }
    }

    /**
     * Replaces the titles with a copy of the array, so later edits by the caller do not reach the
     * bar; null or empty input changes nothing.
     */
    public void update(String... tabs) {
        if (tabs != null && tabs.length > 0) {

            tabCount = tabs.length;
            tabArray = tabs.clone();

            removeAllTabView();

            initTabs();
        }
    }

    /**
     * Same as the array form, copying the list into a new array.
     */
    public void update(List<String> tabs) {
        if (tabs != null && tabs.size() > 0) {
            tabCount = tabs.size();
            tabArray = tabs.toArray(new String[tabs.size()]);
            removeAllTabView();
            initTabs();
        }
    }


    /**
     * In English only, switches to the micro text size and rebuilds; in any other language nothing
     * changes.
     */
    public void switchEnMode() {
        if (LanguageUtil.isEnglish()) {
            textSize = getResources().getDimension(R.dimen.text_size_micro);
            removeAllTabView();
            initTabs();
        }
    }

    /**
     * Only stores the value; onMeasure uses it on the next measure pass, which this method does
     * not request.
     */
    public void setScrollWidth(float scrollWidth) {
        this.scrollWidth = scrollWidth;
    }

    /**
     * Compares with tabArray's length, which can exceed the built count. Arrays.copyOf truncates
     * or pads with nulls, and null titles show their index, so growing two titles to four adds
     * tabs reading 2 and 3. A count of zero gives an empty array, which update ignores.
     */
    public void setTabCount(int count) {
        if (tabArray.length != count) {
            String[] newTabArray = Arrays.copyOf(tabArray, count);
            update(newTabArray);
        }
    }

    /**
     * Counts built tab views, not stored titles, and is 0 before any build.
     */
    public int getTabCount() {
        if (tabGroup != null) {
            return tabGroup.length;
        }
        return 0;
    }

    /**
     * Returns empty text only past the end of the array; a stored null comes back as null.
     */
    public String getTabString(int pos) {
        return pos < tabArray.length ? tabArray[pos] : "";
    }

    /**
     * Arrays.asList wraps tabArray itself, so the list is fixed-size and writes through to the
     * stored titles.
     */
    public List<String> getTabs() {
        return Arrays.asList(tabArray);
    }

    public String getSelectedTabString() {
        int pos = getSelectedTab();
        return pos < tabArray.length ? tabArray[pos] : "";
    }

    /**
     * Updates the stored title and the shown text without rebuilding, so the mode, borders and
     * indicators stay as built.
     */
    public void setTabTitle(int tabIndex, String tabTitle) {
        if (tabIndex >= 0 && tabIndex < tabArray.length) {
            tabArray[tabIndex] = tabTitle;
        }
        if (tabIndex >= 0 && tabIndex < tabGroup.length) {
            TextView tab = tabGroup[tabIndex];
            setTextForBlackGolden(tab, tabIndex, tabTitle);
        }
    }

    public void setTabTitle(int tabIndex, int tabTitleRes) {
        String tabTitle = getContext().getString(tabTitleRes);
        setTabTitle(tabIndex, tabTitle);
    }

    /**
     * Selects like setCurrentTab, then tells the listener with fromUser false.
     */
    public void setCurrentTabCallListener(int position) {
        setCurrentTab(position);
        if (tabSelectedListener != null) {
            tabSelectedListener.onSelected(false, position);
        }
    }

    /** Position of the selected tab. */
    public int getCurrentTab() {
        return currentSelectedPosition;
    }

    /**
     * Only upper bounds are checked. Clearing the old view's selected state and setting the new
     * one's gives textColor's state list its selected state.
     */
    public void setCurrentTab(int position) {
        if (currentSelectedPosition < tabGroup.length && position < tabGroup.length) {
            tabGroup[currentSelectedPosition].setSelected(false);
            tabGroup[position].setSelected(true);
            // Indicators are swapped only when enabled: the old one becomes invisible but keeps
            // its space.
            if (withIndicator && currentSelectedPosition < indicators.length
                    && position < indicators.length) {
                indicators[currentSelectedPosition].setVisibility(INVISIBLE);
                indicators[position].setVisibility(VISIBLE);
            }
            // Stored before the loop, which compares each index against the new position.
            currentSelectedPosition = position;
            // Every tab is restyled, not just the two that changed: the selected tab takes
            // selectedTextSize when positive, and the others take textSize. When textStyle is
            // bold, the selected tab is set bold and the others are cleared.
            for (int i = 0; i < tabGroup.length; ++i) {
                if (i == currentSelectedPosition) {
                    if (textStyle == Typeface.BOLD) {
                        UIUtils.setBoldIfLightMode(tabGroup[i], true);
                    }
                    if (selectedTextSize > 0) {
                        ViewUtil.setTextSize(tabGroup[i], selectedTextSize);
                    }
                } else {
                    if (textStyle == Typeface.BOLD) {
                        UIUtils.setBoldIfLightMode(tabGroup[i], false);
                    }
                    ViewUtil.setTextSize(tabGroup[i], textSize);
                }
            }
        }
    }

    /**
     * Waits for the next global layout so tab widths are measured, then scrolls view by the summed
     * widths of the text views before position; Space gaps and item padding are not counted.
     * Position 0 does not scroll. The listener removes itself after its first call.
     */
    public void scrollToPosition(final int position, final View view) {
        getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (position > 0 && position < tabGroup.length) {
                    int x = 0;
                    for (int i = 0; i < position; ++i) {
                        x += tabGroup[i].getWidth();
                    }
                    if (view != null) {
                        view.scrollTo(x, 0);
                    }
                }

                ViewUtil.removeOnGlobalLayoutListener(getViewTreeObserver(), this);
            }
        });
    }

    /**
     * Selects the first tab whose stored title equals tab; an unknown title changes nothing.
     */
    public void setCurrentTab(String tab) {
        if (!CollectionUtil.isEmpty(tabArray)) {
            List<String> list = Arrays.asList(tabArray);
            int pos = list.indexOf(tab);
            if (pos >= 0) {
                setCurrentTab(pos);
            }
        }
    }

    public int getSelectedTab() {
        return currentSelectedPosition;
    }

    private ViewPager.SimpleOnPageChangeListener onPageChangeListener;

    /**
     * Detaches this bar's listener from any previously bound pager, so the old pager stops moving
     * the selection.
     */
    public void setViewPager(ViewPager viewPager) {
        if (mViewPager != null && onPageChangeListener != null) {
            mViewPager.removeOnPageChangeListener(onPageChangeListener);
        }
        mViewPager = viewPager;
        // Each page change selects the matching tab and notifies the listener with fromUser false.
        onPageChangeListener = new ViewPager.SimpleOnPageChangeListener() {
            @Override // ViewPager的page改变Listener
            public void onPageSelected(int position) {
                setCurrentTab(position);
                if (tabSelectedListener != null) {
                    tabSelectedListener.onSelected(false, position);
                }
            }
        };
        mViewPager.addOnPageChangeListener(onPageChangeListener);
    }

    /****************************
     * View Click Listener Event
     ******************************/

    @Override // 点击事件Listener
    public void onClick(View view) {
        // Whether this is a reselect is decided before any state changes.
        int currentPressedTab = (int) view.getTag();
        boolean reselect = (currentPressedTab == currentSelectedPosition);
        if (mViewPager != null) { // 如果绑定ViewPager 则调用ViewPager的setCurrentItem方法
            mViewPager.setCurrentItem(currentPressedTab);
        } else { // 否则直接切换
            setCurrentTab(currentPressedTab);
        }
        // A tap on a different tab always notifies; a tap on the selected tab notifies only when
        // reselectEnabled is set.
        if (tabSelectedListener != null && (reselectEnabled || !reselect)) {
            tabSelectedListener.onSelected(true, currentPressedTab);
        }
    }


    /**
     * fromUser is true only from onClick, including clicks simulated by selectTab; pager changes
     * and setCurrentTabCallListener report false.
     */
    public interface OnTabSelectedListener {
        void onSelected(boolean fromUser, int position);
    }

    private OnTabSelectedListener tabSelectedListener;

    public void setTabSelectedListener(OnTabSelectedListener tabSelectedListener) {
        this.tabSelectedListener = tabSelectedListener;
    }

    public OnTabSelectedListener getTabSelectedListener() {
        return tabSelectedListener;
    }

    public int getMyLayoutMode() {
        return myLayoutMode;
    }

    /**
     * Rebuilds at once so the new mode applies to the current tabs.
     */
    public void setMyLayoutMode(int myLayoutMode) {
        this.myLayoutMode = myLayoutMode;
        removeAllTabView();
        initTabs();

    }

    /**
     * Returns null past the built tabs.
     */
    public TextView getTabView(int index) {
        if (tabGroup.length > index && tabGroup[index] != null) {
            return tabGroup[index];
        }
        return null;
    }

    /**
     * performClick runs onClick synchronously, so reselect is forced on for that one call only.
     * The listener is notified even when pos is already selected, and the previous flag is then
     * restored.
     */
    public void selectTab(int pos) {
        boolean wasReselectEnabled = reselectEnabled;
        reselectEnabled = true;
        if (tabGroup.length > pos && tabGroup[pos] != null) {
            tabGroup[pos].performClick();
        }
        reselectEnabled = wasReselectEnabled;
    }

    public void setReselectEnabled(boolean reselectEnabled) {
        this.reselectEnabled = reselectEnabled;
    }

    /**
     * Compares against the built tab count, not the number of stored titles.
     */
    public boolean isSelectLast() {
        return currentSelectedPosition == getTabCount() - 1;
    }

    /**
     * Only stored; the borders appear at the next rebuild, such as through update or
     * setMyLayoutMode.
     */
    public void drawBorder(boolean drawBorder) {
        this.drawBorder = drawBorder;
    }
}
