package fr.velnerel.dwilen3bis.core.utils

import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.ObservableTransformer
import io.reactivex.rxkotlin.zipWith
import java.util.concurrent.TimeUnit

/**
 * Resubscribes upstream at most retryCount times in total, with a 300 ms pause before each retry.
 * For example, retryCount 2 allows one retry and surfaces the second error. A non-positive count
 * re-emits no error.
 */
class ObservableRetrier<T>(val retryCount: Int) : ObservableTransformer<T, T> {
    override fun apply(upstream: Observable<T>): ObservableSource<T> {

        return upstream.retryWhen { errors: Observable<Throwable> ->
            Observable
                .range(0, retryCount) // Create a duplicate of the errors stream, but (0, retryCount - 1)
                .zipWith(errors) // Join to the errors stream to create pairs
                .flatMap {
                    if (it.first == retryCount - 1) { // Check if we are at the last one ... if so, we should surface the error
                        Observable.error(it.second)
                    } else
                        Observable.timer(300, TimeUnit.MILLISECONDS) // else we try again
                }
        }
    }
}
