/*
 * Schedules WorkManager jobs, watches their state, and keeps four periodic workers matched to
 * whether a device is paired. The generic enqueue methods build a request, enqueue it as unique
 * work and pass it to observeLiveDataForRequest. That method listens on the main thread and logs
 * each state change on one background HandlerThread. checkWorkersState starts an hourly RxJava
 * survey once, then posts a start pass and a stop pass to that same thread, so the two passes run
 * one after the other in that order. Both passes read WorkManager's internal WorkSpec table to
 * decide which periodic workers to enqueue or cancel by class name.
 */
package fr.velnerel.dwilen4.core.job

import android.content.Context
import android.os.Handler
import android.os.HandlerThread
import android.os.Looper
import androidx.work.Constraints
import androidx.work.Data
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.ExistingWorkPolicy
import androidx.work.ListenableWorker
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.PeriodicWorkRequest
import androidx.work.PeriodicWorkRequestBuilder
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.WorkRequest
import androidx.work.impl.WorkManagerImpl
import androidx.work.impl.model.WorkSpec
import androidx.work.impl.model.WorkSpecDao
import androidx.lifecycle.Observer
import fr.velnerel.commondwilenlib.lib.beacon.toDate
import fr.velnerel.dwilen4.core.device.DwilenDevice
import fr.velnerel.dwilen4.core.log.Logger
import fr.velnerel.dwilen4.core.utils.DateUtils
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.util.Date
import java.util.concurrent.TimeUnit

class WorkerManager(private val context: Context) {

    /**
     * The cast to WorkManagerImpl exposes workDatabase, which getWorkerRoomDB reads. The property
     * stays public because the public inline enqueue methods use it, and Kotlin forbids public
     * inline functions from touching non-public members.
     */
    val workManager: WorkManagerImpl = WorkManager.getInstance(context) as WorkManagerImpl
    /**
     * Holds the hourly survey subscription; startWorkerSurveyIfNeeded subscribes only while this
     * is null, so repeated calls share one timer.
     */
    private var disposable: Disposable? = null

    // Handlers Thread pour assurer que les callbacks issus de ce manager soient toujours executés sur le même thread
    private val backgroundThreadHandler = HandlerThread("WorkerManagerHandlerThread").also { it.start() }

    /**
     * Reified T lets the builder name the worker class at the call site. The tag is the unique
     * work name, and policy decides what happens when unique work under that name already exists.
     */
    inline fun <reified T : ListenableWorker> enqueuePeriodicRequest(
        repeatInterval: Long,
        repeatIntervalUnit: TimeUnit,
        tag: String,
        policy: ExistingPeriodicWorkPolicy,
        initialDelay: Long = 0,
        initialDelayUnit: TimeUnit = TimeUnit.SECONDS,
        constraint: Constraints? = null,
        inputData: Data? = null,
    ) {
        // The interval must respect WorkManager's periodic minimum of 15 minutes; shorter values
        // are raised by the library.
        val builder = PeriodicWorkRequestBuilder<T>(
            repeatInterval = repeatInterval,
            repeatIntervalTimeUnit = repeatIntervalUnit,
        )
            .setInitialDelay(
                initialDelay,
                initialDelayUnit
            )
        if (constraint != null) {
            builder.setConstraints(constraint)
        }

        if (inputData != null) {
            builder.setInputData(inputData)
        }
        val request = builder.build()
        workManager.enqueueUniquePeriodicWork(
            tag,
            policy,
            request
        )
        // Observation is keyed by the new request's id, not by the unique name, so it follows this
        // request only.
        observeLiveDataForRequest(request)
    }

    /**
     * One-shot counterpart of enqueuePeriodicRequest, with the same optional delay, constraints
     * and input data and the same logging of state changes.
     */
    inline fun <reified T : ListenableWorker> enqueueRequest(
        tag: String,
        policy: ExistingWorkPolicy,
        initialDelay: Long = 0,
        initialDelayUnit: TimeUnit = TimeUnit.SECONDS,
        constraint: Constraints? = null,
        inputData: Data? = null,
    ) {
        val builder = OneTimeWorkRequestBuilder<T>()
            .setInitialDelay(
                initialDelay,
                initialDelayUnit
            )
        if (constraint != null) {
            builder.setConstraints(constraint)
        }

        if (inputData != null) {
            builder.setInputData(inputData)
        }

        val request = builder.build()
        workManager.enqueueUniqueWork(
            tag,
            policy,
            request
        )
        observeLiveDataForRequest(request)
    }

