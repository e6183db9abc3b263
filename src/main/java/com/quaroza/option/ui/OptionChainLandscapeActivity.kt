/*
 * Shows a landscape option chain for one contract taken from the launching intent, with a header
 * for price, change and volume above one fragment container. The container holds either a list or
 * a T-style OptionChainFragment, and the choice is stored in QuotePrefs and read back in
 * loadDataOnResume. Each switch builds a new fragment and hands it the contract, the shared date
 * chooser and any known expiry date. Fragments report picked dates back into initData, broadcast
 * events update the header, and finish returns the current fragment's date to the caller under
 * "expire_date".
 */
package com.quaroza.option.ui

import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.ImageButton
import android.widget.TextView
import base.stock.consts.Event
import base.stock.tools.ResourceUtil
import base.stock.tools.component.IntentUtil
import base.stock.tools.component.extractMsg
import com.quaroza.kernel.data.IBContract
import com.quaroza.kernel.data.quote.OptionChains
import com.quaroza.option.ui.widget.OptionDateChooser
import com.quaroza.quote.QuotePrefs
import com.quaroza.quote.model.QuoteModel
import com.quaroza.stock.navigation.IQuoteNavigations
import com.quaroza.stock.ui.BaseStockActivity
import com.quaroza.stock.ui.ThemeManager
import com.quaroza.stock.ui.widget.DropdownPopupWindow
import com.quaroza.stockdetail.R

class OptionChainLandscapeActivity : BaseStockActivity() {

    protected var contract: IBContract? = null
    lateinit var textSymbol: TextView
    /**
     * Starts as the intent's expiry date, then holds the last date a fragment reported;
     * replaceFragment passes it to each new fragment so the chosen expiry survives a switch
     * between the list and T views.
     */
    private var initData: String? = null
    lateinit var textPrice: TextView
    lateinit var textVolume: TextView
    lateinit var textChange: TextView

    lateinit var btnChainType: TextView
    /**
     * Assigned only by switchListType and switchTType, and read by the scroll toggle and by
     * finish, so one of those switches must run before either is used.
     */
    internal lateinit var currentFragment: OptionChainFragment
    lateinit var btnOptionChainSetting: ImageButton
    lateinit var btnOptionChainOrientation: ImageButton
    /**
     * Lazy so findViewById runs only after setContentView in onCreate; the same chooser instance
     * is given to every fragment this activity creates.
     */
    val chooser: OptionDateChooser by lazy {
        findViewById<OptionDateChooser>(R.id.option_chain_chooser)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        ThemeManager.disableActionBar(this, true)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_option_chain_landscape)
        // Later code dereferences contract with !!, so the launching intent needs a "contract"
        // extra in the form written by addExtras.
        contract = IBContract.fromString(intent.getStringExtra("contract"))
        initData = intent.getStringExtra("expire_date")

        textPrice = findViewById(R.id.text_option_chain_title_price)
        textSymbol = findViewById(R.id.text_option_chain_title_symbol)
        textVolume = findViewById(R.id.text_option_chain_title_volume)
        textChange = findViewById(R.id.text_option_chain_title_change)
        textSymbol.text = contract?.nameAndSymbol
        textSymbol.setOnClickListener { finish() }

        btnChainType = findViewById(R.id.option_chain_type_switch)
        btnChainType.setOnClickListener {
            // Popup position 0 selects the list view; any other position selects the T view.
            OptionChainFragment.showSwitchPopupWindow(context, { parent, position ->
                if (position == 0) {
                    switchListType()
                } else {
                    switchTType()
                }
            }, btnChainType)
        }

        btnOptionChainOrientation = findViewById(R.id.image_btn_option_chain_orientation)
        btnOptionChainOrientation.setOnClickListener(View.OnClickListener {
            finish()
        })

        btnOptionChainSetting = findViewById(R.id.image_btn_option_chain_setting)
        btnOptionChainSetting.setOnClickListener(View.OnClickListener {
            // Built on each click, so the second item reflects the current preference: it offers
            // lock while scrolling is enabled and unlock while it is not.
            val title = intArrayOf(R.string.common_settings, if (QuotePrefs.isOptionChainScrollable()) R.string.common_lock else R.string.common_unlock_)
            val icon = intArrayOf(
                    R.attr.option_chain_more_setting_bottom_icon,
                    if (QuotePrefs.isOptionChainScrollable()) R.attr.option_chain_more_lock_bottom_icon else R.attr.option_chain_more_unlock_bottom_icon
            )
            DropdownPopupWindow(context).also { window ->
                window.setData(title.indices.map { DropdownPopupWindow.ItemData(icon[it], title[it], tag = it) }, -1)
                window.setOnDropdownItemClickListener {
                    when (it.tag as Int) {
                        0 -> {
                            IQuoteNavigations.startOptionChainSettingActivity(context, contract!!)
                        }
                        1 -> {
                            // Passes the negation of the stored preference, so every click flips
                            // scrollability.
                            currentFragment.switchScrollable(!QuotePrefs.isOptionChainScrollable())
                        }
                    }
                }
            }.showAsDropDown(btnOptionChainSetting)
        })


