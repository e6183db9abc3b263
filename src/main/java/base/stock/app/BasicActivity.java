/*
 * Base activity that installs an inflated FakeActionBar as the support action bar's custom view
 * and routes its clicks to overridable hooks. Broadcast receivers passed to registerEvent or
 * registerGlobalEvent are only queued in maps. onResume first runs every EventHandlerCreator, then
 * registers whatever the maps hold. onPause unregisters and clears the maps and cancels the
 * tracked AsyncTasks, so registrations have to be made again before each resume. Back presses pop
 * the fragment back stack first, then fall back to the platform or to startHomePage. The optional
 * root fragment and later fragments are all placed in android.R.id.content.
 */
package base.stock.app;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.TextViewCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import base.stock.R;
import base.stock.tools.FontScaleType;
import base.stock.tools.FontScaleUtil;
import base.stock.tools.KtxKt;
import base.stock.tools.L;
import base.stock.tools.ResourceUtil;
import base.stock.tools.StatusBarUtil;
import base.stock.tools.component.ActivityUtil;
import base.stock.tools.component.AndroidUtil;
import base.stock.tools.component.BroadcastUtil;
import base.stock.tools.hardware.DensityUtil;
import base.stock.tools.hardware.ScreenUtil;
import base.stock.tools.view.AutoClickRecord;
import base.stock.tools.view.Toasts;
import base.stock.tools.view.ViewUtil;
import base.stock.widget.FakeActionBar;
import base.stock.widget.SingleColorButton;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

import java8.util.stream.StreamSupport;

public class BasicActivity extends AppCompatActivity implements FakeActionBar.OnActionListener, IEventRegister {

    /**
     * Milliseconds allowed between two back taps on the task root. With taps 2000 ms apart the
     * activity finishes; with taps 4000 ms apart the second tap only shows the toast again.
     */
    private static final long TIME_INTERVAL_DOUBLE_TAP_FINISH = 3000;

    private static final int CONTAINER_VIEW_ID = android.R.id.content;

    /**
     * Static, so the double-tap window is shared by all BasicActivity instances. It starts at 0,
     * so the first tap always gives an interval far above 3000 ms and only shows the toast.
     */
    private static long lastTapTime;

    /**
     * Static and overwritten with the concrete subclass's class name on every onResume, so it
     * names the most recently resumed BasicActivity.
     */
    public static String lastActivityName;

    private ProgressDialog loadingDialog;
    private Handler handler;

    private FakeActionBar actionBarView;

    /**
     * Per instance: a recreated activity starts with it true again, so loadDataOnCreate runs once
     * more for the new instance.
     */
    private boolean firstLoad = true;//第一次加载 use for create data

    /**
     * Read only by onClickIconLeft; setBackEnabled is the only place that changes it.
     */
    private boolean backEnabled;//标题栏左边返回按钮是否有效

    /**
     * Maps an action to its receiver. Putting an action that is already present replaces the
     * earlier receiver before it is ever registered. Insertion order sets the registration order
     * in onResume.
     */
    protected Map<String, BroadcastReceiver> receivers = new LinkedHashMap<>();

    protected Map<String, BroadcastReceiver> globalReceivers = new LinkedHashMap<>();

    protected View progressBar;

    /**
     * Filled by registerAsyncTask and emptied in onPause after each non-null task is cancelled.
     */
    private ArrayList<AsyncTask> tasks = new ArrayList<>();

    /**
     * Set in onSaveInstanceState and cleared in onRestoreInstanceState and onResume. superOnBackPressed reads
     * it to pick between finish and the default back handling.
     */
    private boolean isSaveInstanceState;

    /**
     * Static flag that only controls the extra error-level log in onCreate.
     */
    private static boolean debug = false;

    private boolean themeApplied;

    private AutoClickRecord autoClickRecord;

    /**
     * Static: once super.setRequestedOrientation throws in any instance, every later call in every
     * instance goes straight to setRequestedOrientationFix.
     */
    private static boolean fixOrientationProblem = false;

    /**
     * Creators are only added and never removed here, so each one runs again on every resume of
     * this activity.
     */
    private ArrayList<EventHandlerCreator> eventHandlerCreators = new ArrayList<>();

    public boolean isThemeApplied() {
        return themeApplied;
    }

    public void setThemeApplied(boolean themeApplied) {
        this.themeApplied = themeApplied;
    }

    public BasicActivity() {
    }

    public BasicActivity(int contentLayoutId) {
        super(contentLayoutId);
    }

    /**
     * 如果是退出的时，点击2次退出按钮退出，覆写该方法；
     * 如果有主界面，点击返回事件走到主界面，覆写该方法
     */
    protected void startHomePage() {
        // Default for a root or last page: the same saved-state-aware back handling that non-root
        // pages get.
        superOnBackPressed();
    }

