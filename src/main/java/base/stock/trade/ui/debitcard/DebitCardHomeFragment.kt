/*
 * Drives the debit card home screen: it renders the card number, status, balances, cashback and
 * order status from the activity-scoped DebitCardViewModel, and routes taps to dialogs, in-app web
 * pages or view-model requests. Pull-to-refresh calls viewModel.card(), and each LiveData observer
 * re-renders its own section once a value arrives. Sensitive detail and PIN requests set a loading
 * tag on their button, and the observer shows a dialog only when that tag is present. For Google
 * Pay, resume checks Play services and lists existing tokens to choose which content to show.
 * Tapping add gets the hardware id, then the wallet id, then asks the view model for provisioning
 * data, whose observer pushes or tokenizes the card.
 */
package base.stock.trade.ui.debitcard

import android.annotation.SuppressLint
import android.os.Bundle
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextUtils
import android.text.style.RelativeSizeSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ScrollView
import android.widget.TextView
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import base.stock.data.Currency
import base.stock.data.config.ColorConfigs
import base.stock.tiger.trade.TradeWeb
import base.stock.tiger.trade.data.debitcard.GooglePayToken
import base.stock.tiger.trade.data.debitcard.getLocalGPayWiseTokenInfo
import base.stock.tiger.trade.data.debitcard.isAddedGooglePay
import base.stock.tiger.trade.vm.DebitCardViewModel
import base.stock.tools.ResourceUtil
import base.stock.tools.format
import base.stock.tools.gone
import base.stock.tools.visible
import base.stock.tools.visibleOrGone
import base.stock.tools.component.AndroidUtil
import base.stock.tools.view.ViewUtil
import base.stock.trade.ui.R
import base.stock.trade.ui.TradeDialogs
import base.stock.widget.PrefItemView
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.tapandpay.TapAndPay
import com.google.android.gms.tapandpay.TapAndPayClient
import com.google.android.gms.tapandpay.TapAndPayStatusCodes
import com.google.android.gms.tapandpay.issuer.PushTokenizeRequest
import com.google.android.gms.tapandpay.issuer.UserAddress
import com.quaroza.kernel.navigations.Navigations
import com.quaroza.kernel.ui.commonBottomSheet
import com.quaroza.kernel.utils.TrackUtils
import com.quaroza.stock.ui.dialogs.DrawerDialog
import com.quaroza.stock.utils.horizontalMoveOptimized
import `in`.srain.cube.views.ptr.PtrClassicFrameLayout
import `in`.srain.cube.views.ptr.PtrDefaultHandler
import `in`.srain.cube.views.ptr.PtrFrameLayout
import `in`.srain.cube.views.ptr.PtrHandler
import base.stock.tools.lazyFind

/**
 * Fragment whose views are found lazily by id, so none of the view fields may be read before
 * onCreateView has inflated the layout or after the view is destroyed.
 */
class DebitCardHomeFragment : BaseDebitCardFragment(), View.OnClickListener {

    private val vRefreshLayout: PtrClassicFrameLayout by lazyFind(R.id.refresh_layout)
    private val vScrollView: ScrollView by lazyFind(R.id.scroll_view)
    private val vImgCardTemplate: ImageView by lazyFind(R.id.img_card_template)
    // virtual or physical card number
    private val vCardNo: TextView by lazyFind(R.id.card_no)
    // handle card detail/pin layout
    private val vLayoutCardDetailPin: View by lazyFind(R.id.layout_card_detail_pin)
    private val vCardDetail: TextView by lazyFind(R.id.card_detail)
    private val vCardPin: TextView by lazyFind(R.id.card_pin)
    // handle card status layout
    private val vLayoutCardStatus: View by lazyFind(R.id.layout_card_status)
    private val vCardStatus: TextView by lazyFind(R.id.card_status)
    private val vCardStatusAction: TextView by lazyFind(R.id.card_status_action)
    private val vTextCardBalance: TextView by lazyFind(R.id.text_card_balance)
    private val vCardBalance: TextView by lazyFind(R.id.card_balance)
    private val vTopUp: TextView by lazyFind(R.id.top_up)
    private val vCashBalanceCurrency: RecyclerView by lazyFind(R.id.cash_balance_currency)
    /**
     * Adapter for the horizontal per-currency balance list; it receives cardCashBalance.balances
     * on every renderCashbalance call.
     */
    private val cashBalanceAdapter = CashBalanceAdapter()

