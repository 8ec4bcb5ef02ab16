/*
 * Drives a step-by-step installation wizard for a device: fragment navigation events move a screen
 * state through IDLE, an apparition screen and four installation screens. Each step posts a
 * Dwilen3InstallationState carrying its animation and texts for the UI. Entering the fourth screen
 * starts a repeating install-mode signal to the device, which stops on going back or finishing.
 * Next on the fourth screen checks internet access, sends time and ready mode, then pairs the
 * device, starts the background service and posts the finish action. getFragmentEvents must be
 * called to start the flow.
 */
package fr.velnerel.dwilen3.ui.feature.installation

import android.content.Context

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import fr.velnerel.dwilen3.core.R
import fr.velnerel.dwilen3.core.api.Dwilen3Api
import fr.velnerel.dwilen3.core.api.DwilenRawSender
import fr.velnerel.dwilen3.core.device.DwilenDevice
import fr.velnerel.dwilen3.core.log.Logger
import fr.velnerel.dwilen3.ui.wizard.AuthorizationUtils

import io.reactivex.Flowable
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.zipWith
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject

import java.util.concurrent.TimeUnit

/**
 * The context is kept for the connectivity check, the time-and-ready send, pairing and starting
 * the background service.
 */
class ViewModelDwilen3Installation(
    private val context: Context
) : ViewModel() {

    /**
     * Read once at construction from the first known device; the shared sender, the sender built
     * in sendTime and the pairing call all use this same id.
     */
    private val dwilenID = DwilenDevice.getFirst()?.id.orEmpty()
    private val dwilenRawSender = DwilenRawSender(dwilenID)

    /**
     * Observables
     */
    internal val installationNavigationEvents: PublishSubject<Dwilen3InstallationNavigationEvent> = PublishSubject.create()
    /**
     * getNextStep reads value synchronously to pick the next screen, so every show method for a
     * wizard screen updates it before posting its state.
     */
    internal val installationScreen: BehaviorSubject<Dwilen3InstallationScreen> = BehaviorSubject.createDefault(Dwilen3InstallationScreen.IDLE)
    /**
     * Values are posted with postValue, so they reach observers on the main thread, and several
     * posts made before dispatch reach observers as the last one only.
     */
    val navigationSubject = MutableLiveData<Dwilen3InstallationState>()

    /**
     * Disposable
     */
    private val mainDisposable = CompositeDisposable()
    /**
     * Kept apart from mainDisposable so the LED loop can be cleared on its own without stopping
     * navigation.
     */
    private val ledInstallModeDisposable = CompositeDisposable()
    private val sendTimeDisposable = CompositeDisposable()

    /**
     * Because of startWith, subscribing at once handles an OnNextEvent, which moves IDLE to the
     * apparition screen; each call adds another subscription to mainDisposable.
     */
    fun getFragmentEvents() {
        installationNavigationEvents
            .startWith(Dwilen3InstallationNavigationEvent.OnNextEvent)
            .subscribe({ state ->
                getNextStep(state)
            }, {
                Logger.d("Error when getFragmentEvents() cause $it")
            }).addTo(mainDisposable)
    }

    /**
     * Maps an event plus the current screen to the next action. Example: on InstallationScreenTwo,
     * Previous shows screen one and Next shows screen three; Previous on IDLE does nothing.
     */
    private fun getNextStep(state: Dwilen3InstallationNavigationEvent) {
        when (state) {
            Dwilen3InstallationNavigationEvent.OnPreviousEvent -> {
                when (installationScreen.value) {
                    // Going back from the first visible screen leaves the wizard instead of
                    // showing IDLE again.
                    Dwilen3InstallationScreen.ApparitionScreen -> {
                        cancelInstallation()
                    }
                    Dwilen3InstallationScreen.InstallationScreenOne -> {
                        showApparitionScreen()
                    }
                    Dwilen3InstallationScreen.InstallationScreenTwo -> {
                        showInstallationScreenOne()
                    }
                    Dwilen3InstallationScreen.InstallationScreenThree -> {
                        showInstallationScreenTwo()
                    }
                    Dwilen3InstallationScreen.InstallationScreenFour -> {
                        showInstallationScreenThree()
                    }
                    else -> Unit
                }
            }
            Dwilen3InstallationNavigationEvent.OnNextEvent -> {
                when (installationScreen.value) {
                    Dwilen3InstallationScreen.IDLE -> {
                        showApparitionScreen()
                    }
                    Dwilen3InstallationScreen.ApparitionScreen -> {
                        showInstallationScreenOne()
                    }
                    Dwilen3InstallationScreen.InstallationScreenOne -> {
                        showInstallationScreenTwo()
                    }
                    Dwilen3InstallationScreen.InstallationScreenTwo -> {
                        showInstallationScreenThree()
                    }
                    Dwilen3InstallationScreen.InstallationScreenThree -> {
                        showInstallationScreenFour()
                    }
                    // The screen stays InstallationScreenFour here, so a second Next after a
                    // failed send runs the check and send again.
                    Dwilen3InstallationScreen.InstallationScreenFour -> {
                        handleSendInstall()
                    }

                    else -> Unit
                }
            }
        }
    }

    /**
     * DW3 Actions
     */

    private fun cancelInstallation() {
        Logger.d("cancelInstallation")
        // installationScreen is left unchanged; only the UI acts on the cancel action.
        navigationSubject.postValue(
            Dwilen3InstallationState(
                action = Action.CANCEL_INSTALLATION
            )
        )
    }

    private fun showApparitionScreen() {
        Logger.d("showApparitionScreen")
        installationScreen.onNext(Dwilen3InstallationScreen.ApparitionScreen)
        navigationSubject.postValue(
            Dwilen3InstallationState(
                anim = R.raw.apparition,
                title = R.string.dwilen_3_installation_init_title_dw3,
                description = R.string.dwilen_3_installation_init_content_1_dw3
            )
        )
    }

    private fun showInstallationScreenOne() {
        Logger.d("showInstallationScreenOne")
        installationScreen.onNext(Dwilen3InstallationScreen.InstallationScreenOne)
        navigationSubject.postValue(
            Dwilen3InstallationState(
                anim = R.raw.etape1,
                title = R.string.dwilen_3_installation_init_title_dw3,
                description = R.string.dwilen_3_installation_init_content_2_dw3
            )
        )
    }

    private fun showInstallationScreenTwo() {
        Logger.d("showInstallationScreenTwo")
        installationScreen.onNext(Dwilen3InstallationScreen.InstallationScreenTwo)
        navigationSubject.postValue(
            Dwilen3InstallationState(
                anim = R.raw.etape2,
                title = R.string.dwilen_3_installation_step_1_title_dw3,
                description = R.string.dwilen_3_installation_step_1_content_dw3
            )
        )
    }

    private fun showInstallationScreenThree() {
        Logger.d("showInstallationScreenThree")
        installationScreen.onNext(Dwilen3InstallationScreen.InstallationScreenThree)
        // Coming back from screen four stops the repeating install-mode signal started there.
        ledInstallModeDisposable.clear()
        navigationSubject.postValue(
            Dwilen3InstallationState(
                anim = R.raw.etape2,
                title = R.string.dwilen_3_installation_step_2_title_dw3,
                description = R.string.dwilen_3_installation_step_2_content_dw3
            )
        )
    }

    private fun showInstallationScreenFour() {
        Logger.d("showInstallationScreenFour")
        installationScreen.onNext(Dwilen3InstallationScreen.InstallationScreenFour)
        // Starts the repeating LED signal that stays active for as long as screen four is shown.
        setLedInstallMode()
        navigationSubject.postValue(
            Dwilen3InstallationState(
                anim = R.raw.etape3,
                title = R.string.dwilen_3_installation_step_3_title_dw3,
                description = R.string.dwilen_3_installation_step_3_content_dw3
            )
        )
    }

    /**
     * installationScreen is not updated here and stays on InstallationScreenFour.
     */
    private fun showInstallationFinishScreen() {
        Logger.d("showInstallationFinishScreen")
        // Stops the LED loop so the device no longer receives install mode after the time and
        // ready mode were sent.
        ledInstallModeDisposable.clear()
        navigationSubject.postValue(
            Dwilen3InstallationState(
                action = Action.FINISH_INSTALLATION
            )
        )
    }

    /**
     * Utils Actions
     */

    private fun handleSendInstall() {
        // Without internet only an error state is posted and no send is attempted.
        val isConnected = AuthorizationUtils.isInternetEnabled(context)
        if (isConnected) {
            sendTime()
        } else {
            navigationSubject.postValue(
                Dwilen3InstallationState(
                    error = R.string.settings_dwilen_pairing_checking_update_error_subtitle_dw3
                )
            )
        }
    }

    /**
     * Sends install mode at once, then every 10 s. It stops when ledInstallModeDisposable is
     * cleared, either by going back to screen three or by finishing, or disposed with the view model.
     */
    private fun setLedInstallMode() {
        // On envoie le signal certaines LEDs de chaque boitier clignotent, en boucle
        Observable.interval(0, 10, TimeUnit.SECONDS)
            .flatMapCompletable {
                // Each tick sends once; the 10-second timeout turns a hanging send into an error
                // that the retry logic handles.
                dwilenRawSender
                    .sendInstallMode()
                    .timeout(10, TimeUnit.SECONDS)
                    .retryWhen { errors ->
                        Flowable.range(0, 2)
                            .zipWith(errors)
                            .flatMap { p ->
                                when (p.first) {
                                    // Index 0 pairs with the first error and retries after 300 ms;
                                    // index 1 pairs with the second and passes it on, so each tick
                                    // gets two attempts. An error that gets through ends the whole
                                    // interval, so the loop stops and the error state is posted.
                                    1 -> Flowable.error(p.second)
                                    else -> Flowable.timer(300, TimeUnit.MILLISECONDS)
                                }
                            }
                    }
            }
            .subscribe({
                Logger.d("Send install mode")
            }, {
                Logger.e("Error when sending install mode: $it")
                navigationSubject.postValue(
                    Dwilen3InstallationState(
                        error = R.string.dwilen_3_installation_send_time_error_dw3
                    )
                )
            }).addTo(ledInstallModeDisposable)
    }

    /**
     * Uses its own sender for the same device id instead of the shared one.
     */
    private fun sendTime() {
        // On envoie l'heure et on termine l'appairage
        DwilenRawSender(dwilenID)
            .sendTimeAndReadyMode(context)
            .doOnSubscribe {
                // Progress is shown as soon as the send is subscribed, before any result.
                Logger.d("Try to sendTimeAndReadyMode")
                navigationSubject.postValue(
                    Dwilen3InstallationState(
                        showProgress = true
                    )
                )
            }
            .delay(3, TimeUnit.SECONDS)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnComplete {
                // The 3-second delay postpones this success path; observeOn makes it run on the
                // main thread.
                navigationSubject.postValue(
                    Dwilen3InstallationState(
                        showProgress = false
                    )
                )
                // Pairing and starting the service come before the finish action is posted.
                pairAndFinish()
                showInstallationFinishScreen()
            }
            .doFinally {
                // Runs after success or error, so sendTimeDisposable holds nothing once the send
                // ends.
                sendTimeDisposable.clear()
            }
            .subscribe({
            }, {
                // Hides progress and shows the error; the screen stays on four so Next can retry.
                Logger.d("Error on sendTimeAndReadyMode cause $it")
                navigationSubject.postValue(
                    Dwilen3InstallationState(
                        showProgress = false,
                        error = R.string.dwilen_3_installation_send_time_error_dw3
                    )
                )
            }).addTo(sendTimeDisposable)
    }

    private fun pairAndFinish() {
        Dwilen3Api.Device.pairDevice(
            context = context,
            deviceId = dwilenID
        )
        // Runs right after the pairing call, with the same context.
        Dwilen3Api.Service.startServiceAppInBackground(context)
    }

    /**
     * Stops only the navigation subscription; mainDisposable stays usable, so a later
     * getFragmentEvents call resubscribes and, through startWith, advances one step from the
     * current screen.
     */
    fun clearDisposable() {
        mainDisposable.clear()
    }

    fun disposeDisposable() {
        // A disposed CompositeDisposable disposes anything added later at once, so navigation and
        // the LED loop cannot be restarted on this instance.
        mainDisposable.dispose()
        ledInstallModeDisposable.dispose()
    }
}
