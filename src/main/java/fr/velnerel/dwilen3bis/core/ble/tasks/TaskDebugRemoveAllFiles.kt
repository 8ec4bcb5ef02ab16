/*
 * Lists every file on the device, then deletes each one in turn, emitting Int progress in both
 * phases. The count read from the file-number characteristic is written back to the file-list
 * characteristic while one notification per file is collected and parsed into FileInfo records.
 * Each record is then written to the delete characteristic in sequence. The chain ends through
 * finish, also after an error, and disposing the returned Observable disposes it.
 */
package fr.velnerel.dwilen3bis.core.ble.tasks

import android.annotation.SuppressLint
import android.content.Context
import com.polidea.rxandroidble2.RxBleConnection
import com.polidea.rxandroidble2.exceptions.BleGattCharacteristicException
import fr.velnerel.dwilen3bis.core.ble.DwilenUUID
import fr.velnerel.dwilen3bis.core.ble.model.FileInfo
import fr.velnerel.dwilen3bis.core.log.Logger
import fr.velnerel.dwilen3bis.core.utils.LogUtils
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.disposables.Disposable
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.util.concurrent.TimeUnit

class TaskDebugRemoveAllFiles(context: Context, val id: String) : Task(context) {

    override fun shouldStart(): Boolean {
        return true
    }

    @SuppressLint("CheckResult")
    override fun start(rxBleConnection: RxBleConnection): Observable<Int> {
        return Observable.create { emitter ->
            val sub: Disposable = rxBleConnection.readCharacteristic(
                DwilenUUID.FS.CHAR_FILENUM.uuid
            ).flatMap { data ->
                val filesNumber = ByteBuffer.wrap(data).order(ByteOrder.LITTLE_ENDIAN).short.toUShort().toInt()
                Logger.i("${LogUtils.prefixChar} ${DwilenUUID.FS.CHAR_FILENUM.name}: $filesNumber")

                // The count is the first two bytes read as an unsigned little-endian short, so it
                // is never negative. A count of zero skips both phases.
                if (filesNumber > 0) {
                    var i = 0
                    // combineLatest passes notifications on only after the write has emitted, and
                    // take stops after filesNumber of them. The 10-second timeout applies while
                    // waiting for each item.
                    Observable.combineLatest(
                        rxBleConnection.setupNotification(DwilenUUID.FS.CHAR_FILELIST.uuid).flatMap { it }.doOnNext {
                            // i counts the notifications received, so with 4 files progress goes
                            // 0, 25, 50, 75.
                            emitter.onNext(i++ * 100 / filesNumber)
                        }.take(filesNumber.toLong()),
                        rxBleConnection.writeCharacteristic(
                            DwilenUUID.FS.CHAR_FILELIST.uuid,
                            data
                        ).toObservable(),
                        { t1, _ ->
                            t1
                        }).timeout(10, TimeUnit.SECONDS)
                        .toList()
                        .map {
                            // Records that fromByteArray rejects are dropped, so the list can be
                            // shorter than the count.
                            it.mapNotNull { bytes -> FileInfo.fromByteArray(bytes) }
                        }
                } else {
                    Single.just(emptyList<FileInfo>())
                }
            }.flatMapObservable { allFiles ->
                val filesList: MutableList<Observable<FileInfo>> = ArrayList()

                // Each delete write waits 400 ms after success before yielding its file, so with
                // concat the next write starts at least that much later. A status 13 failure is
                // logged and counted as sent.
                allFiles.forEach { file: FileInfo ->
                    filesList.add(rxBleConnection.writeCharacteristic(
                        DwilenUUID.FS.CHAR_DELETEFILE.uuid,
                        file.toByteArray()
                    )
                        .delay(400, TimeUnit.MILLISECONDS)
                        .toObservable()
                        .map { file }
                        .onErrorResumeNext { it: Throwable ->
                            if (it is BleGattCharacteristicException && it.status == 13) {
                                Logger.e("error on file ${file.name}")
                                Observable.just(file)
                            } else {
                                Observable.error(it)
                            }
                        })
                }

                Observable.concat(filesList).timeout(5, TimeUnit.SECONDS)
                    .doOnNext {
                        // Progress counts down by index here: with 4 files the deletes report 75,
                        // 50, 25, 0.
                        emitter.onNext(
                            100 * (allFiles.size - (allFiles.indexOf(
                                it
                            ) + 1)) / allFiles.size
                        )
                        Logger.d("$it delete sent")
                    }
            }
                .ignoreElements()
                .doFinally { finish(emitter) }
                .subscribe({
                    // Nothing
                }, {
                    emitter.tryOnError(it)
                })

            emitter.setDisposable(sub)
        }
    }
}
