/*
 * Shows an account risk gauge: a percent text, a level label, a title and a Lottie animation over
 * a background, all from one inflated layout. Callers fill it piecemeal. setRiskPercent and
 * setIsFuture each change a single text, and setExplainClickListener wires the notice text.
 * setRisk colors the percent, labels the level and picks the background and animation for the risk
 * tier. The methods share no state besides the views, so they can be called in any order after
 * construction.
 */
package base.stock.trade.ui.widget

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.TextView
import base.stock.tiger.trade.data.omnibus.AccountRisk
import base.stock.tools.LanguageUtil
import base.stock.tools.lazyFind
import base.stock.trade.ui.R
import com.airbnb.lottie.LottieAnimationView

class RiskGaugeViewNew @JvmOverloads constructor(
    context: Context, attrs: AttributeSet?
) : FrameLayout(context, attrs) {

    /**
     * Views are looked up by id on first use; the layout is inflated in init, so they exist by
     * then.
     */
    private val tvRiskPercent: TextView by lazyFind(R.id.text_risk_percent)
    private val tvRiskLevel: TextView  by lazyFind(R.id.text_risk_level)
    private val lottieRisk: LottieAnimationView by lazyFind(R.id.lottie_risk)
    private val tvNotice: TextView by lazyFind(R.id.text_notice)
    private val tvTitle: TextView by lazyFind(R.id.text_title)

    init {
        LayoutInflater.from(context).inflate(R.layout.layout_account_risk_widget, this)
    }

    fun setRiskPercent(percent: String) {
        tvRiskPercent.text = percent
    }

    /**
     * A future account shows the overnight risk title; any other account shows the common risk
     * title.
     */
    fun setIsFuture(isFuture: Boolean) {
        tvTitle.setText(if (isFuture) R.string.common_overnight_risk_level_is else R.string.mobile_comm_common_risk_level_is)
    }

    /**
     * Passing null leaves the notice text with no click listener.
     */
    fun setExplainClickListener(listener: OnClickListener?) {
        tvNotice.setOnClickListener(listener)
    }

    /**
     * Only loads the matching animation and its assets folder; no play call is made here.
     */
    fun setRisk(risk: AccountRisk) {
        tvRiskPercent.setTextColor(risk.getRiskColor(context))
        // English gets a bold level label, other languages the default weight.
        tvRiskLevel.typeface = if (LanguageUtil.isEnglish()) Typeface.DEFAULT_BOLD else Typeface.DEFAULT
        tvRiskLevel.text = risk.text
        // Flags are tested top to bottom and the first true one wins, so if isSafe and isWarning
        // were both true, the safe visuals would show.
        when {
            risk.isVerySafe -> {
                setBackgroundResource(R.drawable.bg_account_risk_very_safe)
                // The images folder and the animation file are both asset paths, set together so
                // the animation finds its images under that tier's folder.
                lottieRisk.setImageAssetsFolder("risk/very_safe")
                lottieRisk.setAnimation("very_safe.json")
            }
            risk.isSafe -> {
                setBackgroundResource(R.drawable.bg_account_risk_safe)
                lottieRisk.setImageAssetsFolder("risk/safe")
                lottieRisk.setAnimation("safe.json")
            }
            risk.isGeneral -> {
                setBackgroundResource(R.drawable.bg_account_risk_general)
                lottieRisk.setImageAssetsFolder("risk/general")
                lottieRisk.setAnimation("general.json")
            }
            risk.isEarlyWarning -> {
                setBackgroundResource(R.drawable.bg_account_risk_early_warning)
                lottieRisk.setImageAssetsFolder("risk/early_warning")
                lottieRisk.setAnimation("early_warning.json")
            }
            risk.isWarning -> {
                setBackgroundResource(R.drawable.bg_account_risk_warning)
                lottieRisk.setImageAssetsFolder("risk/warning")
                lottieRisk.setAnimation("warning.json")
            }
            risk.isSpecialWarning -> {
                setBackgroundResource(R.drawable.bg_account_risk_special_warning)
                lottieRisk.setImageAssetsFolder("risk/special_warning")
                lottieRisk.setAnimation("special_warning.json")
            }
            else -> {
                setBackgroundResource(R.drawable.bg_account_risk_general)
                lottieRisk.setImageAssetsFolder("risk/general")
                lottieRisk.setAnimation("general.json")
            }
        }
    }
}
