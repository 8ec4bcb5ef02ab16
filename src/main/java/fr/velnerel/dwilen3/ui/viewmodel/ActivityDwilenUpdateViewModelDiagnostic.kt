/*
 * Exposes firmware update progress, state, errors and an estimated remaining time from the
 * injected FirmwareRepository as Flowables for a diagnostic screen. Progress and speed are
 * debounced, so a value passes only after one second without a newer one.
 */
package fr.velnerel.dwilen3.ui.viewmodel

import androidx.lifecycle.ViewModel

import fr.velnerel.dwilen3.core.repository.DFUProgress
import fr.velnerel.dwilen3.core.repository.DwilenRepository
import fr.velnerel.dwilen3.core.repository.FirmwareRepository
import fr.velnerel.dwilen3.core.utils.Optional

import io.reactivex.Flowable
import io.reactivex.schedulers.Schedulers

import java.util.concurrent.TimeUnit

class ActivityDwilenUpdateViewModelDiagnostic(private val firmwareRepository: FirmwareRepository,
                                              private val dwilenRepository: DwilenRepository)
    : ViewModel() {


    val firmwareProgressObservable: Flowable<Int> get() {
        return firmwareRepository.getDFUFirmwareProgresObject().progressObservable.debounce(1, TimeUnit.SECONDS)
    }

    val firmwareStateObservable: Flowable<DFUProgress.STATE> get() {
        return firmwareRepository.getDFUFirmwareProgresObject().stateObservable
    }

    val firmwareErrorObservable: Flowable<Optional<Exception>> get() {
        return firmwareRepository.getDFUFirmwareProgresObject().errorObservable
    }

    val firmwareRemainingTimeObservable: Flowable<Int> get() {
        return firmwareRepository.getDFUFirmwareProgresObject().avgSpeedObservable
                .debounce(1, TimeUnit.SECONDS)
            .observeOn(Schedulers.computation())
            .map {
                // With no firmware to update, the size falls back to 0, which leads to the -1
                // result below.
                val firmTotalSize = firmwareRepository.firmwareToUpdate?.fileSize ?: 0
                val progress =  firmwareRepository.getDFUFirmwareProgresObject().progress


                if (firmTotalSize != 0L){
                    // Example: size 200000, progress 40 and speed 1000 give 200000 × 0.6 = 120000
                    // remaining, then 120000 / 1000 = 120; a speed of 0 yields Infinity, which
                    // toInt turns into Int.MAX_VALUE.
                    val remainingSize = firmTotalSize.toFloat() * (((100.0F - progress) / 100.0F))
                    val remainingTime = remainingSize / it.toFloat()
                    remainingTime.toInt()
                }else{
                    -1
                }

            }
    }

    fun startCheckUpdate() {
        firmwareRepository.startCheckUpdate()
    }


    fun checkACKFirmware() = firmwareRepository.checkACKFirmware()

}
