package fr.velnerel.dwilen4.ui.feature.settings.view

/**
 * Only one status holds at a time, so incognito or tilted replaces connected.
 */
enum class Dwilen4SettingsConnectionState {
    /**
     * Dwilen4 is connected
     */
    STATUS_CONNECTED,

    /**
     * Dwilen4 not connected
     */
    STATUS_DISCONNECTED,

    /**
     * Dwilen4 disconnected Bluetooth turned off
     */
    STATUS_DISCONNECTED_NO_BLUETOOTH,

    /**
     * User is in incognito
     */
    STATUS_INCOGNITO,

    /**
     * Dwilen4 is tilted
     */
    STATUS_TILTED
}
