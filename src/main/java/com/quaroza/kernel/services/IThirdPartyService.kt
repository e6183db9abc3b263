/*
 * Declares the hooks for optional third-party SDKs: Google and Facebook login and sharing, Onfido,
 * reCAPTCHA, deferred app links, campaign ids and performance traces. Only isEnable and
 * getIPificationAuth have defaults, returning false and null. Every other member must be
 * implemented, even by a service that reports itself disabled.
 */
package com.quaroza.kernel.services

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.View

import androidx.fragment.app.Fragment

import base.stock.tools.captcha.IGoogleRecaptcha

import com.quaroza.kernel.data.config.BFFConfig
import com.quaroza.kernel.share.SocialShareScene
import com.quaroza.kernel.ui.IIPificationAuth
import com.quaroza.kernel.ui.IOnfidoClient

import java8.util.concurrent.CompletableFuture

interface IThirdPartyService {
  fun isEnable() = false

  fun getGoogleAdvertisingIdInfo(context: Context): String?

  // Google Login
  fun googleLogin(activity: Activity, listener: OnThirdPartyLoginListener)
  /**
   * Like the other on*Callback methods here, this takes the requestCode, resultCode and data of an
   * activity result.
   */
  fun onAuthGoogleCallback(requestCode: Int, resultCode: Int, data: Intent)

  // Facebook Login
  fun getFaceBookApplicationId(): String
  fun initFaceBook(context: Context)
  fun facebookLogin(activity: Activity, facebookSsoPermission: List<String>, listener: OnThirdPartyLoginListener)
  fun onAuthFacebookCallback(requestCode: Int, resultCode: Int, data: Intent)

  // Facebook Share
  fun shareToFacebook(activity: Activity, scene: SocialShareScene, facebookSsoPermission: List<String>)
  fun onShareFacebookCallback(requestCode: Int, resultCode: Int, data: Intent)

  // Onfido
  fun createOnfidoClient(activity: Activity): IOnfidoClient?

  // Google ReCaptcha
  fun createGoogleRecaptcha(activity: Activity) : IGoogleRecaptcha?
  fun onCreateRecaptcha(activity: Activity)
  fun onDestroyRecaptcha(activity: Activity)

  // AppLink
  fun appLinkFetchDeferredAppLinkData(context: Context, handler: (Uri) -> Unit)

  // getIPificationAuth
  fun getIPificationAuth(type: IIPificationAuth.IIPificationType): IIPificationAuth? = null

  fun loadCampaignId(): CompletableFuture<Pair<String, String>>

  // track SDK
  fun setRecordHomeTrace(apiModule: List<BFFConfig>)
  fun setRecordWatchlistTrace()
  fun setRecordDetailTrace()
  fun setRecordPlaceOrderTrace()
  fun recordHomeTrace(cardView: View, apiModule: String)
  fun recordWatchlistTrace(view: View)
  fun recordDetailTrace(cardView: View, apiModule: String)
  fun recordPlaceOrderTrace(cardView: View, apiModule: String)
  fun stopHomeTrace()
  fun setScreenTrace(activity: Activity)
  fun setScreenTrace(activity: Activity, fragment: Fragment)
  fun stopScreenTrace()

  /**
   * onSuccess receives the token as Any?, so callers must cast it themselves.
   */
  interface OnThirdPartyLoginListener {
    fun onSuccess(token: Any?)
    fun onCancel()
    fun onError(t: Throwable)
  }
}
