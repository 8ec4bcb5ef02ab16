/*
 * Checks whether the beacon-maker worker is among WorkManager's running or scheduled work and, if
 * it is absent, asks the API to schedule daily beacon creation. It also logs worker details. Every
 * query goes through getWorkerRoomDB, which reads WorkManager's internal WorkSpec table, with the
 * DAO calls running on the io scheduler. Each get*WorkerStatus method attaches a main-thread
 * LiveData observer to one request. That observer sends every state change to logWorkerListState,
 * which re-reads the WorkSpec by id and logs it. Most subscriptions are collected in one shared
 * CompositeDisposable.
 */
package fr.velnerel.dwilen3bis.core.status

import androidx.work.OneTimeWorkRequest
import androidx.work.PeriodicWorkRequest
import androidx.work.WorkInfo
import androidx.work.impl.WorkManagerImpl
import androidx.work.impl.model.WorkSpec
import androidx.work.impl.model.WorkSpecDao
import fr.velnerel.commondwilenlib.lib.beacon.toDate
import fr.velnerel.dwilen3bis.core.api.Dwilen3BisApi
import fr.velnerel.dwilen3bis.core.job.DwilenBeaconMakerWorker
import fr.velnerel.dwilen3bis.core.log.Logger
import fr.velnerel.dwilen3bis.core.utils.DateUtils
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.schedulers.Schedulers

object WorkerStatus {
    /**
     * Once disposed, RxJava disposes any subscription later added with addTo at once, so no
     * further subscriptions can be kept alive through it.
     */
    val disposable: CompositeDisposable = CompositeDisposable()
    /**
     * Compared against WorkSpec.workerClassName, which stores the fully qualified worker class
     * name, so the simple name would never match.
     */
    val beaconMakerWorker: String = DwilenBeaconMakerWorker::class.qualifiedName!!
    /**
     * Lower time bound for getRecentlyCompletedWork. It starts at the moment the object is first
     * used and only moves forward through refreshDate.
     */
    private var dateFromPreviousCheck: Long = System.currentTimeMillis()

    /**
     * Worker names are collected in map and checked in subscribe. A database error only reaches
     * the logging error callback, so nothing gets scheduled when the read fails.
     */
    fun checkMissingWorkersAndScheduleIfNeeded() {
        Logger.d("ℹ🕐 WorkerStatus -> Begin missing workers checking")
        val workersNameList: ArrayList<String> = arrayListOf()
        this.getWorkerRoomDB()
            .map {
                // The list is cleared first so it holds only names from this read. A class with
                // several specs appears more than once, which does not matter because only
                // contains is used.
                workersNameList.clear()
                val list: MutableList<String> = mutableListOf()

                // map is used here only for its side effect of filling list, and its returned list
                // is discarded.
                it.runningWork.map { runningWork ->
                    list.add(runningWork.workerClassName)
                }

                it.scheduledWork.map { scheduledWork ->
                    list.add(scheduledWork.workerClassName)
                }

                workersNameList.addAll(list)

                Logger.d("WorkerStatus -> workers active list are ${list.map { workerName -> "\n 🟢 $workerName" }}")

                // Emits the shared workersNameList instance, not the local copy.
                return@map workersNameList
            }
            .subscribe({ workersFound ->
                val workerToLookFor = beaconMakerWorker

                // find missing worker in list
                when (workersFound.contains(workerToLookFor)) {
                    true -> Logger.d("WorkerStatus -> 🟢 No missing workers")
                    // For example, if only upload workers are running or scheduled, contains
                    // returns false and scheduling is triggered.
                    false -> {
                        Logger.d("WorkerStatus -> 🔴 $workerToLookFor missing, try to start scheduleDailyBeaconCreation")
                        Dwilen3BisApi.Tasks.scheduleDailyBeaconCreation()
                    }
                }
            }, {
                Logger.d("Error on checkMissingWorkers() cause $it ")
            }).addTo(disposable)
    }

