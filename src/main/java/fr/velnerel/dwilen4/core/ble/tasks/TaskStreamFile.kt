/*
 * Downloads files from the paired device over BLE and rebuilds them on disk, one file after
 * another. start reads the file list from Realm and runs streamFile for each file in turn;
 * streamFile subscribes to notifications on the read-file characteristic, writes a request for the
 * file, then writes each 32-byte data block at index * 32 in the local file. A short frame carries
 * one block; a long streaming frame also carries a stop frame, a hash and an offset, which are
 * kept in fields. When a stream completes, the stop frame is written and the file is checked by
 * CRC32; on error or disposal, timers wait for a reconnection or finish the file after 150
 * seconds. Several mutable fields are shared by these stages and are reset at each subscription.
 */
package fr.velnerel.dwilen4.core.ble.tasks

import kotlin.jvm.internal.Ref
import android.bluetooth.BluetoothGattCharacteristic
import android.content.Context
import com.polidea.rxandroidble2.RxBleConnection
import com.polidea.rxandroidble2.helpers.ValueInterpreter
import fr.velnerel.dwilen4.core.Config
import fr.velnerel.dwilen4.core.api.Dwilen4Api
import fr.velnerel.dwilen4.core.api.DwilenNotification
import fr.velnerel.dwilen4.core.ble.DwilenUUID
import fr.velnerel.dwilen4.core.ble.model.Acknowledge
import fr.velnerel.dwilen4.core.compareVersion
import fr.velnerel.dwilen4.core.crc32
import fr.velnerel.dwilen4.core.datasources.RealmDataSource
import fr.velnerel.dwilen4.core.device.DwilenDevice
import fr.velnerel.dwilen4.core.event.DwilenEvents
import fr.velnerel.dwilen4.core.file.DwilenFile
import fr.velnerel.dwilen4.core.log.Logger
import fr.velnerel.dwilen4.core.notification.Notifier
import fr.velnerel.dwilen4.core.utils.LogUtils
import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import io.reactivex.Single
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Function3
import io.reactivex.schedulers.Schedulers
import org.kodein.di.direct
import org.kodein.di.instance
import java.io.File
import java.io.RandomAccessFile
import java.util.Date
import java.util.concurrent.TimeUnit
import java.util.concurrent.TimeoutException

/**
 * shouldStart uses id to look up the files to stream in Realm.
 */
class TaskStreamFile(context: Context, val id: String) : Task(context) {

    companion object {
        /**
         * Payload bytes per block; block positions on disk are index * 32.
         */
        private const val SIZE_DATA_FRAME = 32
        /**
         * 36 bytes: a 4-byte index followed by one 32-byte block. Notifications of exactly this
         * length are handled as catching frames.
         */
        private const val SIZE_CATCHING_FRAME = 288 / 8
        /**
         * 4 bytes: the UINT32 block index at the start of every frame, read with ValueInterpreter.
         */
        private const val SIZE_ID_FRAME = 32 / 8

        /**
         * Stop-frame length in bytes, chosen on each call from the paired device's app version:
         * 138 when compareVersion reports it above the threshold, 112 otherwise. A missing device
         * or version is passed to compareVersion as an empty string.
         */
        private fun sizeStopFrame(): Int {
            return if ((DwilenDevice.paired?.appVersion
                        ?: "").compareVersion("6.473.0.1") > 0) {
                1104 / 8
            } else {
                896 / 8
            }
        }

        /**
         * The hash and the offset are 4-byte UINT32 fields at the end of a streaming frame, hash
         * first.
         */
        private const val SIZE_HASH_FRAME = SIZE_ID_FRAME
        private const val SIZE_OFFSET_FRAME = SIZE_ID_FRAME

        /**
         * sizeStopFrame() is evaluated once here, when the companion is first initialised, while
         * StreamingFrame calls it again for each frame. Newer devices give 138 + 36 + 4 + 4 = 182
         * bytes, older ones 112 + 36 + 4 + 4 = 156.
         */
        private val SIZE_STREAMING_FRAME = sizeStopFrame() + SIZE_CATCHING_FRAME + SIZE_OFFSET_FRAME + SIZE_HASH_FRAME

        private const val SIZE_CHUNK = 184 / 8

        /**
         * RandomAccessFile mode that opens for reading and writing and creates the file if it is
         * missing.
         */
        private const val MODE_READ_AND_WRITE = "rw"
    }

