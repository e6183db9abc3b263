/*
 * Drives a search screen's suggestion list through one LoaderManager loader with id 0. Each text
 * change restarts that loader with the word in a Bundle. onCreateLoader builds a SearchStockLoader
 * from the host SearchProvider's context, market and limit. onLoadFinished hands the cursor to the
 * host only when the loader's word still matches the host's current keyword. An optional
 * LoadListener is told of every create, finish and reset.
 */
package com.quaroza.kernel.search;

import android.app.SearchManager;
import android.app.SearchableInfo;
import android.content.ComponentName;
import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;

import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;

import base.stock.tools.component.SystemServices;

public class SearchStockProvider implements LoaderManager.LoaderCallbacks<Cursor> {
    protected SearchProvider searchProvider;
    private SearchStockLoader searchStockLoader;
    private static final String BUNDLE_KEY_SEARCH_WORD = "search_word";
    protected SearchableInfo searchableInfo;
    /**
     * Defaults to true; only the three-argument constructor can turn history off.
     */
    protected boolean containsHistory = true;
    private SearchStockLoader.OnFilterListener onFilterListener;

    public SearchStockProvider(SearchStockLoader.OnFilterListener onFilterListener, SearchProvider searchProvider) {
        this.onFilterListener = onFilterListener;
        init(searchProvider);
    }

    public SearchStockProvider(SearchStockLoader.OnFilterListener onFilterListener, SearchProvider searchProvider, boolean containsHistory) {
        this.onFilterListener = onFilterListener;
        this.containsHistory = containsHistory;
        init(searchProvider);
    }

    public SearchStockProvider(SearchProvider searchProvider) {
        init(searchProvider);
    }

    private void init(SearchProvider searchProvider) {
        this.searchProvider = searchProvider;
        // initLoader gets null args, so a loader created here has an empty word. onQueryTextChange
        // runs after setUpSearchManager, so the restarted loader carries the resolved
        // searchableInfo.
        searchProvider.getSupportLoaderManager().initLoader(0, null, this);
        setUpSearchManager();
        onQueryTextChange("");
    }

    private void setUpSearchManager() {
        final SearchManager searchManager = SystemServices.getSearchManager(searchProvider.getContext());
        // A component with no searchable configuration leaves this null, and getSuggestions then
        // returns null.
        searchableInfo = searchManager.getSearchableInfo(searchProvider.getComponentName());
    }

    public void onQueryTextChange(String newText) {
        // restartLoader replaces the loader for id 0, calling onCreateLoader again with the new
        // word.
        searchProvider.getSupportLoaderManager().restartLoader(0, makeLoaderArg(newText), this);
    }

    public void setLoadListener(LoadListener loadListener) {
        this.loadListener = loadListener;
    }

    public void startLoading() {
        // Uses the most recently created loader, so onCreateLoader must have run first.
        searchStockLoader.reset();
        searchStockLoader.startLoading();
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        searchStockLoader = new SearchStockLoader(searchProvider.getContext(), searchableInfo, extractLoaderArg(args), containsHistory, searchProvider.getSearchMarket(), searchProvider.getSearchLimit());
        // setOnFilterListener also starts the load, even when the listener is null.
        searchStockLoader.setOnFilterListener(onFilterListener);
        if (loadListener != null) loadListener.onCreateLoader(id, args);
        return searchStockLoader;
    }

    /**
     * 判断search的keyword 是否与当前的输入最新的一致，一致时，进行后续MatrixCursor的处理
     */
    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
        String preQuery = ((SearchStockLoader) loader).getWord();
        String currentQuery = searchProvider.getKeyword();
        // Results for an outdated word are not shown. If typing a and then ab starts two loads,
        // the finished load for a is dropped once the keyword is ab. The LoadListener is still
        // notified either way.
        if (currentQuery.equals(preQuery)) {
            searchProvider.onCursorChanged(data);
        }
        if (loadListener != null) {
            loadListener.onLoadFinished(loader, data);
        }
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {
        if (loadListener != null) {
            loadListener.onLoaderReset(loader);
        }
    }

    private String extractLoaderArg(Bundle args) {
        // A null Bundle gives an empty word; a Bundle without the key gives null.
        if (args == null) return "";
        return args.getString(BUNDLE_KEY_SEARCH_WORD);
    }

    private Bundle makeLoaderArg(String newText) {
        final Bundle loaderArgs = new Bundle();
        loaderArgs.putString(BUNDLE_KEY_SEARCH_WORD, newText);
        return loaderArgs;
    }

    private LoadListener loadListener;

    public interface LoadListener {
        void onCreateLoader(int id, Bundle args);

        void onLoadFinished(Loader<Cursor> loader, Cursor data);

        void onLoaderReset(Loader<Cursor> loader);
    }

    public interface SearchProvider {
        //searchable info
        Context getContext();

        ComponentName getComponentName();

        //loader
        LoaderManager getSupportLoaderManager();

        //keyword 判断分发
        void onCursorChanged(Cursor cursor);

        String getKeyword();

        String getSearchMarket();

        int getSearchLimit();
    }
}
