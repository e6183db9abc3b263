/*
 * Lets the user edit, save or delete a custom alias for one stock, which arrives as JSON in the
 * launching Intent through putExtra and extractExtra. The alias cached in StockAliasModel for the
 * stock's key is the reference for every decision. The save action is enabled only when the edited
 * text differs from the cached store text, or when the show-alias checkbox is toggled. The delete
 * controls are enabled only when a cached alias exists. Saving updates an existing alias by its id
 * or creates a new one by stock key. The local cache is changed or reloaded, and the screen
 * closes, only after the server call succeeds.
 */
package com.quaroza.stockdetail.ui.activity

import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.widget.CheckBox
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import base.stock.tools.ResourceUtil
import base.stock.tools.StringUtil
import base.stock.tools.lazyFind
import base.stock.tools.toJson
import base.stock.tools.view.Toasts
import base.stock.tools.view.ViewUtil
import com.quaroza.auth.data.AliasDeleteParam
import com.quaroza.auth.data.AliasSaveParam
import com.quaroza.auth.data.AliasUpdateParam
import com.quaroza.auth.data.StockAliasItem
import com.quaroza.auth.model.CustomerSupportModel
import com.quaroza.auth.model.StockAliasModel
import com.quaroza.kernel.data.isSuccess
import com.quaroza.kernel.data.quote.StockMarket
import com.quaroza.kernel.oauth.AccountKernelModel
import com.quaroza.kernel.retrofit.scheduleUIResumed
import com.quaroza.kernel.ui.MessageDialogs
import com.quaroza.quote.QuotePrefs
import com.quaroza.stock.ui.BaseStockActivity
import com.quaroza.stockdetail.R
import com.quaroza.stockdetail.ui.popup.StockAliasDialog

class StockAliasEditActivity : BaseStockActivity() {

