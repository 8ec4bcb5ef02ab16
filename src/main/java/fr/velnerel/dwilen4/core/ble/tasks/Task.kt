/*
 * Base class for work on an RxBleConnection: start returns an Int Observable, finish completes its
 * emitter, and shouldStart defaults to true.
 */
package fr.velnerel.dwilen4.core.ble.tasks

import android.content.Context
import com.polidea.rxandroidble2.RxBleConnection
import io.reactivex.Observable
import io.reactivex.ObservableEmitter

abstract class Task(val context: Context) {

    protected fun finish(emitter: ObservableEmitter<Int>) {
        emitter.onComplete()
    }

    open fun shouldStart(): Boolean {
        return true
    }

    abstract fun start(rxBleConnection: RxBleConnection): Observable<Int>
}
