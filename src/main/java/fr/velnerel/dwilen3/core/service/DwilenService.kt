/*
 * Runs as a foreground Android service that keeps a connection to the single paired device held by
 * DwilenRepository. The Bluetooth work is handed to a TaskManager whose callbacks swap the
 * foreground notification between waiting, connected and Bluetooth-disabled states. The first
 * start schedules two daemon timers, posts a waiting notification and opens the connection unless
 * an update is in progress; later starts only restart the existing manager's tasks. stopService
 * hides the notification and disposes the distraction library, and onDestroy resets the flags and
 * cancels both timers.
 */
package fr.velnerel.dwilen3.core.service

import android.content.Intent

import fr.velnerel.distractiondwilenlib.wrapper.MainDistractionLibWrapper
import fr.velnerel.dwilen3.core.api.Dwilen3Api
import fr.velnerel.dwilen3.core.api.DwilenNotificationStatus
import fr.velnerel.dwilen3.core.ble.AbstractTaskManager
import fr.velnerel.dwilen3.core.ble.TaskManager
import fr.velnerel.dwilen3.core.job.WorkerManager
import fr.velnerel.dwilen3.core.log.Logger
import fr.velnerel.dwilen3.core.repository.DwilenRepository
import fr.velnerel.dwilen3.core.utils.AppAliveHandler

import java.util.Date
import java.util.Timer
import java.util.TimerTask
import java.util.concurrent.TimeUnit

import org.kodein.di.direct
import org.kodein.di.instance

class DwilenService : AbstractDwilenService() {

    companion object {
        /**
         * Lives in the companion, so it is shared by every instance and cleared only in onDestroy;
         * while it is true, onStartCommand skips all setup.
         */
        var isServiceRunning = false
        /**
         * Every startForeground call uses this id, so each call replaces the one notification
         * rather than adding another.
         */
        const val CODE = 68
        const val KEY_STARTED_FOREGROUND = "KEY_STARTED_FOREGROUND"
    }

    protected var didStartInForeground = false
    /**
     * Both timers are daemon threads, and onDestroy cancels them. A cancelled Timer cannot be
     * scheduled again, so each service instance needs its own.
     */
    private val appAliveTimer = Timer("dw3.AppIsAlive", true)
    private val workersAliveTimer = Timer("dw3.WorkersAreAlive", true)

    override fun getTaskManager(id: String): AbstractTaskManager {
        // The method references let TaskManager call back into this service when its connection
        // state changes or an update should start.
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
        super.onTaskManagerNoBluetooth()
        displayWaitingBluetoothNotification()
    }

