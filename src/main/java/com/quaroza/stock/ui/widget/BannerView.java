/*
 * Keeps a stack of banner views, one per CompanyAction, inside a FrameLayout, with only the
 * last-added child visible. Actions are stored in a BannerManager, and addBannerAndShow rebuilds
 * every view from the manager's level-sorted list. Before an action gets a view, isShouldShow
 * checks the shownActions set and the closed/alarmed flags in BaseUIPrefs. Each view is tagged
 * with its action so removal can find views by id or predicate. After a view is removed,
 * showNextAvailableBanner reveals the new top child, and any registered listener hears about every
 * child added or removed.
 */
package com.quaroza.stock.ui.widget;

import android.animation.LayoutTransition;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.core.util.Predicate;

import base.stock.tools.data.CollectionUtil;
import base.stock.tools.view.ViewUtil;

import com.quaroza.common.ui.R;
import com.quaroza.kernel.data.quote.fundamental.BannerManager;
import com.quaroza.kernel.data.quote.fundamental.CompanyAction;
import com.quaroza.stock.BaseUIPrefs;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 消息管理器
 * <p>
 * 可以添加删除一个{@link CompanyAction} 类型的消息，添加后可以自动进行分类整理
 */
public class BannerView extends FrameLayout implements IBannerView {

    /**
     * Source for every rebuild; setBannerManager rejects null, so this is never null.
     */
    private BannerManager bannerManager = new BannerManager();
    private OnBannersChangedListener onBannersChangedListener; // view 变化监听
    private OnCreateBanner onCreateBanner; // 自定义创建event view
    /**
     * Ids of actions that currently have a view added; cleared whenever all views are dropped, and
     * checked by isShouldShow so one id gets at most one view per rebuild.
     */
    private Set<String> shownActions = new HashSet<>();
    private boolean autoShow = true; // 每次添加Banner后，view 是否自动可见

    public BannerView(Context context) {
        super(context);
    }