    /**
     * These three handles are set by startEndingTimers, and each call disposes the previous ones
     * before replacing them.
     */
    private var mDisposableInterval : Disposable? = null
    private var mDisposableTripSender : Disposable? = null
    private var mDisposableConnectionWatcher : Disposable? = null

    /**
     * Wall-clock time in ms of the last received notification; the notifier shows it while a file
     * streams or waits.
     */
    private var lastReceivedChunk: Long = 0
    /**
     * Index of the last handled frame, kept public alongside nbChunkRead.
     */
    var lastIndexChunk = 0

    private var startDateTime: Long = 0
    /**
     * Offset carried by the last streaming frame. 0 means no streaming frame has arrived since the
     * last subscription, which writeStopFrame and verifyFile treat as nothing to close.
     */
    var mOffset: Int = 0
    /**
     * Stop frame of the last streaming frame, written at mOffset when the file is closed.
     */
    var mStopFrame: ByteArray? = null
    /**
     * While true, catching frames are compared with what is already on disk instead of being
     * written. It ends on a mismatch, at the end of the disk data, or at the resume point.
     */
    private var mShouldCompareInFile: Boolean = false
    /**
     * Most recent streaming frame; verifyFile takes the device hash from it.
     */
    private var mLaststreamingFrame: StreamingFrame? = null
    /**
     * Set once a streaming frame has been written; both stop-frame paths require it.
     */
    private var mIsStreaming: Boolean = false

