/*
 * Shows a list of strings as tag views inflated from mTagResId, styled from XML attributes read
 * once in the constructor. Placement happens inside onMeasure, which measures the children and
 * then either packs them into one line, reserving room for an optional end text and right image,
 * or wraps them into rows; onLayout does nothing, so those positions stand. setTags reuses
 * existing children by index before inflating new ones. Taps reach OnTagClickListener with the
 * tag's index and text, or with -1 and null from the end text.
 */
package com.quaroza.stockdetail.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import base.stock.tools.hardware.DensityUtil;

import com.quaroza.stockdetail.R;

import java.util.List;

public class TagView extends ViewGroup {

    private LayoutInflater mInflater;

    private float mTagSize;
    private int mTagColor;

    private int mBackgroundResId;
    private int mViewPaddingHor;
    private int mViewPaddingVer;
    private int mTagMarginHor;
    private int mTagMarginVer;
    private boolean mCanTagClick;
    private int mRightImageResId;
    private boolean mSingleLine;
    private boolean mShowRightImage;
    private boolean mShowEndText;
    private String endTextString;

    /**
     * Inflated for each tag and for the end text: it must contain a TextView with id tag_text for
     * setTags, and its root must itself be a TextView for the end text cast.
     */
    private int mTagResId;

    private static final int DEFAULT_TEXT_SIZE = 15;
    private static final int DEFAULT_TEXT_COLOR = Color.WHITE;
    private static final int DEFAULT_TEXT_BACKGROUND = R.drawable.bg_card_secondary_round;

    private static final int DEFAULT_VIEW_PADDING_HORIZONTAL = DensityUtil.dp2px(0);
    private static final int DEFAULT_VIEW_PADDING_VERTICAL = DensityUtil.dp2px(0);
    private static final int DEFAULT_TAG_BORDER_HORIZONTAL = DensityUtil.dp2px(9);
    private static final int DEFAULT_TAG_BORDER_VERTICAL = DensityUtil.dp2px(5);

    private static final int DEFAULT_RIGHT_IMAGE = R.drawable.bg_card_secondary_round;
    private static final boolean DEFAULT_SINGLE_LINE = false;
    private static final boolean DEFAULT_SHOW_RIGHT_IMAGE = true;
    private static final boolean DEFAULT_SHOW_END_TEXT = true;
    private static final String DEFAULT_END_TEXT_STRING = " … ";
    private static final int DEFAULT_TAG_RES_ID = R.layout.tag_view;
    private static final boolean DEFAULT_CAN_TAG_CLICK = true;
    /**
     * Compared against a child's view tag; setTags stores each new tag view's index there.
     */
    private static final int TYPE_TEXT_NORMAL = 0x01;
    private static final int DEFAULT_TEXT_COLUMN = 3;

    /**
     * Created lazily by initSingleLineView and kept across measure passes; imageWidth, imageHeight
     * and the endText sizes stay 0 until measured.
     */
    private ImageView imageView = null;
    private int imageWidth;
    private int imageHeight;
    /**
     * Width from the latest onMeasure spec, read by the placement helpers, which run only during
     * onMeasure.
     */
    private int sizeWidth;
    private int endTextWidth = 0;
    private int endTextHeight = 0;
    private TextView endText = null;

    public TagView(Context context) {
        this(context, null);
    }

    public TagView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TagView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mInflater = LayoutInflater.from(context);
        TypedArray a = context.getTheme().obtainStyledAttributes(attrs, R.styleable.TagView, defStyleAttr, defStyleAttr);

