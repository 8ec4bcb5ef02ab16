/*
 * Turns the repository's monitoring data into isInstallObs, which starts empty and holds the
 * device state's notInstalled flag. The value is notInstalled itself, so true means the device is
 * not installed.
 */
package fr.velnerel.dwilen4.ui.viewmodel

import com.jakewharton.rxrelay2.BehaviorRelay

import fr.velnerel.dwilen4.core.log.Logger
import fr.velnerel.dwilen4.core.repository.DwilenRepository
import fr.velnerel.dwilen4.core.utils.Optional

import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo

internal class ActivityDwilenCheckInstallViewModel(private val dwilenRepository: DwilenRepository) {

    private val disposables = CompositeDisposable()

    /**
     * Replays the latest value to new subscribers. Empty means the state is not known yet.
     */
    val isInstallObs = BehaviorRelay.createDefault<Optional<Boolean>>(Optional.empty())

    init {
        // Absent monitoring values are skipped. A null state or a null flag resets the relay to
        // empty.
        dwilenRepository.monitoringDataObservable.filter { it.isPresent }.map { it.get() }.subscribe({
            val notInstalled = it?.state?.notInstalled
            if (notInstalled != null) {
                isInstallObs.accept(Optional.of(notInstalled))
            } else {
                isInstallObs.accept(Optional.empty())
            }
        }, {
            // An error ends the subscription, and the relay keeps its last value.
            Logger.e(
                it,
                "ActivityDwilenCheckInstallViewModel => ❌ Erreur dans la vérification de l'initialisation du boitier"
            )
        }).addTo(disposables)
    }

    /**
     * After this call, isInstallObs no longer changes.
     */
    fun clear() {
        disposables.dispose()
    }
}
