/*
 * Holds the intent action and extra key shared by the notification sender and receiver.
 */
package fr.velnerel.commondwilenlib.lib.notifications

object NotificationConst {
    internal const val KEY_TYPE: String = "KEY_TYPE"

    internal const val ACTION_DWILEN_LIBS_COMMUNICATION: String = ".ACTION_DWILEN_LIBS_COMMUNICATION"
}
