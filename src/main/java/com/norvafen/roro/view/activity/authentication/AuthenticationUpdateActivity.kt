/*
 * Shows the authentication update screen, whose only behaviour is a back button that finishes the
 * activity. onInit inflates the view binding and hands it over with setBinding, and initView and
 * onSetContentView read it back through getBinding.
 */
package com.norvafen.roro.view.activity.authentication

import android.view.View
import com.norvafen.roro.databinding.ActivityAuthenticationUpdateBinding
import com.norvafen.roro.view.activity.base.AppBaseActivity

class AuthenticationUpdateActivity :
    AppBaseActivity<ActivityAuthenticationUpdateBinding>(ActivityAuthenticationUpdateBinding::inflate){


    override fun onInit() {
        setBinding(ActivityAuthenticationUpdateBinding.inflate(layoutInflater))
    }

    override fun onLoad() {

    }


    override fun initView() {
        getBinding().marketSettingBack.setOnClickListener {
            finish()
        }
    }

    override fun onSetContentView(): View = getBinding().root

}
