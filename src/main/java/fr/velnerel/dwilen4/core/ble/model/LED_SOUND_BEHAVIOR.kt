/*
 * Integer codes for LED and sound behavior, running from NOTHING (0) to ALL (3).
 */
package fr.velnerel.dwilen4.core.ble.model

enum class LED_SOUND_BEHAVIOR(val value: Int) {
    NOTHING(0),
    LED(1),
    SOUND(2),
    ALL(3)
}
