/*
 * Builds the exchange-rate header: a flipping one-line ticker that shows every rate, and an
 * expandable panel that lists the selected base currency's rates next to an amount input. setup
 * must be called once with the hosting activity. It observes RefDataViewModel and requests USD
 * rates. The USD result in turn requests HKD rates. Each result goes into ExchangeRateHeaderState,
 * and the two adapters read from it. The ticker reads the combined list through
 * ExchangeRateFlipperAdapter. The panel reads visibleRates, the selected base's snapshot, through
 * ExchangeRateAdapter. Tapping the USD or HKD titles switches the panel between the two bases.
 */
package com.norvafen.roro.view.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterViewFlipper;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.norvafen.roro.R;
import com.norvafen.roro.fundexchange.FundExchangeDisplayRules;
import com.norvafen.roro.utils.CentAmountInputHelper;
import com.norvafen.roro.viewmodel.RefDataViewModel;
import com.torteren.lib_api.config.API;
import com.torteren.lib_api.result.ExchangeRateResult;
import com.torteren.lib_common.util.SPUtils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 汇率头部控件。
 */
public class ExchangeRateHeaderView extends LinearLayout {
    private static final String TAG = "ExchangeRateHeaderView";
    private static final String USD = "USD";
    private static final String HKD = "HKD";
    private final ExchangeRateHeaderState state = new ExchangeRateHeaderState();
    /**
     * Snapshot of the selected base's rates that backs the RecyclerView; only selectBaseCurrency
     * refreshes it.
     */
    private final ArrayList<ExchangeRateResult.Data> visibleRates = new ArrayList<>();
    private final ExchangeRateAdapter exchangeRateAdapter = new ExchangeRateAdapter();
    private final BaseAdapter flipperAdapter = new ExchangeRateFlipperAdapter();
    private ConstraintLayout clExchangeRate;
    private ConstraintLayout clExpand;
    private TextView tvUsdTitle;
    private TextView tvHkdTitle;
    private TextView tvExchangeRateDate;
    private TextView tvExchangeRateAmountCurrency;
    private AdapterViewFlipper adapterViewFlipper;
    private RecyclerView currencyRecyclerView;
    private OnRatesChangedListener onRatesChangedListener;
    private String language = "";
    /**
     * Guards setup so that repeat calls neither register a second observer nor send a second
     * request.
     */
    private boolean setup;

    public ExchangeRateHeaderView(Context context) {
        this(context, null);
    }

