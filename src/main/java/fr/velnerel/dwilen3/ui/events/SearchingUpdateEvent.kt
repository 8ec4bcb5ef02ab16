package fr.velnerel.dwilen3.ui.events

enum class SearchingUpdateEvent {
    /**
     * Starting state of eventSearchingUpdate, before any search has run.
     */
    NONE,

    //Searching
    SEARCHING,

    //Update found
    FOUND,

    //Ended with no update
    ENDED_NO_UPDATE,

    //Internal error
    ERROR
}
