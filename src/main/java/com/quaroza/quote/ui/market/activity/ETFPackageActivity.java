/*
 * Hosts the popular ETF screen and talks to other code through broadcasts. The refresh icon sends
 * PACKAGE_ETF_LOAD_DATA. The static updateProgressBar sends PACKAGE_ETF_REFRESH, which this
 * activity's receiver turns into showing or hiding the action bar progress. The title gets an
 * explanation icon appended, and tapping it opens a message dialog with the ETF description.
 */
package com.quaroza.quote.ui.market.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.widget.TextView;

import base.stock.consts.Event;
import base.stock.tools.ResourceUtil;
import base.stock.tools.component.BroadcastUtil;
import base.stock.tools.component.IntentUtil;

import com.quaroza.kernel.ui.MessageDialogs;
import com.quaroza.market.R;
import com.quaroza.stock.navigation.IMarketUiNavigations;
import com.quaroza.stock.ui.BaseStockActivity;
import com.quaroza.stock.ui.richText.ImageResolver;
import com.quaroza.stock.ui.richText.RichTextWrapper;

/**
 * ETF Package
 */

public class ETFPackageActivity extends BaseStockActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        useA1Mode();
        setContentView(R.layout.activity_etf_package);
        setTitle(R.string.common_popular_etf);
        setBackEnabled(true);
        setIconRight(ResourceUtil.getResIdByAttr(this, R.attr.refreshIcon));
        setIconRight2(ResourceUtil.getDrawableResId(this, R.attr.abSettingIcon));

        // The explanation icon is turned into a string, so it can be appended to the title text
        // and resolved as an image by ImageResolver in setTitle below.
        String iconStr = ImageResolver.getDrawableString(ResourceUtil.getDrawableResId(getContext(), R.attr.explanationIcon));
        SpannableStringBuilder builder = new SpannableStringBuilder();
        builder.append(ResourceUtil.getString(R.string.common_popular_etf)).append(iconStr);

        // Replaces the plain title set above with the rich one; detail is the text the tapped icon
        // shows.
        setTitle(builder, getString(R.string.common_etfisthe_acronym_of_exchange_traded));
    }

    @Override
    public void onClickIconRight() {
        super.onClickIconRight();
        refreshFragment();
    }

    @Override
    public void onClickIconRight2() {
        IMarketUiNavigations.Companion.startETFLeverageFilterActivity(this);
    }

    /**
     * Static, so code outside this activity can drive its progress indicator. The flag is packed
     * by IntentUtil.makeIntent, and the receiver below chooses show or hide through
     * IntentUtil.isSuccessWithoutError.
     */
    public static void updateProgressBar(boolean progress) {
        Intent intent = IntentUtil.makeIntent(Event.PACKAGE_ETF_REFRESH, progress);
        BroadcastUtil.sendBroadcast(intent);
    }

    /**
     * Broadcasts a load request with a true flag to whatever listens on PACKAGE_ETF_LOAD_DATA;
     * this activity does not register for that event itself.
     */
    public void refreshFragment() {
        BroadcastUtil.sendBroadcast(IntentUtil.makeIntent(Event.PACKAGE_ETF_LOAD_DATA, true));
    }

    @Override
    protected void onCreateEventHandler() {
        super.onCreateEventHandler();
        registerEvent(Event.PACKAGE_ETF_REFRESH, new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (IntentUtil.isSuccessWithoutError(intent)) {
                    showActionBarProgress();
                } else {
                    hideActionBarProgress();
                }
            }
        });
    }

    /**
     * Applies the rich title only when detail is non-empty, the title view exists and its text
     * differs from chars, so a repeat call with the same text does nothing. Tapping the resolved
     * image calls MessageDialogs.showMessage with detail and null for the other arguments.
     */
    private void setTitle(CharSequence chars, String detail) {
        if (!TextUtils.isEmpty(detail)) {
            final TextView tvTitle = getTextTitle();
            if (tvTitle != null && !TextUtils.equals(chars, tvTitle.getText().toString())) {
                RichTextWrapper richWrapper = new RichTextWrapper(tvTitle);
                richWrapper.addResolver(ImageResolver.class);
                richWrapper.setOnRichTextListener(ImageResolver.class, (v, data) -> MessageDialogs.showMessage(ETFPackageActivity.this, null, detail, null, null, null, null));
                richWrapper.setText(chars);
            }
        }
    }

}
