/*
 * Sealed set of nine events, so an exhaustive when must handle each of them. Only UpdateFound,
 * UpdateInProgress and UpdateError carry data, and UpdateError's Throwable may be null.
 */
package fr.velnerel.dwilen4.ui.feature.settings.view

sealed class SearchingUpdateEvent {
    object Idle : SearchingUpdateEvent()
    object SearchingForUpdate : SearchingUpdateEvent()
    object NoUpdateFound : SearchingUpdateEvent()
    data class UpdateFound(val version: String) : SearchingUpdateEvent()
    object UpdateStarted : SearchingUpdateEvent()
    data class UpdateInProgress(val progress: Int) : SearchingUpdateEvent()
    object WaitForACK : SearchingUpdateEvent()
    object UpdateComplete : SearchingUpdateEvent()
    data class UpdateError(val error: Throwable?) : SearchingUpdateEvent()
}
