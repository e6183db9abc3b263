package com.quaroza.quote.ui.stockPackage.activity;

/**
 * What the option rank pages ask of the activity hosting them (OptionRankListActivity). Java, so
 * that the pages can read {@code listener.isRefreshing} as a property while the activity
 * overrides the method.
 */
public interface OptionRankFragmentListener {

    /** Whether the unusual-activity page is refreshing (the hot page then ignores the tap). */
    boolean isRefreshing();

    /**
     * The watchlist filter of one page was toggled; the host applies the same to the other page.
     * from: 2 = from the hot page (apply to the unusual page), 3 = from the unusual page.
     */
    void onPortfolioCheckListener(int from);
}
