package fr.velnerel.dwilen3.core.ble.tasks

import android.content.Context
import com.polidea.rxandroidble2.RxBleConnection
import fr.velnerel.dwilen3.core.log.Logger
import io.reactivex.Observable
import io.reactivex.ObservableEmitter

/**
 * Tasks report progress as Int values through the Observable returned by start.
 */
abstract class Task(val context: Context) {
    /**
     * @param rxBleConnection RxBleConnection that will be used to start the task
     */
    abstract fun start(rxBleConnection: RxBleConnection): Observable<Int>

    /**
     * When completed, the Task should call this method
     * @param emitter ObservableEmitter
     */
    protected fun finish(emitter: ObservableEmitter<Int>) {
        Logger.d(this.javaClass.simpleName + " task finished")
        emitter.onComplete()
    }

    /**
     * @return true if the task should be started
     */
    open fun shouldStart(): Boolean = true
}
