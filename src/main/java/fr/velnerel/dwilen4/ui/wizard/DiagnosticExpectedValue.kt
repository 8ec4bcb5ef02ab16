package fr.velnerel.dwilen4.ui.wizard

/**
 * Target values a device setting or check must match for the user to count as ok.
 */
internal object DiagnosticExpectedValue {
    /**
     * Tells if the bluetooth setting is supposed to be activated
     * or not for the user to be considered as ok
     */
    const val BLUETOOTH_CONNECTION_EXPECTED_VALUE = true

    const val INCOGNITO_MODE_SETTING_EXPECTED_VALUE = true//true if incognito mode is expected for the device

    const val AUTO_SYNC_SETTING_EXPECTED_VALUE = true//meaning that the setting should always be true

    const val DEVICE_UP_TO_DATE_EXPECTED_VALUE = true//meaning that the last update is the last one available

    const val GPS_CONNECTION_EXPECTED_VALUE = true//true when we expect the user to have
    //environment and gps activated at all time

    const val INTERNET_CONNECTION_EXPECTED_VALUE = true

    const val APP_UP_TO_DATE_EXPECTED_VALUE = true//meaning that the last update is the last one available

    /**
     * Plain text, not a boolean expression. Kotlin does not evaluate it, so whatever reads it must
     * interpret it as text.
     */
    const val BATTERY_LEVEL_OK_EXPECTED_VALUE =
        "MEDIUM || HIGH"//string equals to "MEDIUM || HIGH" at levels that are ok for the app to use

    const val DEVICE_NOT_LOCK_EXPECTED_VALUE = true//the device is expected not to be locked

    /**
     * Text with a leading space, not a number. It is kept verbatim for whatever compares or shows
     * it.
     */
    const val DEVICE_TRIP_TO_DL_NOT_TOO_HIGH_EXPECTED_VALUE =
        " <10"

    const val ACCESS_FINE_PERMISSION_EXPECTED_VALUE = true//if user should authorize fine location
    //access for the app to function as expected

    const val ACCESS_BACKGROUND_LOCATION_PERMISSION_EXPECTED_VALUE = true//if user should authorize background access
    //of location for the app to function as expected

    const val BATTERY_OPTIMIZATION_PERMISSION_EXPECTED_VALUE = true//if user should authorize battery optimization access
    //for the app to function as expected

    const val ACTIVITY_RECOGNITION_PERMISSION_EXPECTED_VALUE = true//if user should authorize activity recognition
    //for the app to function as expected

}