        chooser.setIsOptionChainPage(true)
        chooser.setCurrentLocation(contract!!.isUs)
        // Fills the header from any cached detail at once; a STOCK_DETAIL_DATA broadcast updates
        // it later.
        updateTitleData()
    }

    /**
     * Rebuilds the fragment from the saved show type, 0 for list and anything else for T.
     */
    override fun loadDataOnResume() {
        super.loadDataOnResume()
        if (QuotePrefs.getOptionChainShowType() == 0) {
            switchListType()
        } else {
            switchTType()
        }
    }

    private fun switchListType() {
        btnChainType.text = ResourceUtil.getString(R.string.common_list)
        currentFragment = OptionChainListFragment().also {
            it.setDateChooseListener { d -> initData = d }
            it.chooser = chooser
        }
        replaceFragment()
        // Saving 0 makes the next loadDataOnResume restore the list view.
        QuotePrefs.setOptionChainShowType(0)
    }

    private fun switchTType() {
        currentFragment = OptionChainTFragment().also {
            it.setDateChooseListener { d -> initData = d }
            it.chooser = chooser
        }
        replaceFragment()
        QuotePrefs.setOptionChainShowType(1)
        btnChainType.text = ResourceUtil.getString(R.string.common_ttype)
    }

    private fun replaceFragment() {
        // Contract, scroll flag and date are set before the transaction so the fragment has them
        // when attached; commitNow adds it synchronously, so refresh runs on an attached fragment.
        currentFragment.contract = contract!!
        currentFragment.isNestedScrollEnabled = true
        // initData stays null until a date is passed in or chosen, so the first fragment then keeps
        // its own default date.
        initData?.let {
            currentFragment.updateCurrentData(it)
        }
        supportFragmentManager.beginTransaction()
                .replace(R.id.option_chain_fragment_container, currentFragment)
                .commitNow()
        currentFragment.refresh()
    }

    override fun onCreateEventHandler() {
        super.onCreateEventHandler()
        registerEvent(Event.STOCK_DETAIL_DATA, object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                onLoadStockDataComplete(intent)
            }
        })
        registerEvent(Event.OPTION_CHAIN_ALL, object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                // Only a non-empty name changes the title, e.g. name "Acme Corp" and symbol "ACME"
                // give "Acme Corp(ACME)".
                OptionChains.fromJson(intent.extractMsg())?.let {
                    if (!TextUtils.isEmpty(it.name)) {
                        textSymbol.text = "${it.name}(${contract!!.symbol})"
                    }
                }
            }
        })

    }

    fun onLoadStockDataComplete(intent: Intent) {
        // Ignores broadcasts that IntentUtil does not report as a successful, non-repeated result.
        if (!IntentUtil.isSuccessNotRepeat(intent))
            return
        updateTitleData()
    }

    private fun updateTitleData() {
        // With no cached detail for the contract key, the header keeps its current text.
        val detail = QuoteModel.getStockDetail(contract?.key) ?: return
        val color = detail.changeColor
        textPrice.setTextColor(color)
        textChange.setTextColor(color)
        textPrice.text = detail.latestPriceString
        // Change and ratio are joined with two spaces, e.g. "+1.20" and "+0.85%" give "+1.20
        // +0.85%".
        textChange.text = "${detail.changeString}  ${detail.changeRatioString}"
        textVolume.text = detail.volumeString
    }

    /**
     * The symbol title and the orientation button both call finish, so each way out returns the
     * currently shown expiry date.
     */
    override fun finish() {
        val intent = Intent().also {
            it.putExtra("expire_date", currentFragment.currentDate)
        }
        setResult(Activity.RESULT_OK, intent)
        super.finish()
    }

    companion object {

        /**
         * Writes the "contract" extra that onCreate parses with IBContract.fromString.
         */
        @JvmStatic
        fun addExtras(intent: Intent, contract: IBContract?) {
            intent.putExtra("contract", IBContract.toString(contract))
        }

        @JvmStatic
        fun addDate(intent: Intent, date: String?) {
            intent.putExtra("expire_date", date)
        }

    }
}
