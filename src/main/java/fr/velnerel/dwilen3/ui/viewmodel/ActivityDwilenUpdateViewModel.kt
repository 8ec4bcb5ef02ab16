/*
 * Gives an update screen access to the firmware repository, fetched from Dwilen3Api.Injection on
 * every call: its progress object, an update check for a device and an acknowledgement stream.
 */
package fr.velnerel.dwilen3.ui.viewmodel

import androidx.lifecycle.ViewModel

import fr.velnerel.dwilen3.core.api.Dwilen3Api
import fr.velnerel.dwilen3.core.device.DwilenDevice
import fr.velnerel.dwilen3.core.repository.DFUProgress
import fr.velnerel.dwilen3.core.repository.FirmwareRepository

import io.reactivex.Observable
import io.reactivex.Single

class ActivityDwilenUpdateViewModel : ViewModel(){


    /**
     * Read through a getter, so each access asks the repository again rather than storing the
     * object in this view model.
     */
    val firmwareUpdateProgress: DFUProgress get() {
        return Dwilen3Api.Injection.instance<FirmwareRepository>().getDFUFirmwareProgresObject()
    }

    fun startUpdate(dwilen : DwilenDevice) : Single<Boolean>{
        return Dwilen3Api.Injection.instance<FirmwareRepository>().checkIfUpdateIsAvailable(dwilenDevice = dwilen)
    }



    fun waitACK(dwilen : DwilenDevice) : Observable<Boolean>{
        return Dwilen3Api.Injection.instance<FirmwareRepository>().checkACKFirmware(dwilen)

    }




}
