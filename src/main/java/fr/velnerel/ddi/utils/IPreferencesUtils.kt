/*
 * Declares the persisted settings an implementation must expose: auth tokens, notification and
 * onboarding flags, identifiers and update-check timestamps, plus a logout operation.
 */
package fr.velnerel.ddi.utils

interface IPreferencesUtils {
    var refreshToken: String?
    var token: String?
    var dwilenNotification: Boolean
    var dwilen3Notification: Boolean
    var dwilen4Notification: Boolean
    /**
     * Read-only to callers; implementations decide how it is computed.
     */
    val isLogged: Boolean
    var showSlideware: Boolean
    var showWarning: Boolean
    var carId: String?
    var appId: String?
    var instanceId: String?
    var panelId: String?
    var dateLastUpdate: Long
    var lastUpdateCheck: Long
    var lastUpdateNextTimeVersion: String?
    var showIntro: Boolean
    var isCGUAccepted: Boolean
    var login: String?
    fun logout()
    var target: String?
    var firstTimeCameraPermission: Boolean
    var isAnalyticsAccepted: Boolean
}
