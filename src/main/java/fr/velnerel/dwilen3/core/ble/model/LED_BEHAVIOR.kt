/*
 * Two LED behaviour modes, STANDARD and DISCRET, with no further data or logic.
 */
package fr.velnerel.dwilen3.core.ble.model

enum class LED_BEHAVIOR {
    STANDARD, DISCRET
}