    /**
     * Emits the completion for one file: 0 while data flows, and 100 once eventStreamCompleted
     * turns true, after which the sequence completes. Completion writes the stop frame; an error
     * or disposal starts the ending timers instead.
     */
    private fun streamFile(rxBleConnection: RxBleConnection, poFile: DwilenFile): Observable<Int> {
        var lnCompletion = 0
        var liCurrentIndexOfFile = 0

        // A non-zero stored chunk count means part of the file is already on disk, so nbChunkRead
        // is moved back and compare mode is turned on.
        if (poFile.checkAndGetReadChunkNumberForStream(context) != 0) {
            mShouldCompareInFile = true
            // We want to compare our file from 50 chunk before stop in order to compare

            if (poFile.checkAndGetReadChunkNumberForStream(context) > 50) {
                // Example: if the count and nbChunkRead are both 120, compare mode ends at 120 and
                // nbChunkRead drops to 70. With 30, nbChunkRead becomes 0 and liCurrentIndexOfFile
                // stays 0.
                liCurrentIndexOfFile = poFile.checkAndGetReadChunkNumberForStream(context)
                poFile.nbChunkRead = (poFile.nbChunkRead?.minus(50))
            } else {
                poFile.nbChunkRead = (0)
            }

            // Persists the rewound count in Realm before the stream starts.
            Dwilen4Api.lateInitKodein.direct.instance<RealmDataSource>().writeInRealm(StreamFileRealmCopy(poFile))
        }

        // Both values are read after the rewind. liImpactedChunk sits one below the count, so a
        // first frame whose index equals the count passes the contiguity check in
        // writeDataInCurrentFile. A liLastReceivedChunk of 0 makes getFileForCurrentTrip create
        // the file.
        var liImpactedChunk = poFile.checkAndGetReadChunkNumberForStream(context) - 1
        val liLastReceivedChunk = poFile.checkAndGetReadChunkNumberForStream(context)
        Logger.d("TaskStreamFile => taille à laquelle il nous faut reprendre " + liCurrentIndexOfFile)

        return rxBleConnection.setupNotification(DwilenUUID.FS.CHAR_READFILE.uuid)
                .doOnSubscribe {
                    // Resets the completion flag and the per-file stop-frame state, so values left
                    // from a previous file cannot end or close this one.
                    DwilenEvents.eventStreamCompleted.accept(false)
                    mOffset = 0
                    mStopFrame = null
                    mIsStreaming = false
                }
                .flatMap { notification ->
                    var lnStreamDate = 0L
                    // combineLatest emits only once all three sources have emitted, so no data
                    // passes until the file-request write succeeds and the flag has a value. After
                    // that, every notification is passed on. A change of the flag re-emits the
                    // last notification, which the contiguity check accepts as a repeat.
                    Observable.combineLatest(notification,
                            writeFileRequest(rxBleConnection, poFile.toFileRequestCatchingByteArray()).toObservable(),
                            DwilenEvents.eventStreamCompleted,
                            Function3<ByteArray, ByteArray, Boolean, ByteArray> { dataBytes, _, tripState ->
                                if (tripState) lnCompletion = 100

                                dataBytes
                            })
                            .timeout(10, TimeUnit.SECONDS)
                            .observeOn(Schedulers.io())
                            .doOnSubscribe {
                                // Marks the file as having a stop frame in Realm, then sets
                                // poFile.id from dwilenId and fileName; for example, 12 and
                                // trip.bin give 12_trip.bin.
                                Dwilen4Api.lateInitKodein.direct.instance<RealmDataSource>().writeInRealm {
                                    poFile.hasStopFrame = true
                                    copyToRealmOrUpdate(poFile)
                                }
                                lnStreamDate = poFile.fileDate
                                poFile.id = poFile.dwilenId + "_" + poFile.fileName
                            }
                            .doFinally {
                                Logger.d("TaskStreamFile => stop listening for chunk for file " + poFile.fileName)
                            }
                            .doOnNext { newData ->
                                val file = getFileForCurrentTrip(liLastReceivedChunk, poFile)
                                lastReceivedChunk = System.currentTimeMillis()

                                Notifier.Process.streamingFile(context, lnStreamDate, poFile.id, lastReceivedChunk)
                                Logger.d("TaskStreamFile => data received length == " + newData.size)
                                Logger.d("TaskStreamFile => file:" + poFile.fileName + " received 1 chunk, current chunk n° " + poFile.nbChunkRead)
                                // Index of this frame, from its first 4 bytes. It serves as both
                                // the block position and the resume count.
                                val liIndexOfFrame = ValueInterpreter.getIntValue(newData.take(SIZE_ID_FRAME).toByteArray(), BluetoothGattCharacteristic.FORMAT_UINT32, 0)
                                if (mShouldCompareInFile) {
                                    // In compare mode, a matching block is left as it is. A
                                    // different block truncates the file to index * 32, ends
                                    // compare mode and is then written normally.
                                    if (newData.size == SIZE_CATCHING_FRAME) {
                                        val frame = CatchingFrame(newData)
                                        var shouldWriteFile = false
                                        var previousDatas = ByteArray(0)
                                        // getAccesFile closes the file after the callback, so the
                                        // comparison result is copied out into local variables.
                                        getAccesFile(poFile) { raf ->
                                            val pair = compareDataWithFile(frame, raf)
                                            shouldWriteFile = pair.first
                                            previousDatas = pair.second ?: previousDatas
                                        }
                                        if (shouldWriteFile) {
                                            Logger.d("TaskStreamFile => T" + poFile.fileName + " - Current block : " + liImpactedChunk)
                                            Logger.d("TaskStreamFile => Received data : " + newData.joinToString("") { Integer.toHexString(it.toInt() and 0xff) })
                                            Logger.d("TaskStreamFile => Compare OK")
                                        } else {
                                            // flushFile closes the file itself; the second close
                                            // in getAccesFile then has no effect, as for any
                                            // closed RandomAccessFile.
                                            getAccesFile(poFile) {
                                                flushFile(liIndexOfFrame, it)
                                            }
                                            Logger.d("TaskStreamFile => index of frame == " + liIndexOfFrame)
                                            Logger.d("TaskStreamFile => T" + poFile.fileName + " - Current block : " + liImpactedChunk)
                                            Logger.d("TaskStreamFile => Received data : " + newData.joinToString("") { Integer.toHexString(it.toInt() and 0xff) })
                                            Logger.d("TaskStreamFile => Compare NOK")
                                            Logger.d("TaskStreamFile => Previous data : " + previousDatas.joinToString("") { Integer.toHexString(it.toInt() and 0xff) } + "}")
                                            writeDataInCurrentFile(newData, liIndexOfFrame, liImpactedChunk, file, poFile)
                                        }
                                    } else if (newData.size == SIZE_STREAMING_FRAME) {
                                        Logger.d("TaskStreamFile => T" + poFile.fileName + " - Current block : " + liImpactedChunk)
                                        Logger.d("TaskStreamFile => Received data : " + newData.joinToString("") { Integer.toHexString(it.toInt() and 0xff) })
                                        val frame = StreamingFrame(newData)
                                        Logger.d("TaskStreamFile => Begin write (offset) on : " + frame.offset)
                                        Logger.d("TaskStreamFile => Stop frame received in the comparison")
                                    }

                                    Logger.d("TaskStreamFile => compare ending !")
                                } else {
                                    writeDataInCurrentFile(newData, liIndexOfFrame, liImpactedChunk, file, poFile)
                                }

                                // The handled index becomes the base of the next contiguity check
                                // and is persisted as nbChunkRead, so a later run resumes from it.
                                liImpactedChunk = liIndexOfFrame
                                Dwilen4Api.lateInitKodein.direct.instance<RealmDataSource>().writeInRealm {
                                    poFile.nbChunkRead = (liImpactedChunk)
                                    this.copyToRealmOrUpdate(poFile)
                                }

                                lastIndexChunk = liImpactedChunk
                                // Compare mode also ends on reaching the pre-rewind count. When
                                // that count was 50 or less it is 0, so this only matches a frame
                                // with index 0.
                                if (poFile.nbChunkRead == liCurrentIndexOfFile) {
                                    mShouldCompareInFile = false
                                }
                            }
                            .doOnError {
                                Logger.e("TaskStreamFile => Error last chunk read " + liLastReceivedChunk + " : " + it)
                            }

                }.map {
                    lnCompletion
                }
                .takeUntil {
                    it == 100
                }
                .timeout(4, TimeUnit.MINUTES)
                .doOnDispose{
                    Logger.d("on passe dans le onDispose du stream")
                    startEndingTimers(poFile)
                }
                .doOnComplete {
                    Logger.d("on passe dans le onComplete du stream")
                    writeStopFrame(poFile)
                }
                .doOnError {
                    Logger.d("on passe dans le onError du stream")
                    when (it) {
                        is TimeoutException,
                        is IndexOfChunkNotContiguousException -> {
                            Logger.e("erreur cause timeout ou IndexOfChunkNotContiguousException donc on lance les timers")
                            startEndingTimers(poFile)
                        }
                        else -> startEndingTimers(poFile)
                    }

                    Logger.e(it, poFile.fileName + " went on error")
                }

    }

