/*
 * Wraps WorkManager to enqueue unique one-time and periodic work, follows each enqueued request's
 * status, and keeps three known periodic workers in line with whether a device is paired.
 * checkWorkersState is the entry point: it starts an hourly survey once, then posts a start check
 * and a stop check to one dedicated HandlerThread. Each survey tick logs every stored WorkSpec and
 * calls checkWorkersState again. Status observers are registered on the main thread, while all
 * reads of WorkManager's internal database run on the background thread or the survey thread.
 */
package fr.velnerel.dwilen3.core.job

import android.content.Context
import android.os.Handler
import android.os.HandlerThread
import android.os.Looper
import androidx.lifecycle.Observer
import androidx.work.Constraints
import androidx.work.Data
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.ExistingPeriodicWorkPolicy.KEEP
import androidx.work.ExistingWorkPolicy
import androidx.work.ListenableWorker
import androidx.work.OneTimeWorkRequest
import androidx.work.PeriodicWorkRequest
import androidx.work.WorkInfo
import androidx.work.WorkInfo.State.BLOCKED
import androidx.work.WorkInfo.State.CANCELLED
import androidx.work.WorkInfo.State.ENQUEUED
import androidx.work.WorkInfo.State.FAILED
import androidx.work.WorkInfo.State.RUNNING
import androidx.work.WorkInfo.State.SUCCEEDED
import androidx.work.WorkManager
import androidx.work.WorkRequest
import androidx.work.impl.WorkManagerImpl
import androidx.work.impl.model.WorkSpec
import fr.velnerel.commondwilenlib.lib.beacon.toDate
import fr.velnerel.dwilen3.core.device.DwilenDevice
import fr.velnerel.dwilen3.core.log.Logger
import fr.velnerel.dwilen3.core.utils.DateUtils
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.util.Date
import java.util.concurrent.TimeUnit

/**
 * Needs only a Context; the WorkManager instance and the background thread are both created when
 * the object is built.
 */