    public BannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Only this constructor installs the LayoutTransition, so add/remove animations apply to
        // XML-inflated instances but not to ones built from code.
        setLayoutTransition(new LayoutTransition());
    }

    public void setBannerManager(BannerManager bannerMgr) {
        if (bannerMgr == null) {
            throw new IllegalArgumentException("BannerManager should not null");
        } else {
            this.bannerManager = bannerMgr;
        }
    }

    public void setOnCreateBanner(OnCreateBanner onCreateBanner) {
        this.onCreateBanner = onCreateBanner;
    }

    public void setOnBannersChangedListener(OnBannersChangedListener onBannersChangedListener) {
        this.onBannersChangedListener = onBannersChangedListener;
    }

    public void setAutoShow(boolean autoShow) {
        this.autoShow = autoShow;
    }

    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        // Runs once per child, so a rebuild that adds n banners notifies the listener n times.
        if (onBannersChangedListener != null) {
            onBannersChangedListener.onBannersChanged(this);
        }
    }

    @Override
    public void onViewRemoved(View child) {
        super.onViewRemoved(child);
        // removeAllViews also reports each child here, so clearing n banners notifies n times.
        if (onBannersChangedListener != null) {
            onBannersChangedListener.onBannersChanged(this);
        }
    }

    public void showBanner(CompanyAction action) {
        // The action is not put into bannerManager, so a later rebuild from the manager shows it
        // again only if the manager already holds it.
        if (action != null && action.isValid() && isShouldShow(action)) {
            addBanner(action);
            shownActions.add(action.getId());
            if (autoShow && getVisibility() != View.VISIBLE) {
                setVisibility(View.VISIBLE);
            }
        }
    }

    public boolean hasChildren() {
        return getChildCount() > 0;
    }

    /**
     * 1. 添加当前能展示的 {@link CompanyAction} view
     * 2. 保存已经展示的
     */
    @Override
    public void addBannerAndShow() {
        // Rebuilds from scratch: for sorted actions A, B, C that all pass isShouldShow, three
        // views are added in that order and only C is left visible.
        List<CompanyAction> actions = bannerManager.getLevelSortedActions();
        removeAllViews();
        shownActions.clear();
        if (!CollectionUtil.isEmpty(actions)) {
            for (CompanyAction action : actions) {
                // Since shownActions was just cleared, a second action with an id already added in
                // this loop is skipped.
                if (isShouldShow(action)) {
                    addBanner(action);
                    shownActions.add(action.getId());
                }
            }
        }
        // Becomes visible even when no action passed the filter and the view has no children.
        if (autoShow && getVisibility() != View.VISIBLE) {
            setVisibility(View.VISIBLE);
        }
    }

    /**
     * 添加一条 Banner view 到最外层
     */
    private void addBanner(CompanyAction action) {
        View banner = createBanner(action);
        // The tag lets getBanner and getBanners map a child back to its action.
        banner.setTag(R.id.tag_key_company_action, action);
        // Every existing child is hidden before the new one is added, so the newest banner is
        // always the only visible one.
        for (int i = 0; i < getChildCount(); i++) {
            ViewUtil.setVisibleOrGone(getChildAt(i), false);
        }
        addView(banner);
    }

    /**
     * 创建 Banner view
     */
    private View createBanner(CompanyAction action) {
        // A custom factory wins; a null result from it falls back to the default double-button
        // layout.
        if (onCreateBanner != null) {
            View view = onCreateBanner.createBanner(this, action);
            if (view != null) {
                return view;
            }
        }
        LayoutInflater inflater = LayoutInflater.from(getContext());
        // attachToRoot is false because addBanner adds the view itself after tagging it.
        View banner = inflater.inflate(R.layout.banner_tips_double_button, this, false);
        TextView tips = banner.findViewById(R.id.text_tips);
        tips.setText(action.getBannerContent());
        tips.requestFocus();
        /*左边按钮*/
        TextView buttonLeft = banner.findViewById(R.id.tips_button_left);
        // Each button is shown only when the action supplies a listener for it.
        ViewUtil.setVisibleOrGone(buttonLeft, action.getOnClickLeftListener() != null);
        if (action.getOnClickLeftListener() != null) {
            buttonLeft.setText(action.getLeftButtonString());
            buttonLeft.setOnClickListener(action.getOnClickLeftListener());
        }
        /*右边按钮*/
        TextView buttonRight = banner.findViewById(R.id.tips_button_right);
        ViewUtil.setVisibleOrGone(buttonRight, action.getOnClickRightListener() != null);
        if (action.getOnClickRightListener() != null) {
            // A non-zero resource id turns the right button into an image button with no text;
            // otherwise it shows the action's string.
            if (action.getRightButtonResId() != 0) {
                buttonRight.setText("");
                buttonRight.setBackgroundResource(action.getRightButtonResId());
            } else {
                buttonRight.setText(action.getRightButtonString());
            }
            buttonRight.setOnClickListener(action.getOnClickRightListener());
        }
        return banner;
    }

    /**
     * 隐藏最顶端的消息
     */
    @Override
    public void hideTopBanner() {
        if (getChildCount() > 0) {
            // Only the view is removed; the action stays in bannerManager and its id stays in
            // shownActions, so a refresh re-adds it unless BaseUIPrefs marks it closed or alarmed.
            removeView(getChildAt(getChildCount() - 1));
            showNextAvailableBanner();
        }
    }

    /**
     * 刷新Banner
     */
    @Override
    public void refreshBanner() {
        removeAllViews();
        shownActions.clear();
        addBannerAndShow();
    }

    @Override
    public void hideAndRefreshBanner() {
        // Actions stay in bannerManager, so a later addBannerAndShow or refreshBanner restores
        // them.
        removeAllViews();
        shownActions.clear();
    }

    @Override
    public void removeAllBanner() {
        // Unlike hideAndRefreshBanner, this also empties the manager, so a rebuild shows nothing.
        bannerManager.clear();
        removeAllViews();
        shownActions.clear();
    }

    @Override
    public boolean isActionShown(String id) {
        return shownActions.contains(id);
    }

    /**
     * 消息是否应该展示：
     * <li>1. 消息未展示过</li>
     * <li>2. 消息未过期</li>
     * <li>3. 未被关闭</li>
     * <li>4. 未添加过提醒</li>
     */
    private boolean isShouldShow(CompanyAction action) {
        // An id already shown fails here, so showBanner and the non-forced makeBanner do not
        // replace a visible banner that has the same id.
        return !isActionShown(action.getId()) && !action.isOutOfDate() && !BaseUIPrefs.isCompanyActionClosed(action.getId())
                && !BaseUIPrefs.isCompanyActionAlarmed(action.getId());
    }

    /**
     * 添加指定 {@link CompanyAction} 消息并显示
     */
    @Override
    public void makeBanner(CompanyAction action) {
        makeBanner(action, false);
    }

    @Override
    public void makeBanner(CompanyAction action, boolean forceUpdate) {
        if (action != null) {
            // Forcing rebuilds even when this action itself would be filtered out, which refreshes
            // any banner whose manager entry changed.
            if (forceUpdate) {
                bannerManager.addAction(action);
                addBannerAndShow();
            } else {
                bannerManager.addAction(action);
                // Without force, the views are rebuilt only when the new action would actually get
                // a banner.
                if (isShouldShow(action)) {
                    addBannerAndShow();
                }
            }
        }
    }

    /**
     * 批量抛出 {@link CompanyAction} 消息，只展示出满足条件的消息
     */
    @Override
    public void makeBanners(List<CompanyAction> actions) {
        if (actions != null) {
            bannerManager.addActions(actions);
            addBannerAndShow();
        }
    }

    @Override
    public void removeBanner(CompanyAction action) {
        // The view is looked up by action id, so it is removed even when the manager held no
        // matching entry.
        if (bannerManager.containAction(action)) {
            bannerManager.removeAction(action);
        }
        View banner = getBanner(action);
        if (banner != null) {
            removeView(banner);
            // The id stays in shownActions, so showBanner will not re-add it until a rebuild
            // clears the set.
            showNextAvailableBanner();
        }
    }

    private void showNextAvailableBanner() {
        int bannerCount = getChildCount();
        if (bannerCount > 0) {
            // Reveals the new last child, which addBanner had hidden.
            ViewUtil.setVisibleOrGone(getChildAt(bannerCount - 1), true);
        }
    }

    /**
     * 批量移除 消息 满足 predicate 条件的消息
     */
    @Override
    public void removeBanners(Predicate<CompanyAction> predicate) {
        bannerManager.removeActions(predicate);
        // A null predicate makes getBanners return null, so no views are removed and the top
        // banner is not re-shown.
        List<View> banners = getBanners(predicate);
        if (banners != null) {
            for (View banner : banners) {
                removeView(banner);
            }
            showNextAvailableBanner();
        }
    }

    @Override
    public CompanyAction getCompanyAction(String companyActionId) {
        return bannerManager.getAction(companyActionId);
    }

    private View getBanner(CompanyAction action) {
        if (action != null) {
            for (int i = 0; i < getChildCount(); i++) {
                final View banner = getChildAt(i);
                final Object tag = banner.getTag(R.id.tag_key_company_action);
                if (tag instanceof CompanyAction) {
                    // TextUtils.equals treats two null ids as equal; the first matching child is
                    // returned.
                    if (TextUtils.equals(((CompanyAction) tag).getId(), action.getId())) {
                        return banner;
                    }
                }
            }
        }
        return null;
    }

    private List<View> getBanners(Predicate<CompanyAction> predicate) {
        if (predicate != null) {
            List<View> banners = new ArrayList<>();
            for (int i = 0; i < getChildCount(); i++) {
                View banner = getChildAt(i);
                Object tag = banner.getTag(R.id.tag_key_company_action);
                if (tag instanceof CompanyAction) {
                    if (predicate.test((CompanyAction) tag)) {
                        banners.add(banner);
                    }
                }
            }
            return banners;
        }
        return null;
    }

}
