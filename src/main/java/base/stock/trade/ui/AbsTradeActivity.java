/*
 * Abstract base for trade screens; both constructors hand straight off to the stock activity base.
 */
package base.stock.trade.ui;

import com.quaroza.stock.ui.BaseStockActivity;

public abstract class AbsTradeActivity extends BaseStockActivity {
    public AbsTradeActivity() {
    }

    public AbsTradeActivity(int contentLayoutId) {
        super(contentLayoutId);
    }
}
