/*
 * Entry screen for statements. start either opens this screen or skips straight to
 * OmnibusBillsActivity, depending on four trade-service checks. The screen has two rows. The
 * statement row opens StatementDateSelectActivity or OmnibusBillsActivity, depending on
 * TigerAccountModel.isUsingFdOrNd(). The proof row opens WebApi.URL_ASSETS_PROOF in the inner
 * browser. Both handlers ignore taps that ViewUtil.isFastClick() flags.
 */
package com.quaroza.stock.bill

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import base.stock.tiger.trade.model.TigerAccountModel
import base.stock.tools.view.ViewUtil
import com.quaroza.kernel.KernelService
import com.quaroza.kernel.api.WebApi
import com.quaroza.kernel.navigations.Navigations
import com.quaroza.stock.ui.BaseStockActivity
import kotlin.jvm.JvmStatic

class BillEntryActivity : BaseStockActivity() {

    private val layoutStatement: View by lazy { findViewById<View>(R.id.layout_statement) }
    private val layoutProof: View by lazy { findViewById<View>(R.id.layout_proof) }

    companion object {

        @JvmStatic
        fun start(context: Context) {
            // The entry page is shown only when at least one of these checks is true. Otherwise
            // the caller never sees it.
            if (KernelService.getTradeService().isTBNZ() || KernelService.getTradeService().isTFNZ() || KernelService.getTradeService().isTBKIWI() || KernelService.getTradeService().isTBHK()) {
                Navigations.startActivity(context, Intent(context, BillEntryActivity::class.java))
            } else {
                OmnibusBillsActivity.start(context)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        useA1Mode()
        setContentView(R.layout.activity_bill_entry)
        setTitle(R.string.common_statements_1)
        setBackEnabled(true)
        // This must follow setContentView, because the lazy row views resolve through findViewById
        // on the layout set above.
        initView()
    }


    private fun initView() {

        layoutStatement.setOnClickListener {
            // Repeated rapid taps are dropped so the target screen is not launched twice.
            if (!ViewUtil.isFastClick()) {
                if (TigerAccountModel.isUsingFdOrNd()) {
                    Navigations.startActivity(context, Intent(context, StatementDateSelectActivity::class.java))
                } else {
                    OmnibusBillsActivity.start(context)
                }

            }

        }
        layoutProof.setOnClickListener {
            if (!ViewUtil.isFastClick()) {
                Navigations.startInnerBrowser(
                    context,
                    WebApi.URL_ASSETS_PROOF, false, true
                )
            }
        }
    }
}