        //自定义文字大小
        mTagSize = a.getDimension(R.styleable.TagView_tv_TextSize, DEFAULT_TEXT_SIZE);
        //自定义文字颜色
        mTagColor = a.getColor(R.styleable.TagView_tv_TextColor, DEFAULT_TEXT_COLOR);
        //自定义标签背景
        mBackgroundResId = a.getResourceId(R.styleable.TagView_tv_Background, DEFAULT_TEXT_BACKGROUND);
        //自定义父布局水平边框
        mViewPaddingHor = a.getDimensionPixelSize(R.styleable.TagView_tv_BorderHorizontal, DEFAULT_VIEW_PADDING_HORIZONTAL);
        //自定义父布局垂直边框
        mViewPaddingVer = a.getDimensionPixelSize(R.styleable.TagView_tv_BorderVertical, DEFAULT_VIEW_PADDING_VERTICAL);
        //标签之间水平边框
        mTagMarginHor = a.getDimensionPixelSize(R.styleable.TagView_tv_ItemBorderHorizontal, DEFAULT_TAG_BORDER_HORIZONTAL);
        //标签之间垂直边框
        mTagMarginVer = a.getDimensionPixelSize(R.styleable.TagView_tv_ItemBorderVertical, DEFAULT_TAG_BORDER_VERTICAL);
        //点击子控件是否有效
        mCanTagClick = a.getBoolean(R.styleable.TagView_tv_CanTagClick, DEFAULT_CAN_TAG_CLICK);
        //自定义右侧的图标
        mRightImageResId = a.getResourceId(R.styleable.TagView_tv_RightResId, DEFAULT_RIGHT_IMAGE);
        //控制TagView是否是单行
        mSingleLine = a.getBoolean(R.styleable.TagView_tv_SingleLine, DEFAULT_SINGLE_LINE);
        //控制TagView是否显示右侧的图标
        mShowRightImage = a.getBoolean(R.styleable.TagView_tv_ShowRightImg, DEFAULT_SHOW_RIGHT_IMAGE);
        //控制TagView是否显示右侧的TextView
        mShowEndText = a.getBoolean(R.styleable.TagView_tv_ShowEndText, DEFAULT_SHOW_END_TEXT);
        //控制TagView右侧的TextView的文字
        endTextString = a.getString(R.styleable.TagView_tv_EndText);
        //控制TagViewTagView中子布局
        mTagResId = a.getResourceId(R.styleable.TagView_tv_TagResId, DEFAULT_TAG_RES_ID);

