/*
 * States a foreground notification can show; the configuration provider renders WAITING and HIDE
 * the same way.
 */
package fr.velnerel.dwilen3bis.core.api

enum class DwilenNotificationStatus {
    WAITING,
    CONNECTED,
    BLUETOOTHDISABLED,
    HIDE
}
