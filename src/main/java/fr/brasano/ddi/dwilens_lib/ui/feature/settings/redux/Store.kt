package fr.brasano.ddi.dwilens_lib.ui.feature.settings.redux

/**
 * The state type is generic, but dispatch takes any Action, so every store accepts the same action
 * types.
 */
interface Store<State> {

    /**
     * Dispatch an action to change the state
     * @param action the action to dispatch
     */
    fun dispatch(action: Action)

    /**
     * Subscribes to state changes
     * @param subscription the subscription that will be executed with the new state when it changes
     */
    fun subscribe(subscription: (State) -> Unit)

    /**
     * Unsubscribes a subscription from state changes
     * @param subscribe the subscription that we want to unsubscribe
     */
    fun unsubscribe(subscribe: (State) -> Unit)
}
