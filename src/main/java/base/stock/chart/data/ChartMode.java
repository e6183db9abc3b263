/*
 * Chart display modes, each tied to a fixed integer code that fromValue maps back to a constant.
 */
package base.stock.chart.data;

public enum ChartMode {
    PortraitMode(0),
    LandScapeMode(1),
    AdviosMode(2),
    LargeScreenMode(3);

    public static final ChartMode DEFAULT = PortraitMode;
    public final int value;

    ChartMode(int value) {
        this.value = value;
    }

    public static ChartMode fromValue(int value) {
        for (ChartMode type : values()) {
            if (type.value == value) {
                return type;
            }
        }
        // Any unmatched code falls back to PortraitMode.
        return DEFAULT;
    }
}
