/*
 * Describes the host app's identity, credentials and styling that the library reads. Implementers
 * must supply the user id, token, login hash, app id, name, version and build. Colors and fonts
 * default to the library's own resources. The flavor defaults to an empty string, the incognito
 * durations to an empty list, and the other optional values to null.
 */
package fr.brasano.ddi.dwilens_lib.core

import android.bluetooth.BluetoothDevice
import android.content.Context
import android.content.pm.PackageManager
import fr.brasano.ddi.dwilens_lib.R

interface InformationsProvider {
    val apiUserId: String
    val token: String
    val loginSHA256: String
    @get:Throws(PackageManager.NameNotFoundException::class)
    val appVersion: String
    val appId: String
    val appName: String
    val appBuild: String
    fun getBackgroundColorRes(poContext: Context): Int { return R.color.dw_s_ddi_blue_dark }

    fun getButtonColorRes(poContext: Context): Int { return R.color.dw_s_selector_background_blue }

    val font: Int get() { return R.font.circularstd_book }

    val boldFont: Int get() { return R.font.circularstd_bold }

    fun getFontColorRes(poContext: Context): Int { return R.color.dw_s_ddi_white }
    val appFlavor: String get() = ""
    val supportLibraryVersion: String? get() = null
    val userAssociatedVehicle: BluetoothDevice? get() = null
    val predefinedIncognitoDuration: List<Int> get() = emptyList()
    val incognitoPreference: Int? get() = null
}