    /**
     * Writes one notification according to its length; lengths other than the two frame sizes are
     * ignored. Example for catching frames: after index 9, index 9 is written again and 10 is
     * written, but 12 throws IndexOfChunkNotContiguousException, which ends the stream with an
     * error.
     */
    @Throws(IndexOfChunkNotContiguousException::class)
    private fun writeDataInCurrentFile(pNewChunk: ByteArray, piCurrentIndexOfFile: Int?, piImpactedChunk: Int, poFile: File, poDwilenFile: DwilenFile) {
        if (pNewChunk.size == SIZE_CATCHING_FRAME) {
            if (piCurrentIndexOfFile == 0) {
                // The first chunk must start with 0201; the device may send ffff instead
                if (pNewChunk[4] != 0x02.toByte() || pNewChunk[5] != 0x01.toByte()) {
                    // Positions 4 and 5 are the first two data bytes, just after the 4-byte index.
                    // The array is changed in place before it is written.
                    pNewChunk[4] = 0x02
                    pNewChunk[5] = 0x01
                    Logger.d("Dirty hotfix : ffff au début donc on a remplacé par 0201 à la main")
                }

            }
            when (piCurrentIndexOfFile) {
                piImpactedChunk -> Logger.d("nous avons le même chunk que précédemment")
                piImpactedChunk + 1 -> {
                    // nothing
                }
                else -> throw IndexOfChunkNotContiguousException()
            }
            writeToFile(poFile, poDwilenFile, pNewChunk, TypeFrame.CATCHING_FRAME)
        } else if (pNewChunk.size == SIZE_STREAMING_FRAME) {
            if (!poDwilenFile.hasStopFrame) Dwilen4Api.lateInitKodein.direct.instance<RealmDataSource>().writeInRealm(WriteDataStopFlagRealmWrite(poDwilenFile))

            // From here on, writeStopFrame and verifyFile may close the file with the stop frame.
            mIsStreaming = true
            writeToFile(poFile, poDwilenFile, pNewChunk, TypeFrame.STREAMING_FRAME)
        }
    }

