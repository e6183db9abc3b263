package base.stock.tiger.trade.data.omnibus;

/**
 * A statement period, its first and last day as yyyy-MM-dd; the same dates are the request
 * parameters of the statement PDF.
 */
public class BillDateRange {
    private String since;
    private String to;

    public String getSince() {
        return since;
    }

    public String getTo() {
        return to;
    }

    public String getSinceParam() {
        return since;
    }

    public String getToParam() {
        return to;
    }
}
