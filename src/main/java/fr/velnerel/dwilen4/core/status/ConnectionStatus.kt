package fr.velnerel.dwilen4.core.status

/**
 * Statut de la connexion Dwilen
 */
enum class ConnectionStatus {
    /**
     * Declared first, so its ordinal is 0 and it sorts before CONNECTED.
     */
    DISCONNECTED,
    CONNECTED
}
