/*
 * Lets the user choose between two API routes and shows which one is stored. initView wires the
 * back button and the two rows, then getLineRoute reads the saved "lineRoute" int and marks the
 * matching row. Tapping a row runs onSwitchRoute, which rewrites both API host fields and calls
 * API.applyHostOverride. It then stores the choice, closes the open activities through
 * MyApplication and starts MainActivity2.
 */
package com.norvafen.roro.view.activity

import android.content.Intent
import androidx.appcompat.content.res.AppCompatResources

import com.norvafen.roro.MyApplication
import com.norvafen.roro.R
import com.norvafen.roro.databinding.ActivityLineRouteSwitchBinding
import com.norvafen.roro.utils.ToolbarStatusBarUtils
import com.norvafen.roro.view.MainActivity2
import com.norvafen.roro.view.activity.base.AppBaseActivity
import com.torteren.lib_api.config.API
import com.torteren.lib_common.util.SPUtils

class LineRouteSwitchActivity : AppBaseActivity<ActivityLineRouteSwitchBinding>(ActivityLineRouteSwitchBinding::inflate) {
    override fun onInit() {
        ToolbarStatusBarUtils.applyMessageToolbarStatusBar(this)
    }

    override fun initView() {
        binding.imgBack.setOnClickListener {
            finish()
        }
        binding.cl1.setOnClickListener {
            onSwitchRoute(1)
        }
        binding.cl2.setOnClickListener {
            onSwitchRoute(2)
        }
        getLineRoute()

    }

    private fun getLineRoute() {
        // A missing key reads as 1. Any other stored value, such as 2 or 0, falls to the else
        // branch and marks the second row.
        val lineRoute = SPUtils.getInstance().getInt("lineRoute", 1)
        if(lineRoute == 1){
            binding.img1.setImageDrawable(
                AppCompatResources.getDrawable( this,
                    R.drawable.radio_button_selected
                )
            )
        }else{
            binding.img2.setImageDrawable(
                AppCompatResources.getDrawable( this,
                    R.drawable.radio_button_selected
                )
            )
        }
    }

    // Switches the API hosts, stores the choice and restarts the app at the main screen
    private fun onSwitchRoute(lineRoute: Int) {
        // Only 1 selects the first host pair; any other number selects the second. The user host
        // ends with a slash and the resource host does not.
        if(lineRoute == 1){
            API.URL_HOST_USER = "https://app.line-one.example/api/"
            API.URL_HOST_RESOURCE = "https://app.line-one.example/api"
        }else{
            API.URL_HOST_USER = "https://app.line-two.example/api/"
            API.URL_HOST_RESOURCE = "https://app.line-two.example/api"
        }
        // Called only after both host fields hold the chosen route's values.
        API.applyHostOverride()
        SPUtils.getInstance().put("lineRoute",lineRoute,true)

        // Existing activities are closed before MainActivity2 is started, so the main screen opens
        // afresh after the route change.
        MyApplication.finishAllActivity()

        startActivity(Intent(this, MainActivity2::class.java))
    }
}
