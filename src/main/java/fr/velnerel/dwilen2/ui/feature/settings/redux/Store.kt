package fr.velnerel.dwilen2.ui.feature.settings.redux

/**
 * Lambdas compare by identity, so unsubscribe needs the same instance passed to subscribe.
 */
interface Store<State> {
    /**
     * Dispatches an [action] to trigger a state transition
     */
    fun dispatch(action: Action)

    /**
     * Subscribes to store changes and receive notifications via [subscription]
     */
    fun subscribe(subscription: (State) -> Unit)

    /**
     * Unsubscribes from store changes
     */
    fun unsubscribe(subscribe: (State) -> Unit)

}
