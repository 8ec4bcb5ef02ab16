/*
 * Two LED modes, STANDARD and DISCRET, carrying no data.
 */
package fr.velnerel.dwilen3bis.core.ble.model

enum class LED_BEHAVIOR {
    STANDARD, DISCRET
}