    /**
     * A resume count of 0 means a fresh download, so the file is created. Otherwise the file must
     * already exist, or IllegalArgumentException is thrown and fails the stream.
     */
    @Throws(IllegalArgumentException::class)
    private fun getFileForCurrentTrip(piNbChunkRead: Int, poFile: DwilenFile): File {
        return if (piNbChunkRead == 0) {
            poFile.getFileOrCreate(context)
        } else {
            poFile.getFile(context) ?: throw IllegalArgumentException("couldn't get file though it should have been created")
        }
    }

    /**
     * Returns whether the 32 bytes at index * 32 equal the frame data, together with the bytes
     * read. If fewer than 32 bytes remain from that position, nothing is compared, compare mode
     * ends and null is returned.
     */
    internal fun compareDataWithFile(poFrame: CatchingFrame, poRafFile: RandomAccessFile): Pair<Boolean, ByteArray?> {
        // Example: index 3 needs a file of at least 128 bytes and compares bytes 96 to 127.
        return if (((poFrame.index) * SIZE_DATA_FRAME + SIZE_DATA_FRAME) <= poRafFile.length()) {
            poRafFile.seek(((poFrame.index) * SIZE_DATA_FRAME).toLong())
            // Reads the block one byte at a time into a list, then converts it to an array.
            val blockInFile: ByteArray = ArrayList<Byte>().also { list ->
                for (liCount in 0 until SIZE_DATA_FRAME) {
                    list.add(poRafFile.readByte())
                }
            }.toByteArray()

            val equals = blockInFile.contentEquals(poFrame.datas)
            Pair(equals, blockInFile)
        } else {
            mShouldCompareInFile = false
            Pair(false, null)
        }
    }

    /**
     * Drops everything from the first differing block onward; for example, index 5 truncates the
     * file to 160 bytes. It then closes the file and leaves compare mode, so later frames are
     * written directly.
     */
    internal fun flushFile(piNbChunkRead: Int, poRafFile: RandomAccessFile) {
        Logger.d("Data are different at the chunk n°" + piNbChunkRead)
        Logger.d("size of the file before flush : " + poRafFile.length())
        poRafFile.setLength(piNbChunkRead * SIZE_DATA_FRAME.toLong())
        Logger.d("size of the file after flush : " + poRafFile.length())
        poRafFile.close()
        mShouldCompareInFile = false
    }

    /**
     * Runs when the stream errors or is disposed. It first verifies and closes the partial file,
     * then disposes any earlier handles so only one set of timers runs. A 1-second interval keeps
     * the streaming notification up, and after 150 seconds writeStopFrame finishes or abandons the
     * file. An acknowledgement for the file-list characteristic that arrives first cancels both
     * timers.
     */
    private fun startEndingTimers(poFile: DwilenFile) {
        verifyFile(poFile)
        mDisposableInterval?.dispose()
        mDisposableTripSender?.dispose()
        mDisposableConnectionWatcher?.dispose()
        mDisposableInterval = Observable.interval(1, TimeUnit.SECONDS).subscribe {
            Notifier.Process.streamingFile(context, poFile.fileDate, poFile.id, lastReceivedChunk)
        }
        mDisposableTripSender = Observable.timer(150, TimeUnit.SECONDS)
                .subscribe {
                    Logger.d("2 minutes et 30 secondes se sont écoulées depuis le dernier stream")
                    writeStopFrame(poFile)
                    mDisposableConnectionWatcher?.dispose()
                    mDisposableInterval?.dispose()
                }

        // Disposes itself after the first matching acknowledgement, so a reconnection cancels the
        // timers once.
        mDisposableConnectionWatcher = DwilenEvents.eventGotAcknowledge.subscribe { ackno: Acknowledge ->
            if (ackno.result.carId == DwilenUUID.FS.CHAR_FILELIST.originalUuid) {
                mDisposableTripSender?.dispose()
                mDisposableInterval?.dispose()
                Logger.d("on vient de se reconnecter dans le temps imparti, on va donc reprendre le trajet")
                mDisposableConnectionWatcher?.dispose()
            }
        }
    }

