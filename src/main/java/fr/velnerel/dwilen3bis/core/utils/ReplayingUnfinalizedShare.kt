/*
 * Shares one upstream connection among subscribers while remembering the latest item seen during
 * that connection, so a late subscriber first gets that item before live ones. apply taps the
 * upstream with a LastSeen holder, which records each item and clears on termination or disposal,
 * then multicasts it with share. The returned wrapper hands each new subscriber a LastSeenObserver
 * or LastSeenSubscriber that replays the held item. The Flowable path replays it only once the
 * subscriber requests demand.
 */
package fr.velnerel.dwilen3bis.core.utils

import io.reactivex.Flowable
import io.reactivex.FlowableTransformer
import io.reactivex.Observable
import io.reactivex.ObservableTransformer
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Action
import io.reactivex.functions.Consumer

/**
 * A Transformer operator that will return a multicasting Flowable/Observable emitting only items
 * emitted between the connection and the disconnection. If there was such an item had been emitted
 * before the subscription, a non-complete fake emitting this item will be emitted as first.
 */
class ReplayingUnfinalizedShare<T> : ObservableTransformer<T, T>, FlowableTransformer<T, T> {

    class LastSeen<T> : Consumer<T>, Action {

        /**
         * Volatile because the upstream thread writes it while subscribing threads read it; null
         * means nothing is held.
         */
        @Volatile
        var value: T? = null

        @Throws(Exception::class)
        override fun accept(latest: T) {
            this.value = latest
        }

        /**
         * Runs from doFinally when the shared connection ends or is cancelled, so a later
         * connection never replays an item from an earlier one.
         */
        override fun run() {
            this.value = null
        }
    }

    private class LastSeenObservable<T>(private val upstream: Observable<T>, private val lastSeen: LastSeen<T>) : Observable<T>() {

        override fun subscribeActual(observer: io.reactivex.Observer<in T>) {
            upstream.subscribe(LastSeenObserver<T>(observer, lastSeen))
        }

    }

    private class LastSeenFlowable<T>(private val upstream: Flowable<T>, private val lastSeen: LastSeen<T>) : Flowable<T>() {

        override fun subscribeActual(subscriber: org.reactivestreams.Subscriber<in T>) {
            upstream.subscribe(LastSeenSubscriber<T>(subscriber, lastSeen))
        }

    }

    private class LastSeenObserver<T>(private val downstream: io.reactivex.Observer<in T>, private val lastSeen: LastSeen<T>) : io.reactivex.Observer<T> {

        /**
         * Replays only after onSubscribe, as the Observer contract requires that call to come
         * first.
         */
        override fun onSubscribe(d: Disposable) {
            downstream.onSubscribe(d)
            val value = this.lastSeen.value
            if (value != null) {
                downstream.onNext(value)
            }
        }

        override fun onNext(value: T & Any) {
            downstream.onNext(value)
        }

        override fun onComplete() {
            downstream.onComplete()
        }

        override fun onError(e: Throwable) {
            downstream.onError(e)
        }

    }

    private class LastSeenSubscriber<T>(private val downstream: org.reactivestreams.Subscriber<in T>, private val lastSeen: LastSeen<T>) : org.reactivestreams.Subscriber<T>, org.reactivestreams.Subscription {
        private var subscription: org.reactivestreams.Subscription? = null
        private var first = true

        override fun onSubscribe(subscription: org.reactivestreams.Subscription) {
            this.subscription = subscription
            downstream.onSubscribe(this)
        }

        /**
         * Acts as the downstream's Subscription so the replayed item counts against demand:
         * request(1) with a held item emits it and forwards nothing, request(3) emits it and
         * forwards 2, and unbounded demand is forwarded whole.
         */
        override fun request(n: Long) {
            if (n == 0L) {
                // no-op
            } else {
                var n = n
                // Only the first non-zero request may replay, so the held item is emitted at most
                // once per subscriber.
                if (this.first) {
                    this.first = false

                    val value = this.lastSeen.value
                    if (value != null) {
                        downstream.onNext(value)
                        if (n != java.lang.Long.MAX_VALUE && --n == 0L) {
                            return
                        }
                    }
                }

                subscription?.request(n)
            }
        }

        override fun cancel() {
            subscription?.cancel()
        }

        override fun onNext(t: T) {
            downstream.onNext(t)
        }

        override fun onComplete() {
            downstream.onComplete()
        }

        override fun onError(t: Throwable) {
            downstream.onError(t)
        }
    }

    @Throws(Exception::class)
    override fun apply(upstream: Observable<T>): Observable<T> {
        // Each call gets its own holder, so the transformer itself keeps no state across streams.
        val lastSeen = LastSeen<T>()

        val share = upstream
            .doFinally(lastSeen)
            .doOnNext(lastSeen)
            .share()

        return LastSeenObservable<T>(share, lastSeen)
    }

    @Throws(Exception::class)
    override fun apply(upstream: Flowable<T>): Flowable<T> {
        val lastSeen = LastSeen<T>()

        val share = upstream
            .doFinally(lastSeen)
            .doOnNext(lastSeen)
            .share()

        return LastSeenFlowable<T>(share, lastSeen)
    }

    companion object {

        /**
         * One instance serves every type through the cast, since all state lives in per-call
         * LastSeen holders.
         */
        private val INSTANCE = ReplayingUnfinalizedShare<Any>()

        fun <U> instance(): ReplayingUnfinalizedShare<U> {
            return INSTANCE as ReplayingUnfinalizedShare<U>
        }
    }
}
