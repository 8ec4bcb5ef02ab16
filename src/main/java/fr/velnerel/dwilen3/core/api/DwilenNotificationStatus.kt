package fr.velnerel.dwilen3.core.api

/**
 * Every value needs a branch in DwilenConfigurationProvider.getNotification, whose when is
 * exhaustive.
 */
enum class DwilenNotificationStatus {
    WAITING, // Waiting for a connection
    CONNECTED, // Is connected to DWILEN
    BLUETOOTHDISABLED, // Either waiting for Bluetooth activation
    HIDE // UserManager has selected click on hide mode
}
