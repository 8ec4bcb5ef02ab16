package fr.velnerel.dwilen3bis.core.utils

import io.reactivex.Flowable
import io.reactivex.FlowableTransformer
import io.reactivex.rxkotlin.zipWith
import java.util.concurrent.TimeUnit
import org.reactivestreams.Publisher

/**
 * Runs upstream at most retryCount times, waiting 300 ms between attempts. For example, retryCount
 * 3 gives the first try plus two retries, then the third error propagates. With retryCount 0 or
 * less the range is empty and no error is re-emitted.
 */
class FlowableRetrier<T>(val retryCount: Int) : FlowableTransformer<T, T> {

    override fun apply(upstream: Flowable<T>): Publisher<T> {
        return upstream.retryWhen { errors: Flowable<Throwable> ->
            Flowable
                .range(0, retryCount) // Create a duplicate of the errors stream, but (0, retryCount - 1)
                .zipWith(errors) // Join to the errors stream to create pairs
                .flatMap {
                    if (it.first == retryCount - 1) { // Check if we are at the last one ... if so, we should surface the error
                        Flowable.error(it.second)
                    } else
                        Flowable.timer(300, TimeUnit.MILLISECONDS) // else we try again
                }
        }
    }
}
