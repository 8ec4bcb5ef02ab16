/*
 * Keeps one paired device connected through a task manager and mirrors the connection state in a
 * single foreground notification. onStartCommand reads the paired device from the repository and
 * shows the waiting notification. It then builds or reuses the task manager for that device id,
 * starts the connection, and schedules three background timers once per instance. The task
 * manager's callbacks store the latest notification kind with a timestamp in notificationType and
 * redisplay the matching notification. Refresh callbacks redisplay it only when that timestamp is
 * old enough, and onDestroy cancels the timers.
 */
package fr.velnerel.dwilen4.core.service

import android.content.Intent

import androidx.lifecycle.MutableLiveData

import fr.velnerel.dwilen4.core.api.Dwilen4Api
import fr.velnerel.dwilen4.core.api.Dwilen4Api.Injection
import fr.velnerel.dwilen4.core.api.DwilenNotificationStatus
import fr.velnerel.dwilen4.core.ble.AbstractTaskManager
import fr.velnerel.dwilen4.core.ble.TaskManager
import fr.velnerel.dwilen4.core.job.WorkerManager
import fr.velnerel.dwilen4.core.log.Logger
import fr.velnerel.dwilen4.core.model.NotificationType
import fr.velnerel.dwilen4.core.repository.DwilenRepository
import fr.velnerel.dwilen4.core.utils.AppAliveHandler
import fr.velnerel.dwilen4.core.utils.DateUtils
import fr.velnerel.dwilen4.core.utils.logsUtils.DataSurveyHandler

import java.util.Timer
import java.util.TimerTask
import java.util.concurrent.TimeUnit

import org.kodein.di.direct
import org.kodein.di.instance

/**
 * DwilenService est le service responsable de la gestion de la connexion avec un seul et unique Dwilen :
 * - S'il n'y a aucun Dwilen enregistré, le service s'arrête
 * - Si un Dwilen est enregistré, le service s'y connecte et affiche une notification au premier plan
 *   reflétant l'état de la connexion
 */
class DwilenService : AbstractDwilenService() {

    /**
     * CODE is the notification id given to startForeground, so each status change replaces the
     * same notification instead of adding a new one.
     */
    companion object {
        const val CODE = 68
        const val KEY_STARTED_FOREGROUND = "KEY_STARTED_FOREGROUND"

    }

    private var didStartInForeground = false

    /**
     * Daemon timers (second argument true) do not keep the process alive, and each timer runs its
     * tasks on its own thread.
     */
    private val appAliveTimer = Timer("dw4.AppIsAlive", true)

    private val appDataSurveyTimer = Timer("dw4.DataSurvey", true)

    private val workersAliveTimer = Timer("dw4.WorkersAreAlive", true)

    /**
     * Holds the kind of notification last shown and when it was shown. postValue updates it
     * asynchronously, so a read made right after a post may still see the previous value.
     */
    private var notificationType: MutableLiveData<NotificationType> = MutableLiveData()

    /**
     * Prevents a repeated onStartCommand on the same instance from scheduling duplicate periodic
     * tasks on the three timers.
     */
    private var timersScheduled = false


    /**
     * The callbacks are references to this service's overrides, so connection events from the task
     * manager drive the notification updates below; a disconnect is shown as the waiting state.
     */
    override fun getTaskManager(id: String): AbstractTaskManager =
        TaskManager(
            context = applicationContext,
            deviceId = id,
            onTaskManagerRefreshed = ::onTaskManagerRefreshed,
            onTaskManagerConnected = ::onTaskManagerConnected,
            onTaskManagerNoBluetooth = ::onTaskManagerNoBluetooth,
            onTaskManagerDisconnected = ::onTaskManagerWaitingForConnection
        )


    override val name: String get() = "DW4 SERVICE"


    override fun onTaskManagerRefreshed() {
        super.onTaskManagerRefreshed()

        val value = notificationType.value
        // Each branch shows the current notification again and restamps it only when
        // DateUtils.isMoreThanUnit reports that the last stamp is more than 15 units old, which
        // throttles refresh-driven updates. A null value, meaning nothing has been recorded yet,
        // does nothing.
        if (value is NotificationType.ConnectedNotification) {
            val lastRefresh = value.lastRefresh
            if (DateUtils.isMoreThanUnit(lastRefresh, 15)) {
                displayConnectedNotification()
                notificationType.postValue(NotificationType.ConnectedNotification(DateUtils.getDate()))
            }

        } else if (value is NotificationType.WaitingBluetoothNotification) {
            val lastRefresh = value.lastRefresh
            if (DateUtils.isMoreThanUnit(lastRefresh, 15)) {
                displayWaitingBluetoothNotification()
                notificationType.postValue(NotificationType.WaitingBluetoothNotification(DateUtils.getDate()))
            }

        } else if (value is NotificationType.DisconnectedNotification) {
            val lastRefresh = value.lastRefresh
            if (DateUtils.isMoreThanUnit(lastRefresh, 15)) {
                displayDisconnectedNotification()
                notificationType.postValue(NotificationType.DisconnectedNotification(DateUtils.getDate()))
            }
        }
    }

    override fun onTaskManagerConnected() {
        super.onTaskManagerConnected()
        // The state is stored with the current time so that later refreshes measure the throttle
        // from this moment.
        notificationType.postValue(NotificationType.ConnectedNotification(DateUtils.getDate()))
        displayConnectedNotification()
    }


