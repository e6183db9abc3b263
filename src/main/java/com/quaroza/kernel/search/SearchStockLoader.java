/*
 * Loads suggestion rows on a background thread by calling
 * ContractSuggestionsProvider.getSuggestions with the loader's word, history flag, market and
 * limit, then optionally filters them. When an OnFilterListener is set, each row is copied into a
 * new MatrixCursor only if all four listener checks accept it, and the source cursor is closed.
 * Setting the listener also starts a load.
 */
package com.quaroza.kernel.search;

import android.app.SearchableInfo;
import android.content.Context;
import android.database.Cursor;
import android.database.MatrixCursor;

import base.stock.data.Region;
import base.stock.tools.network.BaseAsyncLoader;

public class SearchStockLoader extends BaseAsyncLoader<Cursor> {
    private final SearchableInfo searchableInfo;
    private final String word;
    private final boolean containsHistory;
    /**
     * setSearchMarket and setSearchLimit take effect on the next load, because these values are
     * read only in loadInBackground.
     */
    private String searchMarket;
    private int searchLimit;
    private OnFilterListener onFilterListener;


    public boolean isContainsHistory() {
        return containsHistory;
    }

    public SearchableInfo getSearchableInfo() {
        return searchableInfo;
    }

    public OnFilterListener getOnFilterListener() {
        return onFilterListener;
    }

    public String getSearchMarket() {
        return searchMarket;
    }

    public void setSearchMarket(String searchMarket) {
        this.searchMarket = searchMarket;
    }

    public int getSearchLimit() {
        return searchLimit;
    }

    public void setSearchLimit(int searchLimit) {
        this.searchLimit = searchLimit;
    }

    public SearchStockLoader(Context context, SearchableInfo searchableInfo, String word, boolean containsHistory, String searchMarket, int searchLimit) {
        super(context);
        this.searchableInfo = searchableInfo;
        this.word = word;
        this.containsHistory = containsHistory;
        this.searchMarket = searchMarket;
        this.searchLimit = searchLimit;
    }

    @Override
    public Cursor loadInBackground() {
        Cursor cursor = ContractSuggestionsProvider.getSuggestions(getContext(), searchableInfo, word, containsHistory, searchMarket, searchLimit);
        return cursorFilter(cursor);
    }

    public String getWord() {
        return word;
    }

    private Cursor cursorFilter(Cursor cursor) {
        // Without a listener the provider's cursor passes through untouched, even when it is null.
        if (onFilterListener == null) return cursor;

        MatrixCursor matrixCursor = null;
        // A null or empty result yields null, and an empty cursor is closed first.
        if (cursor == null || cursor.getCount() <= 0) {
            if (cursor != null) cursor.close();
            return matrixCursor;
        }

        matrixCursor = new MatrixCursor(SecurityEntry.COLUMN);
        int columnCount = SecurityEntry.COLUMN.length;
        // moveToNext from the starting position visits every row. Values are copied as strings by
        // index in SecurityEntry.COLUMN order, so the source cursor must share that column layout.
        while (cursor.moveToNext()) {
            String[] colValue = new String[columnCount];
            for (int i = 0; i < columnCount; i++) {
                colValue[i] = cursor.getString(i);
            }

            if (onFilterListener == null) continue;
            boolean filterByKey = onFilterListener.onFilterByKey(getStringByColumn(cursor, "security_key"));
            boolean filterByName = onFilterListener.onFilterByName(getStringByColumn(cursor, "security_name"));
            boolean filterByRegion = onFilterListener.onFilterByRegion(Region.convertRegion(getStringByColumn(cursor, "security_region")));
            boolean filterByType = onFilterListener.onFilterByType(getStringByColumn(cursor, "security_sec_type"));

            // A row is kept only when every check returns true; a single false drops it.
            if (!filterByKey || !filterByName || !filterByRegion || !filterByType)
                continue;

            matrixCursor.addRow(colValue);
        }
        // The source can be closed here because every kept row has already been copied into the
        // new cursor.
        cursor.close();
        return matrixCursor;
    }

    public String getStringByColumn(Cursor cursor, String column) {
        // Throws IllegalArgumentException when the cursor has no column with that name.
        return cursor.getString(cursor.getColumnIndexOrThrow(column));
    }

    public void setOnFilterListener(OnFilterListener listFilter) {
        this.onFilterListener = listFilter;
        // Assigning a listener starts the loader right away, so this call also triggers the first
        // load.
        startLoading();
    }

    public interface OnFilterListener {
        boolean onFilterByKey(String key);

        boolean onFilterByName(String name);

        boolean onFilterByRegion(Region region);

        boolean onFilterByType(String type);
    }
}
