/*
 * Resubscribes a failing Single after a 300 ms pause, logging each error paired with its index
 * from range(0, retryCount); the error at the last index is passed on, so upstream runs at most
 * retryCount times.
 */
package fr.velnerel.dwilen3bis.core.utils

import fr.velnerel.dwilen3bis.core.log.Logger
import io.reactivex.Flowable
import io.reactivex.Single
import io.reactivex.SingleSource
import io.reactivex.SingleTransformer
import io.reactivex.rxkotlin.zipWith
import java.util.concurrent.TimeUnit

class SingleRetrier<T>(val retryCount: Int) : SingleTransformer<T, T> {
    override fun apply(upstream: Single<T>): SingleSource<T> {
        return upstream.retryWhen { errors ->
            Flowable.range(0, retryCount).zipWith(errors)
                .flatMap {
                    Logger.e(it.second, "got error retrying ${it.first}")
                    // With retryCount 3, errors 0 and 1 are retried and error 2 fails the Single.
                    if (it.first == retryCount - 1) Flowable.error(it.second)
                    else Flowable.timer(300, TimeUnit.MILLISECONDS)
                }
        }
    }
}
