/*
 * Three connection states, running from disconnected through service discovery to connected.
 */
package fr.velnerel.dwilen3.core.status

enum class ConnectionStatus {
    DISCONNECTED,
    DISCOVERING_SERVICE,
    CONNECTED
}
