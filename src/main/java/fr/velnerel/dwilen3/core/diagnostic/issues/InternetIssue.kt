/*
 * Reports whether a Wi-Fi or cellular network is reachable, as one diagnostic check. The
 * constructor seeds a BehaviorRelay with the connectivity state read at that moment. It then
 * registers a network callback whose availability changes, after repeats are dropped, are
 * timestamped in preferences and pushed into the same relay. The isOk methods read that relay as a
 * stream with or without the empty state, or as a nullable snapshot. resolve opens the
 * authorization screen and returns a Completable that stays pending until finishResolve is called.
 */
package fr.velnerel.dwilen3.core.diagnostic.issues

import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import android.os.Build
import android.os.Bundle

import com.jakewharton.rxrelay2.BehaviorRelay

import fr.velnerel.dwilen3.core.api.Dwilen3Api
import fr.velnerel.dwilen3.core.datasource.PreferencesDataSource
import fr.velnerel.dwilen3.core.log.Logger
import fr.velnerel.dwilen3.core.utils.Optional
import fr.velnerel.dwilen3.ui.wizard.AuthorizationActivity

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

class InternetIssue : DiagnosticIssue {


    /**
     * Emitter of the pending resolve Completable; finishResolve completes and clears it, and a
     * later resolve subscription overwrites it.
     */
    private var resolveCompletableEmiter: CompletableEmitter? = null
    /**
     * Empty until the constructor seeds it, then holds the latest availability; late subscribers
     * get that last value replayed.
     */
    private val isOkRelay = BehaviorRelay.createDefault(Optional.empty<Boolean>())
    private val disposables = CompositeDisposable()

    init {

        val kodein = Dwilen3Api.lateInitKodein
        val context: Context = kodein.direct.instance()

        // Networks reported by onAvailable and not yet removed by onLost; the check passes while
        // this list is non-empty.
        val activeNetwork = ArrayList<Network>()

        val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

        // Seeds the relay synchronously so isOk has a value before any callback arrives; the two
        // branches together cover every API level.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            @Suppress("DEPRECATION")
            isOkRelay.accept(Optional.of(connectivityManager.activeNetworkInfo != null))
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            isOkRelay.accept(Optional.of(connectivityManager.activeNetwork != null))
        }

        Observable.create<Boolean> { emitter ->

            val callback = object : ConnectivityManager.NetworkCallback() {
                override fun onLost(network: Network) {
                    super.onLost(network)
                    Logger.d("InternetIssue => 📡 Connexion perdu: $network")
                    activeNetwork.remove(network)
                    // With Wi-Fi and cellular both up the list holds two entries, so losing Wi-Fi
                    // alone still emits true.
                    emitter.onNext(activeNetwork.isNotEmpty())
                }

                override fun onAvailable(network: Network) {
                    super.onAvailable(network)
                    Logger.d("InternetIssue => 📡 Nouvelle connexion: $network")
                    activeNetwork.add(network)
                    emitter.onNext(activeNetwork.isNotEmpty())
                }
            }

            connectivityManager.registerNetworkCallback(
                NetworkRequest.Builder().addTransportType(NetworkCapabilities.TRANSPORT_WIFI).addTransportType(NetworkCapabilities.TRANSPORT_CELLULAR).build(),
                callback
            )

            // Disposing the subscription unregisters the callback, so the manager stops calling
            // it.
            emitter.setCancellable {
                connectivityManager.unregisterNetworkCallback(callback)
            }

        }.observeOn(Schedulers.computation()).distinctUntilChanged().subscribe({
            // distinctUntilChanged lets the first callback value through even when it equals the
            // seeded one, so the timestamp is also written on that first report.
            Logger.d("InternetIssue => 📡 Connexion disponible: $it")
            Dwilen3Api.lateInitKodein.direct.instance<PreferencesDataSource>()
                .put(Date().time, PreferencesDataSource.Key.Diagnostic_Internet_Change_Datetime)
            isOkRelay.accept(Optional.of(it))
        }, {
            Logger.e(it, "InternetIssue => ❌ Erreur")
        }).addTo(disposables)
    }

    override fun isOkObsOpt(): Flowable<Optional<Boolean>> = isOkRelay.toFlowable(BackpressureStrategy.LATEST)

    override fun isOkObs(): Flowable<Boolean> =
        isOkRelay.filter { it.isPresent }.map { it.get() }.toFlowable(BackpressureStrategy.LATEST)

    /**
     * Null while the relay is still empty, otherwise the stored availability.
     */
    override fun isOk(): Boolean? = if (isOkRelay.value?.isPresent == true) isOkRelay.value?.get() else null

    /**
     * Completes at once when connected; otherwise each subscription launches the authorization
     * screen and waits for finishResolve.
     */
    override fun resolve(context: Context?): Completable = if (isOk() == true) Completable.complete() else Completable.create {
        resolveCompletableEmiter = it
    }.doOnSubscribe {

        val bundle = Bundle().apply {
            // The screen receives the permission type as an ordinal, so it depends on the order of
            // the PermissionType entries.
            putInt("PERMISSION_TYPE_ORDINAL_KEY", AuthorizationActivity.PermissionType.INTERNET_ENABLE.ordinal)
            putBoolean("REQUEST_IS_IN_DIAGNOSTIC_KEY", true)
        }

        // Without a caller context, start from the injected context in a new task
        context?.let {
            val intent = Intent(it, AuthorizationActivity::class.java)
            intent.putExtras(bundle)
            it.startActivity(intent)
        } ?: run {
            val injectedContext = Dwilen3Api.lateInitKodein.direct.instance<Context>()
            val intent = Intent(injectedContext, AuthorizationActivity::class.java)
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            intent.putExtras(bundle)
            injectedContext.startActivity(intent)
        }
    }

    /**
     * Completes only the most recently stored emitter, and does nothing when no resolve is
     * pending.
     */
    override fun finishResolve() {
        resolveCompletableEmiter?.onComplete()
        resolveCompletableEmiter = null
    }

}
