package com.quaroza.kernel.search;

/**
 * The columns of a security search result cursor. Rows are built in COLUMN order: _id, key, name,
 * region, security type and halted state.
 */
public final class SecurityEntry {
    public static final String COLUMN_ID = "_id";
    public static final String COLUMN_KEY = "security_key";
    public static final String COLUMN_NAME = "security_name";
    public static final String COLUMN_REGION = "security_region";
    public static final String COLUMN_SEC_TYPE = "security_sec_type";
    public static final String COLUMN_HALTED = "security_halted";

    public static final String[] COLUMN = {COLUMN_ID, COLUMN_KEY, COLUMN_NAME, COLUMN_REGION, COLUMN_SEC_TYPE, COLUMN_HALTED};

    /**
     * The columns a result row shows: the code, then the name.
     */
    public static final String[] COLUMNS_DISPLAY = {COLUMN_KEY, COLUMN_NAME};

    private SecurityEntry() {
    }
}
