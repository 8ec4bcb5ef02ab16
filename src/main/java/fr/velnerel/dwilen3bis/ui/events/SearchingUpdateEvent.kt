/*
 * Search states carried by eventSearchingUpdate, which starts at NONE.
 */
package fr.velnerel.dwilen3bis.ui.events

enum class SearchingUpdateEvent {
    NONE,
    SEARCHING,
    FOUND,
    ENDED_NO_UPDATE,
    ERROR
}
