package com.quaroza.kernel.search;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;

/**
 * A content provider keeping the recently searched securities (like the framework's
 * SearchRecentSuggestionsProvider, but a row is a security: key, name, region, sec type, halted;
 * see {@link SecurityEntry}). Rows are written through {@link ContractSearchSuggestions};
 * {@link #query} returns them newest first.
 */
public abstract class RecentSuggestionsProvider extends ContentProvider {

    static final String TABLE = "suggestions";
    static final String COLUMN_DATE = "date";
    private static final String DB_NAME = "contract_suggestions.db";
    private static final int DB_VERSION = 1;

    private String authority;
    private int mode;
    private SQLiteOpenHelper openHelper;

    /** Must be called from the subclass's onCreate, before the base onCreate. */
    protected void setupSuggestions(String authority, int mode) {
        this.authority = authority;
        this.mode = mode;
    }

    protected String getSuggestionAuthority() {
        return authority;
    }

    protected int getMode() {
        return mode;
    }

    @Override
    public boolean onCreate() {
        Context context = getContext();
        if (context == null) return false;
        openHelper = new DatabaseHelper(context);
        return true;
    }

    /** The recent securities, newest first; selection arguments are ignored here. */
    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        SQLiteDatabase db = openHelper.getReadableDatabase();
        return db.query(TABLE, SecurityEntry.COLUMN, null, null, null, null, COLUMN_DATE + " DESC");
    }

    @Override
    public String getType(Uri uri) {
        return "vnd.android.cursor.dir/vnd.quaroza.security_suggestion";
    }

    /** Adds (or refreshes) a security; a row with the same key is replaced. */
    @Override
    public Uri insert(Uri uri, ContentValues values) {
        if (values == null) return null;
        SQLiteDatabase db = openHelper.getWritableDatabase();
        String key = values.getAsString(SecurityEntry.COLUMN_KEY);
        if (key != null) {
            db.delete(TABLE, SecurityEntry.COLUMN_KEY + "=?", new String[]{key});
        }
        if (!values.containsKey(COLUMN_DATE)) {
            values.put(COLUMN_DATE, System.currentTimeMillis());
        }
        long id = db.insert(TABLE, null, values);
        if (id < 0) return null;
        return Uri.withAppendedPath(uri, String.valueOf(id));
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return openHelper.getWritableDatabase().delete(TABLE, selection, selectionArgs);
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return openHelper.getWritableDatabase().update(TABLE, values, selection, selectionArgs);
    }

    private static class DatabaseHelper extends SQLiteOpenHelper {
        DatabaseHelper(Context context) {
            super(context, DB_NAME, null, DB_VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            db.execSQL("CREATE TABLE " + TABLE + " ("
                    + SecurityEntry.COLUMN_ID + " INTEGER PRIMARY KEY AUTOINCREMENT,"
                    + SecurityEntry.COLUMN_KEY + " TEXT,"
                    + SecurityEntry.COLUMN_NAME + " TEXT,"
                    + SecurityEntry.COLUMN_REGION + " TEXT,"
                    + SecurityEntry.COLUMN_SEC_TYPE + " TEXT,"
                    + SecurityEntry.COLUMN_HALTED + " INTEGER,"
                    + COLUMN_DATE + " LONG);");
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            db.execSQL("DROP TABLE IF EXISTS " + TABLE);
            onCreate(db);
        }
    }
}