    /**
     * Cancels by unique work name, so it only reaches work that was enqueued under the same tag.
     */
    fun cancelWorker(tag: String) {
        workManager.cancelUniqueWork(tag)
    }

    fun observeLiveDataForRequest(request: WorkRequest) {
        // This must stay public because the inline enqueue methods call it.
        val workerLiveDataObserver = workManager.getWorkInfoByIdLiveData(request.id)

        // Affectation sur le thread principal pour observer le livedata
        Handler(Looper.getMainLooper()).post {
            // observeForever must be called on the main thread, hence the post above. The observer
            // removes itself once the work reaches a finished state.
            workerLiveDataObserver.observeForever(object : Observer<WorkInfo?> {
                // Logging is posted to the shared background thread so the WorkSpec lookup runs
                // off the main thread. The removal check stays here because removeObserver, like
                // observeForever, must run on the main thread.
                override fun onChanged(listenableWorker: WorkInfo?) {
                    // Logger sur un thread secondaire commun
                    Handler(backgroundThreadHandler.looper).post {
                        listenableWorker?.let {
                            logWorkerListState(id = request.stringId, state = listenableWorker.state)
                        }
                    }
                    // Periodic work returns to ENQUEUED after each run, so for periodic requests
                    // the observer stays registered across runs.
                    if (listenableWorker?.state?.isFinished == true) {
                        workerLiveDataObserver.removeObserver(this)
                    }
                }
            })
        }
    }

    /**
     * The first call runs the start and stop passes twice. One run comes directly from here, the
     * other from the survey's immediate first tick; the KEEP policy in startWorker makes the
     * repeat enqueue leave existing work alone.
     */
    fun checkWorkersState() {
        // Vérifier périodiquement l'état des workers et les relancer en cas de besoin
        startWorkerSurveyIfNeeded()
        startPeriodicWorkerIfNeeded()
        // Start and stop are posted to the same looper, so the stop pass always sees the table
        // after the start pass has enqueued its workers.
        stopPeriodicWorkerIfNeeded()
    }

    private fun startWorkerSurveyIfNeeded() {
        // On exécute la vérification des workers toutes les heures
        if (disposable == null) {
            // The interval emits at once and then every hour. Each tick logs the table and calls
            // checkWorkersState, which finds disposable set and does not subscribe again. An error
            // ends the stream after it is logged.
            disposable = Observable.interval(0, 1, TimeUnit.HOURS)
                .observeOn(Schedulers.computation())
                .doOnSubscribe { Logger.i("WorkerManager -> startWorkerSurveyIfNeeded") }
                .subscribe(
                    { _ ->
                        logWorkerStatus()
                        checkWorkersState()
                    },
                    { e -> Logger.d("Error cause $e") }
                )
        }
    }

    private fun startPeriodicWorkerIfNeeded() {
        // On enqueue toujours sur le même thread
        Handler(backgroundThreadHandler.looper).post {
            Logger.i("WorkerManager -> Vérification des workers (RESTART)")

            // Worked case: with a paired device, where only the upload worker is ENQUEUED, the
            // loop below removes it, and the beacon and download workers are started.
            val magicPairWorker = WorkerEnum.MagicPairWorker
            val workers = mutableListOf(
                WorkerEnum.DwilenBeaconMakerWorker,
                WorkerEnum.DwilenPlatformDownloadWorker,
                WorkerEnum.DwilenFileUploadWorker,
            )

            // Without pairing, only MagicPairWorker is a candidate to start.
            if (DwilenDevice.hasDevicePaired().not()) {
                // Si pas paired, on remplace les 3 workers par le worker MagicPair
                workers.apply {
                    clear()
                    add(magicPairWorker)
                }
            }

            getWorkerRoomDB().let {
                // Si terminé, annulé, ou pas exécuté :
                // on reprogramme les jobs
                val ids = it.allWorkSpecIds

                // A single ENQUEUED or RUNNING row is enough to skip a class. BLOCKED, SUCCEEDED,
                // FAILED and CANCELLED rows leave it a candidate.
                for (id in ids) {
                    val workSpec = it.getWorkSpec(id)
                    // Comparing workSpec?.state to a non-null state smart-casts workSpec to
                    // non-null inside the block.
                    if (workSpec?.state == WorkInfo.State.ENQUEUED || workSpec?.state == WorkInfo.State.RUNNING) {
                        workers.removeAll { worker ->
                            worker.className == workSpec.workerClassName
                        }
                    }
                }
                if (workers.isEmpty()) {
                    Logger.i("WorkerManager -> Aucun worker à reprogramer")
                }
                for (worker in workers) {
                    startWorker(worker)
                }
            }
        }
    }

