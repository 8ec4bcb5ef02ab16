/*
 * Retries a failing Flowable, waiting 300 ms before each resubscription, and emits the error
 * downstream on the last allowed attempt.
 */
package fr.velnerel.dwilen4.core.utils

import io.reactivex.Flowable
import io.reactivex.FlowableTransformer
import io.reactivex.rxkotlin.zipWith

import java.util.concurrent.TimeUnit

import org.reactivestreams.Publisher

class FlowableRetrier<T>(val retryCount: Int) : FlowableTransformer<T, T> {
    override fun apply(upstream: Flowable<T>): Publisher<T> {
        return upstream.retryWhen { errors ->
            Flowable.range(0, retryCount).zipWith(errors).flatMap {
                // The zip index counts errors from 0, so upstream is subscribed at most retryCount
                // times, for example 3 subscriptions when retryCount is 3.
                if (it.first == retryCount - 1) {
                    Flowable.error(it.second)
                } else {
                    Flowable.timer(300, TimeUnit.MILLISECONDS)
                }
            }
        }
    }
}
