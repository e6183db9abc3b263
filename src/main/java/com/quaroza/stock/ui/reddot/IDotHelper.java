package com.quaroza.stock.ui.reddot;

/** The red dots (unread marks) of the app, by dot id; see DotHelperImpl. */
public interface IDotHelper {
    boolean getDataByID(int dotID);

    boolean mineTabHasRedExceptMsgCenter();

    int getNumByID(int dotID);

    void setDataByID(int dotID, boolean data);

    void setNumByID(int dotID, int data);
}