    private fun stopPeriodicWorkerIfNeeded() {
        // On enqueue toujours sur le même thread
        Handler(backgroundThreadHandler.looper).post {
            Logger.i("WorkerManager -> Vérification des workers (STOP)")

            // This mirrors the start pass. When paired, only MagicPairWorker is stopped; when
            // unpaired, the three Dwilen workers are stopped.
            val magicPairWorker = WorkerEnum.MagicPairWorker
            val workers = mutableListOf(
                WorkerEnum.DwilenBeaconMakerWorker,
                WorkerEnum.DwilenPlatformDownloadWorker,
                WorkerEnum.DwilenFileUploadWorker,
            )

            if (DwilenDevice.hasDevicePaired()) {
                // Si paired, on remplace tous les workers par le worker MagicPair
                workers.apply {
                    clear()
                    add(magicPairWorker)
                }
            }

            getWorkerRoomDB().let {
                // Si déjà annulé, on ne l'annule pas à nouveau :
                // on stoppe les autres jobs
                val ids = it.allWorkSpecIds

                // A class is skipped as soon as any one of its rows is CANCELLED, whatever state
                // its other rows hold.
                for (id in ids) {
                    val workSpec = it.getWorkSpec(id)
                    if (workSpec?.state == WorkInfo.State.CANCELLED) {
                        workers.removeAll { worker ->
                            worker.className == workSpec.workerClassName
                        }
                    }
                }
                if (workers.isEmpty()) {
                    Logger.i("WorkerManager -> Aucun worker à stopper")
                }
                for (worker in workers) {
                    // WorkManager tags every request with its worker class name, so cancelling by
                    // that tag reaches the work whatever unique name it was enqueued under.
                    workManager.cancelAllWorkByTag(worker.className)
                }
            }
        }
    }

    /**
     * Called from the survey tick on an RxJava computation thread, not on the handler thread.
     */
    private fun logWorkerStatus() {
        // Affiche l'état de chaque worker enregistré
        Logger.d("WorkerManager => \uD83D\uDD50 FListe des workers")
        getWorkerRoomDB().let {
            val ids = it.allWorkSpecIds
            for (id in ids) {
                val workSpec = it.getWorkSpec(id)
                workSpec?.let {
                    // calculateNextRunTime returns epoch milliseconds, which Date turns into a
                    // readable timestamp.
                    Logger.i("WorkerManager => - ${customWorkerStateLog(workSpec.state)} Worker: ${workSpec.workerClassName} ---- State: ${workSpec.state} ---- Next execute: ${Date(workSpec.calculateNextRunTime())}")
                }
            }
        }
    }

    /**
     * Reads WorkManager's own Room tables, which only WorkManagerImpl exposes; the row layout
     * belongs to the library.
     */
    private fun getWorkerRoomDB(): WorkSpecDao {
        return workManager.workDatabase.workSpecDao()
    }

