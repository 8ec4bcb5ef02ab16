/*
 * Deletes on the device, one at a time, the files that Realm lists for deletion under an id, and
 * stores each outcome back in Realm. Each file's write to the delete characteristic is paired with
 * the next matching acknowledge, and that acknowledge marks the file archived or lost. The
 * Observable emits the share of work left after each file and finishes when the chain ends or
 * fails.
 */
package fr.velnerel.dwilen3.core.ble.tasks

import android.content.Context
import com.polidea.rxandroidble2.RxBleConnection
import com.polidea.rxandroidble2.exceptions.BleGattCharacteristicException
import fr.velnerel.dwilen3.core.api.Dwilen3Api
import fr.velnerel.dwilen3.core.ble.DwilenUUID
import fr.velnerel.dwilen3.core.ble.model.Acknowledge
import fr.velnerel.dwilen3.core.datasource.RealmDataSource
import fr.velnerel.dwilen3.core.event.DwilenEvents
import fr.velnerel.dwilen3.core.file.DwilenFile
import fr.velnerel.dwilen3.core.log.Logger
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.disposables.Disposable
import org.kodein.di.direct
import org.kodein.di.instance
import java.util.concurrent.TimeUnit

class TaskDeleteFiles(context: Context, val id: String) : Task(context) {

    /**
     * Counts the pending files in a read transaction and returns true only when at least one is
     * listed for this id.
     */
    override fun shouldStart(): Boolean {
        return Dwilen3Api.lateInitKodein.direct.instance<RealmDataSource>()
            .readInRealm {
                DwilenFile.getFilesToDelete(it, id).size > 0
            }
    }

    override fun start(rxBleConnection: RxBleConnection): Observable<Int> {
        return Observable.create { emitter ->
            var lastDisposable: Disposable? = null
            Dwilen3Api.lateInitKodein.direct.instance<RealmDataSource>().writeInRealm { realm ->
                val files = realm.copyFromRealm(DwilenFile.getFilesToDelete(realm, id))
                Logger.d("TaskDeleteFiles => \ud83d\uddd1 On va supprimer les fichiers: ${files.map { it.fileName }.joinToString(",")}")
                // Each Single writes the file's info bytes, then zips that result with the first
                // acknowledge whose carId is the delete characteristic; it emits only once both
                // have arrived.
                val singles: List<Single<DwilenFile>> = files.map { file ->
                    rxBleConnection.writeCharacteristic(
                        DwilenUUID.FS.CHAR_DELETEFILE.uuid,
                        file.toFileInfoByteArray()
                    )
                        .map { file }
                        .onErrorResumeNext { e ->
                            if (e is BleGattCharacteristicException) {
                                // Status 13 is logged and treated as a successful write, so the
                                // acknowledge is still awaited; any other failure ends the whole
                                // chain.
                                if (e.status == 13) {
                                    Logger.e(e, "TaskDeleteFiles => \u274c Erreur de suppression du fichier ${file.fileName}")
                                    Single.just(file)
                                } else {
                                    Single.error(e)
                                }
                            } else {
                                Single.error(e)
                            }
                        }
                        .zipWith(DwilenEvents.eventGotAcknowledge
                            .filter { it.result.carId == DwilenUUID.FS.CHAR_DELETEFILE.originalUuid }
                            .take(1)
                            .singleOrError()
                        ) { fileRemoved: DwilenFile, ack: Acknowledge ->
                            when {
                                ack.result.error == Acknowledge.ERROR.NO_ERROR -> {
                                    fileRemoved.markArchived()
                                    // The ack comes after the transaction above has closed, so the change is written in its own transaction.
                                    Dwilen3Api.lateInitKodein.direct.instance<RealmDataSource>().writeInRealm { it.copyToRealmOrUpdate(fileRemoved) }
                                    Logger.d("TaskDeleteFiles => \u2705 $fileRemoved supprim\u00e9 du boitier")
                                }
                                ack.result.error == Acknowledge.ERROR.UNEXIST -> {
                                    fileRemoved.markLost()
                                    Dwilen3Api.lateInitKodein.direct.instance<RealmDataSource>().writeInRealm { it.copyToRealmOrUpdate(fileRemoved) }
                                    Logger.d("TaskDeleteFiles => \u274c $fileRemoved d\u00e9j\u00e0 supprim\u00e9")
                                }
                            }
                            // With 4 files, index 0 gives (4-1)*100/4 = 75 and the last file gives
                            // 0. Error values other than NO_ERROR and UNEXIST skip the Realm
                            // update but still reach this line.
                            emitter.onNext(((files.size - (files.indexOf(fileRemoved) + 1)) * 100) / files.size)
                            fileRemoved
                        }
                }
                // concat subscribes to one Single at a time, so writes and acknowledge waits never
                // overlap. The chain fails when more than 5 seconds pass before the next result
                // arrives. With no files it completes at once and emits no progress.
                lastDisposable = Single.concat(singles)
                    .timeout(5, TimeUnit.SECONDS)
                    .ignoreElements()
                    .doFinally {
                        // Runs after both completion and error; after an error the emitter is
                        // already terminated, so this onComplete has no effect.
                        finish(emitter)
                    }
                    .subscribe({}, { t -> emitter.tryOnError(t) })
            }
            emitter.setCancellable {
                lastDisposable?.dispose()
            }
        }
    }
}
