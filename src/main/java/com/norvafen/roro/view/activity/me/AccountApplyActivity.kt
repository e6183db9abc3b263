/*
 * Drives an account application screen whose six sections each collapse and expand when their
 * header row is tapped. The binding is inflated in onInit and its root is returned from
 * onSetContentView. initView then gives each header a click listener that flips its section's
 * visibility and swaps the arrow icon. No data is loaded, since onLoad is empty, so the screen's
 * state lives only in the visibility of its views.
 */
package com.norvafen.roro.view.activity.me

import android.view.View

import com.norvafen.roro.R
import com.norvafen.roro.databinding.ActivityAccountApplyBinding
import com.norvafen.roro.view.activity.base.AppBaseActivity

class AccountApplyActivity : AppBaseActivity<ActivityAccountApplyBinding>(ActivityAccountApplyBinding::inflate) {
    override fun onInit() {
        // Reassigns binding with a fresh inflation. onSetContentView returns binding.root and
        // initView wires listeners through binding, so both must use this instance for taps to act
        // on the views actually shown.
        binding = ActivityAccountApplyBinding.inflate(layoutInflater)
    }

    override fun onLoad() {
    }

    override fun onSetContentView(): View {
        return binding.root
    }


    /**
     * All six listeners follow one rule. A section that is GONE becomes VISIBLE with the down_svg
     * icon, and any other state, including INVISIBLE, becomes GONE with the up icon. For example,
     * tapping the account information header while its panel is GONE shows the panel with
     * down_svg, and a second tap hides it and restores up. Icons change only on taps, so the
     * starting icon comes from the layout.
     */
    override fun initView() {
        binding.accountInformationRelative.setOnClickListener {
            if(binding.personalAccountInformation.visibility == View.GONE){
                binding.personalAccountInformation.visibility = View.VISIBLE
                binding.personalAccountUnfold.setImageResource(R.drawable.down_svg)
            }else{
                binding.personalAccountInformation.visibility = View.GONE
                binding.personalAccountUnfold.setImageResource(R.drawable.up)
            }
        }
        binding.accountDetailsRelative.setOnClickListener {
            if(binding.accountDetailsLayout.visibility == View.GONE){
                binding.accountDetailsLayout.visibility = View.VISIBLE
                binding.accountDetailsUnfold.setImageResource(R.drawable.down_svg)
            }else{
                binding.accountDetailsLayout.visibility = View.GONE
                binding.accountDetailsUnfold.setImageResource(R.drawable.up)
            }
        }
        binding.beneficiaryRelative.setOnClickListener {
            if(binding.beneficiaryDetailsLayout.visibility == View.GONE){
                binding.beneficiaryDetailsLayout.visibility = View.VISIBLE
                binding.beneficiaryUnfold.setImageResource(R.drawable.down_svg)
            }else{
                binding.beneficiaryDetailsLayout.visibility = View.GONE
                binding.beneficiaryUnfold.setImageResource(R.drawable.up)
            }
        }
        binding.introducerRelative.setOnClickListener {
            if(binding.introducerLayout.visibility == View.GONE){
                binding.introducerLayout.visibility = View.VISIBLE
                binding.introducerUnfold.setImageResource(R.drawable.down_svg)
            }else{
                binding.introducerLayout.visibility = View.GONE
                binding.introducerUnfold.setImageResource(R.drawable.up)
            }
        }
        binding.taxDeclarationRelative.setOnClickListener {
            if(binding.taxDeclarationLayout.visibility == View.GONE){
                binding.taxDeclarationLayout.visibility = View.VISIBLE
                binding.taxDeclarationUnfold.setImageResource(R.drawable.down_svg)
            }else{
                binding.taxDeclarationLayout.visibility = View.GONE
                binding.taxDeclarationUnfold.setImageResource(R.drawable.up)
            }
        }
        binding.dataProofRelative.setOnClickListener {
            if(binding.dataProofLayout.visibility == View.GONE){
                binding.dataProofLayout.visibility = View.VISIBLE
                binding.dataProofUnfold.setImageResource(R.drawable.down_svg)
            }else{
                binding.dataProofLayout.visibility = View.GONE
                binding.dataProofUnfold.setImageResource(R.drawable.up)
            }
        }
    }
}
