// Stand-in for the chart fork com.github.mikephil.charting.mod (not served by any registry):
// the y-axis labels of a chart: their values, count, position and text.
package com.github.mikephil.charting.mod.utils;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

public class YLabels extends LabelBase {

    /** the label values, lowest first; only the first entryCount are used */
    public float[] entries = new float[]{};
    public int entryCount;
    /** digits after the decimal point; negative counts as 0 */
    public int decimals;
    /** volume labels are divided by this and carry unit */
    public int magnitude = 1;
    public String unit = "";
    public boolean volumeMode;

    private int labelCount = 6;
    private YLabelPosition position = YLabelPosition.LEFT;
    private FormatValueHandler formatValueHandler;

    public enum YLabelPosition {
        LEFT, RIGHT, BOTH_SIDED, LEFT_INSIDE, RIGHT_INSIDE
    }

    /** Formats entries[index] into the label text. */
    public interface FormatValueHandler {
        String format(float[] entries, int index, boolean separateThousands, boolean limitMinDecimal);
    }

    public YLabelPosition getPosition() {
        return position;
    }

    public void setPosition(YLabelPosition position) {
        this.position = position;
    }

    public int getLabelCount() {
        return labelCount;
    }

    public void setLabelCount(int count) {
        labelCount = Math.max(0, count);
    }

    /** the top label is always drawn */
    public boolean isDrawTopYLabelEntryEnabled() {
        return true;
    }

    public void setFormatValueHandler(FormatValueHandler handler) {
        formatValueHandler = handler;
    }

    public float getLabelValue(int index) {
        return entries[index];
    }

    /**
     * The text of label index: the handler's when one is set, else the value (divided by magnitude
     * in volume mode) with decimals digits; limitMinDecimal keeps trailing zeros, else they go.
     */
    public String getLabelStringByIndex(int index, boolean separateThousands, boolean limitMinDecimal) {
        if (formatValueHandler != null) {
            return formatValueHandler.format(entries, index, separateThousands, limitMinDecimal);
        }
        double value = entries[index];
        if (volumeMode && magnitude != 0) {
            value = value / magnitude;
        }
        int digits = Math.max(0, decimals);
        BigDecimal rounded = new BigDecimal(value).setScale(digits, RoundingMode.HALF_UP);
        if (!limitMinDecimal) {
            rounded = rounded.stripTrailingZeros();
            if (rounded.scale() < 0) {
                rounded = rounded.setScale(0);
            }
        }
        StringBuilder pattern = new StringBuilder(separateThousands ? "#,##0" : "0");
        if (rounded.scale() > 0) {
            pattern.append('.');
            for (int i = 0; i < rounded.scale(); i++) {
                pattern.append('0');
            }
        }
        String text = new DecimalFormat(pattern.toString(), DecimalFormatSymbols.getInstance(Locale.US)).format(rounded);
        return volumeMode ? text + unit : text;
    }
}
