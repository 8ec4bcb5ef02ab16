/*
 * Six connection states: four connection phases plus two pairing states.
 */
package fr.velnerel.dwilen4.core.model

enum class Dwilen4ConnectionState {
    STATUS_CONNECTING, STATUS_CONNECTED, STATUS_DISCONNECTING, STATUS_DISCONNECTED, PAIRED, MAGIC_PAIRED
}
