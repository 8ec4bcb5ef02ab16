package fr.velnerel.dwilen3.core.utils

import io.reactivex.Flowable
import io.reactivex.Single
import io.reactivex.SingleSource
import io.reactivex.SingleTransformer
import io.reactivex.rxkotlin.zipWith
import java.util.concurrent.TimeUnit

/**
 * Same policy as FlowableRetrier: retryCount subscriptions in total, 300 ms apart, and the last
 * error is rethrown.
 */
class SingleRetrier<T>(val retryCount: Int) : SingleTransformer<T, T> {
    override fun apply(upstream: Single<T>): SingleSource<T> {
        return upstream.retryWhen { err: Flowable<Throwable> ->
            Flowable.range(0, retryCount).zipWith(err)
                .flatMap {
                    if (it.first == retryCount - 1) {
                        Flowable.error(it.second)
                    } else {
                        Flowable.timer(300, TimeUnit.MILLISECONDS)
                    }
                }
        }
    }
}