    /**
     * Closes a file cut off during streaming, and acts only if a stop frame and a streaming frame
     * were received. When the offset is non-zero and streaming began, the file is truncated to
     * mOffset and the stop frame is written there. The device hash from the last streaming frame
     * is then checked against a CRC32 of the file, and the result is stored in Realm.
     */
    private fun verifyFile(poFile: DwilenFile) {
        mStopFrame?.let {
            mLaststreamingFrame?.let {
                if (mOffset != 0) {

                    if (mIsStreaming) {
                        // Example: with mOffset 4096 and 4200 bytes on disk, fileSize becomes 4200
                        // and the file ends up as 4096 bytes followed by the stop frame.
                        with(RandomAccessFile(poFile.getFile(context)!!, MODE_READ_AND_WRITE)) {
                            //on prend la taille du fichier actuellement (avant crash)

                            poFile.fileSize = length().toInt()
                            Logger.e("on écrit le stop à $mOffset ")
                            //on tronque le fichier à l'offset
                            setLength(mOffset.toLong())
                            //on se place proprement à la fin du fichier
                            seek(mOffset.toLong())
                            //on écrit le stop frame
                            write(mStopFrame)
                            close()
                        }

                    }
                }

                // Here it is the streaming frame; this inner let shadows the stop frame.
                val hash = it.hash
                Logger.d("${poFile.fileName} was streaming but has disconnected")
                Logger.d("hash calculated by the device == ${Integer.toHexString(hash)}")

                // A hash of -1, all bits set in the UINT32 field, skips the check and counts as
                // correct. A missing file gives a null CRC and counts as a mismatch.
                val isCorrect = if (hash == -1) {
                    Logger.w("hash wasn't calculated, skipping check")
                    true
                } else {
                    // The CRC covers the file as it is now, including any stop frame written
                    // above.
                    val calculatedHash = poFile.getFile(context)?.crc32()?.toInt()
                    Logger.d("CRC calculated on phone == ${calculatedHash?.let { Integer.toHexString(it) }}")
                    val isHashIdentical = hash == calculatedHash
                    Logger.d("CRC matches $isHashIdentical")
                    isHashIdentical
                }
                Dwilen4Api.lateInitKodein.direct.instance<RealmDataSource>().writeInRealm(VerifyFileRealmWrite(isCorrect, poFile))
            }
        }
    }

    /**
     * Applies the same hash rule as verifyFile, but to fileHash, which writeToFile copied from the
     * last streaming frame. It stores the outcome, ends the notification and schedules the trip
     * upload.
     */
    private fun onFileComplete(poDwilenFile: DwilenFile) {
        Logger.d("${poDwilenFile.fileName} streamed")
        Logger.d("hash calculated by the device == ${Integer.toHexString(poDwilenFile.fileHash)}")
        val isHashCorrect = if (poDwilenFile.fileHash == -1) {
            Logger.w("hash wasn't calculated, skipping check")
            true
        } else {
            val calculatedHash = poDwilenFile.getFile(context)?.crc32()?.toInt()
            Logger.d("CRC calculated on phone == ${calculatedHash?.let { Integer.toHexString(it) }}")
            val isHashIdentical = poDwilenFile.fileHash == calculatedHash
            Logger.d("CRC matches $isHashIdentical")
            isHashIdentical
        }
        Dwilen4Api.lateInitKodein.direct.instance<RealmDataSource>().writeInRealm(OnFileCompleteRealmWrite(isHashCorrect, poDwilenFile, this))
        Logger.d("state of file == ${DwilenFile.STATUS.values()[poDwilenFile.status]}")
        Logger.d("durée du stream == ${poDwilenFile.streamingDuration} secondes")
        Notifier.Process.streamingFileFinished(context, poDwilenFile.id, poDwilenFile.fileDate)
        Dwilen4Api.Tasks.scheduleUploadTrips()
    }

    /**
     * Both frame kinds write their 32-byte block at index * 32. A streaming frame also replaces
     * the stored stop frame, hash, offset and last frame, so after a stream only the last
     * streaming frame's values remain.
     */
    private fun writeToFile(poFile: File, poDwilenFile: DwilenFile, pbaChunk: ByteArray, peTypeFrame: TypeFrame) {

        when (peTypeFrame) {
            TypeFrame.CATCHING_FRAME -> {
                val frame = CatchingFrame(pbaChunk)
                Logger.d("écriture à ${frame.index * (SIZE_DATA_FRAME)}")
                writeSeek(poFile, frame.datas, (frame.index).toLong())
            }
            TypeFrame.STREAMING_FRAME -> {
                val frame = StreamingFrame(pbaChunk)
                Logger.d("écriture à ${frame.index * (SIZE_DATA_FRAME)}")
                mLaststreamingFrame = frame
                mStopFrame = frame.stopFrame
                poDwilenFile.fileHash = frame.hash
                mOffset = frame.offset
                Logger.d("offset pour stop = $mOffset")
                writeSeek(poFile, frame.datas, (frame.index).toLong())
            }
        }
    }

