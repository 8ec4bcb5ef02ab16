/*
 * Contract for stored user preferences: consent flags, login and token values, connection and
 * dismissal timestamps, feed update markers and tutorial flags, plus account actions. The
 * define-car dismissal is kept as one string per vehicle. getDefineCarInfoFromString reads it
 * back, and setDefineCarInfoToString is the matching write.
 */
package fr.velnerel.dwilen2.ui.utils

interface IPreferencesUtils {

    var isCGUAccepted: Boolean
    var dataPrivacyAccepted: Boolean
    var loginMail: String?
    var login: String?
    var target: String
    var vehicleId: String?
    var token: String?
    var refreshToken: String?
    var firstConnectionDate: Long
    var lastConnectionDate: Long
    var lastDwilenTypeSelected: Int
    var dwilen3Notification: Boolean
    var dwilenNotification: Boolean

    var shouldShowBluetoothOff: Boolean
    var shouldShowDwilen3Setup: Boolean
    var defineCarDismissedInfo: Set<String>
    var lastMonthlyRecapDismissed: String?

    var forceTripsSyncDismissDate: Long
    var needToUseWIFIDismissDate: Long
    var syncFailedDismissDate: Long
    var dateLastUpdate: Long
    var showIntro: Boolean
    var nextLastFeedUpdate: Long
    var actualLastFeedUpdate: Long
    var firstTimeCameraPermission: Boolean
    var needToShowTuto: Boolean

    fun setDefineCarInfoToString()

    // Parses "vehicleId_dismissedDate_numberOfDismiss"
    fun getDefineCarInfoFromString(it: String): DefineCarInfo {
        // Example: "car1_500_2" gives DefineCarInfo("car1", 500, 2). Fewer than three parts throws
        // IndexOutOfBoundsException, and a non-numeric count or date throws NumberFormatException.
        // A vehicleId containing "_" shifts the parts.
        val parts = it.split("_")
        return DefineCarInfo(parts[0], parts[1].toLong(), parts[2].toInt())
    }

    val defineCarDismissInfo: DefineCarInfo
    fun switchVehicle()
    fun logWithAnotherAccount()
    fun logout()

    /**
     * Both counters default to 0, so new info for a vehicle starts with no dismissal.
     */
    data class DefineCarInfo(val vehicleId: String, var dismissedDate: Long = 0, var numberOfDismiss: Int = 0)
}
