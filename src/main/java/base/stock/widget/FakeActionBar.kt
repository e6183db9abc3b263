/*
 * Builds a custom top bar as a FrameLayout that inflates one fixed layout, finds its title,
 * subtitle, icon, text-action, progress, PAG-animation and tab views once in init, hides most of
 * them, and sends their clicks through onClick to an optional OnActionListener. Appearance comes
 * from FakeActionBar XML attributes or a style resource via updateStyle, and from setters that
 * usually make a child visible when they give it content. The measured setTitle overload waits
 * until the bar has a measured width. It then chooses the full or short title by comparing the
 * text width with the screen width minus the width taken by the visible side controls, and
 * onMeasure replays a call that had to wait. Several setters share state: shrinkTitleWidth
 * margins, the full-text tag, the click timestamp and the PAG listener fields.
 */
package base.stock.widget

import android.app.Activity
import android.content.Context
import android.content.res.TypedArray
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.drawable.Drawable
import android.os.SystemClock
import android.text.TextUtils
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.View.OnClickListener
import android.view.ViewGroup
import android.view.animation.Animation
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextSwitcher
import android.widget.TextView
import androidx.annotation.AnimRes
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.widget.TextViewCompat
import androidx.viewpager.widget.ViewPager
import base.stock.R
import base.stock.tools.ColorUtil
import base.stock.tools.FontScaleType
import base.stock.tools.FontScaleUtil
import base.stock.tools.ResourceUtil
import base.stock.tools.gone
import base.stock.tools.invisible
import base.stock.tools.isGone
import base.stock.tools.visible
import base.stock.tools.data.ImageUtil
import base.stock.tools.hardware.DensityUtil
import base.stock.tools.view.ViewUtil
import org.libpag.PAGView
import org.libpag.PAGView.PAGViewListener
import kotlin.math.abs
import kotlin.math.max

/**
 * FrameLayout receives the context returned by FontScaleUtil.createContextWithMaxScale, so
 * getContext() (used for inflation and in every method) can differ from the constructor argument,
 * which init uses for theme attributes and the Activity check.
 */
