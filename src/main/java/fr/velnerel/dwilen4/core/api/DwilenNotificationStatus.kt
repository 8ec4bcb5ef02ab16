/*
 * Connection states that getNotification turns into notifications; WAITING and HIDE share one.
 */
package fr.velnerel.dwilen4.core.api

enum class DwilenNotificationStatus { WAITING, CONNECTED, BLUETOOTHDISABLED, HIDE }
