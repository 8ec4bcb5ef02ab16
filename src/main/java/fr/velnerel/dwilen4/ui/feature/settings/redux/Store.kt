/*
 * Contract for a store that takes Actions through dispatch and registers or removes (State) ->
 * Unit listeners.
 */
package fr.velnerel.dwilen4.ui.feature.settings.redux

interface Store<State> {
    fun dispatch(action: Action)
    fun subscribe(subscription: (State) -> Unit)
    fun unsubscribe(subscribe: (State) -> Unit)
}
