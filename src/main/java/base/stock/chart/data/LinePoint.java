/*
 * Stores user-drawn line points through MMKVModel's getAll and putAll, where all points sharing a
 * name form one line. Each static helper loads every stored LinePoint and filters in memory. It
 * then either returns the result or writes the remaining points back.
 */
package base.stock.chart.data;

import base.stock.chart.drawline.LinesType;
import base.stock.tools.io.MMKVModel;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;

import java8.util.stream.Collectors;
import java8.util.stream.StreamSupport;

public class LinePoint extends MMKVModel {
    private String symbol;
    private long timestamp;
    private double price;
    private int color;
    private int lineWidth;
    private int lineStyle;
    private LinesType type;
    private String name;

    /**
     * The argument must be non-null; points whose name is null never match.
     */
    public static List<LinePoint> getLinesByName(String name) {
        return StreamSupport.stream(getAll(LinePoint.class))
                .filter(linePoint -> name.equals(linePoint.name))
                .collect(Collectors.toList());
    }

    /**
     * Deletes by keeping every point whose name differs and passing that list to putAll, so all
     * points of the named line go in one pass.
     */
    public static void deleteByName(String lineName) {
        List<LinePoint> execute = StreamSupport.stream(getAll(LinePoint.class))
                .filter(linePoint -> !lineName.equals(linePoint.name))
                .collect(Collectors.toList());
        putAll(execute, LinePoint.class);
    }

    /**
     * Filters points by symbol, then groups them by name in encounter order, so each returned list
     * is one line; a null name becomes its own group. Example: points A1, B1, A2 for one symbol
     * give two lists, [A1, A2] and [B1].
     */
    public static Collection<List<LinePoint>> getLinesBySymbol(String symbol) {
        List<LinePoint> execute = StreamSupport.stream(getAll(LinePoint.class))
                .filter(linePoint -> symbol.equals(linePoint.symbol))
                .collect(Collectors.toList());
        HashMap<String, List<LinePoint>>  chartLines = new HashMap<>();
        for (LinePoint linePoint : execute) {
            if (chartLines.get(linePoint.name) == null) {
                chartLines.put(linePoint.name, new ArrayList<>());
            }
            chartLines.get(linePoint.name).add(linePoint);
        }
        // The returned collection is a view backed by the local map, with no defined order between
        // lines.
        return chartLines.values();
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public void setSymbol(String symbol) {
        this.symbol = symbol;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public void setLineWidth(int lineWidth) {
        this.lineWidth = lineWidth;
    }

    public void setLineStyle(int lineStyle) {
        this.lineStyle = lineStyle;
    }

    public void setType(LinesType type) {
        this.type = type;
    }

    public void setName(String name) {
        this.name = name;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public double getPrice() {
        return price;
    }

    public String getSymbol() {
        return symbol;
    }

    public int getColor() {
        return color;
    }

    public int getLineWidth() {
        return lineWidth;
    }

    public int getLineStyle() {
        return lineStyle;
    }

    public LinesType getType() {
        return type;
    }

    public String getName() {
        return name;
    }
}
