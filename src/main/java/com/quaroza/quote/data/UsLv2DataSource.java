/*
 * Lists the US depth data sources, each with a display name, a request parameter and two
 * connection parameters, plain and merged. fromParams maps a request string back to its source.
 * getNewConnectionParams picks the merged string when the QuotePrefs depth-merge flag is on.
 */
package com.quaroza.quote.data;

import com.quaroza.quote.QuotePrefs;

public enum UsLv2DataSource {
    Arca("NYSE Arca", "arca", "quote-arca", "quote-arca-merge"),
    OpenBook("OpenBook", "open-book", "quote-open-book", "quote-open-book-merge"),
    TotalView("NASDAQ TotalView", "total-view", "quote-total-view", "quote-total-view-merge"),
    OverNight("Blue Ocean", "blue-ocean", "quote-blue-ocean", "quote-blue-ocean-merge"),
    NONE("", "", "", "");

    private String name;
    private String params;
    private String connectionParams;
    private String mergeConnectionParams;

    UsLv2DataSource(String name, String request, String connectionParams, String mergeConnectionParams) {
        this.name = name;
        this.params = request;
        this.connectionParams = connectionParams;
        this.mergeConnectionParams = mergeConnectionParams;
    }

    /**
     * Exact, case-sensitive match; an unknown or empty string gives NONE, and a null argument
     * throws NullPointerException.
     */
    public static UsLv2DataSource fromParams(String request) {
        if (request.equals(Arca.toParams())) {
            return Arca;
        } else if (request.equals(OpenBook.toParams())) {
            return OpenBook;
        } else if (request.equals(TotalView.toParams())) {
            return TotalView;
        } else if (request.equals(OverNight.toParams())) {
            return OverNight;
        } else {
            return NONE;
        }
    }

    public String toConnectionParams() {
        return connectionParams;
    }

    public String getNewConnectionParams(){
        // The preference is read on every call, so a change applies from the next call on;
        // toConnectionParams ignores it.
        if (QuotePrefs.getUSDepthDataMerge()){
            return mergeConnectionParams;
        }else {
            return connectionParams;
        }
    }

    public String toParams() {
        return params;
    }

    public String getName() {
        return name;
    }
}
