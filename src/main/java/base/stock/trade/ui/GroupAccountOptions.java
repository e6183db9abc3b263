package base.stock.trade.ui;

import androidx.annotation.StringRes;

import java.util.ArrayList;
import java.util.List;

/**
 * A titled group of the account functions grid (trade, funds, account, quotes, settings ...).
 */
public class GroupAccountOptions {
    @StringRes
    private final int groupRes;
    private final List<AccountOption> options;

    public GroupAccountOptions(@StringRes int groupRes, List<AccountOption> options) {
        this.groupRes = groupRes;
        this.options = options == null ? new ArrayList<>() : options;
    }

    public int getGroupRes() {
        return groupRes;
    }

    public List<AccountOption> getOptions() {
        return options;
    }
}