    /**
     * Runs before the receiver maps are registered in onResume. Because onPause clears those maps,
     * a creator that calls registerEvent here gets its receivers registered again on every resume.
     */
    protected void onCreateEventHandler() {
        for (EventHandlerCreator creator : eventHandlerCreators) {
            creator.onCreateEventHandler();
        }
    }

    /**
     * only called on the first resume
     */
    protected void loadDataOnCreate() {
    }

    /**
     * called on every resume
     */
    protected void loadDataOnResume() {
    }

    public Context getContext() {
        return this;
    }

    public AppCompatActivity getActivity() {
        return this;
    }

    @Override
    public void onClickIconLeft() {
        // The left icon only navigates back after setBackEnabled(true). With the flag off, a tap
        // does nothing.
        if (backEnabled) onBackPressed();
    }

    @Override
    public void onClickIconLeft2() {

    }

    @Override
    public void onClickIconRight() {

    }

    @Override
    public void onClickIconRight2() {

    }

    @Override
    public void onClickIconRight3() {

    }

    @Override
    public void onClickTextLeft() {
    }

    @Override
    public void onClickTextRight() {
    }

    @Override
    public void onClickTextRight2() {
    }

    @Override
    public void onClickPagViewRight() { }

    @Override
    public void onClickPagViewRight2() { }

