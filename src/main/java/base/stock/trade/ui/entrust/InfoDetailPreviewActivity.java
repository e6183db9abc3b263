/*
 * Displays a title and a body text taken from the "title" and "content" extras, with back
 * navigation enabled; it requests no data and registers no events.
 */
package base.stock.trade.ui.entrust;

import android.os.Bundle;
import android.widget.TextView;

import base.stock.trade.ui.R;

import com.quaroza.stock.ui.BaseStockActivity;

public class InfoDetailPreviewActivity extends BaseStockActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setBackEnabled(true);
        setTitle(getIntent().getStringExtra("title"));
        setContentView(R.layout.activity_info_detail_preview);
        TextView preview = (TextView) findViewById(R.id.info_detail_preview);
        preview.setText(getIntent().getStringExtra("content"));
    }
}
