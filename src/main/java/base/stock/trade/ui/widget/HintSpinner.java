/*
 * Shows a spinner whose last string acts as a hint. bind builds an ArrayAdapter that hides that
 * last entry from the dropdown, installs an internal selection listener, and selects the hint
 * position. The internal listener colours the selected TextView, hint colour for the hint and
 * primary text colour otherwise. It passes only real choices on to the listener given through
 * setOnSpinnerItemSelectedListener, which it reads at each callback, so that listener may be set
 * before or after bind. While the hint is still selected, getSelectedItemPosition reports -1.
 */
package base.stock.trade.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatSpinner;
import androidx.core.content.ContextCompat;

import base.stock.tools.ResourceUtil;
import base.stock.trade.ui.R;

public class HintSpinner extends AppCompatSpinner {
    /**
     * The listener never sees a selection of the hint position, but does receive
     * onNothingSelected.
     */
    @SuppressWarnings("unused")
    public void setOnSpinnerItemSelectedListener(OnItemSelectedListener onSpinnerItemSelectedListener) {
        this.onSpinnerItemSelectedListener = onSpinnerItemSelectedListener;
    }

    private OnItemSelectedListener onSpinnerItemSelectedListener;
    private int checkedItemLayout;
    private int dropDownItemLayout;

    private int textColorHint;
    private int textColorNormal;

    public HintSpinner(Context context) {
        this(context, null);
    }

    public HintSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context cxt) {
        checkedItemLayout = R.layout.list_item_spinner_single_line;
        dropDownItemLayout = R.layout.spinner_dropdown_item_single_line;
        // Both colours are kept as colour resource ids and turned into colour values with
        // ContextCompat.getColor on every selection.
        textColorHint = ResourceUtil.getColorRes(cxt, R.attr.hintColor);
        textColorNormal = ResourceUtil.getColorRes(cxt, android.R.attr.textColorPrimary);
    }

    public void bind(int textArrayId) {
        String[] itemList = getContext().getResources().getStringArray(textArrayId);
        bind(itemList);
    }

    /**
     * selectionId names an integer resource holding a position; it is applied after bind, so it
     * replaces the hint selection that bind made.
     */
    public void bind(int textArrayId, int selectionId) {
        bind(textArrayId);
        int selection = getContext().getResources().getInteger(selectionId);
        setSelection(selection);
    }

    /**
     * The last item is used as the hint and is hidden from the dropdown.
     */
    public void bind(String[] items) {
        // items must hold at least one entry, the hint; for {"Buy","Sell","Choose"} the adapter
        // count is 2 and the hint position is 2.
        final HintSpinnerAdapter adapter = new HintSpinnerAdapter(getContext(), checkedItemLayout, items);
        adapter.setDropDownViewResource(dropDownItemLayout);
        setAdapter(adapter);
        bindHint(items.length - 1);
    }

    @Override
    public int getSelectedItemPosition() {
        // With the hint selected the position equals the adapter count (2 in the example above),
        // one past the last visible item, so -1 is returned instead.
        int pos = super.getSelectedItemPosition();
        if (pos == getCount()) {
            return -1;
        }
        return pos;
    }

    protected void bindHint(final int hintPosition) {
        setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // With no selected view there is nothing to colour, and the selection is not
                // passed on either.
                if (view == null) {
                    return;
                }
                final boolean isHint = (position == hintPosition);
                // The cast relies on the root of the item layout being a TextView.
                TextView tv = (TextView) view;
                tv.setTextColor(ContextCompat.getColor(getContext(), isHint ? textColorHint : textColorNormal));
                if (!isHint && onSpinnerItemSelectedListener != null) {
                    onSpinnerItemSelectedListener.onItemSelected(parent, view, position, id);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                if (onSpinnerItemSelectedListener != null) {
                    onSpinnerItemSelectedListener.onNothingSelected(parent);
                }
            }
        });

        // Selecting the hint runs onItemSelected with the hint position, which paints it in the
        // hint colour and keeps it from the outside listener.
        setSelection(hintPosition);
    }

    @SuppressWarnings("unused")
    public static abstract class OnItemSelectedListener implements AdapterView.OnItemSelectedListener {
        @Override
        public abstract void onItemSelected(AdapterView<?> parent, View view, int position, long id);

        @Override
        public void onNothingSelected(AdapterView<?> parent) {
        }
    }

    private static class HintSpinnerAdapter extends ArrayAdapter<String> {
        public HintSpinnerAdapter(Context context, int resource, String[] objects) {
            super(context, resource, objects);
        }

        @Override
        public int getCount() {
            // Drops the last item from the dropdown; getItem still reads the full backing array,
            // so the hint string at index count can still be fetched.
            return super.getCount() - 1;
        }

        @Override
        public String getItem(int position) {
            return super.getItem(position);
        }

        @Override
        public long getItemId(int position) {
            return super.getItemId(position);
        }
    }
}
