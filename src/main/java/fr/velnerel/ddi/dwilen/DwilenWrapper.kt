/*
 * Declares the contract that each device integration implements for pairing, background service
 * control, tracking, settings, diagnostics and trip export, so callers can work with any device
 * type through one type. Most members are abstract, but a few have defaults: QR-code parsing, a
 * Realm-opening form of the account check, and fallbacks that report no real-time connection, no
 * lock and no time-sync task. Implementations supply the Realm-taking hasDwilenOnAccount overload,
 * while the no-argument form manages the Realm lifetime around it.
 */
package fr.velnerel.ddi.dwilen

import android.content.Context
import android.content.Intent
import android.os.Bundle
import fr.velnerel.commondwilenlib.lib.beacon.FailContext
import fr.velnerel.commondwilenlib.lib.beacon.FailReason
import fr.velnerel.ddi.model.Optional
import fr.velnerel.ddi.model.realm.trip.Trip
import fr.velnerel.ddi.utils.IPreferencesUtils
import io.reactivex.Completable
import io.reactivex.Observable
import io.realm.Realm
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date

interface DwilenWrapper {

    fun init(context: Context)

    /**
     * Splits a scanned payload by element count: four values fill type, MAC, PIN and obu; three
     * leave obu null; any other count, including an empty list, yields null. For example, a
     * three-value list of "2", a MAC and a PIN gives a QRCodeData whose getDeviceName returns that
     * MAC.
     */
    fun getQRCodeData(values: List<String>): QRCodeData? {
        return when {
            values.size == 4 -> {
                QRCodeData(values[0], values[1], values[2], values[3])
            }
            values.size == 3 -> {
                QRCodeData(values[0], values[1], values[2])
            }
            else -> null
        }
    }

    fun scheduleActivityRecognition(context: Context)

    fun pairCurrentDwilen(context: Context, beaconAddress: String)

    fun onUpdateAfterPairingSuccess(context: Context, beaconAddress: String)

    fun startPairingActivity(context: Context, bundle: Bundle?)

    fun startSettingsAuthorizationScreen(poContext: Context)

    fun onDwilenUpdated(identifier: String): Observable<Boolean>

    fun getSetupIntent(context: Context): Intent

    fun resetLastFirmwareUpdateTime(context: Context)

    fun setAutoLogEnabled(context: Context, enabled: Boolean)

    fun updatePin(pinCode: String)

    fun generateLogZip(context: Context): File?

    fun getTripsFiles(realmLastTime: Long, sdf: SimpleDateFormat, tripsIdOnServer: List<String>): List<Trip>

    val email: String

    fun forceUploadTrips(context: Context)

    fun deleteAllData()

    fun removeTask(context: Context)

    fun unpairAndRemoveTask(context: Context)

    fun schedulePeriodically(context: Context)

    fun startUpdateOnly(context: Context, beaconAddress: String)

    fun onBluetoothOff(context: Context)

    fun onBluetoothEnabled(context: Context)

    fun updateLastStopTime(context: Context)

    fun updateLastForegroundTime(context: Context)

    fun updateLastBackgroundTime(context: Context)

    fun isServiceLaunched(): Boolean

    fun stopService(context: Context)

    fun startService(context: Context)

    fun startServiceIfPairedOrStop(context: Context)

    fun isAutoLogEnabledByUser(): Boolean

    fun isAutoLogEnabledByServer(): Boolean

    fun isPauseAvailable(): Boolean

    fun stopAndUnscheduleService(context: Context)

    fun isWifiOnly(context: Context): Boolean

    fun setWifiOnly(context: Context, set: Boolean)

    fun getSettingsIntent(context: Context): Intent

    fun startTracking()

    fun stopTracking()

    fun isConnectedToDeviceRealTime() = false

    fun isDeviceLocked() = false

    fun getInfos(): DwilenInfos?

    fun getLastConnectionObs(): Observable<Optional<Date>>

    fun getMacAddress(): String?

    fun getName(): String

    fun isBatteryLow(): Boolean

    fun startPairingScreen(context: Context): Intent

    fun sendFailBeacon(
        context: Context,
        errorContext: FailContext,
        errorReason: FailReason,
        errorString: String?,
        dwilenId: String? = null,
        dwilenName: String? = null,
        dwilenComkey: String? = null
    )

    fun getTag(): String

    fun getAutoScheduleSettings(context: Context): Int

    /**
     * Null by default, so callers must handle integrations that offer no time-sync operation.
     */
    fun sendTime(poContext: Context): Completable? = null

    fun setNotificationEnabled(prefUtils: IPreferencesUtils, value: Boolean)

    fun isNotificationEnabled(prefUtils: IPreferencesUtils): Boolean

    fun addLogs(context: Context, stringBuilder: StringBuilder)

    fun hasPairedDwilen(): Boolean

    /**
     * Opens the default Realm and closes it through use once the overload returns or throws.
     * Callers that already hold a Realm should call the overload directly to avoid opening another
     * instance.
     */
    fun hasDwilenOnAccount(): Boolean {
        Realm.getDefaultInstance().use {
            return hasDwilenOnAccount(it)
        }
    }

    fun hasDwilenOnAccount(realm: Realm): Boolean

    fun getTypeName(context: Context): String

    val successSubtitle: Int

    val activeIcon: Int

    data class DwilenInfos(
        val name: String,
        val pairTime: Date?,
        val lastUpdateTime: Date?,
        val version: String?,
        val bleVersion: String?
    )

    data class QRCodeData(
        val type: String,
        val mac: String,
        val pin: String,
        val obu: String? = null
    ) {

        /**
         * Types starting with "2" are named by their MAC. Any other type needs obu, cut to its
         * first eight characters. A null obu, as parsed from a three-value payload, makes the
         * non-null assertion throw.
         */
        fun getDeviceName(): String {
            return if (type.startsWith("2")) {
                mac
            } else {
                obu!!.take(8)
            }
        }
    }
}
