/*
 * Shows one deposit or withdrawal order, fetched by the id passed in the intent, as label/value
 * rows plus a grid of attached images, and lets the user cancel an order in state 1. onInit reads
 * the id, and initView sends the detail request and observes its LiveData. Each successful answer
 * stores the order, sets the title, rebuilds the rows through bindRows (whose stateText call may
 * reveal the cancel button) and rebuilds the image adapter. Cancelling posts the stored order's id
 * and watches the cancel LiveData. Leaving by back or by the back icon returns RESULT_CANCELED
 * with "refresh" set to true.
 */
package com.norvafen.roro.view.activity.home

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.util.Log
import android.view.View
import android.widget.ImageView
import androidx.activity.OnBackPressedCallback
import androidx.activity.viewModels
import androidx.recyclerview.widget.GridLayoutManager
import com.bumptech.glide.Glide
import com.norvafen.roro.R
import com.norvafen.roro.common.AbsRecyclerViewAdapter
import com.norvafen.roro.common.CommonViewHolder
import com.norvafen.roro.databinding.ActivityDepositDetailBinding
import com.norvafen.roro.ext.showTips
import com.norvafen.roro.ext.thousandsStr
import com.norvafen.roro.utils.ToolbarStatusBarUtils
import com.norvafen.roro.view.activity.base.AppBaseActivity
import com.norvafen.roro.view.dialog.ConfirmCancelTipsDialog
import com.norvafen.roro.view.dialog.FullScreenImageDialog
import com.norvafen.roro.view.widget.DetailInfoRows
import com.norvafen.roro.viewmodel.MyNewsViewModel
import com.norvafen.roro.viewmodel.home.HomeViewModel
import com.torteren.lib_api.config.API
import com.torteren.lib_api.entity.bean.account.FundOrderDetailsBean

class DepositDetailActivity : AppBaseActivity<ActivityDepositDetailBinding>(ActivityDepositDetailBinding::inflate) {
    private val viewModel: HomeViewModel by viewModels()
    private val noticeViewModel : MyNewsViewModel by viewModels()
    /**
     * Set only from a successful detail answer; the cancel callback reads its id.
     */
    private var data: FundOrderDetailsBean.DataBean? = null
    /**
     * Stays 0 when the intent has no "orderId" extra.
     */
    private var orderId = 0
    private var type = -1  // 1为入金，其他为出金

    override fun onInit() {
        ToolbarStatusBarUtils.applyMessageToolbarStatusBar(this)
        // initView sends the request with this value, so it has to be read before initView runs.
        orderId = intent.getIntExtra("orderId", 0)
    }

