/*
 * Shared numeric and string identifiers for the library's intents, notifications and stored keys.
 */
package fr.brasano.ddi.dwilens_lib.core.helper

object Constants {

    /**
     * Only used to build DEFAULT_CHANNEL_ID.
     */
    private val PACKAGE_NAME = "fr.brasano.ddi.dwilens_lib"

    @JvmStatic
    val TRANSITION_INTENT_SERVICE_PI_CODE: Int = 100

    @JvmStatic
    val FOREGROUND_SERVICE_NOTIFICATION_ID: Int = 200

    /**
     * Resolves to "fr.brasano.ddi.dwilens_lib.DEFAULT_CHANNEL_ID".
     */
    @JvmStatic
    val DEFAULT_CHANNEL_ID = "$PACKAGE_NAME.DEFAULT_CHANNEL_ID"

    const val KEY_COMKEY_UUID = "KEY_COMKEY_UUID"
}
