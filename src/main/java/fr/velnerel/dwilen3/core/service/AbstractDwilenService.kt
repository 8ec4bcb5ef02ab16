/*
 * Base class for Android services that drive an AbstractTaskManager, where each subclass supplies
 * a name and builds a manager from an id. onCreate logs a startup report and creates the Handler.
 * onUpdateFinished clears the updating marker and starts a new manager's connection. The open
 * callbacks let subclasses react to manager states, and finishing stops the service. onDestroy
 * clears the handler, disposes the Rx subscriptions and stops the current manager.
 */
package fr.velnerel.dwilen3.core.service

import android.app.Service
import android.bluetooth.BluetoothAdapter
import android.content.Intent
import android.os.Binder
import android.os.Handler
import android.os.IBinder

import fr.velnerel.dwilen3.core.api.Dwilen3Api
import fr.velnerel.dwilen3.core.ble.AbstractTaskManager
import fr.velnerel.dwilen3.core.datasource.ApplicationInfoDataSource
import fr.velnerel.dwilen3.core.log.Logger
import fr.velnerel.dwilen3.core.repository.DwilenRepository

import io.reactivex.disposables.CompositeDisposable

abstract class AbstractDwilenService : Service() {

    /**
     * Disposed in onDestroy; RxJava disposes anything added to a CompositeDisposable after that at
     * once.
     */
    protected val disposables = CompositeDisposable()
    private lateinit var handler: Handler
    /**
     * Cleared to 0L by onUpdateFinished.
     */
    protected var updating: Long = 0L
    /**
     * Replaced in onUpdateFinished and stopped in onDestroy.
     */
    protected var taskManager: AbstractTaskManager? = null

    protected abstract fun getName(): String
    protected abstract fun getTaskManager(id: String): AbstractTaskManager?

    override fun onBind(intent: Intent?): IBinder? {
        // The Binder adds no methods, so a bound client gets a handle but cannot call into the
        // service.
        return object : Binder() {}
    }

    override fun onCreate() {
        super.onCreate()
        displayStartLog()
        // onDestroy reads this lateinit field, so it must be set here before any destroy.
        handler = Handler()
        Logger.d("onCreate")
    }

    protected open fun onTaskManagerConnected() {
        Logger.d("task manager connected")
    }

    protected open fun onTaskManagerWaitingForConnection() {
    }

    protected open fun onTaskManagerNoBluetooth() {
        Logger.d("task manager no bluetooth")
    }

    protected open fun onTaskManagerFinished() {
        Logger.d("task manager finished")
        // Finishing the manager ends the whole service through the overridable stopService.
        stopService()
    }

    protected open fun onUpdateFinished(id: String) {
        updating = 0L
        // If getTaskManager returns null, no connection starts and onDestroy has nothing to stop.
        taskManager = getTaskManager(id)
        taskManager?.startConnection()
    }

    protected fun startUpdate(id: String) {
    }

    protected fun displayStartLog() {
        val applicationInfoDataSource: ApplicationInfoDataSource = Dwilen3Api.Injection.instance()
        val dwilenRepository: DwilenRepository = Dwilen3Api.Injection.instance()
        StringBuilder("${getName()} STARTING\n").apply {
            append("app_version : ${applicationInfoDataSource.versionName}.${applicationInfoDataSource.versionCode}")
            append('\n')
            append("variant : ${applicationInfoDataSource.buildVariant}")
            append('\n')
            append("device  : ${applicationInfoDataSource.deviceModel}")
            append('\n')
            append("dwilen.name  : ${dwilenRepository.dwilen?.name}")
            append('\n')
            append("dwilen.id  : ${dwilenRepository.dwilen?.uniqueId}")
            append('\n')
            append("sdk.code: ${applicationInfoDataSource.sdkCode}")
            append('\n')
            // Prints "null" when the device has no Bluetooth adapter.
            append("bluetooth enabled: ${BluetoothAdapter.getDefaultAdapter()?.isEnabled}")
        }.also {
            Logger.i(it.toString())
        }
    }

    open protected fun stopService() {
        stopSelf()
    }

    override fun onDestroy() {
        super.onDestroy()
        Logger.d("service stopped")
        // Passing null removes every pending callback and message, so none of them runs after
        // destroy.
        handler.removeCallbacksAndMessages(null)
        disposables.dispose()

        taskManager?.stop()
    }

}
