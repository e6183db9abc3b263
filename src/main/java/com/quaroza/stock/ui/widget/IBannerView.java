package com.quaroza.stock.ui.widget;

import android.content.Context;

import androidx.core.util.Predicate;

import com.quaroza.kernel.data.quote.fundamental.CompanyAction;

import java.util.List;

/**
 * A view of notice banners (company actions, risk hints, live ads ...) shown one at a time on top
 * of a page: banners are made from actions, then shown, refreshed or removed.
 */
public interface IBannerView {

    Context getContext();

    boolean isShown();

    void addBannerAndShow();

    void hideTopBanner();

    void refreshBanner();

    void hideAndRefreshBanner();

    void removeAllBanner();

    boolean isActionShown(String id);

    void makeBanner(CompanyAction action);

    /** [forceUpdate] replaces a banner already made for the same action. */
    void makeBanner(CompanyAction action, boolean forceUpdate);

    void makeBanners(List<CompanyAction> actions);

    void removeBanner(CompanyAction action);

    void removeBanners(Predicate<CompanyAction> predicate);

    CompanyAction getCompanyAction(String companyActionId);
}
