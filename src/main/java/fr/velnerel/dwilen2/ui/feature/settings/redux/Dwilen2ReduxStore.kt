package fr.velnerel.dwilen2.ui.feature.settings.redux

import java.util.concurrent.CopyOnWriteArrayList

/**
 * Each dispatched action runs through the reducers in order; every subscriber then gets the new
 * state. A new subscriber gets the current state at once.
 */
open class Dwilen2ReduxStore<S>(
    initialState: S,
    private val reducers: List<(S, Action) -> S>
) : Store<S> {

    private var state: S = initialState
    private val subscriptions = CopyOnWriteArrayList<(S) -> Unit>()

    override fun dispatch(action: Action) {
        val newState = synchronized(this) {
            state = reducers.fold(state) { s, reducer -> reducer(s, action) }
            state
        }
        subscriptions.forEach { it(newState) }
    }

    override fun subscribe(subscription: (S) -> Unit) {
        subscriptions.add(subscription)
        subscription(state)
    }

    override fun unsubscribe(subscribe: (S) -> Unit) {
        subscriptions.remove(subscribe)
    }
}