    /**
     * Opens the file anew for each block. Example: index 2 writes at byte 64.
     */
    private fun writeSeek(poFile: File, pbaDatas: ByteArray, plIndex: Long) {
        with(RandomAccessFile(poFile, MODE_READ_AND_WRITE)) {
            seek((plIndex) * (SIZE_DATA_FRAME.toLong()))
            write(pbaDatas)
            close()
        }
    }

    /**
     * Writes the request bytes to the read-file characteristic. streamFile uses the emitted value
     * only as a gate in combineLatest.
     */
    private fun writeFileRequest(rxBleConnection: RxBleConnection, poFileRequest: ByteArray): Single<ByteArray> {
        return rxBleConnection.writeCharacteristic(DwilenUUID.FS.CHAR_READFILE.uuid, poFileRequest)
                .doOnSuccess {
                    Logger.i("${LogUtils.prefixChar} ${DwilenUUID.FS.CHAR_READFILE.name}: WRITE OK")
                }
                .doOnError {
                    Logger.e(it, "error while writing to readfile")
                }
    }

    /**
     * Called on completion or after the 150-second wait. A file with a streaming frame, a non-zero
     * offset and a stop frame is handed to WriteStopFrameFile and reported complete; any other
     * state is reported as not complete.
     */
    private fun writeStopFrame(poFile: DwilenFile) {
        (DwilenDevice.paired?.appVersion ?: "").compareVersion("6.473.0.1")
        when {
            mOffset != 0 && mStopFrame != null && mIsStreaming -> {

                // On vient écrire le stopFrame dans le fichier

                getAccesFile(poFile, WriteStopFrameFile(poFile, this))
                onFileComplete(poFile)
            }
            else -> onFileNotComplete(poFile)
        }
    }

    /**
     * Opens the local file in rw mode for one callback and closes it even when the callback
     * throws. The !! throws if getFile returns null.
     */
    private fun getAccesFile(poFile: DwilenFile, callback: (RandomAccessFile) -> Unit) {
        with(RandomAccessFile(poFile.getFile(context)!!, MODE_READ_AND_WRITE)) {
            try {
                callback(this)
            } finally {
                close()
            }
        }
    }

    /**
     * Records the incomplete download in Realm and cancels the file's notification.
     */
    private fun onFileNotComplete(poFile: DwilenFile) {
        Logger.d("${poFile.fileName} not downloaded entirely")

        Dwilen4Api.lateInitKodein.direct.instance<RealmDataSource>().writeInRealm(OnFileNotCompleteRealmWrite(poFile, this))

        Notifier.Process.streamingFileCancelled(context, poFile.id)
    }

    /**
     * True only when Realm lists at least one file to stream for id, none remain to download, and
     * downloadFiles is enabled. The Realm check runs first in every case.
     */
    override fun shouldStart(): Boolean {

        return Dwilen4Api.lateInitKodein.direct.instance<RealmDataSource>().writeInRealm {
            with(this) {
                DwilenFile.getFileToStream(this, id).size > 0 &&
                        DwilenFile.getFilesToDownload(this, id).isEmpty()
            }
        } && Config.downloadFiles
    }

