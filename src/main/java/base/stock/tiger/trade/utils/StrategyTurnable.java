/*
 * Holds a sort direction that flips between ascending (1) and descending (-1), starting
 * descending, and shows it on a TextView as a sort-up or sort-down drawable through ViewUtil.
 */
package base.stock.tiger.trade.utils;

import android.widget.TextView;

import base.stock.tiger.trade.R;
import base.stock.tools.view.ViewUtil;

public class StrategyTurnable {
    private static final int ASC = 1;
    private static final int DESC = -1;
    int strategy = DESC;

    /**
     * Flips first, so the icon shown matches the new direction.
     */
    public void turnStrategyAndUpdate(TextView tv) {
        turnStrategy();
        updateTextViewState(tv);
    }

    public void turnStrategy() {
        if (strategy == ASC) {
            strategy = DESC;
        } else if (strategy == DESC) {
            strategy = ASC;
        }
    }

    public int getStrategy() {
        return strategy;
    }

    public void updateTextViewState(TextView textView) {
        switch (strategy) {
            case DESC:
                ViewUtil.setTextViewDrawableByAttr(textView, R.attr.sortDownIcon, 2);
                break;
            case ASC:
                ViewUtil.setTextViewDrawableByAttr(textView, R.attr.sortUpIcon, 2);
                break;
            default:
                break;
        }
    }
}
