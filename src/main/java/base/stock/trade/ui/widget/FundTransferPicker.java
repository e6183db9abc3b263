/*
 * Shows two linked wheels for choosing the source and target segment of a fund transfer. The
 * segment list is built once when the view is created: SEC, plus DIGI and FUT when their account
 * flags allow them. Each segment maps to all the others. Positions are 1-based; a change on the
 * first wheel rebuilds the second before the listener gets both positions, and getTransferType
 * turns them back into a segment pair.
 */
package base.stock.trade.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Pair;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import base.stock.data.SegType;
import base.stock.tiger.trade.model.ElmeRioModel;
import base.stock.trade.ui.R;

import com.quaroza.kernel.oauth.AccountKernelModel;
import com.quaroza.stock.ui.widget.NumberPicker;
import com.quaroza.stock.ui.widget.Sound;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FundTransferPicker extends LinearLayout implements NumberPicker.OnValueChangeListener {

  private NumberPicker firstPicker;
  private NumberPicker secondPicker;
  private TextView textTransfer;

  /**
   * Field initializers run before the constructor body, so this list and the map below are ready
   * when init fills the wheels. Later changes to the account flags do not reach a view that
   * already exists.
   */
  private final List<SegType> accounts = getSegTypesTransferSupported();
  /**
   * Built from accounts, so its keys are exactly the entries of that list.
   */
  private final Map<SegType, List<SegType>> accountMap = getSegTypesMapTransferSupported(accounts);

  private LayoutInflater layoutInflater;
  /**
   * Optional; notifyDateChanged skips the call while this is null.
   */
  private OnCurrencyTypeChangeListener currencyTypeChangeListener;

  public FundTransferPicker(Context context) {
    this(context, null);
  }

  public FundTransferPicker(Context context, AttributeSet attrs) {
    super(context, attrs);
    layoutInflater =
        (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    init();
  }

  private void init() {
    layoutInflater.inflate(R.layout.fund_transfer_picker, this, true);

    firstPicker = (NumberPicker) findViewById(R.id.firstCurrency);
    secondPicker = (NumberPicker) findViewById(R.id.secondCurrency);
    textTransfer = (TextView) findViewById(R.id.text_transfer);

    // Both wheels start at position 1, and the second shows the targets of the first segment.
    refreshFirstPicker(accounts);
    refreshSecondPicker(1, accounts, accountMap);
    firstPicker.setCircle(false);
    secondPicker.setCircle(false);

    firstPicker.setOnValueChangeListener(this);
    secondPicker.setOnValueChangeListener(this);
    // The label takes the wheel's text size, applied as pixels.
    textTransfer.setTextSize(TypedValue.COMPLEX_UNIT_PX, firstPicker.getTextSize());
  }

  private List<SegType> getAccounts() {
    return accounts;
  }

  private Map<SegType, List<SegType>> getExchangeableMap() {
    return accountMap;
  }

  /**
   * newVal is the first wheel's new 1-based position; a change on the second wheel only notifies.
   */
  @Override public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
    if (picker == firstPicker) {
      refreshSecondPicker(newVal, getAccounts(), getExchangeableMap());
    }
    notifyDateChanged();
  }

  public int getFirstCurrentNumber() {
    return firstPicker.getCurrentNumber();
  }

  public int getSecondCurrentNumber() {
    return secondPicker.getCurrentNumber();
  }

  public FundTransferPicker setSoundEffect(Sound sound) {
    firstPicker.setSoundEffect(sound);
    secondPicker.setSoundEffect(sound);
    return this;
  }

  /**
   * Shows at most three rows, so a one-segment list shows one. The wheel is reset to position 1
   * with range 1 to the list size.
   */
  private void refreshFirstPicker(List<SegType> typeList) {
    String[] firstPickerArray = new String[typeList.size()];
    for (int i = 0; i < typeList.size(); i++) {
      firstPickerArray[i] = typeList.get(i).getAccountName();
    }
    firstPicker.setCustomTextArray(firstPickerArray);
    firstPicker.setRowNumber(firstPickerArray.length <= 3 ? firstPickerArray.length : 3);
    firstPicker.setStartNumber(1);
    firstPicker.setCurrentNumber(1);
    firstPicker.setStopNumber(typeList.size());
    firstPicker.setEndNumber(typeList.size());
  }

  private void refreshSecondPicker(int newFirstPickerPos, List<SegType> typeList, Map<SegType, List<SegType>> exchangeableMap) {
    // Returns without touching the wheel when the selected segment has no map entry. When only SEC
    // is supported, its target list is empty, so the wheel gets an empty array and zero rows.
    List<SegType> exchangeList = exchangeableMap.get(typeList.get(newFirstPickerPos - 1));
    if (exchangeList == null) {
      return;
    }

    String[] secondPickerArray = new String[exchangeList.size()];
    for (int i = 0; i < exchangeList.size(); i++) {
      secondPickerArray[i] = exchangeList.get(i).getAccountName();
    }
    secondPicker.setCustomTextArray(secondPickerArray);
    secondPicker.setRowNumber(secondPickerArray.length <= 3 ? secondPickerArray.length : 3);
    secondPicker.setStartNumber(1);
    secondPicker.setCurrentNumber(1);
    secondPicker.setStopNumber(exchangeList.size());
    secondPicker.setEndNumber(exchangeList.size());
  }

  @Override public void setSoundEffectsEnabled(boolean soundEffectsEnabled) {
    super.setSoundEffectsEnabled(soundEffectsEnabled);
    firstPicker.setSoundEffectsEnabled(soundEffectsEnabled);
    secondPicker.setSoundEffectsEnabled(soundEffectsEnabled);
  }

  public FundTransferPicker setTextSize(float textSize) {
    firstPicker.setTextSize(textSize);
    secondPicker.setTextSize(textSize);
    textTransfer.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
    return this;
  }

  public FundTransferPicker setFlagTextSize(float textSize) {
    firstPicker.setFlagTextSize(textSize);
    secondPicker.setFlagTextSize(textSize);
    return this;
  }

  public FundTransferPicker setTextColor(int color) {
    firstPicker.setTextColor(color);
    secondPicker.setTextColor(color);
    textTransfer.setTextColor(color);
    return this;
  }

  public FundTransferPicker setFlagTextColor(int color) {
    firstPicker.setFlagTextColor(color);
    secondPicker.setFlagTextColor(color);
    return this;
  }

  public FundTransferPicker setOnDateChangedListener(OnCurrencyTypeChangeListener listener) {
    this.currencyTypeChangeListener = listener;
    return this;
  }

  private void notifyDateChanged() {
    if (currencyTypeChangeListener != null) {
      currencyTypeChangeListener.onCurrencyTypeChange(this, getFirstCurrentNumber(), getSecondCurrentNumber());
    }
  }

  /**
   * Moves the first wheel to src, then rebuilds the second wheel from src's targets and selects
   * dst. It returns right after moving the first wheel when src has no targets, and it makes no
   * listener call. Example: with SEC, DIGI and FUT, src FUT and dst DIGI give positions 3 and 2.
   */
  public void setPickerValueBySegType(final SegType src, final SegType dst) {
    if (src == null || dst == null) {
      return;
    }

    List<SegType> list = getAccounts();
    Map<SegType, List<SegType>> map = getExchangeableMap();

    int firstIndex = list.indexOf(src);
    firstPicker.setCurrentNumber(firstIndex + 1);

    List<SegType> dstList = map.get(src);
    if (dstList == null || dstList.isEmpty()) {
      return;
    }

    String[] array = new String[dstList.size()];
    for (int i = 0; i < dstList.size(); i++) {
      array[i] = dstList.get(i).getAccountName();
    }

    secondPicker.setCustomTextArray(array);
    secondPicker.setStartNumber(1);
    secondPicker.setStopNumber(map.get(src).size());
    secondPicker.setEndNumber(map.get(src).size());
    secondPicker.setCurrentNumber(map.get(src).indexOf(dst) + 1);
  }

  /**
   * Example: with SEC, DIGI and FUT, positions 2 and 2 give DIGI to FUT.
   */
  public Pair<SegType, SegType> getTransferType() {
    SegType first = getAccounts().get(firstPicker.getCurrentNumber() - 1);
    SegType second = getExchangeableMap().get(first).get(secondPicker.getCurrentNumber() - 1);
    return new Pair<>(first, second);
  }

  public interface OnCurrencyTypeChangeListener {
    void onCurrencyTypeChange(FundTransferPicker view, int firstCurrencyPosition, int secondCurrencyPosition);
  }

  /**
   * SEC comes first, and DIGI and FUT follow in that order only when their flags are on, so the
   * list holds one to three segments.
   */
  public static List<SegType> getSegTypesTransferSupported() {
    List<SegType> segTypes = new ArrayList<>();
    segTypes.add(SegType.SEC);
    if (AccountKernelModel.isDigiccyTradeEnable()) {segTypes.add(SegType.DIGI);}
    if (ElmeRioModel.isCurrentAccountHasFutPermission()) {segTypes.add(SegType.FUT);}
    return segTypes;
  }

  /**
   * Maps each segment to a new copy of the list with itself removed, keeping list order. Example:
   * SEC, DIGI and FUT give DIGI the targets SEC and FUT.
   */
  public static Map<SegType, List<SegType>> getSegTypesMapTransferSupported(final List<SegType> segTypes) {
    Map<SegType, List<SegType>> map = new HashMap<>();
    for (SegType segType : segTypes) {
      List<SegType> dsts = new ArrayList<>(segTypes);
      dsts.remove(segType);
      map.put(segType, dsts);
    }
    return map;
  }

}