    override fun onTaskManagerNoBluetooth() {
        super.onTaskManagerNoBluetooth()
        // Bluetooth being unavailable maps to the BLUETOOTHDISABLED notification status.
        notificationType.postValue(NotificationType.WaitingBluetoothNotification(DateUtils.getDate()))
        displayWaitingBluetoothNotification()
    }

    override fun onTaskManagerWaitingForConnection() {
        super.onTaskManagerWaitingForConnection()
        // A disconnect maps to the WAITING status, the same one shown while the first connection
        // is pending.
        notificationType.postValue(NotificationType.DisconnectedNotification(DateUtils.getDate()))
        displayDisconnectedNotification()
    }


    private fun handleAppAliveLogic(period: Long, timeUnit: TimeUnit) {
        Logger.d("🟢 handleAppAliveLogic() Timer scheduled")
        val periodMillis: Long = timeUnit.toMillis(period)
        // scheduleAtFixedRate fires extra runs to catch up when runs are delayed, unlike the
        // fixed-delay schedule used by the other two timers. For 30 minutes, periodMillis is
        // 1,800,000, and the first run happens immediately.
        appAliveTimer.scheduleAtFixedRate(AppAliveHandler(periodMillis), 0, periodMillis)
    }

    private fun handleAppSizeSurveyLogic(period: Long, timeUnit: TimeUnit) {
        Logger.d("🟢 handleAppSizeSurveyLogic() Timer scheduled")
        val periodMillis: Long = timeUnit.toMillis(period)
        // For 24 hours, periodMillis is 86,400,000 between runs, with the first run immediately.
        appDataSurveyTimer.schedule(DataSurveyHandler(), 0, periodMillis)
    }

    private fun handleWorkersAliveLogic(period: Long, timeUnit: TimeUnit) {
        Logger.d("🟢 handleWorkersAliveLogic() Timer scheduled")
        val task: TimerTask = object : TimerTask() {
            override fun run() {
                // The WorkerManager is looked up in the DI container on every run rather than
                // captured when the task is scheduled.
                val workerManager: WorkerManager = Injection.kodein.direct.instance()
                workerManager.checkWorkersState()
            }
        }
        val periodMillis: Long = timeUnit.toMillis(period)
        workersAliveTimer.schedule(task, 0, periodMillis)
    }

    private fun createTaskManagerForId(id: String) {
        // Keeps the existing manager when it already targets this id, so repeated start commands
        // do not restart it; otherwise it stops the old manager before replacing it.
        if (taskManager?.deviceId != id) {
            taskManager?.stop()
            taskManager = getTaskManager(id)
        }
    }

    private fun displayConnectedNotification() {
        startDW4ForegroundService(DwilenNotificationStatus.CONNECTED)
    }

    private fun displayWaitingBluetoothNotification() {
        startDW4ForegroundService(DwilenNotificationStatus.BLUETOOTHDISABLED)
    }

    private fun displayDisconnectedNotification() {
        startDW4ForegroundService(DwilenNotificationStatus.WAITING)
    }

    /**
     * The notification shows the paired device's name, or an empty string when there is no device
     * or its name is null or empty. Any exception, including one from startForeground, is logged
     * and swallowed, so callers carry on.
     */
    private fun startDW4ForegroundService(dwilenNotificationStatus: DwilenNotificationStatus) {
        try {
            val notificationModel =
                Dwilen4Api.configurationProvider.getNotification(
                    applicationContext,
                    Injection.kodein.direct.instance<DwilenRepository>().dwilen?.name
                        .takeIf { !it.isNullOrEmpty() } ?: "",
                    dwilenNotificationStatus
                )

            startForeground(CODE, notificationModel)
        } catch (e: Exception) {
            Logger.d("StartDW4ForegroundService error cause ${e.message}")
        }
    }

    override fun stopService() {
        // The HIDE status is posted first, then stopForeground(true) removes the notification
        // before the base class stops the service.
        startDW4ForegroundService(DwilenNotificationStatus.HIDE)
        stopForeground(true)
        super.stopService()
    }

    override fun onDestroy() {
        super.onDestroy()
        cancelTimers()
        didStartInForeground = false
    }

    private fun cancelTimers() {
        appAliveTimer.cancel()
        appAliveTimer.purge()
        appDataSurveyTimer.cancel()
        appDataSurveyTimer.purge()
        workersAliveTimer.cancel()
        workersAliveTimer.purge()
        Logger.d("🔴 handleAppAliveLogic() and handleWorkersAliveLogic() Timers are cancelled and purged after the DwilenService has been destroyed")
    }

    /**
     * With a paired device, the WAITING notification is shown before the connection starts, so the
     * service is in the foreground first. START_STICKY asks the system to recreate the service
     * after it is killed; the intent may then be null, which is harmless because this method does
     * not read it. Without a paired device the service stops itself.
     */
    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        val dwilen = Injection.kodein.direct.instance<DwilenRepository>().dwilen

        if (dwilen != null) {
            Logger.d("onStartCommand for paired device ${dwilen.id}")
            startDW4ForegroundService(DwilenNotificationStatus.WAITING)
            createTaskManagerForId(dwilen.id)
            taskManager?.startConnection()
            if (!timersScheduled) {
                // Intervals: the alive check runs every 30 minutes, the data survey daily, and the
                // worker check every 12 hours.
                handleAppAliveLogic(30, TimeUnit.MINUTES)
                handleAppSizeSurveyLogic(24, TimeUnit.HOURS)
                handleWorkersAliveLogic(12, TimeUnit.HOURS)
                timersScheduled = true
            }
        } else {
            Logger.e("no paired dwilen found")
            stopService()
        }
        return START_STICKY
    }
}
