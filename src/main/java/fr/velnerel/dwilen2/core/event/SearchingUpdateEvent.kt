/*
 * Sealed states of a firmware update search, published through eventSearchingUpdate, where the
 * states that carry data hold the firmware name.
 */
package fr.velnerel.dwilen2.core.event

sealed class SearchingUpdateEvent {
    object None : SearchingUpdateEvent()
    object Searching : SearchingUpdateEvent()
    data class InDownload(val firmwareName: String) : SearchingUpdateEvent()
    data class Found(val firmwareName: String) : SearchingUpdateEvent()
    data class InstallFinish(val firmwareName: String) : SearchingUpdateEvent()
    object EndedNoUpdate : SearchingUpdateEvent()
    object Error : SearchingUpdateEvent()
}
