package mellelia;

/**
 * A number written in a formula; like a parameter it has one value for every bar.
 */
public class ConstantEntry extends ParamEntry {

    public ConstantEntry(float value) {
        super(value);
    }
}
