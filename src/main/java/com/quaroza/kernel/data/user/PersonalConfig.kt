/*
 * Gson models for the personal-config responses. PersonalConfig is a generic wrapper with a
 * success flag and a payload of type T. The payloads cover login devices, the region, edition and
 * license config, and the multi-device setting. Data.save pushes a parsed config into Volatiles,
 * KernelPrefs, RouteModel and PersonalConfigModel.
 */
package com.quaroza.kernel.data.user

import android.content.Context
import android.graphics.drawable.Drawable

import base.stock.tools.GsonHelper
import base.stock.tools.LanguageUtil
import base.stock.tools.ResourceUtil
import base.stock.tools.TimeUtil
import base.stock.tools.Volatiles

import com.google.gson.annotations.SerializedName
import com.quaroza.kernel.KernelPrefs
import com.quaroza.kernel.model.RouteModel
import com.quaroza.tigerkernel.R

class PersonalConfig<T> {

  @SerializedName("is_succ")
  var isSuccess: Boolean = false
  var data: T? = null

  class EmptyData{
    var message: String = "unknown"
  }

  class Devices {
    var devices: List<DeviceItem> = listOf()
  }

  class DeviceItem {
    var id = 0
    var isCurrent = false
    var lastLoginTimestamp = 0L
    var ip: String = "--"
    var platform: String = "--"
    var lastLoginAt: String = "--"
    var countryName: String = "--"
    var cityName: String = "--"
    var location: String = "--"
    var device: String = "--"
    var deviceType: String = "Phone"
    var displayPlatform: String = ""

    /**
     * Matches deviceType exactly: only "Phone" and "Pad" get their own icons, and any other value,
     * "phone" included, gets the PC icon.
     */
    fun getDeviceIcon(context:Context) : Drawable{
      return when {
        deviceType=="Phone" -> ResourceUtil.getDrawableFromTheme(context,R.attr.LoginDevicePhone)
        deviceType=="Pad" -> ResourceUtil.getDrawableFromTheme(context,R.attr.LoginDevicePad)
        else->ResourceUtil.getDrawableFromTheme(context,R.attr.LoginDevicePC)
      }
    }

    /**
     * Formats lastLoginTimestamp and ignores the lastLoginAt string.
     */
    fun getLoginTime(): String {
      return TimeUtil.toDate(lastLoginTimestamp)
    }
  }

  class Data {
    var license: String? = null
    @SerializedName("license_bi")
    var licenseBi: String? = null
    /**
     * Defaults come from KernelPrefs at construction, and the !! throws if KernelPrefs returns
     * null.
     */
    var region: String = KernelPrefs.getRegion()!!
    var edition: String = KernelPrefs.getEdition()!!
    @SerializedName("app_config")
    var appConfig: HashMap<String,Any> = hashMapOf()
    @SerializedName("user_config")
    var userConfig: HashMap<String,Any> = hashMapOf()
    var lang: String? = LanguageUtil.getAppLanguage()
    @SerializedName("license_hint")
    var licenseHint: String? = null

    init {
      PersonalConfigModel.buildConfig(appConfig, userConfig)
    }

    /**
     * Region, edition and license go to both Volatiles and KernelPrefs, while the hint goes only
     * to Volatiles. The server URL update comes after all these writes.
     */
    fun save() {
      Volatiles.setEdition(edition)
      Volatiles.setRegion(region)
      KernelPrefs.setRegion(region)
      KernelPrefs.setEdition(edition)
      Volatiles.setLicense(license)
      Volatiles.setLicenseHint(licenseHint)
      KernelPrefs.setLicense(license)
      RouteModel.updateServerUrlAfterLicenseOrRegionChange()
      PersonalConfigModel.save(appConfig, userConfig)
    }

    companion object {
      @JvmStatic
      fun fromJson(json: String): Data {
        return GsonHelper.fromJson(json, Data::class.java)
      }
    }
  }

  /**
   * With Gson, this serializes as config.multi_device_access set to enable.
   */
  class MultiDeviceConfigParam(enable: Boolean) {
    var config: MultiDeviceConfig? = MultiDeviceConfig().apply {
        multiDeviceAccess = enable
      }
  }

  class MultiDeviceConfig {
    /**
     * Stays true when the field is absent from parsed JSON.
     */
    @SerializedName("multi_device_access")
    var multiDeviceAccess = true
  }



}
