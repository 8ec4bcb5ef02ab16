package fr.velnerel.dwilen3.ui.interfaces

interface IPreferencesUtils {

    /**
     * Each entry uses the underscore format read by getDefineCarInfoFromString.
     */
    var defineCarDismissedInfo: Set<String>

    val defineCarDismissInfo : DefineCarInfo

    /**
     * Format attendu : vehicleId_dismissedDate_numberOfDismiss
     */
    fun getDefineCarInfoFromString(it: String) : DefineCarInfo {

        // For "abc_1000_2" the result is vehicleId "abc", dismissedDate 1000 and numberOfDismiss
        // 2. An underscore inside the id shifts the fields. Fewer than three parts throws
        // IndexOutOfBoundsException, and a non-numeric field throws NumberFormatException.
        val splitList = it.split("_")

        return DefineCarInfo(
            splitList[0],
            splitList[1].toLong(),
            splitList[2].toInt(),
        )
    }

    fun setDefineCarInfoToString()

    /**
     * défini si le popin BT a déjà été validé ou non
     */
    var shouldShowBluetoothOff: Boolean

    var lastDwilenTypeSelected: Int

    /**
     * Défini si l'application peut envoyer des notifications push
     */
    var dwilenNotification: Boolean

    var lastConnectionDate: Long

    var firstConnectionDate: Long

    var dateLastUpdate: Long
    var lastMonthlyRecapDismissed: String?

    var dwilen3Notification: Boolean

    var needToShowTuto: Boolean

    var showIntro: Boolean

    /**
     * Token de l'utilisateur
     */
    var token: String?

    var refreshToken: String?

    var target: String

    /**
     * Mail de l'utilisateur
     */
    var loginMail: String?

    /**
     * Nom de l'utilisateur
     */
    var login: String?

    var vehicleId: String?

    var shouldShowDwilen3Setup: Boolean

    var needToUseWIFIDismissDate: Long

    var forceTripsSyncDismissDate: Long
    var actualLastFeedUpdate: Long
    var nextLastFeedUpdate: Long
    var lastTiltNotifSendDate: Long
    var lastWizardUnexpectedBeaconSent: Long
    var firstTimeCameraPermission: Boolean

    var syncFailedDismissDate: Long

    var startedByLocationDatetime: Long

    var last_app_sleeping_event_datetime: Long

    var lastAppIsAliveCheck: Long

    var dataPrivacyAccepted: Boolean

    /**
     * Défini si l'utilisateur à accepter les conditions générales d'utilisations (Authentification et Connexion)
     */
    var isCGUAccepted: Boolean


    /**
     * Procédure de déconnection
     */
    fun logout()

    fun switchVehicle()

    fun logWithAnotherAccount()

    /**
     * The dismissal date and count start at zero and can be updated in place.
     */
    data class DefineCarInfo(
        val vehicleId : String,
        var dismissedDate: Long = 0L,
        var numberOfDismiss: Int = 0
    )
}
