package fr.velnerel.dwilen4.core.ble.tasks

import android.content.Context
import com.polidea.rxandroidble2.RxBleConnection
import com.polidea.rxandroidble2.exceptions.BleGattCharacteristicException
import fr.velnerel.dwilen4.core.api.Dwilen4Api
import fr.velnerel.dwilen4.core.ble.DwilenUUID
import fr.velnerel.dwilen4.core.ble.model.Acknowledge
import fr.velnerel.dwilen4.core.datasources.RealmDataSource
import fr.velnerel.dwilen4.core.event.DwilenEvents
import fr.velnerel.dwilen4.core.file.DwilenFile
import fr.velnerel.dwilen4.core.log.Logger
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.disposables.Disposable
import io.reactivex.functions.BiFunction
import org.kodein.di.direct
import org.kodein.di.instance
import java.util.concurrent.TimeUnit

/**
 * Task responsable du lancement de la suppression des fichiers qui ont été envoyé au boitier
 */
internal class TaskDeleteFiles(context: Context, val id: String) : Task(context) {

    override fun start(rxBleConnection: RxBleConnection): Observable<Int> {
        return Observable.create { emitter ->
            var disposable: Disposable? = null
            val realmDataSource = Dwilen4Api.lateInitKodein.direct.instance<RealmDataSource>()

            // The files are copied out of Realm so they stay usable in the separate write
            // transactions run after each acknowledge.
            realmDataSource.writeInRealm {
                //Liste des fichiers à supprimer
                val filesToDelete = copyFromRealm(DwilenFile.getFilesToDelete(this, id))
                Logger.d("TaskDeleteFiles => 🗑 On va supprimer les fichiers: ${filesToDelete.joinToString(",") { it.fileName }}")

                val completables = arrayListOf<Single<DwilenFile>>()

                //On parcours les fichiers à supprimer
                filesToDelete.forEach { file ->

                    //On envoie l'info de suppression sur le fichier sur le bon caractéristic
                    val single = rxBleConnection
                            .writeCharacteristic(
                                    DwilenUUID.FS.CHAR_DELETEFILE.uuid,
                                    file.toFileInfoByteArray()
                            )
                            .map { file }
                            .onErrorResumeNext { t: Throwable ->
                                //On indique que la suppression a rencontré une erreur s'il y a eu une erreur sur l'envoie du caractéristic
                                if (t is BleGattCharacteristicException && t.status == 0x000d) {
                                    Logger.e(t, "TaskDeleteFiles => ❌ Erreur de suppression du fichier ${file.fileName}")
                                    // Only this one status is absorbed here. The file is still
                                    // passed on, so the zip below still waits for the box's
                                    // acknowledge before moving on.
                                    return@onErrorResumeNext Single.just(file)
                                } else Single.error(t)
                            }

                    //On attend le retour du boitier pour valider la suppression
                    val ack = DwilenEvents
                            .eventGotAcknowledge
                            .filter { it.result.carId == DwilenUUID.FS.CHAR_DELETEFILE.originalUuid }
                            .take(1)
                            .singleOrError()

                    //On zip ensemble l'envoie de l'info et la réponde du boitier
                    completables.add(single.zipWith(
                            ack,
                            BiFunction { file, result ->
                                when {
                                    //Si pas d'erreur, le boitier a bien supprimé le fichier
                                    result.result.error == Acknowledge.ERROR.NO_ERROR -> {
                                        Dwilen4Api.lateInitKodein.direct.instance<RealmDataSource>().writeInRealm {
                                            // The detached copy is changed and then written back.
                                            // Without copyToRealmOrUpdate, the status change would
                                            // not be persisted.
                                            file.markArchived()
                                            copyToRealmOrUpdate(file)
                                        }
                                        Logger.d("TaskDeleteFiles => ✅ $file supprimé du boitier")
                                    }
                                    //Si NACK, le boitier indique que le fichier n'existe pas
                                    result.result.error == Acknowledge.ERROR.UNEXIST -> {
                                        Dwilen4Api.lateInitKodein.direct.instance<RealmDataSource>().writeInRealm {
                                            file.markLost()
                                            copyToRealmOrUpdate(file)
                                        }
                                        Logger.d("TaskDeleteFiles => ❌ $file déjà supprimé")
                                    }
                                    else -> {
                                        //Sinon la suppression est ignorée
                                    }
                                }

                                //On indique la progression de la suppression des fichiers
                                emitter.onNext(100 * (filesToDelete.size - (filesToDelete.indexOf(file) + 1)) / filesToDelete.size)

                                // The progress emitted above counts down the remaining share. With
                                // 4 files, the first gives 100*(4-1)/4 = 75 and the last gives 0.
                                // It is also emitted when the acknowledge carries any other error.
                                return@BiFunction file
                            }
                    ))
                }

                //On attend que tout les fichiers soit traité, avec un timeout pour être sur
                val completable = Single
                        .concat(completables)
                        .timeout(10, TimeUnit.SECONDS)
                        .ignoreElements()
                        .doFinally {
                            // This runs on completion, on error and on disposal, so the task is
                            // always finished once the chain ends.
                            finish(emitter)
                        }

                // Concat subscribes to one write/acknowledge pair at a time. The acknowledge
                // filter only checks the characteristic, so this ordering is what matches each
                // acknowledge to its file. The 10 s timeout applies between consecutive results.
                // With no files, the chain completes at once and emits no progress.
                disposable = completable.subscribe(
                        {},
                        {emitter.tryOnError(it)}
                )
            }

            // Cancelling disposes the pending writes and acknowledge waits, which also triggers
            // finish through doFinally.
            emitter.setCancellable {
                disposable?.dispose()
            }
        }
    }

    /**
     * This returns true only when at least one file for this id is waiting to be deleted.
     */
    override fun shouldStart(): Boolean {
        val realmDataSource = Dwilen4Api.lateInitKodein.direct.instance<RealmDataSource>()

        var thereIsFileToDelete = false

        realmDataSource.writeInRealm {
            if (DwilenFile.getFilesToDelete(this, id).count() > 0) {
                thereIsFileToDelete = true
            }
        }

        return thereIsFileToDelete
    }
}
