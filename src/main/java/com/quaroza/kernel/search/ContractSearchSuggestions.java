package com.quaroza.kernel.search;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.quaroza.kernel.data.IBContract;

/**
 * Writes the recently searched securities to a {@link RecentSuggestionsProvider} (like the
 * framework's SearchRecentSuggestions): saving a security puts it first, keeping at most
 * {@link #MAX_HISTORY_COUNT} rows; work is done off the main thread.
 */
public class ContractSearchSuggestions {

    public static final int MAX_HISTORY_COUNT = 50;

    private final Context context;
    private final Uri uri;
    private final int mode;

    public ContractSearchSuggestions(Context context, String authority, int mode) {
        this.context = context.getApplicationContext();
        this.uri = Uri.parse(ContentResolver.SCHEME_CONTENT + "://" + authority + "/suggestions");
        this.mode = mode;
    }

    /** Saves the security as the latest search. */
    public void saveRecentQuery(final IBContract contract) {
        if (contract == null) return;
        final ContentValues values = new ContentValues();
        values.put(SecurityEntry.COLUMN_KEY, contract.getKey());
        values.put(SecurityEntry.COLUMN_NAME, contract.getNameCN());
        values.put(SecurityEntry.COLUMN_REGION, contract.getRegion() != null ? contract.getRegion().name() : "");
        values.put(SecurityEntry.COLUMN_SEC_TYPE, contract.getSecType() != null ? contract.getSecType().name() : "");
        values.put(SecurityEntry.COLUMN_HALTED, contract.getHalted());
        values.put(RecentSuggestionsProvider.COLUMN_DATE, System.currentTimeMillis());
        new Thread(() -> {
            try {
                ContentResolver cr = context.getContentResolver();
                cr.insert(uri, values);
                truncateHistory(cr, MAX_HISTORY_COUNT);
            } catch (RuntimeException ignored) {
                // the provider may be missing (e.g. in tests); history is best effort
            }
        }, "ContractSearchSuggestions").start();
    }

    /** Removes all saved searches. */
    public void clearHistory() {
        try {
            context.getContentResolver().delete(uri, null, null);
        } catch (RuntimeException ignored) {
        }
    }

    private void truncateHistory(ContentResolver cr, int maxEntries) {
        Cursor cursor = cr.query(uri, null, null, null, null);
        if (cursor == null) return;
        try {
            int index = 0;
            int idColumn = cursor.getColumnIndex(SecurityEntry.COLUMN_ID);
            while (cursor.moveToNext()) {
                if (index++ >= maxEntries && idColumn >= 0) {
                    cr.delete(uri, SecurityEntry.COLUMN_ID + "=?", new String[]{cursor.getString(idColumn)});
                }
            }
        } finally {
            cursor.close();
        }
    }
}
