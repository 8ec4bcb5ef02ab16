/*
 * Closed set of connection states (connected, waiting for Bluetooth, disconnected), each carrying
 * its last refresh time.
 */
package fr.velnerel.dwilen4.core.model

import java.util.Date

sealed class NotificationType {

    data class ConnectedNotification(val lastRefresh: Date) : NotificationType()
    data class WaitingBluetoothNotification(val lastRefresh: Date) : NotificationType()
    data class DisconnectedNotification(val lastRefresh: Date) : NotificationType()
}
