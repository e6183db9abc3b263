package base.stock.data;

/** The period for which the account has asset history: from sinceTimestamp to toTimestamp (ms). */
public class AssetDate {
    private long sinceTimestamp;
    private long toTimestamp;

    public long getSinceTimestamp() {
        return sinceTimestamp;
    }

    public long getToTimestamp() {
        return toTimestamp;
    }
}