        // The TypedArray must be recycled once read; every attribute has already been copied into
        // fields.
        a.recycle();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // In single-line mode with tag clicks disabled, every touch is intercepted, so neither the
        // tags nor the end text receive it.
        if ((!mCanTagClick && mSingleLine)) {
            return true;
        }
        return super.onInterceptTouchEvent(ev);
    }

    /**
     * Empty: children are placed by child.layout calls made from onMeasure, and nothing here moves
     * them.
     */
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int sizeHeight;

        // 父布局宽度 当前布局高度
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        sizeWidth = MeasureSpec.getSize(widthMeasureSpec);
        // With an EXACTLY height spec of 120px the view is 120 tall whatever the tags need; with
        // AT_MOST or UNSPECIFIED the helper's computed height is used, even past the spec's size.
        sizeHeight = MeasureSpec.getSize(heightMeasureSpec);

        // Both start at 0 and are handed to the helpers, which return the content height.
        int tagTotalHeight = 0;
        int textTotalHeight = 0;

        //测量子控件的尺寸 获得每个子控件的宽高
        measureChildren(widthMeasureSpec, heightMeasureSpec);
        //初始化单行情况的控件
        initSingleLineView(widthMeasureSpec, heightMeasureSpec);
        //计算得到子控件的总高度
        if (mSingleLine) {
            // Returns the height of the single row, bottom padding included.
            textTotalHeight = getSingleTotalHeight(textTotalHeight, tagTotalHeight);
        } else {
            // 多行
            textTotalHeight = getGridTotalHeight(tagTotalHeight);
        }
        //设置当前View的大小
        setMeasuredDimension(sizeWidth, heightMode == MeasureSpec.EXACTLY ? sizeHeight : textTotalHeight);
    }

    /**
     * The image and end-text views are made and added once, and measured on every pass. Their
     * sizes are kept in fields so getSingleTotalHeight can reserve space for them.
     */
    private void initSingleLineView(int widthMeasureSpec, int heightMeasureSpec) {
        // Multi-line mode creates neither view, so imageView and endText stay null and their sizes
        // stay 0.
        if (!mSingleLine) {
            return;
        }
        if (mShowRightImage) {
            if (imageView == null) imageView = new ImageView(getContext());
            imageView.setImageResource(mRightImageResId);
            imageView.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
            imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            // Measured with the parent's specs before being added, so imageWidth is ready for
            // getSingleTotalHeight in this same pass.
            measureChild(imageView, widthMeasureSpec, heightMeasureSpec);
            imageWidth = imageView.getMeasuredWidth();
            imageHeight = imageView.getMeasuredHeight();
            // Added once, after any tags present; adding it again would throw because it already
            // has a parent.
            if (imageView.getParent() == null) addView(imageView);
        }

        if (mShowEndText) {
            if (endText == null) endText = (TextView) mInflater.inflate(mTagResId, null);
            // Styling is applied only with the default tag layout; a custom mTagResId keeps its
            // own look.
            if (mTagResId == DEFAULT_TAG_RES_ID) {
                endText.setBackgroundResource(mBackgroundResId);
                endText.setTextSize(TypedValue.COMPLEX_UNIT_SP, mTagSize);
                endText.setTextColor(mTagColor);
            }
            LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            endText.setLayoutParams(layoutParams);
            // Falls back to DEFAULT_END_TEXT_STRING when the attribute is missing, since getString
            // then gives null, or when it is empty.
            endText.setText(endTextString == null || endTextString.equals("") ? DEFAULT_END_TEXT_STRING : endTextString);
            measureChild(endText, widthMeasureSpec, heightMeasureSpec);
            endTextHeight = endText.getMeasuredHeight();
            endTextWidth = endText.getMeasuredWidth();
            if (endText.getParent() == null) addView(endText);
            // Reassigned on every measure pass; reports position -1 and null text, unlike tags,
            // whose positions start at 0.
            endText.setOnClickListener(view -> {
                if (onTagClickListener != null) {
                    onTagClickListener.onTagClick(-1, null);
                }
            });
        }
    }

    /**
     * Places one row and returns its height. textTotalHeight serves as the running x position and
     * tagTotalHeight as the row's bottom edge. Every child, the image and end text included, moves
     * x, but only children whose tag equals TYPE_TEXT_NORMAL are placed in the loop. After the
     * loop the end text follows the last x position, and the image is pinned to the right edge and
     * centred vertically.
     */
    private int getSingleTotalHeight(int textTotalHeight, int tagTotalHeight) {

        textTotalHeight += mViewPaddingHor;
        //当前已的有childView 的 total width
        int TotalWidth = getTextTotalWidth();
        //如果 total width 比 schedule width 小啊,,,,
        if (TotalWidth < sizeWidth - imageWidth) {
            // The end text stays a child; laid out with no width, it is not seen.
            endTextWidth = 0;
        }
        //所有子控件的高度是相同的
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int childWidth = child.getMeasuredWidth();
            int childHeight = child.getMeasuredHeight();
            // The first child fixes the row bottom for every later child: its height plus
            // mViewPaddingHor.
            if (i == 0) {
                textTotalHeight += childWidth;
                tagTotalHeight = childHeight + mViewPaddingHor;
            } else {
                textTotalHeight += childWidth + mTagMarginHor;
            }
            if (child.getTag() != null && child.getTag().equals(TYPE_TEXT_NORMAL)) {
                // Stops once x plus margin, both paddings, endTextWidth and imageWidth reach
                // sizeWidth. For example, with sizeWidth 300, margin 9, paddings 0, endTextWidth
                // 30 and imageWidth 20, x 241 gives 300 and breaks. x then drops back by this
                // child's width and mViewPaddingHor, so the end text starts just after the
                // previous child.
                if (textTotalHeight + mTagMarginHor + mViewPaddingHor + mViewPaddingHor + endTextWidth + imageWidth >= sizeWidth) {
                    textTotalHeight = textTotalHeight - mViewPaddingHor - childWidth;
                    break;
                } else {
                    //计算每个控件的四个点 是否在屏幕内
                    child.layout(textTotalHeight - childWidth + mTagMarginVer,
                            tagTotalHeight - childHeight,
                            textTotalHeight + mTagMarginVer,
                            tagTotalHeight);
                }
            }
        }
        if (endText != null) {
            endText.layout(textTotalHeight + mViewPaddingHor + mTagMarginVer,
                    tagTotalHeight - endTextHeight,
                    textTotalHeight + mViewPaddingHor + mTagMarginVer + endTextWidth,
                    tagTotalHeight);
        }
        // Bottom padding is added, and the image is centred in this full height: height 40 with
        // imageHeight 20 gives top 10 and bottom 30.
        tagTotalHeight += mViewPaddingHor;
        if (imageView != null) {
            imageView.layout(sizeWidth - imageWidth - mViewPaddingHor,
                    (tagTotalHeight - imageHeight) / 2,
                    sizeWidth - mViewPaddingHor,
                    (tagTotalHeight - imageHeight) / 2 + imageHeight);
        }
        return tagTotalHeight;
    }

    /**
     * Wrapping layout in which each child advances x by its width plus mViewPaddingHor. When x
     * plus mTagMarginHor and mViewPaddingHor would pass sizeWidth, the child starts a new row at x
     * = mViewPaddingHor, lowered by its height plus mTagMarginVer. Returns the last row's bottom
     * plus mViewPaddingHor.
     */
    private int getAdaptMultiTotalHeight(int textTotalHeight, int tagTotalHeight) {
        //采用自动换行高度测量法
        //所有子控件的高度是相同的
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int childWidth = child.getMeasuredWidth();
            int childHeight = child.getMeasuredHeight();
            textTotalHeight += childWidth + mViewPaddingHor;
            if (i == 0) {
                //第一个子控件在第一行
                tagTotalHeight = childHeight + mViewPaddingHor;
            }
            //这里需要判断是否已经超出父布局的宽度,必须保留父布局的水平边框距离
            if (textTotalHeight + mTagMarginHor + mViewPaddingHor > sizeWidth) {
                //当前控件必须放在下一行
                textTotalHeight = mViewPaddingHor;
                tagTotalHeight = tagTotalHeight + childHeight + mTagMarginVer;
                //计算每个控件的四个点 是否在屏幕内之前先需要判断换行
                child.layout(textTotalHeight + mTagMarginHor,
                        tagTotalHeight - childHeight,
                        textTotalHeight + childWidth + mTagMarginHor,
                        tagTotalHeight);
                //textTotalHeight需要保存宽度,供后面行使用
                textTotalHeight += childWidth;
            } else {
                //计算每个控件的四个点 是否在屏幕内
                child.layout(textTotalHeight - childWidth + mTagMarginHor,
                        tagTotalHeight - childHeight,
                        textTotalHeight + mTagMarginHor,
                        tagTotalHeight);
            }
        }
        return tagTotalHeight + mViewPaddingHor;
    }

    /**
     * Grid layout that returns the total height. Each row is childHeight + 2 * mTagMarginVer tall,
     * using the last child's height. For example, with sizeWidth 100, mTagMarginHor 9,
     * mTagMarginVer 5, paddings 0 and three children of 40 by 20, the first two land at x 9 to 49
     * and 58 to 98. The third wraps to row 2 at 9 to 49, top 35, and the result is 60. Called with
     * 0 and no children, it returns twice mViewPaddingVer.
     */
    private int getGridTotalHeight(int tagTotalHeight) {
        tagTotalHeight += mViewPaddingVer;
        // 行数
        int row = 1, rowWidth = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int childHeight = child.getMeasuredHeight();
            int childWidth = child.getMeasuredWidth();
            rowWidth += childWidth;
            // The wrap test adds the new width to the previous right edge: 98 + 40 = 138 > 100
            // starts a new row, and the row width restarts at the child's own width.
            if(rowWidth > sizeWidth) {
                row++;
                rowWidth = childWidth;
            }
            // Top is mViewPaddingVer + mTagMarginVer plus one row pitch per earlier row; the right
            // edge adds mTagMarginHor and mViewPaddingHor to the running width.
            child.layout(rowWidth - childWidth + mTagMarginHor,
                    mViewPaddingVer + mTagMarginVer + (row - 1) * (childHeight + mTagMarginVer * 2),
                    rowWidth + mTagMarginHor + mViewPaddingHor,
                    mViewPaddingVer + mTagMarginVer + childHeight + (row - 1) * (childHeight + mTagMarginVer * 2));
            // The next child continues from this right edge, so it starts mTagMarginHor further
            // right.
            rowWidth = child.getRight();
            tagTotalHeight = row * (childHeight + mTagMarginVer * 2);
        }
        tagTotalHeight = mViewPaddingVer + tagTotalHeight;
        return tagTotalHeight;
    }


    /**
     * Sums, for each child whose tag is TYPE_TEXT_NORMAL, its measured width plus mViewPaddingHor,
     * then adds mTagMarginHor for both sides; 0 with no children. A non-Integer tag on any child
     * throws ClassCastException at the cast.
     */
    private int getTextTotalWidth() {
        if (getChildCount() == 0) {
            return 0;
        }
        int TotalWidth = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getTag() != null && (int) child.getTag() == TYPE_TEXT_NORMAL) {
                TotalWidth += child.getMeasuredWidth() + mViewPaddingHor;
            }
        }
        return mTagMarginHor * 2 + TotalWidth;
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return super.generateLayoutParams(attrs);
    }

    /**
     * Updates the text of existing children in order and inflates new ones past the current child
     * count. Each new tag view gets LinearLayout params, its index as view tag and the shared
     * click listener. A null or empty list changes no children but still posts an invalidate.
     */
    public void setTags(List<String> tagList) {
        if (null != tagList && tagList.size() > 0) {
            for (int i = 0; i < tagList.size(); i++) {
                if (i < getChildCount()) {
                    //复用上次的布局
                    View child = getChildAt(i);
                    // Reused children keep the index tag and listener they were given when
                    // inflated.
                    TextView tagView = (TextView) child.findViewById(R.id.tag_text);
                    tagView.setText(tagList.get(i));
                } else {
                    View layout = mInflater.inflate(mTagResId, null);
                    TextView tagView = (TextView) layout.findViewById(R.id.tag_text);
                    LayoutParams layoutParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                    tagView.setLayoutParams(layoutParams);
                    tagView.setText(tagList.get(i));
                    tagView.setTag(i);
                    tagView.setOnClickListener(listener);
                    addView(layout);
                }
            }
            if (getChildCount() > tagList.size()) {
                //移除多余的布局
                removeViewAt(tagList.size());
            }
        }

        // postInvalidate may be called from any thread and only schedules a redraw; new children
        // request layout through addView.
        postInvalidate();
    }

    //TagView 事件回调
    public interface OnTagClickListener {
        void onTagClick(int position, String text);
    }

    private OnTagClickListener onTagClickListener;

    /**
     * Position comes from the index tag set in setTags, and v is the tag TextView the listener was
     * attached to. Nothing is reported while no OnTagClickListener is set.
     */
    private View.OnClickListener listener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int position = (int) v.getTag();
            TextView tagText = (TextView) v;
            if (onTagClickListener != null) {
                onTagClickListener.onTagClick(position, tagText.getText() == null ? "" : tagText.getText().toString());
            }
        }
    };

    /**
     * Replaces any earlier listener; null stops both tag and end-text callbacks.
     */
    public void setOnTagClickListener(OnTagClickListener onTagClickListener) {
        this.onTagClickListener = onTagClickListener;
    }

}
