/*
 * Gives a Flowable a bounded retry: after each upstream error it waits 300 ms and resubscribes,
 * until the error numbered retryCount, which is passed downstream.
 */
package fr.velnerel.dwilen3.core.utils

import io.reactivex.Flowable
import io.reactivex.FlowableTransformer
import io.reactivex.rxkotlin.zipWith
import org.reactivestreams.Publisher
import java.util.concurrent.TimeUnit

class FlowableRetrier<T>(val retryCount: Int) : FlowableTransformer<T, T> {
    override fun apply(upstream: Flowable<T>): Publisher<T> {
        return upstream.retryWhen { err: Flowable<Throwable> ->
            Flowable.range(0, retryCount).zipWith(err)
                .flatMap {
                    // Errors are zipped with indexes from 0, so retryCount 3 gives two retries and
                    // the third error surfaces.
                    if (it.first == retryCount - 1) {
                        Flowable.error(it.second)
                    } else {
                        Flowable.timer(300, TimeUnit.MILLISECONDS)
                    }
                }
        }
    }
}