    /**  标的*/
    private var stockMarket: StockMarket? = null
    private val stockName      by lazyFind<TextView>(R.id.text_name)
    private val stockCode      by lazyFind<TextView>(R.id.text_code)
    private val stockQuote     by lazyFind<TextView>(R.id.text_quote)
    private val editAlias      by lazyFind<EditText>(R.id.edit_alias)
    private val textAliasLength by lazyFind<TextView>(R.id.text_alias_length)
    private val checkBox       by lazyFind<CheckBox>(R.id.check_box)
    private val layoutDelete   by lazyFind<View>(R.id.layout_delete)
    private val imageDelete    by lazyFind<ImageView>(R.id.image_delete)
    private val textDelete     by lazyFind<TextView>(R.id.text_delete)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setBackEnabled(true)
        setContentView(R.layout.activity_stock_alias_edit)
        setTitle(R.string.common_set_comment_information)
        setActionTextRight(ResourceUtil.getString(R.string.common_save))
        // Starts disabled; only the text watcher (when the text differs from the cache) or a
        // checkbox toggle turns it on.
        ViewUtil.setEnabled(actionTextRight, false)
        // Must come before initView, which reads stockMarket.key right away.
        stockMarket = extractExtra(intent)
        initView()
    }

    private fun initView() {
        // Registered before the cached alias is written into the field below, so that setText
        // fires this watcher once. For example, with a cached "ABC" the counter shows "3/100" and
        // save stays disabled because the content equals the cache.
        editAlias.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                val content = s.toString()
                if (!TextUtils.isEmpty(content)) {
                    // The counter is refreshed only for non-empty text, so clearing the field
                    // leaves the last count on screen.
                    textAliasLength.text = content.length.toString() + "/100"
                }
                val store = StockAliasModel.getStockAlias(stockMarket!!.key)
                // 文本没发生变化时不能点击保存按钮
                ViewUtil.setEnabled(actionTextRight, !StringUtil.equals(content, store?.store))
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        })
        stockMarket?.let { sm ->
            stockName.text = sm.nameCN
            stockCode.text = sm.pureSymbol
            stockQuote.text = sm.latestPriceString + " " + sm.changeString + " " + sm.changeRatioString
            stockQuote.setTextColor(sm.changeColor)
            val store = StockAliasModel.getStockAlias(sm.key)
            // Only a non-empty cached alias is copied into the field; this triggers the watcher
            // above.
            if (!TextUtils.isEmpty(store?.store)) { editAlias.setText(store?.store) }
        }
        ViewUtil.setFocusOnEditText(editAlias)
        checkBox.isChecked = QuotePrefs.isShowStockAlias()
        // The preference is written at once on each toggle, and save is enabled even if the alias
        // text is unchanged.
        checkBox.setOnCheckedChangeListener { _, isChecked ->
            QuotePrefs.setShowStockAlias(isChecked)
            ViewUtil.setEnabled(actionTextRight, true)
        }
        // Delete is offered only when a cached alias exists for this key, and the icon switches
        // between the icDelete2 and icDelete theme attributes to match.
        val hasAlias = StockAliasModel.getStockAlias(stockMarket!!.key) != null
        ViewUtil.setEnabled(textDelete, hasAlias)
        imageDelete.setImageResource(ResourceUtil.getDrawableResId(context, if (hasAlias) R.attr.icDelete2 else R.attr.icDelete))
        ViewUtil.setEnabled(layoutDelete, hasAlias)
        layoutDelete.setOnClickListener(View.OnClickListener {
            // Repeated taps within the fast-click window are ignored.
            if (ViewUtil.isFastClick()) {
                return@OnClickListener
            }
            // 显示删除别名提示弹窗
            if (QuotePrefs.showAlertWhenDeleteAlias()) {
                // The confirmation dialog appears only while the preference asks for it;
                // confirming runs the same delete as the direct path.
                StockAliasDialog.showDeleteStockAliasDialog(context, DialogInterface.OnClickListener { _, _ ->
                    delete()
                })
            } else {
                delete()
            }
        })
    }

    override fun onBackPressed() {
        // With no stock loaded, back is swallowed and the activity stays open.
        if (stockMarket == null) {
            return
        }
        val store = StockAliasModel.getStockAlias(stockMarket!!.key)
        val content = editAlias.text.toString()
        if (TextUtils.isEmpty(content) && TextUtils.isEmpty(store?.store)) {
            finish()
        }
        // If the text differs from the cache, the dialog's Save option saves non-empty text or
        // deletes when the field was cleared, and Don't save just finishes. Equal text finishes
        // directly.
        if (!StringUtil.equals(content, store?.store)) {
            MessageDialogs.showMessage(context, R.string.common_save_comment_information, R.string.empty, R.string.common_save, R.string.common_do_not_save,
                DialogInterface.OnClickListener { dialog, which
                    ->
                    if (!TextUtils.isEmpty(content)) { save(content) } else { delete() }
                },
                DialogInterface.OnClickListener { dialog, which -> finish() }
            )
        } else {
            finish()
        }
        // Runs on every back press that gets past the null check, whichever branch was taken.
        AccountKernelModel.updatePersonalSetting()
    }

    override fun onClickTextRight() {
        super.onClickTextRight()
        val content = editAlias.text.toString()
        // Empty text on save is treated as removing the alias rather than storing an empty one.
        if (!TextUtils.isEmpty(content)) {
            save(content)
        } else {
            delete()
        }
    }

    private fun save(content: String) {
        if (TextUtils.isEmpty(content)) {
            finish()
        }
        if (TextUtils.isEmpty(stockMarket?.key)) {
            return
        }
        val store = StockAliasModel.getStockAlias(stockMarket!!.key)
        // An existing alias is updated by its id and name. Its store text is set on the cached
        // item before the request, and the cache is pushed to StockAliasModel only on success.
        if (store != null) {
            store.store = content
            val request = CustomerSupportModel.updateStockAlias(AliasUpdateParam(store.id, store.name, content))
            request.scheduleUIResumed(this).whenComplete { t, u ->
                if (isSuccess(t)) {
                    Toasts.show(context, R.string.mobile_comm_common_save_successfully)
                    StockAliasModel.updateStockAlias(store)
                    finish()
                }
            }
        } else {
            // With no cached alias, a new one is created from the stock key. On success the cache
            // is reloaded from the server after a 300 ms delay instead of being written locally;
            // on failure the server's error message is toasted.
            val request1 = CustomerSupportModel.saveStockAlias(AliasSaveParam(stockMarket!!.key, content))
            val store1 = StockAliasItem()
            store1.name = stockMarket!!.key
            store1.store = content
            request1.scheduleUIResumed(this).whenComplete { t, u ->
                if (isSuccess(t)) {
                    Toasts.show(context, R.string.mobile_comm_common_save_successfully)
                    handler.postDelayed({ StockAliasModel.loadStockAlias() }, 300)
                    finish()
                } else {
                    Toasts.show(context, t.errorData.errorMessage)
                }
            }
        }
    }

    private fun delete() {
        // Deletes by the cached item's id. With no cached alias nothing is sent and the screen
        // stays open.
        val sa = StockAliasModel.getStockAlias(stockMarket!!.key)
        if (sa != null) {
            val request = CustomerSupportModel.deleteStockAlias(AliasDeleteParam(sa.id))
            request.scheduleUIResumed(this).whenComplete { t, u ->
                if (isSuccess(t)) {
                    Toasts.show(context, R.string.common_deleted_successfully)
                    StockAliasModel.deleteStockAlias(sa)
                    finish()
                }
            }
        }
    }

    companion object {
        @JvmStatic
        fun putExtra(intent: Intent, stockMarket: StockMarket) {
            // putExtra and extractExtra must agree on the "string" key and the StockMarket JSON
            // form.
            intent.putExtra("string", stockMarket.toJson())
        }

        @JvmStatic
        fun extractExtra(intent: Intent): StockMarket {
            val s = intent.getStringExtra("string")
            return StockMarket.fromJson(s)
        }
    }
}
