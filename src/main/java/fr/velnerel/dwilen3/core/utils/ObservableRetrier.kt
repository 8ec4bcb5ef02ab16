/*
 * Gives an Observable a bounded retry: after each upstream error it waits 300 ms and resubscribes,
 * until the error numbered retryCount, which is passed downstream.
 */
package fr.velnerel.dwilen3.core.utils

import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.ObservableTransformer
import io.reactivex.rxkotlin.zipWith
import java.util.concurrent.TimeUnit

class ObservableRetrier<T>(val retryCount: Int) : ObservableTransformer<T, T> {
    override fun apply(upstream: Observable<T>): ObservableSource<T> {
        return upstream.retryWhen { err: Observable<Throwable> ->
            Observable.range(0, retryCount).zipWith(err)
                .flatMap {
                    // Errors are zipped with indexes from 0, so retryCount 3 gives two retries,
                    // and retryCount 1 passes the first error straight through.
                    if (it.first == retryCount - 1) {
                        Observable.error(it.second)
                    } else {
                        Observable.timer(300, TimeUnit.MILLISECONDS)
                    }
                }
        }
    }
}
