/*
 * Tracks whether the device has a Wi-Fi or cellular network and exposes it as a three-state
 * diagnostic: empty, true or false. The constructor takes an initial value from the connectivity
 * manager's currently active network. It then registers a network callback, and each change in
 * availability stores a timestamp in preferences and pushes the new value into the relay. Callers
 * read the relay as an Optional stream, as unwrapped booleans, or directly through isOk. resolve
 * opens the authorization screen and stays pending until finishResolve completes the stored
 * emitter.
 */
package fr.velnerel.dwilen4.core.diagnostic.issues

import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import android.os.Build
import android.os.Bundle

import com.jakewharton.rxrelay2.BehaviorRelay

import fr.velnerel.dwilen4.core.api.Dwilen4Api
import fr.velnerel.dwilen4.core.datasources.PreferencesDataSource
import fr.velnerel.dwilen4.core.log.Logger
import fr.velnerel.dwilen4.core.utils.Optional
import fr.velnerel.dwilen4.ui.wizard.AuthorizationActivity

import io.reactivex.BackpressureStrategy
import io.reactivex.Completable
import io.reactivex.CompletableEmitter
import io.reactivex.Flowable
import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.schedulers.Schedulers

import java.util.ArrayList
import java.util.Date

import org.kodein.di.direct
import org.kodein.di.instance

internal class InternetIssue : DiagnosticIssue {

    /**
     * Set when a resolve Completable is subscribed. Each new subscription replaces the held
     * emitter, and finishResolve completes only the one held at that moment.
     */
    private var resolveCompletableEmiter: CompletableEmitter? = null
    /**
     * Starts empty so that "not yet known" can be told apart from false. BehaviorRelay replays the
     * latest value to each new subscriber.
     */
    private val isOkRelay = BehaviorRelay.createDefault(Optional.empty<Boolean>())
    private val disposables = CompositeDisposable()

    init {

        val context: Context = Dwilen4Api.lateInitKodein.direct.instance()

        // On initialise la liste des réseaux disponibles
        val availableConnections = ArrayList<Network>()
        val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

        // activeNetwork exists only from API 23, so older devices use activeNetworkInfo. Either
        // way the initial value is true when any network is active, whatever its transport.
        if (Build.VERSION.SDK_INT < 23) {
            isOkRelay.accept(Optional.of(connectivityManager.activeNetworkInfo != null))
        } else if (Build.VERSION.SDK_INT >= 23) {
            isOkRelay.accept(Optional.of(connectivityManager.activeNetwork != null))
        }

        // On écoute tous les changements de réseaux
        Observable.create<Boolean> { emitter ->

            val networkCallBack = object : ConnectivityManager.NetworkCallback() {
                override fun onLost(network: Network) {
                    super.onLost(network)
                    Logger.d("InternetIssue => \uD83D\uDCE1 Connexion perdu: $network")

                    // Emits whether any tracked network remains. For example, [wifi, cell] minus
                    // wifi leaves [cell], which gives true.
                    availableConnections.remove(network)
                    emitter.onNext(availableConnections.isNotEmpty())
                }

                override fun onAvailable(network: Network) {
                    super.onAvailable(network)
                    Logger.d("InternetIssue => \uD83D\uDCE1 Nouvelle connexion: $network")

                    // ArrayList allows duplicates, so a network reported twice is held twice, and
                    // one onLost removes only one copy.
                    availableConnections.add(network)
                    emitter.onNext(availableConnections.isNotEmpty())
                }
            }
            connectivityManager.registerNetworkCallback(
                NetworkRequest.Builder()
                    .addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
                    .addTransportType(NetworkCapabilities.TRANSPORT_CELLULAR)
                    .build(),
                networkCallBack
            )

            // Unregisters the callback when the subscription is disposed, for example through
            // disposables.
            emitter.setCancellable {
                connectivityManager.unregisterNetworkCallback(networkCallBack)
            }
        }.observeOn(Schedulers.computation())
            .distinctUntilChanged()
            .subscribe(
            {
                // Only changes pass distinctUntilChanged, so the stored time marks the last flip
                // rather than every network event. The first callback event always passes, even
                // when it equals the value set above.
                Logger.d("InternetIssue => \uD83D\uDCE1 Connexion disponible: $it")
                Dwilen4Api.lateInitKodein.direct.instance<PreferencesDataSource>().put(
                    Date().time,
                    PreferencesDataSource.Key.Diagnostic_Internet_Change_Datetime
                )

                isOkRelay.accept(Optional.of(it))
            },
            { error ->
                Logger.e(error, "InternetIssue => ❌ Erreur")
            }
        ).addTo(disposables)
    }

    override fun isOkObsOpt(): Flowable<Optional<Boolean>> {
        // LATEST keeps only the newest state when a consumer is slow.
        return isOkRelay.toFlowable(BackpressureStrategy.LATEST)
    }

    override fun isOkObs(): Flowable<Boolean> {
        // Empty values are dropped, so subscribers receive only known states.
        return isOkRelay
            .filter { it.isPresent }
            .map { it.get() }
            .toFlowable(BackpressureStrategy.LATEST)
    }

    /**
     * Returns null while the relay still holds empty.
     */
    override fun isOk(): Boolean? {
        return when {
            isOkRelay.value?.isPresent == true -> isOkRelay.value?.get()
            else -> null
        }
    }

    /**
     * Completes at once when connected. When the state is false or unknown, each subscription
     * opens AuthorizationActivity and stays pending until finishResolve.
     */
    override fun resolve(context: Context?): Completable {

        if (isOk() == true) {
            return Completable.complete()
        } else {
            return Completable.create { emmiter ->
                resolveCompletableEmiter = emmiter
            }
                .doOnSubscribe {
                    val BUNDLE = Bundle()
                    // The activity receives the enum ordinal as an int, so reordering
                    // PermissionType changes which type this value selects.
                    BUNDLE.putInt("PERMISSION_TYPE_ORDINAL_KEY", AuthorizationActivity.PermissionType.INTERNET_ENABLE.ordinal)

                    if (context != null) {
                        context.startActivity(
                            Intent(context, AuthorizationActivity::class.java)
                                .apply { putExtras(BUNDLE) }
                        )
                    } else {
                        // The application context is not an activity, so it needs
                        // FLAG_ACTIVITY_NEW_TASK to start one.
                        val appContext: Context = Dwilen4Api.lateInitKodein.direct.instance()
                        appContext.startActivity(
                            Intent(appContext, AuthorizationActivity::class.java)
                                .apply { addFlags(Intent.FLAG_ACTIVITY_NEW_TASK) }
                                .apply { putExtras(BUNDLE) }
                        )
                    }
                }
        }

    }

    /**
     * Does nothing when no resolve is pending. Clearing the field stops a later call from
     * completing the same emitter again.
     */
    override fun finishResolve() {
        resolveCompletableEmiter?.onComplete()
        resolveCompletableEmiter = null
    }
}
