package fr.velnerel.dwilen4.ui.interfaces

/**
 * Library preferences, implemented by [fr.velnerel.dwilen4.core.utils.PreferencesUtils].
 */
interface IPreferencesUtils {
    var target: String
    var isDwilen4OnAccountSingle: Boolean
    var isAuthorizationWizardInstallFinishFirstInit: Boolean
    var lastTiltNotifSendDate: Long
    var startedByLocationDatetime: Long
    var last_app_sleeping_event_datetime: Long
    var token: String?
    var refreshToken: String?
    var login: String?
    var loginMail: String?
    var vehicleId: String?
    var showIntro: Boolean
    var dateLastUpdate: Long
    var firstTimeCameraPermission: Boolean
    var dwilen3Notification: Boolean
    var dwilenNotification: Boolean
    var lastDwilenTypeSelected: Int
    var nextLastFeedUpdate: Long
    var actualLastFeedUpdate: Long
    var lastConnectionDate: Long
    var phoneConfigReadyForDiag: Boolean
    var shouldShowBluetoothOff: Boolean
    var shouldShowDwilen3Setup: Boolean
    var needToUseWIFIDismissDate: Long
    var syncFailedDismissDate: Long
    var lastMonthlyRecapDismissed: String?
    var firstConnectionDate: Long
    var dataPrivacyAccepted: Boolean
    var isCGUAccepted: Boolean
    var needToShowTuto: Boolean
    var defineCarDismissedInfo: MutableSet<String>
    var forceTripsSyncDismissDate: Long
    var getLastDataSize: Long
    var getLastCacheSize: Long
    var getLastAppSize: Long
    val defineCarDismissInfo: DefineCarInfo
    fun logWithAnotherAccount()
    fun logout()
    fun switchVehicle()
    fun setDefineCarInfoToString()

    /**
     * Format attendu : vehicleId_dismissedDate_numberOfDismiss
     */
    fun String.getDefineCarInfoFromString(): DefineCarInfo {
        val splitList = split("_")
        return DefineCarInfo(splitList[0], splitList[1].toLong(), splitList[2].toInt())
    }

    /**
     * Dismissal of the "define car" info for a vehicle; date and count start at zero.
     */
    data class DefineCarInfo(
        val vehicleId: String,
        var dismissedDate: Long = 0L,
        var numberOfDismiss: Int = 0
    )
}