    override fun onTaskManagerWaitingForConnection() {
        super.onTaskManagerWaitingForConnection()
        displayDisconnectedNotification()
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {

        // A repeated start only restarts tasks on the current manager, if there is one, and leaves
        // the timers and notification untouched.
        if (isServiceRunning) {
            Logger.d("service already running, taskManager null? ${taskManager == null}")
            taskManager?.startTasks()
            return START_STICKY
        } else {
            isServiceRunning = true

            val dwilenRepo: DwilenRepository = Dwilen3Api.lateInitKodein.direct.instance()
            dwilenRepo.dwilen?.let { dwilen ->
                Logger.d("onStartCommand for paired device ${dwilen.id}")

                // 30 minutes becomes 1,800,000 ms, and the first run starts immediately.
                handleAppAliveLogic(30, TimeUnit.MINUTES)

                handleWorkersAliveLogic(12, TimeUnit.HOURS)

                handleDistractionBehavior()

                // Zero means no update is running; any other value is treated as the update's
                // start time and logged as a date.
                if (updating == 0L) {
                    // The service enters the foreground with a WAITING notification before the
                    // connection is opened.
                    startForeground(
                        CODE,
                        Dwilen3Api.configurationProvider.getNotification(
                            applicationContext,
                            dwilen.name,
                            DwilenNotificationStatus.WAITING
                        )
                    )
                    Logger.d("onStartCommand for paired device ${dwilen.id}")
                    createTaskManagerForId(dwilen.id)
                    taskManager?.startConnection()
                } else {
                    Logger.d("already updating since " + Date(updating))
                }

            } ?: run {
                // Also reached when no task manager could be started for the paired device
                Logger.e("no paired dwilen found")
                stopService()
            }
        }
        return START_STICKY
    }

    private fun handleDistractionBehavior() {

    }

    private fun handleAppAliveLogic(period: Long, timeUnit: TimeUnit) {
        Logger.d("🟢 handleAppAliveLogic() Timer scheduled")

        val periodInMillis = timeUnit.toMillis(period)
        // At a fixed rate, runs that start late are caught up so that the average spacing stays at
        // the period.
        appAliveTimer.scheduleAtFixedRate(AppAliveHandler(periodInMillis), 0, periodInMillis)
    }

    override fun getName() = "DW3 SERVICE"

    private fun createTaskManagerForId(id: String) {
        // A null manager gives a null deviceId, which never equals id, so a first call always
        // creates one; a manager for a different device is stopped before it is replaced.
        if (taskManager?.deviceId != id) {
            taskManager?.stop()
            taskManager = getTaskManager(id)
        }
    }

    private fun handleWorkersAliveLogic(period: Long, timeUnit: TimeUnit) {
        Logger.d("🟢 handleWorkersAliveLogic() Timer scheduled")

        // Unlike the app-alive timer, this uses fixed-delay scheduling: 12 hours (43,200,000 ms)
        // are counted from when each run actually starts. WorkerManager is looked up from Kodein
        // on every run.
        workersAliveTimer.schedule(object : TimerTask() {
            override fun run() {
                val jobManager: WorkerManager = Dwilen3Api.lateInitKodein.direct.instance()
                jobManager.checkWorkersState()
            }
        }, 0, timeUnit.toMillis(period))

    }

    fun displayConnectedNotification() {
        // When configurationProvider is null, a null notification is passed; when the repository
        // holds no device, the name falls back to an empty string.
        startForeground(
            CODE,
            Dwilen3Api.configurationProvider?.let {
                val dwilenRepo: DwilenRepository = Dwilen3Api.lateInitKodein.direct.instance()

                it.getNotification(
                    applicationContext,
                    dwilenRepo.dwilen?.name ?: "",
                    DwilenNotificationStatus.CONNECTED
                )
            }
        )
    }

    fun displayWaitingBluetoothNotification() {
        startForeground(
            CODE,
            Dwilen3Api.configurationProvider.let {
                val dwilenRepo: DwilenRepository = Dwilen3Api.lateInitKodein.direct.instance()
                it.getNotification(
                    applicationContext,
                    dwilenRepo.dwilen?.name ?: "",
                    DwilenNotificationStatus.BLUETOOTHDISABLED
                )
            }
        )
    }

    fun displayDisconnectedNotification() {
        startForeground(
            CODE,
            Dwilen3Api.configurationProvider.let {
                val dwilenRepo: DwilenRepository = Dwilen3Api.lateInitKodein.direct.instance()
                it.getNotification(
                    applicationContext,
                    dwilenRepo.dwilen?.name ?: "",
                    DwilenNotificationStatus.WAITING
                )
            }
        )
    }

    override fun stopService() {
        // The HIDE status is posted under the same id just before stopForeground(true) removes the
        // notification.
        startForeground(
            CODE, Dwilen3Api.configurationProvider?.getNotification(
                applicationContext,
                "",
                DwilenNotificationStatus.HIDE
            )
        )
        stopForeground(true)
        MainDistractionLibWrapper.disposeDistractionLib()
        super.stopService()
    }

    override fun onDestroy() {
        super.onDestroy()
        didStartInForeground = false
        isServiceRunning = false
        appAliveTimer.cancel()
        workersAliveTimer.cancel()

    }
}
