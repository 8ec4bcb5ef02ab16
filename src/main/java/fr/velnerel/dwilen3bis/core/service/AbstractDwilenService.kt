/*
 * Base Android service that owns an optional task manager, a handler on the thread that calls
 * onCreate, and a set of Rx subscriptions; subclasses supply name and getTaskManager. The task
 * manager lifecycle hooks log, and the finished hook also stops the service. startUpdate stops the
 * current manager now and runs a firmware flash five seconds later. When the flash ends,
 * onUpdateFinished clears the timestamp and starts a new manager for the same id. onDestroy
 * removes pending posts, disposes subscriptions and stops the manager.
 */
package fr.velnerel.dwilen3bis.core.service

import android.app.Service
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import android.content.Intent
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.os.Binder
import android.os.Build
import android.os.Handler
import android.os.IBinder

import fr.velnerel.dwilen3bis.core.ble.AbstractTaskManager
import fr.velnerel.dwilen3bis.core.ble.FirmwareFlasher
import fr.velnerel.dwilen3bis.core.ble.RxBleClientHolder
import fr.velnerel.dwilen3bis.core.device.DwilenDevice
import fr.velnerel.dwilen3bis.core.log.Logger

import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo

import java.util.concurrent.TimeUnit

abstract class AbstractDwilenService : Service() {

    /**
     * Assigned in onCreate, so startUpdate and onDestroy must not run before it.
     */
    private lateinit var handler: Handler
    /**
     * Null until a subclass assigns one; onUpdateFinished replaces it with whatever getTaskManager
     * returns for the id.
     */
    protected var taskManager: AbstractTaskManager? = null
    /**
     * 0 means no flash is running; otherwise it holds the epoch millis at which the flash
     * subscription began.
     */
    protected var updating: Long = 0

    protected val disposables = CompositeDisposable()

    /**
     * Binding clients get a Binder with no extra methods, so they cannot call into the service
     * through it.
     */
    override fun onBind(intent: Intent?): IBinder = object : Binder() {}

    override fun onCreate() {
        super.onCreate()
        displayStartLog()
        handler = Handler()
        Logger.d("onCreate")
    }

    protected open fun onTaskManagerConnected() {
        Logger.d("task manager connected")
    }

    protected open fun onTaskManagerNoBluetooth() {
        Logger.d("task manager no bluetooth")
    }

    protected open fun onTaskManagerWaitingForConnection() {
        Logger.d("task manager waiting for connection")
    }

    /**
     * Default end of work: the service stops itself through the overridable stopService.
     */
    protected open fun onTaskManagerFinished() {
        Logger.d("task manager finished")
        stopService()
    }

    protected fun startUpdate(id: String) {
        // The flash is posted 5000 ms after the current manager is stopped; if the service is
        // destroyed inside that window, onDestroy removes the post and no flash runs.
        handler.postDelayed({ update(id) }, TimeUnit.SECONDS.toMillis(5))
        taskManager?.stop()
    }

    /**
     * Called from doFinally, so it runs after the flash completes or fails; the old manager is
     * dropped and a fresh one for the same id is started.
     */
    protected open fun onUpdateFinished(id: String) {
        updating = 0
        taskManager = getTaskManager(id)
        taskManager?.start()
    }

    private fun update(id: String) {
        FirmwareFlasher.start(applicationContext, id)
            .doOnSubscribe {
                Logger.d("starting update")
                // The timestamp marks the subscription, not the first progress from the flasher.
                updating = System.currentTimeMillis()
            }
            .doFinally {
                onUpdateFinished(id)
            }
            .subscribe({
                Logger.d("$id firmware completed")
            }, { throwable ->
                Logger.e(throwable, "$id firmware update error")
            })
            .addTo(disposables)
    }

    protected abstract val name: String

    /**
     * Builds one multi-line info log from the app version, phone model, paired device, SDK level
     * and adapter state; if the package lookup fails, the version fields print as null.
     */
    protected fun displayStartLog() {
        var info: PackageInfo? = null
        try {
            info = packageManager.getPackageInfo(packageName, 0)
        } catch (e: PackageManager.NameNotFoundException) {
            Logger.e(e)
        }

        val version = info?.versionName
        val versionCode = info?.versionCode

        val message = StringBuilder()
        message.append("$name STARTING").appendLine()
        message.append("app_version : $version.$versionCode").appendLine()
        message.append("variant : release").appendLine()
        message.append("device  : ${Build.MODEL}").appendLine()

        // Device fields and the bond check appear only when a device is paired; the bond state is
        // read from the RxBle device for that id.
        DwilenDevice.paired?.let {
            message.append("dwilen.name  : ${it.name }").appendLine()
            message.append("dwilen.id  : ${it.uniqueId }").appendLine()
            val bluetoothDevice = RxBleClientHolder.getDevice(it.id).bluetoothDevice
            val isBonded = bluetoothDevice.bondState == BluetoothDevice.BOND_BONDED
            message.append("dwilen.bonded : $isBonded").appendLine()
        }

        message.append("sdk.code: ${Build.VERSION.SDK_INT}").appendLine()

        // Null when the phone has no Bluetooth adapter, and it is then logged as null.
        val bluetoothStatus = BluetoothAdapter.getDefaultAdapter()?.isEnabled

        message.append("bluetooth enabled: $bluetoothStatus").appendLine()

        Logger.i(message.toString())
    }


    protected open fun stopService() {
        stopSelf()
    }

    override fun onDestroy() {
        super.onDestroy()
        Logger.d("service stopped")
        // A null token removes every pending callback, including a delayed update.
        handler.removeCallbacksAndMessages(null)
        disposables.dispose()
        taskManager?.stop()
    }

    protected abstract fun getTaskManager(id: String): AbstractTaskManager?

}
