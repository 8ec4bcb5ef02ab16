package fr.velnerel.ddi.event

/**
 * State of the data refresh, relayed by Events.eventQueryRefresh.
 */
enum class QueryStatus {
    STARTED, FINISHED
}