    public void showActionBar() {
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null)
            actionBar.show();
    }

    public void hideActionBar() {
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }
    }

    protected void hideStatusBar() {
        View decorView = getWindow().getDecorView();
        // setSystemUiVisibility replaces the whole flag set, so any other system UI flags set
        // earlier are dropped.
        int uiOptions = View.SYSTEM_UI_FLAG_FULLSCREEN;
        decorView.setSystemUiVisibility(uiOptions);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Runs before super.onCreate so the forced style and the window feature requested in
        // setFullScreenMode are in place before the window content is created.
        getTheme().applyStyle(R.style.ThemeRemoveTranslucent, true);
        if (isFullMode())  setFullScreenMode();
        ScreenUtil.applyWindowKeepScreenOn(getWindow());

        super.onCreate(savedInstanceState);
        // Builds the custom action bar and commits the optional root fragment as soon as the base
        // creation is done.
        initActionBar();
        initFragment();
        if (debug)
            L.e(ActivityUtil.getName(this), "Activity onCreate");
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Notice:: 必须在super.onPostCreate()方法之后调用！！！
        if (enableActivityGraying()) {
            KtxKt.grayingActivity(this);
        }
    }

    /**
     * Hook read both in onCreate, to switch to full-screen, and in setStatusBarAfterTheme.
     */
    protected boolean isFullMode() {
        return false;
    }

    protected void setFullScreenMode() {
        // requestWindowFeature only works before content is added, which is why onCreate calls
        // this before super.onCreate.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // After returning to the foreground, back presses go through the default handling again
        // instead of finish().
        isSaveInstanceState = false;
        lastActivityName = getClass().getName();
        onCreateEventHandler();
        // Registers whatever registerEvent and registerGlobalEvent queued since the last pause,
        // including entries the creators just added.
        for (Map.Entry<String, BroadcastReceiver> entry : receivers.entrySet()) {
            BroadcastUtil.registerReceiver(entry.getKey(), entry.getValue());
        }

        for (Map.Entry<String, BroadcastReceiver> entry : globalReceivers.entrySet()) {
            BroadcastUtil.registerGlobalReceiver(entry.getKey(), entry.getValue());
        }

        // First resume: loadDataOnCreate runs, then loadDataOnResume. Every later resume: only
        // loadDataOnResume.
        if (firstLoad) {
            firstLoad = false;
            loadDataOnCreate();
        }

        loadDataOnResume();

        L.codeWithLogcat(getLocalClassName() + ":Activity onResume" + AndroidUtil.logFreeMem());
        // Locale and resource context are re-applied on every resume, after the data hooks have
        // run.
        LocaleHelper.fixContextConfig(getBaseContext());
        TigerResource.resolveContext(this);
    }

    /**
     * Activity 暂停时，取消所有注册的事件，取消正在进行的任务。
     */
    @Override
    protected void onPause() {
        // Receivers are unregistered and then the maps are cleared. Nothing stays registered while
        // the activity is paused, and nothing is re-registered unless it is queued again.
        for (Map.Entry<String, BroadcastReceiver> entry : receivers.entrySet()) {
            BroadcastUtil.unregisterReceiver(entry.getValue());
        }
        receivers.clear();

        for (Map.Entry<String, BroadcastReceiver> entry : globalReceivers.entrySet()) {
            BroadcastUtil.unregisterGlobalReceiver(entry.getValue());
        }
        globalReceivers.clear();

        unregisterAsyncTasks();

        L.codeWithLogcat(getLocalClassName() + ":Activity onPause" + AndroidUtil.logFreeMem());

        // super.onPause runs last, after all receivers and tasks have been released.
        super.onPause();
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        isSaveInstanceState = false;
        L.codeWithLogcat(getLocalClassName() + ":Activity onRestoreInstanceState");
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        L.codeWithLogcat(getLocalClassName() + ":Activity onSaveInstanceState");
        // Set before super saves state. From this point superOnBackPressed calls finish() until
        // onRestoreInstanceState or onResume clears the flag.
        isSaveInstanceState = true;
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onStart() {
        super.onStart();
        L.codeWithLogcat(getLocalClassName() + ":Activity onStart");
    }


    @Override
    protected void onStop() {
        super.onStop();
        L.codeWithLogcat(getLocalClassName() + ":Activity onStop");
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The up/home item uses the same path as the back key, so it also pops fragment
            // entries first.
            case android.R.id.home:
                onBackPressed();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Duplicates and nulls are accepted. The task is only tracked until the next onPause cancels
     * it.
     */
    public void registerAsyncTask(AsyncTask task) {
        tasks.add(task);
    }

    private void unregisterAsyncTasks() {
        // Null entries are skipped. cancel(true) also interrupts a task that is already running.
        StreamSupport.stream(tasks)
                .filter(task -> task != null)
                .forEach(task -> task.cancel(true));
        tasks.clear();
    }

    @Override
    public final void registerEvent(String action, BroadcastReceiver receiver) {
        // Only queues the receiver. It is registered at the next onResume, so a call made while
        // the activity is already resumed takes effect only after a pause and resume.
        receivers.put(action, receiver);
    }

    @Override
    public final void registerEvent(Enum action, BroadcastReceiver receiver) {
        // Uses the constant's name as the action, so an enum constant and the equal String share
        // one map entry.
        registerEvent(action.name(), receiver);
    }

    /**
     * Queued like registerEvent, but registered through BroadcastUtil's global registration on the
     * next resume.
     */
    public final void registerGlobalEvent(String action, BroadcastReceiver receiver) {
        globalReceivers.put(action, receiver);
    }

    public void initActionBar() {
        ActionBar ab = getSupportActionBar();
        // With no support action bar (for example a NoActionBar theme), no FakeActionBar is
        // created, and every helper that checks actionBarView becomes a no-op.
        if (ab != null) {
            ab.setDisplayShowTitleEnabled(false);
            ab.setDisplayShowCustomEnabled(true);
            ab.setDisplayShowHomeEnabled(false);
            ab.setHomeButtonEnabled(false);
            ab.setElevation(0);

            actionBarView = createFakeActionBar(ActionBar.LayoutParams.MATCH_PARENT, this);
            ab.setCustomView(actionBarView);
            Toolbar toobar = (Toolbar) actionBarView.getParent();
            if (toobar != null) {
                toobar.setContentInsetsAbsolute(0, 0);
                toobar.setMinimumHeight(10);
                // getMenu() makes the Toolbar create its menu view, so the loop below also hides
                // that view along with every other child except the custom bar.
                toobar.getMenu();
                for (int i = 0, len = toobar.getChildCount(); i < len; i++) {
                    View child = toobar.getChildAt(i);
                    if (child != actionBarView) {
                        ViewUtil.setVisibleOrGone(child, false);
                    }
                }

                // Lets the Toolbar take the custom bar's height instead of a fixed action bar
                // height.
                toobar.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
            }
        }
    }

    public FakeActionBar createFakeActionBar(int actionBarHeight, Context context) {
        // Inflates the bar layout, lets styleActionBar adjust it, and only then attaches this
        // activity as the click listener, whatever context was passed in.
        FakeActionBar actionBarView = (FakeActionBar) ViewUtil.newInstance(context, R.layout.action_bar_layout);
        styleActionBar(actionBarView);
        actionBarView.setOnActionListener(BasicActivity.this);
        return actionBarView;
    }

    /**
     * Subclass hook called on the freshly inflated bar before its listener is set.
     */
    public void styleActionBar(FakeActionBar actionBarView) {

    }

    protected void setTranslucentActionBar() {
        setTranslucentActionBar(true);
    }

    /**
     * Translucent hides the bar's parent and clears both action bar backgrounds. Non-translucent
     * shows the parent again and recolors the bar from the theme's actionBarColor attribute.
     */
    protected void setTranslucentActionBar(boolean isTranslucent) {
        if (actionBarView != null) {
            ViewUtil.setVisibleOrGone((ViewGroup) actionBarView.getParent(), !isTranslucent);
        }

        ActionBar ab = getSupportActionBar();
        if (ab != null) {
            if (isTranslucent) {
                ab.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                ab.setSplitBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            } else {
                setActionBarBackgroundColor(ResourceUtil.getColorFromTheme(this, R.attr.actionBarColor));
            }
        }
    }

    protected View getActionBarCustomView() {
        return actionBarView;
    }

    public FakeActionBar getActionBarView() {
        return actionBarView;
    }

    protected void setActionBarBackground(int resId) {
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setBackgroundDrawable(ResourceUtil.getDrawable(resId));
        }
    }

    @Override
    public void setTitle(int titleId) {
        // A 0 resource id is ignored rather than passed to getString.
        if (titleId != 0)
            setTitle(getString(titleId));
    }

    @Override
    public void setTitle(CharSequence title) {
        // A null title keeps the current one. super is not called, so only the FakeActionBar title
        // changes.
        if (actionBarView != null && title != null) {
            actionBarView.setTitle(title);
        }
    }

    /**
     * @param title 标题
     * @param maxLines 标题最大行数
     */
    public void setTitle(CharSequence title, int maxLines) {
        if (actionBarView != null && title != null) {
            actionBarView.setTitle(title, maxLines);
        }
    }

    @Nullable
    public CharSequence getFakeActionBarTitle() {
        if (actionBarView != null) {
            return actionBarView.getTextTitle().getText();
        } else {
            return null;
        }
    }

    /**
     * 界面标题超长时默认会用省略号省略。
     * 需要显示标题全称时，调用此方法可以进行自适应：宽度足够时显示全称，否则显示短标题。
     *
     * @param sMaxTitle   要展示的初始标题，如:美国商品期货交易所
     * @param sTitleAll   完整的标题名，如:COMEX美国商品期货交易所
     * @param expectSpace 除title外父布局占用的宽度，根据界面实际情况而定
     */
    public void setTitle(String sMaxTitle, String sTitleAll, int expectSpace) {
        // Example: screen 1080, margin 120, expectSpace 60 gives expectWidth 1080 − 240 − 60 =
        // 780. A full title measuring 700 is shown with tag true; one measuring 800 falls back to
        // sMaxTitle with tag false.
        int screenWidth = DensityUtil.getScreenWidth();
        int expectWidth = screenWidth - getTitleLeftRightMargin() * 2 - expectSpace;

        int realWidth = (int) ViewUtil.getTextWidth(getTitleView(), sTitleAll);
        if (expectWidth > realWidth) {
            getTitleView().setText(sTitleAll);

            //标记精简短标题，全称
            getTitleView().setTag(R.id.tag_full_text, true);
        } else {
            getTitleView().setText(sMaxTitle);
            //标记精简短标题，全称
            getTitleView().setTag(R.id.tag_full_text, false);
        }
    }

    /**
     * Takes the wider of the left and right sides. Each side is the larger of its visible icon
     * widths summed and its visible text width. Example: left icons 96+96=192 and left text 150
     * give 192; right icon 96 and no text give 96; the result is 192. Widths come from current
     * layout and read 0 before the first layout.
     */
    private int getTitleLeftRightMargin() {
        int leftButtonMargin = (ViewUtil.isVisible(getIconLeft())? getIconLeft().getWidth() : 0)
                + (ViewUtil.isVisible(getIconLeft2())? getIconLeft2().getWidth() : 0);
        int leftTextMargin = ViewUtil.isVisible(getActionTextLeft()) ? getActionTextLeft().getWidth() : 0;

        int leftMargin = Math.max(leftButtonMargin, leftTextMargin);

        int rightButtonMargin = (ViewUtil.isVisible(getIconRight())? getIconRight().getWidth() : 0)
                + (ViewUtil.isVisible(getIconRight2())? getIconRight2().getWidth() : 0);
        int rightTextMargin = ViewUtil.isVisible(getActionTextRight()) ? getActionTextRight().getWidth() : 0;
        int rightMargin = Math.max(rightButtonMargin, rightTextMargin);
        return Math.max(leftMargin, rightMargin);
    }

    public void setActionBarBackgroundColor(String color) {
        // Null or empty strings are skipped. A string Color.parseColor rejects is swallowed and
        // the bar color stays unchanged.
        if (!TextUtils.isEmpty(color)) {
            try {
                setActionBarBackgroundColor(Color.parseColor(color));
            } catch (Exception ignore) {
            }
        }
    }

    public void setActionBarBackgroundColor(int color) {
        if (actionBarView != null) {
            actionBarView.setBarBackgroundColor(color);
        }
    }

    public void setActinoBarTitleColor(int color) {
        if (actionBarView != null) {
            actionBarView.setTitleColor(color);
        }
    }

    public void disableDivider() {
        if (actionBarView != null) {
            actionBarView.disableDivider();
        }
    }

    public void enableDivider() {
        if (actionBarView != null) {
            actionBarView.enableDivider();
        }
    }

    public void showNoticeIcon(int noticeResID) {
        if (actionBarView != null) {
            actionBarView.showNoticeIcon(noticeResID);
        }
    }

    protected void setSubtitleAnimation(int inAnimation, int outAnimation) {
        if (actionBarView != null) {
            actionBarView.setSubtitleAnimation(inAnimation, outAnimation);
        }
    }

    protected void setSubtitleAnimation(Animation inAnimation, Animation outAnimation) {
        if (actionBarView != null) {
            actionBarView.setSubtitleAnimation(inAnimation, outAnimation);
        }
    }

    public void setSubtitle(int subTitleId) {
        setSubtitle(getString(subTitleId));
    }

    public void setSubtitle(CharSequence subTitle) {
        if (actionBarView != null) {
            actionBarView.setSubtitle(subTitle, false);
        }
    }

    public void setSubtitleIcon(int iconRes) {
        if (actionBarView != null) {
            actionBarView.setSubtitleIcon(iconRes);
        }
    }

    public void setBackEnabled(boolean enabled) {
        // Turning it off leaves the current left icon in place; only enabling replaces the icon
        // with the theme's up indicator.
        backEnabled = enabled;
        if (enabled) {
            setHomeAsUpIndicator();
        }
    }

    private void setHomeAsUpIndicator() {
        // Reads homeAsUpIndicator from the theme. If the theme lacks it, getResourceId yields 0
        // and that id is passed to setIconLeft. The TypedArray is recycled only after the id is
        // read.
        int[] attrs = new int[]{android.R.attr.homeAsUpIndicator};
        TypedArray typedArray = obtainStyledAttributes(attrs);
        int resourceId = typedArray.getResourceId(0, 0);
        setIconLeft(resourceId);
        typedArray.recycle();
    }

    public void setTitleAutoResizeable(boolean autoResizeable) {
        if (actionBarView != null) {
            AppCompatTextView titleView = actionBarView.getTitleView();
            if (autoResizeable) {
                //当标题过长时，页面会自动缩小标题字体，进行自适应;必须放在setTitle()的后面
                TextViewCompat.setAutoSizeTextTypeWithDefaults(titleView, TextViewCompat.AUTO_SIZE_TEXT_TYPE_UNIFORM);
            } else {
                TextViewCompat.setAutoSizeTextTypeWithDefaults(titleView, TextViewCompat.AUTO_SIZE_TEXT_TYPE_NONE);
            }
        }
    }

    public void setIconLeft(int iconId) {
        if (actionBarView != null) {
            actionBarView.setIconLeft(iconId);
        }
    }

    public void setIconLeft2(int iconId) {
        if (actionBarView != null) {
            actionBarView.setIcon2Left(iconId);
        }
    }

    public void setIconRight(int iconId) {
        if (actionBarView != null) {
            actionBarView.setIconRight(iconId);
        }
    }

    public void setViewRight(View view, int marginEnd) {
        if (actionBarView != null) {
            actionBarView.setViewRight(view, marginEnd);
        }
    }

    public void setIconRight2(int iconId) {
        if (actionBarView != null) {
            actionBarView.setIcon2Right(iconId);
        }
    }

    public void setIconRight3WithoutTint(int resDrawable) {
        if (actionBarView != null) {
            actionBarView.setIcon3RightWithoutTint(resDrawable);
        }
    }

    public void setIconRightGone() {
        if (actionBarView != null) {
            actionBarView.hideIconRight();
        }
    }

    public void setIconRight2Gone() {
        if (actionBarView != null) {
            actionBarView.hideIcon2Right();
        }
    }

    public void showIconLeft(boolean isShow) {
        if (null != actionBarView) {
            actionBarView.showIconLeft(isShow);
        }
    }

    public void hideIconLeft2() {
        if (null != actionBarView) {
            actionBarView.hideIcon2Left();
        }
    }

    public void showIconRight2() {
        if (null != actionBarView) {
            actionBarView.showIcon2Right();
        }
    }

    public void showIconRight() {
        if (null != actionBarView) {
            actionBarView.showIconRight();
        }
    }

    public void hideIconRight() {
        if (null != actionBarView) {
            actionBarView.hideIconRight();
        }
    }

    public void hideIconRight2() {
        if (actionBarView != null) {
            actionBarView.hideIconRight2();
        }
    }

    public void hideTextRight() {
        if (actionBarView != null) {
            actionBarView.hideTextRight();
        }
    }

    public void showTextRight() {
        if (actionBarView != null) {
            actionBarView.showTextRight();
        }
    }

    public void setActionBarProgressIndeterminateDrawable(Drawable drawable) {
        if (actionBarView != null) {
            actionBarView.setActionBarProgressIndeterminateDrawable(drawable);
        }
    }

    public void setActionTextLeft(int actionTextResId, Object... param) {
        // The resource is formatted with the varargs before it is passed to the String overload.
        setActionTextLeft(getString(actionTextResId, param));
    }

    public void setActionTextLeft(String actionTextLeftStr) {
        if (actionBarView != null) {
            actionBarView.setActionTextLeft(actionTextLeftStr);
        }
    }

    public void setActionTextRight(int actionTextResId, Object... param) {
        setActionTextRight(getString(actionTextResId, param));
    }

    public void setActionTextRight(String actionTextRightStr) {
        if (actionBarView != null) {
            actionBarView.setActionTextRight(actionTextRightStr);
        }
    }

    public void setActionTextRight2(String actionTextRightStr) {
        if (actionBarView != null) {
            actionBarView.setActionTextRight2(actionTextRightStr);
        }
    }

    public void setActionTextRightColor(int colorId) {
        if (actionBarView != null) {
            actionBarView.setActionTextRightColor(colorId);
        }
    }

    public void showHorizontalProgress() {
        if (actionBarView != null) {
            actionBarView.showActionBarProgress();
        }
    }

    public void hideHorizontalProgress() {
        if (actionBarView != null) {
            actionBarView.hideActionBarProgress();
        }
    }

    public void setHorizontalProgress(int progress) {
        if (actionBarView != null) {
            actionBarView.setActionBarProgress(progress);
        }
    }

    public void setOnClickTextRightListener(View.OnClickListener listener) {
        if (actionBarView != null) {
            actionBarView.setOnClickTextRightListener(listener);
        }
    }

    public void showLoadingDialog(int messageId) {
        showLoadingDialog(messageId, false);
    }

    public void showLoadingDialog(String message) {
        showLoadingDialog(message, false);
    }

    public Dialog showLoadingDialog(int messageId, boolean cancelable) {
        return showLoadingDialog(getString(messageId), cancelable);
    }

    public Dialog showLoadingDialog(String message, boolean cancelable) {
        return showLoadingDialog(message, 0, cancelable);
    }

    public Dialog showLoadingDialog(String message, int themeId, boolean cancelable) {
        // Any dialog this method showed earlier is dismissed first, so at most one tracked loading
        // dialog is visible. themeId 0 uses the default dialog theme.
        hideLoadingDialog();
        ProgressDialog progress = new ProgressDialog(this, themeId);
        progress.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progress.setMessage(message);
        progress.setIndeterminate(false);
        progress.setCancelable(cancelable);

        // If the activity is finishing, the dialog is not shown but is still stored and returned.
        if (!isFinishing() && !progress.isShowing()) {
            progress.show();
        }
        loadingDialog = progress;
        return progress;
    }

    public void hideLoadingDialog() {
        // The reference is cleared only when the dialog was showing, so a dialog that was never
        // shown stays stored until the next call replaces it.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }

    @Override
    public void onBackPressed() {
        // -- 如果使用Fragment，fragment里有队列，java方模拟back键
        if (isBackStackHaveEntry()) {
            // One back press pops exactly one back-stack entry and goes no further.
            getSupportFragmentManager().popBackStack();
            return;
        }

        // 不是任务栈中的根Activity，且不是最后一个页面
        if (!isTaskRoot() && !isAppLastPage()) {
            superOnBackPressed();
            return;
        }

        // 任务栈中的根Activity，或最后一个页面
        startHomePage();
    }

    /**
     * 默认为false
     *
     * @return 是否为最后一个页面
     */
    protected boolean isAppLastPage() {
        return false;
    }

    private void superOnBackPressed() {
        // Once state has been saved, the default back handling, which goes through the fragment
        // manager, must not change state, so the activity is simply finished.
        if (isSaveInstanceState) {
            finish();
        } else {
            super.onBackPressed();
        }
    }

    protected boolean isBackStackHaveEntry() {
        FragmentManager fm = getSupportFragmentManager();
        return fm.getBackStackEntryCount() > 0;
    }

    /**
     * 2次点击才结束界面
     */
    protected void finishOnDoubleTap() {
        // Only the task root needs two taps; any other activity finishes on the first. Example:
        // the first tap sees an interval above 3000 ms and shows the toast; a second tap 1500 ms
        // later finishes and then calls onAppFinish.
        final boolean isTaskRoot = isTaskRoot();
        if (isTaskRoot) {
            long interval = System.currentTimeMillis() - lastTapTime;
            // The timestamp is updated before the comparison, so every tap starts a new window,
            // even one that only shows the toast.
            lastTapTime = System.currentTimeMillis();
            if (interval > TIME_INTERVAL_DOUBLE_TAP_FINISH) {
                Toasts.show(R.string.common_click_again_to_exit_the);
                return;
            }
        }

        finish();
        if (isTaskRoot) getApp().onAppFinish();
    }

    @Override
    public void finish() {
        super.finish();
        // Every finish path, including finishOnDoubleTap and finishWithResultOK, notifies the app
        // after the platform finish.
        getApp().onActivityFinish();
    }

    @Override
    protected void onDestroy() {
        L.codeWithLogcat(getLocalClassName() + ":Activity onDestroy");
        super.onDestroy();
    }

    public TextView getTextTitle() {
        return actionBarView != null ? actionBarView.getTextTitle() : null;
    }

    public TextView getActionTextLeft() {
        return actionBarView != null ? actionBarView.getActionTextLeft() : null;
    }

    public TextView getActionTextRight() {
        return actionBarView != null ? actionBarView.getActionTextRight() : null;
    }

    public TextView getActionTextRight2() {
        return actionBarView != null ? actionBarView.getActionTextRight2() : null;
    }

    @NonNull
    public String getActionTextRightString() {
        TextView view = getActionTextRight();
        return view != null ? view.getText().toString() : "";
    }

    public SingleColorButton getIconLeft() {
        return actionBarView != null ? actionBarView.getIconLeft() : null;
    }

    public SingleColorButton getIconLeft2() {
        return actionBarView != null ? actionBarView.getIconLeft2() : null;
    }

    public SingleColorButton getIconRight() {
        return actionBarView != null ? actionBarView.getIconRight() : null;
    }

    public SingleColorButton getIconRight2() {
        return actionBarView != null ? actionBarView.getIconRight2() : null;
    }

    public SingleColorButton getIconRight3() {
        return actionBarView != null ? actionBarView.getIconRight3() : null;
    }

    public LinearLayout getTitleLayout() {
        return actionBarView != null ? actionBarView.getTitleLayout() : null;
    }

    public void showActionBarProgress() {
        if (actionBarView != null) {
            actionBarView.showActionBarProgress();
        }

    }

    public void hideActionBarProgress() {
        if (actionBarView != null) {
            actionBarView.hideActionBarProgress();
        }
    }

    /*
     *方法: 显示进度条。
     */
    protected void showProgressBar() {
        if (progressBar != null) {
            progressBar.setVisibility(View.VISIBLE);
        }
    }

    /*
     *方法: 隐藏进度条。
     */
    public void hideProgressBar() {
        if (progressBar != null) {
            progressBar.setVisibility(View.GONE);
        }
    }

    private void initFragment() {
        Fragment fragment = getFragmentInstance();
        if (fragment != null) {

            // Extras are merged into existing arguments, overwriting equal keys. Without existing
            // arguments the extras become the arguments and may be null. commitAllowingStateLoss
            // lets the commit proceed even after state was saved.
            Bundle bundle = getIntent().getExtras();
            if (fragment.getArguments() != null) {

                if (bundle != null && bundle.size() > 0) {
                    fragment.getArguments().putAll(bundle);
                }
            } else {
                fragment.setArguments(bundle);
            }
            getSupportFragmentManager().beginTransaction().replace(CONTAINER_VIEW_ID, fragment).commitAllowingStateLoss();
        }
    }


    public Fragment getCurrentFragmentInContainer() {
        // Same lookup as findRootFragment: whatever fragment currently sits in
        // android.R.id.content.
        return getSupportFragmentManager().findFragmentById(CONTAINER_VIEW_ID);
    }

    protected Fragment getFragmentInstance() {
        return null;
    }

    public void resetRootFragment(BaseFragment fragment) {
        resetRootFragment(fragment, null);
    }

    public void resetRootFragment(BaseFragment fragment, String tag) {
        FragmentManager fm = getSupportFragmentManager();
        // popBackStack is asynchronous and the count does not change inside the loop, so one pop
        // is queued per entry, and the replace below is committed after them.
        for (int i = 0; i < fm.getBackStackEntryCount(); i++) {
            fm.popBackStack();
        }

        FragmentTransaction ft = fm.beginTransaction();
        ft.replace(CONTAINER_VIEW_ID, fragment, tag);
        ft.commitAllowingStateLoss();
    }

    public Fragment findRootFragment() {
        return getSupportFragmentManager().findFragmentById(CONTAINER_VIEW_ID);
    }

    public void loadFragment(BaseFragment fragment) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction ft = fragmentManager.beginTransaction();

        ft.replace(CONTAINER_VIEW_ID, fragment, "other");
        // Unlike resetRootFragment, the new fragment is put on the back stack, so the next
        // onBackPressed pops it instead of leaving the activity.
        ft.addToBackStack("tag");
        ft.commitAllowingStateLoss();
    }

    protected BaseApp getApp() {
        return BaseApp.getInstance();
    }

    public Handler getHandler() {
        // Created lazily on first use and bound to the main looper, whichever thread calls this.
        if (handler == null) {
            handler = new Handler(Looper.getMainLooper());
        }
        return handler;
    }

    public TextView getTitleView() {
        return actionBarView != null ? actionBarView.getTextTitle() : null;
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // A new recorder is created on every window attach and dropped on detach; touch dispatch
        // checks for null.
        autoClickRecord = new AutoClickRecord(getWindow()
                .getDecorView(), getClass().getSimpleName());
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        autoClickRecord = null;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Recorder failures are swallowed so they never stop the touch from reaching the views.
        try {
            if (autoClickRecord != null) {
                autoClickRecord.dispatchTouchEvent(ev);
            }
        } catch (Exception ignored) {
        }

        try {
            return super.dispatchTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            // An IllegalArgumentException whose third stack frame is in androidx ViewPager is
            // dropped and the event reported unhandled. Any other is rethrown.
            StackTraceElement[] stackTrace = e.getStackTrace();
            if (stackTrace.length >= 3 && "androidx.viewpager.widget.ViewPager".equals(stackTrace[2].getClassName())) {
                return false;
            } else {
                throw e;
            }
        }

    }

    @Override
    public void setRequestedOrientation(int requestedOrientation) {
        if (fixOrientationProblem) {
            setRequestedOrientationFix(requestedOrientation);
        } else {
            // The first exception switches the static flag. Example: the first call throws, so
            // that call and all later calls in any instance go through setRequestedOrientationFix.
            try {
                super.setRequestedOrientation(requestedOrientation);
            } catch (Exception e) {
                fixOrientationProblem = true;
                setRequestedOrientationFix(requestedOrientation);
            }
        }
    }

    private void setRequestedOrientationFix(int requestedOrientation) {
        // Translucency is removed before setting the orientation and is restored afterwards only
        // for portrait. Any other orientation leaves the window non-translucent.
        AndroidUtil.convertFromTranslucent(this);
        super.setRequestedOrientation(requestedOrientation);

        if (requestedOrientation == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
            AndroidUtil.convertToTranslucent(this);
        }
    }

    /**
     * 设置状态栏样式
     *
     * @param isLightModeStatus 状态栏模式
     * @param isVirtualTrade    是否为拟真交易
     */
    public void setStatusBarAfterTheme(boolean isLightModeStatus, boolean isVirtualTrade) {
        // Passes this activity's isFullMode() along with the caller's two flags.
        StatusBarUtil.setStatusBarAfterTheme(this, isLightModeStatus, isFullMode(),isVirtualTrade);
    }

    protected void finishWithResultOK() {
        // RESULT_OK is set before finish so the caller receives it.
        setResult(Activity.RESULT_OK);
        finish();
    }

    @Override
    public void addEventCreator(EventHandlerCreator creator) {
        eventHandlerCreators.add(creator);
    }

    @Override
    public void attachBaseContext(@NonNull Context newBase) {
        // The language-configured context replaces the incoming base before super attaches it.
        // TigerResource is resolved only after attachment.
        Context context = LocaleHelper.getLanguageConfigurationContext(newBase);
        super.attachBaseContext(context);
        TigerResource.resolveContext(this);
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Locale is re-applied to both the activity's base context and ResourceUtil's context, and
        // the font scale is then updated on the latter.
        LocaleHelper.fixContextConfig(getBaseContext());
        LocaleHelper.fixContextConfig(ResourceUtil.getContext());
        FontScaleUtil.INSTANCE.updateApplicationFontScale(ResourceUtil.getContext());
        TigerResource.resolveContext(this);
    }

    /**
     * When a subclass returns true, onPostCreate grays the whole activity.
     */
    protected boolean enableActivityGraying() {
        return false;
    }

    protected FontScaleType getMaxFontScaleType() {
        return FontScaleType.Maximum;
    }
}
