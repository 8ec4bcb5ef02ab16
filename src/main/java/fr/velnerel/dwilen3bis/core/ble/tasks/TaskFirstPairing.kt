/*
 * Runs first pairing for device id on an io thread. It signals a firmware search to the UI and
 * Notifier, deletes stored DwilenFirmware and DwilenBootloader for the id in one transaction, then
 * runs FirmwareUtils.checkUpdate and downloadEphemeridIfNeeded. No progress values are emitted;
 * finish runs when the chain ends and errors go to tryOnError.
 */
package fr.velnerel.dwilen3bis.core.ble.tasks

import android.content.Context

import com.polidea.rxandroidble2.RxBleConnection

import fr.velnerel.dwilen3bis.core.device.DwilenBootloader
import fr.velnerel.dwilen3bis.core.device.DwilenFirmware
import fr.velnerel.dwilen3bis.core.file.FirmwareUtils
import fr.velnerel.dwilen3bis.core.notification.Notifier
import fr.velnerel.dwilen3bis.core.realm.RealmHolder
import fr.velnerel.dwilen3bis.core.utils.CompletableRetrier
import fr.velnerel.dwilen3bis.ui.events.SearchingUpdateEvent
import fr.velnerel.dwilen3bis.ui.events.eventSearchingUpdate

import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers
import io.realm.kotlin.deleteFromRealm

/**
 *
 * - clean stored firmware and bootloader for the device
 * - check for update
 * - if needed, download ephemeris file
 */
class TaskFirstPairing(context: Context, val id: String) : Task(context) {
    override fun start(rxBleConnection: RxBleConnection): Observable<Int> {
        return Observable.create<Int> { emitter ->
            val disposable = Completable.fromCallable {
                eventSearchingUpdate.accept(SearchingUpdateEvent.SEARCHING)
                Notifier.Process.searchingFirmware(context)
                // Clean previous firmware and bootloader data for id
                RealmHolder.executeTransaction { realm ->
                    DwilenFirmware.findForDwilenId(realm, id)?.deleteFromRealm()
                    DwilenBootloader.findForDwilenId(realm, id)?.deleteFromRealm()
                }
                // fromCallable needs a return value, which is ignored.
                Unit
            }
                .andThen(
                    FirmwareUtils.checkUpdate(context, id)
                        .andThen(FirmwareUtils.downloadEphemeridIfNeeded(context))
                        .compose(CompletableRetrier(3))
                )
                .subscribeOn(Schedulers.io())
                .doFinally { finish(emitter) }
                .subscribe({}, emitter::tryOnError)
            emitter.setDisposable(disposable)
        }
    }
}
