/*
 * Declares a settings contract of nullable strings, Long timestamps, Boolean flags and an Int,
 * plus account and vehicle actions. Its only concrete logic rebuilds a DefineCarInfo from an
 * underscore-joined string, and implementations supply everything else.
 */
package fr.velnerel.dwilen3bis.ui.interfaces

interface IPreferencesUtils {
    var token: String?
    var refreshToken: String?

    var loginMail: String?
    var login: String?

    var nextLastFeedUpdate: Long
    var actualLastFeedUpdate: Long

    var vehicleId: String?

    var dwilen3Notification: Boolean
    var dwilenNotification: Boolean

    var showIntro: Boolean

    var lastTiltNotifSendDate: Long

    var firstTimeCameraPermission: Boolean

    var last_app_sleeping_event_datetime: Long

    var dataPrivacyAccepted: Boolean

    var needToShowTuto: Boolean

    var lastDwilenTypeSelected: Int

    var lastConnectionDate: Long

    var firstConnectionDate: Long

    fun logWithAnotherAccount()

    fun setDefineCarInfoToString()

    fun switchVehicle()

    fun logout()

    var dateLastUpdate: Long

    var needToUseWIFIDismissDate: Long

    var target: String

    var shouldShowBluetoothOff: Boolean

    var isCGUAccepted: Boolean

    var lastWizardUnexpectedBeaconSent: Long

    var shouldShowDwilen3Setup: Boolean

    var startedByLocationDatetime: Long

    var lastMonthlyRecapDismissed: String?

    var forceTripsSyncDismissDate: Long

    var syncFailedDismissDate: Long

    var lastAppIsAliveCheck: Long

    /**
     * Only vehicleId is required, and the dismiss date and dismiss count start at zero when
     * omitted.
     */
    data class DefineCarInfo(
        val vehicleId: String,
        var dismissedDate: Long = 0,
        var numberOfDismiss: Int = 0
    )

    /**
     * Splits on "_" and reads the first three parts, so "abc_1700_3" gives vehicleId "abc",
     * dismissedDate 1700 and numberOfDismiss 3. Extra parts are ignored, while fewer than three or
     * a non-numeric part throws.
     */
    fun getDefineCarInfoFromString(it: String): DefineCarInfo {
        val infoList = it.split("_")

        return DefineCarInfo(
            vehicleId = infoList[0],
            dismissedDate = infoList[1].toLong(),
            numberOfDismiss = infoList[2].toInt()
        )
    }

    var defineCarDismissedInfo: Set<String>
    val defineCarDismissInfo: DefineCarInfo
}
