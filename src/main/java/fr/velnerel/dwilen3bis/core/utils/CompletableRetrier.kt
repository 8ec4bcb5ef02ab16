/*
 * Completable transformer that retries after each error with a 300 ms delay and passes on the
 * error at the retryCount-th failure.
 */
package fr.velnerel.dwilen3bis.core.utils

import io.reactivex.Completable
import io.reactivex.CompletableSource
import io.reactivex.CompletableTransformer
import io.reactivex.Flowable
import io.reactivex.rxkotlin.zipWith
import java.util.concurrent.TimeUnit

class CompletableRetrier(val retryCount: Int) : CompletableTransformer {

    override fun apply(upstream: Completable): CompletableSource {
        return upstream.retryWhen {
            // For example, with retryCount 3, errors 0 and 1 each wait 300 ms and resubscribe, and
            // error 2 is emitted, so there are at most three attempts.
            Flowable.range(0, retryCount).zipWith(it).flatMap { pair ->
                if (pair.first == retryCount - 1) Flowable.error(pair.second) else Flowable.timer(
                    300,
                    TimeUnit.MILLISECONDS
                )
            }
        }
    }
}