    private val vViewMore: View by lazyFind(R.id.view_more)
    private val vCashbackTotal: TextView by lazyFind(R.id.cashback_total)
    private val vCashbackTobe: TextView by lazyFind(R.id.cashback_tobe)
    private val vCashbackToday: TextView by lazyFind(R.id.cashback_today)

    private val vCardRecord: PrefItemView by lazyFind(R.id.card_record)
    private val vCardManage: PrefItemView by lazyFind(R.id.card_manage)
    private val vCardArriving: TextView by lazyFind(R.id.card_arriving)

    // google pay
    private val vAddToGooglePayContent: View by lazyFind(R.id.add_to_google_pay_content)
    private val vAddToGooglePayBtn: ImageView by lazyFind(R.id.add_to_google_pay_btn)
    private val vAddedToGooglePayContent: ViewGroup by lazyFind(R.id.added_to_google_pay_content)

    /**
     * Shared with the host activity, so other fragments of the same activity see the same card,
     * balance and Google Pay LiveData.
     */
    private val viewModel: DebitCardViewModel by activityViewModels()

    /**
     * Lazy because TapAndPay.getClient needs the activity, which requireActivity only returns once
     * the fragment is attached.
     */
    private val tapAndPayClient: TapAndPayClient by lazy {
        TapAndPay.getClient(requireActivity())
    }
    /**
     * Stable hardware id from TapAndPay; fetched on the first add-to-Google-Pay tap and reused
     * afterwards.
     */
    private var deviceId: String? = null
    /**
     * Starts true and is overwritten by checkGooglePlayService on each resume before it is read
     * there.
     */
    private var googleServiceEnable = true
    /**
     * Cached active wallet id; once set, getActiveWalletId skips the TapAndPay query.
     */
    private var walletId: String? = null
    private var cardTipsShown = false
    /**
     * Tokens already in the device wallet, rebuilt on every resume and used both to decide the
     * added state and to choose tokenize over pushTokenize.
     */
    private val googlePayTokens = mutableListOf<GooglePayToken>()

    override fun isSharingSupported() = true

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.fragment_tiger_debit_card_home, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Adjusts the refresh layout so horizontal drags inside it are handled better, presumably
        // the currency list.
        vRefreshLayout.horizontalMoveOptimized()
        vRefreshLayout.setPtrHandler(object : PtrHandler {
            override fun onRefreshBegin(frame: PtrFrameLayout) {
                loadCard()
            }

            override fun checkCanDoRefresh(
                frame: PtrFrameLayout,
                content: View,
                header: View
            ): Boolean {
                // Tests the scroll view rather than the given content, so pull-down starts only
                // when the scroll view is at its top.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, vScrollView, header)
            }
        })

        // Horizontal list so several currency balances sit in one row.
        vCashBalanceCurrency.layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
        vCashBalanceCurrency.adapter = cashBalanceAdapter

