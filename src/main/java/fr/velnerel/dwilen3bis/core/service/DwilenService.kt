/*
 * Runs the long-lived foreground service that keeps a BLE task manager attached to the paired
 * device and mirrors its connection state in the service notification. The first start command for
 * a paired device schedules two periodic timers, initialises the distraction library, posts a
 * waiting notification, and builds and starts a TaskManager. That manager's callbacks come back
 * into the notification methods here. Later start commands only restart the existing manager's
 * tasks. The static isServiceRunning flag gates the first-start path and is cleared in onDestroy
 * along with the timers.
 */
package fr.velnerel.dwilen3bis.core.service

import android.content.Intent

import fr.velnerel.distractiondwilenlib.wrapper.MainDistractionLibWrapper
import fr.velnerel.dwilen3bis.core.api.Dwilen3BisApi
import fr.velnerel.dwilen3bis.core.api.DwilenNotificationStatus
import fr.velnerel.dwilen3bis.core.ble.AbstractTaskManager
import fr.velnerel.dwilen3bis.core.ble.TaskManager
import fr.velnerel.dwilen3bis.core.device.DwilenDevice
import fr.velnerel.dwilen3bis.core.log.Logger
import fr.velnerel.dwilen3bis.core.status.TripStateStatus
import fr.velnerel.dwilen3bis.core.status.WorkerStatus
import fr.velnerel.dwilen3bis.core.utils.AppAliveHandler

import java.util.Date
import java.util.Timer
import java.util.TimerTask
import java.util.concurrent.TimeUnit

class DwilenService : AbstractDwilenService() {

    protected var didStartInForeground: Boolean = false

    /**
     * Both timers run on daemon threads, so they do not keep the process alive. They are cancelled
     * in onDestroy, and a cancelled Timer cannot be scheduled again.
     */
    private val appAliveTimer: Timer = Timer("dw3bis.AppIsAlive", true)
    private val workersAliveTimer: Timer = Timer("dw3bis.WorkersAreAlive", true)


    override val name: String = "DW3 SERVICE"

    /**
     * Each callback is a bound reference on this service, so connection, Bluetooth and waiting
     * events from the manager reach the overrides below that refresh the notification.
     */
    override fun getTaskManager(id: String): AbstractTaskManager {
        return TaskManager(
            applicationContext,
            id,
            ::onTaskManagerFinished,
            ::onTaskManagerConnected,
            ::onTaskManagerNoBluetooth,
            ::onTaskManagerWaitingForConnection,
            ::startUpdate
        )
    }

    override fun onTaskManagerConnected() {
        super.onTaskManagerConnected()
        displayConnectedNotification()
    }

    override fun onTaskManagerNoBluetooth() {
        super.onTaskManagerConnected()
        displayWaitingBluetoothNotification()
    }

    override fun onTaskManagerWaitingForConnection() {
        super.onTaskManagerWaitingForConnection()
        displayDisconnectedNotification()
    }

