/*
 * Shows the company profile page for one contract and loads its data by market. The contract is
 * read from the launching intent's "contract" extra and drives the title, the fragment choice and
 * every load. US and HK data come from UniversalQuoteModel callbacks. UK, SI, AU and NZ data
 * arrive as broadcast events after FundamentalModel loads. For CN, the activity only starts the
 * load and hides progress when its event comes back. Each load shows the action-bar progress, and
 * each completion hides it, whether the load succeeded or not.
 */
package com.quaroza.stockdetail.ui.activity

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils

import androidx.fragment.app.Fragment

import base.stock.consts.Event
import base.stock.tools.ResourceUtil
import base.stock.tools.component.ActivityUtil
import base.stock.tools.component.IntentUtil
import base.stock.tools.toJson

import com.quaroza.kernel.data.IBContract
import com.quaroza.kernel.data.quote.fundamental.CompanyDetailProfile
import com.quaroza.kernel.data.quote.fundamental.CompanyProfile
import com.quaroza.kernel.retrofit.ResponseItems
import com.quaroza.kernel.retrofit.scheduleUIResumed
import com.quaroza.kernel.utils.TrackUtils
import com.quaroza.quote.model.FundamentalModel
import com.quaroza.quote.model.QuoteModel
import com.quaroza.quote.model.UniversalQuoteModel
import com.quaroza.stock.navigation.IAStockNavigations
import com.quaroza.stock.ui.BaseStockActivity
import com.quaroza.stockdetail.R
import com.quaroza.stockdetail.ui.fragment.CompanyProfileFragment

import retrofit2.Response

class CompanyProfileActivity : BaseStockActivity() { // 公司概况二级页

    private lateinit var contract: IBContract

    override fun onCreate(savedInstanceState: Bundle?) {
        // Set before super.onCreate so it is already initialized if base-class code calls
        // overridden methods that read it during onCreate. Reading a lateinit before assignment
        // throws. The intent must carry extras with a "contract" string.
        contract = IBContract.fromString(intent.extras!!.getString("contract"))

        super.onCreate(savedInstanceState)

        useA1Mode()
        setBackEnabled(true)
        setIconRight(ResourceUtil.getDrawableResId(context, R.attr.refreshIcon))

        setTitle(contract.fullName)
        // The subtitle is set only when a stock detail for this key is already cached; otherwise
        // it stays unset.
        QuoteModel.getStockDetail(contract.key)?.also {
            setSubtitle(it.statusAndTime)
        }
    }

    /**
     * The six markets here get CompanyProfileFragment, which the bind calls below expect. Every
     * other market, CN included, gets the fragment supplied by IAStockNavigations.
     */
    override fun getFragmentInstance(): Fragment =
            if (contract.isUs || contract.isHk || contract.isUk || contract.isSi || contract.isAu || contract.isNz) {
                Fragment.instantiate(context, CompanyProfileFragment::class.java.name)
            } else {
                Fragment.instantiate(context, IAStockNavigations.getAStockCompanyProfileFragment())
            }

    override fun loadDataOnCreate() {
        super.loadDataOnCreate()

        TrackUtils.onAppBehavior("标的详情页", "公司Tab-资料Tab-公司概况二级页btn")
        doLoad()
    }

    override fun onClickIconRight() {
        super.onClickIconRight()
        doLoad()
    }

