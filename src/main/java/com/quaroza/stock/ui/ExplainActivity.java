/*
 * Shows a block of explanatory text under an optional title, both taken from intent extras.
 * Callers fill the intent with the static put helpers, which use the same keys onCreate reads
 * back.
 */
package com.quaroza.stock.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import base.stock.tools.ResourceUtil;

import com.quaroza.common.ui.R;
import com.quaroza.stock.utils.HtmlUtils;

public class ExplainActivity extends BaseStockActivity {

    public static void putTypeExtra(Intent intent, boolean isHtml) {
        intent.putExtra("stock_data_type", isHtml);
    }

    /**
     * The int is a string resource id, looked up in onCreate.
     */
    public static void putDataExtra(Intent intent, int s) {
        intent.putExtra("data", s);
    }

    public static void putStringExtra(Intent intent, String s) {
        intent.putExtra("string", s);
    }

    public static void putTitleExtra(Intent intent, int titleRes) {
        intent.putExtra("title", titleRes);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_explain);
        setBackEnabled(true);
        if (getIntent() != null && getIntent().getExtras() != null) {
            Bundle extras = getIntent().getExtras();
            // A value of 0 means the extra is absent, so no title or resource text is applied.
            int titleRes = extras.getInt("title", 0);
            int dataRes = extras.getInt("data", 0);
            String s = extras.getString("string");
            boolean dataType = extras.getBoolean("stock_data_type", false);
            if (titleRes != 0) {
                setTitle(titleRes);
            }
            if (dataRes != 0) {
                String data = ResourceUtil.getString(dataRes);
                TextView text = (TextView)findViewById(R.id.text_explain);
                // When the type flag is true, the resource string is parsed as HTML; otherwise it
                // is shown as plain text.
                text.setText(dataType ? HtmlUtils.fromHtml(data) : data);
            }
            // This runs after the resource branch, so when both extras are given the plain string
            // replaces the resource text.
            if(!TextUtils.isEmpty(s)) {
                TextView text = (TextView)findViewById(R.id.text_explain);
                text.setText(s);
            }
        }
    }
}