    public ExchangeRateHeaderView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ExchangeRateHeaderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);
        // The layout must be inflated before bindViews looks up its children, and bindViews must
        // run before initViews uses the fields it sets.
        LayoutInflater.from(context).inflate(R.layout.layout_exchange_rate_header, this, true);
        bindViews();
        initViews();
    }

    public void setup(FragmentActivity activity) {
        if (setup) {
            return;
        }
        setup = true;
        // The stored language only controls how isEnglish labels the target currency in the
        // ticker.
        language = SPUtils.getInstance().getString("language");
        RefDataViewModel refDataViewModel = new ViewModelProvider(activity).get(RefDataViewModel.class);
        refDataViewModel.getCurrencyExChangeRateLiveData().observe(activity, result -> handleExchangeRateResult(refDataViewModel, result));
        refDataViewModel.getExChangeRate(USD);
        // The ticker is revealed 1500 ms later whether or not any rates have arrived by then.
        postDelayed(() -> adapterViewFlipper.setVisibility(View.VISIBLE), 1500);
    }

    public void setOnRatesChangedListener(OnRatesChangedListener listener) {
        onRatesChangedListener = listener;
    }

    public List<ExchangeRateResult.Data> getRatesForBase(String baseCurrency) {
        return state.getRatesForBase(baseCurrency);
    }

    private void bindViews() {
        clExchangeRate = findViewById(R.id.clExchangeRate);
        clExpand = findViewById(R.id.clExpand);
        tvUsdTitle = findViewById(R.id.tvUsdTitle);
        tvHkdTitle = findViewById(R.id.tvHkdTitle);
        tvExchangeRateDate = findViewById(R.id.tvExchangeRateDate);
        tvExchangeRateAmountCurrency = findViewById(R.id.tvExchangeRateAmountCurrency);
        adapterViewFlipper = findViewById(R.id.adapterViewFlipper);
        currencyRecyclerView = findViewById(R.id.currencyRecyclerView);
    }

    private void initViews() {
        currencyRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        currencyRecyclerView.setAdapter(exchangeRateAdapter);
        adapterViewFlipper.setAdapter(flipperAdapter);
        updateExchangeRateInputState(USD);
        // Each amount change is stored through setInputAmount, so an empty or zero entry shows as
        // 1, and then the visible rows are rebound with the new amount.
        CentAmountInputHelper.install((EditText) findViewById(R.id.etExchangeRateAmount), amount -> {
            state.setInputAmount(amount);
            exchangeRateAdapter.notifyDataSetChanged();
        });

        tvUsdTitle.setOnClickListener(v -> selectBaseCurrency(USD));
        tvHkdTitle.setOnClickListener(v -> selectBaseCurrency(HKD));
        // imgExpend collapses the panel, and the imgDown in the header expands it again, as does
        // the imgDown inside each ticker item.
        findViewById(R.id.imgExpend).setOnClickListener(v -> showCollapsed());
        findViewById(R.id.imgDown).setOnClickListener(v -> showExpanded());
    }

    /**
     * The load runs in two steps. The USD result replaces the combined list, requests HKD and
     * refreshes the UI. The HKD result is appended and then everything refreshes. Null or
     * empty results are ignored and leave the stored rates in place.
     */
    private void handleExchangeRateResult(RefDataViewModel refDataViewModel, ExchangeRateResult result) {
        if (result == null || result.data == null || result.data.isEmpty()) {
            return;
        }

        List<ExchangeRateResult.Data> usdRates = filterRates(result.data, USD);
        List<ExchangeRateResult.Data> hkdRates = filterRates(result.data, HKD);
        // The result's base is taken from the first item's code only, so the later branches are
        // chosen by that item alone.
        String resultBaseCurrency = normalize(result.data.get(0).code);
        if (!usdRates.isEmpty()) {
            state.replaceRates(USD, usdRates);
        }
        if (!hkdRates.isEmpty()) {
            state.replaceRates(HKD, hkdRates);
        }

        // The USD reply starts the HKD request, and the HKD reply requests nothing more, so this
        // handler runs twice for one setup. A result whose first code is neither USD nor HKD
        // leaves the combined list unchanged.
        if (USD.equals(resultBaseCurrency)) {
            state.replaceAllRates(result.data);
            refDataViewModel.getExChangeRate(HKD);
        }
        if (HKD.equals(resultBaseCurrency)) {
            state.appendAllRates(result.data);
        }

        initExchangeRateDate();
        // Re-applying the current selection copies the freshly stored rates into visibleRates and
        // redraws the panel.
        selectBaseCurrency(state.getSelectedBaseCurrency());
        flipperAdapter.notifyDataSetChanged();
        // Flipping only starts when the combined list has items, so an empty ticker is never set
        // running.
        if (adapterViewFlipper.getCount() > 0) {
            adapterViewFlipper.startFlipping();
        }
        if (onRatesChangedListener != null) {
            onRatesChangedListener.onRatesChanged();
        }
    }

    /**
     * Null items are skipped. Codes are compared after trimming and upper-casing, so "usd "
     * matches USD.
     */
    private List<ExchangeRateResult.Data> filterRates(List<ExchangeRateResult.Data> data, String baseCurrency) {
        ArrayList<ExchangeRateResult.Data> result = new ArrayList<>();
        for (ExchangeRateResult.Data item : data) {
            if (item != null && baseCurrency.equals(normalize(item.code))) {
                result.add(item);
            }
        }
        return result;
    }

    private void initExchangeRateDate() {
        try {
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(new Date(System.currentTimeMillis()));
            // Calendar.MONTH counts from 0, which is why 1 is added; on 5 March the text starts
            // "3-5 " and is followed by the exchange_rate string.
            String date = calendar.get(Calendar.MONTH) + 1 + "-"
                    + calendar.get(Calendar.DAY_OF_MONTH) + " "
                    + getContext().getString(R.string.exchange_rate);
            tvExchangeRateDate.setText(date);
            adapterViewFlipper.setInAnimation(getContext(), R.animator.anim_adapter_view_flipper_in);
            adapterViewFlipper.setOutAnimation(getContext(), R.animator.anim_adapter_view_flipper_out);
        } catch (Exception e) {
            Log.d(TAG, "转换汇率日期失败!:" + e.getMessage());
        }
    }

    /**
     * The state is updated first, because the snapshot, input label and title colors below all
     * read the normalized selection back from it.
     */
    private void selectBaseCurrency(String baseCurrency) {
        state.selectBaseCurrency(baseCurrency);
        visibleRates.clear();
        visibleRates.addAll(state.getSelectedRates());
        exchangeRateAdapter.notifyDataSetChanged();
        updateExchangeRateInputState(state.getSelectedBaseCurrency());
        resetSelectState(state.getSelectedBaseCurrency());
    }

    private void updateExchangeRateInputState(String currencyCode) {
        tvExchangeRateAmountCurrency.setText(currencyCode);
        TextView input = findViewById(R.id.etExchangeRateAmount);
        input.setHint(getContext().getString(R.string.exchange_rate_amount_hint_format, getCurrencyDisplayName(currencyCode)));
    }

    private void resetSelectState(String selectedCurrency) {
        // Both titles are reset to the default color first, and then only the selected one is
        // highlighted; any value other than HKD highlights USD.
        tvHkdTitle.setTextColor(getContext().getColor(R.color.asset_total));
        tvUsdTitle.setTextColor(getContext().getColor(R.color.asset_total));
        if (HKD.equals(selectedCurrency)) {
            tvHkdTitle.setTextColor(getContext().getColor(R.color.see_more));
        } else {
            tvUsdTitle.setTextColor(getContext().getColor(R.color.see_more));
        }
    }

    private void showExpanded() {
        clExpand.setVisibility(View.GONE);
        clExchangeRate.setVisibility(View.VISIBLE);
    }

    private void showCollapsed() {
        clExchangeRate.setVisibility(View.GONE);
        clExpand.setVisibility(View.VISIBLE);
    }

    /**
     * For example, name "美元", rate 7.8 and exchangeName "港币" give "1", the usd string, "=7.8" and
     * then the hkd string. In English the raw exchangeCode is used for the target instead.
     */
    private String compactRateText(ExchangeRateResult.Data data) {
        String fromName = getCurrencyDisplayName(data.name);
        String toName = isEnglish() ? safeText(data.exchangeCode) : getCurrencyDisplayName(data.exchangeName);
        return "1" + fromName + "=" + safeText(data.rate) + toName;
    }

    private String getCurrencyDisplayName(String value) {
        if (value == null) {
            return "";
        }
        // Each currency matches both its code and its Chinese name; any other value is returned
        // unchanged.
        switch (value) {
            case "USD":
            case "美元":
                return getContext().getString(R.string.usd);
            case "HKD":
            case "港币":
                return getContext().getString(R.string.hkd);
            case "SGD":
            case "新加坡元":
                return getContext().getString(R.string.sgd);
            case "AUD":
            case "澳元":
                return getContext().getString(R.string.aud);
            case "MYR":
            case "马币":
                return getContext().getString(R.string.myr);
            default:
                return value;
        }
    }

    private boolean isEnglish() {
        // This is a substring test, so any stored language value containing "en" counts as
        // English.
        return language != null && language.contains("en");
    }

    private BigDecimal rateValue(Double rate) {
        // BigDecimal.valueOf goes through Double.toString, so 7.8 becomes exactly 7.8, not the
        // long binary expansion; a null rate becomes 0.
        return rate == null ? BigDecimal.ZERO : BigDecimal.valueOf(rate);
    }

    private String normalize(String currencyCode) {
        return currencyCode == null ? "" : currencyCode.trim().toUpperCase(Locale.US);
    }

    private String safeText(Object value) {
        return value == null ? "" : String.valueOf(value);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops the flipper's timed switching while the view is off screen.
        adapterViewFlipper.stopFlipping();
        super.onDetachedFromWindow();
    }

    public interface OnRatesChangedListener {
        void onRatesChanged();
    }

    private class ExchangeRateFlipperAdapter extends android.widget.BaseAdapter {
        @Override
        public int getCount() {
            // Every call builds a fresh copy of the combined list, so the count always matches
            // what getView will read.
            return state.getAllRates().size();
        }

        @Override
        public Object getItem(int i) {
            return state.getAllRates().get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            if (view == null) {
                view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.layout_adapter_view_flipper_exchange_rate_item, viewGroup, false);
            }
            ExchangeRateResult.Data data = state.getAllRates().get(i);
            ImageView imageView = view.findViewById(R.id.imgCurrency);
            TextView tvCurrency = view.findViewById(R.id.tvExchangeRate);
            ImageView expendView = view.findViewById(R.id.imgDown);
            // The listener is set again on every bind because the flipper may hand back a recycled
            // view.
            expendView.setOnClickListener(v -> showExpanded());
            // Only USD gets the US icon; every other code, not just HKD, gets the HKD icon.
            if (USD.equals(normalize(data.code))) {
                imageView.setImageResource(R.drawable.us_stock_svg);
            } else {
                imageView.setImageResource(R.drawable.hkd_currency);
            }
            tvCurrency.setText(compactRateText(data));
            return view;
        }
    }

    private class ExchangeRateAdapter extends RecyclerView.Adapter<ExchangeRateAdapter.RateViewHolder> {
        @Override
        public RateViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_exchange_rate_right_item, parent, false);
            return new RateViewHolder(view);
        }

        @Override
        public void onBindViewHolder(RateViewHolder holder, int position) {
            ExchangeRateResult.Data item = visibleRates.get(position);
            // Without an icon path, any pending Glide load is cleared and the drawable removed, so
            // a recycled row does not keep the previous currency's icon.
            if (!TextUtils.isEmpty(item.exchangeIcon)) {
                Glide.with(ExchangeRateHeaderView.this).load(API.URL_HOST_USER + item.exchangeIcon).into(holder.icon);
            } else {
                Glide.with(ExchangeRateHeaderView.this).clear(holder.icon);
                holder.icon.setImageDrawable(null);
            }
            holder.currencyType.setText(getCurrencyDisplayName(item.exchangeName));
            // The row combines the amount from the input, the source and target names and the
            // rate, with 0 standing in for a null rate.
            holder.currencyExchange.setText(FundExchangeDisplayRules.exchangeRateLine(
                    state.getDisplayAmount(),
                    getCurrencyDisplayName(item.name),
                    rateValue(item.rate),
                    getCurrencyDisplayName(item.exchangeName)));
        }

        @Override
        public int getItemCount() {
            return visibleRates.size();
        }

        private class RateViewHolder extends RecyclerView.ViewHolder {
            private final ImageView icon;
            private final TextView currencyType;
            private final TextView currencyExchange;

            private RateViewHolder(View itemView) {
                super(itemView);
                icon = itemView.findViewById(R.id.imgIcon);
                currencyType = itemView.findViewById(R.id.tvCurrencyType);
                currencyExchange = itemView.findViewById(R.id.tvCurrencyExchange);
            }
        }
    }
}
