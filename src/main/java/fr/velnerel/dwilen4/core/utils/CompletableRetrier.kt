/*
 * Retries a failing Completable with a 300 ms pause before each new subscription, and passes the
 * error on once all attempts are used.
 */
package fr.velnerel.dwilen4.core.utils

import io.reactivex.Completable
import io.reactivex.CompletableSource
import io.reactivex.CompletableTransformer
import io.reactivex.Flowable
import io.reactivex.rxkotlin.zipWith

import java.util.concurrent.TimeUnit

class CompletableRetrier( val retryCount: Int): CompletableTransformer {

    override fun apply(upstream: Completable): CompletableSource {
        return upstream.retryWhen { errors ->
            Flowable.range(0, retryCount).zipWith(errors).flatMap {
                // Example: with retryCount 3, errors 0 and 1 each wait 300 ms and resubscribe, and
                // error 2 is rethrown; with retryCount 1 the first error is rethrown at once.
                if (it.first == retryCount - 1) {
                    Flowable.error(it.second)
                } else {
                    Flowable.timer(300, TimeUnit.MILLISECONDS)
                }
            }
        }
    }
}
