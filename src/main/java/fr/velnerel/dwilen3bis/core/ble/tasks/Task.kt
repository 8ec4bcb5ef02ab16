/*
 * Base for connection jobs. start runs the job and streams Int progress, finish logs the subclass
 * name and completes the emitter, and shouldStart defaults to true.
 */
package fr.velnerel.dwilen3bis.core.ble.tasks

import android.content.Context
import com.polidea.rxandroidble2.RxBleConnection
import fr.velnerel.dwilen3bis.core.log.Logger
import io.reactivex.Observable
import io.reactivex.ObservableEmitter

abstract class Task(val context: Context) {

    abstract fun start(rxBleConnection: RxBleConnection): Observable<Int>

    protected fun finish(emitter: ObservableEmitter<Int>) {
        Logger.d("${this::class.java.simpleName} task finished")
        emitter.onComplete()
    }

    open fun shouldStart(): Boolean = true
}
