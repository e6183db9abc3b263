package com.quaroza.portfolio.ui;

/**
 * What one column of a watchlist row shows (filled by PortfolioItem.bindDataByTitle): a top text
 * with its color and optional color block background (e.g. the change ratio on a red/green
 * block), and a bottom text with its color. A new column shows nothing on a transparent
 * background.
 */
public class WatchlistColumn {

    private String textTop = "";
    private String textBottom = "";
    private int textColorTop;
    private int textColorBottom;
    /** Background drawable of the top text, 0 for none. */
    private int colorBlockRes;

    public String getTextTop() {
        return textTop;
    }

    public void setTextTop(String textTop) {
        this.textTop = textTop;
    }

    public String getTextBottom() {
        return textBottom;
    }

    public void setTextBottom(String textBottom) {
        this.textBottom = textBottom;
    }

    public int getTextColorTop() {
        return textColorTop;
    }

    public void setTextColorTop(int textColorTop) {
        this.textColorTop = textColorTop;
    }

    public int getTextColorBottom() {
        return textColorBottom;
    }

    public void setTextColorBottom(int textColorBottom) {
        this.textColorBottom = textColorBottom;
    }

    public int getColorBlockRes() {
        return colorBlockRes;
    }

    public void setColorBlockRes(int colorBlockRes) {
        this.colorBlockRes = colorBlockRes;
    }

    @Override
    public String toString() {
        return "WatchlistColumn(top='" + textTop + "', bottom='" + textBottom + "')";
    }
}
