package fr.velnerel.dwilen4.core.utils

import io.reactivex.Flowable
import io.reactivex.FlowableTransformer
import io.reactivex.Observable
import io.reactivex.ObservableTransformer
import io.reactivex.Observer
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Action
import io.reactivex.functions.Consumer
import org.reactivestreams.Subscriber
import org.reactivestreams.Subscription

/**
 * ObservableTransformer can be use for share using [Observable.share] but remembering the last item and retransmitting on new subscription.
 */
class ReplayingUnfinalizedShare<T> private constructor(): ObservableTransformer<T, T>, FlowableTransformer<T, T> {

    companion object {
        /**
         * One shared instance works for every T because apply keeps all state in a new LastSeen
         * per call.
         */
        private val INSTANCE = ReplayingUnfinalizedShare<Any>()

        @Suppress("UNCHECKED_CAST")
        fun <T> instance(): ReplayingUnfinalizedShare<T> = INSTANCE as ReplayingUnfinalizedShare<T>
    }

    override fun apply(upstream: Observable<T>): Observable<T> {
        val lastSeen = LastSeen<T>()
        // share() ref-counts the upstream. doFinally clears the cached value when the last
        // subscriber leaves or upstream terminates, so a later subscriber never gets a stale item.
        val shared = upstream.doFinally(lastSeen).doOnNext(lastSeen).share()
        return LastSeenObservable(shared, lastSeen)
    }

    override fun apply(upstream: Flowable<T>): Flowable<T> {
        val lastSeen = LastSeen<T>()
        val shared = upstream.doFinally(lastSeen).doOnNext(lastSeen).share()
        return LastSeenFlowable(shared, lastSeen)
    }

    class LastSeen<T> : Consumer<T>, Action {

        /**
         * Written on the upstream thread and read on whichever thread subscribes.
         */
        @Volatile
        var value: T? = null

        override fun accept(latest: T) {
            value = latest
        }

        override fun run() {
            value = null
        }
    }

    private class LastSeenObservable<T>(
        private val upstream: Observable<T>,
        private val lastSeen: LastSeen<T>
    ) : Observable<T>() {

        override fun subscribeActual(observer: Observer<in T>) {
            upstream.subscribe(LastSeenObserver(observer, lastSeen))
        }
    }

    private class LastSeenObserver<T>(
        private val downstream: Observer<in T>,
        private val lastSeen: LastSeen<T>
    ) : Observer<T> {

        override fun onSubscribe(d: Disposable) {
            downstream.onSubscribe(d)
            // Replays the cached item right after onSubscribe and before any live items.
            lastSeen.value?.let {value ->
                downstream.onNext(value)
            }
        }

        override fun onNext(value: T & Any) {
            downstream.onNext(value)
        }

        override fun onError(e: Throwable) {
            downstream.onError(e)
        }

        override fun onComplete() {
            downstream.onComplete()
        }
    }

    private class LastSeenFlowable<T>(
        private val upstream: Flowable<T>,
        private val lastSeen: LastSeen<T>
    ) : Flowable<T>() {

        override fun subscribeActual(subscriber: Subscriber<in T>) {
            upstream.subscribe(LastSeenSubscriber(subscriber, lastSeen))
        }
    }

    private class LastSeenSubscriber<T>(
        private val downstream: Subscriber<in T>,
        private val lastSeen: LastSeen<T>
    ): Subscriber<T>, Subscription {

        private var subscription: Subscription? = null


        override fun onSubscribe(subscription: Subscription) {
            this.subscription = subscription
            downstream.onSubscribe(this)
        }

        private var first = true

        /**
         * The cached item uses up one unit of the first request. request(1) delivers only the
         * cache, and request(5) delivers the cache and asks upstream for 4. Long.MAX_VALUE means
         * unbounded, so it is not decremented.
         */
        override fun request(n: Long) {
            var n = n
            if (n == 0L) {
                return
            }
            if (first) {
                first = false
                val value = lastSeen.value
                if (value != null) {
                    downstream.onNext(value)
                    if (n != java.lang.Long.MAX_VALUE) {
                        if (--n == 0L) {
                            return
                        }
                    }
                }
            }
            subscription?.request(n)
        }

        override fun cancel() {
            subscription?.cancel()
        }

        override fun onNext(value: T) {
            downstream.onNext(value)
        }

        override fun onError(t: Throwable) {
            downstream.onError(t)
        }

        override fun onComplete() {
            downstream.onComplete()
        }

    }

}
