/*
 * Binds the views of the fragment_home_new layout into one object, so callers reach each child
 * through a typed final field instead of repeated lookups. Control enters through either inflate
 * overload. It inflates the layout without attaching it, adds the root to the parent if asked, and
 * hands the root to bind. bind looks up each required child by resource ID in a fixed order and
 * stops at the first one not found, throwing a NullPointerException that names that ID. Only when
 * every lookup succeeds does it call the private constructor, which stores the root and every
 * child once, so each instance belongs to a single inflated view tree.
 */
package com.norvafen.roro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.imageview.ShapeableImageView;
import com.hjq.shape.layout.ShapeLinearLayout;
import com.hjq.shape.layout.ShapeRecyclerView;
import com.norvafen.roro.R;
import com.youth.banner.Banner;

public final class FragmentHomeNewBinding implements ViewBinding {
    /**
     * Every view field below is non-null by construction, because bind returns an instance only
     * after every lookup has found its view, so callers need no null checks on them.
     */
    @NonNull
    public final AppBarLayout appBarLayout;

    @NonNull
    public final TextView assetTotal;

    @NonNull
    public final LinearLayout assetTotalLinear;

    @NonNull
    public final TextView availableBalance;

    /**
     * The declared type here and on every other field has to match the class the layout uses for
     * that ID, or the typed assignment in bind fails with a ClassCastException rather than taking
     * the missing-view path.
     */
    @NonNull
    public final ConstraintLayout clNoticeRemove;

    @NonNull
    public final ConstraintLayout clTop;

    @NonNull
    public final ConstraintLayout equityWithLoanValue;

    @NonNull
    public final Banner homePromotionBanner;

    @NonNull
    public final ShapeableImageView imgLogo;

    @NonNull
    public final ImageView imgMessage;

    @NonNull
    public final ImageView imgNoticeClose;

    @NonNull
    public final ImageView imgSearch;

    @NonNull
    public final ImageView imgStrategyOpportunityRobot;

    @NonNull
    public final LinearLayout llAvailable;

    @NonNull
    public final LinearLayout llStockInfo;

    @NonNull
    public final LinearLayout llStrategyOpportunity;

    @NonNull
    public final NestedScrollView nestedScrollView;

    /**
     * The name is used as it stands and pairs with the nesw_rec ID looked up in bind, so changing
     * one side alone breaks the pairing.
     */
    @NonNull
    public final ShapeRecyclerView neswRec;

    @NonNull
    public final TextView newsMore;

    @NonNull
    public final RelativeLayout newsRelative;

    @NonNull
    public final ImageView passwordVisibleIcon;

    @NonNull
    public final TextView pleaseEnterPassword;

    @NonNull
    public final ShapeLinearLayout promptGenderDeposit;

    @NonNull
    public final ShapeLinearLayout promptGenderLinear;

    @NonNull
    public final RelativeLayout rlAsset;

    @NonNull
    public final RelativeLayout stockTransactionRelative;

    @NonNull
    public final RelativeLayout strategyOpportunityRelative;

    @NonNull
    public final SwipeRefreshLayout swipeRefresh;

    @NonNull
    public final TextView tvHomeMore;

    @NonNull
    public final TextView tvHomePosition;

    @NonNull
    public final TextView tvLatestNews;

    @NonNull
    public final TextView tvMarket;

    @NonNull
    public final TextView tvNoticeCount;

    @NonNull
    public final TextView tvStrategyOpportunityMore;

    @NonNull
    public final TextView tvStrategyOpportunityTitle;

    @NonNull
    public final TextView tvTradeDateNotice;

