/*
 * Names the five event kinds that EventsBeaconObject stores in its type field.
 */
package fr.velnerel.commondwilenlib.lib.model

enum class EventType {
    LOCK, UNLOCK, LUMINO, GESTURE, CALL
}
