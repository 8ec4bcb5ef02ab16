/*
 * Base Android service that writes a diagnostic startup log and owns an optional task manager, an
 * Rx disposable bag and a Handler, tearing all three down in onDestroy. Subclasses supply a name
 * and a task-manager factory and override only the hooks they need. Of those hooks, only the
 * finished hook has default behaviour: it stops the service through the overridable stopService.
 */
package fr.velnerel.dwilen4.core.service

import android.app.Service
import android.content.Intent
import android.os.Binder
import android.os.Handler
import android.os.IBinder

import fr.velnerel.dwilen4.core.api.Dwilen4Api
import fr.velnerel.dwilen4.core.ble.AbstractTaskManager
import fr.velnerel.dwilen4.core.datasources.ApplicationInfoDataSource
import fr.velnerel.dwilen4.core.diagnostic.IssueManager
import fr.velnerel.dwilen4.core.diagnostic.issues.BluetoothIssue
import fr.velnerel.dwilen4.core.log.Logger
import fr.velnerel.dwilen4.core.repository.DwilenRepository

import io.reactivex.disposables.CompositeDisposable

abstract class AbstractDwilenService : Service() {
    /**
     * Stays null until a subclass assigns it; onDestroy stops it only when it is set.
     */
    protected var taskManager: AbstractTaskManager? = null
    /**
     * Holds subscriptions added by subclasses and is disposed once in onDestroy, after which
     * RxJava disposes any newly added disposable immediately.
     */
    protected val disposables = CompositeDisposable()

    /**
     * Assigned in onCreate, so onDestroy depends on onCreate having run first.
     */
    private lateinit var handler: Handler

    protected abstract val name: String

    override fun onBind(intent: Intent): IBinder? {
        // Each bind gets a fresh Binder with no methods, so clients can bind but cannot call into
        // the service.
        return object : Binder() {}
    }

    override fun onCreate() {
        super.onCreate()
        // Runs before the handler exists; it only reads injected data sources and the issue list.
        displayStartLog()
        handler = Handler()
        Logger.d("onCreate")
    }

    protected open fun onTaskManagerConnected() { }

    protected open fun onTaskManagerNoBluetooth() { }

    protected open fun onTaskManagerWaitingForConnection() { }

    protected open fun onTaskManagerRefreshed() { }

    /**
     * An override that skips super keeps the service running after the task manager finishes.
     */
    protected open fun onTaskManagerFinished() {
        Logger.d("task manager finished")
        stopService()
    }
    protected open fun onUpdateFinished(id: String) {
        Logger.d("Device update finish")
    }

    protected abstract fun getTaskManager(id : String): AbstractTaskManager

    private fun displayStartLog() {
        //here logs done at every start of the service for diagnostic log
        val appInfoDS : ApplicationInfoDataSource = Dwilen4Api.Injection.instance()
        val dwilenRepository : DwilenRepository = Dwilen4Api.Injection.instance()
        val strBuilder = StringBuilder("$name STARTING\n")
        strBuilder.append("app_version : ${appInfoDS.versionCode}\n")
        strBuilder.append("variant : ${appInfoDS.buildVariant}\n")
        strBuilder.append("device  : ${appInfoDS.deviceModel}\n")
        // With no paired device, both name and id are logged as null rather than failing.
        strBuilder.append("dwilen.name  : ${dwilenRepository.dwilen?.name}\n")
        strBuilder.append("dwilen.id  : ${dwilenRepository.dwilen?.uniqueId}\n")
        strBuilder.append("sdk.code: ${appInfoDS.sdkCode}\n")
        // first throws NoSuchElementException when no BluetoothIssue is registered, which would
        // abort onCreate.
        val bluetoothIssue = IssueManager.issues.first { it is BluetoothIssue }
        strBuilder.append("bluetooth enabled: ${bluetoothIssue.isOk()}")
        Logger.i(strBuilder.toString())
    }

    protected open fun stopService() {
        stopSelf()
    }

    protected fun startUpdate(id : String) {
    }

    override fun onDestroy() {
        super.onDestroy()
        Logger.d("service stopped")

        // Passing null removes every pending callback and message, so nothing posted earlier runs
        // after teardown.
        handler.removeCallbacksAndMessages(null)
        disposables.dispose()
        taskManager?.stop()
    }
}
