/*
 * Lists the three connection phases: disconnected, discovering services and connected.
 */
package fr.velnerel.dwilen3bis.core.status

enum class ConnectionStatus {
    DISCONNECTED,
    DISCOVERING_SERVICE,
    CONNECTED
}
