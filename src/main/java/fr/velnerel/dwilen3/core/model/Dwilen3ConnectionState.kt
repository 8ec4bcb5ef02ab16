/*
 * Four constants, whose ordinals follow declaration order, starting at zero.
 */
package fr.velnerel.dwilen3.core.model

enum class Dwilen3ConnectionState {
    STATUS_CONNECTING,
    STATUS_CONNECTED,
    STATUS_DISCONNECTING,
    STATUS_DISCONNECTED,
}