    /**
     * Private, so bind is the only way to create an instance. The parameters follow the same order
     * as bind's lookups and the field declarations, so adding or removing a view means changing
     * the parameter list, the assignments below and the constructor call at the end of bind
     * together.
     */
    private FragmentHomeNewBinding(@NonNull ConstraintLayout rootView,
                                   @NonNull AppBarLayout appBarLayout, @NonNull TextView assetTotal,
                                   @NonNull LinearLayout assetTotalLinear, @NonNull TextView availableBalance,
                                   @NonNull ConstraintLayout clNoticeRemove, @NonNull ConstraintLayout clTop,
                                   @NonNull ConstraintLayout equityWithLoanValue,
                                   @NonNull Banner homePromotionBanner,
                                   @NonNull ShapeableImageView imgLogo, @NonNull ImageView imgMessage,
                                   @NonNull ImageView imgNoticeClose, @NonNull ImageView imgSearch,
                                   @NonNull ImageView imgStrategyOpportunityRobot,
                                   @NonNull LinearLayout llAvailable, @NonNull LinearLayout llStockInfo,
                                   @NonNull LinearLayout llStrategyOpportunity,
                                   @NonNull NestedScrollView nestedScrollView,
                                   @NonNull ShapeRecyclerView neswRec, @NonNull TextView newsMore,
                                   @NonNull RelativeLayout newsRelative,
                                   @NonNull ImageView passwordVisibleIcon,
                                   @NonNull TextView pleaseEnterPassword,
                                   @NonNull ShapeLinearLayout promptGenderDeposit,
                                   @NonNull ShapeLinearLayout promptGenderLinear,
                                   @NonNull RelativeLayout rlAsset,
                                   @NonNull RelativeLayout stockTransactionRelative,
                                   @NonNull RelativeLayout strategyOpportunityRelative,
                                   @NonNull SwipeRefreshLayout swipeRefresh,
                                   @NonNull TextView tvHomeMore, @NonNull TextView tvHomePosition,
                                   @NonNull TextView tvLatestNews, @NonNull TextView tvMarket,
                                   @NonNull TextView tvNoticeCount,
                                   @NonNull TextView tvStrategyOpportunityMore,
                                   @NonNull TextView tvStrategyOpportunityTitle,
                                   @NonNull TextView tvTradeDateNotice) {
        // The root is kept apart from the named children because it is what getRoot hands out; the
        // children stay reachable only through their own fields.
        this.rootView = rootView;
        this.appBarLayout = appBarLayout;
        this.assetTotal = assetTotal;
        this.assetTotalLinear = assetTotalLinear;
        this.availableBalance = availableBalance;
        this.clNoticeRemove = clNoticeRemove;
        this.clTop = clTop;
        this.equityWithLoanValue = equityWithLoanValue;
        this.homePromotionBanner = homePromotionBanner;
        this.imgLogo = imgLogo;
        this.imgMessage = imgMessage;
        this.imgNoticeClose = imgNoticeClose;
        this.imgSearch = imgSearch;
        this.imgStrategyOpportunityRobot = imgStrategyOpportunityRobot;
        this.llAvailable = llAvailable;
        this.llStockInfo = llStockInfo;
        this.llStrategyOpportunity = llStrategyOpportunity;
        this.nestedScrollView = nestedScrollView;
        this.neswRec = neswRec;
        this.newsMore = newsMore;
        this.newsRelative = newsRelative;
        this.passwordVisibleIcon = passwordVisibleIcon;
        this.pleaseEnterPassword = pleaseEnterPassword;
        this.promptGenderDeposit = promptGenderDeposit;
        this.promptGenderLinear = promptGenderLinear;
        this.rlAsset = rlAsset;
        this.stockTransactionRelative = stockTransactionRelative;
        this.strategyOpportunityRelative = strategyOpportunityRelative;
        this.swipeRefresh = swipeRefresh;
        this.tvHomeMore = tvHomeMore;
        this.tvHomePosition = tvHomePosition;
        this.tvLatestNews = tvLatestNews;
        this.tvMarket = tvMarket;
        this.tvNoticeCount = tvNoticeCount;
        this.tvStrategyOpportunityMore = tvStrategyOpportunityMore;
        this.tvStrategyOpportunityTitle = tvStrategyOpportunityTitle;
        this.tvTradeDateNotice = tvTradeDateNotice;
    }

    /**
     * The return type is narrowed from View to ConstraintLayout, so callers can use
     * constraint-layout methods on the root without casting.
     */
    @Override
    public @NonNull
    ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Declared after getRoot but still final, and assigned first in the constructor, so getRoot
     * never sees it unset.
     */
    private final ConstraintLayout rootView;

