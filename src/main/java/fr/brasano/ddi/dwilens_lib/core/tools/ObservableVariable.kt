/*
 * Holds a value and pushes each assignment, even an unchanged one, to a BehaviorSubject. New
 * subscribers therefore first receive the latest value.
 */
package fr.brasano.ddi.dwilens_lib.core.tools

import io.reactivex.subjects.BehaviorSubject

class ObservableVariable<T : Any>(defaultValue: T) {

    var value: T = defaultValue
        set(value) {
            field = value
            observable.onNext(value)
        }

    val observable: BehaviorSubject<T> = BehaviorSubject.createDefault<T>(defaultValue)
}
