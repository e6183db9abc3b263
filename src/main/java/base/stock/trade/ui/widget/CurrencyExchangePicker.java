/*
 * Shows two linked wheels for choosing a currency pair: the first wheel lists source currencies,
 * and the second lists only the currencies that the selected source can be exchanged into. The
 * active list and map come from getCurrencies and getExchangeableMap. They are chosen first by
 * kernel service flags, then by the omnibus and paper flags set through setSupport. Wheel
 * positions are 1-based, so every lookup subtracts one to index a list. A change on the first
 * wheel rebuilds the second before the listener gets the new positions, and getExchangeType turns
 * the two positions back into currencies.
 */
package base.stock.trade.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import base.stock.data.Currency;
import base.stock.data.ExchangeType;
import base.stock.trade.ui.R;

import com.quaroza.kernel.KernelService;
import com.quaroza.stock.ui.widget.NumberPicker;
import com.quaroza.stock.ui.widget.Sound;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CurrencyExchangePicker extends LinearLayout implements NumberPicker.OnValueChangeListener {

  /**
   * Source wheel; its 1-based position indexes the active currency list.
   */
  private NumberPicker firstCurrencyPicker;
  /**
   * Target wheel; its 1-based position indexes the list that the active map gives for the chosen
   * source.
   */
  private NumberPicker secondCurrencyPicker;
  private TextView currencyText;

  /**
   * Together with supportPaper, this picks the list and map when neither kernel flag applies;
   * paper wins when both are set.
   */
  private boolean supportOmnibus = false;
  private boolean supportPaper = false;

  /**
   * Default source order. Each entry must be a key in exchangeableMap, because refreshSecondPicker
   * calls size on the list it looks up.
   */
  private final List<Currency> currencies = Arrays.asList(
      Currency.USD,
      Currency.HKD,
      Currency.CNH,
      Currency.EUR,
      Currency.GBP,
      Currency.NZD);

  /**
   * Targets per source in the default case; list order is the order shown on the second wheel. NZD
   * maps only to USD, so choosing NZD leaves a one-row second wheel.
   */
  private final Map<Currency, List<Currency>> exchangeableMap = new HashMap<Currency, List<Currency>>() {{
    put(Currency.USD, Arrays.asList(
        Currency.HKD,
        Currency.CNH,
        Currency.NZD,
        Currency.GBP,
        Currency.EUR));
    put(Currency.HKD, Arrays.asList(Currency.USD, Currency.CNH, Currency.GBP, Currency.EUR));
    put(Currency.CNH, Arrays.asList(Currency.USD, Currency.HKD, Currency.GBP, Currency.EUR));
    put(Currency.EUR, Arrays.asList(Currency.USD, Currency.HKD, Currency.CNH, Currency.GBP));
    put(Currency.GBP, Arrays.asList(Currency.USD, Currency.HKD, Currency.CNH, Currency.EUR));
    put(Currency.NZD, Collections.singletonList(Currency.USD));
  }};

  /* tbauExchangeableMap */

  private final List<Currency> tbauCurrencies = Arrays.asList(
      Currency.AUD,
      Currency.USD,
      Currency.HKD);

  /**
   * Each of the three currencies maps to the other two.
   */
  private final Map<Currency, List<Currency>> tbauExchangeableMap = new HashMap<Currency, List<Currency>>() {{
    put(Currency.AUD, Arrays.asList(Currency.USD, Currency.HKD));
    put(Currency.USD, Arrays.asList(Currency.AUD, Currency.HKD));
    put(Currency.HKD, Arrays.asList(Currency.AUD, Currency.USD));
  }};

  /* omnibusExchangeableMap */

  private final List<Currency> omnibusCurrencies = Arrays.asList(
      Currency.USD,
      Currency.HKD,
      Currency.CNH,
      Currency.AUD,
      Currency.SGD,
      Currency.EUR,
      Currency.JPY,
      Currency.GBP,
      Currency.NZD);

  /**
   * Targets per source when omnibus or paper support is active; every key here also appears in
   * omnibusCurrencies, and the reverse holds too.
   */
  private final Map<Currency, List<Currency>> omnibusExchangeableMap = new HashMap<Currency, List<Currency>>() {{
    put(Currency.USD, Arrays.asList(
        Currency.HKD,
        Currency.CNH,
        Currency.AUD,
        Currency.SGD,
        Currency.EUR,
        Currency.JPY,
        Currency.GBP,
        Currency.NZD));
    put(Currency.HKD, Arrays.asList(
        Currency.USD,
        Currency.CNH,
        Currency.AUD,
        Currency.SGD,
        Currency.EUR,
        Currency.JPY,
        Currency.GBP));
    put(Currency.CNH, Arrays.asList(
        Currency.USD,
        Currency.HKD,
        Currency.AUD,
        Currency.SGD,
        Currency.EUR,
        Currency.JPY,
        Currency.GBP));
    put(Currency.AUD, Arrays.asList(
        Currency.USD,
        Currency.HKD,
        Currency.CNH,
        Currency.SGD,
        Currency.EUR,
        Currency.JPY,
        Currency.GBP,
        Currency.NZD));
    put(Currency.SGD, Arrays.asList(
        Currency.USD,
        Currency.HKD,
        Currency.CNH,
        Currency.AUD,
        Currency.EUR,
        Currency.JPY,
        Currency.GBP));
    put(Currency.EUR, Arrays.asList(
        Currency.USD,
        Currency.HKD,
        Currency.CNH,
        Currency.AUD,
        Currency.SGD,
        Currency.JPY,
        Currency.GBP,
        Currency.NZD));
    put(Currency.JPY, Arrays.asList(
        Currency.USD,
        Currency.HKD,
        Currency.CNH,
        Currency.AUD,
        Currency.SGD,
        Currency.EUR,
        Currency.GBP,
        Currency.NZD));
    put(Currency.GBP, Arrays.asList(
        Currency.USD,
        Currency.HKD,
        Currency.CNH,
        Currency.AUD,
        Currency.SGD,
        Currency.EUR,
        Currency.JPY,
        Currency.NZD));
    put(Currency.NZD, Arrays.asList(
        Currency.USD,
        Currency.AUD,
        Currency.EUR,
        Currency.JPY,
        Currency.GBP));
  }};

  /* paperExchangeableMap: same as the omnibus ones */

  private final List<Currency> paperCurrencies = omnibusCurrencies;
  /**
   * Paper mode reuses the omnibus list and map objects themselves, so the two modes show the same
   * pairs.
   */
  private final Map<Currency, List<Currency>> paperExchangeableMap = omnibusExchangeableMap;

  private final List<Currency> tradeUpCurrencies = Arrays.asList(Currency.USD, Currency.HKD);
  /**
   * Used when the Android service reports trade-up; USD and HKD map only to each other.
   */
  private final Map<Currency, List<Currency>> tradeUpExchangeableMap = new HashMap<Currency, List<Currency>>() {{
      this.put(Currency.USD, Collections.singletonList(Currency.HKD));
      this.put(Currency.HKD, Collections.singletonList(Currency.USD));
  }};

  private LayoutInflater layoutInflater;
  /**
   * Optional; notifyDateChanged skips the call while this is null.
   */
  private OnCurrencyTypeChangeListener currencyTypeChangeListener;

  public CurrencyExchangePicker(Context context) {
    this(context, null);
  }

  /**
   * Both constructors end in init, so the wheels exist before any setter below runs.
   */
  public CurrencyExchangePicker(Context context, AttributeSet attrs) {
    super(context, attrs);
    layoutInflater =
        (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    init();
  }

  private void init() {
    // Attaches the layout to this view, so the findViewById calls below find the wheels inside it.
    layoutInflater.inflate(R.layout.currency_picker, this, true);

    firstCurrencyPicker = (NumberPicker) findViewById(R.id.firstCurrency);
    secondCurrencyPicker = (NumberPicker) findViewById(R.id.secondCurrency);
    currencyText = (TextView) findViewById(R.id.currencyText);

    // The wheels start from the active list and map, as returned by getCurrencies and
    // getExchangeableMap.
    refreshFirstPicker(getCurrencies());
    // Position 1 matches the first wheel, which refreshFirstPicker has just set to 1.
    refreshSecondPicker(1, getCurrencies(), getExchangeableMap());
    firstCurrencyPicker.setCircle(false);
    secondCurrencyPicker.setCircle(false);

    firstCurrencyPicker.setOnValueChangeListener(this);
    secondCurrencyPicker.setOnValueChangeListener(this);
    // The label takes the wheel's text size, applied as pixels.
    currencyText.setTextSize(TypedValue.COMPLEX_UNIT_PX, firstCurrencyPicker.getTextSize());
  }

  /**
   * Trade-up is checked before TBAU, so when both flags are true the trade-up list wins. The flags
   * are read on every call, so the result follows their current values.
   */
  private List<Currency> getCurrencies() {
    if (KernelService.getAndroidService().isTradeUp()) {
      return tradeUpCurrencies;
    }
    if (KernelService.getTradeService().isTBAU()) {
      return tbauCurrencies;
    }
    return supportPaper ? paperCurrencies : supportOmnibus ? omnibusCurrencies : currencies;
  }

  /**
   * Keeps the same branch order as getCurrencies, because positions taken from one are looked up
   * in the other.
   */
  private Map<Currency, List<Currency>> getExchangeableMap() {
    if (KernelService.getAndroidService().isTradeUp()) {
      return tradeUpExchangeableMap;
    }
    if (KernelService.getTradeService().isTBAU()) {
      return tbauExchangeableMap;
    }
    return supportPaper ? paperExchangeableMap : supportOmnibus ? omnibusExchangeableMap : exchangeableMap;
  }

  /**
   * Resets both wheels to position 1 after the flags change, since the old positions may lie past
   * the end of a shorter list. No listener call is made here.
   */
  public void setSupport(boolean omnibusSupport, boolean paperSupport) {
    supportOmnibus = omnibusSupport;
    supportPaper = paperSupport;
    refreshFirstPicker(getCurrencies());
    refreshSecondPicker(1, getCurrencies(), getExchangeableMap());
  }

  /**
   * newVal is the first wheel's new 1-based position; a change on the second wheel only notifies.
   */
  @Override public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
    if (picker == firstCurrencyPicker) {
      refreshSecondPicker(newVal, getCurrencies(), getExchangeableMap());
    }
    notifyDateChanged();
  }

  public int getFirstCurrentNumber() {
    return firstCurrencyPicker.getCurrentNumber();
  }

  public int getSecondCurrentNumber() {
    return secondCurrencyPicker.getCurrentNumber();
  }

  public CurrencyExchangePicker setSoundEffect(Sound sound) {
    firstCurrencyPicker.setSoundEffect(sound);
    secondCurrencyPicker.setSoundEffect(sound);
    return this;
  }

  /**
   * Shows at most three rows, so the two-entry trade-up list shows two. The wheel is reset to
   * position 1 with range 1 to the list size.
   */
  private void refreshFirstPicker(List<Currency> currencies) {
    String[] firstPickerArray = new String[currencies.size()];
    for (int i = 0; i < currencies.size(); i++) {
      firstPickerArray[i] = currencies.get(i).getDetailName();
    }
    firstCurrencyPicker.setCustomTextArray(firstPickerArray);
    firstCurrencyPicker.setRowNumber(firstPickerArray.length <= 3 ? firstPickerArray.length : 3);
    firstCurrencyPicker.setStartNumber(1);
    firstCurrencyPicker.setCurrentNumber(1);
    firstCurrencyPicker.setStopNumber(currencies.size());
    firstCurrencyPicker.setEndNumber(currencies.size());
  }

  /**
   * Looks up the source at newFirstPickerPos - 1 and fills the wheel with its targets. Example: in
   * default mode, position 6 is NZD, so the wheel holds one entry (USD) in one row. The wheel
   * returns to position 1 each time.
   */
  private void refreshSecondPicker(int newFirstPickerPos, List<Currency> currencies, Map<Currency, List<Currency>> exchangeableMap) {
    List<Currency> exchangeList = exchangeableMap.get(currencies.get(newFirstPickerPos - 1));
    String[] secondPickerArray = new String[exchangeList.size()];
    for (int i = 0; i < exchangeList.size(); i++) {
      secondPickerArray[i] = exchangeList.get(i).getDetailName();
    }
    secondCurrencyPicker.setCustomTextArray(secondPickerArray);
    secondCurrencyPicker.setRowNumber(secondPickerArray.length <= 3 ? secondPickerArray.length : 3);
    secondCurrencyPicker.setStartNumber(1);
    secondCurrencyPicker.setCurrentNumber(1);
    secondCurrencyPicker.setStopNumber(exchangeList.size());
    secondCurrencyPicker.setEndNumber(exchangeList.size());
  }

  @Override public void setSoundEffectsEnabled(boolean soundEffectsEnabled) {
    super.setSoundEffectsEnabled(soundEffectsEnabled);
    firstCurrencyPicker.setSoundEffectsEnabled(soundEffectsEnabled);
    secondCurrencyPicker.setSoundEffectsEnabled(soundEffectsEnabled);
  }

  public CurrencyExchangePicker setTextSize(float textSize) {
    firstCurrencyPicker.setTextSize(textSize);
    secondCurrencyPicker.setTextSize(textSize);
    currencyText.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
    return this;
  }

  public CurrencyExchangePicker setFlagTextSize(float textSize) {
    firstCurrencyPicker.setFlagTextSize(textSize);
    secondCurrencyPicker.setFlagTextSize(textSize);
    return this;
  }

  public CurrencyExchangePicker setTextColor(int color) {
    firstCurrencyPicker.setTextColor(color);
    secondCurrencyPicker.setTextColor(color);
    currencyText.setTextColor(color);
    return this;
  }

  public CurrencyExchangePicker setFlagTextColor(int color) {
    firstCurrencyPicker.setFlagTextColor(color);
    secondCurrencyPicker.setFlagTextColor(color);
    return this;
  }

  public CurrencyExchangePicker setOnDateChangedListener(OnCurrencyTypeChangeListener listener) {
    this.currencyTypeChangeListener = listener;
    return this;
  }

  /**
   * Passes the raw 1-based positions, not currencies; getExchangeType converts them.
   */
  private void notifyDateChanged() {
    if (currencyTypeChangeListener != null) {
      currencyTypeChangeListener.onCurrencyTypeChange(this, getFirstCurrentNumber(), getSecondCurrentNumber());
    }
  }

  /**
   * Does nothing when the type or either currency is null, when the source is not in the active
   * list, or when the target is not among the source's targets. Unlike refreshSecondPicker, it
   * leaves the row count as it is and sets the current position last, after the range is in place.
   * No listener call is made.
   */
  public void setExchangePickerValueByType(ExchangeType exchangeType) {
    if (exchangeType == null || exchangeType.getDstCurrency() == null || exchangeType.getSrcCurrency() == null) {
      return;
    }

    List<Currency> list = getCurrencies();
    Map<Currency, List<Currency>> map = getExchangeableMap();

    int firstIndex = list.indexOf(exchangeType.getSrcCurrency());
    List<Currency> targets = map.get(exchangeType.getSrcCurrency());
    // A null target list passes this check; the first wheel is still moved, and the early return
    // below then leaves the second wheel as it was.
    if (firstIndex < 0 || (targets != null && !targets.contains(exchangeType.getDstCurrency()))) {
      return;
    }
    firstCurrencyPicker.setCurrentNumber(firstIndex + 1);
    List<Currency> exchangeList = map.get(exchangeType.getSrcCurrency());
    if (exchangeList == null || exchangeList.isEmpty()) {
      return;
    }

    String[] exchangeStringArray = new String[exchangeList.size()];
    for (int i = 0; i < exchangeList.size(); i++) {
      exchangeStringArray[i] = exchangeList.get(i).getDetailName();
    }

    secondCurrencyPicker.setCustomTextArray(exchangeStringArray);
    secondCurrencyPicker.setStartNumber(1);
    secondCurrencyPicker.setStopNumber(map.get(exchangeType.getSrcCurrency()).size());
    secondCurrencyPicker.setEndNumber(map.get(exchangeType.getSrcCurrency()).size());
    // Example: in default mode, USD to GBP puts the first wheel at 1 and the second at 4, since
    // GBP is at index 3 in USD's list.
    secondCurrencyPicker.setCurrentNumber(map.get(exchangeType.getSrcCurrency()).indexOf(exchangeType.getDstCurrency()) + 1);
  }

  /**
   * Maps both positions back through the active list and map. Example: in default mode, first
   * wheel 2 (HKD) and second wheel 3 give HKD to GBP.
   */
  public ExchangeType getExchangeType() {
    Currency firstCurrency = getCurrencies().get(firstCurrencyPicker.getCurrentNumber() - 1);
    Currency secondCurrency = getExchangeableMap().get(firstCurrency).get(secondCurrencyPicker.getCurrentNumber() - 1);
    return new ExchangeType(firstCurrency, secondCurrency);
  }

  /**
   * Positions are 1-based, as on the wheels.
   */
  public interface OnCurrencyTypeChangeListener {
    void onCurrencyTypeChange(CurrencyExchangePicker view, int firstCurrencyPosition, int secondCurrencyPosition);
  }

}