class FakeActionBar @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(
    FontScaleUtil.createContextWithMaxScale(context, FontScaleType.Normal), attrs, defStyleAttr
),
    OnClickListener, ToggleChildView {
    /**
     * Root bar container with id layout_ab; backgrounds are painted on it, setIconRight2View swaps
     * children inside it, and setViewRight adds to it only when it is a RelativeLayout.
     */
    val layout: View
    /**
     * Holds the centred title; shrinkTitleWidth changes its side margins, and setLeftTitle and
     * setActionBarTab hide it.
     */
    val titleLayout: LinearLayout
    /**
     * Container shown and hidden by the progress methods; progressBar inside it only receives
     * values and drawables.
     */
    val layoutProgressBar: View
    private val progressBar: ProgressBar

    private val actionBarDivider: View

    /**
     * The five SingleColorButtons start gone and use this bar as their click listener until one of
     * the setOnClick…Listener methods replaces it.
     */
    val iconLeft: SingleColorButton
    val iconRight: SingleColorButton
    val iconLeft2: SingleColorButton
    /**
     * Its measured width counts toward the right-side reserve only when it has children;
     * setBarBackgroundColor tints it, but abIconTint does not.
     */
    val iconRightList: FakeActionBarRightIcons
    val iconRight2: SingleColorButton
    val iconRight3: SingleColorButton
    /**
     * Both PAG views are played with layoutPagView made visible first; each play replaces the
     * matching listener field below.
     */
    val pagViewRight2: TigerPAGView
    val pagViewRight: TigerPAGView
    val layoutPagView: View
    val titleView: AppCompatTextView
    val titleDrawableStart: ImageView
    val titleDrawableEnd: ImageView
    val titleTextEnd: TextView

    /**
     * Alias for titleView, kept for callers that use this name.
     */
    val textTitle: AppCompatTextView
        get() = titleView

    val textSubTitle: TextSwitcher
        get() = textSubtitle
    /**
     * TextSwitcher that gets two inflated subtitle TextViews in init; setText writes into the
     * hidden child and switches to it.
     */
    private val textSubtitle: TextSwitcher

    val iconSubtitle: ImageView

    val actionTextLeft: TextView
        get() = textActionLeft
    val actionTextLeftTag: TextView
        get() = textActionLeftTag
    val actionTextRight: TextView
        get() = textActionRight
    val actionTextRight2: TextView
        get() = textActionRight2

    private val textActionLeft: TextView
    private val textActionLeftTag: TextView
    val textActionRight: TextView
    private val textActionRight2: TextView
    val pagerTab: PagerSlidingTabStrip
    /**
     * Stays null until setOnActionListener; onClick uses safe calls, so clicks are dropped when no
     * listener is set.
     */
    private var onActionListener: OnActionListener? = null

    /**
     * Uptime of the last click that reached onClick, shared by every child routed here, so a click
     * on one control also blocks the others for 500 ms.
     */
    private var clickTimeMs: Long = 0
    /**
     * Pending measured setTitle call saved while measuredWidth is 0; only one is kept, so a later
     * deferred call replaces an earlier one.
     */
    private var lazySetTitle: (() -> Unit)? = null
    /**
     * One-way flag set by hidePureLeftIcon and read only by makePureBitmap.
     */
    private var hideLeftIcon = false
    /**
     * The last wrapper listener added to each PAG view, kept so the next play can remove it first
     * and listeners do not pile up across plays.
     */
    private var pagRight2Listener: PAGViewListener? = null
    private var pagRightListener: PAGViewListener? = null

    /**
     * Reads the tag written by the measured setTitle; false when never set, and the plain setTitle
     * overloads leave the tag unchanged, so it keeps reflecting the last measured title.
     */
    val isShowFullTitle: Boolean
        get() = titleView.getTag(R.id.tag_full_text)?.let { it as Boolean } ?: false

    /**
     * One callback per clickable child; SimpleOnActionListener below supplies empty defaults.
     */
    interface OnActionListener {
        fun onClickTextLeft()
        fun onClickTextRight()
        fun onClickTextRight2()
        fun onClickIconLeft()
        fun onClickIconRight()
        fun onClickIconLeft2()
        fun onClickIconRight2()
        fun onClickIconRight3()
        fun onClickPagViewRight()
        fun onClickPagViewRight2()
    }

    /**
     * Order matters: views are hidden before updateStyle runs, so an attribute such as abIconLeft
     * can show its view again; reading attributes first would have them hidden right after.
     */
    init {
        LayoutInflater.from(getContext()).inflate(R.layout.widget_fake_action_bar, this)
        layout = findViewById(R.id.layout_ab)
        titleLayout = findViewById(R.id.ab_title_layout)
        layoutProgressBar = findViewById(R.id.progress_container_action_bar)
        progressBar = findViewById(R.id.progress)

        actionBarDivider = findViewById(R.id.action_bar_divider)

        iconLeft = findViewById(R.id.fab_image_btn_left)
        iconRight = findViewById(R.id.fab_image_btn_right)
        iconLeft2 = findViewById(R.id.fab_image_btn_left_2)
        iconRightList = findViewById(R.id.fab_image_btn_right_list)
        iconRight2 = findViewById(R.id.fab_image_btn_right_2)
        iconRight3 = findViewById(R.id.fab_image_btn_right_3)
        pagViewRight2 = findViewById(R.id.pag_view_right2)
        pagViewRight = findViewById(R.id.pag_view_right)
        layoutPagView = findViewById(R.id.layout_pag_view)
        titleView = findViewById(R.id.fab_title)
        titleDrawableStart = findViewById(R.id.image_title_left)
        titleDrawableEnd = findViewById(R.id.image_title_right)
        titleTextEnd = findViewById(R.id.text_title_right)
        textSubtitle = findViewById(R.id.fab_subtitle)
        iconSubtitle = findViewById(R.id.icon_subtitle_left)
        textActionLeft = findViewById(R.id.fab_text_action_left)
        textActionLeftTag = findViewById(R.id.fab_text_action_left_tag)
        textActionRight = findViewById(R.id.fab_text_action_right)
        textActionRight2 = findViewById(R.id.fab_text_action_right2)
        pagerTab = findViewById(R.id.pager_tab_action_bar)

        // init subtitle view
        textSubtitle.addView(View.inflate(getContext(), R.layout.text_ab_subtitle, null))
        // A second child gives the switcher a next view to switch to; setSubtitle with largeScreen
        // casts nextView to TextView and relies on it being there.
        textSubtitle.addView(View.inflate(getContext(), R.layout.text_ab_subtitle, null))
        // Everything starts hidden; only attributes and setters reveal controls, and the left icon
        // also appears through backEnabled.
        layoutProgressBar.gone()
        textSubtitle.gone()
        textSubtitle.gone()
        textActionLeft.gone()
        textActionRight.gone()
        textActionRight2.gone()
        iconLeft.gone()
        iconRight.gone()
        iconLeft2.gone()
        iconRight2.gone()
        iconRight3.gone()
        layoutPagView.gone()

        // Routing all of these through onClick gives them the shared 500 ms guard and dispatch by
        // view id.
        iconLeft.setOnClickListener(this)
        iconRight.setOnClickListener(this)
        iconLeft2.setOnClickListener(this)
        iconRight2.setOnClickListener(this)
        iconRight3.setOnClickListener(this)
        textActionLeft.setOnClickListener(this)
        textActionRight.setOnClickListener(this)
        textActionRight2.setOnClickListener(this)
        layoutPagView.setOnClickListener(this)
        pagViewRight.setOnClickListener(this)
        pagViewRight2.setOnClickListener(this)

        // Uses the constructor's theme and defStyleAttr with no default style resource; attributes
        // missing from the XML leave the views unchanged.
        val a = context.theme.obtainStyledAttributes(
            attrs, R.styleable.FakeActionBar, defStyleAttr, 0
        )

        updateStyle(a)

        // Read before recycle: 0 means no back icon, 1 always shows it, 2 shows it only when the
        // Activity is not the task root.
        val backEnabledValue =
            a.getInteger(R.styleable.FakeActionBar_backEnabled, 0)

        a.recycle()
        // Example: backEnabled 2 in the root Activity of a task gives no back icon; the same XML
        // in a pushed Activity shows one.
        if (context is Activity && (backEnabledValue == 1 ||
                    (backEnabledValue == 2 && !(context as Activity).isTaskRoot))
        ) {
            // The back click listener installed next replaces this bar as iconLeft's listener, so
            // onClickIconLeft is not called for that icon.
            setBackEnabled(true)
            setOnClickIconLeftListener {
                (context as Activity).onBackPressed()
            }
        }
    }

    /**
     * Returns the wider of the two sides' reserved widths so the title can stay centred. Left is
     * max(iconLeft + iconLeft2, textActionLeft); right is max(iconRight + (iconRight2 or PAG
     * layout + icon list), textActionRight). Example: left icon 48, text left 60 gives 60;
     * iconRight 48 plus iconRight2 40 gives 88; the result is 88. It reads measuredWidth, so it is
     * only meaningful after a measure pass.
     */
    private fun getTitleLeftRightMargin(): Int {
        val marginLeft: Int
        val marginRight: Int
        run {
            val left = if (ViewUtil.isVisible(iconLeft)) iconLeft.measuredWidth else 0
            val left2 = if (ViewUtil.isVisible(iconLeft2)) iconLeft2.measuredWidth else 0

            val right = if (ViewUtil.isVisible(textActionLeft)) textActionLeft.measuredWidth else 0
            marginLeft = max(left + left2, right)
        }
        run {
            val right = if (ViewUtil.isVisible(iconRight)) iconRight.measuredWidth else 0
            // When iconRight2 is visible, the PAG layout and the right icon list are not counted.
            val right2 = if (ViewUtil.isVisible(iconRight2)) iconRight2.measuredWidth else {
                val right3 = if (ViewUtil.isVisible(layoutPagView)) layoutPagView.measuredWidth else 0
                val right4 = 0
                val right5 = if (iconRightList.childCount > 0) iconRightList.measuredWidth else 0
                right3 + right4 + right5
            }

            val left = if (ViewUtil.isVisible(textActionRight)) textActionRight.measuredWidth else 0
            marginRight = max(right + right2, left)
        }
        return max(marginLeft, marginRight)
    }

    /**
     * Applies only the attributes present in the given style; any view the style does not mention
     * keeps its current state.
     */
    fun updateByStyleResId(styleRes: Int) {
        val a = context.theme.obtainStyledAttributes(styleRes, R.styleable.FakeActionBar)
        updateStyle(a)
        a.recycle()
    }

    /**
     * Loops over indexCount, so only attributes that are actually set are handled. An exception
     * ends the loop silently, and attributes after the failing one are not applied.
     */
    private fun updateStyle(a: TypedArray) {
        var attr: Int
        try {
            val N = a.indexCount
            for (i in 0 until N) {
                attr = a.getIndex(i)
                // Sets the text without calling showTitle, so a title layout hidden earlier stays
                // hidden.
                if (attr == R.styleable.FakeActionBar_abTitle) {
                    titleView.text = a.getString(attr)
                } else if (attr == R.styleable.FakeActionBar_abLeftTitle) {
                    // Goes through setLeftTitle, which hides titleLayout and shows textActionLeft
                    // instead.
                    setLeftTitle(a.getString(attr), 0F, 0)
                } else if (attr == R.styleable.FakeActionBar_abSubtitle) {
                    textSubtitle.visible()
                    textSubtitle.setText(a.getString(attr))
                } else if (attr == R.styleable.FakeActionBar_abIconLeft) {
                    iconLeft.visible()
                    iconLeft.setImageDrawable(a.getDrawable(attr))
                } else if (attr == R.styleable.FakeActionBar_abIconRight) {
                    iconRight.visible()
                    iconRight.setImageDrawable(a.getDrawable(attr))
                } else if (attr == R.styleable.FakeActionBar_abIconLeft2) {
                    // Goes through setIcon2Left and setIcon2Right so the title margins shrink
                    // along with the icon.
                    setIcon2Left(a.getResourceId(attr, 0))
                } else if (attr == R.styleable.FakeActionBar_abIconRight2) {
                    setIcon2Right(a.getResourceId(attr, 0))
                } else if (attr == R.styleable.FakeActionBar_abTextLeft) {
                    textActionLeft.visible()
                    textActionLeft.text = a.getString(attr)
                } else if (attr == R.styleable.FakeActionBar_abTextRight) {
                    textActionRight.visible()
                    textActionRight.text = a.getString(attr)
                } else if (attr == R.styleable.FakeActionBar_refreshIconPosition) {
                    val position = a.getInteger(attr, 0)
                    // a non-zero position adds a right margin to the progress container
                    if (position != 0) {
                        // Adds the margin only; it is not removed again when a later style gives a
                        // zero position.
                        ViewUtil.setMarginRight(layoutProgressBar, R.dimen.ab_title_layout_margin)
                    }
                } else if (attr == R.styleable.FakeActionBar_abBackgroundColor) {
                    // The progress container gets the same color so it does not show through over
                    // the bar.
                    layout.setBackgroundColor(a.getColor(attr, 0))
                    layoutProgressBar.setBackgroundColor(a.getColor(attr, 0))
                } else if (attr == R.styleable.FakeActionBar_abActionTextColor) {
                    textActionRight.setTextColor(a.getColorStateList(attr))
                    textActionLeft.setTextColor(a.getColorStateList(attr))
                } else if (attr == R.styleable.FakeActionBar_abTitleTextColor) {
                    titleView.setTextColor(a.getColorStateList(attr))
                } else if (attr == R.styleable.FakeActionBar_abIconTint) {
                    // Tints the five SingleColorButtons only; the right icon list is not tinted
                    // here.
                    iconRight.setTint(a.getColor(attr, 0))
                    iconRight2.setTint(a.getColor(attr, 0))
                    iconRight3.setTint(a.getColor(attr, 0))
                    iconLeft.setTint(a.getColor(attr, 0))
                    iconLeft2.setTint(a.getColor(attr, 0))
                }
            }
        } catch (e: Exception) {
        }
    }

    /**
     * set the bar background color
     * @param color background color
     */
    fun setBarBackgroundColor(color: Int) {
        // ColorUtil.isPreferWhite decides the foreground palette from the background color itself.
        setBarBackgroundColor(color, ColorUtil.isPreferWhite(color))
    }

    /**
     * set the bar background color, [isPreferWhite] if true, tint the color as B1 white, else as B1 blue
     * @param color background color
     * @param isPreferWhite tint as white or blue
     */
    fun setBarBackgroundColor(color: Int, isPreferWhite: Boolean, iconRightNeedTint: Boolean = true) {
        // Also resets the icon and progress backgrounds to transparent, undoing
        // setIconBackgroundResource; textActionRight and textActionRight2 keep their colors.
        layout.setBackgroundColor(color)
        pagerTab.setBackgroundColor(color)

        iconLeft.setBackgroundResource(R.drawable.bg_transparent)
        iconLeft2.setBackgroundResource(R.drawable.bg_transparent)
        iconRight.setBackgroundResource(R.drawable.bg_transparent)
        iconRight2.setBackgroundResource(R.drawable.bg_transparent)
        iconRight3.setBackgroundResource(R.drawable.bg_transparent)
        layoutProgressBar.setBackgroundResource(R.drawable.bg_transparent)

        // Picks one color for the title, the left action text and every icon, based on
        // isPreferWhite.
        val resetColor =
            ResourceUtil.getColor(if (isPreferWhite) R.color.color_b1_white else R.color.color_b1_blue)
        titleView.setTextColor(resetColor)
        textActionLeft.setTextColor(resetColor)

        iconLeft.setTint(resetColor)
        iconLeft2.setTint(resetColor)
        // Lets a caller leave only iconRight untinted, while the other icons are still tinted.
        if (iconRightNeedTint) {
            iconRight.setTint(resetColor)
        }
        iconRight2.setTint(resetColor)
        iconRight3.setTint(resetColor)
        iconRightList.setTint(resetColor)
    }

    /**
     * set the background resource of icons and the progress container.
     * @param resId the background res id
     */
    fun setIconBackgroundResource(resId: Int) {
        // Covers the same views that setBarBackgroundColor resets to transparent; the right icon
        // list is not included.
        iconLeft.setBackgroundResource(resId)
        iconLeft2.setBackgroundResource(resId)
        iconRight.setBackgroundResource(resId)
        iconRight2.setBackgroundResource(resId)
        iconRight3.setBackgroundResource(resId)
        layoutProgressBar.setBackgroundResource(resId)
    }

    fun setTitleColor(color: Int) {
        titleView.setTextColor(color)
    }

    fun disableDivider() {
        actionBarDivider.gone()
    }

    fun enableDivider() {
        actionBarDivider.visible()
    }

    /**
     * set the drawable at the right of the title view.
     */
    fun setTitleDrawableRight(resId: Int) {
        // A resource id of 0 hides the image instead of clearing it; any other id shows it.
        if (resId == 0) {
            titleDrawableEnd.gone()
        } else {
            titleDrawableEnd.setImageResource(resId)
            titleDrawableEnd.visible()
        }
    }

    fun setTitleDrawableLeft(resId: Int) {
        if (resId == 0) {
            titleDrawableStart.gone()
        } else {
            titleDrawableStart.setImageResource(resId)
            titleDrawableStart.visible()
        }
    }

    /**
     * textTitle is non-null, so the let block always runs; the position argument is passed through
     * to ViewUtil unchanged.
     */
    fun showNoticeIcon(@DrawableRes noticeResID: Int) {
        textTitle?.let {
            ViewUtil.setTextViewDrawable(it, noticeResID, 2)
        }
    }

    /**
     * Passes resource id 0 with the same position argument that showNoticeIcon uses.
     */
    fun hideNoticeIcon() {
        textTitle?.let {
            ViewUtil.setTextViewDrawable(it, 0, 2)
        }
    }

    /**
     * bringToFront reorders the container within its parent so it draws above its siblings.
     */
    fun showActionBarProgress() {
        layoutProgressBar.visible()
        layoutProgressBar.bringToFront()
    }

    /**
     * Only sets the value; the container stays hidden until showActionBarProgress.
     */
    fun setActionBarProgress(progress: Int) {
        progressBar.progress = progress
    }

    fun setActionBarProgressIndeterminateDrawable(drawable: Drawable) {
        progressBar.indeterminateDrawable = drawable
    }

    fun hideActionBarProgress() {
        layoutProgressBar.gone()
    }

    /**
     * Customize iconRight2 view, without apply tint.
     * @param view, the view which shows in the right
     */
    fun setIconRight2View(view: View) {
        // Puts the given view in iconRight2's slot in layout_ab, at the same index and with the
        // same layout params. A second call returns early because removeView detached iconRight2.
        // Later calls that use iconRight2 change the detached button, not the new view.
        val layoutAbView = findViewById<ViewGroup>(R.id.layout_ab)
        if (iconRight2.parent == null) {
            // iconRight2 is not attached to the bar
            return
        }
        // addView throws if the view already has a parent, so it is detached first.
        view.parent?.let { parent ->
            (parent as? ViewGroup)?.removeView(view)
        }

        view.layoutParams = iconRight2.layoutParams
        // If iconRight2's parent is not layout_ab, the index is -1 and addView appends the view at
        // the end.
        val viewIndex = layoutAbView.indexOfChild(iconRight2)
        layoutAbView.removeView(iconRight2)
        layoutAbView.addView(view, viewIndex)
    }

    fun setSubtitle(@StringRes subtitleId: Int) {
        setSubtitle(context.getString(subtitleId))
    }

    /**
     * With largeScreen, the size is set on the switcher's next child, which is the one setText
     * fills and shows. Empty text hides the switcher without changing its text.
     */
    @JvmOverloads
    fun setSubtitle(subTitle: CharSequence, largeScreen: Boolean = false) {
        if (largeScreen) {
            (textSubtitle.nextView as TextView).textSize = 14F
        }
        if (!TextUtils.isEmpty(subTitle)) {
            textSubtitle.visible()
            textSubtitle.setText(subTitle)
        } else {
            textSubtitle.gone()
        }
    }

    /**
     * Resource id 0 hides the icon; any other id shows it with that image.
     */
    fun setSubtitleIcon(@DrawableRes iconRes: Int) {
        if (iconRes != 0) {
            iconSubtitle.visible()
            iconSubtitle.setImageResource(iconRes)
        } else {
            iconSubtitle.gone()
        }
    }

    /**
     * Passing false does nothing; it does not hide an icon that is already shown.
     */
    fun setBackEnabled(enabled: Boolean) {
        if (enabled) {
            setHomeAsUpIndicator()
        }
    }

    /**
     * Reads homeAsUpIndicator from getContext()'s theme, which gives 0 when the attribute is
     * missing, and setIconLeft shows iconLeft either way.
     */
    private fun setHomeAsUpIndicator() {
        val array = context.obtainStyledAttributes(
            intArrayOf(android.R.attr.homeAsUpIndicator)
        )
        val resId = array.getResourceId(0, 0)
        setIconLeft(resId)
        array.recycle()
    }

    /**
     * Switcher animations apply to the next subtitle change, not to the text already shown.
     */
    fun setSubtitleAnimation(@AnimRes inAnimation: Int, @AnimRes outAnimation: Int) {
        textSubtitle.setInAnimation(context, inAnimation)
        textSubtitle.setOutAnimation(context, outAnimation)
    }

    fun setSubtitleAnimation(inAnimation: Animation?, outAnimation: Animation?) {
        textSubtitle.setInAnimation(inAnimation)
        textSubtitle.setOutAnimation(outAnimation)
    }

    fun clearSubtitleAnimation() {
        textSubtitle.setInAnimation(null)
        textSubtitle.setOutAnimation(null)
    }

    /**
     * These setters replace this bar as the child's listener, so that child no longer reaches
     * onActionListener or the 500 ms guard.
     */
    fun setOnClickTextRightListener(onClickListener: OnClickListener) {
        textActionRight.setOnClickListener(onClickListener)
    }

    fun setOnClickTextRight2Listener(onClickListener: OnClickListener) {
        textActionRight2.setOnClickListener(onClickListener)
    }

    fun setOnClickIconLeftListener(onClickListener: OnClickListener) {
        iconLeft.setOnClickListener(onClickListener)
    }

    fun setOnClickIcon2LeftListener(onClickListener: OnClickListener) {
        iconLeft2.setOnClickListener(onClickListener)
    }

    fun setOnClickIconRightListener(onClickIconRightListener: OnClickListener) {
        iconRight.setOnClickListener(onClickIconRightListener)
    }

    fun setOnClickIcon2RightListener(onClickIconRightListener: OnClickListener) {
        iconRight2.setOnClickListener(onClickIconRightListener)
    }

    fun setOnClickIcon3RightListener(onClickIconRightListener: OnClickListener) {
        iconRight3.setOnClickListener(onClickIconRightListener)
    }

    fun setIconRight(iconId: Int) {
        setIconRight(ResourceUtil.getDrawable(context, iconId))
    }

    private fun setIconRight(icon: Drawable) {
        iconRight.visible()
        iconRight.setImageDrawable(icon)
    }

    /**
     * Shows the icon and skips the tinting that setIconRight's drawable path gets.
     */
    fun setIconRightWithoutTint(@DrawableRes drawableRes: Int) {
        iconRight.visible()
        iconRight.setImageDrawableWithoutTint(ResourceUtil.getDrawable(context, drawableRes))
    }

    fun hideIconRight() {
        iconRight.gone()
    }

    /**
     * Unlike hideIconRight, the icon keeps its space in the layout.
     */
    fun invisibleIconRight() {
        iconRight.invisible()
    }

    fun hideIconRight2() {
        iconRight2.gone()
    }

    fun hideIconRight3() {
        iconRight3.gone()
    }

    fun showIconRight() {
        iconRight.visible()
    }

    /**
     * Only acts when layout is a RelativeLayout; otherwise the view is never added. The view is
     * centred vertically, sits left of the right icon, and marginEnd is in pixels.
     */
    fun setViewRight(view: View, marginEnd: Int) {
        when (layout) {
            is RelativeLayout -> {
                val lparam = RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                )
                lparam.addRule(RelativeLayout.CENTER_VERTICAL)
                lparam.addRule(RelativeLayout.LEFT_OF, R.id.fab_image_btn_right)
                lparam.marginEnd = marginEnd
                (layout as RelativeLayout).addView(view, lparam)
            }
        }
    }

    fun setIcon2Right(iconId: Int) {
        setIcon2Right(ResourceUtil.getDrawable(context, iconId))
    }

    fun setIcon3Right(iconId: Int) {
        setIcon3Right(ResourceUtil.getDrawable(context, iconId))
    }

    /**
     * A null drawable hides the icon and resets the title margins to 0.
     */
    fun setIcon2Right(icon: Drawable?) {
        iconRight2.setVisibility(if (icon != null) View.VISIBLE else View.GONE)
        iconRight2.setImageDrawable(icon)
        // Both title margins depend only on the most recent icon change. Example:
        // setIcon2Left(drawable) then setIcon2Right(null) leaves the margins at 0 while the left
        // icon is still shown.
        shrinkTitleWidth(icon != null)
    }

    /**
     * Resource id 0 hides the icon, sets the margins to 0, and skips loading an image.
     */
    fun setIcon3RightWithoutTint(@DrawableRes icon: Int) {
        shrinkTitleWidth(icon != 0)
        iconRight3.setVisibility(if (icon == 0) View.GONE else View.VISIBLE)
        if (icon == 0) {
            return
        }
        iconRight3.setImageDrawableWithoutTint(ResourceUtil.getDrawable(context, icon))
    }

    private fun setIcon3Right(icon: Drawable?) {
        iconRight3.setVisibility(if (icon != null) View.VISIBLE else View.GONE)
        iconRight3.setImageDrawable(icon)
        shrinkTitleWidth(icon != null)
    }

    fun hideTextRight() {
        textActionRight.gone()
    }

    fun hideTextRight2() {
        textActionRight2.gone()
    }

    fun showTextRight() {
        textActionRight.visible()
    }

    fun showTextRight2() {
        textActionRight2.visible()
    }

    fun showIconLeft(isShow: Boolean) {
        ViewUtil.setVisibleOrGone(iconLeft, isShow)
    }

    fun hideIcon2Right() {
        iconRight2.gone()
    }

    fun hideIcon3Right() {
        iconRight3.gone()
    }

    fun hideIcon2Left() {
        iconLeft2.gone()
    }

    fun showIcon2Right() {
        iconRight2.visible()
    }

    fun showIcon3Right() {
        iconRight3.visible()
    }

    /**
     * Also the hide step the PAG end and cancel callbacks use.
     */
    fun hidePagView() {
        layoutPagView.gone()
    }

    private fun showPagView() {
        layoutPagView.visible()
    }


    fun playRight2PagAnimation(
        file: String,
        repeatNum: Int = 1,
        delay: Long = 300,
        pagViewListener: PAGViewListener? = null
    ) {
        if (!TextUtils.isEmpty(file)) {
            showPagView()
            pagViewRight2.postDelayed({
                pagRight2Listener?.let { pagViewRight2.removeListener(it) }
                pagRight2Listener = object : PAGViewListener {
                    override fun onAnimationStart(pagView: PAGView?) {
                        pagViewListener?.onAnimationStart(pagView)
                    }

                    // The layout is always hidden when the animation ends or is cancelled, before
                    // the caller's listener is told.
                    override fun onAnimationEnd(pagView: PAGView?) {
                        hidePagView()
                        pagViewListener?.onAnimationEnd(pagView)
                    }

                    override fun onAnimationCancel(pagView: PAGView?) {
                        hidePagView()
                        pagViewListener?.onAnimationCancel(pagView)
                    }

                    override fun onAnimationRepeat(pagView: PAGView?) {
                        pagViewListener?.onAnimationRepeat(pagView)
                    }

                    override fun onAnimationUpdate(pagView: PAGView?) {
                        pagViewListener?.onAnimationUpdate(pagView)
                    }
                }.also { pagViewRight2.addListener(it) }
                pagViewRight2.setPath("assets://$file")
                pagViewRight2.setRepeatCount(repeatNum)
                pagViewRight2.setScaleMode(0)
                pagViewRight2.play()
            }, delay)
        }
    }

    /**
     * Same flow as playRight2PagAnimation, except that the layout is hidden on end or cancel only
     * when hideWhenComplete is true.
     */
    fun playRightPagAnimation(
        file: String,
        repeatNum: Int = 1,
        delay: Long = 300,
        hideWhenComplete: Boolean = false,
        pagViewListener: PAGViewListener? = null
    ) {
        if (!TextUtils.isEmpty(file)) {
            showPagView()
            pagViewRight.postDelayed({
                pagRightListener?.let { pagViewRight.removeListener(it) }
                pagRightListener = object : PAGViewListener {
                    override fun onAnimationStart(pagView: PAGView?) {
                        pagViewListener?.onAnimationStart(pagView)
                    }

                    override fun onAnimationEnd(pagView: PAGView?) {
                        if (hideWhenComplete) {
                            hidePagView()
                        }
                        pagViewListener?.onAnimationEnd(pagView)
                    }

                    override fun onAnimationCancel(pagView: PAGView?) {
                        if (hideWhenComplete) {
                            hidePagView()
                        }
                        pagViewListener?.onAnimationCancel(pagView)
                    }

                    override fun onAnimationRepeat(pagView: PAGView?) {
                        pagViewListener?.onAnimationRepeat(pagView)
                    }

                    override fun onAnimationUpdate(pagView: PAGView?) {
                        pagViewListener?.onAnimationUpdate(pagView)
                    }
                }.also { pagViewRight.addListener(it) }
                pagViewRight.setPath("assets://$file")
                pagViewRight.setRepeatCount(repeatNum)
                pagViewRight.setScaleMode(0)
                pagViewRight.play()
            }, delay)
        }
    }

    fun setIconLeft(iconId: Int) {
        setIconLeft(ResourceUtil.getDrawable(context, iconId))
    }

    private fun setIconLeft(icon: Drawable) {
        iconLeft.visible()
        iconLeft.setImageDrawable(icon)
    }

    fun setIcon2Left(iconId: Int) {
        setIcon2Left(ResourceUtil.getDrawable(context, iconId))
    }

    /**
     * A null drawable hides the icon and resets the title margins to 0.
     */
    fun setIcon2Left(icon: Drawable?) {
        iconLeft2.setVisibility(if (icon != null) View.VISIBLE else View.GONE)
        iconLeft2.setImageDrawable(icon)
        shrinkTitleWidth(icon != null)
    }

    /**
     * Sets the same dimen on both sides so the title stays centred; 0 removes both margins.
     */
    private fun shrinkTitleWidth(shrink: Boolean) {
        ViewUtil.setMarginLeft(titleLayout, if (shrink) R.dimen.ab_title_layout_margin2 else 0)
        ViewUtil.setMarginRight(titleLayout, if (shrink) R.dimen.ab_title_layout_margin2 else 0)
    }

    private fun showTitle(visible: Boolean) {
        if (visible) {
            titleLayout.visible()
        } else {
            titleLayout.gone()
        }
    }

    private fun showTab(visible: Boolean) {
        if (visible) {
            pagerTab.visible()
        } else {
            pagerTab.gone()
        }
    }

    /**
     * Uses the measured-width path with platform auto-size and no extra space.
     */
    fun setTitle(shortText: String, fullText: String, extraSpace: Int) {
        setTitle(shortText, fullText, extraSpace, false, 0)
    }

    /**
     * Runs after super.onMeasure, so measuredWidth is set when the deferred title runs.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        lazySetTitle?.invoke()
    }

    /**
     * While measuredWidth is 0, it stores itself and returns. The stored lambda clears the slot
     * after running, so if the width is still 0 then, the call it re-stored is cleared too and not
     * retried.
     */
    fun setTitle(
        shortText: String, fullText: String, extraSpace: Int,
        customAutoSize: Boolean, addSpace: Int = 0
    ) {
        if (measuredWidth == 0) {
            lazySetTitle = set@{
                setTitle(shortText, fullText, extraSpace, customAutoSize, addSpace)
                lazySetTitle = null
            }
            return
        }

        showTitle(true)
        // The width available to the title is based on the screen width, not on this view's width.
        val promptWidth = DensityUtil.getScreenWidth()
        // addSpace is subtracted only when no side control reserves width.
        val airMargin = if (getTitleLeftRightMargin() == 0) addSpace else 0
        val useFullText: Boolean
        // Turns off platform auto-size and searches for the largest size from 12sp to 15sp, in 1sp
        // steps, at which fullText fits. Example: screen 1080, side reserve 144, extraSpace 0
        // gives 1080 - 288 = 792 px to fit in.
        if (customAutoSize) {
            val textSizeMin = DensityUtil.sp2px(context, 12f)
            val textSizeMax = DensityUtil.sp2px(context, 15f)

            TextViewCompat.setAutoSizeTextTypeWithDefaults(
                titleView, TextViewCompat.AUTO_SIZE_TEXT_TYPE_NONE
            )
            val txtSizePx = ViewUtil.findLargestTextSizeWhichFits(
                fullText, promptWidth - 2 * getTitleLeftRightMargin() - extraSpace - airMargin,
                textSizeMin, textSizeMax, DensityUtil.sp2px(context, 1f), titleView.paint
            )
            // A negative size means no size fits, so the short text is used at 12sp.
            if (txtSizePx < 0) {
                useFullText = false
                titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSizeMin.toFloat())
            } else {
                useFullText = true
                if (progressBar.isGone) {
                    // use progressBar state to judge whether icons are loading.
                    // while icon loading is asynchronous and unpredictable, which brings view width fluctuation.
                    titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, txtSizePx)
                }
            }
        } else {
            // Turns on uniform auto-size and compares fullText's width at the current paint with
            // the same available width. Example: 820 px of text against 792 px gives the short
            // text.
            TextViewCompat.setAutoSizeTextTypeWithDefaults(
                titleView, TextViewCompat.AUTO_SIZE_TEXT_TYPE_UNIFORM
            )
            val titleTextLength = ViewUtil.getTextWidth(titleView, fullText).toInt()
            useFullText = promptWidth - 2 * getTitleLeftRightMargin() - extraSpace - airMargin >= titleTextLength
        }
        // The tag records which text was used; isShowFullTitle reads it back.
        if (useFullText) {
            titleView.text = fullText
            titleView.setTag(R.id.tag_full_text, true)
        } else {
            titleView.text = shortText
            titleView.setTag(R.id.tag_full_text, false)
        }
    }

    /**
     * Does not clear a pending deferred title, so that call can overwrite this text on the next
     * measure.
     */
    fun setTitle(title: CharSequence) {
        showTitle(true)
        titleView.text = title
    }

    fun setTitle(title: CharSequence, maxLines: Int) {
        showTitle(true)
        titleView.text = title
        titleView.maxLines = maxLines
    }

    fun setTitle(@StringRes titleId: Int) {
        showTitle(true)
        titleView.setText(titleId)
    }


    /**
     * The inner layout covers this frame, so it gets the same color.
     */
    override fun setBackgroundColor(color: Int) {
        super.setBackgroundColor(color)
        layout.setBackgroundColor(color)
    }

    fun setActionTextLeft(actionTextLeftStr: String) {
        textActionLeft.visible()
        textActionLeft.text = actionTextLeftStr
    }

    fun setActionTextRight(actionTextRightStr: String) {
        textActionRight.visible()
        textActionRight.text = actionTextRightStr
    }

    fun setActionTextRight2(actionTextRightStr: String) {
        textActionRight2.visible()
        textActionRight2.text = actionTextRightStr
    }

    /**
     * Takes a color resource and applies it as a state list.
     */
    fun setActionTextRightColor(@ColorRes colorId: Int) {
        textActionRight.setTextColor(ResourceUtil.getColorStateList(context, colorId))
    }

    fun setOnActionListener(listener: OnActionListener) {
        onActionListener = listener
    }

    /**
     * A click less than 500 ms of uptime after the previous click is ignored. The timestamp is
     * updated even for ignored clicks, so taps at 1000, 1400 and 1800 ms send only the first.
     */
    override fun onClick(v: View) {
        val oldTime = clickTimeMs
        clickTimeMs = SystemClock.uptimeMillis()
        if (abs(clickTimeMs - oldTime) < 500L) {
            return
        }
        // layoutPagView is routed here, but its id has no branch, so clicking it only updates the
        // timestamp.
        when (v.id) {
            R.id.fab_image_btn_left -> onActionListener?.onClickIconLeft()
            R.id.fab_image_btn_right -> onActionListener?.onClickIconRight()
            R.id.fab_image_btn_left_2 -> onActionListener?.onClickIconLeft2()
            R.id.fab_image_btn_right_2 -> onActionListener?.onClickIconRight2()
            R.id.fab_image_btn_right_3 -> onActionListener?.onClickIconRight3()
            R.id.fab_text_action_left -> onActionListener?.onClickTextLeft()
            R.id.fab_text_action_right -> onActionListener?.onClickTextRight()
            R.id.fab_text_action_right2 -> onActionListener?.onClickTextRight2()
            R.id.pag_view_right -> onActionListener?.onClickPagViewRight()
            R.id.pag_view_right2 -> onActionListener?.onClickPagViewRight2()
            else -> {}
        }
    }

    /**
     * Same effect as hideActionBarProgress.
     */
    fun hideProgress() {
        layoutProgressBar.gone()
    }

    fun hidePureLeftIcon() {
        hideLeftIcon = true
    }

    /**
     * Captures the bar as a bitmap and draws a themed background drawable over the result. It
     * redraws the capture with a solid paint in the theme's colorA1, then paints colorA1
     * rectangles over the left icon, the right action text and the right icons. Returns null when
     * the capture fails.
     */
    override fun makePureBitmap(): Bitmap? {
        val source = ImageUtil.getBitmapFromView(this) ?: return null
        val bitmap = Bitmap.createBitmap(source)
        val iconMaskColor = ResourceUtil.getColorFromTheme(context, R.attr.colorA1)
        val markDrawable = ResourceUtil.getDrawable(context, ResourceUtil.getDrawableResId(context, R.attr.colorA1))
        val paint = Paint()
        paint.color = iconMaskColor
        paint.style = Paint.Style.FILL

        val canvas = Canvas(bitmap)
        markDrawable.bounds = canvas.clipBounds
        markDrawable.draw(canvas)

        var left: Int = 0
        var right: Int = left + iconLeft.width
        var top: Int = 0
        // Rectangles stop above the divider height, so the bottom divider row stays uncovered.
        var bottom: Int = source.height - ResourceUtil.getDimensionPixelSize(context, R.dimen.divide_height)

        // Shifts the whole canvas left by iconLeft's width minus 20dp, so the left icon is mostly
        // off-canvas. The shift also moves the rectangles drawn afterwards. Example: a 144 px icon
        // with 20dp = 60 px shifts by 84 px.
        if (hideLeftIcon) {
            canvas.translate(-right.toFloat() + DensityUtil.dp2px(context, 20f), 0F)
        }

        canvas.drawBitmap(source, 0F, 0F, paint)

        if (!hideLeftIcon) {
            canvas.drawRect(left.toFloat(), top.toFloat(), right.toFloat(), bottom.toFloat(), paint)
        }

        // Covers the right action text, assuming it sits directly left of iconRight.
        left = source.width - textActionRight.width - iconRight.width
        right = left + textActionRight.width
        canvas.drawRect(left.toFloat(), top.toFloat(), right.toFloat(), bottom.toFloat(), paint)

        // Covers iconRight, iconRight2 and 5dp more, up to the right edge.
        left = source.width - iconRight.width - iconRight2.width - DensityUtil.dp2px(context, 5f)
        right = source.width
        canvas.drawRect(left.toFloat(), top.toFloat(), right.toFloat(), bottom.toFloat(), paint)

        return bitmap
    }

    /**
     * A null pager does nothing. Otherwise the title layout is hidden and the tab strip is shown
     * and bound to the pager.
     */
    fun setActionBarTab(
        viewPager: ViewPager?,
        isTabTextColorGradient: Boolean = false
    ) {
        viewPager?.let {
            showTitle(false)
            showTab(true)
            pagerTab.setViewPager(it)
        }
    }

    fun setLeftTitle(@StringRes titleRes: Int) {
        setLeftTitle(ResourceUtil.getString(titleRes), 0F, 0)
    }

    /**
     * Replaces the centred title with left-aligned text. textSize is in pixels and applied only
     * when positive; width is applied only when positive.
     */
    fun setLeftTitle(title: CharSequence?, textSize: Float = 0F, width: Int = 0) {
        textActionLeft.text = title
        titleLayout.gone()
        textActionLeft.visible()
        if (textSize > 0F) {
            textActionLeft.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize)
        }
        if (width > 0) {
            ViewUtil.setWidth(textActionLeft, width)
        }
    }

    /**
     * Sets the start drawable only on the switcher's current child, and the next setText shows the
     * other child. A tint color of 0 leaves the drawable untinted.
     */
    @JvmOverloads
    fun setSubTitleIcon(@DrawableRes drawable: Int, tineColor: Int = 0) {
        val view = textSubtitle.currentView as TextView
        val drawableEnd = ResourceUtil.getDrawable(context, drawable)
        if (tineColor != 0) {
            drawableEnd.setTint(tineColor)
        }
        view.setCompoundDrawablesRelativeWithIntrinsicBounds(drawableEnd, null, null, null)
    }

    // 自定义Drawable
    fun setSubTitleIcon(drawable: Drawable?) {
        // Null removes the start drawable from the current subtitle child only.
        val view = textSubtitle.currentView as TextView
        view.setCompoundDrawablesRelativeWithIntrinsicBounds(drawable, null, null, null)
    }

    /**
     * Replaces titleLayout's params with RelativeLayout params aligned to the parent's left edge,
     * and sets left gravity on the title layout and the subtitle TextViews.
     */
    fun setTitleLayoutLeft() {
        val rl = RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
            addRule(RelativeLayout.ALIGN_PARENT_LEFT)
            addRule(RelativeLayout.CENTER_VERTICAL)
        }
        titleLayout.layoutParams = rl
        titleLayout.gravity = Gravity.CENTER_VERTICAL or Gravity.LEFT
        (0..textSubtitle.childCount).forEach { index ->
            (textSubtitle.getChildAt(index) as? TextView)?.gravity = Gravity.LEFT
        }
    }

    /**
     * Sets the width in dp on the subtitle switcher, not on the title, using LinearLayout params.
     */
    @Suppress("MemberVisibilityCanBePrivate")
    fun setTitleWidth(widthDp: Float) {
        val rl = LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        rl.width = DensityUtil.dp2px(context, widthDp)
        textSubtitle.layoutParams = rl
    }

    /**
     * Replaces this bar as the left text's listener, so onClickTextLeft is no longer sent.
     */
    fun setOnLeftTitleClick(onClickListener: OnClickListener) {
        textActionLeft.setOnClickListener(onClickListener)
    }

    /**
     * Passes the list straight to the right icon list; a non-empty list makes it count in the
     * title's side reserve.
     */
    fun setRightIcons(list: MutableList<FakeActionBarRightIcons.IconItem>) {
        iconRightList.setIcons(list)
    }
    fun updateRightIconItem(item: FakeActionBarRightIcons.IconItem) {
        iconRightList.updateRightIcon(item)
    }

    /**
     * Lets callers override only the callbacks they need; every other click is ignored.
     */
    abstract class SimpleOnActionListener : OnActionListener {
        override fun onClickTextLeft() {}
        override fun onClickTextRight() {}
        override fun onClickTextRight2() {}
        override fun onClickIconLeft() {}
        override fun onClickIconRight() {}
        override fun onClickIconLeft2() {}
        override fun onClickIconRight2() {}
        override fun onClickIconRight3() {}
        override fun onClickPagViewRight() {}
        override fun onClickPagViewRight2() {}
    }

}
