/*
 * A text legend element, type 2, holding a label and the gap after it.
 */
package com.quaroza.chart.legend;

public class LabelEle extends LegendElement {

    String label;


    public LabelEle(String label, int offset) {
        this.label = label;
        this.offset = offset;
        this.type = 2;
    }

    /**
     * The default gap after the text is 20.
     */
    public LabelEle(String label) {
        this(label, 20);
    }

    public String getLabel() {
        return label;
    }
}