    /**
     * START_STICKY asks the system to recreate the service after it is killed.
     */
    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // isServiceRunning is shared by every instance, so a repeated start command only restarts
        // the current manager's tasks and does not schedule the timers a second time.
        if (isServiceRunning) {
            Logger.d("service already running, taskmanager null?" + (taskManager == null))
            taskManager?.startTasks()
        } else {
            isServiceRunning = true
            val dwilenDevice = DwilenDevice.paired
            if (dwilenDevice != null) {

                handleAppAliveLogic(30, TimeUnit.MINUTES)
                handleWorkersAliveLogic(12, TimeUnit.HOURS)
                handleDistractionBehavior()


                // Zero means no update is in progress. Any other value is logged as a start time
                // in milliseconds, and in that case no notification or task manager is created
                // here.
                if (updating == 0L) {
                    val notification =
                        Dwilen3BisApi.configurationProvider?.getNotification(
                            applicationContext,
                            dwilenDevice.name,
                            DwilenNotificationStatus.WAITING
                        )
                    //not started in foreground, should as soon as possible start foreground
                    startForeground(
                        CODE,
                        notification
                    )

                    Logger.d("onStartCommand for paired device " + dwilenDevice.id)
                    createTaskManagerForId(dwilenDevice.id)
                    taskManager?.start()
                } else {
                    Logger.d("already updating since " + Date(updating))
                }
            } else {
                Logger.e("no paired dwilen found")
                stopService()
            }
        }
        return START_STICKY
    }

    private fun handleAppAliveLogic(duration: Int, unit: TimeUnit) {
        Logger.d("🟢 handleAppAliveLogic() Timer scheduled")
        // For 30 minutes this gives 1,800,000 ms. With a delay of 0, the handler runs once
        // immediately and then once every period.
        val periodInMillis = unit.toMillis(duration.toLong())
        appAliveTimer.schedule(AppAliveHandler(this, periodInMillis), 0, periodInMillis)

    }

    private fun handleWorkersAliveLogic(duration: Int, unit: TimeUnit) {
        Logger.d("🟢 handleWorkersAliveLogic() Timer scheduled")
        // For 12 hours this gives 43,200,000 ms between worker checks, and the first check runs as
        // soon as the timer is scheduled.
        val periodInMillis = unit.toMillis(duration.toLong())
        val task = object : TimerTask() {
            override fun run() {
                WorkerStatus.checkMissingWorkersAndScheduleIfNeeded()
            }
        }
        workersAliveTimer.schedule(task, 0, periodInMillis)
    }



    private fun handleDistractionBehavior() {
        // Initialize distraction library based on the device's trip state
        MainDistractionLibWrapper.initDistractionLib(this, TripStateStatus.deviceTripState)
    }

    private fun createTaskManagerForId(id: String) {
        // A manager already bound to the same device id is kept as is. A manager for another
        // device is stopped before the field is overwritten with a new one.
        if (taskManager == null || taskManager?.deviceId != id) {
            if (taskManager != null) {
                taskManager?.stop()
            }
            taskManager = getTaskManager(id)
        }
    }

    /**
     * Calling startForeground again with the same CODE replaces the notification already shown.
     * When no device is paired, nothing changes.
     */
    fun displayConnectedNotification() {
        val dwilenDevice = DwilenDevice.paired
        if (dwilenDevice != null) {
            val notification =
                Dwilen3BisApi.configurationProvider?.getNotification(
                    applicationContext,
                    dwilenDevice.name,
                    DwilenNotificationStatus.CONNECTED
                )
            startForeground(CODE, notification )
        }
    }

    /**
     * Same replacement as above, with the status that reports Bluetooth as disabled.
     */
    fun displayWaitingBluetoothNotification() {
        val dwilenDevice = DwilenDevice.paired
        if (dwilenDevice != null) {
            val notification =
                Dwilen3BisApi.configurationProvider?.getNotification(
                    applicationContext,
                    dwilenDevice.name,
                    DwilenNotificationStatus.BLUETOOTHDISABLED
                )
            startForeground(CODE, notification)
        }
    }

    /**
     * Uses the same WAITING status that onStartCommand posts at first start.
     */
    fun displayDisconnectedNotification() {
        val dwilenDevice = DwilenDevice.paired
        if (dwilenDevice != null) {
            val notification =
                Dwilen3BisApi.configurationProvider?.getNotification(
                    applicationContext,
                    dwilenDevice.name,
                    DwilenNotificationStatus.WAITING
                )
            startForeground(CODE, notification)
        }
    }

    /**
     * The HIDE notification is posted under CODE before stopForeground(true) removes it. The
     * distraction library is released before the base class stops the service.
     */
    override fun stopService() {
        val notification =
            Dwilen3BisApi.configurationProvider?.getNotification(
                applicationContext,
                "",
                DwilenNotificationStatus.HIDE
            )
        startForeground(CODE, notification)
        stopForeground(true)


        MainDistractionLibWrapper.disposeDistractionLib()


        super.stopService()
    }

    /**
     * Resetting the static flag lets the next start command go through the full startup path
     * again.
     */
    override fun onDestroy() {
        super.onDestroy()
        appAliveTimer.cancel()
        workersAliveTimer.cancel()
        didStartInForeground = false
        isServiceRunning = false
    }

    companion object {
        const val CODE = 68
        const val KEY_STARTED_FOREGROUND = "KEY_STARTED_FOREGROUND"


        var isServiceRunning = false

    }
}
