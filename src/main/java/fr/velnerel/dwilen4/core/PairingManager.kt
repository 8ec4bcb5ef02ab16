/*
 * Drives the pairing flow for a Dwilen device. While neither repository flag (hasDwilenPaired,
 * hasDwilenMagicPaired) is set, it schedules an hourly background worker, and it cancels that
 * worker once either flag is set. It can fetch the account's assigned devices to decide whether to
 * start pairing, and it routes the user to one of several screens. startPairing subscribes to the
 * shared pairing event stream before it opens a screen, so the flow's outcome reaches the external
 * callback. Each show method launches its activity from the caller's context, or from the injected
 * application context in a new task when the caller passes null.
 */
package fr.velnerel.dwilen4.core

import android.content.Context
import android.content.Intent
import android.os.Bundle

import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.PeriodicWorkRequest

import fr.velnerel.dwilen4.core.api.Dwilen4Api
import fr.velnerel.dwilen4.core.diagnostic.IssueManager
import fr.velnerel.dwilen4.core.job.MagicPairWorker
import fr.velnerel.dwilen4.core.job.WorkerManager
import fr.velnerel.dwilen4.core.log.Logger
import fr.velnerel.dwilen4.core.repository.DwilenRepository
import fr.velnerel.dwilen4.core.repository.UserRepository
import fr.velnerel.dwilen4.ui.activity.ActivityDwilen4Installation
import fr.velnerel.dwilen4.ui.activity.ActivityDwilen4Pairing
import fr.velnerel.dwilen4.ui.activity.ActivityDwilenCheckInstall
import fr.velnerel.dwilen4.ui.activity.ActivityFinishPhoneConfig
import fr.velnerel.dwilen4.ui.activity.ActivityStartPhoneConfig
import fr.velnerel.dwilen4.ui.activity.dwilenScan.ActivityDwilenScan

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import java.util.concurrent.TimeUnit

import org.kodein.di.direct
import org.kodein.di.instance

/**
 * The worker methods read the repository from Kodein each time, while startPairing and
 * showDwilenInstallation use the repository passed to the constructor.
 */
class PairingManager(private val context: Context, private val dwilenRepository: DwilenRepository) {

    /**
     * Subscription to the device assignment fetch, reassigned on each call to
     * startPairingIfAccountHasDevice.
     */
    private var fetchDeviceAssignmentDisposable: Disposable? = null
    /**
     * Disposed before each new subscription in startPairing and again after the first PAIRED,
     * ERROR or SUPPORT status, so only one callback fires per pairing attempt.
     */
    var pairingCallBackDisposable: Disposable? = null

    /**
     * Schedules the worker only when both flags are false; otherwise stopMagicPairWorkerIfNeeded
     * cancels it, because at least one flag is then true.
     */
    fun startMagicPairWorkerIfNeeded() {
        if (!Dwilen4Api.lateInitKodein.direct.instance<DwilenRepository>().hasDwilenMagicPaired && !Dwilen4Api.lateInitKodein.direct.instance<DwilenRepository>().hasDwilenPaired) {
            val workerManager = Dwilen4Api.lateInitKodein.direct.instance<WorkerManager>()
            // Runs once per hour, with the first run after one second.
            val workerMagicPair =
                PeriodicWorkRequest.Builder(MagicPairWorker::class.java, 1, TimeUnit.HOURS)
                    .setInitialDelay(1, TimeUnit.SECONDS)
                    .build()
            // REPLACE swaps any worker already queued under MagicPairWorker.TAG for this new
            // request, so each call restarts the hourly schedule.
            workerManager.workManager.enqueueUniquePeriodicWork(
                MagicPairWorker.TAG,
                ExistingPeriodicWorkPolicy.REPLACE,
                workerMagicPair
            )
            workerManager.observeLiveDataForRequest(workerMagicPair)
        } else {
            stopMagicPairWorkerIfNeeded()
        }
    }

    /**
     * Does nothing while both flags are false, so the worker scheduled by
     * startMagicPairWorkerIfNeeded keeps running.
     */
    fun stopMagicPairWorkerIfNeeded() {
        if (Dwilen4Api.lateInitKodein.direct.instance<DwilenRepository>().hasDwilenMagicPaired || Dwilen4Api.lateInitKodein.direct.instance<DwilenRepository>().hasDwilenPaired) {
            Dwilen4Api.lateInitKodein.direct.instance<WorkerManager>().cancelWorker(MagicPairWorker.TAG)
        }
    }

    fun startPairingIfAccountHasDevice(context: Context?) {
        // TimeUnit.HOURS.toMillis(24) passes 86,400,000 ms to the repository call.
        fetchDeviceAssignmentDisposable = Dwilen4Api.lateInitKodein.direct.instance<UserRepository>()
            .getDevicesAssignemnt(TimeUnit.HOURS.toMillis(24))
            .subscribe({
                // An empty list only logs; a list of, say, 2 devices logs the count and opens the
                // pairing flow with the given context.
                if (it.isNotEmpty()) {
                    Logger.i("PairingManager => ✅ Le compte a ${it.size} boitiers assignés, l'appairage va commencer")
                    startPairing(context)
                } else {
                    Logger.i("PairingManager => ⛔ Le compte n'a pas de boitiers assignés, l'appairage automatique ne commencera pas")
                }
            }, {
                // Errors are only logged, so no screen opens and pairing does not start.
                Logger.e(
                    it,
                    "PairingManager => ❌ Erreur dans la récupération des boitiers assignés"
                )
            })
    }

