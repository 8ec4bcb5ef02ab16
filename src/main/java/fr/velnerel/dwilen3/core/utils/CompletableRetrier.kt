/*
 * Retries a failing Completable, pausing 300 ms before each resubscription, until retryCount
 * errors have been seen.
 */
package fr.velnerel.dwilen3.core.utils

import io.reactivex.Completable
import io.reactivex.CompletableSource
import io.reactivex.CompletableTransformer
import io.reactivex.Flowable
import io.reactivex.rxkotlin.zipWith
import java.util.concurrent.TimeUnit

class CompletableRetrier(val retryCount: Int) : CompletableTransformer {

    override fun apply(upstream: Completable): CompletableSource = upstream.retryWhen { errors ->
        Flowable.range(0, retryCount).zipWith(errors)
            .flatMap { error ->
                if (error.first != retryCount - 1) {
                    // With retryCount 3, errors 0 and 1 resubscribe after the timer and error 2 is
                    // rethrown, giving three attempts in all.
                    Flowable.timer(300, TimeUnit.MILLISECONDS)
                } else {
                    Flowable.error<Long>(error.second)
                }
            }

    }
}
