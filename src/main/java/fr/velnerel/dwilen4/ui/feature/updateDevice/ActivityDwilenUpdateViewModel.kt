/*
 * Exposes the state of a firmware update to the UI as RxJava streams read from the firmware
 * repository's DFU progress object. Progress and average speed are debounced by one second. The
 * speed stream is mapped on the computation scheduler into a remaining-time estimate, combining it
 * with the pending firmware file's size and the latest progress value. Update checks and firmware
 * acknowledgement are passed straight to the repository.
 */
package fr.velnerel.dwilen4.ui.feature.updateDevice

import androidx.lifecycle.ViewModel

import fr.velnerel.dwilen4.core.repository.DFUProgress
import fr.velnerel.dwilen4.core.repository.DwilenRepository
import fr.velnerel.dwilen4.core.repository.FirmwareRepository
import fr.velnerel.dwilen4.core.utils.Optional

import io.reactivex.Flowable
import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers

import java.util.concurrent.TimeUnit

class ActivityDwilenUpdateViewModel(private val firmwareRepository: FirmwareRepository, private val dwilenRepository: DwilenRepository) :
    ViewModel() {

    companion object {
        val noDwilenPaired = Throwable("No Dwilen device paired found")
    }

    val firmwareProgressObservable: Flowable<Int> get() =
        firmwareRepository.DFUFirmwareProgresObject.progressObservable.debounce(1, TimeUnit.SECONDS)

    val firmwareStateObservable: Flowable<DFUProgress.STATE> get() =
        firmwareRepository.DFUFirmwareProgresObject.stateObservable

    val firmwareErrorObservable: Flowable<Optional<Exception>> get() =
        firmwareRepository.DFUFirmwareProgresObject
            .errorObservable

    // Remaining time estimated from the file size, the current progress and the average speed; -1 when unknown
    val firmwareRemainingTimeObservable: Flowable<Int> get() =
        firmwareRepository.DFUFirmwareProgresObject.avgSpeedObservable
            .debounce(1, TimeUnit.SECONDS)
            .observeOn(Schedulers.computation())
            .map { avgSpeed ->
                val fileSize = firmwareRepository.firmwareToUpdate?.fileSize ?: 0L
                // Progress is read as the object's current value each time a speed arrives, not
                // combined from the progress stream.
                val progress = firmwareRepository.DFUFirmwareProgresObject.progress
                // With fileSize 200000, progress 25 and avgSpeed 5000, this gives 200000 × 0.75 /
                // 5000 = 30; with no firmware to update, fileSize is 0 and the result is -1.
                if (fileSize != 0L) {
                    (fileSize * ((100f - progress) / 100f) / avgSpeed).toInt()
                } else {
                    -1
                }
            }

    fun startCheckUpdate() {
        firmwareRepository.startCheckUpdate()
    }

    fun checkACKFirmware(): Observable<Boolean> = firmwareRepository.checkACKFirmware()
}
