package base.stock.tiger.trade.data;

import base.stock.tools.ResourceUtil;

/**
 * One broker of the account-transfer spinner: its name (string resource), the page that explains
 * the transfer from it (null: only customer service helps) and the submit button's text resource.
 * The spinner shows toString(), the broker's name.
 */
public class AccountTransferItem {
    private final int brokerName;
    private final String url;
    private final int btn;

    public AccountTransferItem(int brokerName, String url, int btn) {
        this.brokerName = brokerName;
        this.url = url;
        this.btn = btn;
    }

    public int getBrokerName() {
        return brokerName;
    }

    public String getUrl() {
        return url;
    }

    public int getBtn() {
        return btn;
    }

    @Override
    public String toString() {
        return ResourceUtil.getString(brokerName);
    }
}