    /**
     * Streams all listed files one after another and forwards each completion value to the
     * emitter. Each file's stream becomes a Single of true on completion or false on error, so one
     * failed file does not stop the others.
     */
    override fun start(rxBleConnection: RxBleConnection): Observable<Int> {
        return Observable.create { emitter: ObservableEmitter<Int> ->
            val prepareFilesToDownload = mutableListOf<DwilenFile>().also { list ->
                val fileInfos = Ref.ObjectRef<List<DwilenFile>>().apply { element = emptyList() }
                Dwilen4Api.lateInitKodein.direct.instance<RealmDataSource>().writeInRealm(StartFileInfosRealmRead(fileInfos, this))
                list.addAll(fileInfos.element)
            }
            startDateTime = System.currentTimeMillis()

            val downloadStreamSingle = prepareFilesToDownload.map { file ->
                streamFile(rxBleConnection, file)
                        .doOnNext { emitter.onNext(it) }
                        .ignoreElements()
                        .toSingle { true }
                        .onErrorReturn { false }
            }

            // concat subscribes to the next file only after the previous one has finished. finish
            // runs whether the chain succeeds, fails or is disposed.
            val disposable = Single.concat(downloadStreamSingle)
                    .toList()
                    .doFinally { finish(emitter) }
                    .subscribe({ map ->

                        Dwilen4Api.lateInitKodein.direct.instance<RealmDataSource>().writeInRealm(StartDisposableUploadRealmCheck(this))

                        // Example: results true, false, true report 2 finished downloads and leave
                        // the sync date unchanged. An empty list reports nothing, but because
                        // all() is true for it, the date is still set.
                        val successCount = map.count { it }
                        if (successCount > 0) {
                            Notifier.Process.downloadFinished(context, successCount)
                        }

                        if (map.all { it }) {
                            Dwilen4Api.lateInitKodein.direct.instance<RealmDataSource>().writeInRealm {
                                val device = this.where(DwilenDevice::class.java)
                                        .equalTo("paired", true)
                                        .findFirst()
                                device?.timeData?.lastSynchronisationDate = Date()
                            }
                        }

                    }, {
                        emitter.tryOnError(it)
                    })

            // Cancelling the outer observable disposes the chain, which disposes the running file
            // stream and so starts its ending timers.
            emitter.setCancellable {
                Logger.e("on a cancel le stream")
                if (!disposable.isDisposed) {
                    disposable.dispose()
                }
                Notifier.Process.cancel(context, DwilenNotification.TYPE.STREAM)
            }
        }
    }

    /**
     * Selects how writeToFile parses a frame.
     */
    private enum class TypeFrame {
        CATCHING_FRAME,
        STREAMING_FRAME
    }

    /**
     * Every frame starts with its 4-byte index, read as UINT32 at construction; subclasses fill
     * datas from the rest.
     */
    internal sealed class DataFrame(poBytes: ByteArray) {
        var datas = ByteArray(0)
        val index = ValueInterpreter.getIntValue(poBytes.take(SIZE_ID_FRAME).toByteArray(), BluetoothGattCharacteristic.FORMAT_UINT32, 0)
    }

    /**
     * datas is everything after the index, which is 32 bytes for a 36-byte frame.
     */
    internal data class CatchingFrame(private val poBytes: ByteArray) : DataFrame(poBytes) {
        init {
            val indexSize = SIZE_ID_FRAME
            datas = poBytes.drop(indexSize).toByteArray()
        }
    }

    /**
     * Layout is index, 32-byte block, stop frame, 4-byte hash, 4-byte offset. In a 182-byte frame,
     * the block is bytes 4 to 35, the stop frame 36 to 173, the hash 174 to 177 and the offset 178
     * to 181.
     */
    private data class StreamingFrame(private val poBytes: ByteArray) : DataFrame(poBytes) {
        var stopFrame = ByteArray(0)
        var offset: Int
        var hash: Int

        init {
            val indexSize = SIZE_ID_FRAME
            val dataSize = SIZE_DATA_FRAME
            datas = poBytes.drop(indexSize).take(dataSize).toByteArray()
            offset = ValueInterpreter.getIntValue(poBytes.toList().takeLast(SIZE_OFFSET_FRAME).toByteArray(), BluetoothGattCharacteristic.FORMAT_UINT32, 0)
            hash = ValueInterpreter.getIntValue(poBytes, BluetoothGattCharacteristic.FORMAT_UINT32, sizeStopFrame() + SIZE_CATCHING_FRAME)

            // stopFrame is whatever lies between the first 36 bytes and the last 8, regardless of
            // sizeStopFrame(); a different length is only logged.
            stopFrame = poBytes.asList().drop(SIZE_CATCHING_FRAME).dropLast(8).toByteArray() //remove the offset & the hash
            if (stopFrame.size != sizeStopFrame()) {
                Logger.d("on a un souci de taille de stop frame, elle fait ${stopFrame.size} octets")
            }
        }
    }
}
