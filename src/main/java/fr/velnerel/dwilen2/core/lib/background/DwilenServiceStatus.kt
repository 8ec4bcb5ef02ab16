/*
 * Lists the connection and pairing states the background service can report.
 */
package fr.velnerel.dwilen2.core.lib.background

/**
 * Background service status
 */
enum class DwilenServiceStatus {
    CONNECTING,
    CONNECTED,
    BONDING,
    PAIRING_REQUEST,
    DISCOVERED,
    TIMEOUT,
    DISCONNECTED
}