    override fun initView() {
        // Does the same as the back icon below, so both ways out hand the caller the same result.
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                val intent = Intent()
                intent.putExtra("refresh", true)
                // The result code is canceled, but the "refresh" extra is still true.
                setResult(RESULT_CANCELED, intent)
                finish()
            }
        })
        binding.imgBack.setOnClickListener {
            val intent = Intent()
            intent.putExtra("refresh", true)
            setResult(RESULT_CANCELED, intent)
            finish()
        }
        // Images are laid out four per row.
        binding.recyclerView.layoutManager = GridLayoutManager(this, 4)

        // The request goes out before the observer is attached; LiveData still passes its latest
        // value to the observer once the activity is active.
        viewModel.FundOrderDetails(orderId)
        viewModel.fundOrderDetailsBeanMutableLiveData.observe(this) {
            // On failure the answer is only logged, and rows from an earlier answer stay on
            // screen.
            if (it.code == 0 && it.data != null) {
                data = it.data
                type = it.data.type
                binding.tvTitle.text = if (type == 1) {
                    getString(R.string.deposit_details)
                } else {
                    getString(R.string.withdrawal_details)
                }
                bindRows(it.data)
                // A null file list becomes an empty adapter rather than skipping the adapter.
                initRecyclerView(it.data.files ?: emptyList())
            } else {
                Log.d("DepositDetailActivity", "获取出入金记录失败:${it.message}")
            }
        }

        binding.tvOrderCancellation.setOnClickListener {
            val dialog = ConfirmCancelTipsDialog()
            dialog.setTitle(getString(R.string.order_cancellation))
            dialog.setTips(getString(R.string.order_cancel))
            dialog.setConfirmText(getString(R.string.confirm_cancellation))
            dialog.setCancelText(getString(R.string.user_reconsider))
            dialog.setConfirmCallback {
                val map = HashMap<String, Any>()
                map["id"] = data!!.id
                // The last confirmation's observer goes and the answer held from before this one is
                // skipped, so each answer is handled once.
                val stale = viewModel.fundOrderCancelBeanMutableLiveData.value
                viewModel.FundOrderCancel(map)

                viewModel.fundOrderCancelBeanMutableLiveData.removeObservers(this@DepositDetailActivity)
                viewModel.fundOrderCancelBeanMutableLiveData.observe(this@DepositDetailActivity) {
                    // Example: the first cancel has stale null, so only the new answer is handled.
                    // After a failed try, stale is that failure object, and the fresh observer
                    // replays it at once; === sees the same object and skips it.
                    if (it === stale) return@observe
                    if (it.code == 0) {
                        showTips(this@DepositDetailActivity, getString(R.string.invalid_succeed))
                        // Only the button is hidden; the details are not reloaded, so the state
                        // row keeps its old text.
                        binding.tvOrderCancellation.visibility = View.GONE
                    } else {
                        showTips(this@DepositDetailActivity, it.message)
                    }
                }
            }
            dialog.show(supportFragmentManager)
        }
        // Runs on every initView, whether or not the order loads.
        checkNoticeId()
    }

    private fun bindRows(order: FundOrderDetailsBean.DataBean) {
        // Clearing first keeps repeated answers from stacking rows; the cancel button is hidden
        // here, and stateText shows it again only for state 1.
        binding.llRows.removeAllViews()
        binding.tvOrderCancellation.visibility = View.GONE
        val isDeposit = order.type == 1
        // Blank order numbers show "-", which copyOrderNo then refuses to copy.
        DetailInfoRows.addCopyRow(binding.llRows, getString(R.string.order_number_mark), orDash(order.orderNo)) {
            copyOrderNo(orDash(order.orderNo))
        }

        // Uses original_currency when it is non-blank, otherwise currency; money 1000 with a blank
        // original_currency and currency "USD" gives thousandsStr(1000) + " · USD".
        DetailInfoRows.addRow(
            binding.llRows,
            label = getString(if (isDeposit) R.string.deposit_amount else R.string.withdrawal_fund),
            value = moneyText(order.money, firstNotBlank(order.original_currency, order.currency))
        )
        // A blank currency becomes "-" and passes through getCurrency unchanged.
        DetailInfoRows.addRow(
            binding.llRows,
            label = getString(R.string.exchange_currency),
            value = getCurrency(orDash(order.currency))
        )
        // Payment method is shown for deposits only, and only when one is set.
        if (isDeposit && !order.paymentWay.isNullOrBlank()) {
            DetailInfoRows.addRow(
                binding.llRows,
                label = getString(R.string.refund_method),
                value = getPaymentWay(order.paymentWay)
            )
        }
        // The actual amount is always paired with currency, never original_currency.
        DetailInfoRows.addRow(
            binding.llRows,
            label = getString(if (isDeposit) R.string.actual_deposit else R.string.actual_money_out),
            value = moneyText(order.amount, orDash(order.currency))
        )
        DetailInfoRows.addRow(binding.llRows, getString(R.string.order_placement_time), orDash(order.createdate))
        DetailInfoRows.addRow(binding.llRows, getString(R.string.transaction_time), orDash(order.auditDate))

        // Must run after the cancel button was hidden above, because stateText may make it
        // visible.
        val state = stateText(order.type, order.state)
        DetailInfoRows.addRow(binding.llRows, state.label, state.value, state.color)

        // Photos are shown only when the order is not a gateway payment and has files.
        binding.tvPhotoTitle.visibility = if (shouldShowPhotos(order)) View.VISIBLE else View.GONE
        binding.recyclerView.visibility = if (shouldShowPhotos(order)) View.VISIBLE else View.GONE
    }

    private fun copyOrderNo(orderNo: String) {
        // Skips empty values and the "-" placeholder.
        if (orderNo.isBlank() || orderNo == "-") return
        val cmb = getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        val clipData = ClipData.newPlainText("", orderNo)
        cmb.setPrimaryClip(clipData)
        showTips(this@DepositDetailActivity, getString(R.string.copy_tips))
    }

    /**
     * Codes not listed are shown as the raw string.
     */
    private fun getPaymentWay(paymentWay: String): String {
        return when (paymentWay) {
            "payment_swift" -> getString(R.string.deposit_method_swift)
            "payment_bank" -> getString(R.string.deposit_method_local_bank_transfer)
            "payment_other" -> getString(R.string.other_ways)
            "payment_gateway" -> getString(R.string.payment_gateway)
            else -> paymentWay
        }
    }

    private fun checkNoticeId() {
        // -1 marks a missing extra; only a present id is marked read.
        val noticeId = intent.getIntExtra("noticeId", -1)
        if (noticeId == -1) return
        noticeViewModel.read(noticeId.toString())
    }

    private data class DetailState(
        val label: String,
        val value: String,
        val color: Int = R.color.mar_black
    )

    /**
     * Deposits (type 1): state 1 shows the cancel button, state 3 has its own text, every other
     * state uses deposit_state_2 in see_more color. Other types: state 2 is colored, state 1 shows
     * the cancel button, every other state reuses deposit_state_3.
     */
    private fun stateText(type: Int, state: Int): DetailState {
        return if (type == 1) {
            when (state) {
                1 -> {
                    binding.tvOrderCancellation.visibility = View.VISIBLE
                    DetailState(getString(R.string.deposit_status), getString(R.string.deposit_state_1))
                }
                3 -> DetailState(getString(R.string.deposit_status), getString(R.string.deposit_state_3))
                else -> DetailState(getString(R.string.deposit_status), getString(R.string.deposit_state_2), R.color.see_more)
            }
        } else {
            when (state) {
                2 -> DetailState(getString(R.string.withdrawal_state), getString(R.string.money_out_2), R.color.prompt_gender_deposit)
                1 -> {
                    binding.tvOrderCancellation.visibility = View.VISIBLE
                    DetailState(getString(R.string.withdrawal_state), getString(R.string.money_out_1))
                }
                else -> DetailState(getString(R.string.withdrawal_state), getString(R.string.deposit_state_3))
            }
        }
    }

    /**
     * Only USD and HKD get a localized name; other codes show as given.
     */
    private fun getCurrency(currency: String): String {
        return when (currency) {
            "USD" -> getString(R.string.usd_usd)
            "HKD" -> getString(R.string.hkd_hkd)
            else -> currency
        }
    }

    private fun moneyText(amount: Double, currency: String): String {
        return "${thousandsStr(amount)} · ${orDash(currency)}"
    }

    /**
     * Returns the first value that is neither null nor blank, or "-" when none is.
     */
    private fun firstNotBlank(vararg values: String?): String {
        values.forEach {
            if (!it.isNullOrBlank()) return orDash(it)
        }
        return orDash(null)
    }

    /**
     * Gateway payments never show photos, even when files exist.
     */
    private fun shouldShowPhotos(order: FundOrderDetailsBean.DataBean) =
        order.paymentWay != "payment_gateway" && !order.files.isNullOrEmpty()

    /**
     * Null, empty and whitespace-only values all become "-".
     */
    private fun orDash(value: String?) = if (value.isNullOrBlank()) "-" else value

    // 初始化RecyclerView列表
    private fun initRecyclerView(imageUrlList: List<FundOrderDetailsBean.DataBean.ImageFile>) {
        // A new adapter is built for each answer; the item layout's root view is cast to
        // ImageView, so the layout has to be one.
        binding.recyclerView.adapter =
            object : AbsRecyclerViewAdapter<FundOrderDetailsBean.DataBean.ImageFile>(imageUrlList, R.layout.layout_deposit_detail_image_item) {
                override fun onBindData(holder: CommonViewHolder, position: Int) {
                    Glide.with(this@DepositDetailActivity)
                        // 图片地址
                        .load(API.URL_HOST_USER + imageUrlList[position].url)
                        .into(holder.itemView as ImageView)
                    // The dialog gets the whole list with no position, whichever image is tapped.
                    holder.itemView.setOnClickListener {
                        val imageDialog =
                            FullScreenImageDialog(getImageList(imageUrlList))
                        imageDialog.show(supportFragmentManager)
                    }
                }
            }
    }
    // 获取图片列表
    fun getImageList(imageList: List<FundOrderDetailsBean.DataBean.ImageFile>): List<String> {
        // 定义图片资源列表
        val imageList1 = mutableListOf<String>()
        // Each URL gets the same host prefix that the grid uses when loading the image.
        for (i in imageList) {
            imageList1.add(API.URL_HOST_USER + i.url)
        }
        return imageList1
    }

}