    /**
     * Runs on first load and on each refresh-icon tap. CN takes the first branch. UK, SI, AU and
     * NZ take the second. US and HK take the else branch.
     */
    private fun doLoad() {
        if (contract.isCn) {
            FundamentalModel.loadAStockPublicityCondition(contract.key)
        } else if (!contract.isUs && !contract.isHk) {
            if (contract.isUk || contract.isSi || contract.isAu || contract.isNz) {
                FundamentalModel.loadStockCompanyProfile(contract)
                FundamentalModel.loadCompanyDetailProfileData(contract)
            } else {
                // Returning here also skips showActionBarProgress, so a market with no loader
                // never shows a progress indicator that nothing would hide.
                return
            }
        }else{

            // The two requests below run independently, and each completion hides the progress, so
            // the indicator disappears once the first of them finishes.
            UniversalQuoteModel.getProfile(contract.region, contract.symbol).scheduleUIResumed(this)
                .whenComplete { response: Response<ResponseItems<CompanyProfile>>?, _ ->
                    if (response?.isSuccessful == true && response?.body()?.items.isNullOrEmpty().not()) {
                        // Only the first item is shown; the check above guarantees the list is
                        // non-empty.
                        val companyProfile = response?.body()?.items!!.first()
                        val fragment = currentFragmentInContainer
                        // Binds only when the container currently holds a usable
                        // CompanyProfileFragment, since the response can arrive after the fragment
                        // has changed.
                        if (ActivityUtil.isFragmentAvailable(fragment) && fragment is CompanyProfileFragment) {
                            fragment.bindData(companyProfile, QuoteModel.getStockDetail(contract.key))
                        }
                    }
                    hideActionBarProgress()
                }

            UniversalQuoteModel.getCompanyDetailProfile(contract.symbol,contract.region.toString()).scheduleUIResumed(this)
                .whenComplete { response, _ ->
                    if (response?.isSuccessful == true && response.body() != null) {
                        // The body is serialized back to JSON and parsed with the same
                        // CompanyDetailProfile.fromJson used by the broadcast path.
                        val profile = CompanyDetailProfile.fromJson(response.body()!!.toJson())
                        if (profile != null) {
                            val fragment = currentFragmentInContainer
                            if (ActivityUtil.isFragmentAvailable(fragment) && fragment is CompanyProfileFragment) {
                                fragment.bindData(profile.data)
                            }
                        }
                    }
                    hideActionBarProgress()
                }
        }

        showActionBarProgress()
    }

    override fun onCreateEventHandler() {
        super.onCreateEventHandler()
        // For the CN load, this activity does nothing with the event's payload and only clears the
        // progress.
        registerEvent(Event.STOCK_DETAIL_A_STOCK_PUBLICITY_CONDITION, object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                hideActionBarProgress()
            }
        })
        registerEvent(Event.STOCK_COMPANY_PROFILE, object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                onLoadCompanyProfileComplete(intent)
            }
        })
        registerEvent(Event.STOCK_COMPANY_DETAIL_PROFILE, object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                onLoadCompanyDetailProfileComplete(intent)
            }
        })
    }

    /**
     * Handles the result of FundamentalModel.loadStockCompanyProfile. Binding is skipped on
     * failure, empty JSON or a parse returning null, but progress is always hidden.
     */
    private fun onLoadCompanyProfileComplete(intent: Intent) {
        if (IntentUtil.isSuccess(intent)) {
            val json = IntentUtil.extractMsg(intent)
            if (!TextUtils.isEmpty(json)) {
                val companyProfile = CompanyProfile.fromJson(json)
                if (companyProfile != null) {
                    val fragment = currentFragmentInContainer
                    if (ActivityUtil.isFragmentAvailable(fragment) && fragment is CompanyProfileFragment) {
                        fragment.bindData(companyProfile, QuoteModel.getStockDetail(contract.key))
                    }
                }
            }
        }
        hideActionBarProgress()
    }

    /**
     * Handles the result of loadCompanyDetailProfileData in the same way, binding only the parsed
     * data part of the profile.
     */
    private fun onLoadCompanyDetailProfileComplete(intent: Intent) {
        if (IntentUtil.isSuccess(intent)) {
            val json = IntentUtil.extractMsg(intent)
            if (!TextUtils.isEmpty(json)) {
                val profile = CompanyDetailProfile.fromJson(json)
                if (profile != null) {
                    val fragment = currentFragmentInContainer
                    if (ActivityUtil.isFragmentAvailable(fragment) && fragment is CompanyProfileFragment) {
                        fragment.bindData(profile.data)
                    }
                }
            }
        }
        hideActionBarProgress()
    }
}