    /**
     * getWorkInfoByIdLiveData runs on the caller's thread when just evaluates its argument, and
     * subscribeOn moves only the subscription. observeOn hands the LiveData to the main thread,
     * which observeForever requires. Each non-null WorkInfo emission then starts a fresh database
     * read through logWorkerListState.
     */
    fun getDwilenUploadFileWorkerStatus(request: OneTimeWorkRequest) {
        Observable.just(Dwilen3BisApi.workManager.getWorkInfoByIdLiveData(request.id))
            .observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.newThread()).subscribe({ static ->
                static.observeForever { workInfo ->
                    if (workInfo != null) {
                        // The LiveData can emit null when no WorkInfo exists for this id, so null
                        // emissions are skipped.
                        logWorkerListState(request.stringId, workInfo.state)
                    }
                }
            }, {
                Logger.d("getDwilenUploadFileWorkerStatus error cause $it")
            }).addTo(disposable)
    }

    /**
     * Same flow as getDwilenUploadFileWorkerStatus, applied to a periodic request. Each completed
     * period produces new state emissions that get logged.
     */
    fun getDwilenStartServiceWorkerStatus(request: PeriodicWorkRequest) {
        Observable.just(Dwilen3BisApi.workManager.getWorkInfoByIdLiveData(request.id))
            .observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.newThread()).subscribe({ static ->
                static.observeForever { workInfo ->
                    if (workInfo != null) {
                        logWorkerListState(request.stringId, workInfo.state)
                    }
                }
            }, {
                Logger.d("getDwilenStartServiceWorkerStatus error cause $it")
            }).addTo(disposable)
    }

    /**
     * Same flow for a periodic request; only the error log label differs.
     */
    fun getDwilenPlatformDownloadWorkerStatus(request: PeriodicWorkRequest) {
        Observable.just(Dwilen3BisApi.workManager.getWorkInfoByIdLiveData(request.id))
            .observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.newThread()).subscribe({ static ->
                static.observeForever { workInfo ->
                    if (workInfo != null) {
                        logWorkerListState(request.stringId, workInfo.state)
                    }
                }
            }, {
                Logger.d("getDwilenPlatformDownloadWorkerStatus error cause $it")
            }).addTo(disposable)
    }

    /**
     * Same flow for a one-time request, whose observer keeps receiving emissions after the work
     * finishes.
     */
    fun getDwilenUploadTripsWorkerStatus(request: OneTimeWorkRequest) {
        Observable.just(Dwilen3BisApi.workManager.getWorkInfoByIdLiveData(request.id))
            .observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.newThread()).subscribe({ static ->
                static.observeForever { workInfo ->
                    if (workInfo != null) {
                        logWorkerListState(request.stringId, workInfo.state)
                    }
                }
            }, {
                Logger.d("getDwilenUploadTripsWorkerStatus error cause $it")
            }).addTo(disposable)
    }

    /**
     * Same flow as the other status methods, applied to the periodic beacon-maker request.
     */
    fun getDwilenBeaconMakerWorkerStatus(request: PeriodicWorkRequest) {
        Observable.just(Dwilen3BisApi.workManager.getWorkInfoByIdLiveData(request.id))
            .observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.newThread()).subscribe({ static ->
                static.observeForever { workInfo ->
                    if (workInfo != null) {
                        logWorkerListState(request.stringId, workInfo.state)
                    }
                }
            }, {
                Logger.d("getDwilenBeaconMakerWorkerStatus error cause $it")
            }).addTo(disposable)
    }

    /**
     * Same flow for a one-time beacon upload request.
     */
    fun getDwilenBeaconUploadWorkerStatus(request: OneTimeWorkRequest) {
        Observable.just(Dwilen3BisApi.workManager.getWorkInfoByIdLiveData(request.id))
            .observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.newThread()).subscribe({ static ->
                static.observeForever { workInfo ->
                    if (workInfo != null) {
                        logWorkerListState(request.stringId, workInfo.state)
                    }
                }
            }, {
                Logger.d("getDwilenBeaconUploadWorkerStatus error cause $it")
            }).addTo(disposable)
    }

    /**
     * Same flow for a one-time request; only the error log label differs.
     */
    fun getDwilenSpecialUnpairBeaconUploadWorkerStatus(request: OneTimeWorkRequest) {
        Observable.just(Dwilen3BisApi.workManager.getWorkInfoByIdLiveData(request.id))
            .observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.newThread()).subscribe({ static ->
                static.observeForever { workInfo ->
                    if (workInfo != null) {
                        logWorkerListState(request.stringId, workInfo.state)
                    }
                }
            }, {
                Logger.d("getDwilenSpecialUnpairBeaconUploadWorkerStatus error cause $it")
            }).addTo(disposable)
    }

    /**
     * The DAO is fetched immediately on the calling thread. If WorkManagerImpl.getInstance returns
     * null, the !! throws here, before any Rx error callback exists. observeOn makes downstream
     * operators, where the DAO is queried, run on Schedulers.io.
     */
    fun getWorkerRoomDB(): Single<WorkSpecDao> {
        return Single.just(
            WorkManagerImpl.getInstance()!!.workDatabase.workSpecDao()
        )
            .observeOn(Schedulers.io())
            .subscribeOn(Schedulers.newThread())
    }

    /**
     * Logs every scheduled spec, then every running spec, then the specs completed since
     * dateFromPreviousCheck, each with the spec's own stored state.
     */
    fun logFullWorkersInfo() {
        this.getWorkerRoomDB().map {

            it.scheduledWork.map {
                logWorkerOnStateChange(it, "SCHEDULED WORK")
            }

            it.runningWork.map {
                logWorkerOnStateChange(it, "RUNNING WORK")
            }

            // refreshDate runs once for each completed spec found, so the window advances only
            // when at least one is returned. If none are returned, the next call searches again
            // from the same start time.
            it.getRecentlyCompletedWork(dateFromPreviousCheck).map {
                logWorkerOnStateChange(it, "RECENTLY COMPLETED WORK")
                refreshDate()
            }

        }.subscribe()
    }

    /**
     * The state logged is the one delivered by LiveData, which can differ from the state stored in
     * the WorkSpec at read time. The id is the request's string UUID.
     */
    fun logWorkerListState(id: String, state: WorkInfo.State) {
        this.getWorkerRoomDB()
            .map {
                val workInfo = it.getWorkSpec(id)
                logWorkerOnStateChange(workInfo, "Worker state change", state)
            }
            .subscribe()
            .addTo(disposable)
    }

    private fun refreshDate (){
        // Uses wall-clock time, so a clock change can widen or narrow the next completed-work
        // window.
        dateFromPreviousCheck = System.currentTimeMillis()
    }

    /**
     * Variant with the state supplied by the caller; it also logs runAttemptCount.
     */
    private fun logWorkerOnStateChange(workSpec: WorkSpec, type: String, state: WorkInfo.State) {
        val workerlog = StringBuilder().apply {
            append("ℹ🕐 WorkerStatus -> CHANGE FOR $type :")
            appendln()
            append("workerClassName : ${workSpec.workerClassName}")
            appendln()
            append("${customWorkerStateLog(state)} state : $state")
            appendln()
            append("isPeriodic : ${workSpec.isPeriodic}")
            appendln()
            append("intervalDuration : ${DateUtils.longToMinutes(workSpec.intervalDuration)} minutes")
            appendln()
            append("runAttemptCount : ${workSpec.runAttemptCount}")
            appendln()
            // toDate converts these epoch-millisecond fields for readability.
            append("periodStartTime : ${workSpec.periodStartTime.toDate()}")
            appendln()
            append("scheduleRequestedAt : ${workSpec.scheduleRequestedAt.toDate()}")
            appendln()
            // calculateNextRunTime is derived from the spec's period, backoff and start fields,
            // not read from storage.
            append("calculateNextRunTime : ${workSpec.calculateNextRunTime().toDate()}")
            appendln()
        }
        Logger.d(workerlog.toString())
    }

    /**
     * Variant that takes the state from the spec itself and leaves out runAttemptCount.
     */
    private fun logWorkerOnStateChange(workSpec: WorkSpec, type: String) {
        val workerlog = StringBuilder().apply {
            append("ℹ🕐 WorkerStatus -> CHANGE FOR $type :")
            appendln()
            append("workerClassName : ${workSpec.workerClassName}")
            appendln()
            append("${customWorkerStateLog(workSpec.state)} state : ${workSpec.state}")
            appendln()
            append("isPeriodic : ${workSpec.isPeriodic}")
            appendln()
            append("intervalDuration : ${DateUtils.longToMinutes(workSpec.intervalDuration)} minutes")
            appendln()
            append("periodStartTime : ${workSpec.periodStartTime.toDate()}")
            appendln()
            append("scheduleRequestedAt : ${workSpec.scheduleRequestedAt.toDate()}")
            appendln()
            append("calculateNextRunTime : ${workSpec.calculateNextRunTime().toDate()}")
            appendln()
        }
        Logger.d(workerlog.toString())
    }

    /**
     * The when covers every WorkInfo.State value, so no else branch is needed. ENQUEUED and
     * RUNNING share one marker.
     */
    private fun customWorkerStateLog(state: WorkInfo.State): String {
        return when (state) {
            WorkInfo.State.SUCCEEDED -> "🟢"
            WorkInfo.State.CANCELLED -> "🟠"
            WorkInfo.State.BLOCKED -> "🟨"
            WorkInfo.State.ENQUEUED, WorkInfo.State.RUNNING -> "\uD83D\uDD35"
            WorkInfo.State.FAILED -> "🔴"
        }
    }

    /**
     * Cancels the collected Rx subscriptions. The LiveData observers registered with
     * observeForever are not held in this container.
     */
    fun disposeWorkerStatusObservers() {
        disposable.dispose()
    }
}
