package base.stock.widget;

/** A tap on the right icon of a {@link RightIconEditText}. */
public interface OnRightIconClickListener {
    void OnClick();
}