        vCardDetail.setOnClickListener(this)
        vCardPin.setOnClickListener(this)
        vLayoutCardStatus.setOnClickListener(this)
        vTextCardBalance.setOnClickListener(this)
        vTopUp.setOnClickListener(this)
        vViewMore.setOnClickListener(this)
        vAddToGooglePayBtn.setOnClickListener(this)
        vCardRecord.setOnClickListener(this)
        vCardManage.setOnClickListener(this)
        vCardArriving.setOnClickListener(this)
    }

    /**
     * The refresh callback can finish after the view is gone, and calling refreshComplete on a
     * destroyed view's layout would fail, so the call is skipped then.
     */
    private fun refreshComplete() {
        if (view != null)
            vRefreshLayout.refreshComplete()
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Both card and balance results stop the refresh spinner, because either may arrive first
        // after a pull.
        viewModel.card.observe(this) {
            refreshComplete()
            renderCard()
        }
        // Detail and PIN values reach the dialogs only through these observers; showDetail and
        // showPin themselves decide whether a dialog is due.
        viewModel.sensitivesDetail.observe(this) {
            showDetail()
        }
        viewModel.sensitivesPin.observe(this) {
            showPin()
        }
        viewModel.cardCashBalance.observe(this) {
            refreshComplete()
            renderCashbalance()
            showCardTips()
        }
        viewModel.cashback.observe(this) {
            renderCashback()
        }
        viewModel.orderStatus.observe(this) {
            renderOrderStatus()
        }
        // New Google Pay provisioning data continues the add flow started in onClick and
        // getActiveWalletId.
        viewModel.addGooglePayInfo.observe(this) {
            addToGooglePay()
        }

        // Renders whatever the shared view model already holds, so the screen fills at once when
        // the values were loaded earlier.
        renderCard()
        renderCashbalance()
        renderCashback()
    }

    /**
     * Runs on every resume, so the Google Pay state reflects cards added or removed in the wallet
     * app meanwhile.
     */
    override fun loadDataOnResume() {
        super.loadDataOnResume()

        checkGooglePlayService()

        if (this.googleServiceEnable) {
            // Clears any add-in-progress flag left over, for example after returning from the
            // wallet creation or tokenize screens.
            vAddToGooglePayBtn.setTag(R.id.loading, null)
            // Cleared first because the list callback appends; without this, tokens would repeat
            // after each resume.
            googlePayTokens.clear()
            tapAndPayClient.listTokens().addOnCompleteListener {
                try {
                    // Reading result throws when the task failed; the catch keeps the tokens
                    // collected so far and still updates the status below.
                    it.result?.forEach { tokenInfo ->
                        googlePayTokens.add(
                            GooglePayToken(
                                tokenInfo.issuerTokenId,
                                tokenInfo.tokenState,
                                tokenInfo.fpanLastFour,
                                tokenInfo.issuerName
                            )
                        )
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                // Matches the collected tokens against the current card; if the card has not
                // loaded yet, the check gets null.
                setAddGooglePayStatus(isAddedGooglePay(googlePayTokens, viewModel.card.value))
            }
        } else
            setAddGooglePayStatus(false)
    }

    private fun checkGooglePlayService() {
        val googleApiAvailability = GoogleApiAvailability.getInstance()
        this.googleServiceEnable =
            googleApiAvailability.isGooglePlayServicesAvailable(requireActivity()) == ConnectionResult.SUCCESS
    }

    private fun loadCard() {
        viewModel.card()
    }

    /**
     * Builds the masked number and the status banner; safe to call before data arrives, because a
     * null card gives an empty number and the banner is hidden.
     */
    private fun renderCard() {
        if (view == null) return

        val card = viewModel.card.value
        // For type "PHYSICAL" and last digits 1234 this gives the physical-card label plus " ****
        // 1234"; any other type uses the virtual-card label.
        val cardNo: String? = if (card != null) {
            if (TextUtils.equals(card.type, "PHYSICAL")) {
                  getString(R.string.mobile_comm_common_card_homepc)+" **** ${card.cardLastDigits}";
            } else {
                getString(R.string.mobile_comm_common_card_homedc)+" **** ${card.cardLastDigits}";
            }

        } else ""
        vCardNo.text = cardNo

        // A card that is expired, frozen or suspended by the partner disables top-up and shows a
        // banner with an action; any other status, or no card, hides the banner.
        when (card?.status) {
            "EXPIRED" -> {
                vTopUp.isEnabled = false
                vLayoutCardStatus.visible()
                vCardStatus.visible()
                vCardStatusAction.visible()
                vCardStatus.setCompoundDrawablesWithIntrinsicBounds(
                    R.drawable.ic_tgr_debit_card_expired,
                    0,
                    0,
                    0
                )
                vCardStatus.setText(R.string.mobile_comm_common_card_expiredhome)
                vCardStatusAction.setText(R.string.mobile_comm_common_card_recorder)
                // Listeners are reattached on each render, so only the action for the current
                // status stays active.
                vCardStatusAction.setOnClickListener {
                    Navigations.startInnerBrowser(
                        it.context,
                        TradeWeb.debitCardApplyUrl()
                    )
                    TrackUtils.onActionClick("debit card主页（过期）", "点击重新开卡")
                }
            }
            "FROZEN" -> {
                vTopUp.isEnabled = false
                vLayoutCardStatus.visible()
                vCardStatus.visible()
                vCardStatusAction.visible()
                vCardStatus.setCompoundDrawablesWithIntrinsicBounds(
                    R.drawable.ic_tgr_debit_card_locked,
                    0,
                    0,
                    0
                )
                vCardStatus.setText(R.string.mobile_comm_common_card_lockedhome)
                vCardStatusAction.setText(R.string.mobile_comm_common_unlock)
                vCardStatusAction.setOnClickListener {
                    // Reads the card again when tapped, because the value may have changed since
                    // this render.
                    val card = viewModel.card.value ?: return@setOnClickListener
                    // The unlock request is sent only after trade verification succeeds, inside
                    // its callback.
                    TradeDialogs.verifyTrade(activity, false, false, true) {
                        viewModel.cardsStatus(card.cardToken, "ACTIVE")
                    }
                    TrackUtils.onActionClick("debit card主页（锁定）", "点击解锁")
                }
            }
            "PARTNER_SUSPENDED" -> {
                vTopUp.isEnabled = false
                vLayoutCardStatus.visible()
                vCardStatus.visible()
                vCardStatusAction.visible()
                vCardStatus.setCompoundDrawablesWithIntrinsicBounds(
                    R.drawable.ic_tgr_debit_card_partner_suspended,
                    0,
                    0,
                    0
                )
                vCardStatus.setText(R.string.mobile_comm_common_card_suspendedhome1)
                vCardStatusAction.setText(R.string.mobile_comm_common_card_contact)
                vCardStatusAction.setOnClickListener {
                    Navigations.startChat(activity, "")
                }
            }
            else -> {
                // Top-up is re-enabled here, because an earlier render with a blocked status may
                // have disabled it.
                vTopUp.isEnabled = true
                vLayoutCardStatus.gone()
                vCardStatus.gone()
                vCardStatusAction.gone()
            }
        }
    }

    /**
     * Shows the name, number, expiry and CVV in a drawer, each with a copy button, and shows "--"
     * for any missing field.
     */
    private fun showDetail() {
        if (view == null) return
        // Proceeds only when the tag set in onClick marks a pending request; otherwise a LiveData
        // redelivery, such as after the view is recreated, would pop the dialog again.
        if (vCardDetail.getTag(R.id.loading) == null) return
        vCardDetail.setTag(R.id.loading, null)
        val detail = viewModel.sensitivesDetail.value

        val rootView = ViewUtil.newInstance(context, R.layout.layout_tgr_debit_card_detail)
        val dialog = DrawerDialog.Builder(requireContext())
            .setTitle(ResourceUtil.getString(R.string.mobile_comm_common_card_detail))
            .setContentView(rootView)
            .build()
        val vCardholderName: TextView = rootView.findViewById(R.id.cardholder_name)
        val vCardholderNameCopy: TextView = rootView.findViewById(R.id.cardholder_name_copy)
        val vCardnumber: TextView = rootView.findViewById(R.id.cardnumber)
        val vCardnumberCopy: TextView = rootView.findViewById(R.id.cardnumber_copy)
        val vExpiry: TextView = rootView.findViewById(R.id.expiry)
        val vExpiryCopy: TextView = rootView.findViewById(R.id.expiry_copy)
        val vCvv: TextView = rootView.findViewById(R.id.cvv)
        val vCvvCopy: TextView = rootView.findViewById(R.id.cvv_copy)

        vCardholderName.text = detail?.cardholderName ?: "--"
        vCardnumber.text = detail?.pan ?: "--"
        vExpiry.text = detail?.expiryDate ?: "--"
        vCvv.text = detail?.cvv2 ?: "--"
        // One listener serves all four copy buttons and picks the field by view id; an unknown id
        // copies an empty string.
        val copyClicker = View.OnClickListener {
            val copyText = when (it.id) {
                R.id.cardholder_name_copy -> detail?.cardholderName ?: ""
                R.id.cardnumber_copy -> detail?.pan ?: ""
                R.id.expiry_copy -> detail?.expiryDate ?: ""
                R.id.cvv_copy -> detail?.cvv2 ?: ""
                else -> null
            }
            AndroidUtil.copyToClipboard(copyText ?: "")
            // Dismisses the drawer right after copying, so each open allows one copy.
            dialog.dismiss()
        }
        vCardholderNameCopy.setOnClickListener(copyClicker)
        vCardnumberCopy.setOnClickListener(copyClicker)
        vExpiryCopy.setOnClickListener(copyClicker)
        vCvvCopy.setOnClickListener(copyClicker)

        dialog.show()
        TrackUtils.onPageView("card detail弹窗")
    }

    /**
     * Same one-shot tag guard as showDetail, then shows the PIN or "--" when none was returned.
     */
    private fun showPin() {
        if (view == null) return
        if (vCardPin.getTag(R.id.loading) == null) return
        vCardPin.setTag(R.id.loading, null)
        val pin = viewModel.sensitivesPin.value

        val rootView = ViewUtil.newInstance(context, R.layout.layout_tgr_debit_card_pin)
        val dialog = DrawerDialog.Builder(requireContext())
            .setTitle(ResourceUtil.getString(R.string.mobile_comm_common_card_pin))
            .setContentView(rootView)
            .build()
        val vText: TextView = rootView.findViewById(R.id.text)

        vText.text = pin?.pin ?: "--"

        dialog.show()
        TrackUtils.onPageView("card pin弹窗")
    }

    private fun showCardTips() {
    }

    /**
     * Shows the total as the formatted amount, a space and a smaller currency label, then fills
     * the per-currency list.
     */
    private fun renderCashbalance() {
        if (view == null) return

        val cashBalance = viewModel.cardCashBalance.value
        val totalBalance = cashBalance?.total
        if (totalBalance != null) {
            val cardBalance = SpannableStringBuilder()
                .append(totalBalance.amount.format())
                .append(" ")
            // Uses the currency's display string when the name is known, otherwise the raw name,
            // or an empty string when it is null.
            val currency = Currency.getCurrencyByName(totalBalance.currency)
            val currencyString =
                if (currency != Currency.NULL) currency.currencyString else totalBalance.currency ?: ""
            val totalCurrency = SpannableString(currencyString)
            // Only a non-empty label gets the smaller text size; setSpan is not called on an empty
            // string.
            if (totalCurrency.length > 0) {
                totalCurrency.setSpan(
                    RelativeSizeSpan(0.58333f),
                    0,
                    totalCurrency.length,
                    Spanned.SPAN_INCLUSIVE_EXCLUSIVE
                )
            }
            cardBalance.append(totalCurrency)
            vCardBalance.text = cardBalance
        } else {
            vCardBalance.text = "--"
        }
        cashBalanceAdapter.setData(cashBalance?.balances)

        // The list shows with two or more balances, with one balance only if its currency differs
        // from the total's, and never with none; one USD balance with a USD total hides it.
        val balances = cashBalance?.balances?.size ?: 0
        val visible = if (balances < 2) {
            if (balances == 1) {
                cashBalance?.balances?.firstOrNull()?.currency != cashBalance?.total?.currency
            } else false
        } else true
        vCashBalanceCurrency.visibleOrGone(visible)
    }

    /**
     * Fills the three cashback figures with "--" fallbacks; the period figure's color comes from
     * the cashback data, or from ColorConfigs for 0.0 when there is none.
     */
    private fun renderCashback() {
        if (view == null) return

        val cashback = viewModel.cashback.value
        vCashbackTotal.text = cashback?.total_cashback ?: "--"
        vCashbackTobe.text = cashback?.to_be_redeemed ?: "--"
        vCashbackToday.text = cashback?.period_cashback ?: "--"
        vCashbackToday.setTextColor(cashback?.getPeriodColor() ?: ColorConfigs.getColor(0.0))
    }

    /**
     * Shows the physical-card arrival line only when the order status has a non-empty description.
     */
    private fun renderOrderStatus() {
        if (view == null) return

        val description = viewModel.orderStatus.value?.description
        if(!description.isNullOrEmpty()){
            vCardArriving.text=ResourceUtil.getString(R.string.mobile_comm_common_card_paysical)+" "+description
            vCardArriving.visible()
        }else{
            vCardArriving.gone()
        }
    }

    @SuppressLint("MissingPermission")
    override fun onClick(v: View) {
        // Throttles rapid taps for all buttons before any branch runs.
        if (ViewUtil.isFastClick(false)) return

        when (v.id) {
            R.id.card_detail -> {
                if (!ViewUtil.isFastClick(false)) return
                // Ignores the tap while a detail request is pending; the tag is set only after
                // verification passes, so a cancelled check leaves the button usable.
                if (vCardDetail.getTag(R.id.loading) != null) return
                val card = viewModel.card.value ?: return
                TradeDialogs.verifyTrade(activity, false, false, true) {
                    vCardDetail.setTag(R.id.loading, true)
                    viewModel.sensitivesDetail(card.cardToken)
                }
                TrackUtils.onActionClick("debit card主页（已开卡）", "card detail")
            }
            R.id.card_pin -> {
                if (!ViewUtil.isFastClick(false)) return
                if (vCardPin.getTag(R.id.loading) != null) return
                val card = viewModel.card.value ?: return
                TradeDialogs.verifyTrade(activity, false, false, true) {
                    vCardPin.setTag(R.id.loading, true)
                    viewModel.sensitivesPin(card.cardToken)
                }
                TrackUtils.onActionClick("debit card主页（已开卡）", "card pin")
            }
            // Shows a static explanation of the balance currency; it needs no data from the view
            // model.
            R.id.text_card_balance -> {
                DrawerDialog.Builder(v.context)
                    .setTitle(ResourceUtil.getString(R.string.mobile_comm_common_card_currency))
                    .setContent(ResourceUtil.getString(R.string.mobile_comm_common_card_currencyde))
                    .setPositiveButton(ResourceUtil.getString(R.string.mobile_comm_common_ok), null)
                    .show()
            }
            R.id.top_up -> {
                Navigations.startInnerBrowser(v.context, TradeWeb.debitCardTopUpUrl())
                TrackUtils.onActionClick("debit card主页（已开卡）", "top up")
            }
            R.id.view_more -> {
                Navigations.startInnerBrowser(v.context, TradeWeb.debitCardCashbackDetailUrl())
                TrackUtils.onActionClick("debit card主页（已开卡）", "查看cash back")
            }
            R.id.add_to_google_pay_btn -> {
                // The loading tag blocks a second add flow while one is running; each failure path
                // below clears it.
                if (vAddToGooglePayBtn.getTag(R.id.loading) != null) return

                vAddToGooglePayBtn.setTag(R.id.loading, true)
                if (googleServiceEnable) {
                    // The hardware id is fetched only once; later taps go straight to the wallet
                    // id step.
                    if (deviceId == null) {
                        tapAndPayClient.stableHardwareId.addOnCompleteListener {
                            try {
                                if (it.isSuccessful) {
                                    deviceId = it.result
                                    getActiveWalletId()
                                } else {
                                    vAddToGooglePayBtn.setTag(R.id.loading, null)
                                }
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                        }
                    } else
                        getActiveWalletId()
                } else {
                    // shown when Google Play services are unavailable
                    commonBottomSheet {
                        setPositiveButton(R.string.common_got_it)
                    }.show(requireActivity())
                    // The tag is cleared at once here, since no asynchronous step follows.
                    vAddToGooglePayBtn.setTag(R.id.loading, null)
                }
            }
            R.id.card_record -> {
                Navigations.startInnerBrowser(v.context, TradeWeb.debitCardRecordUrl())
                TrackUtils.onActionClick("debit card主页（已开卡）", "card transactions")
            }
            R.id.card_manage -> {
                // Needs the card token for the manage page URL, so the tap does nothing until the
                // card has loaded.
                val card = viewModel.card.value ?: return
                Navigations.startInnerBrowser(v.context, TradeWeb.debitCardManageUrl(card.cardToken))
                TrackUtils.onActionClick("debit card主页（已开卡）", "manage card")
            }
            R.id.card_arriving -> {
            }
        }
    }

    /**
     * Second step of the add flow: gets the active wallet id, caching it, then asks the view model
     * for provisioning data for this device and wallet.
     */
    fun getActiveWalletId() {
        if (walletId == null) {
            tapAndPayClient.activeWalletId.addOnCompleteListener {
                if (it.isSuccessful) {
                    walletId = it.result
                    viewModel.addGooglePayInfo(deviceId, walletId)
                } else {
                    // The failed task's exception is read as an ApiException so its status code
                    // can tell "no wallet" from other errors.
                    val statusCode = (it.exception as ApiException).statusCode
                    if (statusCode == TapAndPayStatusCodes.TAP_AND_PAY_NO_ACTIVE_WALLET) {
                        // With no wallet, starts wallet creation and keeps the loading tag; the
                        // next resume clears it.
                        tapAndPayClient.createWallet(requireActivity(), 100)
                    } else {
                        vAddToGooglePayBtn.setTag(R.id.loading, null)
                    }
                }
            }
        } else {
            viewModel.addGooglePayInfo(deviceId, walletId)
        }
    }

    /**
     * Final step, driven by the addGooglePayInfo observer: tokenizes an existing wallet token for
     * this card, or push-provisions a new one as a Visa card.
     */
    private fun addToGooglePay() {
        // Acts only when a tap started the flow, and clears the flag so later emissions of the
        // same data do nothing.
        if (vAddToGooglePayBtn.getTag(R.id.loading) == null) return
        vAddToGooglePayBtn.setTag(R.id.loading, null)
        val token = getLocalGPayWiseTokenInfo(googlePayTokens, viewModel.card.value)
        val info = viewModel.addGooglePayInfo.value ?: return

        // Without the opaque payment card neither path can run, so the flow stops here.
        if (info.opaquePaymentCard == null) {
            return
        }

        // With no matching token in the wallet, the card is push-provisioned, which needs the
        // cardholder address; a missing address ends the flow silently.
        if (token == null) {
            val userInfo = info.userAddress ?: return
            val userAddress = UserAddress.newBuilder()
                .setName(userInfo.name)
                .setAddress1(userInfo.addressLine1)
                .setAddress2(userInfo.addressLine2)
                .setLocality(userInfo.locality)
                .setAdministrativeArea(userInfo.administrativeArea)
                .setCountryCode(userInfo.countryCode)
                .setPostalCode(userInfo.postalCode)
                .setPhoneNumber(userInfo.phoneNumber)
                .build()
            val pushRequest = PushTokenizeRequest.Builder()
                .setOpaquePaymentCard((info.opaquePaymentCard ?: "").toByteArray())
                .setNetwork(TapAndPay.CARD_NETWORK_VISA)
                .setTokenServiceProvider(TapAndPay.TOKEN_PROVIDER_VISA)
                .setDisplayName(info.cardDisplayName)
                .setLastDigits(info.cardLastDigits)
                .setUserAddress(userAddress)
                .build()
            tapAndPayClient.pushTokenize(requireActivity(), pushRequest, 200)
            return
        } else {
            // A matching token already exists, so only its issuer token id is sent to finish
            // tokenizing it.
            tapAndPayClient.tokenize(
                requireActivity(),
                token.issuerTokenId,
                TapAndPay.TOKEN_PROVIDER_VISA,
                info.cardDisplayName,
                TapAndPay.CARD_NETWORK_VISA,
                200
            )
            return
        }
    }

    /**
     * Swaps the not-added and added content; the calls in this fragment pass only the first
     * argument, so the success sheet is not shown from here.
     */
    fun setAddGooglePayStatus(success: Boolean, showSuccessDialog: Boolean = false) {
        vAddToGooglePayContent.visibleOrGone(!success)
        vAddedToGooglePayContent.visibleOrGone(success)

        if (!showSuccessDialog)
            return

        // Inflates the success layout, using the added content as its parent, into a bottom sheet
        // with a single confirm button.
        commonBottomSheet {
            setContentView(
                ViewUtil.newInstance(
                    requireActivity(),
                    vAddedToGooglePayContent,
                    R.layout.dialog_add_googlepay_success
                )
            )
            setPositiveButton(R.string.common_got_it)
        }.show(requireActivity())

    }

}
