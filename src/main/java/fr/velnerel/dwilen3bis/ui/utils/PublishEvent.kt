/*
 * Wraps an RxJava PublishSubject so callers push values with set, terminate it with onError and
 * subscribe through obs.
 */
package fr.velnerel.dwilen3bis.ui.utils

import io.reactivex.subjects.PublishSubject

open class PublishEvent<T : Any>(defaultValue: T? = null) {

    private val subject = PublishSubject.create<T>().apply { defaultValue?.let { onNext(it) } }

    val obs: PublishSubject<T> get() = subject

    fun set(t: T) {
        subject.onNext(t)
    }

    fun onError(throwable: Throwable) {
        subject.onError(throwable)
    }
}
