/*
 * Option right with put, call and merge members and a fallback NULL member. The lowercase value is
 * used for lookups, and the annotations let Gson read either the lowercase or the uppercase
 * spelling.
 */
package base.stock.data.contract;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

public enum OptRight {
    @SerializedName(value = "put", alternate = {"PUT"}) PUT("put"),
    @SerializedName(value = "call", alternate = {"CALL"}) CALL("call"),
    @SerializedName(value = "merge", alternate = {"MERGE"}) MERGE("merge"),
    NULL("null");
    String value;

    public static String toString(OptRight optRight) {
        return optRight == null ? "null" : optRight.toString();
    }

    /**
     * Matches on value without regard to case. Empty input or no match returns the NULL member
     * rather than null, and the text "null" also maps to NULL.
     */
    public static OptRight get(String value) {
        if (!TextUtils.isEmpty(value)) {
            for (OptRight accountType : OptRight.values()) {
                if (accountType.value.equalsIgnoreCase(value)) {
                    return accountType;
                }
            }
        }
        return NULL;
    }

    public String getValue() {
        return value;
    }

    OptRight(String value) {
        this.value = value;
    }

    /**
     * Only PUT gives -1; CALL, MERGE and NULL all give 1.
     */
    public int getIntValue() {
        return this == PUT ? -1 : 1;
    }

    /**
     * MERGE and NULL have no short form and give an empty string.
     */
    public String toSimpleString() {
        if (this == CALL) {
            return "C";
        } else if (this == PUT) {
            return "P";
        }
        return "";
    }
}
