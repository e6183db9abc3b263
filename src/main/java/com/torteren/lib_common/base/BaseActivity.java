/*
 * Base for the app's screens. onCreate installs a fixed root layout and lays four lazily inflated
 * stubs (network error, no data, initial loading, transparent loading) over the window's content
 * frame. It then puts the subclass layout from onBindLayout into the root's inner container and
 * calls initView, initListener and initData in that order. Each show method inflates its stub on
 * first use and afterwards only toggles visibility, and tapping the error page reruns initData
 * once the network check passes. The remaining helpers rewrite status and navigation bar flags and
 * colours, reading night mode from the current configuration.
 */
package com.torteren.lib_common.base;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.ColorRes;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import com.torteren.lib_common.R;
import com.torteren.lib_common.event.common.BaseActivityEvent;
import com.torteren.lib_common.frame.mvvm.view.IBaseView;
import com.torteren.lib_common.util.NetUtil;
import com.torteren.lib_common.view.LoadingInitView;
import com.torteren.lib_common.view.LoadingTransView;
import com.torteren.lib_common.view.NetErrorView;
import com.torteren.lib_common.view.NoDataView;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class BaseActivity extends AppCompatActivity implements IBaseView {

    /**
     * 根布局
     */
    private ViewGroup mContentView;

    /**
     * ToolBar
     */
    protected Toolbar mToolbar;

    /**
     * 网络错误页面
     */
    protected NetErrorView mNetErrorView;
    /**
     * 加载的空布局
     */
    protected NoDataView mNoDataView;

    /**
     * 初始化加载布局
     */
    protected LoadingInitView mLoadingInitView;

    protected LoadingTransView mLoadingTransView;

    /**
     * mvvm根布局
     */
    private RelativeLayout mViewStubContent;
    /**
     * 错误
     */
    private ViewStub mViewStubError;
    /**
     * 空数据布局
     */
    private ViewStub mViewStubNoData;

    /**
     * 标题
     */
    private TextView mTxtTitle;

    /**
     * ToolBar
     */
    private ViewStub mViewStubToolbar;

    /**
     * 初始化加载布局
     */
    private ViewStub mViewStubInitLoading;

    /**
     * Stub for the transparent loading page; like the other stubs, it is added to the content
     * frame in initCommonView and replaced by its layout on the first inflate.
     */
    private ViewStub mViewStubTransLoading;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before any layout is set, so an override must not look up views here.
        onViewAttach();
        //跟布局
        super.setContentView(R.layout.activity_root_mvvm);
        // The window's content frame; mContentView keeps pointing at it even after initContentView
        // takes its id away.
        mContentView = findViewById(android.R.id.content);
        // Order matters: initCommonView must find mViewStubContent before initContentView inflates
        // into it, and initData runs last so it can use the views bound in initView.
        initCommonView();
        initContentView();
        initView();
        initListener();
        initData();
    }

    public void onViewAttach() {
    }

    protected void initCommonView() {
        mViewStubContent = findViewById(R.id.view_stub_content);
        // The root layout holds only the content; the error, empty and loading pages are stubs laid over it.
        mContentView.addView(mViewStubError = new ViewStub(this, R.layout.stub_net_error));
        mContentView.addView(mViewStubNoData = new ViewStub(this, R.layout.stub_no_data));
        mContentView.addView(mViewStubInitLoading = new ViewStub(this, R.layout.stub_init_loading));
        mContentView.addView(mViewStubTransLoading = new ViewStub(this, R.layout.stub_trans_loading));
        enableToolbar();




    }

    @Override
    public void setContentView(int viewId) {
        // Routes a subclass's setContentView(id) into the inner container instead of replacing the
        // whole root, so the stubs and the root layout stay in place; a second call replaces the
        // previous content.
        initContentView(viewId);
    }

    /**
     * 实例化ContentView
     */
    public void initContentView() {
        int viewId = onBindLayout();
        initContentView(viewId);
    }

    private void initContentView(int viewId) {
        // Inflated with the container as parent but not attached, so its layout params come from
        // the container's type before addView.
        View rootView = LayoutInflater.from(this).inflate(viewId, mViewStubContent, false);
        // Moves android.R.id.content from the window frame to the inner container, so later
        // lookups of that id resolve to where the subclass layout lives.
        mViewStubContent.setId(android.R.id.content);
        mContentView.setId(View.NO_ID);
        mViewStubContent.removeAllViews();
        mViewStubContent.addView(rootView);
    }

    protected void initToolbar(View toolbarView) {
        mToolbar = toolbarView.findViewById(R.id.toolbar_root);
        mTxtTitle=toolbarView.findViewById(R.id.toolbar_title);
        // A toolbar layout without toolbar_root leaves the action bar untouched, though mTxtTitle
        // may still be set from the same view.
        if (mToolbar == null) return;
        setSupportActionBar(mToolbar);
        // The built-in title is hidden so that only toolbar_title shows text.
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
    }

    @Override
    protected void onTitleChanged(CharSequence title, int color) {
        super.onTitleChanged(title, color);
        if (mTxtTitle != null && !TextUtils.isEmpty(title)) {
            mTxtTitle.setText(title);
        }
        // A non-empty getTootBarTitle() wins over the title passed in because it is applied
        // second; with the default empty string, the passed title stays.
        String tootBarTitle = getTootBarTitle();
        if (mTxtTitle != null && !TextUtils.isEmpty(tootBarTitle)) {
            mTxtTitle.setText(tootBarTitle);
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * The default does nothing; onCreate calls it between initView and initData.
     */
    @Override
    public void initListener() {

    }

    @Override
    public void finishActivity() {

    }

    @Override
    public abstract void initData();

    @Override
    public abstract void initView();

    /**
     * 布局文件
     *
     * @return
     */
    public abstract int onBindLayout();

    /**
     * ToolBar布局文件
     */
    public int onBindToolbarLayout() {
        return R.layout.common_toolbar;

    }

    /**
     * 获取标题
     *
     * @return
     */
    public String getTootBarTitle() {
        return "";
    }

    /**
     * 是否启用ToolBar
     *
     * @return
     */
    public boolean enableToolbar() {
        return false;
    }

    /**
     * 初始化加载
     *
     * @param b
     */
    @Override
    public void showInitLoadView(boolean b) {
        if (mLoadingInitView == null) {
            // ViewStub.inflate works only once, so the view is cached and later calls only change
            // its visibility.
            View view = mViewStubInitLoading.inflate();
            mLoadingInitView = view.findViewById(R.id.view_init_loading);
        }
        mLoadingInitView.setVisibility(b ? View.VISIBLE : View.GONE);
        mLoadingInitView.loading(b);
    }

    /**
     * 显示网络错误页面
     *
     * @param b
     */
    @Override
    public void showNetWorkErrView(boolean b) {
        if (mNetErrorView == null) {
            View view = mViewStubError.inflate();
            mNetErrorView = view.findViewById(R.id.view_net_error);
            mNetErrorView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // When the network check fails, the error page stays shown and nothing
                    // reloads; on success the page hides and initData runs again.
                    if (!NetUtil.checkNetToast()) {
                        return;
                    }
                    hideNetWorkErrView();
                    initData();

                }
            });
        }
        mNetErrorView.setVisibility(b ? View.VISIBLE : View.GONE);
    }

    /**
     * 显示暂无数据
     *
     * @param b
     */
    @Override
    public void showNoDataView(boolean b) {
        if (mNoDataView == null) {
            View view = mViewStubNoData.inflate();
            mNoDataView = view.findViewById(R.id.view_no_data);
        }
        mNoDataView.setVisibility(b ? View.VISIBLE : View.GONE);


    }

    /**
     * 显示透明加载布局
     *
     * @param b
     */
    @Override
    public void showTransLoadingView(boolean b) {
        if (mLoadingTransView == null) {
            View view = mViewStubTransLoading.inflate();
            mLoadingTransView = view.findViewById(R.id.view_trans_loading);
        }
        mLoadingTransView.setVisibility(b ? View.VISIBLE : View.GONE);
        mLoadingTransView.loading(b);

    }

    /**
     * 隐藏加载
     */
    public void hideNoDataView() {
        showNoDataView(false);

    }

    /**
     * 隐藏错误的加载
     */
    public void hideNetWorkErrView() {
        showNetWorkErrView(false);
    }


    /**
     * Event回调
     *
     * @param event
     * @param <T>
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public <T> void onEvent(BaseActivityEvent<T> event) {


    }

    @Override
    public Context getContext() {
        return this;
    }


    /**
     * 设置透明状态栏
     * 注意：要使内容全屏显示建议配合属性，android:fitsSystemWindows=true,结合使用。
     * 属性作用：使子View适应系统对界面的要求。--即窗口可扩展。
     */
    public void setToolbarTransparent() {
        // Only LAYOUT_FULLSCREEN is set, which replaces any other system UI flags, so a light
        // status bar flag set earlier is cleared.
        View decorView = getWindow().getDecorView();
        //内容延伸到状态栏下方
        decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        getWindow().setStatusBarColor(Color.TRANSPARENT);
    }

    public void setToolbarColor(@ColorRes int colorId, boolean isEnabeld) {
        Window window = getWindow();
        // 需要设置这个 flag 才能调用 setStatusBarColor 来设置状态栏颜色
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        // 设置状态栏颜色
        window.setStatusBarColor(ContextCompat.getColor(this, colorId));

        // Both branches replace all system UI flags rather than adding to them, so layout flags
        // set by setToolbarTransparent or setFullscreen do not survive; setDarkStatusIcon is the
        // variant that keeps them.
        View decorView = window.getDecorView();
        if (decorView == null) return;
        if (isEnabeld) {
            //实现状态栏图标和文字颜色为亮色
            decorView.setSystemUiVisibility(0);
        } else {
            //实现状态栏图标和文字颜色为暗色
            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
    }

    /**
     * 修改状态栏图标颜色，isEnabeld 为 false 时清除亮色状态栏标记
     *
     * @param isEnabeld
     */
    protected void setDarkStatusIcon(boolean isEnabeld) {
        View decorView = getWindow().getDecorView();
        if (decorView != null) {
            // Read-modify-write keeps every other flag: starting from LAYOUT_FULLSCREEN |
            // LIGHT_STATUS_BAR with isEnabeld false, only LAYOUT_FULLSCREEN remains.
            int vis = decorView.getSystemUiVisibility();
            if (isEnabeld) {
                vis |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            } else {
                vis &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            }
            decorView.setSystemUiVisibility(vis);
        }
    }


    /**
     * activity 全屏，按参数隐藏状态栏和底部虚拟按键(NavigationBar)
     */
    public void setFullscreen(boolean isShowStatusBar, boolean isShowNavigationBar) {
        // Example: with isShowStatusBar false and isShowNavigationBar true, FULLSCREEN is added
        // but HIDE_NAVIGATION is not, so only the status bar hides; IMMERSIVE_STICKY lets a swipe
        // bring hidden bars back for a while without clearing the flags.
        int statusBar = isShowStatusBar ? 0 : View.SYSTEM_UI_FLAG_FULLSCREEN;
        int navigationBar = isShowNavigationBar ? 0 : View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
        int mUIFlag = View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                | navigationBar | statusBar;

        getWindow().getDecorView().setSystemUiVisibility(mUIFlag);
        // Both bars are then painted black in night mode and color_white otherwise.
        setNavigationStatusColor(isCurrentNightMode() ? Color.BLACK : getResources().getColor(R.color.color_white));
    }

    public void setNavigationStatusColor(int color) {
        Window window = getWindow();
        // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS must be set for the window to draw the bar colours
        // that follow.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setNavigationBarColor(color);
        window.setStatusBarColor(color);
    }
    /**
     * 内容延伸到状态栏下方；dark 为 true 且非黑暗模式时状态栏文字为黑色
     */
    public void setAndroidNativeLightStatusBar(Activity activity, boolean dark) {
        View decor = activity.getWindow().getDecorView();
        // Night mode is read from this activity's resources even when another activity is passed
        // in, and in night mode the light-status-bar flag is never set.
        if (dark && !isCurrentNightMode()) {
            decor.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR); //字体颜色黑色
        } else {
            decor.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        }
    }

    /**
     * 是否是黑暗模式
     * @return boolean
     */
    private boolean isCurrentNightMode() {
        // Masks out the night bits of uiMode, so UI_MODE_NIGHT_UNDEFINED and UI_MODE_NIGHT_NO both
        // count as not night.
        return (getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES;
    }
}
