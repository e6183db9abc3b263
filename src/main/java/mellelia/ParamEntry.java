/*
 * Entry holding a single float constant instead of an array; $() returns it boxed as a Float.
 */
package mellelia;

public class ParamEntry extends Entry {

    private Float value;

    public ParamEntry(float value) {
        super(null);
        this.value = value;
    }

    @Override
    public <E> E $() {
        return (E) value;
    }

    @Override
    public boolean isConstant() {
        return true;
    }

}
