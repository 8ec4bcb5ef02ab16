/*
 * Declares the stored session and settings values an implementation must expose, such as tokens,
 * connection and dismissal dates and flags, plus account actions. Vehicle dismissal records are
 * kept as underscore-joined strings, and the one default method turns such a string back into a
 * DefineCarInfo.
 */
package fr.brasano.ddi.dwilens_lib.ui.utils

interface IPreferencesUtils {

    var token: String?
    var refreshToken: String?
    var login: String?
    var firstConnectionDate: Long
    var lastConnectionDate: Long
    var lastDwilenTypeSelected: Int
    var isCGUAccepted: Boolean
    /**
     * The dismissal date and count start at zero when not given.
     */
    data class DefineCarInfo(val vehicleId: String, var dismissedDate: Long = 0L, var numberOfDismiss: Int = 0)
    var defineCarDismissedInfo: MutableSet<String>
    var actualLastFeedUpdate: Long
    var nextLastFeedUpdate: Long
    var dateLastUpdate: Long
    var dwilen3Notification: Boolean
    var dwilenNotification: Boolean
    var loginMail: String?
    var appAliveLastDetectionTime: Long
    var syncFailedDismissDate: Long
    var needToUseWIFIDismissDate: Long
    var forceTripsSyncDismissDate: Long
    var dataPrivacyAccepted: Boolean
    var firstTimeCameraPermission: Boolean
    var showIntro: Boolean
    var lastMonthlyRecapDismissed: String?
    var vehicleId: String?
    var needToShowTuto: Boolean
    var shouldShowDwilen3Setup: Boolean
    var shouldShowBluetoothOff: Boolean
    fun getDefineCarDismissInfo(): DefineCarInfo
    var target: String
    val appId: String?
    fun setDefineCarInfoToString()
    // Parses a "vehicleId_dismissedDate_numberOfDismiss" string
    public fun getDefineCarInfoFromString(it: String): DefineCarInfo {
        // Parts map by position: the first becomes vehicleId, the second a Long dismissedDate and
        // the third an Int numberOfDismiss, so "A_100_2" yields DefineCarInfo("A", 100, 2). Fewer
        // than three parts throws IndexOutOfBoundsException, a non-numeric part throws
        // NumberFormatException, and extra parts are ignored.
        val split = it.split("_")
        val dismissedDate = split[0]
        val countDismiss = split[1].toLong()
        val vehicleId = split[2].toInt()
        return DefineCarInfo(dismissedDate,countDismiss,vehicleId)
    }
    fun logout()
    fun logWithAnotherAccount()
    fun switchVehicle()
}