    /**
     * The when covers every enum constant, so workTag, existingPolicy and workRequest are always
     * assigned. With KEEP, unfinished unique work under the same name is left untouched and this
     * request is dropped.
     */
    private fun startWorker(worker: WorkerEnum) {
        var workRequest: PeriodicWorkRequest
        val workTag: String
        val existingPolicy: ExistingPeriodicWorkPolicy
        when (worker) {
            WorkerEnum.DwilenBeaconMakerWorker -> {
                workTag = "DW4DwilenBeaconMakerJob"
                existingPolicy = ExistingPeriodicWorkPolicy.KEEP
                workRequest = PeriodicWorkRequestBuilder<DwilenBeaconMakerWorker>(1, TimeUnit.DAYS, 5, TimeUnit.MINUTES)
                    .setInitialDelay(10L, TimeUnit.SECONDS)
                    .build()
            }

            WorkerEnum.DwilenPlatformDownloadWorker -> {
                workTag = "DW3DwilenPlatformDownload"
                existingPolicy = ExistingPeriodicWorkPolicy.KEEP
                // A flex of 5 minutes lets each run fall in the last 5 minutes of its period: for
                // a 2-hour interval, between 1h55 and 2h after the period starts.
                workRequest = PeriodicWorkRequestBuilder<DwilenPlatformDownloadWorker>(2, TimeUnit.HOURS, 5, TimeUnit.MINUTES)
                    .setInitialDelay(10L, TimeUnit.SECONDS)
                    .build()
            }

            WorkerEnum.DwilenFileUploadWorker -> {
                workTag = "Dwilen4FileUploadWorker"
                existingPolicy = ExistingPeriodicWorkPolicy.KEEP
                // 15 minutes is WorkManager's minimum periodic interval, so this worker runs as
                // often as the library allows.
                workRequest = PeriodicWorkRequestBuilder<DwilenFileUploadWorker>(15, TimeUnit.MINUTES, 5, TimeUnit.MINUTES)
                    .setInitialDelay(10L, TimeUnit.SECONDS)
                    .build()
            }

            WorkerEnum.MagicPairWorker -> {
                workTag = MagicPairWorker.TAG
                existingPolicy = ExistingPeriodicWorkPolicy.KEEP
                workRequest = PeriodicWorkRequestBuilder<MagicPairWorker>(1, TimeUnit.HOURS, 5, TimeUnit.MINUTES)
                    .setInitialDelay(10L, TimeUnit.SECONDS)
                    .build()
            }
        }
        Logger.i("WorkerManager => \u23F2 Schedule worker: ${worker.className}")
        val result = workManager.enqueueUniquePeriodicWork(workTag, existingPolicy, workRequest)
        println(result.result)
    }

    private fun logWorkerOnStateChange(workSpec: WorkSpec, type: String, state: WorkInfo.State) {
        val log = buildString {
            append("ℹ\uD83D\uDD50 WorkerStatus -> CHANGE FOR $type :").appendLine()
            append("workerClassName : ${workSpec.workerClassName}").appendLine()
            append("${customWorkerStateLog(state)} state : ${state}").appendLine()
            append("isPeriodic : ${workSpec.isPeriodic}").appendLine()
            append("intervalDuration : ${DateUtils.longToMinutes(workSpec.intervalDuration)} minutes").appendLine()
            append("runAttemptCount : ${workSpec.runAttemptCount}").appendLine()
            append("periodStartTime : ${workSpec.periodStartTime.toDate()}").appendLine()
            append("scheduleRequestedAt : ${workSpec.scheduleRequestedAt.toDate()}").appendLine()
            append("calculateNextRunTime : ${workSpec.calculateNextRunTime().toDate()}").appendLine()
        }
        Logger.d(log)
    }

    /**
     * Each className must equal the fully qualified worker class stored in
     * WorkSpec.workerClassName. Both passes match rows on it, and the stop pass cancels by it as a
     * tag, so renaming or moving a worker class breaks both.
     */
    private enum class WorkerEnum(val className: String) {
        DwilenBeaconMakerWorker("fr.velnerel.dwilen4.core.job.DwilenBeaconMakerWorker"),
        DwilenPlatformDownloadWorker("fr.velnerel.dwilen4.core.job.DwilenPlatformDownloadWorker"),
        DwilenFileUploadWorker("fr.velnerel.dwilen4.core.job.DwilenFileUploadWorker"),
        MagicPairWorker("fr.velnerel.dwilen4.core.job.MagicPairWorker"),
    }

    /**
     * Maps each of the six states to a marker string for the logs; ENQUEUED and RUNNING share the
     * same marker.
     */
    private fun customWorkerStateLog(state: WorkInfo.State): String {
        return when (state) {
            WorkInfo.State.BLOCKED -> "\uD83D\uDFE8"
            WorkInfo.State.CANCELLED -> "\uD83D\uDFE0"
            WorkInfo.State.ENQUEUED -> "\uD83D\uDD35"
            WorkInfo.State.FAILED -> "\uD83D\uDD34"
            WorkInfo.State.RUNNING -> "\uD83D\uDD35"
            WorkInfo.State.SUCCEEDED -> "\uD83D\uDFE2"
        }
    }

    /**
     * Runs on the background handler thread. Any exception while reading or formatting the row is
     * logged here rather than thrown on that thread.
     */
    private fun logWorkerListState(id: String, state: WorkInfo.State) {
        try {
            val workSpec = getWorkerRoomDB().getWorkSpec(id)
            logWorkerOnStateChange(workSpec, "Worker state change", state)
        } catch (e: Exception) {
            Logger.e(e, "WorkerManager => ❌ Erreur dans la récupération du WorkSpec: $id")
        }
    }

}
