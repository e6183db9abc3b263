/*
 * A three-second countdown with a single tick at the end; onTick does nothing and onFinish
 * dismisses the option-chain strategy guide.
 */
package com.quaroza.option.ui

import android.os.CountDownTimer
import com.quaroza.stock.ui.guide.GuideHelper
import java.util.concurrent.TimeUnit

class ComboStrategyGuideTimer internal constructor() : CountDownTimer(TimeUnit.SECONDS.toMillis(3), TimeUnit.SECONDS.toMillis(3)) {
    override fun onTick(millisUntilFinished: Long) {

    }

    override fun onFinish() {
        GuideHelper.dismissGuide(GuideHelper.GuideEvent.OPTION_CHAIN_STRATEGY)
    }
}