    /**
     * Subscribes before opening any screen, so a status emitted by the launched activity is not
     * missed.
     */
    fun startPairing(pContext: Context?) {
        pairingCallBackDisposable?.dispose()
        pairingCallBackDisposable = Dwilen4Api.Ui.Events.eventPairing
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.newThread())
            .subscribe({ pairingStatus ->
                when (pairingStatus) {
                    Dwilen4Api.Ui.PairingStatus.PAIRED -> {
                        // The callbacks receive the manager's constructor context, not pContext.
                        Dwilen4Api.Ui.pairingCallback?.onDwilenPaired(context)
                        // Only these three statuses end the subscription; any other status is
                        // ignored and listening continues.
                        pairingCallBackDisposable?.dispose()
                    }
                    Dwilen4Api.Ui.PairingStatus.ERROR -> {
                        Dwilen4Api.Ui.pairingCallback?.onDwilenPairingError(context)
                        pairingCallBackDisposable?.dispose()
                    }
                    Dwilen4Api.Ui.PairingStatus.SUPPORT -> {
                        Dwilen4Api.Ui.pairingCallback?.onAskForSupport(context)
                        pairingCallBackDisposable?.dispose()
                    }
                    else -> Unit
                }
            }, {
                // An error is logged, and under RxJava rules it ends this subscription, so later
                // statuses reach no callback.
                Logger.e(it)
            })

        // When a device is already paired, nothing is shown, but the event subscription set up
        // above stays active.
        if (dwilenRepository.hasDwilenPaired) {
            Logger.i("PairingManager => Un boitier est déjà appairé")

        } else if (IssueManager.isReadyToPairing) {
            // A magic-paired device with a known name goes straight to the connection screen;
            // without a name it falls back to scanning.
            if (dwilenRepository.hasDwilenMagicPaired && dwilenRepository.dwilen?.name != null) {
                showDwilenConnexion(
                    pContext,
                    dwilenRepository.dwilen?.name ?: ""
                )
            } else {
                showDwilenScan(pContext)
            }
        } else {
            // If the phone is not yet ready for pairing, its configuration screen opens first.
            showStartPhoneConfig(pContext)
        }
    }

    fun showPairingIssueIfNeeded(pContext: Context?) {
        IssueManager.showAuthorizationForPairing(pContext)
    }

    fun showDwilenConnexion(pContext: Context?, name: String = "") {
        val bundle = Bundle()
        // The activity reads the name under KEY_DWILEN_NAME; the default is an empty string.
        bundle.putString("KEY_DWILEN_NAME", name)
        pContext?.let {
            val intent = Intent(it, ActivityDwilen4Pairing::class.java)
            intent.putExtras(bundle)
            it.startActivity(intent)
        } ?: run {
            // Without a caller context, start from the application context in a new task
            val appContext = Dwilen4Api.lateInitKodein.direct.instance<Context>()
            val intent = Intent(appContext, ActivityDwilen4Pairing::class.java)
            // FLAG_ACTIVITY_NEW_TASK is required to start an activity from a non-activity context
            // such as the application context.
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            intent.putExtras(bundle)
            appContext.startActivity(intent)
        }
    }

    fun showDwilenInstallation(pContext: Context?) {
        val bundle = Bundle()
        // When no device is stored, the id is null and is put into the bundle as null.
        bundle.putString("KEY_DWILEN_ID", dwilenRepository.dwilen?.id)
        pContext?.let {
            val intent = Intent(it, ActivityDwilen4Installation::class.java)
            intent.putExtras(bundle)
            it.startActivity(intent)
        } ?: run {
            val appContext = Dwilen4Api.lateInitKodein.direct.instance<Context>()
            val intent = Intent(appContext, ActivityDwilen4Installation::class.java)
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            intent.putExtras(bundle)
            appContext.startActivity(intent)
        }
    }

    /**
     * Opens the phone configuration start screen that startPairing shows when pairing is not yet
     * ready.
     */
    fun showStartPhoneConfig(pContext: Context?) {
        pContext?.let {
            it.startActivity(Intent(it, ActivityStartPhoneConfig::class.java))
        } ?: run {
            val appContext = Dwilen4Api.lateInitKodein.direct.instance<Context>()
            val intent = Intent(appContext, ActivityStartPhoneConfig::class.java)
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            appContext.startActivity(intent)
        }
    }

    /**
     * Opens the closing screen of phone configuration, using the same fallback to the application
     * context.
     */
    fun showEndPhoneConfig(pContext: Context?) {
        pContext?.let {
            it.startActivity(Intent(it, ActivityFinishPhoneConfig::class.java))
        } ?: run {
            val appContext = Dwilen4Api.lateInitKodein.direct.instance<Context>()
            val intent = Intent(appContext, ActivityFinishPhoneConfig::class.java)
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            appContext.startActivity(intent)
        }
    }

    fun showDwilenScan(pContext: Context?) {
        pContext?.let {
            it.startActivity(Intent(it, ActivityDwilenScan::class.java))
        } ?: run {
            val appContext = Dwilen4Api.lateInitKodein.direct.instance<Context>()
            val intent = Intent(appContext, ActivityDwilenScan::class.java)
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            appContext.startActivity(intent)
        }
    }

    /**
     * Opens the install check screen, with the same fallback to the application context as the
     * other show methods.
     */
    fun showDwilenDetected(pContext: Context?) {
        pContext?.let {
            it.startActivity(Intent(it, ActivityDwilenCheckInstall::class.java))
        } ?: run {
            val appContext = Dwilen4Api.lateInitKodein.direct.instance<Context>()
            val intent = Intent(appContext, ActivityDwilenCheckInstall::class.java)
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            appContext.startActivity(intent)
        }
    }
}
