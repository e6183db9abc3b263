/*
 * Bottom sheet shown once a trade guide is finished. It tracks a page view tagged by whether it
 * was opened from home and fills its title and button from the popup material. Its close and
 * reward buttons each track the click and dismiss the sheet, and the reward button first opens the
 * score mall. After setting up the view it deletes the material's stored entry through
 * StreamPopupMaterialModel. The material is a plain property set by the caller and is not saved in
 * the arguments bundle.
 */
package com.quaroza.stock.ui.widget.guide

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import base.stock.tools.visible
import base.stock.widget.TigerPAGView
import com.quaroza.common.ui.R
import com.quaroza.kernel.data.StreamPopupMaterial
import com.quaroza.kernel.navigations.Navigations
import com.quaroza.kernel.utils.TrackUtils
import com.quaroza.material.model.StreamPopupMaterialModel

class TradeGuideFinishFragment : BaseTradeGuideFragment() {

    var material: StreamPopupMaterial? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) =
        inflater.inflate(R.layout.fragment_trade_guide_finish, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val isHome = arguments?.getBoolean(INTENT_HOME, false) ?: false
        TrackUtils.onPageView("奖励发放浮窗", if (isHome) "首页" else "行情页")
        initView(view)
        material?.apply {
            StreamPopupMaterialModel.deleteMaterial(materialInfo.materialId, localGroupKey)
        }
    }

    private fun initView(view: View) {
        val img = view.findViewById<TigerPAGView>(R.id.pag_view)
        val close = view.findViewById<ImageView>(R.id.img_close)
        close.setOnClickListener {
            TrackUtils.onActionClick("page='奖励发放浮窗'", "奖励发放浮窗_退出")
            dismiss()
        }
        val signText = view.findViewById<TextView>(R.id.btn_submit)

        signText.setOnClickListener {
            TrackUtils.onActionClick("page='奖励发放浮窗'", "奖励发放浮窗_查看奖励按钮点击")
            Navigations.startScoreMallHome(signText.context)
            dismiss()
        }

        val txtTitle = view.findViewById<TextView>(R.id.txt_title)

        // Without material the method returns here: both click listeners are already set, but the
        // title and button keep their layout text and no animation is shown.
        val materialInfo = material?.materialInfo ?: return
        txtTitle.text = getHighlightText(materialInfo.titleTextHint)
        signText.text = materialInfo.buttonTextHint

        visible(img)
        img.setPath(PATH)
        // Playback starts 320 ms later, the same length as the base class toggle duration.
        img.postDelayed({ img.play() }, DELAY_MS)
    }

    companion object {
        const val PATH = "assets://pag_trade_done.pag"
        const val INTENT_HOME = "intent_home"
        const val DELAY_MS = 320L

        /**
         * Only the home flag goes into the arguments; material must be assigned on the returned
         * instance before its view is created.
         */
        fun newInstance(isHome: Boolean): TradeGuideFinishFragment = TradeGuideFinishFragment().apply {
            arguments = Bundle().apply {
                putBoolean(INTENT_HOME, isHome)
            }
        }


    }

    override fun getTheme() = R.style.guide_done_bottom_sheet_dialog
}