    /**
     * Passes a null parent and false, so the tree gets no layout params from a parent and is not
     * attached; the caller must add getRoot to a container itself.
     */
    public static FragmentHomeNewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentHomeNewBinding inflate(@NonNull LayoutInflater inflater,
                                                 @Nullable ViewGroup parent, boolean attachToParent) {
        // The attach flag passed to the inflater is always false, even when attachToParent is
        // true. With true, LayoutInflater would return the parent instead of the inflated root,
        // and bind would search and cast the wrong view. The parent is still passed so that its
        // layout params are generated for the root.
        View root = inflater.inflate(R.layout.fragment_home_new, parent, false);
        // Attaching is done by hand after inflation. When attachToParent is true the parent has to
        // be non-null, since addView is called on it directly.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Can also wrap a view tree inflated elsewhere, as long as it is the fragment_home_new layout
     * with a ConstraintLayout root holding all the IDs below.
     */
    @NonNull
    public static FragmentHomeNewBinding bind(@NonNull View rootView) {
        // Holds the ID of the lookup in progress, so after a break it still names the view that
        // was not found, and the error path can report it.
        int id;
        // Labeled block used as a jump: any break skips the constructor call and falls to the
        // error path after the block. Reaching the return inside the block is the only way to
        // succeed.
        missingId:
        {
            // Lookups run in this fixed order and stop at the first failure, so when several IDs
            // are absent only the earliest one in this sequence is reported.
            id = R.id.appBarLayout;
            // ViewBindings.findChildViewById searches rootView's descendants for the ID, and its
            // generic return is cast to the declared local type, so no explicit cast is written.
            AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
            if (appBarLayout == null) {
                break missingId;
            }

            id = R.id.asset_total;
            TextView assetTotal = ViewBindings.findChildViewById(rootView, id);
            if (assetTotal == null) {
                break missingId;
            }

            id = R.id.asset_total_linear;
            LinearLayout assetTotalLinear = ViewBindings.findChildViewById(rootView, id);
            if (assetTotalLinear == null) {
                break missingId;
            }

            id = R.id.available_balance;
            TextView availableBalance = ViewBindings.findChildViewById(rootView, id);
            if (availableBalance == null) {
                break missingId;
            }

            id = R.id.clNoticeRemove;
            ConstraintLayout clNoticeRemove = ViewBindings.findChildViewById(rootView, id);
            if (clNoticeRemove == null) {
                break missingId;
            }

            id = R.id.clTop;
            ConstraintLayout clTop = ViewBindings.findChildViewById(rootView, id);
            if (clTop == null) {
                break missingId;
            }

            id = R.id.equityWithLoanValue;
            ConstraintLayout equityWithLoanValue = ViewBindings.findChildViewById(rootView, id);
            if (equityWithLoanValue == null) {
                break missingId;
            }

            id = R.id.homePromotionBanner;
            Banner homePromotionBanner = ViewBindings.findChildViewById(rootView, id);
            if (homePromotionBanner == null) {
                break missingId;
            }

            id = R.id.imgLogo;
            ShapeableImageView imgLogo = ViewBindings.findChildViewById(rootView, id);
            if (imgLogo == null) {
                break missingId;
            }

            id = R.id.imgMessage;
            ImageView imgMessage = ViewBindings.findChildViewById(rootView, id);
            if (imgMessage == null) {
                break missingId;
            }

            id = R.id.imgNoticeClose;
            ImageView imgNoticeClose = ViewBindings.findChildViewById(rootView, id);
            if (imgNoticeClose == null) {
                break missingId;
            }

            id = R.id.imgSearch;
            ImageView imgSearch = ViewBindings.findChildViewById(rootView, id);
            if (imgSearch == null) {
                break missingId;
            }

            id = R.id.imgStrategyOpportunityRobot;
            ImageView imgStrategyOpportunityRobot = ViewBindings.findChildViewById(rootView, id);
            if (imgStrategyOpportunityRobot == null) {
                break missingId;
            }

            id = R.id.llAvailable;
            LinearLayout llAvailable = ViewBindings.findChildViewById(rootView, id);
            if (llAvailable == null) {
                break missingId;
            }

            id = R.id.llStockInfo;
            LinearLayout llStockInfo = ViewBindings.findChildViewById(rootView, id);
            if (llStockInfo == null) {
                break missingId;
            }

            id = R.id.llStrategyOpportunity;
            LinearLayout llStrategyOpportunity = ViewBindings.findChildViewById(rootView, id);
            if (llStrategyOpportunity == null) {
                break missingId;
            }

            id = R.id.nestedScrollView;
            NestedScrollView nestedScrollView = ViewBindings.findChildViewById(rootView, id);
            if (nestedScrollView == null) {
                break missingId;
            }

            id = R.id.nesw_rec;
            ShapeRecyclerView neswRec = ViewBindings.findChildViewById(rootView, id);
            if (neswRec == null) {
                break missingId;
            }

            id = R.id.news_more;
            TextView newsMore = ViewBindings.findChildViewById(rootView, id);
            if (newsMore == null) {
                break missingId;
            }

            id = R.id.news_relative;
            RelativeLayout newsRelative = ViewBindings.findChildViewById(rootView, id);
            if (newsRelative == null) {
                break missingId;
            }

            id = R.id.password_visible_icon;
            ImageView passwordVisibleIcon = ViewBindings.findChildViewById(rootView, id);
            if (passwordVisibleIcon == null) {
                break missingId;
            }

            id = R.id.please_enter_password;
            TextView pleaseEnterPassword = ViewBindings.findChildViewById(rootView, id);
            if (pleaseEnterPassword == null) {
                break missingId;
            }

            id = R.id.prompt_gender_deposit;
            ShapeLinearLayout promptGenderDeposit = ViewBindings.findChildViewById(rootView, id);
            if (promptGenderDeposit == null) {
                break missingId;
            }

            id = R.id.prompt_gender_linear;
            ShapeLinearLayout promptGenderLinear = ViewBindings.findChildViewById(rootView, id);
            if (promptGenderLinear == null) {
                break missingId;
            }

            id = R.id.rlAsset;
            RelativeLayout rlAsset = ViewBindings.findChildViewById(rootView, id);
            if (rlAsset == null) {
                break missingId;
            }

            id = R.id.stock_transaction_relative;
            RelativeLayout stockTransactionRelative = ViewBindings.findChildViewById(rootView, id);
            if (stockTransactionRelative == null) {
                break missingId;
            }

            id = R.id.strategyOpportunityRelative;
            RelativeLayout strategyOpportunityRelative = ViewBindings.findChildViewById(rootView, id);
            if (strategyOpportunityRelative == null) {
                break missingId;
            }

            id = R.id.swipeRefresh;
            SwipeRefreshLayout swipeRefresh = ViewBindings.findChildViewById(rootView, id);
            if (swipeRefresh == null) {
                break missingId;
            }

            id = R.id.tv_home_more;
            TextView tvHomeMore = ViewBindings.findChildViewById(rootView, id);
            if (tvHomeMore == null) {
                break missingId;
            }

            id = R.id.tv_home_position;
            TextView tvHomePosition = ViewBindings.findChildViewById(rootView, id);
            if (tvHomePosition == null) {
                break missingId;
            }

            id = R.id.tv_latest_news;
            TextView tvLatestNews = ViewBindings.findChildViewById(rootView, id);
            if (tvLatestNews == null) {
                break missingId;
            }

            id = R.id.tvMarket;
            TextView tvMarket = ViewBindings.findChildViewById(rootView, id);
            if (tvMarket == null) {
                break missingId;
            }

            id = R.id.tvNoticeCount;
            TextView tvNoticeCount = ViewBindings.findChildViewById(rootView, id);
            if (tvNoticeCount == null) {
                break missingId;
            }

            id = R.id.tvStrategyOpportunityMore;
            TextView tvStrategyOpportunityMore = ViewBindings.findChildViewById(rootView, id);
            if (tvStrategyOpportunityMore == null) {
                break missingId;
            }

            id = R.id.tvStrategyOpportunityTitle;
            TextView tvStrategyOpportunityTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvStrategyOpportunityTitle == null) {
                break missingId;
            }

            id = R.id.tvTradeDateNotice;
            TextView tvTradeDateNotice = ViewBindings.findChildViewById(rootView, id);
            if (tvTradeDateNotice == null) {
                break missingId;
            }

            // The root is cast to ConstraintLayout only here, after all lookups pass. A different
            // root class therefore fails with a ClassCastException, not the missing-view message.
            return new FragmentHomeNewBinding((ConstraintLayout) rootView, appBarLayout, assetTotal,
                    assetTotalLinear, availableBalance, clNoticeRemove, clTop, equityWithLoanValue,
                    homePromotionBanner, imgLogo, imgMessage, imgNoticeClose, imgSearch, imgStrategyOpportunityRobot,
                    llAvailable, llStockInfo, llStrategyOpportunity, nestedScrollView, neswRec, newsMore, newsRelative,
                    passwordVisibleIcon, pleaseEnterPassword, promptGenderDeposit, promptGenderLinear, rlAsset,
                    stockTransactionRelative, strategyOpportunityRelative, swipeRefresh, tvHomeMore, tvHomePosition,
                    tvLatestNews, tvMarket, tvNoticeCount, tvStrategyOpportunityMore, tvStrategyOpportunityTitle,
                    tvTradeDateNotice);
        }
        // getResourceName turns the numeric ID back into its package:type/entry name. For example,
        // if every lookup succeeds up to tvMarket and that one returns null, id still holds
        // R.id.tvMarket, and the message ends with the app package followed by ":id/tvMarket".
        String missingId = rootView.getResources().getResourceName(id);
        // An unchecked exception, so callers need no try block. A layout that lacks a required
        // view fails here at bind time, before any field can be read.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
