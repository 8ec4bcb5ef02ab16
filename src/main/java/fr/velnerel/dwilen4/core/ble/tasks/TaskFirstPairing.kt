/*
 * Chains a firmware-update check and then an ephemeris download into one Completable that runs
 * once the returned Observable is subscribed. A searching-firmware notification is shown first,
 * the firmware check's result is discarded, and the ephemeris step starts only if that check
 * succeeds.
 */
package fr.velnerel.dwilen4.core.ble.tasks

import android.content.Context
import com.polidea.rxandroidble2.RxBleConnection
import fr.velnerel.dwilen4.core.api.Dwilen4Api
import fr.velnerel.dwilen4.core.notification.Notifier
import fr.velnerel.dwilen4.core.repository.EphemerideRepository
import fr.velnerel.dwilen4.core.repository.FirmwareRepository
import io.reactivex.Completable
import io.reactivex.Observable
import org.kodein.di.direct
import org.kodein.di.instance

/**
 * Cette Task sert seulement au lancement de la vérification de la mise à jour du firmware et des
 * fichiers d'éphémérides.
 */
internal class TaskFirstPairing(context: Context, val id: String) : Task(context) {

    override fun start(rxBleConnection: RxBleConnection): Observable<Int> {
        return Observable.create<Int> { emitter ->

            val completable = Completable
                    .fromCallable {
                        // Inside fromCallable, the notification is shown only on subscription, not
                        // when start is called.
                        Notifier.Process.searchingFirmware(context)
                    }
                    .andThen(
                            Dwilen4Api.lateInitKodein.direct.instance<FirmwareRepository>().checkIfUpdateIsAvailable().ignoreElement()
                    )
                    .andThen(
                            Dwilen4Api.lateInitKodein.direct.instance<EphemerideRepository>().startEphemerideDownloadIfNeeded()
                    )
                    .doFinally {
                        // doFinally runs after completion, error or disposal, so finish is always
                        // reached.
                        finish(emitter)
                    }

            val disposable = completable.subscribe(
                    {},
                    {emitter.tryOnError(it)}
            )
            // Disposing the returned Observable also disposes this chain.
            emitter.setDisposable(disposable)
        }
    }
}