class WorkerManager(
    private val context: Context
) {

    /**
     * Set once the hourly survey is subscribed; startWorkerSurveyIfNeeded uses it as its only
     * guard against starting another interval.
     */
    private var disposable: Disposable? = null
    /**
     * The cast exposes workDatabase, whose WorkSpec DAO the status and reconciliation code queries
     * directly; it throws ClassCastException if getInstance returns another implementation.
     */
    private val workManager = WorkManager.getInstance(context) as WorkManagerImpl
    /**
     * Started at construction; its looper runs the start and stop checks and the per-change
     * logging, so database queries stay off the main thread.
     */
    private val backgroundThreadHandler = HandlerThread("WorkerManagerHandlerThread").also { it.start() }

    /**
     * Enqueue un nouveau worker périodiquement
     * @param repeatInterval Intervalle entre chaque exécution
     * @param repeatIntervalUnit Unité de temps de l'intervalle
     * @param initialDelay Delay avant la première exécution
     * @param T [ListenableWorker] à exécuter
     */
    @Suppress("NON_PUBLIC_CALL_FROM_PUBLIC_INLINE")
    inline fun <reified T : ListenableWorker> enqueuePeriodicRequest(
        repeatInterval: Long,
        repeatIntervalUnit: TimeUnit,
        tag: String,
        policy: ExistingPeriodicWorkPolicy,
        initialDelay: Long = 0L,
        initialDelayUnit: TimeUnit = TimeUnit.SECONDS,
        constraint: Constraints? = null,
        inputData: Data? = null
    ) {
        // The worker class comes from the reified T. The initial delay is always set, and defaults
        // to 0 seconds. Constraints and input data are applied only when non-null, otherwise the
        // builder's defaults remain.
        val request = PeriodicWorkRequest
            .Builder(
                T::class.java,
                repeatInterval,
                repeatIntervalUnit
            )
            .setInitialDelay(initialDelay, initialDelayUnit)
            .apply {
                constraint?.let {
                    setConstraints(it)
                }
                inputData?.let {
                    setInputData(it)
                }
            }
            .build()

        // Uniqueness is by tag. If the policy keeps existing work under this tag, this request's
        // id may never be stored, and the observer below then receives null and removes itself.
        workManager.enqueueUniquePeriodicWork(
            tag,
            policy,
            request
        )

        // Observation starts after enqueueing and follows this request's id, not the tag.
        observeLiveDataForRequest(
            request = request
        )
    }

    /**
     * The suppression lets these public inline bodies reach the private workManager and
     * observeLiveDataForRequest. This is the one-time counterpart of enqueuePeriodicRequest, with
     * the same builder steps and observation.
     */
    @Suppress("NON_PUBLIC_CALL_FROM_PUBLIC_INLINE")
    inline fun <reified T : ListenableWorker> enqueueRequest(
        tag: String,
        policy: ExistingWorkPolicy,
        initialDelay: Long = 0L,
        initialDelayUnit: TimeUnit = TimeUnit.SECONDS,
        constraint: Constraints? = null,
        inputData: Data? = null
    ) {
        val request = OneTimeWorkRequest
            .Builder(T::class.java)
            .setInitialDelay(initialDelay, initialDelayUnit)
            .apply {
                constraint?.let {
                    setConstraints(it)
                }
                inputData?.let {
                    setInputData(it)
                }
            }
            .build()

        workManager.enqueueUniqueWork(
            tag,
            policy,
            request
        )

        observeLiveDataForRequest(
            request = request
        )
    }

    /**
     * The name is the tag passed to the enqueue methods, or a WorkerEnum uniqueWorkName when the
     * stop check calls it.
     */
    fun cancelWorker(tag: String) {
        workManager.cancelUniqueWork(tag)
    }

    private fun observeLiveDataForRequest(request: WorkRequest) {
        val workStatusLiveData = workManager.getWorkInfoByIdLiveData(request.id)
        // observeForever must be called on the main thread, hence the post to the main looper.
        val handler = Handler(Looper.getMainLooper())
        handler.post {
            // With no lifecycle owner, only the removeObserver call below ever detaches this
            // observer.
            workStatusLiveData.observeForever(object : Observer<WorkInfo?> {
                override fun onChanged(value: WorkInfo?) {
                    // The observer is removed once the work has finished, or when the id matches
                    // no stored work.
                    if (value == null || value.state.isFinished) {
                        workStatusLiveData.removeObserver(this)
                    }
                    // A new Handler is made per change, but all of them share one looper, so log
                    // entries keep their arrival order.
                    val backgroundHandler = Handler(backgroundThreadHandler.looper)
                    backgroundHandler.post {
                        if (value != null) {
                            logWorkerListState(
                                id = request.stringId,
                                state = value.state
                            )
                        }
                    }
                }
            })
        }
    }

    /**
     * Runs on each survey tick on a computation thread. It logs one line per stored spec and skips
     * ids whose spec lookup returns null.
     */
    private fun logWorkerStatus() {
        Logger.d("WorkerManager => \uD83D\uDD50 Liste des workers")
        val workerRoomDB = getWorkerRoomDB()
        for (workerId in workerRoomDB.allWorkSpecIds) {
            val workSpec = workerRoomDB.getWorkSpec(workerId)
            workSpec?.let {
                Logger.i(
                    "WorkerManager => - ${customWorkerStateLog(workSpec.state)} Worker: ${workSpec.workerClassName} ---- State: ${workSpec.state} ---- Next execute: ${Date(workSpec.calculateNextRunTime())}"
                )
            }
        }
    }

    /**
     * Returns WorkManager's own DAO; its calls are synchronous database queries, so callers must
     * stay off the main thread.
     */
    private fun getWorkerRoomDB() = workManager.workDatabase.workSpecDao()

    /**
     * The start and stop checks go to the same single thread in this order, so they never overlap.
     * Each one reads hasDevicePaired on its own.
     */
    fun checkWorkersState() {
        startWorkerSurveyIfNeeded()
        startPeriodicWorkerIfNeeded()
        stopPeriodicWorkerIfNeeded()
    }

    private fun startWorkerSurveyIfNeeded() {
        if (disposable == null) {
            // interval(0, 1, HOURS) ticks immediately and then hourly. Each tick calls
            // checkWorkersState again, which re-posts both checks but does not create a new
            // interval while disposable is set.
            disposable =
                Observable.interval(0, 1, TimeUnit.HOURS).observeOn(Schedulers.computation()).doOnSubscribe {
                    Logger.i("WorkerManager -> startWorkerSurveyIfNeeded")
                }.subscribe({
                    logWorkerStatus()
                    checkWorkersState()
                }, { t ->
                    Logger.d("Error cause $t")
                })
        }
    }

    private fun startPeriodicWorkerIfNeeded() {
        Handler(backgroundThreadHandler.looper).post {
            Logger.i("WorkerManager -> Vérification des workers (RESTART)")
            // Start candidates are all three workers when a device is paired, and none otherwise.
            val workerList = if (DwilenDevice.hasDevicePaired()) {
                mutableListOf(
                    WorkerEnum.DwilenBeaconMakerWorker,
                    WorkerEnum.DwilenPlatformDownloadWorker,
                    WorkerEnum.DwilenFileUploadWorker
                )
            } else {
                mutableListOf()
            }

            val workerRoomDB = getWorkerRoomDB()
            for (workerId in workerRoomDB.allWorkSpecIds) {
                val workSpec = workerRoomDB.getWorkSpec(workerId)
                workSpec?.let {
                    // A worker is dropped when any of its specs is ENQUEUED or RUNNING, matched by
                    // class name. BLOCKED or finished specs leave it in the list. For example,
                    // when paired with the upload spec ENQUEUED and the other two CANCELLED, the
                    // beacon maker and platform download are started.
                    if (workSpec.state == WorkInfo.State.ENQUEUED || workSpec.state == WorkInfo.State.RUNNING) {
                        workerList.removeAll { workerEnum ->
                            workerEnum.className == workSpec.workerClassName
                        }
                    }
                }
            }

            if (workerList.isEmpty()) {
                Logger.i("WorkerManager -> Aucun worker à reprogramer")
            }

            // startWorker enqueues with KEEP, so an existing unique work under the same name is
            // not replaced.
            workerList.forEach { worker ->
                startWorker(worker = worker)
            }
        }
    }

    private fun stopPeriodicWorkerIfNeeded() {
        Handler(backgroundThreadHandler.looper).post {
            Logger.i("WorkerManager -> Vérification des workers (STOP)")
            // This mirrors the start check: every worker is a stop candidate only when no device
            // is paired.
            val workerList = if (DwilenDevice.hasDevicePaired()) {
                mutableListOf()
            } else {
                mutableListOf(
                    WorkerEnum.DwilenBeaconMakerWorker,
                    WorkerEnum.DwilenPlatformDownloadWorker,
                    WorkerEnum.DwilenFileUploadWorker
                )
            }

            val workerRoomDB = getWorkerRoomDB()
            // A class name is live when any of its specs is not finished, meaning ENQUEUED,
            // RUNNING or BLOCKED.
            val liveClassNames = workerRoomDB.allWorkSpecIds
                .mapNotNull { id -> workerRoomDB.getWorkSpec(id) }
                .filter { spec -> !spec.state.isFinished }
                .map { spec -> spec.workerClassName }
            for (workerId in workerRoomDB.allWorkSpecIds) {
                val workSpec = workerRoomDB.getWorkSpec(workerId)
                if (workSpec != null) {
                    // Workers whose spec is already CANCELLED are not cancelled again, unless
                    // another spec of the same worker is still live.
                    if (workSpec.state == WorkInfo.State.CANCELLED && workSpec.workerClassName !in liveClassNames) {
                        workerList.removeAll { workerEnum ->
                            workerEnum.className == workSpec.workerClassName
                        }
                    }
                } else {
                    workerList.removeAll { workerEnum ->
                        workerEnum.className == workerId
                    }
                }
            }

            if (workerList.isEmpty()) {
                Logger.i("WorkerManager -> Aucun worker à stopper")
            }

            // For example, when unpaired with the beacon spec CANCELLED and no live beacon spec,
            // and the upload spec RUNNING, the beacon worker is skipped. Upload is cancelled, and
            // so is platform download if it has no stored spec at all.
            workerList.forEach { worker ->
                cancelWorker(worker.uniqueWorkName)
            }
        }
    }

    private fun startWorker(worker: WorkerEnum) {
        // The when covers every enum entry, so adding an entry forces a branch here. The tags must
        // equal the entries' uniqueWorkName so that the stop check cancels the same work.
        val (workerRequest, existingPeriodicWorkPolicy, tag) = when (worker) {
            WorkerEnum.DwilenBeaconMakerWorker -> Triple(
                PeriodicWorkRequest.Builder(
                    DwilenBeaconMakerWorker::class.java, 15, TimeUnit.MINUTES, 15, TimeUnit.MINUTES
                ).setInitialDelay(10, TimeUnit.SECONDS).build(),
                KEEP,
                "DW3DwilenBeaconMakerJob"
            )

            // Here the period is 2 hours with a 30-minute flex window. The beacon maker uses 15
            // minutes with a 15-minute flex, and upload uses 15 minutes with a 5-minute flex. Each
            // first run waits 10 seconds.
            WorkerEnum.DwilenPlatformDownloadWorker -> Triple(
                PeriodicWorkRequest.Builder(
                    DwilenPlatformDownloadWorker::class.java, 2, TimeUnit.HOURS, 30, TimeUnit.MINUTES
                ).setInitialDelay(10, TimeUnit.SECONDS).build(),
                KEEP,
                "DW3DwilenPlatformDownload"
            )

            WorkerEnum.DwilenFileUploadWorker -> Triple(
                PeriodicWorkRequest.Builder(
                    DwilenFileUploadWorker::class.java, 15, TimeUnit.MINUTES, 5, TimeUnit.MINUTES
                ).setInitialDelay(10, TimeUnit.SECONDS).build(),
                KEEP,
                "Dwilen3FileUploadWorker"
            )
        }
        Logger.i("WorkerManager => ⏲ Schedule worker: ${worker.className}")
        val operation = workManager.enqueueUniquePeriodicWork(
            tag,
            existingPeriodicWorkPolicy,
            workerRequest
        )
        // Prints the result future's string form to stdout; nothing here waits for the operation
        // to complete.
        println(operation.result)
    }

    /**
     * className must match WorkSpec.workerClassName exactly, since both checks compare on it.
     * uniqueWorkName must match the tags used in startWorker.
     */
    enum class WorkerEnum(val className: String, val uniqueWorkName: String) {
        DwilenBeaconMakerWorker("fr.velnerel.dwilen3.core.job.DwilenBeaconMakerWorker", "DW3DwilenBeaconMakerJob"),
        DwilenPlatformDownloadWorker("fr.velnerel.dwilen3.core.job.DwilenPlatformDownloadWorker", "DW3DwilenPlatformDownload"),
        DwilenFileUploadWorker("fr.velnerel.dwilen3.core.job.DwilenFileUploadWorker", "Dwilen3FileUploadWorker")
    }


    /**
     * Builds one multi-line debug entry. Timestamps go through toDate and the interval through
     * DateUtils.longToMinutes.
     */
    private fun logWorkerOnStateChange(workSpec: WorkSpec, type: String, state: WorkInfo.State) {
        val log = StringBuilder().apply {
            append("ℹ\uD83D\uDD50 WorkerStatus -> CHANGE FOR $type :").append('\n')
            append("workerClassName : ${workSpec.workerClassName}").append('\n')
            append("${customWorkerStateLog(state)} state : $state").append('\n')
            append("isPeriodic : ${workSpec.isPeriodic}").append('\n')
            append("intervalDuration : ${DateUtils.longToMinutes(workSpec.intervalDuration)} minutes").append('\n')
            append("runAttemptCount : ${workSpec.runAttemptCount}").append('\n')
            append("periodStartTime : ${workSpec.periodStartTime.toDate()}").append('\n')
            append("scheduleRequestedAt : ${workSpec.scheduleRequestedAt.toDate()}").append('\n')
            append("calculateNextRunTime : ${workSpec.calculateNextRunTime().toDate()}").append('\n')
        }.toString()
        Logger.d(log)
    }

    /**
     * Maps each state to a marker for the log lines; ENQUEUED and RUNNING share one marker. The
     * when is exhaustive over WorkInfo.State.
     */
    private fun customWorkerStateLog(state: WorkInfo.State): String {
        return when (state) {
            BLOCKED -> "\uD83D\uDFE8"
            ENQUEUED, RUNNING -> "\uD83D\uDD35"
            SUCCEEDED -> "\uD83D\uDFE2"
            CANCELLED -> "\uD83D\uDFE0"
            FAILED -> "\uD83D\uDD34"
        }
    }

    /**
     * Looks up the spec by the request's string id. Any exception from the lookup or the log
     * building is caught and logged, so it does not propagate into the background looper.
     */
    private fun logWorkerListState(id: String, state: WorkInfo.State) {
        try {
            val workerRoomDB = getWorkerRoomDB()
            val workSpec = workerRoomDB.getWorkSpec(id)
            logWorkerOnStateChange(workSpec = workSpec, type = "Worker state change", state = state)
        } catch (e: Exception) {
            Logger.e(e, "WorkerManager => ❌ Erreur dans la récupération du WorkSpec: $id")
        }
    }
}
