/*
 * Deletes on the device, one at a time, the files that DwilenFile.getFilesToDelete returns for id,
 * and reports progress as percentages. Each file's info is written to the delete characteristic,
 * and that write is paired with the next acknowledge for the same characteristic. Files
 * acknowledged as deleted or missing are archived in the realm. shouldStart runs the task only
 * when such files exist.
 */
package fr.velnerel.dwilen3bis.core.ble.tasks

import android.content.Context

import com.polidea.rxandroidble2.RxBleConnection
import com.polidea.rxandroidble2.exceptions.BleGattCharacteristicException

import fr.velnerel.dwilen3bis.core.ble.DwilenUUID
import fr.velnerel.dwilen3bis.core.ble.model.Acknowledge
import fr.velnerel.dwilen3bis.core.event.DwilenEvents
import fr.velnerel.dwilen3bis.core.file.DwilenFile
import fr.velnerel.dwilen3bis.core.log.Logger
import fr.velnerel.dwilen3bis.core.realm.RealmHolder

import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.functions.BiFunction
import io.realm.RealmObject
import io.realm.kotlin.isManaged

import java.util.concurrent.TimeUnit

class TaskDeleteFiles(context: Context, val id: String) : Task(context) {

    override fun start(rxBleConnection: RxBleConnection): Observable<Int> {
        return Observable.create<Int> { emitter ->
            val fileInfos = RealmHolder.libraryRealm.use { realm ->
                realm.copyFromRealm(DwilenFile.getFilesToDelete(realm, id)).also {
                    Logger.d("will delete " + it.map { it.fileName }.joinToString(","))
                }
            }

            val singles = fileInfos.map { file ->
                val single = rxBleConnection
                        .writeCharacteristic(DwilenUUID.FS.CHAR_DELETEFILE.uuid, file.toFileInfoByteArray())
                    .map { file }
                    .onErrorResumeNext { throwable ->
                        if (throwable is BleGattCharacteristicException && throwable.status == 13) {
                            Logger.e("error on file " + file.fileName)
                            Single.just(file)
                        } else {
                            Single.error(throwable)
                        }
                    }

                // zipWith subscribes to this together with the write, so the acknowledge is
                // listened for before it can arrive.
                val ack = DwilenEvents.eventGotAcknowledge
                    .filter { it.result.carId == DwilenUUID.FS.CHAR_DELETEFILE.originalUuid }
                    .take(1)
                    .singleOrError()

                single.zipWith(ack, BiFunction<DwilenFile, Acknowledge, DwilenFile> { file, acknowledge ->
                    if (acknowledge.result.error == Acknowledge.ERROR.NO_ERROR) {
                        archive(file)
                        Logger.d("$file deleted")
                    } else if (acknowledge.result.error == Acknowledge.ERROR.UNEXIST) {
                        archive(file)
                        Logger.d("$file already deleted")
                    }

                    // Notify ui of progress
                    val rest: Int = fileInfos.size - (fileInfos.indexOf(file) + 1)
                    emitter.onNext(((rest * 100) / fileInfos.size))

                    file
                })
            }
            // concat runs files strictly in order; timeout fails the task when 5 seconds pass
            // without the next file completing.
            val disposable = Single.concat(singles)
                .timeout(5, TimeUnit.SECONDS)
                .ignoreElements()
                .doFinally { finish(emitter) }
                .subscribe({}, emitter::tryOnError)
            emitter.setCancellable { disposable.dispose() }
        }
    }

    // Marks the file as archived and persists the change, whether or not it is managed by a realm
    private fun archive(file: DwilenFile) {
        // A managed object changes only inside its own realm's transaction, and starting a second
        // transaction on a realm already in one throws.
        if (file.isManaged()) {
            val realm = RealmObject.getRealm(file)
            if (realm.isInTransaction) {
                file.markArchived()
            } else {
                realm.executeTransaction { file.markArchived() }
            }
        } else {
            // The unmanaged copy is changed in memory, then written back over the stored row.
            RealmHolder.libraryRealm.use { realm ->
                file.markArchived()
                realm.executeTransaction { it.copyToRealmOrUpdate(file) }
            }
        }
    }

    override fun shouldStart(): Boolean {
        return RealmHolder.libraryRealm.use { realm -> DwilenFile.getFilesToDelete(realm, id).isNotEmpty() }
    }

}
